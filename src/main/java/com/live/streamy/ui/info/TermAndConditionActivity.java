/*
 * Full-screen page that shows the terms and conditions in a WebView and closes when its close
 * image is tapped.
 */
package com.live.streamy.ui.info;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;

public class TermAndConditionActivity extends Activity {
    @BindView(R.id.webContent)
    WebView webContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_condition);
        ButterKnife.bind(this);

        // JavaScript is enabled before loadUrl, so the page's scripts run on the first load.
        webContent.getSettings().setJavaScriptEnabled(true);
        webContent.loadUrl("https://app-site.example/terms-conditions/");
    }

    @OnClick(R.id.img_close)
    public void onCloseClicked() {
        // The base back handling finishes this activity by default.
        super.onBackPressed();
    }
}
