package vn.com.cyretro.amisworld.adapter;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.base.BaseFragment;

/**
 * ViewPagerBaseAdapter whose page list starts empty and is open to the owner: pages are added
 * straight to fragments before the adapter is set on the pager.
 */
public class ViewPagerAdapter extends ViewPagerBaseAdapter {
    /**
     * The pages, in order; the same list the base adapter reads.
     */
    public final List<BaseFragment> fragments;

    public ViewPagerAdapter(FragmentManager fm) {
        this(fm, new ArrayList<BaseFragment>());
    }

    private ViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, fragments);
        this.fragments = fragments;
    }
}
