/*
 * Shows a payment page in a WebView, loading the URL passed in the intent under URL_KEY with
 * JavaScript, DOM storage and cookies enabled. Every link the page follows is loaded inside the
 * same WebView, and the loading animation stays visible until that page finishes. For non-COD
 * payments, a finished URL containing "payment-success" clears the local cart three seconds later.
 * Pressing back finishes this screen and opens the main venue screen.
 */
package com.live.streamy.ui.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.ui.mainscreen.MainVenueActivity;

public class PaymentActivity extends Activity {

    /**
     * Intent extra key under which callers pass the payment URL to load.
     */
    public static final String URL_KEY = "url_key";
    @BindView(R.id.activity_payment_webview)
    WebView wvPayment;
    @BindView(R.id.loadingBar)
    LottieAnimationView loadingBar;
    /**
     * Created in onCreate on the main thread, so the delayed cart clearing runs on the main
     * thread.
     */
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        // Binding has to follow setContentView, because the WebView and the loading bar only exist
        // after the layout is inflated.
        ButterKnife.bind(this);
        handler = new Handler();

        String paymentUrl = getIntent().getStringExtra(URL_KEY);

        Log.d("Pa", "onCreate: url => " + paymentUrl);

        // The third-party cookie setting needs API 21 or higher; older devices only get the
        // general accept-cookie flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(wvPayment, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
        wvPayment.getSettings().setJavaScriptEnabled(true);
        wvPayment.getSettings().setDomStorageEnabled(true);
        wvPayment.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.e("WebchromeClient", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }
        });
        wvPayment.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadingBar.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                if (!getIntent().getBooleanExtra("isCod", false)) {
                    url.contains("payment-success");
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingBar.setVisibility(View.GONE);
                Log.d("Webview-Payment-finish", url);
                // The "isCod" extra defaults to false, so cart clearing applies unless the caller
                // marks the payment as COD.
                if (!getIntent().getBooleanExtra("isCod", false)) {
                    if (url.contains("payment-success")) {
                        // Clear the cart a little after the success page has loaded
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DatabaseManager.getInstance().clearCartData();
                            }
                        }, 3000);
                    }
                }
            }
        });

        wvPayment.loadUrl(paymentUrl);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainVenueActivity.class));
    }
}
