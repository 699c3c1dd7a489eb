/*
 * Drives the chat screen end to end under Robolectric against the backend rule. Bob is a second
 * member acting through his own session, while the app is signed in as Ann or as no one. Each test
 * opens ConversationChatActivity by one route: a profile's chat button, the conversation list, or
 * an intent carrying a conversation or recipient id. It then polls the adapter's messages through
 * messages and bodies. Live traffic is checked only after waitForSocket sees the room subscribed,
 * so messages Bob sends afterwards reach the open room.
 */
package com.live.streamy.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.live.streamy.R;
import com.live.streamy.models.ChatInfo;
import com.live.streamy.models.User;
import com.live.streamy.network.ServerTask;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.chat.chat_room.ConversationChatActivity;
import com.live.streamy.ui.chat.file.FileConversationActivity;
import com.live.streamy.ui.chat.gallery.GalleryConversationActivity;
import com.live.streamy.ui.chat.list_conversation.ListConversationFragment;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.mainscreen.adapter.ChatAdapter;
import com.live.streamy.ui.my_profile.public_profile.PublicProfileActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import retrofit2.HttpException;
import stubs.backend.Cable;

/** The chat room (ConversationChatActivity) against the backend stand-in and its socket. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

    /**
     * Supplies the server every test talks to; setUp joins Bob on it, so Bob exists before any
     * screen opens.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Rebuilt in every setUp; tests hand bob.id to screens and use bob.say and bob.post to make
     * traffic that Ann's screen must show.
     */
    private Member bob;

    @Before
    public void setUp() {
        // The conversation list keeps its rows in a static field, which outlives a single test in
        // the same process; nulling it keeps one test's conversations out of the next.
        ListConversationFragment.conversations = null;
        bob = Member.join(backend.server(), "bob@example.com", "Bob", "Ray");
    }

    /**
     * Reads the chat adapter's data rather than the visible rows, so counts include messages
     * scrolled out of view; tests poll it inside Ui.waitFor.
     */
    private static List<ChatInfo> messages(ConversationChatActivity room) {
        RecyclerView list = room.findViewById(R.id.activity_conversation_chat_rv_main);
        return ((ChatAdapter) list.getAdapter()).getChatMessages();
    }

    private static List<String> bodies(ConversationChatActivity room) {
        List<String> bodies = new ArrayList<>();
        for (ChatInfo message : messages(room)) {
            bodies.add(message.body);
        }
        return bodies;
    }

    /**
     * Passes only when the backend's cable counts exactly one ConversationChannel subscription.
     * Tests call it before sending or expecting live messages, so those steps run once the room
     * listens.
     */
    private void waitForSocket() {
        Cable cable = Cable.of(backend.server().store());
        Ui.waitFor("the room's socket subscription", () -> cable.subscriptions("ConversationChannel") == 1);
    }

    /** The chat screen as a push notification or the profile's chat button opens it. */
    private static ConversationChatActivity room(String extra, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationChatActivity.class);
        // Picks the putExtra overload by type: String.valueOf(conversation) goes in as a String
        // under CONSERVATION_ID, and bob.id as an int under RECIPIENT_ID. The (int) cast unboxes
        // an Integer, so any other boxed type throws ClassCastException.
        intent = value instanceof String ? intent.putExtra(extra, (String) value) : intent.putExtra(extra, (int) value);
        return App.start(ConversationChatActivity.class, intent);
    }

    /**
     * Clicks the menu button, then the item in the newest shown dialog; if the click showed no
     * dialog, the lookup lands on an older dialog or null.
     */
    private static void menu(ConversationChatActivity room, int menuButton, int item) {
        App.click(room, menuButton);
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    /** Picks content through the chat's add-file menu and confirms the send dialog. */
    private static void attach(ConversationChatActivity room, int item, String uri) {
        // The default content is a three-byte stream, enough for tests that only check the
        // resulting message type.
        attach(room, item, uri, () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));
    }

    /**
     * A supplier rather than a single stream gives every read of the Uri a fresh stream. The order
     * is fixed: register, open the menu item, answer the picker started for a result with
     * RESULT_OK and the Uri, then press the confirm dialog's positive button to send.
     */
    private static void attach(ConversationChatActivity room, int item, String uri, Supplier<InputStream> content) {
        Uri picked = Uri.parse(uri);
        // Read twice: the confirm dialog previews it, the send uploads it.
        shadowOf(room.getContentResolver()).registerInputStreamSupplier(picked, content);
        menu(room, R.id.activity_conversation_btn_add_file, item);
        // Pops the picker the menu item started; its intent is handed back to receiveResult so the
        // result reaches that request.
        ShadowActivity.IntentForResult pick = shadowOf(room).getNextStartedActivityForResult();
        shadowOf(room).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }


    @Test
    public void chatFromAProfileSendsAndReceivesThroughTheSocket() {
        // Accounts.customer signs the app in as Ann; Bob later addresses her by this user's id.
        User ann = Accounts.customer("ann@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicProfileActivity.class)
                .putExtra(PublicProfileActivity.PROFILE_ID, bob.id);
        PublicProfileActivity profile = App.start(PublicProfileActivity.class, intent);
        TextView name = profile.findViewById(R.id.fragment_public_profile_detail_tv_name);
        // The chat button is clicked only after the name shows, that is, once the profile has
        // loaded from the server.
        Ui.waitFor("Bob's profile", () -> "Bob Ray".contentEquals(name.getText()));

        App.click(profile, R.id.fragment_public_profile_detail_btn_chat);
        ConversationChatActivity room = App.next(profile, ConversationChatActivity.class);
        waitForSocket();
        assertEquals("Bob Ray", ((TextView) room.findViewById(R.id.activity_conversation_chat_recipient_header_tv_name)).getText().toString());

        ((EditText) room.findViewById(R.id.activity_conversation_chat_ed_input)).setText("Hi Bob");
        App.click(room, R.id.activity_conversation_chat_btn_send_message);
        Ui.waitFor("Ann's own first message", () -> bodies(room).size() == 1);

        // Ann's send already opened the conversation, so Bob's text lands in this room through the
        // socket.
        bob.say(ann.getId(), "Hi Ann");
        Ui.waitFor("Bob's message", () -> bodies(room).size() == 2);
        // Oldest first: Ann's own message, then Bob's.
        assertEquals("[Hi Bob, Hi Ann]", bodies(room).toString());
        // Besides the adapter data, the rendered rows must show Bob's text.
        assertTrue(Ui.texts(room.findViewById(R.id.activity_conversation_chat_rv_main)).contains("[Hi Ann]"));
    }

    @Test
    public void chatFromTheListPagesBackThroughItsHistory() {
        User ann = Accounts.customer("ann@example.com");
        // Twelve messages in all: say opens the conversation with message 1, the loop posts 2 to
        // 12, and sent mirrors the expected order.
        int conversation = bob.say(ann.getId(), "message 1");
        List<String> sent = new ArrayList<>();
        sent.add("message 1");
        for (int i = 2; i <= 12; i++) {
            bob.post(conversation, "message " + i);
            sent.add("message " + i);
        }
        MainVenueActivity main = App.main();
        // Tab 3 holds the conversation list whose RecyclerView is read below.
        App.tab(main, 3);
        RecyclerView rows = main.findViewById(R.id.fragment_list_conversation_rv_main);
        Ui.waitFor("the conversation", () -> rows.getChildCount() == 1);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the main screen's own start-up requests (permissions) are not this job's
        }
        // Clicking the row's container opens the room, which App.next takes from the main screen's
        // started intents.
        rows.getChildAt(0).findViewById(R.id.list_conversation_item_container).performClick();
        ConversationChatActivity room = App.next(main, ConversationChatActivity.class);
        // At least ten, since the first page need not hold all twelve. Scrolling to position 0
        // below makes the room fetch the older page until all twelve show, in sent's order.
        Ui.waitFor("the first page", () -> bodies(room).size() >= 10);

        ((RecyclerView) room.findViewById(R.id.activity_conversation_chat_rv_main)).scrollToPosition(0);
        Ui.waitFor("the older page", () -> bodies(room).size() == 12);
        assertEquals(sent, bodies(room));

        App.click(room, R.id.activity_conversation_chat_recipient_header);
        // The header opens Bob's public profile; the default 0 makes a missing extra fail the
        // comparison.
        assertEquals(bob.id, shadowOf(room).getNextStartedActivity().getIntExtra(PublicProfileActivity.PROFILE_ID, 0));
    }

    @Test
    public void chatFromAPushDeletesOwnMessageBlocksAndUnblocks() {
        User ann = Accounts.customer("ann@example.com");
        int conversation = bob.say(ann.getId(), "Hi Ann");
        // ServerTask uses the app's session, so "oops" is Ann's own message and sits at position
        // 1, after Bob's.
        ServerTask.getInstance().getServices().postChatMessage(conversation,
                okhttp3.RequestBody.create(null, "oops"), null, null).toBlocking().first();
        ConversationChatActivity room = room(ConversationChatActivity.CONSERVATION_ID, String.valueOf(conversation));
        Ui.waitFor("the history", () -> bodies(room).size() == 2);

        RecyclerView list = room.findViewById(R.id.activity_conversation_chat_rv_main);
        // Long-pressing Ann's message opens a dialog whose tv_send_message view performs the
        // delete.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_message).performClick();
        Ui.waitFor("the message deleted", () -> bodies(room).size() == 1);
        // After the delete, the server's last_message for the conversation falls back to Bob's
        // text.
        assertEquals("Hi Ann", ServerTask.getInstance().getServices().getConversations().toBlocking().first()
                .conversations.get(0).last_message);

        // Blocking from the options menu shows the notice, hides the input layout, and makes the
        // server refuse Bob's post with HTTP 403.
        menu(room, R.id.activity_conversation_chat_btn_menu_option, R.id.dialog_chat_menu_option_bottom_btn_block);
        Ui.waitFor("the blocked notice", () -> room.findViewById(R.id.activity_conversation_chat_tv_blocked).isShown());
        assertFalse(room.findViewById(R.id.activity_conversation_chat_room_layout_send_message).isShown());
        try {
            bob.post(conversation, "still there?");
            fail("a blocked conversation took a message");
        } catch (HttpException e) {
            assertEquals(403, e.code());
        }

        // The same menu item a second time unblocks; Bob's next post must then go through, or its
        // HttpException fails the test.
        menu(room, R.id.activity_conversation_chat_btn_menu_option, R.id.dialog_chat_menu_option_bottom_btn_block);
        Ui.waitFor("the input back", () -> room.findViewById(R.id.activity_conversation_chat_room_layout_send_message).isShown());
        bob.post(conversation, "back again");
    }

    @Test
    public void aMessageTheServerRefusesIsTold() {
        User ann = Accounts.customer("ann@example.com");
        int conversation = bob.say(ann.getId(), "Hi Ann");
        // Opened by conversation id, as a push notification would open it.
        ConversationChatActivity room = room(ConversationChatActivity.CONSERVATION_ID, String.valueOf(conversation));
        Ui.waitFor("the history", () -> bodies(room).size() == 1);

        // Bob blocks the conversation meanwhile: Ann's answer is refused, and she is told.
        bob.api.blockConversation(conversation).toBlocking().first();
        ((EditText) room.findViewById(R.id.activity_conversation_chat_ed_input)).setText("Hi Bob");
        App.click(room, R.id.activity_conversation_chat_btn_send_message);
        // The refused send is reported only through this toast, and no message is added for it.
        Ui.waitFor("the refusal", () -> "System is not supported this file!".equals(App.lastToast()));
        assertEquals("[Hi Ann]", bodies(room).toString());
    }

    @Test
    public void chatSendsAPhotoAndAFileThenListsThemAsMediaAndFiles() {
        User ann = Accounts.customer("ann@example.com");
        // Storage permissions are granted up front, so the attach flow reaches the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Opened by recipient id; the socket wait lets the sent items come back into this room.
        ConversationChatActivity room = room(ConversationChatActivity.RECIPIENT_ID, bob.id);
        waitForSocket();

        // Each attach yields exactly one new message, checked for its type and, for the file, for
        // Ann as sender.
        attach(room, R.id.dialog_chat_menu_option_bottom_btn_media, "content://media/external/images/media/photo.jpg");
        Ui.waitFor("the photo", () -> messages(room).size() == 1);
        assertEquals(ChatInfo.RESOURCE_TYPE_IMAGE, messages(room).get(0).resource_type);
        attach(room, R.id.dialog_chat_menu_option_bottom_btn_file, "content://downloads/plan.pdf");
        Ui.waitFor("the file", () -> messages(room).size() == 2);
        assertEquals(ChatInfo.RESOURCE_TYPE_DOCUMENT, messages(room).get(1).resource_type);
        assertEquals(ann.getId(), messages(room).get(1).sender_id);

        // The options menu's media and file entries open the conversation's gallery and file
        // lists, each expected to hold the single item sent above.
        menu(room, R.id.activity_conversation_chat_btn_menu_option, R.id.dialog_chat_menu_option_bottom_btn_media);
        GalleryConversationActivity media = App.next(room, GalleryConversationActivity.class);
        RecyclerView photos = media.findViewById(R.id.activity_gallery_conversation_rv_main);
        Ui.waitFor("the shared photo", () -> photos.getAdapter().getItemCount() == 1);

        menu(room, R.id.activity_conversation_chat_btn_menu_option, R.id.dialog_chat_menu_option_bottom_btn_file);
        FileConversationActivity files = App.next(room, FileConversationActivity.class);
        RecyclerView rows = files.findViewById(R.id.activity_file_conversation_rv_main);
        Ui.waitFor("the shared file", () -> rows.getChildCount() == 1);
        assertTrue(Ui.texts(rows).contains("[plan.pdf]"));
    }

    @Test
    public void chatSendsAVideoReadOffTheMainThread() {
        Accounts.customer("ann@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConversationChatActivity room = room(ConversationChatActivity.RECIPIENT_ID, bob.id);
        waitForSocket();
        // Synchronized because App.content may record reader threads off the main thread.
        List<Thread> readers = Collections.synchronizedList(new ArrayList<>());
        attach(room, R.id.dialog_chat_menu_option_bottom_btn_media, "content://media/external/video/media/clip.mp4",
                () -> App.content("a video", readers));
        Ui.waitFor("the video", () -> messages(room).size() == 1);
        assertEquals(ChatInfo.RESOURCE_TYPE_VIDEO, messages(room).get(0).resource_type);
        // No read of the video stream may have run on the main looper's thread.
        assertFalse("read on the main thread", readers.contains(Looper.getMainLooper().getThread()));
    }

    @Test
    public void chatSignedOutClosesAtOnceAndAnUnknownRecipientFails() throws Exception {
        // No sign-in has happened, so the room finishes during start.
        ConversationChatActivity guest = room(ConversationChatActivity.RECIPIENT_ID, bob.id);
        assertTrue(guest.isFinishing());
        // Nothing is asked of the server: no refusal follows the sign-in request.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Please sign in to send message", App.lastToast());
        }

        Accounts.customer("ann@example.com");
        // Signed in now, but no joined member has id 999, so the room toasts and finishes.
        ConversationChatActivity unknown = room(ConversationChatActivity.RECIPIENT_ID, 999);
        Ui.waitFor("the refusal", () -> "Cannot chat, please try again!".equals(App.lastToast()));
        assertTrue(unknown.isFinishing());
    }
}
