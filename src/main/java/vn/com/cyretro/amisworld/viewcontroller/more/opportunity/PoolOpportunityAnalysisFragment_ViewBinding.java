/*
 * Binds and releases the fragment's 18 view fields. The constructor looks each field up by
 * resource id in the given root view and assigns it into the fragment, failing if a view is absent
 * or of the wrong class. unbind nulls the same fields so the fragment stops holding the view tree.
 * A second unbind is rejected because the target reference is cleared on the first one.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class PoolOpportunityAnalysisFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind; unbind uses its nullness to detect a
     * repeated call.
     */
    private PoolOpportunityAnalysisFragment target;

    /**
     * Must run on the UI thread after the layout is inflated, since every lookup searches source
     * for an id from R. Binding stops at the first view that is missing or has the wrong type.
     */
    @UiThread
    public PoolOpportunityAnalysisFragment_ViewBinding(PoolOpportunityAnalysisFragment target, View source) {
        this.target = target;

        // The string argument names the field in the error message when the lookup fails.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.lnMain = Utils.findRequiredViewAsType(source, R.id.lnMain, "field 'lnMain'", LinearLayout.class);
        target.lnManager = Utils.findRequiredViewAsType(source, R.id.lnManager, "field 'lnManager'", LinearLayout.class);
        target.lnManagerChild = Utils.findRequiredViewAsType(source, R.id.lnManagerChild, "field 'lnManagerChild'", LinearLayout.class);
        target.ivManager = Utils.findRequiredViewAsType(source, R.id.ivManager, "field 'ivManager'", ImageView.class);
        target.lnPoolOpportunityCount = Utils.findRequiredViewAsType(source, R.id.lnPoolOpportunityCount, "field 'lnPoolOpportunityCount'", LinearLayout.class);
        target.lnPoolOpportunityProcessing = Utils.findRequiredViewAsType(source, R.id.lnPoolOpportunityProcessing, "field 'lnPoolOpportunityProcessing'", LinearLayout.class);
        target.lnPoolOpportunityGenerateProportion = Utils.findRequiredViewAsType(source, R.id.lnPoolOpportunityGenerateProportion, "field 'lnPoolOpportunityGenerateProportion'", LinearLayout.class);
        target.lnPoolOpportunityCancelReason = Utils.findRequiredViewAsType(source, R.id.lnPoolOpportunityCancelReason, "field 'lnPoolOpportunityCancelReason'", LinearLayout.class);
        target.lnPoolOpportunityNotProcess = Utils.findRequiredViewAsType(source, R.id.lnPoolOpportunityNotProcess, "field 'lnPoolOpportunityNotProcess'", LinearLayout.class);
        target.lnSale = Utils.findRequiredViewAsType(source, R.id.lnSale, "field 'lnSale'", LinearLayout.class);
        target.lnSaleChild = Utils.findRequiredViewAsType(source, R.id.lnSaleChild, "field 'lnSaleChild'", LinearLayout.class);
        target.ivSale = Utils.findRequiredViewAsType(source, R.id.ivSale, "field 'ivSale'", ImageView.class);
        target.lnPoolOpportunitySaleProcessing = Utils.findRequiredViewAsType(source, R.id.lnPoolOpportunitySaleProcessing, "field 'lnPoolOpportunitySaleProcessing'", LinearLayout.class);
        target.lnPoolOpportunitySaleQuality = Utils.findRequiredViewAsType(source, R.id.lnPoolOpportunitySaleQuality, "field 'lnPoolOpportunitySaleQuality'", LinearLayout.class);
        target.lnPoolOpportunityQuantityByCustomer = Utils.findRequiredViewAsType(source, R.id.lnPoolOpportunityQuantityByCustomer, "field 'lnPoolOpportunityQuantityByCustomer'", LinearLayout.class);
        target.lnPoolOpportunityProcessTime = Utils.findRequiredViewAsType(source, R.id.lnPoolOpportunityProcessTime, "field 'lnPoolOpportunityProcessTime'", LinearLayout.class);
        target.lnPoolOpportunityProcesTimeMedium = Utils.findRequiredViewAsType(source, R.id.lnPoolOpportunityProcesTimeMedium, "field 'lnPoolOpportunityProcesTimeMedium'", LinearLayout.class);
    }

    /**
     * Subclasses that override this must call super, because the base step is what clears the
     * target and its fields.
     */
    @Override
    @CallSuper
    public void unbind() {
        PoolOpportunityAnalysisFragment target = this.target;
        // A second call finds target already null and throws instead of clearing fields that no
        // longer belong to it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first marks the binding as released even while the field nulling
        // below is still running.
        this.target = null;

        // Each of the 18 fields bound in the constructor is set to null so the fragment holds no
        // view after unbinding.
        target.ivBack = null;
        target.lnMain = null;
        target.lnManager = null;
        target.lnManagerChild = null;
        target.ivManager = null;
        target.lnPoolOpportunityCount = null;
        target.lnPoolOpportunityProcessing = null;
        target.lnPoolOpportunityGenerateProportion = null;
        target.lnPoolOpportunityCancelReason = null;
        target.lnPoolOpportunityNotProcess = null;
        target.lnSale = null;
        target.lnSaleChild = null;
        target.ivSale = null;
        target.lnPoolOpportunitySaleProcessing = null;
        target.lnPoolOpportunitySaleQuality = null;
        target.lnPoolOpportunityQuantityByCustomer = null;
        target.lnPoolOpportunityProcessTime = null;
        target.lnPoolOpportunityProcesTimeMedium = null;
    }
}
