/*
 * Connects a CheckAssetApplyFragment to the views of a layout that has already been inflated, and
 * later lets go of them. The constructor looks up each view by its resource id under the given
 * root and stores it in a field of the target fragment. unbind sets those same fields back to null
 * and drops the link to the target. The constructor must run before the fragment reads any of
 * these fields, and unbind may run only once after that.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

/**
 * Acts as the Unbinder that the fragment keeps after binding, so it can call unbind when its views
 * should no longer be held.
 */
public class CheckAssetApplyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs. A null value marks the bindings as cleared, and
   * unbind uses it to reject a second call.
   */
  private CheckAssetApplyFragment target;

  /**
   * Must be called on the UI thread. The source view has to already contain every id listed below,
   * because each lookup is required and not optional.
   */
  @UiThread
  public CheckAssetApplyFragment_ViewBinding(CheckAssetApplyFragment target, View source) {
    // The target is stored before any lookup runs, so a lookup that throws still leaves this
    // object pointing at a fragment whose fields are only partly assigned.
    this.target = target;

    // ButterKnife's findRequiredViewAsType searches the source view for the id and casts the
    // result to the given class. It throws IllegalStateException, with the quoted field text in
    // the message, if the id is missing or the view has the wrong type. Lookups run in order: for
    // example, if lnAssetStatus were missing, every field from ivBack through tvAssetQuantity
    // would already be set and the later fields would be left as they were.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.lnAssetType = Utils.findRequiredViewAsType(source, R.id.lnAssetType, "field 'lnAssetType'", LinearLayout.class);
    target.tvAssetTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvAssetTypeTitle, "field 'tvAssetTypeTitle'", TextView.class);
    target.tvAssetType = Utils.findRequiredViewAsType(source, R.id.tvAssetType, "field 'tvAssetType'", TextView.class);
    target.ivAssetTypeArrow = Utils.findRequiredViewAsType(source, R.id.ivAssetTypeArrow, "field 'ivAssetTypeArrow'", ImageView.class);
    target.tvAssetCodeTitle = Utils.findRequiredViewAsType(source, R.id.tvAssetCodeTitle, "field 'tvAssetCodeTitle'", TextView.class);
    // Each asset attribute has a title label, and some also have an editable EditText and a
    // read-only TextView for its value. The fragment decides which of these it shows or fills.
    target.edAssetCode = Utils.findRequiredViewAsType(source, R.id.edAssetCode, "field 'edAssetCode'", EditText.class);
    target.tvAssetCode = Utils.findRequiredViewAsType(source, R.id.tvAssetCode, "field 'tvAssetCode'", TextView.class);
    target.tvAssetNameTitle = Utils.findRequiredViewAsType(source, R.id.tvAssetNameTitle, "field 'tvAssetNameTitle'", TextView.class);
    target.edAssetName = Utils.findRequiredViewAsType(source, R.id.edAssetName, "field 'edAssetName'", EditText.class);
    target.tvAssetName = Utils.findRequiredViewAsType(source, R.id.tvAssetName, "field 'tvAssetName'", TextView.class);
    target.tvAssetStyleTitle = Utils.findRequiredViewAsType(source, R.id.tvAssetStyleTitle, "field 'tvAssetStyleTitle'", TextView.class);
    target.edAssetStyle = Utils.findRequiredViewAsType(source, R.id.edAssetStyle, "field 'edAssetStyle'", EditText.class);
    target.tvAssetStyle = Utils.findRequiredViewAsType(source, R.id.tvAssetStyle, "field 'tvAssetStyle'", TextView.class);
    // Each selectable row (employee, owner, organization, status, quality) is bound as its
    // container, title, value view and arrow icon. The container gives the fragment a whole row to
    // attach clicks to or to hide.
    target.lnAssetEmployee = Utils.findRequiredViewAsType(source, R.id.lnAssetEmployee, "field 'lnAssetEmployee'", LinearLayout.class);
    target.tvAssetEmployeeTitle = Utils.findRequiredViewAsType(source, R.id.tvAssetEmployeeTitle, "field 'tvAssetEmployeeTitle'", TextView.class);
    target.tvAssetEmployee = Utils.findRequiredViewAsType(source, R.id.tvAssetEmployee, "field 'tvAssetEmployee'", TextView.class);
    target.ivAssetEmployeeArrow = Utils.findRequiredViewAsType(source, R.id.ivAssetEmployeeArrow, "field 'ivAssetEmployeeArrow'", ImageView.class);
    target.lnAssetOwner = Utils.findRequiredViewAsType(source, R.id.lnAssetOwner, "field 'lnAssetOwner'", LinearLayout.class);
    target.tvAssetOwnerTitle = Utils.findRequiredViewAsType(source, R.id.tvAssetOwnerTitle, "field 'tvAssetOwnerTitle'", TextView.class);
    target.tvAssetOwner = Utils.findRequiredViewAsType(source, R.id.tvAssetOwner, "field 'tvAssetOwner'", TextView.class);
    target.ivAssetOwnerArrow = Utils.findRequiredViewAsType(source, R.id.ivAssetOwnerArrow, "field 'ivAssetOwnerArrow'", ImageView.class);
    target.lnAssetOrganization = Utils.findRequiredViewAsType(source, R.id.lnAssetOrganization, "field 'lnAssetOrganization'", LinearLayout.class);
    target.tvAssetOrganizationTitle = Utils.findRequiredViewAsType(source, R.id.tvAssetOrganizationTitle, "field 'tvAssetOrganizationTitle'", TextView.class);
    target.tvAssetOrganization = Utils.findRequiredViewAsType(source, R.id.tvAssetOrganization, "field 'tvAssetOrganization'", TextView.class);
    target.ivAssetOrganizationArrow = Utils.findRequiredViewAsType(source, R.id.ivAssetOrganizationArrow, "field 'ivAssetOrganizationArrow'", ImageView.class);
    target.tvAssetQuantity = Utils.findRequiredViewAsType(source, R.id.tvAssetQuantity, "field 'tvAssetQuantity'", TextView.class);
    target.lnAssetStatus = Utils.findRequiredViewAsType(source, R.id.lnAssetStatus, "field 'lnAssetStatus'", LinearLayout.class);
    target.tvAssetStatusTitle = Utils.findRequiredViewAsType(source, R.id.tvAssetStatusTitle, "field 'tvAssetStatusTitle'", TextView.class);
    target.tvAssetStatus = Utils.findRequiredViewAsType(source, R.id.tvAssetStatus, "field 'tvAssetStatus'", TextView.class);
    target.ivAssetStatusArrow = Utils.findRequiredViewAsType(source, R.id.ivAssetStatusArrow, "field 'ivAssetStatusArrow'", ImageView.class);
    target.lnAssetQuality = Utils.findRequiredViewAsType(source, R.id.lnAssetQuality, "field 'lnAssetQuality'", LinearLayout.class);
    target.tvAssetQualityTitle = Utils.findRequiredViewAsType(source, R.id.tvAssetQualityTitle, "field 'tvAssetQualityTitle'", TextView.class);
    target.edAssetQuality = Utils.findRequiredViewAsType(source, R.id.edAssetQuality, "field 'edAssetQuality'", EditText.class);
    target.ivAssetQualityArrow = Utils.findRequiredViewAsType(source, R.id.ivAssetQualityArrow, "field 'ivAssetQualityArrow'", ImageView.class);
    target.tvAssetNoteTitle = Utils.findRequiredViewAsType(source, R.id.tvAssetNoteTitle, "field 'tvAssetNoteTitle'", TextView.class);
    target.edAssetNote = Utils.findRequiredViewAsType(source, R.id.edAssetNote, "field 'edAssetNote'", EditText.class);
    // btnFinish is looked up as a TextView, so the layout element with this id must be a TextView
    // or a subclass of it, or the cast inside the lookup fails.
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btnFinish, "field 'btnFinish'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tvFinish, "field 'tvFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local lets this.target be cleared first while the fields are still
    // reset through the local reference.
    CheckAssetApplyFragment target = this.target;
    // Guards against a double unbind: the first call returns normally and leaves target null, and
    // a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor set, in the same order, so the fragment no longer
    // holds views after its layout is gone. Anything that reads these fields after unbind gets
    // null.
    target.ivBack = null;
    target.tvTitle = null;
    target.lnAssetType = null;
    target.tvAssetTypeTitle = null;
    target.tvAssetType = null;
    target.ivAssetTypeArrow = null;
    target.tvAssetCodeTitle = null;
    target.edAssetCode = null;
    target.tvAssetCode = null;
    target.tvAssetNameTitle = null;
    target.edAssetName = null;
    target.tvAssetName = null;
    target.tvAssetStyleTitle = null;
    target.edAssetStyle = null;
    target.tvAssetStyle = null;
    target.lnAssetEmployee = null;
    target.tvAssetEmployeeTitle = null;
    target.tvAssetEmployee = null;
    target.ivAssetEmployeeArrow = null;
    target.lnAssetOwner = null;
    target.tvAssetOwnerTitle = null;
    target.tvAssetOwner = null;
    target.ivAssetOwnerArrow = null;
    target.lnAssetOrganization = null;
    target.tvAssetOrganizationTitle = null;
    target.tvAssetOrganization = null;
    target.ivAssetOrganizationArrow = null;
    target.tvAssetQuantity = null;
    target.lnAssetStatus = null;
    target.tvAssetStatusTitle = null;
    target.tvAssetStatus = null;
    target.ivAssetStatusArrow = null;
    target.lnAssetQuality = null;
    target.tvAssetQualityTitle = null;
    target.edAssetQuality = null;
    target.ivAssetQualityArrow = null;
    target.tvAssetNoteTitle = null;
    target.edAssetNote = null;
    target.btnFinish = null;
    target.tvFinish = null;
  }
}
