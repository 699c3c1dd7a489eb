/*
 * Shows a growing, paged list of venues in rows whose views are built in code, reporting row
 * clicks, like taps and requests for the next page to one listener. Pages arrive through
 * addAllListVenue, which drops venues whose id is already listed. Binding the last row sets
 * isLoading and calls onLoadMore, and only a page that adds at least one venue clears it. After
 * the server answers a like, setLikeItem flips that venue's favourite string and rebinds its row.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.models.Venue;
import com.live.streamy.utility.UserUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Venue rows: logo, name, address, rating and a like toggle (logged-in users only). Binding the
 * last row asks the listener for the next page, once per page received.
 */
public class VenueAdapter extends RecyclerView.Adapter<VenueAdapter.VenueViewHolder> {

    /**
     * The two values of Venue.isFavorited that this adapter knows; any other value, null included,
     * counts as not liked.
     */
    private static final String FAVORED = "favored";
    private static final String UNFAVORED = "unfavored";

    /**
     * Used for Glide, the login check and dp conversion.
     */
    private final Context mContext;
    private final VenueAdapterListener mListener;
    /**
     * No method of this adapter removes venues, so positions of listed venues stay stable as pages
     * are appended.
     */
    private final List<Venue> mVenues = new ArrayList<>();
    /**
     * Set when a next page is asked for; cleared only when a page brings new venues, so an empty
     * or repeated page ends the paging.
     */
    private boolean isLoading;

    /**
     * Every position passed out is the adapter position at the time of the click.
     */
    public interface VenueAdapterListener {
        void onActionBtnLike(long venueId, boolean isLike, int position);

        void onLoadMore();

        void onVenueItemClick(int position);
    }

    /**
     * The listener may be null; each call to it is guarded.
     */
    public VenueAdapter(Context context, VenueAdapterListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Appends the venues not already in the list (same id), so a page served twice adds nothing.
     */
    public void addAllListVenue(List<Venue> venues) {
        // Returns without clearing isLoading, so an empty answer also stops further paging.
        if (venues == null || venues.isEmpty()) return;
        // The id set is rebuilt from the whole list on each call.
        Set<Long> ids = new HashSet<>();
        for (Venue venue : mVenues) {
            ids.add(venue.id);
        }
        int start = mVenues.size();
        for (Venue venue : venues) {
            // Set.add returns false for an id already seen, within the same page too, and null
            // entries are skipped. With ids {1,2} listed and a page {2,3,3,null}, only venue 3 is
            // added, so start is 2, added is 1 and notifyItemRangeInserted(2, 1) runs.
            if (venue != null && ids.add(venue.id)) {
                mVenues.add(venue);
            }
        }
        int added = mVenues.size() - start;
        if (added > 0) {
            isLoading = false;
            notifyItemRangeInserted(start, added);
        }
    }

    public Venue getItem(int position) {
        return mVenues.get(position);
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it are not announced to the
     * RecyclerView.
     */
    public List<Venue> getListVenues() {
        return mVenues;
    }

    /**
     * Flips the like state of the venue with this id after the server accepted a like or unlike.
     * The venue is looked for at position first and then by id, in case the list moved meanwhile.
     */
    public void setLikeItem(int position, String venueId) {
        int index = -1;
        // Ids are compared as strings: id 42 matches venueId "42". If position 5 now holds another
        // venue, the loop scans from 0 for the first match.
        if (position >= 0 && position < mVenues.size()
                && String.valueOf(mVenues.get(position).id).equals(venueId)) {
            index = position;
        } else {
            for (int i = 0; i < mVenues.size(); i++) {
                if (String.valueOf(mVenues.get(i).id).equals(venueId)) {
                    index = i;
                    break;
                }
            }
        }
        if (index < 0) return;
        Venue venue = mVenues.get(index);
        // Anything other than FAVORED, null included, becomes FAVORED.
        venue.isFavorited = FAVORED.equals(venue.isFavorited) ? UNFAVORED : FAVORED;
        // Rebinding the row makes bind set the checkbox from the new value.
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return mVenues.size();
    }

    @Override
    public VenueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VenueViewHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(VenueViewHolder holder, int position) {
        // With 20 venues, binding position 19 calls onLoadMore once. Binding it again does nothing
        // until a page adds venues, and then position 39 triggers the next call. An empty adapter
        // binds nothing, so it never asks for a page by itself.
        if (position == mVenues.size() - 1 && !isLoading && mListener != null) {
            isLoading = true;
            mListener.onLoadMore();
        }
        holder.bind(mVenues.get(position));
    }

    /**
     * The cast truncates: 16dp at density 1.33125 is 21.3 and gives 21.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * Inner class, so holders read the adapter's mVenues, mListener, mContext and dp.
     */
    public class VenueViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView ivLogo;
        final TextView tvName;
        final TextView tvAddress;
        final RatingBar ratingBar;
        final CheckBox cbLike;

        VenueViewHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(dp(16), dp(8), dp(16), dp(8));
            // RecyclerView needs its own LayoutParams on item roots; the row fills the list's
            // width.
            root.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ivLogo = new CircleImageView(context);
            root.addView(ivLogo, new LinearLayout.LayoutParams(dp(56), dp(56)));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(12), 0, dp(12), 0);
            // Zero width with weight 1 gives the texts whatever width the logo and checkbox leave,
            // so long names are ellipsized instead of pushing the star off screen.
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            tvName = new TextView(context);
            tvName.setTypeface(Typeface.DEFAULT_BOLD);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvName.setMaxLines(1);
            tvName.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(tvName);

            tvAddress = new TextView(context);
            tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tvAddress.setMaxLines(2);
            tvAddress.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(tvAddress);

            ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
            ratingBar.setNumStars(5);
            ratingBar.setStepSize(0.1f);
            // Display only: the user cannot change the rating, and the 0.1 step shows fractional
            // ratings.
            ratingBar.setIsIndicator(true);
            texts.addView(ratingBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            cbLike = new CheckBox(context);
            cbLike.setButtonDrawable(android.R.drawable.btn_star);
            root.addView(cbLike, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            root.setOnClickListener(v -> {
                // NO_POSITION while the row is being removed or the data changes are not yet laid
                // out; the tap is dropped then.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mListener != null) {
                    mListener.onVenueItemClick(position);
                }
            });
            // The box shows the requested state at once; the listener reports it with the venue.
            cbLike.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mListener != null) {
                    mListener.onActionBtnLike(mVenues.get(position).id, cbLike.isChecked(), position);
                }
            });
        }

        void bind(Venue venue) {
            tvName.setText(venue.getName());
            tvAddress.setText(venue.getAddress());
            // A venue with no rating shows zero stars.
            ratingBar.setRating(venue.rating != null ? venue.rating.floatValue() : 0f);

            if (!TextUtils.isEmpty(venue.photo)) {
                Glide.with(mContext)
                        .load(venue.photo)
                        .placeholder(R.drawable.icon_venue_default)
                        .error(R.drawable.icon_venue_default)
                        // CircleImageView cannot draw Glide's cross-fade drawable.
                        .dontAnimate()
                        .into(ivLogo);
            } else {
                // Cancels any load still pending from the venue this recycled holder showed
                // before, which could otherwise replace the default icon later.
                Glide.clear(ivLogo);
                ivLogo.setImageResource(R.drawable.icon_venue_default);
            }

            if (UserUtils.isUserLoggedIn(mContext)) {
                cbLike.setVisibility(View.VISIBLE);
                // Setting checked in code does not fire the click listener, so rebinding never
                // sends a like request.
                cbLike.setChecked(FAVORED.equals(venue.isFavorited));
            } else {
                cbLike.setVisibility(View.GONE);
            }
        }
    }
}
