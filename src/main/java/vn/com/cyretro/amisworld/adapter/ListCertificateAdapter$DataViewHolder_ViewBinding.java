/*
 * Binds the views of a ListCertificateAdapter.DataViewHolder: the constructor finds the title, row
 * layout and selection mark by ID in the row view and assigns them to the holder, and unbind
 * clears them again.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ListCertificateAdapter$DataViewHolder_ViewBinding implements Unbinder {
    private ListCertificateAdapter.DataViewHolder target;

    @UiThread
    public ListCertificateAdapter$DataViewHolder_ViewBinding(ListCertificateAdapter.DataViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the ID is missing or of another type, using the quoted
        // field name in its error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.relEmployeRelaytionShip = Utils.findRequiredViewAsType(source, R.id.relEmployeRelaytionShip, "field 'relEmployeRelaytionShip'", RelativeLayout.class);
        target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListCertificateAdapter.DataViewHolder target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.relEmployeRelaytionShip = null;
        target.ivSelected = null;
    }
}
