/*
 * Drives a sign-up form and its social logins. After validateInput attaches one shared TextWatcher
 * to five fields, every edit re-checks that all five are non-empty and toggles the register
 * button. signUpServerRequest runs every field check, sends feedback for each one to the view, and
 * only submits when all pass: the request runs on an IO thread and the result reaches the view on
 * the main thread. The constructor also registers a Facebook login callback, whose token is then
 * posted to the server. For that callback to fire, the host must pass its activity results to
 * onResultFacebookCallback.
 */
package com.live.streamy.ui.account.register.register_form;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.live.streamy.R;
import com.live.streamy.models.APIError;
import com.live.streamy.models.LoginResponse;
import com.live.streamy.models.RegisterRequest;
import com.live.streamy.network.ErrorUtils;
import com.live.streamy.network.RequestGenerator;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.LogManager;
import com.live.streamy.utility.ValidationUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class RegisterFormPresenter implements RegisterFormMvp.RegisterFormPresenter {

    private static final String TAG = RegisterFormPresenter.class.getSimpleName();
    /**
     * Created by initFbLogin, which the constructor calls, so it is never null by the time
     * onResultFacebookCallback uses it.
     */
    private CallbackManager mCallbackManager;

    private final RegisterFormMvp.RegisterFormView mRegisterFormView;

    /**
     * The five field references stay null until validateInput runs.
     */
    private EditText mEdtEmail;
    private EditText mEdtPass;
    private EditText mEdtConfirmPass;
    private EditText mEdtLastName;
    private EditText mEdtFirstName;
    private TextWatcher textWatcherListener;

    RegisterFormPresenter(final RegisterFormMvp.RegisterFormView mRegisterFormView) {
        this.mRegisterFormView = mRegisterFormView;
        // One watcher instance is shared by all five fields, so it cannot tell from its own
        // identity which field changed and must inspect the text it receives.
        textWatcherListener = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only react to changes coming from one of the registered form fields
                if (mEdtFirstName.getText().hashCode() ==s.hashCode()
                        || mEdtLastName.getText().hashCode() == s.hashCode()
                        || mEdtEmail.getText().hashCode() == s.hashCode()
                        || mEdtPass.getText().hashCode() == s.hashCode()
                        || mEdtConfirmPass.getText().hashCode() == s.hashCode()) {
                    // The button state is recomputed from all five fields on every keystroke.
                    // Clearing any single field, for example leaving the email blank, disables it
                    // again.
                    if (isFilled(mEdtEmail.getText().toString(), mEdtFirstName.getText().toString(),mEdtLastName.getText().toString(),
                            mEdtPass.getText().toString(), mEdtConfirmPass.getText().toString())) {
                        mRegisterFormView.enableRegisterButton(true);
                    } else {
                        mRegisterFormView.enableRegisterButton(false);
                    }
                }

                Log.d("Signup_test", "" + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };

        initFbLogin();
    }

    @Override
    public void signUpServerRequest(RegisterRequest request) {
        // Uses the overload that passes string resource ids. Every check runs, so the view can
        // mark all bad fields at once; a single failure stops the request here.
        if (!isDataValid(request)) {
            return;
        }
        // Terms acceptance is set only after validation passes, right before sending.
        request.termsOfService = true;
        // The signUp call is subscribed on the IO scheduler so the network work stays off the UI
        // thread. Both the success and the error lambdas run on the Android main thread, where it
        // is legal to touch the view.
        ServerTask.getInstance().getServices().signUp(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> mRegisterFormView.onRegisterAccountSuccess(),
                        throwable -> {
                            throwable.printStackTrace();
                            mRegisterFormView.onAccountActionFailed(throwable);
                        });

    }

    @Override
    public void signUpEmailRequest(String email, String password) {

    }

    @Override
    public void validateInput(EditText edtEmail, EditText edtPass, EditText edtConfirmPass,EditText edtFirstName,EditText edtLastNAme) {
        // The fields are stored before the listeners are attached. The watcher reads all five
        // fields, so a text change arriving before they were set would hit null references.
        this.mEdtEmail = edtEmail;
        this.mEdtPass = edtPass;
        this.mEdtConfirmPass = edtConfirmPass;
        this.mEdtLastName  = edtLastNAme;
        this.mEdtFirstName = edtFirstName;

        mEdtEmail.addTextChangedListener(textWatcherListener);
        mEdtPass.addTextChangedListener(textWatcherListener);
        mEdtConfirmPass.addTextChangedListener(textWatcherListener);
        mEdtFirstName.addTextChangedListener(textWatcherListener);
        mEdtLastName.addTextChangedListener(textWatcherListener);

    }

    @Override
    public boolean isFilled(String email, String firstname , String lastname, String password, String confirmPassword) {
        // Only emptiness is checked here, and null counts as empty. Content rules are left to
        // isDataValid.
        return !(TextUtils.isEmpty(email)||TextUtils.isEmpty(firstname) || TextUtils.isEmpty(lastname)||TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword));
    }

    @Override
    public boolean isDataValid(Activity activity, RegisterRequest registerRequest) {
        // The checks are not short-circuited: each one updates its field's indicator and clears
        // valid on failure.
        boolean valid = true;
        if (!isValidUsername(registerRequest.getFirstName())) {
            mRegisterFormView.showInputFirstNameIncorrect(activity.getString(R.string.incorrect_firstname));
            valid = false;
        } else {
            mRegisterFormView.showInputFirstNameCorrect();
        }
        if (!isValidUsername(registerRequest.getLastName())) {
            mRegisterFormView.showInputLastNameIncorrect(activity.getString(R.string.incorrect_lastname));
            valid = false;
        } else {
            mRegisterFormView.showInputLastNameCorrect();
        }
        if (!isValidEmail(registerRequest.getEmail())) {
            mRegisterFormView.showInputEmailIncorrect(activity.getString(R.string.incorrect_email));
            valid = false;
        } else {
            mRegisterFormView.showInputEmailCorrect();
        }
        if (!isValidPassword(registerRequest.getPassword())) {
            mRegisterFormView.showInputPasswordIncorrect(activity.getString(R.string.incorrect_password));
            valid = false;
        } else {
            mRegisterFormView.showInputPasswordCorrect();
        }
        // This length check runs after the non-empty check, so its message replaces the earlier
        // one. For "abc", the password is first shown as correct, then "Password is too short!" is
        // shown and valid becomes false. An empty password also ends with the too-short message,
        // because 0 < 8. For "abcdefgh" (8 characters), showInputPasswordCorrect is called a
        // second time.
        if(registerRequest.getPassword().length()<8){
            mRegisterFormView.showInputPasswordIncorrect("Password is too short!");
            valid = false;
        }
        else {
            mRegisterFormView.showInputPasswordCorrect();
        }

        if (!isValidConfirmPassword(registerRequest.getPassword(), registerRequest.getPasswordConfirmation())) {
            mRegisterFormView.showInputConfirmPasswordIncorrect(activity.getString(R.string.incorrect_confirm_password));
            valid = false;
        } else {
            mRegisterFormView.showInputConfirmPasswordCorrect();
        }
        return valid;
    }

    @Override
    public boolean isDataValid(RegisterRequest registerRequest) {
        // Same sequence as the Activity overload, except that the view receives resource ids
        // instead of resolved strings.
        boolean valid = true;
        if (!isValidUsername(registerRequest.getFirstName())) {
            mRegisterFormView.showInputFirstNameIncorrect(R.string.incorrect_firstname);
            valid = false;
        } else {
            mRegisterFormView.showInputFirstNameCorrect();
        }
        if (!isValidUsername(registerRequest.getLastName())) {
            mRegisterFormView.showInputLastNameIncorrect(R.string.incorrect_lastname);
            valid = false;
        } else {
            mRegisterFormView.showInputLastNameCorrect();
        }

        if (!isValidEmail(registerRequest.getEmail())) {
            mRegisterFormView.showInputEmailIncorrect(R.string.incorrect_email);
            valid = false;
        } else {
            mRegisterFormView.showInputEmailCorrect();
        }
        if (!isValidPassword(registerRequest.getPassword())) {
            mRegisterFormView.showInputPasswordIncorrect(R.string.incorrect_password);
            valid = false;
        } else {
            mRegisterFormView.showInputPasswordCorrect();
        }

        if (!isValidConfirmPassword(registerRequest.getPassword(), registerRequest.getPasswordConfirmation())) {
            mRegisterFormView.showInputConfirmPasswordIncorrect(R.string.incorrect_confirm_password);
            valid = false;
        } else {
            mRegisterFormView.showInputConfirmPasswordCorrect();
        }
        // Placed after the confirm-password check, but it still only affects the password
        // indicator: the too-short message (minimum 8 characters) is the last password feedback
        // shown.
        if(registerRequest.getPassword().length()<8){
            mRegisterFormView.showInputPasswordIncorrect("Password is too short!");
            valid = false;
        }
        else {
            mRegisterFormView.showInputPasswordCorrect();
        }
        return valid;
    }

    @Override
    public boolean isValidConfirmPassword(String password, String confirmPassword) {
        boolean isValidConfirmPassword = true;
        // An empty confirmation fails even when the password is also empty, so "" and "" give
        // false. "secret123" and "secret123" give true. The comparison is exact and
        // case-sensitive.
        if (TextUtils.isEmpty(confirmPassword) || !confirmPassword.equals(password)) {
            isValidConfirmPassword = false;
        }
        return isValidConfirmPassword;
    }

    @Override
    public boolean isValidPassword(String password) {
        boolean isValidPassword = true;
        if (TextUtils.isEmpty(password)) {
            isValidPassword = false;
        }
        return isValidPassword;
    }

    @Override
    public boolean isValidUsername(String password) {
        boolean isValid = true;
        // Only non-emptiness is required here. Any non-empty name, even a single space, passes.
        if (TextUtils.isEmpty(password)) {
            isValid = false;
        }
        return isValid;
    }

    @Override
    public boolean isValidEmail(String mail) {
        return ValidationUtils.isValidEmail(mail);
    }

    @Override
    public void onResultFacebookCallback(int requestCode, int resultCode, Intent data) {
        // Hands the activity result to the Facebook SDK. The SDK then invokes the callback
        // registered in initFbLogin, so the host activity must call this from its own result
        // handler.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registers on the shared LoginManager instance with this presenter's CallbackManager. The
     * constructor calls this method, so each new presenter creates a fresh manager.
     */
    public void initFbLogin() {
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                // The server exchange starts before the log line, using the raw access token
                // string from the login result.
                facebookLoginRequest(loginResult.getAccessToken().getToken());
                LogManager.LogE(TAG, "Token received");
            }

            @Override
            public void onCancel() {
                // The user backing out of the Facebook dialog is reported as an account failure
                // with its own message, separate from SDK errors.
                mRegisterFormView.onAccountActionFailed(R.string.error_fb_user_cancel,true);
            }

            @Override
            public void onError(FacebookException exception) {
                LogManager.LogE(TAG, "Fb Error = " + exception.getMessage());
                mRegisterFormView.onAccountActionFailed(R.string.error_fb_not_work,true);
            }
        });
    }

    @Override
    public void signUpGooglePlusRequest(String accessToken) {

        // The access token is packed into a request map by RequestGenerator and sent
        // asynchronously with Retrofit's enqueue, so this method returns before any response
        // arrives.
        Map<String, String> requestData = RequestGenerator.getGoogleLoginRequest(accessToken);
        ServerTask.getInstance().getServices().googleLogin(requestData).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                // A successful HTTP status lands here. Non-2xx statuses go to the else branch
                // instead of onFailure.
                if (response.isSuccessful()) {
                    response.headers();
                    response.body().getData();
                } else {
                    // The error body is converted into an APIError using the shared Retrofit
                    // instance's converters. Its error collection is then passed to the view.
                    APIError error = ErrorUtils.parseError(response, ServerTask.getInstance().getRetrofit());
                    mRegisterFormView.onAccountActionFailed(error.getErrors());

                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // This branch runs only when no HTTP response was received, such as on a network
                // or conversion failure. It uses the view's no-argument failure call.
                mRegisterFormView.onAccountActionFailed();
            }
        });
    }

    private void facebookLoginRequest(String FacebookAccessToken) {

        // This mirrors signUpGooglePlusRequest but uses the Facebook request map and endpoint. It
        // is only reached from the Facebook onSuccess callback.
        Map<String, String> requestData = RequestGenerator.getFacebookLoginRequest(FacebookAccessToken);
        ServerTask.getInstance().getServices().facebookLogin(requestData).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                if (response.isSuccessful()) {
                    response.headers();
                    response.body().getData();
                } else {
                    APIError error = ErrorUtils.parseError(response, ServerTask.getInstance().getRetrofit());
                    // Server-side rejection of the Facebook token arrives here as a parsed
                    // APIError, not as an onFailure call.
                    mRegisterFormView.onAccountActionFailed(error.getErrors());

                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Transport failures reach the view through the same no-argument failure call that
                // the Google flow uses.
                mRegisterFormView.onAccountActionFailed();
            }
        });
    }
}
