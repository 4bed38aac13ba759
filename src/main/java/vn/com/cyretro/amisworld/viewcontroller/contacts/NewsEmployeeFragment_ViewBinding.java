/*
 * Connects NewsEmployeeFragment's three view fields to views in its inflated layout by resource
 * ID, and unbind clears them again.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class NewsEmployeeFragment_ViewBinding implements Unbinder {
    private NewsEmployeeFragment target;

    @UiThread
    public NewsEmployeeFragment_ViewBinding(NewsEmployeeFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; otherwise it fails, and the
        // field name appears in the error message.
        target.rvNotice = Utils.findRequiredViewAsType(source, R.id.rvNotice, "field 'rvNotice'", RecyclerView.class);
        target.swp_news = Utils.findRequiredViewAsType(source, R.id.swp_news, "field 'swp_news'", SwipeRefreshLayout.class);
        target.tvNotArticle = Utils.findRequiredViewAsType(source, R.id.tvNotArticle, "field 'tvNotArticle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsEmployeeFragment target = this.target;
        // unbind works once; a second call throws because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvNotice = null;
        target.swp_news = null;
        target.tvNotArticle = null;
    }
}
