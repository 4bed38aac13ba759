/*
 * Pages through a fixed list of EmotionFragment instances with FragmentStatePagerAdapter,
 * returning the fragment stored at each position.
 */
package vn.com.cyretro.amisworld.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.viewcontroller.news.EmotionFragment;

public class EmotionManagermentAdapter extends FragmentStatePagerAdapter {

    private List<EmotionFragment> fragments = new ArrayList<>();

    public EmotionManagermentAdapter(FragmentManager fm, List<EmotionFragment> fragmentLst) {
        super(fm);
        // The fragments are copied into this adapter's own list, so later changes to the caller's
        // list are not seen.
        fragments.addAll(fragmentLst);
    }

    @Override
    public Fragment getItem(int position) {
        Log.d(DetailEmployeeAdapter.class.getName(), "debug...");
        // A position past the end gives null instead of throwing.
        return position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public List<EmotionFragment> getFragments() {
        // Returns the internal list itself, so changes made through it change the pages shown.
        return this.fragments;
    }

}
