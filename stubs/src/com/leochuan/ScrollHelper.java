// Stand-in for leochuan's ScrollHelper (not served here): smoothly scrolls a RecyclerView so that one
// of its children comes to the centre.
package com.leochuan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class ScrollHelper {

    private ScrollHelper() {
    }

    /** Scrolls so that targetView (a child of recyclerView) is centred; does nothing for null. */
    public static void smoothScrollToTargetView(RecyclerView recyclerView, View targetView) {
        if (recyclerView == null || targetView == null || targetView.getParent() != recyclerView) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        int dx = 0;
        int dy = 0;
        if (manager.canScrollHorizontally()) {
            int center = recyclerView.getPaddingLeft()
                    + (recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()) / 2;
            dx = (manager.getDecoratedLeft(targetView) + manager.getDecoratedRight(targetView)) / 2 - center;
        }
        if (manager.canScrollVertically()) {
            int center = recyclerView.getPaddingTop()
                    + (recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom()) / 2;
            dy = (manager.getDecoratedTop(targetView) + manager.getDecoratedBottom(targetView)) / 2 - center;
        }
        if (dx != 0 || dy != 0) {
            recyclerView.smoothScrollBy(dx, dy);
        }
    }
}
