package com.live.streamy.discover;

import com.google.gson.JsonObject;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventPricing;
import com.live.streamy.models.EventWrapper;
import com.live.streamy.models.LoginResponse;
import com.live.streamy.models.OrganizerRequest;
import com.live.streamy.network.ServerApi;
import com.live.streamy.network.StreamingService;
import com.live.streamy.testing.Accounts;

import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import stubs.backend.BackendServer;

/**
 * An organizer (a venue) acting on the backend stand-in through the app's own ServerApi with a
 * session of its own: it registers, places itself on the map and publishes events.
 */
final class Owner {

    final long id;
    final ServerApi api;
    private final StreamingService streaming;

    private Owner(long id, Retrofit retrofit) {
        this.id = id;
        this.api = retrofit.create(ServerApi.class);
        this.streaming = retrofit.create(StreamingService.class);
    }

    /** Registers an organizer in the city (code) with the category, signs it in. */
    static Owner register(BackendServer backend, String email, String name, String city, int categoryId) {
        OrganizerRequest request = Accounts.organizer(email, name, city);
        request.organizer.street = "1 Corniche Road";
        request.organizer.setCategoryId(categoryId);
        Accounts.client(backend.url(), null).create(ServerApi.class).registerOrganizer(request).toBlocking().first();
        Response<LoginResponse> login = Accounts.login(backend.url(), email);
        return new Owner(login.body().getData().organizerId, Accounts.client(backend.url(), login.headers()));
    }

    /** Registers and signs in a customer other than the app's user; its own ServerApi. */
    static ServerApi customer(BackendServer backend, String email, String firstName) {
        Accounts.register(email, firstName, "Fan");
        return Accounts.client(backend.url(), Accounts.login(backend.url(), email).headers()).create(ServerApi.class);
    }

    /** Likes (or unlikes) the event as the given customer. */
    static void like(ServerApi customer, long eventId) {
        JsonObject body = new JsonObject();
        body.addProperty("event_id", eventId);
        customer.likeUnLikeEvent(body).toBlocking().first();
    }

    /** Sets the venue's description and its place on the map. */
    Owner describe(String description, double latitude, double longitude) {
        JsonObject body = new JsonObject();
        body.addProperty("description", description);
        body.addProperty("latitude", latitude);
        body.addProperty("longitude", longitude);
        JsonObject wrapper = new JsonObject();
        wrapper.add("organizer", body);
        api.updateVenue(wrapper).toBlocking().first();
        return this;
    }

    /** Adds a photo to the venue's gallery. */
    void gallery(String fileName) {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
        MultipartBody.Part photo = MultipartBody.Part.createFormData("gallery_data", fileName,
                RequestBody.create(MediaType.parse("image/png"), png));
        api.uploadGalleryPhoto(photo, RequestBody.create(MediaType.parse("text/plain"), "image")).toBlocking().first();
    }

    /**
     * An event in the city (code) and category, starting in the given days at 20:00 in the
     * machine's time zone (whose days the app's date filters pick) for three hours, with one tier
     * at the price, placed on the map; not yet sent.
     */
    static Event event(String name, String city, int categoryId, int inDays, double price) {
        OffsetDateTime start = OffsetDateTime.now().truncatedTo(ChronoUnit.DAYS)
                .plusDays(inDays).withHour(20);
        Event event = new Event();
        event.name = name;
        event.city = city;
        event.categoryID = categoryId;
        event.startTime = start.toString();
        event.endTime = start.plusHours(3).toString();
        event.description = "About " + name;
        event.latitude = 24.45 + inDays / 100.0;
        event.longitude = 54.37;
        event.status = Event.STATUS_EVENT_PUBLISHED;
        EventPricing tier = new EventPricing();
        tier.ticketType = "Standard";
        tier.price = price;
        tier.seat = 50;
        event.eventPricingsAttributes = Collections.singletonList(tier);
        return event;
    }

    /** An event in the city that started today, up to an hour ago, and runs on: live now. */
    static Event running(String name, String city) {
        Event event = event(name, city, 1, 0, 0);
        OffsetDateTime now = OffsetDateTime.now().truncatedTo(ChronoUnit.MINUTES);
        OffsetDateTime start = now.minusHours(1).toLocalDate().equals(now.toLocalDate())
                ? now.minusHours(1) : now.truncatedTo(ChronoUnit.DAYS);
        event.startTime = start.toString();
        event.endTime = start.plusHours(3).toString();
        return event;
    }

    /** Publishes the event; returns it as created. */
    Event publish(Event event) {
        EventWrapper wrapper = new EventWrapper();
        wrapper.event = event;
        return api.createNewEvent(wrapper).toBlocking().first();
    }

    Event publish(String name, String city, int categoryId, int inDays, double price) {
        return publish(event(name, city, categoryId, inDays, price));
    }

    /** Puts the event's Facebook live video link on it, as the organizer's stream screen does. */
    void stream(long eventId, String videoUrl) {
        JsonObject body = new JsonObject();
        body.addProperty("video_url", videoUrl);
        streaming.updateEventLink((int) eventId, body).toBlocking().first();
    }
}
