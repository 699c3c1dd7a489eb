// Stand-in for the app's backend (the real one is not served here): the event tables and rules.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The event tables, their rules and their JSON, shared by EventRoutes, VenueRoutes and the routes
 * written after them (orders, tickets, check-in, stories, streams). Tables (Store.table(name)):
 *
 * <pre>
 * "events"        {id, organizer_id, name, description, dress_code, phone_number, age_restricted,
 *                  restricted_description, street, address, state, city_id, district_id,
 *                  category_id, latitude, longitude, discount,
 *                  start_time, end_time, sale_start_time, sale_end_time   ISO, e.g.
 *                                  "2030-05-01T19:30:00.000+04:00" (sale times may be null),
 *                  time_zone "+04:00", is_recurring,
 *                  recurring_pattern_attributes {recurring_type "daily"|"weekly",
 *                                  stop_recurring_time, day_of_weeks [1 = Monday .. 7]},
 *                  status "draft"|"to_be_reviewed"|"published"|"live"|"closed"|"reject",
 *                  got_seat_plan, photo, license (server paths "uploads/n/x.jpg" or null),
 *                  created_at (epoch ms),
 *                  event_pricings [{id, ticket_type, ticket_name, description, price,
 *                                  current_price, seat (capacity per date), combo, color_code}]}
 *                 Keys other routes write into a record (wowza_stream_url, wowza_stream_id,
 *                 facebook_stream_url, youtube_stream_url, stories, has_story...) are rendered
 *                 as stored.
 * "performances"  one date of an event (the app's EventCalendar):
 *                 {id, event_id, start_time, end_time ("yyyy-MM-dd HH:mm:ss", the event's local
 *                  time, as the booking screens parse it), starts_at, ends_at (ISO),
 *                  reservations [{reservation_id, event_pricing_id, sold}],
 *                  seats [{id, reservation_id, name, available}]   (only with a seat plan)}
 * "galleries"     {id, owner "event"|"organizer", owner_id, gallery_type "image"|"video", path,
 *                  created_at}
 * "event_favorites" and "event_joins"   {id, event_id, user_id, created_at}
 * </pre>
 *
 * A reservation is one ticket tier on one date; its free seats are the tier's seat count minus
 * sold (or the seat plan's available seats). Orders take and give back seats with takeSeats and
 * releaseSeats, and record a buyer with recordJoin (the user's event_joined, the event's going).
 *
 * Status: a new event is a draft unless its body says "to_be_reviewed" or "published" (there is
 * no moderator here, so a client may publish directly); change_status without a body sends a
 * draft or rejected event to review. A published event shows as "live" while one of its dates
 * runs and as "closed" once all have ended.
 */
public final class EventData {

    /** Adds keys to the event JSON (stories, streams...); registered per Store. */
    public interface EventDecorator {
        void decorate(JsonObject event, ApiRequest request, JsonObject json);
    }

    public static final String EVENTS = "events";
    public static final String PERFORMANCES = "performances";
    public static final String GALLERIES = "galleries";
    public static final String EVENT_FAVORITES = "event_favorites";
    public static final String EVENT_JOINS = "event_joins";

    public static final String DRAFT = "draft";
    public static final String TO_BE_REVIEWED = "to_be_reviewed";
    public static final String PUBLISHED = "published";
    public static final String LIVE = "live";
    public static final String CLOSED = "closed";
    public static final String REJECT = "reject";

    public static final String OPEN_SALE = "open_sale";
    public static final String SOLD_OUT = "sold_out";
    public static final String NOT_ON_SALE_YET = "not_on_sale_yet";
    public static final String SALE_ENDED = "sale_ended";

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ss.SSSxxx");
    static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss");
    private static final Pattern OFFSET = Pattern.compile("^([+-])(\\d{1,2}):?(\\d{2})$");
    private static final int MAX_DATES = 366;
    private static final int MAX_PER_PAGE = 100;

    private static final Map<Store, List<EventDecorator>> DECORATORS = new WeakHashMap<>();

    private EventData() {
    }

    public static void addEventDecorator(Store store, EventDecorator decorator) {
        synchronized (DECORATORS) {
            DECORATORS.computeIfAbsent(store, key -> new ArrayList<>()).add(decorator);
        }
    }

    // ---- lookups ----

    public static JsonObject event(Store store, long id) {
        return store.table(EVENTS).get(id);
    }

    public static JsonObject performance(Store store, long id) {
        return store.table(PERFORMANCES).get(id);
    }

    /** The event's dates, earliest first. */
    public static List<JsonObject> performancesOf(Store store, long eventId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject performance : store.table(PERFORMANCES).values()) {
            if (performance.get("event_id").getAsLong() == eventId) result.add(performance);
        }
        result.sort(Comparator.comparing(p -> instant(p, "starts_at")));
        return result;
    }

    /** The performance holding a reservation id, or null. */
    public static JsonObject performanceOfReservation(Store store, long reservationId) {
        for (JsonObject performance : store.table(PERFORMANCES).values()) {
            if (findIn(performance.getAsJsonArray("reservations"), "reservation_id", reservationId) != null) {
                return performance;
            }
        }
        return null;
    }

    /** The live {reservation_id, event_pricing_id, sold} entry, or null. */
    public static JsonObject reservation(Store store, long reservationId) {
        JsonObject performance = performanceOfReservation(store, reservationId);
        return performance == null ? null
                : findIn(performance.getAsJsonArray("reservations"), "reservation_id", reservationId);
    }

    /** The tier {id, ticket_type, price...} of an event, or null. */
    public static JsonObject pricing(JsonObject event, long pricingId) {
        return findIn(event.getAsJsonArray("event_pricings"), "id", pricingId);
    }

    public static JsonObject organizer(Store store, long organizerId) {
        return store.table("organizers").get(organizerId);
    }

    /** Drafts, events in review and rejected ones are seen by their organizer only. */
    public static boolean visibleTo(JsonObject event, Account viewer) {
        String status = event.get("status").getAsString();
        if (PUBLISHED.equals(status) || LIVE.equals(status) || CLOSED.equals(status)) return true;
        return viewer != null && viewer.hasOrganizer
                && viewer.organizerId == event.get("organizer_id").getAsLong();
    }

    public static boolean ownedBy(JsonObject event, Account user) {
        return user != null && user.hasOrganizer && user.organizerId == event.get("organizer_id").getAsLong();
    }

    /** The stored status with published shown as live while a date runs and closed after the last. */
    public static String effectiveStatus(Store store, JsonObject event, Instant now) {
        String status = event.get("status").getAsString();
        if (!PUBLISHED.equals(status) && !LIVE.equals(status)) return status;
        List<JsonObject> dates = performancesOf(store, event.get("id").getAsLong());
        boolean pending = false;
        boolean running = false;
        for (JsonObject date : dates) {
            if (instant(date, "ends_at").isAfter(now)) {
                pending = true;
                if (!instant(date, "starts_at").isAfter(now)) running = true;
            }
        }
        if (!pending) return CLOSED;
        return running || LIVE.equals(status) ? LIVE : PUBLISHED;
    }

    // ---- seats ----

    /**
     * Takes seats of one reservation for an order: seatIds on a seat plan (the first free seats
     * when none are named), else count seats. Refuses (422) when the date is not on sale or too
     * few seats are left. Returns the ids of the seat-plan seats taken (empty without a plan).
     */
    public static List<Long> takeSeats(Store store, long reservationId, int count, List<Long> seatIds) {
        JsonObject performance = performanceOfReservation(store, reservationId);
        if (performance == null) throw ApiException.notFound("Reservation not found");
        JsonObject event = event(store, performance.get("event_id").getAsLong());
        JsonObject entry = findIn(performance.getAsJsonArray("reservations"), "reservation_id", reservationId);
        JsonObject tier = pricing(event, entry.get("event_pricing_id").getAsLong());
        Instant now = Instant.now();
        String status = effectiveStatus(store, event, now);
        if ((!PUBLISHED.equals(status) && !LIVE.equals(status)) || !OPEN_SALE.equals(saleStatus(event, performance, now))) {
            throw new ApiException(422, "Tickets for " + event.get("name").getAsString() + " on "
                    + performance.get("start_time").getAsString() + " are not on sale");
        }
        List<Long> taken = new ArrayList<>();
        JsonArray seats = performance.getAsJsonArray("seats");
        boolean named = seats != null && seatIds != null && !seatIds.isEmpty();
        if (!named && count < 1) throw new ApiException(422, "Number of seats must be greater than 0");
        if (seats != null) {
            List<Long> wanted = named ? new ArrayList<>(seatIds) : new ArrayList<>();
            if (wanted.isEmpty()) {
                for (JsonElement element : seats) {
                    JsonObject seat = element.getAsJsonObject();
                    if (wanted.size() < count && seat.get("reservation_id").getAsLong() == reservationId
                            && seat.get("available").getAsBoolean()) {
                        wanted.add(seat.get("id").getAsLong());
                    }
                }
                if (wanted.size() < count) throw noSeats(tier, wanted.size());
            }
            for (Long id : wanted) {
                JsonObject seat = findIn(seats, "id", id);
                if (seat == null || seat.get("reservation_id").getAsLong() != reservationId
                        || !seat.get("available").getAsBoolean()) {
                    throw new ApiException(422, "Seat " + (seat == null ? String.valueOf(id)
                            : seat.get("name").getAsString()) + " is no longer available");
                }
            }
            for (Long id : wanted) {
                findIn(seats, "id", id).addProperty("available", false);
                taken.add(id);
            }
            entry.addProperty("sold", entry.get("sold").getAsInt() + wanted.size());
            return taken;
        }
        int left = capacity(tier) - entry.get("sold").getAsInt();
        if (left < count) throw noSeats(tier, Math.max(left, 0));
        entry.addProperty("sold", entry.get("sold").getAsInt() + count);
        return taken;
    }

    /**
     * Gives seats back (a cancelled or expired order): count seats, or on a seat plan the seats
     * named by id (the ids takeSeats returned).
     */
    public static void releaseSeats(Store store, long reservationId, int count, List<Long> seatIds) {
        JsonObject performance = performanceOfReservation(store, reservationId);
        if (performance == null) return;
        JsonObject entry = findIn(performance.getAsJsonArray("reservations"), "reservation_id", reservationId);
        JsonArray seats = performance.getAsJsonArray("seats");
        int released = count;
        if (seats != null) {
            released = 0;
            for (Long id : seatIds == null ? Collections.<Long>emptyList() : seatIds) {
                JsonObject seat = findIn(seats, "id", id);
                if (seat != null && !seat.get("available").getAsBoolean()) {
                    seat.addProperty("available", true);
                    released++;
                }
            }
        }
        entry.addProperty("sold", Math.max(0, entry.get("sold").getAsInt() - released));
    }

    private static ApiException noSeats(JsonObject tier, int left) {
        return new ApiException(422, "Only " + left + " seats left for " + tierName(tier));
    }

    /** Records that a user holds tickets for an event (once per user and event). */
    public static void recordJoin(Store store, int userId, long eventId) {
        Map<Long, JsonObject> joins = store.table(EVENT_JOINS);
        for (JsonObject join : joins.values()) {
            if (join.get("user_id").getAsInt() == userId && join.get("event_id").getAsLong() == eventId) return;
        }
        long id = store.nextId(EVENT_JOINS);
        JsonObject join = new JsonObject();
        join.addProperty("id", id);
        join.addProperty("event_id", eventId);
        join.addProperty("user_id", userId);
        join.addProperty("created_at", System.currentTimeMillis());
        joins.put(id, join);
    }

    static int capacity(JsonObject tier) {
        return tier == null ? 0 : tier.get("seat").getAsInt();
    }

    static String tierName(JsonObject tier) {
        if (tier == null) return "this ticket";
        String name = str(tier, "ticket_name");
        return name != null ? name : str(tier, "ticket_type");
    }

    /** Free seats of a reservation on its date. */
    static int available(JsonObject performance, JsonObject entry, JsonObject tier) {
        JsonArray seats = performance.getAsJsonArray("seats");
        if (seats == null) return Math.max(0, capacity(tier) - entry.get("sold").getAsInt());
        int free = 0;
        long id = entry.get("reservation_id").getAsLong();
        for (JsonElement element : seats) {
            JsonObject seat = element.getAsJsonObject();
            if (seat.get("reservation_id").getAsLong() == id && seat.get("available").getAsBoolean()) free++;
        }
        return free;
    }

    /** open_sale, not_on_sale_yet or sale_ended for one date (sold out is told per ticket). */
    static String saleStatus(JsonObject event, JsonObject performance, Instant now) {
        Instant opens = saleOpens(event);
        Instant closes = saleCloses(event, performance);
        if (now.isBefore(opens)) return NOT_ON_SALE_YET;
        if (!now.isBefore(closes)) return SALE_ENDED;
        return OPEN_SALE;
    }

    private static Instant saleOpens(JsonObject event) {
        String start = str(event, "sale_start_time");
        return start != null ? OffsetDateTime.parse(start, ISO).toInstant()
                : Instant.ofEpochMilli(event.get("created_at").getAsLong());
    }

    private static Instant saleCloses(JsonObject event, JsonObject performance) {
        Instant ends = instant(performance, "ends_at");
        String end = str(event, "sale_end_time");
        if (end == null) return ends;
        Instant saleEnd = OffsetDateTime.parse(end, ISO).toInstant();
        return saleEnd.isBefore(ends) ? saleEnd : ends;
    }

    // ---- dates ----

    /**
     * Rebuilds the event's dates from its times and recurrence, and each date's reservations and
     * seats from its tiers. A date whose start is unchanged keeps its id and sales; a tier keeps
     * its reservation and sold count; sold seat-plan seats stay.
     */
    static void syncPerformances(Store store, JsonObject event) {
        long eventId = event.get("id").getAsLong();
        OffsetDateTime start = OffsetDateTime.parse(event.get("start_time").getAsString(), ISO);
        OffsetDateTime end = OffsetDateTime.parse(event.get("end_time").getAsString(), ISO)
                .withOffsetSameInstant(start.getOffset());
        List<OffsetDateTime[]> dates = occurrences(event, start, end);

        Map<Long, JsonObject> table = store.table(PERFORMANCES);
        List<JsonObject> old = performancesOf(store, eventId);
        Set<Long> kept = new HashSet<>();
        for (OffsetDateTime[] date : dates) {
            String localStart = LOCAL.format(date[0]);
            JsonObject performance = null;
            for (JsonObject candidate : old) {
                if (candidate.get("start_time").getAsString().equals(localStart)
                        && !kept.contains(candidate.get("id").getAsLong())) {
                    performance = candidate;
                    break;
                }
            }
            if (performance == null) {
                long id = store.nextId(PERFORMANCES);
                performance = new JsonObject();
                performance.addProperty("id", id);
                performance.addProperty("event_id", eventId);
                performance.add("reservations", new JsonArray());
                table.put(id, performance);
            }
            kept.add(performance.get("id").getAsLong());
            performance.addProperty("start_time", localStart);
            performance.addProperty("end_time", LOCAL.format(date[1]));
            performance.addProperty("starts_at", ISO.format(date[0]));
            performance.addProperty("ends_at", ISO.format(date[1]));
            syncReservations(store, event, performance);
        }
        for (JsonObject performance : old) {
            if (!kept.contains(performance.get("id").getAsLong())) table.remove(performance.get("id").getAsLong());
        }
    }

    /** The local start ("yyyy-MM-dd HH:mm:ss") of each date the event's times give. */
    static List<String> dateStarts(JsonObject event) {
        OffsetDateTime start = OffsetDateTime.parse(event.get("start_time").getAsString(), ISO);
        OffsetDateTime end = OffsetDateTime.parse(event.get("end_time").getAsString(), ISO)
                .withOffsetSameInstant(start.getOffset());
        List<String> result = new ArrayList<>();
        for (OffsetDateTime[] date : occurrences(event, start, end)) result.add(LOCAL.format(date[0]));
        return result;
    }

    private static void syncReservations(Store store, JsonObject event, JsonObject performance) {
        JsonArray old = performance.getAsJsonArray("reservations");
        JsonArray reservations = new JsonArray();
        for (JsonElement element : event.getAsJsonArray("event_pricings")) {
            long pricingId = element.getAsJsonObject().get("id").getAsLong();
            JsonObject entry = findIn(old, "event_pricing_id", pricingId);
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("reservation_id", store.nextId("performance_reservations"));
                entry.addProperty("event_pricing_id", pricingId);
                entry.addProperty("sold", 0);
            }
            reservations.add(entry);
        }
        performance.add("reservations", reservations);

        if (!bool(event, "got_seat_plan")) {
            performance.remove("seats");
            return;
        }
        JsonArray oldSeats = performance.has("seats") ? performance.getAsJsonArray("seats") : new JsonArray();
        JsonArray seats = new JsonArray();
        int row = 0;
        for (JsonElement element : reservations) {
            JsonObject entry = element.getAsJsonObject();
            long reservationId = entry.get("reservation_id").getAsLong();
            int capacity = capacity(pricing(event, entry.get("event_pricing_id").getAsLong()));
            String rowName = rowName(row++);
            int soldBefore = entry.get("sold").getAsInt();
            int first = seats.size();
            Set<String> names = new HashSet<>();
            int kept = 0;
            int sold = 0;
            // Sold seats always stay; free ones up to the tier's seat count.
            for (JsonElement seatElement : oldSeats) {
                JsonObject seat = seatElement.getAsJsonObject();
                if (seat.get("reservation_id").getAsLong() != reservationId) continue;
                boolean free = seat.get("available").getAsBoolean();
                if (free && kept >= capacity) continue;
                kept++;
                if (!free) sold++;
                names.add(seat.get("name").getAsString());
                seats.add(seat);
            }
            for (int number = 1; kept < capacity; number++) {
                if (names.contains(rowName + number)) continue;
                JsonObject seat = new JsonObject();
                seat.addProperty("id", store.nextId("seats"));
                seat.addProperty("reservation_id", reservationId);
                seat.addProperty("name", rowName + number);
                seat.addProperty("available", true);
                seats.add(seat);
                kept++;
            }
            // Tickets sold before the event had a seat plan take the first free seats.
            for (int i = first; i < seats.size() && sold < soldBefore; i++) {
                JsonObject seat = seats.get(i).getAsJsonObject();
                if (seat.get("available").getAsBoolean()) {
                    seat.addProperty("available", false);
                    sold++;
                }
            }
            entry.addProperty("sold", sold);
        }
        performance.add("seats", seats);
    }

    private static String rowName(int index) {
        return index < 26 ? String.valueOf((char) ('A' + index)) : "R" + (index + 1);
    }

    /** Start and end of each date: one, or one a day (daily) or on the chosen weekdays (weekly). */
    private static List<OffsetDateTime[]> occurrences(JsonObject event, OffsetDateTime start, OffsetDateTime end) {
        List<OffsetDateTime[]> result = new ArrayList<>();
        JsonObject pattern = event.has("recurring_pattern_attributes") && event.get("recurring_pattern_attributes").isJsonObject()
                ? event.getAsJsonObject("recurring_pattern_attributes") : null;
        String type = pattern == null ? null : str(pattern, "recurring_type");
        if (!bool(event, "is_recurring") || type == null) {
            result.add(new OffsetDateTime[]{start, end});
            return result;
        }
        Duration length = Duration.between(start.toLocalTime(), end.toLocalTime());
        if (length.isNegative() || length.isZero()) length = length.plusDays(1);
        LocalDate last = end.toLocalDate();
        Set<Integer> weekdays = new LinkedHashSet<>();
        if ("weekly".equals(type)) {
            String stop = str(pattern, "stop_recurring_time");
            if (stop != null) last = OffsetDateTime.parse(stop, ISO).withOffsetSameInstant(start.getOffset()).toLocalDate();
            if (pattern.has("day_of_weeks") && pattern.get("day_of_weeks").isJsonArray()) {
                for (JsonElement day : pattern.getAsJsonArray("day_of_weeks")) weekdays.add(day.getAsInt());
            }
            if (weekdays.isEmpty()) weekdays.add(start.getDayOfWeek().getValue());
        }
        for (LocalDate day = start.toLocalDate(); !day.isAfter(last) && result.size() < MAX_DATES; day = day.plusDays(1)) {
            if (!weekdays.isEmpty() && !weekdays.contains(day.getDayOfWeek().getValue())) continue;
            OffsetDateTime from = OffsetDateTime.of(day, start.toLocalTime(), start.getOffset());
            result.add(new OffsetDateTime[]{from, from.plus(length)});
        }
        if (result.isEmpty()) result.add(new OffsetDateTime[]{start, end});
        return result;
    }

    // ---- JSON ----

    /** The app's Event for a viewer (the request's user, if any). */
    public static JsonObject eventJson(Store store, JsonObject event, ApiRequest request) {
        Instant now = Instant.now();
        Account viewer = request.currentUser();
        long id = event.get("id").getAsLong();
        JsonObject json = event.deepCopy();
        json.remove("created_at");

        JsonObject city = store.city(event.get("city_id").getAsString());
        JsonObject country = store.country(city.get("country_id").getAsString());
        JsonObject district = event.get("district_id").getAsInt() == 0 ? null : store.district(event.get("district_id").getAsString());
        JsonObject category = event.get("category_id").getAsInt() == 0 ? null : store.category(event.get("category_id").getAsString());
        JsonObject organizer = organizer(store, event.get("organizer_id").getAsLong());
        json.addProperty("city", city.get("name").getAsString());
        json.addProperty("city_code", city.get("code").getAsString());
        json.addProperty("country", country.get("name").getAsString());
        json.addProperty("currency", country.get("currency").getAsString());
        json.add("district", district == null ? JsonNull.INSTANCE : district.deepCopy());
        json.addProperty("category_name", category == null ? null : category.get("name").getAsString());
        json.addProperty("venue_id", event.get("organizer_id").getAsLong());
        json.addProperty("organizer_name", organizer == null ? null : str(organizer, "name"));
        json.addProperty("status", effectiveStatus(store, event, now));
        json.addProperty("photo", Store.absoluteUrl(str(event, "photo"), request));
        json.addProperty("license", Store.absoluteUrl(str(event, "license"), request));
        json.addProperty("slug", slug(event));
        json.addProperty("event_url", request.baseUrl() + "events/" + slug(event));

        // Seats and prices over the dates that have not ended.
        List<JsonObject> dates = performancesOf(store, id);
        JsonArray pricings = new JsonArray();
        int capacity = 0;
        int sold = 0;
        int free = 0;
        int upcoming = 0;
        double minPrice = -1;
        boolean paid = false;
        String current = null;
        for (JsonObject date : dates) {
            boolean ahead = instant(date, "ends_at").isAfter(now);
            if (ahead) {
                upcoming++;
                if (current == null) current = date.get("id").getAsString();
            }
            for (JsonElement element : date.getAsJsonArray("reservations")) {
                JsonObject entry = element.getAsJsonObject();
                sold += entry.get("sold").getAsInt();
                if (ahead) free += available(date, entry, pricing(event, entry.get("event_pricing_id").getAsLong()));
            }
        }
        for (JsonElement element : event.getAsJsonArray("event_pricings")) {
            JsonObject tier = element.getAsJsonObject();
            JsonObject out = tierJson(tier);
            int left = 0;
            for (JsonObject date : dates) {
                if (!instant(date, "ends_at").isAfter(now)) continue;
                JsonObject entry = findIn(date.getAsJsonArray("reservations"), "event_pricing_id", tier.get("id").getAsLong());
                if (entry != null) left += available(date, entry, tier);
            }
            out.addProperty("available_seats", left);
            pricings.add(out);
            capacity += capacity(tier);
            double price = tier.get("price").getAsDouble();
            if (price > 0) paid = true;
            if (minPrice < 0 || price < minPrice) minPrice = price;
        }
        json.add("event_pricings", pricings);
        json.add("event_pricings_attributes", JsonNull.INSTANCE);
        json.addProperty("seat", capacity);
        json.addProperty("total_seats", capacity * dates.size());
        json.addProperty("sold_seat", sold);
        json.addProperty("sold_seats", sold);
        json.addProperty("availableSeat", free);
        json.addProperty("price", Math.max(minPrice, 0));
        json.addProperty("is_free", !paid);
        json.addProperty("sold_out", paid && upcoming > 0 && free == 0);
        json.addProperty("current_performance_id", current);

        // Likes, buyers and ratings.
        List<Account> fans = new ArrayList<>();
        for (JsonObject like : store.table(EVENT_FAVORITES).values()) {
            if (like.get("event_id").getAsLong() == id) {
                Account fan = store.user(like.get("user_id").getAsInt());
                if (fan != null) fans.add(fan);
            }
        }
        JsonArray fanJson = new JsonArray();
        for (Account fan : fans) {
            JsonObject item = new JsonObject();
            item.addProperty("id", fan.id);
            item.addProperty("full_name", fan.fullName());
            item.addProperty("avatar", Store.absoluteUrl(fan.profilePicture, request));
            item.addProperty("followed", viewer != null && fan.followers.contains(viewer.id));
            fanJson.add(item);
        }
        boolean liked = false;
        for (Account fan : fans) liked |= viewer != null && fan.id == viewer.id;
        json.add("users_favorited", fanJson);
        json.addProperty("total_favorited", fans.size());
        json.addProperty("is_favourited", liked ? "favored" : "unfavored");
        json.addProperty("going", count(store.table(EVENT_JOINS), "event_id", id));
        int ratings = 0;
        double sum = 0;
        for (JsonObject review : store.table(VenueRoutes.REVIEWS).values()) {
            if (review.has("event_id") && !review.get("event_id").isJsonNull() && review.get("event_id").getAsLong() == id) {
                ratings++;
                sum += review.get("rate").getAsDouble();
            }
        }
        json.addProperty("number_of_rating", ratings);
        json.addProperty("rating", ratings == 0 ? 0 : Math.round(sum / ratings * 10) / 10.0);
        if (!json.has("has_story")) json.addProperty("has_story", false);

        List<EventDecorator> decorators;
        synchronized (DECORATORS) {
            decorators = new ArrayList<>(DECORATORS.getOrDefault(store, Collections.emptyList()));
        }
        for (EventDecorator decorator : decorators) decorator.decorate(event, request, json);
        return json;
    }

    private static JsonObject tierJson(JsonObject tier) {
        JsonObject out = tier.deepCopy();
        double price = tier.get("price").getAsDouble();
        double currentPrice = tier.get("current_price").getAsDouble();
        out.addProperty("current_price", currentPrice > 0 && currentPrice < price ? currentPrice : price);
        return out;
    }

    /** One date as the app's EventCalendar, with a Reservation per ticket tier. */
    public static JsonObject calendarJson(Store store, JsonObject event, JsonObject performance, ApiRequest request) {
        Instant now = Instant.now();
        String eventStatus = effectiveStatus(store, event, now);
        boolean selling = PUBLISHED.equals(eventStatus) || LIVE.equals(eventStatus);
        String sale = selling ? saleStatus(event, performance, now) : SALE_ENDED;
        JsonObject json = new JsonObject();
        json.addProperty("id", performance.get("id").getAsLong());
        json.addProperty("event_id", event.get("id").getAsLong());
        json.addProperty("start_time", performance.get("start_time").getAsString());
        json.addProperty("end_time", performance.get("end_time").getAsString());
        json.addProperty("open_sale_time", LOCAL.format(saleOpens(event).atOffset(offsetOf(event))));
        json.addProperty("close_sale_time", LOCAL.format(saleCloses(event, performance).atOffset(offsetOf(event))));
        JsonArray reservations = new JsonArray();
        int free = 0;
        for (JsonElement element : performance.getAsJsonArray("reservations")) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject tier = pricing(event, entry.get("event_pricing_id").getAsLong());
            int left = available(performance, entry, tier);
            free += left;
            reservations.add(reservationJson(tier, entry, left, sale));
        }
        json.addProperty("available_seats", free);
        json.addProperty("status", OPEN_SALE.equals(sale) && free == 0 && reservations.size() > 0 ? SOLD_OUT : sale);
        json.add("reservations", reservations);
        boolean seatPlan = performance.has("seats");
        json.addProperty("got_seat_plan", seatPlan);
        json.addProperty("checkout_seat_url", seatPlan
                ? request.baseUrl() + "api/v3/performances/" + performance.get("id").getAsLong() + "/show_reservation_seat_plan"
                : null);
        return json;
    }

    private static JsonObject reservationJson(JsonObject tier, JsonObject entry, int left, String sale) {
        JsonObject price = tierJson(tier);
        JsonObject json = new JsonObject();
        json.addProperty("reservation_id", entry.get("reservation_id").getAsLong());
        json.addProperty("event_pricing_id", entry.get("event_pricing_id").getAsLong());
        json.addProperty("ticket_name", str(tier, "ticket_name"));
        json.addProperty("ticket_type", str(tier, "ticket_type"));
        json.addProperty("description", str(tier, "description"));
        json.addProperty("price", price.get("current_price").getAsDouble());
        json.addProperty("combo", tier.get("combo").getAsInt());
        json.addProperty("available_seats", left);
        json.addProperty("status", OPEN_SALE.equals(sale) && left == 0 ? SOLD_OUT : sale);
        json.addProperty("color_code", str(tier, "color_code"));
        json.addProperty("quantity", 0);
        return json;
    }

    /**
     * The seat plan as the app's SeatPlan: a root group whose first child carries the stylesheet,
     * then a row group per ticket tier with a seat group per seat (id = the seat id the cart and
     * the order send back, reservation_id, seat_data.name, is_available) holding one rect.
     */
    public static JsonObject seatPlanJson(Store store, JsonObject event, JsonObject performance) {
        JsonObject root = node(performance.get("id").getAsLong(), "g", false, true, 0, "", null);
        root.getAsJsonArray("props").add(prop("class", "seat-plan"));
        JsonObject style = node(0, "style", false, true, 0, "", null);
        style.addProperty("inner_html", ".seat{fill:#4caf50;stroke:#ffffff}.seat-sold{fill:#808080}"
                + ".row-label{font-size:14px}");
        JsonArray children = root.getAsJsonArray("child_nodes");
        children.add(style);
        JsonArray seats = performance.getAsJsonArray("seats");
        int rowIndex = 0;
        for (JsonElement element : performance.getAsJsonArray("reservations")) {
            JsonObject entry = element.getAsJsonObject();
            long reservationId = entry.get("reservation_id").getAsLong();
            JsonObject tier = pricing(event, entry.get("event_pricing_id").getAsLong());
            JsonObject row = node(reservationId, "g", false, true, reservationId, tierName(tier), null);
            row.getAsJsonArray("props").add(prop("class", "row"));
            int column = 0;
            for (JsonElement seatElement : seats) {
                JsonObject seat = seatElement.getAsJsonObject();
                if (seat.get("reservation_id").getAsLong() != reservationId) continue;
                long seatId = seat.get("id").getAsLong();
                boolean free = seat.get("available").getAsBoolean();
                String name = seat.get("name").getAsString();
                JsonObject group = node(seatId, "g", true, free, reservationId, name, null);
                group.getAsJsonArray("props").add(prop("class", "seat-group"));
                JsonObject rect = node(seatId, "rect", false, free, reservationId, name, null);
                JsonArray props = rect.getAsJsonArray("props");
                props.add(prop("x", String.valueOf(20 + column * 30)));
                props.add(prop("y", String.valueOf(20 + rowIndex * 30)));
                props.add(prop("width", "24"));
                props.add(prop("height", "24"));
                props.add(prop("class", free ? "seat" : "seat-sold"));
                String colour = str(tier, "color_code");
                if (colour != null && free) props.add(prop("fill", colour));
                group.getAsJsonArray("child_nodes").add(rect);
                row.getAsJsonArray("child_nodes").add(group);
                column++;
            }
            children.add(row);
            rowIndex++;
        }
        JsonObject body = new JsonObject();
        body.add("seat_plan", root);
        return body;
    }

    private static JsonObject node(long id, String type, boolean seat, boolean available, long reservationId,
                                   String name, String innerHtml) {
        JsonObject node = new JsonObject();
        node.addProperty("id", id);
        node.addProperty("elm_type", type);
        node.add("child_nodes", new JsonArray());
        node.addProperty("seat_plan_id", 0);
        node.addProperty("reservation_id", reservationId);
        JsonObject data = new JsonObject();
        data.addProperty("name", name);
        node.add("seat_data", data);
        node.addProperty("inner_html", innerHtml);
        node.addProperty("is_seat", seat);
        JsonArray props = new JsonArray();
        props.add(prop("id", String.valueOf(id)));
        node.add("props", props);
        node.addProperty("is_available", available);
        return node;
    }

    private static JsonObject prop(String name, String value) {
        JsonObject prop = new JsonObject();
        prop.addProperty("name", name);
        prop.addProperty("value", value);
        return prop;
    }

    /** A gallery item as the app's Gallery, its url absolute for the request's client. */
    public static JsonObject galleryJson(JsonObject gallery, ApiRequest request) {
        String url = Store.absoluteUrl(gallery.get("path").getAsString(), request);
        boolean image = "image".equals(gallery.get("gallery_type").getAsString());
        JsonObject json = new JsonObject();
        json.addProperty("id", gallery.get("id").getAsLong());
        json.addProperty("gallery_type", gallery.get("gallery_type").getAsString());
        json.addProperty("url", url);
        json.addProperty("url_thumbnail", image ? url : null);
        json.add("duration", JsonNull.INSTANCE);
        return json;
    }

    public static List<JsonObject> galleriesOf(Store store, String owner, long ownerId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject gallery : store.table(GALLERIES).values()) {
            if (owner.equals(gallery.get("owner").getAsString()) && gallery.get("owner_id").getAsLong() == ownerId) {
                result.add(gallery);
            }
        }
        return result;
    }

    /** Keeps an uploaded gallery file (part gallery_data, text part gallery_type) for an owner. */
    static JsonObject addGallery(Store store, ApiRequest request, String owner, long ownerId) {
        ApiRequest.Part part = request.part("gallery_data");
        if (part == null || part.fileName == null || part.data.length == 0) {
            throw ApiException.badRequest("param is missing or the value is empty: gallery_data");
        }
        String contentType = part.contentType == null ? "" : part.contentType.toLowerCase(Locale.ROOT);
        String type = request.param("gallery_type");
        type = type == null ? (contentType.startsWith("video/") ? "video" : "image") : type.trim().toLowerCase(Locale.ROOT);
        if (!"image".equals(type) && !"video".equals(type)) throw ApiException.badRequest("Gallery type must be image or video");
        if (!contentType.startsWith(type + "/")) throw ApiException.badRequest("Gallery file must be an " + type);
        long id = store.nextId(GALLERIES);
        JsonObject gallery = new JsonObject();
        gallery.addProperty("id", id);
        gallery.addProperty("owner", owner);
        gallery.addProperty("owner_id", ownerId);
        gallery.addProperty("gallery_type", type);
        gallery.addProperty("path", store.saveUpload(part.fileName, part.contentType, part.data));
        gallery.addProperty("created_at", System.currentTimeMillis());
        store.table(GALLERIES).put(id, gallery);
        return gallery;
    }

    static void deleteGallery(Store store, JsonObject gallery) {
        store.table(GALLERIES).remove(gallery.get("id").getAsLong());
        store.deleteUpload(gallery.get("path").getAsString());
    }

    // ---- search ----

    /**
     * Whether an event passes the search query the app's lists send: status (comma list of
     * upcoming, live, today, streaming, published, closed, sale_off), streaming, feature,
     * published, pricing (true = paid, false = free), price_min/price_max (a ticket price in the
     * range; a max of 0 means no bound), start_time (comma list of dates or date-times: the event
     * has a date on one of those days), name, city, country, type_ids, district_ids (also
     * district_id) and organizer_id / venue_id. Without status only published and
     * live events pass.
     */
    static boolean matchesQuery(Store store, JsonObject event, ApiRequest request, Instant now) {
        return matchesStatus(store, event, request, now) && matchesTickets(store, event, request)
                && matchesPlaces(store, event, request);
    }

    /** status, streaming, feature and published. */
    static boolean matchesStatus(Store store, JsonObject event, ApiRequest request, Instant now) {
        String status = effectiveStatus(store, event, now);
        Set<String> wanted = tokens(request.param("status"));
        if (wanted.isEmpty()) {
            if (!PUBLISHED.equals(status) && !LIVE.equals(status)) return false;
        } else {
            boolean any = false;
            for (String token : wanted) any |= hasStatus(store, event, status, token, now);
            if (!any) return false;
        }
        if (isTrue(request.param("streaming")) && !hasStatus(store, event, status, "streaming", now)) return false;
        return !(isTrue(request.param("feature")) || isTrue(request.param("published")))
                || PUBLISHED.equals(status) || LIVE.equals(status);
    }

    /** pricing, price_min, price_max and start_time. */
    static boolean matchesTickets(Store store, JsonObject event, ApiRequest request) {
        List<Double> prices = new ArrayList<>();
        for (JsonElement element : event.getAsJsonArray("event_pricings")) {
            prices.add(tierJson(element.getAsJsonObject()).get("current_price").getAsDouble());
        }
        if (prices.isEmpty()) prices.add(0d);
        boolean paid = false;
        for (double price : prices) paid |= price > 0;
        String pricing = request.param("pricing");
        if (pricing != null && !pricing.trim().isEmpty() && isTrue(pricing) != paid) return false;
        double min = number(request.param("price_min"), 0);
        double max = number(request.param("price_max"), 0);
        if (min > 0 || max > 0) {
            boolean inRange = false;
            for (double price : prices) inRange |= price >= min && (max <= 0 || price <= max);
            if (!inRange) return false;
        }
        Set<String> days = days(request.param("start_time"));
        if (!days.isEmpty()) {
            boolean onDay = false;
            for (JsonObject date : performancesOf(store, event.get("id").getAsLong())) {
                onDay |= days.contains(date.get("start_time").getAsString().substring(0, 10));
            }
            if (!onDay) return false;
        }
        return true;
    }

    /** name, city, country, type_ids, district_ids and organizer_id / venue_id. */
    static boolean matchesPlaces(Store store, JsonObject event, ApiRequest request) {
        String name = request.param("name");
        if (name != null && !name.trim().isEmpty()
                && !event.get("name").getAsString().toLowerCase(Locale.ROOT).contains(name.trim().toLowerCase(Locale.ROOT))) {
            return false;
        }
        JsonObject city = store.city(event.get("city_id").getAsString());
        if (!matchesPlace(request.param("city"), city)) return false;
        if (!matchesPlace(request.param("country"), store.country(city.get("country_id").getAsString()))) return false;
        if (!inList(request.param("type_ids"), event.get("category_id").getAsLong())) return false;
        long district = event.get("district_id").getAsLong();
        if (!inList(request.param("district_ids"), district) || !inList(request.param("district_id"), district)) {
            return false;
        }
        long organizerId = event.get("organizer_id").getAsLong();
        return inList(request.param("organizer_id"), organizerId) && inList(request.param("venue_id"), organizerId);
    }

    private static boolean hasStatus(Store store, JsonObject event, String status, String token, Instant now) {
        boolean open = PUBLISHED.equals(status) || LIVE.equals(status);
        switch (token) {
            case "upcoming":
                return PUBLISHED.equals(status);
            case "live":
                return LIVE.equals(status);
            case "published":
                return open;
            case "closed":
                return CLOSED.equals(status);
            case "today": {
                if (!open) return false;
                for (JsonObject date : performancesOf(store, event.get("id").getAsLong())) {
                    OffsetDateTime starts = OffsetDateTime.parse(date.get("starts_at").getAsString(), ISO);
                    if (starts.toLocalDate().equals(LocalDate.now(starts.getOffset()))
                            && instant(date, "ends_at").isAfter(now)) {
                        return true;
                    }
                }
                return false;
            }
            case "streaming":
                return open && (str(event, "wowza_stream_url") != null || str(event, "facebook_stream_url") != null
                        || str(event, "youtube_stream_url") != null);
            case "sale_off": {
                if (!open) return false;
                for (JsonElement element : event.getAsJsonArray("event_pricings")) {
                    JsonObject tier = element.getAsJsonObject();
                    if (tierJson(tier).get("current_price").getAsDouble() < tier.get("price").getAsDouble()) return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    /** Likes, buyers and sold seats: the order of the featured list and the suggestions. */
    static int popularity(Store store, JsonObject event) {
        long id = event.get("id").getAsLong();
        int sold = 0;
        for (JsonObject date : performancesOf(store, id)) {
            for (JsonElement entry : date.getAsJsonArray("reservations")) sold += entry.getAsJsonObject().get("sold").getAsInt();
        }
        return count(store.table(EVENT_FAVORITES), "event_id", id) + count(store.table(EVENT_JOINS), "event_id", id) + sold;
    }

    /** When the event next happens (its first date not yet ended, else its last date). */
    static Instant nextDate(Store store, JsonObject event, Instant now) {
        Instant last = OffsetDateTime.parse(event.get("start_time").getAsString(), ISO).toInstant();
        for (JsonObject date : performancesOf(store, event.get("id").getAsLong())) {
            last = instant(date, "starts_at");
            if (instant(date, "ends_at").isAfter(now)) return last;
        }
        return last;
    }

    // ---- paging ----

    /** {"status": 200, key: the page's items, current_page, total_pages, total_count}. */
    static JsonObject page(List<JsonObject> items, String key, ApiRequest request, int defaultPerPage) {
        int page = (int) Math.max(1, number(request.param("page"), 1));
        int perPage = (int) number(request.param("per_page"), defaultPerPage);
        if (perPage < 1) perPage = defaultPerPage;
        perPage = Math.min(perPage, MAX_PER_PAGE);
        JsonArray array = new JsonArray();
        for (int i = (page - 1) * perPage; i < items.size() && i < page * perPage; i++) array.add(items.get(i));
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add(key, array);
        body.addProperty("current_page", page);
        body.addProperty("total_pages", (items.size() + perPage - 1) / perPage);
        body.addProperty("total_count", items.size());
        return body;
    }

    // ---- values ----

    static String slug(JsonObject event) {
        String base = event.get("name").getAsString().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-")
                .replaceAll("(^-|-$)", "");
        return (base.isEmpty() ? "event" : base) + "-" + event.get("id").getAsLong();
    }

    static ZoneOffset offsetOf(JsonObject event) {
        return OffsetDateTime.parse(event.get("start_time").getAsString(), ISO).getOffset();
    }

    /** "+7:00", "+07:00", "-0530"... as an offset; null when not one. */
    static ZoneOffset offset(String text) {
        if (text == null) return null;
        Matcher matcher = OFFSET.matcher(text.trim());
        if (!matcher.matches()) return null;
        int hours = Integer.parseInt(matcher.group(2));
        int minutes = Integer.parseInt(matcher.group(3));
        if (hours > 18 || minutes > 59) return null;
        int sign = "-".equals(matcher.group(1)) ? -1 : 1;
        return ZoneOffset.ofHoursMinutes(sign * hours, sign * minutes);
    }

    /**
     * An ISO date-time with offset (what the app's DateTime.toString() sends), else a local
     * "yyyy-MM-dd[T| ]HH:mm[:ss]" or a date in the given offset; null when none of these.
     */
    static OffsetDateTime parseTime(String text, ZoneOffset fallback) {
        if (text == null || text.trim().isEmpty()) return null;
        String value = text.trim();
        try {
            return OffsetDateTime.parse(value);
        } catch (DateTimeParseException ignored) {
            // not with an offset
        }
        try {
            return LocalDateTime.parse(value.replace(' ', 'T')).atOffset(fallback);
        } catch (DateTimeParseException ignored) {
            // not a local date-time
        }
        try {
            return LocalDate.parse(value).atStartOfDay().atOffset(fallback);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static Instant instant(JsonObject json, String key) {
        return OffsetDateTime.parse(json.get(key).getAsString(), ISO).toInstant();
    }

    static String iso(Instant instant, ZoneOffset offset) {
        return ISO.format(instant.atOffset(offset));
    }

    static JsonObject findIn(JsonArray array, String key, long value) {
        if (array == null) return null;
        for (JsonElement element : array) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(key) && !item.get(key).isJsonNull() && item.get(key).getAsLong() == value) return item;
        }
        return null;
    }

    static int count(Map<Long, JsonObject> table, String key, long value) {
        int count = 0;
        for (JsonObject row : table.values()) {
            if (row.get(key).getAsLong() == value) count++;
        }
        return count;
    }

    /** Trimmed text of a key; null for absent, JSON null or blank. */
    static String str(JsonObject json, String key) {
        JsonElement element = json.get(key);
        if (element == null || element.isJsonNull()) return null;
        String value = element.isJsonPrimitive() ? element.getAsString().trim() : element.toString();
        return value.isEmpty() ? null : value;
    }

    static boolean bool(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element != null && element.isJsonPrimitive() && isTrue(element.getAsString());
    }

    static boolean isTrue(String value) {
        return value != null && ("true".equalsIgnoreCase(value.trim()) || "1".equals(value.trim()));
    }

    static double number(String value, double fallback) {
        if (value == null || value.trim().isEmpty()) return fallback;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("Not a number: " + value);
        }
    }

    /** A JSON number or numeric text; fallback when absent, null or blank. */
    static double number(JsonObject json, String key, double fallback) {
        String text = str(json, key);
        return number(text, fallback);
    }

    /** The comma-separated values, trimmed and lower-cased. */
    static Set<String> tokens(String value) {
        Set<String> result = new LinkedHashSet<>();
        if (value == null) return result;
        for (String token : value.split(",")) {
            if (!token.trim().isEmpty()) result.add(token.trim().toLowerCase(Locale.ROOT));
        }
        return result;
    }

    /** The days ("yyyy-MM-dd") of a comma list of dates or date-times, each in its own offset. */
    static Set<String> days(String value) {
        Set<String> result = new LinkedHashSet<>();
        for (String token : tokens(value)) {
            if (!token.matches("\\d{4}-\\d{2}-\\d{2}.*")) throw ApiException.badRequest("Not a date: " + token);
            result.add(token.substring(0, 10));
        }
        return result;
    }

    /** True without a list; else whether value is one of the comma-separated numbers. */
    static boolean inList(String list, long value) {
        Set<String> ids = tokens(list);
        if (ids.isEmpty()) return true;
        for (String id : ids) {
            try {
                if (Long.parseLong(id) == value) return true;
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return false;
    }

    /** True without a value; else whether it names the place by id, code or name. */
    static boolean matchesPlace(String value, JsonObject place) {
        if (value == null || value.trim().isEmpty()) return true;
        if (place == null) return false;
        String wanted = value.trim();
        return wanted.equals(place.get("id").getAsString())
                || (place.has("code") && wanted.equalsIgnoreCase(place.get("code").getAsString()))
                || wanted.equalsIgnoreCase(place.get("name").getAsString());
    }

    /** A city by id, code or name. */
    static JsonObject findCity(Store store, String value) {
        if (value == null) return null;
        JsonObject city = store.city(value);
        if (city != null) return city;
        for (Iterator<JsonElement> it = store.cities().iterator(); it.hasNext(); ) {
            JsonObject item = it.next().getAsJsonObject();
            if (item.get("name").getAsString().equalsIgnoreCase(value.trim())) return item;
        }
        return null;
    }
}
