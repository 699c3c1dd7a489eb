/*
 * Retrofit description of the event-streaming endpoints on the app's own backend: loading an owned
 * venue, creating an event, and updating an event's video link, streaming data and status. Each
 * method returns an rx Observable that sends its request when subscribed. The leading '/' in each
 * annotated path makes it resolve from the host root of the base URL. The string constants hold
 * the same paths without that slash and with {id} unfilled.
 */
package com.live.streamy.network;

import com.google.gson.JsonObject;
import com.live.streamy.models.Event;
import com.live.streamy.models.StreamingEvent;
import com.live.streamy.models.VenueDetailResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface StreamingService {
    String CREATE_EVENT_API = "api/v3/events";
    String UPDATE_EVENT_LINK = "api/v3/events/{id}/video";
    String OWN_VENUE_API = "api/v3/venues/{id}";
    String UPDATE_WOWZA_EVENT_LINK = "api/v3/events/{id}/streaming";
    String UPDATE_EVENT_STATUS = "api/v3/events/{id}/change_status";

    @GET("/api/v3/venues/{id}")
    Observable<VenueDetailResponse> getOwnVenue(@Path("id") String venue_id);

    @PUT("/api/v3/events/{id}/video")
    Observable<Map<String, Object>> updateEventLink(@Path("id") int eventId,
                                                             @Body JsonObject linkBody);

    @PUT("/api/v3/events/{id}/streaming")
    Observable<Map<String, Object>> updateWowzaEventInfo(@Path("id") int eventId,
                                                         @Body JsonObject linkBody);

    /**
     * The overload is picked by argument types. A long id with a string map returns the raw JSON
     * object, while the int id with a JsonObject above returns a generic map.
     */
    @PUT("/api/v3/events/{id}/streaming")
    Observable<JsonObject> updateWowzaEventInfo(@Path("id") long event_id,
                                                @Body Map<String, String> updateWowzaBody);

    @PUT("/api/v3/events/{id}/change_status")
    Observable<Map<String, Object>> updateEventStatus(@Path("id") int eventId,
                                                      @Body JsonObject updateEventStatusBody);

    /**
     * The shared Gson serializes the StreamingEvent and writes its null fields as JSON null.
     */
    @POST("/api/v3/events")
    Observable<Event> postCreateNewEvent(@Body StreamingEvent streamingEvent);

}
