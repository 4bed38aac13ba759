/*
 * Hosts the overtime screens in one activity. onViewCreated builds OvertimeMainFragment from the
 * TYPE and IS_OPEN_ADD intent extras and places it in fragmentContent. addFragment stacks further
 * fragments above it on the back stack, and setBackgroundTransference toggles the
 * frameTransfarence overlay.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class OvertimeActivity extends BaseActivity {

    @BindView(R.id.frameTransfarence) FrameLayout frameTransfarence;
    /**
     * Intent extra keys read in onViewCreated.
     */
    public static final String TYPE = "TYPE";
    public static final String IS_OPEN_ADD = "IS_OPEN_ADD";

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

    }

    @Override
    public void onViewCreated() {
        try {
            // Missing extras default to -1 for TYPE and false for IS_OPEN_ADD.
            OvertimeMainFragment overtimeMainFragment = OvertimeMainFragment.newInstance(getIntent().getIntExtra(TYPE, -1), getIntent().getBooleanExtra(IS_OPEN_ADD, false));
            addOvertimeMainFragment(overtimeMainFragment);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void setBackgroundTransference(int visible) {
        // visible is a View visibility constant. The null check turns calls made before binding
        // into no-ops.
        if (frameTransfarence != null)
            frameTransfarence.setVisibility(visible);
    }

    private void addOvertimeMainFragment(OvertimeMainFragment overtimeMainFragment) {
        // The fragment is replaced without addToBackStack, so it is the base that back does not
        // pop. commitAllowingStateLoss lets the commit go through even after state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, overtimeMainFragment, overtimeMainFragment.getTag())
                .commitAllowingStateLoss();
    }

    public void addFragment(Fragment overtimeDetailFragment) {
        // add keeps the fragment below in place, and addToBackStack(null) lets back pop just this
        // one. The tag is read from a fragment not yet added, so it is normally null.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContent, overtimeDetailFragment, overtimeDetailFragment.getTag())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
