/*
 * Latitude and longitude as doubles; @Parcel pairs the class with Location$$Parcelable.
 */
package com.live.streamy.models;

import org.parceler.Parcel;

@Parcel
public class Location {

    public double latitude;
    public double longitude;

}
