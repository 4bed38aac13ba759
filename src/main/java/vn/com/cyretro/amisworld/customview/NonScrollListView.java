/*
 * Measures a ListView tall enough to lay out every row and writes that height back into its layout
 * params, so the list grows to show all items and needs no scrolling of its own, which lets it sit
 * inside a scrolling parent.
 */
package vn.com.cyretro.amisworld.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NonScrollListView extends ListView {
    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /*Measure with the largest height so every row is laid out*/
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        /*Adjusting height here for wrap_content*/
        getLayoutParams().height = getMeasuredHeight();
    }
}
