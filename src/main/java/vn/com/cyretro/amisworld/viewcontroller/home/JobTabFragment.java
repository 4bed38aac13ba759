/*
 * Hosts the jobs tab: when the activity is created, it shows a JobFragment if
 * MISACommon.getLicenseSubApp("QLC") returns true and a JobTemplateFragment otherwise. Both go
 * through the inherited addFragment with the bottom menu visible. A NewAuthEvent triggers the job
 * screen's first data load, which in a MainActivity only happens while isChooseTaskFirstTime is
 * true. Only the JobFragment branch keeps a reference, so first loads reach no screen while the
 * template screen is shown.
 */
package vn.com.cyretro.amisworld.viewcontroller.home;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.greenrobot.event.Subscribe;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.event.NewAuthEvent;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.job.JobFragment;
import vn.com.cyretro.amisworld.viewcontroller.job.JobTemplateFragment;

public class JobTabFragment extends BaseFragment {


    private MainActivity mainActivity;
    /**
     * Null until onActivityCreated takes the licensed branch; loadDataFirstTime checks it before
     * forwarding.
     */
    private JobFragment jobFragment;

    @Override
    public void initView(View view) {
    }


    // Load data  lần đầu tiên
    public void loadDataFirstTime() {
        try {
            // Màn hình công việc
            if (jobFragment != null)
                jobFragment.loadDataFirstTime();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (MISACommon.getLicenseSubApp("QLC")) {
                jobFragment = new JobFragment();
                addFragment(jobFragment, View.VISIBLE);
            } else {
                addFragment(new JobTemplateFragment(), View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            if (context instanceof MainActivity) {
                mainActivity = (MainActivity) context;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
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

    /**
     * EventBus calls this for each posted NewAuthEvent while the fragment is registered. With a
     * host other than MainActivity, or none, the load is attempted on every event.
     */
    @Subscribe()
    public void onEvent(NewAuthEvent newAuthEvent) {
        // Khi đăng nhập vao
        try {
            if (getActivity() instanceof MainActivity) {
                if (((MainActivity) getActivity()).isChooseTaskFirstTime()) {
                    loadDataFirstTime();
                }
            } else {
                loadDataFirstTime();
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }

    /**
     * Casts the host without an instanceof check, so it expects a MainActivity; a
     * ClassCastException here is not caught.
     */
    @Override
    public void onBackPressed() {
        ((MainActivity) getActivity()).callParentOnBackPressed();
    }

    @Override
    public String getTAG() {
        return JobTabFragment.class.getSimpleName();
    }

}
