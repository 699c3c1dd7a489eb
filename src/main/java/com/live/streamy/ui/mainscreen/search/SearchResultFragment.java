/*
 * Shows search results in two parallel pagers, a list pager and a map pager, each holding an
 * events page and a venues page, and lets the user switch which pager is visible. onViewCreated
 * reads the result kind from the arguments. For category, city or filter results it builds both
 * pagers at once. For a name search it wires the autocomplete box supplied by the host: typing
 * filters the local suggestions, a delayed check asks the server when none match, and a pre-filled
 * or picked name rebuilds both pagers. The host's SearchListener provides the toolbar, the search
 * box and its loading view, so it must be given to newInstance.
 */
package com.live.streamy.ui.mainscreen.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.Category;
import com.live.streamy.models.Event;
import com.live.streamy.models.network.AreaItem;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.adapter.BaseFragmentPagerAdapter;
import com.live.streamy.ui.mainscreen.adapter.SuggestEventNameAdapter;
import com.live.streamy.ui.mainscreen.model.SearchParamVenueEvent;
import com.live.streamy.ui.mainscreen.venue_map.MainVenueEventMapFragment;
import com.live.streamy.ui.venue.ListVenuesFragment;
import com.live.streamy.ui.venue.event.ListEventsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchResultFragment extends Fragment{
    public static final String TAG = "SearchResultFragment";
    public static final String CITY_DATA = "city_data";
    public static final String CATEGORY_DATA = "category_data";
    public static final String NAME_SUGGESTED = "name_suggested";
    /**
     * Result kinds read from RESULT_KEY; each decides which flags go into the bundles built by
     * initListResult and initMapResult, and a value matching none of them adds no flag at all.
     */
    public static final int RESULT_LOCATION_CITY_EVENTS = 1;
    public static final int RESULT_SEARCH_CATEGORY = 0;
    public static final int RESULT_SEARCH_FILTER = 2;
    public static final int RESULT_SEARCH_NAME = 3;
    public static final String RESULT_KEY = "result_key";
    @BindView(R.id.fragment_search_result_btn_list_result) ImageView btnListResult;
    @BindView(R.id.fragment_search_result_btn_map_result) ImageView btnMapResult;
    @BindView(R.id.fragment_search_result_vp_list_result) ViewPager vpListResult;
    @BindView(R.id.fragment_search_result_vp_map_result) ViewPager vpMapResult;
    @BindView(R.id.fragment_search_result_tabs) TabLayout tabLayout;
    @BindView(R.id.loadingBar) View loading;
    private ListEventsFragment listEventsFragment;
    private ListVenuesFragment listVenuesFragment;
    private Category categorySelected;
    private AreaItem citySelected;
    private String strSearchName, strName, title;
    private List<String> eventNames, titles;
    private AutoCompleteTextView cmbSearchName;
    private SuggestEventNameAdapter suggestEventNameAdapter;
    private SearchListener searchListener;
    private int resultKey;
    /**
     * isFromSuggested lets a name that arrives pre-filled from the arguments skip exactly one
     * delayed server check, the one caused by its own setText.
     */
    private boolean isStopSearch, isFromSuggested;
    private View searchNameLoading;
    private Handler handler;
    private Timer timerDelaySearchName;
    private TextWatcher searchNameWatcher;
    private View rootView;
    private Runnable searchNameRunOnMainThread = new Runnable() {
        @Override
        public void run() {
            initListResult(RESULT_SEARCH_NAME);
            initMapResult(RESULT_SEARCH_NAME);
        }
    };

    /**
     * The listener and title are kept only in fields, not in the arguments, so the caller must
     * also set arguments carrying RESULT_KEY for onViewCreated to build anything.
     */
    public static SearchResultFragment newInstance(String title, SearchListener searchListener){
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        searchResultFragment.searchListener = searchListener;
        searchResultFragment.title = title;
        return searchResultFragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments or a listener, both pagers stay empty.
        if(bundle==null) return;
        if(searchListener==null) return;
        // A missing key gives -1, so the pagers are still built, but their bundles carry no search
        // flag.
        resultKey = bundle.getInt(RESULT_KEY,-1);
        citySelected = (AreaItem) bundle.getSerializable(CITY_DATA);
        categorySelected = (Category) bundle.getSerializable(CATEGORY_DATA);
        // A name search builds no pages until a name is known, either a suggested one from the
        // arguments or one picked from the autocomplete list.
        if(resultKey==RESULT_SEARCH_NAME){
            searchListener.initToolbar("",true,true,true,true,false);
            // The handler must exist before initAutoCompleteSearchName, because the text watcher
            // posts its delayed checks to it.
            handler = new Handler();
            cmbSearchName = searchListener.getSearchNameHeader();
            searchNameLoading = searchListener.getLoadingSearchName();
            initAutoCompleteSearchName();
            strName = bundle.getString(NAME_SUGGESTED);
            // setText here fires the text watcher; its delayed check then finds isFromSuggested
            // set and skips the server request for this pre-filled name.
            if(!TextUtils.isEmpty(strName)) {
                isFromSuggested = true;
                cmbSearchName.setText(strName);
                initEventNameListResult();
            }
        } else {
            searchListener.initToolbar(title, true, true, true, true, false);
            initListResult(resultKey);
            initMapResult(resultKey);
        }
    }

    /**
     * Shows the list pager and hides the map pager; the two button icons swap so that only the
     * active view looks enabled.
     */
    @OnClick(R.id.fragment_search_result_btn_list_result)
    public void actionBtnListResult(){
        btnListResult.setImageResource(R.drawable.ic_list_result_enable);
        btnMapResult.setImageResource(R.drawable.ic_tab_map_disable);
        vpListResult.setVisibility(View.VISIBLE);
        vpMapResult.setVisibility(View.GONE);
    }
    /**
     * Mirror of actionBtnListResult: shows the map pager and gives the map button the enabled
     * icon.
     */
    @OnClick(R.id.fragment_search_result_btn_map_result)
    public void actionBtnMapResult(){
        btnListResult.setImageResource(R.drawable.ic_list_result_disable);
        btnMapResult.setImageResource(R.drawable.ic_tab_map_enable);
        vpListResult.setVisibility(View.GONE);
        vpMapResult.setVisibility(View.VISIBLE);
    }
    /**
     * Rebuilds the map pager with an events page and a venues page each call, in the order of the
     * list pager's tabs. The new adapter replaces the previous one.
     */
    private void initMapResult(int resultKey) {
        MainVenueEventMapFragment mapEventListFragment = new MainVenueEventMapFragment();
        MainVenueEventMapFragment mapVenueListFragment = new MainVenueEventMapFragment();
        Bundle bundleEvent = new Bundle();
        Bundle bundleVenue = new Bundle();
        bundleEvent.putInt(MainVenueEventMapFragment.MAP_TYPE, MainVenueEventMapFragment.MAP_EVENT);
        bundleVenue.putInt(MainVenueEventMapFragment.MAP_TYPE, MainVenueEventMapFragment.MAP_VENUE);
        // categorySelected is read without a null check here, so the category kind requires
        // CATEGORY_DATA in the arguments.
        if(resultKey==RESULT_SEARCH_CATEGORY){
            bundleEvent.putBoolean("list_by_categories",true);
            bundleEvent.putString("category_ids",String.valueOf(categorySelected.id));
            bundleVenue.putBoolean("list_by_categories",true);
            bundleVenue.putString("category_ids",String.valueOf(categorySelected.id));
        } else
        if(resultKey==RESULT_LOCATION_CITY_EVENTS){
            // The map reads city_code under the location flag.
            bundleEvent.putBoolean("get_list_location",true);
            bundleVenue.putBoolean("get_list_location",true);
            if(citySelected!=null) {
                bundleEvent.putString("city_code",citySelected.code);
                bundleVenue.putString("city_code",citySelected.code);
            }
        }
        else if(resultKey==RESULT_SEARCH_FILTER){
            bundleEvent.putBoolean("list_from_filter",true);
            bundleVenue.putBoolean("list_from_filter",true);
        }else if(resultKey==RESULT_SEARCH_NAME) {
            bundleEvent.putBoolean("list_from_name",true);
            bundleVenue.putBoolean("list_from_name",true);
            bundleEvent.putString("list_from_name_value",strName);
            bundleVenue.putString("list_from_name_value",strName);
            // The requests themselves take the name from SearchParamVenueEvent.
            SearchParamVenueEvent.getInstance().setValueParamName(strName);
        }
        mapEventListFragment.setArguments(bundleEvent);
        mapVenueListFragment.setArguments(bundleVenue);
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(mapEventListFragment);
        mFragmentList.add(mapVenueListFragment);
        titles = new ArrayList<>();
        // Titles keep the list pager's order, events then venues, because a selected tab position
        // is applied to both pagers.
        titles.add(getResources().getString(R.string.event));
        titles.add(getResources().getString(R.string.venue));
        BaseFragmentPagerAdapter baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mFragmentList, titles);
        vpMapResult.setAdapter(baseFragmentPagerAdapter);
    }

    /**
     * Creates the two list fragments once and reuses them, changing only the request bundle on
     * later calls, so a new name search reaches the same instances. It then rebuilds the adapter
     * and reconnects the tab strip.
     */
    private void initListResult(int resultKey){
        if(listEventsFragment==null) listEventsFragment = new ListEventsFragment();
        if(listVenuesFragment==null) listVenuesFragment = new ListVenuesFragment();
        Bundle listEventBundle = new Bundle();
        if(resultKey==RESULT_SEARCH_CATEGORY) {
            listEventBundle.putBoolean("list_by_categories",true);
            listEventBundle.putString("category_ids", String.valueOf(categorySelected.id));
        }
        else if(resultKey==RESULT_LOCATION_CITY_EVENTS) {
            listEventBundle.putBoolean("get_list_location", true);
            if (citySelected != null) {
                // List pages read the city under these two keys, while the map pages read
                // city_code.
                listEventBundle.putString("location_city_code", citySelected.code);
                listEventBundle.putString("location_city_name",citySelected.name);
            }
        }
        else if(resultKey==RESULT_SEARCH_FILTER){
            listEventBundle.putBoolean("list_from_filter",true);
        }else if(resultKey==RESULT_SEARCH_NAME){
            listEventBundle.putBoolean("list_from_name",true);
            listEventBundle.putString("name_query_search",strName);
            SearchParamVenueEvent.getInstance().setValueParamName(strName);
        }
        // One Bundle object is shared by both fragments and is set through their fields rather
        // than through setArguments.
        listEventsFragment.bundleRequest = listEventBundle;
        listVenuesFragment.bundle = listEventBundle;

        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(listEventsFragment);
        mFragmentList.add(listVenuesFragment);
        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.event));
        titles.add(getResources().getString(R.string.venue));
        BaseFragmentPagerAdapter baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mFragmentList, titles);
        vpListResult.setAdapter(baseFragmentPagerAdapter);

        // setupWithViewPager creates the tabs from the adapter's titles.
        tabLayout.setupWithViewPager(vpListResult);
        // Selecting a tab moves both pagers to the same position, so the map pager shows the same
        // kind as the list pager.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpListResult){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                vpListResult.setCurrentItem(tab.getPosition());
                vpMapResult.setCurrentItem(tab.getPosition());
            }
        });
    }
    /**
     * Rebuilds both pagers for the current strName; it runs after a name is pre-filled or picked.
     */
    private void initEventNameListResult(){
        initListResult(RESULT_SEARCH_NAME);
        initMapResult(RESULT_SEARCH_NAME);
    }

    @Override
    public void onStop() {
        super.onStop();
        isStopSearch = true;
        if(timerDelaySearchName!=null) timerDelaySearchName.cancel();
        if(cmbSearchName!=null){
            cmbSearchName.clearFocus();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(handler!=null) handler.removeCallbacksAndMessages(null);
        isFromSuggested = false;
        if(cmbSearchName!=null) cmbSearchName.removeTextChangedListener(searchNameWatcher);
    }

    private void initAutoCompleteSearchName(){
        eventNames = new ArrayList<>();
        // eventNames is the list the adapter starts with, and onGetEventSuccess later refills it.
        suggestEventNameAdapter = new SuggestEventNameAdapter(getActivity(), R.layout.option_item, eventNames);
        cmbSearchName.setAdapter(suggestEventNameAdapter);
        // Suggestions drop down after a single typed character.
        cmbSearchName.setThreshold(1);
        // A picked suggestion becomes strName and rebuilds the results. Its setText fires the
        // watcher again, and that delayed check asks the server only if the filter then has no
        // suggestions.
        cmbSearchName.setOnItemClickListener((parent, view, position, id) -> {
            strName = suggestEventNameAdapter.getItem(position);
            cmbSearchName.setText(strName);
            hideKeyboard(getActivity());
            initEventNameListResult();
            // Moves the cursor to the end of the text after setText.
            cmbSearchName.setSelection(cmbSearchName.getText().length());
        });
        cmbSearchName.addTextChangedListener(searchNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Every keystroke posts its own 500 ms check, and earlier checks are not removed;
                // typing "a" then "ab" quickly runs two checks, one for "a" and one for "ab".
                if (s == null) return;
                suggestEventNameAdapter.getFilter().filter(s.toString());
                // Ask the server only when the local filter found no suggestions
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A pre-filled suggested name uses up exactly one check and then clears
                        // the flag.
                        if (isFromSuggested)                            {isFromSuggested = false;return;}
                        if (suggestEventNameAdapter.getListSuggestions() == null ||
                                suggestEventNameAdapter.getListSuggestions().isEmpty())
                            requestSuggestionEvent(s.toString());
                    }
                },500);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    /**
     * Shows the loading view and stores the query in strSearchName so the reply can be filtered
     * again with it. The server call runs on an IO thread, and its reply is handled on the main
     * thread.
     */
    public void requestSuggestionEvent(String name) {
        searchNameLoading.setVisibility(View.VISIBLE);
        strSearchName = name;
        ServerTask.getInstance().getServices()
                .getEventNameSuggestions(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventListResponse -> {
                    if (eventListResponse != null)
                        onGetEventSuccess(eventListResponse.events);
                }, throwable -> {
                    onGetEventFailed(throwable);
                });
    }
    /**
     * Replaces the suggestion names with the returned event names, in order, gives them to the
     * adapter, and filters again with strSearchName, which holds the most recent request's query.
     */
    private void onGetEventSuccess(List<Event> events) {
        searchNameLoading.setVisibility(View.GONE);
        eventNames.clear();
        for (Event event : events) {
            eventNames.add(event.name);
        }
        suggestEventNameAdapter.setDataEventName(eventNames);
        suggestEventNameAdapter.getFilter().filter(strSearchName);
    }
    /**
     * A failure only hides the loading view; the suggestions keep their earlier contents.
     */
    private void onGetEventFailed(Throwable throwable) {
        searchNameLoading.setVisibility(View.GONE);
    }

    /**
     * Hides the soft keyboard using the window token of the focused view. When nothing has focus,
     * it takes the token from a new View instead.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
