/*
 * Supplies a pager with three fragments built once in the constructor: leave application, approval
 * and history. The history fragment starts on the APPLY type, or on DECLINE when pushType is 3.
 * getItem and getCount read from that list, and getFragments returns it to callers.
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
import vn.com.cyretro.amisworld.viewcontroller.more.AbsentApplyFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.AbsentHistoryFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.ApproveFragment;

/**
 * adapter
 *
 */
public class AbsentManagermentAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragments = new ArrayList<>();
    private int pushType;
    private BaseFragment parentFragment;

    /**
     * constructor
     *
     * @param fragmentManager
     * @param fragment
     */
    public AbsentManagermentAdapter(FragmentManager fragmentManager, BaseFragment fragment, int pushType) {
        super(fragmentManager);
        this.parentFragment = fragment;
        this.pushType = pushType;
        fragments.add(new AbsentApplyFragment(fragment));
        fragments.add(new ApproveFragment(fragment));
        int type = AbsentTypeEnum.APPLY.getValue();
        // A pushType of 3 opens history on declined items; any other value opens it on
        // applications.
        if (pushType == 3) {
            type = AbsentTypeEnum.DECLINE.getValue();
        }
        fragments.add(AbsentHistoryFragment.newInstance(fragment, type));
    }

    /**
     * get item
     *
     * @param position
     * @return
     */
    @Override
    public Fragment getItem(int position) {
        Log.d(DetailEmployeeAdapter.class.getName(), "debug...");
        // Positions at or beyond the list size return null rather than throwing.
        if (position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    /**
     * get size of data
     *
     * @return
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * get fragment
     *
     * @return
     */
    public List<BaseFragment> getFragments() {
        // Returns the internal list itself, so changes made by callers also change what getItem
        // and getCount report.
        return fragments;
    }

}
