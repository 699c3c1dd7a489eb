/*
 * Opens Instagram's OAuth authorize page in a WebView. The request asks for a code response with
 * the likes, comments and relationships scopes, and sends CALLBACK_URL as redirect_uri. An
 * AuthWebViewClient is attached before the page loads. When it reports a code through
 * OnAuthCallback, the activity hands that code back to its caller as a result and closes.
 */
package com.live.streamy.ui.venue.createvenue.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.live.streamy.R;
import com.live.streamy.ui.BaseActivity;

public class LoginInstagramActivity extends BaseActivity {

    public final static String CALLBACK_URL = "http://yourcallback.com/";
    private String AUTH_URL = "https://api.instagram.com/oauth/authorize/";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        AuthWebViewClient webViewClient = new AuthWebViewClient();
        // The code is returned under the extra key "Access-Token" with RESULT_OK. finish runs
        // before overridePendingTransition so that the left_in/right_out animation applies to this
        // exit.
        webViewClient.setOnCallbacnk(new OnAuthCallback() {

            @Override
            public void onAuthCallback(String code) {
                Intent intent = new Intent();
                intent.putExtra("Access-Token", code);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // load the Instagram authorization page
        webView.loadUrl(AUTH_URL
                + "?client_id="
                + getString(R.string.insta_client_id)
                + "&redirect_uri="
                + CALLBACK_URL
                + "&response_type=code&display=touch&scope=likes+comments+relationships");
    }
}
