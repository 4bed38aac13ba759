/*
 * Fills the six row fields of a SeparatorFragment from a root view and clears them again on
 * unbind. Each lookup uses the matching R.id and requires a CustomTextView.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class SeparatorFragment_ViewBinding implements Unbinder {
    private SeparatorFragment target;

    @UiThread
    public SeparatorFragment_ViewBinding(SeparatorFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not a
        // CustomTextView, so the layout must contain all six rows.
        target.ctvPaddle = Utils.findRequiredViewAsType(source, R.id.ctvPaddle, "field 'ctvPaddle'", CustomTextView.class);
        target.ctvsTraight = Utils.findRequiredViewAsType(source, R.id.ctvsTraight, "field 'ctvsTraight'", CustomTextView.class);
        target.ctvDot = Utils.findRequiredViewAsType(source, R.id.ctvDot, "field 'ctvDot'", CustomTextView.class);
        target.ctvUnderlined = Utils.findRequiredViewAsType(source, R.id.ctvUnderlined, "field 'ctvUnderlined'", CustomTextView.class);
        target.ctvCross = Utils.findRequiredViewAsType(source, R.id.ctvCross, "field 'ctvCross'", CustomTextView.class);
        target.ctvSemicolon = Utils.findRequiredViewAsType(source, R.id.ctvSemicolon, "field 'ctvSemicolon'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeparatorFragment target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views; any later use of a
        // field before binding again throws NullPointerException.
        target.ctvPaddle = null;
        target.ctvsTraight = null;
        target.ctvDot = null;
        target.ctvUnderlined = null;
        target.ctvCross = null;
        target.ctvSemicolon = null;
    }
}
