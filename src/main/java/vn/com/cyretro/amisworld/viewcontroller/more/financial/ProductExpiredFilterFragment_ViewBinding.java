/*
 * Connects the @BindView fields of ProductExpiredFilterFragment to views in an inflated layout and
 * later clears them. The constructor looks up each id in source and casts the result to the
 * field's type; findRequiredViewAsType throws if a view is missing or has the wrong type. unbind
 * nulls the same fields, and it may be called only once for each binding.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ProductExpiredFilterFragment_ViewBinding implements Unbinder {
  private ProductExpiredFilterFragment target;

  @UiThread
  public ProductExpiredFilterFragment_ViewBinding(ProductExpiredFilterFragment target,
      View source) {
    // The target is kept so that unbind can clear the fields of the same fragment.
    this.target = target;

    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tvComplete, "field 'tvComplete'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.lnChooseBranch = Utils.findRequiredViewAsType(source, R.id.lnChooseBranch, "field 'lnChooseBranch'", LinearLayout.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tvBranch, "field 'tvBranch'", TextView.class);
    target.lnToExpires = Utils.findRequiredViewAsType(source, R.id.lnToExpires, "field 'lnToExpires'", LinearLayout.class);
    target.rabToExpires = Utils.findRequiredViewAsType(source, R.id.rabToExpires, "field 'rabToExpires'", RadioButton.class);
    target.edToExpires = Utils.findRequiredViewAsType(source, R.id.edToExpires, "field 'edToExpires'", EditText.class);
    target.lnExpired = Utils.findRequiredViewAsType(source, R.id.lnExpired, "field 'lnExpired'", LinearLayout.class);
    target.rabExpired = Utils.findRequiredViewAsType(source, R.id.rabExpired, "field 'rabExpired'", RadioButton.class);
    target.edExpired = Utils.findRequiredViewAsType(source, R.id.edExpired, "field 'edExpired'", EditText.class);
    target.lnProduct = Utils.findRequiredViewAsType(source, R.id.lnProduct, "field 'lnProduct'", LinearLayout.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tvProduct, "field 'tvProduct'", TextView.class);
    target.lnInventory = Utils.findRequiredViewAsType(source, R.id.lnInventory, "field 'lnInventory'", LinearLayout.class);
    target.tvInventory = Utils.findRequiredViewAsType(source, R.id.tvInventory, "field 'tvInventory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductExpiredFilterFragment target = this.target;
    // target is null after the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field removes the fragment's references to these views once the binding is
    // released.
    target.tvComplete = null;
    target.ivBack = null;
    target.lnChooseBranch = null;
    target.tvBranch = null;
    target.lnToExpires = null;
    target.rabToExpires = null;
    target.edToExpires = null;
    target.lnExpired = null;
    target.rabExpired = null;
    target.edExpired = null;
    target.lnProduct = null;
    target.tvProduct = null;
    target.lnInventory = null;
    target.tvInventory = null;
  }
}
