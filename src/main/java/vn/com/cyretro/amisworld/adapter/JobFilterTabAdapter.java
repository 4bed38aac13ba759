/*
 * Feeds a pager with two fixed pages, built by the caller: MyJobFilterFragment at position 0 and
 * CustomJobFilterFragment at position 1.
 */
package vn.com.cyretro.amisworld.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.viewcontroller.job.CustomJobFilterFragment;
import vn.com.cyretro.amisworld.viewcontroller.job.MyJobFilterFragment;

public class JobFilterTabAdapter extends FragmentStatePagerAdapter {

    // khai bao bien
    private List<BaseFragment> fragments=new ArrayList<>();

    public JobFilterTabAdapter(FragmentManager fragmentManager,MyJobFilterFragment myJobFilterFragment,CustomJobFilterFragment customJobFilterFragment) {
        super(fragmentManager);
        fragments.add(myJobFilterFragment);
        fragments.add(customJobFilterFragment);

    }

    @Override
    public Fragment getItem(int position) {
        Log.d(JobFilterTabAdapter.class.getName(),"debug...");
        // The list is filled only in the constructor, so getCount is 2 and the same instances are
        // returned on every call. A position at or past the list size yields null.
        if (position<fragments.size()) {
            return  fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
