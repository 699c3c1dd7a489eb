package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Repeat pattern of an event, sent as recurring_pattern_attributes. Serializable because Event is.
 */
public class Recurring implements Serializable {

    /**
     * "daily" or "weekly".
     */
    @SerializedName("recurring_type")
    public String recurringType;

    /**
     * ISO date-time after which a weekly event stops; "" for daily events.
     */
    @SerializedName("stop_recurring_time")
    public String stopRecurringTime;

    /**
     * Days of a weekly event, 1 for the first option of the weekly picker up to 7.
     */
    @SerializedName("day_of_weeks")
    private List<Integer> dayOfWeeks;

    public Recurring() {
    }

    /**
     * Never null; callers clear and fill this list in place.
     */
    public List<Integer> getDayOfWeeks() {
        if (dayOfWeeks == null) {
            dayOfWeeks = new ArrayList<>();
        }
        return dayOfWeeks;
    }

    @Override
    public String toString() {
        return "Recurring{" +
                "recurringType='" + recurringType + '\'' +
                ", stopRecurringTime='" + stopRecurringTime + '\'' +
                ", dayOfWeeks=" + dayOfWeeks +
                '}';
    }
}
