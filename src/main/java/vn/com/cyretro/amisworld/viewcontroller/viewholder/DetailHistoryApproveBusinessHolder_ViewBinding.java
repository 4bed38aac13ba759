/*
 * Looks up twelve child views in a row's root view and stores each one in the matching field of a
 * DetailHistoryApproveBusinessHolder, then clears those fields on unbind. The constructor does all
 * the binding at once, and unbind is meant to be called once afterwards. The target field links
 * the two calls: it is set in the constructor and set to null in unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class DetailHistoryApproveBusinessHolder_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until the first unbind; null means the bindings have
     * already been cleared.
     */
    private DetailHistoryApproveBusinessHolder target;

    @UiThread
    public DetailHistoryApproveBusinessHolder_ViewBinding(DetailHistoryApproveBusinessHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing from source or the view has
        // another type, and the quoted text names the field in that error.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tvOrg, "field 'tvOrg'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tvGoal, "field 'tvGoal'", TextView.class);
        target.tvFromToDate = Utils.findRequiredViewAsType(source, R.id.tvFromToDate, "field 'tvFromToDate'", TextView.class);
        target.tvImprestMoney = Utils.findRequiredViewAsType(source, R.id.tvImprestMoney, "field 'tvImprestMoney'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
        target.tvProposedDate = Utils.findRequiredViewAsType(source, R.id.tvProposedDate, "field 'tvProposedDate'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.ivOption = Utils.findRequiredViewAsType(source, R.id.ivOption, "field 'ivOption'", ImageView.class);
        target.lnDetail = Utils.findRequiredViewAsType(source, R.id.lnDetail, "field 'lnDetail'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailHistoryApproveBusinessHolder target = this.target;
        // A second unbind call throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null keeps the holder from holding on to the views after
        // unbinding.
        target.ivAvatar = null;
        target.tvName = null;
        target.tvOrg = null;
        target.tvAddress = null;
        target.tvGoal = null;
        target.tvFromToDate = null;
        target.tvImprestMoney = null;
        target.tvUnit = null;
        target.tvProposedDate = null;
        target.tvStatus = null;
        target.ivOption = null;
        target.lnDetail = null;
    }
}
