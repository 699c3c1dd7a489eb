/*
 * Holds the parsed district list of one city, with getters only. District matches
 * CODShippingCitiesModel.District field for field but is a separate type, so the two cannot be
 * used in place of each other.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET api/v3/districts?city_id=: the districts of one city.
 */
public class CODShippingDistricts {

    @SerializedName("districts")
    private List<District> districts;

    public List<District> getDistricts() {
        return districts;
    }

    @Override
    public String toString() {
        // Prints only the list size, or null when the list is missing, never the districts
        // themselves.
        return "CODShippingDistricts{districts=" + (districts == null ? null : districts.size()) + '}';
    }

    public static class District {

        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
