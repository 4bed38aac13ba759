/*
 * Hosts a chat tab page that adds no child screen of its own and only offers a container that
 * other code can push child fragments into through addFragment. onAttach keeps the host
 * MainActivity so that each push can set the bottom menu's visibility and stop view pager swiping.
 * Back presses are handed to that activity.
 */
package vn.com.cyretro.amisworld.viewcontroller.home;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ChatTabFragment extends BaseFragment {

    /**
     * Set in onAttach only when the host is a MainActivity; otherwise it stays null, and
     * addFragment then skips the menu and swipe calls.
     */
    private MainActivity mainActivity;


    @Override
    public void addFragment(BaseFragment baseFragment, int flag) {
        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction()
                .add(R.id.fragmentContent, baseFragment, baseFragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
        if (mainActivity != null) {
            mainActivity.setViewBottomMenuVisibility(flag);
            mainActivity.disableSwipeViewPaper();
        }
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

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
    public void onBackPressed() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).callParentOnBackPressed();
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

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }

    @Override
    public String getTAG() {
        return ChatTabFragment.class.getSimpleName();
    }

}
