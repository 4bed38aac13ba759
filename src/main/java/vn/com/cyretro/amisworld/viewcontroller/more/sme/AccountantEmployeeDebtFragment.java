/*
 * Shows a searchable, paged list of employee debts for one selected branch, and opens a detail
 * screen for a tapped row. initView sets up the list and listeners, then initData restores the
 * branch from the "SME_EMPLOYEE_DEBT" cache entry. When that entry is empty, initData instead
 * requests the branch list and keeps the first branch. Searching, refreshing, picking a new branch
 * and scrolling to the end all go through callServiceGetData. It reads the search text and
 * branchEntity, pages by offsets of 20, and switches among the data, no-data and search-hint
 * views. branchEntity is shared state read by every request, the branch picker and the detail
 * screen.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.AccountantEmployeeDebtAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AccountantBranchEntity;
import vn.com.cyretro.amisworld.entity.AccountantEmployeeDebtEntity;
import vn.com.cyretro.amisworld.entity.AccountantEmployeeDebtResult;
import vn.com.cyretro.amisworld.entity.BranchEntityResult;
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
 * màn công nợ theo nhân viên
 */
public class AccountantEmployeeDebtFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.lnBranch)
    LinearLayout lnBranch;
    @BindView(R.id.tvBranch)
    TextView tvBranch;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.swMain)
    SwipeRefreshLayout swMain;
    @BindView(R.id.lnData)
    LinearLayout lnData;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.lnNoData)
    LinearLayout lnNoData;
    @BindView(R.id.lnSearchDescription)
    LinearLayout lnSearchDescription;
    /**
     * Hides the keyboard before popping this screen off the fragment back stack.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                ContextCommon.hideKeyBoard(getActivity(), edSearch);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private AccountantEmployeeDebtAdapter adapter;
    /**
     * Set true in initView and after any full page of 20 rows; set false once a response brings
     * fewer than 20 rows, an empty list or a failure, which stops the scroll listener from asking
     * for more.
     */
    private boolean canLoadMore;
    /**
     * Offset of the first row requested: reset to 0 for a new search, raised by 20 for each
     * load-more and lowered back by 20 if that request fails, so the third page asks from 40.
     */
    private int numberPage;
    /**
     * Loading dialog of the latest non-silent first-page request; callbacks dismiss it only when
     * non-null, and a silent refresh or load-more leaves the previous instance in place.
     */
    private ProgressHUD progressHUD;
    /**
     * Raw JSON read from the cache in initData; an empty value means no branch has been saved yet.
     */
    private String cacheBranch;
    /**
     * Branch currently filtered on; its ID and include-child flag go into every debt request, and
     * it is also passed to the branch picker and the detail screen. It is created in initData, so
     * the listeners rely on initData having run.
     */
    private AccountantBranchEntity branchEntity;
    /**
     * Opens the branch picker preselected with the current branch and its include-child flag; the
     * picked branch comes back through chooseBranchListener.
     */
    private View.OnClickListener branchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                ContextCommon.hideKeyBoard(getActivity(), edSearch);

                // chuẩn bị dữ liệu chi nhánh đang chọn
                OrganizationEntity organizationEntity = new OrganizationEntity();
                organizationEntity.OrganizationUnitID = branchEntity.getOrganizationUnitID();
                organizationEntity.OrganizationUnitName = branchEntity.getOrganizationUnitName();

                // chuyển sang man chuong cong ty
                ChooseBranchFragment chooseBranchFragment = ChooseBranchFragment.newInstance("GLSummaryEmployeeDebit", organizationEntity, branchEntity.isIncludeChild(), chooseBranchListener);
                // The host is expected to be either AccountantActivity or SMEMainV1Activity; any
                // other host makes the cast throw, and the catch block hands that to
                // handleException.
                if (getActivity() instanceof AccountantActivity) {
                    ((AccountantActivity) getActivity()).addFragment(chooseBranchFragment);
                } else ((SMEMainV1Activity) getActivity()).addFragment(chooseBranchFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    // hàm sét data cho trường hopj người dùng xóa data trên cache. và goị lại service
    private void callServiceGetBranch() {
        // Runs only when the cache holds no branch. It asks the server for branches under the same
        // "GLSummaryEmployeeDebit" key the picker uses, then adopts the first one on screen and in
        // the cache. Without network it only shows a toast, leaving branchEntity with the values
        // set in initData. It uses a local ProgressHUD, not the field, so it does not touch the
        // debt request's dialog.
        try {
            if (MISACommon.checkNetwork(getActivity())) {
                // lấy loading mặc định
                ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());

                new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_BRANCH, SystaxBusiness.getSMEBranchParam("GLSummaryEmployeeDebit")) {
                    @Override
                    public void onError(String errorCode) {
                        // Errors are only logged; the branch keeps the values initData set.
                        progressHUD.dismiss();
                        LogUtil.e(errorCode);
                    }

                    @Override
                    public void onResponseMessageRespons(String response) {
                        try {
                            progressHUD.dismiss();
                            BranchEntityResult branchEntityResult = ContextCommon.getGson(response, BranchEntityResult.class);
                            // Success is compared to "true" ignoring case; an empty list leaves
                            // branchEntity unchanged and caches nothing, so the next launch
                            // requests the branches again.
                            if (branchEntityResult != null && branchEntityResult.Success.equalsIgnoreCase("true") && branchEntityResult.getData() != null) {
                                // thêm chi nhánh đầu tiên vào
                                ArrayList<OrganizationEntity> listBranch = branchEntityResult.getData();
                                if (!listBranch.isEmpty()) {
                                    branchEntity.setOrganizationUnitID(listBranch.get(0).OrganizationUnitID);
                                    branchEntity.setOrganizationUnitName(listBranch.get(0).OrganizationUnitName);
                                    tvBranch.setText(MISACommon.getStringData(branchEntity.getOrganizationUnitName()));

                                    // lưu dữ liệu xuống cache
                                    MISACache.getInstance().putString("SME_EMPLOYEE_DEBT", ContextCommon.convertJsonToString(branchEntity));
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
     * Receives the picker result, caches it as the new branch and shows its name. The list reloads
     * only when search text is present, because results are fetched only for a non-blank query.
     */
    ChooseBranchFragment.ChooseBranchListener chooseBranchListener = new ChooseBranchFragment.ChooseBranchListener() {
        @Override
        public void onDone(OrganizationEntity organizationEntity, boolean isChecked) {
            try {
                branchEntity.setOrganizationUnitID(organizationEntity.OrganizationUnitID);
                branchEntity.setOrganizationUnitName(organizationEntity.OrganizationUnitName);
                branchEntity.setIncludeChild(isChecked);

                // sét lại data cache mỗi lần chọn 1 chi nhánh mới
                MISACache.getInstance().putString("SME_EMPLOYEE_DEBT", ContextCommon.convertJsonToString(branchEntity));

                // sét chi nhánh mới lên màn list
                tvBranch.setText(MISACommon.getStringData(branchEntity.getOrganizationUnitName()));

                // gọi service get lại data
                if (!MISACommon.isNullOrEmpty(edSearch.getText().toString().trim()))
                    callServiceGetData(false, false);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Hides the keyboard on any editor action, but searches only on IME_ACTION_SEARCH with
     * non-blank text; returning false leaves the event to default handling.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            try {
                ContextCommon.hideKeyBoard(getActivity(), edSearch);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!MISACommon.isNullOrEmpty(edSearch.getText().toString().trim())) {
                        callServiceGetData(false, false);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return false;
        }
    };


    // hàm change text search

    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Blank text, including text emptied by clearListener, swaps the list for the search hint
        // view and hides the clear button; the rows stay in the adapter until the next search.
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                if (MISACommon.isNullOrEmpty(edSearch.getText().toString().trim())) {
                    showViewSearchDescription();
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Setting empty text fires afterTextChanged, which switches to the search hint view.
     */
    private View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                edSearch.setText("");
                ContextCommon.hideKeyBoard(getActivity(), edSearch);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Pull-to-refresh reloads the first page silently, without the loading dialog; with a blank
     * query there is nothing to reload, so the spinner is simply stopped.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!MISACommon.isNullOrEmpty(edSearch.getText().toString().trim())) {
                callServiceGetData(false, true);
            } else swMain.setRefreshing(false);
        }
    };

    /**
     * Opens the detail screen for the tapped row, passing the current branch so the detail uses
     * the same filter.
     */
    private AccountantEmployeeDebtAdapter.IEmployeeDebtListener itemSelected = new AccountantEmployeeDebtAdapter.IEmployeeDebtListener() {
        @Override
        public void onSelected(AccountantEmployeeDebtEntity employeeDebtEntity) {
            try {
                AccountantEmployeeDebtDetailFragment fragment = AccountantEmployeeDebtDetailFragment.newInstance(employeeDebtEntity, branchEntity);

                // add man hinhf chi tieets
                if (getActivity() instanceof AccountantActivity) {
                    ((AccountantActivity) getActivity()).addFragment(fragment);
                } else ((SMEMainV1Activity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * get danh sach cong no theo nhan vien
     *
     * @param isLoadMore tải thêm trang tiếp theo
     * @param isSilent   không hiển thị loading
     */
    private void callServiceGetData(boolean isLoadMore, boolean isSilent) {
        // A new query resets the offset to 0 and, unless silent, shows the loading dialog. A
        // load-more advances the offset by 20 and shows the footer spinner rlProgress, which the
        // scroll listener also treats as an in-flight flag. The query and the end-of-day timestamp
        // are URL-encoded before going into the parameters.
        try {
            String content = edSearch.getText().toString().trim();

            // The cut-off is today at 23:59:00.000 in the device time zone, so a call made at
            // 10:15 still covers the whole current day.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            if (isLoadMore) {
                numberPage += 20;
                rlProgress.setVisibility(View.VISIBLE);
            } else {
                numberPage = 0;

                // show progress cho service
                if (!isSilent)
                    progressHUD = MISACommon.createProgressDialog(getActivity());
            }

            new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_EMPLOYEE_DEBT, SystaxBusiness.getSMEEmployeeDebtParam(numberPage, Uri.encode(content), branchEntity.getOrganizationUnitID(), Uri.encode(DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")), branchEntity.isIncludeChild())) {
                @Override
                public void onError(String errorCode) {
                    LogUtil.e(errorCode);
                    swMain.setRefreshing(false);
                    // A failed load-more undoes its offset step, e.g. 40 back to 20, so the next
                    // scroll asks for the same page again.
                    if (isLoadMore) {
                        numberPage -= 20;
                        rlProgress.setVisibility(View.GONE);
                    }
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        swMain.setRefreshing(false);
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }

                        AccountantEmployeeDebtResult result = ContextCommon.getGson(response, AccountantEmployeeDebtResult.class);
                        ArrayList<AccountantEmployeeDebtEntity> listItemExpand = new ArrayList<>();
                        // Rows count only when Success equals "true" ignoring case and the data is
                        // non-null; anything else falls to the failure branch below.
                        if (result != null && result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                            listItemExpand = result.getData();

                            // An empty page ends paging. For a new query it also empties the list
                            // and shows the no-data view, while a load-more keeps the rows already
                            // shown.
                            if (listItemExpand == null || listItemExpand.isEmpty()) {
                                canLoadMore = false;
                                if (isLoadMore) {

                                } else {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                    showViewNoData();
                                }
                                rlProgress.setVisibility(View.GONE);
                            } else {
                                // sét call back load more
                                if (listItemExpand.size() < 20)
                                    canLoadMore = false;
                                else canLoadMore = true;

                                if (isLoadMore) {
                                    // Appended rows are announced as a range starting at the old
                                    // size, e.g. 20 existing rows plus 20 new ones inserts
                                    // positions 20 to 39.
                                    int oldPosition = adapter.getData().size();
                                    adapter.addAll(listItemExpand);
                                    adapter.notifyItemRangeInserted(oldPosition, listItemExpand.size());
                                    rlProgress.setVisibility(View.GONE);
                                } else {
                                    adapter.setData(listItemExpand);
                                    adapter.notifyDataSetChanged();
                                }
                                showViewData();
                            }
                        } else {
                            // On failure a load-more keeps the existing rows, but paging stops and
                            // the no-data view is still shown.
                            if (isLoadMore) {

                            } else {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                            canLoadMore = false;
                            rlProgress.setVisibility(View.GONE);
                            showViewNoData();
                        }
                    } catch (Exception e) {
                        // Any parsing or view error also stops both spinners and the dialog, so
                        // the screen is not left in a loading state.
                        MISACommon.handleException(e);
                        swMain.setRefreshing(false);
                        rlProgress.setVisibility(View.GONE);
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
     * khoi tao du lieu
     */
    private void initData() {
        // Must run after view binding since it writes tvBranch. On an empty cache, branchEntity
        // starts with a fixed ID and include-child on, and callServiceGetBranch replaces the ID
        // and name once the branch list arrives.
        try {
            // lấy ra giá trị đưới cache
            cacheBranch = MISACache.getInstance().getString("SME_EMPLOYEE_DEBT", "");

            // trường hợp dưới cache chưa có, lấy chi nhánh mặc định từ service
            if (MISACommon.isNullOrEmpty(cacheBranch)) {
                branchEntity = new AccountantBranchEntity();
                branchEntity.setOrganizationUnitID("00000000-0000-0000-0000-000000000000");
                branchEntity.setIncludeChild(true);

                // call service get lai danh sach branch
                callServiceGetBranch();
            } else {
                // sét name cho chi nhánh
                branchEntity = ContextCommon.getGson(cacheBranch, AccountantBranchEntity.class);
                // The cached JSON is what chooseBranchListener or callServiceGetBranch saved, so
                // the ID, name and include-child flag come back together.
                tvBranch.setText(MISACommon.getStringData(branchEntity.getOrganizationUnitName()));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * khoi tao su kien
     */
    private void initListener() {
        // Registers each control's listener; apart from the scroll listener, these are the only
        // paths into callServiceGetData.
        try {
            ivBack.setOnClickListener(backListener);
            lnBranch.setOnClickListener(branchListener);
            ivClear.setOnClickListener(clearListener);
            swMain.setOnRefreshListener(onRefreshListener);
            edSearch.setOnEditorActionListener(onEditorActionListener);
            edSearch.addTextChangedListener(textChangeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Exactly one of the three content views is visible at a time; the two helpers below set the
     * same three views in the other combinations.
     */
    private void showViewData() {
        try {
            lnData.setVisibility(View.VISIBLE);
            lnSearchDescription.setVisibility(View.GONE);
            lnNoData.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

        /**
         * hiển thị giao diện không có dữ liệu
         */
        private void showViewNoData()
        {
            try {
                lnData.setVisibility(View.GONE);
                lnSearchDescription.setVisibility(View.GONE);
                lnNoData.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

    /**
     * Hint view shown while the search field is blank.
     */
    private void showViewSearchDescription() {
        try {
            lnData.setVisibility(View.GONE);
            lnSearchDescription.setVisibility(View.VISIBLE);
            lnNoData.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * ham khoi tao view
     */
    @Override
    public void initView(View view) {
        // Starts with paging allowed and no item animator, so range inserts appear without
        // animation. initListener runs before initData.
        try {
            canLoadMore = true;
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rcvData.setLayoutManager(layoutManager);
            rcvData.setItemAnimator(null);
            adapter = new AccountantEmployeeDebtAdapter(getActivity(), itemSelected);
            rcvData.setAdapter(adapter);
            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The network is checked on every scroll callback, and the offline toast is
                    // shown each time it fails.
                    if (MISACommon.checkNetwork(getActivity())) {
                        int itemCount = layoutManager.getItemCount();
                        int lastShow = layoutManager.findLastVisibleItemPosition();
                        // Loads more only when no load-more is in flight (rlProgress hidden), the
                        // last row is visible, paging is allowed and the list is non-empty; e.g.
                        // 20 rows with last visible position 19 gives 20 <= 20 and triggers.
                        if (rlProgress.getVisibility() == View.GONE) {
                            if (itemCount <= lastShow + 1 && canLoadMore && adapter.getData() != null && !adapter.getData().isEmpty()) {
                                callServiceGetData(true, false);
                            }
                        }
                    } else {
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }
                }
            });
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

        public static AccountantEmployeeDebtFragment newInstance () {
            return new AccountantEmployeeDebtFragment();
        }

        @Override
        public int getLayout () {
            return R.layout.fragment_accountant_employee_debt;
        }

        @Override
        public String getTAG () {
            return AccountantEmployeeDebtFragment.class.getSimpleName();
        }

        /**
         * Does nothing; leaving this screen goes through backListener on ivBack.
         */
        @Override
        public void onBackPressed () {

        }
        
    }
