/*
 * Reaches a venue's page through the search tab and checks what it shows and does. The backend is
 * seeded in setUp with one venue, nine events and two reviews written straight into the store. The
 * first test walks the info, events and reviews tabs, then the gallery and share. The second turns
 * favourite on and off, then has the server refuse one. The third taps the events tab while
 * holding the store's monitor. Every direct read or write of the store here is made inside
 * synchronized (store), the same monitor the third test holds to stall it.
 */
package com.live.streamy.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.live.streamy.R;
import com.live.streamy.events.galleryviewer.GalleryViewerActivity;
import com.live.streamy.models.User;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.search.city.EventByCitiesActivity;
import com.live.streamy.ui.venue.ListVenuesFragment;
import com.live.streamy.ui.venue.detail.VenueDetailActivity;
import com.live.streamy.ui.venue.event.ListEventsFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubs.backend.Store;

/** A venue's page: its details, favourite, share, gallery, and its info, events and reviews. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class VenueDetailTest {

    /**
     * A new instance is made for each test, so each test works on its own seeded backend.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * review() needs it for organizer_id, and the tests need it for the venue's id.
     */
    private Owner hall;

    /** Blue Hall with a photo, nine events (one more than a page) and two reviews (5 and 4). */
    @Before
    public void setUp() {
        // The description's bold tag is expected to be rendered away on the info tab. The
        // coordinates become the destination for directions.
        hall = Owner.register(backend.server(), "hall@example.com", "Blue Hall", "ABUDHABI", 1)
                .describe("<b>Live music</b> every night", 24.45, 54.37);
        hall.gallery("stage.png");
        // Nine events, Night 1 to Night 9, which is one more than the first page of eight, so the
        // events tab must fetch a second page.
        for (int i = 1; i <= 9; i++) hall.publish("Night " + i, "ABUDHABI", 1, i, 10 * i);
        User bob = Accounts.customer("bob@example.com");
        User cy = Accounts.customer("cy@example.com");
        // The rates 5 and 4 average to 4.5, the rating the page shows, and the two rows give the
        // "2 ratings" count.
        review(bob.getId(), 5, "Great sound");
        review(cy.getId(), 4, "Good bar");
    }

    /** A review as the backend keeps it: the app has no call that writes one. */
    private void review(int userId, int rate, String text) {
        // Taking the store's monitor keeps the id counter and the table insert together with
        // respect to any other code that locks the same store.
        Store store = backend.server().store();
        synchronized (store) {
            Map<Long, JsonObject> reviews = store.table("venue_reviews");
            long id = store.nextId("venue_reviews");
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("organizer_id", hall.id);
            // Gson stores the null as JSON null, so the review is tied to the venue and to no
            // event.
            row.add("event_id", null);
            row.addProperty("user_id", userId);
            row.addProperty("rate", rate);
            row.addProperty("review", text);
            // Adding the id to the time keeps two reviews written in the same millisecond in order
            // by created_at, as long as their ids differ. Cy's review, written second, is expected
            // first.
            row.addProperty("created_at", System.currentTimeMillis() + id);
            reviews.put(id, row);
        }
    }

    /** The venue's page as a user reaches it: search tab, Abu Dhabi, the venues tab, the row. */
    private VenueDetailActivity openVenue() {
        // Tab 1 of the Abu Dhabi results pager is the venues list, which should hold only Blue
        // Hall.
        EventByCitiesActivity city = Screen.abuDhabi(Screen.main().get());
        ViewPager lists = city.findViewById(R.id.fragment_search_result_vp_list_result);
        lists.setCurrentItem(1);
        Screen.settle(city);
        ListVenuesFragment venues = (ListVenuesFragment) ((FragmentStatePagerAdapter) lists.getAdapter()).getItem(1);
        RecyclerView rows = venues.getView().findViewById(R.id.recycler_view);
        Ui.waitFor("the venues", () -> rows.getAdapter().getItemCount() == 1);
        App.tap(Screen.row(rows, 0));
        VenueDetailActivity venue = App.next(city, VenueDetailActivity.class);
        // The title changing to the venue's name marks its details as loaded.
        Ui.waitFor("the venue", () -> "Blue Hall".equals(text(venue, R.id.tv_title)));
        Screen.settle(venue);
        return venue;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if no view has that id.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theVenuePageShowsItsDetailsInfoEventsAndReviews() {
        VenueDetailActivity venue = openVenue();
        assertEquals("1 Corniche Road, ABU DHABI", text(venue, R.id.fragment_venue_detail_tv_address));
        assertEquals("4.5", text(venue, R.id.fragment_venue_detail_tv_rating));
        assertEquals("2 ratings", text(venue, R.id.tv_rate_count));

        // Info: the description and the map picture of the place; a tap asks for directions.
        assertEquals("Live music every night", text(venue, R.id.fragment_venue_infos_description));
        // The marker showing means the static map has loaded, so the test waits for it before
        // tapping.
        Ui.waitFor("the map picture", () -> venue.findViewById(R.id.iv_marker).getVisibility() == View.VISIBLE);
        App.tap(venue.findViewById(R.id.iv_static_map));
        Intent directions = shadowOf(venue).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // Expects a VIEW intent for a maps address whose destination is the venue's latitude and
        // longitude from setUp.
        assertEquals("http://maps.google.com/maps?daddr=24.45,54.37", directions.getDataString());

        // Events: all nine, the second page coming as the list ends.
        App.tap(venue.findViewById(R.id.fragment_venue_detail_tab_events));
        Screen.settle(venue);
        RecyclerView events = venue.findViewById(R.id.fl_container).findViewById(R.id.recycler_view);
        Ui.waitFor("the first page", () -> events.getAdapter() != null && events.getAdapter().getItemCount() >= 8);
        // Bringing row 7, the last of the first eight, into view is what should load the second
        // page and bring the count to nine.
        Screen.row(events, 7);
        Ui.waitFor("the second page", () -> events.getAdapter().getItemCount() == 9);
        assertEquals("Night 1|Night 2|Night 3|Night 4|Night 5|Night 6|Night 7|Night 8|Night 9|", HomeTest.names(events));

        // Reviews: the latest first, the count in the title.
        App.tap(venue.findViewById(R.id.fragment_venue_detail_tab_review));
        Screen.settle(venue);
        // The reviews tab uses an EasyRecyclerView, and its inner RecyclerView holds the rows.
        RecyclerView reviews = ((EasyRecyclerView) venue.findViewById(R.id.fl_container).findViewById(R.id.recycler_view))
                .getRecyclerView();
        Ui.waitFor("the reviews", () -> reviews.getAdapter() != null && reviews.getAdapter().getItemCount() >= 2);
        // Cy's "Good bar" has the later created_at, so it comes first.
        assertEquals("Good bar", ((TextView) Screen.row(reviews, 0).findViewById(R.id.tv_review_description)).getText().toString());
        assertEquals("Great sound", ((TextView) Screen.row(reviews, 1).findViewById(R.id.tv_review_description)).getText().toString());
        // The activity title carries the review count, here 2.
        assertEquals("Ratings & reviews(2)", venue.getTitle().toString());

        // The photo opens the gallery viewer; share offers the venue's link.
        App.tap(venue.findViewById(R.id.layout_user_info_avatar_img));
        assertEquals(GalleryViewerActivity.class.getName(),
                shadowOf(venue).getNextStartedActivity().getComponent().getClassName());
        App.tap(venue.findViewById(R.id.fragment_venue_detail_btn_share));
        Intent chooser = shadowOf(venue).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with the venues path and this venue's id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("venues/" + hall.id));
    }

    @Test
    public void favouriteAndUnfavouriteAndARefusedOneIsPutBack() {
        VenueDetailActivity venue = openVenue();
        // It starts unchecked because setUp stores no favourites.
        ToggleButton favourite = venue.findViewById(R.id.tb_fav);
        assertFalse(favourite.isChecked());
        App.tap(favourite);
        // favourites() counts rows in the server's venue_favorites table, so each wait checks the
        // stored state before the toggle is checked.
        Ui.waitFor("the favourite", () -> favourites() == 1);
        Ui.waitFor("the toggle", favourite::isChecked);
        App.tap(favourite);
        Ui.waitFor("the unfavourite", () -> favourites() == 0);
        Ui.waitFor("the toggle", () -> !favourite.isChecked());

        // Signed out meanwhile (the session is gone on the server): refused, the toggle put back.
        Accounts.endSessions(backend.server().store(), "cy@example.com");
        App.tap(favourite);
        // A refused favourite shows this toast, puts the toggle back to unchecked and stores no
        // row.
        Ui.waitFor("the refusal", () -> "Failed to favourite this venue.".equals(App.lastToast()));
        assertFalse(favourite.isChecked());
        assertEquals(0, favourites());
    }

    @Test
    public void theEventsTabOpensBeforeTheVenueHasLoaded() {
        // Holding the store's monitor for the whole test stalls any backend work that locks the
        // same store. The tab is therefore tapped before the venue's details can come back.
        Store store = backend.server().store();
        synchronized (store) {
            VenueDetailActivity venue = App.start(VenueDetailActivity.class,
                    VenueDetailActivity.getIntent(RuntimeEnvironment.getApplication(), hall.id));
            App.tap(venue.findViewById(R.id.fragment_venue_detail_tab_events));
            ListEventsFragment events = Screen.fragment(venue, ListEventsFragment.class);
            // The events list takes the venue id from the intent under "venue id", not from the
            // loaded venue, so it is set even this early.
            assertEquals(hall.id, events.getArguments().getLong("venue id"));
        }
    }

    /**
     * Counts favourite rows while holding the store's monitor, the same way review() writes.
     */
    private int favourites() {
        Store store = backend.server().store();
        synchronized (store) {
            return store.table("venue_favorites").size();
        }
    }
}
