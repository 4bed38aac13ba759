/*
 * Base fragment that rate-limits reloads. A handler sets canReload two seconds after onCreate and
 * again every five seconds after that. reloadCurrentPage calls the subclass's reloadUI only when
 * that flag is set or the caller forces it, and only after the first onResume. onDestroy stops the
 * timer.
 */
package vn.com.cyretro.amisworld.base;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Lớp cha của các fragment
 */
public abstract class BaseSyncFragment extends BaseFragment {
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
                    canReload = true;
                    // Reposts itself so the flag is set again every 5 s; e.g. after a reload at 3
                    // s the next unforced reload becomes possible at 7 s.
                    mHandler.postDelayed(mRunnable, 5 * 1000);
                }
            };

            mHandler.postDelayed(mRunnable, 2 * 1000);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * isReload forces a reload regardless of the timer; either way the flag is cleared, so the
     * next unforced call waits for the next tick. Calls before the first onResume are ignored.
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
            // Removes the pending post so the repeating runnable stops touching this fragment
            // after it is destroyed.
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
