/*
 * Shows the balance detail rows of one account for one branch. newInstance stores the account and
 * branch entities in fields and also as JSON strings in the arguments, and initView rebuilds the
 * fields from that JSON when they are empty. initView then sets up the list, title and back arrow,
 * and finally requests balances with an end-of-day cut-off for the current local date. A
 * successful response fills the adapter; a failed flag, missing data or an empty list clears it,
 * while a network error leaves it unchanged.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.sme;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.AccountantBalanceAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AccountantBalanceEntity;
import vn.com.cyretro.amisworld.entity.AccountantBalanceResult;
import vn.com.cyretro.amisworld.entity.AccountantBranchEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AccountantBalanceDetailFragment extends BaseFragment {
    /**
     * Argument keys for the JSON copies of the two entities, read back in initView.
     */
    private static final String ARG_BALANCE = "ARG_BALANCE";
    private static final String ARG_BRANCH = "ARG_BRANCH";
    /**
     * Created in initView; the response callback writes into it, so the request must not start
     * before initView creates it.
     */
    private AccountantBalanceAdapter adapter;
    private AccountantBalanceEntity balanceEntity;
    private AccountantBranchEntity branchEntity;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvAccountName)
    TextView tvAccountName;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;

    /**
     * Back arrow handler: disables the tapped view, then pops this fragment's manager back stack
     * to return to the screen added beneath it.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /***
     * Mô tả : lấy dữ liệu tra cứu
     ***/
    private void callServiceGetData() {
        try {
            ProgressHUD progressDialog;
            // The dialog is dismissed on the error path, on the response path and in the response
            // catch, so it does not stay on screen when parsing fails.
            progressDialog = MISACommon.createProgressDialog(getActivity());

            // Forces the time of day to 23:59:00.000 of the current local date; for example, a
            // call at 14:05:33.120 sends today at 23:59:00.000 as the cut-off.
            Calendar now = Calendar.getInstance();
            now.set(Calendar.HOUR_OF_DAY, 23);
            now.set(Calendar.MINUTE, 59);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            Date endDate = now.getTime();
            // The query carries the account number, the branch organization unit id, the cut-off
            // and the include-child flag; Uri.encode escapes characters such as '+' and ':' in the
            // formatted offset so they survive in the query string.
            new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_BALANCE_DETAIL,
                    SystaxBusiness.getSMEBalanceParam(Uri.encode(balanceEntity.getAccountNumber()),
                            branchEntity.getOrganizationUnitID(),
                            Uri.encode(DateTimeUtils.convertDateToString(endDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")),
                            branchEntity.isIncludeChild())) {
                @Override
                public void onError(String message) {
                    // Only logs and dismisses; whatever rows the adapter already holds stay
                    // visible.
                    LogUtil.e(message);
                    progressDialog.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        progressDialog.dismiss();
                        AccountantBalanceResult accountantBalanceResult = ContextCommon.getGson(result, AccountantBalanceResult.class);
                        ArrayList<AccountantBalanceEntity> data = new ArrayList<>();
                        // Success is compared as text ignoring case, so "true" and "TRUE" both
                        // count as success; a null result, any other flag or null data falls to
                        // the else branch and clears the list.
                        if (accountantBalanceResult != null && accountantBalanceResult.Success.equalsIgnoreCase("true") && accountantBalanceResult.getData() != null) {
                            data = accountantBalanceResult.getData();
                            // An empty data list clears the adapter rather than passing an empty
                            // list to setData.
                            if (data != null && !data.isEmpty()) {
                                adapter.setData(data);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                                adapter.clear();
                                adapter.notifyDataSetChanged();

                        }


                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressDialog.dismiss();
                    }
                }


            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * mô tả hàm khởi tạo các sự kiện
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /***
     * Mô tả : khởi tạo
     * * @param branchEntity
     * * @param accountantBalanceEntity
     ***/
    public static AccountantBalanceDetailFragment newInstance(AccountantBalanceEntity accountantBalanceEntity, AccountantBranchEntity branchEntity) {
        AccountantBalanceDetailFragment fragment = new AccountantBalanceDetailFragment();
        // Fields are set directly so a freshly created fragment needs no parsing; the JSON
        // arguments below let initView restore them when the fragment is recreated without passing
        // through newInstance.
        fragment.balanceEntity = accountantBalanceEntity;
        fragment.branchEntity = branchEntity;
        Bundle args = new Bundle();
        args.putString(ARG_BALANCE, ContextCommon.convertJsonToString(accountantBalanceEntity));
        args.putString(ARG_BRANCH, ContextCommon.convertJsonToString(branchEntity));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_accountant_balance_detail;
    }

    @Override
    public void initView(View view) {
        try {
            Bundle args = getArguments();
            // Restores both entities together, and only when balanceEntity is still unset.
            if (balanceEntity == null && args != null) {
                balanceEntity = ContextCommon.getGson(args.getString(ARG_BALANCE), AccountantBalanceEntity.class);
                branchEntity = ContextCommon.getGson(args.getString(ARG_BRANCH), AccountantBranchEntity.class);
            }
            LinearLayoutManager layoutVertical = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rcvData.setLayoutManager(layoutVertical);
            // No item animator, so notifyDataSetChanged redraws rows without change animations.
            rcvData.setItemAnimator(null);
            // Starts with no data; rows come from setData in the response callback.
            adapter = new AccountantBalanceAdapter(getActivity(),null);
            rcvData.setAdapter(adapter);
            // Title format is "accountNumber - accountName", e.g. "1111 - Cash".
            tvAccountName.setText(balanceEntity.getAccountNumber() + " - " + balanceEntity.getAccountName());
            initListener();
            // Runs last so the adapter and views exist before any response arrives.
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return AccountantBalanceDetailFragment.class.getSimpleName();
    }

    /**
     * Does nothing; leaving this screen goes through the back arrow listener, which pops the back
     * stack.
     */
    @Override
    public void onBackPressed() {

    }
}
