/*
 * Binds one venue to JSON through Gson: each annotated field maps to the key named in its
 * @SerializedName, so a server reply fills the fields and the same object serializes back for the
 * create and edit requests. Callers set the public fields directly and go through the getters and
 * setters for the private ones, while Gson reads and writes both kinds alike. Nothing is computed
 * or checked here; every accessor returns or stores the field as it is. A key missing from the
 * reply leaves object and boxed fields null and int or long fields 0.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;
import com.live.streamy.models.network.AreaItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A venue as the server returns it, and as the create and edit screens send it back. It goes into
 * Bundles, so every field type must stay Serializable.
 */
public class Venue implements Serializable {

    /**
     * Primitive long, so a reply without an id leaves 0 here, and a caller cannot tell a missing
     * id from an id of 0.
     */
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("address")
    public String address;

    @SerializedName("street")
    public String street;

    @SerializedName("city")
    public String city;

    @SerializedName("state")
    private String state;

    @SerializedName("country")
    public String country;

    @SerializedName("zip_code")
    private String zipCode;

    /**
     * district_id is a bare int key and district a nested object; each is filled only from its own
     * key, so one can be set while the other is 0 or null.
     */
    @SerializedName("district_id")
    public int district_id;

    @SerializedName("district")
    public AreaItem district;

    /**
     * Boxed Double, null when the reply carries no coordinates; unboxing getLatitude() or
     * getLongitude() into a double for such a venue throws NullPointerException.
     */
    @SerializedName("latitude")
    private Double latitude;

    @SerializedName("longitude")
    private Double longitude;

    /**
     * HTML text.
     */
    @SerializedName("description")
    public String description;

    @SerializedName("photo")
    public String photo;

    @SerializedName("venue_url")
    public String venueUrl;

    /**
     * Primitive, so a venue sent without a category reads as 0.
     */
    @SerializedName("category_id")
    private int categoryId;

    @SerializedName("category_name")
    public String categoryName;

    @SerializedName("open_time")
    public String openTime;

    @SerializedName("close_time")
    public String closeTime;

    /**
     * Ids of the opening days.
     */
    @SerializedName("open_date")
    public List<Integer> openDate;

    @SerializedName("opening_hours")
    private String openingHours;

    @SerializedName("dress_code")
    private String dressCode;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("business_number")
    private String businessNumber;

    @SerializedName("sub_venue")
    private String subVenue;

    public String license_data;
    public String license_type;

    /**
     * Boxed so that a venue without ratings reads as null.
     */
    @SerializedName("rating")
    public Double rating;

    /**
     * Boxed like rating, so a venue that was never rated can hold null for the count as well as
     * for the average.
     */
    @SerializedName("number_of_rating")
    public Integer ratingNumber;

    /**
     * "favored" or "unfavored", as in Event.FAVOURITED.
     */
    @SerializedName("is_favorited")
    public String isFavorited;

    @SerializedName("next_event")
    public Event nextEvent;

    /**
     * Facebook address of the venue's own page, used to post its live streams.
     */
    @SerializedName("facebook")
    public String facebook;

    /**
     * The JSON key is plural while the field and its getter are singular; getGallery returns this
     * list itself, so a caller that changes it changes this venue.
     */
    @SerializedName("galleries")
    private List<Gallery> gallery;

    /**
     * setPaymentIds stores the caller's list itself, so later edits to that list also change the
     * ids this venue sends.
     */
    @SerializedName("payment_method_ids")
    private ArrayList<Integer> paymentIds;

    @SerializedName("bank_address")
    private String bankAddress;

    @SerializedName("iban_bank_number")
    private String ibanBankNumber;

    @SerializedName("card_holder_name")
    private String cardHolderName;

    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("account_number")
    private String accountNumber;

    @SerializedName("account_name")
    private String accountName;

    @SerializedName("bank_branch")
    private String bankBranch;

    @SerializedName("swift_code")
    private String swiftCode;

    /**
     * Social tokens; an empty value unlinks the account.
     */
    @SerializedName("connect_to_facebook")
    private String connectToFacebook;

    @SerializedName("connect_to_instagram")
    private String connectToInstagram;

    @SerializedName("connect_to_google")
    private String connectToGoogle;

    @SerializedName("connect_to_twitter")
    private String connectToTwitter;

    /**
     * Gson uses this no-argument constructor to create the instance before it fills the fields
     * from JSON.
     */
    public Venue() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    public String getDressCode() {
        return dressCode;
    }

    public void setDressCode(String dressCode) {
        this.dressCode = dressCode;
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

    public String getSubVenue() {
        return subVenue;
    }

    public void setSubVenue(String subVenue) {
        this.subVenue = subVenue;
    }

    public List<Gallery> getGallery() {
        return gallery;
    }

    public ArrayList<Integer> getPaymentIds() {
        return paymentIds;
    }

    public void setPaymentIds(ArrayList<Integer> paymentIds) {
        this.paymentIds = paymentIds;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getIbanBankNumber() {
        return ibanBankNumber;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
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
     * The four social tokens have setters but no getters, so apart from these setters they are
     * reached only through serialization.
     */
    public void setConnectToFacebook(String connectToFacebook) {
        this.connectToFacebook = connectToFacebook;
    }

    public void setConnectToInstagram(String connectToInstagram) {
        this.connectToInstagram = connectToInstagram;
    }

    public void setConnectToGoogle(String connectToGoogle) {
        this.connectToGoogle = connectToGoogle;
    }

    public void setConnectToTwitter(String connectToTwitter) {
        this.connectToTwitter = connectToTwitter;
    }
}
