/*
 * Fills a CheckoutActivity's view fields from views looked up by id in a source view, and attaches
 * click handlers that forward to the activity's action methods. The constructor finds each
 * required view, casts it to the field's type, and keeps every clickable view in a private field
 * so that unbind can later detach its listener. Calls must come in order: build it once on the UI
 * thread, then unbind it once. A second unbind throws because target has already been cleared.
 */
package com.live.streamy.ui.checkout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

/**
 * The type bound lets the same binding serve CheckoutActivity or any subclass of it, with the
 * fields assigned on that instance.
 */
public class CheckoutActivity_ViewBinding<T extends CheckoutActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared to null by unbind; a null value is how unbind tells that it
   * has already run.
   */
  protected T target;

  /**
   * Each view field below holds a view that got a click listener in the constructor, so unbind can
   * remove that listener; none is reassigned between construction and unbind.
   */
  private View view2131427414;

  private View view2131427415;

  private View view2131427663;

  private View view2131427903;

  private View view2131427413;

  private View view2131427743;

  private View view2131427742;

  @UiThread
  public CheckoutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch variable that carries each clickable view from lookup to cast to listener
    // attachment.
    View view;
    target.txtFirstname = Utils.findRequiredViewAsType(source, R.id.txtFirstname, "field 'txtFirstname'", EditText.class);
    target.txtLastname = Utils.findRequiredViewAsType(source, R.id.txtLastname, "field 'txtLastname'", EditText.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", EditText.class);
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txtPhoneNumber, "field 'txtPhoneNumber'", EditText.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.activity_checkout_tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // A view that is both a field and a click target is looked up once: it is cast into the field,
    // stored for unbind, and given a listener. The description string names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.activity_checkout_cmb_city, "field 'cmbCity' and method 'actionCmbCity'");
    target.cmbCity = Utils.castView(view, R.id.activity_checkout_cmb_city, "field 'cmbCity'", AutoCompleteTextView.class);
    view2131427414 = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick, so a double tap
    // reaches actionCmbCity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCmbCity();
      }
    });
    // The address text field only has a field binding, so it is assigned directly with no
    // listener.
    target.edAddress = Utils.findRequiredViewAsType(source, R.id.activity_checkout_ed_address, "field 'edAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_checkout_cmb_district, "field 'cmbDistrict' and method 'actionCmbDistrict'");
    target.cmbDistrict = Utils.castView(view, R.id.activity_checkout_cmb_district, "field 'cmbDistrict'", AutoCompleteTextView.class);
    view2131427415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCmbDistrict();
      }
    });
    target.edPromotionCode = Utils.findRequiredViewAsType(source, R.id.activity_checkout_ed_promotion_code, "field 'edPromotionCode'", EditText.class);
    target.tvTotalCart = Utils.findRequiredViewAsType(source, R.id.activity_checkout_tv_total_cart, "field 'tvTotalCart'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.activity_checkout_tv_discount, "field 'tvDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_address_tv, "field 'addAddressTv' and method 'addAddressIfEmpty'");
    target.addAddressTv = Utils.castView(view, R.id.add_address_tv, "field 'addAddressTv'", TextView.class);
    view2131427663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddressIfEmpty();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_address_iv, "field 'deleteAddressIv' and method 'deleteTheAddedAddress'");
    target.deleteAddressIv = Utils.castView(view, R.id.delete_address_iv, "field 'deleteAddressIv'", ImageView.class);
    view2131427903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteTheAddedAddress();
      }
    });
    // The shipping and payment radio groups, buttons and layouts are bound to fields only; any
    // selection handling belongs to the activity.
    target.codShippingTypeContainer = Utils.findRequiredViewAsType(source, R.id.cod_shipping_type_container, "field 'codShippingTypeContainer'", RadioGroup.class);
    target.codNormalShippingRb = Utils.findRequiredViewAsType(source, R.id.cod_normal_shipping_rb, "field 'codNormalShippingRb'", RadioButton.class);
    target.codExpressShippingRb = Utils.findRequiredViewAsType(source, R.id.cod_express_shipping_rb, "field 'codExpressShippingRb'", RadioButton.class);
    target.paymentMethodRg = Utils.findRequiredViewAsType(source, R.id.payment_method_rg, "field 'paymentMethodRg'", RadioGroup.class);
    target.paymentOnlineRb = Utils.findRequiredViewAsType(source, R.id.payment_online_rb, "field 'paymentOnlineRb'", RadioButton.class);
    target.paymentCodRb = Utils.findRequiredViewAsType(source, R.id.payment_cod_rb, "field 'paymentCodRb'", RadioButton.class);
    target.codLayout = Utils.findRequiredViewAsType(source, R.id.upper_container_l, "field 'codLayout'", RelativeLayout.class);
    target.paymentMethodLayout = Utils.findRequiredViewAsType(source, R.id.payment_method_layout, "field 'paymentMethodLayout'", LinearLayout.class);
    target.codWholeLayout = Utils.findRequiredViewAsType(source, R.id.cod_layout, "field 'codWholeLayout'", LinearLayout.class);
    target.promoLayout = Utils.findRequiredViewAsType(source, R.id.promo_layout, "field 'promoLayout'", LinearLayout.class);
    // The last three views are bound only for their clicks. The activity has no field for them, so
    // the stored view exists just so unbind can clear the listener.
    view2131427413 = view = Utils.findRequiredView(source, R.id.activity_checkout_btn_validate_promotion_code, "method 'actionBtnValidatePromoCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnValidatePromoCode();
      }
    });
    view2131427743 = view = Utils.findRequiredView(source, R.id.btnCheckout, "method 'onCheckoutClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckoutClicked();
      }
    });
    view2131427742 = view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtFirstname = null;
    target.txtLastname = null;
    target.txtEmail = null;
    target.txtPhoneNumber = null;
    target.tvTotalPrice = null;
    target.cmbCity = null;
    target.edAddress = null;
    target.cmbDistrict = null;
    target.edPromotionCode = null;
    target.tvTotalCart = null;
    target.tvDiscount = null;
    target.addAddressTv = null;
    target.deleteAddressIv = null;
    target.codShippingTypeContainer = null;
    target.codNormalShippingRb = null;
    target.codExpressShippingRb = null;
    target.paymentMethodRg = null;
    target.paymentOnlineRb = null;
    target.paymentCodRb = null;
    target.codLayout = null;
    target.paymentMethodLayout = null;
    target.codWholeLayout = null;
    target.promoLayout = null;

    // Listeners are removed before the references are dropped. The anonymous listeners capture
    // target, so a view that outlives the activity would otherwise keep it alive.
    view2131427414.setOnClickListener(null);
    view2131427414 = null;
    view2131427415.setOnClickListener(null);
    view2131427415 = null;
    view2131427663.setOnClickListener(null);
    view2131427663 = null;
    view2131427903.setOnClickListener(null);
    view2131427903 = null;
    view2131427413.setOnClickListener(null);
    view2131427413 = null;
    view2131427743.setOnClickListener(null);
    view2131427743 = null;
    view2131427742.setOnClickListener(null);
    view2131427742 = null;

    // Cleared last so that any later unbind call fails at the guard above.
    this.target = null;
  }
}
