/*
 * Registration screen as an activity. After setting its layout and binding views, it places the
 * registration form and the social login fragment into their containers, and it implements
 * IAccountListener for account outcomes. A success goes to updateProfileData from
 * BaseAccountActivity. A failure can arrive as text, a string resource id or an error code, and
 * each form ends in an error panel that expands above the form; tapping the message collapses the
 * panel again. A progress dialog created in onCreate backs the loading overloads, and the close
 * icon leaves with a cancelled result.
 */
package com.live.streamy.ui.account.register;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.live.streamy.R;
import com.live.streamy.models.User;
import com.live.streamy.network.ErrorUtils;
import com.live.streamy.ui.account.BaseAccountActivity;
import com.live.streamy.ui.account.IAccountListener;
import com.live.streamy.ui.account.login.login_social.FbGmailLoginFragment;
import com.live.streamy.ui.account.register.register_form.RegisterFormFragment;
import com.live.streamy.utility.AnimationUtils;
import com.live.streamy.utility.LogManager;

import okhttp3.Headers;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RegisterActivity extends BaseAccountActivity implements RegisterMvp.RegisterView,
        IAccountListener, GoogleApiClient.OnConnectionFailedListener, FbGmailLoginFragment.OnFragmentInteractionListener {

    private static final String TAG = RegisterActivity.class.getSimpleName();
    @BindView(R.id.error_message_tv)
    TextView errorMessagetv;
    @BindView(R.id.layout_error)
    View layoutError;
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding has to follow setContentView, because each bound view is looked up in the
        // inflated layout and a missing required view makes the bind fail.
        ButterKnife.bind(this);
        initViews();
        // replace, not add, leaves only the new fragment in each container, even when the fragment
        // manager has restored one after recreation.
        addRegisterFormFragment();
        addSocialLoginFragment();
    }

    private void addSocialLoginFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_fragment_login_social_container, new FbGmailLoginFragment()).commit();
    }

    private void addRegisterFormFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_fragment_sign_up_form_container, new RegisterFormFragment()).commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void initViews() {
        // Created here so that the showLoadingDialog overloads, which return early while this is
        // null, have a dialog from onCreate on.
        mProgressDialog = new ProgressDialog(this);
    }

    /**
     * Adds child's left and top to accumulatedOffset, then repeats with the parent as the new
     * child, stopping once the parent is mainParent. The Point ends as child's offset inside
     * mainParent, so callers start it at (0,0). Example: a child at top 20 inside a layout at top
     * 100 within mainParent gives y = 120. mainParent must be an ancestor of child, since every
     * parent on the way is cast to ViewGroup.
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

    @OnClick(R.id.img_close)
    public void onClose() {
        Intent intent = new Intent();
        // The empty intent carries RESULT_CANCELED back to the caller, and
        // overridePendingTransition after finish sets the slide animation used for this exit.
        setResult(RESULT_CANCELED, intent);
        finish();
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }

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
        // resId is resolved through the activity's resources, which throw for an unknown id.
        mProgressDialog.setMessage(getString(resId));
        mProgressDialog.show();
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    public void hideLoadingDialog() {
        // The isShowing check means a call with no dialog on screen does nothing.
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
        // Jumps straight to the top of the scrolled content rather than scrolling by one step.
        mScrollView.fullScroll(View.FOCUS_UP);
    }

    @Override
    public void onAccountActionSuccess(Headers headers, User user) {
        // Headers and user are handed unchanged to updateProfileData from BaseAccountActivity.
        updateProfileData(headers, user);
    }

    @Override
    public void onAccountActionFailed(String errorMessage) {
        displayError(errorMessage);
    }

    @Override
    public void onAccountActionFailed() {
        // A failure with no details is shown as the generic network error string.
        displayError(getString(R.string.network_error));
    }

    @Override
    public void onAccountActionFailed(int messageId, boolean isString) {
        // The id is logged before either branch runs. When isString is true, messageId is a string
        // resource shown as it is; when false, it is an error code that displayError(int)
        // translates through ErrorUtils.
        LogManager.LogE(TAG, "displayError " + messageId);
        if (isString) {
            displayError(getString(messageId));
        } else {
            displayError(messageId);
        }
    }

    @Override
    public void hideError() {
        // Only a visible panel is collapsed. showErrorPanel sets VISIBLE only when its expand
        // animation ends, so a tap during expansion does nothing.
        if (layoutError.getVisibility() == View.VISIBLE) {
            AnimationUtils.collapse(layoutError,
                    AnimationUtils.DURATION_SHOW_HIDE_VIEW,
                    errorMessagetv.getHeight());
        }
    }

    @Override
    protected void displayError(String error) {
        showErrorPanel(error);
    }

    @Override
    protected void displayError(int errorResId) {
        // ErrorUtils maps the code to message text using the application context.
        showErrorPanel(ErrorUtils.getErrorMessage(getApplicationContext(), errorResId));
    }

    private void showErrorPanel(String error) {
        errorMessagetv.setText(error);
        // Measuring at exactly the parent's width with unbounded height gives the panel's full
        // height with the new text wrapped, and that height becomes the expand target.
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
                        // Only from this point does the panel count as visible, so only now will
                        // hideError act on it.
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
