/*
 * Looks up each view field of SalarySheetActivity by its ID in the layout and assigns it, on top
 * of the fields bound by the base form-detail binding. It clears all of them again on unbind. When
 * no root view is passed, the window's decor view is searched.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFormDetailActivity_ViewBinding;

public class SalarySheetActivity_ViewBinding extends BaseFormDetailActivity_ViewBinding {
  private SalarySheetActivity target;

  @UiThread
  public SalarySheetActivity_ViewBinding(SalarySheetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalarySheetActivity_ViewBinding(SalarySheetActivity target, View source) {
    // The base constructor binds the inherited fields first, so those are already set before the
    // ones below.
    super(target, source);

    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the ID is absent from the source or the view
    // has a different type, and the message names the field.
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
    target.relChoose = Utils.findRequiredViewAsType(source, R.id.relChoose, "field 'relChoose'", RelativeLayout.class);
    target.ivPrevious = Utils.findRequiredViewAsType(source, R.id.ivPrevious, "field 'ivPrevious'", ImageView.class);
    target.lnAcception = Utils.findRequiredViewAsType(source, R.id.lnAcception, "field 'lnAcception'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.tvAception = Utils.findRequiredViewAsType(source, R.id.tvAception, "field 'tvAception'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.lnMain = Utils.findRequiredViewAsType(source, R.id.lnMain, "field 'lnMain'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.scrollData = Utils.findRequiredViewAsType(source, R.id.scrollData, "field 'scrollData'", NestedScrollView.class);
    target.lnSendDataToSTC = Utils.findRequiredViewAsType(source, R.id.lnSendDataToSTC, "field 'lnSendDataToSTC'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SalarySheetActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binding as used, so the check above catches any
    // later call.
    this.target = null;

    target.ivNext = null;
    target.relChoose = null;
    target.ivPrevious = null;
    target.lnAcception = null;
    target.tvNoData = null;
    target.tvAception = null;
    target.tvQuestion = null;
    target.lnMain = null;
    target.ivArrow = null;
    target.scrollData = null;
    target.lnSendDataToSTC = null;

    // The base class clears its own fields last, after this class's fields are set to null.
    super.unbind();
  }
}
