/*
 * Drives a Facebook live stream session and keeps the matching event record on the app's server in
 * step. shouldStartLiveStream asks FacebookLiveStreamRequest for a stream, and its callbacks store
 * the stream id and hand the RTMP address to the view. Stream info is polled about once a second
 * through mHandler: each streamInfo reply updates the view and schedules the next poll, until
 * vodStream cancels the pending poll and asks for the permalink. Event status updates (publish 1,
 * live 2, close 3) and the video link go through ServerTask's streaming service for eventID, and
 * every subscription is collected in mStopOnPauseSubscription. The status field only ever records
 * live or closed, and isLive reads it.
 */
package com.live.streamy.ui.streaming.facebook;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.streaming.facebook.request.FacebookLiveStreamRequest;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LiveStreamFacebookPresenter implements FacebookLiveStreamRequest.ILiveStreamRequestCallback {

    /**
     * Bound to the looper of the thread that builds the presenter, so polls run on that thread;
     * build it on a thread with a looper, such as the main thread.
     */
    public Handler mHandler = new Handler(Looper.myLooper());

    /**
     * Null until setStreamID runs; stopLiveStream, each poll and the permalink request all pass
     * this value.
     */
    private String liveStreamID;
    private String rtmpStream;

    /**
     * Created once and then reused, so removeCallbacks always finds the same instance that was
     * posted.
     */
    public Runnable retrieveStreamFacebookDetailRunable;
    public static final String TAG = LiveStreamFacebookPresenter.class.getSimpleName();
    private Subscription updateEventLinkSubscription;
    private Subscription updateEventStatusSubscription;
    public static final int CLOSE_STATUS = 3;
    public static final int LIVE_STATUS = 2;


    /**
     * Holds every server-update subscription so a single unsubscribe cancels them all together.
     */
    CompositeSubscription mStopOnPauseSubscription = new CompositeSubscription();

    private ILiveStreamFacebookView liveStreamFacebookView;
    /**
     * -1 means neither live nor closed; only updateEventStatusToLive and closeEvent change it.
     */
    private int status = -1;
    /**
     * Server event id sent with every update; it must be set by the caller before any update,
     * otherwise the default 0 is sent.
     */
    public int eventID;

    public LiveStreamFacebookPresenter() {
    }

    public LiveStreamFacebookPresenter(ILiveStreamFacebookView liveStreamFacebookView) {
        this.liveStreamFacebookView = liveStreamFacebookView;
    }

    /**
     * Each call builds a new request, and its results come back through retrievedRtmp and
     * setStreamID.
     */
    public void shouldStartLiveStream() {
        FacebookLiveStreamRequest request = new FacebookLiveStreamRequest();
        request.liveStreamRequestCallback = this;
        request.callRequest();
    }


    public void stopLiveStream() {
        FacebookLiveStreamRequest request = new FacebookLiveStreamRequest();
        request.liveStreamRequestCallback = this;
        // Completion is reported through postStoppedLiveStream, which tells the view to stop.
        request.stopStream(liveStreamID);


    }

    /**
     * Each poll's reply lands in streamInfo, which calls this method again, so polls repeat about
     * once a second plus request time.
     */
    public void startRetrieveStreamInfo() {

        if (retrieveStreamFacebookDetailRunable == null) {
            retrieveStreamFacebookDetailRunable = new Runnable() {
                @Override
                public void run() {
                    FacebookLiveStreamRequest request = new FacebookLiveStreamRequest();
                    request.liveStreamRequestCallback = LiveStreamFacebookPresenter.this;
                    request.getStreamInfo(liveStreamID);

                }
            };

        }
        // Removing before posting keeps at most one pending poll, so repeated calls restart the
        // 1000 ms delay instead of stacking polls.
        mHandler.removeCallbacks(retrieveStreamFacebookDetailRunable);
        mHandler.postDelayed(retrieveStreamFacebookDetailRunable, 1000);
    }

    @Override
    public void retrievedRtmp(String rtmpStream) {
        this.rtmpStream = rtmpStream;
        liveStreamFacebookView.enabledLiveStream(this.rtmpStream);
    }


    @Override
    public void setStreamID(String streamID) {
        this.liveStreamID = streamID;
    }

    @Override
    public void postStoppedLiveStream() {
        liveStreamFacebookView.stopLiveStream();
    }

    @Override
    public void streamInfo(JsonObject streamInfo) {

        // Expects a "status" string and a "live_views" number; a missing key makes get return null
        // and the chained call throw.
        liveStreamFacebookView.showStreamStatus(streamInfo.get("status").getAsString());
        liveStreamFacebookView.showStreamViews(streamInfo.get("live_views").getAsInt());
        startRetrieveStreamInfo();
    }

    @Override
    public void vodStream() {

        // Cancels only a poll still waiting in the handler.
        if (retrieveStreamFacebookDetailRunable != null) {
            mHandler.removeCallbacks(retrieveStreamFacebookDetailRunable);
        }

        FacebookLiveStreamRequest request = new FacebookLiveStreamRequest();
        request.liveStreamRequestCallback = this;
        request.getPermalink(liveStreamID);


    }

    @Override
    public void updateStreamedLink(String videoUrl) {

        // Body is {"video_url": videoUrl}, sent for eventID.
        JsonObject update = new JsonObject();
        update.addProperty("video_url", videoUrl);

        // The request runs on the io scheduler and its callbacks on the main thread; success and
        // failure are only logged.
        updateEventLinkSubscription = ServerTask.getInstance().getStreamingService().updateEventLink(eventID, update).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Map<String, Object>>() {
            @Override
            public void call(Map<String, Object> stringObjectMap) {


                Log.d(TAG, stringObjectMap.toString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "updateEventLink failed", throwable);
            }
        });
        mStopOnPauseSubscription.add(updateEventLinkSubscription);
    }


    /**
     * Sends status_id 1 but leaves the status field unchanged, so isLive keeps its previous
     * answer.
     */
    public void updateEventStatusToPublish() {

        JsonObject update = new JsonObject();
        update.addProperty("status_id", 1);

        updateEventStatusSubscription = ServerTask.getInstance().getStreamingService().updateEventStatus(eventID, update).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Map<String, Object>>() {
            @Override
            public void call(Map<String, Object> stringObjectMap) {


                Log.d(TAG, stringObjectMap.toString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "updateEventStatus failed", throwable);
            }
        });
        mStopOnPauseSubscription.add(updateEventStatusSubscription);


    }

    public void updateEventStatusToLive() {

        JsonObject update = new JsonObject();
        update.addProperty("status_id", LIVE_STATUS);

        // Set before the request goes out, so isLive is true even if the server update later
        // fails.
        status = LIVE_STATUS;

        updateEventStatusSubscription = ServerTask.getInstance().getStreamingService().updateEventStatus(eventID, update).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Map<String, Object>>() {
            @Override
            public void call(Map<String, Object> stringObjectMap) {


                Log.d(TAG, stringObjectMap.toString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "updateEventStatus failed", throwable);
            }
        });
        mStopOnPauseSubscription.add(updateEventStatusSubscription);


    }


    /**
     * Stops the Facebook stream only when live, marks the event published (1), and leaves the
     * screen at once without waiting for either reply.
     */
    public void stopStreamOnly() {


        if (isLive())
            stopLiveStream();

        updateEventStatusToPublish();

        liveStreamFacebookView.backToPrevious();
    }

    /**
     * Like stopStreamOnly, but closes the event with status 3 and records it, so isLive turns
     * false.
     */
    public void closeEvent() {
        if (isLive())
            stopLiveStream();

        JsonObject update = new JsonObject();
        update.addProperty("status_id", CLOSE_STATUS);
        status = CLOSE_STATUS;
        updateEventStatusSubscription = ServerTask.getInstance().getStreamingService().updateEventStatus(eventID, update).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Map<String, Object>>() {
            @Override
            public void call(Map<String, Object> stringObjectMap) {


                Log.d(TAG, stringObjectMap.toString());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "updateEventStatus failed", throwable);
            }
        });
        mStopOnPauseSubscription.add(updateEventStatusSubscription);

        liveStreamFacebookView.backToPrevious();
    }

    public boolean isLive() {
        // True only after updateEventStatusToLive and until closeEvent replaces the status.
        return status == LIVE_STATUS;
    }

}
