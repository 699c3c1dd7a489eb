package com.live.streamy;

/**
 * Build-time settings of the app.
 */
public final class BuildConfig {
    /**
     * Country used until the user picks one (the default location is the UAE).
     */
    public static final int DEFAULT_COUNTRY_ID = 2;
    /**
     * Page size of the paged list requests.
     */
    public static final int DEFAULT_VENUE_SEARCH_NUMBER = 10;
}
