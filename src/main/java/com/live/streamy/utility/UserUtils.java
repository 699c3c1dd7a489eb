/*
 * Stores the signed-in user's profile and the API auth headers as key/value preferences through
 * AppPreferences, and reads them back for the rest of the app. updateUserLoginPreferences and
 * updateApiHeaderInfo write the values, and each falls back to its clearing method when given
 * null. clearUserPreferences also clears the header keys and the remembered-passcode flag in
 * DatabaseManager. The getters and small setters each read or write a single key, so every string
 * key must stay identical between the code that writes it and the code that reads it.
 */
package com.live.streamy.utility;

import android.content.Context;
import android.text.TextUtils;

import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.Header;
import com.live.streamy.models.User;

import okhttp3.Headers;

public class UserUtils {

    public static final int VIET_NAM_COUNTRY_ID = 1;
    final static String TAG = UserUtils.class.getSimpleName();

    public static void updateUserLoginPreferences(Context context, User user) {

        // A null user is treated as a sign-out: all stored profile and header values are reset
        // rather than partly written.
        if (user == null) {
            UserUtils.clearUserPreferences(context);
            return;
        }

        // Email and about are written only when non-empty, so an empty value leaves whatever was
        // stored before under these keys.
        if (!TextUtils.isEmpty(user.getEmail()))
        AppPreferences.getAppPreferences(context).setStringPreference("user_email", user.getEmail());

        if (!TextUtils.isEmpty(user.about)) {
            AppPreferences.getAppPreferences(context).setStringPreference("user_about", user.about);
        }

        // isUserLoggedIn reads this flag, so after this call the user counts as signed in even if
        // some of the later fields are null.
        AppPreferences.getAppPreferences(context).setBooleanPreference("logged_in", true);
        AppPreferences.getAppPreferences(context).setIntegerPreference("user_id", user.getId());
        AppPreferences.getAppPreferences(context).setStringPreference("user_type", user.getUserType());

        // Builds the display name as first name, a space, then last name, skipping empty parts but
        // always keeping the space. For example, first "An" with last null gives "An ", and both
        // empty gives " ".
        String userName = "";
        userName += !TextUtils.isEmpty(user.getFirstName()) ? user.getFirstName() : "";
        userName += " ";
        userName += !TextUtils.isEmpty(user.getLastName()) ? user.getLastName() : "";
        AppPreferences.getAppPreferences(context).setStringPreference("user_name", userName);

        // Unlike user_name, these raw values are passed through unchecked, including null.
        AppPreferences.getAppPreferences(context).setStringPreference("first_name", user.getFirstName());
        AppPreferences.getAppPreferences(context).setStringPreference("last_name", user.getLastName());
        AppPreferences.getAppPreferences(context).setStringPreference("profile_image", user.getProfilePicture());
        AppPreferences.getAppPreferences(context).setIntegerPreference("heart_beat_interval", user.getHeartBeatInterval());
        AppPreferences.getAppPreferences(context).setStringPreference("messaging_url", user.getMessagingServerUrl());
        AppPreferences.getAppPreferences(context).setBooleanPreference("has_venue", user.isHasVenue());
        AppPreferences.getAppPreferences(context).setBooleanPreference("has_organizer", user.hasOrganizer);
        // venue_id and organizer_id are stored as longs, and getVenueId and getOrganizerId read
        // them back with getLongPreference.
        AppPreferences.getAppPreferences(context).setLongPreferences("venue_id", user.venue_id);
        AppPreferences.getAppPreferences(context).setLongPreferences("organizer_id", user.organizerId);
        AppPreferences.getAppPreferences(context).setBooleanPreference("has_passcode", user.hasPasscode);
        AppPreferences.getAppPreferences(context).setStringPreference("provider", user.getProvider());
        AppPreferences.getAppPreferences(context).setStringPreference("gender", user.gender);
        AppPreferences.getAppPreferences(context).setStringPreference("address", user.address);
        AppPreferences.getAppPreferences(context).setStringPreference("phone_number", user.phoneNumber);
        AppPreferences.getAppPreferences(context).setStringPreference("birthday", user.birthday);
        // Both isUserBlocked and isBlocked read this same is_blocked key.
        AppPreferences.getAppPreferences(context).setBooleanPreference("is_blocked", user.isUserBlocked());
        AppPreferences.getAppPreferences(context).setBooleanPreference("is_sign_in_gmail", user.isSignGmail);
        AppPreferences.getAppPreferences(context).setBooleanPreference("is_sign_in_facebook", user.isSignFacebook);
        // getUserCountryId reads this value through AppPreferences.getUserCountryIdPreference
        // rather than by key.
        AppPreferences.getAppPreferences(context).setIntegerPreference("user_country_id", user.countryId);
    }

    /**
     * Resets each profile key to an empty or default value and sets logged_in to false. user_id
     * and heart_beat_interval become -1; venue_id, organizer_id and user_country_id become 0.
     */
    public static void clearUserPreferences(Context context) {
        AppPreferences.getAppPreferences(context).setStringPreference("user_email", "");
        AppPreferences.getAppPreferences(context).setStringPreference("user_about", "");
        AppPreferences.getAppPreferences(context).setBooleanPreference("logged_in", false);
        AppPreferences.getAppPreferences(context).setIntegerPreference("user_id", -1);
        AppPreferences.getAppPreferences(context).setStringPreference("user_type", "");
        AppPreferences.getAppPreferences(context).setStringPreference("user_name", "");
        AppPreferences.getAppPreferences(context).setStringPreference("first_name", "");
        AppPreferences.getAppPreferences(context).setStringPreference("last_name", "");
        AppPreferences.getAppPreferences(context).setStringPreference("profile_image", "");
        AppPreferences.getAppPreferences(context).setIntegerPreference("heart_beat_interval", -1);
        AppPreferences.getAppPreferences(context).setStringPreference("messaging_url", "");
        AppPreferences.getAppPreferences(context).setBooleanPreference("has_venue", false);
        AppPreferences.getAppPreferences(context).setBooleanPreference("has_organizer", false);
        AppPreferences.getAppPreferences(context).setLongPreferences("venue_id", 0);
        AppPreferences.getAppPreferences(context).setLongPreferences("organizer_id", 0);
        AppPreferences.getAppPreferences(context).setBooleanPreference("has_passcode", false);
        AppPreferences.getAppPreferences(context).setStringPreference("provider", "");
        AppPreferences.getAppPreferences(context).setStringPreference("gender", "");
        AppPreferences.getAppPreferences(context).setStringPreference("address", "");
        AppPreferences.getAppPreferences(context).setStringPreference("phone_number", "");
        AppPreferences.getAppPreferences(context).setStringPreference("birthday", "");
        AppPreferences.getAppPreferences(context).setBooleanPreference("is_blocked", false);
        // This method does not write the keys is_sign_in_gmail, is_sign_in_facebook, eula_id,
        // user_type_selected, fcm_reg_id and pin_code, so they keep their values.
        AppPreferences.getAppPreferences(context).setIntegerPreference("user_country_id", 0);

        // Sign-out also empties the five stored auth values, so a later getHeaderInfo returns a
        // Header with an empty access token, client, expiry, uid and token type.
        clearHeaderInfo(context);
        // Also turns off the remembered-passcode setting, which DatabaseManager keeps outside
        // these preferences.
        DatabaseManager.getInstance().setRememberPasscode(false);
    }

    /**
     * Copies five auth headers from a response into preferences, and clears them instead when
     * Headers is null. OkHttp's Headers.get matches names case-insensitively and returns null for
     * a missing header. An absent header is therefore stored as null rather than left unchanged.
     */
    public static void updateApiHeaderInfo(Context context, Headers headers) {

        if (headers == null) {
            UserUtils.clearHeaderInfo(context);
            return;
        }

        AppPreferences.getAppPreferences(context).setStringPreference("access_token", headers.get("Access-Token"));
        AppPreferences.getAppPreferences(context).setStringPreference("client", headers.get("Client"));
        AppPreferences.getAppPreferences(context).setStringPreference("expiry", headers.get("Expiry"));
        AppPreferences.getAppPreferences(context).setStringPreference("uid", headers.get("Uid"));
        AppPreferences.getAppPreferences(context).setStringPreference("token_type", headers.get("Token-Type"));
    }

    /**
     * Writes empty strings to the five auth keys that updateApiHeaderInfo fills. pin_code, which
     * getHeaderInfo also reads, is not touched.
     */
    public static void clearHeaderInfo(Context context) {
        AppPreferences.getAppPreferences(context).setStringPreference("access_token", "");
        AppPreferences.getAppPreferences(context).setStringPreference("client", "");
        AppPreferences.getAppPreferences(context).setStringPreference("expiry", "");
        AppPreferences.getAppPreferences(context).setStringPreference("uid", "");
        AppPreferences.getAppPreferences(context).setStringPreference("token_type", "");
    }

    /**
     * Reflects the logged_in flag that updateUserLoginPreferences sets to true and
     * clearUserPreferences sets to false.
     */
    public static boolean isUserLoggedIn(Context context) {
        return AppPreferences.getAppPreferences(context).getBooleanPreference("logged_in");
    }

    public static boolean isUserBlocked(Context context) {
        return AppPreferences.getAppPreferences(context).getBooleanPreference("is_blocked");
    }

    public static String getUserType(Context context) {
        return AppPreferences.getAppPreferences(context).getStringPreference("user_type");
    }

    /**
     * Compares the stored user_type with the enum constant's name, ignoring case, so "Venue" and
     * "venue" both match. A null stored type matches neither this check nor isCustomerType.
     */
    public static boolean isVenueType(Context context) {
        return User.USER_TYPE.venue.toString().equalsIgnoreCase(getUserType(context));
    }

    public static boolean isCustomerType(Context context) {
        return User.USER_TYPE.customer.toString().equalsIgnoreCase(getUserType((context)));
    }

    public static String getUserName(Context context) {
        return AppPreferences.getAppPreferences(context).getStringPreference("user_name");
    }
    public static String getUserFirstname(Context context) {
        return AppPreferences.getAppPreferences(context).getStringPreference("first_name");
    }

    public static String getUserLastName(Context context) {
        return AppPreferences.getAppPreferences(context).getStringPreference("last_name");
    }

    public static String getUserEmail(Context context) {
        return AppPreferences.getAppPreferences(context).getStringPreference("user_email");
    }

    public static String getAbout(Context context) {
        return AppPreferences.getAppPreferences(context).getStringPreference("user_about");
    }

    public static int getUserCountryId(Context context) {
        return AppPreferences.getAppPreferences(context).getUserCountryIdPreference();
    }

    /**
     * Holds -1 after clearUserPreferences.
     */
    public static int getUserId(Context context) {
        return AppPreferences.getAppPreferences(context).getIntegerPreference("user_id");
    }

    public static final String getProfileUrl(Context context) {
        return AppPreferences.getAppPreferences(context).getStringPreference("profile_image");
    }

    public static final String getProvider(Context context){ return AppPreferences.getAppPreferences(context).getStringPreference("provider");}

    public static String getUserGender(Context context){ return AppPreferences.getAppPreferences(context).getStringPreference("gender"); }
    public static String getUserBirthday(Context context) { return AppPreferences.getAppPreferences(context).getStringPreference("birthday");}
    public static boolean isBlocked(Context context) { return AppPreferences.getAppPreferences(context).getBooleanPreference("is_blocked");}
    public static String getUserAddress(Context context) { return AppPreferences.getAppPreferences(context).getStringPreference("address");}
    public static String getUserPhoneNumber(Context context) { return AppPreferences.getAppPreferences(context).getStringPreference("phone_number");}
    public static int getHeartBeatInterval(Context context) {
        return AppPreferences.getAppPreferences(context).getIntegerPreference("heart_beat_interval");
    }
    /**
     * Reads the eula_id flag. Neither the user update nor the clear method writes this flag, so it
     * is kept across sign-out.
     */
    public static boolean isEulaDepricated(Context context) {
        return AppPreferences.getAppPreferences(context).getBooleanPreference("eula_id");
    }

    public static void setEulaIdDepricated(Context context, boolean isShow) {
        AppPreferences.getAppPreferences(context).setBooleanPreference("eula_id", isShow);
    }

    /**
     * user_type_selected is separate from user_type, which comes from the User object, and
     * clearUserPreferences does not reset it.
     */
    public static void setUserTypeSelected(Context context, String userType) {
        AppPreferences.getAppPreferences(context).setStringPreference("user_type_selected", userType);
    }

    public static String getUserTypeSelected(Context context) {
        return AppPreferences.getAppPreferences(context).getStringPreference("user_type_selected");
    }

    /**
     * Saves the token under fcm_reg_id. Nothing in this class reads that key back or clears it.
     */
    public static void storeRegistrationToken(String token, Context context) {
        AppPreferences.getAppPreferences(context).setStringPreference("fcm_reg_id", token);
    }

    /**
     * These setters overwrite single flags that updateUserLoginPreferences also writes, so the
     * next full update replaces them again.
     */
    public static void updateHasVenue(Context context, boolean value) {
        AppPreferences.getAppPreferences(context).setBooleanPreference("has_venue", value);
    }

    public static void updateHasOrganizer(Context context, boolean value) {
        AppPreferences.getAppPreferences(context).setBooleanPreference("has_organizer", value);
    }

    public static boolean isUserHasVenue(Context context) {
        return AppPreferences.getAppPreferences(context).getBooleanPreference("has_venue");
    }

    public static boolean isUserHasOrganizer(Context context) {
        return AppPreferences.getAppPreferences(context).getBooleanPreference("has_organizer");
    }

    public static void updateHasPasscode(Context context, boolean value) {
        AppPreferences.getAppPreferences(context).setBooleanPreference("has_passcode", value);
    }

    public static boolean isUserHasPasscode(Context context) {
        return AppPreferences.getAppPreferences(context).getBooleanPreference("has_passcode");
    }

    public static void setVenueId(Context context, long venueId) {
        AppPreferences.getAppPreferences(context).setLongPreferences("venue_id", venueId);
    }

    public static long getVenueId(Context context) {
        return AppPreferences.getAppPreferences(context).getLongPreference("venue_id");
    }

    public static long getOrganizerId(Context context) {
        return AppPreferences.getAppPreferences(context).getLongPreference("organizer_id");
    }

    public static boolean isSignGmail(Context context) {
        return AppPreferences.getAppPreferences(context).getBooleanPreference("is_sign_in_gmail");
    }

    public static boolean isSignFacebook(Context context) {
        return AppPreferences.getAppPreferences(context).getBooleanPreference("is_sign_in_facebook");
    }

    /**
     * Builds a new Header from the stored values on every call, so changing the returned object
     * does not change the stored preferences.
     */
    public static Header getHeaderInfo(Context context){
        AppPreferences appPreferences = AppPreferences.getAppPreferences(context);
        Header header = new Header();
        header.setAccessToken(appPreferences.getStringPreference("access_token"));
        header.setClient(appPreferences.getStringPreference("client"));
        header.setExpiry(appPreferences.getStringPreference("expiry"));
        header.setuId(appPreferences.getStringPreference("uid"));
        header.setTokenType(appPreferences.getStringPreference("token_type"));
        // pin_code is read here, but nothing in this class writes it.
        header.pinCode = appPreferences.getStringPreference("pin_code");
        return header;
    }
}
