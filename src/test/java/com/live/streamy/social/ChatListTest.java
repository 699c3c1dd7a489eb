/*
 * Exercises the chat tab of the main screen and the user-list screen against the stub backend. Bob
 * and Cy are created on the server before each test, and Ann signs in as a customer in the tests
 * that need her. Conversations, follows and stories are set up through server calls before the
 * screen opens. Row actions are checked on screen after waiting for the change, then against the
 * server, read back through the app's own service client.
 */
package com.live.streamy.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.models.Conversation;
import com.live.streamy.models.User;
import com.live.streamy.network.ServerTask;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.chat.chat_room.ConversationChatActivity;
import com.live.streamy.ui.chat.list_conversation.ListConversationFragment;
import com.live.streamy.ui.chat.list_user.ListUserActivity;
import com.live.streamy.ui.mainscreen.MainVenueActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The chat tab's conversation list and the user list (find someone to chat with). */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Server-side members who can send messages, post stories and follow others apart from the
     * app's signed-in user.
     */
    private Member bob;
    private Member cy;

    @Before
    public void setUp() {
        // The conversation list lives in a static field, so it is cleared before each test rather
        // than carried over from an earlier one.
        ListConversationFragment.conversations = null;
        bob = Member.join(backend.server(), "bob@example.com", "Bob", "Ray");
        cy = Member.join(backend.server(), "cy@example.com", "Cy", "Moss");
    }

    /**
     * Callers pass a row view, so the id is looked up only within that row.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The signed-in user's conversations as the server now lists them. */
    private static List<Conversation> serverConversations() {
        // Goes through the app's own service client, so it lists the conversations of whoever the
        // app has signed in.
        return ServerTask.getInstance().getServices().getConversations().toBlocking().first().conversations;
    }

    /**
     * Fires the search action on the box as the keyboard's search key would, which triggers the
     * screen's editor-action listener.
     */
    private static void search(EditText box, String name) {
        box.setText(name);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void chatTabListsConversationsMutesUnmutesDeletesAndSearchesUsers() {
        // Bob messages Ann, and Ann follows Bob through the app's client. Bob's story must then
        // reach her story strip.
        User ann = Accounts.customer("ann@example.com");
        bob.say(ann.getId(), "Hi Ann");
        JsonObject follow = new JsonObject();
        follow.addProperty("user_id", bob.id);
        ServerTask.getInstance().getServices().followUser(follow).toBlocking().first();
        bob.story();
        MainVenueActivity main = App.main();
        // Tab index 3 is the chat tab.
        App.tab(main, 3);
        RecyclerView rows = main.findViewById(R.id.fragment_list_conversation_rv_main);
        Ui.waitFor("Bob's conversation", () -> rows.getChildCount() == 1);
        View stories = main.findViewById(R.id.fragment_list_conversation_story_container);
        Ui.waitFor("Bob's story strip", () -> stories.findViewById(R.id.fragment_single_list_view_rv_list) != null);
        // the strip's own "add story" item, then the friend's stories
        assertEquals(2, ((RecyclerView) stories.findViewById(R.id.fragment_single_list_view_rv_list)).getAdapter().getItemCount());
        assertEquals("Bob Ray", text(rows.getChildAt(0), R.id.list_conversation_item_tv_title));
        assertEquals("Hi Ann", text(rows.getChildAt(0), R.id.list_conversation_item_tv_last_message));
        // One unread message shows on the row and also on the main screen's total badge.
        assertEquals("1", text(rows.getChildAt(0), R.id.list_conversation_item_tv_unread));
        assertEquals("1", MainVenueActivity.tvTotalNotifyUnread.getText().toString());

        // The notify button toggles mute. Each press is checked on the row's icon and then on the
        // server.
        rows.getChildAt(0).findViewById(R.id.list_conversation_item_option_btn_notify).performClick();
        Ui.waitFor("the muted icon", () -> rows.getChildAt(0).findViewById(R.id.list_conversation_item_im_icon_muted).isShown());
        assertTrue(serverConversations().get(0).isMuted);
        rows.getChildAt(0).findViewById(R.id.list_conversation_item_option_btn_notify).performClick();
        Ui.waitFor("the muted icon gone", () -> !rows.getChildAt(0).findViewById(R.id.list_conversation_item_im_icon_muted).isShown());
        assertFalse(serverConversations().get(0).isMuted);

        // Deleting removes both the row and the conversation on the server.
        rows.getChildAt(0).findViewById(R.id.list_conversation_item_option_btn_delete).performClick();
        Ui.waitFor("the row removed", () -> rows.getChildCount() == 0);
        assertTrue(serverConversations().isEmpty());

        // "ray" matches Bob by his last name and Cy Moss does not, so exactly one row is expected.
        search(main.findViewById(R.id.fragment_list_conversation_ed_search), "ray");
        RecyclerView users = main.findViewById(R.id.fragment_list_chat_user_rv_main);
        Ui.waitFor("the search result", () -> users.getChildCount() == 1);
        assertEquals("Bob Ray", text(users.getChildAt(0), R.id.user_favorite_item_full_tv_name));
        assertTrue(main.findViewById(R.id.fragment_list_conversation_list_user_container).isShown());
    }

    /**
     * With no one signed in, the tab shows the sign-in message and hides the search box.
     */
    @Test
    public void chatTabSignedOutAsksToSignIn() {
        MainVenueActivity main = App.main();
        App.tab(main, 3);
        View empty = main.findViewById(R.id.fragment_list_conversation_layout_empty);
        Ui.waitFor("the empty layout", empty::isShown);
        assertEquals(main.getString(R.string.request_signin_message),
                text(main.getWindow().getDecorView(), R.id.fragment_my_notification_tv_message_empty));
        assertFalse(main.findViewById(R.id.fragment_list_conversation_ed_search).isShown());
    }

    @Test
    public void userListFollowsUnfollowsAndMessagesAUser() {
        User ann = Accounts.customer("ann@example.com");
        // The user list must show only Cy, who follows Ann; Bob is reached only through search.
        cy.follow(ann.getId());
        MainVenueActivity main = App.main();
        App.tab(main, 3);
        // Pops every intent main has started so far, so the user list is the next started activity
        // when App.next reads it.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the main screen's own start-up requests (permissions) are not this job's
        }
        App.click(main, R.id.fragment_list_conversation_btn_user);
        ListUserActivity list = App.next(main, ListUserActivity.class);
        RecyclerView rows = list.findViewById(R.id.fragment_list_chat_user_rv_main);
        Ui.waitFor("Ann's contacts", () -> rows.getChildCount() == 1);
        assertEquals("Cy Moss", text(rows.getChildAt(0), R.id.user_favorite_item_full_tv_name));

        TextView follow = rows.getChildAt(0).findViewById(R.id.user_favourite_item_full_btn_follow);
        follow.performClick();
        // The button's label follows the follow state, and the server's following set must change
        // with it.
        Ui.waitFor("Cy followed", () -> "Following".contentEquals(follow.getText()));
        assertTrue(backend.server().store().user(ann.getId()).following.contains(cy.id));
        follow.performClick();
        Ui.waitFor("Cy unfollowed", () -> "Follow".contentEquals(follow.getText()));
        assertFalse(backend.server().store().user(ann.getId()).following.contains(cy.id));

        search(list.findViewById(R.id.activity_list_user_ed_search), "bob");
        Ui.waitFor("the search result", () -> "Bob Ray".equals(text(rows.getChildAt(0), R.id.user_favorite_item_full_tv_name)));
        // Tapping Bob's row opens a dialog, and its send-message option opens the greeting dialog.
        rows.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_message).performClick();
        Dialog greeting = ShadowDialog.getLatestDialog();
        assertEquals("Send greeting message to Bob Ray", text(greeting.getWindow().getDecorView(), R.id.greeting_tv));
        EditText message = greeting.findViewById(R.id.message_et);
        message.setText("Hello Bob");
        // The done action sends the greeting. peekNextStartedActivity waits without consuming the
        // intent, so App.next can still take it.
        message.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Ui.waitFor("the chat screen", () -> shadowOf(list).peekNextStartedActivity() != null);

        ConversationChatActivity room = App.next(list, ConversationChatActivity.class);
        TextView name = room.findViewById(R.id.activity_conversation_chat_recipient_header_tv_name);
        Ui.waitFor("the conversation", () -> "Bob Ray".contentEquals(name.getText()));
        // The greeting must be the new conversation's last message on the server.
        assertEquals("Hello Bob", serverConversations().get(0).last_message);
    }
}
