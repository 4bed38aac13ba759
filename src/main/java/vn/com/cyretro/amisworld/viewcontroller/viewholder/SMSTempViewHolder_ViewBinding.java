/*
 * Binds the swipe layout, the custom text view and the delete area of an SMSTempViewHolder from a
 * source view, and nulls them again on unbind. Each view's class is checked, so a missing or
 * mismatched id throws at construction.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class SMSTempViewHolder_ViewBinding implements Unbinder {

    private SMSTempViewHolder target;

    @UiThread
    public SMSTempViewHolder_ViewBinding(SMSTempViewHolder target, View source) {
        this.target = target;

        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
        target.ctvMessTemp = Utils.findRequiredViewAsType(source, R.id.ctvMessTemp, "field 'ctvMessTemp'", CustomTextView.class);
        target.lnDelete = Utils.findRequiredViewAsType(source, R.id.lnDelete, "field 'lnDelete'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SMSTempViewHolder target = this.target;
        // The target is nulled before the fields, so this check makes a repeat unbind throw rather
        // than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeLayout = null;
        target.ctvMessTemp = null;
        target.lnDelete = null;
    }
}
