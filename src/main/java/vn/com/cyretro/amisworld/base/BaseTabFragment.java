/*
 * Base tab fragment that allows a reload at most about once per five-second tick unless forced. A
 * handler sets canReload two seconds after onCreate and then every five seconds. reloadCurrentPage
 * runs the subclass's reloadUI when the flag is set or isReload is true, but only once onResume
 * has run at least once. onDestroy clears the started state and cancels the timer.
 */
package vn.com.cyretro.amisworld.base;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Lớp cha của các fragment
 */
public abstract class BaseTabFragment extends BaseFragment {
    private Handler mHandler;

    private Runnable mRunnable;

    private boolean canReload;
    private boolean isInitialize;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mHandler = new Handler();

            mRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        canReload = true;
                        // The repost keeps the timer ticking until onDestroy removes it; e.g.
                        // ticks at 2, 7 and 12 s after onCreate.
                        mHandler.postDelayed(mRunnable, 5 * 1000);
                    }catch (Exception ex){
                        MISACommon.handleException(ex);
                    }

                }
            };

            mHandler.postDelayed(mRunnable, 2 * 1000);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * A forced call (isReload true) skips the timer; either way canReload is cleared, so an
     * unforced call right after a reload does nothing until the next tick. Before the first
     * onResume nothing reloads.
     */
    public void reloadCurrentPage(boolean isReload) {

        if (isInitialize) {
            if (canReload || isReload) {
                reloadUI();
                canReload = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isInitialize = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            isInitialize = false;
            // Cancels the pending tick so the runnable no longer reposts itself after the fragment
            // is gone.
            mHandler.removeCallbacks(mRunnable);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hàm xử lý reload dữ liệu
     */
    public abstract void reloadUI();
}
