// Stand-in for the app's backend (the real one is not served here): one HTTP reply.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * A status, headers and either a JSON body or raw bytes.
 */
public final class ApiResponse {

    private final int status;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private JsonElement json;
    private byte[] bytes;
    private String contentType;

    private ApiResponse(int status) {
        this.status = status;
    }

    public static ApiResponse ok(JsonElement body) {
        return json(200, body);
    }

    public static ApiResponse json(int status, JsonElement body) {
        ApiResponse response = new ApiResponse(status);
        response.json = body;
        return response;
    }

    /**
     * The error shape the app parses: {"errors": "<text>"}.
     */
    public static ApiResponse error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("errors", message);
        return json(status, body);
    }

    public static ApiResponse bytes(String contentType, byte[] data) {
        ApiResponse response = new ApiResponse(200);
        response.contentType = contentType;
        response.bytes = data;
        return response;
    }

    public ApiResponse header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public int status() {
        return status;
    }

    public JsonElement jsonBody() {
        return json;
    }

    MockResponse toMockResponse() {
        MockResponse response = new MockResponse().setStatus("HTTP/1.1 " + status + " " + reason(status));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            response.setHeader(header.getKey(), header.getValue());
        }
        if (bytes != null) {
            response.setHeader("Content-Type", contentType);
            response.setBody(new Buffer().write(bytes));
        } else {
            response.setHeader("Content-Type", "application/json; charset=utf-8");
            response.setBody(json == null ? "{}" : json.toString());
        }
        return response;
    }

    /** The standard reason phrase, as real servers send it (a client may read it). */
    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 201: return "Created";
            case 204: return "No Content";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 409: return "Conflict";
            case 422: return "Unprocessable Entity";
            case 500: return "Internal Server Error";
            default: return status < 400 ? "OK" : status < 500 ? "Client Error" : "Server Error";
        }
    }
}
