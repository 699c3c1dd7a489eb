/*
 * Package-private contract for a registration screen: validation messages for email, names,
 * password and confirmation, toggling the register button, loading and error display, Facebook
 * sign-up outcomes, and scrolling to the top.
 */
package com.live.streamy.ui.account.register;

/**
 * Interface class to be implemented by activities or fragment in the presentation layer
 */
interface RegisterView {
    void showInputEmailIncorrect(String text);

    void showInputFirstNameIncorrect(String text);

    void showInputLastNameIncorrect(String text);

    void showInputPasswordIncorrect(String text);

    void showInputConfirmPasswordIncorrect(String text);

    void enableRegisterButton(final boolean enable);

    void hideLoadingDialog();

    void displayError(int messageId);
    void onFacebookSignUpCanceled();
    void onFacebookSignUpSuccessed();
    void onFacebookSignUpError();

    void scrollUp();

    void showLoadingDialog(String message);
}
