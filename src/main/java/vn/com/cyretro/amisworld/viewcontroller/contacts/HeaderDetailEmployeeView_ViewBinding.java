/*
 * Binds the views of a HeaderDetailEmployeeView to its fields, using ButterKnife's helper lookups,
 * and releases them again. The constructors find each view by resource id inside a source view,
 * check its type and assign it to the matching field on the target. The target covers the avatar,
 * title, code and position texts, the chat, call, follow and contact actions, follower counts, and
 * the phone, email, Skype, Facebook and Zalo rows. unbind later clears every one of those fields
 * and the stored target. A binding can be unbound only once.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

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
import vn.com.cyretro.amisworld.customview.CircleImageView;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class HeaderDetailEmployeeView_ViewBinding implements Unbinder {
    /**
     * Holds the bound object until unbind; null afterwards marks the binding as already cleared.
     */
    private HeaderDetailEmployeeView target;

    /**
     * Must run on the main thread, as must the other constructor.
     */
    @UiThread
    public HeaderDetailEmployeeView_ViewBinding(HeaderDetailEmployeeView target) {
        // Uses the target itself as the source, so every view is searched for inside the header
        // view's own hierarchy.
        this(target, target);
    }

    /**
     * Use this form when the views live in a different parent view than the target.
     */
    @UiThread
    public HeaderDetailEmployeeView_ViewBinding(HeaderDetailEmployeeView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class. The quoted
        // field name goes into that error message so a failure names the field that could not be
        // bound.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
        target.lnAction = Utils.findRequiredViewAsType(source, R.id.lnAction, "field 'lnAction'", LinearLayout.class);
        target.lnChat = Utils.findRequiredViewAsType(source, R.id.lnChat, "field 'lnChat'", LinearLayout.class);
        target.lnCall = Utils.findRequiredViewAsType(source, R.id.lnCall, "field 'lnCall'", LinearLayout.class);
        // This field is filled from the view with id lnCancel, so the field name and the layout id
        // differ here.
        target.lnAddContact = Utils.findRequiredViewAsType(source, R.id.lnCancel, "field 'lnAddContact'", LinearLayout.class);
        target.lnFollow = Utils.findRequiredViewAsType(source, R.id.lnFollow, "field 'lnFollow'", LinearLayout.class);
        target.ivFollow = Utils.findRequiredViewAsType(source, R.id.ivFollow, "field 'ivFollow'", ImageView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
        target.lnListFollower = Utils.findRequiredViewAsType(source, R.id.lnListFollower, "field 'lnListFollower'", LinearLayout.class);
        target.tvTotalFollower = Utils.findRequiredViewAsType(source, R.id.tvTotalFollower, "field 'tvTotalFollower'", TextView.class);
        target.tvTotalFollowed = Utils.findRequiredViewAsType(source, R.id.tvTotalFollowed, "field 'tvTotalFollowed'", TextView.class);
        target.lnMobile = Utils.findRequiredViewAsType(source, R.id.lnMobile, "field 'lnMobile'", LinearLayout.class);
        target.ctvMobile = Utils.findRequiredViewAsType(source, R.id.ctvMobile, "field 'ctvMobile'", CustomTextView.class);
        target.lnOfficePhone = Utils.findRequiredViewAsType(source, R.id.lnOfficePhone, "field 'lnOfficePhone'", LinearLayout.class);
        target.ctvOfficePhone = Utils.findRequiredViewAsType(source, R.id.ctvOfficePhone, "field 'ctvOfficePhone'", CustomTextView.class);
        target.lnOfficeEmail = Utils.findRequiredViewAsType(source, R.id.lnOfficeEmail, "field 'lnOfficeEmail'", LinearLayout.class);
        target.ctvOfficeEmail = Utils.findRequiredViewAsType(source, R.id.ctvOfficeEmail, "field 'ctvOfficeEmail'", CustomTextView.class);
        target.lnEmail = Utils.findRequiredViewAsType(source, R.id.lnEmail, "field 'lnEmail'", LinearLayout.class);
        target.ctvEmail = Utils.findRequiredViewAsType(source, R.id.ctvEmail, "field 'ctvEmail'", CustomTextView.class);
        target.lnSkype = Utils.findRequiredViewAsType(source, R.id.lnSkype, "field 'lnSkype'", LinearLayout.class);
        target.lnFaceBook = Utils.findRequiredViewAsType(source, R.id.lnFaceBook, "field 'lnFaceBook'", LinearLayout.class);
        target.ctvFaceBook = Utils.findRequiredViewAsType(source, R.id.ctvFaceBook, "field 'ctvFaceBook'", CustomTextView.class);
        target.ctvZalo = Utils.findRequiredViewAsType(source, R.id.ctvZalo, "field 'ctvZalo'", CustomTextView.class);
        target.ctvSkype = Utils.findRequiredViewAsType(source, R.id.ctvSkype, "field 'ctvSkype'", CustomTextView.class);
        target.lnMain = Utils.findRequiredViewAsType(source, R.id.lnMain, "field 'lnMain'", LinearLayout.class);
        // This field is typed as CircleImageView, so the view with this id must be of that class
        // or the lookup fails.
        target.ivChooseImage = Utils.findRequiredViewAsType(source, R.id.ivChooseImage, "field 'ivChooseImage'", CircleImageView.class);
        target.rlChooseImage = Utils.findRequiredViewAsType(source, R.id.rlChooseImage, "field 'rlChooseImage'", RelativeLayout.class);
    }

    /**
     * Subclasses overriding unbind must call this implementation, as CallSuper requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the field assignments below still
        // reach the view.
        HeaderDetailEmployeeView target = this.target;
        // A second call finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the header's references to its child views. Any field left out
        // here would keep pointing at a view after unbind.
        target.ivAvatar = null;
        target.tvTitle = null;
        target.tvCode = null;
        target.tvPosition = null;
        target.lnAction = null;
        target.lnChat = null;
        target.lnCall = null;
        target.lnAddContact = null;
        target.lnFollow = null;
        target.ivFollow = null;
        target.tvFollow = null;
        target.lnListFollower = null;
        target.tvTotalFollower = null;
        target.tvTotalFollowed = null;
        target.lnMobile = null;
        target.ctvMobile = null;
        target.lnOfficePhone = null;
        target.ctvOfficePhone = null;
        target.lnOfficeEmail = null;
        target.ctvOfficeEmail = null;
        target.lnEmail = null;
        target.ctvEmail = null;
        target.lnSkype = null;
        target.lnFaceBook = null;
        target.ctvFaceBook = null;
        target.ctvZalo = null;
        target.ctvSkype = null;
        target.lnMain = null;
        target.ivChooseImage = null;
        target.rlChooseImage = null;
    }
}
