/*
 * Connects EventLiveStreamFragment's pager, loading animation, empty layout and page indicator to
 * their fields by id. The constructor fails on any missing view, and it checks the type of every
 * view except the empty layout. unbind clears all four fields and throws if called a second time.
 */
package com.live.streamy.events.livestream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.live.streamy.R;
import com.rd.PageIndicatorView;

public class EventLiveStreamFragment_ViewBinding<T extends EventLiveStreamFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EventLiveStreamFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.vpContent = Utils.findRequiredViewAsType(source, R.id.fragment_live_stream_venue_vp_content, "field 'vpContent'", ViewPager.class);
    target.loadingNew = Utils.findRequiredViewAsType(source, R.id.fragment_live_stream_event_loading_new, "field 'loadingNew'", LottieAnimationView.class);
    // No type check is made here because the field is declared as a plain View.
    target.layoutEmpty = Utils.findRequiredView(source, R.id.fragment_live_stream_event_layout_empty, "field 'layoutEmpty'");
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.fragment_live_stream_indicator_vp, "field 'indicatorView'", PageIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpContent = null;
    target.loadingNew = null;
    target.layoutEmpty = null;
    target.indicatorView = null;

    this.target = null;
  }
}
