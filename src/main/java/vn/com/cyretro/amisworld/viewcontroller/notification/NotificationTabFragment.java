/*
 * Hosts a NotificationFragment inside a tab and forwards tab-level actions to it. The child is
 * created and added in onActivityCreated. After that, an auth event, loadDataFirstTime and
 * scrollToTop all delegate to it. Back presses are passed up to MainActivity.
 */
package vn.com.cyretro.amisworld.viewcontroller.notification;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import de.greenrobot.event.Subscribe;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.event.NewAuthEvent;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;

/**
 * Lop thuc hien hien thi danh sach thong báo cho từng tab
 */
public class NotificationTabFragment extends BaseFragment {
    NotificationFragment notificationFragment;

    /**
     * Subscribed through greenrobot EventBus, so a NewAuthEvent triggers loading. Under
     * MainActivity it loads only while the notification tab is being chosen for the first time;
     * under any other host it always loads.
     */
    @Subscribe
    public void onEvent(NewAuthEvent data) {
        try {
            if (getActivity() instanceof MainActivity) {
                if (((MainActivity) getActivity()).isChooseNotificationFirstTime()){
                    loadDataFirstTime();
                }
            }else{
                loadDataFirstTime();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    public void loadDataFirstTime(){
        try{
            // Before onActivityCreated the child is null; the resulting exception is caught and
            // nothing loads.
            notificationFragment.loadDataFirstTime();
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }


    @Override
    public void initView(View v) {
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_tab_notification;
    }

    @Override
    public String getTAG() {
        return NotificationTabFragment.class.getSimpleName();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The child gets this tab as its parent reference and is added at index 0.
        notificationFragment = NotificationFragment.newInstance(this);
        addFragment(notificationFragment, 0);
    }

    @Override
    public void onBackPressed() {
        // Under any host other than MainActivity, back presses here do nothing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).callParentOnBackPressed();
        }
    }

    public void scrollToTop() {
        try{
            notificationFragment.scrollToTop();
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }

}
