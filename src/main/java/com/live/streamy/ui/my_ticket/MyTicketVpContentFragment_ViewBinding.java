/*
 * Copies four views from the fragment's inflated layout into its fields and clears them again on
 * unbind. The constructor looks each view up by id and class, and fails with a message naming the
 * field if a view is missing or has the wrong type. After unbind the fields and the target are
 * null.
 */
package com.live.streamy.ui.my_ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

import me.relex.circleindicator.CircleIndicator;

public class MyTicketVpContentFragment_ViewBinding<T extends MyTicketVpContentFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MyTicketVpContentFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.vpContent = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_vp_content_viewpager, "field 'vpContent'", ViewPager.class);
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_indicator, "field 'circleIndicator'", CircleIndicator.class);
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_vp_layout_empty, "field 'layoutEmpty'", LinearLayout.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.fragment_my_ticket_vp_layout_content, "field 'layoutContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vpContent = null;
        target.circleIndicator = null;
        target.layoutEmpty = null;
        target.layoutContent = null;

        // Dropping the target is what makes the null check above catch a repeated unbind.
        this.target = null;
    }
}
