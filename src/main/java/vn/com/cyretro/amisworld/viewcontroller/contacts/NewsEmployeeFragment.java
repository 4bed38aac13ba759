/*
 * Shows one colleague's activity feed. It loads that employee's journal entries from the server a
 * page at a time and turns each entry into a run of rows: header, notice or content, bottom bar,
 * newest comment and separator. Those rows go into one list that the EmployeeNewAdapter displays.
 * This fragment acts as the adapter's listener, opening detail, like-list, video and SMS screens.
 * initView must run first: it binds the views, builds the list and adapter, then starts the first
 * load. Results from the detail and comment-edit screens change the matching rows in place and
 * refresh the adapter.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.EmployeeNewAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JournalCommentEntity;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.interfaces.IDetailListenner;
import vn.com.cyretro.amisworld.interfaces.ILastestCommentListenner;
import vn.com.cyretro.amisworld.interfaces.INewFeedListenner;
import vn.com.cyretro.amisworld.interfaces.ISendMessageListener;
import vn.com.cyretro.amisworld.model.BottomFeedItem;
import vn.com.cyretro.amisworld.model.CommentItem;
import vn.com.cyretro.amisworld.model.ContentFeedItem;
import vn.com.cyretro.amisworld.model.HeaderFeedItem;
import vn.com.cyretro.amisworld.model.ProfesstionalItem;
import vn.com.cyretro.amisworld.model.SeparatorFeedItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.CommentType;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.SendSmsActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ContentNewActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.DetailNewActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.NumberLikeActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ShareVideoActivity;

/**
 * Fragment tin tức của đồng nhiệp
 */

@SuppressLint("ValidFragment")
public class NewsEmployeeFragment extends BaseFragment implements INewFeedListenner, ISendMessageListener, ICallSendMessage, IDetailListenner, ILastestCommentListenner {
    @BindView(R.id.rvNotice)
    RecyclerView rvNotice;
    @BindView(R.id.swp_news)
    SwipeRefreshLayout swp_news;
    /**
     * Hosts child fragments through addFragment and supplies the activity used to post visibility
     * changes to the UI thread.
     */
    private BaseFragment parentFragment;
    /**
     * Row list given to the adapter; every change made here is followed by notifyDataSetChanged so
     * the RecyclerView redraws it.
     */
    private List<IBaseNewFeedItem> mEmployeeDetail;
    private EmployeeNewAdapter adapter;
    private EmployeeEntity employee;
    /**
     * Holds only the most recent page returned by the server, not every loaded entry; its last
     * JournalID is the paging cursor.
     */
    private List<JournalEntity> journalList;
    LinearLayoutManager mLayoutManager;
    /**
     * True while a page request is outstanding, so repeated scroll events at the bottom do not
     * send duplicate requests.
     */
    private boolean loadMore = false;
    /**
     * Cursor of the last page request; the first request passes the literal "-1" instead of this
     * field.
     */
    private long journalID = -1;
    @BindView(R.id.tvNotArticle)
    TextView tvNotArticle;
    /**
     * Read once in the constructor, so the parent fragment must already be attached to an activity
     * when this fragment is created.
     */
    private Activity activity;


    /**
     * Only this constructor sets parentFragment, activity and employee; loading and navigation all
     * depend on them.
     */
    public NewsEmployeeFragment(BaseFragment parentFragment, EmployeeEntity employeeEntity) {
        this.parentFragment = parentFragment;
        this.activity = parentFragment.getActivity();
        this.employee = employeeEntity;
    }

    /**
     * Leaves parentFragment, activity and employee null.
     */
    public NewsEmployeeFragment() {
    }

    /**
     * addkieu journal
     *
     * @param journalList
     */
    private void addJournaltoList(List<JournalEntity> journalList) {
        // Rows are appended in a fixed order per journal: header, notice, content, bottom bar,
        // newest comment, separator. For type 0 that gives header, content, bottom, optional
        // comment and separator. For type 3 it gives notice, bottom, optional comment and
        // separator. A type in neither set, such as 2, still gets a bottom bar and separator.
        try {

            for (JournalEntity journal : journalList) {
                /**
                 * create employee detail item
                 */
                ContentFeedItem journalFeedItem = createContentFeedItem(journal);
                // The notice types {3,4,6,7,8,9,10,14} and the header/content types
                // {0,1,5,16,17,18,19} do not overlap, so a journal produces a notice row or a
                // header and content pair, never both.
                ProfesstionalItem noticesFeedItem = createNoticeProfesionalItem(journal);
                HeaderFeedItem headerItem = createHeaderFeedItem(journal);
                if (headerItem != null) {
                    mEmployeeDetail.add(headerItem);
                }

                if (noticesFeedItem != null) {
                    mEmployeeDetail.add(noticesFeedItem);
                }

                // The type check compares against the same journal the item was built from, so a
                // non-null content item passes.
                if (journalFeedItem != null && journalFeedItem.getJournalType() == journalFeedItem.getJournalBean().JournalType) {
                    mEmployeeDetail.add(journalFeedItem);
                }

                BottomFeedItem bottomMenuFeed = createBottomFeedItem(journal);
                // The bottom row is added for every journal, whatever its type.
                mEmployeeDetail.add(bottomMenuFeed);
                CommentItem commentAdapter = loadLastestJournalComment(journal);

                // The comment row sits directly after its bottom row; updateLikeComment and
                // onUpdateUICommentDelete find it by that position.
                if (commentAdapter != null) {
                    mEmployeeDetail.add(commentAdapter);
                }

                // Each journal's run ends with a separator, so the slot after any bottom row
                // always exists in the list.
                mEmployeeDetail.add(new SeparatorFeedItem());
            }
            /**
             * notify adapter detail
             */
            adapter.notifyDataSetChanged();


        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Copies the like and comment counters. getBottomMenu later matches this row to incoming
     * updates by the JournalID set here.
     */
    private BottomFeedItem createBottomFeedItem(JournalEntity journalEntity) {
        try {
            BottomFeedItem bottomFeedItem = new BottomFeedItem();
            bottomFeedItem.setJournalID(journalEntity.JournalID);
            bottomFeedItem.setFeedItem(journalEntity);
            bottomFeedItem.LikeCount = journalEntity.LikeCount;
            bottomFeedItem.iLike = journalEntity.IsLike;
            bottomFeedItem.countComment = journalEntity.CommentCount;
            bottomFeedItem.NewestCommentFullName = journalEntity.NewestCommentFullName;
            return bottomFeedItem;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }
    }

    /**
     * them moi du lieu thong bao
     *
     * @return ContentFeedItem
     */

    private ContentFeedItem createContentFeedItem(JournalEntity journal) {
        try {
            ContentFeedItem ret = new ContentFeedItem();
            ret.setJournalBean(journal);
            // Only types 0, 1, 5, 16, 17, 18 and 19 give a content row; any other type returns
            // null and the row is skipped.
            if (journal.JournalType == 0) {
                ret.setJournalType(0);
            } else if (journal.JournalType == 1) {
                ret.setJournalType(1);
            } else if (journal.JournalType == 5) {
                ret.setJournalType(5);
            } else if (journal.JournalType == 18) {
                ret.setJournalType(18);
            } else if (journal.JournalType == 17) {
                ret.setJournalType(17);
            } else if (journal.JournalType == 16) {
                ret.setJournalType(16);
            } else if (journal.JournalType == 19) {
                ret.setJournalType(19);
            } else {
                return null;
            }
            // Display fields are copied only after the type is accepted, so a rejected journal
            // builds nothing further.
            ret.NewsImage = journal.NewsImage;
            ret.JournalTitle = journal.JournalTitle;
            ret.JournalContent = journal.JournalContent;
            ret.ObjectID = journal.ObjectID;
            ret.ObjectImage = journal.ObjectImage;
            return ret;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }
    }

    private HeaderFeedItem createHeaderFeedItem(JournalEntity journal) {
        try {
            HeaderFeedItem ret = new HeaderFeedItem();
            ret.journal = journal;

            // Accepts the same type set as createContentFeedItem, so header and content rows
            // appear together.
            if (journal.JournalType == 0) {
                ret.setJounralType(0);
            } else if (journal.JournalType == 1) {
                ret.setJounralType(1);
            } else if (journal.JournalType == 5) {
                ret.setJounralType(5);
            } else if (journal.JournalType == 16) {
                ret.setJounralType(16);
            } else if (journal.JournalType == 17) {
                ret.setJounralType(17);
            } else if (journal.JournalType == 18) {
                ret.setJounralType(18);
            } else if (journal.JournalType == 19) {
                ret.setJounralType(19);
            } else {
                return null;
            }
            ret.UserID = journal.UserID;
            ret.FullName = journal.FullName;
            ret.CreatedDate = journal.CreatedDate;
            return ret;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }
    }

    /**
     * them moi du lieu hoat dong
     *
     * @return ProfesstionalItem
     */
    private ProfesstionalItem createNoticeProfesionalItem(JournalEntity journal) {
        try {
            ProfesstionalItem ret = new ProfesstionalItem();
            // Notice rows cover types 3, 4, 6, 7, 8, 9, 10 and 14; any other type returns null.
            if (journal.JournalType == 3) {
                ret.setJournalType(3);
            } else if (journal.JournalType == 4) {
                ret.setJournalType(4);
            } else if (journal.JournalType == 6) {
                ret.setJournalType(6);
            } else if (journal.JournalType == 10) {
                ret.setJournalType(10);
            } else if (journal.JournalType == 7) {
                ret.setJournalType(7);
            } else if (journal.JournalType == 14) {
                ret.setJournalType(14);
            } else if (journal.JournalType == 8) {
                ret.setJournalType(8);
            } else if (journal.JournalType == 9) {
                ret.setJournalType(9);
            } else {
                return null;
            }
            ret.setJournal(journal);
            return ret;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_news_employee;
    }

    @Override
    public String getTAG() {
        return NewsEmployeeFragment.class.getSimpleName();
    }

    @Override
    public void initView(View v) {
        try {
            // Binding must come first, because swp_news and the other views stay null until this
            // call.
            ButterKnife.bind(this, v);
            // The swipe layout stays hidden, and only the load error callback makes it visible
            // again.
            swp_news.setVisibility(View.GONE);
            initialData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void createRecyleView() {
        // The adapter gets this fragment in four listener roles (feed, send message, detail,
        // latest comment) plus the parent fragment.
        mLayoutManager = new LinearLayoutManager(activity);
        rvNotice.setLayoutManager(mLayoutManager);
        adapter = new EmployeeNewAdapter(activity, mEmployeeDetail);
        adapter.setNewsFeedAdapterListener(this);
        adapter.setiCallSendMessage(this);
        adapter.setiDetailListenner(this);
        adapter.setiLoadCommentListenner(this);
        adapter.setParentFragment(parentFragment);
        rvNotice.setAdapter(adapter);

        rvNotice.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * The order matters. The list must exist before the adapter is built on it, and the adapter
     * must exist before the first response calls notifyDataSetChanged. The scroll listener is
     * attached after the first request is sent.
     */
    private void initialData() {
        mEmployeeDetail = new ArrayList<>();
        createRecyleView();
        loadArtileFromServer("-1");
        rvNotice.addOnScrollListener(scrollNewFeedListener);
    }


    /**
     * call service load tin tuc
     *
     * @param journalID
     */
    private void loadArtileFromServer(final String journalID) {
        // The request is built and not kept; its two callbacks are the only place the response is
        // handled.
        new LoadRequest(Config.GET_METHOD, Config.URL_JOURNAL, SystaxBusiness.loadListJournalEmployee(journalID, employee.EmployeeID, "false")) {
            @Override
            public void onError(String error) {
                // loadMore is cleared here, so after a failed page the next scroll to the
                // bottom can request it again.
                loadMore = false;
                swp_news.setVisibility(View.VISIBLE);
                LogUtil.e("Error");
            }

            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    // The JSON body is parsed into a wrapper whose Data field holds the page's
                    // journals.
                    JournalEntity.JournalJsonEntity journalJsonEntity = ContextCommon.getGson(response, JournalEntity.JournalJsonEntity.class);
                    // Each response replaces journalList. An empty or null page leaves it empty or
                    // null, and the scroll listener then stops requesting more pages.
                    journalList = journalJsonEntity.Data;
                    // Only a non-empty page adds rows; rows from earlier pages are kept.
                    if (journalList != null && journalList.size() > 0) {
                        addJournaltoList(journalList);
                    }
                    // The empty-state text depends on the whole row list, not this page. An empty
                    // later page keeps earlier rows and leaves the text hidden.
                    if (mEmployeeDetail == null || mEmployeeDetail.size() == 0) {
                        parentFragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvNotArticle.setVisibility(View.VISIBLE);
                            }
                        });

                    } else {
                        parentFragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvNotArticle.setVisibility(View.GONE);
                            }
                        });
                    }

                    // Cleared after a response is handled, which lets the next scroll to the
                    // bottom request another page.
                    loadMore = false;
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    @Override
    public void callSendMessage(int vali, String str, EmployeeEntity employeeEntity) {
        try {
            if (employee == null)
                return;
            Intent intent = new Intent(activity, SendSmsActivity.class);
            List<EmployeeEntity> addEmployee = new ArrayList<>();
            addEmployee.add(employeeEntity);
            intent.putExtra("LIST_EMPLOYEE", ContextCommon.convertJsonToString(addEmployee));
            intent.putExtra("SMS_TYPE", "");
            intent.putExtra("SMS_CONTENT", "");
            startActivity(intent);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * tim kiem intem feed trong feednew
     *
     * @param bottomFeedItem
     * @return
     */

    private BottomFeedItem getBottomMenu(BottomFeedItem bottomFeedItem) {
        // Linear scan that returns the first bottom row with the same JournalID, or null when none
        // matches.
        for (IBaseNewFeedItem i : mEmployeeDetail) {
            if (i instanceof BottomFeedItem) {
                if (((BottomFeedItem) i).getJournalID() == bottomFeedItem.getJournalID()) {
                    return (BottomFeedItem) i;
                }
            }
        }
        return null;
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two results are handled: an edited comment and a return from the journal detail screen.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The edited row is changed on screen before the edit is posted, so the UI does not
            // wait for the server.
            if (requestCode == Constants.REQUEST_EDIT_COMMENT && resultCode == Activity.RESULT_OK) {
                CommentItem commentItem = (CommentItem) data.getSerializableExtra("KEY_COMMENT");
                if (commentItem != null) {
                    onUpdateUICommentEdit(commentItem);
                    postEditeComment(commentItem);
                }
            }

            if (requestCode == Constants.REQUEST_DETAIL_JOURNAL) {
                if (resultCode == Activity.RESULT_OK) {
                    // The detail screen may finish without data; in that case nothing is changed.
                    if (data != null) {
                        BottomFeedItem bottomFeedItemUpdate = (BottomFeedItem) data.getSerializableExtra("Bottomfeed_");
                        CommentItem commentItemUpdate = (CommentItem) data.getSerializableExtra("KEY_COMMENT");
                        updateLikeComment(bottomFeedItemUpdate, commentItemUpdate);
                    }
                }

            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * context like
     *
     * @param codeJournal
     */
    @Override
    public void onLikeButtonClickListener(long codeJournal, boolean isLike) {
        JournalUtil.postJournalLike(codeJournal, isLike, getActivity());
    }


    @Override
    public void onContentNewClickListener(JournalEntity journal) {
        try {
            // Each journal type is routed to a screen. Types 0, 1 and 5 open ContentNewActivity.
            // Types 3, 4, 9, 10, 11, 13, 14 and 15 open DetailNewActivity. Type 17 opens
            // ShareVideoActivity. Any other type, such as 16 or 18, does nothing.
            switch (journal.JournalType) {
                case 0:
                    Intent ntext = new Intent(activity, ContentNewActivity.class);
                    ntext.putExtra("KEY_JOURNAL", journal);
                    startActivity(ntext);
                    break;
                case 1:
                    Intent formimage = new Intent(activity, ContentNewActivity.class);
                    formimage.putExtra("KEY_JOURNAL", journal);
                    startActivity(formimage);
                    break;
                case 3:
                case 4:
                case 9:
                case 10:
                case 11:
                case 13:
                case 14:
                case 15:
                    Intent intent = new Intent(activity, DetailNewActivity.class);
                    intent.putExtra("KEY_JOURNAL", journal);
                    startActivity(intent);
                    break;
                case 5:
                    Intent contetInforIn = new Intent(activity, ContentNewActivity.class);
                    contetInforIn.putExtra("KEY_JOURNAL", journal);
                    startActivity(contetInforIn);
                    break;
                /**
                 * mo ra form share video tu link user chia se
                 */
                case 17:
                    Intent fromvideo = new Intent(activity, ShareVideoActivity.class);
                    fromvideo.putExtra("KEY_JOURNAL", journal);
                    startActivity(fromvideo);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);

        }
    }

    @Override
    public void sendMessage(String messageType, String messageContent) {
        try {
            // messageContent becomes the recipient in the smsto URI, and messageType becomes the
            // sms_body text.
            Uri uri = Uri.parse("smsto:" + messageContent);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", messageType);
            getActivity().startActivity(intent);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * lang nghe su kien qua detail
     *
     * @param journal
     */

    @Override
    public void onCommentButtonClickListener(JournalEntity journal) {
        // Opens the detail screen with the keyboard shown; its result comes back to
        // onActivityResult under REQUEST_DETAIL_JOURNAL.
        Intent intent = new Intent(activity, DetailNewActivity.class);
        intent.putExtra("KEY_JOURNAL", journal);
        intent.putExtra("IS_KEYBOARD_VISIBLE", true);
        startActivityForResult(intent, Constants.REQUEST_DETAIL_JOURNAL);
    }

    /**
     * chi tiet dong nghiep
     *
     * @param employeeID
     */

    @Override
    public void onDetailEmployee(String employeeID) {
        // Nothing happens without contact permission; the helper shows its own toast in that case.
        Boolean permission = ContextCommon.isHaveContactPermissionWithToast(getActivity(), employeeID);
        if (permission) {
            List<String> emplayeeID = new ArrayList<>();
            emplayeeID.add(employeeID);
            try {
                // Looks the employee up in the local database through a stored procedure and uses
                // the first row. An empty result throws inside the try and is passed to the
                // exception handler.
                List<EmployeeEntity> emplayList = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", emplayeeID, EmployeeEntity.class);
                EmployeeDetailFragment empoyeeNew = new EmployeeDetailFragment(parentFragment, emplayList.get(0));
                parentFragment.addFragment(empoyeeNew, 0);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * chi tiet so like
     *
     * @param journalID
     */

    @Override
    public void onFeedLikeNumberClickListener(long journalID) {
        try {
            Intent intent = new Intent(activity, NumberLikeActivity.class);
            intent.putExtra("JOURNAL_ID", journalID);
            intent.putExtra("JOURNAL_TYPE", 1000);
            startActivity(intent);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * detail commnet dpaanj
     *
     * @param journal
     */
    @Override
    public void onFeedCommentNumberClickListener(JournalEntity journal) {
        try {
            Intent intent = new Intent(activity, DetailNewActivity.class);
            intent.putExtra("KEY_JOURNAL", journal);
            // Same route as the comment button, but with the keyboard hidden.
            intent.putExtra("IS_KEYBOARD_VISIBLE", false);
            startActivityForResult(intent, Constants.REQUEST_DETAIL_JOURNAL);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * theo doi su kien load du lieu cuoi trang
     */


    private RecyclerView.OnScrollListener scrollNewFeedListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // No page has arrived yet, or the last response had no Data.
            if (journalList == null) {
                return;
            }

            // getItemCount is the total number of rows, not only the visible ones.
            int visibleItemCount = mLayoutManager.getItemCount();
            int firstVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            if (journalList.size() == 0) {
                return;
            }

            // Paging starts when the last row is on screen. For example, with 12 rows the last
            // visible position 11 equals 12 - 1, so the next page is requested.
            if (firstVisibleItem == visibleItemCount - 1) {
                if (!loadMore) {
                    loadMore = true;
                    // The cursor is the last journal of the latest page, because journalList holds
                    // only that page.
                    journalID = journalList.get(journalList.size() - 1).JournalID;
                    loadArtileFromServer(journalID + "");
                }
            }
        }
    };

    /**
     * call service cap nhap comment
     *
     * @param commentItem
     */
    private void postEditeComment(final CommentItem commentItem) {
        // The new text is sent as the Content form parameter, and the comment ID is passed to
        // SystaxBusiness to build the request. The response is only logged.
        Map<String, String> parram = new HashMap<>();
        parram.put("Content", commentItem.getContentBody());
        new LoadRequest(Config.POST_METHOD, Config.URL_JOURNAL_COMMENT, SystaxBusiness.postEditJournalComment(commentItem.getJournalCommentUnit().JournalCommentID + ""), parram) {
            @Override
            public void onError(String error) {
                LogUtil.e(error);
            }

            @Override
            public void onResponseMessageRespons(String response) {
                LogUtil.e(response);
            }
        };
    }

    /**
     * lang nghe link luot so binh luan
     *
     * @param journal
     */

    @Override
    public void onLastestCommentListener(JournalEntity journal) {
        // Opens the detail screen without the keyboard flag; the result returns under
        // REQUEST_DETAIL_JOURNAL.
        Intent intent = new Intent(getActivity(), DetailNewActivity.class);
        intent.putExtra("KEY_JOURNAL", journal);
        startActivityForResult(intent, Constants.REQUEST_DETAIL_JOURNAL);
    }

    /**
     * tao comment item tu binh luan moi nhat cua journal
     *
     * @param journal
     * @return
     */
    private CommentItem loadLastestJournalComment(JournalEntity journal) {
        // A newest comment exists only when NewestCommentFullName is set; otherwise null is
        // returned and no comment row is added.
        try {
            CommentItem adapterComment = null;
            if (journal.NewestCommentFullName != null) {
                adapterComment = new CommentItem();
                adapterComment.setCommentType(CommentType.COMMENT_TYPE_JOURNAL);
                JournalCommentEntity journalComment = new JournalCommentEntity();
                // An emotion comment carries only an image URL. A text comment has its HTML
                // converted to plain text with Html.fromHtml.
                if (journal.NewestIsEmotionComment) {
                    journalComment.ImageURL = journal.NewestImageURL;
                } else {
                    journalComment.Comment = Html.fromHtml(journal.NewestCommentContent).toString();
                }
                journalComment.UserID = journal.NewestCommentUserID;
                journalComment.IsEmotionComment = journal.NewestIsEmotionComment;
                journalComment.FullName = journal.NewestCommentFullName;
                journalComment.JournalCommentID = journal.NewestCommentID;
                journalComment.isGone = true;
                adapterComment.setUserID(journal.NewestCommentUserID);
                adapterComment.setJournalCommentUnit(journalComment);
                adapterComment.setJournal(journal);
            }
            return adapterComment;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }
    }

    /**
     * capn hat so luong vao detailNew tim kiem
     *
     * @param bottomFeedItem
     * @param commentItem
     */
    public void updateLikeComment(BottomFeedItem bottomFeedItem, CommentItem commentItem) {


        // Finds the on-screen bottom row by JournalID and copies the counts and like state
        // returned from the detail screen.
        BottomFeedItem oldFeedItem = getBottomMenu(bottomFeedItem);
        oldFeedItem.countComment = bottomFeedItem.countComment;
        oldFeedItem.LikeCount = bottomFeedItem.LikeCount;
        oldFeedItem.iLike = bottomFeedItem.iLike;


        // The slot right after the bottom row is where addJournaltoList puts the newest comment. A
        // separator always follows, so this index is inside the list.
        int index = mEmployeeDetail.indexOf(oldFeedItem) + 1;
        if (commentItem != null) {
            // There are three cases. An existing comment row is overwritten field by field, a new
            // comment is inserted after the bottom row, and a null comment removes any existing
            // comment row.
            if (mEmployeeDetail.get(index) instanceof CommentItem) {
                CommentItem commentOld = (CommentItem) mEmployeeDetail.get(index);

                commentOld.getJournalCommentUnit().UserID = commentItem.getJournalCommentUnit().UserID;
                commentOld.getJournalCommentUnit().JournalID = commentItem.getJournalCommentUnit().JournalID;
                commentOld.getJournalCommentUnit().CommentLike = commentItem.getJournalCommentUnit().CommentLike;
                commentOld.getJournalCommentUnit().FullName = commentItem.getJournalCommentUnit().FullName;
                commentOld.getJournalCommentUnit().IsEmotionComment = commentItem
                        .getJournalCommentUnit().IsEmotionComment;
                commentOld.setEmotionComment(commentItem
                        .getJournalCommentUnit().IsEmotionComment);
                // Like when building the row, an emotion comment updates only the image URL and a
                // text comment only the text.
                if (commentItem
                        .getJournalCommentUnit().IsEmotionComment) {
                    commentOld
                            .getJournalCommentUnit().ImageURL = commentItem
                            .getJournalCommentUnit().ImageURL;
                } else {
                    commentOld
                            .getJournalCommentUnit().Comment = commentItem
                            .getJournalCommentUnit().Comment;
                }

                commentOld.setUserID(commentItem
                        .getUserID());

            } else {
                mEmployeeDetail.add(index,
                        commentItem);
            }
        } else {
            if (mEmployeeDetail.get(index) instanceof CommentItem) {
                mEmployeeDetail.remove(index);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * xoa comment update ui
     *
     * @param invalidateCommentItem
     */
    private void onUpdateUICommentDelete(CommentItem invalidateCommentItem) {
        // Relies on the layout from addJournaltoList, where the row just before a comment is its
        // bottom bar.
        if (invalidateCommentItem != null) {
            int idx = mEmployeeDetail.indexOf(invalidateCommentItem);
            IBaseNewFeedItem bottomMenu = mEmployeeDetail.get(idx - 1);
            mEmployeeDetail.remove(invalidateCommentItem);
            // Counts are decremented after the row is removed; the adapter is refreshed once at
            // the end.
            updateBottomCountComment(bottomMenu);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * sua comment detail
     *
     * @param commentitem
     */
    public void onUpdateUICommentEdit(CommentItem commentitem) {
        if (commentitem != null) {
            // Rows are matched by comment ID; only the first match is updated before the loop
            // stops.
            for (IBaseNewFeedItem i : mEmployeeDetail) {
                if (i instanceof CommentItem) {
                    if (commentitem.getCommentID() == ((CommentItem) i).getCommentID()) {
                        ((CommentItem) i).getJournalCommentUnit().Comment = commentitem.getContentBody();
                        ((CommentItem) i).getJournalCommentUnit().IsEmotionComment = commentitem.isEmotionComment();
                        ((CommentItem) i).getJournalCommentUnit().ImageURL = commentitem.getJournalCommentUnit().ImageURL;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }


    }

    /**
     * cap nhap lai so luong binh luan
     *
     * @param bottomMenu
     */
    private void updateBottomCountComment(IBaseNewFeedItem bottomMenu) {
        // Decrements both the bottom row's count and the CommentCount of the matching journal.
        // select is used for that side effect, and the list it returns is discarded. Only journals
        // in the latest page can match, because journalList holds only that page.
        if (bottomMenu instanceof BottomFeedItem) {
            ((BottomFeedItem) bottomMenu).countComment = ((((BottomFeedItem) bottomMenu).countComment) - 1);

            CollectionUtils.select(journalList, new Predicate<JournalEntity>() {
                @Override
                public boolean evaluate(JournalEntity object) {
                    if (object.JournalID == ((BottomFeedItem) bottomMenu).getJournalID()) {
                        (object).CommentCount--;
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }
}
