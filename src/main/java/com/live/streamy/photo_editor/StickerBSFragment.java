/*
 * Builds a bottom sheet whose content is made in code. onCreateView resolves the drawable ids
 * named in the emoji_list string array through getStickerIds. It then shows either a centred text,
 * when none resolve, or a four-column grid fed by StickerAdapter. Grid cells show their drawable
 * with setImageResource, and only on tap is the id turned into a Bitmap by toBitmap and handed to
 * the listener from setStickerListener. The sheet is then dismissed. A tap with no listener set
 * still closes the sheet without reporting anything.
 */
package com.live.streamy.photo_editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.streamy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with a grid of image stickers. The stickers are the app's emotion drawables named
 * in R.array.emoji_list (the same set the live-stream comments use); names with no drawable are
 * skipped. A tap reports the sticker as a Bitmap to the StickerListener and closes the sheet.
 */
public class StickerBSFragment extends BottomSheetDialogFragment {

    /**
     * Number of grid columns; with 10 stickers this gives rows of 4, 4 and 2.
     */
    private static final int COLUMNS = 4;

    public interface StickerListener {
        void onStickerClick(Bitmap bitmap);
    }

    /**
     * May be null; the tap handler checks it and then only dismisses.
     */
    private StickerListener mStickerListener;

    public void setStickerListener(StickerListener stickerListener) {
        mStickerListener = stickerListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // Resolved once per view creation; the same list instance backs the adapter and is read
        // again by the tap handler.
        List<Integer> stickers = getStickerIds(context);
        // An empty array, or names none of which match a drawable, lands here instead of showing
        // an empty grid.
        if (stickers.isEmpty()) {
            TextView empty = new TextView(context);
            empty.setText("No stickers available");
            empty.setGravity(Gravity.CENTER);
            empty.setTextColor(Color.DKGRAY);
            int padding = dp(24);
            empty.setPadding(padding, padding, padding, padding);
            empty.setBackgroundColor(Color.WHITE);
            return empty;
        }
        RecyclerView recyclerView = new RecyclerView(context);
        int padding = dp(8);
        recyclerView.setPadding(padding, padding, padding, padding);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        recyclerView.setAdapter(new StickerAdapter(stickers));
        return recyclerView;
    }

    /**
     * Keeps the array's order, so grid position i is the i-th name that resolved. getIdentifier
     * returns 0 for an unknown name, which is how missing drawables are dropped; a name listed
     * twice yields its id twice.
     */
    private static List<Integer> getStickerIds(Context context) {
        List<Integer> ids = new ArrayList<>();
        String[] names = context.getResources().getStringArray(R.array.emoji_list);
        for (String name : names) {
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id != 0) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Decodes the drawable; drawables that are not bitmaps are drawn into one.
     */
    @Nullable
    private static Bitmap toBitmap(Context context, int drawableId) {
        // decodeResource returns null for drawables that are not raster images, such as vectors or
        // XML shapes, which sends them to the drawing path below.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) {
            return null;
        }
        // Drawables without an intrinsic size report -1; clamping to 1 keeps createBitmap from
        // getting a zero or negative size, so a plain colour drawable becomes a 1x1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Converts density-independent pixels to whole pixels with the fragment's display metrics; at
     * density 2.0, dp(8) returns 16. It calls getResources, so it only works while the fragment is
     * attached.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * Inner (non-static) so its holders can call dp, read mStickerListener and call dismiss on the
     * enclosing fragment.
     */
    private class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

        private final List<Integer> mStickerIds;

        StickerAdapter(List<Integer> stickerIds) {
            mStickerIds = stickerIds;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int padding = dp(8);
            imageView.setPadding(padding, padding, padding, padding);
            // Full column width and a fixed 80dp height, so every cell has the same size whatever
            // the drawable's shape.
            imageView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(80)));
            return new ViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.imageView.setImageResource(mStickerIds.get(position));
        }

        @Override
        public int getItemCount() {
            return mStickerIds.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView imageView;

            ViewHolder(ImageView itemView) {
                super(itemView);
                imageView = itemView;
                itemView.setOnClickListener(v -> {
                    // NO_POSITION is reported while the holder is being removed or the data is
                    // changing; returning avoids indexing the list with -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Decoding happens here on the main thread, and only for the tapped sticker.
                    Bitmap bitmap = toBitmap(v.getContext(), mStickerIds.get(position));
                    if (bitmap != null && mStickerListener != null) {
                        mStickerListener.onStickerClick(bitmap);
                    }
                    // Dismissed even when decoding failed or no listener is set.
                    dismiss();
                });
            }
        }
    }
}
