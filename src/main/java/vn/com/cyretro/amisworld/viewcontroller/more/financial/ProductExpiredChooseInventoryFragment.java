/*
 * Shows a pickable list of stocks fetched from the server and hands the tapped stock back to the
 * caller. newInstance stores the filter and the listener directly on the fragment. initView then
 * builds an empty adapter, wires the back button and posts the filter as JSON to the stock
 * endpoint. The response replaces the adapter's list, with an "All" row put first. A tap notifies
 * the listener and then pops this fragment off the back stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ProductExpiredStockAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ProductExpiredFilterEntity;
import vn.com.cyretro.amisworld.entity.StockEntity;
import vn.com.cyretro.amisworld.entity.StockResult;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ProductExpiredChooseInventoryFragment extends BaseFragment {

    /**
     * @Function : Event click ic back
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * @Function : Event click item stock
     */
    private ProductExpiredStockAdapter.IStockListener itemSelected = new ProductExpiredStockAdapter.IStockListener() {
        @Override
        public void onSelected(StockEntity entity) {
            try{
                if(mListener != null)
                {
                    mListener.onChooseStock(entity);
                }
                onBackPressed();
            }catch (Exception ex){
                MISACommon.handleException(ex);
            }
        }
    };

    private ImageView ivBack;
    private RecyclerView rcvData;
    private ProductExpiredStockAdapter adapter;
    /**
     * Set only by newInstance and read in initView, so it must be non-null before the view is
     * built. It supplies both the stock ID given to the adapter and the request body.
     */
    private ProductExpiredFilterEntity filterEntity;
    private ProgressHUD progressHUD;
    /**
     * May be null; the selection handler checks it before calling.
     */
    private OnChooseStockListener mListener;

    /**
     * @Function : Function initial Control
     */
    @Override
    public void initView(View view) {
        try {
            ivBack = (ImageView) view.findViewById(R.id.ivBack);
            rcvData = (RecyclerView) view.findViewById(R.id.rcvData);

            // The adapter starts with an empty list so the RecyclerView has something to bind
            // before the server responds. The filter's current stock ID is also passed to it.
            adapter = new ProductExpiredStockAdapter(getActivity(), itemSelected, filterEntity.getStockID());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            adapter.setData(new ArrayList<StockEntity>());
            rcvData.setAdapter(adapter);

            initListener();
            callServiceGetListStock();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * @Function : Function initial event
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * @Function : Event onBackPressed
     */
    @Override
    public void onBackPressed() {
        try {
            ContextCommon.hideKeyBoard(getActivity());
            // Hides the keyboard first, then pops the most recent back-stack transaction to close
            // this screen.
            getFragmentManager().popBackStack();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_product_expired_choose_inventory;
    }

    @Override
    public String getTAG() {
        return ProductExpiredChooseInventoryFragment.class.getSimpleName();
    }

    /**
     * @Function : Function get instance of fragment
     * @Return : Fragment
     */
    public static ProductExpiredChooseInventoryFragment newInstance(ProductExpiredFilterEntity filterEntity, OnChooseStockListener listener) {
        ProductExpiredChooseInventoryFragment fragment = new ProductExpiredChooseInventoryFragment();
        fragment.filterEntity = filterEntity;
        fragment.mListener = listener;
        return fragment;
    }

    /**
     * @Function : Function call service get list stock
     */
    private void callServiceGetListStock() {
        try {
            // The dialog is kept in a field so that either callback can dismiss it.
            progressHUD = MISACommon.createProgressDialog(getActivity());
            // No keyword is sent: the parameter builder gets an encoded empty string, and the
            // filter is posted as the JSON body. No further call is made on the request object, so
            // results come back only through the two overrides below.
            new LoadRequest(Config.POST_METHOD, Config.URL_PRODUCT_EXPIRED_INVENTORY, SystaxBusiness.getProductExpiredProductParam(Uri.encode("")), ContextCommon.convertJsonToString(filterEntity)) {
                @Override
                public void onError(String messageError) {
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    LogUtil.e(messageError);
                }

                @Override
                public void onResponseMessageRespons(String jsonRespone) {
                    try {
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        StockResult result = ContextCommon.getGson(jsonRespone, StockResult.class);
                        ArrayList<StockEntity> lstData = new ArrayList<>();
                        // The list is used only when parsing succeeded, Success reads "true" in
                        // any letter case, and data is present. Every other outcome clears the
                        // adapter.
                        if((result != null && result.Success.equalsIgnoreCase("true")) && result.getData() != null){
                            lstData = result.getData();
                            if(lstData != null && !lstData.isEmpty()){
                                // An "All" row with an empty stock ID is put at position 0, so
                                // choosing it hands the listener a stock whose ID is empty. The
                                // row is added only when the server returned at least one stock;
                                // for example, two stocks give a three-row list.
                                StockEntity entity = new StockEntity();
                                entity.setStockID("");
                                entity.setStockName(getString(R.string.string_all));
                                lstData.add(0,entity);
                                adapter.setData(lstData);
                                adapter.notifyDataSetChanged();
                            }else{
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception ex) {
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        MISACommon.handleException(ex);
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * @Function : Interface listen event when have choose
     */
    public interface OnChooseStockListener{
        void onChooseStock(StockEntity entity);
    }
}
