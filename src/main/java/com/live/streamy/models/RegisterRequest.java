/*
 * Gson writes this object as the sign-up body under the annotated keys. With default Gson settings
 * a string left null is omitted, while termsOfService, a primitive, is always sent, as false
 * unless set. Nothing here checks the values: passwords are not compared and empty strings pass.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * JSON body of the e-mail sign-up (POST api/v3/auth).
 */
public class RegisterRequest {

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    /**
     * Sent exactly as given; it is not compared with password here.
     */
    @SerializedName("password_confirmation")
    private String passwordConfirmation;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    /**
     * Public and primitive, unlike the other fields, so it starts false and is set by assignment
     * rather than a setter.
     */
    @SerializedName("terms_of_service")
    public boolean termsOfService;

    /**
     * Leaves all five strings null until their setters run.
     */
    public RegisterRequest() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordConfirmation() {
        return passwordConfirmation;
    }

    public void setPasswordConfirmation(String passwordConfirmation) {
        this.passwordConfirmation = passwordConfirmation;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
