/*
 * Shared base for account screens that completes a successful sign-in. updateProfileData saves the
 * user and the response header info through UserUtils, returns RESULT_OK with the launching intent
 * and closes the screen, then posts the device's push token to the server. Subclasses supply
 * displayError in two forms, by text or by resource id.
 */
package com.live.streamy.ui.account;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.live.streamy.models.User;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.utility.DeviceUtils;
import com.live.streamy.utility.UserUtils;

import okhttp3.Headers;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseAccountActivity extends BaseActivity {

    public static final String TAG = "BaseAccountActivity";

    protected abstract void displayError(String message);

    protected abstract void displayError(int errMessage);

    public void updateProfileData(Headers response, User userProfiles) {

        UserUtils.updateUserLoginPreferences(this, userProfiles);
        UserUtils.updateApiHeaderInfo(this, response);
        // Missing names become empty strings, so first name "Ann" with no last name gives "Ann ".
        updateProfileUI(String.format("%s %s",
                !TextUtils.isEmpty(userProfiles.getFirstName()) ? userProfiles.getFirstName() : "",
                !TextUtils.isEmpty(userProfiles.getLastName()) ? userProfiles.getLastName() : ""
        ), userProfiles.getEmail());

        // The token request still runs after finish() has been called, because finishing only
        // schedules the activity's teardown.
        sendRegistrationToServer();

    }

    private void sendRegistrationToServer() {
        // The token comes from the default shared preferences under "firebase_token" and is sent
        // as an empty string when none is stored. Success and failure are only logged, with no
        // retry.
        final String refreshedToken = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("firebase_token", "");

        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("device_token", refreshedToken);
        requestBody.addProperty("device_type", "android");
        requestBody.addProperty("uuid", DeviceUtils.getDeviceUUID(this));
        ServerTask.getInstance().getServices().updateAccountTokenFCM(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    Log.d(TAG, "Update device token FCM success");
                }, throwable -> {
                    Log.d(TAG, "Update device token FCM failed");
                });
    }

    private void updateProfileUI(String bossName, String bossAccount) {

        Intent returnIntent = getIntent();
        // With no launching intent nothing happens, so the screen is neither given a result nor
        // finished.
        if (returnIntent == null) {
            return;
        }
        setResult(RESULT_OK, returnIntent);
        finish();
    }


}
