/*
 * Connects a FileConversationViewHolder's name and description text views to the inflated row. It
 * also routes taps on the row container to actionItemClick through a debouncing listener. unbind
 * nulls those fields, detaches the listener and clears target, so a second call throws
 * IllegalStateException.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class FileConversationAdapter$FileConversationViewHolder_ViewBinding<T extends FileConversationAdapter.FileConversationViewHolder> implements Unbinder {
    protected T target;

    /**
     * The container is not a holder field, so it is kept here for unbind to detach its listener.
     */
    private View actionItemClickView;

    @UiThread
    public FileConversationAdapter$FileConversationViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.file_conversation_item_tv_name, "field 'tvName'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.file_conversation_item_tv_description, "field 'tvDescription'", TextView.class);
        View view;
        // A missing container id makes this lookup throw, naming the method in the message.
        view = Utils.findRequiredView(source, R.id.file_conversation_item_layout_container, "method 'actionItemClick'");
        actionItemClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionItemClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvName = null;
        target.tvDescription = null;

        actionItemClickView.setOnClickListener(null);
        actionItemClickView = null;

        this.target = null;
    }
}
