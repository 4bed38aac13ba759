/*
 * Wires the four views of a work-experience row into its holder's fields by id, throwing if any
 * view is missing or has the wrong type. unbind sets those fields back to null, and a binding can
 * be cleared only once.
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

public class ExperienceAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private ExperienceAdapter.DataViewHolder target;

  @UiThread
  public ExperienceAdapter$DataViewHolder_ViewBinding(ExperienceAdapter.DataViewHolder target,
      View source) {
    this.target = target;

    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.lnExperience = Utils.findRequiredViewAsType(source, R.id.lnExperience, "field 'lnExperience'", LinearLayout.class);
    target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tvJobName, "field 'tvJobName'", TextView.class);
    // The field tvTimeJobs is filled from the view whose id is timeJobs; the field name and the id
    // differ.
    target.tvTimeJobs = Utils.findRequiredViewAsType(source, R.id.timeJobs, "field 'tvTimeJobs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperienceAdapter.DataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so a second unbind finds null and
    // throws.
    this.target = null;

    target.tvCompany = null;
    target.lnExperience = null;
    target.tvJobName = null;
    target.tvTimeJobs = null;
  }
}
