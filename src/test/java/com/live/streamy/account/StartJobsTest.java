/*
 * Covers the app's start under Robolectric: splash builds a SplashActivity through its lifecycle,
 * and waitTheSplashDelay advances the main looper's clock so the splash's delayed move to the next
 * screen can run. The offline test clears the active network through the ConnectivityManager
 * shadow to get the splash's dialog, then restores it. Two splashes built in one test share the
 * application's stored state, which is how the first-run test sees onboarding once and then the
 * main screen. The onboarding test walks the pager page by page and reads each page's message from
 * the fragment that holds it.
 */
package com.live.streamy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.live.streamy.R;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.ui.SplashActivity;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.onboarding.OnboardingActivity;
import com.live.streamy.ui.onboarding.OnboardingItemFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The app's start: the splash (online and offline), then onboarding on the first run only. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Each test gets its own Backend rule, because JUnit builds a new instance per test method.
     */
    @Rule
    public final Backend backend = new Backend();

    private static SplashActivity splash() {
        // setup takes the activity through create, start and resume, so anything the splash posts
        // from those steps is already queued.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void waitTheSplashDelay() {
        // The splash moves on only after a delay, so two seconds of main-looper time are advanced;
        // without this, no next screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void offlineTheSplashWaitsBehindItsDialogUntilOkFindsAConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so the same connection can be restored later in the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network is what the splash reads as having no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SplashActivity splash = splash();
        // The dialog is shown during setup, so it is already the latest one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No internet connection. Please enable your internet", shadowOf(dialog).getMessage());
        // While offline, OK opens the Wi-Fi settings and leaves the dialog showing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(dialog.isShowing());
        // Even after the usual delay nothing further is started, because the splash waits behind
        // its dialog.
        waitTheSplashDelay();
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the network back, the same button dismisses the dialog and lets the splash move on.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        waitTheSplashDelay();
        // A first run in a fresh test goes to onboarding, and the splash finishes itself.
        App.next(splash, OnboardingActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onboardingIsShownOnTheFirstStartOnly() {
        SplashActivity first = splash();
        waitTheSplashDelay();
        // The first start goes to onboarding and records that it has been seen.
        App.next(first, OnboardingActivity.class);

        SplashActivity second = splash();
        waitTheSplashDelay();
        // The second splash shares the application's stored state with the first, so it skips
        // onboarding.
        App.next(second, MainVenueActivity.class);
    }

    @Test
    public void onboardingShowsItsFourMessagesAndSkipOpensTheMainScreen() {
        // Onboarding is built directly, without going through the splash.
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ViewPager pages = onboarding.findViewById(R.id.activity_onboarding_vp_content);
        View letsStart = onboarding.findViewById(R.id.activity_onboarding_btn_let_start);
        int[] messages = {R.string.message_onboarding_page_1, R.string.message_onboarding_page_2,
                R.string.message_onboarding_page_3, R.string.message_onboarding_page_4};
        // The adapter holds exactly as many pages as there are messages, four here.
        assertEquals(messages.length, pages.getAdapter().getCount());
        for (int page = 0; page < messages.length; page++) {
            // Switching without smooth scrolling jumps straight to the page, and the idle that
            // follows lets the pager build its fragment.
            pages.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(onboarding.getString(messages[page]), messageOfPage(onboarding, page));
            // The let's-start button shows only on the last page, index 3, and is hidden on pages
            // 0 to 2.
            assertEquals(page == 3, letsStart.getVisibility() == View.VISIBLE);
        }

        // Skip opens the main screen and finishes onboarding.
        App.click(onboarding, R.id.activity_onboarding_btn_skip);
        App.next(onboarding, MainVenueActivity.class);
        assertTrue(onboarding.isFinishing());
    }

    /**
     * Finds the page fragment whose POS_PAGE argument equals the page number and returns its
     * message text; only pages the pager has built are in the manager, so any other page raises an
     * AssertionError.
     */
    private static String messageOfPage(OnboardingActivity onboarding, int page) {
        for (Fragment fragment : onboarding.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt(OnboardingItemFragment.POS_PAGE) == page) {
                TextView message = fragment.getView().findViewById(R.id.fragment_onboarding_item_tv_message);
                return message.getText().toString();
            }
        }
        throw new AssertionError("page " + page + " is not built");
    }
}
