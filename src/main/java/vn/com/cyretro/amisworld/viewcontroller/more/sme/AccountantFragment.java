/*
 * Shows the SME accounting menu. It has five rows whose visibility follows the SMEPermissionEntity
 * given to newInstance, and each row opens another screen through addFragment on the host
 * AccountantActivity. initView applies the permissions and wires the click listeners, then either
 * fetches the accounting book permission from the server or writes default values. The book result
 * is not shown on this screen; it is written into MISACache under "ACT_BOOK" and
 * "NEED_SHOW_CHOOSE_BOOK". The casts in the listeners require the host activity to be an
 * AccountantActivity.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.sme;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ACTBookPermissionEntity;
import vn.com.cyretro.amisworld.entity.ACTBookPermissionResult;
import vn.com.cyretro.amisworld.entity.SMEPermissionEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AccountantFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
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
    /**
     * Set only by newInstance and not kept in an arguments bundle. When it is null,
     * checkDisplayViewByPermission changes nothing and the inventory row opens nothing.
     */
    SMEPermissionEntity smePermissionEntity;
    /**
     * Holds the last successful book permission payload. It is written in the response callback
     * and not read anywhere else here.
     */
    private ACTBookPermissionEntity bookPermissionEntity;

    /**
     * Finishes the whole host activity instead of popping one fragment off the back stack.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MISACommon.disableView(v);
            getActivity().finish();
        }
    };
    private View.OnClickListener employeeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MISACommon.disableView(v);
            AccountantEmployeeDebtFragment accountantEmployeeDebtFragment = AccountantEmployeeDebtFragment.newInstance();
            ((AccountantActivity) getActivity()).addFragment(accountantEmployeeDebtFragment);
        }
    };
    /**
     * Passes isDisplayPrice() into the inventory screen's newInstance. A null smePermissionEntity
     * throws here, and the catch hands that to handleException, so the click then opens nothing.
     */
    private View.OnClickListener inventoryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                AccountantInventoryFragment accountantInventoryFragment = AccountantInventoryFragment.newInstance(smePermissionEntity.isDisplayPrice());
                ((AccountantActivity) getActivity()).addFragment(accountantInventoryFragment);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    private View.OnClickListener balanceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MISACommon.disableView(v);
            AccountantBalanceFragment accountantBalanceFragment = AccountantBalanceFragment.newInstance();
            ((AccountantActivity) getActivity()).addFragment(accountantBalanceFragment);
        }
    };

    public static AccountantFragment newInstance(SMEPermissionEntity smePermissionEntity) {
        AccountantFragment accountantFragment = new AccountantFragment();
        accountantFragment.smePermissionEntity = smePermissionEntity;
        return accountantFragment;
    }

    /**
     * kiểm tra view có hiển thị ko dựa theo quyền
     */
    private void checkDisplayViewByPermission() {
        // Each row maps to one permission flag: true gives VISIBLE, and false gives GONE so the
        // row takes no space. With a null entity, every row keeps the visibility its layout
        // declares.
        try {
            if (smePermissionEntity != null) {
                lnSearchSupplier.setVisibility(smePermissionEntity.isPaymentableSummary() ? View.VISIBLE : View.GONE);
                lnSearchCustomer.setVisibility(smePermissionEntity.isReceivableSummary() ? View.VISIBLE : View.GONE);
                lnEmployee.setVisibility(smePermissionEntity.isGLSummaryEmployeeDebit() ? View.VISIBLE : View.GONE);
                lnInventory.setVisibility(smePermissionEntity.isINInventoryBookSummary() ? View.VISIBLE : View.GONE);
                lnBalance.setVisibility(smePermissionEntity.isGLAccountLedgerMaster() ? View.VISIBLE : View.GONE);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * get quyền sổ kế toán
     */
    private void getBookPermission() {
        try {
            // Every callback path below dismisses this dialog, including the catch in the response
            // handler.
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_BOOK_PERMISSION, null) {
                @Override
                public void onError(String error) {
                    progressHUD.dismiss();
                    // A network error falls back to ACT_BOOK 2 and leaves NEED_SHOW_CHOOSE_BOOK
                    // untouched, as do the null-data, unsuccessful-result and exception branches.
                    MISACache.getInstance().putInt("ACT_BOOK", 2);
                    LogUtil.e("error");
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressHUD.dismiss();
                        ACTBookPermissionResult json = ContextCommon.getGson(response, ACTBookPermissionResult.class);
                        // Success is compared as a string ignoring case, so "TRUE" also passes. A
                        // null Success throws, and the catch below turns that into ACT_BOOK 2.
                        if (json != null && json.Success.equalsIgnoreCase("true")) {
                            if (json.getData() != null) {
                                bookPermissionEntity = json.getData();
                                // Only two-book mode with both books granted sets
                                // NEED_SHOW_CHOOSE_BOOK to true. Every other data case stores 1
                                // when isManagementBook is true and 2 otherwise, e.g. allowTwoBook
                                // true, management false and financial true gives 2 and no choice.
                                if (bookPermissionEntity.isAllowTwoBook()) {
                                    if (bookPermissionEntity.isManagementBook() && bookPermissionEntity.isFinancialBook()) {
                                        // 0 is the default read when nothing is stored. So only a
                                        // first load writes 1 here, and an earlier stored 1 or 2
                                        // survives later loads.
                                        if (MISACache.getInstance().getInt("ACT_BOOK", 0) == 0)
                                            MISACache.getInstance().putInt("ACT_BOOK", 1);
                                        MISACache.getInstance().putBoolean("NEED_SHOW_CHOOSE_BOOK", true);
                                    } else {
                                        MISACache.getInstance().putInt("ACT_BOOK", bookPermissionEntity.isManagementBook() ? 1 : 2);
                                        MISACache.getInstance().putBoolean("NEED_SHOW_CHOOSE_BOOK", false);
                                    }

                                } else {
                                    // Without two-book mode, "NEED_SHOW_CHOOSE_BOOK" is set to
                                    // false, so no choice is shown.
                                    MISACache.getInstance().putBoolean("NEED_SHOW_CHOOSE_BOOK", false);
                                    if (bookPermissionEntity.isManagementBook()) {
                                        MISACache.getInstance().putInt("ACT_BOOK", 1);
                                    } else {
                                        MISACache.getInstance().putInt("ACT_BOOK", 2);
                                    }
                                }


                            } else {
                                MISACache.getInstance().putInt("ACT_BOOK", 2);
                            }
                        } else {
                            MISACache.getInstance().putInt("ACT_BOOK", 2);
                        }
                    } catch (Exception ex) {
                        progressHUD.dismiss();
                        MISACache.getInstance().putInt("ACT_BOOK", 2);
                        MISACommon.handleException(ex);
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * The two search rows create new fragments inline, while the other three rows reuse the field
     * listeners. Rows set to GONE still get listeners, but they cannot be tapped while hidden.
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            lnSearchCustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MISACommon.disableView(v);
                        ((AccountantActivity) getActivity()).addFragment(new SearchCustomerFragment());
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            lnSearchSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MISACommon.disableView(v);
                        ((AccountantActivity) getActivity()).addFragment(new SearchSupplierFragment());

                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            lnEmployee.setOnClickListener(employeeListener);
            lnInventory.setOnClickListener(inventoryListener);
            lnBalance.setOnClickListener(balanceListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(getActivity());
            checkDisplayViewByPermission();
            initListener();
            //lấy ackey
            String AckeyAMIS = MISACache.getInstance().getString("CompanyCode", "");
            boolean IS_MISAJSC = MISACache.getInstance().getBoolean("IS_MISAJSC");
            boolean IS_MISA_USE_OLD_VERSION = !MISACache.getInstance().getBoolean("IS_MISA_USE_V2");
            String MISA_AMIS_VERSION = ContextCommon.getAMISVersion();
            // && binds tighter than ||. So the request runs when IS_MISAJSC is set without
            // IS_MISA_USE_V2, or whenever the AMIS version is null or empty. For example,
            // IS_MISAJSC false with an empty version still fetches, while IS_MISAJSC false with a
            // version set takes the else branch.
            if (IS_MISAJSC && IS_MISA_USE_OLD_VERSION || MISACommon.isNullOrEmpty(MISA_AMIS_VERSION)) {
                getBookPermission();

            } else {
                // Without a fetch, the cache gets the same values as a single-book result without
                // the management book: ACT_BOOK 2 and no book choice.
                MISACache.getInstance().putInt("ACT_BOOK", 2);
                MISACache.getInstance().putBoolean("NEED_SHOW_CHOOSE_BOOK", false);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_accountant;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return null;
    }
}
