/*
 * Asks for the current passcode and checks it with the server before letting the caller continue,
 * reporting success as RESULT_OK. If the remembered-passcode flag is set in the local database, it
 * finishes with RESULT_OK at once. Otherwise the next button sends the entered code in a
 * PincodeObject on an IO thread. A valid reply stores the returned code in ServerTask, may set the
 * remembered flag, and finishes. A failure only shows a toast, so the user can try again. Cancel
 * and onDestroy both drop the pending request.
 */
package com.live.streamy.ui.passcode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.view.PinView;
import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.PincodeObject;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.forgotpassword.DialogForgotPassword;
import com.live.streamy.utility.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfirmPasscodeActivity extends BaseActivity {

    public interface DialogConfirmPasscodeListener {
        void onValidatePasscodeSuccess(String passcode);

        void onValidatePasscodeFailed(Throwable error);
    }

    public class DialogconfirmPasscodeEventSuccess {
    }

    public static final String TAG = ConfirmPasscodeActivity.class.getSimpleName();


    private EditText currentEditext;
    private EditText preEditext;
    private EditText nextEdittext;
    private DialogConfirmPasscodeListener listener;
    private String passcode;

    @BindView(R.id.dialog_confirm_passcode_pv_confirm)
    PinView pvConfirm;

    @BindView(R.id.dialog_confirm_passcode_check_remember)
    CheckBox cbRememberPasscode;

    private Subscription subscription;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_passcode);
        ButterKnife.bind(this);
        // setResult comes before finish so the caller receives RESULT_OK even though nothing is
        // shown; ChangePasscodeFragment clears this flag after a change.
        if (DatabaseManager.getInstance().isRememberPasscode()) {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late reply from finishing or showing a toast for an activity that
        // is already destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.dialog_confirm_passcode_btn_forgot_pass)
    public void actionForgotPasscode() {
        DialogForgotPasscode dialog = new DialogForgotPasscode();
        dialog.show(getSupportFragmentManager(), DialogForgotPassword.TAG);

    }

    @OnClick(R.id.dialog_confirm_passcode_btn_next)
    public void actionBtnNext() {
        // Only emptiness is checked; a partly filled code is sent as it is and the server decides.
        if (TextUtils.isEmpty(pvConfirm.getText().toString())) {
            ToastUtils.showToast(this, "Please input all field", R.drawable.stun,
                    R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);

        } else {
            validatePasscode(pvConfirm.getText().toString());
        }
    }


    @OnClick(R.id.dialog_confirm_passcode_btn_cancel)
    public void actionBtnCancel() {
        // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }


    private void validatePasscode(String passcode) {
        PincodeObject pincodeObject = new PincodeObject();
        pincodeObject.pincode = passcode;

        // The validation runs on the IO scheduler and its callbacks run on the main thread, since
        // they touch views and finish the activity.
        subscription = ServerTask.getInstance().getServices().validatePincode(pincodeObject)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onValidatePasscodeSuccess(result.pincode),
                        error -> {
                            error.printStackTrace();
                            onValidatePasscodeFailed(error);
                        });
    }

    private void onValidatePasscodeSuccess(String passcode) {
        dismissKeyboard();
        ServerTask.setValidatePasscode(passcode);
        // An unchecked box leaves the flag as it is; because onCreate already finishes when the
        // flag is set, it is false whenever this point is reached.
        if (cbRememberPasscode.isChecked()) {
            DatabaseManager.getInstance().setRememberPasscode(true);
        }
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);

    }

    /**
     * The screen stays open with no result set, so the user can enter the code again.
     */
    private void onValidatePasscodeFailed(Throwable error) {
        dismissKeyboard();

        ToastUtils.showToast(this, "Incorrect passcode",
                R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink,
                R.color.white, 0);
    }


    private void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // The keyboard is hidden only while the input method reports it is taking text, using the
        // window of the focused view.
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

}
