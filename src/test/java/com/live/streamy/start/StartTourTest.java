/*
 * Walks the app's first run in Robolectric, starting from the launch intent the package manager
 * reports: the splash screen, each onboarding page, then the main screen and each of its five
 * tabs. Each activity after the first is built by start from the intent that the previous screen
 * started, so the test follows the app's own navigation instead of picking screens itself. After
 * each step the screen goes to Screens.show, and the assertions check only the splash class and
 * the pager index of each tab.
 */
package com.live.streamy.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.live.streamy.R;
import com.live.streamy.testing.Backend;
import com.live.streamy.ui.SplashActivity;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.onboarding.OnboardingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The app's start: the manifest's launcher entry, onboarding on a first run, then the main
 * screen and its five tabs, each printed and pictured (see Screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTourTest {

    /**
     * JUnit applies rules only from public fields, so this field must stay public.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Builds the activity named by the intent's component and runs Robolectric's setup, which
     * takes it through create, start and resume. T is inferred where the result is assigned, so a
     * wrong class fails with ClassCastException there. A null intent, which is what comes back
     * when nothing was started, fails with NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void launcherThroughOnboardingToTheMainScreenAndItsTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launch);
        assertEquals(SplashActivity.class, splash.getClass());
        Screens.show(splash, "launcher");

        // The splash waits two seconds, then opens onboarding on the first run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The intent is taken from the splash's shadow only after the clock has passed its delay.
        // If no activity was started, start fails on the null intent.
        OnboardingActivity onboarding = start(shadowOf(splash).getNextStartedActivity());
        ViewPager pages = onboarding.findViewById(R.id.activity_onboarding_vp_content);
        // The bound is the adapter's count, so every page is shown whatever that count is. Passing
        // false to setCurrentItem jumps without a scroll animation.
        for (int page = 0; page < pages.getAdapter().getCount(); page++) {
            pages.setCurrentItem(page, false);
            Screens.show(onboarding, "page" + (page + 1));
        }
        onboarding.findViewById(R.id.activity_onboarding_btn_let_start).performClick();

        MainVenueActivity main = start(shadowOf(onboarding).getNextStartedActivity());
        Screens.show(main, "opened");
        // The two arrays run in parallel: tabs[i] labels the tap on tabButtons[i]. The fourth tab
        // is tapped through its notify container, not a button id.
        String[] tabs = {"search", "blog", "home", "chat", "profile"};
        int[] tabButtons = {R.id.activity_main_venues_btn_tab_search, R.id.activity_main_venues_btn_tab_blog,
                R.id.activity_main_venues_btn_tab_home, R.id.activity_main_venues_tab_notify_container,
                R.id.activity_main_venues_btn_tab_profile};
        ViewPager pager = main.findViewById(R.id.mainVenuePager);
        for (int tab = 0; tab < tabs.length; tab++) {
            main.findViewById(tabButtons[tab]).performClick();
            Screens.show(main, tabs[tab]);
            // This holds only if the buttons, in array order, map to pager pages 0 to 4.
            assertEquals(tab, pager.getCurrentItem());
        }
    }
}
