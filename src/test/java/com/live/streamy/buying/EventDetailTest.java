/*
 * Drives the event detail screen end to end against a per-test backend. The setup publishes Jazz
 * Night as an organizer with two price tiers and two photos. Each test then signs in as a
 * customer, or acts as none, and opens the screen from the home carousel or straight from an
 * intent. Tests edit the backend store directly to simulate changes made elsewhere, such as a
 * rename, a closed status or a deletion. They then check what the screen shows, which intents it
 * starts, and which rows the server tables hold. `open` is static so the older booking screen
 * tests can reuse it.
 */
package com.live.streamy.buying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.live.streamy.R;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.events.detail.EventInformationFragment;
import com.live.streamy.events.galleryviewer.GalleryViewerActivity;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventPricing;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.mainscreen.story.StoryFragment;
import com.live.streamy.ui.user_favourite.ListUserFavouriteFragment;
import com.live.streamy.ui.venue.detail.GalleryViewFragment;
import com.live.streamy.ui.venue.detail.VenueDetailActivity;
import com.live.streamy.utility.AppPreferences;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One event's screen (EventDetailActivity): its details, like, share, calendar, route, the
 * organizer's page with its photos, refresh and the failures it reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class EventDetailTest {

    /**
     * Each test gets its own backend; `backend.server().store()` exposes its tables, which the
     * tests read and also edit to simulate changes made elsewhere.
     */
    @Rule
    public final Backend backend = new Backend();

    private long organizerId;
    /**
     * The Jazz Night event published in setup, whose id and start time the assertions compare
     * against.
     */
    private Event event;

    /** Jazz Night, 18+, VIP 100 and Standard 40 sold at 30, with two photos. */
    @Before
    public void publish() {
        // Taps on events are dropped within a second of the last one, on a clock that restarts
        // with each test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The setup publishes as the organizer; tests that need a buyer call `Shop.customer()`
        // afterwards.
        organizerId = Shop.organizer();
        Event draft = new Event();
        draft.ageRetricted = 18;
        EventPricing standard = Shop.tier("Standard", 40, 10);
        // A current price of 30 below the list price of 40 is what makes the screen show "AED 30"
        // next to a struck-through "AED 40".
        standard.currentPrice = 30;
        event = Shop.publish(draft, "Jazz Night", 3, 1, Shop.tier("VIP", 100, 2), standard);
        Shop.addPhoto(event.id, "stage.jpg");
        Shop.addPhoto(event.id, "crowd.jpg");
    }

    /**
     * Opens the screen for an id and returns only once the name view has text, so callers find the
     * event loaded rather than the empty layout.
     */
    static EventDetailActivity open(long eventId) {
        EventDetailActivity detail = App.start(EventDetailActivity.class,
                EventDetailActivity.newIntent(RuntimeEnvironment.getApplication(), eventId));
        Ui.waitFor("the event", () -> Views.text(detail, R.id.activity_event_detail_tv_name).length() > 0);
        return detail;
    }

    /**
     * Counts the attached fragments that are instances of `type`, subclasses included; the refresh
     * test uses it to catch sections that get added a second time.
     */
    private static int count(EventDetailActivity detail, Class<? extends Fragment> type) {
        int count = 0;
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) count++;
        }
        return count;
    }

    @Test
    public void theHomeCarouselOpensTheEventWithItsDetails() {
        Shop.customer();
        MainVenueActivity main = App.main();
        RecyclerView carousel = main.findViewById(R.id.fragment_event_recommended_rv_events);
        Views.row(carousel, 0).findViewById(R.id.recommended_event_item_container).performClick();

        // The carousel tap recorded a start of the detail screen, and `App.next` launches the
        // activity from that recorded intent.
        EventDetailActivity detail = App.next(main, EventDetailActivity.class);
        Ui.waitFor("the event", () -> "Jazz Night".equals(Views.text(detail, R.id.activity_event_detail_tv_name)));
        // The expected date is formatted in UTC+4, so the check passes only if the screen renders
        // the start time in that offset rather than in UTC.
        DateTime start = new DateTime(event.startTime).withZone(DateTimeZone.forOffsetHours(4));
        assertEquals(start.toString("dd MMM yyyy"), Views.text(detail, R.id.activity_event_detail_tv_start_date));
        assertEquals("19:00PM - 22:00PM", Views.text(detail, R.id.activity_event_detail_tv_start_time));
        assertEquals("Marina Hall", Views.text(detail, R.id.activity_event_detail_tv_address_title));
        assertEquals("Marina Mall, Al Markaziyah, ABU DHABI", Views.text(detail, R.id.activity_event_detail_tv_address));
        assertEquals("AED 30", Views.text(detail, R.id.tv_current_price));
        TextView price = detail.findViewById(R.id.tv_price);
        assertEquals("AED 40", price.getText().toString());
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("18+", Views.text(detail, R.id.activity_event_detail_tv_age_retricted));
        assertEquals(View.GONE, detail.findViewById(R.id.activity_event_detail_layout_rating).getVisibility());
        // Because setup set an age limit of 18, opening the screen also raises a dialog, and its
        // text must carry the legal-age warning.
        assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("legal age of 18 years old"));

        Fragment information = detail.getSupportFragmentManager().findFragmentByTag(EventInformationFragment.TAG);
        String info = Ui.texts(information.getView());
        // The joined fragment text is passed as the failure message, so a mismatch prints what the
        // information section actually showed.
        assertTrue(info, info.contains("[An evening of jazz]") && info.contains("[Smart casual]"));

        Ui.waitFor("the photos", () -> count(detail, GalleryViewFragment.class) == 1);
        // Advances the main looper's clock two seconds so delayed posted work runs before the
        // gallery container's visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.activity_event_detail_gallery_container).getVisibility());
        ViewPager photos = detail.findViewById(R.id.activity_event_detail_gallery_container).findViewById(R.id.vp_gallery);
        // Two photos were added in setup, so the gallery pager must hold exactly two pages.
        assertEquals(2, photos.getAdapter().getCount());
    }

    @Test
    public void freeAndSoldOutEventsSaySoInsteadOfAPrice() {
        // A tier priced 0 should make the screen say "Free", keep the Book button and hide the
        // price block.
        Event free = Shop.publish(new Event(), "Open Air", 4, 1, Shop.tier("Entry", 0, 50));
        Event full = Shop.publish(new Event(), "Tiny Gig", 4, 1, Shop.tier("Entry", 15, 1));
        Shop.customer();
        // The customer orders one ticket from the first reservation of Tiny Gig's first date,
        // which must leave the event shown as sold out with no Book button.
        Shop.order(Shop.dates(full.id).get(0).reservations.get(0).reservation_id, 1);

        EventDetailActivity open = open(free.id);
        assertEquals("Free", Views.text(open, R.id.activity_event_detail_tv_ticket_status));
        assertEquals(View.GONE, open.findViewById(R.id.activity_event_detail_layout_price).getVisibility());
        assertEquals(View.VISIBLE, open.findViewById(R.id.activity_event_detail_btn_Book).getVisibility());
        EventDetailActivity soldOut = open(full.id);
        assertEquals("Sold out", Views.text(soldOut, R.id.activity_event_detail_tv_ticket_status));
        assertEquals(View.GONE, soldOut.findViewById(R.id.activity_event_detail_btn_Book).getVisibility());
    }

    @Test
    public void aFailedLoadSaysSoAndCloses() {
        Shop.customer();
        // No event was published under this id, so the load fails; the screen must finish itself
        // and toast the failure string.
        EventDetailActivity detail = App.start(EventDetailActivity.class,
                EventDetailActivity.newIntent(RuntimeEnvironment.getApplication(), event.id + 100));
        Ui.waitFor("the screen to close", detail::isFinishing);
        assertEquals(detail.getString(R.string.Failed_to_load_event), App.lastToast());
    }

    @Test
    public void aSignedInUserLikesAndUnlikesTheEvent() {
        Shop.customer();
        EventDetailActivity detail = open(event.id);
        ToggleButton like = detail.findViewById(R.id.tb_fav);
        assertEquals(View.VISIBLE, like.getVisibility());
        like.performClick();
        // The like is checked on the server's `event_favorites` table, then on the toggle; the
        // unlike waits for both the empty table and the unchecked toggle together.
        Ui.waitFor("the like", () -> backend.server().store().table("event_favorites").size() == 1);
        Ui.waitFor("the toggle", like::isChecked);
        like.performClick();
        Ui.waitFor("the unlike", () -> backend.server().store().table("event_favorites").isEmpty() && !like.isChecked());

        // With the preferences cleared, the next open has no signed-in user, and the like toggle
        // must be hidden.
        AppPreferences.getAppPreferences(RuntimeEnvironment.getApplication()).clearPrefs();
        assertEquals(View.GONE, open(event.id).findViewById(R.id.tb_fav).getVisibility());
    }

    @Test
    public void shareCalendarRouteAndTheOrganizersPageWithItsPhotos() throws Exception {
        MultipartBody.Part photo = MultipartBody.Part.createFormData("gallery_data", "hall.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2}));
        // Two uploads happen while the organizer from setup is still signed in, so the organizer's
        // page later shows exactly two photos; `toBlocking().first()` waits for each response.
        for (int i = 0; i < 2; i++) {
            Shop.api().uploadGalleryPhoto(photo, RequestBody.create(MediaType.parse("text/plain"), "image")).toBlocking().first();
        }
        Shop.customer();
        EventDetailActivity detail = open(event.id);

        App.click(detail, R.id.activity_event_detail_btn_share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels wrapped inside the chooser as `EXTRA_INTENT`; its text must end
        // in the slug of the name plus the id, e.g. "events/jazz-night-" followed by the event id.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("events/jazz-night-" + event.id));

        App.click(detail, R.id.activity_event_detail_btn_add_to_calendar);
        Intent calendar = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        // The calendar insert must carry the event's start in epoch milliseconds as its begin
        // time.
        assertEquals(new DateTime(event.startTime).getMillis(), calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals("Jazz Night", calendar.getStringExtra(CalendarContract.Events.TITLE));

        App.click(detail, R.id.activity_event_detail_btn_show_path);
        assertEquals("http://maps.google.com/maps?daddr=24.47,54.32", shadowOf(detail).getNextStartedActivity().getDataString());

        // Tapping the address title opens the organizer's venue page.
        App.click(detail, R.id.activity_event_detail_tv_address_title);
        VenueDetailActivity venue = App.next(detail, VenueDetailActivity.class);
        View avatar = venue.findViewById(R.id.layout_user_info_avatar_img);
        // The avatar opens the photos once the venue has loaded.
        Ui.waitFor("the venue's photos", () -> {
            avatar.performClick();
            return shadowOf(venue).peekNextStartedActivity() != null;
        });
        GalleryViewerActivity gallery = App.next(venue, GalleryViewerActivity.class);
        ViewPager pages = gallery.findViewById(R.id.vp_gallery);
        assertEquals(2, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        assertEquals(1, pages.getCurrentItem());
        // The back arrow must finish the viewer.
        App.click(gallery, R.id.iv_back);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void pullToRefreshReloadsWithoutDoublingTheSections() {
        Shop.customer();
        EventDetailActivity detail = open(event.id);
        Ui.waitFor("the photos", () -> count(detail, GalleryViewFragment.class) == 1);
        // Keeps the current gallery fragment instance, so the later wait can tell when the refresh
        // has replaced it.
        Fragment photos = detail.getSupportFragmentManager().findFragmentById(R.id.activity_event_detail_gallery_container);
        // The organizer renames the event meanwhile.
        synchronized (backend.server().store()) {
            backend.server().store().table("events").get(event.id).addProperty("name", "Jazz Night Live");
        }
        SwipeRefreshLayout refresh = detail.findViewById(R.id.activity_event_detail_swipe_container);
        // The refresh listener is read out of the private `mListener` field and called directly,
        // in place of a real swipe gesture.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(refresh, "mListener");
        listener.onRefresh();
        Ui.waitFor("the reload", () -> "Jazz Night Live".equals(Views.text(detail, R.id.activity_event_detail_tv_name)));
        // Waiting for a different gallery fragment instance shows that the sections were rebuilt.
        // The following counts then check that each section exists exactly once, not once from the
        // first load plus once from the reload.
        Ui.waitFor("the photos again", () -> detail.getSupportFragmentManager()
                .findFragmentById(R.id.activity_event_detail_gallery_container) != photos);

        assertEquals(1, count(detail, ListUserFavouriteFragment.class));
        assertEquals(1, count(detail, StoryFragment.class));
        assertEquals(1, count(detail, GalleryViewFragment.class));
        assertEquals(1, count(detail, EventInformationFragment.class));
    }

    @Test
    public void aClosedEventOffersNoTickets() {
        synchronized (backend.server().store()) {
            // The status is set in the store before opening, so the very first load already sees
            // the event as closed.
            backend.server().store().table("events").get(event.id).addProperty("status", Event.STATUS_EVENT_CLOSED);
        }
        Shop.customer();
        EventDetailActivity detail = open(event.id);
        assertEquals(View.GONE, detail.findViewById(R.id.activity_event_detail_layout_buy_ticket).getVisibility());
    }

    @Test
    public void aFailedDeleteIsReportedAsSuch() {
        Event draft = new Event();
        // A draft event is used so that the overflow menu offers deleting it.
        draft.status = Event.STATUS_EVENT_DRAFT;
        long id = Shop.publish(draft, "Rehearsal", 5, 1, Shop.tier("Standard", 10, 5)).id;
        EventDetailActivity detail = open(id);
        // Deleted meanwhile from another device.
        Shop.api().deleteEvent(id).toBlocking().first();

        App.click(detail, R.id.activity_event_detail_btn_more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = list(popup.getContentView());
        // The second menu row is the delete entry; a failed delete must toast its failure and
        // leave the screen open.
        menu.performItemClick(menu.getChildAt(1), 1, menu.getItemIdAtPosition(1));
        Ui.waitFor("the refusal", () -> "Delete event failed".equals(App.lastToast()));
        assertFalse(detail.isFinishing());
    }

    /**
     * Searches the popup's views depth-first and returns the first `ListView` it finds, or null
     * when there is none.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
