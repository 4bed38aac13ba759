/*
 * Pages a list of fragments supplied by the caller. getCount is the list size, and getItem returns
 * the fragment at that index, or null for an index past the end. The list reference is stored as
 * given, so changes the caller makes to it are seen here.
 */
package vn.com.cyretro.amisworld.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.base.BaseFragment;

public class TaskReportStatisticAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments = new ArrayList<>();

    public TaskReportStatisticAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Logs a fixed debug message on every page request.
        Log.d(TaskReportStatisticAdapter.class.getName(), "debug...");
        if (position < fragments.size()) {
            return fragments.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
