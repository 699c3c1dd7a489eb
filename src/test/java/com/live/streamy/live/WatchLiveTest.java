/*
 * Robolectric tests of the customer's stream screen. setUp registers an organizer, publishes an
 * event, attaches a Wowza stream and joins a second viewer to the event's comment channel, so one
 * PerformanceChannel subscription exists before the app opens the screen. watch signs in a
 * customer, opens the event detail with the watch-now extra, and waits both for the stream
 * activity it launches and for that screen's own subscription, the second one. The other helpers
 * read the comment list, count views added to the comment layout as emoji, count stored live
 * comments, and check that the send controls and the waiting label agree.
 */
package com.live.streamy.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.live.streamy.live.Steps.idleFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.live.streamy.R;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.models.Comment;
import com.live.streamy.models.Event;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.adapter.LiveStreamCommentAdapter;
import com.live.streamy.ui.wowza.WowzaStreamingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.backend.Cable;
import stubs.backend.Store;

/**
 * A customer watches an event's Wowza stream (WowzaStreamingActivity without go_live) with its
 * live comments and emoji (CommentLiveStreamFragment, over the /cable socket).
 */
@RunWith(RobolectricTestRunner.class)
public class WatchLiveTest {

    @Rule
    public final Backend backend = new Backend();

    private Event event;
    private String streamUrl;
    private Viewer bob;

    @Before
    public void setUp() {
        // Order matters: streamOnWowza needs the id that publish returns, and the viewer needs the
        // event's performanceId.
        Promoter club = Promoter.register(backend.server(), "club@example.com", "Marina Club");
        event = club.publish("Jazz Night");
        streamUrl = club.streamOnWowza(event);
        bob = Viewer.join(backend.server(), "bob@example.com", event.performanceId);
    }

    /** The event's screen opened to watch at once, as the live notification does. */
    private WowzaStreamingActivity watch() {
        // Signs the app in as a customer before the detail screen starts.
        Accounts.customer("ann@example.com");
        EventDetailActivity detail = App.start(EventDetailActivity.class,
                EventDetailActivity.newIntent(RuntimeEnvironment.getApplication(), event.id)
                        .putExtra(EventDetailActivity.WATCH_STREAM_NOW, true));
        // The detail screen launches the stream screen on its own; this waits for that start
        // request to be recorded.
        Ui.waitFor("the stream screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        WowzaStreamingActivity watch = App.next(detail, WowzaStreamingActivity.class);
        Cable cable = Cable.of(backend.server().store());
        // Two subscriptions: the one setUp's viewer made plus this screen's comment panel.
        Ui.waitFor("the screen's comment subscription", () -> cable.subscriptions("PerformanceChannel") == 2);
        return watch;
    }

    private static List<String> comments(WowzaStreamingActivity watch) {
        RecyclerView list = watch.findViewById(R.id.fragment_comment_live_stream_rv_comment);
        List<String> texts = new ArrayList<>();
        for (Comment comment : ((LiveStreamCommentAdapter) list.getAdapter()).getComments()) {
            // Each entry reads owner name, colon, space, content, so the list can be compared with
            // plain strings.
            texts.add(comment.onwer_name + ": " + comment.content);
        }
        return texts;
    }

    /** Counts the emoji flown over the comments (the views added to the comment layout). */
    private static AtomicInteger emojiShown(WowzaStreamingActivity watch) {
        // Counts additions only and ignores removals, so the count never drops when an emoji view
        // leaves; views added before the listener is set are not counted.
        AtomicInteger shown = new AtomicInteger();
        ((ViewGroup) watch.findViewById(R.id.fragment_comment_live_stream_layout_comment))
                .setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        shown.incrementAndGet();
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        return shown;
    }

    private int storedComments() {
        Store store = backend.server().store();
        // Reads the size while holding the store's monitor, as CheckInTest's status helper also
        // does.
        synchronized (store) {
            return store.table("live_comments").size();
        }
    }

    /**
     * Asserts that the send, emoji and message buttons share one enabled state and that the
     * waiting label shows exactly when they are disabled, then returns that state.
     */
    private static boolean sendingOpen(WowzaStreamingActivity watch) {
        boolean open = watch.findViewById(R.id.fragment_comment_live_stream_btn_send_message).isEnabled();
        assertEquals(open, watch.findViewById(R.id.fragment_comment_live_stream_btn_emotion).isEnabled());
        assertEquals(open, watch.findViewById(R.id.fragment_comment_live_stream_btn_message).isEnabled());
        assertEquals(open ? View.GONE : View.VISIBLE, watch.findViewById(R.id.fragment_comment_live_stream_tv_waiting).getVisibility());
        return open;
    }

    @Test
    public void customerWatchesTheStreamAndComments() {
        // This comment is stored before the screen opens, so the screen can only show it by
        // loading earlier comments.
        bob.comment("Great set!");
        Ui.waitFor("Bob's comment", () -> storedComments() == 1);
        WowzaStreamingActivity watch = watch();
        VideoView video = watch.findViewById(R.id.wowza_streaming_video_view);
        Ui.waitFor("the stream to play", video::isPlaying);
        assertEquals(streamUrl, video.getVideoUri().toString());
        // Watching without going live keeps the camera layout hidden.
        assertEquals(View.GONE, watch.findViewById(R.id.wowza_streaming_activity_layout_camera).getVisibility());
        Ui.waitFor("the comments so far", () -> comments(watch).equals(Arrays.asList("Bob Ray: Great set!")));
        // Installed after the earlier comments have loaded, so it counts only emoji that arrive
        // later.
        AtomicInteger emoji = emojiShown(watch);

        App.click(watch, R.id.fragment_comment_live_stream_btn_message);
        ((EditText) watch.findViewById(R.id.fragment_comment_live_stream_ed_comment)).setText("Hello from Ann");
        App.click(watch, R.id.fragment_comment_live_stream_btn_send_message);
        // The list must grow to two; the wait's label expects the comment to come back over the
        // socket.
        Ui.waitFor("Ann's comment back from the socket", () -> comments(watch).size() == 2);
        assertEquals("Ann Lee: Hello from Ann", comments(watch).get(1));

        bob.comment("Welcome Ann");
        bob.emoji("love");
        Ui.waitFor("Bob's comment and emoji", () -> comments(watch).size() == 3 && emoji.get() == 1);
        assertEquals("Bob Ray: Welcome Ann", comments(watch).get(2));
        // Two stored comments from the viewer plus one from the app make three, so the emoji was
        // not stored as a comment.
        assertEquals(3, storedComments());
    }

    @Test
    public void aTurnedScreenKeepsOneCommentPanel() {
        Accounts.customer("ann@example.com");
        EventDetailActivity detail = App.start(EventDetailActivity.class,
                EventDetailActivity.newIntent(RuntimeEnvironment.getApplication(), event.id)
                        .putExtra(EventDetailActivity.WATCH_STREAM_NOW, true));
        Ui.waitFor("the stream screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        ActivityController<WowzaStreamingActivity> watch = Robolectric.buildActivity(WowzaStreamingActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        // Recreating the activity as a rotation would, then running work already due; one child in
        // the chat container shows the panel was not added twice.
        watch.recreate();
        idleFor(0);
        assertEquals(1, ((ViewGroup) watch.get().findViewById(R.id.wowza_streaming_activity_chat_container)).getChildCount());
    }

    @Test
    public void sendingLocksForFourSecondsAndEmptyCommentsAreNotSent() {
        WowzaStreamingActivity watch = watch();
        AtomicInteger emoji = emojiShown(watch);
        App.click(watch, R.id.fragment_comment_live_stream_btn_message);
        App.click(watch, R.id.fragment_comment_live_stream_btn_send_message);
        // A send from an empty box leaves the controls open, since nothing went out to lock them.
        assertTrue(sendingOpen(watch));

        App.click(watch, R.id.fragment_comment_live_stream_btn_emotion);
        RecyclerView strip = watch.findViewById(R.id.fragment_comment_live_stream_rv_emoji);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(View.GONE, watch.findViewById(R.id.fragment_comment_live_stream_layout_send_message).getVisibility());
        idleFor(100);
        // The lock is timed from this moment, so the later advances count time already spent
        // inside waitFor.
        long sent = SystemClock.uptimeMillis();
        strip.getChildAt(0).performClick();
        assertFalse(sendingOpen(watch));
        Ui.waitFor("the emoji back from the socket", () -> emoji.get() == 1);
        assertTrue(comments(watch).isEmpty());
        // An emoji appears on screen but adds nothing to the comment list or the stored comments.
        assertEquals(0, storedComments());

        // Moves the clock to 3.5 s after the send (still locked), then to 4.1 s (open), bracketing
        // the lock; with sent at 1000 and now at 1200 the first call idles 3300 ms, and a negative
        // span is clamped to zero by Steps.idleFor.
        idleFor(sent + 3500 - SystemClock.uptimeMillis());
        assertFalse(sendingOpen(watch));
        idleFor(sent + 4100 - SystemClock.uptimeMillis());
        assertTrue(sendingOpen(watch));
    }
}
