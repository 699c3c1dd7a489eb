/*
 * Gson maps the reply in three levels: the countries list, each Country's name and
 * support_payments, and each SupportPayment's code. The getters return the parsed lists without
 * copying. Any level is null when its key is missing, so a caller walking down must check each
 * level.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET api/v3/countries as read at checkout: each country with the payment methods it
 * supports.
 */
public class SupportedPaymentModel {

    @SerializedName("countries")
    private List<Country> countries;

    public List<Country> getCountries() {
        return countries;
    }

    public static class Country {

        @SerializedName("name")
        private String name;

        /**
         * Other keys of a country object are ignored, since only name and support_payments are
         * mapped.
         */
        @SerializedName("support_payments")
        private List<SupportPayment> supportPayments;

        public String getName() {
            return name;
        }

        public List<SupportPayment> getSupportPayments() {
            return supportPayments;
        }
    }

    public static class SupportPayment {

        /**
         * e.g. "CASH_ON_DELIVERY".
         */
        @SerializedName("code")
        private String code;

        public String getCode() {
            return code;
        }
    }
}
