/*
 * Runs the document search screen: a search box, a list of recently opened documents, and a
 * two-page ViewPager holding a published and a not-published DocumentListSearchFragment. A search
 * action gives both child fragments the same key and asks each for its first page, sharing one
 * ProgressHUD between them. Clearing the text hides the results and empties both children. Opening
 * a document, either here or through the EventBus event posted by a child, moves it to the front
 * of a recent list of at most 10 items. That list is saved as JSON in MISACache under
 * "DOCUMENT_RECENT" and reloaded in initData. initView builds the adapters and child fragments
 * before initListener and initData, which both use them.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.document;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.DocumentListAdapter;
import vn.com.cyretro.amisworld.adapter.ViewPagerBaseAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.MISAEditText;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.DocumentEntity;
import vn.com.cyretro.amisworld.event.OnUpdateSearchDocumentRecent;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.DocumentActivity;

/**
 * Main tài liệu
 */
public class DocumentMainFragment extends BaseFragment {
    @BindView(R.id.lnPublished)
    RelativeLayout lnPublished;
    @BindView(R.id.lnNotPublish)
    RelativeLayout lnNotPublish;
    @BindView(R.id.viewPublished)
    View viewPublished;
    @BindView(R.id.tvPublished)
    TextView tvPublished;
    @BindView(R.id.viewNotPublish)
    View viewNotPublish;
    @BindView(R.id.tvNotPublish)
    TextView tvNotPublish;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.lnRecent)
    LinearLayout lnRecent;
    @BindView(R.id.rcvRecent)
    RecyclerView rcvRecent;
    @BindView(R.id.lnDescription)
    LinearLayout lnDescription;
    @BindView(R.id.lnData)
    LinearLayout lnData;
    @BindView(R.id.edSearch)
    MISAEditText edSearch;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Adapter danh sách tài liệu gần đây
     */
    private DocumentListAdapter recentAdapter;
    /**
     * Adapter view page
     */
    private ViewPagerBaseAdapter mAdapter;
    /**
     * Document publish
     */
    private DocumentListSearchFragment publishedFragment;
    /**
     * Document not publish
     */
    private DocumentListSearchFragment notPublishFragment;
    /**
     * Progress search
     */
    private ProgressHUD progressHUD;
    /**
     * Id nhận từ link chia sẻ ngoài
     */
    private int idShareLink = -1;

    /**
     * Only afterTextChanged acts: once the box becomes empty, for example after backspacing, the
     * results are cleared just as the clear button does.
     */
    private TextWatcher searchTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (edSearch.getText().length() == 0) {
                processClearData();
            }
        }
    };

    private View.OnClickListener publishedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Page 0 holds the published fragment, as added in initView.
                viewPager.setCurrentItem(0);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener notPublishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Page 1 holds the not-published fragment.
                viewPager.setCurrentItem(1);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            try {
                // Running the indicator update from page selection covers both tab taps and
                // swipes, since a tap also selects a page.
                processDisplayIndicator(i);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private DocumentListAdapter.IDocumentListListener recentListener = new DocumentListAdapter.IDocumentListListener() {
        @Override
        public void onSelected(DocumentEntity item) {
            try {
                // This adapter's listener posts no event, so the recent list is updated directly
                // after the detail fragment is pushed.
                DocumentDetailFragment fragment = DocumentDetailFragment.newInstance(item);
                ((DocumentActivity) getActivity()).addFragment(fragment);
                //cập nhật gần đây
                updateRecent(item);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Back on this screen finishes the whole host activity rather than popping a
                // fragment.
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Khởi tạo data
     */
    private void initData() {
        try {
            // The cached recent list is stored as a JSON array of DocumentEntity; an empty or
            // missing value skips parsing and leaves the adapter empty.
            String jsonDataRecent = MISACache.getInstance().getString("DOCUMENT_RECENT", "");
            if (!MISACommon.isNullOrEmpty(jsonDataRecent)) {
                ArrayList<DocumentEntity> data = new ArrayList<>();
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<DocumentEntity>>() {
                }.getType();
                try {
                    // A parse failure is handled here so the rest of initData still runs; a null
                    // or empty result leaves the adapter unchanged.
                    data = gson.fromJson(jsonDataRecent, type);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                if (data != null && !data.isEmpty()) {
                    recentAdapter.setData(data);
                    recentAdapter.notifyDataSetChanged();
                }
            }
            //show recent/ trạng thái
            processDisplayRecentOrDescription();
            // -1 means no shared link. Otherwise a detail page is opened at once for an entity
            // that carries only the DocumentPageID.
            if (idShareLink != -1) {
                DocumentEntity entity = new DocumentEntity();
                entity.setDocumentPageID(idShareLink);
                DocumentDetailFragment fragment = DocumentDetailFragment.newInstance(entity);
                ((DocumentActivity) getActivity()).addFragment(fragment);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * init listener
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            lnPublished.setOnClickListener(publishedListener);
            lnNotPublish.setOnClickListener(notPublishListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
            edSearch.addKeyBoardListener();
            //lắng nghe DONE để tìm kiếm
            edSearch.setOnSearchDoneClick(new MISAEditText.OnSearchDoneClick() {
                @Override
                public void OnSearchDoneClickListener() {
                    try {
                        // Text made only of spaces counts as empty, so pressing DONE on it clears
                        // the results instead of searching.
                        if (edSearch.getText().trim().length() == 0) {
                            //xóa kết quả tìm kiếm
                            processClearData();
                        } else {
                            processSearch();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            //xóa kết quả tìm kiếm khi xóa text
            edSearch.setOnTextClearClick(new MISAEditText.OnTextClearClick() {
                @Override
                public void onTextClearClick() {
                    try {
                        processClearData();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            edSearch.addTextChangedListener(searchTextChangeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo fragment document main
     */
    public static DocumentMainFragment newInstance(int idShareLink) {
        // idShareLink is kept only in the field, not in the arguments Bundle, and is read once by
        // initData; -1 means none.
        DocumentMainFragment documentFragment = new DocumentMainFragment();
        //id link chia sẻ từ bên ngoài
        documentFragment.idShareLink = idShareLink;
        return documentFragment;
    }

    /**
     * Process khi xóa key search
     */
    private void processClearData() {
        try {
            // The children are cleared only while the results container is visible, so repeated
            // clears (from the text watcher and the clear button) do the work once; the
            // recent/description switch always runs.
            if (lnData.getVisibility() == View.VISIBLE) {
                lnData.setVisibility(View.GONE);
                publishedFragment.clearData();
                notPublishFragment.clearData();
            }
            //trạng thái hiển thị
            processDisplayRecentOrDescription();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Process hiển thị indicator
     *
     * @param type type hiển thị: 0: published, khác 0: not published
     */
    private void processDisplayIndicator(int type) {
        try {
            // 0 highlights the published tab with colorPrimary and dims the other; any other value
            // does the reverse.
            if (type != 0) {
                viewPublished.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                tvPublished.setTextColor(getResources().getColor(R.color.black));

                viewNotPublish.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvNotPublish.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                viewPublished.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvPublished.setTextColor(getResources().getColor(R.color.colorPrimary));

                viewNotPublish.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                tvNotPublish.setTextColor(getResources().getColor(R.color.black));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Process display recent or description
     */
    private void processDisplayRecentOrDescription() {
        try {
            //hiển thị recent hoặc hướng dẫn tìm kiếm
            if (recentAdapter.getData().isEmpty()) {
                lnRecent.setVisibility(View.GONE);
                lnDescription.setVisibility(View.VISIBLE);
            } else {
                lnRecent.setVisibility(View.VISIBLE);
                lnDescription.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Process search
     */
    private void processSearch() {
        try {
            if (lnData.getVisibility() == View.GONE) {
                lnData.setVisibility(View.VISIBLE);
            }
            // One HUD is created per search and handed to both children; the first reply or error
            // to arrive dismisses it.
            progressHUD = MISACommon.createProgressDialog(getActivity());
            //delay 250ms rồi mới tìm kiếm
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        String key = edSearch.getText();
                        publishedFragment.setKeySearch(key);
                        notPublishFragment.setKeySearch(key);
                        publishedFragment.callServiceGetData(false, progressHUD);
                        notPublishFragment.callServiceGetData(false, progressHUD);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 250);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_document_main;
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            // Registered here so that selections posted by the child fragments reach onEvent;
            // unregistered in onDestroy.
            EventBus.getDefault().register(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvRecent.setLayoutManager(layoutManager);
            recentAdapter = new DocumentListAdapter(getActivity(), recentListener);
            ArrayList<DocumentEntity> documents = new ArrayList<>();
            //khởi tạo document
            recentAdapter.setData(documents);
            rcvRecent.setAdapter(recentAdapter);
            edSearch.setUnUsedDone(true);
            //init view pager
            publishedFragment = DocumentListSearchFragment.newInstance(true);
            notPublishFragment = DocumentListSearchFragment.newInstance(false);
            List<BaseFragment> listViewPagerFragment = new ArrayList<>();
            listViewPagerFragment.add(publishedFragment);
            listViewPagerFragment.add(notPublishFragment);
            mAdapter = new ViewPagerBaseAdapter(getChildFragmentManager(), listViewPagerFragment);
            viewPager.setAdapter(mAdapter);
            // Listeners and data are set up last because initData reads recentAdapter, and the
            // clear handlers call into both child fragments.
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return DocumentMainFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(OnUpdateSearchDocumentRecent event) {
        try {
            // Events come from DocumentListSearchFragment when a search result is picked; null
            // events or entities are ignored.
            if (event != null && event.getDocumentEntity() != null) {
                updateRecent(event.getDocumentEntity());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Update gần đây
     */
    public void updateRecent(DocumentEntity entity) {
        try {
            // Edits the adapter's own list in place, and the cast requires getData to return an
            // ArrayList. A document already present with the same DocumentPageID is removed so it
            // can be re-added at the front. Otherwise, a full list of 10 drops its last item. For
            // example, with 10 items a new id drops the oldest, and the new entry makes 10 again;
            // an existing id at position 4 moves to 0 and the size is unchanged.
            ArrayList<DocumentEntity> items = (ArrayList<DocumentEntity>) recentAdapter.getData();
            if (!items.isEmpty()) {
                boolean isFind = false;
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i).getDocumentPageID() == entity.getDocumentPageID()) {
                        items.remove(i);
                        isFind = true;
                        break;
                    }
                }
                //tối đa 10 tài liệu gần đây
                if (!isFind) {
                    if (items.size() >= 10) {
                        items.remove(items.size() - 1);
                    }
                }
            }
            //add vào đầu
            items.add(0, entity);
            // The full updated list is written back to MISACache under "DOCUMENT_RECENT", the key
            // initData reads on the next start.
            recentAdapter.setData(items);
            recentAdapter.notifyDataSetChanged();

            //lưu cache
            MISACache.getInstance().putString("DOCUMENT_RECENT", ContextCommon.convertJsonToString(items));

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
