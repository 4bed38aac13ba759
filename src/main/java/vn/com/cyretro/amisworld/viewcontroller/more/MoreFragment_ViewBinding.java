/*
 * Binds MoreFragment's view fields to views found by ID under a given root view, and clears them
 * again. The constructor assigns each field in turn, and unbind nulls the same fields and drops
 * the target reference, so each binding can be undone only once.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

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
import vn.com.cyretro.amisworld.customview.CircleImageView;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.MISAEditText;

public class MoreFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields; it becomes null after unbind, which marks
     * the binding as spent.
     */
    private MoreFragment target;

    /**
     * Must run on the UI thread, as the annotation states; source is the view searched for every
     * listed ID.
     */
    @UiThread
    public MoreFragment_ViewBinding(MoreFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if an ID is missing from source
        // or its view is not the stated class. A layout change that drops or retypes one of these
        // views therefore fails here at binding time, not later on use.
        target.lnEmployee = Utils.findRequiredViewAsType(source, R.id.lnEmployee, "field 'lnEmployee'", LinearLayout.class);
        target.ctvLogOut = Utils.findRequiredViewAsType(source, R.id.ctvLogOut, "field 'ctvLogOut'", CustomTextView.class);
        target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tvAbout, "field 'tvAbout'", CustomTextView.class);
        target.ctvAbsentManager = Utils.findRequiredViewAsType(source, R.id.ctvAbsentManager, "field 'ctvAbsentManager'", CustomTextView.class);
        target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", MISAEditText.class);
        // The field is tvFeedback but the ID is tvFeedBack; the quoted description uses the field
        // name, so error text and ID differ in case.
        target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tvFeedBack, "field 'tvFeedback'", CustomTextView.class);
        target.tvFeedBackHistory = Utils.findRequiredViewAsType(source, R.id.tvFeedBackHistory, "field 'tvFeedBackHistory'", CustomTextView.class);
        target.ctvSetup = Utils.findRequiredViewAsType(source, R.id.ctvSetup, "field 'ctvSetup'", CustomTextView.class);
        target.ctvMISANotification = Utils.findRequiredViewAsType(source, R.id.ctvMISANotification, "field 'ctvMISANotification'", CustomTextView.class);
        target.ctvSme = Utils.findRequiredViewAsType(source, R.id.ctvSme, "field 'ctvSme'", CustomTextView.class);
        target.ctvSale = Utils.findRequiredViewAsType(source, R.id.ctvSale, "field 'ctvSale'", CustomTextView.class);
        target.ctvStatistic = Utils.findRequiredViewAsType(source, R.id.ctvStatistic, "field 'ctvStatistic'", CustomTextView.class);
        target.ctvJob = Utils.findRequiredViewAsType(source, R.id.ctvJob, "field 'ctvJob'", CustomTextView.class);
        target.ctvDashBoard = Utils.findRequiredViewAsType(source, R.id.ctvDashBoard, "field 'ctvDashBoard'", CustomTextView.class);
        // lineDashboard and lineJob use findRequiredView, which has no class check, so any view
        // with those IDs is accepted.
        target.lineDashboard = Utils.findRequiredView(source, R.id.lineDashboard, "field 'lineDashboard'");
        target.lineJob = Utils.findRequiredView(source, R.id.lineJob, "field 'lineJob'");
        target.ctvMyAsset = Utils.findRequiredViewAsType(source, R.id.ctvMyAsset, "field 'ctvMyAsset'", CustomTextView.class);
        target.ctvTask = Utils.findRequiredViewAsType(source, R.id.ctvTask, "field 'ctvTask'", CustomTextView.class);
        target.lnDocument = Utils.findRequiredViewAsType(source, R.id.lnDocument, "field 'lnDocument'", LinearLayout.class);
        target.ctvDocument = Utils.findRequiredViewAsType(source, R.id.ctvDocument, "field 'ctvDocument'", CustomTextView.class);
        target.ctvPoolOpportunity = Utils.findRequiredViewAsType(source, R.id.ctvPoolOpportunity, "field 'ctvPoolOpportunity'", CustomTextView.class);
        target.ctvCountingAndCheckAsset = Utils.findRequiredViewAsType(source, R.id.ctvCountingAndCheckAsset, "field 'ctvCountingAndCheckAsset'", CustomTextView.class);
        target.ctvInnovation = Utils.findRequiredViewAsType(source, R.id.ctvInnovation, "field 'ctvInnovation'", CustomTextView.class);
        target.ctvBenefit = Utils.findRequiredViewAsType(source, R.id.ctvBenefit, "field 'ctvBenefit'", CustomTextView.class);
        target.ctvTraining = Utils.findRequiredViewAsType(source, R.id.ctvTraining, "field 'ctvTraining'", CustomTextView.class);
        target.ctvBirthday = Utils.findRequiredViewAsType(source, R.id.ctvBirthday, "field 'ctvBirthday'", CustomTextView.class);
        target.ctvBusiness = Utils.findRequiredViewAsType(source, R.id.ctvBusiness, "field 'ctvBusiness'", CustomTextView.class);
        target.ctvOverTime = Utils.findRequiredViewAsType(source, R.id.ctvOverTime, "field 'ctvOverTime'", CustomTextView.class);
        target.ctvEssProfile = Utils.findRequiredViewAsType(source, R.id.ctvEssProfile, "field 'ctvEssProfile'", CustomTextView.class);
        target.ctvGoHomeEarly = Utils.findRequiredViewAsType(source, R.id.ctvGoHomeEarly, "field 'ctvGoHomeEarly'", CustomTextView.class);
        // The check fails if the layout holds a plain ImageView here instead of a CircleImageView.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
        // tvName, tvTitle and tvMore are checked only as TextView, so any TextView subclass in the
        // layout passes.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ctvShareToFriend = Utils.findRequiredViewAsType(source, R.id.ctvShareToFriend, "field 'ctvShareToFriend'", CustomTextView.class);
        target.ctvSalarySheet = Utils.findRequiredViewAsType(source, R.id.ctvSalarySheet, "field 'ctvSalarySheet'", CustomTextView.class);
        target.ctvRateApp = Utils.findRequiredViewAsType(source, R.id.ctvRateApp, "field 'ctvRateApp'", CustomTextView.class);
        target.rcvSearch = Utils.findRequiredViewAsType(source, R.id.rcvSearch, "field 'rcvSearch'", RecyclerView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
        // ivSearch and ivQuickAdd likewise accept any ImageView subclass.
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
        target.ivQuickAdd = Utils.findRequiredViewAsType(source, R.id.ivQuickAdd, "field 'ivQuickAdd'", ImageView.class);
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version, so the fields
     * are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        MoreFragment target = this.target;
        // A second call throws IllegalStateException, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the views, so the fragment keeps no references into a
        // destroyed view hierarchy; this list mirrors the constructor's 40 assignments one for
        // one.
        target.lnEmployee = null;
        target.ctvLogOut = null;
        target.tvAbout = null;
        target.ctvAbsentManager = null;
        target.edSearch = null;
        target.tvFeedback = null;
        target.tvFeedBackHistory = null;
        target.ctvSetup = null;
        target.ctvMISANotification = null;
        target.ctvSme = null;
        target.ctvSale = null;
        target.ctvStatistic = null;
        target.ctvJob = null;
        target.ctvDashBoard = null;
        target.lineDashboard = null;
        target.lineJob = null;
        target.ctvMyAsset = null;
        target.ctvTask = null;
        target.lnDocument = null;
        target.ctvDocument = null;
        target.ctvPoolOpportunity = null;
        target.ctvCountingAndCheckAsset = null;
        target.ctvInnovation = null;
        target.ctvBenefit = null;
        target.ctvTraining = null;
        target.ctvBirthday = null;
        target.ctvBusiness = null;
        target.ctvOverTime = null;
        target.ctvEssProfile = null;
        target.ctvGoHomeEarly = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvTitle = null;
        target.ctvShareToFriend = null;
        target.ctvSalarySheet = null;
        target.ctvRateApp = null;
        target.rcvSearch = null;
        target.tvMore = null;
        target.ivSearch = null;
        // After this, all the fragment's bound view fields stay null until a new binding is
        // created.
        target.ivQuickAdd = null;
    }
}
