/*
 * Holds one invoice's figures as Gson maps them from JSON keys such as net_amount and
 * gross_amount. Amounts and ticket counts are kept as strings. Through the IInvoice marker it can
 * be held in the same collection as InvoiceHeader entries. A protected constructor fills every
 * field from an Android Parcel in a fixed order, and the class also offers plain getters and
 * setters.
 */
package com.live.streamy.models;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvoiceDetail implements Serializable, IInvoice {

    /**
     * Numeric invoice id; it stays 0 when the JSON has no id key.
     */
    @SerializedName("id")
    public long id;

    @SerializedName("fee")
    public String fee;

    /**
     * Amounts are kept exactly as received, so nothing is parsed or rounded in this class.
     */
    @SerializedName("net_amount")
    public String netAmount;

    @SerializedName("gross_amount")
    public String grossAmount;

    @SerializedName("tickets_sold")
    public String ticketsSold;

    @SerializedName("status")
    public String status;

    @SerializedName("event_name")
    public String eventName;

    @SerializedName("currency")
    public String currency;

    @SerializedName("created_at")
    public String createdAt;

    /**
     * Reads id first as a long, then eight strings in this order: fee, net amount, gross amount,
     * tickets sold, status, event name, currency, created time. A Parcel carries no field names,
     * so whatever wrote it must use the same order and types, or every field after the first
     * mismatch is shifted.
     */
    protected InvoiceDetail(Parcel in) {
        id = in.readLong();
        fee = in.readString();
        netAmount = in.readString();
        grossAmount = in.readString();
        ticketsSold = in.readString();
        status = in.readString();
        eventName = in.readString();
        currency = in.readString();
        createdAt = in.readString();
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public void setGrossAmount(String grossAmount) {
        this.grossAmount = grossAmount;
    }

    public void setTicketsSold(String ticketsSold) {
        this.ticketsSold = ticketsSold;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public long getId() {
        return id;
    }

    public String getFee() {
        return fee;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public String getGrossAmount() {
        return grossAmount;
    }

    public String getTicketsSold() {
        return ticketsSold;
    }

    public String getStatus() {
        return status;
    }

    public String getEventName() {
        return eventName;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCreatedAt() {
        return createdAt;
    }


}
