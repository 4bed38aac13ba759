/*
 * Feeds a view pager from a list that the constructor fills with one NewsFeedFragment, so getCount
 * reports a single page. FragmentStatePagerAdapter asks getItem for each page's fragment.
 */
package vn.com.cyretro.amisworld.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.viewcontroller.home.NewTabFragment;
import vn.com.cyretro.amisworld.viewcontroller.news.NewsFeedFragment;

public class NewsTabAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments = new ArrayList<>();

    public NewsTabAdapter(FragmentManager fm, NewTabFragment newTabFragment) {
        super(fm);
        fragments.add(new NewsFeedFragment());
    }

    @Override
    public Fragment getItem(int position) {
        Log.d(NewsTabAdapter.class.getName(), "debug...");
        // A position past the list gives null rather than an index error, so only position 0
        // returns a page.
        return position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
