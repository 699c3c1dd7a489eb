/*
 * Opens the favourites activity directly by intent and checks its two-tab pager, events first and
 * venues second. In the first test a signed-in customer first likes two events and a venue through
 * the app's own API client. page() selects a tab, settles the screen and takes that tab's fragment
 * from the pager adapter. The rows are then read from the fragment's own view after waiting,
 * because each list loads asynchronously. With nothing liked, each tab's own empty layout is
 * expected instead of rows.
 */
package com.live.streamy.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.models.Event;
import com.live.streamy.models.FavoriteVenueBody;
import com.live.streamy.network.ServerApi;
import com.live.streamy.network.ServerTask;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.favorite.MyFavouriteActivity;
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

/** My favourites (a screen nothing in the app starts): the events and the venues the user liked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class FavouritesTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * The hall is both the venue liked in the first test and the owner of all three events.
     */
    private Owner hall;
    private Event jazz;
    private Event rock;

    @Before
    public void setUp() {
        hall = Owner.register(backend.server(), "hall@example.com", "Blue Hall", "ABUDHABI", 1);
        jazz = hall.publish("Jazz Night", "ABUDHABI", 1, 1, 100);
        rock = hall.publish("Rock Fest", "ABUDHABI", 1, 2, 0);
        // Food Fair is published but never liked, so it must not show up in the events tab.
        hall.publish("Food Fair", "ABUDHABI", 4, 3, 50);
    }

    private static MyFavouriteActivity open() {
        // The intent carries no extras; the screen is expected to fetch everything for the
        // signed-in account.
        return App.start(MyFavouriteActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyFavouriteActivity.class));
    }

    /**
     * Sets the current page and settles the screen before reading the adapter, so that the
     * fragment has a view when the test looks inside it. A tab holding another fragment type fails
     * the cast with a ClassCastException.
     */
    private static <T> T page(MyFavouriteActivity screen, int index, Class<T> type) {
        ViewPager pages = screen.findViewById(R.id.fragment_my_favourite_vp_content);
        pages.setCurrentItem(index);
        Screen.settle(screen);
        return type.cast(((FragmentStatePagerAdapter) pages.getAdapter()).getItem(index));
    }

    @Test
    public void likedEventsAndVenuesEachHaveTheirTab() {
        Accounts.customer("ann@example.com");
        ServerApi api = ServerTask.getInstance().getServices();
        // Each event is sent once to the like/unlike endpoint, so both jazz and rock end up liked.
        for (Event event : new Event[]{jazz, rock}) {
            JsonObject like = new JsonObject();
            like.addProperty("event_id", event.id);
            api.likeUnLikeEvent(like).toBlocking().first();
        }
        // toBlocking().first() waits for each call, so every like is stored before the screen
        // opens.
        api.favoriteVenue(new FavoriteVenueBody(hall.id)).toBlocking().first();

        MyFavouriteActivity screen = open();
        TabLayout tabs = screen.findViewById(R.id.fragment_my_favourite_tab_layout);
        assertEquals("Events", tabs.getTabAt(0).getText().toString());
        assertEquals("Venues", tabs.getTabAt(1).getText().toString());

        ListEventsFragment events = page(screen, 0, ListEventsFragment.class);
        RecyclerView eventRows = events.getView().findViewById(R.id.recycler_view);
        Ui.waitFor("the liked events", () -> eventRows.getAdapter().getItemCount() == 2);
        // The order is the one the list shows: Rock Fest first, although it was liked second.
        assertEquals("Rock Fest|Jazz Night|", HomeTest.names(eventRows));

        ListVenuesFragment venues = page(screen, 1, ListVenuesFragment.class);
        RecyclerView venueRows = venues.getView().findViewById(R.id.recycler_view);
        Ui.waitFor("the liked venues", () -> venueRows.getAdapter().getItemCount() == 1);
        assertEquals("Blue Hall", Screen.text(Screen.row(venueRows, 0)));
        App.tap(Screen.row(venueRows, 0));
        // Robolectric records the started intent instead of launching it, so the venue screen is
        // checked from the shadow's record.
        Intent venue = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(VenueDetailActivity.class.getName(), venue.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check.
        assertEquals(hall.id, venue.getLongExtra(VenueDetailActivity.VENUE_ID, 0));

        App.click(screen, R.id.activity_favorite_btn_back);
        // The back button finishes the favourites screen itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withNothingLikedBothTabsSayItIsEmpty() {
        Accounts.customer("ann@example.com");
        MyFavouriteActivity screen = open();
        ListEventsFragment events = page(screen, 0, ListEventsFragment.class);
        // The test waits on the empty layout's visibility, not on the item count, because an empty
        // list counts 0 both before and after loading.
        Ui.waitFor("the empty events", () -> events.getView()
                .findViewById(R.id.fragment_list_events_layout_favorite_empty).getVisibility() == View.VISIBLE);
        ListVenuesFragment venues = page(screen, 1, ListVenuesFragment.class);
        Ui.waitFor("the empty venues", () -> venues.getView()
                .findViewById(R.id.fragment_list_venues_layout_favorite_empty).getVisibility() == View.VISIBLE);
    }
}
