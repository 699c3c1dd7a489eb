/*
 * Animates a view's height between zero and a pixel value to show or hide it, writing the animated
 * value into its layout params on every frame and requesting a new layout. expand makes the view
 * visible before it grows, and collapse sets it GONE once its height reaches zero.
 */
package com.live.streamy.utility;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

public class AnimationUtils {
  /**
   * Milliseconds, the unit that ValueAnimator.setDuration takes.
   */
  public static final int DURATION_SHOW_HIDE_VIEW = 300;

  public static void expand(final View v, int duration, int layoutHeight) {
    expand(v, duration, layoutHeight, null);
  }

  public static void expand(final View v, int duration, int layoutHeight, Animator.AnimatorListener listener) {
    // A target height of 0 leaves nothing to animate, so the view is just made visible with its
    // current layout params.
    if (layoutHeight == 0) {
      v.setVisibility(View.VISIBLE);
      return;
    }
    v.measure(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
    // Height is set to 0 before the view becomes visible so the first frame does not appear at
    // full size.
    v.getLayoutParams().height = 0;

    v.setVisibility(View.VISIBLE);
    ValueAnimator animator = ValueAnimator.ofInt(0, layoutHeight);
    animator.addUpdateListener(valueAnimator -> {
      v.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
      v.requestLayout();
    });
    if(listener != null)
      animator.addListener(listener);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.setDuration(duration);
    animator.start();
  }

  public static void collapse(final View v, int duration, int initialHeight) {
    ValueAnimator animator = ValueAnimator.ofInt(initialHeight, 0);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.addUpdateListener(valueAnimator -> {
      int value = (int) valueAnimator.getAnimatedValue();
      v.getLayoutParams().height = value;
      v.requestLayout();
      // The last animated value equals the end value 0, so GONE is applied on the final frame;
      // with an initialHeight of 0, the first update hides the view.
      if (value == 0) {
        v.setVisibility(View.GONE);
      }
    });
    animator.setInterpolator(new DecelerateInterpolator());
    animator.setDuration(duration);
    animator.start();
  }
}
