/*
 * Hosts an employee detail screen that is built with an employee and an isChangeAvatar flag, both
 * stored in fields and in the arguments Bundle. When the activity is created, the values are read
 * back from the arguments. An EmployeeDetailFragment for them then replaces whatever is in the
 * child container. Back presses are ignored by this fragment.
 */
package vn.com.cyretro.amisworld.viewcontroller.home;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailFragment;
import vn.com.cyretro.amisworld.viewcontroller.news.NewsFeedFragment;

public class DetailEmployeeTabFragment extends BaseFragment {

    /**
     * These argument keys are shared by the two-argument constructor, which writes them, and
     * onActivityCreated, which reads them.
     */
    private static final String ARG_EMPLOYEE = "ARG_EMPLOYEE";
    private static final String ARG_IS_CHANGE_AVATAR = "ARG_IS_CHANGE_AVATAR";

    private EmployeeEntity employee;
    private View viewBottomMenu;
    private boolean isChangeAvatar;


    /**
     * Used when the system recreates the fragment; employee and isChangeAvatar are then read back
     * from the arguments the two-argument constructor set.
     */
    public DetailEmployeeTabFragment() {
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Reading from the arguments rather than trusting the fields matters after recreation,
            // when employee is null and isChangeAvatar is false.
            if (getArguments() != null) {
                employee = (EmployeeEntity) getArguments().getSerializable(ARG_EMPLOYEE);
                isChangeAvatar = getArguments().getBoolean(ARG_IS_CHANGE_AVATAR);
            }
            FragmentManager fm = getChildFragmentManager();
            EmployeeDetailFragment authFragment = new EmployeeDetailFragment(this, employee, isChangeAvatar);
            // replace, not add, removes any child already in the container, such as one restored
            // after recreation, so only one detail screen is shown.
            fm.beginTransaction().replace(R.id.fragmentContent,
                    authFragment, NewsFeedFragment.class.getSimpleName()).commitAllowingStateLoss();


        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public DetailEmployeeTabFragment(EmployeeEntity employee, boolean isChangeAvatar) {
        this.employee = employee;
        this.isChangeAvatar = isChangeAvatar;
        Bundle args = new Bundle();
        // putSerializable requires EmployeeEntity to be Serializable, so the employee is kept with
        // the arguments and comes back through getSerializable.
        args.putSerializable(ARG_EMPLOYEE, employee);
        args.putBoolean(ARG_IS_CHANGE_AVATAR, isChangeAvatar);
        setArguments(args);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }

    @Override
    public String getTAG() {
        return DetailEmployeeTabFragment.class.getSimpleName();
    }
}
