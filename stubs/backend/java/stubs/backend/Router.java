// Stand-in for the app's backend (the real one is not served here): method + path -> handler.
package stubs.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.WebSocketListener;

/**
 * Routes are written like the app's Retrofit paths without the leading slash, e.g.
 * "api/v3/users/{id}/followers" or "api/v3/organizers/{id}.json"; a {name} matches within one
 * segment. The query string (the app always adds locale) plays no part in routing. When several
 * routes match, the one with the fewest captures wins, so "organizers/my_events" beats
 * "organizers/{id}".
 */
public final class Router {

    public interface Handler {
        ApiResponse handle(ApiRequest request) throws Exception;
    }

    /** Answers a WebSocket upgrade with the listener that serves the socket. */
    public interface SocketHandler {
        WebSocketListener open(ApiRequest request);
    }

    static final class Match {
        final Handler handler;
        final SocketHandler socketHandler;
        final Map<String, String> params;

        Match(Handler handler, SocketHandler socketHandler, Map<String, String> params) {
            this.handler = handler;
            this.socketHandler = socketHandler;
            this.params = params;
        }
    }

    private static final class Route {
        final String method;
        final String pattern;
        final List<Pattern> segments = new ArrayList<>();
        final List<List<String>> names = new ArrayList<>();
        final int captures;
        final Handler handler;
        final SocketHandler socketHandler;

        Route(String method, String pattern, Handler handler, SocketHandler socketHandler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
            this.socketHandler = socketHandler;
            int count = 0;
            Matcher capture = Pattern.compile("\\{([^}]+)}").matcher("");
            for (String segment : pattern.split("/")) {
                if (segment.isEmpty()) continue;
                StringBuilder regex = new StringBuilder();
                List<String> segmentNames = new ArrayList<>();
                capture.reset(segment);
                int last = 0;
                while (capture.find()) {
                    regex.append(Pattern.quote(segment.substring(last, capture.start()))).append("(.+?)");
                    segmentNames.add(capture.group(1));
                    last = capture.end();
                    count++;
                }
                regex.append(Pattern.quote(segment.substring(last)));
                segments.add(Pattern.compile(regex.toString()));
                names.add(segmentNames);
            }
            this.captures = count;
        }

        Map<String, String> match(List<String> path) {
            if (path.size() != segments.size()) return null;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < path.size(); i++) {
                Matcher matcher = segments.get(i).matcher(path.get(i));
                if (!matcher.matches()) return null;
                for (int g = 0; g < names.get(i).size(); g++) {
                    params.put(names.get(i).get(g), matcher.group(g + 1));
                }
            }
            return params;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Router get(String pattern, Handler handler) {
        return add("GET", pattern, handler);
    }

    public Router post(String pattern, Handler handler) {
        return add("POST", pattern, handler);
    }

    public Router put(String pattern, Handler handler) {
        return add("PUT", pattern, handler);
    }

    public Router patch(String pattern, Handler handler) {
        return add("PATCH", pattern, handler);
    }

    public Router delete(String pattern, Handler handler) {
        return add("DELETE", pattern, handler);
    }

    public synchronized Router add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler, null));
        return this;
    }

    /** A WebSocket endpoint (the upgrade arrives as a GET). */
    public synchronized Router socket(String pattern, SocketHandler handler) {
        routes.add(new Route("WEBSOCKET", pattern, null, handler));
        return this;
    }

    synchronized Match find(String method, List<String> path) {
        Route best = null;
        Map<String, String> bestParams = null;
        for (Route route : routes) {
            if (!route.method.equals(method)) continue;
            Map<String, String> params = route.match(path);
            if (params != null && (best == null || route.captures < best.captures)) {
                best = route;
                bestParams = params;
            }
        }
        if (best == null) return null;
        return new Match(best.handler, best.socketHandler, Collections.unmodifiableMap(bestParams));
    }

    /** "GET api/v3/auth/sign_in"-style lines, for logs and the console. */
    public synchronized List<String> describe() {
        List<String> lines = new ArrayList<>();
        for (Route route : routes) lines.add(route.method + " " + route.pattern);
        return lines;
    }
}
