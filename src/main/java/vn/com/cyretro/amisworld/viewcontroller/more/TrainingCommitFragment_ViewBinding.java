/*
 * Assigns the seven view fields of TrainingCommitFragment (back arrow, the four text views, the
 * accept card and its button) by view id, and sets them to null on unbind. ButterKnife's
 * findRequiredViewAsType throws when an id is missing or the view has a different type, so
 * fragment_training_commit must contain all seven with matching types.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class TrainingCommitFragment_ViewBinding implements Unbinder {
  private TrainingCommitFragment target;

  @UiThread
  public TrainingCommitFragment_ViewBinding(TrainingCommitFragment target, View source) {
    this.target = target;

    // btnAccept is bound as a TextView and cvAccept as a CardView, so the layout must declare
    // compatible types for these ids.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvMonthOfWorking = Utils.findRequiredViewAsType(source, R.id.tvMonthOfWorking, "field 'tvMonthOfWorking'", TextView.class);
    target.tvCompensationAmount = Utils.findRequiredViewAsType(source, R.id.tvCompensationAmount, "field 'tvCompensationAmount'", TextView.class);
    target.tvCommitContent = Utils.findRequiredViewAsType(source, R.id.tvCommitContent, "field 'tvCommitContent'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.cvAccept = Utils.findRequiredViewAsType(source, R.id.cvAccept, "field 'cvAccept'", CardView.class);
    target.btnAccept = Utils.findRequiredViewAsType(source, R.id.btnAccept, "field 'btnAccept'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingCommitFragment target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so its listeners and initData must not run
    // until it is bound again.
    target.ivBack = null;
    target.tvMonthOfWorking = null;
    target.tvCompensationAmount = null;
    target.tvCommitContent = null;
    target.tvDescription = null;
    target.cvAccept = null;
    target.btnAccept = null;
  }
}
