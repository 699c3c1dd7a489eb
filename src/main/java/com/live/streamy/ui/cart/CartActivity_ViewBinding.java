/*
 * Connects CartActivity's annotated fields and click methods to views found in a source view. The
 * constructor looks up each required view, casts it where a type is needed and assigns it to the
 * target. For four clickable views it installs a listener that calls the matching target method,
 * and keeps the view so unbind can detach it. unbind nulls the target's fields, removes those
 * listeners and clears target, so a second call throws IllegalStateException.
 */
package com.live.streamy.ui.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class CartActivity_ViewBinding<T extends CartActivity> implements Unbinder {
  /**
   * Set to null by unbind, which uses that as its guard against running twice.
   */
  protected T target;

  /**
   * These four fields hold the views that got click listeners, so unbind can remove them.
   */
  private View view2131427400;

  private View view2131427401;

  private View view2131427398;

  private View view2131427399;

  @UiThread
  public CartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when the view is
    // absent.
    target.cartView = Utils.findRequiredView(source, R.id.cartView, "field 'cartView'");
    target.lvCarts = Utils.findRequiredViewAsType(source, R.id.activity_cart_list_item, "field 'lvCarts'", RecyclerView.class);
    target.tvTotalPriceIncart = Utils.findRequiredViewAsType(source, R.id.activity_cart_total_price, "field 'tvTotalPriceIncart'", TextView.class);
    // This view backs both a field and a click method, so it is looked up once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.activity_cart_btn_edit, "field 'btnEdit' and method 'onActionBtnEdit'");
    target.btnEdit = Utils.castView(view, R.id.activity_cart_btn_edit, "field 'btnEdit'", TextView.class);
    view2131427400 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls onActionBtnEdit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionBtnEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_cart_btn_remove, "field 'btnRemove' and method 'onAcionBtnRemove'");
    target.btnRemove = Utils.castView(view, R.id.activity_cart_btn_remove, "field 'btnRemove'", TextView.class);
    view2131427401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcionBtnRemove();
      }
    });
    target.layoutContent = Utils.findRequiredView(source, R.id.activity_cart_layout_content, "field 'layoutContent'");
    target.layoutBottom = Utils.findRequiredView(source, R.id.activity_cart_layout_bottom, "field 'layoutBottom'");
    target.layoutEmpty = Utils.findRequiredView(source, R.id.activity_cart_layout_empty, "field 'layoutEmpty'");
    target.rvOrderProcessing = Utils.findRequiredViewAsType(source, R.id.activity_cart_rv_order_processing, "field 'rvOrderProcessing'", RecyclerView.class);
    target.tvInMyCart = Utils.findRequiredViewAsType(source, R.id.activity_cart_tv_in_my_cart, "field 'tvInMyCart'", TextView.class);
    target.tvOrderProcessing = Utils.findRequiredViewAsType(source, R.id.activity_cart_tv_order_processing, "field 'tvOrderProcessing'", TextView.class);
    target.loadingOrderProcessing = Utils.findRequiredView(source, R.id.activity_cart_loading_order_processing, "field 'loadingOrderProcessing'");
    // Cancel and checkout have click methods but no fields, so they are only kept for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.activity_cart_btn_cancel, "method 'onCloseClicked'");
    view2131427398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_cart_btn_checkout, "method 'onCheckout'");
    view2131427399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The reference is read into a local first so the check and the clearing below use the same
    // object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cartView = null;
    target.lvCarts = null;
    target.tvTotalPriceIncart = null;
    target.btnEdit = null;
    target.btnRemove = null;
    target.layoutContent = null;
    target.layoutBottom = null;
    target.layoutEmpty = null;
    target.rvOrderProcessing = null;
    target.tvInMyCart = null;
    target.tvOrderProcessing = null;
    target.loadingOrderProcessing = null;

    // Removing listeners drops the views' references to the target before everything is nulled.
    view2131427400.setOnClickListener(null);
    view2131427400 = null;
    view2131427401.setOnClickListener(null);
    view2131427401 = null;
    view2131427398.setOnClickListener(null);
    view2131427398 = null;
    view2131427399.setOnClickListener(null);
    view2131427399 = null;

    this.target = null;
  }
}
