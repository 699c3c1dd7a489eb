/*
 * Lets the signed-in user view and edit their profile. onCreate asks the presenter for the
 * profile, onLoadProfileSuccess fills the form and keeps the User in mUser, and onSaveClick copies
 * the form back into that same object and hands it to the presenter. After a successful update, a
 * picked avatar URI is uploaded next if there is one, and the screen closes with RESULT_OK only
 * once the last step succeeds. Picking an avatar goes through a storage permission check, the
 * gallery intent and onActivityResult, which stores mAvatarUri and shows a preview. A successful
 * logout clears the stored user data and posts ProfileInfoLogoutEventBus on the default EventBus.
 */
package com.live.streamy.ui.my_profile.detail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.signature.StringSignature;
import com.live.streamy.R;
import com.live.streamy.models.Gender;
import com.live.streamy.models.User;
import com.live.streamy.ui.BottomSheetActivity;
import com.live.streamy.ui.change_password.ChangePasswordFragment;
import com.live.streamy.utility.DialogUtil;
import com.live.streamy.utility.PermissionChecker;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProfileInfoActivity extends BottomSheetActivity implements MyProfileConstract.View {

    /**
     * Empty event posted after a successful logout; subscribers react to its type alone.
     */
    public class ProfileInfoLogoutEventBus {

    }

    GlideDrawableImageViewTarget mImageViewTarget;
    PermissionChecker mPermissionChecker;
    /**
     * Set only when a picked image passes the check in onActivityResult; a non-null value makes
     * onUpdateProfileSuccess upload it before the screen closes.
     */
    private Uri mAvatarUri = null;

    @BindView(R.id.set_first_name)
    EditText mSetFirstName;
    @BindView(R.id.set_last_name)
    EditText mSetLastName;
    @BindView(R.id.set_emaiL_address)
    EditText mSetEmailAddress;
    @BindView(R.id.set_phone_number)
    EditText mSetPhoneNumber;
    @BindView(R.id.set_birthday)
    EditText mSetBirthDay;
    @BindView(R.id.set_gender)
    EditText mSetGender;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_change_password)
    TextView mTvChangePassword;
    @BindView(R.id.loadingBar)
    View loadingView;

    @BindView(R.id.activity_my_profile_ed_about)
    EditText edAbout;

    /**
     * Gallery request code, passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int REQUEST_PHOTO = 98;
    /**
     * Permission request code, matched in onRequestPermissionsResult to reopen the gallery.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FROM_PHOTO = 102;
    private Unbinder mUnbinder;
    private MyProfileConstract.Presenter mPresenter;
    /**
     * Null until the profile loads; while it is null, saving does nothing.
     */
    private User mUser;
    private ListPopupWindow popupGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        // Views must be bound before anything below touches them: initDropDownGender anchors on
        // mSetGender, and the check below sets the visibility of mTvChangePassword.
        mUnbinder = ButterKnife.bind(this);
        mPermissionChecker = new PermissionChecker();
        mPresenter = new MyProfilePresenter(this);
        // The answer arrives through onLoadProfileSuccess or onLoadProfileFailed.
        mPresenter.getProfile();
        setBottomSheetView(new ChangePasswordFragment());
        initDropDownGender();

        // Accounts signed in through Gmail or Facebook have the change-password link hidden.
        if (UserUtils.isSignGmail(getApplicationContext()) || UserUtils.isSignFacebook(getApplicationContext())) {
            mTvChangePassword.setVisibility(View.GONE);
        } else {
            mTvChangePassword.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves both the preview and mAvatarUri unchanged.
        if (resultCode == RESULT_OK) {

            Uri uri = null;
            if (requestCode == REQUEST_PHOTO) {
                uri = data.getData();
            }

            if (uri != null && uri.toString().contains("image")) {
                mAvatarUri = uri;
                Glide.with(this)
                        .load(uri)
                        .signature(getAvatarSignature())
                        .into(mIvAvatar);
            } else {
                showUnsupportedImageFormatError();
            }
        }
    }

    @OnClick(R.id.tv_change_password)
    public void openChangePassword() {
        showBottomSheetView();
    }

    @OnClick(R.id.iv_avatar)
    public void onCameraClick() {
        // With permission already granted the gallery opens at once; otherwise the grant comes
        // back through onRequestPermissionsResult, which opens it then.
        if (checkAccessExternalStoragePermissionGranted()) {
            openGalleryFromDevice(REQUEST_PHOTO);
        } else {
            requestAccessExternalStoragePermission(PERMISSIONS_REQUEST_ACCESS_FROM_PHOTO);
        }
    }

    @OnClick(R.id.set_birthday)
    public void actionEdBirthday() {
        showDatePicker();
    }

    @OnClick(R.id.set_gender)
    public void actionGender() {
        popupGender.show();


    }

    /**
     * The value named resultCode is used as the request code, so onActivityResult receives it as
     * requestCode.
     */
    private void openGalleryFromDevice(int resultCode) {
        Intent pictureActionIntent = new Intent(
                Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pictureActionIntent.setType("image/*");
        startActivityForResult(pictureActionIntent, resultCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked; an empty array, or a denial, does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case PERMISSIONS_REQUEST_ACCESS_FROM_PHOTO: {
                    openGalleryFromDevice(REQUEST_PHOTO);
                }
            }
        }
    }

    protected boolean checkAccessExternalStoragePermissionGranted() {
        // Read and write storage permissions are checked as one pair.
        return mPermissionChecker.checkHavePermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected void requestAccessExternalStoragePermission(int resultCode) {
        mPermissionChecker.requestAccessExternalStoragePermission(this, resultCode
                , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void showUnsupportedImageFormatError() {
        Snackbar.make(mIvAvatar, R.string.Unsupported_image_format, Snackbar.LENGTH_LONG).show();
    }

    @OnClick(R.id.tv_cancel)
    void onCancelClick() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @OnClick(R.id.tv_save)
    void onSaveClick() {
        // The profile must have loaded first; the same User object is changed in place and then
        // sent.
        if (mUser != null) {
            mUser.setFirstName(mSetFirstName.getText().toString());
            mUser.setLastName(mSetLastName.getText().toString());
            // The birthday is stored as the field's text: "dd-MM-yyyy" after using the date
            // picker, or "dd MMM yyyy" as set on load.
            mUser.birthday = mSetBirthDay.getText().toString();
            // The email field's text is written into both address and street; on load, the field
            // is filled from street.
            mUser.address = mSetEmailAddress.getText().toString();
            mUser.street = mSetEmailAddress.getText().toString();
            mUser.gender = mSetGender.getText().toString();
            mUser.about = edAbout.getText().toString();
            mUser.phoneNumber = mSetPhoneNumber.getText().toString();

            mPresenter.updateProfile(mUser);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views and click listeners; a second unbind would throw
        // IllegalStateException.
        mUnbinder.unbind();
    }

    // Changes once a minute, so a cached avatar gets reloaded after that
    Key getAvatarSignature() {
        // At 125,000 ms the key is "2", and it stays "2" until 180,000 ms, when it becomes "3".
        return new StringSignature(String.valueOf(System.currentTimeMillis() / 60_000));
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadProfileSuccess(User user) {
        // Kept so that onSaveClick can change and resend this same object.
        mUser = user;
        mSetFirstName.setText(user.getFirstName());
        mSetLastName.setText(user.getLastName());
        mSetEmailAddress.setText(user.getEmail());

        if (!TextUtils.isEmpty(user.getProfilePicture())) {
            Glide.with(this)
                    .load(user.getProfilePicture())
                    .signature(getAvatarSignature())
                    .into(mIvAvatar);
        }

        // An unrecognised gender string gives null, which leaves the field empty; a known one
        // shows its localized name.
        Gender gender = Gender.fromStr(user.getGender());
        String name = null;
        if (gender != null) {
            name = getString(gender.strResID);
        }
        mSetGender.setText(name);
        edAbout.setText(user.about);
        // This overwrites the email text set above, so the field ends up showing street.
        mSetEmailAddress.setText(user.street);
        mSetPhoneNumber.setText(user.getPhoneNumber());
        String birthday = user.getBirthday();
        // A stored birthday such as "1990-04-05" is shown as "05 Apr 1990", with the month name in
        // the default locale; text that fails to parse leaves the field empty.
        DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dateFormat2 = new SimpleDateFormat("dd MMM yyyy");
        if (!TextUtils.isEmpty(birthday)) {
            try {
                Date date = dateFormat1.parse(birthday);
                birthday = dateFormat2.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                birthday = null;
            }
        }

        mSetBirthDay.setText(birthday);
    }

    @Override
    public void onUpdateProfileSuccess(User user) {
        UserUtils.updateUserLoginPreferences(this, user);
        // The avatar upload is chained after the profile update; if it fails, the screen stays
        // open with only a toast.
        if (mAvatarUri != null) {
            mPresenter.uploadAvatar(mAvatarUri, getApplicationContext());
        } else {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    @Override
    public void onUpdateProfileFailed(String message) {
        showToast("Update profile failed!");
    }

    @Override
    public void onLoadProfileFailed(String message) {
        ToastUtils.showToast(getApplicationContext(), "Can't get your profile, please try again later!", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
        // The screen cannot work without a profile, so it closes.
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onLogoutSucess() {
        ToastUtils.showToast(getApplicationContext(), "Log out success", R.drawable.smile, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
        UserUtils.clearUserPreferences(getApplicationContext());
        UserUtils.clearHeaderInfo(getApplicationContext());
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        // Posted after the stored user data is cleared, so any screen that receives it sees the
        // user as signed out.
        EventBus.getDefault().post(new ProfileInfoLogoutEventBus());
    }

    @Override
    public void onLogoutFailed() {
        ToastUtils.showToast(getApplicationContext(), "Log out failed", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
    }

    @Override
    public void onUploadAvatarSuccess() {
        ToastUtils.showToast(getApplicationContext(), "Upload avatar success", R.drawable.tounge, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onUploadAvatarFailed(Throwable throwable) {
        ToastUtils.showToast(getApplicationContext(), "Upload avatar failed", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
    }

    private DatePickerDialog datePickerDialog;

    public void showDatePicker() {
        datePickerDialog = DialogUtil.getDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // "##00" pads to at least two digits; monthOfYear starts at zero, hence the +1, so
                // day 5 of month 3 in 1990 gives "05-04-1990".
                NumberFormat formatter = new DecimalFormat("##00");
                String dateTimeStr = formatter.format(dayOfMonth) + "-" + formatter.format(monthOfYear + 1) + "-" + year;
                mSetBirthDay.setText(dateTimeStr);
            }
        });
        datePickerDialog.show(getFragmentManager(), "datePicker");
    }

    public void initDropDownGender() {
        List<String> list = new ArrayList<>();
        // Positions in this list map the popup's item clicks to labels; the English label itself
        // is written into the field.
        list.add("Male");
        list.add("Female");
        list.add("Other");

        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
        // A modal popup takes touches until dismissed; anchored to the gender field, it opens just
        // below it.
        popupGender = new ListPopupWindow(getApplicationContext());
        popupGender.setModal(true);
        popupGender.setAnchorView(mSetGender);
        popupGender.setAdapter(arrayAdapter);
        // Picking an item writes its label and closes the popup.
        popupGender.setOnItemClickListener((parent, view, position, id) -> {
            mSetGender.setText(list.get(position));
            popupGender.dismiss();

        });
    }
}
