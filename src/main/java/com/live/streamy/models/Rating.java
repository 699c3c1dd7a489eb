/*
 * Gson fills the five counts from rate_one to rate_five, and a missing key leaves 0. The fields
 * are public and also have getters, so both ways read the same value. No total is kept here;
 * RatingResponse carries it separately.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * Number of ratings given with each star count, one to five.
 */
public class Rating {

    @SerializedName("rate_one")
    public int rateOne;

    @SerializedName("rate_two")
    public int rateTwo;

    @SerializedName("rate_three")
    public int rateThree;

    @SerializedName("rate_four")
    public int rateFour;

    @SerializedName("rate_five")
    public int rateFive;

    public int getRateOne() {
        return rateOne;
    }

    public int getRateTwo() {
        return rateTwo;
    }

    public int getRateThree() {
        return rateThree;
    }

    public int getRateFour() {
        return rateFour;
    }

    public int getRateFive() {
        return rateFive;
    }
}
