/*
 * Exercises sign-up, email sign-in and signed-in requests end to end. Helpers call the real
 * ServerTask services and EmailLoginPresenter against the server the Backend rule runs. The
 * assertions then read both the app's stored session (UserUtils) and the server's own store. A
 * sign-in only becomes the device's session once updateProfileData stores the returned headers,
 * which is why each test that needs a session calls it after logIn.
 */
package com.live.streamy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.live.streamy.models.Header;
import com.live.streamy.models.ProfileResponse;
import com.live.streamy.models.RegisterRequest;
import com.live.streamy.models.User;
import com.live.streamy.network.ServerTask;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.account.login.login_email.EmailLoginMvp;
import com.live.streamy.ui.account.login.login_email.EmailLoginPresenter;
import com.live.streamy.utility.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Headers;
import retrofit2.HttpException;

/** The account calls of the app's network layer against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountBackendTest {

    /**
     * A JUnit rule, so every test gets the server set up before it and torn down after.
     */
    @Rule
    public final Backend backend = new Backend();

    private final Context context = RuntimeEnvironment.getApplication();

    /** What the login screen hears back from EmailLoginPresenter. */
    static class LoginView implements EmailLoginMvp.FbGmailLoginView {
        /**
         * Filled by onAccountActionSuccess with the response headers and user, which the tests
         * pass on to updateProfileData.
         */
        Headers headers;
        User user;
        String failure;
        boolean networkFailure;

        /**
         * The condition logIn waits on: a success, a server message or a network failure; the
         * code-and-retry callback sets nothing and so never counts.
         */
        boolean answered() {
            return user != null || failure != null || networkFailure;
        }

        @Override public void hideKeyboard() { }
        @Override public void hideError() { }
        @Override public void onAccountActionSuccess(Headers headers, User user) { this.headers = headers; this.user = user; }
        @Override public void onAccountActionFailed(String message) { failure = message; }
        @Override public void onAccountActionFailed(Throwable throwable) { networkFailure = true; }
        @Override public void onAccountActionFailed() { networkFailure = true; }
        @Override public void onRegisterAccountSuccess() { }
        @Override public void onAccountActionFailed(int code, boolean isRetry) { }
    }

    private static void signUp(String email, String password) {
        RegisterRequest request = new RegisterRequest();
        request.setFirstName("Ann");
        request.setLastName("Lee");
        request.setEmail(email);
        request.setPassword(password);
        request.setPasswordConfirmation(password);
        request.termsOfService = true;
        // toBlocking().first() waits for the first result, so the account exists on the server
        // before the caller signs in; a failing call throws here.
        ServerTask.getInstance().getServices().signUp(request).toBlocking().first();
    }

    private LoginView logIn(String email, String password) {
        LoginView view = new LoginView();
        // The presenter answers through the view's callbacks, possibly later, hence the wait
        // instead of reading the view at once.
        new EmailLoginPresenter(context, view).loginRequest(email, password);
        Ui.waitFor("the login answer", view::answered);
        return view;
    }

    @Test
    public void signUpThenSignInStoresTheUserAndTheSessionHeaders() {
        signUp("ann@example.com", "secret123");
        LoginView view = logIn("ann@example.com", "secret123");

        assertEquals("ann@example.com", view.user.getEmail());
        assertEquals("Ann", view.user.getFirstName());
        // Stores the headers and user the way the login screen does after a success.
        new EmailLoginPresenter(context, view).updateProfileData(view.headers, view.user);

        assertTrue(UserUtils.isUserLoggedIn(context));
        Header stored = UserUtils.getHeaderInfo(context);
        // The stored session must be the very headers the server returned, and the server must
        // still know the session under the stored Client value.
        assertEquals(view.headers.get("Access-Token"), stored.getAccessToken());
        assertEquals(view.headers.get("Client"), stored.getClient());
        assertEquals("ann@example.com", stored.getuId());
        assertNotNull(backend.server().store().session(stored.getClient()));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersText() {
        signUp("ben@example.com", "secret123");
        LoginView view = logIn("ben@example.com", "not-his-password");

        // The refusal text is shown as the server sent it, and nothing is stored on the device.
        assertEquals("Invalid login credentials. Please try again.", view.failure);
        assertTrue(!UserUtils.isUserLoggedIn(context));
    }

    @Test
    public void signedInCallsCarryTheSessionAndSignedOutOnesAreRefused() {
        signUp("cat@example.com", "secret123");
        try {
            // Before sign-in no session headers exist, so the server answers 401, which the Rx
            // call surfaces as a retrofit HttpException.
            ServerTask.getInstance().getServices().getVenueProfileProfile().toBlocking().first();
            throw new AssertionError("the profile was served without a session");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }

        LoginView view = logIn("cat@example.com", "secret123");
        new EmailLoginPresenter(context, view).updateProfileData(view.headers, view.user);
        // The same call now succeeds because it carries the stored session, and the profile
        // returned is the signed-in account's.
        ProfileResponse profile = ServerTask.getInstance().getServices().getVenueProfileProfile().toBlocking().first();

        assertEquals("cat@example.com", profile.user.getEmail());
    }
}
