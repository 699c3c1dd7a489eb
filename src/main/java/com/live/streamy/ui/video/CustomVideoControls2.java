/*
 * Mobile video controls that hide the text container, turn a tap on the expand button into an
 * EXPAND size event, and publish the playback position at most about once per rounded second.
 * ButterKnife binds the views in retrieveViews, and init then hides the text container, so binding
 * has to happen before init runs. Size changes flow through setVideoSizeState into one
 * BehaviorSubject, and filtered positions from updateProgress flow into another. Subscribers reach
 * both subjects through the getters and receive the latest value when they subscribe. The size
 * values used here are CustomVideoControlsMobile.VideoSize.
 */
package com.live.streamy.ui.video;

import android.content.Context;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devbrackets.android.exomedia.ui.widget.VideoControlsMobile;
import com.live.streamy.R;

import java.util.concurrent.atomic.AtomicLong;

import rx.subjects.BehaviorSubject;

public class CustomVideoControls2 extends VideoControlsMobile {
    public enum VideoSize {
        EXPAND,
        SHRINK
    }

    private CustomVideoControlsMobile.VideoSize mVideoSizeState = CustomVideoControlsMobile.VideoSize.SHRINK;
    BehaviorSubject<CustomVideoControlsMobile.VideoSize> mVideoSizeBehaviorSubject = BehaviorSubject.create();
    BehaviorSubject<Long> mVideoPositionUpdateSubject = BehaviorSubject.create();
    /**
     * Starts at -1000 so that a first position near zero still counts as a new second:
     * round(-1000/1000.0) is -1, which differs from round(0/1000.0), which is 0.
     */
    AtomicLong mLastUpdatePosition = new AtomicLong(-1000);

    @BindView(R.id.exomedia_controls_text_container) View mVTextContainer;
    @BindView(R.id.ib_expand) ImageButton mIBExpand;


    public CustomVideoControls2(Context context) {
        super(context);
        init();
    }

    public CustomVideoControls2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public CustomVideoControls2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    public CustomVideoControls2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();

    }

    /**
     * Throws NullPointerException if retrieveViews has not yet bound mVTextContainer.
     */
    public void init() {
        mVTextContainer.setVisibility(View.GONE);
    }

    @Override
    protected void retrieveViews() {
        super.retrieveViews();
        ButterKnife.bind(this);
    }

    /**
     * Stores the state and pushes it to every current subscriber; later subscribers receive this
     * latest value.
     */
    public void setVideoSizeState(CustomVideoControlsMobile.VideoSize videoSizeState) {
        mVideoSizeState = videoSizeState;
        mVideoSizeBehaviorSubject.onNext(videoSizeState);
    }

    @OnClick(R.id.ib_expand)
    public void onExpandClick() {
        setVideoSizeState(CustomVideoControlsMobile.VideoSize.EXPAND);
    }

    public BehaviorSubject<CustomVideoControlsMobile.VideoSize> getVideoSizeBehaviorSubject() {
        return mVideoSizeBehaviorSubject;
    }

    public BehaviorSubject<Long> getVideoPositionUpdateSubject() {
        return mVideoPositionUpdateSubject;
    }

    /**
     * Updates the progress components when the video progress changes.
     *
     * @param position  The currently playing position, or 0
     * @param duration  The duration of the video, or 0
     * @param bufferPercent The percentage of the video currently buffered
     */
    @Override
    public void updateProgress(@IntRange(from = 0) long position, @IntRange(from = 0) long duration, @IntRange(from = 0, to = 100) int bufferPercent) {
        super.updateProgress(position, duration, bufferPercent);
        // While userInteracting, a superclass flag, is set, the progress UI still updates but no
        // position is emitted.
        if (!userInteracting) {
            long mills = position % 1000;
            //防止短时间内重复发射
            if ((mills < 100 || mills > 900) && (Math.round(position / 1000.0) != Math.round(mLastUpdatePosition.get() / 1000.0))) {
                mLastUpdatePosition.set(position);
                mVideoPositionUpdateSubject.onNext(position);
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.custom_video_controls;
    }
}
