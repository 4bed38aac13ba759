// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.charts.Chart (library not served).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Base of all charts: a plain view that keeps its data, legend, description, marker and
 * selection listener. It draws its data as plain text: each data set's label, then one line
 * "label: value" per entry (per segment of a stacked bar), in columns from the top left, cut where
 * the view ends, each line in the colour its bar, slice or segment has, so that it matches the
 * legend. Highlighting a value selects the entry it points at, refreshes the marker with it and,
 * when asked, tells the listener.
 */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {

    private T mData;
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private OnChartValueSelectedListener mSelectionListener;
    private MarkerView mMarker;
    private boolean mHighlightPerTapEnabled = true;
    private final float[] mExtraOffsets = new float[4];
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    /** Values of sets without a formatter: grouped thousands, at most two decimals. */
    private static final DecimalFormat VALUE_FORMAT = new DecimalFormat("###,###,###,##0.##");

    public Chart(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * Writes the data: without data the no-data text; else for each data set its label (when it
     * has one, in the set's first colour) and then each entry as "label: value", the value through
     * the set's formatter, in the colour of the entry's bar or slice; a stacked bar writes one
     * such line per segment, in the segment's colour. Colours are darkened (lightened on a dark
     * background) until the text reads. A column that reaches the bottom goes on in a new column
     * to its right; what is past the right edge is cut.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        mTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        float line = mTextPaint.getFontSpacing();
        if (mData == null) {
            mTextPaint.setColor(mNoDataTextColor);
            canvas.drawText(mNoDataText, getPaddingLeft(), getPaddingTop() + line, mTextPaint);
            return;
        }
        int background = backgroundColor();
        float x = getPaddingLeft();
        float y = getPaddingTop();
        float columnWidth = 0;
        for (int i = 0; i < mData.getDataSets().size(); i++) {
            DataSet<?> set = mData.getDataSets().get(i);
            IValueFormatter f = set.getValueFormatter();
            for (int j = set.getLabel() == null || set.getLabel().isEmpty() ? 0 : -1; j < set.getEntryCount(); j++) {
                Entry e = j < 0 ? null : set.getEntryForIndex(j);
                float[] stack = e instanceof BarEntry ? ((BarEntry) e).getYVals() : null;
                for (int k = 0; k < (stack == null ? 1 : stack.length); k++) {
                    float value = stack == null ? (e == null ? 0 : e.getY()) : stack[k];
                    String text = e == null ? set.getLabel() : getEntryLabel(e) + ": "
                            + (f == null ? VALUE_FORMAT.format(value) : f.getFormattedValue(value, e, i, mViewPortHandler));
                    mTextPaint.setColor(readable(set.getColor(stack != null ? k : Math.max(j, 0)), background));
                    if (y + line > getHeight() - getPaddingBottom() && y > getPaddingTop()) {
                        x += columnWidth + line;
                        y = getPaddingTop();
                        columnWidth = 0;
                    }
                    y += line;
                    columnWidth = Math.max(columnWidth, mTextPaint.measureText(text));
                    canvas.drawText(text, x, y - mTextPaint.descent(), mTextPaint);
                }
            }
        }
    }

    /** The colour behind the chart: the first opaque colour background of it or a view it lies in, else white. */
    private int backgroundColor() {
        for (Object v = this; v instanceof View; v = ((View) v).getParent()) {
            Drawable d = ((View) v).getBackground();
            if (d instanceof ColorDrawable && Color.alpha(((ColorDrawable) d).getColor()) == 255) {
                return ((ColorDrawable) d).getColor();
            }
        }
        return Color.WHITE;
    }

    /**
     * The colour, opaque, blended towards black on a light background (white on a dark one) in
     * tenths until text in it has a contrast of 4.5:1 with the background.
     */
    private static int readable(int color, int background) {
        int opaque = color | 0xFF000000;
        int toward = ColorUtils.calculateLuminance(background) > 0.5 ? Color.BLACK : Color.WHITE;
        int c = opaque;
        for (int tenths = 1; tenths <= 10 && ColorUtils.calculateContrast(c, background) < 4.5; tenths++) {
            c = ColorUtils.blendARGB(opaque, toward, tenths / 10f);
        }
        return c;
    }

    /**
     * The label written before an entry's value: a pie slice's own label, else its x. Charts with
     * an x axis label it through their axis.
     */
    protected String getEntryLabel(Entry e) {
        return e instanceof PieEntry ? ((PieEntry) e).getLabel() : VALUE_FORMAT.format(e.getX());
    }

    public T getData() {
        return mData;
    }

    /**
     * Sets the data to show.
     */
    public void setData(T data) {
        mData = data;
        invalidate();
    }

    /**
     * Removes the data.
     */
    public void clear() {
        mData = null;
        invalidate();
    }

    /**
     * Called after the data was changed; the chart is drawn again.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    /**
     * Starts the x-axis animation; the plain text is not animated, so it only redraws the view.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * Starts the y-axis animation; the plain text is not animated, so it only redraws the view.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * Highlights a value without telling the listener; null clears the highlight.
     */
    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /**
     * Highlights the value the highlight points at, as a tap does. A highlight that points at no
     * entry, or null, clears the selection. The marker is refreshed with the entry; when
     * callListener is set the listener gets onValueSelected or onNothingSelected.
     */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high != null && mData != null) {
            e = mData.getEntryForHighlight(high);
        }
        if (e != null && mMarker != null) {
            mMarker.refreshContent(e, high);
        }
        if (callListener && mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }
}
