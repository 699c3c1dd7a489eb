/*
 * Lists every PhotoFilter value in enum order, each as a preview image tinted by that filter's
 * colour matrix, with its name below. Rows are built in code in onCreateViewHolder and filled in
 * onBindViewHolder. The image is either the picture given to setPreviewBitmap or a shared
 * generated colour chart. A tap stores the filter in mSelected and rebinds every row, so the white
 * frame and bold name move to it, and then calls the listener.
 */
package com.live.streamy.photo_editor.filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.streamy.photo_editor.photoeditor.PhotoFilter;

import java.util.Locale;

/**
 * Horizontal strip of the PhotoFilter values, each shown as a small preview with its name.
 * Choosing one marks it and calls the FilterListener.
 */
public class FilterViewAdapter extends RecyclerView.Adapter<FilterViewAdapter.ViewHolder> {

    private static final int PREVIEW_SIZE_DP = 64;
    /**
     * Built on first use and shared by every adapter instance.
     */
    private static Bitmap sColourChart;

    private final FilterListener mFilterListener;
    private final PhotoFilter[] mFilters = PhotoFilter.values();
    /**
     * Starts as NONE, so that row is marked before any tap.
     */
    private PhotoFilter mSelected = PhotoFilter.NONE;
    /**
     * Null until setPreviewBitmap supplies a picture; the colour chart is used until then.
     */
    private Bitmap mPreview;

    public FilterViewAdapter(FilterListener filterListener) {
        mFilterListener = filterListener;
    }

    /**
     * Shows the previews on this picture (a small copy of the photo being edited). Without one, a
     * colour chart is used.
     */
    public void setPreviewBitmap(@Nullable Bitmap preview) {
        mPreview = preview;
        // Rebinds every row, since each preview shows this bitmap.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = dp(parent, PREVIEW_SIZE_DP);
        int margin = dp(parent, 4);

        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(margin, margin, margin, margin);
        item.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView preview = new ImageView(parent.getContext());
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Half-margin padding leaves a border in which the selected row's white background shows
        // around the image.
        preview.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
        item.addView(preview, new LinearLayout.LayoutParams(size, size));

        TextView name = new TextView(parent.getContext());
        name.setTextColor(Color.WHITE);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        name.setGravity(Gravity.CENTER);
        name.setMaxLines(1);
        item.addView(name, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ViewHolder(item, preview, name);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhotoFilter filter = mFilters[position];
        // All rows share one bitmap; only the colour filter on the ImageView differs, so the
        // bitmap's pixels are not changed.
        Bitmap preview = mPreview != null ? mPreview : colourChart();
        holder.preview.setImageBitmap(preview);
        if (filter == PhotoFilter.NONE) {
            // Cleared explicitly because a recycled holder may still carry another filter's tint.
            holder.preview.clearColorFilter();
        } else {
            holder.preview.setColorFilter(new ColorMatrixColorFilter(filter.getColorMatrix()));
        }
        boolean selected = filter == mSelected;
        holder.preview.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
        holder.name.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.name.setText(displayName(filter));
    }

    @Override
    public int getItemCount() {
        return mFilters.length;
    }

    /**
     * "BLACK_WHITE" becomes "Black white".
     */
    private static String displayName(PhotoFilter filter) {
        // Locale.US keeps lower-casing independent of the device language; enum names are never
        // empty, so charAt(0) always has a character.
        String name = filter.name().replace('_', ' ').toLowerCase(Locale.US);
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * Hues from left to right, fading to white at the top and to black at the bottom.
     */
    private static Bitmap colourChart() {
        if (sColourChart == null) {
            // 96 pixels square, cropped and scaled into the 64dp preview by CENTER_CROP.
            int size = 96;
            Bitmap chart = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(chart);
            Paint paint = new Paint();
            // Horizontal pass: seven colours evenly spaced, starting and ending on red, so the hue
            // wheel closes.
            paint.setShader(new LinearGradient(0, 0, size, 0, new int[] {
                    Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA,
                    Color.RED }, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, size, size, paint);
            // Vertical pass drawn over the first: translucent white at the top, clear in the
            // middle, dark at the bottom, giving light, full and dark versions of each hue.
            paint.setShader(new LinearGradient(0, 0, 0, size, new int[] {
                    Color.argb(180, 255, 255, 255), Color.TRANSPARENT, Color.argb(200, 0, 0, 0) },
                    null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, size, size, paint);
            sColourChart = chart;
        }
        return sColourChart;
    }

    /**
     * Static so it can be used before a holder exists; takes the resources from the parent view.
     */
    private static int dp(View view, int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                view.getResources().getDisplayMetrics()));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final TextView name;

        ViewHolder(View itemView, ImageView preview, TextView name) {
            super(itemView);
            this.preview = preview;
            this.name = name;
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelected = mFilters[position];
                // Rebinds every row, so both the previous and the new selection are redrawn.
                notifyDataSetChanged();
                if (mFilterListener != null) {
                    mFilterListener.onFilterSelected(mSelected);
                }
            });
        }
    }
}
