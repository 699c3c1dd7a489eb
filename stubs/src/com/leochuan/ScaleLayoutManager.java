// Stand-in for leochuan's ScaleLayoutManager (not served here): a horizontal LinearLayoutManager that
// spaces items by itemSpace, shrinks children the further they are from the centre (down to minScale),
// scrolls to a position by centring it (moveSpeed scales that speed) and, when infinite, wraps
// positions past either end round to the other.
package com.leochuan;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

public class ScaleLayoutManager extends LinearLayoutManager {

    private int itemSpace;
    private float minScale = 0.8f;
    private float moveSpeed = 1f;
    private boolean infinite;

    private final RecyclerView.ItemDecoration spacing = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int before = itemSpace / 2;
            int after = itemSpace - before;
            if (getOrientation() == HORIZONTAL) {
                outRect.set(before, 0, after, 0);
            } else {
                outRect.set(0, before, 0, after);
            }
        }
    };

    public ScaleLayoutManager(Context context, int itemSpace) {
        this(context, itemSpace, HORIZONTAL);
    }

    public ScaleLayoutManager(Context context, int itemSpace, int orientation) {
        super(context, orientation, false);
        this.itemSpace = itemSpace;
    }

    public static class Builder {

        private final Context context;
        private final int itemSpace;
        private float minScale = 0.8f;
        private float moveSpeed = 1f;

        public Builder(Context context, int itemSpace) {
            this.context = context;
            this.itemSpace = itemSpace;
        }

        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public Builder setMoveSpeed(float moveSpeed) {
            this.moveSpeed = moveSpeed;
            return this;
        }

        public ScaleLayoutManager build() {
            ScaleLayoutManager manager = new ScaleLayoutManager(context, itemSpace);
            manager.setMinScale(minScale);
            manager.setMoveSpeed(moveSpeed);
            return manager;
        }
    }

    // ---- settings ----

    public int getItemSpace() {
        return itemSpace;
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        requestLayout();
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        requestLayout();
    }

    public float getMoveSpeed() {
        return moveSpeed;
    }

    /** Speed factor of scrolling to a position: 2 is twice as fast as 1. */
    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public boolean getInfinite() {
        return infinite;
    }

    /** When true, positions past the last item wrap to the first and before the first to the last. */
    public void setInfinite(boolean infinite) {
        // Infinite only wraps the target of scrollToPosition and smoothScrollToPosition in this
        // stub; each item is still laid out once and the row does not loop, unlike the library's
        // ViewPagerLayoutManager, whose infinite mode lays items out endlessly.
        this.infinite = infinite;
    }

    /** Adapter position of the child nearest the centre (0 when there are no children). */
    public int getCurrentPosition() {
        View nearest = null;
        int best = Integer.MAX_VALUE;
        int center = centerOfParent();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(centerOf(child) - center);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest == null ? 0 : getPosition(nearest);
    }

    // ---- layout and scrolling ----

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(spacing);
        view.addItemDecoration(spacing);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(spacing);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        applyScale();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        applyScale();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        applyScale();
        return scrolled;
    }

    @Override
    public void scrollToPosition(int position) {
        int target = wrap(position);
        if (target >= 0) {
            super.scrollToPosition(target);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int target = wrap(position);
        if (target < 0) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                float speed = moveSpeed > 0 ? moveSpeed : 1f;
                return super.calculateSpeedPerPixel(displayMetrics) / speed;
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // centre the target item
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(target);
        startSmoothScroll(scroller);
    }

    /** The position to go to, wrapped when infinite and clamped otherwise; -1 with no items. */
    private int wrap(int position) {
        int count = getItemCount();
        if (count == 0) {
            return -1;
        }
        if (infinite) {
            return ((position % count) + count) % count;
        }
        return Math.max(0, Math.min(position, count - 1));
    }

    private void applyScale() {
        int center = centerOfParent();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = getOrientation() == HORIZONTAL
                    ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
            float fraction = size <= 0 ? 0f : Math.min(1f, Math.abs(centerOf(child) - center) / (float) size);
            float scale = 1f - (1f - minScale) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    private int centerOfParent() {
        if (getOrientation() == HORIZONTAL) {
            return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        }
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }

    private int centerOf(View child) {
        if (getOrientation() == HORIZONTAL) {
            return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
        }
        return (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
    }
}
