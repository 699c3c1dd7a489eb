/*
 * Builds the whole tab view in code, with no layout file: a single padded text view with a
 * centered, fixed message, created anew each time the view is made.
 */
package com.live.streamy.ui.venue.promotion;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Promotions tab of the venue detail screen. The app has no promotions request yet, so the tab
 * shows its empty state.
 */
public class VenuePromotionsFragment extends Fragment {
    public static final String TAG = "VenuePromotionsFragment";

    /**
     * Takes no arguments and sets none, so every instance shows the same text.
     */
    public static Fragment newInstance() {
        return new VenuePromotionsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView tvEmpty = new TextView(inflater.getContext());
        // Turns 24 dp into pixels for the screen density, truncated to an int; for example, a
        // density of 3.0 gives 72 px on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        tvEmpty.setPadding(padding, padding, padding, padding);
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvEmpty.setText("There are no promotions yet.");
        // Full width, so the centered gravity puts the message mid-screen horizontally, while the
        // height only wraps the text and its padding.
        tvEmpty.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tvEmpty;
    }
}
