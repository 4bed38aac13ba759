/*
 * Wires a ViewAvatarActivity to its layout: it assigns the photo view and progress bar fields and
 * attaches debounced click listeners to the back and download views, both forwarding to the
 * activity's onViewClicked, which tells them apart by id. unbind reverses this once; a second call
 * throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.senab.photoview.PhotoView;

import vn.com.cyretro.amisworld.R;

/**
 * @ Màn hình xem avatar
 */
public class ViewAvatarActivity_ViewBinding implements Unbinder {
    private ViewAvatarActivity target;

    private View ivBackView;
    private View ivDownloadView;

    @UiThread
    public ViewAvatarActivity_ViewBinding(ViewAvatarActivity target) {
        // Uses the window's decor view as the root so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViewAvatarActivity_ViewBinding(final ViewAvatarActivity activity, View source) {
        this.target = activity;

        activity.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", PhotoView.class);
        activity.prLoad = Utils.findRequiredViewAsType(source, R.id.prLoad, "field 'prLoad'", ProgressBar.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        // Kept in a field so unbind can detach its listener later.
        ivBackView = view;
        // The debouncing listener drops clicks that arrive before a previous click has been
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDownload, "method 'onViewClicked'");
        ivDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewAvatarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPhoto = null;
        target.prLoad = null;

        // Removing the listeners drops the references to the activity held by the anonymous
        // listener classes.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivDownloadView.setOnClickListener(null);
        ivDownloadView = null;
    }
}
