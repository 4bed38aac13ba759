/*
 * Connects BottomViewHolder's view fields to the views of a given layout, and disconnects them
 * again. The constructor looks up each id in source and assigns it to the holder's field; unbind
 * sets the same fields back to null.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class BottomViewHolder_ViewBinding implements Unbinder {
  private BottomViewHolder target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws if an id is missing or the view has
   * another type, so the layout must contain all ten views.
   */
  @UiThread
  public BottomViewHolder_ViewBinding(BottomViewHolder target, View source) {
    this.target = target;

    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tvLikeNumber, "field 'tvLikeNumber'", TextView.class);
    target.tvNumberComment = Utils.findRequiredViewAsType(source, R.id.tvNumberComment, "field 'tvNumberComment'", TextView.class);
    target.lnLike = Utils.findRequiredViewAsType(source, R.id.lnLike, "field 'lnLike'", LinearLayout.class);
    target.lnComment = Utils.findRequiredViewAsType(source, R.id.lnComment, "field 'lnComment'", LinearLayout.class);
    target.lnLikeNumber = Utils.findRequiredViewAsType(source, R.id.lnLikeNumber, "field 'lnLikeNumber'", LinearLayout.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.ivComment, "field 'ivComment'", ImageView.class);
    // The relLikeComment field is filled from the lnLikeComment id.
    target.relLikeComment = Utils.findRequiredViewAsType(source, R.id.lnLikeComment, "field 'relLikeComment'", LinearLayout.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
    // A plain View, so only its presence is checked, not its type.
    target.viewSeparatorBottom = Utils.findRequiredView(source, R.id.viewSeparatorBottom, "field 'viewSeparatorBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later call fail the check above.
    this.target = null;

    target.tvLikeNumber = null;
    target.tvNumberComment = null;
    target.lnLike = null;
    target.lnComment = null;
    target.lnLikeNumber = null;
    target.ivLike = null;
    target.ivComment = null;
    target.relLikeComment = null;
    target.tvLike = null;
    target.viewSeparatorBottom = null;
  }
}
