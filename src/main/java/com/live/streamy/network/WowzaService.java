/*
 * Retrofit description of a cloud streaming API for creating a live stream, reading it and its
 * state, and starting or stopping it. Each call passes the two API key headers as parameters,
 * because the shared interceptor adds only the app's own locale and session headers.
 * ServerTask.getWowzaService binds this interface to STREAM_API or to the configured backend.
 */
package com.live.streamy.network;

import com.live.streamy.models.WowzaLivestream;
import com.live.streamy.models.WowzaLivestreamInput;
import com.live.streamy.models.WowzaLivestreamState;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface WowzaService {
    /**
     * The paths below have no leading '/', so they resolve beneath this base's api/v1/ segment;
     * that only works while the base keeps its trailing slash.
     */
    String STREAM_API = "https://api.cloud.lanteza.com/api/v1/";

    @GET("live_streams/{id}")
    Observable<WowzaLivestream> getStream(
            @Header("wsc-api-key") String wsc_api_key,
            @Header("wsc-access-key") String wsc_access_key,
            @Path("id") String stream_id);

    @POST("live_streams")
    Observable<WowzaLivestream> createStream(
            @Header("wsc-api-key") String wsc_api_key,
            @Header("wsc-access-key") String wsc_access_key,
            @Body WowzaLivestreamInput livestreamInput);

    @GET("live_streams/{id}/state")
    Observable<WowzaLivestreamState> getStreamState(
            @Header("wsc-api-key") String wsc_api_key,
            @Header("wsc-access-key") String wsc_access_key,
            @Path("id") String stream_id);

    /**
     * Start and stop are PUTs with no body, and both return the stream's state rather than the
     * full stream.
     */
    @PUT("live_streams/{id}/start")
    Observable<WowzaLivestreamState> startStream(
            @Header("wsc-api-key") String wsc_api_key,
            @Header("wsc-access-key") String wsc_access_key,
            @Path("id") String stream_id);

    @PUT("live_streams/{id}/stop")
    Observable<WowzaLivestreamState> stopStream(
            @Header("wsc-api-key") String wsc_api_key,
            @Header("wsc-access-key") String wsc_access_key,
            @Path("id") String stream_id);

}
