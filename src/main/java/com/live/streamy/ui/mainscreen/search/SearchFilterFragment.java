/*
 * Drives a venue search filter screen: it fills horizontal option lists for districts, categories
 * and statuses, a city dropdown, rating and price range sliders, two radio groups and a date
 * label, then on Apply turns the choices into search parameters. Cities and districts load through
 * RxJava requests run on the io scheduler and delivered on the main thread, and categories through
 * an enqueued Retrofit call. Dates arrive from CalendarFilterActivity as a sticky EventBus event
 * while the fragment is started. Apply stores every parameter through the static
 * SearchParamVenueEvent setter and asks the listener to swap in SearchResultFragment. Pending
 * location requests are cancelled in onDestroyView because their callbacks touch adapters bound to
 * views.
 */
package com.live.streamy.ui.mainscreen.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.guilhe.rangeseekbar.SeekBarRangedView;
import com.live.streamy.R;
import com.live.streamy.models.Category;
import com.live.streamy.models.VenueTypesResponse;
import com.live.streamy.models.network.AreaItem;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.mainscreen.adapter.AreaAdapter;
import com.live.streamy.ui.mainscreen.adapter.CityAdapter;
import com.live.streamy.ui.mainscreen.adapter.OptionSearchAdapter;
import com.live.streamy.ui.mainscreen.model.OptionSearchItem;
import com.live.streamy.ui.mainscreen.model.SearchParamVenueEvent;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.DateTimeUtil;
import com.live.streamy.utility.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchFilterFragment extends BaseFragment {
    public static final String TAG = SearchFilterFragment.class.getSimpleName();

    public static final String OPTION_TYPE = "option_type";
    public static final int DISTRICT_TYPE = 0;
    public static final int CATEGORY_TYPE = 1;

    public static final int REQUEST_CALENDAR = 2;
    @BindView(R.id.fragment_search_filter_rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.fragment_search_filter_rv_district)
    RecyclerView rvDistrict;
    @BindView(R.id.fragment_search_filter_rv_status)
    RecyclerView rvStatus;
    @BindView(R.id.fragment_search_filter_seek_rating)
    SeekBarRangedView seekRating;
    @BindView(R.id.fragment_search_filter_seek_pricing)
    SeekBarRangedView seekPricing;
    @BindView(R.id.fragment_search_filter_btn_calendar)
    TextView tvCalendar;
    @BindView(R.id.fragment_search_filter_tv_rating)
    TextView tvRating;
    @BindView(R.id.fragment_search_filter_tv_price)
    TextView tvPrice;
    @BindView(R.id.fragment_search_filter_cmb_city)
    AutoCompleteTextView cmbCity;
    @BindView(R.id.fragment_search_filter_check_streaming_group)
    RadioGroup rdStreaming;
    @BindView(R.id.fragment_search_filter_check_pricing_group)
    RadioGroup rdPricing;
    @BindView(R.id.fragment_search_filter_check_streaming_no)
    RadioButton rbStreamingNo;
    @BindView(R.id.fragment_search_filter_check_streaming_yes)
    RadioButton rbStreamingYes;
    @BindView(R.id.fragment_search_filter_check_pricing_no)
    RadioButton rbPricingNo;
    @BindView(R.id.fragment_search_filter_check_pricing_yes)
    RadioButton rbPricingYes;
    private SearchListener searchListener;
    private View rootView;
    private int optionType;
    /**
     * The same list instances are handed to the adapters and later refilled in place, so they
     * outlive a re-created view along with the fragment's fields.
     */
    private List<OptionSearchItem> districtOptions = new ArrayList<>();
    private List<OptionSearchItem> categoryOptions = new ArrayList<>();
    private List<OptionSearchItem> statusOptions = new ArrayList<>();
    private AreaItem selectedCityItem;
    private AreaItem selectedAreaItem;
    /**
     * Comma-joined dates from the last calendar pick, sent as the first search parameter; empty
     * means no date was chosen.
     */
    private String startTime = "";
    private CityAdapter cityAdapter;
    private AreaAdapter countryAdapter;

    private String cityCode;
    /**
     * Updated live by the price slider and read again from the slider in buildParamSearchFilter,
     * so Apply always uses the slider's current range.
     */
    private double priceMin;
    private double priceMax;
    private Subscription searchSubscription;
    /**
     * Kept so onDestroyView can cancel a request whose callback would otherwise update adapters
     * after the view is gone.
     */
    private Subscription citySubscription;
    private Subscription districtSubscription;
    private String endDateFilter;
    private String startDateFilter;
    /**
     * isStreaming is primitive, so "no" and nothing checked both give false, while boxed isPricing
     * is null when neither pricing button is checked, giving three states.
     */
    private boolean isStreaming;
    private Boolean isPricing;

    public OptionSearchAdapter districtAdapter;
    public OptionSearchAdapter categoryAdapter;
    public OptionSearchAdapter statusAdapter;

    /**
     * The listener is set here, and again from the hosting search screen in onViewCreated when the
     * system has recreated the fragment without it. actionBtnApplySearch calls it without a null
     * check, so it must be non-null by the time Apply is tapped.
     */
    public static SearchFilterFragment newInstance(SearchListener searchListener) {
        SearchFilterFragment fragment = new SearchFilterFragment();
        fragment.searchListener = searchListener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_filter, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every init method below uses the bound views.
        ButterKnife.bind(this, view);

        // Adapters are created before the loads start, since the load callbacks call
        // districtAdapter.setItems and cityAdapter.setCityItems.
        initDistrictList();
        initCategoryList();
        initStatusList();
        initDropdownCityAndCountry();
        // Both loads start from the saved country and city ids, matching the saved city name that
        // initDropdownCityAndCountry puts in the field.
        loadCityList(String.valueOf(AppPreferences.getAppPreferences(getActivity()).getCountryIdPreference()));
        loadDistrictList(AppPreferences.getAppPreferences(getActivity()).getCityIdPreference());
        // Loaded once: a view re-created on the way back from the results keeps them, chosen or not.
        if (categoryOptions.isEmpty()) {
            requestCategoryTypes();
        }

        // A fragment restored by the system has no listener from newInstance, so the parent
        // fragment is used when it implements SearchListener.
        if (searchListener == null && getParentFragment() instanceof SearchListener)
            searchListener = (SearchListener) getParentFragment();
        if (searchListener != null)
            searchListener.initToolbar(getString(R.string.filters), false, false, true, false, true);

        String strStar = getResources().getString(R.string.stars);
        // Shows the default 0 to 5 range at once, before the slider is ever dragged.
        tvRating.setText(String.valueOf(0) + " " + strStar + " - " + String.valueOf(5)  + " " + strStar);
        seekRating.setOnSeekBarRangedChangeListener(new SeekBarRangedView.OnSeekBarRangedChangeListener() {
            @Override
            public void onChanging(SeekBarRangedView seekBar, double minValue, double maxValue) {
                // Values are cast to int, so a thumb at 3.7 shows as 3 stars.
                tvRating.setText(String.valueOf((int) minValue) + " " + strStar + " - "
                        + String.valueOf((int) maxValue) + " " + strStar);
            }

            @Override
            public void onChanged(SeekBarRangedView seekBar, double minValue, double maxValue) {

            }
        });

        seekPricing.setOnSeekBarRangedChangeListener(new SeekBarRangedView.OnSeekBarRangedChangeListener() {
            @Override
            public void onChanging(SeekBarRangedView seekBar, double minValue, double maxValue) {
                // Both ends are truncated to whole dirhams before formatting, e.g. 1500.9 is shown
                // through formatPrice(1500).
                tvPrice.setText("AED " + Utils.formatPrice((int) minValue) + " - AED " + Utils.formatPrice((int) maxValue));

                priceMin = minValue;
                priceMax = maxValue;
            }

            @Override
            public void onChanged(SeekBarRangedView seekBar, double minValue, double maxValue) {

            }
        });
    }

    private void initDistrictList() {
        districtAdapter = new OptionSearchAdapter(districtOptions, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvDistrict.setLayoutManager(layoutManager);
        rvDistrict.setAdapter(districtAdapter);
    }

    private void initCategoryList() {
        categoryAdapter = new OptionSearchAdapter(categoryOptions, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvCategory.setLayoutManager(layoutManager);
        rvCategory.setAdapter(categoryAdapter);
    }

    /**
     * The list is cleared first because it survives a re-created view; without that the four fixed
     * statuses would be added again each time.
     */
    private void initStatusList() {
        if (statusOptions != null && !statusOptions.isEmpty()) {
            statusOptions.clear();
        }

        // Names are what the list shows, codes are what getStatusNamesParam sends; the ids 0 to 3
        // only identify the entries.
        OptionSearchItem option1 = new OptionSearchItem();
        option1.id = 0;
        option1.name = "published";
        option1.code = "published";

        OptionSearchItem option2 = new OptionSearchItem();
        option2.id = 1;
        option2.name = "streaming";
        option2.code = "streaming";

        OptionSearchItem option3 = new OptionSearchItem();
        option3.id = 2;
        option3.name = "sale off";
        option3.code = "sale_off";

        OptionSearchItem option4 = new OptionSearchItem();
        option4.id = 3;
        option4.name = "closed";
        option4.code = "closed";

        statusOptions.add(option1);
        statusOptions.add(option2);
        statusOptions.add(option3);
        statusOptions.add(option4);

        statusAdapter = new OptionSearchAdapter(statusOptions, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvStatus.setLayoutManager(layoutManager);
        rvStatus.setAdapter(statusAdapter);
    }

    private void initDropdownCityAndCountry() {
        cityAdapter = new CityAdapter(getActivity());
        countryAdapter = new AreaAdapter(getActivity());
        cmbCity.setAdapter(cityAdapter);
        cmbCity.setText(AppPreferences.getAppPreferences(getActivity()).getCityNamePreference());

        // Picking a city records it for buildParamSearchFilter, resets the arrow to point down and
        // reloads the districts for that city's id.
        cmbCity.setOnItemClickListener((adapterView, view, i, l) -> {
            selectedCityItem = cityAdapter.getItem(i);
            cmbCity.setText(selectedCityItem.name);
            cmbCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);

            loadDistrictList(String.valueOf(selectedCityItem.id));
        });
    }

    /**
     * Opened with startActivity rather than for a result: the chosen dates come back through the
     * sticky event handled by onReceiveCalendarDates.
     */
    @OnClick(R.id.fragment_search_filter_btn_calendar)
    public void actionBtnCalendar() {
        Intent intent = new Intent(getActivity(), CalendarFilterActivity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Resets the screen's controls; with selectedCityItem null and an empty field,
     * buildParamSearchFilter no longer matches the saved city name and keeps its fixed default
     * city code.
     */
    @OnClick(R.id.fragment_search_filter_btn_clear_all)
    public void onClearFilterClick() {
        cmbCity.setText("");
        selectedCityItem = null;

        districtAdapter.clearAllDataSelected();
        categoryAdapter.clearAllDataSelected();
        statusAdapter.clearAllDataSelected();

        // Rating spans 0 to 5 stars and price 0 to 5,000,000, the same ends the labels below show.
        seekRating.setSelectedMinValue(0);
        seekRating.setSelectedMaxValue(5);
        seekPricing.setSelectedMinValue(0);
        seekPricing.setSelectedMaxValue(5000000);

        tvRating.setText(String.valueOf(0) + " stars - " + String.valueOf(5)  + " stars");
        tvPrice.setText("AED " + Utils.formatPrice(0.0) + " - AED " + Utils.formatPrice(5000000.0));

        // clearCheck makes getCheckedRadioButtonId return -1, which buildParamSearchFilter reads
        // as isStreaming false and isPricing null.
        rdStreaming.clearCheck();
        rdPricing.clearCheck();
    }

    @OnClick(R.id.fragment_search_filter_cmb_city)
    public void onCityClicked() {
        // With no cities yet, because the first load failed or is still pending, a tap requests
        // them again instead of opening an empty dropdown.
        if (cityAdapter.getCityItems() == null || cityAdapter.getCityItems().isEmpty()) {
            loadCityList(String.valueOf(AppPreferences.getAppPreferences(getActivity()).getCountryIdPreference()));
        } else {
            cmbCity.showDropDown();
            cmbCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_up, 0);
        }
    }

    /**
     * Joins the ids of selected districts with commas and drops the trailing one, e.g. selected
     * ids 3 and 7 give "3,7"; no selection or a null list gives "".
     */
    private String getDistrictIdsParam() {
        String ids = "";
        List<OptionSearchItem> districtItem = districtAdapter.getListOptions();
        if (districtItem == null) return "";
        for (OptionSearchItem item : districtItem) {
            if (item.isSelected) {
                ids += item.id + ",";
            }
        }
        if (!TextUtils.isEmpty(ids)) ids = ids.substring(0, ids.length() -1);
        return ids;
    }

    /**
     * Same joining as for districts, over the category options, e.g. one selected category with id
     * 12 gives "12".
     */
    private String getCategoryIdsParam() {
        String ids = "";
        List<OptionSearchItem> categoryItem = categoryAdapter.getListOptions();
        if (categoryItem == null) return "";
        for (OptionSearchItem item : categoryItem) {
            if (item.isSelected) {
                ids += item.id + ",";
            }
        }
        if (!TextUtils.isEmpty(ids)) ids = ids.substring(0, ids.length() -1);
        return ids;
    }

    /**
     * Sends codes rather than ids, e.g. selecting "streaming" and "sale off" gives
     * "streaming,sale_off".
     */
    private String getStatusNamesParam() {
        String names = "";
        List<OptionSearchItem> statusItem = statusAdapter.getListOptions();
        if (statusItem == null) return "";
        for (OptionSearchItem item : statusItem) {
            if (item.isSelected) {
                names += item.code + ",";
            }
        }
        if (!TextUtils.isEmpty(names)) names = names.substring(0, names.length() -1);
        return names;
    }

    /**
     * A null list leaves the current options as they are; otherwise they are replaced by fresh
     * items, so selections made on the old items are discarded with them.
     */
    private void convertDistrictDataToOptions(List<AreaItem> districts) {
        if (districts == null) return;
        districtOptions.clear();
        for (AreaItem item : districts) {
            OptionSearchItem district = new OptionSearchItem();
            district.id = item.id;
            district.name = item.name;
            districtOptions.add(district);
        }
        districtAdapter.setItems(districtOptions);
    }

    /**
     * Appends without clearing, relying on onViewCreated to request categories only while the list
     * is still empty.
     */
    private void convertCategoriesToOptions(List<Category> categories) {
        if (categories == null) return;
        for (Category category : categories) {
            OptionSearchItem option = new OptionSearchItem();
            option.id = category.id;
            option.name = category.name;
            categoryOptions.add(option);
        }
        categoryAdapter.setItems(categoryOptions);
    }

    // Fallback city list used when the city request fails.
    private void handleLoadCityList() {
        List<AreaItem> cities = new ArrayList<>();

        AreaItem area = new AreaItem();
        area.name = "Ho Chi Minh";
        area.id = 5;
        cities.add(area);

        area = new AreaItem();
        area.name = "Ha Noi";
        area.id = 1;
        cities.add(area);

        updateCityList(cities);
    }

    public void updateCityList(List<AreaItem> list) {
        cityAdapter.setCityItems(list);
    }

    public void loadCityList(String countryId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("country_id", countryId);

        // A failed request falls back to the fixed list from handleLoadCityList, so the dropdown
        // is never left without entries after an error.
        citySubscription = ServerTask.getInstance().getLocationService().
                getListBigCity(paramsMap).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(response -> updateCityList(response.cities), error -> {
                    handleLoadCityList();
                });
    }

    public void loadDistrictList(String cityId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("city_id", cityId);

        // Cancelling the earlier request means that after a quick change of city, a late answer
        // for the old city cannot overwrite the districts of the new one.
        if (districtSubscription != null) {
            districtSubscription.unsubscribe();
        }
        districtSubscription = ServerTask.getInstance().getLocationService().
                getListDistrict(paramsMap).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(response -> convertDistrictDataToOptions(response.districts), error -> {
                    // On error the previous district options are removed, so they cannot be sent
                    // with another city.
                    districtOptions.clear();
                    districtAdapter.setItems(districtOptions);
                    handleFailed();
                });
    }

    private void requestCategoryTypes() {
        // Retrofit on Android delivers these callbacks on the main thread, so the adapter is
        // updated there; on failure the list stays empty, and the next view creation requests it
        // again.
        ServerTask.getInstance().getServices().getListVenueType().enqueue(new Callback<VenueTypesResponse>() {
            @Override
            public void onResponse(Call<VenueTypesResponse> call, Response<VenueTypesResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    convertCategoriesToOptions(response.body().getVenueTypes());
                }
            }
            @Override
            public void onFailure(Call<VenueTypesResponse> call, Throwable t) {

            }
        });
    }

    private void buildParamSearchFilter() {
        // Read from the sliders here so an untouched slider still sends its current range.
        priceMin = seekPricing.getSelectedMinValue();
        priceMax = seekPricing.getSelectedMaxValue();
        isStreaming = (rdStreaming.getCheckedRadioButtonId() == R.id.fragment_search_filter_check_streaming_yes);
        // Three states, e.g. nothing checked gives null, "yes" gives true, "no" gives false.
        isPricing = (rdPricing.getCheckedRadioButtonId() == -1) ? null : (rdPricing.getCheckedRadioButtonId() == R.id.fragment_search_filter_check_pricing_yes);

        // Without a dropdown selection, the preset city still shown in the field is looked up by
        // its id; otherwise the city code falls back to the fixed "ABUDHABI".
        if (selectedCityItem == null) {
            cityCode = "ABUDHABI";
            String prefCityId = AppPreferences.getAppPreferences(getActivity()).getCityIdPreference();
            // The saved city is only used while the field still shows the saved name, so text
            // typed or cleared by hand keeps the fixed default code.
            if (cityAdapter.getCityItems() != null && cmbCity.getText().toString()
                    .equals(AppPreferences.getAppPreferences(getActivity()).getCityNamePreference())) {
                for (AreaItem item : cityAdapter.getCityItems()) {
                    // The loop does not stop at a match, so if several cities share the saved id
                    // the last one's code is used.
                    if (String.valueOf(item.id).equals(prefCityId)) cityCode = item.code;
                }
            }
        } else {
            cityCode = selectedCityItem.code;
        }

        SearchParamVenueEvent.getInstance();
        // Parameters go in the order dates, city code, category ids, district ids, status codes,
        // price range, streaming and pricing flags.
        SearchParamVenueEvent.setParamSearchFilter(startTime, cityCode, getCategoryIdsParam(), getDistrictIdsParam(),
                getStatusNamesParam(), priceMin, priceMax, isStreaming, isPricing);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered while shown: on the way back from CalendarFilterActivity the sticky dates
        // arrive here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop pairs with onStart, so no calendar event reaches this screen
        // while it is hidden.
        EventBus.getDefault().unregister(this);
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
    }

    @Override
    public void onDestroyView() {
        // View-bound callbacks must not run after the view is torn down, so both location requests
        // are cancelled here.
        super.onDestroyView();
        if (citySubscription != null) {
            citySubscription.unsubscribe();
            citySubscription = null;
        }
        if (districtSubscription != null) {
            districtSubscription.unsubscribe();
            districtSubscription = null;
        }
    }

    @OnClick(R.id.fragment_search_filter_btn_apply)
    public void actionBtnApplySearch() {
        // Parameters are stored before the result screen is built; its bundle carries only the
        // result mode, not the filter values.
        buildParamSearchFilter();

        SearchResultFragment myFragment = SearchResultFragment.newInstance("Filter Result", searchListener);
        Bundle bundle = new Bundle();
        bundle.putInt(SearchResultFragment.RESULT_KEY, SearchResultFragment.RESULT_SEARCH_FILTER);
        myFragment.setArguments(bundle);
        // Relies on searchListener, as set by newInstance or onViewCreated, being non-null here.
        searchListener.replaceFragment(myFragment, SearchResultFragment.TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sticky so dates posted while this fragment was stopped behind CalendarFilterActivity are
     * still delivered on registration; MAIN ensures the label is updated on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveCalendarDates(CalendarFilterActivity.CalendarFilterEventBus data) {
        String tvResult = "";
        // The dates replace those of an earlier pick; the sticky event also comes again at every
        // return to this screen.
        startTime = "";

        List<Date> dateList = data.listDates;

        for (Date date : dateList) {
            // Builds labels like "Mar 05, " for each date, so two dates give "Mar 05, Mar 06, "
            // before trimming.
            String strDay = (String) DateFormat.format("MMM", date) + " " + (String) DateFormat.format("dd", date) + ", ";
            tvResult += strDay;

            DateTime dateTime = new DateTime(date.getTime());
            // Each date is formatted by DateTimeUtil and comma-joined, forming the value
            // buildParamSearchFilter sends as startTime.
            startTime += DateTimeUtil.getStrFromDateTime(dateTime) + ",";
        }

        // Trims the trailing ", " and ","; an empty date list leaves both empty, which clears the
        // calendar label.
        if (!TextUtils.isEmpty(tvResult)) tvResult = tvResult.substring(0, tvResult.length() - 2);
        if (!TextUtils.isEmpty(startTime)) startTime = startTime.substring(0, startTime.length() - 1);
        tvCalendar.setText(tvResult);
    }

    private void handleFailed() {

    }

    @Override
    public void onValidatePasscodeClientSuccess(String msgSuccess) {

    }
}
