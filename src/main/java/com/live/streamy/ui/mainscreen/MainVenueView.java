package com.live.streamy.ui.mainscreen;

/**
 * Loading-state callbacks; MainVenueActivity implements both as no-ops.
 */
public interface MainVenueView {

    void startLoading();

    void stopLoading();
}
