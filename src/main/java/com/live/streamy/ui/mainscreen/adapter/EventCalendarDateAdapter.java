/*
 * Shows event calendar dates as rows with the day of week, day/month and start hour. The selected
 * date gets red text and a selected background. Selection lives in each EventCalendarDate's
 * isSelected flag on the list the adapter holds. A tap on a row clears the old flag, sets the
 * tapped one, redraws every row and then reports the position to the listener. setCurrentItemCheck
 * makes the same kind of selection from outside, without calling the listener. bindData uses the
 * context captured in onCreateViewHolder for its colors.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.EventCalendarDate;

import java.util.ArrayList;
import java.util.List;

public class EventCalendarDateAdapter extends RecyclerView.Adapter<EventCalendarDateAdapter.EventCalendarDateViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list by reference, so the caller
     * shares the same isSelected flags.
     */
    private List<EventCalendarDate> eventCalendarDates = new ArrayList<>();
    private Context context;
    private EventCalendarDateListener listener;

    public EventCalendarDateAdapter(List<EventCalendarDate> eventCalendarDates, EventCalendarDateListener listener) {
        this.eventCalendarDates = eventCalendarDates;
        this.listener = listener;
    }

    @Override
    public EventCalendarDateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is stored for the color lookups in bindData.
        context = parent.getContext();
        View viewItem = LayoutInflater.from(context).inflate(R.layout.event_calendardate_item, parent, false);
        return new EventCalendarDateViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(@NonNull EventCalendarDateViewHolder holder, int position) {
        holder.bindData(eventCalendarDates.get(position), position);
    }

    @Override
    public int getItemCount() {
        return eventCalendarDates.size();
    }

    /**
     * Swaps in the given list as is and redraws all rows.
     */
    public void setEventCalendarDates(List<EventCalendarDate> eventCalendarDates) {
        this.eventCalendarDates = eventCalendarDates;
        notifyDataSetChanged();
    }

    public List<EventCalendarDate> getEventCalendarDates() {
        return eventCalendarDates;
    }

    /**
     * Selects exactly the item at position and unselects every other item. For example, position 2
     * of 4 leaves only index 2 true. A position outside 0..size-1 leaves nothing selected.
     */
    public void setCurrentItemCheck(int position) {
        for (int i = 0; i < eventCalendarDates.size(); i++) {
            if (i == position) {
                eventCalendarDates.get(i).isSelected = true;
            } else {
                eventCalendarDates.get(i).isSelected = false;
            }
        }
        notifyDataSetChanged();

    }

    public class EventCalendarDateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.event_calendardate_tv_day_of_week)
        TextView tvDayOfWeek;
        @BindView(R.id.event_calendardate_tv_day_and_month)
        TextView tvDayAndMonth;
        @BindView(R.id.event_calendardate_item_tv_start_time)
        TextView tvStartTime;
        @BindView(R.id.event_calendardate_layout_item)
        LinearLayout layoutContainer;

        private EventCalendarDate eventCalendarDate;
        private int position;

        public EventCalendarDateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Position is stored before the null check. For a null item, the views keep the text and
         * colors from their previous binding.
         */
        public void bindData(EventCalendarDate eventCalendarDate, int position) {
            this.eventCalendarDate = eventCalendarDate;
            this.position = position;
            if (eventCalendarDate == null) {
                return;
            }
            tvDayOfWeek.setText(eventCalendarDate.dayOfWeek);
            // A dayOfMonth of 5 and a month of 12 give "5/12".
            tvDayAndMonth.setText(eventCalendarDate.dayOfMonth + "/" + eventCalendarDate.month);
            tvStartTime.setText(eventCalendarDate.startHour);


            // Both branches set all three colors and the background, because a recycled holder may
            // still carry the other state.
            if (eventCalendarDate.isSelected) {
                tvDayAndMonth.setTextColor(context.getResources().getColor(R.color.red));
                tvDayOfWeek.setTextColor(context.getResources().getColor(R.color.red));
                tvStartTime.setTextColor(context.getResources().getColor(R.color.red));
                layoutContainer.setBackgroundResource(R.drawable.bg_select_item_calendar_date_item);
            } else {
                tvDayAndMonth.setTextColor(context.getResources().getColor(R.color.black));
                tvDayOfWeek.setTextColor(context.getResources().getColor(R.color.black));
                tvStartTime.setTextColor(context.getResources().getColor(R.color.black));
                layoutContainer.setBackgroundResource(R.drawable.bg_unselect_calendar_date_item);
            }
        }

        /**
         * Uses the position saved at the last bind. It unselects the old item, selects this one,
         * redraws, and only then tells the listener.
         */
        @OnClick(R.id.event_calendardate_layout_item)
        public void actionItemClick() {
            clearCheckList();
            eventCalendarDates.get(position).isSelected = true;
            notifyDataSetChanged();
            listener.onCalendarItemClick(position);
        }

        /**
         * Unsets the first selected item it finds and stops there, on the assumption that at most
         * one item is selected. The caller redraws again after setting the new flag.
         */
        private void clearCheckList() {
            for (EventCalendarDate mEventCalendarDate : eventCalendarDates) {
                if (mEventCalendarDate.isSelected) {
                    mEventCalendarDate.isSelected = false;
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Receives the adapter position of a tapped date after the selection has been updated.
     */
    public interface EventCalendarDateListener {
        void onCalendarItemClick(int position);
    }
}
