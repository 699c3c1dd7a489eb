// Stand-in for the app's backend (the real one is not served here): the order tables and rules.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Orders, the tickets they issue, promotion codes and shipping addresses, shared by OrderRoutes,
 * TicketRoutes, ShippingRoutes and the organizer's order and check-in routes. Tables
 * (Store.table(name)):
 *
 * <pre>
 * "orders"     {id, user_id, token (key of the payment page), status, payment_method "online"|"cod",
 *               first_name, last_name, email, phone_number, street, city_code, district_id,
 *               shipping_address_id (0 = none), shipping_plan_option, promotion_code,
 *               gross_total, discount, shipping_fee, total, currency, created_at, paid_at
 *               (epoch ms; null until paid, or until confirmed for cash on delivery),
 *               details [{id, event_id, performance_id, reservation_id, event_pricing_id,
 *                         ticket_name, ticket_type, no_of_seats, seat_ids [seat ids taken],
 *                         price (per ticket), total}]}
 *              status: "pending_payment" (online, seats held for HOLD_MINUTES), "paid",
 *              "cash_on_delivery" (confirmed, paid when the tickets are delivered), "cancelled"
 * "tickets"    one per seat of a paid or cash-on-delivery order:
 *              {id, order_id, order_detail_id, user_id, event_id, performance_id, reservation_id,
 *               event_pricing_id, serial_no "TK" + 8 digits, seat_name (seat plan) or null,
 *               price, status "available"|"used", checked_in_at (epoch ms or null)}
 * "promotions" {id, code (matched ignoring case), organizer_id (0 = every event), percent_off,
 *               active}: the app has no endpoint that writes one (organizers make them elsewhere),
 *               so tests add them with addPromotion.
 * "shipping_addresses" {id, user_id, full_name, phone_number, street, city_code, district_id,
 *               created_at}
 * </pre>
 *
 * A ticket's QR code (GET api/v3/tickets/{serial_no}/qr_code.png) holds {"serial_no": serial},
 * so a scanner reading from "TK" and dropping the last two characters gets the serial. Times the
 * ticket and history screens read are UTC, "uuuu-MM-dd'T'HH:mm:ss.SSS'Z'".
 */
public final class OrderData {

    public static final String ORDERS = "orders";
    public static final String TICKETS = "tickets";
    public static final String PROMOTIONS = "promotions";
    public static final String SHIPPING_ADDRESSES = "shipping_addresses";

    public static final String PENDING_PAYMENT = "pending_payment";
    public static final String PAID = "paid";
    public static final String CASH_ON_DELIVERY = "cash_on_delivery";
    public static final String CANCELLED = "cancelled";

    public static final String AVAILABLE = "available";
    public static final String USED = "used";

    /** How long an unpaid online order holds its seats. */
    public static final int HOLD_MINUTES = 30;

    static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ss.SSS'Z'");

    private OrderData() {
    }

    // ---- lookups ----

    public static JsonObject order(Store store, long id) {
        return store.table(ORDERS).get(id);
    }

    public static JsonObject orderByToken(Store store, String token) {
        for (JsonObject order : store.table(ORDERS).values()) {
            if (order.get("token").getAsString().equals(token)) return order;
        }
        return null;
    }

    /** The user's orders, the latest first. */
    public static List<JsonObject> ordersOf(Store store, int userId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : store.table(ORDERS).values()) {
            if (order.get("user_id").getAsInt() == userId) result.add(0, order);
        }
        return result;
    }

    public static List<JsonObject> ticketsOf(Store store, long orderId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject ticket : store.table(TICKETS).values()) {
            if (ticket.get("order_id").getAsLong() == orderId) result.add(ticket);
        }
        return result;
    }

    public static JsonObject ticketBySerial(Store store, String serial) {
        for (JsonObject ticket : store.table(TICKETS).values()) {
            if (ticket.get("serial_no").getAsString().equals(serial)) return ticket;
        }
        return null;
    }

    /** The promotion with this code, if active. */
    public static JsonObject promotion(Store store, String code) {
        if (code == null) return null;
        for (JsonObject promotion : store.table(PROMOTIONS).values()) {
            if (promotion.get("code").getAsString().equalsIgnoreCase(code.trim()) && promotion.get("active").getAsBoolean()) {
                return promotion;
            }
        }
        return null;
    }

    /** What an organizer's dashboard would create: a code taking percentOff off its events' tickets. */
    public static JsonObject addPromotion(Store store, long organizerId, String code, int percentOff) {
        synchronized (store) {
            long id = store.nextId(PROMOTIONS);
            JsonObject promotion = new JsonObject();
            promotion.addProperty("id", id);
            promotion.addProperty("code", code);
            promotion.addProperty("organizer_id", organizerId);
            promotion.addProperty("percent_off", percentOff);
            promotion.addProperty("active", true);
            store.table(PROMOTIONS).put(id, promotion);
            return promotion;
        }
    }

    // ---- order life ----

    /** Cancels the online orders left unpaid for HOLD_MINUTES, giving their seats back. */
    public static void expireUnpaid(Store store) {
        long limit = System.currentTimeMillis() - HOLD_MINUTES * 60_000L;
        for (JsonObject order : new ArrayList<>(store.table(ORDERS).values())) {
            if (PENDING_PAYMENT.equals(order.get("status").getAsString()) && order.get("created_at").getAsLong() < limit) {
                cancel(store, order);
            }
        }
    }

    /** Gives the order's seats back; the order stays, cancelled. */
    public static void cancel(Store store, JsonObject order) {
        for (JsonElement element : order.getAsJsonArray("details")) {
            JsonObject detail = element.getAsJsonObject();
            EventData.releaseSeats(store, detail.get("reservation_id").getAsLong(), detail.get("no_of_seats").getAsInt(),
                    longs(detail.getAsJsonArray("seat_ids")));
        }
        order.addProperty("status", CANCELLED);
    }

    /**
     * Confirms an order (paid online, or cash on delivery): issues a ticket per seat and records
     * the buyer as going to each event.
     */
    public static void confirm(Store store, JsonObject order, String status) {
        order.addProperty("status", status);
        order.addProperty("paid_at", System.currentTimeMillis());
        int userId = order.get("user_id").getAsInt();
        Map<Long, JsonObject> tickets = store.table(TICKETS);
        for (JsonElement element : order.getAsJsonArray("details")) {
            JsonObject detail = element.getAsJsonObject();
            JsonObject performance = EventData.performance(store, detail.get("performance_id").getAsLong());
            JsonArray seats = performance == null ? null : performance.getAsJsonArray("seats");
            List<Long> seatIds = longs(detail.getAsJsonArray("seat_ids"));
            for (int i = 0; i < detail.get("no_of_seats").getAsInt(); i++) {
                long id = store.nextId(TICKETS);
                JsonObject ticket = new JsonObject();
                ticket.addProperty("id", id);
                ticket.addProperty("order_id", order.get("id").getAsLong());
                ticket.addProperty("order_detail_id", detail.get("id").getAsLong());
                ticket.addProperty("user_id", userId);
                for (String key : new String[]{"event_id", "performance_id", "reservation_id", "event_pricing_id"}) {
                    ticket.add(key, detail.get(key));
                }
                ticket.addProperty("serial_no", String.format(Locale.ROOT, "TK%08d", 10_000_000 + id * 7919 % 90_000_000));
                JsonObject seat = i < seatIds.size() ? EventData.findIn(seats, "id", seatIds.get(i)) : null;
                ticket.addProperty("seat_name", seat == null ? null : seat.get("name").getAsString());
                ticket.add("price", detail.get("price"));
                ticket.addProperty("status", AVAILABLE);
                ticket.add("checked_in_at", JsonNull.INSTANCE);
                tickets.put(id, ticket);
            }
            EventData.recordJoin(store, userId, detail.get("event_id").getAsLong());
        }
    }

    /** Checks a ticket in at the door; 422 when it was used already. */
    public static void checkIn(JsonObject ticket) {
        if (USED.equals(ticket.get("status").getAsString())) {
            throw new ApiException(422, "Ticket " + ticket.get("serial_no").getAsString() + " was used already");
        }
        ticket.addProperty("status", USED);
        ticket.addProperty("checked_in_at", System.currentTimeMillis());
    }

    /** A ticket is spent once checked in or once its date has ended. */
    public static boolean spent(Store store, JsonObject ticket, Instant now) {
        if (USED.equals(ticket.get("status").getAsString())) return true;
        JsonObject performance = EventData.performance(store, ticket.get("performance_id").getAsLong());
        return performance == null || !EventData.instant(performance, "ends_at").isAfter(now);
    }

    // ---- JSON ----

    /** A ticket as the app's TicketDetail. */
    public static JsonObject ticketJson(Store store, JsonObject ticket, ApiRequest request) {
        JsonObject order = order(store, ticket.get("order_id").getAsLong());
        JsonObject detail = EventData.findIn(order.getAsJsonArray("details"), "id", ticket.get("order_detail_id").getAsLong());
        JsonObject event = EventData.event(store, ticket.get("event_id").getAsLong());
        JsonObject performance = EventData.performance(store, ticket.get("performance_id").getAsLong());
        JsonObject organizer = event == null ? null : EventData.organizer(store, event.get("organizer_id").getAsLong());
        JsonObject json = new JsonObject();
        json.addProperty("id", ticket.get("id").getAsLong());
        json.addProperty("ticket_serial_no", ticket.get("serial_no").getAsString());
        json.addProperty("status", ticket.get("status").getAsString());
        json.addProperty("ticket_name", detail.get("ticket_name").getAsString());
        json.addProperty("ticket_type", detail.get("ticket_type").getAsString());
        json.add("seat_name", ticket.get("seat_name"));
        json.addProperty("no_of_seats", 1);
        json.add("price", ticket.get("price"));
        json.add("total", ticket.get("price"));
        json.addProperty("event_name", event == null ? null : event.get("name").getAsString());
        json.addProperty("venue_name", organizer == null ? null : EventData.str(organizer, "name"));
        json.addProperty("event_address", event == null ? null : EventData.str(event, "address"));
        json.addProperty("dress_code", event == null ? null : EventData.str(event, "dress_code"));
        json.addProperty("start_time", performance == null ? null : utc(performance, "starts_at"));
        json.addProperty("end_time", performance == null ? null : utc(performance, "ends_at"));
        json.addProperty("customer_name", (order.get("first_name").getAsString() + " " + order.get("last_name").getAsString()).trim());
        json.addProperty("customer_email", order.get("email").getAsString());
        json.addProperty("qr_code", qrUrl(ticket, request));
        return json;
    }

    public static String qrUrl(JsonObject ticket, ApiRequest request) {
        return request.baseUrl() + "api/v3/tickets/" + ticket.get("serial_no").getAsString() + "/qr_code.png";
    }

    /** A stored ISO time of a performance ("starts_at", "ends_at") in UTC with a 'Z'. */
    static String utc(JsonObject performance, String key) {
        return UTC.format(EventData.instant(performance, key).atOffset(ZoneOffset.UTC));
    }

    static List<Long> longs(JsonArray array) {
        List<Long> result = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) result.add(element.getAsLong());
        }
        return result;
    }

    /** The price a ticket sells at: the tier's current price when it is a discount, else its price. */
    static double unitPrice(JsonObject tier) {
        double price = tier.get("price").getAsDouble();
        double current = tier.get("current_price").getAsDouble();
        return current > 0 && current < price ? current : price;
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
