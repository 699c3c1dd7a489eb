/*
 * One city or district entry as Gson maps it, with thumbnail_url bound to imageUrl and city_id to
 * cityId; CityList and DistrictList hold lists of it.
 */
package com.live.streamy.models.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AreaItem implements Serializable {
    public int id;
    public String code;
    public String name;

    @SerializedName("thumbnail_url")
    public String imageUrl;

    @SerializedName("city_id")
    public int cityId;

    @Override
    public String toString() {
        // Prints all five fields.
        return "AreaItem{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", cityId=" + cityId +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
