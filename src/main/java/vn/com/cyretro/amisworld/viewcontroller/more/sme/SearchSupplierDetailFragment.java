/*
 * Shows the name of one account object and the invoice rows that the closing-credit-amount
 * endpoint returns for the branch it was opened with. newInstance stores the row and the branch
 * before any view exists. initView then sends the request at once, sets the title and wires the
 * back button. The adapter's data is replaced only when the server reports success with non-null
 * data; there is no paging or refresh.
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

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.DetailSearchSupplierAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.ACTInvoiceEntity;
import vn.com.cyretro.amisworld.entity.ACTInvoiceEntityResult;
import vn.com.cyretro.amisworld.entity.AccountObjectEntity;
import vn.com.cyretro.amisworld.entity.AccountantBranchEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SearchSupplierDetailFragment extends BaseFragment {
    private TextView tvName;
    private ImageView ivBack;
    /**
     * Set only by newInstance. Both the request and the title read it, so it must not be null when
     * initView runs.
     */
    private AccountObjectEntity entity;
    private RecyclerView rcvDetailCustomer;
    private DetailSearchSupplierAdapter adapter;
    private ArrayList<ACTInvoiceEntity> listData;
    /**
     * Supplies the branch ID and include-child flag for the query.
     */
    private AccountantBranchEntity branchEntity;

    @Override
    public int getLayout() {
        return R.layout.fragment_search_customer_detail;
    }

    @Override
    public void initView(View mView) {
        ivBack = mView.findViewById(R.id.ivBack);
        tvName = mView.findViewById(R.id.tvName);
        rcvDetailCustomer = mView.findViewById(R.id.rcvDetailCustomer);
        listData = new ArrayList<>();
        rcvDetailCustomer.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DetailSearchSupplierAdapter(getActivity());
        // Replaces the layout manager set two lines up.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rcvDetailCustomer.setLayoutManager(mLayoutManager);
        rcvDetailCustomer.setAdapter(adapter);
        // Sends the query using entity and branchEntity from newInstance. If either is null, the
        // exception is caught inside the method and passed to handleException.
        callServiceGetListBill();
        initData();
        initListener();
    }

    private void initData() {
        try {
            tvName.setText(entity.getAccountObjectName());

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    private void initListener() {
        ivBack.setOnClickListener(backListener);
    }


    /**
     * The only place where entity and branchEntity are assigned.
     */
    public static SearchSupplierDetailFragment newInstance(AccountObjectEntity data, AccountantBranchEntity branchEntity) {
        SearchSupplierDetailFragment f = new SearchSupplierDetailFragment();
        f.entity = data;
        f.branchEntity = branchEntity;
        return f;
    }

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

    private void callServiceGetListBill() {
        try {
            String value = DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            // Sends the account ID, branch ID, URL-encoded current time and include-child flag.
            // Building the LoadRequest is the only step that issues the call.
            new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_CLOSING_CREDIT_AMOUNT,
                    SystaxBusiness.getClosingDebitAmount(entity.getAccountObjectID(), branchEntity.getOrganizationUnitID(), Uri.encode(value), branchEntity.isIncludeChild())) {
                @Override
                public void onError(String error) {
                    // Errors are only logged, and the list keeps whatever it showed before.
                    LogUtil.e(error);
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        listData.clear();
                        ACTInvoiceEntityResult listAccountObjectEntity = ContextCommon.getGson(result, ACTInvoiceEntityResult.class);
                        // Only success with data reaches adapter.setData. In the other cases only
                        // the local listData is reset, so the notify redraws the adapter's current
                        // rows.
                        if (listAccountObjectEntity != null && listAccountObjectEntity.Success.equalsIgnoreCase("true")) {
                            if (listAccountObjectEntity.getData() != null) {
                                listData = listAccountObjectEntity.getData();
                                adapter.setData(listData);
                            } else {
                                listData = new ArrayList<>();
                            }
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
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void onBackPressed() {

    }
}
