/*
 * Lists the user's assets page by page from the server and opens a detail screen on tap.
 * callServiceGetAsset fetches a page that starts at the current item count, then either replaces
 * the adapter's list or appends to it. It runs on open, on pull-to-refresh and when scrolling
 * reaches the last item. canLoadMore, set from each response, and the visibility of rlProgress
 * decide whether another page may be fetched. Tapping an item pushes MyAssetDetailFragment through
 * MoreItemActivity, so the host must be that class.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.MyAssetAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.MyAssetEntity;
import vn.com.cyretro.amisworld.entity.MyAssetEntityResult;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class MyAssetFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.swMain)
    SwipeRefreshLayout swMain;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    private MyAssetAdapter adapter;
    /**
     * True only after a page of 20 or more items. A shorter or empty page, or a response without
     * success, sets it false and stops scroll loading until a refresh returns a full page.
     */
    private boolean canLoadMore;
    /**
     * Holds the dialog created for the first load; each later response dismisses it again while it
     * is set.
     */
    private ProgressHUD progressHUD;

    /**
     * khởi tạo các view
     */
    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(linearLayoutManager);
            adapter = new MyAssetAdapter(getActivity(), itemSelected);
            adapter.setData(new ArrayList<>());
            rcvData.setAdapter(adapter);
            ivBack.setOnClickListener(backListener);
            // First load: skip 0, replace the list and show the progress dialog.
            callServiceGetAsset(false, true);
            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    boolean hasNetwork = MISACommon.checkNetwork(getActivity());
                    if (hasNetwork) {
                        int total = linearLayoutManager.getItemCount();
                        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        // rlProgress becomes visible when a load-more starts and is hidden when it
                        // ends. A visible bar therefore means a page is in flight, and no second
                        // page is requested.
                        if (rlProgress.getVisibility() == View.GONE) {
                            // Fires when the last item is visible. With 20 items and last visible
                            // position 19, 20 <= 20 holds, and the next page is requested with
                            // skip 20. An empty list never triggers loading here.
                            if (total <= lastVisibleItem + 1 && canLoadMore && adapter.getData() != null && !adapter.getData().isEmpty()) {
                                callServiceGetAsset(true, false);
                            }
                        }
                    } else {
                        // Without a network, each scroll event shows this toast instead of
                        // loading.
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }
                }
            });
            swMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Reloads from skip 0 and replaces the list. The swipe layout shows its
                        // own spinner, so no dialog is created.
                        callServiceGetAsset(false, false);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }

                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_my_asset;
    }

    @Override
    public String getTAG() {
        return MyAssetFragment.class.getSimpleName();
    }

    /**
     * Bắt sự kiện back
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * lấy thông tin tài sản của tôi
     *
     * @param isLoadMore  tải thêm vào cuối danh sách
     * @param isShowCirle hiển thị hộp thoại tiến trình
     */
    private void callServiceGetAsset(boolean isLoadMore, boolean isShowCirle) {
        try {
            // skip is the number of items already shown. A load-more after 40 items asks for items
            // from 40 on, while a refresh or first load starts at 0.
            int skip = 0;
            if (isLoadMore) {
                skip = adapter.getData().size();
                rlProgress.setVisibility(View.VISIBLE);
            } else {
                if (isShowCirle) {
                    progressHUD = MISACommon.createProgressDialog(getActivity());
                }
            }
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_MY_ASSET, SystaxBusiness.getMyAssetParam(skip)) {

                @Override
                public void onError(final String error) {
                    LogUtil.e(error);
                    // On error the loading indicators are cleared and the list is left as it is.
                    swMain.setRefreshing(false);
                    rlProgress.setVisibility(View.GONE);
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }

                }

                @Override
                public void onResponseMessageRespons(String json) {
                    try {
                        // The swipe spinner and dialog are cleared before parsing.
                        swMain.setRefreshing(false);
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        MyAssetEntityResult result = ContextCommon.getGson(json, MyAssetEntityResult.class);
                        ArrayList<MyAssetEntity> data = new ArrayList<>();
                        // A response counts only when Success equals "true", ignoring case, and
                        // data is present.
                        if (result != null && result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                            data = result.getData();
                            if (data != null && !data.isEmpty()) {
                                // A page shorter than 20 is taken as the last one: 7 items set
                                // canLoadMore false, while 20 set it true.
                                if (data.size() < 20) {
                                    canLoadMore = false;
                                } else {
                                    canLoadMore = true;
                                }
                                if (isLoadMore) {
                                    int size = adapter.getData().size();
                                    adapter.addAll(data);
                                    // Only the new rows are announced: with 20 shown and 20
                                    // received, positions 20 to 39 are inserted.
                                    adapter.notifyItemRangeInserted(size, data.size());
                                    rlProgress.setVisibility(View.GONE);
                                } else {
                                    adapter.setData(data);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                canLoadMore = false;
                                // An empty page clears the list only on first load or refresh;
                                // during load-more the items already shown stay.
                                if (!isLoadMore) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                rlProgress.setVisibility(View.GONE);
                            }
                        } else {
                            if (!isLoadMore) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                            canLoadMore = false;
                            rlProgress.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // After a parsing failure the indicators are cleared; the adapter and
                        // canLoadMore keep their previous values.
                        MISACommon.handleException(e);
                        swMain.setRefreshing(false);
                        rlProgress.setVisibility(View.GONE);
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * on click item
     */
    private MyAssetAdapter.ItemListener itemSelected = new MyAssetAdapter.ItemListener() {
        @Override
        public void onClickItem(MyAssetEntity entity) {
            try {
                // The detail is added on top with a back-stack entry, so this list stays
                // underneath. The cast throws if the host is not MoreItemActivity, and
                // handleException receives the exception.
                MyAssetDetailFragment detailFragment = MyAssetDetailFragment.newInstance(entity);
                ((MoreItemActivity) getActivity()).addFragment(detailFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Bắt sự kiện back
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Closes the whole MoreItemActivity rather than popping a fragment, because the
                // list was placed without a back-stack entry.
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
}
