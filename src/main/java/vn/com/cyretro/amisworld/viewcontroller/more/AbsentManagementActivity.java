/*
 * Hosts the absence screens. On start it puts an AbsentManagementMainFragment into
 * fragmentContent, set up either for normal entry or for a push notification. It also gives child
 * fragments a toggle for a dim overlay and a way to stack detail fragments over the main one.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.FormActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;

public class AbsentManagementActivity extends FormActivity {

    /**
     * Dim overlay shown while popups are open. It is bound in initView, and
     * setBackgroundTransference skips it while it is still null.
     */
    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;

    public static final String IS_ADD_REQUEST = "IS_ADD_REQUEST";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_absent_management;
    }

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onCreateData() {

    }

    @Override
    public void onViewCreated() {
        try {
            Intent intent = getIntent();
            if(intent != null) {
                int pushType = intent.getIntExtra(MISAConstant.PUSH_TYPE, -1);
                boolean isAddRequest = intent.getBooleanExtra(IS_ADD_REQUEST, false);
                String attendanceID = intent.getStringExtra(MISAConstant.ATTENDANCE);
                String notifyID = intent.getStringExtra(MISAConstant.NOTIFY_ID);
                // With no PUSH_TYPE extra the value is -1, which means normal entry with the
                // add-request flag. Any other value takes the push path, which passes the
                // attendance and notification IDs and ignores the flag. A null intent adds no
                // fragment.
                if(pushType == -1) {
                    addAbsentMainFragment(AbsentManagementMainFragment.newInstance(isAddRequest));
                }else {
                    //from push noti
                    addAbsentMainFragment(AbsentManagementMainFragment.newInstance(pushType, attendanceID, notifyID));
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setBackgroundTransference(int visible) {
        if(frameTransfarence != null) {
            frameTransfarence.setVisibility(visible);
        }
    }

    private void addAbsentMainFragment(AbsentManagementMainFragment absentManagementMainFragment) {
        // Replace keeps a single main fragment in the container. Allowing state loss lets this
        // commit run after the state is saved, at the cost of losing it if that state is later
        // restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, absentManagementMainFragment, AbsentManagementFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    public void addFragment(BaseFragment detailAbsentFragment) {
        // Add rather than replace keeps the main fragment underneath, and the back-stack entry
        // lets Back remove just the added fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContent, detailAbsentFragment , detailAbsentFragment.getTag()).addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
