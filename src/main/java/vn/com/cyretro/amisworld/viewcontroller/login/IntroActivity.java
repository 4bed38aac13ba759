/*
 * Runs the first-launch intro screen. It shows four swipeable pages, each with an image, a title
 * and a description, plus four radio-button indicators that follow the current page. A login
 * button opens LoginMISAIDActivity, and a language label adds a LanguageFragment on top. initView
 * raises the application-wide isOpenLogin flag, binds the views, builds the pager and then
 * attaches the click listeners. Both later steps use the bound fields, so this order matters.
 * Every step routes exceptions to MISACommon.handleException instead of letting them propagate.
 */
package vn.com.cyretro.amisworld.viewcontroller.login;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.ViewPagerBaseAdapter;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.LanguageFragment;

public class IntroActivity extends BaseActivity {
    @BindView(R.id.vpIntro)
    ViewPager vpIntro;
    @BindView(R.id.indicator1)
    RadioButton indicator1;
    @BindView(R.id.indicator2)
    RadioButton indicator2;
    @BindView(R.id.indicator3)
    RadioButton indicator3;
    @BindView(R.id.indicator4)
    RadioButton indicator4;
    @BindView(R.id.btnLogin)
    TextView btnLogin;
    @BindView(R.id.tvLanguage)
    TextView tvLanguage;

    /**
     * Built in initViewpager over the four intro pages; kept so the pager's adapter stays
     * reachable from the activity.
     */
    private ViewPagerBaseAdapter adapter;

    /**
     * Entry i is the indicator for page i, so the order added in initViewpager must match the page
     * order. It is filled in initViewpager and read by onPageSelected.
     */
    private ArrayList<RadioButton> listIndicator;

    @Override
    public void onCreateData() {
    }

    /**
     * Initializes the view
     */
    @Override
    public void initView() {
        try {
            // The static flag is set each time this screen initializes, before any view work. It
            // is set even if binding later fails.
            AmiswordApplication.isOpenLogin = true;
            // Binding must come first: initViewpager and initListener dereference the annotated
            // fields, which stay null until this call.
            ButterKnife.bind(this);
            initViewpager();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_intro;
    }

    /**
     * Login click: opens the login screen
     */
    private View.OnClickListener loginListener = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                // This activity is not finished here, so pressing back from the login screen
                // returns to the intro.
                startActivity(new Intent(IntroActivity.this, LoginMISAIDActivity.class));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Language click: shows the language picker
     */
    private View.OnClickListener languageListener = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                // A new LanguageFragment is created on every click. addFragment puts it on the
                // back stack, so back removes it again.
                LanguageFragment languageFragment = new LanguageFragment();
                addFragment(languageFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Initializes the click listeners
     */
    private void initListener() {
        try {
            btnLogin.setOnClickListener(loginListener);
            tvLanguage.setOnClickListener(languageListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            try {
                // position runs from 0 to 3 for the four pages. For example, swiping to the third
                // page gives position 2 and checks indicator3. This only sets one button to
                // checked; whether the others clear depends on the layout.
                listIndicator.get(position).setChecked(true);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Initializes the intro view pager and its page indicators
     */
    private void initViewpager() {
        try {
            // The list is rebuilt on each call, so its indices always line up with the four pages
            // created below.
            listIndicator = new ArrayList<>();
            listIndicator.add(indicator1);
            listIndicator.add(indicator2);
            listIndicator.add(indicator3);
            listIndicator.add(indicator4);

            // Pages are made through newInstance so the image, title and description travel in
            // fragment arguments. Each page's content comes from string and drawable resources.
            IntroChildFragment intro1 = IntroChildFragment.newInstance(R.drawable.ic_intro1, getString(R.string.intro_title_1), getString(R.string.intro_description_1));
            IntroChildFragment intro2 = IntroChildFragment.newInstance(R.drawable.ic_intro2, getString(R.string.intro_title_2), getString(R.string.intro_description_2));
            IntroChildFragment intro3 = IntroChildFragment.newInstance(R.drawable.ic_intro3, getString(R.string.intro_title_3), getString(R.string.intro_description_3));
            IntroChildFragment intro4 = IntroChildFragment.newInstance(R.drawable.ic_intro4, getString(R.string.intro_title_4), getString(R.string.intro_description_4));

            ArrayList<BaseFragment> arrFragment = new ArrayList<>();
            arrFragment.add(intro1);
            arrFragment.add(intro2);
            arrFragment.add(intro3);
            arrFragment.add(intro4);

            adapter = new ViewPagerBaseAdapter(getSupportFragmentManager(), arrFragment);
            vpIntro.setAdapter(adapter);
            // A limit of 4 with only four pages keeps every page alive. Swiping never destroys or
            // recreates an intro page.
            vpIntro.setOffscreenPageLimit(4);
            // The listener is added only after the adapter is set. ViewPager does not report the
            // already-shown first page through onPageSelected, so indicator1's starting state is
            // not set by this code.
            vpIntro.addOnPageChangeListener(onPageChangeListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Adds the fragment over the current content in R.id.fragmentContent rather than replacing it.
     * A fragment not yet added has no tag, so the tag passed here is null for new fragments.
     * commitAllowingStateLoss lets the commit go through even after state is saved, at the risk of
     * losing it on restore.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContent, fragment, fragment.getTag()).addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
