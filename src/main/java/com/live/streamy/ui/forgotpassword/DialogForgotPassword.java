/*
 * Bottom sheet that asks for an email and requests a password reset. onCreateView inflates the
 * layout, and ButterKnife binds it in onViewCreated, which must happen before the click handlers
 * touch edEmail or loadingBar. Submitting an empty field shows a toast. Otherwise
 * processChangePassword shows the loading bar and enqueues the reset call built from the email.
 * The callback hides the bar, shows a toast with the outcome and, on success, dismisses the sheet.
 */
package com.live.streamy.ui.forgotpassword;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.network.RequestGenerator;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.ToastUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogForgotPassword extends BottomSheetDialogFragment {
    public static final String TAG = DialogForgotPassword.class.getSimpleName();
    @BindView(R.id.dialog_forgot_password_ed_email)
    EditText edEmail;
    @BindView(R.id.loadingBar)
    View loadingBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.dialog_forgot_password_btn_back)
    public void actionBtnBack() {
        this.dismiss();
    }

    @OnClick(R.id.dialog_forgot_password_btn_submit)
    public void actionBtnSubmit() {
        // Only emptiness is checked here, so text made only of spaces still goes on to the server
        // request.
        if (TextUtils.isEmpty(edEmail.getText().toString())) {
            ToastUtils.showToast(getActivity(), "Please input your email", R.drawable.stun,
                    R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
        } else {
            processChangePassword();
        }
    }

    private void processChangePassword() {
        loadingBar.setVisibility(View.VISIBLE);
        Map<String, String> params = RequestGenerator.getResetPasswordRequest(edEmail.getText().toString());
        // An HTTP error (e.g. an unknown email) takes the failure path like a transport failure.
        ServerTask.getInstance().getServices().resetPassword(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    // onFailure never reads its Throwable, so passing null lets an unsuccessful
                    // status reuse its loading-bar and toast handling.
                    onFailure(call, null);
                    return;
                }
                loadingBar.setVisibility(View.GONE);
                // The enqueued callback can arrive after the sheet has been detached. Stopping
                // here keeps getResources and dismiss from running on a fragment that is no longer
                // added.
                if (!isAdded()) {
                    return;
                }
                ToastUtils.showToast(getActivity(), getResources().getString(R.string.change_password_success),
                        R.drawable.tounge, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
                dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingBar.setVisibility(View.GONE);
                ToastUtils.showToast(getActivity(), "Change password failed", R.drawable.stun,
                        R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
            }
        });
    }
}
