/*
 * Contract a screen for editing the user's profile implements: setters fill in each profile field
 * and the avatar, the show methods report field errors and the outcome of an update, and finish
 * closes the screen.
 */
package com.live.streamy.ui.my_profile;

import android.net.Uri;

public interface EditProfileView {

    void setFirstName(String firstName);

    void setLastName(String lastName);

    void setEmail(String email);

    void setPhoneNumber(String phoneNumber);

    void setFacebook(String facebook);

    void setAddress(String address);

    void setGender(String gender);

    void setBirthday(String birthday);

    /**
     * Toggles whether the password input is shown on the screen.
     */
    void setPasswordFieldVisible(boolean visible);

    /**
     * Avatar can be given as a Uri or as a String, so both overloads need implementing.
     */
    void setAvatar(Uri uri);

    void setAvatar(String avatar);

    void loadAvatar(String avatar);

    void finish();

    void showFirstNameError(String errorMsg);

    void showLastNameError(String errorMsg);

    void showUpdateProfileSuccessfullyMessage();

    void showUpdateProfileFailedMessage();

    void showUnsupportedImageFormatError();
}
