package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of PUT api/v3/tickets/checkin: the status from AbstractApiModel and a message.
 */
public class TicketCheckInResponse extends AbstractApiModel {

    @SerializedName("message")
    public String message;

    @Override
    public String toString() {
        return "TicketCheckInResponse{status=" + status + ", message='" + message + "'}";
    }
}
