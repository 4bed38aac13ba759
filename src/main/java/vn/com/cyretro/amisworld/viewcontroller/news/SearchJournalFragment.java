/*
 * Shows the journal posts that match a search keyword and lets the user act on them. searchJournal
 * pages results from the server, using the last JournalID in journalList as the cursor and "-1"
 * for a fresh first page. addJournaltoList turns each journal into a fixed run of rows in
 * mNewfeeds, which NewsFeedAdapter renders. The adapter and the option popups call back into this
 * fragment for likes, navigation, hiding, deleting, editing and copying; these change mNewfeeds in
 * place and then notify the adapter. EventBus events bring in new keywords and changes made on
 * other screens, and the subscription lasts from onViewCreated to onDestroy.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.HidePostAdapter;
import vn.com.cyretro.amisworld.adapter.NewsFeedAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.entity.JournalCommentEntity;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.event.OnHideJournal;
import vn.com.cyretro.amisworld.event.OnSearchDone;
import vn.com.cyretro.amisworld.event.OnUpdateJournalReport;
import vn.com.cyretro.amisworld.event.UpdateLastestComment;
import vn.com.cyretro.amisworld.event.UpdateLike;
import vn.com.cyretro.amisworld.event.UpdateListJournal;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.ILastestCommentListenner;
import vn.com.cyretro.amisworld.interfaces.INewFeedListenner;
import vn.com.cyretro.amisworld.interfaces.IOptionCommentListenner;
import vn.com.cyretro.amisworld.interfaces.IOptionJournalListenner;
import vn.com.cyretro.amisworld.model.BottomFeedItem;
import vn.com.cyretro.amisworld.model.CommentItem;
import vn.com.cyretro.amisworld.model.ContentFeedItem;
import vn.com.cyretro.amisworld.model.HeaderFeedItem;
import vn.com.cyretro.amisworld.model.LoadMoreItem;
import vn.com.cyretro.amisworld.model.ProfesstionalItem;
import vn.com.cyretro.amisworld.model.SeparatorFeedItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.OptionCommentPopupWindow;
import vn.com.cyretro.amisworld.popup.OptionJournalPopupWindow;
import vn.com.cyretro.amisworld.util.CommentType;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchActivity;

/**
 * Acts as the listener for all four adapter and popup callback interfaces, so every row action and
 * popup choice lands in a method of this class.
 */
public class SearchJournalFragment extends BaseFragment implements INewFeedListenner, ILastestCommentListenner, IOptionJournalListenner, IOptionCommentListenner {

    /**
     * ButterKnife fills the three bound views in initView. rvDetail shows the rows, fscProgressBar
     * shows while a first page loads, and lnNoResult shows when a first page comes back empty.
     */
    @BindView(R.id.rvDetail)
    RecyclerView rvDetail;
    @BindView(R.id.fscProgressBar)
    ProgressBar fscProgressBar;
    @BindView(R.id.lnNoResult)
    LinearLayout lnNoResult;
    /**
     * Flat row list shared with the adapter. For each journal it holds, in order, an optional
     * header, an optional professional notice, an optional content row, a bottom bar, an optional
     * latest comment and a separator. The delete and update methods find rows by these relative
     * positions.
     */
    private List<IBaseNewFeedItem> mNewfeeds;
    private NewsFeedAdapter adapter;
    /**
     * True from the moment a next page is requested until its response or error arrives; the
     * scroll listener checks it so scrolling does not ask for another page while one is pending.
     */
    private boolean loadMore;
    /**
     * Host activity captured in onViewCreated; the intents, dialogs, clipboard access and like
     * request in this class are built with it.
     */
    private Activity activity;
    /**
     * Most recent journal option popup; dismissPopup closes it before a chosen action opens its
     * own UI.
     */
    private OptionJournalPopupWindow optionJournalPopup;
    /**
     * Current keyword, sent with every page request and replaced by OnSearchDone.
     */
    private String inputSearch;
    /**
     * Journal entities in the order received. It is cleared on each first page, and its last
     * element's JournalID becomes the lastID of the next page request.
     */
    private List<JournalEntity> journalList;
    /**
     * Most recent comment option popup, closed by dismissCommentPopup.
     */
    OptionCommentPopupWindow optionCommentPopupWindow;

    /**
     * Bundle key for the keyword in the fragment arguments.
     */
    private static final String ARG_INPUT_SEARCH = "ARG_INPUT_SEARCH";

    public SearchJournalFragment(String inputSearch) {
        // The keyword is trimmed once here. Later keywords from OnSearchDone are used as given.
        // The keyword is also kept in the arguments for a fragment the system recreates.
        this.inputSearch = inputSearch.trim();
        Bundle args = new Bundle();
        args.putString(ARG_INPUT_SEARCH, this.inputSearch);
        setArguments(args);
    }

    /**
     * The system recreates the fragment through this constructor. onCreate then reads the keyword
     * back from the arguments.
     */
    public SearchJournalFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is still null only when the fragment came through the no-argument constructor,
        // so only in that case is the keyword taken from the arguments.
        if (inputSearch == null && getArguments() != null) {
            inputSearch = getArguments().getString(ARG_INPUT_SEARCH);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_journal;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void onCancelComment() {

    }

    @Override
    public void onEditJournal(JournalEntity journal) {

    }

    @Override
    public void onDeleteJournalListener(JournalEntity journal) {
        try {
            dismissPopup();
            // Deletion happens only after the user confirms, and the dialog is shown on the child
            // fragment manager so it belongs to this fragment.
            new AlertDialogFragment(null, getString(R.string.string_confirm_delete_journal), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    // On confirm, other screens are told first, then the rows leave this list at
                    // once, and then the server delete is sent; the local removal does not wait
                    // for the server reply.
                    EventBus.getDefault().post(new UpdateListJournal(journal));
                    updateUIDeleteJournal(journal);
                    deleteJournal(journal);
                }

                @Override
                public void onClickNegative() {

                }

                @Override
                public void cancel() {

                }

                @Override
                public void dismiss() {

                }
            }).show(getChildFragmentManager(), null);
        } catch (Exception e) {
           MISACommon.handleException(e);
        }
    }

    @Override
    public void onFeedLikeNumberClickListener(long journalID) {

    }

    @Override
    public void onLikeButtonClickListener(long journalID, boolean statusLike) {
        // The like state is sent through JournalUtil. UpdateLike is then broadcast with the
        // LikeCount read from this journal's bottom row as it stands at this point, so other
        // screens showing the same journal can match it.
        JournalUtil.postJournalLike(journalID, statusLike, activity);
        BottomFeedItem bottomFeedItem = getBottomMenu((int) journalID);
        EventBus.getDefault().post(new UpdateLike((int) journalID, statusLike, bottomFeedItem.LikeCount));
    }

    @Override
    public void onContentNewClickListener(JournalEntity journalEntity) {
        // JournalType picks the screen. Types 0 and 5 open the detail screen for a result, and 1
        // opens the content screen. Types 3, 4, 9, 10, 11, 13, 14 and 15 open the detail screen
        // without a result, and 17 and 18 open the video and image share screens. Any other type,
        // such as 2 or 16, does nothing.
        switch (journalEntity.JournalType)
        {
            case 0:
                Intent intentNew = new Intent(activity, DetailNewActivity.class);
                intentNew.putExtra("KEY_JOURNAL", journalEntity);
                startActivityForResult(intentNew, Constants.REQUEST_DETAIL_JOURNAL);
                break;
            case 1:
                Intent intent = new Intent(activity, ContentNewActivity.class);
                intent.putExtra("KEY_JOURNAL", journalEntity);
                startActivity(intent);
                break;
            case 3:
            case 4:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
            case 15:
                Intent intentDetail = new Intent(activity, DetailNewActivity.class);
                intentDetail.putExtra("KEY_JOURNAL", journalEntity);
                startActivity(intentDetail);
                break;
            case 5:
                Intent intentDetailForResult = new Intent(activity, DetailNewActivity.class);
                intentDetailForResult.putExtra("KEY_JOURNAL", journalEntity);
                startActivityForResult(intentDetailForResult, Constants.REQUEST_DETAIL_JOURNAL);
                break;
            case 17:
                Intent intentVideo = new Intent(activity, ShareVideoActivity.class);
                intentVideo.putExtra("KEY_JOURNAL", journalEntity);
                startActivity(intentVideo);
                break;
            case 18:
                Intent intentImage = new Intent(activity, ShareImageActivity.class);
                intentImage.putExtra("KEY_JOURNAL", journalEntity);
                startActivity(intentImage);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onShowOption(View view, JournalEntity journalEntity) {
        ((SearchActivity) activity).setFrameTransfarence(View.VISIBLE);
        optionJournalPopup = new OptionJournalPopupWindow(getActivity(), journalEntity);
        optionJournalPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity instanceof SearchActivity) {
                    ((SearchActivity) activity).setFrameTransfarence(View.GONE);
                }
            }
        });
        optionJournalPopup.setiOptionJournalListenner(this);
        // The popup is anchored below the pressed view with no offset, and the chosen action comes
        // back through this class's IOptionJournalListenner methods.
        optionJournalPopup.showAsDropDown(view, 0, 0);
    }

    @Override
    public void onRepostPost(JournalEntity journalEntity) {
        // Unlike the other screens opened here, the report screen receives the journal as a JSON
        // string rather than the entity itself.
        dismissPopup();
        Intent intent = new Intent(activity, ReportJournalActivity.class);
        intent.putExtra("KEY_JOURNAL", ContextCommon.convertJsonToString(journalEntity));
        startActivity(intent);
    }

    /**
     * Handles the three rows of the hide dialog built in onHidePost. It acts on journalHidePost,
     * which onHidePost sets before the dialog is shown.
     */
    OnItemClickListener onItemClickListener = new com.orhanobut.dialogplus.OnItemClickListener() {
        @Override
        public void onItemClick(DialogPlus dialogPlus, Object item, View view, int position) {
            Log.d("DialogPlus", "onItemClick() called with: item = [" + item + "], position = [" + position + "]");
            switch (position) {
                case 0: //Ẩn bài đăng này
                    // Choices 0 and 1 differ only in the isHideAll flag passed to
                    // hideAllUserJournal: false removes just this journal's rows, true reloads the
                    // whole result list after the server answers.
                    hidePostDialogPlus.dismiss();
                    hideAllUserJournal(journalHidePost, false);
                    break;
                case 1: //Không Hiện bài đăng của user này
                    hidePostDialogPlus.dismiss();
                    hideAllUserJournal(journalHidePost, true);
                    break;
                case 2://Hủy
                    // Cancel only dismisses, and only if the dialog is still showing.
                    if (hidePostDialogPlus != null && hidePostDialogPlus.isShowing()) {
                        hidePostDialogPlus.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * The hide dialog and its journal are kept in fields because the shared item click listener
     * above needs both.
     */
    private DialogPlus hidePostDialogPlus;
    JournalEntity journalHidePost;

    @Override
    public void onHidePost(JournalEntity journalEntity) {
        try {
            dismissPopup();
            // The option popup is closed first, then a cancelable bottom dialog listing the hide
            // choices is built with a header and without expanding.
            HidePostAdapter hidePostAdapter = new HidePostAdapter(activity, journalEntity);
            ListHolder listHolder = new ListHolder();
            journalHidePost = journalEntity;
            hidePostDialogPlus = DialogPlus.newDialog(activity)
                    .setContentHolder(listHolder)
                    .setHeader(R.layout.item_header_dialog)
                    .setCancelable(true)
                    .setGravity(Gravity.BOTTOM)
                    .setAdapter(hidePostAdapter)
                    .setOnItemClickListener(onItemClickListener)
                    .setExpanded(false)
                    .create();
            hidePostDialogPlus.show();
        } catch (Exception e) {
           MISACommon.handleException(e);
        }
    }

    @Override
    public void onCancel() {
        // Cancel in the journal option popup just closes it.
        dismissPopup();
    }

    private void dismissPopup() {
        // Does nothing when no popup has been created yet or it is already closed.
        if (optionJournalPopup != null && optionJournalPopup.isShowing()) {
            optionJournalPopup.dismiss();
        }
    }

    /**
     * Linear scan of mNewfeeds for the first bottom row whose journal ID equals the given one;
     * returns null when the journal has no row here, for example after its rows were removed.
     */
    private BottomFeedItem getBottomMenu(int journalID) {
        for (IBaseNewFeedItem baseNewFeedItem : mNewfeeds) {
            if (baseNewFeedItem instanceof BottomFeedItem) {
                BottomFeedItem bottomFeedItem = (BottomFeedItem) baseNewFeedItem;
                if (bottomFeedItem.getJournalID() == journalID) {
                    return bottomFeedItem;
                }
            }
        }
        return null;
    }

    /**
     * Same scan keyed by the journal ID of a bottom row built elsewhere, so an event's own
     * BottomFeedItem can be mapped to the row object this list holds.
     */
    private BottomFeedItem getBottomMenu(BottomFeedItem bottomItem) {
        for (IBaseNewFeedItem baseNewFeedItem : mNewfeeds) {
            if (baseNewFeedItem instanceof BottomFeedItem) {
                BottomFeedItem bottomFeedItem = (BottomFeedItem) baseNewFeedItem;
                if (bottomFeedItem.getJournalID() == bottomItem.getJournalID()) {
                    return bottomFeedItem;
                }
            }
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity is captured before createAdapter because the layout manager and adapter are
        // built with it. journalList exists before the first search so that the response can
        // append to it.
        activity = getActivity();
        createAdapter();
        journalList = new ArrayList<>();
        loadMore = false;
        // The first page is requested with lastID "-1". EventBus registration and the scroll
        // listener follow, and unregistration happens in onDestroy.
        searchJournal(inputSearch, "-1", "false");
        EventBus.getDefault().register(this);
        rvDetail.addOnScrollListener(scrollNewFeedListener);
    }

    /**
     * Ham khoi tao adapter
     */
    private void createAdapter() {
        try {
            // mNewfeeds is created here and handed to the adapter, so the adapter renders this
            // same list and every later change to it must be followed by a notify call.
            mNewfeeds = new ArrayList<>();
            rvDetail.setLayoutManager(new LinearLayoutManager(activity));
            adapter = new NewsFeedAdapter(activity, mNewfeeds, rvDetail, true);
            adapter.setNewsFeedAdapterListener(this);
            adapter.setiLoadCommentListenner(this);
            adapter.setiOptionJournalListenner(this);
            adapter.setiOptionCommentListenner(this);
            adapter.isNews = false;
            rvDetail.setAdapter(adapter);
        } catch (Exception e) {
           MISACommon.handleException(e);
        }
    }

    /**
     * Cap nhat UI xoa comment
     *
     * @param commentItem
     */
    private void onUpdateUICommentDelete(CommentItem commentItem) {
        if (commentItem != null) {
            // By the row order of addJournaltoList, a latest-comment row follows its journal's
            // bottom row. The row just before the comment is therefore the bottom bar whose count
            // is lowered, and its index is read before the removal shifts the list.
            int positionCommentParent = mNewfeeds.indexOf(commentItem) - 1;
            IBaseNewFeedItem itemParent = mNewfeeds.get(positionCommentParent);
            mNewfeeds.remove(commentItem);//xoa doi tuong dang chon
            updateBottomCountComment(itemParent);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Cập nhật UI trừ comment
     *
     * @param newItem
     */
    private void updateBottomCountComment(IBaseNewFeedItem newItem) {
        if (newItem instanceof BottomFeedItem) {
            final BottomFeedItem item = (BottomFeedItem) newItem;
            // Both counters drop by one: the row's countComment and, through
            // CollectionUtils.select, the CommentCount of each entity in journalList with the same
            // JournalID. The collection that select returns is discarded, because the predicate is
            // used only for this side effect. Example: a count of 5 in both places becomes 4.
            item.countComment = item.countComment - 1;
            CollectionUtils.select(journalList, new Predicate<JournalEntity>() {
                @Override
                public boolean evaluate(JournalEntity object) {
                    boolean match = object.JournalID == item.getJournalID();
                    if (match) {
                        object.CommentCount = object.CommentCount - 1;
                    }
                    return match;
                }
            });
        }
    }


    /**
     * Ham call api lấy thông tin bài viết
     */
    private void searchJournal(String keySearch, String lastID, String isGetNew) {
        // lastID "-1" marks a fresh first page, so the spinner shows while the list and the
        // no-result view are hidden. Later pages leave the current list on screen.
        if (lastID.equalsIgnoreCase("-1")) {
            fscProgressBar.setVisibility(View.VISIBLE);
            lnNoResult.setVisibility(View.GONE);
            rvDetail.setVisibility(View.GONE);
        }

        // The request carries the paging values from mapSearchJournal and the keyword from
        // mapKeyWordSearchJournal. The object is not kept; its two handlers are where the result
        // arrives.
        LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, Config.URL_SEARCH_JOURNAL, SystaxBusiness.mapSearchJournal(lastID, isGetNew), SystaxBusiness.mapKeyWordSearchJournal(keySearch)) {
            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    // loadMore is cleared first so the next scroll to the end can ask for another
                    // page. With it false, addOrRemoveLoadMore drops a trailing LoadMoreItem if
                    // there is one.
                    loadMore = false;
                    addOrRemoveLoadMore();
                    // Old rows are cleared only when the response is for a first page, so a new
                    // keyword replaces the results while later pages append.
                    if (lastID.equalsIgnoreCase("-1")) {
                        journalList.clear();
                        mNewfeeds.clear();
                    }
                    rvDetail.setVisibility(View.VISIBLE);
                    fscProgressBar.setVisibility(View.GONE);
                    JournalEntity.JournalJsonEntity gson = ContextCommon.getGson(response, JournalEntity.JournalJsonEntity.class);
                    // An empty or missing Data list shows the no-result view only on a first page;
                    // an empty later page just adds no rows.
                    if (gson.Data == null || gson.Data.isEmpty()) {
                        if (lastID.equalsIgnoreCase("-1")) {
                            lnNoResult.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Example: a first page of 3 journals appends their rows and scrolls to
                        // the top. The next scroll to the end asks for the page after the third
                        // journal's JournalID.
                        addJournaltoList(gson.Data);//create new feeds
                        lnNoResult.setVisibility(View.GONE);
                        if (lastID.equalsIgnoreCase("-1")) {
                            rvDetail.scrollToPosition(0);
                        }
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                try {
                    // Clearing loadMore lets the next scroll to the end retry the same page.
                    loadMore = false;
                    fscProgressBar.setVisibility(View.GONE);
                    ContextCommon.showToastError(activity, getString(R.string.string_error));
                } catch (Exception e) {
                   MISACommon.handleException(e);
                }
            }
        };
    }

    /**
     * Appends the entities to journalList, then expands each into rows in a fixed order ending
     * with a separator, and notifies the adapter once for the batch. Example: a type 0 journal
     * with a newest comment gives five rows (header, content, bottom, comment, separator). A type
     * 3 journal without one gives three (notice, bottom, separator).
     */
    private void addJournaltoList(List<JournalEntity> listJournal) {
        try {
            journalList.addAll(listJournal);
            for (JournalEntity journal : listJournal) {

                // view header feed item
                HeaderFeedItem headerFeedItem = createHeaderFeedItem(journal);
                if (headerFeedItem != null) {
                    mNewfeeds.add(headerFeedItem);
                }
                //view professtional item
                ProfesstionalItem professtionalItem = createNoticeProfesionalItem(journal);
                if (professtionalItem != null) {
                    mNewfeeds.add(professtionalItem);
                }

                //view content item
                ContentFeedItem contentFeedItem = createContentFeedItem(journal);
                if (contentFeedItem != null) {
                    mNewfeeds.add(contentFeedItem);
                }
                //view bottom item
                BottomFeedItem bottomFeedItem = createBottomFeedItem(journal);
                if (bottomFeedItem != null) {
                    mNewfeeds.add(bottomFeedItem);
                }
                //view lastest comment
                CommentItem commentItem = createLastestJournalComment(journal);
                if (commentItem != null) {
                    mNewfeeds.add(commentItem);
                }
                mNewfeeds.add(new SeparatorFeedItem());
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
           MISACommon.handleException(e);
        }
    }


    /**
     * Khoi tao CommentItem moi nhat
     *
     * @param journal
     * @return
     */
    private CommentItem createLastestJournalComment(JournalEntity journal) {
        // A journal gets a latest-comment row only when the server sent a newest commenter name;
        // otherwise no row is added.
        if (journal.NewestCommentFullName != null) {
            CommentItem commentItem = new CommentItem();
            commentItem.setCommentType(CommentType.COMMENT_TYPE_JOURNAL);

            JournalCommentEntity journalCommentEntity = new JournalCommentEntity();
            // An emotion comment keeps only its image URL. A text comment is turned from HTML into
            // plain text with Html.fromHtml, so this row holds no markup.
            if (journal.NewestIsEmotionComment)
                journalCommentEntity.ImageURL = journal.NewestImageURL;
            else
                journalCommentEntity.Comment = Html.fromHtml(journal.NewestCommentContent).toString();
            journalCommentEntity.UserID = journal.NewestCommentUserID;
            journalCommentEntity.IsEmotionComment = journal.NewestIsEmotionComment;
            journalCommentEntity.FullName = journal.NewestCommentFullName;
            journalCommentEntity.JournalCommentID = journal.NewestCommentID;
            journalCommentEntity.isGone = true;

            //Load mention lastest Comment
            journalCommentEntity.setJournalCommentMention(journal.getNewestCommentMention());

            commentItem.setUserID(journalCommentEntity.UserID);
            commentItem.setEmotionComment(journal.NewestIsEmotionComment);
            commentItem.setJournalCommentUnit(journalCommentEntity);
            commentItem.setJournal(journal);
            return commentItem;
        }
        return null;
    }

    /**
     * Khoi tao ProfesstionalItem
     *
     * @param journal
     * @return
     */
    private ProfesstionalItem createNoticeProfesionalItem(JournalEntity journal) {
        try {
            ProfesstionalItem noticeProfesionalItem = new ProfesstionalItem();
            // The chain copies JournalType over for types 3, 4, 6, 7, 8, 9, 10 and 14, so only
            // those types get a notice row. Any other type, or an exception, returns null and adds
            // no row.
            if (journal.JournalType == 3) {
                noticeProfesionalItem.setJournalType(3);
            } else if (journal.JournalType == 4) {
                noticeProfesionalItem.setJournalType(4);
            } else if (journal.JournalType == 6) {
                noticeProfesionalItem.setJournalType(6);
            } else if (journal.JournalType == 10) {
                noticeProfesionalItem.setJournalType(10);
            } else if (journal.JournalType == 7) {
                noticeProfesionalItem.setJournalType(7);
            } else if (journal.JournalType == 14) {
                noticeProfesionalItem.setJournalType(14);
            } else if (journal.JournalType == 8) {
                noticeProfesionalItem.setJournalType(8);
            } else if (journal.JournalType == 9) {
                noticeProfesionalItem.setJournalType(9);
            } else {
                return null;
            }
            noticeProfesionalItem.setJournal(journal);
            return noticeProfesionalItem;
        } catch (Exception e) {
           MISACommon.handleException(e);
            return null;
        }
    }

    /**
     * Khoi tao BottomFeedItem
     *
     * @param result
     * @return
     */
    private BottomFeedItem createBottomFeedItem(JournalEntity result) {
        // Every journal gets a bottom row. Its like and comment counts are copies, so a later
        // change to the row, as in updateBottomCountComment, has to update the entity separately.
        BottomFeedItem bottomFeedItem = new BottomFeedItem();
        bottomFeedItem.setJournalID(result.JournalID);
        bottomFeedItem.setFeedItem(result);
        bottomFeedItem.LikeCount = result.LikeCount;
        bottomFeedItem.iLike = result.IsLike;
        bottomFeedItem.countComment = result.CommentCount;
        bottomFeedItem.NewestCommentFullName = result.NewestCommentFullName;
        return bottomFeedItem;
    }

    /**
     * tạo headitem
     *
     * @param journal
     * @return
     */
    private HeaderFeedItem createHeaderFeedItem(JournalEntity journal) {
        HeaderFeedItem headerFeedItem = new HeaderFeedItem();
        headerFeedItem.journal = journal;
        // A header row is made only for types 0, 1, 5, 16, 17, 18 and 19; other types return null
        // here. updateUIDeleteJournal locates a journal's rows through this header.
        if (journal.JournalType == 0) {
            headerFeedItem.setJounralType(0);
        } else if (journal.JournalType == 1) {
            headerFeedItem.setJounralType(1);
        } else if (journal.JournalType == 5) {
            headerFeedItem.setJounralType(5);
        } else if (journal.JournalType == 16) {
            headerFeedItem.setJounralType(16);
        } else if (journal.JournalType == 17) {
            headerFeedItem.setJounralType(17);
        } else if (journal.JournalType == 18) {
            headerFeedItem.setJounralType(18);
        } else if (journal.JournalType == 19) {
            headerFeedItem.setJounralType(19);
        } else {
            return null;
        }
        headerFeedItem.UserID = journal.UserID;
        headerFeedItem.FullName = journal.FullName;
        headerFeedItem.CreatedDate = journal.CreatedDate;
        return headerFeedItem;
    }

    private ContentFeedItem createContentFeedItem(JournalEntity journal) {
        // Content rows cover the same seven types as header rows, and none of those types gets a
        // notice row, so a header is always followed directly by its content row.
        ContentFeedItem contentFeedItem = new ContentFeedItem();
        contentFeedItem.setJournalBean(journal);
        if (journal.JournalType == 0) {
            contentFeedItem.setJournalType(0);
        } else if (journal.JournalType == 1) {
            contentFeedItem.setJournalType(1);
        } else if (journal.JournalType == 5) {
            contentFeedItem.setJournalType(5);
        } else if (journal.JournalType == 18) {
            contentFeedItem.setJournalType(18);
        } else if (journal.JournalType == 17) {
            contentFeedItem.setJournalType(17);
        } else if (journal.JournalType == 16) {
            contentFeedItem.setJournalType(16);
        } else if (journal.JournalType == 19) {
            contentFeedItem.setJournalType(19);
        } else {
            return null;
        }
        contentFeedItem.NewsImage = journal.NewsImage;
        contentFeedItem.JournalTitle = journal.JournalTitle;
        contentFeedItem.JournalContent = journal.JournalContent;
        contentFeedItem.ObjectID = journal.ObjectID;
        contentFeedItem.ObjectImage = journal.ObjectImage;
        return contentFeedItem;
    }

    private RecyclerView.OnScrollListener scrollNewFeedListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            try {
                super.onScrolled(recyclerView, dx, dy);
                if (mNewfeeds != null) {
                    // A next page is requested when the last item becomes visible. loadMore blocks
                    // repeat requests until the response or error handler resets it.
                    int totalItemCount = ((LinearLayoutManager) rvDetail.getLayoutManager()).getItemCount();
                    int lastVisibleItem = ((LinearLayoutManager) rvDetail.getLayoutManager()).findLastVisibleItemPosition();
                    // Rows exist only after addJournaltoList has also filled journalList, so
                    // reading its last element below has an element to read.
                    if (mNewfeeds.size() == 0) return;
                    if (lastVisibleItem == totalItemCount - 1 && !loadMore) {
                        loadMore = true;
                        adapter.notifyDataSetChanged();
                        // The cursor is the JournalID of the last entity received; for example, a
                        // last journal with ID 1234 sends "1234". isGetNew stays "false".
                        searchJournal(inputSearch, String.valueOf(journalList.get(journalList.size() - 1).JournalID), "false");
                    }
                }
            } catch (Exception e) {
               MISACommon.handleException(e);
            }
        }
    };

    /**
     * With loadMore true a LoadMoreItem is appended as the last row; with it false a LoadMoreItem
     * is removed only if it is the last row. In this class it is called from the page response
     * after loadMore is cleared.
     */
    private void addOrRemoveLoadMore() {
        if (loadMore) {
            LoadMoreItem loadMoreItem = new LoadMoreItem();
            loadMoreItem.setJournalScreen(true);
            mNewfeeds.add(loadMoreItem);
        } else {
            if (!mNewfeeds.isEmpty()) {
                if (mNewfeeds.get(mNewfeeds.size() - 1) instanceof LoadMoreItem) {
                    mNewfeeds.remove(mNewfeeds.size() - 1);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLastestCommentListener(JournalEntity journalEntity) {
        // Tapping the latest comment opens the journal's detail screen for a result.
        Intent intentNew = new Intent(activity, DetailNewActivity.class);
        intentNew.putExtra("KEY_JOURNAL", journalEntity);
        startActivityForResult(intentNew, Constants.REQUEST_DETAIL_JOURNAL);
    }


    @Override
    public void onFeedCommentNumberClickListener(JournalEntity entity) {
        try {
            Intent intent = new Intent(activity, DetailNewActivity.class);
            // The two comment entry points open the same detail screen and differ only in
            // IS_KEYBOARD_VISIBLE: false from the comment count, true from the comment button.
            intent.putExtra("IS_KEYBOARD_VISIBLE", false);
            intent.putExtra("KEY_JOURNAL", entity);
            startActivityForResult(intent, Constants.REQUEST_DETAIL_JOURNAL);
        } catch (Exception e) {
           MISACommon.handleException(e);
        }
    }

    @Override
    public void onCommentButtonClickListener(JournalEntity entity) {
        try {
            Intent intent = new Intent(activity, DetailNewActivity.class);
            intent.putExtra("IS_KEYBOARD_VISIBLE", true);
            intent.putExtra("KEY_JOURNAL", entity);
            startActivityForResult(intent, Constants.REQUEST_DETAIL_JOURNAL);
        } catch (Exception e) {
           MISACommon.handleException(e);
        }
    }

    @Override
    public void onShowOption(View view, CommentItem item) {
        // An emotion comment gets the option popup only when its UserID matches the UserID held in
        // MISACache, compared ignoring case. A text comment always gets it.
        if (item.isEmotionComment()) {
            if (item.getUserID().equalsIgnoreCase(MISACache.getInstance().getString("UserID"))) {
                SearchActivity searchActivity = (SearchActivity) activity;
                searchActivity.setFrameTransfarence(View.VISIBLE);
                optionCommentPopupWindow = new OptionCommentPopupWindow(getActivity(), item);
                optionCommentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (activity instanceof SearchActivity) {
                            SearchActivity homeactivity = (SearchActivity) activity;
                            homeactivity.setFrameTransfarence(View.GONE);
                        }
                    }
                });
                optionCommentPopupWindow.setiOptionCommentListenner(this);
                int optionShowHeight = view.getHeight();
                int paddingRight = getResources().getDimensionPixelOffset(R.dimen.padding_normal_normal);
                // The popup is shifted right by padding_normal_normal and up by the anchor's
                // height. Because showAsDropDown places it under the anchor, this lines its top up
                // with the anchor's top. Example: a 120 px anchor gives a y offset of -120.
                optionCommentPopupWindow.showAsDropDown(view, paddingRight, -optionShowHeight);
            }

        } else {
            SearchActivity searchActivity = (SearchActivity) activity;
            searchActivity.setFrameTransfarence(View.VISIBLE);
            optionCommentPopupWindow = new OptionCommentPopupWindow(getActivity(), item);
            optionCommentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (activity instanceof SearchActivity) {
                        SearchActivity homeactivity = (SearchActivity) activity;
                        homeactivity.setFrameTransfarence(View.GONE);
                    }
                }
            });
            optionCommentPopupWindow.setiOptionCommentListenner(this);
            int optionShowHeight = view.getHeight();
            int paddingRight = getResources().getDimensionPixelOffset(R.dimen.padding_normal_normal);
            optionCommentPopupWindow.showAsDropDown(view, paddingRight, -optionShowHeight);
        }

    }

    @Override
    public void onEditComment(final CommentItem commentItem) {
        dismissCommentPopup();
        // The edit screen gets the comment as plain text in its content body, together with the
        // author name, both taken from the row's comment entity.
        commentItem.setContentBody(Html.fromHtml(commentItem.getJournalCommentUnit().Comment).toString());
        commentItem.setFullName(commentItem.getJournalCommentUnit().FullName);
        Intent intent = new Intent(activity, EditCommentActivity.class);
        intent.putExtra("KEY_COMMENT", commentItem);
        startActivityForResult(intent, Constants.REQUEST_EDIT_COMMENT);
    }

    @Override
    public void onDeleteCommentListener(final CommentItem commentFeedItem) {
        dismissCommentPopup();
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, getString(R.string.string_confirm_delete_comment), getString(R.string.string_OK), getString(R.string.string_cancel),
                new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        // The row is removed and its journal's count lowered at once; the server
                        // delete and the UpdateListJournal broadcast follow without waiting for a
                        // reply.
                        onUpdateUICommentDelete(commentFeedItem);
                        postDeleteComment(commentFeedItem);
                        EventBus.getDefault().post(new UpdateListJournal(commentFeedItem));
                    }

                    @Override
                    public void onClickNegative() {

                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
        alertDialogFragment.show(getChildFragmentManager(), null);
    }

    @Override
    public void onReplyComment(CommentItem item) {

    }

    @Override
    public void onCopyComment(CommentItem commentFeedItem) {
        dismissCommentPopup();
        JournalCommentEntity journalCommentEntity = commentFeedItem.getJournalCommentUnit();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
        // The comment's HTML is rendered with Html.fromHtml before it goes on the clipboard, so
        // the copied text carries no tags. The confirmation reuses the error toast helper with the
        // copy string.
        clipboard.setText(Html.fromHtml(journalCommentEntity.Comment));
        ContextCommon.showToastError(activity, getString(R.string.string_copy));
    }


    /**
     * Dismiss popupWindow commment
     */
    private void dismissCommentPopup() {
        if (optionCommentPopupWindow != null && optionCommentPopupWindow.isShowing()) {
            optionCommentPopupWindow.dismiss();
        }
    }

    private void deleteJournal(JournalEntity journal) {
        // The delete is keyed by the JournalID as a string, and both handlers only log the result.
        LoadRequest loadRequest = new LoadRequest(Config.DELETE_METHOD, Config.URL_JOURNAL, SystaxBusiness.deleteJournal(journal.JournalID + "")) {
            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    LogUtil.e(response);
                } catch (Exception e) {
                   MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.e(error);
            }
        };
    }

    @Subscribe
    public void onEvent(OnUpdateJournalReport event) {
        try {
            if (event != null && event.getJournal() != null) {
                // A journal reported on another screen loses its rows here as well.
                updateUIDeleteJournal(event.getJournal());
            }
        } catch (Exception e) {
           MISACommon.handleException(e);
        }
    }

    /**
     * A new keyword from the search box restarts paging from the first page. It replaces the one
     * kept in the arguments.
     */
    @Subscribe
    public void onEvent(OnSearchDone event) {
        if (event != null) {
            inputSearch = event.getKeySearch();
            getArguments().putString(ARG_INPUT_SEARCH, inputSearch);
            searchJournal(inputSearch, "-1", "false");
        }
    }

    @Subscribe
    public void onEvent(UpdateLastestComment event) {
        if (event != null) {
            try {
                // The event's bottom row and latest comment come from another screen, and
                // updateLikeComment copies them into this list's rows.
                updateLikeComment(event.getBottomJournal(), event.getLastComment());
            } catch (Exception e) {
               MISACommon.handleException(e);
            }
        }
    }

    /**
     * Hàm cập nhật giao diện xóa bài viết
     *
     * @param journal
     */
    private void updateUIDeleteJournal(JournalEntity journal) {
        // Finds the journal's header row and removes it, then checks the rows that slide into that
        // same index one by one: content, bottom, latest comment, separator. Example: header,
        // content, bottom, comment and separator rows at 10 to 14 all pass through index 10 and
        // are removed in that order.
        for (IBaseNewFeedItem headerFeedItem : mNewfeeds) {
            if (headerFeedItem instanceof HeaderFeedItem) {
                int indexHeaderItem = mNewfeeds.indexOf(headerFeedItem);
                HeaderFeedItem headerItem = (HeaderFeedItem) headerFeedItem;
                if (headerItem.journal.JournalID == journal.JournalID) {
                    // Each removal shifts the next row into indexHeaderItem, so the same index is
                    // read each time. Content and bottom rows are removed only if they carry the
                    // same JournalID, while a comment or separator row in that slot is removed by
                    // type alone.
                    mNewfeeds.remove(indexHeaderItem);
                    IBaseNewFeedItem contentFeed = mNewfeeds.get(indexHeaderItem);
                    if (contentFeed instanceof ContentFeedItem) {
                        if (((ContentFeedItem) contentFeed).getJournalBean().JournalID == journal.JournalID) {
                            mNewfeeds.remove(contentFeed);
                        }
                    }
                    IBaseNewFeedItem bottomFeed = mNewfeeds.get(indexHeaderItem);
                    if (bottomFeed instanceof BottomFeedItem) {
                        if (((BottomFeedItem) bottomFeed).getJournalID() == journal.JournalID) {
                            mNewfeeds.remove(bottomFeed);
                        }
                    }
                    IBaseNewFeedItem commentFeed = mNewfeeds.get(indexHeaderItem);
                    if (commentFeed instanceof CommentItem) {
                        mNewfeeds.remove(commentFeed);
                    }
                    IBaseNewFeedItem separatorFeed = mNewfeeds.get(indexHeaderItem);
                    if (separatorFeed instanceof SeparatorFeedItem) {
                        mNewfeeds.remove(separatorFeed);
                    }
                    adapter.notifyDataSetChanged();
                    // The break ends the for-each loop right after the list changed, before its
                    // iterator would advance and throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful edit-comment result is handled; results for REQUEST_DETAIL_JOURNAL and
        // any other code are passed over here.
        if (requestCode == Constants.REQUEST_EDIT_COMMENT && resultCode == Activity.RESULT_OK) {
            try {
                CommentItem commentItem = (CommentItem) data.getSerializableExtra("KEY_COMMENT");
                if (commentItem != null) {
                    // The row is updated first, then the edit is sent to the server and broadcast
                    // with UpdateListJournal marked true.
                    onUpdateUICommentEdit(commentItem);
                    postEditeComment(commentItem);
                    EventBus.getDefault().post(new UpdateListJournal(commentItem, true));
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Update UI
     */
    public void onUpdateUICommentEdit(CommentItem commentItemEdit) {
        if (commentItemEdit != null) {
            for (IBaseNewFeedItem baseNewFeedItem : mNewfeeds) {
                if (baseNewFeedItem instanceof CommentItem) {
                    CommentItem commentItem = (CommentItem) baseNewFeedItem;
                    // Rows are matched by comment ID and only the first match is changed; the
                    // return stops the scan, and a comment with no row here changes nothing.
                    if (commentItemEdit.getCommentID() == commentItem.getCommentID()) {
                        commentItem.getJournalCommentUnit().Comment = commentItemEdit.getContentBody();
                        commentItem.getJournalCommentUnit().IsEmotionComment = commentItemEdit.isEmotionComment();
                        commentItem.getJournalCommentUnit().ImageURL = commentItemEdit.getJournalCommentUnit().ImageURL;
                        commentItem.getJournalCommentUnit().setJournalCommentMention(commentItemEdit.getJournalCommentUnit().getJournalCommentMention());
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    private void postDeleteComment(CommentItem comment) {
        try {
            if (comment instanceof CommentItem) {
                if (comment != null) {
                    // The delete is keyed by the JournalCommentID of the row's comment entity, and
                    // both handlers only log the result.
                    new LoadRequest(Config.DELETE_METHOD, Config.URL_JOURNAL_COMMENT, SystaxBusiness.deleteJournalComment(comment.getJournalCommentUnit().JournalCommentID + "")) {
                        @Override
                        public void onResponseMessageRespons(String response) {
                            LogUtil.e(response);
                        }

                        @Override
                        public void onError(String error) {
                            LogUtil.e(error);
                        }
                    };
                }
            }
        } catch (Exception e) {
           MISACommon.handleException(e);
        }
    }

    private void postEditeComment(CommentItem comment) {
        try {
            JournalCommentEntity journalCommentEntity = comment.getJournalCommentUnit();
            // The child comment list is replaced by an empty one before the entity becomes the
            // JSON body, so no nested replies go into the update request.
            journalCommentEntity.setChildJournalComment(new ArrayList<>());
            new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_JOURNAL_COMMENT, null, ContextCommon.convertJsonToString(journalCommentEntity)) {
                @Override
                public void onResponseMessageRespons(String response) {
                    LogUtil.e(response);
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }
            };
        } catch (Exception e) {
           MISACommon.handleException(e);
        }
    }

    /**
     * Hàm ẩn bài viết của user
     *
     * @param journal
     * @param isHideAll
     */
    private void hideAllUserJournal(JournalEntity journal, boolean isHideAll) {
        // The request carries the JournalID and isHideAll as strings, and nothing on screen
        // changes until the server answers.
        new LoadRequest(Config.POST_METHOD, Config.URL_JOURNAL_REPORT, SystaxBusiness.blockJournal(String.valueOf(journal.JournalID), String.valueOf(isHideAll))) {
            @Override
            public void onResponseMessageRespons(String response) {
                // Hiding all of an author's posts can affect rows anywhere, so the list is cleared
                // and the first page loaded again; that response also clears journalList. Hiding
                // one journal removes just its rows. Either way, OnHideJournal tells other
                // screens.
                if (isHideAll) {
                    mNewfeeds.clear();
                    adapter.notifyDataSetChanged();
                    searchJournal(inputSearch, "-1", "false");
                } else {
                    updateUIDeleteJournal(journal);
                }
                EventBus.getDefault().post(new OnHideJournal(journal, isHideAll));
            }

            @Override
            public void onError(String error) {
                try {
                    ContextCommon.showToastError(activity, getString(R.string.string_error));
                } catch (Exception e) {
                   MISACommon.handleException(e);
                }

            }
        };
    }

    /**
     * Cập nhật lượt thích, số bình luận và bình luận mới nhất của bài viết
     *
     * @param bottomFeedItem
     * @param lastCommentItem
     */
    public void updateLikeComment(BottomFeedItem bottomFeedItem, CommentItem lastCommentItem) {
        // The event's bottom row is mapped by JournalID to this list's own row, and its comment
        // count, like count and like state are copied over.
        BottomFeedItem dataBottomFeedItem = getBottomMenu(bottomFeedItem);
        dataBottomFeedItem.countComment = bottomFeedItem.countComment;
        dataBottomFeedItem.LikeCount = bottomFeedItem.LikeCount;
        dataBottomFeedItem.iLike = bottomFeedItem.iLike;
        // The slot right after the bottom row is where a latest-comment row sits. Example: a
        // bottom row at index 7 means index 8 is checked.
        int indexLastestComment = mNewfeeds.indexOf(dataBottomFeedItem) + 1;
        if (lastCommentItem != null) {
            // With a new latest comment, an existing comment row is overwritten field by field, so
            // the same row object stays in the list; with no comment row yet, the event's item is
            // inserted there. Only the image URL or the text is copied, chosen by
            // IsEmotionComment.
            if (mNewfeeds.get(indexLastestComment) instanceof CommentItem) {
                CommentItem commentItemLastest = (CommentItem) mNewfeeds.get(indexLastestComment);
                commentItemLastest.getJournalCommentUnit().JournalCommentID = lastCommentItem.getJournalCommentUnit().JournalCommentID;
                commentItemLastest.getJournalCommentUnit().UserID = lastCommentItem.getJournalCommentUnit().UserID;
                commentItemLastest.getJournalCommentUnit().JournalID = lastCommentItem.getJournalCommentUnit().JournalID;
                commentItemLastest.getJournalCommentUnit().CommentLike = lastCommentItem.getJournalCommentUnit().CommentLike;
                commentItemLastest.getJournalCommentUnit().FullName = lastCommentItem.getJournalCommentUnit().FullName;
                commentItemLastest.getJournalCommentUnit().IsEmotionComment = lastCommentItem.getJournalCommentUnit().IsEmotionComment;
                commentItemLastest.setEmotionComment(lastCommentItem.getJournalCommentUnit().IsEmotionComment);
                commentItemLastest.getJournalCommentUnit().setJournalCommentMention(lastCommentItem.getJournalCommentUnit().getJournalCommentMention());
                if (lastCommentItem.getJournalCommentUnit().IsEmotionComment)
                    commentItemLastest.getJournalCommentUnit().ImageURL = lastCommentItem.getJournalCommentUnit().ImageURL;
                else
                    commentItemLastest.getJournalCommentUnit().Comment = lastCommentItem.getJournalCommentUnit().Comment;
                commentItemLastest.setUserID(lastCommentItem.getUserID());
            } else {
                mNewfeeds.add(indexLastestComment, lastCommentItem);
            }
        } else {
            // A null latest comment removes the comment row, if one sits in that slot, so a
            // journal with no comments left shows none.
            if (mNewfeeds.get(indexLastestComment) instanceof CommentItem)
                mNewfeeds.remove(indexLastestComment);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }
}
