/*
 * Turns social sign-in tokens into server logins and reports each outcome to the view. The
 * constructor gives the presenter its own CallbackManager and registers a Facebook callback on the
 * LoginManager singleton. Facebook results reach it only when the fragment forwards
 * onActivityResult to onResultFacebookCallback. A Facebook access token goes through
 * facebookLoginRequest and a Google ID token through loginGooglePlusRequest. Both enqueue
 * asynchronous Retrofit calls through ServerTask and mark the returned user with its sign-in
 * source before handing it to the view.
 */
package com.live.streamy.ui.account.login.login_social;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.live.streamy.models.APIError;
import com.live.streamy.models.LoginResponse;
import com.live.streamy.models.User;
import com.live.streamy.network.ErrorUtils;
import com.live.streamy.network.RequestGenerator;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.LogManager;

import java.util.Map;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FbGmailLoginPresenter implements FbGmailLoginMvp.FbGmailLoginPresenter {
    private final static String TAG = "FbGmailLoginPresenter";

    private FbGmailLoginMvp.FbGmailLoginView mView;
    private CallbackManager callbackManager;

    public FbGmailLoginPresenter(FbGmailLoginMvp.FbGmailLoginView view) {
        this.mView = view;

        initFbLogin();
    }

    private void initFbLogin() {
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The view is told first, and only then is the Facebook token exchanged with the
                // server.
                mView.onFacebookLoginSuccess();

                facebookLoginRequest(loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                mView.onFacebookLoginUserCancel();
            }

            @Override
            public void onError(FacebookException exception) {
                // An SDK error is reported through onFacebookLoginCancel, which the view treats as
                // a generic error; the message is only logged.
                mView.onFacebookLoginCancel();
                LogManager.LogE(TAG, "Fb Error = " + exception.getMessage());
            }
        });
    }

    @Override
    public void onResultFacebookCallback(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loginGooglePlusRequest(String accessToken) {
        Map<String, String> request = RequestGenerator.getGoogleLoginRequest(accessToken);
        ServerTask.getInstance().getServices().googleLogin(request).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Success is judged by a non-null body alone; Retrofit gives a null body for
                // non-2xx replies, so those also end in onAccountActionFailed and the
                // network_error message.
                if (response != null && response.body() != null) {
                    Headers headers = response.headers();
                    User user = response.body().getData();

                    // Marks Google as the sign-in source before the view stores the user.
                    user.isSignGmail = true;
                    mView.onAccountActionSuccess(headers, user);
                } else {
                    mView.onAccountActionFailed();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // A transport failure reaches the view as the no-argument failure, which shows the
                // network error.
                mView.onAccountActionFailed();
            }
        });
    }

    private void facebookLoginRequest(String socialToken) {
        Map<String, String> loginRequestMap = RequestGenerator.getFacebookLoginRequest(socialToken);

        ServerTask.getInstance().getServices().facebookLogin(loginRequestMap).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Unlike the Google path, this checks the HTTP status; an error reply is parsed by
                // ErrorUtils, and its error text goes to the view's String overload.
                if (response.isSuccessful()) {
                    Headers headers = response.headers();
                    User user = response.body().getData();

                    // Marks Facebook as the sign-in source before the view stores the user.
                    user.isSignFacebook = true;
                    mView.onAccountActionSuccess(headers, user);
                } else {
                    APIError error = ErrorUtils.parseError(response, ServerTask.getInstance().getRetrofit());
                    mView.onAccountActionFailed(error.getErrors());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                mView.onAccountActionFailed();
            }
        });
    }
}
