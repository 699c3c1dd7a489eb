package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of PUT api/v3/venues from the organizer screen, with the organizer under "organizer".
 */
public class OrganizerUpdateRequest {

    @SerializedName("organizer")
    public Organizer organizer;
}
