/*
 * Fills TotalRevenueView's three bound fields by id from the given source view, and clears them
 * again on unbind. A missing id or a view of the wrong class fails in the constructor, and unbind
 * works once per instance.
 */
package com.live.streamy.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class TotalRevenueView_ViewBinding<T extends TotalRevenueView> implements Unbinder {
  protected T target;

  @UiThread
  public TotalRevenueView_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the id is missing or the view is not
    // a TextView.
    target.mTvEarned = Utils.findRequiredViewAsType(source, R.id.tv_earned, "field 'mTvEarned'", TextView.class);
    target.mTvExpected = Utils.findRequiredViewAsType(source, R.id.tv_expected, "field 'mTvExpected'", TextView.class);
    target.mPcvRevenuePercent = Utils.findRequiredViewAsType(source, R.id.pcv_revenue_percent, "field 'mPcvRevenuePercent'", PercentCircleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvEarned = null;
    target.mTvExpected = null;
    target.mPcvRevenuePercent = null;

    this.target = null;
  }
}
