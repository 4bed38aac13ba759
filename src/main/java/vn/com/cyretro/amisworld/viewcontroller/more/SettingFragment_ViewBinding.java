/*
 * Connects SettingFragment's annotated view fields to the views of an inflated layout.
 * ButterKnife.bind locates this class by the fragment's class name and calls the constructor. The
 * constructor looks up all 21 fields by id, and unbind later sets the same fields back to null.
 * Each field assigned here must match a @BindView field in SettingFragment, and unbind must clear
 * the same set.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind. Null afterwards marks the binding as cleared.
     */
    private SettingFragment target;

    /**
     * Must run on the UI thread, as the annotation says. source is the root view passed to
     * ButterKnife.bind.
     */
    @UiThread
    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is absent from the layout or
        // the view has another type. The quoted field name is used in that error message.
        target.ctvCompanyCode = Utils.findRequiredViewAsType(source, R.id.ctvCompanyCode, "field 'ctvCompanyCode'", CustomTextView.class);
        target.tvReloadData = Utils.findRequiredViewAsType(source, R.id.tvReloadData, "field 'tvReloadData'", TextView.class);
        target.ivSyncData = Utils.findRequiredViewAsType(source, R.id.ivSyncData, "field 'ivSyncData'", ImageView.class);
        target.ctvUnBlock = Utils.findRequiredViewAsType(source, R.id.ctvUnBlock, "field 'ctvUnBlock'", CustomTextView.class);
        target.ctvLoginName = Utils.findRequiredViewAsType(source, R.id.ctvLoginName, "field 'ctvLoginName'", CustomTextView.class);
        target.ctvProtectCode = Utils.findRequiredViewAsType(source, R.id.ctvProtectCode, "field 'ctvProtectCode'", CustomTextView.class);
        target.ctvAddContact = Utils.findRequiredViewAsType(source, R.id.ctvAddContact, "field 'ctvAddContact'", CustomTextView.class);
        target.ctvMobileSeparator = Utils.findRequiredViewAsType(source, R.id.ctvMobileSeparator, "field 'ctvMobileSeparator'", CustomTextView.class);
        target.ctvNotice = Utils.findRequiredViewAsType(source, R.id.ctvNotice, "field 'ctvNotice'", CustomTextView.class);
        target.ctvLanguage = Utils.findRequiredViewAsType(source, R.id.ctvLanguage, "field 'ctvLanguage'", CustomTextView.class);
        target.ctvTaskSettingContentAlarm = Utils.findRequiredViewAsType(source, R.id.ctvTaskSettingContentAlarm, "field 'ctvTaskSettingContentAlarm'", CustomTextView.class);
        target.ctvTaskSettingSendMail = Utils.findRequiredViewAsType(source, R.id.ctvTaskSettingSendMail, "field 'ctvTaskSettingSendMail'", CustomTextView.class);
        target.ctvTaskSettingTag = Utils.findRequiredViewAsType(source, R.id.ctvTaskSettingTag, "field 'ctvTaskSettingTag'", CustomTextView.class);
        target.ctvTaskSettingSubstitutePerson = Utils.findRequiredViewAsType(source, R.id.ctvTaskSettingSubstitutePerson, "field 'ctvTaskSettingSubstitutePerson'", CustomTextView.class);
        target.lnOrganizationPOC = Utils.findRequiredViewAsType(source, R.id.lnOrganizationPOC, "field 'lnOrganizationPOC'", LinearLayout.class);
        target.lnOrganizationPOCParent = Utils.findRequiredViewAsType(source, R.id.lnOrganizationPOCParent, "field 'lnOrganizationPOCParent'", LinearLayout.class);
        target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tvBranch, "field 'tvBranch'", TextView.class);
        target.lnOrganizationHRM = Utils.findRequiredViewAsType(source, R.id.lnOrganizationHRM, "field 'lnOrganizationHRM'", LinearLayout.class);
        target.lnOrganizationHRMParent = Utils.findRequiredViewAsType(source, R.id.lnOrganizationHRMParent, "field 'lnOrganizationHRMParent'", LinearLayout.class);
        target.tvBranchHRM = Utils.findRequiredViewAsType(source, R.id.tvBranchHRM, "field 'tvBranchHRM'", TextView.class);
        target.ctvMessModel = Utils.findRequiredViewAsType(source, R.id.ctvMessModel, "field 'ctvMessModel'", CustomTextView.class);
    }

    /**
     * The annotation requires overriding subclasses to call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        // A second unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so the binding no longer
        // holds the fragment once unbind returns.
        this.target = null;

        target.ctvCompanyCode = null;
        target.tvReloadData = null;
        target.ivSyncData = null;
        target.ctvUnBlock = null;
        target.ctvLoginName = null;
        target.ctvProtectCode = null;
        target.ctvAddContact = null;
        target.ctvMobileSeparator = null;
        target.ctvNotice = null;
        target.ctvLanguage = null;
        target.ctvTaskSettingContentAlarm = null;
        target.ctvTaskSettingSendMail = null;
        target.ctvTaskSettingTag = null;
        target.ctvTaskSettingSubstitutePerson = null;
        target.lnOrganizationPOC = null;
        target.lnOrganizationPOCParent = null;
        target.tvBranch = null;
        target.lnOrganizationHRM = null;
        target.lnOrganizationHRMParent = null;
        target.tvBranchHRM = null;
        target.ctvMessModel = null;
    }
}
