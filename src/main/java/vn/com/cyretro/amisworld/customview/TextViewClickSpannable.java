/*
 * Builds a TextView's text out of appended segments, each of which can be tappable, colored or
 * plain, and then displays them with link-style touch handling. Callers chain setTextContent
 * calls, which add to a shared SpannableStringBuilder, and then call build, which sets the
 * accumulated text and installs LinkMovementMethod so the clickable spans receive taps. clearText
 * empties the builder, but the shown text changes only at the next build. Only the three-argument
 * constructor reads the CustomTexView text-size attribute.
 */
package vn.com.cyretro.amisworld.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Thêm một customview textclickspanable
 * Sự kiện click một đoạn text
 */
public class TextViewClickSpannable extends AppCompatTextView {

    private Context mContext;
    /**
     * Lives across builds; segments keep accumulating until clearText is called.
     */
    private SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();


    /**
     * Paints its segment with the given color, or the black color resource when none is given, and
     * forwards taps to the supplied listener.
     */
    public class TextViewClickSpan extends ClickableSpan {
        private Context context;
        private Integer colors;
        private OnclickTextSpannable listener;
        private Boolean isUnderline;

        public TextViewClickSpan(Context context, Integer colors, OnclickTextSpannable onclickTextSpannable, Boolean isUnderline) {
            this.context = context;
            this.colors = colors;
            this.listener = onclickTextSpannable;
            this.isUnderline = isUnderline;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (listener != null) {
                listener.onClick();
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Applies the underline choice after the default link styling, so false removes the
            // underline ClickableSpan draws by default.
            ds.setUnderlineText(isUnderline);
            try {
                if (colors != null) {
                    ds.setColor(colors);
                } else {
                    // Fallback color for clickable segments given no color.
                    ds.setColor(context.getResources().getColor(R.color.black));
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    public interface OnclickTextSpannable {
        void onClick();
    }

    public TextViewClickSpannable(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Does not call initDefault, so a view created from XML this way keeps the standard text size.
     */
    public TextViewClickSpannable(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public TextViewClickSpannable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initDefault(context, attrs);
    }

    private void initDefault(Context context, AttributeSet attrs) {
        try {
            TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomTexView, 0, 0);
            // Reads attribute index 0 in pixels, defaulting to font_size_normal.
            float sizeText = styledAttributes.getDimension(0, context.getResources().getDimension(R.dimen.font_size_normal));
            styledAttributes.recycle();
            // The cast applies to the pixel size before dividing, e.g. 42 px with a scaled density
            // of 3 gives 14, which is passed in dip units.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) sizeText / context.getResources().getDisplayMetrics().scaledDensity);
            // Long text is cut with an ellipsis at the end.
            setEllipsize(TextUtils.TruncateAt.END);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same as the four-argument overload with underline turned off.
     */
    public TextViewClickSpannable setTextContent(String content, Integer color, OnclickTextSpannable
            onclickTextSpannable) {
        TextViewClickSpan textViewClickSpan = new TextViewClickSpan(mContext, color, onclickTextSpannable, false);
        SpannableString spannableString = new SpannableString(content);
        // A listener makes the whole segment clickable, with the color drawn by the click span;
        // without one a non-null color becomes a plain color span and a null color leaves the
        // segment unstyled.
        if (onclickTextSpannable != null)
            spannableString.setSpan(textViewClickSpan, 0, content.length(), 0);
        else {
            if (color != null)
                spannableString.setSpan(new ForegroundColorSpan(color), 0, content.length(), 0);
        }
        spannableStringBuilder.append(spannableString);
        // Returns this view so several segments can be chained before build.
        return this;
    }

    /**
     * Add them span
     */
    public TextViewClickSpannable setTextContent(String content, Integer color, OnclickTextSpannable
            onclickTextSpannable, Boolean isUnderline) {
        TextViewClickSpan textViewClickSpan = new TextViewClickSpan(mContext, color, onclickTextSpannable, isUnderline);
        SpannableString spannableString = new SpannableString(content);
        if (onclickTextSpannable != null)
            spannableString.setSpan(textViewClickSpan, 0, content.length(), 0);
        else {
            if (color != null)
                spannableString.setSpan(new ForegroundColorSpan(color), 0, content.length(), 0);
        }
        spannableStringBuilder.append(spannableString);
        return this;
    }


    public void build() {
        try {
            // Passes the builder itself as the text, in spannable form so the spans are kept.
            setText(spannableStringBuilder, BufferType.SPANNABLE);
            setClickable(true);
            // Without this movement method the click spans would not respond to touches.
            setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void clearText() {
        // Clears only the pending segments; the displayed text stays until build runs again.
        spannableStringBuilder.clear();
    }
}
