/*
 * Binds NotificationFragment's view fields to the views in its layout through Butter Knife, and
 * clears them again. The constructor looks up each ID in the source view and casts it to the
 * expected type. unbind nulls the same seven fields, so the fragment no longer holds the views.
 */
package vn.com.cyretro.amisworld.viewcontroller.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class NotificationFragment_ViewBinding implements Unbinder {
    private NotificationFragment target;

    @UiThread
    public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing from the source view or the view has
        // another type, and names the field in its message.
        target.swMain = Utils.findRequiredViewAsType(source, R.id.swMain, "field 'swMain'", SwipeRefreshLayout.class);
        target.rvNotice = Utils.findRequiredViewAsType(source, R.id.rvNotice, "field 'rvNotice'", RecyclerView.class);
        target.lnNoNotice = Utils.findRequiredViewAsType(source, R.id.lnNoNotice, "field 'lnNoNotice'", LinearLayout.class);
        target.lnData = Utils.findRequiredViewAsType(source, R.id.lnData, "field 'lnData'", LinearLayout.class);
        target.prLoad = Utils.findRequiredViewAsType(source, R.id.prLoad, "field 'prLoad'", ProgressBar.class);
        target.bottomLoad = Utils.findRequiredViewAsType(source, R.id.bottomLoad, "field 'bottomLoad'", ProgressBar.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationFragment target = this.target;
        // A second unbind call fails here, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swMain = null;
        target.rvNotice = null;
        target.lnNoNotice = null;
        target.lnData = null;
        target.prLoad = null;
        target.bottomLoad = null;
        target.ivSearch = null;
    }
}
