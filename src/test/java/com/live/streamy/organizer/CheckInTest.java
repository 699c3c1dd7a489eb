/*
 * Robolectric tests of door check-in, covering the profile's statistics screen, the buyer search
 * and order details, the QR scanner and the ticket review screen, all against the Backend rule's
 * server. Each test signs up through Hall, creates a live event and buys tickets on the server,
 * then works the screens and confirms results by reading the tickets table directly through
 * status. statistics opens the statistics screen from the profile tab and waits until it shows
 * either an event name or its empty layout. percent reads the circle view's target value by
 * reflection. The failure cases stop the server or point the app at a MockWebServer gateway, then
 * wait for the error toast.
 */
package com.live.streamy.organizer;

import static com.live.streamy.organizer.Hall.text;
import static com.live.streamy.organizer.Hall.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.live.streamy.R;
import com.live.streamy.events.checkInStatistics.CheckInStatisticsActivity;
import com.live.streamy.events.checkInStatistics.OrderCheckingActivity;
import com.live.streamy.events.checkInStatistics.OrderCheckingDetailsActivity;
import com.live.streamy.events.checkInStatistics.model.TicketSearchDetailsModel;
import com.live.streamy.models.Event;
import com.live.streamy.network.ServerTask;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.qrcode_reader.QRScannerActivity;
import com.live.streamy.ui.qrcode_reader.ReviewTicketDetailActivity;
import com.live.streamy.ui.view.PercentCircleView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import stubs.backend.BackendServer;

/**
 * Jobs 10 and 11: checking tickets in at the door, by searching the buyer from the profile's
 * check-in statistics or by scanning the ticket's QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Scans every ticket under the store's lock for the matching serial_no and returns its status
     * text, e.g. available or used; an unknown serial throws AssertionError rather than returning
     * null.
     */
    private String status(String serial) {
        synchronized (backend.server().store()) {
            for (com.google.gson.JsonObject ticket : backend.server().store().table("tickets").values()) {
                if (serial.equals(ticket.get("serial_no").getAsString())) return ticket.get("status").getAsString();
            }
        }
        throw new AssertionError("no ticket " + serial);
    }

    private static float percent(CheckInStatisticsActivity statistics) throws Exception {
        // Reads the private mTargetValue field by reflection; renaming that field makes this throw
        // NoSuchFieldException.
        java.lang.reflect.Field value = PercentCircleView.class.getDeclaredField("mTargetValue");
        value.setAccessible(true);
        return value.getFloat(statistics.findViewById(R.id.pcv_tickets_percent));
    }

    private static CheckInStatisticsActivity statistics() {
        MainVenueActivity main = App.main();
        App.tab(main, 4);
        App.click(main, R.id.fragment_public_profile_order_checking_btn);
        CheckInStatisticsActivity statistics = App.next(main, CheckInStatisticsActivity.class);
        // Waits for either outcome, since waiting only for the name would hang when the event has
        // no tickets.
        Ui.waitFor("the statistics", () -> !text(statistics, R.id.event_name_tv).isEmpty()
                || statistics.findViewById(R.id.no_tickets_avaiable_layout).getVisibility() == View.VISIBLE);
        return statistics;
    }

    @Test
    public void aBuyerFoundByNameIsCheckedInAndTheStatisticsCountIt() throws Exception {
        Hall.signUp();
        Event event = Hall.liveEvent("Jazz Night", 50, 100);
        // These two purchases give three tickets in all, matching the 0/3 asserted below.
        Hall.buy(backend.server(), "ann@example.com", "Ann", event.id, 0, 2);
        List<String> bob = Hall.buy(backend.server(), "bob@example.com", "Bob", event.id, 1, 1);
        CheckInStatisticsActivity statistics = statistics();
        assertEquals("Jazz Night", text(statistics, R.id.event_name_tv));
        assertEquals("0/3", text(statistics, R.id.total_tickets_tv));

        App.click(statistics, R.id.order_checking_tv);
        OrderCheckingActivity search = App.next(statistics, OrderCheckingActivity.class);
        // A name that matches no buyer must show the no-result label.
        type(search, R.id.activity_blog_search_ed_search_name, "nobody");
        Ui.waitFor("no result", () -> search.findViewById(R.id.no_result_tv).getVisibility() == View.VISIBLE);
        type(search, R.id.activity_blog_search_ed_search_name, "bob");
        RecyclerView orders = search.findViewById(R.id.ticket_search_rv);
        // The adapter is checked for null first, since the list may have none until a search
        // answers.
        Ui.waitFor("Bob's order", () -> orders.getAdapter() != null && Hall.texts(orders).contains("Bob Buyer"));
        assertEquals(1, orders.getAdapter().getItemCount());
        View row = orders.getLayoutManager().findViewByPosition(0);
        // Called directly so the started intent can be taken and its serialized order checked; the
        // row click below starts the details screen again for real.
        search.goToDetails(row);
        Intent detailsIntent = shadowOf(search).getNextStartedActivity();
        TicketSearchDetailsModel.Order order = (TicketSearchDetailsModel.Order) detailsIntent.getSerializableExtra("data");
        assertEquals("bob@example.com", order.getEmail());

        row.performClick();
        OrderCheckingDetailsActivity details = App.next(search, OrderCheckingDetailsActivity.class);
        assertEquals("Bob Buyer", text(details, R.id.name_tv));
        RecyclerView tickets = details.findViewById(R.id.ticket_details_rv);
        Ui.waitFor("Bob's ticket", () -> Hall.texts(tickets).contains(bob.get(0)));
        View checkIn = details.findViewById(R.id.check_in_bt);
        assertEquals(View.VISIBLE, checkIn.getVisibility());
        checkIn.performClick();
        // The check-in button hides once the server accepts the check-in.
        Ui.waitFor("the check-in", () -> checkIn.getVisibility() == View.GONE);
        assertEquals("used", status(bob.get(0)));

        CheckInStatisticsActivity again = statistics();
        assertEquals("1/3", text(again, R.id.total_tickets_tv));
        // One of three used is 33.33 percent, and with a zero delta this passes only if the target
        // is exactly 33.0, a whole percent with the fraction dropped.
        assertEquals(33, percent(again), 0);
    }

    @Test
    public void aSearchWithoutResultsClearsTheEarlierOrders() {
        Hall.signUp();
        Event event = Hall.liveEvent("Jazz Night", 50);
        Hall.buy(backend.server(), "bob@example.com", "Bob", event.id, 0, 1);
        CheckInStatisticsActivity statistics = statistics();
        App.click(statistics, R.id.order_checking_tv);
        OrderCheckingActivity search = App.next(statistics, OrderCheckingActivity.class);
        RecyclerView orders = search.findViewById(R.id.ticket_search_rv);
        type(search, R.id.activity_blog_search_ed_search_name, "bob");
        // A count of one proves the first search filled the list before the empty one runs.
        Ui.waitFor("Bob's order", () -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
        type(search, R.id.activity_blog_search_ed_search_name, "nobody");
        Ui.waitFor("no result", () -> search.findViewById(R.id.no_result_tv).getVisibility() == View.VISIBLE);
        // The earlier order must be removed from the adapter, not just hidden behind the no-result
        // label.
        assertEquals(0, orders.getAdapter().getItemCount());
    }

    @Test
    public void aSearchThatFailsSaysSo() {
        Hall.signUp();
        Hall.liveEvent("Jazz Night", 50);
        CheckInStatisticsActivity statistics = statistics();
        App.click(statistics, R.id.order_checking_tv);
        OrderCheckingActivity search = App.next(statistics, OrderCheckingActivity.class);
        // The server stops after the search screen opens, so the next search request fails and
        // must surface as a toast.
        backend.server().shutdown();
        type(search, R.id.activity_blog_search_ed_search_name, "bob");
        Ui.waitFor("the failure", () -> App.lastToast() != null);
    }

    @Test
    public void anEventWithoutSalesShowsItsTicketTypesAtZeroPercent() throws Exception {
        Hall.signUp();
        Hall.liveEvent("Jazz Night", 50, 100);
        CheckInStatisticsActivity statistics = statistics();
        // With nothing sold the total reads 0/0, and the zero-delta check requires a percent of
        // exactly 0, not NaN.
        assertEquals("0/0", text(statistics, R.id.total_tickets_tv));
        assertEquals(0, percent(statistics), 0);
        // The second tier's row is listed even though it has no sales.
        Ui.waitFor("the ticket types", () -> Hall.texts(statistics.findViewById(R.id.ticket_details_rv)).contains("Tier 2"));
    }

    @Test
    public void aScannedTicketIsShownAndCheckedInOnceAndOtherCodesAreRefused() {
        Hall.signUp();
        Event event = Hall.liveEvent("Jazz Night", 50);
        String serial = Hall.buy(backend.server(), "ann@example.com", "Ann", event.id, 0, 1).get(0);
        QRScannerActivity scanner = Hall.start(QRScannerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QRScannerActivity.class));
        QRCodeReaderView camera = scanner.findViewById(R.id.scannerView);

        // A decoded code that is not a ticket payload shows the failed layout, and back returns
        // the scanner to scanning.
        camera.onCodeDecoded("https://example.com/menu");
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.activity_qr_scanner_layout_scan_result_failed).getVisibility());
        App.click(scanner, R.id.activity_qr_scanner_btn_back);

        // A ticket's code is a JSON object carrying its serial_no.
        String code = "{\"serial_no\":\"" + serial + "\"}";
        camera.onCodeDecoded(code);
        Ui.waitFor("the ticket", () -> "Jazz Night".equals(text(scanner, R.id.activity_qr_scanner_tv_event_name)));
        assertEquals("available", text(scanner, R.id.activity_qr_scanner_ticket_tv_status));
        App.click(scanner, R.id.activity_qr_scanner_btn_success_check_in);
        Ui.waitFor("the check-in", () -> "Check-in Success".equals(App.lastToast()));
        assertEquals("used", status(serial));

        // A second scan after check-in shows the status as used, and pressing check-in then only
        // gives the refusal toast naming the serial.
        camera.onCodeDecoded(code);
        Ui.waitFor("the used ticket", () -> "used".equals(text(scanner, R.id.activity_qr_scanner_ticket_tv_status)));
        App.click(scanner, R.id.activity_qr_scanner_btn_success_check_in);
        Ui.waitFor("the refusal", () -> ("Ticket " + serial + " was used already").equals(App.lastToast()));

        camera.onCodeDecoded(code);
        Ui.waitFor("the ticket", () -> scanner.findViewById(R.id.activity_qr_scanner_layout_scan_result_success).getVisibility() == View.VISIBLE);
        // The server stops after the ticket is shown, so only the check-in request itself fails.
        backend.server().shutdown();
        App.click(scanner, R.id.activity_qr_scanner_btn_success_check_in);
        Ui.waitFor("the failure", () -> "Check-in failed".equals(App.lastToast()));
    }

    @Test
    public void aCheckInRefusedByAGatewayIsReportedAsFailed() throws Exception {
        Hall.signUp();
        Event event = Hall.liveEvent("Jazz Night", 50);
        String serial = Hall.buy(backend.server(), "ann@example.com", "Ann", event.id, 0, 1).get(0);
        QRScannerActivity scanner = Hall.start(QRScannerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QRScannerActivity.class));
        QRCodeReaderView camera = scanner.findViewById(R.id.scannerView);
        camera.onCodeDecoded("{\"serial_no\":\"" + serial + "\"}");
        Ui.waitFor("the ticket", () -> "Jazz Night".equals(text(scanner, R.id.activity_qr_scanner_tv_event_name)));

        // A gateway in front of the server answers with its own page.
        MockWebServer gateway = new MockWebServer();
        // A 502 whose body is HTML rather than the JSON the app expects.
        gateway.enqueue(new MockResponse().setResponseCode(502).setBody("<html><body>Bad Gateway</body></html>"));
        gateway.start();
        // Points the app's base-URL property at the gateway and clears the cached ServerTask, so
        // the check-in request goes to the gateway.
        System.setProperty(BackendServer.APP_URL_PROPERTY, gateway.url("/").toString());
        ServerTask.clearOrResetServerTask();
        try {
            App.click(scanner, R.id.activity_qr_scanner_btn_success_check_in);
            Ui.waitFor("the failure", () -> "Check-in failed".equals(App.lastToast()));
        } finally {
            // The gateway shuts down even when the wait times out.
            gateway.shutdown();
        }
        // The check-in never reached the backend, so its ticket stays available.
        assertEquals("available", status(serial));
    }

    @Test
    public void aReviewedTicketIsCheckedInAndAUsedOneOnlyCloses() {
        Hall.signUp();
        Event event = Hall.liveEvent("Jazz Night", 50);
        List<String> serials = Hall.buy(backend.server(), "ann@example.com", "Ann", event.id, 0, 2);
        ReviewTicketDetailActivity review = Hall.start(ReviewTicketDetailActivity.class,
                ReviewTicketDetailActivity.getIntent(RuntimeEnvironment.getApplication(), serials.get(0)));
        // The button label tells the states apart: Check in for an unused ticket, OK for a used
        // one.
        Ui.waitFor("the ticket", () -> "Check in".equals(text(review, R.id.activity_review_ticket_detail_btn_check_in)));
        assertEquals("Ann Buyer", text(review, R.id.activity_review_ticket_detail_tv_full_name));
        assertEquals("Blue Hall", text(review, R.id.activity_review_ticket_detail_tv_venue_name));
        App.click(review, R.id.activity_review_ticket_detail_btn_check_in);
        // Success finishes the screen; only the first of the two serials turns to used.
        Ui.waitFor("the check-in", review::isFinishing);
        assertEquals("Ticket checkin success", App.lastToast());
        assertEquals("used", status(serials.get(0)));
        assertEquals("available", status(serials.get(1)));

        ReviewTicketDetailActivity used = Hall.start(ReviewTicketDetailActivity.class,
                ReviewTicketDetailActivity.getIntent(RuntimeEnvironment.getApplication(), serials.get(0)));
        Ui.waitFor("the used ticket", () -> "OK".equals(text(used, R.id.activity_review_ticket_detail_btn_check_in)));
        App.click(used, R.id.activity_review_ticket_detail_btn_check_in);
        // For a used ticket the button only closes the screen, which is checked at once with no
        // wait.
        assertTrue(used.isFinishing());
    }
}
