/*
 * Marks appended text as a non-interactive tag: black text, no underline, on a tag background
 * color. addText appends the name and spans it from the given start to the new end. A click only
 * goes to the shared widget-disable helper and notifies no listener.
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

public class TagEditTextSpan extends ClickableSpan {
    private Context mContext;

    public TagEditTextSpan(Context context) {
        this.mContext = context;
    }

    public static void addText(Context context, SpannableStringBuilder s, int length, String name) {
        try {
            s.append(name);
            s.setSpan(new TagEditTextSpan(context), length, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onClick(View widget) {
        try {
            MISACommon.disableView(widget);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(mContext.getResources().getColor(R.color.black));
        // bgColor paints behind the spanned glyphs, which gives the tag its chip look.
        ds.bgColor = mContext.getResources().getColor(R.color.bg_tag);
    }
}
