/*
 * Binds the five view fields of RegisterGoHomeEarlyFragment to the views with matching IDs under
 * the given root view, and sets them back to null on unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class RegisterGoHomeEarlyFragment_ViewBinding implements Unbinder {

    private RegisterGoHomeEarlyFragment target;

    @UiThread
    public RegisterGoHomeEarlyFragment_ViewBinding(RegisterGoHomeEarlyFragment target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing from the layout or the view has a
        // different type; the string is the field name used in that error.
        target.rcvData = Utils.findRequiredViewAsType(view, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.rlProgress = Utils.findRequiredViewAsType(view, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
        target.lnData = Utils.findRequiredViewAsType(view, R.id.lnData, "field 'lnData'", LinearLayout.class);
        target.swMain = Utils.findRequiredViewAsType(view, R.id.swMain, "field 'swMain'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterGoHomeEarlyFragment target = this.target;
        // Unbinding a second time fails here, because target was already cleared by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference to the fragment is dropped before its fields are cleared, so this binding
        // no longer keeps the fragment alive.
        this.target = null;

        target.rcvData = null;
        target.progressBar = null;
        target.rlProgress = null;
        target.lnData = null;
        target.swMain = null;
    }
}
