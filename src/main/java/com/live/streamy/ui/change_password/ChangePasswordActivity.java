/*
 * Runs the change-password screen as an activity. Tapping save passes the current, new and confirm
 * texts to a ChangePasswordPresenter. The presenter answers through the show methods here: field
 * errors that take focus, a short-password note, or a success or failure toast. Back closes the
 * screen with a slide animation, and onPause asks the presenter to clear its subscription.
 */
package com.live.streamy.ui.change_password;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.view.StreamyEditText;
import com.live.streamy.utility.ToastUtils;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordView {
    @BindView(R.id.tiet_current_password)
    StreamyEditText mETCurrentPassword;
    @BindView(R.id.tiet_new_password)
    StreamyEditText mETNewPassword;
    @BindView(R.id.tiet_confirm_password)
    StreamyEditText mETConfirmPassword;

    ChangePasswordPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // setContentView must inflate the views before ButterKnife can bind them.
        ButterKnife.bind(this);
        mPresenter = new ChangePasswordPresenter(this);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
        // Called right after finish so that the closing uses the left_in and right_out animations.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @OnClick(R.id.tv_save)
    public void onSaveClick() {
        // Clears the last attempt's errors on the new and confirm fields before the texts go to
        // the presenter.
        mETNewPassword.setError(null);
        mETConfirmPassword.setError(null);
        mPresenter.onChangePassword(mETCurrentPassword.getText().toString(), mETNewPassword.getText().toString(), mETConfirmPassword.getText().toString());
    }

    @Override
    public void showEnterCurrentPassword() {
        mETCurrentPassword.setError(getString(R.string.Please_enter_current_password));
        mETCurrentPassword.requestFocus();
    }

    @Override
    public void showEnterNewPassword() {
        mETNewPassword.setError(getString(R.string.Please_enter_new_password));
        mETNewPassword.requestFocus();
    }

    @Override
    public void showEnterConfirmPassword() {
        mETConfirmPassword.setError(getString(R.string.Please_enter_confirm_password));
        mETConfirmPassword.requestFocus();
    }

    @Override
    public void showConfirmPasswordDoesnotMatchWithNewPassword() {
        mETConfirmPassword.setError(getString(R.string.Confirm_password_is_equal_with_new_password));
        mETConfirmPassword.requestFocus();
    }

    @Override
    public void showChangePasswordSuccessfullyMessage() {
        // Custom toast with an icon, a background and a text colour; the failure toast differs
        // only in its icon and message.
        ToastUtils.showToast(ChangePasswordActivity.this, getResources().getString(R.string.Change_password_successfully), R.drawable.tounge, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
    }

    @Override
    public void showChangePasswordFailedMessage() {
        ToastUtils.showToast(ChangePasswordActivity.this, getResources().getString(R.string.Failed_to_change_password), R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
    }

    @Override
    public void showPasswordTooShortMessage() {
        // Unlike the other field errors, this one does not move focus.
        mETNewPassword.setError(getString(R.string.Minimum_is_8_characters));
    }

    @Override
    protected void onPause() {
        // The presenter's subscription is cleared on each pause, before the superclass's pause
        // runs.
        mPresenter.clearOnPauseSubscription();
        super.onPause();
    }
}
