/*
 * Binds seven views of an inflated layout onto the fields of a ChooseAssetLocationFragment, and
 * later releases them. The constructor looks up each id in the given root view and casts it to the
 * field's type. ButterKnife's findRequiredViewAsType throws if a view is missing, so the layout
 * must contain every one of these ids. unbind nulls the same fields and works only once per
 * binding object.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ChooseAssetLocationFragment_ViewBinding implements Unbinder {
  private ChooseAssetLocationFragment target;

  @UiThread
  public ChooseAssetLocationFragment_ViewBinding(ChooseAssetLocationFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    target.rcvDataSearch = Utils.findRequiredViewAsType(source, R.id.rcvDataSearch, "field 'rcvDataSearch'", RecyclerView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAssetLocationFragment target = this.target;
    // target is cleared on the first call, so a second unbind ends up here and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rcvData = null;
    target.rcvDataSearch = null;
    target.edSearch = null;
    target.ivClose = null;
    target.ivFilter = null;
  }
}
