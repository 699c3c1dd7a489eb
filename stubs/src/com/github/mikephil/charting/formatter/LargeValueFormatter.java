// Stand-in for MPAndroidChart's LargeValueFormatter (not served here): writes large values
// shortly, with k, m, b and t for thousands, millions, billions and trillions (1500 -> "1.5k").
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LargeValueFormatter implements IValueFormatter {
    private static final String[] SUFFIXES = {"", "k", "m", "b", "t"};

    private final DecimalFormat format = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));

    public LargeValueFormatter() {
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return format(value);
    }

    public String format(double value) {
        int unit = 0;
        double scaled = value;
        while (Math.abs(scaled) >= 1000 && unit < SUFFIXES.length - 1) {
            scaled /= 1000;
            unit++;
        }
        String text = format.format(scaled);
        // Rounding can reach the next unit, e.g. 999.96k.
        if (text.equals("1000") && unit < SUFFIXES.length - 1) {
            text = "1";
            unit++;
        } else if (text.equals("-1000") && unit < SUFFIXES.length - 1) {
            text = "-1";
            unit++;
        }
        return text + SUFFIXES[unit];
    }
}
