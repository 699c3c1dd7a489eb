/*
 * Generated ButterKnife binding that fills wvContent from the activity's layout and sends
 * back-button clicks to actionBtnBack. unbind clears the field and the listener, and it works only
 * once per binding.
 */
package com.live.streamy.events.livestream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class EventVideoLiveItemActivity_ViewBinding<T extends EventVideoLiveItemActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  @UiThread
  public EventVideoLiveItemActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view there is not a WebView.
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.activity_event_live_stream_item_wv_content, "field 'wvContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.activity_event_live_stream_item_btn_back, "method 'actionBtnBack'");
    // Kept so unbind can remove the listener from this exact view.
    btnBackView = view;
    // Debouncing drops a click that arrives while the previous one is still being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnBack();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wvContent = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
