/*
 * Builds one loading overlay per screen on first use and shows or hides it, either on direct calls
 * or on RxBus events received only between onResume and onPause. onError turns network failures
 * and responses with Constants.AUTH_ERROR into toasts and tells the caller whether it did. The
 * Throwable account callback defers to onError before falling back to an ErrorUtils message; the
 * other callbacks hide the overlay and show their own toast.
 */
package com.live.streamy.ui;

import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.live.streamy.R;
import com.live.streamy.eventbus.HideLoadingProgress;
import com.live.streamy.eventbus.RxBus;
import com.live.streamy.eventbus.ShowLoadingProgress;
import com.live.streamy.models.User;
import com.live.streamy.ui.account.IAccountListener;
import com.live.streamy.utility.Constants;
import com.live.streamy.utility.ErrorUtils;
import com.live.streamy.utility.ToastUtils;

import java.io.IOException;

import okhttp3.Headers;
import retrofit2.HttpException;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of the app's screens: the loading overlay (also driven by the ShowLoadingProgress and
 * HideLoadingProgress events on the RxBus while the screen is in front), the common handling of
 * request errors, and the default answers to the account callbacks.
 */
public class BaseActivity extends AppCompatActivity implements IAccountListener {

    public static final String TAG = "BaseActivity";

    /**
     * Null until the first showLoadingView, then reused; hideLoadingView treats null as nothing to
     * hide.
     */
    private View loadingView;
    /**
     * Live only while the screen is resumed; onPause clears it, so a screen in the background
     * ignores bus events.
     */
    private Subscription loadingSubscription;

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribed again on each resume; observeOn runs the handler on the main thread, whatever
        // thread posts the event, since it changes views.
        loadingSubscription = RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event instanceof ShowLoadingProgress) {
                        showLoadingView();
                    } else if (event instanceof HideLoadingProgress) {
                        hideLoadingView();
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    protected void onPause() {
        if (loadingSubscription != null) {
            loadingSubscription.unsubscribe();
            loadingSubscription = null;
        }
        super.onPause();
    }

    /**
     * Covers the screen with a spinner that also swallows touches.
     */
    public void showLoadingView() {
        if (loadingView == null) {
            FrameLayout overlay = new FrameLayout(this);
            // Clickable so taps on the overlay are consumed and never reach the views beneath it.
            overlay.setClickable(true);
            // ARGB black with alpha 0x66 (102 of 255), about 40% dim.
            overlay.setBackgroundColor(0x66000000);
            ProgressBar progressBar = new ProgressBar(this);
            overlay.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Added to the window's content frame, so it covers whatever layout the subclass set.
            ViewGroup content = findViewById(android.R.id.content);
            content.addView(overlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadingView = overlay;
        }
        // Keeps the overlay above views added to the content after it was created.
        loadingView.bringToFront();
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the errors every screen treats alike: no connection, and a session the server no
     * longer accepts (401). Returns true when it showed a message, so the caller shows none.
     */
    public boolean onError(Throwable throwable) {
        // Hidden first, whatever the outcome, so a failed request never leaves the screen blocked.
        hideLoadingView();
        if (throwable instanceof IOException) {
            showToast(getString(R.string.network_error));
            return true;
        }
        // Only an HTTP error with code Constants.AUTH_ERROR counts here; other HTTP codes and
        // other throwables return false without a toast.
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == Constants.AUTH_ERROR) {
            showToast(getString(R.string.login_required));
            return true;
        }
        return false;
    }

    public void showToast(String message) {
        ToastUtils.showToast(this, message, R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
    }

    @Override
    public void onAccountActionSuccess(@Nullable Headers headers, @Nullable User user) {
        hideLoadingView();
    }

    @Override
    public void onAccountActionFailed(@Nullable String message) {
        hideLoadingView();
        // A null or empty message falls back to the generic error text.
        showToast(TextUtils.isEmpty(message) ? getString(R.string.error_an_error_occurred_try_later) : message);
    }

    @Override
    public void hideError() {
        hideLoadingView();
    }

    @Override
    public void onAccountActionFailed(@Nullable Throwable throwable) {
        // onError hides the overlay itself; when it shows nothing, the message comes from
        // ErrorUtils.
        if (!onError(throwable)) {
            showToast(ErrorUtils.getContentErrorAPI(throwable));
        }
    }

    @Override
    public void onAccountActionFailed() {
        hideLoadingView();
        // Handled as a connection failure: the network_error text is shown.
        showToast(getString(R.string.network_error));
    }

    @Override
    public void onRegisterAccountSuccess() {
        hideLoadingView();
        // Uses its own icon in place of showToast's, with the same background and text colour.
        ToastUtils.showToast(this, getString(R.string.account_created_successfully), R.drawable.tounge,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
    }

    /**
     * The callers pass the string resource of the message to show.
     */
    @Override
    public void onAccountActionFailed(int messageId, boolean show) {
        hideLoadingView();
        // With show false the overlay is hidden and nothing is shown.
        if (show) {
            showToast(getString(messageId));
        }
    }
}
