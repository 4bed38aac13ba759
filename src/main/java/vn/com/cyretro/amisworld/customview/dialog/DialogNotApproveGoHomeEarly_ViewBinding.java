/*
 * Binds the go-home-early rejection dialog's title, compose field and two buttons from an inflated
 * view, and sends clicks on both buttons to one handler. unbind undoes all of it. The constructor
 * fills the target's fields. unbind may run only once, and after it the binding holds no
 * references.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class DialogNotApproveGoHomeEarly_ViewBinding implements Unbinder {
  private DialogNotApproveGoHomeEarly target;

  private View tvCancelView;

  private View tvSendView;

  /**
   * Each required lookup throws if the id is missing from source or has the wrong type, so the
   * layout must contain all four ids.
   */
  @UiThread
  public DialogNotApproveGoHomeEarly_ViewBinding(final DialogNotApproveGoHomeEarly target,
      View source) {
    this.target = target;

    View view;
    target.tvTitleCompose = Utils.findRequiredViewAsType(source, R.id.tvTitleCompose, "field 'tvTitleCompose'", TextView.class);
    target.edCompose = Utils.findRequiredViewAsType(source, R.id.edCompose, "field 'edCompose'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Cancel and Send both call onViewClicked with the clicked view, so that method has to
        // tell them apart by the view.
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogNotApproveGoHomeEarly target = this.target;
    // The first call nulls target, so a second call throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCompose = null;
    target.edCompose = null;
    target.tvCancel = null;
    target.tvSend = null;

    // The listeners are removed because they capture the dialog, and the views would otherwise
    // keep reaching it.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
