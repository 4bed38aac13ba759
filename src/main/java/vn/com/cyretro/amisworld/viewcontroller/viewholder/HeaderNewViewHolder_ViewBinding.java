/*
 * Attaches HeaderNewViewHolder's @BindView fields to views found under the row view and detaches
 * them later. ButterKnife.bind in the holder's constructor creates this class, and
 * Utils.findRequiredViewAsType looks up each id, throwing if a view is missing or has another
 * type. unbind sets the same seven fields to null, releasing the holder's view references.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class HeaderNewViewHolder_ViewBinding implements Unbinder {
    private HeaderNewViewHolder target;

    @UiThread
    public HeaderNewViewHolder_ViewBinding(HeaderNewViewHolder target, View source) {
        this.target = target;

        // The quoted field name goes into the lookup's error message, which ties a failed id to
        // the field it was meant to fill.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.ivTypeNew = Utils.findRequiredViewAsType(source, R.id.ivTypeNew, "field 'ivTypeNew'", ImageView.class);
        target.lnHeaderContent = Utils.findRequiredViewAsType(source, R.id.lnHeaderContent, "field 'lnHeaderContent'", LinearLayout.class);
        target.relHeaderNews = Utils.findRequiredViewAsType(source, R.id.relHeaderNews, "field 'relHeaderNews'", RelativeLayout.class);
        target.ivOption = Utils.findRequiredViewAsType(source, R.id.ivOption, "field 'ivOption'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderNewViewHolder target = this.target;
        // Calling unbind twice throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.ivTypeNew = null;
        target.lnHeaderContent = null;
        target.relHeaderNews = null;
        target.ivOption = null;
    }
}
