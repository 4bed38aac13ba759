/*
 * Fills the three view fields of a SettingAddContactFragment from a root view and clears them on
 * unbind. The two name rows must be CustomTextView and the switch must be SwitchCompat.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class SettingAddContactFragment_ViewBinding implements Unbinder {
    private SettingAddContactFragment target;

    @UiThread
    public SettingAddContactFragment_ViewBinding(SettingAddContactFragment target, View source) {
        this.target = target;

        // Throws if an id is missing from source or has the wrong view type, so the layout must
        // include both rows and the switch.
        target.ctvLastName = Utils.findRequiredViewAsType(source, R.id.ctvLastName, "field 'ctvLastName'", CustomTextView.class);
        target.ctvFirstName = Utils.findRequiredViewAsType(source, R.id.ctvFirstName, "field 'ctvFirstName'", CustomTextView.class);
        target.switchStripAcents = Utils.findRequiredViewAsType(source, R.id.switchStripAcents, "field 'switchStripAcents'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingAddContactFragment target = this.target;
        // Guards against a second unbind, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment holds no references to these views until it is bound again.
        target.ctvLastName = null;
        target.ctvFirstName = null;
        target.switchStripAcents = null;
    }
}
