/*
 * Looks up the count filter fragment's thirteen views in a given view by ID and assigns them to
 * that fragment's fields. unbind sets all thirteen fields back to null. A second unbind throws,
 * because the first call drops the stored fragment. The views include a radio group with two
 * buttons, and four clickable rows, each with a text view for its value.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class PoolOpportunityCountFilterFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; it is null afterwards, and that null is what marks the bindings as
     * cleared.
     */
    private PoolOpportunityCountFilterFragment target;

    @UiThread
    public PoolOpportunityCountFilterFragment_ViewBinding(PoolOpportunityCountFilterFragment target, View source) {
        this.target = target;

        // Any lookup throws if its ID is missing or its view has the wrong type, so the binding
        // either completes in full or fails.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
        // The radio group and its two buttons are bound as separate fields, so the fragment can
        // read the group and also set each button.
        target.groupProduct = Utils.findRequiredViewAsType(source, R.id.groupProduct, "field 'groupProduct'", RadioGroup.class);
        target.rabGeneral = Utils.findRequiredViewAsType(source, R.id.rabGeneral, "field 'rabGeneral'", RadioButton.class);
        target.rabDetail = Utils.findRequiredViewAsType(source, R.id.rabDetail, "field 'rabDetail'", RadioButton.class);
        // Each row layout is paired with the text view that shows its value: product, report type,
        // from date and to date.
        target.lnProduct = Utils.findRequiredViewAsType(source, R.id.lnProduct, "field 'lnProduct'", LinearLayout.class);
        target.tvProductValue = Utils.findRequiredViewAsType(source, R.id.tvProductValue, "field 'tvProductValue'", TextView.class);
        target.lnReportType = Utils.findRequiredViewAsType(source, R.id.lnReportType, "field 'lnReportType'", LinearLayout.class);
        target.tvReportTypeValue = Utils.findRequiredViewAsType(source, R.id.tvReportTypeValue, "field 'tvReportTypeValue'", TextView.class);
        target.lnFromDate = Utils.findRequiredViewAsType(source, R.id.lnFromDate, "field 'lnFromDate'", LinearLayout.class);
        target.tvFromDateValue = Utils.findRequiredViewAsType(source, R.id.tvFromDateValue, "field 'tvFromDateValue'", TextView.class);
        target.lnToDate = Utils.findRequiredViewAsType(source, R.id.lnToDate, "field 'lnToDate'", LinearLayout.class);
        target.tvToDateValue = Utils.findRequiredViewAsType(source, R.id.tvToDateValue, "field 'tvToDateValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PoolOpportunityCountFilterFragment target = this.target;
        // Unbinding twice throws instead of silently clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here; a view added to the constructor
        // needs a matching line here too.
        target.ivBack = null;
        target.tvDone = null;
        target.groupProduct = null;
        target.rabGeneral = null;
        target.rabDetail = null;
        target.lnProduct = null;
        target.tvProductValue = null;
        target.lnReportType = null;
        target.tvReportTypeValue = null;
        target.lnFromDate = null;
        target.tvFromDateValue = null;
        target.lnToDate = null;
        target.tvToDateValue = null;
    }
}
