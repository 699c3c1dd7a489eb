package com.live.streamy.models.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One address_components entry of a Google geocoding result, e.g. short_name "AE" with types
 * ["country", "political"].
 */
public class GoogleMapAddressItem {

    @SerializedName("long_name")
    public String longName;

    @SerializedName("short_name")
    public String shortName;

    public List<String> types;
}
