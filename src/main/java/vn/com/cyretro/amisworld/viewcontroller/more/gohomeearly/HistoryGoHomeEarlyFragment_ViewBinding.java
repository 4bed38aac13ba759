/*
 * Attaches and releases the seven view fields of HistoryGoHomeEarlyFragment. The constructor looks
 * up each view by id in the given root and casts it to the field's type, and unbind sets all of
 * them back to null.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class HistoryGoHomeEarlyFragment_ViewBinding implements Unbinder {
  private HistoryGoHomeEarlyFragment target;

  @UiThread
  public HistoryGoHomeEarlyFragment_ViewBinding(HistoryGoHomeEarlyFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, with the quoted
    // field name in the message.
    target.tvHistoryYear = Utils.findRequiredViewAsType(source, R.id.tvHistoryYear, "field 'tvHistoryYear'", TextView.class);
    target.tvHistoryType = Utils.findRequiredViewAsType(source, R.id.tvHistoryType, "field 'tvHistoryType'", TextView.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.lnData = Utils.findRequiredViewAsType(source, R.id.lnData, "field 'lnData'", LinearLayout.class);
    target.swMain = Utils.findRequiredViewAsType(source, R.id.swMain, "field 'swMain'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryGoHomeEarlyFragment target = this.target;
    // unbind works once only. The target reference is cleared before the fields, so a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.tvHistoryYear = null;
    target.tvHistoryType = null;
    target.rcvData = null;
    target.progressBar = null;
    target.rlProgress = null;
    target.lnData = null;
    target.swMain = null;
  }
}
