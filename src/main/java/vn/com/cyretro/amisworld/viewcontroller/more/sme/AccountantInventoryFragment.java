/*
 * Shows an inventory-book search screen: the user types a term, presses the keyboard search key,
 * and the fragment queries the inventory service for the selected branch as of the end of today,
 * then fills a list whose rows open a detail screen. The selected branch lives in the shared
 * branchEntity field and is saved as JSON in MISACache under "SME_INVENTORY". On a first visit
 * with nothing cached, the first branch returned by the branch service is used. Three panels
 * (data, no data, search description) are switched so that one is visible at a time. initView must
 * run first, since it creates the adapter that search responses fill and attaches every listener.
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

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.AccountantInventoryAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AccountantBranchEntity;
import vn.com.cyretro.amisworld.entity.AccountantInventoryEntity;
import vn.com.cyretro.amisworld.entity.AccountantInventoryResult;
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
 * Màn hình sổ kho
 */
public class AccountantInventoryFragment extends BaseFragment {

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

    // Adapter hiển thị kết quả
    private AccountantInventoryAdapter adapter;
    //progress dialog
    private ProgressHUD progressHUD;
    // Đối tượng chi nhánh hiện hành
    private AccountantBranchEntity branchEntity;
    /**
     * Set only through newInstance and passed unchanged to the adapter and to each detail
     * fragment, which get the same flag.
     */
    private boolean isShowPrice;
    //cache chi nhánh
    private String cacheBranch;

    public static AccountantInventoryFragment newInstance(boolean isShowPrice) {
        AccountantInventoryFragment fragment = new AccountantInventoryFragment();
        fragment.isShowPrice = isShowPrice;
        return fragment;
    }


    /**
     * Hides the keyboard before popping the back stack so it does not stay open over the previous
     * screen.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity(), edSearch);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener branchListener = new View.OnClickListener() {


        /**
         * Chọn Chi nhánh
         */
        @Override
        public void onClick(View v) {
            try {
                // Hands the current branch ID, name and include-child flag to ChooseBranchFragment
                // along with chooseBranchListener, which receives the new choice.
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity(), edSearch);
                OrganizationEntity organizationEntity = new OrganizationEntity();
                organizationEntity.OrganizationUnitID = branchEntity.getOrganizationUnitID();
                organizationEntity.OrganizationUnitName = branchEntity.getOrganizationUnitName();
                ChooseBranchFragment chooseBranchFragment = ChooseBranchFragment.newInstance("INInventoryBookSummary", organizationEntity,
                        branchEntity.isIncludeChild(), chooseBranchListener);
                // The host must be AccountantActivity or SMEMainV1Activity; any other host fails
                // the cast and the exception goes to handleException.
                if (getActivity() instanceof AccountantActivity)
                    ((AccountantActivity) getActivity()).addFragment(chooseBranchFragment);
                else
                    ((SMEMainV1Activity) getActivity()).addFragment(chooseBranchFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    //nút chọn đơn vị
    ChooseBranchFragment.ChooseBranchListener chooseBranchListener = new ChooseBranchFragment.ChooseBranchListener() {

        /**
         * Chon chi nhanh done
         */
        @Override
        public void onDone(OrganizationEntity output, boolean isIncludeChild) {
            try {
                // Updates the shared branchEntity in place, so later searches and detail screens
                // use the new branch and include-child flag.
                branchEntity.setOrganizationUnitID(output.OrganizationUnitID);
                branchEntity.setOrganizationUnitName(output.OrganizationUnitName);
                branchEntity.setIncludeChild(isIncludeChild);
                MISACache mCache = MISACache.getInstance();
                // Saving the choice lets initData restore it on the next visit without calling the
                // branch service.
                mCache.putString("SME_INVENTORY", ContextCommon.convertJsonToString(branchEntity));
                tvBranch.setText(MISACommon.getStringData(branchEntity.getOrganizationUnitName()));
                // Reruns the search only when the box holds a non-blank term; with an empty box
                // the description panel stays.
                if (!MISACommon.isNullOrEmpty(edSearch.getText().toString().trim()))
                    callServiceGetData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            try {
                // The keyboard is hidden for every editor action, but only IME_ACTION_SEARCH with
                // non-blank trimmed text starts a request.
                ContextCommon.hideKeyBoard(getActivity(), edSearch);
                /*
                 * Sự kiện khi nhấn enter bàn phím
                 */
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!MISACommon.isNullOrEmpty(edSearch.getText().toString().trim()))
                        callServiceGetData();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            // Returning false leaves the action unconsumed, so the editor may still apply its
            // default handling.
            return false;
        }

    };

    /**
     * Khi thay đổi text
     * Nếu empty edittext, clear dữ liệu
     */
    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                /*
                 * Khi text rỗng
                 */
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

    private View.OnClickListener clearListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Clearing the text fires afterTextChanged, which switches to the description
                // panel and hides this button.
                edSearch.setText("");
                ContextCommon.hideKeyBoard(getActivity(), edSearch);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Sự kiện khi refresh view
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener

            () {

        @Override
        public void onRefresh() {
            // Pull-to-refresh is disabled in initView; this only stops the spinner and reloads
            // nothing.
            swMain.setRefreshing(false);
        }
    };

    private AccountantInventoryAdapter.IInventoryListener itemSelected = new AccountantInventoryAdapter.IInventoryListener() {
        @Override
        public void onSelected(AccountantInventoryEntity entity) {
            try {
                // The detail screen gets the tapped row, the branch currently selected and the
                // price flag.
                AccountantInventoryDetailFragment fragment = AccountantInventoryDetailFragment.newInstance(entity, branchEntity, isShowPrice);
                if (getActivity() instanceof AccountantActivity)
                    ((AccountantActivity) getActivity()).addFragment(fragment);
                else
                    ((SMEMainV1Activity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Hàm lấy dữ liệu từ cache ứng dụng,nếu rỗng thì gọi service lấy danh sách chi nhánh gán giá trị củ
     */
    private void initData() {
        try {
            MISACache mCache = MISACache.getInstance();
            // An empty default means a missing key is handled like an empty cache and sends the
            // code down the first-visit path.
            cacheBranch = mCache.getString("SME_INVENTORY", "");
            if (MISACommon.isNullOrEmpty(cacheBranch)) {
                branchEntity = new AccountantBranchEntity();
                branchEntity.setOrganizationUnitID("00000000-0000-0000-0000-000000000000");
                // A fresh selection includes child units; the branch service response does not
                // change this flag.
                branchEntity.setIncludeChild(true);
                // The branch name stays unset until the response arrives, so tvBranch is filled
                // only on success.
                callServiceGetBranch();
            } else {
                // Restores the last saved branch and shows its name at once, with no network call.
                branchEntity = ContextCommon.getGson(cacheBranch, AccountantBranchEntity.class);
                tvBranch.setText(MISACommon.getStringData(branchEntity.getOrganizationUnitName()));

            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm gọi service lấy danh sách chi nhánh đầu tiên
     */
    private void callServiceGetBranch() {
        try {
            // Without a network a toast is shown and branchEntity keeps its first-visit values,
            // leaving the branch label blank.
            if (MISACommon.checkNetwork(getActivity())) {
                final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());

                new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_BRANCH, SystaxBusiness.getSMEBranchParam("INInventoryBookSummary")) {
                    //service thành công
                    @Override
                    public void onResponseMessageRespons(String result) {
                        try {
                            progressDialog.dismiss();
                            BranchEntityResult branchResult = ContextCommon.getGson(result, BranchEntityResult.class);
                            if (branchResult != null) {
                                // Success is a string compared case-insensitively, so "True" and
                                // "true" are both accepted.
                                if (branchResult.Success.equalsIgnoreCase("true") && branchResult.getData() != null) {
                                    ArrayList<OrganizationEntity> listBranch = branchResult.getData();
                                    if (!listBranch.isEmpty()) {
                                        // Only the first branch in the list is taken; an empty
                                        // list leaves branchEntity unchanged and nothing is
                                        // cached.
                                        branchEntity.setOrganizationUnitID(listBranch.get(0).OrganizationUnitID);
                                        branchEntity.setOrganizationUnitName(listBranch.get(0).OrganizationUnitName);
                                        tvBranch.setText(MISACommon.getStringData(branchEntity.getOrganizationUnitName()));
                                        MISACache mCache = MISACache.getInstance();
                                        // Once cached, later visits skip this request entirely.
                                        mCache.putString("SME_INVENTORY", ContextCommon.convertJsonToString(branchEntity));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                            progressDialog.dismiss();
                        }
                    }

                    //onerror
                    @Override
                    public void onError(String message) {
                        progressDialog.dismiss();
                        LogUtil.e(message);
                    }
                };
            } else
                ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Hàm gọi service lấy data
     */
    private void callServiceGetData() {
        try {
            // Kept in a field so that both callbacks dismiss the dialog of the latest request; a
            // new search replaces the reference.
            progressHUD = MISACommon.createProgressDialog(getActivity());
            String searchText = edSearch.getText().toString().trim();
            // Builds the end of the current local day: the date stays and the time becomes
            // 23:59:00.000, so a search at 08:15 asks for stock as of 23:59 that same day.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // The search text and the formatted date are URL-encoded before going into the query
            // parameters; the branch ID and include-child flag are passed as they are.
            new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_INVENTORY, SystaxBusiness.getSMEInventoryParam(
                    Uri.encode(searchText), branchEntity.getOrganizationUnitID(), Uri.encode(DateTimeUtils.convertDateToString(calendar.getTime(),
                            "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")),
                    branchEntity.isIncludeChild())) {

                /**
                 * OnError
                 */
                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    progressHUD.dismiss();
                }

                /**
                 * Request thành công
                 */
                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        progressHUD.dismiss();
                        AccountantInventoryResult inventoryResult = ContextCommon.getGson(result, AccountantInventoryResult.class);
                        ArrayList<AccountantInventoryEntity> listData = new ArrayList<>();
                        // A successful response with rows shows the list; a successful response
                        // with no rows, a failed one or an unparseable one clears the adapter and
                        // shows the no-data panel.
                        if (inventoryResult != null && inventoryResult.Success.equalsIgnoreCase("true") && inventoryResult.getData() != null) {
                            listData = inventoryResult.getData();
                            if (listData != null && !listData.isEmpty()) {
                                // The adapter's data is replaced rather than appended to, so each
                                // search shows only its own results.
                                adapter.setData(listData);
                                adapter.notifyDataSetChanged();
                                showViewData();
                            } else {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                showViewNoData();
                            }
                        } else {
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                            rlProgress.setVisibility(View.GONE);
                            showViewNoData();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressHUD.dismiss();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
            swMain.setRefreshing(false);
        }
    }

    private void initListener() {
        try {
            // Listeners are attached after binding because each refers to a bound view.
            ivBack.setOnClickListener(backListener);
            lnBranch.setOnClickListener(branchListener);
            ivClear.setOnClickListener(clearListener);
            edSearch.setOnEditorActionListener(onEditorActionListener);
            edSearch.addTextChangedListener(textChangeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Hiển thị view data
     */
    private void showViewData() {
        // Each show method sets all three panels, keeping exactly one visible whichever was shown
        // before.
        try {
            lnData.setVisibility(View.VISIBLE);
            lnSearchDescription.setVisibility(View.GONE);
            lnNoData.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị view không có dữ liệu
     */
    private void showViewNoData() {
        try {
            lnData.setVisibility(View.GONE);
            lnSearchDescription.setVisibility(View.GONE);
            lnNoData.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị view Mô tả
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


    @Override
    public void initView(View view) {
        try {
            // Item animations are turned off, so notifyDataSetChanged redraws rows without
            // animating the change.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            rcvData.setLayoutManager(linearLayoutManager);
            rcvData.setItemAnimator(null);
            // The adapter is created here before initData, so any search response later finds it
            // ready to fill.
            adapter = new AccountantInventoryAdapter(getActivity(), isShowPrice, itemSelected);
            rcvData.setAdapter(adapter);
            // Disabling the layout stops the pull gesture, which is why onRefreshListener is never
            // attached.
            swMain.setEnabled(false);
            initListener();
            //khởi tạo data
            initData();


        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_accountant_inventory;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        // The simple class name is the tag, so each instance of this fragment returns the same
        // value.
        return AccountantInventoryFragment.class.getSimpleName();
    }
}
