/*
 * Sits in the activity's container. Once the activity is created, it places an
 * AbsentManagementFragment in its own child container and hands it this fragment plus the push
 * type, the attendance and notification IDs and the add-request flag. Each of the two factories
 * sets either the push values or the flag, and the other values stay at their defaults.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.view.MISAViewPager;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AbsentManagementMainFragment extends BaseFragment {
    MISAViewPager viewPager;
    private boolean isAddRequest;
    private View viewBottomMenu;

    @Override
    public String getTAG() {
        return AbsentManagementMainFragment.class.getSimpleName();
    }

    /**
     * -1 means the screen was not opened from a push, the same value the activity reads when no
     * PUSH_TYPE extra is present.
     */
    private int pushType = -1;
    private String attendanceID;
    private String notifyID;

    /**
     * The values live only in fields, not in arguments, so a fragment the system recreates starts
     * with pushType -1, null IDs and isAddRequest false.
     */
    public static AbsentManagementMainFragment newInstance(int pushType, String attendanceID, String notifyID) {
        AbsentManagementMainFragment absentManagementMainFragment = new AbsentManagementMainFragment();
        absentManagementMainFragment.pushType = pushType;
        absentManagementMainFragment.attendanceID = attendanceID;
        absentManagementMainFragment.notifyID = notifyID;
        return absentManagementMainFragment;
    }

    public static AbsentManagementMainFragment newInstance(boolean isAddRequest) {
        AbsentManagementMainFragment absentManagementMainFragment = new AbsentManagementMainFragment();
        absentManagementMainFragment.isAddRequest = isAddRequest;
        return absentManagementMainFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Replace keeps one child even if this runs again, but each run builds a fresh child
            // from the current field values.
            addAbsentManagementFragment(AbsentManagementFragment.newInstance(this, pushType, attendanceID, notifyID, isAddRequest));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Switches the host activity's window to a translucent pixel format as this fragment
            // is created.
            getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView(View rootView) {

    }

    private void addAbsentManagementFragment(AbsentManagementFragment absentManagementFragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContent, absentManagementFragment, AbsentManagementFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    public void setViewPager(MISAViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
