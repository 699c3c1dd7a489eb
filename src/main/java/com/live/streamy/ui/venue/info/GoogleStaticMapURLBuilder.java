/*
 * Builds a query URL for a static map image. Each setter stores one parameter under a fixed name
 * and returns the builder, so calls can be chained, and build() writes the base address followed
 * by each stored pair as key=value&. Setting a parameter twice keeps only the last value. When a
 * system property is set, its host plus the static-map path replaces the default base address.
 */
package com.live.streamy.ui.venue.info;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GoogleStaticMapURLBuilder {
    private static final String GOOGLE_STATIC_MAP_API = "https://maps.googleapis.com/maps/api/staticmap";

    /**
     * Because this is a HashMap, the parameters come out in no fixed order, and that order may
     * differ from the order of the calls.
     */
    Map<String, String> params = new HashMap<>();

    public GoogleStaticMapURLBuilder center(double latitude, double longitude) {
        // Locale.US keeps a dot as the decimal separator, and %f prints six decimals, so 37.5 and
        // 127.25 become 37.500000,127.250000.
        params.put("center", String.format(Locale.US, "%f,%f", latitude, longitude));
        return this;
    }

    public GoogleStaticMapURLBuilder zoom(int zooming) {
        params.put("zoom", String.valueOf(zooming));
        return this;
    }

    public GoogleStaticMapURLBuilder size(int width, int height) {
        params.put("size", String.format("%dx%d", width, height));
        return this;
    }

    public GoogleStaticMapURLBuilder mapType(MapType mapType) {
        // name() sends the constant's spelling exactly as declared, so roadmap is sent as roadmap.
        params.put("maptype", mapType.name());
        return this;
    }

    public GoogleStaticMapURLBuilder key(String apiKey) {
        params.put("key", apiKey);
        return this;
    }

    public String build() {
        StringBuilder stringBuilder = new StringBuilder();

        // With streamy.backend.url set (a stand-in on this machine), that host answers for Google's.
        String host = System.getProperty("streamy.backend.url");
        // The host is joined to the path with no separator, so it has to end in a slash for the
        // path to follow correctly.
        stringBuilder.append(host == null ? GOOGLE_STATIC_MAP_API : host + "maps/api/staticmap");
        stringBuilder.append("?");

        // Each pair ends with '&', so the result ends in '&', or in '?' when no parameter was set.
        for (Map.Entry<String, String> param : params.entrySet()) {
            stringBuilder.append(param.getKey());
            stringBuilder.append("=");
            stringBuilder.append(param.getValue());
            stringBuilder.append("&");
        }

        return stringBuilder.toString();
    }

    public enum MapType {
        roadmap;
    }
}
