/*
 * Retrofit declaration that fetches an IPServiceResult for a domain, which is placed into the
 * request path.
 */
package com.live.streamy.network;

import com.live.streamy.models.IPServiceResult;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface IPService {
    String IP_API = "http://ip-api.com/";

    @GET("json/{domain}")
    Observable<IPServiceResult> getIP(@Path("domain") String domain);
}
