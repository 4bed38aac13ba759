// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.PieData (library not served).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

/**
 * The one slice set of a pie chart. A highlight's x is the index of the slice.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }

    public PieDataSet getDataSet() {
        return mDataSets.get(0);
    }

    @Override
    public Entry getEntryForHighlight(Highlight h) {
        int index = (int) h.getX();
        PieDataSet set = getDataSet();
        if (index < 0 || index >= set.getEntryCount()) {
            return null;
        }
        return set.getEntryForIndex(index);
    }
}
