/*
 * Binds the family activity's delete button, separator, extra-information layout and mobile
 * CustomTextView after the base bindings. unbind releases all four before the base ones.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.BaseFormListDetail_ViewBinding;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class DetailInfoFamilyActivity_ViewBinding extends BaseFormListDetail_ViewBinding {
  private DetailInfoFamilyActivity target;

  @UiThread
  public DetailInfoFamilyActivity_ViewBinding(DetailInfoFamilyActivity target) {
    // When no root is given, the search starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailInfoFamilyActivity_ViewBinding(DetailInfoFamilyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
    target.viewSeparator = Utils.findRequiredView(source, R.id.viewSeparator, "field 'viewSeparator'");
    target.lnMoreInfo = Utils.findRequiredViewAsType(source, R.id.lnMoreInfo, "field 'lnMoreInfo'", LinearLayout.class);
    // Each lookup is required. A missing id, or a view of the wrong type for the typed lookups,
    // throws with the field name, so the layout must supply all four views.
    target.ctvMobile = Utils.findRequiredViewAsType(source, R.id.ctvMobile, "field 'ctvMobile'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    DetailInfoFamilyActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDelete = null;
    target.viewSeparator = null;
    target.lnMoreInfo = null;
    target.ctvMobile = null;

    super.unbind();
  }
}
