/*
 * Checks the likers strip on an event page, reached the way a user reaches it: from the home tab's
 * top events. In setUp, two customers like Jazz Night. The strip then shows one avatar per liker
 * plus a count tile, and the tile opens a dialog with the full list. One test follows and
 * unfollows from that dialog while signed in, checking both the server's follower list and the
 * button label. The other taps follow while signed out and expects the sign-in screen instead.
 */
package com.live.streamy.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.live.streamy.R;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.models.Event;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.account.SignInSignUpActivity;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.my_profile.public_profile.PublicProfileActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Account;

/** The users who liked an event, on its page: their profiles, and following them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class UsersWhoLikedTest {

    /**
     * A new instance is made for each test, so each test's likes and follows start from setUp
     * alone.
     */
    @Rule
    public final Backend backend = new Backend();

    /** Jazz Night, liked by Bob and Cy. */
    @Before
    public void setUp() {
        Owner hall = Owner.register(backend.server(), "hall@example.com", "Blue Hall", "ABUDHABI", 1);
        Event jazz = hall.publish("Jazz Night", "ABUDHABI", 1, 1, 100);
        // Bob likes first, then Cy. The tests expect Bob in row 0 of both the strip and the
        // dialog.
        Owner.like(Owner.customer(backend.server(), "bob@example.com", "Bob"), jazz.id);
        Owner.like(Owner.customer(backend.server(), "cy@example.com", "Cy"), jazz.id);
    }

    /** The event's page as the home tab's top events open it; its likers' strip. */
    private static EventDetailActivity openEvent(RecyclerView[] strip) {
        // strip is an out-parameter: the caller passes a one-element array so this method can hand
        // back the strip along with the activity.
        MainVenueActivity main = Screen.main().get();
        Screen.settle(main);
        RecyclerView top = main.findViewById(R.id.fragment_home_top_event_container).findViewById(R.id.recycler_view);
        // Only Jazz Night is published, so exactly one top-event row is expected before it is
        // tapped.
        Ui.waitFor("the top events", () -> top.getAdapter().getItemCount() == 1);
        App.tap(Screen.row(top, 0).findViewById(R.id.event_item_layout_container));
        EventDetailActivity event = App.next(main, EventDetailActivity.class);
        strip[0] = event.findViewById(R.id.fragment_user_favourite_event_rv_user);
        // The adapter being set on the strip marks the likers as loaded.
        Ui.waitFor("the likers", () -> strip[0] != null && strip[0].getAdapter() != null);
        Screen.settle(event);
        return event;
    }

    @Test
    public void likersOpenTheirProfilesAndCanBeFollowedFromTheFullList() {
        // Setting up a third customer is what makes this test signed in, unlike the other test.
        // Ann likes nothing, so the counts stay at two.
        Accounts.customer("ann@example.com");
        RecyclerView[] strip = new RecyclerView[1];
        EventDetailActivity event = openEvent(strip);
        // Zero going and two likes, joined by a bullet character.
        assertEquals("0 Going \u2022 2 Likes",
                ((TextView) event.findViewById(R.id.fragment_user_favourite_event_tv_title)).getText().toString());
        // Two avatars and the count tile.
        assertEquals(3, strip[0].getAdapter().getItemCount());
        Account bob = backend.server().store().userByEmail("bob@example.com");
        App.tap(Screen.row(strip[0], 0).findViewById(R.id.user_favourite_item_container));
        Intent profile = shadowOf(event).getNextStartedActivity();
        assertEquals(PublicProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen gets the liker's id under "profile_id", and row 0 is Bob.
        assertEquals(bob.id, profile.getIntExtra("profile_id", 0));

        // The count tile opens everyone; follow and unfollow Bob there.
        App.tap(Screen.row(strip[0], 2).findViewById(R.id.user_favourite_item_container));
        RecyclerView all = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_user_favorite_rv);
        // The dialog lists the two likers without the count tile.
        assertEquals(2, all.getAdapter().getItemCount());
        TextView follow = Screen.row(all, 0).findViewById(R.id.user_favourite_item_full_btn_follow);
        assertEquals("Follow", follow.getText().toString());
        App.tap(follow);
        // Bob's follower list in the server store must reach one before the label is checked, so
        // the button change reflects a stored follow.
        Ui.waitFor("the follow", () -> bob.followers.size() == 1);
        Ui.waitFor("the button", () -> "Following".contentEquals(
                ((TextView) Screen.row(all, 0).findViewById(R.id.user_favourite_item_full_btn_follow)).getText()));
        App.tap(Screen.row(all, 0).findViewById(R.id.user_favourite_item_full_btn_follow));
        // Tapping again unfollows: the list empties and the Follow label comes back.
        Ui.waitFor("the unfollow", () -> bob.followers.isEmpty());
        Ui.waitFor("the button", () -> "Follow".contentEquals(
                ((TextView) Screen.row(all, 0).findViewById(R.id.user_favourite_item_full_btn_follow)).getText()));
    }

    @Test
    public void signedOutFollowingAsksToSignIn() {
        RecyclerView[] strip = new RecyclerView[1];
        EventDetailActivity event = openEvent(strip);
        App.tap(Screen.row(strip[0], 2).findViewById(R.id.user_favourite_item_container));
        RecyclerView all = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_user_favorite_rv);
        App.tap(Screen.row(all, 0).findViewById(R.id.user_favourite_item_full_btn_follow));
        // When signed out, tapping follow starts the sign-in screen instead of sending a follow.
        assertEquals(SignInSignUpActivity.class.getName(),
                shadowOf(event).getNextStartedActivity().getComponent().getClassName());
        // No follower is stored, and the event page stays open under the sign-in screen.
        assertTrue(backend.server().store().userByEmail("bob@example.com").followers.isEmpty());
        assertFalse(event.isFinishing());
    }
}
