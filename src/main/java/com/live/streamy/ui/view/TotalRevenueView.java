/*
 * Shows earned against expected revenue as a percentage circle plus two money labels. Each
 * constructor calls init, which inflates the child layout into this frame and binds its views.
 * setValue feeds earned / expected * 100 to the circle, formats both amounts with a unit, and
 * stores them so each single-value setter can recompute the percentage against the stored other
 * value.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.live.streamy.R;
import com.live.streamy.utility.Utils;

public class TotalRevenueView extends FrameLayout {
    @BindView(R.id.pcv_revenue_percent)
    PercentCircleView mPcvRevenuePercent;
    @BindView(R.id.tv_earned)
    TextView mTvEarned;
    @BindView(R.id.tv_expected)
    TextView mTvExpected;

    private Unbinder mUnbinder;
    private double mExpectedValue;
    private double mEarnedValue;

    /**
     * The inflated root is added before ButterKnife.bind, because binding looks the ids up in this
     * view's hierarchy and needs them present.
     */
    private void init(Context context) {
        // Passing this with attachToRoot false gives the root its layout params from this frame
        // without attaching it, so addView adds it once.
        View view = LayoutInflater.from(context).inflate(R.layout.total_venue_layout, this, false);
        addView(view);
        mUnbinder = ButterKnife.bind(this);
    }

    public TotalRevenueView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TotalRevenueView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TotalRevenueView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TotalRevenueView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setValue(double expected, double earned) {
        // The percentage uses double division, e.g. expected 200 and earned 50 give 50 / 200 * 100
        // = 25.0f; an expected of 0 gives Infinity, or NaN when earned is also 0, passed on as a
        // float.
        mPcvRevenuePercent.setValue((float) (earned / expected * 100.0));
        mExpectedValue = expected;
        mEarnedValue = earned;
        mTvEarned.setText(Utils.formatPriceWithUnit(earned));
        mTvExpected.setText(Utils.formatPriceWithUnit(expected));
    }

    private void setExpected(double value) {
        // The percentage uses the stored earned value, which stays 0 until setValue has run.
        mPcvRevenuePercent.setValue((float) (mEarnedValue / value * 100.0));
        mExpectedValue = value;
        mTvExpected.setText(Utils.formatPrice(String.valueOf(value)));
    }

    private void setEarned(double value) {
        // The stored expected value is 0 until setValue has run, so the percentage is then
        // Infinity or NaN.
        mPcvRevenuePercent.setValue((float) (value / mExpectedValue * 100.0));
        mEarnedValue = value;
        mTvEarned.setText(Utils.formatPrice(String.valueOf(value)));
    }
}
