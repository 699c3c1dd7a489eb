/*
 * Request body wrapping the User to send under the user key.
 */
package com.live.streamy.models;

public class UpdateProfileRequest {
    public User user;
}
