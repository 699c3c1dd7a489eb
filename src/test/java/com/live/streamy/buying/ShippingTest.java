/*
 * Covers cash-on-delivery checkout through its address screens against a per-test backend.
 * Addresses are created through the API or entered in the form. `addresses` moves a checkout to
 * the address list and records the start intent in `listRequest`. `returnResult` then carries each
 * finished screen's result back by hand: form to list, and list to checkout. The tests pick an
 * address, a shipping type and sometimes a promotion code, place the order, and read the single
 * order row the server stored.
 */
package com.live.streamy.buying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.models.CreateAddressModel;
import com.live.streamy.models.Event;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.checkout.CheckoutActivity;
import com.live.streamy.ui.checkout.PaymentActivity;
import com.live.streamy.ui.shipping.AddOrEditShippingAddressActivity;
import com.live.streamy.ui.shipping.ShippingAddressActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubs.backend.OrderData;

/**
 * Cash on delivery (checkout → ShippingAddressActivity → AddOrEditShippingAddressActivity): the
 * saved addresses, adding, editing and deleting one, shipping fees and free shipping.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class ShippingTest {

    /**
     * Each test gets its own backend; its store holds the orders, tickets and addresses the
     * assertions read.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * The event published in setup, which `Shop.inCart` puts tickets of into the cart.
     */
    private Event jazz;
    /** What the checkout started the address list with. */
    private Intent listRequest;

    /**
     * Publishes as the organizer, then signs in as the customer, who places every order.
     */
    @Before
    public void publish() {
        Shop.organizer();
        jazz = Shop.jazzNight();
        Shop.customer();
    }

    /**
     * Saves an address for the signed-in customer through the API, before any screen opens, so
     * that it appears as a row in the list.
     */
    private static void address(String name, String street, String city, int district) {
        CreateAddressModel.ShippingAddress address = new CreateAddressModel.ShippingAddress();
        address.setFullName(name);
        address.setPhoneNumber("+971501234567");
        address.setStreet(street);
        address.setCityCode(city);
        address.setDistrictId(district);
        CreateAddressModel body = new CreateAddressModel();
        body.setShippingAddress(address);
        Shop.api().createShippingAddress(body).toBlocking().first();
    }

    /** Checkout with cash on delivery chosen; "+ Address" opened the address list. */
    private ShippingAddressActivity addresses(CheckoutActivity checkout) {
        // A phone number is typed first, and the test waits until the cash-on-delivery option is
        // shown before choosing it; "+ Address" is used only after that choice.
        CheckoutTest.type(checkout, R.id.txtPhoneNumber, "+971501234567");
        Ui.waitFor("cash on delivery", () -> checkout.findViewById(R.id.payment_cod_rb).isShown());
        checkout.findViewById(R.id.payment_cod_rb).performClick();
        App.click(checkout, R.id.add_address_tv);
        // Peeking leaves the recorded intent in place for `App.next`, while keeping it to pass
        // back with the list's result.
        listRequest = shadowOf(checkout).peekNextStartedActivity();
        ShippingAddressActivity list = App.next(checkout, ShippingAddressActivity.class);
        // The list is ready once its loading bar is gone, whether the load succeeded or failed.
        Ui.waitFor("the addresses", () -> list.findViewById(R.id.loadingBar).getVisibility() == View.GONE);
        return list;
    }

    private static View row(Activity list, int position) {
        return Views.row(list.findViewById(R.id.added_address_recycler), position);
    }

    /** Hands a finished screen's result back to the one that started it for a result. */
    private static void returnResult(Activity from, Activity to, Intent request) {
        assertTrue(from.isFinishing());
        // Robolectric does not deliver activity results by itself. `receiveResult` hands the
        // finished screen's result code and data to the starting screen, and idling runs the work
        // that delivery posts.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void choose(Spinner spinner, String name) {
        // Waits until the spinner offers more than one entry before searching it.
        Ui.waitFor("the choices", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Picks the entry whose item equals `name` exactly and idles so the selection listener
            // runs. A missing name fails the test with an `AssertionError`.
            if (name.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " is not offered");
    }

    private static void fill(AddOrEditShippingAddressActivity form, String city, String district) {
        choose(form.findViewById(R.id.cod_city_spinner), city);
        Spinner districts = form.findViewById(R.id.cod_district_spinner);
        // Choosing a city reloads the district list. The wait requires item 1 to be something
        // other than the "Select District *" prompt, so that districts for the new city have
        // arrived.
        Ui.waitFor("the districts of " + city, () -> districts.getAdapter() != null && districts.getAdapter().getCount() > 1
                && !"Select District *".equals(districts.getAdapter().getItem(1)));
        choose(districts, district);
    }

    private JsonObject onlyOrder() {
        // Asserts the server stored exactly one order and returns it.
        Map<Long, JsonObject> orders = backend.server().store().table(OrderData.ORDERS);
        assertEquals(1, orders.size());
        return orders.values().iterator().next();
    }

    @Test
    public void aNewAddressIsCheckedSavedAndShippedToForItsFee() {
        Shop.inCart(jazz, 1, 1);
        CheckoutActivity checkout = CheckoutTest.checkout();
        ShippingAddressActivity list = addresses(checkout);
        list.findViewById(R.id.activity_shipping_address_btn_add).performClick();
        Intent formRequest = shadowOf(list).peekNextStartedActivity();
        AddOrEditShippingAddressActivity form = App.next(list, AddOrEditShippingAddressActivity.class);

        // Each save attempt fills one more field, so the toasts come in the form's order of
        // checks: name, phone, address, then city and district.
        App.click(form, R.id.add_this_address_bt);
        assertEquals("Enter your name!", App.lastToast());
        ((EditText) form.findViewById(R.id.add_or_edit_name_et)).setText("Ann Lee");
        App.click(form, R.id.add_this_address_bt);
        assertEquals("Enter your phone number!", App.lastToast());
        ((EditText) form.findViewById(R.id.add_or_edit_phone_et)).setText("+971501234567");
        App.click(form, R.id.add_this_address_bt);
        assertEquals("Enter your address!", App.lastToast());
        ((EditText) form.findViewById(R.id.activity_checkout_ed_address)).setText("Villa 12");
        App.click(form, R.id.add_this_address_bt);
        assertEquals("Please select city and district", App.lastToast());
        fill(form, "DUBAI", "Deira");
        App.click(form, R.id.add_this_address_bt);
        Ui.waitFor("the address to be saved", form::isFinishing);

        returnResult(form, list, formRequest);
        View address = row(list, 0);
        // Once the form's result reaches the list, the new address shows as street, district and
        // city joined by commas.
        assertEquals("Ann Lee", Views.text(list, R.id.full_name_tv));
        assertEquals("Villa 12, Deira, DUBAI", Views.text(list, R.id.address_tv));
        // Choosing the address finishes the list, and its result then goes back to the checkout.
        address.findViewById(R.id.ship_to_this_address_tv).performClick();
        returnResult(list, checkout, listRequest);

        assertEquals("Villa 12, Deira, DUBAI", Views.text(checkout, R.id.add_address_tv));
        // Deira in Dubai must offer a normal fee of 15 and an express fee of 30.
        assertEquals("Normal Shipping (AED15)", Views.text(checkout, R.id.cod_normal_shipping_rb));
        assertEquals("Express Shipping (AED30)", Views.text(checkout, R.id.cod_express_shipping_rb));
        // The free-shipping check answers false below 200 and leaves the choice shown.
        long until = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idle();
        // Read only after that wait, so the check confirms the shipping choice stayed visible once
        // the free-shipping answer came in.
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.cod_shipping_type_container).getVisibility());
        checkout.findViewById(R.id.cod_express_shipping_rb).performClick();
        App.click(checkout, R.id.btnCheckout);
        Ui.waitFor("the order", checkout::isFinishing);
        // The order finishes the checkout, and the next screen is started with `isCod` set to
        // true.
        assertTrue(shadowOf(checkout).getNextStartedActivity().getBooleanExtra("isCod", false));

        JsonObject order = onlyOrder();
        assertEquals(OrderData.CASH_ON_DELIVERY, order.get("status").getAsString());
        // Express was chosen, so the fee is 30; the total of 70 is the 40 ticket plus that fee.
        assertEquals(30, order.get("shipping_fee").getAsDouble(), 0.001);
        assertEquals(70, order.get("total").getAsDouble(), 0.001);
        assertEquals(1, backend.server().store().table(OrderData.TICKETS).size());
    }

    @Test
    public void aValidPromotionCodeKeepsTheAddressAndShippingOfCashOnDelivery() {
        // Registers the "JAZZ20" promotion with 20 as its last argument, so the order total below
        // shows its effect.
        OrderData.addPromotion(backend.server().store(), 0, "JAZZ20", 20);
        address("Ann Lee", "Villa 12", "DUBAI", 2301);
        Shop.inCart(jazz, 1, 1);
        CheckoutActivity checkout = CheckoutTest.checkout();
        ShippingAddressActivity list = addresses(checkout);
        row(list, 0).findViewById(R.id.ship_to_this_address_tv).performClick();
        returnResult(list, checkout, listRequest);
        checkout.findViewById(R.id.cod_express_shipping_rb).performClick();
        CheckoutTest.type(checkout, R.id.activity_checkout_ed_promotion_code, "JAZZ20");
        App.click(checkout, R.id.activity_checkout_btn_validate_promotion_code);
        Ui.waitFor("the promotion", () -> "Promo code is valid".equals(App.lastToast()));
        CheckoutTest.pick(checkout.findViewById(R.id.activity_checkout_cmb_city), "DUBAI");
        CheckoutTest.pick(checkout.findViewById(R.id.activity_checkout_cmb_district), "Deira");
        App.click(checkout, R.id.btnCheckout);
        Ui.waitFor("the order", checkout::isFinishing);

        JsonObject order = onlyOrder();
        assertEquals(OrderData.CASH_ON_DELIVERY, order.get("status").getAsString());
        assertEquals(30, order.get("shipping_fee").getAsDouble(), 0.001);
        // Of the 62 total, 30 is shipping, which leaves 32 for a 40 ticket: 8 less than without
        // the code. The valid code changes neither the status nor the shipping fee.
        assertEquals(62, order.get("total").getAsDouble(), 0.001);
    }

    @Test
    public void addressesAndCitiesThatCannotBeLoadedSaySo() {
        Shop.inCart(jazz, 1, 1);
        CheckoutActivity checkout = CheckoutTest.checkout();
        Ui.waitFor("cash on delivery", () -> checkout.findViewById(R.id.payment_cod_rb).isShown());
        // The server is shut down after checkout has loaded, so only the address screens see the
        // failure.
        backend.server().shutdown();
        ShippingAddressActivity list = addresses(checkout);
        assertEquals("Process is error, please try later!", App.lastToast());

        list.findViewById(R.id.activity_shipping_address_btn_add).performClick();
        AddOrEditShippingAddressActivity form = App.next(list, AddOrEditShippingAddressActivity.class);
        ((EditText) form.findViewById(R.id.add_or_edit_name_et)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.add_or_edit_phone_et)).setText("+971501234567");
        ((EditText) form.findViewById(R.id.activity_checkout_ed_address)).setText("Villa 12");
        App.click(form, R.id.add_this_address_bt);
        // With the server down, the form has no cities to offer, so saving still stops at the city
        // and district check even with the text fields filled.
        assertEquals("Please select city and district", App.lastToast());
    }

    @Test
    public void deliveryIsFreeFromTwoHundred() {
        address("Ann Lee", "Villa 12", "ABUDHABI", 2201);
        // The expected result is a total of exactly 200 with no fee, which must hide the shipping
        // type choice.
        Shop.inCart(jazz, 0, 2);
        CheckoutActivity checkout = CheckoutTest.checkout();
        ShippingAddressActivity list = addresses(checkout);
        row(list, 0).findViewById(R.id.ship_to_this_address_tv).performClick();
        returnResult(list, checkout, listRequest);
        View shippingTypes = checkout.findViewById(R.id.cod_shipping_type_container);
        Ui.waitFor("free shipping", () -> shippingTypes.getVisibility() == View.GONE);

        App.click(checkout, R.id.btnCheckout);
        Ui.waitFor("the order", checkout::isFinishing);
        // The free order also goes on to the payment screen.
        App.next(checkout, PaymentActivity.class);
        JsonObject order = onlyOrder();
        assertEquals(0, order.get("shipping_fee").getAsDouble(), 0.001);
        assertEquals(200, order.get("total").getAsDouble(), 0.001);
    }

    @Test
    public void anAddressIsEditedAndAnotherDeleted() {
        address("Ann Lee", "Villa 12", "ABUDHABI", 2201);
        address("Ann at work", "Tower 3", "DUBAI", 2305);
        Shop.inCart(jazz, 1, 1);
        ShippingAddressActivity list = addresses(CheckoutTest.checkout());

        row(list, 0).findViewById(R.id.more_iv).performClick();
        // The row's menu is a dialog; its `tv_view_profile` entry opens the form in edit mode, as
        // the prefilled name and street show.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_view_profile).performClick();
        Intent formRequest = shadowOf(list).peekNextStartedActivity();
        AddOrEditShippingAddressActivity form = App.next(list, AddOrEditShippingAddressActivity.class);
        EditText name = form.findViewById(R.id.add_or_edit_name_et);
        assertEquals("Ann Lee", name.getText().toString());
        assertEquals("Villa 12", ((EditText) form.findViewById(R.id.activity_checkout_ed_address)).getText().toString());
        name.setText("Ann Lee (home)");
        // The district is changed along with the name. The row must then read "Villa 12, Al
        // Khalidiyah, ABU DHABI", keeping the street it had.
        fill(form, "ABU DHABI", "Al Khalidiyah");
        App.click(form, R.id.add_this_address_bt);
        Ui.waitFor("the change to be saved", form::isFinishing);
        returnResult(form, list, formRequest);
        RecyclerView rows = list.findViewById(R.id.added_address_recycler);
        Ui.waitFor("the changed address", () -> "Ann Lee (home)".equals(Views.text(row(list, 0), R.id.full_name_tv)));
        assertEquals("Villa 12, Al Khalidiyah, ABU DHABI", Views.text(row(list, 0), R.id.address_tv));

        row(list, 1).findViewById(R.id.more_iv).performClick();
        // Here the `tv_send_message` entry deletes the second address. Both the list and the
        // server table must drop to one, and the one left is the edited address.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_message).performClick();
        Ui.waitFor("the deletion", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, backend.server().store().table(OrderData.SHIPPING_ADDRESSES).size());
        assertEquals("Ann Lee (home)", backend.server().store().table(OrderData.SHIPPING_ADDRESSES).values()
                .iterator().next().get("full_name").getAsString());
    }
}
