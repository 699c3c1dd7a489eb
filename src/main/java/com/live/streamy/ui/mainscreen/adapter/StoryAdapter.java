/*
 * Lists venue stories in a RecyclerView, with an optional "add your story" entry marked by
 * isItemAdd. Each VenueStories goes to its holder's bindData. For the add entry that shows the
 * user's avatar with an add prompt; otherwise it loads the venue logo and the first story's image.
 * Taps go through actionStoryClick to the StoryListener, which gets separate callbacks for the add
 * entry and for ordinary entries with their position. The list can be replaced, cleared, appended
 * to or given a new entry at index 1, and each change redraws all rows.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.models.VenueStories;
import com.live.streamy.utility.ImageUtil;
import com.live.streamy.utility.UserUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.StoryViewHolder> {
    private Context context;
    /**
     * The constructor always replaces this initial empty list. A null argument there becomes a new
     * empty list.
     */
    private List<VenueStories> stories = new ArrayList<>();
    private StoryListener storyListener;

    public StoryAdapter(List<VenueStories> stories, StoryListener storyListener) {
        this.stories = stories == null ? new ArrayList<VenueStories>() : stories;
        this.storyListener = storyListener;
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.story_item, parent, false);
        return new StoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoryViewHolder holder, int position) {
        holder.bindData(this.stories.get(position), position);
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    public void setItems(List<VenueStories> stories) {
        // The list is kept by reference, so the later clear and add calls also change the caller's
        // list.
        this.stories = stories;
        notifyDataSetChanged();
    }

    public void clearStories() {
        this.stories.clear();
        notifyDataSetChanged();
    }

    public void addMyStory(VenueStories stories) {
        // The new entry is inserted at index 1, right after the first entry. The list must already
        // hold at least one item, or add throws IndexOutOfBoundsException.
        this.stories.add(1, stories);
        notifyDataSetChanged();
    }

    public void addListStory(List<VenueStories> stories) {
        this.stories.addAll(stories);
        notifyDataSetChanged();
    }

    public List<VenueStories> getStories() {
        return stories;
    }

    public class StoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.story_item_im_venue)
        CircleImageView imVenue;
        @BindView(R.id.story_item_im_event)
        CircleImageView imEvent;
        @BindView(R.id.story_item_tv_venue_name)
        TextView tvVenueName;
        @BindView(R.id.story_item_layout)
        LinearLayout layoutStoryItem;

        private VenueStories storyItem;
        private int position;

        public StoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(VenueStories storyItem, int position) {
            this.storyItem = storyItem;
            this.position = position;

            // The avatar load uses ImageUtil's signature as part of Glide's cache key, so a new
            // signature makes Glide fetch the image again instead of reusing the cached one. Only
            // this branch sets the name view to visible.
            if (storyItem.isItemAdd) {
                tvVenueName.setVisibility(View.VISIBLE);
                tvVenueName.setText(context.getResources().getString(R.string.add_your_story));

                // avatar image
                Glide.with(context)
                        .load(UserUtils.getProfileUrl(context))
                        .signature(ImageUtil.getAvatarSignature())
                        .error(R.drawable.ic_streamy_default)
                        .into(imEvent);

                // clears any venue logo left from a recycled holder
                Glide.clear(imVenue);

                return;
            }

            // Index 0 is read for both images, so each ordinary venue entry is expected to hold at
            // least one story.
            Glide.with(context).load(storyItem.getStories().get(0).venueLogoUrl)
                    .error(R.drawable.ic_streamy_default)
                    .into(imVenue);
            Glide.with(context).load(storyItem.getStories().get(0).contentUrl)
                    .error(R.drawable.ic_streamy_default)
                    .into(imEvent);

            tvVenueName.setText(storyItem.venue_name);
        }

        @OnClick(R.id.story_item_layout)
        public void actionStoryClick() {
            // The item and position used here are the ones saved by the last bindData call for
            // this holder.
            if (storyItem.isItemAdd) {
                storyListener.onStoryAddItemClick();
            } else {
                storyListener.onStoryItemClick(storyItem, position);
            }

        }
    }

    public interface StoryListener {
        void onStoryAddItemClick();

        void onStoryItemClick(VenueStories venueStories, int position);
    }
}
