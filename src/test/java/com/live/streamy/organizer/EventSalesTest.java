/*
 * Robolectric tests check an event's sales dashboard and its statistic fragment against sales
 * recorded on the Backend rule's server. Before each test the organizer signs up, a live event is
 * created, two purchases and two page views are recorded, and the event is re-read into the event
 * field that every test passes to the dashboard. The dashboard tests read the earnings, ticket
 * counts and the payment and visit charts, over the default range, over a picked two-day range and
 * in a device zone twelve hours from UTC. The statistic tests add EventStatisticFragment over the
 * dashboard and wait for its figures, once across a pause and resume.
 */
package com.live.streamy.organizer;

import static com.live.streamy.organizer.Hall.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.DataSet;
import com.live.streamy.R;
import com.live.streamy.events.dashboard.EventDashboardActivity;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.events.statistic.EventStatisticFragment;
import com.live.streamy.models.Event;
import com.live.streamy.network.ServerTask;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.view.PercentCircleView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Job 13: an event's sales dashboard and statistic card. Ann paid two 50s online, Bob one 100
 * cash on delivery, and Ann looked at the event's page twice. Nothing in the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class EventSalesTest {

    @Rule
    public final Backend backend = new Backend();

    private Event event;

    @Before
    public void sales() {
        Hall.signUp();
        Event created = Hall.liveEvent("Jazz Night", 50, 100);
        Hall.buy(backend.server(), "ann@example.com", "Ann", created.id, 0, 2);
        Hall.buy(backend.server(), "bob@example.com", "Bob", created.id, 1, 1, true);
        Hall.view(backend.server(), "ann@example.com", created.id);
        Hall.view(backend.server(), "ann@example.com", created.id);
        // Fetched again rather than reusing created, so the copy handed to the screens is the
        // server's event after the purchases and views.
        event = ServerTask.getInstance().getServices().getEventDetail(created.id).toBlocking().first();
    }

    /**
     * Returns the y value of a data set's final entry, today's in the charts below; the set must
     * hold at least one entry.
     */
    private static float last(DataSet<?> values) {
        return values.getEntryForIndex(values.getEntryCount() - 1).getY();
    }

    @Test
    public void theSalesDashboardShowsEarningsTicketTypesPaymentsAndVisitsOfTheChosenDays() throws Exception {
        EventDashboardActivity dashboard = Hall.start(EventDashboardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventDashboardActivity.class).putExtra("event", event));
        // Earnings of 200 are the two 50 tickets plus the one 100 ticket; waiting on this text
        // confirms the sales have loaded.
        Ui.waitFor("the sales", () -> "200".equals(text(dashboard, R.id.earning_tv)));
        assertEquals("Jazz Night", text(dashboard, R.id.textView));
        assertEquals("3 / 20\nTickets", text(dashboard, R.id.number_of_tickets_tv));
        // The circle's target percentage is a private field read by reflection; 3 sold of 20 gives
        // 3 / 20 × 100 = 15.
        java.lang.reflect.Field percent = PercentCircleView.class.getDeclaredField("mTargetValue");
        percent.setAccessible(true);
        assertEquals(15, percent.getFloat(dashboard.findViewById(R.id.ticket_sold_per_pcv)), 0.01);
        String types = Hall.texts(dashboard.findViewById(R.id.number_of_tickets_rv));
        assertTrue(types, types.contains("Tier 1") && types.contains("Tier 2"));

        BarChart payments = dashboard.findViewById(R.id.payement_method_barchart);
        LineChart visits = dashboard.findViewById(R.id.line_chart);
        // The charts fill in separately from the text figures, so the test waits until both hold
        // data.
        Ui.waitFor("the charts", () -> payments.getData() != null && visits.getData() != null);
        // The default range gives eight entries per set; on today's entry the first payment set
        // counts 1 and the second 2, lining up with the setup's one-ticket and two-ticket
        // purchases, and the visit set counts the two views.
        assertEquals(8, payments.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(1, last(payments.getData().getDataSetByIndex(0)), 0);
        assertEquals(2, last(payments.getData().getDataSetByIndex(1)), 0);
        assertEquals(2, last(visits.getData().getDataSetByIndex(0)), 0);

        // Picking yesterday and today and confirming must reload both charts with two entries
        // each; nothing was sold yesterday, so the second payment set goes from 0 to 2.
        App.click(dashboard, R.id.week_range_tv);
        Dialog range = ShadowDialog.getLatestDialog();
        DateRangeCalendarView calendar = range.findViewById(R.id.calendar_range_picker);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        calendar.selectDate(yesterday);
        calendar.selectDate(Calendar.getInstance());
        range.findViewById(R.id.button2).performClick();
        Ui.waitFor("the two days", () -> payments.getData().getDataSetByIndex(0).getEntryCount() == 2
                && visits.getData().getDataSetByIndex(0).getEntryCount() == 2);
        assertEquals(0, payments.getData().getDataSetByIndex(1).getEntryForIndex(0).getY(), 0);
        assertEquals(2, last(payments.getData().getDataSetByIndex(1)), 0);

        // The share button must open the event's detail screen with its id under event_id.
        App.click(dashboard, R.id.send_stories_to_friends_bt);
        Intent detail = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(event.id, detail.getLongExtra("event_id", 0));
    }

    @Test
    public void theDashboardCountsTodaysSalesAndVisitsOnADeviceOutsideUtc() {
        TimeZone home = TimeZone.getDefault();
        // Twelve hours off UTC, on the side where the device's date is not UTC's at this hour.
        boolean morning = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) < 12;
        // At 08:00 UTC the zone is Etc/GMT+12, which is UTC−12, where it is still 20:00 the day
        // before; at 15:00 UTC it is Etc/GMT-12, UTC+12, where it is already 03:00 the next day.
        // Today's counts must still come out as 2.
        TimeZone.setDefault(TimeZone.getTimeZone(morning ? "Etc/GMT+12" : "Etc/GMT-12"));
        try {
            EventDashboardActivity dashboard = Hall.start(EventDashboardActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), EventDashboardActivity.class).putExtra("event", event));
            BarChart payments = dashboard.findViewById(R.id.payement_method_barchart);
            LineChart visits = dashboard.findViewById(R.id.line_chart);
            Ui.waitFor("the charts", () -> payments.getData() != null && visits.getData() != null);
            assertEquals(2, last(payments.getData().getDataSetByIndex(1)), 0);
            assertEquals(2, last(visits.getData().getDataSetByIndex(0)), 0);
        } finally {
            TimeZone.setDefault(home);
        }
    }

    @Test
    public void theStatisticCardShowsTheEventsFigures() {
        // The fragment is added over the dashboard with a plain commit, so the test waits until
        // its sold-ticket view exists and shows 3.
        EventDashboardActivity host = Hall.start(EventDashboardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventDashboardActivity.class).putExtra("event", event));
        host.getFragmentManager().beginTransaction()
                .add(android.R.id.content, EventStatisticFragment.newInstance(event.id)).commit();
        Ui.waitFor("the figures", () -> host.findViewById(R.id.tv_ticket_sold) != null
                && "3".equals(text(host, R.id.tv_ticket_sold)));
        // Of the 20 tickets 3 are sold, leaving 17, and nobody showed up; for revenue and price
        // only the trailing number is compared.
        assertEquals("17", text(host, R.id.tv_ticket_available));
        assertEquals("0", text(host, R.id.tv_showed_up));
        assertTrue(text(host, R.id.tv_revenue).endsWith("200.0"));
        assertTrue(text(host, R.id.tv_price).endsWith("50.0"));
    }

    @Test
    public void theStatisticCardPausedBeforeItsFiguresArriveShowsThemOnResume() {
        // setup() takes the host through create, start and resume; commitNow attaches the fragment
        // before the pause and resume, and its figures must still appear once resumed.
        ActivityController<EventDashboardActivity> host = Robolectric.buildActivity(EventDashboardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventDashboardActivity.class).putExtra("event", event)).setup();
        host.get().getFragmentManager().beginTransaction()
                .add(android.R.id.content, EventStatisticFragment.newInstance(event.id)).commitNow();
        host.pause().resume();
        Ui.waitFor("the figures", () -> "3".equals(text(host.get(), R.id.tv_ticket_sold)));
        // setup() left the activity resumed, so its lifecycle is ended explicitly.
        host.pause().stop().destroy();
    }
}
