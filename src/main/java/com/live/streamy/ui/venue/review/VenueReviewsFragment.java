/*
 * Shows a venue's reviews in a paged list. onViewCreated builds the list and a
 * VenueReviewsPresenter, which fetches pages and calls back into addReviewsData,
 * showGetReviewsErrorMessage and setTotalReviewsCount. Scrolling to the last row asks for the next
 * page while the presenter reports more pages. Two flags carry the first page across a pause:
 * onPause cancels running requests, and if the first page had not arrived, onResume requests it
 * again. loadReviewData swaps in the empty layout while the adapter holds no reviews.
 */
package com.live.streamy.ui.venue.review;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.live.streamy.R;
import com.live.streamy.models.VenueReview;
import com.live.streamy.ui.mainscreen.adapter.VenueDetailReviewsAdapter;

import java.util.ArrayList;
import java.util.List;

public class VenueReviewsFragment extends Fragment implements VenueReviewsView {
    public static final String TAG = "VenueReviewsFragment";
    /**
     * Argument key for the venue id; onViewCreated reads it with a default of 0 when it is absent.
     */
    public static final String VENUE_ID = "venue id";

    @BindView(R.id.recycler_view)
    protected EasyRecyclerView mERVReviews;

    @BindView(R.id.fragment_venue_review_layout_empty)
    LinearLayout layoutEmpty;

    protected VenueReviewsPresenter mPresenter;
    protected VenueDetailReviewsAdapter mAdapter;

    /**
     * True from the first page request until its reviews or its error arrive.
     */
    private boolean mFirstPagePending;
    /**
     * Set by onPause when the first page was still pending, so that onResume reissues the request
     * once.
     */
    private boolean mReloadFirstPageOnResume;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_venue_reviews, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Creates mAdapter, which resumeMore below and every presenter callback depend on, so this
        // must come before the presenter.
        initRecycleView();

        // newInstance(long) puts the venue; newInstance() leaves it 0, the organizer's own venue.
        mPresenter = new VenueReviewsPresenter(this, getArguments() == null ? 0 : getArguments().getLong(VENUE_ID, 0));
        // Later pages follow from scrolling; the first is asked for here.
        mAdapter.resumeMore();
        mFirstPagePending = true;
        mPresenter.loadNextPage();
    }

    protected void initRecycleView() {
        FragmentActivity context = getActivity();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mERVReviews.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        mERVReviews.addItemDecoration(dividerItemDecoration);

        // Starts empty; addReviewsData appends each arriving page.
        mAdapter = new VenueDetailReviewsAdapter(context, new ArrayList<VenueReview>());

        // The cell_loading footer appears on resumeMore and hides on stopMore. Both listener
        // callbacks are empty, so the scroll listener below is what triggers loading.
        mAdapter.setMore(R.layout.cell_loading, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {

            }

            @Override
            public void onMoreClick() {

            }
        });


        mERVReviews.setAdapter(mAdapter);

        // load the next page once the last item becomes visible
        mERVReviews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int currentPos = linearLayoutManager.findLastVisibleItemPosition();
                // Runs on every scroll step. For example, with 20 rows the last visible position
                // 19 equals getCount() - 1, so the next page is requested if pages remain.
                // Repeated calls while a request is running are dropped by the presenter.
                if (mPresenter.hasMoreEvents() && currentPos == mAdapter.getCount() - 1) {
                    mAdapter.resumeMore();
                    mPresenter.loadNextPage();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A first page request canceled by onPause is asked for again.
        if (mReloadFirstPageOnResume) {
            mReloadFirstPageOnResume = false;
            mAdapter.resumeMore();
            mPresenter.loadNextPage();
        }
    }

    @Override
    public void onPause() {
        // Unsubscribes any running page request, so its result does not reach the fragment while
        // it is paused.
        mPresenter.clearOnPauseSubscription();
        // Only a lost first page is remembered. A canceled later page leaves the page counter
        // unchanged and is fetched again when the user scrolls to the end.
        mReloadFirstPageOnResume = mFirstPagePending;
        super.onPause();
    }

    @Override
    public void addReviewsData(List<VenueReview> container) {
        if (container != null) {
            // A null list adds nothing, but the loading state below still ends.
            mAdapter.addAll(container);
        }
        mFirstPagePending = false;
        mAdapter.stopMore();
        mERVReviews.showRecycler();
        // A page arriving after loadReviewData found none yet brings the list back.
        if (layoutEmpty.getVisibility() == View.VISIBLE) {
            loadReviewData();
        }
    }

    @Override
    public void showGetReviewsErrorMessage(Throwable throwable) {
        // The page counters stay unchanged, so a failed later page is retried by scrolling to the
        // end. A failed first page leaves hasMoreEvents false and is not retried.
        Snackbar.make(mERVReviews, R.string.Failed_to_get_reviews, Snackbar.LENGTH_LONG).show();
        mERVReviews.showRecycler();
        mFirstPagePending = false;
        mAdapter.stopMore();
    }

    @Override
    public void setTotalReviewsCount(int count) {
        // For example, a count of 12 appends "(12)" to the rating_and_review string.
        getActivity().setTitle(getString(R.string.rating_and_review) + String.format("(%d)", count));
    }

    public static VenueReviewsFragment newInstance(long venueId) {
        VenueReviewsFragment venueReviewsFragment = new VenueReviewsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(VENUE_ID, venueId);
        venueReviewsFragment.setArguments(bundle);
        return venueReviewsFragment;
    }

    public static Fragment newInstance() {
        VenueReviewsFragment venueReviewsFragment = new VenueReviewsFragment();
        // No arguments are set, so getArguments() is null, which onViewCreated maps to venue id 0.
        return venueReviewsFragment;
    }

    /**
     * Shows the empty layout in place of the list while no review has arrived.
     */
    public void loadReviewData(){
        boolean empty = mAdapter.getCount() == 0;
        layoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mERVReviews.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
