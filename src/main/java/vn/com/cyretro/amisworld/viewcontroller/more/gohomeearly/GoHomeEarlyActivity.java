/*
 * Hosts the early-leave screens. initView reads an optional tab type and notification id from the
 * launching Intent, binds the overlay frame, and places a GoHomeEarlyMainFragment built from those
 * two values into fragmentContent. Further screens are stacked over it through addFragment, and
 * setBackgroundTransference shows or hides the overlay. Binding happens in initView, so
 * setBackgroundTransference must not be called before it.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class GoHomeEarlyActivity extends BaseActivity {


    /**
     * Values carried in the LAST_EARLY_OUT_TYPE extra; NONE is what typeTab holds when that extra
     * is absent.
     */
    public static final int NONE = 0;
    public static final int TYPE_APPROVE = 1;
    public static final int TYPE_ACCEPT = 2;
    public static final int TYPE_DECLINE = 3;

    /**
     * Intent extra keys the launching code uses to pass the tab type and the notification id.
     */
    public static final String LAST_EARLY_OUT_TYPE = "LAST_EARLY_OUT_TYPE";

    public static final String LAST_EARLY_OUT_NOTIFICATION_ID = "LAST_EARLY_OUT_NOTIFICATION_ID";

    private int typeTab;

    /**
     * Stays null when the Intent has no notification id extra.
     */
    private String notificationIdObject = null;

    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;

    /**
     * Any exception is passed to handleException, so a failure here leaves the container without
     * its main fragment instead of crashing.
     */
    @Override
    public void initView() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // Defaults to NONE (0) when the extra is missing.
                typeTab = intent.getIntExtra(LAST_EARLY_OUT_TYPE, NONE);
                notificationIdObject = intent.getStringExtra(LAST_EARLY_OUT_NOTIFICATION_ID);
            }

            // Must come before anything touches frameTransfarence, which is null until bound.
            ButterKnife.bind(this);

            replaceFragment(GoHomeEarlyMainFragment.newInstance(typeTab, notificationIdObject), GoHomeEarlyMainFragment.class.getSimpleName());

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onCreateData() {

    }

    /**
     * commitAllowingStateLoss lets the replace go through even after state has been saved, though
     * the change may then be lost if the activity is recreated.
     */
    private void replaceFragment(BaseFragment fragment, String tag) {
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, tag)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Adds on top of the current fragment instead of replacing it; with addToBackStack true, Back
     * pops this fragment off again. commit throws once state has been saved, and that exception is
     * only printed.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, String tag) {
        try {

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragmentContent, fragment, tag);
            if (addToBackStack)
                fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setBackgroundTransference(int visibility) {
        frameTransfarence.setVisibility(visibility);
    }

}
