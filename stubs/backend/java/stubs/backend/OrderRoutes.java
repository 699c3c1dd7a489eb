// Stand-in for the app's backend (the real one is not served here): order and payment routes.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Buying tickets: orders from the cart, promotion codes, the shipping fee check, the payment page
 * the app shows in a WebView, and the buyer's order history. The tables are described in
 * OrderData.
 *
 * <pre>
 * POST api/v3/orders                          order {"order": OrderCheckout} -> {"payment_url",
 *                                             "order_id", "status", "total"}
 * GET  api/v3/orders/order_processing         getOrderProcessing -> {"orders": [OrderProcessing]}
 * POST api/v3/promotions/validate_promo       validatePromo {"order": OrderCheckout} -> the order
 *                                             with gross_total, discount and total
 * POST api/v3/orders/check_fee_shipping       checkIfFreeShipping {"order": ...} -> {"free_ship"}
 * GET  api/v3/accounts/my_tickets             getMyTicket (paged) -> {"events": [MyTicket]}
 * GET  api/v3/orders/{id}/order_details.json  getOrderDetailHistory (paged) -> {"order_details"}
 * GET  payments/{token}                       the payment page (?mobile=1&amp;country=AE as the app adds)
 * GET  payments/{token}/pay                   pays (what the page's card form does) -> 302 to
 *                                             payments/{token}/payment-success
 * GET  payments/{token}/cancel                gives the seats back -> 302 to .../payment-failed
 * GET  payments/{token}/payment-success, payment-failed   the pages the app watches for
 * </pre>
 *
 * An order with a shipping_address_id (above 0) is cash on delivery: confirmed at once with its
 * tickets, its shipping fee from the address's city (see ShippingRoutes) unless the tickets come
 * to FREE_SHIPPING_FROM or more. Any other order is paid online and holds its seats for
 * OrderData.HOLD_MINUTES.
 */
public final class OrderRoutes {

    /** Ticket totals (before a promotion) from which delivery is free. */
    public static final double FREE_SHIPPING_FROM = 200;

    private final Store store;

    public OrderRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.post("api/v3/orders", this::create);
        router.get("api/v3/orders/order_processing", this::processing);
        router.post("api/v3/promotions/validate_promo", this::validatePromo);
        router.post("api/v3/orders/check_fee_shipping", this::freeShipping);
        router.get("api/v3/accounts/my_tickets", this::history);
        router.get("api/v3/orders/{id}/order_details.json", this::historyDetail);
        router.get("payments/{token}", this::paymentPage);
        router.get("payments/{token}/pay", this::pay);
        router.get("payments/{token}/cancel", this::cancelPayment);
        router.get("payments/{token}/payment-success", request -> resultPage(request, true));
        router.get("payments/{token}/payment-failed", request -> resultPage(request, false));
    }

    // ---- ordering ----

    /** One cart line checked against the event data: {line json, event, performance, tier}. */
    private static final class Line {
        JsonObject event;
        JsonObject performance;
        JsonObject tier;
        long reservationId;
        int seats;
        List<Long> seatIds = new ArrayList<>();
        double price;
    }

    private ApiResponse create(ApiRequest request) {
        Account user = request.requireUser();
        OrderData.expireUnpaid(store);
        JsonObject body = orderBody(request);
        for (String key : new String[]{"first_name", "last_name", "email"}) {
            if (EventData.str(body, key) == null) {
                throw ApiException.badRequest(key.replace('_', ' ').substring(0, 1).toUpperCase(Locale.ROOT)
                        + key.replace('_', ' ').substring(1) + " can't be blank");
            }
        }
        List<Line> lines = lines(body);
        double gross = gross(lines);
        double discount = discount(body, lines);

        int addressId = (int) EventData.number(body, "shipping_address_id", 0);
        JsonObject address = null;
        double shippingFee = 0;
        if (addressId > 0) {
            address = store.table(OrderData.SHIPPING_ADDRESSES).get((long) addressId);
            if (address == null || address.get("user_id").getAsInt() != user.id) {
                throw ApiException.notFound("Shipping address not found");
            }
            if (gross < FREE_SHIPPING_FROM) {
                shippingFee = ShippingRoutes.fee(store, address, "fee_express_ship".equals(EventData.str(body, "shipping_plan_option")));
            }
        }

        // Seats are taken line by line; a refusal gives back what the earlier lines took.
        List<List<Long>> taken = new ArrayList<>();
        try {
            for (Line line : lines) taken.add(EventData.takeSeats(store, line.reservationId, line.seats, line.seatIds));
        } catch (ApiException e) {
            for (int i = 0; i < taken.size(); i++) {
                EventData.releaseSeats(store, lines.get(i).reservationId, lines.get(i).seats, taken.get(i));
            }
            throw e;
        }

        long id = store.nextId(OrderData.ORDERS);
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("user_id", user.id);
        order.addProperty("token", Store.randomToken(12));
        order.addProperty("payment_method", address != null ? "cod" : "online");
        for (String key : new String[]{"first_name", "last_name", "email", "phone_number", "street", "city_code"}) {
            order.addProperty(key, EventData.str(body, key));
        }
        order.addProperty("district_id", (int) EventData.number(body, "district_id", 0));
        if (address != null) {
            for (String key : new String[]{"phone_number", "street", "city_code", "district_id"}) order.add(key, address.get(key));
        }
        order.addProperty("shipping_address_id", address == null ? 0 : addressId);
        order.addProperty("shipping_plan_option", address == null ? null : EventData.str(body, "shipping_plan_option"));
        order.addProperty("promotion_code", discount > 0 ? EventData.str(body, "promotion_code") : null);
        order.addProperty("gross_total", OrderData.round(gross));
        order.addProperty("discount", OrderData.round(discount));
        order.addProperty("shipping_fee", shippingFee);
        order.addProperty("total", OrderData.round(gross - discount + shippingFee));
        order.addProperty("currency", currency(lines.get(0).event));
        order.addProperty("created_at", System.currentTimeMillis());
        order.add("paid_at", null);
        JsonArray details = new JsonArray();
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            JsonObject detail = new JsonObject();
            detail.addProperty("id", store.nextId("order_details"));
            detail.addProperty("event_id", line.event.get("id").getAsLong());
            detail.addProperty("performance_id", line.performance.get("id").getAsLong());
            detail.addProperty("reservation_id", line.reservationId);
            detail.addProperty("event_pricing_id", line.tier.get("id").getAsLong());
            detail.addProperty("ticket_name", EventData.tierName(line.tier));
            detail.addProperty("ticket_type", EventData.str(line.tier, "ticket_type"));
            detail.addProperty("no_of_seats", line.seats);
            JsonArray seatIds = new JsonArray();
            for (Long seatId : taken.get(i)) seatIds.add(seatId);
            detail.add("seat_ids", seatIds);
            detail.addProperty("price", line.price);
            detail.addProperty("total", OrderData.round(line.price * line.seats));
            details.add(detail);
        }
        order.add("details", details);
        order.addProperty("status", OrderData.PENDING_PAYMENT);
        store.table(OrderData.ORDERS).put(id, order);
        if (address != null) OrderData.confirm(store, order, OrderData.CASH_ON_DELIVERY);

        JsonObject result = new JsonObject();
        result.addProperty("payment_url", paymentUrl(order, request));
        result.addProperty("order_id", id);
        result.addProperty("status", order.get("status").getAsString());
        result.add("total", order.get("total"));
        return ApiResponse.ok(result);
    }

    /** The promotion's discount on the lines of its organizer's events; 0 without a code. */
    private double discount(JsonObject body, List<Line> lines) {
        String code = EventData.str(body, "promotion_code");
        if (code == null) return 0;
        JsonObject promotion = OrderData.promotion(store, code);
        if (promotion == null) throw new ApiException(422, "Promotion code " + code + " is invalid");
        long organizerId = promotion.get("organizer_id").getAsLong();
        double base = 0;
        boolean applies = false;
        for (Line line : lines) {
            if (organizerId == 0 || line.event.get("organizer_id").getAsLong() == organizerId) {
                applies = true;
                base += line.price * line.seats;
            }
        }
        if (!applies) throw new ApiException(422, "Promotion code " + code + " does not apply to these tickets");
        return OrderData.round(base * promotion.get("percent_off").getAsInt() / 100.0);
    }

    private ApiResponse validatePromo(ApiRequest request) {
        request.requireUser();
        JsonObject body = orderBody(request);
        if (EventData.str(body, "promotion_code") == null) throw ApiException.badRequest("Promotion code can't be blank");
        List<Line> lines = lines(body);
        double gross = gross(lines);
        double discount = discount(body, lines);
        JsonObject result = body.deepCopy();
        result.addProperty("gross_total", OrderData.round(gross));
        result.addProperty("discount", discount);
        result.addProperty("total", OrderData.round(gross - discount));
        return ApiResponse.ok(result);
    }

    private ApiResponse freeShipping(ApiRequest request) {
        request.requireUser();
        double gross = gross(lines(orderBody(request)));
        JsonObject result = new JsonObject();
        result.addProperty("free_ship", gross >= FREE_SHIPPING_FROM);
        result.addProperty("gross_total", OrderData.round(gross));
        result.addProperty("free_shipping_from", FREE_SHIPPING_FROM);
        return ApiResponse.ok(result);
    }

    /** The order's lines, each a known ticket of a date on sale with at least one seat. */
    private List<Line> lines(JsonObject body) {
        JsonElement element = body.get("order_details");
        if (element == null || !element.isJsonArray() || element.getAsJsonArray().size() == 0) {
            throw new ApiException(422, "Your cart is empty");
        }
        List<Line> lines = new ArrayList<>();
        for (JsonElement item : element.getAsJsonArray()) {
            JsonObject detail = item.getAsJsonObject();
            Line line = new Line();
            line.reservationId = (long) EventData.number(detail, "reservation_id", 0);
            line.performance = EventData.performanceOfReservation(store, line.reservationId);
            if (line.performance == null) throw ApiException.notFound("Ticket " + line.reservationId + " not found");
            JsonObject entry = EventData.reservation(store, line.reservationId);
            line.event = EventData.event(store, line.performance.get("event_id").getAsLong());
            line.tier = EventData.pricing(line.event, entry.get("event_pricing_id").getAsLong());
            long pricingId = (long) EventData.number(detail, "event_pricing_id", 0);
            if (pricingId != 0 && pricingId != line.tier.get("id").getAsLong()) {
                throw new ApiException(422, "Ticket " + line.reservationId + " does not match its price");
            }
            line.seats = (int) EventData.number(detail, "no_of_seats", 0);
            if (line.seats < 1) throw new ApiException(422, "Number of seats must be greater than 0");
            if (detail.has("reservation_seat_ids") && detail.get("reservation_seat_ids").isJsonArray()) {
                line.seatIds = OrderData.longs(detail.getAsJsonArray("reservation_seat_ids"));
            }
            if (!line.seatIds.isEmpty() && line.seatIds.size() != line.seats) {
                throw new ApiException(422, line.seatIds.size() + " seats picked for " + line.seats + " tickets of "
                        + EventData.tierName(line.tier));
            }
            line.price = OrderData.unitPrice(line.tier);
            lines.add(line);
        }
        return lines;
    }

    private static double gross(List<Line> lines) {
        double gross = 0;
        for (Line line : lines) gross += line.price * line.seats;
        return gross;
    }

    private String currency(JsonObject event) {
        JsonObject city = store.city(event.get("city_id").getAsString());
        return store.country(city.get("country_id").getAsString()).get("currency").getAsString();
    }

    private static String paymentUrl(JsonObject order, ApiRequest request) {
        return request.baseUrl() + "payments/" + order.get("token").getAsString();
    }

    /** {"order": {...}} as CheckoutOrder and FreehippingModel send it, or the order itself. */
    private static JsonObject orderBody(ApiRequest request) {
        JsonObject json = request.json();
        return json.has("order") && json.get("order").isJsonObject() ? json.getAsJsonObject("order") : json;
    }

    // ---- the buyer's orders ----

    private ApiResponse processing(ApiRequest request) {
        Account user = request.requireUser();
        OrderData.expireUnpaid(store);
        JsonArray orders = new JsonArray();
        for (JsonObject order : OrderData.ordersOf(store, user.id)) {
            if (!OrderData.PENDING_PAYMENT.equals(order.get("status").getAsString())) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", order.get("id").getAsLong());
            item.addProperty("full_name", order.get("first_name").getAsString() + " " + order.get("last_name").getAsString());
            item.addProperty("status", order.get("status").getAsString());
            item.add("gross_amount", order.get("total"));
            item.add("currency", order.get("currency"));
            item.addProperty("payment_url", paymentUrl(order, request));
            orders.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("orders", orders);
        return ApiResponse.ok(body);
    }

    /** Every order of the buyer as the app's MyTicket: its (first) event, status and tickets. */
    private ApiResponse history(ApiRequest request) {
        Account user = request.requireUser();
        OrderData.expireUnpaid(store);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject order : OrderData.ordersOf(store, user.id)) items.add(order);
        JsonObject body = EventData.page(items, "events", request, 10);
        JsonArray rendered = new JsonArray();
        for (JsonElement element : body.getAsJsonArray("events")) rendered.add(myTicketJson(element.getAsJsonObject(), request));
        body.add("events", rendered);
        return ApiResponse.ok(body);
    }

    private JsonObject myTicketJson(JsonObject order, ApiRequest request) {
        JsonObject detail = order.getAsJsonArray("details").get(0).getAsJsonObject();
        JsonObject event = EventData.event(store, detail.get("event_id").getAsLong());
        JsonObject performance = EventData.performance(store, detail.get("performance_id").getAsLong());
        JsonObject organizer = EventData.organizer(store, event.get("organizer_id").getAsLong());
        JsonObject city = store.city(event.get("city_id").getAsString());
        int seats = 0;
        for (JsonElement element : order.getAsJsonArray("details")) seats += element.getAsJsonObject().get("no_of_seats").getAsInt();
        String photo = Store.absoluteUrl(EventData.str(event, "photo"), request);
        JsonObject json = new JsonObject();
        json.addProperty("id", order.get("id").getAsLong());
        json.addProperty("name", event.get("name").getAsString());
        json.addProperty("venue_id", String.valueOf(event.get("organizer_id").getAsLong()));
        json.addProperty("venue_name", organizer == null ? null : EventData.str(organizer, "name"));
        json.addProperty("description", EventData.str(event, "description"));
        json.addProperty("dress_code", EventData.str(event, "dress_code"));
        json.addProperty("phone_number", EventData.str(event, "phone_number"));
        json.addProperty("address", EventData.str(event, "address"));
        json.addProperty("street", EventData.str(event, "street"));
        json.addProperty("city", city.get("name").getAsString());
        json.addProperty("country", store.country(city.get("country_id").getAsString()).get("name").getAsString());
        json.addProperty("district_id", String.valueOf(event.get("district_id").getAsInt()));
        json.addProperty("latitude", EventData.str(event, "latitude"));
        json.addProperty("longitude", EventData.str(event, "longitude"));
        json.addProperty("time_zone", EventData.str(event, "time_zone"));
        json.addProperty("photo", photo);
        json.addProperty("photo_thumbnail", photo);
        json.addProperty("start_time", performance == null ? null : OrderData.utc(performance, "starts_at"));
        json.addProperty("end_time", performance == null ? null : OrderData.utc(performance, "ends_at"));
        json.add("currency", order.get("currency"));
        json.addProperty("status", order.get("status").getAsString());
        json.addProperty("sold_seats", String.valueOf(seats));
        json.addProperty("created_at", OrderData.UTC.format(Instant.ofEpochMilli(order.get("created_at").getAsLong())
                .atOffset(ZoneOffset.UTC)));
        JsonArray tickets = new JsonArray();
        for (JsonObject ticket : OrderData.ticketsOf(store, order.get("id").getAsLong())) {
            tickets.add(OrderData.ticketJson(store, ticket, request));
        }
        json.add("tickets", tickets);
        return json;
    }

    /** One of the buyer's orders line by line, as the app's OrderDetailHistoryItem. */
    private ApiResponse historyDetail(ApiRequest request) {
        Account user = request.requireUser();
        JsonObject order = OrderData.order(store, request.pathLong("id"));
        if (order == null || order.get("user_id").getAsInt() != user.id) throw ApiException.notFound("Order not found");
        boolean cod = "cod".equals(order.get("payment_method").getAsString());
        List<JsonObject> tickets = OrderData.ticketsOf(store, order.get("id").getAsLong());
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : order.getAsJsonArray("details")) {
            JsonObject detail = element.getAsJsonObject();
            JsonObject event = EventData.event(store, detail.get("event_id").getAsLong());
            JsonObject performance = EventData.performance(store, detail.get("performance_id").getAsLong());
            JsonObject item = new JsonObject();
            item.addProperty("id", detail.get("id").getAsLong());
            item.add("price", detail.get("price"));
            item.add("total", detail.get("total"));
            item.add("number_of_seats", detail.get("no_of_seats"));
            JsonObject method = new JsonObject();
            method.addProperty("id", cod ? 2 : 1);
            method.addProperty("name", cod ? "Cash on delivery" : "Credit card");
            item.add("payment_method", method);
            item.add("customer_email", order.get("email"));
            item.addProperty("customer_name", order.get("first_name").getAsString() + " " + order.get("last_name").getAsString());
            item.add("phone_number", order.get("phone_number"));
            item.addProperty("event_name", event.get("name").getAsString());
            item.addProperty("start_time", performance == null ? null : OrderData.utc(performance, "starts_at"));
            item.addProperty("end_time", performance == null ? null : OrderData.utc(performance, "ends_at"));
            item.addProperty("time_zone", EventData.str(event, "time_zone"));
            JsonObject location = new JsonObject();
            location.addProperty("latitude", EventData.number(event, "latitude", 0));
            location.addProperty("longitude", EventData.number(event, "longitude", 0));
            item.add("event_location", location);
            String qr = null;
            for (JsonObject ticket : tickets) {
                if (qr == null && ticket.get("order_detail_id").getAsLong() == detail.get("id").getAsLong()) {
                    qr = OrderData.qrUrl(ticket, request);
                }
            }
            item.addProperty("qr_code", qr);
            items.add(item);
        }
        return ApiResponse.ok(EventData.page(items, "order_details", request, 10));
    }

    // ---- the payment pages ----

    private JsonObject tokenOrder(ApiRequest request) {
        OrderData.expireUnpaid(store);
        JsonObject order = OrderData.orderByToken(store, request.pathParam("token"));
        if (order == null) throw ApiException.notFound("Payment not found");
        return order;
    }

    private ApiResponse paymentPage(ApiRequest request) {
        JsonObject order = tokenOrder(request);
        String status = order.get("status").getAsString();
        String base = "/payments/" + order.get("token").getAsString();
        StringBuilder lines = new StringBuilder();
        for (JsonElement element : order.getAsJsonArray("details")) {
            JsonObject detail = element.getAsJsonObject();
            JsonObject event = EventData.event(store, detail.get("event_id").getAsLong());
            lines.append("<li>").append(escape(event.get("name").getAsString())).append(" - ")
                    .append(escape(detail.get("ticket_name").getAsString())).append(" x ")
                    .append(detail.get("no_of_seats").getAsInt()).append("</li>");
        }
        String amount = money(order, "total");
        String action;
        if (OrderData.PENDING_PAYMENT.equals(status)) {
            action = "<p><a id=\"pay\" href=\"" + base + "/pay\">Pay " + amount + "</a></p>"
                    + "<p><a id=\"cancel\" href=\"" + base + "/cancel\">Cancel</a></p>";
        } else if (OrderData.CASH_ON_DELIVERY.equals(status)) {
            action = "<p>Your order is confirmed. Pay " + amount + " when your tickets are delivered.</p>";
        } else if (OrderData.PAID.equals(status)) {
            action = "<p>This order is paid.</p>";
        } else {
            action = "<p>This order was cancelled.</p>";
        }
        return html("Order #" + order.get("id").getAsLong(), "<ul>" + lines + "</ul>" + action);
    }

    private ApiResponse pay(ApiRequest request) {
        JsonObject order = tokenOrder(request);
        String status = order.get("status").getAsString();
        if (OrderData.PENDING_PAYMENT.equals(status)) {
            OrderData.confirm(store, order, OrderData.PAID);
            status = OrderData.PAID;
        }
        return redirect(request, order, OrderData.CANCELLED.equals(status) ? "payment-failed" : "payment-success");
    }

    private ApiResponse cancelPayment(ApiRequest request) {
        JsonObject order = tokenOrder(request);
        if (OrderData.PENDING_PAYMENT.equals(order.get("status").getAsString())) OrderData.cancel(store, order);
        return redirect(request, order, OrderData.CANCELLED.equals(order.get("status").getAsString())
                ? "payment-failed" : "payment-success");
    }

    private ApiResponse resultPage(ApiRequest request, boolean success) {
        JsonObject order = tokenOrder(request);
        boolean paid = OrderData.PAID.equals(order.get("status").getAsString());
        if (success != paid) return redirect(request, order, paid ? "payment-success" : "payment-failed");
        return success
                ? html("Payment successful", "<p>Thank you. " + money(order, "total") + " was paid for order #"
                        + order.get("id").getAsLong() + "; your tickets are in My tickets.</p>")
                : html("Payment failed", "<p>Order #" + order.get("id").getAsLong() + " was not paid and its seats were released.</p>");
    }

    private static ApiResponse redirect(ApiRequest request, JsonObject order, String page) {
        return ApiResponse.json(302, new JsonObject())
                .header("Location", paymentUrl(order, request) + "/" + page);
    }

    private static ApiResponse html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>"
                + "<body><h1>" + escape(title) + "</h1>" + body + "</body></html>";
        return ApiResponse.bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String money(JsonObject order, String key) {
        return order.get("currency").getAsString() + " " + String.format(Locale.ROOT, "%.2f", order.get(key).getAsDouble());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
