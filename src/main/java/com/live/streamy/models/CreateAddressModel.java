/*
 * Built through setters and serialized by Gson. The outer object wraps one ShippingAddress
 * carrying the name, phone, street, city code and district id. No getters exist, so the class is
 * only ever filled in and sent.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST and PUT api/v3/shipping_addresses, with the address under "shipping_address".
 */
public class CreateAddressModel {

    /**
     * Stays null if setShippingAddress is never called. By default Gson then omits the key, so the
     * body is sent as an empty object.
     */
    @SerializedName("shipping_address")
    private ShippingAddress shippingAddress;

    public void setShippingAddress(ShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public static class ShippingAddress {

        @SerializedName("full_name")
        private String fullName;

        @SerializedName("phone_number")
        private String phoneNumber;

        @SerializedName("street")
        private String street;

        @SerializedName("city_code")
        private String cityCode;

        /**
         * A primitive, so a district that was never set is sent as 0 rather than left out.
         */
        @SerializedName("district_id")
        private int districtId;

        public void setFullName(String fullName) {
            this.fullName = fullName;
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

        public void setDistrictId(int districtId) {
            this.districtId = districtId;
        }
    }
}
