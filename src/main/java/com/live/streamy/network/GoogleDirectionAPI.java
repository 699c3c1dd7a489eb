package com.live.streamy.network;

import com.live.streamy.models.mapdirection.GoogleDirectionResponse;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GoogleDirectionAPI {

    /**
     * Sent as the "units" query value of directionsInJSON.
     */
    public String UNITS_METRIC = "metric";

    /**
     * Method to request the direction between two places
     *
     * @param from       String name of the first place
     * @param to         String name of the last place
     * @param unitSystem Indicates whether the output should be displayed in Metric or imperial Unit
     * @param apiKey     API key sent with the request
     * @return Observable emitting the direction result
     */
    @GET("/maps/api/directions/json")
    Observable<Result<GoogleDirectionResponse>> directionsInJSON(@Query("origin") String from, @Query("destination") String to,
                                                                 @Query("units") String unitSystem, @Query("key") String apiKey);


}
