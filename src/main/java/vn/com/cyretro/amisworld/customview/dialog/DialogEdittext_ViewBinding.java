/*
 * Connects DialogEdittext's fields to views in its inflated layout and sends clicks on the login
 * button to onViewClicked. The constructor looks up both views and fails if either is missing or
 * has the wrong type. unbind clears the fields and the listener again, and it may run only once
 * per binding.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

/**
 * DialogEdittext
 */
public class DialogEdittext_ViewBinding implements Unbinder {
    private DialogEdittext target;

    private View viewBtnLogin;

    @UiThread
    public DialogEdittext_ViewBinding(final DialogEdittext target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", TextView.class);
        viewBtnLogin = view;
        // DebouncingOnClickListener drops clicks that come too close together, so quick repeated
        // taps do not start duplicate requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.edAccount = Utils.findRequiredViewAsType(source, R.id.edAccount, "field 'edAccount'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogEdittext target = this.target;
        // A second unbind finds target already null and throws, which enforces the single call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLogin = null;
        target.edAccount = null;

        // Removing the listener drops the view's reference back to the fragment through the click
        // callback.
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;


    }
}
