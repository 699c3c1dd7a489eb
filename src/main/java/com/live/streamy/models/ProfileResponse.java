package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * Profile replies (own profile, public profile, profile update) with the account under "user".
 */
public class ProfileResponse {

    @SerializedName("user")
    public User user;
}
