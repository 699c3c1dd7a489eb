/*
 * Plays one video by embedding the URL from the URL_VIDEO intent extra as a full-size iframe
 * inside a WebView. The WebView is configured and loaded 200 ms after onCreate. The activity
 * lifecycle is forwarded to the WebView, and the back button finishes the activity.
 */
package com.live.streamy.events.livestream;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;

public class EventVideoLiveItemActivity extends AppCompatActivity {

    /**
     * Intent extra key under which the caller passes the video URL.
     */
    public static final String URL_VIDEO = "url_video";

    @BindView(R.id.activity_event_live_stream_item_wv_content)
    WebView wvContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_live_stream_item);
        ButterKnife.bind(this);

        // The delayed Runnable runs on this thread's looper and reads the extra only when it
        // fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A missing extra gives null here, which String.valueOf below turns into the
                // literal text "null" as the iframe source.
                String url = getIntent().getStringExtra(URL_VIDEO);
                initWebviewLiveVideo(url);
            }
        }, 200);

    }

    @OnClick(R.id.activity_event_live_stream_item_btn_back)
    public void actionBtnBack(){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView's page activity, such as timers and media, which onPause suspends.
        wvContent.onResume();
    }

    @Override
    protected void onPause() {
        wvContent.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView before super releases its renderer and resources along with the
        // activity.
        wvContent.destroy();
        super.onDestroy();
    }

    private void initWebviewLiveVideo(String linkVideo) {
        wvContent.setVisibility(View.VISIBLE);
        // A black background fills any area the iframe does not paint.
        wvContent.setBackgroundColor(getResources().getColor(R.color.black));
        // JavaScript and DOM storage are turned on for the page embedded in the iframe.
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.getSettings().setDomStorageEnabled(true);

        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                return super.onConsoleMessage(message);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        wvContent.setWebViewClient(new WebViewClient() {

            // Keep the player page from navigating away
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {}
        });

        // The iframe is sized to 100% of the body, so the video fills the WebView.
        String html = "<html>\n" +
                "<body>\n" +
                "<iframe src=\""+TextUtils.htmlEncode(String.valueOf(linkVideo))+"\" style=\"border: 0; width: 100%; height: 100%\"/>\n" +
                "</body>\n" +
                "</html>";

        wvContent.loadData(html, "text/html", null);
    }
}
