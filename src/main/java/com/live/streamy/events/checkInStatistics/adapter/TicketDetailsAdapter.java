/*
 * Lists check-in progress per ticket type for an event, one row for each TicketDetail, showing the
 * ticket's name and a "checked-in/available" count.
 */
package com.live.streamy.events.checkInStatistics.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.streamy.R;
import com.live.streamy.models.EventReadyCheckinModel;

import java.util.List;

public class TicketDetailsAdapter extends RecyclerView.Adapter<TicketDetailsAdapter.MyViewHolder> {
    List<EventReadyCheckinModel.TicketDetail> list;
    Context context;

    public TicketDetailsAdapter(List<EventReadyCheckinModel.TicketDetail> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public TicketDetailsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_in_tickets_details_item, parent, false);
        return new TicketDetailsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TicketDetailsAdapter.MyViewHolder holder, int position) {
        EventReadyCheckinModel.TicketDetail detail = list.get(position);
        holder.tickNameTv.setText(detail.getTicketName());
        // The leading empty string makes the whole expression a String before it reaches setText.
        // For example, 12 checked in out of 50 gives "12/50".
        holder.tickStatsTv.setText("" + (detail.getTotalCheckedin()) + "/" + detail.getTotalAvailable());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tickNameTv, tickStatsTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tickNameTv = (TextView) itemView.findViewById(R.id.ticket_name_tv);
            tickStatsTv = (TextView) itemView.findViewById(R.id.check_in_stats_tv);
        }
    }
}
