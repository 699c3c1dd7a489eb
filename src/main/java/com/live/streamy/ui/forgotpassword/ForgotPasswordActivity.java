/*
 * Full-screen reset form that implements ForgotPasswordOps so ForgotPasswordPresenter can drive
 * its loading, error and success display. onCreate binds the views, disables Send and creates the
 * presenter. Send is then enabled only while the trimmed input passes
 * ValidationUtils.isValidEmail. Tapping Send passes the trimmed email to the presenter. The error
 * banner expands to a fixed height on displayError and collapses on hideError or when its message
 * is tapped.
 */
package com.live.streamy.ui.forgotpassword;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gmail.samehadar.iosdialog.CamomileSpinner;
import com.live.streamy.R;
import com.live.streamy.utility.AnimationUtils;
import com.live.streamy.utility.DeviceUtils;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.ValidationUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPasswordActivity extends AppCompatActivity implements ForgotPasswordOps {
    /**
     * Intent extra key a caller can use to pre-fill the email field.
     */
    public static final String EMAIL = "email";

    @BindView(R.id.edt_email)
    EditText emailEdt;
    @BindView(R.id.btn_send)
    LinearLayout sendBtn;
    @BindView(R.id.tv_login)
    TextView loginTv;
    @BindView(R.id.cs_loading)
    CamomileSpinner loadingView;
    @BindView(R.id.error_message_tv)
    TextView errorMessageTv;
    @BindView(R.id.layout_error)
    View layoutError;

    private ForgotPasswordPresenter mForgotPasswordPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        // Send starts disabled so an empty form cannot be submitted until the watcher sees a valid
        // address.
        sendBtn.setEnabled(false);

        mForgotPasswordPresenter = new ForgotPasswordPresenter(this);

        emailEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String email = charSequence.toString();
                // Validation runs on the trimmed text, the same text send passes on, so leading or
                // trailing spaces alone do not disable the button.
                sendBtn.setEnabled(ValidationUtils.isValidEmail(email.trim()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        String email = getIntent().getStringExtra(EMAIL);
        if (!TextUtils.isEmpty(email)) {
            // setText fires the watcher registered above, so a valid pre-filled address enables
            // Send at once. The watcher must be added before this call for that to happen, and
            // setSelection then puts the cursor after the last character.
            emailEdt.setText(email);
            emailEdt.setSelection(email.length());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font settings to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.error_message_tv)
    public void errorMessageClicked() {
        hideError();
    }

    @OnClick(R.id.btn_close)
    public void close() {
        // The keyboard is hidden before leaving so it does not stay open over the previous screen.
        DeviceUtils.hideKeyboard(this, emailEdt);
        onBackPressed();
    }

    @OnClick(R.id.btn_send)
    public void send() {
        mForgotPasswordPresenter.forgotPasswordRequest(this, emailEdt.getText().toString().trim());
    }

    @Override
    public void showLoading() {
        // The spinner takes the place of loginTv while a request runs, and hideLoading reverses
        // both changes.
        loadingView.start();
        loadingView.setVisibility(View.VISIBLE);
        loginTv.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
        loginTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayError(String error) {
        errorMessageTv.setText(error);
        // The banner's target height is the margin_top_user_layout dimension, converted to whole
        // pixels.
        int finalHeight = getResources().getDimensionPixelOffset(R.dimen.margin_top_user_layout);
        AnimationUtils.expand(layoutError, AnimationUtils.DURATION_SHOW_HIDE_VIEW, finalHeight);
    }

    @Override
    public void hideError() {
        // Only a visible banner is collapsed, starting from its current height. The presenter
        // calls hideError before every request, so this does nothing when no error is shown.
        if (layoutError.getVisibility() == View.VISIBLE) {
            AnimationUtils.collapse(layoutError, AnimationUtils.DURATION_SHOW_HIDE_VIEW, layoutError.getHeight());
        }
    }

    @Override
    public void displaySuccess(String message) {
        ToastUtils.showToast(this, message,
                R.drawable.tounge,
                R.drawable.bg_toast_custom_orange_pink,
                R.color.white, Toast.LENGTH_SHORT);
    }
}
