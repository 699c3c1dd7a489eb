/*
 * Drives story creation in Robolectric, from the home tab's story strip through
 * CreateStoryActivity, the photo or video editor and ShareStoriesActivity, and checks the upload
 * in the Backend rule's server store. Activities started for a result are answered by hand with
 * Stories.answer, and each next screen is taken from the one that started it with App.next. Each
 * step must therefore run after the screen that starts it. Users are made through Accounts before
 * App.main opens the main screen. The video tests write a shell script as the FFmpeg binary before
 * Next, and one test leaves it out to reach the merge failure.
 */
package com.live.streamy.story;

import static com.live.streamy.story.Stories.answer;
import static com.live.streamy.testing.Ui.find;
import static com.live.streamy.testing.App.tap;
import static com.live.streamy.story.Stories.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.network.ServerTask;
import com.live.streamy.photo_editor.TextEditorDialogFragment;
import com.live.streamy.photo_editor.photoeditor.PhotoEditorView;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.mainscreen.story.CreateStoryActivity;
import com.live.streamy.ui.mainscreen.story.EditPhotoStoryActivity;
import com.live.streamy.ui.mainscreen.story.EditVideoStoryActivity;
import com.live.streamy.ui.mainscreen.story.ShareStoriesActivity;
import com.live.streamy.ui.mainscreen.story.StoryFragment;
import com.live.streamy.utility.DialogUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creating a story from the home strip: the photo and video editors, the audience screen and the
 * upload. The video editor merges its overlay with FFmpegAndroid, whose binary is an Android
 * executable: the tests put a stand-in in its place (see ffmpegStandIn).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class StoryEditorTest {

    /**
     * stories() and userId read this rule's server store directly, not through the app's network
     * calls.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Supplies the cache and files directories and the context for the intents the tests build.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Granting these before each test means the camera and storage paths run with no
        // permission request to answer.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Writes data to name in the app's cache directory, replacing any earlier file, and returns
     * the file. Gallery and camera results point at it through Uri.fromFile.
     */
    private File file(String name, byte[] data) throws IOException {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /**
     * In place of the FFmpeg binary the library would install (an Android executable), a script
     * that "merges" by copying the video to the output path, so the library runs it and reports
     * the result through its own callbacks.
     */
    private void ffmpegStandIn() throws IOException {
        // The binary path is files/ffmpeg in the app's files directory. The script is written
        // there so that the library runs it.
        File binary = new File(app.getFilesDir(), "ffmpeg");
        try (FileOutputStream out = new FileOutputStream(binary)) {
            // A for loop with no word list walks all the arguments and leaves last holding the
            // final one. cp then copies the third argument to that path, so the output is a byte
            // copy of whatever file came third.
            out.write("#!/bin/sh\nfor last; do :; done\ncp \"$3\" \"$last\"\n".getBytes(StandardCharsets.UTF_8));
        }
        // setExecutable returns false when the mode cannot be changed. A script that cannot run
        // would fail here, not later as a merge failure.
        assertTrue(binary.setExecutable(true));
    }

    /**
     * Id of the user with this email, read from the server's store.
     */
    private int userId(String email) {
        return backend.server().store().userByEmail(email).id;
    }

    /**
     * Blocks on the first response of the follow or unfollow service. The body carries only
     * user_id.
     */
    private static void follow(int userId, boolean follow) {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", userId);
        if (follow) {
            ServerTask.getInstance().getServices().followUser(body).toBlocking().first();
        } else {
            ServerTask.getInstance().getServices().unfollowUser(body).toBlocking().first();
        }
    }

    /**
     * A copy of the stories table's rows, so size and get(0) are read from one snapshot.
     */
    private List<JsonObject> stories() {
        return new ArrayList<>(backend.server().store().table("stories").values());
    }

    /** The home tab's story strip, its "add your story" item tapped. */
    private static void addStory(MainVenueActivity main) {
        // Takes the first added StoryFragment, child fragments included. Its view must already
        // exist, or getView() returns null.
        RecyclerView list = Stories.fragment(main.getSupportFragmentManager(), StoryFragment.class, false)
                .getView().findViewById(R.id.fragment_single_list_view_rv_list);
        // Waits until the strip has bound at least one row. Position 0 is expected to be the add
        // item, which the text check below confirms.
        Ui.waitFor("the strip", () -> list.getChildCount() > 0);
        View add = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Add your story", ((TextView) add.findViewById(R.id.story_item_tv_venue_name)).getText().toString());
        tap(add.findViewById(R.id.story_item_layout));
    }

    private CreateStoryActivity createStory(MainVenueActivity main) {
        addStory(main);
        CreateStoryActivity create = App.next(main, CreateStoryActivity.class);
        // -1 marks a story not tied to an event. The default of 0 comes back only when the extra
        // is missing.
        assertEquals(-1, create.getIntent().getLongExtra(CreateStoryActivity.EVENT_ID, 0));
        return create;
    }

    /**
     * Taps the option, then answers the camera request with a file Uri. The file holds a few text
     * bytes, not a real video.
     */
    private EditVideoStoryActivity recordVideo(CreateStoryActivity create) throws IOException {
        tap(withText(create.getWindow().getDecorView(), "Record a video"));
        answer(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("clip.mp4", "a video".getBytes(StandardCharsets.UTF_8)))));
        return App.next(create, EditVideoStoryActivity.class);
    }

    /** Types text in the editor's text dialog; "@bo" picks the first match of the mention search. */
    private static void addText(Activity editor, int textButton, String before, boolean mentionBob) {
        // The dialog is found by its tag in the support fragment manager, so the editor must be an
        // AppCompatActivity.
        App.click(editor, textButton);
        TextEditorDialogFragment dialog = (TextEditorDialogFragment) ((android.support.v7.app.AppCompatActivity) editor)
                .getSupportFragmentManager().findFragmentByTag(TextEditorDialogFragment.TAG);
        EditText text = find(dialog.getView(), EditText.class);
        text.setText(before);
        // Puts the cursor at the end, so the appended mention text follows what was typed.
        text.setSelection(text.length());
        if (mentionBob) {
            // Appended in two steps, so the text changes arrive one at a time as typing would.
            text.getText().append("@b");
            text.getText().append("o");
            // Moves the main looper's clock 400 ms on, so work the typing posted with a delay can
            // run.
            Stories.idleFor(400);
            RecyclerView mentions = find(dialog.getView(), RecyclerView.class);
            // Exactly one match is expected, the Bob Ray registered by the calling test. The idle
            // then lays out the row before it is tapped.
            Ui.waitFor("the mention search", () -> mentions.getAdapter().getItemCount() == 1);
            shadowOf(Looper.getMainLooper()).idle();
            tap(mentions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_thumbnail));
            // Picking replaces the typed "@bo" with "@" plus the full name and a trailing space.
            // For example, "Hi @bo" becomes "Hi @Bob Ray ".
            assertEquals(before + "@Bob Ray ", text.getText().toString());
        }
        tap(withText(dialog.getView(), "Done"));
    }

    /** Picks the audience: the story itself (no one), or the users at the given rows. */
    private static void share(Activity editor, int... rows) {
        // Follows the editor to the audience screen and waits for its loading view to go before
        // any row is read.
        ShareStoriesActivity share = App.next(editor, ShareStoriesActivity.class);
        View loading = share.findViewById(R.id.fragment_list_followers_loading);
        Ui.waitFor("the following list", () -> loading.getVisibility() == View.GONE);
        RecyclerView following = share.findViewById(R.id.activity_list_followers_rv_main);
        // Rows are adapter positions. A tap on a row's container toggles that row, so naming a row
        // twice deselects it.
        for (int row : rows) {
            tap(following.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.user_favourite_item_full_container));
        }
        // With no rows the story goes to the user's own story; otherwise it goes to the chosen
        // users. answer then hands the audience screen's result code and intent to the editor.
        App.click(share, rows.length == 0 ? R.id.add_to_your_story_container : R.id.send_stories_to_friends_bt);
        answer(editor, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
    }

    private static void assertBackOnTheMainScreen(Activity editor) {
        // Waits for the success toast, then checks that the editor restarted the main screen as a
        // new task with the old task cleared.
        Ui.waitFor("the success", () -> "Create story success".equals(App.lastToast()));
        Intent main = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainVenueActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
    }

    @Test
    public void photoFromTheGalleryWithAMentionIsAddedToTheUsersStory() throws IOException {
        Accounts.register("bob@example.com", "Bob", "Ray");
        Accounts.customer("ann@example.com");
        MainVenueActivity main = App.main();
        CreateStoryActivity create = createStory(main);
        tap(withText(create.getWindow().getDecorView(), "Choose from gallery"));
        answer(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("beach.png", Stories.PNG))));
        EditPhotoStoryActivity editor = App.next(create, EditPhotoStoryActivity.class);

        addText(editor, R.id.activity_edit_photo_story_btn_text, "Hi ", true);
        App.click(editor, R.id.activity_edit_photo_story_btn_next);
        share(editor);

        // Waits until the server's store holds exactly one story.
        Ui.waitFor("the upload", () -> stories().size() == 1);
        assertBackOnTheMainScreen(editor);
        JsonObject story = stories().get(0);
        assertEquals("image", story.get("resource_type").getAsString());
        // The stored upload named by the story's path must hold at least one byte.
        assertTrue(backend.server().store().upload(story.get("path").getAsString()).data.length > 0);
        JsonObject mention = story.getAsJsonArray("mentionees").get(0).getAsJsonObject();
        assertEquals("Bob Ray", mention.get("name").getAsString());
        assertEquals(userId("bob@example.com"), mention.get("mentionable_id").getAsInt());
    }

    @Test
    public void photoEditorToolsDrawOnTheTakenPhoto() {
        Accounts.customer("ann@example.com");
        MainVenueActivity main = App.main();
        CreateStoryActivity create = createStory(main);
        tap(withText(create.getWindow().getDecorView(), "Take a photo"));
        Intent preview = new Intent();
        // The camera's result arrives as a Bitmap under the data extra, not as a file Uri.
        preview.putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        answer(create, Activity.RESULT_OK, preview);
        EditPhotoStoryActivity editor = App.next(create, EditPhotoStoryActivity.class);
        PhotoEditorView photo = editor.findViewById(R.id.activity_edit_photo_story_editor_view);
        // Child counts track the layers: 2 at the start, and each emoji or sticker adds one, so
        // there are 4 after both.
        assertEquals("the source and the brush layer", 2, photo.getChildCount());

        App.click(editor, R.id.activity_edit_photo_story_btn_emoji);
        pickFromSheet(editor, 0);
        App.click(editor, R.id.activity_edit_photo_story_btn_sticker);
        pickFromSheet(editor, 0);
        assertEquals(4, photo.getChildCount());
        // Here a tap acts as undo of the last added view and redo puts it back, so the counts go
        // 4, 3, 4.
        tap(photo);
        assertEquals("a tap on the photo takes back the sticker", 3, photo.getChildCount());
        App.click(editor, R.id.activity_edit_photo_story_btn_redo);
        assertEquals(4, photo.getChildCount());

        App.click(editor, R.id.activity_edit_photo_story_btn_brush);
        pickFromSheet(editor, 0);
        // Child 1 is the brush layer, per the count of 2 above. The brush and eraser strokes both
        // go into its mStrokes list, read by reflection, so the list holds 2 and a tap on the
        // photo leaves 1.
        View brush = photo.getChildAt(1);
        stroke(brush);
        App.click(editor, R.id.activity_edit_photo_story_btn_eraser);
        stroke(brush);
        assertEquals(2, ((List<?>) ReflectionHelpers.getField(brush, "mStrokes")).size());
        tap(photo);
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(brush, "mStrokes")).size());

        // Effect shows the filter list. Picking position 1 sets a colour filter on child 0, the
        // source image, and a click on rl_container hides the list again.
        RecyclerView filters = editor.findViewById(R.id.activity_edit_photo_story_rv_effect);
        App.click(editor, R.id.activity_edit_photo_story_btn_effect);
        assertTrue(filters.isShown());
        // Idle binds the list's rows, so findViewHolderForAdapterPosition does not return null.
        shadowOf(Looper.getMainLooper()).idle();
        tap(filters.findViewHolderForAdapterPosition(1).itemView);
        assertNotNull(((ImageView) photo.getChildAt(0)).getColorFilter());
        App.click(editor, R.id.rl_container);
        assertFalse(filters.isShown());
    }

    /** Taps the item at position of the bottom sheet that shows last (emoji, sticker, colour). */
    private static void pickFromSheet(EditPhotoStoryActivity editor, int position) {
        List<android.support.v4.app.Fragment> fragments = editor.getSupportFragmentManager().getFragments();
        // The last fragment in the manager is taken as the sheet just opened. The cast fails if
        // that fragment is not a DialogFragment.
        DialogFragment sheet = (DialogFragment) fragments.get(fragments.size() - 1);
        RecyclerView items = find(sheet.getView(), RecyclerView.class);
        shadowOf(Looper.getMainLooper()).idle();
        tap(items.findViewHolderForAdapterPosition(position).itemView);
        // Picking an item must dismiss the sheet.
        assertFalse(sheet.isAdded());
    }

    private static void stroke(View view) {
        // Three events share one down time and come 10 ms apart, moving from (20,20) through
        // (60,80) to (90,120). Together they form one stroke with no meta keys.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 80, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 90, 120, 0));
    }

    @Test
    public void videoWithTextsAndAMentionIsMergedAndAddedToTheUsersStory() throws IOException {
        Accounts.register("bob@example.com", "Bob", "Ray");
        Accounts.customer("ann@example.com");
        MainVenueActivity main = App.main();
        EditVideoStoryActivity editor = recordVideo(createStory(main));
        // The script is written after the editor opens and before Next, so it is in place when
        // Next starts the merge.
        ffmpegStandIn();

        // A text without a mention, one with; Next twice (the audience screen left once).
        addText(editor, R.id.activity_edit_video_story_btn_text, "Party!", false);
        addText(editor, R.id.activity_edit_video_story_btn_text, "with ", true);
        App.click(editor, R.id.activity_edit_video_story_btn_next);
        // The first visit is left without a choice: the audience screen is finished and the editor
        // gets RESULT_CANCELED with no data. The next Next must then open the audience screen
        // again.
        App.next(editor, ShareStoriesActivity.class).finish();
        answer(editor, Activity.RESULT_CANCELED, null);
        App.click(editor, R.id.activity_edit_video_story_btn_next);
        share(editor);

        Ui.waitFor("the upload", () -> stories().size() == 1);
        assertBackOnTheMainScreen(editor);
        JsonObject story = stories().get(0);
        assertEquals("video", story.get("resource_type").getAsString());
        // A story made from the strip's own entry is stored with event_id 0, even though the
        // create screen got -1.
        assertEquals(0, story.get("event_id").getAsLong());
        assertTrue(backend.server().store().upload(story.get("path").getAsString()).data.length > 0);
        JsonArray mentions = story.getAsJsonArray("mentionees");
        // Only the second text had a mention, so the list holds just Bob's id.
        assertEquals(1, mentions.size());
        assertEquals(userId("bob@example.com"), mentions.get(0).getAsJsonObject().get("mentionable_id").getAsInt());
    }

    @Test
    public void videoEditorRefusesWithoutAVideoAndWhenTheMergeFails() throws IOException {
        Accounts.customer("ann@example.com");
        // Started with no video in its intent, the editor shows the failure toast and finishes at
        // once.
        EditVideoStoryActivity empty = App.start(EditVideoStoryActivity.class, new Intent(app, EditVideoStoryActivity.class));
        assertEquals("Create story failed", App.lastToast());
        assertTrue(empty.isFinishing());
        // Clears the toasts seen so far, so the later wait can match only a new failure toast.
        ShadowToast.reset();

        // No merge stand-in: FFmpeg reports the failure and nothing is uploaded.
        EditVideoStoryActivity editor = recordVideo(createStory(App.main()));
        App.click(editor, R.id.activity_edit_video_story_btn_next);
        share(editor);
        Ui.waitFor("the failure", () -> "Create story failed".equals(App.lastToast()));
        // An extra second of clock lets late work run before the checks that nothing was uploaded
        // and that DialogUtil no longer holds a progress dialog.
        Stories.idleFor(1000);
        assertEquals(0, stories().size());
        assertNull("the progress dialog is gone", DialogUtil.progressDialog);
    }

    @Test
    public void audienceListsTheFollowedFollowsAndSendsTheStoryToTheChosen() throws IOException {
        Accounts.register("bob@example.com", "Bob", "Ray");
        Accounts.register("cat@example.com", "Cat", "Moss");
        Accounts.customer("ann@example.com");
        // Bob and Cat are followed through the app's service after Accounts.customer. The later
        // row checks assume they fill rows 0 and 1 in that order.
        follow(userId("bob@example.com"), true);
        follow(userId("cat@example.com"), true);
        MainVenueActivity main = App.main();
        CreateStoryActivity create = createStory(main);
        tap(withText(create.getWindow().getDecorView(), "Choose from gallery"));
        answer(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("beach.png", Stories.PNG))));
        EditPhotoStoryActivity editor = App.next(create, EditPhotoStoryActivity.class);
        App.click(editor, R.id.activity_edit_photo_story_btn_next);

        ShareStoriesActivity share = App.next(editor, ShareStoriesActivity.class);
        RecyclerView following = share.findViewById(R.id.activity_list_followers_rv_main);
        // Waits for both rows, then idles so their holders are laid out before positions are read.
        Ui.waitFor("the following list", () -> following.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is Cat. Its button toggles the follow through the server.
        TextView catFollow = following.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.user_favourite_item_full_btn_follow);
        assertEquals("Following", catFollow.getText().toString());
        tap(catFollow);
        Ui.waitFor("the unfollow", () -> !backend.server().store().userByEmail("ann@example.com").following.contains(userId("cat@example.com")));
        // The screen hears of it after the server: the row turns back to "Follow" first.
        Ui.waitFor("the row's Follow", () -> following.findViewHolderForAdapterPosition(1) != null && "Follow".equals(
                ((TextView) following.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.user_favourite_item_full_btn_follow)).getText().toString()));
        // Following Cat again restores the state, so both rows are still followed users when the
        // choosing starts.
        tap(following.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.user_favourite_item_full_btn_follow));
        Ui.waitFor("the follow", () -> backend.server().store().userByEmail("ann@example.com").following.contains(userId("cat@example.com")));

        // Bob and Cat chosen, Cat taken back: the story goes to Bob only.
        for (int row : new int[] {0, 1, 1}) {
            // Each tap toggles a row, so the taps on 0, 1, 1 leave only Bob chosen, and the name
            // line shows "Bob Ray".
            tap(following.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.user_favourite_item_full_container));
        }
        assertEquals("Bob Ray", ((TextView) share.findViewById(R.id.activity_list_followers_name_tv)).getText().toString());
        App.click(share, R.id.send_stories_to_friends_bt);
        // Sending finishes the audience screen. Its result code and intent are then handed to the
        // editor by hand.
        assertTrue(share.isFinishing());
        answer(editor, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());

        // Besides one story, the wait needs its recipients to hold exactly one id, which the last
        // line checks is Bob's.
        Ui.waitFor("the upload", () -> stories().size() == 1 && stories().get(0).getAsJsonArray("recipients").size() == 1);
        assertBackOnTheMainScreen(editor);
        assertEquals(userId("bob@example.com"), stories().get(0).getAsJsonArray("recipients").get(0).getAsInt());
    }

    @Test
    public void twoFollowedUsersOfTheSameNameCanBothBeChosen() {
        Accounts.register("bob@example.com", "Bob", "Ray");
        Accounts.register("bob.ray@example.com", "Bob", "Ray");
        Accounts.customer("ann@example.com");
        follow(userId("bob@example.com"), true);
        follow(userId("bob.ray@example.com"), true);
        // Opened directly with Ann's id as USER_ID, without going through the editors.
        ShareStoriesActivity share = App.start(ShareStoriesActivity.class, new Intent(app, ShareStoriesActivity.class)
                .putExtra(ShareStoriesActivity.USER_ID, userId("ann@example.com")));
        RecyclerView following = share.findViewById(R.id.activity_list_followers_rv_main);
        Ui.waitFor("the following list", () -> following.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        for (int row : new int[] {0, 1}) {
            tap(following.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.user_favourite_item_full_container));
        }
        // Both rows stay chosen even though the names match, so the line shows the name twice,
        // joined by a comma and a space. Choices are therefore held per row, not per name.
        assertEquals("Bob Ray, Bob Ray", ((TextView) share.findViewById(R.id.activity_list_followers_name_tv)).getText().toString());
    }

    /** The event chooser the strip shows an organizer: picks the row and taps Create. */
    private static void chooseEvent(int row) {
        // Takes the most recent dialog shown, so this must follow the strip's add tap for an
        // organizer.
        android.app.Dialog chooser = ShadowDialog.getLatestDialog();
        Spinner events = chooser.findViewById(R.id.dialog_create_moment_sn_events);
        // Two entries: row 0 is the user's own story and row 1 the one event made by
        // Stories.organizerWithEvent.
        Ui.waitFor("the organizer's events", () -> events.getAdapter() != null && events.getAdapter().getCount() == 2);
        assertEquals("Your User Story", events.getAdapter().getItem(0));
        assertEquals("Rooftop Jazz", events.getAdapter().getItem(1));
        events.setSelection(row);
        // Idle delivers the spinner's selection before Create is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(chooser.findViewById(R.id.dialog_create_moment_btn_create));
    }

    /** The passcode screen the strip asked for, filled in, its answer handed back. */
    private static void passcodeScreen(MainVenueActivity main, int... fields) {
        // Pops the main screen's next start-for-result and starts the class its intent names. Each
        // given field is filled with the account password if it is the confirm-password field and
        // with 1234 otherwise.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        Activity screen = App.start(classOf(asked.intent), asked.intent);
        for (int field : fields) {
            ((EditText) screen.findViewById(field)).setText(field == R.id.dialog_create_passcode_ed_confirm_pass ? Accounts.PASSWORD : "1234");
        }
        // One field means the confirm screen, more means the create screen, and the matching next
        // button is tapped.
        tap(screen.findViewById(fields.length == 1 ? R.id.dialog_confirm_passcode_btn_next : R.id.dialog_create_passcode_btn_next));
        Ui.waitFor("the passcode", screen::isFinishing);
        // The screen's result goes back to the main screen by hand, and idle then runs what that
        // posts.
        shadowOf(main).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eventVideoFromTheCameraIsReadOffTheMainThreadAndUploaded() {
        long event = Stories.organizerWithEvent("owls@example.com", "Night Owls");
        MainVenueActivity main = App.main();
        addStory(main);
        chooseEvent(1);
        // The threads collected here are shared with App.content and checked by the last
        // assertion. The list is synchronized because it can be reached from threads other than
        // the main one.
        List<Thread> readers = Collections.synchronizedList(new ArrayList<>());
        Uri clip = Uri.parse("content://media/external/video/media/clip.mp4");
        // Any open of the clip Uri on the main screen's resolver is served from this supplier.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(clip, () -> App.content("a video", readers));
        // Delivers the camera result straight to the main screen, with the request code
        // StoryFragment defines, without starting a camera.
        shadowOf(main).callOnActivityResult(StoryFragment.REQUEST_STORY_VIDEO_CAPTURE, Activity.RESULT_OK, new Intent().setData(clip));

        Ui.waitFor("the upload", () -> stories().size() == 1);
        JsonObject story = stories().get(0);
        assertEquals(event, story.get("event_id").getAsLong());
        // The uploaded bytes must equal the text the supplier served.
        assertEquals("a video", new String(backend.server().store().upload(story.get("path").getAsString()).data, StandardCharsets.UTF_8));
        assertFalse("read on the main thread", readers.contains(Looper.getMainLooper().getThread()));
    }

    @Test
    public void organizerPostsAnEventMomentAfterChoosingTheEventAndConfirmingThePasscode() throws IOException {
        // The organizer is made and signed in with one event, whose id is kept for the checks.
        long event = Stories.organizerWithEvent("owls@example.com", "Night Owls");
        MainVenueActivity main = App.main();
        addStory(main);
        chooseEvent(1);
        // No passcode yet: it is created, then confirmed, then the event is chosen again.
        passcodeScreen(main, R.id.dialog_create_passcode_pv_pin_create, R.id.dialog_create_passcode_pv_pin_confirm,
                R.id.dialog_create_passcode_ed_confirm_pass);
        passcodeScreen(main, R.id.dialog_confirm_passcode_pv_confirm);
        chooseEvent(1);
        // Intents are popped until CreateStoryActivity's, skipping any others the main screen
        // started. An empty queue returns null and fails here with NullPointerException.
        Intent started;
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (!started.getComponent().getClassName().equals(CreateStoryActivity.class.getName()));
        CreateStoryActivity create = App.start(CreateStoryActivity.class, started);
        // The chosen event's id reaches the create screen, where a strip story without an event
        // got -1.
        assertEquals(event, create.getIntent().getLongExtra(CreateStoryActivity.EVENT_ID, 0));

        EditVideoStoryActivity editor = recordVideo(create);
        // The script is written before Next, so the merge finds it and the upload goes ahead.
        ffmpegStandIn();
        App.click(editor, R.id.activity_edit_video_story_btn_next);
        share(editor);
        Ui.waitFor("the upload", () -> stories().size() == 1);
        assertBackOnTheMainScreen(editor);
        JsonObject story = stories().get(0);
        assertEquals(event, story.get("event_id").getAsLong());
        assertEquals("video", story.get("resource_type").getAsString());
    }
}
