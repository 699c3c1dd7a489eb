/*
 * Shows progress through three steps by colouring inflated title and indicator views rather than
 * drawing. nextStep and preStep move the index within 0 to mTotalStep - 1 and call updateUI.
 * updateUI turns each title and indicator black once its step is reached and grey otherwise.
 */
package com.live.streamy.ui.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.live.streamy.R;

public class StepViewV2 extends FrameLayout {

    private TextView mTvStep1Title;

    private TextView mTvStep2Title;

    private TextView mTvStep3Title;

    private View mVStep2Indicator;

    private View mVStep3Indicator;

    private int mCurrentStep = 0;

    private int mTotalStep = 3;

    public StepViewV2(@NonNull Context context) {
        super(context);
        init(context);
    }

    public StepViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StepViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StepViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        addView(LayoutInflater.from(context).inflate(R.layout.register_company_step_v2, this,
                false));
        // These lookups work because the inflated layout was just added as a child. updateUI must
        // run after them, since it touches every one of these views.
        mTvStep1Title = (TextView) findViewById(R.id.tv_step1_title);
        mTvStep2Title = (TextView) findViewById(R.id.tv_step2_title);
        mTvStep3Title = (TextView) findViewById(R.id.tv_step3_title);

        mVStep2Indicator = findViewById(R.id.v_step2_indicator);
        mVStep3Indicator = findViewById(R.id.v_step3_indicator);
        updateUI();
    }

    private void updateUI() {
        // Step 1's title stays black while the index is non-negative. Indexes beyond 2 change
        // nothing, as only three titles exist.
        mTvStep1Title.setTextColor(ContextCompat.getColor(getContext(), mCurrentStep >= 0 ? R.color.black : R.color.grey_white));
        mTvStep2Title.setTextColor(ContextCompat.getColor(getContext(), mCurrentStep >= 1 ? R.color.black : R.color.grey_white));
        mTvStep3Title.setTextColor(ContextCompat.getColor(getContext(), mCurrentStep >= 2 ? R.color.black : R.color.grey_white));

        // Only steps 2 and 3 have indicators, each black once its step is reached. At index 1,
        // step 2's title and indicator are black and step 3's are grey.
        mVStep2Indicator.setBackgroundColor(ContextCompat.getColor(getContext(), mCurrentStep >= 1 ? R.color.black : R.color.grey_white));
        mVStep3Indicator.setBackgroundColor(ContextCompat.getColor(getContext(), mCurrentStep >= 2 ? R.color.black : R.color.grey_white));
    }

    public void nextStep() {
        if (mCurrentStep == mTotalStep - 1) {
            return;
        }
        mCurrentStep++;
        updateUI();
    }

    public void preStep() {
        if (mCurrentStep == 0) {
            return;
        }
        mCurrentStep--;
        updateUI();
    }

    public int getCurrentStep() {
        return mCurrentStep;
    }

    public void setTotalStep(int totalStep) {
        // Changes only where nextStep stops; the colours are not refreshed here.
        mTotalStep = totalStep;
    }
}
