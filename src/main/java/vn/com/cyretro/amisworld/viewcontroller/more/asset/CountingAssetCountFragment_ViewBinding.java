/*
 * Binds the counting fragment's 36 view fields to its layout and releases them again. The
 * constructor looks up each view by id inside source: header icons and labels, total-count rows,
 * three label/result/input groups, a note field, a finish checkbox, a done button, and a keypad
 * frame with twelve key views. unbind() nulls every field set here, in the same order, and can run
 * only once. Any field added to one method must also be handled in the other, or the fragment
 * keeps a view reference after unbinding.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class CountingAssetCountFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind(); null afterwards, which marks the binding as spent.
   */
  private CountingAssetCountFragment target;

  /**
   * Must run on the UI thread once the fragment's layout has been inflated, since every view is
   * required and a missing one aborts the whole binding with an IllegalStateException.
   */
  @UiThread
  public CountingAssetCountFragment_ViewBinding(CountingAssetCountFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
    target.tvAsset = Utils.findRequiredViewAsType(source, R.id.tvAsset, "field 'tvAsset'", TextView.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tvBranch, "field 'tvBranch'", TextView.class);
    // Both the row container lnTotalCounted and the text inside it, tvTotalCounted, are bound, so
    // the fragment can hide the whole row or change only its text.
    target.lnTotalCounted = Utils.findRequiredViewAsType(source, R.id.lnTotalCounted, "field 'lnTotalCounted'", LinearLayout.class);
    target.tvTotalCounted = Utils.findRequiredViewAsType(source, R.id.tvTotalCounted, "field 'tvTotalCounted'", TextView.class);
    target.lnTotalCountedChild = Utils.findRequiredViewAsType(source, R.id.lnTotalCountedChild, "field 'lnTotalCountedChild'", LinearLayout.class);
    target.tvTotalCountedChildTitle = Utils.findRequiredViewAsType(source, R.id.tvTotalCountedChildTitle, "field 'tvTotalCountedChildTitle'", TextView.class);
    target.tvTotalCountedChild = Utils.findRequiredViewAsType(source, R.id.tvTotalCountedChild, "field 'tvTotalCountedChild'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    // The Using, NotUse and Broken groups each bind three views: a label, a result text and an
    // EditText. Each group is laid out in the same order, so a new group should follow this
    // pattern here and in unbind().
    target.tvUsing = Utils.findRequiredViewAsType(source, R.id.tvUsing, "field 'tvUsing'", TextView.class);
    target.tvUsingResult = Utils.findRequiredViewAsType(source, R.id.tvUsingResult, "field 'tvUsingResult'", TextView.class);
    target.edtUsing = Utils.findRequiredViewAsType(source, R.id.edtUsing, "field 'edtUsing'", EditText.class);
    target.tvNotUse = Utils.findRequiredViewAsType(source, R.id.tvNotUse, "field 'tvNotUse'", TextView.class);
    target.tvNotUseResult = Utils.findRequiredViewAsType(source, R.id.tvNotUseResult, "field 'tvNotUseResult'", TextView.class);
    target.edtNotUse = Utils.findRequiredViewAsType(source, R.id.edtNotUse, "field 'edtNotUse'", EditText.class);
    target.tvBroken = Utils.findRequiredViewAsType(source, R.id.tvBroken, "field 'tvBroken'", TextView.class);
    target.tvBrokenResult = Utils.findRequiredViewAsType(source, R.id.tvBrokenResult, "field 'tvBrokenResult'", TextView.class);
    target.edtBroken = Utils.findRequiredViewAsType(source, R.id.edtBroken, "field 'edtBroken'", EditText.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.edtNote = Utils.findRequiredViewAsType(source, R.id.edtNote, "field 'edtNote'", EditText.class);
    target.chkFinish = Utils.findRequiredViewAsType(source, R.id.chkFinish, "field 'chkFinish'", CheckBox.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'btnDone'", TextView.class);
    // frmKeyboard is the container for the keypad. The key views below are bound one by one, ten
    // digits plus tvPlus and ivBackSpace.
    target.frmKeyboard = Utils.findRequiredViewAsType(source, R.id.frmKeyboard, "field 'frmKeyboard'", FrameLayout.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tvOne, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tvTwo, "field 'tvTwo'", TextView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tvThree, "field 'tvThree'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tvFour, "field 'tvFour'", TextView.class);
    target.tvFive = Utils.findRequiredViewAsType(source, R.id.tvFive, "field 'tvFive'", TextView.class);
    target.tvSix = Utils.findRequiredViewAsType(source, R.id.tvSix, "field 'tvSix'", TextView.class);
    target.tvSeven = Utils.findRequiredViewAsType(source, R.id.tvSeven, "field 'tvSeven'", TextView.class);
    target.tvEight = Utils.findRequiredViewAsType(source, R.id.tvEight, "field 'tvEight'", TextView.class);
    target.tvNine = Utils.findRequiredViewAsType(source, R.id.tvNine, "field 'tvNine'", TextView.class);
    target.tvZero = Utils.findRequiredViewAsType(source, R.id.tvZero, "field 'tvZero'", TextView.class);
    target.tvPlus = Utils.findRequiredViewAsType(source, R.id.tvPlus, "field 'tvPlus'", TextView.class);
    // ivBackSpace is an ImageView, while the other eleven keys are TextViews. The type passed in
    // must match the layout, or the lookup throws.
    target.ivBackSpace = Utils.findRequiredViewAsType(source, R.id.ivBackSpace, "field 'ivBackSpace'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountingAssetCountFragment target = this.target;
    // Calling unbind() twice throws here, not silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all 36 references keeps the fragment from holding on to views after its view
    // hierarchy is destroyed.
    target.ivBack = null;
    target.ivHelp = null;
    target.tvAsset = null;
    target.tvBranch = null;
    target.lnTotalCounted = null;
    target.tvTotalCounted = null;
    target.lnTotalCountedChild = null;
    target.tvTotalCountedChildTitle = null;
    target.tvTotalCountedChild = null;
    target.ivRight = null;
    target.tvUsing = null;
    target.tvUsingResult = null;
    target.edtUsing = null;
    target.tvNotUse = null;
    target.tvNotUseResult = null;
    target.edtNotUse = null;
    target.tvBroken = null;
    target.tvBrokenResult = null;
    target.edtBroken = null;
    target.tvNote = null;
    target.edtNote = null;
    target.chkFinish = null;
    target.btnDone = null;
    target.frmKeyboard = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
    target.tvSix = null;
    target.tvSeven = null;
    target.tvEight = null;
    target.tvNine = null;
    target.tvZero = null;
    target.tvPlus = null;
    target.ivBackSpace = null;
  }
}
