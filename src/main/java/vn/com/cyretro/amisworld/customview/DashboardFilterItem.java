/*
 * A filter button that only a tap can switch on. Tapping an unselected item selects it and calls
 * the SelectListener, while tapping a selected one does nothing. Switching an item off is left to
 * callers of setSelected(false). The selected look depends on isUsedAlpha, read once from XML, and
 * on selected, which the attributes, setSelected and taps all update.
 */
package vn.com.cyretro.amisworld.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DashboardFilterItem extends LinearLayout {
    public interface SelectListener {
        void onSelected(int id);
    }

    private LinearLayout lnRoot;
    private TextView tvValue;
    // MỗI button sẽ có một id để mỗi khichj click vào sẽ bắn lên cái id này
    private int idRoot;
    private SelectListener selectListener;
    private boolean isUsedAlpha;
    private Context context;
    private boolean selected;

    public DashboardFilterItem(Context context) {
        super(context);
        this.context = context;
        initView(null);
    }

    public DashboardFilterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        try {
            // Inflating with a null root means the inflated root's layout_ attributes are ignored.
            // lnRoot's params are set below, and only when attributes are present.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_dashboard_filter_item, null, false);
            addView(view);
            tvValue = (TextView) view.findViewById(R.id.tvValue);
            lnRoot = (LinearLayout) view.findViewById(R.id.lnRoot);
            // clickListener is a field initializer, and those run before the constructor body, so
            // it is already set when it is attached here.
            lnRoot.setOnClickListener(clickListener);
            if (attrs != null) {
                TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DashboardFilterItem);
                String strValue = typedArray.getString(2);
                selected = typedArray.getBoolean(1, false);
                // Index 0 is the alpha style, 1 the selected state and 2 the text, matching
                // R.styleable.DashboardFilterItem. An item built in code without attributes keeps
                // isUsedAlpha false and gets no background or text colour here, so its look comes
                // only from setSelected.
                isUsedAlpha = typedArray.getBoolean(0, false);
                if (selected) {
                    if (isUsedAlpha) {
                        lnRoot.setBackgroundResource(R.drawable.bg_toggle_dashboard_checked_alpha);
                        tvValue.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        lnRoot.setBackgroundResource(R.drawable.bg_toggle_dashboard_checked);
                        tvValue.setTextColor(context.getResources().getColor(R.color.white));
                    }
                } else {
                    tvValue.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    lnRoot.setBackgroundResource(R.drawable.bg_toggle_dashboard_not_check);
                }
                // Width 0 with weight 1 means that, in a horizontal LinearLayout parent, lnRoot's
                // width comes from its share of the spare space rather than from its text.
                LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                lnRoot.setLayoutParams(layoutParams);
                tvValue.setText(MISACommon.getStringData(strValue));
                typedArray.recycle();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    public LinearLayout getLnRoot() {
        return lnRoot;
    }

    /**
     * Returns 0 until setIdRoot is called, so items that report to one listener need distinct ids
     * set by hand.
     */
    public int getIdRoot() {
        return idRoot;
    }

    public void setIdRoot(int idRoot) {
        this.idRoot = idRoot;
    }

    /**
     * Sizes are in dp, so setTextSize(14) gives 14dp text that does not follow the user's font
     * scale.
     */
    public void setTextSize(float value) {
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value);
    }

    public SelectListener getSelectListener() {
        return selectListener;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public boolean isSelect() {
        return selected;
    }

    @Override
    public void setSelected(boolean select) {
        try {
            selected = select;
            // Selected with alpha gives the alpha background and primary-coloured text. Selected
            // without alpha gives the solid checked background and white text. Unselected always
            // gives the unchecked background and primary text.
            if (selected) {
                if (isUsedAlpha) {
                    lnRoot.setBackgroundResource(R.drawable.bg_toggle_dashboard_checked_alpha);
                    tvValue.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    lnRoot.setBackgroundResource(R.drawable.bg_toggle_dashboard_checked);
                    tvValue.setTextColor(context.getResources().getColor(R.color.white));
                }
            } else {
                tvValue.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                lnRoot.setBackgroundResource(R.drawable.bg_toggle_dashboard_not_check);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // A tap on an already selected item neither deselects it nor calls the listener,
                // so repeated taps send no duplicate id.
                if (!selected) {
                    setSelected(true);
                    if (selectListener != null) {
                        selectListener.onSelected(DashboardFilterItem.this.idRoot);
                    }
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    public void setText(String value) {
        try {
            tvValue.setText(MISACommon.getStringData(value));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
