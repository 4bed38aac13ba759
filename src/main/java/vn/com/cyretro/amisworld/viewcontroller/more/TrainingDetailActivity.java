/*
 * Hosts the training detail screen: it reads a training ID from the launching intent and puts a
 * detail fragment for that ID into the content container, or closes itself when the ID is null or
 * empty. Screens that the fragment opens later are stacked on top through addFragment, so the back
 * key removes them one at a time before it leaves the activity.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class TrainingDetailActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller passes the training ID; onViewCreated reads it.
     */
    public static final String TRAINING_ID = "TRAINING_ID";

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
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
        //ắc đừng động vào
    }

    @Override
    public void onViewCreated() {
        try {
            String trainingID = getIntent().getStringExtra(TRAINING_ID);

            // A missing or empty ID leaves nothing to show, so the activity closes instead of
            // opening an empty screen.
            if (!MISACommon.isNullOrEmpty(trainingID) ) {
                addTrainingFragment(TrainingDetailFragment.newInstance(trainingID));
            } else {
                finish();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void addTrainingFragment(TrainingDetailFragment fragment) {
        // Replaces whatever is in the container and uses the same tag as the fragment's getTAG.
        // commitAllowingStateLoss lets the change run after the state was saved, but the change
        // may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, TrainingDetailFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    public void addFragment(Fragment fragment) {
        // Adds on top of the detail screen and records a back-stack entry, so back returns to it.
        // A fragment not yet added has no tag, so it goes in untagged.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContent, fragment, fragment.getTag()).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /***
     * Bắt sự kiện onBackPressed
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
