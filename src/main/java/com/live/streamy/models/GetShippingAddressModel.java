/*
 * Holds the Gson result for the address list. Each ShippingAddress has an id, contact details, the
 * full address text with its street, city code and district id, a status, and two optional fees.
 * Every field is private and only has a getter, so the data is read exactly as received.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GET api/v3/shipping_addresses: the buyer's saved addresses. ShippingAddress is
 * Serializable because it is passed between the address and checkout screens as an extra.
 */
public class GetShippingAddressModel {

    /**
     * Null when the key is missing; an empty JSON array gives an empty list instead.
     */
    @SerializedName("shipping_addresses")
    private List<ShippingAddress> shippingAddresses;

    public List<ShippingAddress> getShippingAddresses() {
        return shippingAddresses;
    }

    /**
     * Every field type must stay Serializable too; all of them are currently Strings, ints or
     * Doubles, which are.
     */
    public static class ShippingAddress implements Serializable {

        /**
         * Primitive ints, so a missing id or district_id reads as 0.
         */
        @SerializedName("id")
        private int id;

        @SerializedName("full_name")
        private String fullName;

        @SerializedName("phone_number")
        private String phoneNumber;

        /**
         * Full address text, street first, parts separated by commas.
         */
        @SerializedName("address")
        private String address;

        @SerializedName("street")
        private String street;

        @SerializedName("city_code")
        private String cityCode;

        @SerializedName("district_id")
        private int districtId;

        @SerializedName("status")
        private String status;

        /**
         * Shipping fees for this address; boxed, since the server may leave them out.
         */
        @SerializedName("fee_normal_ship")
        private Double feeNormalShip;

        /**
         * Boxed like the normal fee. Unboxing a missing fee into a double throws
         * NullPointerException, so check for null first.
         */
        @SerializedName("fee_express_ship")
        private Double feeExpressShip;

        public int getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getAddress() {
            return address;
        }

        public String getStreet() {
            return street;
        }

        public String getCityCode() {
            return cityCode;
        }

        public int getDistrictId() {
            return districtId;
        }

        public String getStatus() {
            return status;
        }

        public Double getFeeNormalShip() {
            return feeNormalShip;
        }

        public Double getFeeExpressShip() {
            return feeExpressShip;
        }

        /**
         * Prints both fees as their Double text, for example feeNormalShip=25.0 for a fee of 25,
         * or null when a fee is absent.
         */
        @Override
        public String toString() {
            return "ShippingAddress{" +
                    "id=" + id +
                    ", fullName='" + fullName + '\'' +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    ", address='" + address + '\'' +
                    ", street='" + street + '\'' +
                    ", cityCode='" + cityCode + '\'' +
                    ", districtId=" + districtId +
                    ", status='" + status + '\'' +
                    ", feeNormalShip=" + feeNormalShip +
                    ", feeExpressShip=" + feeExpressShip +
                    '}';
        }
    }
}
