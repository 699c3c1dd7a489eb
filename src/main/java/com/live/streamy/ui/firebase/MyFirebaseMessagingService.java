/*
 * Turns each incoming push message into a system notification whose tap target depends on the data
 * payload. onMessageReceived reads event_id, venue_id and key_type from the data map. It drops
 * messages whose venue_id equals the stored venue id, and it drops chat messages while
 * AppPreferences reports the chat open. Chat messages open ConversationChatActivity, messages with
 * a nonzero event id open EventDetailActivity, and all others open SplashActivity. On Android O
 * and later, setupChannels first registers the channel the notification is posted to.
 */
package com.live.streamy.ui.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.live.streamy.R;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.ui.SplashActivity;
import com.live.streamy.ui.chat.chat_room.ConversationChatActivity;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.UserUtils;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Value of the key_type data field that marks a chat message and selects the conversation
     * screen.
     */
    public static final String MESSAGE_KEY = "new_message";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent intent = null;
        String event_id = remoteMessage.getData().get("event_id");
        String venue_id = remoteMessage.getData().get("venue_id");
        String key_Type = remoteMessage.getData().get("key_type");
        long eventId = 0;

        Log.d("Firebase-Message", remoteMessage.getData().toString());

        if (!TextUtils.isEmpty(event_id)) {
            // A missing or empty event_id leaves eventId at 0, which later falls through to the
            // splash screen. A non-numeric value makes Long.parseLong throw NumberFormatException
            // out of this method.
            eventId = Long.parseLong(remoteMessage.getData().get("event_id"));
        }

        // Messages tagged with this user's own venue produce no notification. For example,
        // venue_id "7" with a stored venue id of 7 returns here.
        if (!TextUtils.isEmpty(venue_id) && Long.parseLong(venue_id) == UserUtils.getVenueId(getApplicationContext())) {
            return;
        }

        if (MESSAGE_KEY.equals(key_Type)) {
            AppPreferences preferences = AppPreferences.getAppPreferences(this);
            // While the chat screen reports itself open, a new chat message posts no notification
            // at all.
            boolean isOpened = preferences.getChatIsOpened();
            if (isOpened) {
                return;
            }
            intent = new Intent(getBaseContext(), ConversationChatActivity.class);
            // The payload's conversation_id is passed on under the extra key conservation_id, so
            // the receiving screen must read that exact key.
            intent.putExtra("conservation_id", remoteMessage.getData().get("conversation_id"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With CLEAR_TOP plus SINGLE_TOP, an existing conversation screen in the task is
            // brought forward with activities above it cleared, and it gets the intent through
            // onNewIntent instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else if (eventId != 0) {
            intent = new Intent(getBaseContext(), EventDetailActivity.class);
            intent.putExtra("event_id", eventId);
            intent.putExtra("watch_stream_now", true);
        } else {
            intent = new Intent(this, SplashActivity.class);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupChannels(notificationManager);
        }

        Random random = new Random();
        // One random number in 0..59999 is both the PendingIntent request code and the
        // notification id. Separate messages therefore usually show as separate notifications,
        // while two messages drawing the same number replace each other.
        int m = random.nextInt(60000);

        // FLAG_CANCEL_CURRENT cancels any matching PendingIntent with this request code and makes
        // a new one, so the extras attached above are the ones delivered.
        PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), m, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The channel id is the app_name string, the same id setupChannels registers. A data-only
        // message has no notification part; its text is the "body" data key.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.app_name))
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentIntent(pendingIntent)
                .setContentText(remoteMessage.getNotification() != null
                        ? remoteMessage.getNotification().getBody() : remoteMessage.getData().get("body"))
                .setSound(defaultSoundUri)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        notificationManager.notify(m, notificationBuilder.build());
    }

    /**
     * Builds a high-importance channel with red lights and vibration. Its id, name and description
     * all come from app_name, matching the id the builder uses. This runs on every message, and
     * Android keeps the user's settings when a channel with an existing id is created again.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupChannels(NotificationManager notificationManager) {
        CharSequence adminChannelName = getString(R.string.app_name);
        String adminChannelDescription = getString(R.string.app_name);

        NotificationChannel adminChannel = new NotificationChannel(getString(R.string.app_name), adminChannelName, NotificationManager.IMPORTANCE_HIGH);
        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.RED);
        adminChannel.enableVibration(true);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }

    @Override
    public ComponentName startForegroundService(Intent service) {
        return super.startForegroundService(service);
    }

}
