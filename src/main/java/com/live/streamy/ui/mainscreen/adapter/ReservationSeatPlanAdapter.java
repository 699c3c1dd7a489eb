/*
 * Fills a RecyclerView with one row per Reservation, showing the seat names, a tinted colour
 * swatch, the ticket type and the price. Rows are inflated in onCreateViewHolder, and
 * onBindViewHolder hands the reservation at each position to the holder's bindData, which fills
 * the views. setReservations replaces the whole list and redraws every row. A null list, whether
 * passed to the constructor or to the setter, becomes an empty one, so getItemCount never reads a
 * null list.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.models.Reservation;
import com.live.streamy.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class ReservationSeatPlanAdapter extends RecyclerView.Adapter<ReservationSeatPlanAdapter.ReservationSeatPlanViewHolder> {
    private Context context;
    private List<Reservation> reservations;

    public ReservationSeatPlanAdapter(List<Reservation> reservations) {
        this.reservations = reservations == null ? new ArrayList<Reservation>() : reservations;
    }

    @Override
    public ReservationSeatPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.reservation_seat_plan_item, parent, false);
        return new ReservationSeatPlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReservationSeatPlanViewHolder holder, int position) {
        holder.bindData(this.reservations.get(position), position);
    }

    @Override
    public int getItemCount() {
        return reservations.size();
    }

    public void setReservations(List<Reservation> reservations) {
        this.reservations = reservations == null ? new ArrayList<Reservation>() : reservations;
        notifyDataSetChanged();
    }

    public List<Reservation> getReservations() {
        return reservations;
    }

    public class ReservationSeatPlanViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.reservation_seat_plan_item_tv_seats)
        TextView tvSeats;
        @BindView(R.id.reservation_seat_plan_item_im_color)
        ImageView imColor;
        @BindView(R.id.reservation_seat_plan_item_tv_name)
        TextView tvName;
        @BindView(R.id.reservation_seat_plan_item_tv_price)
        TextView tvPrice;

        private int position;
        private Reservation reservation;


        public ReservationSeatPlanViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(Reservation reservation, int position) {
            this.reservation = reservation;
            this.position = position;
            // A null reservation returns early and leaves the row showing whatever an earlier
            // binding put there.
            if (this.reservation == null) {
                return;
            }

            // With no colour code the filter is not changed, so a recycled row keeps its previous
            // tint. Color.parseColor throws IllegalArgumentException for a code it cannot parse.
            if (!TextUtils.isEmpty(this.reservation.colorCode)) {
                this.imColor.setColorFilter(Color.parseColor(this.reservation.colorCode), PorterDuff.Mode.MULTIPLY);
            }

            this.tvName.setText(this.reservation.ticket_type);
            // The amount is formatted by Utils.formatPrice and always shown after a fixed "AED "
            // prefix.
            String price = "AED " + Utils.formatPrice(reservation.price);
            this.tvPrice.setText(price);

            // get seat name selected
            String seatName = "";
            // A comma is appended after every name and the last one is trimmed below. For example,
            // ["A1","A2"] becomes "A1,A2," and then "A1,A2". With no names the string stays empty
            // and the trim is skipped.
            for (String hash : reservation.getSeatPlanOrderNames()) {
                seatName += hash + ",";
            }

            if (!TextUtils.isEmpty(seatName)) {
                seatName = seatName.substring(0, seatName.length() - 1);
            }

            this.tvSeats.setText(seatName);
        }

    }
}
