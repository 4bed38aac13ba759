/*
 * Shows a paged list of news items for one category and lets the user switch category from a
 * dropdown under the title. initView wires the views, adapter and scroll listener, then starts two
 * requests: the category list, which fills the dropdown and marks the current category as
 * selected, and the first page of news. Pages of 10 are requested using the last shown item's news
 * ID as a cursor, and a page shorter than 10 stops further paging. Choosing a category replaces
 * categoryt and reloads from the first page. Like and comment events from EventBus adjust the
 * counts of matching rows in place.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.CategoryAdapter;
import vn.com.cyretro.amisworld.adapter.NewListAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.CategoryEntity;
import vn.com.cyretro.amisworld.entity.CategoryResponseEntity;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.entity.NewsEntity;
import vn.com.cyretro.amisworld.entity.NewsResponseEntity;
import vn.com.cyretro.amisworld.event.OnLikeOrCommentNewDone;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.CategoryPopupWindow;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.home.NewTabFragment;

public class NewCategoryFragment extends BaseFragment {
    private ImageView ivBack;
    private ImageView ivMenu;
    private TextView tvTitle;
    private RelativeLayout rlTitle;
    private ImageView ivArrow;
    private SwipeRefreshLayout swipeMain;
    private RecyclerView rcvData;
    private NewListAdapter adapter;
    private ProgressHUD progressHUD;
    /**
     * True while the last page came back full (10 items); the scroll listener asks for another
     * page only while this is true.
     */
    private boolean canLoadMore;
    /**
     * The category whose news is shown, set by newInstance and replaced by the popup selection; it
     * must be non-null before initView because the title and the first request read it.
     */
    private CategoryEntity categoryt;
    /**
     * Footer spinner for load-more; the scroll listener starts a new page only while it is GONE,
     * so it also works as the in-flight flag, and every load-more outcome must hide it or paging
     * stops.
     */
    private RelativeLayout rlProgress;
    /**
     * Back presses are passed on only when this is a NewTabFragment.
     */
    private BaseFragment parent;

    /**
     * Builds a JournalEntity from the tapped item and opens ContentNewActivity with it; a news ID
     * that does not parse as an int throws NumberFormatException, which goes to handleException
     * and nothing opens.
     */
    private NewListAdapter.INewTopListAdapterListener itemSelected = new NewListAdapter.INewTopListAdapterListener() {
        @Override
        public void onSelected(NewsEntity item) {
            try {
                JournalEntity journal = new JournalEntity();
                journal.ObjectID = Integer.parseInt(item.getNewsID());
                journal.FullName = item.getFullName();
                journal.CreatedDate = item.getCreatedDate();
                Intent intent = new Intent(getActivity(), ContentNewActivity.class);
                intent.putExtra("KEY_JOURNAL", journal);
                getActivity().startActivity(intent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Null until a category request succeeds; an unsuccessful response leaves the previous value
     * in place.
     */
    private ArrayList<CategoryEntity> listCategory;

    /**
     * lay danh sach nhom
     */
    private void callServiceGetListCategory() {
        try {
            // The request has no parameters; the arrow's visibility set below decides whether
            // tapping the title can open the dropdown.
            new LoadRequest(Config.GET_METHOD, Config.URL_CATEGORY_MENU, null) {
                @Override
                public void onResponseMessageRespons(final String message) {
                    try {
                        CategoryResponseEntity response = ContextCommon.getGson(message, CategoryResponseEntity.class);
                        if (response != null && response.Success.equalsIgnoreCase("true") && response.getData() != null) {
                            listCategory = response.getData();
                        }
                        if (listCategory == null || listCategory.isEmpty()) {
                            ivArrow.setVisibility(View.INVISIBLE);
                        } else {
                            ivArrow.setVisibility(View.VISIBLE);
                            for (CategoryEntity item : listCategory) {
                                // Marks as selected every entry whose ID matches the current
                                // category, ignoring case.
                                if (item.getCategoryID().equalsIgnoreCase(categoryt.getCategoryID())) {
                                    item.setSelected(true);
                                }
                            }
                        }

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(final String message) {
                    ivArrow.setVisibility(View.INVISIBLE);
                    LogUtil.e(message);
                }
            };
        } catch (Exception e) {
            // Hides the arrow when the request itself cannot be created, so the dropdown stays
            // closed.
            ivArrow.setVisibility(View.INVISIBLE);
            MISACommon.handleException(e);
        }
    }

    /**
     * lay danh sach tin tuc
     */
    private void callServiceGetListNew(final boolean isLoadMore) {
        try {
            String temp = "-1";
            // Snapshot of the category at request time, compared by reference when the response
            // arrives.
            final CategoryEntity requestCategory = categoryt;

            if (isLoadMore) {
                // Load-more needs a non-empty list, which the scroll listener checks; the last
                // item's ID becomes the cursor in place of "-1".
                NewsEntity lastItem = adapter.getData().get(adapter.getData().size() - 1);
                temp = lastItem.getNewsID();
                rlProgress.setVisibility(View.VISIBLE);

            }
            // The page size 10 here must match the threshold used below to decide canLoadMore.
            new LoadRequest(Config.GET_METHOD, Config.URL_NEWS_BY_CATEGORY, SystaxBusiness.getNewsDataByCategory(10, categoryt.getCategoryID(), temp)) {
                @Override
                public void onResponseMessageRespons(final String message) {
                    try {
                        // A load-more page that arrives after the category changed belongs to the
                        // old category and is dropped; first-page loads are not filtered this way.
                        if (isLoadMore && requestCategory != categoryt) {
                            rlProgress.setVisibility(View.GONE);
                            return;
                        }
                        // The HUD exists only for the first load and category switches, while the
                        // swipe spinner is stopped for every response kept.
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        swipeMain.setRefreshing(false);

                        NewsResponseEntity response = ContextCommon.getGson(message, NewsResponseEntity.class);
                        ArrayList<NewsEntity> data = new ArrayList<>();
                        if (response != null && response.Success.equalsIgnoreCase("true") && response.getData() != null) {
                            data = response.getData();
                            if (data == null || data.isEmpty()) {
                                // An empty page clears the list only on a first-page load; after
                                // load-more the existing rows stay and canLoadMore is left
                                // unchanged.
                                if (!isLoadMore) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                rlProgress.setVisibility(View.GONE);
                            } else {
                                // For example, 10 items keep paging on, while 7 items mean the end
                                // was reached.
                                if (data.size() < 10) {
                                    canLoadMore = false;
                                } else {
                                    canLoadMore = true;
                                }
                                if (isLoadMore) {
                                    // Taking the old size first lets only the new rows be
                                    // announced, e.g. 10 shown plus 10 new gives
                                    // notifyItemRangeInserted(10, 10).
                                    int positionStart = adapter.getData().size();
                                    adapter.addAll(data);
                                    adapter.notifyItemRangeInserted(positionStart, data.size());
                                    rlProgress.setVisibility(View.GONE);

                                } else {
                                    adapter.setData(data);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // An unsuccessful or unparsable response clears the list on a
                            // first-page load and stops paging either way.
                            if (!isLoadMore) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                            canLoadMore = false;
                            rlProgress.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        rlProgress.setVisibility(View.GONE);
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(final String message) {
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    LogUtil.e(message);
                    rlProgress.setVisibility(View.GONE);
                    swipeMain.setRefreshing(false);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Dims the MainActivity background and shows the category popup below the anchor, 10 pixels to
     * the left; a new popup is built on each open.
     */
    private void createPopup(View anchor) {
        try {
            ContextCommon.hideKeyBoard(getActivity());
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setBackgroundTransference(View.VISIBLE);
            }
            categoryPopupWindow = new CategoryPopupWindow(getActivity(), listCategory, categorySelected);
            categoryPopupWindow.showAsDropDown(anchor, -10, 0, Gravity.CENTER_HORIZONTAL);
            categoryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the background and the down arrow only when hosted by MainActivity.
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).setBackgroundTransference(View.GONE);
                        ivArrow.setImageResource(R.drawable.ic_arrow_down_white);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private View.OnClickListener menuListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            try {
                // Toggles the dropdown; it opens only while the arrow is visible, which means a
                // non-empty category list was loaded.
                if (categoryPopupWindow != null && categoryPopupWindow.isShowing()) {
                    categoryPopupWindow.dismiss();
                    ivArrow.setImageResource(R.drawable.ic_arrow_down_white);
                } else if (ivArrow.getVisibility() == View.VISIBLE) {
                    createPopup(rlTitle);
                    ivArrow.setImageResource(R.drawable.ic_arrow_up);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            try {
                onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            rlTitle.setOnClickListener(menuListener);
            // Pull-to-refresh reloads the first page without showing the HUD.
            swipeMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    callServiceGetListNew(false);
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Null until the dropdown is first opened.
     */
    private CategoryPopupWindow categoryPopupWindow;

    private CategoryAdapter.ICategoryAdapterListener categorySelected = new CategoryAdapter.ICategoryAdapterListener() {
        @Override
        public void onSelected(final CategoryEntity item) {
            try {
                // After this, any load-more still running for the previous category is discarded
                // by the reference check in callServiceGetListNew.
                categoryt = item;
                tvTitle.setText(MISACommon.getStringData(categoryt.getCategoryName()));
                // cap nhat danh sach danh sach bang tin
                if (categoryPopupWindow != null && categoryPopupWindow.isShowing()) {
                    categoryPopupWindow.dismiss();
                }
                progressHUD = MISACommon.createProgressDialog(getActivity());
                callServiceGetListNew(false);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Stores the category and parent directly in fields; categoryt must not be null.
     */
    public static NewCategoryFragment newInstance(CategoryEntity items, BaseFragment parent) {
        NewCategoryFragment fragment = new NewCategoryFragment();
        fragment.categoryt = items;
        fragment.parent = parent;
        return fragment;
    }

    @Override
    public void initView(final View view) {
        try {
            // Registered here and unregistered in onDestroy.
            EventBus.getDefault().register(this);
            canLoadMore = true;
            ivBack = (ImageView) view.findViewById(R.id.ivBack);
            ivMenu = (ImageView) view.findViewById(R.id.ivMenu);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            rlTitle = (RelativeLayout) view.findViewById(R.id.rlTitle);
            ivArrow = (ImageView) view.findViewById(R.id.ivArrow);
            swipeMain = (SwipeRefreshLayout) view.findViewById(R.id.swipeMain);
            rcvData = (RecyclerView) view.findViewById(R.id.rcvData);
            rlProgress = (RelativeLayout) view.findViewById(R.id.rlProgress);
            tvTitle.setText(MISACommon.getStringData(categoryt.getCategoryName()));

            adapter = new NewListAdapter(getActivity(), itemSelected);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            adapter.setData(new ArrayList<NewsEntity>());
            rcvData.setAdapter(adapter);

            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Without a network a toast is shown on every scroll callback and no page is
                    // requested.
                    if (MISACommon.checkNetwork(getActivity())) {
                        int totalItemCount = layoutManager.getItemCount();

                        int lastVisible = layoutManager.findLastVisibleItemPosition();

                        // Loads the next page when no load-more is running, the last row is
                        // visible, paging is on and the list is non-empty; e.g. with 10 rows,
                        // lastVisible 9 triggers, lastVisible 8 does not.
                        if (rlProgress.getVisibility() == View.GONE && (totalItemCount > (lastVisible + 1) ? false : true) && canLoadMore && adapter.getData() != null && !adapter.getData().isEmpty()) {
                            callServiceGetListNew(true);
                        }
                    } else {
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }
                }
            });
            initListener();
            callServiceGetListCategory();
            // Shown before the first load and dismissed when its response or error arrives.
            progressHUD = MISACommon.createProgressDialog(getActivity());
            callServiceGetListNew(false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new_category;
    }

    @Override
    public String getTAG() {
        return NewCategoryFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {
        if (parent instanceof NewTabFragment) {
            ((NewTabFragment) parent).onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(final OnLikeOrCommentNewDone event) {
        try {
            if (event != null && !MISACommon.isNullOrEmpty(event.getNewId())) {
                // The adapter is touched on the UI thread because the event may be posted from
                // another thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                NewsEntity item = adapter.getItem(i);
                                // Every row whose ID matches, ignoring case, is updated and
                                // redrawn; an unknown type changes no count but still redraws the
                                // row.
                                if (!MISACommon.isNullOrEmpty(item.getNewsID()) && item.getNewsID().equalsIgnoreCase(event.getNewId())) {
                                    // 1: like, 2: unlike, 3: comment added, 4: comment removed
                                    switch (event.getType()) {
                                        case 1:
                                            item.setLikeCount(item.getLikeCount() + 1);
                                            break;
                                        case 2:
                                            item.setLikeCount(item.getLikeCount() - 1);
                                            break;
                                        case 3:
                                            item.setCommentCount(item.getCommentCount() + 1);
                                            break;
                                        case 4:
                                            item.setCommentCount(item.getCommentCount() - 1);
                                            break;
                                        default:
                                            break;
                                    }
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

}
