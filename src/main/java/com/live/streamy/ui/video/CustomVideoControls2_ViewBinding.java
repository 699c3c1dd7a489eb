/*
 * Connects CustomVideoControls2 to its layout views: the constructor looks up the expand button
 * and the text container, and unbind clears them. A click on the expand button reaches
 * onExpandClick through a debouncing listener. unbind clears the target, so it may run only once.
 */
package com.live.streamy.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class CustomVideoControls2_ViewBinding<T extends CustomVideoControls2> implements Unbinder {
  protected T target;

  private View ibExpandView;

  @UiThread
  public CustomVideoControls2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the layout has no ib_expand view.
    view = Utils.findRequiredView(source, R.id.ib_expand, "field 'mIBExpand' and method 'onExpandClick'");
    target.mIBExpand = Utils.castView(view, R.id.ib_expand, "field 'mIBExpand'", ImageButton.class);
    ibExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpandClick();
      }
    });
    target.mVTextContainer = Utils.findRequiredView(source, R.id.exomedia_controls_text_container, "field 'mVTextContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this throw because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIBExpand = null;
    target.mVTextContainer = null;

    // Removing the listener stops later clicks from calling into the released target.
    ibExpandView.setOnClickListener(null);
    ibExpandView = null;

    this.target = null;
  }
}
