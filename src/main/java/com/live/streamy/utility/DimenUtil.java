/*
 * Converts density-independent pixels to physical pixels.
 */
package com.live.streamy.utility;

import android.content.Context;
import android.util.DisplayMetrics;

public class DimenUtil {

    public static int dpToPx(int dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // For example, 16 dp at density 2.625 rounds to 42 px.
        int px = Math.round(dp * (displayMetrics.density));
        return px;
    }
}
