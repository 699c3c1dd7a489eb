/*
 * Butter Knife binding that connects the favourites activity's back button to actionBtnBack and
 * removes that listener on unbind.
 */
package com.live.streamy.ui.favorite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class MyFavouriteActivity_ViewBinding<T extends MyFavouriteActivity> implements Unbinder {
  protected T target;

  private View backButtonView;

  @UiThread
  public MyFavouriteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Only a method is bound here, so the view is kept for unbind and not stored on the activity.
    backButtonView = Utils.findRequiredView(source, R.id.activity_favorite_btn_back, "method 'actionBtnBack'");
    view = backButtonView;
    // Debouncing ignores a repeat tap that arrives before the first one has been handled, so
    // finish runs once.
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
    // Throws on a second unbind because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    backButtonView.setOnClickListener(null);
    backButtonView = null;

    target = null;
  }
}
