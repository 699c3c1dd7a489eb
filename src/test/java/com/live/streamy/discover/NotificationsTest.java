/*
 * Drives the notifications screen end to end. setUp makes eleven notifications for the app's user:
 * ten follows sent through other members' own sessions and one like sent through the app's
 * ServerTask session. The single test opens the screen from the main activity's profile tab. It
 * checks that rows page in tens, that tapping a row starts the matching activity and marks the row
 * read, that marking all read hides the main screen's badge, and that deleting all empties the
 * list until a refresh brings a newer notification. unreadOnServer reads the backend store
 * directly, so several waits check server state rather than the screen.
 */
package com.live.streamy.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.models.Event;
import com.live.streamy.models.User;
import com.live.streamy.network.ServerApi;
import com.live.streamy.network.ServerTask;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.mainscreen.my_notification.MyNotificationActivity;
import com.live.streamy.ui.my_profile.public_profile.PublicProfileActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import stubs.backend.Store;

/** My notifications, from the profile tab: paging, reading, opening, clearing; the tab badge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class NotificationsTest {

    /**
     * Its server() supplies the URL for Owner's sessions and the store that unreadOnServer reads.
     */
    @Rule
    public final Backend backend = new Backend();

    private User ann;
    private Event jam;

    /** Ann is followed by ten members and liked Late Jam, which is live now: eleven notifications. */
    @Before
    public void setUp() {
        ann = Accounts.customer("ann@example.com");
        // Fan1 to Fan10 follow in that order, one notification each. So Fan10 appears near the top
        // and Fan1 is pushed to the second page, at position 10.
        for (int i = 1; i <= 10; i++) follow(Owner.customer(backend.server(), "fan" + i + "@example.com", "Fan" + i));
        Owner club = Owner.register(backend.server(), "club@example.com", "Jazz Club", "ABUDHABI", 2);
        // running() gives an event that started up to an hour ago, so its notification reads "is
        // live now".
        jam = club.publish(Owner.running("Late Jam", "ABUDHABI"));
        JsonObject like = new JsonObject();
        like.addProperty("event_id", jam.id);
        // The like goes through the app's own session, not a separate ServerApi. Blocking on
        // first() means all eleven notifications exist before any test opens a screen.
        ServerTask.getInstance().getServices().likeUnLikeEvent(like).toBlocking().first();
    }

    /**
     * member must be a signed-in ServerApi, as Owner.customer returns. The body names ann as the
     * user to follow.
     */
    private void follow(ServerApi member) {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", ann.getId());
        member.followUser(body).toBlocking().first();
    }

    /**
     * Counts every row in the table that is neither read nor deleted, for all users, so it relies
     * on ann being the only recipient here. It holds the store's monitor so rows cannot change
     * mid-loop. Example: 11 after setUp, 9 after two rows are opened, 0 after all read.
     */
    private int unreadOnServer() {
        Store store = backend.server().store();
        synchronized (store) {
            int unread = 0;
            for (JsonObject row : store.table("notifications").values()) {
                if (!row.get("is_read").getAsBoolean() && !row.get("deleted").getAsBoolean()) unread++;
            }
            return unread;
        }
    }

    /**
     * Screen.row scrolls to the row and lays it out first. It throws AssertionError rather than
     * returning null when the row is not bound.
     */
    private static String content(RecyclerView rows, int position) {
        return ((TextView) Screen.row(rows, position).findViewById(R.id.my_notification_item_tv_content)).getText().toString();
    }

    @Test
    public void notificationsPageReadOpenAndClearAndTheTabBadgeFollows() throws Exception {
        MainVenueActivity main = Screen.main().get();
        // Tab 4 is the profile tab, whose notify button opens the list.
        App.tab(main, 4);
        Screen.settle(main);
        App.click(main, R.id.fragment_public_profile_detail_btn_notify);
        MyNotificationActivity screen = App.next(main, MyNotificationActivity.class);
        RecyclerView rows = screen.findViewById(R.id.fragment_my_notification_rv_list);
        // Ten of the eleven arrive on the first page. The live-event notification, created last,
        // comes first.
        Ui.waitFor("the first page", () -> rows.getAdapter().getItemCount() == 10);
        assertEquals("Late Jam is live now", content(rows, 0));
        assertEquals("Fan10 Fan started following you", content(rows, 1));
        TextView badge = main.findViewById(R.id.activity_main_venues_tv_total_notify_unread);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge counts all eleven unread, not only the ten rows loaded.
        assertEquals("11", badge.getText().toString());
        // Scrolling to the first page's last row is what requests the second page.
        Screen.row(rows, 9);
        Ui.waitFor("the second page", () -> rows.getAdapter().getItemCount() == 11);
        assertEquals("Fan1 Fan started following you", content(rows, 10));

        // A live event opens with its stream; a follower opens their profile. Each is read.
        App.tap(Screen.row(rows, 0).findViewById(R.id.my_notification_item_layout_content));
        // getNextStartedActivity consumes the intent, so the later call returns the profile intent
        // and not this one again.
        Intent event = shadowOf(screen).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(jam.id, event.getLongExtra("event_id", 0));
        assertTrue(event.getBooleanExtra("watch_stream_now", false));
        App.tap(Screen.row(rows, 10).findViewById(R.id.my_notification_item_layout_content));
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(PublicProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(backend.server().store().userByEmail("fan1@example.com").id, profile.getIntExtra("profile_id", 0));
        // 11 − 2 opened = 9. The mark-read calls finish asynchronously, hence the wait.
        Ui.waitFor("both read", () -> unreadOnServer() == 9);

        // All read: the list comes again and the badge goes.
        App.click(screen, R.id.fragment_my_notification_btn_all_read);
        Ui.waitFor("all read", () -> unreadOnServer() == 0);
        Ui.waitFor("the badge", () -> badge.getVisibility() == View.GONE);
        // All-read reloads the list from page one, so the second page must be requested again by
        // scrolling.
        Screen.row(rows, 9);
        Ui.waitFor("both pages again", () -> rows.getAdapter().getItemCount() == 11);

        // Delete all: the empty message; a new follower later comes with a pull, the old ones don't.
        App.click(screen, R.id.fragment_my_notification_btn_delete_all);
        Ui.waitFor("the empty list", () -> screen.findViewById(R.id.fragment_my_notification_layout_empty).getVisibility() == View.VISIBLE);
        assertEquals("You don't have any notifications yet.",
                ((TextView) screen.findViewById(R.id.fragment_my_notification_tv_message_empty)).getText().toString());
        // Deleted rows stay in the table flagged deleted. The refresh should return only this new
        // follow, giving a list of exactly one.
        follow(Owner.customer(backend.server(), "fan11@example.com", "Fan11"));
        SwipeRefreshLayout swipe = screen.findViewById(R.id.fragment_my_notification_swipe_container);
        // SwipeRefreshLayout has no public getter for its listener. Its private field is read so
        // onRefresh can be called as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Each settle advances the main looper 4 × 400 ms and draws frames, giving the refresh
        // response and the list's reappearance time to run.
        Screen.settle(screen);
        Screen.settle(screen);
        Ui.waitFor("the new one", () -> rows.getVisibility() == View.VISIBLE && rows.getAdapter().getItemCount() == 1);
        Screen.settle(screen);
        assertEquals("Fan11 Fan started following you", content(rows, 0));
        // Only the new follow is unread, so the badge shows 1.
        assertEquals("1", badge.getText().toString());

        // Back finishes the screen rather than returning to the list.
        App.click(screen, R.id.fragment_my_notification_btn_back);
        assertTrue(screen.isFinishing());
    }
}
