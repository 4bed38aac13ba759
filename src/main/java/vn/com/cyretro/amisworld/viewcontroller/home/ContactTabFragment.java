/*
 * Hosts the contacts tab: once the activity is created, it puts a fresh ContactFragment, linked
 * back to this tab, into the child container. Callers can push further child screens with or
 * without a slide animation. Each push sets the MainActivity bottom menu visibility from the given
 * flag and stops view pager swiping, using the activity kept by onAttach. A NewAuthEvent starts
 * the first contact sync, which in a MainActivity only happens while isChooseContactFirstTime
 * reports true, and scrollToTop is forwarded to the contact list.
 */
package vn.com.cyretro.amisworld.viewcontroller.home;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.greenrobot.event.Subscribe;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.event.NewAuthEvent;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;
import vn.com.cyretro.amisworld.viewcontroller.contacts.ContactFragment;

public class ContactTabFragment extends BaseFragment {
    // Khai báo fragment
    private ContactFragment contactFragment;
    /**
     * Set in onAttach when the host is a MainActivity. addFragmentWithAnimation calls it without a
     * null check, so it expects onAttach to have found a MainActivity.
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

    /**
     * Does the same push as addFragment, with anim_slide_in_top and anim_slide_to_top set as the
     * enter and exit animations. Any exception, including one from the activity calls, is passed
     * to MISACommon.handleException after the transaction was committed.
     */
    public void addFragmentWithAnimation(BaseFragment baseFragment, int flag) {
        try {
            FragmentManager fm = getChildFragmentManager();
            fm.beginTransaction()
                    .setCustomAnimations(R.anim.anim_slide_in_top, R.anim.anim_slide_to_top)
                    .add(R.id.fragmentContent, baseFragment, baseFragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
            mainActivity.setViewBottomMenuVisibility(flag);
            mainActivity.disableSwipeViewPaper();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Variant for search screens with their own enter and exit animation pair. Unlike
     * addFragmentWithAnimation, it skips the menu and swipe calls when no MainActivity was
     * attached.
     */
    public void addSearchFragmentAnimation(BaseFragment baseFragment, int flag) {
        try {
            FragmentManager fm = getChildFragmentManager();
            fm.beginTransaction()
                    .setCustomAnimations(R.anim.anim_slide_search_in_top, R.anim.anim_slide_search_to_top)
                    .add(R.id.fragmentContent, baseFragment, baseFragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
            if (mainActivity != null) {
                mainActivity.setViewBottomMenuVisibility(flag);
                mainActivity.disableSwipeViewPaper();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void initView(View view) {

    }

    public void loadDataFirstTime() {
        try {
            // Passes the cached SYNC_ONLY_EMPLOYEE flag, which is false when nothing was stored
            // under that key.
            SyncFirstContact.getInstance().startSync(getActivity(), MISACache.getInstance().getBoolean(MISAConstant.SYNC_ONLY_EMPLOYEE, false));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hiện danh sách dánh bạ
        try {
            // The contact list gets this tab as its parent and is shown with the bottom menu
            // visible. A restored instance is removed before the new one is added.
            Fragment restored = getChildFragmentManager().findFragmentByTag(ContactFragment.class.getSimpleName());
            // Without this step, the ContactFragment that the child manager restores after
            // recreation would stay in the container under the new one. The remove and the add are
            // separate transactions, committed in that order.
            if (restored != null) {
                getChildFragmentManager().beginTransaction().remove(restored).commitAllowingStateLoss();
            }
            contactFragment = new ContactFragment(this);
            addFragment(contactFragment, View.VISIBLE);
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
    public void onBackPressed() {
        // Back is handed to MainActivity.callParentOnBackPressed; under any other host the press
        // is ignored here.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).callParentOnBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Switches the host window to a translucent pixel format. If getActivity() returns
            // null, the exception is handled instead of breaking onCreate.
            getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * EventBus calls this for each posted NewAuthEvent while this fragment is registered. For
     * example, in a MainActivity whose isChooseContactFirstTime returns false, nothing is synced;
     * with any other host, or none, loadDataFirstTime is called every time.
     */
    @Subscribe()
    public void onEvent(NewAuthEvent newAuthEvent) {
        // Khi đăng nhập vao
        try {
            if (getActivity() instanceof MainActivity) {
                if (((MainActivity) getActivity()).isChooseContactFirstTime()) {
                    loadDataFirstTime();
                }
            } else {
                loadDataFirstTime();
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    // Trở về đầu trang
    public void scrollToTop() {
        try {
            // Before onActivityCreated has created contactFragment, this call throws a
            // NullPointerException, which is passed to MISACommon.handleException.
            contactFragment.scrollToTop();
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
        return ContactTabFragment.class.getSimpleName();
    }

}
