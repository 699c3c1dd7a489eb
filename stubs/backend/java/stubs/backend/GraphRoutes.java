// Stand-in for Facebook's Graph API (not served here): the live videos the app creates and ends.
package stubs.backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okhttp3.HttpUrl;

/**
 * The live-video part of the Graph API under graph/{version}/ (https://graph.facebook.com/v3.x/...
 * as the Facebook SDK's GraphRequest builds it; a test routes those URLs here). Parameters come
 * in the query or in the body the SDK sends (url-encoded, gzip-compressed, or multipart). Every
 * call needs an access_token; errors answer Graph's {"error": {message, type, code}} with 400.
 *
 * <pre>
 * POST graph/{version}/{node}/live_videos      -> {"id", "stream_url", "secure_stream_url"}: a live
 *                                              video of the user or page {node}, status "LIVE"
 * POST graph/{version}/{id}?end_live_video=true -> {"id"}: the live video ends, status "VOD"
 * GET  graph/{version}/{id}?fields=a,b          -> {"id", a, b} of id, status, description,
 *                                              live_views, permalink_url, stream_url
 * </pre>
 *
 * There is no encoder on the other side here, so a video counts as "LIVE" from its creation, and
 * no one watches it (live_views 0). Table "facebook_live_videos" {id (text), owner (node id),
 * status, description, live_views, stream_url, secure_stream_url, permalink_url, creation_time}.
 */
public final class GraphRoutes {

    static final String VIDEOS = "facebook_live_videos";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;

    public GraphRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.post("graph/{version}/{node}/live_videos", this::create);
        router.post("graph/{version}/{id}", this::update);
        router.get("graph/{version}/{id}", this::show);
    }

    private ApiResponse create(ApiRequest request) {
        Map<String, String> params = params(request);
        if (params.get("access_token") == null) return noToken();
        String node = request.pathParam("node");
        long id;
        do {
            id = 1_000_000_000_000L + (RANDOM.nextLong() & Long.MAX_VALUE) % 9_000_000_000_000L;
        } while (find(String.valueOf(id)) != null);
        String key = Store.randomToken(12);
        JsonObject video = new JsonObject();
        video.addProperty("id", String.valueOf(id));
        video.addProperty("owner", node);
        video.addProperty("status", "LIVE");
        video.addProperty("description", params.get("description"));
        video.addProperty("live_views", 0);
        video.addProperty("stream_url", "rtmp://live-api.facebook.com:80/rtmp/" + id + "?s_ps=1&a=" + key);
        video.addProperty("secure_stream_url", "rtmps://live-api-s.facebook.com:443/rtmp/" + id + "?s_ps=1&a=" + key);
        video.addProperty("permalink_url", "https://www.facebook.com/" + node + "/videos/" + id + "/");
        video.addProperty("creation_time", Instant.now().toString());
        store.table(VIDEOS).put(store.nextId(VIDEOS), video);
        JsonObject body = new JsonObject();
        body.addProperty("id", String.valueOf(id));
        body.addProperty("stream_url", video.get("stream_url").getAsString());
        body.addProperty("secure_stream_url", video.get("secure_stream_url").getAsString());
        return ApiResponse.ok(body);
    }

    private ApiResponse update(ApiRequest request) {
        Map<String, String> params = params(request);
        if (params.get("access_token") == null) return noToken();
        JsonObject video = find(request.pathParam("id"));
        if (video == null) return unknownObject(request.pathParam("id"), "post");
        if (!EventData.isTrue(params.get("end_live_video"))) {
            return error("(#100) Unsupported post request.", "GraphMethodException", 100);
        }
        if (!"LIVE".equals(video.get("status").getAsString())) {
            return error("(#100) The live video is not live.", "OAuthException", 100);
        }
        video.addProperty("status", "VOD");
        JsonObject body = new JsonObject();
        body.addProperty("id", video.get("id").getAsString());
        return ApiResponse.ok(body);
    }

    private ApiResponse show(ApiRequest request) {
        Map<String, String> params = params(request);
        if (params.get("access_token") == null) return noToken();
        JsonObject video = find(request.pathParam("id"));
        if (video == null) return unknownObject(request.pathParam("id"), "get");
        JsonObject body = new JsonObject();
        String fields = params.get("fields");
        for (String field : (fields == null ? "id" : fields).split(",")) {
            String name = field.trim();
            if (name.isEmpty()) continue;
            if (!video.has(name) || "owner".equals(name)) {
                return error("(#100) Tried accessing nonexisting field (" + name + ") on node type (LiveVideo)",
                        "OAuthException", 100);
            }
            body.add(name, video.get(name));
        }
        body.addProperty("id", video.get("id").getAsString());
        return ApiResponse.ok(body);
    }

    private JsonObject find(String id) {
        for (JsonObject video : store.table(VIDEOS).values()) {
            if (video.get("id").getAsString().equals(id)) return video;
        }
        return null;
    }

    /** The body's (url-encoded, gzip-compressed or not, or multipart text parts), then the query's. */
    private static Map<String, String> params(ApiRequest request) {
        Map<String, String> params = new LinkedHashMap<>();
        String type = request.header("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            for (ApiRequest.Part part : request.parts()) {
                if (part.fileName == null) params.put(part.name, part.text());
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            String form = new String(body(request), StandardCharsets.UTF_8);
            HttpUrl parsed = HttpUrl.parse("http://localhost/?" + form);
            if (parsed != null) {
                for (String name : parsed.queryParameterNames()) params.put(name, parsed.queryParameter(name));
            }
        }
        for (String name : new String[]{"access_token", "fields", "end_live_video", "description"}) {
            String value = request.query(name);
            if (value != null) params.put(name, value);
        }
        params.values().removeIf(value -> value == null || value.trim().isEmpty());
        return params;
    }

    private static byte[] body(ApiRequest request) {
        if (request.body().length == 0 || !"gzip".equalsIgnoreCase(request.header("Content-Encoding"))) return request.body();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(request.body()))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw ApiException.badRequest("Malformed gzip body");
        }
    }

    private static ApiResponse noToken() {
        return error("An access token is required to request this resource.", "OAuthException", 104);
    }

    private static ApiResponse unknownObject(String id, String method) {
        return error("Unsupported " + method + " request. Object with ID '" + id + "' does not exist, cannot be"
                + " loaded due to missing permissions, or does not support this operation.", "GraphMethodException", 100);
    }

    private static ApiResponse error(String message, String type, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", type);
        error.addProperty("code", code);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return ApiResponse.json(400, body);
    }
}
