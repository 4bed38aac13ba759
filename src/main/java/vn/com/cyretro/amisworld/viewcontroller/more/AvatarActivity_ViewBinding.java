/*
 * Wires AvatarActivity to its layout. The constructor finds the avatar preview, the crop view and
 * the crop panel by id and stores them in the activity's fields. It then gives five clickable
 * views debouncing listeners that all forward to onViewClicked. The clickable views are kept in
 * fields so unbind can later remove their listeners and drop every reference. unbind may run only
 * once.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.theartofdev.edmodo.cropper.CropImageView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CircleImageView;

public class AvatarActivity_ViewBinding implements Unbinder {
  private AvatarActivity target;

  private View ivBackView;

  private View tvSaveView;

  private View tvEditView;

  private View tvCutView;

  private View rlChooseImageView;

  @UiThread
  public AvatarActivity_ViewBinding(AvatarActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvatarActivity_ViewBinding(final AvatarActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time when an id is missing or has the wrong type, instead of
    // leaving a null field.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.cropImage = Utils.findRequiredViewAsType(source, R.id.cropImage, "field 'cropImage'", CropImageView.class);
    target.rlCrop = Utils.findRequiredViewAsType(source, R.id.rlCrop, "field 'rlCrop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap can't run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEdit, "method 'onViewClicked'");
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCut, "method 'onViewClicked'");
    tvCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlChooseImage, "method 'onViewClicked'");
    rlChooseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.cropImage = null;
    target.rlCrop = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvCutView.setOnClickListener(null);
    tvCutView = null;
    rlChooseImageView.setOnClickListener(null);
    rlChooseImageView = null;
  }
}
