/*
 * Wires the views of a venue detail layout into fields of a VenueDetailFragment and routes their
 * clicks to the fragment's handler methods, then undoes that wiring. The constructor looks up each
 * view by id in the source view, casts it to the field's type and stores it on the target. For
 * clickable views it also keeps the raw view in a private field and attaches a debounced listener
 * that calls back into the target. unbind must come after the constructor and may run only once:
 * it nulls every target field, detaches the listeners from the kept views and clears target, so a
 * second call throws IllegalStateException.
 */
package com.live.streamy.ui.venue.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VenueDetailFragment_ViewBinding<T extends VenueDetailFragment> implements Unbinder {

    /**
     * Held from construction until unbind; null here is the marker that bindings were already
     * cleared.
     */
    protected T target;

    /**
     * These views are kept only so unbind can remove their click listeners; three of them (the
     * toolbar favorite and both share buttons) have no field on the fragment and are reachable
     * only through this class.
     */
    private View tbFavView;
    private View avatarView;
    private View btnBackView;
    private View tabInfoView;
    private View tabEventsView;
    private View tabReviewView;
    private View tbFavToolbarView;
    private View btnShareView;
    private View btnShareToolbarView;

    /**
     * Every lookup below is required, so a layout missing any of these ids, or holding one with
     * the wrong view type, fails during binding with an exception whose message uses the quoted
     * field or method description.
     */
    @UiThread
    public VenueDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
        target.mTVRateCount = Utils.findRequiredViewAsType(source, R.id.tv_rate_count, "field 'mTVRateCount'", TextView.class);

        // The lookup and the cast are split because the untyped View is needed twice, for the kept
        // field and for the listener, while the cast result goes to the fragment's typed field.
        View view = Utils.findRequiredView(source, R.id.tb_fav, "field 'mTBFav' and method 'onFavClick'");
        target.mTBFav = Utils.castView(view, R.id.tb_fav, "field 'mTBFav'", ToggleButton.class);
        tbFavView = view;
        // The debouncing listener drops further clicks until the current one has been dispatched,
        // so a fast double tap does not run the handler twice back to back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener captures the final constructor parameter rather than this.target,
                // so it keeps a reference to the fragment even after unbind clears the field; that
                // is why unbind must also detach every listener.
                target.onFavClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_user_info_avatar_img, "field 'logoVenue' and method 'actionAvatarClick'");
        target.logoVenue = Utils.castView(view, R.id.layout_user_info_avatar_img, "field 'logoVenue'", CircleImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionAvatarClick();
            }
        });

        target.tvRating = Utils.findRequiredViewAsType(source, R.id.fragment_venue_detail_tv_rating, "field 'tvRating'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.fragment_venue_detail_tv_address, "field 'tvAddress'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_venue_detail_app_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_venue_detail_swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.fragment_venue_detail_tv_title, "field 'tvTitleToolbar'", TextView.class);
        // Bound as a plain View, so no cast step is needed.
        target.layoutHeader = Utils.findRequiredView(source, R.id.fragment_venue_detail_layout_toolbar_header, "field 'layoutHeader'");

        view = Utils.findRequiredView(source, R.id.fragment_venue_detail_btn_back, "field 'btnBack' and method 'actionBtnBack'");
        target.btnBack = Utils.castView(view, R.id.fragment_venue_detail_btn_back, "field 'btnBack'", ImageView.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionBtnBack();
            }
        });

        view = Utils.findRequiredView(source, R.id.fragment_venue_detail_tab_info, "field 'tabInfo' and method 'actionTabInfo'");
        target.tabInfo = Utils.castView(view, R.id.fragment_venue_detail_tab_info, "field 'tabInfo'", TextView.class);
        tabInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionTabInfo();
            }
        });

        view = Utils.findRequiredView(source, R.id.fragment_venue_detail_tab_events, "field 'tabEvents' and method 'actionTabEvents'");
        target.tabEvents = Utils.castView(view, R.id.fragment_venue_detail_tab_events, "field 'tabEvents'", TextView.class);
        tabEventsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionTabEvents();
            }
        });

        view = Utils.findRequiredView(source, R.id.fragment_venue_detail_tab_review, "field 'tabReview' and method 'actionTabReview'");
        target.tabReview = Utils.castView(view, R.id.fragment_venue_detail_tab_review, "field 'tabReview'", TextView.class);
        tabReviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionTabReview();
            }
        });
        // Only referenced for layout control; it gets no click handler.
        target.layoutShareLikeToolbar = Utils.findRequiredView(source, R.id.fragment_venue_detail_layout_share_like_toolbar, "field 'layoutShareLikeToolbar'");

        // Bound for its click alone, so the description names just the method and the fragment
        // gets no field for this view.
        view = Utils.findRequiredView(source, R.id.tb_fav_toolbar, "method 'onFavToolbarClick'");
        tbFavToolbarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFavToolbarClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.fragment_venue_detail_btn_share, "method 'actionBtnShare'");
        btnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionBtnShare();
            }
        });

        view = Utils.findRequiredView(source, R.id.fragment_venue_detail_btn_share_toolbar, "method 'actionBtnShareToolbar'");
        btnShareToolbarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionBtnShareToolbar();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the null check and the clearing below all work on the same
        // reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's fields stops it from holding on to the old view hierarchy once
        // the layout is torn down.
        target.mTabLayout = null;
        target.mTVTitle = null;
        target.mTVRateCount = null;
        target.mTBFav = null;
        target.logoVenue = null;
        target.tvRating = null;
        target.tvAddress = null;
        target.appBarLayout = null;
        target.swipeRefreshLayout = null;
        target.tvTitleToolbar = null;
        target.layoutHeader = null;
        target.btnBack = null;
        target.tabInfo = null;
        target.tabEvents = null;
        target.tabReview = null;
        target.layoutShareLikeToolbar = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // point back at the fragment through the captured target.
        tbFavView.setOnClickListener(null);
        tbFavView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        tabInfoView.setOnClickListener(null);
        tabInfoView = null;
        tabEventsView.setOnClickListener(null);
        tabEventsView = null;
        tabReviewView.setOnClickListener(null);
        tabReviewView = null;
        tbFavToolbarView.setOnClickListener(null);
        tbFavToolbarView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;
        btnShareToolbarView.setOnClickListener(null);
        btnShareToolbarView = null;

        // Cleared last, which makes any later call to unbind hit the guard above and throw.
        this.target = null;
    }
}
