/*
 * Shows a list of product-expiry entries in a RecyclerView inside a pull-to-refresh layout, under
 * a title picked from a filter setting. initView builds the adapter with an empty list and
 * attaches a scroll listener, then calls initListener and initData in that order. initData creates
 * the filter and calls displayData, which sets the title and fills the adapter through
 * addDataDemo. A swipe refresh calls addDataDemo again. Each step catches any exception and passes
 * it to MISACommon.handleException instead of letting it propagate to the caller.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ProductExpiredAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ProductExpiredEntity;
import vn.com.cyretro.amisworld.entity.ProductExpiredFilterEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ProductExpiredTemplateFragment extends BaseFragment {

    /**
     * The bound view fields are package-private so that the binding class can assign them; they
     * become null again after unbind.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.swMain)
    SwipeRefreshLayout swMain;
    @BindView(R.id.lnData)
    LinearLayout lnData;
    @BindView(R.id.lnNoData)
    LinearLayout lnNoData;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    private ProgressHUD progressHUD;
    private boolean canLoadMore;
    /**
     * Created in initData; its isOverExpiredDate value decides which title displayData shows.
     */
    private ProductExpiredFilterEntity filterEntity;
    /**
     * Created in initView, so addDataDemo and the scroll listener rely on initView having run
     * first.
     */
    private ProductExpiredAdapter adapter;

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        // The tag is the simple class name, so it is the same for every instance of this fragment.
        return ProductExpiredTemplateFragment.class.getSimpleName();
    }

    /**
     * Demo dữ liệu
     */
    private void addDataDemo(){
        // Builds six fixed entries in two groups, each a header entry carrying an item code and
        // name followed by two stock entries carrying a stock code and a quantity (100 and 55,
        // then 10 and 30).
        try{
            ArrayList<ProductExpiredEntity> data = new ArrayList<>();
            ProductExpiredEntity item = new ProductExpiredEntity();
            item.setInventoryItemCode("AL");
            item.setInventoryItemName("Áo len");
            // setHeader(true) marks this entry apart from the stock entries that follow it; its
            // stock code and quantity are left unset.
            item.setHeader(true);
            data.add(item);

            ProductExpiredEntity temp = new ProductExpiredEntity();
            temp.setStockCode("Kho tổng");
            temp.setQuantity(100);
            data.add(temp);
            ProductExpiredEntity temp2 = new ProductExpiredEntity();
            temp2.setStockCode("Kho lẻ 1");
            temp2.setQuantity(55);
            data.add(temp2);
            ProductExpiredEntity item2 = new ProductExpiredEntity();
            item2.setInventoryItemCode("AS");
            item2.setInventoryItemName("Áo sơ mi");
            item2.setHeader(true);
            data.add(item2);
            ProductExpiredEntity temp3 = new ProductExpiredEntity();
            temp3.setStockCode("Kho tổng");
            temp3.setQuantity(10);
            data.add(temp3);
            ProductExpiredEntity temp4 = new ProductExpiredEntity();
            temp4.setStockCode("Kho lẻ 1");
            temp4.setQuantity(30);
            data.add(temp4);

            // setData replaces the whole list instead of appending, so each refresh ends with the
            // same six rows; notifyDataSetChanged makes the RecyclerView redraw them.
            adapter.setData(data);
            adapter.notifyDataSetChanged();


        }catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void initView(View view) {
        try {
            // itemSelected is an instance field initialised at construction, so it is already
            // non-null when initView hands it to the adapter.
            adapter = new ProductExpiredAdapter(getActivity(),itemSelected);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            // The adapter gets an empty list before it is attached, so it has data to report
            // before the first rows are loaded.
            ArrayList<ProductExpiredEntity> data = new ArrayList<>();
            adapter.setData(data);
            rcvData.setAdapter(adapter);
            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The network check runs on every scroll callback, so while offline each
                    // onScrolled call shows the error toast again.
                    if (MISACommon.checkNetwork(getActivity())) {
                        int totalItemCount = layoutManager.getItemCount();
                        // Adding 1 turns the zero-based index into a count: with 10 items and last
                        // visible index 9 the value is 10, and 10 <= 10 means the list end is on
                        // screen.
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition() + 1;
                        // The GONE check on rlProgress keeps this branch from being taken while
                        // the progress view is shown.
                        if (ProductExpiredTemplateFragment.this.rlProgress.getVisibility() == View.GONE && totalItemCount <= lastVisibleItemPosition) {
                            if (canLoadMore && adapter.getData() != null) {
                                if (!adapter.getData().isEmpty()) {
                                }
                            }
                        }
                    } else
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                }
            });
            // Listeners are attached before initData loads the first rows.
            initListener();
            initData();

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Khởi tạo dữ liệu
     */
    private void initData(){
        try {
            // The filter is built from the activity; its settings drive the title chosen in
            // displayData.
            filterEntity = new ProductExpiredFilterEntity(getActivity());
            displayData(true);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Bắt sự kiện cho Fragment
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            swMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // addDataDemo runs synchronously between the two calls, so the indicator is
                    // cleared as soon as the rows are replaced.
                    swMain.setRefreshing(true);
                    addDataDemo();
                    swMain.setRefreshing(false);
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Passed to the adapter in initView; exceptions raised in onSelected are caught and handed to
     * handleException.
     */
    private ProductExpiredAdapter.IProductExpiredAdapterListener itemSelected = new ProductExpiredAdapter.IProductExpiredAdapterListener() {
        @Override
        public void onSelected(ProductExpiredEntity entity) {
            try {

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * load dữ liệu
     */
    private void displayData(boolean isFirst) {
        try {
            // Chooses one of two string resources depending on whether the filter is set to items
            // already past their expiry date.
            tvTitle.setText(filterEntity.isOverExpiredDate() ? getString(R.string.product_expired) : getString(R.string.product_to_expires));
            addDataDemo();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * sự kiện nút quay lại
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                getFragmentManager().popBackStack();

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };


    @Override
    public int getLayout() {
        // The layout that supplies every view id bound to the fields above.
        return R.layout.fragment_product_expired_template;
    }
}
