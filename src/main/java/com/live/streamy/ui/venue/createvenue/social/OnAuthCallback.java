package com.live.streamy.ui.venue.createvenue.social;

/**
 * AuthWebViewClient calls this with the code string once authorization completes.
 */
public interface OnAuthCallback {
    // callback: return token
    void onAuthCallback(String code);
}
