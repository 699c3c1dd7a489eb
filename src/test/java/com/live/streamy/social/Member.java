package com.live.streamy.social;

import com.google.gson.JsonObject;
import com.live.streamy.models.LoginResponse;
import com.live.streamy.network.ServerApi;
import com.live.streamy.testing.Accounts;


import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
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
        Response<LoginResponse> login = Accounts.login(backend.url(), email);
        return new Member(login.body().getData().getId(),
                Accounts.client(backend.url(), login.headers()).create(ServerApi.class));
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
