/*
 * Last step of venue creation: four switches let the user link Facebook, Google, Instagram and
 * Twitter, and the send button passes the venue with each switch's state and token to
 * AddSocialMediaPresenter. Turning a switch on while its network has no token starts that
 * network's login; tokens land in fields through the Twitter callback, onActivityResult or
 * onFacebookLoginComplete, and failed logins turn the switch back off. onActivityCreated must run
 * first, since it binds the views, reads the venue and builds the presenter and Google client the
 * handlers use. A created venue updates the user flags, posts EventCreateVenueComplete on RxBus
 * and shows a success dialog.
 */
package com.live.streamy.ui.venue.createvenue.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import au.com.alvanor.streamy.ui.dialogs.DialogConnectVenueSuccess;
import com.live.streamy.eventbus.RxBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.login.LoginManager;
import com.gmail.samehadar.iosdialog.CamomileSpinner;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.live.streamy.R;
import com.live.streamy.events.EventCreateVenueComplete;
import com.live.streamy.models.APIError;
import com.live.streamy.models.Venue;
import com.live.streamy.network.ErrorUtils;
import com.live.streamy.utility.AnimationUtils;
import com.live.streamy.utility.LogManager;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;
import com.live.streamy.utility.Utils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.Collections;

public class AddSocialFragment extends Fragment implements AddSocialMediaView,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = AddSocialMediaActivity.class.getSimpleName();
    /**
     * These request codes let onActivityResult tell the Google and Instagram results apart from
     * every other result.
     */
    private static final int REQUEST_GOOGLE_LOGIN = 101;
    private static final int REQUEST_INSTA_LOGIN = 102;
    @BindView(R.id.switch_fb)
    Switch mSwitchFb;
    @BindView(R.id.switch_gplus)
    Switch mSwitchGPlus;
    @BindView(R.id.switch_insta)
    Switch mSwitchInsta;
    @BindView(R.id.switch_twitter)
    Switch mSwitchTwitter;
    @BindView(R.id.layout_error)
    View layoutError;
    @BindView(R.id.error_message_tv)
    TextView errorMessageTv;
    @BindView(R.id.cs_loading)
    CamomileSpinner loadingView;
    @BindView(R.id.next)
    TextView nextTv;
    @BindView(R.id.twitter_login_btn)
    TwitterLoginButton mTwitterLoginButton;
    private Unbinder unBinder;
    private Venue mVenue;
    /**
     * Each token field stays null until its login succeeds; an empty or null token is what makes
     * turning the matching switch on start a login.
     */
    private String facebookAccessToken;
    private GoogleApiClient mGoogleApiClient;
    private String instaAccesstoken;
    private String gplusIdToken;
    private String twitterAccessToken;

    private AddSocialMediaPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_social_media, null);
    }

    public static AddSocialFragment newInstance(Venue venue) {
        Bundle bundle = new Bundle();
        // Stored under "venue", the key onActivityCreated reads it back from.
        bundle.putSerializable("venue", venue);
        AddSocialFragment fragment = new AddSocialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Bound here rather than in onCreateView, since getView() only returns the layout once
        // onCreateView has returned.
        unBinder = ButterKnife.bind(this, getView());
        mVenue = (Venue) getArguments().getSerializable("venue");
        presenter = new AddSocialMediaPresenter(this);
        initGooglePlus();
        initTwitter();
        // The client is built in initGooglePlus just above; it must exist before the Google switch
        // handler asks it for a sign-in intent.
        mGoogleApiClient.connect();
    }

    private void initTwitter() {
        mTwitterLoginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {

                TwitterSession session = result.data;
                TwitterAuthToken authToken = session.getAuthToken();
                LogManager.LogD(TAG, "Twitter login success");
                // Only the token is kept; the session's secret is not stored.
                AddSocialFragment.this.twitterAccessToken = authToken.token;

            }

            @Override
            public void failure(TwitterException e) {
                LogManager.LogD(TAG, e.getMessage());
                // Unchecking fires onCheckedChangeTwitter again, which does nothing because the
                // switch is now off.
                mSwitchTwitter.setChecked(false);
            }
        });
    }

    @OnCheckedChanged(R.id.switch_twitter)
    void onCheckedChangeTwitter() {

        if (!Utils.isInternetConnected(getContext()))
            return;

        // A login starts only on turning on with no token; turning a switch off keeps its token,
        // and submit then gets false with that token. When offline the early return above leaves
        // the switch on without a token.
        if (mSwitchTwitter.isChecked() && TextUtils.isEmpty(twitterAccessToken)) {
            // Drives the Twitter button's own login; the callback set in initTwitter then stores
            // the token or unchecks the switch.
            mTwitterLoginButton.performClick();
        }
    }


    @OnCheckedChanged(R.id.switch_fb)
    void onCheckedChangeFb() {

        if (!Utils.isInternetConnected(getContext()))
            return;

        if (mSwitchFb.isChecked() && TextUtils.isEmpty(facebookAccessToken)) {
            // Only the public_profile read permission is requested.
            LoginManager.getInstance().logInWithReadPermissions(getActivity(), Collections.singletonList("public_profile"));
        }
    }

    @OnCheckedChanged(R.id.switch_gplus)
    void onCheckedChangeGPlus() {

        if (!Utils.isInternetConnected(getContext()))
            return;

        if (mSwitchGPlus.isChecked() && TextUtils.isEmpty(gplusIdToken)) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, REQUEST_GOOGLE_LOGIN);
        }
    }


    @OnCheckedChanged(R.id.switch_insta)
    void onCheckedChangeInsta() {

        if (!Utils.isInternetConnected(getContext()))
            return;

        if (mSwitchInsta.isChecked() && TextUtils.isEmpty(instaAccesstoken)) {
            loginInstagram();
        }
    }

    private void loginInstagram() {
        Intent intent = new Intent(getContext(), LoginInstagramActivity.class);
        startActivityForResult(intent, REQUEST_INSTA_LOGIN);
    }

    public void initGooglePlus() {

        String serverClientId = getContext().getString(R.string.server_oauth_id);
        // Both an ID token and a server auth code are requested for the same server client id, but
        // handleSignInResult keeps only the ID token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestServerAuthCode(serverClientId)
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGoogleApiClient.disconnect();
    }


    public void handleSignInResult(GoogleSignInResult result) {

        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            LogManager.LogE(TAG, "G+ id token received");
            LogManager.LogE(TAG, "G+ auth code received");
            gplusIdToken = acct.getIdToken();

        } else {
            // A failed sign-in shows this error but leaves the Google switch on with no token.
            displayError("There is an error occurred! Try it later.");
        }
    }

    @OnClick(R.id.btn_send)
    public void nextClicked() {
        hideError();
        // Each flag is paired with its token; a token is null when that network's login never
        // succeeded.
        presenter.submit(mVenue, mSwitchFb.isChecked(), facebookAccessToken, mSwitchInsta.isChecked(),
                instaAccesstoken, mSwitchGPlus.isChecked(), gplusIdToken, mSwitchTwitter.isChecked(),
                twitterAccessToken);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unBinder.unbind();
    }

    @Override
    public void showLoading() {
        loadingView.start();
        loadingView.setVisibility(View.VISIBLE);
        // The spinner takes the place of the next label until hideLoading swaps them back.
        nextTv.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
        nextTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreateVenueSuccess(Venue venue) {
        UserUtils.updateHasVenue(getContext(), true);
        UserUtils.updateHasOrganizer(getContext(), true);
        LogManager.LogD(TAG, "Create venue success, create event!");
        RxBus.getInstance().post(new EventCreateVenueComplete());
        showCompleteDialog();
    }

    private void showCompleteDialog() {
        DialogConnectVenueSuccess dialogConnectVenueSuccess =
                new DialogConnectVenueSuccess(getActivity());
        // Closing this dialog calls complete(), which opens another DialogConnectVenueSuccess that
        // has no dismiss listener.
        dialogConnectVenueSuccess.setOnDismissListener(dialogInterface -> {
            complete();
        });
        dialogConnectVenueSuccess.show();
    }

    @Override
    public void onError(APIError e) {
        String errorMsg = ErrorUtils.parseErrorMessage(e, getActivity());
        displayError(errorMsg);
    }

    @OnClick(R.id.layout_error)
    public void layoutErrorClicked() {
        hideError();
    }

    @Override
    public void onNetworkError() {
        displayError(getString(R.string.network_error));
    }

    @Override
    public void onFacebookLoginCancel(String msg) {
        ToastUtils.showToast(getActivity(), "An error occurred, facebook login did not worked.", R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);

        // Unchecking re-enters onCheckedChangeFb, which starts no login because the switch is now
        // off.
        mSwitchFb.setChecked(false);
    }

    @Override
    public void onFacebookLoginUserCancel() {
        ToastUtils.showToast(getActivity(), "Facebook login was cancelled.", R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
        mSwitchFb.setChecked(false);
    }

    @Override
    public void onFacebookLoginComplete(String token) {
        facebookAccessToken = token;
    }

    private void displayError(String msg) {
        errorMessageTv.setText(msg);
        // The error panel always opens to the margin_top_user_layout height, whatever the message
        // length.
        int height = getResources().getDimensionPixelOffset(R.dimen.margin_top_user_layout);
        AnimationUtils.expand(layoutError, AnimationUtils.DURATION_SHOW_HIDE_VIEW, height);
    }

    private void hideError() {
        // Collapses only a visible panel, so calling this before any error has shown does nothing.
        if (layoutError.getVisibility() == View.VISIBLE) {
            AnimationUtils.collapse(layoutError, AnimationUtils.DURATION_SHOW_HIDE_VIEW, layoutError.getHeight());
        }
    }

    private void showDialogSuccess() {
        DialogConnectVenueSuccess dialogConnectVenueSuccess =
                new DialogConnectVenueSuccess(getActivity());
        dialogConnectVenueSuccess.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The Google case returns early and skips the forwards below; the Instagram case and any
        // other code fall through to them.
        switch (requestCode) {

            case REQUEST_GOOGLE_LOGIN:

                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
                return;

            case REQUEST_INSTA_LOGIN:
                // The Instagram token comes from the "Access-Token" extra; any non-OK result turns
                // the switch back off.
                if (resultCode == Activity.RESULT_OK) {
                    instaAccesstoken = data.getStringExtra("Access-Token");
                } else {
                    mSwitchInsta.setChecked(false);
                }
                break;
        }

        // Every result not handled as Google sign-in, Instagram ones included, is passed to both
        // the presenter's Facebook handling and the Twitter button.
        presenter.onResultFacebookCallback(requestCode, resultCode, data);
        mTwitterLoginButton.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        // A failed connection of the Google client turns the Google switch off, whatever the user
        // chose.
        mSwitchGPlus.setChecked(false);
    }

    public void complete() {
        showDialogSuccess();
    }
}
