/*
 * Serializable event that Gson fills from event JSON, and that also holds client-side state and
 * constants. The cheapest ticket price and the total of available seats are derived from
 * eventPricings and cached in the private price and availableSeat fields, where 0 means not yet
 * computed. Once a non-zero value is cached, later changes to the list are not seen.
 * getMinEventPricing walks the same list and overwrites the price cache, and getRecurring creates
 * an empty Recurring on first use so it never returns null.
 */
package com.live.streamy.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.live.streamy.models.network.AreaItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Event implements Serializable {
    /**
     * Status string values; STATUS_EVENT_UPCOMING and STATUS_EVENT_PUBLISHED both hold
     * "published", so a status equal to one equals the other.
     */
    public static String STATUS_EVENT_LIVE = "live";
    public static String STATUS_EVENT_UPCOMING = "published";
    public static String STATUS_EVENT_TO_BE_REVIEWED = "to_be_reviewed";
    public static String STATUS_EVENT_DRAFT = "draft";
    public static String STATUS_EVENT_PUBLISHED = "published";
    public static String STATUS_EVENT_CLOSED = "closed";
    public static String STATUS_EVENT_REJECT = "reject";

    public static final int POS_ALL_EVENTS = 0;
    public static final int POS_PUBLISHED = 1;
    public static final int POS_LIVE = 2;
    public static final int POS_DRAFT = 3;
    public static final int POS_CLOSED = 4;
    public String license_data;
    public String license_type;
    public String license;

    public double minPrice = 0;

    public boolean isItemMyEvent;

    /**
     * Covers only live, published, draft and closed; to_be_reviewed and reject have no constant,
     * so toEnum returns null for them.
     */
    public enum Status {
        live,
        published,
        draft,
        closed;

        /**
         * Linear, case-sensitive search by constant name: "live" gives live, while "Live", null or
         * any unknown string gives null.
         */
        public static Status toEnum(String status) {

            Status result = null;

            for (Status item : Status.values()) {
                if (item.name().equals(status)) {
                    result = item;
                    break;
                }
            }

            return result;
        }
    }

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("address")
    public String address;

    @SerializedName("district_id")
    public int district_id;

    @SerializedName("age_restricted")
    public int ageRetricted;

    @SerializedName("district")
    public AreaItem district;

    @SerializedName("category_id")
    public int categoryID;

    @SerializedName("category_name")
    public String categoryName;



    @SerializedName("city")
    public String city;

    @SerializedName("state")
    public String state;

    @SerializedName("country")
    public String country;

    @SerializedName("street")
    public String street;

    @SerializedName("start_time")
    public String startTime;

	@SerializedName("time_zone")
	public String timeZone;

    @SerializedName("end_time")
    public String endTime;

    @SerializedName("discount")
    public String discount;

    /**
     * Boxed Double, so latitude and longitude stay null, not 0, when the JSON leaves them out.
     */
    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

    @SerializedName("seat")
    public Integer seat;

    /**
     * Cache for getAvailableSeat, where 0 means not yet computed.
     */
    private int availableSeat;
    /**
     * Cache for getPrice, starting at 0; any non-zero value, whether from an earlier scan,
     * setPrice or getMinEventPricing, makes getPrice return it without reading eventPricings.
     */
    private Double price = 0d;
    public String currency;

    @SerializedName("sale_start_time")
    public String saleStartTime;

    @SerializedName("is_free")
    public boolean isFree;

    @SerializedName("sold_out")
    public boolean isSoldOut;

    @SerializedName("sale_end_time")
    public String saleEndTime;

    @SerializedName("is_recurring")
    public boolean isRecurring;

    @SerializedName("phone_number")
    public String phoneNumber;

    @SerializedName("venue_id")
    public long venueId;

    @SerializedName("organizer_id")
    public long organizerId;

    /**
     * Ticket tiers that getPrice, getMinEventPricing and getAvailableSeat scan.
     */
    @SerializedName("event_pricings")
    public List<EventPricing> eventPricings;

    /**
     * Expose only matters when Gson is built with excludeFieldsWithoutExposeAnnotation; in that
     * mode only this field and slug are bound.
     */
    @Expose
    @SerializedName("restricted_description")
    public String restrictedDescription;

    /**
     * A separate pricing list; none of the getters here read it.
     */
    @SerializedName("event_pricings_attributes")
    public List<EventPricing> eventPricingsAttributes;

    @SerializedName("description")
    public String description;

    @SerializedName("dress_code")
    public String dressCode;

    @SerializedName("status")
    public String status;

    /**
     * Bound from sold_seat, while the sold_seats field further down binds by its own name, so the
     * two can differ.
     */
    @SerializedName("sold_seat")
    public int soldSeats;

    @SerializedName("total_seats")
    public int totalSeats;

    @SerializedName("total_favorited")
    public int totalFavorited;

    @SerializedName("going")
    public int totalGoing;

    @SerializedName("users_favorited")
    public List<UserFavorite> userFavourites;

    @SerializedName("organizer_name")
    public String organizerName;

    @SerializedName("photo")
    public String photo;

    @SerializedName("rating")
    public double rating;

    @SerializedName("number_of_rating")
    public int numberOfRating;

    @SerializedName("wowza_stream_url")
    public String wowza_stream_url;

    @SerializedName("wowza_stream_id")
    public String wowza_stream_id;

    @SerializedName("event_url")
    public String eventUrl;

    @SerializedName("current_performance_id")
    public String performanceId;

    @SerializedName("facebook_stream_url")
    public String facebookVideoUrl;

    @SerializedName("youtube_stream_url")
    public String youtubeVideoUrl;

    /**
     * Read through getRecurring, which fills in an empty Recurring when this is null.
     */
    @SerializedName("recurring_pattern_attributes")
    private Recurring recurring;

    /**
     * Values for the is_favourited string; they equal the FavoriteStatus constant names.
     */
    public static final String FAVOURITED = "favored";
    public static final String UN_FAVOURITED = "unfavored";
    public static final String STATUS = "status";
    public String is_favourited;

    @Expose
    @SerializedName("slug")
    private String slug;

    public List<Story> stories;
    public boolean has_story;
    public int sold_seats;

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * Three age-restriction labels in a mutable list shared by all events; being static, it is
     * written by neither Java serialization nor Gson.
     */
    public static final List<String> listAgeRestrict = new ArrayList<String>(Arrays.asList("None", "Over 21 years old", "Over 18 years old"));

    /**
     * Gson uses this no-argument constructor when present, so the price and minPrice initializers
     * run before JSON values are written in.
     */
    public Event() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getSeat() {
        return seat;
    }

    public void setSeat(Integer seat) {
        this.seat = seat;
    }

    /**
     * Returns the cached price when non-zero. Otherwise it starts from the first tier's price,
     * keeps any strictly lower one, caches the result and sets isBookedFromEventDetail on that
     * tier. Tiers priced 30, 10 and 20 give 10, with the second tier flagged; on a tie the earlier
     * tier wins. A null or empty list leaves the cache at 0, and a cheapest price of 0 is
     * recomputed on every call.
     */
    public Double getPrice() {
        if (price != 0) return price;
        EventPricing myTicket = null;
        if (eventPricings != null && !eventPricings.isEmpty()) {
            price = eventPricings.get(0).price;
            myTicket = eventPricings.get(0);
            for (EventPricing eventPricing : eventPricings) {
                if (eventPricing.price < price) {
                    price = eventPricing.price;
                    myTicket = eventPricing;
                }
            }

            if (myTicket != null) {
                // use for ticket buy on event detail.
                myTicket.isBookedFromEventDetail = true;
            }
        }
        return price;
    }

    /**
     * Returns the cheapest tier by the same strict scan, or null for a null or empty list. It
     * ignores the cache and flags no tier, but it writes the minimum into price, so a later
     * getPrice returns that value without flagging anything.
     */
    public EventPricing getMinEventPricing() {
        EventPricing eventPricing = null;
        if (eventPricings != null && !eventPricings.isEmpty()) {
            eventPricing = eventPricings.get(0);
            price = eventPricings.get(0).price;
            for (EventPricing eventPricing1 : eventPricings) {
                if (eventPricing1.price < price) {
                    price = eventPricing1.price;
                    eventPricing = eventPricing1;
                }
            }
        }
        return eventPricing;
    }

    /**
     * A non-zero value makes getPrice return it unchanged; 0 sends getPrice back to scanning
     * eventPricings.
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    public String getSaleEndTime() {
        return saleEndTime;
    }

    public void setSaleEndTime(String saleEndTime) {
        this.saleEndTime = saleEndTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public long getVenueId() {
        return venueId;
    }

    public void setVenueId(long venueId) {
        this.venueId = venueId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Stores the Recurring it creates, so changes made to the returned object stay on this event.
     */
    public Recurring getRecurring() {
        if (recurring == null)
            recurring = new Recurring();
        return recurring;
    }

    /**
     * Returns the cached total when non-zero; otherwise it adds every tier's availableSeats into
     * the cache. Tiers with 5, 0 and 7 seats give 12, which later calls return even if the tiers
     * change. A null or empty list returns 0, and a total of 0 is summed again on each call.
     */
    public int getAvailableSeat() {
        if (availableSeat != 0) return availableSeat;
        if (eventPricings == null || eventPricings.isEmpty())
            return 0;
        for (EventPricing eventPricing : eventPricings
                ) {
            availableSeat += eventPricing.availableSeats;
        }
        return availableSeat;
    }

    /**
     * Dumps fields for logging; price and availableSeat print their raw caches, which read 0.0 and
     * 0 until the getters or setPrice fill them.
     */
    @Override
    public String toString() {
        return "Event{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", district_id=" + district_id +
                ", district=" + district +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", country='" + country + '\'' +
                ", street='" + street + '\'' +
                ", startTime='" + startTime + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", endTime='" + endTime + '\'' +
                ", discount='" + discount + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", seat=" + seat +
                ", availableSeat=" + availableSeat +
                ", price=" + price +
                ", currency='" + currency + '\'' +
                ", saleStartTime='" + saleStartTime + '\'' +
                ", saleEndTime='" + saleEndTime + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", venueId=" + venueId +
                ", organizerId=" + organizerId +
                ", eventPricings=" + eventPricings +
                ", eventPricingsAttributes=" + eventPricingsAttributes +
                ", description='" + description + '\'' +
                ", dressCode='" + dressCode + '\'' +
                ", status='" + status + '\'' +
                ", soldSeats=" + soldSeats +
                ", photo='" + photo + '\'' +
                ", rating=" + rating +
                ", wowza_stream_url='" + wowza_stream_url + '\'' +
                ", wowza_stream_id='" + wowza_stream_id + '\'' +
                ", ageRetricted=" + ageRetricted +
                ", eventUrl='" + eventUrl + '\'' +
                ", totalSeats=" + totalSeats +
                ", isRecurring=" + isRecurring +
                ", numberOfRating=" + numberOfRating +
                ", isFree=" + isFree +
                ", isSoldOut=" + isSoldOut +
                ", categoryID=" + categoryID +
                ", categoryName='" + categoryName + '\'' +
                ", performanceId='" + performanceId + '\'' +
                ", recurring=" + recurring +
                ", facebookVideoUrl='" + facebookVideoUrl + '\'' +
                ", youtubeVideoUrl='" + youtubeVideoUrl + '\'' +
                ", totalFavorited=" + totalFavorited +
                ", totalGoing=" + totalGoing +
                ", userFavourites=" + userFavourites +
                ", organizerName='" + organizerName + '\'' +
                ", slug='" + slug + '\'' +
                ", stories=" + stories +
                ", has_story=" + has_story +
                ", sold_seats=" + sold_seats +
                ", license_data='" + license_data + '\'' +
                ", license_type='" + license_type + '\'' +
                ", license='" + license + '\'' +
                ", minPrice=" + minPrice +
                ", isItemMyEvent=" + isItemMyEvent +
                ", is_favourited='" + is_favourited + '\'' +
                '}';
    }
}
