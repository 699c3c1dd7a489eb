/*
 * Binds the title TextView and the back button's click to SingleListEventResultActivity, and
 * unbind reverses both.
 */
package com.live.streamy.ui.mainscreen.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class SingleListEventResultActivity_ViewBinding<T extends SingleListEventResultActivity> implements Unbinder {
  protected T target;

  private View view2131428961;

  @UiThread
  public SingleListEventResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.single_list_event_result_tv_title, "field 'tvTitle'", TextView.class);
    // The back button is needed only for its click, so no field receives it; it is kept here so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.single_list_event_result_btn_back, "method 'actionBtnBack'");
    view2131428961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;

    view2131428961.setOnClickListener(null);
    view2131428961 = null;

    this.target = null;
  }
}
