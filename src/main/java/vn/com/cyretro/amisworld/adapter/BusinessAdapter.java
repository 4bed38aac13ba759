/*
 * Feeds a view pager three fixed pages, in order: request list, approval list and history. All
 * three are created once in the constructor and kept for the adapter's life, and the push type
 * only picks the type value passed to the history page.
 */
package vn.com.cyretro.amisworld.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.enums.AbsentTypeEnum;
import vn.com.cyretro.amisworld.enums.BusinessTypeEnum;
import vn.com.cyretro.amisworld.viewcontroller.more.business.HistoryBusinessFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.business.ListRequestApproveBussinessFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.business.ListRequestBussinessFragment;

public class BusinessAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments;
    private int pushType;

    public BusinessAdapter(FragmentManager fm, int pushType) {
        super(fm);
        fragments = new ArrayList<>();
        this.pushType =pushType;
        fragments.add(new ListRequestBussinessFragment());
        fragments.add(new ListRequestApproveBussinessFragment());
        // Starts from AbsentTypeEnum.APPLY; push type 2 or 5 switches to BusinessTypeEnum.APPLY
        // and 3 or 6 to BusinessTypeEnum.DECLINE, so pushType 6 opens history with DECLINE while
        // pushType 1 keeps the default.
        int typeOfFragment = AbsentTypeEnum.APPLY.getValue();
        if(pushType==5 || pushType==2)
            typeOfFragment = BusinessTypeEnum.APPLY.getValue();
        if(pushType==6 || pushType==3)
            typeOfFragment = BusinessTypeEnum.DECLINE.getValue();
        fragments.add(new HistoryBusinessFragment(typeOfFragment));
    }

    @Override
    public Fragment getItem(int position) {
        Log.d(DetailEmployeeAdapter.class.getName(), "debug...");
        // Indexes beyond the three pages give null rather than an exception.
        if (position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<BaseFragment> getFragments() {
        return fragments;
    }
}
