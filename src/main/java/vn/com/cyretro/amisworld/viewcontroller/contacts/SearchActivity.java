/*
 * Search screen with two tabs over a ViewPager, an HR page and a news page, both built by
 * ResultSearchAdapter from the query in the intent extra "input". The IS_NEWFEED_SCREEN extra
 * opens it on the news tab. Pressing done on the search field posts the field's current text as an
 * OnSearchDone event on the default EventBus for subscribers to pick up.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ResultSearchAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.MISAEditText;
import vn.com.cyretro.amisworld.event.OnSearchDone;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.vpPager)
    ViewPager vpPager;
    ResultSearchAdapter adapter;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.edSearch)
    MISAEditText edSearchBar;

    /**
     * Initial query from the intent; it fills the search field and is passed to the adapter.
     */
    String inputSearch;
    boolean isNewFeedScreen;

    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;


    @Override
    public int getLayout() {
        return R.layout.actitivty_search;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void onCreateData() {
        try {
            // Defaults to false, so without the extra the HR tab stays selected.
            isNewFeedScreen = false;
            Intent intent = this.getIntent();
            if (intent != null) {
                inputSearch = intent.getStringExtra("input");
                edSearchBar.setText(inputSearch);
                // Puts the cursor after the prefilled text.
                edSearchBar.setSelection(inputSearch.length());
                isNewFeedScreen = intent.getBooleanExtra("IS_NEWFEED_SCREEN", false);
            }
            adapter = new ResultSearchAdapter(getSupportFragmentManager(), inputSearch);
            vpPager.setAdapter(adapter);
            // The tabs are created from the adapter's pages, so getTabAt(0) and getTabAt(1) exist
            // only if the adapter reports at least two pages.
            tabs.setupWithViewPager(vpPager);
            tabs.getTabAt(0).setText(R.string.tab_hrm);
            tabs.getTabAt(1).setText(R.string.tab_news);
            // Moves the pager to whichever tab the user picks.
            tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    vpPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Selecting tab 1 also moves the pager to the news page.
            if (isNewFeedScreen) {
                tabs.getTabAt(1).select();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        // Outside the try, so done and back still work if the tab setup failed.
        edSearchBar.setOnSearchDoneClick(new MISAEditText.OnSearchDoneClick() {
            @Override
            public void OnSearchDoneClickListener() {
                try {
                    // Posts the field's current text rather than inputSearch, so any edits made on
                    // this screen are what gets searched.
                    EventBus.getDefault().post(new OnSearchDone(edSearchBar.getText().toString()));
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        edSearchBar.addKeyBoardListener();
    }

    @Override
    public void onViewCreated() {

    }

    /**
     * i is a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setFrameTransfarence(int i){
        frameTransfarence.setVisibility(i);
    }

}
