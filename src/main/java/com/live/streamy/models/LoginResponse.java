package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the sign-in, social sign-in and change-password replies: the account under "data". The
 * auth tokens come in the response headers, not here.
 */
public class LoginResponse {

    @SerializedName("data")
    private User data;

    public User getData() {
        return data;
    }
}
