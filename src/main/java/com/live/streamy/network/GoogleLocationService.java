/*
 * Retrofit declaration of the geocoding lookup that fills GoogleMapGeoData; each map entry becomes
 * a query parameter on the relative json path under API_SITE.
 */
package com.live.streamy.network;

import com.live.streamy.models.network.GoogleMapGeoData;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface GoogleLocationService {
    // base_url = http://maps.googleapis.com/maps/api/geocode/

    String API_SITE = "http://maps.googleapis.com/maps/api/geocode/";

    @GET("json")
    Observable<GoogleMapGeoData> getLocationInfo(@QueryMap Map<String,String> params);
}
