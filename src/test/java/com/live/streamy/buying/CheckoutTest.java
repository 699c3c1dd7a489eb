/*
 * Takes the cart through checkout: the buyer's details and their checks, promotion codes, order
 * creation on the Backend rule's server, and the payment page. The @Before publishes Jazz Night
 * and keeps the organizer id, which promotions are registered under; each test then fills the
 * local cart and calls checkout(), which opens a fresh cart screen and taps its Checkout. Orders
 * are read back from the server's store, and onlyOrder() also asserts there is exactly one.
 * Shop.customer is skipped in the signed-out test, which also clears the stored preferences.
 */
package com.live.streamy.buying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.Event;
import com.live.streamy.models.network.AreaItem;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.account.SignInSignUpActivity;
import com.live.streamy.ui.cart.CartActivity;
import com.live.streamy.ui.checkout.CheckoutActivity;
import com.live.streamy.ui.checkout.PaymentActivity;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.utility.AppPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;
import stubs.backend.OrderData;

/**
 * Checkout (CheckoutActivity from the cart): the buyer's details and their checks, promotion
 * codes, the order, and paying it on the payment page (PaymentActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class CheckoutTest {

    /**
     * A new server for each test, so the orders table starts empty and onlyOrder's count of one
     * holds.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Kept from publish() because OrderData.addPromotion ties a code to this organizer.
     */
    private long organizerId;
    private Event jazz;

    @Before
    public void publish() {
        organizerId = Shop.organizer();
        jazz = Shop.jazzNight();
    }

    /** The cart screen's Checkout. */
    static CheckoutActivity checkout() {
        // A fresh CartActivity built from whatever the local cart holds at this point; its
        // Checkout leads to the screen under test.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        App.click(cart, R.id.activity_cart_btn_checkout);
        return App.next(cart, CheckoutActivity.class);
    }

    static void type(CheckoutActivity checkout, int id, String text) {
        ((EditText) checkout.findViewById(id)).setText(text);
    }

    private static String error(CheckoutActivity checkout, int id) {
        // Null when the field has no error set, so a field that passed its check compares as null.
        CharSequence error = ((EditText) checkout.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private JsonObject onlyOrder() {
        // Fails the test if no order or more than one order was stored, before the one order is
        // returned.
        assertEquals(1, backend.server().store().table(OrderData.ORDERS).size());
        return backend.server().store().table(OrderData.ORDERS).values().iterator().next();
    }

    /** Picks an entry of a drop-down the way a tap on it does. */
    static void pick(AutoCompleteTextView box, String name) {
        // Waits until the box has choices, because they arrive from the server.
        Ui.waitFor("the choices of " + box, () -> box.getAdapter().getCount() > 0);
        for (int i = 0; i < box.getAdapter().getCount(); i++) {
            AreaItem item = (AreaItem) box.getAdapter().getItem(i);
            if (item.name.equals(name)) {
                // Calls the listener directly with the entry's position as both position and id
                // and no parent view; the idle runs the work it posts before the next step.
                box.getOnItemClickListener().onItemClick(null, box, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no choice's name matches exactly.
        throw new AssertionError(name + " is not offered");
    }

    @Test
    public void aSignedOutBuyerIsSentToSignIn() {
        Shop.inCart(jazz, 1, 1);
        // Clearing the preferences leaves no signed-in user, so checkout finishes at once and
        // sends the buyer to sign-in.
        AppPreferences.getAppPreferences(RuntimeEnvironment.getApplication()).clearPrefs();
        CheckoutActivity checkout = checkout();
        assertTrue(checkout.isFinishing());
        App.next(checkout, SignInSignUpActivity.class);
    }

    @Test
    public void theBuyersDetailsAreCheckedBeforeAnythingIsSent() {
        Shop.customer();
        Shop.inCart(jazz, 1, 1);
        CheckoutActivity checkout = checkout();
        // The first name is filled in from the signed-in customer.
        assertEquals("Ann", ((EditText) checkout.findViewById(R.id.txtFirstname)).getText().toString());

        // Each fix moves the error on to the next field: first name, last name, phone, then email.
        type(checkout, R.id.txtFirstname, "");
        App.click(checkout, R.id.btnCheckout);
        assertEquals(checkout.getString(R.string.incorrect_firstname), error(checkout, R.id.txtFirstname));
        type(checkout, R.id.txtFirstname, "Ann");
        type(checkout, R.id.txtLastname, "");
        App.click(checkout, R.id.btnCheckout);
        assertEquals(checkout.getString(R.string.incorrect_lastname), error(checkout, R.id.txtLastname));
        type(checkout, R.id.txtLastname, "Lee");
        App.click(checkout, R.id.btnCheckout);
        assertEquals(checkout.getString(R.string.incorrect_phone), error(checkout, R.id.txtPhoneNumber));
        // A short local number like 050 123 still fails the phone check.
        type(checkout, R.id.txtPhoneNumber, "050 123");
        App.click(checkout, R.id.activity_checkout_btn_validate_promotion_code);
        // Validating an empty promotion code only shows a toast; it does not send anything.
        assertEquals("Please input your promo code", App.lastToast());
        App.click(checkout, R.id.btnCheckout);
        assertEquals(checkout.getString(R.string.incorrect_phone), error(checkout, R.id.txtPhoneNumber));
        type(checkout, R.id.txtPhoneNumber, "+971501234567");
        type(checkout, R.id.txtEmail, "ann@");
        App.click(checkout, R.id.btnCheckout);
        assertEquals(checkout.getString(R.string.incorrect_email), error(checkout, R.id.txtEmail));

        type(checkout, R.id.txtEmail, Shop.CUSTOMER);
        Ui.waitFor("cash on delivery", () -> checkout.findViewById(R.id.payment_cod_rb).isShown());
        checkout.findViewById(R.id.payment_cod_rb).performClick();
        App.click(checkout, R.id.btnCheckout);
        // Cash on delivery needs a shipping address, so checkout stops with a toast instead.
        assertEquals("Please add shipping address", App.lastToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of looper time passes and the orders table is still empty, so none of the
        // failed checks sent an order.
        assertTrue(backend.server().store().table(OrderData.ORDERS).isEmpty());
    }

    @Test
    public void aPromotionCodeLowersTheTotalOfTheOrder() {
        // A 20 percent code for this organizer, as the totals below show.
        OrderData.addPromotion(backend.server().store(), organizerId, "JAZZ20", 20);
        Shop.customer();
        Shop.inCart(jazz, 1, 2);
        CheckoutActivity checkout = checkout();
        type(checkout, R.id.txtPhoneNumber, "+971501234567");
        type(checkout, R.id.activity_checkout_ed_promotion_code, "NOPE");
        App.click(checkout, R.id.activity_checkout_btn_validate_promotion_code);
        Ui.waitFor("the refusal", () -> "Promotion code NOPE is invalid".equals(App.lastToast()));

        // The lower-case jazz20 is accepted for the code stored as JAZZ20.
        type(checkout, R.id.activity_checkout_ed_promotion_code, "jazz20");
        App.click(checkout, R.id.activity_checkout_btn_validate_promotion_code);
        Ui.waitFor("the promotion", () -> "Promo code is valid".equals(App.lastToast()));
        assertEquals("AED 80", Views.text(checkout, R.id.activity_checkout_tv_total_cart));
        assertEquals("AED 16", Views.text(checkout, R.id.activity_checkout_tv_discount));
        // 2 × 40 = 80 for the cart, 20% of 80 = 16 off, and 80 − 16 = 64 to pay.
        assertEquals("AED 64", Views.text(checkout, R.id.activity_checkout_tv_total_price));

        App.click(checkout, R.id.btnCheckout);
        // City and then district are required, and each is reported by a toast until it is picked.
        assertEquals("Please select your city", App.lastToast());
        pick(checkout.findViewById(R.id.activity_checkout_cmb_city), "DUBAI");
        App.click(checkout, R.id.btnCheckout);
        assertEquals("Please select your district", App.lastToast());
        pick(checkout.findViewById(R.id.activity_checkout_cmb_district), "Deira");
        App.click(checkout, R.id.btnCheckout);
        Ui.waitFor("the payment page", () -> shadowOf(checkout).peekNextStartedActivity() != null);
        PaymentActivity payment = App.next(checkout, PaymentActivity.class);

        JsonObject order = onlyOrder();
        assertEquals(64, order.get("total").getAsDouble(), 0.001);
        assertEquals("DUBAI", order.get("city_code").getAsString());
        // Deira is stored by its district id, 2301; the city is sent as its code.
        assertEquals(2301, order.get("district_id").getAsInt());
        WebView page = payment.findViewById(R.id.activity_payment_webview);
        // The payment page loaded by the WebView is addressed by the order's token.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/payments/" + order.get("token").getAsString() + "?mobile=1&country=AE"));
    }

    @Test
    public void aCodeRefusedAfterAValidOneLeavesTheOrderUndiscounted() {
        OrderData.addPromotion(backend.server().store(), organizerId, "JAZZ20", 20);
        Shop.customer();
        Shop.inCart(jazz, 1, 2);
        CheckoutActivity checkout = checkout();
        type(checkout, R.id.txtPhoneNumber, "+971501234567");
        type(checkout, R.id.activity_checkout_ed_promotion_code, "jazz20");
        App.click(checkout, R.id.activity_checkout_btn_validate_promotion_code);
        Ui.waitFor("the promotion", () -> "Promo code is valid".equals(App.lastToast()));
        type(checkout, R.id.activity_checkout_ed_promotion_code, "NOPE");
        App.click(checkout, R.id.activity_checkout_btn_validate_promotion_code);
        Ui.waitFor("the refusal", () -> "Promotion code NOPE is invalid".equals(App.lastToast()));
        // The refused code cancels the earlier discount, so the total goes back to 80.
        assertEquals("AED 80", Views.text(checkout, R.id.activity_checkout_tv_total_price));

        // The code field is emptied before ordering, so no code goes with the order.
        type(checkout, R.id.activity_checkout_ed_promotion_code, "");
        type(checkout, R.id.activity_checkout_ed_address, "Villa 12");
        pick(checkout.findViewById(R.id.activity_checkout_cmb_city), "DUBAI");
        pick(checkout.findViewById(R.id.activity_checkout_cmb_district), "Deira");
        App.click(checkout, R.id.btnCheckout);
        // Waits for the order itself, since with the address filled the test does not wait for the
        // payment page.
        Ui.waitFor("the order", () -> !backend.server().store().table(OrderData.ORDERS).isEmpty());
        JsonObject order = onlyOrder();
        assertEquals(80, order.get("total").getAsDouble(), 0.001);
        assertEquals("Villa 12", order.get("street").getAsString());
        assertEquals("DUBAI", order.get("city_code").getAsString());
        assertEquals(2301, order.get("district_id").getAsInt());
    }

    @Test
    public void payingOnThePaymentPageEmptiesTheCartAndIssuesTheTickets() throws IOException {
        Shop.customer();
        // Two tickets of tier 0 at 100 each, which is why the page's button reads Pay AED 200.00.
        Shop.inCart(jazz, 0, 2);
        CheckoutActivity checkout = checkout();
        type(checkout, R.id.txtPhoneNumber, "+971501234567");
        App.click(checkout, R.id.btnCheckout);
        Ui.waitFor("the payment page", () -> shadowOf(checkout).peekNextStartedActivity() != null);
        PaymentActivity payment = App.next(checkout, PaymentActivity.class);
        // Checkout stays open underneath the payment page.
        assertFalse(checkout.isFinishing());

        // The WebView shows the page; the buyer taps Pay, and the stand-in redirects to the
        // success page once paid.
        WebView web = payment.findViewById(R.id.activity_payment_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String pageUrl = shadowOf(web).getLastLoadedUrl();
        // The page is fetched directly from the server, so the test can find the Pay link in its
        // HTML.
        String page = Shop.load(pageUrl).body().string();
        Matcher pay = Pattern.compile("<a id=\"pay\" href=\"([^\"]+)\">Pay AED 200.00</a>").matcher(page);
        assertTrue(page, pay.find());
        String payUrl = HttpUrl.get(pageUrl).resolve(pay.group(1)).toString();
        // The WebView's client handles the Pay link itself, returning true and loading the URL
        // into the WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, payUrl));
        assertEquals(payUrl, shadowOf(web).getLastLoadedUrl());
        Response paid = Shop.load(payUrl);
        assertTrue(paid.body().string().contains("Payment successful"));
        // The success page is reported to the client as finished, as the WebView would after the
        // redirect.
        client.onPageFinished(web, paid.request().url().toString());

        assertEquals(OrderData.PAID, onlyOrder().get("status").getAsString());
        assertEquals(2, backend.server().store().table(OrderData.TICKETS).size());
        // Right after payment the local cart still holds its items; it is only empty after three
        // seconds of looper time.
        assertFalse(DatabaseManager.getInstance().getCartItems().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(DatabaseManager.getInstance().getCartItems().isEmpty());

        // Back from the payment page closes it and opens the main screen.
        payment.onBackPressed();
        assertTrue(payment.isFinishing());
        App.next(payment, MainVenueActivity.class);
    }
}
