/*
 * Shows the expiry detail rows for one inventory item in one stock, loaded from the server in
 * pages of 20. initView fills the header from the item entity, wires the list, then starts the
 * first load. Pull-to-refresh reloads from the first page, and scrolling to the last row appends
 * the next page. callServiceGetData moves the shared filter's skip offset and posts the filter as
 * JSON. Its callbacks update the adapter, the canLoadMore flag and the footer spinner's
 * visibility, which together decide whether more paging may start. newInstance must be used so the
 * item and filter are set before the view is built.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ProductExpiredDetailAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ProductExpiredDetailEntity;
import vn.com.cyretro.amisworld.entity.ProductExpiredDetailResult;
import vn.com.cyretro.amisworld.entity.ProductExpiredEntity;
import vn.com.cyretro.amisworld.entity.ProductExpiredFilterEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ProductExpiredDetailFragment extends BaseFragment {

    /**
     * Kept after the first load so later responses and errors can dismiss it; it stays null until
     * a load asks for the dialog.
     */
    private ProgressHUD progressHUD;
    private ProductExpiredEntity expiredEntity;
    private ProductExpiredFilterEntity filterEntity;
    private ProductExpiredDetailAdapter adapter;
    /**
     * True only while the last page returned a full 20 rows; a shorter or empty page, or an
     * unsuccessful result, sets it false and stops scroll paging until a reload.
     */
    private boolean canLoadMore;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvProduct)
    TextView tvProduct;
    @BindView(R.id.tvStock)
    TextView tvStock;
    @BindView(R.id.swMain)
    SwipeRefreshLayout swMain;
    @BindView(R.id.lnData)
    LinearLayout lnData;
    @BindView(R.id.lnNoData)
    LinearLayout lnNoData;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    /**
     * Footer spinner for paging; while it is visible the scroll listener starts no further
     * load-more, so it also marks a page request in flight.
     */
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;

    /**
     * Returns to the previous screen by popping the fragment back stack; any failure goes to the
     * common exception handler.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Hàm gọi API lấy dữ liệu chi tiết hàng hết hạn
     *
     * @param isLoadMore     Có phải load more hay không
     * @param isShowProgress Có hiển thị progress hay không
     */
    private void callServiceGetData(boolean isLoadMore, boolean isShowProgress) {
        try {
            if (isLoadMore) {
                // Paging uses a fixed page size of 20 in the skip offset, matching the under-20
                // end test on the response. Example: after the first load skip is 0; one load-more
                // makes it 20, the next 40.
                filterEntity.setSkip(filterEntity.getSkip() + 20);
                rlProgress.setVisibility(View.VISIBLE);
            } else {
                // Any non-paging load restarts from the first page, so both the first load and a
                // refresh replace the list.
                filterEntity.setSkip(0);
                if (isShowProgress) {
                    progressHUD = MISACommon.createProgressDialog(getActivity());
                }
            }
            // The filter, with its updated skip, is serialized to JSON and posted; the results
            // arrive in the callbacks below.
            new LoadRequest(Config.POST_METHOD, Config.URL_PRODUCT_EXPIRED_DETAIL, null, ContextCommon.convertJsonToString(filterEntity)) {

                @Override
                public void onResponseMessageRespons(String strResponse) {
                    try {
                        // Both the refresh spinner and the dialog are stopped first, whichever
                        // kind of load ran.
                        swMain.setRefreshing(false);
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        ProductExpiredDetailResult result = ContextCommon.getGson(strResponse, ProductExpiredDetailResult.class);
                        ArrayList<ProductExpiredDetailEntity> lsEntity = new ArrayList<>();
                        if (result != null && result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                            lsEntity = result.getData();
                            if (lsEntity != null && !lsEntity.isEmpty()) {
                                lnData.setVisibility(View.VISIBLE);
                                lnNoData.setVisibility(View.GONE);
                                // A page shorter than 20 rows is taken as the last one. Example:
                                // rows 0 to 19 arrive, so canLoadMore becomes true; the next page
                                // brings 7, so it becomes false.
                                if (lsEntity.size() < 20) {
                                    canLoadMore = false;
                                } else {
                                    canLoadMore = true;
                                }
                                if (isLoadMore) {
                                    // New rows are announced as a range starting at the old size,
                                    // e.g. 20 existing plus 7 new notifies positions 20 to 26, so
                                    // existing rows are not rebound.
                                    int start = adapter.getData().size();
                                    adapter.addAll(lsEntity);
                                    adapter.notifyItemRangeInserted(start, lsEntity.size());
                                    rlProgress.setVisibility(View.GONE);
                                } else {
                                    adapter.setData(lsEntity);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page ends paging; on a load-more the rows already shown
                                // stay, while a first load or refresh clears the list.
                                canLoadMore = false;
                                if (!isLoadMore) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                rlProgress.setVisibility(View.GONE);
                            }
                        } else {
                            // An unparsable or unsuccessful result is handled like an empty page.
                            if (!isLoadMore) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                            canLoadMore = false;
                            rlProgress.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                        swMain.setRefreshing(false);
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                    }
                }

                @Override
                public void onError(String strErrorCode) {
                    LogUtil.e(strErrorCode);
                    if (isLoadMore) {
                        // The offset added before the request is taken back, so the next scroll
                        // retries the same page rather than skipping it.
                        filterEntity.setSkip(filterEntity.getSkip() - 20);
                        rlProgress.setVisibility(View.GONE);
                    }
                    swMain.setRefreshing(false);
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                }
            };

        } catch (Exception ex) {
            MISACommon.handleException(ex);
            swMain.setRefreshing(false);
        }
    }

    /**
     * Hàm khai báo các sự kiện
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            swMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    callServiceGetData(false, false);
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Assigns the fields directly, keeping the very filter object the caller passed, so every load
     * changes its skip in place. Both arguments must be non-null, since initView and
     * callServiceGetData dereference them.
     */
    public static ProductExpiredDetailFragment newInstance(ProductExpiredEntity entity, ProductExpiredFilterEntity filterEntity) {
        ProductExpiredDetailFragment fragment = new ProductExpiredDetailFragment();
        fragment.expiredEntity = entity;
        fragment.filterEntity = filterEntity;
        return fragment;
    }

    @Override
    public void initView(View view) {
        try {
            tvProduct.setText(expiredEntity.getInventoryItemCode() + " - " + expiredEntity.getInventoryItemName());
            tvStock.setText(String.format(getString(R.string.detail_inventory_stock), expiredEntity.getStockCode()));
            //Hàm khởi tạo RcvData
            adapter = new ProductExpiredDetailAdapter(getActivity());
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            // Starts with an empty list so adapter.getData() is non-null for the scroll check and
            // for a load-more that appends to it.
            adapter.setData(new ArrayList<ProductExpiredDetailEntity>());
            rcvData.setAdapter(adapter);

            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Each scroll event while offline shows the internet error toast instead of
                    // paging.
                    if (MISACommon.checkNetwork(getActivity())) {
                        int totalItem = layoutManager.getItemCount();
                        int lastVisible = layoutManager.findLastVisibleItemPosition();
                        // Paging starts only when the last row is visible and no load-more is in
                        // flight. Example: 20 rows with last visible position 19 gives 20 <= 20,
                        // so the next page is requested.
                        if (rlProgress.getVisibility() == View.GONE && totalItem <= lastVisible + 1) {
                            // The non-empty check keeps an empty list from paging.
                            if (canLoadMore && adapter.getData() != null && !adapter.getData().isEmpty()) {
                                callServiceGetData(true, false);
                            }
                        }
                    } else {
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }
                }
            });
            // Listeners are attached before the first load, which shows the progress dialog
            // because nothing is on screen yet.
            initListener();
            callServiceGetData(false, true);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_product_expired_detail;
    }

    @Override
    public String getTAG() {
        // The simple class name serves as this fragment's tag.
        return ProductExpiredDetailFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }
}
