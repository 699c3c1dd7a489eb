package com.live.streamy.utility;

import android.content.Context;
import android.content.Intent;

/**
 * Intents the app hands to other apps.
 */
public class IntentUtil {

    /**
     * A plain-text share of the link, for Intent.createChooser.
     */
    public static Intent getIntentShare(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(com.live.streamy.R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, url);
        return intent;
    }
}
