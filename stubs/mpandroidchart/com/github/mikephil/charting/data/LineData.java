// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.LineData (library not served).
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The line sets of a line chart.
 */
public class LineData extends ChartData<LineDataSet> {

    public LineData() {
        super();
    }

    public LineData(LineDataSet... dataSets) {
        super(dataSets);
    }

    public LineData(List<LineDataSet> dataSets) {
        super(dataSets);
    }
}
