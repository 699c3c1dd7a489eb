/*
 * Runs the email and password login form. A tap on login asks the parent to hide its error, checks
 * both fields and the connection, then has EmailLoginPresenter send the request; if asked, it also
 * saves the credentials in AppPreferences, and autoFillEmailPassword puts them back when the view
 * is next created. The presenter reports through the IAccountListener methods below: on success
 * the presenter first stores the profile data, then each result goes on to accountListener, which
 * comes from newInstance or from the parent fragment.
 */
package com.live.streamy.ui.account.login.login_email;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.live.streamy.R;
import com.live.streamy.models.User;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.account.IAccountListener;
import com.live.streamy.ui.forgotpassword.DialogForgotPassword;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.Utils;
import com.live.streamy.utility.ValidationUtils;

import okhttp3.Headers;

public class EmailLoginFragment extends BaseFragment implements EmailLoginMvp.FbGmailLoginView {

    @BindView(R.id.email_address)
    EditText emailEdt;
    @BindView(R.id.password)
    EditText passwordEdt;
    @BindView(R.id.tv_login)
    TextView loginTv;
    @BindView(R.id.login_tg_remember)
    CheckBox tgRemember;
    @BindView(R.id.fragment_email_login_layout_ed_email)
    TextInputLayout layoutEdEmail;
    @BindView(R.id.fragment_email_login_layout_ed_password)
    TextInputLayout layoutEdPassword;

    private static final String TAG = "EmailLoginFragment";

    /**
     * Set by newInstance or, failing that, from the parent fragment in onCreate; the forwarding
     * methods need it to be non-null.
     */
    private IAccountListener accountListener;

    private EmailLoginPresenter presenterOps;

    private Unbinder mUnbinder;

    private Unbinder unBinder;

    public static EmailLoginFragment newInstance(IAccountListener accountListener) {
        EmailLoginFragment fragment = new EmailLoginFragment();
        fragment.accountListener = accountListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only fills the field when newInstance left it empty, so a listener passed in directly is
        // kept.
        if (accountListener == null && getParentFragment() instanceof IAccountListener) {
            accountListener = (IAccountListener) getParentFragment();
        }
        // The presenter is built in onCreate, before any view exists, so it is ready by the time
        // the login button can be clicked.
        presenterOps = new EmailLoginPresenter(getActivity(), this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the fields, so emailEdt and passwordEdt are set here.
        autoFillEmailPassword();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_email_login, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.tv_forgot_password)
    public void onForgotPwdClicked() {
        DialogForgotPassword dialog = new DialogForgotPassword();
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        dialog.show(getChildFragmentManager(), DialogForgotPassword.TAG);
    }

    @OnClick(R.id.btn_login)
    public void onLoginClicked() {
        // Clears any error panel from an earlier try before this one starts.
        hideError();
        // Validation runs first, so fields are marked even when offline; the connection is checked
        // only when both fields pass, and when it is down no request is sent.
        if (isInputInvalid() && Utils.isInternetConnected(getContext())) {
            // The email is trimmed but the password goes as typed, so its leading or trailing
            // spaces count.
            presenterOps.loginRequest(emailEdt.getText().toString().trim(), passwordEdt.getText().toString());
            // Saving happens right after the request is queued, before its result is known, so a
            // failed login still replaces the stored pair.
            if (tgRemember.isChecked()) {
                AppPreferences.getAppPreferences(getContext()).setStringPreference("user_email", emailEdt.getText().toString());
                AppPreferences.getAppPreferences(getContext()).setStringPreference("user_password", passwordEdt.getText().toString());
            }
        }
    }

    @Override
    public void hideError() {
        // Passes the call on only when the parent fragment implements IAccountListener; otherwise
        // it does nothing.
        if (isParrentOk()) {
            ((IAccountListener) getParentFragment()).hideError();
        }
    }

    private void autoFillEmailPassword() {
        String userEmail = AppPreferences.getAppPreferences(getContext()).getStringPreference("user_email");
        String userPassword = AppPreferences.getAppPreferences(getContext()).getStringPreference("user_password");
        // Both values must be non-empty; if either is missing, neither field is filled.
        if (!TextUtils.isEmpty(userEmail) && !TextUtils.isEmpty(userPassword)) {
            emailEdt.setText(userEmail);
            passwordEdt.setText(userPassword);
        }
    }

    // Returns true when both email and password pass validation
    private boolean isInputInvalid() {
        // Both fields are checked without returning early, so each shows its own error and
        // background. Example: empty email and password "x" mark the email red with an error, mark
        // the password green, and return false.
        boolean isValid = true;
        String email = emailEdt.getText().toString();
        if (!TextUtils.isEmpty(email) && ValidationUtils.isValidEmail(email.trim())) {
            emailEdt.setError(null);
            layoutEdEmail.setBackground(getResources().getDrawable(R.drawable.bg_warning_green_edt));
        } else {
            emailEdt.setError(getString(R.string.error_msg_email));
            layoutEdEmail.setBackground(getResources().getDrawable(R.drawable.bg_warning_red_edt));
            isValid = false;
        }

        // The password is only checked for emptiness, so a single space passes.
        if ((TextUtils.isEmpty(passwordEdt.getText().toString()))) {
            passwordEdt.setError(getString(R.string.error_msg_pass));
            layoutEdPassword.setBackground(getResources().getDrawable(R.drawable.bg_warning_red_edt));
            isValid = false;
        } else {
            passwordEdt.setError(null);
            layoutEdPassword.setBackground(getResources().getDrawable(R.drawable.bg_warning_green_edt));
        }
        return isValid;
    }

    @Override
    public void hideKeyboard() {
        emailEdt.clearFocus();
        passwordEdt.clearFocus();
    }

    private boolean isParrentOk() {
        return getParentFragment() instanceof IAccountListener;
    }

    @Override
    public void onAccountActionSuccess(Headers headers, User user) {
        // The presenter stores the profile and headers before the listener hears of the success.
        presenterOps.updateProfileData(headers, user);
        accountListener.onAccountActionSuccess(headers, user);
    }

    @Override
    public void onValidatePasscodeClientSuccess(String venueId) {

    }

    @Override
    public void onAccountActionFailed(String msg) {
        accountListener.onAccountActionFailed(msg);
    }

    @Override
    public void onAccountActionFailed() {
        accountListener.onAccountActionFailed();
    }

    @Override
    public void onAccountActionFailed(int errorCode, boolean isVenueCodeError) {
        accountListener.onAccountActionFailed(errorCode, isVenueCodeError);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bindings from onCreateView, which are held in mUnbinder.
        mUnbinder.unbind();
    }
}
