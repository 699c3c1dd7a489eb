/*
 * Covers videos shown outside the broadcast screen, with a promoter registered fresh for each
 * test. On the home screen's live tab, only streaming events get a page, and only the
 * Facebook-streamed one shows a web video. Tapping that page opens a player that loads the video
 * in an iframe. A gallery video on the event screen expands into a full-screen player started for
 * a result. That player returns its playback position, which the inline video resumes from.
 */
package com.live.streamy.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.live.streamy.live.Steps.idleFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.live.streamy.R;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.events.livestream.EventVideoLiveItemActivity;
import com.live.streamy.models.Event;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.video.VideoPlayerViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Videos outside the broadcast screen: the streaming events on home (EventLiveStreamFragment)
 * with a Facebook video full size (EventVideoLiveItemActivity), and a gallery video played full
 * screen (VideoPlayerViewActivity) that hands its position back.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {

    /**
     * The rule provides the backend where the promoter publishes events and uploads galleries.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Each test publishes its own events through this promoter.
     */
    private Promoter club;

    @Before
    public void setUp() {
        club = Promoter.register(backend.server(), "club@example.com", "Marina Club");
    }

    /** The page of the home's live pager that shows the named event, or null. */
    private static View page(ViewPager pager, String name) {
        // Only pages the pager has already created as children are scanned, so an event with no
        // page yet reads as null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            TextView title = page.findViewById(R.id.fragment_live_stream_event_tv_name);
            if (title != null && name.equals(title.getText().toString())) return page;
        }
        return null;
    }

    @Test
    public void homeShowsTheStreamingEventsAndOpensAFacebookVideo() {
        Event concert = club.publish("Harbour Concert");
        String video = "https://www.facebook.com/marina/videos/42/";
        // Three events are set up: one streaming on Facebook, one streaming on Wowza and one not
        // streaming.
        club.streamOnFacebook(concert, video);
        club.streamOnWowza(club.publish("Jazz Night"));
        club.publish("Quiet Evening");

        MainVenueActivity main = App.main();
        // Tab index 2 is the tab holding the live pager.
        App.tab(main, 2);
        ViewPager pager = main.findViewById(R.id.fragment_live_stream_venue_vp_content);
        Ui.waitFor("the streaming events", () -> page(pager, "Harbour Concert") != null && page(pager, "Jazz Night") != null);
        assertNull(page(pager, "Quiet Evening"));
        assertEquals(View.VISIBLE, page(pager, "Harbour Concert").findViewById(R.id.fragment_live_stream_event_item_wv_live_video).getVisibility());
        // Only the Facebook-streamed page shows its web video view.
        assertEquals(View.GONE, page(pager, "Jazz Night").findViewById(R.id.fragment_live_stream_event_item_wv_live_video).getVisibility());

        Steps.dropPermissionScreens(main);
        // Tapping the Wowza page starts nothing, even a second later.
        page(pager, "Jazz Night").performClick();
        idleFor(1000);
        assertNull(shadowOf(main).getNextStartedActivity());
        page(pager, "Harbour Concert").performClick();
        EventVideoLiveItemActivity player = App.next(main, EventVideoLiveItemActivity.class);
        idleFor(200);
        WebView web = player.findViewById(R.id.activity_event_live_stream_item_wv_content);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The player's WebView loads HTML whose iframe points at the event's Facebook video URL.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("<iframe src=\"" + video + "\""));
        App.click(player, R.id.activity_event_live_stream_item_btn_back);
        assertTrue(player.isFinishing());
    }

    @Test
    public void homeWithoutStreamingEventsShowsTheEmptyPlace() {
        club.publish("Quiet Evening");
        MainVenueActivity main = App.main();
        App.tab(main, 2);
        View empty = main.findViewById(R.id.fragment_live_stream_event_layout_empty);
        // With no streaming events, the empty view shows and the pager is hidden.
        Ui.waitFor("the empty live list", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.fragment_live_stream_venue_vp_content).getVisibility());
    }

    @Test
    public void aGalleryVideoPlaysFullScreenAndComesBackWhereItStopped() {
        Event event = club.publish("Jazz Night");
        // Uploads a three-byte mp4 as a "video" gallery item and blocks until the first response
        // arrives.
        club.api.uploadEventGalleries(event.id,
                MultipartBody.Part.createFormData("gallery_data", "teaser.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[]{1, 2, 3})),
                RequestBody.create(null, "video")).toBlocking().first();
        Accounts.customer("ann@example.com");
        EventDetailActivity detail = App.start(EventDetailActivity.class,
                EventDetailActivity.newIntent(RuntimeEnvironment.getApplication(), event.id));
        // The gallery takes the header's place after a second.
        Ui.waitFor("the gallery video", () -> {
            idleFor(200);
            return detail.findViewById(R.id.ib_expand) != null;
        });
        // Takes the first VideoView inside the gallery container and checks that it points at the
        // uploaded file.
        VideoView inline = Ui.find(detail.findViewById(R.id.activity_event_detail_gallery_container), VideoView.class);
        assertTrue(inline.getVideoUri().toString().endsWith("teaser.mp4"));

        App.click(detail, R.id.ib_expand);
        // Expand starts the full-screen player for a result, so the request carries the intent
        // used to build it.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        assertNotNull(request);
        ActivityController<VideoPlayerViewActivity> controller = Robolectric.buildActivity(VideoPlayerViewActivity.class, request.intent).setup();
        VideoPlayerViewActivity player = controller.get();
        VideoView video = player.findViewById(R.id.video_view);
        shadowOf(Looper.getMainLooper()).idle();
        // The player is playing once the posted work has run.
        assertTrue(video.isPlaying());
        idleFor(3000);
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertFalse(video.isPlaying());
        Intent result = shadowOf(player).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        // After 3000 ms of play, back stops playback and returns RESULT_OK with the position. The
        // -1 default shows up if the extra is missing.
        long position = result.getLongExtra(VideoPlayerViewActivity.VIDEO_POSITION, -1);
        assertEquals(3000, position);

        // Delivering the result to the detail screen moves the inline video to the returned
        // position.
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(position, inline.getCurrentPosition());
    }
}
