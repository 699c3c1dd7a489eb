/*
 * Callbacks the presenter drives: one per validation failure, plus closing the screen and
 * reporting the request's success or failure.
 */
package com.live.streamy.ui.change_password;

public interface ChangePasswordView {
    void finish();

    void showEnterCurrentPassword();

    void showPasswordTooShortMessage();

    void showEnterNewPassword();

    void showEnterConfirmPassword();

    void showConfirmPasswordDoesnotMatchWithNewPassword();

    void showChangePasswordSuccessfullyMessage();

    void showChangePasswordFailedMessage();
}
