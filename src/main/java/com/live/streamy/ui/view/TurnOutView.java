/*
 * Shows how many bookings showed up, as a percentage circle plus two count labels. Each
 * constructor runs init, which inflates the child layout into this linear layout and binds its
 * views. setValue sets both counts at once, while setBookings and setShowedUp each change one
 * count and recompute the percentage from the count last stored for the other.
 */
package com.live.streamy.ui.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.live.streamy.R;

public class TurnOutView extends LinearLayout {
    @BindView(R.id.tv_showed_up)
    TextView mTvShowedUp;
    @BindView(R.id.tv_bookings)
    TextView mTvBookings;
    @BindView(R.id.pcv_turn_out_percent)
    PercentCircleView mPcvTurnOutPercent;

    private Unbinder mUnbinder;
    private int mShowedUpValue;
    private int mBookingValue;

    /**
     * Binding runs after addView so the ids in the inflated layout are found in this view's
     * hierarchy.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.turn_out_layout, this, false);
        addView(view);
        mUnbinder = ButterKnife.bind(this);
    }

    public TurnOutView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TurnOutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TurnOutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TurnOutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setValue(int bookings, int showedUp) {
        // Both counts are cast to float before dividing, so no integer truncation occurs, e.g. 30
        // of 40 bookings gives 0.75 * 100 = 75.0f; 0 bookings gives Infinity, or NaN with 0 showed
        // up.
        mPcvTurnOutPercent.setValue(((float)showedUp / (float)bookings) * 100);
        mBookingValue = bookings;
        mShowedUpValue = showedUp;
        mTvShowedUp.setText(String.valueOf(showedUp));
        mTvBookings.setText(String.valueOf(bookings));
    }

    public void setBookings(int value) {
        // The percentage is computed from the stored showed-up count, 0 until set, before the new
        // bookings count is stored.
        mPcvTurnOutPercent.setValue(((float) mShowedUpValue / value) * 100);
        mBookingValue = value;
        mTvBookings.setText(String.valueOf(value));
    }

    public void setShowedUp(int value) {
        // The stored bookings count is 0 until setValue or setBookings has run, which makes this
        // float division Infinity or NaN rather than throwing.
        mPcvTurnOutPercent.setValue(((float) value / mBookingValue) * 100);
        mShowedUpValue = value;
        mTvShowedUp.setText(String.valueOf(value));
    }
}
