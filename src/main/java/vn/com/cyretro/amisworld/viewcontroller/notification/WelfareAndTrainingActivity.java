/*
 * Hosts either a training or a welfare detail screen in a single container, chosen from the
 * launching intent. The IS_TRAINING flag decides which id extra is read, TRAINING_ID or
 * BENEFIT_ID. The matching fragment is then created with that id and placed in the container.
 * Callers can stack more fragments on top through addFragment.
 */
package vn.com.cyretro.amisworld.viewcontroller.notification;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class WelfareAndTrainingActivity extends BaseActivity {
    /**
     * Intent extra keys. IS_TRAINING defaults to false when absent, so a missing flag leads to the
     * welfare branch and the BENEFIT_ID extra.
     */
    public static final String IS_TRAINING = "IS_TRAINING";
    public static final String TRAINING_ID = "TRAINING_ID";
    public static final String BENEFIT_ID = "BENEFIT_ID";

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    public void onViewCreated() {
        Intent intent = getIntent();
        boolean isTraining = false;
        if (intent != null) {
            isTraining = intent.getBooleanExtra(IS_TRAINING, false);
        }
        try {
            if (isTraining) {
                String trainingId = intent.getStringExtra(TRAINING_ID);
                // A null or empty id leaves the container empty instead of opening a screen with
                // nothing to load.
                if (!MISACommon.isNullOrEmpty(trainingId)) {
                    addTrainingFragment(TrainingFragment.newInstance(trainingId));
                }
            } else {
                String trainingId = intent.getStringExtra(BENEFIT_ID);
                if (!MISACommon.isNullOrEmpty(trainingId)) {
                    addWelfareFragment(WelfareFragment.newInstance(trainingId));
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * add fragment
     * @param trainingFragment fragment
     */
    private void addTrainingFragment(TrainingFragment trainingFragment) {
        // replace swaps out whatever is in the container without a back stack entry, so pressing
        // back leaves the activity. commitAllowingStateLoss does not throw if the activity state
        // has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, trainingFragment, TrainingFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    private void addWelfareFragment(WelfareFragment welfareFragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, welfareFragment, WelfareFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * add Fragment
     *
     * @param fragment
     */
    public void addFragment(Fragment fragment) {
        // Unlike the two methods above, this adds on top of the current content and records a back
        // stack entry, so pressing back returns to the fragment below.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContent, fragment, fragment.getTag()).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateData() {

    }
}
