/*
 * Bottom-sheet dialog that takes the user's password and sends it to the server's forgot-pincode
 * request. onCreateView inflates the layout and onViewCreated binds it, so edPassword and both
 * click handlers work only after that step. Submitting with an empty field shows a toast and
 * stops. Otherwise processChangePasscode sends the text on an IO thread and handles the reply on
 * the main thread. Both success and failure show a toast and dismiss the dialog.
 */
package com.live.streamy.ui.passcode;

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

import com.live.streamy.R;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.forgotpassword.DialogForgotPassword;
import com.live.streamy.utility.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DialogForgotPasscode extends BottomSheetDialogFragment {

    public static final String TAG = DialogForgotPassword.class.getSimpleName();
    @BindView(R.id.dialog_forgot_passcode_ed_password)
    EditText edPassword;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_forgot_passcode, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds edPassword and the back and submit click handlers to the inflated view; before
        // this call edPassword is null.
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.dialog_forgot_passcode_btn_back)
    public void actionBtnBack() {
        dismiss();
    }

    @OnClick(R.id.dialog_forgot_passcode_btn_submit)
    public void actionBtnSubmit() {
        // Only emptiness is checked, so a value made of spaces is still sent to the server.
        if (TextUtils.isEmpty(edPassword.getText().toString())) {
            ToastUtils.showToast(getActivity(),
                    "Please input your email",
                    R.drawable.stun,
                    R.drawable.bg_toast_custom_orange_pink,
                    R.color.white,
                    0);
            return;
        }
        processChangePasscode();
    }

    private void processChangePasscode() {
        // The password is the request's only parameter, sent under the key "password_confirm".
        Map<String, String> params = new HashMap<>();
        params.put("password_confirm", edPassword.getText().toString());
        ServerTask.getInstance().getServices()
                .forgotPincode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authResult -> onForgotPasscodeSuccess(),
                        throwable -> {
                            // The error is printed and the user gets only a fixed failure toast;
                            // the throwable's details are not shown.
                            throwable.printStackTrace();
                            onForgotPasscodeFailed(throwable);
                        });
    }

    /**
     * Shows the success message from string resources, then closes the sheet.
     */
    private void onForgotPasscodeSuccess() {
        ToastUtils.showToast(getActivity(),
                getResources().getString(R.string.passcode_request_message_success),
                R.drawable.tounge,
                R.drawable.bg_toast_custom_orange_pink,
                R.color.white,
                0);
        dismiss();
    }

    /**
     * The dialog is dismissed on failure as well, so the user has to reopen it to try again.
     */
    private void onForgotPasscodeFailed(Throwable throwable) {
        ToastUtils.showToast(getActivity(),
                "Failed to request passcode",
                R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink,
                R.color.white,
                0);
        dismiss();
    }
}
