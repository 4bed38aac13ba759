/*
 * Binds a BirthDayDialog's four row containers (today, tomorrow, this week, this month) and their
 * four matching image views into the dialog's fields, each looked up by id in the source view.
 * Every lookup is required and type-checked, so a missing or wrong-typed view fails construction
 * with a message naming the field. unbind nulls all eight fields so the dialog stops holding
 * views.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class BirthDayDialog_ViewBinding implements Unbinder {
  private BirthDayDialog target;

  @UiThread
  public BirthDayDialog_ViewBinding(BirthDayDialog target, View source) {
    this.target = target;

    target.lnToDay = Utils.findRequiredViewAsType(source, R.id.lnToDay, "field 'lnToDay'", LinearLayout.class);
    target.lnTomorrow = Utils.findRequiredViewAsType(source, R.id.lnTomorrow, "field 'lnTomorrow'", LinearLayout.class);
    target.lnThisWeek = Utils.findRequiredViewAsType(source, R.id.lnThisWeek, "field 'lnThisWeek'", LinearLayout.class);
    target.lnThisMonth = Utils.findRequiredViewAsType(source, R.id.lnThisMonth, "field 'lnThisMonth'", LinearLayout.class);
    target.ivToday = Utils.findRequiredViewAsType(source, R.id.ivToday, "field 'ivToday'", ImageView.class);
    target.ivTomorrow = Utils.findRequiredViewAsType(source, R.id.ivTomorrow, "field 'ivTomorrow'", ImageView.class);
    target.ivThisWeek = Utils.findRequiredViewAsType(source, R.id.ivThisWeek, "field 'ivThisWeek'", ImageView.class);
    target.ivThisMonth = Utils.findRequiredViewAsType(source, R.id.ivThisMonth, "field 'ivThisMonth'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BirthDayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means any later unbind call hits the check above
    // and throws.
    this.target = null;

    target.lnToDay = null;
    target.lnTomorrow = null;
    target.lnThisWeek = null;
    target.lnThisMonth = null;
    target.ivToday = null;
    target.ivTomorrow = null;
    target.ivThisWeek = null;
    target.ivThisMonth = null;
  }
}
