/*
 * Connects the fragment's view fields to its layout. The constructor looks up each id in the
 * source view, casts it to the declared widget type and assigns it to the matching field on the
 * target fragment. unbind later sets all nine fields and the stored target back to null, and it
 * can run only once per binding.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class PoolOpportunityNotProcessFilterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; null after unbind, which marks the binding as cleared.
   */
  private PoolOpportunityNotProcessFilterFragment target;

  @UiThread
  public PoolOpportunityNotProcessFilterFragment_ViewBinding(
      PoolOpportunityNotProcessFilterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the field name when an id is missing or has another type,
    // so the layout must contain all nine views.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.groupProduct = Utils.findRequiredViewAsType(source, R.id.groupProduct, "field 'groupProduct'", RadioGroup.class);
    target.rabGeneral = Utils.findRequiredViewAsType(source, R.id.rabGeneral, "field 'rabGeneral'", RadioButton.class);
    target.rabDetail = Utils.findRequiredViewAsType(source, R.id.rabDetail, "field 'rabDetail'", RadioButton.class);
    target.lnProduct = Utils.findRequiredViewAsType(source, R.id.lnProduct, "field 'lnProduct'", LinearLayout.class);
    target.tvProductValue = Utils.findRequiredViewAsType(source, R.id.tvProductValue, "field 'tvProductValue'", TextView.class);
    target.lnToDate = Utils.findRequiredViewAsType(source, R.id.lnToDate, "field 'lnToDate'", LinearLayout.class);
    target.tvToDateValue = Utils.findRequiredViewAsType(source, R.id.tvToDateValue, "field 'tvToDateValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunityNotProcessFilterFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.ivBack = null;
    target.tvDone = null;
    target.groupProduct = null;
    target.rabGeneral = null;
    target.rabDetail = null;
    target.lnProduct = null;
    target.tvProductValue = null;
    target.lnToDate = null;
    target.tvToDateValue = null;
  }
}
