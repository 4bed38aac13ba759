/*
 * Attaches the four views of the load-more row (container, title, spinner, arrow icon) to the
 * holder and detaches them on unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class LoadMoreViewHolder_ViewBinding implements Unbinder {
  private LoadMoreViewHolder target;

  @UiThread
  public LoadMoreViewHolder_ViewBinding(LoadMoreViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without any one of these ids, or with a view of the
    // wrong class, fails when the holder is created.
    target.lnLoadMore = Utils.findRequiredViewAsType(source, R.id.lnLoadMore, "field 'lnLoadMore'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ivLoadMore = Utils.findRequiredViewAsType(source, R.id.ivLoadMore, "field 'ivLoadMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadMoreViewHolder target = this.target;
    // Guards against a double unbind: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views.
    target.lnLoadMore = null;
    target.tvTitle = null;
    target.progressBar = null;
    target.ivLoadMore = null;
  }
}
