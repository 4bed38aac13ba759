/*
 * Assigns MyAssetDetailFragment's eight view fields from a source view and nulls them again on
 * unbind. Construction needs an inflated layout that holds every listed id, and unbind may run
 * only once per binding.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class MyAssetDetailFragment_ViewBinding implements Unbinder {
  private MyAssetDetailFragment target;

  /**
   * source is the root view to search. This is the only constructor, so a source view must always
   * be given.
   */
  @UiThread
  public MyAssetDetailFragment_ViewBinding(MyAssetDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so an incomplete
    // layout fails at binding rather than later in initData.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ctvCode = Utils.findRequiredViewAsType(source, R.id.ctvCode, "field 'ctvCode'", CustomTextView.class);
    target.ctvName = Utils.findRequiredViewAsType(source, R.id.ctvName, "field 'ctvName'", CustomTextView.class);
    target.ctvStatus = Utils.findRequiredViewAsType(source, R.id.ctvStatus, "field 'ctvStatus'", CustomTextView.class);
    target.ctvDate = Utils.findRequiredViewAsType(source, R.id.ctvDate, "field 'ctvDate'", CustomTextView.class);
    target.ctvEmployeeStatus = Utils.findRequiredViewAsType(source, R.id.ctvEmployeeStatus, "field 'ctvEmployeeStatus'", CustomTextView.class);
    target.ctvNote = Utils.findRequiredViewAsType(source, R.id.ctvNote, "field 'ctvNote'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAssetDetailFragment target = this.target;
    // The first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code reading them later gets null.
    target.ivBack = null;
    target.tvTitle = null;
    target.ctvCode = null;
    target.ctvName = null;
    target.ctvStatus = null;
    target.ctvDate = null;
    target.ctvEmployeeStatus = null;
    target.ctvNote = null;
  }
}
