/*
 * Builds a request body through setters. The outer object holds one Order with the buyer's
 * details, address fields, status, promotion code and a list of OrderDetail rows, and Gson
 * serializes the whole tree. No getters exist. toString on each level prints every field and nests
 * the lower levels, so one call renders the whole body.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of POST api/v3/orders/check_fee_shipping: the order as it would be placed, under "order",
 * with the same keys as the checkout order.
 */
public class FreehippingModel {

    /**
     * Null until setOrder is called. Gson skips null fields by default, so such a body is sent as
     * {}.
     */
    @SerializedName("order")
    private Order order;

    public void setOrder(Order order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return "FreehippingModel{order=" + order + '}';
    }

    public static class Order {

        @SerializedName("first_name")
        private String firstName;

        @SerializedName("last_name")
        private String lastName;

        @SerializedName("email")
        private String email;

        @SerializedName("phone_number")
        private String phoneNumber;

        @SerializedName("street")
        private String street;

        @SerializedName("city_code")
        private String cityCode;

        /**
         * Sent as a JSON string, unlike the int district_id of CreateAddressModel.ShippingAddress:
         * for example "12" rather than 12.
         */
        @SerializedName("district_id")
        private String districtId;

        @SerializedName("status")
        private String status;

        /**
         * Under Gson's defaults a null code is left out of the JSON rather than sent as null.
         */
        @SerializedName("promotion_code")
        private String promotionCode;

        /**
         * Each element is written as an OrderDetail object, and a null list drops the key.
         */
        @SerializedName("order_details")
        private List<OrderDetail> orderDetails;

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setDistrictId(String districtId) {
            this.districtId = districtId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setPromotionCode(String promotionCode) {
            this.promotionCode = promotionCode;
        }

        /**
         * Stores the caller's list reference, so changes made to that list before serialization
         * show up in the body.
         */
        public void setOrderDetails(List<OrderDetail> orderDetails) {
            this.orderDetails = orderDetails;
        }

        @Override
        public String toString() {
            // Every string field is quoted, so a null prints as 'null' and looks the same as the
            // text "null". The details list prints through each OrderDetail.toString.
            return "Order{" +
                    "firstName='" + firstName + '\'' +
                    ", lastName='" + lastName + '\'' +
                    ", email='" + email + '\'' +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    ", street='" + street + '\'' +
                    ", cityCode='" + cityCode + '\'' +
                    ", districtId='" + districtId + '\'' +
                    ", status='" + status + '\'' +
                    ", promotionCode='" + promotionCode + '\'' +
                    ", orderDetails=" + orderDetails +
                    '}';
        }
    }

    /**
     * One ticket type of the order; the values are sent as text.
     */
    public static class OrderDetail {

        @SerializedName("event_pricing_id")
        private String eventPricingId;

        @SerializedName("no_of_seats")
        private String noOfSeats;

        @SerializedName("reservation_id")
        private String reservationId;

        public void setEventPricingId(String eventPricingId) {
            this.eventPricingId = eventPricingId;
        }

        public void setNoOfSeats(String noOfSeats) {
            this.noOfSeats = noOfSeats;
        }

        public void setReservationId(String reservationId) {
            this.reservationId = reservationId;
        }

        @Override
        public String toString() {
            // Uses the same quoting as Order.toString, so a missing reservation id prints as
            // 'null'.
            return "OrderDetail{" +
                    "eventPricingId='" + eventPricingId + '\'' +
                    ", noOfSeats='" + noOfSeats + '\'' +
                    ", reservationId='" + reservationId + '\'' +
                    '}';
        }
    }
}
