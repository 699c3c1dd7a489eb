/*
 * Shows a list of Event items as cells inflated from cell_my_event, through the easyrecyclerview
 * RecyclerArrayAdapter base. OnCreateViewHolder builds a ViewHolder that carries the listener
 * given to the constructor. OnBindViewHolder records the row position on the holder and fills its
 * views from the event: title, a status label whose tint depends on the status, price, seat text,
 * time range, photo, and sold and total ticket counts summed over the event's pricing tiers. Taps
 * on the Facebook button, the YouTube button or the card are forwarded to CellEventListener with
 * the position stored at the last bind.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.live.streamy.R;
import com.live.streamy.events.EventUtil;
import com.live.streamy.events.view.EventStatusTextView;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventPricing;

import java.util.List;

public class MyEventsAdapter extends RecyclerArrayAdapter<Event> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    EventUtil mEventUtil;
    /**
     * Shared by every holder and called on each tap without a null check, so it has to be non-null
     * whenever cells can be tapped.
     */
    CellEventListener mCellEventListener;

    public interface CellEventListener {
        void onFacebookLiveClick(int position);
        void onYoutubeLiveClick(int position);
        void onEventClick(int position);
    }

    public MyEventsAdapter(Context context, List<Event> objects, CellEventListener listener) {
        super(context, objects);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mCellEventListener = listener;

        // The remaining-time, minutes and time-ago formats are read from string resources once,
        // when the adapter is built.
        mEventUtil = new EventUtil();
        mEventUtil.setTimeFormat(context.getString(R.string.remaining_time_format));
        mEventUtil.setMinutesFormat(context.getString(R.string.remaining_minutes_format));
        mEventUtil.setTimeAgoFormat(context.getString(R.string.time_ago));
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.cell_my_event, parent, false);
        return new ViewHolder(v, mCellEventListener);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        ViewHolder cellHolder = (ViewHolder)holder;
        // The position is stored before the null check, so a cell whose item is null still reports
        // its current row when tapped.
        cellHolder.position = position;

        Event event = getItem(position);
        if (event == null) return;

        if (! TextUtils.isEmpty(event.getName())) {
            // Every branch below sets a value, including an empty one, because holders are
            // recycled and would otherwise keep the previous event's text or tint.
            cellHolder.tvTitle.setText(event.name);
        } else {
            cellHolder.tvTitle.setText("");
        }

        if (! TextUtils.isEmpty(event.status)) {
            cellHolder.tvStatus.setText(event.status);

            // setBackgroundTintList exists only from API 21, so on older devices the status text
            // is updated but the tint stays as the layout defines it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (event.status.equals(Event.STATUS_EVENT_LIVE)) {
                    cellHolder.tvStatus.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.green));
                } else if (event.status.equals(Event.STATUS_EVENT_PUBLISHED)) {
                    cellHolder.tvStatus.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.cyan));
                } else if (event.status.equals(Event.STATUS_EVENT_DRAFT)) {
                    cellHolder.tvStatus.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.grown));
                } else {
                    // Any status other than live, published or draft gets the greyish tint.
                    cellHolder.tvStatus.setBackgroundTintList(ContextCompat.getColorStateList(mContext, R.color.greyish));
                }
            }
        } else {
            cellHolder.tvStatus.setText("");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A null tint list removes the tint left by an earlier bind of this recycled
                // holder.
                cellHolder.tvStatus.setBackgroundTintList(null);
            }
        }

        if (event.getPrice() != null) {
            // The price is printed with String.valueOf of whatever getPrice returns, with no
            // currency formatting.
            cellHolder.tvPrice.setText(String.valueOf(event.getPrice()));
        } else {
            cellHolder.tvPrice.setText("");
        }

        // The format resource receives soldSeats first and then seat.
        cellHolder.tvRemainingSeat.setText(mContext.getResources().getString(R.string._d__d_tickets_sold, event.soldSeats, event.seat));
        cellHolder.tvTime.setText(EventUtil.getEventTimeText(event.startTime, event.endTime, event.timeZone));
        cellHolder.estvStatus.updateStatus(event.status);

        // Glide shows event_default while loading, when the load fails, and when event.photo is
        // null.
        Glide.with(mContext)
                .load(event.photo)
                .placeholder(R.drawable.event_default)
                .error(R.drawable.event_default)
                .fallback(R.drawable.event_default)
                .into(cellHolder.ivEvent);

        //Ticket Sold
        int totalTicket = 0;
        int ticketSold = 0;

        // Sums over all pricing tiers. For example, tiers with seat 100 and availableSeats 40, and
        // seat 50 and availableSeats 50, give totalTicket 150 and ticketSold 60, shown as "60" and
        // "/150". An empty list shows "0" and "/0".
        for (EventPricing o : event.eventPricings) {
            totalTicket += o.seat;
            ticketSold += o.seat - o.availableSeats;
        }
        cellHolder.tvTicketSole.setText(String.valueOf(ticketSold));
        cellHolder.tvTotalTicket.setText("/" + String.valueOf(totalTicket));
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the adapter that created it.
     */
    public class ViewHolder extends BaseViewHolder {
        /**
         * Overwritten on every bind; the click handlers report this value, not a fresh adapter
         * position.
         */
        int position;
        CellEventListener cellEventListener;

        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.iv_event) ImageView ivEvent;
        @BindView(R.id.b_facebook_live) Button bFacebookLive;
        @BindView(R.id.b_youtube_live) Button bYoutubeLive;
        @BindView(R.id.tv_remaining_seat) TextView tvRemainingSeat;
        @BindView(R.id.tv_time) TextView tvTime;
        @BindView(R.id.tv_price) TextView tvPrice;
        @BindView(R.id.estv_status) EventStatusTextView estvStatus;
        @BindView(R.id.cv_wrapper) CardView cvWrapper;

        @BindView(R.id.cell_my_event_status) TextView tvStatus;
        @BindView(R.id.cell_my_event_ticket_sole) TextView tvTicketSole;
        @BindView(R.id.cell_my_event_total_ticket) TextView tvTotalTicket;
        @BindView(R.id.cell_my_event_title) TextView tvTitle;

        public ViewHolder(View itemView, CellEventListener listener) {
            super(itemView);
            // Fills the @BindView fields and attaches the @OnClick handlers before the listener is
            // stored; a tap can only come later, after layout.
            ButterKnife.bind(this, itemView);
            cellEventListener = listener;
        }

        @OnClick(R.id.b_facebook_live)
        public void onFacebookLiveClick() {
            // Each handler passes only the stored row index; the listener has to resolve the event
            // from it.
            cellEventListener.onFacebookLiveClick(position);
        }

        @OnClick(R.id.b_youtube_live)
        public void onYoutubeLiveClick() {
            cellEventListener.onYoutubeLiveClick(position);
        }

        @OnClick(R.id.cv_wrapper)
        public void onWrapperClick() {
            cellEventListener.onEventClick(position);
        }
    }
}
