/*
 * Gives Gson plain targets for a city list. Each City has an id, a name, a code and its own list
 * of District entries with an id and a name. All fields are private and only have getters, so the
 * values come from parsing alone.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET api/v3/cities/cities_support_cod: the cities where cash on delivery is offered,
 * each with its districts.
 */
public class CODShippingCitiesModel {

    /**
     * Null rather than empty when the key is absent, and the same holds for each city's districts.
     */
    @SerializedName("cities")
    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }

    public static class City {

        /**
         * A missing numeric id parses as 0.
         */
        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        @SerializedName("code")
        private String code;

        @SerializedName("districts")
        private List<District> districts;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public List<District> getDistricts() {
            return districts;
        }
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
