/*
 * Builds the home screen: a collapsing header showing the chosen city and the cart count, above
 * child fragments for stories, recommended events, live streams, top events and categories.
 * initOrRefreshVenueEventsView replaces all of those child fragments, and it runs on first
 * creation, on pull-to-refresh and when the filter dialog's Done button is pressed. The filter
 * dialog writes its choices into shared fields (startTime, minPrice, maxPrice, the category
 * adapter's selections) and writes the city into AppPreferences. initTopEventFragment then reads
 * those values into the top-events fragment's arguments. HomePresenter loads categories and cities
 * and reports back through the HomeView callbacks, which fill the dialog's adapters.
 */
package com.live.streamy.ui.mainscreen.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.guilhe.rangeseekbar.SeekBarRangedView;
import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.events.in_home.EventsInHomeFragment;
import com.live.streamy.events.livestream.EventLiveStreamFragment;
import com.live.streamy.events.recommended.EventRecommendedFragment;
import com.live.streamy.models.Category;
import com.live.streamy.models.network.AreaItem;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.cart.CartActivity;
import com.live.streamy.ui.category.SimpleListCategoryFragment;
import com.live.streamy.ui.mainscreen.adapter.CityAdapter;
import com.live.streamy.ui.mainscreen.adapter.OptionSearchAdapter;
import com.live.streamy.ui.mainscreen.model.OptionSearchItem;
import com.live.streamy.ui.mainscreen.search.SingleListEventResultActivity;
import com.live.streamy.ui.mainscreen.story.StoryFragment;
import com.live.streamy.ui.venue.event.ListEventsFragment;
import com.live.streamy.ui.venue.event.top_event.ListTopEventFragment;
import com.live.streamy.ui.view.AppBarStateChangeListener;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.CustomSwipeToRefresh;
import com.live.streamy.utility.DateTimeUtil;
import com.live.streamy.utility.DialogUtil;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;
import com.live.streamy.utility.Utils;
import com.savvi.rangedatepicker.CalendarPickerView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

/**
 * Acts as the presenter's HomeView, as the single click listener for every view in the filter and
 * calendar dialogs (routed by view id in onClick), and as the listener for taps in the category
 * grid.
 */
public class HomeFragment extends BaseFragment implements HomeView, View.OnClickListener, SimpleListCategoryFragment.SampleListCategoryListener {
    @BindView(R.id.fragment_home_im_cart)
    ImageView imCart;
    @BindView(R.id.fragment_home_tv_quantity)
    TextView tvTotalTicket;
    @BindView(R.id.fragment_home_fm_recommended_event_container)
    View layoutRecommendedEvent;
    @BindView(R.id.fragment_home_story_container)
    FrameLayout storyContainer;
    @BindView(R.id.fragment_home_app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.fragment_home_layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.fragment_home_collapse_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.fragment_home_swipe_container)
    CustomSwipeToRefresh swipeRefreshLayout;
    @BindView(R.id.fragment_home_tv_location)
    TextView tvLocationTitle;

    /**
     * Runs the delayed job that hides the pull-to-refresh spinner.
     */
    private Handler handler;
    /**
     * Mirrors whether the app bar is fully expanded, which is the only state in which
     * pull-to-refresh is enabled.
     */
    private boolean isEnableSwipeRefresh;
    private HomePresenter homePresenter;
    /**
     * Elapsed-realtime stamp of the last accepted "set dates" tap, used to drop repeat taps that
     * come within one second.
     */
    private long mLastClickTime;


    //city picker
    private AutoCompleteTextView cmbCity;
    private CityAdapter cityAdapter;
    /**
     * City picked from the dropdown; its name, code and id are also saved to preferences as soon
     * as it is picked.
     */
    private AreaItem selectedCityItem;

    //date picker
    private DatePickerDialog datePickerDialog;

    //pick date range to init top event
    private TextView btnAnyDateDialog;
    private TextView btnTomorrowDialog;
    private TextView btnWeekendDialog;
    private TextView btnSetDatesDialog;

    //list event
    private ListEventsFragment listAllEventsFragment;
    private ListEventsFragment listEventsToday;
    private ListEventsFragment listHotestEvent;
    private ListEventsFragment listEventsLocation;
    private EventsInHomeFragment eventsInHomeFragment;

    //story
    private StoryFragment storyFragment;

    //dialog range date
    private AlertDialog dialogRangeDate;
    /**
     * Calendar inside dialogRangeDate; onClick reads its selection when Apply is pressed.
     */
    private CalendarPickerView rangeDateViewInDialog;

    //dialog range pricing
    private double minPrice;
    /**
     * Together with minPrice, the price range sent to the top-events list; 0 to 5000000 is the
     * full range and matches the dialog's initial label.
     */
    private double maxPrice;

    //dialog category
    private OptionSearchAdapter dialogCategoryAdapter;
    /**
     * Category options shown in the dialog; the list outlives each dialog so both the loaded items
     * and their selection flags carry over to the next opening.
     */
    private List<OptionSearchItem> categoryOptions;
    private AlertDialog dialogFilter;

    //current page
    private int currentPos;
    private int currentPage;

    //other variable
    private String startTime;
    private View rootView;

    /**
     * The FILTER_* values select a branch in dialogFilterSelectUI, one for each date button in the
     * filter dialog.
     */
    public static final int FILTER_ANY_DATE = 0;

    public static final int FILTER_TOMORROW = 1;

    public static final int FILTER_WEEKEND = 2;

    public static final int FILTER_CUSTOM_DATE = 3;

    @OnClick(R.id.fragment_home_ic_filter)
    public void actionBtnLocation() {
        // Builds and shows a new filter dialog on every tap; the dialog does not keep its views
        // between openings.
        initDialogFilter();
    }

    /**
     * Starts with no date filter (an empty startTime) and the full 0 to 5000000 price range.
     */
    public HomeFragment() {
        this.currentPage = 0;
        this.startTime = "";
        this.categoryOptions = new ArrayList<>();
        this.minPrice = 0;
        this.maxPrice = 5000000;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        // The presenter must exist before initOrRefreshVenueEventsView and any dialog callback,
        // because both use it.
        handler = new Handler();
        homePresenter = new HomePresenter(this);
        initOrRefreshVenueEventsView();


        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // With no connection the child fragments are not rebuilt, but the spinner below is
                // still hidden after 3000 ms in both cases.
                if (ServerTask.isInternetAvailable()) {
                    initOrRefreshVenueEventsView();
                }
                // dismiss swipe refresh after a fixed delay
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Pull-to-refresh is allowed only while the header is fully expanded, so a
                // downward drag on a collapsed or half-open header scrolls the app bar instead of
                // starting a refresh.
                if (state == State.EXPANDED) {
                    isEnableSwipeRefresh = true;
                    swipeRefreshLayout.setEnabled(true);
                    layoutHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                else if (state == State.COLLAPSED) {
                    isEnableSwipeRefresh = false;
                    swipeRefreshLayout.setEnabled(false);
                    layoutHeader.setBackgroundResource(R.drawable.simple_drawer_header);
                }
                else {
                    isEnableSwipeRefresh = false;
                    swipeRefreshLayout.setEnabled(false);
                    layoutHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so returning from CartActivity shows the updated number of
        // items in the cart.
        tvTotalTicket.setText(String.valueOf(DatabaseManager.getInstance().getCountItemInCart()));
    }

    private void initDialogFilter() {
        // The date and price filters go back to "any date" and the full range each time the dialog
        // opens. Closing the dialog without Done therefore leaves these defaults for the next
        // refresh.
        startTime = null;
        minPrice = 0;
        maxPrice = 5000000;
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_filter_home, null);
        //init component
        btnAnyDateDialog = (TextView) dialogView.findViewById(R.id.dialog_filter_home_tv_any_dates);
        btnTomorrowDialog = (TextView) dialogView.findViewById(R.id.dialog_filter_home_tv_tomorrow);
        btnWeekendDialog = (TextView) dialogView.findViewById(R.id.dialog_filter_home_tv_weekend);
        btnSetDatesDialog = (TextView) dialogView.findViewById(R.id.dialog_filter_home_tv_set_dates);
        View btnDone = dialogView.findViewById(R.id.dialog_filter_home_btn_done);
        cmbCity = (AutoCompleteTextView) dialogView.findViewById(R.id.dialog_filter_home_cmb_city);
        RecyclerView rvCategory = (RecyclerView) dialogView.findViewById(R.id.dialog_filter_home_rv_category);
        SeekBarRangedView seekPricing = (SeekBarRangedView) dialogView.findViewById(R.id.dialog_filter_home_seek_pricing);
        final TextView tvPrice = (TextView) dialogView.findViewById(R.id.dialog_filter_home_tv_pricing);

        //init category dialog
        dialogCategoryAdapter = new OptionSearchAdapter(categoryOptions, getActivity());
        dialogCategoryAdapter.setTypeList(1);
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        rvCategory.setAdapter(dialogCategoryAdapter);

        //init event
        btnAnyDateDialog.setOnClickListener(this);
        btnTomorrowDialog.setOnClickListener(this);
        btnWeekendDialog.setOnClickListener(this);
        btnSetDatesDialog.setOnClickListener(this);
        // A tap on the city box either opens the dropdown or starts a city load; see the
        // dialog_filter_home_cmb_city case in onClick.
        cmbCity.setOnClickListener(this);
        btnDone.setOnClickListener(this);

        //init location dropdown box
        initDropdownCity();

        //init seekbar price
        tvPrice.setText("AED " + Utils.formatPrice(0.0) + " - AED " + Utils.formatPrice(5000000.0));
        seekPricing.setOnSeekBarRangedChangeListener(new SeekBarRangedView.OnSeekBarRangedChangeListener() {
            @Override
            public void onChanging(SeekBarRangedView seekBarRangedView, double minValue, double maxValue) {
                tvPrice.setText("AED " + Utils.formatPrice((int) minValue) + " - AED " + Utils.formatPrice((int) maxValue));
                minPrice = minValue;
                maxPrice = maxValue;
            }

            @Override
            public void onChanged(SeekBarRangedView seekBarRangedView, double minValue, double maxValue) {

            }
        });

        //set default
        String cityName = AppPreferences.getAppPreferences(getActivity()).getCityNamePreference();
        if (TextUtils.isEmpty(cityName)) {
            cmbCity.setText("ABU DHABI");
        }
        else {
            cmbCity.setText(cityName);
        }

        dialogFilter = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .show();

        //load category once: the options and their selections stay for the next opening
        if (categoryOptions.isEmpty()) {
            // The answer arrives in onGetCategoriesSuccess. The adapter created above must already
            // exist by then, because convertCategoriesToOptions writes into it.
            homePresenter.getCategoriesDialog();
        }
    }


    //init dropdown city
    private void initDropdownCity() {
        // The adapter starts with no cities; onGetListCitySuccess fills it after a load is
        // triggered from onClick.
        cityAdapter = new CityAdapter(getActivity());
        cmbCity.setAdapter(cityAdapter);
        cmbCity.setText(AppPreferences.getAppPreferences(getActivity()).getCityNamePreference());
        cmbCity.setOnItemClickListener((parent, view, position, id) -> {
            // The city is stored at once, before Done. initTopEventFragment and the header title
            // read it from preferences, so the choice holds even if the dialog is then dismissed.
            selectedCityItem = cityAdapter.getItem(position);
            cmbCity.setText(selectedCityItem.name);
            cmbCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
            //save selected city
            AppPreferences.getAppPreferences(getActivity()).setCityLocationPreference(selectedCityItem.name, selectedCityItem.code, String.valueOf(selectedCityItem.id));
        });
    }

    @OnClick(R.id.fragment_home_im_cart)
    public void actionBtnCart() {
        // The slide animation must be set right after startActivity to apply to this transition.
        getActivity().startActivity(new Intent(getActivity(), CartActivity.class));
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    //init top events
    public void initOrRefreshVenueEventsView() {
        //ini location
        String cityName = AppPreferences.getAppPreferences(getActivity()).getCityNamePreference();
        // Underlines the whole city name; an empty preference gives an empty span.
        SpannableString content = new SpannableString(cityName);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvLocationTitle.setText(content);

        //add the story strip; results 102 to 104 of its requests come back through onActivityResult
        initStoryFragment();

        //add event recommended fragment
        initEventRecommendedFragment();

        //init live stream
        initLiveStreamFragment();

        //add list top events fragment
        initTopEventFragment();

        //init category
        initCategoryFragment();
    }

    private void initCategoryFragment() {
        SimpleListCategoryFragment fragment = SimpleListCategoryFragment.newInstance(this);
        Bundle data = new Bundle();
        // The grid_type flag is read by the category fragment; this fragment receives its taps
        // through onCategoryItemClick.
        data.putBoolean("grid_type", true);
        fragment.setArguments(data);
        // Each init method uses replace with a fixed tag, so repeated refreshes swap the child
        // fragment instead of stacking copies.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_home_category_container,
                        fragment,
                        SimpleListCategoryFragment.TAG).commit();

    }

    private void initEventRecommendedFragment() {
        EventRecommendedFragment fragment = new EventRecommendedFragment();
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_home_fm_recommended_event_container,
                        fragment,
                        "recommended_3").commit();
    }

    private void initLiveStreamFragment() {
        EventLiveStreamFragment fragment = new EventLiveStreamFragment();
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_home_live_stream_container,
                        fragment,
                        EventLiveStreamFragment.TAG).commit();
    }

    private void initStoryFragment() {
        // Kept in a field so onActivityResult can pass the story's request results to this
        // instance.
        storyFragment = new StoryFragment();
        Bundle data = new Bundle();
        // The add-story flag is put only for a logged-in user; otherwise the arguments are an
        // empty bundle.
        if (UserUtils.isUserLoggedIn(getActivity())) {
            data.putBoolean("show_add_story", true);
        }
        storyFragment.setArguments(data);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_home_story_container, storyFragment, StoryFragment.TAG).commit();
    }


    private void initTopEventFragment() {
        ListTopEventFragment fragment = new ListTopEventFragment();
        Bundle data = new Bundle();
        // City code comes from preferences, which the dropdown's item listener updates.
        data.putString("city_code", AppPreferences.getAppPreferences(getActivity()).getCityCodePreference());
        // start_time is left out only when startTime is null (any date). The constructor's empty
        // string is passed as it is.
        if (startTime != null) {
            data.putString("start_time", startTime.toString());
        }
        data.putDouble("min_price", minPrice);
        data.putDouble("max_price", maxPrice);
        // Comma-joined ids of the selected categories, or an empty string when nothing is selected
        // or the dialog has never been opened.
        data.putString("category_ids", getCategoryIdsParam());
        data.putBoolean("list_top_events", true);
        data.putBoolean("block_scroll_list", true);
        fragment.setArguments(data);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_home_top_event_container, fragment, ListTopEventFragment.TAG).commit();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the story's request codes are forwarded to storyFragment;
        // every other result stops at the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case StoryFragment.REQUEST_STORY_VIDEO_CAPTURE:
                case StoryFragment.STORY_TO_CONFIRM_PASSCODE_REQUEST:
                case StoryFragment.STORY_TO_CREATE_PASSCODE_REQUEST:
                    //call onactivity on story fragment
                    storyFragment.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onGetCategoriesSuccess(List<Category> categories) {
        // Options are added only when the server returns a list; the failure callback below does
        // nothing, so the category row simply stays empty.
        if (categories != null) {
            convertCategoriesToOptions(categories);
        }
    }

    @Override
    public void onGetCategoriesFailed(Throwable error) {

    }

    @Override
    public void onGetListCitySuccess(List<AreaItem> areaItems) {
        // Filling the adapter does not open the list; the user opens it with a second tap on the
        // city box.
        cityAdapter.setCityItems(areaItems);
    }

    @Override
    public void onGetListCityFailed(Throwable error) {

    }

    @Override
    public void onValidatePasscodeClientSuccess(String message) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_filter_home_btn_done:
                // Rebuilds every child fragment so the top-events list picks up the current
                // startTime, price range, categories and saved city.
                initOrRefreshVenueEventsView();
                dialogFilter.dismiss();
                break;

            case R.id.dialog_filter_home_cmb_city:
                // With cities already loaded the dropdown opens. Otherwise a load is requested for
                // the saved country id and nothing opens on this tap.
                if (cityAdapter.getCityItems() != null && !cityAdapter.isEmpty()) {
                    cmbCity.showDropDown();
                }
                else {
                    if (homePresenter == null) {
                        homePresenter = new HomePresenter(this);
                    }
                    homePresenter.loadCityList(String.valueOf(AppPreferences.getAppPreferences(getActivity()).getCountryIdPreference()));
                }
                return;

            case R.id.dialog_filter_home_tv_any_dates:
                dialogFilterSelectUI(FILTER_ANY_DATE);
                break;

            case R.id.dialog_filter_home_tv_tomorrow:
                dialogFilterSelectUI(FILTER_TOMORROW);
                break;

            case R.id.dialog_filter_home_tv_weekend:
                dialogFilterSelectUI(FILTER_WEEKEND);
                break;

            case R.id.dialog_filter_home_tv_set_dates:
                // Example: accepted taps at 5000 ms and then 5600 ms give a gap of 600 ms, so the
                // second is dropped; a tap at 6100 ms gives 1100 ms and opens the picker. This
                // stops two range dialogs from stacking.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                dialogFilterSelectUI(FILTER_CUSTOM_DATE);
                break;

            case R.id.dialog_filter_home_calendar_date_btn_cancel:
                dialogRangeDate.dismiss();
                break;

            case R.id.dialog_filter_home_calendar_date_btn_clear:
                // Clearing removes the selection without closing the calendar dialog.
                rangeDateViewInDialog.clearSelectedDates();
                break;

            case R.id.dialog_filter_home_calendar_date_btn_apply:
                // A range needs both ends, so fewer than two selected dates shows a toast and
                // keeps the calendar open.
                if (rangeDateViewInDialog.getSelectedDates().size() < 2) {
                    ToastUtils.showToast(this.getActivity(), "Please select from date - to date", R.drawable.stun,
                            R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
                    return;
                }
                // The result is written into startTime and shown on the "set dates" button in the
                // filter dialog.
                updateStartTimeFromRangeDate(rangeDateViewInDialog.getSelectedDates(), btnSetDatesDialog);
                dialogRangeDate.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCategoryItemClick(int pos, Category category) {
        // A null category is ignored. Otherwise the search screen opens in by-category mode with
        // the category passed as an extra.
        if (category == null) {
            return;
        }
        Intent data = new Intent(getActivity(), SingleListEventResultActivity.class);
        data.putExtra(SingleListEventResultActivity.SEARCH_TYPE, SingleListEventResultActivity.RESULT_EVENT_BY_CATEGORY);
        data.putExtra(SingleListEventResultActivity.CATEGORY_DATA, category);
        startActivity(data);
    }

    /**
     * Highlights the chosen date button in pink and resets the other three to black. The fixed
     * choices also set startTime; the custom choice only opens the calendar and sets startTime
     * later, when Apply is pressed.
     */
    private void dialogFilterSelectUI(int type) {
        switch (type) {
            case FILTER_ANY_DATE:
                // Null means "no date filter", so initTopEventFragment leaves out start_time.
                startTime = null;
                btnAnyDateDialog.setTextColor(getResources().getColor(R.color.red_pink_2));
                btnAnyDateDialog.setBackground(getResources().getDrawable(R.drawable.bg_rect_home_pink_line));
                btnTomorrowDialog.setTextColor(getResources().getColor(R.color.black));
                btnTomorrowDialog.setBackground(getResources().getDrawable(R.drawable.bg_rect_home_black_line));
                btnWeekendDialog.setTextColor(getResources().getColor(R.color.black));
                btnWeekendDialog.setBackground(getResources().getDrawable(R.drawable.bg_rect_home_black_line));
                btnSetDatesDialog.setTextColor(getResources().getColor(R.color.black));
                btnSetDatesDialog.setBackground(getResources().getDrawable(R.drawable.bg_rect_home_black_line));
                break;

            case FILTER_TOMORROW:
                // Keeps the current time of day, one day ahead, written as Joda's ISO-8601 string.
                startTime = DateTime.now().plusDays(1).toString();
                btnAnyDateDialog.setTextColor(getResources().getColor(R.color.black));
                btnAnyDateDialog.setBackground(getResources().getDrawable(R.drawable.bg_rect_home_black_line));
                btnTomorrowDialog.setTextColor(getResources().getColor(R.color.red_pink_2));
                btnTomorrowDialog.setBackground(getResources().getDrawable(R.drawable.bg_rect_home_pink_line));
                btnWeekendDialog.setTextColor(getResources().getColor(R.color.black));
                btnWeekendDialog.setBackground(getResources().getDrawable(R.drawable.bg_rect_home_black_line));
                btnSetDatesDialog.setTextColor(getResources().getColor(R.color.black));
                btnSetDatesDialog.setBackground(getResources().getDrawable(R.drawable.bg_rect_home_black_line));
                break;

            case FILTER_WEEKEND:
                // Joda weeks run Monday to Sunday, so this moves to the Saturday of the current
                // week: on a Wednesday it is three days ahead, and on a Sunday it is the day
                // before. The time of day is kept.
                startTime = DateTime.now().withDayOfWeek(DateTimeConstants.SATURDAY).toString();
                btnAnyDateDialog.setTextColor(getResources().getColor(R.color.black));
                btnAnyDateDialog.setBackground(getResources().getDrawable(R.drawable.bg_rect_home_black_line));
                btnTomorrowDialog.setTextColor(getResources().getColor(R.color.black));
                btnTomorrowDialog.setBackground(getResources().getDrawable(R.drawable.bg_rect_home_black_line));
                btnWeekendDialog.setTextColor(getResources().getColor(R.color.red_pink_2));
                btnWeekendDialog.setBackground(getResources().getDrawable(R.drawable.bg_rect_home_pink_line));
                btnSetDatesDialog.setTextColor(getResources().getColor(R.color.black));
                btnSetDatesDialog.setBackground(getResources().getDrawable(R.drawable.bg_rect_home_black_line));
                break;

            case FILTER_CUSTOM_DATE:
                btnAnyDateDialog.setTextColor(getResources().getColor(R.color.black));
                btnAnyDateDialog.setBackground(getResources().getDrawable(R.drawable.bg_rect_home_black_line));
                btnTomorrowDialog.setTextColor(getResources().getColor(R.color.black));
                btnTomorrowDialog.setBackground(getResources().getDrawable(R.drawable.bg_rect_home_black_line));
                btnWeekendDialog.setTextColor(getResources().getColor(R.color.black));
                btnWeekendDialog.setBackground(getResources().getDrawable(R.drawable.bg_rect_home_black_line));
                btnSetDatesDialog.setTextColor(getResources().getColor(R.color.red_pink_2));
                btnSetDatesDialog.setBackground(getResources().getDrawable(R.drawable.bg_rect_home_pink_line));
                showRangeDatePicker();
                break;

            default:
                break;

        }
    }

    public void showDatePickerDialog(final TextView textView) {
        datePickerDialog = DialogUtil.getDatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The pattern pads day and month to two digits, and the picker's month is
                // zero-based. For example, day 5 and month index 0 display as "05-01-" followed by
                // the year.
                NumberFormat nf = new DecimalFormat("##00");
                String dateDisplay = nf.format(dayOfMonth) + "-" + nf.format(monthOfYear + 1) + "-" + String.valueOf(year);
                textView.setText(dateDisplay);
                datePickerDialog.dismiss();
                // The field is cleared so a later call builds a fresh dialog.
                datePickerDialog = null;
                // Copies today with the year, month (converted to 1-based) and day replaced,
                // keeping the current time of day.
                DateTime resultDate = DateTime.now().year().setCopy(year).monthOfYear().setCopy(monthOfYear + 1).dayOfMonth().setCopy(dayOfMonth);
                startTime = resultDate.toString();
            }
        });

        datePickerDialog.show(getActivity().getFragmentManager(), "datePicker");
    }

    public void showRangeDatePicker() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_filter_home_calendar_date, null);
        rangeDateViewInDialog = (CalendarPickerView) dialogView.findViewById(R.id.dialog_filter_home_calendar_date_view);
        Button btnCancel = (Button) dialogView.findViewById(R.id.dialog_filter_home_calendar_date_btn_cancel);
        Button btnClear = (Button) dialogView.findViewById(R.id.dialog_filter_home_calendar_date_btn_clear);
        Button btnApply = (Button) dialogView.findViewById(R.id.dialog_filter_home_calendar_date_btn_apply);

        btnCancel.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        // Despite the names, the selectable window runs from three months before today to three
        // months after.
        final Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.MONTH, 3);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.MONTH, -3);

        // RANGE mode lets the user pick a first and a last day; today starts out selected.
        rangeDateViewInDialog
                .init(lastYear.getTime(), nextYear.getTime(), new SimpleDateFormat("MMMM, yyyy", Locale.getDefault()))
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDate(new Date());

        // Shown on top of the filter dialog, which stays open behind it.
        dialogRangeDate = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .show();
    }

    private void convertCategoriesToOptions(List<Category> categories) {
        if (categories == null) {
            return;
        }
        // Options are appended without clearing, which relies on categories being fetched only
        // while categoryOptions is empty.
        for (Category category : categories) {
            OptionSearchItem option = new OptionSearchItem();
            option.id = category.id;
            option.name = category.name;
            categoryOptions.add(option);
        }
        dialogCategoryAdapter.setItems(categoryOptions);
    }

    private String getCategoryIdsParam() {
        String categoryIds = "";
        if (dialogCategoryAdapter == null) {
            return "";
        }

        List<OptionSearchItem> categories = dialogCategoryAdapter.getListOptions();
        if (categories == null) {
            return "";
        }

        // Example: if the items with ids 3 and 7 are selected, the loop builds "3,7," and the trim
        // below gives "3,7".
        for (OptionSearchItem item : categories) {
            if (item.isSelected) {
                categoryIds += (item.id + ",");
            }
        }
        if (!TextUtils.isEmpty(categoryIds)) {
            categoryIds = categoryIds.substring(0, categoryIds.length() - 1);
        }
        return categoryIds;
    }

    private void updateStartTimeFromRangeDate(List<Date> selectedDates, TextView textView) {
        // Needs at least a start and an end; onClick already checks this before calling.
        if (selectedDates == null || selectedDates.size() < 2) {
            return;
        }
        // The previous value is replaced, not added to.
        startTime = "";
        String dateDisplay = "";
        for (int j = 0; j < selectedDates.size(); j++) {
            java.util.Date date = selectedDates.get(j);
            // Only the first and last dates go into the label, each followed by " - ". The last
            // two characters are then cut, so a range from Mar 04 to Mar 06 reads "Mar 04 - Mar
            // 06" plus a trailing space.
            if (j == 0 || j == selectedDates.size() - 1) {
                dateDisplay += DateFormat.format("MMM", date) + " " + DateFormat.format("dd", date) + " - ";
            }
            DateTime fromTime = new DateTime(date.getTime());
            // Every selected date, including those between the two ends, is added to startTime as
            // a comma-separated list in DateTimeUtil's format. The final comma is removed below.
            startTime += (DateTimeUtil.getStrFromDateTime(fromTime) + ",");
        }
        if (!TextUtils.isEmpty(dateDisplay)) {
            dateDisplay = dateDisplay.substring(0, dateDisplay.length() - 2);
        }
        if (!TextUtils.isEmpty(startTime)) {
            startTime = startTime.substring(0, startTime.length() - 1);
        }
        textView.setText(dateDisplay);
    }

    public class HomeFragmentEventScrollBottom {

    }
}
