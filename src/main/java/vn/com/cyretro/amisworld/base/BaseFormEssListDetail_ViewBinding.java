/*
 * Fills and clears the @BindView fields of a BaseFormEssListDetail. The constructor looks up each
 * view by id under the given root and assigns it to the target's field, failing with an exception
 * if a view is missing or has the wrong type. unbind nulls the same four fields and may be called
 * only once per binding.
 */
package vn.com.cyretro.amisworld.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class BaseFormEssListDetail_ViewBinding implements Unbinder {
  private BaseFormEssListDetail target;

  @UiThread
  public BaseFormEssListDetail_ViewBinding(BaseFormEssListDetail target) {
    // Without an explicit root, lookups search the activity window's decor view, which holds the
    // whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseFormEssListDetail_ViewBinding(BaseFormEssListDetail target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvListDetail = Utils.findRequiredViewAsType(source, R.id.rvListDetail, "field 'rvListDetail'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'btnBack'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFormEssListDetail target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvListDetail = null;
    target.btnBack = null;
    target.ivAdd = null;
  }
}
