// Stand-in for the app's backend (the real one is not served here): the user's notifications.
package stubs.backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's notifications (the app's MyNotification), made from what happens to the
 * user, each once: someone follows them ("User", opens the follower's profile), someone likes an
 * event of their organizer ("Event"), and an event they liked goes live ("Event", opens it with
 * the stream). They are brought up to date on every call here; a deleted one is kept as deleted
 * so that it does not come back. Table "notifications": {id, recipient_id, key (what made it,
 * e.g. "follow:4"), noti_object_name, user_id, user_name, event_id, event_name, organizer_name,
 * venue_id, venue_name, title, content, logo_url, created_at (epoch ms), is_read, deleted}.
 *
 * <pre>
 * GET    api/v3/notifications                          getMyListNotification(page, per_page), the
 *                                                      latest first -> MyNotificationResponse
 * POST   api/v3/notifications/read?id=                 readNotification
 * POST   api/v3/notifications/read_notifications       readAllNotification
 * DELETE api/v3/notifications/delete_notifications     deleteAllNotification
 * </pre>
 */
public final class NotificationRoutes {

    public static final String NOTIFICATIONS = "notifications";

    private static final String[] KEYS = {"id", "noti_object_name", "user_id", "user_name", "event_id", "event_name",
            "organizer_name", "venue_id", "venue_name", "title", "content", "is_read"};

    private final Store store;

    public NotificationRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/v3/notifications", this::list);
        router.post("api/v3/notifications/read", this::read);
        router.post("api/v3/notifications/read_notifications", this::readAll);
        router.delete("api/v3/notifications/delete_notifications", this::deleteAll);
    }

    private ApiResponse list(ApiRequest request) {
        Account user = request.requireUser();
        List<JsonObject> rows = own(user);
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("created_at").getAsLong())
                .thenComparing(row -> row.get("id").getAsLong()).reversed());
        int unread = 0;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : rows) {
            if (!row.get("is_read").getAsBoolean()) unread++;
            JsonObject item = new JsonObject();
            for (String key : KEYS) item.add(key, row.get(key));
            item.addProperty("logo_url", Store.absoluteUrl(EventData.str(row, "logo_url"), request));
            // "yyyy-MM-dd HH:mm:ss", as the list parses it.
            item.addProperty("created_at", EventData.LOCAL.format(
                    Instant.ofEpochMilli(row.get("created_at").getAsLong()).atOffset(ZoneOffset.UTC)));
            items.add(item);
        }
        JsonObject body = EventData.page(items, NOTIFICATIONS, request, 10);
        body.addProperty("total_unread", unread);
        return ApiResponse.ok(body);
    }

    private ApiResponse read(ApiRequest request) {
        Account user = request.requireUser();
        String id = request.requireParam("id");
        for (JsonObject row : own(user)) {
            if (row.get("id").getAsString().equals(id)) {
                row.addProperty("is_read", true);
                return done("Notification read");
            }
        }
        throw ApiException.notFound("Notification not found");
    }

    private ApiResponse readAll(ApiRequest request) {
        for (JsonObject row : own(request.requireUser())) row.addProperty("is_read", true);
        return done("Notifications read");
    }

    private ApiResponse deleteAll(ApiRequest request) {
        for (JsonObject row : own(request.requireUser())) row.addProperty("deleted", true);
        return done("Notifications deleted");
    }

    /** The user's notifications not deleted, after adding those of what happened since. */
    private List<JsonObject> own(Account user) {
        Map<Long, JsonObject> table = store.table(NOTIFICATIONS);
        for (int followerId : new ArrayList<>(user.followers)) {
            Account follower = store.user(followerId);
            if (follower == null) continue;
            JsonObject row = create(user, "follow:" + followerId, "User", follower);
            if (row != null) row.addProperty("content", follower.fullName() + " started following you");
        }
        for (JsonObject like : new ArrayList<>(store.table(EventData.EVENT_FAVORITES).values())) {
            JsonObject event = EventData.event(store, like.get("event_id").getAsLong());
            Account fan = store.user(like.get("user_id").getAsInt());
            if (event == null || fan == null || fan.id == user.id) continue;
            if (EventData.ownedBy(event, user)) {
                JsonObject row = create(user, "like:" + like.get("id").getAsLong(), "Event", fan);
                if (row != null) {
                    about(row, event);
                    row.addProperty("content", fan.fullName() + " liked your event " + event.get("name").getAsString());
                }
            }
        }
        for (JsonObject like : new ArrayList<>(store.table(EventData.EVENT_FAVORITES).values())) {
            JsonObject event = EventData.event(store, like.get("event_id").getAsLong());
            if (event == null || like.get("user_id").getAsInt() != user.id
                    || !EventData.LIVE.equals(EventData.effectiveStatus(store, event, Instant.now()))) {
                continue;
            }
            JsonObject row = create(user, "live:" + event.get("id").getAsLong(), "Event", null);
            if (row != null) {
                about(row, event);
                row.addProperty("content", event.get("name").getAsString() + " is live now");
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table.values()) {
            if (row.get("recipient_id").getAsInt() == user.id && !row.get("deleted").getAsBoolean()) rows.add(row);
        }
        return rows;
    }

    /** A new notification for what the key names, or null when the user already had one. */
    private JsonObject create(Account user, String key, String kind, Account actor) {
        Map<Long, JsonObject> table = store.table(NOTIFICATIONS);
        for (JsonObject row : table.values()) {
            if (row.get("recipient_id").getAsInt() == user.id && row.get("key").getAsString().equals(key)) return null;
        }
        long id = store.nextId(NOTIFICATIONS);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("recipient_id", user.id);
        row.addProperty("key", key);
        row.addProperty("noti_object_name", kind);
        row.addProperty("user_id", actor == null ? 0 : actor.id);
        row.addProperty("user_name", actor == null ? null : actor.fullName());
        row.addProperty("event_id", 0);
        row.addProperty("event_name", (String) null);
        row.addProperty("organizer_name", (String) null);
        row.addProperty("venue_id", 0);
        row.addProperty("venue_name", (String) null);
        row.addProperty("title", kind);
        row.addProperty("logo_url", actor == null ? null : actor.profilePicture);
        row.addProperty("created_at", System.currentTimeMillis());
        row.addProperty("is_read", false);
        row.addProperty("deleted", false);
        table.put(id, row);
        return row;
    }

    private void about(JsonObject row, JsonObject event) {
        JsonObject organizer = EventData.organizer(store, event.get("organizer_id").getAsLong());
        String organizerName = organizer == null ? null : EventData.str(organizer, "name");
        row.addProperty("event_id", event.get("id").getAsLong());
        row.addProperty("event_name", event.get("name").getAsString());
        row.addProperty("organizer_name", organizerName);
        row.addProperty("venue_id", event.get("organizer_id").getAsLong());
        row.addProperty("venue_name", organizerName);
        if (row.get("logo_url").isJsonNull()) row.addProperty("logo_url", EventData.str(event, "photo"));
    }

    private static ApiResponse done(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("message", message);
        return ApiResponse.ok(body);
    }
}
