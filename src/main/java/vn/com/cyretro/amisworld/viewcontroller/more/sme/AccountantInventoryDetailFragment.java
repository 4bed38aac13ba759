/*
 * Shows the detail rows of one inventory item for one branch, with or without prices according to
 * isShowPrice. newInstance stores the item, branch and flag both in fields and in the arguments,
 * and initView restores them when the fields are empty. initView then sets up the list and title
 * and calls callServiceGetData. That method requests detail up to the end of the current day and
 * loads the reply into AccountantInventoryDetailAdapter, clearing the list when the reply is
 * unsuccessful or empty. The back arrow pops this fragment off the back stack.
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

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.AccountantInventoryDetailAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AccountantBranchEntity;
import vn.com.cyretro.amisworld.entity.AccountantInventoryEntity;
import vn.com.cyretro.amisworld.entity.AccountantInventoryResult;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AccountantInventoryDetailFragment extends BaseFragment {
    /**
     * Argument keys. The two entities are stored as JSON strings and parsed back with
     * ContextCommon.getGson.
     */
    private static final String ARG_INVENTORY = "ARG_INVENTORY";
    private static final String ARG_BRANCH = "ARG_BRANCH";
    private static final String ARG_IS_SHOW_PRICE = "ARG_IS_SHOW_PRICE";
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvInventoryName)
    TextView tvInventoryName;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    private AccountantInventoryDetailAdapter adapter;
    private AccountantInventoryEntity inventoryEntity;
    private AccountantBranchEntity branchEntity;
    private boolean isShowPrice;

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Pops the back stack instead of finishing the activity, which returns to the
                // screen that added this fragment.
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * inventoryEntity and branchEntity must be non-null, because both are dereferenced in initView
     * and callServiceGetData. They and isShowPrice also go into the arguments bundle, so a fragment
     * recreated through the plain constructor reads them back in initView.
     */
    public static AccountantInventoryDetailFragment newInstance(AccountantInventoryEntity inventoryEntity, AccountantBranchEntity branchEntity, boolean isShowPrice) {
        AccountantInventoryDetailFragment accountantInventoryDetailFragment = new AccountantInventoryDetailFragment();
        accountantInventoryDetailFragment.inventoryEntity = inventoryEntity;
        accountantInventoryDetailFragment.branchEntity = branchEntity;
        accountantInventoryDetailFragment.isShowPrice = isShowPrice;
        Bundle args = new Bundle();
        args.putString(ARG_INVENTORY, ContextCommon.convertJsonToString(inventoryEntity));
        args.putString(ARG_BRANCH, ContextCommon.convertJsonToString(branchEntity));
        args.putBoolean(ARG_IS_SHOW_PRICE, isShowPrice);
        accountantInventoryDetailFragment.setArguments(args);

        return accountantInventoryDetailFragment;

    }

    @Override
    public void initView(View view) {
        try {
            Bundle args = getArguments();
            // The fields are already filled when the fragment is built through newInstance. Only
            // when inventoryEntity is null, as after the system recreates the fragment, are all
            // three values read from the bundle.
            if (inventoryEntity == null && args != null) {
                inventoryEntity = ContextCommon.getGson(args.getString(ARG_INVENTORY), AccountantInventoryEntity.class);
                branchEntity = ContextCommon.getGson(args.getString(ARG_BRANCH), AccountantBranchEntity.class);
                isShowPrice = args.getBoolean(ARG_IS_SHOW_PRICE);
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rcvData.setLayoutManager(linearLayoutManager);
            // With no item animator, notifyDataSetChanged replaces the rows without change
            // animations.
            rcvData.setItemAnimator(null);
            // isShowPrice must be settled before this line, because the adapter receives it only
            // at construction.
            adapter = new AccountantInventoryDetailAdapter(getActivity(), isShowPrice);
            rcvData.setAdapter(adapter);
            tvInventoryName.setText(inventoryEntity.getInventoryItemName());
            initListener();
            // Runs last so that the adapter exists before any response callback uses it.
            callServiceGetData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_accountant_inventory_detail;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public String getTAG() {
        return AccountantInventoryDetailFragment.class.getSimpleName();
    }

    /**
     * init sự kiện các view
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void callServiceGetData() {
        try {
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());

            // The date sent is today at 23:59:00.000 in the device's local time. For example, a
            // call made at 10:15 sends the same date with the time 23:59:00.000.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // Uri.encode percent-escapes every character outside letters, digits and a few marks,
            // so spaces, '+' and ':' reach the query intact. For example, an item code "A B"
            // becomes "A%20B".
            java.util.Map<String, String> params = SystaxBusiness.getSMEInventoryDetailParam(Uri.encode(inventoryEntity.getInventoryItemCode()), branchEntity.getOrganizationUnitID(), Uri.encode(DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")), branchEntity.isIncludeChild());


            new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_INVENTORY_DETAIL, params) {
                @Override
                public void onError(String error) {
                    // On a network error the list keeps whatever it showed before; only the dialog
                    // is closed.
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressHUD.dismiss();
                        AccountantInventoryResult accountantInventoryResult = ContextCommon.getGson(response, AccountantInventoryResult.class);
                        ArrayList<AccountantInventoryEntity> listData = new ArrayList<>();
                        // Every branch that does not yield a non-empty list clears the adapter, so
                        // an earlier result never stays on screen after an unsuccessful or empty
                        // reply.
                        if (accountantInventoryResult != null && accountantInventoryResult.Success.equalsIgnoreCase("true")) {
                            if (accountantInventoryResult.getData() != null) {
                                listData = accountantInventoryResult.getData();
                                if (listData != null && !listData.isEmpty()) {
                                    adapter.setData(listData);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception ex) {
                        // The dialog is closed after the exception is handled, and the adapter
                        // keeps its previous rows.
                        MISACommon.handleException(ex);
                        progressHUD.dismiss();
                    }


                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
