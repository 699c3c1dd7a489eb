/*
 * Builds the first page of a create-or-edit event form. It shows an Event's name, dates, place,
 * category, age limit, recurrence and license photo in bound views, lets the user change them
 * through dropdowns, date and time pickers and an image cropper, and writes the result back into
 * that same Event. A caller assigns currentEvent before the view is created, asks
 * isValidInputEvent, then calls getNewEventInfo to get the event wrapped for sending. Picker
 * callbacks write timestamps into currentEvent as soon as a value is chosen, while text fields and
 * selections are copied only in getNewEventInfo. City, district and category lists come from the
 * server and land in their adapters on the main thread.
 */
package com.live.streamy.events.myevent.create_edit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.Category;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventWrapper;
import com.live.streamy.models.Recurring;
import com.live.streamy.models.VenueTypesResponse;
import com.live.streamy.models.network.AreaItem;
import com.live.streamy.models.network.CountryItem;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.adapter.AreaAdapter;
import com.live.streamy.ui.mainscreen.adapter.CategoryAdapter;
import com.live.streamy.ui.mainscreen.adapter.CityAdapter;
import com.live.streamy.ui.mainscreen.adapter.CountryAdapter;
import com.live.streamy.ui.mainscreen.adapter.OptionSearchAdapter;
import com.live.streamy.ui.mainscreen.model.OptionSearchItem;
import com.live.streamy.utility.DateTimeUtil;
import com.live.streamy.utility.DialogUtil;
import com.live.streamy.utility.ImageUtil;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateEditEventInfoFragment extends Fragment {

    private View rootView;
    private CountryAdapter countryAdapter;
    private CategoryAdapter categoryAdapter;
    private CityAdapter cityAdapter;
    private AreaAdapter districtAdapter;
    private ArrayAdapter<String> adapterRecurring;

    /**
     * Event being edited. fillDataEventInfo reads it during onCreateView, so a caller must set it
     * before the view is created to have it shown. If it is still null there, a blank Event
     * replaces it, and later listeners call currentEvent.getRecurring() without a null check.
     */
    public Event currentEvent;

    /**
     * selectedCityItem and selectedDistrict stay null until the user picks an item in the matching
     * dropdown, and getNewEventInfo leaves the Event's field as it was while they are null.
     */
    private AreaItem selectedCityItem;
    private AreaItem selectedDistrict;
    private CountryItem selectedCountryItem;
    /**
     * Age limit in years: 0 for none, 21 or 18. initDropDownRestriction maps it from the popup
     * position, and fillDataEventInfo maps it back to a position.
     */
    private int selectedRestriction;
    /**
     * Set once a cropped license image comes back in onActivityResult; isValidInputEvent rejects a
     * non-draft event while it is false.
     */
    private boolean isGotLicense;
    private Category selectedCategory;
    private Recurring recurringSelected;

    private TimePickerDialog timePickerDialog;
    private DatePickerDialog datePickerDialog;
    /**
     * Working timestamps for the pickers, all seeded with the current moment by initEventTime. A
     * date pick replaces only year, month and day, and a time pick only hour and minute, so the
     * two pickers together build one instant whose seconds and zone come from the seed.
     */
    private DateTime startTime, endTime, saleStartTime, saleEndTime, endSpecificDate;
    /**
     * Content URI of the cropped license image; getNewEventInfo encodes it as base64 JPEG when it
     * is set.
     */
    private Uri licenseUri;

    /**
     * These views are null until ButterKnife.bind runs in onCreateView, so nothing may touch them
     * earlier.
     */
    @BindView(R.id.fragment_create_edit_event_page_info_ed_name)
    EditText edName;
    @BindView(R.id.fragment_create_edit_event_page_info_cmb_category)
    AutoCompleteTextView cmbCategory;
    @BindView(R.id.fragment_create_edit_event_page_info_cmb_city)
    AutoCompleteTextView cmbCity;
    @BindView(R.id.fragment_create_edit_event_page_info_cmb_district)
    AutoCompleteTextView cmbDistrict;
    @BindView(R.id.fragment_create_edit_event_page_info_ed_start_date)
    EditText edStartDate;
    @BindView(R.id.fragment_create_edit_event_page_info_ed_start_time)
    EditText edStartTime;
    @BindView(R.id.fragment_create_edit_event_page_info_ed_end_date)
    EditText edEndDate;
    @BindView(R.id.fragment_create_edit_event_page_info_ed_end_time)
    EditText edEndTime;
    @BindView(R.id.fragment_create_edit_event_page_info_ed_sale_end_date)
    EditText edSaleEndDate;
    @BindView(R.id.fragment_create_edit_event_page_info_ed_sale_end_time)
    EditText edSaleEndTime;
    @BindView(R.id.fragment_create_edit_event_page_info_ed_address)
    EditText edAddress;
    @BindView(R.id.fragment_create_edit_event_page_info_ed_state)
    EditText edState;
    @BindView(R.id.fragment_create_edit_event_page_info_ed_phone_number)
    EditText edPhoneNumber;
    @BindView(R.id.fragment_create_edit_event_page_info_ed_description)
    EditText edDescription;
    @BindView(R.id.fragment_create_edit_event_page_info_ed_dress_code)
    EditText edDressCode;
    @BindView(R.id.fragment_create_edit_event_page_info_cmb_restriction)
    AutoCompleteTextView cmbRestriction;
    @BindView(R.id.fragment_create_edit_event_cb_recurring)
    CheckBox cbRecurring;
    @BindView(R.id.fragment_create_edit_event_btn_get_photo_license)
    TextView tvPhotoLicense;
    @BindView(R.id.fragment_create_edit_event_page_info_layout_recurring)
    View layoutRecurring;

    @BindView(R.id.fragment_create_edit_event_page_info_cmb_recurring_type)
    AutoCompleteTextView cmbRecurring;

    @BindView(R.id.fragment_create_edit_event_page_info_ed_end_specific)
    EditText edEndSpecificDate;

    @BindView(R.id.fragment_create_edit_event_page_info_rv_weekly)
    RecyclerView rvWeekly;

    @BindView(R.id.fragment_create_edit_event_page_info_loading_category)
    View loadingCategory;

    /**
     * Seven day options shown in rvWeekly; getListDayOfWeek reads their selection state back
     * through the adapter.
     */
    private OptionSearchAdapter weeklyOptionAdapter;
    private List<OptionSearchItem> weeklyOptions;

    private static final int CAMERA_REQUEST = 1888;

    /**
     * Popup for the age limit, anchored under cmbRestriction and opened by its click handler
     * instead of an autocomplete dropdown.
     */
    private ListPopupWindow popupRestriction;

    /**
     * Recurrence types in dropdown order. The item listener relies on position 0 being daily and
     * position 1 weekly.
     */
    private List<String> recurringOptions;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Asks for camera and storage access up front when the camera is not yet granted. The
        // request goes to the activity with code 0, and nothing here waits for the answer.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        }

        // Inflated without attaching, since the fragment machinery adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_create_edit_event_page_info, container, false);

        ButterKnife.bind(this, rootView);

        // Seeds the picker timestamps before any click handler can use them.
        initEventTime();

        // The district dropdown is shown only when the user's country id is 1, and
        // isValidInputEvent requires a district only while it is visible.
        if (UserUtils.getUserCountryId(getActivity()) == 1) {
            cmbDistrict.setVisibility(View.VISIBLE);
        } else {
            cmbDistrict.setVisibility(View.GONE);
        }
        // Adapters are created before fillDataEventInfo, which may start a district load whose
        // result goes to districtAdapter.
        initDropdownCity();
        initDropdownDistrict();
        initCategoryList();

        // Runs after the dropdowns are set up and before the recurring and weekly views are
        // prepared. It also creates an empty Event when none was supplied.
        fillDataEventInfo();

        initDropDownRestriction();

        initDropdownRecurring();

        initWeeklyOption();

        return rootView;
    }

    /**
     * Builds the day options in Monday-to-Sunday order with ids 1 to 7. getListDayOfWeek turns a
     * selected position i into i + 1, so this order and these ids have to stay in step.
     */
    private void initWeeklyOption() {

        weeklyOptions = new ArrayList<>();

        OptionSearchItem monday = new OptionSearchItem();
        monday.name = "Monday";
        monday.id = 1;

        OptionSearchItem tuesday = new OptionSearchItem();
        tuesday.name = "Tuesday";
        tuesday.id = 2;


        OptionSearchItem wednesday = new OptionSearchItem();
        wednesday.name = "Wednesday";
        wednesday.id = 3;


        OptionSearchItem thusday = new OptionSearchItem();
        thusday.name = "Thursday";
        thusday.id = 4;


        OptionSearchItem friday = new OptionSearchItem();
        friday.name = "Friday";
        friday.id = 5;


        OptionSearchItem saturday = new OptionSearchItem();
        saturday.name = "Saturday";
        saturday.id = 6;


        OptionSearchItem sunday = new OptionSearchItem();
        sunday.name = "Sunday";
        sunday.id = 7;

        weeklyOptions.add(monday);
        weeklyOptions.add(tuesday);
        weeklyOptions.add(wednesday);
        weeklyOptions.add(thusday);
        weeklyOptions.add(friday);
        weeklyOptions.add(saturday);
        weeklyOptions.add(sunday);

        weeklyOptionAdapter = new OptionSearchAdapter(weeklyOptions, getActivity());

        // Horizontal, so the seven days sit in one scrollable row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        rvWeekly.setLayoutManager(layoutManager);

        rvWeekly.setAdapter(weeklyOptionAdapter);

    }

    /**
     * The category list starts empty and showCategoryList fills it on the first click. Picking an
     * item stores the Category, whose id getNewEventInfo copies into categoryID.
     */
    private void initCategoryList() {
        categoryAdapter = new CategoryAdapter(getActivity());
        cmbCategory.setAdapter(categoryAdapter);

        cmbCategory.setOnItemClickListener((parent, view, position, id) -> {
            selectedCategory = categoryAdapter.getItem(position);
            cmbCategory.setText(selectedCategory.name);
        });
    }

    /**
     * Copies an existing event into the views; with no event it only creates a blank one and
     * leaves the form empty. Each stored timestamp is parsed with the zone id derived from the
     * event's timeZone text, so the fields show times in that zone.
     */
    private void fillDataEventInfo() {
        if (currentEvent == null) {
            currentEvent = new Event();
            return;
        }
        String timeZoneID = DateTimeUtil.reformatTimeZoneID(currentEvent.timeZone);
        DateTime eventStartTime = DateTimeUtil.toDateTimeFromString(currentEvent.startTime, timeZoneID);
        DateTime eventEndTime = DateTimeUtil.toDateTimeFromString(currentEvent.endTime, timeZoneID);
        DateTime saleStartTime = DateTimeUtil.toDateTimeFromString(currentEvent.saleStartTime, timeZoneID);
        DateTime saleEndTime = DateTimeUtil.toDateTimeFromString(currentEvent.saleEndTime, timeZoneID);

        // Formats at least two integer digits, so 5 becomes "05" and 12 stays "12". The year is
        // appended unformatted.
        NumberFormat numberFormat = new DecimalFormat("##00");

        // Dates read day-month-year, the same layout showDatePicker writes: day 5 and month 3 give
        // "05-03-" followed by the year.
        String stringStartDate = numberFormat.format(eventStartTime.getDayOfMonth()) + "-"
                + numberFormat.format(eventStartTime.getMonthOfYear()) + "-"
                + eventStartTime.getYear();

        String stringStartTime = numberFormat.format(eventStartTime.getHourOfDay()) + ":"
                + numberFormat.format(eventStartTime.getMinuteOfHour());

        String stringEndDate = numberFormat.format(eventEndTime.getDayOfMonth()) + "-"
                + numberFormat.format(eventEndTime.getMonthOfYear()) + "-"
                + eventEndTime.getYear();

        String stringEndTime = numberFormat.format(eventEndTime.getHourOfDay()) + ":"
                + numberFormat.format(eventEndTime.getMinuteOfHour());

        String stringSaleStartDate = numberFormat.format(saleStartTime.getDayOfMonth()) + "-"
                + numberFormat.format(saleStartTime.getMonthOfYear()) + "-"
                + saleStartTime.getYear();

        String stringSaleStartTime = numberFormat.format(saleStartTime.getHourOfDay()) + ":"
                + numberFormat.format(saleStartTime.getMinuteOfHour());

        String stringSaleEndDate = numberFormat.format(saleEndTime.getDayOfMonth()) + "-"
                + numberFormat.format(saleEndTime.getMonthOfYear()) + "-"
                + saleEndTime.getYear();

        String stringSaleEndTime = numberFormat.format(saleEndTime.getHourOfDay()) + ":"
                + numberFormat.format(saleEndTime.getMinuteOfHour());

        edName.setText(currentEvent.name);
        edPhoneNumber.setText(currentEvent.phoneNumber);
        // The start and end fields are filled only when the event has the matching timestamp text.
        // An event without one leaves that field empty, and isValidInputEvent then asks for it.
        if (!TextUtils.isEmpty(currentEvent.startTime)) {
            edStartDate.setText(stringStartDate);
            edStartTime.setText(stringStartTime);
        }
        if (!TextUtils.isEmpty(currentEvent.endTime)) {
            edEndDate.setText(stringEndDate);
            edEndTime.setText(stringEndTime);
        }
        // The sale end fields are filled without that emptiness check.
        edSaleEndDate.setText(stringSaleEndDate);
        edSaleEndTime.setText(stringSaleEndTime);
        // The street is preferred, and the full address is the fallback when no street is stored.
        if (!TextUtils.isEmpty(currentEvent.street)) {
            edAddress.setText(currentEvent.street);
        } else {
            edAddress.setText(currentEvent.address);
        }
        edState.setText(currentEvent.state);

        // Only the city text is restored and selectedCityItem stays null, so getNewEventInfo keeps
        // the event's existing city unless the user picks again.
        cmbCity.setText(currentEvent.city);
        // Restoring a district also loads the district list for its city, so the dropdown offers
        // the other districts there.
        if (currentEvent.district != null) {
            cmbDistrict.setText(currentEvent.district.name);
            loadDistrictList(String.valueOf(currentEvent.district.cityId));
        }

        // Reverses the popup mapping in initDropDownRestriction: 21 shows list item 1, 18 shows
        // item 2, and any other value, including 0, shows item 0.
        selectedRestriction = currentEvent.ageRetricted;
        if (currentEvent.ageRetricted == 21) {
            cmbRestriction.setText(Event.listAgeRestrict.get(1));
        } else if (currentEvent.ageRetricted == 18) {
            cmbRestriction.setText(Event.listAgeRestrict.get(2));
        } else {
            cmbRestriction.setText(Event.listAgeRestrict.get(0));
        }

        // Only the true case is applied; for a non-recurring event the checkbox and layout keep
        // their inflated state.
        if (currentEvent.isRecurring) {
            layoutRecurring.setVisibility(View.VISIBLE);
            cbRecurring.setChecked(currentEvent.isRecurring);
        }

        cmbCategory.setText(currentEvent.categoryName);

        edDressCode.setText(currentEvent.dressCode);

        edDescription.setText(currentEvent.description);
    }

    /**
     * Fetches cities for the user's country every time the fragment resumes, so returning from the
     * cropper or another screen reloads the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadCityList(String.valueOf(UserUtils.getUserCountryId(getActivity())));
    }

    /**
     * Called on the main thread by loadCityList, either with the server list or with the fallback
     * from handleLoadCityList.
     */
    public void updateCityList(List<AreaItem> listItems) {
        cityAdapter.setCityItems(listItems);
    }

    public void updateDistrictList(List<AreaItem> listItems) {
        districtAdapter.setAreaItems(listItems);
    }

    /**
     * The dropdown choice writes recurringType straight into currentEvent and toggles the weekly
     * controls. Daily hides the day options and the stop date; weekly shows them.
     */
    private void initDropdownRecurring() {
        recurringOptions = new ArrayList<>();
        recurringOptions.add("daily");
        recurringOptions.add("weekly");

        adapterRecurring = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, recurringOptions);

        recurringSelected = new Recurring();

        cmbRecurring.setAdapter(adapterRecurring);

        cmbRecurring.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                rvWeekly.setVisibility(View.GONE);
                edEndSpecificDate.setVisibility(View.GONE);
                currentEvent.getRecurring().recurringType = "daily";
            } else {
                rvWeekly.setVisibility(View.VISIBLE);
                edEndSpecificDate.setVisibility(View.VISIBLE);
                currentEvent.getRecurring().recurringType = "weekly";
            }
        });
    }

    /**
     * Picking a city clears the district text and loads that city's districts, so a district from
     * an earlier city does not stay in the field.
     */
    private void initDropdownCity() {
        cityAdapter = new CityAdapter(getActivity());
        cmbCity.setAdapter(cityAdapter);
        cmbCity.setOnItemClickListener((parent, view, position, id) -> {
            selectedCityItem = cityAdapter.getItem(position);
            cmbDistrict.setText("");
            loadDistrictList(String.valueOf(selectedCityItem.id));
            cmbCity.setText(selectedCityItem.name);
        });
    }

    private void initDropdownDistrict() {
        districtAdapter = new AreaAdapter(getActivity());
        cmbDistrict.setAdapter(districtAdapter);

        cmbDistrict.setOnItemClickListener((parent, view, position, id) -> {
            selectedDistrict = districtAdapter.getItem(position);
            cmbDistrict.setText(selectedDistrict.name);
        });
    }

    /**
     * All five timestamps start as the same current instant. DateTime is immutable, so later
     * setCopy calls replace one field without affecting the others.
     */
    private void initEventTime() {
        DateTime now = DateTime.now();
        endSpecificDate = now;
        saleEndTime = now;
        saleStartTime = now;
        endTime = now;
        startTime = now;
    }

    @OnClick(R.id.fragment_create_edit_event_page_info_ed_end_specific)
    public void onActionEndSpecificDate() {
        showDatePicker(edEndSpecificDate);
    }

    /**
     * A checkbox toggles before its click listener fires, so isChecked already reflects the new
     * state here.
     */
    @OnClick(R.id.fragment_create_edit_event_cb_recurring)
    public void onActionCbRecurring() {

        if (cbRecurring.isChecked()) {
            layoutRecurring.setVisibility(View.VISIBLE);
        } else {
            layoutRecurring.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.fragment_create_edit_event_page_info_cmb_recurring_type)
    public void actionRecurringType() {
        cmbRecurring.showDropDown();
    }

    @OnClick(R.id.fragment_create_edit_event_page_info_cmb_restriction)
    public void actionCmbRestrictionClick() {
        popupRestriction.show();
    }

    @OnClick(R.id.fragment_create_edit_event_page_info_cmb_category)
    public void actionEdCategoryClick() {
        showCategoryList();
    }

    @OnClick(R.id.fragment_create_edit_event_page_info_ed_start_date)
    public void actionEdStartDateClick() {
        showDatePicker(edStartDate);
    }

    @OnClick(R.id.fragment_create_edit_event_page_info_ed_start_time)
    public void actionEdStartTimeClick() {
        showTimePicker(edStartTime);
    }

    @OnClick(R.id.fragment_create_edit_event_page_info_ed_end_date)
    public void actionEdEndDateClick() {
        showDatePicker(edEndDate);
    }

    @OnClick(R.id.fragment_create_edit_event_page_info_ed_end_time)
    public void actionEdEndTimeClick() {
        showTimePicker(edEndTime);
    }

    @OnClick(R.id.fragment_create_edit_event_page_info_ed_sale_end_date)
    public void actionEdSaleEndDateClick() {
        showDatePicker(edSaleEndDate);
    }

    @OnClick(R.id.fragment_create_edit_event_page_info_ed_sale_end_time)
    public void actionEdSaleEndTimeClick() {
        showTimePicker(edSaleEndTime);
    }

    /**
     * Opens the image cropper with this fragment as the target, so the result arrives in this
     * fragment's onActivityResult.
     */
    @OnClick(R.id.fragment_create_edit_event_btn_get_photo_license)
    public void actionBtnGetPhotoLicense() {
        CropImage.activity().start(getActivity(), this);
    }

    /**
     * One dialog serves every date field, and the EditText's id decides which timestamp and which
     * currentEvent field the picked date updates. A field not listed in the switch only gets the
     * text.
     */
    public void showDatePicker(final EditText edView) {
        // Initialize a new instance of date picker dialog fragment
        datePickerDialog = DialogUtil.getDatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's monthOfYear counts from 0, so + 1 is added both in the text and in
                // the timestamp below. Month index 2 with day 5 shows as "05-03-" plus the year.
                NumberFormat numberFormat = new DecimalFormat("##00");
                // Display Selected date in TextView
                String stringDate = numberFormat.format(dayOfMonth) + "-"
                        + numberFormat.format(monthOfYear + 1) + "-"
                        + year;
                edView.setText(stringDate);
                // The dialog field is cleared after dismissing, so the next call builds a fresh
                // dialog.
                datePickerDialog.dismiss();
                datePickerDialog = null;

                switch (edView.getId()) {
                    case R.id.fragment_create_edit_event_page_info_ed_start_date:
                        // Year and month are set before the day, so the day is checked against the
                        // picked month. Joda's month setter rounds an out-of-range day down, while
                        // setting day 31 while the old month has 30 days would throw.
                        startTime = startTime.year().setCopy(year);
                        startTime = startTime.monthOfYear().setCopy(monthOfYear + 1);
                        startTime = startTime.dayOfMonth().setCopy(dayOfMonth);
                        // toString() yields ISO-8601 with the device offset, so the text names
                        // the picked instant. The same applies to every toString() below.
                        currentEvent.startTime = startTime.toString();
                        break;
                    case R.id.fragment_create_edit_event_page_info_ed_end_date:
                        endTime = endTime.year().setCopy(year);
                        endTime = endTime.monthOfYear().setCopy(monthOfYear + 1);
                        endTime = endTime.dayOfMonth().setCopy(dayOfMonth);
                        currentEvent.endTime = endTime.toString();
                        break;
                    // Choosing a stop date also forces the recurrence type to weekly and stores
                    // the stop instant in the recurring data.
                    case R.id.fragment_create_edit_event_page_info_ed_end_specific:
                        endSpecificDate = endSpecificDate.year().setCopy(year);
                        endSpecificDate = endSpecificDate.monthOfYear().setCopy(monthOfYear + 1);
                        endSpecificDate = endSpecificDate.dayOfMonth().setCopy(dayOfMonth);

                        currentEvent.getRecurring().recurringType = "weekly";
                        currentEvent.getRecurring().stopRecurringTime = endSpecificDate.toString();

                        break;
                    case R.id.fragment_create_edit_event_page_info_ed_sale_end_date:
                        saleEndTime = saleEndTime.year().setCopy(year);
                        saleEndTime = saleEndTime.monthOfYear().setCopy(monthOfYear + 1);
                        saleEndTime = saleEndTime.dayOfMonth().setCopy(dayOfMonth);
                        currentEvent.saleEndTime = saleEndTime.toString();
                        break;
                }
            }
        });

        // Shown through the activity's platform fragment manager under a fixed tag, which is the
        // manager type this dialog's show method takes.
        datePickerDialog.show(getActivity().getFragmentManager(), "datePicker");
    }

    /**
     * When no cities are loaded yet, a tap starts the load instead of opening the list. The list
     * then fills but does not open, so a second tap shows it.
     */
    @OnClick(R.id.fragment_create_edit_event_page_info_cmb_city)
    public void onCityClicked() {
        if (cityAdapter != null && (cityAdapter.getCityItems() == null || cityAdapter.getCityItems().isEmpty())) {
            loadCityList(String.valueOf(UserUtils.getUserCountryId(getActivity())));
        } else {
            cmbCity.showDropDown();
        }
    }

    @OnClick(R.id.fragment_create_edit_event_page_info_cmb_district)
    public void onDistrictClicked() {
        cmbDistrict.showDropDown();
    }

    /**
     * Same pattern as showDatePicker for hour and minute. The date part of each timestamp is left
     * as it was, so a time picked before any date lands on the seeded day.
     */
    public void showTimePicker(final EditText edView) {
        timePickerDialog = DialogUtil.getTimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                // Hour 9 and minute 5 display as "09:05".
                NumberFormat numberFormat = new DecimalFormat("##00");
                String stringTime = numberFormat.format(hourOfDay) + ":"
                        + numberFormat.format(minute);
                edView.setText(stringTime);
                timePickerDialog.dismiss();
                timePickerDialog = null;
                switch (edView.getId()) {
                    case R.id.fragment_create_edit_event_page_info_ed_start_time:
                        startTime = startTime.hourOfDay().setCopy(hourOfDay);
                        startTime = startTime.minuteOfHour().setCopy(minute);
                        currentEvent.startTime = startTime.toString();
                        break;
                    case R.id.fragment_create_edit_event_page_info_ed_end_time:
                        endTime = endTime.hourOfDay().setCopy(hourOfDay);
                        endTime = endTime.minuteOfHour().setCopy(minute);
                        currentEvent.endTime = endTime.toString();
                        break;
                    case R.id.fragment_create_edit_event_page_info_ed_sale_end_time:
                        saleEndTime = saleEndTime.hourOfDay().setCopy(hourOfDay);
                        saleEndTime = saleEndTime.minuteOfHour().setCopy(minute);
                        currentEvent.saleEndTime = saleEndTime.toString();
                        break;
                }
            }
        });

        timePickerDialog.show(getActivity().getFragmentManager(), "timePicker");
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so at most one new error
     * appears per call. Earlier fields have their error cleared on the way, and later ones keep
     * any old error until they are reached.
     */
    public boolean isValidInputEvent() {
        if (validateIsEmptyField(edName)) {
            edName.setError("Please input event name");
            return false;
        } else {
            edName.setError(null);
        }

        // Only the text in the field is tested, not whether an item was picked from the list. A
        // district is required only while its field is visible.
        if (TextUtils.isEmpty(cmbCity.getText().toString())) {
            ToastUtils.showToast(getActivity(), "Please select city", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
            return false;
        } else if (TextUtils.isEmpty(cmbDistrict.getText().toString()) && cmbDistrict.getVisibility() == View.VISIBLE) {
            ToastUtils.showToast(getActivity(), "Please select district", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
            return false;
        }


        if (validateIsEmptyField(edStartDate)) {
            edStartDate.setError("Please input event start date");
            return false;
        } else {
            edStartDate.setError(null);
        }

        if (validateIsEmptyField(edStartTime)) {
            edStartTime.setError("Please input event start time");
            return false;
        } else {
            edStartTime.setError(null);
        }

        if (validateIsEmptyField(edEndDate)) {
            edEndDate.setError("Please input event end date");
            return false;
        } else {
            edEndDate.setError(null);
        }

        if (validateIsEmptyField(edEndTime)) {
            edEndTime.setError("Please input event end time");
            return false;
        } else {
            edEndTime.setError(null);
        }

        if (validateIsEmptyField(edAddress)) {
            edAddress.setError("Please input event address");
            return false;
        } else {
            edAddress.setError(null);
        }

        if (validateIsEmptyField(edPhoneNumber)) {
            edPhoneNumber.setError("Please input phone number");
            return false;
        } else {
            edPhoneNumber.setError(null);
        }

        if (validateIsEmptyField(edDescription)) {
            edDescription.setError("Please input event description");
            return false;
        } else {
            edDescription.setError(null);
        }

        // The license photo is required unless the status is draft; a new event has no status yet.
        if (!isGotLicense && !Event.STATUS_EVENT_DRAFT.equals(currentEvent.status)) {
            ToastUtils.showToast(getActivity(), "Please take a license photo", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
            return false;
        }

        return true;
    }

    /**
     * Only empty text counts as blank; whitespace alone counts as filled.
     */
    private boolean validateIsEmptyField(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString());
    }

    /**
     * Copies the views into currentEvent and wraps that same object, so the wrapper and the
     * fragment share one Event.
     */
    public EventWrapper getNewEventInfo() {
        EventWrapper newEvent = new EventWrapper();
        if (currentEvent == null) {
            currentEvent = new Event();
        }
        // A missing eventPricings list is replaced by an empty one, so the returned event always
        // carries a list.
        if (currentEvent.eventPricings == null) {
            currentEvent.eventPricings = new ArrayList<>();
        }
        currentEvent.name = edName.getText().toString();
        // Each location and category field is overwritten only when its selection is set;
        // otherwise the value already in the event stays.
        if (selectedCountryItem != null) {
            currentEvent.country = selectedCountryItem.code;
        }
        if (selectedCityItem != null) {
            currentEvent.city = selectedCityItem.code;
        }
        if (selectedDistrict != null) {
            currentEvent.district_id = selectedDistrict.id;
        }
        if (selectedCategory != null) {
            currentEvent.categoryID = selectedCategory.id;
        }
        currentEvent.phoneNumber = edPhoneNumber.getText().toString();
        currentEvent.street = edAddress.getText().toString();
        currentEvent.description = edDescription.getText().toString();
        // The time zone is overwritten with this fixed offset text on every call, whatever zone
        // the pickers used.
        currentEvent.timeZone = "+7:00";
        if (edDressCode.getText() != null) {
            currentEvent.dressCode = edDressCode.getText().toString();
        }
        if (edState.getText() != null) {
            currentEvent.state = edState.getText().toString();
        }
        // Without a new photo (a draft edited again), or if the file is not found, license_data and
        // license_type keep their previous values, since both assignments are skipped.
        try {
            if (licenseUri != null) {
                currentEvent.license_data = ImageUtil.fromImageUriToJPEGBase64(getActivity(), licenseUri);
                currentEvent.license_type = "image/jpeg";
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        currentEvent.ageRetricted = selectedRestriction;

        currentEvent.isRecurring = cbRecurring.isChecked();

        // Recurrence details follow the dropdown text. Weekly replaces the day list with the
        // checked days, daily clears the stop time and days, and any other text, such as an
        // untouched empty field, leaves them as they were.
        if (cmbRecurring.getText().toString().equals("weekly")) {
            currentEvent.getRecurring().getDayOfWeeks().clear();
            currentEvent.getRecurring().getDayOfWeeks().addAll(getListDayOfWeek());
        } else if (cmbRecurring.getText().toString().equals("daily")) {
            currentEvent.getRecurring().stopRecurringTime = "";
            currentEvent.getRecurring().getDayOfWeeks().clear();
        }

        newEvent.event = currentEvent;
        return newEvent;
    }

    /**
     * The request runs on the IO scheduler and the result is delivered on the main thread, so the
     * adapter can be updated directly. Any error falls back to the fixed list in
     * handleLoadCityList.
     */
    public void loadCityList(String countryId) {
        Map<String, String> params = new HashMap<>();
        params.put("country_id", countryId);
        ServerTask.getInstance().getLocationService().getListCity(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> updateCityList(result.cities),
                        throwable -> handleLoadCityList());
    }

    /**
     * A failed request only shows a toast and leaves the current district list in place.
     */
    public void loadDistrictList(String cityId) {
        Map<String, String> params = new HashMap<>();
        params.put("city_id", cityId);
        ServerTask.getInstance().getLocationService().getListDistrict(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> updateDistrictList(result.districts),
                        throwable -> ToastUtils.showToast(getActivity(), "Cannot load district", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0));
    }

    /**
     * Any result from which CropImage can read a payload is handled here, whatever its
     * requestCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CropImage.ActivityResult result = CropImage.getActivityResult(data);
        if (result != null) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The flag and URI are set before the file name is read, so they stay set even
                    // if a later step in the try throws.
                    isGotLicense = true;
                    licenseUri = result.getUri();
                    String fileName = ImageUtil.getFileNameFromURI(getActivity(), licenseUri);
                    if (TextUtils.isEmpty(fileName)) {
                        // When no display name is found, the current time in milliseconds followed
                        // by ".jpg" is shown instead.
                        fileName = String.valueOf(DateTime.now().getMillis()) + ".jpg";
                    }
                    tvPhotoLicense.setText(fileName);
                    MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), result.getUri());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is shown as a toast with its message; any other result code, such
                // as a cancelled crop, changes nothing.
                Exception error = result.getError();
                ToastUtils.showToast(getActivity(), error.getMessage(), R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
            }
        }
    }

    /**
     * Opens the list at once when categories are already held. Otherwise it shows the spinner and
     * fetches, and the success path opens the list when the data arrives.
     */
    private void showCategoryList() {
        if (categoryAdapter.getCategories() != null && !categoryAdapter.getCategories().isEmpty()) {
            cmbCategory.showDropDown();
        } else {
            loadingCategory.setVisibility(View.VISIBLE);
            loadCategories();
        }
    }

    /**
     * On Android, Retrofit delivers these callbacks on the main thread, so views can be touched
     * directly. A non-successful or empty response only hides the spinner and leaves the list
     * empty, so the next tap fetches again.
     */
    public void loadCategories() {
        ServerTask.getInstance().getServices().getListVenueType().enqueue(new Callback<VenueTypesResponse>() {
            @Override
            public void onResponse(Call<VenueTypesResponse> call, Response<VenueTypesResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    onGetcategoriesSuccess(response.body().getVenueTypes());
                } else {
                    loadingCategory.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<VenueTypesResponse> call, Throwable t) {
                onGetCategoriesFailed(t);
            }
        });
    }

    private void onGetcategoriesSuccess(List<Category> data) {
        categoryAdapter.setCategories(data);
        loadingCategory.setVisibility(View.GONE);
        cmbCategory.showDropDown();
    }

    private void onGetCategoriesFailed(Throwable t) {
        loadingCategory.setVisibility(View.GONE);
    }

    /**
     * Positions map to ages 0, 21 and 18, in the order of Event.listAgeRestrict, and any position
     * beyond 2 also maps to 18. fillDataEventInfo does the reverse mapping, so the two must change
     * together.
     */
    private void initDropDownRestriction() {
        ArrayAdapter<String> restrictionAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, Event.listAgeRestrict);
        popupRestriction = new ListPopupWindow(getActivity());
        popupRestriction.setModal(true);
        popupRestriction.setAnchorView(cmbRestriction);
        popupRestriction.setAdapter(restrictionAdapter);
        popupRestriction.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                selectedRestriction = 0;
            } else if (position == 1) {
                selectedRestriction = 21;
            } else {
                selectedRestriction = 18;
            }
            cmbRestriction.setText(Event.listAgeRestrict.get(position));
            popupRestriction.dismiss();
        });
    }

    /**
     * Fallback used when the city request fails: a fixed list of two cities with fixed ids, so the
     * dropdown is not left empty after an error.
     */
    private void handleLoadCityList() {
        List<AreaItem> cityItems = new ArrayList<>();
        AreaItem item = new AreaItem();
        item.name = "Ho Chi Minh";
        item.id = 5;
        cityItems.add(item);
        AreaItem item2 = new AreaItem();
        item2.name = "Ha Noi";
        item2.id = 1;
        cityItems.add(item2);

        updateCityList(cityItems);
    }

    /**
     * Fetches countries the same way as cities; results reach updateListCountry on the main
     * thread.
     */
    private void loadCountryList() {
        ServerTask.getInstance().getLocationService().getListCountry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> updateListCountry(result.countries),
                        throwable -> onLoadCountryFailed(throwable));
    }

    /**
     * Null or empty results return early, so they do not replace a list already in the adapter.
     */
    private void updateListCountry(List<CountryItem> countries) {
        if (countries == null || countries.isEmpty()) {
            return;
        }
        countryAdapter.setCountryItems(countries);
    }

    private void onLoadCountryFailed(Throwable throwable) {

    }

    /**
     * Turns checked day options into day numbers: the item at position i becomes i + 1, so Monday
     * and Wednesday checked give [1, 3]. With no adapter the list is empty, and getNewEventInfo
     * then clears all days.
     */
    private List<Integer> getListDayOfWeek() {

        List<Integer> dayofWeeks = new ArrayList<>();

        if (weeklyOptionAdapter == null) {
            return dayofWeeks;
        }
        List<OptionSearchItem> optionSearch = weeklyOptionAdapter.getListOptions();

        for (int i = 0; i < optionSearch.size(); i++) {
            if (optionSearch.get(i).isSelected) {
                dayofWeeks.add(i + 1);
            }
        }

        return dayofWeeks;
    }
}
