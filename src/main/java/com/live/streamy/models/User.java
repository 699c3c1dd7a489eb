package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An account as the auth endpoints (under "data"), the profile endpoints and the user lists send
 * it. The same object is sent back nested under "user" to update the profile.
 */
public class User implements Serializable {

    /**
     * Values of user_type; UserUtils compares the stored type with these names ignoring case.
     */
    public enum USER_TYPE {
        venue,
        customer
    }

    @SerializedName("id")
    private int id;

    @SerializedName("email")
    private String email;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("full_name")
    public String fullName;

    @SerializedName("profile_picture")
    private String profilePicture;

    /**
     * Picture url in user lists and public profiles.
     */
    @SerializedName("avatar")
    public String avatar;

    @SerializedName("about")
    public String about;

    @SerializedName("address")
    public String address;

    @SerializedName("street")
    public String street;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("gender")
    public String gender;

    @SerializedName("phone_number")
    public String phoneNumber;

    @SerializedName("country_id")
    public int countryId;

    /**
     * "email", "facebook" or "google".
     */
    @SerializedName("provider")
    private String provider;

    @SerializedName("user_type")
    private String userType;

    @SerializedName("messaging_server_url")
    private String messagingServerUrl;

    @SerializedName("heart_beat_interval")
    private int heartBeatInterval;

    @SerializedName("has_venue")
    private boolean hasVenue;

    @SerializedName("has_organizer")
    public boolean hasOrganizer;

    @SerializedName("has_passcode")
    public boolean hasPasscode;

    @SerializedName("venue_id")
    public long venue_id;

    @SerializedName("organizer_id")
    public long organizerId;

    @SerializedName("is_blocked")
    private boolean userBlocked;

    /**
     * Whether the signed-in user follows this user.
     */
    @SerializedName("followed")
    public boolean followed;

    /**
     * Id of the existing conversation with the signed-in user, null when there is none.
     */
    @SerializedName("conversation_id")
    public Integer conversationId;

    /**
     * Counts, not lists.
     */
    @SerializedName("followers")
    public int followers;

    @SerializedName("following")
    public int following;

    @SerializedName("total_joined")
    public int totalJoined;

    @SerializedName("event_joined")
    public List<Event> eventJoined;

    @SerializedName("event_favorited")
    public List<Event> eventFavorited;

    /**
     * Set by the app after a social sign-in; never read from or sent to the server.
     */
    public transient boolean isSignGmail;
    public transient boolean isSignFacebook;

    public User() {
    }

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProvider() {
        return provider;
    }

    public String getUserType() {
        return userType;
    }

    public String getMessagingServerUrl() {
        return messagingServerUrl;
    }

    public int getHeartBeatInterval() {
        return heartBeatInterval;
    }

    public boolean isHasVenue() {
        return hasVenue;
    }

    public void setHasVenue(boolean hasVenue) {
        this.hasVenue = hasVenue;
    }

    public boolean isUserBlocked() {
        return userBlocked;
    }
}
