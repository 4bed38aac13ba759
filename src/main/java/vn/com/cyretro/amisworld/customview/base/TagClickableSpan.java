/*
 * Turns appended text into a tappable tag. addClickableText appends the name and spans it from the
 * given start to the new end, keeping the id that onClick later hands to the listener. The tag
 * draws without underline, in a color taken from a selector resource.
 */
package vn.com.cyretro.amisworld.customview.base;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class TagClickableSpan extends ClickableSpan {
    private Context mContext;
    private TagListener mListener;
    private String mText;

    public interface TagListener {
        void onClick(String id);
    }

    public TagClickableSpan(Context context,String text, TagListener listener) {
        this.mContext = context;
        mListener = listener;
        mText = text;
    }

    /**
     * length must be the builder's length before the append. For example, a builder holding "Hi "
     * (3) plus name "An" spans 3..5. If setSpan throws, the error goes to the common handler and
     * the name stays appended without a span.
     */
    public static void addClickableText(Context context, SpannableStringBuilder s, int length, String name, String employeeID, TagListener listener) {
        try {
            s.append(name);
            // With exclusive-exclusive flags, text typed later at either edge of the tag is not
            // absorbed into it.
            s.setSpan(new TagClickableSpan(context, employeeID, listener), length, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onClick(View widget) {
        try {
            MISACommon.disableView(widget);
            // The listener gets the id given at construction, not the visible name.
            if (mListener != null) mListener.onClick(mText);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);

        ds.setUnderlineText(false);
        ds.setColor(mContext.getResources().getColor(R.color.button_dialog_color_selector));
    }
}
