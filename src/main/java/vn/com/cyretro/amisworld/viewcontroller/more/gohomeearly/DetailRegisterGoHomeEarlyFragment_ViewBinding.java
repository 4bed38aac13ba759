/*
 * Connects the views of the early-leave request detail screen to the matching fields of
 * DetailRegisterGoHomeEarlyFragment, then undoes those links in unbind. The constructor looks up
 * each view by id under the source root, checks it against the field's type and stores it on the
 * target. A missing id or a wrong type fails with an exception at bind time rather than later.
 * Clicks on the more icon and the back icon both go to target.onViewClicked through ButterKnife's
 * debouncing listener, which filters rapid repeat clicks. The binding keeps the target and those
 * two clickable views so that unbind can null every field and detach both listeners; it can
 * succeed only once.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class DetailRegisterGoHomeEarlyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; set to null by unbind, and a null here marks the
   * binding as already cleared.
   */
  private DetailRegisterGoHomeEarlyFragment target;

  /**
   * The more icon is kept here as well as in target.ivMore, so unbind can still reach it to remove
   * its listener after the target's fields have been nulled.
   */
  private View ivMoreView;

  private View ivBackView;

  /**
   * Must run on the UI thread, and source must contain every id listed below; the first missing id
   * or mismatched type stops binding with an exception.
   */
  @UiThread
  public DetailRegisterGoHomeEarlyFragment_ViewBinding(
      final DetailRegisterGoHomeEarlyFragment target, View source) {
    this.target = target;

    // Temporary reused for the two views that need both a field and a click listener.
    View view;
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    // The lookup and the cast are split so the raw View can receive a listener; the description
    // string names both the field and the method, so an error message points at both.
    view = Utils.findRequiredView(source, R.id.ivMore, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.ivMore, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    // Debounced so a burst of taps on the icon reaches onViewClicked once rather than several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    target.lnToolbar = Utils.findRequiredViewAsType(source, R.id.lnToolbar, "field 'lnToolbar'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.lnInfo = Utils.findRequiredViewAsType(source, R.id.lnInfo, "field 'lnInfo'", LinearLayout.class);
    target.tvTitleTime = Utils.findRequiredViewAsType(source, R.id.tvTitleTime, "field 'tvTitleTime'", TextView.class);
    target.tvBodyTime = Utils.findRequiredViewAsType(source, R.id.tvBodyTime, "field 'tvBodyTime'", TextView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rlTime, "field 'rlTime'", RelativeLayout.class);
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
    target.rlApplyFor = Utils.findRequiredViewAsType(source, R.id.rlApplyFor, "field 'rlApplyFor'", RelativeLayout.class);
    target.tvTitleApproved = Utils.findRequiredViewAsType(source, R.id.tvTitleApproved, "field 'tvTitleApproved'", TextView.class);
    target.tvBodyApproved = Utils.findRequiredViewAsType(source, R.id.tvBodyApproved, "field 'tvBodyApproved'", TextView.class);
    target.rlApproved = Utils.findRequiredViewAsType(source, R.id.rlApproved, "field 'rlApproved'", RelativeLayout.class);
    target.tvTitleRelated = Utils.findRequiredViewAsType(source, R.id.tvTitleRelated, "field 'tvTitleRelated'", TextView.class);
    target.tvBodyRelated = Utils.findRequiredViewAsType(source, R.id.tvBodyRelated, "field 'tvBodyRelated'", TextView.class);
    target.rlRelated = Utils.findRequiredViewAsType(source, R.id.rlRelated, "field 'rlRelated'", RelativeLayout.class);
    target.tvTitleReason = Utils.findRequiredViewAsType(source, R.id.tvTitleReason, "field 'tvTitleReason'", TextView.class);
    target.edBodyReason = Utils.findRequiredViewAsType(source, R.id.edBodyReason, "field 'edBodyReason'", EditText.class);
    target.rlReason = Utils.findRequiredViewAsType(source, R.id.rlReason, "field 'rlReason'", RelativeLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // Looked up without a type cast, so any view with this id is accepted and the field holds a
    // plain View.
    target.lineBottom = Utils.findRequiredView(source, R.id.lineBottom, "field 'lineBottom'");
    target.lnDecline = Utils.findRequiredViewAsType(source, R.id.lnDecline, "field 'lnDecline'", LinearLayout.class);
    target.frDeclineDisable = Utils.findRequiredViewAsType(source, R.id.frDeclineDisable, "field 'frDeclineDisable'", FrameLayout.class);
    target.tvApprove = Utils.findRequiredViewAsType(source, R.id.tvApprove, "field 'tvApprove'", TextView.class);
    target.lnApprove = Utils.findRequiredViewAsType(source, R.id.lnApprove, "field 'lnApprove'", LinearLayout.class);
    target.frApproveDisable = Utils.findRequiredViewAsType(source, R.id.frApproveDisable, "field 'frApproveDisable'", FrameLayout.class);
    target.lnBottomMenu = Utils.findRequiredViewAsType(source, R.id.lnBottomMenu, "field 'lnBottomMenu'", LinearLayout.class);
    // Same pattern as the more icon: lookup, cast, keep a reference for unbind, then route clicks
    // to the same onViewClicked handler, which must tell the two apart by the View passed in.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup is independent, so the order of these lines only decides which missing id is
    // reported first.
    target.ivRightRelated = Utils.findRequiredViewAsType(source, R.id.ivRightRelated, "field 'ivRightRelated'", ImageView.class);
  }

  /**
   * Releases the fragment's view references and the two listeners; subclasses that override must
   * call this.
   */
  @Override
  @CallSuper
  public void unbind() {
    DetailRegisterGoHomeEarlyFragment target = this.target;
    // A second call finds target already null and throws, so unbind must be paired with exactly
    // one successful construction.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding stops referring to the fragment even if
    // a later step throws.
    this.target = null;

    // Nulling each field lets the views be released while the fragment object itself stays alive.
    target.tvCancel = null;
    target.tvTitle = null;
    target.ivEdit = null;
    target.ivMore = null;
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
    target.ivBack = null;
    target.ivRightRelated = null;

    // Removing the listener drops the view's hold on the anonymous listener, which in turn holds
    // the fragment.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
