/*
 * Connects the attachment views of the JobDetailActivity layout to the activity's fields and
 * releases them again. The one-argument constructor uses the window's decor view as the root and
 * passes it to the two-argument constructor. That constructor fetches each view by id through
 * Utils, which fails if a view is missing or has the wrong type. unbind clears the same eight
 * fields and throws if it is called a second time.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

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

public class JobDetailActivity_ViewBinding implements Unbinder {
  private JobDetailActivity target;

  @UiThread
  public JobDetailActivity_ViewBinding(JobDetailActivity target) {
    // The decor view is the window's top-level view, so every id in the activity's content layout
    // can be found below it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobDetailActivity_ViewBinding(JobDetailActivity target, View source) {
    this.target = target;

    target.lnFileAttach = Utils.findRequiredViewAsType(source, R.id.lnFileAttach, "field 'lnFileAttach'", LinearLayout.class);
    target.rcvFileAttach = Utils.findRequiredViewAsType(source, R.id.rcvFileAttach, "field 'rcvFileAttach'", RecyclerView.class);
    target.ivHaveAttach = Utils.findRequiredViewAsType(source, R.id.ivHaveAttach, "field 'ivHaveAttach'", ImageView.class);
    target.ivAttachFile = Utils.findRequiredViewAsType(source, R.id.ivAttachFile, "field 'ivAttachFile'", ImageView.class);
    target.lnFileAttached = Utils.findRequiredViewAsType(source, R.id.lnFileAttached, "field 'lnFileAttached'", LinearLayout.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
    target.ivRemoveFile = Utils.findRequiredViewAsType(source, R.id.ivRemoveFile, "field 'ivRemoveFile'", ImageView.class);
    // viewClone is fetched as a plain View, so the only check is that the view is present.
    target.viewClone = Utils.findRequiredView(source, R.id.viewClone, "field 'viewClone'");
  }

  @Override
  @CallSuper
  public void unbind() {
    JobDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the IllegalStateException above.
    this.target = null;

    target.lnFileAttach = null;
    target.rcvFileAttach = null;
    target.ivHaveAttach = null;
    target.ivAttachFile = null;
    target.lnFileAttached = null;
    target.tvFileName = null;
    target.ivRemoveFile = null;
    target.viewClone = null;
  }
}
