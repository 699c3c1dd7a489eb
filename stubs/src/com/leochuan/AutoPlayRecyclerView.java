// Stand-in for leochuan's AutoPlayRecyclerView (not served here): a RecyclerView that, while started,
// smoothly scrolls to the next item every few seconds (back to the first after the last) and holds
// still while it is touched.
package com.leochuan;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AutoPlayRecyclerView extends RecyclerView {

    private int timeInterval = 2000;
    private boolean running;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            scrollToNext();
            postDelayed(this, timeInterval);
        }
    };

    public AutoPlayRecyclerView(Context context) {
        super(context);
    }

    public AutoPlayRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPlayRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Starts (or restarts) auto-play. */
    public void start() {
        running = true;
        removeCallbacks(autoPlay);
        postDelayed(autoPlay, timeInterval);
    }

    /** Stops auto-play. */
    public void pause() {
        running = false;
        removeCallbacks(autoPlay);
    }

    public boolean isPlaying() {
        return running;
    }

    /** Milliseconds between two steps. */
    public void setTimeInterval(int timeInterval) {
        this.timeInterval = Math.max(1, timeInterval);
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    private void scrollToNext() {
        Adapter adapter = getAdapter();
        LayoutManager manager = getLayoutManager();
        if (adapter == null || adapter.getItemCount() < 2 || manager == null) {
            return;
        }
        int current;
        if (manager instanceof ScaleLayoutManager) {
            current = ((ScaleLayoutManager) manager).getCurrentPosition();
        } else if (manager instanceof LinearLayoutManager) {
            current = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        } else {
            return;
        }
        int next = current + 1;
        if (next >= adapter.getItemCount()) {
            next = 0;
        }
        smoothScrollToPosition(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (running) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(autoPlay);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(autoPlay);
                postDelayed(autoPlay, timeInterval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(autoPlay);
            postDelayed(autoPlay, timeInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
