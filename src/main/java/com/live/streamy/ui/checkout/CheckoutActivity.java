/*
 * Runs the ticket checkout screen. It collects contact details, a city and district, a payment
 * method and, for cash on delivery, a saved shipping address and shipping plan, plus an optional
 * promo code. onCreate loads the city list. Picking a city loads its districts, and choosing a
 * saved address asks the server whether shipping is free. The promo button and the checkout button
 * both hand the form to CheckoutPresenter, which answers through the CheckoutView callbacks here.
 * hasAddress, shippingAddress, isSelected and isFreeShipping describe one shipping selection and
 * are reset together. A validated promo order in checkoutOrderPromo replaces the form-built order
 * at submit.
 */
package com.live.streamy.ui.checkout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.BuildConfig;
import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.FreehippingModel;
import com.live.streamy.models.GetShippingAddressModel;
import com.live.streamy.models.Reservation;
import com.live.streamy.models.network.AreaItem;
import com.live.streamy.models.network.CheckoutOrder;
import com.live.streamy.models.network.OrderCheckout;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.account.SignInSignUpActivity;
import com.live.streamy.ui.cart.model.CartItem;
import com.live.streamy.ui.mainscreen.adapter.AreaAdapter;
import com.live.streamy.ui.mainscreen.adapter.CityAdapter;
import com.live.streamy.ui.mainscreen.blog.detail_blog.DialogBlogComment;
import com.live.streamy.ui.shipping.ShippingAddressActivity;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.ErrorUtils;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;
import com.live.streamy.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * CheckoutPresenter is created with this activity as its view and calls back into the display and
 * on methods below, which only update widgets, show dialogs or toasts, or start PaymentActivity.
 */
public class CheckoutActivity extends Activity implements CheckoutView {


    /**
     * Intent extra keys written by buildIntentToCheckout and read back in onCreate, where a
     * missing extra reads as 0.
     */
    private static final String TOTAL_AMOUNT = "total_amount";
    private static final String TOTAL_TICKET = "total_ticket";


    /**
     * Set only by the dropdown item listeners in initcmbLocation, so both stay null until the user
     * picks an entry; the promo submit path checks them for null before use.
     */
    private AreaItem selectedDistrict;
    private AreaItem selectedCityItem;
    private AreaAdapter districtAdapter;
    private CityAdapter cityAdapter;

    private CheckoutPresenter checkoutPresenter;
    @BindView(R.id.txtFirstname)
    EditText txtFirstname;
    @BindView(R.id.txtLastname)
    EditText txtLastname;
    @BindView(R.id.txtEmail)
    EditText txtEmail;
    @BindView(R.id.txtPhoneNumber)
    EditText txtPhoneNumber;
    @BindView(R.id.activity_checkout_ed_address)
    EditText edAddress;
    @BindView(R.id.activity_checkout_tv_total_cart)
    TextView tvTotalCart;
    @BindView(R.id.activity_checkout_tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.activity_checkout_tv_discount)
    TextView tvDiscount;
    @BindView(R.id.activity_checkout_ed_promotion_code)
    EditText edPromotionCode;
    @BindView(R.id.activity_checkout_cmb_city)
    AutoCompleteTextView cmbCity;
    @BindView(R.id.activity_checkout_cmb_district)
    AutoCompleteTextView cmbDistrict;

    @BindView(R.id.payment_cod_rb)
    RadioButton paymentCodRb;

    @BindView(R.id.payment_method_rg)
    RadioGroup paymentMethodRg;

    @BindView(R.id.payment_method_layout)
    LinearLayout paymentMethodLayout;

    @BindView(R.id.payment_online_rb)
    RadioButton paymentOnlineRb;

    @BindView(R.id.cod_shipping_type_container)
    RadioGroup codShippingTypeContainer;

    @BindView(R.id.cod_normal_shipping_rb)
    RadioButton codNormalShippingRb;

    @BindView(R.id.cod_express_shipping_rb)
    RadioButton codExpressShippingRb;

    @BindView(R.id.cod_layout)
    LinearLayout codWholeLayout;

    @BindView(R.id.upper_container_l)
    RelativeLayout codLayout;

    @BindView(R.id.promo_layout)
    LinearLayout promoLayout;


    @BindView(R.id.add_address_tv)
    TextView addAddressTv;

    @BindView(R.id.delete_address_iv)
    ImageView deleteAddressIv;

    private int selectedPaymentMethod = 1;
    private double totalAmount;
    private int totalTicket;
    /**
     * Set by onValidatePromoCodeSuccess and cleared when a later validation fails. While it is
     * non-null, onCheckoutClicked sends this order instead of building one from the form.
     */
    private CheckoutOrder checkoutOrderPromo;
    /**
     * hasAddress is true exactly while shippingAddress holds an address returned by
     * ShippingAddressActivity; every place that clears one also clears the other.
     */
    boolean hasAddress = false;
    GetShippingAddressModel.ShippingAddress shippingAddress = null;
    /**
     * Holds "fee_normal_ship", "fee_express_ship" or "none", kept in step with the shipping-type
     * radio group by its listener.
     */
    String isSelected = "none";
    /**
     * Turned on only by a positive free-shipping answer for the current address, and turned off
     * whenever the address changes or is removed.
     */
    boolean isFreeShipping = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        // Binding must happen before any bound view is touched, and supportedPayment and the
        // listeners below all use bound views.
        ButterKnife.bind(this);
        // The request is asynchronous; the COD radio's visibility changes only when the response
        // arrives on the main thread.
        supportedPayment();
        checkoutPresenter = new CheckoutPresenter(this);
        totalAmount = getIntent().getDoubleExtra(TOTAL_AMOUNT, 0);
        totalTicket = getIntent().getIntExtra(TOTAL_TICKET, 0);
        // Both totals start at the plain cart total with a zero discount;
        // onValidatePromoCodeSuccess and onValidatePromoCodeFailed rewrite these same three views.
        tvTotalCart.setText("AED " + Utils.formatPrice(DatabaseManager.getInstance().getTotalPriceInCart()));
        tvTotalPrice.setText("AED " + Utils.formatPrice(DatabaseManager.getInstance().getTotalPriceInCart()));
        tvDiscount.setText("AED " + Utils.formatPrice(0.0));
        // Cities are fetched for the build's default country; districts are fetched only later,
        // once a city is picked.
        loadListCity(String.valueOf(BuildConfig.DEFAULT_COUNTRY_ID));
        initcmbLocation();
        // When no user is logged in this opens sign-in and calls finish(), but the rest of
        // onCreate still runs in this call.
        fillInfoUser();
        // With a cart total of exactly 0 the promo, COD and payment-method sections are hidden, so
        // only the contact form and submit remain.
        if (DatabaseManager.getInstance().getTotalPriceInCart() == (double) 0) {
            promoLayout.setVisibility(View.GONE);
            codWholeLayout.setVisibility(View.GONE);
            paymentMethodLayout.setVisibility(View.GONE);
        }
        // clearCheck on this group fires the listener with -1, which falls to the last branch and
        // resets isSelected to "none".
        codShippingTypeContainer.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.cod_normal_shipping_rb) {
                isSelected = "fee_normal_ship";

            } else if (checkedId == R.id.cod_express_shipping_rb) {
                isSelected = "fee_express_ship";

            } else{
                isSelected = "none";
            }

        });

        // Either payment choice discards the saved address, shipping plan and free-shipping flag,
        // so an address chosen under one method never carries into the other; the branches differ
        // only in whether codLayout is shown.
        paymentMethodRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.payment_online_rb) {
                addAddressTv.setText("+ Address"); // this is to clear the address
                hasAddress = false;
                shippingAddress = null;
                deleteAddressIv.setVisibility(View.GONE);
                codShippingTypeContainer.setVisibility(View.GONE);
                codShippingTypeContainer.clearCheck();
                isSelected = "none";
                isFreeShipping = false;
                codLayout.setVisibility(View.GONE);
            } else if (checkedId == R.id.payment_cod_rb) { // Cash on delivery selected

                addAddressTv.setText("+ Address"); // this is to clear the address
                hasAddress = false;
                shippingAddress = null;
                deleteAddressIv.setVisibility(View.GONE);
                codShippingTypeContainer.setVisibility(View.GONE);
                codShippingTypeContainer.clearCheck();
                isSelected = "none";
                isFreeShipping = false;
                codLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Shows the COD radio only when the server lists cash on delivery for the country whose name
     * matches the stored country preference.
     */
    private void supportedPayment() {
        ServerTask.getInstance().getServices().supportedPayment().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    for (int i = 0; i < model.getCountries().size(); i++) {
                        if (model.getCountries().get(i).getName().equals(AppPreferences.getAppPreferences(getApplicationContext()).getCountryNamePreference())) {
                          // Each non-COD code hides the button and a CASH_ON_DELIVERY code shows
                          // it and stops the scan, so COD anywhere in the list leaves it visible.
                          // For example, [CARD, CASH_ON_DELIVERY] goes GONE then VISIBLE; an empty
                          // list leaves the layout's visibility unchanged.
                          for (int j = 0; j < model.getCountries().get(i).getSupportPayments().size(); j++) {
                              if (model.getCountries().get(i).getSupportPayments().get(j).getCode().equals("CASH_ON_DELIVERY")) {
                                  paymentCodRb.setVisibility(View.VISIBLE);
                                  break;
                              } else {
                                  paymentCodRb.setVisibility(View.GONE);
                              }
                          }
                        }
                    }


                }, e -> {
                    // On failure nothing is changed beyond the log, so the COD radio keeps
                    // whatever visibility the layout gave it.
                    Log.d("Checkout", "cannot get district");
                });

    }

    /**
     * Fills the contact fields from the stored user profile; the user can still edit them, and
     * both submit paths read the fields again at click time.
     */
    private void fillInfoUser() {
        Context context = getApplicationContext();
        if (UserUtils.isUserLoggedIn(context)) {
            txtFirstname.setText(UserUtils.getUserFirstname(context));
            txtLastname.setText(UserUtils.getUserLastName(context));
            txtEmail.setText(UserUtils.getUserEmail(context));
            txtPhoneNumber.setText(UserUtils.getUserPhoneNumber(context));
            edAddress.setText(UserUtils.getUserAddress(context));
        } else {
            // Without a logged-in user the screen hands over to sign-in and closes itself.
            startActivity(new Intent(this, SignInSignUpActivity.class));
            finish();
        }

    }

    /**
     * Connects the two dropdowns to their adapters; the district adapter stays empty until
     * loadDistrictList fills it for a chosen city.
     */
    private void initcmbLocation() {
        cityAdapter = new CityAdapter(getApplicationContext());
        cmbCity.setAdapter(cityAdapter);
        districtAdapter = new AreaAdapter(getApplicationContext());
        cmbDistrict.setAdapter(districtAdapter);
        cmbCity.setOnItemClickListener((parent, view, position, id) -> {
            selectedCityItem = cityAdapter.getItem(position);
            cmbCity.setText(selectedCityItem.name);
            cmbCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            // The district text is blanked because the list about to load belongs to the newly
            // chosen city.
            cmbDistrict.setText("");
            loadDistrictList(selectedCityItem.id);
        });
        cmbDistrict.setOnItemClickListener((parent, view, position, id) -> {
            selectedDistrict = districtAdapter.getItem(position);
            cmbDistrict.setText(selectedDistrict.name);
            cmbDistrict.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        });
    }


    /**
     * Builds the launch intent with the extras read in onCreate.
     */
    public static Intent buildIntentToCheckout(Context context, double totalAmount, int totalTicket) {
        Intent checkout = new Intent(context, CheckoutActivity.class);
        checkout.putExtra(TOTAL_AMOUNT, totalAmount);
        checkout.putExtra(TOTAL_TICKET, totalTicket);
        return checkout;
    }

    @OnClick(R.id.activity_checkout_btn_validate)
    public void actionBtnValidatePromoCode() {
        // An empty code only shows a toast; otherwise the presenter validates it against the
        // current form and stored reservations, answering through onValidatePromoCodeSuccess or
        // onValidatePromoCodeFailed.
        if (!TextUtils.isEmpty(edPromotionCode.getText().toString())) {
            checkoutPresenter.preValidatePromo(
                    txtFirstname.getText().toString(),
                    txtLastname.getText().toString(),
                    txtEmail.getText().toString(),
                    txtPhoneNumber.getText().toString(),
                    edAddress.getText().toString(),
                    DatabaseManager.getInstance().getAllReservations(),
                    selectedCityItem,
                    selectedDistrict,
                    edPromotionCode.getText().toString());
        } else {
            ToastUtils.showToast(this, "Please input your promo code", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
        }
    }

    @OnClick(R.id.activity_checkout_cmb_city)
    public void actionCmbCity() {
        cmbCity.showDropDown();
    }

    @OnClick(R.id.activity_checkout_cmb_district)
    public void actionCmbDistrict() {
        cmbDistrict.showDropDown();
    }

    @OnClick(R.id.checkout_tv_button)
    public void onCheckoutClicked() {

        // Cash on delivery needs a saved shipping address before anything is submitted; online
        // payment goes ahead without one.
        if (paymentCodRb.isChecked() && shippingAddress == null) {
            Toast.makeText(this,"Please add shipping address", Toast.LENGTH_SHORT).show();
        } else {

            // A promo order, once validated, takes priority. The contact fields are copied in
            // again at submit time so later edits are sent. City and district are checked here
            // before calling the presenter. The saved address's id and the shipping option are set
            // as processCheckout sets them.
            if (checkoutOrderPromo != null) {
                checkoutOrderPromo.order.firstName = txtFirstname.getText().toString();
                checkoutOrderPromo.order.lastName = txtLastname.getText().toString();
                checkoutOrderPromo.order.email = txtEmail.getText().toString();
                checkoutOrderPromo.order.address = edAddress.getText().toString();
                checkoutOrderPromo.order.phoneNumber = txtPhoneNumber.getText().toString();
                if (selectedCityItem == null) {
                    displayEmptyCityError();
                    return;
                }
                // The city is sent by its code, while the district below is sent by its id.
                checkoutOrderPromo.order.city = selectedCityItem.code;

                if (selectedDistrict == null) {
                    displayEmptyDistrictError();
                    return;
                }
                checkoutOrderPromo.order.districtId = selectedDistrict.id;
                // -1 marks an order with no saved shipping address.
                checkoutOrderPromo.order.shippingAddressId = hasAddress ? shippingAddress.getId() : -1;
                // Free shipping forces "fee_normal_ship"; otherwise a saved address sends the
                // chosen plan, which may be "none", and no address sends null. For example, an
                // address with express chosen and no free shipping sends "fee_express_ship".
                checkoutOrderPromo.order.shippingPlanOption = isFreeShipping ? "fee_normal_ship" : hasAddress ? isSelected : null;

                checkoutPresenter.checkout(checkoutOrderPromo, hasAddress);

            } else {
                // Without a validated promo, the raw form values and the whole shipping selection
                // go to the presenter, which builds the order from them.
                checkoutPresenter.checkout(
                        txtFirstname.getText().toString(),
                        txtLastname.getText().toString(),
                        txtEmail.getText().toString(),
                        txtPhoneNumber.getText().toString(),
                        edAddress.getText().toString(),
                        DatabaseManager.getInstance().getAllReservations(),
                        selectedCityItem,
                        selectedDistrict,
                        edPromotionCode.getText().toString(),
                        hasAddress,
                        shippingAddress,
                        isSelected,
                        isFreeShipping
                );
            }

        }



    }

    @OnClick(R.id.check_out_tv_back)
    public void onBackClicked() {

        onBackPressed();
    }

    @Override
    public void displaySuccessDialog() {
        // This dialog cannot be cancelled by back or an outside touch; only OK closes it, and that
        // also finishes the activity.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_checkout_success);
        dialog.findViewById(R.id.btnOk).setOnClickListener(view -> finish());
        dialog.show();
    }

    @Override
    public void displayFailureDialog() {
        // The failure dialog can be dismissed in any way and leaves the checkout screen open, so
        // the user can submit again.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_checkout_failure);
        dialog.findViewById(R.id.btnBack).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onCheckoutFailed(Throwable throwable) {
        // The toast text is taken from the API error carried by the throwable.
        ToastUtils.showToast(getApplicationContext(),
                ErrorUtils.getContentErrorAPI(throwable),
                R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
    }

    @Override
    public void displayEmptyFirstNameError() {
        // Field errors are shown inline on the text field, while city and district problems use
        // toasts because those are dropdown pickers.
        txtFirstname.setError(getString(R.string.incorrect_firstname));
    }

    @Override
    public void displayEmptyLastNameError() {
        txtLastname.setError(getString(R.string.incorrect_lastname));
    }

    @Override
    public void displayInvalidPhoneError() {
        txtPhoneNumber.setError(getString(R.string.incorrect_phone));
    }

    @Override
    public void displayInvalidEmailError() {
        txtEmail.setError(getString(R.string.incorrect_email));
    }

    @Override
    public void displayEmptyAddressError() {
        edAddress.setError("Please input your address");
    }

    @Override
    public void displayEmptyCityError() {
        ToastUtils.showToast(this, "Please select your city", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
    }

    @Override
    public void displayEmptyDistrictError() {
        ToastUtils.showToast(this, "Please select your district", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);

    }

    @Override
    public void showWebViewPayment(String statusUrl, boolean isCod) {
        // PaymentActivity receives the status URL and the COD flag. After a COD order this screen
        // finishes; after an online one it stays open beneath the payment screen.
        Intent intent = new Intent(CheckoutActivity.this, PaymentActivity.class);

        intent.putExtra("url_key", statusUrl);
        intent.putExtra("isCod",isCod);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        if (isCod)
        finish();
    }

    @Override
    public void onValidatePromoCodeSuccess(OrderCheckout order) {
        // A null order leaves the totals and any earlier promo order untouched.
        if (order == null)
            return;
        dismissKeyboard();
        ToastUtils.showToast(CheckoutActivity.this, "Promo code is valid", R.drawable.tounge, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
        checkoutOrderPromo = new CheckoutOrder();
        checkoutOrderPromo.order = order;
        tvTotalCart.setText("AED " + Utils.formatPrice(order.grossTotal));
        tvTotalPrice.setText("AED " + Utils.formatPrice(order.total));
        // The discount is shown as the difference between the server's gross total and final
        // total; for example 200.0 gross and 150.0 total show a discount of 50.
        double discount = order.grossTotal - order.total;
        tvDiscount.setText("AED " + Utils.formatPrice(discount));
    }

    /**
     * The totals go back to the plain cart total. checkoutOrderPromo is cleared, so an earlier
     * valid promo order no longer drives onCheckoutClicked.
     */
    @Override
    public void onValidatePromoCodeFailed(Throwable throwable) {
        dismissKeyboard();
        checkoutOrderPromo = null;
        ToastUtils.showToast(CheckoutActivity.this, ErrorUtils.getContentErrorAPI(throwable), R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
        tvTotalPrice.setText("AED " + Utils.formatPrice(DatabaseManager.getInstance().getTotalPriceInCart()));
        tvTotalCart.setText("AED " + Utils.formatPrice(DatabaseManager.getInstance().getTotalPriceInCart()));
        tvDiscount.setText("AED " + Utils.formatPrice(0.0));
    }

    /**
     * Fetches the districts of one city. A null response is ignored, and a new list replaces the
     * adapter's items.
     */
    public void loadDistrictList(long cityId) {
        Map<String, String> params = new HashMap<>();
        params.put("city_id", String.valueOf(cityId));
        ServerTask.getInstance().getLocationService().getListDistrict(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listAreaModel ->
                {
                    if (listAreaModel == null)
                        return;
                    districtAdapter.setAreaItems(listAreaModel.districts);
                }, t -> {
                    Log.d("Checkout", "cannot get district");
                });
    }

    /**
     * Fetches the cities of the given country into the city adapter; a null response is ignored
     * and a failure is only logged.
     */
    public void loadListCity(String countryId) {
        Map<String, String> params = new HashMap<>();
        params.put("country_id", countryId);
        ServerTask.getInstance().getLocationService().getListCity(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listCity -> {
                    if (listCity == null)
                        return;
                    cityAdapter.setCityItems(listCity.cities);

                }, throwable -> {
                    Log.e("city", "cannot load list city");
                });
    }

    private void dismissKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (getCurrentFocus() == null)
            return;
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @OnClick(R.id.add_address_tv)
    public void addAddressIfEmpty() {
        // Request code 99 is the one onActivityResult checks for a returned address.
        startActivityForResult(new Intent(this, ShippingAddressActivity.class), 99);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave the current shipping selection as it
        // was.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                hasAddress = true;
                // The free-shipping flag is reset because any earlier answer applied to a
                // different address.
                isFreeShipping = false;

                // ShippingAddressActivity returns the chosen address as a serializable extra under
                // "addThis".
                shippingAddress = (GetShippingAddressModel.ShippingAddress) data.getSerializableExtra("addThis");
                deleteAddressIv.setVisibility(View.VISIBLE);
                codShippingTypeContainer.setVisibility(View.VISIBLE);
                addAddressTv.setText(shippingAddress.getAddress());
                Log.d(DialogBlogComment.TAG, "onActivityResult: shipping address => " + shippingAddress.toString());
                // The fee is rounded to whole dirhams like the totals, not truncated.
                codNormalShippingRb.setText("Normal Shipping (" + "AED" + Utils.formatPrice(shippingAddress.getFeeNormalShip().doubleValue()) + ")" );
                codExpressShippingRb.setText("Express Shipping (" + "AED" + Utils.formatPrice(shippingAddress.getFeeExpressShip().doubleValue()) + ")" );

                // The free-shipping check is asynchronous, so the shipping-plan choices stay
                // visible until a positive answer hides them.
                isFreeShipping(shippingAddress);

            }
        }
    }

    /**
     * Builds a free-shipping request from the contact fields, the saved address and every
     * reservation in the cart, then lets the response set isFreeShipping.
     */
    private void isFreeShipping(GetShippingAddressModel.ShippingAddress shippingAddress) {
        FreehippingModel freehippingModel = new FreehippingModel();
        FreehippingModel.Order order = new FreehippingModel.Order();
        order.setEmail(txtEmail.getText().toString());
        order.setFirstName(txtFirstname.getText().toString());
        order.setLastName(txtLastname.getText().toString());
        // No promotion code is included in the free-shipping request.
        order.setPromotionCode("");
        order.setCityCode(shippingAddress.getCityCode());
        order.setDistrictId(shippingAddress.getDistrictId() + "");
        order.setStreet(shippingAddress.getStreet());
        order.setStatus(shippingAddress.getStatus());
        order.setPhoneNumber(shippingAddress.getPhoneNumber());

        List<FreehippingModel.OrderDetail> details = new ArrayList<>();
        // One order detail is added per reservation across all cart items; for example, two items
        // with 2 and 1 reservations give 3 details.
        for (CartItem item : DatabaseManager.getInstance().getCartItems()) {
            for (Reservation reservation : item.reservations) {
                FreehippingModel.OrderDetail detail = new FreehippingModel.OrderDetail();
                detail.setEventPricingId(reservation.event_pricing_id + "");
                detail.setNoOfSeats(reservation.quantity + "");
                detail.setReservationId(reservation.reservation_id + "");
                details.add(detail);
            }
        }
        order.setOrderDetails(details);
        freehippingModel.setOrder(order);

        ServerTask.getInstance().getServices().checkIfFreeShipping(freehippingModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    Log.d(DialogBlogComment.TAG, "isFreeShipping: " + jsonObject.get("free_ship").getAsBoolean());
                    // The response applies only if the same address object is still selected, so
                    // an answer that arrives after the address was replaced or deleted is ignored.
                    if (this.shippingAddress == shippingAddress && jsonObject.get("free_ship").getAsBoolean()) {
                        codShippingTypeContainer.setVisibility(View.GONE);
                        isFreeShipping = true;
                    }

                }, e -> {
                    Log.d(DialogBlogComment.TAG, "isFreeShipping: " + e);
                });
        // This log runs right after subscribing, before any response arrives.
        Log.d(DialogBlogComment.TAG, "isFreeShipping: " + freehippingModel.toString());
    }

    @OnClick(R.id.delete_address_iv)
    public void deleteTheAddedAddress() {
        // Does nothing when no address is set; otherwise it clears the same shipping state as a
        // payment-method change but keeps codLayout visible.
        if (hasAddress) {
            addAddressTv.setText("+ Address");
            hasAddress = false;
            shippingAddress = null;
            deleteAddressIv.setVisibility(View.GONE);
            codShippingTypeContainer.setVisibility(View.GONE);
            codShippingTypeContainer.clearCheck();
            isSelected = "none";
            isFreeShipping = false;
        }
    }
}
