/*
 * Turns failed Retrofit responses into APIError objects, and APIError objects into text for the
 * user. parseError converts the error body with the Retrofit instance's own converter.
 * parseErrorMessage then maps known HTTP status codes to string resources and otherwise falls back
 * to the server's errorMessage through executeError. getErrorMessage separately maps app-level
 * codes from Constants.ErrorCode to account messages.
 */
package com.live.streamy.network;

import android.app.Activity;
import android.content.Context;

import com.live.streamy.R;
import com.live.streamy.models.APIError;
import com.live.streamy.utility.Constants;
import com.live.streamy.utility.LogManager;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ErrorUtils {

    private static final String TAG = "ErrorUtils";

    public static APIError parseError(Response<?> response, Retrofit retrofit) {
        Converter<ResponseBody, APIError> converter = retrofit.responseBodyConverter(APIError.class, new Annotation[0]);

        // A default error carrying the status code is built first, so a failed conversion still
        // returns that code.
        APIError error = new APIError();
        error.setStatusCode(response.code());
        try {
            error = converter.convert(response.errorBody());
            // The converted object replaces the default, so the code has to be set again on it.
            error.setStatusCode(response.code());
        } catch (Exception e) {
            LogManager.LogE(TAG, "Parsing error occurred.");
        }
        return error;
    }

    /**
     * Returns an empty string when the server sent no errorMessage; otherwise it logs that message
     * and returns it.
     */
    public static String executeError(final APIError error, final Activity context) {
        String msgError = "";
        if (error.errorMessage != null) {
            LogManager.LogE(TAG, " Response status = " + error.errorMessage);
            msgError = error.errorMessage;
        }
        return msgError;
    }

    public static String parseErrorMessage(final APIError error, final Activity context) {
        // The checks run in order and the first matching code wins; EMAIL_HAS_NOT_CONFIRM_YET
        // returns the errors text from the body instead of a resource.
        if (error.getStatusCode() == ErrorCode.WRONG_CREDENTIALS.getCode()) {
            return context.getString(R.string.error_wrong_credentials);
        } else if (error.getStatusCode() == ErrorCode.EMAIL_ALREADY_REGISTED.getCode()) {
            return context.getString(R.string.email_already_registed);
        } else if (error.getStatusCode() == ErrorCode.BAD_REQUEST.getCode()) {
            return context.getString(R.string.bad_request_error);
        } else if (error.getStatusCode() == ErrorCode.HAS_VENUE_ERROR.getCode()) {
            return context.getString(R.string.has_one_venue_error);
        }else if (error.getStatusCode() == ErrorCode.EMAIL_HAS_NOT_CONFIRM_YET.getCode()) {
            return error.getErrors();
        } else {
            return executeError(error, context);
        }
    }

    public static String getErrorMessage(Context context, int error) {
        String errMessage = "";
        // A code that matches no branch returns an empty string.
        if (error == Constants.ErrorCode.ERROR_SUCCESS) {
            errMessage = context.getResources().getString(R.string.account_created_successfully);
        } else if (error == Constants.ErrorCode.ERROR_EXIST_EMAIL) {
            errMessage = context.getResources().getString(R.string.error_message_409_email_is_already_registered);
        } else if (error == Constants.ErrorCode.ERROR_PASS_IS_TOO_SHORT) {
            errMessage = context.getResources().getString(R.string.error_message_401_password_is_too_short);
        } else if (error == Constants.ErrorCode.ERROR_NOT_AGREE_TERM) {
            errMessage = context.getResources().getString(R.string.error_message_1_not_agree_term);
        }
        return errMessage;
    }
}
