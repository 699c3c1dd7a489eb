// Stand-in for MPAndroidChart's Legend (not served here): the colour key of a chart's data sets.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public Legend() {
    }
}
