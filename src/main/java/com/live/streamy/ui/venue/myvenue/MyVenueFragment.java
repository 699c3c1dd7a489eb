/*
 * Drives the screen where an organizer views and edits their venue. A presenter loads the venue,
 * and showMyVenue copies it into the bound form, the gallery grid and four social switches. The
 * city, district and category dropdowns fetch their lists through the presenter and fill adapters
 * in the success callbacks. Confirm and each social switch update go through getOrganizerUpdate,
 * which validates the form and writes it into the held organizer, and then send that whole object
 * through updateVenueData. Pickers for the logo, gallery media, camera and both sign-in flows
 * start with request codes that onActivityResult dispatches on.
 */
package com.live.streamy.ui.venue.myvenue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.live.streamy.BuildConfig;
import com.live.streamy.R;
import com.live.streamy.events.galleryviewer.GalleryViewerActivity;
import com.live.streamy.models.Category;
import com.live.streamy.models.Gallery;
import com.live.streamy.models.Organizer;
import com.live.streamy.models.PaymentMethod;
import com.live.streamy.models.Venue;
import com.live.streamy.models.network.AreaItem;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.mainscreen.adapter.AreaAdapter;
import com.live.streamy.ui.mainscreen.adapter.CategoryAdapter;
import com.live.streamy.ui.mainscreen.adapter.CityAdapter;
import com.live.streamy.ui.mainscreen.adapter.GalleryAdapter;
import com.live.streamy.ui.view.StreamyEditText;
import com.live.streamy.utility.DialogUtil;
import com.live.streamy.utility.LogManager;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.Utils;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Receives the presenter's view callbacks and the gallery adapter's item events, removePhotoAt and
 * clickPreviewGallery.
 */
public class MyVenueFragment extends BaseFragment implements MyVenueView, GalleryAdapter.EventListener {
    public static final String TAG = "MyVenueFragment";
    /**
     * Permission request codes. openGallery uses 101 when started for REQUEST_VENUE_GALLERY and
     * 102 for any other code, while openCamera passes its own activity request code instead.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_STORAGE_GALLERY = 101;
    public static final int PERMISSIONS_REQUEST_ACCESS_FROM_PHOTO = 102;

    /**
     * Activity request codes, all distinct. onActivityResult dispatches on these and hands any
     * other code to the Facebook callback manager when the SDK claims it.
     */
    public static final int REQUEST_VENUE_CAMERA = 103;
    public static final int REQUEST_VENUE_GMAIL = 100;
    public static final int REQUEST_VENUE_GALLERY = 99;
    public static final int REQUEST_VENUE_PHOTO = 98;
    public static final int REQUEST_EDIT_VENUE_INFO = 1;
    public static final int REQUEST_EDIT_BANKING_INFO = 2;

    @BindView(R.id.fragment_my_venue_logo)
    ImageView imLogo;
    @BindView(R.id.fragment_my_venue_ed_name)
    EditText edName;
    @BindView(R.id.fragment_my_venue_phone_number)
    EditText edPhoneNumber;
    @BindView(R.id.fragment_my_venue_address)
    EditText edAddress;
    @BindView(R.id.fragment_my_venue_cmb_district)
    AutoCompleteTextView cmbDistrict;
    @BindView(R.id.fragment_my_venue_cmb_city)
    AutoCompleteTextView cmbCity;
    @BindView(R.id.fragment_my_venue_cmb_country)
    AutoCompleteTextView cmbCountry;
    @BindView(R.id.fragment_my_venue_cmb_category)
    AutoCompleteTextView cmbCategory;
    @BindView(R.id.fragment_my_venue_business_number)
    EditText edBusinessNumber;
    @BindView(R.id.fragment_my_venue_tv_from_hour)
    TextView tvFromHour;
    @BindView(R.id.fragment_my_venue_tv_to_hour)
    TextView tvToHour;
    @BindView(R.id.fragment_my_venue_tv_open_date)
    TextView tvOpenDate;
    @BindView(R.id.bank_input_edt_account_name)
    StreamyEditText edAccountName;
    @BindView(R.id.bank_input_edt_account_number)
    StreamyEditText edAccountNumber;
    @BindView(R.id.bank_input_edt_bank_name)
    StreamyEditText edBankName;
    @BindView(R.id.bank_input_edt_bank_branch)
    StreamyEditText edBankBranch;
    @BindView(R.id.bank_input_edt_swift_code)
    StreamyEditText edSwiftCode;
    @BindView(R.id.my_venue_list_gallery)
    RecyclerView rvGalleries;
    @BindView(R.id.switch_fb)
    CheckBox cbFacebook;
    @BindView(R.id.switch_gplus)
    CheckBox cbGmail;
    @BindView(R.id.switch_insta)
    CheckBox cbInstagram;
    @BindView(R.id.switch_twitter)
    CheckBox cbTwitter;

    @BindView(R.id.fragment_my_venue_loading_city)
    View cityLoading;
    @BindView(R.id.fragment_my_venue_loading_district)
    View districtLoading;
    @BindView(R.id.fragment_my_venue_loading_category)
    View categoryLoading;

    /**
     * The time picker sets these to the same HH:mm text it writes on the from and to labels.
     */
    private String openTime;
    private String closeTime;
    /**
     * Day names from R.array.days_of_week. The open-date ids are indexes into this array.
     */
    private String[] listOpenDates;
    /**
     * Indexes of the checked open days. After showMyVenue this is the same list object as
     * organizer.openDate, so edits made in the open-date dialog change the organizer's list
     * directly.
     */
    private List<Integer> selectedOpenDateIds;
    public static final String VENUE_DATA = "venue_data";
    /**
     * Venue being edited. getOrganizerUpdate writes form values straight into this object, and
     * onSaveInstanceState saves it.
     */
    private Organizer organizer;
    private GalleryAdapter mGalleryAdapter;
    private MyVenuePresenter myVenuePresenter;
    private ListPopupWindow popupCities;
    private ProgressDialog mProgressDialog;
    private View rootView;
    private CityAdapter cityAdapter;
    private AreaAdapter districtAdapter;
    private CategoryAdapter categoryAdapter;
    /**
     * These three hold picks made through the dropdowns in this session. Null means nothing was
     * picked, and getOrganizerUpdate then falls back to the organizer's loaded values.
     */
    private Category selectedCategory;
    private AreaItem selectedCityItem;
    private AreaItem selectedDistrict;

    /**
     * Gets Facebook login results that onActivityResult forwards, and passes them to the callback
     * registered in initFacebookClient.
     */
    private CallbackManager callbackManager;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * This is set by Confirm and cleared when that save is not sent or fails, so later updates
     * from social switches stay on the screen.
     */
    private boolean isUpdateAndFinish;

    /**
     * The platform needs a public no-argument constructor to re-create the fragment.
     */
    public MyVenueFragment(){}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_venue, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        // Views must be bound before the presenter and the init methods run, because those methods
        // set adapters and listeners on the bound fields.
        ButterKnife.bind(this, view);
        myVenuePresenter = new MyVenuePresenter(this);
        // Fetches only when no organizer is held. The result arrives in showMyVenue or
        // showMessageLoadMyVenueError.
        loadMyVenue();
        initCityList();
        initCategoryList();
        initListGallery();
        initFacebookClient();
        initGooglePlus();

        // getStrOpenDates and the open-date dialog both index into this array.
        listOpenDates = getResources().getStringArray(R.array.days_of_week);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the organizer that onSaveInstanceState stored under VENUE_DATA.
        if (savedInstanceState != null) {
            organizer = (Organizer) savedInstanceState.getSerializable(VENUE_DATA);
        }
    }

    @OnClick(R.id.switch_twitter)
    public void actionCheckTwitter() {
        // The Twitter and Instagram connections are stored as a flag string: "True" when ticked
        // and empty when not. showMyVenue reads an empty value back as unticked.
        if (cbTwitter.isChecked()) {
            updateTwitterToServer("True");
        } else {
            updateTwitterToServer("");
        }
    }

    @OnClick(R.id.switch_insta)
    public void actionCheckInsta() {
        if (cbInstagram.isChecked()) {
            updateInstaToServer("True");
        } else {
            updateInstaToServer("");
        }
    }

    @OnClick(R.id.switch_fb)
    public void actionCheckFB() {
        // Ticking only starts a login from this fragment. The server update happens in the login
        // callback, which has the access token and user id. With no connection, the tap starts
        // nothing.
        if (cbFacebook.isChecked()) {
            if (Utils.isInternetConnected(getContext())) {
                LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
            }
        } else {
            // The empty token and id are what showMyVenue treats as not connected.
            updateFbToServer("", "");
        }
    }

    @OnClick(R.id.switch_gplus)
    public void actionCheckGmail() {
        if (cbGmail.isChecked()) {
            // The token is sent from onActivityResult once sign-in returns an account under
            // REQUEST_VENUE_GMAIL.
            requestTokenGmail();
        } else {
            updateGmailToServer("", "");
        }
    }

    @OnClick(R.id.fragment_my_venue_tv_open_date)
    public void actionOpenDate() {
        showDialogOpenDates(listOpenDates);
    }

    @OnClick(R.id.fragment_my_venue_tv_to_hour)
    public void actionTvToHour() {
        showTimePicker(tvToHour);
    }

    @OnClick(R.id.fragment_my_venue_tv_from_hour)
    public void actionTvFromHour() {
        showTimePicker(tvFromHour);
    }

    @OnClick(R.id.fragment_my_venue_cmb_city)
    public void actionCmbCity() {
        showCityList();
    }

    @OnClick(R.id.fragment_my_venue_cmb_district)
    public void actionCmbDistrict() {
        showDistrictList();
    }

    @OnClick(R.id.fragment_my_venue_cmb_category)
    public void actionBtnCategory() {
        showCategoryList();
    }

    @OnClick(R.id.my_venue_btn_gallery)
    public void actionBtnGallery() {
        openGallery(REQUEST_VENUE_GALLERY);
    }

    @OnClick(R.id.my_venue_btn_camera)
    public void actionBtnCamera() {
        openCamera(REQUEST_VENUE_CAMERA);
    }

    @OnClick(R.id.fragment_my_venue_logo)
    public void actionBtnLogoClick() {
        openPhotoGalleryFromDevice(REQUEST_VENUE_PHOTO);
    }

    @OnClick(R.id.fragment_my_venue_btn_back)
    public void actionBtnBack() {
        // Closes the host activity without sending any form edits.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @OnClick(R.id.fragment_my_venue_btn_confirm)
    public void actionBtnConfirm() {
        // A null from getOrganizerUpdate means validation has already shown its toast, so nothing
        // is sent.
        isUpdateAndFinish = true;
        Organizer organizerUpdate = getOrganizerUpdate();
        if (organizerUpdate != null) {
            myVenuePresenter.updateVenueData(organizerUpdate);
        } else {
            isUpdateAndFinish = false;
        }
    }

    @Override
    public void openGallery(int requestCode) {
        // Both storage grants are required. Without them a permission request goes out with the
        // code matching this picker, and the picker is not opened on this call.
        if (checkAccessExternalStoragePermissionGranted()) {
            openAllGalleryFromDevice(requestCode);
        } else {
            requestAccessExternalStoragePermission(requestCode == REQUEST_VENUE_GALLERY ? PERMISSIONS_REQUEST_ACCESS_STORAGE_GALLERY : PERMISSIONS_REQUEST_ACCESS_FROM_PHOTO);
        }
    }

    @Override
    public void removePhotoAt(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The item is looked up when Yes is tapped. The presenter reports back with the same
        // position through deleteGallerySuccess.
        builder.setMessage(R.string.message_delete_gallery).setPositiveButton(R.string.yes, (dialog, which) -> myVenuePresenter.deleteGallery(position, mGalleryAdapter.getItemAt(position))).setNegativeButton(R.string.no, null);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void clickPreviewGallery(int position) {
        // The viewer gets a copy of the adapter's list and uses the tapped index as its start
        // position.
        getActivity().startActivity(GalleryViewerActivity.newIntent(getActivity(), new ArrayList<>(mGalleryAdapter.getAllData()), position));
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void showLoading(String message) {
        // Each call makes a new dialog, and hideLoading dismisses only the one held last.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(message);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showMyVenue(Organizer organizer) {
        // The field is set even to null, so a later getOrganizerUpdate builds a fresh Organizer.
        // In that case the form keeps its current contents.
        this.organizer = organizer;
        if (organizer == null)
            return;
        Glide.with(this).load(organizer.photo).crossFade().error(R.drawable.ic_streamy_default).into(imLogo);
        edName.setText(organizer.name);
        cmbCountry.setText(organizer.country);
        cmbCity.setText(organizer.city);
        // A venue registered without a district has none; showDistrictList and getOrganizerUpdate
        // check it before use too.
        cmbDistrict.setText(organizer.district == null ? "" : organizer.district.name);
        edBusinessNumber.setText(organizer.getBusinessNumber());
        edPhoneNumber.setText(organizer.getPhoneNumber());
        edAddress.setText(organizer.address);
        tvFromHour.setText(organizer.openTime);
        tvToHour.setText(organizer.closeTime);
        selectedOpenDateIds = organizer.openDate;
        tvOpenDate.setText(getStrOpenDates(organizer.openDate));
        cmbCategory.setText(organizer.categoryName);
        edAccountName.setText(organizer.getAccountName());
        edAccountNumber.setText(organizer.getAccountNumber());
        edBankName.setText(organizer.getBankName());
        edBankBranch.setText(organizer.getBankBranch());
        edSwiftCode.setText(organizer.getSwiftCode());
        // Appends the venue's gallery items to whatever the adapter already holds.
        showVenueGalleryInfo(organizer);
        // A switch is ticked when its stored connection value is non-empty, and null counts as
        // empty. setChecked does not fire the click handlers, so filling the form sends no
        // updates.
        cbFacebook.setChecked(!TextUtils.isEmpty(organizer.getConnectToFacebook()));
        cbGmail.setChecked(!TextUtils.isEmpty(organizer.getConnectToGoogle()));
        cbInstagram.setChecked(!TextUtils.isEmpty(organizer.getConnectToInstagram()));
        cbTwitter.setChecked(!TextUtils.isEmpty(organizer.getConnectToTwitter()));
    }

    @Override
    public void showMessageLoadMyVenueError() {
        // Anchored on the fragment's root view, which onViewCreated stored.
        Snackbar.make(rootView, R.string.Fail_to_get_venue_detail, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void videoInvalid() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.title_invalid_video).setMessage(R.string.message_invalid_video).setPositiveButton(R.string.yes, null);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void addVideo(Gallery gallery) {
        try {
            // Uses the same presenter upload as photos, with false as the first argument where
            // photos pass true. A FileNotFoundException here is only logged.
            myVenuePresenter.uploadGallery(false, gallery.getUri());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadVenuePhotoSuccess(Uri uri) {
        // Shows the new logo from the local URI, scaled to 300 by 300 and cropped to fill.
        Glide.with(this)
                .load(uri)
                .override(300, 300)
                .centerCrop()
                .into(imLogo);
    }

    @Override
    public void uploadGallerySuccess(Gallery gallery) {
        // Appends the uploaded item to the end of the grid.
        mGalleryAdapter.add(gallery);
    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtils.showToast(getActivity(),
                message,
                R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink,
                R.color.white,
                Toast.LENGTH_SHORT);
    }

    @Override
    public void deleteGallerySuccess(int position) {
        // Removes the item at the position that was passed to deleteGallery in removePhotoAt.
        mGalleryAdapter.removeItem(position);
    }

    @Override
    public void onGetListcitySuccess(List<AreaItem> cities) {
        cityAdapter.setCityItems(cities);
        cityLoading.setVisibility(View.GONE);
        // Opens the dropdown once the list arrives, so the tap that started the load ends with the
        // list shown.
        cmbCity.showDropDown();
        cmbCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
    }

    @Override
    public void onGetListCityFailed(Throwable e) {
        // The adapter keeps its previous items. If it was empty, the next tap fetches again.
        cityLoading.setVisibility(View.GONE);
        ToastUtils.showToast(getActivity(),
                "Get cities failed",
                R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink,
                R.color.white,
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetListDistrictSuccess(List<AreaItem> districts) {
        districtLoading.setVisibility(View.GONE);
        // Unlike the city and category callbacks, this does not open the dropdown. The next tap on
        // the district box shows it.
        districtAdapter.setAreaItems(districts);
    }

    @Override
    public void onGetListDistrictFailed(Throwable e) {
        districtLoading.setVisibility(View.GONE);
        ToastUtils.showToast(getActivity(),
                "Get district failed",
                R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink,
                R.color.white,
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetCategoriesSuccess(List<Category> categories) {
        categoryAdapter.setCategories(categories);
        // Hides the spinner that showCategoryList made visible before fetching.
        categoryLoading.setVisibility(View.GONE);
        cmbCategory.showDropDown();
        cmbCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
    }

    @Override
    public void onGetCategoriesFailed(Throwable e) {
        // As with cities, an empty adapter makes the next tap fetch again.
        categoryLoading.setVisibility(View.GONE);
        ToastUtils.showToast(getActivity(),
                "Get categories failed",
                R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink,
                R.color.white,
                Toast.LENGTH_SHORT);
    }

    @Override
    public void updatePaymentMethods(List<PaymentMethod> paymentMethods) {

    }

    @Override
    public void onUpdateVenueSuccess() {
        ToastUtils.showToast(getActivity(),
                "Update venue success",
                R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink,
                R.color.white,
                Toast.LENGTH_SHORT);
        if (isUpdateAndFinish) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    @Override
    public void onUpdateVenueFailed(Throwable e) {
        // Cleared so that a later successful switch update does not close the screen.
        isUpdateAndFinish = false;
        ToastUtils.showToast(getActivity(),
                "Update venue failed",
                R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink,
                R.color.white,
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onUpdateFBSuccess(Venue venue) {
    }

    @Override
    public void onUpdateFBFailed(Throwable e) {

    }

    @Override
    public void onUpdateGmailSuccess(Venue venue) {
    }

    @Override
    public void onUpdateGmailFailed(Throwable e) {

    }

    @Override
    public void onValidatePasscodeClientSuccess(String passcode) {

    }

    public void loadMyVenue() {
        if (organizer == null) {
            // Replaces the presenter that onViewCreated created before it asks for the venue.
            myVenuePresenter = new MyVenuePresenter(this);
            myVenuePresenter.loadMyVenue();
        }
    }

    private void initCityList() {
        cityAdapter = new CityAdapter(getActivity());
        cmbCity.setAdapter(cityAdapter);
        districtAdapter = new AreaAdapter(getActivity());
        cmbDistrict.setAdapter(districtAdapter);
        // Picking a city records it and requests that city's districts, which fill districtAdapter
        // in onGetListDistrictSuccess.
        cmbCity.setOnItemClickListener((parent, view, position, id) -> {
            selectedCityItem = cityAdapter.getItem(position);
            cmbCity.setText(selectedCityItem.name);
            cmbCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);

            // Clears the shown and picked district, which belonged to the previous city.
            cmbDistrict.setText("");
            selectedDistrict = null;
            myVenuePresenter.loadDistricts(selectedCityItem.id);
        });
        cmbDistrict.setOnItemClickListener((parent, view, position, id) -> {
            // The picked district is the one getOrganizerUpdate sends.
            selectedDistrict = districtAdapter.getItem(position);
            cmbDistrict.setText(selectedDistrict.name);
            cmbDistrict.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        });
    }

    private void initCategoryList() {
        categoryAdapter = new CategoryAdapter(getActivity());
        cmbCategory.setAdapter(categoryAdapter);

        cmbCategory.setOnItemClickListener((parent, view, position, id) -> {
            selectedCategory = categoryAdapter.getItem(position);
            cmbCategory.setText(selectedCategory.name);
            cmbCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        });
    }

    private void showCityList() {
        // Cities are fetched once, for BuildConfig.DEFAULT_COUNTRY_ID, while the adapter is empty.
        // Later taps reuse its items, and either result callback hides the spinner.
        if (cityAdapter.getCityItems() == null || cityAdapter.getCityItems().isEmpty()) {
            cityLoading.setVisibility(View.VISIBLE);
            myVenuePresenter.loadListCity(String.valueOf(BuildConfig.DEFAULT_COUNTRY_ID));
        } else {
            cmbCity.showDropDown();
        }
    }

    private void showDistrictList() {
        if (districtAdapter.getAreaItems() == null || districtAdapter.getAreaItems().isEmpty()) {
            // When no districts are loaded, they can only be fetched for the city of the loaded
            // venue's district. If the venue has no district, the tap does nothing until a city is
            // picked, and that pick loads districts itself.
            if (organizer != null && organizer.district != null) {
                districtLoading.setVisibility(View.VISIBLE);
                myVenuePresenter.loadDistricts(organizer.district.cityId);
            }
        } else {
            cmbDistrict.showDropDown();
        }
    }

    private void showCategoryList() {
        // Same fetch-once pattern as the city list, with onGetCategoriesSuccess opening the
        // dropdown.
        if (categoryAdapter.getCategories() == null || categoryAdapter.getCategories().isEmpty()) {
            categoryLoading.setVisibility(View.VISIBLE);
            myVenuePresenter.loadCategories();
        } else {
            cmbCategory.showDropDown();
        }
    }

    private TimePickerDialog timePickerDialog;

    /**
     * The id of tvView decides whether openTime or closeTime gets the value. The label text is set
     * in both cases.
     */
    public void showTimePicker(TextView tvView) {
        timePickerDialog = DialogUtil.getTimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute, int second) {
                String selectedTime;
                // The "##00" pattern pads to two digits, so hour 9 and minute 5 give "09:05", and
                // 23 and 45 give "23:45".
                NumberFormat formatter = new DecimalFormat("##00");
                selectedTime = formatter.format(hourOfDay) + ":" + formatter.format(minute);
                tvView.setText(selectedTime);
                timePickerDialog.dismiss();
                // Cleared after dismissal, and each call builds a fresh picker in any case.
                timePickerDialog = null;
                switch (tvView.getId()) {
                    case R.id.fragment_my_venue_tv_from_hour:
                        openTime = selectedTime;
                        break;
                    case R.id.fragment_my_venue_tv_to_hour:
                        closeTime = selectedTime;
                        break;
                }
            }
        });
        timePickerDialog.show(getActivity().getFragmentManager(), "timePicker");
    }

    private void initListGallery() {
        // Three-column grid, spaced by the space_item_photo dimension.
        rvGalleries.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvGalleries.setNestedScrollingEnabled(false);
        rvGalleries.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(R.dimen.space_item_photo)));
        mGalleryAdapter = new GalleryAdapter(getActivity(), new ArrayList<>());
        rvGalleries.setAdapter(mGalleryAdapter);
        // Routes removePhotoAt and clickPreviewGallery to this fragment.
        mGalleryAdapter.setEventListener(this);
    }

    private void showVenueGalleryInfo(Organizer organizer) {
        // A null or empty gallery leaves the adapter untouched.
        if (organizer.getGallery() == null || organizer.getGallery().isEmpty()) {
            return;
        }
        mGalleryAdapter.addAll(organizer.getGallery());
    }

    /**
     * open activity so user can select any photo and video from images and video library
     */
    private void openAllGalleryFromDevice(int requestCode) {
        // setType clears the data URI given to the constructor, so the MIME types alone decide
        // what the picker offers.
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .setType("image/* video/*");
        getActivity().startActivityForResult(pickPhotoIntent, requestCode);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * open photo picker so user can select a photo for the venue logo
     */
    private void openPhotoGalleryFromDevice(int requestCode) {
        // Only image types are offered. onActivityResult still checks the returned URI under
        // REQUEST_VENUE_PHOTO.
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .setType("image/*");
        getActivity().startActivityForResult(pickPhotoIntent, requestCode);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void openCamera(int requestCode) {
        if (checkAccessExternalStoragePermissionGranted()) {
            // Without EXTRA_OUTPUT, the camera app returns only a small bitmap in the "data"
            // extra, and onActivityResult uploads that bitmap.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            getActivity().startActivityForResult(intent, requestCode);
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else {
            // The activity request code doubles as the permission request code here.
            requestAccessExternalStoragePermission(requestCode);
        }

    }

    /**
     * Handle result of picked video
     */
    private void handlePickVideoResult(Uri videoUri) {
        // Hands the content resolver to the presenter so it can read the picked video before any
        // upload.
        myVenuePresenter.validateVideoUpload(getActivity().getContentResolver(), videoUri);
    }

    /**
     * Handle result of picked image
     */
    private void handlePickPhotoResult(Uri imageUri) {
        try {
            // true marks the upload as a photo. Read failures are shown to the user here, while
            // the video and camera paths only log them.
            myVenuePresenter.uploadGallery(true, imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showErrorMessage("Cannot read the selected photo");
        } catch (IOException e) {
            e.printStackTrace();
            showErrorMessage("Cannot read the selected photo");
        }
    }

    private boolean checkAccessExternalStoragePermissionGranted() {
        // Both READ and WRITE external storage must be granted. If either is missing, the result
        // is false.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request permission to access external storage
     */
    private void requestAccessExternalStoragePermission(int requestCode) {
        // Asks for camera access and both storage grants in one request, tagged with the given
        // request code.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // RESULT_OK is handled per request code below. Other results reach callbackManager for
        // Facebook request codes, and untick the Google switch for REQUEST_VENUE_GMAIL.
        if (resultCode == Activity.RESULT_OK) {
            Uri returnUri;
            switch (requestCode) {
                case REQUEST_VENUE_GALLERY:
                    returnUri = intent.getData();
                    // Shows the raw URI to the user before handling it.
                    ToastUtils.showToast(getActivity(),
                            returnUri.toString(),
                            R.drawable.stun,
                            R.drawable.bg_toast_custom_orange_pink,
                            R.color.white,
                            Toast.LENGTH_SHORT);
                    if (returnUri.toString().contains("image")) {
                        handlePickPhotoResult(returnUri);
                    } else if (returnUri.toString().contains("video")) {
                        handlePickVideoResult(returnUri);
                    } else {
                        ToastUtils.showToast(getActivity(),
                                "Please select photo or video file to upload",
                                R.drawable.stun,
                                R.drawable.bg_toast_custom_orange_pink,
                                R.color.white,
                                Toast.LENGTH_SHORT);
                    }
                    break;
                case REQUEST_VENUE_PHOTO:
                    returnUri = intent.getData();
                    // The logo is accepted when the URI contains a listed extension or "images",
                    // or its content type is an image. Any other URI is ignored without a message.
                    if (returnUri.toString().contains(".jpg") || returnUri.toString().contains("images") || returnUri.toString().contains(".png") || returnUri.toString().contains(".jpeg") || isImageType(returnUri)) {
                        startUploadVenuePhoto(returnUri);
                    }
                    break;
                case REQUEST_VENUE_CAMERA:
                    try {
                        // Uploads the thumbnail bitmap from the "data" extra directly. A
                        // FileNotFoundException is only logged.
                        Bitmap photo = (Bitmap) intent.getExtras().get("data");
                        myVenuePresenter.uploadPhotoFromBitmap(photo);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_VENUE_GMAIL:
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
                    Log.d(TAG, "handleSignInResult:" + task.isSuccessful());
                    try {
                        // getResult throws ApiException when sign-in failed. That case and a null
                        // account each show a toast and send nothing.
                        GoogleSignInAccount account = task.getResult(ApiException.class);
                        if (account == null) {
                            ToastUtils.showToast(getActivity(), "Failed to connect to Gmail account", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
                            return;
                        }
                        // Sends the ID token and account id as the venue's Google connection.
                        updateGmailToServer(account.getIdToken(), account.getId());
                    } catch (ApiException e) {
                        Log.w(TAG, "handleSignInResult:error", e);
                        ToastUtils.showToast(getActivity(), "Account not found", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    // A successful Facebook login returns RESULT_OK under the SDK's own request
                    // code, which lands in this default case.
                    if (FacebookSdk.isFacebookRequestCode(requestCode)) {
                        callbackManager.onActivityResult(requestCode, resultCode, intent);
                    }
            }
        } else if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            callbackManager.onActivityResult(requestCode, resultCode, intent);
        } else if (requestCode == REQUEST_VENUE_GMAIL) {
            cbGmail.setChecked(false);
        }
    }

    private void startUploadVenuePhoto(Uri returnUri) {
        try {
            myVenuePresenter.uploadVenuePhoto(returnUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showErrorMessage("Cannot read the selected photo");
        } catch (IOException e) {
            e.printStackTrace();
            showErrorMessage("Cannot read the selected photo");
        }
    }

    private boolean isImageType(Uri uri) {
        // getType returns null when the resolver knows no type, and that counts as not an image.
        String type = getActivity().getContentResolver().getType(uri);
        return type != null && type.startsWith("image/");
    }

    /**
     * Checks name, country, city and address in that order, stops at the first empty one with a
     * toast and returns null. It writes into the held organizer itself, not a copy, so fields
     * accepted before a failing check stay written. Optional fields such as the numbers, hours and
     * bank details replace stored values only when non-empty, so clearing one in the form keeps
     * its old value.
     */
    private Organizer getOrganizerUpdate() {
        if (organizer == null)
            organizer = new Organizer();
        Organizer updateData = organizer;

        if (TextUtils.isEmpty(edName.getText().toString())) {
            ToastUtils.showToast(getActivity(), "Please input name", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
            return null;
        } else {
            updateData.name = edName.getText().toString();
        }

        if (TextUtils.isEmpty(cmbCountry.getText().toString())) {
            ToastUtils.showToast(getActivity(), "Please input country", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
            return null;
        } else {
            updateData.country = cmbCountry.getText().toString();
        }

        if (TextUtils.isEmpty(cmbCity.getText().toString())) {
            ToastUtils.showToast(getActivity(), "Please input city", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
            return null;
        } else {
            updateData.city = cmbCity.getText().toString();
            // A district picked in this session wins. After a new city is picked without one, no
            // district is sent. Otherwise the loaded district is kept, and with neither,
            // district_id is left as it was.
            if (selectedDistrict != null) {
                updateData.district_id = selectedDistrict.id;
                updateData.district = selectedDistrict;
            } else if (selectedCityItem != null) {
                updateData.district_id = 0;
                updateData.district = null;
            } else if (organizer.district != null) {
                updateData.district_id = organizer.district.id;
                updateData.district = organizer.district;
            }
        }

        //Update business number
        if (!TextUtils.isEmpty(edBusinessNumber.getText().toString())) {
            updateData.setBusinessNumber(edBusinessNumber.getText().toString());
        }
        //Update phone number
        if (!TextUtils.isEmpty(edPhoneNumber.getText().toString())) {
            updateData.setPhoneNumber(edPhoneNumber.getText().toString());
        }

        if (TextUtils.isEmpty(edAddress.getText().toString())) {
            ToastUtils.showToast(getActivity(), "Please input address", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
            return null;
        } else {
            updateData.address = edAddress.getText().toString();
            // street is the address up to the first comma, so "12 Main St, Ward 3" gives "12 Main
            // St". With no comma, or a comma at position 0, street is the whole address.
            if (updateData.address.indexOf(",") > 0) {
                updateData.street = updateData.address.substring(0, updateData.address.indexOf(","));
            } else {
                updateData.street = updateData.address;
            }
        }

        if (!TextUtils.isEmpty(tvFromHour.getText().toString())) {
            updateData.openTime = tvFromHour.getText().toString();
        }
        if (!TextUtils.isEmpty(tvToHour.getText().toString())) {
            updateData.closeTime = tvToHour.getText().toString();
        }
        // Always overwritten. The value is null if neither showMyVenue nor the open-date dialog
        // has set the list.
        updateData.openDate = this.selectedOpenDateIds;

        // With no category picked, the stored category name and id are written back unchanged.
        if (this.selectedCategory != null) {
            updateData.categoryName = selectedCategory.name;
            updateData.setCategoryId(selectedCategory.id);
        } else {
            updateData.categoryName = organizer.categoryName;
            updateData.setCategoryId(organizer.getCategoryId());
        }

        if (!TextUtils.isEmpty(edAccountName.getText().toString())) {
            updateData.setAccountName(edAccountName.getText().toString());
        }
        if (!TextUtils.isEmpty(edAccountNumber.getText().toString())) {
            updateData.setAccountNumber(edAccountNumber.getText().toString());
        }
        if (!TextUtils.isEmpty(edBankName.getText().toString())) {
            updateData.setBankName(edBankName.getText().toString());
        }
        if (!TextUtils.isEmpty(edBankBranch.getText().toString())) {
            updateData.setBankBranch(edBankBranch.getText().toString());
        }
        if (!TextUtils.isEmpty(edSwiftCode.getText().toString())) {
            updateData.setSwiftCode(edSwiftCode.getText().toString());
        }
        if (!TextUtils.isEmpty(edSwiftCode.getText().toString())) {
            updateData.setSwiftCode(edSwiftCode.getText().toString());
        }

        return updateData;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the organizer, including any edits getOrganizerUpdate already wrote into it.
        outState.putSerializable(VENUE_DATA, organizer);
    }

    private void showDialogOpenDates(String[] items) {
        // selectedOpenDateIds is set by showMyVenue, or starts empty here when no list was loaded.
        if (selectedOpenDateIds == null) {
            selectedOpenDateIds = new ArrayList<>();
        }
        // Ticks each day whose index is in the selection. For example, ids [1, 3] tick the second
        // and fourth days.
        boolean[] checkedItemsList = new boolean[items.length];
        for (int i = 0; i < items.length; i++) {
            if (selectedOpenDateIds.contains(i)) {
                checkedItemsList[i] = true;
            } else {
                checkedItemsList[i] = false;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMultiChoiceItems(items, checkedItemsList, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Each tick changes selectedOpenDateIds at once, so Cancel does not undo it, and
                // OK only refreshes the label. Removal passes Integer.valueOf so the list drops
                // the matching value rather than the element at that position.
                if (isChecked) {

                    // If the user checked the item, add it to the selected items

                    selectedOpenDateIds.add(which);

                } else if (selectedOpenDateIds.contains(which)) {

                    // Else, if the item is already in the array, remove it

                    selectedOpenDateIds.remove(Integer.valueOf(which));

                }
            }
        }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                tvOpenDate.setText(getStrOpenDates(selectedOpenDateIds));
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Joins the day names with " - ". For ids [0, 2] the loop builds day0 + " - " + day2 + " - ",
     * and the last three characters are then cut off. Each id must be a valid index into
     * listOpenDates.
     */
    private String getStrOpenDates(List<Integer> openDates) {
        if (openDates == null || openDates.isEmpty()) {
            return "";
        }
        String dateStr = "";
        for (Integer index : openDates) {
            String sDateStr = listOpenDates[index];
            dateStr += sDateStr + " - ";
        }
        if (!TextUtils.isEmpty(dateStr)) {
            dateStr = dateStr.substring(0, dateStr.length() - 3);
        }
        return dateStr;
    }

    private void initGooglePlus() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // Built once here and reused by requestTokenGmail for every sign-in.
        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
    }

    private void initFacebookClient() {
        callbackManager = CallbackManager.Factory.create();
        // Registered on the shared LoginManager. It receives results only when onActivityResult
        // forwards them to callbackManager.
        LoginManager.getInstance().registerCallback(
                callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Sends the access token and user id as the venue's Facebook connection.
                        updateFbToServer(loginResult.getAccessToken().getToken(), loginResult.getAccessToken().getUserId());
                        LogManager.LogE(TAG, "Token received");
                    }

                    @Override
                    public void onCancel() {
                        // On cancel or error, the box is unticked and nothing is sent.
                        onFacebookCancel();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        onFacebookCancel();
                        LogManager.LogE(TAG, "Fb Error = " + exception.getMessage());
                    }
                }
        );
    }

    public void onFacebookCancel() {
        cbFacebook.setChecked(false);
    }

    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Each connection update validates and sends the whole form, not only the connection. If
     * validation fails, nothing is sent and the switch keeps its new state.
     */
    public void updateFbToServer(String token, String id) {
        Organizer updateData = getOrganizerUpdate();
        // missing required fields were already reported to the user
        if (updateData == null) {
            return;
        }
        updateData.setConnectToFacebook(token);
        // The user id goes with the token, and unticking sends an empty one.
        updateData.facebookUserId = id;
        myVenuePresenter.updateVenueData(updateData);
    }

    public void updateGmailToServer(String token, String id) {
        Organizer updateData = getOrganizerUpdate();
        if (updateData == null) {
            return;
        }
        updateData.setConnectToGoogle(token);
        // The Google user id goes with the token, both empty when unticking.
        updateData.googleUserId = id;
        myVenuePresenter.updateVenueData(updateData);
    }

    public void updateInstaToServer(String value) {
        Organizer updateData = getOrganizerUpdate();
        if (updateData == null) {
            return;
        }
        // value is "True" or empty, as chosen in actionCheckInsta.
        updateData.setConnectToInstagram(value);
        myVenuePresenter.updateVenueData(updateData);
    }

    public void updateTwitterToServer(String value) {
        Organizer updateData = getOrganizerUpdate();
        if (updateData == null) {
            return;
        }
        // value is "True" or empty, as chosen in actionCheckTwitter.
        updateData.setConnectToTwitter(value);
        myVenuePresenter.updateVenueData(updateData);
    }

    private void requestTokenGmail() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // Started from the host activity under REQUEST_VENUE_GMAIL, which onActivityResult
        // handles.
        getActivity().startActivityForResult(signInIntent, REQUEST_VENUE_GMAIL);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
