/*
 * Lets the user search customers by keyword within a chosen branch and shows the matches as a list
 * that grows by 20 records each time the user scrolls to its end. The branch is read from the
 * cache key "SME_CUSTOMER_DEBT". When that key is empty, the first branch the server returns is
 * used and cached instead. Choosing another branch in ChooseBranchFragment changes the shared
 * branchEntity in place, saves it again and reruns the search. The keyboard search action, a swipe
 * refresh, scrolling to the end and a branch change all lead to callServiceGetListCustomer, which
 * resets or advances the numberPage offset and then replaces or appends the adapter rows. The
 * guide, no-data and list panels are switched to show whether the query is blank, matched nothing
 * or has rows.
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

public class SearchCustomerFragment extends BaseFragment {
    private ImageView ivBack, ivClose;
    private EditText edSearch;
    private TextView tvBranch;
    private LinearLayout lnBranch, lnGuideSearch, lnNoDatabase, lnListCustomer;
    private RelativeLayout rlProgress;
    private SwipeRefreshLayout swResult;
    private RecyclerView rcvListCustomer;
    private SearchCustomerAdapter adapter;
    /**
     * Branch whose ID and include-child flag go into every customer query. It is also handed to
     * ChooseBranchFragment and SearchCustomerDetailFragment, and it is stored as JSON under
     * "SME_CUSTOMER_DEBT". It stays null until the cache or the server supplies a branch.
     */
    private AccountantBranchEntity branchEntity;
    /**
     * Holds only the last page parsed from the server. The rows the user sees are kept by the
     * adapter, which grows across load-more calls.
     */
    private ArrayList<AccountObjectEntity> listData;
    /**
     * Raw JSON read from the cache in initData; it is empty on first use.
     */
    private String cacheBranch;
    /**
     * Record offset sent to the server. It is reset to 0 for a new query, raised by 20 for each
     * load-more and lowered by 20 when a load-more fails.
     */
    private int numberPage;
    /**
     * Sent as the text "0" in every customer query; nothing in this class changes it.
     */
    private int objectType = 0;
    /**
     * Set true only when the last non-empty page had at least 20 rows, so a shorter or empty page
     * ends paging until a new query starts.
     */
    private boolean canLoadMore;

    @Override
    public int getLayout() {
        return R.layout.fragment_search_customer;
    }

    @Override
    public void initView(View mView) {
        try {
            swResult = mView.findViewById(R.id.swResult);
            ivBack = mView.findViewById(R.id.ivBack);
            tvBranch = mView.findViewById(R.id.tvBranch);
            ivClose = mView.findViewById(R.id.ivClose);
            rlProgress = mView.findViewById(R.id.rlProgress);
            lnGuideSearch = mView.findViewById(R.id.lnGuideSearch);
            lnBranch = mView.findViewById(R.id.lnBranch);
            lnNoDatabase = mView.findViewById(R.id.lnNoDatabase);
            lnListCustomer = mView.findViewById(R.id.lnListCustomer);
            edSearch = mView.findViewById(R.id.edSearch);
            rcvListCustomer = mView.findViewById(R.id.rcvListCustomer);
            listData = new ArrayList<>();
            rcvListCustomer.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new SearchCustomerAdapter(getActivity(), itemClickListener);
            // This second manager replaces the one set two lines up. It must stay the attached
            // manager, because the scroll listener reads its item count and last visible position.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            rcvListCustomer.setLayoutManager(mLayoutManager);
            rcvListCustomer.setAdapter(adapter);
            // Scrolling drives paging: when the last row becomes visible, the next page is
            // requested.
            rcvListCustomer.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        if (MISACommon.checkNetwork(getActivity())) {
                            int totalItemCount = mLayoutManager.getItemCount();
                            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                            // rlProgress also works as a busy flag, so a second page is not
                            // requested while one is loading. For example, with 20 rows and last
                            // visible index 19, 20 <= 20 holds and the call fires; with index 15
                            // it does not.
                            if (rlProgress.getVisibility() == View.GONE &&
                                    totalItemCount <= lastVisibleItem + 1 && canLoadMore &&
                                    adapter.getData() != null && !adapter.getData().isEmpty()) {
                                callServiceGetListCustomer(true, false);
                            }
                        } else {
                            // While offline, this toast appears on every scroll event, not just
                            // once.
                            ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            // initData runs after the views are found because it writes tvBranch, and it may start
            // a network call for the branch.
            initData();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initData() {
        try {
            cacheBranch = MISACache.getInstance().getString("SME_CUSTOMER_DEBT", "");
            // On first use the branch comes from the server. Otherwise the saved JSON is parsed
            // and its name is shown at once, without a network call.
            if (MISACommon.isNullOrEmpty(cacheBranch)) {
                callServiceGetBranch();
            } else {
                branchEntity = ContextCommon.getGson(cacheBranch, AccountantBranchEntity.class);
                tvBranch.setText(MISACommon.getStringData(branchEntity.getOrganizationUnitName()));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            lnBranch.setOnClickListener(branchListener);
            ivClose.setOnClickListener(closeListener);
            swResult.setOnRefreshListener(refreshListener);
            // Hides the keyboard for any editor action, but only IME_ACTION_SEARCH runs the query.
            // Returning false leaves the action unconsumed, so the default handling still runs.
            edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    try {
                        ContextCommon.hideKeyBoard(getActivity(), edSearch);
                        if (i == EditorInfo.IME_ACTION_SEARCH) {
                            viewData();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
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
                        // Emptying the field by hand brings back the guide panel, as the close
                        // button does, but keeps the adapter's rows.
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

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Pull-to-refresh reruns the current query from offset 0 without the dialog, because the swipe
     * spinner already shows progress. With blank text it only stops the spinner.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            try {
                if (!MISACommon.isNullOrEmpty(edSearch.getText().toString().trim())) {
                    callServiceGetListCustomer(false, false);
                } else {
                    swResult.setRefreshing(false);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Hides the keyboard and opens the customer detail screen with the tapped row and the current
     * branch. The host is AccountantActivity or is otherwise cast to SMEMainV1Activity.
     */
    public SearchCustomerAdapter.CustomerListener itemClickListener = new SearchCustomerAdapter.CustomerListener() {
        @Override
        public void itemClick(int pos, AccountObjectEntity data) {
            try {
                edSearch.clearFocus();
                ContextCommon.hideKeyBoard(getActivity(), edSearch);
                SearchCustomerDetailFragment fragment = SearchCustomerDetailFragment.newInstance(data, branchEntity);
                if (getActivity() instanceof AccountantActivity) {
                    ((AccountantActivity) getActivity()).addFragment(fragment);
                } else {
                    ((SMEMainV1Activity) getActivity()).addFragment(fragment);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Returns to the blank state by clearing both the local list and the adapter. Clearing the
     * text also triggers afterTextChanged, which sets the same panels again.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                listData.clear();
                adapter.clear();
                adapter.notifyDataSetChanged();
                ivClose.setVisibility(View.INVISIBLE);
                edSearch.getText().clear();
                lnNoDatabase.setVisibility(View.GONE);
                lnListCustomer.setVisibility(View.GONE);
                lnGuideSearch.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * Result of the branch picker. It changes branchEntity in place, so detail screens opened
     * later receive the new branch, then saves it to the cache and reruns the query. viewData only
     * calls the server when the search text is not blank.
     */
    private ChooseBranchFragment.ChooseBranchListener doneListener = new ChooseBranchFragment.ChooseBranchListener() {
        @Override
        public void onDone(OrganizationEntity data, boolean isIncludeDependent) {
            try {
                tvBranch.setText(data.OrganizationUnitName);
                branchEntity.setOrganizationUnitID(data.OrganizationUnitID);
                branchEntity.setOrganizationUnitName(data.OrganizationUnitName);
                branchEntity.setIncludeChild(isIncludeDependent);
                MISACache.getInstance().putString("SME_CUSTOMER_DEBT",
                        ContextCommon.convertJsonToString(branchEntity));
                viewData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * Opens the branch picker seeded with the current branch ID, name and include-child flag.
     * "ReceivableSummary" is the same context string used when branches are fetched.
     */
    private View.OnClickListener branchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                ContextCommon.hideKeyBoard(getActivity(), edSearch);
                MISACommon.disableView(view);
                OrganizationEntity data = new OrganizationEntity();
                data.OrganizationUnitID = branchEntity.getOrganizationUnitID();
                data.OrganizationUnitName = branchEntity.getOrganizationUnitName();
                ChooseBranchFragment f = ChooseBranchFragment.newInstance("ReceivableSummary",
                        data, branchEntity.isIncludeChild(),
                        doneListener);
                if (getActivity() instanceof AccountantActivity) {
                    ((AccountantActivity) getActivity()).addFragment(f);
                } else {
                    ((SMEMainV1Activity) getActivity()).addFragment(f);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Disables the tapped view and pops the fragment back stack.
     */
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
     * Fetches the branch list once. Only the first entry is used: it is set to include child
     * units, shown and cached, so later visits read it from the cache. Errors are only logged, and
     * the dialog is dismissed in each callback path.
     */
    private void callServiceGetBranch() {
        try {
            if (MISACommon.checkNetwork(getActivity())) {
                ProgressHUD progressHud = MISACommon.createProgressDialog(getActivity());
                new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_BRANCH,
                        SystaxBusiness.getSMEBranchParam("ReceivableSummary")) {
                    @Override
                    public void onError(String error) {
                        progressHud.dismiss();
                        LogUtil.e(error);
                    }

                    @Override
                    public void onResponseMessageRespons(String result) {
                        try {
                            progressHud.dismiss();
                            BranchEntityResult branchEntityResult = ContextCommon.getGson(result, BranchEntityResult.class);
                            // Success is the text "true", compared ignoring case. A false result
                            // or an empty list leaves branchEntity unset.
                            if (branchEntityResult != null && branchEntityResult.Success.equalsIgnoreCase("true")) {
                                if (branchEntityResult.getData() != null) {
                                    ArrayList<OrganizationEntity> listBranch = branchEntityResult.getData();
                                    if (!listBranch.isEmpty()) {
                                        branchEntity = new AccountantBranchEntity();
                                        branchEntity.setOrganizationUnitID(listBranch.get(0).OrganizationUnitID);
                                        branchEntity.setOrganizationUnitName(listBranch.get(0).OrganizationUnitName);
                                        branchEntity.setIncludeChild(true);
                                        tvBranch.setText(MISACommon.getStringData(branchEntity.getOrganizationUnitName()));
                                        MISACache.getInstance().putString("SME_CUSTOMER_DEBT",
                                                ContextCommon.convertJsonToString(branchEntity));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                            progressHud.dismiss();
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
     * Shared entry point for the search key and branch changes. Blank text shows the guide instead
     * of calling the server.
     */
    private void viewData() {
        try {
            if (MISACommon.isNullOrEmpty(edSearch.getText().toString().trim())) {
                lnNoDatabase.setVisibility(View.GONE);
                lnListCustomer.setVisibility(View.GONE);
                lnGuideSearch.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.INVISIBLE);
            } else {
                callServiceGetListCustomer(false, true);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * With isLoadMore, the next page is appended and the bottom rlProgress spinner is shown.
     * Otherwise the query restarts at offset 0, with a dialog only when isShowProgress is set. For
     * example, two scroll loads send offsets 20 and then 40.
     */
    private void callServiceGetListCustomer(boolean isLoadMore, boolean isShowProgress) {
        ProgressHUD progress = null;
        try {
            // The current time, with milliseconds and zone offset, is URL-encoded like the keyword
            // before it goes into the query parameters.
            String value = DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            if (isLoadMore) {
                // Offset of the next page, 20 records per page
                numberPage += 20;
                rlProgress.setVisibility(View.VISIBLE);
            } else {
                if (isShowProgress) {
                    progress = MISACommon.createProgressDialog(getActivity());
                }
                numberPage = 0;
            }
            // Copy that the anonymous callbacks can capture, since progress is reassigned above.
            ProgressHUD shownProgress = progress;
            // Building this LoadRequest is the only step here that issues the call; its outcome
            // arrives in the two overrides below.
            new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_CUSTOMER_SUPPLIER_DEBT,
                    SystaxBusiness.getSearchAccountObject(numberPage, Uri.encode(edSearch.getText().toString().trim()),
                            branchEntity.getOrganizationUnitID(), objectType + "", Uri.encode(value), branchEntity.isIncludeChild())) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    swResult.setRefreshing(false);
                    if (isLoadMore) {
                        // Steps the offset back so that the next scroll asks for the same page
                        // again. For example, a failure at offset 40 returns it to 20.
                        numberPage -= 20;
                        rlProgress.setVisibility(View.GONE);
                    }
                    if (shownProgress != null) {
                        shownProgress.dismiss();
                    }
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        if (shownProgress != null) {
                            shownProgress.dismiss();
                        }
                        // listData is cleared and then replaced by the parsed list. Only the
                        // adapter holds the accumulated rows.
                        listData.clear();
                        swResult.setRefreshing(false);
                        ListAccountObjectEntity listAccountObjectEntity = ContextCommon.getGson(result, ListAccountObjectEntity.class);
                        if (listAccountObjectEntity != null && listAccountObjectEntity.Success.equalsIgnoreCase("true")) {
                            if (listAccountObjectEntity.getData() != null) {
                                listData = listAccountObjectEntity.getData();
                                if (listData != null && !listData.isEmpty()) {
                                    // A full page of 20 rows allows another load; for example, a
                                    // page of 7 rows stops paging.
                                    canLoadMore = listData.size() >= 20;
                                    if (isLoadMore) {
                                        // Rows are inserted after the current last row. For
                                        // example, with 20 rows shown and 20 new ones, positions
                                        // 20 to 39 are notified.
                                        int position = adapter.getData().size();
                                        adapter.addAll(listData);
                                        adapter.notifyItemRangeInserted(position, listData.size());
                                        rlProgress.setVisibility(View.GONE);
                                    } else {
                                        adapter.setData(listData);
                                        adapter.notifyDataSetChanged();
                                    }
                                    lnListCustomer.setVisibility(View.VISIBLE);
                                    rlProgress.setVisibility(View.GONE);
                                    lnNoDatabase.setVisibility(View.GONE);
                                } else {
                                    canLoadMore = false;
                                    // An empty page during load-more only stops paging and keeps
                                    // the shown rows. An empty fresh query clears them and shows
                                    // the no-data panel.
                                    if (!isLoadMore) {
                                        adapter.clear();
                                        adapter.notifyDataSetChanged();
                                        lnNoDatabase.setVisibility(View.VISIBLE);
                                        lnListCustomer.setVisibility(View.GONE);
                                    }
                                    rlProgress.setVisibility(View.GONE);
                                }
                            } else {
                                // Null data or a failed result clears the rows only for a fresh
                                // query, and paging stops in either case.
                                if (!isLoadMore) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                canLoadMore = false;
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
                        // Every parsed answer, successful or not, hides the guide and shows the
                        // clear button.
                        lnGuideSearch.setVisibility(View.GONE);
                        ivClose.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        swResult.setRefreshing(false);
                        rlProgress.setVisibility(View.GONE);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
            swResult.setRefreshing(false);
            if (progress != null) {
                progress.dismiss();
            }
        }
    }


    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Hides the keyboard whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        ContextCommon.hideKeyBoard(getActivity(), edSearch);
    }
}
