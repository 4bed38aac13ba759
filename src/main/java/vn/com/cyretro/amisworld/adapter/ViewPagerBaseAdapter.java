/*
 * Serves a caller-supplied list of BaseFragment pages to a ViewPager through
 * FragmentStatePagerAdapter, with the page count equal to the list size.
 */
package vn.com.cyretro.amisworld.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.base.BaseFragment;

public class ViewPagerBaseAdapter extends FragmentStatePagerAdapter {

	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

	public ViewPagerBaseAdapter(FragmentManager fm,
                                List<BaseFragment> listFragment) {
		super(fm);
		// Keeps the caller's list by reference and replaces the empty default list.
		this.fragments = listFragment;
	}

	@Override
	public Fragment getItem(int position) {
		Log.d(ViewPagerBaseAdapter.class.getName(), "debug...");
		// Positions past the end return null instead of throwing.
		return position < this.fragments.size() ? this.fragments.get(position)
				: null;
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}



}
