package com.live.streamy.story;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.streamy.models.Event;
import com.live.streamy.models.EventWrapper;
import com.live.streamy.network.ServerTask;
import com.live.streamy.testing.Accounts;
import com.squareup.picasso.Picasso;

import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Story test data made through the app's services, and driving the story screens. */
final class Stories {

    /** A 1x1 PNG. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private Stories() {
    }

    /** An organizer with one event ("Rooftop Jazz"), signed in; returns the event id. */
    static long organizerWithEvent(String email, String name) {
        ServerTask.getInstance().getServices().registerOrganizer(Accounts.organizer(email, name, "HANOI")).toBlocking().first();
        Accounts.signIn(email);
        EventWrapper wrapper = new EventWrapper();
        wrapper.event = new Event();
        wrapper.event.name = "Rooftop Jazz";
        wrapper.event.city = "HANOI";
        wrapper.event.status = "published";
        wrapper.event.startTime = "2030-05-01T19:30:00.000+07:00";
        wrapper.event.endTime = "2030-05-01T23:00:00.000+07:00";
        return ServerTask.getInstance().getServices().createNewEvent(wrapper).toBlocking().first().id;
    }

    /** A story of the event, posted by its signed-in organizer ("image" or "video"). */
    static void postEventStory(long eventId, String type) {
        boolean image = "image".equals(type);
        MultipartBody.Part file = MultipartBody.Part.createFormData("resource", image ? "a.png" : "a.mp4",
                RequestBody.create(MediaType.parse(image ? "image/png" : "video/mp4"), PNG));
        ServerTask.getInstance().getServices()
                .uploadEventStory(eventId, file, RequestBody.create(MediaType.parse("text/plain"), type)).toBlocking().first();
    }

    /** The first added fragment of the type (the last with last set), child fragments included. */
    static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type, boolean last) {
        T found = null;
        for (Fragment fragment : manager.getFragments()) {
            if (!fragment.isAdded()) continue;
            if (type.isInstance(fragment)) found = type.cast(fragment);
            T child = fragment(fragment.getChildFragmentManager(), type, last);
            if (child != null) found = child;
            if (found != null && !last) return found;
        }
        return found;
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Answers the screen's last request for a result, as the started screen would. */
    static void answer(Activity screen, int resultCode, Intent data) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(asked.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Like Ui.waitFor, with the clock moving in small steps: Picasso hands its results over after
     * a delay on its own thread's clock.
     */
    static void awaitWithClock(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            idleFor(10);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
