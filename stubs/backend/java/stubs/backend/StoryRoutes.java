// Stand-in for the app's backend (the real one is not served here): story routes.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stories: a user's own (POST stories, multipart story[resource], story[resource_type],
 * story[mentionees] as JSON text) and an event's, posted by its organizer with the passcode
 * confirmed (POST events/{id}/add_story, parts resource and resource_type). A story lives for a
 * day.
 *
 * <pre>
 * GET  api/v3/organizers/stories_by_organizers   event stories by organizer -> {"organizers": [...]}
 * GET  api/v3/users/{id}/stories                 a user's stories -> {"stories": [UserStory]}
 * GET  api/v3/users/friend_stories               stories of the people the viewer follows and
 *                                                those sent to the viewer, by user -> {"stories": [FriendStory]}
 * POST api/v3/users/send_story_to_friends        {"story_id", "friend_ids": [...]}: the story
 *                                                goes to those friends only
 * GET  api/v3/multisearch/search?name=           users and organizers to mention -> {"results": [...]}
 * </pre>
 *
 * Table "stories": {id, user_id (who posted), event_id and organizer_id (0 for a user's story),
 * resource_type "image"|"video", path (under uploads/), mentionees [{name, mentionable_id,
 * mentionable_type, pos_x, pos_y, color_code, font, photo}], recipients [user ids; empty =
 * everyone], created_at (epoch ms)}. Events are read from the "events" table and organizers from
 * "organizers"; the event JSON gets its live stories and has_story.
 */
public final class StoryRoutes {

    static final String STORIES = "stories";
    static final long LIFETIME_MS = 24L * 3600 * 1000;

    private final Store store;

    public StoryRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/v3/organizers/stories_by_organizers", this::organizerStories);
        router.post("api/v3/events/{id}/add_story", this::addEventStory);
        router.post("api/v3/stories", this::addUserStory);
        router.get("api/v3/users/{id}/stories", this::userStories);
        router.get("api/v3/users/friend_stories", this::friendStories);
        router.post("api/v3/users/send_story_to_friends", this::sendToFriends);
        router.get("api/v3/multisearch/search", this::mentionSearch);
        EventData.addEventDecorator(store, (event, request, json) -> {
            JsonArray stories = new JsonArray();
            for (JsonObject story : live()) {
                if (story.get("event_id").getAsLong() == event.get("id").getAsLong()) stories.add(eventStoryJson(story, request));
            }
            json.add("stories", stories);
            json.addProperty("has_story", stories.size() > 0);
        });
    }

    // ---- posting ----

    /**
     * POST events/{id}/add_story: only the event's organizer may post, with the passcode
     * confirmed when the account has one ("pin-code" header); the reply is the Story.
     */
    private ApiResponse addEventStory(ApiRequest request) {
        Account user = request.requireUser();
        JsonObject event = store.table("events").get(request.pathLong("id"));
        if (event == null) throw ApiException.notFound("Event not found");
        long organizerId = event.get("organizer_id").getAsLong();
        if (!user.hasOrganizer || user.organizerId != organizerId) {
            throw new ApiException(403, "Only the event's organizer can add a story");
        }
        OrganizerRoutes.requirePasscode(request, user);
        JsonObject story = newStory(user, request.part("resource"), request.param("resource_type"));
        story.addProperty("event_id", event.get("id").getAsLong());
        story.addProperty("organizer_id", organizerId);
        store.table(STORIES).put(story.get("id").getAsLong(), story);
        return ApiResponse.ok(eventStoryJson(story, request));
    }

    /** POST stories: the user's own story, with its mentions; the reply is the UserStory. */
    private ApiResponse addUserStory(ApiRequest request) {
        Account user = request.requireUser();
        JsonArray mentionees = mentionees(request.param("story[mentionees]"));
        JsonObject story = newStory(user, request.part("story[resource]"), request.param("story[resource_type]"));
        story.add("mentionees", mentionees);
        store.table(STORIES).put(story.get("id").getAsLong(), story);
        return ApiResponse.ok(userStoryJson(story, request));
    }

    /** Keeps the file; the type is "image" or "video", given or read from the file's type. */
    private JsonObject newStory(Account user, ApiRequest.Part file, String type) {
        if (file == null || file.data.length == 0) throw ApiException.badRequest("The story needs a photo or a video");
        String fileType = file.contentType == null ? "" : file.contentType.toLowerCase(Locale.ROOT);
        if (type == null || type.trim().isEmpty()) {
            type = fileType.startsWith("video/") ? "video" : fileType.startsWith("image/") ? "image" : null;
        }
        type = type == null ? null : type.trim().toLowerCase(Locale.ROOT);
        if (!"image".equals(type) && !"video".equals(type)) throw ApiException.badRequest("Resource type must be image or video");
        long id = store.nextId(STORIES);
        JsonObject story = new JsonObject();
        story.addProperty("id", id);
        story.addProperty("user_id", user.id);
        story.addProperty("event_id", 0);
        story.addProperty("organizer_id", 0);
        story.addProperty("resource_type", type);
        story.addProperty("path", store.saveUpload(file.fileName, file.contentType, file.data));
        story.add("mentionees", new JsonArray());
        story.add("recipients", new JsonArray());
        story.addProperty("created_at", System.currentTimeMillis());
        return story;
    }

    /** The story[mentionees] text: a JSON array of mentions, each with a name and an id. */
    private static JsonArray mentionees(String text) {
        JsonArray result = new JsonArray();
        if (text == null || text.trim().isEmpty()) return result;
        JsonElement parsed;
        try {
            parsed = new JsonParser().parse(text);
        } catch (RuntimeException e) {
            throw ApiException.badRequest("Mentionees must be a JSON array");
        }
        if (!parsed.isJsonArray()) throw ApiException.badRequest("Mentionees must be a JSON array");
        for (JsonElement element : parsed.getAsJsonArray()) {
            JsonObject mention = element.isJsonObject() ? element.getAsJsonObject() : null;
            if (mention == null || AccountRoutes.text(mention, "name") == null || !mention.has("mentionable_id")) {
                throw ApiException.badRequest("Each mentionee needs a name and a mentionable_id");
            }
            JsonObject kept = new JsonObject();
            kept.addProperty("name", AccountRoutes.text(mention, "name"));
            kept.addProperty("mentionable_id", mention.get("mentionable_id").getAsInt());
            kept.addProperty("mentionable_type", AccountRoutes.text(mention, "mentionable_type"));
            kept.addProperty("pos_x", mention.has("pos_x") ? mention.get("pos_x").getAsDouble() : 0);
            kept.addProperty("pos_y", mention.has("pos_y") ? mention.get("pos_y").getAsDouble() : 0);
            kept.addProperty("color_code", AccountRoutes.text(mention, "color_code"));
            kept.addProperty("font", AccountRoutes.text(mention, "font"));
            kept.addProperty("photo", AccountRoutes.text(mention, "photo"));
            result.add(kept);
        }
        return result;
    }

    /** POST users/send_story_to_friends: the viewer's own story goes to the given users only. */
    private ApiResponse sendToFriends(ApiRequest request) {
        Account user = request.requireUser();
        JsonObject body = request.json();
        JsonObject story = store.table(STORIES).get(number(body, "story_id"));
        if (story == null || story.get("event_id").getAsLong() != 0) throw ApiException.notFound("Story not found");
        if (story.get("user_id").getAsInt() != user.id) throw new ApiException(403, "You can only send your own story");
        JsonElement ids = body.get("friend_ids");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw ApiException.badRequest("Choose at least one friend");
        }
        JsonArray recipients = story.getAsJsonArray("recipients");
        for (JsonElement id : ids.getAsJsonArray()) {
            Account friend = store.user(id.getAsInt());
            if (friend == null || friend.id == user.id) throw ApiException.notFound("User " + id + " not found");
            if (!recipients.contains(id)) recipients.add(friend.id);
        }
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.addProperty("story_id", story.get("id").getAsLong());
        result.add("friend_ids", recipients.deepCopy());
        return ApiResponse.ok(result);
    }

    // ---- reading ----

    /** Organizers with live event stories, the latest first; each organizer's stories oldest first. */
    private ApiResponse organizerStories(ApiRequest request) {
        Map<Long, JsonObject> groups = new LinkedHashMap<>();
        List<JsonObject> stories = live();
        for (int i = stories.size() - 1; i >= 0; i--) {
            JsonObject story = stories.get(i);
            long organizerId = story.get("organizer_id").getAsLong();
            if (story.get("event_id").getAsLong() == 0 || groups.containsKey(organizerId)) continue;
            JsonObject organizer = store.table("organizers").get(organizerId);
            JsonObject group = new JsonObject();
            group.addProperty("organizer_id", organizerId);
            group.addProperty("organizer_name", organizer == null ? null : AccountRoutes.text(organizer, "name"));
            group.addProperty("organizer_url_thumb", organizerPicture(organizerId, request));
            group.addProperty("url_thumbnail", thumbnail(story, request));
            group.add("stories", new JsonArray());
            groups.put(organizerId, group);
        }
        for (JsonObject story : stories) {
            JsonObject group = groups.get(story.get("organizer_id").getAsLong());
            if (group != null && story.get("event_id").getAsLong() != 0) {
                group.getAsJsonArray("stories").add(eventStoryJson(story, request));
            }
        }
        JsonArray result = new JsonArray();
        for (JsonObject group : groups.values()) result.add(group);
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("organizers", result);
        return ApiResponse.ok(body);
    }

    /** GET users/{id}/stories: the user's live stories for everyone, and those sent to friends for the user. */
    private ApiResponse userStories(ApiRequest request) {
        Account owner = store.user((int) request.pathLong("id"));
        if (owner == null) throw ApiException.notFound("User not found");
        Account viewer = request.currentUser();
        JsonArray result = new JsonArray();
        for (JsonObject story : live()) {
            if (story.get("event_id").getAsLong() != 0 || story.get("user_id").getAsInt() != owner.id) continue;
            if (story.getAsJsonArray("recipients").size() > 0 && (viewer == null || viewer.id != owner.id)) continue;
            result.add(userStoryJson(story, request));
        }
        return stories(result);
    }

    /** GET users/friend_stories: by user, the one with the latest story first. */
    private ApiResponse friendStories(ApiRequest request) {
        Account viewer = request.requireUser();
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        List<JsonObject> stories = live();
        for (int i = stories.size() - 1; i >= 0; i--) {
            JsonObject story = stories.get(i);
            if (!visibleToFriend(story, viewer)) continue;
            int userId = story.get("user_id").getAsInt();
            JsonObject group = groups.get(userId);
            if (group == null) {
                group = userStoryJson(story, request);
                group.remove("mentionees");
                group.add("stories", new JsonArray());
                groups.put(userId, group);
            }
        }
        for (JsonObject story : stories) {
            JsonObject group = groups.get(story.get("user_id").getAsInt());
            if (group != null && visibleToFriend(story, viewer)) group.getAsJsonArray("stories").add(userStoryJson(story, request));
        }
        JsonArray result = new JsonArray();
        for (JsonObject group : groups.values()) result.add(group);
        return stories(result);
    }

    private static boolean visibleToFriend(JsonObject story, Account viewer) {
        if (story.get("event_id").getAsLong() != 0 || story.get("user_id").getAsInt() == viewer.id) return false;
        JsonArray recipients = story.getAsJsonArray("recipients");
        if (recipients.size() > 0) {
            for (JsonElement id : recipients) {
                if (id.getAsInt() == viewer.id) return true;
            }
            return false;
        }
        return viewer.following.contains(story.get("user_id").getAsInt());
    }

    /** GET multisearch/search?name=: users (not the viewer) and organizers whose name holds the text. */
    private ApiResponse mentionSearch(ApiRequest request) {
        String name = request.requireParam("name").toLowerCase(Locale.ROOT);
        Account viewer = request.currentUser();
        JsonArray results = new JsonArray();
        for (Account account : store.users()) {
            if (viewer != null && viewer.id == account.id) continue;
            if (account.hasOrganizer || !account.fullName().toLowerCase(Locale.ROOT).contains(name)) continue;
            results.add(result(results.size() + 1, account.fullName(), Store.absoluteUrl(account.profilePicture, request),
                    account.id, "User"));
        }
        for (JsonObject organizer : store.table("organizers").values()) {
            String organizerName = AccountRoutes.text(organizer, "name");
            if (organizerName == null || !organizerName.toLowerCase(Locale.ROOT).contains(name)) continue;
            long id = organizer.get("id").getAsLong();
            results.add(result(results.size() + 1, organizerName, organizerPicture(id, request), (int) id, "Organizer"));
        }
        JsonObject body = new JsonObject();
        body.add("results", results);
        return ApiResponse.ok(body);
    }

    private static JsonObject result(int id, String content, String photo, int searchableId, String type) {
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.addProperty("content", content);
        result.addProperty("photo", photo);
        result.addProperty("searchable_id", searchableId);
        result.addProperty("searchable_type", type);
        return result;
    }

    // ---- JSON ----

    /** The stories younger than a day, oldest first. */
    private List<JsonObject> live() {
        long since = System.currentTimeMillis() - LIFETIME_MS;
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject story : store.table(STORIES).values()) {
            if (story.get("created_at").getAsLong() > since) result.add(story);
        }
        return result;
    }

    /** The app's Story (an event's). */
    private JsonObject eventStoryJson(JsonObject story, ApiRequest request) {
        long organizerId = story.get("organizer_id").getAsLong();
        JsonObject event = store.table("events").get(story.get("event_id").getAsLong());
        JsonObject organizer = store.table("organizers").get(organizerId);
        JsonObject json = new JsonObject();
        json.addProperty("id", story.get("id").getAsLong());
        json.addProperty("event_id", story.get("event_id").getAsLong());
        json.addProperty("name", event == null ? null : AccountRoutes.text(event, "name"));
        json.addProperty("event_url_thumb", event == null ? null : Store.absoluteUrl(AccountRoutes.text(event, "photo"), request));
        json.addProperty("url_thumbnail", thumbnail(story, request));
        json.addProperty("organizer_url_thumb", organizerPicture(organizerId, request));
        json.addProperty("organizer_id", organizerId);
        json.addProperty("organizer_name", organizer == null ? null : AccountRoutes.text(organizer, "name"));
        json.addProperty("resource_type", story.get("resource_type").getAsString());
        json.addProperty("url", Store.absoluteUrl(story.get("path").getAsString(), request));
        json.addProperty("user_id", story.get("user_id").getAsInt());
        json.add("mentionees", story.getAsJsonArray("mentionees").deepCopy());
        return json;
    }

    /** The app's UserStory. */
    private JsonObject userStoryJson(JsonObject story, ApiRequest request) {
        Account owner = store.user(story.get("user_id").getAsInt());
        JsonObject json = new JsonObject();
        json.addProperty("id", story.get("id").getAsLong());
        json.addProperty("user_id", story.get("user_id").getAsInt());
        json.addProperty("url", Store.absoluteUrl(story.get("path").getAsString(), request));
        json.addProperty("avatar", thumbnail(story, request));
        json.addProperty("user_name", owner == null ? null : owner.fullName());
        json.addProperty("user_url_thumb", owner == null ? null : Store.absoluteUrl(owner.profilePicture, request));
        json.addProperty("resource_type", story.get("resource_type").getAsString());
        json.add("mentionees", story.getAsJsonArray("mentionees").deepCopy());
        return json;
    }

    /** A photo is its own thumbnail; a video has none. */
    private static String thumbnail(JsonObject story, ApiRequest request) {
        return "image".equals(story.get("resource_type").getAsString())
                ? Store.absoluteUrl(story.get("path").getAsString(), request) : null;
    }

    private String organizerPicture(long organizerId, ApiRequest request) {
        JsonObject organizer = store.table("organizers").get(organizerId);
        Account owner = organizer == null || !organizer.has("user_id") ? null : store.user(organizer.get("user_id").getAsInt());
        return owner == null ? null : Store.absoluteUrl(owner.profilePicture, request);
    }

    private static long number(JsonObject body, String key) {
        try {
            return body.get(key).getAsLong();
        } catch (RuntimeException e) {
            throw ApiException.badRequest(key + " is missing or not a number");
        }
    }

    private static ApiResponse stories(JsonArray items) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("stories", items);
        return ApiResponse.ok(body);
    }
}
