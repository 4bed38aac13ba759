/*
 * Binds the fragment's seven view fields to the views with the same IDs in the inflated layout,
 * and sets them back to null on unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ChooseOrganizationWithSearchFragment_ViewBinding implements Unbinder {
    private ChooseOrganizationWithSearchFragment target;

    @UiThread
    public ChooseOrganizationWithSearchFragment_ViewBinding(ChooseOrganizationWithSearchFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view with that ID is missing or is not of the given
        // type, so the layout must contain all seven.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
        target.rcvDataSearch = Utils.findRequiredViewAsType(source, R.id.rcvDataSearch, "field 'rcvDataSearch'", RecyclerView.class);
        target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseOrganizationWithSearchFragment target = this.target;
        // Unbinding a second time throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.rcvData = null;
        target.rcvDataSearch = null;
        target.edSearch = null;
        target.ivClose = null;
        target.ivFilter = null;
    }
}
