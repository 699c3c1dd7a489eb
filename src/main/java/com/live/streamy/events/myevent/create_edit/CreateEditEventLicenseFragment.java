/*
 * Lets the user photograph a license with the camera, crop the shot and show the cropped bitmap in
 * the fragment's image view. When the view is created and camera permission is missing, it asks
 * for camera and storage permissions together. The upload button starts the camera with
 * CAMERA_REQUEST. onActivityResult then sends a successful capture into the cropping activity, and
 * puts the crop's result into the image view or shows its error message in a toast.
 */
package com.live.streamy.events.myevent.create_edit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.utility.ToastUtils;
import com.theartofdev.edmodo.cropper.CropImage;

public class CreateEditEventLicenseFragment extends Fragment {
    /**
     * Request code on the camera intent, so onActivityResult can tell the capture result apart
     * from the crop result.
     */
    private static final int CAMERA_REQUEST = 1888;
    private View rootView;

    @BindView(R.id.fragment_create_edit_event_license_photo)
    ImageView imLicense;

    @BindView(R.id.fragment_create_edit_event_license_btn_upload)
    Button btnUpload;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_edit_event_license, container, false);

        ButterKnife.bind(this, rootView);

        // Only camera permission is checked, so storage is requested only in the case where camera
        // permission is also missing.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // The permissions go out in one request with request code 0, and this class does not
            // read the outcome.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        }

        return rootView;
    }

    @OnClick(R.id.fragment_create_edit_event_license_btn_upload)
    public void actionBtnUpload() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The request code is CAMERA_REQUEST, which is the value the first branch of
        // onActivityResult checks.
        getActivity().startActivityForResult(cameraIntent, CAMERA_REQUEST);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // A canceled capture fails this test and also fails the crop request-code test below, so
        // it is ignored.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            // Passing this fragment to start makes the cropper return to this onActivityResult
            // with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity(data.getData())
                    .start(getContext(), this);

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Any result code other than OK or the cropper's error code, such as a cancel, leaves
            // the current image as it is.
            if (resultCode == Activity.RESULT_OK) {
                imLicense.setImageBitmap(result.getBitmap());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();

                // Shows the cropper's exception message with the library's icon, an orange-pink
                // background and white text.
                ToastUtils.showToast(getActivity(),
                        error.getMessage(), R.drawable.stun, R.drawable.bg_toast_custom_orange_pink,
                        R.color.white,
                        Toast.LENGTH_SHORT);
            }
        }

    }
}
