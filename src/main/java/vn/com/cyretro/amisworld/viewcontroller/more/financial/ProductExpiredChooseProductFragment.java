/*
 * Lets the user search and page through products from the server and returns the tapped one to the
 * caller. newInstance stores a filter and a listener. initView binds an empty adapter, wires the
 * back, search, clear and pull-to-refresh controls, and issues the first request. Every load goes
 * through callServiceGetListProduct, which moves the filter's skip in pages of 20 and posts the
 * filter as JSON with the search keyword as a parameter. The result either replaces or extends the
 * list. A scroll listener asks for the next page while canLoadMore holds, and selecting an item
 * reports it and closes the fragment.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.net.Uri;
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

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.FinancialFilterProductAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.InventoryItem;
import vn.com.cyretro.amisworld.entity.InventoryItemResult;
import vn.com.cyretro.amisworld.entity.ProductExpiredFilterEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ProductExpiredChooseProductFragment extends BaseFragment {
    private ImageView ivBack, ivClean;
    private EditText edSearch;
    private RecyclerView rcvData;
    private FinancialFilterProductAdapter adapter;
    private SwipeRefreshLayout swipeMain;
    private LinearLayout lnData, lnNoData;
    /**
     * The keyword sent with each request. It changes only on the keyboard search action, so typing
     * in or clearing the field alone does not change the results.
     */
    private String keySearch;
    private ProgressHUD progressHUD;
    /**
     * True when the last page that returned rows held 20 or more items. The scroll listener reads
     * it to decide whether another page may exist.
     */
    private boolean canLoadMore;
    /**
     * Footer spinner for page loads. Its GONE state also serves as the check that stops a second
     * load-more from starting while one is running.
     */
    private RelativeLayout rlProgress;
    private ProductExpiredFilterEntity filterEntity;
    private OnChooseProductListener mListener;

    /**
     * @Function : Event click ic back
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * @Function : Event text change edittext Search
     */
    private TextWatcher searchListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Only toggles the clear icon: it is visible when the trimmed text is non-empty, so a
        // field of only spaces keeps it hidden. It does not trigger a search.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (s != null && !MISACommon.isNullOrEmpty(s.toString().trim())) {
                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    ivClean.setVisibility(View.INVISIBLE);
                }

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Notifies the caller first and then closes the screen. When no listener was given, the screen
     * just closes.
     */
    private FinancialFilterProductAdapter.IInventoryItemListener itemSelected = new FinancialFilterProductAdapter.IInventoryItemListener() {
        @Override
        public void onSelected(InventoryItem item) {
            try{
                if(mListener != null){
                    mListener.onChooseProduct(item);
                }
                onBackPressed();
            }catch (Exception ex){
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * @Function : Function initial Control
     */
    @Override
    public void initView(View view) {
        try {
            keySearch = "";
            ivBack = (ImageView) view.findViewById(R.id.ivBack);
            edSearch = (EditText) view.findViewById(R.id.edSearch);
            ivClean = (ImageView) view.findViewById(R.id.ivClean);
            swipeMain = (SwipeRefreshLayout) view.findViewById(R.id.swipeMain);
            lnData = (LinearLayout) view.findViewById(R.id.lnData);
            lnNoData = (LinearLayout) view.findViewById(R.id.lnNoData);
            rcvData = (RecyclerView) view.findViewById(R.id.rcvData);
            rlProgress = (RelativeLayout) view.findViewById(R.id.rlProgress);

            // filterEntity must already be set by newInstance because it is dereferenced here. The
            // adapter also receives the product ID currently in the filter.
            adapter = new FinancialFilterProductAdapter(getActivity(), itemSelected, filterEntity.getInventoryItemID());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            adapter.setData(new ArrayList<InventoryItem>());
            rcvData.setAdapter(adapter);

            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // While offline, every scroll callback shows the error toast and no page is
                    // requested.
                    if (MISACommon.checkNetwork(getActivity())) {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        // Loads the next page only when the footer is hidden, the last item is
                        // visible, the previous page was full and the list is non-empty. For
                        // example, with 21 rows and row 20 as the last visible one, 21 <= 20 + 1,
                        // so the next page is requested.
                        if (rlProgress.getVisibility() == View.GONE
                                && totalItemCount <= (lastVisibleItem + 1) && canLoadMore && adapter.getData() != null && !adapter.getData().isEmpty()) {
                            callServiceGetListProduct(true, false);
                        }
                    } else {
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }
                }
            });
            initListener();
            // The first load resets skip to 0 and shows the blocking dialog.
            callServiceGetListProduct(false, true);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * @Function : Function initial event
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            edSearch.addTextChangedListener(searchListener);
            edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    try {
                        ContextCommon.hideKeyBoard(getActivity(), edSearch);
                        // The keyboard is hidden for any editor action. Only the search action
                        // copies the text into keySearch and reloads from the first page.
                        // Returning false leaves the event to default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            keySearch = edSearch.getText().toString();
                            callServiceGetListProduct(false, true);
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                    return false;
                }
            });
            swipeMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Pull-to-refresh restarts from the first page without the dialog. The
                        // swipe indicator is cleared in the request callbacks.
                        callServiceGetListProduct(false, false);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            ivClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Clearing the text fires the text watcher, which hides this icon.
                        // keySearch keeps its old value until the next search action.
                        edSearch.setText("");
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * @Function : Event onBackPressed
     */
    @Override
    public void onBackPressed() {
        try {
            ContextCommon.hideKeyBoard(getActivity());
            getFragmentManager().popBackStack();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_product_expired_choose_product;
    }

    @Override
    public String getTAG() {
        return ProductExpiredChooseProductFragment.class.getSimpleName();
    }

    /**
     * @Function : Function get instance of fragment
     * @Return : Fragment
     */
    public static ProductExpiredChooseProductFragment newInstance(ProductExpiredFilterEntity filterEntity, OnChooseProductListener listener) {
        // Both values are stored only in fields of this instance, not in an arguments bundle.
        ProductExpiredChooseProductFragment fragment = new ProductExpiredChooseProductFragment();
        fragment.filterEntity = filterEntity;
        fragment.mListener = listener;
        return fragment;
    }

    /**
     * @Function : Function call service get list product
     */
    private void callServiceGetListProduct(final boolean isLoadMore, final boolean showProgress) {
        try {
            // skip is advanced before sending so the request asks for the next page of 20; for
            // example, skip 40 becomes 60. The error callback undoes this step.
            if (isLoadMore) {
                filterEntity.setSkip(filterEntity.getSkip() + 20);
                rlProgress.setVisibility(View.VISIBLE);
            } else {
                // Any non-paging load starts from offset 0 and later replaces the whole list.
                filterEntity.setSkip(0);

                if (showProgress) {
                    progressHUD = MISACommon.createProgressDialog(getActivity());
                }
            }
            // The keyword is URL-encoded into the query parameters, while the filter, including
            // skip, is the JSON body. Results arrive only through the two overrides below.
            new LoadRequest(Config.POST_METHOD, Config.URL_PRODUCT_EXPIRED_PRODUCT, SystaxBusiness.getProductExpiredProductParam(Uri.encode(keySearch)), ContextCommon.convertJsonToString(filterEntity)) {
                @Override
                public void onError(String messageError) {
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    LogUtil.e(messageError);
                    if (isLoadMore) {
                        // Rolls back the skip added for this failed page so that the next scroll
                        // retries it; for example, 60 returns to 40. Math.max keeps skip from
                        // going below 0.
                        filterEntity.setSkip(Math.max(0, filterEntity.getSkip() - 20));
                    }
                    rlProgress.setVisibility(View.GONE);
                    swipeMain.setRefreshing(false);

                }

                @Override
                public void onResponseMessageRespons(String jsonRespone) {
                    try {
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        swipeMain.setRefreshing(false);
                        InventoryItemResult result = ContextCommon.getGson(jsonRespone, InventoryItemResult.class);
                        ArrayList<InventoryItem> lstData = new ArrayList<>();
                        if((result != null && result.Success.equalsIgnoreCase("true")) && result.getData() != null){
                            lstData = result.getData();
                            if(lstData != null && !lstData.isEmpty()){
                                lnData.setVisibility(View.VISIBLE);
                                lnNoData.setVisibility(View.GONE);

                                // A page shorter than 20 rows is taken as the last one. For
                                // example, 15 rows set canLoadMore to false, while exactly 20 rows
                                // keep it true and allow one more request.
                                if (lstData.size() < 20) {
                                    canLoadMore = false;
                                } else {
                                    canLoadMore = true;
                                }
                                if (isLoadMore) {
                                    // Appended rows start after the current last position, which
                                    // already counts any "All" row, so only the new range is
                                    // announced to the RecyclerView.
                                    int oldPos = adapter.getData().size();
                                    adapter.addAll(lstData);
                                    adapter.notifyItemRangeInserted(oldPos, lstData.size());
                                    rlProgress.setVisibility(View.GONE);
                                } else {
                                    // The "All" row with an empty product ID is put first only on
                                    // a first-page load without a keyword, so a search shows only
                                    // the matching products.
                                    if(MISACommon.isNullOrEmpty(keySearch))
                                    {
                                        InventoryItem inventoryItem = new InventoryItem();
                                        inventoryItem.setInventoryItemID("");
                                        inventoryItem.setInventoryItemName(getString(R.string.string_all));
                                        lstData.add(0, inventoryItem);
                                    }

                                    adapter.setData(lstData);
                                    adapter.notifyDataSetChanged();
                                }
                            }else{
                                // An empty first page shows the no-data view. An empty later page
                                // leaves the existing rows in place and only hides the footer.
                                if (!isLoadMore) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                    lnData.setVisibility(View.GONE);
                                    lnNoData.setVisibility(View.VISIBLE);
                                }
                                rlProgress.setVisibility(View.GONE);
                            }
                        }else{
                            if (!isLoadMore) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                lnData.setVisibility(View.GONE);
                                lnNoData.setVisibility(View.VISIBLE);
                            }
                            // A failed or missing result stops further paging until a later load
                            // returns rows.
                            canLoadMore = false;
                            rlProgress.setVisibility(View.GONE);

                        }
                    } catch (Exception ex) {
                        // Parsing or binding errors still dismiss the dialog so it does not stay
                        // on screen.
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        MISACommon.handleException(ex);
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
            // If building the request itself throws, the pull-to-refresh indicator is stopped
            // here.
            swipeMain.setRefreshing(false);
        }
    }

    /**
     * @Function : Interface listen event when have choose
     */
    public interface OnChooseProductListener{
        void onChooseProduct(InventoryItem entity);
    }
}
