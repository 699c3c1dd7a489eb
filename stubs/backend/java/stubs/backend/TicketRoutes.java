// Stand-in for the app's backend (the real one is not served here): the buyer's ticket routes.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The tickets of the buyer's paid and cash-on-delivery orders (table "tickets", see OrderData).
 *
 * <pre>
 * GET api/v3/accounts/my_available_tickets     getTicketUnused -> {"order_details": [MyTicketV2]}
 * GET api/v3/accounts/my_used_tickets          getTicketUsed   -> the same for spent tickets
 * GET api/v3/tickets/{serial_no}/qr_code.png   a ticket's QR code (the TicketDetail qr_code URL)
 * </pre>
 *
 * A MyTicketV2 is one line of an order (a ticket tier on one date) with the line's tickets that
 * are unused (available, date not ended) or spent (checked in, or the date has ended); its
 * event is the app's Event with start_time and end_time of the booked date.
 */
public final class TicketRoutes {

    private final Store store;

    public TicketRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/v3/accounts/my_available_tickets", request -> tickets(request, false));
        router.get("api/v3/accounts/my_used_tickets", request -> tickets(request, true));
        router.get("api/v3/tickets/{serial_no}/qr_code.png", this::qrCode);
    }

    private ApiResponse tickets(ApiRequest request, boolean spent) {
        Account user = request.requireUser();
        Instant now = Instant.now();
        Map<Long, List<JsonObject>> byLine = new LinkedHashMap<>();
        for (JsonObject order : OrderData.ordersOf(store, user.id)) {
            for (JsonObject ticket : OrderData.ticketsOf(store, order.get("id").getAsLong())) {
                if (OrderData.spent(store, ticket, now) == spent) {
                    byLine.computeIfAbsent(ticket.get("order_detail_id").getAsLong(), key -> new ArrayList<>()).add(ticket);
                }
            }
        }
        JsonArray lines = new JsonArray();
        for (List<JsonObject> tickets : byLine.values()) lines.add(lineJson(tickets, request));
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("order_details", lines);
        return ApiResponse.ok(body);
    }

    private JsonObject lineJson(List<JsonObject> tickets, ApiRequest request) {
        JsonObject first = tickets.get(0);
        JsonObject order = OrderData.order(store, first.get("order_id").getAsLong());
        JsonObject detail = EventData.findIn(order.getAsJsonArray("details"), "id", first.get("order_detail_id").getAsLong());
        JsonObject event = EventData.event(store, first.get("event_id").getAsLong());
        JsonObject performance = EventData.performance(store, first.get("performance_id").getAsLong());
        JsonObject eventJson = EventData.eventJson(store, event, request);
        if (performance != null) {
            eventJson.add("start_time", performance.get("starts_at"));
            eventJson.add("end_time", performance.get("ends_at"));
        }
        JsonArray ticketJson = new JsonArray();
        double total = 0;
        for (JsonObject ticket : tickets) {
            ticketJson.add(OrderData.ticketJson(store, ticket, request));
            total += ticket.get("price").getAsDouble();
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", detail.get("id").getAsLong());
        json.addProperty("order_id", order.get("id").getAsLong());
        json.addProperty("event_id", event.get("id").getAsLong());
        json.add("ticket_name", detail.get("ticket_name"));
        json.add("ticket_type", detail.get("ticket_type"));
        json.addProperty("no_of_seats", tickets.size());
        json.addProperty("total", OrderData.round(total));
        json.add("tickets", ticketJson);
        json.add("event", eventJson);
        return json;
    }

    /** The QR code of {"serial_no": serial} as a PNG. */
    private ApiResponse qrCode(ApiRequest request) {
        JsonObject ticket = OrderData.ticketBySerial(store, request.pathParam("serial_no"));
        if (ticket == null) throw ApiException.notFound("Ticket not found");
        JsonObject content = new JsonObject();
        content.addProperty("serial_no", ticket.get("serial_no").getAsString());
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content.toString(), BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return ApiResponse.bytes("image/png", out.toByteArray());
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
