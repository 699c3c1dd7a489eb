package com.live.streamy.social;

import com.google.gson.JsonObject;
import com.live.streamy.models.LoginResponse;
import com.live.streamy.network.RequestGenerator;
import com.live.streamy.network.ServerApi;
import com.live.streamy.testing.Accounts;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import stubs.backend.BackendServer;

/**
 * Another member acting on the backend stand-in through the app's own ServerApi, with a session
 * of its own (the app stays signed in as whoever it is).
 */
final class Member {

    final int id;
    final ServerApi api;

    private Member(int id, ServerApi api) {
        this.id = id;
        this.api = api;
    }

    /** Registers the account and signs it in. */
    static Member join(BackendServer backend, String email, String firstName, String lastName) {
        Accounts.register(email, firstName, lastName);
        try {
            Response<LoginResponse> login = client(backend, null)
                    .login(RequestGenerator.getLoginRequest(email, Accounts.PASSWORD)).execute();
            return new Member(login.body().getData().getId(), client(backend, login.headers()));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static ServerApi client(BackendServer backend, Headers session) {
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(session == null
                ? chain.request()
                : chain.request().newBuilder().header("Access-Token", session.get("Access-Token"))
                .header("Client", session.get("Client")).header("Uid", session.get("Uid")).build())).build();
        return new Retrofit.Builder().baseUrl(backend.url()).client(http)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ServerApi.class);
    }

    void follow(int userId) {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", userId);
        api.followUser(body).toBlocking().first();
    }

    /** Sends a text to the user, opening the conversation if needed; returns its id. */
    int say(int userId, String text) {
        return api.createConversation(userId, text).toBlocking().first().id;
    }

    /** Posts a photo story as the story editor does. */
    void story() {
        api.uploadUserStory(MultipartBody.Part.createFormData("story[resource]", "story.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})),
                RequestBody.create(null, "image"), null).toBlocking().first();
    }

    /** Posts a text into the conversation as the chat screen does. */
    void post(int conversationId, String text) {
        api.postChatMessage(conversationId, RequestBody.create(null, text), null, null).toBlocking().first();
    }
}
