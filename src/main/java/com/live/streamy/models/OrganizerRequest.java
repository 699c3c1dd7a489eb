package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Organizer sign-up body (POST api/v3/auth): the account fields plus the organizer's venue under
 * "organizer". Serializable because the registration steps hand it on as an Intent extra.
 */
public class OrganizerRequest implements Serializable {

    @SerializedName("email")
    public String email;

    @SerializedName("password")
    public String password;

    @SerializedName("password_confirmation")
    public String passwordConfirm;

    @SerializedName("terms_of_service")
    public boolean termsOfService;

    @SerializedName("organizer")
    public Organizer organizer;
}
