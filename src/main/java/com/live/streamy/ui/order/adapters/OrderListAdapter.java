/*
 * Every row is built in code rather than inflated from a layout, and mItems is the single list
 * behind positions, view types and binding. A row whose entry is a ProgressItemType gets a spinner
 * holder, and any other row gets OrderViewHolder, which picks its text by the entry's class. For
 * paging, a screen calls addProgress before fetching the next page and addItems when the page
 * arrives; setItems replaces everything at once.
 */
package com.live.streamy.ui.order.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.models.MyTicket;
import com.live.streamy.models.OrderDetailHistoryItem;
import com.live.streamy.models.TicketDetail;
import com.live.streamy.models.VenueOrderDetailTicketItem;
import com.live.streamy.models.VenueOrderItem;
import com.live.streamy.ui.mainscreen.model.ProgressItemType;
import com.live.streamy.ui.order.history.ticket.TicketDetailActivity;
import com.live.streamy.utility.DateTimeUtil;
import com.live.streamy.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

/**
 * One list for the order screens: ticket orders (MyTicket), their tickets (TicketDetail), order
 * history rows (OrderDetailHistoryItem), venue orders (VenueOrderItem) and their ticket lines
 * (VenueOrderDetailTicketItem), mixed in any order, plus a loading row at the end while the next
 * page is on its way. Built with a MyTicket, a tap on one of that order's tickets opens
 * TicketDetailActivity; other taps are left to the screen.
 */
public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: every model row shares TYPE_ITEM, and only the loading marker is TYPE_PROGRESS.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_PROGRESS = 1;

    /**
     * Holds model objects of any of the bound classes together with ProgressItemType markers;
     * getItemViewType tells them apart with instanceof.
     */
    private final List<Object> mItems = new ArrayList<>();
    /**
     * When set, only TicketDetail rows found in its stickets are clickable.
     */
    private final MyTicket mMyTicket;

    public OrderListAdapter() {
        // With no order, no ticket row is clickable.
        this(null);
    }

    /**
     * @param myTicket the order whose tickets this list shows, or null
     */
    public OrderListAdapter(MyTicket myTicket) {
        mMyTicket = myTicket;
    }

    /**
     * Replaces every row, the loading row included.
     */
    public void setItems(List<?> items) {
        mItems.clear();
        // A null list just empties the adapter.
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page. The loading row goes away even when the page is empty.
     */
    public void addItems(List<?> items) {
        // The loading row goes first, so the new page lands right after the old items at the
        // current end.
        removeProgress();
        // The early return still happens after the loading row was removed.
        if (items == null || items.isEmpty()) return;
        int start = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Shows a loading row at the end; at most one is shown.
     */
    public void addProgress() {
        // Only the last row is checked, because addProgress is the only place a marker goes in and
        // it always appends.
        if (!mItems.isEmpty() && mItems.get(mItems.size() - 1) instanceof ProgressItemType) return;
        // The marker is given the index it is about to occupy.
        mItems.add(new ProgressItemType(mItems.size()));
        notifyItemInserted(mItems.size() - 1);
    }

    private void removeProgress() {
        // Walks backwards so removing an index does not shift rows not yet visited, and each
        // removal is notified at its own position.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i) instanceof ProgressItemType) {
                mItems.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * The row's data; null for the loading row.
     */
    public Object getItem(int position) {
        Object item = mItems.get(position);
        // Callers get null for the loading row and never see the marker object.
        return item instanceof ProgressItemType ? null : item;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position) instanceof ProgressItemType ? TYPE_PROGRESS : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PROGRESS) {
            return new ProgressViewHolder(parent.getContext());
        }
        return new OrderViewHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading holder needs no binding, so only OrderViewHolder is bound.
        if (holder instanceof OrderViewHolder) {
            ((OrderViewHolder) holder).bind(mItems.get(position));
        }
    }

    /**
     * Converts dp to pixels for the current density; 16 dp at density 2.0 gives 32 px, and the
     * cast drops any fraction.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * ISO 8601 time as "09:05, 3 Mar 2024"; text that is not such a time is shown as it is.
     */
    private static String formatTime(String isoTime) {
        if (TextUtils.isEmpty(isoTime)) return "";
        try {
            // dateTimeParser accepts date-only and date-time forms, with or without an offset;
            // text it cannot parse throws IllegalArgumentException and is shown unchanged.
            DateTime dateTime = ISODateTimeFormat.dateTimeParser().parseDateTime(isoTime);
            return DateTimeUtil.getDateString(dateTime);
        } catch (IllegalArgumentException e) {
            return isoTime;
        }
    }

    /**
     * Skips null and empty parts, so the separator never doubles: (" | ", "a", "", "b") gives "a |
     * b", and all-empty parts give "".
     */
    private static String joinNonEmpty(String separator, String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) continue;
            if (builder.length() > 0) builder.append(separator);
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Row layout: a 56 dp thumbnail, a column of title, subtitle and detail that takes the
     * leftover width, and a right-aligned amount.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumbnail;
        final TextView tvTitle;
        final TextView tvSubtitle;
        final TextView tvDetail;
        final TextView tvAmount;

        OrderViewHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(dp(context, 16), dp(context, 10), dp(context, 16), dp(context, 10));
            root.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ivThumbnail = new ImageView(context);
            ivThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(dp(context, 56), dp(context, 56));
            thumbParams.rightMargin = dp(context, 12);
            root.addView(ivThumbnail, thumbParams);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 lets the text column fill whatever the thumbnail and amount
            // leave over.
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            tvTitle = new TextView(context);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvTitle.setMaxLines(2);
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(tvTitle);

            tvSubtitle = new TextView(context);
            tvSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            texts.addView(tvSubtitle);

            tvDetail = new TextView(context);
            tvDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            texts.addView(tvDetail);

            tvAmount = new TextView(context);
            tvAmount.setTypeface(Typeface.DEFAULT_BOLD);
            tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvAmount.setGravity(Gravity.END);
            LinearLayout.LayoutParams amountParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            amountParams.leftMargin = dp(context, 12);
            root.addView(tvAmount, amountParams);
        }

        /**
         * Holders are recycled, so the thumbnail and the click listener are reset first; otherwise
         * a row could keep the picture or the tap of a ticket shown there before.
         */
        void bind(Object item) {
            ivThumbnail.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
            itemView.setClickable(false);

            if (item instanceof MyTicket) {
                bindMyTicket((MyTicket) item);
            } else if (item instanceof TicketDetail) {
                bindTicket((TicketDetail) item);
            } else if (item instanceof OrderDetailHistoryItem) {
                OrderDetailHistoryItem order = (OrderDetailHistoryItem) item;
                // The detail line always has the "x" seat part, so it is never hidden for these
                // rows.
                show(order.eventName,
                        joinNonEmpty(" | ", order.customerName, order.customerEmail),
                        joinNonEmpty(" | ", formatTime(order.startTime), "x" + order.numberOfSeats),
                        Utils.formatPriceWithUnit(order.total));
            } else if (item instanceof VenueOrderItem) {
                VenueOrderItem order = (VenueOrderItem) item;
                // The title always has "#" and the id, so it is never empty.
                show(joinNonEmpty(" | ", "#" + order.id, order.customerName),
                        joinNonEmpty(" | ", order.customerEmail, order.phoneNumber),
                        formatTime(order.createdAt),
                        Utils.formatPriceWithUnit(order.total));
            } else if (item instanceof VenueOrderDetailTicketItem) {
                VenueOrderDetailTicketItem ticket = (VenueOrderDetailTicketItem) item;
                show(ticket.eventName,
                        ticket.numberOfSeats + " x " + Utils.formatPriceWithUnit(ticket.price),
                        formatTime(ticket.startTime),
                        Utils.formatPriceWithUnit(ticket.total));
            } else {
                // Unknown classes show their toString as the title, and null shows an empty row.
                show(item == null ? "" : item.toString(), "", "", "");
            }
        }

        /**
         * Only MyTicket rows show a thumbnail; the default venue icon stands in while loading and
         * when loading fails.
         */
        private void bindMyTicket(MyTicket ticket) {
            ivThumbnail.setVisibility(View.VISIBLE);
            Glide.with(itemView.getContext())
                    .load(ticket.photoThumbnail)
                    .placeholder(R.drawable.icon_venue_default)
                    .error(R.drawable.icon_venue_default)
                    .into(ivThumbnail);
            String seats = TextUtils.isEmpty(ticket.soldSeats) ? "" : "x" + ticket.soldSeats;
            // With no event name, the venue name moves up to the title and the subtitle stays
            // empty; for example name "" and venue "Hall" shows just "Hall".
            show(TextUtils.isEmpty(ticket.name) ? ticket.venueName : ticket.name,
                    TextUtils.isEmpty(ticket.name) ? "" : ticket.venueName,
                    joinNonEmpty(" | ", formatTime(ticket.startTime), seats),
                    TextUtils.isEmpty(ticket.status) ? "" : "[" + ticket.status + "]");
        }

        /**
         * The title falls back to the ticket type when the ticket has no name, and the amount is
         * hidden when the price is null.
         */
        private void bindTicket(TicketDetail ticket) {
            show(TextUtils.isEmpty(ticket.ticket_name) ? ticket.ticketType : ticket.ticket_name,
                    joinNonEmpty(" | ", ticket.serialNo, ticket.statusTicket),
                    joinNonEmpty(" | ", formatTime(ticket.start_time), "x" + ticket.no_of_seats),
                    ticket.price == null ? "" : Utils.formatPriceWithUnit(ticket.price));

            // Only tickets of the order given to the constructor can be opened, because the
            // detail screen reads the ticket back from that order by index.
            final int index = mMyTicket == null || mMyTicket.stickets == null ? -1 : mMyTicket.stickets.indexOf(ticket);
            // With no match the row keeps the null listener and non-clickable state set in bind.
            if (index >= 0) {
                itemView.setOnClickListener(v -> {
                    Context context = v.getContext();
                    context.startActivity(TicketDetailActivity.getIntent(context, mMyTicket, index));
                    // The slide transition is applied only when the row's context is an Activity.
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                });
            }
        }

        /**
         * The title is always set and shown; the other three lines hide when their text is empty.
         */
        private void show(String title, String subtitle, String detail, String amount) {
            tvTitle.setText(title);
            setOrHide(tvSubtitle, subtitle);
            setOrHide(tvDetail, detail);
            setOrHide(tvAmount, amount);
        }

        private void setOrHide(TextView textView, String text) {
            textView.setText(text);
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Static because it needs no adapter state: a 32 dp indeterminate spinner centred in a
     * full-width row.
     */
    static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressViewHolder(Context context) {
            super(new FrameLayout(context));
            FrameLayout root = (FrameLayout) itemView;
            root.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = dp(context, 8);
            root.setPadding(padding, padding, padding, padding);
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            root.addView(progressBar, new FrameLayout.LayoutParams(dp(context, 32), dp(context, 32), Gravity.CENTER));
        }
    }
}
