/*
 * Shows one feature screen, chosen by the integer extra SCREEN, by placing a matching fragment
 * into R.id.fragmentContent. onViewCreated reads the extra into type and builds the fragment. It
 * then hands the fragment to an add* helper, which replaces whatever the container holds. Child
 * screens are stacked on top through addFragment, which adds rather than replaces and records a
 * back-stack entry, so back returns to the screen below. type also decides back handling: the
 * feedback screen receives the press itself, and every other type uses the activity's default.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.entity.SearchMoreEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.news.InnovationFragment;

public class MoreItemActivity extends BaseActivity {
    /**
     * Set only when type is TYPE_FEEDBACK. onBackPressed calls it for that type, so onViewCreated
     * must have assigned it before a back press arrives.
     */
    private FeedbackFragment feedbackFragment;
    private SettingFragment settingFragment;
    /**
     * Values of the SCREEN extra. Any other value matches no case in onViewCreated and leaves the
     * container empty.
     */
    public static final int TYPE_FEEDBACK = 0;
    public static final int TYPE_SETTING = 1;
    public static final int TYPE_INNOVATION = 2;
    public static final int TYPE_BENEFIT = 3;
    public static final int TYPE_TRAINING = 4;
    public static final int TYPE_MY_ASSET = 5;
    /**
     * Intent extra key read in onViewCreated; a caller that omits it gets the feedback screen.
     */
    public static final String SCREEN = "SCREEN";
    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;
    private int type;

    @Override
    public void onBackPressed() {
        // For the feedback screen the activity's default back handling is skipped, including
        // popping fragments added by addFragment, and FeedbackFragment decides what happens.
        if (type != TYPE_FEEDBACK) {
            super.onBackPressed();
        } else {
            feedbackFragment.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }

    /**
     * Khởi tạo view
     */
    @Override
    public void initView() {
        try {
            // Binding looks up frameTransfarence in the activity's window. A missing view throws
            // and is passed to handleException, leaving the field null.
            ButterKnife.bind(this);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Tạo view khi mới mở màn hình
     */
    @Override
    public void onViewCreated() {
        try {
            type = getIntent().getIntExtra(SCREEN, TYPE_FEEDBACK);
            switch (type) {
                case TYPE_FEEDBACK:
                    feedbackFragment = new FeedbackFragment();
                    addFeedBackFragment(feedbackFragment);
                    break;
                case TYPE_SETTING:
                    // The screen id extra is forwarded to SettingFragment; when the caller omits
                    // it, -1 is passed.
                    settingFragment = SettingFragment.newInstance(getIntent().getIntExtra(SearchMoreEntity.SEARCH_SCREEN_ID, -1));
                    addSettingFragment(settingFragment);
                    break;
                case TYPE_INNOVATION:
                    addInnovationFragment(new InnovationFragment());
                    break;
                case TYPE_BENEFIT:
                    // When getLicenseSubApp("HRM") returns true, BenefitFragment is shown; when it
                    // returns false, BenefitTemplateFragment is shown.
                    if (MISACommon.getLicenseSubApp("HRM")) {
                        addBenefitFragment(new BenefitFragment());
                    } else {
                        addBenefitTemplateFragment(new BenefitTemplateFragment());
                    }
                    break;
                case TYPE_TRAINING:
                    // A version that isNullOrEmpty reports as null or empty selects the first
                    // training list. Otherwise the same HRM license check as the benefit case
                    // picks TrainingListFragmentV2 or the template list.
                    if (MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                        addTrainingFragment(new TrainingListFragment());
                    } else {
                        if (MISACommon.getLicenseSubApp("HRM")) {
                            addTrainingFragmentV2(new TrainingListFragmentV2());
                        } else {
                            addTrainingTemplateFragment(new TrainingListTemplateFragmentV2());
                        }
                    }
                    break;
                case TYPE_MY_ASSET:
                    addMyAssetFragment(new MyAssetFragment());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Thêm fragment phúc lợi
     */
    private void addBenefitFragment(BenefitFragment fragment) {
        // replace removes the fragment the container held before, and nothing goes on the back
        // stack. A fragment not yet added has no tag, so fragment.getTag() passes null here and in
        // every helper that uses it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, fragment.getTag()).commitAllowingStateLoss();
    }

    /**
     * Thêm fragment phúc lợi (mẫu)
     */
    private void addBenefitTemplateFragment(BenefitTemplateFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, fragment.getTag()).commitAllowingStateLoss();
    }

    /**
     * Thêm fragment góp ý
     */
    private void addFeedBackFragment(FeedbackFragment fragment) {
        // Tagged with the class's simple name, unlike the getTag() helpers, so findFragmentByTag
        // can locate it by that name.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, FeedbackFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Thêm fragment sáng kiến
     */
    private void addInnovationFragment(InnovationFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, InnovationFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Thêm fragment thông tin tài sản
     */
    private void addMyAssetFragment(MyAssetFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, fragment.getTag()).commitAllowingStateLoss();
    }

    /**
     * Thêm fragment cài đặt
     */
    private void addSettingFragment(SettingFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, SettingFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Thêm fragment đào tạo
     */
    private void addTrainingFragment(TrainingListFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, fragment.getTag()).commitAllowingStateLoss();
    }

    /**
     * Thêm fragment đào tạo
     */
    private void addTrainingFragmentV2(TrainingListFragmentV2 fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, fragment.getTag()).commitAllowingStateLoss();
    }

    /**
     * Thêm fragment đào tạo
     */
    private void addTrainingTemplateFragment(TrainingListTemplateFragmentV2 fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, fragment.getTag()).commitAllowingStateLoss();
    }

    /**
     * set background trong suốt
     *
     * @param visible trạng thái hiển thị của view
     */
    public void setBackgroundTransference(int visible) {
        // The field stays null until binding in initView succeeds, hence the check. visible takes
        // a View visibility constant such as View.VISIBLE or View.GONE.
        if (frameTransfarence != null) {
            frameTransfarence.setVisibility(visible);
        }
    }

    /**
     * add fragment thông tin chi tiết
     */
    public void addFragment(Fragment fragment) {
        // Adds on top of the current fragment with a back-stack entry, so back or popBackStack
        // removes it and shows the screen below again. MyAssetFragment opens MyAssetDetailFragment
        // this way. commitAllowingStateLoss lets the transaction run after state is saved, though
        // it may then be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().
                add(R.id.fragmentContent, fragment, fragment.getTag())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreateData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
