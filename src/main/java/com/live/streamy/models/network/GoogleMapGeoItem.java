/*
 * One geocoding result: its address components, the full formatted address and the result's own
 * type tags.
 */
package com.live.streamy.models.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoogleMapGeoItem {
    @SerializedName("address_components")
    public List<GoogleMapAddressItem> addressComponents;

    @SerializedName("formatted_address")
    public String formattedAddress;

    public List<String> types;
}
