/*
 * Builds a row of 14 colour circles entirely in code, with no layout file. Each cell is a bare
 * View, 36 dp square with a 6 dp margin, whose background is an oval GradientDrawable in the
 * colour at that position. A tap looks up the colour at the holder's adapter position and passes
 * its int value to the listener given to the constructor. The list is fixed at construction and
 * never changes, so the item count is always 14.
 */
package com.live.streamy.photo_editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of round colour swatches for the brush and text colour.
 */
class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ViewHolder> {

    interface OnColorPickerClickListener {
        void onColorPickerClickListener(int colorCode);
    }

    private final Context mContext;
    private final List<Integer> mColors;
    private final OnColorPickerClickListener mListener;

    ColorPickerAdapter(@NonNull Context context, @NonNull OnColorPickerClickListener listener) {
        mContext = context;
        mColors = getDefaultColors();
        mListener = listener;
    }

    /**
     * Static, so the list can be built without an adapter. Color.parseColor reads each "#RRGGBB"
     * string as an opaque ARGB int and would throw IllegalArgumentException on a malformed one.
     */
    static List<Integer> getDefaultColors() {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.WHITE);
        colors.add(Color.BLACK);
        colors.add(Color.parseColor("#FF3B30"));
        colors.add(Color.parseColor("#FF4081"));
        colors.add(Color.parseColor("#FF9500"));
        colors.add(Color.parseColor("#FFCC00"));
        colors.add(Color.parseColor("#8BC34A"));
        colors.add(Color.parseColor("#4CD964"));
        colors.add(Color.parseColor("#5AC8FA"));
        colors.add(Color.parseColor("#007AFF"));
        colors.add(Color.parseColor("#5856D6"));
        colors.add(Color.parseColor("#9C27B0"));
        colors.add(Color.parseColor("#795548"));
        colors.add(Color.parseColor("#9E9E9E"));
        return colors;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Sizes are converted from dp for the screen density; for example, 36 dp at density 2.0
        // gives 72 px.
        int size = dp(36);
        int margin = dp(6);
        View swatch = new View(mContext);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        swatch.setLayoutParams(params);
        return new ViewHolder(swatch);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int color = mColors.get(position);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        // A contrasting ring keeps white and black swatches visible on any background.
        circle.setStroke(dp(2), color == Color.WHITE ? Color.GRAY : Color.WHITE);
        // Each bind creates a fresh drawable, so recycled views never share one drawable's state.
        holder.itemView.setBackground(circle);
    }

    @Override
    public int getItemCount() {
        return mColors.size();
    }

    /**
     * Rounds rather than truncates; for example, 6 dp at density 2.75 is 16.5, which becomes 17
     * px.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics()));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // getAdapterPosition gives NO_POSITION (-1) while a holder is being removed or
                // before layout, and this check drops such taps instead of calling get(-1).
                if (position != RecyclerView.NO_POSITION) {
                    mListener.onColorPickerClickListener(mColors.get(position));
                }
            });
        }
    }
}
