// Stand-in for the app's backend (the real one is not served here): passcode and venue-creation routes.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The organizer's passcode, which guards the venue dashboard, and creating a venue (a company)
 * for a signed-in account. Tables:
 *
 * <pre>
 * "passcodes"      {id (= user id), salt, digest}: one per account with a passcode
 * "passcode_mails" {id, user_id, email, pincode, created_at}: what the forgot-passcode mail
 *                  would carry (tests read the new passcode here)
 *
 * POST api/v3/accounts/create_pincode   createPincode {pincode, pincode_confirm (the account
 *                                       password)} -> {pincode}; sets has_passcode
 * POST api/v3/accounts/validate_pin     validatePincode {pincode} -> {pincode} (422 when wrong)
 * GET  api/v3/accounts/forgot_pincode   forgotPincode ?password_confirm= -> mails a new passcode
 * PUT  api/v3/accounts/change_pincode   changePincode {pincode, new_pincode, new_pincode_confirm}
 * POST api/v3/venues                    createVenue / connectVenue {"venue": Venue}: without a
 *                                       venue yet the account's venue is created (it becomes an
 *                                       organizer); with one, the body's connect_to_* keys link its
 *                                       social accounts (anything else is a 409)
 * </pre>
 *
 * A passcode is 4 to 6 digits. The app sends the confirmed passcode in the "pin-code" header;
 * the venue dashboard's data routes (SalesRoutes) call requirePasscode, which refuses (403) an
 * account with a passcode whose request carries another one.
 */
public final class OrganizerRoutes {

    public static final String PASSCODES = "passcodes";
    public static final String PASSCODE_MAILS = "passcode_mails";

    private static final Pattern PASSCODE = Pattern.compile("^\\d{4,6}$");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] VENUE_TEXT_KEYS = {"business_number", "phone_number", "open_time", "close_time",
            "description", "account_name", "account_number", "bank_name", "bank_branch", "swift_code"};
    private static final String[] CONNECT_KEYS = {"connect_to_facebook", "connect_to_google", "connect_to_instagram",
            "connect_to_twitter"};

    private final Store store;

    public OrganizerRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.post("api/v3/accounts/create_pincode", this::createPasscode);
        router.post("api/v3/accounts/validate_pin", this::validatePasscode);
        router.get("api/v3/accounts/forgot_pincode", this::forgotPasscode);
        router.put("api/v3/accounts/change_pincode", this::changePasscode);
        router.post("api/v3/venues", this::createOrConnectVenue);
    }

    // ---- passcodes ----

    private ApiResponse createPasscode(ApiRequest request) {
        Account user = request.requireUser();
        checkPassword(user, request.param("pincode_confirm"));
        if (store.table(PASSCODES).containsKey((long) user.id)) {
            throw new ApiException(422, "You have a passcode already; change it instead");
        }
        String pincode = newPasscode(request.param("pincode"), "Passcode");
        setPasscode(user, pincode);
        return ApiResponse.ok(passcodeJson(pincode));
    }

    private ApiResponse validatePasscode(ApiRequest request) {
        Account user = request.requireUser();
        String pincode = request.param("pincode");
        if (!matches(store, user, pincode)) throw new ApiException(422, "Incorrect passcode");
        return ApiResponse.ok(passcodeJson(pincode.trim()));
    }

    /** A new passcode replaces the forgotten one and goes to the account's e-mail. */
    private ApiResponse forgotPasscode(ApiRequest request) {
        Account user = request.requireUser();
        checkPassword(user, request.param("password_confirm"));
        if (!store.table(PASSCODES).containsKey((long) user.id)) throw new ApiException(422, "You have no passcode yet");
        String pincode = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10_000));
        setPasscode(user, pincode);
        long id = store.nextId(PASSCODE_MAILS);
        JsonObject mail = new JsonObject();
        mail.addProperty("id", id);
        mail.addProperty("user_id", user.id);
        mail.addProperty("email", user.email);
        mail.addProperty("pincode", pincode);
        mail.addProperty("created_at", System.currentTimeMillis());
        store.table(PASSCODE_MAILS).put(id, mail);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("message", "A new passcode was sent to " + user.email);
        return ApiResponse.ok(body);
    }

    private ApiResponse changePasscode(ApiRequest request) {
        Account user = request.requireUser();
        if (!matches(store, user, request.param("pincode"))) throw new ApiException(422, "Current passcode is incorrect");
        String pincode = newPasscode(request.param("new_pincode"), "New passcode");
        if (!pincode.equals(trim(request.param("new_pincode_confirm")))) {
            throw new ApiException(422, "Passcode confirmation doesn't match the new passcode");
        }
        setPasscode(user, pincode);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("message", "Passcode changed");
        return ApiResponse.ok(body);
    }

    /** The passcode last mailed to the account (forgot passcode), or null. */
    public static String lastMailedPasscode(Store store, String email) {
        synchronized (store) {
            String found = null;
            for (JsonObject mail : store.table(PASSCODE_MAILS).values()) {
                if (mail.get("email").getAsString().equalsIgnoreCase(email)) found = mail.get("pincode").getAsString();
            }
            return found;
        }
    }

    /** Refuses (403) a request of an account with a passcode whose pin-code header is not it. */
    static void requirePasscode(ApiRequest request, Account user) {
        Store store = request.store();
        if (store.table(PASSCODES).containsKey((long) user.id) && !matches(store, user, request.header("pin-code"))) {
            throw new ApiException(403, "Please confirm your passcode");
        }
    }

    private static boolean matches(Store store, Account user, String pincode) {
        JsonObject row = store.table(PASSCODES).get((long) user.id);
        if (row == null || pincode == null || pincode.trim().isEmpty()) return false;
        return row.get("digest").getAsString().equals(Store.sha256Hex(row.get("salt").getAsString() + ":" + pincode.trim()));
    }

    private void setPasscode(Account user, String pincode) {
        String salt = Store.randomToken(8);
        JsonObject row = new JsonObject();
        row.addProperty("id", user.id);
        row.addProperty("salt", salt);
        row.addProperty("digest", Store.sha256Hex(salt + ":" + pincode));
        store.table(PASSCODES).put((long) user.id, row);
        user.hasPasscode = true;
    }

    private static String newPasscode(String value, String label) {
        String pincode = trim(value);
        if (pincode == null) throw ApiException.badRequest(label + " can't be blank");
        if (!PASSCODE.matcher(pincode).matches()) throw ApiException.badRequest(label + " must be 4 to 6 digits");
        return pincode;
    }

    private static void checkPassword(Account user, String password) {
        if (!user.hasPassword()) throw new ApiException(422, "Accounts signed in with Facebook or Google have no password");
        if (!user.checkPassword(password)) throw new ApiException(422, "Password is invalid");
    }

    private static JsonObject passcodeJson(String pincode) {
        JsonObject json = new JsonObject();
        json.addProperty("pincode", pincode);
        json.add("pincode_confirm", JsonNull.INSTANCE);
        return json;
    }

    // ---- venues ----

    private ApiResponse createOrConnectVenue(ApiRequest request) {
        Account user = request.requireUser();
        JsonObject json = request.json();
        JsonObject body = json.has("venue") && json.get("venue").isJsonObject() ? json.getAsJsonObject("venue") : json;
        Map<Long, JsonObject> organizers = store.table(VenueRoutes.ORGANIZERS);
        JsonObject venue = user.hasOrganizer ? organizers.get(user.organizerId) : null;
        if (venue == null) {
            venue = newVenue(user, body);
        } else {
            boolean any = false;
            for (String key : CONNECT_KEYS) {
                String token = EventData.str(body, key);
                if (token != null) {
                    venue.addProperty(key, token);
                    any = true;
                }
            }
            if (!any) throw new ApiException(409, "You have a venue already");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.add("venue", VenueRoutes.venueJson(store, venue, request));
        return ApiResponse.ok(reply);
    }

    /** Checks the company details like the sign-up of an organizer does and makes the account one. */
    private JsonObject newVenue(Account user, JsonObject body) {
        String name = EventData.str(body, "name");
        if (name == null) throw ApiException.badRequest("Venue name can't be blank");
        JsonObject city = EventData.findCity(store, EventData.str(body, "city") != null ? EventData.str(body, "city")
                : EventData.str(body, "city_id"));
        if (city == null) throw ApiException.badRequest("City is invalid");
        JsonObject country = store.country(city.get("country_id").getAsString());
        int districtId = (int) EventData.number(body, "district_id", 0);
        JsonObject district = districtId == 0 ? null : store.district(String.valueOf(districtId));
        if (districtId != 0 && (district == null || district.get("city_id").getAsInt() != city.get("id").getAsInt())) {
            throw ApiException.badRequest("District is invalid");
        }
        String street = EventData.str(body, "street") != null ? EventData.str(body, "street") : EventData.str(body, "address");
        if (street == null) throw ApiException.badRequest("Address can't be blank");
        JsonObject category = store.category(String.valueOf((int) EventData.number(body, "category_id", 0)));
        if (category == null) throw ApiException.badRequest("Category is invalid");
        String license = EventData.str(body, "license_data");
        if (license == null) throw ApiException.badRequest("Business license can't be blank");
        byte[] licenseData;
        try {
            licenseData = Base64.getMimeDecoder().decode(license);
        } catch (IllegalArgumentException e) {
            throw ApiException.badRequest("License data is invalid");
        }

        long id = store.nextId("organizers");
        JsonObject venue = new JsonObject();
        venue.addProperty("id", id);
        venue.addProperty("user_id", user.id);
        venue.addProperty("name", name);
        VenueRoutes.place(venue, street, city, country, district, category);
        for (String key : VENUE_TEXT_KEYS) venue.addProperty(key, EventData.str(body, key));
        if (venue.get("description").isJsonNull()) venue.addProperty("description", "");
        for (String key : CONNECT_KEYS) venue.addProperty(key, EventData.str(body, key));
        JsonArray days = new JsonArray();
        if (body.has("open_date") && body.get("open_date").isJsonArray()) {
            for (JsonElement day : body.getAsJsonArray("open_date")) days.add(day.getAsInt());
        }
        venue.add("open_date", days);
        venue.add("photo", JsonNull.INSTANCE);
        String type = EventData.str(body, "license_type");
        venue.addProperty("license", store.saveUpload("license.jpg", type == null ? "image/jpeg" : type, licenseData));
        store.table(VenueRoutes.ORGANIZERS).put(id, venue);

        user.userType = "venue";
        user.hasVenue = true;
        user.hasOrganizer = true;
        user.organizerId = id;
        user.venueId = id;
        return venue;
    }

    private static String trim(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }
}
