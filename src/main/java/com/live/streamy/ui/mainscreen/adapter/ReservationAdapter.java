/*
 * Shows the tickets of one event calendar entry as rows in a RecyclerView and lets the user change
 * how many of each go into the cart. The adapter holds the event, calendar id and time range given
 * at construction. Each row's add and subtract buttons pass these values, with the row's
 * Reservation, to DatabaseManager. They then redraw the quantity from the reservation and notify a
 * ReservationAdapterListener. listType decides whether descriptions appear. Each row shows either
 * its seat names, the add/subtract controls, or a status label.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.Event;
import com.live.streamy.models.Reservation;
import com.live.streamy.utility.Prefs;
import com.live.streamy.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class ReservationAdapter extends RecyclerView.Adapter<ReservationAdapter.EventCalendarTicketViewHolder> {

    /**
     * Values for listType. Only LIST_TICKET_CALENDAR rows show a non-empty description;
     * LIST_CART_ITEM and any other value hide it.
     */
    public static final int LIST_TICKET_CALENDAR = 0;
    public static final int LIST_CART_ITEM = 1;

    private List<Reservation> reservations;
    private String startTime;
    private String endTime;
    private Context context;
    private long eventCalendarId;
    private Event currentEvent;
    private ReservationAdapterListener listener;
    private boolean isReservationTempCart;
    private int listType;

    public ReservationAdapter(long eventCalendarId,
                              String startTime, String endTime,
                              List<Reservation> reservations, Event currentEvent,
                              int listType, ReservationAdapterListener listener) {
        // A null list is replaced with an empty one so getItemCount returns 0. setReservations has
        // no such guard.
        if (reservations == null) {
            reservations = new ArrayList<>();
        }
        this.eventCalendarId = eventCalendarId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.reservations = reservations;
        this.currentEvent = currentEvent;
        this.listType = listType;
        this.isReservationTempCart = false;
        this.listener = listener;
    }

    @Override
    public EventCalendarTicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.reservation_item, parent, false);
        return new EventCalendarTicketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventCalendarTicketViewHolder holder, int position) {
        holder.bindData(reservations.get(position), position);
    }

    @Override
    public int getItemCount() {
        return reservations.size();
    }

    public void setReservations(List<Reservation> reservations) {
        this.reservations = reservations;
        this.notifyDataSetChanged();
    }

    public List<Reservation> getReservations() {
        return reservations;
    }

    public void setIsReservationTempCart(boolean isReservationTempCart) {
        this.isReservationTempCart = isReservationTempCart;
    }

    /**
     * Only the quantity fields are reset. Nothing is notified, so rows on screen keep their old
     * numbers until the adapter is told to redraw.
     */
    public void clearQuantityReservation() {
        for (Reservation reservation : reservations) {
            reservation.quantity = 0;
        }
    }

    public class EventCalendarTicketViewHolder extends RecyclerView.ViewHolder {
        private Reservation reservation;
        private int position;

        @BindView(R.id.reservation_item_tv_name)
        TextView tvName;
        @BindView(R.id.reservation_item_tv_price)
        TextView tvPrice;
        @BindView(R.id.reservation_item_tv_description)
        TextView tvDescription;
        @BindView(R.id.reservation_item_tv_quantity)
        TextView tvQuantity;
        @BindView(R.id.reservation_item_layout_description)
        LinearLayout layoutDescrition;
        @BindView(R.id.reservation_item_tv_seats)
        TextView tvSeats;
        @BindView(R.id.reservation_item_layout_add_sub)
        View layoutAddSub;
        @BindView(R.id.status_tv)
        TextView statusTv;

        public EventCalendarTicketViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Reservation reservation, int position) {
            this.reservation = reservation;
            this.position = position;
            // The fields are saved before the null check. A null entry therefore leaves the holder
            // pointing at null while its views still show the previous row's data.
            if (reservation == null) {
                return;
            }

            tvName.setText(reservation.ticket_name);
            // The currency prefix comes from Prefs.getSelectedCurrency rather than from the
            // reservation itself.
            tvPrice.setText(Prefs.getSelectedCurrency() + " " + Utils.formatPrice(reservation.price));
            if (!TextUtils.isEmpty(reservation.description) && listType == LIST_TICKET_CALENDAR) {
                layoutDescrition.setVisibility(View.VISIBLE);
                tvDescription.setText(reservation.description);
            } else {
                layoutDescrition.setVisibility(View.GONE);
            }
            tvQuantity.setText(String.valueOf(reservation.quantity));

            // Seat-plan tickets list their seat names instead of the add/subtract controls, and
            // the status label is left untouched. Other tickets show the controls only while
            // status is open_sale; otherwise they show the status text.
            if (reservation.isSeatPlan) {
                tvSeats.setVisibility(View.VISIBLE);
                layoutAddSub.setVisibility(View.GONE);
                // Joins the names with commas, then trims the last comma. Seats A1 and A2 build
                // "A1,A2," and become "A1,A2". With no seats the string stays empty, and the
                // isEmpty check stops substring from getting an end index of -1.
                String seatNames = "";
                for (String seatName : reservation.getSeatPlanOrderNames()) {
                    seatNames += seatName + ",";
                }
                if (!TextUtils.isEmpty(seatNames)) {
                    seatNames = seatNames.substring(0, seatNames.length() - 1);
                }
                tvSeats.setText(seatNames);
            } else {
                tvSeats.setVisibility(View.GONE);
                if (reservation.status.equals("open_sale")) {
                    layoutAddSub.setVisibility(View.VISIBLE);
                    statusTv.setVisibility(View.GONE);
                } else {
                    layoutAddSub.setVisibility(View.GONE);
                    statusTv.setText(reservation.status);
                    statusTv.setVisibility(View.VISIBLE);
                }
            }
        }

        @OnClick(R.id.reservation_item_btn_add)
        public void actionBtnAdd() {
            // DatabaseManager receives the calendar id, event and time range held by the adapter.
            // The quantity label is then read back from reservation.quantity, so it shows whatever
            // value the reservation holds after that call.
            DatabaseManager.getInstance().addReservationToCart(eventCalendarId, currentEvent, startTime, endTime, reservation);
            tvQuantity.setText(String.valueOf(reservation.quantity));
            listener.onReservationItemToCart(reservation);
        }

        @OnClick(R.id.reservation_item_btn_sub)
        public void actionBtnSub() {
            // At zero the label is rewritten as 0, and the method returns before DatabaseManager
            // or the listener is called.
            if (reservation.quantity == 0) {
                tvQuantity.setText(String.valueOf(0));
                return;
            }
            DatabaseManager.getInstance().subReservationToCart(reservation);
            tvQuantity.setText(String.valueOf(reservation.quantity));
            listener.onReservationItemToCart(reservation);
        }
    }

    /**
     * Called after each add, and after each subtract that reaches DatabaseManager, with the
     * changed reservation.
     */
    public interface ReservationAdapterListener {
        void onReservationItemToCart(Reservation reservation);
    }

    /**
     * Holds one Reservation in a public field so it can be passed around as a single object.
     */
    public static class ReservationEventBus {
        public Reservation reservation;

        public ReservationEventBus(Reservation reservation) {
            this.reservation = reservation;
        }
    }
}
