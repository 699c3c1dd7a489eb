// Stand-in for tech.gusavila92's WebSocketClient (not served here): the same abstract client, doing
// the real work through okhttp3's WebSocket. Callbacks arrive on okhttp's threads, not the UI thread.
package tech.gusavila92.websocketclient;

import java.io.IOException;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public abstract class WebSocketClient {

    private final URI uri;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private int connectTimeoutMillis;
    private int readTimeoutMillis;
    private long reconnectDelayMillis = -1;   // < 0: no automatic reconnection

    private volatile WebSocket webSocket;
    private volatile boolean closedByUser;
    /** Counts connect() calls, so callbacks of an older connection are ignored. */
    private volatile int generation;
    private Timer reconnectTimer;
    private OkHttpClient client;   // built on first connect, rebuilt when a timeout changes

    public WebSocketClient(URI uri) {
        this.uri = uri;
    }

    public abstract void onOpen();

    public abstract void onTextReceived(String message);

    public abstract void onBinaryReceived(byte[] data);

    /** Not called: okhttp answers pings itself and does not report them. */
    public abstract void onPingReceived(byte[] data);

    /** Not called: okhttp does not report pongs. */
    public abstract void onPongReceived(byte[] data);

    public abstract void onException(Exception e);

    public abstract void onCloseReceived();

    /** Connect timeout in milliseconds (0: none). */
    public void setConnectTimeout(int connectTimeout) {
        connectTimeoutMillis = connectTimeout;
        client = null;
    }

    /** Read timeout in milliseconds (0: none). */
    public void setReadTimeout(int readTimeout) {
        readTimeoutMillis = readTimeout;
        client = null;
    }

    /** Adds a header to the opening handshake. */
    public void addHeader(String key, String value) {
        synchronized (headers) {
            headers.put(key, value);
        }
    }

    /** After a failed connection (or a dropped one), connect again after this many milliseconds. */
    public void enableAutomaticReconnection(long waitTimeBeforeReconnection) {
        reconnectDelayMillis = waitTimeBeforeReconnection;
    }

    public void disableAutomaticReconnection() {
        reconnectDelayMillis = -1;
    }

    /** Opens the connection in the background; onOpen or onException tells how it went. */
    public void connect() {
        closedByUser = false;
        WebSocket previous = webSocket;
        webSocket = null;
        if (previous != null) {
            previous.close(1000, null);
        }
        OkHttpClient http = client;
        if (http == null) {
            http = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS)
                    .build();
            client = http;
        }
        Request.Builder request;
        try {
            // okhttp takes ws:// and wss:// here and speaks http(s) for the handshake
            request = new Request.Builder().url(uri.toString());
        } catch (IllegalArgumentException e) {
            onException(e);
            return;
        }
        synchronized (headers) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        int attempt;
        synchronized (this) {
            attempt = ++generation;
        }
        WebSocket ws = http.newWebSocket(request.build(), new Listener(attempt));
        synchronized (this) {
            if (generation == attempt && !closedByUser) {
                webSocket = ws;
            }
        }
    }

    /** Sends a text message (dropped if not connected). */
    public void send(String message) {
        WebSocket ws = webSocket;
        if (ws != null) {
            ws.send(message);
        }
    }

    /** Sends a binary message (dropped if not connected). */
    public void send(byte[] data) {
        WebSocket ws = webSocket;
        if (ws != null && data != null) {
            ws.send(ByteString.of(data));
        }
    }

    /**
     * okhttp's public WebSocket has no way to send a ping of one's own; this does nothing. (okhttp
     * answers the server's pings by itself.)
     */
    public void sendPing(byte[] data) {
    }

    /** Closes the connection and stops any automatic reconnection. */
    public void close() {
        closedByUser = true;
        synchronized (this) {
            generation++;
            if (reconnectTimer != null) {
                reconnectTimer.cancel();
                reconnectTimer = null;
            }
        }
        WebSocket ws = webSocket;
        webSocket = null;
        if (ws != null) {
            ws.close(1000, null);
        }
    }

    private void scheduleReconnect() {
        if (closedByUser || reconnectDelayMillis < 0) {
            return;
        }
        synchronized (this) {
            if (reconnectTimer == null) {
                reconnectTimer = new Timer("WebSocketClient-reconnect", true);
            }
            reconnectTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!closedByUser) {
                        connect();
                    }
                }
            }, Math.max(0, reconnectDelayMillis));
        }
    }

    private static Exception asException(Throwable t) {
        if (t instanceof Exception && t.getMessage() != null) {
            return (Exception) t;
        }
        // callers log getMessage(), so never hand them an exception without one
        return new IOException(String.valueOf(t), t);
    }

    private final class Listener extends WebSocketListener {

        private final int attempt;

        Listener(int attempt) {
            this.attempt = attempt;
        }

        private boolean current(WebSocket ws) {
            return generation == attempt && !closedByUser;
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            if (!current(ws)) {
                ws.close(1000, null);
                return;
            }
            webSocket = ws;   // set here too, in case this runs before connect() has stored it
            WebSocketClient.this.onOpen();
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            if (current(ws)) {
                onTextReceived(text);
            }
        }

        @Override
        public void onMessage(WebSocket ws, ByteString bytes) {
            if (current(ws)) {
                onBinaryReceived(bytes.toByteArray());
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
            if (current(ws)) {
                webSocket = null;
                onCloseReceived();
            }
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            if (!current(ws)) {
                return;
            }
            webSocket = null;
            onException(asException(t));
            scheduleReconnect();
        }
    }
}
