package com.live.streamy.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages turn like the faces of a cube: each page rotates about its edge that touches the
 * neighbouring page.
 */
public class CubeTransformer implements ViewPager.PageTransformer {

    private static final float MAX_ROTATION = 90f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1f || position > 1f) {
            // Off screen on either side.
            page.setAlpha(0f);
            return;
        }
        page.setAlpha(1f);
        // A page leaving to the left turns about its right edge, one entering from the right
        // about its left edge.
        page.setPivotX(position < 0f ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(MAX_ROTATION * position);
    }
}
