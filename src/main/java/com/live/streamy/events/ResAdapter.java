/*
 * Shows a list of reservations as ticket rows in a RecyclerView. Each row's view holder is bound
 * with ButterKnife and filled from its Reservation with the name, the price in AED, an optional
 * description and the quantity. Seat-plan reservations show their seat names in place of the add
 * and subtract buttons. The adapter keeps the list it was given rather than a copy, so changes to
 * that list appear once the adapter is notified.
 */
package com.live.streamy.events;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.live.streamy.models.Event;
import com.live.streamy.models.Reservation;
import com.live.streamy.utility.Utils;

import java.util.List;

public class ResAdapter extends RecyclerView.Adapter<ResAdapter.EventCalendarTicketViewHolder> {
  List<Reservation> reservations;
  Event currentEvent;
  private Context context;

  public ResAdapter(List<Reservation> reservations, Event currentEvent, Context context) {
    this.reservations = reservations;
    this.currentEvent = currentEvent;
    this.context = context;
  }

  @NonNull
  @Override
  public EventCalendarTicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Replaces the context from the constructor with the parent's each time a row is created.
    context = parent.getContext();
    View view = LayoutInflater.from(context).inflate(R.layout.reservation_item, parent, false);
    return new EventCalendarTicketViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull EventCalendarTicketViewHolder holder, int position) {
    holder.bindData(this.reservations.get(position), position);
  }

  @Override
  public int getItemCount() {
    // A null list shows zero rows rather than failing.
    return reservations == null ? 0 : reservations.size();
  }

  public class EventCalendarTicketViewHolder extends RecyclerView.ViewHolder {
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

    /**
     * Kept so the button handlers can act on the reservation this row last showed.
     */
    private Reservation reservation;
    private int position;

    public EventCalendarTicketViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }


    public void bindData(Reservation reservation, int position) {
      this.reservation = reservation;
      this.position = position;

      // A null entry returns before any view is touched, so a reused row keeps whatever text it
      // showed before.
      if (reservation == null) {
        return;
      }

      tvName.setText(reservation.ticket_name);
      tvPrice.setText("AED " + Utils.formatPrice(reservation.price));

      // TextUtils.isEmpty is true for both null and "", and either hides the description block.
      if (!TextUtils.isEmpty(reservation.description)) {
        layoutDescrition.setVisibility(View.VISIBLE);
        tvDescription.setText(reservation.description);
      } else {
        layoutDescrition.setVisibility(View.GONE);
      }

      tvQuantity.setText(String.valueOf(reservation.quantity));

      // For seat-plan tickets the seats shown stand for the quantity, so the add and subtract
      // controls are hidden.
      if (reservation.isSeatPlan) {
        tvSeats.setVisibility(View.VISIBLE);
        layoutAddSub.setVisibility(View.GONE);

        String result = "";

        // For example, names A1 and A2 build "A1,A2,", and no names leave an empty string.
        for (String name : reservation.getSeatPlanOrderNames()) {
          result += name + ",";
        }

        // Drop the trailing comma
        String subResult = !TextUtils.isEmpty(result) ? result.substring(0, result.length() - 1) : result;

        tvSeats.setText(subResult);
      } else {
        tvSeats.setVisibility(View.GONE);
        layoutAddSub.setVisibility(View.VISIBLE);
      }
    }

    @OnClick(R.id.reservation_item_btn_add)
    public void actionBtnAdd() {

    }

    @OnClick(R.id.reservation_item_btn_sub)
    public void actionBtnSub() {
      if (reservation.quantity == 0) {
        tvQuantity.setText(String.valueOf(0));
        return;
      }
    }
  }
}
