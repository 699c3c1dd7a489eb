/*
 * Connects EventCalendarDetailActivity's view fields and click handlers to the views found under
 * source. Each required view is looked up by id and cast where a type is needed, and three views
 * get DebouncingOnClickListeners that call the matching action methods on target. These three
 * views are also kept in private fields so unbind can remove their listeners. unbind nulls every
 * bound field, listener and then target, so a second call throws IllegalStateException.
 */
package com.live.streamy.events.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class EventCalendarDetailActivity_ViewBinding<T extends EventCalendarDetailActivity> implements Unbinder {
    protected T target;

    private View viewLayoutNotiAddCart;
    private View viewBtnAddToCart;
    private View viewLayoutBottom;

    @UiThread
    public EventCalendarDetailActivity_ViewBinding(T target,View source) {
        this.target = target;
        View view;
        // The description string names the field or method in the error raised when the view is
        // missing or has the wrong type.
        target.rvDate = Utils.findRequiredViewAsType(source,R.id.activity_event_calendar_detail_rv_date,"field 'rvDate'",RecyclerView.class);
        target.vpTicket = Utils.findRequiredViewAsType(source,R.id.activity_event_calendar_detail_vp_ticket,"field 'vpTicket'", ViewPager.class);
        target.layoutTicket = Utils.findRequiredView(source,R.id.activity_event_calendar_detail_layout_ticket,"field 'layoutTicket'");
        // This view is used twice: once as the layoutNotiAddCart field and once as the click
        // target for actionLayoutNotiAddCart.
        view = Utils.findRequiredView(source,R.id.activity_event_calendar_detail_layout_noti_add_cart,"field 'layoutNotiAddCart' and method 'actionLayoutNotiAddCart'");
        target.layoutNotiAddCart = view;
        viewLayoutNotiAddCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionLayoutNotiAddCart();
            }
        });
        target.imNotiAddLogoEvent = Utils.findRequiredViewAsType(source,R.id.activity_event_calendar_detail_noti_im_logo,"field 'imNotiAddLogoEvent'", ImageView.class);
        target.tvNotiEventName = Utils.findRequiredViewAsType(source,R.id.activity_event_calendar_detail_noti_tv_event_name,"field 'tvNotiEventName'", TextView.class);
        target.tvNotiTicketType = Utils.findRequiredViewAsType(source,R.id.activity_event_calendar_detail_noti_tv_ticket_type,"field 'tvNotiTicketType'", TextView.class);
        target.tvNotiAddTotal = Utils.findRequiredViewAsType(source,R.id.activity_event_calendar_detail_noti_tv_total,"field 'tvNotiAddTotal'", TextView.class);
        target.tvNotiAddQuantity = Utils.findRequiredViewAsType(source,R.id.activity_event_calendar_detail_noti_tv_quantity,"field 'tvNotiAddQuantity'", TextView.class);
        target.loadingView = Utils.findRequiredView(source,R.id.activity_event_calendar_detail_loading_view,"field 'loadingView'");
        // The add-to-cart button is only a click target, so it is stored here for unbind but not
        // on target.
        view = Utils.findRequiredView(source,R.id.activity_event_calendar_detail_btn_add_to_cart,"method 'actionBtnAddToCart'");
        viewBtnAddToCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionBtnAddToCart();
            }
        });
        view = Utils.findRequiredView(source,R.id.activity_event_calendar_detail_layout_bottom,"method 'actionBtnCheckout'");
        viewLayoutBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionBtnCheckout();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is read into a local first because this.target is cleared at the end; a null
        // value means unbind already ran.
        T target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.rvDate = null;
        target.vpTicket = null;
        target.layoutTicket = null;
        target.layoutNotiAddCart = null;
        target.imNotiAddLogoEvent = null;
        target.tvNotiEventName = null;
        target.tvNotiTicketType = null;
        target.tvNotiAddTotal = null;
        target.tvNotiAddQuantity = null;
        target.loadingView = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call back into the activity.
        this.viewLayoutNotiAddCart.setOnClickListener(null);
        this.viewLayoutNotiAddCart = null;
        this.viewBtnAddToCart.setOnClickListener(null);
        this.viewBtnAddToCart = null;
        this.viewLayoutBottom.setOnClickListener(null);
        this.viewLayoutBottom = null;
        this.target = null;
    }
}
