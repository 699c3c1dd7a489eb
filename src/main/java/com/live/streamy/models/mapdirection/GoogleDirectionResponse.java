package com.live.streamy.models.mapdirection;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The parts of a Google Directions API JSON reply the app can draw: the status and, per route,
 * the encoded overview polyline.
 */
public class GoogleDirectionResponse {

    /**
     * "OK" when at least one route was found.
     */
    @SerializedName("status")
    public String status;

    @SerializedName("routes")
    public List<Route> routes;

    public static class Route {

        @SerializedName("summary")
        public String summary;

        @SerializedName("overview_polyline")
        public Polyline overviewPolyline;
    }

    public static class Polyline {

        /**
         * Encoded polyline text.
         */
        @SerializedName("points")
        public String points;
    }
}
