package com.live.streamy.testing;

import android.content.Context;

import com.live.streamy.models.LoginResponse;
import com.live.streamy.models.RegisterRequest;
import com.live.streamy.models.User;
import com.live.streamy.network.RequestGenerator;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.UserUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import retrofit2.Response;

/**
 * Accounts for tests: registered on the backend stand-in through the app's own services, and
 * signed in the way the app stores a session (user and auth headers in its preferences).
 */
public final class Accounts {

    public static final String PASSWORD = "secret123";

    private Accounts() {
    }

    public static void register(String email, String firstName, String lastName) {
        RegisterRequest request = new RegisterRequest();
        request.setEmail(email);
        request.setFirstName(firstName);
        request.setLastName(lastName);
        request.setPassword(PASSWORD);
        request.setPasswordConfirmation(PASSWORD);
        request.termsOfService = true;
        ServerTask.getInstance().getServices().signUp(request).toBlocking().first();
    }

    /** Signs the registered account in and stores the session as the login screen does. */
    public static User signIn(String email) {
        try {
            Response<LoginResponse> response = ServerTask.getInstance().getServices()
                    .login(RequestGenerator.getLoginRequest(email, PASSWORD)).execute();
            if (!response.isSuccessful()) {
                throw new AssertionError("sign-in refused: " + response.code());
            }
            User user = response.body().getData();
            Context context = RuntimeEnvironment.getApplication();
            UserUtils.updateUserLoginPreferences(context, user);
            UserUtils.updateApiHeaderInfo(context, response.headers());
            return user;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers and signs in a customer. */
    public static User customer(String email) {
        register(email, "Ann", "Lee");
        return signIn(email);
    }
}
