/*
 * Retrofit declaration of a parameterless IP geolocation lookup whose JSON reply fills GeoData.
 */
package com.live.streamy.network;

import com.live.streamy.models.network.GeoData;

import retrofit2.http.GET;

import rx.Observable;

public interface GeoService {
    // base_url = http://freegeoip.net/json

    String API_SITE = "http://freegeoip.net";

    @GET("/json")
    Observable<GeoData> getGeoData();
}
