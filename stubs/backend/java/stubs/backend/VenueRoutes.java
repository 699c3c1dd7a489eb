// Stand-in for the app's backend (the real one is not served here): venue (organizer) routes.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A venue is an organizer registered with POST api/v3/auth and an "organizer" body
 * (AccountRoutes): venue ids are organizer ids. Tables:
 *
 * <pre>
 * "organizers"      (filled by AccountRoutes, edited here) {id, user_id, name, street, address,
 *                   city (name), city_code, city_id, country (name), country_id, district_id,
 *                   district {id, city_id, code, name} or null, category_id, category_name,
 *                   phone_number, business_number, open_time, close_time, open_date [day ids],
 *                   description, latitude, longitude, facebook, photo (server path or null),
 *                   account_name, account_number, bank_name, bank_branch, swift_code,
 *                   connect_to_facebook, connect_to_google, connect_to_instagram,
 *                   connect_to_twitter, facebook_user_id, google_user_id}
 *                   (its "galleries" key is not used: see the "galleries" table in EventData)
 * "venue_favorites" {id, organizer_id, user_id, created_at}
 * "venue_reviews"   {id, organizer_id, event_id (or null), user_id, rate (1-5), review,
 *                   created_at (epoch ms)}: the app has no endpoint that writes a review, so
 *                   rows come from whichever route adds them; the lists are empty until then.
 *
 * GET    api/v3/organizers/my_organizer       getMyVenue -> Organizer (bank details included)
 * PUT    api/v3/venues                        updateVenue {"organizer": Organizer} -> Organizer
 *                                             plus "status" and "venue" (the MyVenueResponse overload)
 * POST   api/v3/venues/logo                   uploadVenuePhoto (part logo_data) -> {"status", "photo"}
 * POST   api/v3/venues/galleries              uploadGalleryPhoto (gallery_data, gallery_type) -> VenuePhotoResponse
 * DELETE api/v3/venues/galleries/{gallery_id} deleteGalleryPhoto -> VenuePhotoResponse
 * GET    api/v3/organizers/{id}               getVenueProfileNew -> Venue
 * GET    api/v3/venues/{id}                   StreamingService.getOwnVenue -> {"venue": Venue}
 * GET    api/v3/venues/search                 searchVenues, getRecommendedVenues -> SearchVenueList
 * POST   api/v3/accounts/favor_venue          favoriteVenue, likeUnLikeVenue {"venue_id"} -> {"status"}
 * GET    api/v3/accounts/favourite_venues     getVenuesLike, getFavoriteVenues -> SearchVenueList
 * GET    api/v3/venues/{id}/reviews           getVenueReviews(id, page, per_page) -> VenueReviewsResponse
 * GET    api/v3/venues/reviews                getVenueReviews(page, per_page): ?venue_id=, else the
 *                                             signed-in organizer's venue
 * GET    api/v3/venues/rating                 getRating: the own venue's count of each star
 * </pre>
 */
public final class VenueRoutes {

    public static final String ORGANIZERS = "organizers";
    public static final String FAVORITES = "venue_favorites";
    public static final String REVIEWS = "venue_reviews";

    private static final String[] TEXT_KEYS = {"address", "street", "phone_number", "business_number", "open_time",
            "close_time", "description", "facebook", "account_name", "account_number", "bank_name", "bank_branch",
            "swift_code", "connect_to_facebook", "connect_to_google", "connect_to_instagram", "connect_to_twitter",
            "facebook_user_id", "google_user_id"};
    private static final String[] PRIVATE_KEYS = {"account_name", "account_number", "bank_name", "bank_branch",
            "swift_code", "connect_to_facebook", "connect_to_google", "connect_to_instagram", "connect_to_twitter",
            "facebook_user_id", "google_user_id", "user_id", "galleries", "open_date", "photo"};
    private static final String[] EVENT_KEYS = {"status", "start_time", "feature", "streaming", "published", "pricing",
            "price_min", "price_max"};

    private final Store store;

    public VenueRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/v3/organizers/my_organizer", this::myVenue);
        router.put("api/v3/venues", this::update);
        router.post("api/v3/venues/logo", this::uploadLogo);
        router.post("api/v3/venues/galleries", this::uploadGallery);
        router.delete("api/v3/venues/galleries/{gallery_id}", this::deleteGallery);
        router.get("api/v3/organizers/{id}", request -> ApiResponse.ok(venueJson(store, venue(request), request)));
        router.get("api/v3/venues/{id}", request -> {
            JsonObject body = new JsonObject();
            body.add("venue", venueJson(store, venue(request), request));
            return ApiResponse.ok(body);
        });
        router.get("api/v3/venues/search", this::search);
        router.post("api/v3/accounts/favor_venue", this::favor);
        router.get("api/v3/accounts/favourite_venues", this::favourites);
        router.get("api/v3/venues/{id}/reviews", request -> reviews(request, venue(request)));
        router.get("api/v3/venues/reviews", this::ownOrNamedReviews);
        router.get("api/v3/venues/rating", this::rating);
    }

    // ---- the organizer's own venue ----

    private ApiResponse myVenue(ApiRequest request) {
        return ApiResponse.ok(organizerJson(ownVenue(request), request));
    }

    /**
     * The app sends its whole Organizer: the keys it has are written (null clears), except photo
     * and galleries, which change through their uploads. The city may be an id, code or name;
     * the country follows the city.
     */
    private ApiResponse update(ApiRequest request) {
        JsonObject venue = ownVenue(request);
        JsonObject json = request.json();
        JsonObject body = json.has("organizer") && json.get("organizer").isJsonObject() ? json.getAsJsonObject("organizer")
                : json.has("venue") && json.get("venue").isJsonObject() ? json.getAsJsonObject("venue") : json;
        JsonObject next = venue.deepCopy();
        if (body.has("name")) {
            String name = EventData.str(body, "name");
            if (name == null) throw ApiException.badRequest("Name can't be blank");
            next.addProperty("name", name);
        }
        JsonObject city = store.city(next.get("city_id").getAsString());
        if (body.has("city")) {
            city = EventData.findCity(store, EventData.str(body, "city"));
            if (city == null) throw ApiException.badRequest("City is invalid");
        }
        JsonObject country = store.country(city.get("country_id").getAsString());
        if (EventData.str(body, "country") != null && !EventData.matchesPlace(EventData.str(body, "country"), country)) {
            throw ApiException.badRequest("City is not in " + EventData.str(body, "country"));
        }
        boolean cityChanged = city.get("id").getAsInt() != next.get("city_id").getAsInt();
        next.addProperty("city", city.get("name").getAsString());
        next.addProperty("city_code", city.get("code").getAsString());
        next.addProperty("city_id", city.get("id").getAsInt());
        next.addProperty("country", country.get("name").getAsString());
        next.addProperty("country_id", country.get("id").getAsInt());
        int districtId = body.has("district_id") ? (int) EventData.number(body, "district_id", 0)
                : cityChanged ? 0 : next.get("district_id").getAsInt();
        JsonObject district = districtId == 0 ? null : store.district(String.valueOf(districtId));
        if (districtId != 0 && (district == null || district.get("city_id").getAsInt() != city.get("id").getAsInt())) {
            throw ApiException.badRequest("District is invalid");
        }
        next.addProperty("district_id", districtId);
        next.add("district", district == null ? JsonNull.INSTANCE : district.deepCopy());
        int categoryId = (int) EventData.number(body, "category_id", 0);
        if (categoryId != 0) {
            JsonObject category = store.category(String.valueOf(categoryId));
            if (category == null) throw ApiException.badRequest("Category is invalid");
            next.addProperty("category_id", categoryId);
            next.addProperty("category_name", category.get("name").getAsString());
        }
        for (String key : TEXT_KEYS) {
            if (body.has(key)) next.addProperty(key, EventData.str(body, key));
        }
        for (String key : new String[]{"latitude", "longitude"}) {
            if (body.has(key)) {
                String value = EventData.str(body, key);
                next.addProperty(key, value == null ? null : EventData.number(value, 0));
            }
        }
        if (body.has("open_date")) {
            JsonArray days = new JsonArray();
            if (body.get("open_date").isJsonArray()) {
                for (JsonElement day : body.getAsJsonArray("open_date")) {
                    if (!day.isJsonPrimitive() || !day.getAsJsonPrimitive().isNumber()) throw ApiException.badRequest("Open date is invalid");
                    days.add(day.getAsInt());
                }
            }
            next.add("open_date", days);
        }
        store.table(ORGANIZERS).put(next.get("id").getAsLong(), next);
        JsonObject reply = organizerJson(next, request);
        reply.addProperty("status", "success");
        reply.add("venue", venueJson(store, next, request));
        return ApiResponse.ok(reply);
    }

    private ApiResponse uploadLogo(ApiRequest request) {
        JsonObject venue = ownVenue(request);
        ApiRequest.Part part = request.part("logo_data");
        if (part == null || part.data.length == 0) throw ApiException.badRequest("param is missing or the value is empty: logo_data");
        if (part.contentType == null || !part.contentType.toLowerCase(Locale.ROOT).startsWith("image/")) {
            throw ApiException.badRequest("Logo must be an image");
        }
        store.deleteUpload(EventData.str(venue, "photo"));
        venue.addProperty("photo", store.saveUpload(part.fileName, part.contentType, part.data));
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.addProperty("photo", Store.absoluteUrl(venue.get("photo").getAsString(), request));
        body.add("gallery", JsonNull.INSTANCE);
        return ApiResponse.ok(body);
    }

    private ApiResponse uploadGallery(ApiRequest request) {
        JsonObject venue = ownVenue(request);
        JsonObject gallery = EventData.addGallery(store, request, "organizer", venue.get("id").getAsLong());
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("gallery", EventData.galleryJson(gallery, request));
        return ApiResponse.ok(body);
    }

    private ApiResponse deleteGallery(ApiRequest request) {
        JsonObject venue = ownVenue(request);
        JsonObject gallery = store.table(EventData.GALLERIES).get(request.pathLong("gallery_id"));
        if (gallery == null || !"organizer".equals(gallery.get("owner").getAsString())
                || gallery.get("owner_id").getAsLong() != venue.get("id").getAsLong()) {
            throw ApiException.notFound("Gallery not found");
        }
        EventData.deleteGallery(store, gallery);
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.add("gallery", EventData.galleryJson(gallery, request));
        return ApiResponse.ok(body);
    }

    // ---- venues for everyone ----

    /**
     * name, city, country and address (text in the address or city), type_ids, district_ids
     * (district_id), latitude + longitude + radius (km; venues with coordinates),
     * and the event keys of the event search (status, start_time, price...), which keep the
     * venues with at least one such event. Best rated first.
     */
    private ApiResponse search(ApiRequest request) {
        Instant now = Instant.now();
        boolean byEvents = false;
        for (String key : EVENT_KEYS) {
            String value = request.param(key);
            byEvents |= value != null && !value.trim().isEmpty() && !(key.startsWith("price_") && EventData.number(value, 0) <= 0);
        }
        List<JsonObject> venues = new ArrayList<>();
        for (JsonObject venue : store.table(ORGANIZERS).values()) {
            if (!matches(venue, request)) continue;
            if (byEvents) {
                boolean any = false;
                for (JsonObject event : store.table(EventData.EVENTS).values()) {
                    any |= event.get("organizer_id").getAsLong() == venue.get("id").getAsLong()
                            && EventData.matchesStatus(store, event, request, now) && EventData.matchesTickets(store, event, request);
                }
                if (!any) continue;
            }
            venues.add(venue);
        }
        venues.sort(Comparator.comparing((JsonObject v) -> -rating(store, v.get("id").getAsLong())[0]).thenComparing(v -> v.get("id").getAsLong()));
        return venuePage(venues, request, 10);
    }

    private boolean matches(JsonObject venue, ApiRequest request) {
        String name = request.param("name");
        if (name != null && !name.trim().isEmpty() && !lower(EventData.str(venue, "name")).contains(lower(name))) return false;
        JsonObject city = store.city(venue.get("city_id").getAsString());
        if (!EventData.matchesPlace(request.param("city"), city)) return false;
        if (!EventData.matchesPlace(request.param("country"), store.country(city.get("country_id").getAsString()))) return false;
        String address = request.param("address");
        if (address != null && !address.trim().isEmpty() && !lower(EventData.str(venue, "address")).contains(lower(address))
                && !lower(city.get("name").getAsString()).contains(lower(address))) {
            return false;
        }
        if (!EventData.inList(request.param("type_ids"), venue.get("category_id").getAsLong())) return false;
        long district = venue.get("district_id").getAsLong();
        if (!EventData.inList(request.param("district_ids"), district) || !EventData.inList(request.param("district_id"), district)) {
            return false;
        }
        String latitude = request.param("latitude");
        String longitude = request.param("longitude");
        double radius = EventData.number(request.param("radius"), 0);
        if (latitude != null && longitude != null && radius > 0) {
            String venueLatitude = EventData.str(venue, "latitude");
            String venueLongitude = EventData.str(venue, "longitude");
            if (venueLatitude == null || venueLongitude == null) return false;
            return distanceKm(EventData.number(latitude, 0), EventData.number(longitude, 0),
                    EventData.number(venueLatitude, 0), EventData.number(venueLongitude, 0)) <= radius;
        }
        return true;
    }

    private ApiResponse favor(ApiRequest request) {
        Account user = request.requireUser();
        long venueId;
        try {
            venueId = Long.parseLong(request.requireParam("venue_id"));
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("Venue id is invalid");
        }
        if (store.table(ORGANIZERS).get(venueId) == null) throw ApiException.notFound("Venue not found");
        Map<Long, JsonObject> likes = store.table(FAVORITES);
        boolean removed = likes.values().removeIf(like -> like.get("organizer_id").getAsLong() == venueId
                && like.get("user_id").getAsInt() == user.id);
        if (!removed) {
            long id = store.nextId(FAVORITES);
            JsonObject like = new JsonObject();
            like.addProperty("id", id);
            like.addProperty("organizer_id", venueId);
            like.addProperty("user_id", user.id);
            like.addProperty("created_at", System.currentTimeMillis());
            likes.put(id, like);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", removed ? "unfavored" : "favored");
        return ApiResponse.ok(body);
    }

    /** The venues the user liked, the latest first. */
    private ApiResponse favourites(ApiRequest request) {
        Account user = request.requireUser();
        List<JsonObject> likes = new ArrayList<>(store.table(FAVORITES).values());
        likes.sort(Comparator.comparing((JsonObject like) -> like.get("id").getAsLong()).reversed());
        List<JsonObject> venues = new ArrayList<>();
        for (JsonObject like : likes) {
            JsonObject venue = store.table(ORGANIZERS).get(like.get("organizer_id").getAsLong());
            if (like.get("user_id").getAsInt() == user.id && venue != null) venues.add(venue);
        }
        return venuePage(venues, request, 100);
    }

    private ApiResponse ownOrNamedReviews(ApiRequest request) {
        String id = request.param("venue_id");
        if (id == null) return reviews(request, ownVenue(request));
        JsonObject venue;
        try {
            venue = store.table(ORGANIZERS).get(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            venue = null;
        }
        if (venue == null) throw ApiException.notFound("Venue not found");
        return reviews(request, venue);
    }

    /** The venue's reviews, the latest first, 20 a page. */
    private ApiResponse reviews(ApiRequest request, JsonObject venue) {
        List<JsonObject> rows = reviewsOf(store, venue.get("id").getAsLong());
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("created_at").getAsLong())
                .thenComparing(row -> row.get("id").getAsLong()).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : rows) {
            Account author = store.user(row.get("user_id").getAsInt());
            JsonObject event = row.has("event_id") && !row.get("event_id").isJsonNull()
                    ? EventData.event(store, row.get("event_id").getAsLong()) : null;
            JsonObject review = new JsonObject();
            review.addProperty("rate", row.get("rate").getAsFloat());
            review.addProperty("eventName", event == null ? null : event.get("name").getAsString());
            review.addProperty("customerName", author == null ? null : author.fullName());
            review.addProperty("datetime", EventData.iso(Instant.ofEpochMilli(row.get("created_at").getAsLong()), ZoneOffset.UTC));
            review.addProperty("review", EventData.str(row, "review"));
            review.addProperty("customerPhoto", author == null ? null : Store.absoluteUrl(author.profilePicture, request));
            items.add(review);
        }
        return ApiResponse.ok(EventData.page(items, "reviews", request, 20));
    }

    private ApiResponse rating(ApiRequest request) {
        JsonObject venue = ownVenue(request);
        int[] stars = new int[6];
        List<JsonObject> rows = reviewsOf(store, venue.get("id").getAsLong());
        for (JsonObject row : rows) stars[Math.max(1, Math.min(5, Math.round(row.get("rate").getAsFloat())))]++;
        JsonObject rates = new JsonObject();
        String[] keys = {null, "rate_one", "rate_two", "rate_three", "rate_four", "rate_five"};
        for (int star = 1; star <= 5; star++) rates.addProperty(keys[star], stars[star]);
        JsonObject body = new JsonObject();
        body.add("rates", rates);
        body.addProperty("total_rate", rows.size());
        return ApiResponse.ok(body);
    }

    /** Writes a new venue record's street and address, city, country, district (null for none) and category. */
    static void place(JsonObject venue, String street, JsonObject city, JsonObject country, JsonObject district,
                      JsonObject category) {
        String cityName = city.get("name").getAsString();
        venue.addProperty("street", street);
        venue.addProperty("address", street == null ? cityName : street + ", " + cityName);
        venue.addProperty("city", cityName);
        venue.addProperty("city_code", city.get("code").getAsString());
        venue.addProperty("city_id", city.get("id").getAsInt());
        venue.addProperty("country", country.get("name").getAsString());
        venue.addProperty("country_id", country.get("id").getAsInt());
        venue.addProperty("district_id", district == null ? 0 : district.get("id").getAsInt());
        venue.add("district", district == null ? JsonNull.INSTANCE : district.deepCopy());
        venue.addProperty("category_id", category.get("id").getAsInt());
        venue.addProperty("category_name", category.get("name").getAsString());
    }

    // ---- JSON ----

    /** A venue as the app's Venue for the request's viewer (bank details and tokens left out). */
    public static JsonObject venueJson(Store store, JsonObject venue, ApiRequest request) {
        Account viewer = request.currentUser();
        long id = venue.get("id").getAsLong();
        JsonObject json = venue.deepCopy();
        for (String key : PRIVATE_KEYS) json.remove(key);
        json.addProperty("photo", Store.absoluteUrl(EventData.str(venue, "photo"), request));
        json.add("open_date", venue.has("open_date") ? venue.get("open_date").deepCopy() : new JsonArray());
        String open = EventData.str(venue, "open_time");
        String close = EventData.str(venue, "close_time");
        json.addProperty("opening_hours", open != null && close != null ? open + " - " + close : null);
        json.addProperty("venue_url", request.baseUrl() + "venues/" + id);
        JsonArray galleries = new JsonArray();
        for (JsonObject gallery : EventData.galleriesOf(store, "organizer", id)) galleries.add(EventData.galleryJson(gallery, request));
        json.add("galleries", galleries);
        double[] rating = rating(store, id);
        json.addProperty("rating", rating[1] == 0 ? null : rating[0]);
        json.addProperty("number_of_rating", (int) rating[1]);
        boolean liked = false;
        for (JsonObject like : store.table(FAVORITES).values()) {
            liked |= viewer != null && like.get("organizer_id").getAsLong() == id && like.get("user_id").getAsInt() == viewer.id;
        }
        json.addProperty("is_favorited", liked ? "favored" : "unfavored");
        Instant now = Instant.now();
        JsonObject next = null;
        for (JsonObject event : store.table(EventData.EVENTS).values()) {
            String status = EventData.effectiveStatus(store, event, now);
            if (event.get("organizer_id").getAsLong() != id
                    || (!EventData.PUBLISHED.equals(status) && !EventData.LIVE.equals(status))) {
                continue;
            }
            if (next == null || EventData.nextDate(store, event, now).isBefore(EventData.nextDate(store, next, now))) next = event;
        }
        json.add("next_event", next == null ? JsonNull.INSTANCE : EventData.eventJson(store, next, request));
        return json;
    }

    /** The owner's view: the app's Organizer, with bank details, tokens and galleries. */
    private JsonObject organizerJson(JsonObject venue, ApiRequest request) {
        JsonObject json = venue.deepCopy();
        json.addProperty("photo", Store.absoluteUrl(EventData.str(venue, "photo"), request));
        JsonArray galleries = new JsonArray();
        for (JsonObject gallery : EventData.galleriesOf(store, "organizer", venue.get("id").getAsLong())) {
            galleries.add(EventData.galleryJson(gallery, request));
        }
        json.add("galleries", galleries);
        return json;
    }

    private ApiResponse venuePage(List<JsonObject> venues, ApiRequest request, int defaultPerPage) {
        JsonObject body = EventData.page(venues, "venues", request, defaultPerPage);
        JsonArray rendered = new JsonArray();
        for (JsonElement element : body.getAsJsonArray("venues")) rendered.add(venueJson(store, element.getAsJsonObject(), request));
        body.add("venues", rendered);
        return ApiResponse.ok(body);
    }

    // ---- helpers ----

    private JsonObject venue(ApiRequest request) {
        JsonObject venue = store.table(ORGANIZERS).get(request.pathLong("id"));
        if (venue == null) throw ApiException.notFound("Venue not found");
        return venue;
    }

    private JsonObject ownVenue(ApiRequest request) {
        return store.table(ORGANIZERS).get(EventRoutes.organizerUser(request).organizerId);
    }

    static List<JsonObject> reviewsOf(Store store, long venueId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(REVIEWS).values()) {
            if (row.get("organizer_id").getAsLong() == venueId) rows.add(row);
        }
        return rows;
    }

    /** {average rounded to a tenth, count}. */
    static double[] rating(Store store, long venueId) {
        List<JsonObject> rows = reviewsOf(store, venueId);
        double sum = 0;
        for (JsonObject row : rows) sum += row.get("rate").getAsDouble();
        return new double[]{rows.isEmpty() ? 0 : Math.round(sum / rows.size() * 10) / 10.0, rows.size()};
    }

    private static String lower(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
