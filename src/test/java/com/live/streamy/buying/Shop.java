package com.live.streamy.buying;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventCalendar;
import com.live.streamy.models.EventPricing;
import com.live.streamy.models.EventWrapper;
import com.live.streamy.models.OrganizerRequest;
import com.live.streamy.models.Reservation;
import com.live.streamy.models.network.CheckoutOrder;
import com.live.streamy.models.network.OrderCheckout;
import com.live.streamy.models.network.OrderDetailItem;
import com.live.streamy.network.ServerApi;
import com.live.streamy.network.ServerTask;
import com.live.streamy.testing.Accounts;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What the buying tests start from, made through the app's own services: the organizer "Marina
 * Hall" (Abu Dhabi) publishing events, and the customer Ann Lee, who holds the app's session
 * afterwards.
 */
final class Shop {

    static final String ORGANIZER = "hall@example.com";
    static final String CUSTOMER = "ann@example.com";

    /** An event whose dates get a seat plan (a field the app's Event does not carry). */
    static class Seated extends Event {
        @SerializedName("got_seat_plan")
        boolean gotSeatPlan = true;
    }

    private Shop() {
    }

    static ServerApi api() {
        return ServerTask.getInstance().getServices();
    }

    /** Registers the organizer and signs it in; returns its organizer (venue) id. */
    static long organizer() {
        OrganizerRequest request = Accounts.organizer(ORGANIZER, "Marina Hall", "ABUDHABI");
        request.organizer.street = "Corniche Road 1";
        request.organizer.setPhoneNumber("+971500000000");
        JsonObject reply = api().registerOrganizer(request).toBlocking().first();
        Accounts.signIn(ORGANIZER);
        return reply.getAsJsonObject("organizer").get("id").getAsLong();
    }

    static EventPricing tier(String type, double price, int seats) {
        EventPricing tier = new EventPricing();
        tier.ticketType = type;
        tier.ticketName = type;
        tier.price = price;
        tier.seat = seats;
        return tier;
    }

    /**
     * Publishes (as the signed-in organizer; a draft if the event says so) an event in Abu Dhabi starting inDays from today at
     * 19:00 (+04:00) for three hours, every day for the given number of days.
     */
    static Event publish(Event event, String name, int inDays, int days, EventPricing... tiers) {
        DateTime start = DateTime.now(DateTimeZone.forOffsetHours(4)).plusDays(inDays).withTime(19, 0, 0, 0);
        event.name = name;
        event.city = "ABUDHABI";
        event.district_id = 2201;
        event.categoryID = 1;
        event.street = "Marina Mall";
        event.description = "An evening of jazz";
        event.dressCode = "Smart casual";
        event.phoneNumber = "+971500000001";
        event.latitude = 24.47;
        event.longitude = 54.32;
        event.startTime = start.toString();
        event.endTime = start.plusHours(3).toString();
        event.timeZone = "+04:00";
        if (event.status == null) event.status = Event.STATUS_EVENT_PUBLISHED;
        if (days > 1) {
            event.isRecurring = true;
            event.getRecurring().recurringType = "daily";
            event.endTime = start.plusDays(days - 1).plusHours(3).toString();
        }
        event.eventPricingsAttributes = new ArrayList<>(Arrays.asList(tiers));
        EventWrapper wrapper = new EventWrapper();
        wrapper.event = event;
        return api().createNewEvent(wrapper).toBlocking().first();
    }

    /** Jazz Night in three days: VIP at 100 (2 seats) and Standard at 40 (10 seats). */
    static Event jazzNight() {
        return publish(new Event(), "Jazz Night", 3, 1, tier("VIP", 100, 2), tier("Standard", 40, 10));
    }

    /** Adds an image to the event's gallery, as the organizer's gallery screen uploads it. */
    static void addPhoto(long eventId, String name) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("gallery_data", name,
                RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
        api().uploadEventGalleries(eventId, part, RequestBody.create(MediaType.parse("text/plain"), "image"))
                .toBlocking().first();
    }

    /** Registers and signs in the customer. */
    static void customer() {
        Accounts.customer(CUSTOMER);
    }

    static List<EventCalendar> dates(long eventId) {
        return api().getEventCalendar(eventId).toBlocking().first().eventCalendars;
    }

    /**
     * Puts count tickets of the event's tier (by index) on its first date into the local cart, as
     * the booking screen's + button does.
     */
    static void inCart(Event event, int tier, int count) {
        EventCalendar date = dates(event.id).get(0);
        Reservation ticket = date.reservations.get(tier);
        for (int i = 0; i < count; i++) {
            DatabaseManager.getInstance().addReservationToCart(date.id, event, date.start_time, date.end_time, ticket);
        }
    }

    /** Orders seats of a reservation as the signed-in customer and returns the payment URL. */
    static String order(long reservationId, int seats) {
        OrderCheckout order = new OrderCheckout();
        order.firstName = "Ann";
        order.lastName = "Lee";
        order.email = CUSTOMER;
        order.phoneNumber = "+971501234567";
        OrderDetailItem line = new OrderDetailItem();
        line.reservationId = reservationId;
        line.noOfSeats = seats;
        order.orderDetails = new ArrayList<>(Arrays.asList(line));
        CheckoutOrder body = new CheckoutOrder();
        body.order = order;
        return ServerTask.getInstance().getCartService().order(body).toBlocking().first().payment_url;
    }

    /** Loads a page as the payment WebView would, following redirects. */
    static Response load(String url) throws IOException {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
    }

    /** Pays an order on its payment page. */
    static void pay(String paymentUrl) throws IOException {
        load(paymentUrl + "/pay").close();
    }
}
