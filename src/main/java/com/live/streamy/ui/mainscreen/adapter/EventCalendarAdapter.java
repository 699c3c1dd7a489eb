/*
 * Lists the scheduled showings of one event. Each row shows a date, a time range and a buy button.
 * bindData parses the row's start and end times with DateTimeUtil. It then adds up the available
 * seats across the row's reservations and switches the button between a disabled sold-out style
 * and an enabled buy style. Clicking the button passes the row position and the event given at
 * construction to the listener. The context used for resources is captured in onCreateViewHolder.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventCalendar;
import com.live.streamy.models.Reservation;
import com.live.streamy.utility.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class EventCalendarAdapter extends RecyclerView.Adapter<EventCalendarAdapter.EventCalendarViewHolder> {
    private Context context;
    /**
     * The constructor overwrites this initial list, so a null argument leaves the field null.
     */
    private List<EventCalendar> eventCalendars = new ArrayList<>();
    private EventCalendarListener listener;
    private Event currentEvent;
    public EventCalendarAdapter(List<EventCalendar> eventCalendars, Event currentEvent, EventCalendarListener listener) {
        this.eventCalendars = eventCalendars;
        this.currentEvent = currentEvent;
        this.listener = listener;
    }

    @Override
    public EventCalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindData reads strings, drawables and colours through this context.
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.event_calendar_item, parent, false);
        return new EventCalendarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventCalendarViewHolder holder, int position) {
        holder.bindData(eventCalendars.get(position), position);
    }

    @Override
    public int getItemCount() {
        return eventCalendars.size();
    }

    public void setEventCalendars(List<EventCalendar> eventCalendars) {
        this.eventCalendars = eventCalendars;
        notifyDataSetChanged();
    }

    public List<EventCalendar> getEventCalendars() {
        return eventCalendars;
    }

    public class EventCalendarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.event_calendar_tv_date)
        TextView tvDate;
        @BindView(R.id.event_calendar_tv_time)
        TextView tvTime;
        @BindView(R.id.event_calendar_btn_buy)
        TextView btnBuy;

        private EventCalendar eventCalendar;
        private int position;
        public EventCalendarViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(EventCalendar eventCalendar, int position) {
            this.eventCalendar = eventCalendar;
            this.position = position;
            // With a null item the reused row keeps its previous texts and button state.
            if (eventCalendar == null) return;
            String date = DateTimeUtil.getDateStringWithDayWeek(DateTimeUtil.toDateTimeFromString(eventCalendar.start_time));
            tvDate.setText(date);
            String startTime = DateTimeUtil.getTimeString(DateTimeUtil.toDateTimeFromString(eventCalendar.start_time));
            String endTime = DateTimeUtil.getTimeString(DateTimeUtil.toDateTimeFromString(eventCalendar.end_time));
            tvTime.setText(startTime + " - " + endTime);
            // Seats are summed across reservations. For example, reservations of 3 and 0 seats
            // give 3, so the button is enabled, while an empty reservation list gives 0, so the
            // row is sold out.
            int availableSeat = 0;
            for (Reservation reservation: eventCalendar.reservations) {
                availableSeat += reservation.available_seats;
            }
            if (availableSeat == 0) {
                // sold out
                btnBuy.setText(context.getResources().getString(R.string.sold_out));
                btnBuy.setBackground(context.getResources().getDrawable(R.drawable.button_rectangle_gray_shape));
                btnBuy.setTextColor(context.getResources().getColor(R.color.grey76));
                // A disabled button receives no clicks, so sold-out rows never reach actionBtnBuy.
                btnBuy.setEnabled(false);
            } else {
                btnBuy.setText(context.getResources().getString(R.string.buy_now));
                btnBuy.setBackground(context.getResources().getDrawable(R.drawable.button_rectangle_pink_shape));
                btnBuy.setTextColor(context.getResources().getColor(R.color.white));
                // Re-enabling is needed because a reused row may have been disabled as sold out.
                btnBuy.setEnabled(true);
            }
        }

        @OnClick(R.id.event_calendar_btn_buy)
        public void actionBtnBuy () {
            // position is the value from the last bind. currentEvent is the same event for every
            // row.
            listener.onEventCalendarItemClick(position, currentEvent);
        }
    }

    public interface EventCalendarListener {
        void onEventCalendarItemClick(int position, Event currentEvent);
    }
}
