/*
 * Lets the user change their passcode. The confirm button checks that all three PIN fields are
 * filled, then sends the old code, new code and confirmation in one request on an IO thread and
 * handles the reply on the main thread. On success it clears the fields, turns off the
 * remembered-passcode flag and finishes the host activity. On failure it first offers the error to
 * the base class. The view bindings and the pending request are both released in onDestroyView.
 */
package com.live.streamy.ui.passcode;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chaos.view.PinView;
import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.utility.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePasscodeFragment extends BaseFragment {

    @BindView(R.id.fragment_change_passcode_old_passcode)
    PinView pvOldPasscode;
    @BindView(R.id.fragment_change_passcode_new_passcode)
    PinView pvNewPasscode;
    @BindView(R.id.fragment_change_passcode_confirm_passcode)
    PinView pvConfirmPasscode;
    @BindView(R.id.loadingBar)
    View loadingBar;

    /**
     * Holds the ButterKnife bindings made in onViewCreated; onDestroyView releases them and sets
     * this to null.
     */
    private Unbinder unbinder;
    /**
     * The change request in flight, kept so onDestroyView can cancel it before its callbacks reach
     * views that have already been unbound.
     */
    private Subscription changePasscodeSubscription;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_passcode, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until here because the bound fields are looked up inside the inflated
        // layout, which only exists after onCreateView returns.
        unbinder = ButterKnife.bind(this, view);
    }

    @OnClick(R.id.fragment_change_passcode_btn_confirm)
    public void actionBtnConfirm() {

        // Only emptiness is checked; new and confirm codes are not compared here, and the server
        // receives both values to judge.
        if (TextUtils.isEmpty(pvOldPasscode.getText().toString())
                || TextUtils.isEmpty(pvNewPasscode.getText().toString())
                || TextUtils.isEmpty(pvConfirmPasscode.getText().toString())) {
            ToastUtils.showToast(getActivity(), "Please input all field", R.drawable.stun,
                    R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);

        } else {
            processChangePasscode(pvOldPasscode.getText().toString(),
                    pvNewPasscode.getText().toString(),
                    pvConfirmPasscode.getText().toString());
        }

    }

    private void processChangePasscode(String passcode, String newPasscode, String confirmPasscode) {
        // Both callbacks hide the loading bar again, so it is visible only while the request is
        // pending.
        loadingBar.setVisibility(View.VISIBLE);
        Map<String, String> requestParams = new HashMap<>();
        // The map keys are the request field names, so renaming one changes what the server
        // receives.
        requestParams.put("pincode", passcode);
        requestParams.put("new_pincode", newPasscode);
        requestParams.put("new_pincode_confirm", confirmPasscode);

        // The request runs on the IO scheduler and results come back on the main thread, which the
        // callbacks need because they touch views.
        changePasscodeSubscription = ServerTask.getInstance().getServices().changePincode(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onChangePasscodeSuccess(),
                        error -> {
                            error.printStackTrace();
                            onChangePasscodeFailed(error);
                        });
    }

    private void onChangePasscodeSuccess() {
        loadingBar.setVisibility(View.GONE);

        ToastUtils.showToast(getActivity(), "Passcode successfully changed",
                R.drawable.tounge,
                R.drawable.bg_toast_custom_orange_pink,
                R.color.white, 0);

        pvOldPasscode.setText("");
        pvNewPasscode.setText("");
        pvConfirmPasscode.setText("");

        // Clearing the flag makes ConfirmPasscodeActivity stop returning RESULT_OK straight from
        // onCreate, so the new passcode must be typed at the next check.
        DatabaseManager.getInstance().setRememberPasscode(false);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    private void onChangePasscodeFailed(Throwable error) {
        loadingBar.setVisibility(View.GONE);

        // When the base class reports the error as handled, the generic toast is skipped so only
        // one message appears.
        if (super.onError(error)) {
            return;
        }
        ToastUtils.showToast(getActivity(), "Change passcode failed",
                R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink,
                R.color.white, 0);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing first stops a late reply from calling onChangePasscodeSuccess after unbind
        // below has set the view fields to null.
        if (changePasscodeSubscription != null) {
            changePasscodeSubscription.unsubscribe();
            changePasscodeSubscription = null;
        }
        // The null check matters because unbind throws IllegalStateException if it is called a
        // second time.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onValidatePasscodeClientSuccess(String passcode) {

    }
}
