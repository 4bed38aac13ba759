/*
 * Shows an asset tally as two pages in a ViewPager: items still to count at index 0 and items
 * already counted at index 1, each a CountingAssetListChildFragment. The header, both children and
 * a JSON list persisted under "LIST_ORGANIZATION_COUNTING_ASSET" share the selected department or
 * location, held in currentCache. Picking a location, a department or a filter result replaces
 * this tally's entry in that list, saves it, posts OnUpdateCacheOrganizationAsset, relabels the
 * header and makes the children reload. The counted page may defer its first load until its tab is
 * selected, and tab totals arrive as OnUpdateTotalCount events. newInstance must supply both
 * entities before initView runs.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ViewPagerBaseAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.AssetLocationEntity;
import vn.com.cyretro.amisworld.entity.AssetTallyEntity;
import vn.com.cyretro.amisworld.entity.OrganizationAssetCache;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.event.OnUpdateCacheOrganizationAsset;
import vn.com.cyretro.amisworld.event.OnUpdateTotalCount;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Giải thích: Màn hình danh sách kiểm kê
 */
public class CountingAssetListFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.lnBranch)
    LinearLayout lnBranch;
    @BindView(R.id.tvBranch)
    TextView tvBranch;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.lnCounting)
    RelativeLayout lnCounting;
    @BindView(R.id.tvCounting)
    TextView tvCounting;
    @BindView(R.id.viewCounting)
    View viewCounting;
    @BindView(R.id.lnCounted)
    RelativeLayout lnCounted;
    @BindView(R.id.tvCounted)
    TextView tvCounted;
    @BindView(R.id.viewCounted)
    View viewCounted;
    /**
     * Both children get the same tally and cache; their pager order (counting first, counted
     * second) is what the indices in onPageSelected, processDisplayIndicator and the tab click
     * handlers rely on.
     */
    private CountingAssetListChildFragment countingFragment;
    private CountingAssetListChildFragment countedFragment;

    private ViewPagerBaseAdapter mAdapter;
    /**
     * Saved selection per tally, matched by getAssetTallyOrAuditID against this tally's ID,
     * case-insensitively; starts empty in initView and is replaced by the stored list when
     * initData parses one.
     */
    private ArrayList<OrganizationAssetCache> listCacheOrganization;
    /**
     * Supplied by newInstance and swapped for the filter screen's result; isCheckLocation decides
     * whether the header shows the location name or the organization unit name, and which picker
     * the header opens.
     */
    private OrganizationAssetCache currentCache;
    /**
     * Supplied by newInstance; its tally ID keys the cache entry, and its organization unit ID
     * seeds the department picker.
     */
    private AssetTallyEntity assetTallyEntity;
    /**
     * Fragment Chọn bộ phận đang kiểm kê
     */
    private View.OnClickListener branchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The picker is pushed onto the host's back stack, so this fragment stays underneath
            // and receives the choice through the listener passed in.
            try {
                ContextCommon.hideKeyBoard(getActivity());
                // A location-based tally opens the location picker seeded with the current
                // location; otherwise the department picker gets the unit ID, current department
                // and tally ID, and answers through organizationListener.
                if (currentCache.isCheckLocation()) {
                    ((CountingAssetListActivity)getActivity()).addFragment(ChooseAssetLocationFragment.newInstance(assetTallyEntity, currentCache.getAssetLocationEntity(),
                            assetLocationListener));
                } else {
                    ((CountingAssetListActivity) getActivity()).addFragment(ChooseOrganizationWithSearchFragment.newInstance(assetTallyEntity.getOrganizationUnitID(), currentCache.getOrganizationEntity(), assetTallyEntity.getAssetTallyID(),
                            false, organizationListener));
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Sự kiện khi chọn vị trí kiểm kê
     */
    ChooseAssetLocationFragment.ChooseAssetLocationListener assetLocationListener = new ChooseAssetLocationFragment.ChooseAssetLocationListener() {
        @Override
        public void onChoose(AssetLocationEntity assetLocationEntity) {
            try {
                // The shared cache object is changed in place, so both children already hold the
                // new location before setCurrentCache is called again below.
                currentCache.setAssetLocationEntity(assetLocationEntity);
                // Cập nhật lại cache
                // Parse lại cache organization
                for (int i = listCacheOrganization.size()-1; i >=0; i--) {
                    if (listCacheOrganization.get(i).getAssetTallyOrAuditID().equalsIgnoreCase(assetTallyEntity.getAssetTallyID())) {
                        listCacheOrganization.remove(i);
                        break;
                    }
                }
                // The entry for this tally always ends up last in the list.
                listCacheOrganization.add(currentCache);
                // The whole list is rewritten as JSON so initData can restore every tally's
                // selection the next time this screen opens.
                String listCacheString = ContextCommon.convertJsonToString(listCacheOrganization);
                MISACache.getInstance().putString("LIST_ORGANIZATION_COUNTING_ASSET", listCacheString);
                // Đẩy event qua màn hình cha
                EventBus.getDefault().post(new OnUpdateCacheOrganizationAsset());
                // Đổi title và load lại dữ liệu
                tvBranch.setText(MISACommon.getStringData(currentCache.getAssetLocationEntity().getLocationName()));
                // Children receive the cache before any load so their queries use the new
                // selection.
                countingFragment.setCurrentCache(currentCache);
                countedFragment.setCurrentCache(currentCache);
                countingFragment.callServiceGetData(false, true);
                // A counted page still waiting for its first selection is not loaded here;
                // onPageSelected loads it when its tab opens.
                if (!countedFragment.isNeedLoadDataWhenSelected()) {
                    countedFragment.callServiceGetData(false, true);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Sự kiện khi chọn bộ phận kiểm kê
     */
    private ChooseOrganizationWithSearchFragment.ChooseOrganizationListener organizationListener = new ChooseOrganizationWithSearchFragment.ChooseOrganizationListener() {
        @Override
        public void onChoose(OrganizationEntity organizationEntity) {
            try {
                // Same sequence as the location choice, but it stores the department and shows its
                // OrganizationUnitName in the header.
                currentCache.setOrganizationEntity(organizationEntity);
                // Cập nhật lại cache
                // Parse lại cache organization
                for (int i = listCacheOrganization.size()-1; i >=0; i--) {
                    if (listCacheOrganization.get(i).getAssetTallyOrAuditID().equalsIgnoreCase(assetTallyEntity.getAssetTallyID())) {
                        listCacheOrganization.remove(i);
                        break;
                    }
                }
                listCacheOrganization.add(currentCache);
                String listCacheString = ContextCommon.convertJsonToString(listCacheOrganization);
                MISACache.getInstance().putString("LIST_ORGANIZATION_COUNTING_ASSET", listCacheString);
                // Đẩy event qua màn hình cha
                EventBus.getDefault().post(new OnUpdateCacheOrganizationAsset());
                // Đổi title và load lại dữ liệu
                tvBranch.setText(MISACommon.getStringData(currentCache.getOrganizationEntity().OrganizationUnitName));
                countingFragment.setCurrentCache(currentCache);
                countedFragment.setCurrentCache(currentCache);
                countingFragment.callServiceGetData(false, true);
                if (!countedFragment.isNeedLoadDataWhenSelected()) {
                    countedFragment.callServiceGetData(false, true);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Sự kiện khi click vào filter
     */
    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The filter screen receives the tally and the current cache, and returns the
                // edited cache through updateCacheListener.
                MISACommon.disableView(view);
                ContextCommon.hideKeyBoard(getActivity());
                ((CountingAssetListActivity)getActivity()).addFragment(CountingAssetListFilterFragment.newInstance(assetTallyEntity, currentCache, updateCacheListener));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Filter result handler; unlike the pickers it replaces currentCache with the returned object
     * instead of changing it in place.
     */
    private CountingAssetListFilterFragment.AssetListFilterListener updateCacheListener = new CountingAssetListFilterFragment.AssetListFilterListener() {
        @Override
        public void onDone(OrganizationAssetCache curentCacheReturn) {
            try {
                // From here the returned object is what gets saved and handed to both children, so
                // later edits must go to it, not the old cache.
                currentCache = curentCacheReturn;
                // Cập nhật lại cache
                // Parse lại cache organization
                for (int i = listCacheOrganization.size()-1; i >=0; i--) {
                    if (listCacheOrganization.get(i).getAssetTallyOrAuditID().equalsIgnoreCase(assetTallyEntity.getAssetTallyID())) {
                        listCacheOrganization.remove(i);
                        break;
                    }
                }
                listCacheOrganization.add(currentCache);
                String listCacheString = ContextCommon.convertJsonToString(listCacheOrganization);
                MISACache.getInstance().putString("LIST_ORGANIZATION_COUNTING_ASSET", listCacheString);
                // Đẩy event qua màn hình cha
                EventBus.getDefault().post(new OnUpdateCacheOrganizationAsset());
                // Đổi title và load lại dữ liệu
                tvBranch.setText(MISACommon.getStringData(currentCache.isCheckLocation() ? currentCache.getAssetLocationEntity().getLocationName() : currentCache.getOrganizationEntity().OrganizationUnitName));
                countingFragment.setCurrentCache(currentCache);
                countedFragment.setCurrentCache(currentCache);
                countingFragment.callServiceGetData(false, true);
                if (!countedFragment.isNeedLoadDataWhenSelected()) {
                    countedFragment.callServiceGetData(false, true);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Only page selection is handled; scroll progress and scroll state changes are ignored.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        /**
         * hiển thị gạch các trang viewpager
         */
        @Override
        public void onPageSelected(final int i) {
            try {
                processDisplayIndicator(i);
                // Index 1 is the counted page; its deferred load runs once and then clears the
                // flag, so later visits to that tab do not reload.
                if (i == 1) {
                    if (countedFragment.isNeedLoadDataWhenSelected()) {
                        countedFragment.callServiceGetData(false, true);
                        countedFragment.setNeedLoadDataWhenSelected(false);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
    /**
     * Sự kiện khi click vào quay lại
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Back finishes the whole host activity instead of popping a fragment, which is
                // why onBackPressed below has nothing to do.
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    @Override
    public int getLayout() {
        return R.layout.fragment_counting_asset_list;
    }

    @Override
    public void initView(View view) {
        // Order matters: the views must be bound and the children built from the entities set by
        // newInstance before the listeners and data load reference them.
        try {
            ButterKnife.bind(view);
            // Registration lets onEvent receive tab totals; it is paired with unregister in
            // onDestroy.
            EventBus.getDefault().register(this);
            listCacheOrganization = new ArrayList<>();
            // Both children receive the cache object as it was at creation; initData passes it to
            // them again before their first load.
            countingFragment = CountingAssetListChildFragment.newInstance(CountingAssetListChildFragment.TYPE_COUNTING, assetTallyEntity, currentCache);
            countedFragment = CountingAssetListChildFragment.newInstance(CountingAssetListChildFragment.TYPE_COUNTED, assetTallyEntity, currentCache);
            List<BaseFragment> list = new ArrayList<>();
            list.add(countingFragment);
            list.add(countedFragment);
            mAdapter = new ViewPagerBaseAdapter(getChildFragmentManager(), list);
            viewPager.setAdapter(mAdapter);
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Hàm tiếp nhận và xử lý với sự kiện onEvent
     * <p>
     * Cập nhật lại chỉ số các item trong view
     */
    @Subscribe
    public void onEvent(OnUpdateTotalCount event) {
        try {
            if (event.isCounted()) {
                tvCounted.setText(String.format(getString(R.string.counting_list_counted_value), String.valueOf(event.getTotalCount())));
            } else {
                tvCounting.setText(String.format(getString(R.string.counting_list_counting_value), String.valueOf(event.getTotalCount())));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    /**
     * Khởi tạo sự kiện
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            lnBranch.setOnClickListener(branchListener);
            lnCounting.setOnClickListener(countingListener);
            lnCounted.setOnClickListener(checkListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo dữ liệu cho màn hình
     */
    private void initData() {
        try {
            // An empty default means nothing is stored yet, and the isNullOrEmpty check then skips
            // parsing.
            String listCacheAsset = MISACache.getInstance().getString("LIST_ORGANIZATION_COUNTING_ASSET", "");
            if (!MISACommon.isNullOrEmpty(listCacheAsset)) {
                // The anonymous TypeToken keeps the generic element type, so Gson builds
                // OrganizationAssetCache objects instead of untyped maps.
                Type listType = new TypeToken<ArrayList<OrganizationAssetCache>>() {
                }.getType();
                Gson gson = new Gson();
                try {
                    // A parse failure is reported and the empty list from initView is kept, so
                    // later saves start from scratch.
                    listCacheOrganization = gson.fromJson(listCacheAsset, listType);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
            // The header label shows the location name in location mode and the department name
            // otherwise, the same rule the filter handler uses.
            if (currentCache.isCheckLocation()) {
                tvBranch.setText(MISACommon.getStringData(currentCache.getAssetLocationEntity().getLocationName()));
            } else {
                tvBranch.setText(MISACommon.getStringData(currentCache.getOrganizationEntity().OrganizationUnitName));
            }
            // The first load runs 500 ms later on this thread's looper, after initView has
            // returned and the adapter has been attached.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        countingFragment.setCurrentCache(currentCache);
                        countedFragment.setCurrentCache(currentCache);
                        countingFragment.callServiceGetData(false, true);
                        // As in the listeners, a counted page that loads lazily is left for
                        // onPageSelected.
                        if (!countedFragment.isNeedLoadDataWhenSelected()) {
                            countedFragment.callServiceGetData(false, true);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 500);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xử lý hiển thị gạch chân của trang viewpager
     */
    private void processDisplayIndicator(int pageIndex) {
        // Page 0 colors the counting underline and text with colorPrimary and resets the counted
        // tab to transparent and black; any other index does the reverse.
        try {
            if (pageIndex == 0) {
                viewCounting.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvCounting.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewCounted.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                tvCounted.setTextColor(getResources().getColor(R.color.black));
            } else {
                viewCounting.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                tvCounting.setTextColor(getResources().getColor(R.color.black));
                viewCounted.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvCounted.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Sự kiện khi chọn vào mục đang kiểm kê
     */
    private View.OnClickListener countingListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Changing the page fires onPageSelected, which updates the underline and may
                // trigger the deferred counted load.
                viewPager.setCurrentItem(0);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Sự kiện khi click vào mục đã kiểm kê
     */
    private View.OnClickListener checkListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Selecting index 1 this way goes through the same deferred-load check as a swipe.
                viewPager.setCurrentItem(1);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Back presses routed to this fragment are deliberately ignored; leaving is handled by the
     * back icon.
     */
    @Override
    public void onBackPressed () {

    }

    /**
     * The entities are assigned straight to the instance fields; currentCache and assetTallyEntity
     * must both be non-null, because initView, initData and the listeners dereference them.
     */
    public static CountingAssetListFragment newInstance(AssetTallyEntity assetTallyEntity, OrganizationAssetCache currentCache) {
        CountingAssetListFragment fragment = new CountingAssetListFragment();
        fragment.currentCache = currentCache;
        fragment.assetTallyEntity = assetTallyEntity;
        return fragment;
    }
}
