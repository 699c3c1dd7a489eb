/*
 * Runs one screen that either broadcasts the device camera as a live stream or plays an event's
 * stream URL in a video view, depending on the go_live flag in the intent bundle. In live mode,
 * onResume fills the broadcast config from the connection info and starts it. broadcastRunnable
 * checks after 12 seconds, restarting up to three attempts in all; once the broadcast runs, it
 * reports the stream to the server and starts the on-air timer. Ending, from the close button or
 * the comment fragment's Finish, goes through updateWowzaEventInfo with an empty id, then
 * stopLiveSream, then finish, after which onStop ends the camera broadcast. The handler, countTime
 * and isStopped are shared by these steps, and live comments sit in a full-width right drawer.
 */
package com.live.streamy.ui.wowza;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.models.Event;
import com.live.streamy.models.WowzaConnectionInformation;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.adapter.LiveStreamCommentAdapter;
import com.live.streamy.ui.video.CustomVideoControlsMobile;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.ToastUtils;
import com.lanteza.gocoder.sdk.api.devices.WZCamera;
import com.lanteza.gocoder.sdk.api.status.WZStatus;
import com.lanteza.gocoder.sdk.api.status.WZStatusCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Broadcasts live camera video through Wowza, or plays an event's stream,
 * with a drawer for live comments.
 */
public class WowzaStreamingActivity extends CameraActivityBase implements WZStatusCallback,
        CommentLiveStreamFragment.CommentLiveStreamListener {

    /**
     * Milliseconds between starting a broadcast and checking whether it runs. With three attempts,
     * a start that never succeeds gives up at about 36 seconds: checks at 12, 24 and 36 seconds.
     */
    public static final int MILIS_WAITING_BROADCAST = 12000;

    /**
     * countTime starts at 1 and grows by one per failed check, so the checks at 1 and 2 restart
     * the broadcast and the check at 3 finishes the activity.
     */
    public static final int COUNT_BROADCAST = 3;

    private boolean mPermissionsGranted = true;

    public static final String WOWZA_CONNECTION_INFO = "wowza_connection_info";
    public static final String WOWZA_DATA = "wowza_data";
    public static final String GO_LIVE = "go_live";
    public static final String EVENT_DATA = "event_data";

    /**
     * Read in onResume for the host, port, application and stream name of every broadcast attempt.
     */
    public WowzaConnectionInformation wowzaConnectionInformation;

    /**
     * Required for both modes: its name, photo, id, performanceId and stream id and URL are used
     * throughout.
     */
    private Event event;

    /**
     * Set when the ending path starts and never cleared here; onStop and both server callbacks
     * read it.
     */
    private boolean isStopped = false;

    /**
     * Created with the activity on the main thread; it runs the broadcast check, the on-air timer
     * and the focus toggling.
     */
    private Handler handler = new Handler();

    /**
     * Number of the current broadcast attempt, reset to 1 before each fresh start.
     */
    private int countTime = 1;

    private int counttBroadcast = 0;

    /* Configure Auto Focus */
    protected GestureDetectorCompat mAutoFocusDetector = null;

    @BindView(R.id.wowza_streaming_activity_drawer_layout)
    DrawerLayout drawerLayoutComment;
    @BindView(R.id.wowza_streaming_activity_nav_view)
    NavigationView navigationView;

    @BindView(R.id.wowza_streaming_activity_event_logo)
    CircleImageView imEventLogo;

    @BindView(R.id.wowza_streaming_activity_event_tv_name)
    TextView tvEventName;

    @BindView(R.id.wowza_streaming_activity_tv_timing)
    TextView tvTiming;

    @BindView(R.id.wowza_streaming_activity_cb_flash_light)
    CheckBox cbFlashLight;

    /*comment*/
    @BindView(R.id.wowza_streaming_activity_layout_main)
    RelativeLayout layoutMain;
    private CommentLiveStreamFragment commentLiveStreamFragment;
    private LiveStreamCommentAdapter commentAdapter;

    @BindView(R.id.wowza_streaming_activity_layout_camera)
    View layoutCamera;

    @BindView(R.id.wowza_streaming_activity_layout_live_header)
    View layoutLiveHeader;
    @BindView(R.id.wowza_streaming_activity_layout_watch_header)
    View layoutWatchHeader;

    @BindView(R.id.wowza_streaming_video_view)
    VideoView videoView;

    @BindView(R.id.wowza_streaming_activity_control_header)
    RelativeLayout controlHeader;

    @BindView(R.id.loadingBar)
    View loading;

    private Subscription subscription;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wowza_streaming_activity);
        ButterKnife.bind(this);
        // Without this bundle no layout mode is chosen and no event is set, so the comment
        // fragment is skipped too.
        Bundle bundle = getIntent().getBundleExtra(WOWZA_DATA);

        if (bundle != null) {
            wowzaConnectionInformation = (WowzaConnectionInformation) bundle.getSerializable(WOWZA_CONNECTION_INFO);
            goLive = bundle.getBoolean(GO_LIVE);
            event = (Event) bundle.getSerializable(EVENT_DATA);

            // With no event there is nothing to show or stream, so the screen closes at once.
            if (event == null) {
                ToastUtils.showToast(this, "Get Stream Failed", R.drawable.stun, R.drawable
                        .bg_toast_custom_orange_pink, R.color.white, 0);
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                return;
            }
            tvEventName.setText(event.name);
            Glide.with(this).load(event.photo).error(R.drawable.streamy_default)
                    .into(imEventLogo);
            // goLive is also read later by onResume, actionBtnClose and actionBtnStartStop to pick
            // live or watch behaviour.
            if (goLive)
                initLayoutLiveStream();
            else initLayoutWatchStream();
        }
        initDrawerLayoutComment();
        initCommentLiveStreamView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Watch mode, or a missing broadcast config, skips camera setup and broadcasting entirely.
        if (!goLive || mWZBroadcastConfig == null) return;
        if (hasDevicePermissionToAccess() && sGoCoderSDK != null && mWZCameraView != null) {
            // To handle auto focus functionality for the camera
            if (mAutoFocusDetector == null) {
                // Built once and reused across resumes; dispatchTouchEvent feeds it every touch.
                mAutoFocusDetector = new GestureDetectorCompat(this, new AutoFocusListener(this, mWZCameraView));
            }

            WZCamera activeCamera = mWZCameraView.getCamera();
            if (activeCamera != null && activeCamera.hasCapability(3)) {
                activeCamera.setFocusMode(3);
            }

            // Starts the delayed focus toggling that initAutoFocusCamera keeps up.
            initAutoFocusCamera();
        }
        // Ensure the minimum set of configuration settings have been specified necessary to
        // initiate a broadcast streaming session

        // Assign the hostname or IP address of your Wowza Streaming Engine instance
        mWZBroadcastConfig.setHostAddress(wowzaConnectionInformation.hostAddress);

        // Assign the port number
        mWZBroadcastConfig.setPortNumber(wowzaConnectionInformation.port);
        // Assign the application and stream name
        mWZBroadcastConfig.setApplicationName(wowzaConnectionInformation.application);
        // Assign the application and stream name
        mWZBroadcastConfig.setStreamName(wowzaConnectionInformation.streamName);

        // Each resume gets a fresh set of three attempts.
        countTime = 1;
        startStreamBroadcast();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only once the ending path has set isStopped does stopping the activity end the broadcast
        // here.
        if (isStopped) stopCameraAndBroadcast();

        // Removes pending broadcast checks and timer ticks so they do not run after the activity
        // stops. The handler stays for the next resume, which starts a new broadcast attempt.
        if (broadcastRunnable != null)
            handler.removeCallbacks(broadcastRunnable);
        if (updateTimerRunnable != null)
            handler.removeCallbacks(updateTimerRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Taps anywhere on the broadcast screen go to the focus gestures; the drawer over the camera
     * takes every touch, so the activity's onTouchEvent would see none.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mAutoFocusDetector != null) mAutoFocusDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @OnClick(R.id.wowza_streaming_activity_btn_switch_camera)
    public void actionBtnSwitchCamera() {

        // Capability 3 gates focus mode 3 and capability 1 gates the flash checkbox, checked again
        // for the camera now in use.
        WZCamera activeCamera = mWZCameraView.switchCamera();
        if (activeCamera != null) {
            if (activeCamera.hasCapability(3))
                activeCamera.setFocusMode(3);
            if (activeCamera.hasCapability(1)) {
                cbFlashLight.setEnabled(true);
            } else {
                // Unchecking before disabling fires actionCbFlashLight when the box was checked,
                // turning the torch off on the new camera.
                cbFlashLight.setChecked(false);
                cbFlashLight.setEnabled(false);
            }
        }
    }

    @OnCheckedChanged(R.id.wowza_streaming_activity_cb_flash_light)
    public void actionCbFlashLight(CheckBox cbFlashLight) {
        // Applies to whichever camera is current, so the torch follows the box after a switch.
        mWZCameraView.getCamera().setTorchOn(cbFlashLight.isChecked());
    }

    @OnClick(R.id.wowza_streaming_activity_btn_close)
    public void actionBtnClose() {
        // Watch mode has no server state to clear; live mode goes through the ending path, which
        // finishes once the stop request returns.
        if (!goLive) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else updateWowzaEventInfo("", "");
    }

    @Override
    public void onWZStatus(WZStatus status) {
        super.onWZStatus(status);
    }

    @Override
    public void onWZError(WZStatus status) {
        super.onWZError(status);
    }

    private Runnable broadcastRunnable = new Runnable() {
        @Override
        public void run() {

            // Trace of a failing start: countTime 1 fails and becomes 2 with a restart, 2 becomes
            // 3 with a restart, and at 3 the activity gives up.
            if (!mWZBroadcast.getStatus().isRunning()) {
                if (countTime == COUNT_BROADCAST) {
                    // Clears the saved stream id before leaving, so a new start does not reuse it.
                    AppPreferences.getAppPreferences(getApplicationContext())
                            .setWowzaStreamId("");
                    ToastUtils.showToast(WowzaStreamingActivity.this, "Start stream again. Cannot" +
                                    " broadcast stream",
                            R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    return;
                }
                countTime++;
                Log.d("Wowza", "restart broadcast");
                // End the broadcast that did not start and try again
                mWZBroadcast.endBroadcast(WowzaStreamingActivity.this);
                startStreamBroadcast();
            } else {
                // Reports the event's stored stream id and URL; stopLiveSream later stops that
                // same id.
                updateWowzaEventInfo(event.wowza_stream_id, event.wowza_stream_url);

                // The time on air counts from here, one tick a second.
                handler.removeCallbacks(updateTimerRunnable);
                handler.postDelayed(updateTimerRunnable, 1000);
                loading.setVisibility(View.GONE);
                ToastUtils.showToast(WowzaStreamingActivity.this, "Start broadcast successful!",
                        R.drawable.tounge,
                        R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
            }


        }
    };

    private void startStreamBroadcast() {
        loading.setVisibility(View.VISIBLE);
        mWZBroadcast.startBroadcast(mWZBroadcastConfig, this);
        // The check is posted only when the broadcast is not yet running right after the start
        // call.
        if (!mWZBroadcast.getStatus().isRunning() && broadcastRunnable != null)
            handler.postDelayed(broadcastRunnable, MILIS_WAITING_BROADCAST);
    }

    /**
     * An empty wowzaStreamId means the broadcast is ending. It sets isStopped, so the server
     * response leads to stopLiveSream and onStop ends the camera broadcast. A failed request is
     * logged and, when ending, still leads to stopLiveSream. Once ending, later calls with a
     * non-empty id are ignored.
     */
    private void updateWowzaEventInfo(String wowzaStreamId, String wowzaStreamUrl) {
        // The loading view stays visible until broadcastRunnable hides it, or the activity
        // finishes on the ending path.
        loading.setVisibility(View.VISIBLE);


        if (wowzaStreamId.equals("")) isStopped = true;
        else if (isStopped) return;

        // Request body has the form {"event": {"wowza_stream_id": ..., "wowza_stream_url": ...}}.
        JsonObject streamInfo = new JsonObject();

        streamInfo.addProperty("wowza_stream_id", wowzaStreamId);
        streamInfo.addProperty("wowza_stream_url", wowzaStreamUrl);
        JsonObject data = new JsonObject();
        data.add("event", streamInfo);


        // The event id is narrowed to int for the request; the network call runs on the io
        // scheduler and its callbacks on the main thread, where finish is called.
        ServerTask.getInstance().getStreamingService()
                .updateWowzaEventInfo((int) event.id, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // isStopped is read when the response arrives, not when the request is sent;
                    // once set, a later call with a non-empty id does not clear it.
                    if (isStopped) stopLiveSream();
                }, throwable -> {

                    throwable.printStackTrace();
                    if (isStopped) stopLiveSream();
                });

    }

    private void stopLiveSream() {
        // Finishes whether the stop request succeeds or fails; with isStopped set, the following
        // onStop ends the camera broadcast.
        ServerTask.getInstance().getWowzaService()
                .stopStream("WOWZA_API_KEY_PLACEHOLDER", "WOWZA_ACCESS_KEY_PLACEHOLDER", event.wowza_stream_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveState -> {
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);

                }, throwable -> {
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    throwable.printStackTrace();
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private NumberFormat format2Number;

    private Runnable updateTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Created on first tick; the "##00" pattern pads each part to at least two digits.
            if (format2Number == null)
                format2Number = new DecimalFormat("##00");
            countTimeStream++;
            // Example: countTimeStream 3725 gives 3725/3600 = 1, 3725/60%60 = 2 and 3725%60 = 5,
            // shown as 01:02:05.
            String timing = format2Number.format(countTimeStream / 3600)
                    + ":"
                    + format2Number.format(countTimeStream / 60 % 60)
                    + ":"
                    + format2Number.format(countTimeStream % 60);
            tvTiming.setText(timing);
            // Reposts itself each second until onStop or broadcastRunnable removes it;
            // countTimeStream is never reset, so time resumes from its last value.
            handler.postDelayed(this, 1000);
        }

    };

    private long startTime;
    private long currentTime = 0;
    private int countTimeStream = 0;

    private void watchStreamingWithVersion() {
        videoView.setVisibility(View.VISIBLE);
        // An empty URL means the event is not on air, so the viewer is sent back.
        if (!TextUtils.isEmpty(event.wowza_stream_url)) {
            videoView.setVideoURI(Uri.parse(event.wowza_stream_url));
        } else {
            ToastUtils.showToast(this, "Event is not lived now. Please come back another " +
                    "moment.", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color
                    .white, 0);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }

        CustomVideoControlsMobile videoControlsMobile =
                new CustomVideoControlsMobile(videoView.getContext());

        // The custom controls show loading until the player is prepared, then hide themselves and
        // playback starts.
        videoView.seekTo(0);
        videoControlsMobile.showLoading(true);
        videoView.setControls(videoControlsMobile);
        videoView.setOnPreparedListener(() -> {
            videoControlsMobile.finishLoading();
            videoControlsMobile.setVisibility(View.GONE);
            videoView.start();
        });
    }

    private void initCommentLiveStreamView() {
        if (event == null)
            return;
        // The fragment gets this activity as its listener for actionBtnStartStop, plus the
        // performance id and the mode.
        commentLiveStreamFragment = CommentLiveStreamFragment
                .newInstance(this, event.performanceId, goLive);
        // replace keeps a single comment fragment in the container; clearCommentFragment removes
        // this instance.
        getFragmentManager().beginTransaction()
                .replace(R.id.wowza_streaming_activity_chat_container, commentLiveStreamFragment,
                        "CommentLiveStreamFragment")
                .commit();
    }

    private boolean broadcastIsStarted;

    private void initLayoutLiveStream() {
        layoutLiveHeader.setVisibility(View.VISIBLE);
        layoutWatchHeader.setVisibility(View.GONE);
        layoutCamera.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        // Live mode is locked to portrait, and the loading view stays up until a broadcast check
        // finds it running.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void initLayoutWatchStream() {
        layoutWatchHeader.setVisibility(View.VISIBLE);
        layoutLiveHeader.setVisibility(View.GONE);
        layoutCamera.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        watchStreamingWithVersion();
    }

    private void stopCameraAndBroadcast() {

        // Ends the broadcast only when it exists and reports running.
        if (mWZBroadcast != null && mWZBroadcast.getStatus().isRunning())
            mWZBroadcast.endBroadcast(this);
    }

    private void initDrawerLayoutComment() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        // The comment drawer is as wide as the screen.
        navigationView.getLayoutParams().width = metrics.widthPixels;
        navigationView.requestLayout();

        // Widen the right drawer's drag edge to the full screen width
        try {
            // Reads private fields of the support DrawerLayout and its right ViewDragHelper; an
            // edge size of the full width lets a swipe from anywhere drag the right drawer. If a
            // field is missing, the exception is printed and the default edge is kept.
            Field mRightDragger = drawerLayoutComment.getClass().getDeclaredField("mRightDragger"); //Right
            mRightDragger.setAccessible(true);
            ViewDragHelper vdh = (ViewDragHelper) mRightDragger.get(drawerLayoutComment);
            Field mEdgeSize = vdh.getClass().getDeclaredField("mEdgeSize");
            mEdgeSize.setAccessible(true);
            mEdgeSize.getInt(vdh);
            mEdgeSize.setInt(vdh, metrics.widthPixels);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The drawer starts open, so comments show as soon as the screen appears.
        drawerLayoutComment.openDrawer(Gravity.RIGHT);

    }

    private void initAutoFocusCamera() {
        // Every 2 seconds: if the mode is 3, set 4 and post again; otherwise set 3 and stop. From
        // mode 3 this gives 4 at 2 seconds and 3 at 4 seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAutoFocusDetector == null) return;
                WZCamera activeCamera = mWZCameraView.getCamera();
                if (activeCamera != null && activeCamera.hasCapability(3)) {
                    if (activeCamera.getFocusMode() != 3) {
                        activeCamera.setFocusMode(3);
                    } else {
                        activeCamera.setFocusMode(4);
                        initAutoFocusCamera();
                    }
                }
            }
        }, 2000);
    }


    //comment fragment
    @Override
    public void actionBtnStartStop(boolean isStart) {
        // "Start" broadcasts again when no broadcast runs; "Finish" ends the stream.
        if (isStart) {
            // Restarting only applies in live mode with no broadcast running, and begins a fresh
            // count of three attempts.
            if (goLive && mWZBroadcast != null && !mWZBroadcast.getStatus().isRunning()) {
                countTime = 1;
                startStreamBroadcast();
            }
            return;
        }
        // The comment fragment is removed before the ending request is sent.
        clearCommentFragment();
        updateWowzaEventInfo("", "");
    }

    private void clearCommentFragment() {
        // Closes the drawer, then removes the fragment added by initCommentLiveStreamView.
        drawerLayoutComment.closeDrawers();
        getFragmentManager().beginTransaction()
                .remove(commentLiveStreamFragment)
                .commit();
    }
}
