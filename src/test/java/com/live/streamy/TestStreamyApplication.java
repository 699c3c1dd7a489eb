package com.live.streamy;

import com.facebook.FacebookSdk;

/**
 * The app's Application for tests and the local start: the Facebook SDK's background work
 * (app-settings and app-event requests to Facebook's hosts) is dropped, so no run reaches the
 * internet; everything else starts as the app does.
 */
public class TestStreamyApplication extends MainApplication {

    @Override
    public void onCreate() {
        FacebookSdk.setExecutor(command -> { });
        super.onCreate();
    }
}
