/*
 * Wires the form views of an add-go-home-early screen into an AddGoHomeEarlyFragment. The
 * constructor looks up every view by id under the given root and assigns it to the fragment's
 * fields. For the cancel, add, time, apply-for, approved and related views it also installs a
 * click listener that forwards to the fragment's single onViewClicked(View). unbind() reverses
 * both steps: it nulls every fragment field, then detaches the six listeners through the views
 * kept in this object. A given instance can unbind only once.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CircleImageView;

public class AddGoHomeEarlyFragment_ViewBinding implements Unbinder {
  private AddGoHomeEarlyFragment target;

  /**
   * These six fields keep the raw clickable views so unbind() can remove their listeners after the
   * fragment's own fields have been set to null.
   */
  private View tvCancelView;

  private View tvAddView;

  private View rlTimeView;

  private View rlApplyForView;

  private View rlApprovedView;

  private View rlRelatedView;

  /**
   * The target parameter is final because each anonymous click listener captures it. The listeners
   * call the fragment itself, not this.target, so they stay live until unbind() detaches them.
   */
  @UiThread
  public AddGoHomeEarlyFragment_ViewBinding(final AddGoHomeEarlyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception whose message carries the description string if the
    // id is absent from source. Because of that, a layout missing any of these views stops binding
    // here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    // Casting in a separate step keeps the untyped view for the listener and the saved field. A
    // view of the wrong class makes castView fail with the field named in the message.
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // clicks, so a fast double tap on cancel or add reaches onViewClicked once. All six listeners
    // share that one handler, which therefore has to tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are found and typed in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lnToolbar = Utils.findRequiredViewAsType(source, R.id.lnToolbar, "field 'lnToolbar'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.lnInfo = Utils.findRequiredViewAsType(source, R.id.lnInfo, "field 'lnInfo'", LinearLayout.class);
    target.tvTitleTime = Utils.findRequiredViewAsType(source, R.id.tvTitleTime, "field 'tvTitleTime'", TextView.class);
    target.tvBodyTime = Utils.findRequiredViewAsType(source, R.id.tvBodyTime, "field 'tvBodyTime'", TextView.class);
    // The time row binds a click handler as well as the field, so tapping anywhere in the row
    // reaches onViewClicked with rlTime as the argument.
    view = Utils.findRequiredView(source, R.id.rlTime, "field 'rlTime' and method 'onViewClicked'");
    target.rlTime = Utils.castView(view, R.id.rlTime, "field 'rlTime'", RelativeLayout.class);
    rlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleGoLaterFirst = Utils.findRequiredViewAsType(source, R.id.tvTitleGoLaterFirst, "field 'tvTitleGoLaterFirst'", TextView.class);
    target.edBodyGoLaterFirst = Utils.findRequiredViewAsType(source, R.id.edBodyGoLaterFirst, "field 'edBodyGoLaterFirst'", EditText.class);
    target.rlGoLaterFirst = Utils.findRequiredViewAsType(source, R.id.rlGoLaterFirst, "field 'rlGoLaterFirst'", RelativeLayout.class);
    target.tvTitleGoEarlyMid = Utils.findRequiredViewAsType(source, R.id.tvTitleGoEarlyMid, "field 'tvTitleGoEarlyMid'", TextView.class);
    target.edBodyGoEarlyMid = Utils.findRequiredViewAsType(source, R.id.edBodyGoEarlyMid, "field 'edBodyGoEarlyMid'", EditText.class);
    target.rlGoEarlyMid = Utils.findRequiredViewAsType(source, R.id.rlGoEarlyMid, "field 'rlGoEarlyMid'", RelativeLayout.class);
    target.tvTitleGoLaterMid = Utils.findRequiredViewAsType(source, R.id.tvTitleGoLaterMid, "field 'tvTitleGoLaterMid'", TextView.class);
    target.edBodyGoLaterMid = Utils.findRequiredViewAsType(source, R.id.edBodyGoLaterMid, "field 'edBodyGoLaterMid'", EditText.class);
    target.rlGoLaterMid = Utils.findRequiredViewAsType(source, R.id.rlGoLaterMid, "field 'rlGoLaterMid'", RelativeLayout.class);
    target.tvTitleGoEarlyAfter = Utils.findRequiredViewAsType(source, R.id.tvTitleGoEarlyAfter, "field 'tvTitleGoEarlyAfter'", TextView.class);
    target.edBodyGoEarlyAfter = Utils.findRequiredViewAsType(source, R.id.edBodyGoEarlyAfter, "field 'edBodyGoEarlyAfter'", EditText.class);
    target.rlGoEarlyAfter = Utils.findRequiredViewAsType(source, R.id.rlGoEarlyAfter, "field 'rlGoEarlyAfter'", RelativeLayout.class);
    target.tvTitleApplyFor = Utils.findRequiredViewAsType(source, R.id.tvTitleApplyFor, "field 'tvTitleApplyFor'", TextView.class);
    target.tvBodyApplyFor = Utils.findRequiredViewAsType(source, R.id.tvBodyApplyFor, "field 'tvBodyApplyFor'", TextView.class);
    // The apply-for row follows the same find, cast, save and listen pattern as the time row.
    view = Utils.findRequiredView(source, R.id.rlApplyFor, "field 'rlApplyFor' and method 'onViewClicked'");
    target.rlApplyFor = Utils.castView(view, R.id.rlApplyFor, "field 'rlApplyFor'", RelativeLayout.class);
    rlApplyForView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleApproved = Utils.findRequiredViewAsType(source, R.id.tvTitleApproved, "field 'tvTitleApproved'", TextView.class);
    target.tvBodyApproved = Utils.findRequiredViewAsType(source, R.id.tvBodyApproved, "field 'tvBodyApproved'", TextView.class);
    // The approved row has the same click wiring; its view is kept in rlApprovedView for unbind().
    view = Utils.findRequiredView(source, R.id.rlApproved, "field 'rlApproved' and method 'onViewClicked'");
    target.rlApproved = Utils.castView(view, R.id.rlApproved, "field 'rlApproved'", RelativeLayout.class);
    rlApprovedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleRelated = Utils.findRequiredViewAsType(source, R.id.tvTitleRelated, "field 'tvTitleRelated'", TextView.class);
    target.tvBodyRelated = Utils.findRequiredViewAsType(source, R.id.tvBodyRelated, "field 'tvBodyRelated'", TextView.class);
    // The related row is the sixth and last clickable view wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rlRelated, "field 'rlRelated' and method 'onViewClicked'");
    target.rlRelated = Utils.castView(view, R.id.rlRelated, "field 'rlRelated'", RelativeLayout.class);
    rlRelatedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleReason = Utils.findRequiredViewAsType(source, R.id.tvTitleReason, "field 'tvTitleReason'", TextView.class);
    target.edBodyReason = Utils.findRequiredViewAsType(source, R.id.edBodyReason, "field 'edBodyReason'", EditText.class);
    target.rlReason = Utils.findRequiredViewAsType(source, R.id.rlReason, "field 'rlReason'", RelativeLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // lineBottom is bound as a plain View with no type check, so any widget carrying that id is
    // accepted.
    target.lineBottom = Utils.findRequiredView(source, R.id.lineBottom, "field 'lineBottom'");
    target.lnDecline = Utils.findRequiredViewAsType(source, R.id.lnDecline, "field 'lnDecline'", LinearLayout.class);
    target.frDeclineDisable = Utils.findRequiredViewAsType(source, R.id.frDeclineDisable, "field 'frDeclineDisable'", FrameLayout.class);
    target.tvApprove = Utils.findRequiredViewAsType(source, R.id.tvApprove, "field 'tvApprove'", TextView.class);
    target.lnApprove = Utils.findRequiredViewAsType(source, R.id.lnApprove, "field 'lnApprove'", LinearLayout.class);
    target.frApproveDisable = Utils.findRequiredViewAsType(source, R.id.frApproveDisable, "field 'frApproveDisable'", FrameLayout.class);
    target.lnBottomMenu = Utils.findRequiredViewAsType(source, R.id.lnBottomMenu, "field 'lnBottomMenu'", LinearLayout.class);
  }

  /**
   * Callers must invoke this on the UI thread before the fragment's view is discarded, and
   * subclasses overriding it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddGoHomeEarlyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before anything else makes a repeated call throw at the check above
    // rather than clear the fields a second time.
    this.target = null;

    target.tvCancel = null;
    target.tvTitle = null;
    target.tvAdd = null;
    target.lnToolbar = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvPosition = null;
    target.lnInfo = null;
    target.tvTitleTime = null;
    target.tvBodyTime = null;
    target.rlTime = null;
    target.tvTitleGoLaterFirst = null;
    target.edBodyGoLaterFirst = null;
    target.rlGoLaterFirst = null;
    target.tvTitleGoEarlyMid = null;
    target.edBodyGoEarlyMid = null;
    target.rlGoEarlyMid = null;
    target.tvTitleGoLaterMid = null;
    target.edBodyGoLaterMid = null;
    target.rlGoLaterMid = null;
    target.tvTitleGoEarlyAfter = null;
    target.edBodyGoEarlyAfter = null;
    target.rlGoEarlyAfter = null;
    target.tvTitleApplyFor = null;
    target.tvBodyApplyFor = null;
    target.rlApplyFor = null;
    target.tvTitleApproved = null;
    target.tvBodyApproved = null;
    target.rlApproved = null;
    target.tvTitleRelated = null;
    target.tvBodyRelated = null;
    target.rlRelated = null;
    target.tvTitleReason = null;
    target.edBodyReason = null;
    target.rlReason = null;
    target.nestedScrollView = null;
    target.lineBottom = null;
    target.lnDecline = null;
    target.frDeclineDisable = null;
    target.tvApprove = null;
    target.lnApprove = null;
    target.frApproveDisable = null;
    target.lnBottomMenu = null;

    // Removing each listener drops the views' references to the anonymous listeners and, through
    // them, to the fragment. After this, clicks on the old views no longer reach onViewClicked.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
    rlApplyForView.setOnClickListener(null);
    rlApplyForView = null;
    rlApprovedView.setOnClickListener(null);
    rlApprovedView = null;
    rlRelatedView.setOnClickListener(null);
    rlRelatedView = null;
  }
}
