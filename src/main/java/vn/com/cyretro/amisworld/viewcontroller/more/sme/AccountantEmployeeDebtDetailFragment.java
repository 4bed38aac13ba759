/*
 * Shows the debt detail of one employee. newInstance stores the employee and branch on the
 * fragment. initView fills the header (avatar, name, code, position) from the stored employee,
 * then sends one GET request for that employee's debts in the branch as of the end of today. On a
 * successful response, the six receivable and payable money fields are filled. The back icon pops
 * this fragment off the back stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.sme;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AccountantBranchEntity;
import vn.com.cyretro.amisworld.entity.AccountantEmployeeDebtDetailResult;
import vn.com.cyretro.amisworld.entity.AccountantEmployeeDebtEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Chi tiết công nợ của nhân viên
 */
public class AccountantEmployeeDebtDetailFragment extends BaseFragment {
    /**
     * Object nhân viên
     */
    private AccountantEmployeeDebtEntity employeeDebtEntity;

    /**
     * Object chi nhánh
     */
    private AccountantBranchEntity branchEntity;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvEmployeeName)
    TextView tvEmployeeName;
    @BindView(R.id.tvEmployeeCode)
    TextView tvEmployeeCode;
    @BindView(R.id.tvEmployeePosition)
    TextView tvEmployeePosition;
    @BindView(R.id.tvReceivable)
    TextView tvReceivable;
    @BindView(R.id.tvReceivableAdvance)
    TextView tvReceivableAdvance;
    @BindView(R.id.tvReceivableOther)
    TextView tvReceivableOther;
    @BindView(R.id.tvPayable)
    TextView tvPayable;
    @BindView(R.id.tvPayableAdvance)
    TextView tvPayableAdvance;
    @BindView(R.id.tvPayableOther)
    TextView tvPayableOther;
    /**
     * Both objects are set as plain fields, not through an arguments Bundle. They must be
     * non-null: initData dereferences the employee and callServiceGetData dereferences the branch.
     * If either is null, the exception is caught and passed to handleException, and the views stay
     * as the layout left them.
     */
    public static AccountantEmployeeDebtDetailFragment newInstance(AccountantEmployeeDebtEntity employeeDebtEntity, AccountantBranchEntity branchEntity) {
        AccountantEmployeeDebtDetailFragment fragment = new AccountantEmployeeDebtDetailFragment();
        fragment.employeeDebtEntity = employeeDebtEntity;
        fragment.branchEntity = branchEntity;
        return fragment;
    }

    @Override
    public void initView(View mContentView) {
        // initData catches its own exceptions, so a failure while filling data does not stop
        // initListener from wiring the back button.
        try {
            //set data
            initData();
            //Add event
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_accountant_employee_debt_detail;
    }

    @Override
    public String getTAG() {
        return AccountantEmployeeDebtDetailFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * set sự kiện cho view
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Sự kiện quay lại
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
     * Fills the header synchronously from the entity passed in, and only then starts the request
     * for the amounts. The header is therefore visible while the request is pending.
     */
    private void initData() {
        try {
            //set avatar
            JournalUtil.setAvatar(getActivity(), employeeDebtEntity.getEmployeeID(), ivAvatar);
            //set tên nhân viên
            tvEmployeeName.setText(employeeDebtEntity.getFullName());
            //set mã nhân viên
            tvEmployeeCode.setText(employeeDebtEntity.getEmployeeCode());
            //nếu chức danh null hoặc rỗng
            if (MISACommon.isNullOrEmpty(employeeDebtEntity.getJobTitle())) {
                tvEmployeePosition.setText(employeeDebtEntity.getOrganizationUnitName());
            } else {
                tvEmployeePosition.setText(employeeDebtEntity.getJobTitle() + " - " + employeeDebtEntity.getOrganizationUnitName());
            }
            //service get data
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Service: Lấy dữ liệu chi tiết công nợ của nhân viên
     */
    private void callServiceGetData() {
        // The progress dialog is created before the request and is dismissed in both the error and
        // the response callbacks.
        try {
            //show dialog loading
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());

            //lấy ngày hiện tại
            Calendar calendar = Calendar.getInstance();
            //set giờ lúc 23h59
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            // The time is set to 23:59:00.000 of the current day, so the debt is taken as of the
            // end of today rather than the current moment.
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 0);
            //milisecond
            calendar.set(Calendar.MILLISECOND, 0);

            //gọi service
            new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_EMPLOYEE_DEBT_DETAIL,
                    SystaxBusiness.getSMEEmployeeDebtDetailParam(employeeDebtEntity.getEmployeeID(),
                            branchEntity.getOrganizationUnitID(),
                            Uri.encode(DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")),
                            branchEntity.isIncludeChild())) {
                @Override
                public void onError(String error) {
                    // On error the failure is only logged; the amount fields keep whatever text
                    // the layout gives them.
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressHUD.dismiss();
                        // The response is shown only when it parses to a non-null result, its
                        // Success string equals "true" (ignoring case) and getData is non-null.
                        // Any other response leaves the amounts unset and shows no message.
                        AccountantEmployeeDebtDetailResult result = ContextCommon.getGson(response, AccountantEmployeeDebtDetailResult.class);
                        if (result != null && result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                            // The entity passed to newInstance is replaced by the server's data.
                            // The header lines filled in initData are not refreshed from it.
                            employeeDebtEntity = result.getData();
                            //set phải thu
                            tvReceivable.setText(AmiswordApplication.decimalFormatMoney.format(employeeDebtEntity.getDebit()));
                            //set phải thu tạm ứng
                            tvReceivableAdvance.setText(AmiswordApplication.decimalFormatMoney.format(employeeDebtEntity.getClosingDebitAmount141()));
                            //set phai thu khác
                            tvReceivableOther.setText(AmiswordApplication.decimalFormatMoney.format(employeeDebtEntity.getClosingDebitAmountOther()));
                            //set phải trả
                            tvPayable.setText(AmiswordApplication.decimalFormatMoney.format(employeeDebtEntity.getCredit()));
                            //set phải trả tạm ứng
                            tvPayableAdvance.setText(AmiswordApplication.decimalFormatMoney.format(employeeDebtEntity.getClosingCreditAmount141()));
                            //set phải trả khác
                            tvPayableOther.setText(AmiswordApplication.decimalFormatMoney.format(employeeDebtEntity.getClosingCreditAmountOther()));
                        }
                    } catch (Exception e) {
                        // Parse or formatting errors land here, and the dialog is dismissed again
                        // so it cannot stay open.
                        MISACommon.handleException(e);
                        progressHUD.dismiss();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
