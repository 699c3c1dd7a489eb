/*
 * Shows recommended events as tiles with a name and a photo. A tap opens the event detail screen,
 * passing the photo view, and then notifies the listener. The list stays empty until setData
 * replaces it and redraws every tile. Photos load through Glide into a target owned by each
 * holder. That target is cleared before each rebind, so an image still loading for an earlier
 * event cannot land in a recycled tile. The context captured in onCreateViewHolder feeds Glide and
 * is cast to Activity on a tap, so the list must sit in an Activity.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.live.streamy.R;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.models.Event;

import java.util.ArrayList;
import java.util.List;

public class EventRecommendedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<Event> events = new ArrayList<Event>();
    private EventRecommendedListener listener;

    private Context context;

    public EventRecommendedAdapter(EventRecommendedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.recommended_event_item, parent, false);
        return new EventRecommendedViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only EventRecommendedViewHolder
        // instances.
        EventRecommendedViewHolder eventViewHolder = (EventRecommendedViewHolder) holder;
        eventViewHolder.bindData(position, events.get(position));
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * Stores the caller's list as is and redraws all tiles.
     */
    public void setData(List<Event> events) {
        this.events = events;
        notifyDataSetChanged();
    }

    public class EventRecommendedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recommended_event_item_im_item)
        ImageView imPhoto;
        @BindView(R.id.recommended_event_item_tv_name)
        TextView tvName;

        private Event event;
        private int position;
        private SimpleTarget<GlideDrawable> photoTarget;

        public EventRecommendedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position, Event event) {
            // A null event leaves the holder's previous event, position, name and photo in place.
            if (event == null) {
                return;
            }
            this.event = event;
            this.position = position;
            tvName.setText(event.name);

            // Cancels the load started by the previous binding of this recycled holder, so its
            // image cannot overwrite this event's photo.
            if (photoTarget != null) {
                Glide.clear(photoTarget);
            }
            // TextUtils.isEmpty treats null and "" alike, so an event without a photo shows the
            // bundled default drawable.
            photoTarget = Glide.with(context)
                .load(TextUtils.isEmpty(event.photo)?R.drawable.bg_streamy_default_2: event.photo)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        imPhoto.setImageDrawable(resource);
                    }
                });
        }

        @OnClick(R.id.recommended_event_item_container)
        public void actionItemClick() {
            // Before the first successful bind there is no event to open.
            if (event == null) {
                return;
            }
            // Casting context to Activity throws if the RecyclerView's context is not an Activity.
            // The photo view is passed along with the event.
            EventDetailActivity.goEventDetail((Activity) context, event, imPhoto);
            listener.onEventREcommendedItemClick(position, event);
        }

    }

    public interface EventRecommendedListener {
        void onEventREcommendedItemClick(int position, Event event);
    }
}
