/*
 * Runs the Facebook Live streaming screens under Robolectric against the test backend. The setup
 * must run in order: Graph calls are pointed at the backend, the SDK gets a real thread pool, and
 * an organizer with a published event signs in. Each test fakes a Facebook login by setting the
 * SDK's current token and profile. It then opens the streaming login screen and answers the
 * permission requests. Results are checked in the backend's store, always under its lock. The
 * teardown clears the token and profile, because they are static SDK state that would otherwise
 * carry into the next test.
 */
package com.live.streamy.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.models.Event;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.streaming.facebook.LiveStreamFacebookActivity;
import com.live.streamy.ui.streaming.facebook.StreamingFacebookActivity;
import com.live.streamy.ui.venue.activities.StreamSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubs.backend.EventData;
import stubs.backend.Store;

/**
 * An organizer streams an event to Facebook Live (StreamingFacebookActivity,
 * LiveStreamFacebookActivity, LiveStreamFacebookPresenter, FacebookLiveStreamRequest): the Graph
 * API's live video, the event's status and, once the video is over, its link.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookLiveTest {

    /**
     * The Facebook user id is used in the token, in the profile and as the expected owner of the
     * created live video.
     */
    private static final String FACEBOOK_USER = "1000042";

    /**
     * The rule supplies the server whose store the helpers read; every test uses this one
     * instance.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * The event is published in setUp. Its id travels to the screen as an int extra and is the key
     * for reading the event's record.
     */
    private Event event;
    /**
     * The SDK is given this pool so its Graph requests run off the main looper; tearDown shuts it
     * down.
     */
    private ExecutorService facebookThreads;

    @Before
    public void setUp() {
        // This must come before any Graph request. It installs the URL routing once per JVM, so
        // later calls return at once.
        GraphHost.route();
        // The test Application drops the SDK's background work; here its Graph requests run.
        facebookThreads = Executors.newCachedThreadPool();
        FacebookSdk.setExecutor(facebookThreads);
        Promoter club = Promoter.register(backend.server(), "club@example.com", "Marina Club");
        event = club.publish("Harbour Concert");
        // Signs in as the organizer, so the app acts with the organizer's account when it changes
        // the event's status.
        Accounts.signIn(club.email);
    }

    @After
    public void tearDown() {
        // Without this, streamingNeedsAFacebookLogin could start with a token left over from an
        // earlier test, and the start button would not be GONE.
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        // Interrupts any Graph request still running so it cannot touch the next test's backend.
        facebookThreads.shutdownNow();
    }

    /** What a Facebook login with the publish permission leaves behind. */
    private static void facebookLogin() {
        Date now = new Date();
        // Both expiry dates are one hour (3,600,000 ms) after now, so the token is valid during
        // the test. Only publish_video is granted.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", FacebookSdk.getApplicationId(), FACEBOOK_USER,
                Collections.singletonList("publish_video"), null, AccessTokenSource.TEST_USER,
                new Date(now.getTime() + 3_600_000L), now, new Date(now.getTime() + 3_600_000L)));
        Profile.setCurrentProfile(new Profile(FACEBOOK_USER, "Marina", null, "Club", "Marina Club", null));
    }

    private StreamingFacebookActivity start() {
        return App.start(StreamingFacebookActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StreamingFacebookActivity.class).putExtra(LiveStreamFacebookActivity.EVENT_ID, (int) event.id));
    }

    /** Answers the screen's last permission request as the user does, the way the system delivers it. */
    private static void answerPermission(Activity activity, boolean grant) {
        // Only the most recent request is answered. liveScreen therefore calls this once per
        // request, in the order the screen asks.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The grant is recorded on the application first, so a permission check made while
        // handling the result sees the same answer that is delivered.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // dispatchRequestPermissionsResult is not public, so it is called by reflection. It reads
        // the names and results from the two extras, as when the system answers, and hands them to
        // the activity's result callback.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, answer));
        // Runs whatever the result handler posted, such as the next permission request or an
        // activity start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button button(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), Button.class, text);
    }

    private static TextView text(Activity activity, String prefix) {
        return find(activity.getWindow().getDecorView(), TextView.class, prefix);
    }

    private static <T extends TextView> T find(View view, Class<T> type, String prefix) {
        // Depth-first search in child order that returns the first view of the given type whose
        // text starts with the prefix, or null. For example, the prefix "0 " matches "0 viewers".
        if (type.isInstance(view) && ((TextView) view).getText().toString().startsWith(prefix)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The one live video the stand-in's Graph holds. */
    private JsonObject liveVideo() {
        Store store = backend.server().store();
        // The server writes the store from its own threads, so reads lock it. The deep copy lets
        // callers use the result after the lock is released. next() throws if no live video exists
        // yet.
        synchronized (store) {
            return store.table("facebook_live_videos").values().iterator().next().deepCopy();
        }
    }

    private String eventValue(String key) {
        Store store = backend.server().store();
        synchronized (store) {
            JsonObject record = EventData.event(store, event.id);
            // Returns null when the key is absent, which the waits below treat as "not yet".
            return record.has(key) ? record.get(key).getAsString() : null;
        }
    }

    /** Runs the clock half a second at a time until the condition holds. */
    private static void runUntil(String what, BooleanSupplier condition) {
        Ui.waitFor(what, () -> {
            // Each poll moves the main looper 500 ms of virtual time before checking, so scheduled
            // app work progresses between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    /** From the login screen to the live camera, both permissions granted on the way. */
    private LiveStreamFacebookActivity liveScreen() {
        // The login must exist before the screen starts; otherwise the start button is hidden, as
        // streamingNeedsAFacebookLogin shows.
        facebookLogin();
        StreamingFacebookActivity login = start();
        assertEquals(View.VISIBLE, login.startLiveStream.getVisibility());
        App.click(login, R.id.start_live_Stream);
        // Two answers are needed because the screen asks for its two permissions one after the
        // other.
        answerPermission(login, true);
        answerPermission(login, true);
        Steps.dropPermissionScreens(login);
        return App.next(login, LiveStreamFacebookActivity.class);
    }

    private LiveStreamFacebookActivity goLive() {
        LiveStreamFacebookActivity live = liveScreen();
        button(live, "Go live").performClick();
        // The screen is considered live once a text starting with "LIVE" appears, after the Graph
        // live video is created.
        runUntil("the live video's status", () -> text(live, "LIVE") != null);
        return live;
    }

    @Test
    public void organizerStreamsToFacebookAndTheVideoStaysOnTheEvent() throws IOException {
        LiveStreamFacebookActivity live = goLive();
        JsonObject video = liveVideo();
        assertEquals(FACEBOOK_USER, video.get("owner").getAsString());
        assertEquals("0 viewers", text(live, "0 ").getText().toString());
        Ui.waitFor("the event on air", () -> EventData.LIVE.equals(eventValue("status")));

        // The broadcast is ended on Facebook; the recording stays there as a video.
        String end = backend.server().url() + "graph/v3.1/" + video.get("id").getAsString()
                + "?end_live_video=true&access_token=fb-token";
        // Ends the broadcast on the backend's Graph with an empty POST body, as Facebook does when
        // the broadcast ends outside the app. The response is closed to release the connection.
        new OkHttpClient().newCall(new Request.Builder().url(end).post(RequestBody.create(null, new byte[0])).build()).execute().close();
        // The app has to notice that the video ended and copy its permalink onto the event.
        runUntil("the video link on the event", () -> eventValue("facebook_stream_url") != null);
        assertEquals(video.get("permalink_url").getAsString(), eventValue("facebook_stream_url"));

        // Stop closes the screen and returns the event to published, while the link stays on the
        // event.
        button(live, "Stop").performClick();
        assertTrue(live.isFinishing());
        Ui.waitFor("the event published again", () -> EventData.PUBLISHED.equals(eventValue("status")));
    }

    @Test
    public void endEventEndsTheLiveVideoAndClosesTheEvent() {
        LiveStreamFacebookActivity live = goLive();
        // End event closes the screen, marks the event closed and ends the Graph video, whose
        // status becomes VOD.
        button(live, "End event").performClick();
        assertTrue(live.isFinishing());
        Ui.waitFor("the event closed", () -> EventData.CLOSED.equals(eventValue("status")));
        Ui.waitFor("the live video over", () -> "VOD".equals(liveVideo().get("status").getAsString()));
    }

    @Test
    public void streamingNeedsAFacebookLoginAndTheCamera() {
        // With no Facebook token, the start button is GONE.
        assertEquals(View.GONE, start().startLiveStream.getVisibility());

        facebookLogin();
        StreamingFacebookActivity login = start();
        App.click(login, R.id.start_live_Stream);
        // The camera is the first permission asked for. Denying it must leave no activity started.
        assertEquals(Manifest.permission.CAMERA, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        answerPermission(login, false);
        Steps.dropPermissionScreens(login);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void streamSettingsScreenOpens() {
        StreamSettingActivity settings = App.start(StreamSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StreamSettingActivity.class));
        // The settings screen shows only its title text.
        assertEquals("[Stream settings]", Ui.texts(settings.getWindow().getDecorView()));
    }
}
