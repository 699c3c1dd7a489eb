/*
 * Tests the cart screen: the total and removal of items kept locally by DatabaseManager, the empty
 * state, and the orders awaiting payment that the screen fetches from the Backend rule's server.
 * The @Before publishes Jazz Night and Salsa Night after Shop.organizer and then calls
 * Shop.customer, so every test starts with both events. Tests put items in the cart with
 * Shop.inCart and create pending orders with Shop.order before opening the screen.
 */
package com.live.streamy.buying;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.models.Event;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.cart.CartActivity;
import com.live.streamy.ui.checkout.CheckoutActivity;
import com.live.streamy.ui.checkout.PaymentActivity;
import com.live.streamy.ui.mainscreen.MainVenueActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The cart (CartActivity): the local cart with its total, removing items, orders awaiting payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class CartTest {

    /**
     * A new server for each test, so orders made in one test never show up in another.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Set in publish() before each test; tests refer to the events' tiers by index.
     */
    private Event jazz;
    private Event salsa;

    @Before
    public void publish() {
        Shop.organizer();
        jazz = Shop.jazzNight();
        // Salsa Night's Standard tier at 25; two of them are the 50 left after the jazz items are
        // removed.
        salsa = Shop.publish(new Event(), "Salsa Night", 6, 1, Shop.tier("Standard", 25, 20));
        Shop.customer();
    }

    @Test
    public void theCartFromHomeTotalsItsTicketsAndRemovesTheSelectedEvents() {
        MainVenueActivity main = App.main();
        // Opened with nothing in the cart, the screen shows the empty layout and hides the bottom
        // bar with Checkout.
        App.click(main, R.id.fragment_home_btn_cart);
        CartActivity empty = App.next(main, CartActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.activity_cart_layout_empty).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.activity_cart_layout_bottom).getVisibility());

        // Jazz tier 0 costs 100 and tier 1 costs 40, so 1 × 100 + 2 × 40 + 2 × 25 = 230.
        Shop.inCart(jazz, 0, 1);
        Shop.inCart(jazz, 1, 2);
        Shop.inCart(salsa, 0, 2);
        App.click(main, R.id.fragment_home_btn_cart);
        CartActivity cart = App.next(main, CartActivity.class);
        assertEquals("AED 230", Views.text(cart, R.id.activity_cart_total_price));
        RecyclerView items = cart.findViewById(R.id.activity_cart_list_item);
        assertEquals("Jazz Night", Views.text(cart, R.id.cart_item_new_event_name));
        CheckBox select = Views.row(items, 0).findViewById(R.id.cart_item_new_cb_check);
        // The row checkboxes stay hidden until Edit is tapped.
        assertEquals(View.GONE, select.getVisibility());

        App.click(cart, R.id.activity_cart_btn_edit);
        select = Views.row(items, 0).findViewById(R.id.cart_item_new_cb_check);
        assertEquals(View.VISIBLE, select.getVisibility());
        // Selecting the first row, Jazz Night, removes both of its ticket lines: one cart item,
        // Salsa Night, remains at 2 × 25 = 50.
        select.performClick();
        App.click(cart, R.id.activity_cart_btn_remove);
        assertEquals("AED 50", Views.text(cart, R.id.activity_cart_total_price));
        assertEquals(1, DatabaseManager.getInstance().getCartItems().size());
        assertEquals("Salsa Night", DatabaseManager.getInstance().getCartItems().get(0).event.name);

        App.click(cart, R.id.activity_cart_btn_checkout);
        App.next(cart, CheckoutActivity.class);
        App.click(cart, R.id.activity_cart_btn_cancel);
        // Cancel closes the cart with RESULT_OK.
        assertEquals(CartActivity.RESULT_OK, shadowOf(cart).getResultCode());
    }

    @Test
    public void removingEveryEventShowsTheEmptyCartWithoutCheckout() {
        Shop.inCart(jazz, 0, 1);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        App.click(cart, R.id.activity_cart_btn_edit);
        Views.row(cart.findViewById(R.id.activity_cart_list_item), 0).findViewById(R.id.cart_item_new_cb_check).performClick();
        App.click(cart, R.id.activity_cart_btn_remove);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.activity_cart_layout_empty).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.activity_cart_layout_bottom).getVisibility());
    }

    @Test
    public void aCartLeftBeforeItsOrdersArriveIsNotCalledBack() {
        // A pending order for two tickets of Jazz tier 0, created on the server before any cart
        // screen opens.
        Shop.order(Shop.dates(jazz.id).get(0).reservations.get(0).reservation_id, 2);
        // Built without setup and left straight away, so its request for pending orders is still
        // open when it is destroyed.
        ActivityController<CartActivity> left = Robolectric.buildActivity(CartActivity.class).create().start().resume();
        left.get().onBackPressed();
        left.pause().stop().destroy();

        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        Ui.waitFor("the orders awaiting payment",
                () -> cart.findViewById(R.id.activity_cart_tv_order_processing).getVisibility() == View.VISIBLE);
        // Once a new cart shows the orders, the destroyed screen's loading view is still VISIBLE,
        // meaning the late reply did not update it.
        assertEquals(View.VISIBLE, left.get().findViewById(R.id.activity_cart_loading_order_processing).getVisibility());
    }

    @Test
    public void anOrderAwaitingPaymentReopensItsPaymentPage() {
        // Shop.order returns the payment URL of the order it created, which the cart row must
        // reopen.
        String paymentUrl = Shop.order(Shop.dates(jazz.id).get(0).reservations.get(0).reservation_id, 2);
        EventDetailActivity detail = EventDetailTest.open(jazz.id);
        App.click(detail, R.id.toolbar_btn_cart);
        CartActivity cart = App.next(detail, CartActivity.class);
        View processing = cart.findViewById(R.id.activity_cart_tv_order_processing);
        Ui.waitFor("the orders awaiting payment", () -> processing.getVisibility() == View.VISIBLE);
        View order = Views.row(cart.findViewById(R.id.activity_cart_rv_order_processing), 0);
        assertEquals("Ann Lee", Views.text(cart, R.id.order_processing_item_tv_user_name));
        assertEquals("pending_payment", Views.text(cart, R.id.order_processing_item_tv_status));
        // Two tickets at 100 each make 200.
        assertEquals("200 AED", Views.text(cart, R.id.order_processing_item_tv_total_amount));

        order.performClick();
        // The row's click starts an activity whose intent carries the order's payment URL under
        // PaymentActivity.URL_KEY.
        Intent payment = shadowOf(cart).getNextStartedActivity();
        assertEquals(paymentUrl, payment.getStringExtra(PaymentActivity.URL_KEY));
        App.start(PaymentActivity.class, payment);
    }
}
