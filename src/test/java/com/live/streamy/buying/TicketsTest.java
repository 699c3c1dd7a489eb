/*
 * Drives the buyer's ticket and order-history screens under Robolectric against the test backend,
 * from purchases made through the app's own services. Each test starts from a published Jazz Night
 * and a signed-in customer. It buys with Shop.order and Shop.pay, then reads the backend store's
 * ticket table for the serial numbers the screens should show. Before reading a screen it waits
 * for its loading bar to go away, or for a list row to be laid out. The tests check the empty
 * state, then tickets after purchase and check-in, after a saved-state restore and after a failed
 * load, then the order history.
 */
package com.live.streamy.buying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.models.Event;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.mainscreen.adapter.BaseFragmentPagerAdapter;
import com.live.streamy.ui.my_ticket.MyTicketActivity;
import com.live.streamy.ui.my_ticket.MyTicketItemFragment;
import com.live.streamy.ui.order.history.OrderHistoryActivity;
import com.live.streamy.ui.order.history.detail.OrderHistoryDetailActivity;
import com.live.streamy.ui.order.history.ticket.TicketDetailActivity;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;

import stubs.backend.OrderData;
import stubs.backend.Store;

/**
 * The buyer's tickets (profile → MyTicketActivity, unused and used) and order history
 * (OrderHistoryActivity → OrderHistoryDetailActivity → TicketDetailActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class TicketsTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own Backend. Its
     * server's store is where the tests read tickets, check them in and end sessions.
     */
    @Rule
    public final Backend backend = new Backend();

    private Event jazz;

    @Before
    public void publish() {
        // The order matters: jazzNight publishes as whoever is signed in, so the organizer must be
        // signed in first. customer() comes last so that the app's session during the test is the
        // customer's.
        Shop.organizer();
        jazz = Shop.jazzNight();
        Shop.customer();
    }

    /** Buys and pays two Standard tickets; returns the payment URL. */
    private String buyTwoStandard() throws IOException {
        // Index 1 is the second tier jazzNight passes, Standard at 40; the unused-ticket check
        // later expects "AED 40". The two seats become two tickets in the store.
        String url = Shop.order(Shop.dates(jazz.id).get(0).reservations.get(1).reservation_id, 2);
        // Without this call the order stays unpaid, which the history test shows as
        // pending_payment.
        Shop.pay(url);
        return url;
    }

    private static MyTicketActivity myTickets(MainVenueActivity main) {
        // App.next picks up the activity the button started.
        App.click(main, R.id.fragment_public_profile_detail_btn_my_ticket);
        // The loading bar also goes away when the load fails, as aFailedTicketLoadStopsTheSpinner
        // relies on, so this wait ends on both outcomes.
        MyTicketActivity tickets = App.next(main, MyTicketActivity.class);
        Ui.waitFor("the tickets", () -> tickets.findViewById(R.id.loadingBar).getVisibility() == View.GONE);
        return tickets;
    }

    /** The tab page shown (unused or used). */
    private static View page(MyTicketActivity tickets, int tab) {
        // The tab is selected through the TabLayout, as a tap would do.
        ViewPager pages = tickets.findViewById(R.id.fragment_my_ticket_vp_content);
        ((TabLayout) tickets.findViewById(R.id.fragment_my_ticket_tab_layout)).getTabAt(tab).select();
        // Running the queued main-thread work lets the selected page's fragment build its view
        // before getView is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((BaseFragmentPagerAdapter) pages.getAdapter()).getItem(tab).getView();
    }

    private static MyTicketItemFragment onlyTicket(MyTicketActivity tickets, int tab) {
        // Each tab page is a fragment holding its own inner pager of ticket fragments.
        Fragment content = ((BaseFragmentPagerAdapter) ((ViewPager) tickets.findViewById(R.id.fragment_my_ticket_vp_content))
                .getAdapter()).getItem(tab);
        // The inner pager must hold exactly one ticket, so the first child fragment is that
        // ticket.
        assertEquals(1, ((ViewPager) content.getView().findViewById(R.id.fragment_my_ticket_vp_content_viewpager)).getAdapter().getCount());
        return (MyTicketItemFragment) content.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void myTicketsShowTheUnusedAndTheUsedTickets() throws IOException {
        MainVenueActivity main = App.main();
        // Tab 4 is the one whose screen holds the my-ticket button that myTickets clicks.
        App.tab(main, 4);
        MyTicketActivity none = myTickets(main);
        // Before any purchase, both the unused and the used page show their empty layout.
        assertEquals(View.VISIBLE, page(none, 0).findViewById(R.id.fragment_my_ticket_vp_layout_empty).getVisibility());
        assertEquals(View.VISIBLE, page(none, 1).findViewById(R.id.fragment_my_ticket_vp_layout_empty).getVisibility());

        buyTwoStandard();
        Store store = backend.server().store();
        // The store is changed while its lock is held, so other code that synchronizes on the
        // store never sees it halfway through.
        synchronized (store) {
            // The check-in goes to the first value the table yields; the checks below take that to
            // be ticket 1, leaving ticket 2 unused.
            OrderData.checkIn(store.table(OrderData.TICKETS).values().iterator().next());
        }
        // The screen is opened again so that it loads the tickets bought and checked in after the
        // first visit.
        MyTicketActivity tickets = myTickets(main);
        page(tickets, 0);
        View unused = onlyTicket(tickets, 0).getView();
        JsonObject ticket = store.table(OrderData.TICKETS).get(2L);
        assertEquals(ticket.get("serial_no").getAsString(), Views.text(unused, R.id.tv_ticket_number));
        assertEquals("Ann Lee", Views.text(unused, R.id.fragment_my_ticket_item_tv_customer_name));
        assertEquals("Jazz Night", Views.text(unused, R.id.fragment_my_ticket_item_tv_event_name));
        assertEquals("AED 40", Views.text(unused, R.id.tv_price));
        // publish set 19:00 at +04:00, so moved to that offset the expected text reads like
        // "19:00, 12 May 2024 - 22:00, 12 May 2024".
        DateTime start = new DateTime(jazz.startTime).withZone(DateTimeZone.forOffsetHours(4));
        assertEquals(start.toString("HH:mm, d MMM yyyy") + " - " + start.plusHours(3).toString("HH:mm, d MMM yyyy"),
                Views.text(unused, R.id.fragment_my_event_ticket_item_time));

        page(tickets, 1);
        View used = onlyTicket(tickets, 1).getView();
        // The checked-in ticket 1 is the one on the used page.
        assertEquals(store.table(OrderData.TICKETS).get(1L).get("serial_no").getAsString(),
                Views.text(used, R.id.tv_ticket_number));
    }

    @Test
    public void myTicketsShowTheirTicketAgainAfterTheAppIsRestored() throws IOException {
        // One Standard seat is bought and paid here, so the store holds ticket 1 only.
        Shop.pay(Shop.order(Shop.dates(jazz.id).get(0).reservations.get(1).reservation_id, 1));
        MainVenueActivity main = App.main();
        App.tab(main, 4);
        App.click(main, R.id.fragment_public_profile_detail_btn_my_ticket);
        // The started intent is kept so that both the first and the rebuilt activity open exactly
        // as the button opened them.
        Intent open = shadowOf(main).getNextStartedActivity();
        // The activity is built by hand, not through App.next, so that the test can drive it
        // through its whole lifecycle.
        ActivityController<MyTicketActivity> killed = Robolectric.buildActivity(MyTicketActivity.class, open).setup();
        Ui.waitFor("the tickets", () -> killed.get().findViewById(R.id.loadingBar).getVisibility() == View.GONE);
        Bundle state = new Bundle();
        // State is saved after stop and before destroy, as the system does when it kills a stopped
        // screen.
        killed.pause().stop().saveInstanceState(state).destroy();

        // The process is gone: the screen comes back from its state as the system keeps it, in a parcel.
        Parcel parcel = Parcel.obtain();
        // Writing the bundle into a parcel and reading it back makes every saved value go through
        // marshalling; state that cannot survive it fails here.
        parcel.writeBundle(state);
        // Rewinds the parcel to its start, since readBundle reads from the current position, which
        // is the end after writing.
        parcel.setDataPosition(0);
        MyTicketActivity tickets = Robolectric.buildActivity(MyTicketActivity.class, open)
                .setup(parcel.readBundle(MyTicketActivity.class.getClassLoader())).get();
        Ui.waitFor("the tickets", () -> tickets.findViewById(R.id.loadingBar).getVisibility() == View.GONE);
        String serial = backend.server().store().table(OrderData.TICKETS).get(1L).get("serial_no").getAsString();
        // Ui.texts gives each text in brackets, so the serial is looked for as "[serial]".
        assertTrue(Ui.texts(tickets.getWindow().getDecorView()).contains("[" + serial + "]"));
    }

    @Test
    public void aFailedTicketLoadStopsTheSpinner() {
        MainVenueActivity main = App.main();
        App.tab(main, 4);
        // The server drops the customer's sessions while the app still holds its tokens, so the
        // ticket request fails.
        Accounts.endSessions(backend.server().store(), Shop.CUSTOMER);
        MyTicketActivity tickets = myTickets(main);
        // No pages in the pager means no ticket fragment was built from the failed reply.
        assertEquals(0, ((ViewPager) tickets.findViewById(R.id.fragment_my_ticket_vp_content)).getAdapter().getCount());
    }

    @Test
    public void orderHistoryListsTheOrdersWithTheirLinesAndTickets() throws IOException {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderHistoryActivity.class);
        OrderHistoryActivity empty = App.start(OrderHistoryActivity.class, open);
        // Opened before any purchase, the history shows its empty view.
        Ui.waitFor("the empty history", () -> empty.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);

        buyTwoStandard();
        // This VIP order is left unpaid. It was placed after the paid one, and the checks below
        // find it in row 0.
        Shop.order(Shop.dates(jazz.id).get(0).reservations.get(0).reservation_id, 1);
        OrderHistoryActivity history = App.start(OrderHistoryActivity.class, open);
        RecyclerView orders = history.findViewById(R.id.lvOrders);
        assertTrue(Ui.texts(Views.row(orders, 0)).contains("[pending_payment]"));
        assertTrue(Ui.texts(Views.row(orders, 1)).contains("[paid]"));

        Ui.tapRow(orders, 1);
        // The detail screen is started from the exact intent the tapped row sent.
        Intent detailIntent = shadowOf(history).getNextStartedActivity();
        OrderHistoryDetailActivity detail = App.start(OrderHistoryDetailActivity.class, detailIntent);
        // This field shows the organizer's name, not the event's.
        assertEquals("Marina Hall", Views.text(detail, R.id.tv_event_name));
        assertEquals("2", Views.text(detail, R.id.tv_event_total_ticket));
        assertEquals("[paid]", Views.text(detail, R.id.tv_event_status));
        RecyclerView lines = detail.findViewById(R.id.rv_list_ticket);
        Ui.waitFor("the order's lines", () -> detail.findViewById(R.id.loadingBar).getVisibility() == View.GONE);
        // Two rows are expected; row 1 is the paid Standard line with its two seats.
        assertEquals(2, lines.getAdapter().getItemCount());
        String line = Ui.texts(Views.row(lines, 1));
        assertTrue(line, line.contains("[Jazz Night]") && line.contains("[Ann Lee | ann@example.com]") && line.contains("x2"));

        // Until its lines arrive, the order shows its tickets, and a ticket opens its detail.
        OrderHistoryDetailActivity tickets = Robolectric.buildActivity(OrderHistoryDetailActivity.class, detailIntent)
                .create().start().visible().get();
        // Only one idle of the main looper runs, and the loading bar is not waited for, so the
        // list is read in the state it shows before the order's lines arrive.
        shadowOf(Looper.getMainLooper()).idle();
        Views.row(tickets.findViewById(R.id.rv_list_ticket), 1).performClick();
        TicketDetailActivity ticket = App.next(tickets, TicketDetailActivity.class);
        assertEquals("Jazz Night", Views.text(ticket, R.id.tv_event_name));
        assertEquals("Ann Lee", Views.text(ticket, R.id.tv_full_name));
        // A paid ticket that has not been checked in shows as "available".
        assertEquals("available", Views.text(ticket, R.id.tv_ticket_status));
        // The price here is shown without the currency that the my-tickets screen puts before it.
        assertEquals("40", Views.text(ticket, R.id.tv_ticket_price));
    }
}
