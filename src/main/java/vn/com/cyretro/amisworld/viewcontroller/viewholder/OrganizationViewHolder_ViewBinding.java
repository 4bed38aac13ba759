/*
 * Wires the five annotated views of an OrganizationViewHolder from a source view and releases them
 * on unbind. The four typed fields use a lookup that also checks the view class. vSeparator is a
 * plain View and uses the untyped required lookup, which still throws when the id is missing.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

/**
 * class thiet lap view blding
 */
public class OrganizationViewHolder_ViewBinding implements Unbinder {

    private OrganizationViewHolder target;

    /**
     * constructor
     *
     * @param target
     * @param source
     */
    @UiThread
    public OrganizationViewHolder_ViewBinding(OrganizationViewHolder target, View source) {
        // The target is kept so that unbind can later reach the same holder.
        this.target = target;

        target.ivChoiceGrade = Utils.findRequiredViewAsType(source, R.id.ivChoiceGrade, "field 'ivChoiceGrade'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
        target.relOrganization = Utils.findRequiredViewAsType(source, R.id.relOrganization, "field 'relOrganization'", RelativeLayout.class);
        target.vSeparator = Utils.findRequiredView(source, R.id.vSeparator, "field 'vSeparator'");
    }

    @CallSuper
    @Override
    public void unbind() {
        OrganizationViewHolder target = this.target;
        // Guards against a second unbind: the target is cleared before the fields, so a repeat
        // call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivChoiceGrade = null;
        target.tvTitle = null;
        target.ivSelected = null;
        target.relOrganization = null;
        target.vSeparator = null;
    }
}
