/*
 * Sends email login requests through the shared ServerTask service and tells the view the outcome:
 * success with the response headers and user, a server error message, or a bare failure. After a
 * success the fragment calls updateProfileData. That method stores the user and headers through
 * UserUtils, then sends the device's push token to the server using RxJava.
 */
package com.live.streamy.ui.account.login.login_email;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.live.streamy.models.APIError;
import com.live.streamy.models.LoginResponse;
import com.live.streamy.models.User;
import com.live.streamy.network.ErrorUtils;
import com.live.streamy.network.RequestGenerator;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.DeviceUtils;
import com.live.streamy.utility.UserUtils;

import java.util.Map;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EmailLoginPresenter implements EmailLoginMvp.FbGmailLoginPresenter {

    private EmailLoginMvp.FbGmailLoginView mView;

    private Context mContext;

    public EmailLoginPresenter(Context context, EmailLoginMvp.FbGmailLoginView view) {
        mView = view;
        mContext = context;
    }

    @Override
    public void loginRequest(String username, String password) {

        // RequestGenerator builds the form map from the email and password.
        Map<String, String> requestLogin = RequestGenerator.getLoginRequest(username, password);

        Call<LoginResponse> call = ServerTask.getInstance().getServices().login(requestLogin);
        // enqueue sends the call asynchronously; on Android, Retrofit delivers these callbacks on
        // the main thread, so the view can be touched directly.
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // isSuccessful means an HTTP 2xx code; the body is used without a null check, so a
                // 2xx reply must carry a LoginResponse.
                if (response.isSuccessful()) {
                    Headers headers = response.headers();
                    User user = response.body().getData();
                    mView.onAccountActionSuccess(headers, user);
                } else {
                    // For a non-2xx reply, ErrorUtils turns the error body into an APIError using
                    // the shared Retrofit instance, and its getErrors text goes to the message
                    // overload.
                    APIError error = ErrorUtils.parseError(response, ServerTask.getInstance().getRetrofit());
                    mView.onAccountActionFailed(error.getErrors());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Reached when no usable response arrives, for example on a network error; the
                // no-argument overload carries no message.
                mView.onAccountActionFailed();
            }
        });
    }

    public void updateProfileData(Headers headers, User user) {
        //Update user information
        UserUtils.updateUserLoginPreferences(mContext, user);
        UserUtils.updateApiHeaderInfo(mContext, headers);
        // Each empty or null name part becomes "", so a first name "Ann" with no last name gives
        // "Ann " with a trailing space.
        String fullName = String.format(
                "%s %s",
                !TextUtils.isEmpty(user.getFirstName()) ?
                        user.getFirstName() :
                        "",
                !TextUtils.isEmpty(user.getLastName()) ?
                        user.getLastName() :
                        ""
        );

        // Runs after both UserUtils updates, once the login data is stored.
        sendRegistrationToServer();
    }

    private void sendRegistrationToServer() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Reads the token from default SharedPreferences under "firebase_token"; when absent it is
        // "", and it is still sent.
        String newToken = preferences.getString("firebase_token", "");
        JsonObject json = new JsonObject();
        json.addProperty("device_token", newToken);
        json.addProperty("device_type", "android");
        json.addProperty("uuid", DeviceUtils.getDeviceUUID(mContext));

        // subscribeOn(io) sends the request off the main thread and observeOn moves the results
        // back to it; success and failure are only logged, so the login outcome never depends on
        // this call.
        ServerTask.getInstance().getServices().updateAccountTokenFCM(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        v -> {
                            Log.d("Firebase", "Update device token FCM success");
                        },
                        e -> {
                            Log.d("Firebase", "Update device token FCM failed");
                        }
                );
    }
}
