/*
 * Wires BlogFragment's annotated fields and click handlers to the inflated layout, and undoes that
 * wiring on unbind. The constructor looks up each view by id and assigns it to the target's field;
 * the search and favorite views also get click listeners that call the fragment's handler methods.
 * unbind may run once after construction: it nulls every field and listener, and a second call
 * throws.
 */
package com.live.streamy.ui.mainscreen.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;
import com.rd.PageIndicatorView;

public class BlogFragment_ViewBinding<T extends BlogFragment> implements Unbinder {
  /**
   * Set to null at the end of unbind, which marks the bindings as released.
   */
  protected T target;

  /**
   * view2131428082 and view2131428083 keep the favorite and search views so that unbind can remove
   * their click listeners.
   */
  private View view2131428082;

  private View view2131428083;

  @UiThread
  public BlogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is missing from the layout or
    // the view has the wrong type, naming the field in the message.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.fragment_blog_vp_content, "field 'vpContent'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_blog_tab_layout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_blog_btn_favorite, "field 'btnFavourite' and method 'onActionBtnFavorite'");
    target.btnFavourite = view;
    view2131428082 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap starts a single activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionBtnFavorite();
      }
    });
    target.vpHeader = Utils.findRequiredViewAsType(source, R.id.fragment_blog_vp_header, "field 'vpHeader'", ViewPager.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.fragment_blog_vp_header_indicator_header, "field 'indicatorView'", PageIndicatorView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_blog_app_bar, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_blog_btn_search, "field 'btnSearch' and method 'actionBtnSearch'");
    // The same view is kept untyped for the listener and cast to ImageView for the field.
    target.btnSearch = Utils.castView(view, R.id.fragment_blog_btn_search, "field 'btnSearch'", ImageView.class);
    view2131428083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnSearch();
      }
    });
    target.layoutToolbarHeader = Utils.findRequiredView(source, R.id.fragment_blog_layout_toolbar_header, "field 'layoutToolbarHeader'");
    target.layoutHeaderEmpty = Utils.findRequiredView(source, R.id.fragment_blog_layout_header_empty, "field 'layoutHeaderEmpty'");
    target.layoutHeader = Utils.findRequiredView(source, R.id.fragment_blog_layout_header, "field 'layoutHeader'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpContent = null;
    target.tabLayout = null;
    target.btnFavourite = null;
    target.vpHeader = null;
    target.indicatorView = null;
    target.appBarLayout = null;
    target.btnSearch = null;
    target.layoutToolbarHeader = null;
    target.layoutHeaderEmpty = null;
    target.layoutHeader = null;

    view2131428082.setOnClickListener(null);
    view2131428082 = null;
    view2131428083.setOnClickListener(null);
    view2131428083 = null;

    this.target = null;
  }
}
