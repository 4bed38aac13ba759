/*
 * Runs the asset audit screen: it reads barcodes from the back camera, or searches audit details
 * by keyword, and keeps a count of checked assets for the chosen organization unit. A scanned code
 * is sent to a lookup service, and the reply opens either an apply screen or a not-have-or-exists
 * screen in CheckAssetActivity. Counting replies update the summary text and can open a finish
 * dialog, which may close the whole audit. The volatile canGetBarCode flag gates scanning; search
 * focus, dialogs, event bus messages and service replies turn it off and on. The chosen units and
 * the don't-show-finish choices are stored as JSON lists in MISACache, and newInstance must set
 * both entities before initView runs.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.content.Context;
import android.os.Vibrator;
import android.text.Html;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ListUnCheckAssetAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogAssetAuditFinish;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AssetAuditDetailEntity;
import vn.com.cyretro.amisworld.entity.AssetAuditDetailListResult;
import vn.com.cyretro.amisworld.entity.AssetAuditDetailResult;
import vn.com.cyretro.amisworld.entity.AssetAuditEntity;
import vn.com.cyretro.amisworld.entity.AssetAuditNotShowFinishCache;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.KeyValueEntity;
import vn.com.cyretro.amisworld.entity.KeyValueResult;
import vn.com.cyretro.amisworld.entity.OrganizationAssetCache;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.PagingFilterEntity;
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

/**
 * Màn kiểm tra tài sản
 */
public class CheckAssetFragment extends BaseFragment {

    //region Biến
    @BindView(R.id.swMain)
    SwipeRefreshLayout swMain;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.lnNoData)
    LinearLayout lnNoData;
    @BindView(R.id.lnData)
    LinearLayout lnData;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvResult)
    TextView tvResult;
    @BindView(R.id.lnBranch)
    LinearLayout lnBranch;
    @BindView(R.id.tvBranch)
    TextView tvBranch;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.barCodeView)
    SurfaceView barCodeView;
    @BindView(R.id.ivUnCheckAsset)
    ImageView ivUnCheckAsset;
    @BindView(R.id.rlBarCodeCheck)
    RelativeLayout rlBarCodeCheck;
    @BindView(R.id.tvCancelSearch)
    TextView tvCancelSearch;
    /**
     * Holds the search results or the next pages of them; initView creates it with an empty list
     * and turns search mode on.
     */
    private ListUnCheckAssetAdapter adapter;
    /**
     * Built in initListener; its processor receives detections on the detector's own thread, not
     * on the UI thread.
     */
    private BarcodeDetector barcodeDetector;
    /**
     * Wraps barcodeDetector. The surface callbacks start and stop it, and onDestroy releases it.
     */
    private CameraSource cameraSource;
    /**
     * Last dialog created by the counting, search or scan calls; each call dismisses only the
     * dialog it created.
     */
    private ProgressHUD progressHUD;
    /**
     * Carries the paging offset and keyword sent to the search service. The offset moves in steps
     * of 20, one page each.
     */
    private PagingFilterEntity pagingFilterEntity;
    /**
     * Set to true in initView and read through isOpen(). Nothing in this class sets it back to
     * false.
     */
    private boolean isOpen;
    /**
     * True only when the last page returned 20 or more rows. The scroll listener checks it before
     * it asks for the next page.
     */
    private boolean canLoadMore;
    /**
     * Đối tượng của màn quét
     */
    private AssetAuditEntity assetAuditEntity;
    /**
     * Đơn vị hiện tại
     */
    private OrganizationEntity currentOrganization;
    /**
     * Danh sách cache đơn vị đã chọn
     */
    private ArrayList<OrganizationAssetCache> listCacheOrganization;
    /**
     * Danh sách cache không hiện lại màn thành công
     */
    private ArrayList<AssetAuditNotShowFinishCache> listCacheNotShowFinish;
    /**
     * Tổng số tài sản phải kiểm kê
     */
    private int totalAsset;
    /**
     * Tổng số tài sản trong đơn vị
     */
    private int totalAssetInOrganization;
    /**
     * Tổng số tài sản đã được kiểm kê
     */
    private int totalChecked;
    /**
     * Tổng số tài sản đã được kiểm kê trong đơn vị
     */
    private int totalCheckedInOrganization;
    /**
     * Có cho phép quét barcode hay không
     */
    private volatile boolean canGetBarCode;
    //endregion

    public static CheckAssetFragment newInstance(AssetAuditEntity assetAuditEntity, OrganizationEntity currentOrganization) {
        // The audit and the unit are stored directly in fields. initData dereferences
        // currentOrganization, and most requests read both fields, so neither may be null.
        CheckAssetFragment fragment = new CheckAssetFragment();
        fragment.assetAuditEntity = assetAuditEntity;
        fragment.currentOrganization = currentOrganization;
        return fragment;
    }

    /**
     * Hàm lấy danh sách cache không hiện lại màn thành công
     */
    private void getCacheNotShowFinish() {
        // An empty cache string leaves listCacheNotShowFinish as it was. If Gson throws, the
        // assignment is skipped, so the earlier list is kept.
        try {
            // The cache holds a JSON array of per-audit flags that records whether the finish
            // dialog should stay hidden.
            String listCacheCounting = MISACache.getInstance().getString("LIST_AUDIT_ASSET_NOT_SHOW_FINISH", "");
            if (!MISACommon.isNullOrEmpty(listCacheCounting)) {
                Type listType = new TypeToken<ArrayList<AssetAuditNotShowFinishCache>>() {
                }.getType();
                try {
                    listCacheNotShowFinish = new Gson().fromJson(listCacheCounting, listType);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_check_asset;
    }

    @Override
    public void initView(View view) {
        try {
            // Registers this fragment for the @Subscribe handlers below. onDestroy unregisters it.
            EventBus.getDefault().register(this);
            // Starts at offset 0 with an empty keyword. callServiceGetData overwrites both on each
            // call.
            pagingFilterEntity = new PagingFilterEntity(0, "");
            listCacheOrganization = new ArrayList<>();
            listCacheNotShowFinish = new ArrayList<>();
            isOpen = true;
            adapter = new ListUnCheckAssetAdapter(getActivity(), itemListener);
            adapter.setData(new ArrayList<>());
            adapter.setSearch(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            rcvData.setItemAnimator(null);
            rcvData.setAdapter(adapter);
            // Loads the next page when the last row becomes visible. For example, with 20 rows and
            // last visible position 19, 20 <= 19 + 1 holds, so a load-more request goes out with
            // offset 20.
            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (MISACommon.checkNetwork(getActivity())) {
                        int totalRow = layoutManager.getItemCount();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                        // rlProgress becomes visible while a load-more request is running, so this
                        // check keeps a second page request from starting during it.
                        if (rlProgress.getVisibility() == View.GONE && totalRow <= lastVisibleItemPosition + 1 && canLoadMore && adapter.getData() != null
                                && !adapter.getData().isEmpty()) {
                            callServiceGetData(true, false);
                        }
                    } else {
                        // With no network, every scroll callback shows this toast and no page is
                        // requested.
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }
                }
            });
            // initData starts the first counting request. initListener then builds the detector
            // and the camera and attaches the listeners.
            initData();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm thêm callback camera
     */
    public void addCallBackSurfaceCamera() {
        try {
            // cameraSource is dereferenced inside these callbacks, so it must be built before the
            // surface is created; initListener builds it just before calling this method.
            barCodeView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    try {
                        // Starting the camera can throw, for example when the camera permission is
                        // not granted. The failure is logged and shown as a toast, and the camera
                        // stays off.
                        cameraSource.start(barCodeView.getHolder());
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        ContextCommon.showToastError(getActivity(), "Bạn cần cấp quyền camera để sử dụng tính năng này");
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    try {
                        // Stops the camera preview whenever the surface goes away. The camera
                        // source itself is released only in onDestroy.
                        cameraSource.stop();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }

                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm khởi tạo dữ liệu
     */
    private void initData() {
        try {
            // Restores the per-audit list of chosen organization units. An empty string keeps the
            // new empty list made in initView.
            String listCacheCounting = MISACache.getInstance().getString("LIST_ORGANIZATION_CHECK_ASSET", "");
            if (!MISACommon.isNullOrEmpty(listCacheCounting)) {
                Type listType = new TypeToken<ArrayList<OrganizationAssetCache>>() {
                }.getType();
                try {
                    listCacheOrganization = new Gson().fromJson(listCacheCounting, listType);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
            getCacheNotShowFinish();
            tvBranch.setText(MISACommon.getStringData(currentOrganization.OrganizationUnitName));
            // The totals are still 0 here, so the text reads 0 of 0 until the first counting reply
            // arrives.
            tvResult.setText(Html.fromHtml(String.format(getString(R.string.check_asset_result), String.valueOf(totalChecked), String.valueOf(totalAsset))));
            // Passing true shows a dialog. Its reply turns scanning on and may open the finish
            // dialog.
            callServiceGetCounting(true);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm lắng nghe sự kiện của các view
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            lnBranch.setOnClickListener(branchListener);
            ivUnCheckAsset.setOnClickListener(unCheckAssetListener);
            edSearch.setOnFocusChangeListener(focusChangeListener);
            tvCancelSearch.setOnClickListener(cancelSearchListener);

            barcodeDetector = new BarcodeDetector.Builder(getActivity()).setBarcodeFormats(1383).build();
            // Uses the back camera with autofocus on. The detector above does the decoding for
            // each frame.
            cameraSource = new CameraSource.Builder(getActivity(), barcodeDetector).setFacing(CameraSource.CAMERA_FACING_BACK).setAutoFocusEnabled(true).build();
            addCallBackSurfaceCamera();
            // The processor turns a detected frame into a single lookup. The flag check in
            // receiveDetections lets only one code through until scanning is turned back on.
            barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
                @Override
                public void release() {
                }

                //Khi được phát hiện ra mã barcode
                @Override
                public void receiveDetections(Detector.Detections<Barcode> detections) {
                    try {
                        final SparseArray<Barcode> detectedItems = detections.getDetectedItems();

                        if (detectedItems != null && (detectedItems.size() > 0) && canGetBarCode) {
                            // Detections arrive on the detector's own thread, so the vibration,
                            // the flag change and the service call are posted to the UI thread.
                            // canGetBarCode is cleared here at once so later frames post nothing.
                            canGetBarCode = false;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the first detected barcode's displayValue is looked up;
                                    // other codes in the same frame are ignored.
                                    try {

                                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                                        // Vibrates for 1000 milliseconds to signal that a code was
                                        // read.
                                        vibrator.vibrate(1000);

                                        //chặn quét mã tiếp
                                        canGetBarCode = false;

                                        //Gọi service kiểm tra và xử lý các tình huống khi quét mã
                                        callServiceGetDataAuditDetail(detectedItems.valueAt(0).displayValue);
                                    } catch (Exception e) {
                                        MISACommon.handleException(e);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

            // The keyboard is hidden for any editor action, but a search runs only for
            // IME_ACTION_SEARCH. Returning false lets the default handling of the action run as
            // well.
            edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    try {
                        ContextCommon.hideKeyBoard(getActivity(), edSearch);

                        // A keyboard search loads the first page with a progress dialog, using the
                        // trimmed text of edSearch as the keyword.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            callServiceGetData(false, true);
                        }

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    return false;
                }
            });
            swMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh reloads the first page with the current keyword and no
                    // dialog; the spinner stops when the reply arrives.
                    callServiceGetData(false,false);
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm kiểm tra đã đánh dấu không hiện lại hay chưa
     */
    private boolean isNotShowFinish() {
        // Returns false when no cached entry has this audit's ID, so the finish dialog is shown by
        // default. IDs match without regard to case, and the first match wins.
        boolean isNotShowFinish = false;
        try {
            for (AssetAuditNotShowFinishCache cache : listCacheNotShowFinish) {
                if (cache.getAssetTallyOrAuditID().equalsIgnoreCase(assetAuditEntity.getAuditAssetID())) {
                    isNotShowFinish = cache.isNotShowFinish();
                    break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return isNotShowFinish;
    }

    /**
     * Hàm xử lý chọn tài sản trong list
     */
    private ListUnCheckAssetAdapter.ItemListener itemListener = new ListUnCheckAssetAdapter.ItemListener() {
        @Override
        public void onSelected(AssetAuditDetailEntity auditDetailEntity) {
            // A tapped search result opens the apply screen in update mode for that detail, with
            // the current unit.
            try {
                ((CheckAssetActivity) getActivity()).addFragment(CheckAssetApplyFragment.newInstance(assetAuditEntity, auditDetailEntity, currentOrganization, CheckAssetApplyFragment.TYPE_UPDATE, true));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Xử lý khi bấm vào hiển thị danh sách tài sản chưa kiểm kê
     */
    private View.OnClickListener unCheckAssetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The unchecked-asset list gets changeOrganizationListener, so a unit picked there
                // comes back to this screen.
                ListUnCheckAssetFragment fragment = ListUnCheckAssetFragment.newInstance(assetAuditEntity, currentOrganization, changeOrganizationListener);
                ((CheckAssetActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Lắng nghe khi thay đổi đơn vị từ danh sách tài sản chưa kiểm kê
     */
    private ListUnCheckAssetFragment.OrganizationListener changeOrganizationListener = new ListUnCheckAssetFragment.OrganizationListener() {
        @Override
        public void onOrganizationChange(OrganizationEntity organizationEntity) {
            try {
                // Unlike organizationListener, this path changes the cached list only in memory
                // and does not write it to MISACache. It also recounts without a dialog, so the
                // finish dialog cannot open from here.
                processUpdateCurrentOrganization(organizationEntity);
                callServiceGetCounting(false);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Xử lý khi bấm vào chi nhánh
     */
    private View.OnClickListener branchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ContextCommon.hideKeyBoard(getActivity());
                // Scanning is paused while the unit picker is open. The counting request with a
                // dialog in onChoose turns it back on when its reply arrives.
                canGetBarCode = false;
                ChooseOrganizationFragment fragment = ChooseOrganizationFragment.newInstance(assetAuditEntity.getOrganizationUnitID(), currentOrganization, assetAuditEntity.getAuditAssetID(), true
                        , organizationListener);
                ((CheckAssetActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * chọn đơn vị
     */
    private ChooseOrganizationFragment.ChooseOrganizationListener organizationListener = new ChooseOrganizationFragment.ChooseOrganizationListener() {
        @Override
        public void onChoose(OrganizationEntity organizationEntity) {
            try {
                // Updates the in-memory cache first, so the JSON saved next already holds this
                // audit's new unit.
                processUpdateCurrentOrganization(organizationEntity);
                String list = ContextCommon.convertJsonToString(listCacheOrganization);
                MISACache.getInstance().putString("LIST_ORGANIZATION_CHECK_ASSET", list);
                // Recounts for the new unit with a dialog, then notifies other screens that the
                // cached unit list changed.
                callServiceGetCounting(true);
                EventBus.getDefault().post(new OnUpdateCacheOrganizationAsset());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Xử lý khi bấm hủy search
     */
    private View.OnClickListener cancelSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Leaves search mode: it clears the keyword and the results, shows the barcode panel
            // again and turns scanning back on.
            try {
                edSearch.clearFocus();
                edSearch.setText("");
                ContextCommon.hideKeyBoard(getActivity());
                swMain.setVisibility(View.GONE);
                adapter.setData(new ArrayList<>());
                adapter.notifyDataSetChanged();
                tvCancelSearch.setVisibility(View.GONE);
                rlBarCodeCheck.setVisibility(View.VISIBLE);
                lnData.setVisibility(View.VISIBLE);
                lnNoData.setVisibility(View.GONE);
                canGetBarCode = true;
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Xử lý khi bấm trở về
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Closes the whole activity, not just this fragment.
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Xử lý khi focus vào ô tìm kiếm
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            try {
                // Switches to search mode only on the first focus while the list is hidden. It
                // hides the barcode panel and pauses scanning until the search is cancelled.
                if (hasFocus && swMain.getVisibility() == View.GONE) {
                    swMain.setVisibility(View.VISIBLE);
                    tvCancelSearch.setVisibility(View.VISIBLE);
                    rlBarCodeCheck.setVisibility(View.GONE);
                    canGetBarCode = false;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Event bus cập nhật lại số lượng tài sản đã kiểm kê
     */
    @Subscribe
    public void onEvent(OnRefreshCheckAssetCount eventCount) {
        try {
            // Recounts without a dialog, so the summary text updates but the finish dialog is not
            // checked.
            callServiceGetCounting(false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Event bus khi cập nhật chi tiết kiểm kê tài sản
     */
    @Subscribe
    public void onEvent(OnUpdateAssetAuditDetail onUpdateAssetAuditDetail) {
        try {
            // For an update that came from a scan, it leaves search mode if the list is showing.
            // It then recounts with a dialog, and the reply turns scanning back on and may show
            // the finish dialog. Other updates recount silently.
            if (onUpdateAssetAuditDetail.isFromCamera()) {
                if (swMain.getVisibility() == View.VISIBLE) {
                    edSearch.clearFocus();
                    edSearch.setText("");
                    ContextCommon.hideKeyBoard(getActivity());
                    swMain.setVisibility(View.GONE);
                    adapter.setData(new ArrayList<>());
                    adapter.notifyDataSetChanged();
                    tvCancelSearch.setVisibility(View.GONE);
                    rlBarCodeCheck.setVisibility(View.VISIBLE);
                    canGetBarCode = true;
                }
                callServiceGetCounting(true);
            } else {
                callServiceGetCounting(false);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Event bus cập nhật lại danh sách cache
     */
    @Subscribe
    public void onEvent(OnRefreshCacheNotShowFinish evenCache) {
        try {
            // Reloads the flags from MISACache. This fragment posts the event itself in
            // dialogListener.onClose, so it also reloads after its own write.
            getCacheNotShowFinish();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Event bus cho phép quét barcode
     */
    @Subscribe
    public void onEvent(OnStartCamera onStartCamera) {
        try {
            // Turns scanning back on. The next frame that holds a barcode will start a new lookup.
            canGetBarCode = true;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Cập nhật tổng số tài sản đã kiểm kê
     * @param data danh sách số lượng theo khóa
     * @param isShowFinish có hiển thị dialog kết thúc hay không
     */
    private void processDisplayTotalChecked(ArrayList<KeyValueEntity> data, boolean isShowFinish) {
        try {
            // Keys are matched without regard to case, and a key missing from the reply keeps its
            // earlier value. Each value is cast to int before it is stored.
            for (KeyValueEntity entity : data) {
                if (entity.getKey().equalsIgnoreCase("TotalAsset")) {
                    totalAsset = (int) entity.getValue();
                }

                if (entity.getKey().equalsIgnoreCase("TotalChecked")) {
                    totalChecked = (int) entity.getValue();
                }

                if (entity.getKey().equalsIgnoreCase("TotalCheckedInOrganizationUnit")) {
                    totalCheckedInOrganization = (int) entity.getValue();
                }

                if (entity.getKey().equalsIgnoreCase("TotalAssetInOrganizationUnit")) {
                    totalAssetInOrganization = (int) entity.getValue();
                }
            }

            // The text shows the counts for the current unit, but the finish check below uses the
            // totals for the whole audit. For example, TotalChecked 50 of TotalAsset 50 with 10 of
            // 12 in the unit shows 10 of 12 and can still open the dialog.
            tvResult.setText(Html.fromHtml(String.format(getString(R.string.check_asset_result), String.valueOf(totalCheckedInOrganization), String.valueOf(totalAssetInOrganization))));

            // With both totals at 0, 0 >= 0 holds, so the dialog can open when the reply reports
            // no assets at all.
            if (isShowFinish && totalChecked >= totalAsset && !isNotShowFinish()) {
                showDialogFinish();
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Cập nhật lại đơn vị hiện tại
     */
    private void processUpdateCurrentOrganization(OrganizationEntity organizationEntity1) {
        try {
            currentOrganization = organizationEntity1;
            // Removes this audit's existing entry, at most one, searching from the end. It then
            // appends the new one, so each audit keeps a single entry, placed last.
            for (int i = listCacheOrganization.size() - 1; i >= 0; i--) {
                if (listCacheOrganization.get(i).getAssetTallyOrAuditID().equalsIgnoreCase(assetAuditEntity.getAuditAssetID())) {
                    listCacheOrganization.remove(i);
                    break;
                }
            }
            listCacheOrganization.add(new OrganizationAssetCache(assetAuditEntity.getAuditAssetID(), organizationEntity1));
            tvBranch.setText(MISACommon.getStringData(currentOrganization.OrganizationUnitName));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị dialog khi đã kiểm xong
     */
    private void showDialogFinish() {
        try {
            // Scanning stays paused while the dialog is open. onClose turns it back on, and a
            // successful finish closes the activity instead.
            canGetBarCode = false;
            DialogAssetAuditFinish.newInstance(assetAuditEntity, totalChecked, totalAsset, dialogListener).show(getFragmentManager());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Dialog kiểm tra xong
     */
    private DialogAssetAuditFinish.DialogListener dialogListener = new DialogAssetAuditFinish.DialogListener() {
        @Override
        public void onFinish() {
            try {
                // Sends the request that ends the audit. The activity closes only when the server
                // reports success.
                callServiceFinishAuditAsset();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onClose(boolean isSave) {
            try {
                // Only an entry that already exists for this audit gets the isSave flag. If there
                // is none, nothing is added, and the list is saved as it was.
                canGetBarCode = true;
                for (AssetAuditNotShowFinishCache cache : listCacheNotShowFinish) {
                    if (cache.getAssetTallyOrAuditID().equalsIgnoreCase(assetAuditEntity.getAuditAssetID())) {
                        cache.setNotShowFinish(isSave);
                        break;
                    }
                }
                String listCacheString = ContextCommon.convertJsonToString(listCacheNotShowFinish);
                MISACache.getInstance().putString("LIST_AUDIT_ASSET_NOT_SHOW_FINISH", listCacheString);
                // Lets every registered screen, this one included, reload the saved flags.
                EventBus.getDefault().post(new OnRefreshCacheNotShowFinish());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Gọi service kết thúc kiểm kê
     */
    public void callServiceFinishAuditAsset() {
        try {
            // Uses a local dialog, separate from the shared field. On success, showDoneStatus
            // leads to the done listener, which posts OnFinishAuditAsset and closes the activity.
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    EventBus.getDefault().post(new OnFinishAuditAsset());
                    getActivity().finish();
                }
            });
            new LoadRequest(Config.GET_METHOD, Config.URL_UPDATE_AUDIT_ASSET, SystaxBusiness.getFinishAuditAssetParam(assetAuditEntity.getAuditAssetID())) {
                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        BaseEntity result = ContextCommon.getGson(message, BaseEntity.class);
                        // Success is a string field compared with "true" without regard to case.
                        // Any other value, or an unparsable reply, just closes the dialog.
                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            progressHUD.showDoneStatus();
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressHUD.dismiss();
                    }
                }

                @Override
                public void onError(String errorString) {
                    LogUtil.e(errorString);
                    progressHUD.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Gọi service lấy dữ liệu kiểm kê
     * @param showDialog có hiển thị progress hay không
     */
    public void callServiceGetCounting(boolean showDialog) {
        try {
            if (showDialog) {
                // A dialog is made only when showDialog is true. requestProgressHUD keeps that
                // exact dialog, so this reply closes it even if a later call replaces the field.
                progressHUD = MISACommon.createProgressDialog(getActivity());
            }
            final ProgressHUD requestProgressHUD = showDialog ? progressHUD : null;
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_AUDIT_ASSET_COUNTING,
                    SystaxBusiness.getAuditAssetCountingParam(assetAuditEntity.getAuditAssetID(), currentOrganization.OrganizationUnitID)) {
                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        if (showDialog) {
                            // A reply for a call with a dialog turns scanning on before the body
                            // is parsed, so scanning resumes even when the reply reports failure.
                            canGetBarCode = true;
                            requestProgressHUD.dismiss();
                        }

                        KeyValueResult result = ContextCommon.getGson(message, KeyValueResult.class);
                        // The totals and the text change only when Success is "true" and the data
                        // list is not empty.
                        if (result != null && result.Success.equalsIgnoreCase("true") && result.getData() != null && !result.getData().isEmpty()) {
                            // showDialog also serves as isShowFinish, so only counts that showed a
                            // dialog can open the finish dialog.
                            processDisplayTotalChecked(result.getData(), showDialog);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        if (showDialog) {
                            requestProgressHUD.dismiss();
                        }

                    }
                }

                @Override
                public void onError(String errorString) {
                    LogUtil.e(errorString);
                    if (showDialog) {
                        requestProgressHUD.dismiss();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Gọi service lấy dữ liệu kiểm kê chi tiết theo phân trang
     * @param isLoadmore có load thêm dữ liệu hay ko
     * @param showDialog có show progress hay không
     */
    public void callServiceGetData(boolean isLoadmore, boolean showDialog) {
        try {
            if (isLoadmore) {
                // Load-more moves the offset forward before sending, for example from 20 to 40.
                // onError moves it back by 20 if the request fails.
                pagingFilterEntity.setSkip(pagingFilterEntity.getSkip() + 20);
                rlProgress.setVisibility(View.VISIBLE);
            } else {
                // A fresh search or refresh always restarts at offset 0.
                pagingFilterEntity.setSkip(0);
                if (showDialog) {
                    progressHUD = MISACommon.createProgressDialog(getActivity());
                }
            }
            // The dialog belongs only to a first-page request made with showDialog; otherwise it
            // is null and no dialog is closed in the reply.
            final ProgressHUD requestProgressHUD = !isLoadmore && showDialog ? progressHUD : null;
            // The keyword is read again on every call, so load-more and refresh use whatever the
            // search box holds at that moment.
            pagingFilterEntity.setKeyword(edSearch.getText().toString().trim());
            new LoadRequest(Config.POST_METHOD, Config.URL_SEARCH_AUDIT_ASSET_DETAIL, SystaxBusiness.getSearchListAuditAssetDetailParam(assetAuditEntity.getAuditAssetID(), false), ContextCommon.convertJsonToString(pagingFilterEntity)) {
                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        // Every reply stops the pull-to-refresh spinner, whichever way this
                        // request was started.
                        swMain.setRefreshing(false);
                        // requestProgressHUD is the dialog created by this call, or null when no
                        // dialog was created here.
                        if (requestProgressHUD != null) {
                            requestProgressHUD.dismiss();
                        }
                        AssetAuditDetailListResult listResult = ContextCommon.getGson(message, AssetAuditDetailListResult.class);
                        ArrayList<AssetAuditDetailEntity> auditDetailEntities = new ArrayList<>();
                        if (listResult != null && listResult.Success.equalsIgnoreCase("true") && listResult.getData() != null) {
                            auditDetailEntities = listResult.getData();
                            if (auditDetailEntities != null && !auditDetailEntities.isEmpty()) {
                                lnData.setVisibility(View.VISIBLE);
                                lnNoData.setVisibility(View.GONE);
                                // A full page of 20 allows another request. Seven rows, for
                                // example, mark the list as complete.
                                if (auditDetailEntities.size() < 20) {
                                    canLoadMore = false;
                                } else {
                                    canLoadMore = true;
                                }
                                // New rows go after the existing ones. With 20 rows shown and 20
                                // received, the insert range starts at 20 with a count of 20.
                                if (isLoadmore) {
                                    int position = adapter.getData().size();
                                    adapter.addAll(auditDetailEntities);
                                    adapter.notifyItemRangeInserted(position, auditDetailEntities.size());
                                    rlProgress.setVisibility(View.GONE);
                                } else {
                                    adapter.setData(auditDetailEntities);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page stops paging. On the first page it also clears the
                                // list and shows the no-data view, while load-more keeps the rows
                                // already shown.
                                canLoadMore = false;
                                if (!isLoadmore) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                    lnData.setVisibility(View.GONE);
                                    lnNoData.setVisibility(View.VISIBLE);
                                }
                                rlProgress.setVisibility(View.GONE);
                                if (MISACommon.getStringData(listResult.ErrorType).equalsIgnoreCase("2000")) {

                                }
                            }
                        } else if (listResult != null && listResult.Success.equalsIgnoreCase("true") && MISACommon.getStringData(listResult.ErrorType).equalsIgnoreCase("2000")) {

                        } else {
                            // A null result or a Success other than "true" is handled like an
                            // empty page: paging stops and, on the first page, the no-data view
                            // appears.
                            if (!isLoadmore) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                lnData.setVisibility(View.GONE);
                                lnNoData.setVisibility(View.VISIBLE);
                            }
                            canLoadMore = false;
                            rlProgress.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        swMain.setRefreshing(false);
                        if (requestProgressHUD != null) {
                            requestProgressHUD.dismiss();
                        }
                    }
                }

                @Override
                public void onError(String errorString) {
                    LogUtil.e(errorString);
                    swMain.setRefreshing(false);
                    if (requestProgressHUD != null) {
                        requestProgressHUD.dismiss();
                    }
                    if (isLoadmore) {
                        rlProgress.setVisibility(View.GONE);
                        // Moves the offset back, so the next scroll asks for the same page again.
                        pagingFilterEntity.setSkip(pagingFilterEntity.getSkip() - 20);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
            // If building the request throws, the refresh spinner stops here, since no reply will
            // arrive to stop it.
            swMain.setRefreshing(false);
        }
    }

    /**
     * Gọi service lấy dữ liệu chi tiết một tài sản phục vụ kiểm kê
     * @param assetCode barcode của tài sản
     */
    public void callServiceGetDataAuditDetail(String assetCode) {
        try {
            // The field points to the newest dialog. requestProgressHUD keeps this one so the
            // reply closes it.
            progressHUD = MISACommon.createProgressDialog(getActivity());
            final ProgressHUD requestProgressHUD = progressHUD;
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_AUDIT_ASSET_DETAIL_FROM_ASSET_CODE, SystaxBusiness.getAuditAssetDetailParam(assetCode, assetAuditEntity.getAuditAssetID(), currentOrganization.OrganizationUnitID)) {
                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        // The dialog closes before the reply is parsed, so it is gone even if
                        // parsing throws.
                        requestProgressHUD.dismiss();
                        AssetAuditDetailResult result = ContextCommon.getGson(message, AssetAuditDetailResult.class);
                        // If Success is not "true" no screen opens and scanning is turned back on.
                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            AssetAuditDetailEntity auditDetailEntity;
                            if (result.getData() != null) {
                                auditDetailEntity = result.getData();
                                // An asset that is already checked opens the not-have-or-exists
                                // screen with true. An unchecked one opens the apply screen in
                                // update mode. Scanning stays off after either screen opens.
                                if (auditDetailEntity.isChecked()) {
                                    ((CheckAssetActivity) getActivity()).addFragment(CheckAssetNotHaveOrExistFragment.newInstance(assetAuditEntity, auditDetailEntity, currentOrganization, true));
                                } else {
                                    ((CheckAssetActivity) getActivity()).addFragment(CheckAssetApplyFragment.newInstance(assetAuditEntity, auditDetailEntity, currentOrganization, CheckAssetApplyFragment.TYPE_UPDATE, true));
                                }
                            } else {
                                // When no asset matches the code, a placeholder holding only the
                                // scanned code opens the not-have-or-exists screen with false.
                                auditDetailEntity = new AssetAuditDetailEntity();
                                auditDetailEntity.setAssetCode(assetCode);
                                ((CheckAssetActivity) getActivity()).addFragment(CheckAssetNotHaveOrExistFragment.newInstance(assetAuditEntity, auditDetailEntity, currentOrganization, false));
                            }
                        } else {
                            canGetBarCode = true;
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        requestProgressHUD.dismiss();
                    }
                }

                @Override
                public void onError(String errorString) {
                    LogUtil.e(errorString);
                    requestProgressHUD.dismiss();
                    // After a network error the dialog closes and scanning resumes, so the next
                    // frame can be read again.
                    canGetBarCode = true;
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public String getTAG() {
        // Uses the class's simple name as the fragment tag.
        return CheckAssetFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }

    public boolean isOpen() {
        // Returns true once initView has run.
        return isOpen;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops event bus messages from reaching this fragment while it is
        // being torn down.
        EventBus.getDefault().unregister(this);
        // Releasing the camera source also releases the detector it was built with.
        if (cameraSource != null) {
            cameraSource.release();
        } else if (barcodeDetector != null) {
            barcodeDetector.release();
        }
        // The superclass teardown runs last, after the event bus and camera cleanup.
        super.onDestroy();
    }
}
