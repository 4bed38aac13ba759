package vn.com.cyretro.amisworld.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.viewcontroller.job.WeekCalendarFragment;

/**
 * Lớp adapter chuẩn bị dữ liệu cho các view tuần
 */
public class WeekCalendarAdapter extends FragmentStatePagerAdapter {

    private List<WeekCalendarFragment> fragments = new ArrayList<>();

    /**
     * Khởi tạo adapter
     *
     * @param fm fragment manager
     */
    public WeekCalendarAdapter(FragmentManager fm, List<WeekCalendarFragment> fragments) {
        // The list is kept by reference, not copied. Changes made to it by the caller reach
        // getCount and getItem.
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Trả veef fragment tương ứng theo ví trí
     *
     * @param position vi tri truyen vao
     * @return fragment
     */
    @Override
    public Fragment getItem(int position) {
        Log.d(WeekCalendarAdapter.class.getName(), "debug...");
        // A position at or past the list size returns null instead of throwing.
        if (position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    /**
     * lay so luong fragment
     *
     * @return so luong
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * lay danh sach fragment
     *
     * @return danh sach
     */
    public List<WeekCalendarFragment> getFragments() {
        return fragments;
    }

    /**
     * set danh sach fragment
     *
     * @param fragments danh sach
     */
    public void setFragments(List<WeekCalendarFragment> fragments) {
        // Swaps the list without notifying the pager. The pager sees it only after
        // notifyDataSetChanged.
        this.fragments = fragments;
    }
}
