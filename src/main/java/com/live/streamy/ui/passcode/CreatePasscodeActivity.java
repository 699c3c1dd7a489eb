/*
 * Creates the user's first passcode. Next checks, in order, that the create field is filled, the
 * confirm field is filled, the two match, and the account password is filled, stopping at the
 * first failure with its own toast. When every check passes, it sends the passcode and password in
 * a PincodeObject on an IO thread. Success records through UserUtils that the user has a passcode,
 * sets RESULT_OK and finishes. Failure shows a toast and leaves the screen open.
 */
package com.live.streamy.ui.passcode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.view.PinView;
import com.live.streamy.R;
import com.live.streamy.models.PincodeObject;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreatePasscodeActivity extends BaseActivity {

    public static final String TAG = CreatePasscodeActivity.class.getSimpleName();

    public class DialogCreatePasscodeEventSuccess {
    }

    @BindView(R.id.dialog_create_passcode_pv_pin_create)
    PinView pvCreate;
    @BindView(R.id.dialog_create_passcode_pv_pin_confirm)
    PinView pvConfirm;
    /**
     * Holds the account password rather than a PIN; it is sent as passConfirm.
     */
    @BindView(R.id.dialog_create_passcode_ed_confirm_pass)
    EditText edConfirm;
    @BindView(R.id.loadingBar)
    View loadingView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create_passcode);
        ButterKnife.bind(this);

    }

    @OnClick(R.id.dialog_create_passcode_btn_next)
    public void actionBtnNext() {
        // The emptiness checks come before the comparison so each gives its own message; for
        // example, create "1234" with an empty confirm field shows "Please input confirm pin
        // code", not the mismatch toast.
        if (TextUtils.isEmpty(pvCreate.getText().toString())) {
            ToastUtils.showToast(this, "Please input create pin code",
                    R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
            return;
        }
        if (TextUtils.isEmpty(pvConfirm.getText().toString())) {
            ToastUtils.showToast(this, "Please input confirm pin code",
                    R.drawable.stun,
                    R.drawable.bg_toast_custom_orange_pink,
                    R.color.white, 0);
            return;
        }
        // The comparison is an exact string match, so create "1234" and confirm "1243" stop here.
        if (!pvConfirm.getText().toString().equals(pvCreate.getText().toString())) {
            ToastUtils.showToast(this, "confirm passcode is not matched",
                    R.drawable.stun,
                    R.drawable.bg_toast_custom_orange_pink,
                    R.color.white, 0);
            return;
        }
        if (TextUtils.isEmpty(edConfirm.getText().toString())) {
            ToastUtils.showToast(this, "Please input your password",
                    R.drawable.stun,
                    R.drawable.bg_toast_custom_orange_pink,
                    R.color.white, 0);
            return;

        }
        // Only the create value is sent, since the check above guarantees the confirm value is the
        // same.
        processCreatePasscode(pvCreate.getText().toString(), edConfirm.getText().toString());
    }

    @OnClick(R.id.dialog_create_passcode_btn_cancel)
    public void actionBtnCancel() {
        // Finishing without setResult gives the caller RESULT_CANCELED.
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }


    private void processCreatePasscode(String pincode, String passConfirm) {
        PincodeObject pincodeReq = new PincodeObject();
        pincodeReq.pincode = pincode;
        pincodeReq.passConfirm = passConfirm;

        // The request runs on the IO scheduler and its callbacks on the main thread, because they
        // change views and finish the activity.
        ServerTask.getInstance().getServices().createPincode(pincodeReq)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onCreatePasscodeSuccess(),
                        error -> onCreatePasscodeFailed(error)
                );
    }

    private void onCreatePasscodeSuccess() {
        loadingView.setVisibility(View.GONE);
        // The local has-passcode state is updated before RESULT_OK is set and the activity
        // finishes.
        UserUtils.updateHasPasscode(getApplicationContext(), true);
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * The screen stays open with the entered values, so the user can press next again.
     */
    private void onCreatePasscodeFailed(Throwable error) {
        loadingView.setVisibility(View.GONE);
        ToastUtils.showToast(this, "Create passcode failed", R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
    }
}
