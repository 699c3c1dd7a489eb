// Stand-in for Firebase's FirebaseInstanceIdService (not served here): a plain Service; nothing
// refreshes tokens here, so a test calls onTokenRefresh on the service instance itself.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public FirebaseInstanceIdService() {
    }

    /** Called when the instance id token changes. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
