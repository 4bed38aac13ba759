/*
 * Connects an EmployeeChooseFragment to the views of its inflated layout and later releases them.
 * The constructor finds each required view by resource id inside the source view and stores it in
 * a field of the target. unbind then clears those same fields and the target reference, so it can
 * run only once after construction.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viethoa.RecyclerViewFastScroller;

import vn.com.cyretro.amisworld.R;

public class EmployeeChooseFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private EmployeeChooseFragment target;

    @UiThread
    public EmployeeChooseFragment_ViewBinding(EmployeeChooseFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the quoted field in its message.
        target.rvEmployee = Utils.findRequiredViewAsType(source, R.id.rvEmployee, "field 'rvEmployee'", RecyclerView.class);
        target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
        target.swipeMain = Utils.findRequiredViewAsType(source, R.id.swipeMain, "field 'swipeMain'", SwipeRefreshLayout.class);
        // The id fast_scroller fills the field fastScrollBar, so the id and field names differ
        // here.
        target.fastScrollBar = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScrollBar'", RecyclerViewFastScroller.class);
        target.fscProgressBar = Utils.findRequiredViewAsType(source, R.id.fscProgressBar, "field 'fscProgressBar'", ProgressBar.class);
        target.rvEmployeeRelate = Utils.findRequiredViewAsType(source, R.id.rvEmployeeRelate, "field 'rvEmployeeRelate'", RecyclerView.class);
        target.lnNoResult = Utils.findRequiredViewAsType(source, R.id.lnNoResult, "field 'lnNoResult'", LinearLayout.class);
        target.ivClean = Utils.findRequiredViewAsType(source, R.id.ivClean, "field 'ivClean'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmployeeChooseFragment target = this.target;
        // A second unbind call throws here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to the views of this layout.
        target.rvEmployee = null;
        target.edSearch = null;
        target.swipeMain = null;
        target.fastScrollBar = null;
        target.fscProgressBar = null;
        target.rvEmployeeRelate = null;
        target.lnNoResult = null;
        target.ivClean = null;
    }
}
