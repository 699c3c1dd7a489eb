package com.live.streamy.utility;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks on what the user types.
 */
public class ValidationUtils {

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
