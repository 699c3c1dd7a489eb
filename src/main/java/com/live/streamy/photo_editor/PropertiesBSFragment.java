/*
 * Builds the sheet's views entirely in code: a vertical LinearLayout with labels, two SeekBars
 * from 0 to 100 and a horizontal ColorPickerAdapter row. The slider values live in mOpacity and
 * mBrushSize on the fragment, not in the views, and each onCreateView seeds fresh SeekBars from
 * them. Only slider moves made by the user reach the Properties listener. Every report is skipped
 * while no listener is set, but a colour tap dismisses the sheet either way.
 */
package com.live.streamy.photo_editor;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Bottom sheet for the brush: opacity (percent), size and colour. Changes are reported to the
 * Properties listener as they happen; choosing a colour also closes the sheet. The sliders keep
 * their values between showings.
 */
public class PropertiesBSFragment extends BottomSheetDialogFragment {

    private static final int MAX_OPACITY = 100;
    private static final int MAX_BRUSH_SIZE = 100;

    public interface Properties {
        void onColorChanged(int colorCode);

        void onOpacityChanged(int opacity);

        void onBrushSizeChanged(int brushSize);
    }

    private Properties mProperties;
    /**
     * Both start in slider units: opacity at the maximum of 100, brush size at 25.
     */
    private int mOpacity = MAX_OPACITY;
    private int mBrushSize = 25;

    public void setPropertiesChangeListener(Properties properties) {
        mProperties = properties;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);

        root.addView(label(context, "Brush", 18));

        root.addView(label(context, "Opacity", 14));
        SeekBar sbOpacity = new SeekBar(context);
        sbOpacity.setMax(MAX_OPACITY);
        // The progress is set before the change listener is attached, so restoring the stored
        // value reports nothing to the Properties listener.
        sbOpacity.setProgress(mOpacity);
        sbOpacity.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stored even when fromUser is false, so programmatic changes are remembered; only
                // moves made by the user are reported.
                mOpacity = progress;
                if (fromUser && mProperties != null) {
                    mProperties.onOpacityChanged(progress);
                }
            }
        });
        root.addView(sbOpacity);

        root.addView(label(context, "Brush size", 14));
        SeekBar sbSize = new SeekBar(context);
        sbSize.setMax(MAX_BRUSH_SIZE);
        sbSize.setProgress(mBrushSize);
        sbSize.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A zero-width brush would draw nothing.
                mBrushSize = Math.max(1, progress);
                if (fromUser && mProperties != null) {
                    // Reports the clamped value, so dragging to 0 sends 1 while the slider still
                    // shows 0; the next showing then starts the slider at 1.
                    mProperties.onBrushSizeChanged(mBrushSize);
                }
            }
        });
        root.addView(sbSize);

        root.addView(label(context, "Colour", 14));
        RecyclerView rvColors = new RecyclerView(context);
        rvColors.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter's item count never changes, so the row can be laid out without measuring its
        // contents again on adapter updates.
        rvColors.setHasFixedSize(true);
        rvColors.setAdapter(new ColorPickerAdapter(context, colorCode -> {
            if (mProperties != null) {
                mProperties.onColorChanged(colorCode);
            }
            // Called with or without a listener, so choosing a colour always closes the sheet.
            dismiss();
        }));
        root.addView(rvColors, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView label(Context context, String text, int sizeSp) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.DKGRAY);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // The larger top padding separates each label from the control above it.
        label.setPadding(0, dp(8), 0, dp(4));
        return label;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * Empty touch callbacks, so the anonymous listeners above need to override only
     * onProgressChanged.
     */
    private abstract static class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
