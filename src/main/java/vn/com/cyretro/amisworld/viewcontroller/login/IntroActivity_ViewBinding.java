/*
 * Binds the intro activity's pager, its four page indicators, the login button and the language
 * label to their fields. unbind() nulls the same fields. A binding can be released only once; a
 * second unbind() throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.login;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class IntroActivity_ViewBinding implements Unbinder {
    private IntroActivity target;

    @UiThread
    public IntroActivity_ViewBinding(IntroActivity target) {
        // Looks views up from the window's decor view, which contains the activity's whole content
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntroActivity_ViewBinding(IntroActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong type. The quoted string names
        // the field in that error.
        target.vpIntro = Utils.findRequiredViewAsType(source, R.id.vpIntro, "field 'vpIntro'", ViewPager.class);
        target.indicator1 = Utils.findRequiredViewAsType(source, R.id.indicator1, "field 'indicator1'", RadioButton.class);
        target.indicator2 = Utils.findRequiredViewAsType(source, R.id.indicator2, "field 'indicator2'", RadioButton.class);
        target.indicator3 = Utils.findRequiredViewAsType(source, R.id.indicator3, "field 'indicator3'", RadioButton.class);
        target.indicator4 = Utils.findRequiredViewAsType(source, R.id.indicator4, "field 'indicator4'", RadioButton.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", TextView.class);
        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntroActivity target = this.target;
        // Releasing twice is treated as an error, not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpIntro = null;
        target.indicator1 = null;
        target.indicator2 = null;
        target.indicator3 = null;
        target.indicator4 = null;
        target.btnLogin = null;
        target.tvLanguage = null;
    }
}
