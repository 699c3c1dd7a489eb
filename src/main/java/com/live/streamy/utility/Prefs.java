package com.live.streamy.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.live.streamy.MainApplication;

/**
 * Static access to the user's chosen currency, country and language, and the last saved location,
 * kept in the app's default preferences file.
 */
public class Prefs {

    private static final String PREFS_NAME = "StreamyPrefs";
    private static final String SELECTED_CURRENCY = "selected_currency";
    private static final String SELECTED_COUNTRY_CODE = "selected_country_code";
    private static final String SELECTED_COUNTRY_ID = "selected_country_id";
    private static final String SELECTED_LANGUAGE = "selected_language";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    /**
     * The default location is the UAE, so prices are shown in dirhams until a country is chosen.
     */
    private static final String DEFAULT_CURRENCY = "AED";

    private static SharedPreferences preferences() {
        return MainApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getSelectedCurrency() {
        return preferences().getString(SELECTED_CURRENCY, DEFAULT_CURRENCY);
    }

    public static void setSelectedCurrency(String currency) {
        preferences().edit().putString(SELECTED_CURRENCY, currency).apply();
    }

    public static void setSelectedCountryCode(String countryCode) {
        preferences().edit().putString(SELECTED_COUNTRY_CODE, countryCode).apply();
    }

    public static void setSelectedCountryId(int countryId) {
        preferences().edit().putInt(SELECTED_COUNTRY_ID, countryId).apply();
    }

    /**
     * null until a language is picked.
     */
    public static String getSelectedLanguage() {
        return preferences().getString(SELECTED_LANGUAGE, null);
    }

    public static void setSelectedLanguage(String language) {
        preferences().edit().putString(SELECTED_LANGUAGE, language).apply();
    }

    /**
     * -1 when no location was saved.
     */
    public static float getLatitude() {
        return preferences().getFloat(LATITUDE, -1);
    }

    public static float getLongtitude() {
        return preferences().getFloat(LONGITUDE, -1);
    }
}
