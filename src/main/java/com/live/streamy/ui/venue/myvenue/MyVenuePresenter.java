/*
 * Presenter for the venue-editing screen that fetches, uploads and deletes venue data and passes
 * each result to a MyVenueView. Most requests are Rx observables from ServerTask that run on a
 * background scheduler and report on the Android main thread; each subscription goes into one
 * CompositeSubscription, so unSubscribe cancels all of them at once. loadCategories instead uses a
 * Retrofit callback that is not tracked there. Adding a video takes two steps: validateVideoUpload
 * checks the file's size through MediaStore and gives the view a Gallery, and uploadGalleryVideo
 * later sends that Gallery's uri through uploadGallery.
 */
package com.live.streamy.ui.venue.myvenue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.live.streamy.MainApplication;
import com.live.streamy.R;
import com.live.streamy.models.Gallery;
import com.live.streamy.models.Organizer;
import com.live.streamy.models.OrganizerUpdateRequest;
import com.live.streamy.models.VenueTypesResponse;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.DateTimeUtil;
import com.live.streamy.utility.ImageUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyVenuePresenter {

    private static final String TAG = "MyVenuePresenter";
    /**
     * Every callback calls this view, and it is set only once, in the constructor.
     */
    private MyVenueView mView;
    /**
     * Holds every Rx request made here, so one unsubscribe call stops all their callbacks.
     */
    private CompositeSubscription mCompositeSubscription;
    private static final long TIME_VIDEO_LIMIT = 20;
    /**
     * Limit in whole megabytes, compared against the size that validateVideoUpload has already
     * divided down.
     */
    private static final long SIZE_VIDEO_LIMIT = 50L;

    public MyVenuePresenter(MyVenueView view){
        this.mCompositeSubscription = new CompositeSubscription();
        this.mView = view;
    }


    public void loadMyVenue(){
        mView.showLoading(MainApplication.getAppContext().getString(R.string.loading));

        // Loading starts before subscribing, and both the success and the error branch hide it
        // again.
        Subscription subscription = ServerTask.getInstance().getServices()
                .getMyVenue()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    mView.hideLoading();
                    mView.showMyVenue(body);
                }, error -> {
                    mView.hideLoading();
                    mView.showMessageLoadMyVenueError();
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Reads one row from the content provider and either rejects the video or hands the view a
     * Gallery with its formatted duration. A null or empty cursor calls neither view method, so
     * the view hears nothing back.
     */
    public void validateVideoUpload(ContentResolver contentResolver, Uri uri){
        final String[] MEDIA_LIST = new String[]{
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE};

        Cursor c = contentResolver.query(
                uri,
                MEDIA_LIST,
                null,
                null,
                null);
        try {
            if(c != null && c.moveToFirst()){
                long duration = c.getLong(c.getColumnIndexOrThrow(MEDIA_LIST[0]));
                // size in megabytes
                long length = c.getLong(c.getColumnIndexOrThrow(MEDIA_LIST[1])) / 1048576L;

                // Integer division truncates, so 53,477,375 bytes becomes 50 and passes, while
                // 53,477,376 bytes becomes 51 and is rejected.
                if (length > SIZE_VIDEO_LIMIT){
                   mView.videoInvalid();
                } else {
                    Gallery gallery = new Gallery();
                    gallery.setUri(uri);
                    gallery.setType(Gallery.Type.Video.value);
                    gallery.setDuration(DateTimeUtil.formatVideoDuration(MainApplication.getAppContext(), duration));
                    mView.addVideo(gallery);
                }
            }
        } finally {
            // Runs even when getColumnIndexOrThrow throws, so the cursor is always released.
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * A CompositeSubscription in RxJava 1 stays unsubscribed, and it unsubscribes anything added
     * to it later. After this call, further requests from this presenter deliver nothing.
     */
    public void unSubscribe(){
        if (mCompositeSubscription != null){
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * The image bytes are read before loading is shown, so a read failure throws to the caller
     * with no dialog opened. The server receives the bytes as the "logo_data" part under a name
     * made from the current milliseconds.
     */
    public void uploadVenuePhoto(Uri uri) throws IOException {

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"),
                ImageUtil.getByteArrayFromUri(MainApplication.getAppContext(), uri));
        MultipartBody.Part body = MultipartBody.Part.createFormData("logo_data", String.valueOf(DateTime.now().getMillis()) + ".jpg", requestFile);

        mView.showLoading(MainApplication.getAppContext().getString(R.string.uploading));
        Subscription subscription = ServerTask.getInstance().getServices()
                .uploadVenuePhoto(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mView.hideLoading();
                    // Hands back the local uri rather than anything from the response, so the view
                    // can show the picked image.
                    mView.uploadVenuePhotoSuccess(uri);
                    mView.hideLoading();
                }, error -> onError(error.getMessage()));

        mCompositeSubscription.add(subscription);
    }

    /**
     * Shared error path for the upload and delete calls. The text shown is the throwable's own
     * message.
     */
    private void onError(String error) {
        mView.hideLoading();
        mView.showErrorMessage(error);
    }

    /**
     * Sends an image or a video as the "gallery_data" part together with a plain-text "image" or
     * "video" type part. Loading is shown before the file name is resolved and the bytes are read.
     */
    public void uploadGallery(boolean isImage, Uri uri) throws FileNotFoundException{

        mView.showLoading(MainApplication.getAppContext().getString(R.string.uploading));

        String filename = ImageUtil.getFileNameFromURI(MainApplication.getAppContext(), uri);
        // Falls back to the current milliseconds plus an extension that matches isImage when the
        // provider gives no display name.
        if (TextUtils.isEmpty(filename)) {
            if (isImage) {
                filename = String.valueOf(DateTime.now().getMillis()) + ".jpg";
            } else {
                filename = String.valueOf(DateTime.now().getMillis()) + ".mp4";
            }
        }

        RequestBody requestFile = RequestBody.create(MediaType.parse(isImage? "image/jpeg" : "video/mp4"),
                ImageUtil.getByteArrayFromUri(MainApplication.getAppContext(), uri));
        MultipartBody.Part body = MultipartBody.Part.createFormData("gallery_data", filename, requestFile);
        RequestBody typename =
                RequestBody.create(MediaType.parse("text/plain"), isImage? "image" : "video");
        Subscription subscription = ServerTask.getInstance().getServices()
                .uploadGalleryPhoto(body, typename)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mView.hideLoading();
                    // Attaches the local uri to the Gallery the server returned before the view
                    // receives it.
                    response.gallery.setUri(uri);
                    mView.uploadGallerySuccess(response.gallery);
                }, error -> onError(error.getMessage()));

        mCompositeSubscription.add(subscription);
    }

    /**
     * Same request as uploadGallery for a camera bitmap, but there is no uri, so the returned
     * Gallery is passed on unchanged.
     */
    public void uploadPhotoFromBitmap(Bitmap bitmap) throws FileNotFoundException {

        mView.showLoading(MainApplication.getAppContext().getString(R.string.uploading));

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"),
                ImageUtil.getByteFromBitmap(bitmap));
        MultipartBody.Part body = MultipartBody.Part.createFormData("gallery_data", String.valueOf(DateTime.now().getMillis()) + ".jpg", requestFile);
        RequestBody typename =
                RequestBody.create(MediaType.parse("text/plain"), "image");
        Subscription subscription = ServerTask.getInstance().getServices()
                .uploadGalleryPhoto(body, typename)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mView.hideLoading();
                    mView.uploadGallerySuccess(response.gallery);
                }, error -> onError(error.getMessage()));
        mCompositeSubscription.add(subscription);
    }

    /**
     * Only the uri is sent; the duration stored by validateVideoUpload stays local.
     */
    void uploadGalleryVideo(Gallery gallery) throws IOException {
        uploadGallery(false, gallery.getUri());


    }

    /**
     * Deletes by server id. The position is passed back only so the view can remove the matching
     * row.
     */
    void deleteGallery(int position, Gallery gallery) {

        mView.showLoading(MainApplication.getAppContext().getString(R.string.loading));

        Subscription subscription = ServerTask.getInstance().getServices()
                .deleteGalleryPhoto(gallery.getId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mView.hideLoading();
                    mView.deleteGallerySuccess(position);
                } , error -> {
                    onError(error.getMessage());
                });
        mCompositeSubscription.add(subscription);

    }

    void loadPayments() {

    }

    /**
     * Uses the location service on the io scheduler and shows no loading indicator; failures are
     * logged and passed to the view as the throwable.
     */
    public void loadListCity(String countryId) {
        Map<String, String> map = new HashMap<>();
        map.put("country_id", countryId);

        Subscription subscription = ServerTask.getInstance().getLocationService().getListCity(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cityList -> {
                    this.mView.onGetListcitySuccess(cityList.cities);
                }, error -> {
                    Log.e("city", "cannot load list city");
                    this.mView.onGetListCityFailed(error);
                });
        mCompositeSubscription.add(subscription);
    }

    public void loadDistricts(int cityId) {

        Map<String, String> map = new HashMap<>();
        // The map carries string values, so the int id is converted first.
        map.put("city_id", String.valueOf(cityId));

        Subscription subscription = ServerTask.getInstance().getLocationService().getListDistrict(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(districtList -> {
                    mView.onGetListDistrictSuccess(districtList.districts);
                }, error -> {
                    Log.e("district", "get district error");
                    mView.onGetListDistrictFailed(error);
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * The Retrofit Call is enqueued rather than subscribed, so unSubscribe does not cancel it. On
     * Android, Retrofit runs these callbacks on the main thread.
     */
    public void loadCategories(){
        ServerTask.getInstance().getServices().getListVenueType().enqueue(new Callback<VenueTypesResponse>() {
            @Override
            public void onResponse(Call<VenueTypesResponse> call, Response<VenueTypesResponse> response) {
                // An unsuccessful response or an empty body calls onGetCategoriesFailed.
                if(response.isSuccessful() && response.body() != null){
                    mView.onGetCategoriesSuccess(response.body().getVenueTypes());
                } else {
                    // Wraps the HTTP status in an IOException, so both failure paths give the view
                    // a Throwable.
                    mView.onGetCategoriesFailed(new IOException("Venue types request failed: " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<VenueTypesResponse> call, Throwable t) {
                mView.onGetCategoriesFailed(t);
            }
        });

    }

    /**
     * Wraps the organizer in an OrganizerUpdateRequest, and the loading text here is a literal
     * rather than a string resource.
     */
    public void updateVenueData(Organizer organizer){
        mView.showLoading("Update organizer");

        OrganizerUpdateRequest request = new OrganizerUpdateRequest();
        request.organizer =organizer;

        Subscription subscription = ServerTask.getInstance().getServices().updateVenue(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mView.hideLoading();
                    mView.onUpdateVenueSuccess();
                }, error ->{
                    mView.hideLoading();
                    mView.onUpdateVenueFailed(error);

                });
        mCompositeSubscription.add(subscription);
    }
}
