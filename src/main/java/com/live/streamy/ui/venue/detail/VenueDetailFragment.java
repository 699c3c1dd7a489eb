/*
 * Shows one venue: a header with logo, name, rating, address and favorite toggle, a gallery, and a
 * tab area. In the tab area the info, events and reviews child fragments replace one another in
 * fl_container. initOrRefreshLayout builds fresh presenters, reads the venue id from the arguments
 * and requests both the venue and its favorite status. The presenters answer through fillVenueData
 * and setIsFavorite. fillVenueData stores the venue in mNewVenue, which the info tab, the share
 * buttons, the avatar and the toolbar favorite button depend on, and then selects the info tab.
 * Pulling to refresh repeats the load after a delay, and the app bar's collapse state switches the
 * toolbar between two looks.
 */
package com.live.streamy.ui.venue.detail;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.events.galleryviewer.GalleryViewerActivity;
import com.live.streamy.models.Event;
import com.live.streamy.models.Venue;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.venue.event.ListEventsFragment;
import com.live.streamy.ui.venue.info.VenueDetailInfoFragment;
import com.live.streamy.ui.venue.promotion.VenuePromotionsFragment;
import com.live.streamy.ui.venue.review.VenueReviewsFragment;
import com.live.streamy.ui.view.AppBarStateChangeListener;
import com.live.streamy.utility.IntentUtil;
import com.live.streamy.utility.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Venue detail screen.
 */
public class VenueDetailFragment extends BaseFragment implements VenueDetailView,
        FavoriteVenueView,
        ListEventsFragment.AddToCartListener {

    /**
     * Key for the venue id in this fragment's arguments, written by newInstance and read in
     * initOrRefreshLayout.
     */
    public static final String VENUE_ID = "venue id";
    public static final String TAG = "VenueDetailFragment";
    @BindView(R.id.fragment_venue_detail_app_layout) AppBarLayout appBarLayout;
    @BindView(R.id.fragment_venue_detail_swipe_container) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fragment_venue_detail_btn_back) ImageView btnBack;
    @BindView(R.id.fragment_venue_detail_tv_title) TextView tvTitleToolbar;
    @BindView(R.id.tab_layout) protected TabLayout mTabLayout;
    @BindView(R.id.layout_user_info_avatar_img) CircleImageView logoVenue;
    @BindView(R.id.tv_rate_count) TextView mTVRateCount;
    /**
     * Its checked state shows the favorite status. fillVenueData, both setIsFavorite overloads and
     * setToPreviousFavState all set it.
     */
    @BindView(R.id.tb_fav) ToggleButton mTBFav;
    @BindView(R.id.tv_title) TextView mTVTitle;
    @BindView(R.id.fragment_venue_detail_tv_address) TextView tvAddress;
    @BindView(R.id.fragment_venue_detail_tv_rating) TextView tvRating;
    @BindView(R.id.fragment_venue_detail_tab_info) TextView tabInfo;
    @BindView(R.id.fragment_venue_detail_tab_events) TextView tabEvents;
    @BindView(R.id.fragment_venue_detail_tab_review) TextView tabReview;
    @BindView(R.id.fragment_venue_detail_layout_toolbar_header) View layoutHeader;
    @BindView(R.id.fragment_venue_detail_layout_share_like_toolbar) View layoutShareLikeToolbar;

    public static final int RC_PLAY_VIDEO = 99;
    /**
     * Stays null until fillVenueData receives a non-null venue. Handlers that need venue data
     * return early while it is null.
     */
    protected Venue mNewVenue;
    protected Fragment mVisibleFragment;
    /**
     * Created in onViewCreated. onDestroyView removes any refresh still waiting on it.
     */
    private Handler handler;
    /**
     * Set on each initOrRefreshLayout call from the arguments, and 0 if the argument is absent.
     */
    private long mVenueId;
    private VenueDetailPresenter mVenueDetailPresenter;
    private Map<String, Long> mVideoPositionMap = new HashMap<>();
    private DatabaseManager mDatabaseManager;
    private FavoriteVenuePresenter mFavoriteVenuePresenter;

    /**
     * The id travels in the arguments bundle, so initOrRefreshLayout can read it again on every
     * refresh.
     */
    public static VenueDetailFragment newInstance(long venueId) {
        VenueDetailFragment f = new VenueDetailFragment();
        Bundle args = new Bundle();
        args.putLong(VENUE_ID, venueId);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_venue_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the listeners below and initOrRefreshLayout touch them.
        ButterKnife.bind(this, view);

        // Created on the thread running onViewCreated, so the delayed refresh posted below runs on
        // that same thread.
        handler = new Handler();

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));

        // A pull while offline only stops the spinner. When online, presenters are rebuilt and data reloaded
        // 3000 ms later, and fillVenueData then stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (ServerTask.isInternetAvailable()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initOrRefreshLayout();
                        }
                    }, 3000);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // Pull-to-refresh is enabled only while the bar is fully expanded. Collapsed shows the
        // toolbar title and the share/like bar over a white header with a black back icon.
        // Expanded and any in-between state hide both over a transparent header with a white back
        // icon.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    swipeRefreshLayout.setEnabled(true);
                    // COLOR

                    btnBack.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);

                    tvTitleToolbar.setVisibility(View.GONE);
                    layoutShareLikeToolbar.setVisibility(View.GONE);
                    layoutHeader.setBackgroundColor(getResources().getColor(R.color.transparent));

                } else if (state == State.COLLAPSED) {
                    swipeRefreshLayout.setEnabled(false);
                    // COLOR
                    btnBack.setColorFilter(ContextCompat.getColor(getActivity(), R.color.black), android.graphics.PorterDuff.Mode.MULTIPLY);

                    tvTitleToolbar.setVisibility(View.VISIBLE);
                    layoutShareLikeToolbar.setVisibility(View.VISIBLE);
                    layoutHeader.setBackgroundColor(getResources().getColor(R.color.white));

                } else {
                    swipeRefreshLayout.setEnabled(false);
                    // COLOR
                    btnBack.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);

                    tvTitleToolbar.setVisibility(View.GONE);
                    layoutShareLikeToolbar.setVisibility(View.GONE);
                    layoutHeader.setBackgroundColor(getResources().getColor(R.color.transparent));

                }
            }
        });

        // First load. Later loads come only from pull-to-refresh.
        initOrRefreshLayout();
    }

    @Override
    public void fillVenueData(Venue venue) {
        // A null venue leaves both the screen and mNewVenue unchanged.
        if (venue == null) {
            return;
        }
        this.mNewVenue = venue;
        // Runs after the assignment because initGalleryView reads mNewVenue and does nothing while
        // it is null.
        initGalleryView();

        Glide.with(this)
                .load(venue.photo)
                .error(R.drawable.icon_venue_default)
                .into(logoVenue);

        mTVTitle.setText(venue.getName());
        tvTitleToolbar.setText(venue.getName());
        mTBFav.setChecked(mNewVenue.isFavorited.equals("favored"));

        // A null rating is shown as 0, so String.valueOf prints "0.0". A rating of 4.5 prints
        // "4.5".
        double rating = (mNewVenue.rating != null) ? mNewVenue.rating : 0;
        tvRating.setText(String.valueOf(rating));

        // A null count becomes 0 before it is formatted into the rating_number string.
        int ratingNumber = mNewVenue.ratingNumber != null ? mNewVenue.ratingNumber : 0;
        mTVRateCount.setText(getString(R.string.rating_number, ratingNumber));
        tvAddress.setText(venue.address);

        // NOTIFY FOR CHILD FRAGMENTS
        VenueDetailInfoFragment detailInfoFragment = (VenueDetailInfoFragment) getChildFragmentManager().findFragmentByTag(VenueDetailInfoFragment.TAG);
        if (detailInfoFragment != null) {
            detailInfoFragment.setVenue(mNewVenue);
        }

        // Every fill, including a refresh, returns the tab area to the info tab.
        changeTab(0);

        // Stops the spinner started by a pull. This is the only place the online refresh path
        // turns it off.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * These view callbacks take no action on this screen.
     */
    @Override
    public void showGetVenueErrorMessage() { }

    @Override
    public void onAccountActionFailed(Throwable e) { }

    @Override
    public void onValidatePasscodeClientSuccess(String response) { }

    /**
     * This overload and the (long, boolean) one below only set the toggle, and the venue id
     * argument is not checked.
     */
    @Override
    public void setIsFavorite(boolean isFavorite) {
        mTBFav.setChecked(isFavorite);
    }

    @Override
    public void showFailedToFavoriteAVenueErrorMessage(Throwable throwable) {
        // The base error handling runs first, then the custom toast is shown.
        super.onError(throwable);
        ToastUtils.showToast(getActivity(), getString(R.string.Failed_to_favorite_a_venue), R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
    }

    @Override
    public void setIsFavorite(long venueId, boolean isFavor) {
        mTBFav.setChecked(isFavor);
    }

    @Override
    public void setToPreviousFavState(boolean isFavor) {
        // Puts the toggle back to whatever state the presenter passes.
        mTBFav.setChecked(isFavor);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // The presenter is null only if onViewCreated never reached initOrRefreshLayout.
        if (mVenueDetailPresenter != null) {
            mVenueDetailPresenter.clearOnPauseSubscription();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Drops a pending delayed refresh, so initOrRefreshLayout cannot run after the views are
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    //////// TAB HELPER
    protected Fragment findFragment(String tag) {
        // Searches the child manager under the tags that showFragment attaches.
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * An existing fragment is found by tag and reused, so its arguments are set only on first
     * creation. The venue id comes from mVenueId, so no loaded venue is needed.
     */
    protected void replaceEventsFragment() {
        Fragment fragment = findFragment(ListEventsFragment.TAG);

        // Only a newly created fragment gets the arguments and the add-to-cart listener. A found
        // fragment keeps what it had.
        if (fragment == null) {
            fragment = new ListEventsFragment();
            Bundle bundle = new Bundle();
            // The key text equals VENUE_ID. Both keys are read by ListEventsFragment.
            bundle.putLong("venue id", mVenueId);
            bundle.putBoolean("block_scroll_list", true);
            fragment.setArguments(bundle);
            ((ListEventsFragment) fragment).setAddToCartListener(this);
        }

        showFragment(fragment, ListEventsFragment.TAG);
    }

    protected void replacePromotionsFragment() {
        String tag = VenuePromotionsFragment.TAG;
        Fragment fragment = findFragment(tag);

        if (fragment == null) {
            // Built without a venue id.
            fragment = VenuePromotionsFragment.newInstance();
        }

        showFragment(fragment, tag);
    }

    protected void replaceReviewsFragment() {
        String tag = VenueReviewsFragment.TAG;
        Fragment fragment = findFragment(tag);

        if (fragment == null) {
            // mVenueId is passed only when the fragment is first created.
            fragment = VenueReviewsFragment.newInstance(mVenueId);
        }

        showFragment(fragment, tag);
    }

    protected void replaceInfosFragment() {
        // Before the venue loads, this calls showGetVenueErrorMessage, which does nothing, so
        // fl_container keeps its current child.
        if (mNewVenue == null) {
            showGetVenueErrorMessage();
            return;
        }

        String tag = VenueDetailInfoFragment.TAG;
        Fragment fragment = findFragment(tag);

        if (fragment == null) {
            // The venue is set at creation. Later venues reach this fragment through setVenue in
            // fillVenueData.
            fragment = VenueDetailInfoFragment.newInstance(mNewVenue);
        }

        showFragment(fragment, tag);
    }

    protected void showFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Nothing is added to the back stack, so the replaced fragment is removed from the
        // manager. A later findFragment finds a tab's fragment only while that fragment is still
        // in the container.
        fragmentTransaction.replace(R.id.fl_container, fragment, tag);
        fragmentTransaction.commit();
    }

    protected void setupTabLayout() {
        // Positions 0, 1 and 2 map to info, events and reviews. Any other position, and any
        // unselect or reselect, does nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        replaceInfosFragment();
                        break;

                    case 1:
                        replaceEventsFragment();
                        break;

                    case 2:
                        replaceReviewsFragment();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    //////// ACTIONS --------------------------------------------------------------------------------
    @OnClick(R.id.layout_user_info_avatar_img)
    public void actionAvatarClick() {
        // Nothing happens until a venue is loaded, or when its gallery is empty.
        if (mNewVenue == null || mNewVenue.getGallery().isEmpty()) {
            return;
        }

        // NAVIGATE TO GALLERY VIEWER
        getActivity().startActivity(GalleryViewerActivity.newIntent(getActivity(), new ArrayList<>(mNewVenue.getGallery()), 0));
    }

    @OnClick(R.id.fragment_venue_detail_tab_info)
    public void actionTabInfo() {
        // The text tabs go through changeTab, so the label colors change along with the content.
        changeTab(0);
    }

    @OnClick(R.id.fragment_venue_detail_tab_events)
    public void actionTabEvents() {
        changeTab(1);
    }

    @OnClick(R.id.fragment_venue_detail_tab_review)
    public void actionTabReview() {
        changeTab(2);
    }

    @OnClick(R.id.fragment_venue_detail_btn_back)
    public void actionBtnBack() {
        getActivity().finish();
        // Same exit as the activity's own back button: finish, then the slide-out animation.
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @OnClick(R.id.tb_fav_toolbar)
    public void onFavToolbarClick() {
        if (mNewVenue == null) {
            return;
        }

        // Asks for the opposite of the toggle's current checked state for mVenueId. The request is
        // ignored until a venue has loaded.
        mFavoriteVenuePresenter.favoriteVenue(mVenueId, !mTBFav.isChecked());
    }

    @OnClick(R.id.tb_fav)
    public void onFavClick() {
        // Makes the same request as the toolbar button, using mVenueId from the arguments.
        mFavoriteVenuePresenter.favoriteVenue(mVenueId, !mTBFav.isChecked());
    }

    @OnClick(R.id.fragment_venue_detail_btn_share)
    public void actionBtnShare() {
        if (mNewVenue == null) {
            return;
        }
        // Shares the venue URL through a system chooser. The toolbar share button below does the
        // same.
        getActivity().startActivity(Intent.createChooser(IntentUtil.getIntentShare(mNewVenue.venueUrl, getActivity()), "Sharing Option"));
    }

    @OnClick(R.id.fragment_venue_detail_btn_share_toolbar)
    public void actionBtnShareToolbar() {
        if (mNewVenue == null) {
            return;
        }
        getActivity().startActivity(Intent.createChooser(IntentUtil.getIntentShare(mNewVenue.venueUrl, getActivity()), "Sharing Option"));
    }

    @Override
    public void showPleaseLoginMessage() {
        if (mNewVenue == null) {
            return;
        }
        // Anchored to the tab layout, and shown only once a venue has loaded.
        Snackbar.make(mTabLayout, R.string.login_required, Snackbar.LENGTH_LONG).show();
    }


    /////// HELPER ---------------------------------------------------------------------------------
    private void initGalleryView() {
        if (mNewVenue == null) {
            return;
        }

        // Each fill builds a new gallery fragment and sets its fields directly before the commit.
        GalleryViewFragment galleryViewFragment = new GalleryViewFragment();
        galleryViewFragment.venue = mNewVenue;
        galleryViewFragment.galleryType = 0;

        // replace swaps out the previous gallery, so repeated fills leave only one gallery.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_venue_detail_gallery_container, galleryViewFragment)
                .commit();
    }

    private void initOrRefreshLayout() {
        mDatabaseManager = DatabaseManager.getInstance();
        // Fresh presenters on every call mean a refresh talks only to new instances attached to
        // this view.
        mVenueDetailPresenter = new VenueDetailPresenter();
        mVenueDetailPresenter.setVenueDetailView(this);
        mFavoriteVenuePresenter = new FavoriteVenuePresenter();
        mFavoriteVenuePresenter.setFavoriteVenueView(this);

        // Read again on every refresh, and 0 when the argument is absent.
        mVenueId = getArguments().getLong(VENUE_ID, 0);
        // Both requests answer asynchronously through fillVenueData and setIsFavorite.
        mVenueDetailPresenter.loadVenueDetail(mVenueId);
        mVenueDetailPresenter.checkFavoriteStatus(mVenueId);
    }

    /**
     * Shows the chosen child fragment, colors its label red_pink and the other two black. For
     * example, changeTab(2) shows the reviews and leaves only tabReview red_pink. An unknown index
     * changes nothing.
     */
    private void changeTab(int index) {
        switch (index) {
            case 0:
                replaceInfosFragment();
                tabInfo.setTextColor(getResources().getColor(R.color.red_pink));
                tabEvents.setTextColor(getResources().getColor(R.color.black));
                tabReview.setTextColor(getResources().getColor(R.color.black));
                break;

            case 1:
                replaceEventsFragment();
                tabInfo.setTextColor(getResources().getColor(R.color.black));
                tabEvents.setTextColor(getResources().getColor(R.color.red_pink));
                tabReview.setTextColor(getResources().getColor(R.color.black));
                break;

            case 2:
                replaceReviewsFragment();
                tabInfo.setTextColor(getResources().getColor(R.color.black));
                tabEvents.setTextColor(getResources().getColor(R.color.black));
                tabReview.setTextColor(getResources().getColor(R.color.red_pink));
                break;
        }
    }

    @Override
    public void addToCart(Event event) {
    }
}
