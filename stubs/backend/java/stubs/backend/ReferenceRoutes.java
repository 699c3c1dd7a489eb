// Stand-in for the app's backend (the real one is not served here): reference data routes.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Countries, cities, big cities, districts and venue categories, read from the seeded reference
 * data. List replies carry "status": 200 because the app's list models check it.
 */
public final class ReferenceRoutes {

    private final Store store;

    public ReferenceRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/v3/countries", this::countries);
        router.get("api/v3/cities", request -> cities(request, false));
        router.get("api/v3/cities/big_cities", request -> cities(request, true));
        router.get("api/v3/districts", this::districts);
        router.get("api/v3/venues/types", request -> list("categories", store.categories()));
        router.get("api/v3/venues/types.json", request -> list("venue_types", store.categories()));
    }

    /** Each country with id, code, name, currency and support_payments (the checkout reads it). */
    private ApiResponse countries(ApiRequest request) {
        return list("countries", store.countries());
    }

    /** ?country_id= takes an id or a country code; without it every city is listed. */
    private ApiResponse cities(ApiRequest request, boolean bigOnly) {
        String countryParam = request.param("country_id");
        JsonObject country = countryParam == null ? null : store.country(countryParam);
        JsonArray result = new JsonArray();
        for (JsonElement element : store.cities()) {
            JsonObject city = element.getAsJsonObject();
            if (countryParam != null
                    && (country == null || city.get("country_id").getAsInt() != country.get("id").getAsInt())) {
                continue;
            }
            if (bigOnly && !city.get("big_city").getAsBoolean()) continue;
            result.add(city);
        }
        return list("cities", result);
    }

    /** ?city_id= takes an id or a city code; without it every district is listed. */
    private ApiResponse districts(ApiRequest request) {
        String cityParam = request.param("city_id");
        JsonObject city = cityParam == null ? null : store.city(cityParam);
        JsonArray result = new JsonArray();
        for (JsonElement element : store.districts()) {
            JsonObject district = element.getAsJsonObject();
            if (cityParam != null
                    && (city == null || district.get("city_id").getAsInt() != city.get("id").getAsInt())) {
                continue;
            }
            result.add(district);
        }
        return list("districts", result);
    }

    private static ApiResponse list(String key, JsonArray items) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add(key, items.deepCopy());
        return ApiResponse.ok(body);
    }
}
