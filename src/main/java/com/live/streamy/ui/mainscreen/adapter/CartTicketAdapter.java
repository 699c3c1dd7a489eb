/*
 * Lists ticket prices for an event, one row per EventPricing, showing its type, unit price,
 * quantity and line total. The minus and plus buttons change the row's entry in place and
 * recompute its total as price times quantity. They then redraw every row and hand the whole list
 * to the CartTicketAdapterListener. Quantities stay between 0 and 10.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.EventPricing;
import com.live.streamy.utility.Utils;

import java.util.List;

public class CartTicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<EventPricing> eventPricings;
    private CartTicketAdapterListener cartListener;

    /**
     * The list is kept, not copied, and must not be null, since getItemCount calls size on it. The
     * listener must be set before any button is pressed.
     */
    public CartTicketAdapter(List<EventPricing> eventPricings, CartTicketAdapterListener listener) {
        this.eventPricings = eventPricings;
        this.cartListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cart_event_pricing_item, parent, false);
        return new CartTicketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventPricing eventPricing = eventPricings.get(position);
        // A null entry is skipped, leaving the row as it was last bound.
        if (eventPricing == null) {
            return;
        }
        CartTicketViewHolder cartTicketViewHolder = (CartTicketViewHolder) holder;
        cartTicketViewHolder.bindData(eventPricing, position);
    }

    @Override
    public int getItemCount() {
        return eventPricings.size();
    }

    public class CartTicketViewHolder extends RecyclerView.ViewHolder {
        private int position;

        @BindView(R.id.cart_event_pricing_item_tv_ticket_type)
        TextView tvTicketType;
        @BindView(R.id.cart_event_pricing_item_tv_price)
        TextView tvPrice;
        @BindView(R.id.cart_event_pricing_item_btn_sub)
        ImageView btnSub;
        @BindView(R.id.cart_event_pricing_item_quantity)
        TextView tvQuantity;
        @BindView(R.id.cart_event_pricing_item_btn_add)
        ImageView btnAdd;
        @BindView(R.id.cart_event_pricing_item_total)
        TextView tvTotal;

        public CartTicketViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(EventPricing eventPricing, int position) {
            // The position kept here is the one both buttons act on.
            this.position = position;
            tvTicketType.setText(eventPricing.ticketType);
            tvPrice.setText(Utils.formatPrice(eventPricing.price.doubleValue()));
            tvQuantity.setText(String.valueOf(eventPricing.quantity));
            tvTotal.setText(Utils.formatPrice(eventPricing.total));
        }

        @OnClick(R.id.cart_event_pricing_item_btn_sub)
        public void actionBtnSub() {
            // At 0 the tap is ignored, with no redraw or callback.
            if (eventPricings.get(position).quantity <= 0) {
                return;
            }
            eventPricings.get(position).quantity--;
            // The total is rebuilt from the new quantity. At a price of 50, quantity 3 drops to 2
            // and the total becomes 100.
            eventPricings.get(position).total = eventPricings.get(position).price * eventPricings.get(position).quantity;
            notifyDataSetChanged();
            cartListener.updateTicketInCart(eventPricings);
        }

        @OnClick(R.id.cart_event_pricing_item_btn_add)
        public void actionBtnAdd() {
            // Ten is the cap, and at 10 the tap is ignored. From 9 at a price of 50, the quantity
            // goes to 10 and the total to 500.
            if (eventPricings.get(position).quantity >= 10) {
                return;
            }
            eventPricings.get(position).quantity++;
            eventPricings.get(position).total = eventPricings.get(position).price * eventPricings.get(position).quantity;
            notifyDataSetChanged();
            cartListener.updateTicketInCart(eventPricings);
        }
    }

    /**
     * Receives the same list the adapter edits, with the changed entry already updated.
     */
    public interface CartTicketAdapterListener {
        void updateTicketInCart(List<EventPricing> eventPricings);
    }
}
