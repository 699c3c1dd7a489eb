/*
 * Shows events and venues for a chosen city in two paired pagers, one holding list fragments and
 * one holding map fragments, with buttons to switch between them and one tab bar that drives both.
 * onCreate reads the launch extras, and for every mode except name search it builds both pagers at
 * once. Each mode becomes flags in the Bundles handed to the fragments. In name-search mode the
 * pagers are built only once a name is known, either from the extras or from a picked suggestion.
 * Typing in the autocomplete field filters local suggestions and, after a 500 ms pause, may ask
 * the server for event names; the Handler and Rx subscription behind this are released in
 * onDestroy.
 */
package com.live.streamy.ui.mainscreen.search.city;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.Category;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventListResponse;
import com.live.streamy.models.network.AreaItem;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.adapter.BaseFragmentPagerAdapter;
import com.live.streamy.ui.mainscreen.adapter.SuggestEventNameAdapter;
import com.live.streamy.ui.mainscreen.model.SearchParamVenueEvent;
import com.live.streamy.ui.mainscreen.search.SearchResultFragment;
import com.live.streamy.ui.mainscreen.venue_map.MainVenueEventMapFragment;
import com.live.streamy.ui.venue.ListVenuesFragment;
import com.live.streamy.ui.venue.event.ListEventsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventByCitiesActivity extends AppCompatActivity {
    public static final String RESULT_KEY = "result_key";
    /**
     * One of the RESULT_* codes below, read from the RESULT_KEY extra. It is -1 when the extra is
     * absent, which matches no branch, so the fragments then get bundles with no mode flag.
     */
    private int resultKey;
    public static final String CITY_DATA = "city_data";
    public static final String CATEGORY_DATA = "category_data";
    /**
     * Modes the caller picks through RESULT_KEY. Each one selects which flags initListResult and
     * initMapResult put in the fragment bundles, and RESULT_SEARCH_NAME also turns on the
     * autocomplete search field.
     */
    public static final int RESULT_SEARCH_CATEGORY = 0;
    public static final int RESULT_LOCATION_CITY_EVENTS = 1;
    public static final int RESULT_SEARCH_FILTER = 2;
    public static final int RESULT_SEARCH_NAME = 3;
    public static final String TAG = SearchResultFragment.class.getSimpleName();
    private View rootView;

    @BindView(R.id.fragment_search_result_btn_list_result) ImageView btnListResult;
    @BindView(R.id.fragment_search_result_btn_map_result) ImageView btnMapResult;
    @BindView(R.id.fragment_search_result_vp_list_result) ViewPager vpListResult;
    @BindView(R.id.fragment_search_result_vp_map_result) ViewPager vpMapResult;
    @BindView(R.id.fragment_search_result_tabs) TabLayout tabLayout;
    @BindView(R.id.loadingBar) View loading;
    @BindView(R.id.iv_back) ImageView backIv;
    @BindView(R.id.city_name_tv) TextView cityNameTv;

    /**
     * Kept across calls so repeated name searches reuse the same two list fragments and only
     * replace their request bundles.
     */
    private ListEventsFragment listEventsFragment;
    private ListVenuesFragment listVenuesFragment;
    private List<String> titles;
    private String title;

    private AutoCompleteTextView cmbSearchName;
    private View searchNameLoading;
    private SuggestEventNameAdapter suggestEventNameAdapter;
    /**
     * Backing list for suggestEventNameAdapter, cleared and refilled with each server response.
     */
    private List<String> eventNames;
    /**
     * Query of the latest server request, applied again as the adapter filter when its response
     * arrives.
     */
    private String strSearchName;
    public static final String NAME_SUGGESTED = "name_suggested";

    /**
     * Name the list and map requests search for, set from the NAME_SUGGESTED extra or from a
     * picked suggestion.
     */
    private String strName;
    private boolean isStopSearch;
    /**
     * Set just before the suggested name is put into the field, so the first delayed text check
     * skips the server request and resets the flag.
     */
    private boolean isFromSuggested;
    private AreaItem citySelected;
    private Category categorySelected;
    private Timer timerDelaySearchName;
    /**
     * Runs the delayed suggestion checks on the main thread. It is created only in name-search
     * mode, before the text watcher that posts to it.
     */
    private Handler handler;
    /**
     * Holds only the latest suggestion request, so onDestroy can unsubscribe it.
     */
    private Subscription suggestionSubscription;
    /**
     * Remembered so initListResult can remove the previous listener before adding a new one.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_by_cities);
        ButterKnife.bind(this);
        Bundle bundleExtra = getIntent().getExtras();
        // Without extras the activity stays on its bare layout with no pagers.
        if (bundleExtra == null)
            return;

        resultKey = bundleExtra.getInt(RESULT_KEY, -1);
        Log.d(TAG, "onCreate: " + resultKey);
        citySelected = (AreaItem) bundleExtra.getSerializable(EventByCitiesActivity.CITY_DATA);
        Log.d(TAG, "onCreate: " + citySelected.toString());
        // CITY_DATA must be present in the extras, because the city is dereferenced here for the
        // header text.
        cityNameTv.setText(citySelected.name);
        categorySelected = (Category) bundleExtra.getSerializable(EventByCitiesActivity.CATEGORY_DATA);

        // Name search waits to set up the pagers until a name exists, while every other mode
        // builds both pagers immediately.
        if (resultKey == RESULT_SEARCH_NAME) {
            handler = new Handler();
            cmbSearchName = findViewById(R.id.activity_event_by_cities_cmb_search_name);
            cmbSearchName.setVisibility(View.VISIBLE);
            // The shared loading bar doubles as the indicator for suggestion requests.
            searchNameLoading = loading;
            initAutoCompleteSearchName();
            strName = bundleExtra.getString(NAME_SUGGESTED);
            if (!TextUtils.isEmpty(strName)) {
                // The flag is set first because setText fires the text watcher, and its delayed
                // check then uses up the flag instead of requesting suggestions for a name already
                // chosen.
                isFromSuggested = true;
                cmbSearchName.setText(strName);
                initEventNameListResult();
            }

        } else {
            initListResult(resultKey);
            initMapResult(resultKey);
        }
    }

    @OnClick(R.id.iv_back)
    public void goBack() {
        finish();
    }


    @OnClick(R.id.fragment_search_result_btn_list_result)
    public void actionBtnListResult() {
        // Only icons and visibility change, and both pagers keep their fragments and page, so
        // switching back shows the same page without rebuilding.
        btnListResult.setImageResource(R.drawable.ic_list_result_enable);
        btnMapResult.setImageResource(R.drawable.ic_tab_map_disable);
        vpListResult.setVisibility(View.VISIBLE);
        vpMapResult.setVisibility(View.GONE);
    }

    @OnClick(R.id.fragment_search_result_btn_map_result)
    public void actionBtnMapResult() {

        btnListResult.setImageResource(R.drawable.ic_list_result_disable);
        btnMapResult.setImageResource(R.drawable.ic_tab_map_enable);
        vpListResult.setVisibility(View.GONE);
        vpMapResult.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the map pager from two MainVenueEventMapFragment instances told apart by MAP_TYPE,
     * one for events and one for venues, each given the same mode flags. Their order must match
     * the list pager's so one tab position selects the matching page in both.
     */
    private void initMapResult(int resultKey) {
        MainVenueEventMapFragment mapEventFragment = new MainVenueEventMapFragment();
        MainVenueEventMapFragment mapVenueFragment = new MainVenueEventMapFragment();

        Bundle bundleMapEvent = new Bundle();
        Bundle bundleMapVenue = new Bundle();
        bundleMapEvent.putInt(MainVenueEventMapFragment.MAP_TYPE, MainVenueEventMapFragment.MAP_EVENT);
        bundleMapVenue.putInt(MainVenueEventMapFragment.MAP_TYPE, MainVenueEventMapFragment.MAP_VENUE);
        // Each branch writes the flag to both bundles so the event and venue maps get identical
        // filters. For example, a category with id 7 gives both bundles list_by_categories=true
        // and category_ids "7".
        if (resultKey == RESULT_SEARCH_CATEGORY) {
            bundleMapEvent.putBoolean("list_by_categories", true);
            bundleMapEvent.putString("category_ids", String.valueOf(categorySelected.id));
            bundleMapVenue.putBoolean("list_by_categories", true);
            bundleMapVenue.putString("category_ids", String.valueOf(categorySelected.id));
        } else if (resultKey == RESULT_LOCATION_CITY_EVENTS) {
            // The map reads city_code under the location flag.
            bundleMapEvent.putBoolean("get_list_location", true);
            bundleMapVenue.putBoolean("get_list_location", true);
            // Without a city the location flag is still set, but no city code is passed.
            if (citySelected != null) {
                bundleMapEvent.putString("city_code", citySelected.code);
                bundleMapVenue.putString("city_code", citySelected.code);
            }
        } else if (resultKey == RESULT_SEARCH_FILTER) {
            bundleMapEvent.putBoolean("list_from_filter", true);
            bundleMapVenue.putBoolean("list_from_filter", true);
        } else if (resultKey == RESULT_SEARCH_NAME) {
            bundleMapEvent.putBoolean("list_from_name", true);
            bundleMapVenue.putBoolean("list_from_name", true);
            bundleMapEvent.putString("list_from_name_value", strName);
            bundleMapVenue.putString("list_from_name_value", strName);
            // The requests themselves take the name from SearchParamVenueEvent.
            SearchParamVenueEvent.getInstance().setValueParamName(strName);
        }
        mapEventFragment.setArguments(bundleMapEvent);
        mapVenueFragment.setArguments(bundleMapVenue);
        List<Fragment> listMapItems = new ArrayList<>();
        listMapItems.add(mapEventFragment);
        listMapItems.add(mapVenueFragment);
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.event));
        titles.add(getResources().getString(R.string.venue));
        // The titles go to the adapter, but the tab bar is bound to the list pager, not this one.
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), listMapItems, titles);
        vpMapResult.setAdapter(adapter);
    }

    /**
     * Builds the list pager and binds the tab bar to it. One Bundle object carries the mode flags
     * for both list fragments, and it is assigned to their fields rather than set as fragment
     * arguments.
     */
    private void initListResult(int resultKey) {
        if (listEventsFragment == null)
            listEventsFragment = new ListEventsFragment();
        if (listVenuesFragment == null)
            listVenuesFragment = new ListVenuesFragment();
        Bundle bundle = new Bundle();
        if (resultKey == RESULT_SEARCH_CATEGORY) {
            bundle.putBoolean("list_by_categories", true);
            bundle.putString("category_ids", String.valueOf(categorySelected.id));
        } else if (resultKey == RESULT_LOCATION_CITY_EVENTS) {
            bundle.putBoolean("get_list_location", true);
            if (citySelected != null) {
                // The list fragments use different keys from the map fragments for the same data:
                // location_city_code and location_city_name here versus city_code there, and
                // name_query_search versus list_from_name_value.
                bundle.putString("location_city_code", citySelected.code);
                bundle.putString("location_city_name", citySelected.name);
            }
        } else if (resultKey == RESULT_SEARCH_FILTER) {
            bundle.putBoolean("list_from_filter", true);
        } else if (resultKey == RESULT_SEARCH_NAME) {
            bundle.putBoolean("list_from_name", true);
            bundle.putString("name_query_search", strName);
            // Same singleton write as in initMapResult; both run on every name search with the
            // same value.
            SearchParamVenueEvent.getInstance().setValueParamName(strName);
        }
        listEventsFragment.bundleRequest = bundle;
        listVenuesFragment.bundle = bundle;
        List<Fragment> listItems = new ArrayList<>();
        listItems.add(listEventsFragment);
        listItems.add(listVenuesFragment);
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.event));
        titles.add(getResources().getString(R.string.venue));
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), listItems, titles);
        vpListResult.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter titles and ties them to the list
        // pager only, so the listener below is what also moves the map pager.
        tabLayout.setupWithViewPager(vpListResult);

        // Each name search calls this method again, and removing the old listener keeps a single
        // one attached, so a tab change does not fire repeated setCurrentItem calls.
        if (tabSelectedListener != null)
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(vpListResult) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // For example, selecting tab 1 (venues) moves both pagers to page 1, so the list
                // and map views show the same kind of result.
                vpListResult.setCurrentItem(tab.getPosition());
                vpMapResult.setCurrentItem(tab.getPosition());
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Rebuilds both pagers for the current strName. It is called from onCreate for a suggested
     * name and when a suggestion is picked.
     */
    private void initEventNameListResult() {
        initListResult(RESULT_SEARCH_NAME);
        initMapResult(RESULT_SEARCH_NAME);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the search as stopped and cancels the delay timer when one exists. In name-search
        // mode the field also loses focus and the keyboard is kept hidden when the window regains
        // focus.
        isStopSearch = true;
        if (timerDelaySearchName != null)
            timerDelaySearchName.cancel();

        if (cmbSearchName != null) {
            cmbSearchName.clearFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // hidden keyboard
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 500 ms suggestion checks and the latest request so neither reaches the
        // views after destruction. handler is null outside name-search mode, which is why it is
        // checked.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (suggestionSubscription != null)
            suggestionSubscription.unsubscribe();
    }

    /**
     * Wires the autocomplete field: a local adapter over eventNames, a click handler that runs the
     * search for the picked name, and a text watcher that falls back to the server when local
     * filtering finds nothing.
     */
    private void initAutoCompleteSearchName() {
        eventNames = new ArrayList<>();
        suggestEventNameAdapter = new SuggestEventNameAdapter(this, R.layout.option_item, eventNames);

        cmbSearchName.setAdapter(suggestEventNameAdapter);
        // Suggestions appear from the first typed character.
        cmbSearchName.setThreshold(1);

        cmbSearchName.setOnItemClickListener((parent, v, position, id) -> {

            strName = suggestEventNameAdapter.getItem(position);
            // This setText also fires the text watcher. isFromSuggested stays false here, so its
            // delayed check may still request suggestions.
            cmbSearchName.setText(strName);
            hideKeyboard(this);
            initEventNameListResult();
            // Puts the cursor at the end of the picked name.
            cmbSearchName.setSelection(cmbSearchName.getText().length());
        });
        cmbSearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) return;

                // Local filtering runs first on every change, and the server is asked only if it
                // leaves nothing to show.
                suggestEventNameAdapter.getFilter().filter(s.toString());
                // Each change posts its own check 500 ms later, and later changes do not remove
                // earlier posts, so typing "ab" quickly schedules two checks.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFromSuggested) {
                            isFromSuggested = false;
                            return;
                        }
                        // Null or empty suggestions mean no local name matches, so the server is
                        // queried with the typed text.
                        if (suggestEventNameAdapter.getListSuggestions() == null || suggestEventNameAdapter.getListSuggestions().isEmpty()) {
                            requestSuggestionEvent(s.toString());
                        }
                    }
                }, 500);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows the loading bar, remembers the query, and fetches matching event names on an IO
     * thread, handling the result on the main thread. A null response changes nothing, and an
     * error only hides the loading bar.
     */
    public void requestSuggestionEvent(String s) {
        searchNameLoading.setVisibility(View.VISIBLE);
        strSearchName = s;
        suggestionSubscription = ServerTask.getInstance().getServices().getEventNameSuggestions(s).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    if (response != null) {
                        onGetEventSuccess(response.events);
                    }
                },
                throwable -> onGetEventFailed(throwable));
    }

    /**
     * Replaces the suggestion names with those of the returned events, in server order. It then
     * filters again with the query that triggered the request so the dropdown shows its matches.
     */
    private void onGetEventSuccess(List<Event> list) {
        searchNameLoading.setVisibility(View.GONE);
        eventNames.clear();
        for (Event event : list) {
            eventNames.add(event.name);
        }
        suggestEventNameAdapter.setDataEventName(eventNames);
        suggestEventNameAdapter.getFilter().filter(strSearchName);
    }

    private void onGetEventFailed(Throwable throwable) {
        searchNameLoading.setVisibility(View.GONE);
    }

    /**
     * Static so any activity can call it; it hides the soft keyboard using the window token of the
     * focused view.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flag 0 adds no extra conditions to the hide request.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Rebuilds both pagers for a name search, with the same steps as initEventNameListResult.
     */
    private Runnable searchNameRunOnMainThread = new Runnable() {
        @Override
        public void run() {
            initListResult(RESULT_SEARCH_NAME);
            initMapResult(RESULT_SEARCH_NAME);
        }
    };

}
