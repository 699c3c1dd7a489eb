/*
 * Collects a new venue's registration details in a form, checks them field by field and, when the
 * Next button passes every check, posts the filled Venue on the default EventBus. City, district
 * and category lists load on demand through RegisterCompanyInfoPresenter, which reports back
 * through the view callbacks here; each callback hides its matching loading view. Picks from the
 * drop-downs are kept in the selected* fields, open days as positions into the days_of_week array,
 * and the license image as a URI from the CropImage activity. That URI is only turned into Base64
 * JPEG data during validation. onViewCreated must run before any click handler, since it binds the
 * views and creates the adapters and presenter they use.
 */
package com.live.streamy.ui.venue.createvenue.dialog.venue_info;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.Category;
import com.live.streamy.models.Venue;
import com.live.streamy.models.network.AreaItem;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.mainscreen.adapter.AreaAdapter;
import com.live.streamy.ui.mainscreen.adapter.CategoryAdapter;
import com.live.streamy.ui.mainscreen.adapter.CityAdapter;
import com.live.streamy.ui.mainscreen.adapter.SimpleMultipleChoiceAdapter;
import com.live.streamy.utility.DialogUtil;
import com.live.streamy.utility.ImageUtil;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * Fragment that acts as the presenter's view, receiving city, district and category results, and
 * also registers as a multiple-choice listener, though it does nothing in that callback.
 */
public class RegisterCompanyInfoFragment extends BaseFragment implements RegisterCompanyInfoView, SimpleMultipleChoiceAdapter.SimpleMultipleChoiceListener {
    public static final String TAG = RegisterCompanyInfoFragment.class.getSimpleName();
    @BindView(R.id.fragment_register_company_info_ed_venue_name)
    EditText edVenueName;
    @BindView(R.id.fragment_register_company_info_ed_business_number)
    EditText edBusinessNumber;
    @BindView(R.id.fragment_register_company_cmb_country)
    AutoCompleteTextView cmbCountry;
    @BindView(R.id.fragment_register_company_info_cmb_city)
    AutoCompleteTextView cmbCity;
    @BindView(R.id.fragment_register_company_info_cmb_district)
    AutoCompleteTextView cmbDistrict;
    @BindView(R.id.fragment_register_company_info_ed_address)
    EditText edAddress;
    @BindView(R.id.fragment_register_company_info_tv_open_date)
    TextView tvOpenDate;
    @BindView(R.id.fragment_register_company_info_tv_from_hour)
    TextView tvFromHour;
    @BindView(R.id.fragment_register_company_info_tv_to_hour)
    TextView tvToHour;
    @BindView(R.id.fragment_register_company_ed_phone_number)
    EditText edPhoneNumber;
    @BindView(R.id.fragment_register_company_info_cmb_category)
    AutoCompleteTextView cmbCategory;
    @BindView(R.id.fragment_register_company_info_btn_business_license)
    TextView btnLicense;
    @BindView(R.id.fragment_register_company_info_loading_city)
    View loadingCity;
    @BindView(R.id.fragment_register_company_info_loading_district)
    View loadingDistrict;
    @BindView(R.id.fragment_register_company_info_loading_category)
    View loadingCategory;
    /**
     * Rebuilt on every validation attempt; it is complete only after isValidateVenueData has
     * returned true.
     */
    private Venue venue;
    /**
     * Set only by the drop-down item click listeners and null until the user picks; validation
     * reads these instead of the typed text.
     */
    private AreaItem selectedCity;
    private AreaItem selectedDistrict;
    private Category selectedCategory;
    private CityAdapter cityAdapter;
    private AreaAdapter districtAdapter;
    private CategoryAdapter categoryAdapter;
    private TimePickerDialog timePickerDialog;
    /**
     * Holds the cropped license image; stays null until a crop succeeds in onActivityResult.
     */
    private Uri licenseUri;
    private RegisterCompanyInfoPresenter registerCompanyInfoPresenter;
    private String[] listOpenDates;
    /**
     * Positions into listOpenDates, kept in the order the days were checked, not sorted.
     */
    private List<Integer> selectedOpenDateIds;

    public RegisterCompanyInfoFragment() {
        //do nothing
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_company_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because initCityList and initCategoryList attach adapters and
        // listeners to the bound views.
        ButterKnife.bind(this, view);
        registerCompanyInfoPresenter = new RegisterCompanyInfoPresenter(this);
        initCityList();
        initCategoryList();
        // The district picker is shown only when the stored country id equals 1, and validation
        // asks for a district only while the picker is visible.
        if (UserUtils.getUserCountryId(getActivity()) == 1) {
            cmbDistrict.setVisibility(View.VISIBLE);
        } else {
            cmbDistrict.setVisibility(View.GONE);
        }
        listOpenDates = getResources().getStringArray(R.array.days_of_week);
        // A new list on each view creation, so the day selection starts empty whenever the view is
        // rebuilt.
        selectedOpenDateIds = new ArrayList<>();
    }

    @OnClick(R.id.fragment_register_company_info_tv_open_date)
    public void actionOpenDateClick() {
        showDialogOpenDates(listOpenDates);
    }

    @OnClick(R.id.fragment_register_company_info_tv_from_hour)
    public void actionTvFromHour() {
        showTimePicker(tvFromHour);
    }

    @OnClick(R.id.fragment_register_company_info_tv_to_hour)
    public void actionTvToHour() {
        showTimePicker(tvToHour);
    }

    @OnClick(R.id.fragment_register_company_info_btn_next)
    public void actionBtnNext() {
        // Validation both checks the fields and fills venue, so the event only ever carries a
        // venue that passed every check.
        if (!isValidateVenueData()) return;
        //if it reaches here, all data is valid
        EventBus.getDefault().post(new RegisterCompanyInfoEventBus(venue));
    }

    @OnClick(R.id.fragment_register_company_info_btn_business_license)
    public void actionBtnLicense() {
        // Starting the crop with this fragment routes its result to this fragment's
        // onActivityResult rather than only the activity's.
        CropImage.activity().start(getActivity(), this);
    }

    @OnClick(R.id.fragment_register_company_info_cmb_city)
    public void actionCmbCity() {
        showCityList();
    }

    @OnClick(R.id.fragment_register_company_info_cmb_district)
    public void actionCmbDistrict() {
        showDistrictList();
    }

    @OnClick(R.id.fragment_register_company_info_cmb_category)
    public void actionCmbCategory() {
        showCategoryList();
    }

    /**
     * An empty adapter means the cities were never loaded or the load failed, so the tap starts a
     * request; onGetListcitySuccess then opens the drop-down itself.
     */
    private void showCityList() {
        if (cityAdapter.getCityItems() == null || cityAdapter.getCityItems().isEmpty()) {
            loadingCity.setVisibility(View.VISIBLE);
            registerCompanyInfoPresenter.loadListCity(String.valueOf(UserUtils.getUserCountryId(getActivity())));
        } else {
            cmbCity.showDropDown();
        }
    }

    /**
     * Districts normally load as soon as a city is picked; this path covers an empty adapter. The
     * success callback does not open the drop-down, so the user taps again to see it.
     */
    private void showDistrictList() {
        if (districtAdapter.getAreaItems() == null || districtAdapter.getAreaItems().isEmpty()) {
            if (selectedCity != null) {
                loadingDistrict.setVisibility(View.VISIBLE);
                registerCompanyInfoPresenter.loadDistricts(selectedCity.id);
            } else {
                ToastUtils.showToast(getActivity(), "Please select a city first", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
            }
        } else {
            cmbDistrict.showDropDown();
        }
    }

    private void showCategoryList() {
        if (categoryAdapter.getCategories() == null || categoryAdapter.getCategories().isEmpty()) {
            loadingCategory.setVisibility(View.VISIBLE);
            registerCompanyInfoPresenter.loadCategories();
        } else {
            cmbCategory.showDropDown();
        }
    }

    /**
     * Checks run in screen order and stop at the first failure, marking that field with an error
     * or showing a toast. Each field that passes has its error cleared and its value copied into
     * venue. Fields after the failing one keep whatever error they had before.
     */
    private boolean isValidateVenueData() {
        // A fresh Venue each call drops values copied in by an earlier, failed attempt.
        venue = new Venue();
        if (TextUtils.isEmpty(edVenueName.getText().toString())) {
            edVenueName.setError("Please input venue name");
            return false;
        }
        venue.name = edVenueName.getText().toString();
        edVenueName.setError(null);

        if (TextUtils.isEmpty(edBusinessNumber.getText().toString())) {
            edBusinessNumber.setError("Please input business number");
            return false;
        }
        venue.setBusinessNumber(edBusinessNumber.getText().toString());
        edBusinessNumber.setError(null);

        // The country is a fixed string; cmbCountry is not read here.
        venue.country = "UAE";

        //check city
        if (selectedCity == null) {
            cmbCity.setError("Please select a city");
            return false;
        }
        venue.city = selectedCity.name;
        cmbCity.setError(null);

        //check district, asked for only where its picker shows
        if (selectedDistrict == null && cmbDistrict.getVisibility() == View.VISIBLE) {
            cmbDistrict.setError("Please select a district");
            return false;
        }
        cmbDistrict.setError(null);
        if (selectedDistrict != null) {
            venue.district = selectedDistrict;
            venue.district_id = selectedDistrict.id;
        }

        //check address
        if (TextUtils.isEmpty(edAddress.getText().toString())) {
            edAddress.setError("Please input address");
            return false;
        }
        edAddress.setError(null);
        venue.street = edAddress.getText().toString();

        if (TextUtils.isEmpty(edPhoneNumber.getText().toString())) {
            edPhoneNumber.setError("Please input phone number");
            return false;
        }
        edPhoneNumber.setError(null);
        venue.setPhoneNumber(edPhoneNumber.getText().toString());

        //open date ids
        venue.openDate = selectedOpenDateIds;

        //from hour
        if (TextUtils.isEmpty(tvFromHour.getText().toString())) {
            ToastUtils.showToast(getActivity(), "Please select a open hour", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
            return false;
        }
        tvFromHour.setError(null);
        venue.openTime = tvFromHour.getText().toString();

        //to hour
        if (TextUtils.isEmpty(tvToHour.getText().toString())) {
            ToastUtils.showToast(getActivity(), "Please select a close hour", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
            return false;
        }
        tvToHour.setError(null);
        venue.closeTime = tvToHour.getText().toString();

        //category
        if (selectedCategory == null) {
            cmbCategory.setError("Please select a category");
            return false;
        }
        venue.categoryName = selectedCategory.name;
        venue.setCategoryId(selectedCategory.id);

        //license
        if (TextUtils.isEmpty(btnLicense.getText().toString())) {
            ToastUtils.showToast(getActivity(), "Please take a license photo", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
            return false;
        }
        //license photo related info
        try {
            venue.license_data = ImageUtil.fromImageUriToJPEGBase64(getActivity(), licenseUri);
            venue.license_type = "image/jpeg";
            btnLicense.setError(null); // clear error if have
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CropImage.getActivityResult gives null when there is no crop result, such as a null data
        // intent, and those results are ignored.
        CropImage.ActivityResult result = CropImage.getActivityResult(data);
        if (result != null) {
            if (resultCode == Activity.RESULT_OK) {
                licenseUri = result.getUri();
                String fileName = ImageUtil.getFileNameFromURI(getActivity(), licenseUri);
                // When the URI yields no name, the current epoch milliseconds become the label,
                // for example 1234567890123.jpg.
                if (TextUtils.isEmpty(fileName))  // fileName = date now in millisecond
                    fileName = String.valueOf(DateTime.now().getMillis()) + ".jpg";
                btnLicense.setText(fileName);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                ToastUtils.showToast(getActivity(), error.getMessage(), R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Opens a picker whose chosen time is written to the given TextView as HH:mm. The "##00"
     * pattern pads to at least two digits, so 9 hours 5 minutes becomes "09:05".
     */
    public void showTimePicker(TextView tvView) {
        timePickerDialog = DialogUtil.getTimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                DecimalFormat formatter = new DecimalFormat("##00");
                String strTime = formatter.format(hourOfDay) + ":" + formatter.format(minute);
                tvView.setText(strTime);
                // Only one picker is tracked; a second call before this fires replaces the field,
                // and the earlier dialog's listener then dismisses the newer one.
                timePickerDialog.dismiss();
                timePickerDialog = null;

                // tvView already holds the time; this switch writes again only if the view's id
                // equals one of the listed ids.
                switch (tvView.getId()) {
                    case R.id.fragment_my_venue_tv_from_hour:
                        tvFromHour.setText(strTime);
                        break;
                    case R.id.fragment_my_venue_tv_to_hour:
                        tvToHour.setText(strTime);
                        break;
                }
            }
        });
        timePickerDialog.show(getActivity().getFragmentManager(), "timePicker");
    }

    @Override
    public void onItemCheck(int position, boolean checked) {

    }

    @Override
    public void onValidatePasscodeClientSuccess(String passcode) {

    }

    /**
     * Fills the adapter and opens the drop-down at once, so the tap that started the load still
     * shows the list.
     */
    @Override
    public void onGetListcitySuccess(List<AreaItem> cities) {
        cityAdapter.setCityItems(cities);
        loadingCity.setVisibility(View.GONE);
        cmbCity.showDropDown();
        cmbCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
    }

    @Override
    public void onGetListCityFailed(Throwable e) {
        loadingCity.setVisibility(View.GONE);
        ToastUtils.showToast(getActivity(), "Cannot get list city", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
    }

    /**
     * Replaces the district items, including after a new city is picked, but leaves the drop-down
     * closed.
     */
    @Override
    public void onGetListDistrictSuccess(List<AreaItem> districts) {
        loadingDistrict.setVisibility(View.GONE);
        districtAdapter.setAreaItems(districts);
    }

    @Override
    public void onGetListDistrictFailed(Throwable e) {
        loadingDistrict.setVisibility(View.GONE);
        ToastUtils.showToast(getActivity(), "Cannot get list district", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetcategoriesSuccess(List<Category> categories) {
        categoryAdapter.setCategories(categories);
        loadingCategory.setVisibility(View.GONE);
        cmbCategory.showDropDown();
        cmbCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
    }

    @Override
    public void onGetCategoriesFailed(Throwable e) {
        loadingCategory.setVisibility(View.GONE);
        // Shows the exception's own message, unlike the city and district failures, which use
        // fixed text.
        ToastUtils.showToast(getActivity(), e.getMessage(), R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
    }

    private void initCategoryList() {
        categoryAdapter = new CategoryAdapter(getActivity());
        cmbCategory.setAdapter(categoryAdapter);

        // The picked category is taken from the adapter position, and its name replaces any typed
        // text.
        cmbCategory.setOnItemClickListener((parent, view, position, id) -> {
            selectedCategory = categoryAdapter.getItem(position);
            cmbCategory.setText(selectedCategory.name);
            cmbCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        });
    }

    private void initCityList() {
        cityAdapter = new CityAdapter(getActivity());
        cmbCity.setAdapter(cityAdapter);

        districtAdapter = new AreaAdapter(getActivity());
        cmbDistrict.setAdapter(districtAdapter);

        // Picking a city clears the district text and loads that city's districts into the same
        // adapter.
        cmbCity.setOnItemClickListener((parent, view, position, id) -> {
            selectedCity = cityAdapter.getItem(position);
            cmbCity.setText(selectedCity.name);
            cmbCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            cmbDistrict.setText("");
            registerCompanyInfoPresenter.loadDistricts(selectedCity.id);
        });

        cmbDistrict.setOnItemClickListener((parent, view, position, id) -> {
            selectedDistrict = districtAdapter.getItem(position);
            cmbDistrict.setText(selectedDistrict.name);
            cmbDistrict.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        });
    }

    /**
     * The checked state comes from selectedOpenDateIds, so the dialog reopens with earlier picks.
     * Each check updates the list as it happens; the buttons decide only whether tvOpenDate is
     * refreshed, and Cancel does not undo changes.
     */
    private void showDialogOpenDates(final String[] items) {
        boolean[] checkedItems = new boolean[items.length];
        for (int i = 0; i < items.length; i++) {
            if (selectedOpenDateIds.contains(i)) {
                checkedItems[i] = true;
            } else {
                checkedItems[i] = false;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked) {
                    selectedOpenDateIds.add(which);
                } else if (selectedOpenDateIds.contains(which)) {
                    // Boxing makes List.remove delete by value; remove(int) would delete the
                    // element at that position instead.
                    selectedOpenDateIds.remove(Integer.valueOf(which));
                }
            }
        }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvOpenDate.setText(getStrOpenDates(selectedOpenDateIds));
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Joins the day names in selection order with " - ", then cuts the trailing three characters.
     * With ids [0, 2] the loop builds "first - third - " and returns "first - third"; an empty
     * list returns "".
     */
    private String getStrOpenDates(List<Integer> selectedIds) {
        String result = "";
        for (int idx : selectedIds) {
            result += listOpenDates[idx] + " - ";
        }
        return !TextUtils.isEmpty(result) ? result.substring(0, result.length() - 3) : result;
    }

    /**
     * Event sent by actionBtnNext; it is a non-static inner class, so each instance also keeps a
     * reference to this fragment.
     */
    public class RegisterCompanyInfoEventBus {
        public Venue venue;

        public RegisterCompanyInfoEventBus(Venue venue) {
            this.venue = venue;
        }
    }
}
