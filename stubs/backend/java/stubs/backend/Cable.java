// Stand-in for the app's backend (the real one is not served here): the ActionCable socket.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The /cable endpoint, speaking ActionCable's JSON protocol as the app's WebSocket clients do.
 * The handshake is signed in by the Cookie "access-token=..; client=..; uid=.." (a connection
 * without a valid session is told {"type":"disconnect","reason":"unauthorized"} and closed). The
 * server greets with {"type":"welcome"}; a client frame {"command":"subscribe","identifier":
 * "{\"channel\":\"ConversationChannel\",\"conversation_id\":4}"} is confirmed or rejected by the
 * channel of that name; {"command":"message",...,"data":"{..}"} goes to the channel's receive.
 * Route classes add channels and broadcast {"identifier": .., "message": ..} to the subscriptions
 * whose parameters match.
 *
 * One Cable per Store: {@code Cable.of(store).channel("XxxChannel", ...)} from any route class,
 * and {@code Cable.of(store).register(router)} (done once per router, however often called).
 */
public final class Cable {

    /** A named channel: who may subscribe with which parameters, and what a client sends. */
    public interface Channel {
        /** Whether the signed-in user may subscribe with these identifier parameters. */
        boolean subscribe(Account user, JsonObject params);

        /** A "message" command's data from a subscribed client; runs under the store's lock. */
        default void receive(Account user, JsonObject params, JsonObject data) {
        }
    }

    private static final Map<Store, Cable> CABLES = Collections.synchronizedMap(new WeakHashMap<>());

    private final Store store;
    private final Map<String, Channel> channels = new LinkedHashMap<>();
    private final List<Connection> connections = new ArrayList<>();
    private final Map<Router, Boolean> routers = new WeakHashMap<>();

    private Cable(Store store) {
        this.store = store;
    }

    public static Cable of(Store store) {
        synchronized (CABLES) {
            return CABLES.computeIfAbsent(store, Cable::new);
        }
    }

    /** Serves WEBSOCKET "cable" on the router, once. */
    public synchronized void register(Router router) {
        if (routers.put(router, Boolean.TRUE) == null) {
            router.socket("cable", this::open);
        }
    }

    public synchronized void channel(String name, Channel channel) {
        channels.put(name, channel);
    }

    /**
     * Sends the message to every subscription of the channel whose identifier parameters pass the
     * filter; returns how many received it.
     */
    public int broadcast(String channel, Predicate<JsonObject> filter, JsonElement message) {
        int sent = 0;
        for (Connection connection : connections()) {
            for (Map.Entry<String, JsonObject> subscription : connection.subscriptions()) {
                JsonObject params = subscription.getValue();
                if (channel.equals(text(params, "channel")) && filter.test(params)) {
                    JsonObject frame = new JsonObject();
                    frame.addProperty("identifier", subscription.getKey());
                    frame.add("message", message);
                    connection.socket.send(frame.toString());
                    sent++;
                }
            }
        }
        return sent;
    }

    /** How many open subscriptions the channel has (e.g. to wait until a client has subscribed). */
    public int subscriptions(String channel) {
        int count = 0;
        for (Connection connection : connections()) {
            for (Map.Entry<String, JsonObject> subscription : connection.subscriptions()) {
                if (channel.equals(text(subscription.getValue(), "channel"))) count++;
            }
        }
        return count;
    }

    /** The identifier parameter as text ("4" for 4), or null. */
    public static String text(JsonObject params, String key) {
        JsonElement value = params.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private synchronized List<Connection> connections() {
        return new ArrayList<>(connections);
    }

    private synchronized Channel channelNamed(String name) {
        return name == null ? null : channels.get(name);
    }

    private WebSocketListener open(ApiRequest request) {
        Map<String, String> cookie = cookie(request.header("Cookie"));
        Account user = store.authenticate(cookie.get("uid"), cookie.get("client"), cookie.get("access-token"));
        return new Connection(user);
    }

    private static Map<String, String> cookie(String header) {
        Map<String, String> values = new LinkedHashMap<>();
        if (header == null) return values;
        for (String piece : header.split(";")) {
            int eq = piece.indexOf('=');
            if (eq > 0) values.put(piece.substring(0, eq).trim(), piece.substring(eq + 1).trim());
        }
        return values;
    }

    private final class Connection extends WebSocketListener {
        final Account user;
        /** Identifier text as the client sent it -> its parsed parameters. */
        final Map<String, JsonObject> subscriptions = new LinkedHashMap<>();
        volatile WebSocket socket;

        Connection(Account user) {
            this.user = user;
        }

        synchronized List<Map.Entry<String, JsonObject>> subscriptions() {
            return new ArrayList<>(subscriptions.entrySet());
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            if (user == null) {
                webSocket.send("{\"type\":\"disconnect\",\"reason\":\"unauthorized\",\"reconnect\":false}");
                webSocket.close(1000, "unauthorized");
                return;
            }
            synchronized (Cable.this) {
                connections.add(this);
            }
            webSocket.send("{\"type\":\"welcome\"}");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject frame;
            JsonObject params;
            String identifier;
            try {
                frame = new JsonParser().parse(text).getAsJsonObject();
                identifier = frame.get("identifier").getAsString();
                params = new JsonParser().parse(identifier).getAsJsonObject();
            } catch (RuntimeException e) {
                return; // ActionCable ignores frames it cannot read
            }
            String command = text(frame, "command");
            Channel channel = channelNamed(text(params, "channel"));
            synchronized (store) {
                if ("subscribe".equals(command)) {
                    boolean accepted = channel != null && user != null && channel.subscribe(user, params);
                    if (accepted) {
                        synchronized (this) {
                            subscriptions.put(identifier, params);
                        }
                    }
                    JsonObject reply = new JsonObject();
                    reply.addProperty("identifier", identifier);
                    reply.addProperty("type", accepted ? "confirm_subscription" : "reject_subscription");
                    webSocket.send(reply.toString());
                } else if ("unsubscribe".equals(command)) {
                    synchronized (this) {
                        subscriptions.remove(identifier);
                    }
                } else if ("message".equals(command) && channel != null) {
                    boolean subscribed;
                    synchronized (this) {
                        subscribed = subscriptions.containsKey(identifier);
                    }
                    JsonObject data = new JsonObject();
                    try {
                        String raw = text(frame, "data");
                        if (raw != null) data = new JsonParser().parse(raw).getAsJsonObject();
                    } catch (RuntimeException e) {
                        return;
                    }
                    if (subscribed) channel.receive(user, params, data);
                }
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            drop();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            drop();
        }

        private void drop() {
            synchronized (Cable.this) {
                connections.remove(this);
            }
        }
    }
}
