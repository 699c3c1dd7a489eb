/*
 * Turns the activity's switch states and tokens into a connect-venue request and reports the
 * outcome through AddSocialMediaView. submit copies the token of each checked service onto the
 * venue. callApiConnectVenue then wraps the venue as JSON under "venue" and sends it
 * asynchronously with Retrofit. The constructor also registers a Facebook login callback on a
 * CallbackManager, which receives results only when the activity forwards them through
 * onResultFacebookCallback.
 */
package com.live.streamy.ui.venue.createvenue.social;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.live.streamy.models.APIError;
import com.live.streamy.models.ConnectVenueResponse;
import com.live.streamy.models.Venue;
import com.live.streamy.network.ErrorUtils;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.LogManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddSocialMediaPresenter {

    private static final String TAG = AddSocialMediaPresenter.class.getSimpleName();
    private CallbackManager callbackManager;

    private final AddSocialMediaView addSocialMediaView;

    public AddSocialMediaPresenter(AddSocialMediaView addSocialMediaView) {
        this.addSocialMediaView = addSocialMediaView;
        initFbLogin();
    }

    public void submit(Venue venue, boolean isFacebookChecked, String fbToken,
                       boolean isInstaChecked, String instaToken,
                       boolean isGoogleChecked, String googleToken,
                       boolean isTwitterChecked, String twitterToken) {
        // An unchecked service leaves its venue field as it was, so nothing is set for it here.
        if(isFacebookChecked) {
            venue.setConnectToFacebook(fbToken);
        }
        if(isInstaChecked) {

            venue.setConnectToInstagram(instaToken);
        }
        if(isGoogleChecked) {
            venue.setConnectToGoogle(googleToken);
        }
        if(isTwitterChecked) {
            venue.setConnectToTwitter(twitterToken);
        }

        callApiConnectVenue(venue);
    }

    private void callApiConnectVenue(final Venue venue) {
        addSocialMediaView.showLoading();
        JsonObject postData = new JsonObject();
        // Gson serializes the venue's fields, including any connect tokens set in submit.
        postData.add("venue", new Gson().toJsonTree(venue));
        Call<ConnectVenueResponse> call = ServerTask.getInstance().getServices().connectVenue(postData);
        call.enqueue(new Callback<ConnectVenueResponse>() {
            @Override
            public void onResponse(Call<ConnectVenueResponse> call, Response<ConnectVenueResponse> response) {
                // Loading is hidden before branching, so both success and error responses restore
                // the Next label.
                addSocialMediaView.hideLoading();

                // Non-2xx responses go to the else branch, where the error body is parsed with
                // ServerTask's Retrofit instance.
                if (response.isSuccessful()) {
                    Venue venue = response.body().getVenue();
                    addSocialMediaView.hideLoading();

                    addSocialMediaView.onCreateVenueSuccess(venue);

                } else {
                    APIError error = ErrorUtils.parseError(response, ServerTask.getInstance().getRetrofit());
                    addSocialMediaView.onError(error);
                }
            }

            @Override
            public void onFailure(Call<ConnectVenueResponse> call, Throwable t) {
                // Reached when no HTTP response was obtained, so it is reported as a network
                // error, not an API error.
                addSocialMediaView.hideLoading();
                addSocialMediaView.onNetworkError();
            }
        });
    }

    private void initFbLogin() {
        callbackManager = CallbackManager.Factory.create();
        // The callback is registered on the shared LoginManager and is tied to this presenter's
        // callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        addSocialMediaView.onFacebookLoginComplete(loginResult.getAccessToken().getToken());
                        LogManager.LogE(TAG,"Facebook token received");
                    }

                    @Override
                    public void onCancel() {
                        addSocialMediaView.onFacebookLoginUserCancel();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        addSocialMediaView.onFacebookLoginCancel(exception.getMessage());
                        LogManager.LogE(TAG,"Fb Error = "+exception.getMessage());

                    }
                });
    }

    /**
     * The activity must call this from onActivityResult; otherwise Facebook login results never
     * reach the callbacks in initFbLogin.
     */
    public void onResultFacebookCallback(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
