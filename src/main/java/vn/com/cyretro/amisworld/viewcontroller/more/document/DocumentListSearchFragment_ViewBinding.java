/*
 * A ButterKnife Unbinder for DocumentListSearchFragment. The constructor looks up swipeMain,
 * rcvData and rlProgress in the source view by id, with the expected types, and assigns them to
 * the fragment's fields. unbind sets those fields back to null and drops the reference to the
 * fragment.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.document;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class DocumentListSearchFragment_ViewBinding implements Unbinder {
    private DocumentListSearchFragment target;

    @UiThread
    public DocumentListSearchFragment_ViewBinding(DocumentListSearchFragment target, View source) {
        this.target = target;

        target.swipeMain = Utils.findRequiredViewAsType(source, R.id.swipeMain, "field 'swipeMain'", SwipeRefreshLayout.class);
        target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
        target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DocumentListSearchFragment target = this.target;
        // Clearing target on the first call makes a second unbind throw instead of silently
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeMain = null;
        target.rcvData = null;
        target.rlProgress = null;
    }
}
