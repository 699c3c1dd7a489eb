/*
 * Retrofit declaration of the ticket and order endpoints, each returning an RxJava Observable that
 * emits the parsed body. The account endpoints pass the session in four headers (access-token,
 * client, expiry and uid) plus integer query parameters from a map. Ticket detail, ordering and
 * promo validation declare no such headers. Paths start with a slash, so Retrofit resolves them
 * from the host root of the base URL and drops any path segment the base had.
 */
package com.live.streamy.network;

import com.live.streamy.models.MyTicketResult;
import com.live.streamy.models.OrderDetailHistory;
import com.live.streamy.models.OrderHistory;
import com.live.streamy.models.OrderResult;
import com.live.streamy.models.TicketDetailResult;
import com.live.streamy.models.network.CheckoutOrder;
import com.live.streamy.models.network.OrderCheckout;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface CartService {

    String MY_TICKET_API = "api/v3/accounts/my_tickets";
    String ORDER_API = "api/v3/orders";
    String TICKET_DETAIL_API = "api/v3/tickets/{id}";
    String ORDER_HISTORY_API = "api/v3/orders/order_history.json";
    String ORDER_DETAIL_API = "api/v3/orders/{id}/order_details.json";
    String VALIDATE_PROMO = "api/v3/promotions/validate_promo";


    /**
     * Each map entry becomes name=value in the query string; an empty map adds nothing.
     */
    @GET("/" + MY_TICKET_API)
    Observable<MyTicketResult> getMyTicket(@Header("access-token") String token,
                                           @Header("client") String client,
                                           @Header("expiry") String expiry,
                                           @Header("uid") String uid,
                                           @QueryMap Map<String, Integer> params);

    @GET("/" + ORDER_HISTORY_API)
    Observable<OrderHistory> getOrderHistory(@Header("access-token") String token,
                                             @Header("client") String client,
                                             @Header("expiry") String expiry,
                                             @Header("uid") String uid,
                                             @QueryMap Map<String, Integer> params);


    /**
     * itemId fills {id} in the path, so 42 gives api/v3/orders/42/order_details.json.
     */
    @GET("/" + ORDER_DETAIL_API)
    Observable<OrderDetailHistory> getOrderDetailHistory(@Path("id") Long itemId,
                                                         @Header("access-token") String token,
                                                         @Header("client") String client,
                                                         @Header("expiry") String expiry,
                                                         @Header("uid") String uid,
                                                         @QueryMap Map<String, Integer> params);


    @GET("/" + TICKET_DETAIL_API)
    Observable<TicketDetailResult> getTicketDetail(@Path("id") String ticketId);

    /**
     * Both POSTs serialize the CheckoutOrder wrapper, so the form travels under an order key.
     */
    @POST("/" + ORDER_API)
    Observable<OrderResult> order(@Body CheckoutOrder checkout);

    /**
     * The reply is read as an OrderCheckout, the same shape that was sent.
     */
    @POST("/" + VALIDATE_PROMO)
    Observable<OrderCheckout> validatePromo(@Body CheckoutOrder checkout);

}
