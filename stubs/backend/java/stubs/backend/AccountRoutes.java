// Stand-in for the app's backend (the real one is not served here): account routes.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Sign-up (plain and organizer), e-mail sign-in, Facebook and Google sign-in, sign-out, password
 * reset and change, own and public profile, profile update, avatar upload and the FCM token.
 *
 * Status codes follow the app's ErrorCode: 400 invalid input, 401 wrong credentials or no valid
 * session, 403 e-mail not confirmed, 422 e-mail already registered; bodies are
 * {"errors": "<text>"}.
 */
public final class AccountRoutes {

    static final String WRONG_CREDENTIALS = "Invalid login credentials. Please try again.";
    static final int MIN_PASSWORD = 8;

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final List<String> GENDERS = Arrays.asList("male", "female", "other");
    private static final List<DateTimeFormatter> BIRTHDAY_FORMATS = Arrays.asList(
            date("uuuu-MM-dd"), date("dd-MM-uuuu"), date("dd/MM/uuuu"), date("d MMM uuuu"));

    private final Store store;

    public AccountRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.post("api/v3/auth", this::signUp);
        router.post("api/v3/auth/sign_in", this::signIn);
        router.delete("api/v3/auth/sign_out", this::signOut);
        router.post("api/v3/auth/facebook_auth.json", request -> socialSignIn(request, "facebook", "access_token"));
        router.post("api/v3/auth/google_auth", request -> socialSignIn(request, "google", "id_token"));
        router.post("api/v3/auth/password", this::requestPasswordReset);
        router.put("api/v3/auth/password", this::changePassword);
        router.get("api/v3/user_profiles/show", this::ownProfile);
        router.get("api/v3/user_profiles/profile", this::publicProfile);
        router.put("api/v3/user_profiles/update", this::updateProfile);
        router.post("api/v3/user_profiles/profile_picture", this::uploadAvatar);
        router.post("api/v3/accounts/set_device_token", this::setDeviceToken);
    }

    // ---- sign-up ----

    /** POST api/v3/auth: RegisterRequest, or OrganizerRequest when the body has "organizer". */
    private ApiResponse signUp(ApiRequest request) {
        JsonObject body = request.json();
        if (body.has("organizer") && body.get("organizer").isJsonObject()) {
            return registerOrganizer(request, body.getAsJsonObject("organizer"));
        }
        String firstName = text(body, "first_name");
        String lastName = text(body, "last_name");
        if (firstName == null) throw ApiException.badRequest("First name can't be blank");
        if (lastName == null) throw ApiException.badRequest("Last name can't be blank");
        Account account = createEmailAccount(request);
        account.firstName = firstName;
        account.lastName = lastName;
        return registered(request, account, null);
    }

    /**
     * The organizer sign-up: the account (user_type venue, has_organizer) plus its organizer
     * record in the "organizers" table, with the city code resolved to the city's name and
     * country and the category id to its name.
     */
    private ApiResponse registerOrganizer(ApiRequest request, JsonObject organizer) {
        String name = text(organizer, "name");
        if (name == null) throw ApiException.badRequest("Organizer name can't be blank");
        String cityParam = text(organizer, "city");
        if (cityParam == null) throw ApiException.badRequest("City can't be blank");
        JsonObject city = store.city(cityParam);
        if (city == null) throw ApiException.badRequest("City is invalid");
        // The country is the city's own: the app sends the user's country id, which need not be
        // the country the city list was loaded for.
        JsonObject country = store.country(city.get("country_id").getAsString());
        String categoryParam = text(organizer, "category_id");
        JsonObject category = categoryParam == null ? null : store.category(categoryParam);
        if (category == null) throw ApiException.badRequest("Category is invalid");
        JsonObject district = null;
        String districtParam = text(organizer, "district_id");
        if (districtParam != null && !"0".equals(districtParam)) {
            district = store.district(districtParam);
            if (district == null || district.get("city_id").getAsInt() != city.get("id").getAsInt()) {
                throw ApiException.badRequest("District is invalid");
            }
        }

        Account account = createEmailAccount(request);
        long organizerId = store.nextId("organizers");
        JsonObject record = organizer.deepCopy();
        record.addProperty("id", organizerId);
        record.addProperty("user_id", account.id);
        record.addProperty("name", name);
        VenueRoutes.place(record, text(organizer, "street"), city, country, district, category);
        // A venue's description is an empty text until one is saved.
        if (text(organizer, "description") == null) record.addProperty("description", "");
        if (!record.has("open_date") || !record.get("open_date").isJsonArray()) record.add("open_date", new JsonArray());
        if (!record.has("galleries") || !record.get("galleries").isJsonArray()) record.add("galleries", new JsonArray());
        store.table("organizers").put(organizerId, record);

        account.firstName = name;
        account.userType = "venue";
        account.hasOrganizer = true;
        account.organizerId = organizerId;
        account.countryId = country.get("id").getAsInt();
        account.phoneNumber = text(organizer, "phone_number");
        return registered(request, account, record);
    }

    /** Validates e-mail, password and terms, then creates the e-mail account. */
    private Account createEmailAccount(ApiRequest request) {
        String email = request.param("email");
        email = email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
        if (email.isEmpty()) throw ApiException.badRequest("Email can't be blank");
        if (!EMAIL.matcher(email).matches()) throw ApiException.badRequest("Email is not an email");
        if (store.userByEmail(email) != null) throw new ApiException(422, "Email has already been taken");
        String password = request.param("password");
        checkNewPassword(password, request.param("password_confirmation"));
        if (!"true".equalsIgnoreCase(request.param("terms_of_service"))) {
            throw ApiException.badRequest("Terms of service must be accepted");
        }
        Account account = store.createAccount(email);
        account.setPassword(password);
        account.confirmed = !store.requireConfirmation();
        JsonObject country = store.country(request.header("user-country"));
        if (country != null) account.countryId = country.get("id").getAsInt();
        return account;
    }

    private ApiResponse registered(ApiRequest request, Account account, JsonObject organizer) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "success");
        body.addProperty("message", account.confirmed
                ? "Your account has been created. You can sign in now."
                : "A confirmation email was sent to " + account.email + ".");
        body.add("data", store.userJson(account, request, true));
        if (organizer != null) body.add("organizer", organizer.deepCopy());
        return ApiResponse.ok(body);
    }

    // ---- sign-in and sign-out ----

    /** POST api/v3/auth/sign_in (form email, password). */
    private ApiResponse signIn(ApiRequest request) {
        Account account = store.userByEmail(request.param("email"));
        if (account == null || !account.checkPassword(request.param("password"))) {
            throw ApiException.unauthorized(WRONG_CREDENTIALS);
        }
        if (!account.confirmed) {
            throw new ApiException(403, "A confirmation email was sent to your account at '" + account.email
                    + "'. You must follow the instructions in the email before your account can be activated");
        }
        return signedIn(request, account, store.openSession(account));
    }

    /**
     * Facebook (form access_token) and Google (form id_token) sign-in. The token text is the
     * identity: the same token signs the same account in, and the first use creates it. A token
     * that is an e-mail address signs into (and links) the account with that e-mail.
     */
    private ApiResponse socialSignIn(ApiRequest request, String provider, String tokenKey) {
        String token = request.param(tokenKey);
        if (token == null || token.trim().isEmpty()) {
            throw ApiException.unauthorized("Invalid " + provider + " token");
        }
        token = token.trim();
        Account account = store.userBySocial(provider, token);
        if (account == null) {
            String email = EMAIL.matcher(token).matches() ? token.toLowerCase(Locale.ROOT) : null;
            account = store.userByEmail(email);
            if (account == null) {
                account = store.createAccount(email);
                account.provider = provider;
                if (email == null) account.uid = provider + "_" + Store.sha256Hex(token).substring(0, 20);
                account.firstName = provider.substring(0, 1).toUpperCase(Locale.ROOT) + provider.substring(1);
                account.lastName = "User";
            }
            account.confirmed = true;
            store.linkSocial(provider, token, account);
        }
        return signedIn(request, account, store.openSession(account));
    }

    /** {"data": user} with the session in the Access-Token, Client, Expiry, Uid and Token-Type headers. */
    private ApiResponse signedIn(ApiRequest request, Account account, Store.Session session) {
        JsonObject body = new JsonObject();
        body.add("data", store.userJson(account, request, true));
        return withSessionHeaders(ApiResponse.ok(body), account, session);
    }

    private static ApiResponse withSessionHeaders(ApiResponse response, Account account, Store.Session session) {
        return response
                .header("Access-Token", session.accessToken)
                .header("Client", session.client)
                .header("Expiry", String.valueOf(session.expiry))
                .header("Uid", account.uid)
                .header("Token-Type", Store.TOKEN_TYPE);
    }

    /** DELETE api/v3/auth/sign_out: ends the session of the request's Client header. */
    private ApiResponse signOut(ApiRequest request) {
        request.requireUser();
        store.closeSession(request.header("Client"));
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("message", "Signed out successfully.");
        return ApiResponse.ok(body);
    }

    // ---- passwords ----

    /**
     * POST api/v3/auth/password (form email, redirect_url): issues a reset token (what the mail
     * would carry; tests read it with Store.lastResetToken) and answers the app's
     * ResetPasswordResponse shape.
     */
    private ApiResponse requestPasswordReset(ApiRequest request) {
        String email = request.param("email");
        if (email == null || email.trim().isEmpty()) throw ApiException.badRequest("You must provide an email address.");
        Account account = store.userByEmail(email);
        if (account == null) throw ApiException.notFound("Unable to find user with email '" + email.trim() + "'.");
        store.createResetToken(account.email);
        JsonArray messages = new JsonArray();
        messages.add("An email has been sent to '" + account.email
                + "' containing instructions for resetting your password.");
        JsonObject message = new JsonObject();
        message.add("full_messages", messages);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("message", message);
        return ApiResponse.ok(body);
    }

    /**
     * PUT api/v3/auth/password: signed in with current_password (ChangePasswordRequestBody), or
     * with reset_password_token from a reset request. Replies like sign-in, with the session.
     */
    private ApiResponse changePassword(ApiRequest request) {
        String resetToken = request.param("reset_password_token");
        Account account;
        Store.Session session;
        if (resetToken != null) {
            account = store.userByEmail(store.consumeResetToken(resetToken));
            if (account == null) throw ApiException.unauthorized("Reset password token is invalid");
            checkNewPassword(request.param("password"), request.param("password_confirmation"));
            session = store.openSession(account);
        } else {
            account = request.requireUser();
            if (account.hasPassword() && !account.checkPassword(request.param("current_password"))) {
                throw ApiException.unauthorized("Current password is invalid");
            }
            checkNewPassword(request.param("password"), request.param("password_confirmation"));
            session = store.session(request.header("Client"));
        }
        account.setPassword(request.param("password"));
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("message", "Your password has been successfully updated.");
        body.add("data", store.userJson(account, request, true));
        return withSessionHeaders(ApiResponse.ok(body), account, session);
    }

    private static void checkNewPassword(String password, String confirmation) {
        if (password == null || password.isEmpty()) throw ApiException.badRequest("Password can't be blank");
        if (password.length() < MIN_PASSWORD) {
            throw ApiException.badRequest("Password is too short (minimum is " + MIN_PASSWORD + " characters)");
        }
        if (!password.equals(confirmation)) throw ApiException.badRequest("Password confirmation doesn't match Password");
    }

    // ---- profiles ----

    /** GET api/v3/user_profiles/show: {"user": the signed-in account}. */
    private ApiResponse ownProfile(ApiRequest request) {
        return profile(request, request.requireUser(), true);
    }

    /** GET api/v3/user_profiles/profile?id=: anyone's profile; private fields only for oneself. */
    private ApiResponse publicProfile(ApiRequest request) {
        String id = request.requireParam("id");
        Account account;
        try {
            account = store.user(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            account = null;
        }
        if (account == null) throw ApiException.notFound("User not found");
        Account viewer = request.currentUser();
        return profile(request, account, viewer != null && viewer.id == account.id);
    }

    private ApiResponse profile(ApiRequest request, Account account, boolean privateFields) {
        JsonObject body = new JsonObject();
        body.add("user", store.userJson(account, request, privateFields));
        return ApiResponse.ok(body);
    }

    /**
     * PUT api/v3/user_profiles/update with {"user": {...}}. The app sends its whole User (nulls
     * included), so only the editable keys are read: names, about, address, street, birthday
     * (stored as yyyy-MM-dd; the app sends dd-MM-yyyy or "07 Apr 1990"), gender, phone number and
     * a country id above 0. Nothing changes unless every value is valid.
     */
    private ApiResponse updateProfile(ApiRequest request) {
        Account account = request.requireUser();
        JsonObject body = request.json();
        JsonObject user = body.has("user") && body.get("user").isJsonObject() ? body.getAsJsonObject("user") : body;

        String firstName = user.has("first_name") ? text(user, "first_name") : account.firstName;
        String lastName = user.has("last_name") ? text(user, "last_name") : account.lastName;
        if (firstName == null) throw ApiException.badRequest("First name can't be blank");
        if (lastName == null) throw ApiException.badRequest("Last name can't be blank");
        String birthday = user.has("birthday") ? birthday(text(user, "birthday")) : account.birthday;
        String gender = account.gender;
        if (user.has("gender")) {
            gender = text(user, "gender");
            if (gender != null) {
                gender = gender.toLowerCase(Locale.ROOT);
                if (!GENDERS.contains(gender)) throw ApiException.badRequest("Gender is not included in the list");
            }
        }
        int countryId = account.countryId;
        String countryParam = text(user, "country_id");
        if (countryParam != null && !"0".equals(countryParam)) {
            JsonObject country = store.country(countryParam);
            if (country == null) throw ApiException.badRequest("Country is invalid");
            countryId = country.get("id").getAsInt();
        }

        account.firstName = firstName;
        account.lastName = lastName;
        account.birthday = birthday;
        account.gender = gender;
        account.countryId = countryId;
        if (user.has("about")) account.about = text(user, "about");
        if (user.has("address")) account.address = text(user, "address");
        if (user.has("street")) account.street = text(user, "street");
        if (user.has("phone_number")) account.phoneNumber = text(user, "phone_number");
        return profile(request, account, true);
    }

    /**
     * POST api/v3/user_profiles/profile_picture, multipart part "profile_picture_data": keeps the
     * image and points profile_picture (and avatar) at it under uploads/.
     */
    private ApiResponse uploadAvatar(ApiRequest request) {
        Account account = request.requireUser();
        ApiRequest.Part part = request.part("profile_picture_data");
        if (part == null || part.data.length == 0) {
            throw ApiException.badRequest("param is missing or the value is empty: profile_picture_data");
        }
        if (part.contentType == null || !part.contentType.toLowerCase(Locale.ROOT).startsWith("image/")) {
            throw ApiException.badRequest("Profile picture must be an image");
        }
        String previous = account.profilePicture;
        account.profilePicture = store.saveUpload(part.fileName, part.contentType, part.data);
        if (previous != null && previous.startsWith("uploads/")) store.deleteUpload(previous);
        JsonObject body = new JsonObject();
        body.addProperty("message", "Profile picture updated");
        body.addProperty("profile_picture", Store.absoluteUrl(account.profilePicture, request));
        body.add("user", store.userJson(account, request, true));
        return ApiResponse.ok(body);
    }

    /** POST api/v3/accounts/set_device_token with {device_token, device_type, uuid}. */
    private ApiResponse setDeviceToken(ApiRequest request) {
        Account account = request.requireUser();
        String token = request.param("device_token");
        if (token == null || token.trim().isEmpty()) throw ApiException.badRequest("Device token can't be blank");
        String uuid = request.param("uuid");
        if (uuid == null || uuid.isEmpty()) uuid = request.header("device_uuid");
        store.registerDeviceToken(account, uuid, token.trim(), request.param("device_type"));
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.addProperty("message", "Device token updated");
        return ApiResponse.ok(body);
    }

    // ---- helpers ----

    /** A trimmed string value of a JSON key; null for absent, JSON null or blank. */
    static String text(JsonObject json, String key) {
        JsonElement element = json.get(key);
        if (element == null || element.isJsonNull()) return null;
        String value = element.isJsonPrimitive() ? element.getAsString() : element.toString();
        value = value.trim();
        return value.isEmpty() ? null : value;
    }

    private static String birthday(String value) {
        if (value == null) return null;
        for (DateTimeFormatter format : BIRTHDAY_FORMATS) {
            try {
                LocalDate date = LocalDate.parse(value, format);
                if (date.isAfter(LocalDate.now())) break;
                return date.toString();
            } catch (DateTimeParseException ignored) {
                // try the next format
            }
        }
        throw ApiException.badRequest("Birthday is invalid");
    }

    private static DateTimeFormatter date(String pattern) {
        return new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(pattern)
                .toFormatter(Locale.ENGLISH).withResolverStyle(ResolverStyle.STRICT);
    }
}
