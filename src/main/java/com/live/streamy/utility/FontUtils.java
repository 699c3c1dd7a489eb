/*
 * Configures Calligraphy's default font and loads the medium and regular typefaces, whose asset
 * paths are stored in string resources.
 */
package com.live.streamy.utility;

import android.content.Context;
import android.graphics.Typeface;

import com.live.streamy.MainApplication;
import com.live.streamy.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Contains helper methods for font
 */
public final class FontUtils {

    private static final int FONT_MEDIUM = R.string.font_medium;
    private static final int FONT_REGULAR = R.string.font_regular;

    private FontUtils () {

    }

    /**
     * Init default font
     */
    public static void initDefaultFont () {
        // Reads the path through MainApplication.getAppContext(), so it must run after that
        // context is set; a layout can override the font per view with the fontPath attribute.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(MainApplication.getAppContext().getString(FONT_REGULAR))
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    /**
     * Return typeface with font medium
     */
    public static Typeface getMediumFont (Context context) {
        // The resource value is an asset path, which Calligraphy's TypefaceUtils loads.
        return TypefaceUtils.load(context.getAssets(), context.getString(FONT_MEDIUM));
    }

    /**
     * Return typeface with font regular
     */
    public static Typeface getRegularFont (Context context) {
        return TypefaceUtils.load(context.getAssets(), context.getString(FONT_REGULAR));
    }
}
