/*
 * Supplies a view pager with two pages for one employee: position 0 is a
 * MoreDetailEmployeeFragment and position 1 a NewsEmployeeFragment. Both are built once in the
 * constructor from the same parent fragment and entity, and the same instances are returned each
 * time the pager asks for a page.
 */
package vn.com.cyretro.amisworld.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.viewcontroller.contacts.MoreDetailEmployeeFragment;
import vn.com.cyretro.amisworld.viewcontroller.contacts.NewsEmployeeFragment;

/**
 * Adapter quản lý fragment detail Employee
 */
public class DetailEmployeeAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds the page instances in pager order; getCount and getItem both read it, so its order
     * decides which page shows which fragment.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    public DetailEmployeeAdapter(FragmentManager fm, BaseFragment fragment,EmployeeEntity entity) {
        super(fm);
        fragments.add(new MoreDetailEmployeeFragment(fragment,entity));
        fragments.add(new NewsEmployeeFragment(fragment,entity));
    }

    @Override
    public Fragment getItem(int position) {
        Log.d(DetailEmployeeAdapter.class.getName(),"debug...");
        // Any position past the list, such as 2, yields null instead of throwing.
        if (position < fragments.size())
            return (Fragment) fragments.get(position);

        return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
