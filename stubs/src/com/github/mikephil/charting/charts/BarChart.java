// Stand-in for MPAndroidChart's BarChart (not served here): draws each entry as a bar from zero to
// its value, centred on its x and as wide as the data's bar width, with the value above it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BarData getBarData() {
        return mData;
    }

    /**
     * Places the data sets' bars side by side in groups starting at fromX (see BarData.groupBars).
     *
     * @throws RuntimeException when there is no data
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        }
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    @Override
    protected float getXRangePadding() {
        return mData == null ? 0f : mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float halfWidth = mData.getBarWidth() / 2f;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            fillPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float left = toX(entry.getX() - halfWidth);
                float right = toX(entry.getX() + halfWidth);
                float top = toY(Math.max(entry.getY(), 0f));
                float bottom = toY(Math.min(entry.getY(), 0f));
                canvas.drawRect(left, top, right, bottom, fillPaint);
                drawValueLabel(canvas, set, s, entry, (left + right) / 2f, top);
            }
        }
    }
}
