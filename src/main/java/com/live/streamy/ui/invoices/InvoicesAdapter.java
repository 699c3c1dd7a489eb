/*
 * Shows invoices grouped by month. Each group is a header with the month name and an
 * expand/collapse icon, above a nested list of that month's invoices. Binding gives each holder a
 * new InvoiceChildAdapter for the group's items and resets the nested list to the visibility it
 * had in the layout. Tapping the header toggles the nested list, swaps the icon and reports the
 * position and group to the listener passed to the constructor.
 */
package com.live.streamy.ui.invoices;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.live.streamy.models.InvoiceGroup;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

public class InvoicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until setData is called.
     */
    private List<InvoiceGroup> invoiceGroups = new ArrayList<>();
    private Context context;
    private InvoiceAdapterListener invoiceAdapterListener;

    public InvoicesAdapter(InvoiceAdapterListener invoiceAdapterListener) {
        this.invoiceAdapterListener = invoiceAdapterListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.invoice_group_item, parent, false);
        return new InvoiceGroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InvoiceGroupViewHolder vh = (InvoiceGroupViewHolder) holder;
        InvoiceGroup task = invoiceGroups.get(position);
        vh.bindData(position, task);
    }

    @Override
    public int getItemCount() {
        return invoiceGroups.size();
    }

    /**
     * Replaces the whole list reference and redraws all groups. No item-level change is sent.
     */
    public void setData(List<InvoiceGroup> invoiceGroups) {
        this.invoiceGroups = invoiceGroups;
        notifyDataSetChanged();
    }

    public class InvoiceGroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.invoice_group_item_title)
        TextView tvTitle;

        @BindView(R.id.invoice_group_item_rv_child)
        RecyclerView rvChild;

        @BindView(R.id.invoice_group_item_ic_expand_collapse)
        ImageView imExpandCollapse;

        private int position;
        private InvoiceGroup invoiceGroup;
        /**
         * Read once from the freshly inflated layout, before any toggle. Rebinding a recycled
         * holder therefore restores the layout's state instead of keeping the expanded or
         * collapsed state of the group shown there before.
         */
        private final int defaultVisibility;

        public InvoiceGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultVisibility = rvChild.getVisibility();
        }

        public void bindData(int position, InvoiceGroup invoiceGroup) {
            if (invoiceGroup == null)
                return;

            this.invoiceGroup = invoiceGroup;
            // The adapter position at bind time, passed on to the listener when the header is
            // tapped.
            this.position = position;
            // group id is the month of year (1-12)
            tvTitle.setText(new DateFormatSymbols().getMonths()[invoiceGroup.id-1]);

            // A new child adapter on each bind means a recycled holder never shows a previous
            // group's invoices.
            InvoiceChildAdapter adapter = new InvoiceChildAdapter(invoiceGroup.getInvoiceItems());
            rvChild.setAdapter(adapter);
            rvChild.setVisibility(defaultVisibility);
            // The icon must match the visibility just restored: the close icon when the list is
            // shown, the open icon when it is hidden.
            imExpandCollapse.setImageResource(defaultVisibility==View.VISIBLE? R.drawable.ic_close_group: R.drawable.ic_open);
        }

        @OnClick(R.id.invoice_group_item_layout_title)
        public void actionOnTitleClick() {
            // GONE rather than INVISIBLE, so a collapsed group takes no space. If the layout
            // starts INVISIBLE, the first tap shows the list.
            rvChild.setVisibility(rvChild.getVisibility()==View.VISIBLE? View.GONE:View.VISIBLE);
            // Reads the visibility after the toggle, so the icon reflects the new state.
            imExpandCollapse.setImageResource(rvChild.getVisibility()==View.VISIBLE? R.drawable.ic_close_group: R.drawable.ic_open);
            // Called on every tap, after the toggle. The listener given to the constructor must
            // not be null.
            invoiceAdapterListener.onItemClick(position, invoiceGroup);
        }
    }

    /**
     * Receives header taps together with the tapped group's position and data.
     */
    public interface InvoiceAdapterListener {
        void onItemClick(int position, InvoiceGroup invoiceGroup);
    }
}
