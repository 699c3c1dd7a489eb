/*
 * View callbacks a reset-password screen exposes so the presenter can drive loading, errors and
 * success.
 */
package com.live.streamy.ui.forgotpassword;

public interface ForgotPasswordOps {
    void showLoading();

    void hideLoading();

    void displayError(String error);

    void hideError();

    void displaySuccess(String message);
}
