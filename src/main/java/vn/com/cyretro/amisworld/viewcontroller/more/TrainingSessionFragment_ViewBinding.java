/*
 * Looks up six views of a TrainingSessionFragment by id under a root view and stores them in the
 * fragment's fields, then clears them on unbind. The constructor fills every field in one pass,
 * and unbind nulls the same fields and forgets the target, so each binding can be cleared only
 * once.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class TrainingSessionFragment_ViewBinding implements Unbinder {
  private TrainingSessionFragment target;

  @UiThread
  public TrainingSessionFragment_ViewBinding(TrainingSessionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.cvRegister = Utils.findRequiredViewAsType(source, R.id.cvRegister, "field 'cvRegister'", CardView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingSessionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rcvData = null;
    target.tvDescription = null;
    target.cvRegister = null;
    target.btnRegister = null;
  }
}
