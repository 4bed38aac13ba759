/*
 * Shows the home news feed in a swipe-to-refresh list. A refresh or first load fetches the
 * category list and then the top news, which replace the adapter contents with their first item
 * flagged. Scrolling to the end then appends news one category at a time, each group headed by a
 * synthetic header item. currentCategoryPosition marks the next category to fetch, and while
 * rlProgress is visible the scroll listener starts no new request. Tapping a header asks the
 * parent tab to open that category, and tapping a story opens its detail screen. Like and comment
 * events on the default EventBus adjust the counts of matching rows in place.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.NewListAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.CategoryEntity;
import vn.com.cyretro.amisworld.entity.CategoryResponseEntity;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.entity.NewsEntity;
import vn.com.cyretro.amisworld.entity.NewsResponseEntity;
import vn.com.cyretro.amisworld.event.OnLikeOrCommentNewDone;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.home.NewTabFragment;

/**
 * Fragment trang chủ
 */
public class NewsFragment extends BaseFragment {

    private SwipeRefreshLayout swipeMain;
    private RecyclerView rvData;
    private RelativeLayout rlProgress;
    private NewListAdapter adapter;
    /**
     * Categories used for paging; it is reassigned only on a successful category response, so a
     * failed refresh keeps the previous list.
     */
    private ArrayList<CategoryEntity> listCategory;
    /**
     * Index into listCategory of the next category to append. It is reset to 0 when the top news
     * arrive and advanced by one after each category request, whatever the outcome, so paging
     * stops once it reaches listCategory.size().
     */
    private int currentCategoryPosition;
    /**
     * Set only through newInstance and may be null otherwise, which the header-tap path checks
     * before using it.
     */
    private NewTabFragment parent;

    /**
     * itemClick danh sách chuyên mục
     */
    private NewListAdapter.INewTopListAdapterListener itemSelected = new NewListAdapter.INewTopListAdapterListener() {
        @Override
        public void onSelected(NewsEntity item) {
            try {
                // Header rows are the items that callServiceGetListNewByCategory inserts; their id
                // and name are rebuilt into a CategoryEntity for the parent, and an empty id opens
                // nothing.
                if (item.isCategoryHeader()) {
                    CategoryEntity category = new CategoryEntity();
                    category.setCategoryID(item.getCategoryId());
                    category.setCategoryName(item.getCategoryName());
                    if (!MISACommon.isNullOrEmpty(category.getCategoryID())) {
                        if (parent != null) {
                            parent.addCategoryFragment(category);
                        }
                    }
                } else {
                    JournalEntity info = new JournalEntity();
                    String id = item.getNewsID();
                    // The news id is a string but the journal takes an int, so a non-numeric id
                    // throws NumberFormatException; the catch below handles it and no screen
                    // opens.
                    info.ObjectID = Integer.parseInt(id);
                    info.FullName = item.getFullName();
                    info.CreatedDate = item.getCreatedDate();
                    Intent intent = new Intent(getActivity(), ContentNewActivity.class);
                    // putExtra with an object requires JournalEntity to be Serializable or
                    // Parcelable.
                    intent.putExtra("KEY_JOURNAL", info);
                    getActivity().startActivity(intent);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Hàm gọi danh sách chuyên mục
     */
    private void callServiceGetListCategory() {
        try {
            // Every outcome of the category request, including a parse failure, continues to the
            // top-news request, so the feed still loads without categories.
            LoadRequest getListCategory = new LoadRequest(Config.GET_METHOD, Config.URL_CATEGORY_IN_HOME, null) {
                @Override
                public void onError(String errorMessage) {
                    LogUtil.e(errorMessage);
                    callServiceGetListHotNew();
                }

                @Override
                public void onResponseMessageRespons(String mess) {
                    try {
                        CategoryResponseEntity response = ContextCommon.getGson(mess, CategoryResponseEntity.class);
                        // Success is compared as text, so a null Success throws into the catch,
                        // which still moves on to the top news.
                        if (response != null && response.Success.equalsIgnoreCase("true") && response.getData() != null) {
                            listCategory = response.getData();
                        }
                        callServiceGetListHotNew();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        callServiceGetListHotNew();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm gọi danh sách tin
     */
    private void callServiceGetListHotNew() {
        try {
            LoadRequest getListHotNew = new LoadRequest(Config.GET_METHOD, Config.URL_TOP_3_NEWS, SystaxBusiness.getNewsData()) {
                @Override
                public void onError(String errorMessage) {
                    LogUtil.e(errorMessage);
                    // On failure only the refresh spinner is cleared; the current rows and
                    // currentCategoryPosition stay as they were.
                    swipeMain.setRefreshing(false);
                }

                @Override
                public void onResponseMessageRespons(String mess) {
                    try {
                        // The reset makes category paging restart from the first category after
                        // each refresh, which matches the list being replaced below.
                        currentCategoryPosition = 0;
                        swipeMain.setRefreshing(false);
                        NewsResponseEntity response = ContextCommon.getGson(mess, NewsResponseEntity.class);
                        ArrayList<NewsEntity> data = new ArrayList<>();
                        if (response != null && response.Success.equalsIgnoreCase("true") && response.getData() != null) {
                            data = response.getData();
                            if (data != null && !data.isEmpty()) {
                                data.get(0).setFisrtNew(true);
                                // setData replaces rather than appends, so a refresh discards any
                                // category pages loaded before; an empty or failed response leaves
                                // the old rows in place.
                                adapter.setData(data);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm gọi danh sách tin theo chuyên mục
     * @param categoryHome
     */
    private void callServiceGetListNewByCategory(CategoryEntity categoryHome) {
        try {
            // While this view is visible, the scroll listener starts no further category request.
            rlProgress.setVisibility(View.VISIBLE);
            LoadRequest getListHotNew = new LoadRequest(Config.GET_METHOD, Config.URL_TOP_3_NEWS, SystaxBusiness.getNewsData(categoryHome.getCategoryID())) {
                @Override
                public void onError(String errorMessage) {
                    LogUtil.e(errorMessage);
                    rlProgress.setVisibility(View.GONE);
                    // A network failure still moves past this category, so the next scroll-to-end
                    // tries the following one instead of retrying.
                    currentCategoryPosition++;
                }

                @Override
                public void onResponseMessageRespons(String mess) {
                    try {
                        NewsResponseEntity response = ContextCommon.getGson(mess, NewsResponseEntity.class);
                        ArrayList<NewsEntity> data = new ArrayList<>();
                        if (response != null && response.Success.equalsIgnoreCase("true") && response.getData() != null) {
                            data = response.getData();
                            if (data != null && !data.isEmpty()) {
                                rlProgress.setVisibility(View.GONE);
                                currentCategoryPosition++;
                                // Example: a category returning 3 news, with 5 rows already in the
                                // adapter, gains a header at index 0 (4 items), and these are
                                // inserted at positions 5 to 8.
                                data.get(0).setFisrtNew(true);
                                NewsEntity entity = new NewsEntity();
                                entity.setCategoryHeader(true);
                                entity.setCategoryName(MISACommon.getStringData(categoryHome.getCategoryName()));
                                entity.setCategoryId(MISACommon.getStringData(categoryHome.getCategoryID()));
                                data.add(0, entity);
                                // The size is read before addAll so that the range notification
                                // starts at the first new row.
                                int currentPositon = adapter.getData().size();
                                adapter.addAll(data);
                                adapter.notifyItemRangeInserted(currentPositon, data.size());
                            } else {
                                // An empty category is skipped by recursing straight into the next
                                // one while the progress view stays visible; the view is hidden
                                // only when the categories run out.
                                currentCategoryPosition++;

                                if (currentCategoryPosition < listCategory.size()) {
                                    callServiceGetListNewByCategory(listCategory.get(currentCategoryPosition));
                                } else {
                                    rlProgress.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // An unsuccessful response hides the progress view and skips this
                            // category without requesting the next; the following scroll-to-end
                            // continues.
                            rlProgress.setVisibility(View.GONE);
                            currentCategoryPosition++;
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        rlProgress.setVisibility(View.GONE);
                        currentCategoryPosition++;
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_news;
    }

    @Override
    public String getTAG() {
        return NewsFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }

    private void initListener() {
        try {
            // A pull-to-refresh reruns the full chain: categories first, then top news.
            swipeMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    callServiceGetListCategory();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static NewsFragment newInstance(NewTabFragment fragmentParent) {
        // The parent is assigned directly on the new instance rather than passed through fragment
        // arguments.
        NewsFragment mNewTopThreeFragment = new NewsFragment();
        mNewTopThreeFragment.parent = fragmentParent;
        return mNewTopThreeFragment;
    }

    @Override
    public void initView(View v) {
        try {
            // Registered here and unregistered in onDestroy, so onEvent receives
            // OnLikeOrCommentNewDone for the whole life of the fragment.
            EventBus.getDefault().register(this);
            listCategory = new ArrayList<>();
            swipeMain = v.findViewById(R.id.swipeMain);
            rvData = v.findViewById(R.id.rvData);
            rlProgress = v.findViewById(R.id.rlProgress);
            adapter = new NewListAdapter(getActivity(), itemSelected);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rvData.setLayoutManager(layoutManager);
            // With an empty list, scrolling loads nothing until the top news arrive, because the
            // listener below requires a non-empty adapter.
            adapter.setData(new ArrayList<NewsEntity>());
            rvData.setAdapter(adapter);
            rvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The network check runs on every scroll callback, so while offline each
                    // callback shows the toast.
                    if (MISACommon.checkNetwork(getActivity())) {
                        int totalItemCount = layoutManager.getItemCount();
                        // Despite its name, this holds the last visible position. With 10 items,
                        // reaching position 9 gives 10 <= 10 and triggers the next category.
                        int firstVisibleItem = layoutManager.findLastVisibleItemPosition();
                        if (rlProgress.getVisibility() == View.GONE && (totalItemCount <= (firstVisibleItem + 1))) {
                            if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                                if (!listCategory.isEmpty()) {
                                    if (currentCategoryPosition < listCategory.size()) {
                                        callServiceGetListNewByCategory(listCategory.get(currentCategoryPosition));
                                    }
                                }
                            }
                        }
                    } else {
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }
                }
            });
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void loadDataFirstTime() {
        try {
            // The spinner is shown here and then the same chain as a pull-to-refresh starts;
            // initView must already have set swipeMain.
            swipeMain.setRefreshing(true);
            callServiceGetListCategory();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sự kiện comment trong chi tiết
     * @param onDone
     */
    @Subscribe
    public void onEvent(final OnLikeOrCommentNewDone onDone) {
        try {
            if (onDone != null && !MISACommon.isNullOrEmpty(onDone.getNewId())) {
                // Matching rows are changed and notified on the UI thread through runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                NewsEntity entity = adapter.getItem(i);
                                // Every row whose id matches, ignoring case, is updated, not just
                                // the first one.
                                if (!MISACommon.isNullOrEmpty(entity.getNewsID()) && entity.getNewsID().equalsIgnoreCase(onDone.getNewId())) {
                                    // 1: like, 2: unlike, 3: comment, 4: uncomment
                                    switch (onDone.getType()) {
                                        case 1:
                                            entity.setLikeCount(entity.getLikeCount()+1);
                                            break;
                                        case 2:
                                            entity.setLikeCount(entity.getLikeCount()-1);
                                            break;
                                        case 3:
                                            entity.setCommentCount(entity.getCommentCount()+1);
                                            break;
                                        case 4:
                                            entity.setCommentCount(entity.getCommentCount()-1);
                                            break;
                                    }
                                    // This is notified even when the type matches no case; the row
                                    // is then redrawn unchanged.
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void scrollToTop() {
        try {
            if (rvData != null) {
                // rvData is null until initView runs, so an earlier call does nothing.
                rvData.scrollToPosition(0);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
