/*
 * Binds a BottomSheetChooseImage to its layout. The constructor puts the crop view, the cut label
 * and the crop container into the target's fields. It then attaches debounced click listeners that
 * send cut taps to onClick() and camera, gallery and cancel taps to onViewClicked(v). Every lookup
 * is required, so a missing id fails at construction. The clicked views are kept so unbind can
 * detach their listeners; unbind also clears the target's fields and may run only once.
 */
package vn.com.cyretro.amisworld.customview.basebottomsheet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.theartofdev.edmodo.cropper.CropImageView;

import vn.com.cyretro.amisworld.R;

public class BottomSheetChooseImage_ViewBinding implements Unbinder {
  private BottomSheetChooseImage target;

  private View tvCutClick;
  private View tvCameraClick;
  private View tvGalleryClick;
  private View tvCancelClick;

  @UiThread
  public BottomSheetChooseImage_ViewBinding(final BottomSheetChooseImage target, View source) {
    this.target = target;

    View view;
    target.cropImage = Utils.findRequiredViewAsType(source, R.id.cropImage, "field 'cropImage'", CropImageView.class);
    // tvCut is both a field and a click source, so one lookup serves both: the view is cast to
    // TextView for the target and kept raw in tvCutClick.
    view = Utils.findRequiredView(source, R.id.tvCut, "field 'tvCut' and method 'onClick'");
    target.tvCut = Utils.castView(view, R.id.tvCut, "field 'tvCut'", TextView.class);
    tvCutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.rlCrop = Utils.findRequiredViewAsType(source, R.id.rlCrop, "field 'rlCrop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCamera, "method 'onViewClicked'");
    tvCameraClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Camera, gallery and cancel share this handler; passing v lets it tell them apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGallery, "method 'onViewClicked'");
    tvGalleryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    tvCancelClick = view;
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
    BottomSheetChooseImage target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropImage = null;
    target.tvCut = null;
    target.rlCrop = null;

    tvCutClick.setOnClickListener(null);
    tvCutClick = null;
    tvCameraClick.setOnClickListener(null);
    tvCameraClick = null;
    tvGalleryClick.setOnClickListener(null);
    tvGalleryClick = null;
    tvCancelClick.setOnClickListener(null);
    tvCancelClick = null;
  }
}
