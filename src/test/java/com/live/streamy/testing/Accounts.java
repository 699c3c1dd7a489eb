package com.live.streamy.testing;

import android.content.Context;

import com.live.streamy.models.LoginResponse;
import com.live.streamy.models.Organizer;
import com.live.streamy.models.OrganizerRequest;
import com.live.streamy.models.RegisterRequest;
import com.live.streamy.models.User;
import com.live.streamy.network.RequestGenerator;
import com.live.streamy.network.ServerApi;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.UserUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import stubs.backend.Store;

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

    /** The request registering an organizer (venue) of the name in the city, in category 1. */
    public static OrganizerRequest organizer(String email, String name, String city) {
        OrganizerRequest request = new OrganizerRequest();
        request.email = email;
        request.password = PASSWORD;
        request.passwordConfirm = PASSWORD;
        request.termsOfService = true;
        request.organizer = new Organizer();
        request.organizer.name = name;
        request.organizer.city = city;
        request.organizer.setCategoryId(1);
        return request;
    }

    /**
     * A client of the backend at the base URL speaking for another account than the app's: it
     * sends the session's auth headers (none when the session is null).
     */
    public static Retrofit client(String baseUrl, Headers session) {
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(session == null
                ? chain.request()
                : chain.request().newBuilder().header("Access-Token", session.get("Access-Token"))
                .header("Client", session.get("Client")).header("Uid", session.get("Uid")).build())).build();
        return new Retrofit.Builder().baseUrl(baseUrl).client(http)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /** Signs the registered account in apart from the app; the reply carries its session headers. */
    public static Response<LoginResponse> login(String baseUrl, String email) {
        try {
            return client(baseUrl, null).create(ServerApi.class)
                    .login(RequestGenerator.getLoginRequest(email, PASSWORD)).execute();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers and signs in a customer. */
    public static User customer(String email) {
        register(email, "Ann", "Lee");
        return signIn(email);
    }

    /** Ends the account's sessions on the server, as a sign-out elsewhere; the app keeps its own. */
    public static void endSessions(Store store, String email) {
        synchronized (store) {
            for (Store.Session session : store.sessionsOf(store.userByEmail(email).id)) {
                store.closeSession(session.client);
            }
        }
    }
}
