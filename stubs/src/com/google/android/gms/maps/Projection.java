// Stand-in for the Google Maps SDK's Projection (not served here): works out which part of the
// world the stand-in map shows, from its camera and its size in pixels (Web Mercator, 256 dp tiles).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int widthPx;
    private final int heightPx;
    private final double worldSizePx;

    Projection(CameraPosition camera, int widthPx, int heightPx, float density) {
        this.camera = camera;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.worldSizePx = 256.0 * density * Math.pow(2.0, camera.zoom);
    }

    /**
     * The camera's tilt and bearing are ignored, so the four corners always form an upright
     * rectangle, unlike the Maps SDK, where a tilted or turned camera skews the region; the SDK's
     * conversions between screen points and LatLng are not offered here.
     */
    public VisibleRegion getVisibleRegion() {
        double centerX = (camera.target.longitude + 180.0) / 360.0 * worldSizePx;
        double sinLat = Math.sin(Math.toRadians(camera.target.latitude));
        sinLat = Math.max(-0.9999, Math.min(0.9999, sinLat));
        double centerY = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSizePx;

        double north = latitudeAt(centerY - heightPx / 2.0);
        double south = latitudeAt(centerY + heightPx / 2.0);
        double west;
        double east;
        if (widthPx >= worldSizePx) {
            west = -180.0;
            east = Math.nextDown(180.0);
        } else {
            west = longitudeAt(centerX - widthPx / 2.0);
            east = longitudeAt(centerX + widthPx / 2.0);
        }
        LatLng nearLeft = new LatLng(south, west);
        LatLng nearRight = new LatLng(south, east);
        LatLng farLeft = new LatLng(north, west);
        LatLng farRight = new LatLng(north, east);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight,
                new LatLngBounds(nearLeft, farRight));
    }

    private double longitudeAt(double x) {
        return x / worldSizePx * 360.0 - 180.0;
    }

    private double latitudeAt(double y) {
        double clamped = Math.max(0.0, Math.min(worldSizePx, y));
        double n = Math.PI - 2.0 * Math.PI * clamped / worldSizePx;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
