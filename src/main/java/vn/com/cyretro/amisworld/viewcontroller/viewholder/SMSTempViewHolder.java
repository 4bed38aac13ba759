/*
 * Shows one SMS template in a swipeable row, binding its views through ButterKnife and reporting a
 * tap on the row's right arrow through the onItemClick callback. The constructor's isSwipe flag is
 * applied on every bind, so every item this holder shows gets the same swipe setting. bindData
 * styles the header, fills it with the template name and shortens long content before display.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SMSTempViewHolder extends BaseViewHolder {

    @BindView(R.id.ctvMessTemp)
    CustomTextView ctvMessTemp;
    @BindView(R.id.lnDelete)
    LinearLayout lnDelete;
    @BindView(R.id.swipeLayout)
    SwipeLayout swipeLayout;

    onItemClick onItemClick;
    private Activity activity;
    private boolean isSwipe;


    public SMSTempViewHolder(View itemView, Activity activity, boolean isSwipe,
                             onItemClick onItemClick) {
        super(itemView);
        try {
            this.activity = activity;
            this.isSwipe = isSwipe;
            this.onItemClick = onItemClick;
            ButterKnife.bind(this, itemView);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    @Override
    public void bindData(IBaseNewFeedItem item) {
        try {
            MessageEntity messageTemp = (MessageEntity) item;
            swipeLayout.setSwipeEnabled(isSwipe);
            ctvMessTemp.showHeader();
            ctvMessTemp.setHeader(messageTemp.SMSTemplateName);
            ctvMessTemp.getTvHeader().setTypeface(Typeface.DEFAULT_BOLD);
            ctvMessTemp.getTvHeader().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            ctvMessTemp.getTvTitle().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ctvMessTemp.getTvHeader().setTextColor(activity.getResources().getColor(R.color.color_text_black));

            // The length test uses the trimmed content but the cut uses the original. For example,
            // 80 characters become the first 70 plus three dots, 73 in all, while 72 characters
            // with three leading spaces trim to 69 and are shown whole.
            if(messageTemp.SMSContent.trim().length()>70){
                ctvMessTemp.setContent(messageTemp.SMSContent.substring(0,70)+"...");
            }else {
                ctvMessTemp.setContent(messageTemp.SMSContent);
            }

            ctvMessTemp.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    // With a null callback, taps on the arrow are ignored.
                    if (onItemClick != null) {
                        onItemClick.onItemClickListener(messageTemp);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Interface
     */
    public interface onItemClick {
        void onItemClickListener(MessageEntity messageTemp);
    }
}
