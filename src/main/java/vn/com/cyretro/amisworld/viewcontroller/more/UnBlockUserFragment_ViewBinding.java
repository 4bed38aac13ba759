/*
 * Binds the five views that UnBlockUserFragment uses (list, back button, container, progress bar
 * and empty-state text) by id from a root view, and unbind sets them back to null. A binding holds
 * its target only until unbind, after which a second call throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class UnBlockUserFragment_ViewBinding implements Unbinder {
  private UnBlockUserFragment target;

  @UiThread
  public UnBlockUserFragment_ViewBinding(UnBlockUserFragment target, View source) {
    this.target = target;

    // An absent id or a view of another class makes this throw, with the quoted field name in the
    // message.
    target.lvBlockUser = Utils.findRequiredViewAsType(source, R.id.lvBlockUser, "field 'lvBlockUser'", ListView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.lnBlockUser = Utils.findRequiredViewAsType(source, R.id.lnBlockUser, "field 'lnBlockUser'", LinearLayout.class);
    target.prLoad = Utils.findRequiredViewAsType(source, R.id.prLoad, "field 'prLoad'", ProgressBar.class);
    target.tvNoBlockUser = Utils.findRequiredViewAsType(source, R.id.tvNoBlockUser, "field 'tvNoBlockUser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnBlockUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.lvBlockUser = null;
    target.ivBack = null;
    target.lnBlockUser = null;
    target.prLoad = null;
    target.tvNoBlockUser = null;
  }
}
