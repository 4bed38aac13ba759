/*
 * Binds JobFragment's title text and its search and quick-add icons by looking each one up as a
 * required view of the given type in the source view. unbind nulls those fields and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class JobFragment_ViewBinding implements Unbinder {
  private JobFragment target;

  @UiThread
  public JobFragment_ViewBinding(JobFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.ivQuickAdd = Utils.findRequiredViewAsType(source, R.id.ivQuickAdd, "field 'ivQuickAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivSearch = null;
    target.ivQuickAdd = null;
  }
}
