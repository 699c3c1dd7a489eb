/*
 * Collects five registration fields, hands them to a presenter, and relays the presenter's field
 * verdicts and account outcomes back to the screen and onward. onCreateView inflates and binds the
 * view, then onViewCreated builds the presenter with this fragment as its view and passes it the
 * bound inputs, so both must run before a sign-up tap can reach the presenter. A field verdict
 * changes the error, background and focus of one EditText and its TextInputLayout. Account
 * outcomes flow to the activity through isParrentOk and to accountListener, except the Throwable
 * failure, which is shown as a toast instead.
 */
package com.live.streamy.ui.account.register.register_form;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.live.streamy.R;
import com.live.streamy.models.RegisterRequest;
import com.live.streamy.models.User;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.account.IAccountListener;
import com.live.streamy.utility.ErrorUtils;
import com.live.streamy.utility.ToastUtils;

import okhttp3.Headers;

/**
 * Registration form screen. It sends the five trimmed fields to the presenter and passes account
 * results on to the hosting activity, when that activity implements IAccountListener, and to the
 * listener given to newInstance (once when the two are the same).
 */
public class RegisterFormFragment extends BaseFragment
        implements RegisterFormMvp.RegisterFormView {

    /**
     * The bound views are package-visible rather than private because
     * RegisterFormFragment_ViewBinding assigns them directly; they are null before onCreateView
     * and after unbind.
     */
    @BindView(R.id.email)
    EditText mEdtEmail;
    @BindView(R.id.firstName)
    EditText mEdtFirstName;
    @BindView(R.id.lastName)
    EditText mEdtLastName;
    @BindView(R.id.password)
    EditText mEdtPassword;
    @BindView(R.id.confirmation_pwd)
    EditText mEdtConfirmPass;

    @BindView(R.id.fragment_register_form_layout_first_name) TextInputLayout layoutFirstName;
    @BindView(R.id.fragment_register_form_layout_last_name) TextInputLayout layoutLastName;
    @BindView(R.id.fragment_register_form_layout_password) TextInputLayout layoutPassword;
    @BindView(R.id.fragment_register_form_layout_confirm_password) TextInputLayout layoutConfirm;
    @BindView(R.id.fragment_register_form_layout_email) TextInputLayout layoutEmail;

    /**
     * Returned by ButterKnife.bind and released in onDestroy; unbinding through it clears the view
     * fields and the sign-up click listener.
     */
    private Unbinder mUnbinder;
    /**
     * Set in onViewCreated, so it is null until the view exists; onSignupClicked relies on it
     * being set by then.
     */
    private RegisterFormMvp.RegisterFormPresenter mRegisterPresenter;
    private IAccountListener accountListener;

    /**
     * The listener is kept in a plain field rather than in the arguments Bundle, so only this
     * method sets it. The callbacks below skip it when it is null, as when RegisterActivity adds
     * the form or the system recreates the fragment.
     */
    public static RegisterFormFragment newInstance(IAccountListener accountListener) {
        RegisterFormFragment registerFragment = new RegisterFormFragment();
        registerFragment.accountListener = accountListener;
        return registerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_form, container, false);
        // Binding must follow inflation because the lookups search this view tree.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.signUpBtn)
    public void onSignupClicked() {
        // Every value is trimmed, both passwords included, so " pass1 " and "pass1" give the same
        // request; an empty field gives an empty string, not null.
        RegisterRequest request = new RegisterRequest();
        request.setEmail(mEdtEmail.getText().toString().trim());
        request.setPassword(mEdtPassword.getText().toString().trim());
        request.setFirstName(mEdtFirstName.getText().toString().trim());
        request.setLastName(mEdtLastName.getText().toString().trim());
        request.setPasswordConfirmation(mEdtConfirmPass.getText().toString().trim());
        // The presenter holds this fragment as its view (see onViewCreated), which is how it
        // replies through the show* and onAccountAction* methods.
        mRegisterPresenter.signUpServerRequest(request);
    }

    @Override
    public void enableRegisterButton(boolean enable) {

    }

    @Override
    public void showInputEmailIncorrect(String errorMsg) {
        // Unlike the other fields, email also puts the message on its TextInputLayout, so it shows
        // both on the EditText and on the layout.
        showIncorrectFieldValue(mEdtEmail, layoutEmail, errorMsg);
        layoutEmail.setError(errorMsg);
        layoutEmail.setBackground(getResources().getDrawable(R.drawable.bg_warning_red_edt));
    }

    @Override
    public void showInputFirstNameIncorrect(String errorMsg) {
        showIncorrectFieldValue(mEdtFirstName, layoutFirstName, errorMsg);
    }

    @Override
    public void showInputLastNameIncorrect(String errorMsg) {
        showIncorrectFieldValue(mEdtLastName, layoutLastName, errorMsg);
    }

    @Override
    public void showInputPasswordIncorrect(String errorMsg) {
        showIncorrectFieldValue(mEdtPassword, layoutPassword, errorMsg);
    }

    @Override
    public void showInputConfirmPasswordIncorrect(String errorMsg) {
        showIncorrectFieldValue(mEdtConfirmPass, layoutConfirm, errorMsg);
    }

    /**
     * The int overloads resolve a string resource id with getString, which needs the fragment
     * attached, then take the same path as the String versions.
     */
    @Override
    public void showInputEmailIncorrect(int messageId) {
        showIncorrectFieldValue(mEdtEmail, layoutEmail, getString(messageId));
    }

    @Override
    public void showInputFirstNameIncorrect(int messageId) {
        showIncorrectFieldValue(mEdtFirstName, layoutFirstName, getString(messageId));
    }

    @Override
    public void showInputLastNameIncorrect(int messageId) {
        showIncorrectFieldValue(mEdtLastName, layoutLastName, getString(messageId));
    }

    @Override
    public void showInputPasswordIncorrect(int messageId) {
        showIncorrectFieldValue(mEdtPassword, layoutPassword, getString(messageId));
    }

    @Override
    public void showInputConfirmPasswordIncorrect(int messageId) {
        showIncorrectFieldValue(mEdtConfirmPass, layoutConfirm, getString(messageId));
    }

    @Override
    public void showInputEmailCorrect() {
        showCorrectFieldValue(mEdtEmail, layoutEmail);
    }

    @Override
    public void showInputFirstNameCorrect() {
        showCorrectFieldValue(mEdtFirstName, layoutFirstName);
    }

    @Override
    public void showInputLastNameCorrect() {
        showCorrectFieldValue(mEdtLastName, layoutLastName);
    }

    @Override
    public void showInputPasswordCorrect() {
        showCorrectFieldValue(mEdtPassword, layoutPassword);
    }

    @Override
    public void showInputConfirmPasswordCorrect() {
        showCorrectFieldValue(mEdtConfirmPass, layoutConfirm);
    }

    /**
     * Marks the field as wrong without moving focus: the EditText shows its error and the layout
     * gets the red background.
     */
    private void showIncorrectFieldValue(EditText editText, TextInputLayout layout, String errorMsg) {
        editText.setError(errorMsg);
        layout.setBackground(getResources().getDrawable(R.drawable.bg_warning_red_edt));
    }

    /**
     * Passing null to setError removes the error indicator. Each call also requests focus, so when
     * several fields are reported correct in a row the last one holds focus; for example email
     * then password leaves the cursor in the password field.
     */
    private void showCorrectFieldValue(EditText editText, TextInputLayout layout) {
        editText.setError(null);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        layout.setBackground(getResources().getDrawable(R.drawable.bg_warning_green_edt));
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is built each time the view is created, after binding, so the EditTexts
        // handed over next are the current non-null views.
        mRegisterPresenter = new RegisterFormPresenter(this);
        mRegisterPresenter.validateInput(mEdtEmail, mEdtPassword, mEdtConfirmPass,
                mEdtFirstName, mEdtLastName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding an already cleared binding throws IllegalStateException, so this must run once
        // per bind.
        mUnbinder.unbind();
    }

    /**
     * True only when the hosting activity itself implements IAccountListener. It is false while
     * detached, because getActivity() is then null and instanceof null is false. The failures below
     * skip the activity when it is also the listener, so each is reported once.
     */
    private boolean isParrentOk() {
        return getActivity() instanceof IAccountListener;
    }

    /**
     * Invoked when any operation success.
     *
     * @param headers  headers response from server
     * @param userInfo user information
     */
    @Override
    public void onAccountActionSuccess(Headers headers, User userInfo) {
        // Success goes to the activity's onAccountActionSuccess and then to the listener as
        // onRegisterAccountSuccess; there is no identity check here, so a host that is both gets
        // both calls.
        if(isParrentOk()) ((IAccountListener)getActivity()).onAccountActionSuccess(headers,userInfo);
        if(accountListener != null) accountListener.onRegisterAccountSuccess();
    }

    /**
     * Invoked when account action failed with an error message.
     */
    @Override
    public void onAccountActionFailed(String errorMessage) {
        // When accountListener is null the check passes for any listening activity, so the
        // activity alone is told.
        if(isParrentOk() && getActivity() != accountListener) ((IAccountListener)getActivity()).onAccountActionFailed(errorMessage);
        if(accountListener != null) accountListener.onAccountActionFailed(errorMessage);
    }

    @Override
    public void onAccountActionFailed() {
        if(isParrentOk() && getActivity() != accountListener) ((IAccountListener)getActivity()).onAccountActionFailed();
        if(accountListener != null) accountListener.onAccountActionFailed();
    }

    @Override
    public void onAccountActionFailed(Throwable t) {
        // This overload tells neither the activity nor the listener; ErrorUtils turns the
        // Throwable into text that is shown as a short toast styled by the three resource ids.
        String errorMessage = ErrorUtils.getContentErrorAPI(t);
        ToastUtils.showToast(getActivity(),
                errorMessage,
                R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink,
                R.color.white,
                Toast.LENGTH_SHORT);
    }

    /**
     * Invoked when account action failed with an error code.
     *
     * @param errorCode   error code describes error action
     * @param hasSnackBar {true} nếu màn hình sử dụng SnackBar
     */
    @Override
    public void onAccountActionFailed(int errorCode, boolean hasSnackBar) {
        // Same routing as the String overload: the activity first unless it is the listener, then
        // the listener.
        if(isParrentOk() && getActivity() != accountListener) ((IAccountListener)getActivity()).onAccountActionFailed(errorCode, hasSnackBar);
        if(accountListener != null) accountListener.onAccountActionFailed(errorCode, hasSnackBar);
    }

    /**
     * Invoked when register account success
     */
    @Override
    public void onRegisterAccountSuccess() {
        // BaseFragment's handling runs first, then the listener's onRegisterAccountSuccess, the
        // same method onAccountActionSuccess forwards to.
        super.onRegisterAccountSuccess();
        if(accountListener != null) accountListener.onRegisterAccountSuccess();
    }

    @Override
    public void onValidatePasscodeClientSuccess(String passcode) {

    }

    @Override
    public void hideError() {
        // Only the activity is told; accountListener is not.
        if(isParrentOk()) ((IAccountListener)getActivity()).hideError();
    }
}
