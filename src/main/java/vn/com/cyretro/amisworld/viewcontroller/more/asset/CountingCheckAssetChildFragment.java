/*
 * Shows one of two server lists in a single RecyclerView, picked by the "TYPE" argument: tally
 * entries for counting, or audit entries for checking. Tapping a tally finds or builds an
 * OrganizationAssetCache for it, fetching locations when the tally filters by location, saves it
 * and opens CountingAssetListActivity. Tapping an audit needs camera permission; the audit's ID is
 * recorded in the not-show-finish list and CheckAssetActivity is opened. Both cache lists are
 * stored as JSON in MISACache, and each list refresh drops entries whose ID the server no longer
 * returns. initView must run first because it creates the lists and adapters and registers with
 * EventBus.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.CheckAssetAuditListAdapter;
import vn.com.cyretro.amisworld.adapter.CountingAssetTallyListAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AssetAuditEntity;
import vn.com.cyretro.amisworld.entity.AssetAuditNotShowFinishCache;
import vn.com.cyretro.amisworld.entity.AssetAuditResult;
import vn.com.cyretro.amisworld.entity.AssetLocationEntity;
import vn.com.cyretro.amisworld.entity.AssetLocationResult;
import vn.com.cyretro.amisworld.entity.AssetTallyEntity;
import vn.com.cyretro.amisworld.entity.AssetTallyResult;
import vn.com.cyretro.amisworld.entity.OrganizationAssetCache;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.event.OnAssetAuditChangedByOther;
import vn.com.cyretro.amisworld.event.OnAssetTallyChangedByOther;
import vn.com.cyretro.amisworld.event.OnFinishAuditAsset;
import vn.com.cyretro.amisworld.event.OnRefreshCacheNotShowFinish;
import vn.com.cyretro.amisworld.event.OnUpdateCacheOrganizationAsset;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Fragment for one tab; every branch tests type == TYPE_COUNTING, so any other value acts as check
 * mode.
 */
public class CountingCheckAssetChildFragment extends BaseFragment {
    @BindView(R.id.rcvData)
    RecyclerView rcvData;

    //region Biến
    public static final int TYPE_COUNTING = 0;
    /**
     * Only compared against TYPE_COUNTING; newInstance stores the value under the "TYPE" argument
     * key.
     */
    public static final int TYPE_CHECK = 1;
    /**
     * Keys for Intent extras put on the activities this fragment starts.
     */
    public static final String ASSET_AUDIT = "ASSET_AUDIT";
    public static final String ASSET_TALLY = "ASSET_TALLY";
    public static final String ORGANIZATION = "ORGANIZATION";
    public static final String LOCATION = "LOCATION";
    public static final String CURRENT_CACHE = "CURRENT_CACHE";
    /**
     * Adapter for counting mode; it is attached to rcvData only when type is TYPE_COUNTING.
     */
    private CountingAssetTallyListAdapter listTallyAdapter;
    private CheckAssetAuditListAdapter listAuditAdapter;
    /**
     * Per-tally or per-audit selections, read from a counting or a check cache key depending on
     * type and matched by getAssetTallyOrAuditID ignoring case.
     */
    private ArrayList<OrganizationAssetCache> listCacheOrganization;
    /**
     * Audit IDs stored under LIST_AUDIT_ASSET_NOT_SHOW_FINISH; filled from storage only in check
     * mode and on OnRefreshCacheNotShowFinish, otherwise it keeps the empty list from initView.
     */
    private ArrayList<AssetAuditNotShowFinishCache> listCacheNotShowFinish;
    //endregion

    //region Biến khác
    private int type = 0;
    /**
     * Remembers the audit tapped while camera permission is requested, so
     * onRequestPermissionsResult can open it once the permission is granted.
     */
    private AssetAuditEntity assetAuditEntity;
    //endregion

    //region Listener
    private CountingAssetTallyListAdapter.ItemListener itemTallyListener = new CountingAssetTallyListAdapter.ItemListener() {
        // Reuses the saved selection for this tally when it is still valid; otherwise processCache
        // builds a new one, which may need a network call first.
        @Override
        public void onSelected(AssetTallyEntity assetEntity) {
            try {
                // A stored selection is invalid when it is missing or its location mode differs
                // from the tally's; e.g. cached isCheckLocation true but isChooseFilterLocation
                // false makes processCache(false, ...) build a fresh organization selection.
                OrganizationAssetCache countingCurrentCache = getCountingCurrentCache(assetEntity);
                if (countingCurrentCache == null || countingCurrentCache.isCheckLocation() != assetEntity.isChooseFilterLocation()) {
                    processCache(assetEntity.isChooseFilterLocation(), assetEntity);
                } else {
                    // The cached selection and the tally both go to the list screen, which opens
                    // directly here with no network call.
                    Intent intent = new Intent(getActivity(), CountingAssetListActivity.class);
                    intent.putExtra(CURRENT_CACHE, countingCurrentCache);
                    intent.putExtra(ASSET_TALLY, assetEntity);
                    startActivity(intent);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Opens the check screen only with camera permission; without it, either a rationale dialog or
     * a system request follows.
     */
    private CheckAssetAuditListAdapter.ItemListener itemAuditListener = new CheckAssetAuditListAdapter.ItemListener() {
        @Override
        public void onSelected(AssetAuditEntity auditEntity) {
            try {
                // The audit is recorded as not-show-finish before the screen opens, so the record
                // is stored even if the launch fails.
                if (ContextCommon.isHavePermission(getActivity(), Manifest.permission.CAMERA)) {
                    processAddCacheNotShowFinish(auditEntity);
                    Intent intent = new Intent(getActivity(), CheckAssetActivity.class);
                    intent.putExtra(ORGANIZATION, getOrganizationAudit(auditEntity));
                    intent.putExtra(ASSET_AUDIT, auditEntity);
                    startActivity(intent);
                } else {
                    // On the dialog path assetAuditEntity is not updated, so a later grant opens
                    // whichever audit was stored before, if any.
                    if (ContextCommon.isShouldShowCustomDialogPermission(getActivity(), Manifest.permission.CAMERA)) {
                        DialogPermission dialogPermission = DialogPermission.newInstance(getActivity(), getString(R.string.permission_camera));
                        dialogPermission.show(getFragmentManager());
                    } else {
                        // Stored before the request so the permission result can find which audit
                        // to open.
                        assetAuditEntity = auditEntity;
                        ContextCommon.requestPermission(getActivity(), new String[]{Manifest.permission.CAMERA}, CountingCheckAssetActivity.CAMERA_PERMISSION_REQUEST_CODE);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    //endregion

    //region Hàm của base

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
       // Only the camera request code from CountingCheckAssetActivity is handled; other codes do
       // nothing.
       switch (requestCode) {
           case CountingCheckAssetActivity.CAMERA_PERMISSION_REQUEST_CODE:
               try {
                   // A cancelled request gives an empty grantResults, and a null stored audit also
                   // means nothing opens; the stored audit is not cleared afterwards.
                   if (assetAuditEntity != null && grantResults.length > 0
                           && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                       // Same steps as the granted branch of itemAuditListener, applied to the
                       // audit stored before the request.
                       processAddCacheNotShowFinish(assetAuditEntity);
                       Intent intent = new Intent(getActivity(), CheckAssetActivity.class);
                       intent.putExtra(ORGANIZATION, getOrganizationAudit(assetAuditEntity));
                       intent.putExtra(ASSET_AUDIT, assetAuditEntity);
                       startActivity(intent);
                   }
               } catch (Exception e) {
                   MISACommon.handleException(e);
               }
               break;
       }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_counting_check_asset_child;
    }

    @Override
    public void initView(View v) {
        try {
            // Binds the @BindView fields before rcvData is used further down.
            ButterKnife.bind(v);
            if (getArguments() != null) {
                // A missing "TYPE" argument falls back to counting mode.
                type = getArguments().getInt("TYPE", TYPE_COUNTING);
            }
            // Registered before the first load so change events arriving during it reach this
            // fragment; onDestroy unregisters.
            EventBus.getDefault().register(this);
            // Both lists exist before any cache read, so the loops in the process and lookup
            // methods can iterate them even when storage is empty.
            listCacheOrganization = new ArrayList<>();
            listCacheNotShowFinish = new ArrayList<>();
            listTallyAdapter = new CountingAssetTallyListAdapter(getActivity(), itemTallyListener);
            listAuditAdapter = new CheckAssetAuditListAdapter(getActivity(), itemAuditListener);
            // Each adapter starts with an empty list, so the list shows no rows until the request
            // answers.
            listTallyAdapter.setData(new ArrayList<AssetTallyEntity>());
            listAuditAdapter.setData(new ArrayList<AssetAuditEntity>());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(linearLayoutManager);
            // With no item animator, the notifyDataSetChanged calls after each load redraw rows
            // without change animations.
            rcvData.setItemAnimator(null);
            // Only one adapter is attached, but both are created and given data so either can be
            // read later.
            if (type == TYPE_COUNTING) {
                rcvData.setAdapter(listTallyAdapter);
            } else {
                rcvData.setAdapter(listAuditAdapter);
            }
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }
    //endregion

    //region Hàm của VCC
    public static CountingCheckAssetChildFragment newInstance(int type) {
        // The field is set for immediate use, and the same value goes into the arguments so
        // initView can read it again from "TYPE" after the fragment is recreated.
        CountingCheckAssetChildFragment countingCheckAssetChildFragment = new CountingCheckAssetChildFragment();
        countingCheckAssetChildFragment.type = type;
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        countingCheckAssetChildFragment.setArguments(args);
        return countingCheckAssetChildFragment;
    }

    /**
     * Mô tả:
     * Khởi tạo dữ liệu
     */
    private void initData() {
        // The organization cache is read before the request so setDataTally and setDataAudit can
        // prune it against the fresh list.
        try {
            getCacheOrganization();
            if (type == TYPE_COUNTING) {
                callServiceGetCountingData();
            } else {
                // Check mode also needs the not-show-finish list, which
                // processAddCacheNotShowFinish and processRemoveCacheNotShowFinish change and save
                // again.
                getCacheNotShowFinish();
                callServiceGetCheckData();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mô tả:
     * Lấy cache tổ chức
     */
    private void getCacheOrganization() {
        // Reads the counting or check key by type; an empty stored string or a Gson failure leaves
        // listCacheOrganization as it was.
        try {
            String cache = "";
            if (type == TYPE_COUNTING) {
                cache = MISACache.getInstance().getString("LIST_ORGANIZATION_COUNTING_ASSET", "");
            } else {
                cache = MISACache.getInstance().getString("LIST_ORGANIZATION_CHECK_ASSET", "");
            }
            // Parsing runs only when something is stored, so an empty cache keeps the list created
            // in initView.
            if (!MISACommon.isNullOrEmpty(cache)) {
                Type listType = new TypeToken<ArrayList<OrganizationAssetCache>>(){}.getType();
                try {
                    listCacheOrganization = new Gson().fromJson(cache, listType);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mô tả:
     * Lấy cache tổ chức trạng thái chưa hoàn thành của check
     */
    private void getCacheNotShowFinish() {
        try {
            // Same pattern as getCacheOrganization, with a single key that both modes share.
            String cache = MISACache.getInstance().getString("LIST_AUDIT_ASSET_NOT_SHOW_FINISH", "");
            if (!MISACommon.isNullOrEmpty(cache)) {
                Type listType = new TypeToken<ArrayList<AssetAuditNotShowFinishCache>>(){}.getType();
                try {
                    listCacheNotShowFinish = new Gson().fromJson(cache, listType);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mô tả:
     * Call service lấy list kiểm kê
     */
    private void callServiceGetCountingData() {
        // The progress dialog is dismissed in both callbacks; on error the current rows are kept
        // and only the body is logged.
        try {
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_COUNTING_ASSET_TALLY_LIST, null) {
                @Override
                public void onResponseMessageRespons(String responseBody) {
                    try {
                        progressHUD.dismiss();
                        AssetTallyResult assetTallyResult = ContextCommon.getGson(responseBody, AssetTallyResult.class);
                        // Success must equal "true" ignoring case and data must be non-null; any
                        // other answer replaces the rows with an empty list, which also empties
                        // the counting cache through processListCacheCounting.
                        if (assetTallyResult != null && assetTallyResult.Success.equalsIgnoreCase("true") && assetTallyResult.getData() != null) {
                            setDataTally(assetTallyResult.getData());
                        } else {
                            setDataTally(new ArrayList<AssetTallyEntity>());
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String ResponseBody) {
                    LogUtil.e(ResponseBody);
                    progressHUD.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mô tả:
     * Call service lấy list kiểm tra tài sản
     */
    private void callServiceGetCheckData() {
        try {
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            // Mirrors callServiceGetCountingData for audits; which of the two callbacks is
            // declared first does not matter.
            new LoadRequest(Config.GET_METHOD, Config.URL_CHECK_ASSET_AUDIT_LIST, null) {
                @Override
                public void onError(String ResponseBody) {
                    LogUtil.e(ResponseBody);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String responseBody) {
                    try {
                        progressHUD.dismiss();
                        AssetAuditResult assetAuditResult = ContextCommon.getGson(responseBody, AssetAuditResult.class);
                        // Same acceptance rule as the counting request; a rejected answer clears
                        // the rows and then prunes the cached entries for all audits.
                        if (assetAuditResult != null && assetAuditResult.Success.equalsIgnoreCase("true") && assetAuditResult.getData() != null) {
                            setDataAudit(assetAuditResult.getData());
                        } else {
                            setDataAudit(new ArrayList<AssetAuditEntity>());
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mô tả:
     * Set data của tab check
     * @param assetAuditEntities: list kiểm kê đã check
     */
    private void setDataAudit(ArrayList<AssetAuditEntity> assetAuditEntities) {
        // The adapter gets the new list first, because both prune steps read
        // listAuditAdapter.getData().
        try {
            listAuditAdapter.setData(assetAuditEntities);
            listAuditAdapter.notifyDataSetChanged();
            // Both prunes run only when the organization cache has entries, so not-show-finish
            // entries are not pruned while the organization cache is empty.
            if (listCacheOrganization != null && !listCacheOrganization.isEmpty()) {
                processListCacheCheck();
                processRemoveCacheNotShowFinish();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mô tả:
     * Set data của tab kiểm kê
     * @param assetTallyEntities: list kiểm kê
     */
    private void setDataTally(ArrayList<AssetTallyEntity> assetTallyEntities) {
        // Counting mode prunes only the organization cache; the not-show-finish list belongs to
        // check mode.
        try {
            listTallyAdapter.setData(assetTallyEntities);
            listTallyAdapter.notifyDataSetChanged();
            if (listCacheOrganization != null && !listCacheOrganization.isEmpty()) {
                processListCacheCounting();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mô tả:
     * Lấy về cache hiện tại của tổ chức
     * @param assetTallyEntity: kiểm kê chọn
     */
    private OrganizationAssetCache getCountingCurrentCache(AssetTallyEntity assetTallyEntity) {
        // Returns null when no entry matches; the loop does not break, so when IDs repeat the last
        // match wins.
        OrganizationAssetCache organizationAssetCache = null;
        try {
            for (OrganizationAssetCache cache:listCacheOrganization) {
                if (cache.getAssetTallyOrAuditID().equalsIgnoreCase(assetTallyEntity.getAssetTallyID())) {
                    organizationAssetCache = cache;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return organizationAssetCache;
    }

    /**
     * Mô tả:
     * Lấy model lưu cache mặc định tổ chức
     * @param assetTallyEntity: kiểm kê chọn
     */
    private OrganizationAssetCache getCountingDefaultCache(AssetTallyEntity assetTallyEntity) {
        // Default selection for organization mode: the tally's own unit, flagged IsParent, with no
        // location set here.
        OrganizationAssetCache organizationAssetCache = null;
        try {
            OrganizationEntity organizationEntity = new OrganizationEntity();
            organizationEntity.OrganizationUnitID = assetTallyEntity.getOrganizationUnitID();
            organizationEntity.OrganizationUnitName = assetTallyEntity.getOrganizationUnitName();
            organizationEntity.IsParent = true;
            organizationAssetCache = new OrganizationAssetCache(assetTallyEntity.getAssetTallyID(), organizationEntity);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return organizationAssetCache;
    }

    /**
     * Mô tả:
     * Gọi service lấy về danh sách địa điểm tài sản
     * @param assetTallyEntity: kiểm kê chọn
     */
    private void callServiceGetLocation(AssetTallyEntity assetTallyEntity) {
        // Exactly one filter is sent: the unit ID when the tally has no LocationID, else the
        // LocationID, with the other as "", e.g. LocationID empty and unit "U1" gives (tallyID,
        // "U1", "").
        try {
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_COUNTING_ASSET_TALLY_LOCATION,
                    SystaxBusiness.getAssetLocationParam(assetTallyEntity.getAssetTallyID(),
                                                        MISACommon.isNullOrEmpty(assetTallyEntity.getLocationID())
                                                                ? assetTallyEntity.getOrganizationUnitID() : "",
                                                        !MISACommon.isNullOrEmpty(assetTallyEntity.getLocationID())
                                                                ? assetTallyEntity.getLocationID() : "")) {
                @Override
                public void onError(String ResponseBody) {
                    LogUtil.e(ResponseBody);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String responseBody) {
                    try {
                        progressHUD.dismiss();
                        AssetLocationResult assetLocationResult = ContextCommon.getGson(responseBody, AssetLocationResult.class);
                        boolean isFind = false;
                        // Built with a null organization and checkLocation true, so the next tap
                        // of this tally in location mode reuses it at the check in
                        // itemTallyListener.
                        OrganizationAssetCache organizationAssetCache = new OrganizationAssetCache(assetTallyEntity.getAssetTallyID(), null);
                        organizationAssetCache.setCheckLocation(true);
                        if (assetLocationResult != null && assetLocationResult.Success.equalsIgnoreCase("true")
                                && assetLocationResult.getData() != null && !assetLocationResult.getData().isEmpty()) {
                            // Picks the first location with an empty ParentID; e.g. [A(parent P),
                            // B(parent "")] picks B, and the loop stops right after the match.
                            for (AssetLocationEntity assetLocationEntity:assetLocationResult.getData()) {
                                if (MISACommon.isNullOrEmpty(assetLocationEntity.getParentID())) {
                                    isFind = true;
                                    organizationAssetCache.setAssetLocationEntity(assetLocationEntity);
                                }
                                if (isFind) {
                                    break;
                                }
                            }
                            // If no location has an empty ParentID, the first returned one is
                            // used, e.g. [A(P), C(Q)] gives A.
                            if (!isFind) {
                                organizationAssetCache.setAssetLocationEntity(assetLocationResult.getData().get(0));
                            }
                        } else {
                            // A failed or empty answer still opens the list screen, using a
                            // placeholder location labelled with the empty-filter string.
                            AssetLocationEntity assetLocationEntity = new AssetLocationEntity();
                            assetLocationEntity.setLocationID("00000000-0000-0000-0000-000000000001");
                            assetLocationEntity.setLocationName(getString(R.string.counting_list_filter_location_empty));
                            assetLocationEntity.setBack(false);
                            assetLocationEntity.setParent(false);
                            assetLocationEntity.setParentID("");
                            organizationAssetCache.setAssetLocationEntity(assetLocationEntity);
                        }
                        // Saved before the launch so the entry is stored even if the activity
                        // start fails.
                        saveCache(assetTallyEntity, organizationAssetCache);
                        Intent intent = new Intent(getActivity(), CountingAssetListActivity.class);
                        intent.putExtra(CURRENT_CACHE, organizationAssetCache);
                        intent.putExtra(ASSET_TALLY, assetTallyEntity);
                        startActivity(intent);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mô tả:
     * Lấy model địa điểm "tất cả"
     * @param assetTallyEntity: kiểm kê chọn
     */
    private AssetLocationEntity getAssetLocation(AssetTallyEntity assetTallyEntity) {
        // Builds the "all locations" entry from resource strings only; nothing from the tally is
        // copied into it.
        AssetLocationEntity allAssetLocation = new AssetLocationEntity();
        allAssetLocation.setLocationID(getString(R.string.counting_list_filter_location_all_id));
        allAssetLocation.setLocationName(getString(R.string.counting_list_filter_location_all));
        return allAssetLocation;
    }

    /**
     * Mô tả:
     * Thêm cache trạng thái chưa hoàn thành của check tài sản
     * @param assetAuditEntity: model kiểm kê
     */
    private void processAddCacheNotShowFinish(AssetAuditEntity assetAuditEntity) {
        // Adds the audit ID with a false flag only if absent, so repeat taps keep one entry; the
        // list is written back either way.
        try {
            boolean isFind = false;
            for (AssetAuditNotShowFinishCache cache:listCacheNotShowFinish) {
                if (cache.getAssetTallyOrAuditID().equalsIgnoreCase(assetAuditEntity.getAuditAssetID())) {
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                listCacheNotShowFinish.add(new AssetAuditNotShowFinishCache(assetAuditEntity.getAuditAssetID(), false));
            }
            MISACache.getInstance().putString("LIST_AUDIT_ASSET_NOT_SHOW_FINISH",
                    ContextCommon.convertJsonToString(listCacheNotShowFinish));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mô tả:
     * Lưu cache check tài sản cho kiểm kê
     * @param assetTallyEntity: model kiểm kê
     * @param organizationAssetCache: model cache
     */
    private void saveCache(AssetTallyEntity assetTallyEntity, OrganizationAssetCache organizationAssetCache) {
        // Replaces the entry for this tally: the scan from the end removes the last match, the new
        // entry is appended, and the result is written under the counting key.
        try {
            for (int i = listCacheOrganization.size() - 1; i >= 0; i--) {
                if (listCacheOrganization.get(i).getAssetTallyOrAuditID().equalsIgnoreCase(assetTallyEntity.getAssetTallyID())) {
                    listCacheOrganization.remove(i);
                    break;
                }
            }
            listCacheOrganization.add(organizationAssetCache);
            // Always the counting key, since only counting paths (processCache and
            // callServiceGetLocation) call this.
            MISACache.getInstance().putString("LIST_ORGANIZATION_COUNTING_ASSET", ContextCommon.convertJsonToString(listCacheOrganization));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mô tả:
     * Xử lý cache kiểm kê
     * @param isByLocation: hạch toán theo địa điểm
     * @param assetTallyEntity: model kiểm kê
     */
    private void processCache(boolean isByLocation, AssetTallyEntity assetTallyEntity) {
        // Location mode finishes after the network answer in callServiceGetLocation; organization
        // mode saves and opens the screen right away.
        try {
            if (isByLocation) {
                callServiceGetLocation(assetTallyEntity);
            } else {
                OrganizationAssetCache organizationAssetCache = getCountingDefaultCache(assetTallyEntity);
                saveCache(assetTallyEntity, organizationAssetCache);
                Intent intent = new Intent(getActivity(), CountingAssetListActivity.class);
                intent.putExtra(CURRENT_CACHE, organizationAssetCache);
                intent.putExtra(ASSET_TALLY, assetTallyEntity);
                startActivity(intent);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mô tả:
     * Xử lý cache check tài sản
     */
    private void processListCacheCheck() {
        // Keeps only entries whose ID is still in the audit list; e.g. cache [A,B,C] with audits
        // [B] removes C then A and saves [B].
        try {
            outerLoop:
            for (int i = listCacheOrganization.size() - 1; i >= 0; i--) {
                OrganizationAssetCache cache = listCacheOrganization.get(i);
                for (AssetAuditEntity assetAuditEntity:listAuditAdapter.getData()) {
                    if (assetAuditEntity.getAuditAssetID().equalsIgnoreCase(cache.getAssetTallyOrAuditID())) {
                        // A match moves on to the next cache entry, skipping the removal below.
                        continue outerLoop;
                    }
                }
                listCacheOrganization.remove(i);
            }
            MISACache.getInstance().putString("LIST_ORGANIZATION_CHECK_ASSET", ContextCommon.convertJsonToString(listCacheOrganization));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mô tả:
     * Xử lý cache kiểm kê
     */
    private void processListCacheCounting() {
        // Same pruning as processListCacheCheck but against the tally list and saved under the
        // counting key.
        try {
            outerLoop:
            for (int i = listCacheOrganization.size() - 1; i >= 0; i--) {
                OrganizationAssetCache cache = listCacheOrganization.get(i);
                for (AssetTallyEntity assetTallyEntity:listTallyAdapter.getData()) {
                    if (assetTallyEntity.getAssetTallyID().equalsIgnoreCase(cache.getAssetTallyOrAuditID())) {
                        continue outerLoop;
                    }
                }
                listCacheOrganization.remove(i);
            }
            MISACache.getInstance().putString("LIST_ORGANIZATION_COUNTING_ASSET", ContextCommon.convertJsonToString(listCacheOrganization));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mô tả:
     * Xóa trạng thái chưa hoàn thành
     */
    private void processRemoveCacheNotShowFinish() {
        // Drops not-show-finish IDs that the current audit list no longer contains, then saves the
        // result.
        try {
            outerLoop:
            for (int i = listCacheNotShowFinish.size() - 1; i >= 0; i--) {
                AssetAuditNotShowFinishCache cache = listCacheNotShowFinish.get(i);
                for (AssetAuditEntity assetTallyEntity:listAuditAdapter.getData()) {
                    if (assetTallyEntity.getAuditAssetID().equalsIgnoreCase(cache.getAssetTallyOrAuditID())) {
                        continue outerLoop;
                    }
                }
                listCacheNotShowFinish.remove(i);
            }
            MISACache.getInstance().putString("LIST_AUDIT_ASSET_NOT_SHOW_FINISH", ContextCommon.convertJsonToString(listCacheNotShowFinish));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mô tả:
     * Lấy tổ chức của đợt check tài sản
     * @param assetAuditEntity: model chọn
     */
    private OrganizationEntity getOrganizationAudit(AssetAuditEntity assetAuditEntity) {
        // Starts from the audit's own unit; a cached selection with the same ID overrides ID and
        // name, and the last such match wins.
        OrganizationEntity organizationEntity = new OrganizationEntity();
        organizationEntity.OrganizationUnitID = assetAuditEntity.getOrganizationUnitID();
        organizationEntity.OrganizationUnitName = assetAuditEntity.getOrganizationUnitName();
        for (OrganizationAssetCache organizationAssetCache:listCacheOrganization) {
            if (organizationAssetCache.getAssetTallyOrAuditID().equalsIgnoreCase(assetAuditEntity.getAuditAssetID())) {
                // Reads getOrganizationEntity() without a null check; a null there throws, and the
                // calling listener's catch handles it.
                organizationEntity.OrganizationUnitID = organizationAssetCache.getOrganizationEntity().OrganizationUnitID;
                organizationEntity.OrganizationUnitName = organizationAssetCache.getOrganizationEntity().OrganizationUnitName;
            }
        }
        return organizationEntity;
    }

    /**
     * Mô tả:
     * Lấy tổ chức của kiểm kê
     * @param assetTallyEntity: model chọn
     */
    private OrganizationEntity getOrganizationTally(AssetTallyEntity assetTallyEntity) {
        // Like getOrganizationAudit, but also copies IsParent, which defaults to true when nothing
        // is cached.
        OrganizationEntity organizationEntity = new OrganizationEntity();
        organizationEntity.OrganizationUnitID = assetTallyEntity.getOrganizationUnitID();
        organizationEntity.OrganizationUnitName = assetTallyEntity.getOrganizationUnitName();
        organizationEntity.IsParent = true;
        for (OrganizationAssetCache organizationAssetCache:listCacheOrganization) {
            if (organizationAssetCache.getAssetTallyOrAuditID().equalsIgnoreCase(assetTallyEntity.getAssetTallyID())) {
                organizationEntity.OrganizationUnitID = organizationAssetCache.getOrganizationEntity().OrganizationUnitID;
                organizationEntity.OrganizationUnitName = organizationAssetCache.getOrganizationEntity().OrganizationUnitName;
                organizationEntity.IsParent = organizationAssetCache.getOrganizationEntity().IsParent;
            }
        }
        return organizationEntity;
    }
    //endregion

    //region Hàm sự kiện bus


    /**
     * cập nhật cache
     * @param event: event bus
     */
    @Subscribe
    public void onEvent(OnRefreshCacheNotShowFinish event) {
        try {
            // Reloads the list from storage, replacing the in-memory copy; this runs in counting
            // mode too.
            getCacheNotShowFinish();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * cập nhật cache
     * @param event: event bus
     */
    @Subscribe
    public void onEvent(OnUpdateCacheOrganizationAsset event) {
        try {
            // Reloads from the key for this fragment's mode, so a change written elsewhere shows
            // up on the next tap.
            getCacheOrganization();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * auto refresh khi đơn có thay đổi
     * @param event: event bus
     */
    @Subscribe
    public void onEvent(OnAssetTallyChangedByOther event) {
        try {
            // Only the counting tab refetches when a tally changes.
            if (type != TYPE_COUNTING) {
                return;
            }
            callServiceGetCountingData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * auto refresh khi đơn có thay đổi
     * @param event: event bus
     */
    @Subscribe
    public void onEvent(OnAssetAuditChangedByOther event) {
        try {
            // Only the check tab refetches; the counting tab ignores audit changes.
            if (type == TYPE_COUNTING) {
                return;
            }
            callServiceGetCheckData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * auto refresh khi hoàn thành check tài sản
     * @param event: event bus
     */
    @Subscribe
    public void onEvent(OnFinishAuditAsset event) {
        try {
            // Finishing an audit refetches the check list, which also prunes both check caches
            // through setDataAudit.
            if (type == TYPE_COUNTING) {
                return;
            }
            callServiceGetCheckData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
    //endregion
}
