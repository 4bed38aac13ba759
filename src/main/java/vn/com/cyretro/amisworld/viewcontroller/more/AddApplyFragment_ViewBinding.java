/*
 * Assigns nineteen view fields of an AddApplyFragment by looking up ids under a given root view,
 * and sets all of them back to null on unbind. Only a constructor with an explicit source view
 * exists, so the caller must supply the root to search.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class AddApplyFragment_ViewBinding implements Unbinder {
    private AddApplyFragment target;

    @UiThread
    public AddApplyFragment_ViewBinding(AddApplyFragment target, View source) {
        this.target = target;

        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        target.tvLeftDay = Utils.findRequiredViewAsType(source, R.id.tvLeftDay, "field 'tvLeftDay'", TextView.class);
        target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tvRemain, "field 'tvRemain'", TextView.class);
        target.ctvFromTime = Utils.findRequiredViewAsType(source, R.id.ctvFromTime, "field 'ctvFromTime'", CustomTextView.class);
        target.ctvPersonReplace = Utils.findRequiredViewAsType(source, R.id.ctvMissionGoal, "field 'ctvPersonReplace'", CustomTextView.class);
        target.ctvNumberDatLeave = Utils.findRequiredViewAsType(source, R.id.ctvDestination, "field 'ctvNumberDatLeave'", CustomTextView.class);
        target.ctvSubmittedDate = Utils.findRequiredViewAsType(source, R.id.ctvSubmittedDate, "field 'ctvSubmittedDate'", CustomTextView.class);
        target.ctvApprover = Utils.findRequiredViewAsType(source, R.id.ctvAnticipatedStartDate, "field 'ctvApprover'", CustomTextView.class);
        target.ctvRelativer = Utils.findRequiredViewAsType(source, R.id.ctvAnticipatedEndDate, "field 'ctvRelativer'", CustomTextView.class);
        target.ctvReason = Utils.findRequiredViewAsType(source, R.id.ctvProposedMoney, "field 'ctvReason'", CustomTextView.class);
        target.lnRelateApplicationMain = Utils.findRequiredViewAsType(source, R.id.lnRelateApplicationMain, "field 'lnRelateApplicationMain'", LinearLayout.class);
        target.lnRelateApplication = Utils.findRequiredViewAsType(source, R.id.lnRelateApplication, "field 'lnRelateApplication'", LinearLayout.class);
        target.tvRelateApplicationCount = Utils.findRequiredViewAsType(source, R.id.tvRelateApplicationCount, "field 'tvRelateApplicationCount'", TextView.class);
        target.tvTotalHour = Utils.findRequiredViewAsType(source, R.id.tvTotalHour, "field 'tvTotalHour'", TextView.class);
        target.ctvDesc = Utils.findRequiredViewAsType(source, R.id.ctvImprestReason, "field 'ctvDesc'", CustomTextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tvOrg, "field 'tvOrg'", TextView.class);
        target.relDetailEmp = Utils.findRequiredViewAsType(source, R.id.relDetailEmp, "field 'relDetailEmp'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // Keeps a local copy of the target before clearing the field, so its views can still be
        // nulled after the binding is marked cleared; calling unbind twice throws.
        AddApplyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling each field means the fragment no longer refers to any view found under this
        // root.
        target.tvTotal = null;
        target.tvLeftDay = null;
        target.tvRemain = null;
        target.ctvFromTime = null;
        target.ctvPersonReplace = null;
        target.ctvNumberDatLeave = null;
        target.ctvSubmittedDate = null;
        target.ctvApprover = null;
        target.ctvRelativer = null;
        target.ctvReason = null;
        target.lnRelateApplicationMain = null;
        target.lnRelateApplication = null;
        target.tvRelateApplicationCount = null;
        target.tvTotalHour = null;
        target.ctvDesc = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvOrg = null;
        target.relDetailEmp = null;

    }
}
