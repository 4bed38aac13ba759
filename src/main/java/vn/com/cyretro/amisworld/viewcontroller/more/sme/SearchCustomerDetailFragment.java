/*
 * Shows one customer's name and a list of debt invoices fetched for that customer and branch.
 * newInstance stores the customer and branch entities directly on the fragment. initView then
 * finds the views, attaches an empty DetailSearchCustomerAdapter, starts the GET request and
 * finally sets the name and back button. When the reply arrives it replaces listData and hands it
 * to the adapter, while a failed request is only logged. Both the request parameters and the
 * displayed name are read from the two stored entities.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.sme;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.DetailSearchCustomerAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ACTInvoiceEntity;
import vn.com.cyretro.amisworld.entity.ACTInvoiceEntityResult;
import vn.com.cyretro.amisworld.entity.AccountObjectEntity;
import vn.com.cyretro.amisworld.entity.AccountantBranchEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDataEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Màn hình tìm kiếm chi tiết khách hàng
 */
public class SearchCustomerDetailFragment extends BaseFragment {
    private TextView tvName;
    private ImageView ivBack;
    private AccountObjectEntity entity;
    private AccountantBranchEntity branchEntity;
    private RecyclerView rcvDetailCustomer;
    private DetailSearchCustomerAdapter adapter;
    private ArrayList<ACTInvoiceEntity> listData;

    @Override
    public String getTAG() {
        return null;
    }

    /**
     * Fields are set directly rather than through arguments; if either entity is null, the request
     * and the name fail, and the exceptions go to handleException.
     */
    public static SearchCustomerDetailFragment newInstance(AccountObjectEntity entity, AccountantBranchEntity branchEntity) {
        SearchCustomerDetailFragment fragment = new SearchCustomerDetailFragment();
        fragment.entity = entity;
        fragment.branchEntity = branchEntity;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_customer_detail;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void initView(View view) {
        ivBack = (ImageView) view.findViewById(R.id.ivBack);
        tvName = (TextView) view.findViewById(R.id.tvName);
        rcvDetailCustomer = (RecyclerView) view.findViewById(R.id.rcvDetailCustomer);
        listData = new ArrayList<>();
        rcvDetailCustomer.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DetailSearchCustomerAdapter(getActivity());
        // This second manager replaces the one set just above, and only it stays attached.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcvDetailCustomer.setLayoutManager(layoutManager);
        rcvDetailCustomer.setAdapter(adapter);
        // The list fills only through the request's callbacks; initData and initListener touch
        // just the name and the back icon.
        callServiceGetListBill();
        initData();
        initListener();
    }

    /**
     * gọi api lấy chi tiết danh sách các khoản nợ
     */
    private void callServiceGetListBill() {
        // Declared outside the try so that the catch can dismiss a dialog created before a
        // failure; the anonymous callbacks capture the final copy.
        ProgressHUD shownDialog = null;
        try {
            shownDialog = MISACommon.createProgressDialog(getActivity());
            final ProgressHUD progressDialog = shownDialog;
            // gọi webservice
            String time = Uri.encode(DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_CLOSING_DEBIT_AMOUNT, SystaxBusiness.getClosingDebitAmount(entity.getAccountObjectID(), branchEntity.getOrganizationUnitID(), time, branchEntity.isIncludeChild())) {

                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    progressDialog.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        progressDialog.dismiss();
                        // On a successful reply the adapter receives the new list. Otherwise
                        // listData becomes a fresh empty list that is not passed to the adapter,
                        // and notifyDataSetChanged runs in both cases.
                        listData.clear();
                        ACTInvoiceEntityResult responeEntity = ContextCommon.getGson(message, ACTInvoiceEntityResult.class);
                        if (responeEntity != null && responeEntity.Success.equalsIgnoreCase("true") && responeEntity.getData() != null) {
                            listData = responeEntity.getData();
                            adapter.setData(listData);
                        } else {
                            listData = new ArrayList<>();
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };

        } catch (Exception e) {
            // The dialog may exist already when building the parameters throws, so it is dismissed
            // here before the exception is handled.
            if (shownDialog != null) {
                shownDialog.dismiss();
            }
            MISACommon.handleException(e);
        }
    }

    /**
     * render tên khách hàng
     */
    private void initData() {
        try {
            // A null entity throws here, and the exception is handled without setting any name.
            tvName.setText(entity.getAccountObjectName());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public List<PoolOpportunityDataEntity> fakeDataCustomer() {
        List<PoolOpportunityDataEntity> lsPoolOpportunityDataFake = new ArrayList<>();
        PoolOpportunityDataEntity poolOpp = new PoolOpportunityDataEntity();
        poolOpp.setName("MH344564");
        lsPoolOpportunityDataFake.add(poolOpp);
        PoolOpportunityDataEntity poolOpp1 = new PoolOpportunityDataEntity();
        poolOpp1.setName("MH45453");
        lsPoolOpportunityDataFake.add(poolOpp1);

        return lsPoolOpportunityDataFake;
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Pops this fragment off the back stack, returning to the screen beneath it.
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private void initListener() {
        ivBack.setOnClickListener(backListener);
    }
}
