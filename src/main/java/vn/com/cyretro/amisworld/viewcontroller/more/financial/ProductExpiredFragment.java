/*
 * Shows a paged list of stock rows that are expired or about to expire, grouped under one header
 * row per inventory item, and opens a detail screen or a filter screen from it. A single
 * ProductExpiredFilterEntity drives every request. It is restored from MISACache under
 * "PRODUCT_EXPIRED", or, when nothing is cached, built from the first branch the branch service
 * returns, and it is written back to that cache when the branch service or the filter screen
 * replaces it. displayData sets the title and fetches the first page through callServiceGetData,
 * whose rows pass through processGroupData before reaching the adapter. Scrolling to the end
 * fetches further pages of 20 by advancing the filter's skip, and pull-to-refresh reloads from
 * skip 0.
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
import vn.com.cyretro.amisworld.adapter.ProductExpiredAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BranchEntityResult;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.ProductExpiredEntity;
import vn.com.cyretro.amisworld.entity.ProductExpiredFilterEntity;
import vn.com.cyretro.amisworld.entity.ProductExpiredResult;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * @Description : Sản phẩm hết hạn
 */
public class ProductExpiredFragment extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.swMain)
    SwipeRefreshLayout swMain;
    @BindView(R.id.lnData)
    LinearLayout lnData;
    @BindView(R.id.lnNoData)
    LinearLayout lnNoData;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    /**
     * Its visibility also acts as the load-more guard: callServiceGetData shows it when a
     * load-more starts, and the scroll listener only requests another page while it is GONE.
     */
    @BindView(R.id.rlProgress) // là  ProgessBar nhảy khi đang load dữ liệu
    RelativeLayout rlProgress;
    private ProductExpiredAdapter adapter;
    /**
     * Set after each response and false until the first one arrives. It is true only when the last
     * page had 20 or more rows, so a shorter or empty page stops further load-more requests.
     */
    private boolean canLoadMore;
    /**
     * Dialog for first-page loads, kept in a field so the response and error callbacks can dismiss
     * it; load-more requests and pull-to-refresh do not create one.
     */
    private ProgressHUD progressHUD;
    /**
     * Current query; null until restored from the cache or built from the branch list. displayData
     * and the paging code dereference it, and the paging code changes its skip in place.
     */
    private ProductExpiredFilterEntity filterEntity;// khai báo obj

    @Override
    public int getLayout() {
        return R.layout.fragment_product_expired;
    }

    @Override
    public String getTAG() {
        return ProductExpiredFragment.class.getSimpleName();
    }

    /**
     * fun: hàm nhận onItemSelected từ adapter
     */

    private ProductExpiredAdapter.IProductExpiredAdapterListener itemSelected =
            new ProductExpiredAdapter.IProductExpiredAdapterListener() { //obj1
                // Builds a separate filter for the tapped row so the screen's own filter and its
                // paging skip stay untouched. The branch, dependent-branch, posted, over-expired
                // and day-count settings are copied from the current filter, and the row's stock
                // and inventory item IDs narrow the query to that row. The detail screen receives
                // both the row and this filter.
                @Override
                public void onSelected(///khi nhận dc event từ adapter
                                       ProductExpiredEntity productExpiredEntity) {
                    try {
                        /**
                         * B1: tạo mới đối tượng ProductExpiredFilterEntity
                         * B2: set tham số  (id và con n, con n set )
                         * B3: Add màn hình hết hạn vào activity để show lên màn hình
                         */

                        // B1
                        ProductExpiredFilterEntity filterEntity = new ProductExpiredFilterEntity(getActivity());
                        // B2: set data cho đúng id
                        filterEntity.setBranchID(ProductExpiredFragment.this.filterEntity.getBranchID());
                        // The local variable shadows the field, so the screen's filter is reached
                        // through ProductExpiredFragment.this.
                        filterEntity.setIncludeDependentBranch(ProductExpiredFragment.this.filterEntity.isIncludeDependentBranch());
                        filterEntity.setManagementPosted(ProductExpiredFragment.this.filterEntity.isManagementPosted());
                        filterEntity.setOverExpiredDate(ProductExpiredFragment.this.filterEntity.isOverExpiredDate());
                        filterEntity.setDayNumber(ProductExpiredFragment.this.filterEntity.getDayNumber());
                        filterEntity.setStockID(productExpiredEntity.getStockID());// getStockID lấy từ productExpiredEntity
                        filterEntity.setInventoryItemID(productExpiredEntity.getInventoryItemID());
                        // add obj từ product 1 sang product 2
                        // B3
                        ProductExpiredDetailFragment productExpiredDetailFragment = ProductExpiredDetailFragment.newInstance(productExpiredEntity, filterEntity);
                        ((FinancialAnalysisActivity) getActivity()).addFragment(productExpiredDetailFragment);//addFragment(productExpiredDetailFragment)-> mở màn hình mới cần add productExpiredDetailFragment

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };

    /**
     * Fun: setOnclick cho nut btnBack
     **/
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Receives the filter confirmed on the filter screen. The new filter replaces the current one
     * and is saved to the cache, so the next visit restores it. The list then reloads from the
     * first page with the progress dialog.
     */
    ProductExpiredFilterFragment.FilterListener filterDoneListener = new ProductExpiredFilterFragment.FilterListener() {
        @Override
        public void onDone(ProductExpiredFilterEntity productExpiredFilterEntity) {
            try {
                filterEntity = productExpiredFilterEntity;
                MISACache.getInstance().putString("PRODUCT_EXPIRED", ContextCommon.convertJsonToString(filterEntity));
                displayData(true);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Fun: setOnclick cho nút lọc mở màn hình filter
     **/
    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // The filter screen gets the current filter and filterDoneListener as its
                // callback. The cast requires this fragment to be hosted by
                // FinancialAnalysisActivity; a ClassCastException is caught below.
                ProductExpiredFilterFragment f = ProductExpiredFilterFragment.newInstance(getActivity(),
                        filterEntity,
                        filterDoneListener);
                ((FinancialAnalysisActivity) getActivity()).addFragment(f);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Call service to get Data branch
     */
    private void callServiceGetBranch() {
        // Fetches the branches for "InventoryByExpiryDate", seeds a new filter with the first
        // branch's ID and name, caches it and loads the first page. An empty or unsuccessful
        // response leaves filterEntity unset and the list empty. An error only dismisses the
        // dialog and logs the message, and without network only a toast is shown.
        try {
            if (MISACommon.checkNetwork(getActivity())) {
                // Local dialog that shadows the progressHUD field, so it is dismissed only by this
                // request's own callbacks.
                ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
                new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_BRANCH, SystaxBusiness.getSMEBranchParam("InventoryByExpiryDate")) {
                    @Override
                    public void onError(String messageError) {
                        progressHUD.dismiss();
                        LogUtil.e(messageError);
                    }

                    @Override
                    public void onResponseMessageRespons(String jsonResult) {
                        try {
                            progressHUD.dismiss();
                            BranchEntityResult branchEntityResult = ContextCommon.getGson(jsonResult, BranchEntityResult.class);
                            // Success is compared as text, ignoring case; a null Success throws,
                            // and the catch below dismisses the dialog.
                            if (null != branchEntityResult && branchEntityResult.Success.equalsIgnoreCase("true") && branchEntityResult.getData() != null) {
                                ArrayList<OrganizationEntity> lst = branchEntityResult.getData();
                                // kiem tra list
                                if (!lst.isEmpty()) {
                                    filterEntity = new ProductExpiredFilterEntity(getActivity());
                                    filterEntity.setBranchID(lst.get(0).OrganizationUnitID);
                                    filterEntity.setBranchName(lst.get(0).OrganizationUnitName);
                                    MISACache.getInstance().putString("PRODUCT_EXPIRED", ContextCommon.convertJsonToString(filterEntity));
                                    displayData(true);
                                }
                            }

                        } catch (Exception e) {
                            MISACommon.handleException(e);
                            progressHUD.dismiss();

                        }
                    }
                };
            } else {
                ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * call service to get data
     *
     * @param isLoadMore
     */
    private void callServiceGetData(final boolean isLoadMore, boolean isShowProgressDialog) {
        // Loads one page for filterEntity. A first-page load resets skip to 0 and replaces the
        // adapter data, while a load-more advances skip by 20 before sending and appends. Example:
        // after two pages skip is 20 and the next load-more sends 40; if that request fails,
        // onError puts skip back to 20 so a later scroll retries the same page.
        try {

            if (isLoadMore) {
                filterEntity.setSkip(filterEntity.getSkip() + 20);
                rlProgress.setVisibility(View.VISIBLE); // rlProgress là view progressbar
            } else {
                filterEntity.setSkip(0);
                if (isShowProgressDialog) {
                    progressHUD = MISACommon.createProgressDialog(getActivity());
                }
            }


            // The whole filter, including the updated skip, is posted as the JSON body. No
            // reference to the request is kept, so results arrive only through the two callbacks
            // below.
            new LoadRequest(Config.POST_METHOD, Config.URL_PRODUCT_EXPIRED, null, ContextCommon.convertJsonToString(filterEntity)) {
                @Override
                public void onError(String messageError) {
                    LogUtil.e(messageError);
                    if (isLoadMore) {
                        filterEntity.setSkip(filterEntity.getSkip() - 20);
                    }
                    // An error clears every indicator: the swipe spinner, the load-more bar (which
                    // lets scroll paging start again) and the dialog.
                    swMain.setRefreshing(false);
                    rlProgress.setVisibility(View.GONE);
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                }

                @Override
                public void onResponseMessageRespons(String jsonResult) {
                    try {
                        swMain.setRefreshing(false);
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        ProductExpiredResult productExpiredResult = ContextCommon.getGson(jsonResult, ProductExpiredResult.class);
                        ArrayList<ProductExpiredEntity> arr = new ArrayList<>();
                        // A response counts only when it parses, Success is "true" ignoring case
                        // and data is present; anything else is handled like an empty result.
                        if (null != productExpiredResult
                                && productExpiredResult.Success.equalsIgnoreCase("true")
                                && productExpiredResult.getData() != null) {
                            ArrayList<ProductExpiredEntity> lst = productExpiredResult.getData();
                            if (lst != null && !lst.isEmpty()) {
                                lnData.setVisibility(View.VISIBLE);
                                lnNoData.setVisibility(View.GONE);
                                // A page shorter than 20 ends paging. A page of exactly 20 keeps
                                // it on, even if the next page then comes back empty.
                                if (lst.size() < 20) {
                                    canLoadMore = false;
                                } else {//nếu lst.size() > =20
                                    canLoadMore = true;
                                }

                                if (!isLoadMore) {
                                    // On the first page grouping starts fresh with no previous
                                    // item, and the adapter's list is replaced.
                                    adapter.setData(processGroupData(null, lst));
                                    adapter.notifyDataSetChanged();
                                } else {// trường hợp có load thêm dữ liệu
                                    // The insert position is read before appending. It counts
                                    // header rows too, since headers live in the adapter's list.
                                    int poinstStart = adapter.getData().size();
                                    // The last adapter row is passed so that rows continuing that
                                    // item join its group without a second header.
                                    ArrayList<ProductExpiredEntity> lst2 = processGroupData(adapter.getData().get(adapter.getItemCount() - 1), lst);
                                    adapter.addAll(lst2);
                                    adapter.notifyItemRangeInserted(poinstStart, lst2.size());
                                    rlProgress.setVisibility(View.GONE);
                                }
                            } else {
                                canLoadMore = false;
                                // An empty load-more keeps the rows already shown; only an empty
                                // first page switches to the no-data view.
                                if (!isLoadMore) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                    lnData.setVisibility(View.GONE);
                                    lnNoData.setVisibility(View.VISIBLE);
                                }
                                rlProgress.setVisibility(View.GONE);
                            }

                        } else {
                            if (!isLoadMore) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                lnData.setVisibility(View.GONE);
                                lnNoData.setVisibility(View.VISIBLE);
                            }
                            canLoadMore = false;
                            rlProgress.setVisibility(View.GONE);

                        }
                    } catch (
                            Exception e) {
                        MISACommon.handleException(e);
                        swMain.setRefreshing(false);
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
            swMain.setRefreshing(false);
        }
    }

    /**
     * Hàm hiển thị data
     *
     * @param isShowProgressDialog
     */
    private void displayData(boolean isShowProgressDialog) {
        // The title follows isOverExpiredDate, choosing the expired or the about-to-expire text,
        // and then page one is fetched; the caller decides whether the dialog shows.
        try {
            tvTitle.setText(filterEntity.isOverExpiredDate() ? getString(R.string.product_expired) : getString(R.string.product_to_expires));
            callServiceGetData(false, isShowProgressDialog);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * setdata cho adapter
     */
    private void initData() {
        // Prefers the filter saved by an earlier visit or filter change. Only when the cache holds
        // nothing are branches queried to build a default.
        try {
            String json = MISACache.getInstance().getString("PRODUCT_EXPIRED", "");// json trả kết quả
            if (!MISACommon.isNullOrEmpty(json)) {// có dữ liệu thì hiển thi
                /**
                 * B1: convert chuỗi dạng json về class ProductExpiredFilterEntity
                 * B2: Hiển thị dữ liệu
                 */
                filterEntity = ContextCommon.getGson(json, ProductExpiredFilterEntity.class); // 2 tham số dữ liệu truyền vào và class
                displayData(true);// hàm cho loading

            } else {
                callServiceGetBranch(); // nếu call sv set = 1 giá trị
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fun: init event for each item
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
            swMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner is the only indicator here; both response callbacks and
                    // the outer catch stop it.
                    callServiceGetData(false, false);//hiển thị màn hình mặc định ban đầu, trượt xuống là loading
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView(View v) {
        try {
            /**
             * B1: set data cho adapter
             * B2: set adapter cho recyclerview
             * B3: update dữ liệu
             * B4: init listener
             */
            adapter = new ProductExpiredAdapter(getActivity(), itemSelected);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());// set view dạng dọc ngang
            rcvData.setLayoutManager(layoutManager);
            adapter.setData(new ArrayList<ProductExpiredEntity>());// gọi để mảng trrống dữ liệu ban đầu
            rcvData.setAdapter(adapter);
            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    /**
                     * fun: khi users scroll xún nếu có network
                     * - lấy số lượng item bên adapter
                     * -Lấy vị trí item cuối wifi nhìn thấy
                     * Nếu rlProgress ko hiển thị
                     * Và Nếu vị trí cuối cùng bằng(itemcount)
                     */
                    if (MISACommon.checkNetwork(getActivity())) {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        // Example: 20 rows in 3 items make itemCount 23 with the headers, so when
                        // position 22 is visible, 23 <= 23 holds. A page is then requested if no
                        // load-more is running and the last page was full.
                        if (rlProgress.getVisibility() == View.GONE
                                && totalItemCount <= (lastVisibleItem + 1)
                                && canLoadMore) {
                            if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                                callServiceGetData(true, false);
                            }
                        }
                    } else {
                        // Without network this toast appears on every scroll callback, not only at
                        // the end of the list.
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }


                }
            });
            // initData runs last, after the adapter and scroll listener exist, because its
            // response callbacks write into the adapter.
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Returns the page with a header row inserted before each run of consecutive rows sharing an
     * InventoryItemID, compared ignoring case; the header copies that item's ID, code and name.
     * Only adjacent rows are grouped, so an ID that reappears later in the page gets a new header.
     * With itemEffectCurrent null the first row starts a group, and on an exception the rows built
     * so far are returned.
     */
    private ArrayList<ProductExpiredEntity> processGroupData(ProductExpiredEntity itemEffectCurrent,
                                                             ArrayList<ProductExpiredEntity> lst1) {

        ArrayList<ProductExpiredEntity> lst2 = new ArrayList<>();
        try {
            /**
             * B1: tìm phần từ  ở vị trí hiện tại
             * B2: tạo 1 obj header
             * B3: add đến đoạn cuối wifi thay đổi mã
             * B4: add header và temp vào listreturn
             * B5: tích lũy i giống i++
             * B6: xét đk xem jđa hết list chưa nếu chưa thì về b2
             */
            int pointStart = 0;
            // When continuing a previous page, leading rows with the last shown item's ID are
            // appended without a header, and grouping resumes at the first row of another item.
            if (itemEffectCurrent != null) {
                for (int i = 0; i < lst1.size(); i++) {
                    ProductExpiredEntity item = lst1.get(i);
                    if (item.getInventoryItemID().equalsIgnoreCase(itemEffectCurrent.getInventoryItemID())) {
                        lst2.add(item);//thêm tất cả bỏ vào mảng trước
                        // If every row matches the previous item, pointStart ends at lst1.size()
                        // and no header is added.
                        pointStart = i + 1;
                    } else {
                        pointStart = i;
                        break;
                    }

                }


            }

            // Example: previous item A and lst1 = [A, A, B, B, C]. The first loop adds both A rows
            // and stops with pointStart 2; this loop then adds header B, rows 2 and 3, header C
            // and row 4, giving [A, A, hB, B, B, hC, C].
            if (pointStart < lst1.size()) {
                boolean isBreak = false;
                while (!isBreak) {
                    ProductExpiredEntity itemHeader = new ProductExpiredEntity();
                    itemHeader.setInventoryItemID(lst1.get(pointStart).getInventoryItemID());
                    itemHeader.setInventoryItemCode(lst1.get(pointStart).getInventoryItemCode());
                    itemHeader.setInventoryItemName(lst1.get(pointStart).getInventoryItemName());
                    itemHeader.setHeader(true);
                    lst2.add(itemHeader);
                    // temp moves past each row of the current run. The row at pointStart matches
                    // its own header, so each pass advances at least one row and the loop ends.
                    int temp = pointStart;
                    for (int i = pointStart; i < lst1.size(); i++) {
                        ProductExpiredEntity item = lst1.get(i);
                        if (item.getInventoryItemID().equalsIgnoreCase(itemHeader.getInventoryItemID())) {
                            temp = temp + 1;
                            lst2.add(item);
                        } else {
                            pointStart = temp;//nếu tìm dc mã mới gán id mới cho pointstart
                            break;
                        }
                    }

                    // kiem tra i cuoi cung
                    if (temp >= lst1.size()) {
                        isBreak = true;
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return lst2;
    }
}
