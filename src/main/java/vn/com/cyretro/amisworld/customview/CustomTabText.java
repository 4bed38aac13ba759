/*
 * A tab label with a name, an optional count and an indicator view, built by inflating
 * layout_custom_tab_text and adding it as this layout's child. Initial values come from XML
 * attributes. Afterwards setText, setNumber, setShowNumber and setSelected change the same views,
 * and each passes exceptions to MISACommon.handleException. Selection is shown by recolouring the
 * name and toggling the indicator.
 */
package vn.com.cyretro.amisworld.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class CustomTabText extends RelativeLayout{

    private TextView tvTabName, tvNumber;
    private View viewIndicator;
    private Context context;

    public CustomTabText(Context context) {
        super(context);
        this.context = context;
        initView(null);
    }

    public CustomTabText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        try {
            // Inflating with a null root means layout_ attributes on the inflated root are
            // ignored, and addView gives it default params.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_tab_text, null, false);
            addView(view);

            tvTabName = (TextView) view.findViewById(R.id.tvTabName);
            tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            viewIndicator = view.findViewById(R.id.viewIndicator);
            // Attributes are read by index (0 show count, 1 name, 2 count, 3 selected), which must
            // match R.styleable.CustomTabText. Both booleans default to false when their attribute
            // is absent, so the count is hidden and the tab starts unselected.
            if (attrs != null) {
                TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTabText);
                String strTabName = typedArray.getString(1);
                String strNumberTab = typedArray.getString(2);
                boolean isSelected = typedArray.getBoolean(3, false);
                boolean isHasNumber = typedArray.getBoolean(0, false);


                tvTabName.setText(MISACommon.getStringData(strTabName));
                tvNumber.setText(MISACommon.getStringData(strNumberTab));
                if (isSelected) {
                    tvTabName.setTextColor(ContextCommon.getColor(context, R.color.colorPrimary));
                    viewIndicator.setVisibility(View.VISIBLE);
                } else {
                    tvTabName.setTextColor(ContextCommon.getColor(context, R.color.black));
                    // INVISIBLE rather than GONE keeps the indicator's space, so the tab's size
                    // does not change when the selection changes.
                    viewIndicator.setVisibility(View.INVISIBLE);
                }
                if (isHasNumber){
                    tvNumber.setVisibility(View.VISIBLE);
                }
                else
                {
                    // The count uses GONE, so a hidden count takes no space in the layout.
                    tvNumber.setVisibility(View.GONE);
                }

                typedArray.recycle();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    public void setNumber(String number){
        try {
            tvNumber.setText(MISACommon.getStringData(number));
        }
        catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }

    /**
     * Only restyles the name and indicator. super.setSelected is not called, so the View's own
     * selected flag and isSelected() keep their old value.
     */
    @Override
    public void setSelected(boolean isSelected) {
        try {
            if (isSelected) {
                tvTabName.setTextColor(ContextCommon.getColor(context, R.color.colorPrimary));
                viewIndicator.setVisibility(View.VISIBLE);
            } else {
                tvTabName.setTextColor(ContextCommon.getColor(context, R.color.black));
                viewIndicator.setVisibility(View.INVISIBLE);
            }
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }

    }
    public void setShowNumber(boolean isShow){
        try {
            if (isShow){
                tvNumber.setVisibility(View.VISIBLE);
            }
            else {
                tvNumber.setVisibility(View.GONE);
            }
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }
    public void setText(String text){
        try {
            tvTabName.setText(MISACommon.getStringData(text));
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }
}
