// Stand-in for the Wowza Streaming Cloud API (not served here): the live streams the app provisions.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.util.Map;

/**
 * The cloud's REST API v1 under api/v1 (the app's WowzaService follows the backend setting there),
 * with its request and reply shapes. Every call needs the wsc-api-key and wsc-access-key headers
 * (401 otherwise); errors answer {"meta": {status, code, title, message, description, links}}
 * with the status's standard reason phrase (the app tells a 404 by "Not Found").
 *
 * <pre>
 * POST api/v1/live_streams             createStream {"live_stream": {name, broadcast_location,
 *                                      encoder, aspect_ratio_width, aspect_ratio_height, ...}} -> 201
 * GET  api/v1/live_streams/{id}        getStream -> {"live_stream": ...}
 * GET  api/v1/live_streams/{id}/state  getStreamState -> {"live_stream": {"state"}}
 * PUT  api/v1/live_streams/{id}/start  startStream (stopped only, else 422) -> state "starting"
 * PUT  api/v1/live_streams/{id}/stop   stopStream (starting or started only, else 422) -> "stopped"
 * </pre>
 *
 * A new stream is "stopped". Starting provisions it: the first state read after a start still
 * says "starting", the next one "started". The source connection points at this host on the
 * RTMP port 1935 (the GoCoder stand-in does not connect); the playback URL is a path of this
 * host that nothing serves (there is no video here). Table "wowza_live_streams": the stream as
 * answered plus "state_reads" (state reads since the last start).
 */
public final class WowzaRoutes {

    static final String STREAMS = "wowza_live_streams";
    private static final String ID_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;

    public WowzaRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.post("api/v1/live_streams", request -> authorized(request, this::create));
        router.get("api/v1/live_streams/{id}", request -> authorized(request, this::show));
        router.get("api/v1/live_streams/{id}/state", request -> authorized(request, this::state));
        router.put("api/v1/live_streams/{id}/start", request -> authorized(request, this::start));
        router.put("api/v1/live_streams/{id}/stop", request -> authorized(request, this::stop));
    }

    private ApiResponse authorized(ApiRequest request, Router.Handler handler) throws Exception {
        if (blank(request.header("wsc-api-key"))) {
            return error(401, "ERR-401-NoApiKey", "No API Key Error", "No API key sent in header.");
        }
        if (blank(request.header("wsc-access-key"))) {
            return error(401, "ERR-401-NoAccessKey", "No Access Key Error", "No access key sent in header.");
        }
        return handler.handle(request);
    }

    private ApiResponse create(ApiRequest request) {
        JsonElement input = request.json().get("live_stream");
        if (input == null || !input.isJsonObject()) {
            return error(422, "ERR-422-RecordInvalid", "Record Invalid Error", "Live stream must be present.");
        }
        JsonObject fields = input.getAsJsonObject();
        for (String key : new String[]{"name", "broadcast_location", "encoder"}) {
            if (EventData.str(fields, key) == null) {
                return error(422, "ERR-422-RecordInvalid", "Record Invalid Error", key + " can't be blank.");
            }
        }
        if (EventData.number(fields, "aspect_ratio_width", 0) <= 0 || EventData.number(fields, "aspect_ratio_height", 0) <= 0) {
            return error(422, "ERR-422-RecordInvalid", "Record Invalid Error", "Aspect ratio must be greater than 0.");
        }
        String id;
        do {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 8; i++) text.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
            id = text.toString();
        } while (find(id) != null);

        String host = request.header("Host");
        host = blank(host) ? "127.0.0.1" : host.replaceFirst(":\\d+$", "");
        JsonObject stream = fields.deepCopy();
        stream.addProperty("id", id);
        stream.addProperty("state", "stopped");
        stream.addProperty("state_reads", 0);
        String now = Instant.now().toString();
        stream.addProperty("created_at", now);
        stream.addProperty("updated_at", now);
        JsonObject source = new JsonObject();
        source.addProperty("primary_server", host);
        source.addProperty("host_port", 1935);
        source.addProperty("application", "app-" + id);
        source.addProperty("stream_name", id);
        source.addProperty("disable_authentication", EventData.bool(fields, "disable_authentication"));
        stream.add("source_connection_information", source);
        stream.addProperty("player_id", "p" + id);
        String playback = request.baseUrl() + "wowza/hls/" + id + "/playlist.m3u8";
        stream.addProperty("player_hls_playback_url", playback);
        stream.addProperty("hosted_page_url", request.baseUrl() + "wowza/players/" + id);
        JsonObject rtmp = new JsonObject();
        rtmp.addProperty("name", "source");
        rtmp.addProperty("url", "rtmp://" + host + ":1935/app-" + id + "/" + id);
        JsonArray rtmpList = new JsonArray();
        rtmpList.add(rtmp);
        JsonObject direct = new JsonObject();
        direct.add("rtmp", rtmpList);
        stream.add("direct_playback_urls", direct);
        table().put(store.nextId(STREAMS), stream);
        return ApiResponse.json(201, wrap(shown(stream)));
    }

    private ApiResponse show(ApiRequest request) {
        JsonObject stream = find(request.pathParam("id"));
        return stream == null ? notFound() : ApiResponse.ok(wrap(shown(stream)));
    }

    private ApiResponse state(ApiRequest request) {
        JsonObject stream = find(request.pathParam("id"));
        if (stream == null) return notFound();
        if ("starting".equals(stream.get("state").getAsString())) {
            int reads = stream.get("state_reads").getAsInt();
            if (reads > 0) setState(stream, "started");
            stream.addProperty("state_reads", reads + 1);
        }
        return ApiResponse.ok(stateJson(stream));
    }

    private ApiResponse start(ApiRequest request) {
        JsonObject stream = find(request.pathParam("id"));
        if (stream == null) return notFound();
        if (!"stopped".equals(stream.get("state").getAsString())) {
            return error(422, "ERR-422-InvalidInteraction", "Invalid Interaction Error",
                    "Unable to start the live stream: it is " + stream.get("state").getAsString() + ".");
        }
        setState(stream, "starting");
        stream.addProperty("state_reads", 0);
        return ApiResponse.ok(stateJson(stream));
    }

    private ApiResponse stop(ApiRequest request) {
        JsonObject stream = find(request.pathParam("id"));
        if (stream == null) return notFound();
        if ("stopped".equals(stream.get("state").getAsString())) {
            return error(422, "ERR-422-InvalidInteraction", "Invalid Interaction Error",
                    "Unable to stop the live stream: it is stopped.");
        }
        setState(stream, "stopped");
        return ApiResponse.ok(stateJson(stream));
    }

    private Map<Long, JsonObject> table() {
        return store.table(STREAMS);
    }

    private JsonObject find(String id) {
        if (id == null) return null;
        for (JsonObject stream : table().values()) {
            if (stream.get("id").getAsString().equals(id)) return stream;
        }
        return null;
    }

    private static void setState(JsonObject stream, String state) {
        stream.addProperty("state", state);
        stream.addProperty("updated_at", Instant.now().toString());
    }

    private static JsonObject shown(JsonObject stream) {
        JsonObject json = stream.deepCopy();
        json.remove("state_reads");
        return json;
    }

    private static JsonObject stateJson(JsonObject stream) {
        JsonObject state = new JsonObject();
        state.addProperty("state", stream.get("state").getAsString());
        return wrap(state);
    }

    private static JsonObject wrap(JsonObject stream) {
        JsonObject body = new JsonObject();
        body.add("live_stream", stream);
        return body;
    }

    private static ApiResponse notFound() {
        return error(404, "ERR-404-RecordNotFound", "Record Not Found Error", "The requested resource couldn't be found.");
    }

    private static ApiResponse error(int status, String code, String title, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("status", status);
        meta.addProperty("code", code);
        meta.addProperty("title", title);
        meta.addProperty("message", message);
        meta.addProperty("description", "");
        meta.add("links", new JsonArray());
        JsonObject body = new JsonObject();
        body.add("meta", meta);
        return ApiResponse.json(status, body);
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
