/*
 * Compound view that inflates the ratings layout and forwards data to its two children. setAvr
 * sends the average score to the PercentRatingView. setStar sends the five per-star counts to the
 * RatingView. init must add the inflated layout before binding, because the binding looks the
 * children up under this view.
 */
package com.live.streamy.ui.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.live.streamy.R;

public class RatingsView extends LinearLayout {

    /**
     * Package-private so the generated binding class can assign it.
     */
    @BindView(R.id.prv_rating_percent)
    PercentRatingView mPrvRatingPercent;

    @BindView(R.id.rv_rating)
    RatingView mRvRating;

    private Unbinder mUnbinder;

    /**
     * Copies of the last counts passed to setStar; the chart receives the same values directly.
     */
    private int m1Star;
    private int m2Star;
    private int m3Star;
    private int m4Star;
    private int m5Star;

    public RatingsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RatingsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RatingsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RatingsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot false, the inflated root is added explicitly as this layout's single
        // child. Binding right after this lets ButterKnife find both children.
        addView(LayoutInflater.from(context).inflate(R.layout.ratings_layout, this, false));
        mUnbinder = ButterKnife.bind(this);
    }

    public void setStar(int m1Star, int m2Star, int m3Star, int m4Star, int m5Star) {
        setOneStar(m1Star);
        setTwoStar(m2Star);
        setThreeStar(m3Star);
        setFourStar(m4Star);
        setFiveStar(m5Star);
        mRvRating.setRateCount(m1Star, m2Star, m3Star, m4Star, m5Star);
    }

    public void setAvr(double avr) {
        // Narrowed to float for the rating view, whose sweep maps 0 to 5 onto a full circle.
        mPrvRatingPercent.setValue((float) avr);
    }

    private void setOneStar(int m1Star) {
        this.m1Star = m1Star;
    }

    private void setTwoStar(int m2Star) {
        this.m2Star = m2Star;
    }

    private void setThreeStar(int m3Star) {
        this.m3Star = m3Star;
    }

    private void setFourStar(int m4Star) {
        this.m4Star = m4Star;
    }

    private void setFiveStar(int m5Star) {
        this.m5Star = m5Star;
    }
}
