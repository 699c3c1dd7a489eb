// Stand-in for the app's backend (the real one is not served here): check-in at the door.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An organizer checking in the tickets of its events (tables in OrderData):
 *
 * <pre>
 * GET api/v3/organizers/events_ready_checkin   getEventReadyCheckIn -> {"events": [{performance_id,
 *                                              event_name, total_checkedin, total_ticket,
 *                                              ticket_details [{ticket_name, total_available,
 *                                              total_checkedin}]}]}: the dates not ended that start
 *                                              within DOORS_OPEN, the earliest first
 * GET api/v3/performances/{id}/check_order     getCheckInSearchResult ?search_order= -> {"orders":
 *                                              [{first_name, last_name, email, phone_number,
 *                                              tickets [{serial_no, status, ticket_name}]}]}: the
 *                                              date's orders whose buyer (name, e-mail, phone), order
 *                                              number or ticket serial contains the text (all when
 *                                              empty)
 * GET api/v3/tickets/{serial_no}               getTicketDetail (the scanner, the ticket holder) ->
 *                                              {"status": 200, "ticket": TicketDetail}
 * PUT api/v3/tickets/checkin                   ticketCheckIn {"ticket": {"serial_no"}} and
 *                                              changeTicketStatus {"serial_no"} (both bodies) ->
 *                                              {"status": 200, "message"}
 * </pre>
 *
 * Only the event's organizer checks its tickets (and, besides the holder, reads them); a ticket is checked in once, and not after its
 * date has ended. total_available counts a ticket type's sold tickets.
 */
public final class CheckInRoutes {

    /** How long before a date starts its check-in opens. */
    public static final Duration DOORS_OPEN = Duration.ofDays(1);

    private final Store store;

    public CheckInRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/v3/organizers/events_ready_checkin", this::readyEvents);
        router.get("api/v3/performances/{id}/check_order", this::searchOrders);
        router.get("api/v3/tickets/{serial_no}", this::ticket);
        router.put("api/v3/tickets/checkin", this::checkIn);
    }

    private ApiResponse readyEvents(ApiRequest request) {
        Account user = EventRoutes.organizerUser(request);
        Instant now = Instant.now();
        List<JsonObject> dates = new ArrayList<>();
        for (JsonObject event : store.table(EventData.EVENTS).values()) {
            String status = EventData.effectiveStatus(store, event, now);
            if (event.get("organizer_id").getAsLong() != user.organizerId
                    || (!EventData.PUBLISHED.equals(status) && !EventData.LIVE.equals(status))) {
                continue;
            }
            for (JsonObject date : EventData.performancesOf(store, event.get("id").getAsLong())) {
                if (EventData.instant(date, "ends_at").isAfter(now) && !EventData.instant(date, "starts_at").isAfter(now.plus(DOORS_OPEN))) {
                    dates.add(date);
                }
            }
        }
        dates.sort(Comparator.comparing(date -> EventData.instant(date, "starts_at")));
        JsonArray items = new JsonArray();
        for (JsonObject date : dates) {
            JsonObject event = EventData.event(store, date.get("event_id").getAsLong());
            List<JsonObject> tickets = ticketsOf(date.get("id").getAsLong());
            JsonArray details = new JsonArray();
            for (JsonElement element : date.getAsJsonArray("reservations")) {
                long pricingId = element.getAsJsonObject().get("event_pricing_id").getAsLong();
                int sold = 0;
                int used = 0;
                for (JsonObject ticket : tickets) {
                    if (ticket.get("event_pricing_id").getAsLong() != pricingId) continue;
                    sold++;
                    if (OrderData.USED.equals(ticket.get("status").getAsString())) used++;
                }
                JsonObject detail = new JsonObject();
                detail.addProperty("ticket_name", EventData.tierName(EventData.pricing(event, pricingId)));
                detail.addProperty("total_available", sold);
                detail.addProperty("total_checkedin", used);
                details.add(detail);
            }
            JsonObject item = new JsonObject();
            item.addProperty("performance_id", date.get("id").getAsLong());
            item.addProperty("event_name", event.get("name").getAsString());
            item.addProperty("total_checkedin", checkedIn(tickets));
            item.addProperty("total_ticket", tickets.size());
            item.add("ticket_details", details);
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("events", items);
        return ApiResponse.ok(body);
    }

    private ApiResponse searchOrders(ApiRequest request) {
        Account user = EventRoutes.organizerUser(request);
        JsonObject date = EventData.performance(store, request.pathLong("id"));
        JsonObject event = date == null ? null : EventData.event(store, date.get("event_id").getAsLong());
        if (event == null || !EventData.ownedBy(event, user)) throw ApiException.notFound("Event date not found");
        String query = request.param("search_order");
        query = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        Map<Long, List<JsonObject>> byOrder = new LinkedHashMap<>();
        for (JsonObject ticket : ticketsOf(date.get("id").getAsLong())) {
            byOrder.computeIfAbsent(ticket.get("order_id").getAsLong(), key -> new ArrayList<>()).add(ticket);
        }
        JsonArray orders = new JsonArray();
        for (Map.Entry<Long, List<JsonObject>> entry : byOrder.entrySet()) {
            JsonObject order = OrderData.order(store, entry.getKey());
            StringBuilder text = new StringBuilder("#" + entry.getKey());
            for (String key : new String[]{"first_name", "last_name", "email", "phone_number"}) {
                text.append('\n').append(EventData.str(order, key));
            }
            text.append('\n').append(EventData.str(order, "first_name")).append(' ').append(EventData.str(order, "last_name"));
            JsonArray tickets = new JsonArray();
            for (JsonObject ticket : entry.getValue()) {
                text.append('\n').append(ticket.get("serial_no").getAsString());
                JsonObject line = EventData.findIn(order.getAsJsonArray("details"), "id", ticket.get("order_detail_id").getAsLong());
                JsonObject json = new JsonObject();
                json.addProperty("serial_no", ticket.get("serial_no").getAsString());
                json.addProperty("status", ticket.get("status").getAsString());
                json.addProperty("ticket_name", line.get("ticket_name").getAsString());
                tickets.add(json);
            }
            if (!text.toString().toLowerCase(Locale.ROOT).contains(query)) continue;
            JsonObject json = new JsonObject();
            for (String key : new String[]{"first_name", "last_name", "email", "phone_number"}) {
                json.addProperty(key, EventData.str(order, key));
            }
            json.add("tickets", tickets);
            orders.add(json);
        }
        JsonObject body = new JsonObject();
        body.add("orders", orders);
        return ApiResponse.ok(body);
    }

    private ApiResponse ticket(ApiRequest request) {
        Account user = request.requireUser();
        JsonObject ticket = OrderData.ticketBySerial(store, request.pathParam("serial_no"));
        JsonObject event = ticket == null ? null : EventData.event(store, ticket.get("event_id").getAsLong());
        if (event == null || (ticket.get("user_id").getAsInt() != user.id && !EventData.ownedBy(event, user))) {
            throw ApiException.notFound("Ticket " + request.pathParam("serial_no") + " not found");
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("ticket", OrderData.ticketJson(store, ticket, request));
        return ApiResponse.ok(body);
    }

    private ApiResponse checkIn(ApiRequest request) {
        Account user = EventRoutes.organizerUser(request);
        JsonObject json = request.json();
        String serial = json.has("ticket") && json.get("ticket").isJsonObject()
                ? EventData.str(json.getAsJsonObject("ticket"), "serial_no") : request.param("serial_no");
        if (serial == null || serial.trim().isEmpty()) throw ApiException.badRequest("Serial number can't be blank");
        JsonObject ticket = OrderData.ticketBySerial(store, serial.trim());
        if (ticket == null) throw ApiException.notFound("Ticket " + serial.trim() + " not found");
        JsonObject event = EventData.event(store, ticket.get("event_id").getAsLong());
        if (event == null || !EventData.ownedBy(event, user)) {
            throw new ApiException(403, "Ticket " + serial.trim() + " is for another organizer's event");
        }
        JsonObject date = EventData.performance(store, ticket.get("performance_id").getAsLong());
        if (date == null || !EventData.instant(date, "ends_at").isAfter(Instant.now())) {
            throw new ApiException(422, "The date of ticket " + serial.trim() + " has ended");
        }
        OrderData.checkIn(ticket);
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.addProperty("message", "Ticket " + serial.trim() + " checked in");
        return ApiResponse.ok(body);
    }

    private List<JsonObject> ticketsOf(long performanceId) {
        List<JsonObject> tickets = new ArrayList<>();
        for (JsonObject ticket : store.table(OrderData.TICKETS).values()) {
            if (ticket.get("performance_id").getAsLong() == performanceId) tickets.add(ticket);
        }
        return tickets;
    }

    private static int checkedIn(List<JsonObject> tickets) {
        int used = 0;
        for (JsonObject ticket : tickets) {
            if (OrderData.USED.equals(ticket.get("status").getAsString())) used++;
        }
        return used;
    }
}
