/*
 * A labelled row inflated from item_custom_textview through BaseCustomView. It holds a left icon,
 * a header, a content text that can be swapped for an EditText, a right text, a right icon with an
 * optional word under it, a chat count and a progress bar. findViewIdControl caches the views and
 * wires taps, and init styles them from XML attributes. Setters and getters let callers change
 * texts, icons and visibility, or reach the child views directly, and taps go to two optional
 * callbacks, onClickArrow and onClickRightButton.
 */
package vn.com.cyretro.amisworld.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.base.BaseCustomView;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class CustomTextView extends BaseCustomView {

    private ImageView ivSrcLeft;
    private ImageView ivRight;
    private LinearLayout lnArrow;
    private TextView tvArrowWord;
    private EditText edContent;
    public LinearLayout lnCustomTextView;
    private TextView tvContent, tvHeader, tvNumberChat, tvRight;
    private LinearLayout lnRoot;
    private ProgressBar progressBarChat;
    private onClickArrow clickArrow;
    private onClickRightButton onClickRightButton;
    OnListener lisence;


    public interface OnListener {
        void onClick(View view);
    }

    public CustomTextView(Context context) {
        super(context);
        init(null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Unlike the other methods here, init has no try/catch, so a failure while reading attributes,
     * or a null view, propagates out of the constructor. Attributes are read by index (8 content,
     * 1 header, 6 left icon, 7 right icon, 9 right text, 10 show right text, 3 show header, 5
     * background, 0 content colour, 2 header colour), which must match R.styleable.CustomTextView.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            String strTextContent = typedArray.getString(8);
            String strTextTitle = typedArray.getString(1);
            int iconBackRid = typedArray.getResourceId(6, 0);
            int iconRid = typedArray.getResourceId(7, 0);
            String strTextRight = typedArray.getString(9);
            boolean isShowRight = typedArray.getBoolean(10,false);
            boolean IsShowImageHeader = typedArray.getBoolean(3, false);
            // Missing colours fall back to white for the background, R.color.color_text_black for
            // the content and a fixed hex colour for the header.
            int backgroudUid = typedArray.getColor(5, Color.WHITE);
            int colorContent = typedArray.getColor(0, getResources().getColor(R.color.color_text_black));
            int colorHeader = typedArray.getColor(2, Color.parseColor("#404858"));
            lnRoot.setBackgroundColor(backgroudUid);
            tvContent.setTextColor(colorContent);
            tvHeader.setTextColor(colorHeader);
            // The right text and the header start hidden with GONE unless their boolean attribute
            // is true, because both default to false.
            tvRight.setVisibility(isShowRight?VISIBLE:GONE);
            tvRight.setText(strTextRight);
            tvHeader.setVisibility(IsShowImageHeader ? View.VISIBLE : View.GONE);
            tvContent.setText(strTextContent);
            tvHeader.setText(strTextTitle);
            // A resource id of 0 means the icon attribute is absent, so the layout's own image
            // stays.
            if (iconRid != 0) {
                ivRight.setImageResource(iconRid);
            }
            if (iconBackRid != 0) {
                ivSrcLeft.setImageResource(iconBackRid);
            }
            // The chat count text starts as "3". setNumberChat replaces it and makes the count
            // visible.
            tvNumberChat.setText("3");
            typedArray.recycle();
        }
    }

    @Override
    public void findViewIdControl() {
        try {

            lnRoot = (LinearLayout) findViewById(R.id.lnRoot);
            lnCustomTextView = (LinearLayout) findViewById(R.id.lnCustomTextView);
            tvContent = (TextView) findViewById(R.id.tvContent);
            ivSrcLeft = (ImageView) findViewById(R.id.ivSrcLeft);
            // ivRight is bound to the ivArrow view, and tvRight to tvTextView2.
            ivRight = (ImageView) findViewById(R.id.ivArrow);
            lnArrow = (LinearLayout) findViewById(R.id.lnArrow);
            tvArrowWord = (TextView) findViewById(R.id.tvArrowWord);
            edContent = (EditText) findViewById(R.id.edContent);
            tvHeader = (TextView) findViewById(R.id.tvHeader);
            tvNumberChat = (TextView) findViewById(R.id.tvNumberChat);
            tvRight=(TextView) findViewById(R.id.tvTextView2);
            progressBarChat = (ProgressBar) findViewById(R.id.progressBarChat);
            lnCustomTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (edContent.getVisibility()==View.VISIBLE){
                        edContent.isEnabled();
                    }
                    // A tap on the row goes only to onClickArrow, never to onClickRightButton.
                    if (clickArrow != null) {
                        clickArrow.clickRight();
                    }
                }
            });
            ivRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the right icon goes to onClickRightButton if it is set and
                    // otherwise to onClickArrow. With only onClickArrow set, the icon and the row
                    // act the same.
                    if (onClickRightButton != null) {
                        onClickRightButton.clickRightButton();
                    } else if (clickArrow != null) {
                        clickArrow.clickRight();
                    }
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * Swaps the content text for the EditText and sets the row background to
     * R.color.background_white. getContent still reads tvContent, so typed text must be read
     * through getEdContent.
     */
    public void setVisibleEditContent(){
        try {
            edContent.setVisibility(VISIBLE);
            tvContent.setVisibility(GONE);
            lnCustomTextView.setBackgroundColor(this.getResources().getColor(R.color.background_white));
        }
        catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public EditText getEdContent() {
        return edContent;
    }

    public void setGoneImageView() {
        ivSrcLeft.setVisibility(GONE);
    }

    public void setContentValue(String value) {
        tvContent.setText(value);

    }

    public ImageView getIvRight() {
        return ivRight;
    }

    /**
     * Only replaces the stored reference; the listener set in findViewIdControl stays on the
     * inflated icon. The word's performClick in setRightWord targets whatever ivRight holds at tap
     * time.
     */
    public void setIvRight(ImageView ivRight) {
        this.ivRight = ivRight;
    }

    public TextView getTvHeader() {
        return tvHeader;
    }

    public ProgressBar getProgressBarChat(){return progressBarChat;}

    /**
     * Returns the content view, not the header. setTvTitle likewise replaces the content view that
     * setContent and getContent use.
     */
    public TextView getTvTitle() {
        return tvContent;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvContent = tvTitle;
    }

    public TextView getTvNumberChat() {
        return tvNumberChat;
    }

    public String getContent() {
        try {
            // Any exception, such as one from a null tvContent, is handled and yields null.
            return tvContent.getText() != null ? tvContent.getText().toString() : null;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
            return null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_custom_textview;
    }

    public void setContent(String content) {
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(content);

    }

    public void setContentRight(String value) {
       tvRight.setVisibility(VISIBLE);
       tvRight.setText(value);
    }

    /**
     * Resetting to Typeface.DEFAULT drops any bold or other style the layout gave the header.
     */
    public void setHeader(String str) {
        tvHeader.setText(str);
        tvHeader.setTypeface(Typeface.DEFAULT);
    }

    public void setNumberChat(String numberNotChat) {
        tvNumberChat.setVisibility(View.VISIBLE);
        tvNumberChat.setText(numberNotChat);

    }

    public void setOnButtonClickListener(OnListener lisence) {
        this.lisence = lisence;
    }

    public interface onClickArrow {
        void clickRight();
    }

    public interface onClickRightButton {
        void clickRightButton();
    }

    public void setIvSrcLeft(int idReSource) {
        ivSrcLeft.setImageResource(idReSource);

    }

    public LinearLayout getLnCustomTextView() {
        return lnCustomTextView;
    }

    public void setOnClickArrow(onClickArrow clickArrow) {
        this.clickArrow = clickArrow;
    }

    public void setOnClickRightButton(onClickRightButton listener) {
        onClickRightButton = listener;
    }

    /**
     * Shows the word under the right icon, for a right icon with a tap of its own (the Mobile
     * row's SMS); a tap on the word then does what a tap on the icon does. Without it the right
     * icon shows no word.
     */
    public void setRightWord(int word) {
        // setText(int) takes a string resource id, so word must be one, not a number to display.
        tvArrowWord.setText(word);
        tvArrowWord.setVisibility(VISIBLE);
        lnArrow.setOnClickListener(v -> ivRight.performClick());
    }

    /**
     * Hides the left icon and makes the header visible whatever the show-header attribute said.
     */
    public void  showHeader(){
        ivSrcLeft.setVisibility(GONE);
        tvHeader.setVisibility(VISIBLE);

    }
    public void setRightImageResource(int resourceId){
        ivRight.setImageResource(resourceId);
    }

}
