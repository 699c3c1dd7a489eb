/*
 * Lets the user link a venue to Facebook, Google, Instagram and Twitter, then sends the venue to
 * the server. Turning a switch on starts that service's login, but only when online and with no
 * token stored yet. Results come back through the Twitter button callback, the presenter's
 * Facebook callback or onActivityResult, and each success fills its token field. A failed or
 * cancelled login turns its switch back off, except a failed Google sign-in result, which shows an
 * error instead. Send passes the venue, switch states and tokens to AddSocialMediaPresenter, which
 * answers through the AddSocialMediaView methods here.
 */
package com.live.streamy.ui.venue.createvenue.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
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
import com.live.streamy.ui.BaseActivity;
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

public class AddSocialMediaActivity extends BaseActivity implements AddSocialMediaView, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = AddSocialMediaActivity.class.getSimpleName();
    /**
     * onActivityResult switches on these two codes to route the Google and Instagram results; they
     * must stay distinct from each other.
     */
    private static final int REQUEST_GOOGLE_LOGIN = 101;
    private static final int REQUEST_INSTA_LOGIN = 102;
    private Venue mVenue;
    private AddSocialMediaPresenter presenter;
    @BindView(R.id.switch_fb)
    Switch mSwitchFb;
    @BindView(R.id.switch_gplus)
    Switch mSwitchGPlus;
    @BindView(R.id.switch_insta)
    Switch mSwitchInsta;
    @BindView(R.id.switch_twitter)
    Switch mSwitchTwitter;
    @BindView(R.id.twitter_login_btn)
    TwitterLoginButton mTwitterLoginButton;
    @BindView(R.id.layout_error)
    View layoutError;
    @BindView(R.id.error_message_tv)
    TextView errorMessageTv;
    @BindView(R.id.cs_loading)
    CamomileSpinner loadingView;
    @BindView(R.id.next)
    TextView nextTv;
    /**
     * Each token stays null until its login succeeds. The switch handlers test it for emptiness to
     * skip a second login, and nextClicked passes it as is, so a checked switch whose login never
     * finished sends null.
     */
    private String facebookAccessToken;
    private String gplusIdToken;
    private String twitterAccessToken;
    private String instaAccesstoken;

    private GoogleApiClient mGoogleApiClient;
    private Unbinder unBinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_media);
        unBinder = ButterKnife.bind(this);
        // The venue to connect comes from the "venue" extra set by the starting screen and is
        // handed to the presenter on Send.
        mVenue = (Venue) getIntent().getSerializableExtra("venue");

        // The presenter constructor registers the Facebook login callback, so it has to exist
        // before the Facebook switch can start a login.
        presenter = new AddSocialMediaPresenter(this);

        // Builds mGoogleApiClient here because onStart, which runs after onCreate, connects it.
        initGooglePlus();
        initTwitter();
    }


    private void initTwitter() {
        // The Twitter SDK delivers this callback only after mTwitterLoginButton.onActivityResult
        // is called at the end of this activity's onActivityResult.
        mTwitterLoginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession twitterSession = result.data;

                TwitterAuthToken authToken = twitterSession.getAuthToken();
                String token = authToken.token;
                LogManager.LogD(TAG, "Twitter login success");
                twitterAccessToken = token;


            }

            @Override
            public void failure(TwitterException exception) {
                LogManager.LogD(TAG, exception.getMessage());
                mSwitchTwitter.setChecked(false);
            }
        });
    }

    @OnCheckedChanged(R.id.switch_twitter)
    void onCheckedChangeTwitter() {
        // The three guards make a switch start a login only when turned on, online and without a
        // token. When a failure path unchecks the switch, this listener fires again, but isChecked
        // is false, so no new login starts. Offline, the switch stays on with no token.
        if (Utils.isInternetConnected(this) && mSwitchTwitter.isChecked() && TextUtils.isEmpty(twitterAccessToken)) {
            mTwitterLoginButton.performClick();
        }
    }

    @OnCheckedChanged(R.id.switch_fb)
    void onCheckedChangeFb() {
        if (Utils.isInternetConnected(this) && mSwitchFb.isChecked() && TextUtils.isEmpty(facebookAccessToken)) {
            // The Facebook result reaches the presenter's CallbackManager through
            // onResultFacebookCallback in onActivityResult.
            LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
        }
    }

    @OnCheckedChanged(R.id.switch_gplus)
    void onCheckedChangeGPlus() {
        if (Utils.isInternetConnected(this) && mSwitchGPlus.isChecked() && TextUtils.isEmpty(gplusIdToken)) {
            // The sign-in intent needs the client built in initGooglePlus, and its result returns
            // under REQUEST_GOOGLE_LOGIN.
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, REQUEST_GOOGLE_LOGIN);
        }
    }

    @OnCheckedChanged(R.id.switch_insta)
    void onCheckedChangeInsta() {
        if (Utils.isInternetConnected(this) && mSwitchInsta.isChecked() && TextUtils.isEmpty(instaAccesstoken)) {
            loginInstagram();
        }
    }

    private void loginInstagram() {
        Intent intent = new Intent(this, LoginInstagramActivity.class);
        startActivityForResult(intent, REQUEST_INSTA_LOGIN);
    }

    public void initGooglePlus() {

        // The same server OAuth client id is used for both the ID token and the server auth code
        // requests below.
        String server_client_id = getString(R.string.server_oauth_id);

        // Configure sign-in to request an ID token and a server auth code
        // on top of the default sign-in options.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(server_client_id)
                .requestServerAuthCode(server_client_id)
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addOnConnectionFailedListener(this)
                .build();

    }


    @Override
    protected void onStart() {
        super.onStart();
        // The client is connected only between onStart and onStop, matching the activity's visible
        // lifetime.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    /**
     * On success, only the ID token is kept, and it becomes the Google token in submit. On
     * failure, the switch stays checked with gplusIdToken still empty, so turning it off and on
     * retries sign-in.
     */
    public void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {

            GoogleSignInAccount account = result.getSignInAccount();

            LogManager.LogE(TAG, "G+ id token received");
            LogManager.LogE(TAG, "G+ auth code received");
            gplusIdToken = account.getIdToken();

        } else {
            displayError("There is an error occurred! Try it later.");
        }
    }

    @OnClick(R.id.btn_send)
    public void nextClicked() {
        // Collapses any earlier error message before a new submit.
        hideError();
        // Arguments go in pairs, each switch state followed by its token, in the order the
        // presenter expects.
        presenter.submit(mVenue, mSwitchFb.isChecked(), facebookAccessToken,
                mSwitchInsta.isChecked(), instaAccesstoken,
                mSwitchGPlus.isChecked(), gplusIdToken,
                mSwitchTwitter.isChecked(), twitterAccessToken);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and detaches their listeners (see
        // AddSocialMediaActivity_ViewBinding.unbind).
        unBinder.unbind();
    }

    @Override
    public void showLoading() {
        // The spinner replaces the Next label while the request is in flight; hideLoading reverses
        // both changes.
        loadingView.start();
        loadingView.setVisibility(View.VISIBLE);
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
        // mark the user as having a venue and being an organizer
        UserUtils.updateHasVenue(this, true);
        UserUtils.updateHasOrganizer(this, true);

        LogManager.LogD(TAG, "Create venue success, create event!");

        // Notifies RxBus subscribers elsewhere that venue creation finished.
        RxBus.getInstance().post(new EventCreateVenueComplete());

        showCompleteDialog();
    }

    private void showCompleteDialog() {
        DialogConnectVenueSuccess dialogConnectVenueSuccess = new DialogConnectVenueSuccess(this);
        // The screen closes only when the user dismisses the dialog, since dismissal calls
        // complete().
        dialogConnectVenueSuccess.setOnDismissListener(dialogInterface -> complete());
        dialogConnectVenueSuccess.show();
    }

    @Override
    public void onError(APIError apiError) {
        displayError(ErrorUtils.parseErrorMessage(apiError, this));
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
    public void onFacebookLoginCancel(String error) {
        // Unchecking here re-enters onCheckedChangeFb, whose isChecked guard stops another login
        // from starting.
        ToastUtils.showToast(this, "An error occurred, facebook login did not worked.", R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
        mSwitchFb.setChecked(false);
    }

    @Override
    public void onFacebookLoginUserCancel() {
        ToastUtils.showToast(this, "Facebook login was cancelled.", R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
        mSwitchFb.setChecked(false);

    }

    @Override
    public void onFacebookLoginComplete(String fbAccessToken) {
        // Only the token is stored; the switch is already on from the click that started the
        // login.
        this.facebookAccessToken = fbAccessToken;
    }

    private void displayError(String message) {
        errorMessageTv.setText(message);
        // The error panel slides open to the dimension margin_top_user_layout, with the same
        // duration hideError uses to collapse it.
        int marginTopErrorLayout = this.getResources().getDimensionPixelOffset(R.dimen.margin_top_user_layout);
        AnimationUtils.expand(layoutError, AnimationUtils.DURATION_SHOW_HIDE_VIEW, marginTopErrorLayout);

    }

    @Override
    public void hideError() {
        super.hideError();
        // Collapses only a visible panel, so calling this from nextClicked with no error shown
        // runs no animation.
        if (layoutError.getVisibility() == View.VISIBLE) {
            AnimationUtils.collapse(layoutError, AnimationUtils.DURATION_SHOW_HIDE_VIEW, layoutError.getHeight());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GOOGLE_LOGIN:
                // Google results return early, so they are never forwarded to the Facebook or
                // Twitter handlers below.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
                return;

            case REQUEST_INSTA_LOGIN:
                if (resultCode == RESULT_OK) {
                    // LoginInstagramActivity returns the token in the "Access-Token" extra; any
                    // other result code unchecks the switch.
                    instaAccesstoken = data.getStringExtra("Access-Token");

                } else {
                    mSwitchInsta.setChecked(false);
                }
                break;

            default:
                break;
        }
        // Instagram and every unmatched request code are passed to both the Facebook and Twitter
        // handlers, and each acts only on its own results.
        presenter.onResultFacebookCallback(requestCode, resultCode, data);
        mTwitterLoginButton.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Without a Google connection, sign-in cannot run, so the switch is turned back off.
        mSwitchGPlus.setChecked(false);
    }

    public void complete() {
        finish();
        // Called right after finish so this screen's exit uses the left_in/right_out animation.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

}
