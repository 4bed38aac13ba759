/*
 * Binds the five views of a net-salary row into the matching fields of a NetSalaryViewHolder and
 * clears them again on unbind. Each lookup in the constructor goes through ButterKnife's required,
 * typed lookup. A layout that lacks one of these ids, or holds a view of another class under it,
 * makes construction throw instead of leaving a field null.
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

public class NetSalaryViewHolder_ViewBinding implements Unbinder {

    private NetSalaryViewHolder target;

    @UiThread
    public NetSalaryViewHolder_ViewBinding(NetSalaryViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.relDetailSalary = Utils.findRequiredViewAsType(source, R.id.relDetailSalary, "field 'relDetailSalary'", RelativeLayout.class);
        target.tvNetSalary = Utils.findRequiredViewAsType(source, R.id.tvNetSalary, "field 'tvNetSalary'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NetSalaryViewHolder currentView = this.target;
        // A null target means unbind already ran, so a second call fails loudly rather than
        // passing silently.
        if (currentView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            currentView.tvTitle = null;
            currentView.relDetailSalary = null;
            currentView.tvNetSalary = null;
            currentView.tvUnit = null;
            currentView.ivRight = null;
        }
    }
}
