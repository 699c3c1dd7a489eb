/*
 * Request body carrying a venue id, sent as venue_id and set by the constructor.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

public class FavoriteVenueBody {
	@SerializedName("venue_id")
	public long venueId;

	public FavoriteVenueBody(long venueId) {
		this.venueId = venueId;
	}
}
