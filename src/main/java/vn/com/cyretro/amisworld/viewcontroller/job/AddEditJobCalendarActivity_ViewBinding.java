/*
 * Binds twenty-eight views of the calendar-entry add/edit screen to fields of
 * AddEditJobCalendarActivity and releases them on unbind. The constructor resolves each resource
 * id in source, checks its class, and writes the result straight into the activity's field. The
 * activity can therefore use those fields only after this constructor returns. unbind drops its
 * own target reference before nulling the same fields, so a second call throws instead of running
 * twice.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class AddEditJobCalendarActivity_ViewBinding implements Unbinder {
  private AddEditJobCalendarActivity target;

  @UiThread
  public AddEditJobCalendarActivity_ViewBinding(AddEditJobCalendarActivity target) {
    // Uses the window's decor view as the search root, so call it only once the activity's content
    // view is set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEditJobCalendarActivity_ViewBinding(AddEditJobCalendarActivity target, View source) {
    this.target = target;

    // Header controls. Every lookup is required, so a layout that lacks any of these ids, or holds
    // a view of another class under one, makes the constructor throw with the quoted field name
    // and leaves the later fields unset.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    target.tvCalendarName = Utils.findRequiredViewAsType(source, R.id.tvCalendarName, "field 'tvCalendarName'", TextView.class);
    target.tvCalendarNameStar = Utils.findRequiredViewAsType(source, R.id.tvCalendarNameStar, "field 'tvCalendarNameStar'", TextView.class);
    // The name field pairs a label, a star text and an EditText. Only the EditText is typed for
    // input, and the others are plain TextViews.
    target.edtCalendarName = Utils.findRequiredViewAsType(source, R.id.edtCalendarName, "field 'edtCalendarName'", EditText.class);
    target.lnCalendarEmployee = Utils.findRequiredViewAsType(source, R.id.lnCalendarEmployee, "field 'lnCalendarEmployee'", LinearLayout.class);
    target.tvCalendarEmployeeTitle = Utils.findRequiredViewAsType(source, R.id.tvCalendarEmployeeTitle, "field 'tvCalendarEmployeeTitle'", TextView.class);
    target.tvCalendarEmployee = Utils.findRequiredViewAsType(source, R.id.tvCalendarEmployee, "field 'tvCalendarEmployee'", TextView.class);
    target.ivCalendarEmployee = Utils.findRequiredViewAsType(source, R.id.ivCalendarEmployee, "field 'ivCalendarEmployee'", ImageView.class);
    target.lnCalendarFullDay = Utils.findRequiredViewAsType(source, R.id.lnCalendarFullDay, "field 'lnCalendarFullDay'", LinearLayout.class);
    // The full-day control is bound as a SwitchCompat, so the layout must use that widget class
    // and not the platform Switch, which would fail the type check.
    target.swCalendarFullDay = Utils.findRequiredViewAsType(source, R.id.swCalendarFullDay, "field 'swCalendarFullDay'", SwitchCompat.class);
    target.lnCalendarStartDate = Utils.findRequiredViewAsType(source, R.id.lnCalendarStartDate, "field 'lnCalendarStartDate'", LinearLayout.class);
    target.tvCalendarStartDateTitle = Utils.findRequiredViewAsType(source, R.id.tvCalendarStartDateTitle, "field 'tvCalendarStartDateTitle'", TextView.class);
    target.tvCalendarStartDateStar = Utils.findRequiredViewAsType(source, R.id.tvCalendarStartDateStar, "field 'tvCalendarStartDateStar'", TextView.class);
    // Start and end dates are shown in TextViews rather than EditTexts, each inside its own
    // LinearLayout row with a title and a star.
    target.tvCalendarStartDate = Utils.findRequiredViewAsType(source, R.id.tvCalendarStartDate, "field 'tvCalendarStartDate'", TextView.class);
    target.lnCalendarEndDate = Utils.findRequiredViewAsType(source, R.id.lnCalendarEndDate, "field 'lnCalendarEndDate'", LinearLayout.class);
    target.tvCalendarEndDateTitle = Utils.findRequiredViewAsType(source, R.id.tvCalendarEndDateTitle, "field 'tvCalendarEndDateTitle'", TextView.class);
    target.tvCalendarEndDateStar = Utils.findRequiredViewAsType(source, R.id.tvCalendarEndDateStar, "field 'tvCalendarEndDateStar'", TextView.class);
    target.tvCalendarEndDate = Utils.findRequiredViewAsType(source, R.id.tvCalendarEndDate, "field 'tvCalendarEndDate'", TextView.class);
    target.tvCalendarContent = Utils.findRequiredViewAsType(source, R.id.tvCalendarContent, "field 'tvCalendarContent'", TextView.class);
    target.edtCalendarContent = Utils.findRequiredViewAsType(source, R.id.edtCalendarContent, "field 'edtCalendarContent'", EditText.class);
    target.tvCalendarLocation = Utils.findRequiredViewAsType(source, R.id.tvCalendarLocation, "field 'tvCalendarLocation'", TextView.class);
    target.edtCalendarLocation = Utils.findRequiredViewAsType(source, R.id.edtCalendarLocation, "field 'edtCalendarLocation'", EditText.class);
    // Both buttons are bound as TextView, so any view class in the layout that extends TextView
    // passes the type check.
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEditJobCalendarActivity target = this.target;
    // A null target means this binding was already unbound, and the exception reports that instead
    // of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the same set of fields the constructor filled lets the views be released while the
    // activity object still exists. A field added to one list must be added to the other.
    target.ivBack = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.tvEdit = null;
    target.tvCalendarName = null;
    target.tvCalendarNameStar = null;
    target.edtCalendarName = null;
    target.lnCalendarEmployee = null;
    target.tvCalendarEmployeeTitle = null;
    target.tvCalendarEmployee = null;
    target.ivCalendarEmployee = null;
    target.lnCalendarFullDay = null;
    target.swCalendarFullDay = null;
    target.lnCalendarStartDate = null;
    target.tvCalendarStartDateTitle = null;
    target.tvCalendarStartDateStar = null;
    target.tvCalendarStartDate = null;
    target.lnCalendarEndDate = null;
    target.tvCalendarEndDateTitle = null;
    target.tvCalendarEndDateStar = null;
    target.tvCalendarEndDate = null;
    target.tvCalendarContent = null;
    target.edtCalendarContent = null;
    target.tvCalendarLocation = null;
    target.edtCalendarLocation = null;
    target.btnSave = null;
    target.btnDelete = null;
  }
}
