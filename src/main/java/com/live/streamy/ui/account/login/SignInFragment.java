/*
 * Hosts the login screen: it inflates the login layout, binds its views, and puts a social-login
 * child fragment and an email-login child fragment into two containers. It picks one
 * IAccountListener: the one passed to newInstance, else the parent fragment, else the activity.
 * Every account success or failure callback it gets, mostly from the email child, is passed on to
 * that listener. It also runs a loading spinner and an error panel that AnimationUtils expands and
 * collapses, and the panel's visibility links showing and hiding.
 */
package com.live.streamy.ui.account.login;

import android.animation.Animator;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gmail.samehadar.iosdialog.CamomileSpinner;
import com.live.streamy.R;
import com.live.streamy.models.APIError;
import com.live.streamy.models.User;
import com.live.streamy.network.ErrorUtils;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.account.IAccountListener;
import com.live.streamy.ui.account.login.login_email.EmailLoginFragment;
import com.live.streamy.ui.account.login.login_social.FbGmailLoginFragment;
import com.live.streamy.ui.home.menu.OnCountryChanged;
import com.live.streamy.ui.home.menu.OnLanguageChanged;
import com.live.streamy.ui.venue.createvenue.IRegisterCallback;
import com.live.streamy.utility.AnimationUtils;

import okhttp3.Headers;

public class SignInFragment extends BaseFragment implements UserLoginMvp.UserLoginView, FbGmailLoginFragment.OnFragmentInteractionListener {

    /**
     * Bundle key for the registration flag, so the flag survives when the system recreates the
     * fragment; onCreateView reads it back.
     */
    private static final String IS_FOR_REGIS_COMPANY_KEY = "IS_FOR_REGIS_COMPANY_KEY";

    @BindView(R.id.cs_loading)
    CamomileSpinner loadingView;
    @BindView(R.id.layout_user_account)
    View userAccountLayout;
    @BindView(R.id.error_message_tv)
    TextView errorMessagetv;
    @BindView(R.id.layout_error)
    View layoutError;

    private View rootView;
    private Unbinder unBinder;
    private UserLoginPresenter presenterOps;

    private IAccountListener accountListener;
    private OnCountryChanged onCountryChanged;
    private OnLanguageChanged onLanguageChanged;

    /**
     * Stays false when the fragment has no arguments, as when it is built with the listener
     * overload of newInstance.
     */
    private boolean mIsForRegisCompany = false;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_login_detail, container, false);
        unBinder = ButterKnife.bind(this, rootView);
        userAccountLayout.setVisibility(View.VISIBLE);
        // Both children go in through getChildFragmentManager, so they live inside this fragment;
        // replace means a second onCreateView swaps in fresh instances instead of stacking copies
        // in the containers.
        addSocialLoginFragment();
        addEmailLoginFragment();

        // Only newInstance(boolean) sets arguments; without them the flag keeps its default false.
        if (getArguments() != null)
            mIsForRegisCompany = getArguments().getBoolean(IS_FOR_REGIS_COMPANY_KEY);
        // A listener set by newInstance(IAccountListener) wins; otherwise the parent fragment
        // comes before the activity. If neither implements the interface the field stays null, and
        // the forwarding methods below use it without a check, so one of them must supply it.
        if (accountListener == null) {
            if (getParentFragment() instanceof IAccountListener)
                accountListener = (IAccountListener) getParentFragment();
            else if (getActivity() instanceof IAccountListener)
                accountListener = (IAccountListener) getActivity();
        }
        return rootView;
    }

    /**
     * In registration mode the parent fragment must implement IRegisterCallback; otherwise the
     * activity must implement IAccountListener.
     */
    private boolean isParrentOk() {
        return mIsForRegisCompany ?
                (getParentFragment() instanceof IRegisterCallback)
                : (getActivity() instanceof IAccountListener);
    }

    /**
     * The listener goes into a plain field, not the arguments, so it is lost if the system
     * recreates the fragment; onCreateView then falls back to the parent fragment or the activity.
     */
    public static SignInFragment newInstance(IAccountListener accountListener) {
        SignInFragment fragment = new SignInFragment();
        fragment.accountListener = accountListener;
        return fragment;
    }

    /**
     * Only the flag is stored, so the listener always comes from the lookup in onCreateView.
     */
    public static SignInFragment newInstance(boolean isForRegisCompany) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_FOR_REGIS_COMPANY_KEY, isForRegisCompany);
        SignInFragment fragment = new SignInFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void addSocialLoginFragment() {
        FbGmailLoginFragment loginFragment = new FbGmailLoginFragment();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_login_social_container, loginFragment)
                .commit();
    }

    /**
     * The email child gets this fragment as its IAccountListener, so its login results come back
     * through the forwarding methods below.
     */
    private void addEmailLoginFragment() {
        EmailLoginFragment fragment = EmailLoginFragment.newInstance(this);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_login_email_container, fragment)
                .commit();
    }

    @Override
    public void showLoading() {
        // The animation starts before the spinner is made visible, so it is already running when
        // it appears.
        loadingView.start();
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.stop();
        // GONE, not INVISIBLE, so the hidden spinner takes no room in the layout.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void displayNetworkError() {
    }

    @Override
    public void clearProfileData() {

    }

    @Override
    public void displaySystemError(APIError e) {
        // Hands the error and the host activity to ErrorUtils.parseErrorMessage and draws nothing
        // here.
        ErrorUtils.parseErrorMessage(e, getActivity());
    }

    @Override
    public void hideError() {
        // Collapses only a panel already marked VISIBLE, which happens only at the end of
        // showErrorPanel's expansion; the text view's current height is the collapse height.
        if (layoutError.getVisibility() == View.VISIBLE) {
            AnimationUtils.collapse(layoutError, AnimationUtils.DURATION_SHOW_HIDE_VIEW, errorMessagetv.getHeight());
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before onCreateView ran, when no binding was made.
        if (unBinder != null)
            unBinder.unbind();
    }

    @Override
    public void onAccountActionFailed(String message) {
        // Passes the message straight to the listener chosen in onCreateView or newInstance.
        accountListener.onAccountActionFailed(message);
    }

    @Override
    public void onValidatePasscodeClientSuccess(String passcode) {

    }

    @Override
    public void onAccountActionFailed() {
        accountListener.onAccountActionFailed();
    }

    @Override
    public void onAccountActionFailed(int errorCode, boolean isVenueCodeError) {
        accountListener.onAccountActionFailed(errorCode, isVenueCodeError);
    }

    @Override
    public void onAccountActionSuccess(Headers headers, User user) {
        accountListener.onAccountActionSuccess(headers, user);
    }

    private void showErrorPanel(String errorMessage) {
        // Measures the panel to get the height that the expand animation grows it to.
        layoutError.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int height = layoutError.getMeasuredHeight();
        errorMessagetv.setText(errorMessage);
        AnimationUtils.expand(layoutError, AnimationUtils.DURATION_SHOW_HIDE_VIEW, height, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel is marked VISIBLE only once the expansion ends, so hideError treats it
                // as shown only from then on.
                layoutError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
}
