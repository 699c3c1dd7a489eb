package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the create and validate passcode calls, and their reply; validate echoes the accepted
 * pincode back.
 */
public class PincodeObject {

    @SerializedName("pincode")
    public String pincode;

    @SerializedName("pincode_confirm")
    public String passConfirm;
}
