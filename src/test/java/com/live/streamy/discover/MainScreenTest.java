/*
 * Checks the main activity's five-page pager against its tab bar, the exit confirmation, the wake
 * lock through the lifecycle, and start-up with no network. Three parallel arrays are indexed by
 * page position: the tab button, its lit icon and the expected fragment class. assertOnTab checks
 * all three for one index. Tab changes go through App.tab or simulated swipes, and each is
 * followed by settling the screen.
 */
package com.live.streamy.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.ui.chat.list_conversation.ListConversationFragment;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.mainscreen.blog.BlogFragment;
import com.live.streamy.ui.mainscreen.home.HomeFragment;
import com.live.streamy.ui.mainscreen.search.SearchFragment;
import com.live.streamy.ui.my_profile.HomeProfileFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** The main screen: five tabs by the tab bar and by swiping, back, and without a connection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class MainScreenTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * TABS, ENABLED and PAGES must keep the pager's page order; index 2 is home, where the screen
     * opens.
     */
    private static final int[] TABS = {R.id.activity_main_venues_btn_tab_search, R.id.activity_main_venues_btn_tab_blog,
            R.id.activity_main_venues_btn_tab_home, R.id.activity_main_venues_btn_tab_notify,
            R.id.activity_main_venues_btn_tab_profile};
    private static final int[] ENABLED = {R.drawable.ic_tab_search_enable, R.drawable.ic_tab_book_enable,
            R.drawable.ic_tab_home_enable, R.drawable.ic_tab_chat_enable, R.drawable.ic_tab_profile_enable};
    private static final Class<?>[] PAGES = {SearchFragment.class, BlogFragment.class, HomeFragment.class,
            ListConversationFragment.class, HomeProfileFragment.class};


    /** The page shown and the one tab lit: each tab's enabled icon only on its own button. */
    private static void assertOnTab(MainVenueActivity main, int tab) {
        ViewPager pager = main.findViewById(R.id.mainVenuePager);
        assertEquals(tab, pager.getCurrentItem());
        // Only the type of the adapter's item at that index is checked, not its content.
        assertTrue(PAGES[tab].isInstance(((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter())
                .getItem(tab)));
        for (int i = 0; i < TABS.length; i++) {
            // Each button's icon is lit exactly when its index is the current tab. For example, on
            // tab 3 only the chat icon is enabled; the failure message names the tab index.
            assertEquals("tab " + i, i == tab, Screen.image(main.findViewById(TABS[i])) == ENABLED[i]);
        }
    }

    @Test
    public void theTabBarAndSwipingBothChangeThePageAndTheTabBar() {
        MainVenueActivity main = Screen.main().get();
        assertOnTab(main, 2);
        // The sequence ends on tab 2, so the swipe part starts from home.
        for (int tab : new int[]{0, 1, 3, 4, 2}) {
            App.tab(main, tab);
            Screen.settle(main);
            assertOnTab(main, tab);
        }

        // Swiping left and right: the tab bar follows, and the page's own loading runs (home
        // rebuilds when asked to).
        ViewPager pager = main.findViewById(R.id.mainVenuePager);
        // A negative fraction moves to the next page, from home (2) to 3; the positive swipe below
        // returns to 2.
        Screen.swipe(pager, -0.8f);
        Screen.settle(main);
        assertOnTab(main, 3);
        // The flag is set just before swiping back to home, so the check below sees it cleared by
        // home's own load.
        DatabaseManager.isRefreshDataEventInhome = true;
        Screen.swipe(pager, 0.8f);
        Screen.settle(main);
        assertOnTab(main, 2);
        assertFalse("home rebuilt on the swipe", DatabaseManager.isRefreshDataEventInhome);
    }

    @Test
    public void afterTheScreenTurnsEveryTabStillOpens() {
        ActivityController<MainVenueActivity> controller = Screen.main();
        // recreate destroys and rebuilds the activity as a configuration change does, so every tab
        // must still work after the rebuild.
        controller.recreate();
        MainVenueActivity main = controller.get();
        Screen.settle(main);
        for (int tab : new int[]{0, 1, 3, 4, 2}) {
            App.tab(main, tab);
            Screen.settle(main);
            assertOnTab(main, tab);
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainVenueActivity main = Screen.main().get();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit Streamy?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button dismisses the dialog and leaves the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theScreenIsKeptOnOnlyWhileTheMainScreenIsShown() {
        ActivityController<MainVenueActivity> controller = Screen.main();
        // The latest wake lock is the one taken while the main screen started.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        controller.pause().stop();
        // Stopping the screen must release the lock.
        assertFalse("held behind the home screen", lock.isHeld());
        controller.restart().resume();
        assertTrue(lock.isHeld());
        controller.pause().stop().destroy();
        // Destroying the screen leaves the lock released as well.
        assertFalse(lock.isHeld());
    }

    @Test
    public void offlineTheScreenStaysEmptyAndTheTabsDoNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so the finally block can restore it even if an assertion
        // fails.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            MainVenueActivity main = Screen.main().get();
            ViewPager pager = main.findViewById(R.id.mainVenuePager);
            // Offline, the pager never gets an adapter, and tapping every tab leaves it that way.
            assertNull(pager.getAdapter());
            for (int tab = 0; tab < TABS.length; tab++) App.tab(main, tab);
            assertNull(pager.getAdapter());
            // The tab bar itself stays visible.
            assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_venues_btn_tab_home).getVisibility());
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
    }
}
