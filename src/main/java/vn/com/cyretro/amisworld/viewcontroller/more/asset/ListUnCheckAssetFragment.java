/*
 * Shows one asset audit's tally screen for the chosen organization unit: a two-page pager with an
 * unchecked list and a checked list, under a header with the unit name, the description and a
 * checked/total counter. initView registers on the EventBus, builds both child pages, restores two
 * JSON lists from MISACache (the chosen unit per audit and a "don't ask to finish" flag per
 * audit), wires the clicks and asks the server for the counts. Each count response rewrites the
 * counter, and when checked reaches total and the audit is not flagged it opens the finish dialog.
 * The dialog's choice either calls the finish service or stores the flag. Picking another unit
 * updates the cache, tells the caller and both child pages, and reloads them and the count.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ListUnCheckAssetAdapter;
import vn.com.cyretro.amisworld.adapter.ViewPagerBaseAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogAssetAuditFinish;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AssetAuditDetailEntity;
import vn.com.cyretro.amisworld.entity.AssetAuditEntity;
import vn.com.cyretro.amisworld.entity.AssetAuditNotShowFinishCache;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.KeyValueEntity;
import vn.com.cyretro.amisworld.entity.KeyValueResult;
import vn.com.cyretro.amisworld.entity.OrganizationAssetCache;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.event.OnFinishAuditAsset;
import vn.com.cyretro.amisworld.event.OnRefreshCacheNotShowFinish;
import vn.com.cyretro.amisworld.event.OnRefreshCheckAssetCount;
import vn.com.cyretro.amisworld.event.OnStartCamera;
import vn.com.cyretro.amisworld.event.OnUpdateAssetAuditDetail;
import vn.com.cyretro.amisworld.event.OnUpdateCacheOrganizationAsset;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ListUnCheckAssetFragment extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.lnBranch)
    LinearLayout lnBranch;
    @BindView(R.id.tvBranch)
    TextView tvBranch;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.totalCheck)
    TextView totalCheck;
    @BindView(R.id.lnUnCheck)
    RelativeLayout lnUnCheck;
    @BindView(R.id.tvUnCheck)
    TextView tvUnCheck;
    @BindView(R.id.viewUnCheck)
    View viewUnCheck;
    @BindView(R.id.lnChecked)
    RelativeLayout lnChecked;
    @BindView(R.id.tvChecked)
    TextView tvChecked;
    @BindView(R.id.viewChecked)
    View viewChecked;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Pager adapter over the two child pages, built on the child fragment manager in initView.
     */
    private ViewPagerBaseAdapter mAdapter;
    /**
     * Set only by newInstance and read by initView straight away, so the fragment must be created
     * through newInstance.
     */
    private AssetAuditEntity assetAuditEntity;
    /**
     * Replaced whenever a unit is chosen; counting and the child reloads read it from here, so it
     * must change before they run.
     */
    private OrganizationEntity currentOrganization;
    private CheckAssetListChildFragment fragmentUnCheck;
    private CheckAssetListChildFragment fragmentChecked;
    private ProgressHUD progressHUD;
    /**
     * Both totals start at 0 and change only when a count response carries the matching key.
     */
    private int totalAsset;
    private int totalChecked;
    /**
     * Created empty in initView and replaced by the parsed cache when the stored JSON is not
     * empty.
     */
    private ArrayList<AssetAuditNotShowFinishCache> listCacheNotShowFinish;
    private OrganizationListener listener;

    /**
     * Holds the unit chosen for each audit; it is written back whole under the
     * LIST_ORGANIZATION_CHECK_ASSET key after each choice.
     */
    private ArrayList<OrganizationAssetCache> listCacheOrganization;

    /**
     * The three values are assigned straight to fields rather than passed through a Bundle, so
     * they exist only on this instance.
     */
    public static ListUnCheckAssetFragment newInstance(AssetAuditEntity assetAuditEntity, OrganizationEntity currentOrganization, OrganizationListener listener) {
        ListUnCheckAssetFragment listUnCheckAssetFragment = new ListUnCheckAssetFragment();
        listUnCheckAssetFragment.assetAuditEntity = assetAuditEntity;
        listUnCheckAssetFragment.currentOrganization = currentOrganization;
        listUnCheckAssetFragment.listener = listener;
        return listUnCheckAssetFragment;
    }

    /**
     * An empty stored string keeps the list made in initView; a parse failure is handled and also
     * leaves the list as it was.
     */
    private void getCacheNotShowFinish() {
        try {
            String json = MISACache.getInstance().getString("LIST_AUDIT_ASSET_NOT_SHOW_FINISH", "");
            if (!MISACommon.isNullOrEmpty(json)) {
                Type listType = new TypeToken<ArrayList<AssetAuditNotShowFinishCache>>() {
                }.getType();
                try {
                    Gson gson = new Gson();
                    listCacheNotShowFinish = gson.fromJson(json, listType);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Loads the organization cache the same way as getCacheNotShowFinish, then the flag cache,
     * then fills the header; it runs after the pager is set up and before the first count request.
     */
    private void initData() {
        try {
            String json = MISACache.getInstance().getString("LIST_ORGANIZATION_CHECK_ASSET", "");
            if (!MISACommon.isNullOrEmpty(json)) {
                Type listType = new TypeToken<ArrayList<OrganizationAssetCache>>() {
                }.getType();
                try {
                    Gson gson = new Gson();
                    listCacheOrganization = gson.fromJson(json, listType);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
            getCacheNotShowFinish();
            tvBranch.setText(MISACommon.getStringData(currentOrganization.OrganizationUnitName));
            // Both totals are still 0 here, so both placeholders show 0 until the first count
            // response arrives.
            totalCheck.setText(String.format(getString(R.string.check_asset_total_check), String.valueOf(totalChecked), String.valueOf(totalAsset)));
            tvDescription.setText(assetAuditEntity.getDescription());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            // Gắn sự kiện cho các view
            ivBack.setOnClickListener(backListener);
            lnBranch.setOnClickListener(branchListener);
            lnUnCheck.setOnClickListener(unCheckListener);
            lnChecked.setOnClickListener(checkedListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The first cached entry whose id matches this audit's id, ignoring case, decides the answer;
     * with no match, or on an exception, it returns false, so the finish dialog may be shown.
     */
    private boolean isNotShowFinish() {
        try {
            for (AssetAuditNotShowFinishCache itemCache : listCacheNotShowFinish) {
                if (itemCache.getAssetTallyOrAuditID().equalsIgnoreCase(assetAuditEntity.getAuditAssetID())) {
                    return itemCache.isNotShowFinish();
                }
            }
            return false;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return false;
        }
    }

    /**
     * Position 0 is the unchecked page and any other position is the checked page; the selected
     * tab gets colorPrimary on its underline and text, and the other tab gets a transparent
     * underline and black text.
     */
    private void processDisplayIndicator(int position) {
        try {
            if (position == 0) {//un check
                viewUnCheck.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvUnCheck.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewChecked.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                tvChecked.setTextColor(getResources().getColor(R.color.black));
            } else {//checked
                viewUnCheck.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                tvUnCheck.setTextColor(getResources().getColor(R.color.black));
                viewChecked.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvChecked.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Reads the keys TotalAsset and TotalChecked, ignoring case, and casts each value to int; a
     * key that is missing keeps the earlier total. Example: TotalAsset 10 and TotalChecked 10 with
     * no flag opens the dialog, while TotalChecked 9 only updates the counter.
     */
    private void processDisplayTotalChecked(ArrayList<KeyValueEntity> listKeyValue) {
        try {
            for (KeyValueEntity keyValue : listKeyValue) {
                if (keyValue.getKey().equalsIgnoreCase("TotalAsset")) {
                    totalAsset = (int) keyValue.getValue();
                }
                if (keyValue.getKey().equalsIgnoreCase("TotalChecked")) {
                    totalChecked = (int) keyValue.getValue();
                }
            }
            totalCheck.setText(String.format(getString(R.string.check_asset_total_check), String.valueOf(totalChecked), String.valueOf(totalAsset)));
            // With both totals at 0 the test 0 >= 0 holds, so the dialog opens then as well unless
            // the audit is flagged.
            if (totalChecked >= totalAsset && !isNotShowFinish()) {//không cho hỏi kết thúc và kiểm kê xong rồi
                showDialogFinish();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Passes the current counts to the dialog, which reports back through dialogListener's
     * onFinish or onClose.
     */
    private void showDialogFinish() {
        try {
            DialogAssetAuditFinish dialogFinish = DialogAssetAuditFinish.newInstance(assetAuditEntity, totalChecked, totalAsset, dialogListener);
            dialogFinish.show(getFragmentManager());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The order matters: registering first lets child events reach this fragment, the lists are
     * created before initData so an empty cache leaves them empty rather than null, and the pager
     * exists before the listeners are attached to it.
     */
    @Override
    public void initView(View view) {
        try {
            EventBus.getDefault().register(this);
            listCacheNotShowFinish = new ArrayList<>();
            listCacheOrganization = new ArrayList<>();
            // Both pages get the same audit and unit and differ only in their type constant.
            fragmentUnCheck = CheckAssetListChildFragment.newInstance(CheckAssetListChildFragment.TYPE_UN_CHECK, assetAuditEntity, currentOrganization);
            fragmentChecked = CheckAssetListChildFragment.newInstance(CheckAssetListChildFragment.TYPE_CHECKED, assetAuditEntity, currentOrganization);
            List<BaseFragment> listFragment = new ArrayList<>();
            // The order of adding makes unchecked page 0 and checked page 1, which the tab clicks
            // and processDisplayIndicator rely on.
            listFragment.add(fragmentUnCheck);
            listFragment.add(fragmentChecked);
            mAdapter = new ViewPagerBaseAdapter(getChildFragmentManager(), listFragment);
            viewPager.setAdapter(mAdapter);
            initData();
            initListener();
            // Gọi đếm số lượng tài sản đã kiểm kê và chưa kiểm kê
            callServiceGetCounting(true);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Uses its own local progress dialog, separate from the field used by counting. Success shows
     * the done status, whose listener posts OnFinishAuditAsset and closes the activity; any other
     * result only dismisses it, so the user stays on this screen.
     */
    public void callServiceFinishAuditAsset() {
        try {
            // Kết thúc kiêm kê tài sản
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    // Báo hiệu cho màn trước kết thúc kiểm tra
                    EventBus.getDefault().post(new OnFinishAuditAsset());
                    // Đóng màn kiểm kê
                    getActivity().finish();
                }
            });
            new LoadRequest(Config.GET_METHOD, Config.URL_UPDATE_AUDIT_ASSET, SystaxBusiness.getFinishAuditAssetParam(assetAuditEntity.getAuditAssetID())) {
                @Override
                public void onError(String error) {
                    // Phát sinh lỗi
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String repons) {
                    try {
                        // Parser dữ liệu nhận được
                        BaseEntity entity = ContextCommon.getGson(repons, BaseEntity.class);
                        // Success is compared as the text "true" ignoring case, and a null parse
                        // result takes the dismiss branch.
                        if (entity != null && entity.Success.equalsIgnoreCase("true")) {
                            // Hiển thị kiểm kê xong
                            progressHUD.showDoneStatus();
                        } else
                            progressHUD.dismiss();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressHUD.dismiss();
                    }

                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * With showProgress true a new progress dialog is stored in the field, and every dismiss is
     * guarded by the same flag, so a silent refresh never touches it. The request carries the
     * audit id and the current unit id, so the counts follow the chosen unit.
     */
    public void callServiceGetCounting(boolean showProgress) {
        try {
            if (showProgress)
                progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_AUDIT_ASSET_COUNTING, SystaxBusiness.getAuditAssetCountingParam(assetAuditEntity.getAuditAssetID(), currentOrganization.OrganizationUnitID)) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    if (showProgress)
                        progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String repons) {
                    try {
                        if (showProgress)
                            progressHUD.dismiss();
                        // Parser dữ liệu tổng số tài sản đã kiểm kê và tổng số tài sản trong phiên kiểm kê
                        KeyValueResult result = ContextCommon.getGson(repons, KeyValueResult.class);
                        // Only a successful response with a non-empty data list updates the
                        // totals; otherwise the counter keeps its last values.
                        if (result != null && result.Success.equalsIgnoreCase("true") && result.getData() != null && !result.getData().isEmpty()) {
                            processDisplayTotalChecked(result.getData());
                        }

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        if (showProgress)
                            progressHUD.dismiss();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_list_un_check_asset;
    }

    @Override
    public String getTAG() {
        return ListUnCheckAssetFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Unregistering first stops later count events from reaching a destroyed fragment, and
     * OnStartCamera is posted for other subscribers.
     */
    @Override
    public void onDestroy() {
        try {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().post(new OnStartCamera());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        super.onDestroy();
    }

    /**
     * A saved asset detail triggers a recount shown with a progress dialog.
     */
    @Subscribe
    public void onEvent(OnUpdateAssetAuditDetail event) {
        try {
            // Cập nhật lại số lượng tài sản đã kiểm kê
            callServiceGetCounting(true);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * This refresh recounts without a progress dialog.
     */
    @Subscribe
    public void onEvent(OnRefreshCheckAssetCount event) {
        try {
            // Cập nhật lại số lượng tài sản đã kiểm kê
            callServiceGetCounting(false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    //------------------------------------------------------------------------------------------
    // Danh sach su kien dung chung
    // Su kien chon tai san
    private ListUnCheckAssetAdapter.ItemListener itemListener = new ListUnCheckAssetAdapter.ItemListener() {
        @Override
        public void onSelected(AssetAuditDetailEntity entity) {
            try {
                ((CheckAssetActivity) getActivity()).addFragment(CheckAssetApplyFragment.newInstance(assetAuditEntity, entity, currentOrganization, CheckAssetApplyFragment.TYPE_UPDATE, false));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    // Su kien don vi
    private View.OnClickListener branchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Ẩn bàn phím
                ContextCommon.hideKeyBoard(getActivity());
                // Hiển thị màn hình chọn đơn vị
                ((CheckAssetActivity) getActivity()).addFragment(ChooseOrganizationFragment.newInstance(assetAuditEntity.getOrganizationUnitID(), currentOrganization, assetAuditEntity.getAuditAssetID(), true,organizationListener));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * The steps run in order: replace the field, swap this audit's cache entry and store the JSON,
     * post the cache event, tell the caller, give the new unit to both pages before they reload so
     * their requests use it, then recount.
     */
    private ChooseOrganizationFragment.ChooseOrganizationListener organizationListener = new ChooseOrganizationFragment.ChooseOrganizationListener() {
        @Override
        public void onChoose(OrganizationEntity currentOrganization) {
            try {
                // Gán tổ chức đã chọn
                ListUnCheckAssetFragment.this.currentOrganization = currentOrganization;
                // Xóa cache cũ
                for (int i = listCacheOrganization.size() - 1; i >= 0; i--) {
                    if (listCacheOrganization.get(i).getAssetTallyOrAuditID().equalsIgnoreCase(assetAuditEntity.getAuditAssetID())) {
                        listCacheOrganization.remove(i);
                        break;
                    }
                }
                // Khởi tạo lại cache và put về json
                OrganizationAssetCache clone = new OrganizationAssetCache(assetAuditEntity.getAuditAssetID(), currentOrganization);
                listCacheOrganization.add(clone);
                // Gán lại tên đơn vị
                tvBranch.setText(MISACommon.getStringData(ListUnCheckAssetFragment.this.currentOrganization.OrganizationUnitName));
                // Update lại cache
                MISACache.getInstance().putString(
                        "LIST_ORGANIZATION_CHECK_ASSET",
                        ContextCommon.convertJsonToString(listCacheOrganization));
                // Gửi sự kiện trong cache organization
                EventBus.getDefault().post(new OnUpdateCacheOrganizationAsset());
                // Truền sự kiện cho màn trước
                listener.onOrganizationChange(currentOrganization);
                // Gán lại Organization
                fragmentUnCheck.setOrganizationEntity(ListUnCheckAssetFragment.this.currentOrganization);
                fragmentChecked.setOrganizationEntity(ListUnCheckAssetFragment.this.currentOrganization);
                // Load lại dữ liệu
                fragmentUnCheck.callServiceGetData(false, true);
                fragmentChecked.callServiceGetData(false, true);
                // Gọi đếm số lượng tài sản đã kiểm kê và chưa kiểm kê
                callServiceGetCounting(true);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    // Su kien chua kiem ke
    private View.OnClickListener unCheckListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                viewPager.setCurrentItem(0);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    // Su kien da kiem ke
    private View.OnClickListener checkedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                viewPager.setCurrentItem(1);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Only onPageSelected does any work, keeping the tab colours in step with the visible page.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            try {
                // Display indicator
                processDisplayIndicator(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * onFinish sends the finish request; onClose stores whether the user asked not to be prompted
     * again.
     */
    private DialogAssetAuditFinish.DialogListener dialogListener = new DialogAssetAuditFinish.DialogListener() {
        @Override
        public void onFinish() {
            // Gọi service kết thúc kiểm kê
            try {
                callServiceFinishAuditAsset();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        // The flag is set only on an existing entry for this audit; with no entry nothing is
        // added, so isNotShowFinish keeps returning false. The whole list is still written back
        // and OnRefreshCacheNotShowFinish is posted.
        @Override
        public void onClose(boolean isCheckClose) {
            try {
                for (AssetAuditNotShowFinishCache itemNotShow : listCacheNotShowFinish) {
                    if (itemNotShow.getAssetTallyOrAuditID().equalsIgnoreCase(assetAuditEntity.getAuditAssetID())) {
                        itemNotShow.setNotShowFinish(isCheckClose);
                        break;
                    }
                }
                // Update lại cache
                MISACache.getInstance().putString(
                        "LIST_AUDIT_ASSET_NOT_SHOW_FINISH",
                        ContextCommon.convertJsonToString(listCacheNotShowFinish));
                EventBus.getDefault().post(new OnRefreshCacheNotShowFinish());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * Sự kiện quay về
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Disable view
                MISACommon.disableView(v);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    //------------------------------------------------------------------------------------------


    public interface OrganizationListener {
        void onOrganizationChange(OrganizationEntity organizationEntity);
    }


}
