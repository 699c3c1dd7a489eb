// Stand-in for the app's backend (the real one is not served here): one incoming request.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The parsed request a handler sees: method, decoded path segments, {name} captures, query,
 * headers and the body read as JSON, form fields or multipart parts. Parameters are looked up
 * Rails-style across path, query, form and top-level JSON keys.
 */
public final class ApiRequest {

    /** One part of a multipart/form-data body. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private final Store store;
    private final RecordedRequest raw;
    private final HttpUrl url;
    private final List<String> segments;
    private final byte[] body;
    private Map<String, String> pathParams = Collections.emptyMap();
    private JsonObject json;
    private Map<String, String> form;
    private List<Part> parts;
    private Account currentUser;
    private boolean userResolved;

    ApiRequest(Store store, RecordedRequest raw) {
        this.store = store;
        this.raw = raw;
        this.url = HttpUrl.parse("http://localhost" + raw.getPath());
        List<String> list = new ArrayList<>();
        if (url != null) {
            for (String segment : url.pathSegments()) {
                // Retrofit keeps stray spaces (the facebook path ends in one); they are not part
                // of the route.
                String trimmed = segment.trim();
                if (!trimmed.isEmpty()) list.add(trimmed);
            }
        }
        this.segments = Collections.unmodifiableList(list);
        this.body = raw.getBody().readByteArray();
    }

    public Store store() {
        return store;
    }

    public String method() {
        return raw.getMethod();
    }

    /** The path without query and without the leading slash, e.g. "api/v3/auth/sign_in". */
    public String path() {
        return String.join("/", segments);
    }

    List<String> segments() {
        return segments;
    }

    void setPathParams(Map<String, String> params) {
        this.pathParams = params;
    }

    public String header(String name) {
        return raw.getHeader(name);
    }

    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /** A numeric {name} capture; anything else is a 404 like an unknown record. */
    public long pathLong(String name) {
        try {
            return Long.parseLong(pathParams.get(name));
        } catch (RuntimeException e) {
            throw ApiException.notFound("Not found");
        }
    }

    public String query(String name) {
        return url == null ? null : url.queryParameter(name);
    }

    /**
     * The base URL as the client addressed this server (from the Host header), so links handed
     * out (uploads, the socket) are reachable by that client.
     */
    public String baseUrl() {
        String host = header("Host");
        return host == null || host.isEmpty() ? store.baseUrl() : "http://" + host + "/";
    }

    public byte[] body() {
        return body;
    }

    private String contentType() {
        String type = header("Content-Type");
        return type == null ? "" : type.toLowerCase();
    }

    /** The body as a JSON object ({} when empty or not JSON); malformed JSON is a 400. */
    public JsonObject json() {
        if (json == null) {
            json = new JsonObject();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    json = new JsonParser().parse(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw ApiException.badRequest("Malformed JSON body");
                }
            }
        }
        return json;
    }

    /** The url-encoded form fields of the body (empty for other bodies). */
    public Map<String, String> form() {
        if (form == null) {
            form = new LinkedHashMap<>();
            if (contentType().startsWith("application/x-www-form-urlencoded")) {
                HttpUrl parsed = HttpUrl.parse("http://localhost/?" + new String(body, StandardCharsets.UTF_8));
                if (parsed != null) {
                    for (String name : parsed.queryParameterNames()) {
                        form.put(name, parsed.queryParameter(name));
                    }
                }
            }
        }
        return form;
    }

    /**
     * A parameter from the path, the query, the form body, the text parts of a multipart body or
     * a top-level JSON key, in that order; null when absent or JSON null.
     */
    public String param(String name) {
        if (pathParams.containsKey(name)) return pathParams.get(name);
        String value = query(name);
        if (value != null) return value;
        if (form().containsKey(name)) return form().get(name);
        Part part = part(name);
        if (part != null && part.fileName == null) return part.text();
        JsonElement element = json().get(name);
        if (element == null || element.isJsonNull()) return null;
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /** A parameter that must be present and not blank, else a 400. */
    public String requireParam(String name) {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            throw ApiException.badRequest("param is missing or the value is empty: " + name);
        }
        return value.trim();
    }

    /** The parts of a multipart/form-data body (empty for other bodies). */
    public List<Part> parts() {
        if (parts == null) {
            parts = contentType().startsWith("multipart/") ? parseMultipart() : new ArrayList<>();
        }
        return parts;
    }

    public Part part(String name) {
        for (Part part : parts()) {
            if (name.equals(part.name)) return part;
        }
        return null;
    }

    /**
     * The account the auth headers (Access-Token, Client, Uid) belong to, or null when they are
     * missing, unknown or expired.
     */
    public Account currentUser() {
        if (!userResolved) {
            currentUser = store.authenticate(header("Uid"), header("Client"), header("Access-Token"));
            userResolved = true;
        }
        return currentUser;
    }

    /** The signed-in account, else a 401. */
    public Account requireUser() {
        Account user = currentUser();
        if (user == null) {
            throw ApiException.unauthorized("You need to sign in or sign up before continuing.");
        }
        return user;
    }

    private List<Part> parseMultipart() {
        String boundary = null;
        for (String piece : header("Content-Type").split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                boundary = piece.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) throw ApiException.badRequest("Multipart body without boundary");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> result = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length;
            // "--" right after the delimiter closes the body.
            if (headerStart + 1 < body.length && body[headerStart] == '-' && body[headerStart + 1] == '-') break;
            headerStart += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerStart);
            if (headerEnd < 0 || next < 0) throw ApiException.badRequest("Malformed multipart body");
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = null;
            String fileName = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            result.add(new Part(name, fileName, type, data));
            start = next;
        }
        return result;
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
