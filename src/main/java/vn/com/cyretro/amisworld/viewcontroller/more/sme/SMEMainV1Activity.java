/*
 * Shows the SME accounting menu: a back icon and six rows, each of which opens its report or
 * search fragment over the menu in R.id.fragmentContent. During data setup it reads an
 * SMEPermissionEntity from the launching intent and hides the rows the user may not see. It then
 * asks the server for book permissions and reduces the reply to ACT_BOOK and NEED_SHOW_CHOOSE_BOOK
 * in MISACache. Only when no FINANCIAL_SITUATION filter is cached does it fetch the branch list,
 * so that it can store a default filter. Each request shows its own progress dialog, which is
 * dismissed on reply or error, and its outcome stays in MISACache beyond this activity.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.sme;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ACTBookPermissionEntity;
import vn.com.cyretro.amisworld.entity.ACTBookPermissionResult;
import vn.com.cyretro.amisworld.entity.BranchEntityResult;
import vn.com.cyretro.amisworld.entity.FinancialReportFilterEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.SMEPermissionEntity;
import vn.com.cyretro.amisworld.enums.FinancialAnalysisByType;
import vn.com.cyretro.amisworld.enums.FinancialStatisticByType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.FinancialSituationFragment;

public class SMEMainV1Activity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.lnFinancialSituation)
    LinearLayout lnFinancialSituation;
    @BindView(R.id.lnSearchSupplier)
    LinearLayout lnSearchSupplier;
    @BindView(R.id.lnSearchCustomer)
    LinearLayout lnSearchCustomer;
    @BindView(R.id.lnEmployee)
    LinearLayout lnEmployee;
    @BindView(R.id.lnInventory)
    LinearLayout lnInventory;
    @BindView(R.id.lnBalance)
    LinearLayout lnBalance;
    private SMEPermissionEntity smePermissionEntity;
    /**
     * Intent extra key under which the launcher puts a serializable SMEPermissionEntity; without
     * it no row's visibility is changed from the layout.
     */
    public static final String SME_PERMISSION = "SME_PERMISSION";
    private ACTBookPermissionEntity bookPermissionEntity;
    /**
     * FINANCIAL_SITUATION JSON read once in onCreateData; empty means no default filter is stored
     * yet, which is what starts the branch request.
     */
    private String cacheSituation;
    /**
     * Branch list from the last successful branch reply; reset to an empty list each time a new
     * branch request begins.
     */
    private ArrayList<OrganizationEntity> lsAllOrg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sme_main_v1;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void initView() {
        try {
            // Binding has to come first: every listener below is set on a field that stays null
            // until ButterKnife fills it.
            ButterKnife.bind(this);
            ivBack.setOnClickListener(backListener);
            lnFinancialSituation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MISACommon.disableView(view);
                        FinancialSituationFragment fragment = new FinancialSituationFragment();
                        // Each tap creates a new fragment and adds it over the menu; the back
                        // stack entry lets back remove it again.
                        addFragment(fragment);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            lnSearchCustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MISACommon.disableView(view);
                        SearchCustomerFragment fragment = new SearchCustomerFragment();
                        addFragment(fragment);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            lnSearchSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MISACommon.disableView(view);
                        SearchSupplierFragment fragment = new SearchSupplierFragment();
                        addFragment(fragment);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            // The last three rows use listener fields declared below; unlike the others, the
            // employee and balance listeners have no try/catch of their own.
            lnEmployee.setOnClickListener(employeeListener);
            lnInventory.setOnClickListener(inventoryListener);
            lnBalance.setOnClickListener(balanceListener);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private View.OnClickListener employeeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MISACommon.disableView(view);
            // Opens the employee debt screen through its newInstance factory, stacked over the
            // menu by addFragment.
            AccountantEmployeeDebtFragment fragment = AccountantEmployeeDebtFragment.newInstance();
            addFragment(fragment);
        }
    };
    private View.OnClickListener inventoryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                AccountantInventoryFragment fragment = AccountantInventoryFragment.newInstance(true);
                addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };
    /**
     * Opens the account balance screen, added over the menu with a back stack entry like the other
     * rows.
     */
    private View.OnClickListener balanceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MISACommon.disableView(view);
            AccountantBalanceFragment fragment = AccountantBalanceFragment.newInstance();
            addFragment(fragment);

        }
    };


    @Override
    public void onCreateData() {
        try {
            smePermissionEntity = new SMEPermissionEntity();
            // The new entity is replaced at once by the intent extra, which may be null;
            // checkDisplayViewByPermission then leaves every row as the layout set it.
            smePermissionEntity = (SMEPermissionEntity) getIntent().getSerializableExtra(SME_PERMISSION);
            // Row visibility depends only on the intent extra, so it is applied before either
            // request starts.
            checkDisplayViewByPermission();
            getBookPermission();
            // Only an empty cached filter triggers the branch request; once a default has been
            // stored, later launches skip it.
            cacheSituation = MISACache.getInstance().getString("FINANCIAL_SITUATION", "");
            if (MISACommon.isNullOrEmpty(cacheSituation))
                callServiceGetListBranch();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fetches the organization's branches with GET and, on a successful reply, caches a default
     * financial filter built from the first branch. Errors are only logged and nothing is cached,
     * so the next launch tries again.
     */
    private void callServiceGetListBranch() {
        try {
            lsAllOrg = new ArrayList<>();
            ProgressHUD progressDialog = MISACommon.createProgressDialog(this);
            // No method is called on the LoadRequest after it is constructed; the two overrides
            // below receive its outcome.
            new LoadRequest(Config.GET_METHOD, Config.URL_FINANCIAL_GET_BRANCH, null) {

                @Override
                public void onError(String message) {
                    progressDialog.dismiss();
                    LogUtil.e(message);
                }

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        progressDialog.dismiss();
                        BranchEntityResult responseEntity = ContextCommon.getGson(message, BranchEntityResult.class);
                        if (responseEntity != null && responseEntity.Success.equalsIgnoreCase("true") && responseEntity.getData() != null) {
                            lsAllOrg = responseEntity.getData();
                            OrganizationEntity defaultOrg = lsAllOrg.get(0);
                            // Tests the value captured in onCreateData, not a fresh read of the
                            // cache.
                            if (MISACommon.isNullOrEmpty(cacheSituation))
                                MISACache.getInstance().putString("FINANCIAL_SITUATION", ContextCommon.convertJsonToString(getDefaultSituationCache(defaultOrg)));
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Builds the default filter: the given branch serves as both branch and organization, analysis
     * is by time with monthly periods, dependent branches and management posting are switched on,
     * and the range runs from element 0 to element 1 of DateTimeHelper.getThisMonth for the
     * current time.
     */
    private FinancialReportFilterEntity getDefaultSituationCache(OrganizationEntity defaultOrg) {
        FinancialReportFilterEntity cacheEntity = new FinancialReportFilterEntity();
        cacheEntity.setBranchID(defaultOrg.OrganizationUnitID);
        cacheEntity.setBranchName(defaultOrg.OrganizationUnitName);
        cacheEntity.setOrganizationUnitID(defaultOrg.OrganizationUnitID);
        cacheEntity.setOrganizationName(defaultOrg.OrganizationUnitName);
        cacheEntity.setAnalyzeBy(FinancialAnalysisByType.TIME);
        cacheEntity.setPeriodType(FinancialStatisticByType.MONTH);
        cacheEntity.setIncludeDependentBranch(true);
        cacheEntity.setManagementPosted(true);
        cacheEntity.setFromDate(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())[0]);
        cacheEntity.setToDate(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())[1]);
        return cacheEntity;
    }

    /**
     * Maps each permission flag to one row: true shows the row, while false sets it to GONE so it
     * takes no space. A null entity leaves all six rows unchanged.
     */
    private void checkDisplayViewByPermission() {
        try {
            if (smePermissionEntity != null) {
                lnFinancialSituation.setVisibility(smePermissionEntity.isFinalcialReport() ? View.VISIBLE : View.GONE);
                lnSearchSupplier.setVisibility(smePermissionEntity.isPaymentableSummary() ? View.VISIBLE : View.GONE);
                lnSearchCustomer.setVisibility(smePermissionEntity.isReceivableSummary() ? View.VISIBLE : View.GONE);
                lnEmployee.setVisibility(smePermissionEntity.isGLSummaryEmployeeDebit() ? View.VISIBLE : View.GONE);
                lnInventory.setVisibility(smePermissionEntity.isINInventoryBookSummary() ? View.VISIBLE : View.GONE);
                lnBalance.setVisibility(smePermissionEntity.isGLAccountLedgerMaster() ? View.VISIBLE : View.GONE);

            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Loads the user's book permissions and reduces them to two cache entries: ACT_BOOK, which is
     * set to 1 or 2, and NEED_SHOW_CHOOSE_BOOK.
     */
    private void getBookPermission() {
        try {
            ProgressHUD progressDialog = MISACommon.createProgressDialog(this);
            new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_BOOK_PERMISSION, null) {

                @Override
                public void onError(String message) {
                    progressDialog.dismiss();
                    // A failed request forces ACT_BOOK to 2 and leaves NEED_SHOW_CHOOSE_BOOK as it
                    // was.
                    MISACache.getInstance().putInt("ACT_BOOK", 2);

                    LogUtil.e("error");
                }

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        progressDialog.dismiss();
                        ACTBookPermissionResult responseEntity = ContextCommon.getGson(message, ACTBookPermissionResult.class);
                        if (responseEntity != null && responseEntity.Success.equalsIgnoreCase("true") && responseEntity.getData() != null) {
                            bookPermissionEntity = responseEntity.getData();
                            //nếu được phép chọn sổ
                            if (bookPermissionEntity.isAllowTwoBook()) {
                                //nếu có quyền vào dữ liệu cả 2 sổ
                                if (bookPermissionEntity.isManagementBook() && bookPermissionEntity.isFinancialBook()) {
                                    // With both books accessible, an ACT_BOOK already stored is
                                    // kept; it is set to 1 only when it reads as 0, the default
                                    // passed here. For example, a stored 2 stays 2, and the book
                                    // chooser is flagged on.
                                    if (MISACache.getInstance().getInt("ACT_BOOK", 0) == 0)
                                        MISACache.getInstance().putInt("ACT_BOOK", 1);
                                    //trong trường hợp được chọn sổ
                                    //bắt trạng thái hiện người chọn sổ ở mỗi module
                                    MISACache.getInstance().putBoolean("NEED_SHOW_CHOOSE_BOOK", true);
                                } else {
                                    // Choosing is allowed, but only one book is accessible:
                                    // ACT_BOOK becomes 2 if that is the financial book and 1
                                    // otherwise, and no chooser is shown.
                                    MISACache.getInstance().putInt("ACT_BOOK", bookPermissionEntity.isFinancialBook() ? 2 : 1);
                                    MISACache.getInstance().putBoolean("NEED_SHOW_CHOOSE_BOOK", false);
                                }

                            }
                            //nếu không được phép chọn sổ
                            else {
                                // Without choice the chooser is always off; ACT_BOOK follows the
                                // financial book flag, 2 when allowed and 1 when not.
                                MISACache.getInstance().putBoolean("NEED_SHOW_CHOOSE_BOOK", false);
                                //nếu được phép vào dữ liệu sổ kế toán
                                if (bookPermissionEntity.isFinancialBook()) {
                                    MISACache.getInstance().putInt("ACT_BOOK", 2);

                                }
                                //nếu không được phép vào dữ liệu vào dữ liệu sổ kế toán
                                else {
                                    MISACache.getInstance().putInt("ACT_BOOK", 1);

                                }

                            }
                        } else {
                            // An unsuccessful or empty reply falls back to ACT_BOOK 2, the same as
                            // the error path.
                            MISACache.getInstance().putInt("ACT_BOOK", 2);

                        }
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        // Any exception while handling the reply also falls back to ACT_BOOK 2.
                        MISACache.getInstance().putInt("ACT_BOOK", 2);
                        MISACommon.handleException(e);
                    }

                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Adds the fragment rather than replacing, so the menu stays underneath; addToBackStack(null)
     * lets back remove it. commitAllowingStateLoss lets the commit proceed after state is saved,
     * though the transaction may then be lost if the activity is recreated.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContent, fragment, fragment.getTag())
                .addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Finishes the whole activity, not only the top fragment.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
