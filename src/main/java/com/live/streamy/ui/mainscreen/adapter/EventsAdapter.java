/*
 * Shows events as cards in a RecyclerView, keeping the items in the RecyclerArrayAdapter base
 * list. OnCreateViewHolder inflates cell_events_item and hands each ListEventHolder the shared
 * EventListener. OnBindViewHolder passes the Event to bindData, which fills in the logo, name,
 * start time, price or ticket status, like state and the strip of users going. Binding the last
 * row can ask an OnLoadMoreListener for more items; isLoading blocks repeated requests until
 * addAll, addAllEventList or setEvents clears it. Taps on a card or its like toggle are reported
 * to the EventListener with the event and its position.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.live.streamy.R;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventPricing;
import com.live.streamy.models.UserFavorite;
import com.live.streamy.utility.DateTimeUtil;
import com.live.streamy.utility.UserUtils;
import com.live.streamy.utility.Utils;

import java.util.List;

import org.joda.time.DateTime;

public class EventsAdapter extends RecyclerArrayAdapter<Event> {

    protected Context mContext;
    protected LayoutInflater mInflater;

    /**
     * The same listener is given to every holder in OnCreateViewHolder and is also used directly
     * by onActionBtnLike.
     */
    protected EventListener mEventListener;

    /**
     * Set to true when a load-more request is sent and reset only when new items are added or set,
     * so if nothing arrives, no further request is made.
     */
    private boolean isLoading;

    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Off by default; setLoadmoreByListView(true) is needed before binding the last row can
     * trigger onLoadMore.
     */
    private boolean isLoadmoreByListView;

    private Activity activity;

    private Handler handler;

    /**
     * setEvents keeps this reference and the base adapter's mObjects pointing at the same list.
     */
    private List<Event> events;

    public EventsAdapter(Context context, List<Event> products, EventListener eventListener) {
        super(context, products);
        this.events = products;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mEventListener = eventListener;
        this.handler = new Handler();
        // The context passed in must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.cell_events_item, parent, false);
        ListEventHolder holder = new ListEventHolder(view);
        holder.eventListener = this.mEventListener;
        return holder;
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {

        ListEventHolder productHolder = (ListEventHolder) holder;

        Event product = getItem(position);
        // Example: with 10 items, binding position 9 gives 9 >= 9, so one request is sent; later
        // binds of row 9 skip it while isLoading stays true.
        if ( position >= (getCount() - 1) && !isLoading && onLoadMoreListener != null && isLoadmoreByListView) {
            isLoading = true;
            onLoadMoreListener.onLoadMore();
        }
        // The load-more check runs before this return, so a null item in the last slot still
        // triggers a request.
        if (product == null) return;

        productHolder.bindData(product, position);
    }

    @Override
    public void addAll(Event[] items) {
        super.addAll(items);
        // Clearing the flag lets the next bind of the new last row request another page.
        isLoading = false;
    }

    public void addAllEventList(List<Event> productList){
        super.addAll(productList);
        isLoading = false;
        // Forces a full redraw so the appended rows appear.
        notifyDataSetChanged();
    }

    public void setEvents(List<Event> products) {
        this.events = products;
        // Replaces the base adapter's backing list with the caller's list itself, so getItem and
        // getCount read the new items from now on.
        mObjects = products;
        isLoading = false;
        notifyDataSetChanged();
    }

    /**
     * Writes the same strings that bindData compares against: like=true stores "favored", so the
     * toggle is drawn checked after the full redraw.
     */
    public void setLikeItem(int position, boolean like){
        if(like){
            getItem(position).is_favourited = "favored";
        }else{
            getItem(position).is_favourited = "unfavored";
        }

        notifyDataSetChanged();
    }

    /**
     * Holds one card's views and remembers the Event and position from its last bind, so that
     * click handlers can report them.
     */
    public class ListEventHolder extends BaseViewHolder implements UserFavouriteShortAdapter.UserFavouriteShortListener {

        @BindView(R.id.event_item_layout_container)
        View eventItem;
        @BindView(R.id.event_item_im_logo)
        ImageView imEvent;
        @BindView(R.id.event_item_tv_name)
        TextView tvName;
        @BindView(R.id.event_item_tv_price)
        TextView tvPrice;
        @BindView(R.id.event_item_tv_current_price)
        TextView tvCurrentPrice;
        @BindView(R.id.event_item_btn_like)
        ToggleButton tgLike;
        @BindView(R.id.event_item_layout_price)
        View layoutPrice;
        @BindView(R.id.event_item_tv_from)
        TextView tvFrom;
        @BindView(R.id.event_item_tv_age_retricted)
        TextView tvAgeRetricted;
        @BindView(R.id.event_item_tv_ticket_status)
        TextView tvTicketStatus;
        @BindView(R.id.event_item_rv_going)
        RecyclerView rvGoing;
        @BindView(R.id.event_item_tv_total_going)
        TextView tvTotalGoing;
        @BindView(R.id.event_item_tv_start_time)
        TextView tvStartTime;


        private Event event;
        /**
         * Position at bind time; it is sent back to the listener on taps and is not updated if
         * rows move without rebinding.
         */
        private int position;

        EventListener eventListener;

        public ListEventHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Event event, int position) {
            if(event == null)
                return;
            this.event = event;
            this.position = position;

            // 0 hides the age label; 18 shows "18+".
            if(event.ageRetricted == 0){
                tvAgeRetricted.setVisibility(View.GONE);
            }else{
                tvAgeRetricted.setVisibility(View.VISIBLE);
                tvAgeRetricted.setText(String.valueOf(event.ageRetricted) + "+");
            }

            // set logo
            Glide.with(mContext)
                    .load(event.photo)
                    .error(R.drawable.bg_streamy_default_2)
                    .centerCrop()
                    .into(imEvent);

            tvName.setText(event.getName());

            // The start time arrives as a string, is parsed to a DateTime and then formatted with
            // its day of the week.
            DateTime start = DateTimeUtil.toDateTimeFromString(event.startTime);
            tvStartTime.setText(DateTimeUtil.getDateStringWithDayWeek(start));

            // Free is checked before sold out, so an event flagged as both shows "Free" in green.
            if(event.isFree){
                // show, free
                layoutPrice.setVisibility(View.GONE);
                tvTicketStatus.setVisibility(View.VISIBLE);
                tvTicketStatus.setTextColor(mContext.getResources().getColor(R.color.green));
                tvTicketStatus.setText("Free");
            }else if (event.isSoldOut){
                // show, sold out
                layoutPrice.setVisibility(View.GONE);
                tvTicketStatus.setVisibility(View.VISIBLE);
                tvTicketStatus.setTextColor(mContext.getResources().getColor(R.color.grey48));
                tvTicketStatus.setText("Sold out");
            }else { // show price
                layoutPrice.setVisibility(View.VISIBLE);
                tvTicketStatus.setVisibility(View.GONE);

                // Shows the lowest pricing entry; if it is null, the price views keep whatever
                // text they had before.
                EventPricing eventPricing = event.getMinEventPricing();
                if (eventPricing != null) {
                    // Example: price 20, currentPrice 15 shows the currency plus 15 in the
                    // current-price view, and shows 20 struck through, grey and normal weight.
                    if (eventPricing.currentPrice < eventPricing.price) {
                        tvCurrentPrice.setVisibility(View.VISIBLE);
                        tvCurrentPrice.setText(event.currency + " " + Utils.formatPrice(eventPricing.currentPrice));
                        // set price is grey48 color
                        tvPrice.setTextColor(mContext.getResources().getColor(R.color.grey48));
                        // set line through price
                        tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tvPrice.setTypeface(tvPrice.getTypeface(), Typeface.NORMAL);
                        tvPrice.setText(event.currency + " " + Utils.formatPrice(eventPricing.price.doubleValue()));
                    } else {
                        tvCurrentPrice.setVisibility(View.GONE);
                        // set price is black color
                        tvPrice.setTextColor(mContext.getResources().getColor(R.color.black));
                        // remove line through price
                        tvPrice.setPaintFlags(tvPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        tvPrice.setTypeface(tvPrice.getTypeface(), Typeface.BOLD);
                        tvPrice.setText(event.currency + " " + Utils.formatPrice(eventPricing.price.doubleValue()));
                    }
                }
            }


            // An empty or null value leaves the toggle in whatever state it already had; any value
            // other than "favored" unchecks it.
            if(!TextUtils.isEmpty(event.is_favourited))
                tgLike.setChecked(event.is_favourited.equals("favored"));

            // Logged-out users do not see the like toggle at all.
            if(!UserUtils.isUserLoggedIn(mContext)){
                tgLike.setVisibility(View.GONE);
            }else{
                tgLike.setVisibility(View.VISIBLE);
            }

            // "From" marks a starting price when there are two or more pricings; isItemMyEvent
            // forces it visible either way.
            if(event.eventPricings != null && event.eventPricings.size() > 1){
                tvFrom.setVisibility(View.VISIBLE);
            }else{
                tvFrom.setVisibility(View.GONE);
            }

            if(event.isItemMyEvent){
                tvFrom.setVisibility(View.VISIBLE);
            }

            initListUserGoing();
        }

        /**
         * Example: totalFavorited 5 with avatars gives "+2 Going" next to up to three avatars, 3
         * gives " Going", and 5 with no avatars gives "5 Going" with the list hidden. A total of 0
         * hides both views.
         */
        private void initListUserGoing(){
            if(event.totalFavorited == 0){
                tvTotalGoing.setVisibility(View.GONE);
                rvGoing.setVisibility(View.GONE);
                return;
            }

            tvTotalGoing.setVisibility(View.VISIBLE);
            rvGoing.setVisibility(View.VISIBLE);
            if(event.userFavourites == null || event.userFavourites.isEmpty()){
                tvTotalGoing.setText(event.totalFavorited + " Going");
            }else {
                if((event.totalFavorited - 3) <= 0){
                    tvTotalGoing.setText(" Going");
                }else {
                    tvTotalGoing.setText("+" + (event.totalFavorited - 3) + " Going");

                }
            }

            if(event.userFavourites == null || event.userFavourites.isEmpty()){
                rvGoing.setVisibility(View.GONE);
            }else {
                rvGoing.setVisibility(View.VISIBLE);
                // A new layout manager and avatar adapter are created on every bind, set to a
                // horizontal, small, three-item strip.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                rvGoing.setLayoutManager(layoutManager);
                UserFavouriteShortAdapter adapter = new UserFavouriteShortAdapter(event.userFavourites, event.totalFavorited, this);
                adapter.setLimit3Items(true);
                adapter.setType(UserFavouriteShortAdapter.SMALL_TYPE);
                rvGoing.setAdapter(adapter);
            }
        }

        @OnClick(R.id.event_item_layout_container)
        public void onEventWrapperClick() {
            // eventListener is set in OnCreateViewHolder; the image and name views are passed on
            // together with the event.
            eventListener.onEventWrapperClick(position, event, imEvent, tvName);
        }

        @OnClick(R.id.event_item_btn_like)
        public void onActionBtnLike(){
            // Uses the outer adapter's listener and reports the toggle's checked state after this
            // tap has flipped it.
            EventsAdapter.this.mEventListener.onActionBtnLike(event.id, tgLike.isChecked(), position);
        }

        /**
         * Taps on avatars in the going strip are received here and ignored.
         */
        @Override
        public void onUserFavouriteItemShortClick(int position, UserFavorite userFavorite) {
        }
    }

    /**
     * Only onEventWrapperClick and onActionBtnLike are called from this adapter.
     */
    public interface EventListener {
        void onEventWrapperClick(int position, Event event, ImageView imageView, TextView tvName);
        void onAddToCartClick(int position);
        void onActionBtnLike(long eventId, boolean isFavourite, int position);
        void onActionBtnGoLive(Event event);
        void onDeleteItemClick(int position, long event_id);
    }

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setLoadmoreByListView(boolean loadmoreByListView) {
        isLoadmoreByListView = loadmoreByListView;
    }

}
