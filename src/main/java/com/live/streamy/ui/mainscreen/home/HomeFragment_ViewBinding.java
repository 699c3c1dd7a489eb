/*
 * Binds the home fragment's views and click handlers through ButterKnife. The constructor looks up
 * each view in source by id and assigns it to the matching field on the target fragment. It also
 * attaches debounced click listeners to the location title and the cart button, which call
 * actionBtnLocation and actionBtnCart. unbind reverses this and must be called once, after the
 * constructor; a second call throws.
 */
package com.live.streamy.ui.mainscreen.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;
import com.live.streamy.utility.CustomSwipeToRefresh;

/**
 * T is HomeFragment or a subclass, so the bound fields and action methods must stay accessible on
 * it.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener; the same view is also stored on the target as
   * tvLocationTitle.
   */
  private View tvLocationView;

  /**
   * The cart button is not stored on the fragment, so this field is the only reference unbind has
   * for clearing its listener.
   */
  private View btnCartView;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with an exception naming the quoted field if the id is missing
    // from source, so a layout lacking any of these ids cannot be bound.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_swipe_container, "field 'swipeRefreshLayout'", CustomSwipeToRefresh.class);
    target.storyContainer = Utils.findRequiredViewAsType(source, R.id.fragment_home_story_container, "field 'storyContainer'", FrameLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.imCart = Utils.findRequiredViewAsType(source, R.id.fragment_home_im_cart, "field 'imCart'", ImageView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.fragment_home_layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.tvTotalTicket = Utils.findRequiredViewAsType(source, R.id.fragment_home_tv_quantity, "field 'tvTotalTicket'", TextView.class);
    target.layoutRecommendedEvent = Utils.findRequiredView(source, R.id.fragment_home_fm_recommended_event_container, "field 'layoutRecommendedEvent'");
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_collapse_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // The location view is looked up once and used twice: cast to TextView for the field, and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.fragment_home_tv_location, "field 'tvLocationTitle' and method 'actionBtnLocation'");
    target.tvLocationTitle = Utils.castView(view, R.id.fragment_home_tv_location, "field 'tvLocationTitle'", TextView.class);
    tvLocationView = view;
    // DebouncingOnClickListener drops clicks that arrive right after a handled one, so a double
    // tap runs actionBtnLocation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBtnLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_btn_cart, "method 'actionBtnCart'");
    btnCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBtnCart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and the exception stops a second release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.storyContainer = null;
    target.appBarLayout = null;
    target.imCart = null;
    target.layoutHeader = null;
    target.tvTotalTicket = null;
    target.layoutRecommendedEvent = null;
    target.collapsingToolbarLayout = null;
    target.tvLocationTitle = null;

    // Listeners are removed because they capture target; leaving them would keep the fragment
    // reachable from its views.
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    btnCartView.setOnClickListener(null);
    btnCartView = null;

    // Clearing target last marks this binding as released for the check above.
    this.target = null;
  }
}
