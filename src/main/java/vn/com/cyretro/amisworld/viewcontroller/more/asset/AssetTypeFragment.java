/*
 * Shows a searchable, paged list of asset types and hands the one the user picks to the listener
 * given at creation. Each load posts the shared paging filter as JSON to the asset type list
 * endpoint. A fresh load (first open, search key or swipe refresh) resets the offset to 0 and
 * takes the search text as keyword. A load-more adds 20 to the offset and appends the results.
 * canLoadMore and the visibility of the bottom progress row together decide whether scrolling to
 * the end may start another page, and picking a row notifies the listener and pops the back stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import vn.com.cyretro.amisworld.adapter.AssetTypeAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AssetTypeEntity;
import vn.com.cyretro.amisworld.entity.AssetTypeResult;
import vn.com.cyretro.amisworld.entity.PagingFilterEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AssetTypeFragment extends BaseFragment {

    /**
     * Callback through which the chosen asset type is handed back just before the fragment closes.
     */
    public interface OnChooseTypeListener {
        void onChooseType(AssetTypeEntity assetTypeEntity);
    }

    /**
     * Not bound by annotation; initView looks it up by id, and that must happen before
     * initListener attaches its click handler.
     */
    private ImageView ivBack;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.swMain)
    SwipeRefreshLayout swMain;
    @BindView(R.id.lnData)
    LinearLayout lnData;
    @BindView(R.id.lnNoData)
    LinearLayout lnNoData;
    /**
     * Shared request body whose skip and keyword are rewritten before each call; it is turned into
     * JSON when the request is built, so a load-more offset change is already in the sent body.
     */
    private PagingFilterEntity pagingFilterEntity;
    private AssetTypeAdapter adapter;
    private ProgressHUD progressHUD;
    /**
     * True only after a page came back full (20 items); an empty, short or unsuccessful response
     * turns it off until a later full page.
     */
    private boolean canLoadMore;
    /**
     * Passed unchanged into the adapter when initView builds it.
     */
    private String currentID;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;

    private OnChooseTypeListener mListener;

    /**
     * Wires the back, search, clear and swipe-refresh handlers; initView calls it after ivBack has
     * been looked up, since ivBack is used here at once.
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            edSearch.addTextChangedListener(textChangeListener);
            // The keyboard is hidden for any editor action, but only the search action reloads;
            // returning false lets the IME also run its default handling.
            edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    try {
                        ContextCommon.hideKeyBoard(getActivity(), edSearch);
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            //gọi dịch vụ gọi api lấy dữ liệu
                            callServiceGetData(false, true);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    return false;
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Clearing the text only hides the clear icon through the watcher; it does
                        // not reload, so the list keeps the last result until a new search or
                        // refresh.
                        edSearch.setText("");
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            /*
              cập nhật lại dữ liệu
             */
            swMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                // Pull-to-refresh reloads from offset 0 with the current search text and opens no
                // dialog, since the refresh spinner already shows progress.
                @Override
                public void onRefresh() {
                    //gọi dịch vụ cập nhật lại dữ liệu
                    callServiceGetData(false, false);
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * thực hiện tạo lớp hành vi ứng với mỗi thay đổi text trên edittext
     */
    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Only toggles the clear icon: it is visible when the text has non-blank content, so "   "
        // keeps it hidden; typing never starts a search by itself.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (s != null && !MISACommon.isNullOrEmpty(s.toString().trim())) {
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    ivClose.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Keeps the id and listener in plain fields of the new instance; the id is read in initView
     * and the listener when a row is picked.
     */
    public static AssetTypeFragment newInstance(String currentID, OnChooseTypeListener mListener) {
        AssetTypeFragment fragment = new AssetTypeFragment();
        fragment.currentID = currentID;
        fragment.mListener = mListener;
        return fragment;
    }

    /**
     * callServiceGetData
     *
     * @param isLoadMore     : có phải là load more ko
     * @param isShowProgress : có hiển thị progress loading lên không
     */
    public void callServiceGetData(boolean isLoadMore, boolean isShowProgress) {
        try {
            // Load-more moves the offset one page of 20 forward, e.g. 0 to 20, and shows the
            // bottom progress row, which also stops the scroll listener from starting another page
            // while this one is pending.
            if (isLoadMore) {
                pagingFilterEntity.setSkip(pagingFilterEntity.getSkip() + 20);
                rlProgress.setVisibility(View.VISIBLE);
            } else {
                pagingFilterEntity.setSkip(0);
                // The keyword is taken only on fresh loads, so later pages keep the keyword of the
                // load that began the list even if the search box changed since.
                pagingFilterEntity.setKeyword(edSearch.getText().toString());
                if (isShowProgress) {
                    // isShowProgress counts only for fresh loads; load-more always uses the bottom
                    // row instead of a dialog.
                    progressHUD = MISACommon.createProgressDialog(getActivity());
                }
            }

               /* Gọi dịch vụ lấy danh sách bản ghi*/
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_ASSET_TYPE_LIST, null,
                    ContextCommon.convertJsonToString(pagingFilterEntity)) {
                @Override
                public void onError(String err) {
                    LogUtil.e(err);
                    swMain.setRefreshing(false);
                    // A failed load-more steps the offset back and hides the progress row, so the
                    // next scroll to the end asks for the same page again.
                    if (isLoadMore) {
                        pagingFilterEntity.setSkip(pagingFilterEntity.getSkip() - 20);
                        rlProgress.setVisibility(View.GONE);
                    }
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                }

                // Both spinners are stopped first, so they end whatever the response holds.
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        swMain.setRefreshing(false);
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        AssetTypeResult result = ContextCommon.getGson(response, AssetTypeResult.class);
                        ArrayList<AssetTypeEntity> lstAssetType = new ArrayList<>();
                        // The response counts as success only when its Success text equals "true",
                        // ignoring case, and data is present; anything else is handled like an
                        // empty result.
                        if (result != null && result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                            lstAssetType = result.getData();
                            if (lstAssetType != null && !lstAssetType.isEmpty()) {
                                lnData.setVisibility(View.VISIBLE);
                                lnNoData.setVisibility(View.GONE);
                                // A short page marks the end: 20 items allows another request,
                                // while 7 items means nothing is left.
                                if (lstAssetType.size() < 20) {
                                    canLoadMore = false;
                                } else {
                                    canLoadMore = true;
                                }
                                if (isLoadMore) {
                                    // Appended rows are announced as a range starting at the old
                                    // size, e.g. 20 existing plus 20 new gives
                                    // notifyItemRangeInserted(20, 20).
                                    int positionStart = adapter.getData().size();
                                    adapter.addAll(lstAssetType);
                                    adapter.notifyItemRangeInserted(positionStart, lstAssetType.size());
                                    rlProgress.setVisibility(View.GONE);
                                } else {
                                    adapter.setData(lstAssetType);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                canLoadMore = false;
                                // An empty page during load-more keeps the rows already shown and
                                // only stops further paging; a fresh load with no rows switches to
                                // the no-data view.
                                if (!isLoadMore) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                    lnData.setVisibility(View.GONE);
                                    lnNoData.setVisibility(View.VISIBLE);
                                }
                                rlProgress.setVisibility(View.GONE);
                            }
                        } else {
                            if (!isLoadMore) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                lnData.setVisibility(View.GONE);
                                lnNoData.setVisibility(View.VISIBLE);
                            }
                            canLoadMore = false;
                            rlProgress.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        swMain.setRefreshing(false);
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                    }
                }
            };
        } catch (Exception e) {
            // Reached if preparing or sending the request throws; only the refresh spinner is
            // stopped here.
            MISACommon.handleException(e);
            swMain.setRefreshing(false);
        }
    }

    /**
     * thực hiện set Action cho recycleView
     */
    private AssetTypeAdapter.ItemListener itemSelected = new AssetTypeAdapter.ItemListener() {

        // The listener gets the pick before the pop, while this fragment is still on the back
        // stack.
        @Override
        public void onSelected(AssetTypeEntity assetTypeEntity) {
            if (mListener != null) {
                mListener.onChooseType(assetTypeEntity);
            }
            onBackPressed();
        }
    };

    /**
     * Creates the filter with offset 0 and an empty keyword, then sets up the list and adapter,
     * attaches the listeners and starts the first load with a progress dialog; the filter and
     * adapter must exist before callServiceGetData runs.
     */
    @Override
    public void initView(View view) {
        try {
            pagingFilterEntity = new PagingFilterEntity(0, "");
            ivBack = view.findViewById(R.id.ivBack);
            rcvData = view.findViewById(R.id.rcvData);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            rcvData.setLayoutManager(layoutManager);
            rcvData.setItemAnimator(null);
            adapter = new AssetTypeAdapter(getActivity(), itemSelected, currentID);
            rcvData.setAdapter(adapter);
            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Runs on every scroll event; when offline it shows the internet error toast
                    // each time instead of checking for more data.
                    super.onScrolled(recyclerView, dx, dy);
                    //kiểm tra kết nối internet
                    if (MISACommon.checkNetwork(getActivity()) == true) {
                        //tạo biến tổng số item
                        int totalItemCount = layoutManager.getItemCount();
                        //tạo biến vị trí item cuối cùng
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        // The last item is on screen when the count is at most the last visible
                        // position plus one, e.g. 20 items with position 19 visible gives 20 <=
                        // 20; a visible progress row means a page load is already pending.
                        if (rlProgress.getVisibility() == View.GONE && totalItemCount <= (lastVisibleItem + 1)) {
                            if (canLoadMore && adapter.getData() != null && !adapter.getData().isEmpty()) {
                                callServiceGetData(true, false);
                            }
                        }
                    } else {
                        /*
                       Hiển thị thông báo yêu cầu người dùng kết nối internet
                         */
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }
                }
            });
            initListener();
            callServiceGetData(false, true);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    @Override
    public void onBackPressed() {
        try {
            ContextCommon.hideKeyBoard(getActivity());
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_asset_type;
    }

    @Override
    public String getTAG() {
        return AssetTypeFragment.class.getSimpleName();
    }
}
