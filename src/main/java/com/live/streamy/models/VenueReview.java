/*
 * One venue review: rating, event, reviewer name and photo, timestamp text and review text.
 */
package com.live.streamy.models;

public class VenueReview {

    public float rate;

    public String eventName;

    public String customerName;

    public String datetime;

    public String review;

    public String customerPhoto;

}
