/*
 * Lists MyNotification entries in a RecyclerView, showing each one's logo, content with names in
 * bold, relative time and read state. The adapter keeps a reference to the list it is given.
 * setMyNotifications replaces that list, addMyNotifications appends to it, deleteAllNotifications
 * clears it, and each then calls notifyDataSetChanged. Binding the last row asks the listener to
 * load more, unless stopLoadMore(true) has been called. Tapping a row marks it read locally,
 * redraws the list, and then reports the id and the item to the listener.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.models.MyNotification;
import com.live.streamy.utility.DateTimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyNotificationAdapter extends RecyclerView.Adapter<MyNotificationAdapter.MyNotificationViewHolder> {

    /**
     * The empty list is replaced by the constructor argument. addAll and clear then act on the
     * caller's own list, which therefore has to be mutable.
     */
    private List<MyNotification> myNotifications = new ArrayList<>();
    /**
     * Captured in onCreateViewHolder; holders use it for Glide and resources, which works because
     * RecyclerView creates a holder before binding it.
     */
    private Context context;
    private MyNotificationListener listener;
    /**
     * When true, binding the last row no longer calls onLoadMore.
     */
    private boolean isStopLoadMore;


    public interface MyNotificationListener {
        void onLoadMore();

        void onNotificationItemClick(MyNotification myNotification);

        void markReadNotificationItem(long notificationId);
    }

    public MyNotificationAdapter(List<MyNotification> myNotifications, MyNotificationListener listener) {
        this.myNotifications = myNotifications;
        this.listener = listener;
    }

    @Override
    public MyNotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.my_notification_item, parent, false);
        return new MyNotificationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyNotificationViewHolder holder, int position) {
        // True only for the last row. With 20 items, binding position 19 triggers onLoadMore, and
        // it triggers again every time that row is rebound until more items arrive or loading is
        // stopped.
        if (position >= getItemCount() - 1 && listener != null && !isStopLoadMore) {
            listener.onLoadMore();
        }
        MyNotification myNotification = myNotifications.get(position);
        holder.bindData(myNotification, position);
    }

    @Override
    public int getItemCount() {
        return myNotifications.size();
    }


    public void setMyNotifications(List<MyNotification> myNotifications) {
        // Replaces the reference rather than copying, so later appends and clears change the list
        // passed in here.
        this.myNotifications = myNotifications;
        notifyDataSetChanged();
    }

    public void addMyNotifications(List<MyNotification> myNotifications) {
        this.myNotifications.addAll(myNotifications);
        notifyDataSetChanged();
    }

    public class MyNotificationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.my_notification_item_im_logo)
        CircleImageView imLogo;
        @BindView(R.id.my_notification_item_tv_content)
        TextView tvContent;
        @BindView(R.id.my_notification_item_layout_content)
        View layoutItem;
        @BindView(R.id.my_notification_item_tv_time)
        TextView tvTime;

        private int position;
        private MyNotification myNotification;


        public MyNotificationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(MyNotification myNotification, int position) {
            this.myNotification = myNotification;
            this.position = position;
            // Item and position are stored even when the item is null, and the views are then left
            // with whatever an earlier bind put there.
            if (myNotification == null) {
                return;
            }
            Glide.with(context)
                    .load(myNotification.logo_url)
                    .error(R.drawable.ic_streamy_default)
                    .into(imLogo);
            tvContent.setText(getContentWithHighlight());
            // The three resource formats are passed from the longest unit to the shortest
            // (day-hour-minute, hour-minute, minute), and DateTimeUtil.getRemainingString receives
            // them in that order.
            tvTime.setText(DateTimeUtil.getRemainingString(myNotification.created_at,
                    context.getResources().getString(R.string.notification_day_hour_minute_ago_format),
                    context.getResources().getString(R.string.notification_hour_minute_ago_format),
                    context.getResources().getString(R.string.notification_minute_ago_format)));

            // Both branches set the background and the text color, so a recycled row never keeps
            // the colors of a different read state.
            if (myNotification.is_read){
                layoutItem.setBackgroundColor(context.getResources().getColor(R.color.notification_is_read));
                tvContent.setTextColor(context.getResources().getColor(R.color.gray));
            } else {
                layoutItem.setBackgroundColor(context.getResources().getColor(R.color.white));
                tvContent.setTextColor(context.getResources().getColor(R.color.black));
            }
        }

        @OnClick(R.id.my_notification_item_layout_content)
        public void actionItemClick() {
            // The read flag is set on the shared item and the list is redrawn before the listener
            // hears about it, so the row turns gray at once whatever the listener does next.
            myNotification.is_read = true;
            notifyDataSetChanged();
            listener.markReadNotificationItem(myNotification.id);
            listener.onNotificationItemClick(myNotification);
        }

        private SpannableString getContentWithHighlight() {
            // A null item or empty content gives an empty span, and the name highlighting is
            // skipped.
            if (myNotification == null || TextUtils.isEmpty(myNotification.content)){
                return new SpannableString("");
            }
            String text = myNotification.content;

            SpannableString spanText = new SpannableString(text);

            //Highlight event's name
            if (!TextUtils.isEmpty(myNotification.event_name)) {
                // Only the first occurrence is bolded. For content "Tickets for Rock Night are
                // live" and event_name "Rock Night", indexOf gives 12 and the span covers 12 to
                // 22.
                if (text.indexOf(myNotification.event_name) != -1) {
                    int indexStart = text.indexOf(myNotification.event_name);
                    // Flags of 0 use the default span behavior. Each name gets its own StyleSpan,
                    // so overlapping names are simply both bold.
                    spanText.setSpan(new StyleSpan(Typeface.BOLD), indexStart, indexStart + myNotification.event_name.length(), 0);
                }
            }

            //Highlight organizer's name
            if (!TextUtils.isEmpty(myNotification.organizerName)) {
                if (text.indexOf(myNotification.organizerName) != -1) {
                    int indexStart = text.indexOf(myNotification.organizerName);
                    spanText.setSpan(new StyleSpan(Typeface.BOLD), indexStart, indexStart + myNotification.organizerName.length(), 0);
                }
            }

            //Highlight user's name
            if (!TextUtils.isEmpty(myNotification.userName)) {
                if (text.indexOf(myNotification.userName) != -1) {
                    int indexStart = text.indexOf(myNotification.userName);
                    spanText.setSpan(new StyleSpan(Typeface.BOLD), indexStart, indexStart + myNotification.userName.length(), 0);
                }
            }

            // If no name occurs in the text, the content is returned without any styling.
            return spanText;
        }
    }

    public List<MyNotification> getMyNotifications(){
        // Returns the live list, not a copy, so changes by the caller affect what the adapter
        // shows after the next notify.
        return myNotifications;
    }

    public void deleteAllNotifications(){
        myNotifications.clear();
        notifyDataSetChanged();
    }

    public void stopLoadMore(boolean isStop){
        // Loading stays suppressed until this is called again with false.
        isStopLoadMore = isStop;
    }
}
