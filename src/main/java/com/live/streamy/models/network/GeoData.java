/*
 * Location looked up from the caller's IP through GeoService, mapping snake_case JSON names onto
 * camelCase fields. Latitude and longitude are floats, holding about seven significant digits.
 */
package com.live.streamy.models.network;

import com.google.gson.annotations.SerializedName;

public class GeoData {
    public String ip;

    public String city;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("country_name")
    public String countryName;

    @SerializedName("region_code")
    public String regionCode;

    @SerializedName("region_name")
    public String regionName;

    @SerializedName("zip_code")
    public String zipCode;

    @SerializedName("latitude")
    public float latitude;

    @SerializedName("longitude")
    public float longitude;


}
