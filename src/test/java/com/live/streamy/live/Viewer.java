/*
 * Acts as a second participant in a performance's comment channel. join registers and logs in an
 * account, then opens an OkHttp web socket to the backend's cable endpoint with the session passed
 * as cookies. It sends the subscribe command once the socket opens and returns only after the
 * backend's store counts one more PerformanceChannel subscription. comment and emoji then send
 * message commands under the same identifier, and leave closes the socket.
 */
package com.live.streamy.live;

import com.google.gson.JsonObject;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.Ui;


import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import stubs.backend.BackendServer;
import stubs.backend.Cable;

/** Another viewer of a live stream, commenting over the stand-in's socket as the app does. */
final class Viewer {

    private final WebSocket socket;
    /**
     * The exact JSON text sent at subscribe time; every message repeats it verbatim.
     */
    private final String identifier;

    private Viewer(WebSocket socket, String identifier) {
        this.socket = socket;
        this.identifier = identifier;
    }

    /** Registers and signs in the account and subscribes to the date's comments. */
    static Viewer join(BackendServer backend, String email, String performanceId) {
        Accounts.register(email, "Bob", "Ray");
        Headers session = Accounts.login(backend.url(), email).headers();
        Cable cable = Cable.of(backend.store());
        // Counted before connecting, so the wait below can detect this viewer's subscription even
        // when others already exist; with 1 before, join returns once the count exceeds 1.
        int before = cable.subscriptions("PerformanceChannel");
        // performanceId is spliced in unquoted, so it becomes a JSON number and must be numeric
        // text.
        String identifier = "{\"channel\":\"PerformanceChannel\",\"performance_id\":" + performanceId + "}";
        // The login headers travel as one Cookie holding access-token, client and uid.
        Request request = new Request.Builder().url(backend.url() + "cable").header("Cookie", "access-token="
                + session.get("Access-Token") + "; client=" + session.get("Client") + "; uid=" + session.get("Uid")).build();
        // Subscribe runs in the OkHttp callback, off the test thread, so join can only learn it
        // succeeded by polling the store below.
        WebSocket socket = new OkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                JsonObject subscribe = new JsonObject();
                subscribe.addProperty("command", "subscribe");
                subscribe.addProperty("identifier", identifier);
                webSocket.send(subscribe.toString());
            }
        });
        Ui.waitFor("the viewer's subscription", () -> cable.subscriptions("PerformanceChannel") > before);
        return new Viewer(socket, identifier);
    }

    /**
     * comment and emoji differ only in the data key, content or emoji.
     */
    void comment(String text) {
        send("content", text);
    }

    void emoji(String name) {
        send("emoji", name);
    }

    private void send(String key, String value) {
        JsonObject data = new JsonObject();
        data.addProperty(key, value);
        JsonObject message = new JsonObject();
        message.addProperty("command", "message");
        message.addProperty("identifier", identifier);
        // data is a JSON string nested in the outer message, e.g.
        // {"command":"message","identifier":"...","data":"{\"content\":\"hi\"}"}.
        message.addProperty("data", data.toString());
        socket.send(message.toString());
    }

    void leave() {
        // 1000 is the WebSocket normal-closure code.
        socket.close(1000, null);
    }
}
