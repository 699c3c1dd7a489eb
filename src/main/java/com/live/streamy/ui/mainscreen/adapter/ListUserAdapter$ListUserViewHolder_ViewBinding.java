/*
 * Binds a ListUserViewHolder to its item layout. The constructor finds the avatar, name and
 * follow-button views in the source view and assigns them to the holder's fields. It also attaches
 * debounced click listeners, so the follow button calls actionFollowUser and the item container
 * calls onItemClick. unbind undoes all of this by clearing the fields, detaching both listeners
 * and dropping the target, so unbind can only run once per binding.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ListUserAdapter$ListUserViewHolder_ViewBinding<T extends ListUserAdapter.ListUserViewHolder> implements Unbinder {
    protected T target;

    /**
     * Holds the follow button so unbind can detach its click listener.
     */
    private View view2131429260;

    /**
     * Holds the item container so unbind can detach its click listener.
     */
    private View view2131429261;

    @UiThread
    public ListUserAdapter$ListUserViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.imAvatar = Utils.findRequiredViewAsType(source, R.id.user_favourite_item_full_im_avatar, "field 'imAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.user_favorite_item_full_tv_name, "field 'tvName'", TextView.class);
        // The follow button is looked up once as a plain View because the same reference is cast
        // into btnFollow and also receives the click listener. The description names both uses, so
        // an error for a missing view reports both.
        view = Utils.findRequiredView(source, R.id.user_favourite_item_full_btn_follow, "field 'btnFollow' and method 'actionFollowUser'");
        target.btnFollow = Utils.castView(view, R.id.user_favourite_item_full_btn_follow, "field 'btnFollow'", Button.class);
        view2131429260 = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionFollowUser();
            }
        });
        // The container only needs a click listener, so no holder field is assigned for it.
        view = Utils.findRequiredView(source, R.id.user_favourite_item_full_container, "method 'onItemClick'");
        view2131429261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imAvatar = null;
        target.tvName = null;
        target.btnFollow = null;

        view2131429260.setOnClickListener(null);
        view2131429260 = null;
        view2131429261.setOnClickListener(null);
        view2131429261 = null;

        this.target = null;
    }
}
