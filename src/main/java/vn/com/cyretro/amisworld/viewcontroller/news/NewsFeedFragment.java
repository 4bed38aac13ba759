/*
 * Shows the home news feed: pages of journal entries come from the server through LoadRequest, and
 * each entry is flattened into a run of row objects in mNewfeeds, which NewsFeedAdapter renders in
 * one RecyclerView. The entities also go into journalList; its last ID is the paging cursor when
 * the list reaches its end, and its first ID fetches newer posts. Pull-to-refresh and NewAuthEvent
 * clear both lists and reload from the sentinel journalIDFirstTime. Edits made here or on other
 * screens arrive as EventBus events and are applied by finding rows in mNewfeeds by journal ID,
 * relying on the fixed row order each journal gets. A strip of today's birthdays comes from the
 * local database, and a voice dialog turns recognized speech into employee search or birthday
 * lists. initView must run before onActivityCreated, because createAdapter hands the adapter the
 * mNewfeeds list that initUI creates.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.apache.commons.lang3.text.WordUtils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.BirthdayNewFeedAdapter;
import vn.com.cyretro.amisworld.adapter.HidePostAdapter;
import vn.com.cyretro.amisworld.adapter.NewsFeedAdapter;
import vn.com.cyretro.amisworld.adapter.VoiceRecognizerAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.MISAEditText;
import vn.com.cyretro.amisworld.customview.dialog.DialogActionWithEmployee;
import vn.com.cyretro.amisworld.customview.dialog.DialogBirthdayNewFeed;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JournalCommentEntity;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.event.NewAuthEvent;
import vn.com.cyretro.amisworld.event.OnHideJournal;
import vn.com.cyretro.amisworld.event.OnUpdateContact;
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
import vn.com.cyretro.amisworld.popup.BirthdayNewFeedPopup;
import vn.com.cyretro.amisworld.popup.OptionCommentPopupWindow;
import vn.com.cyretro.amisworld.popup.OptionJournalPopupWindow;
import vn.com.cyretro.amisworld.util.CommentType;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.NetworkHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailFragment;
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchActivity;
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchEmployeeActivity;
import vn.com.cyretro.amisworld.viewcontroller.contacts.VoiceController;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.home.NewTabFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.NoticeReviceSettingFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.SendSmsActivity;

/**
 * Frame chứa màn newfeeds
 *
 */
public class NewsFeedFragment extends BaseFragment
        implements INewFeedListenner,
        ILastestCommentListenner,
        IPostStatus,
        IDetailListenner,
        IOptionJournalListenner,
        IDeleteCommentListenner,
        IEditCommentListenner,
        IOptionCommentListenner {

    /**
     * Bound by ButterKnife in initView; its search-done callback, set in onActivityCreated, opens
     * SearchActivity with the typed text when the cached contact permission matches.
     */
    @BindView(R.id.edSearch)
    MISAEditText edSearchBar;

    /**
     * Placeholder layout hidden by the first successful journal response, together with the two
     * shimmer containers.
     */
    @BindView(R.id.lnTemp)
    LinearLayout lnTemp;

    /**
     * Set from getActivity() at the start of initView; several methods cast it to MainActivity,
     * some after an instanceof check and some without one.
     */
    private Activity mActivity;

    /**
     * Danh sách bài viết đã tải
     */
    private List<JournalEntity> journalList;

    /**
     * Birthday strip container; initDataBirthday hides it when there are no birthdays, when the
     * user has closed it, or when the license check fails.
     */
    private RelativeLayout rlBirthday;
    /**
     * Horizontal list inside the birthday strip; its layout manager and adapter are set up in
     * initUI.
     */
    private RecyclerView rvBirthday;
    /**
     * Holds the employees whose birthday is today; it starts with an empty list in initUI and is
     * filled by initDataBirthday.
     */
    private BirthdayNewFeedAdapter birthdayNewFeedAdapter;

    /**
     * Close button of the birthday strip; it hides the strip and records the choice in MISACache
     * through closeBirthdayListener.
     */
    private ImageView ivCloseBirthday;
    /**
     * Whole-strip area: a tap opens the birthday screen with goToBirthday(true), and a long press
     * opens the birthday popup.
     */
    private LinearLayout lnAll;
    /**
     * "More" label that opens the birthday screen with goToBirthday(false).
     */
    private TextView tvMoreBirthday;

    /**
     * Bottom dialog built in onHidePost; onItemClickListener dismisses it before sending the hide
     * request.
     */
    DialogPlus hidePostDialogPlus;
    /**
     * Main feed list; its rows are the objects in mNewfeeds, and while isRefreshing is true its
     * touch listener consumes every touch.
     */
    @BindView(R.id.rvDetail)
    RecyclerView rvNewFeed;
    /**
     * Flat row list shared by reference with NewsFeedAdapter, so every change here only needs
     * notifyDataSetChanged; a load from the sentinel ID starts it with separator, post-status row
     * and separator, then six or fewer rows per journal.
     */
    private List<IBaseNewFeedItem> mNewfeeds;

    /**
     * Loading placeholder started in initUI and onResume, stopped in onPause, and hidden after the
     * first successful response.
     */
    @BindView(R.id.shimmer_view_container1)
    ShimmerFrameLayout mShimmerViewContainer1;
    @BindView(R.id.shimmer_view_container2)
    ShimmerFrameLayout mShimmerViewContainer2;
    /**
     * Receives the current user's avatar, loaded by JournalUtil.setAvatar from the cached UserID.
     */
    @BindView(R.id.ivAvatarLoad)
    ImageView ivAvatar;

    /**
     * Tapping this row calls postStatus, which starts the status-posting screen.
     */
    @BindView(R.id.lnPostStatus)
    LinearLayout lnPostStatus;

    /**
     * Đường quảng cáo (Home)
     */
    @BindView(R.id.footerAd)
    protected LinearLayout layout;

    /**
     * Microphone button; its click listener checks the microphone permission and opens the voice
     * dialog.
     */
    private ImageView ivVoice;
    /**
     * Stays null until the voice button is pressed with permission granted; stopRecognizer and
     * onResult read views from its holder and so expect it to exist.
     */
    private DialogPlus voiceRecognizerDialog;

    /**
     * Adapter của tập
     */
    private NewsFeedAdapter adapter;
    /**
     * Created in initUI; the scroll listener reads its item count and last visible position to
     * decide when to load the next page.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Comment options popup, created anew in each comment onShowOption and closed through
     * dismissCommentPopup.
     */
    OptionCommentPopupWindow optionCommentPopupWindow;
    /**
     * Kéo để load dữ liệu
     */
    @BindView(R.id.swpContact)
    SwipeRefreshLayout swpNewFeed;
    /**
     * Tổng số item có trong List
     */
    private int countItem;
    /**
     * Vị trí item cuối cùng đang hiển thị
     */
    private int currentItem;
    /**
     * Kiểm tra để Load thêm dữ liệu
     */
    private boolean loadMore = false;
    /**
     * Hành động giọng nói hiện tại
     */
    private int currAction = 3;

    /**
     * onClose hides the strip and persists IS_CLOSE_BIRTHDAY, so later runs of initDataBirthday
     * keep it hidden; onGoToSetting does nothing here.
     */
    BirthdayNewFeedPopup.BirthdayNewFeedPopupListener birthdayNewFeedPopupListener =
            new BirthdayNewFeedPopup.BirthdayNewFeedPopupListener() {
                @Override
                public void onClose() {
                    try {
                        rlBirthday.setVisibility(View.GONE);
                        // Persisted flag read back with default false in initDataBirthday; once
                        // true, the strip stays hidden even when new birthdays are found.
                        MISACache.getInstance().putBoolean("IS_CLOSE_BIRTHDAY", true);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onGoToSetting() {
                }
            };

    /**
     * Same effect as the popup's onClose: hide the strip and persist the closed flag so it is not
     * shown again.
     */
    private View.OnClickListener closeBirthdayListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                rlBirthday.setVisibility(View.GONE);
                MISACache.getInstance().putBoolean("IS_CLOSE_BIRTHDAY", true);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Callbacks from the birthday list items: a long press opens the birthday popup, and selecting
     * an employee opens DialogBirthdayNewFeed for that employee.
     */
    private BirthdayNewFeedAdapter.IBirthdayNewFeedAdapterListener birthdayEmployeeSelected = new BirthdayNewFeedAdapter
            .IBirthdayNewFeedAdapterListener() {
        @Override
        public void onLongClick() {
            try {
                showPopupBirthday();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onSelected(EmployeeEntity employeeEntity) {
            try {
                // The fragment itself is passed to the dialog, and the dialog is shown on the
                // activity's support fragment manager.
                DialogBirthdayNewFeed.newInstance(
                        employeeEntity,
                        NewsFeedFragment.this).show(getActivity().getSupportFragmentManager());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Đang tải lại newfeed
     */
    boolean isRefreshing = false;
    /**
     * Only acts when the host is MainActivity; any other host returns without doing anything.
     */
    private View.OnClickListener birthdayAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).goToBirthday(true);
                } else {
                    return;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Same check as birthdayAllListener but passes false to goToBirthday, so the two entry points
     * differ only in that flag.
     */
    private View.OnClickListener birthdayMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).goToBirthday(false);
                } else {
                    return;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Returning true marks the long press as consumed, so Android does not also deliver the
     * ordinary click (birthdayAllListener) after it.
     */
    private View.OnLongClickListener showPopupBirthdayListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            showPopupBirthday();
            return true;
        }
    };

    private View.OnClickListener onPostStatusClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /**
             * Đăng trạng thái mới
             */
            postStatus();
        }
    };

    /**
     * Pull-to-refresh drops every row, journal and position mapping, then reloads from the
     * sentinel ID so the post-status block is rebuilt first.
     */
    private SwipeRefreshLayout.OnRefreshListener refeshData = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // While this flag is true the feed's touch listener consumes all touches, so rows of
            // the just-cleared list cannot be tapped until a response arrives.
            isRefreshing = true;
            NewsFeedFragment.this.mNewfeeds.clear();
            NewsFeedFragment.this.journalList.clear();
            NewsFeedFragment.this.journalLayoutMapping.clear();
            // Passing journalIDFirstTime makes the response handler see the sentinel ID and call
            // createPostItem before the journal rows are added.
            loadListJournal(String.valueOf(journalIDFirstTime), "0", false);
        }
    };

    /**
     * Paging trigger: when the last visible row is the last adapter row and no load is running,
     * the next page is requested after the oldest loaded journal.
     */
    private RecyclerView.OnScrollListener scrollNewFeedListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            try {
                super.onScrolled(recyclerView, dx, dy);
                // Before onActivityCreated creates journalList, scroll events are ignored.
                if (journalList == null) {
                    return;
                }

                countItem = mLayoutManager.getItemCount();
                currentItem = mLayoutManager.findLastVisibleItemPosition();
                // With no journals loaded there is no cursor ID to page from, so nothing is
                // requested.
                if (journalList.size() == 0) {
                    return;
                }

                // onScrolled fires many times while at the bottom; setting loadMore before the
                // request keeps a second request from starting until the response or error clears
                // it.
                if (currentItem == countItem - 1 && !loadMore) {
                    loadMore = true;
                    adapter.notifyDataSetChanged();

                    // The cursor is the ID of the oldest loaded journal with topJournal false, so
                    // rows are appended; for example, if journalList ends with ID 120 the request
                    // carries "120". Because loadMore is now true, loadListJournal first appends a
                    // LoadMoreItem row.
                    loadListJournal(
                            String.valueOf(journalList.get(journalList.size() - 1).JournalID),
                            "0",
                            false);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Passed to the adapter in createAdapter, so setViewPager must be called before
     * onActivityCreated for the adapter to receive it.
     */
    private ViewPager viewPager;

    /**
     * Danh sách các layout map vs position
     */
    Map<String, Integer> journalLayoutMapping = new HashMap<>();

    /**
     * Handles the hide-post dialog rows by position: 0 sends the hide request with blockByUser
     * false, 1 sends it with blockByUser true, and 2 only closes the dialog.
     */
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
            Log.d("DialogPlus",
                    "onItemClick() called with: item = [" + item + "], position = [" + position + "]");
            switch (position) {
                case 0:
                    hidePostDialogPlus.dismiss();

                    // journalHidePost was stored by onHidePost just before the dialog was shown.
                    hideAllUserJournal(journalHidePost, false);
                    break;
                case 1:
                    hidePostDialogPlus.dismiss();

                    hideAllUserJournal(journalHidePost, true);
                    break;
                case 2:
                    if (hidePostDialogPlus != null && hidePostDialogPlus.isShowing()) {
                        hidePostDialogPlus.dismiss();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Journal whose hide dialog is open; read by onItemClickListener once a row is chosen.
     */
    JournalEntity journalHidePost;
    /**
     * Journal options popup; dismissPopup closes it before hide, delete or report actions go
     * ahead.
     */
    private OptionJournalPopupWindow optionJournalPopup;
    /**
     * Xử lý hành động nhận được từ giọng nói
     */
    private VoiceController.IVoiceAction voiceAction = new VoiceController.IVoiceAction() {
        // Called with the action parsed from the spoken text; 3 opens employee search, 5 just
        // closes the dialog, 7 and 8 query birthdays for today and tomorrow, and any other action
        // looks employees up by gender and name.
        @Override
        public void doAction(int action, String input, int gender) {
            // Stored so stopRecognizer can choose the birthday or the generic no-result message.
            currAction = action;
            try {
                if (currAction == 3) {
                    // Employee search is allowed only when the cached contact permission equals
                    // Constants.CONTACT_PERMISSION; otherwise an error toast is shown, and the
                    // dialog is closed in both cases.
                    if (misaCache.
                            getString("KEY_CONTACT_PERMISION").equals(Constants.CONTACT_PERMISSION)) {
                        Intent intent = new Intent(mActivity, SearchEmployeeActivity.class);
                        intent.putExtra("input", input);
                        startActivity(intent);
                    } else {
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_no_permission));
                    }
                    dismissVoiceDialog();
                } else if (currAction == 5) {
                    // Action 5 only closes the voice dialog.
                    dismissVoiceDialog();
                } else {
                    // Every remaining action needs spoken input; with none, the action falls back
                    // to 3 and the dialog stays open with the no-result text.
                    if (MISACommon.isNullOrEmpty(input)) {
                        currAction = 3;
                        stopRecognizer(true);
                        return;
                    }
                    List<EmployeeEntity> sourceEmployee = new ArrayList<>();
                    sourceEmployee.clear();
                    /**
                     * Sinh nhật hôm nay
                     */
                    if (currAction == 7) {

                        // Procedure parameters are positional strings: month, day, then the
                        // organization code followed by %.
                        List<String> datas = new ArrayList<>();
                        // Calendar.MONTH is zero-based, hence the +1; on March 5 the parameters
                        // are "3", "5" and the org code with "%" appended.
                        int currMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                        int currDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                        datas.add("" + currMonth);
                        datas.add("" + currDay);
                        datas.add(getOrgCode() + "%");
                        try {
                            sourceEmployee = getEmployeeEntityList(datas, "dbo.Proc_GetEmployeeByThisDay");
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    } else if (currAction == 8) { /** Sinh nhật ngày mai */
                        List<String> datas = new ArrayList<>();
                        Calendar calendar = Calendar.getInstance();
                        // Calendar is lenient by default, so adding one to DATE rolls over month
                        // and year; on December 31 this gives month 1, day 1.
                        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                        int currMonth = calendar.get(Calendar.MONTH) + 1;
                        int currDay = calendar.get(Calendar.DAY_OF_MONTH);
                        datas.add("" + currMonth);
                        datas.add("" + currDay);
                        datas.add(getOrgCode() + "%");
                        try {
                            sourceEmployee = getEmployeeEntityList(datas,
                                    "dbo.Proc_GetEmployeeByThisDay");
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    } else {
                        // For person-related actions the locally stored employee list is filtered
                        // by the recognized gender and the trimmed name.
                        sourceEmployee = MISACommon.getEmployeeByGenderAndName(
                                ContextCommon.loadListFromDB(), gender, input.trim());
                    }

                    // Any match closes the voice dialog; no match leaves it open and shows the
                    // no-result text through stopRecognizer(true).
                    if (!sourceEmployee.isEmpty()) {
                        dismissVoiceDialog();
                        // Birthday actions always show the employee chooser dialog, even for a
                        // single match, and pass the cached IS_MALE flag (default true).
                        if (currAction == 7 ||
                                currAction == 8) {
                            /**
                             * Hiển thị dialog chứa danh sách nhận
                             * viên có sinh nhật trong ngày
                             */
                            boolean isMale = MISACache.getInstance().getBoolean("IS_MALE", true);
                            DialogActionWithEmployee
                                    .newInstance(
                                            parentFragment,
                                            NewsFeedFragment.this,
                                            sourceEmployee,
                                            currAction,
                                            isMale)
                                    .show(getFragmentManager());
                        } else {
                            // A single name match runs the action at once; SMS actions go through
                            // iCallSendMessage, which opens SendSmsActivity.
                            if (sourceEmployee.size() == 1) {
                                MISACommon.doActionWithEmployee(sourceEmployee.get(0),
                                        currAction,
                                        parentFragment,
                                        parentFragment.getActivity(),
                                        iCallSendMessage, false);
                            } else {
                                // Several name matches open the same chooser dialog used for
                                // birthdays, with the current action and the IS_MALE flag.
                                boolean isMale = MISACache.getInstance().getBoolean("IS_MALE", true);
                                DialogActionWithEmployee
                                        .newInstance(
                                                parentFragment,
                                                NewsFeedFragment.this,
                                                sourceEmployee,
                                                currAction,
                                                isMale)
                                        .show(getFragmentManager());
                            }

                        }
                    } else {
                        stopRecognizer(true);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Lắng nghe sự kiện click vào voice
     */
    private View.OnClickListener voiceListener = new View.OnClickListener() {
        // Hides the keyboard first, then opens the voice dialog if MainActivity reports microphone
        // permission, or asks MainActivity to request it.
        @Override
        public void onClick(View view) {
            try {
                // In its own try so a keyboard failure does not stop the dialog from opening.
                ContextCommon.hideKeyBoard(getActivity());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

            try {

                // Check permission
                if (mActivity instanceof MainActivity) {
                    if (((MainActivity) mActivity).checkPermissionForMicro()) {
                        // The adapter is final so the dismiss listener can destroy its recognizer;
                        // each tap builds a new adapter and a new dialog.
                        final VoiceRecognizerAdapter voiceRecognizerAdapter =
                                new VoiceRecognizerAdapter(mActivity,
                                        voiceRecognizerListener);
                        ListHolder voiceHolder = new ListHolder();
                        voiceRecognizerDialog = DialogPlus.newDialog(mActivity)
                                .setContentHolder(voiceHolder)
                                .setCancelable(true)
                                .setGravity(Gravity.BOTTOM)
                                .setContentBackgroundResource(R.drawable.bg_reconizer_dialog)
                                .setAdapter(voiceRecognizerAdapter)
                                .setOnDismissListener(
                                        new com.orhanobut.dialogplus.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogPlus dialog) {
                                                // Dismissing the dialog in any way releases the
                                                // recognizer held by this adapter.
                                                try {
                                                    voiceRecognizerAdapter.destroyVoiceRecognizer();
                                                } catch (Exception e) {
                                                    MISACommon.handleException(e);
                                                }
                                            }
                                        })
                                .setExpanded(false)
                                .create();
                        voiceRecognizerDialog.show();
                        // After 250 ms the dialog's start/stop toggle is switched on, so listening
                        // starts without a second tap; if the toggle view is not found nothing
                        // happens.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ToggleButton tbStartOrStop = voiceRecognizerDialog.getHolderView().findViewById(R.id.btnStartOrStop);
                                    if (tbStartOrStop != null) {
                                        tbStartOrStop.setChecked(true);
                                    }
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }
                            }
                        }, 250L);
                    } else {
                        ((MainActivity) mActivity).requestPermissionForMicro();
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    /**
     * Receives recognizer callbacks from VoiceRecognizerAdapter: close dismisses the dialog, a
     * result is parsed into an action, and an error shows the no-result text.
     */
    private VoiceRecognizerAdapter.VoiceRecognizerListener voiceRecognizerListener = new VoiceRecognizerAdapter.VoiceRecognizerListener() {
        @Override
        public void onClose() {
            try {
                dismissVoiceDialog();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onResult(String result) {
            // The action is reset to 3 before parsing so a value from an earlier attempt cannot
            // carry over; VoiceController.doAction then reports back through voiceAction.doAction.
            currAction = 3;
            if (result != null) {
                VoiceController.doAction(voiceAction,
                        NewsFeedFragment.this.getActivity(),
                        result);
            }
            TextView tvResult = voiceRecognizerDialog.getHolderView().findViewById(R.id.tvResult);
            if (tvResult != null) {
                // WordUtils.capitalize uppercases the first letter of each whitespace-separated
                // word, so "nguyen van a" is shown as "Nguyen Van A"; a null result stays null.
                result = WordUtils.capitalize(result);
                tvResult.setText(result);
            }
        }

        @Override
        public void onError() {
            try {
                // With isError false the no-result text is shown and currAction returns to 3.
                stopRecognizer(false);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Lắng nghe sự kiện gửi tin nhắn
     */
    private ICallSendMessage iCallSendMessage = new ICallSendMessage() {
        // Opens SendSmsActivity with a one-element employee list serialized to JSON and empty SMS
        // type and content; the type and phone number arguments are not passed on.
        @Override
        public void callSendMessage(int typeSendSms, String phoneNumber, EmployeeEntity employeeEntity) {
            try {
                Intent callIntent = new Intent(getActivity(), SendSmsActivity.class);
                List<EmployeeEntity> arrEmpSms = new ArrayList<>();
                arrEmpSms.add(employeeEntity);
                callIntent.putExtra("LIST_EMPLOYEE", ContextCommon.convertJsonToString(arrEmpSms));
                callIntent.putExtra("SMS_TYPE", "");
                callIntent.putExtra("SMS_CONTENT", "");
                NewsFeedFragment.this.startActivity(callIntent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Lấy danh sách nhân viên theo thủ tục truyền vào
     */
    private List<EmployeeEntity> getEmployeeEntityList(List<String> datas,
                                                       String query
    ) throws Exception {
        // Runs the named procedure through the application's data access layer with positional
        // string parameters and maps the rows to EmployeeEntity; exceptions go to the caller, and
        // each caller here catches them.
        return AmiswordApplication.getInstance().getIdal()
                .excuteDataTable(query, datas, EmployeeEntity.class);
    }

    /**
     * Sentinel cursor meaning "from the top"; loadListJournal compares the requested ID with it as
     * a string to decide whether to add the post-status block.
     */
    private static long journalIDFirstTime = -1;

    /**
     * With this constructor parentFragment stays null, and the voice actions and onDetailEmployee
     * that use it then fail inside their catch blocks.
     */
    public NewsFeedFragment() {

    }

    /**
     * Tạo Parent Fragment Home (MainTabs)
     */
    private NewTabFragment parentFragment;

    /**
     * Keeps the tab fragment that voice actions and onDetailEmployee use to act on employees and
     * to push EmployeeDetailFragment.
     */
    @SuppressLint("ValidFragment")
    public NewsFeedFragment(NewTabFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    /**
     * Cập nhật lại dữ liệu
     */
    public void updatePostJournal() {
        // Fetches posts newer than the first loaded journal with topJournal true, so
        // addJournaltoList inserts them at row 3, just under the post-status block; journalList
        // must not be empty here.
        loadListJournal(String.valueOf(journalList.get(0).JournalID), "0", true);

        adapter.notifyDataSetChanged();
    }

    /**
     * Log event Update like
     *
     * @param event EventBus
     */
    @Subscribe
    public void onEvent(UpdateLike event) {
        // Looks up the bottom row for the journal and writes the new like count and state into it;
        // a journal that is not in this feed leaves the lookup null, and the exception goes to the
        // catch.
        if (event != null) {
            try {
                BottomFeedItem bottomFeedItem =
                        getBottomMenu(event.getJournalID());
                bottomFeedItem.LikeCount = event.getLikeCount();
                bottomFeedItem.iLike = event.isLike();
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

    }

    /**
     * Log event Update danh sach newfeed
     *
     * @param event EventBus
     */
    @Subscribe
    public void onEvent(final ReloadListJournal event) {
        if (event != null) {
            try {

                // An event that carries a journal comes from a hide action and takes the hide
                // path; one without a journal just pulls newer posts.
                if (event.getJournal() != null) {
                    updateListAfterHidenJournal(event.isBlockByUser(), event.getJournal());

                } else {
                    updatePostJournal();
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

    }

    /**
     * Log event Update danh sach newfeed
     *
     * @param event EventBus
     */
    @Subscribe
    public void onEvent(OnUpdateJournalReport event) {
        try {

            // A reported journal is removed from the feed the same way a deleted one is.
            updateUIAfterReport(event.getJournal());

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Log event Update contact
     *
     * @param event EventBus
     */
    @Subscribe
    public void onEvent(OnUpdateContact event) {
        try {

            // EventBus by default delivers on the posting thread, and initDataBirthday touches
            // views, so the reload is moved onto the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        initDataBirthday();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Log event thêm và xóa item
     *
     * @param event EventBus
     */
    @Subscribe
    public void onEvent(UpdateListJournal event) {
        // One event type covers three cases, checked in order: journal deleted, comment deleted,
        // comment edited; an event with neither journal nor comment does nothing.
        if (event != null) {
            try {
                if (event.getJournal() != null) {
                    updateUIDeleteJournal(event.getJournal());
                } else if (event.getCommentItem() != null && !event.isEditComment()) {
                    onUpdateUICommentDelete(event.getCommentItem());
                } else if (event.getCommentItem() != null && event.isEditComment()) {
                    onUpdateUICommentEdit(event.getCommentItem());
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Log event Update Journal Hiden
     *
     * @param event EventBus
     */
    @Subscribe
    public void onEvent(OnHideJournal event) {
        try {
            // Sends the same hide request the options dialog sends; its response then updates this
            // list as well.
            hideAllUserJournal(event.getJournal(), event.isBlockByUser());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Log event Update last comment
     *
     * @param event EventBus
     */
    @Subscribe
    public void onEvent(UpdateLastestComment event) {
        try {
            // Events without a latest comment are ignored, so updateLikeComment is only reached
            // with a non-null comment from here.
            if (event != null && event.getLastComment() != null) {
                if (event.getLastComment().getJournalCommentUnit() != null) {
                    // The incoming comment's child list is cleared; since updateLikeComment may
                    // insert this same object as the comment row, that row then carries no
                    // replies.
                    event.getLastComment().getJournalCommentUnit().setChildJournalComment(null);
                }

                updateLikeComment(event.getBottomJournal(), event.getLastComment());
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * A new authentication resets the feed exactly like pull-to-refresh: clear rows, journals and
     * mappings, then reload from the sentinel ID.
     */
    @Subscribe
    public void onEvent(NewAuthEvent event) {

        try {
            isRefreshing = true;
            NewsFeedFragment.this.mNewfeeds.clear();
            NewsFeedFragment.this.journalList.clear();
            NewsFeedFragment.this.journalLayoutMapping.clear();
            loadListJournal(String.valueOf(journalIDFirstTime), "0", false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public int getLayout() {
        // Layout inflated for this fragment; it holds the feed list, the birthday strip, the
        // search bar and the shimmer placeholders.
        return R.layout.fragment_newfeeds;
    }

    /**
     * Bắt sự kiện click
     */
    @Override
    public void initView(View view) {
        // Wires views and listeners; ButterKnife.bind must run before initUI because initUI uses
        // bound fields such as the shimmer containers and the feed list.
        try {
            mActivity = getActivity();
            // Returning true consumes touches that no child handled, so they stop at this
            // fragment's root instead of reaching views beneath it.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            // bind here
            ButterKnife.bind(this, view);

            rlBirthday = view.findViewById(R.id.rlBirthday);
            ivCloseBirthday = view.findViewById(R.id.ivCloseBirthday);
            lnAll = view.findViewById(R.id.lnAll);
            tvMoreBirthday = view.findViewById(R.id.tvMoreBirthday);
            lnAll.setOnClickListener(birthdayAllListener);

            tvMoreBirthday.setOnClickListener(birthdayMoreListener);

            lnAll.setOnLongClickListener(showPopupBirthdayListener);

            rvBirthday = view.findViewById(R.id.rvBirthday);

            // Needs rvBirthday found above, since initUI sets its layout manager and adapter and
            // then loads birthdays.
            initUI();
            ivVoice = view.findViewById(R.id.ivVoice);
            ivVoice.setOnClickListener(voiceListener);

            ivCloseBirthday.setOnClickListener(closeBirthdayListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo UI
     */
    private void initUI() {
        // Starts the placeholders, loads the avatar, configures both lists and creates mNewfeeds,
        // then fills the birthday strip from the database.
        try {
            mShimmerViewContainer1.setVisibility(View.VISIBLE);
            mShimmerViewContainer1.setDuration(500);
            mShimmerViewContainer1.startShimmerAnimation();
            mShimmerViewContainer2.setVisibility(View.VISIBLE);
            mShimmerViewContainer2.setDuration(500);
            mShimmerViewContainer2.startShimmerAnimation();
            String userID = misaCache.getString("UserID");
            JournalUtil.setAvatar(mActivity, userID, ivAvatar);
            // Declares that content changes do not change the RecyclerView's own size, so it can
            // skip re-measuring itself when items change.
            rvNewFeed.setHasFixedSize(true);
            // Returning isRefreshing consumes every touch on the feed during a reload.
            rvNewFeed.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return isRefreshing;
                }
            });
            // Feed layout manager with predictive item animations turned off; the scroll-state
            // override only calls the superclass.
            mLayoutManager = new LinearLayoutManager(mActivity) {
                @Override
                public boolean supportsPredictiveItemAnimations() {
                    return false;
                }

                @Override
                public void onScrollStateChanged(int state) {
                    super.onScrollStateChanged(state);

                }
            };

            rvNewFeed.setLayoutManager(mLayoutManager);
            // Created here and not in onActivityCreated; createAdapter later passes this same list
            // to the adapter.
            mNewfeeds = new ArrayList<>();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            rvBirthday.setLayoutManager(linearLayoutManager);
            birthdayNewFeedAdapter = new BirthdayNewFeedAdapter(getActivity(), birthdayEmployeeSelected);
            rvBirthday.setAdapter(birthdayNewFeedAdapter);
            // No item animator, so updating the birthday list does not animate its items.
            rvBirthday.setItemAnimator(null);
            rvBirthday.setLayoutManager(linearLayoutManager);
            // The adapter gets an empty list first, so it has data before the database query in
            // initDataBirthday runs.
            birthdayNewFeedAdapter.setData(new ArrayList<EmployeeEntity>());

            initDataBirthday();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo lên già trị sinh nhật
     */
    private void initDataBirthday() {

        // Queries today's birthdays, filters them by organization when the branch option is on,
        // and shows or hides the strip; a failing query leaves the list empty and the strip
        // hidden.
        try {
            List<EmployeeEntity> listBirthDayEmployee = new ArrayList<>();

            // Today is taken in the Asia/Ho_Chi_Minh zone (UTC+7), not the device zone; at 18:00
            // UTC on the 1st, the query asks for day 2.
            TimeZone vietTime = TimeZone.getTimeZone("Asia/Ho_Chi_Minh");
            Calendar currDateTime = new GregorianCalendar(vietTime);

            String orgCode = getOrgCode();

            List<String> datas = new ArrayList<>();
            int currMonth = currDateTime.get(Calendar.MONTH) + 1;
            int currDay = currDateTime.get(Calendar.DAY_OF_MONTH);
            datas.add("" + currMonth);
            datas.add("" + currDay);
            datas.add(orgCode + "%");
            try {
                listBirthDayEmployee = getEmployeeEntityList(datas,
                        "dbo.Proc_GetEmployeeByThisDay");

            } catch (Exception e) {
                MISACommon.handleException(e);
            }

            boolean isCloseBirthday = MISACache.getInstance().getBoolean("IS_CLOSE_BIRTHDAY", false);

            if (!listBirthDayEmployee.isEmpty()) {
                // The organization filter runs only when the cached KEY_USE_BRANCH_OPTION flag is
                // true and there is something to filter.
                if (MISACache.getInstance().getBoolean("KEY_USE_BRANCH_OPTION")) {
                    processDataEmployee(orgCode, listBirthDayEmployee);
                }
            }
            // The strip is hidden if any one holds: no employees left after filtering, the user
            // closed it, or MISACommon.getLicenseSubApp("QLC") returns false.
            if (listBirthDayEmployee.isEmpty() || isCloseBirthday || !MISACommon.getLicenseSubApp("QLC")) {
                rlBirthday.setVisibility(View.GONE);
            } else {
                birthdayNewFeedAdapter.setData(listBirthDayEmployee);
                birthdayNewFeedAdapter.notifyDataSetChanged();
                rlBirthday.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Filters the list in place, so the caller's reference sees the result; without a cached
     * organization list it is left unchanged.
     */
    public void processDataEmployee(String orgCode, List<EmployeeEntity> listBirthDayEmployee) {
        try {
            /**
             * get organization
             */
            String simpleName = NoticeReviceSettingFragment.class.getSimpleName();
            // The organization list is cached under a key built from the simple name of
            // NoticeReviceSettingFragment, the same key getListMisaCode reads.
            String jsonOrganization = MISACache.getInstance().getString("LIST_ORGANIZATION" + simpleName);
            if (!MISACommon.isNullOrEmpty(jsonOrganization)) {

                List<OrganizationEntity> allOrganziationList = ContextCommon
                        .getListFromBase(ContextCommon.getGson(jsonOrganization), OrganizationEntity.class);

                // After this call the first entry is treated as the current organization.
                OrganizationEntity.processListOrganizationUseBranch(allOrganziationList);

                OrganizationEntity currentOrganziation = allOrganziationList.get(0);

                // When the current organization has a parent, or its code differs from orgCode,
                // only employees whose MISACode starts with its code are kept; with current code
                // "A01", "A0103" stays and "A02" is dropped.
                if (!MISACommon.isNullOrEmpty(currentOrganziation.ParentID) || !orgCode.equalsIgnoreCase(currentOrganziation.MISACode)) {
                    // lay theo ban dv context

                    List<EmployeeEntity> temp = new ArrayList<>();

                    for (EmployeeEntity employeeEntity : listBirthDayEmployee) {
                        if (employeeEntity.MISACode.startsWith(currentOrganziation.MISACode)) {
                            temp.add(employeeEntity);
                        }
                    }

                    listBirthDayEmployee.clear();
                    listBirthDayEmployee.addAll(temp);

                } else {

                    // Otherwise employees are regrouped in the order of getListMisaCode, whose
                    // first code is a root organization.
                    ArrayList<String> listAllowMisaCodes = getListMisaCode();
                    List<EmployeeEntity> tempHasContext = new ArrayList<>();

                    for (int j = 0; j < listAllowMisaCodes.size(); j++) {
                        List<EmployeeEntity> temp = new ArrayList<>();
                        String misaCode = listAllowMisaCodes.get(j);
                        // The first code matches exactly, and later codes match by prefix; with
                        // codes ["A", "A01", "A02"] and employees "A", "A0105", "A02", passes add
                        // "A", then "A0105", then "A02", and an employee matching none of these
                        // rules is dropped.
                        if (j == 0) {

                            for (EmployeeEntity employeeEntity : listBirthDayEmployee) {
                                if (employeeEntity.MISACode.equalsIgnoreCase(misaCode)) {
                                    temp.add(employeeEntity);
                                }
                            }

                        } else {
                            for (EmployeeEntity employeeEntity : listBirthDayEmployee) {
                                // The contains check stops an employee from being added twice when
                                // two listed codes are both prefixes of its code, such as "A01"
                                // and "A0101" for "A010102"; the first listed code wins.
                                if (employeeEntity.MISACode.startsWith(misaCode) && !tempHasContext.contains(employeeEntity)) {
                                    temp.add(employeeEntity);
                                }
                            }
                        }
                        tempHasContext.addAll(temp);

                    }

                    // Contents are replaced, not the reference, because initDataBirthday keeps
                    // using its own list afterwards.
                    listBirthDayEmployee.clear();
                    listBirthDayEmployee.addAll(tempHasContext);
                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * lấy misaCODE cho biet
     *
     * @return
     */
    private ArrayList<String> getListMisaCode() {
        // Builds the code list from the cached organizations: entries with an empty ParentID are
        // inserted at index 0 and the rest appended in cache order, so with two roots the later
        // one comes first. A failure returns whatever was collected so far.
        ArrayList<String> misaCodeList = new ArrayList<>();
        try {
            List<OrganizationEntity> organizationEntities = ContextCommon.getListFromBase(
                    ContextCommon.getGson(MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName())),
                    OrganizationEntity.class);
            for (int i = 0; i < organizationEntities.size(); i++) {
                OrganizationEntity item = organizationEntities.get(i);
                if (MISACommon.isNullOrEmpty(item.ParentID)) {
                    misaCodeList.add(0, item.MISACode);
                } else {
                    misaCodeList.add(item.MISACode);
                }

            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return misaCodeList;
    }

    /**
     * Lấy orgCode từ cấu hình thông báo
     *
     * @return orgCode, rỗng nếu không có
     */
    private String getOrgCode() {
        // get organ code
        try {
            // Reads the org code from the cached PUT_NOTIFICATION JSON; when it is missing or
            // fails to parse, the method returns an empty string.
            String jsonPutNoti = misaCache.getString("PUT_NOTIFICATION");
            if (jsonPutNoti != null) {
                NotifiBirthDayParam notifyParam = ContextCommon.getGson(jsonPutNoti, NotifiBirthDayParam.class);
                if (notifyParam != null) {
                    return notifyParam.getOrgCode();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return "";
    }

    /**
     * Chiếu danh sách nhân viên sinh nhật
     */
    public void showPopupBirthday() {
        // Dims the background through MainActivity, shows the popup centered under the strip, and
        // clears the dimming when the popup closes; a host that is not MainActivity ends in the
        // catch.
        try {
            ((MainActivity) mActivity).setBackgroundTransference(View.VISIBLE);
            PopupWindow popupWindow = new BirthdayNewFeedPopup(mActivity, birthdayNewFeedPopupListener);
            popupWindow.showAsDropDown(rlBirthday, 0, 0, Gravity.CENTER_HORIZONTAL);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ((MainActivity) NewsFeedFragment.this.mActivity).setBackgroundTransference(View.GONE);
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Sets the host window's pixel format to translucent when the fragment is created.
            getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo adapter, đăng ký sự kiện và tải danh sách bài viết
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // journalList and the adapter are created here, so scroll and event handlers that use them
        // only work after this runs.
        super.onActivityCreated(savedInstanceState);
        try {
            /**
             * Khởi tạo danh sách list journal
             */
            journalList = new ArrayList<>();
            /**
             * Khởi tạo Adapter
             */
            createAdapter();
            /**
             * Set Adapter cho rvVFeed
             */
            rvNewFeed.setAdapter(adapter);


            // Starts the feed at its first row before the first page arrives.
            rvNewFeed.smoothScrollToPosition(0);

            /**
             * Lắng nghe sự kiện vuốt xuống để tải lại dữ liệu
             */
            swpNewFeed.setOnRefreshListener(refeshData);

            /**
             * Lắng nghe sự kiện cuộn tới cuối danh sách để load thêm dữ liệu
             */
            rvNewFeed.addOnScrollListener(scrollNewFeedListener);

            /**
             * Lấy danh sách bài viết Home
             */
            loadListJournal(String.valueOf(journalIDFirstTime), "0", false);

            edSearchBar.setOnSearchDoneClick(new MISAEditText.OnSearchDoneClick() {
                @Override
                public void OnSearchDoneClickListener() {
                    try {
                        // Search follows the same contact-permission check as voice search; on
                        // success the search bar is cleared after SearchActivity starts.
                        if (misaCache.
                                getString("KEY_CONTACT_PERMISION").equals(Constants.CONTACT_PERMISSION)) {
                            Intent intent = new Intent(mActivity, SearchActivity.class);
                            intent.putExtra("input", edSearchBar.getText().toString());
                            intent.putExtra("IS_NEWFEED_SCREEN", true);

                            startActivity(intent);

                            edSearchBar.setText("");
                        } else {
                            ContextCommon.showToastError(getActivity(), getString(R.string.string_no_permission));
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });


            lnPostStatus.setOnClickListener(onPostStatusClick);
            // Called after the search-done listener is set, on the same search field.
            edSearchBar.addKeyBoardListener();

            // Registering last means events posted before the lists and adapter exist are not
            // delivered here; registration lasts until onDestroy.
            EventBus.getDefault().register(this);


        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tạo item PostItem
     *
     */
    private void createPostItem() {
        // Puts separator, post-status row and separator at the current end of mNewfeeds; after a
        // refresh the list is empty, so they take rows 0 to 2, which is why top inserts start at
        // row 3.
        try {
            PostFeedItem item = new PostFeedItem();
            item.setTypeJournal("0");
            item.UserID = misaCache.getString("UserID");
            //Item nay tao khoang cach giua juornal va postStatus
            SeparatorFeedItem separatorItem = new SeparatorFeedItem();
            // Only the separator above the post-status row is set to non-gray; the one below keeps
            // the default.
            separatorItem.isGray = false;
            mNewfeeds.add(separatorItem);
            mNewfeeds.add(item);
            mNewfeeds.add(new SeparatorFeedItem());

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khoi tao
     * commentitem
     *
     * @param journal
     */
    private CommentItem createLastestJournalComment(JournalEntity journal) {
        // A journal without a newest-commenter name gets no comment row, so its bottom row is
        // followed directly by its separator.
        if (journal.NewestCommentFullName == null) {
            return null;
        }
        CommentItem item = new CommentItem();
        item.setCommentType(CommentType.COMMENT_TYPE_JOURNAL);
        JournalCommentEntity journalCommentEntity = new JournalCommentEntity();
        // Emotion comments carry an image URL and text comments carry text; the other field stays
        // unset.
        if (journal.NewestIsEmotionComment) {
            journalCommentEntity.ImageURL = journal.NewestImageURL;
        } else {

            journalCommentEntity.Comment = journal.NewestCommentContent;
        }
        journalCommentEntity.UserID = journal.NewestCommentUserID;
        journalCommentEntity.IsEmotionComment = journal.NewestIsEmotionComment;
        journalCommentEntity.FullName = journal.NewestCommentFullName;
        journalCommentEntity.JournalCommentID = journal.NewestCommentID;
        // Every latest-comment row is built with isGone set to true.
        journalCommentEntity.isGone = true;
        journalCommentEntity.setJournalCommentMention(journal.getNewestCommentMention());

        item.setUserID(journalCommentEntity.UserID);
        item.setEmotionComment(journal.NewestIsEmotionComment);
        item.setJournalCommentUnit(journalCommentEntity);
        item.setJournal(journal);

        return item;
    }

    /**
     * khoi tao
     * Bottomitem
     *
     * @param journal
     */
    private BottomFeedItem createBottomFeedItem(JournalEntity journal) {
        // Copies like count, like state, comment count and newest commenter into a new row; it
        // always returns an item, so the null check in addJournaltoList always passes.
        BottomFeedItem item = new BottomFeedItem();
        item.setJournalID(journal.JournalID);
        item.setFeedItem(journal);
        item.LikeCount = journal.LikeCount;
        item.iLike = journal.IsLike;
        item.countComment = journal.CommentCount;
        item.NewestCommentFullName = journal.NewestCommentFullName;
        return item;
    }

    /**
     * Khoi tao <ContentFeedItem>, trả về null nếu loại bài viết không có nội dung
     *
     * @param journal
     */
    private ContentFeedItem createContentFeedItem(JournalEntity journal) {
        // Only journal types 0, 1, 5, 16, 17, 18 and 19 get a content row, the same set that gets
        // a header row; the type is copied unchanged.
        ContentFeedItem item = new ContentFeedItem();
        item.setJournalBean(journal);
        if (journal.JournalType == 0) {
            item.setJournalType(0);
        } else if (journal.JournalType == 1) {
            item.setJournalType(1);
        } else if (journal.JournalType == 5) {
            item.setJournalType(5);
        } else if (journal.JournalType == 18) {
            item.setJournalType(18);
        } else if (journal.JournalType == 17) {
            item.setJournalType(17);
        } else if (journal.JournalType == 16) {
            item.setJournalType(16);
        } else if (journal.JournalType == 19) {
            item.setJournalType(19);
        } else {
            return null;
        }
        item.NewsImage = journal.NewsImage;
        item.JournalTitle = journal.JournalTitle;
        item.JournalContent = journal.JournalContent;
        item.ObjectID = journal.ObjectID;
        item.ObjectImage = journal.ObjectImage;
        return item;
    }

    /**
     * khoi tao
     * <headfeedItem>, trả về null nếu loại bài viết không có header
     *
     * @param journal
     */
    private HeaderFeedItem createHeaderFeedItem(JournalEntity journal) {
        // Accepts the same seven journal types as createContentFeedItem, so a journal has either
        // both header and content rows or neither.
        HeaderFeedItem item = new HeaderFeedItem();
        item.journal = journal;
        if (journal.JournalType == 0) {
            item.setJounralType(0);
        } else if (journal.JournalType == 1) {
            item.setJounralType(1);
        } else if (journal.JournalType == 5) {
            item.setJounralType(5);
        } else if (journal.JournalType == 16) {
            item.setJounralType(16);
        } else if (journal.JournalType == 17) {
            item.setJounralType(17);
        } else if (journal.JournalType == 18) {
            item.setJounralType(18);
        } else if (journal.JournalType == 19) {
            item.setJounralType(19);
        } else {
            return null;
        }

        item.UserID = journal.UserID;
        item.FullName = journal.FullName;
        item.CreatedDate = journal.CreatedDate;
        return item;
    }

    /**
     * Khởi tạo item thông báo nghiệp vụ, trả về null nếu không phải loại nghiệp vụ
     *
     * @param journal
     */
    private ProfesstionalItem createNoticeProfesionalItem(JournalEntity journal) {
        // Types 3, 4, 6, 7, 8, 9, 10 and 14 get a professional row; this set does not overlap the
        // header set, so a type such as 2 gets only bottom, optional comment and separator rows.
        try {
            ProfesstionalItem item = new ProfesstionalItem();
            if (journal.JournalType == 3) {
                item.setJournalType(3);
            } else if (journal.JournalType == 4) {
                item.setJournalType(4);
            } else if (journal.JournalType == 6) {
                item.setJournalType(6);
            } else if (journal.JournalType == 10) {
                item.setJournalType(10);
            } else if (journal.JournalType == 7) {
                item.setJournalType(7);
            } else if (journal.JournalType == 14) {
                item.setJournalType(14);
            } else if (journal.JournalType == 8) {
                item.setJournalType(8);
            } else if (journal.JournalType == 9) {
                item.setJournalType(9);
            } else {
                return null;
            }

            item.setJournal(journal);
            return item;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }

    }

    /**
     * Xoá các item chứa comment
     *
     * @param item
     */
    private void onUpdateUICommentDelete(final CommentItem item) {
        // Removes the first comment row belonging to the journal and lowers the comment count of
        // the row just before it, which by the build order is that journal's bottom row.
        if (item == null) {
            return;
        }
        try {
            for (IBaseNewFeedItem iBaseNewFeedItem : mNewfeeds) {
                if (iBaseNewFeedItem instanceof CommentItem) {
                    CommentItem temp = (CommentItem) iBaseNewFeedItem;

                    // Remove item comment
                    if (temp.getJournalBean().JournalID == item.getJournalBean().JournalID) {
                        // The preceding row is taken before the removal, while the index still
                        // points to the comment row.
                        IBaseNewFeedItem it = mNewfeeds.get(mNewfeeds.indexOf(iBaseNewFeedItem) - 1);
                        mNewfeeds.remove(iBaseNewFeedItem);
                        updateBottomCountComment(it);

                        adapter.notifyDataSetChanged();
                        // Returning right after the removal also keeps the for-each loop from
                        // continuing over a list it has changed, which would throw
                        // ConcurrentModificationException.
                        return;
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Giảm số bình luận của bottom item và của bài viết tương ứng
     *
     * @param item
     */
    private void updateBottomCountComment(final IBaseNewFeedItem item) {
        // Has effect only when the given row is a bottom row: its count drops by one and so does
        // the CommentCount of the matching entity in journalList.
        if (item instanceof BottomFeedItem) {
            ((BottomFeedItem) item).countComment--;
            // select is used only for the decrement done inside the predicate; the collection it
            // returns is discarded.
            CollectionUtils.select(journalList, new Predicate<JournalEntity>() {
                @Override
                public boolean evaluate(JournalEntity journal) {
                    if (journal.JournalID == ((BottomFeedItem) item).getJournalID()) {
                        journal.CommentCount--;
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Xoá comment
     *
     * @param item
     */
    private void postDeleteComment(CommentItem item) {
        try {
            // The instanceof test is also false for null, so a null item sends nothing.
            if (item instanceof CommentItem && item != null) {
                // Constructing the LoadRequest is all this method does; the response and the error
                // are only written to the log.
                new LoadRequest(Config.DELETE_METHOD, Config.URL_JOURNAL_COMMENT,
                        SystaxBusiness.deleteJournalComment("" + item.getJournalCommentUnit().JournalCommentID)) {
                    @Override
                    public void onError(String error) {
                        LogUtil.e(error);
                    }

                    @Override
                    public void onResponseMessageRespons(String s) {
                        LogUtil.e(s);
                    }
                };
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * @param item
     */
    private void postEditeComment(final CommentItem item) {
        try {

            JournalCommentEntity journalCommentEntity = item.getJournalCommentUnit();
            // The children are replaced with an empty list before serialization, so the request
            // body carries the comment alone; this changes the row's own entity too.
            journalCommentEntity.setChildJournalComment(new ArrayList<JournalCommentEntity>());
            new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_JOURNAL_COMMENT, null,
                    ContextCommon.convertJsonToString(journalCommentEntity)) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }

                @Override
                public void onResponseMessageRespons(String s) {
                    LogUtil.e(s);

                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Phải lấy được bottomfeedItem
     *
     * @param journalID
     * @return
     */
    private BottomFeedItem getBottomMenu(final int journalID) {
        // Returns the first bottom row with this journal ID, or null when the journal is not in
        // the feed.
        for (IBaseNewFeedItem item : mNewfeeds) {
            if (item instanceof BottomFeedItem) {
                BottomFeedItem temp = ((BottomFeedItem) item);
                if (temp.getJournalID() == journalID) {
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * update list after hide
     *
     * @param isBlockByUser
     * @param journal
     */
    private void updateListAfterHidenJournal(boolean isBlockByUser, JournalEntity journal) {
        // Blocking an author can affect many rows, so the whole feed is cleared and reloaded from
        // the top; hiding one post removes only its rows.
        if (isBlockByUser) {
            mNewfeeds.clear();
            journalList.clear();
            journalLayoutMapping.clear();
            adapter.notifyDataSetChanged();
            loadListJournal(String.valueOf(journalIDFirstTime), "0", false);
        } else {
            updateUIDeleteJournal(journal);
        }
    }

    /**
     * Update UI delete journal
     *
     * @param journal
     */
    private void updateUIDeleteJournal(JournalEntity journal) {

        // Finds the journal's header row, then removes the rows that follow it one at a time at
        // the same index, checking each one's type; journals that have no header row, such as
        // professional types, are left untouched.
        for (IBaseNewFeedItem item : mNewfeeds) {
            if (item instanceof HeaderFeedItem) {
                int index = mNewfeeds.indexOf(item);
                if (((HeaderFeedItem) item).journal.JournalID == journal.JournalID) {
                    // With rows header, content, bottom, comment, separator at indexes 10 to 14,
                    // every removal is at index 10 because the next row shifts into place.
                    mNewfeeds.remove(index);
                    IBaseNewFeedItem iBaseNewFeedItemContent = mNewfeeds.get(index);
                    if (iBaseNewFeedItemContent instanceof ContentFeedItem) {
                        if (((ContentFeedItem) iBaseNewFeedItemContent).getJournalBean().JournalID == journal.JournalID) {
                            mNewfeeds.remove(iBaseNewFeedItemContent);
                        }
                    }
                    IBaseNewFeedItem iBaseNewFeedItemBottom = mNewfeeds.get(index);
                    if (iBaseNewFeedItemBottom instanceof BottomFeedItem) {
                        if (((BottomFeedItem) iBaseNewFeedItemBottom).getJournalID() == journal.JournalID) {
                            mNewfeeds.remove(iBaseNewFeedItemBottom);
                        }
                    }
                    IBaseNewFeedItem iBaseNewFeedItemComment = mNewfeeds.get(index);
                    if (iBaseNewFeedItemComment instanceof CommentItem) {
                        // The row after the bottom row is removed whenever it is a comment row,
                        // without an ID check, since by the build order it belongs to the same
                        // journal.
                        mNewfeeds.remove(iBaseNewFeedItemComment);
                    }

                    IBaseNewFeedItem iBaseNewFeedItemSeparator = mNewfeeds.get(index);
                    if (iBaseNewFeedItemSeparator instanceof SeparatorFeedItem) {
                        mNewfeeds.remove(iBaseNewFeedItemSeparator);
                    }
                    adapter.notifyDataSetChanged();
                    // Returns after the first match, so the changed list is not iterated further.
                    return;
                }
            }
        }

    }

    /**
     * Hiên Thi Dialog cài đặt tin
     */
    @Override
    public void onHidePost(final JournalEntity journal) {

        // Closes the options popup, then opens a bottom dialog listing the hide choices for this
        // journal.
        dismissPopup();

        HidePostAdapter dataAdaper = new HidePostAdapter(mActivity, journal);
        ListHolder listHolder = new ListHolder();
        // Stored so onItemClickListener knows which journal to hide.
        this.journalHidePost = journal;

        hidePostDialogPlus = DialogPlus.newDialog(mActivity)
                .setContentHolder(listHolder)
                .setHeader(R.layout.item_header_dialog)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setAdapter(dataAdaper)
                .setOnItemClickListener(onItemClickListener)
                .setExpanded(false)
                .create();
        hidePostDialogPlus.show();
    }

    /**
     * Xoá journal
     *
     * @param journal
     */
    @Override
    public void onDeleteJournalListener(final JournalEntity journal) {
        try {
            dismissPopup();
            // On confirmation the rows are removed, the server delete is sent and
            // UpdateListJournal is posted; this fragment receives that event too, and the second
            // removal finds no header and changes nothing.
            new AlertDialogFragment("", getString(R.string.string_confirm_delete_journal),
                    getString(R.string.string_OK),
                    getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickNegative() {

                }

                @Override
                public void onClickPostive() {
                    updateUIDeleteJournal(journal);
                    deleteJournal(journal);
                    EventBus.getDefault().post(new UpdateListJournal(journal));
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

    /**
     * Xoá bình luận
     *
     * @param item
     */
    @Override
    public void onDeleteCommentListener(final CommentItem item) {
        // Same confirm, update, request and broadcast sequence as journal deletion; the repeated
        // local delete from the own event finds no matching comment row.
        dismissCommentPopup();
        new AlertDialogFragment("", getString(R.string.string_confirm_delete_comment),
                getString(R.string.string_OK),
                getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickNegative() {

            }

            @Override
            public void onClickPostive() {
                onUpdateUICommentDelete(item);
                postDeleteComment(item);
                EventBus.getDefault().post(new UpdateListJournal(item));
            }

            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }
        }).show(getChildFragmentManager(), null);
    }

    /**
     * Sửa dữ liệu
     *
     * @param item
     */
    @Override
    public void onEditCommentListener(CommentItem item) {
        // Updates the row and sends the edit without posting an event, unlike the edit path in
        // onActivityResult.
        onUpdateUICommentEdit(item);
        postEditeComment(item);
    }

    /**
     * Deletes without a confirmation dialog, using the same update, request and broadcast steps as
     * the confirmed path.
     */
    @Override
    public void onDeleteComment(IBaseCommentItem item) {
        onUpdateUICommentDelete((CommentItem) item);
        postDeleteComment((CommentItem) item);
        EventBus.getDefault().post(new UpdateListJournal((CommentItem) item));
    }

    /**
     * Copy noi dung bình luận
     *
     * @param item
     */
    @Override
    public void onCopyComment(CommentItem item) {
        dismissCommentPopup();

        JournalCommentEntity journal = item.getJournalCommentUnit();
        ClipboardManager clipboard = (ClipboardManager)
                mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Html.fromHtml turns the stored comment markup into styled text before it is placed on
        // the clipboard.
        clipboard.setText(Html.fromHtml(journal.Comment));
        // The copy confirmation is shown with the same toast helper used for errors.
        ContextCommon.showToastError(mActivity, getString(R.string.string_copy));
    }

    /**
     * Trả lời comment
     *
     * @param item
     */
    @Override
    public void onReplyComment(CommentItem item) {

    }

    /**
     * Sửa bài viết
     *
     * @param journal
     */
    @Override
    public void onEditJournal(JournalEntity journal) {

    }

    /**
     * Huỷ
     */
    @Override
    public void onCancel() {
        // Closes the journal options popup.
        dismissPopup();
    }


    /**
     * Show popup show journal
     *
     * @param v
     * @param journal
     */
    @Override
    public void onShowOption(View v, final JournalEntity journal) {
        ((MainActivity) mActivity).setBackgroundTransference(View.VISIBLE);
        // Dims the background through MainActivity, shows the options popup under the tapped view,
        // and clears the dimming on dismiss if the host is still MainActivity.
        optionJournalPopup = new OptionJournalPopupWindow(getActivity(), journal);
        optionJournalPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).setBackgroundTransference(View.GONE);
                }
            }
        });
        // The popup's choices call back into onHidePost, onDeleteJournalListener, onRepostPost,
        // onEditJournal or onCancel on this fragment.
        optionJournalPopup.setiOptionJournalListenner(NewsFeedFragment.this);
        optionJournalPopup.showAsDropDown(v, 0, 0);
    }

    /**
     * Dimiss popup comment
     */
    @Override
    public void onCancelComment() {
        dismissCommentPopup();
    }

    @Override
    public void postStatus() {
        try {

            // Starts PostStatusFragment as an activity through an explicit Intent, with
            // JOURNAL_TYPE "0".
            Intent intent = new Intent(mActivity, PostStatusFragment.class);
            intent.putExtra("JOURNAL_TYPE", "0");

            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo adapter cho danh sách newfeed
     */
    private void createAdapter() {
        // The adapter keeps the mNewfeeds reference, so mNewfeeds must exist first, and the
        // fragment is set as every listener it accepts.
        adapter = new NewsFeedAdapter(getActivity(), mNewfeeds, rvNewFeed, true);
        adapter.setNewsFeedAdapterListener(this);
        adapter.setViewPager(viewPager);
        adapter.setiLoadCommentListenner(this);
        adapter.setiDetailListenner(this);
        adapter.setiPostStatus(this);
        adapter.setiOptionJournalListenner(this);
        adapter.setiOptionCommentListenner(this);
        // The feed adapter is created with isNews false.
        adapter.isNews = false;
    }

    /**
     * Tải danh sách bài viết
     *
     * @param journalId
     * @param type
     * @param topJournal
     */
    public void loadListJournal(final String journalId, String type, final boolean topJournal) {
        // Requests a page after (or, with topJournal true, before) journalId; the response
        // rebuilds the spinner row and adds rows, and an error only resets state.
        try {
            // With no network nothing is requested; the pull-to-refresh spinner is stopped, the
            // paging and refresh flags are reset and the list is redrawn from its current rows.
            if (!NetworkHelper.isOnline(mActivity)) {
                // With no network nothing is sent, and the list is redrawn from its current rows.
                swpNewFeed.setRefreshing(false);
                loadMore = false;
                isRefreshing = false;
                adapter.notifyDataSetChanged();
                return;
            }
            // Adds the spinner row when loadMore is true, such as when the scroll listener started
            // this load, and otherwise drops a trailing one.
            addOrRemoveLoadMore();
            new LoadRequest(Config.GET_METHOD, Config.URL_JOURNAL,
                    SystaxBusiness.loadListJournal(journalId, type, String.valueOf(topJournal))) {
                @Override
                public void onError(String s) {
                    // On failure paging is unlocked and the spinner row removed, so scrolling to
                    // the end again retries the same cursor.
                    try {
                        loadMore = false;
                        addOrRemoveLoadMore();
                        LogUtil.e("Load More co van de");
                        swpNewFeed.setVisibility(View.VISIBLE);
                        swpNewFeed.setRefreshing(false);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }


                @Override
                public void onResponseMessageRespons(String s) {
                    try {
                        // The first success replaces the placeholders and shimmer with the real
                        // list.
                        lnTemp.setVisibility(View.GONE);
                        mShimmerViewContainer1.setVisibility(View.GONE);
                        mShimmerViewContainer2.setVisibility(View.GONE);
                        // The spinner row is removed before rows are appended, so new rows land at
                        // the true end of the list and not after the spinner.
                        loadMore = false;
                        addOrRemoveLoadMore();
                        // The sentinel request adds the post-status block ahead of the journal
                        // rows; paging requests and top requests never match it.
                        if (journalId.equalsIgnoreCase(String.valueOf(journalIDFirstTime))) {
                            createPostItem();
                        }

                        JournalEntity.JournalJsonEntity journalJsonEntity = ContextCommon.getGson(s, JournalEntity.JournalJsonEntity.class);
                        swpNewFeed.setVisibility(View.VISIBLE);
                        // This local list shadows the journalList field; addJournaltoList adds its
                        // items to the field.
                        List<JournalEntity> journalList = journalJsonEntity.Data;

                        /**
                         * add and show
                         */
                        if (journalList != null)
                            addJournaltoList(journalList, topJournal);
                        // Re-enables touches on the feed once rows are in place.
                        isRefreshing = false;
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
     * Cách tạo lên danh sách từ journalList
     *
     * @param list
     */
    private void addJournaltoList(List<JournalEntity> list, boolean topJournal) {

        try {
            // Appends or, with topJournal, inserts the journals into journalList and builds each
            // one's rows in a fixed order: header, professional, content, bottom, latest comment,
            // separator.
            swpNewFeed.setRefreshing(false);
            int currPosition;
            //Kiểm tra top load mới hay cũ.
            if (!topJournal) {
                journalList.addAll(list);
                // In append mode rows start at the current end; a type-0 journal with a newest
                // comment added at size 7 fills rows 7 to 11.
                currPosition = mNewfeeds.size();
            } else {
                // Newer journals are prepended so journalList keeps newest first and its last item
                // remains the paging cursor; their rows start at row 3, below the post-status
                // block.
                journalList.addAll(0, list);
                currPosition = 3;
            }
            /**
             * Load A list all journal
             */
            for (JournalEntity journal : list) {
                ProfesstionalItem professtionalItem = createNoticeProfesionalItem(journal);
                HeaderFeedItem headerFeedItem = createHeaderFeedItem(journal);
                ContentFeedItem contentFeedItem;
                BottomFeedItem bottomFeedItem;
                CommentItem commentItem;
                //1: add
                if (headerFeedItem != null) {
                    // Each key records the row index at the moment of insertion; the rest of this
                    // fragment finds rows by scanning mNewfeeds.
                    journalLayoutMapping.put("HEAD_ITEM_" + journal.JournalID, currPosition);
                    mNewfeeds.add(currPosition, headerFeedItem);
                    currPosition++;
                }
                //2: add
                if (professtionalItem != null) {

                    journalLayoutMapping.put("PROFESSIONAL_ITEM_" + journal.JournalID, currPosition);

                    mNewfeeds.add(currPosition, professtionalItem);
                    currPosition++;

                }
                //3 : add
                contentFeedItem = createContentFeedItem(journal);
                // The build order placed here matters: updateUIDeleteJournal walks forward from
                // the header, onUpdateUICommentDelete looks one row back from the comment, and
                // updateLikeComment looks one row past the bottom row.
                if (contentFeedItem != null) {

                    journalLayoutMapping.put("CONTENT_ITEM_" + journal.JournalID, currPosition);

                    mNewfeeds.add(currPosition, contentFeedItem);
                    currPosition++;
                }
                //4 : add
                bottomFeedItem = createBottomFeedItem(journal);
                if (bottomFeedItem != null) {

                    journalLayoutMapping.put("Bottomfeed_" + journal.JournalID, currPosition);

                    mNewfeeds.add(currPosition, bottomFeedItem);
                    currPosition++;
                }

                //5 : add
                /**
                 * Tạo ra bếnh luận mới nhất
                 */
                commentItem = createLastestJournalComment(journal);
                if (commentItem != null) {

                    journalLayoutMapping.put("LastCommentItem_" + journal.JournalID, currPosition);

                    mNewfeeds.add(currPosition, commentItem);
                    currPosition++;
                }

                // Every journal ends with a separator row, even when it has no other optional
                // rows.
                journalLayoutMapping.put("SEPARATOR_ITEM_" + journal.JournalID, currPosition);
                //separator
                mNewfeeds.add(currPosition, new SeparatorFeedItem());
                currPosition++;
            }

            // Discards the view holders cached in the recycled pool, so the rows bound next get
            // newly created holders.
            rvNewFeed.getRecycledViewPool().clear();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Kiểm tra loadmore
     */
    private void addOrRemoveLoadMore() {
        // Adds a LoadMoreItem at the end when loadMore is set; otherwise removes the last row only
        // if it is a LoadMoreItem, so normal rows are never removed.
        if (loadMore) {
            LoadMoreItem item = new LoadMoreItem();
            item.setJournalScreen(true);
            mNewfeeds.add(item);
        } else {
            if (mNewfeeds != null && !mNewfeeds.isEmpty()) {
                if (mNewfeeds.get(mNewfeeds.size() - 1) instanceof LoadMoreItem) {
                    mNewfeeds.remove(mNewfeeds.size() - 1);
                }
            }
        }
    }

    /**
     * Hiển thị Dialog chứa Option
     */
    @Override
    public void onShowOption(View v, CommentItem commentItem) {
        // Own emotion comments and all text comments open the options popup; other users' emotion
        // comments do nothing.
        if ((commentItem.isEmotionComment() &&
                commentItem.getUserID().equalsIgnoreCase(MISACache.getInstance().getString("UserID")))
                || !commentItem.isEmotionComment()) {
            ((MainActivity) mActivity).setBackgroundTransference(View.VISIBLE);

            optionCommentPopupWindow = new OptionCommentPopupWindow(getActivity(), commentItem);
            optionCommentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mActivity instanceof MainActivity) {
                        ((MainActivity) mActivity).setBackgroundTransference(View.GONE);
                    }
                }
            });
            optionCommentPopupWindow.setiOptionCommentListenner(NewsFeedFragment.this);
            // The negative y offset equal to the view's height makes the popup cover the tapped
            // comment, and the x offset shifts it by the normal padding.
            int yOff = v.getHeight();
            int xOff = getResources().getDimensionPixelOffset(R.dimen.padding_normal_normal);
            //Show popup đè lên view comment
            optionCommentPopupWindow.showAsDropDown(v, xOff, -yOff);
        }
    }

    /**
     * DImiss
     */
    private void dismissPopup() {
        // Safe to call when no popup was ever created or it is already closed.
        if (optionJournalPopup != null && optionJournalPopup.isShowing()) {
            optionJournalPopup.dismiss();
        }
    }

    /**
     * Dismiss Popup comment
     */
    private void dismissCommentPopup() {
        if (optionCommentPopupWindow != null && optionCommentPopupWindow.isShowing()) {
            optionCommentPopupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        try {
            // The shimmer is restarted on every resume, including after the placeholders were
            // hidden.
            super.onResume();
            /**
             * Bắt đầu chạy Shimmer
             */
            mShimmerViewContainer1.startShimmerAnimation();
            mShimmerViewContainer2.startShimmerAnimation();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onPause() {
        // Stops the shimmer animation while the fragment is paused.
        super.onPause();
        /**
         * Dừng shimmer
         */
        mShimmerViewContainer1.stopShimmerAnimation();
        mShimmerViewContainer2.stopShimmerAnimation();
    }


    /**
     * Sends the like to the server, then posts UpdateLike with the row's current LikeCount; this
     * fragment's own handler writes that count and isLike back into the row.
     */
    @Override
    public void onLikeButtonClickListener(final long journalID, boolean isLike) {
        //Lầy về BottomFeddItem theo JournalID

        JournalUtil.postJournalLike(journalID, isLike, getActivity());

        // The long ID is cast to int; IDs above the int range would not match any row.
        BottomFeedItem item = getBottomMenu((int) journalID);

        EventBus.getDefault().post(new UpdateLike((int) journalID, isLike, item.LikeCount));


    }

    @Override
    public void onCommentButtonClickListener(final JournalEntity journal) {
        // Opens the journal detail for a result with the keyboard shown, so the user can comment
        // at once.
        Intent intent = new Intent(mActivity, DetailNewActivity.class);
        intent.putExtra("KEY_JOURNAL", journal);
        intent.putExtra("IS_KEYBOARD_VISIBLE", true);
        startActivityForResult(intent, Constants.REQUEST_DETAIL_JOURNAL);

    }

    @Override
    public void onFeedLikeNumberClickListener(long journalID) {
        try {
            // Opens the likes list for the journal with JOURNAL_TYPE 1000.
            Intent intent = new Intent(mActivity, NumberLikeActivity.class);
            intent.putExtra("JOURNAL_ID", journalID);
            intent.putExtra("JOURNAL_TYPE", 1000);
            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onFeedCommentNumberClickListener(JournalEntity journal) {
        // Same detail screen as the comment button but with the keyboard hidden.
        Intent intent = new Intent(mActivity, DetailNewActivity.class);
        intent.putExtra("IS_KEYBOARD_VISIBLE", false);
        intent.putExtra("KEY_JOURNAL", journal);
        startActivityForResult(intent, Constants.REQUEST_DETAIL_JOURNAL);
    }

    @Override
    public void onContentNewClickListener(JournalEntity journal) {
        // Picks the screen by journal type: 0 and 5 open the detail for a result, the listed
        // business types open it without one, 17 and 18 open the video and image viewers, and
        // other types such as 1, 16 or 19 do nothing.
        Intent intent;
        switch (journal.JournalType) {
            case 0:
                intent = new Intent(mActivity, DetailNewActivity.class);
                intent.putExtra("KEY_JOURNAL", journal);
                startActivityForResult(intent, Constants.REQUEST_DETAIL_JOURNAL);
                break;
            case 3:
            case 4:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
            case 15:
                intent = new Intent(mActivity, DetailNewActivity.class);
                intent.putExtra("KEY_JOURNAL", journal);
                startActivity(intent);
                break;
            case 5:
                intent = new Intent(mActivity, DetailNewActivity.class);
                intent.putExtra("KEY_JOURNAL", journal);
                startActivityForResult(intent, Constants.REQUEST_DETAIL_JOURNAL);
                break;
            case 17:
                intent = new Intent(mActivity, ShareVideoActivity.class);
                intent.putExtra("KEY_JOURNAL", journal);
                startActivity(intent);
                break;
            case 18:
                intent = new Intent(mActivity, ShareImageActivity.class);
                intent.putExtra("KEY_JOURNAL", journal);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLastestCommentListener(JournalEntity journal) {
        // Opens the detail with IS_FROM_LAST_COMMENT set to true.
        Intent intent = new Intent(mActivity, DetailNewActivity.class);
        intent.putExtra("KEY_JOURNAL", journal);
        intent.putExtra("IS_FROM_LAST_COMMENT", true);
        startActivityForResult(intent, Constants.REQUEST_DETAIL_JOURNAL);
    }

    @Override
    public void onDetailEmployee(String userId) {
        // After the contact-permission check, which shows its own toast on failure, the employee
        // is loaded by ID and EmployeeDetailFragment is pushed on the parent fragment; no match
        // does nothing.
        if (ContextCommon.isHaveContactPermissionWithToast(getActivity(), userId)) {
            List<String> data = new ArrayList<>();
            data.add(userId);
            List<EmployeeEntity> employeeList = null;
            try {
                employeeList = AmiswordApplication.getInstance().getIdal()
                        .excuteDataTable("dbo.Proc_GetEmployeeByID", data, EmployeeEntity.class);
                if (employeeList != null && !employeeList.isEmpty()) {
                    parentFragment.addFragment(new EmployeeDetailFragment(parentFragment, employeeList.get(0)), 0);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Exposes the feed list to other code, such as the tab fragment.
     */
    public RecyclerView getRvNewFeed() {
        return rvNewFeed;
    }

    public void scrollToTop() {
        try {
            // The null check lets this be called before the view is bound.
            if (rvNewFeed != null) {
                rvNewFeed.scrollToPosition(0);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Back handling goes to MainActivity.callParentOnBackPressed.
     */
    @Override
    public void onBackPressed() {
        ((MainActivity) mActivity).callParentOnBackPressed();
    }

    @Override
    public String getTAG() {
        return NewsFeedFragment.class.getSimpleName();
    }

    /**
     * Tắt đi dialog tìm kiếm và các kết quả liên quan
     */
    private void dismissVoiceDialog() {
        // Dismisses the voice dialog if it exists and is showing.
        if (voiceRecognizerDialog != null && voiceRecognizerDialog.isShowing()) {
            voiceRecognizerDialog.dismiss();
        }

    }

    /**
     * Dừng nhận dạng giọng nói và hiển thị thông báo không có kết quả
     *
     * @param isError
     */
    private void stopRecognizer(boolean isError) {
        // Unchecks the toggle, shows the matching no-result text and, on error, reveals the result
        // text; it reads views from voiceRecognizerDialog, so a missing dialog ends in the catch.
        try {
            ToggleButton tbStartOrStop = voiceRecognizerDialog.getHolderView().findViewById(R.id.btnStartOrStop);
            if (tbStartOrStop != null) {
                tbStartOrStop.setChecked(false);
            }

            TextView tvNoResult = voiceRecognizerDialog.getHolderView().findViewById(R.id.tvNoResult);
            if (tvNoResult != null) {
                tvNoResult.setVisibility(View.VISIBLE);
                // Birthday actions fill a message template with today or tomorrow; every other
                // action gets the generic no-result text.
                if (currAction == 7
                        || currAction == 8) {
                    tvNoResult.setText(String.format(getString(R.string.employee_action_dialog_no_result_birthday),
                            currAction == 7
                                    ? getString(R.string.employee_action_dialog_today)
                                    : getString(R.string.employee_action_dialog_tomorrow)));
                } else {
                    tvNoResult.setText(getString(R.string.not_have_result));
                }
            }

            TextView tvResult = voiceRecognizerDialog.getHolderView().findViewById(R.id.tvResult);
            // Only the error path shows the result text view again.
            if (tvResult != null && isError) {
                tvResult.setVisibility(View.VISIBLE);
            }

            // Non-error stops reset the action to 3; the error path keeps it, so a following
            // attempt keeps the birthday or name-search message.
            if (!isError) {
                currAction = 3;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /***
     * Gửi yêu cầu ẩn bài viết lên server
     * @param journal
     * @param blockByUser
     */
    private void hideAllUserJournal(final JournalEntity journal, final boolean blockByUser) {
        // Sends the journal ID and the blockByUser flag as strings; a failed request only shows a
        // network error toast and changes no rows.
        new LoadRequest(Config.POST_METHOD, Config.URL_JOURNAL_REPORT,
                SystaxBusiness.blockJournal(String.valueOf(journal.JournalID), String.valueOf(blockByUser))) {

            @Override
            public void onResponseMessageRespons(String s) {
                // Other screens are told through ReloadListJournal. This fragment receives it too
                // and reloads through its handler when the author is blocked; a single hidden post
                // is also removed directly.
                EventBus.getDefault().post(new ReloadListJournal(journal, blockByUser));
                if (!blockByUser) {
                    updateListAfterHidenJournal(blockByUser, journal);
                }
            }

            @Override
            public void onError(String s) {
                ContextCommon.showToastError(mActivity, getString(R.string.string_network_error));
            }
        };
    }

    /**
     * Gửi yêu cầu xoá bài viết lên server
     *
     * @param journal
     */
    public void deleteJournal(JournalEntity journal) {
        // Sends the delete request; the response and the error are only logged, because the rows
        // were already removed by the caller.
        new LoadRequest(Config.DELETE_METHOD, Config.URL_JOURNAL, SystaxBusiness.deleteJournal("" + journal.JournalID)) {
            @Override
            public void onResponseMessageRespons(String s) {
                try {
                    LogUtil.e(s);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String s) {
                LogUtil.e(s);
            }
        };
    }

    /**
     * Hiển thị Layout chứa Edit
     *
     * @param item
     */
    @Override
    public void onEditComment(CommentItem item) {
        // Prepares the row for editing, with plain text from the stored HTML and the author name,
        // and starts EditCommentActivity; the edited item comes back through onActivityResult.
        dismissCommentPopup();
        item.setContentBody(Html.fromHtml(item.getJournalCommentUnit().Comment).toString());
        item.setFullName(item.getJournalCommentUnit().FullName);
        Intent intent = new Intent(mActivity, EditCommentActivity.class);
        intent.putExtra("KEY_COMMENT", item);
        startActivityForResult(intent, Constants.REQUEST_EDIT_COMMENT);

    }

    /**
     * Get updated received from other screens
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only edit-comment results are handled; results from the detail screens started for
        // REQUEST_DETAIL_JOURNAL are ignored here.
        if (requestCode == Constants.REQUEST_EDIT_COMMENT) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    CommentItem journalCommentEntity = (CommentItem) data.getSerializableExtra("KEY_COMMENT");
                    if (journalCommentEntity != null) {
                        // The row is updated and the edit sent, then UpdateListJournal is posted
                        // with isEditComment true so other screens update; this fragment runs the
                        // same row update again on receiving it.
                        onUpdateUICommentEdit(journalCommentEntity);
                        postEditeComment(journalCommentEntity);

                        EventBus.getDefault().post(new UpdateListJournal(journalCommentEntity, true));
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        }
    }

    /**
     * Update UI by UI update
     *
     * @param item
     */
    public void onUpdateUICommentEdit(final CommentItem item) {
        // Finds the comment row by journal ID, not by comment ID, so the edit is applied to that
        // journal's latest-comment row, the only comment row a journal has here.
        if (item == null) {
            return;
        }
        for (IBaseNewFeedItem iBaseNewFeedItem : mNewfeeds) {
            if (iBaseNewFeedItem instanceof CommentItem) {
                CommentItem temp = (CommentItem) iBaseNewFeedItem;
                if (item.getJournalBean().JournalID == temp.getJournalBean().JournalID) {
                    // The edited text comes from contentBody, which onEditComment filled with
                    // plain text taken from the HTML.
                    temp.getJournalCommentUnit().Comment = item.getContentBody();
                    temp.getJournalCommentUnit().IsEmotionComment = item.isEmotionComment();
                    temp.getJournalCommentUnit().ImageURL = item.getJournalCommentUnit().ImageURL;
                    temp.getJournalCommentUnit().setJournalCommentMention(item.getJournalCommentUnit().getJournalCommentMention());
                    adapter.notifyDataSetChanged();

                    return;
                }
            }
        }
    }

    /**
     * Opens ReportJournalActivity with the journal serialized to JSON; removal from the feed
     * follows when an OnUpdateJournalReport event arrives.
     */
    @Override
    public void onRepostPost(final JournalEntity journal) {
        try {
            dismissPopup();
            Intent intent = new Intent(mActivity, ReportJournalActivity.class);
            intent.putExtra("KEY_JOURNAL", ContextCommon.convertJsonToString(journal));
            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }


    }

    /**
     * Cập nhật UI sau khi bài viết bị báo cáo
     *
     * @param journal
     */
    public void updateUIAfterReport(JournalEntity journal) {
        // A reported journal's rows are removed with the same walk used for deletion.
        updateUIDeleteJournal(journal);
    }

    /**
     * Cập nhật lượt thích, số bình luận và bình luận mới nhất
     *
     * @param bottomFeedItem
     * @param lastComment
     */
    public void updateLikeComment(BottomFeedItem bottomFeedItem, CommentItem lastComment) {

        // The bottom row must exist; its counts and like state are copied from the event's row.
        BottomFeedItem item = getBottomMenu(bottomFeedItem);
        item.countComment = bottomFeedItem.countComment;
        item.LikeCount = bottomFeedItem.LikeCount;
        item.iLike = bottomFeedItem.iLike;
        // By the build order the row after the bottom row is the comment row if there is one;
        // otherwise it is the separator.
        int indexLastComment = 1 + mNewfeeds.indexOf(item);
        if (lastComment != null) {
            // An existing comment row is updated field by field; if the journal had no comment row
            // the new comment is inserted just after the bottom row, and a null comment removes an
            // existing row.
            if (mNewfeeds.get(indexLastComment) instanceof CommentItem) {

                CommentItem lastcommentItem = (CommentItem) mNewfeeds.get(indexLastComment);
                lastcommentItem.getJournalCommentUnit().JournalCommentID =
                        lastComment.getJournalCommentUnit().JournalCommentID;

                lastcommentItem.getJournalCommentUnit().UserID = lastComment.getJournalCommentUnit().UserID;
                lastcommentItem.getJournalCommentUnit().JournalID = lastComment.getJournalCommentUnit().JournalID;
                lastcommentItem.getJournalCommentUnit().CommentLike = lastComment.getJournalCommentUnit().CommentLike;
                lastcommentItem.getJournalCommentUnit().FullName = lastComment.getJournalCommentUnit().FullName;
                lastcommentItem.getJournalCommentUnit().IsEmotionComment = lastComment.getJournalCommentUnit().IsEmotionComment;
                lastcommentItem.setEmotionComment(lastComment.getJournalCommentUnit().IsEmotionComment);
                lastcommentItem.getJournalCommentUnit().setJournalCommentMention(lastComment.getJournalCommentUnit().getJournalCommentMention());
                if (lastComment.getJournalCommentUnit().IsEmotionComment) {
                    lastcommentItem.getJournalCommentUnit().ImageURL = lastComment.getJournalCommentUnit().ImageURL;
                } else {
                    lastcommentItem.getJournalCommentUnit().Comment = lastComment.getJournalCommentUnit().Comment;
                }
                lastcommentItem.setUserID(lastComment.getUserID());
            } else {
                mNewfeeds.add(indexLastComment, lastComment);
            }
        } else if (mNewfeeds.get(indexLastComment) instanceof CommentItem) {
            mNewfeeds.remove(indexLastComment);
        }

        // A single full redraw covers every case above.
        adapter.notifyDataSetChanged();
    }

    /**
     * Lấy về bottomfeed item
     *
     * @param journalUpdate
     * @return
     */
    private BottomFeedItem getBottomMenu(final BottomFeedItem journalUpdate) {
        // Same lookup as the int overload, but keyed by the ID of another bottom row such as the
        // one carried by UpdateLastestComment.
        for (IBaseNewFeedItem item : mNewfeeds) {
            if (item instanceof BottomFeedItem) {
                BottomFeedItem temp = ((BottomFeedItem) item);
                if (temp.getJournalID() == journalUpdate.getJournalID()) {
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * Must be called before onActivityCreated, since createAdapter passes this field to the
     * adapter only once.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }


}
