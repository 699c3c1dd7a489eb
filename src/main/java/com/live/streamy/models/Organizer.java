/*
 * Carries one venue's profile in both directions: Gson fills it from the server reply and writes
 * it back out inside the request bodies. Some fields are public and some are private behind
 * accessors. gallery has only a getter, so the app reads it but never sets it here. With Gson's
 * default settings a null field is left out of the written JSON, while the primitives district_id
 * and categoryId are always written, as 0 when unset. Java serialization of an Organizer also
 * writes its district and gallery objects, so AreaItem and Gallery must be Serializable too.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;
import com.live.streamy.models.network.AreaItem;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in organizer's own venue profile, as read from my_organizer and sent back nested in
 * OrganizerRequest and OrganizerUpdateRequest. Kept Serializable for saved instance state and
 * Intent extras.
 */
public class Organizer implements Serializable {

    @SerializedName("name")
    public String name;

    /**
     * Full address text; the edit screen takes its part before the first comma as street.
     */
    @SerializedName("address")
    public String address;

    @SerializedName("street")
    public String street;

    /**
     * City name on read; registration sends the city code here.
     */
    @SerializedName("city")
    public String city;

    @SerializedName("country")
    public String country;

    /**
     * A separate key from district; nothing here keeps the id and the object in step.
     */
    @SerializedName("district_id")
    public int district_id;

    @SerializedName("district")
    public AreaItem district;

    @SerializedName("photo")
    public String photo;

    /**
     * Private with accessors, while categoryName is public; setting one does not update the other.
     */
    @SerializedName("category_id")
    private int categoryId;

    @SerializedName("category_name")
    public String categoryName;

    /**
     * Kept as the server's text; no time format is checked here.
     */
    @SerializedName("open_time")
    public String openTime;

    @SerializedName("close_time")
    public String closeTime;

    /**
     * Ids of the opening days.
     */
    @SerializedName("open_date")
    public List<Integer> openDate;

    /**
     * Contact and bank details stay private strings with no format checks; only the accessors
     * below reach them.
     */
    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("business_number")
    private String businessNumber;

    @SerializedName("account_name")
    private String accountName;

    @SerializedName("account_number")
    private String accountNumber;

    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("bank_branch")
    private String bankBranch;

    @SerializedName("swift_code")
    private String swiftCode;

    /**
     * Null when the reply has no galleries key.
     */
    @SerializedName("galleries")
    private List<Gallery> gallery;

    /**
     * Social tokens; an empty value unlinks the account.
     */
    @SerializedName("connect_to_facebook")
    private String connectToFacebook;

    @SerializedName("connect_to_google")
    private String connectToGoogle;

    @SerializedName("connect_to_instagram")
    private String connectToInstagram;

    @SerializedName("connect_to_twitter")
    private String connectToTwitter;

    /**
     * Plain public ids, unrelated in this class to the connectToFacebook and connectToGoogle
     * tokens.
     */
    @SerializedName("facebook_user_id")
    public String facebookUserId;

    @SerializedName("google_user_id")
    public String googleUserId;

    /**
     * Leaves every field at its default: null for objects and 0 for the ints.
     */
    public Organizer() {
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getBusinessNumber() {
        return businessNumber;
    }

    public void setBusinessNumber(String businessNumber) {
        this.businessNumber = businessNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    /**
     * Returns the held list itself, so changes made through it alter this Organizer.
     */
    public List<Gallery> getGallery() {
        return gallery;
    }

    public String getConnectToFacebook() {
        return connectToFacebook;
    }

    /**
     * An empty string, unlike null, stays in the JSON that Gson writes by default, which is how
     * the unlink value reaches the server.
     */
    public void setConnectToFacebook(String connectToFacebook) {
        this.connectToFacebook = connectToFacebook;
    }

    public String getConnectToGoogle() {
        return connectToGoogle;
    }

    public void setConnectToGoogle(String connectToGoogle) {
        this.connectToGoogle = connectToGoogle;
    }

    public String getConnectToInstagram() {
        return connectToInstagram;
    }

    public void setConnectToInstagram(String connectToInstagram) {
        this.connectToInstagram = connectToInstagram;
    }

    public String getConnectToTwitter() {
        return connectToTwitter;
    }

    public void setConnectToTwitter(String connectToTwitter) {
        this.connectToTwitter = connectToTwitter;
    }
}
