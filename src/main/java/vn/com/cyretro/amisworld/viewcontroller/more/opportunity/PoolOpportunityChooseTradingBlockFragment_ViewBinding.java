/*
 * Looks up the back button, title and list views of PoolOpportunityChooseTradingBlockFragment in a
 * given view by ID and assigns them to its fields. unbind then clears those fields and drops the
 * stored fragment.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class PoolOpportunityChooseTradingBlockFragment_ViewBinding implements Unbinder {
    private PoolOpportunityChooseTradingBlockFragment target;

    @UiThread
    public PoolOpportunityChooseTradingBlockFragment_ViewBinding(PoolOpportunityChooseTradingBlockFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the ID is missing from the source view or the
        // view has a different type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PoolOpportunityChooseTradingBlockFragment target = this.target;
        // A second unbind call throws, because the first call already cleared the stored fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding views after it is unbound.
        target.ivBack = null;
        target.tvTitle = null;
        target.rcvData = null;
    }
}
