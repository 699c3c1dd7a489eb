/*
 * Drives the top events list screen, reached through the home tab's view-all button, against the
 * test backend, whose store is read directly to count likes. setUp seeds nine events and topEvents
 * opens the list. The tests check that paging loads every row, that there is no like button when
 * signed out, that a signed-in like and unlike each reach the store and the toggle, and that the
 * toast appears when the server refuses a like.
 */
package com.live.streamy.discover;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ToggleButton;

import com.live.streamy.R;
import com.live.streamy.models.Event;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.mainscreen.search.SingleListEventResultActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.Store;

/** The event lists' own actions, on the top events list: paging on, like and unlike. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class EventListTest {

    /**
     * The rule supplies the server that setUp registers the hall on and that likes() reads; JUnit
     * needs a rule field to be public.
     */
    @Rule
    public final Backend backend = new Backend();

    private Owner hall;
    /**
     * Kept because it is the first row, Night 1 a day ahead, and the refusal step deletes it
     * through the organizer's API.
     */
    private Event first;

    /** Nine upcoming events, one more than a page of the top events list. */
    @Before
    public void setUp() {
        hall = Owner.register(backend.server(), "hall@example.com", "Blue Hall", "ABUDHABI", 1);
        first = hall.publish("Night 1", "ABUDHABI", 1, 1, 10);
        // Each loop pass publishes one event a day later and dearer than the one before. For
        // example, i = 9 gives "Night 9" nine days ahead at 90, so the rows sort as Night 1 to
        // Night 9.
        for (int i = 2; i <= 9; i++) hall.publish("Night " + i, "ABUDHABI", 1, i, 10 * i);
    }

    /**
     * Opens the list the way a user does: it settles the main screen so the view-all button is
     * laid out, clicks it, and returns the activity that App.next reports as started from main.
     */
    private static SingleListEventResultActivity topEvents() {
        MainVenueActivity main = Screen.main().get();
        Screen.settle(main);
        App.click(main, R.id.fragment_top_event_btn_view_all);
        return App.next(main, SingleListEventResultActivity.class);
    }

    /**
     * Counts the event_favorites rows while holding the store's monitor, so the read cannot
     * interleave with any code that also synchronizes on that store.
     */
    private int likes() {
        Store store = backend.server().store();
        synchronized (store) {
            return store.table("event_favorites").size();
        }
    }

    @Test
    public void theListLoadsItsNextPageAsItEnds() {
        SingleListEventResultActivity screen = topEvents();
        // Each name is followed by a bar. Night 9 is present only if the list fetched the page
        // after the first eight rows.
        assertEquals("Night 1|Night 2|Night 3|Night 4|Night 5|Night 6|Night 7|Night 8|Night 9|", HomeTest.eventList(screen));
        // Signed out there is nothing to like.
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, Screen.row(rows, 0).findViewById(R.id.event_item_btn_like).getVisibility());
    }

    @Test
    public void likeAndUnlikeFromTheListAndARefusalIsTold() {
        Accounts.customer("ann@example.com");
        SingleListEventResultActivity screen = topEvents();
        HomeTest.eventList(screen);
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // Row 0 is Night 1, the event held in first.
        App.tap(Screen.row(rows, 0).findViewById(R.id.event_item_btn_like));
        // The test waits for the stored like before the checked toggle, so a toggle flipped only
        // on screen cannot pass on its own.
        Ui.waitFor("the like", () -> likes() == 1);
        Ui.waitFor("the row liked", () -> ((ToggleButton) Screen.row(rows, 0).findViewById(R.id.event_item_btn_like)).isChecked());
        App.tap(Screen.row(rows, 0).findViewById(R.id.event_item_btn_like));
        Ui.waitFor("the unlike", () -> likes() == 0);
        Ui.waitFor("the row unliked", () -> !((ToggleButton) Screen.row(rows, 0).findViewById(R.id.event_item_btn_like)).isChecked());

        // The organizer deleted the event meanwhile: the like is refused and said so.
        hall.api.deleteEvent(first.id).toBlocking().first();
        App.tap(Screen.row(rows, 0).findViewById(R.id.event_item_btn_like));
        Ui.waitFor("the refusal", () -> "Cannot Like/UnLike Event".equals(App.lastToast()));
        // Still zero after the toast: the refused like wrote no row.
        assertEquals(0, likes());
    }
}
