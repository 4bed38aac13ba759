/*
 * A help row inflated from item_help_view through BaseCustomView, showing a tvStt label, a title
 * and an optional content text, filled from XML attributes or setters. findViewIdControl caches
 * the child views, and init and the setters write to those cached fields. Content can be plain
 * text via setContent or HTML with tappable links via setContentHypeLink, and showIConCall reveals
 * the call icon.
 */
package vn.com.cyretro.amisworld.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.base.BaseCustomView;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class CustomHelpView extends BaseCustomView {
    private TextView tvStt, tvTitle, tvContent;
    private String strContent;
    private ImageView ivCall;
    OnListener lisence;

    public interface OnListener {
        void onClick(View view);
    }

    public CustomHelpView(Context context) {
        super(context);
        init(null);
    }

    public CustomHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomHelpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CustomHelpView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Reads the attributes by index (0 content, 1 tvStt, 2 title), so those indexes must match the
     * attribute order in R.styleable.CustomHelpView. It writes to the cached views, so it relies
     * on findViewIdControl having run first. Any exception, such as one from a null view, goes to
     * MISACommon.handleException and skips the remaining steps.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            try {
                TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomHelpView);
                String strTitle = typedArray.getString(2);
                tvTitle.setText(strTitle);
                strContent = typedArray.getString(0);
                tvContent.setText(strContent);
                // Empty or missing content hides the view with GONE so it takes no space.
                // setContent does not make it visible again, but setContentHypeLink does.
                if (MISACommon.isNullOrEmpty(strContent)) {
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                }
                String strStt = typedArray.getString(1);
                tvStt.setText(strStt);
                typedArray.recycle();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    @Override
    public void findViewIdControl() {
        tvStt = (TextView) findViewById(R.id.tvStt);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        ivCall = (ImageView) findViewById(R.id.ivCall);
    }

    /**
     * Sets the size to 20sp and keeps the text so getContent can return it. setContentHypeLink
     * does not update that kept value.
     */
    public void setContent(String content) {
        tvContent.setTextSize(20f);
        strContent = content;
        tvContent.setText(content);
    }

    /**
     * The auto-link mask is set before setText so that linking runs on the new text.
     * LinkMovementMethod makes the link spans respond to taps.
     */
    public void setContentHypeLink(String content, int autoLinkMask) {
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setClickable(true);
        tvContent.setAutoLinkMask(autoLinkMask);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(Html.fromHtml(content));
    }

    public void setHyperlinkClick() {
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setLinksClickable(true);
    }

    public String getContent() {
        return strContent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_help_view;
    }

    public void setContentColor(int contentColor) {
        tvContent.setTextColor(contentColor);
    }

    public void setOnButtonClickListener(OnListener lisence) {
        this.lisence = lisence;
    }
    public void showIConCall(){
        ivCall.setVisibility(View.VISIBLE);
    }

}
