// Stand-in for MPAndroidChart's Chart and BarLineChartBase (not served here): a real View that
// holds the data the app sets (read back with getData) and draws it plainly with a Canvas: axes,
// optional grid lines, the data (drawn by the subclass), value labels, legend and description.
// The touch settings are kept but the chart does not react to gestures.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.Locale;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    private static final int Y_STEPS = 5;
    private static final int MAX_X_LABELS = 30;

    protected T mData;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);

    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean drawMarkers = true;
    private float maxHighlightDistance = 500f;

    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        fillPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        setMinimumHeight((int) dp(200));
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Recomputes the data's ranges and redraws. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        // Unlike MPAndroidChart, whose notifyDataSetChanged does not redraw and leaves the app to
        // call invalidate(), this stub redraws at once.
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public boolean isDrawGridBackgroundEnabled() {
        return drawGridBackground;
    }

    public void setDrawMarkers(boolean enabled) {
        // This stub only stores the flag and never draws a marker, while MPAndroidChart draws its
        // marker view over a highlighted value when this is on.
        drawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return drawMarkers;
    }

    /** Distance in dp. */
    public void setMaxHighlightDistance(float distance) {
        maxHighlightDistance = distance;
    }

    public float getMaxHighlightDistance() {
        return maxHighlightDistance;
    }

    /** Room to leave before the first and after the last x value, in x units. */
    protected float getXRangePadding() {
        return 0f;
    }

    /** Draws the data sets; toX and toY turn values into pixels. */
    protected abstract void drawData(Canvas canvas);

    protected float toX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float toY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    protected String formatValue(DataSet<?> set, int setIndex, Entry entry) {
        IValueFormatter formatter = set.getValueFormatter();
        if (formatter != null) {
            return formatter.getFormattedValue(entry.getY(), entry, setIndex);
        }
        return formatNumber(entry.getY());
    }

    private static String formatNumber(float value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e9f) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setColor(Color.BLACK);
        if (mData == null || mData.getEntryCount() == 0) {
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        computeRanges();
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP
                || xAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float labelRoom = dp(18);
        content.set(getPaddingLeft() + (axisLeft.isEnabled() ? dp(36) : dp(8)),
                getPaddingTop() + (xOnTop && xAxis.isEnabled() ? labelRoom : dp(8)),
                getWidth() - getPaddingRight() - (axisRight.isEnabled() ? dp(36) : dp(8)),
                getHeight() - getPaddingBottom() - (!xOnTop && xAxis.isEnabled() ? labelRoom : dp(8))
                        - (legend.isEnabled() ? dp(20) : 0));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            fillPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, fillPaint);
        }
        drawAxes(canvas, xOnTop);
        drawData(canvas);
        drawLegendAndDescription(canvas);
    }

    private void computeRanges() {
        float pad = getXRangePadding();
        xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : mData.getXMin() - pad;
        xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : mData.getXMax() + pad;
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        // One y range serves both sides, taken from the left axis unless only the right one is
        // enabled, and each data set's axis dependency is ignored. In MPAndroidChart each y axis
        // is scaled from the sets that depend on it.
        YAxis y = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        yMin = y.isAxisMinCustom() ? y.getAxisMinimum() : Math.min(0f, mData.getYMin());
        float top = y.isAxisMaxCustom() ? y.getAxisMaximum() : mData.getYMax();
        yMax = y.isAxisMaxCustom() ? top : top + (top - yMin) * 0.1f;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
    }

    private void drawAxes(Canvas canvas, boolean xOnTop) {
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(dp(1));
        linePaint.setPathEffect(null);
        Paint grid = new Paint(Paint.ANTI_ALIAS_FLAG);
        grid.setStyle(Paint.Style.STROKE);
        grid.setColor(Color.LTGRAY);
        grid.setStrokeWidth(dp(0.5f));

        textPaint.setTextSize(dp(axisLeft.getTextSize()));
        textPaint.setColor(axisLeft.getTextColor());
        for (int i = 0; i <= Y_STEPS; i++) {
            float value = yMin + (yMax - yMin) * i / Y_STEPS;
            float py = toY(value);
            YAxis gridAxis = axisLeft.isEnabled() ? axisLeft : axisRight;
            if (gridAxis.isEnabled() && gridAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, py, content.right, py, grid);
            }
            if (axisLeft.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(formatNumber(value), content.left - dp(4), py + dp(3), textPaint);
            }
            if (axisRight.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(formatNumber(value), content.right + dp(4), py + dp(3), textPaint);
            }
        }
        if (axisLeft.isEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, linePaint);
        }

        if (!xAxis.isEnabled()) {
            return;
        }
        float axisY = xOnTop ? content.top : content.bottom;
        canvas.drawLine(content.left, axisY, content.right, axisY, linePaint);
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float step = Math.max(1f, (float) Math.ceil((xMax - xMin) / MAX_X_LABELS));
        for (float x = (float) Math.ceil(xMin); x <= xMax; x += step) {
            float px = toX(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(px, content.top, px, content.bottom, grid);
            }
            float ty = xOnTop ? content.top - dp(4) : content.bottom + dp(12);
            canvas.drawText(formatNumber(x), px, ty, textPaint);
        }
    }

    protected void drawValueLabel(Canvas canvas, DataSet<?> set, int setIndex, Entry entry,
            float px, float py) {
        if (!set.isDrawValuesEnabled() || set.getValueTextSize() <= 0) {
            return;
        }
        textPaint.setTextSize(dp(set.getValueTextSize()));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(formatValue(set, setIndex, entry), px, py - dp(4), textPaint);
    }

    private void drawLegendAndDescription(Canvas canvas) {
        float bottom = getHeight() - getPaddingBottom() - dp(6);
        if (legend.isEnabled()) {
            textPaint.setTextSize(dp(legend.getTextSize()));
            textPaint.setColor(legend.getTextColor());
            textPaint.setTextAlign(Paint.Align.LEFT);
            float x = getPaddingLeft() + dp(8);
            float box = dp(8);
            for (int i = 0; i < mData.getDataSetCount(); i++) {
                DataSet<? extends Entry> set = mData.getDataSetByIndex(i);
                fillPaint.setColor(set.getColor());
                canvas.drawRect(x, bottom - box, x + box, bottom, fillPaint);
                x += box + dp(4);
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x, bottom, textPaint);
                x += textPaint.measureText(label) + dp(12);
            }
        }
        if (description.isEnabled() && description.getText() != null) {
            textPaint.setTextSize(dp(description.getTextSize()));
            textPaint.setColor(description.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(8), bottom,
                    textPaint);
        }
    }
}
