/*
 * Checks four pages of the venue dashboard against one fixed set of sales built before each test.
 * Each test opens the dashboard from a different settings button through Hall.dashboard, then
 * reads what that page shows once the stub server replies. The expected numbers follow from the
 * sales: 200 taken, 1,500 possible, 3 of 20 sold and 1 checked in.
 */
package com.live.streamy.organizer;

import static com.live.streamy.organizer.Hall.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.live.streamy.R;
import com.live.streamy.models.Event;
import com.live.streamy.models.SendDataForCheckInModel;
import com.live.streamy.network.ServerTask;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.invoice_detail.InvoiceDetailActivity;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.order.myorder.detail.MyOrderDetailActivity;
import com.live.streamy.ui.venue.dashboard.VenueDashboardActivity;
import com.live.streamy.ui.venue.dashboard.review_detail.ReviewDetailActivity;
import com.live.streamy.ui.venue.review.VenueReviewsFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.backend.SalesRoutes;

/**
 * Jobs 3, 7, 8 and 9: the venue dashboard's statistics, invoices, orders and reviews of an event
 * running now with two ticket types (50 and 100, 10 seats each), for which Ann bought two 50s and
 * Bob one 100; one of Ann's tickets is checked in.
 */
@RunWith(RobolectricTestRunner.class)
public class VenueDashboardTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * The settings screen opened in setUp; each test starts its dashboard from it.
     */
    private MainVenueActivity main;

    @Before
    public void sales() {
        Hall.signUpWithPasscode();
        Event event = Hall.liveEvent("Jazz Night", 50, 100);
        // Ann's ticket serials come back in a list. Her first ticket is checked in, which gives a
        // turn-out of 1 out of 3.
        List<String> ann = Hall.buy(backend.server(), "ann@example.com", "Ann", event.id, 0, 2);
        Hall.buy(backend.server(), "bob@example.com", "Bob", event.id, 1, 1);
        SendDataForCheckInModel.Ticket ticket = new SendDataForCheckInModel.Ticket();
        ticket.setSerialNo(ann.get(0));
        SendDataForCheckInModel checkIn = new SendDataForCheckInModel();
        checkIn.setTicket(ticket);
        // The check-in goes straight to the server API and blocks, so it is done before any screen
        // loads.
        ServerTask.getInstance().getServices().ticketCheckIn(checkIn).toBlocking().first();
        // Ann's four-star review is the text the reviews page and the review screen must show.
        SalesRoutes.addReview(backend.server().store(), backend.server().store().userByEmail("ann@example.com").id,
                event.id, 4, "Great sound");
        main = Hall.settings();
    }

    @Test
    public void theDashboardTabShowsTheMonthsRevenueTicketsAndTurnOut() {
        VenueDashboardActivity dashboard = Hall.dashboard(main, R.id.fragment_profile_btn_dashboard);
        TabLayout tabs = dashboard.findViewById(R.id.activity_venue_dashboard_tab_layout);
        // There are seven tabs, with passcode last at index 6.
        assertEquals(7, tabs.getTabCount());
        assertEquals(dashboard.getString(R.string.dash_board_passcode), tabs.getTabAt(6).getText().toString());
        View tickets = dashboard.findViewById(R.id.tsv_tickets);
        // 3/20 is Ann's 2 plus Bob's 1 sold, out of 20 seats.
        Ui.waitFor("the statistics", () -> Hall.texts(tickets).contains("3/20 tickets sold"));
        String revenue = Hall.texts(dashboard.findViewById(R.id.trv_total_revenue));
        // 200 = 2 × 50 + 1 × 100 taken; 1,500 = 10 × 50 + 10 × 100 if every seat sold.
        assertTrue(revenue, revenue.contains(" 200]") && revenue.contains(" 1,500]"));
        String turnOut = Hall.texts(dashboard.findViewById(R.id.tov_turn_out));
        // The turn-out shows the 1 checked-in ticket and the 3 sold.
        assertTrue(turnOut, turnOut.contains("[1]") && turnOut.contains("[3]"));
    }

    @Test
    public void theInvoiceOfTheMonthsSalesOpensWithItsAmounts() {
        VenueDashboardActivity dashboard = Hall.dashboard(main, R.id.fragment_profile_btn_invoice);
        // The invoice row exists only after the month's invoice has arrived, so its presence is
        // the wait condition.
        Ui.waitFor("the invoice", () -> dashboard.findViewById(R.id.invoice_child_item_container) != null);
        assertEquals("Jazz Night", text(dashboard, R.id.invoice_child_item_tv_event_name));
        App.click(dashboard, R.id.invoice_child_item_container);
        InvoiceDetailActivity invoice = App.next(dashboard, InvoiceDetailActivity.class);
        // Gross 200 minus a fee of 10 leaves an income of 190.
        assertEquals("3", text(invoice, R.id.activity_invoice_detail_tv_ticket_sold));
        assertTrue(text(invoice, R.id.activity_invoice_detail_tv_gross_total).endsWith(" 200"));
        assertTrue(text(invoice, R.id.activity_invoice_detail_tv_fee).endsWith(" 10"));
        assertTrue(text(invoice, R.id.activity_invoice_detail_tv_income).endsWith(" 190"));
    }

    @Test
    public void theOrdersTabListsTheBuyersAndAnOrderOpensWithItsTickets() {
        VenueDashboardActivity dashboard = Hall.dashboard(main, R.id.fragment_profile_btn_orders);
        RecyclerView orders = dashboard.findViewById(R.id.lvOrders);
        // There are two orders, one per buyer. The row count is awaited first, then the rows'
        // text.
        Ui.waitFor("the orders", () -> orders.getAdapter().getItemCount() == 2);
        Ui.waitFor("the rows", () -> Hall.texts(orders).contains("Ann Buyer"));
        // Bob bought second but is listed first, so row 1 is Ann's order with her two 50 tickets.
        assertTrue(Hall.texts(orders), Hall.texts(orders).indexOf("Bob Buyer") < Hall.texts(orders).indexOf("Ann Buyer"));
        Ui.tapRow(orders, 1);
        MyOrderDetailActivity order = App.next(dashboard, MyOrderDetailActivity.class);
        assertEquals("Blue Hall", text(order, R.id.activity_my_order_detail_tv_venue_name));
        RecyclerView lines = order.findViewById(R.id.rv_list_ticket);
        Ui.waitFor("the order's tickets", () -> Hall.texts(lines).contains("Jazz Night"));
        assertTrue(Hall.texts(lines), Hall.texts(lines).contains("2 x "));
    }

    @Test
    public void theReviewsTabAndTheReviewScreenShowTheVenuesReviews() {
        VenueDashboardActivity dashboard = Hall.dashboard(main, R.id.fragment_profile_btn_review);
        View reviews = Hall.page(dashboard, VenueReviewsFragment.class);
        Ui.waitFor("the review", () -> Hall.texts(reviews).contains("Great sound"));
        // With one review present, the empty-state layout must be gone.
        assertEquals(View.GONE, reviews.findViewById(R.id.fragment_venue_review_layout_empty).getVisibility());

        // The review screen is started directly; the (1) in its title matches the single review.
        ReviewDetailActivity detail = Hall.start(ReviewDetailActivity.class,
                new android.content.Intent(dashboard, ReviewDetailActivity.class));
        Ui.waitFor("the review", () -> Hall.texts(detail.findViewById(R.id.fl_container)).contains("Ann Buyer"));
        assertTrue(text(detail, R.id.tv_title).contains("(1)"));
    }
}
