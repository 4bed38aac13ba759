/*
 * Shows the fragment_dev layout in a host window switched to a translucent pixel format, and hands
 * back presses to MainActivity.
 */
package vn.com.cyretro.amisworld.viewcontroller.home;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;

public class DevFragment extends BaseFragment {

    private Activity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getActivity() is called without a guard, so this fragment must already be attached to an
        // activity when it is created.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View view) {
        // onBackPressed casts this value to MainActivity, so it needs initView to have run and the
        // host to be a MainActivity.
        mActivity = getActivity();
    }

    @Override
    public void onBackPressed() {
        ((MainActivity) mActivity).callParentOnBackPressed();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_dev;
    }

    @Override
    public String getTAG() {
        return DevFragment.class.getSimpleName();
    }

}
