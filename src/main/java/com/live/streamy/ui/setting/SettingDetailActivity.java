/*
 * Shows a settings web page inside a WebView. Callers build the launch intent with newInstance,
 * which stores the page URL as an extra. onCreate reads that URL back, picks a title for the known
 * pages, and loads the URL with the user's language preference appended. A loading view is shown
 * before the load starts and is hidden when the WebView client reports that the page has finished.
 */
package com.live.streamy.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.ui.BackActivity;
import com.live.streamy.utility.AppPreferences;

public class SettingDetailActivity extends BackActivity {
    public static final String WEB_URL = "https://www.app.example";

    /**
     * The five URLs that get a title in onCreate end in a mobile query parameter, and onCreate
     * adds its locale parameter after that with an ampersand.
     */
    public static final String licenseURL = "http://online.gov.vn/HomePage/AppDisplay.aspx?DocId=291?mobile=1";
    public static final String aboutUrl = WEB_URL + "/about-us?mobile=1";
    public static final String faqUrl = WEB_URL + "/faqs?mobile=1";
    public static final String termUrl = WEB_URL + "/terms-conditions?mobile=1";
    public static final String privacyUrl = WEB_URL + "/privacy?mobile=1";
    public static final String contactUrl = WEB_URL + "/about/contact-us";
    public static final String conditionUrl = WEB_URL + "/about/general-conditions";

    /**
     * Intent extra key that newInstance writes and onCreate reads.
     */
    private static final String URL = "URL";

    @BindView(R.id.wv_setting_page)
    WebView mWebview;

    @BindView(R.id.loadingBar)
    View loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_detail);
        ButterKnife.bind(this);
        String locale = AppPreferences.getAppPreferences(getApplicationContext()).getLanguagePreference();
        // Shown here and hidden only in onPageFinished, so it covers the first page load.
        loadingBar.setVisibility(View.VISIBLE);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are loaded again in this same WebView rather than being handed to another
                // app.
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingBar.setVisibility(View.GONE);
            }
        });
        Bundle bundle = getIntent().getExtras();

        // Both checks guard the switch, which would throw on a null string; with no URL nothing is
        // loaded and the loading view stays visible.
        if (null != bundle && null != bundle.getString(URL)) {
            String subUrl = bundle.getString(URL);
            // Cases match by string equality with the constants, so only those exact URLs get a
            // title; others, such as contactUrl, keep the activity's default title.
            switch (subUrl) {
                case licenseURL:
                    setTitle(R.string.license);
                    break;
                case aboutUrl:
                    setTitle(R.string.about);
                    break;
                case faqUrl:
                    setTitle(R.string.faqs_v2);
                    break;
                case termUrl:
                    setTitle(R.string.terms_of_use_v2);
                    break;
                case privacyUrl:
                    setTitle(R.string.privacy_policy_v2);
                    break;
            }
            // For faqUrl and a language preference of, say, vi, this loads the FAQ address ending
            // in ?mobile=1&locale=vi.
            mWebview.loadUrl(subUrl + "&locale=" + locale);
        }
    }

    /**
     * Builds the intent shape onCreate expects, with the given URL under the URL extra.
     */
    public static Intent newInstance(Context context, String url) {
        Intent intent = new Intent(context, SettingDetailActivity.class);
        intent.putExtra(URL, url);
        return intent;
    }
}
