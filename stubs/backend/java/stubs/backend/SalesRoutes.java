// Stand-in for the app's backend (the real one is not served here): the organizer's sales routes.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * What an organizer sold: the venue dashboard's statistics, invoices and orders, and the figures
 * of one event (sales, sales by payment method per day, page visits). Sales are the tickets of
 * confirmed orders (OrderData issues tickets only then); a ticket checked in counts as showed up.
 * Tables:
 *
 * <pre>
 * "invoices"     {id, organizer_id, event_id, month "uuuu-MM"}: one per event and month of sales,
 *                made when first listed; its amounts are summed from the tickets each time
 * "event_visits" {id, event_id, user_id (0 = signed out), created_at}: a visit is a view of the
 *                event's detail (GET api/v3/events/{id}) by anyone but its organizer
 *
 * GET api/v3/organizers/statistic        getStatistic ?start_time&amp;end_time -> {"statistic":
 *                                        {expected, earning, total_seat, seat_sold, booking,
 *                                        showed_up, rates {rate_one..rate_five}, total_rate}} over
 *                                        the dates overlapping the range and the reviews made in it
 * GET api/v3/organizers/invoices         getVenueInvoices (paged) -> {"invoices": [InvoiceDetail]}
 * GET api/v3/orders/organizer_owner      loadVenueOrders (paged) -> {"orders": [VenueOrderItem]}
 * GET api/v3/orders/organizer_order_detail/{id}   loadVenueOrdersDetail (paged) -> {"order",
 *                                        "order_details"}: the order's lines of this organizer
 * GET api/v3/organizers/sale_pie_chart   getSalesPieChart ?id= (event id or slug) -> {"sale_info"}
 * GET api/v3/organizers/sale_chart       getSalesInfoForTheEvent ?id&amp;start_date&amp;end_date ->
 *                                        {"sale_info": {cod_tickets, online_tickets}} a count per day
 * GET api/v3/organizers/analytic_report  getPageVisits ?start_date&amp;end_date&amp;id -> {"data":
 *                                        [visits per day]}
 * GET api/v3/events/{id}/statistic.json  getEventStatistic -> {"eventStatistic": {ticketsSold,
 *                                        price, revenue, ticketsAvailable, showedUpPeople}}
 * </pre>
 *
 * The first four are the venue dashboard's and need the passcode (OrganizerRoutes.requirePasscode);
 * all need the event's organizer. Days are UTC days. The platform keeps FEE_PERCENT of an
 * invoice; an invoice is "open" during its month and "paid" after it.
 */
public final class SalesRoutes {

    public static final String INVOICES = "invoices";
    public static final String VISITS = "event_visits";
    public static final int FEE_PERCENT = 5;

    private static final Pattern EVENT_DETAIL = Pattern.compile("^api/v3/events/\\d+$");
    private static final Pattern OFFSET_WITHOUT_COLON = Pattern.compile("([+-]\\d{2})(\\d{2})$");
    private static final int MAX_DAYS = 366;

    private final Store store;

    public SalesRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/v3/organizers/statistic", this::statistic);
        router.get("api/v3/organizers/invoices", this::invoices);
        router.get("api/v3/orders/organizer_owner", this::orders);
        router.get("api/v3/orders/organizer_order_detail/{id}", this::orderDetail);
        router.get("api/v3/organizers/sale_pie_chart", this::salePieChart);
        router.get("api/v3/organizers/sale_chart", this::saleChart);
        router.get("api/v3/organizers/analytic_report", this::pageVisits);
        router.get("api/v3/events/{id}/statistic.json", this::eventStatistic);
        EventData.addEventDecorator(store, this::recordVisit);
    }

    // ---- the venue dashboard ----

    private ApiResponse statistic(ApiRequest request) {
        Account user = dashboardUser(request);
        Instant from = time(request, "start_time");
        Instant to = time(request, "end_time");
        if (to.isBefore(from)) throw ApiException.badRequest("End time must not be before start time");
        double expected = 0;
        int capacity = 0;
        List<Long> dates = new ArrayList<>();
        for (JsonObject event : eventsOf(user.organizerId)) {
            for (JsonObject date : EventData.performancesOf(store, event.get("id").getAsLong())) {
                if (EventData.instant(date, "starts_at").isAfter(to) || EventData.instant(date, "ends_at").isBefore(from)) continue;
                dates.add(date.get("id").getAsLong());
                for (JsonElement element : date.getAsJsonArray("reservations")) {
                    JsonObject tier = EventData.pricing(event, element.getAsJsonObject().get("event_pricing_id").getAsLong());
                    capacity += EventData.capacity(tier);
                    expected += EventData.capacity(tier) * OrderData.unitPrice(tier);
                }
            }
        }
        int sold = 0;
        int showedUp = 0;
        double earning = 0;
        for (JsonObject ticket : ticketsOf(user.organizerId)) {
            if (!dates.contains(ticket.get("performance_id").getAsLong())) continue;
            sold++;
            earning += ticket.get("price").getAsDouble();
            if (OrderData.USED.equals(ticket.get("status").getAsString())) showedUp++;
        }
        int[] stars = new int[6];
        int rates = 0;
        for (JsonObject review : VenueRoutes.reviewsOf(store, user.organizerId)) {
            Instant at = Instant.ofEpochMilli(review.get("created_at").getAsLong());
            if (at.isBefore(from) || at.isAfter(to)) continue;
            stars[Math.max(1, Math.min(5, Math.round(review.get("rate").getAsFloat())))]++;
            rates++;
        }
        JsonObject rating = new JsonObject();
        String[] keys = {null, "rate_one", "rate_two", "rate_three", "rate_four", "rate_five"};
        for (int star = 1; star <= 5; star++) rating.addProperty(keys[star], stars[star]);
        JsonObject statistic = new JsonObject();
        statistic.addProperty("venue_id", user.organizerId);
        statistic.addProperty("expected", OrderData.round(expected));
        statistic.addProperty("earning", OrderData.round(earning));
        statistic.addProperty("total_seat", capacity);
        statistic.addProperty("seat_sold", sold);
        statistic.addProperty("booking", sold);
        statistic.addProperty("showed_up", showedUp);
        statistic.add("rates", rating);
        statistic.addProperty("total_rate", rates);
        JsonObject body = new JsonObject();
        body.add("statistic", statistic);
        return ApiResponse.ok(body);
    }

    /** An invoice per event and month of sales, the latest first. */
    private ApiResponse invoices(ApiRequest request) {
        Account user = dashboardUser(request);
        YearMonth current = YearMonth.now(ZoneOffset.UTC);
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject ticket : ticketsOf(user.organizerId)) {
            String month = YearMonth.from(soldAt(ticket).atOffset(ZoneOffset.UTC)).toString();
            groups.computeIfAbsent(ticket.get("event_id").getAsLong() + " " + month, key -> new ArrayList<>()).add(ticket);
        }
        List<JsonObject> items = new ArrayList<>();
        for (List<JsonObject> tickets : groups.values()) {
            long eventId = tickets.get(0).get("event_id").getAsLong();
            String month = YearMonth.from(soldAt(tickets.get(0)).atOffset(ZoneOffset.UTC)).toString();
            JsonObject invoice = invoiceRow(user.organizerId, eventId, month);
            JsonObject event = EventData.event(store, eventId);
            double gross = 0;
            Instant first = null;
            for (JsonObject ticket : tickets) {
                gross += ticket.get("price").getAsDouble();
                if (first == null || soldAt(ticket).isBefore(first)) first = soldAt(ticket);
            }
            double fee = OrderData.round(gross * FEE_PERCENT / 100.0);
            JsonObject json = new JsonObject();
            json.addProperty("id", invoice.get("id").getAsLong());
            json.addProperty("event_name", event == null ? null : event.get("name").getAsString());
            json.addProperty("tickets_sold", String.valueOf(tickets.size()));
            json.addProperty("gross_amount", money(gross));
            json.addProperty("fee", money(fee));
            json.addProperty("net_amount", money(gross - fee));
            json.addProperty("currency", event == null ? null : currency(event));
            json.addProperty("status", YearMonth.parse(month).isBefore(current) ? "paid" : "open");
            json.addProperty("created_at", OrderData.UTC.format(first.atOffset(ZoneOffset.UTC)));
            items.add(json);
        }
        items.sort(Comparator.comparing((JsonObject json) -> json.get("created_at").getAsString()).reversed());
        return ApiResponse.ok(EventData.page(items, "invoices", request, 20));
    }

    private JsonObject invoiceRow(long organizerId, long eventId, String month) {
        Map<Long, JsonObject> rows = store.table(INVOICES);
        for (JsonObject row : rows.values()) {
            if (row.get("organizer_id").getAsLong() == organizerId && row.get("event_id").getAsLong() == eventId
                    && row.get("month").getAsString().equals(month)) {
                return row;
            }
        }
        long id = store.nextId(INVOICES);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("organizer_id", organizerId);
        row.addProperty("event_id", eventId);
        row.addProperty("month", month);
        rows.put(id, row);
        return row;
    }

    /** The confirmed orders with tickets of this organizer's events, the latest first. */
    private ApiResponse orders(ApiRequest request) {
        Account user = dashboardUser(request);
        JsonObject venue = EventData.organizer(store, user.organizerId);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject order : store.table(OrderData.ORDERS).values()) {
            List<JsonObject> lines = linesOf(order, user.organizerId);
            if (lines.isEmpty() || !confirmed(order)) continue;
            double total = 0;
            for (JsonObject line : lines) total += line.get("total").getAsDouble();
            JsonObject json = new JsonObject();
            json.addProperty("id", order.get("id").getAsLong());
            json.addProperty("venue_name", EventData.str(venue, "name"));
            json.addProperty("created_at", OrderData.UTC.format(Instant.ofEpochMilli(order.get("created_at").getAsLong())
                    .atOffset(ZoneOffset.UTC)));
            json.addProperty("total", OrderData.round(total));
            json.add("payment_method", paymentMethod(order));
            json.addProperty("phone_number", EventData.str(order, "phone_number"));
            json.addProperty("customer_email", EventData.str(order, "email"));
            json.addProperty("customer_name", customer(order));
            items.add(0, json);
        }
        return ApiResponse.ok(EventData.page(items, "orders", request, 10));
    }

    private ApiResponse orderDetail(ApiRequest request) {
        Account user = dashboardUser(request);
        JsonObject order = OrderData.order(store, request.pathLong("id"));
        List<JsonObject> lines = order == null || !confirmed(order) ? new ArrayList<>() : linesOf(order, user.organizerId);
        if (lines.isEmpty()) throw ApiException.notFound("Order not found");
        JsonObject venue = EventData.organizer(store, user.organizerId);
        List<JsonObject> items = new ArrayList<>();
        double total = 0;
        for (JsonObject line : lines) {
            JsonObject event = EventData.event(store, line.get("event_id").getAsLong());
            JsonObject date = EventData.performance(store, line.get("performance_id").getAsLong());
            long ticketId = 0;
            for (JsonObject ticket : OrderData.ticketsOf(store, order.get("id").getAsLong())) {
                if (ticketId == 0 && ticket.get("order_detail_id").getAsLong() == line.get("id").getAsLong()) {
                    ticketId = ticket.get("id").getAsLong();
                }
            }
            JsonObject json = new JsonObject();
            json.addProperty("id", line.get("id").getAsLong());
            json.addProperty("ticket_id", ticketId);
            json.addProperty("event_name", event == null ? null : event.get("name").getAsString());
            json.addProperty("start_time", date == null ? null : OrderData.utc(date, "starts_at"));
            json.addProperty("end_time", date == null ? null : OrderData.utc(date, "ends_at"));
            json.addProperty("time_zone", event == null ? null : EventData.str(event, "time_zone"));
            json.addProperty("number_of_seats", line.get("no_of_seats").getAsInt());
            json.addProperty("price", line.get("price").getAsDouble());
            json.addProperty("total", line.get("total").getAsDouble());
            json.add("payment_method", paymentMethod(order));
            items.add(json);
            total += line.get("total").getAsDouble();
        }
        JsonObject header = new JsonObject();
        header.addProperty("venue_name", EventData.str(venue, "name"));
        header.addProperty("venue_logo", Store.absoluteUrl(EventData.str(venue, "photo"), request));
        header.add("payment_method", paymentMethod(order));
        header.addProperty("order_total", (int) Math.round(total));
        JsonObject body = EventData.page(items, "order_details", request, 10);
        body.add("order", header);
        return ApiResponse.ok(body);
    }

    // ---- one event ----

    private ApiResponse salePieChart(ApiRequest request) {
        JsonObject event = ownEvent(request);
        long eventId = event.get("id").getAsLong();
        List<JsonObject> dates = EventData.performancesOf(store, eventId);
        List<JsonObject> tickets = ticketsOfEvent(eventId);
        JsonArray details = new JsonArray();
        int total = 0;
        double earning = 0;
        for (JsonElement element : event.getAsJsonArray("event_pricings")) {
            JsonObject tier = element.getAsJsonObject();
            int seats = EventData.capacity(tier) * dates.size();
            int sold = 0;
            for (JsonObject ticket : tickets) {
                if (ticket.get("event_pricing_id").getAsLong() == tier.get("id").getAsLong()) sold++;
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("ticket_name", EventData.tierName(tier));
            detail.addProperty("sold_tickets", sold);
            detail.addProperty("total_seats", seats);
            detail.addProperty("sold_percentage", seats == 0 ? 0 : sold * 100 / seats);
            details.add(detail);
            total += seats;
        }
        for (JsonObject ticket : tickets) earning += ticket.get("price").getAsDouble();
        JsonObject info = new JsonObject();
        info.addProperty("earning", OrderData.round(earning));
        info.addProperty("sold_percent", total == 0 ? 0 : Math.round(tickets.size() * 1000.0 / total) / 10.0);
        info.addProperty("sold_tickets", tickets.size());
        info.addProperty("total_tickets", total);
        info.add("details", details);
        JsonObject body = new JsonObject();
        body.add("sale_info", info);
        return ApiResponse.ok(body);
    }

    /** Tickets sold per day of the range, split by cash on delivery and online payment. */
    private ApiResponse saleChart(ApiRequest request) {
        JsonObject event = ownEvent(request);
        List<LocalDate> days = days(request);
        int[] cod = new int[days.size()];
        int[] online = new int[days.size()];
        for (JsonObject ticket : ticketsOfEvent(event.get("id").getAsLong())) {
            int index = days.indexOf(soldAt(ticket).atOffset(ZoneOffset.UTC).toLocalDate());
            if (index < 0) continue;
            JsonObject order = OrderData.order(store, ticket.get("order_id").getAsLong());
            if ("cod".equals(order.get("payment_method").getAsString())) cod[index]++;
            else online[index]++;
        }
        JsonObject info = new JsonObject();
        info.add("cod_tickets", counts(cod));
        info.add("online_tickets", counts(online));
        JsonObject body = new JsonObject();
        body.add("sale_info", info);
        return ApiResponse.ok(body);
    }

    private ApiResponse pageVisits(ApiRequest request) {
        JsonObject event = ownEvent(request);
        List<LocalDate> days = days(request);
        int[] visits = new int[days.size()];
        for (JsonObject visit : store.table(VISITS).values()) {
            if (visit.get("event_id").getAsLong() != event.get("id").getAsLong()) continue;
            int index = days.indexOf(Instant.ofEpochMilli(visit.get("created_at").getAsLong()).atOffset(ZoneOffset.UTC).toLocalDate());
            if (index >= 0) visits[index]++;
        }
        JsonObject body = new JsonObject();
        body.add("data", counts(visits));
        return ApiResponse.ok(body);
    }

    private ApiResponse eventStatistic(ApiRequest request) {
        JsonObject event = ownEvent(request);
        long eventId = event.get("id").getAsLong();
        Instant now = Instant.now();
        int free = 0;
        for (JsonObject date : EventData.performancesOf(store, eventId)) {
            if (!EventData.instant(date, "ends_at").isAfter(now)) continue;
            for (JsonElement element : date.getAsJsonArray("reservations")) {
                JsonObject entry = element.getAsJsonObject();
                free += EventData.available(date, entry, EventData.pricing(event, entry.get("event_pricing_id").getAsLong()));
            }
        }
        double price = -1;
        for (JsonElement tier : event.getAsJsonArray("event_pricings")) {
            double unit = OrderData.unitPrice(tier.getAsJsonObject());
            if (price < 0 || unit < price) price = unit;
        }
        List<JsonObject> tickets = ticketsOfEvent(eventId);
        double revenue = 0;
        int showedUp = 0;
        for (JsonObject ticket : tickets) {
            revenue += ticket.get("price").getAsDouble();
            if (OrderData.USED.equals(ticket.get("status").getAsString())) showedUp++;
        }
        JsonObject statistic = new JsonObject();
        statistic.addProperty("ticketsSold", tickets.size());
        statistic.addProperty("price", Math.max(price, 0));
        statistic.addProperty("revenue", OrderData.round(revenue));
        statistic.addProperty("ticketsAvailable", free);
        statistic.addProperty("showedUpPeople", showedUp);
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("eventStatistic", statistic);
        return ApiResponse.ok(body);
    }

    /** Counts a view of an event's detail page, unless its own organizer looks. */
    private void recordVisit(JsonObject event, ApiRequest request, JsonObject json) {
        if (!"GET".equals(request.method()) || !EVENT_DETAIL.matcher(request.path()).matches()
                || !request.path().endsWith("/" + event.get("id").getAsLong())) {
            return;
        }
        Account viewer = request.currentUser();
        if (EventData.ownedBy(event, viewer)) return;
        long id = store.nextId(VISITS);
        JsonObject visit = new JsonObject();
        visit.addProperty("id", id);
        visit.addProperty("event_id", event.get("id").getAsLong());
        visit.addProperty("user_id", viewer == null ? 0 : viewer.id);
        visit.addProperty("created_at", System.currentTimeMillis());
        store.table(VISITS).put(id, visit);
    }

    // ---- reviews ----

    /**
     * What the rating page of the after-event mail writes: a ticket holder's review of the event
     * and its venue (rate 1 to 5). The app itself has no endpoint for it.
     */
    public static JsonObject addReview(Store store, int userId, long eventId, int rate, String review) {
        synchronized (store) {
            JsonObject event = EventData.event(store, eventId);
            if (event == null) throw ApiException.notFound("Event not found");
            boolean holder = false;
            for (JsonObject ticket : store.table(OrderData.TICKETS).values()) {
                holder |= ticket.get("user_id").getAsInt() == userId && ticket.get("event_id").getAsLong() == eventId;
            }
            if (!holder) throw new ApiException(403, "Only ticket holders can review this event");
            if (rate < 1 || rate > 5) throw ApiException.badRequest("Rate must be 1 to 5");
            long id = store.nextId(VenueRoutes.REVIEWS);
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("organizer_id", event.get("organizer_id").getAsLong());
            row.addProperty("event_id", eventId);
            row.addProperty("user_id", userId);
            row.addProperty("rate", rate);
            row.addProperty("review", review);
            row.addProperty("created_at", System.currentTimeMillis());
            store.table(VenueRoutes.REVIEWS).put(id, row);
            return row;
        }
    }

    // ---- helpers ----

    private static Account dashboardUser(ApiRequest request) {
        Account user = EventRoutes.organizerUser(request);
        OrganizerRoutes.requirePasscode(request, user);
        return user;
    }

    /** The event named by ?id= (its id, or its slug, which ends in the id), if the organizer's. */
    private JsonObject ownEvent(ApiRequest request) {
        Account user = EventRoutes.organizerUser(request);
        String id = request.requireParam("id");
        JsonObject event = null;
        try {
            event = EventData.event(store, Long.parseLong(id.substring(id.lastIndexOf('-') + 1)));
        } catch (NumberFormatException e) {
            // not an id: no such event
        }
        if (event == null || !EventData.visibleTo(event, user)) throw ApiException.notFound("Event not found");
        if (!EventData.ownedBy(event, user)) throw new ApiException(403, "This event belongs to another organizer");
        return event;
    }

    private List<JsonObject> eventsOf(long organizerId) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject event : store.table(EventData.EVENTS).values()) {
            if (event.get("organizer_id").getAsLong() == organizerId) events.add(event);
        }
        return events;
    }

    static List<JsonObject> ticketsOf(Store store, long organizerId) {
        List<JsonObject> tickets = new ArrayList<>();
        for (JsonObject ticket : store.table(OrderData.TICKETS).values()) {
            JsonObject event = EventData.event(store, ticket.get("event_id").getAsLong());
            if (event != null && event.get("organizer_id").getAsLong() == organizerId) tickets.add(ticket);
        }
        return tickets;
    }

    private List<JsonObject> ticketsOf(long organizerId) {
        return ticketsOf(store, organizerId);
    }

    private List<JsonObject> ticketsOfEvent(long eventId) {
        List<JsonObject> tickets = new ArrayList<>();
        for (JsonObject ticket : store.table(OrderData.TICKETS).values()) {
            if (ticket.get("event_id").getAsLong() == eventId) tickets.add(ticket);
        }
        return tickets;
    }

    /** The order's lines for the organizer's events. */
    private List<JsonObject> linesOf(JsonObject order, long organizerId) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement element : order.getAsJsonArray("details")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject event = EventData.event(store, line.get("event_id").getAsLong());
            if (event != null && event.get("organizer_id").getAsLong() == organizerId) lines.add(line);
        }
        return lines;
    }

    private static boolean confirmed(JsonObject order) {
        String status = order.get("status").getAsString();
        return OrderData.PAID.equals(status) || OrderData.CASH_ON_DELIVERY.equals(status);
    }

    private Instant soldAt(JsonObject ticket) {
        JsonObject order = OrderData.order(store, ticket.get("order_id").getAsLong());
        return Instant.ofEpochMilli(order.get("paid_at").getAsLong());
    }

    private static JsonObject paymentMethod(JsonObject order) {
        boolean cod = "cod".equals(order.get("payment_method").getAsString());
        JsonObject method = new JsonObject();
        method.addProperty("id", cod ? 2 : 1);
        method.addProperty("name", cod ? "Cash on delivery" : "Online");
        return method;
    }

    private static String customer(JsonObject order) {
        String first = EventData.str(order, "first_name");
        String last = EventData.str(order, "last_name");
        return ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
    }

    private String currency(JsonObject event) {
        JsonObject city = store.city(event.get("city_id").getAsString());
        return store.country(city.get("country_id").getAsString()).get("currency").getAsString();
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", OrderData.round(amount));
    }

    /** The UTC days from ?start_date to ?end_date, both included. */
    private static List<LocalDate> days(ApiRequest request) {
        LocalDate from = time(request, "start_date").atOffset(ZoneOffset.UTC).toLocalDate();
        LocalDate to = time(request, "end_date").atOffset(ZoneOffset.UTC).toLocalDate();
        if (to.isBefore(from)) throw ApiException.badRequest("End date must not be before start date");
        if (from.plusDays(MAX_DAYS).isBefore(to)) throw ApiException.badRequest("The range can't be over " + MAX_DAYS + " days");
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) days.add(day);
        return days;
    }

    /**
     * A required time parameter: ISO with an offset ("+04:00", "+0400", "Z"; a '+' the query
     * turned into a space counts), or a local time read as UTC.
     */
    static Instant time(ApiRequest request, String name) {
        String text = request.requireParam(name).replace(' ', '+');
        text = OFFSET_WITHOUT_COLON.matcher(text).replaceFirst("$1:$2");
        OffsetDateTime time = EventData.parseTime(text, ZoneOffset.UTC);
        if (time == null) throw ApiException.badRequest(name.replace('_', ' ') + " is invalid");
        return time.toInstant();
    }

    private static JsonArray counts(int[] values) {
        JsonArray array = new JsonArray();
        for (int value : values) array.add(value);
        return array;
    }
}
