/*
 * Offers the change-password screen as a fragment, reusing the activity's layout. The presenter is
 * made in onCreate, then the layout is inflated in onCreateView and bound in onViewCreated, so
 * save and back clicks always reach an existing presenter. Save sends the three texts to the
 * presenter, which replies through the show methods with field errors or toasts. Back closes the
 * host activity, and onPause clears the presenter's subscription.
 */
package com.live.streamy.ui.change_password;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.ui.view.StreamyEditText;
import com.live.streamy.utility.ToastUtils;

public class ChangePasswordFragment extends Fragment implements ChangePasswordView {

    @BindView(R.id.tiet_current_password)
    StreamyEditText mETCurrentPassword;
    @BindView(R.id.tiet_new_password)
    StreamyEditText mETNewPassword;
    @BindView(R.id.tiet_confirm_password)
    StreamyEditText mETConfirmPassword;

    ChangePasswordPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through an inflater taken from getContext rather than the one passed in.
        // attachToRoot is false because the fragment manager adds the returned view.
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.activity_change_password, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields and click handlers can be bound only once the view exists.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view, so it exists by the time any click arrives.
        mPresenter = new ChangePasswordPresenter(this);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        // Closes the host activity, not just this fragment, and animates its exit.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @OnClick(R.id.tv_save)
    public void onSaveClick() {
        // Resets the errors left on the new and confirm fields by the last attempt.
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
        ToastUtils.showToast(getContext(), getResources().getString(R.string.Change_password_successfully), R.drawable.tounge, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
    }

    @Override
    public void showChangePasswordFailedMessage() {
        // Shows the same icon as the success toast; only the message differs.
        ToastUtils.showToast(getContext(), getResources().getString(R.string.Failed_to_change_password), R.drawable.tounge, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
    }

    @Override
    public void showPasswordTooShortMessage() {
        // Sets the error without moving focus.
        mETNewPassword.setError(getString(R.string.Minimum_is_8_characters));
    }

    @Override
    public void onPause() {
        mPresenter.clearOnPauseSubscription();
        super.onPause();
    }

    /**
     * Required by ChangePasswordView, since Fragment has no finish of its own. It does nothing
     * here, so closing happens only through onBackClick.
     */
    @Override
    public void finish() {

    }
}
