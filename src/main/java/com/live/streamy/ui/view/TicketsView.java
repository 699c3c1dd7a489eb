package com.live.streamy.ui.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.streamy.R;

/**
 * Shows how many seats are sold, as a percent circle and an "n/m tickets sold" line. Built in
 * code, like the sibling TurnOutView and TotalRevenueView but without a layout file.
 */
public class TicketsView extends LinearLayout {
    private PercentCircleView mPcvTicketsPercent;
    private TextView mTvTicketsSold;

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        mPcvTicketsPercent = new PercentCircleView(context);
        addView(mPcvTicketsPercent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mTvTicketsSold = new TextView(context);
        mTvTicketsSold.setGravity(Gravity.CENTER);
        mTvTicketsSold.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTvTicketsSold, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TicketsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TicketsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TicketsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TicketsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The percent is sold / total * 100 in float, so 30 of 120 gives 25.0. A total of 0 gives
     * Infinity or NaN, which the circle draws as 0.
     */
    public void setValue(int totalSeat, int seatSold) {
        mPcvTicketsPercent.setValue((float) seatSold / (float) totalSeat * 100f);
        mTvTicketsSold.setText(getResources().getString(R.string._d__d_tickets_sold, seatSold, totalSeat));
    }
}
