/*
 * Gson target for the debug_token response, which wraps its details in a "data" object; field
 * names map through the underscore naming policy.
 */
package com.live.streamy.ui.streaming.facebook.request.models;

public class FacebookTokenValidationItem {

    public static class FacebookTokenValidationData
    {
        public String app_id;
        public String application;
        public long expiry;
        public long issued_at;
        public String user_id;
        public Boolean isValid;
    }

    public FacebookTokenValidationData data;
}
