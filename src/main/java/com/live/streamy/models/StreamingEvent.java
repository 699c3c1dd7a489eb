/*
 * Holds the text fields of a streaming event, covering its schedule, sale window, address and
 * contact, all stored as strings.
 */
package com.live.streamy.models;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class StreamingEvent implements Serializable {


    @NonNull
    public String description;
    @NonNull
    public String name;
    @NonNull
    public String seat;
    @NonNull
    public String price;
    @NonNull
    public String start_time;
    @NonNull
    public String end_time;
    @NonNull
    public String sale_start_time;
    @NonNull
    public String sale_end_time;
    public String gallery;
    @NonNull
    public String street;
    @NonNull
    public String city;
    public String state;
    @NonNull
    public String country;
    @NonNull
    public String time_zone;
    public String zip_code;
    @NonNull
    public String phone_number;
    public String longitude;
    public String latitude;

    public String suburb;
    public String dress_code;
}
