/*
 * Connects each view field of SalarySheetTemplateActivity to its view in the layout, and clears
 * those fields again later. The one-argument constructor searches the activity's window decor
 * view, and the two-argument constructor first lets the base class bind its own views. Each lookup
 * uses Utils.findRequiredViewAsType with the view's ID and expected class. unbind sets the same
 * fields to null and then calls the base unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFormDetailActivity_ViewBinding;

public class SalarySheetTemplateActivity_ViewBinding extends BaseFormDetailActivity_ViewBinding {
    private SalarySheetTemplateActivity target;

    @UiThread
    public SalarySheetTemplateActivity_ViewBinding(SalarySheetTemplateActivity target) {
        // Uses the window's decor view as the root for the search, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SalarySheetTemplateActivity_ViewBinding(SalarySheetTemplateActivity target, View source) {
        super(target, source);

        this.target = target;

        // Butter Knife's findRequiredViewAsType fails when the ID is missing or the view is of a
        // different type.
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
        target.relChoose = Utils.findRequiredViewAsType(source, R.id.relChoose, "field 'relChoose'", RelativeLayout.class);
        target.ivPrevious = Utils.findRequiredViewAsType(source, R.id.ivPrevious, "field 'ivPrevious'", ImageView.class);
        target.lnAcception = Utils.findRequiredViewAsType(source, R.id.lnAcception, "field 'lnAcception'", LinearLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.tvAception = Utils.findRequiredViewAsType(source, R.id.tvAception, "field 'tvAception'", TextView.class);
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
        target.lnMain = Utils.findRequiredViewAsType(source, R.id.lnMain, "field 'lnMain'", LinearLayout.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        SalarySheetTemplateActivity target = this.target;
        // A second unbind call throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNext = null;
        target.relChoose = null;
        target.ivPrevious = null;
        target.lnAcception = null;
        target.tvNoData = null;
        target.tvAception = null;
        target.tvQuestion = null;
        target.lnMain = null;
        target.ivArrow = null;

        super.unbind();
    }
}
