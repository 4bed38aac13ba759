/*
 * Connects an EducationAdapter.DataViewHolder to its row view. The constructor looks up tvContent,
 * tvHeader and the lnCertificate layout in the source view and assigns them to the holder's
 * fields, and unbind sets those fields back to null. Each binding can be unbound only once.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class EducationAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private EducationAdapter.DataViewHolder target;

  @UiThread
  public EducationAdapter$DataViewHolder_ViewBinding(EducationAdapter.DataViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the field's description when an id is missing or has the
    // wrong type, so the row layout must contain all three views.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    // The holder's lnEducation field is filled from the lnCertificate id, so that layout is the
    // area the adapter makes clickable.
    target.lnEducation = Utils.findRequiredViewAsType(source, R.id.lnCertificate, "field 'lnEducation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EducationAdapter.DataViewHolder target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvHeader = null;
    target.lnEducation = null;
  }
}
