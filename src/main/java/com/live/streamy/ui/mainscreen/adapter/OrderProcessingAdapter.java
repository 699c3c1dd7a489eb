/*
 * Lists OrderProcessing entries in a RecyclerView and reports row taps to an
 * OrderProcessingListener given at construction. setData swaps in a new list and redraws. Each
 * bind writes the customer name, status and a formatted total with currency into the row. It also
 * remembers the position and item, so a later tap can hand both to the listener.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.OrderProcessing;
import com.live.streamy.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class OrderProcessingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OrderProcessing> orderProcessings = new ArrayList<>();
    private Context mContext;
    private OrderProcessingListener listener;

    public OrderProcessingAdapter(OrderProcessingListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // The inflater uses the parent's context, so rows pick up the RecyclerView's theme.
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_processing_item, parent, false);
        return new OrderProcessingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns an OrderProcessingViewHolder for every
        // viewType.
        OrderProcessingViewHolder viewHolder = (OrderProcessingViewHolder) holder;
        viewHolder.bindData(position, orderProcessings.get(position));
    }

    @Override
    public int getItemCount() {
        return orderProcessings.size();
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show only after
     * another notify call.
     */
    public void setData(List<OrderProcessing> orderProcessings) {
        this.orderProcessings = orderProcessings;
        this.notifyDataSetChanged();
    }

    public class OrderProcessingViewHolder extends RecyclerView.ViewHolder {
        private OrderProcessing orderProcessing;
        private int position;

        @BindView(R.id.order_processing_item_tv_user_name)
        TextView tvUserName;
        @BindView(R.id.order_processing_item_tv_status)
        TextView tvStatus;
        @BindView(R.id.order_processing_item_tv_total_amount)
        TextView tvTotalAmount;

        public OrderProcessingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position, OrderProcessing orderProcessing) {
            // A null entry returns before any field is written, so the holder keeps the texts,
            // position and item from its previous bind.
            if (orderProcessing == null) {
                return;
            }
            this.position = position;
            this.orderProcessing = orderProcessing;

            tvUserName.setText(orderProcessing.fullName);
            tvStatus.setText(orderProcessing.status);
            // If formatPrice throws NumberFormatException for grossAmount, the amount label is
            // cleared.
            try {
                // The total reads as the formatted grossAmount, then a space, then the currency.
                tvTotalAmount.setText(Utils.formatPrice(orderProcessing.grossAmount) + " " + orderProcessing.currency);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                tvTotalAmount.setText("");
            }
        }

        @OnClick(R.id.order_processing_item_container)
        public void actionItemClick(){
            // Passes the position and item cached at bind time, so the listener gets the row as it
            // was last drawn.
            listener.onItemProcessingClick(position, orderProcessing);
        }
    }

    public interface OrderProcessingListener {
        void onItemProcessingClick(int position, OrderProcessing orderProcessing);
    }
}
