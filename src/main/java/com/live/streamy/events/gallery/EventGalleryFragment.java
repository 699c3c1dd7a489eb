/*
 * Hosts an event's gallery grid and connects EventGalleryAdapter with EventGalleryPresenter.
 * onViewCreated reads the event id and editable flag from the arguments that newInstance sets,
 * creates the presenter, asks it for the galleries and then builds the adapter. When editable, an
 * empty Gallery is kept at index 0 of the list so that it fills the upload cell's position. Adding
 * media passes through a storage permission check, the system picker and onActivityResult, which
 * hands the Uri to the presenter. Presenter results come back through the EventGalleryView
 * callbacks, which update the adapter and show snackbars.
 */
package com.live.streamy.events.gallery;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.events.galleryviewer.GalleryViewerActivity;
import com.live.streamy.models.Gallery;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.utility.DialogUtil;
import com.live.streamy.utility.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class EventGalleryFragment extends BaseFragment implements EventGalleryView, EventGalleryAdapter.OnGalleryItemClick{
    public static final String TAG = "EventGalleryFragment";
    public static final String EVENT_ID = "event id";
    public static final String EDITABLE = "editable";
    public static final int REQUEST_GALLERY = 99;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    protected EventGalleryPresenter mPresenter;
    protected EventGalleryAdapter mAdapter;
    protected PermissionChecker mPermissionChecker = new PermissionChecker();
    public static final int PERMISSIONS_REQUEST_ACCESS_STORAGE_GALLERY = 101;
    public long eventId;
    public boolean editable;

    public EventGalleryFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_gallery, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be created through
        // newInstance; EDITABLE defaults to false when it is absent.
        eventId = bundle.getLong(EVENT_ID);
        editable=bundle.getBoolean(EDITABLE,false);

        mPresenter = new EventGalleryPresenter(this, getActivity(), eventId);
        mPresenter.setEditable(editable);
        // The adapter is built only afterwards, in setupRecyclerView, so setGalleryItems can work
        // only if the reply arrives after onViewCreated returns.
        mPresenter.getEventGalleries();

        setupRecyclerView();

    }

    protected void setupRecyclerView() {
        // Recycler view
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        List<Gallery> galleries = new ArrayList<>();
        // The empty Gallery keeps list indexes equal to adapter positions, where position 0 is the
        // upload cell.
        if (mPresenter.isEditable()) {
            galleries.add(0,new Gallery());
        }
        mAdapter = new EventGalleryAdapter(getActivity(), galleries,this);
        // canAdd must match isEditable, because the adapter draws position 0 as the upload cell
        // only while canAdd is true; otherwise the empty Gallery would show as a normal item.
        mAdapter.getPresenter().setCanAdd(mPresenter.isEditable());
        mRecyclerView.setAdapter(mAdapter);
    }


    public static EventGalleryFragment newInstance(long eventId) {
        return newInstance(eventId, false);
    }

    public static EventGalleryFragment newInstance(long eventId, boolean editable) {
        EventGalleryFragment fragment = new EventGalleryFragment();
        Bundle args = new Bundle();
        args.putLong(EVENT_ID, eventId);
        args.putBoolean(EDITABLE, editable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setGalleryItems(int eventId, List<Gallery> galleries){
        if (galleries != null){
            if (mPresenter.isEditable()){
                // Adds the leading empty Gallery to the incoming list itself, so that list is
                // changed; setData then copies its entries into the adapter's list.
                galleries.add(0, new Gallery());
            }
            mAdapter.setData(galleries);
        }
    }

    @Override
    public void addGalleryItem(Gallery gallery) {
        mAdapter.addGallery(gallery);

    }

    @Override
    public void showLoadingProgress() {
        DialogUtil.showProgressDialog(getActivity(), "Gallery loading...");

    }

    @Override
    public void hideLoadingProgress() {
        DialogUtil.dismissAllDialog();

    }
    @Override
    public void onAccountActionFailed(Throwable throwable) {

    }

    @Override
    public void onValidatePasscodeClientSuccess(String details) {

    }

    @Override
    public void onAuthenticateFailed() {

    }

    /**
     * Opens the picker at once when storage access is granted; otherwise it asks, and
     * onRequestPermissionsResult opens the picker after a grant.
     */
    @Override
    public void onAddMediaClick() {
        if (checkAccessExternalStoragePermissionGranted()) {
            openGalleryFromDevice(REQUEST_GALLERY);
        } else {
            requestAccessExternalStoragePermission(PERMISSIONS_REQUEST_ACCESS_STORAGE_GALLERY);
        }
    }

    private void openGalleryFromDevice(int request_gallery) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/* video/*");
        // The picker is started from the activity, so its result goes to the activity's
        // onActivityResult, and this fragment sees it only if the activity passes it on.
        getActivity().startActivityForResult(intent, request_gallery);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    protected boolean checkAccessExternalStoragePermissionGranted() {
        return mPermissionChecker.checkHavePermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected void requestAccessExternalStoragePermission(int requestCode) {
        mPermissionChecker.requestAccessExternalStoragePermission(getActivity(),
                requestCode,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                final Uri imageUri = data.getData();
                if (imageUri == null)
                    return;
                if (imageUri.toString().contains("image")){
                    // Posting to the RecyclerView's queue makes the upload start on the UI thread
                    // after this callback has returned.
                    mRecyclerView.post(() -> mPresenter.uploadGalleryData(imageUri,"image"));
                }else if (imageUri.toString().contains("video")){
                    mRecyclerView.post(() -> mPresenter.uploadGalleryData(imageUri,"video"));
                }else{
                    showUnsupportedImageFormatError();
                }
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showUnsupportedImageFormatError() {
        Snackbar.make(mRecyclerView, R.string.Unsupported_image_format, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showFailToUploadPhotoError(Throwable throwable) {
        // BaseFragment's onError gets the throwable first; when it returns true, the snackbar is
        // skipped.
        if (super.onError(throwable)) return;
        Snackbar.make(mRecyclerView, R.string.Failed_to_upload_photo, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showUploadPhotoSuccessfulMessage() {
        Snackbar.make(mRecyclerView, R.string.Upload_photo_successfully, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showFailToGetGallery(Throwable throwable){
        if (super.onError(throwable)) return;
        Snackbar.make(mRecyclerView, R.string.Failed_to_get_gallery, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onRemoveEventGallerySuccess(int position) {
        // position is the one captured when the cell was bound, which counts the upload cell at
        // index 0 when editable.
        mAdapter.removeGallery(position);
        Snackbar.make(mRecyclerView, R.string.delete_gallery_success, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onRemoveEventGalleryFail(Throwable throwable) {
        if (super.onError(throwable)) return;
        Snackbar.make(mRecyclerView, R.string.Failed_to_delete_gallery, Snackbar.LENGTH_LONG).show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults[0] belongs to READ_EXTERNAL_STORAGE, the first permission requested, so the
        // picker opens once read access is granted; a denial or an empty result does nothing.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == PERMISSIONS_REQUEST_ACCESS_STORAGE_GALLERY){
                    openGalleryFromDevice(REQUEST_GALLERY);
                }
            }
        }
    }

    @Override
    public void onGalleryClick(Gallery gallery, int position) {
        // When editable, the upload cell's entry is cut off with subList(1, size) and the index is
        // shifted by one. For example, with the upload cell plus 4 items, tapping position 3 opens
        // the viewer on 4 items at index 2. Read-only grids pass the whole list and the position
        // unchanged.
        int size = mAdapter.getItemCount();
        if (mPresenter.isEditable()){
            getActivity().startActivity(GalleryViewerActivity.newIntent(getActivity(), new ArrayList<>(mAdapter.getGalleries().subList(1, size)),position-1));
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }else {
            getActivity().startActivity(GalleryViewerActivity.newIntent(getActivity(), new ArrayList<>(mAdapter.getGalleries().subList(0, size)),position));
        }
    }

    @Override
    public void removeGallery(int galleryId, int position) {
        // The row is not removed here but later, in onRemoveEventGallerySuccess, using the same
        // position.
        mPresenter.deleteGalleryEvent(eventId, galleryId, position);
    }

    @Override
    public void setCanAdd(boolean canAdd) {
        // Changes the adapter's flag only when it differs from the current value.
        if (mAdapter.canAdd() != canAdd)
            mAdapter.setCanAdd(canAdd);
    }

}
