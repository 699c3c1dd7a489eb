/*
 * Validates the three password fields and sends a change-password request, reporting each outcome
 * to the view. onChangePassword calls validate first, then posts ShowLoadingProgress on the bus
 * and runs the server call on the IO scheduler. Transport failures and non-200 codes become
 * errors, and the result is delivered on the main thread. Both the success and error paths post
 * HideLoadingProgress before handing over to the view. Every request subscription goes into one
 * composite, and clearOnPauseSubscription drops it, so a request still in flight then reaches
 * neither callback.
 */
package com.live.streamy.ui.change_password;

import android.text.TextUtils;
import android.util.Log;

import com.live.streamy.database.DatabaseManager;
import com.live.streamy.eventbus.HideLoadingProgress;
import com.live.streamy.eventbus.RxBus;
import com.live.streamy.eventbus.ShowLoadingProgress;
import com.live.streamy.models.ChangePasswordRequestBody;
import com.live.streamy.models.LoginResponse;
import com.live.streamy.network.ServerApi;
import com.live.streamy.network.ServerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChangePasswordPresenter {
    public static final String TAG = "ChangePasswordPresenter";

    DatabaseManager mDatabaseManager;
    ServerApi mServerApi;
    RxBus mRxBus;

    ChangePasswordView mView;
    /**
     * Holds every request subscription started by onChangePassword until clearOnPauseSubscription
     * empties it.
     */
    CompositeSubscription mStopOnPauseSubscription = new CompositeSubscription();

    public ChangePasswordPresenter(ChangePasswordView mView) {
        this.mView = mView;
        mRxBus = RxBus.getInstance();
        this.mServerApi = ServerTask.getInstance().getServices();
        mDatabaseManager = DatabaseManager.getInstance();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the view gets exactly one
     * message. For example, an empty current password with "abc" as the new one yields only
     * showEnterCurrentPassword.
     */
    public boolean validate(String currentPassword, String password, String passwordConfirmation) {
        if (TextUtils.isEmpty(currentPassword)) {
            mView.showEnterCurrentPassword();
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            mView.showEnterNewPassword();
            return false;
        } else if (password.length() < 8) {
            mView.showPasswordTooShortMessage();
            return false;
        }

        if (TextUtils.isEmpty(passwordConfirmation)) {
            mView.showEnterConfirmPassword();
            return false;
        } else if (!passwordConfirmation.equals(password)) {
            mView.showConfirmPasswordDoesnotMatchWithNewPassword();
            return false;
        }

        return true;
    }

    public void onChangePassword(String currentPassword, String password, String passwordConfirmation) {
        // Invalid input returns here, before any progress event or network call.
        if (!validate(currentPassword, password, passwordConfirmation)) return;

        // show loading progress
        mRxBus.post(new ShowLoadingProgress());

        ChangePasswordRequestBody changePasswordRequestBody = new ChangePasswordRequestBody();
        changePasswordRequestBody.currentPassword = currentPassword;
        changePasswordRequestBody.password = password;
        changePasswordRequestBody.passwordConfirmation = passwordConfirmation;

        Subscription subscription = mServerApi.changePassword(changePasswordRequestBody)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    // A null result is passed on as null; a network failure is raised as an error.
                    if (result == null) return null;
                    if (result.isError()) throw new RuntimeException(result.error());
                    return result.response();
                })
                .doOnNext(loginResponse -> {
                    // After this check, only null or a 200 response reaches the next map. The
                    // exception message is String.valueOf of the error body object.
                    if (loginResponse != null && loginResponse.code() != 200) {
                        throw new RuntimeException(String.valueOf(loginResponse.errorBody()));
                    }
                })
                .map(loginResponse -> {
                    if (loginResponse == null || loginResponse.code() != 200) return null;
                    return loginResponse.body();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginResponse -> {
                    mRxBus.post(new HideLoadingProgress());
                    // A null server result also lands here, so success is reported even without a
                    // body.
                    handleChangePasswordSuccessfully(loginResponse);
                }, throwable -> {
                    mRxBus.post(new HideLoadingProgress());
                    handleChangePasswordError(throwable);
                });

        mStopOnPauseSubscription.add(subscription);
    }

    /**
     * The response is not read: the view is finished and then shown the success message.
     */
    public void handleChangePasswordSuccessfully(LoginResponse loginResponse) {
        mView.finish();
        mView.showChangePasswordSuccessfullyMessage();
    }

    /**
     * Every failure path ends here with the same generic message: validation never does, but
     * transport errors, non-200 codes and thrown exceptions do.
     */
    public void handleChangePasswordError(Throwable throwable) {
        Log.e(TAG, "handleChangePasswordError", throwable);
        mView.showChangePasswordFailedMessage();
    }

    /**
     * clear() unsubscribes and empties the composite but leaves it usable, so later requests can
     * still be added.
     */
    public void clearOnPauseSubscription() {
        mStopOnPauseSubscription.clear();
    }
}
