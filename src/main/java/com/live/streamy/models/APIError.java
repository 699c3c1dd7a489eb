package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of a failed call. The status code is not part of the body: ErrorUtils.parseError
 * copies it from the HTTP response.
 */
public class APIError {

    /**
     * Text shown to the user as is.
     */
    @SerializedName("errors")
    private String errors;

    @SerializedName("error_message")
    public String errorMessage;

    private transient int statusCode;

    public APIError() {
    }

    public String getErrors() {
        return errors;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
