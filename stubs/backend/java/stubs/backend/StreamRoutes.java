// Stand-in for the app's backend (the real one is not served here): event streams and live comments.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

/**
 * The stream links an organizer writes into an event record (EventData renders them as stored;
 * the "streaming" search finds events that have one) and the live comments of an event's dates.
 *
 * <pre>
 * PUT  api/v3/events/{id}/streaming   updateWowzaEventInfo {"event": {"wowza_stream_id", "wowza_stream_url"}}
 *                                     (a bare object too): the organizer's Wowza stream; empty
 *                                     values take it off -> {"success", "event"}
 * PUT  api/v3/events/{id}/video       updateEventLink {"video_url"}: the event's Facebook video
 *                                     (facebook_stream_url); empty takes it off -> {"success", "event"}
 * GET  api/v3/performances/{performance_id}/comments   getCommentsLiveStream ?current_page=
 *                                     &total_pages= (the app's name for the page size)
 *                                     -> {"comments": [Comment]}: page 1 is the latest, oldest first
 * WEBSOCKET cable, PerformanceChannel {"performance_id"}: signed-in users who can see the event
 *                                     subscribe; {"content"} (1-200 characters) is kept as a comment,
 *                                     {"emoji"} is not; both go to every subscriber of the date,
 *                                     the sender too, as {"payload": Comment}
 * </pre>
 *
 * Only the organizer of a published or live event sets a link. (The stream screens' status
 * changes, change_status with status_id, are EventRoutes'.) Table "live_comments" {id,
 * performance_id, user_id, content, created_at (ISO)}; a Comment is {id, performance_id, content,
 * emoji, onwer_name, onwer_avatar, created_at} with the app's onwer_ spelling.
 */
public final class StreamRoutes {

    static final String CHANNEL = "PerformanceChannel";
    static final String COMMENTS = "live_comments";
    static final int MAX_COMMENT = 200;
    private static final int DEFAULT_PAGE_SIZE = 50;

    private final Store store;

    public StreamRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.put("api/v3/events/{id}/streaming", this::updateWowza);
        router.put("api/v3/events/{id}/video", this::updateVideo);
        router.get("api/v3/performances/{performance_id}/comments", this::comments);

        Cable cable = Cable.of(store);
        cable.register(router);
        cable.channel(CHANNEL, new Cable.Channel() {
            @Override
            public boolean subscribe(Account user, JsonObject params) {
                return visiblePerformance(Cable.text(params, "performance_id"), user) != null;
            }

            @Override
            public void receive(Account user, JsonObject params, JsonObject data) {
                comment(user, params, data);
            }
        });
    }

    private ApiResponse updateWowza(ApiRequest request) {
        JsonObject body = request.json();
        if (body.has("event") && body.get("event").isJsonObject()) body = body.getAsJsonObject("event");
        String url = EventData.str(body, "wowza_stream_url");
        JsonObject event = ownEvent(request, url != null);
        if (url == null) {
            event.remove("wowza_stream_id");
            event.remove("wowza_stream_url");
        } else {
            event.addProperty("wowza_stream_id", EventData.str(body, "wowza_stream_id"));
            event.addProperty("wowza_stream_url", url);
        }
        return updated(event, request);
    }

    private ApiResponse updateVideo(ApiRequest request) {
        String url = request.param("video_url");
        url = url == null || url.trim().isEmpty() ? null : url.trim();
        JsonObject event = ownEvent(request, url != null);
        if (url == null) {
            event.remove("facebook_stream_url");
        } else {
            event.addProperty("facebook_stream_url", url);
        }
        return updated(event, request);
    }

    private ApiResponse updated(JsonObject event, ApiRequest request) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("event", EventData.eventJson(store, event, request));
        return ApiResponse.ok(body);
    }

    /** The signed-in organizer's event; setting a link needs it published or live. */
    private JsonObject ownEvent(ApiRequest request, boolean setting) {
        Account user = EventRoutes.organizerUser(request);
        JsonObject event = EventData.event(store, request.pathLong("id"));
        if (event == null || !EventData.visibleTo(event, user)) throw ApiException.notFound("Event not found");
        if (!EventData.ownedBy(event, user)) throw new ApiException(403, "This event belongs to another organizer");
        String status = EventData.effectiveStatus(store, event, Instant.now());
        if (setting && !EventData.PUBLISHED.equals(status) && !EventData.LIVE.equals(status)) {
            throw new ApiException(422, "Only a published event can be streamed");
        }
        return event;
    }

    private ApiResponse comments(ApiRequest request) {
        JsonObject date = visiblePerformance(request.pathParam("performance_id"), request.currentUser());
        if (date == null) throw ApiException.notFound("Performance not found");
        long dateId = date.get("id").getAsLong();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject comment : store.table(COMMENTS).values()) {
            if (comment.get("performance_id").getAsLong() == dateId) all.add(comment);
        }
        int page = (int) Math.max(1, EventData.number(request.param("current_page"), 1));
        int size = (int) EventData.number(request.param("total_pages"), DEFAULT_PAGE_SIZE);
        if (size < 1) size = DEFAULT_PAGE_SIZE;
        int end = Math.max(0, all.size() - (page - 1) * size);
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, end - size); i < end; i++) {
            JsonObject comment = all.get(i);
            items.add(commentJson(comment, store.user(comment.get("user_id").getAsInt()), request.baseUrl()));
        }
        JsonObject body = new JsonObject();
        body.add("comments", items);
        return ApiResponse.ok(body);
    }

    /** A subscriber's message on the channel; runs under the store's lock. */
    private void comment(Account user, JsonObject params, JsonObject data) {
        String dateId = Cable.text(params, "performance_id");
        String content = EventData.str(data, "content");
        String emoji = EventData.str(data, "emoji");
        JsonObject comment = new JsonObject();
        comment.addProperty("performance_id", Long.parseLong(dateId));
        comment.addProperty("user_id", user.id);
        comment.addProperty("created_at", EventData.iso(Instant.now(), ZoneOffset.UTC));
        JsonObject payload;
        if (content != null && content.length() <= MAX_COMMENT) {
            long id = store.nextId(COMMENTS);
            comment.addProperty("id", id);
            comment.addProperty("content", content);
            store.table(COMMENTS).put(id, comment);
            payload = commentJson(comment, user, store.baseUrl());
        } else if (content == null && emoji != null && emoji.matches("[a-z_]{1,40}")) {
            payload = commentJson(comment, user, store.baseUrl());
            payload.addProperty("emoji", emoji);
        } else {
            return; // a channel cannot answer; nothing is kept or sent
        }
        JsonObject message = new JsonObject();
        message.add("payload", payload);
        Cable.of(store).broadcast(CHANNEL, subscription -> dateId.equals(Cable.text(subscription, "performance_id")), message);
    }

    private JsonObject commentJson(JsonObject comment, Account owner, String baseUrl) {
        JsonObject json = new JsonObject();
        JsonElement id = comment.get("id");
        json.addProperty("id", id == null ? 0 : id.getAsLong());
        json.addProperty("performance_id", comment.get("performance_id").getAsLong());
        json.addProperty("content", EventData.str(comment, "content"));
        json.addProperty("emoji", (String) null);
        json.addProperty("onwer_name", owner == null ? null : owner.fullName());
        String avatar = owner == null ? null : owner.profilePicture;
        json.addProperty("onwer_avatar", avatar == null || avatar.startsWith("http") ? avatar : baseUrl + avatar);
        json.addProperty("created_at", comment.get("created_at").getAsString());
        return json;
    }

    /** The date (performance) by id if its event is visible to the user, else null. */
    private JsonObject visiblePerformance(String id, Account user) {
        JsonObject date;
        try {
            date = EventData.performance(store, Long.parseLong(id == null ? "" : id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        if (date == null) return null;
        JsonObject event = EventData.event(store, date.get("event_id").getAsLong());
        return event != null && EventData.visibleTo(event, user) ? date : null;
    }
}
