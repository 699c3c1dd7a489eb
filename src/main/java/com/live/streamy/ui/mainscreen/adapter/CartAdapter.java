/*
 * Shows the cart as a list of events, each row with a name, a logo loaded by Glide, a selection
 * checkbox and a nested list of its reservations. Each row's checkbox writes its state into
 * CartItem.isSelected. removeItemSelected later reads those flags, drops the selected items, saves
 * what remains through DatabaseManager and refreshes. setShowChecked rebinds every row to switch
 * all checkboxes between visible and gone.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.Reservation;
import com.live.streamy.ui.cart.model.CartItem;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {

    private List<CartItem> cartItems;
    private Context context;
    private ReservationAdapter.ReservationAdapterListener reservationAdapterListener;
    private boolean isShowChecked;

    /**
     * A null list becomes an empty one; otherwise the caller's own list is kept, so removals made
     * here also change it.
     */
    public CartAdapter(List<CartItem> cartItems, ReservationAdapter.ReservationAdapterListener reservationAdapterListener) {
        if (cartItems == null) {
            this.cartItems = new ArrayList<>();
        } else {
            this.cartItems = cartItems;
        }
        this.reservationAdapterListener = reservationAdapterListener;
    }

    public void setShowChecked(boolean showChecked) {
        isShowChecked = showChecked;
        notifyDataSetChanged();
    }

    public void removeItemSelected() {
        for (int i = 0; i < cartItems.size(); i++) {
            CartItem cartItem = cartItems.get(i);
            if (cartItem.isSelected) {
                // The i-- keeps the index on the element that has just shifted down. For [A
                // selected, B selected, C], A is removed at 0 and i returns to 0; B is then found
                // there and removed, and C remains.
                cartItems.remove(i--);
                for (Reservation reservation : cartItem.reservations) {
                    if (reservation.isSeatPlan) {
                    }
                }
            }
        }
        // Saves the remaining items as the cart before every row is redrawn.
        DatabaseManager.getInstance().setCartItemNew(cartItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is kept because bindData needs it for Glide and for the nested
        // list's layout manager.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cart_item, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        CartItem cartItem = cartItems.get(position);
        holder.bindData(cartItem, position);
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    /**
     * The list is stored as given, not copied.
     */
    public void setCartItems(List<CartItem> cartItems) {
        this.cartItems = cartItems;
        notifyDataSetChanged();
    }

    public List<CartItem> getCartItems() {
        return cartItems;
    }

    public class CartViewHolder extends BaseViewHolder {
        private CartItem cartItem;
        private int position;

        @BindView(R.id.cart_item_new_event_name)
        TextView tvEventName;
        @BindView(R.id.cart_item_new_event_logo)
        ImageView imLogo;
        @BindView(R.id.cart_item_new_cb_check)
        CheckBox tgCheck;
        @BindView(R.id.cart_item_new_rv_reservation)
        RecyclerView rvReservation;

        public CartViewHolder(View crossCellView) {
            super(crossCellView);
            ButterKnife.bind(this, crossCellView);
        }

        public void bindData(CartItem cartItem, int position) {
            this.cartItem = cartItem;
            this.position = position;

            // The old listener is removed first. Otherwise setting the checked state of a recycled
            // row would write into the CartItem that row showed before.
            tgCheck.setOnCheckedChangeListener(null);
            tgCheck.setChecked(cartItem.isSelected);

            if (isShowChecked) {
                tgCheck.setVisibility(View.VISIBLE);
            } else {
                tgCheck.setVisibility(View.GONE);
            }
            tvEventName.setText(cartItem.event.name);
            Glide.with(context)
                    .load(cartItem.event.photo)
                    .centerCrop()
                    .error(R.drawable.streamy_default)
                    .into(imLogo);
            // Each bind builds a new layout manager and ReservationAdapter for this item's
            // reservations in cart mode, passing on the adapter's shared listener.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            rvReservation.setLayoutManager(layoutManager);
            ReservationAdapter reservationAdapter = new ReservationAdapter(cartItem.eventCalendarId, cartItem.startTime, cartItem.endTime, cartItem.reservations, cartItem.event, ReservationAdapter.LIST_CART_ITEM, reservationAdapterListener);
            rvReservation.setAdapter(reservationAdapter);

            tgCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    cartItem.isSelected = isChecked;
                }
            });
        }
    }
}
