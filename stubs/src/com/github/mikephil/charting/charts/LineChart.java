// Stand-in for MPAndroidChart's LineChart (not served here): draws each data set as a line through
// its points, with a circle (and hole) on each point and the value above it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // No highlight lines are drawn here, so LineDataSet's highlight settings have no effect,
        // whereas MPAndroidChart draws them for a highlighted value.
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = mData.getDataSetByIndex(s);
            if (set.getEntryCount() == 0) {
                continue;
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(dp(set.getLineWidth()));
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float px = toX(entry.getX());
                float py = toY(entry.getY());
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            canvas.drawPath(path, linePaint);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float px = toX(entry.getX());
                float py = toY(entry.getY());
                fillPaint.setColor(set.getColor());
                canvas.drawCircle(px, py, dp(set.getCircleRadius()), fillPaint);
                if (set.getCircleHoleRadius() > 0) {
                    fillPaint.setColor(Color.WHITE);
                    canvas.drawCircle(px, py, dp(set.getCircleHoleRadius()), fillPaint);
                }
                drawValueLabel(canvas, set, s, entry, px, py - dp(set.getCircleRadius()));
            }
        }
    }
}
