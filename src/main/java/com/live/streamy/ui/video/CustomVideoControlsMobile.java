/*
 * Mobile video controls that hide the text container, report expand taps as VideoSize.EXPAND, and
 * publish the playback position at most once per rounded second. ButterKnife binds the views in
 * retrieveViews, and init, called after the super constructor, then hides the text container.
 * setVideoSizeState feeds one BehaviorSubject, and updateProgress feeds another with filtered
 * positions. Callers subscribe through the getters and receive the latest value on subscription.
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

public class CustomVideoControlsMobile extends VideoControlsMobile{
    public enum VideoSize {
        EXPAND,
        SHRINK
    }

    /**
     * Holds the size most recently passed to setVideoSizeState; it starts as SHRINK.
     */
    private VideoSize mVideoSizeState = VideoSize.SHRINK;
    BehaviorSubject<VideoSize> mVideoSizeBehaviorSubject = BehaviorSubject.create();
    BehaviorSubject<Long> mVideoPositionUpdateSubject = BehaviorSubject.create();
    /**
     * The value -1000 rounds to second -1, so a first position such as 50 (which rounds to 0) is
     * always emitted.
     */
    AtomicLong mLastUpdatePosition = new AtomicLong(-1000);

    @BindView(R.id.exomedia_controls_text_container) View mVTextContainer;
    @BindView(R.id.ib_expand) ImageButton mIBExpand;


    public CustomVideoControlsMobile(Context context) {
        super(context);
        init();
    }

    public CustomVideoControlsMobile(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public CustomVideoControlsMobile(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    public CustomVideoControlsMobile(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();

    }

    /**
     * Needs mVTextContainer to be bound already; if it is not, this call throws
     * NullPointerException.
     */
    public void init() {
        mVTextContainer.setVisibility(View.GONE);
    }

    @Override
    protected void retrieveViews() {
        super.retrieveViews();
        // Binding must come after super.retrieveViews so that the layout views exist before
        // ButterKnife looks them up.
        ButterKnife.bind(this);
    }

    public void setVideoSizeState(VideoSize videoSizeState) {
        mVideoSizeState = videoSizeState;
        mVideoSizeBehaviorSubject.onNext(videoSizeState);
    }

    @OnClick(R.id.ib_expand)
    public void onExpandClick() {
        setVideoSizeState(VideoSize.EXPAND);
    }

    public BehaviorSubject<VideoSize> getVideoSizeBehaviorSubject() {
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
