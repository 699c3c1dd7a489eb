/*
 * Keeps a list of Gallery items shared by reference with the caller and shows each as a square
 * tile built in code: a centre-cropped thumbnail, a badge shown for video items, and a remove
 * cross in the top end corner. add, addAll and removeItem send the matching RecyclerView
 * notifications. The tile's click listeners pass the current adapter position to EventListener,
 * which decides whether to call removeItem. Thumbnails load through Glide from the server URL,
 * else from the local URI, with a grey placeholder.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.models.Gallery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Square photo/video tiles for a grid. A tap on a tile asks the listener to preview it, the cross
 * in its corner asks the listener to remove it; the adapter itself changes the list only through
 * add, addAll and removeItem.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    /**
     * Opaque mid grey in ARGB, shown while loading, when loading fails, and when an item has no
     * image source.
     */
    private static final int PLACEHOLDER_COLOR = 0xff808080;

    /**
     * Used for Glide requests and for dp conversion for the adapter's whole lifetime.
     */
    private final Context mContext;
    /**
     * The caller's list itself, not a copy; changing it from outside without a notify call puts
     * the RecyclerView out of step.
     */
    private final List<Gallery> mGalleries;
    /**
     * May stay null; taps are then ignored.
     */
    private EventListener mEventListener;

    /**
     * Implemented by the screen that owns the grid. openGallery is for the host's own "add"
     * buttons; the tiles only report removePhotoAt and clickPreviewGallery.
     */
    public interface EventListener {
        void openGallery(int requestCode);

        void removePhotoAt(int position);

        void clickPreviewGallery(int position);
    }

    public GalleryAdapter(Context context, List<Gallery> galleries) {
        mContext = context;
        mGalleries = galleries == null ? new ArrayList<Gallery>() : galleries;
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    public void add(Gallery gallery) {
        if (gallery == null) return;
        mGalleries.add(gallery);
        // Appended at the end, so the new index is size - 1: from 3 items, index 3 is reported.
        notifyItemInserted(mGalleries.size() - 1);
    }

    public void addAll(Collection<? extends Gallery> galleries) {
        if (galleries == null || galleries.isEmpty()) return;
        // Start is taken before adding: with 5 items and 3 new ones, the range reported starts at
        // 5 and counts 3.
        int start = mGalleries.size();
        mGalleries.addAll(galleries);
        notifyItemRangeInserted(start, galleries.size());
    }

    /**
     * Out-of-range positions are ignored.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= mGalleries.size()) return;
        mGalleries.remove(position);
        notifyItemRemoved(position);
    }

    public Gallery getItemAt(int position) {
        // Unlike removeItem, no range check: a bad position throws IndexOutOfBoundsException.
        return mGalleries.get(position);
    }

    /**
     * The items in order, as a read-only view of the adapter's list.
     */
    public List<Gallery> getAllData() {
        // Writes through the returned list throw; later changes made by the adapter remain visible
        // through it.
        return Collections.unmodifiableList(mGalleries);
    }

    @Override
    public int getItemCount() {
        return mGalleries.size();
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every tile has the same layout, so viewType is ignored.
        return new GalleryViewHolder(new SquareFrameLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        holder.bind(mGalleries.get(position));
    }

    private int dp(int value) {
        // The cast truncates: 28 dp at density 1.5 is 42 px, and 4 dp at 1.33 gives 5.32, which
        // becomes 5 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumbnail;
        final ImageView ivVideo;
        final ImageView btnRemove;

        GalleryViewHolder(FrameLayout root) {
            super(root);
            // Full column width; the height set here is replaced by SquareFrameLayout's measuring.
            root.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ivThumbnail = new ImageView(root.getContext());
            ivThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(ivThumbnail, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ivVideo = new ImageView(root.getContext());
            ivVideo.setImageResource(R.drawable.ic_frame_video);
            // Centred over the thumbnail; bind sets its visibility for each item.
            root.addView(ivVideo, new FrameLayout.LayoutParams(dp(32), dp(32), Gravity.CENTER));

            btnRemove = new ImageView(root.getContext());
            btnRemove.setImageResource(R.drawable.ic_close_group);
            int padding = dp(4);
            btnRemove.setPadding(padding, padding, padding, padding);
            // Added last, so it is drawn above the thumbnail and badge and receives touches on
            // that corner first; its click stops there, so the preview listener does not also
            // fire.
            root.addView(btnRemove, new FrameLayout.LayoutParams(dp(28), dp(28), Gravity.TOP | Gravity.END));

            // Positions are read at tap time, so earlier inserts and removals are accounted for.
            root.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mEventListener != null) {
                    mEventListener.clickPreviewGallery(position);
                }
            });
            btnRemove.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mEventListener != null) {
                    // Only reports the position; the tile disappears only when the listener calls
                    // removeItem.
                    mEventListener.removePhotoAt(position);
                }
            });
        }

        void bind(Gallery gallery) {
            // The constant's value is compared first, so a null type counts as not video instead
            // of throwing.
            boolean isVideo = Gallery.Type.Video.value.equals(gallery.getType());
            ivVideo.setVisibility(isVideo ? View.VISIBLE : View.GONE);

            // The server thumbnail when there is one, else the local file picked on this device.
            ColorDrawable placeholder = new ColorDrawable(PLACEHOLDER_COLOR);
            if (!TextUtils.isEmpty(gallery.url_thumbnail)) {
                Glide.with(mContext).load(gallery.url_thumbnail).placeholder(placeholder)
                        .error(placeholder).centerCrop().into(ivThumbnail);
            } else if (gallery.getUri() != null) {
                Glide.with(mContext).load(gallery.getUri()).placeholder(placeholder)
                        .error(placeholder).centerCrop().into(ivThumbnail);
            } else {
                // Cancels any load still pending for the item this recycled holder showed before,
                // so that load cannot replace the placeholder later.
                Glide.clear(ivThumbnail);
                ivThumbnail.setImageDrawable(placeholder);
            }
        }
    }

    /**
     * A tile whose height equals the width the grid gives it.
     */
    private static class SquareFrameLayout extends FrameLayout {
        SquareFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Using the width spec for the height measures the height like the width: a column 360
            // px wide gives a 360 × 360 tile.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
