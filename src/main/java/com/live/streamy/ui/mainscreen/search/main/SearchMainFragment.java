/*
 * Shows the search landing screen: a child category list, a horizontal row of cities and a
 * vertical list of suggested event names. onViewCreated builds the three sections. It then asks a
 * SearchMainPresenter for the cities of the stored country and for the suggestions. The presenter
 * answers through the SearchMainView callbacks, which fill the adapters. Taps leave the screen: a
 * city opens EventByCitiesActivity, a category opens SingleListEventResultActivity, and a
 * suggested name goes to the SearchListener.
 */
package com.live.streamy.ui.mainscreen.search.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.models.Category;
import com.live.streamy.models.network.AreaItem;
import com.live.streamy.ui.category.SimpleListCategoryFragment;
import com.live.streamy.ui.mainscreen.adapter.CitySearchAdapter;
import com.live.streamy.ui.mainscreen.adapter.SuggestedEventNameAdapter;
import com.live.streamy.ui.mainscreen.search.SearchListener;
import com.live.streamy.ui.mainscreen.search.SingleListEventResultActivity;
import com.live.streamy.ui.mainscreen.search.city.EventByCitiesActivity;
import com.live.streamy.utility.AppPreferences;

import java.util.List;

public class SearchMainFragment extends Fragment implements SearchMainView, CitySearchAdapter.CitySearchListener, SimpleListCategoryFragment.SampleListCategoryListener, SuggestedEventNameAdapter.SuggestedEventNameListener{
    public static final String TAG = "SearchMainFragment";
    private View rootView;
    @BindView(R.id.fragment_search_main_category_container)
    View categoryContainer;
    @BindView(R.id.fragment_search_main_rv_city)
    RecyclerView rvCity;
    @BindView(R.id.fragment_search_main_rv_suggest_name)
    RecyclerView rvSuggestedName;
    @BindView(R.id.fragment_search_main_loading_suggestion)
    View loadingSuggestion;
    private CitySearchAdapter citySearchAdapter;
    private SuggestedEventNameAdapter suggestedEventNameAdapter;
    private SearchListener searchListener;
    /**
     * Created anew in each onViewCreated. It holds this fragment as its view and calls back into
     * it when a request succeeds or fails.
     */
    private SearchMainPresenter presenter;

    /**
     * searchListener is set here, and again from the hosting search screen in onViewCreated when
     * the system has recreated the fragment without it. It is kept in a field, not in the
     * arguments, so every use checks it for null.
     */
    public static SearchMainFragment newIntance(SearchListener listener){
        SearchMainFragment fragment = new SearchMainFragment();
        fragment.searchListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_search_main, container, false);
        // Fills the @BindView fields through SearchMainFragment_ViewBinding, and every later use
        // of rvCity, rvSuggestedName and loadingSuggestion relies on this having run first.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The instanceof test is also false for a null parent, so a fragment placed directly in an
        // activity keeps a null listener.
        if(searchListener == null && getParentFragment() instanceof SearchListener)
            searchListener = (SearchListener) getParentFragment();
        if(searchListener != null)
            searchListener.initToolbar("", true, false, false, true, false);
        // The adapters are built before the presenter is created, so the success callbacks find
        // citySearchAdapter and suggestedEventNameAdapter already set.
        initCategoryFragment();
        initCitySearchList();
        initSuggestedEventName();

        presenter = new SearchMainPresenter(this);
        // String.valueOf turns the stored country id into the string that the presenter's query
        // map takes.
        presenter.getCity(String.valueOf(AppPreferences.getAppPreferences(getActivity()).getCountryIdPreference()));
        // Shown before the request, and hidden again by both the success and the failure callback.
        // Only the suggestions get this indicator; the city row has none.
        loadingSuggestion.setVisibility(View.VISIBLE);
        presenter.getSuggestEventName();
    }

    private void initCategoryFragment(){
        // replace rather than add keeps a single category fragment in the container when
        // onViewCreated runs again on a recreated view. The child manager ties that fragment's
        // lifecycle to this one.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_search_main_category_container,
                        SimpleListCategoryFragment.newInstance(this),
                        SimpleListCategoryFragment.TAG)
                .commit();
    }

    private void initCitySearchList(){
        // Horizontal and not reversed, so the cities scroll sideways in list order.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvCity.setLayoutManager(manager);
        citySearchAdapter = new CitySearchAdapter(this);
        rvCity.setAdapter(citySearchAdapter);
    }

    private void initSuggestedEventName(){
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvSuggestedName.setLayoutManager(manager);
        suggestedEventNameAdapter = new SuggestedEventNameAdapter(this);
        rvSuggestedName.setAdapter(suggestedEventNameAdapter);
    }

    @Override
    public void onGetCitySuccess(List<AreaItem> response) {
        // A null list leaves the adapter showing whatever it already had.
        if(response == null) return;
        citySearchAdapter.setData(response);
    }

    @Override
    public void onGetCityFailed(Throwable error) {

    }

    @Override
    public void onGetSuggestEventNameSuccess(List<String> response) {
        loadingSuggestion.setVisibility(View.GONE);
        suggestedEventNameAdapter.setData(response);
    }

    @Override
    public void onGetSuggestEventNameFailed(Throwable error) {
        loadingSuggestion.setVisibility(View.GONE);
    }

    @Override
    public void onCityItemClick(int position, AreaItem city) {
        // A null item starts no activity.
        if(city == null) return;
        Intent intent = new Intent(getActivity(), EventByCitiesActivity.class);
        Bundle bundle = new Bundle();
        // The extras carry RESULT_LOCATION_CITY_EVENTS under RESULT_KEY, together with the tapped
        // city.
        bundle.putInt(EventByCitiesActivity.RESULT_KEY, EventByCitiesActivity.RESULT_LOCATION_CITY_EVENTS);
        // putSerializable compiles only because AreaItem is Serializable. The receiving activity
        // reads it back under CITY_DATA.
        bundle.putSerializable(EventByCitiesActivity.CITY_DATA, city);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void onCategoryItemClick(int position, Category item) {
        if(item == null) return;
        Intent intent = new Intent(getActivity(), SingleListEventResultActivity.class);
        // The result screen gets the category mode flag and the tapped Category as two separate
        // extras.
        intent.putExtra(SingleListEventResultActivity.SEARCH_TYPE, SingleListEventResultActivity.RESULT_EVENT_BY_CATEGORY);
        intent.putExtra(SingleListEventResultActivity.CATEGORY_DATA, item);
        startActivity(intent);
    }

    @Override
    public void onSuggestedEventNameItemClick(int position, String name) {
        // The listener is missing only when the fragment is not inside the search screen
        if(searchListener != null)
            searchListener.goToSearchName(name);
    }
}
