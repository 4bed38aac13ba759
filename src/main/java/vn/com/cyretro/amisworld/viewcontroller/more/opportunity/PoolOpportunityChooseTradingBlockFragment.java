/*
 * Shows a list of business groups loaded from the server so the user can pick one, and reports the
 * pick back to the caller. newInstance stores the earlier selection and the listener before the
 * screen opens. initView sets up the list and adapter, then starts the request. The response fills
 * the adapter with an "all" row first, followed by one row per returned name, ticking the rows
 * found in the earlier selection. Choosing a row sends its name to the listener, or an empty
 * string for the "all" row, and then pops the screen off the back stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.PoolOpportunityReasonAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.OpportunityProductEntity;
import vn.com.cyretro.amisworld.entity.OpportunityProductResult;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Màn hình chọn khối hoạt động thương mại
 */
public class PoolOpportunityChooseTradingBlockFragment extends BaseFragment {
    /**
     * Created in initView before the request starts, so the response callback always has an
     * adapter to fill.
     */
    private PoolOpportunityReasonAdapter adapter;
    // LISTENER
    private ChooseTradingBlockListener listener;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Earlier selection as a semicolon-separated list of names; null or empty means nothing was
     * chosen, which ticks the "all" row instead.
     */
    private String listName;

    /******
     * Chọn khối hoạt động thương mại
     */
    PoolOpportunityReasonAdapter.ReasonListener chooseReasonListener = new PoolOpportunityReasonAdapter.ReasonListener() {
        @Override
        public void onChoose(OpportunityProductEntity item) {
            try {
                // The "all" row is matched by its label in any case and is sent as an empty
                // string; for example, "ALL" or "all" both become "". A null item name throws here
                // and is handled, so nothing is sent.
                String name = item.getName().toLowerCase().equalsIgnoreCase(getString(R.string.string_all).toLowerCase()) ? "" : item.getName();
                listener.onDone(name);
                // Popped only after the listener has received the name, so the caller already has
                // the value when this screen closes.
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /***
     * back
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /****
     * Hàm trả về layout của màn hình
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_reason;
    }

    /*****
     * Hàm tag
     */
    @Override
    public String getTAG() {
        // Uses the class's simple name as the tag.
        return getClass().getSimpleName();
    }

    /***
     * ánh xạ view
     */
    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            tvTitle.setText(getString(R.string.choose_trading_block));
            // A plain vertical list, one row per business group.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(linearLayoutManager);
            adapter = new PoolOpportunityReasonAdapter(getActivity(), chooseReasonListener);
            rcvData.setAdapter(adapter);
            // The back listener is attached before the data loads, and the adapter already exists
            // when the response arrives.
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /***
     *  Hàm lắng nghe sự kiện của các view
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /***
     * hàm back
     */
    @Override
    public void onBackPressed() {

    }

    /***
     * Hàm khởi tạo dữ liệu ban đầu
     */
    private void initData() {
        try {
            callServiceGetReason();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /****
     * Hàm lấy danh sách khối hoạt động thương mại
     */
    private void callServiceGetReason() {
        // A progress dialog opens, then a GET request is built for the business group URL with no
        // body; both callbacks close the dialog.
        try {
            //show loading
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            //call api
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_CRM_BUSINESS_GROUP, null) {
                @Override
                public void onResponseMessageRespons(String string) {
                    try {
                        // Closed before parsing, so the dialog goes away even if parsing then
                        // throws.
                        progressHUD.dismiss();
                        OpportunityProductResult result = ContextCommon.getGson(string, OpportunityProductResult.class);
                        // Rows change only when the reply parses, Success reads "true" in any case
                        // and data is present; otherwise the old list stays as it was. A null
                        // Success throws and is handled.
                        if (result != null && result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                            ArrayList<OpportunityProductEntity> entities = new ArrayList<>();
                            // The "all" row is always first, and it is ticked only when no earlier
                            // selection exists.
                            entities.add(new OpportunityProductEntity(getString(R.string.string_all), MISACommon.isNullOrEmpty(listName)));
                            for (String item : result.getData()) {
                                // A row is checked when the earlier selection lists its name,
                                // ignoring case. For example, "Retail;Wholesale" checks both
                                // "Retail" and "Wholesale", but not a shorter name found inside
                                // them, such as "Sale".
                                entities.add(new OpportunityProductEntity(item, isChosen(item)));
                            }
                            // Replaces all rows at once, then redraws the whole list.
                            adapter.setData(entities);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String messageError) {
                    // On error the message is logged and the dialog closed, leaving the list
                    // unchanged.
                    LogUtil.e(messageError);
                    progressHUD.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Kiểm tra khối đã được chọn trước đó
     */
    private boolean isChosen(String item) {
        // An empty or null selection ticks no named row, so only the "all" row can be ticked.
        if (MISACommon.isNullOrEmpty(listName)) {
            return false;
        }
        // Each part is trimmed before a case-insensitive full match; for example, "Retail ;
        // wholesale" splits into "Retail " and " wholesale", which match "retail" and "Wholesale".
        for (String part : listName.split(";")) {
            if (part.trim().equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * khởi tạo màn hình
     */
    public static PoolOpportunityChooseTradingBlockFragment newInstance(String trangThai, ChooseTradingBlockListener chooseTradingBlockListener) {
        PoolOpportunityChooseTradingBlockFragment fragment = new PoolOpportunityChooseTradingBlockFragment();
        // Kept as given, without splitting; isChosen splits it each time it is called.
        fragment.listName = trangThai;
        fragment.listener = chooseTradingBlockListener;
        return fragment;
    }

    /**
     * Receives the chosen name, or an empty string when the "all" row was chosen.
     */
    public interface ChooseTradingBlockListener {
        void onDone(String name);
    }
}
