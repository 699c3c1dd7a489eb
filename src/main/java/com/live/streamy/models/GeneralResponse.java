/*
 * Generic response reading the message key into a package-private field and errors as a string.
 */
package com.live.streamy.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeneralResponse {
    @Expose
    @SerializedName("message")
    String serverErrorMessage;

    @SerializedName("errors")
    public String errors;


}
