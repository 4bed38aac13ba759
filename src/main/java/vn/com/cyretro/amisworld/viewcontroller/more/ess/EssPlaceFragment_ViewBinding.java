/*
 * Binds EssPlaceFragment's six @BindView fields to views found under a root view and clears them
 * again on unbind. Each field is looked up by the same id its annotation names, with the expected
 * class checked. unbind nulls the fragment reference first, so it can run only once.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class EssPlaceFragment_ViewBinding implements Unbinder {
  private EssPlaceFragment target;

  @UiThread
  public EssPlaceFragment_ViewBinding(EssPlaceFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing or
    // the view is of another class.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", AppCompatTextView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", AppCompatEditText.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    target.lnLayout = Utils.findRequiredViewAsType(source, R.id.lnLayout, "field 'lnLayout'", LinearLayout.class);
    target.ivClearText = Utils.findRequiredViewAsType(source, R.id.ivClearText, "field 'ivClearText'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssPlaceFragment target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.edSearch = null;
    target.ivBack = null;
    target.rcvData = null;
    target.lnLayout = null;
    target.ivClearText = null;
  }
}
