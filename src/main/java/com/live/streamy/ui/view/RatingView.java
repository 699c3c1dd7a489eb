/*
 * Draws a five-row bar chart of how many ratings each star level received, with five stars at the
 * top. setRateCount stores the counts and requests a redraw. onDraw hands them to drawRatingPanel,
 * which scales every bar against the largest count and paints each row through drawRateLine,
 * drawText and drawStar. All drawing shares one Paint, so each helper resets or sets the style and
 * colour it needs first.
 */
package com.live.streamy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

public class RatingView extends View {
    private static final String CIRCLE_COLOR = "#12C2C1";
    /**
     * Horizontal unit of the row layout: the digit starts at 60, the star centre is at 124, bars
     * start at 160, and the count label sits 40 pixels past the bar's end.
     */
    float mPadding = 40f;

    private Paint mPaint;

    private int mOneStar;
    private int mTwoStar;
    private int mThreeStar;
    private int mFourStar;
    private int mFiveStar;

    private void init(Context context, AttributeSet attributeSet) {
        mPaint = new Paint();
    }

    public RatingView(Context context) {
        super(context);
        init(context, null);
    }

    public RatingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    private void drawTitlePanel(int resultHeight, int height, Canvas canvas) {
        float titleHeight = height * 0.4f;
        float top = resultHeight + titleHeight + height * 0.3f;

        drawText("Rating & Reviews", mPadding, top, titleHeight, "#000000", canvas);
    }

    private void drawRatingPanel(int m1Star, int m2Star, int m3Star, int m4Star, int m5Star,
                                 int resultHeight, int height, Canvas canvas) {

        // Bars get 70% of the canvas width, each scaled by its count over the largest count as a
        // float. With 10 five-star and 5 four-star ratings, the top bar fills the full width and
        // the next fills half.
        float width = canvas.getWidth() * 0.7f;
        float maxCount = Math.max(m1Star, Math.max(m2Star, Math.max(m3Star, Math.max(m4Star, m5Star))));

        // Rows sit at sixths of the height, and each row is drawn twice. The grey full-width track
        // with its count label comes first, then the red proportional bar over it; reversing the
        // order would hide the bar.
        drawRateLine(0, resultHeight + 1f * (height / 6f), width, 5, m5Star, "#efefef", canvas, true);
        drawRateLine(0, resultHeight + 1f * (height / 6f), width * (m5Star / maxCount), 5, m5Star, "#f14a6b", canvas, false);

        drawRateLine(0, resultHeight + 2f * (height / 6f), width, 4, m4Star, "#efefef", canvas, true);
        drawRateLine(0, resultHeight + 2f * (height / 6f), width * (m4Star / maxCount), 4, m4Star, "#f14a6b", canvas, false);

        drawRateLine(0, resultHeight + 3f * (height / 6f), width, 3, m3Star, "#efefef", canvas, true);
        drawRateLine(0, resultHeight + 3f * (height / 6f), width * (m3Star / maxCount), 3, m3Star, "#f14a6b", canvas, false);

        drawRateLine(0, resultHeight + 4f * (height / 6f), width, 2, m2Star, "#efefef", canvas, true);
        drawRateLine(0, resultHeight + 4f * (height / 6f), width * (m2Star / maxCount), 2, m2Star, "#f14a6b", canvas, false);

        drawRateLine(0, resultHeight + 5f * (height / 6f), width, 1, m1Star, "#efefef", canvas, true);
        drawRateLine(0, resultHeight + 5f * (height / 6f), width * (m1Star / maxCount), 1, m1Star, "#f14a6b", canvas, false);
    }

    private void drawRateLine(float x, float resultHeight, float width, int star, int count, String color, Canvas canvas, boolean isEndPoint) {
        // Text baselines sit 20 pixels below the bar's centre line so the 44-pixel digits look
        // roughly level with it.
        drawText(String.valueOf(star), mPadding + 20, resultHeight + 20, 44f, "#000000", canvas);
        drawStar(canvas, mPadding * 2 + 44f, resultHeight, 40f, "#fbe322");
        // Clears the text size and style left by drawText and drawStar, so the bar takes only the
        // colour and 12-pixel stroke set here.
        mPaint.reset();
        mPaint.setColor(Color.parseColor(color));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(12f);
        Path path = new Path();
        path.moveTo(mPadding * 3 + 40f, resultHeight);
        path.lineTo(mPadding * 3 + 40f + width, resultHeight);

        canvas.drawPath(path, mPaint);
        // Only the track pass draws the count, so each number appears once, at the full-width end
        // whatever the bar's length.
        if (isEndPoint) {
            drawText(String.valueOf(count), mPadding * 4 + 40f + width, resultHeight + 20, 44f, "#000000", canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = canvas.getHeight();

        // Rows start at the top, and the panel splits the whole canvas height into sixths.
        int resultHeight = 0;

        drawRatingPanel(mOneStar, mTwoStar, mThreeStar, mFourStar, mFiveStar, resultHeight, height, canvas);
    }

    private void drawText(String text, float x, float y, float textSize, String color, Canvas canvas) {
        // Resetting first drops whatever the previous drawing set on the shared paint, so text
        // renders with only this size and colour.
        mPaint.reset();
        mPaint.setTextSize(textSize);
        mPaint.setColor(Color.parseColor(color));
        // 绘制文字
        canvas.drawText(text, x, y, mPaint);
    }

    /**
     * Same star shape as the score view: r is the star's width, so each row's star is 40 pixels
     * across, centred on the bar's line.
     */
    private void drawStar(Canvas canvas, float x, float y, float r, String color) {
        Path path = new Path();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor(color));
        path.moveTo(x - r + 0.5f * r, y - r + 0.84f * r);
        path.lineTo(x - r + 1.5f * r, y - r + 0.84f * r);
        path.lineTo(x - r + 0.68f * r, y - r + 1.45f * r);
        path.lineTo(x - r + 1f * r, y - r + 0.5f * r);
        path.lineTo(x - r + 1.32f * r, y - r + 1.45f * r);
        path.lineTo(x - r + 0.5f * r, y - r + 0.84f * r);
        canvas.drawPath(path, mPaint);
        path.close();
    }

    /**
     * Arguments run from one star up to five stars; onDraw reads them on the redraw requested
     * here.
     */
    public void setRateCount(int m1Star, int m2Star, int m3Star, int m4Star, int m5Star) {
        mOneStar = m1Star;
        mTwoStar = m2Star;
        mThreeStar = m3Star;
        mFourStar = m4Star;
        mFiveStar = m5Star;
        invalidate();
    }
}
