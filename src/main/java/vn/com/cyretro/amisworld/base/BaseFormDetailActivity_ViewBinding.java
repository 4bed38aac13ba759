/*
 * Binds BaseFormDetailActivity's three view fields by resource id, searching the window's decor
 * view unless another source view is given. findRequiredViewAsType fails if a view is absent or of
 * the wrong type. unbind sets the fields back to null and may run only once: a second call throws
 * because target was already cleared.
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

public class BaseFormDetailActivity_ViewBinding implements Unbinder {
  private BaseFormDetailActivity target;

  @UiThread
  public BaseFormDetailActivity_ViewBinding(BaseFormDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseFormDetailActivity_ViewBinding(BaseFormDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'rvDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFormDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvDetail = null;
  }
}
