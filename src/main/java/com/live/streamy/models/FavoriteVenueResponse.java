/*
 * Response with a String status, unlike the integer status of AbstractApiModel.
 */
package com.live.streamy.models;

public class FavoriteVenueResponse {
    public String status;
}
