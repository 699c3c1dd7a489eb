/*
 * Wraps device services: the soft keyboard, a prompt that sends the user to location settings when
 * GPS is off, and a device identifier from the telephony service. The identifier is cached in
 * default SharedPreferences under device_uuid, so the permission check and lookup run only until a
 * non-empty value is stored.
 */
package com.live.streamy.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.live.streamy.R;

public class DeviceUtils {
    public static void hideKeyboard(Context activityContext,  EditText editText) {
        // The window token ties the hide request to the window that holds editText.
        InputMethodManager mgr = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, @NonNull View focusView){
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null){
            inputMethodManager.showSoftInput(focusView, 0);
        }
    }

    public static void displayPromptForEnablingGPS(final Activity activity){
        final LocationManager manager = (LocationManager) activity.getSystemService( Context.LOCATION_SERVICE );
        // The dialog is built only while the GPS provider is disabled; otherwise the call does
        // nothing.
        if (!manager.isProviderEnabled( LocationManager.GPS_PROVIDER) )
        {
            final AlertDialog.Builder builder =   new AlertDialog.Builder(activity);
            final String message = activity.getString(R.string.open_gps_setting);

            builder.setMessage(message)
                    .setPositiveButton("OK",
                            (d, id) -> {
                                // Opens the system location settings; no result comes back to this
                                // dialog.
                                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                d.dismiss();
                            })
                    .setNegativeButton("Cancel",
                            (d, id) -> d.cancel());
            builder.create().show();
        }
    }
    /**
     * Gets the device ID, cached in SharedPreferences after the first lookup
     */
    public static String getDeviceUUID(Context context){
        //Fetch from SharedPreferences
        final String uuid = PreferenceManager.getDefaultSharedPreferences(context).getString("device_uuid","");
        // An empty stored value counts as missing and triggers a fresh lookup.
        if(!TextUtils.isEmpty(uuid)){
            return uuid;
        }

        final TelephonyManager tManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

        // Without READ_PHONE_STATE the method returns null and caches nothing, so a call made
        // after the permission is granted tries again.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        //Use IMEI if available
        final String IMEI = tManager.getDeviceId();
        // Once stored, later calls return this value without the permission check.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("device_uuid",
                IMEI).apply();
        return IMEI;
    }
}
