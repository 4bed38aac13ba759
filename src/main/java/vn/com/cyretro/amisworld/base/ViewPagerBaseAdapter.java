/*
 * Pager adapter backed by a caller-supplied list of fragments: the page count is the list size,
 * and each position returns the fragment at that index.
 */
package vn.com.cyretro.amisworld.base;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerBaseAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments = new ArrayList<>();

    public ViewPagerBaseAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        Log.d(ViewPagerBaseAdapter.class.getName(), "debug...");
        // getCount equals the list size, so pager positions stay below it; a larger position
        // yields null.
        if (position < this.fragments.size()) {
            return this.fragments.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }


}
