/*
 * Builds a toast whose view is assembled in code: a horizontal LinearLayout holding an ImageView
 * and a TextView, padded by 12dp and placed at the bottom centre of the screen. Every resource id
 * is resolved against the application context, and a null context makes the call do nothing.
 */
package com.live.streamy.utility;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's toast: an icon beside the text, on the given background, in the given text colour.
 */
public class ToastUtils {

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     */
    public static void showToast(Context context, String text, @DrawableRes int icon,
                                 @DrawableRes int background, @ColorRes int textColor, int duration) {
        if (context == null) {
            return;
        }
        // The application context, when there is one, keeps the toast's views from referring to a
        // short-lived Activity.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int padding = Utils.dpToPx(12, appContext);

        LinearLayout layout = new LinearLayout(appContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundResource(background);

        ImageView iconView = new ImageView(appContext);
        iconView.setImageResource(icon);
        layout.addView(iconView);

        TextView textView = new TextView(appContext);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(appContext, textColor));
        // Only left padding on the text, which puts a gap of the same 12dp between icon and text.
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);

        Toast toast = new Toast(appContext);
        // The duration is handed to the Toast as given, without a check.
        toast.setDuration(duration);
        toast.setView(layout);
        // Lifts the toast four paddings, 48dp, above the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, padding * 4);
        toast.show();
    }
}
