/*
 * Holds plain strings with no checks or parsing. A new instance has every value null until a
 * setter or a direct assignment fills it, so a header never set reads as null. Six values are
 * private behind getter and setter pairs, while pinCode is a public field with no accessors.
 */
package com.live.streamy.models;

/**
 * Auth values sent as request headers (Access-Token, Client, Expiry, Uid, Token-Type,
 * Authorization, pin-code). Filled from the stored preferences by UserUtils.getHeaderInfo; not a
 * JSON body.
 */
public class Header {

    private String accessToken;
    private String client;
    private String expiry;
    private String uId;
    private String tokenType;
    private String authorization;

    /**
     * Read and written directly on the instance, since there is no getter or setter for it.
     */
    public String pinCode;

    /**
     * Leaves all seven values null; callers fill them one at a time.
     */
    public Header() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }
}
