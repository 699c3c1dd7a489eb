/*
 * Built by calling setSerialNo on a Ticket and then passing it to setTicket. If setTicket is never
 * called, default Gson omits the null ticket and sends {}.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT api/v3/tickets/checkin: {"ticket": {"serial_no": "..."}}.
 */
public class SendDataForCheckInModel {

    @SerializedName("ticket")
    private Ticket ticket;

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }

    public static class Ticket {

        @SerializedName("serial_no")
        private String serialNo;

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }
    }
}
