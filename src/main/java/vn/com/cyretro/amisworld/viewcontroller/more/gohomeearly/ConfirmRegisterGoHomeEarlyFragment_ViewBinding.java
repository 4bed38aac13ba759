/*
 * Connects the fragment's annotated fields to views found in the inflated layout and routes clicks
 * on the decline and approve bars to onViewClicked. The constructor does every lookup and sets
 * both click listeners at once, and unbind undoes that, after which this binding cannot be unbound
 * again.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ConfirmRegisterGoHomeEarlyFragment_ViewBinding implements Unbinder {
  private ConfirmRegisterGoHomeEarlyFragment target;

  /**
   * Kept here so unbind can remove the click listener even after the fragment's own field has been
   * cleared.
   */
  private View lnDeclineView;

  private View lnApproveView;

  @UiThread
  public ConfirmRegisterGoHomeEarlyFragment_ViewBinding(
      final ConfirmRegisterGoHomeEarlyFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type, instead of leaving the field null.
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.lnData = Utils.findRequiredViewAsType(source, R.id.lnData, "field 'lnData'", LinearLayout.class);
    target.swMain = Utils.findRequiredViewAsType(source, R.id.swMain, "field 'swMain'", SwipeRefreshLayout.class);
    // The description names both the field and the click method, so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.lnDecline, "field 'lnDecline' and method 'onViewClicked'");
    target.lnDecline = Utils.castView(view, R.id.lnDecline, "field 'lnDecline'", LinearLayout.class);
    lnDeclineView = view;
    // A debounced listener, so a rapid second tap is dropped instead of opening a second dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnApprove, "field 'lnApprove' and method 'onViewClicked'");
    target.lnApprove = Utils.castView(view, R.id.lnApprove, "field 'lnApprove'", LinearLayout.class);
    lnApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lnAction = Utils.findRequiredViewAsType(source, R.id.lnAction, "field 'lnAction'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmRegisterGoHomeEarlyFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvData = null;
    target.progressBar = null;
    target.rlProgress = null;
    target.lnData = null;
    target.swMain = null;
    target.lnDecline = null;
    target.lnApprove = null;
    target.lnAction = null;

    // Listeners are removed so the views no longer reach the fragment through their click
    // callbacks.
    lnDeclineView.setOnClickListener(null);
    lnDeclineView = null;
    lnApproveView.setOnClickListener(null);
    lnApproveView = null;
  }
}
