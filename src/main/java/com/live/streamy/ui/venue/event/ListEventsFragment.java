/*
 * Shows one list of events in a RecyclerView and picks what to load from flags in a request
 * bundle. onCreateView binds the views and takes the bundle from the arguments unless a caller
 * already set bundleRequest. onViewCreated then builds the layout manager and adapter and asks
 * ListEventsPresenter for page 1. The presenter answers through the ListEventsView callbacks,
 * which add rows, toggle the empty layouts and stop paging on the last page. Reaching the end of
 * the list makes the adapter call loadMoreEvent, which raises currentPage and repeats the same
 * request, while row actions from EventsAdapter go to the presenter or open other screens.
 */
package com.live.streamy.ui.venue.event;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leochuan.CenterSnapHelper;
import com.leochuan.ScaleLayoutManager;
import com.live.streamy.R;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventListResponse;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.mainscreen.adapter.EventsAdapter;
import com.live.streamy.ui.mainscreen.search.SingleListEventResultActivity;
import com.live.streamy.ui.wowza.WowzaStreamingActivity;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.DimenUtil;
import com.live.streamy.utility.GridSpacingItemDecoration;
import com.live.streamy.utility.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListEventsFragment extends BaseFragment implements ListEventsView, EventsAdapter.EventListener {
    /**
     * Keys like these are read as boolean flags from the request bundle; getEventsByRequest tests
     * them in a fixed order and acts on the first one that is true, so a bundle with two flags set
     * gets only the earlier branch.
     */
    public static final String GET_LIST_TODAY = "get_list_today";
    public static final String GET_LIST_LOCATION = "get_list_location";
    public static final String LOCATION_CITY_CODE = "location_city_code";
    public static final String LOCATION_CITY_NAME = "location_city_name";
    public static final String GET_LIST_LIVE_STREAMING_FROM_SEARCH = "live_streaming_from_search";
    public static final String GET_LIST_LIVE_STREAMING = "live_streaming";
    public static final String GET_LIST_LIVE_TODAY = "live_to_day";
    public static final String GET_LIST_HOT_FROM_SEARCH = "get_list_hot_from_search";
    public static final String GET_LIST_HOT_CUSTOM = "get_list_hot_custom";
    public static final String GET_LIST_EVENTS_HOT_IN_HOME = "list_hot_in_home";

    /**
     * Text for the empty-search layout; most request branches set it when they send their request,
     * and showLayoutEmpty puts it in tvEventEmpty.
     */
    public String strName;
    /**
     * Events handed in by the caller before the view is built; initRecycleView shows them at once,
     * and the join and like lists rely on them alone, since those branches fetch nothing.
     */
    public List<Event> directEvents;
    public static final String TAG = ListEventsFragment.class.getSimpleName();

    public static final String GET_LIST_HANOI = "get_list_hanoi";

    public static final String GET_LIST_HOCHIMINH = "get_list_hochiminh";

    /**
     * hiển thị tắt danh sách sự kiện
     */
    public static final String GET_LIST_CLOSED = "closed";


    /**
     * Keys holding values rather than flags: prices are read as doubles, and dates, times,
     * category ids and the city code as strings, by the top-events, custom-hot and category
     * branches.
     */
    public static final String MIN_PRICE = "min_price";
    public static final String START_DATE = "start_date";
    public static final String MAX_PRICE = "max_price";
    public static final String START_TIME = "start_time";
    public static final String CATEGORY_IDS = "category_ids";
    public static final String CITY_CODE = "city_code";

    public static final String LIST_TOP_EVENTS = "list_top_events";

    /**
     * Danh sách không cuộn được
     */
    public static final String BLOCK_SCROLL_LIST = "block_scroll_list";
    /**
     * Last response passed to addEventsData, kept after its page counts are read.
     */
    private EventListResponse eventListResponse;

    private Handler handler;

    ListEventsPresenter mListEventsPresenter;

    private boolean fisLoading;
    private int visibleThreshold = 5;

    /**
     *
     * Lấy danh sách từ class search từ tên
     */
    public static final String GET_LIST_FROM_NAME = "list_from_name";

    public static final String NAME_QUERY_SEARCH = "name_query_search";

    /**
     * Lấy danh sách từ class search từ category type id
     */
    public static final String GET_LIST_BY_CATEGORIES = "list_by_categories";
    /**
     * Lấy danh sách từ class search từ các filter
     */
    public static final String GET_LIST_FROM_FILTER = "list_from_filter";

    /**
     * Hiển thị danh sách sự kiện khi người dùng logged => lấy danh sách yêu thích
     */
    public static final String GET_LIST_FAVORITE = "list_favorite";

    /**
     * Hiển thị danh sách sự kiện của venue
     */
    public static final String VENUE_ID = "venue id";

    /**
     * Request flags and filters; a caller may set this before the view is created, otherwise
     * onCreateView copies the fragment arguments. When it is null, initRecycleView uses the plain
     * grid and getEventsByRequest loads nothing.
     */
    public Bundle bundleRequest;
    private List<Event> events = new ArrayList<>();

    public static final String GET_ALL_LIST = "get_all";

    public static final String GET_LIST_HOT = "get_list_hot";


    public static final String GET_MY_EVENTS_ALL = "list_my_event_all";
    public static final String GET_MY_EVENTS_PUBLISHED = "list_my_event_published";
    public static final String GET_MY_EVENTS_LIVE = "list_my_event_live";
    public static final String GET_MY_EVENTS_DRAFT = "list_my_event_draft";
    public static final String GET_MY_EVENTS_CLOSED = "list_my_event_closed";
    public static final String GET_MY_EVENTS_PENDING = "list_my_event_pending";
    public static final String GET_MY_EVENTS_REJECTED = "list_my_event_rejected";

    public static final String LIST_JOIN_EVENTS = "list_join_events";
    public static final String LIST_LIKE_EVENTS = "list_like_events";

    @BindView(R.id.fragment_list_events_layout_favorite_empty)
    LinearLayout layoutFavoriteEmpty;

    @BindView(R.id.fragment_list_events_tv_empty)
    TextView tvEventEmpty;

    @BindView(R.id.fragment_list_events_loading_bottom)
    View loadingBottom;

    @BindView(R.id.recycler_view)
    protected RecyclerView mERVEvents;
    protected EventsAdapter mAdapter;

    @BindView(R.id.fragment_list_events_layout_search_empty)
    LinearLayout layoutSearchEmpty;

    /**
     * Set by addEventsData once the last page has arrived; while it is true getEventsByRequest
     * returns at once.
     */
    private boolean stopLoadMore;

    private long mLastClickTime;
    /**
     * Page last requested, reset to 1 in onViewCreated.
     */
    private int currentPage;
    private int listType;

    private LinearLayoutManager layoutmanager;

    private View rootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup containter, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_events, null);
        ButterKnife.bind(this, rootView);

        // A bundle set by the caller wins over the fragment arguments.
        if (bundleRequest == null) {
            bundleRequest = getArguments();
        }
        mListEventsPresenter = new ListEventsPresenter(this);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Paging restarts from page 1 each time the view is built, so a recreated view is not left
        // stopped by an earlier list.
        stopLoadMore = false;
        currentPage = 1;

        // The adapter must exist before the first request, because the request branches call
        // mAdapter.setLoadmoreByListView.
        initRecycleView(bundleRequest);

        getEventsByRequest(bundleRequest, currentPage);

        handler = new Handler();
    }

    @OnClick(R.id.fragment_list_events_layout_search_empty)
    public void onActionEmptyContainer() {
        // Tapping the empty-search layout opens the result screen with the top-events search type.
        Intent intent = new Intent(getActivity(), SingleListEventResultActivity.class);
        intent.putExtra(SingleListEventResultActivity.SEARCH_TYPE, SingleListEventResultActivity.RESULT_TOP_EVENTS);
        startActivity(intent);
    }

    /**
     * Chọn layout manager theo các cờ trong bundle
     */
    protected void initRecycleView(Bundle bundle) {
        FragmentActivity activity = this.getActivity();

        // The default is a two-column grid; BLOCK_SCROLL_LIST is checked before
        // GET_LIST_EVENTS_HOT_IN_HOME, so it wins when both are set.
        layoutmanager = new GridLayoutManager(getContext(), 2);

        if (bundle != null) {
            if (bundle.getBoolean(BLOCK_SCROLL_LIST, false)) {
                // Same two-column grid, but it refuses scrolling in both directions, so touches on
                // the list never scroll it.
                layoutmanager = new GridLayoutManager(getContext(), 2) {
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
            else if (bundle.getBoolean(GET_LIST_EVENTS_HOT_IN_HOME, false)) {
                // Home hot list: a scaled carousel with 20 dp between items and a minimum scale of
                // 0.8, and the snap helper settles the nearest item in the center.
                layoutmanager = new ScaleLayoutManager.Builder(getActivity(), DimenUtil.dpToPx(20, getActivity())).setMinScale(0.8f).build();
                new CenterSnapHelper().attachToRecyclerView(mERVEvents);

            }
        }

        // The 20 dp spacing for two columns is added unless the home-hot flag is set, including
        // when the bundle is null.
        if (bundle == null || !bundle.getBoolean(GET_LIST_EVENTS_HOT_IN_HOME, false)) {
            mERVEvents.addItemDecoration(new GridSpacingItemDecoration(2, DimenUtil.dpToPx(20, getActivity()), false));
        }

        mERVEvents.setLayoutManager(layoutmanager);

        // The adapter starts empty; rows come from directEvents below and from addEventsData.
        mAdapter = new EventsAdapter(activity, new ArrayList<>(), this);
        mERVEvents.setAdapter(mAdapter);

        // The adapter calls this when it wants the next page; loadMoreEvent raises currentPage
        // before requesting.
        mAdapter.setOnLoadMoreListener(new EventsAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreEvent();
            }
        });

        if (directEvents != null && !directEvents.isEmpty()) {
            mAdapter.addAll(directEvents);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        // The presenter is told to drop its pause-scoped subscriptions; the null check covers a
        // pause before onCreateView created it.
        if (mListEventsPresenter != null) {
            mListEventsPresenter.clearOnPauseSubscription();
        }
        super.onPause();
    }

    @Override
    public void showGetEventsErrorMessage() {
        // The spinner is hidden and currentPage is stepped back, so the next load-more asks for
        // the failed page again.
        loadingBottom.setVisibility(View.GONE);
        // Page 1 is kept as is, so currentPage never drops below 1; a failure on page 3 leaves it
        // at 2.
        if (currentPage > 1) {
            currentPage--;
        }
    }

    @Override
    public void addEventsData(EventListResponse eventListResponse) {
        // The spinner is hidden first, so even a null response clears it.
        loadingBottom.setVisibility(View.GONE);

        if (eventListResponse == null) {
            return;
        }
        // Paging stops when the reported page reaches the total. Page 3 of 3 stops it.
        if (eventListResponse.currentPage >= eventListResponse.totalPages) {
            stopLoadMore = true;
        } else {
            stopLoadMore = false;
        }

        this.eventListResponse = eventListResponse;

       // A totalCount of zero shows the empty layout, whose text is the strName set by the branch
       // that sent the request.
       if(eventListResponse.totalCount == 0){

           showLayoutEmpty(bundleRequest);

           mERVEvents.setVisibility(View.GONE);

       }else{

           mAdapter.addAllEventList(eventListResponse.events);
           mERVEvents.setVisibility(View.VISIBLE);

           layoutFavoriteEmpty.setVisibility(View.GONE);
           layoutSearchEmpty.setVisibility(View.GONE);

       }

    }

    @Override
    public void onLikeOrUnLikeSuccess(boolean isLiked, int position) {
        mAdapter.setLikeItem(position, isLiked);
    }

    @Override
    public void onLikeOrUnLikeFailed(Throwable throwable) {
        // When BaseFragment.onError returns true the error counts as handled there and no toast is
        // shown.
        if (super.onError(throwable)) {
            return;
        }
        ToastUtils.showToast(getActivity(), "Cannot Like/UnLike Event", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDeleteItemSuccess() {
        ToastUtils.showToast(getActivity(), "Delete event success", R.drawable.tounge, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
        // The row was already removed in onDeleteItemClick; this refresh redraws the list after
        // the presenter reports success.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteItemFailed(Throwable throwable) {
        ToastUtils.showToast(getActivity(), "Delete event failed", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);

    }

    @Override
    public void onAccountActionFailed(Throwable throwable) {
    }

    @Override
    public void onValidatePasscodeClientSuccess(String eventId) {
    }

    @Override
    public void onAddToCartClick(int position) {
        // addToCartListener starts null, so the host must call setAddToCartListener before any
        // add-to-cart tap.
        Event selectedItem = mAdapter.getItem(position);
        addToCartListener.addToCart(selectedItem);
    }

    @Override
    public void onActionBtnLike(long id, boolean isLiked, int position) {
        // The presenter gets the id and the row position; onLikeOrUnLikeSuccess carries that
        // position back so setLikeItem updates the same row.
        mListEventsPresenter.processLikeUnlike(id, position);
    }

    @Override
    public void onActionBtnGoLive(Event event) {

        // WowzaStreamingActivity gets the event and go_live false packed in a nested bundle under
        // wowza_data, not as direct extras.
        Intent intent = new Intent(getContext(), WowzaStreamingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("event_data", event);
        bundle.putBoolean("go_live", false);
        intent.putExtra("wowza_data", bundle);
        getActivity().startActivity(intent);

    }

    @Override
    public void onDeleteItemClick(int position, long itemId) {
        // The delete request goes out and the row leaves the adapter at once, without waiting for
        // onDeleteItemSuccess or onDeleteItemFailed.
        mListEventsPresenter.deleteEvent(itemId);
        mAdapter.remove(position);
    }

    /**
     * Host hook for add-to-cart taps, registered through setAddToCartListener.
     */
    public interface AddToCartListener {
        void addToCart(Event event);
    }

    private AddToCartListener addToCartListener;

    public void setAddToCartListener(AddToCartListener addToCartListener) {
        this.addToCartListener = addToCartListener;
    }

    @Override
    public void onEventWrapperClick(int position, Event event, ImageView ivEvent, TextView textView) {
        // A null event is ignored; the row's image view goes along to goEventDetail.
        if (event == null) {
            return;
        }
        EventDetailActivity.goEventDetail(getActivity(), event, ivEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is released after super.onDestroy; the null check covers a fragment whose
        // view was never created.
        if (mListEventsPresenter != null) {
            mListEventsPresenter.onDestroy();
        }
    }

    /**
     * Sends the request for one page, choosing the branch by the first true flag in the order
     * below. Nothing is sent when the bundle is null or the last page is already loaded. The
     * string a branch stores in strName becomes the empty-state text if addEventsData later sees
     * totalCount zero.
     */
    private void getEventsByRequest(Bundle bundle, int page) {
        if (bundle == null) {
            return;
        }

        if (stopLoadMore) {
            return;
        }

        // Shown before branching; addEventsData or showGetEventsErrorMessage hides it again.
        loadingBottom.setVisibility(View.VISIBLE);

        // Joined and liked lists fetch nothing: they only show directEvents, so the spinner is
        // hidden and an empty layout appears when there are none.
        if (bundle.getBoolean(LIST_JOIN_EVENTS, false) || bundle.getBoolean(LIST_LIKE_EVENTS, false)) {
            loadingBottom.setVisibility(View.GONE);
            if (directEvents == null || directEvents.isEmpty()) {
                strName = getString(R.string.empty_event_message);
                showLayoutEmpty(bundle);

            }
        } else if (bundle.getBoolean(LIST_TOP_EVENTS, false)) {

            String startTime = bundle.getString(START_TIME, "");
            String categoryIds = bundle.getString(CATEGORY_IDS);

            Map<String, String> query = new HashMap<>();
            query.put("page", String.valueOf(page));
            // Ten events per page, with the page number taken from the caller.
            query.put("per_page", "10");
            query.put("status", "upcoming,live,today");

            // City from the bundle, falling back to the city saved in AppPreferences when
            // CITY_CODE is absent.
            query.put("city", bundle.getString(CITY_CODE, AppPreferences.getAppPreferences(getActivity()).getCityCodePreference()));
            if (!TextUtils.isEmpty(startTime)) {
                query.put("start_time", startTime);
            }
            if (!TextUtils.isEmpty(categoryIds)) {
                query.put("type_ids", categoryIds);
            }

            // Missing prices default to 0 and are sent as "0.0", since String.valueOf of a double
            // keeps the decimal.
            query.put("price_min", String.valueOf(bundle.getDouble(MIN_PRICE, 0)));
            query.put("price_max", String.valueOf(bundle.getDouble(MAX_PRICE, 0)));

            mListEventsPresenter.getListWithParams(query);
        } else if (bundle.getBoolean(GET_ALL_LIST, false)) {
            mAdapter.setLoadmoreByListView(true);
            mListEventsPresenter.getAllList(page);
            strName = getResources().getString(R.string.search_empty_default);
        } else if (bundle.getBoolean(GET_LIST_HOT, false)) {

            mAdapter.setLoadmoreByListView(true);

            mListEventsPresenter.getListHot(page);
            strName = getResources().getString(R.string.search_empty_default);
        } else if(bundle.getBoolean(GET_LIST_EVENTS_HOT_IN_HOME, false)){
            /**
             * Danh sách hot từ trang chủ
             */
            mListEventsPresenter.getListHot(page);

            strName = getResources().getString(R.string.search_empty_default);
        }
        /**
         * Danh sách tùy chỉnh ( hôm nay ) từ trang tìm kiếm nhanh
         */
        else if (bundle.getBoolean(GET_LIST_HOT_CUSTOM, false)) {
            mAdapter.setLoadmoreByListView(true);
            Map<String, String> queryMaps = new HashMap<>();
            queryMaps.put("status", "upcoming");
            // Either value is null when the bundle lacks its key; HashMap accepts null values.
            queryMaps.put("city", bundle.getString(LOCATION_CITY_CODE));
            queryMaps.put("start_time", bundle.getString(START_DATE));

            mListEventsPresenter.getListHotWithCustom(page, queryMaps);

            strName = getResources().getString(R.string.search_empty_default);
        } else if (bundle.getBoolean(GET_LIST_HOT_FROM_SEARCH, false)) {
            mAdapter.setLoadmoreByListView(true);

            mListEventsPresenter.getListHot(page);

            strName = getResources().getString(R.string.search_empty_default);
        } else if (bundle.getBoolean(GET_LIST_TODAY, false)) {

            mAdapter.setLoadmoreByListView(true);

            mListEventsPresenter.getListToday(page);

            strName = getResources().getString(R.string.search_empty_default);
        } else if (bundle.getBoolean(GET_LIST_LOCATION, false)) {

            mAdapter.setLoadmoreByListView(true);

            String code = bundle.getString(LOCATION_CITY_CODE);
            String cityName = bundle.getString(LOCATION_CITY_NAME);

            mListEventsPresenter.getListLocation(page, code);

            // The city name fills the placeholder in the empty-search message.
            strName = getResources().getString(R.string.event_search_empty,cityName);
        } else if (bundle.getBoolean(GET_LIST_LIVE_TODAY, false)) {
            mListEventsPresenter.getListLiveToday(page);
            strName = getResources().getString(R.string.search_empty_default);
        } else if (bundle.getBoolean(GET_LIST_LIVE_STREAMING, false)) {

            mListEventsPresenter.getListLiveStreaming(page);
            strName = getResources().getString(R.string.search_empty_default);

        } else if (bundle.getBoolean(GET_LIST_LIVE_STREAMING_FROM_SEARCH, false)) {

            mAdapter.setLoadmoreByListView(true);

            mListEventsPresenter.getListLiveStreaming(page);

            strName = getResources().getString(R.string.search_empty_default);

        } else if (bundle.getBoolean(GET_LIST_CLOSED, false)) {

            mListEventsPresenter.getListClose(page);

            strName = getResources().getString(R.string.closed);

            strName = getResources().getString(R.string.search_empty_default);

        } else if (bundle.getBoolean(GET_LIST_FROM_FILTER, false)) {

            mAdapter.setLoadmoreByListView(true);

            mListEventsPresenter.getListFromFilter(page);

            strName = getResources().getString(R.string.search_empty_default);

        } else if (bundle.getBoolean(GET_LIST_FROM_NAME, false)) {

            mAdapter.setLoadmoreByListView(true);

            mListEventsPresenter.getListFromName(page);

            String searchValue = bundle.getString(NAME_QUERY_SEARCH);
            strName = getResources().getString(R.string.event_search_empty,searchValue);

        } else if (bundle.getBoolean(GET_LIST_FAVORITE, false)) {

            // Favorites are fetched without a page number; an empty result shows the favorite
            // layout instead of the search one.
            mListEventsPresenter.getListEventFavorite();

            strName = getResources().getString(R.string.search_empty_default);

        } else if (bundle.getBoolean(GET_LIST_BY_CATEGORIES, false)) {

            String categoryId = bundle.getString(CATEGORY_IDS);

            mListEventsPresenter.getListFromCategory(page, categoryId);

            strName = getResources().getString(R.string.search_empty_default);

        } else if (bundle.getBoolean(GET_MY_EVENTS_ALL, false)) {

            mAdapter.setLoadmoreByListView(true);

            mListEventsPresenter.getListMyEventAll(page);

            strName = getResources().getString(R.string.search_empty_default);

        } else if (bundle.getBoolean(GET_MY_EVENTS_PUBLISHED, false)) {

            mAdapter.setLoadmoreByListView(true);

            mListEventsPresenter.getListMyEventPublished(page);

            strName = getResources().getString(R.string.search_empty_default);

        } else if (bundle.getBoolean(GET_MY_EVENTS_LIVE, false)) {

            mAdapter.setLoadmoreByListView(true);

            mListEventsPresenter.getListMyEventLive(page);

            strName = getResources().getString(R.string.search_empty_default);

        } else if (bundle.getBoolean(GET_MY_EVENTS_DRAFT, false)) {

            mAdapter.setLoadmoreByListView(true);

            mListEventsPresenter.getListMyEventDraft(page);

            strName = getResources().getString(R.string.search_empty_default);

        } else if (bundle.getBoolean(GET_MY_EVENTS_CLOSED, false)) {

            mAdapter.setLoadmoreByListView(true);

            mListEventsPresenter.getListMyEventClosed(page);

            strName = getResources().getString(R.string.search_empty_default);

        } else if (bundle.getBoolean(GET_MY_EVENTS_PENDING, false)) {

            mAdapter.setLoadmoreByListView(true);

            mListEventsPresenter.getListMyEventPending(page);

            strName = getResources().getString(R.string.search_empty_default);

        }else if (bundle.getBoolean(GET_MY_EVENTS_REJECTED, false)) {

            mAdapter.setLoadmoreByListView(true);

            mListEventsPresenter.getListMyEventRejected(page);

            strName = getResources().getString(R.string.search_empty_default);

        }
        else {

            // With no flag set the bundle is read as a venue request; -1 marks a missing VENUE_ID,
            // and then no request is sent.
            long venueId = bundle.getLong(VENUE_ID, -1L);

            if (venueId != -1) {
                // The venue's events come page by page as the list's last row shows.
                mAdapter.setLoadmoreByListView(true);
                mListEventsPresenter.getListFromVenueId(venueId, page);
            }
        }

    }

    /**
     * Picks which empty layout to show: the favorites list gets its own layout, and the other
     * lists get the search layout with strName as its text. Does nothing for a null bundle.
     */
    private void showLayoutEmpty(Bundle bundle){

        if (bundle == null) {
            return;
        }

        if (bundle.getBoolean(GET_LIST_FAVORITE, false)) {
            layoutFavoriteEmpty.setVisibility(View.VISIBLE);
            layoutSearchEmpty.setVisibility(View.GONE);

        }else {
            layoutSearchEmpty.setVisibility(View.VISIBLE);
            tvEventEmpty.setText(strName);
            layoutFavoriteEmpty.setVisibility(View.GONE);
        }


    }

    /**
     * Called by the adapter's load-more listener. The page is raised before the request and
     * showGetEventsErrorMessage steps it back on failure; when stopLoadMore is set the request is
     * skipped but the count still rises.
     */
    public void loadMoreEvent() {

        this.currentPage++;
        getEventsByRequest(bundleRequest, currentPage);
    }
}
