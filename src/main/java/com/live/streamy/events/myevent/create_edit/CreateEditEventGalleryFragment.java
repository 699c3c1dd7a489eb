/*
 * Lets the user change an event's logo picture and embeds an editable gallery for the same event.
 * The host calls updateEventGallery first, which stores the Event, shows its logo through Glide
 * and adds an EventGalleryFragment for that event id. A tap on the logo checks storage permissions
 * and starts the system image picker from the activity. onActivityResult then either uploads a
 * picked logo as a multipart part and reloads the logo from the server's reply, or hands gallery
 * picks to the nested fragment. The running upload is kept so that onDestroyView can cancel it.
 */
package com.live.streamy.events.myevent.create_edit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.StringSignature;
import com.live.streamy.R;
import com.live.streamy.events.gallery.EventGalleryFragment;
import com.live.streamy.events.galleryviewer.GalleryViewerActivity;
import com.live.streamy.models.Event;
import com.live.streamy.models.GalleryRequestBody;
import com.live.streamy.models.GalleryRequestObject;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.adapter.GalleryAdapter;
import com.live.streamy.utility.DialogUtil;
import com.live.streamy.utility.ImageUtil;
import com.live.streamy.utility.PermissionChecker;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class CreateEditEventGalleryFragment extends Fragment implements GalleryAdapter.EventListener{

    public static final String EVENT_ID = "event_id";

    @BindView(R.id.fragment_create_edit_event_page_gallery_logo_venue)
    ImageView logoVenue;
    /**
     * Set only by updateEventGallery. onActivityResult reads its id, so it must be set before a
     * logo pick returns.
     */
    private Event currentEvent;
    private GalleryAdapter galleryAdapter;

    private View rootView;
    private PermissionChecker mPermissionChecker;
    /**
     * The two picker request codes let onActivityResult tell a logo pick (98) from a gallery pick
     * (99).
     */
    private static final int REQUEST_PHOTO_EVENT = 98;
    private static final int REQUEST_GALLERY_EVENT = 99;

    private static final int PERMISSIONS_REQUEST_ACCESS_FROM_PHOTO = 102;
    private EventGalleryFragment eventGalleryFragment;
    /**
     * Holds only the most recent upload, so starting another upload replaces the reference without
     * cancelling the earlier one.
     */
    private Subscription uploadSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_create_edit_event_page_gallery, container, false);
        ButterKnife.bind(this, rootView);
        // The permission checks behind the logo click use this checker, so they work only after
        // the view has been created.
        mPermissionChecker = new PermissionChecker();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Only a still-running upload is cancelled here. Unsubscribing stops both callbacks, so
        // the dialog they would have dismissed is dismissed directly.
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
            DialogUtil.dismissAllDialog();
        }
        super.onDestroyView();
    }

    public void updateEventGallery(Event model) {
        this.currentEvent = model;
        loadEventLogo(model.photo);
        // A fresh nested fragment is added on every call, through the activity's fragment manager
        // rather than a child manager, so calling twice puts two galleries in the container.
        eventGalleryFragment = new EventGalleryFragment();
        Bundle bundle = new Bundle();
        // The keys "event id" and "editable" are the ones the nested gallery has to read back.
        bundle.putLong("event id", currentEvent.id);
        bundle.putBoolean("editable", true);
        eventGalleryFragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fragment_create_edit_event_page_gallery_gallery_container, eventGalleryFragment).commit();
    }

    @OnClick(R.id.fragment_create_edit_event_page_gallery_logo_venue)
    public void actionBtnLogoVenueClick() {
        // Both read and write storage permissions must be granted. Otherwise only the permission
        // request is made, and no picker opens in this call.
        if (checkAccessExternalStoragePermissionGranted()){
            openGalleryFromDevice(REQUEST_PHOTO_EVENT);
        }else {
            requestAccessExternalStoragePermission(PERMISSIONS_REQUEST_ACCESS_FROM_PHOTO);
        }
    }

    protected boolean checkAccessExternalStoragePermissionGranted() {
        return mPermissionChecker.checkHavePermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected void requestAccessExternalStoragePermission(int requestCode) {
        mPermissionChecker.requestAccessExternalStoragePermission(getActivity(),
                requestCode, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void openGalleryFromDevice(int requestCode) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The picker is started from the activity, so the result goes to the activity's
        // onActivityResult. This fragment's override runs only if the activity passes the result
        // on.
        getActivity().startActivityForResult(photoPickerIntent, requestCode);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled picks are dropped. The intent is read only on RESULT_OK, when it carries the
        // picked image's URI.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO_EVENT:
                    Uri mImageCaptureUri = intent.getData();
                    uploadGalleryPhoto(currentEvent.id, mImageCaptureUri);
                    break;
                case REQUEST_GALLERY_EVENT:
                    // Gallery picks are forwarded unchanged, so the nested fragment handles adding
                    // them.
                    eventGalleryFragment.onActivityResult(requestCode, resultCode, intent);
                    break;

            }
        }
    }

    // Changes once a minute so Glide reloads the logo instead of using a stale cached copy.
    Key getAvatarSignature() {
        // Integer division of the milliseconds by 60000 gives whole minutes. For example, 120000
        // ms and 179999 ms both give "2", while 180000 ms gives "3".
        return new StringSignature(String.valueOf(System.currentTimeMillis() / (1000 * 60)));
    }

    @Override
    public void openGallery(int maxSelections) {
        openGalleryFromDevice(REQUEST_GALLERY_EVENT);
    }

    @Override
    public void removePhotoAt(int position) {
        //Nothing
    }

    @Override
    public void clickPreviewGallery(int position) {
        // The adapter's items are copied into a new list and passed, together with the tapped
        // position, to the viewer.
        getActivity().startActivity(GalleryViewerActivity.newIntent(getActivity(), new ArrayList<>(galleryAdapter.getAllData()),position));
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public void uploadGalleryPhoto(long eventId, Uri uri) {
        // The dialog goes up before any file work. The success, error and FileNotFoundException
        // paths each dismiss it.
        DialogUtil.showProgressDialog(getActivity(), "Upload event photo");
        GalleryRequestBody galleryRequestBody = new GalleryRequestBody();
        galleryRequestBody.gallery = new GalleryRequestObject();
        try {
            String fileName = ImageUtil.getFileNameFromURI(getActivity(), uri);
            // When the URI yields no file name, the current time in milliseconds plus ".jpg" is
            // used, giving for example "12345.jpg".
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(DateTime.now().getMillis()) + ".jpg";
            }
            Log.d("GalleryData", fileName);

            // The whole image is read into memory and sent as form field "photo_data". Its type is
            // fixed to image/jpeg, whatever the file's real format.
            final MultipartBody.Part imageItem = MultipartBody.Part.createFormData(
                    "photo_data", fileName,
                    RequestBody.create(MediaType.parse("image/jpeg"), ImageUtil.getByteArrayFromUri(getActivity(), uri)));

            // The request runs on the IO scheduler and its callbacks on the main thread, where
            // they update the dialog, the ImageView and the toast.
            uploadSubscription = ServerTask.getInstance().getServices().uploadEventPhoto(eventId, imageItem)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> {
                        DialogUtil.dismissAllDialog();
                        // The reply is the updated event, so the new logo is loaded from its photo
                        // URL.
                        loadEventLogo(event.photo);
                    }, throwable -> {
                        DialogUtil.dismissAllDialog();
                        Log.e("GalleryData", "Upload event photo failed", throwable);
                        // The toast needs a context, and the fragment may already be detached when
                        // the error arrives.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Upload event photo failed", Toast.LENGTH_SHORT).show();
                        }
                    });

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            DialogUtil.dismissAllDialog();
        }

    }

    public Event getCurrentEvent() {
        return currentEvent;
    }

    private void loadEventLogo(String photoUrl) {
        // Glide.with(this) ties the load to this fragment's lifecycle. The minute-based signature
        // means a cached copy is reused only within the same minute.
        Glide.with(this)
                .load(photoUrl)
                .signature(getAvatarSignature())
                .centerCrop()
                .into(logoVenue);
    }

}
