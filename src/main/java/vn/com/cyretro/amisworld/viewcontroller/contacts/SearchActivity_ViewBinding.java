/*
 * Binds the views of SearchActivity's layout to the activity's fields, then clears them again.
 * Each field is looked up by its resource id under a root view and cast to the field's type. A
 * missing view or a wrong type fails at once, inside the constructor. unbind releases every field
 * and may be called only once per binding.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.MISAEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs, or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    // The target is kept so that unbind can later clear the same object's fields.
    this.target = target;

    target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // The field edSearchBar is bound to the view with id edSearch, so the field name and the
    // layout id differ here.
    target.edSearchBar = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearchBar'", MISAEditText.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call fails on this
    // check and does not run the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameTransfarence = null;
    target.ivBack = null;
    target.edSearchBar = null;
    target.vpPager = null;
    target.tabs = null;
  }
}
