/*
 * Checks the two error helpers. The utility ErrorUtils turns a thrown failure into text, taking
 * the server's "errors" text from an HTTP error body and a fixed default for anything else. The
 * network ErrorUtils maps an APIError's status code to a string resource, or else to its own
 * message.
 */
package com.live.streamy.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.live.streamy.R;
import com.live.streamy.models.APIError;
import com.live.streamy.network.ErrorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** The texts the screens show for a failed request. */
@RunWith(RobolectricTestRunner.class)
public class ErrorTextTest {

    /**
     * Builds the exception Retrofit throws for a non-2xx reply, with the given JSON as its error
     * body.
     */
    private static HttpException httpError(int code, String body) {
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    @Test
    public void serverErrorTextIsShownAndAnyOtherFailureGetsTheDefault() {
        assertEquals("Email has already been taken",
                com.live.streamy.utility.ErrorUtils.getContentErrorAPI(httpError(422, "{\"errors\":\"Email has already been taken\"}")));
        assertEquals("Process is error, please try later!",
                com.live.streamy.utility.ErrorUtils.getContentErrorAPI(new IOException("offline")));
    }

    @Test
    public void accountStatusCodesMapToTheirMessages() {
        // An activity provides the context that the string resources are read from.
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertEquals(activity.getString(R.string.error_wrong_credentials), ErrorUtils.parseErrorMessage(error(401, null), activity));
        assertEquals(activity.getString(R.string.email_already_registed), ErrorUtils.parseErrorMessage(error(422, null), activity));
        assertEquals(activity.getString(R.string.has_one_venue_error), ErrorUtils.parseErrorMessage(error(409, null), activity));
        // Status 500 has no string resource, so the message the APIError carries is returned.
        assertEquals("Server says no", ErrorUtils.parseErrorMessage(error(500, "Server says no"), activity));
        // With no message to fall back on, the result is an empty string, not null.
        assertEquals("", ErrorUtils.parseErrorMessage(error(500, null), activity));
    }

    private static APIError error(int status, String message) {
        APIError error = new APIError();
        error.setStatusCode(status);
        error.errorMessage = message;
        return error;
    }
}
