package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET api/v3/organizers/sale_chart: tickets sold per day of the range, cash on delivery
 * and online, the two lists index by index.
 */
public class PaymentMethodModel {

    @SerializedName("sale_info")
    private SaleInfo saleInfo;

    public SaleInfo getSaleInfo() {
        return saleInfo;
    }

    public static class SaleInfo {

        @SerializedName("cod_tickets")
        private List<Integer> codTickets;

        @SerializedName("online_tickets")
        private List<Integer> onlineTickets;

        public List<Integer> getCodTickets() {
            return codTickets;
        }

        public List<Integer> getOnlineTickets() {
            return onlineTickets;
        }
    }
}
