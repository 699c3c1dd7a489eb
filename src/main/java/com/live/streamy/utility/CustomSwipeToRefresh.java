/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it drifts sideways past the system
 * touch slop, so horizontal drags reach its children instead of pulling to refresh.
 */
package com.live.streamy.utility;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomSwipeToRefresh extends SwipeRefreshLayout {
  private float mPrevX;
  private int mTouchSlop;

  public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
    super(context, attrs);
    final ViewConfiguration configuration = ViewConfiguration.get(context);
    mTouchSlop = configuration.getScaledTouchSlop();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Records the x position at touch down as the reference point for later moves.
        mPrevX = MotionEvent.obtain(event).getX();
        break;

      case MotionEvent.ACTION_MOVE:
        final float eventX = event.getX();
        float xDiff = Math.abs(eventX - mPrevX);

        // Returning false leaves the move to the children, e.g. with a 16 px slop a 20 px sideways
        // drift is released, while a 10 px drift still goes to the parent's intercept logic.
        if (xDiff > mTouchSlop) {
          return false;
        }
    }

    return super.onInterceptTouchEvent(event);
  }
}
