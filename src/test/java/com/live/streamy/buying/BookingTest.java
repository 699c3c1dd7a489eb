/*
 * Books tickets from an event's detail screen under Robolectric, against the server run by the
 * Backend rule, and checks the result in the views, in the local cart held by DatabaseManager and
 * in the orders the server stored. Each test publishes its event after Shop.organizer and calls
 * Shop.customer before opening the screen, so the event exists before the detail screen fetches
 * it. The static helpers book, page and ticketRow are shared by the tests. book has to run before
 * the other two, because they read the pager adapter that only exists once the dates have loaded.
 */
package com.live.streamy.buying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.events.detail.EventCalendarFragment;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.events.detail.EventSeatPlanFragment;
import com.live.streamy.models.Event;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.cart.CartActivity;
import com.live.streamy.ui.checkout.CheckoutActivity;
import com.live.streamy.ui.checkout.PaymentActivity;
import com.live.streamy.ui.mainscreen.adapter.BaseFragmentPagerAdapter;
import com.live.streamy.ui.mainscreen.adapter.EventCalendarDateAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.OrderData;

/**
 * Booking from an event's screen (Book → EventCalendarFragment): a date's ticket list with its
 * + and − buttons, a date's seat plan, the "added" notice and the cart they fill.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class BookingTest {

    /**
     * A new Backend for each test, as a JUnit rule; the seat-plan test reads the order its server
     * stored through backend.server().store().
     */
    @Rule
    public final Backend backend = new Backend();

    /** Taps Book and waits for the dates. */
    static EventCalendarFragment book(EventDetailActivity detail) {
        App.click(detail, R.id.activity_event_detail_btn_Book);
        // The calendar is looked up by its TAG, so it is only found once the Book click has added
        // it; if it were missing, getView below would throw.
        EventCalendarFragment calendar = (EventCalendarFragment) detail.getSupportFragmentManager()
                .findFragmentByTag(EventCalendarFragment.TAG);
        ViewPager pages = calendar.getView().findViewById(R.id.activity_event_calendar_detail_vp_ticket);
        // The wait needs at least one page because page() and ticketRow() index into the adapter;
        // the idle then runs main-looper work posted while the pages were set, so their views
        // exist.
        Ui.waitFor("the dates", () -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return calendar;
    }

    /**
     * Returns the index-th date page straight from the pager's adapter; book must have run first,
     * or the adapter is null and the cast fails.
     */
    static Fragment page(EventCalendarFragment calendar, int index) {
        ViewPager pages = calendar.getView().findViewById(R.id.activity_event_calendar_detail_vp_ticket);
        return ((BaseFragmentPagerAdapter) pages.getAdapter()).getItem(index);
    }

    /** The row of the index-th ticket of the date page shown first. */
    static View ticketRow(EventCalendarFragment calendar, int index) {
        // Reads the reservation list of the first date page only, so index counts ticket types of
        // that date: for Jazz Night, 1 is Standard.
        return Views.row(page(calendar, 0).getView().findViewById(R.id.fragment_event_calendar_ticket_rv_reservation), index);
    }


    @Test
    public void ticketsFromADatesListGoToTheCartWithTheAddedNotice() {
        // Jazz Night's Standard ticket costs 40, as the totals show: two taps give 80, and one
        // removal leaves 40.
        Shop.organizer();
        Event event = Shop.jazzNight();
        Shop.customer();
        EventDetailActivity detail = EventDetailTest.open(event.id);
        EventCalendarFragment calendar = book(detail);
        View standard = ticketRow(calendar, 1);
        assertEquals("Standard", Views.text(standard, R.id.reservation_item_tv_name));

        // Two taps on + raise both the row's quantity and the toolbar's cart count to 2.
        App.tap(standard.findViewById(R.id.reservation_item_btn_add));
        App.tap(standard.findViewById(R.id.reservation_item_btn_add));
        assertEquals("2", Views.text(standard, R.id.reservation_item_tv_quantity));
        assertEquals("2", Views.text(detail, R.id.toolbar_tv_cart_quantity));
        View notice = calendar.getView().findViewById(R.id.activity_event_calendar_detail_layout_noti_add_cart);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("Jazz Night", Views.text(notice, R.id.activity_event_calendar_detail_noti_tv_event_name));
        assertEquals("2", Views.text(notice, R.id.activity_event_calendar_detail_noti_tv_quantity));
        // Only the suffix is checked, 2 × 40 = 80, so the currency text in front of the amount is
        // not fixed here.
        assertTrue(Views.text(notice, R.id.activity_event_calendar_detail_noti_tv_total).endsWith(" 80"));
        // One tap on − lowers the cart to one ticket, which the stored cart total confirms at 40.
        App.tap(standard.findViewById(R.id.reservation_item_btn_sub));
        assertEquals("1", Views.text(detail, R.id.toolbar_tv_cart_quantity));
        assertEquals(40, DatabaseManager.getInstance().getTotalPriceInCart(), 0.001);

        // Tapping the notice opens the cart; after three seconds of looper time the test expects
        // the same notice view to be GONE.
        App.tap(notice);
        App.next(detail, CartActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, notice.getVisibility());
        // The detail screen's own cart button is a second way into the cart.
        App.click(detail, R.id.activity_event_detail_btn_go_cart);
        App.next(detail, CartActivity.class);
    }

    @Test
    public void datesStillLoadingWhenTheScreenIsLeftLoadOnReturn() {
        // Dates still loading: Book is tapped and the screen is stopped and restarted at once,
        // with no idle in between, before the dates can arrive.
        Shop.organizer();
        Event event = Shop.jazzNight();
        Shop.customer();
        ActivityController<EventDetailActivity> screen = Robolectric.buildActivity(EventDetailActivity.class,
                EventDetailActivity.newIntent(RuntimeEnvironment.getApplication(), event.id)).setup();
        EventDetailActivity detail = screen.get();
        Ui.waitFor("the event", () -> Views.text(detail, R.id.activity_event_detail_tv_name).length() > 0);
        detail.findViewById(R.id.activity_event_detail_btn_Book).performClick();
        // Runs the Book transaction now, so the calendar fragment is attached before the lifecycle
        // is driven through stop and restart.
        detail.getSupportFragmentManager().executePendingTransactions();
        screen.pause().stop().restart().resume();
        ViewPager pages = detail.findViewById(R.id.activity_event_calendar_detail_vp_ticket);
        // After resume the pager must still fill, and the loading view must end up GONE rather
        // than stay shown.
        Ui.waitFor("the dates", () -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        assertEquals(View.GONE, detail.findViewById(R.id.activity_event_calendar_detail_loading_view).getVisibility());
        // The activity is torn down here because it was built by hand through its controller.
        screen.pause().stop().destroy();
    }

    @Test
    public void seatsPickedOnTheSeatPlanAreOrderedByTheirIds() {
        Shop.organizer();
        // VIP at 100 and Balcony at 50; two balcony seats make the total of 2 × 50 = 100 asserted
        // at the end.
        Event event = Shop.publish(new Shop.Seated(), "Opera Gala", 4, 1, Shop.tier("VIP", 100, 2), Shop.tier("Balcony", 50, 3));
        Shop.customer();
        EventDetailActivity detail = EventDetailTest.open(event.id);
        EventCalendarFragment calendar = book(detail);
        // The seat plan is the first child fragment of the first date page, and the test waits
        // until its WebView has been given data to load.
        Fragment seatPlan = page(calendar, 0).getChildFragmentManager().getFragments().get(0);
        WebView web = seatPlan.getView().findViewById(R.id.fragment_event_seat_plan_wv_content);
        Ui.waitFor("the seat plan", () -> shadowOf(web).getLastLoadData() != null);

        // What tapping the first two balcony seats of the drawn plan calls in the app.
        Matcher seat = Pattern.compile("<rect id=\"(\\d+)\"[^>]*class=\"seat\"[^>]*reservation_id = \"(\\d+)\" seat_data = \"(B\\d)\"")
                .matcher(shadowOf(web).getLastLoadData().data);
        // The regex captures, for each seat rect, its id (group 1), its reservation_id (group 2)
        // and a label of B plus one digit (group 3). The bridge registered under the name Android
        // gets them as reservation id, seat id and label.
        EventSeatPlanFragment.WebAppInterface bridge = (EventSeatPlanFragment.WebAppInterface) shadowOf(web).getJavascriptInterface("Android");
        List<Long> picked = new ArrayList<>();
        // Stops after two matches or when no seat matches; if the plan drew fewer than two balcony
        // seats, the size check below fails.
        for (int i = 0; i < 2 && seat.find(); i++) {
            bridge.addItemToCart(seat.group(2), seat.group(1), seat.group(3));
            picked.add(Long.valueOf(seat.group(1)));
        }
        assertEquals(2, picked.size());
        // 300 ms of looper time lets the UI updates that the bridge calls posted take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View notice = calendar.getView().findViewById(R.id.activity_event_calendar_detail_layout_noti_add_cart);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // The notice names the picked seats' tier and counts both seats.
        assertEquals("Balcony", Views.text(notice, R.id.activity_event_calendar_detail_noti_tv_ticket_type));
        assertEquals("2", Views.text(notice, R.id.activity_event_calendar_detail_noti_tv_quantity));
        RecyclerView summary = seatPlan.getView().findViewById(R.id.fragment_event_seat_plan_rv_reservation);
        // Row 1 of the summary holds the balcony line, with the seat labels joined by commas.
        assertEquals("B1,B2", Views.text(Views.row(summary, 1), R.id.reservation_seat_plan_item_tv_seats));

        // The bottom bar leads to checkout, where only the phone number is filled in before
        // ordering.
        calendar.getView().findViewById(R.id.activity_event_calendar_detail_layout_bottom).performClick();
        CheckoutActivity checkout = App.next(detail, CheckoutActivity.class);
        ((EditText) checkout.findViewById(R.id.txtPhoneNumber)).setText("+971501234567");
        App.click(checkout, R.id.btnCheckout);
        Ui.waitFor("the payment page", () -> shadowOf(checkout).peekNextStartedActivity() != null);
        App.next(checkout, PaymentActivity.class);

        // The order is taken as the first value in the server's orders table.
        JsonObject order = backend.server().store().table(OrderData.ORDERS).values().iterator().next();
        JsonArray seats = order.getAsJsonArray("details").get(0).getAsJsonObject().getAsJsonArray("seat_ids");
        // A JsonArray prints as [a,b] and a List as [a, b], so the commas are widened before
        // comparing. This checks the seat ids were sent in the order they were picked.
        assertEquals(picked.toString(), seats.toString().replace(",", ", "));
        assertEquals(100, order.get("total").getAsDouble(), 0.001);
    }

    @Test
    public void theFirstDateShownIsSelectedWhenEarlierDatesAreSoldOut() {
        Shop.organizer();
        // Salsa Week has one Standard tier at 20.
        Event event = Shop.publish(new Event(), "Salsa Week", 2, 3, Shop.tier("Standard", 20, 1));
        Accounts.customer("bob@example.com");
        // Another account orders the first date's first reservation before the customer signs in,
        // which sells out the earlier date.
        Shop.order(Shop.dates(event.id).get(0).reservations.get(0).reservation_id, 1);
        Shop.customer();
        EventDetailActivity detail = EventDetailTest.open(event.id);
        EventCalendarFragment calendar = book(detail);

        RecyclerView strip = calendar.getView().findViewById(R.id.activity_event_calendar_detail_rv_date);
        EventCalendarDateAdapter dates = (EventCalendarDateAdapter) strip.getAdapter();
        // Two dates are expected in the strip, and the first one shown is the selected one.
        assertEquals(2, dates.getItemCount());
        assertTrue(dates.getEventCalendarDates().get(0).isSelected);
        assertFalse(dates.getEventCalendarDates().get(1).isSelected);
    }
}
