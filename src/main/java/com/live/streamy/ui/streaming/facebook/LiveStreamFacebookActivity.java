package com.live.streamy.ui.streaming.facebook;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.lanteza.gocoder.sdk.api.broadcast.WZBroadcastConfig;
import com.lanteza.gocoder.sdk.api.devices.WZCameraView;
import com.live.streamy.R;
import com.live.streamy.ui.streaming.facebook.utils.StreamingFacebookUtils;
import com.live.streamy.ui.wowza.CameraActivityBase;
import com.live.streamy.utility.ToastUtils;

import java.util.List;

/**
 * Sends the camera to a Facebook live video. "Go live" makes the presenter create the live video;
 * the RTMP address Facebook returns is split into host, port, application and stream name for the
 * GoCoder broadcast. While live, the presenter polls the video's status and viewer count, shown
 * over the preview with the time on air. "Stop" ends the live video and marks the event published
 * again, "End event" ends it and closes the event; both leave the screen.
 */
public class LiveStreamFacebookActivity extends CameraActivityBase implements ILiveStreamFacebookView {

    /**
     * Int extra: id of the event being streamed, sent with every status update.
     */
    public static final String EVENT_ID = "event_id";

    private static final int DEFAULT_RTMP_PORT = 1935;
    private static final int DEFAULT_RTMPS_PORT = 443;

    private LiveStreamFacebookPresenter presenter;

    private TextView tvStatus;
    private TextView tvViews;
    private TextView tvTiming;
    private Button btnGoLive;
    private Button btnStop;
    private Button btnEndEvent;

    private final Handler timerHandler = new Handler();
    private int secondsOnAir;
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            secondsOnAir++;
            tvTiming.setText(StreamingFacebookUtils.secondToStringTime(secondsOnAir));
            timerHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        goLive = true;
        super.onCreate(savedInstanceState);
        setContentView(buildContentView());

        presenter = new LiveStreamFacebookPresenter(this);
        presenter.eventID = getIntent().getIntExtra(EVENT_ID, 0);

        btnGoLive.setOnClickListener(v -> startFacebookLive());
        btnStop.setOnClickListener(v -> presenter.stopStreamOnly());
        btnEndEvent.setOnClickListener(v -> presenter.closeEvent());
        showLiveControls(false);
    }

    /**
     * The base class ends the broadcast when the screen leaves the front; while the live video is
     * still on, sending resumes here to the same address.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (presenter.isLive() && mWZBroadcast != null && mWZBroadcast.getStatus().isIdle()) {
            mWZBroadcast.startBroadcast(mWZBroadcastConfig, this);
        }
    }

    private void startFacebookLive() {
        // The live video is created for the logged-in Facebook user.
        if (AccessToken.getCurrentAccessToken() == null || Profile.getCurrentProfile() == null) {
            showMessage("Please log in with Facebook first");
            return;
        }
        if (mWZBroadcast == null || mWZBroadcastConfig == null) {
            showMessage("Streaming is not available on this device");
            return;
        }
        btnGoLive.setEnabled(false);
        tvStatus.setText("Connecting…");
        presenter.shouldStartLiveStream();
    }

    @Override
    public void enabledLiveStream(String rtmpStream) {
        if (!applyRtmpUrl(mWZBroadcastConfig, rtmpStream)) {
            showMessage("Cannot use the stream address from Facebook");
            btnGoLive.setEnabled(true);
            tvStatus.setText("");
            return;
        }
        mWZBroadcast.startBroadcast(mWZBroadcastConfig, this);
        presenter.updateEventStatusToLive();
        presenter.startRetrieveStreamInfo();

        secondsOnAir = 0;
        tvTiming.setText(StreamingFacebookUtils.secondToStringTime(0));
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 1000);
        showLiveControls(true);
    }

    /**
     * Facebook has ended the live video: the camera stops sending.
     */
    @Override
    public void stopLiveStream() {
        stopBroadcastAndTimer();
        if (!isFinishing()) {
            showLiveControls(false);
            btnGoLive.setEnabled(true);
        }
    }

    @Override
    public void backToPrevious() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void showStreamViews(int views) {
        tvViews.setText(views + (views == 1 ? " viewer" : " viewers"));
    }

    @Override
    public void showStreamStatus(String status) {
        tvStatus.setText(status);
    }

    @Override
    public void onBackPressed() {
        // Leaving while live ends the live video the same way as the Stop button.
        if (presenter.isLive()) {
            presenter.stopStreamOnly();
        } else {
            backToPrevious();
        }
    }

    @Override
    protected void onDestroy() {
        stopBroadcastAndTimer();
        if (presenter.retrieveStreamFacebookDetailRunable != null) {
            presenter.mHandler.removeCallbacks(presenter.retrieveStreamFacebookDetailRunable);
        }
        super.onDestroy();
    }

    private void stopBroadcastAndTimer() {
        timerHandler.removeCallbacks(timerRunnable);
        if (mWZBroadcast != null && !mWZBroadcast.getStatus().isIdle()) {
            mWZBroadcast.endBroadcast(this);
        }
    }

    /**
     * Splits an address such as rtmp://live-api.facebook.com:80/rtmp/12345?s_ps=1&a=abc into host
     * "live-api.facebook.com", port 80, application "rtmp" and stream name "12345?s_ps=1&a=abc".
     * Without a port, 1935 is used for rtmp and 443 for rtmps. Returns false when the address has
     * no host, application or stream.
     */
    static boolean applyRtmpUrl(WZBroadcastConfig config, String rtmpUrl) {
        if (config == null || TextUtils.isEmpty(rtmpUrl)) return false;
        Uri uri = Uri.parse(rtmpUrl);
        String host = uri.getHost();
        List<String> segments = uri.getPathSegments();
        if (TextUtils.isEmpty(host) || segments == null || segments.size() < 2) return false;

        int port = uri.getPort();
        if (port == -1) {
            port = "rtmps".equalsIgnoreCase(uri.getScheme()) ? DEFAULT_RTMPS_PORT : DEFAULT_RTMP_PORT;
        }
        StringBuilder streamName = new StringBuilder(TextUtils.join("/", segments.subList(1, segments.size())));
        String query = uri.getEncodedQuery();
        if (!TextUtils.isEmpty(query)) {
            streamName.append('?').append(query);
        }

        config.setHostAddress(host);
        config.setPortNumber(port);
        config.setApplicationName(segments.get(0));
        config.setStreamName(streamName.toString());
        return true;
    }

    private void showLiveControls(boolean live) {
        btnGoLive.setVisibility(live ? View.GONE : View.VISIBLE);
        btnStop.setVisibility(live ? View.VISIBLE : View.GONE);
        btnEndEvent.setVisibility(live ? View.VISIBLE : View.GONE);
        tvTiming.setVisibility(live ? View.VISIBLE : View.GONE);
        tvViews.setVisibility(live ? View.VISIBLE : View.GONE);
    }

    private void showMessage(String message) {
        ToastUtils.showToast(this, message, R.drawable.stun, R.drawable.bg_toast_custom_orange_pink,
                R.color.white, Toast.LENGTH_SHORT);
    }

    /**
     * Full-screen preview with the stream info along the top and the buttons along the bottom.
     */
    private View buildContentView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        root.addView(new WZCameraView(this), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(0x66000000);
        header.setPadding(dp(16), dp(8), dp(16), dp(8));
        tvStatus = overlayText();
        header.addView(tvStatus, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        tvViews = overlayText();
        header.addView(tvViews);
        tvTiming = overlayText();
        tvTiming.setPadding(dp(12), 0, 0, 0);
        header.addView(tvTiming);
        root.addView(header, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout footer = new LinearLayout(this);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(dp(16), dp(8), dp(16), dp(16));
        btnGoLive = new Button(this);
        btnGoLive.setText("Go live");
        footer.addView(btnGoLive);
        btnStop = new Button(this);
        btnStop.setText("Stop");
        footer.addView(btnStop);
        btnEndEvent = new Button(this);
        btnEndEvent.setText("End event");
        footer.addView(btnEndEvent);
        root.addView(footer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    private TextView overlayText() {
        TextView textView = new TextView(this);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return textView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
