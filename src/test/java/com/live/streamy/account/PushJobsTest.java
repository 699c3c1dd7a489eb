/*
 * Calls the app's Firebase messaging and instance-id services directly, as the push service would.
 * Their effects are read through Robolectric shadows: the notification posted, the Intent behind
 * its tap, the stored token and the token on the server's account. deliver() clears earlier
 * notifications first, so each check sees only what one message produced.
 */
package com.live.streamy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.SplashActivity;
import com.live.streamy.ui.chat.chat_room.ConversationChatActivity;
import com.live.streamy.ui.firebase.MyFirebaseInstanceIDService;
import com.live.streamy.ui.firebase.MyFirebaseMessagingService;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages as the push service hands them to the app's messaging service, and the token the
 * instance-id service keeps and uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** The push service issues the app's token, as it does once after install. */
    static String tokenIssuedAtInstall() {
        // setupService creates the service and runs its onCreate; onTokenRefresh is then called
        // synchronously, and the token read back is the one the service handled.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        return FirebaseInstanceId.getInstance().getToken();
    }

    private static RemoteMessage.Builder message() {
        // The builder's address is the English topic name that SettingsJobsTest expects the app to
        // drop when switching to another language.
        return new RemoteMessage.Builder("streamy.en.android");
    }

    /** Hands the message to the service; the notification it shows, or null. */
    private Notification deliver(RemoteMessage.Builder message) {
        notifications.cancelAll();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
        // Null when the service posted nothing; otherwise the first notification, the only one
        // expected since all were cancelled first.
        return shadowOf(notifications).size() == 0 ? null : shadowOf(notifications).getAllNotifications().get(0);
    }

    private static Intent tapOpens(Notification notification, Class<?> screen) {
        // The PendingIntent's saved Intent is what a tap would start, and its component names the
        // screen.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Notification notification) {
        // String.valueOf turns a missing text into "null", so the comparison fails instead of
        // throwing.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void aChatMessageOpensItsChatAnEventItsDetailAndAnythingElseTheSplash() {
        // Chat messages come as data messages, without a notification part.
        Notification chat = deliver(message().addData("key_type", "new_message")
                .addData("conversation_id", "7").addData("body", "Ann: hello"));
        // The conversation id is read back as a String extra under the key "conservation_id".
        assertEquals("7", tapOpens(chat, ConversationChatActivity.class).getStringExtra("conservation_id"));
        assertEquals("Ann: hello", text(chat));

        Notification event = deliver(message().addData("event_id", "12").setNotification("Streamy", "Live now"));
        Intent detail = tapOpens(event, EventDetailActivity.class);
        // The event id arrives as the string "12" in the data and must reach the detail screen as
        // the long 12, together with watch_stream_now set to true.
        assertEquals(12L, detail.getLongExtra("event_id", 0));
        assertTrue(detail.getBooleanExtra("watch_stream_now", false));
        assertEquals("Live now", text(event));

        // A message with neither chat nor event data falls back to opening the splash screen.
        tapOpens(deliver(message().setNotification("Streamy", "Weekend picks")), SplashActivity.class);
    }

    @Test
    public void messagesAboutOnesOwnVenueOrForAnOpenChatShowNothing() {
        // The user's own venue is 5, so an event message tagged venue_id 5 posts nothing.
        UserUtils.setVenueId(app, 5);
        assertEquals(null, deliver(message().addData("venue_id", "5").addData("event_id", "12")
                .setNotification("Streamy", "Your event is live")));

        // While a chat is open, a new chat message posts no notification.
        AppPreferences.getAppPreferences(app).setChatIsOpened(true);
        assertEquals(null, deliver(message().addData("key_type", "new_message").addData("conversation_id", "7")));
    }

    @Test
    public void aRefreshedTokenIsKeptAndUploadedForTheSignedInUser() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Accounts.customer("ann@example.com");

        String token = tokenIssuedAtInstall();

        // The token is kept in the default shared preferences under firebase_token.
        assertEquals(token, PreferenceManager.getDefaultSharedPreferences(app).getString("firebase_token", null));
        // The upload is asynchronous, so the test waits for the account's lastDeviceToken to
        // match.
        Ui.waitFor("the token upload",
                () -> token.equals(backend.server().store().userByEmail("ann@example.com").lastDeviceToken));
    }
}
