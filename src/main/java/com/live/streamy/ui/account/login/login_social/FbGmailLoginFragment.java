/*
 * Offers Facebook and Google sign-in buttons and turns each into a server login for the account
 * screens. A tap starts the provider's sign-in flow, but only when the device reports an internet
 * connection. The result comes back through onActivityResult, where a Google ID token or the
 * Facebook result is handed to the presenter, which calls the server. The presenter reports back
 * through the IAccountListener methods below. These store the session headers and user on success
 * and pass each outcome up to the parent fragment. The presenter is created in onViewCreated, so
 * it must exist before any activity result arrives.
 */
package com.live.streamy.ui.account.login.login_social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.live.streamy.R;
import com.live.streamy.models.User;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.account.IAccountListener;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;
import com.live.streamy.utility.Utils;

import java.util.Collections;

import okhttp3.Headers;

public class FbGmailLoginFragment extends BaseFragment implements FbGmailLoginMvp.FbGmailLoginView,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code that marks the Google result in onActivityResult; every other request code is
     * treated as a Facebook result.
     */
    public static final int REQUEST_GOOGLE_LOGIN = 100;
    private static final String TAG = "FbGmailLoginFragment";

    private FbGmailLoginMvp.FbGmailLoginPresenter mPresenter;
    /**
     * Static, so getGoogleSignInClient returns the client built by the most recent initGooglePlus
     * call of any instance, and null before the first one.
     */
    private static GoogleSignInClient mGoogleSignInClient;
    /**
     * Set only when the host activity implements OnFragmentInteractionListener, and cleared again
     * in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    private Unbinder mUnbinder;

    public FbGmailLoginFragment() {
        // Required empty public constructor
    }

    public static FbGmailLoginFragment newInstance() {

        return new FbGmailLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_fb_gmail_login, container, false);
        // Binds the two button clicks; the returned Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter's constructor registers the Facebook callback, so it has to run before the
        // Facebook flow can deliver a result; onActivityResult also dereferences mPresenter
        // without a null check.
        mPresenter = new FbGmailLoginPresenter(this);
        // Uses getString and getActivity, so it needs the fragment to be attached, which holds
        // once the view exists.
        initGooglePlus();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Passes the uri to the host activity; it does nothing when the activity did not implement the
     * listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (isParrentOk()) {
            ((IAccountListener) getActivity()).onAccountActionFailed(R.string.error_an_error_occurred_try_later, true);
        }
    }

    @Override
    public void onValidatePasscodeClientSuccess(String loginSocialAccessToken) {
    }

    @Override
    public void onFacebookLoginCancel() {
        // Reached from the presenter's Facebook onError path and mapped to the generic "try later"
        // message, shown to the user.
        onAccountActionFailed(R.string.error_an_error_occurred_try_later, true);

    }

    @Override
    public void onFacebookLoginUserCancel() {
        // Reached when the user backs out of the Facebook dialog, which gets its own message
        // instead of the generic error.
        onAccountActionFailed(R.string.error_fb_user_cancel, true);
    }

    /**
     * Nothing to do here, because the presenter starts the server request right after calling
     * this.
     */
    @Override
    public void onFacebookLoginSuccess() {

    }

    public void initGooglePlus() {

        // The requested ID token is what onActivityResult sends to the server; without
        // requestIdToken, account.getIdToken() would return null.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
    }

    /**
     * Launches the Google account chooser; its result returns to onActivityResult tagged with
     * REQUEST_GOOGLE_LOGIN.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, REQUEST_GOOGLE_LOGIN);
    }

    /**
     * Static accessor for other screens; it returns null if no instance has run initGooglePlus
     * yet.
     */
    public static GoogleSignInClient getGoogleSignInClient() {
        return mGoogleSignInClient;
    }

    @OnClick(R.id.fb_login_btn)
    public void loginFbClicked() {
        // Passing this fragment makes the Facebook result arrive in this fragment's
        // onActivityResult, which forwards it to the presenter's CallbackManager. Without a
        // connection, the tap is silently ignored.
        if (Utils.isInternetConnected(getContext())) {
            LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
        }
    }

    @OnClick(R.id.gplus_btn)
    public void gplusLoginClicked() {
        // Like the Facebook button, a tap with no connection does nothing and shows no message.
        if (Utils.isInternetConnected(getContext())) {
            signIn();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code other than 100 goes to the Facebook callback manager, so the two flows
        // are told apart only by this code.
        if (requestCode != REQUEST_GOOGLE_LOGIN) {
            mPresenter.onResultFacebookCallback(requestCode, resultCode, data);
        } else {
            // Turns the returned intent into a Task; getResult below throws ApiException when
            // sign-in failed or was cancelled.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            Log.d(TAG, "handleSignInResult:" + task.isSuccessful());

            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // A null account shows a toast and returns without contacting the server or
                // notifying the parent.
                if (account == null) {
                    ToastUtils.showToast(getActivity(), "Failed to connect to Gmail account",
                            R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white,
                            Toast.LENGTH_SHORT);
                    return;
                }
                // The ID token, not an access token, is the value the presenter sends to the
                // server.
                mPresenter.loginGooglePlusRequest(account.getIdToken());
            } catch (ApiException e) {
                Log.w(TAG, "handleSignInResult:error", e);
                ToastUtils.showToast(getActivity(), "Account not found",
                        R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white,
                        Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * True only when this fragment is nested in a parent that implements IAccountListener; when it
     * is added straight to an activity, all forwarding below is skipped.
     */
    private boolean isParrentOk() {
        return getParentFragment() instanceof IAccountListener;
    }

    @Override
    public void onAccountActionSuccess(Headers headers, User user) {
        // The headers and user preferences are stored even when no parent listener receives the
        // event.
        UserUtils.updateApiHeaderInfo(getContext(), headers);
        UserUtils.updateUserLoginPreferences(getContext(), user);

        if (isParrentOk()) {
            ((IAccountListener) getParentFragment()).onAccountActionSuccess(headers, user);
        }
    }

    @Override
    public void onAccountActionFailed(Throwable throwable) {

    }

    /**
     * Carries the server's parsed error text from a failed Facebook login up to the parent.
     */
    @Override
    public void onAccountActionFailed(String errorMessage) {
        if (isParrentOk()) {
            ((IAccountListener) getParentFragment()).onAccountActionFailed(errorMessage);
        }
    }

    @Override
    public void onAccountActionFailed() {
        // The presenter calls this no-argument form for transport failures and empty replies; it
        // becomes the network_error string.
        if (isParrentOk()) {
            ((IAccountListener) getParentFragment()).onAccountActionFailed(getString(R.string.network_error));
        }
    }

    @Override
    public void onAccountActionFailed(int messageId, boolean show) {
        // Passed up unchanged, including the flag that says whether to show the message.
        if (isParrentOk()) {
            ((IAccountListener) getParentFragment()).onAccountActionFailed(messageId, show);
        }
    }

    @Override
    public void hideError() {
        if (isParrentOk()) {
            ((IAccountListener) getParentFragment()).hideError();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the button bindings; calling unbind a second time throws, so this must run only
        // once per bind.
        mUnbinder.unbind();
    }

    /**
     * Optional contract for the host activity; it is used only by onButtonPressed.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
