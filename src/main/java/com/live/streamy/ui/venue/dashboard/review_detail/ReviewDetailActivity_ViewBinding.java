/*
 * Connects ReviewDetailActivity's title TextView and close button to the layout, and disconnects
 * them again. The constructor looks up required views in source, stores the title view on the
 * target and routes close-button clicks to target.close(). unbind clears those references and the
 * listener, and a second unbind throws because target is already null.
 */
package com.live.streamy.ui.venue.dashboard.review_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ReviewDetailActivity_ViewBinding<T extends ReviewDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View btnCloseView;

  @UiThread
  public ReviewDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    btnCloseView = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before they reach
    // target.close().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;

    this.target = null;
  }
}
