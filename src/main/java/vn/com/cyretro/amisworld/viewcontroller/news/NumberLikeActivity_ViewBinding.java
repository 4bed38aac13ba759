/*
 * Binds the five annotated views of NumberLikeActivity by id, searching either the window's decor
 * view or a given root view. ButterKnife's findRequiredViewAsType fails with a descriptive error
 * if a view is missing or of the wrong type. unbind sets the fields to null again.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.MISAEditText;

public class NumberLikeActivity_ViewBinding implements Unbinder {
  private NumberLikeActivity target;

  @UiThread
  public NumberLikeActivity_ViewBinding(NumberLikeActivity target) {
    // This form searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NumberLikeActivity_ViewBinding(NumberLikeActivity target, View source) {
    this.target = target;

    target.lnHeader = Utils.findRequiredViewAsType(source, R.id.lnHeader, "field 'lnHeader'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", MISAEditText.class);
    target.prLoad = Utils.findRequiredViewAsType(source, R.id.prLoad, "field 'prLoad'", ProgressBar.class);
    target.rvNumberLikePerson = Utils.findRequiredViewAsType(source, R.id.rvNumberLikePerson, "field 'rvNumberLikePerson'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberLikeActivity target = this.target;
    // The target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnHeader = null;
    target.ivBack = null;
    target.edSearch = null;
    target.prLoad = null;
    target.rvNumberLikePerson = null;
  }
}
