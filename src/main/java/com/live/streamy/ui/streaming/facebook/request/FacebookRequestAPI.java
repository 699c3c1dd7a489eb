/*
 * Retrofit service for two Graph endpoints, each returning an RxJava Observable decoded by the
 * Gson converter set up in FacebookRequestTaskUtils. One endpoint exchanges a token for an app
 * token; the other inspects a token via debug_token.
 */
package com.live.streamy.ui.streaming.facebook.request;

import com.live.streamy.ui.streaming.facebook.request.models.FacebookAppTokenModel;
import com.live.streamy.ui.streaming.facebook.request.models.FacebookTokenValidationItem;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface FacebookRequestAPI {
    /**
     * The four query parameters go in the URL in declaration order; the grant type normally comes
     * from FacebookRequestTaskUtils.getGRANT_TYPE.
     */
    @GET("/oauth/access_token")
    Observable<FacebookAppTokenModel>
    getAppToken(@Query("client_id") String appid,
                @Query("client_secret") String appsecret,
                @Query("grant_type") String grantType,
                @Query("fb_exchange_token") String access_token);


    @GET("/debug_token")
    Observable<FacebookTokenValidationItem>
    validateToken(@Query("input_token") String input_token,
                  @Query("access_token") String access_token);
}
