/*
 * Attaches the fragment's two annotated fields to views in the inflated layout and detaches them
 * again. The constructor finds both ids in the source view through ButterKnife's required-view
 * helpers, whose description strings name the field in any error. unbind nulls both fields and the
 * target, so calling it a second time throws IllegalStateException.
 */
package com.live.streamy.events.recommended;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leochuan.AutoPlayRecyclerView;
import com.live.streamy.R;

public class EventRecommendedFragment_ViewBinding<T extends EventRecommendedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EventRecommendedFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvEvents = Utils.findRequiredViewAsType(source, R.id.fragment_event_recommended_rv_events, "field 'rvEvents'", AutoPlayRecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.fragment_event_recommended_loading_view, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvEvents = null;
    target.loadingView = null;

    this.target = null;
  }
}
