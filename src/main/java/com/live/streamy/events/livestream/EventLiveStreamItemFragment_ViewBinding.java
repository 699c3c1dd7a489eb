/*
 * Generated ButterKnife binding that fills the fragment's tvName, imLogo and wvLiveVideo fields
 * from the inflated item view and sends clicks on the item layout to actionLayoutItemClick. The
 * constructor does the binding. unbind clears the fields and the click listener, and it can
 * succeed only once per binding.
 */
package com.live.streamy.events.livestream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class EventLiveStreamItemFragment_ViewBinding<T extends EventLiveStreamItemFragment> implements Unbinder {
  protected T target;

  private View layoutView;

  @UiThread
  public EventLiveStreamItemFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws from ButterKnife if the id is absent from the view tree or the
    // view is not of the requested type, so the binding fails early.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.fragment_live_stream_event_tv_name, "field 'tvName'", TextView.class);
    target.imLogo = Utils.findRequiredViewAsType(source, R.id.fragment_live_stream_event_item_im_logo, "field 'imLogo'", ImageView.class);
    target.wvLiveVideo = Utils.findRequiredViewAsType(source, R.id.fragment_live_stream_event_item_wv_live_video, "field 'wvLiveVideo'", WebView.class);
    view = Utils.findRequiredView(source, R.id.fragment_live_stream_event_layout, "method 'actionLayoutItemClick'");
    // The clicked view is kept so unbind can detach its listener later.
    layoutView = view;
    // The debouncing listener ignores a click that arrives while the previous one is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionLayoutItemClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.imLogo = null;
    target.wvLiveVideo = null;

    layoutView.setOnClickListener(null);
    layoutView = null;

    this.target = null;
  }
}
