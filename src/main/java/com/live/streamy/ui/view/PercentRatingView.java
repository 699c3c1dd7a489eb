/*
 * Renders a rating score as centred text with a small yellow star at its upper right. It reuses
 * the paint, target values and redraw cycle it inherits from the circle view. setValue stores a
 * target score and turns it into a sweep angle. Each draw pass reformats the incoming text to one
 * decimal and centres it. It then places the star just past the text's measured right edge.
 */
package com.live.streamy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;

public class PercentRatingView extends PercentCircleView {
    private static final String START_COLOR = "#fbe322";

    public PercentRatingView(Context context) {
        super(context);
    }

    public PercentRatingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PercentRatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void drawText(String text, Canvas canvas) {
        // The text may carry a percent sign, and stripping and trimming leaves only the number.
        // Float.parseFloat throws NumberFormatException if anything else remains, and "3.46%"
        // becomes "3.46", then "3.5".
        text = text.replace("%", "");
        text = text.trim();

        float t = Float.parseFloat(text);
        text = String.format("%.1f", t);

        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),"fonts/prompt_extra_bold.ttf");
        // Integer division runs before the float conversion, so a 280-pixel canvas gives a text
        // size of 46.
        float textSize = canvas.getHeight() / 6;
        mPaint.reset();
        mPaint.setTypeface(tf);
        mPaint.setColor(Color.parseColor("#f14a6b"));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(textSize);
        int mX = canvas.getWidth() / 2;
        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the glyphs centre on the canvas's vertical middle.
        int mY = (int) (canvas.getHeight() / 2 - (mPaint.descent() + mPaint.ascent()) / 2);
        int x = (int) (mX - mPaint.measureText(text) / 2);
        canvas.drawText(text, x, mY, mPaint);
        // Schedules another pass while the inherited current value is still below the target.
        if (mCurrentValue < mTargetValue) {
            invalidate();
        }

        // Also integer-divided: a 280-pixel canvas gives r = 20, so the star centre sits 10 pixels
        // right of the text and 33 pixels above the baseline.
        float r = canvas.getHeight() / 14;
        // 文字右边缘的 x 座标
        float starX = x + mPaint.measureText(text);
        // 星星放在文字右上方
        float starY = mY - (textSize / 2 + r / 2);

        drawStar(canvas, starX + r / 2, starY, r, START_COLOR);
    }

    /**
     * Traces a five-point star around (x, y) and fills it with the current paint. The points span
     * x - 0.5r to x + 0.5r, so r is the star's width, not its radius.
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
     * 设置目标值
     */
    @Override
    public void setValue(float value) {
        mTargetValue = value;
        // A score from 0 to 5 maps linearly onto 0 to 360 degrees, 72 per point, so a target of 4
        // gives 288.
        mTargetDe = 360f / 5 * mTargetValue;
        invalidate();
    }
}
