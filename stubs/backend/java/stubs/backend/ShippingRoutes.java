// Stand-in for the app's backend (the real one is not served here): shipping address routes.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The buyer's shipping addresses for cash on delivery, and the cities that offer it. The table
 * ("shipping_addresses") is described in OrderData.
 *
 * <pre>
 * GET    api/v3/shipping_addresses          getShippingAddress -> {"shipping_addresses": [ShippingAddress]}
 * POST   api/v3/shipping_addresses          createShippingAddress {"shipping_address": {full_name,
 *                                           phone_number, street, city_code, district_id}}
 * PUT    api/v3/shipping_addresses/{id}     updateAnAddress (same body)
 * DELETE api/v3/shipping_addresses/{id}     deleteTheAddress
 * GET    api/v3/cities/cities_support_cod   getCODCities -> {"cities": [{id, name, code, districts}]}
 * </pre>
 *
 * getCODDistricts asks api/v3/districts?city_id= (ReferenceRoutes). Cash on delivery is offered
 * in the cities of the countries whose support_payments list CASH_ON_DELIVERY; the cities listed
 * are those of the country in the user-country header (the app's chosen country code). Delivery
 * costs NORMAL_FEE / EXPRESS_FEE in a big city and REMOTE_NORMAL_FEE / REMOTE_EXPRESS_FEE
 * elsewhere.
 */
public final class ShippingRoutes {

    public static final double NORMAL_FEE = 15;
    public static final double EXPRESS_FEE = 30;
    public static final double REMOTE_NORMAL_FEE = 25;
    public static final double REMOTE_EXPRESS_FEE = 45;

    private final Store store;

    public ShippingRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/v3/shipping_addresses", this::list);
        router.post("api/v3/shipping_addresses", this::create);
        router.put("api/v3/shipping_addresses/{id}", this::update);
        router.delete("api/v3/shipping_addresses/{id}", this::delete);
        router.get("api/v3/cities/cities_support_cod", this::codCities);
    }

    /** The delivery fee to an address's city. */
    public static double fee(Store store, JsonObject address, boolean express) {
        JsonObject city = store.city(address.get("city_code").getAsString());
        boolean big = city != null && city.get("big_city").getAsBoolean();
        return express ? (big ? EXPRESS_FEE : REMOTE_EXPRESS_FEE) : (big ? NORMAL_FEE : REMOTE_NORMAL_FEE);
    }

    private ApiResponse list(ApiRequest request) {
        Account user = request.requireUser();
        JsonArray addresses = new JsonArray();
        for (JsonObject address : store.table(OrderData.SHIPPING_ADDRESSES).values()) {
            if (address.get("user_id").getAsInt() == user.id) addresses.add(json(address));
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("shipping_addresses", addresses);
        return ApiResponse.ok(body);
    }

    private ApiResponse create(ApiRequest request) {
        Account user = request.requireUser();
        long id = store.nextId(OrderData.SHIPPING_ADDRESSES);
        JsonObject address = new JsonObject();
        address.addProperty("id", id);
        address.addProperty("user_id", user.id);
        address.addProperty("created_at", System.currentTimeMillis());
        apply(address, body(request));
        store.table(OrderData.SHIPPING_ADDRESSES).put(id, address);
        return answer(address);
    }

    private ApiResponse update(ApiRequest request) {
        JsonObject address = own(request);
        JsonObject changed = address.deepCopy();
        apply(changed, body(request));
        store.table(OrderData.SHIPPING_ADDRESSES).put(changed.get("id").getAsLong(), changed);
        return answer(changed);
    }

    private ApiResponse delete(ApiRequest request) {
        JsonObject address = own(request);
        store.table(OrderData.SHIPPING_ADDRESSES).remove(address.get("id").getAsLong());
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("message", "Shipping address deleted");
        return ApiResponse.ok(body);
    }

    private ApiResponse codCities(ApiRequest request) {
        JsonObject country = store.country(request.header("user-country"));
        JsonArray cities = new JsonArray();
        for (JsonObject city : codCitiesOf(country)) {
            JsonObject item = new JsonObject();
            item.add("id", city.get("id"));
            item.add("name", city.get("name"));
            item.add("code", city.get("code"));
            JsonArray districts = new JsonArray();
            for (JsonElement element : store.districts()) {
                JsonObject district = element.getAsJsonObject();
                if (district.get("city_id").getAsInt() == city.get("id").getAsInt()) {
                    JsonObject entry = new JsonObject();
                    entry.add("id", district.get("id"));
                    entry.add("name", district.get("name"));
                    districts.add(entry);
                }
            }
            item.add("districts", districts);
            cities.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("cities", cities);
        return ApiResponse.ok(body);
    }

    /** The cities of a country that offers cash on delivery; none for another country. */
    private List<JsonObject> codCitiesOf(JsonObject country) {
        List<JsonObject> result = new ArrayList<>();
        if (country == null || !offersCod(country)) return result;
        for (JsonElement element : store.cities()) {
            JsonObject city = element.getAsJsonObject();
            if (city.get("country_id").getAsInt() == country.get("id").getAsInt()) result.add(city);
        }
        return result;
    }

    private static boolean offersCod(JsonObject country) {
        for (JsonElement element : country.getAsJsonArray("support_payments")) {
            if ("CASH_ON_DELIVERY".equals(element.getAsJsonObject().get("code").getAsString())) return true;
        }
        return false;
    }

    /** Copies and checks the body's keys; the caller works on a copy, so a refusal stores nothing. */
    private void apply(JsonObject address, JsonObject body) {
        for (String key : new String[]{"full_name", "phone_number", "street"}) {
            String value = EventData.str(body, key);
            if (value == null) value = EventData.str(address, key);
            if (value == null) {
                String label = key.replace('_', ' ');
                throw ApiException.badRequest(Character.toUpperCase(label.charAt(0)) + label.substring(1) + " can't be blank");
            }
            address.addProperty(key, value);
        }
        String cityCode = EventData.str(body, "city_code") != null ? EventData.str(body, "city_code") : EventData.str(address, "city_code");
        JsonObject city = cityCode == null ? null : store.city(cityCode);
        if (city == null) throw ApiException.badRequest("City is invalid");
        if (!offersCod(store.country(city.get("country_id").getAsString()))) {
            throw new ApiException(422, "Cash on delivery is not offered in " + city.get("name").getAsString());
        }
        int districtId = (int) EventData.number(body, "district_id", address.has("district_id") ? address.get("district_id").getAsInt() : 0);
        JsonObject district = store.district(String.valueOf(districtId));
        if (district == null || district.get("city_id").getAsInt() != city.get("id").getAsInt()) {
            throw ApiException.badRequest("District is invalid");
        }
        address.addProperty("city_code", city.get("code").getAsString());
        address.addProperty("district_id", districtId);
    }

    private JsonObject own(ApiRequest request) {
        Account user = request.requireUser();
        JsonObject address = store.table(OrderData.SHIPPING_ADDRESSES).get(request.pathLong("id"));
        if (address == null || address.get("user_id").getAsInt() != user.id) throw ApiException.notFound("Shipping address not found");
        return address;
    }

    /** The app's GetShippingAddressModel.ShippingAddress. */
    private JsonObject json(JsonObject address) {
        JsonObject city = store.city(address.get("city_code").getAsString());
        JsonObject district = store.district(address.get("district_id").getAsString());
        JsonObject json = new JsonObject();
        for (String key : new String[]{"id", "full_name", "phone_number", "street", "city_code", "district_id"}) {
            json.add(key, address.get(key));
        }
        json.addProperty("address", address.get("street").getAsString() + ", " + district.get("name").getAsString()
                + ", " + city.get("name").getAsString());
        json.addProperty("status", "active");
        json.addProperty("fee_normal_ship", fee(store, address, false));
        json.addProperty("fee_express_ship", fee(store, address, true));
        return json;
    }

    private ApiResponse answer(JsonObject address) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("shipping_address", json(address));
        return ApiResponse.ok(body);
    }

    private static JsonObject body(ApiRequest request) {
        JsonObject json = request.json();
        return json.has("shipping_address") && json.get("shipping_address").isJsonObject()
                ? json.getAsJsonObject("shipping_address") : json;
    }
}
