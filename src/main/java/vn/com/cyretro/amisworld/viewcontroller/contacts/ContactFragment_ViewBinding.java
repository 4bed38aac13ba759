/*
 * Looks up each view field of ContactFragment by id inside a given root view, and later clears
 * them all. The constructor stores the fragment and assigns 27 fields. Each field goes through a
 * required lookup that fails with an error naming the field if the id is missing or the view has
 * another type. unbind reverses this by setting every assigned field to null, so the fragment no
 * longer refers to that view tree. unbind may be called only once per binding.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viethoa.RecyclerViewFastScroller;

import vn.com.cyretro.amisworld.R;

/**
 * ContactFragment_ViewBinding
 */
public class ContactFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    private ContactFragment target;

    /**
     * There is no single-argument form here, so the caller must supply the root view to search.
     */
    @UiThread
    public ContactFragment_ViewBinding(ContactFragment target, View source) {
        this.target = target;

        target.lnNoPermission = Utils.findRequiredViewAsType(source, R.id.lnNoPermission, "field 'lnNoPermission'", LinearLayout.class);
        target.tvNoPermission = Utils.findRequiredViewAsType(source, R.id.tvNoPermission, "field 'tvNoPermission'", TextView.class);
        target.layoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'layoutData'", CoordinatorLayout.class);
        // Field and id names differ here: mRecyclerView is bound to my_recycler_view.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.swpContact = Utils.findRequiredViewAsType(source, R.id.swpContact, "field 'swpContact'", SwipeRefreshLayout.class);
        target.relTabBar = Utils.findRequiredViewAsType(source, R.id.relTabBar, "field 'relTabBar'", RelativeLayout.class);
        target.lnSearchBar = Utils.findRequiredViewAsType(source, R.id.lnSearchBar, "field 'lnSearchBar'", LinearLayout.class);
        // fastScroller uses the fast_scroller id and the RecyclerViewFastScroller type, so the
        // layout must declare that class or a subclass of it.
        target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", RecyclerViewFastScroller.class);
        target.tvCharatorCandidate = Utils.findRequiredViewAsType(source, R.id.tvCharatorCandidate, "field 'tvCharatorCandidate'", TextView.class);
        target.tvOriginzation = Utils.findRequiredViewAsType(source, R.id.tvOriginzation, "field 'tvOriginzation'", TextView.class);
        target.ivArrowOrganization = Utils.findRequiredViewAsType(source, R.id.ivArrowOrganization, "field 'ivArrowOrganization'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // relOrganization must be a LinearLayout in the layout; any other type fails the lookup.
        target.relOrganization = Utils.findRequiredViewAsType(source, R.id.relOrganization, "field 'relOrganization'", LinearLayout.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
        target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
        // ivCancelSearch must be a TextView in the layout, not an ImageView.
        target.ivCancelSearch = Utils.findRequiredViewAsType(source, R.id.ivCancelSearch, "field 'ivCancelSearch'", TextView.class);
        target.rvEmployeeSearch = Utils.findRequiredViewAsType(source, R.id.rvEmployeeSearch, "field 'rvEmployeeSearch'", RecyclerView.class);
        target.lnResultSearch = Utils.findRequiredViewAsType(source, R.id.lnResultSearch, "field 'lnResultSearch'", LinearLayout.class);
        target.relContact = Utils.findRequiredViewAsType(source, R.id.relContact, "field 'relContact'", RelativeLayout.class);
        // progressBar is bound to the fscProgressBar id.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.fscProgressBar, "field 'progressBar'", ProgressBar.class);
        target.tvEmployeeNumber = Utils.findRequiredViewAsType(source, R.id.tvEmployeeNumber, "field 'tvEmployeeNumber'", TextView.class);
        target.lnCountContact = Utils.findRequiredViewAsType(source, R.id.lnCountContact, "field 'lnCountContact'", LinearLayout.class);
        target.rvEmployeeSearchRecent = Utils.findRequiredViewAsType(source, R.id.rvEmployeeSearchRecent, "field 'rvEmployeeSearchRecent'", RecyclerView.class);
        target.lnSearchRecent = Utils.findRequiredViewAsType(source, R.id.lnSearchRecent, "field 'lnSearchRecent'", LinearLayout.class);
        target.ivClean = Utils.findRequiredViewAsType(source, R.id.ivClean, "field 'ivClean'", ImageView.class);
        target.ivVoice = Utils.findRequiredViewAsType(source, R.id.ivVoice, "field 'ivVoice'", ImageView.class);
        target.lnNoResult = Utils.findRequiredViewAsType(source, R.id.lnNoResult, "field 'lnNoResult'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactFragment target = this.target;
        // A second call throws here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is cleared here in the same order, so a field
        // added there needs a matching line here.
        target.lnNoPermission = null;
        target.tvNoPermission = null;
        target.layoutData = null;
        target.mRecyclerView = null;
        target.swpContact = null;
        target.relTabBar = null;
        target.lnSearchBar = null;
        target.fastScroller = null;
        target.tvCharatorCandidate = null;
        target.tvOriginzation = null;
        target.ivArrowOrganization = null;
        target.tvTitle = null;
        target.relOrganization = null;
        target.ivMore = null;
        target.edSearch = null;
        target.ivCancelSearch = null;
        target.rvEmployeeSearch = null;
        target.lnResultSearch = null;
        target.relContact = null;
        target.progressBar = null;
        target.tvEmployeeNumber = null;
        target.lnCountContact = null;
        target.rvEmployeeSearchRecent = null;
        target.lnSearchRecent = null;
        target.ivClean = null;
        target.ivVoice = null;
        target.lnNoResult = null;
    }
}
