/*
 * Binds one notification row's logo, content text, clickable content area and time views to a
 * MyNotificationAdapter.MyNotificationViewHolder. The constructor stores each required view in the
 * holder and sends clicks on the content area to the holder's actionItemClick. unbind nulls those
 * fields, removes the click listener and drops the target, and a second call throws.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class MyNotificationAdapter$MyNotificationViewHolder_ViewBinding<T extends MyNotificationAdapter.MyNotificationViewHolder>
    implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can detach the listener after the holder's layoutItem field is nulled.
   */
  private View viewLayoutItem;

  @UiThread
  public MyNotificationAdapter$MyNotificationViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.imLogo = Utils.findRequiredViewAsType(source, R.id.my_notification_item_im_logo, "field 'imLogo'", CircleImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.my_notification_item_tv_content, "field 'tvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.my_notification_item_layout_content, "field 'layoutItem' and method 'actionItemClick'");
    // layoutItem is declared as a plain View, so the view is stored without a cast.
    target.layoutItem = view;
    viewLayoutItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionItemClick();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.my_notification_item_tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imLogo = null;
    target.tvContent = null;
    target.layoutItem = null;
    target.tvTime = null;

    viewLayoutItem.setOnClickListener(null);
    viewLayoutItem = null;

    this.target = null;
  }
}
