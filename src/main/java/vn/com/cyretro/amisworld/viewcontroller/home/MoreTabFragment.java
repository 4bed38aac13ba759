/*
 * Hosts the more tab: when the activity is created, it creates a MoreFragment linked back to this
 * tab and shows it through the inherited addFragment with the bottom menu visible.
 * loadDataFirstTime and processGoToOpportunityPool forward to that MoreFragment and do nothing
 * until it has been created. Back presses go to the hosting MainActivity.
 */
package vn.com.cyretro.amisworld.viewcontroller.home;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.MoreFragment;

public class MoreTabFragment extends BaseFragment {
    private MainActivity mainActivity;
    /**
     * Set only by onActivityCreated; the forwarding methods check it for null rather than failing
     * before then.
     */
    private MoreFragment moreFragment;

    public void loadDataFirstTime() {
        try {
            if (moreFragment != null) {
                moreFragment.loadDataFirstTime();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            moreFragment = new MoreFragment(this);
            addFragment(moreFragment, View.VISIBLE);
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
     * For example, if this is called before onActivityCreated, moreFragment is null and the
     * isShowOpportunity value is dropped without error.
     */
    public void processGoToOpportunityPool(boolean isShowOpportunity) {
        try {
            if (moreFragment != null)
                moreFragment.processGoToOpportunityPool(isShowOpportunity);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }

    /**
     * Casts getActivity() directly, so the host must be a MainActivity and the fragment must be
     * attached; a ClassCastException or NullPointerException here is not caught.
     */
    @Override
    public void onBackPressed() {
        ((MainActivity) getActivity()).callParentOnBackPressed();
    }

    @Override
    public String getTAG() {
        return MoreTabFragment.class.getSimpleName();
    }
}
