/*
 * Lets the user pick an inventory category for a financial report filter, with a search box that
 * filters the list locally. initView creates an empty list and adapter, wires the listeners,
 * creates a progress dialog and sends a GET request for the categories. On a successful response,
 * the list becomes the server data with a "no category" entry first. Typing is debounced by 500 ms
 * with a Timer, and the search then runs on the UI thread against the cached full list. Tapping a
 * row passes the category to the listener given to newInstance, then pops this fragment.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.FinancialFilterProductCategoryAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.FinancialReportFilterEntity;
import vn.com.cyretro.amisworld.entity.InventoryItemCategory;
import vn.com.cyretro.amisworld.entity.InventoryItemCategoryResult;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class FinancialChooseProductCategoryFragment extends BaseFragment {
    private ImageView ivBack;
    private EditText edSearch;
    private ImageView ivClean;
    private RecyclerView rcvData;
    private ProgressHUD progressHUD;
    /**
     * mListener and reportFilterEntity are set only by newInstance and are not stored in the
     * arguments. reportFilterEntity must be non-null by initView, because its category id is read
     * to build the adapter.
     */
    private OnChooseProductCategoryListener mListener;
    private FinancialFilterProductCategoryAdapter adapter;
    /**
     * The full, unfiltered list; every search filters this list, and a successful response
     * replaces it entirely.
     */
    private ArrayList<InventoryItemCategory> listInventoryItem;
    /**
     * Holds the pending debounce; each edit cancels the previous timer and starts a new one, and
     * onDestroyView cancels the last one.
     */
    private Timer timer;
    private FinancialReportFilterEntity reportFilterEntity;

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    private TextWatcher searchListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Cancelling here means only the last edit triggers a search: typing "abc" quickly
            // cancels the timers for "a" and "ab", and only "abc" is searched, 500 ms after the
            // last key.
            if (timer != null) {
                timer.cancel();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                if (editable != null && !MISACommon.isNullOrEmpty(editable.toString().trim())) {
                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the clear icon's space, so the field does
                    // not shift as text appears and disappears.
                    ivClean.setVisibility(View.INVISIBLE);
                }
                // Each Timer runs its task on its own background thread, so cancel() is what stops
                // an outdated search before it fires.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // This runs on the timer thread, after the fragment may have been
                        // detached; without an activity the search is skipped, and otherwise it is
                        // posted to the UI thread because it touches the adapter and views.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    searchCategory();
                                } catch (Exception ex) {
                                    MISACommon.handleException(ex);
                                }
                            }
                        });
                    }
                }, 500);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private FinancialFilterProductCategoryAdapter.IInventoryCategoryListener itemSelected = new FinancialFilterProductCategoryAdapter.IInventoryCategoryListener() {
        @Override
        public void onSelected(InventoryItemCategory category) {
            try {
                if (mListener != null) {
                    // The listener is told before the fragment is popped; with no listener the
                    // screen still closes, but the choice is dropped.
                    mListener.onChooseProductCategory(category);
                }
                onBackPressed();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Tìm kiếm theo từ khóa
     */
    private void searchCategory() {
        try {
            String text = edSearch.getText().toString().trim();
            // An empty or blank query restores the full list and turns search mode off, so
            // clearing the box shows everything again.
            if (MISACommon.isNullOrEmpty(text)) {
                adapter.setData(listInventoryItem);
                adapter.setSearchMode(false);
            } else {
                ArrayList<InventoryItemCategory> allData = new ArrayList<>();
                for (InventoryItemCategory category : listInventoryItem) {
                    String inventoryName = MISACommon.getStringData(category.getInventoryCategoryName()).toLowerCase();
                    // The query is lowercased but not passed through stripAcents, so it is matched
                    // as typed against both the lowercased name and its stripAcents copy. The
                    // leading "no category" entry is filtered like any other row.
                    String inventoryNameNoAccent = ContextCommon.stripAcents(MISACommon.getStringData(category.getInventoryCategoryName()).toLowerCase());

                    if (inventoryName.contains(text.toLowerCase()) || inventoryNameNoAccent.contains(text.toLowerCase())) {
                        allData.add(category);
                    }
                }

                adapter.setData(allData);
                adapter.setSearchMode(true);
            }

            // A single full refresh after swapping the data, in both branches.
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Gọi api lấy danh sách nhóm hàng hóa
     */
    private void callServiceGetListInventoryCategory() {
        try {
            // On error the dialog is closed and the message only logged, so the list keeps its
            // previous contents, which is empty on first load.
            new LoadRequest(Config.GET_METHOD, Config.URL_FINANCIAL_GET_PRODUCT_CATEGORY, null) {
                @Override
                public void onError(String message) {
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    LogUtil.e(message);
                }

                @Override
                public void onResponseMessageRespons(String jsonResult) {
                    try {
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        InventoryItemCategoryResult response = ContextCommon.getGson(jsonResult, InventoryItemCategoryResult.class);
                        // The data is used only when Success equals "true", ignoring case, and
                        // data is non-null; any other reply leaves the current list unchanged.
                        if (response != null && response.Success.equalsIgnoreCase("true") && response.getData() != null) {
                            listInventoryItem = response.getData();
                            // An empty server list is stored but gets no placeholder and no
                            // adapter refresh. A non-empty list gets, at index 0, a new category
                            // with only its name set from analysis_by_product_empty, and choosing
                            // it passes that bare category to the listener.
                            if (listInventoryItem != null && !listInventoryItem.isEmpty()) {
                                InventoryItemCategory category = new InventoryItemCategory();
                                category.setInventoryCategoryName(getString(R.string.analysis_by_product_empty));
                                listInventoryItem.add(0, category);
                                adapter.setData(listInventoryItem);
                                adapter.notifyDataSetChanged();
                            }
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
     * khởi tạo các sự kiện click
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            edSearch.addTextChangedListener(searchListener);
            ivClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Clearing the text fires the watcher, which hides the clear icon and, 500
                        // ms later, restores the full list.
                        edSearch.setText("");
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    public static FinancialChooseProductCategoryFragment newInstance(FinancialReportFilterEntity reportFilterEntity, OnChooseProductCategoryListener mListener) {
        FinancialChooseProductCategoryFragment fragment = new FinancialChooseProductCategoryFragment();
        fragment.reportFilterEntity = reportFilterEntity;
        fragment.mListener = mListener;
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops a pending search from touching destroyed views; setting the field to
        // null makes the next text change skip the cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_financial_choose_product_category;
    }

    @Override
    public String getTAG() {
        return FinancialChooseProductCategoryFragment.class.getSimpleName();
    }

    @Override
    public void initView(View inflate) {
        try {
            listInventoryItem = new ArrayList<>();
            // Khởi tạo các view
            ivBack = inflate.findViewById(R.id.ivBack);
            edSearch = inflate.findViewById(R.id.edSearch);
            ivClean = inflate.findViewById(R.id.ivClean);
            rcvData = inflate.findViewById(R.id.rcvData);

            // Khởi tạo adapter danh sách nhóm hàng hóa
            adapter = new FinancialFilterProductCategoryAdapter(getActivity(), itemSelected, reportFilterEntity.getInventoryCategoryID(), false);

            // Khởi tạo layout manager cho recyclerview
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(manager);

            // The adapter starts on the empty list, so the screen stays blank until the response
            // arrives.
            adapter.setData(listInventoryItem);
            rcvData.setAdapter(adapter);

            initListener();

            // The dialog is created before the request, so both callbacks have a dialog to
            // dismiss.
            progressHUD = MISACommon.createProgressDialog(getActivity());
            callServiceGetListInventoryCategory();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            ContextCommon.hideKeyBoard(getActivity());
            // The keyboard is hidden first so it does not stay over the previous screen; popping
            // assumes this fragment was added to the back stack.
            getFragmentManager().popBackStack();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Implemented by the caller to receive the chosen category, including the leading "no
     * category" entry.
     */
    public interface OnChooseProductCategoryListener {
        void onChooseProductCategory(InventoryItemCategory category);
    }
}
