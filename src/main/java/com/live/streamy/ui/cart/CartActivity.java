/*
 * Shows the cart read from the local database alongside a list of orders still being processed,
 * which is fetched from the server. onCreate loads the cart items, switches between the empty and
 * content layouts, and shows the total. It then sets up two non-scrolling lists and asks
 * CartPresenter for the processing orders, which arrive through the CartView callbacks. The Edit
 * and Remove buttons toggle a selection mode on CartAdapter. Checkout opens CheckoutActivity, and
 * tapping a processing order opens PaymentActivity. The presenter's request is cancelled in
 * onDestroy.
 */
package com.live.streamy.ui.cart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.ListOrderProcessingResponse;
import com.live.streamy.models.OrderProcessing;
import com.live.streamy.models.Reservation;
import com.live.streamy.ui.cart.model.CartItem;
import com.live.streamy.ui.checkout.CheckoutActivity;
import com.live.streamy.ui.checkout.PaymentActivity;
import com.live.streamy.ui.mainscreen.adapter.CartAdapter;
import com.live.streamy.ui.mainscreen.adapter.OrderProcessingAdapter;
import com.live.streamy.ui.mainscreen.adapter.ReservationAdapter;
import com.live.streamy.ui.venue.detail.VenueDetailPresenter;
import com.live.streamy.utility.Utils;

import java.util.List;

public class CartActivity extends Activity
        implements ReservationAdapter.ReservationAdapterListener, CartView, OrderProcessingAdapter.OrderProcessingListener {

    /**
     * The binding class in this package assigns these fields directly, so they cannot be private;
     * they are set once ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.cartView) View cartView;
    @BindView(R.id.activity_cart_list_item) RecyclerView lvCarts;
    @BindView(R.id.activity_cart_total_price) TextView tvTotalPriceIncart;
    @BindView(R.id.activity_cart_btn_edit) TextView btnEdit;
    @BindView(R.id.activity_cart_btn_remove) TextView btnRemove;
    @BindView(R.id.activity_cart_layout_content) View layoutContent;
    @BindView(R.id.activity_cart_layout_bottom) View layoutBottom;
    @BindView(R.id.activity_cart_layout_empty) View layoutEmpty;
    @BindView(R.id.activity_cart_rv_order_processing) RecyclerView rvOrderProcessing;
    @BindView(R.id.activity_cart_tv_in_my_cart) TextView tvInMyCart;
    @BindView(R.id.activity_cart_tv_order_processing) TextView tvOrderProcessing;
    @BindView(R.id.activity_cart_loading_order_processing) View loadingOrderProcessing;

    /**
     * Created in onCreate and given data only when the order-processing request succeeds with a
     * non-empty list.
     */
    private OrderProcessingAdapter orderProcessingAdapter;
    /**
     * Non-null from onCreate onward; onDestroy calls it without a null check.
     */
    private CartPresenter cartPresenter;
    private CartAdapter cartAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        ButterKnife.bind(this);

        // The list may be null; showCartEmpty handles both null and empty, and getTotalPrice
        // returns 0.0 for either.
        List<CartItem> items = DatabaseManager.getInstance().getCartItems();
        if (items == null || items.isEmpty()) {
            showCartEmpty();
        } else {
            showCartView();
        }

        // For example, one item with reservations (price 50, quantity 2) and (price 30, quantity
        // 1) gives 130.0, shown as "AED " followed by the formatted price.
        double totalPrice = getTotalPrice(items);
        tvTotalPriceIncart.setText("AED " + Utils.formatPrice(totalPrice));

        // Both overrides return false, so this list never scrolls by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        lvCarts.setLayoutManager(layoutManager);
        cartAdapter = new CartAdapter(items, this);
        lvCarts.setAdapter(cartAdapter);

        LinearLayoutManager orderProcessingLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        rvOrderProcessing.setLayoutManager(orderProcessingLayoutManager);
        orderProcessingAdapter = new OrderProcessingAdapter(this);
        rvOrderProcessing.setAdapter(orderProcessingAdapter);

        // The adapters exist before the request starts, so a fast callback finds
        // orderProcessingAdapter ready; both callbacks hide the loading view shown here.
        cartPresenter = new CartPresenter(this);
        loadingOrderProcessing.setVisibility(View.VISIBLE);
        cartPresenter.getListOrderProcessing();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request so its callbacks do not reach a destroyed activity.
        cartPresenter.onDestroy();
    }

    @OnClick(R.id.activity_cart_btn_cancel)
    public void onCloseClicked() {
        // Back press routes here too, so the caller receives RESULT_OK however the screen is left.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @OnClick(R.id.activity_cart_btn_edit)
    public void onActionBtnEdit() {
        // Enters selection mode: Edit is swapped for Remove and the adapter shows check boxes.
        btnEdit.setVisibility(View.GONE);
        btnRemove.setVisibility(View.VISIBLE);
        cartAdapter.setShowChecked(true);
    }

    @OnClick(R.id.activity_cart_btn_remove)
    public void onAcionBtnRemove() {
        btnEdit.setVisibility(View.VISIBLE);
        btnRemove.setVisibility(View.GONE);
        // Selected items are removed before check boxes are hidden. The total is then recomputed
        // from the adapter's list rather than the database. Only the empty state is switched to,
        // because removal can only shrink the cart.
        cartAdapter.removeItemSelected();
        cartAdapter.setShowChecked(false);
        tvTotalPriceIncart.setText("AED " + Utils.formatPrice(getTotalPrice(cartAdapter.getCartItems())));
        if (cartAdapter.getCartItems() == null || cartAdapter.getCartItems().isEmpty()) {
            showCartEmpty();
        }
    }

    @OnClick(R.id.activity_cart_btn_checkout)
    public void onCheckout() {
        // Reads the cart from the database again and logs each reservation's ids and seat count;
        // the intent below carries no extras.
        List<CartItem> items = DatabaseManager.getInstance().getCartItems();
        for (CartItem item : items) {
            for (Reservation r : item.reservations) {
                Log.d(VenueDetailPresenter.TAG, "onCheckout: reservation_id =>" + r.reservation_id);
                Log.d(VenueDetailPresenter.TAG, "onCheckout: event_pricing_id =>" + r.event_pricing_id);
                Log.d(VenueDetailPresenter.TAG, "onCheckout: no_of_seats =>" + r.quantity);
            }
        }

        startActivity(new Intent(CartActivity.this, CheckoutActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void showConfirmationDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Are you over 18?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(R.drawable.ic_streamy_default)
                .show();
    }

    @Override
    public void onBackPressed() {
        onCloseClicked();
    }

    /**
     * Sums price times quantity over every reservation of every item; (50 x 2) + (30 x 1) = 130.0.
     */
    private double getTotalPrice(List<CartItem> items) {
        double totalPrice = 0.0;
        if (items == null || items.isEmpty()) {
            return totalPrice;
        }

        for (CartItem item : items) {
            for (Reservation r : item.reservations) {
                totalPrice += (r.price * r.quantity);
            }
        }

        return totalPrice;
    }

    /**
     * Opposite of showCartView; layoutContent is left unchanged by both.
     */
    private void showCartEmpty() {
        tvInMyCart.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.GONE);
        btnEdit.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    private void showCartView() {
        tvInMyCart.setVisibility(View.VISIBLE);
        layoutBottom.setVisibility(View.VISIBLE);
        btnEdit.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onReservationItemToCart(Reservation item) {
        List<CartItem> items = DatabaseManager.getInstance().getCartItems();
        double totalPrice = getTotalPrice(items);
        tvTotalPriceIncart.setText("AED " + Utils.formatPrice(totalPrice));
    }

    @Override
    public void onGetOrderProcessingSuccess(ListOrderProcessingResponse listOrderProcessingResponse) {
        loadingOrderProcessing.setVisibility(View.GONE);
        if (listOrderProcessingResponse == null || listOrderProcessingResponse.orders == null || listOrderProcessingResponse.orders.isEmpty()) {
            tvOrderProcessing.setVisibility(View.GONE);
        } else {
            tvOrderProcessing.setVisibility(View.VISIBLE);
            orderProcessingAdapter.setData(listOrderProcessingResponse.orders);
        }
    }

    @Override
    public void onGetOrderProcessingFailed(Throwable e) {
        loadingOrderProcessing.setVisibility(View.GONE);
    }

    @Override
    public void onItemProcessingClick(int position, OrderProcessing orderProcessing) {
        Intent intent = new Intent(CartActivity.this, PaymentActivity.class);
        intent.putExtra("url_key", orderProcessing.paymentUrl);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
