/*
 * Groups stateless UI and formatting helpers: a network check, a one-button message dialog, and
 * dp/px conversion. Others save a bitmap for sharing, keep a stored flag for a camera-flip hint,
 * and detect the end of a list for paging. The rest format prices with the selected currency,
 * check country names, and map payment method ids onto five toggle buttons. Each method works only
 * on its arguments, AppPreferences or Prefs.
 */
package com.live.streamy.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.live.streamy.R;
import com.live.streamy.models.PaymentMethod;
import com.live.streamy.models.network.CountryItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

public class Utils {

    public static boolean isInternetConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means no connection at all. A network that is still connecting also
        // counts as connected, so a request may still fail right after this returns true.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    public static void showMessageDialog(String message, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // The layout is inflated by hand and set on the builder, so the message and buttons are
        // found in that view rather than set through AlertDialog methods.
        View view = inflater.inflate(R.layout.simple_dialog, null);
        builder.setView(view);

        // The dialog is created before the listener is attached because the listener needs its
        // final reference to dismiss it. The second button is hidden, so only the OK button shows.
        final AlertDialog alertDialog = builder.create();

        TextView messageTxt = (TextView) view.findViewById(R.id.message);
        TextView yesBtn = (TextView) view.findViewById(R.id.yes);
        TextView noBtn = (TextView) view.findViewById(R.id.no);
        noBtn.setVisibility(View.GONE);
        yesBtn.setText(activity.getResources().getString(R.string.ok));

        messageTxt.setText(message);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Scales by the screen's horizontal physical dpi over the 160 baseline, not by the density
     * bucket. For example, an xdpi of 320 turns 10 dp into 20 px, and pxToDp turns 20 px back into
     * 10 dp.
     */
    public static int dpToPx(int dp, Context context){
        return Math.round(dp*(context.getResources().getDisplayMetrics().xdpi/ DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int pxToDp(int px, Context context){
        return Math.round(px/(context.getResources().getDisplayMetrics().xdpi/ DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Saves the bitmap as a PNG in the app's external pictures folder, named with the current time
     * so each file is distinct, and returns a file Uri. Returns null on an IOException.
     */
    public static Uri getLocalBitmapUri(Context context, Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file =  new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    public static boolean isCameraFlipMessageShow(Context context) {
        return AppPreferences.getAppPreferences(context).getBooleanPreference("camera_flip_message");
    }

    public static void setCameraFlipMessageShown(Context context, boolean isShow) {
        AppPreferences.getAppPreferences(context).setBooleanPreference("camera_flip_message", isShow);
    }

    /**
     * Returns true once the last visible row is within the final three items, so more data can be
     * requested before the end. With 10 items, last visible position 7 gives true and 6 gives
     * false. An empty adapter or no visible row gives false.
     */
    public static boolean isLastItemDisplaying(@NonNull LinearLayoutManager layoutManager, @NonNull RecyclerView.Adapter adapter) {
        if (adapter.getItemCount() != 0) {
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition >= adapter.getItemCount() - 3)
                return true;
        }
        return false;
    }

    /**
     * Formats with grouping commas and no fraction digits, rounding half-even; 1234567.89 gives
     * "1,234,568".
     */
    public static String formatPrice(double price) {
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###");
        return decimalFormat.format(price);
    }

    /**
     * Parsing as double keeps the digits of large prices, so "123456789" formats as 123,456,789. Null
     * or unparsable input returns "".
     */
    public static String formatPrice(String sPrice) {
        String formatPriceString = "";
        try {
            double price = Double.parseDouble(sPrice);
            // Puts the selected currency and a space in front of the grouped number, which
            // formatPrice(double) does not do.
            formatPriceString = Prefs.getSelectedCurrency() + " " + new DecimalFormat("###,###,###").format(price);
            return formatPriceString;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return formatPriceString;
    }

    public static String formatPriceWithUnit(double price) {
        return Prefs.getSelectedCurrency() + " " + formatPrice(price);
    }

    public static boolean isVietnam(CountryItem countryItem) {
        return countryItem.code.equals("Vietnam");
    }

    /**
     * Ignores surrounding spaces and case, so " VietNam " matches. The CountryItem overload
     * compares its code exactly, with case.
     */
    public static boolean isVietnam(String countryName) {
        return countryName.trim().toLowerCase().equals("vietnam");
    }

    /**
     * Maps payment ids to buttons: 1 to first, 2 to fourth, 3 to third, 4 to second and 5 to
     * fifth. Other ids are ignored, and buttons are only ever made visible, never hidden.
     */
    public static void showDefaultPaymentsMethod(List<PaymentMethod> paymentMethodList, ToggleButton firstButton, ToggleButton secondButton,
            ToggleButton thirdButton, ToggleButton fourthButton, ToggleButton fifthButton) {
        for (PaymentMethod paymentMethod : paymentMethodList) {
            switch (paymentMethod.id) {
                case 1:
                    firstButton.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    fourthButton.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    thirdButton.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    secondButton.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    fifthButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Show enabled payment methods
     * @param paymentMethods list of enabled payment methods
     */
    public static void showPaymentMethodEnable(List<PaymentMethod> paymentMethods, ToggleButton firstButton, ToggleButton secondButton,
            ToggleButton thirdButton, ToggleButton fourthButton, ToggleButton fifthButton) {
        if (paymentMethods == null) {
            return;
        }

        // Unchecks all five buttons first so that only the listed methods end up checked. A null
        // list returns before this step and leaves the buttons as they were.
        resetAllMethod(firstButton, secondButton, thirdButton, fourthButton, fifthButton);

        for (PaymentMethod paymentMethod: paymentMethods) {
            switch (paymentMethod.id) {
                case 1:
                    firstButton.setChecked(true);
                    break;
                case 2:
                    fourthButton.setChecked(true);
                    break;
                case 3:
                    thirdButton.setChecked(true);
                    break;
                case 4:
                    secondButton.setChecked(true);
                    break;
                case 5:
                    fifthButton.setChecked(true);
                    break;
            }
        }
    }

    private static void resetAllMethod(ToggleButton... pMethods) {
        for (ToggleButton toggleButton: pMethods) {
            toggleButton.setChecked(false);
        }
    }
}
