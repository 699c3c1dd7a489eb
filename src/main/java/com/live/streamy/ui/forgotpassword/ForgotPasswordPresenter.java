/*
 * Sends the reset-password request on behalf of a ForgotPasswordOps view, which is
 * ForgotPasswordActivity in this package. forgotPasswordRequest shows loading and clears any
 * earlier error, then enqueues the call. A transport failure hides loading and shows the
 * network_error string. forgotPasswordSuccess shows the first full message from a reset response,
 * if there is one. forgotPasswordError turns an error response into display text through
 * ErrorUtils.
 */
package com.live.streamy.ui.forgotpassword;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.models.ResetPasswordResponse;
import com.live.streamy.network.ErrorUtils;
import com.live.streamy.network.RequestGenerator;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.LogManager;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ForgotPasswordPresenter {
    private static final String TAG = ForgotPasswordPresenter.class.getSimpleName();

    private ForgotPasswordOps mForgotPasswordOps;

    public ForgotPasswordPresenter(ForgotPasswordOps forgotPasswordOps) {
        this.mForgotPasswordOps = forgotPasswordOps;
    }

    public void forgotPasswordRequest(final Activity activity, String email) {
        Map<String, String> params = RequestGenerator.getResetPasswordRequest(email);
        // Loading is shown and any old error collapsed before the call is enqueued, so a retry
        // starts from a clear screen.
        mForgotPasswordOps.showLoading();
        mForgotPasswordOps.hideError();
        ServerTask.getInstance().getServices().resetPassword(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mForgotPasswordOps.hideLoading();
                // The activity is captured as final so the callback can resolve the network_error
                // string after the request returns.
                mForgotPasswordOps.displayError(activity.getString(R.string.network_error));
            }
        });
    }

    private void forgotPasswordError(Activity activity, Response<ResetPasswordResponse> response,
                                     Retrofit retrofit) {
        // parseError reads the error body using the Retrofit instance, and executeError maps the
        // parsed error to display text using the activity.
        String message = ErrorUtils.executeError(ErrorUtils.parseError(response, retrofit), activity);
        mForgotPasswordOps.displayError(message);
    }

    private void forgotPasswordSuccess(ResetPasswordResponse response) {
        LogManager.LogE(TAG, "Response body = " + response);
        LogManager.LogE(TAG, "Reset msg = " + response.getMessage());
        // Each level may be missing, so the check goes through the message, then its list, then
        // non-emptiness before reading item 0. If any check fails, nothing is shown.
        if (null != response.getMessage() && null != response.getMessage().getFull_messages()
                && !response.getMessage().getFull_messages().isEmpty()) {
            mForgotPasswordOps.displaySuccess(response.getMessage().getFull_messages().get(0));
        }
    }
}
