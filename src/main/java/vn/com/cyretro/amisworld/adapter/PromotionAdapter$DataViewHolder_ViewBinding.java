/*
 * Binds the four views of a PromotionAdapter.DataViewHolder from its row view by resource id, and
 * clears them again on unbind.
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

public class PromotionAdapter$DataViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is set to null by the first unbind, which marks the
   * bindings as cleared.
   */
  private PromotionAdapter.DataViewHolder target;

  @UiThread
  public PromotionAdapter$DataViewHolder_ViewBinding(PromotionAdapter.DataViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the row layout or the view has another
    // type. The quoted field name is used in that error.
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.lnExperience = Utils.findRequiredViewAsType(source, R.id.lnExperience, "field 'lnExperience'", LinearLayout.class);
    target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tvJobName, "field 'tvJobName'", TextView.class);
    // The field tvTimeJobs is bound from the id timeJobs, so the field name and the id name
    // differ.
    target.tvTimeJobs = Utils.findRequiredViewAsType(source, R.id.timeJobs, "field 'tvTimeJobs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionAdapter.DataViewHolder target = this.target;
    // A second unbind call ends here with an exception, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the guard above catches any later
    // call.
    this.target = null;

    target.tvCompany = null;
    target.lnExperience = null;
    target.tvJobName = null;
    target.tvTimeJobs = null;
  }
}
