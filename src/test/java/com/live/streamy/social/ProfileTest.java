/*
 * Checks profile screens under Robolectric against the backend rule, with Bob and Cy as members
 * acting through their own sessions while the app is Ann or signed out. Tests open either the main
 * screen's profile tab or PublicProfileActivity and wait for the shown name before reading counts
 * or buttons. Follow state is checked both on screen and in the backend store through account. A
 * pull to refresh is simulated by invoking the layout's refresh listener directly, and the
 * followers list is reached from the own profile.
 */
package com.live.streamy.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.streamy.R;
import com.live.streamy.models.User;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.account.SignInSignUpActivity;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.mainscreen.story.StoryFragment;
import com.live.streamy.ui.my_profile.followers.ListFollowerActivity;
import com.live.streamy.ui.my_profile.public_profile.PublicProfileActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import stubs.backend.Account;

/** The profile tab, public profiles, follow and the followers lists against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Supplies the server; setUp joins Bob and Cy on it before each test.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Joined fresh before each test; Ann, the app's own user, exists only in tests that sign in.
     */
    private Member bob;
    private Member cy;

    @Before
    public void setUp() {
        bob = Member.join(backend.server(), "bob@example.com", "Bob", "Ray");
        cy = Member.join(backend.server(), "cy@example.com", "Cy", "Moss");
    }

    /**
     * Reads the account straight from the backend store, so follow lists can be checked apart from
     * the app's views.
     */
    private Account account(int id) {
        return backend.server().store().user(id);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Opens a public profile with an int id in PROFILE_ID; callers wait for the name before
     * reading other fields.
     */
    private static PublicProfileActivity profile(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicProfileActivity.class)
                .putExtra(PublicProfileActivity.PROFILE_ID, id);
        return App.start(PublicProfileActivity.class, intent);
    }

    private static void waitForName(Activity screen, String name) {
        Ui.waitFor(name + "'s profile", () -> name.equals(text(screen, R.id.fragment_public_profile_detail_tv_name)));
    }

    /** Pulls the profile down as a user does: the layout hands the pull to its refresh listener. */
    private static void pull(Activity screen) throws ReflectiveOperationException {
        // SwipeRefreshLayout keeps its listener in the private mListener field. Reflection reads
        // it and calls onRefresh directly, running the refresh a pull gesture triggers. A missing
        // field throws NoSuchFieldException, which the test passes up.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout layout = screen.findViewById(R.id.fragment_public_profile_detail_swipe_container);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void profileTabShowsTheSettingsSignedOutAndTheOwnProfileSignedIn() {
        // Signed out, tab 4 shows the sign-in entry and no profile detail view exists.
        MainVenueActivity guest = App.main();
        App.tab(guest, 4);
        assertTrue(guest.findViewById(R.id.tv_sign_in_sign_up).isShown());
        assertNull(guest.findViewById(R.id.fragment_public_profile_detail_tv_name));

        User ann = Accounts.customer("ann@example.com");
        // Bob follows Ann before the main screen starts, so her profile loads with 1 follower and
        // 0 following.
        bob.follow(ann.getId());
        MainVenueActivity main = App.main();
        App.tab(main, 4);
        waitForName(main, "Ann Lee");
        assertEquals("1", text(main, R.id.fragment_public_profile_detail_tv_followers));
        assertEquals("0", text(main, R.id.fragment_public_profile_detail_tv_following));
        assertTrue(main.findViewById(R.id.fragment_public_profile_detail_btn_log_out).isShown());
        assertFalse(main.findViewById(R.id.fragment_public_profile_detail_btn_follow).isShown());
        TabLayout tabs = main.findViewById(R.id.fragment_public_profile_detail_tab);
        assertEquals(main.getString(R.string.joined_event), tabs.getTabAt(0).getText().toString());
        assertEquals(main.getString(R.string.favorited_event), tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void anotherUsersProfileFollowsUnfollowsAndRefreshesItsCounts() throws Exception {
        User ann = Accounts.customer("ann@example.com");
        // Cy following Bob gives him 1 follower before Ann acts; Bob's story fills the strip.
        cy.follow(bob.id);
        bob.story();
        PublicProfileActivity screen = profile(bob.id);
        waitForName(screen, "Bob Ray");
        assertEquals("1", text(screen, R.id.fragment_public_profile_detail_tv_followers));
        View stories = screen.findViewById(R.id.fragment_public_profile_detail_story_container);
        Ui.waitFor("Bob's story strip", () -> stories.findViewById(R.id.fragment_single_list_view_rv_list) != null);
        // the strip's own "add story" item, then Bob's stories
        assertEquals(2, ((RecyclerView) stories.findViewById(R.id.fragment_single_list_view_rv_list)).getAdapter().getItemCount());
        assertTrue(screen.findViewById(R.id.fragment_public_profile_detail_btn_chat).isShown());
        assertFalse(screen.findViewById(R.id.fragment_public_profile_detail_btn_log_out).isShown());

        // Ann's follow flips the label to UnFollow and adds her to Bob's followers in the store.
        App.click(screen, R.id.fragment_public_profile_detail_btn_follow);
        Ui.waitFor("the unfollow label", () -> "UnFollow".equals(text(screen, R.id.fragment_public_profile_detail_btn_follow)));
        assertTrue(account(bob.id).followers.contains(ann.getId()));

        // After the pull the counter reads 2: Cy and Ann.
        pull(screen);
        Ui.waitFor("the refreshed count", () -> "2".equals(text(screen, R.id.fragment_public_profile_detail_tv_followers)));

        // A second click unfollows, and Ann leaves Bob's followers in the store.
        App.click(screen, R.id.fragment_public_profile_detail_btn_follow);
        Ui.waitFor("the follow label", () -> "Follow".equals(text(screen, R.id.fragment_public_profile_detail_btn_follow)));
        assertFalse(account(bob.id).followers.contains(ann.getId()));
    }

    @Test
    public void aRefreshShowsOneStoryStrip() throws Exception {
        bob.story();
        PublicProfileActivity screen = profile(bob.id);
        // The strip lives in the child fragment manager of the fragment in
        // activity_public_profile_container.
        FragmentManager children = screen.getSupportFragmentManager()
                .findFragmentById(R.id.activity_public_profile_container).getChildFragmentManager();
        Ui.waitFor("Bob's story strip", () -> children.findFragmentByTag(StoryFragment.TAG) != null);
        Fragment first = children.findFragmentByTag(StoryFragment.TAG);

        pull(screen);
        // The refresh puts in a new StoryFragment instance; the container still holding one child
        // shows the old strip was not kept beside it.
        Ui.waitFor("the refreshed strip", () -> children.findFragmentByTag(StoryFragment.TAG) != first);
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.fragment_public_profile_detail_story_container)).getChildCount());
    }

    @Test
    public void aProfileWithItsStoryStripOutlivesATurnOfTheScreen() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublicProfileActivity.class)
                .putExtra(PublicProfileActivity.PROFILE_ID, bob.id);
        // setup drives the activity to resumed; the controller then allows recreate, which
        // rebuilds it as a configuration change does.
        ActivityController<PublicProfileActivity> screen = Robolectric.buildActivity(PublicProfileActivity.class, open).setup();
        View stories = screen.get().findViewById(R.id.fragment_public_profile_detail_story_container);
        Ui.waitFor("Bob's story strip", () -> stories.findViewById(R.id.fragment_single_list_view_rv_list) != null);

        screen.recreate();
        // screen.get() now returns the recreated activity, which must load Bob's name again.
        waitForName(screen.get(), "Bob Ray");
    }

    @Test
    public void signedOutFollowOpensSignInAndAnUnknownProfileFails() {
        // Not signed in: following sends the user to sign-in and records nothing on the server.
        PublicProfileActivity screen = profile(bob.id);
        waitForName(screen, "Bob Ray");
        App.click(screen, R.id.fragment_public_profile_detail_btn_follow);
        App.next(screen, SignInSignUpActivity.class);
        assertTrue(account(bob.id).followers.isEmpty());

        // No joined member has profile id 999, so loading it ends in this toast.
        profile(999);
        Ui.waitFor("the failure toast", () -> "Failed to get public profile".equals(App.lastToast()));
    }

    @Test
    public void followersListFollowsBackAndOpensAProfile() {
        User ann = Accounts.customer("ann@example.com");
        bob.follow(ann.getId());
        cy.follow(ann.getId());
        MainVenueActivity main = App.main();
        App.tab(main, 4);
        waitForName(main, "Ann Lee");
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the main screen's own start-up requests (permissions) are not this job's
        }
        // Ann follows no one, so the following entry starts no activity.
        App.click(main, R.id.fragment_public_profile_detail_layout_following);
        assertNull("no one to list", shadowOf(main).getNextStartedActivity());

        App.click(main, R.id.fragment_public_profile_detail_layout_followers);
        // Two followers, Bob and Cy; the test expects Bob in the first row.
        ListFollowerActivity list = App.next(main, ListFollowerActivity.class);
        assertEquals("Follower", text(list, R.id.activity_list_followers_tv_title));
        RecyclerView rows = list.findViewById(R.id.activity_list_followers_rv_main);
        Ui.waitFor("two followers", () -> rows.getChildCount() == 2);
        View bobRow = rows.getChildAt(0);
        assertEquals("Bob Ray", ((TextView) bobRow.findViewById(R.id.user_favorite_item_full_tv_name)).getText().toString());

        // The row's button follows Bob back, shown as Following and stored in Ann's following
        // list; a second click undoes both.
        TextView follow = bobRow.findViewById(R.id.user_favourite_item_full_btn_follow);
        follow.performClick();
        Ui.waitFor("Bob followed back", () -> "Following".contentEquals(follow.getText()));
        assertTrue(account(ann.getId()).following.contains(bob.id));
        follow.performClick();
        Ui.waitFor("Bob unfollowed", () -> "Follow".contentEquals(follow.getText()));
        assertFalse(account(ann.getId()).following.contains(bob.id));

        // Clicking the row itself opens Bob's profile with his id in PROFILE_ID.
        bobRow.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(PublicProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(bob.id, opened.getIntExtra(PublicProfileActivity.PROFILE_ID, 0));

        // USER_ID 999 with LIST_FOLLOWERS true makes the list request fail; the activity finishes
        // and toasts.
        Intent unknown = new Intent(list, ListFollowerActivity.class).putExtra(ListFollowerActivity.USER_ID, 999)
                .putExtra(ListFollowerActivity.LIST_FOLLOWERS, true);
        ListFollowerActivity failed = App.start(ListFollowerActivity.class, unknown);
        Ui.waitFor("the list to close", failed::isFinishing);
        assertEquals("Get list followers failed", App.lastToast());
    }
}
