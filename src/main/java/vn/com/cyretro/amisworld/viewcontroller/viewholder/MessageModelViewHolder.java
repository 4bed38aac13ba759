/*
 * Shows one SMS template row, either as a category header or as a swipeable template preview.
 * bindData chooses the layout from SMSTemplateID, stores the item and position that the listeners
 * read later, and reattaches the swipe, delete and edit listeners on every call. The preview text
 * goes through two steps: ContextCommon converts the stored content and the result is cut to 70
 * characters, then convertContentToHtml turns newlines into <br> and swaps merge-field markers for
 * their colored forms before Html.fromHtml renders it. Swiping reveals a right view that deletes
 * the template, and the arrow on the custom text view edits it.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.interfaces.IMessListenner;
import vn.com.cyretro.amisworld.swipe_library.SwipeLayout;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class MessageModelViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ctvMessModel)
    CustomTextView ctvMessModel;
    @BindView(R.id.swipe_layout)
    SwipeLayout swipeLayout;
    @BindView(R.id.right_view)
    LinearLayout lnRightView;
    @BindView(R.id.tvTemplateType)
    TextView tvTemplateType;
    /**
     * Updated only for preview rows; a header row keeps whatever position was bound before.
     */
    private int pos;
    private MessageEntity messageItem;
    private Activity activity;
    private IMessListenner iMessListenner;
    /**
     * Closes the swipe before reporting the delete, and reads messageItem at click time, so it
     * acts on the item last passed to bindData.
     */
    private View.OnClickListener onDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            swipeLayout.animateReset();
            iMessListenner.onDeleteMessage(messageItem);
        }
    };
    /**
     * Reports the last bound item together with pos; if no listener was given, the row only
     * closes.
     */
    private CustomTextView.onClickArrow onEditMess = new CustomTextView.onClickArrow() {
        @Override
        public void clickRight() {
            try {
                swipeLayout.animateReset();
                if (iMessListenner != null) {
                    iMessListenner.onEditMess(messageItem, pos);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    /**
     * Every callback is empty, so swipe events trigger no extra action beyond the SwipeLayout's
     * own movement.
     */
    private SwipeLayout.OnSwipeListener swipeRightToLeft = new SwipeLayout.OnSwipeListener() {
        @Override
        public void onSwipeClampReached(SwipeLayout swipeLayout, boolean isLeftSwipe) {
        }

        @Override
        public void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight) {
        }

        @Override
        public void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight) {
        }

        @Override
        public void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight) {
        }
    };

    /**
     * The activity is kept for string, color and resource lookups in bindData and
     * convertContentToHtml.
     */
    public MessageModelViewHolder(View itemView, Activity activity, IMessListenner iMessListenner) {
        super(itemView);
        try {
            this.iMessListenner = iMessListenner;
            ButterKnife.bind(this, itemView);
            this.activity = activity;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * replaceAll treats each marker string as a regular expression. The parameter is reassigned
     * after each step, so if one step throws, the text converted up to that point is returned.
     */
    private String convertContentToHtml(String contetnHtml) {
        try {
            // Newlines are turned into <br> because Html.fromHtml would otherwise collapse them
            // into spaces.
            contetnHtml = contetnHtml.replaceAll("\n", "<br>");
            contetnHtml = contetnHtml.replaceAll(activity.getString(R.string.send_sms_mixing_full_name), activity.getString(R.string.send_sms_mixing_full_name_color));
            contetnHtml = contetnHtml.replaceAll(activity.getString(R.string.send_sms_mixing_first_name), activity.getString(R.string.send_sms_mixing_first_name_color));
            contetnHtml = contetnHtml.replaceAll(activity.getString(R.string.send_sms_mixing_name), activity.getString(R.string.send_sms_mixing_name_color));
            contetnHtml = contetnHtml.replaceAll(activity.getString(R.string.send_sms_mixing_prefix), activity.getString(R.string.send_sms_mixing_prefix_color));
            contetnHtml = contetnHtml.replaceAll(activity.getString(R.string.send_sms_mixing_position), activity.getString(R.string.send_sms_mixing_position_color));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return contetnHtml;
    }

    private void initialListener() {
        try {
            swipeLayout.setOnSwipeListener(swipeRightToLeft);
            swipeLayout.setRightSwipeEnabled(true);
            lnRightView.setOnClickListener(onDeleteListener);
            ctvMessModel.setOnClickArrow(onEditMess);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    public void bindData(MessageEntity messageItem, int pos) {
        try {
            this.messageItem = messageItem;
            // Header rows are marked by the ID "TEMP_HEADER" in any letter case; they show only
            // the category text and hide the whole swipe layout.
            if (!MISACommon.isNullOrEmpty(messageItem.SMSTemplateID) && messageItem.SMSTemplateID.equalsIgnoreCase("TEMP_HEADER")) {
                tvTemplateType.setVisibility(View.VISIBLE);
                swipeLayout.setVisibility(View.GONE);
                tvTemplateType.setText(messageItem.SMSTemplateCategory);
            } else {
                swipeLayout.setVisibility(View.VISIBLE);
                tvTemplateType.setVisibility(View.GONE);
                // A reused row starts closed.
                swipeLayout.setOffset(0);
                ctvMessModel.showHeader();
                this.pos = pos;
                ctvMessModel.setHeader(messageItem.SMSTemplateName);
                ctvMessModel.getTvHeader().setTypeface(Typeface.DEFAULT_BOLD);
                ctvMessModel.getTvHeader().setTextSize(Dimension.SP, 15f);
                ctvMessModel.getTvTitle().setTextSize(Dimension.SP, 14f);
                ctvMessModel.getTvHeader().setTextColor(activity.getResources().getColor(R.color.color_text_black));
                String smsContentConverted = ContextCommon.convertSmsContentWithOldMixingField(activity, messageItem.SMSContent);
                String stringEnd = "";
                // Length is tested on the trimmed original content, while the cut is taken from
                // the converted string. Example: original content of 100 characters gives the
                // first 70 converted characters plus "...", and 70 or fewer keeps the converted
                // text whole.
                if (messageItem.SMSContent.trim().length() > 70) {
                    stringEnd = smsContentConverted.substring(0, 70) + "...";
                } else {
                    stringEnd = smsContentConverted;
                }
                // The HTML conversion runs after the cut, so the colored replacements are applied
                // only to markers inside the first 70 characters.
                ctvMessModel.getTvTitle().setText(Html.fromHtml(convertContentToHtml(stringEnd)));
            }
            // The listeners are attached for header rows too, even though their swipe layout is
            // hidden.
            initialListener();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

}
