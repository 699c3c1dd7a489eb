/*
 * Gson writes these three public string fields under snake_case keys. Nothing here checks that the
 * password and its confirmation match.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * JSON body of PUT api/v3/auth/password.
 */
public class ChangePasswordRequestBody {

    @SerializedName("current_password")
    public String currentPassword;

    @SerializedName("password")
    public String password;

    @SerializedName("password_confirmation")
    public String passwordConfirmation;
}
