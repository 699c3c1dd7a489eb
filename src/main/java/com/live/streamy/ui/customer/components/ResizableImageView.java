/*
 * Image view that sizes itself to keep its drawable's aspect ratio within the space the parent
 * offers, shrinking one dimension to fit.
 */
package com.live.streamy.ui.customer.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * custom Resizable ImageView
 */

public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context) {
        super(context);
    }


    /**
     * Compares the drawable's width/height ratio with the available width/height ratio and scales
     * whichever side must shrink; for example a 200x100 drawable in a 400x400 space gives ratios 2
     * and 1, so height becomes 100*400/200 = 200 and the view measures 400x200.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        // Without a drawable there is no ratio to keep, so the view takes the full sizes from the
        // specs.
        if (d == null) {
            super.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            return;
        }

        int intrinsicHeight = d.getIntrinsicHeight();
        int intrinsicWidth = d.getIntrinsicWidth();

        int parentW = MeasureSpec.getSize(widthMeasureSpec);
        int parentH = MeasureSpec.getSize(heightMeasureSpec);

        float w = intrinsicHeight > 0 ? (float) intrinsicWidth / (float) intrinsicHeight : 0;
        float h = parentH > 0 ? (float) parentW / (float) parentH : 0;

        if (w >= h) {
            parentH = intrinsicHeight * parentW / intrinsicWidth;
        } else {
            parentW = intrinsicWidth * parentH / intrinsicHeight;
        }

        setMeasuredDimension(parentW, parentH);

    }
}
