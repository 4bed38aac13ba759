/*
 * Shows one tab of an asset tally's detail lines, either the ones still to count or the ones
 * counted, in a paged list with search, pull-to-refresh and loading of further pages on scroll.
 * Every load goes through callServiceGetData, which either restarts at skip 0 with the search box
 * text as keyword or advances skip by 20. Its reply callbacks fill or extend the adapter, switch
 * between the data and no-data layouts and set canLoadMore. pagingFilterEntity and canLoadMore are
 * shared by the scroll listener, the search and refresh handlers and the EventBus subscribers. A
 * fresh first page posts the tab's total as OnUpdateTotalCount, and a reply whose ErrorType is
 * "2000" posts OnRefreshListAssetTally and opens a dialog whose close button finishes the
 * activity.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.CountingAssetListAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AssetTallyDetailEntity;
import vn.com.cyretro.amisworld.entity.AssetTallyDetailResult;
import vn.com.cyretro.amisworld.entity.AssetTallyEntity;
import vn.com.cyretro.amisworld.entity.OrganizationAssetCache;
import vn.com.cyretro.amisworld.entity.PagingFilterEntity;
import vn.com.cyretro.amisworld.event.OnAssetTallyChangedByOther;
import vn.com.cyretro.amisworld.event.OnRefreshListAssetTally;
import vn.com.cyretro.amisworld.event.OnRefreshListAssetTallyDetail;
import vn.com.cyretro.amisworld.event.OnUpdateTotalCount;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class CountingAssetListChildFragment extends BaseFragment {

    /**
     * Any type other than TYPE_COUNTING is sent to the server as the counted flag and is reported
     * as the counted total.
     */
    public static final int TYPE_COUNTING = 0;
    public static final int TYPE_COUNTED = 1;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.swMain)
    SwipeRefreshLayout swMain;
    @BindView(R.id.lnData)
    LinearLayout lnData;
    @BindView(R.id.lnNoData)
    LinearLayout lnNoData;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    private ProgressHUD progressHUD;
    private CountingAssetListAdapter adapter;
    /**
     * Set only by newInstance; it picks the adapter mode and the counted flag sent with each
     * request.
     */
    private int type;
    /**
     * Holds the skip offset and the keyword; its JSON form is the request body, so
     * callServiceGetData changes it before each request.
     */
    private PagingFilterEntity pagingFilterEntity;
    private OrganizationAssetCache currentCache;
    private AssetTallyEntity assetTallyEntity;
    /**
     * Set true only when the last non-empty page had 20 or more items; the scroll listener checks
     * it before asking for the next page.
     */
    private boolean canLoadMore;
    /**
     * newInstance sets this to true; this class never reads it itself and only exposes it through
     * its accessors.
     */
    private boolean needLoadDataWhenSelected = false;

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

    private CountingAssetListAdapter.ItemListener itemListener = new CountingAssetListAdapter.ItemListener() {
        @Override
        public void onSelected(AssetTallyDetailEntity assetTallyDetail) {
            CountingAssetCountFragment countingAssetCountFragment = CountingAssetCountFragment.newInstance(assetTallyDetail
                    , assetTallyEntity, currentCache);
            ((CountingAssetListActivity) getActivity()).addFragment(countingAssetCountFragment);
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_counting_asset_list_child;
    }

    @Override
    public void initView(View mRoot) {
        try {
            // This registration is paired with the unregister in onDestroy, and both onEvent
            // subscribers depend on it.
            EventBus.getDefault().register(this);
            ButterKnife.bind(mRoot);
            // The adapter starts with an empty list, so the scroll listener's size checks have a
            // list to read before the first reply arrives.
            this.adapter = new CountingAssetListAdapter(getActivity(), itemListener, this.type == TYPE_COUNTING);
            this.adapter.setData(new ArrayList<>());
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(linearLayoutManager);
            rcvData.setItemAnimator(null);
            rcvData.setAdapter(adapter);
            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (MISACommon.checkNetwork(getActivity())) {
                        // load more dữ liệu
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int currentLastItem = linearLayoutManager.findLastVisibleItemPosition();
                        // The next page loads only when no footer load is running, the last item
                        // is visible, the previous page was full and the list is non-empty.
                        // Example: with 20 items and last visible position 19, 20 <= 20 holds, so
                        // a load starts if canLoadMore is true.
                        if (rlProgress.getVisibility() == View.GONE
                                && totalItemCount <= (currentLastItem + 1)
                                && canLoadMore
                                && (adapter.getData() != null && !adapter.getData().isEmpty())) {
                            callServiceGetData(true, false);
                        }
                    } else {
                        // When offline, each scroll callback shows the error toast instead of
                        // loading.
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }
                }
            });
            initListener();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initListener() {
        try {
            edSearch.addTextChangedListener(textChangeListener);
            edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    try {
                        // The keyboard is hidden on any editor action, but only the search action
                        // reloads, and it shows the progress dialog; returning false also leaves
                        // the action to default handling.
                        ContextCommon.hideKeyBoard(getActivity(), edSearch);
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            callServiceGetData(false, true);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    return false;
                }
            });
            this.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Clearing the text only hides the icon through the watcher; the list is
                        // not reloaded until the next search or refresh picks up the empty
                        // keyword.
                        edSearch.setText("");
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

            this.swMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull reloads the first page with the current search text and no dialog,
                    // because the refresh spinner already shows progress.
                    callServiceGetData(false, false);
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static CountingAssetListChildFragment newInstance(int type, AssetTallyEntity assetTallyEntity, OrganizationAssetCache currentCache) {
        // The fields are set directly on the new instance, and paging starts from a fresh
        // PagingFilterEntity(0, "").
        CountingAssetListChildFragment countingAssetListChildFragment = new CountingAssetListChildFragment();
        countingAssetListChildFragment.type = type;
        countingAssetListChildFragment.assetTallyEntity = assetTallyEntity;
        countingAssetListChildFragment.currentCache = currentCache;
        countingAssetListChildFragment.pagingFilterEntity = new PagingFilterEntity(0, "");
        countingAssetListChildFragment.needLoadDataWhenSelected = true;
        return countingAssetListChildFragment;
    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }

    private void showDialogToExit() {
        // The message includes the tally's description; the only button finishes the host
        // activity, which closes this tally's screens.
        try {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, String.format(getString(R.string.counting_asset_notify_deleted),
                    this.assetTallyEntity.getDescription()),
                    getString(R.string.string_close), null, new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    try {
                        getActivity().finish();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onClickNegative() {

                }

                @Override
                public void dismiss() {

                }

                @Override
                public void cancel() {

                }
            });
            alertDialogFragment.show(getActivity().getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * With isLoadMore the page moves forward by 20 and the footer progress shows; otherwise skip
     * resets to 0, the keyword comes from the search box, and the progress dialog shows only when
     * hasShowLoading is set. Example: after pages at skip 0 and 20, a load-more asks for skip 40.
     */
    public void callServiceGetData(final boolean isLoadMore, final boolean hasShowLoading) {
        try {
            if (isLoadMore) {
                this.pagingFilterEntity.setSkip(this.pagingFilterEntity.getSkip() + 20);
                this.rlProgress.setVisibility(View.VISIBLE);
            } else {
                this.pagingFilterEntity.setSkip(0);
                this.pagingFilterEntity.setKeyword(this.edSearch.getText().toString());
                if (hasShowLoading) {
                    this.progressHUD = MISACommon.createProgressDialog(getActivity());
                }
            }
            // The target ID is the location's ID when the cache is set to check location,
            // otherwise the organization unit ID; the third flag is true for the counted tab.
            LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, Config.URL_COUNTING_ASSET_TALLY_DETAIL_LIST,
                    SystaxBusiness.getTallyDetailListParam(this.assetTallyEntity.getAssetTallyID(),
                            this.currentCache.isCheckLocation() ? this.currentCache.getAssetLocationEntity().getLocationID() :
                                    this.currentCache.getOrganizationEntity().OrganizationUnitID, this.type != TYPE_COUNTING, this.currentCache.isCheckLocation()),
                    ContextCommon.convertJsonToString(this.pagingFilterEntity)) {
                @Override
                public void onError(String mess) {
                    // Errors stop the refresh spinner and the dialog. A failed load-more also
                    // hides the footer progress and steps the skip back. The list and
                    // canLoadMore stay as they were.
                    LogUtil.e(mess);
                    swMain.setRefreshing(false);
                    if (isLoadMore) {
                        // Example: a failed request at skip 40 puts skip back to 20, so the next
                        // scroll asks for offset 40 again.
                        pagingFilterEntity.setSkip(pagingFilterEntity.getSkip() - 20);
                        rlProgress.setVisibility(View.GONE);
                    }
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                }

                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        swMain.setRefreshing(false);
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        // The reply takes one of three paths: a successful result with data, a
                        // successful result with no data but ErrorType "2000", or anything else,
                        // which empties the list on a fresh load.
                        AssetTallyDetailResult assetTallyDetailResult = ContextCommon.getGson(data, AssetTallyDetailResult.class);
                        ArrayList<AssetTallyDetailEntity> assetTallyDetailEntities = new ArrayList<>();
                        if (assetTallyDetailResult != null && assetTallyDetailResult.Success.equalsIgnoreCase("true")
                                && assetTallyDetailResult.getData() != null) {
                            assetTallyDetailEntities = assetTallyDetailResult.getData();
                            if (assetTallyDetailEntities != null && !assetTallyDetailEntities.isEmpty()) {
                                lnData.setVisibility(View.VISIBLE);
                                lnNoData.setVisibility(View.GONE);
                                // A page smaller than 20 counts as the last one, so 13 items set
                                // canLoadMore to false. Exactly 20 leave it true even if nothing
                                // follows; the next load-more then gets an empty page and paging
                                // stops.
                                if (assetTallyDetailEntities.size() < 20) {
                                    canLoadMore = false;
                                } else {
                                    canLoadMore = true;
                                }
                                if (isLoadMore) {
                                    // The old size is where the new rows go, so only the new rows
                                    // are announced to the RecyclerView.
                                    int indexSize = adapter.getData().size();
                                    adapter.addAll(assetTallyDetailEntities);
                                    adapter.notifyItemRangeInserted(indexSize, assetTallyDetailEntities.size());
                                    rlProgress.setVisibility(View.GONE);
                                } else {
                                    // The posted total comes from the first item's getTotalCount,
                                    // and the flag is true for the counted tab.
                                    adapter.setData(assetTallyDetailEntities);
                                    adapter.notifyDataSetChanged();
                                    // update số lượng kiểm kê/ đã kiểm kê
                                    EventBus.getDefault().post(new OnUpdateTotalCount(type == TYPE_COUNTING ? false : true
                                            , assetTallyDetailEntities.get(0).getTotalCount()));
                                }
                            } else {
                                // An empty page ends paging. On a load-more the shown rows stay
                                // and skip stays advanced; a fresh load shows the no-data layout
                                // and posts a total of 0.
                                canLoadMore = false;
                                if (!isLoadMore) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                    lnData.setVisibility(View.GONE);
                                    lnNoData.setVisibility(View.VISIBLE);
                                    // update số lượng kiểm kê/ đã kiểm kê, khi filter trong thanh tìm kiếm
                                    EventBus.getDefault().post(new OnUpdateTotalCount(type == TYPE_COUNTING ? false : true
                                            , 0));
                                }
                                rlProgress.setVisibility(View.GONE);
                                // trường hợp bảng kiểm này đã bị xoá
                                if (MISACommon.getStringData(assetTallyDetailResult.ErrorType).equalsIgnoreCase("2000")) {
                                    EventBus.getDefault().post(new OnRefreshListAssetTally());
                                    showDialogToExit();
                                }
                            }
                        } else if (assetTallyDetailResult != null && assetTallyDetailResult.Success.equalsIgnoreCase("true") &&
                                MISACommon.getStringData(assetTallyDetailResult.ErrorType).equalsIgnoreCase("2000")) {
                            // trường hợp bảng kiểm này đã bị xoá
                            EventBus.getDefault().post(new OnRefreshListAssetTally());
                            showDialogToExit();
                        } else {
                            // A failed or unrecognised reply clears the list only on a fresh load;
                            // a failed load-more keeps its rows and, unlike onError, keeps the
                            // advanced skip.
                            if (!isLoadMore) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                lnData.setVisibility(View.GONE);
                                lnNoData.setVisibility(View.VISIBLE);
                            }
                            canLoadMore = false;
                            rlProgress.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // A parse or UI failure still stops both progress indicators, so the
                        // screen does not stay busy.
                        MISACommon.handleException(e);
                        swMain.setRefreshing(false);
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                    }
                }
            };
        } catch (Exception e) {
            // This runs when building the request throws; only the refresh spinner is stopped
            // here, so the dialog and footer progress are left as they were.
            MISACommon.handleException(e);
            swMain.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops EventBus from delivering events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(OnRefreshListAssetTallyDetail onRefreshListAssetTallyDetail) {
        try {
            // The spinner is started here by hand because this reload does not come from a user
            // pull.
            swMain.setRefreshing(true);
            callServiceGetData(false, false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void setData(ArrayList<AssetTallyDetailEntity> assetTallyDetails) {
        try {
            // The rows are replaced directly, without touching the paging offset, canLoadMore or
            // the data and no-data layouts.
            this.adapter.setData(assetTallyDetails);
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Subscribe
    public void onEvent(OnAssetTallyChangedByOther onAssetTallyChangedByOther) {
        try {
            // An OnAssetTallyChangedByOther event finishes the host activity instead of reloading
            // the list.
            getActivity().finish();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public OrganizationAssetCache getCurrentCache() {
        return currentCache;
    }

    public PagingFilterEntity getPagingFilterEntity() {
        return pagingFilterEntity;
    }

    public boolean isNeedLoadDataWhenSelected() {
        return needLoadDataWhenSelected;
    }

    public void setCurrentCache(OrganizationAssetCache currentCache) {
        this.currentCache = currentCache;
    }

    public void setNeedLoadDataWhenSelected(boolean needLoadDataWhenSelected) {
        this.needLoadDataWhenSelected = needLoadDataWhenSelected;
    }

    public void setPagingFilterEntity(PagingFilterEntity pagingFilterEntity) {
        // Replacing the filter changes what later requests send, because callServiceGetData
        // changes and serializes this object.
        this.pagingFilterEntity = pagingFilterEntity;
    }
}
