/*
 * Butter Knife binding that stores the favourites fragment's tab layout and view pager on the
 * fragment and clears them on unbind.
 */
package com.live.streamy.ui.favorite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class MyFavoriteFragment_ViewBinding<T extends MyFavoriteFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyFavoriteFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw if the layout lacks the view or it has the wrong type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_my_favourite_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.fragment_my_favourite_vp_content, "field 'vpContent'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.vpContent = null;

    this.target = null;
  }
}
