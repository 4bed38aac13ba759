/*
 * Shows a feed of type "4" journal posts in a RecyclerView backed by NewsFeedAdapter, turning each
 * JournalEntity fetched from Config.URL_JOURNAL into a run of flat rows in mNewfeeds, while
 * journalList keeps the raw entities whose JournalIDs serve as paging cursors. The first page and
 * pull-to-refresh start from journalIDFirstTime and add a three-row post box, scrolling to the
 * last row appends older pages, and a new-post reload inserts newer entries below the post box.
 * Adapter, popup and dialog callbacks patch mNewfeeds, send a LoadRequest and often post EventBus
 * events that this fragment also receives, so handlers must tolerate running twice.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.apache.commons.lang3.text.WordUtils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.HidePostAdapter;
import vn.com.cyretro.amisworld.adapter.NewsFeedAdapter;
import vn.com.cyretro.amisworld.adapter.VoiceRecognizerAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.MISAEditText;
import vn.com.cyretro.amisworld.customview.dialog.DialogActionWithEmployee;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JournalCommentEntity;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.event.OnHideJournal;
import vn.com.cyretro.amisworld.event.OnUpdateJournalReport;
import vn.com.cyretro.amisworld.event.ReloadListJournal;
import vn.com.cyretro.amisworld.event.UpdateLastestComment;
import vn.com.cyretro.amisworld.event.UpdateLike;
import vn.com.cyretro.amisworld.event.UpdateListJournal;
import vn.com.cyretro.amisworld.interfaces.IBaseCommentItem;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.interfaces.IDeleteCommentListenner;
import vn.com.cyretro.amisworld.interfaces.IDetailListenner;
import vn.com.cyretro.amisworld.interfaces.IEditCommentListenner;
import vn.com.cyretro.amisworld.interfaces.ILastestCommentListenner;
import vn.com.cyretro.amisworld.interfaces.INewFeedListenner;
import vn.com.cyretro.amisworld.interfaces.IOptionCommentListenner;
import vn.com.cyretro.amisworld.interfaces.IOptionJournalListenner;
import vn.com.cyretro.amisworld.interfaces.IPostStatus;
import vn.com.cyretro.amisworld.model.BottomFeedItem;
import vn.com.cyretro.amisworld.model.CommentItem;
import vn.com.cyretro.amisworld.model.ContentFeedItem;
import vn.com.cyretro.amisworld.model.HeaderFeedItem;
import vn.com.cyretro.amisworld.model.LoadMoreItem;
import vn.com.cyretro.amisworld.model.PostFeedItem;
import vn.com.cyretro.amisworld.model.ProfesstionalItem;
import vn.com.cyretro.amisworld.model.SeparatorFeedItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.notification.birthday.NotifiBirthDayParam;
import vn.com.cyretro.amisworld.popup.OptionCommentPopupWindow;
import vn.com.cyretro.amisworld.popup.OptionJournalPopupWindow;
import vn.com.cyretro.amisworld.util.CommentType;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailFragment;
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchActivity;
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchEmployeeActivity;
import vn.com.cyretro.amisworld.viewcontroller.contacts.VoiceController;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.MoreItemActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.SendSmsActivity;

/**
 * Implements the adapter and popup listener interfaces so that row actions, option menus and
 * comment dialogs call back into this fragment; createAdapter, onShowOption and the popups
 * register this instance as their listener.
 */
public class InnovationFragment extends BaseFragment implements INewFeedListenner, ILastestCommentListenner,
        IPostStatus, IDetailListenner, IOptionJournalListenner, IDeleteCommentListenner, IEditCommentListenner,
        IOptionCommentListenner

{
    /**
     * adapter bán tin
     */
    private NewsFeedAdapter adapter;

    @BindView(R.id.edSearch)
    MISAEditText edSearchBar;

    @BindView(R.id.lnHeader)
    LinearLayout lnHeader;

    /**
     * icon voice
     */
    private ImageView ivVoice;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.lnTemp)
    LinearLayout lnTemp;

    /**
     * Pull-to-refresh container; refeshData clears the feed and reloads, and both the error path
     * and addJournaltoList turn its spinner off.
     */
    @BindView(R.id.swpContact)
    SwipeRefreshLayout swpNewFeed;

    /**
     * Một số các biến getItemCount so sánh
     */
    private int countItem;

    /**
     * Created in initUI; the scroll listener reads its item count and last visible position to
     * detect that the end of the list is on screen.
     */
    private LinearLayoutManager mLayoutManager;

    @BindView(R.id.rvDetail)
    RecyclerView rvNewFeed;

    @BindView(R.id.ivAvatarLoad)
    ImageView ivAvatar;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * danh sách bản tin;
     */
    private List<IBaseNewFeedItem> mNewfeeds;

    /**
     * Danh sách mục tin
     */
    private List<JournalEntity> journalList;

    /**
     * activity cha
     */
    private Activity mActivity;

    /**
     * Biến kiểm tra loadmore có đang loadmore hay không;
     */
    private boolean loadMore = false;

    /**
     * Passed to the adapter once in createAdapter, so setViewPager has to be called before
     * onActivityCreated for the adapter to receive it.
     */
    private ViewPager viewPager;

    /**
     * mShimmerViewContainer: new feed loading layout khi đang tải bản tin;
     */
    @BindView(R.id.shimmer_view_container1)
    ShimmerFrameLayout mShimmerViewContainer1;

    /**
     * mShimmerViewContainer: new feed loading layout khi đang tải news;
     */
    @BindView(R.id.shimmer_view_container2)
    ShimmerFrameLayout mShimmerViewContainer2;

    /**
     * Cursor value -1 used for the first page and every full reload; loadListJournal compares the
     * requested cursor with it to decide whether the post box rows go at the top. Being static, it
     * is shared by all instances of the fragment.
     */
    private static long journalIDFirstTime = -1;

    /**
     * Current comment option popup, kept so dismissCommentPopup can close it before an edit, copy
     * or delete action proceeds.
     */
    OptionCommentPopupWindow optionCommentPopupWindow;

    @BindView(R.id.lnPostStatus)
    LinearLayout lnPostStatus;

    /**
     * Latest journal option popup, replaced on each onShowOption call and closed by dismissPopup
     * before delete, report or hide handling.
     */
    private OptionJournalPopupWindow optionJournalPopup;

    /**
     * Read by dismissVoiceDialog, stopRecognizer and the recognizer result callback to reach the
     * dialog's result views; dismissVoiceDialog checks it for null first.
     */
    private DialogPlus voiceRecognizerDialog;

    /**
     * current item hiện tại màn hình đang hiển thị;
     */
    private int currentItem;

    /**
     * Voice action code last chosen through VoiceController; 3 is the contact-search default that
     * the voice callbacks reset to after a result or an error.
     */
    private int currAction = 3;

    /**
     * Bottom sheet built in onHidePost; onItemClickListener dismisses it before acting on
     * journalHidePost.
     */
    DialogPlus hidePostDialogPlus;

    /**
     * journal khi hiển show option item
     */
    JournalEntity journalHidePost;

    /**
     * sự kiên click button finish;
     */
    private View.OnClickListener onBackPressedListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                // Ends the host activity as a whole rather than popping only this fragment.
                getActivity().finish();
            }
            catch (Exception ex)
            {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * True from the start of a pull-to-refresh until a load response has been handled; the
     * RecyclerView touch listener swallows touches while it is set, so the list can't be used
     * while it is emptied and rebuilt.
     */
    boolean isRefreshing = false;

    /**
     * Sự kiện click vào nút đăng bản tin
     */
    private View.OnClickListener onPostStatusClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            postStatus();
        }
    };

    /**
     * sự kiện chạy load lại dữ liệu
     */
    private SwipeRefreshLayout.OnRefreshListener refeshData = new SwipeRefreshLayout.OnRefreshListener()
    {
        @Override
        public void onRefresh()
        {

            // The three structures are emptied before the request rather than in its response, and
            // loadListJournal begins with addOrRemoveLoadMore, whose notifyDataSetChanged shows
            // the emptied list at once.
            isRefreshing = true;
            mNewfeeds.clear();
            journalList.clear();
            journalLayoutMapping.clear();
            // Reloading with the start cursor makes the response add the post box again; because
            // mNewfeeds is empty at that point, the post rows land at indices 0 to 2.
            loadListJournal(String.valueOf(journalIDFirstTime), "4", false);
        }
    };

    /**
     * sự kiện cuộn trang
     */
    private RecyclerView.OnScrollListener scrollNewFeedListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            try
            {
                super.onScrolled(recyclerView, dx, dy);
                // The listener can fire before onActivityCreated creates journalList, and with no
                // journals loaded there is no cursor to page from.
                if (journalList == null)
                    return;
                countItem = mLayoutManager.getItemCount();
                currentItem = mLayoutManager.findLastVisibleItemPosition();
                if (journalList.size() == 0) return;

                // Paging triggers only when the very last row is visible: with 25 rows the count
                // is 25, so position 24 must be the last visible one before a new page is
                // requested.
                if (currentItem == countItem - 1)
                {
                    // loadMore stays true until the response or error clears it, so further scroll
                    // events at the end don't start duplicate requests for the same cursor.
                    if (!loadMore)
                    {
                        loadMore = true;
                        adapter.notifyDataSetChanged();
                        // The oldest JournalID loaded so far is the cursor, and with isOldest
                        // false the response is appended after the existing rows; loadListJournal
                        // first adds the spinner row because loadMore is now true.
                        loadListJournal(String.valueOf(journalList.get(
                                journalList.size() - 1).JournalID),
                                "4", false);
                    }
                }

            }
            catch (Exception ex)
            {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * hiển thị hoặc xóa loadmore ở cuối danh sách;
     */
    private void addOrRemoveLoadMore()
    {
        // Adds a LoadMoreItem while a page is pending and otherwise removes one only if it is the
        // last row, so the two calls around each request add and drop exactly one spinner row; a
        // call with loadMore false and no trailing spinner changes nothing but still notifies the
        // adapter.
        if (loadMore)
        {
            LoadMoreItem loadMoreItem = new LoadMoreItem();
            loadMoreItem.setJournalScreen(true);
            mNewfeeds.add(loadMoreItem);
        }
        else
        {
            if (mNewfeeds != null && !mNewfeeds.isEmpty())
            {
                if (mNewfeeds.get(mNewfeeds.size() - 1) instanceof LoadMoreItem)
                {
                    mNewfeeds.remove(mNewfeeds.size() - 1);
                }
            }
        }
        // The whole list is redrawn rather than only the changed position, matching how every
        // other change in this class notifies the adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * mapping mục tin với vị trí trong danh sách bản tin
     */
    Map<String, Integer> journalLayoutMapping = new HashMap<>();

    @Override
    public void initView(View view)
    {
        try
        {
            // mActivity must be set before initUI, which passes it to JournalUtil.setAvatar and to
            // the layout manager.
            mActivity = getActivity();
            // Binding has to come before initUI because initUI touches the bound views directly.
            ButterKnife.bind(this, view);
            initUI();
            lnHeader.setVisibility(View.VISIBLE);

            // The microphone icon is looked up by id rather than bound, then wired to
            // voiceListener.
            ivVoice = view.findViewById(R.id.ivVoice);
            ivVoice.setOnClickListener(voiceListener);

        }
        catch (Exception ex)
        {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Khởi tạo các đôi tượng cần thiết;
     */
    private void initUI()
    {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setHint(getString(R.string.string_share_inovation));
        lnTemp.setVisibility(View.VISIBLE);
        // Both shimmer placeholders animate from here on; onPause stops and onResume restarts
        // them, while lnTemp is hidden once the first response arrives.
        mShimmerViewContainer1.setVisibility(View.VISIBLE);
        mShimmerViewContainer1.setDuration(1500);
        mShimmerViewContainer1.startShimmerAnimation();
        mShimmerViewContainer2.setVisibility(View.VISIBLE);
        mShimmerViewContainer2.setDuration(1500);
        mShimmerViewContainer2.startShimmerAnimation();
        rvNewFeed.setHasFixedSize(true);
        // The avatar in the post area comes from the UserID stored in misaCache.
        JournalUtil.setAvatar(mActivity, misaCache.getString("UserID"), ivAvatar);
        // Returning false from supportsPredictiveItemAnimations turns off predictive item
        // animations, which fits the many whole-list notifyDataSetChanged calls; the
        // onScrollStateChanged override only delegates to the superclass.
        mLayoutManager = new LinearLayoutManager(mActivity)
        {

            @Override
            public boolean supportsPredictiveItemAnimations()
            {
                return false;
            }

            @Override
            public void onScrollStateChanged(int state)
            {
                super.onScrollStateChanged(state);
            }
        };

        // Returning true from onTouch consumes the event so the list can't be scrolled or tapped
        // while isRefreshing is set; returning false lets normal handling go on.
        rvNewFeed.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                /**
                 * Vô hiệu hóa khi đang loadata;
                 */
                if (isRefreshing)
                    return true;
                return false;
            }
        });
        rvNewFeed.setLayoutManager(mLayoutManager);
        // The row list is created here, in initView, because onActivityCreated passes it to the
        // adapter constructor; every later change to it is followed by a notifyDataSetChanged
        // call.
        mNewfeeds = new ArrayList<>();
    }

    /**
     * tải lại danh sách bản tin và mục tin;
     *
     * @param journalId
     */
    public void loadListJournal(String journalId, String type, final boolean isOldest)
    {
        // Runs before the request so a paging call shows its LoadMoreItem while the page loads;
        // for first loads and refreshes loadMore is false and nothing is added.
        addOrRemoveLoadMore();
        // The query carries the cursor JournalID, the journal type and isOldest as text; the
        // anonymous subclass supplies the success and error handlers.
        new LoadRequest(Config.GET_METHOD, Config.URL_JOURNAL,
                SystaxBusiness.loadListJournal(journalId, type, String.valueOf(isOldest)))
        {
            @Override
            public void onResponseMessageRespons(String message)
            {
                try
                {
                    // Hides the temporary placeholder layout as soon as any response arrives.
                    lnTemp.setVisibility(View.GONE);
                    loadMore = false;
                    // Clearing loadMore before this call is what makes addOrRemoveLoadMore drop
                    // the spinner row, and it lets the scroll listener request the next page
                    // later.
                    addOrRemoveLoadMore();
                    // Only a request made with the start cursor adds the post box, which lands at
                    // rows 0 to 2 because the list was empty; later pages skip it, and a new-post
                    // reload relies on it being there when it inserts at index 3.
                    if (journalId.equalsIgnoreCase(String.valueOf(journalIDFirstTime)))
                        createPostItem();
                    JournalEntity.JournalJsonEntity mJsonEntity = ContextCommon.getGson(message,
                            JournalEntity.JournalJsonEntity.class);
                    swpNewFeed.setVisibility(View.VISIBLE);
                    List<JournalEntity> dataRespon = mJsonEntity.Data;
                    // A response without Data leaves the feed as it is, apart from the spinner row
                    // already removed.
                    if (dataRespon != null)
                    {
                        addJournaltoList(dataRespon, isOldest);
                    }
                    // Cleared only after the rows have been added, so touches stay blocked until
                    // the new list is in place.
                    isRefreshing = false;
                }
                catch (Exception e)
                {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String error)
            {
                try
                {
                    // On failure the spinner row and the refresh indicator are removed so the user
                    // can scroll or pull again.
                    loadMore = false;
                    addOrRemoveLoadMore();
                    LogUtil.e("Load More co van de");
                    swpNewFeed.setVisibility(View.VISIBLE);
                    swpNewFeed.setRefreshing(false);
                }
                catch (Exception e)
                {
                    MISACommon.handleException(e);
                }

            }
        };
    }

    @Override
    public int getLayout()
    {
        return R.layout.fragment_newfeeds;
    }

    @Override
    public void onCommentButtonClickListener(JournalEntity journalItem)
    {
        // The comment button opens the detail screen with IS_KEYBOARD_VISIBLE true;
        // onFeedCommentNumberClickListener opens the same screen with false.
        Intent intent = new Intent(mActivity, DetailNewActivity.class);
        intent.putExtra("KEY_JOURNAL", journalItem);
        intent.putExtra("IS_KEYBOARD_VISIBLE", true);
        startActivityForResult(intent, Constants.REQUEST_DETAIL_JOURNAL);
    }

    @Override
    public void onLastestCommentListener(JournalEntity entity)
    {
        Intent intent = new Intent(mActivity, DetailNewActivity.class);
        intent.putExtra("KEY_JOURNAL", entity);
        startActivityForResult(intent, Constants.REQUEST_DETAIL_JOURNAL);
    }

    @Override
    public void onContentNewClickListener(JournalEntity journalEntity)
    {
        // Chooses the screen by JournalType: 0 and 5 open DetailNewActivity for a result, 1 opens
        // ContentNewActivity, 17 and 18 open the video and image screens, the eight listed types
        // from 3 to 15 open DetailNewActivity without a result, and any other type does nothing.
        // onActivityResult here reacts only to REQUEST_EDIT_COMMENT.
        switch (journalEntity.JournalType)
        {
            case 0:
            {
                Intent intent = new Intent(mActivity, DetailNewActivity.class);
                intent.putExtra("KEY_JOURNAL", journalEntity);
                startActivityForResult(intent, Constants.REQUEST_DETAIL_JOURNAL);
                break;
            }

            case 1:
            {
                Intent intent = new Intent(mActivity, ContentNewActivity.class);
                intent.putExtra("KEY_JOURNAL", journalEntity);
                startActivity(intent);
                break;
            }
            case 3:
            case 4:
            case 9:
            case 11:
            case 13:
            case 15:
            case 14:
            case 10:
            {
                Intent intent = new Intent(mActivity, DetailNewActivity.class);
                intent.putExtra("KEY_JOURNAL", journalEntity);
                startActivity(intent);
                break;
            }
            case 5:
            {
                Intent intent = new Intent(mActivity, DetailNewActivity.class);
                intent.putExtra("KEY_JOURNAL", journalEntity);
                startActivityForResult(intent, Constants.REQUEST_DETAIL_JOURNAL);
                break;
            }

            case 17:
            {
                Intent intent = new Intent(mActivity, ShareVideoActivity.class);
                intent.putExtra("KEY_JOURNAL", journalEntity);
                startActivity(intent);
                break;
            }
            case 18:
            {
                Intent intent = new Intent(mActivity, ShareImageActivity.class);
                intent.putExtra("KEY_JOURNAL", journalEntity);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * khởi tạo các tham số của Adapter;
     */
    private void createAdapter()
    {
        // Every listener slot on the adapter points at this fragment; the view pager is whatever
        // setViewPager stored, and isNews is set false for this feed.
        adapter = new NewsFeedAdapter(getActivity(), mNewfeeds, rvNewFeed, true);
        adapter.setNewsFeedAdapterListener(this);
        adapter.setViewPager(viewPager);
        adapter.setiLoadCommentListenner(this);
        adapter.setiDetailListenner(this);
        adapter.setiPostStatus(this);
        adapter.setiOptionJournalListenner(this);
        adapter.setiOptionCommentListenner(this);
        adapter.isNews = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        try
        {
            // journalList is created before the scroll listener is added, since the listener only
            // guards against null.
            journalList = new ArrayList<>();
            createAdapter();
            // The adapter must exist and be attached before loadListJournal, because
            // addOrRemoveLoadMore calls adapter.notifyDataSetChanged at the very start of the
            // request.
            rvNewFeed.setAdapter(adapter);
            rvNewFeed.smoothScrollToPosition(0);
            swpNewFeed.setOnRefreshListener(refeshData);
            rvNewFeed.addOnScrollListener(scrollNewFeedListener);
            // First page: start cursor, type "4", appended in server order.
            loadListJournal(String.valueOf(journalIDFirstTime), "4", false);

            edSearchBar.setOnSearchDoneClick(new MISAEditText.OnSearchDoneClick()
            {
                @Override
                public void OnSearchDoneClickListener()
                {
                    try
                    {
                        // Search opens only when the cached KEY_CONTACT_PERMISION value equals
                        // Constants.CONTACT_PERMISSION; otherwise a no-permission toast is shown
                        // and the typed text is kept.
                        if (misaCache.getString("KEY_CONTACT_PERMISION").equals(Constants.CONTACT_PERMISSION))
                        {
                            Intent intent = new Intent(mActivity, SearchActivity.class);
                            intent.putExtra("input", edSearchBar.getText().toString());
                            intent.putExtra("IS_NEWFEED_SCREEN", true);
                            startActivity(intent);
                            // The field is cleared only after the search screen has been launched
                            // with its text.
                            edSearchBar.setText("");
                        }
                        else
                        {
                            ContextCommon.showToastError(getActivity(), getString(R.string.string_no_permission));
                        }
                    }
                    catch (Exception e)
                    {
                        MISACommon.handleException(e);
                    }
                }
            });
            lnPostStatus.setOnClickListener(onPostStatusClick);
            ivBack.setOnClickListener(onBackPressedListener);
            edSearchBar.addKeyBoardListener();
            // Registered last, after everything above has succeeded; onDestroy unregisters it, and
            // the @Subscribe methods below then run for every matching event posted, including
            // those this fragment posts itself.
            EventBus.getDefault().register(this);
        }
        catch (Exception ex)
        {
            MISACommon.handleException(ex);
        }

    }

    /**
     * @param journalItem tạo HeaderFeedItem
     * @return
     */
    private HeaderFeedItem createHeaderFeedItem(JournalEntity journalItem)
    {
        // Returns null for any JournalType outside 0, 1, 5, 16, 17, 18 and 19, and
        // addJournaltoList then adds no header row; each case copies the same value, so the switch
        // acts only as a filter. Journals without a header can't be found by
        // updateUIDeleteJournal.
        HeaderFeedItem headerFeedItem = new HeaderFeedItem();
        headerFeedItem.journal = journalItem;
        switch (journalItem.JournalType)
        {
            case 0:
                headerFeedItem.setJounralType(0);
                break;
            case 1:
                headerFeedItem.setJounralType(1);
                break;
            case 5:
                headerFeedItem.setJounralType(5);
                break;
            case 16:
                headerFeedItem.setJounralType(16);
                break;
            case 17:
                headerFeedItem.setJounralType(17);
                break;
            case 18:
                headerFeedItem.setJounralType(18);
                break;
            case 19:
                headerFeedItem.setJounralType(19);
                break;
            default:
                return null;
        }
        headerFeedItem.UserID = journalItem.UserID;
        headerFeedItem.FullName = journalItem.FullName;
        headerFeedItem.CreatedDate = journalItem.CreatedDate;
        return headerFeedItem;
    }

    /**
     * tạo BottomFeedItem
     *
     * @param journalItem
     * @return
     */
    private BottomFeedItem createBottomFeedItem(JournalEntity journalItem)
    {
        // Always returns a new row, so the null check in addJournaltoList always passes and every
        // journal gets a bottom bar; counts and like state are copied from the entity at load
        // time.
        BottomFeedItem bottomFeedItem = new BottomFeedItem();
        bottomFeedItem.setJournalID(journalItem.JournalID);
        bottomFeedItem.setFeedItem(journalItem);
        bottomFeedItem.LikeCount = journalItem.LikeCount;
        bottomFeedItem.iLike = journalItem.IsLike;
        bottomFeedItem.countComment = journalItem.CommentCount;
        bottomFeedItem.NewestCommentFullName = journalItem.NewestCommentFullName;
        return bottomFeedItem;
    }

    /**
     * tạo nội dung mục tin;
     *
     * @param journalItem
     * @return
     */
    private ContentFeedItem createContentFeedItem(JournalEntity journalItem)
    {
        // Uses the same type filter as createHeaderFeedItem, so a journal has either both a header
        // and a content row or neither.
        ContentFeedItem contentFeedItem = new ContentFeedItem();
        contentFeedItem.setJournalBean(journalItem);
        switch (journalItem.JournalType)
        {
            case 0:
                contentFeedItem.setJournalType(0);
                break;
            case 1:
                contentFeedItem.setJournalType(1);
                break;
            case 5:
                contentFeedItem.setJournalType(5);
                break;
            case 18:
                contentFeedItem.setJournalType(18);
                break;
            case 17:
                contentFeedItem.setJournalType(17);
                break;
            case 16:
                contentFeedItem.setJournalType(16);
                break;
            case 19:
                contentFeedItem.setJournalType(19);
                break;
            default:
                return null;
        }
        contentFeedItem.NewsImage = journalItem.NewsImage;
        contentFeedItem.JournalTitle = journalItem.JournalTitle;
        contentFeedItem.JournalContent = journalItem.JournalContent;
        contentFeedItem.ObjectID = journalItem.ObjectID;
        contentFeedItem.ObjectImage = journalItem.ObjectImage;
        return contentFeedItem;
    }

    @Override
    public void onLikeButtonClickListener(long journalID, boolean isLike)
    {
        // The request goes out first, then the row's current LikeCount is posted with the new like
        // state; onEvent(UpdateLike) in this fragment writes both back to the same row.
        // getBottomMenu finds the row by the JournalID cast to int.
        JournalUtil.postJournalLike(journalID, isLike, getActivity());
        BottomFeedItem bottomFeedItem = getBottomMenu((int) journalID);
        EventBus.getDefault().post(new UpdateLike((int) journalID, isLike, bottomFeedItem.LikeCount));
    }

    @Override
    public void postStatus()
    {
        try
        {
            // JOURNAL_TYPE "4" is the same type this feed loads, so a new post belongs to this
            // list.
            Intent intent = new Intent(mActivity, PostStatusFragment.class);
            intent.putExtra("JOURNAL_TYPE", "4");
            startActivity(intent);
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDetailEmployee(String employeeID)
    {
        // The permission helper shows its own toast when the contact can't be viewed, so nothing
        // else happens on false.
        if (ContextCommon.isHaveContactPermissionWithToast(getActivity(), employeeID))
        {
            List<String> params = new ArrayList<String>();
            params.add(employeeID);
            try
            {
                // Looks the employee up through the local stored procedure
                // dbo.Proc_GetEmployeeByID with the ID as its single parameter; only the first
                // match is shown.
                List<EmployeeEntity> listEmployee = AmiswordApplication.getInstance().getIdal()
                        .excuteDataTable("dbo.Proc_GetEmployeeByID", params, EmployeeEntity.class);
                // The cast needs a MoreItemActivity host; on any other host it throws and the
                // catch below handles it.
                if (listEmployee != null && !listEmployee.isEmpty())
                {
                    ((MoreItemActivity) getActivity()).addFragment(
                            new EmployeeDetailFragment(this, listEmployee.get(0), false));
                }
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Must be called before onActivityCreated; createAdapter reads the field once, and a later
     * call does not reach the adapter.
     */
    public void setViewPager(ViewPager viewPager)
    {
        this.viewPager = viewPager;
    }

    @Override
    public void onEditJournal(JournalEntity journalEntity)
    {

    }

    @Override
    public void onShowOption(View view, JournalEntity journal)
    {
        // The host is dimmed only when it is a MainActivity, and the dismiss listener undoes it,
        // so the two must stay paired.
        if (mActivity instanceof MainActivity)
            ((MainActivity) mActivity).setBackgroundTransference(View.VISIBLE);
        optionJournalPopup = new OptionJournalPopupWindow(getActivity(), journal);
        optionJournalPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                if (mActivity instanceof MainActivity)
                    ((MainActivity) mActivity).setBackgroundTransference(View.GONE);
            }
        });
        optionJournalPopup.setiOptionJournalListenner(this);
        // Anchored directly under the tapped view; menu choices come back through the
        // IOptionJournalListenner methods of this class.
        optionJournalPopup.showAsDropDown(view, 0, 0);
    }

    @Override
    public void onCancel()
    {
        dismissPopup();
    }

    @Override
    public void onDeleteJournalListener(final JournalEntity entity)
    {
        try
        {
            // The option popup is closed before the confirmation dialog appears.
            dismissPopup();
            new AlertDialogFragment("", getString(R.string.string_confirm_delete_journal),
                    getString(R.string.string_OK), getString(R.string.string_cancel),
                    new AlertDialogFragment.OnClickListener()
                    {
                        @Override
                        public void onClickPostive()
                        {
                            /**
                             * update giao diện xóa một mục tin;
                             */
                            updateUIDeleteJournal(entity);

                            /**
                             * xóa mục tin trên service;
                             */
                            deleteJournal(entity);

                            // Other subscribers holding the same journal can drop it too; this
                            // fragment also receives the event, but updateUIDeleteJournal then
                            // finds no header with that ID and changes nothing.
                            EventBus.getDefault().post(new UpdateListJournal(entity));
                        }

                        @Override
                        public void onClickNegative()
                        {
                        }

                        @Override
                        public void dismiss()
                        {
                        }

                        @Override
                        public void cancel()
                        {
                        }
                    }).show(getChildFragmentManager(), null);
        }
        catch (Exception ex)
        {
            MISACommon.handleException(ex);
        }
    }

    /**
     * xóa một mục tin
     */
    public void deleteJournal(JournalEntity entity)
    {
        // The local rows are already gone when this runs; both the response and the error are only
        // logged and the feed is not touched here.
        new LoadRequest(Config.DELETE_METHOD, Config.URL_JOURNAL,
                SystaxBusiness.deleteJournal(entity.JournalID + "")
        )
        {
            @Override
            public void onResponseMessageRespons(String message)
            {
                try
                {
                    LogUtil.e(message);
                }
                catch (Exception e)
                {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String error)
            {
                LogUtil.e(error);
            }
        };
    }

    /**
     * update UI sau khi xóa bản tin;
     *
     * @param journalBean
     */
    private void updateUIDeleteJournal(JournalEntity journalBean)
    {
        // Finds the journal's HeaderFeedItem and removes the rows after it by re-reading the same
        // index after each removal. With rows H, C, B, M, S at 10 to 14, removing 10 moves C to
        // 10, and C, B, M and S are then each removed from index 10. Content and bottom rows are
        // checked against the JournalID, comment and separator rows only by type.
        for (IBaseNewFeedItem iBaseNewFeedItem : mNewfeeds)
        {
            if (iBaseNewFeedItem instanceof HeaderFeedItem)
            {
                int indexHeaderItem = mNewfeeds.indexOf(iBaseNewFeedItem);
                HeaderFeedItem headerFeedItem = (HeaderFeedItem) iBaseNewFeedItem;
                if (headerFeedItem.journal.JournalID == journalBean.JournalID)
                {
                    mNewfeeds.remove(indexHeaderItem);
                    iBaseNewFeedItem = mNewfeeds.get(indexHeaderItem);
                    if (iBaseNewFeedItem instanceof ContentFeedItem &&
                            ((ContentFeedItem) iBaseNewFeedItem).getJournalBean().JournalID == journalBean.JournalID)
                        mNewfeeds.remove(iBaseNewFeedItem);

                    iBaseNewFeedItem = mNewfeeds.get(indexHeaderItem);
                    if (iBaseNewFeedItem instanceof BottomFeedItem &&
                            ((BottomFeedItem) iBaseNewFeedItem).getJournalID() == journalBean.JournalID)
                        mNewfeeds.remove(iBaseNewFeedItem);

                    iBaseNewFeedItem = mNewfeeds.get(indexHeaderItem);
                    if (iBaseNewFeedItem instanceof CommentItem)
                        mNewfeeds.remove(iBaseNewFeedItem);

                    iBaseNewFeedItem = mNewfeeds.get(indexHeaderItem);
                    if (iBaseNewFeedItem instanceof SeparatorFeedItem)
                        mNewfeeds.remove(iBaseNewFeedItem);
                    adapter.notifyDataSetChanged();
                    // Stopping here is required: the enhanced for loop would throw
                    // ConcurrentModificationException on its next step after the list was
                    // modified.
                    break;
                }
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mShimmerViewContainer1.stopShimmerAnimation();
        mShimmerViewContainer2.stopShimmerAnimation();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mShimmerViewContainer1.startShimmerAnimation();
        mShimmerViewContainer2.startShimmerAnimation();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the register call in onActivityCreated; without it the bus would keep
        // delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * dismiss popup option
     */
    private void dismissPopup()
    {
        // Does nothing when no popup has been created yet or it is already closed.
        if (optionJournalPopup != null && optionJournalPopup.isShowing())
            optionJournalPopup.dismiss();
    }

    /**
     * dismiss popup comment
     */
    private void dismissCommentPopup()
    {
        if (optionCommentPopupWindow != null && optionCommentPopupWindow.isShowing())
            optionCommentPopupWindow.dismiss();
    }

    @Override
    public void onRepostPost(JournalEntity journalBean)
    {
        try
        {
            dismissPopup();
            Intent intent = new Intent(mActivity, ReportJournalActivity.class);
            // The report screen receives the journal as a JSON string rather than as a
            // Serializable extra.
            intent.putExtra("KEY_JOURNAL", ContextCommon.convertJsonToString(journalBean));
            startActivity(intent);
        }
        catch (Exception ex)
        {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onCancelComment()
    {
        dismissCommentPopup();
    }

    @Override
    public void onReplyComment(CommentItem item)
    {

    }

    @Override
    public void onCopyComment(CommentItem item)
    {
        dismissCommentPopup();
        JournalCommentEntity comment = item.getJournalCommentUnit();
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the comment with its HTML markup rendered away, not the raw HTML.
        clipboard.setText(Html.fromHtml(comment.Comment));
        // The copy confirmation reuses the error-style toast helper with R.string.string_copy.
        ContextCommon.showToastError(mActivity, getString(R.string.string_copy));
    }

    @Override
    public void onEditComment(CommentItem item)
    {
        dismissCommentPopup();
        // The item gets a plain-text body and the author's name before it goes to
        // EditCommentActivity; the edited item returns through onActivityResult with
        // REQUEST_EDIT_COMMENT.
        item.setContentBody(Html.fromHtml(item.getJournalCommentUnit().Comment).toString());
        item.setFullName(item.getJournalCommentUnit().FullName);
        Intent intent = new Intent(mActivity, EditCommentActivity.class);
        intent.putExtra("KEY_COMMENT", item);
        startActivityForResult(intent, Constants.REQUEST_EDIT_COMMENT);
    }


    @Override
    public void onEditCommentListener(final CommentItem itemComment)
    {
        // The feed is updated before the server call, and neither step waits for the other.
        onUpdateUICommentEdit(itemComment);
        postEditeComment(itemComment);
    }

    /**
     * cập nhật lai UI sau khi edit binh luan;
     *
     * @param commentEdit
     */
    public void onUpdateUICommentEdit(CommentItem commentEdit)
    {
        if (commentEdit != null)
        {
            // Each journal gets at most one latest-comment row, from addJournaltoList or
            // updateLikeComment, so matching on JournalID picks the row to change; only the first
            // match is updated.
            for (IBaseNewFeedItem iBaseNewFeedCommentItem : mNewfeeds)
            {
                if (iBaseNewFeedCommentItem instanceof CommentItem)
                {
                    CommentItem commentItem = (CommentItem) iBaseNewFeedCommentItem;
                    if (commentEdit.getJournalBean().JournalID == commentItem.getJournalBean().JournalID)
                    {
                        // Text, emotion flag, image and mentions are taken from the edited item;
                        // author and IDs stay as they were.
                        commentItem.getJournalCommentUnit().Comment = commentEdit.getContentBody();
                        commentItem.getJournalCommentUnit().IsEmotionComment = commentEdit.isEmotionComment();
                        commentItem.getJournalCommentUnit().ImageURL = commentEdit.getJournalCommentUnit().ImageURL;
                        commentItem.getJournalCommentUnit().setJournalCommentMention(
                                commentEdit.getJournalCommentUnit().getJournalCommentMention());
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * send api update edit comment;
     *
     * @param newCmt
     */

    private void postEditeComment(CommentItem newCmt)
    {

        final JournalCommentEntity comment = newCmt.getJournalCommentUnit();
        // Replies are replaced with an empty list before the comment is serialised, so the update
        // body carries only the comment itself.
        comment.setChildJournalComment(new ArrayList<JournalCommentEntity>());
        // The request body is the comment as JSON and the query part is null; the result is only
        // logged.
        new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_JOURNAL_COMMENT, null,
                ContextCommon.convertJsonToString(comment))
        {
            @Override
            public void onResponseMessageRespons(String message)
            {
                LogUtil.e(message);
            }

            @Override
            public void onError(String error)
            {
                LogUtil.e(error);
            }
        };
    }

    @Override
    public void onDeleteComment(IBaseCommentItem item)
    {
        // Deletes without a confirmation step, unlike onDeleteCommentListener; the cast assumes
        // the item is a CommentItem.
        CommentItem commentItem = (CommentItem) item;
        onUpdateUICommentDelete(commentItem);
        postDeleteComment(commentItem);
        // This fragment receives the event too, but by then the journal's comment row is gone, so
        // the second onUpdateUICommentDelete finds no match and the count is lowered only once.
        EventBus.getDefault().post(new UpdateListJournal(commentItem));
    }

    @Override
    public void onDeleteCommentListener(final CommentItem itemComment)
    {
        dismissCommentPopup();
        new AlertDialogFragment("", getString(R.string.string_confirm_delete_comment),
                getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener()
        {
            @Override
            public void onClickPostive()
            {
                onUpdateUICommentDelete(itemComment);
                postDeleteComment(itemComment);
                EventBus.getDefault().post(new UpdateListJournal(itemComment));
            }

            @Override
            public void onClickNegative()
            {
            }

            @Override
            public void dismiss()
            {
            }

            @Override
            public void cancel()
            {
            }
        }).show(getChildFragmentManager(), null);
    }

    /**
     * cập nhật ui sau khi delete hoặc hide comment với điều kiện khác edit comment
     * <p>
     * .@param itemComment của giao diện mới feed
     */
    private void onUpdateUICommentDelete(CommentItem itemComment)
    {

        if (itemComment != null)
        {
            try
            {
                for (IBaseNewFeedItem iBaseNewFeedItem : mNewfeeds)
                {
                    if (iBaseNewFeedItem instanceof CommentItem)
                    {
                        CommentItem commentItem = (CommentItem) iBaseNewFeedItem;
                        if (commentItem.getJournalBean().JournalID == itemComment.getJournalBean().JournalID)
                        {
                            // The row just before a latest-comment row is its journal's bottom
                            // bar, fetched before the removal so its comment count can be lowered
                            // afterwards.
                            IBaseNewFeedItem previousItem = mNewfeeds.get(mNewfeeds.indexOf(iBaseNewFeedItem) - 1);
                            mNewfeeds.remove(iBaseNewFeedItem);
                            // Example: a bottom bar showing 3 comments drops to 2, and the
                            // matching entity in journalList goes from 3 to 2 as well.
                            updateBottomCountComment(previousItem);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                MISACommon.handleException(ex);
            }
        }

    }

    /**
     * update số lượng bình luận của item bottom;
     *
     * @param iBaseNewFeedItem
     */
    private void updateBottomCountComment(IBaseNewFeedItem iBaseNewFeedItem)
    {
        if (iBaseNewFeedItem instanceof BottomFeedItem)
        {
            ((BottomFeedItem) iBaseNewFeedItem).countComment--;
            // CollectionUtils.select is used for its side effect: the predicate lowers
            // CommentCount on every JournalEntity with the same ID, and the collection it returns
            // is discarded.
            CollectionUtils.select(journalList, new Predicate<JournalEntity>()
            {
                @Override
                public boolean evaluate(JournalEntity journalEntity)
                {
                    if (journalEntity.JournalID == ((BottomFeedItem) iBaseNewFeedItem).getJournalID())
                    {
                        journalEntity.CommentCount--;
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Xóa 1 bình luận trên news feed
     */

    private void postDeleteComment(CommentItem itemComment)
    {
        try
        {
            // instanceof is false for null, so this one check already rejects a null item.
            if (itemComment instanceof CommentItem && itemComment != null)
            {
                CommentItem deleteItem = itemComment;
                // The server call identifies the comment by JournalCommentID; both outcomes are
                // only logged.
                new LoadRequest(Config.DELETE_METHOD, Config.URL_JOURNAL_COMMENT,
                        SystaxBusiness.deleteJournalComment("" + deleteItem.getJournalCommentUnit().JournalCommentID))
                {
                    @Override
                    public void onResponseMessageRespons(String message)
                    {
                        LogUtil.e(message);
                    }

                    @Override
                    public void onError(String error)
                    {
                        LogUtil.e(error);
                    }
                };

            }

        }
        catch (Exception ex)
        {
            MISACommon.handleException(ex);
        }
    }

    /**
     * add mục tin vào danh sách bản tin
     *
     * @param journalList
     */
    private void addJournaltoList(List<JournalEntity> journalList, boolean isOldest)
    {
        // The parameter shadows the field, so this.journalList is the cursor list and journalList
        // is the page just received.
        if (journalList != null)
        {
            try
            {
                swpNewFeed.setRefreshing(false);

                // Appended pages start after the last row; a page of newer journals (isOldest
                // true) goes in at index 3, directly under the three post-box rows from
                // createPostItem, and its entities are prepended to the cursor list so index 0
                // stays the newest.
                int startIndex = mNewfeeds.size();
                if (!isOldest)
                {
                    this.journalList.addAll(journalList);
                }
                else
                {
                    this.journalList.addAll(0, journalList);
                    startIndex = 3;
                }
                // Each journal becomes a header or professional row (the two type sets don't
                // overlap), then content, bottom bar, latest comment if any and a separator, with
                // startIndex moving past each. Appending to 9 rows, a type 0 journal with a
                // comment fills 9 to 13, and a following type 4 journal without one fills
                // professional 14, bottom 15, separator 16.
                for (JournalEntity journalItem : journalList)
                {
                    ProfesstionalItem professionalItem = createNoticeProfesionalItem(journalItem);
                    HeaderFeedItem headerFeedItem = createHeaderFeedItem(journalItem);
                    if (headerFeedItem != null)
                    {
                        // journalLayoutMapping records each row's position at insertion time; the
                        // stored positions are not adjusted when rows are later inserted or
                        // removed.
                        journalLayoutMapping.put("HEAD_ITEM_" + journalItem.JournalID, startIndex);
                        mNewfeeds.add(startIndex++, headerFeedItem);
                    }

                    if (professionalItem != null)
                    {
                        journalLayoutMapping.put("PROFESSIONAL_ITEM_" + journalItem.JournalID,
                                startIndex);
                        mNewfeeds.add(startIndex++, professionalItem);
                    }

                    ContentFeedItem contentFeedItem = createContentFeedItem(journalItem);
                    if (contentFeedItem != null)
                    {
                        journalLayoutMapping.put("CONTENT_ITEM_" + journalItem.JournalID, startIndex);
                        mNewfeeds.add(startIndex++, contentFeedItem);
                    }

                    BottomFeedItem bottomFeedItem = createBottomFeedItem(journalItem);
                    if (bottomFeedItem != null)
                    {
                        journalLayoutMapping.put("Bottomfeed_" + journalItem.JournalID, startIndex);
                        mNewfeeds.add(startIndex++, bottomFeedItem);
                    }

                    CommentItem commentItem = createLastestJournalComment(journalItem);
                    if (commentItem != null)
                    {
                        journalLayoutMapping.put("LastCommentItem_" + journalItem.JournalID, startIndex);
                        mNewfeeds.add(startIndex++, commentItem);
                    }

                    journalLayoutMapping.put("SEPARATOR_ITEM_" + journalItem.JournalID, startIndex);
                    mNewfeeds.add(startIndex++, new SeparatorFeedItem());
                }

                rvNewFeed.getRecycledViewPool().clear();
                adapter.notifyDataSetChanged();
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * @param journalItem
     * @return comment item của từng item mục tin;
     */
    private CommentItem createLastestJournalComment(JournalEntity journalItem)
    {
        // A journal gets a latest-comment row only when NewestCommentFullName is set; otherwise
        // null is returned and no row is added.
        if (journalItem.NewestCommentFullName != null)
        {
            CommentItem commentItem = new CommentItem();
            commentItem.setCommentType(CommentType.COMMENT_TYPE_JOURNAL);
            JournalCommentEntity journalCommentMenu = new JournalCommentEntity();

            // An emotion comment keeps only its image URL, a text comment only its text with the
            // HTML removed.
            if (journalItem.NewestIsEmotionComment)
                journalCommentMenu.ImageURL = journalItem.NewestImageURL;
            else
                journalCommentMenu.Comment = Html.fromHtml(journalItem.NewestCommentContent).toString();
            journalCommentMenu.UserID = journalItem.NewestCommentUserID;
            journalCommentMenu.IsEmotionComment = journalItem.NewestIsEmotionComment;
            journalCommentMenu.FullName = journalItem.NewestCommentFullName;
            journalCommentMenu.JournalCommentID = journalItem.NewestCommentID;
            journalCommentMenu.isGone = true;
            commentItem.setUserID(journalItem.NewestCommentUserID);
            commentItem.setEmotionComment(journalItem.NewestIsEmotionComment);
            commentItem.setJournalCommentUnit(journalCommentMenu);
            commentItem.setJournal(journalItem);
            return commentItem;
        }
        return null;
    }

    @Override
    public void onFeedLikeNumberClickListener(long JournalId)
    {
        try
        {
            Intent intent = new Intent(mActivity, NumberLikeActivity.class);
            intent.putExtra("JOURNAL_ID", JournalId);
            intent.putExtra("JOURNAL_TYPE", 1000);
            startActivity(intent);
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onFeedCommentNumberClickListener(JournalEntity entity)
    {
        Intent intent = new Intent(mActivity, DetailNewActivity.class);
        intent.putExtra("IS_KEYBOARD_VISIBLE", false);
        intent.putExtra("KEY_JOURNAL", entity);
        startActivityForResult(intent, Constants.REQUEST_DETAIL_JOURNAL);
    }

    private void dismissVoiceDialog()
    {
        // Does nothing when the dialog is absent or hidden, so the voice callbacks can call it at
        // any point.
        if (voiceRecognizerDialog != null && voiceRecognizerDialog.isShowing())
            voiceRecognizerDialog.dismiss();
    }

    /**
     * Sự kiện khi bắt đầu ấn nút micro để nghe giọng nói
     */
    private View.OnClickListener voiceListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                // The keyboard is hidden in its own try block, so a failure there still lets the
                // microphone handling continue.
                ContextCommon.hideKeyBoard(getActivity());
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
            try
            {
                MISACommon.disableView(v);
                // With RECORD_AUDIO granted the assistant screen opens; otherwise a custom
                // explanation dialog is shown when the helper asks for one, and if not, the
                // permission is requested with MainActivity.ASSISTANT_PERMISSION_REQUEST_CODE.
                if (ContextCommon.isHavePermission(getActivity(), Manifest.permission.RECORD_AUDIO))
                {
                    Intent intent = new Intent(getActivity(), AssistantManagerActivity.class);
                    startActivity(intent);
                }
                else
                {
                    if (ContextCommon.isShouldShowCustomDialogPermission(getActivity(), Manifest.permission.RECORD_AUDIO))
                    {
                        DialogPermission.newInstance(getActivity(),
                                getString(R.string.permission_micro)).show(getFragmentManager());
                    }
                    else
                    {
                        ContextCommon.requestPermission(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO},
                                MainActivity.ASSISTANT_PERMISSION_REQUEST_CODE);
                    }
                }
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Sự kiện khi đã bắt đầu nghe giọng nói
     */
    private VoiceRecognizerAdapter.VoiceRecognizerListener voiceRecognizerListener = new VoiceRecognizerAdapter.VoiceRecognizerListener()
    {
        @Override
        public void onClose()
        {
            try
            {
                dismissVoiceDialog();
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onResult(String s)
        {
            // The action is reset to the default before VoiceController parses the text and may
            // call voiceAction.doAction with a new one.
            currAction = 3; //reset current action
            if (s != null)
            {
                VoiceController.doAction(voiceAction, getActivity(), s);
            }
            // Shows the recognised words capitalised, so "find sales team" appears as "Find Sales
            // Team".
            TextView tvResult = (TextView) voiceRecognizerDialog.getHolderView().findViewById(R.id.tvResult);
            if (tvResult != null)
            {
                tvResult.setText(WordUtils.capitalize(s));
            }
        }

        @Override
        public void onError()
        {
            try
            {
                // Stops listening and shows the no-result text; passing false also resets
                // currAction to 3.
                stopRecognizer(false);
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Cập nhật các hành động cần thiết quan trọng dựa theo từ khóa được tìm thấy
     */
    private VoiceController.IVoiceAction voiceAction = new VoiceController.IVoiceAction()
    {
        @Override
        public void doAction(int action, String input, int gender)
        {
            // The chosen action is kept in the field because stopRecognizer reads it to pick its
            // no-result wording.
            currAction = action;
            try
            {
                // Action 3 searches employees by the spoken text if the contact permission is
                // cached, action 5 only closes the dialog, and any other action needs non-empty
                // input.
                if (currAction == 3) //tìm kiếm liên lạc
                {
                    if (misaCache.getString("KEY_CONTACT_PERMISION").equals(Constants.CONTACT_PERMISSION))
                    {
                        Intent i = new Intent(mActivity, SearchEmployeeActivity.class);
                        i.putExtra("input", input);
                        startActivity(i);
                    }
                    else
                    {
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_no_permission));
                    }
                    dismissVoiceDialog();
                }
                else if (currAction == 5)
                {
                    dismissVoiceDialog();
                }
                else
                {
                    if (MISACommon.isNullOrEmpty(input))
                    {
                        currAction = 3; //reset current action
                        stopRecognizer(true);
                    }
                    else
                    {
                        List<EmployeeEntity> employees = new ArrayList<>();
                        employees.clear();

                        if (currAction == 7) // sinh nhật hôm nay
                        {
                            List<String> param = new ArrayList<String>();
                            // Calendar.MONTH counts from 0, hence the +1; the third parameter is
                            // the org code followed by "%".
                            param.add(String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1));
                            param.add(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
                            param.add(getOrgCode() + "%");

                            try
                            {
                                employees = getEmployeeEntityList(param, "dbo.Proc_GetEmployeeByThisDay");
                            }
                            catch (Exception e)
                            {
                                MISACommon.handleException(e);
                            }
                        }
                        else if (currAction == 8) // sinh nhật ngày mai
                        {
                            List<String> param = new ArrayList<String>();

                            Calendar calendar = Calendar.getInstance();
                            // Calendar is lenient by default, so setting day plus one rolls over:
                            // on 31 January the parameters become month "2" and day "1".
                            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
                            param.add(String.valueOf(calendar.get(Calendar.MONTH) + 1));
                            param.add(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                            param.add(getOrgCode() + "%");

                            try
                            {
                                employees = getEmployeeEntityList(param, "dbo.Proc_GetEmployeeByThisDay");
                            }
                            catch (Exception e)
                            {
                                MISACommon.handleException(e);
                            }
                        }
                        else
                        {
                            // Other actions match the locally loaded employee list by gender and
                            // trimmed name.
                            employees = MISACommon.getEmployeeByGenderAndName(ContextCommon.loadListFromDB(), gender, input.trim());
                        }

                        if (!employees.isEmpty())
                        {
                            dismissVoiceDialog();

                            // A single match for a non-birthday action is acted on at once;
                            // several matches, or any birthday result, open a chooser dialog using
                            // the cached IS_MALE flag, true by default.
                            if (currAction != 7 && currAction != 8)
                            {
                                if (employees.size() == 1)
                                {
                                    MISACommon.doActionWithEmployee(employees.get(0), currAction, InnovationFragment.this, getActivity(),
                                            iCallSendMessage, false);
                                }
                                else
                                {
                                    boolean isMale = MISACache.getInstance().getBoolean("IS_MALE", true);
                                    DialogActionWithEmployee.newInstance(InnovationFragment.this, InnovationFragment.this, employees, currAction, isMale).show(getFragmentManager());
                                }
                            }
                            else
                            {
                                boolean isMale = MISACache.getInstance().getBoolean("IS_MALE", true);
                                DialogActionWithEmployee.newInstance(InnovationFragment.this, InnovationFragment.this, employees, currAction, isMale).show(getFragmentManager());
                            }

                        }
                        else
                        {
                            // With no match the spoken text stays visible next to the no-result
                            // message.
                            stopRecognizer(true);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Hàm dừng buổi nghe giọng nói
     */
    private void stopRecognizer(boolean printInput)
    {
        try
        {
            // Each view is looked up in the dialog holder and skipped if absent; the toggle is
            // unchecked to show that listening has ended.
            ToggleButton btnStartOrStop = (ToggleButton) voiceRecognizerDialog.getHolderView().findViewById(R.id.btnStartOrStop);
            if (btnStartOrStop != null)
            {
                btnStartOrStop.setChecked(false);
            }

            TextView tvNoResult = (TextView) voiceRecognizerDialog.getHolderView().findViewById(R.id.tvNoResult);
            if (tvNoResult != null)
            {
                tvNoResult.setVisibility(View.VISIBLE);
                // Birthday actions 7 and 8 get a message naming today or tomorrow; every other
                // action gets the generic no-result text.
                if (currAction == 7 || currAction == 8)
                {
                    tvNoResult.setText(String.format(getString(R.string.employee_action_dialog_no_result_birthday),
                            currAction == 7 ? getString(R.string.employee_action_dialog_today) :
                                    getString(R.string.employee_action_dialog_tomorrow)));
                }
                else
                {
                    tvNoResult.setText(getString(R.string.not_have_result));
                }
            }

            TextView tvResult = (TextView) voiceRecognizerDialog.getHolderView().findViewById(R.id.tvResult);
            if (tvResult != null && printInput)
            {
                tvResult.setVisibility(View.VISIBLE);
            }

            // Only calls with printInput false reset the action, so after an empty search the
            // chosen action is kept.
            if (!printInput)
            {
                currAction = 3; //reset current action
            }
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * lấy danh sách nhân viên theo tham số và tên của thủ tục.
     *
     * @param param
     * @return
     * @throws Exception
     */
    private List<EmployeeEntity> getEmployeeEntityList(List<String> param, String storeName) throws Exception
    {
        // Runs the named stored procedure on the local data layer and maps the rows to
        // EmployeeEntity; exceptions reach the caller's catch.
        return AmiswordApplication.getInstance().getIdal().excuteDataTable(storeName,
                param, EmployeeEntity.class);
    }


    private String getOrgCode()
    {
        try
        {
            // The org code comes from the cached PUT_NOTIFICATION JSON; when it is missing or
            // unparsable the method returns an empty string, so the third birthday parameter
            // becomes "%" alone.
            String json = misaCache.getString("PUT_NOTIFICATION");
            if (json != null)
            {
                NotifiBirthDayParam param = ContextCommon.getGson(json, NotifiBirthDayParam.class);
                if (param != null)
                {
                    return param.getOrgCode();
                }
            }
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
        return "";
    }

    /**
     * Sự kiện khi thực hiện hành động click ở callback
     */
    private ICallSendMessage iCallSendMessage = new ICallSendMessage()
    {
        @Override
        public void callSendMessage(int typeAction, String phone, EmployeeEntity employeeEntity)
        {
            try
            {
                // The SMS screen receives a one-element employee list as JSON, with empty SMS type
                // and content.
                Intent intent = new Intent(getActivity(), SendSmsActivity.class);
                ArrayList<EmployeeEntity> employees = new ArrayList<>();
                employees.add(employeeEntity);
                intent.putExtra("LIST_EMPLOYEE", ContextCommon.convertJsonToString(employees));
                intent.putExtra("SMS_TYPE", "");
                intent.putExtra("SMS_CONTENT", "");
                startActivity(intent);
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }

        }
    };

    @Override
    public String getTAG()
    {
        return InnovationFragment.class.getSimpleName();
    }

    public RecyclerView getRvNewFeed()
    {
        return rvNewFeed;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            // Sets the host window's pixel format to translucent when the fragment is created; a
            // failure is handled rather than stopping creation.
            getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        }
        catch (Exception ex)
        {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only REQUEST_EDIT_COMMENT with RESULT_OK is handled; results for REQUEST_DETAIL_JOURNAL
        // from the detail screens are not acted on here.
        if (requestCode == Constants.REQUEST_EDIT_COMMENT)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                try
                {
                    CommentItem cmt = (CommentItem) data.getSerializableExtra("KEY_COMMENT");
                    if (cmt != null)
                    {
                        onUpdateUICommentEdit(cmt);
                        postEditeComment(cmt);
                        // The event carries the edit flag, so this fragment's
                        // onEvent(UpdateListJournal) repeats onUpdateUICommentEdit with the same
                        // values and the second pass leaves the row as it is.
                        EventBus.getDefault().post(new UpdateListJournal(cmt, true));
                    }

                }
                catch (Exception ex)
                {
                    MISACommon.handleException(ex);
                }

            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Requires a MainActivity host and hands back handling to its callParentOnBackPressed.
        MainActivity mainActivity = (MainActivity) mActivity;
        mainActivity.callParentOnBackPressed();
    }


    @Override
    public void onShowOption(View view, CommentItem journal)
    {
        // Text comments always get the menu; emotion comments only when their author is the cached
        // current user.
        if ((journal.isEmotionComment() && journal.getUserID()
                .equalsIgnoreCase(MISACache.getInstance().getString("UserID"))) || !journal.isEmotionComment())
        {
            if (mActivity instanceof MainActivity)
                ((MainActivity) mActivity).setBackgroundTransference(View.VISIBLE);
            optionCommentPopupWindow = new OptionCommentPopupWindow(getActivity(), journal);
            optionCommentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
            {
                @Override
                public void onDismiss()
                {
                    if (mActivity instanceof MainActivity)
                        ((MainActivity) mActivity).setBackgroundTransference(View.GONE);
                }
            });
            optionCommentPopupWindow.setiOptionCommentListenner(this);
            int height = view.getHeight();
            int paddingH = getResources().getDimensionPixelOffset(R.dimen.padding_normal_normal);
            // The x offset is the normal padding and the y offset is minus the anchor's height, so
            // the popup's top lines up with the top of the tapped comment instead of its bottom.
            optionCommentPopupWindow.showAsDropDown(view, paddingH, -height);
        }

    }

    @Subscribe
    public void onEvent(OnUpdateJournalReport event)
    {
        try
        {
            // A reported journal is removed from the feed the same way as a deleted one.
            updateUIAfterReport(event.getJournal());
        }
        catch (Exception ex)
        {
            MISACommon.handleException(ex);
        }
    }

    /**
     * update ui after report;
     *
     * @param journal
     */
    public void updateUIAfterReport(JournalEntity journal)
    {
        updateUIDeleteJournal(journal);
    }

    @Subscribe
    public void onEvent(UpdateLastestComment event)
    {
        if (event != null)
        {
            try

            {
                updateLikeComment(event.getBottomJournal(), event.getLastComment());
            }
            catch (Exception ex)
            {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * like & comment action both update bottom state at the same time;
     *
     * @param newsCmt
     */
    public void updateLikeComment(BottomFeedItem newsCmt, CommentItem lastComment)
    {
        // Copies like and comment counts onto the feed's bottom row for the same journal, then
        // fixes the row after it: an existing comment row is overwritten, a missing one is
        // inserted from lastComment, and a null lastComment removes any comment row. With the
        // bottom bar at 20 and a separator at 21, a new comment goes in at 21 and the separator
        // moves to 22.
        BottomFeedItem bottomBean = getBottomMenu(newsCmt);
        bottomBean.countComment = newsCmt.countComment;
        bottomBean.LikeCount = newsCmt.LikeCount;
        bottomBean.iLike = newsCmt.iLike;
        int index = mNewfeeds.indexOf(bottomBean) + 1;
        if (lastComment != null)
        {
            if (mNewfeeds.get(index) instanceof CommentItem)
            {
                CommentItem commentItem = (CommentItem) mNewfeeds.get(index);
                commentItem.getJournalCommentUnit().JournalCommentID = lastComment.getJournalCommentUnit().JournalCommentID;
                commentItem.getJournalCommentUnit().UserID = lastComment.getJournalCommentUnit().UserID;
                commentItem.getJournalCommentUnit().JournalID = lastComment.getJournalCommentUnit().JournalID;
                commentItem.getJournalCommentUnit().CommentLike = lastComment.getJournalCommentUnit().CommentLike;
                commentItem.getJournalCommentUnit().FullName = lastComment.getJournalCommentUnit().FullName;
                commentItem.getJournalCommentUnit().IsEmotionComment = lastComment.getJournalCommentUnit().IsEmotionComment;
                commentItem.setEmotionComment(lastComment.getJournalCommentUnit().IsEmotionComment);
                // Only the image or the text is replaced, matching the field
                // createLastestJournalComment fills for that kind of comment.
                if (lastComment.getJournalCommentUnit().IsEmotionComment)
                    commentItem.getJournalCommentUnit().ImageURL = lastComment.getJournalCommentUnit().ImageURL;
                else
                    commentItem.getJournalCommentUnit().Comment = lastComment.getJournalCommentUnit().Comment;
                commentItem.setUserID(lastComment.getUserID());
            }
            else
            {
                mNewfeeds.add(index, lastComment);
            }
        }
        else
        {
            if (mNewfeeds.get(index) instanceof CommentItem)
                mNewfeeds.remove(index);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * like button update thành công;
     *
     * @param newsLike
     */
    @Subscribe
    public void onEvent(UpdateLike newsLike)
    {
        if (newsLike != null)
        {
            try
            {
                // Looks the row up by JournalID and overwrites count and like flag with the values
                // carried in the event, such as those posted by onLikeButtonClickListener.
                BottomFeedItem feedItem = getBottomMenu(newsLike.getJournalID());
                feedItem.LikeCount = (newsLike.getLikeCount());
                feedItem.iLike = (newsLike.isLike());
                adapter.notifyDataSetChanged();
            }
            catch (Exception ex)
            {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * @param bottomBean lấy bottom item có gtri mới nhất trong danh sách thông báo; * @return
     */
    private BottomFeedItem getBottomMenu(BottomFeedItem bottomBean)
    {
        // Linear scan returning the first bottom row with the same JournalID, or null when the
        // journal is not in the feed.
        BottomFeedItem feedItem = null;
        BottomFeedItem bottom = null;
        for (IBaseNewFeedItem iBaseNewFeedItem : mNewfeeds)
        {
            if (iBaseNewFeedItem instanceof BottomFeedItem)
            {
                bottom = (BottomFeedItem) iBaseNewFeedItem;
                if (bottom.getJournalID() == bottomBean.getJournalID())
                {
                    feedItem = bottom;
                    break;
                }
            }
        }
        return feedItem;
    }

    /**
     * @param journalID lấy bottom item có gtri mới nhất trong danh sách thông báo; * @return
     */
    private BottomFeedItem getBottomMenu(int journalID)
    {
        // The int ID is widened to long for the comparison with each row's JournalID.
        BottomFeedItem feedItem = null;
        BottomFeedItem bottom = null;
        for (IBaseNewFeedItem iBaseNewFeedItem : mNewfeeds)
        {
            if (iBaseNewFeedItem instanceof BottomFeedItem)
            {
                bottom = (BottomFeedItem) iBaseNewFeedItem;
                if (bottom.getJournalID() == (long) journalID)
                {
                    feedItem = bottom;
                    break;
                }
            }
        }
        return feedItem;
    }

    /***
     * tạo to home top.
     */

    public void scrollToTop()
    {
        try
        {

            // Jumps without animation, and does nothing before the view has been bound.
            if (rvNewFeed != null)
                rvNewFeed.scrollToPosition(0);
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * @param item tạo item chuyên nghiệp
     * @return
     */
    private ProfesstionalItem createNoticeProfesionalItem(JournalEntity item)
    {
        try
        {
            ProfesstionalItem professionalItem = new ProfesstionalItem();
            // Professional rows cover types 3, 4, 6, 7, 8, 9, 10 and 14; any other type returns
            // null. None of these overlaps the header and content types, so a journal shows one of
            // the two row kinds at most.
            switch (item.JournalType)
            {
                case 3:
                    professionalItem.setJournalType(3);
                    break;
                case 4:
                    professionalItem.setJournalType(4);
                    break;
                case 6:
                    professionalItem.setJournalType(6);
                    break;
                case 10:
                    professionalItem.setJournalType(10);
                    break;
                case 7:
                    professionalItem.setJournalType(7);
                    break;
                case 14:
                    professionalItem.setJournalType(14);
                    break;
                case 8:
                    professionalItem.setJournalType(8);
                    break;
                case 9:
                    professionalItem.setJournalType(9);
                    break;
                default:
                    return null;
            }
            professionalItem.setJournal(item);
            return professionalItem;
        }
        catch (Exception ex)
        {
            MISACommon.handleException(ex);
        }
        return null;
    }

    @Override
    public void onHidePost(JournalEntity journalEntity)
    {
        dismissPopup();
        HidePostAdapter hidePostAdapter = new HidePostAdapter(mActivity, journalEntity);
        ListHolder listHolder = new ListHolder();
        // The chosen journal is kept in a field because the shared onItemClickListener only
        // receives the dialog and a position.
        journalHidePost = journalEntity;
        hidePostDialogPlus = DialogPlus.newDialog(mActivity)
                .setContentHolder(listHolder)
                .setHeader(R.layout.item_header_dialog)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setAdapter(hidePostAdapter)
                .setOnItemClickListener(onItemClickListener)
                .setExpanded(false)
                .create();
        hidePostDialogPlus.show();
    }

    OnItemClickListener onItemClickListener = new OnItemClickListener()
    {
        @Override
        public void onItemClick(DialogPlus dialog, Object item, View view, int position)
        {
            Log.d("DialogPlus", "onItemClick() called with: item = [" + item + "], position = [" + position + "]");
            // Position 0 sends the request with isBlockByUser false and removes only this journal,
            // position 1 sends it with true and leads to a full reload, and position 2 just closes
            // the sheet.
            switch (position)
            {
                case 0:
                    hidePostDialogPlus.dismiss();
                    hideAllUserJournal(journalHidePost, false);
                    break;
                case 1:
                    hidePostDialogPlus.dismiss();
                    hideAllUserJournal(journalHidePost, true);
                    break;
                case 2:
                    if (hidePostDialogPlus != null && hidePostDialogPlus.isShowing())
                    {
                        hidePostDialogPlus.dismiss();
                    }
                    break;

            }
        }
    };

    /**
     * hide user journal
     *
     * @param journalEntity
     * @param isBlockByUser
     */
    private void hideAllUserJournal(JournalEntity journalEntity, boolean isBlockByUser)
    {
        // The request names the journal and the flag; on failure only a network-error toast is
        // shown and the feed is left as it is.
        new LoadRequest(Config.POST_METHOD, Config.URL_JOURNAL_REPORT,
                SystaxBusiness.blockJournal(journalEntity.JournalID + "", "" + isBlockByUser))
        {
            @Override
            public void onResponseMessageRespons(String message)
            {
                // This fragment receives ReloadListJournal as well, and its onEvent reloads the
                // feed when the author is blocked; a single hidden journal is also removed here.
                EventBus.getDefault().post(new ReloadListJournal(journalEntity, isBlockByUser));

                if (!isBlockByUser)
                    updateListAfterHidenJournal(isBlockByUser, journalEntity);

            }

            @Override
            public void onError(String error)
            {
                ContextCommon.showToastError(mActivity, getString(R.string.string_network_error));
            }
        };
    }

    /**
     * cập nhật lại list sau khi ẩn danh
     *
     * @param isBlockByUser
     * @param journalEntity
     */
    private void updateListAfterHidenJournal(boolean isBlockByUser, JournalEntity journalEntity)
    {
        // Blocking clears every row and reloads the first page from the start cursor; hiding
        // removes only this journal's rows through updateUIDeleteJournal.
        if (isBlockByUser)
        {
            mNewfeeds.clear();
            adapter.notifyDataSetChanged();
            loadListJournal(String.valueOf(journalIDFirstTime), "4", false);
        }
        else
        {
            updateUIDeleteJournal(journalEntity);
        }
    }

    @Subscribe
    public void onEvent(OnHideJournal event)
    {
        try
        {
            // Runs the same hide or block request as the bottom sheet, for the journal and flag
            // carried by the event.
            hideAllUserJournal(event.getJournal(), event.isBlockByUser());
        }
        catch (Exception ex)
        {
            MISACommon.handleException(ex);
        }
    }


    /**
     * update sau khi tạo một bản tin mới;
     */
    public void updatePostJournal()
    {
        // The newest loaded JournalID (index 0) is the cursor, and isOldest true makes
        // addJournaltoList insert the newer journals below the post box; the notify call redraws
        // with the spinner state set by loadListJournal.
        loadListJournal(String.valueOf(journalList.get(0).JournalID), "4", true);
        adapter.notifyDataSetChanged();
    }

    /**
     * create post status item;
     */
    private void createPostItem()
    {
        try
        {
            // Adds a non-gray separator, the post box and a regular separator, three rows in all,
            // which is why a page of newer journals is inserted at index 3.
            PostFeedItem postFeedItem = new PostFeedItem();
            postFeedItem.setTypeJournal("4");
            postFeedItem.UserID = misaCache.getString("UserID");
            SeparatorFeedItem separator = new SeparatorFeedItem();
            separator.isGray = false;
            mNewfeeds.add(separator);
            mNewfeeds.add(postFeedItem);
            mNewfeeds.add(new SeparatorFeedItem());
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    @Subscribe
    public void onEvent(ReloadListJournal event)
    {
        if (event != null)
        {
            try
            {
                // An event carrying a journal is a hide or block outcome; one without a journal is
                // treated as a new post and loads newer journals.
                if (event.getJournal() != null)
                    updateListAfterHidenJournal(event.isBlockByUser(), event.getJournal());
                else
                    updatePostJournal();
            }
            catch (Exception ex)
            {
                MISACommon.handleException(ex);
            }

        }
    }

    @Subscribe
    public void onEvent(UpdateListJournal event)
    {
        if (event != null)
        {
            try
            {
                // A journal removes its rows; a comment either removes or edits the latest-comment
                // row, depending on isEditComment.
                if (event.getJournal() != null)
                {
                    updateUIDeleteJournal(event.getJournal());
                }
                else if (event.getCommentItem() != null && !event.isEditComment())
                {
                    onUpdateUICommentDelete(event.getCommentItem());
                }
                else if (event.getCommentItem() != null && event.isEditComment())
                {
                    onUpdateUICommentEdit(event.getCommentItem());
                }
            }
            catch (Exception ex)
            {
                MISACommon.handleException(ex);
            }

        }
    }
}
