/*
 * Lists one month's invoices as rows showing event name, creation date and gross amount, and opens
 * the invoice detail screen when a row is tapped. The adapter keeps the invoice list and the
 * Context it takes from the parent in onCreateViewHolder. Each holder keeps the invoice last bound
 * to it, so its click handler can pass that invoice to the new activity.
 */
package com.live.streamy.ui.invoices;

import android.content.Context;
import android.content.Intent;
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
import com.live.streamy.models.InvoiceDetail;
import com.live.streamy.ui.invoice_detail.InvoiceDetailActivity;
import com.live.streamy.utility.DateTimeUtil;
import com.live.streamy.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class InvoiceChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set from the parent in onCreateViewHolder and used by holders to start activities, so it
     * stays null until the first holder exists.
     */
    private Context context;
    private List<InvoiceDetail> invoiceDetails;

    public InvoiceChildAdapter(List<InvoiceDetail> data) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        invoiceDetails = data == null ? new ArrayList<>() : data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.invoice_child_item, parent, false);
        return new InvoiceChildViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InvoiceChildViewHolder vh = (InvoiceChildViewHolder) holder;
        InvoiceDetail task = invoiceDetails.get(position);
        vh.bindData(task);
    }

    @Override
    public int getItemCount() {
        return invoiceDetails.size();
    }

    /**
     * Stores the caller's list object itself rather than a copy and redraws every row.
     */
    public void setData(List<InvoiceDetail> invoiceDetails){
        this.invoiceDetails = invoiceDetails;
        notifyDataSetChanged();
    }

    public class InvoiceChildViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.invoice_child_item_tv_event_name)
        TextView tvEventName;

        @BindView(R.id.invoice_child_item_tv_time)
        TextView tvTime;

        @BindView(R.id.invoice_child_item_tv_total)
        TextView tvTotal;

        /**
         * Read by actionInvoiceItemClick. bindData returns early on null, so this keeps the
         * previously bound invoice.
         */
        private InvoiceDetail invoiceDetail;

        public InvoiceChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(InvoiceDetail invoiceDetail) {
            if (invoiceDetail==null)
                return;

            this.invoiceDetail = invoiceDetail;
            // createdAt is parsed to a date-time, then formatted as a date without the hour.
            tvTime.setText(DateTimeUtil.getDateStringNoHour(DateTimeUtil.toDateTimeFromString(invoiceDetail.createdAt)));
            tvEventName.setText(invoiceDetail.eventName);
            tvTotal.setText(Utils.formatPrice(invoiceDetail.grossAmount));
        }

        @OnClick(R.id.invoice_child_item_container)
        public void actionInvoiceItemClick() {
            Intent intent = new Intent(context, InvoiceDetailActivity.class);
            // The detail screen must read the invoice under this same key. The putExtra call only
            // compiles if InvoiceDetail is a type it accepts, such as Parcelable or Serializable.
            intent.putExtra("invoice_data", invoiceDetail);
            context.startActivity(intent);
        }
    }
}
