/*
 * Connects OrderHistoryDetailActivity's annotated fields and close button to the views of a given
 * layout root. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it, then wires btn_close to onClose. unbind reverses all of this and may be called only
 * once.
 */
package com.live.streamy.ui.order.history.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class OrderHistoryDetailActivity_ViewBinding<T extends OrderHistoryDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the close button.
   */
  private View view2131427748;

  @UiThread
  public OrderHistoryDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or has the wrong view type, with
    // the quoted field name in the message.
    target.lvOrders = Utils.findRequiredViewAsType(source, R.id.rv_list_ticket, "field 'lvOrders'", RecyclerView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", ImageView.class);
    target.mIvEventThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_event_thumbnail, "field 'mIvEventThumbnail'", ImageView.class);
    target.mTvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'mTvEventName'", TextView.class);
    target.mTvEventStatus = Utils.findRequiredViewAsType(source, R.id.tv_event_status, "field 'mTvEventStatus'", TextView.class);
    target.mTvEventTotalTicket = Utils.findRequiredViewAsType(source, R.id.tv_event_total_ticket, "field 'mTvEventTotalTicket'", TextView.class);
    target.mTvEventShortDetail = Utils.findRequiredViewAsType(source, R.id.tv_event_short_detail, "field 'mTvEventShortDetail'", TextView.class);
    view2131427748 = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    // The debouncing listener drops taps that come in quick succession, so onClose is not invoked
    // twice by a double tap.
    view2131427748.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvOrders = null;
    target.loadingBar = null;
    target.mIvEventThumbnail = null;
    target.mTvEventName = null;
    target.mTvEventStatus = null;
    target.mTvEventTotalTicket = null;
    target.mTvEventShortDetail = null;

    // Clearing the listener stops the button from holding a reference to the activity after
    // unbind.
    view2131427748.setOnClickListener(null);
    view2131427748 = null;

    this.target = null;
  }
}
