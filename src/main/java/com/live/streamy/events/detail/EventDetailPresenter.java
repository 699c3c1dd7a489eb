/*
 * Acts as the presenter between an event detail screen and the backend, sending each request on an
 * IO thread and passing results to the view on the main thread. Event loading, gallery, like
 * toggling, publishing and deleting are single requests. Going live is a chain: createNewStream,
 * then startStream, then startStreamState, which polls until the stream reports "started" and
 * opens the stream screen, fetching connection details first when none are cached. Every error in
 * that chain goes to handleStreamNotFound, which creates a fresh stream on a 404. The event must
 * be set through setEventData or loadEventDetail before the chain runs, because it reads the
 * event's name and id.
 */
package com.live.streamy.events.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.live.streamy.models.Event;
import com.live.streamy.models.WowzaConnectionInformation;
import com.live.streamy.models.WowzaLivestreamInput;
import com.live.streamy.models.WowzaLivestreamInputItem;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.blog.detail_blog.DialogBlogComment;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EventDetailPresenter {

    /**
     * Delay between two stream state polls: 15 * 1000 = 15000 ms.
     */
    public static final int MILIS_STEP = 15 * 1000;
    public static final int MILIS_WAITING = 60 * 1000;
    private Event event;
    EventDetailView view;
    Context mContext;
    private Subscription subscription;
    /**
     * Collects every request made by this presenter. CompositeSubscription.clear unsubscribes them
     * all and leaves the container usable for later adds.
     */
    CompositeSubscription mStopOnPauseSubscription = new CompositeSubscription();
    boolean mEditable;

    /**
     * Created on the constructing thread, so delayed polls run on that thread's looper. It holds
     * only the pending startStreamState retries.
     */
    private Handler handler;
    /**
     * Each message it handles shows a waiting alert whose seconds count is taken from msg.what.
     */
    private Handler handlerWaitingSeconds;
    private int countTime = 1;

    /**
     * Filled by the create or getStream responses. When it is still null once the stream reports
     * "started", getStreamDetail fetches it before the stream screen opens.
     */
    private WowzaConnectionInformation wowzaConnectionInformation;

    public String wowzaID;
    private String wowzaURL;
    private int waitSeconds;

    /**
     * True only when the most recent state poll returned "stopped"; any other result resets it to
     * false.
     */
    private boolean isStreamStop;

    public EventDetailPresenter(Context context, EventDetailView view) {
        this.view = view;
        mContext = context;

        handler = new Handler();

        handlerWaitingSeconds = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                view.showAlertWating("Live stream is starting, maybe get 1 minute... (" + msg.what + "s)");
            }
        };
    }

    public void setEventData(Event event) {
        this.event = event;
    }

    /**
     * Only true changes the view. Passing false later does not restore the removed margin.
     */
    public void setEditable(boolean editable) {
        mEditable = editable;
        if (mEditable == true) {
            view.removeEventNameRightMargin();
        }
    }

    public boolean isEditable() {
        return mEditable;
    }

    public void loadEventDetail(final long eventId) {
        // Each request overwrites this one field, so onStop and cancelAllRequest cancel only the
        // most recent request. Every request is also added to mStopOnPauseSubscription, which
        // onDestroy clears.
        subscription = ServerTask.getInstance().getServices().getEventDetail(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Alerts are dismissed first so they close on success, on a null body and on
                    // error alike.
                    view.dismissAllAlert();
                    if (event != null) {
                        // Caching the loaded event lets the stream chain later read event.name and
                        // event.id.
                        this.event = event;
                        Log.d(DialogBlogComment.TAG, "loadEventDetail: "+event);
                        handleEventResponse(event);
                    } else {
                        onLoadEventFailed();
                    }
                }, e -> {
                    view.dismissAllAlert();
                    e.printStackTrace();
                    onLoadEventFailed();
                });

        mStopOnPauseSubscription.add(subscription);
    }

    /**
     * Needs a non-null event, since the stream name comes from event.name. Every 404 in the chain
     * comes back here, so countTime is reset to 1 for each new attempt.
     */
    public void createNewStream(){
        view.dismissAllAlert();
        view.showWaitingWithBtnCancel("Create new Stream...");
        countTime = 1;
        WowzaLivestreamInput livestreamInput = new WowzaLivestreamInput();
        livestreamInput.wowzaLivestreamInputItem = new WowzaLivestreamInputItem();
        // Height 1280 and width 720 describe a portrait frame; the other settings are fixed values
        // sent unchanged on every create.
        livestreamInput.wowzaLivestreamInputItem.aspect_ratio_height = 1280;
        livestreamInput.wowzaLivestreamInputItem.aspect_ratio_width = 720;
        livestreamInput.wowzaLivestreamInputItem.billing_mode = "pay_as_you_go";
        livestreamInput.wowzaLivestreamInputItem.broadcast_location = "asia_pacific_singapore";
        livestreamInput.wowzaLivestreamInputItem.closed_caption_type = "none";
        livestreamInput.wowzaLivestreamInputItem.delivery_method = "push";
        livestreamInput.wowzaLivestreamInputItem.encoder = "wowza_gocoder";
        livestreamInput.wowzaLivestreamInputItem.hosted_page = true;
        livestreamInput.wowzaLivestreamInputItem.hosted_page_sharing_icons = true;
        livestreamInput.wowzaLivestreamInputItem.name = event.name;
        livestreamInput.wowzaLivestreamInputItem.player_countdown = true;
        livestreamInput.wowzaLivestreamInputItem.player_responsive = true;
        livestreamInput.wowzaLivestreamInputItem.player_type = "original_html5";
        livestreamInput.wowzaLivestreamInputItem.recording = true;
        livestreamInput.wowzaLivestreamInputItem.target_delivery_protocol = "hls-https";
        livestreamInput.wowzaLivestreamInputItem.transcoder_type = "transcoded";
        livestreamInput.wowzaLivestreamInputItem.use_stream_source = false;
        livestreamInput.wowzaLivestreamInputItem.disable_authentication = true;

        subscription = ServerTask.getInstance().getWowzaService().createStream("YOUR_WOWZA_API_KEY", "YOUR_WOWZA_ACCESS_KEY", livestreamInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(livestream -> {
                    // The id, playback URL and connection info from the create response are stored
                    // before startStream runs, because startStream and the state polls read
                    // wowzaID.
                    wowzaConnectionInformation = livestream.wowzaLiveStreamItem.connectionInformation;
                    wowzaID = livestream.wowzaLiveStreamItem.id;
                    wowzaURL = livestream.wowzaLiveStreamItem.player_hls_playback_url;
                    startStream();
                    view.setWowzaStreamId(wowzaID);
                }, e -> {
                    view.dismissAllAlert();
                    handleStreamNotFound(e);
                });
        mStopOnPauseSubscription.add(subscription);
    }

    private void startStream(){
        view.showWaitingWithBtnCancel("Start Stream...");
        // Any successful start response moves straight to state polling; its body is not
        // inspected.
        subscription = ServerTask.getInstance().getWowzaService().startStream("YOUR_WOWZA_API_KEY", "YOUR_WOWZA_ACCESS_KEY", wowzaID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wowzaState -> {
                    startStreamState();
                }, e -> {
                    view.dismissAllAlert();
                    handleStreamNotFound(e);
                });
        mStopOnPauseSubscription.add(subscription);
    }


    public void startStreamState(){
        view.showWaitingWithBtnCancel("Live stream will be starting and take 1 minute...");
        subscription = ServerTask.getInstance().getWowzaService().getStreamState("YOUR_WOWZA_API_KEY", "YOUR_WOWZA_ACCESS_KEY", wowzaID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wowzaState -> {
                    // A trace of the three branches: the polls return "starting", "starting", then
                    // "started". Each of the first two schedules another poll 15000 ms later, so
                    // the screen opens about 30 s after the first poll. A "stopped" state sends a
                    // new start request instead of waiting.
                    if (wowzaState.wowzaLivestreamStateItem.state.equals("started")) {
                        isStreamStop = false;
                        view.dismissAllAlert();
                        if (wowzaConnectionInformation != null) {
                            // Cached connection info is enough to open the stream screen without a
                            // further request.
                            view.openStreamActivity(wowzaID, wowzaURL, true, wowzaConnectionInformation, event.id);
                        } else {
                            getStreamDetail();
                        }
                    } else if (wowzaState.wowzaLivestreamStateItem.state.equals("stopped")) {
                        isStreamStop = true;
                        view.dismissAllAlert();
                        startStream();
                    } else {
                        isStreamStop = false;
                        // The retry is posted on handler, so onDestroy and cancelAllRequest can
                        // drop it before it fires. countTime goes up only after the next poll has
                        // been sent.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startStreamState();
                                countTime++;
                            }
                        }, MILIS_STEP); //repeat after MILIS_STEP
                    }
                }, e -> {
                    view.dismissAllAlert();
                    handleStreamNotFound(e);
                });
        mStopOnPauseSubscription.add(subscription);
    }

    /**
     * Overwrites all three stream fields with the server's current values, then opens the stream
     * screen with them and the cached event's id.
     */
    private void getStreamDetail(){
        view.showWaitingWithBtnCancel("Getting stream detail...");
        subscription = ServerTask.getInstance().getWowzaService().getStream("YOUR_WOWZA_API_KEY", "YOUR_WOWZA_ACCESS_KEY", wowzaID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(livestream -> {
                    wowzaConnectionInformation = livestream.wowzaLiveStreamItem.connectionInformation;
                    wowzaID = livestream.wowzaLiveStreamItem.id;
                    wowzaURL = livestream.wowzaLiveStreamItem.player_hls_playback_url;
                    view.dismissAllAlert();
                    view.openStreamActivity(wowzaID, wowzaURL, true, wowzaConnectionInformation, event.id);
                }, e -> {
                    view.dismissAllAlert();
                    handleStreamNotFound(e);
                });
        mStopOnPauseSubscription.add(subscription);
    }

    public void updatePublishEvent(long eventId) {
        // The waiting alert stays visible until either callback dismisses it.
        view.showAlertWating("Publish event...");
        subscription = ServerTask.getInstance().getServices().updateStatusEvent(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.dismissAllAlert();
                    view.publishEventSuccuess();
                }, e -> {
                    view.dismissAllAlert();
                    view.publishEventFailed();
                });
        mStopOnPauseSubscription.add(subscription);
    }

    public void handleEventResponse(Event event) {
        view.fillEventData(event);
    }

    public void onLoadEventFailed() {
        view.showLoadEventFailedMessage();
    }

    /**
     * Only the most recent request is cancelled, so earlier ones stored in
     * mStopOnPauseSubscription keep running until onDestroy. Delayed polls on handler are not
     * removed here.
     */
    public void onStop() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        view.dismissAllAlert();
    }

    public void onDestroy() {
        // Cancels every tracked request and drops all pending state polls. Messages on
        // handlerWaitingSeconds are left alone.
        mStopOnPauseSubscription.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public void loadEventGallery(long eventId) {
        subscription = ServerTask.getInstance().getServices().getEventGallery(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Gallery results reach the view only through these callbacks; no presenter
                    // state is changed.
                    view.dismissAllAlert();
                    view.getEventGallerySuccess(response.galleries);
                }, e -> {
                    view.dismissAllAlert();
                    view.getEventGalleryFailed(e);
                });
        mStopOnPauseSubscription.add(subscription);
    }

    public void processLikeUnlike(long eventId) {
        JsonObject params = new JsonObject();
        params.addProperty("event_id", eventId);
        subscription = ServerTask.getInstance().getServices().likeUnLikeEvent(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // An empty or null status ends the callback without telling the view anything.
                    if (TextUtils.isEmpty(response.status)) {
                        return;
                    }
                    // "favored" reports a like. Every other non-empty status is reported as an
                    // unlike.
                    if (response.status.equals("favored")) {
                        view.onLikeOrUnLikeEventSuccess(true);
                    } else {
                        view.onLikeOrUnLikeEventSuccess(false);
                    }
                }, e -> {
                    view.onLikeEventfailed(e);
                });
        mStopOnPauseSubscription.add(subscription);
    }

    public void deleteEvent(long eventId) {
        subscription = ServerTask.getInstance().getServices().deleteEvent(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Success and failure both go straight to the view. The cached event and the
                    // stream fields are left as they were.
                    view.onDeleteEventSuccess();
                }, e -> {
                    view.onDeleteEventFailed(e);
                });
        mStopOnPauseSubscription.add(subscription);
    }

    public void bookTicket() {
    }

    // A 404 means the Wowza stream is gone, so a new one is created
    private void handleStreamNotFound(Throwable e){
        // Alerts are dismissed even when the caller has already done so, which keeps this method
        // usable from any error callback.
        view.dismissAllAlert();
        if (!(e instanceof HttpException)) {
            view.showAlertMessage("Server is error. Please try later!");
            return;
        }
        HttpException error = (HttpException) e;
        // Only the status code is checked, since the reason text may be empty. Non-HTTP errors
        // show the generic error message.
        if (error.code() == 404) {
            // A 404 from the start, state or detail requests restarts the whole chain from
            // creation, so repeated 404s keep creating new streams.
            createNewStream();
        } else {
            view.showAlertMessage("Server is error. Please try later!");
        }
    }

    public void cancelAllRequest() {
        // This has no null check, so it must be called only while a request is pending. A second
        // call in a row throws. A stream state poll waiting on the handler is dropped too.
        subscription.unsubscribe();
        subscription = null;
        handler.removeCallbacksAndMessages(null);
    }
}
