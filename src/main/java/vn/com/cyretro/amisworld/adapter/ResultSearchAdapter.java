/*
 * Pager adapter with two fixed search-result pages, contacts first and journal second. Both are
 * created with the same search text when the adapter is built. FragmentStatePagerAdapter asks
 * getItem for each page and getCount for their number.
 */
package vn.com.cyretro.amisworld.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchContactFragment;
import vn.com.cyretro.amisworld.viewcontroller.news.SearchJournalFragment;

/**
 * FragmentStatePagerAdapter cho kết quả tìm kiếm
 */

public class ResultSearchAdapter extends FragmentStatePagerAdapter {
    /**
     * Both page fragments are created up front and returned again on each getItem call, not
     * rebuilt.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Kept here as well as passed to both pages. Changing it later does not reach the existing
     * fragments.
     */
    String inputSearch;

    public ResultSearchAdapter(FragmentManager fm, String inputSearch) {
        super(fm);
        this.inputSearch = inputSearch;
        fragments.add(new SearchContactFragment(inputSearch));
        fragments.add(new SearchJournalFragment(inputSearch));
    }

    @Override
    public Fragment getItem(int position) {
        Log.d(DetailEmployeeAdapter.class.getName(), "debug...");
        // Positions past the list, anything above 1, return null instead of throwing.
        if (position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


}
