/*
 * Drives an organizer account against the test backend through the app's own Retrofit service
 * interfaces. register creates the account, logs it in, and builds one instance whose three
 * services all send that login's session headers. publish creates an already published event, and
 * streamOnWowza or streamOnFacebook then attach stream details to it by the id the server
 * returned, so an event must come from publish before either stream call. Every call blocks on its
 * first emitted value, so each step has finished on the backend before the next one starts.
 */
package com.live.streamy.live;

import com.google.gson.JsonObject;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventPricing;
import com.live.streamy.models.EventWrapper;
import com.live.streamy.models.OrganizerRequest;
import com.live.streamy.models.WowzaLivestreamInput;
import com.live.streamy.models.WowzaLivestreamInputItem;
import com.live.streamy.network.ServerApi;
import com.live.streamy.network.StreamingService;
import com.live.streamy.network.WowzaService;
import com.live.streamy.testing.Accounts;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Collections;

import okhttp3.Headers;
import retrofit2.Retrofit;
import stubs.backend.BackendServer;

/**
 * An organizer acting on the backend stand-in through the app's own services with a session of
 * its own: it registers, publishes events and sets their streams as its app would.
 */
final class Promoter {

    final String email;
    final ServerApi api;
    final StreamingService streaming;
    final WowzaService wowza;

    /**
     * Private, so instances come only from register, and the session headers always belong to an
     * account that was just registered and logged in.
     */
    private Promoter(String email, BackendServer backend, Headers session) {
        this.email = email;
        // api and streaming share one client rooted at the backend URL.
        Retrofit retrofit = Accounts.client(backend.url(), session);
        api = retrofit.create(ServerApi.class);
        streaming = retrofit.create(StreamingService.class);
        // The Wowza service gets its own client, rooted at "api/v1/" appended directly to the
        // backend URL, but with the same session.
        wowza = Accounts.client(backend.url() + "api/v1/", session).create(WowzaService.class);
    }

    /** Registers a venue in Abu Dhabi and signs it in. */
    static Promoter register(BackendServer backend, String email, String name) {
        OrganizerRequest request = Accounts.organizer(email, name, "ABUDHABI");
        request.organizer.street = "1 Corniche Road";
        // Registration uses a client with a null session, because no login exists yet; the
        // response is discarded and the login on the next line supplies the headers.
        Accounts.client(backend.url(), null).create(ServerApi.class).registerOrganizer(request).toBlocking().first();
        return new Promoter(email, backend, Accounts.login(backend.url(), email).headers());
    }

    /** Publishes an event in Abu Dhabi tomorrow evening with one free tier. */
    Event publish(String name) {
        // Only hour and minute are reset, so seconds and nanos of now carry over; called at
        // 09:30:12+04:00 on day D, the start is day D+1 20:00:12+04:00 and the end three hours
        // later.
        OffsetDateTime start = OffsetDateTime.now(ZoneOffset.ofHours(4)).plusDays(1).withHour(20).withMinute(0);
        Event event = new Event();
        event.name = name;
        event.city = "ABUDHABI";
        event.categoryID = 1;
        event.startTime = start.toString();
        event.endTime = start.plusHours(3).toString();
        event.description = "About " + name;
        // Created with published status directly, so no separate publish call follows.
        event.status = Event.STATUS_EVENT_PUBLISHED;
        EventPricing tier = new EventPricing();
        tier.ticketType = "Standard";
        tier.price = 0d;
        tier.seat = 50;
        // One immutable tier, free, with 50 seats.
        event.eventPricingsAttributes = Collections.singletonList(tier);
        EventWrapper wrapper = new EventWrapper();
        wrapper.event = event;
        // The server's answer is returned, not the object built here, so the id and performanceId
        // that later calls need come from the server.
        return api.createNewEvent(wrapper).toBlocking().first();
    }

    /** Provisions a Wowza stream and puts it on the event, as the organizer's app does when live. */
    String streamOnWowza(Event event) {
        WowzaLivestreamInput input = new WowzaLivestreamInput();
        input.wowzaLivestreamInputItem = new WowzaLivestreamInputItem();
        input.wowzaLivestreamInputItem.name = event.name;
        input.wowzaLivestreamInputItem.broadcast_location = "asia_pacific_singapore";
        input.wowzaLivestreamInputItem.encoder = "wowza_gocoder";
        input.wowzaLivestreamInputItem.aspect_ratio_width = 720;
        input.wowzaLivestreamInputItem.aspect_ratio_height = 1280;
        // The id from the create call feeds the get call, which supplies the HLS playback URL; two
        // blocking round trips.
        String id = wowza.createStream("key", "access", input).toBlocking().first().wowzaLiveStreamItem.id;
        String url = wowza.getStream("key", "access", id).toBlocking().first().wowzaLiveStreamItem.player_hls_playback_url;
        // Body shape: {"event":{"wowza_stream_id":id,"wowza_stream_url":url}}.
        JsonObject info = new JsonObject();
        info.addProperty("wowza_stream_id", id);
        info.addProperty("wowza_stream_url", url);
        JsonObject body = new JsonObject();
        body.add("event", info);
        streaming.updateWowzaEventInfo((int) event.id, body).toBlocking().first();
        // The URL is returned so a caller can compare it with what the player loads.
        return url;
    }

    /** Puts a Facebook video link on the event. */
    void streamOnFacebook(Event event, String videoUrl) {
        JsonObject body = new JsonObject();
        // Body shape: {"video_url":videoUrl}, sent to the event's link endpoint rather than the
        // Wowza one.
        body.addProperty("video_url", videoUrl);
        streaming.updateEventLink((int) event.id, body).toBlocking().first();
    }
}
