/*
 * Fills the two annotated fields of a ProfessionalViewHolder from a source view and nulls them
 * again on unbind. Each view's class is checked, so a missing id or a wrong widget type throws at
 * construction.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

/**
 * view binding chuyen nganh
 */
public class ProfessionalViewHolder_ViewBinding implements Unbinder {

    private ProfessionalViewHolder target;

    /**
     * constructor
     * @param target
     * @param source
     */
    @UiThread
    public ProfessionalViewHolder_ViewBinding(ProfessionalViewHolder target, View source) {
        this.target = target;

        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
        target.ivNotice = Utils.findRequiredViewAsType(source, R.id.ivNotice, "field 'ivNotice'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ProfessionalViewHolder target = this.target;
        // A second unbind finds the target already cleared and throws instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNotice = null;
        target.ivNotice = null;
    }
}
