/*
 * Response body pairing a status string with a Gallery.
 */
package com.live.streamy.models;

public class VenuePhotoResponse {

    public String status;
    public Gallery gallery;
}
