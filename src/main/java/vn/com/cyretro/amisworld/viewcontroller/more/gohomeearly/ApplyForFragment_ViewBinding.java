/*
 * Connects the fragment's layout to its fields and click handling. The constructor looks up seven
 * day check images and stores them in the fragment's fields. It also finds ten clickable views
 * (back, done, seven day rows and select-all) and gives each a debounced listener that calls
 * target.onViewClicked. unbind clears those fields, detaches the listeners and marks the binding
 * as cleared, so it can run only once.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ApplyForFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views. It stays set until unbind, and null afterwards marks
   * the binding as cleared.
   */
  private ApplyForFragment target;

  /**
   * References to the clickable views are kept only so unbind can remove their listeners later.
   */
  private View ivBackView;

  private View tvDoneView;

  private View rlMondayView;

  private View rlTuesdayView;

  private View rlWednesdayView;

  private View rlThursdayView;

  private View rlFridayView;

  private View rlSaturdayView;

  private View rlSundayView;

  private View rlSelectAllView;

  /**
   * Must run on the UI thread. The source view must contain every listed id; otherwise the lookup
   * throws, and the quoted description names the field or method that failed.
   */
  @UiThread
  public ApplyForFragment_ViewBinding(final ApplyForFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view before it is copied into its own field.
    View view;
    target.ivCheckMonday = Utils.findRequiredViewAsType(source, R.id.ivCheckMonday, "field 'ivCheckMonday'", ImageView.class);
    target.ivCheckTuesday = Utils.findRequiredViewAsType(source, R.id.ivCheckTuesday, "field 'ivCheckTuesday'", ImageView.class);
    target.ivCheckWednesday = Utils.findRequiredViewAsType(source, R.id.ivCheckWednesday, "field 'ivCheckWednesday'", ImageView.class);
    target.ivCheckThursday = Utils.findRequiredViewAsType(source, R.id.ivCheckThursday, "field 'ivCheckThursday'", ImageView.class);
    target.ivCheckFriday = Utils.findRequiredViewAsType(source, R.id.ivCheckFriday, "field 'ivCheckFriday'", ImageView.class);
    target.ivCheckSaturday = Utils.findRequiredViewAsType(source, R.id.ivCheckSaturday, "field 'ivCheckSaturday'", ImageView.class);
    target.ivCheckSunday = Utils.findRequiredViewAsType(source, R.id.ivCheckSunday, "field 'ivCheckSunday'", ImageView.class);
    // All ten listeners forward to the same onViewClicked, so that method has to tell the views
    // apart by the id of v. DebouncingOnClickListener drops a click that arrives while an earlier
    // one is still pending, so rapid taps give one call.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDone, "method 'onViewClicked'");
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMonday, "method 'onViewClicked'");
    rlMondayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTuesday, "method 'onViewClicked'");
    rlTuesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWednesday, "method 'onViewClicked'");
    rlWednesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlThursday, "method 'onViewClicked'");
    rlThursdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFriday, "method 'onViewClicked'");
    rlFridayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSaturday, "method 'onViewClicked'");
    rlSaturdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSunday, "method 'onViewClicked'");
    rlSundayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSelectAll, "method 'onViewClicked'");
    rlSelectAllView = view;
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
    // The target is copied to a local first, so the field can be nulled before the fragment's
    // fields are cleared through the local.
    ApplyForFragment target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding views after its layout is gone.
    target.ivCheckMonday = null;
    target.ivCheckTuesday = null;
    target.ivCheckWednesday = null;
    target.ivCheckThursday = null;
    target.ivCheckFriday = null;
    target.ivCheckSaturday = null;
    target.ivCheckSunday = null;

    // Each anonymous listener captures the fragment. Removing the listener before dropping the
    // reference lets the view stop holding the fragment as well.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
    rlMondayView.setOnClickListener(null);
    rlMondayView = null;
    rlTuesdayView.setOnClickListener(null);
    rlTuesdayView = null;
    rlWednesdayView.setOnClickListener(null);
    rlWednesdayView = null;
    rlThursdayView.setOnClickListener(null);
    rlThursdayView = null;
    rlFridayView.setOnClickListener(null);
    rlFridayView = null;
    rlSaturdayView.setOnClickListener(null);
    rlSaturdayView = null;
    rlSundayView.setOnClickListener(null);
    rlSundayView = null;
    rlSelectAllView.setOnClickListener(null);
    rlSelectAllView = null;
  }
}
