/*
 * Shows a vertical list of venues, and boolean flags in a Bundle choose where the list comes from:
 * the public bundle field, or the fragment arguments when that field is null. onCreateView binds
 * the views, builds the adapter and sends the first request through ListVenuesPresenter. The
 * presenter answers on the main thread, through handleVenueListResponse for paged searches or
 * addVenuesData for favourites. Both append to VenueAdapter and switch between the list and an
 * empty layout. onLoadMore raises currentPage and repeats the same request until a response
 * reports a current page past the total, and tapping a venue publishes it in
 * MainVenueActivity.selectedVenue and opens its detail screen.
 */
package com.live.streamy.ui.venue;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.models.Event;
import com.live.streamy.models.SearchVenueList;
import com.live.streamy.models.Venue;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.mainscreen.adapter.VenueAdapter;
import com.live.streamy.ui.venue.detail.VenueDetailActivity;
import com.live.streamy.ui.venue.event.ListEventsFragment;
import com.live.streamy.utility.RecyclerItemClickListener;

import java.util.List;

public class ListVenuesFragment extends BaseFragment implements ListVenuesView, RecyclerItemClickListener.OnItemClickListener, VenueAdapter.VenueAdapterListener {

    public static final String TAG = ListEventsFragment.class.getSimpleName();

    protected VenueAdapter mAdapter;
    private int currentPage;

    private ListEventsFragment.AddToCartListener addToCartListener;

    /**
     * Bundle key; when it is true, initRecycleView installs a layout manager that refuses all
     * scrolling.
     */
    public static final String BLOCK_SCROLL_LIST = "block_scroll_list";

    public static ListEventsFragment newInstance(long venueId, boolean isHotEvent) {
        ListEventsFragment fragment = new ListEventsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(VENUE_ID, venueId);
        bundle.putBoolean(HOT_EVENT, isHotEvent);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setAddToCartListener(ListEventsFragment.AddToCartListener addToCartListener) {
        this.addToCartListener = addToCartListener;
    }

    /**
     * Keys read from the request bundle: the GET_LIST_* booleans pick the data source, and the
     * string keys carry that source's parameters.
     */
    public static final String CATEGORY_IDS = "category_ids";
    public static final String LOCATION_CITY_CODE = "location_city_code";
    public static final String LOCATION_CITY_NAME = "location_city_name";
    public static final String GET_LIST_HOT = "get_list_hot";
    public static final String GET_ALL_LIST = "get_all";
    public static final String GET_LIST_TODAY = "get_list_today";
    public static final String GET_LIST_HANOI = "get_list_hanoi";
    public static final String GET_LIST_HOCHIMINH = "get_list_hochiminh";
    public static final String GET_LIST_LIVE_TODAY = "live_to_day";
    public static final String GET_LIST_LIVE_STREAMING = "live_streaming";
    public static final String GET_LIST_FROM_FILTER = "list_from_filter";
    public static final String GET_LIST_FAVORITE = "list_favorite";
    public static final String GET_LIST_FROM_NAME = "list_from_name";
    public static final String GET_LIST_FROM_NAME_VALUE = "list_from_name_value";
    public static final String VENUE_ID = "venue id";
    public static final String HOT_EVENT = "hot_event";
    public static final String NAME_QUERY_SEARCH = "name_query_search";
    public static final String GET_LIST_LOCATION = "get_list_location";
    public static final String GET_LIST_BY_CATEGORIES = "list_by_categories";

    /**
     * Set once a paged response reports a current page beyond the total, and while it is true
     * getVenuesByRequest sends nothing. Only onCreateView and handleVenueListResponse reset it.
     */
    private boolean stopLoadmore;
    /**
     * Describes the request; if a caller sets it before onCreateView, it takes precedence over
     * getArguments().
     */
    public Bundle bundle;

    @BindView(R.id.recycler_view)
    protected RecyclerView rvListVenue;

    @BindView(R.id.loadingBar)
    View loadingBar;

    @BindView(R.id.fragment_list_venues_layout_search_empty)
    LinearLayout layoutSearchEmpty;
    @BindView(R.id.fragment_list_venues_layout_favorite_empty)
    LinearLayout layoutFavoriteEmpty;

    @BindView(R.id.fragment_list_venues_tv_empty)
    TextView tvVenueEmpty;

    private View rootView;

    private int listType;

    ListVenuesPresenter mListVenuesPresenter;

    /**
     * Order matters here: the views must be bound before getVenuesByRequest shows loadingBar, and
     * the adapter must exist before any response is appended. Paging state is reset on every view
     * creation, so a recreated view starts again at page 1.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_venues, null);
        ButterKnife.bind(this, rootView);

        mListVenuesPresenter = new ListVenuesPresenter(this);

        if (bundle == null) bundle = getArguments();
        stopLoadmore = false;
        currentPage = 1;
        initRecycleView(bundle);

        getVenuesByRequest(bundle, currentPage);
        return rootView;

    }

    /**
     * Uses the default vertical manager unless the bundle sets BLOCK_SCROLL_LIST. In that case an
     * anonymous subclass reports that it can scroll in neither direction, so the RecyclerView
     * never scrolls by itself.
     */
    protected void initRecycleView(Bundle bundle) {
        FragmentActivity parent = getActivity();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        boolean isBlocScroll = false;
        if (bundle != null) {
            isBlocScroll = bundle.getBoolean(BLOCK_SCROLL_LIST, false);
        }

        if (isBlocScroll) {
            linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

            };
        }
        rvListVenue.setLayoutManager(linearLayoutManager);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            rvListVenue.setNestedScrollingEnabled(false);
        }
        // A new adapter is built each time the view is created, so venues loaded by an earlier
        // view are not carried over.
        mAdapter = new VenueAdapter(parent, this);
        rvListVenue.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Clears only the pause group. List and like requests are held in the presenter's destroy
        // group, so they keep running while paused and are cancelled in onDestroy.
        if (mListVenuesPresenter != null) mListVenuesPresenter.clearOnPauseSubscription();
        super.onPause();
    }

    /**
     * Only hides the loading bar; the list and the empty layouts keep whatever state they had.
     */
    @Override
    public void showGetVenuesErrorMessage() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onAccountActionFailed(Throwable e) {

    }

    /**
     * Used for favourites. The empty decision looks only at the delivered list, so a null or empty
     * response hides the RecyclerView whatever the adapter already holds.
     */
    @Override
    public void addVenuesData(List<Venue> listVenues) {
        loadingBar.setVisibility(View.GONE);
        if (listVenues != null && !listVenues.isEmpty()) {
            mAdapter.addAllListVenue(listVenues);
            rvListVenue.setVisibility(View.VISIBLE);
            layoutFavoriteEmpty.setVisibility(View.GONE);
            layoutSearchEmpty.setVisibility(View.GONE);
        } else {
            showLayoutEmpty(bundle);
            rvListVenue.setVisibility(View.GONE);
        }
    }

    /**
     * Used for paged searches. A null response only hides the loading bar and leaves stopLoadmore
     * as it was.
     */
    @Override
    public void handleVenueListResponse(SearchVenueList searchVenueList) {
        loadingBar.setVisibility(View.GONE);

        if (searchVenueList == null) {
            return;
        }

        // Example: currentPages 3 with totalPages 2 stops paging, while 2 of 2 still lets the next
        // onLoadMore request page 3.
        if (searchVenueList.currentPages > searchVenueList.totalPages) {
            stopLoadmore = true;
        } else {
            stopLoadmore = false;
        }
        // Pages are appended, so page 2 lands below page 1.
        mAdapter.addAllListVenue(searchVenueList.venues);

        // The empty check counts everything in the adapter, so an empty later page keeps earlier
        // results on screen.
        if (mAdapter.getItemCount() == 0) {
            showLayoutEmpty(bundle);
            rvListVenue.setVisibility(View.GONE);
        } else {
            rvListVenue.setVisibility(View.VISIBLE);
            layoutFavoriteEmpty.setVisibility(View.GONE);
            layoutSearchEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onLongItemClick(View view, int position) {

    }

    @Override
    public void onLikeOrUnLikeSuccess(String venueId, int position) {
        mAdapter.setLikeItem(position, venueId);
    }

    @Override
    public void onLikeOrUnLikeFailed(Throwable e) {
        if (super.onError(e)) {
            return;
        }
    }


    @Override
    public void onValidatePasscodeClientSuccess(String clientPasscode) {
    }

    @Override
    public void onActionBtnLike(long venueId, boolean mIsLike, int position) {
    }

    /**
     * getVenuesByRequest ignores the call once stopLoadmore is set.
     */
    @Override
    public void onLoadMore() {
        currentPage++;
        getVenuesByRequest(bundle, currentPage);
    }

    @Override
    public void onVenueItemClick(int selectedPosition) {
        // Positions outside 0 to count-1 are ignored.
        if (selectedPosition < 0 || selectedPosition >= mAdapter.getItemCount()) return;
        Venue selectedVenue = mAdapter.getItem(selectedPosition);
        // Shared static state: the venue is published for other screens before the detail screen
        // opens. It is written even when the adapter returns null, and then no screen is started.
        MainVenueActivity.selectedVenue = selectedVenue;

        if (selectedVenue != null) {
            getActivity().startActivity(VenueDetailActivity.getIntent(getActivity(), selectedVenue.id));
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListVenuesPresenter != null) mListVenuesPresenter.onDestroy();
    }

    //Get venues den server
    private void getVenuesByRequest(Bundle bundle, int page) {
        // Returns without a request when there is no bundle or paging has stopped. The first true
        // flag in this chain wins; for example, a bundle with both GET_ALL_LIST and
        // GET_LIST_FAVORITE loads the full list. If no flag matches, the loading bar is shown and
        // nothing is requested.
        if (bundle == null || stopLoadmore) return;

        loadingBar.setVisibility(View.VISIBLE);
        // Only the filter, name, location and category branches pass page on; the other lists
        // build a fixed first-page query in the presenter.
        if (bundle.getBoolean(GET_ALL_LIST, false)) {
            mListVenuesPresenter.getAllList();
        } else if (bundle.getBoolean(GET_LIST_HOT, false)) {
            mListVenuesPresenter.getListHot();
        } else if (bundle.getBoolean(GET_LIST_TODAY, false)) {
            mListVenuesPresenter.getListToday();
        } else if (bundle.getBoolean(GET_LIST_LIVE_TODAY, false)) {
            mListVenuesPresenter.getListLiveToday();
        } else if (bundle.getBoolean(GET_LIST_LIVE_STREAMING, false)) {
            mListVenuesPresenter.getListLiveStreaming();
        } else if (bundle.getBoolean(GET_LIST_FROM_FILTER, false)) {
            mListVenuesPresenter.getListFromFilter(page);
        } else if (bundle.getBoolean(GET_LIST_FAVORITE, false)) {
            mListVenuesPresenter.getVenuesLike();
        } else if (bundle.getBoolean(GET_LIST_FROM_NAME, false)) {
            mListVenuesPresenter.getListFromName(page);
        } else if (bundle.getBoolean(GET_LIST_LOCATION, false)) {
            String cityCode = bundle.getString(LOCATION_CITY_CODE);
            String cityName = bundle.getString(LOCATION_CITY_NAME);
            mListVenuesPresenter.getListLocation(page, cityCode);
        } else if (bundle.getBoolean(GET_LIST_BY_CATEGORIES, false)) {
            String categoryIds = bundle.getString(CATEGORY_IDS);
            mListVenuesPresenter.getListByCategories(page, categoryIds);
        }
    }

    /**
     * Null until onCreateView has created the adapter.
     */
    public List<Venue> getListVenues() {

        if (mAdapter != null) {
            return mAdapter.getListVenues();
        } else {
            return null;
        }
    }

    public interface AddToCartListener {
        void addToCart(Event event);
    }

    /**
     * Picks which empty layout to show. When no search-type flag is set, favourites get the
     * favourite layout; any search-type flag, HANOI and HOCHIMINH included, gets the search
     * layout. Location and category lists match neither branch, so no empty layout appears for
     * them.
     */
    private void showLayoutEmpty(Bundle bundle) {
        if (bundle == null) return;
        if (!bundle.getBoolean(GET_ALL_LIST, false) &&
                !bundle.getBoolean(GET_LIST_HOT, false) &&
                !bundle.getBoolean(GET_LIST_TODAY, false) &&
                !bundle.getBoolean(GET_LIST_HOCHIMINH, false) &&
                !bundle.getBoolean(GET_LIST_HANOI, false) &&
                !bundle.getBoolean(GET_LIST_LIVE_TODAY, false) &&
                !bundle.getBoolean(GET_LIST_LIVE_STREAMING, false) &&
                !bundle.getBoolean(GET_LIST_FROM_FILTER, false) &&
                !bundle.getBoolean(GET_LIST_FROM_NAME, false)) {

            if (bundle.getBoolean(GET_LIST_FAVORITE, false)) {
                layoutFavoriteEmpty.setVisibility(View.VISIBLE);
                layoutSearchEmpty.setVisibility(View.GONE);
            }

        } else {
            layoutSearchEmpty.setVisibility(View.VISIBLE);

            String nameSearch = "";
            // Name searches put the query into the message; for example, the query "jazz" is
            // formatted into venue_search_empty, and every other search gets the default text.
            if (bundle.getBoolean(GET_LIST_FROM_NAME, false)) {
                nameSearch = getResources().getString(R.string.venue_search_empty,
                        bundle.getString(NAME_QUERY_SEARCH));
            } else {
                nameSearch = getResources().getString(R.string.search_empty_default);
            }
            tvVenueEmpty.setText(nameSearch);
            layoutFavoriteEmpty.setVisibility(View.GONE);
        }
    }
}
