/*
 * Lists the tickets found by an order search, showing each ticket's name, status and serial
 * number, and lets the user check in a ticket whose status is "available". A tap sends only that
 * ticket's serial to the server through an RxJava call that runs on the io scheduler and reports
 * back on the main thread. Serials the server has accepted go into a set kept for the adapter's
 * lifetime, so a recycled row stays without its button even though the ticket's status in the list
 * is never changed. A failed call shows a toast.
 */
package com.live.streamy.events.checkInStatistics.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.live.streamy.R;
import com.live.streamy.events.checkInStatistics.model.TicketSearchDetailsModel;
import com.live.streamy.models.SendDataForCheckInModel;
import com.live.streamy.models.TicketCheckInResponse;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.blog.detail_blog.DialogBlogComment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TicketCheckInAfterSearchAdapter extends RecyclerView.Adapter<TicketCheckInAfterSearchAdapter.MyViewHolder> {
    List<TicketSearchDetailsModel.Ticket> list;
    Context context;
    /**
     * Serials checked in while this adapter exists; together with the status test, this set
     * decides whether a row's button shows.
     */
    private final Set<String> checkedInSerials = new HashSet<>();

    public TicketCheckInAfterSearchAdapter(List<TicketSearchDetailsModel.Ticket> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public TicketCheckInAfterSearchAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.check_in_tickets_after_details_search_item, parent, false);
        return new TicketCheckInAfterSearchAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TicketCheckInAfterSearchAdapter.MyViewHolder holder, int position) {
        TicketSearchDetailsModel.Ticket ticket = list.get(position);
        holder.nameTv.setText(ticket.getTicketName());
        holder.statusTv.setText(ticket.getStatus());
        holder.serialNoTv.setText(ticket.getSerialNo());

        // Only tickets that are still available can be checked in
        if (!ticket.getStatus().equals("available") || checkedInSerials.contains(ticket.getSerialNo())) {
            // The button is hidden when the status is anything other than exactly "available" (the
            // match is case-sensitive) or the serial is already in checkedInSerials.
            holder.checkInBt.setVisibility(View.GONE);
        } else {
            // This branch is needed because holders are reused: a view that was hidden for an
            // earlier row would otherwise stay hidden for an available ticket.
            holder.checkInBt.setVisibility(View.VISIBLE);
        }


        // The listener is replaced on every bind, so a reused holder sends the ticket bound at its
        // current position rather than an earlier one.
        holder.checkInBt.setOnClickListener(view -> {
            sendData(ticket, holder.checkInBt);

        });

    }

    /**
     * Wraps the serial number in a new request model; no other ticket field is sent.
     */
    private void sendData(TicketSearchDetailsModel.Ticket ticket, CardView checkInCard) {
        SendDataForCheckInModel.Ticket ticket1 = new SendDataForCheckInModel.Ticket();
        ticket1.setSerialNo(ticket.getSerialNo());

        SendDataForCheckInModel sendDataForCheckInModel = new SendDataForCheckInModel();
        sendDataForCheckInModel.setTicket(ticket1);

        Observable<TicketCheckInResponse> call = ServerTask.getInstance()
                .getServices().ticketCheckIn(sendDataForCheckInModel);
        // The request runs on the io thread, and both callbacks run on the main thread because
        // they change a view and show a toast.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(register -> {
                    Log.d(DialogBlogComment.TAG, "sendData: " + register);
                    // The serial is recorded before the card is hidden, so a later rebind of this
                    // row keeps the button hidden.
                    checkedInSerials.add(ticket.getSerialNo());
                    checkInCard.setVisibility(View.GONE);
                }, error -> {
                    Log.e(DialogBlogComment.TAG, "sendData failed", error);
                    // On failure the button stays visible, so the user can tap it again.
                    Toast.makeText(context, "Check-in failed", Toast.LENGTH_SHORT).show();
                });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, statusTv, serialNoTv;
        CardView checkInBt;

        public MyViewHolder(View itemView) {
            super(itemView);
            checkInBt = itemView.findViewById(R.id.check_in_bt);
            nameTv = itemView.findViewById(R.id.name_tv);
            statusTv = itemView.findViewById(R.id.status_tv);
            serialNoTv = itemView.findViewById(R.id.searial_no_tv);
        }

    }
}
