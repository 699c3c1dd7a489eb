/*
 * Drives the Wowza go-live flow under Robolectric. An organizer publishes an event, signs in and
 * already holds the camera and audio permissions. The detail screen is opened and Go live is
 * tapped. The clock then runs until the screen starts the broadcast activity, which is built from
 * that intent and run past its first check period. Wowza streams and events are read from the
 * backend store under its lock, as deep copies. Further tests cover the timer and camera controls,
 * restarting after the app returns, giving up when the broadcast never starts, and stopping the
 * wait by Cancel or by closing the screen.
 */
package com.live.streamy.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.live.streamy.live.Steps.idleFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanteza.gocoder.sdk.api.devices.WZCamera;
import com.lanteza.gocoder.sdk.api.devices.WZCameraView;
import com.live.streamy.R;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.models.Event;
import com.live.streamy.models.WowzaConnectionInformation;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.wowza.WowzaStreamingActivity;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.DialogUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.EventData;
import stubs.backend.Store;

/**
 * An organizer goes live from the event's screen: the Wowza cloud stream is found or made and
 * started (EventDetailPresenter), the camera broadcasts (WowzaStreamingActivity) and the event
 * carries the stream until Finish.
 */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {

    /**
     * This rule provides the backend whose store holds the event and the wowza_live_streams table.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * The event is published in setUp, and every test streams it.
     */
    private Event event;

    @Before
    public void setUp() {
        Promoter club = Promoter.register(backend.server(), "club@example.com", "Marina Club");
        event = club.publish("Jazz Night");
        Accounts.signIn(club.email);
        // Granting the permissions up front means the screens never stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private EventDetailActivity detail() {
        // The button only becomes visible after the event has loaded, so detail() waits for it.
        EventDetailActivity detail = App.start(EventDetailActivity.class,
                EventDetailActivity.newIntent(RuntimeEnvironment.getApplication(), event.id));
        Ui.waitFor("the Go live button", () -> detail.findViewById(R.id.activity_event_detail_btn_live_stream).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Taps Go live and lets the clock run until the broadcast screen is asked for. */
    private static Intent goLive(EventDetailActivity detail) {
        App.click(detail, R.id.activity_event_detail_btn_live_stream);
        // The clock advances a second per poll, because starting the stream takes several timed
        // state polls. peek leaves the intent in place; getNextStartedActivity then takes it.
        Ui.waitFor("the stream to start at Wowza", () -> {
            idleFor(1000);
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        return shadowOf(detail).getNextStartedActivity();
    }

    /** Starts the broadcast screen and runs it past its first check (12 s). */
    private ActivityController<WowzaStreamingActivity> broadcast(Intent intent) {
        // setup() runs create, start and resume. Idling runs the posted work. One wait period then
        // brings the screen past its first broadcast check.
        ActivityController<WowzaStreamingActivity> controller = Robolectric.buildActivity(WowzaStreamingActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        idleFor(WowzaStreamingActivity.MILIS_WAITING_BROADCAST);
        return controller;
    }

    private JsonObject eventRecord() {
        Store store = backend.server().store();
        synchronized (store) {
            return EventData.event(store, event.id).deepCopy();
        }
    }

    private JsonObject wowzaStream() {
        Store store = backend.server().store();
        synchronized (store) {
            // Takes the table's first stream and throws if none exists yet. wowzaStreamOrNull
            // serves the waits that run before Go live has created one.
            return store.table("wowza_live_streams").values().iterator().next().deepCopy();
        }
    }

    private String streamUrl() {
        JsonObject record = eventRecord();
        // Null when the event carries no stream address, as before the broadcast and after Finish.
        return record.has("wowza_stream_url") ? record.get("wowza_stream_url").getAsString() : null;
    }

    @Test
    public void organizerGoesLiveAndFinishes() {
        EventDetailActivity detail = detail();
        Intent intent = goLive(detail);
        assertEquals("Get Stream successful, event can go live.", App.lastToast());
        JsonObject stream = wowzaStream();
        assertEquals("started", stream.get("state").getAsString());
        // The started stream's id is kept in app preferences, and the intent's bundle asks the
        // broadcast screen to go live.
        assertEquals(stream.get("id").getAsString(), AppPreferences.getAppPreferences(detail).getWowzaStreamId());
        assertTrue(intent.getBundleExtra(WowzaStreamingActivity.WOWZA_DATA).getBoolean(WowzaStreamingActivity.GO_LIVE));

        WowzaStreamingActivity live = broadcast(intent).get();
        Ui.waitFor("the stream on the event", () -> streamUrl() != null);
        // The event's stream address is the stream's HLS playback URL, and the event also stores
        // the stream id.
        assertEquals(stream.get("player_hls_playback_url").getAsString(), streamUrl());
        assertEquals(stream.get("id").getAsString(), eventRecord().get("wowza_stream_id").getAsString());
        assertEquals("Start broadcast successful!", App.lastToast());
        assertEquals(View.GONE, live.findViewById(R.id.loadingBar).getVisibility());

        // The start/stop button finishes the screen, clears the event's address and leaves the
        // stream stopped at Wowza.
        App.click(live, R.id.fragment_comment_live_stream_btn_start_stop);
        Ui.waitFor("the broadcast screen to close", live::isFinishing);
        assertNull(streamUrl());
        assertEquals("stopped", wowzaStream().get("state").getAsString());
    }

    @Test
    public void theBroadcastScreenCountsTimeOnAirAndDrivesTheCamera() {
        WowzaStreamingActivity live = broadcast(goLive(detail())).get();
        // 3,725,000 ms is 3,725 s, which is 1 h 2 min 5 s. A slightly slow tick puts the display
        // between 01:00 and 01:02 minutes.
        idleFor(3725_000);
        // A tick a second (a little less on this clock): past the hour the minutes start again.
        String timing = ((TextView) live.findViewById(R.id.wowza_streaming_activity_tv_timing)).getText().toString();
        assertTrue(timing, timing.matches("01:0[0-2]:\\d\\d"));

        // The camera view is the first child of the camera layout.
        WZCameraView camera = (WZCameraView) ((ViewGroup) live.findViewById(R.id.wowza_streaming_activity_layout_camera)).getChildAt(0);
        assertEquals(WZCamera.FOCUS_MODE_CONTINUOUS, camera.getCamera().getFocusMode());
        // One tap switches to auto focus and two taps go back to continuous. The 400 ms pause lets
        // the screen settle the gesture before the mode is read.
        tap(live, 1);
        idleFor(400);
        assertEquals(WZCamera.FOCUS_MODE_AUTO, camera.getCamera().getFocusMode());
        tap(live, 2);
        idleFor(400);
        assertEquals(WZCamera.FOCUS_MODE_CONTINUOUS, camera.getCamera().getFocusMode());

        CheckBox torch = live.findViewById(R.id.wowza_streaming_activity_cb_flash_light);
        // The torch is on while the back camera is active. Switching to the front camera unchecks
        // and disables the box and turns off the first camera's torch. Switching back enables it
        // again.
        torch.performClick();
        assertTrue(camera.getCamera().isTorchOn());
        App.click(live, R.id.wowza_streaming_activity_btn_witch_camera);
        assertTrue(camera.getCamera().isFront());
        assertFalse(torch.isChecked() || torch.isEnabled());
        assertFalse(camera.getCameras()[0].isTorchOn());
        App.click(live, R.id.wowza_streaming_activity_btn_witch_camera);
        assertTrue(camera.getCamera().isBack() && torch.isEnabled());
    }

    /** One or two quick taps in the middle of the screen. */
    private static void tap(WowzaStreamingActivity activity, int taps) {
        for (int i = 0; i < taps; i++) {
            // Each tap presses and releases at (200, 400), 50 ms apart, with another 50 ms before
            // the next tap. The up event keeps the down time and takes its own event time after
            // the clock has moved.
            long down = SystemClock.uptimeMillis();
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 400, 0));
            idleFor(50);
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 200, 400, 0));
            idleFor(50);
        }
    }

    @Test
    public void broadcastingStartsAgainWhenTheAppComesBack() {
        ActivityController<WowzaStreamingActivity> controller = broadcast(goLive(detail()));
        Ui.waitFor("the stream on the event", () -> streamUrl() != null);
        // Resetting the toasts after the stop means the toast read below can only come from the
        // broadcast started on return.
        controller.pause().stop();
        ShadowToast.reset();
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        idleFor(WowzaStreamingActivity.MILIS_WAITING_BROADCAST);
        assertEquals("Start broadcast successful!", App.lastToast());
    }

    @Test
    public void aBroadcastThatNeverRunsGivesUpOnTheThirdCheck() {
        // The intent is changed before the screen is built, so the screen reads the altered
        // connection info.
        Intent intent = goLive(detail());
        // A stream address the broadcaster refuses: every start attempt fails.
        Bundle data = intent.getBundleExtra(WowzaStreamingActivity.WOWZA_DATA);
        WowzaConnectionInformation info = (WowzaConnectionInformation) data.getSerializable(WowzaStreamingActivity.WOWZA_CONNECTION_INFO);
        // Without a host address, every start attempt fails.
        info.hostAddress = null;
        data.putSerializable(WowzaStreamingActivity.WOWZA_CONNECTION_INFO, info);

        WowzaStreamingActivity live = broadcast(intent).get();
        // broadcast() already ran one period. After the second period the screen is still open;
        // after the third it finishes.
        idleFor(WowzaStreamingActivity.MILIS_WAITING_BROADCAST);
        assertFalse(live.isFinishing());
        idleFor(WowzaStreamingActivity.MILIS_WAITING_BROADCAST);
        assertTrue(live.isFinishing());
        assertEquals("Start stream again. Cannot broadcast stream", App.lastToast());
        // Giving up clears the saved stream id to an empty string and leaves the event without an
        // address.
        assertEquals("", AppPreferences.getAppPreferences(live).getWowzaStreamId());
        assertNull(streamUrl());
    }

    @Test
    public void cancelStopsWaitingForTheStream() {
        EventDetailActivity detail = detail();
        // The wait below ends once Wowza reports "starting" and the looper has a task queued more
        // than 10 s ahead.
        App.click(detail, R.id.activity_event_detail_btn_live_stream);
        // Wowza answered the first state poll with "starting"; the next poll waits 15 s.
        Ui.waitFor("the next state poll", () -> "starting".equals(wowzaStreamOrNull())
                && shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 10_000);
        // The static progressDialog field holds the dialog shown while the stream starts.
        AlertDialog progress = DialogUtil.progressDialog;
        assertTrue(progress.isShowing());
        progress.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // A minute passes with nothing started, and the stream stays "starting" because no stop
        // was sent.
        idleFor(60_000);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("starting", wowzaStream().get("state").getAsString());
    }

    @Test
    public void closingTheScreenStopsWaitingForTheStream() {
        ActivityController<EventDetailActivity> controller = Robolectric.buildActivity(EventDetailActivity.class,
                EventDetailActivity.newIntent(RuntimeEnvironment.getApplication(), event.id)).setup();
        EventDetailActivity detail = controller.get();
        Ui.waitFor("the Go live button", () -> detail.findViewById(R.id.activity_event_detail_btn_live_stream).getVisibility() == View.VISIBLE);
        App.click(detail, R.id.activity_event_detail_btn_live_stream);
        // The same wait as in cancelStopsWaitingForTheStream: a "starting" state plus a queued
        // poll more than 10 s away.
        Ui.waitFor("the next state poll", () -> "starting".equals(wowzaStreamOrNull())
                && shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 10_000);
        // Destroying the screen must cancel the queued poll, so no broadcast screen starts
        // afterwards.
        controller.pause().stop().destroy();
        idleFor(60_000);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("starting", wowzaStream().get("state").getAsString());
    }

    private String wowzaStreamOrNull() {
        // Returns null while the table is empty, so the waits can run before Go live has created a
        // stream.
        Store store = backend.server().store();
        synchronized (store) {
            return store.table("wowza_live_streams").isEmpty() ? null
                    : store.table("wowza_live_streams").values().iterator().next().get("state").getAsString();
        }
    }
}
