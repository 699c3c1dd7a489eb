/*
 * Lists the orders found by a check-in search, showing each buyer's full name, email and phone
 * number. Tapping a row starts OrderCheckingDetailsActivity, passing the whole Order under the
 * extra key "data". Because of that, Order must be a type that an Intent extra accepts.
 */
package com.live.streamy.events.checkInStatistics.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.streamy.R;
import com.live.streamy.events.checkInStatistics.OrderCheckingDetailsActivity;
import com.live.streamy.events.checkInStatistics.model.TicketSearchDetailsModel;
import com.live.streamy.ui.mainscreen.blog.detail_blog.DialogBlogComment;

import java.util.List;

public class TicketSearchDetailsAdapter extends RecyclerView.Adapter<TicketSearchDetailsAdapter.MyViewHolder> {
    List<TicketSearchDetailsModel.Order> list;
    Context context;

    public TicketSearchDetailsAdapter(List<TicketSearchDetailsModel.Order> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public TicketSearchDetailsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_details_tickets_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TicketSearchDetailsAdapter.MyViewHolder holder, int position) {
        TicketSearchDetailsModel.Order data = list.get(position);
        // First and last name are joined with a single space; string concatenation renders a null
        // part as "null".
        holder.nameTv.setText(data.getFirstName() + " " + data.getLastName());
        holder.emailTv.setText(data.getEmail());
        holder.phoneNumberTv.setText(data.getPhoneNumber());
        // The listener is set again on every bind, so it captures the order at this position even
        // when the holder is reused.
        holder.itemView.setOnClickListener(it -> {
            // The activity starts from the context given to the constructor, not from the parent
            // view's context, so that context must be able to start activities.
            context.startActivity(new Intent(context, OrderCheckingDetailsActivity.class).putExtra("data", data));
            Log.d(DialogBlogComment.TAG, "onBindViewHolder: " + data.getTickets());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, phoneNumberTv, emailTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            phoneNumberTv = (TextView) itemView.findViewById(R.id.phone_number_tv);
            emailTv = (TextView) itemView.findViewById(R.id.email_id_tv);
        }
    }

    /**
     * A callback type that takes a clicked position and a list of tickets.
     */
    public interface OnItemClick {
        void onItemClick(int pos, List<TicketSearchDetailsModel.Ticket> list);
    }
}
