/*
 * Retrofit description of the backend's venue, event, order, ticket-check-in and payment-method
 * endpoints. It is used through the shared client, so each call also carries the interceptor's
 * locale parameter and its country or session headers. Search-style methods take a map whose
 * entries become query parameters, so callers choose filters and paging per call. Paths start with
 * '/' and so resolve from the host root; the constants repeat them without the slash.
 */
package com.live.streamy.network;

import com.google.gson.JsonObject;
import com.live.streamy.models.EventListResponse;
import com.live.streamy.models.HotEventList;
import com.live.streamy.models.LatestVenueList;
import com.live.streamy.models.PaymentMethodList;
import com.live.streamy.models.SearchVenueList;
import com.live.streamy.models.VenueOrderDetail;
import com.live.streamy.models.VenueOrders;
import com.live.streamy.models.VenueTypeList;
import com.live.streamy.models.network.SimpleModel;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface VenueService {

    /**
     * GET_API_RECOMMENDED_VENUES and SEARCH_VENUES name the same path, and searchVenues and
     * getRecommendedVenues send identical requests that differ only in method name.
     */
    String GET_API_RECOMMENDED_VENUES = "api/v3/venues/search";
    String GET_VENUE_TYPES_API = "api/v3/venues/types.json";
    String GET_EVENT_SEARCH_API = "api/v3/events/search";
    String GET_API_LATEST_VENUES = "api/v3/venues/lastest_venues";
    String GET_API_EVENT_HOT = "api/v3/events/nearby_events";
    String VENUE_ORDERS = "api/v3/orders/organizer_owner";
    String VENUE_ORDERS_DETAIL = "api/v3/orders/organizer_order_detail/{id}";
    String SEARCH_VENUES = "api/v3/venues/search";
    String PAYMENT_METHOD_API = "api/v3/organizer/payment_methods";
    String CHANGE_TICKET_STATUS = "api/v3/tickets/checkin";

    /**
     * Both overloads send the same check-in request. Gson writes the JsonObject as it is and the
     * map as a flat object of string values.
     */
    @PUT("/api/v3/tickets/checkin")
    Observable<SimpleModel> changeTicketStatus(@Body JsonObject body);

    @PUT("/api/v3/tickets/checkin")
    Observable<SimpleModel> changeTicketStatus(@Body Map<String, String> body);

    /**
     * These header parameters are sent as given. For a logged-in user with a token, the
     * interceptor's Access-Token, Client, Expiry, Uid and pin-code replace them, because header
     * names match regardless of case.
     */
    @GET("/api/v3/orders/organizer_owner")
    Observable<VenueOrders> loadVenueOrders(@Header("access-token") String access_token,
                                            @Header("client") String client,
                                            @Header("expiry") String expiry,
                                            @Header("uid") String uid,
                                            @Header("pin-code") String pin_code,
                                            @QueryMap Map<String, Integer> params);

    /**
     * The order id fills {id}, and each map entry becomes an integer query parameter.
     */
    @GET("/api/v3/orders/organizer_order_detail/{id}")
    Observable<VenueOrderDetail> loadVenueOrdersDetail(@Path("id") Long order_id, @QueryMap Map<String, Integer> params);

    @GET("/api/v3/venues/search")
    Observable<SearchVenueList> searchVenues(@QueryMap Map<String, String> params);

    @GET("/api/v3/venues/search")
    Observable<SearchVenueList> getRecommendedVenues(@QueryMap Map<String, String> params);

    @GET("/api/v3/events/search")
    Observable<EventListResponse> getEventFilter(@QueryMap Map<String, String> params);

    @GET("/api/v3/events/nearby_events")
    Observable<HotEventList> getEventHot(@QueryMap Map<String, String> params);

    @GET("/api/v3/venues/lastest_venues")
    Observable<LatestVenueList> getRecentVenues(@QueryMap Map<String, String> params);

    @GET("/api/v3/venues/types.json")
    Observable<VenueTypeList> getVenueTypeList();

    @GET("/api/v3/organizer/payment_methods")
    Observable<PaymentMethodList> getPaymentMethodList();
}
