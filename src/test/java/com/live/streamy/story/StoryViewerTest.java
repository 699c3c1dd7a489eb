package com.live.streamy.story;

import static com.live.streamy.story.Stories.awaitWithClock;
import static com.live.streamy.story.Stories.idleFor;
import static com.live.streamy.story.Stories.organizerWithEvent;
import static com.live.streamy.story.Stories.postEventStory;
import static com.live.streamy.testing.App.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.live.streamy.R;
import com.live.streamy.network.ServerTask;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.mainscreen.story.StoryFragment;
import com.live.streamy.ui.mainscreen.story.StoryViewDetailActivity;
import com.live.streamy.ui.mainscreen.story.StoryViewDetailItemFragment;
import com.live.streamy.ui.my_profile.public_profile.PublicProfileActivity;
import com.live.streamy.ui.venue.detail.VenueDetailActivity;
import com.live.streamy.utility.AppPreferences;
import com.tooltip.Tooltip;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The story strips (home: the organizers' stories; profile: the user's own) and the story viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class StoryViewerTest {

    /**
     * Before each test this clears preferences and app statics and starts a new server; after it,
     * it stops the main screens and shuts the server down.
     */
    @Rule
    public final Backend backend = new Backend();


    /**
     * Passes false for the home strip; the profile test passes true after switching to the profile
     * tab.
     */
    private static StoryFragment homeStrip(MainVenueActivity main) {
        return Stories.fragment(main.getSupportFragmentManager(), StoryFragment.class, false);
    }

    private static RecyclerView list(StoryFragment strip) {
        return strip.getView().findViewById(R.id.fragment_single_list_view_rv_list);
    }

    /**
     * The holder is null for a row not yet laid out, so callers idle the main looper before
     * reading names.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.story_item_tv_venue_name)).getText().toString();
    }

    /**
     * Page indexes are offset from list positions by the leading "Add your story" row: tapping row
     * 2 opens page 1.
     */
    private static StoryViewDetailItemFragment page(StoryViewDetailActivity viewer, int index) {
        ViewPager pager = viewer.findViewById(R.id.activity_story_view_detail_vp_content);
        return (StoryViewDetailItemFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
    }

    /**
     * Callers wait for the photo first, so the display timers they check run from a loaded photo
     * rather than from the request.
     */
    private static void awaitPhoto(StoryViewDetailItemFragment page) {
        awaitWithClock("the photo", () -> page.getView().findViewById(R.id.loadingBar).getVisibility() == View.GONE);
    }

    @Test
    public void homeStripIsHiddenSignedOutAndOnlyOffersToAddWithoutStories() {
        postEventStory(organizerWithEvent("owls@example.com", "Night Owls"), "image");
        // Drops the session that Accounts.signIn stores in preferences, so this main screen opens
        // signed out.
        AppPreferences.getAppPreferences(RuntimeEnvironment.getApplication()).clearPrefs();
        MainVenueActivity signedOut = App.main();
        StoryFragment hidden = homeStrip(signedOut);
        Ui.waitFor("the stories", () -> hidden.getView().findViewById(R.id.loadingBar).getVisibility() == View.GONE);
        assertFalse(hidden.getView().findViewById(R.id.fragment_story_layout_container).isShown());

        // With the stories table empty, the signed-in strip's one row is the add entry.
        backend.server().store().table("stories").clear();
        Accounts.customer("ann@example.com");
        StoryFragment strip = homeStrip(App.main());
        Ui.waitFor("the stories", () -> strip.getView().findViewById(R.id.loadingBar).getVisibility() == View.GONE);
        // Lets the adapter bind its rows so that name can read the holder at position 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list(strip).getAdapter().getItemCount());
        assertEquals("Add your story", name(list(strip), 0));
        assertFalse(strip.getView().findViewById(R.id.fragment_single_list_view_btn_watch_all).isShown());
    }

    @Test
    public void viewerPlaysPhotosForThreeSecondsAndVideosToTheirEndThenTheNextOrganizer() {
        long owls = organizerWithEvent("owls@example.com", "Night Owls");
        postEventStory(owls, "image");
        postEventStory(owls, "video");
        postEventStory(organizerWithEvent("larks@example.com", "Day Larks"), "image");
        postEventStory(organizerWithEvent("birds@example.com", "Early Birds"), "image");
        Accounts.customer("ann@example.com");
        MainVenueActivity main = App.main();
        StoryFragment home = homeStrip(main);
        RecyclerView list = list(home);
        // 4 rows: the add entry plus one per organizer. Night Owls' two stories share one row.
        Ui.waitFor("the organizers' stories", () -> list.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Day Larks", name(list, 2));
        assertTrue(home.getView().findViewById(R.id.fragment_single_list_view_btn_watch_all).isShown());

        // Day Larks' one photo stays 3 s, then Night Owls' photo and video follow, then it closes.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.story_item_layout).performClick();
        StoryViewDetailActivity viewer = App.next(main, StoryViewDetailActivity.class);
        ViewPager pager = viewer.findViewById(R.id.activity_story_view_detail_vp_content);
        // Page 1 is Day Larks, the organizer tapped at row 2.
        awaitPhoto(page(viewer, 1));
        assertEquals(1, pager.getCurrentItem());
        // 2900 ms then 200 more bracket the 3000 ms a photo is shown: still page 1 before it, page
        // 2 after it.
        idleFor(2900);
        assertEquals("a photo stays 3 s", 1, pager.getCurrentItem());
        idleFor(200);
        assertEquals(2, pager.getCurrentItem());
        StoryViewDetailItemFragment night = page(viewer, 2);
        awaitPhoto(night);
        // After 3100 ms Night Owls' photo has run out and the viewer is on its second story, the
        // video.
        idleFor(3100);
        assertEquals(1, night.venueStories.posStoryCurrent);
        assertTrue(night.getView().findViewById(R.id.fragment_story_view_detail_item_video_view).isShown());
        // Night Owls is the last page, so the viewer stays open through 9000 ms of video and has
        // finished 1500 ms later.
        idleFor(9000);
        assertFalse(viewer.isFinishing());
        idleFor(1500);
        assertTrue("past the last story the viewer closes", viewer.isFinishing());
    }

    @Test
    public void viewerStepsPausesClosesAndOpensTheVenue() {
        long event = organizerWithEvent("owls@example.com", "Night Owls");
        // The organizer id, not the event id, is what the venue link must carry.
        long organizer = backend.server().store().userByEmail("owls@example.com").organizerId;
        postEventStory(event, "image");
        postEventStory(event, "video");
        Accounts.customer("ann@example.com");
        MainVenueActivity main = App.main();
        Ui.waitFor("the organizers' stories", () -> list(homeStrip(main)).getAdapter().getItemCount() == 2);
        App.click(main, R.id.fragment_single_list_view_btn_watch_all);
        Intent watch = shadowOf(main).getNextStartedActivity();
        // Built through a controller so the test can pause, stop and restart this viewer later.
        ActivityController<StoryViewDetailActivity> controller = Robolectric.buildActivity(StoryViewDetailActivity.class, watch).setup();
        StoryViewDetailActivity viewer = controller.get();
        StoryViewDetailItemFragment owls = page(viewer, 0);
        View next = owls.getView().findViewById(R.id.fragment_story_view_detail_item_next);
        awaitPhoto(owls);

        // tap re-enables ButterKnife's one-click-per-frame guard, so next and pre each register.
        tap(next);
        assertEquals(1, owls.venueStories.posStoryCurrent);
        tap(owls.getView().findViewById(R.id.fragment_story_view_detail_item_pre));
        assertEquals(0, owls.venueStories.posStoryCurrent);

        // A long press holds the photo, the release lets it run out.
        awaitPhoto(owls);
        assertTrue(next.performLongClick());
        // 5000 ms is past the 3000 ms photo time, so staying on story 0 shows the long press holds
        // it.
        idleFor(5000);
        assertEquals(0, owls.venueStories.posStoryCurrent);
        long now = SystemClock.uptimeMillis();
        // A bare ACTION_UP on the same view ends the hold.
        next.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        idleFor(3100);
        assertEquals(1, owls.venueStories.posStoryCurrent);

        // Away and back, next still goes forward: past the last story, so the viewer closes.
        controller.pause().stop();
        controller.restart().resume();
        tap(next);
        assertTrue(viewer.isFinishing());

        // The same watch intent opens new viewers, so the close and venue checks each start from
        // page 0.
        StoryViewDetailActivity again = App.start(StoryViewDetailActivity.class, watch);
        App.click(again, R.id.fragment_story_view_detail_item_btn_close);
        assertTrue(again.isFinishing());
        StoryViewDetailActivity third = App.start(StoryViewDetailActivity.class, watch);
        App.click(third, R.id.fragment_story_view_detail_item_layout_venue);
        Intent venue = shadowOf(third).getNextStartedActivity();
        assertEquals(VenueDetailActivity.class.getName(), venue.getComponent().getClassName());
        assertEquals(organizer, venue.getLongExtra(VenueDetailActivity.VENUE_ID, 0));
        // Opening the venue also finishes the viewer.
        assertTrue(third.isFinishing());
    }

    @Test
    public void profileStripOpensTheUsersStoryAndItsMention() {
        // Bob is registered only to be the mentioned user.
        Accounts.register("bob@example.com", "Bob", "Ray");
        int bob = backend.server().store().userByEmail("bob@example.com").id;
        Accounts.customer("ann@example.com");
        // Ann uploads the story through the app's own service, so it is her own story in the
        // profile strip.
        MultipartBody.Part file = MultipartBody.Part.createFormData("story[resource]", "a.png",
                RequestBody.create(MediaType.parse("image/png"), Stories.PNG));
        // The mention payload names Bob by his user id, placed at 50, 50.
        String mention = "[{\"name\":\"Bob Ray\",\"mentionable_id\":" + bob
                + ",\"mentionable_type\":\"User\",\"pos_x\":50,\"pos_y\":50}]";
        ServerTask.getInstance().getServices().uploadUserStory(file, RequestBody.create(MediaType.parse("text/plain"), "image"),
                RequestBody.create(MediaType.parse("text/plain"), mention)).toBlocking().first();
        MainVenueActivity main = App.main();
        App.tab(main, 4);
        RecyclerView list = list(Stories.fragment(main.getSupportFragmentManager(), StoryFragment.class, true));
        // 2 rows: the add entry and Ann's one story.
        Ui.waitFor("the user's stories", () -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.story_item_layout).performClick();

        // The mention's tag holds the story while its tooltip shows; the tooltip opens the profile.
        StoryViewDetailActivity viewer = App.next(main, StoryViewDetailActivity.class);
        StoryViewDetailItemFragment story = page(viewer, 0);
        awaitPhoto(story);
        // The mention's tag view is found by an id equal to the mentioned user's id.
        TextView tag = story.getView().findViewById(bob);
        assertEquals("Bob Ray", tag.getText().toString());
        tap(tag);
        // The tooltip is a private field of the fragment, read by reflection.
        Tooltip tooltip = ReflectionHelpers.getField(story, "tooltip");
        assertTrue(tooltip.isShowing());
        // 5000 ms exceeds the photo time, so remaining on story 0 shows the open tooltip holds it.
        idleFor(5000);
        assertEquals(0, story.venueStories.posStoryCurrent);
        tap(tooltip.getContentView());
        Intent profile = shadowOf(viewer).getNextStartedActivity();
        assertEquals(PublicProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives Bob's user id as profile_id.
        assertEquals(bob, profile.getIntExtra("profile_id", 0));
    }
}
