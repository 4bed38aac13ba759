/*
 * Attaches a fragment's layout views to its fields and routes four of them to one click handler,
 * then detaches everything again. The constructor takes the fragment and the root view, finds each
 * child by id, checks its type and assigns it to the matching field on the fragment. The back,
 * edit, decline and approve views also get click listeners, and those four views are kept here so
 * their listeners can be removed later. unbind reverses all of this and can run only once per
 * instance, because the cleared target field is what marks the bindings as gone.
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

/**
 * Holds the bound fragment and the clickable views until unbind releases them. Any new field added
 * to the fragment needs a matching assignment in the constructor and a matching null assignment in
 * unbind.
 */
public class DetailAcceptGoHomeEarlyFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind call. unbind reads it to tell whether
   * the bindings are already cleared.
   */
  private DetailAcceptGoHomeEarlyFragment target;

  /**
   * The four View fields keep the clickable views themselves, not the fragment's typed fields, so
   * unbind can still reach them after it has set the fragment's fields to null.
   */
  private View ivBackView;

  private View ivEditView;

  private View lnDeclineView;

  private View lnApproveView;

  /**
   * Must run on the main thread, and source must contain every id listed below. Lookups go in
   * order, so if one id is missing or has the wrong type, the call throws and the fields assigned
   * before it stay set.
   */
  @UiThread
  public DetailAcceptGoHomeEarlyFragment_ViewBinding(final DetailAcceptGoHomeEarlyFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view, because that view is needed twice: once cast into the typed
    // field and once to attach the listener.
    View view;
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    // The description string names both the field and the click method, so a missing view gives an
    // error that mentions both.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClickItemView'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls onClickItemView once. All four clickable views share that
    // one method, which has to tell them apart by the passed view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the fragment through the final target parameter, so the
        // view keeps a reference to the fragment until unbind removes the listener.
        target.onClickItemView(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivEdit, "field 'ivEdit' and method 'onClickItemView'");
    target.ivEdit = Utils.castView(view, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItemView(v);
      }
    });
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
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
    // The edBody fields are bound as EditText, unlike the TextView bodies, so a layout that uses a
    // plain TextView under these ids fails the type check here.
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
    target.ivRightRelated = Utils.findRequiredViewAsType(source, R.id.ivRightRelated, "field 'ivRightRelated'", ImageView.class);
    target.rlRelated = Utils.findRequiredViewAsType(source, R.id.rlRelated, "field 'rlRelated'", RelativeLayout.class);
    target.tvTitleReason = Utils.findRequiredViewAsType(source, R.id.tvTitleReason, "field 'tvTitleReason'", TextView.class);
    target.edBodyReason = Utils.findRequiredViewAsType(source, R.id.edBodyReason, "field 'edBodyReason'", EditText.class);
    target.rlReason = Utils.findRequiredViewAsType(source, R.id.rlReason, "field 'rlReason'", RelativeLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // Bound as a plain View with no cast, so any widget type works under this id.
    target.lineBottom = Utils.findRequiredView(source, R.id.lineBottom, "field 'lineBottom'");
    // Same find, cast, store and listen sequence as ivBack. Decline clicks go to the same
    // onClickItemView handler.
    view = Utils.findRequiredView(source, R.id.lnDecline, "field 'lnDecline' and method 'onClickItemView'");
    target.lnDecline = Utils.castView(view, R.id.lnDecline, "field 'lnDecline'", LinearLayout.class);
    lnDeclineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItemView(v);
      }
    });
    // The disable overlays get no listener here; anything they do depends on the fragment itself.
    target.frDeclineDisable = Utils.findRequiredViewAsType(source, R.id.frDeclineDisable, "field 'frDeclineDisable'", FrameLayout.class);
    target.tvApprove = Utils.findRequiredViewAsType(source, R.id.tvApprove, "field 'tvApprove'", TextView.class);
    // Approve is wired after tvApprove, so the text inside is bound before its clickable
    // container.
    view = Utils.findRequiredView(source, R.id.lnApprove, "field 'lnApprove' and method 'onClickItemView'");
    target.lnApprove = Utils.castView(view, R.id.lnApprove, "field 'lnApprove'", LinearLayout.class);
    lnApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItemView(v);
      }
    });
    target.frApproveDisable = Utils.findRequiredViewAsType(source, R.id.frApproveDisable, "field 'frApproveDisable'", FrameLayout.class);
    target.lnBottomMenu = Utils.findRequiredViewAsType(source, R.id.lnBottomMenu, "field 'lnBottomMenu'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super, or the fragment fields and listeners stay in
   * place.
   */
  @Override
  @CallSuper
  public void unbind() {
    DetailAcceptGoHomeEarlyFragment target = this.target;
    // A second call throws instead of passing silently. Callers must unbind exactly once for each
    // binding they create.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the guard above trips on any later call even if the rest of
    // this method throws.
    this.target = null;

    // Each view field on the fragment is set to null, so the fragment no longer holds the view
    // tree once its view is destroyed. A later access to these fields raises NullPointerException
    // until the fragment is bound again.
    target.tvCancel = null;
    target.ivBack = null;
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
    target.ivRightRelated = null;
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

    // Removing each listener breaks the link from the view back to the fragment captured by the
    // anonymous class. Setting the stored view to null then releases the view from this object.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    lnDeclineView.setOnClickListener(null);
    lnDeclineView = null;
    lnApproveView.setOnClickListener(null);
    lnApproveView = null;
  }
}
