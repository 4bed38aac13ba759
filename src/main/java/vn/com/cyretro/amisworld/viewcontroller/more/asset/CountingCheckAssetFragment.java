/*
 * Hosts a two-page ViewPager whose first page is a counting child fragment and whose second is a
 * check child fragment, with two tab headers above it and a back button. initView creates both
 * children, hands them in that order to a ViewPagerBaseAdapter on the child fragment manager, and
 * only then attaches the listeners. Tapping a header moves the pager to page 0 or 1. Each page
 * selection then recolors the header texts and underline views through processDisplayIndicator.
 * Exceptions raised during setup, clicks and page changes are passed to MISACommon.handleException
 * instead of propagating.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ViewPagerBaseAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class CountingCheckAssetFragment extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.lnCounting)
    RelativeLayout lnCounting;
    @BindView(R.id.tvCounting)
    TextView tvCounting;
    @BindView(R.id.viewCounting)
    View viewCounting;
    @BindView(R.id.lnCheck)
    RelativeLayout lnCheck;
    @BindView(R.id.tvCheck)
    TextView tvCheck;
    @BindView(R.id.viewCheck)
    View viewCheck;
    private ViewPagerBaseAdapter mAdapter;
    private CountingCheckAssetChildFragment countingFragment;
    private CountingCheckAssetChildFragment checkFragment;

    /**
     * Only page selection is acted on, and scrolling and scroll-state events are ignored, so tab
     * colors follow the selected page index rather than drag progress.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            try {
                processDisplayIndicator(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Closes the hosting activity rather than popping this fragment. If the fragment
                // is detached, getActivity() returns null and the resulting exception goes to
                // handleException.
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    private View.OnClickListener countingListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Index 0 is the counting child because initView adds it to the adapter list
                // first.
                viewPager.setCurrentItem(0);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    private View.OnClickListener checkListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Index 1 is the check child, the second entry in the adapter list.
                viewPager.setCurrentItem(1);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    /**
     * Must run after the view fields are set and the adapter is attached. If a field is still
     * null, the NullPointerException is caught and the listeners after it in this method are not
     * registered.
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            lnCounting.setOnClickListener(countingListener);
            lnCheck.setOnClickListener(checkListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_counting_check_asset;
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            countingFragment = CountingCheckAssetChildFragment.newInstance(CountingCheckAssetChildFragment.TYPE_COUNTING);
            checkFragment = CountingCheckAssetChildFragment.newInstance(CountingCheckAssetChildFragment.TYPE_CHECK);
            // The list order fixes the page indexes that the click listeners and
            // processDisplayIndicator rely on: counting at 0, check at 1.
            List<BaseFragment> fragments = new ArrayList<>();
            fragments.add(countingFragment);
            fragments.add(checkFragment);
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            mAdapter = new ViewPagerBaseAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(mAdapter);
            // Listeners are attached last so that header clicks and page-change callbacks only
            // arrive once the adapter is in place.
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return this.getClass().getSimpleName();
    }

    /**
     * Position 0 gives the counting tab the primary color on both its text and underline, and sets
     * the check tab to black text with a transparent underline. Any other position, such as 1,
     * does the reverse.
     */
    private void processDisplayIndicator(int position) {
        try {
            if (position == 0) {
                viewCounting.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvCounting.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewCheck.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                tvCheck.setTextColor(getResources().getColor(R.color.black));
            } else {
                viewCounting.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                tvCounting.setTextColor(getResources().getColor(R.color.black));
                viewCheck.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvCheck.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Returns the page-1 child, or null if initView has not run yet.
     */
    public CountingCheckAssetChildFragment getCheckFragment() {
        return checkFragment;
    }
}
