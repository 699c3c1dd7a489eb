package com.live.streamy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Circular percent badge: a grey ring with a coloured arc from twelve o'clock and the value in
 * the middle, e.g. "75%". After setValue the arc and the number run from the value shown to the
 * new one over a few dozen frames. Subclasses change the scale through mTargetDe and the text
 * through drawText.
 */
public class PercentCircleView extends View {
    private static final String TRACK_COLOR = "#efefef";
    private static final String ARC_COLOR = "#f14a6b";
    private static final String TEXT_COLOR = "#f14a6b";
    private static final String FONT_PATH = "fonts/prompt_extra_bold.ttf";
    /**
     * Frames an animation from the value shown to a new target takes.
     */
    private static final int ANIMATION_FRAMES = 40;

    protected Paint mPaint;
    /**
     * The value drawn in the current frame; it moves toward mTargetValue on every draw.
     */
    protected float mCurrentValue;
    protected float mTargetValue;
    /**
     * Sweep in degrees that the arc reaches at mTargetValue: 3.6 per percent, so 100 is a full
     * circle.
     */
    protected float mTargetDe;

    private final RectF mOval = new RectF();
    private Typeface mTypeface;
    /**
     * The target the current step size was worked out for; a new target (set here or by a
     * subclass) gets a new step.
     */
    private float mAnimatedTarget = Float.NaN;
    private float mStep;

    public PercentCircleView(Context context) {
        super(context);
        init();
    }

    public PercentCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PercentCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PercentCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Sets the target percent and starts the animation toward it. NaN and infinite values (from a
     * division by zero) are drawn as 0.
     */
    public void setValue(float value) {
        mTargetValue = value;
        mTargetDe = 360f / 100f * value;
        invalidate();
    }

    /**
     * Square: the height follows the width unless the layout fixes it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(width, heightSize);
        } else {
            height = width;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float target = isFinite(mTargetValue) ? mTargetValue : 0f;
        float targetDe = isFinite(mTargetDe) ? mTargetDe : 0f;
        if (!isFinite(mCurrentValue)) {
            mCurrentValue = 0f;
        }
        stepTowards(target);

        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        float stroke = size / 12f;
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        mOval.set(left, top, left + size - stroke, top + size - stroke);

        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.parseColor(TRACK_COLOR));
        canvas.drawArc(mOval, 0f, 360f, false, mPaint);

        // The sweep grows with the value drawn, in the proportion set by mTargetDe.
        float sweep = target == 0f ? 0f : targetDe * (mCurrentValue / target);
        sweep = Math.max(0f, Math.min(360f, sweep));
        if (sweep > 0f) {
            mPaint.setColor(Color.parseColor(ARC_COLOR));
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawArc(mOval, -90f, sweep, false, mPaint);
        }

        drawText(formatValue(mCurrentValue) + "%", canvas);

        if (mCurrentValue != target) {
            invalidate();
        }
    }

    /**
     * Draws the text centred in the view.
     */
    protected void drawText(String text, Canvas canvas) {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(getTypeface());
        mPaint.setColor(Color.parseColor(TEXT_COLOR));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(Math.min(getWidth(), getHeight()) / 5f);
        float x = getWidth() / 2f - mPaint.measureText(text) / 2f;
        // Ascent is negative, so this puts the middle of the glyphs on the centre line.
        float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
        canvas.drawText(text, x, y, mPaint);
    }

    private void stepTowards(float target) {
        if (Float.compare(target, mAnimatedTarget) != 0) {
            mAnimatedTarget = target;
            mStep = Math.abs(target - mCurrentValue) / ANIMATION_FRAMES;
        }
        float step = mStep;
        if (Math.abs(target - mCurrentValue) <= step || step == 0f) {
            mCurrentValue = target;
        } else if (mCurrentValue < target) {
            mCurrentValue += step;
        } else {
            mCurrentValue -= step;
        }
    }

    private Typeface getTypeface() {
        if (mTypeface == null) {
            try {
                mTypeface = Typeface.createFromAsset(getContext().getAssets(), FONT_PATH);
            } catch (RuntimeException e) {
                mTypeface = Typeface.DEFAULT_BOLD;
            }
        }
        return mTypeface;
    }

    /**
     * One decimal place without a trailing ".0", with a dot whatever the locale, so "75", "33.3".
     */
    private static String formatValue(float value) {
        String text = String.format(Locale.US, "%.1f", value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    private static boolean isFinite(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }
}
