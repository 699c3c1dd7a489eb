// Stand-in for ExoMedia's VideoView (not served here): a plain FrameLayout that keeps playback
// state; nothing is decoded or shown. setVideoURI prepares on the next main-looper message, taking
// the clip length from MediaMetadataRetriever when it answers and otherwise using
// DEFAULT_DURATION_MS (10 seconds). While playing, the position advances with the main looper's
// clock (SystemClock.uptimeMillis); the controls get updateProgress every 50 ms, and onCompletion
// is called when the position reaches the duration.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {
    /** The length given to a clip whose length cannot be read. */
    public static final long DEFAULT_DURATION_MS = 10000;
    private static final long PROGRESS_INTERVAL_MS = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri videoUri;
    private boolean prepared;
    private boolean playing;
    private boolean playWhenPrepared;
    private long duration;
    /** The position when playback last started, or the position itself while not playing. */
    private long basePosition;
    private long baseTime;
    private VideoControls videoControls;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;

    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            duration = readDuration(videoUri);
            basePosition = Math.min(basePosition, duration);
            prepared = true;
            if (videoControls != null) {
                videoControls.finishLoading();
                videoControls.updateProgress(basePosition, duration, 100);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            if (playWhenPrepared) {
                start();
            }
        }
    };

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long position = getCurrentPosition();
            if (position >= duration) {
                playing = false;
                basePosition = duration;
                if (videoControls != null) {
                    videoControls.updateProgress(duration, duration, 100);
                    videoControls.updatePlaybackState(false);
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
                return;
            }
            if (videoControls != null) {
                videoControls.updateProgress(position, duration, 100);
            }
            handler.postDelayed(this, Math.min(PROGRESS_INTERVAL_MS, duration - position));
        }
    };

    public VideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    /** Starts preparing the clip; onPrepared follows on the main looper. Null clears the clip. */
    public void setVideoURI(Uri uri) {
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(progressTask);
        videoUri = uri;
        prepared = false;
        playing = false;
        duration = 0;
        basePosition = 0;
        if (uri == null) {
            return;
        }
        if (videoControls != null) {
            videoControls.showLoading(true);
        }
        handler.post(prepareTask);
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    /** Before preparation the call is remembered and playback starts once prepared. */
    public void start() {
        if (!prepared) {
            playWhenPrepared = videoUri != null;
            return;
        }
        if (playing) {
            return;
        }
        if (basePosition >= duration) {
            basePosition = 0;
        }
        playing = true;
        baseTime = SystemClock.uptimeMillis();
        if (videoControls != null) {
            videoControls.updatePlaybackState(true);
        }
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        playWhenPrepared = false;
        if (!playing) {
            return;
        }
        basePosition = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(progressTask);
        if (videoControls != null) {
            videoControls.updatePlaybackState(false);
        }
    }

    /** Stops playback and drops the prepared clip; a new setVideoURI is needed to play again. */
    public void stopPlayback() {
        pause();
        handler.removeCallbacks(prepareTask);
        prepared = false;
    }

    /** Moves to the given position in milliseconds (kept within the clip once prepared). */
    public void seekTo(long milliSeconds) {
        long position = Math.max(0, milliSeconds);
        if (prepared) {
            position = Math.min(position, duration);
        }
        basePosition = position;
        baseTime = SystemClock.uptimeMillis();
        if (playing) {
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        } else if (videoControls != null && prepared) {
            videoControls.updateProgress(position, duration, 100);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The clip length in milliseconds, or 0 before it is prepared. */
    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        return Math.min(duration, basePosition + (SystemClock.uptimeMillis() - baseTime));
    }

    /** Shows the controls over the video; null removes them. */
    public void setControls(VideoControls controls) {
        if (videoControls != null && videoControls != controls) {
            removeView(videoControls);
            videoControls.setVideoView(null);
        }
        videoControls = controls;
        if (controls != null) {
            controls.setVideoView(this);
            if (controls.getParent() == null) {
                addView(controls, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            controls.updatePlaybackState(playing);
        }
    }

    public VideoControls getVideoControls() {
        return videoControls;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /** Like the real view, leaving the window releases the player. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlayback();
    }

    private long readDuration(Uri uri) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(getContext(), uri);
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (value != null && Long.parseLong(value) > 0) {
                    return Long.parseLong(value);
                }
            } finally {
                retriever.release();
            }
        } catch (Exception e) {
            // No decoder answered: use the fixed length.
        }
        return DEFAULT_DURATION_MS;
    }
}
