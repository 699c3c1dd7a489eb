/*
 * Runs the older booking screens by hand, wired together the way their own code connects them. The
 * date list fragment is swapped into the detail screen, and its buy button's recorded intent is
 * launched as the date screen. On that screen, adding a Standard ticket must reach the cart. The
 * ticket screen is started bare and given a `ResAdapter` over the first date's reservations.
 */
package com.live.streamy.buying;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.events.ResAdapter;
import com.live.streamy.events.TicketEventDetailActivity;
import com.live.streamy.events.detail.EventCalendarDetailActivity;
import com.live.streamy.events.detail.EventCalendarFragment;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.events.detail.EventDetailEventCalendarFragment;
import com.live.streamy.models.Event;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older booking screens nothing starts (EventDetailEventCalendarFragment →
 * EventCalendarDetailActivity, TicketEventDetailActivity with ResAdapter), run the way their
 * code joins them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class OlderCopiesTest {

    /**
     * Each test gets its own backend, holding the event published in setup.
     */
    @Rule
    public final Backend backend = new Backend();

    private Event jazz;

    /**
     * The organizer publishes Jazz Night first; the customer then signs in, so every screen is
     * seen by a buyer.
     */
    @Before
    public void publish() {
        Shop.organizer();
        jazz = Shop.jazzNight();
        Shop.customer();
    }

    @Test
    public void theDateListOpensTheDateScreenWhoseTicketsGoToTheCart() {
        EventDetailActivity detail = EventDetailTest.open(jazz.id);
        // `commitNow` attaches the date list synchronously, so its recycler can be looked up on
        // the next line.
        detail.getSupportFragmentManager().beginTransaction().replace(R.id.activity_event_detail_content_container,
                EventDetailEventCalendarFragment.newIntance(jazz), EventDetailEventCalendarFragment.TAG).commitNow();
        RecyclerView dates = detail.findViewById(R.id.fragment_event_detail_event_calendar_rv_ticket);
        App.tap(Views.row(dates, 0).findViewById(R.id.event_calendar_btn_buy));

        Intent open = shadowOf(detail).getNextStartedActivity();
        // The buy button of the first date row must pass page 0 to the date screen.
        assertEquals(0, open.getIntExtra(EventCalendarDetailActivity.PAGE_ID, -1));
        // The date screen is launched from the intent the buy button recorded, as the app would
        // launch it.
        EventCalendarDetailActivity screen = App.start(EventCalendarDetailActivity.class, open);
        EventCalendarFragment calendar = (EventCalendarFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(EventCalendarFragment.TAG);
        // Row 1 is the Standard tier; adding one ticket must bring the cart total to exactly its
        // price of 40 and show the added-to-cart notice.
        View standard = BookingTest.ticketRow(calendar, 1);
        App.tap(standard.findViewById(R.id.reservation_item_btn_add));
        assertEquals(40, DatabaseManager.getInstance().getTotalPriceInCart(), 0.001);
        assertEquals(View.VISIBLE, calendar.getView().findViewById(R.id.activity_event_calendar_detail_layout_noti_add_cart)
                .getVisibility());
    }

    @Test
    public void theTicketScreenListsADatesTicketsWithResAdapter() {
        TicketEventDetailActivity screen = App.start(TicketEventDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketEventDetailActivity.class));
        RecyclerView tickets = screen.findViewById(R.id.activity_ticket_event_detail_rv_ticket);
        // The screen is started with no extras, so the adapter is set by hand over the first
        // date's reservations.
        tickets.setAdapter(new ResAdapter(Shop.dates(jazz.id).get(0).reservations, jazz, screen));
        View standard = Views.row(tickets, 1);
        assertEquals("Standard", Views.text(standard, R.id.reservation_item_tv_name));
        assertEquals("AED 40", Views.text(standard, R.id.reservation_item_tv_price));
        assertEquals(View.VISIBLE, standard.findViewById(R.id.reservation_item_layout_add_sub).getVisibility());
    }
}
