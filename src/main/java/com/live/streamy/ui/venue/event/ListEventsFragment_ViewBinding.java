/*
 * Connects ListEventsFragment to its layout: the constructor finds each required view in source by
 * id and stores it in the fragment's fields, and unbind clears them again. The search-empty layout
 * also gets a DebouncingOnClickListener that forwards to onActionEmptyContainer, so a burst of
 * taps triggers it once.
 */
package com.live.streamy.ui.venue.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ListEventsFragment_ViewBinding<T extends ListEventsFragment> implements Unbinder {
    protected T target;

    private View layoutSearchEmptyView;

    @UiThread
    public ListEventsFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mERVEvents = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mERVEvents'", RecyclerView.class);
        // The view is looked up once and kept in layoutSearchEmptyView so that unbind can detach
        // its listener.
        View view = Utils.findRequiredView(source, R.id.fragment_list_events_layout_search_empty, "field 'layoutSearchEmpty' and method 'onActionEmptyContainer'");
        target.layoutSearchEmpty = Utils.castView(view, R.id.fragment_list_events_layout_search_empty, "field 'layoutSearchEmpty'", LinearLayout.class);
        layoutSearchEmptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onActionEmptyContainer();
            }
        });
        target.layoutFavoriteEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_list_events_layout_favorite_empty, "field 'layoutFavoriteEmpty'", LinearLayout.class);
        target.loadingBottom = Utils.findRequiredView(source, R.id.fragment_list_events_loading_bottom, "field 'loadingBottom'");
        target.tvEventEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_list_events_tv_empty, "field 'tvEventEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mERVEvents = null;
        target.layoutSearchEmpty = null;
        target.layoutFavoriteEmpty = null;
        target.loadingBottom = null;
        target.tvEventEmpty = null;

        layoutSearchEmptyView.setOnClickListener(null);
        layoutSearchEmptyView = null;

        this.target = null;
    }
}
