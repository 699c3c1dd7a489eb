// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served here): a plain
// Service; no push service delivers to it here. A test hands it a message by calling
// onMessageReceived on the service instance (e.g. from Robolectric.setupService).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public FirebaseMessagingService() {
    }

    /** Called with each message that arrives while the app is running. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
