/*
 * Computes the straight-line distance in meters between two map points with
 * Location.distanceBetween, which writes that distance into the first slot of the result array.
 */
package com.live.streamy.ui.custom.mapcontrol.util;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public class MapUtils {
    public static float findDistanceBetweenPositions(LatLng from, LatLng to){
        float[] results = new float[1];
        Location.distanceBetween(
                from.latitude,
                from.longitude,
                to.latitude,
                to.longitude,
                results);
        return results[0];
    }
}
