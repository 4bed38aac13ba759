/*
 * A title bar inflated from item_title_bar through BaseCustomView, with a back icon, a title, a
 * right-hand text and icon, and a search row that showSearchView reveals. findViewIdControl caches
 * the views and wires their clicks. The back icon calls OnBackPressButton, and both the right text
 * and the right icon call OnRightClickButton. Listeners are read at tap time, so they can be set
 * after inflation, and a null listener makes the tap do nothing.
 */
package vn.com.cyretro.amisworld.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.base.BaseCustomView;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class CustomTabar extends BaseCustomView {
    private TextView tvTitle,tvRight;
    private ImageView ivBack, ivRight;
    private LinearLayout lnSearch;
    private EditText edSearch;
    private OnBackPressButton lisence;
    private OnRightClickButton rightClickButton;
    public CustomTabar(Context context) {
        super(context);
        init(null);
    }

    public CustomTabar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomTabar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CustomTabar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_title_bar;
    }

    /**
     * Reuses the CustomTextView attribute set and reads it by index (8 title, 4 right text, 6 back
     * icon, 7 right icon). A resource id of 0 means the attribute is absent, so the layout's own
     * image is kept. Exceptions go to MISACommon.handleException.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            try {
                TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
                String strTextHeader = typedArray.getString(8);
                String strTextRight = typedArray.getString(4);
                int iconBackRid = typedArray.getResourceId(6, 0);
                int iconRid = typedArray.getResourceId(7, 0);
                tvTitle.setText(strTextHeader);
                tvRight.setText(strTextRight);
                if (iconBackRid != 0) {
                    ivBack.setImageResource(iconBackRid);
                }
                if (iconRid != 0) {
                    ivRight.setImageResource(iconRid);
                }
                typedArray.recycle();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    @Override
    public void findViewIdControl() {
        try {
            // ButterKnife.bind runs on this view before the manual findViewById lookups below,
            // which assign the fields that the click listeners and setters use.
            ButterKnife.bind(this);
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            tvRight = (TextView) findViewById(R.id.tvRight);
            ivBack = (ImageView) findViewById(R.id.ivBack);
            ivRight = (ImageView) findViewById(R.id.ivRight);
            lnSearch = (LinearLayout) findViewById(R.id.lnSearch);
            ivBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lisence != null) {
                        lisence.onBackPressClickListtener();
                    }

                }
            });
            // The right text and the right icon share one callback, so a tap on either gives the
            // same result.
            tvRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightClickButton != null) {
                        rightClickButton.OnRighClickListenner();
                    }
                }
            });
            ivRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightClickButton != null) {
                        rightClickButton.OnRighClickListenner();
                    }
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
    public void showSearchView(){
        lnSearch.setVisibility(View.VISIBLE);

    }

    public TextView getTvRight() {
        return tvRight;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    /**
     * Only swaps the stored reference. The given view gets no back-press listener and is not added
     * to the layout, while the inflated icon keeps its listener.
     */
    public void setIvBack(ImageView ivBack) {
        this.ivBack = ivBack;
    }

    public ImageView getIvRight(){
        return ivRight;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Sets the title text, not the right-hand text.
     */
    public void setContent(String content) {
        tvTitle.setText(content);
    }

    /**
     * A new back listener replaces any earlier one. Passing null makes a back tap do nothing.
     */
    public void setOnBackPressButton(OnBackPressButton lisence) {
        this.lisence = lisence;
    }

    public interface OnListener {
        void onClick(View view);
    }

    public interface OnBackPressButton {
        void onBackPressClickListtener();
    }

    public interface OnRightClickButton {
        void OnRighClickListenner();
    }

    public OnRightClickButton getRightClickButton() {
        return rightClickButton;
    }

    public void setRightClickButton(OnRightClickButton rightClickButton) {
        this.rightClickButton = rightClickButton;
    }

    /**
     * Colours only the right-hand text; the title and the icons keep their colours.
     */
    public void setTextColor(int color) {
        tvRight.setTextColor(color);

    }

}
