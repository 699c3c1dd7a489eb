/*
 * Registration screen as a fragment. It inflates the same layout as RegisterActivity, hosts the
 * registration form and social login fragments as children, and passes every account outcome on to
 * an IAccountListener instead of handling it itself. The listener is given to newInstance or, if
 * still null at attach, taken from the parent fragment or else the host. It is also handed to
 * RegisterFormFragment, so it must be set before onCreateView, which the lifecycle runs after
 * onAttach. The loading dialog, scrolling and error panel behave as in RegisterActivity.
 */
package com.live.streamy.ui.account.register;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.live.streamy.R;
import com.live.streamy.models.User;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.account.IAccountListener;
import com.live.streamy.ui.account.login.login_social.FbGmailLoginFragment;
import com.live.streamy.ui.account.register.register_form.RegisterFormFragment;
import com.live.streamy.utility.AnimationUtils;

import okhttp3.Headers;

/**
 * Register fragment
 */
public class SignUpFragment extends BaseFragment implements RegisterMvp.RegisterView,
        GoogleApiClient.OnConnectionFailedListener, FbGmailLoginFragment.OnFragmentInteractionListener {
    private static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * Set through newInstance, or from the host in onAttach after recreation. The forwarding
     * callbacks below dereference it without a null check.
     */
    private IAccountListener accountListener;

    @BindView(R.id.error_message_tv)
    TextView errorMessagetv;
    @BindView(R.id.layout_error)
    View layoutError;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;

    private ProgressDialog mProgressDialog;
    private View rootView;

    /**
     * The listener is kept in a plain field rather than in arguments, so a fragment the system
     * recreates starts with null and relies on onAttach.
     */
    public static SignUpFragment newInstance(IAccountListener accountListener) {
        SignUpFragment fragment = new SignUpFragment();
        fragment.accountListener = accountListener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener from newInstance wins. Otherwise the parent fragment is tried before the host
        // context, so a nesting fragment that implements IAccountListener takes precedence; if
        // neither implements it, the field stays null.
        if (accountListener == null) {
            if (getParentFragment() instanceof IAccountListener) {
                accountListener = (IAccountListener) getParentFragment();
            } else if (context instanceof IAccountListener) {
                accountListener = (IAccountListener) context;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.activity_register, container, false);
        // Binding against rootView looks the views up in this fragment's own layout rather than
        // the activity's.
        ButterKnife.bind(this, rootView);
        initViews();
        // The child fragment manager ties these children to this fragment's lifecycle.
        // onCreateView runs each time the view is rebuilt, and replace keeps one fragment per
        // container.
        addRegisterFormFragment();
        addSocialLoginFragment();
        return rootView;
    }

    private void addSocialLoginFragment() {
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_fragment_login_social_container, new FbGmailLoginFragment()).commit();
    }

    private void addRegisterFormFragment() {
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_sign_up_form_container, RegisterFormFragment.newInstance(accountListener)).commit();
    }

    private void initViews() {
        // getActivity() supplies the window context a dialog needs; it is non-null here because
        // onCreateView runs only while the fragment is attached.
        mProgressDialog = new ProgressDialog(getActivity());
    }

    /**
     * Same upward walk as in RegisterActivity: it sums left and top from child up to mainParent.
     * For example, top 20 inside a layout at top 100 gives y = 120. The caller's Point must start
     * at (0,0).
     */
    private void getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent, final View child, final Point accumulatedOffset) {
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    @Override
    public void onValidatePasscodeClientSuccess(String passcode) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Shows nothing while the dialog is null, that is, before onCreateView has run initViews.
     */
    public void showLoadingDialog(String message) {
        if (null == mProgressDialog) {
            return;
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void showLoadingDialog() {
        if (null == mProgressDialog) {
            return;
        }
        // An empty message shows the dialog with no text.
        mProgressDialog.setMessage("");
        mProgressDialog.show();
    }

    public void showLoadingDialog(int resId) {
        if (null == mProgressDialog) {
            return;
        }
        mProgressDialog.setMessage(getString(resId));
        mProgressDialog.show();
    }

    public void hideLoadingDialog() {
        // Dismisses only a dialog that is showing, so calling this with none on screen does
        // nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @OnClick(R.id.error_message_tv)
    void errorMessageClicked() {
        hideError();
    }

    @Override
    public void scrollUp() {
        // Jumps to the very top of the scrolled content.
        mScrollView.fullScroll(View.FOCUS_UP);
    }

    @Override
    public void onAccountActionSuccess(Headers headers, User user) {
        // These callbacks pass their arguments unchanged to accountListener, and the host decides
        // what a success or failure leads to.
        accountListener.onAccountActionSuccess(headers, user);
    }

    @Override
    public void onAccountActionFailed(String errorMessage) {
        accountListener.onAccountActionFailed(errorMessage);
    }

    @Override
    public void onAccountActionFailed(int messageId, boolean isString) {
        accountListener.onAccountActionFailed(messageId, isString);
    }

    @Override
    public void onAccountActionFailed() {
        accountListener.onAccountActionFailed();
    }

    @Override
    public void hideError() {
        // The collapse runs only after showErrorPanel's expand has ended and set the panel
        // VISIBLE.
        if (layoutError.getVisibility() == View.VISIBLE) {
            AnimationUtils.collapse(layoutError,
                    AnimationUtils.DURATION_SHOW_HIDE_VIEW,
                    errorMessagetv.getHeight());
        }
    }

    private void showErrorPanel(String error) {
        errorMessagetv.setText(error);
        // Fixing the width to the parent's and leaving the height unbounded yields the panel's
        // full wrapped height, which is used as the expand target.
        layoutError.measure(View.MeasureSpec.makeMeasureSpec(((View) layoutError.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = layoutError.getMeasuredHeight();
        AnimationUtils.expand(layoutError,
                AnimationUtils.DURATION_SHOW_HIDE_VIEW,
                height,
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The panel is marked visible only after expanding, and that is the state
                        // hideError checks.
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

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
