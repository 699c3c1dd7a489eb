/*
 * Bottom sheet behavior that refuses touch, fling and nested-scroll input, so the user cannot drag
 * the sheet while state changes made through the inherited API still take effect.
 */
package com.live.streamy.ui.view;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class UserLockBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V>{
    public UserLockBottomSheetBehavior() {
    }

    /**
     * This two-argument constructor is the one CoordinatorLayout calls when the behavior is named
     * in a layout attribute.
     */
    public UserLockBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Never intercepting keeps the coordinator from handing this behavior the touch stream, so
        // the inherited drag handling never starts.
        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        // Returning false leaves the fling unconsumed, so it does not settle the sheet.
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        // Declining here means the coordinator skips this behavior for the rest of that nested
        // scroll.
        return false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
    }
}
