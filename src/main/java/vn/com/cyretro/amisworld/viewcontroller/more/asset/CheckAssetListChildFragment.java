/*
 * Shows one audit's asset detail rows, either not yet audited or already audited according to
 * type, loaded from the server in pages of 20 and filtered by the search box. newInstance stores
 * the mode, audit, organization and a paging filter. initView then wires the list, its scroll
 * listener and the input listeners, and starts the first load. Every load goes through
 * callServiceGetData: a fresh load resets skip to 0 and takes the current search text, while a
 * load-more adds 20 to skip. The response either replaces or appends the adapter data and decides
 * from the page size whether more pages exist. Swipe-to-refresh, the keyboard search action and an
 * OnUpdateAssetAuditDetail event each start a fresh load. Tapping a row opens
 * CheckAssetApplyFragment.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ListUnCheckAssetAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AssetAuditDetailEntity;
import vn.com.cyretro.amisworld.entity.AssetAuditDetailListResult;
import vn.com.cyretro.amisworld.entity.AssetAuditEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.PagingFilterEntity;
import vn.com.cyretro.amisworld.event.OnRefreshCheckAssetCount;
import vn.com.cyretro.amisworld.event.OnUpdateAssetAuditDetail;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Each instance lists one kind of row for one audit and one organization; type, assetAuditEntity,
 * currentOrganization and pagingFilterEntity are all assigned directly by newInstance.
 */
public class CheckAssetListChildFragment extends BaseFragment {
    /**
     * khai báo ts chưa kiểm kê
     */
    public static final int TYPE_UN_CHECK = 0;
    /**
     * khai báo ts đã kiểm kê
     */
    public static final int TYPE_CHECKED = 1;
    /**
     * Blocking progress dialog, created only for a fresh load with showProgress true; the field is
     * kept so the dialog can be dismissed on response, on error, or before a newer one replaces
     * it.
     */
    private ProgressHUD progressHUD;

    /**
     * adapter ds kiểm kê
     */
    private ListUnCheckAssetAdapter adapter;
    /**
     * Khai báo swipe refresh
     */
    @BindView(R.id.swMain)
    SwipeRefreshLayout swMain;

    /**
     * Container for the list, shown when the latest fresh load returned rows; it is always toggled
     * opposite to lnNoData.
     */
    @BindView(R.id.lnData)
    LinearLayout lnData;
    /**
     * Empty-state container, shown when a fresh load returns no rows or fails at the server.
     */
    @BindView(R.id.lnNoData)
    LinearLayout lnNoData;
    /**
     * The list driven by adapter; its scroll listener triggers load-more.
     */
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    /**
     * view progress load dữ liệu
     */
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    /**
     * bién khai báo paging
     */
    private PagingFilterEntity pagingFilterEntity;
    /**
     * check còn dữ liệu hay không
     */
    private boolean canLoadMore;
    /**
     * tổ chức hiện tại
     */
    private OrganizationEntity currentOrganization;
    /**
     * biến lưu loại ts (chưa kiểm kê, đã kiểm kê)
     */
    private int type;
    /**
     * Its text is read as the keyword only when a fresh load starts; a load-more keeps the keyword
     * of the last fresh load.
     */
    @BindView(R.id.edSearch)
    EditText edSearch;
    /**
     * Visible only while the search text is non-blank; tapping it only clears the text and does
     * not reload the list.
     */
    @BindView(R.id.ivClose)
    ImageView ivClose;
    /**
     * Danh sách kiểm kê
     */
    private AssetAuditEntity assetAuditEntity;

    /**
     * init data
     */
    @Override
    public void initView(View view) {
        try {
            // The matching unregister is in onDestroy; without registration
            // onEvent(OnUpdateAssetAuditDetail) would never be called.
            EventBus.getDefault().register(this);
            ButterKnife.bind(view);

            // The adapter starts with an empty list so that adapter.getData() is non-null before
            // the first response; the scroll check below relies on that.
            adapter = new ListUnCheckAssetAdapter(getActivity(), itemListener);
            adapter.setType(type);
            adapter.setData(new ArrayList<AssetAuditDetailEntity>());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            rcvData.setItemAnimator(null);
            rcvData.setAdapter(adapter);
            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The network check runs on every scroll callback, so while offline each
                    // scroll movement shows the error toast again.
                    if (MISACommon.checkNetwork(getActivity())) {
                        // Despite its name, this is the total item count of the layout manager,
                        // not the number of visible rows.
                        int visibleItemCount = layoutManager.getItemCount();
                        int lastItem = layoutManager.findLastVisibleItemPosition();
                        // check load more
                        if (rlProgress.getVisibility() == View.GONE &&
                                (visibleItemCount <= lastItem + 1) && canLoadMore && adapter.getData() != null && !adapter.getData().isEmpty()) {
                            callServiceGetData(true, false);
                        }
                    } else {
                        ContextCommon.showToastError(getActivity(),getString(R.string.string_error_internet));
                    }

                }
            });
            initListener();
            // First load: skip 0 with the blocking progress dialog.
            callServiceGetData(false, true);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * init listener
     */
    private void initListener() {
        try {
            edSearch.addTextChangedListener(textChangeListener);
            // Any editor action hides the keyboard, but only the IME search action reloads;
            // returning false lets the default action handling continue.
            edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    try {
                        ContextCommon.hideKeyBoard(getActivity(), edSearch);
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            callServiceGetData(false, true);
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }

                    return false;
                }
            });

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Setting empty text triggers afterTextChanged, which hides ivClose; the
                        // list keeps its current keyword until the next fresh load.
                        edSearch.setText("");
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            swMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Posts OnRefreshCheckAssetCount, then reloads from the first page without
                        // the dialog, since the swipe indicator already shows progress and is
                        // stopped in both callbacks.
                        EventBus.getDefault().post(new OnRefreshCheckAssetCount());
                        callServiceGetData(false, false);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

            });
        } catch (
                Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * text change listener
     */
    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // The text is trimmed before the emptiness check, so spaces alone keep the close
                // icon hidden.
                if (editable != null && !MISACommon.isNullOrEmpty(editable.toString().trim())) {
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    ivClose.setVisibility(View.INVISIBLE);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Khởi tạo Fragment
     *
     * @param type {@link #type}
     */
    public static CheckAssetListChildFragment newInstance(int type, AssetAuditEntity entity, OrganizationEntity organizationEntity) {
        CheckAssetListChildFragment checkAssetListChildFragment = new CheckAssetListChildFragment();
        checkAssetListChildFragment.type = type;
        checkAssetListChildFragment.assetAuditEntity = entity;
        checkAssetListChildFragment.currentOrganization = organizationEntity;
        // Paging starts at skip 0 with an empty keyword; callServiceGetData mutates this same
        // object for every request.
        checkAssetListChildFragment.pagingFilterEntity = new PagingFilterEntity(0, "");
        return checkAssetListChildFragment;
    }

    /**
     * Function get data List Audit Asset Detail
     *
     * @param isLoadMore   tải thêm trang tiếp theo
     * @param showProgress hiển thị progress khi tải lại từ đầu
     */
    public void callServiceGetData(final boolean isLoadMore, boolean showProgress) {
        try {
            if (isLoadMore) {
                pagingFilterEntity.setSkip(pagingFilterEntity.getSkip() + 20);
                // rlProgress doubles as the in-flight flag for load-more, checked by the scroll
                // listener.
                rlProgress.setVisibility(View.VISIBLE);
            } else {
                pagingFilterEntity.setSkip(0);
                pagingFilterEntity.setKeyword(edSearch.getText().toString());
                if (showProgress) {
                    // Any dialog still showing is dismissed first so that two dialogs never stack.
                    if (progressHUD != null)
                        progressHUD.dismiss();
                    progressHUD = MISACommon.createProgressDialog(getActivity());
                }
            }
            // The query parameters carry the audit id, the organization unit id and whether
            // audited rows are wanted (type == TYPE_CHECKED); the body is the paging filter
            // serialised to JSON.
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_LIST_AUDIT_ASSET_DETAIL,
                    SystaxBusiness.getListAuditAssetDetailParam(assetAuditEntity.getAuditAssetID(), currentOrganization.OrganizationUnitID, type == TYPE_CHECKED),
                    ContextCommon.convertJsonToString(pagingFilterEntity)) {
                @Override
                public void onError(String response) {
                    LogUtil.e(response);
                    swMain.setRefreshing(false);
                    if (isLoadMore) {
                        // Undoes the skip increment made for this load-more and releases the
                        // in-flight flag.
                        pagingFilterEntity.setSkip(pagingFilterEntity.getSkip() - 20);
                        rlProgress.setVisibility(View.GONE);
                    }
                    if (progressHUD !=null)
                        progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        swMain.setRefreshing(false);
                        if (progressHUD !=null)
                            progressHUD.dismiss();
                        AssetAuditDetailListResult assetData = ContextCommon.getGson(response, AssetAuditDetailListResult.class);
                        ArrayList<AssetAuditDetailEntity> data = new ArrayList<>();
                        // A page counts as data only when the result parsed, Success equals "true"
                        // ignoring case, and data is non-null.
                        if (assetData != null && assetData.Success.equalsIgnoreCase("true") && assetData.getData() != null) {
                            data = assetData.getData();
                            if (data != null && !data.isEmpty()) {
                                lnData.setVisibility(View.VISIBLE);
                                lnNoData.setVisibility(View.GONE);
                                // A page shorter than 20 is treated as the last one; a page of
                                // exactly 20 allows another request, which may then return empty.
                                if (data.size() < 20) {
                                    canLoadMore = false;
                                } else {
                                    canLoadMore = true;
                                }
                                if (isLoadMore) {
                                    // The start position is read before addAll so that only the
                                    // new rows are notified, e.g. 20 existing plus 20 new notifies
                                    // range (20, 20).
                                    int positionStart = adapter.getData().size();
                                    adapter.addAll(data);
                                    adapter.notifyItemRangeInserted(positionStart, data.size());
                                    rlProgress.setVisibility(View.GONE);
                                } else {
                                    // A fresh load replaces the whole list, discarding any pages
                                    // loaded earlier.
                                    adapter.setData(data);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                canLoadMore = false;
                                // An empty page during load-more keeps the rows already shown;
                                // only a fresh load switches to the empty state.
                                if (!isLoadMore) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                    lnData.setVisibility(View.GONE);
                                    lnNoData.setVisibility(View.VISIBLE);
                                }
                                rlProgress.setVisibility(View.GONE);
                                MISACommon.getStringData(assetData.ErrorType).equalsIgnoreCase("2000");
                            }
                        } else if (assetData == null || !assetData.Success.equalsIgnoreCase("true") || !MISACommon.getStringData(assetData.ErrorType).equalsIgnoreCase("2000")) {
                            if (!isLoadMore) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                lnData.setVisibility(View.GONE);
                                lnNoData.setVisibility(View.VISIBLE);
                            }
                            canLoadMore = false;
                            rlProgress.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        // A parse or UI exception still stops the swipe indicator and dismisses
                        // the dialog, so neither is left running.
                        MISACommon.handleException(ex);
                        swMain.setRefreshing(false);
                        if (progressHUD !=null)
                            progressHUD.dismiss();
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
            // If the request cannot even be built, for example because of a null audit or
            // organization, only the swipe indicator is stopped here.
            swMain.setRefreshing(false);

        }

    }

    /**
     * Lấy about organizationEntity
     *
     * @return {@link #currentOrganization}
     */
    public OrganizationEntity getOrganizationEntity() {
        return currentOrganization;
    }

    /**
     * Sét giá trị cho about organizationEntity
     *
     * @param organizationEntity {@link #currentOrganization}
     */
    public void setOrganizationEntity(OrganizationEntity organizationEntity) {
        this.currentOrganization = organizationEntity;
    }

    /**
     * Lấy about pagingFilterEntity
     *
     * @return {@link #pagingFilterEntity}
     */
    public PagingFilterEntity getPagingFilterEntity() {
        // Returns the live paging object, so changes made by a caller affect the next request's
        // skip and keyword.
        return pagingFilterEntity;
    }

    /**
     * Sét giá trị cho about pagingFilterEntity
     *
     * @param pagingFilterEntity {@link #pagingFilterEntity}
     */
    public void setPagingFilterEntity(PagingFilterEntity pagingFilterEntity) {
        // Replacing the paging object changes the skip and keyword sent by the next request; a
        // fresh load still resets skip to 0.
        this.pagingFilterEntity = pagingFilterEntity;
    }

    /**
     * unregister EventBus
     */
    @Override
    public void onDestroy() {
        // Unregisters before the parent teardown, pairing with the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Nhận sự kiện cập nhật chi tiết kiểm kê, tải lại danh sách
     * @param event
     */
    @Subscribe
    public void onEvent(OnUpdateAssetAuditDetail event) {
        try {
            // No dialog is used here, so the swipe indicator is turned on by hand to show the
            // reload.
            swMain.setRefreshing(true);
            callServiceGetData(false, false);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * item listener
     */
    private ListUnCheckAssetAdapter.ItemListener itemListener = new ListUnCheckAssetAdapter.ItemListener() {
        /**
         * on Selected
         *
         * @param entity
         */
        @Override
        public void onSelected(AssetAuditDetailEntity entity) {
            try {
                // Rows not yet audited open the apply screen in TYPE_UPDATE mode; audited rows
                // open it in TYPE_VIEW mode. The cast requires the host activity to be
                // CheckAssetActivity.
                if (type == TYPE_UN_CHECK) {
                    ((CheckAssetActivity) getActivity()).addFragment(CheckAssetApplyFragment.
                            newInstance(assetAuditEntity, entity, currentOrganization, CheckAssetApplyFragment.TYPE_UPDATE,false));
                } else {
                    ((CheckAssetActivity) getActivity()).addFragment(CheckAssetApplyFragment.
                            newInstance(assetAuditEntity, entity, currentOrganization, CheckAssetApplyFragment.TYPE_VIEW,false));
                }

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }


        }
    };

    /**
     * Function set data to adapter check asset
     *
     * @param data
     */
    public void setData(ArrayList<AssetAuditDetailEntity> data) {
        try {
            // Replaces the rows without touching canLoadMore, the paging filter or the empty-state
            // views.
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_check_asset_list_child;
    }

    @Override
    public String getTAG() {
        // The tag is the runtime simple class name.
        return getClass().getSimpleName();
    }

    /**
     * Left empty, so this fragment adds no back handling of its own.
     */
    @Override
    public void onBackPressed() {

    }
}
