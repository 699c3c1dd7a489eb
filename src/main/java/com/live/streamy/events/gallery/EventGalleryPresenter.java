/*
 * Drives an event's gallery screen: it fetches pages of gallery items, uploads an image or video
 * read from a content Uri, and deletes items, then reports progress and outcomes to an
 * EventGalleryView. Each network call runs on the io scheduler and delivers its result on the main
 * thread. Every call is added to one composite subscription, which clearOnPauseSubscription
 * cancels in a single step. Paging state comes from each fetch response and is read by
 * loadNextPage and hasMore. Upload progress is posted as bus events, while fetch and delete drive
 * the view's loader directly.
 */
package com.live.streamy.events.gallery;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.live.streamy.database.DatabaseManager;
import com.live.streamy.eventbus.HideLoadingProgress;
import com.live.streamy.eventbus.RxBus;
import com.live.streamy.eventbus.ShowLoadingProgress;
import com.live.streamy.models.Gallery;
import com.live.streamy.models.GalleryListResponse;
import com.live.streamy.models.GalleryRequestBody;
import com.live.streamy.models.GalleryRequestObject;
import com.live.streamy.network.ServerApi;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.ImageUtil;

import java.io.FileNotFoundException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EventGalleryPresenter {
    public static final String TAG = "EventGalleryPresenter";

    EventGalleryView mView;
    Context mContext;
    boolean mEditable;
    ServerApi mServerApi;
    DatabaseManager mDatabaseManager;
    RxBus mRxBus;

    /**
     * Holds every fetch, upload and delete subscription; clear() unsubscribes them all but leaves
     * the container usable for later calls, unlike unsubscribe().
     */
    CompositeSubscription mStopOnPauseSubscription = new CompositeSubscription();
    /**
     * The latest gallery fetch, kept on its own so getEventGalleries can tell whether a fetch is
     * still running.
     */
    Subscription mGetEventGallerySubscription;

    /**
     * Stays 0 until a first request or response sets it; page numbers otherwise start at 1.
     */
    protected int mCurrentPage = 0;
    protected int mTotalPage = 0;
    long mEventId;

    public EventGalleryPresenter(EventGalleryView view, Context context, long eventId) {
        mView = view;
        mContext = context;
        mEventId = eventId;
        mServerApi = ServerTask.getInstance().getServices();
        mDatabaseManager = DatabaseManager.getInstance();
        mRxBus = RxBus.getInstance();
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
    }

    public boolean isEditable() {
        return mEditable;
    }

    /**
     * Restarts paging at page 1; mCurrentPage is set before the request, so it changes even if the
     * fetch is skipped or fails.
     */
    public void getEventGalleries() {
        mCurrentPage = 1;
        getEventGalleries(mCurrentPage);
    }


    /**
     * Asks for the page after the last one the server reported; after a response with currentPages
     * 2, this requests page 3. It does not check hasMore itself.
     */
    public void loadNextPage() {
        getEventGalleries(mCurrentPage + 1);
    }

    public void getEventGalleries(int page) {
        //Avoid call multiple service get gallery
        //When getting event gallery finished, mGetEventGallerySubscription will be unsubscribed
        //so it is not null, also isUnsubscribed
        if (mGetEventGallerySubscription != null) {
            synchronized (mGetEventGallerySubscription) {
                if (!mGetEventGallerySubscription.isUnsubscribed()) {
                    return;
                }
            }
        }
        mView.showLoadingProgress();
        // Replaced only once the previous fetch has finished or been cancelled, including by
        // clearOnPauseSubscription, so a cleared fetch lets the next call through.
        mGetEventGallerySubscription = mServerApi.getEventGallery(mEventId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(galleryListResponse -> {
                            // The loader is hidden on both the success and the error path, so it
                            // does not stay visible after either outcome.
                            mView.hideLoadingProgress();
                            handleEventGalleryResponse(galleryListResponse);
                        },
                        throwable -> {
                            mView.hideLoadingProgress();
                            handleEventGalleryErrorResponse(throwable);
                        });
        mStopOnPauseSubscription.add(mGetEventGallerySubscription);
    }

    public void handleEventGalleryResponse(GalleryListResponse response) {
        if (response != null) {
            // The server's page numbers overwrite local state, so paging follows the response
            // rather than the page requested; a null response leaves items and paging unchanged.
            mCurrentPage = response.currentPages;
            mTotalPage = response.totalPages;
            List<Gallery> galleries = response.galleries;
            mView.setGalleryItems(mCurrentPage, galleries);
        }
    }

    public void handleEventGalleryErrorResponse(Throwable error) {
        Log.e(TAG, "handleEventGalleryErrorResponse ", error);
        mView.showFailToGetGallery(error);
    }

    /**
     * The resolved type is compared case-insensitively with jpeg, jpg and png; a null type or any
     * other value, such as gif, returns false.
     */
    public boolean validateImage(Uri uri) {
        String mimeType = ImageUtil.getMimeType(mContext, uri);
        //valid mime type
        String[] validMineType = {"jpeg", "jpg", "png"};
        boolean validImage = false;
        for (String eachMimeType : validMineType) {
            if (eachMimeType.equalsIgnoreCase(mimeType)) {
                validImage = true;
                break;
            }
        }
        return validImage;
    }

    /**
     * Only the exact type "image" is sent as an image/jpeg part; any other value is sent as
     * video/mp4. The type string is also sent as its own plain-text part.
     */
    public void uploadGalleryData(Uri uri, String type) {
        mRxBus.post(new ShowLoadingProgress());
        GalleryRequestBody body = new GalleryRequestBody();
        body.gallery = new GalleryRequestObject();

        try {
            String fileName = ImageUtil.getFileNameFromURI(mContext, uri);
            // When no name can be read from the Uri, the current time in milliseconds names the
            // file, giving "<millis>.jpg" or "<millis>.mp4".
            if (TextUtils.isEmpty(fileName)) {
                if(type.equals("image"))
                    fileName = String.valueOf(DateTime.now().getMillis()) + ".jpg";
                else
                    fileName = String.valueOf(DateTime.now().getMillis()) + ".mp4";
            }
            Log.d("GalleryData", fileName);
            MultipartBody.Part galleryData;
            if(type.equals("image")) {
                // The whole file is read into memory as a byte array before the request is built;
                // a missing file throws FileNotFoundException, which is handled below.
                galleryData = MultipartBody.Part.createFormData("gallery_data", fileName,
                        RequestBody.create(MediaType.parse("image/jpeg"), ImageUtil.getByteArrayFromUri(mContext, uri)));
            } else {
                galleryData = MultipartBody.Part.createFormData("gallery_data", fileName,
                        RequestBody.create(MediaType.parse("video/mp4"), ImageUtil.getByteArrayFromUri(mContext, uri)));
            }
            RequestBody photoType =  RequestBody.create(MediaType.parse("text/plain"), type);
            // Error results, non-200 codes and empty bodies all reach the success callback as
            // null, which handleUploadEventGalleryResponse reports as a failed upload.
            Subscription subscription =
                    mServerApi.uploadEventGalleries(mEventId, galleryData,photoType)
                    .subscribeOn(Schedulers.io())
                    .map(result -> (result != null && !result.isError()) ?
                            result.response() : null)
                    .map(response -> ((null != response && response.code() == 200) ? response.body() : null ))
                    .map(result -> (result != null) ? result.gallery : null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                                mRxBus.post(new HideLoadingProgress());
                                handleUploadEventGalleryResponse(response);
                            },
                            error -> {
                                mRxBus.post(new HideLoadingProgress());
                                handleUploadEventPhotoError(error);
                            });
            mStopOnPauseSubscription.add(subscription);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            mRxBus.post(new HideLoadingProgress());
            handleUploadEventPhotoError(ex);
        }

    }

    /**
     * eventPositionInList is passed through unchanged so the view can remove that row on success;
     * the eventId argument is used here, not mEventId.
     */
    public void deleteGalleryEvent(long eventId, int galleryId, int eventPositionInList) {
        mView.showLoadingProgress();
        Subscription subscription = mServerApi.deleteGalleryEvent(eventId, galleryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            mView.hideLoadingProgress();
                            mView.onRemoveEventGallerySuccess(eventPositionInList);
                        },
                        error -> {
                            mView.hideLoadingProgress();
                            mView.onRemoveEventGalleryFail(error);
                        });
        mStopOnPauseSubscription.add(subscription);
    }

    /**
     * A null gallery, produced by any failed step in the upload chain, becomes an "Upload failed"
     * error so the user always sees an outcome.
     */
    public void handleUploadEventGalleryResponse(Gallery gallery) {
        if (gallery != null) {
            mView.showUploadPhotoSuccessfulMessage();
            mView.addGalleryItem(gallery);
        } else {
            handleUploadEventPhotoError(new Exception("Upload failed"));
        }
    }

    public void handleUploadEventPhotoError(Throwable error) {
        Log.e(TAG, "handleUploadEventPhotoError", error);
        mView.showFailToUploadPhotoError(error);
    }

    /**
     * Unsubscribes every pending request; their callbacks, including the ones that hide the
     * progress, will not run afterwards.
     */
    public void clearOnPauseSubscription() {
        mStopOnPauseSubscription.clear();
    }

    /**
     * A total of 0 means no response has arrived, so nothing more is loaded; page 2 of 3 returns
     * true, and page 3 of 3 returns false.
     */
    public boolean hasMore() {
        return mTotalPage != 0 && mCurrentPage < mTotalPage;
    }
}
