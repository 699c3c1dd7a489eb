/*
 * Binds ListUserFavouriteFragment's three @BindView fields to views found in the inflated layout,
 * failing if any id is absent or a view has the wrong type. unbind clears those fields and the
 * target; calling it a second time throws IllegalStateException.
 */
package com.live.streamy.ui.user_favourite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ListUserFavouriteFragment_ViewBinding<T extends ListUserFavouriteFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ListUserFavouriteFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.fragment_user_favourite_event_tv_title, "field 'tvTitle'", TextView.class);
        target.rvUsers = Utils.findRequiredViewAsType(source, R.id.fragment_user_favourite_event_rv_user, "field 'rvUsers'", RecyclerView.class);
        target.layoutContainer = Utils.findRequiredView(source, R.id.fragment_user_event_favorite_event_container, "field 'layoutContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.rvUsers = null;
        target.layoutContainer = null;

        this.target = null;
    }
}
