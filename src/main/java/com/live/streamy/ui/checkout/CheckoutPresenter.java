/*
 * Validates checkout form input, sends orders and promo-code checks to the cart service, and
 * reports the results back through a CheckoutView. Both public entry points, checkout and
 * preValidatePromo, run isValidData first and go on only when it passes. processCheckout and
 * validatePromo then build an OrderCheckout wrapped in a CheckoutOrder, with the reservations
 * turned into order lines by convertToOrderList. The network calls run on the io scheduler and
 * deliver results on the Android main thread: success opens the payment page, and errors go to the
 * view's failure callbacks. The only state is the view passed to the constructor.
 */
package com.live.streamy.ui.checkout;

import android.support.annotation.Nullable;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.live.streamy.models.GetShippingAddressModel;
import com.live.streamy.models.Reservation;
import com.live.streamy.models.network.AreaItem;
import com.live.streamy.models.network.CheckoutOrder;
import com.live.streamy.models.network.OrderCheckout;
import com.live.streamy.models.network.OrderDetailItem;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.DateTimeUtil;
import com.live.streamy.utility.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckoutPresenter {
    /**
     * Receives every validation error and network result; it is set only in the constructor.
     */
    private CheckoutView checkoutView;

    public CheckoutPresenter(CheckoutView checkoutView) {
        this.checkoutView = checkoutView;
    }

    /**
     * Sends the order only when validation passes; otherwise the view has already shown the
     * failing field's error and no request is made.
     */
    public void checkout(String firstName, String lastName, String email, String phoneNumber, String address,
                         List<Reservation> reservations, AreaItem city, AreaItem district, String promotionCode, boolean isSavedAddress, GetShippingAddressModel.ShippingAddress addressObj, String shippingOption, boolean isNormalShipping) {

        if (isValidData(firstName, lastName, email, phoneNumber, address, city, district)) {

            processCheckout(reservations, firstName, lastName, email, phoneNumber, address, city, district, promotionCode , isSavedAddress, addressObj, shippingOption, isNormalShipping);
        }
    }

    /**
     * Uses the same validation as checkout, but the promo request is sent with a null city and
     * district id 0 rather than the selected area.
     */
    public void preValidatePromo(String firstName, String lastName, String email, String phoneNumber, String address,
                                 List<Reservation> reservations, AreaItem city, AreaItem district, String promotionCode) {

        if (isValidData(firstName, lastName, email, phoneNumber, address, city, district)) {

            validatePromo(reservations, firstName, lastName, email, phoneNumber, address, null, 0, promotionCode);
        }
    }

    /**
     * Checks first name, then last name, then phone, then email, and stops at the first failure so
     * only one error is shown at a time. For example, with an empty last name and a bad email,
     * only the last-name error appears.
     */
    private boolean isValidData(String firstName, String lastName, String email, String phoneNumber, String address,
                                AreaItem city, AreaItem district) {
        if (TextUtils.isEmpty(firstName)) {
            checkoutView.displayEmptyFirstNameError();
            return false;
        }
        if (TextUtils.isEmpty(lastName)) {
            checkoutView.displayEmptyLastNameError();
            return false;
        }
        // The phone must be non-empty and match the global number format accepted by
        // PhoneNumberUtils.
        if (TextUtils.isEmpty(phoneNumber) || !PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            checkoutView.displayInvalidPhoneError();
            return false;
        }
        if (TextUtils.isEmpty(email) || !ValidationUtils.isValidEmail(email)) {
            checkoutView.displayInvalidEmailError();
            return false;
        }
        return true;
    }

    private void processCheckout(List<Reservation> reservations, String firstName, String lastName,
                                 String email, String phoneNumber, String address, AreaItem city, AreaItem district, String promoCode, boolean isSavedAddress, GetShippingAddressModel.ShippingAddress addressObj, String shippingOption, boolean isNormalShipping) {

        // The contact fields and promo code are set the same way whether or not a saved address is
        // used.
        OrderCheckout orderCheckout = new OrderCheckout();
        orderCheckout.email = email;
        orderCheckout.firstName = firstName;
        orderCheckout.lastName = lastName;
        orderCheckout.phoneNumber = phoneNumber;
        orderCheckout.promotionCode = promoCode;
        // Zero-quantity reservations are dropped here, so they never reach the server.
        orderCheckout.orderDetails = convertToOrderList(reservations);

        CheckoutOrder checkoutOrder = new CheckoutOrder();
        checkoutOrder.order = orderCheckout;

        // A saved address sends its id and the chosen shipping option. Otherwise the id is -1, the
        // typed address goes with the chosen city's code and district's id, and no plan option is
        // set.
        if(isSavedAddress){
            orderCheckout.shippingAddressId =  addressObj.getId();
            orderCheckout.shippingPlanOption = shippingOption;
        }else{
            orderCheckout.shippingAddressId =  -1;
            orderCheckout.shippingPlanOption = null;
            orderCheckout.address = address;
            orderCheckout.city = city == null ? null : city.code;
            // When no district is chosen, districtId is sent as 0.
            orderCheckout.districtId = district == null ? 0 : district.id;
        }

        // Normal shipping overrides whichever plan option the branch above set. For example, a
        // saved address with shippingOption "x" and isNormalShipping true sends "fee_normal_ship",
        // and a typed address changes from null to that value.
        if (isNormalShipping)
            orderCheckout.shippingPlanOption = "fee_normal_ship";
        // isSavedAddress is passed on so that the success handler can decide how to build the
        // payment URL.
        checkout(checkoutOrder, isSavedAddress);
    }

    /**
     * Posts the order. On success, a saved-address order opens payment_url unchanged and passes
     * true. Any other order gets query parameters appended and passes false. Failures go to
     * onCheckoutFailed.
     */
    public void checkout(CheckoutOrder orderCheckout, @Nullable boolean isSavedAddress) {
        Log.d(DateTimeUtil.TAG, "checkout: " + orderCheckout);
        // Subscribing on io and observing on the main thread keeps the request off the UI thread
        // while the view callbacks run on it.
        ServerTask.getInstance().getCartService().order(orderCheckout)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result ->{
                    if (isSavedAddress) {
                        checkoutView.showWebViewPayment(result.payment_url, isSavedAddress);
                    } else {
                        Log.d(DateTimeUtil.TAG, "checkout: "+result.payment_url + "?mobile=1");
                        // The country comes from the stored preference, read with the application
                        // context that FacebookSdk holds. With "UAE", a returned URL U becomes
                        // U?mobile=1&country=AE; with any other country it becomes U?mobile=1.
                        if (AppPreferences.getAppPreferences(FacebookSdk.getApplicationContext()).getCountryNamePreference().equals("UAE")){
                            checkoutView.showWebViewPayment(result.payment_url + "?mobile=1&country=AE", false);
                        } else {
                            checkoutView.showWebViewPayment(result.payment_url + "?mobile=1", false);
                        }
                    }
                }, e -> checkoutView.onCheckoutFailed(e));
    }

    /**
     * Builds the full order, including address, city and district, and sends it to the promo
     * validation endpoint. The server's OrderCheckout reply goes to onValidatePromoCodeSuccess,
     * and any error goes to onValidatePromoCodeFailed.
     */
    public void validatePromo(List<Reservation> reservations, String firstName, String lastName,
                              String email, String phoneNumber, String address, String city, int districtId, String promoCode) {

        OrderCheckout orderCheckout = new OrderCheckout();

        orderCheckout.email = email;
        orderCheckout.firstName = firstName;
        orderCheckout.lastName = lastName;
        orderCheckout.phoneNumber = phoneNumber;

        orderCheckout.address = address;
        orderCheckout.city = city;
        orderCheckout.districtId = districtId;
        orderCheckout.promotionCode = promoCode;
        orderCheckout.orderDetails = convertToOrderList(reservations);

        CheckoutOrder checkoutOrder = new CheckoutOrder();
        checkoutOrder.order = orderCheckout;

        ServerTask.getInstance().getCartService().validatePromo(checkoutOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(whenValidatePromoCodeSuccess -> checkoutView.onValidatePromoCodeSuccess(whenValidatePromoCodeSuccess), whenValidatePromoCodeFailed -> checkoutView.onValidatePromoCodeFailed(whenValidatePromoCodeFailed));
    }

    /**
     * Makes one order line for each reservation with a positive quantity, copying its pricing id,
     * seat count and reservation id. For example, quantities 2, 0 and 1 give two lines with 2 and
     * 1 seats. An empty list gives an empty result.
     */
    private List<OrderDetailItem> convertToOrderList(List<Reservation> reservations) {

        List<OrderDetailItem> orderDetailItems = new ArrayList<>();

        for (Reservation reservation : reservations) {

            if (reservation.quantity > 0) {

                OrderDetailItem orderDetailItem = new OrderDetailItem();

                orderDetailItem.eventPricingId = reservation.event_pricing_id;
                orderDetailItem.noOfSeats = reservation.quantity;
                orderDetailItem.reservationId = reservation.reservation_id;

                // Only seat-plan reservations carry explicit seat ids; the others send just the
                // seat count.
                if (reservation.isSeatPlan) {

                    // The array is sized to the list first, so toArray fills it in place and the
                    // ids land in the order field.
                    orderDetailItem.reservationSeatIds = new Long[reservation.getReservationSeatIds().size()];
                    reservation.getReservationSeatIds().toArray(orderDetailItem.reservationSeatIds);
                }
                orderDetailItems.add(orderDetailItem);
            }
        }
        return orderDetailItems;
    }
}
