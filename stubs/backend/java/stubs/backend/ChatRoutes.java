// Stand-in for the app's backend (the real one is not served here): conversations and messages.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One-to-one conversations between two accounts and their messages (text, image, video,
 * document), with per-member mute, delete (hides the conversation and its history so far from
 * that member until a new message arrives), read marks and a block that only its author lifts.
 * New messages are broadcast on the socket's ConversationChannel (Cable) to the subscriptions of
 * that conversation as {"payload": message}.
 *
 * Tables: "conversations" {id, members [a, b], created_at, muted_by [], hidden_for [],
 * blocked_by, cleared {member: last hidden message id}, read {member: last read message id}} and
 * "chat_messages" {id, conversation_id, sender_id, body, resource (upload path), resource_type,
 * file_name, file_type, sent_at (epoch ms)}. Message and conversation JSON use the keys of the
 * app's ChatInfo and Conversation models; times read "yyyy-MM-dd HH:mm:ss".
 */
public final class ChatRoutes {

    static final String CHANNEL = "ConversationChannel";
    static final String CONVERSATIONS = "conversations";
    static final String MESSAGES = "chat_messages";

    private final Store store;

    public ChatRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/v3/conversations", this::list);
        router.post("api/v3/conversations", this::create);
        router.get("api/v3/conversations/{id}", request -> shown(request, null));
        router.get("api/v3/conversations/{id}/messages", this::messages);
        router.get("api/v3/conversations/{id}/galleries", this::galleries);
        router.get("api/v3/conversations/{id}/documents", this::documents);
        router.post("api/v3/conversations/{id}/create_message", this::postMessage);
        router.delete("api/v3/conversations/delete_message", this::deleteMessage);
        router.delete("api/v3/conversations/{id}", this::delete);
        router.post("api/v3/conversations/{id}/turn_on_notification", request -> mute(request, false));
        router.post("api/v3/conversations/{id}/turn_off_notification", request -> mute(request, true));
        router.post("api/v3/conversations/{id}/block", request -> block(request, true));
        router.post("api/v3/conversations/{id}/unblock", request -> block(request, false));

        Cable cable = Cable.of(store);
        cable.register(router);
        cable.channel(CHANNEL, (user, params) -> {
            try {
                JsonObject conversation = store.table(CONVERSATIONS).get(Long.parseLong(Cable.text(params, "conversation_id")));
                return conversation != null && isMember(conversation, user);
            } catch (RuntimeException e) {
                return false;
            }
        });
        // Users listed for a signed-in viewer carry the id of their conversation, if any.
        store.addUserDecorator((user, request, json) -> {
            Account viewer = request.currentUser();
            JsonObject conversation = viewer == null || viewer.id == user.id ? null : between(viewer.id, user.id);
            if (conversation != null) json.addProperty("conversation_id", conversation.get("id").getAsLong());
        });
    }

    // ---- conversations ----

    /** GET conversations: the viewer's visible conversations, latest activity first, and unread total. */
    private ApiResponse list(ApiRequest request) {
        Account viewer = request.requireUser();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject conversation : store.table(CONVERSATIONS).values()) {
            if (isMember(conversation, viewer) && !hiddenFor(conversation, viewer.id)) mine.add(conversation);
        }
        mine.sort((a, b) -> Long.compare(lastActivity(b, viewer.id), lastActivity(a, viewer.id)));
        JsonArray items = new JsonArray();
        int unread = 0;
        for (JsonObject conversation : mine) {
            JsonObject json = conversationJson(conversation, viewer, request);
            if (!json.get("is_muted").getAsBoolean()) unread += json.get("total_unread_messages").getAsInt();
            items.add(json);
        }
        JsonObject body = new JsonObject();
        body.add("conversations", items);
        body.addProperty("total_unread_messages", unread);
        return ApiResponse.ok(body);
    }

    /**
     * POST conversations?recipient_id=&body=: the viewer's conversation with the recipient, made
     * on first use (and shown again to a viewer who deleted it); a body becomes its next message.
     */
    private ApiResponse create(ApiRequest request) {
        Account viewer = request.requireUser();
        Account recipient;
        try {
            recipient = store.user(Integer.parseInt(request.requireParam("recipient_id")));
        } catch (NumberFormatException e) {
            recipient = null;
        }
        if (recipient == null) throw ApiException.notFound("User not found");
        if (recipient.id == viewer.id) throw ApiException.badRequest("You can't start a conversation with yourself");
        String text = request.param("body");
        JsonObject conversation = between(viewer.id, recipient.id);
        if (conversation != null && text != null && !text.trim().isEmpty()) checkNotBlocked(conversation);
        if (conversation == null) {
            long id = store.nextId(CONVERSATIONS);
            conversation = new JsonObject();
            conversation.addProperty("id", id);
            JsonArray members = new JsonArray();
            members.add(viewer.id);
            members.add(recipient.id);
            conversation.add("members", members);
            conversation.addProperty("created_at", System.currentTimeMillis());
            conversation.add("muted_by", new JsonArray());
            conversation.add("hidden_for", new JsonArray());
            conversation.add("cleared", new JsonObject());
            conversation.add("read", new JsonObject());
            store.table(CONVERSATIONS).put(id, conversation);
        }
        remove(conversation.getAsJsonArray("hidden_for"), viewer.id);
        if (text != null && !text.trim().isEmpty()) addMessage(conversation, viewer, text.trim(), null, null, request);
        return ApiResponse.ok(conversationJson(conversation, viewer, request));
    }

    /** DELETE conversations/{id}: hidden from the viewer, with its history so far, until a new message. */
    private ApiResponse delete(ApiRequest request) {
        Account viewer = request.requireUser();
        JsonObject conversation = memberConversation(request, viewer);
        conversation.getAsJsonObject("cleared").addProperty(String.valueOf(viewer.id), lastMessageId(conversation));
        add(conversation.getAsJsonArray("hidden_for"), viewer.id);
        return success("Conversation deleted");
    }

    private ApiResponse mute(ApiRequest request, boolean mute) {
        Account viewer = request.requireUser();
        JsonObject conversation = memberConversation(request, viewer);
        if (mute) {
            add(conversation.getAsJsonArray("muted_by"), viewer.id);
        } else {
            remove(conversation.getAsJsonArray("muted_by"), viewer.id);
        }
        return shown(request, conversation);
    }

    /** Either member blocks; only the member who blocked may unblock (403 for the other). */
    private ApiResponse block(ApiRequest request, boolean block) {
        Account viewer = request.requireUser();
        JsonObject conversation = memberConversation(request, viewer);
        JsonElement blockedBy = conversation.get("blocked_by");
        boolean blocked = blockedBy != null && !blockedBy.isJsonNull();
        if (block) {
            if (!blocked) conversation.addProperty("blocked_by", viewer.id);
        } else if (blocked) {
            if (blockedBy.getAsInt() != viewer.id) {
                throw new ApiException(403, "Only the member who blocked this conversation can unblock it");
            }
            conversation.remove("blocked_by");
        }
        return shown(request, conversation);
    }

    // ---- messages ----

    /**
     * GET conversations/{id}/messages?page=&per_page=: the messages the viewer can see, newest
     * first, per_page (default 10) at a time. Reading page 1 marks the conversation read.
     */
    private ApiResponse messages(ApiRequest request) {
        Account viewer = request.requireUser();
        JsonObject conversation = memberConversation(request, viewer);
        List<JsonObject> visible = visibleMessages(conversation, viewer.id);
        Collections.reverse(visible);
        int page = number(request.param("page"), 1);
        int perPage = Math.min(number(request.param("per_page"), 10), 100);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(visible.size(), page * perPage); i++) {
            items.add(messageJson(visible.get(i), request));
        }
        if (page == 1) conversation.getAsJsonObject("read").addProperty(String.valueOf(viewer.id), lastMessageId(conversation));
        JsonObject body = new JsonObject();
        body.add("messages", items);
        return ApiResponse.ok(body);
    }

    /**
     * POST conversations/{id}/create_message, multipart: "body" text, an optional "resource" file
     * and "resource_type" (image, video, or application for a document). Refused while blocked
     * (403) and when there is neither text nor file (400).
     */
    private ApiResponse postMessage(ApiRequest request) {
        Account viewer = request.requireUser();
        JsonObject conversation = memberConversation(request, viewer);
        checkNotBlocked(conversation);
        String text = request.param("body");
        ApiRequest.Part file = request.part("resource");
        if (file != null && (file.fileName == null || file.data.length == 0)) file = null;
        if ((text == null || text.trim().isEmpty()) && file == null) throw ApiException.badRequest("Message can't be blank");
        JsonObject message = addMessage(conversation, viewer, text == null ? "" : text.trim(), file,
                request.param("resource_type"), request);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("message", messageJson(message, request));
        return ApiResponse.ok(body);
    }

    /** DELETE conversations/delete_message?message_id=: only the sender may delete (403). */
    private ApiResponse deleteMessage(ApiRequest request) {
        Account viewer = request.requireUser();
        long id;
        try {
            id = Long.parseLong(request.requireParam("message_id"));
        } catch (NumberFormatException e) {
            throw ApiException.notFound("Message not found");
        }
        JsonObject message = store.table(MESSAGES).get(id);
        JsonObject conversation = message == null ? null
                : store.table(CONVERSATIONS).get(message.get("conversation_id").getAsLong());
        if (conversation == null || !isMember(conversation, viewer)) throw ApiException.notFound("Message not found");
        if (message.get("sender_id").getAsInt() != viewer.id) {
            throw new ApiException(403, "You can only delete your own messages");
        }
        store.table(MESSAGES).remove(id);
        if (message.has("resource")) store.deleteUpload(message.get("resource").getAsString());
        return success("Message deleted");
    }

    /** GET conversations/{id}/galleries: the images and videos, newest first, as Gallery items. */
    private ApiResponse galleries(ApiRequest request) {
        Account viewer = request.requireUser();
        List<JsonObject> visible = visibleMessages(memberConversation(request, viewer), viewer.id);
        Collections.reverse(visible);
        JsonArray items = new JsonArray();
        for (JsonObject message : visible) {
            String type = message.get("resource_type").getAsString();
            if (!"image".equals(type) && !"video".equals(type)) continue;
            String url = Store.absoluteUrl(message.get("resource").getAsString(), request);
            JsonObject item = new JsonObject();
            item.addProperty("id", message.get("id").getAsLong());
            item.addProperty("gallery_type", type);
            item.addProperty("url", url);
            item.addProperty("url_thumbnail", "image".equals(type) ? url : null);
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("messages", items);
        return ApiResponse.ok(body);
    }

    /** GET conversations/{id}/documents: the documents, newest first, as {url, name}. */
    private ApiResponse documents(ApiRequest request) {
        Account viewer = request.requireUser();
        List<JsonObject> visible = visibleMessages(memberConversation(request, viewer), viewer.id);
        Collections.reverse(visible);
        JsonArray items = new JsonArray();
        for (JsonObject message : visible) {
            if (!"document".equals(message.get("resource_type").getAsString())) continue;
            JsonObject item = new JsonObject();
            item.addProperty("url", Store.absoluteUrl(message.get("resource").getAsString(), request));
            item.addProperty("name", message.get("file_name").getAsString());
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("messages", items);
        return ApiResponse.ok(body);
    }

    /** Stores the message, shows the conversation again to both members and broadcasts it. */
    private JsonObject addMessage(JsonObject conversation, Account sender, String text, ApiRequest.Part file,
                                  String type, ApiRequest request) {
        long id = store.nextId(MESSAGES);
        long conversationId = conversation.get("id").getAsLong();
        JsonObject message = new JsonObject();
        message.addProperty("id", id);
        message.addProperty("conversation_id", conversationId);
        message.addProperty("sender_id", sender.id);
        message.addProperty("body", text);
        message.addProperty("sent_at", System.currentTimeMillis());
        if (file == null) {
            message.addProperty("resource_type", "text");
        } else {
            String contentType = file.contentType == null ? "application/octet-stream" : file.contentType;
            message.addProperty("resource", store.saveUpload(file.fileName, contentType, file.data));
            message.addProperty("resource_type", "image".equals(type) || "video".equals(type) ? type : "document");
            message.addProperty("file_name", file.fileName);
            message.addProperty("file_type", contentType);
        }
        store.table(MESSAGES).put(id, message);
        conversation.add("hidden_for", new JsonArray());
        conversation.getAsJsonObject("read").addProperty(String.valueOf(sender.id), id);

        JsonObject payload = new JsonObject();
        payload.add("payload", messageJson(message, request));
        Cable.of(store).broadcast(CHANNEL,
                params -> String.valueOf(conversationId).equals(Cable.text(params, "conversation_id")), payload);
        return message;
    }

    // ---- rendering ----

    /** The conversation (else the one of the {id} path) as the viewer sees it. */
    private ApiResponse shown(ApiRequest request, JsonObject conversation) {
        Account viewer = request.requireUser();
        if (conversation == null) conversation = memberConversation(request, viewer);
        return ApiResponse.ok(conversationJson(conversation, viewer, request));
    }

    /** A Conversation as the viewer sees it: the other member is the recipient. */
    private JsonObject conversationJson(JsonObject conversation, Account viewer, ApiRequest request) {
        Account other = store.user(otherMember(conversation, viewer.id));
        List<JsonObject> visible = visibleMessages(conversation, viewer.id);
        JsonObject last = visible.isEmpty() ? null : visible.get(visible.size() - 1);
        JsonElement read = conversation.getAsJsonObject("read").get(String.valueOf(viewer.id));
        long readUpTo = read == null ? 0 : read.getAsLong();
        int unread = 0;
        for (JsonObject message : visible) {
            if (message.get("sender_id").getAsInt() != viewer.id && message.get("id").getAsLong() > readUpTo) unread++;
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", conversation.get("id").getAsLong());
        json.addProperty("sender_id", viewer.id);
        json.addProperty("recipient_id", other == null ? 0 : other.id);
        json.addProperty("avatar", other == null ? null : Store.absoluteUrl(other.profilePicture, request));
        json.addProperty("title", other == null ? "" : other.fullName());
        json.addProperty("last_message", last == null ? "" : last.get("body").getAsString());
        json.addProperty("last_datetime", time(lastActivity(conversation, viewer.id)));
        json.addProperty("last_message_type", last == null ? "text" : last.get("resource_type").getAsString());
        json.addProperty("total_unread_messages", unread);
        json.addProperty("is_muted", contains(conversation.getAsJsonArray("muted_by"), viewer.id));
        JsonElement blockedBy = conversation.get("blocked_by");
        json.addProperty("is_blocked", blockedBy != null && !blockedBy.isJsonNull());
        return json;
    }

    /** A ChatInfo. */
    private JsonObject messageJson(JsonObject message, ApiRequest request) {
        Account sender = store.user(message.get("sender_id").getAsInt());
        String path = message.has("resource") ? message.get("resource").getAsString() : null;
        String type = message.get("resource_type").getAsString();
        JsonObject json = new JsonObject();
        json.addProperty("conversation_id", message.get("conversation_id").getAsLong());
        json.addProperty("message_id", message.get("id").getAsLong());
        json.addProperty("body", message.get("body").getAsString());
        json.addProperty("resource_type", type);
        json.addProperty("resource", path);
        json.addProperty("resource_url", Store.absoluteUrl(path, request));
        json.addProperty("resource_url_thumb", "image".equals(type) ? Store.absoluteUrl(path, request) : null);
        json.addProperty("file_name", message.has("file_name") ? message.get("file_name").getAsString() : null);
        json.addProperty("file_type", message.has("file_type") ? message.get("file_type").getAsString() : null);
        json.addProperty("sent_at", time(message.get("sent_at").getAsLong()));
        json.addProperty("sender_id", message.get("sender_id").getAsInt());
        json.addProperty("sender_name", sender == null ? "" : sender.fullName());
        json.addProperty("sender_avatar", sender == null ? null : Store.absoluteUrl(sender.profilePicture, request));
        return json;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    // ---- lookups ----

    private JsonObject memberConversation(ApiRequest request, Account viewer) {
        JsonObject conversation = store.table(CONVERSATIONS).get(request.pathLong("id"));
        if (conversation == null) throw ApiException.notFound("Conversation not found");
        if (!isMember(conversation, viewer)) throw new ApiException(403, "You are not a member of this conversation");
        return conversation;
    }

    private JsonObject between(int a, int b) {
        for (JsonObject conversation : store.table(CONVERSATIONS).values()) {
            JsonArray members = conversation.getAsJsonArray("members");
            if (contains(members, a) && contains(members, b)) return conversation;
        }
        return null;
    }

    private static void checkNotBlocked(JsonObject conversation) {
        JsonElement blockedBy = conversation.get("blocked_by");
        if (blockedBy != null && !blockedBy.isJsonNull()) throw new ApiException(403, "This conversation is blocked");
    }

    private static boolean isMember(JsonObject conversation, Account user) {
        return contains(conversation.getAsJsonArray("members"), user.id);
    }

    private static int otherMember(JsonObject conversation, int member) {
        for (JsonElement id : conversation.getAsJsonArray("members")) {
            if (id.getAsInt() != member) return id.getAsInt();
        }
        return member;
    }

    private static boolean hiddenFor(JsonObject conversation, int member) {
        return contains(conversation.getAsJsonArray("hidden_for"), member);
    }

    /** The conversation's messages after the member's cleared mark, oldest first. */
    private List<JsonObject> visibleMessages(JsonObject conversation, int member) {
        JsonElement cleared = conversation.getAsJsonObject("cleared").get(String.valueOf(member));
        long after = cleared == null ? 0 : cleared.getAsLong();
        long id = conversation.get("id").getAsLong();
        List<JsonObject> result = new ArrayList<>();
        for (Map.Entry<Long, JsonObject> entry : store.table(MESSAGES).entrySet()) {
            JsonObject message = entry.getValue();
            if (message.get("conversation_id").getAsLong() == id && entry.getKey() > after) result.add(message);
        }
        return result;
    }

    private long lastMessageId(JsonObject conversation) {
        long id = conversation.get("id").getAsLong();
        long last = 0;
        for (JsonObject message : store.table(MESSAGES).values()) {
            if (message.get("conversation_id").getAsLong() == id) last = Math.max(last, message.get("id").getAsLong());
        }
        return last;
    }

    private long lastActivity(JsonObject conversation, int member) {
        List<JsonObject> visible = visibleMessages(conversation, member);
        return visible.isEmpty() ? conversation.get("created_at").getAsLong()
                : visible.get(visible.size() - 1).get("sent_at").getAsLong();
    }

    private static boolean contains(JsonArray ids, int id) {
        for (JsonElement element : ids) {
            if (element.getAsInt() == id) return true;
        }
        return false;
    }

    private static void add(JsonArray ids, int id) {
        if (!contains(ids, id)) ids.add(id);
    }

    private static void remove(JsonArray ids, int id) {
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (ids.get(i).getAsInt() == id) ids.remove(i);
        }
    }

    private static int number(String value, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(value.trim()));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static ApiResponse success(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("message", message);
        return ApiResponse.ok(body);
    }
}
