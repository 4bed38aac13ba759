/*
 * Ties IntroChildFragment to one inflated intro page through ButterKnife's helper. The constructor
 * runs on the UI thread with that page's view and stores the three views in the fragment's fields.
 * unbind() drops them again and may be called only once per binding, so the fragment no longer
 * holds the page's views.
 */
package vn.com.cyretro.amisworld.viewcontroller.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

/**
 * Binds the image, title and description views of one intro page to IntroChildFragment's fields.
 */
public class IntroChildFragment_ViewBinding implements Unbinder {
    private IntroChildFragment target;

    @UiThread
    public IntroChildFragment_ViewBinding(IntroChildFragment target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or holds a view of another class. The
        // quoted field name goes into the message, so a mismatched layout fails when the binding
        // is built rather than on later use.
        target.ivIntro = Utils.findRequiredViewAsType(source, R.id.ivIntro, "field 'ivIntro'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntroChildFragment target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's three view fields are null, and fragment code that runs later
        // must not use them.
        target.ivIntro = null;
        target.tvTitle = null;
        target.tvDescription = null;
    }
}
