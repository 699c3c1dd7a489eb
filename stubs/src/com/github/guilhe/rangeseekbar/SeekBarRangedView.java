// Stand-in for guilhe's SeekBarRangedView (not served here): a View with a track and two thumbs that
// keeps the range bounds and the selected values; dragging moves the nearer thumb and tells the listener.
package com.github.guilhe.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SeekBarRangedView extends View {

    public interface OnSeekBarRangedChangeListener {
        /** While a thumb is dragged. */
        void onChanging(SeekBarRangedView view, double minValue, double maxValue);

        /** When the drag ends. */
        void onChanged(SeekBarRangedView view, double minValue, double maxValue);
    }

    private static final int TRACK_COLOR = 0xFFBDBDBD;
    private static final int RANGE_COLOR = 0xFF2196F3;

    private double minValue = 0;
    private double maxValue = 100;
    private double selectedMin;
    private double selectedMax;
    private OnSeekBarRangedChangeListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;
    /** 0: no drag, 1: the min thumb, 2: the max thumb. */
    private int dragging;

    public SeekBarRangedView(Context context) {
        this(context, null);
    }

    /**
     * Range bounds may come from layout attributes named min/minValue and max/maxValue (any
     * namespace, e.g. android:max); otherwise the range is 0..100.
     */
    public SeekBarRangedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarRangedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackHeight = 3 * density;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("min".equals(name) || "minValue".equals(name)) {
                    minValue = parse(attrs.getAttributeValue(i), minValue);
                } else if ("max".equals(name) || "maxValue".equals(name)) {
                    maxValue = parse(attrs.getAttributeValue(i), maxValue);
                }
            }
        }
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        selectedMin = minValue;
        selectedMax = maxValue;
    }

    private static double parse(String text, double fallback) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public void setOnSeekBarRangedChangeListener(OnSeekBarRangedChangeListener listener) {
        this.listener = listener;
    }

    /** Lower bound of the range. */
    public double getMinValue() {
        return minValue;
    }

    /** Upper bound of the range. */
    public double getMaxValue() {
        return maxValue;
    }

    /** Sets the lower bound; the selected values are kept inside the range. */
    public void setMinValue(double value) {
        minValue = value;
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        clampSelection();
    }

    /** Sets the upper bound; the selected values are kept inside the range. */
    public void setMaxValue(double value) {
        maxValue = value;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        clampSelection();
    }

    public double getSelectedMinValue() {
        return selectedMin;
    }

    public double getSelectedMaxValue() {
        return selectedMax;
    }

    /** Moves the min thumb (kept within the range and not past the max thumb); no listener call. */
    public void setSelectedMinValue(double value) {
        selectedMin = Math.max(minValue, Math.min(value, selectedMax));
        invalidate();
    }

    /** Moves the max thumb (kept within the range and not before the min thumb); no listener call. */
    public void setSelectedMaxValue(double value) {
        selectedMax = Math.min(maxValue, Math.max(value, selectedMin));
        invalidate();
    }

    private void clampSelection() {
        selectedMin = Math.max(minValue, Math.min(selectedMin, maxValue));
        selectedMax = Math.max(selectedMin, Math.min(selectedMax, maxValue));
        invalidate();
    }

    // ---- geometry ----

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float toX(double value) {
        double span = maxValue - minValue;
        double fraction = span <= 0 ? 0 : (value - minValue) / span;
        return (float) (trackStart() + fraction * (trackEnd() - trackStart()));
    }

    private double toValue(float x) {
        float length = trackEnd() - trackStart();
        if (length <= 0) {
            return minValue;
        }
        double fraction = Math.max(0, Math.min(1, (x - trackStart()) / length));
        return minValue + fraction * (maxValue - minValue);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(x - toX(selectedMin));
                float toMax = Math.abs(x - toX(selectedMax));
                if (toMin < toMax || (toMin == toMax && x < toX(selectedMin))) {
                    dragging = 1;
                } else {
                    dragging = 2;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != 0) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveThumb(x);
                        performClick();
                    }
                    dragging = 0;
                    setPressed(false);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (listener != null) {
                        listener.onChanged(this, selectedMin, selectedMax);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveThumb(float x) {
        double value = toValue(x);
        if (dragging == 1) {
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        invalidate();
        if (listener != null) {
            listener.onChanging(this, selectedMin, selectedMax);
        }
    }

    // ---- drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (200 * getResources().getDisplayMetrics().density);
        int h = (int) Math.ceil(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = toX(selectedMin);
        float maxX = toX(selectedMax);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TRACK_COLOR);
        canvas.drawRect(trackStart(), cy - trackHeight / 2, trackEnd(), cy + trackHeight / 2, paint);
        paint.setColor(RANGE_COLOR);
        canvas.drawRect(minX, cy - trackHeight / 2, maxX, cy + trackHeight / 2, paint);
        canvas.drawCircle(minX, cy, thumbRadius, paint);
        canvas.drawCircle(maxX, cy, thumbRadius, paint);
    }
}
