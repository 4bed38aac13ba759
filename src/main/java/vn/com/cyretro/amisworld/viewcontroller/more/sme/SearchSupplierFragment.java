/*
 * Searches debt account objects (objectType 1) by keyword inside a chosen branch and pages the
 * results into a RecyclerView. initView binds the views and adapter, then initData loads the
 * branch from the shared cache key "SME_SUPPLIER_DEBT" or, if nothing is cached, from the branch
 * service, and initListener wires the search box. A search action, a pull-to-refresh or a branch
 * change leads to callServiceGetListSupplier for the first page, and scrolling to the end asks for
 * the next 20 rows. The search request reads branchEntity, so a branch must be loaded before any
 * search succeeds. Tapping a row opens the detail screen with that row and the current branch.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.sme;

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
import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.SearchCustomerAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AccountObjectEntity;
import vn.com.cyretro.amisworld.entity.AccountantBranchEntity;
import vn.com.cyretro.amisworld.entity.BranchEntityResult;
import vn.com.cyretro.amisworld.entity.ListAccountObjectEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Màn hình tìm kiếm nhà cung cấp
 */
public class SearchSupplierFragment extends BaseFragment {
    private RecyclerView rcvListSupplier;
    /**
     * Sent as a string in every search request as the object type filter.
     */
    private int objectType = 1;
    private TextView tvBranch;
    private LinearLayout lnBranch, lnGuideSearch, lnNoDatabase, lnListCustomer;
    private ImageView ivBack;
    /**
     * Row offset of the last requested page, not a page index: it steps 0, 20, 40 and is passed
     * straight to the search request.
     */
    private int numberPage;
    /**
     * Set from the size of the last page received. The scroll listener checks it before asking for
     * more rows.
     */
    private boolean canLoadMore;
    /**
     * Footer spinner for load-more. While it is visible the scroll listener starts no new
     * load-more, so it also keeps only one such request running at a time.
     */
    private RelativeLayout rlProgress;
    /**
     * Replaced by the parsed list on each successful response, so it holds the last page received,
     * not every row shown.
     */
    private ArrayList<AccountObjectEntity> listData;
    private SearchCustomerAdapter adapter;
    private ImageView ivClose;
    private EditText edSearch;
    private SwipeRefreshLayout swResult;
    /**
     * Current branch filter, built from the cache, from the branch service or from the branch
     * chooser. It stays null until one of these succeeds.
     */
    private AccountantBranchEntity branchEntity;
    /**
     * Raw JSON read from the cache in initData. An empty value means no branch has been saved yet.
     */
    private String cacheBranch;

    /**
     * Method gọi dịch vụ lấy thông tin chi nhánh
     */
    private void callServiceGetBranch() {
        // Loads the branch list and takes its first entry as the default branch. It is only called
        // from initData when the cache is empty.
        try {
            // Without network only a toast is shown, so branchEntity stays null and later searches
            // fail until a branch is chosen or cached.
            if (MISACommon.checkNetwork(getActivity())) {
                final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
                // "PaymentableSummary" is the same key the branch chooser gets in branchListener,
                // so both read the same branch list.
                LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_BRANCH,
                        SystaxBusiness.getSMEBranchParam("PaymentableSummary")) {
                    @Override
                    public void onError(String message) {
                        progressDialog.dismiss();
                        LogUtil.e(message);
                    }

                    @Override
                    public void onResponseMessageRespons(String result) {
                        try {
                            progressDialog.dismiss();
                            // A null result, a Success value other than "true" (compared ignoring
                            // case) or null data leaves branchEntity and the cache untouched.
                            BranchEntityResult objData = ContextCommon.getGson(result, BranchEntityResult.class);
                            /**
                             * Nếu lấy thành công thì lưu vào cache
                             */
                            if (objData != null && objData.Success.equalsIgnoreCase("true")
                                    && objData.getData() != null) {
                                // Local list that shadows the field of the same name; it never
                                // touches the search results.
                                ArrayList<OrganizationEntity> listData = objData.getData();
                                /**
                                 * Nếu danh sách không rỗng thì set giá trị cho tvBranch
                                 */
                                if (!listData.isEmpty()) {
                                    // The first organization becomes the default branch, with
                                    // child branches included.
                                    branchEntity = new AccountantBranchEntity();
                                    branchEntity.setOrganizationUnitID(listData.get(0).OrganizationUnitID);
                                    branchEntity.setOrganizationUnitName(listData.get(0).OrganizationUnitName);
                                    branchEntity.setIncludeChild(true);
                                    tvBranch.setText(MISACommon.getStringData(branchEntity.getOrganizationUnitName()));
                                    // Stored as JSON so that the next initData reads it back and
                                    // skips this request.
                                    MISACache.getInstance().putString("SME_SUPPLIER_DEBT", ContextCommon.convertJsonToString(branchEntity));

                                }
                            }
                        } catch (Exception e) {
                            // The dialog is dismissed here as well, because an exception can be
                            // thrown before the dismiss at the start of the try block.
                            MISACommon.handleException(e);
                            progressDialog.dismiss();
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
     * Method gọi dịch vụ lấy danh sách đối tượng công nợ theo từ khóa tìm kiếm
     */
    private void callServiceGetListSupplier(boolean isLoadMore, boolean showLoading) {
        // Stays null for load-more and for pull-to-refresh. Only a first-page search with
        // showLoading gets a blocking dialog.
        ProgressHUD progressDialog = null;
        try {
            // Request time with a numeric zone offset. It is URL-encoded below because the offset
            // can contain '+'.
            String currentDate = DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            if (isLoadMore) {
                // Next offset, for example 0 becomes 20 after the first page and 40 after the
                // second.
                numberPage += 20;
                // Showing the footer also blocks further load-more from the scroll listener until
                // the response hides it again.
                rlProgress.setVisibility(View.VISIBLE);
            } else {
                if (showLoading) progressDialog = MISACommon.createProgressDialog(getActivity());
                // A new search always starts again from offset 0.
                numberPage = 0;
            }
            // Final copy so the anonymous callbacks can dismiss the dialog that was created, if
            // any.
            final ProgressHUD progressDialogTemp = progressDialog;
            // This needs branchEntity to be set already, either from the cache in initData or from
            // the branch service. If it is still null, the exception is caught by the outer
            // handler, which stops the refresh indicator and closes the dialog.
            LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_CUSTOMER_SUPPLIER_DEBT,
                    SystaxBusiness.getSearchAccountObject(numberPage, Uri.encode(edSearch.getText().toString().trim()), branchEntity.getOrganizationUnitID(),
                            String.valueOf(objectType), Uri.encode(currentDate),
                            branchEntity.isIncludeChild())) {
                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    swResult.setRefreshing(false);
                    // Steps the offset back on failure, for example from 40 to 20, so that the
                    // next scroll asks for the same page again.
                    if (isLoadMore) {
                        numberPage -= 20;
                        rlProgress.setVisibility(View.GONE);
                    }
                    if (progressDialogTemp != null) progressDialogTemp.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        if (progressDialogTemp != null) progressDialogTemp.dismiss();
                        // Emptied before parsing. If the response fails, the field keeps this
                        // empty list.
                        listData.clear();
                        swResult.setRefreshing(false);
                        ListAccountObjectEntity objData = ContextCommon.getGson(result, ListAccountObjectEntity.class);
                        /**
                         * Kiểm tra nếu != null thì lưu lại
                         */
                        if (objData != null && objData.Success.equalsIgnoreCase("true")
                                && objData.getData() != null) {
                            // The field now points to the parsed page. The adapter gets this list
                            // through setData or addAll below.
                            listData = objData.getData();
                            /**
                             * Check listData != null và not empty thì hiển thị danh sách
                             */
                            if (listData != null && !listData.isEmpty()) {
                                // A page with fewer than 20 rows is taken as the last one. A full
                                // page of 20 allows another load-more, which may come back empty
                                // and then only turns paging off.
                                canLoadMore = listData.size() >= 20;
                                if (isLoadMore) {
                                    // Insert position is the old row count, for example 20
                                    // existing rows plus 20 new gives an insert at 20 with count
                                    // 20.
                                    int num = adapter.getData().size();
                                    adapter.addAll(listData);
                                    adapter.notifyItemRangeInserted(num, listData.size());
                                    rlProgress.setVisibility(View.GONE);
                                } else {
                                    // A first page replaces all rows and redraws the whole list.
                                    adapter.setData(listData);
                                    adapter.notifyDataSetChanged();
                                }
                                lnListCustomer.setVisibility(View.VISIBLE);
                                rlProgress.setVisibility(View.GONE);
                                lnNoDatabase.setVisibility(View.GONE);
                            } else {
                                // An empty page ends paging. On load-more the rows already shown
                                // stay, and only a first-page search switches to the no-data view.
                                canLoadMore = false;
                                if (!isLoadMore) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                    lnNoDatabase.setVisibility(View.VISIBLE);
                                    lnListCustomer.setVisibility(View.GONE);
                                }
                                rlProgress.setVisibility(View.GONE);
                            }
                        } else {
                            // A failed or malformed response clears the list only for a first-page
                            // search. A load-more keeps what is shown.
                            if (!isLoadMore) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                            canLoadMore = false;
                            rlProgress.setVisibility(View.GONE);
                        }
                        // After any parsed response the guide is hidden and the clear button
                        // shown, whatever the result.
                        lnGuideSearch.setVisibility(View.GONE);
                        ivClose.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        swResult.setRefreshing(false);
                        // The dialog is already dismissed at the top of the try block, so only the
                        // two indicators need resetting here.
                        rlProgress.setVisibility(View.GONE);
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
            // Also reached when branchEntity is null, because the request arguments read it.
            swResult.setRefreshing(false);
            if (progressDialog != null) progressDialog.dismiss();
        }
    }


    /**
     * Initdata
     */
    private void initData() {
        try {
            // The "" default makes isNullOrEmpty true on first use, which triggers the branch
            // request.
            cacheBranch = MISACache.getInstance().getString("SME_SUPPLIER_DEBT", "");
            if (MISACommon.isNullOrEmpty(cacheBranch)) {
                callServiceGetBranch();
            } else {
                // Restores the branch saved by the branch service or by doneListener.
                branchEntity = ContextCommon.getGson(cacheBranch, AccountantBranchEntity.class);
                tvBranch.setText(MISACommon.getStringData(branchEntity.getOrganizationUnitName()));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Gán sự kiện cho các view
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            lnBranch.setOnClickListener(branchListener);
            ivClose.setOnClickListener(closeListener);
            swResult.setOnRefreshListener(refreshListener);
            edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    try {
                        // The keyboard is hidden for any editor action, but only IME_ACTION_SEARCH
                        // starts a search.
                        ContextCommon.hideKeyBoard(getActivity(), edSearch);
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            /*truyền tham số vào và gọi service*/
                            viewData();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    // Returning false leaves the action unconsumed, so the default handling of the
                    // key still runs.
                    return false;
                }
            });
            edSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Emptying the box brings back the guide view at once. The adapter rows
                        // are not cleared here, only hidden.
                        if (MISACommon.isNullOrEmpty(edSearch.getText().toString().trim())) {
                            ivClose.setVisibility(View.INVISIBLE);
                            lnNoDatabase.setVisibility(View.GONE);
                            lnListCustomer.setVisibility(View.GONE);
                            lnGuideSearch.setVisibility(View.VISIBLE);
                        } else {
                            ivClose.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (
                Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * set refresh adapter
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            try {
                // Pull-to-refresh reloads only when there is a keyword, and it shows no dialog
                // because the swipe spinner is already visible.
                if (!MISACommon.isNullOrEmpty(edSearch.getText().toString().trim())) {
                    callServiceGetListSupplier(false, false);
                } else {
                    // With no keyword the swipe spinner is stopped at once, because no request
                    // will stop it.
                    swResult.setRefreshing(false);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * hiển thị data
     */
    private void viewData() {
        try {
            // An empty or blank keyword resets the screen to the guide state and sends no request.
            if (MISACommon.isNullOrEmpty(edSearch.getText().toString().trim())) {
                lnNoDatabase.setVisibility(View.GONE);
                lnListCustomer.setVisibility(View.GONE);
                lnGuideSearch.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.INVISIBLE);
            } else {
                callServiceGetListSupplier(false, true);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Initview
     */
    @Override
    public void initView(View mView) {
        try {
            swResult = (SwipeRefreshLayout) mView.findViewById(R.id.swResult);
            ivBack = (ImageView) mView.findViewById(R.id.ivBack);
            tvBranch = (TextView) mView.findViewById(R.id.tvBranch);
            ivClose = (ImageView) mView.findViewById(R.id.ivClose);
            rlProgress = (RelativeLayout) mView.findViewById(R.id.rlProgress);
            lnGuideSearch = (LinearLayout) mView.findViewById(R.id.lnGuideSearch);
            lnBranch = (LinearLayout) mView.findViewById(R.id.lnBranch);
            lnNoDatabase = (LinearLayout) mView.findViewById(R.id.lnNoDatabase);
            lnListCustomer = (LinearLayout) mView.findViewById(R.id.lnListCustomer);
            edSearch = (EditText) mView.findViewById(R.id.edSearch);
            rcvListSupplier = (RecyclerView) mView.findViewById(R.id.rcvListCustomer);
            // Starts empty so that closeListener and the first response can call clear on it
            // before any search.
            listData = new ArrayList<>();
            rcvListSupplier.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new SearchCustomerAdapter(getActivity(), itemClickListener);
            // Kept final so that the scroll listener can read item counts and positions from the
            // same manager the list uses.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvListSupplier.setLayoutManager(layoutManager);
            rcvListSupplier.setAdapter(adapter);
            rcvListSupplier.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // Without network every scroll event shows the error toast instead of
                        // paging.
                        if (MISACommon.checkNetwork(getActivity())) {
                            int numAll = layoutManager.getItemCount();
                            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                            // Loads more only when no load-more is running, the last row is
                            // visible and the last page was full. For example 20 rows with last
                            // visible position 19 gives 20 <= 20.
                            if (rlProgress.getVisibility() == View.GONE && numAll <= (lastVisiblePosition + 1) && canLoadMore) {
                                // Empty adapter data means no first page is shown, so there is
                                // nothing to page from.
                                if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                                    callServiceGetListSupplier(true, false);
                                }
                            }
                        } else {
                            ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            // Runs after all views are bound, because it writes the branch name into tvBranch.
            initData();
            initListener();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * getLayout
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_search_supplier;
    }

    @Override
    public String getTAG() {
        return null;
    }

    /**
     * call back presses
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Click vào item dẫn đến trang chi tiết
     */
    public SearchCustomerAdapter.CustomerListener itemClickListener = new SearchCustomerAdapter.CustomerListener() {
        @Override
        public void itemClick(int pos, AccountObjectEntity accountObjectEntity) {
            try {
                edSearch.clearFocus();
                ContextCommon.hideKeyBoard(getActivity(), edSearch);
                // The current branch goes with the chosen row, so the detail screen can use the
                // same filter.
                SearchSupplierDetailFragment fragment = SearchSupplierDetailFragment.newInstance(accountObjectEntity, branchEntity);
                // Any host that is not AccountantActivity is cast to SMEMainV1Activity, so only
                // these two activities can host this screen.
                if (getActivity() instanceof AccountantActivity) {
                    ((AccountantActivity) getActivity()).addFragment(fragment);
                } else
                    ((SMEMainV1Activity) getActivity()).addFragment(fragment);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is left, including when the detail or branch
        // screen is opened on top.
        ContextCommon.hideKeyBoard(getActivity(), edSearch);
    }

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Removes the shown rows and the last page, then puts the screen back in the guide
                // state.
                listData.clear();
                adapter.clear();
                adapter.notifyDataSetChanged();
                ivClose.setVisibility(View.INVISIBLE);
                // Clearing the text also fires afterTextChanged, which sets the same guide-state
                // visibilities.
                edSearch.getText().clear();
                lnNoDatabase.setVisibility(View.GONE);
                lnListCustomer.setVisibility(View.GONE);
                lnGuideSearch.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private ChooseBranchFragment.ChooseBranchListener doneListener = new ChooseBranchFragment.ChooseBranchListener() {
        @Override
        public void onDone(OrganizationEntity organizationEntity, boolean isIncludeChild) {
            try {
                tvBranch.setText(organizationEntity.OrganizationUnitName);
                // Updates the existing branchEntity in place, so a branch must already be loaded
                // before the chooser can be opened.
                branchEntity.setOrganizationUnitID(organizationEntity.OrganizationUnitID);
                branchEntity.setOrganizationUnitName(organizationEntity.OrganizationUnitName);
                branchEntity.setIncludeChild(isIncludeChild);
                String json = ContextCommon.convertJsonToString(branchEntity);
                // Saved under the same cache key as the default branch, so the choice is used
                // again the next time the screen opens.
                MISACache.getInstance().putString("SME_SUPPLIER_DEBT", json);
                // Searches again with the new branch. If the box is empty, this only shows the
                // guide.
                viewData();

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Method chọn thông tin chi nhánh
     */
    private View.OnClickListener branchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ContextCommon.hideKeyBoard(getActivity(), edSearch);
                MISACommon.disableView(v);
                // The current branch and its include-child flag are passed to the chooser, which
                // reports the new choice through doneListener.
                OrganizationEntity organizationEntity = new OrganizationEntity();
                organizationEntity.OrganizationUnitID = branchEntity.getOrganizationUnitID();
                organizationEntity.OrganizationUnitName = branchEntity.getOrganizationUnitName();
                ChooseBranchFragment chooseBranchFragment = ChooseBranchFragment.newInstance("PaymentableSummary", organizationEntity,
                        branchEntity.isIncludeChild(),
                        doneListener);
                if (getActivity() instanceof AccountantActivity) {
                    ((AccountantActivity) getActivity()).addFragment(chooseBranchFragment);
                } else
                    ((SMEMainV1Activity) getActivity()).addFragment(chooseBranchFragment);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Method back màn hình
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Returns to the previous screen by popping the fragment back stack.
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
}
