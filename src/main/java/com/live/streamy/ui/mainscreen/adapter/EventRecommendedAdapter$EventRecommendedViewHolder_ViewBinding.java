/*
 * Binds the photo and name views of a recommended-event tile into its view holder, and sends taps
 * on the tile container to actionItemClick. The container is only used for clicks, so it is not
 * assigned to the holder. This binder keeps the container so that unbind can detach its listener.
 * unbind nulls the holder's fields and throws if called a second time.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class EventRecommendedAdapter$EventRecommendedViewHolder_ViewBinding<T extends EventRecommendedAdapter.EventRecommendedViewHolder> implements Unbinder {
    protected T target;

    private View containerView;

    @UiThread
    public EventRecommendedAdapter$EventRecommendedViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.imPhoto = Utils.findRequiredViewAsType(source, R.id.recommended_event_item_im_item, "field 'imPhoto'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.recommended_event_item_tv_name, "field 'tvName'", TextView.class);

        // This lookup exists only for the click binding; no field of the holder receives this
        // view.
        View view = Utils.findRequiredView(source, R.id.recommended_event_item_container, "method 'actionItemClick'");
        containerView = view;
        // The debouncing listener keeps rapid repeated taps from each opening the detail screen.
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

        target.imPhoto = null;
        target.tvName = null;

        // Detaches the listener, which captures target, before dropping the view reference.
        containerView.setOnClickListener(null);
        containerView = null;

        this.target = null;
    }

}
