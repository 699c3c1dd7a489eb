/*
 * Fills the whole view in white over a transparent background, except for a curved notch cut into
 * the right edge around the vertical middle. onSizeChanged works out every curve point from the
 * current size and stores it in a field. onDraw only rebuilds the path from those fields, so a
 * size change must come before a draw to give the intended shape. Until then every point is (0,0).
 */
package com.live.streamy.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

/**
 * Custom draw
 */

public class TopEventItemShape extends View {
    /**
     * Equals 128. The notch's height and the control-point offsets are multiples of it plus fixed
     * pixel amounts, so the shape does not scale with screen density.
     */
    private final int CURVE_CIRCLE_RADIUS = 256/2;
    private int mNavigationBarWidth;
    private int mNavigationBarHeight;
    private Path mPath;
    private Paint mPaint;

    private Point mFirstCurveStartPoint = new Point();
    private Point mFirstCurveEndPoint = new Point();

    private Point mFirstCurveControlPoint1 = new Point();
    private Point mFirstCurveControlPoint2 = new Point();

    private Point mSecondCurveStartPoint = new Point();
    private Point mSecondCurveEndPoint = new Point();

    private Point mSecondCurveControlPoint1 = new Point();
    private Point mSecondCurveControlPoint2 = new Point();

    public TopEventItemShape(Context context) {
        super(context);
        init();
    }

    public TopEventItemShape(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopEventItemShape(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TopEventItemShape(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(Color.WHITE);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mNavigationBarWidth = getWidth();
        mNavigationBarHeight = getHeight();

        mFirstCurveStartPoint.set(mNavigationBarWidth, mNavigationBarHeight / 2 - CURVE_CIRCLE_RADIUS*2 - 42);
        mFirstCurveEndPoint.set(mNavigationBarWidth - 160, mNavigationBarHeight / 2);

        // Assigns the same Point object rather than a copy, so the second curve always starts
        // exactly where the first one ends.
        mSecondCurveStartPoint = mFirstCurveEndPoint;
        mSecondCurveEndPoint.set(mNavigationBarWidth, mNavigationBarHeight / 2 + CURVE_CIRCLE_RADIUS*2 + 42);

        // Worked example for a 400x600 view: the first curve ends at (240,300) with control points
        // (400,162) and (240,172). The second curve uses (240,428) and (400,438) and ends at
        // (400,598).
        mFirstCurveControlPoint1.set(mFirstCurveStartPoint.x, mFirstCurveStartPoint.y + CURVE_CIRCLE_RADIUS + 32);
        mFirstCurveControlPoint2.set(mFirstCurveEndPoint.x, mFirstCurveEndPoint.y - CURVE_CIRCLE_RADIUS*2 + CURVE_CIRCLE_RADIUS);

        mSecondCurveControlPoint1.set(mSecondCurveStartPoint.x, mSecondCurveStartPoint.y + CURVE_CIRCLE_RADIUS*2 - CURVE_CIRCLE_RADIUS);
        mSecondCurveControlPoint2.set(mSecondCurveEndPoint.x, mSecondCurveEndPoint.y - 160);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //draw bacground for all the view
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(mNavigationBarWidth, 0);
        // The right edge runs straight down to the first control point's y, which is where the
        // first curve begins.
        mPath.lineTo(mNavigationBarWidth, mFirstCurveControlPoint1.y);
        mPath.cubicTo(mFirstCurveControlPoint1.x, mFirstCurveControlPoint1.y, mFirstCurveControlPoint2.x, mFirstCurveControlPoint2.y, mFirstCurveEndPoint.x, mFirstCurveEndPoint.y);
        mPath.cubicTo(mSecondCurveControlPoint1.x, mSecondCurveControlPoint1.y, mSecondCurveControlPoint2.x, mSecondCurveControlPoint2.y, mSecondCurveEndPoint.x, mSecondCurveEndPoint.y);
        // The right edge, bottom and left edge close the shape, so everything outside the notch is
        // filled.
        mPath.lineTo(mSecondCurveEndPoint.x, mNavigationBarHeight);
        mPath.lineTo(0, mNavigationBarHeight);
        mPath.lineTo(0, 0);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

}
