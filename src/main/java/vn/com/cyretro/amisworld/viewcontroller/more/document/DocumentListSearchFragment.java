/*
 * Shows one page of document search results, filtered by whether the documents are published, and
 * loads further pages as the list scrolls. The parent sets the key with setKeySearch and then
 * calls callServiceGetData, which sends a GET with the key, the isPublished flag and the paging
 * index. The LoadRequest callbacks then replace or extend the adapter's list and update
 * canLoadMore. Pull-to-refresh reruns the first page, and scrolling to the end asks for the next
 * one. The visibility of rlProgress doubles as the "load-more in flight" flag that the scroll
 * listener checks. Picking a result posts OnUpdateSearchDocumentRecent on the EventBus and opens a
 * DocumentDetailFragment in the host DocumentActivity.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.document;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.DocumentListAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.DocumentEntity;
import vn.com.cyretro.amisworld.entity.DocumentListResult;
import vn.com.cyretro.amisworld.event.OnUpdateSearchDocumentRecent;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.DocumentActivity;

/**
 * Tìm kiếm tài liệu
 */
public class DocumentListSearchFragment extends BaseFragment {
    @BindView(R.id.swipeMain)
    SwipeRefreshLayout swipeMain;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    /**
     * Adapter danh sách tài liệu
     */
    private DocumentListAdapter adapter;
    /**
     * Is publish tài liệu
     */
    private boolean isPublished;
    /**
     * Index tìm kiếm
     */
    private int index;
    /**
     * Có thể load thêm dữ liệu hay không
     */
    private boolean canLoadMore;
    /**
     * Key search
     */
    private String keySearch;
    /**
     * Lắng nghe chọn tài liệu
     */
    private DocumentListAdapter.IDocumentListListener itemSelected = new DocumentListAdapter.IDocumentListListener() {
        @Override
        public void onSelected(DocumentEntity item) {
            // Posts the selection first so DocumentMainFragment.onEvent can move it to the front
            // of the recent list, then pushes the detail fragment; the cast requires the host
            // activity to be a DocumentActivity.
            try {
                //post event cập nhật gần đây
                EventBus.getDefault().post(new OnUpdateSearchDocumentRecent(item));
                DocumentDetailFragment fragment = DocumentDetailFragment.newInstance(item);
                ((DocumentActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Pull-to-refresh reloads the first page for the current keySearch; it passes no ProgressHUD,
     * so only the swipe spinner shows progress.
     */
    private void initListener() {
        try {
            //load lại dữ liệu
            swipeMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    callServiceGetData(false, null);
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo fragment tìm kiếm tài liệu
     */
    public static DocumentListSearchFragment newInstance(boolean isPublished) {
        // isPublished is set both on the field and in the arguments Bundle; initView reads it back
        // from the arguments, falling back to the field's value.
        DocumentListSearchFragment documentPublishedFragment = new DocumentListSearchFragment();
        //tài liệu đã publish hay chưa
        documentPublishedFragment.isPublished = isPublished;
        Bundle args = new Bundle();
        args.putBoolean("isPublished", isPublished);
        documentPublishedFragment.setArguments(args);
        return documentPublishedFragment;
    }

    /**
     * <b>Description</b> hàm gọi service tìm kiếm tài liệu
     *
     * @param isLoadMore Có load thêm dữ liệu hay không
     */
    public void callServiceGetData(boolean isLoadMore, final ProgressHUD progressHUD) {
        // Paging offset: a fresh search starts at 1 and each load-more adds 20, so the calls ask
        // for 1, 21, 41 and so on. Showing rlProgress marks a load-more as running, and the scroll
        // listener will not start another while it is visible.
        try {
            if (isLoadMore) {
                //load more thì tăng index lên
                this.index += 20;
                //hiện progress
                rlProgress.setVisibility(View.VISIBLE);
            } else {
                //load mới thì index = 1
                this.index = 1;
            }
            // The key goes through MISACommon.getStringData and then Uri.encode before it is put
            // into the request parameters together with isPublished and the current index; the
            // anonymous subclass's callbacks handle the reply.
            new LoadRequest(Config.GET_METHOD, Config.URL_SEARCH_DOCUMENT, SystaxBusiness.getSearchDocumentParam(Uri.encode(MISACommon.getStringData(keySearch)), isPublished,
                    index)) {

                @Override
                public void onError(String message) {
                    // On failure the swipe spinner and progress row are cleared, and a load-more's
                    // +20 is undone, so the next scroll to the end asks for the same offset again
                    // (for example 21 goes back to 1). The HUD passed in may be shared with the
                    // sibling fragment, so whichever reply arrives first dismisses it.
                    LogUtil.e(message);
                    swipeMain.setRefreshing(false);
                    if (isLoadMore)
                        index -= 20;
                    rlProgress.setVisibility(View.GONE);
                    if (progressHUD != null)
                        progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String jsonStringResponse) {
                    try {
                        swipeMain.setRefreshing(false);
                        if (progressHUD != null)
                            progressHUD.dismiss();
                        DocumentListResult result = ContextCommon.getGson(jsonStringResponse, DocumentListResult.class);
                        ArrayList<DocumentEntity> documents = new ArrayList<DocumentEntity>();
                        // A reply counts only when Success equals "true", ignoring case, and data
                        // is non-null; anything else falls to the last else branch.
                        if (result != null && result.Success.equalsIgnoreCase("true")
                                && result.getData() != null) {
                            documents = result.getData();
                            if (documents != null && !documents.isEmpty()) {
                                //Nếu số bản ghi < 10 là ko có dữ liệu cần load thêm
                                if (documents.size() < 10) {
                                    canLoadMore = false;
                                } else {
                                    canLoadMore = true;
                                }
                                if (isLoadMore) {
                                    // The old size is read before addAll so that only the new rows
                                    // are announced; with 20 rows shown and 20 received, the
                                    // notification covers positions 20 to 39.
                                    int sizeOld = adapter.getData().size();
                                    adapter.addAll(documents);
                                    adapter.notifyItemRangeInserted(sizeOld, documents.size());
                                    rlProgress.setVisibility(View.GONE);
                                } else {
                                    // A fresh search or refresh replaces the whole list rather
                                    // than appending.
                                    adapter.setData(documents);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                //ko load thêm lần sau
                                canLoadMore = false;
                                // An empty page empties the list only on a fresh search; on a
                                // load-more the rows already shown stay.
                                if (!isLoadMore) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                rlProgress.setVisibility(View.GONE);
                            }
                        } else {
                            // A failed or unsuccessful reply is handled like an empty page: the
                            // list is cleared on a fresh search, and paging stops.
                            if (!isLoadMore) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                            canLoadMore = false;
                            rlProgress.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        swipeMain.setRefreshing(false);
                        if (progressHUD != null)
                            progressHUD.dismiss();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
            swipeMain.setRefreshing(false);
        }
    }

    /**
     * Clear dữ liệu
     */
    public void clearData() {
        try {
            // Empties the visible list only; index, canLoadMore and keySearch keep their values
            // until the next callServiceGetData.
            adapter.setData(new ArrayList<DocumentEntity>());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_document_list_search;
    }

    @Override
    public void initView(View view) {
        // Builds the list with an empty adapter and restores isPublished from the arguments. It
        // then attaches the scroll listener that triggers load-more and wires pull-to-refresh.
        try {
            ButterKnife.bind(view);
            if (getArguments() != null)
                isPublished = getArguments().getBoolean("isPublished", isPublished);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            adapter = new DocumentListAdapter(getActivity(), itemSelected);
            ArrayList<DocumentEntity> documents = new ArrayList<>();
            adapter.setData(documents);
            rcvData.setAdapter(adapter);
            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The network check runs on every scroll event, so scrolling while offline
                    // shows the error toast each time and never loads more.
                    if (MISACommon.checkNetwork(getActivity())) {
                        // The end of the list is reached when the last visible position + 1 >= the
                        // item count; with 20 rows and row 19 visible, 20 <= 20 triggers a load,
                        // provided no load is running, canLoadMore holds and the list is
                        // non-empty.
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItemPosition = layoutManager
                                .findLastVisibleItemPosition();
                        //tải thêm khi cuộn tới cuối, còn dữ liệu và không ở trạng thái loading
                        if (rlProgress.getVisibility() == View.GONE
                                && totalItemCount <= lastVisibleItemPosition + 1 && canLoadMore
                                && adapter.getData() != null && !adapter.getData().isEmpty()) {
                            callServiceGetData(true, null);
                        }
                    } else {
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }
                }
            });
            // The search starts with index 1 and an empty key until the parent calls setKeySearch.
            index = 1;
            keySearch = "";
            initListener();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return DocumentListSearchFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Only stores the key; nothing is fetched until callServiceGetData runs, which reads keySearch
     * when it builds the request.
     */
    public void setKeySearch(String keySearch) {
        this.keySearch = keySearch;
    }
}
