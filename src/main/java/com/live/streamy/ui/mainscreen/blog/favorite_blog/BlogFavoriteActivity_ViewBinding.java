/*
 * Connects BlogFavoriteActivity's fields and back button to views found under a source view, and
 * undoes this in unbind. The constructor looks up the list and the empty layout by id through
 * Utils. It also sets a DebouncingOnClickListener on the back button, which calls onActionBtnBack.
 * unbind clears those fields and the listener, and it works only once.
 */
package com.live.streamy.ui.mainscreen.blog.favorite_blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class BlogFavoriteActivity_ViewBinding<T extends BlogFavoriteActivity> implements Unbinder {
    /**
     * This becomes null after unbind and serves as the marker that the bindings are already gone.
     */
    protected T target;

    /**
     * The button is kept so that unbind can remove its click listener.
     */
    private View btnBackView;

    @UiThread
    public BlogFavoriteActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.rvListFavorite = Utils.findRequiredViewAsType(source,
                R.id.activity_blog_favorite_rv_list, "field 'rvListFavorite'",
                RecyclerView.class);
        target.layoutEmpty = Utils.findRequiredViewAsType(source,
                R.id.activity_blog_favorite_layout_empty, "field 'layoutEmpty'",
                LinearLayout.class);

        btnBackView = Utils.findRequiredView(source,
                R.id.activity_blog_favorite_btn_back, "method 'onActionBtnBack'");
        btnBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onActionBtnBack();
            }
        });
    }


    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind finds target null and throws, rather than clearing the bindings
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvListFavorite = null;
        target.layoutEmpty = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;

        this.target = null;
    }
}
