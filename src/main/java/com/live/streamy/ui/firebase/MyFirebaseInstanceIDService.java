/*
 * Reacts to a refreshed Firebase token by storing it in default shared preferences under
 * "firebase_token" and then uploading it. sendRegistrationToServer goes on only when
 * READ_PHONE_STATE is granted. It builds a JSON body with the token, the fixed device type
 * "android" and a device UUID, then posts it through the shared ServerTask service. The request
 * runs on an IO thread, and its result is logged on the main thread.
 */
package com.live.streamy.ui.firebase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.JsonObject;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.DeviceUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Saving reg id to shared preferences
        Log.d(TAG, "Refreshed token: " + refreshedToken);
        // The token is written before any upload is tried, so it stays stored even when the upload
        // below is skipped or fails.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("firebase_token", refreshedToken).apply();
        // sending reg id to your server
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(final String refreshedToken) {
        TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Without READ_PHONE_STATE the method returns here, so the server gets nothing for this
        // refresh and only the locally stored token remains.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        tMgr.getDeviceId();
        JsonObject tokenFcm = new JsonObject();
        tokenFcm.addProperty("device_token", refreshedToken);
        tokenFcm.addProperty("device_type", "android");
        tokenFcm.addProperty("uuid", DeviceUtils.getDeviceUUID(getApplicationContext()));
        // subscribeOn moves the request onto the IO scheduler and observeOn delivers both
        // callbacks on the main thread. Success and failure are only logged, so a failed upload is
        // not retried here.
        ServerTask.getInstance().getServices().updateAccountTokenFCM(tokenFcm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> Log.d(TAG, "Update device token FCM success"), error -> Log.d(TAG, "Update device token FCM failed"));
    }
}
