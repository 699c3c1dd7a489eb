/*
 * Holds one ticketed event as Gson maps it from JSON. Most values, including coordinates, rating,
 * seat counts and times, are kept as strings. @Parcel pairs the class with MyTicket$$Parcelable,
 * which copies these public fields in a fixed order. The class also implements PagingItemType.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;
import com.live.streamy.ui.mainscreen.model.PagingItemType;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MyTicket implements PagingItemType {
    @SerializedName("country")
    public String country;
    @SerializedName("zip_code")
    public String zipCode;
    @SerializedName("sent_rate_email")
    public String sentRateEmail;
    @SerializedName("city")
    public String city;
    @SerializedName("youtube_stream_url")
    public String youtubeStreamUrl;
    @SerializedName("wowza_stream_url")
    public String wowzaStreamUrl;
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("rating")
    public String rating;
    @SerializedName("description")
    public String description;
    @SerializedName("dress_code")
    public String dressCode;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("facebook_stream_url")
    public String facebookStreamUrl;
    @SerializedName("street")
    public String street;
    /**
     * Read from the JSON key tickets. Gson matches the annotated key, not the Java field name.
     */
    @SerializedName("tickets")
    public List<TicketDetail> stickets;
    @SerializedName("photo_thumbnail")
    public String photoThumbnail;
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("currency")
    public String currency;
    /**
     * The only numeric field; it stays 0 when the JSON has no id.
     */
    @SerializedName("id")
    public long id;
    @SerializedName("state")
    public String state;
    /**
     * Gson reads and writes this field only under the annotated key shown, not under the field
     * name.
     */
    @SerializedName("ngalleryme")
    public String gallery;
    @SerializedName("longitude")
    public String longitude;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("sale_start_time")
    public String saleStartTime;
    @SerializedName("address")
    public String address;
    @SerializedName("wowza_stream_id")
    public String wowzaStreamId;
    @SerializedName("time_zone")
    public String timeZone;
    @SerializedName("photo")
    public String photo;
    @SerializedName("sale_end_time")
    public String saleEndTime;
    @SerializedName("venue_name")
    public String venueName;
    /**
     * Filled from the JSON key venue_id and held as a string.
     */
    @SerializedName("venue_id")
    public String venueDd;
    @SerializedName("phone_number")
    public String phoneNumber;
    @SerializedName("district_id")
    public String districtId;
    @SerializedName("name")
    public String name;
    @SerializedName("suburb")
    public String suburb;
    @SerializedName("number_of_rating")
    public String numberOfRating;
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("sold_seats")
    public String soldSeats;
    @SerializedName("status")
    public String status;


    /**
     * No-argument constructor; MyTicket$$Parcelable.read calls it, and Gson uses such a
     * constructor when one exists.
     */
    public MyTicket() {
    }
}
