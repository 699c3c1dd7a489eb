/*
 * Callbacks through which CheckoutPresenter reports a failed field check, promo-code results,
 * checkout failure and the payment URL to open; the network results arrive on the main thread.
 */
package com.live.streamy.ui.checkout;

import com.live.streamy.models.network.OrderCheckout;

public interface CheckoutView {
    void displayEmptyFirstNameError();
    void displayEmptyLastNameError();
    void displayEmptyCityError();
    void displayEmptyDistrictError();
    void displayEmptyAddressError();
    void displaySuccessDialog();
    void displayFailureDialog();
    void displayInvalidEmailError();
    void onValidatePromoCodeSuccess(OrderCheckout orderCheckout);
    void onValidatePromoCodeFailed(Throwable error);
    void onCheckoutFailed(Throwable error);
    void showWebViewPayment(String paymentUrl, boolean isSavedaddress);
    void displayInvalidPhoneError();
}
