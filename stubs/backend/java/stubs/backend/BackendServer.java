// Stand-in for the app's backend (the real one is not served here): the server itself.
package stubs.backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * An in-memory replacement for the app's backend: HTTP routes and WebSocket endpoints (the
 * /cable socket) on one port, served by okhttp's MockWebServer through a Router. Point the app at
 * it with the system property {@value #APP_URL_PROPERTY} = url().
 *
 * <pre>
 * BackendServer backend = new BackendServer().start();          // a free port
 * System.setProperty(BackendServer.APP_URL_PROPERTY, backend.url());
 * ...
 * backend.store().userByEmail("a@b.example");                   // assertions
 * backend.shutdown();
 * </pre>
 *
 * Route classes each register their own routes; a new resource needs one line in the
 * constructor. Unknown routes answer 404 {"errors":"Not found"} and are logged to stderr.
 */
public final class BackendServer {

    /** The system property the app reads its backend address from. */
    public static final String APP_URL_PROPERTY = "streamy.backend.url";

    /** Kept so the level set below is not lost when the logger is collected. */
    private static final Logger MOCK_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final Store store = new Store();
    private final Router router = new Router();
    private final MockWebServer server = new MockWebServer();
    private final Set<WebSocket> openSockets = Collections.synchronizedSet(new LinkedHashSet<>());
    private volatile boolean verbose;
    private String url;

    public BackendServer() {
        new AccountRoutes(store).register(router);
        new ReferenceRoutes(store).register(router);
        new UploadRoutes(store).register(router);
        new BlogRoutes(store).register(router);
        new SocialRoutes(store).register(router);
        new ChatRoutes(store).register(router);
        new EventRoutes(store).register(router);
        new VenueRoutes(store).register(router);
        new OrderRoutes(store).register(router);
        new ShippingRoutes(store).register(router);
        new TicketRoutes(store).register(router);
        new StreamRoutes(store).register(router);
        new WowzaRoutes(store).register(router);
        new GraphRoutes(store).register(router);
        new NotificationRoutes(store).register(router);
        new GoogleMapsRoutes(store).register(router);
        new OrganizerRoutes(store).register(router);
        new SalesRoutes(store).register(router);
        new CheckInRoutes(store).register(router);
        new StoryRoutes(store).register(router);
        // Further route classes: new XxxRoutes(store).register(router);

        MOCK_SERVER_LOG.setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return BackendServer.this.dispatch(request);
            }
        });
    }

    /** Starts on a free port of 127.0.0.1. */
    public BackendServer start() {
        return start(0);
    }

    public BackendServer start(int port) {
        try {
            return start(InetAddress.getByName("127.0.0.1"), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts on the given address (e.g. 0.0.0.0 to be reachable from a device) and port. */
    public BackendServer start(InetAddress address, int port) throws IOException {
        server.start(address, port);
        String host = address.isAnyLocalAddress() ? "127.0.0.1" : address.getHostAddress();
        url = "http://" + host + ":" + server.getPort() + "/";
        store.setBaseUrl(url);
        return this;
    }

    /** The base URL with a trailing slash, e.g. "http://127.0.0.1:40123/". */
    public String url() {
        if (url == null) throw new IllegalStateException("The backend is not started");
        return url;
    }

    public int port() {
        return server.getPort();
    }

    public Store store() {
        return store;
    }

    /** The routes, for adding more (e.g. from a test). */
    public Router router() {
        return router;
    }

    /** Logs every request and its status to stderr, not only the unknown ones. */
    public BackendServer setVerbose(boolean verbose) {
        this.verbose = verbose;
        return this;
    }

    /**
     * Closes open sockets (1001) and stops the server. A connection that does not finish within
     * MockWebServer's grace period is reported on stderr rather than thrown.
     */
    public void shutdown() {
        for (WebSocket socket : new ArrayList<>(openSockets)) {
            socket.close(1001, "Server shutting down");
        }
        try {
            server.shutdown();
        } catch (IOException e) {
            System.err.println("[backend] shutdown: " + e.getMessage());
        }
    }

    /**
     * Wraps a route's listener: tracks the socket for shutdown and answers the client's close
     * frame, which MockWebServer needs before it lets the connection go.
     */
    private final class TrackedListener extends WebSocketListener {
        private final WebSocketListener delegate;

        TrackedListener(WebSocketListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            openSockets.add(webSocket);
            delegate.onOpen(webSocket, response);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            delegate.onMessage(webSocket, text);
        }

        @Override
        public void onMessage(WebSocket webSocket, okio.ByteString bytes) {
            delegate.onMessage(webSocket, bytes);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            delegate.onClosing(webSocket, code, reason);
            webSocket.close(code, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            openSockets.remove(webSocket);
            delegate.onClosed(webSocket, code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            openSockets.remove(webSocket);
            delegate.onFailure(webSocket, t, response);
        }
    }

    private MockResponse dispatch(RecordedRequest raw) {
        ApiRequest request;
        try {
            request = new ApiRequest(store, raw);
        } catch (RuntimeException e) {
            return ApiResponse.error(400, "Bad request").toMockResponse();
        }
        boolean upgrade = "websocket".equalsIgnoreCase(raw.getHeader("Upgrade"));
        Router.Match match = router.find(upgrade ? "WEBSOCKET" : raw.getMethod(), request.segments());
        if (match == null) {
            System.err.println("[backend] no route: " + raw.getMethod() + " " + raw.getPath()
                    + (upgrade ? " (websocket)" : ""));
            return ApiResponse.error(404, "Not found").toMockResponse();
        }
        request.setPathParams(match.params);
        ApiResponse response;
        try {
            synchronized (store) {
                if (match.socketHandler != null) {
                    WebSocketListener listener = match.socketHandler.open(request);
                    if (verbose) System.err.println("[backend] websocket " + raw.getPath());
                    return new MockResponse().withWebSocketUpgrade(new TrackedListener(listener));
                }
                response = match.handler.handle(request);
            }
        } catch (ApiException e) {
            response = ApiResponse.error(e.status, e.getMessage());
        } catch (Exception e) {
            System.err.println("[backend] failure in " + raw.getMethod() + " " + raw.getPath());
            e.printStackTrace();
            response = ApiResponse.error(500, "Internal server error");
        }
        if (verbose) {
            System.err.println("[backend] " + raw.getMethod() + " " + raw.getPath() + " -> " + response.status());
        }
        return response.toMockResponse();
    }
}
