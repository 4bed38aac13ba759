/*
 * Connects SalaryViewHolder's ten view fields to the views of one row and clears them again. The
 * constructor looks up each id in source and assigns the view to the matching target field,
 * checking its class. unbind nulls the same ten fields and drops the target, and a second call
 * throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class SalaryViewHolder_ViewBinding implements Unbinder {
    private SalaryViewHolder target;

    @UiThread
    public SalaryViewHolder_ViewBinding(SalaryViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view is not of the class given, so a
        // mismatched layout fails as soon as the holder is built.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTypeSalary = Utils.findRequiredViewAsType(source, R.id.tvTypeSalary, "field 'tvTypeSalary'", TextView.class);
        target.tvSalaryType = Utils.findRequiredViewAsType(source, R.id.tvSalaryType, "field 'tvSalaryType'", TextView.class);
        target.tvSalaryTypeNo = Utils.findRequiredViewAsType(source, R.id.tvSalaryTypeNo, "field 'tvSalaryTypeNo'", TextView.class);
        target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tvSalary, "field 'tvSalary'", TextView.class);
        target.tvSalary3 = Utils.findRequiredViewAsType(source, R.id.tvSalary3, "field 'tvSalary3'", TextView.class);
        // relSalaryTotal must be a LinearLayout in the layout, while relThisSalary below must be a
        // RelativeLayout, whatever their ids suggest.
        target.relSalaryTotal = Utils.findRequiredViewAsType(source, R.id.relSalaryTotal, "field 'relSalaryTotal'", LinearLayout.class);
        target.tvTotalSalary = Utils.findRequiredViewAsType(source, R.id.tvTotalSalary, "field 'tvTotalSalary'", TextView.class);
        target.relThisSalary = Utils.findRequiredViewAsType(source, R.id.relThisSalary, "field 'relThisSalary'", RelativeLayout.class);
        target.relDetailSalary = Utils.findRequiredViewAsType(source, R.id.relDetailSalary, "field 'relDetailSalary'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SalaryViewHolder target = this.target;
        // Throws IllegalStateException when the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are nulled, so the check above catches any
        // repeat call.
        this.target = null;

        target.tvTitle = null;
        target.tvTypeSalary = null;
        target.tvSalaryType = null;
        target.tvSalaryTypeNo = null;
        target.tvSalary = null;
        target.tvSalary3 = null;
        target.relSalaryTotal = null;
        target.tvTotalSalary = null;
        target.relThisSalary = null;
        target.relDetailSalary = null;
    }
}
