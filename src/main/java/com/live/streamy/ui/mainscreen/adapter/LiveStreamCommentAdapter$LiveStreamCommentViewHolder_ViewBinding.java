/*
 * Looks up a LiveStreamCommentViewHolder's avatar, name and message views in its item view and
 * assigns them to the holder's fields. Each lookup fails if the view is missing or has the wrong
 * type. unbind clears those fields and the target, so calling it a second time throws
 * IllegalStateException. This binding attaches no click listeners.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class LiveStreamCommentAdapter$LiveStreamCommentViewHolder_ViewBinding<T extends LiveStreamCommentAdapter.LiveStreamCommentViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public LiveStreamCommentAdapter$LiveStreamCommentViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and the description string names the field in that error.
        target.imLogoBlog = Utils.findRequiredViewAsType(source, R.id.comment_live_stream_item_avatar, "field 'imLogoBlog'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.comment_live_stream_item_tv_name, "field 'tvName'", TextView.class);
        target.tvContentMessage = Utils.findRequiredViewAsType(source, R.id.comment_live_stream_item_tv_content_message, "field 'tvContentMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imLogoBlog = null;
        target.tvName = null;
        target.tvContentMessage = null;

        this.target = null;
    }
}
