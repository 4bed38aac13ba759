/*
 * Binds SearchJournalFragment's result list, its no-result panel and its progress bar from a given
 * root view, and nulls them again in unbind. Only the two-argument constructor exists here, so the
 * caller must supply the fragment's inflated view. Each lookup is required, and unbind refuses to
 * run twice.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class SearchJournalFragment_ViewBinding implements Unbinder {
  private SearchJournalFragment target;

  @UiThread
  public SearchJournalFragment_ViewBinding(SearchJournalFragment target, View source) {
    this.target = target;

    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'rvDetail'", RecyclerView.class);
    target.lnNoResult = Utils.findRequiredViewAsType(source, R.id.lnNoResult, "field 'lnNoResult'", LinearLayout.class);
    target.fscProgressBar = Utils.findRequiredViewAsType(source, R.id.fscProgressBar, "field 'fscProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchJournalFragment target = this.target;
    // A cleared target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDetail = null;
    target.lnNoResult = null;
    target.fscProgressBar = null;
  }
}
