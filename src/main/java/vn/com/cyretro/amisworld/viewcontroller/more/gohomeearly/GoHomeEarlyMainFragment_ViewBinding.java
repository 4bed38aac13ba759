/*
 * Wires GoHomeEarlyMainFragment to its layout: each annotated field is looked up by id in the
 * source view and cast to its declared type. Nine views get a debounced click listener that
 * forwards to onViewClicked; ivArrow gets a listener but no field. unbind reverses this, clearing
 * every field and listener, and fails if called a second time.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTabText;

public class GoHomeEarlyMainFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null marks the bindings as cleared.
     */
    private GoHomeEarlyMainFragment target;

    /**
     * Click views are kept so unbind can detach their listeners even after the fragment's own
     * fields are nulled.
     */
    private View tabRegisterClick;
    private View tabAcceptClick;
    private View tabHistoryClick;
    private View ivChooseMoreClick;
    private View ivAddClick;
    private View ivBackClick;
    private View ivCloseClick;
    private View lnChooseModeClick;
    private View ivArrowClick;

    @UiThread
    public GoHomeEarlyMainFragment_ViewBinding(final GoHomeEarlyMainFragment fragment, View source) {
        this.target = fragment;

        // A missing id or wrong type throws at once, and the quoted description names the field in
        // the error message.
        fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        fragment.tvChooseNumber = Utils.findRequiredViewAsType(source, R.id.tvChooseNumber, "field 'tvChooseNumber'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tabRegister, "field 'tabRegister' and method 'onViewClicked'");
        fragment.tabRegister = Utils.castView(view, R.id.tabRegister, "field 'tabRegister'", CustomTabText.class);
        tabRegisterClick = view;
        // DebouncingOnClickListener drops repeat clicks arriving in quick succession, so a double
        // tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tabAccept, "field 'tabAccept' and method 'onViewClicked'");
        fragment.tabAccept = Utils.castView(view, R.id.tabAccept, "field 'tabAccept'", CustomTabText.class);
        tabAcceptClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tabHistory, "field 'tabHistory' and method 'onViewClicked'");
        fragment.tabHistory = Utils.castView(view, R.id.tabHistory, "field 'tabHistory'", CustomTabText.class);
        tabHistoryClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
        // vpData has no click handler, so it is only looked up and cast.
        fragment.vpData = Utils.findRequiredViewAsType(source, R.id.vpData, "field 'vpData'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.ivChooseMore, "field 'ivChooseMore' and method 'onViewClicked'");
        fragment.ivChooseMore = Utils.castView(view, R.id.ivChooseMore, "field 'ivChooseMore'", ImageView.class);
        ivChooseMoreClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'onViewClicked'");
        fragment.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        ivAddClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        fragment.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
        fragment.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
        ivCloseClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.lnChooseMode, "field 'lnChooseMode' and method 'onViewClicked'");
        fragment.lnChooseMode = Utils.castView(view, R.id.lnChooseMode, "field 'lnChooseMode'", LinearLayout.class);
        lnChooseModeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
        // ivArrow has no fragment field, so the view is found only to attach the listener, and no
        // cast is done.
        view = Utils.findRequiredView(source, R.id.ivArrow, "method 'onViewClicked'");
        ivArrowClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                fragment.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoHomeEarlyMainFragment fragment = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means any later call fails the null check above.
        this.target = null;

        // Nulling the fields releases the fragment's view references once its view is destroyed.
        fragment.tvTitle = null;
        fragment.tvChooseNumber = null;
        fragment.tabRegister = null;
        fragment.tabAccept = null;
        fragment.tabHistory = null;
        fragment.vpData = null;
        fragment.ivChooseMore = null;
        fragment.ivAdd = null;
        fragment.ivBack = null;
        fragment.ivClose = null;
        fragment.lnChooseMode = null;

        // Each click listener holds the fragment, so it is removed from its view before the saved
        // reference is dropped.
        tabRegisterClick.setOnClickListener(null);
        tabRegisterClick = null;
        tabAcceptClick.setOnClickListener(null);
        tabAcceptClick = null;
        tabHistoryClick.setOnClickListener(null);
        tabHistoryClick = null;
        ivChooseMoreClick.setOnClickListener(null);
        ivChooseMoreClick = null;
        ivAddClick.setOnClickListener(null);
        ivAddClick = null;
        ivBackClick.setOnClickListener(null);
        ivBackClick = null;
        ivCloseClick.setOnClickListener(null);
        ivCloseClick = null;
        lnChooseModeClick.setOnClickListener(null);
        lnChooseModeClick = null;
        ivArrowClick.setOnClickListener(null);
        ivArrowClick = null;
    }
}
