/*
 * Shows a searchable, pageable list of inventory products from the financial product endpoint and
 * hands the product the user taps back to the caller before the fragment pops itself off the back
 * stack. newInstance stores the report filter and listener. initView then builds the list, wires
 * the listeners and loads the first page. Typing, pull-to-refresh and scrolling to the end all go
 * through callServiceGetListInventory. Search input is debounced by a 1500 ms Timer whose task
 * moves to the UI thread, and when the search box is empty a refreshed list gets a placeholder
 * first row that the load-more offset accounts for.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.FinancialFilterProductAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.FinancialReportFilterEntity;
import vn.com.cyretro.amisworld.entity.InventoryItem;
import vn.com.cyretro.amisworld.entity.InventoryItemResult;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Hiển thị danh sách sản phẩm trong màn hình tài chính
 */
public class FinancialChooseProductFragment extends BaseFragment {
    private RecyclerView rcvData;
    private ImageView ivBack;
    private EditText edSearch;
    private ImageView ivClean;
    private SwipeRefreshLayout swipeMain;
    private FinancialFilterProductAdapter adapter;
    /**
     * Filter passed in through newInstance; its branch, category and dependent-branch flag go into
     * every request, and its inventory item ID is given to the adapter.
     */
    private FinancialReportFilterEntity reportFilterEntity;
    private OnChooseProductListener mListener;
    /**
     * Load-more indicator, shown when a load-more request starts and hidden as its response or
     * error is handled; the scroll listener only requests another page while it is GONE.
     */
    private RelativeLayout rlProgress;
    /**
     * Có tải tiếp dữ liệu hay không
     */
    private boolean canLoadMore;
    /**
     * Debounce timer for the search box; a new one is created on each edit, and it is cancelled on
     * the next keystroke and in onDestroyView.
     */
    private Timer timer;
    /**
     * Receives the tapped product; it is called before the fragment asks to pop itself.
     */
    public interface OnChooseProductListener {
        void onChooseProduct(InventoryItem inventoryItem);
    }

    /**
     * Lắng nghe sự kiện nhấn nút quay lại
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    /**
     * View progress dialog
     */
    private ProgressHUD progressHUD;

    /**
     * Lắng nghe sự kiện nhập vào ô tìm kiếm
     */
    private TextWatcher searchListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A keystroke cancels the pending search, so only an edit followed by 1500 ms without
            // typing reaches the server.
            if (timer != null) {
                timer.cancel();
            }
        }

        @Override
        public void afterTextChanged(final Editable s) {
            try {
                // The clear button is shown only for non-empty trimmed text, so whitespace alone
                // keeps it hidden.
                if (s != null && !MISACommon.isNullOrEmpty(s.toString().trim())) {
                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    ivClean.setVisibility(View.INVISIBLE);
                }
                // A fresh Timer is needed for each edit because a cancelled java.util.Timer cannot
                // schedule new tasks.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The task runs on the Timer's background thread; if the fragment is
                        // detached, getActivity returns null and the search is dropped, otherwise
                        // the request and list updates are posted to the UI thread.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A search always reloads from offset zero instead of
                                    // appending.
                                    callServiceGetListInventory(false);
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }
                            }
                        });
                    }
                }, 1500);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Gọi api lấy danh sách sản phẩm
     * @param isLoadMore load thêm dữ liệu (load mode) hay ko (refresh)
     */
    private void callServiceGetListInventory(boolean isLoadMore) {
        try {
            // Offset counts the real products already loaded. Example: with an empty search the
            // list holds the placeholder plus 20 products, size 21, so offset is 20; with a search
            // term there is no placeholder, so 20 rows also give offset 20.
            int offset = 0;
            if (isLoadMore) {
                // Showing this indicator also keeps the scroll listener from starting a second
                // load-more until this one is handled.
                rlProgress.setVisibility(View.VISIBLE);
                if (MISACommon.isNullOrEmpty(edSearch.getText().toString().trim())) {
                    offset = adapter.getData().size() - 1;
                } else {
                    offset = adapter.getData().size();
                }
            }
            // The query carries the branch, the category ID as a string, the offset, the trimmed
            // search text and the dependent-branch flag, and the response callbacks are overridden
            // inline.
            new LoadRequest(Config.GET_METHOD, Config.URL_FINANCIAL_GET_PRODUCT,
                    SystaxBusiness.getListFinancialProductParam(reportFilterEntity.getBranchID(),
                            MISACommon.getStringData(reportFilterEntity.getInventoryCategoryID()), offset,
                            edSearch.getText().toString().trim(), reportFilterEntity.isIncludeDependentBranch())) {
                /**
                 * Hàm nhận dữ liệu trả về khi có lỗi
                 *
                 * @param errorCode
                 */
                @Override
                public void onError(String errorCode) {
                    // An error stops the progress dialog, the pull-to-refresh spinner and the
                    // load-more indicator, and leaves the current rows unchanged.
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    LogUtil.e(errorCode);
                    rlProgress.setVisibility(View.GONE);
                    swipeMain.setRefreshing(false);
                }

                /**
                 * Hàm nhận dữ liệu trả về khi thành công
                 *
                 * @param msg : msg trả về
                 */
                @Override
                public void onResponseMessageRespons(String msg) {
                    try {
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        swipeMain.setRefreshing(false);
                        InventoryItemResult result = ContextCommon.getGson(msg, InventoryItemResult.class);
                        ArrayList<InventoryItem> data = new ArrayList<>();
                        // Success must be the string true, in any letter case; a null result, any
                        // other value or null data empties a refreshed list and disables paging.
                        if (result != null && result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                            data = result.getData();
                            if (data != null && !data.isEmpty()) {
                                // Fewer than 20 items means the last page was reached; a full page
                                // of 20 keeps paging enabled.
                                if (data.size() < 20) {
                                    // ít hơn số lượng 1 trang
                                    canLoadMore = false;
                                } else {
                                    canLoadMore = true;
                                }
                                // Load-more appends and notifies only the inserted range. For
                                // example, 21 existing rows plus a page of 20 is reported as 20
                                // items inserted at position 21.
                                if (isLoadMore) {
                                    int oriSize = adapter.getData().size();
                                    adapter.addAll(data);
                                    adapter.notifyItemRangeInserted(oriSize, data.size());
                                    rlProgress.setVisibility(View.GONE);
                                } else {
                                    // On a refresh with an empty search, a row named from
                                    // analysis_by_product_empty is put first. The offset rule
                                    // above relies on this row being present exactly when the
                                    // search is empty.
                                    if (MISACommon.isNullOrEmpty(edSearch.getText().toString().trim())) {
                                        InventoryItem inventoryItem = new InventoryItem();
                                        inventoryItem.setInventoryItemName(getString(R.string.analysis_by_product_empty));
                                        data.add(0, inventoryItem);
                                    }
                                    adapter.setData(data);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page on load-more keeps the existing rows, while on
                                // refresh it clears them.
                                if (!isLoadMore) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                rlProgress.setVisibility(View.GONE);
                            }
                        } else {
                            if (!isLoadMore) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                            canLoadMore = false;
                            rlProgress.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
            // If building the request throws, the refresh spinner is stopped so it does not keep
            // turning.
            swipeMain.setRefreshing(false);
        }
    }

    /**
     * Lắng nghe sự kiện item chọn sản phẩm
     */
    private FinancialFilterProductAdapter.IInventoryItemListener itemSelected = new FinancialFilterProductAdapter.IInventoryItemListener() {
        @Override
        public void onSelected(InventoryItem inventoryItem) {
            // The caller is told first and the pop is requested after, so the listener gets the
            // product while this screen is still on the back stack.
            try {
                if (mListener != null) {
                    mListener.onChooseProduct(inventoryItem);
                }
                onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Lắng nghe sự kiện nhấp, lắng nghe
     */
    private void initListener() {
        // Wires the back, search, pull-to-refresh and clear controls; a pull-to-refresh reloads
        // from offset zero, just like a new search.
        try {
            ivBack.setOnClickListener(backListener);
            edSearch.addTextChangedListener(searchListener);
            swipeMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        callServiceGetListInventory(false);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

            // sự kiện xóa ô tìm kiếm
            ivClean.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    try {
                        // Clearing the text fires the TextWatcher, so the clear button hides and a
                        // debounced reload of the unfiltered list follows.
                        edSearch.setText("");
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
     * Hàm khởi tạo đối tượng
     * @param filterEntity {@link FinancialReportFilterEntity} thông tin tìm kiếm
     * @param mListener {@link OnChooseProductListener} lắng nghe sự kiện chọn sản phẩm
     * @return {@link FinancialChooseProductFragment}
     */
    public static FinancialChooseProductFragment newInstance(FinancialReportFilterEntity filterEntity, OnChooseProductListener mListener) {
        // The filter and listener are set straight on the fields; initView reads
        // reportFilterEntity, so a null filter throws there and ends in handleException.
        FinancialChooseProductFragment fragment = new FinancialChooseProductFragment();
        fragment.reportFilterEntity = filterEntity;
        fragment.mListener = mListener;
        return fragment;
    }

    @Override
    public void initView(View view) {
        try {
            ivBack = view.findViewById(R.id.ivBack);
            edSearch = view.findViewById(R.id.edSearch);
            ivClean = view.findViewById(R.id.ivClean);
            swipeMain = view.findViewById(R.id.swipeMain);
            rcvData = view.findViewById(R.id.rcvData);
            rlProgress = view.findViewById(R.id.rlProgress);
            // The adapter receives the inventory item ID held in the filter along with the tap
            // listener.
            adapter = new FinancialFilterProductAdapter(getActivity(), itemSelected, reportFilterEntity.getInventoryItemID());
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            // Starting from an empty list gives the adapter data before the first response, which
            // the first page then replaces through setData.
            adapter.setData(new ArrayList<InventoryItem>());
            rcvData.setAdapter(adapter);
            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The network is checked on every scroll callback, so while offline each
                    // scroll event shows the error toast.
                    if (MISACommon.checkNetwork(getActivity())) {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        if (rlProgress.getVisibility() == View.GONE) {
                            // Load-more starts when the last visible position is the final item,
                            // for example 21 items with position 20 visible, as long as no
                            // load-more is pending, paging is enabled and the list is not empty.
                            if (totalItemCount <= (lastVisibleItem + 1)) {
                                // nếu có thể tải tiếp thì gọi tải tiếp
                                if (canLoadMore) {
                                    if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                                        callServiceGetListInventory(true);
                                    }
                                }
                            }
                        }
                    } else {
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }
                }
            });
            initListener();
            progressHUD = MISACommon.createProgressDialog(getActivity());
            // The first load uses offset zero and an empty search, so a non-empty first page is
            // shown with the placeholder row on top.
            callServiceGetListInventory(false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm sự kiện nút quay lại trong app
     */
    @Override public void onBackPressed() {
        try {
            // The keyboard is hidden before popping so it does not stay open over the previous
            // screen.
            ContextCommon.hideKeyBoard(getActivity());
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops a pending search from firing after the views are gone; a task that
        // has already started still meets the null activity check.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_financial_choose_product;
    }

    @Override
    public String getTAG() {
        return FinancialChooseProductFragment.class.getSimpleName();
    }
}
