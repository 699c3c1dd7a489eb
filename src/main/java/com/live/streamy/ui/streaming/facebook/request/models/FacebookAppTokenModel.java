/*
 * Gson target for the token exchange; field names map to JSON keys through the underscore naming
 * policy.
 */
package com.live.streamy.ui.streaming.facebook.request.models;

public class FacebookAppTokenModel {
    public String accessToken;

    public long expriesIn;

    public String tokenType;

}
