/*
 * Connects CustomVideoControlsMobile to its layout views: the constructor finds the expand button
 * and the text container and routes button clicks through a debouncing listener to onExpandClick.
 * unbind nulls both fields and the listener, and a second call to unbind throws.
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

public class CustomVideoControlsMobile_ViewBinding<T extends CustomVideoControlsMobile> implements Unbinder {
  protected T target;

  private View ibExpandView;

  @UiThread
  public CustomVideoControlsMobile_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_expand, "field 'mIBExpand' and method 'onExpandClick'");
    // The cast fails with this description if ib_expand is not an ImageButton.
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
    // Once target has been cleared, any further unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIBExpand = null;
    target.mVTextContainer = null;

    ibExpandView.setOnClickListener(null);
    ibExpandView = null;

    this.target = null;
  }
}
