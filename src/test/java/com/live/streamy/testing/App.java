package com.live.streamy.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.live.streamy.R;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.utility.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

/** Moving through the app the way a user does: the main screen, its tabs, the next screen. */
public final class App {

    /**
     * Main screens opened in this test, stopped by Backend after it, so the blog header's auto
     * pager (a Timer that runs until onStop) posts nothing into the next test's start.
     */
    private static final List<ActivityController<MainVenueActivity>> MAINS = new ArrayList<>();

    private App() {
    }

    /** A picked file's content, each read of which notes the thread it runs on in readers. */
    public static InputStream content(String text, List<Thread> readers) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                readers.add(Thread.currentThread());
                return super.read(b, off, len);
            }
        };
    }

    /** The main screen as the launcher reaches it once onboarding has been seen. */
    public static MainVenueActivity main() {
        AppPreferences.getAppPreferences(RuntimeEnvironment.getApplication()).setIsShowOnboarding(false);
        return opened(Robolectric.buildActivity(MainVenueActivity.class).setup()).get();
    }

    /** Keeps a main screen's controller for stopMains, after its first replies have come. */
    public static ActivityController<MainVenueActivity> opened(ActivityController<MainVenueActivity> main) {
        MAINS.add(main);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static void stopMains() {
        for (ActivityController<MainVenueActivity> main : MAINS) {
            try {
                main.pause().stop();
            } catch (RuntimeException e) {
                // already stopped or recreated
            }
        }
        MAINS.clear();
    }

    /** Taps one of the main screen's five tabs: 0 search, 1 blog, 2 home, 3 chat, 4 profile. */
    public static void tab(MainVenueActivity main, int tab) {
        int[] buttons = {R.id.activity_main_venues_btn_tab_search, R.id.activity_main_venues_btn_tab_blog,
                R.id.activity_main_venues_btn_tab_home, R.id.activity_main_venues_tab_notify_container,
                R.id.activity_main_venues_btn_tab_profile};
        main.findViewById(buttons[tab]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts (created, started, resumed, visible) the screen the given one asked for last. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        return start(expected, intent);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        if (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getName() + " but was " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * A tap as a user makes it, a frame after the last one: ButterKnife takes one click per frame
     * and turns clicks back on from a post on the clicked view, which never runs once that view has
     * been detached (a list row rebound in between).
     */
    public static void tap(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, also of the app's own toasts (ToastUtils, a custom view). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
