// Stand-in for the app's backend (the real one is not served here): event routes.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Events as organizers create and edit them and customers find, like and book them. The tables
 * and their JSON are described in EventData.
 *
 * <pre>
 * POST   api/v3/events                          createNewEvent: {"event": Event} (a bare Event too)
 * PUT    api/v3/events/{id}                     updateEvent
 * DELETE api/v3/events/{id}                     deleteEvent (refused once tickets are sold)
 * PUT    api/v3/events/{id}/change_status       updateStatusEvent: no body sends a draft to review;
 *                                               {"status_id": 1 published, 2 live, 3 closed}
 * POST   api/v3/events/{id}/photo               uploadEventPhoto (part photo_data) -> Event
 * GET    api/v3/events/{id}                     getEventDetail
 * GET    api/v3/events/{id}/show_planning       getEventCalendar -> {"planning": [EventCalendar]}
 * GET    api/v3/performances/{id}/show_reservation_seat_plan   getReservationSeatPlan (404 without)
 * GET    api/v3/events/{id}/galleries           getEventGallery -> GalleryListResponse
 * POST   api/v3/events/{id}/galleries           uploadEventGalleries (gallery_data, gallery_type)
 * DELETE api/v3/events/{event_id}/galleries/{gallery_id}   deleteGalleryEvent
 * GET    api/v3/events/search                   getEventFilter, getVenueEventSearch -> EventListResponse
 * GET    api/v3/events/suggest                  getEventNameSuggestions(?name=) -> EventListResponse
 * GET    api/v3/recommendations                 getRecommendations -> {"recommendations": [names]}
 * GET    api/v3/organizers/my_events            getMyEvents: flags published, live, closed, draft,
 *                                               to_be_reviewed, rejected (=true); none = all
 * POST   api/v3/accounts/favor_event            likeUnLikeEvent {"event_id"} -> {"status": "favored"|"unfavored"}
 * GET    api/v3/accounts/favourite_events       getEventsLike -> EventListResponse
 * </pre>
 *
 * The user JSON gets event_favorited, event_joined and total_joined. A test makes an event by
 * registering an organizer (ServerApi.registerOrganizer), signing in and calling createNewEvent
 * with an Event whose eventPricingsAttributes hold the ticket tiers; "got_seat_plan": true in the
 * body gives each date a seat plan (a seat per ticket of each tier).
 */
public final class EventRoutes {

    private static final List<String> BODY_STATUSES = Arrays.asList(
            EventData.DRAFT, EventData.TO_BE_REVIEWED, EventData.PUBLISHED);

    private final Store store;

    public EventRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.post("api/v3/events", this::create);
        router.put("api/v3/events/{id}", this::update);
        router.delete("api/v3/events/{id}", this::delete);
        router.put("api/v3/events/{id}/change_status", this::changeStatus);
        router.post("api/v3/events/{id}/photo", this::uploadPhoto);
        router.get("api/v3/events/{id}", this::detail);
        router.get("api/v3/events/{id}/show_planning", this::planning);
        router.get("api/v3/performances/{id}/show_reservation_seat_plan", this::seatPlan);
        router.get("api/v3/events/{id}/galleries", this::galleries);
        router.post("api/v3/events/{id}/galleries", this::uploadGallery);
        router.delete("api/v3/events/{event_id}/galleries/{gallery_id}", this::deleteGallery);
        router.get("api/v3/events/search", this::search);
        router.get("api/v3/events/suggest", this::suggest);
        router.get("api/v3/recommendations", this::recommendations);
        router.get("api/v3/organizers/my_events", this::myEvents);
        router.post("api/v3/accounts/favor_event", this::favor);
        router.get("api/v3/accounts/favourite_events", this::favourites);
        store.addUserDecorator(this::decorateUser);
    }

    // ---- organizer side ----

    private ApiResponse create(ApiRequest request) {
        Account user = organizerUser(request);
        long id = store.nextId(EventData.EVENTS);
        JsonObject event = new JsonObject();
        event.addProperty("id", id);
        event.addProperty("organizer_id", user.organizerId);
        event.addProperty("status", EventData.DRAFT);
        event.addProperty("created_at", System.currentTimeMillis());
        event.add("event_pricings", new JsonArray());
        apply(event, body(request), true);
        store.table(EventData.EVENTS).put(id, event);
        EventData.syncPerformances(store, event);
        return ApiResponse.ok(EventData.eventJson(store, event, request));
    }

    private ApiResponse update(ApiRequest request) {
        JsonObject current = ownEvent(request, "id");
        JsonObject event = current.deepCopy();
        apply(event, body(request), false);
        checkSales(current, event);
        store.table(EventData.EVENTS).put(event.get("id").getAsLong(), event);
        EventData.syncPerformances(store, event);
        return ApiResponse.ok(EventData.eventJson(store, event, request));
    }

    private ApiResponse delete(ApiRequest request) {
        JsonObject event = ownEvent(request, "id");
        long id = event.get("id").getAsLong();
        if (sold(id) > 0) throw new ApiException(422, "An event with sold tickets can't be deleted");
        for (JsonObject date : EventData.performancesOf(store, id)) store.table(EventData.PERFORMANCES).remove(date.get("id").getAsLong());
        for (JsonObject gallery : EventData.galleriesOf(store, "event", id)) EventData.deleteGallery(store, gallery);
        store.table(EventData.EVENT_FAVORITES).values().removeIf(like -> like.get("event_id").getAsLong() == id);
        store.deleteUpload(EventData.str(event, "photo"));
        store.deleteUpload(EventData.str(event, "license"));
        store.table(EventData.EVENTS).remove(id);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("message", "Event deleted");
        return ApiResponse.ok(body);
    }

    /**
     * Without status_id: a draft or rejected event goes to review. status_id 1, 2 or 3 (the
     * stream screens) makes a published or live event published, live or closed.
     */
    private ApiResponse changeStatus(ApiRequest request) {
        JsonObject event = ownEvent(request, "id");
        String stored = event.get("status").getAsString();
        String statusId = request.param("status_id");
        String next;
        if (statusId == null) {
            if (EventData.TO_BE_REVIEWED.equals(stored)) throw new ApiException(422, "The event is already waiting for review");
            if (!EventData.DRAFT.equals(stored) && !EventData.REJECT.equals(stored)) {
                throw new ApiException(422, "Only a draft or rejected event can be sent for review");
            }
            next = EventData.TO_BE_REVIEWED;
        } else {
            switch (statusId.trim()) {
                case "1":
                    next = EventData.PUBLISHED;
                    break;
                case "2":
                    next = EventData.LIVE;
                    break;
                case "3":
                    next = EventData.CLOSED;
                    break;
                default:
                    throw ApiException.badRequest("Status is invalid");
            }
            if (!EventData.PUBLISHED.equals(stored) && !EventData.LIVE.equals(stored)) {
                throw new ApiException(422, "Only a published event can go live or close");
            }
        }
        event.addProperty("status", next);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("status", EventData.effectiveStatus(store, event, Instant.now()));
        body.add("event", EventData.eventJson(store, event, request));
        return ApiResponse.ok(body);
    }

    private ApiResponse uploadPhoto(ApiRequest request) {
        JsonObject event = ownEvent(request, "id");
        ApiRequest.Part part = request.part("photo_data");
        if (part == null || part.data.length == 0) throw ApiException.badRequest("param is missing or the value is empty: photo_data");
        if (part.contentType == null || !part.contentType.toLowerCase(Locale.ROOT).startsWith("image/")) {
            throw ApiException.badRequest("Photo must be an image");
        }
        store.deleteUpload(EventData.str(event, "photo"));
        event.addProperty("photo", store.saveUpload(part.fileName, part.contentType, part.data));
        return ApiResponse.ok(EventData.eventJson(store, event, request));
    }

    private ApiResponse uploadGallery(ApiRequest request) {
        JsonObject event = ownEvent(request, "id");
        JsonObject gallery = EventData.addGallery(store, request, "event", event.get("id").getAsLong());
        JsonObject body = new JsonObject();
        body.add("gallery", EventData.galleryJson(gallery, request));
        return ApiResponse.ok(body);
    }

    private ApiResponse deleteGallery(ApiRequest request) {
        JsonObject event = ownEvent(request, "event_id");
        JsonObject gallery = store.table(EventData.GALLERIES).get(request.pathLong("gallery_id"));
        if (gallery == null || !"event".equals(gallery.get("owner").getAsString())
                || gallery.get("owner_id").getAsLong() != event.get("id").getAsLong()) {
            throw ApiException.notFound("Gallery not found");
        }
        EventData.deleteGallery(store, gallery);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("message", "Gallery deleted");
        return ApiResponse.ok(body);
    }

    private ApiResponse myEvents(ApiRequest request) {
        Account user = organizerUser(request);
        Instant now = Instant.now();
        Set<String> wanted = new LinkedHashSet<>();
        for (String flag : new String[]{"published", "live", "closed", "draft", "to_be_reviewed", "rejected"}) {
            if (EventData.isTrue(request.param(flag))) wanted.add("rejected".equals(flag) ? EventData.REJECT : flag);
        }
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject event : store.table(EventData.EVENTS).values()) {
            if (event.get("organizer_id").getAsLong() != user.organizerId) continue;
            if (wanted.isEmpty() || wanted.contains(EventData.effectiveStatus(store, event, now))) events.add(event);
        }
        events.sort(Comparator.comparing((JsonObject e) -> e.get("created_at").getAsLong())
                .thenComparing(e -> e.get("id").getAsLong()).reversed());
        return eventPage(events, request, 10);
    }

    // ---- customer side ----

    private ApiResponse detail(ApiRequest request) {
        return ApiResponse.ok(EventData.eventJson(store, visibleEvent(request, "id"), request));
    }

    /** The dates not yet ended, earliest first. */
    private ApiResponse planning(ApiRequest request) {
        JsonObject event = visibleEvent(request, "id");
        Instant now = Instant.now();
        JsonArray planning = new JsonArray();
        for (JsonObject date : EventData.performancesOf(store, event.get("id").getAsLong())) {
            if (EventData.instant(date, "ends_at").isAfter(now)) planning.add(EventData.calendarJson(store, event, date, request));
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("planning", planning);
        return ApiResponse.ok(body);
    }

    private ApiResponse seatPlan(ApiRequest request) {
        JsonObject date = EventData.performance(store, request.pathLong("id"));
        JsonObject event = date == null ? null : EventData.event(store, date.get("event_id").getAsLong());
        if (event == null || !EventData.visibleTo(event, request.currentUser())) throw ApiException.notFound("Performance not found");
        if (!date.has("seats")) throw ApiException.notFound("This date has no seat plan");
        return ApiResponse.ok(EventData.seatPlanJson(store, event, date));
    }

    private ApiResponse galleries(ApiRequest request) {
        JsonObject event = visibleEvent(request, "id");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject gallery : EventData.galleriesOf(store, "event", event.get("id").getAsLong())) {
            items.add(EventData.galleryJson(gallery, request));
        }
        return ApiResponse.ok(EventData.page(items, "galleries", request, 100));
    }

    /** Featured lists (feature=true) put the most liked and bought first; others the soonest. */
    private ApiResponse search(ApiRequest request) {
        Instant now = Instant.now();
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject event : store.table(EventData.EVENTS).values()) {
            if (EventData.matchesQuery(store, event, request, now)) events.add(event);
        }
        Comparator<JsonObject> soonest = Comparator.comparing((JsonObject e) -> EventData.nextDate(store, e, now))
                .thenComparing(e -> e.get("id").getAsLong());
        events.sort(EventData.isTrue(request.param("feature"))
                ? Comparator.comparing((JsonObject e) -> -EventData.popularity(store, e)).thenComparing(soonest)
                : soonest);
        return eventPage(events, request, 10);
    }

    /** Published and live events whose name holds the text, most popular first. */
    private ApiResponse suggest(ApiRequest request) {
        String name = request.param("name");
        String wanted = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject event : openEvents()) {
            if (event.get("name").getAsString().toLowerCase(Locale.ROOT).contains(wanted)) events.add(event);
        }
        return eventPage(events, request, 10);
    }

    /** The names of the ten most popular published or live events. */
    private ApiResponse recommendations(ApiRequest request) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject event : openEvents()) {
            if (names.size() < 10) names.add(event.get("name").getAsString());
        }
        JsonArray list = new JsonArray();
        for (String name : names) list.add(name);
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("recommendations", list);
        return ApiResponse.ok(body);
    }

    private List<JsonObject> openEvents() {
        Instant now = Instant.now();
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject event : store.table(EventData.EVENTS).values()) {
            String status = EventData.effectiveStatus(store, event, now);
            if (EventData.PUBLISHED.equals(status) || EventData.LIVE.equals(status)) events.add(event);
        }
        events.sort(Comparator.comparing((JsonObject e) -> -EventData.popularity(store, e))
                .thenComparing(e -> EventData.nextDate(store, e, now)).thenComparing(e -> e.get("id").getAsLong()));
        return events;
    }

    private ApiResponse favor(ApiRequest request) {
        Account user = request.requireUser();
        long eventId;
        try {
            eventId = Long.parseLong(request.requireParam("event_id"));
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("Event id is invalid");
        }
        JsonObject event = EventData.event(store, eventId);
        if (event == null || !EventData.visibleTo(event, user)) throw ApiException.notFound("Event not found");
        Map<Long, JsonObject> likes = store.table(EventData.EVENT_FAVORITES);
        boolean removed = likes.values().removeIf(like -> like.get("event_id").getAsLong() == eventId
                && like.get("user_id").getAsInt() == user.id);
        if (!removed) {
            long id = store.nextId(EventData.EVENT_FAVORITES);
            JsonObject like = new JsonObject();
            like.addProperty("id", id);
            like.addProperty("event_id", eventId);
            like.addProperty("user_id", user.id);
            like.addProperty("created_at", System.currentTimeMillis());
            likes.put(id, like);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", removed ? "unfavored" : "favored");
        body.addProperty("total_favorited", EventData.count(likes, "event_id", eventId));
        return ApiResponse.ok(body);
    }

    private ApiResponse favourites(ApiRequest request) {
        Account user = request.requireUser();
        return eventPage(eventsOf(EventData.EVENT_FAVORITES, user, user), request, 100);
    }

    private void decorateUser(Account user, ApiRequest request, JsonObject json) {
        Account viewer = request.currentUser();
        JsonArray liked = new JsonArray();
        for (JsonObject event : eventsOf(EventData.EVENT_FAVORITES, user, viewer)) liked.add(EventData.eventJson(store, event, request));
        JsonArray joined = new JsonArray();
        for (JsonObject event : eventsOf(EventData.EVENT_JOINS, user, viewer)) joined.add(EventData.eventJson(store, event, request));
        json.add("event_favorited", liked);
        json.add("event_joined", joined);
        json.addProperty("total_joined", joined.size());
    }

    /** The events a user liked or joined that the viewer may see, the latest first. */
    private List<JsonObject> eventsOf(String table, Account user, Account viewer) {
        List<JsonObject> rows = new ArrayList<>(store.table(table).values());
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("id").getAsLong()).reversed());
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject row : rows) {
            if (row.get("user_id").getAsInt() != user.id) continue;
            JsonObject event = EventData.event(store, row.get("event_id").getAsLong());
            if (event != null && EventData.visibleTo(event, viewer)) events.add(event);
        }
        return events;
    }

    // ---- writing an event ----

    /**
     * Copies the body's editable keys onto the record and checks them; nothing is stored when a
     * check fails because the caller works on a copy. Keys the body leaves out keep their value
     * on an update.
     */
    private void apply(JsonObject event, JsonObject body, boolean creating) {
        String name = has(body, "name", creating) ? EventData.str(body, "name") : EventData.str(event, "name");
        if (name == null) throw ApiException.badRequest("Name can't be blank");
        event.addProperty("name", name);

        String zoneText = EventData.str(body, "time_zone");
        ZoneOffset zone = EventData.offset(zoneText);
        if (zoneText != null && zone == null) throw ApiException.badRequest("Time zone is invalid");
        ZoneOffset fallback = zone != null ? zone : creating ? ZoneOffset.UTC : EventData.offsetOf(event);
        OffsetDateTime start = time(body, event, "start_time", "Start time", fallback, creating);
        if (start == null) throw ApiException.badRequest("Start time can't be blank");
        OffsetDateTime end = time(body, event, "end_time", "End time", fallback, creating);
        if (end == null) throw ApiException.badRequest("End time can't be blank");
        if (!end.isAfter(start)) throw ApiException.badRequest("End time must be after start time");
        ZoneOffset offset = start.getOffset();
        event.addProperty("start_time", EventData.ISO.format(start));
        event.addProperty("end_time", EventData.ISO.format(end.withOffsetSameInstant(offset)));
        OffsetDateTime saleStart = time(body, event, "sale_start_time", "Sale start time", fallback, creating);
        OffsetDateTime saleEnd = time(body, event, "sale_end_time", "Sale end time", fallback, creating);
        if (saleStart != null && saleEnd != null && !saleEnd.isAfter(saleStart)) {
            throw ApiException.badRequest("Sale end time must be after sale start time");
        }
        event.addProperty("sale_start_time", saleStart == null ? null : EventData.ISO.format(saleStart.withOffsetSameInstant(offset)));
        event.addProperty("sale_end_time", saleEnd == null ? null : EventData.ISO.format(saleEnd.withOffsetSameInstant(offset)));
        if (zone != null || creating) event.addProperty("time_zone", zoneText(zone != null ? zone : offset));

        String cityParam = EventData.str(body, "city") != null ? EventData.str(body, "city")
                : EventData.str(body, "city_id") != null ? EventData.str(body, "city_id")
                : creating || body.has("city") ? null : EventData.str(event, "city_id");
        if (cityParam == null) throw ApiException.badRequest("City can't be blank");
        JsonObject city = EventData.findCity(store, cityParam);
        if (city == null) throw ApiException.badRequest("City is invalid");
        event.addProperty("city_id", city.get("id").getAsInt());
        int districtId = has(body, "district_id", creating) ? (int) EventData.number(body, "district_id", 0)
                : event.get("district_id").getAsInt();
        JsonObject district = districtId == 0 ? null : store.district(String.valueOf(districtId));
        if (districtId != 0 && (district == null || district.get("city_id").getAsInt() != city.get("id").getAsInt())) {
            throw ApiException.badRequest("District is invalid");
        }
        event.addProperty("district_id", districtId);
        int categoryId = has(body, "category_id", creating) ? (int) EventData.number(body, "category_id", 0)
                : event.get("category_id").getAsInt();
        if (categoryId != 0 && store.category(String.valueOf(categoryId)) == null) throw ApiException.badRequest("Category is invalid");
        event.addProperty("category_id", categoryId);

        for (String key : new String[]{"description", "dress_code", "phone_number", "restricted_description", "street",
                "state", "discount"}) {
            if (has(body, key, creating)) event.addProperty(key, EventData.str(body, key));
        }
        String street = EventData.str(event, "street");
        String address = EventData.str(body, "address");
        List<String> parts = new ArrayList<>();
        if (street != null || address == null) {
            if (street != null) parts.add(street);
            if (district != null) parts.add(district.get("name").getAsString());
            parts.add(city.get("name").getAsString());
            address = String.join(", ", parts);
        }
        event.addProperty("address", address);
        if (has(body, "age_restricted", creating)) event.addProperty("age_restricted", (int) EventData.number(body, "age_restricted", 0));
        for (String key : new String[]{"latitude", "longitude"}) {
            if (has(body, key, creating)) {
                String value = EventData.str(body, key);
                event.addProperty(key, value == null ? null : EventData.number(value, 0));
            }
        }
        if (body.has("got_seat_plan") || creating) event.addProperty("got_seat_plan", EventData.bool(body, "got_seat_plan"));
        if (has(body, "is_recurring", creating)) event.addProperty("is_recurring", EventData.bool(body, "is_recurring"));
        if (has(body, "recurring_pattern_attributes", creating)) event.add("recurring_pattern_attributes", recurrence(body, fallback));

        String status = EventData.str(body, "status");
        if (status != null && BODY_STATUSES.contains(status)) event.addProperty("status", status);

        JsonArray tiers = body.has("event_pricings_attributes") && body.get("event_pricings_attributes").isJsonArray()
                ? body.getAsJsonArray("event_pricings_attributes")
                : body.has("event_pricings") && body.get("event_pricings").isJsonArray() ? body.getAsJsonArray("event_pricings") : null;
        if (tiers != null) event.add("event_pricings", tiers(event, tiers));

        String license = EventData.str(body, "license_data");
        if (license != null) {
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(license);
            } catch (IllegalArgumentException e) {
                throw ApiException.badRequest("License data is invalid");
            }
            String type = EventData.str(body, "license_type");
            store.deleteUpload(EventData.str(event, "license"));
            event.addProperty("license", store.saveUpload("license.jpg", type == null ? "image/jpeg" : type, data));
        }
        if (!event.has("license")) event.add("license", JsonNull.INSTANCE);
        if (!event.has("photo")) event.add("photo", JsonNull.INSTANCE);
    }

    /** The tiers in the body: an id keeps that tier, "_destroy" drops it, tiers left out go. */
    private JsonArray tiers(JsonObject event, JsonArray items) {
        JsonArray result = new JsonArray();
        for (JsonElement element : items) {
            if (!element.isJsonObject()) throw ApiException.badRequest("Event pricings are invalid");
            JsonObject item = element.getAsJsonObject();
            if (EventData.bool(item, "_destroy")) continue;
            long id = (long) EventData.number(item, "id", 0);
            if (id == 0 || EventData.pricing(event, id) == null) id = store.nextId("event_pricings");
            String type = EventData.str(item, "ticket_type");
            String name = EventData.str(item, "ticket_name");
            if (type == null && name == null) throw ApiException.badRequest("Ticket type can't be blank");
            double price = EventData.number(item, "price", -1);
            if (EventData.str(item, "price") == null) throw ApiException.badRequest("Ticket price can't be blank");
            if (price < 0) throw ApiException.badRequest("Ticket price must not be negative");
            int seat = (int) EventData.number(item, "seat", 0);
            if (seat <= 0) seat = (int) EventData.number(item, "available_seats", 0);
            if (seat <= 0) throw ApiException.badRequest("Ticket seats must be greater than 0");
            JsonObject tier = new JsonObject();
            tier.addProperty("id", id);
            tier.addProperty("ticket_type", type != null ? type : name);
            tier.addProperty("ticket_name", name != null ? name : type);
            tier.addProperty("description", EventData.str(item, "description"));
            tier.addProperty("price", price);
            tier.addProperty("current_price", EventData.number(item, "current_price", 0));
            tier.addProperty("seat", seat);
            tier.addProperty("combo", Math.max(1, (int) EventData.number(item, "combo", 1)));
            tier.addProperty("color_code", EventData.str(item, "color_code"));
            result.add(tier);
        }
        return result;
    }

    private JsonObject recurrence(JsonObject body, ZoneOffset fallback) {
        JsonElement element = body.get("recurring_pattern_attributes");
        JsonObject pattern = new JsonObject();
        if (element == null || !element.isJsonObject()) return pattern;
        JsonObject given = element.getAsJsonObject();
        String type = EventData.str(given, "recurring_type");
        if (type != null && !"daily".equals(type) && !"weekly".equals(type)) throw ApiException.badRequest("Recurring type is invalid");
        pattern.addProperty("recurring_type", type);
        OffsetDateTime stop = null;
        if (EventData.str(given, "stop_recurring_time") != null) {
            stop = EventData.parseTime(EventData.str(given, "stop_recurring_time"), fallback);
            if (stop == null) throw ApiException.badRequest("Stop recurring time is invalid");
        }
        pattern.addProperty("stop_recurring_time", stop == null ? "" : EventData.ISO.format(stop));
        JsonArray days = new JsonArray();
        if (given.has("day_of_weeks") && given.get("day_of_weeks").isJsonArray()) {
            for (JsonElement day : given.getAsJsonArray("day_of_weeks")) {
                int value = day.getAsInt();
                if (value < 1 || value > 7) throw ApiException.badRequest("Day of week is invalid");
                days.add(value);
            }
        }
        pattern.add("day_of_weeks", days);
        return pattern;
    }

    /** Sold tickets stay: their tier and their date must remain, with at least as many seats. */
    private void checkSales(JsonObject current, JsonObject next) {
        long id = current.get("id").getAsLong();
        Set<String> starts = new HashSet<>(EventData.dateStarts(next));
        for (JsonObject date : EventData.performancesOf(store, id)) {
            for (JsonElement element : date.getAsJsonArray("reservations")) {
                JsonObject entry = element.getAsJsonObject();
                int sold = entry.get("sold").getAsInt();
                if (sold == 0) continue;
                JsonObject tier = EventData.pricing(next, entry.get("event_pricing_id").getAsLong());
                String tierName = EventData.tierName(EventData.pricing(current, entry.get("event_pricing_id").getAsLong()));
                if (tier == null) throw new ApiException(422, "Tickets of " + tierName + " are sold and it can't be removed");
                if (EventData.capacity(tier) < sold) throw new ApiException(422, sold + " tickets of " + tierName + " are sold already");
                if (!starts.contains(date.get("start_time").getAsString())) {
                    throw new ApiException(422, "The date " + date.get("start_time").getAsString() + " has sold tickets and can't be moved");
                }
            }
        }
    }

    // ---- helpers ----

    private ApiResponse eventPage(List<JsonObject> events, ApiRequest request, int defaultPerPage) {
        JsonObject body = EventData.page(events, "events", request, defaultPerPage);
        JsonArray rendered = new JsonArray();
        for (JsonElement element : body.getAsJsonArray("events")) {
            rendered.add(EventData.eventJson(store, element.getAsJsonObject(), request));
        }
        body.add("events", rendered);
        return ApiResponse.ok(body);
    }

    /** The signed-in account with its organizer record, else 401 / 403. */
    static Account organizerUser(ApiRequest request) {
        Account user = request.requireUser();
        if (!user.hasOrganizer || EventData.organizer(request.store(), user.organizerId) == null) {
            throw new ApiException(403, "Only organizers can do this");
        }
        return user;
    }

    private JsonObject ownEvent(ApiRequest request, String param) {
        Account user = organizerUser(request);
        JsonObject event = EventData.event(store, request.pathLong(param));
        if (event == null || !EventData.visibleTo(event, user)) throw ApiException.notFound("Event not found");
        if (!EventData.ownedBy(event, user)) throw new ApiException(403, "This event belongs to another organizer");
        return event;
    }

    private JsonObject visibleEvent(ApiRequest request, String param) {
        JsonObject event = EventData.event(store, request.pathLong(param));
        if (event == null || !EventData.visibleTo(event, request.currentUser())) throw ApiException.notFound("Event not found");
        return event;
    }

    private int sold(long eventId) {
        int sold = 0;
        for (JsonObject date : EventData.performancesOf(store, eventId)) {
            for (JsonElement entry : date.getAsJsonArray("reservations")) sold += entry.getAsJsonObject().get("sold").getAsInt();
        }
        return sold;
    }

    /** {"event": {...}} as EventWrapper sends it, or the event itself. */
    private static JsonObject body(ApiRequest request) {
        JsonObject json = request.json();
        return json.has("event") && json.get("event").isJsonObject() ? json.getAsJsonObject("event") : json;
    }

    /** On create every key counts (absent = blank); on update only the keys the body has. */
    private static boolean has(JsonObject body, String key, boolean creating) {
        return creating || body.has(key);
    }

    private static OffsetDateTime time(JsonObject body, JsonObject event, String key, String label, ZoneOffset fallback,
                                       boolean creating) {
        String text = has(body, key, creating) ? EventData.str(body, key) : EventData.str(event, key);
        if (text == null) return null;
        OffsetDateTime time = EventData.parseTime(text, fallback);
        if (time == null) throw ApiException.badRequest(label + " is invalid");
        return time;
    }

    private static String zoneText(ZoneOffset offset) {
        int minutes = offset.getTotalSeconds() / 60;
        return String.format(Locale.ROOT, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }
}
