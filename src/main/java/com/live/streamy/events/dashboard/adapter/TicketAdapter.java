/*
 * Turns a list of SalesPieChartModel.Detail entries into RecyclerView rows inflated from
 * tickets_sale_item, one row per entry. onCreateViewHolder inflates a row, and MyViewHolder looks
 * up the name and sales TextViews once. onBindViewHolder then only writes text for position i,
 * taken from the list passed to the constructor.
 */
package com.live.streamy.events.dashboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.streamy.R;
import com.live.streamy.models.SalesPieChartModel;

import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.MyViewHolder> {


    List<SalesPieChartModel.Detail> list;
    Context context;

    public TicketAdapter(List<SalesPieChartModel.Detail> list,Context context) {
        this.list = list;
        this.context = context;
    }


    @NonNull
    @Override
    public TicketAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tickets_sale_item, viewGroup, false);
        return new TicketAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TicketAdapter.MyViewHolder myViewHolder, int i) {
        SalesPieChartModel.Detail item = list.get(i);
        myViewHolder.nameTv.setText(item.getTicketName());
        // For 30 sold of 100 seats and a percentage value p, the text reads "30 / 100 (p)". The
        // percentage goes in exactly as getSoldPercentage returns it, with no sign added here.
        myViewHolder.salesTv.setText(item.getSoldTickets() + " / " + item.getTotalSeats() + " (" + item.getSoldPercentage() + ")");


    }

    @Override
    public int getItemCount() {
        // The row count follows the constructor's list, so changes to that list appear once the
        // adapter is notified.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, salesTv;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.name_tv);
            salesTv = itemView.findViewById(R.id.sales_tv);

        }
    }
}
