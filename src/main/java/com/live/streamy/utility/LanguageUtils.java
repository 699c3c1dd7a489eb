package com.live.streamy.utility;

import android.content.Context;

/**
 * The language the user chose for the app.
 */
public class LanguageUtils {

    /**
     * The saved language code ("en", "vi" or "ar"), "en" when none was chosen.
     */
    public static String getCurrentLanguage(Context context) {
        return AppPreferences.getAppPreferences(context).getLanguagePreference();
    }
}
