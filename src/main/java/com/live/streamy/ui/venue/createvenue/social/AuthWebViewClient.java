package com.live.streamy.ui.venue.createvenue.social;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AuthWebViewClient extends WebViewClient {
    private OnAuthCallback callback;

    public void setOnCallbacnk(OnAuthCallback callback){
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Consumes the redirect to the callback prefix. It passes on the text after the first '=';
        // "...#access_token=abc" gives "abc". Returning true stops the WebView from loading it.
        // Redirects carrying an error parameter or no value are consumed without a callback.
        if (url.startsWith("http://yourcallback.com/")) {
            String[] parts = url.split("=");
            if (parts.length < 2 || url.matches(".*[?#&]error=.*")) {
                return true;
            }
            String accessToken = parts[1];
            callback.onAuthCallback(accessToken);
            return true;
        }
        return false;
    }
}
