// Stand-in for the app's backend (the real one is not served here): the in-memory data.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the server knows, in memory: accounts, sign-in sessions, id sequences, generic
 * JSON tables for other resources, uploaded files and the seeded reference data (countries,
 * cities, districts, categories).
 *
 * Requests are served one at a time under this object's lock, so handlers may use several
 * methods in a row safely. Code outside a request (tests, sockets) that reads or changes the
 * live maps or Account fields should do so inside synchronized (store) { ... }.
 */
public final class Store {

    /** Adds keys to the user JSON; lets other route classes fill counts or lists they own. */
    public interface UserDecorator {
        void decorate(Account user, ApiRequest request, JsonObject json);
    }

    /** The auth headers issued at sign-in; Client identifies the session. */
    public static final class Session {
        public final int userId;
        public final String client;
        public final String accessToken;
        /** Seconds since the epoch. */
        public final long expiry;

        Session(int userId, String client, String accessToken, long expiry) {
            this.userId = userId;
            this.client = client;
            this.accessToken = accessToken;
            this.expiry = expiry;
        }
    }

    /** An uploaded file served back under its path. */
    public static final class Upload {
        public final String path;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Upload(String path, String fileName, String contentType, byte[] data) {
            this.path = path;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public static final String TOKEN_TYPE = "Bearer";
    public static final long SESSION_SECONDS = 14L * 24 * 3600;
    public static final int HEART_BEAT_INTERVAL = 30;
    static final String REFERENCE_RESOURCE = "/stubs/backend/reference_data.json";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<Integer, Account> users = new LinkedHashMap<>();
    private final Map<String, Integer> socialIdentities = new HashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, String> resetTokens = new LinkedHashMap<>();
    private final Map<String, Long> sequences = new HashMap<>();
    private final Map<String, Map<Long, JsonObject>> tables = new HashMap<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final List<UserDecorator> userDecorators = new ArrayList<>();
    private final JsonObject reference;
    private volatile String baseUrl = "http://127.0.0.1/";
    private boolean requireConfirmation;
    private String lastDeviceToken;

    public Store() {
        reference = loadReference();
    }

    // ---- ids and generic tables ----

    /** The next id of a named sequence, starting at 1. */
    public synchronized long nextId(String sequence) {
        long next = sequences.getOrDefault(sequence, 0L) + 1;
        sequences.put(sequence, next);
        return next;
    }

    /**
     * A named table of JSON records by id, created on first use (insertion order kept). The map
     * is live: use it under the store's lock.
     */
    public synchronized Map<Long, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, key -> new LinkedHashMap<>());
    }

    // ---- accounts ----

    public synchronized Account createAccount(String email) {
        Account account = new Account((int) nextId("users"));
        account.email = email;
        account.uid = email;
        users.put(account.id, account);
        return account;
    }

    public synchronized Account user(int id) {
        return users.get(id);
    }

    public synchronized Account userByEmail(String email) {
        if (email == null) return null;
        String wanted = email.trim().toLowerCase();
        for (Account account : users.values()) {
            if (wanted.equals(account.email)) return account;
        }
        return null;
    }

    public synchronized List<Account> users() {
        return new ArrayList<>(users.values());
    }

    /** The account a social identity ("facebook" + token text) signed into before, if any. */
    public synchronized Account userBySocial(String provider, String identity) {
        Integer id = socialIdentities.get(provider + "\n" + identity);
        return id == null ? null : users.get(id);
    }

    public synchronized void linkSocial(String provider, String identity, Account account) {
        socialIdentities.put(provider + "\n" + identity, account.id);
    }

    // ---- sessions ----

    public synchronized Session openSession(Account account) {
        Session session = new Session(account.id, randomToken(16), randomToken(16),
                System.currentTimeMillis() / 1000 + SESSION_SECONDS);
        sessions.put(session.client, session);
        return session;
    }

    /** The account whose live session matches all three header values, else null. */
    public synchronized Account authenticate(String uid, String client, String accessToken) {
        if (uid == null || client == null || accessToken == null) return null;
        Session session = sessions.get(client);
        if (session == null || !session.accessToken.equals(accessToken)
                || session.expiry < System.currentTimeMillis() / 1000) {
            return null;
        }
        Account account = users.get(session.userId);
        return account != null && uid.equals(account.uid) ? account : null;
    }

    public synchronized Session session(String client) {
        return client == null ? null : sessions.get(client);
    }

    public synchronized boolean closeSession(String client) {
        return client != null && sessions.remove(client) != null;
    }

    public synchronized List<Session> sessionsOf(int userId) {
        List<Session> result = new ArrayList<>();
        for (Session session : sessions.values()) {
            if (session.userId == userId) result.add(session);
        }
        return result;
    }

    // ---- password reset ----

    public synchronized String createResetToken(String email) {
        String token = randomToken(12);
        resetTokens.put(token, email);
        return token;
    }

    /** The e-mail a reset token was issued for, removing the token; null when unknown. */
    public synchronized String consumeResetToken(String token) {
        return token == null ? null : resetTokens.remove(token);
    }

    /** The last reset token issued for an e-mail (what the reset mail would carry), or null. */
    public synchronized String lastResetToken(String email) {
        String found = null;
        for (Map.Entry<String, String> entry : resetTokens.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(email)) found = entry.getKey();
        }
        return found;
    }

    // ---- e-mail confirmation (off unless a test turns it on) ----

    public synchronized boolean requireConfirmation() {
        return requireConfirmation;
    }

    /** When on, new e-mail accounts must be confirmed before they can sign in (403 until then). */
    public synchronized void setRequireConfirmation(boolean require) {
        requireConfirmation = require;
    }

    public synchronized boolean confirmEmail(String email) {
        Account account = userByEmail(email);
        if (account == null) return false;
        account.confirmed = true;
        return true;
    }

    // ---- device tokens ----

    /** Stores an FCM token for the account and device; a token moves off any other account. */
    public synchronized void registerDeviceToken(Account account, String uuid, String token, String type) {
        for (Account other : users.values()) {
            other.deviceTokens.values().removeIf(token::equals);
        }
        account.deviceTokens.put(uuid == null ? "" : uuid, token);
        account.lastDeviceToken = token;
        account.lastDeviceType = type;
        lastDeviceToken = token;
    }

    /** The FCM token stored last by any account, or null. */
    public synchronized String lastDeviceToken() {
        return lastDeviceToken;
    }

    // ---- uploads ----

    /** Keeps the bytes and returns their server path, e.g. "uploads/4/avatar.jpg". */
    public synchronized String saveUpload(String fileName, String contentType, byte[] data) {
        String name = fileName == null || fileName.trim().isEmpty()
                ? "file" : fileName.trim().replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "uploads/" + nextId("uploads") + "/" + name;
        uploads.put(path, new Upload(path, name, contentType == null ? "application/octet-stream" : contentType, data));
        return path;
    }

    public synchronized Upload upload(String path) {
        return uploads.get(path);
    }

    public synchronized void deleteUpload(String path) {
        if (path != null) uploads.remove(path);
    }

    // ---- rendering ----

    public String baseUrl() {
        return baseUrl;
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** A stored path as a full URL for the client of this request; null stays null. */
    public static String absoluteUrl(String path, ApiRequest request) {
        if (path == null) return null;
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return request.baseUrl() + path;
    }

    public synchronized void addUserDecorator(UserDecorator decorator) {
        userDecorators.add(decorator);
    }

    /**
     * The user as the app's User model reads it. Without privateFields (someone else's public
     * profile, user lists) e-mail, phone, birthday and address are null.
     */
    public synchronized JsonObject userJson(Account user, ApiRequest request, boolean privateFields) {
        Account viewer = request.currentUser();
        String picture = absoluteUrl(user.profilePicture, request);
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("email", privateFields ? user.email : null);
        json.addProperty("first_name", user.firstName);
        json.addProperty("last_name", user.lastName);
        json.addProperty("full_name", user.fullName());
        json.addProperty("profile_picture", picture);
        json.addProperty("avatar", picture);
        json.addProperty("about", user.about);
        json.addProperty("address", privateFields ? user.address : null);
        json.addProperty("street", privateFields ? user.street : null);
        json.addProperty("birthday", privateFields ? user.birthday : null);
        json.addProperty("gender", user.gender);
        json.addProperty("phone_number", privateFields ? user.phoneNumber : null);
        json.addProperty("country_id", user.countryId);
        json.addProperty("provider", user.provider);
        json.addProperty("user_type", user.userType);
        json.addProperty("messaging_server_url", request.baseUrl().replaceFirst("^http", "ws") + "cable");
        json.addProperty("heart_beat_interval", HEART_BEAT_INTERVAL);
        json.addProperty("has_venue", user.hasVenue);
        json.addProperty("has_organizer", user.hasOrganizer);
        json.addProperty("has_passcode", user.hasPasscode);
        json.addProperty("venue_id", user.venueId);
        json.addProperty("organizer_id", user.organizerId);
        json.addProperty("is_blocked", user.blocked);
        json.addProperty("followed", viewer != null && user.followers.contains(viewer.id));
        json.add("conversation_id", JsonNull.INSTANCE);
        json.addProperty("followers", user.followers.size());
        json.addProperty("following", user.following.size());
        json.addProperty("total_joined", 0);
        json.add("event_joined", new JsonArray());
        json.add("event_favorited", new JsonArray());
        for (UserDecorator decorator : userDecorators) {
            decorator.decorate(user, request, json);
        }
        return json;
    }

    // ---- reference data ----

    /** The seeded reference data as loaded (countries, cities, districts, categories). */
    public JsonObject reference() {
        return reference;
    }

    public JsonArray countries() {
        return reference.getAsJsonArray("countries");
    }

    public JsonArray cities() {
        return reference.getAsJsonArray("cities");
    }

    public JsonArray districts() {
        return reference.getAsJsonArray("districts");
    }

    public JsonArray categories() {
        return reference.getAsJsonArray("categories");
    }

    /** A country by id ("2") or code ("AE", any case); null when unknown. */
    public JsonObject country(String idOrCode) {
        return find(countries(), idOrCode);
    }

    /** A city by id ("22") or code ("ABUDHABI"); null when unknown. */
    public JsonObject city(String idOrCode) {
        return find(cities(), idOrCode);
    }

    public JsonObject district(String idOrCode) {
        return find(districts(), idOrCode);
    }

    public JsonObject category(String id) {
        return find(categories(), id);
    }

    private static JsonObject find(JsonArray items, String idOrCode) {
        if (idOrCode == null) return null;
        String wanted = idOrCode.trim();
        for (Iterator<JsonElement> it = items.iterator(); it.hasNext(); ) {
            JsonObject item = it.next().getAsJsonObject();
            if (item.get("id").getAsString().equals(wanted)
                    || (item.has("code") && item.get("code").getAsString().equalsIgnoreCase(wanted))) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject loadReference() {
        try (InputStream in = openReference();
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the backend reference data", e);
        }
    }

    /**
     * From the class path (stubs/backend/resources as a test resource root), else from the
     * source tree when run from the project folder.
     */
    private static InputStream openReference() throws IOException {
        InputStream in = Store.class.getResourceAsStream(REFERENCE_RESOURCE);
        if (in != null) return in;
        File file = new File("stubs/backend/resources" + REFERENCE_RESOURCE);
        if (file.isFile()) return new FileInputStream(file);
        throw new IOException(REFERENCE_RESOURCE + " is neither on the class path nor at " + file.getAbsolutePath());
    }

    public static String sha256Hex(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomToken(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }
}
