/*
 * Binds OrderCheckingActivity's search field, results list and no-result text to views in the
 * source layout, and unbind clears them again. No click listener is set here, so goToDetails and
 * finishIt are not wired by this class.
 */
package com.live.streamy.events.checkInStatistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class OrderCheckingActivity_ViewBinding<T extends OrderCheckingActivity> implements Unbinder {
    protected T target;

    @UiThread
    public OrderCheckingActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is absent or the view
        // has a different type.
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.activity_blog_search_ed_search_name, "field 'searchEt'", EditText.class);
        target.searchResultRecycler = Utils.findRequiredViewAsType(source, R.id.ticket_search_rv, "field 'searchResultRecycler'", RecyclerView.class);
        target.noResultTv = Utils.findRequiredViewAsType(source, R.id.no_result_tv, "field 'noResultTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.searchEt = null;
        target.searchResultRecycler = null;
        target.noResultTv = null;

        this.target = null;
    }
}
