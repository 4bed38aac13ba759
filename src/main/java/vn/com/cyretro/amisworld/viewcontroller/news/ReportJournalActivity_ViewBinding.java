/*
 * Fills ReportJournalActivity's four view fields from its layout by id and clears them on unbind.
 * The one-argument constructor searches from the decor view of the activity's window. Each lookup
 * is required and type-checked, so a missing or mistyped view fails binding with an exception that
 * names the field. unbind throws if it is called a second time.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ReportJournalActivity_ViewBinding implements Unbinder {
  private ReportJournalActivity target;

  @UiThread
  public ReportJournalActivity_ViewBinding(ReportJournalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportJournalActivity_ViewBinding(ReportJournalActivity target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    target.edReason = Utils.findRequiredViewAsType(source, R.id.edReason, "field 'edReason'", EditText.class);
    // swGoneJournal must be an androidx SwitchCompat, matching the field type in the activity.
    target.swGoneJournal = Utils.findRequiredViewAsType(source, R.id.swGoneJournal, "field 'swGoneJournal'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportJournalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any repeat call into the exception above.
    this.target = null;

    target.tvCancel = null;
    target.tvSend = null;
    target.edReason = null;
    target.swGoneJournal = null;
  }
}
