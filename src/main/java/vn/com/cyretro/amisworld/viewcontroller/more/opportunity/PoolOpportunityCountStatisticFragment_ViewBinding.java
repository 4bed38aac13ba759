/*
 * Connects the statistic fragment's view fields to its inflated layout and later releases them.
 * The constructor looks up each id in the source view, checks the view's type, and assigns it to
 * the matching field on the target. unbind clears the stored target and every one of those fields.
 * The stored target also acts as a guard, so each binding can be released only once.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class PoolOpportunityCountStatisticFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings have already been
   * released.
   */
  private PoolOpportunityCountStatisticFragment target;

  /**
   * Must run on the UI thread.
   */
  @UiThread
  public PoolOpportunityCountStatisticFragment_ViewBinding(PoolOpportunityCountStatisticFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, naming the quoted field,
    // instead of leaving the field null.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.lnGeneralProduct = Utils.findRequiredViewAsType(source, R.id.lnGeneralProduct, "field 'lnGeneralProduct'", LinearLayout.class);
    target.tvGeneralCompany = Utils.findRequiredViewAsType(source, R.id.tvGeneralCompany, "field 'tvGeneralCompany'", TextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tvProduct, "field 'tvProduct'", TextView.class);
    target.tvGeneralDate = Utils.findRequiredViewAsType(source, R.id.tvGeneralDate, "field 'tvGeneralDate'", TextView.class);
    target.tvNeedProcess = Utils.findRequiredViewAsType(source, R.id.tvNeedProcess, "field 'tvNeedProcess'", TextView.class);
    target.tvInventory = Utils.findRequiredViewAsType(source, R.id.tvInventory, "field 'tvInventory'", TextView.class);
    target.tvNotProcess = Utils.findRequiredViewAsType(source, R.id.tvNotProcess, "field 'tvNotProcess'", TextView.class);
    target.tvProcessing = Utils.findRequiredViewAsType(source, R.id.tvProcessing, "field 'tvProcessing'", TextView.class);
    target.tvArising = Utils.findRequiredViewAsType(source, R.id.tvArising, "field 'tvArising'", TextView.class);
    target.tvProcessed = Utils.findRequiredViewAsType(source, R.id.tvProcessed, "field 'tvProcessed'", TextView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tvSale, "field 'tvSale'", TextView.class);
    target.tvCanceled = Utils.findRequiredViewAsType(source, R.id.tvCanceled, "field 'tvCanceled'", TextView.class);
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tvRemain, "field 'tvRemain'", TextView.class);
    target.tvRemainNotProcess = Utils.findRequiredViewAsType(source, R.id.tvRemainNotProcess, "field 'tvRemainNotProcess'", TextView.class);
    target.tvRemainProcessing = Utils.findRequiredViewAsType(source, R.id.tvRemainProcessing, "field 'tvRemainProcessing'", TextView.class);
    target.lnDetailProduct = Utils.findRequiredViewAsType(source, R.id.lnDetailProduct, "field 'lnDetailProduct'", LinearLayout.class);
    target.tvDetailCompany = Utils.findRequiredViewAsType(source, R.id.tvDetailCompany, "field 'tvDetailCompany'", TextView.class);
    target.tvDetailDate = Utils.findRequiredViewAsType(source, R.id.tvDetailDate, "field 'tvDetailDate'", TextView.class);
    target.rcvDetailProduct = Utils.findRequiredViewAsType(source, R.id.rcvDetailProduct, "field 'rcvDetailProduct'", RecyclerView.class);
  }

  /**
   * Subclasses overriding this must call the super method, as the annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunityCountStatisticFragment target = this.target;
    // A second call finds the target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // fragment.
    this.target = null;

    // Each view field is nulled so the fragment keeps no reference to the old views after
    // unbinding.
    target.ivBack = null;
    target.ivFilter = null;
    target.tvNoData = null;
    target.lnGeneralProduct = null;
    target.tvGeneralCompany = null;
    target.tvProduct = null;
    target.tvGeneralDate = null;
    target.tvNeedProcess = null;
    target.tvInventory = null;
    target.tvNotProcess = null;
    target.tvProcessing = null;
    target.tvArising = null;
    target.tvProcessed = null;
    target.tvSale = null;
    target.tvCanceled = null;
    target.tvRemain = null;
    target.tvRemainNotProcess = null;
    target.tvRemainProcessing = null;
    target.lnDetailProduct = null;
    target.tvDetailCompany = null;
    target.tvDetailDate = null;
    target.rcvDetailProduct = null;
  }
}
