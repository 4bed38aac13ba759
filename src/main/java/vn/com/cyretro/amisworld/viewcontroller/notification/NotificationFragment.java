/*
 * Shows the notification feed and sends each tapped item to the screen it points at.
 * callServiceGetListNotify fetches pages of 20 server notifications filtered by type lists rebuilt
 * from cached settings; on a reload the adapter is emptied and the page is merged with a locally
 * built birthday card and the ISMAC notices a worker thread loaded at startup, then sorted newest
 * first. Scrolling to the end fetches older pages until a short page arrives. A tap marks the item
 * read, then processType dispatches on its ID, HR type, link path and numeric type. EventBus
 * events trigger reloads and unread-badge updates.
 */
package vn.com.cyretro.amisworld.viewcontroller.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.text.WordUtils;
import org.joda.time.base.BaseDateTime;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.NotificationListAdapter;
import vn.com.cyretro.amisworld.adapter.VoiceRecognizerAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogActionWithEmployee;
import vn.com.cyretro.amisworld.customview.dialog.DialogGiftMessageDetail;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.entity.MissionAllowance;
import vn.com.cyretro.amisworld.entity.MyBirthdayCardResult;
import vn.com.cyretro.amisworld.entity.Notification;
import vn.com.cyretro.amisworld.entity.NotificationCountEntity;
import vn.com.cyretro.amisworld.entity.NotificationListEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.UserBirthdaySetting;
import vn.com.cyretro.amisworld.enums.MoreChildType;
import vn.com.cyretro.amisworld.enums.TypeDetail;
import vn.com.cyretro.amisworld.event.OnNotificationSettingDone;
import vn.com.cyretro.amisworld.event.OnReloadNotify;
import vn.com.cyretro.amisworld.event.OnUpdateUnreadMessage;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.model.UserMobileSetting;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.notification.birthday.HRMDataController;
import vn.com.cyretro.amisworld.notification.birthday.NotifiBirthDayParam;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.ChatActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchActivity;
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchEmployeeActivity;
import vn.com.cyretro.amisworld.viewcontroller.contacts.VoiceController;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.JobDetailActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.AbsentManagementActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.MoreItemActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.NoticeReviceSettingFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.SendSmsActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.business.AddRequestBusinessActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.business.BusinessActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly.GoHomeEarlyActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OvertimeActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ContentNewActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.DetailNewActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ListCommentDetailActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ShareImageActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ShareVideoActivity;
import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.MISAISMACCommon;
import vn.com.cyretro.ismaclibrary.notification.NotificationDetail;
import vn.com.cyretro.ismaclibrary.notification.NotificationEntity;
import vn.com.cyretro.ismaclibrary.notification.XMLHelper;

/**
 * Màn hình thông báo
 */
public class NotificationFragment extends BaseFragment {
    // loại thông báo là sinh nhật
    public static final int BIRTHDAY_TYPE = -111;
    /**
     * Marker values stored in a Notification's ID for items built on the device rather than
     * returned by the server; processType tests these first, so the ISMAC notices and the birthday
     * card never reach the link and type parsing that follows.
     */
    public static final String ISMAC_ID = "ISMAC_ID";
    public static final String BIRTHDAY_ID = "BIRTHDAY_ID";
    /**
     * HR notification type codes kept as strings; HR_TYPE_TRANSFER is appended to every mention
     * type list that getListTypeMention builds.
     */
    public static final String HR_TYPE_TRIAL = "1";    // Nhận việc thử việc
    public static final String HR_TYPE_HIRED = "2";    // Chính thức
    public static final String HR_TYPE_TERMINATION = "3"; // Thôi việc
    public static final String HR_TYPE_ACCOMPLISHMENT = "4"; // thành tích
    public static final String HR_TYPE_TRANSFER = "5"; // điều chuyển công tác
    public static final String HR_TYPE_PROMOTION = "6"; // thăng chức
    public static final String HR_TYPE_BENERFIT = "7"; // Phúc lợi
    public static final String HR_TYPE_TRAINING = "8"; // Đào tạo
    public static final String HR_TYPE_CHILD = "9"; // Trẻ em
    public static final String HR_TYPE_MARRIED = "10"; // Kết hôn
    public static final String HR_TYPE_BORED = "11";
    /**
     * Each group holds every fourth type from 20 up, so each type from 20 to 39 falls into exactly
     * one of the four: 26, for example, sits in HR_TYPE_VIDEO.
     * processNotifyClickWithNotificationType tests membership with String.contains, which is exact
     * here because only two-digit types from 20 to 39 are passed to it and no other such number
     * appears as a substring of a group.
     */
    public static final String HR_TYPE_JOURNAL = "20,24,28,32,36";
    public static final String HR_TYPE_NEWS = "21,25,29,33,37";
    public static final String HR_TYPE_VIDEO = "22,26,30,34,38";
    public static final String HR_TYPE_PHOTO = "23,27,31,35,39";
    /**
     * Path fragments searched for inside a notification's link. For the attendance, business,
     * overtime and late-in/early-out paths, processType removes the fragment and parses what
     * remains as the request type, which is why each ends with "type="; TYPE_TASK instead marks
     * links whose last path segment is a task ID.
     */
    public static final String TYPE_TASK = "TaskDetails";
    public static final String TYPE_LINK = "/Profile/Attendance/AttendanceList.aspx?type=";
    public static final String TYPE_LINK_APPROVE = "/Profile/Attendance/AttendanceApproveList.aspx?type=";
    public static final String TYPE_BUSINESS_LINK = "/Profile/MissionAllowance/MissionAllowanceList.aspx?type=";
    public static final String TYPE_BUSINESS_LINK_APPROVE = "/Profile/MissionAllowance/MissionAllowanceApproveList.aspx?type=";
    public static final String TYPE_OVERTIME_LINK = "/Profile/OverTime/OverTimeList.aspx?type=";
    /**
     * Each V2 path contains its non-V2 counterpart as a substring, so processType must test the V2
     * constant before the plain one; otherwise the plain replace would leave "/V2" in front of the
     * type number and parsing it would fail.
     */
    public static final String TYPE_OVERTIME_LINK_2 = "/V2/Profile/OverTime/OverTimeList.aspx?type=";
    public static final String TYPE_OVERTIME_LINK_APPROVE = "/Profile/OverTime/OverTimeApproveList.aspx?type=";
    public static final String TYPE_OVERTIME_LINK_APPROVE_2 = "/V2/Profile/OverTime/OverTimeApproveList.aspx?type=";
    public static final String TYPE_LAST_IN_EARLY_OUT_APPROVE_2 = "/V2/Profile/LateInEarlyOut/LateInEarlyOutApproveList.aspx?type=";
    public static final String TYPE_LAST_IN_EARLY_OUT_APPROVE = "/Profile/LateInEarlyOut/LateInEarlyOutApproveList.aspx?type=";
    public static final String TYPE_LAST_IN_EARLY_OUT_LINK_2 = "/V2/Profile/LateInEarlyOut/LateInEarlyOutList.aspx?type=";
    public static final String TYPE_LAST_IN_EARLY_OUT_LINK = "/Profile/LateInEarlyOut/LateInEarlyOutList.aspx?type=";
    @BindView(R.id.prLoad)
    ProgressBar prLoad;
    @BindView(R.id.rvNotice)
    RecyclerView rvNotice;
    @BindView(R.id.lnNoNotice)
    LinearLayout lnNoNotice;
    @BindView(R.id.lnData)
    LinearLayout lnData;
    /**
     * adapter owns the list on screen; listNotification only holds the page most recently received
     * plus any local items merged into it, and activity is captured in onViewCreated for later
     * intents and dialogs.
     */
    private NotificationListAdapter adapter;
    private FragmentActivity activity;
    private ArrayList<Notification> listNotification;
    /**
     * Converted ISMAC notices, filled by the worker thread started in initView and merged into
     * every reload page; whatever it holds when a reload response arrives is what appears.
     */
    private ArrayList<Notification> listNotificationISMAC;
    @BindView(R.id.swMain)
    SwipeRefreshLayout swMain;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;

    /**
     * Fragment passed to newInstance; several intents use its activity as context and the voice
     * action dialogs receive it, so it must be set before those paths run.
     */
    BaseFragment parentFragment;
    // setting loại thông báo Nhận việc
    private UserMobileSetting settingEmployeeChange;
    // setting loại thông báo sinh nhật
    private UserMobileSetting settingBirthday;
    // setting loại thông báo thành tích
    private UserMobileSetting settingAccomplishment;
    // setting loại thông báo điều chuyển công tác
    private UserMobileSetting settingTransfer;
    // setting loại thông báo kết hôn
    private UserMobileSetting settingMarried;
    // setting loại thông báo bài viết chán
    private UserMobileSetting settingBored;
    //setting Mention
    private UserMobileSetting settingMention;
    // kiểm tra có đang load hết notification chưa
    private boolean isLoadAll;
    // loại của thông báo xác định các thông báo khác nhau
    private StringBuilder listTypeBuilder;
    /**
     * Besides showing progress, its visibility acts as the in-flight flag for paging: the scroll
     * listener asks for a further page only while it is GONE, and both request callbacks set it
     * back to GONE.
     */
    @BindView(R.id.bottomLoad)
    ProgressBar bottomLoad;
    /**
     * Opens SearchActivity with an empty query in news-feed mode; the tapped view is disabled
     * first and the search bar text is cleared after the activity starts.
     */
    private View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("input", "");
                intent.putExtra("IS_NEWFEED_SCREEN", true);
                startActivity(intent);
                edSearchBar.setText("");
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    /**
     * Adapter callback for a tap. An unread item is flagged read locally and redrawn at its
     * position at once, while the server is told through a request whose answer is ignored, so the
     * local flag does not wait for the server; routing then runs for read and unread items alike.
     */
    NotificationListAdapter.INotificationListAdapterListener itemSelected = new NotificationListAdapter.INotificationListAdapterListener() {
        @Override
        public void onSelected(Notification notification, int position) {
            try {
                if (!notification.isRead()) {
                    callServiceSetReadNotify(notification.getNotificationID());
                    notification.setRead(true);
                    adapter.notifyItemChanged(position);
                }
                // gọi hàm xử lý khi click vow đối tượng thông báo
                processType(notification);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Ẩn load bottom khi lấy dữ liệu xong
     */
    private void hiddenLoading() {
        // Called from both request callbacks whether the page loaded or failed, so after a failed
        // page scrolling to the end again retries it.
        try {
            bottomLoad.setVisibility(View.GONE);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hiện load bottom khi đang lấy thêm dữ liệu
     */

    private void showLoadingBottom() {
        try {
            // Shown only for load-more requests; reloads use the swipe spinner instead.
            bottomLoad.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    //region layout

    @Override
    public int getLayout() {
        return R.layout.fragment_notification;
    }

    @Override
    public String getTAG() {
        return NotificationFragment.class.getSimpleName();
    }
    //endregion

    //region lifecycle

    /**
     * Khởi tạo ban đầu
     *
     * @param view View
     */
    @Override
    public void initView(View view) {
        // Registers with EventBus first so reload and badge events reach the fragment for its
        // whole life, matching the unregister in onDestroy. The ISMAC list is created before
        // loadDataISMAC starts its thread, because that thread appends to it.
        try {
            //đăng ký sự kiện chung
            EventBus.getDefault().register(this);
            ButterKnife.bind(this, view);
            listNotificationISMAC = new ArrayList<>();
            ivVoice = view.findViewById(R.id.ivVoice);
            ivVoice.setOnClickListener(voiceListener);
            ivChat = view.findViewById(R.id.ivChat);
            tvUnreadMessage = view.findViewById(R.id.tvUnreadMessage);
            ivChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            // Starts empty; each successful response replaces it with the page it delivers.
            listNotification = new ArrayList<>();
            // lấy danh sách notification tử ISMAC
            loadDataISMAC(getActivity());
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * nạp dữ liệu lần đầu
     */

    public void loadDataFirstTime() {
        try {
            // Public entry for the first load: a full reload with the swipe spinner shown and the
            // current time as the sync point.
            callServiceGetListNotify("-1", true, false, getLastSyncDateFormat(Calendar.getInstance().getTime()));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Back tro ve man hinh truoc
     */
    @Override
    public void onBackPressed() {
        // Delegates back handling to MainActivity's parent implementation; in any other host
        // activity the press is ignored here.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).callParentOnBackPressed();
        }
    }

    // kết thúc sự kiện
    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register in initView; without it EventBus would keep
        // delivering events to a destroyed fragment.
        super.onDestroy();
        // hủy đăng ký sự kiện
        EventBus.getDefault().unregister(this);
    }
    //endregion

    //region event

    /**
     * phương thức xử lý khi reiceve event ONRELOADNOTİFY
     *
     * @param onReloadNotify OnReloadNotify
     */
    @Subscribe
    public void onEvent(OnReloadNotify onReloadNotify) {
        // Reload triggered from elsewhere in the app: isBackground is true, so the swipe spinner
        // stays hidden, but the adapter is still emptied and refilled when the response arrives.
        // isLoadAll is not cleared here, unlike on swipe refresh.
        try {
            // nạp lại dữ liệu
            callServiceGetListNotify("-1", true, true, getLastSyncDateFormat(Calendar.getInstance().getTime()));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xử lý bắt sự kiên khi bắt đầu view xog
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // activity is stored here and used later by the adapter, the voice actions and back
            // handling; the adapter exists before the scroll listener that reads it is added.
            activity = getActivity();
            adapter = new NotificationListAdapter(activity, itemSelected);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            rvNotice.setLayoutManager(layoutManager);
            rvNotice.setAdapter(adapter);
            rvNotice.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Offline, every scroll callback shows the internet error toast instead of
                    // paging.
                    if (MISACommon.checkNetwork(getActivity())) {
                        // Pages only when the last item is on screen, no request is in flight, the
                        // list is not empty and more data may exist. Example: with 20 items and
                        // last visible index 19, currItemPostion is 20 and 20 <= 20 starts a
                        // request; with index 15 visible nothing happens.
                        int totalItem = layoutManager.getItemCount();
                        //load thêm nếu đang ở item cuối cùng vị trí tối đa
                        int currItemPostion = layoutManager.findLastVisibleItemPosition() + 1;
                        if ((bottomLoad.getVisibility() == View.GONE)
                                && (totalItem <= currItemPostion)
                                && (adapter.getData() != null && !adapter.getData().isEmpty() && !isLoadAll)) {
                            // The created date of the oldest item shown becomes the sync point of
                            // the next request, so each further page continues where the list
                            // ends; it goes through a Calendar so it is formatted with the same
                            // pattern the reload calls use.
                            BaseDateTime dateTime = DateTimeUtils.getDateFromString(adapter.getData().get(adapter.getData().size() - 1).getCreatedDate());
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(dateTime.getMillis());
                            // isReload false: the bottom bar is shown and the page is appended
                            // after the existing items instead of replacing them.
                            callServiceGetListNotify("0", false, false, getLastSyncDateFormat(calendar.getTime()));
                        }
                    } else {
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }

                }
            });
            swMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Swipe refresh is the only place isLoadAll goes back to false, so paging
                    // resumes after a refresh even if an earlier page was short.
                    isLoadAll = false;
                    callServiceGetListNotify("-1", true, false, getLastSyncDateFormat(Calendar.getInstance().getTime()));
                }
            });
            ivSearch.setOnClickListener(searchListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
    //endregion

    //region handle event

    private ImageView ivVoice;
    private ImageView ivChat;
    private DialogPlus voiceRecognizerDialog;
    /**
     * Last voice action code; it starts at 3, and onResult, stopRecognizer(false) and empty-name
     * results put it back to 3, while doAction stores each code it is given so later dialog text
     * can depend on it.
     */
    private int currAction = 3;
    private TextView tvUnreadMessage;

    /**
     * View.onClick
     */
    private View.OnClickListener voiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //Ẩn bàn phím
            try {
                // Keyboard hiding has its own try so a failure there does not stop the permission
                // handling below.
                ContextCommon.hideKeyBoard(getActivity());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            try {
                // With RECORD_AUDIO granted the assistant screen opens; otherwise either the app's
                // own permission dialog is shown or the system request is made with MainActivity's
                // request code, so the answer arrives in the activity, not in this fragment.
                MISACommon.disableView(v);
                // hoi quyen trong man hinh tong quan
                if (ContextCommon.isHavePermission(getActivity(), "android.permission.RECORD_AUDIO")) {
                    Intent intent = new Intent(getActivity(), AssistantManagerActivity.class);
                    startActivity(intent);
                } else {
                    if (ContextCommon.isShouldShowCustomDialogPermission(getActivity(), "android.permission.RECORD_AUDIO")) {

                        DialogPermission.newInstance(getActivity(), getString(R.string.permission_micro)).show(getFragmentManager());
                    } else {
                        ContextCommon.requestPermission(getActivity(), new String[]{"android.permission.RECORD_AUDIO"}, MainActivity.ASSISTANT_PERMISSION_REQUEST_CODE);
                    }
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * recognizerListener từ tiếng nói sang văn bản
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
        public void onError() {
            try {
                stopRecognizer(false);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onResult(String text) {
            // Resets the action to 3 before VoiceController.doAction, which reports the recognised
            // action back through voiceAction; null text skips that call but the result view is
            // still updated.
            currAction = 3;
            if (text != null) {
                VoiceController.doAction(voiceAction, getActivity(), text);
            }
            // The result view is looked up through the dialog's held view each time, so this needs
            // voiceRecognizerDialog to be set.
            TextView tvResult = (TextView) voiceRecognizerDialog.getHolderView().findViewById(R.id.tvResult);
            if (tvResult != null) {
                tvResult.setText(WordUtils.capitalize(text));
            }

        }
    };
    /**
     * voiceAction hanh động tìm kiếm bằng tiếng nói
     */
    private VoiceController.IVoiceAction voiceAction = new VoiceController.IVoiceAction() {
        @Override
        public void doAction(int action, String fullName, int gender) {
            try {
                // Dispatches on the reported code: 3 opens contact search when the cached contact
                // permission matches, 5 only closes the dialog, and any other code first needs a
                // non-empty name; then 7 and 8 query employees by today's or tomorrow's day and
                // month, and the rest match cached employees by gender and name.
                currAction = action;
                if (currAction == 3) {
                    if (misaCache.getString("KEY_CONTACT_PERMISION").equals(Constants.CONTACT_PERMISSION)) {
                        // gọi SearchEmployee màn hình tìm kiếm danh bạ
                        Intent intent = new Intent(activity, SearchEmployeeActivity.class);
                        intent.putExtra("input", fullName);
                        startActivity(intent);
                    } else {
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_no_permission));
                    }
                    dismissVoiceDialog();
                } else if (currAction == 5) {
                    dismissVoiceDialog();
                } else {
                    // nếu fullName rỗng
                    if (MISACommon.isNullOrEmpty(fullName)) {
                        // No name: the action falls back to 3 and stopRecognizer(true) shows the
                        // no-result text while keeping the result line visible.
                        currAction = 3;
                        stopRecognizer(true);
                    } else {
                        List<EmployeeEntity> listEntity = new ArrayList<>();
                        listEntity.clear();
                        // nếu click lại lần nữa ở hôm nay
                        if (currAction == 7) {
                            //click today
                            List<String> lstPara = new ArrayList<>();
                            // Calendar.MONTH is zero-based, hence the + 1; the parameters are
                            // passed as month, day of month, then the organisation code with a
                            // trailing %.
                            lstPara.add(String.valueOf((Calendar.getInstance().get(Calendar.MONTH)) + 1));
                            lstPara.add(String.valueOf(Calendar.getInstance().get(Calendar.DATE)));
                            lstPara.add(getOrgCode() + "%");
                            try {
                                listEntity = getEmployeeEntityList(lstPara, "dbo.Proc_GetEmployeeByThisDay");
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        } else if (currAction == 8) {
                            // nếu click lại lần nữa ở  ngày mai
                            List<String> lstPara = new ArrayList<>();
                            Calendar calendar = Calendar.getInstance();
                            // Setting DATE one past today relies on Calendar's default lenient
                            // mode to roll over: on the last day of a 31-day month DATE becomes
                            // 32, which resolves to day 1 of the next month, and the month
                            // parameter moves on with it.
                            calendar.set(Calendar.DATE, (calendar.get(Calendar.DATE) + 1));
                            lstPara.add(String.valueOf((calendar.get(Calendar.MONTH)) + 1));
                            lstPara.add(String.valueOf(calendar.get(Calendar.DATE)));
                            lstPara.add(getOrgCode() + "%");
                            try {
                                listEntity = getEmployeeEntityList(lstPara, "dbo.Proc_GetEmployeeByThisDay");
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        } else {
                            // Other actions search employees loaded from the local database by
                            // gender and the trimmed name.
                            listEntity = MISACommon.getEmployeeByGenderAndName(ContextCommon.loadListFromDB(), gender, fullName.trim());
                        }
                        // nếu danh sách kết quả không rỗng
                        if (!listEntity.isEmpty()) {

                            dismissVoiceDialog();
                            // A birthday query always shows the chooser dialog, even for one
                            // match; for a name search a single match goes straight to
                            // doActionWithEmployee and several matches show the dialog. The voice
                            // dialog is dismissed before either.
                            if (currAction == 7 || currAction == 8) {
                                //show dialog danh sách nhân viên
                                boolean isMale = MISACache.getInstance().getBoolean("IS_MALE", true);
                                DialogActionWithEmployee.newInstance(parentFragment, NotificationFragment.this, listEntity, currAction, isMale).show(getFragmentManager());
                            } else {
                                // nếu số kết qua bằng 1
                                if (listEntity.size() == 1) {
                                    EmployeeEntity empCache = listEntity.get(0);
                                    // gọi hàm xử lý nút click vào đối tượng
                                    MISACommon.doActionWithEmployee(empCache, currAction, parentFragment, parentFragment.getActivity(), iCallSendMessage, false);
                                } else {
                                    boolean isMale = MISACache.getInstance().getBoolean("IS_MALE", true);
                                    DialogActionWithEmployee.newInstance(parentFragment, NotificationFragment.this, listEntity, currAction, isMale).show(getFragmentManager());
                                }
                            }
                        } else {
                            // Nothing found: the recognizer is stopped with the no-result message,
                            // and currAction keeps its value so the message can name today or
                            // tomorrow.
                            stopRecognizer(true);
                        }
                    }
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * gửi tin nhắn SMS tới nhân viên
     */
    private ICallSendMessage iCallSendMessage = new ICallSendMessage() {
        @Override
        public void callSendMessage(int type, String content, EmployeeEntity entity) {
            // Opens SendSmsActivity with a one-element employee list serialised to JSON under
            // LIST_EMPLOYEE; SMS_TYPE and SMS_CONTENT are sent empty.
            try {
                Intent intent = new Intent(getActivity(), SendSmsActivity.class);
                ArrayList<EmployeeEntity> listEmployee = new ArrayList<>();
                listEmployee.add(entity);
                intent.putExtra("LIST_EMPLOYEE", ContextCommon.convertJsonToString(listEmployee));
                intent.putExtra("SMS_TYPE", "");
                intent.putExtra("SMS_CONTENT", "");
                startActivity(intent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * lấy mã tổ chức ban đầu
     *
     * @return mã tổ chức
     */
    private String getOrgCode() {
        try {
            // Reads the birthday settings JSON cached under PUT_NOTIFICATION and returns its org
            // code; a missing entry, a null parse result or an exception all give "".
            String notify = misaCache.getString("PUT_NOTIFICATION");
            if (notify != null) {
                NotifiBirthDayParam notifi = ContextCommon.getGson(notify, NotifiBirthDayParam.class);
                if (notifi != null) {
                    return notifi.getOrgCode();
                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return "";
    }

    /**
     * ngừng nhẩn dạng
     *
     * @param result boolean
     */
    private void stopRecognizer(boolean result) {
        try {
            // Resets the recognizer dialog: the toggle is unchecked and the no-result line shown.
            // Each view is looked up by ID and skipped when absent, but the dialog itself must
            // exist or the exception handler takes over.
            ToggleButton btnStartOrStop = (ToggleButton) voiceRecognizerDialog.getHolderView().findViewById(R.id.btnStartOrStop);
            if (btnStartOrStop != null) {
                btnStartOrStop.setChecked(false);
            }
            TextView tvNoResult = (TextView) voiceRecognizerDialog.getHolderView().findViewById(R.id.tvNoResult);
            if (tvNoResult != null) {
                tvNoResult.setVisibility(View.VISIBLE);
                // For actions 7 and 8 the message is formatted with the word for today or
                // tomorrow; all other actions use the generic no-result text.
                if (currAction == 7 || currAction == 8) {
                    tvNoResult.setText(String.format(getString(R.string.employee_action_dialog_no_result_birthday), (currAction == 7) ? getString(R.string.employee_action_dialog_today) : getString(R.string.employee_action_dialog_tomorrow)));
                } else {
                    tvNoResult.setText(getString(R.string.not_have_result));
                }
            }

            TextView tvResult = (TextView) voiceRecognizerDialog.getHolderView().findViewById(R.id.tvResult);
            if (tvResult != null) {
                if (result) {
                    tvResult.setVisibility(View.VISIBLE);
                }
            }
            // result false, as sent by the recognizer's error callback, also resets the action to
            // 3, while true keeps it and makes the result line visible.
            if (!result) {
                currAction = 3;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Dissmiss dialog tim kiếm bằng giọng nói
     */
    private void dismissVoiceDialog() {
        //dismiss dialog
        if (voiceRecognizerDialog != null && voiceRecognizerDialog.isShowing() == true) {
            // Dismisses only a dialog that exists and is showing, so any voice path can call it
            // without its own checks.
            voiceRecognizerDialog.dismiss();
        }
    }
    //endregion

    //region custom method

    /**
     * Lấy danh sách nhân viên bằng store procedure
     *
     * @param listCode      danh sách tham số
     * @param storeProcName tên store procedure
     * @return danh sách nhân viên
     */
    private List<EmployeeEntity> getEmployeeEntityList(List<String> listCode, String storeProcName) throws Exception {
        // Runs the named stored procedure through the application's data layer, passing the string
        // parameters and mapping each row to an EmployeeEntity; exceptions propagate to the
        // caller, which handles them.
        return AmiswordApplication.getInstance().getIdal().excuteDataTable(storeProcName, listCode, EmployeeEntity.class);
    }

    /**
     * Lấy cơ cấu tổ chức và gán vào tham số thông báo sinh nhật
     *
     * @param orgId  tham số lấy cơ cấu tổ chức
     * @param notifi NotifiBirthDayParam
     */
    private void getOrganization(String orgId, final NotifiBirthDayParam notifi) {
        // Requests the organisation for orgId and on success copies the first returned unit's name
        // and MISACode into notifi. It works by changing the object passed in, so the caller sees
        // the values only after the response arrives; a failure only logs.
        new LoadRequest(Config.GET_METHOD, Config.URL_GET_ORGANIZATION, SystaxBusiness.getOrganization(orgId)) {
            @Override
            public void onError(String error) {
                LogUtil.e("l\u1ed7i kh\u00f4ng load \u0111c danh s\u00e1ch c\u01a1 c\u1ea5u t\u1ed5 ch\u1ee9c");
            }

            @Override
            public void onResponseMessageRespons(String result) {
                try {
                    OrganizationEntity.OrganizationJsonEntity organizationJsonEntity = ContextCommon.getGson(result,
                            OrganizationEntity.OrganizationJsonEntity.class);
                    notifi.setOrgName(organizationJsonEntity.Data.get(0).OrganizationUnitName);
                    notifi.setOrgCode(organizationJsonEntity.Data.get(0).MISACode);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    /**
     * hàm khởi tạo parentFrangment
     *
     * @param baseFragment BaseFragment
     * @return NotificationFragment
     */
    public static NotificationFragment newInstance(BaseFragment baseFragment) {

        // The only place parentFragment is set; creating the fragment any other way leaves it
        // null.
        NotificationFragment fragment = new NotificationFragment();
        fragment.parentFragment = baseFragment;
        return fragment;
    }

    /**
     * Scroll tới vị trí đầu tiên
     */
    public void scrollToTop() {
        try {
            // Jumps to the first item without animation; public for the host to call.
            rvNotice.scrollToPosition(0);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Lấy thời gian đồng bộ mới nhâp
     *
     * @param updateDate
     * @return String
     */
    private String getLastSyncDateFormat(Date updateDate) {
        try {
            // Formats with milliseconds and no zone; the caller URI-encodes the result before
            // sending it as the sync point. On failure "" is returned.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS") //
                    .format(updateDate);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return "";
    }

    private void notifyData(final int postionStart, final int itemCount) {
        try {
            // getItemCount is never negative, so this branch always runs: a start of 0 or less,
            // which every reload and fallback path passes, redraws the whole list, while a
            // positive start from a load-more notifies only the inserted range. Example: 20 items
            // shown and 20 more added gives notifyItemRangeInserted(20, 20).
            if (adapter.getItemCount() >= 0) {
                if (postionStart <= 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRangeInserted(postionStart, itemCount);
                }
            }
            // Swaps between the list and the empty-state layout by the adapter's final count, so
            // the empty view also appears when a reload response carries no usable data and there
            // is no birthday card.
            if (adapter.getItemCount() > 0) {
                lnData.setVisibility(View.VISIBLE);
                lnNoNotice.setVisibility(View.GONE);
            } else {
                lnData.setVisibility(View.GONE);
                lnNoNotice.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hàm gọi service lấy danh sách notification
     */
    private void callServiceGetListNotify(String postID, final boolean isReload, final boolean isBackground, String lastSyncDate) {
        try {
            // A load-more shows the bottom bar; a reload shows the swipe spinner only when it is
            // not a background reload.
            if (!isReload) {
                //nạp thêm dữ liệu
                showLoadingBottom();
            } else {
                if (!isBackground) {
                    //nếu người dùng chạy view vào mới show process
                    swMain.setRefreshing(true);
                }
            }
            // The page size of 20 must match the 20 compared against in the response, which
            // decides whether more pages exist. Both type lists are rebuilt from the cache on
            // every call, and getListType also updates the birthday settings and alarm as a side
            // effect.
            new LoadRequest(Config.GET_METHOD,
                    Config.URL_NOTIFY,
                    SystaxBusiness.getListNotification(postID, isReload, 20, getListType(), Uri.encode(lastSyncDate), getListTypeMention())) {

                @Override
                public void onError(String error) {
                    // On failure all three loaders are cleared, as on success, but the list is
                    // left as it was.
                    prLoad.setVisibility(View.GONE);
                    if (!isBackground) {
                        swMain.setRefreshing(false);
                    }
                    hiddenLoading();
                    LogUtil.e(error);
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        prLoad.setVisibility(View.GONE);
                        if (!isBackground) {
                            swMain.setRefreshing(false);
                        }
                        hiddenLoading();
                        // The birthday card is built on every response but only added on reloads.
                        NotificationListEntity notificationListEntity = ContextCommon.getGson(result, NotificationListEntity.class);
                        Notification notificationBirthday = getBirthdayNotify();
                        if (isReload) {
                            // A reload empties the adapter before the response is checked, so
                            // oldSize below becomes 0, and a reload whose response is unsuccessful
                            // ends with only the birthday card or the empty view.
                            adapter.setData(new ArrayList<Notification>());
                        }
                        if (notificationListEntity != null
                                && notificationListEntity.Success.equalsIgnoreCase("true")
                                && notificationListEntity.getData() != null) {
                            int oldSize = adapter.getItemCount();
                            listNotification = notificationListEntity.getData();
                            // A page shorter than 20 marks the end of the data; the flag stays set
                            // until a swipe refresh clears it. Example: a page of 20 keeps paging
                            // on, a page of 7 stops it.
                            if (listNotification.size() < 20) {
                                isLoadAll = true;
                            }
                            // Local items are merged only into reload pages, so they appear once
                            // among the newest entries and load-more pages never repeat them.
                            if (isReload && notificationBirthday != null) {
                                listNotification.add(notificationBirthday);
                            }
                            if (isReload) {
                                listNotification.addAll(listNotificationISMAC);
                            }
                            // sort listNotification before add
                            Collections.sort(listNotification, new NotifyComparator());
                            adapter.addAll(listNotification);
                            // Passes the adapter's size before the append as the start: 0 on a
                            // reload gives a full redraw, a positive size gives a range insert.
                            notifyData(oldSize, listNotification.size());
                        } else {
                            // Unsuccessful or empty response: a reload with a birthday card shows
                            // just that card; otherwise the list is redrawn as it stands and the
                            // empty view appears if nothing is left. ISMAC items are not added on
                            // this path.
                            if (isReload && notificationBirthday != null) {
                                listNotification = new ArrayList<>();
                                listNotification.add(notificationBirthday);
                                adapter.setData(listNotification);
                                notifyData(0, listNotification.size());
                            } else {
                                notifyData(0, 0);
                            }
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hàm gọi service lấy số lượng thông báo chưa đọc
     */
    private void callServiceGetUnreadNotify() {
        try {
            // Asks for the unread count with type "2" and hands the number to MainActivity; when
            // the fragment has no activity the result is dropped, and errors only log.
            Map<String, String> param = new HashMap<>();
            param.put("type", "2");
            new LoadRequest(Config.GET_METHOD,
                    Config.URL_UNREAD_NOTIFY,
                    param) {

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        NotificationCountEntity notificationCountEntity = ContextCommon.getGson(result, NotificationCountEntity.class);
                        if (notificationCountEntity != null && notificationCountEntity.Success.equalsIgnoreCase("true")) {
                            MainActivity mainActivity = (MainActivity) getActivity();
                            if (mainActivity != null) mainActivity.setUnreadNotify(notificationCountEntity.getData());
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hàm gọi service đánh dấu thông báo đã đọc
     *
     * @param postID mã thông báo
     */
    private void callServiceSetReadNotify(String postID) {
        try {
            // POST to the notification URL with the read flag for the given ID; the response body
            // is not read.
            new LoadRequest(Config.POST_METHOD,
                    Config.URL_NOTIFY,
                    SystaxBusiness.getNotificationReadParam(postID, true)) {

                @Override
                public void onResponseMessageRespons(String result) {

                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * Hàm lấy dữ liệu của ISMAC
     *
     * @param mContext Context
     */
    private void loadDataISMAC(final Context mContext) {
        // Reads the ISMAC notifications on a new thread and appends the converted ones to
        // listNotificationISMAC from that thread; reloads read the same list, so a reload answered
        // before the thread finishes merges whatever the list holds at that moment.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<NotificationEntity> listNotificationISMAC = new ArrayList<>();
                    ArrayList<NotificationEntity> listNotificationEntity = new XMLHelper().getAllNotifications(mContext);
                    // Sắp xếp những thông báo từ ISMAC mới đến cũ
                    if (listNotificationEntity != null && listNotificationEntity.size() > 0) {
                        // Compares obj2 with obj1, giving newest-first order by the ISO create
                        // date.
                        Collections.sort(listNotificationEntity, new Comparator<NotificationEntity>() {
                            @Override
                            public int compare(NotificationEntity obj1, NotificationEntity obj2) {
                                return MISAISMACCommon.convertISOStringToDate(obj2.getCreateDate()).compareTo(MISAISMACCommon.convertISOStringToDate(obj1.getCreateDate()));
                            }
                        });
                    }
                    // Keeps the 20 newest by removing from the end down to index 20: with 25
                    // entries, indices 24 to 20 are removed.
                    if (listNotificationEntity.size() > 20) {
                        for (int i = listNotificationEntity.size() - 1; i >= 20; i--) {
                            listNotificationEntity.remove(i);
                        }
                    }

                    if (!listNotificationEntity.isEmpty()) {
                        convertDataISMACToNotification(listNotificationEntity);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        }).start();
    }

    /**
     * Hàm xử lý convert dữ liệu của ISMAC qua đối tượng của MISA
     *
     * @param listNotificationEntity ArrayList<NotificationEntity>
     */
    private void convertDataISMACToNotification(ArrayList<NotificationEntity> listNotificationEntity) {
        try {
            // Each ISMAC entity becomes a Notification whose ID is ISMAC_ID and whose posts ID
            // holds the entity's numeric ID as text, which processType parses back to an int; the
            // detail URI goes into the link and the content detail into the comment field.
            for (NotificationEntity entity : listNotificationEntity) {
                Notification notification = new Notification();
                notification.setNotificationID(ISMAC_ID);
                notification.setPostsID(String.valueOf(entity.getNotificationID()));
                notification.setNotificationContent(entity.getTitle());
                // The fixed type is only stored; routing depends on the ISMAC_ID marker.
                notification.setNotificationType(1010);
                notification.setNotificationLink(entity.getDetailUri());
                // Read state comes from the entity's force-read flag, and the create date is
                // reformatted to the default format so NotifyComparator can sort it together with
                // server items.
                notification.setRead(entity.isForceRead());
                notification.setCreatedDate(DateTimeUtils.convertDateTimeToDefaultFormat(entity.getCreateDate()));
                notification.setComment(entity.getContentDetail());
                listNotificationISMAC.add(notification);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * Hàm xử lý khi click vào item bất kỳ
     *
     * @param notification Notification
     */
    private void processType(Notification notification) {
        try {

            // Tested in order: the birthday marker, the ISMAC marker, then server notifications
            // with an empty HR type, handled by link and type parsing, and finally those with an
            // HR type, which go to benefit, training or employee screens.
            if (notification.getNotificationID().equalsIgnoreCase(BIRTHDAY_ID)) {
                // click vào thông báo là sinh nhật
                Intent intent = new Intent();
                // The birthday card opens no screen itself; it broadcasts ACTION_TAB with tab type
                // 4 and the birthday child type.
                intent.setAction("ACTION_TAB");
                intent.putExtra(MISAConstant.KEY_TYPE, 4);
                intent.putExtra(MISAConstant.KEY_CHILD_TYPE, MoreChildType.BIRTHDAY.getValue());
                getActivity().sendBroadcast(intent);
            } else if (notification.getNotificationID().equalsIgnoreCase(ISMAC_ID)) {
                //nếu thông báo là từ ISMAC thì nộng màn hình chuyên biệt của ISMAC
                Intent intent = new Intent(getActivity(), NotificationDetail.class);
                intent.putExtra("ID", Integer.parseInt(notification.getPostsID()));
                intent.putExtra("TITLE", notification.getNotificationContent());
                intent.putExtra("DETAILURI", notification.getNotificationLink());
                intent.putExtra("ISFORCEREAD", notification.isRead());
                // The condition amounts to a non-null, non-blank comment; ISMAC.SetContentDetail
                // is called before the activity starts with either that comment or "".
                if (notification.getComment() != null && (notification.getComment() == null || notification.getComment().trim().length() != 0)) {
                    ISMAC.SetContentDetail(getActivity(), notification.getComment());
                } else {
                    ISMAC.SetContentDetail(getActivity(), "");
                }
                startActivity(intent);
            } else {
                //các thông báo khác
                if (MISACommon.isNullOrEmpty(notification.getHRNotifyType())) {

                    // Defaults for link parsing: notificationId stays 0 unless a number is parsed,
                    // empIds stays empty, and at most one flag is set because the link tests form
                    // a single else-if chain that takes the first match.
                    int notificationId = 0;
                    String empIds = "";
                    boolean isTask = false;
                    String taskId = "";
                    boolean isBusiness = false;
                    boolean isOvertime = false;
                    boolean isLastEarlyOut = false;
                    if (notification.getNotificationLink().contains(TYPE_LINK)) {
                        // nếu thông báo đến từ thông báo công
                        empIds = notification.getNotificationLink().replace(TYPE_LINK, "");
                    } else if (notification.getNotificationLink().contains(TYPE_LINK_APPROVE)) {
                        // nếu thông báo đến từ duyệt công
                        empIds = notification.getNotificationLink().replace(TYPE_LINK_APPROVE, "");
                    } else if (notification.getNotificationLink().contains(TYPE_TASK)) {
                        // A task link's task ID is its last path segment: ".../TaskDetails/123"
                        // gives "123".
                        String[] arg = notification.getNotificationLink().split("/");
                        taskId = arg[arg.length - 1];
                        isTask = true;
                    } else if (notification.getNotificationLink().contains(TYPE_BUSINESS_LINK)) {
                        // nếu thông báo đến từ business
                        empIds = notification.getNotificationLink().replace(TYPE_BUSINESS_LINK, "");
                        isBusiness = true;
                    } else if (notification.getNotificationLink().contains(TYPE_BUSINESS_LINK_APPROVE)) {
                        // nếu thông báo đến từ business
                        empIds = notification.getNotificationLink().replace(TYPE_BUSINESS_LINK_APPROVE, "");
                        isBusiness = true;
                    } else if (notification.getNotificationLink().contains(TYPE_OVERTIME_LINK_2)) {
                        empIds = notification.getNotificationLink().replace(TYPE_OVERTIME_LINK_2, "");
                        isOvertime = true;
                    } else if (notification.getNotificationLink().contains(TYPE_OVERTIME_LINK)) {
                        empIds = notification.getNotificationLink().replace(TYPE_OVERTIME_LINK, "");
                        isOvertime = true;
                    } else if (notification.getNotificationLink().contains(TYPE_OVERTIME_LINK_APPROVE_2)) {
                        empIds = notification.getNotificationLink().replace(TYPE_OVERTIME_LINK_APPROVE_2, "");
                        isOvertime = true;
                    } else if (notification.getNotificationLink().contains(TYPE_OVERTIME_LINK_APPROVE)) {
                        empIds = notification.getNotificationLink().replace(TYPE_OVERTIME_LINK_APPROVE, "");
                        isOvertime = true;

                    } else if (notification.getNotificationLink().contains(TYPE_LAST_IN_EARLY_OUT_APPROVE_2)) {
                        // Same V2-first order as for overtime, for the late-in/early-out lists and
                        // their approval lists.
                        empIds = notification.getNotificationLink().replace(TYPE_LAST_IN_EARLY_OUT_APPROVE_2, "");
                        isLastEarlyOut = true;
                    } else if (notification.getNotificationLink().contains(TYPE_LAST_IN_EARLY_OUT_APPROVE)) {
                        empIds = notification.getNotificationLink().replace(TYPE_LAST_IN_EARLY_OUT_APPROVE, "");
                        isLastEarlyOut = true;
                    } else if (notification.getNotificationLink().contains(TYPE_LAST_IN_EARLY_OUT_LINK_2)) {
                        empIds = notification.getNotificationLink().replace(TYPE_LAST_IN_EARLY_OUT_LINK_2, "");
                        isLastEarlyOut = true;
                    } else if (notification.getNotificationLink().contains(TYPE_LAST_IN_EARLY_OUT_LINK)) {
                        empIds = notification.getNotificationLink().replace(TYPE_LAST_IN_EARLY_OUT_LINK, "");
                        isLastEarlyOut = true;
                    }


                    if (isTask) {
                        // A task opens only when AmiswordApplication.jobOwnerID equals the cached
                        // UserID; otherwise the owner's full name is looked up in the local
                        // employee table and shown in a long toast, with an empty name when none
                        // is found.
                        if (!AmiswordApplication.jobOwnerID.equalsIgnoreCase(MISACache.getInstance().getString("UserID"))) {
                            // hiển thị tên người add
                            List<String> param = new ArrayList<>();
                            param.add(AmiswordApplication.jobOwnerID);
                            String jobOwnerName = "";
                            List<EmployeeEntity> list = ContextCommon.getEmployee(param, "dbo.Proc_GetEmployeeByID");
                            if (list != null && !list.isEmpty()) {
                                EmployeeEntity entity = list.get(0);
                                jobOwnerName = entity.FullName;
                            }
                            Toast.makeText(AmiswordApplication.getInstance().getBaseContext(), String.format(getString(R.string.job_detail_toast_push), jobOwnerName), Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                notificationId = Integer.parseInt(taskId);
                            } catch (Exception ex) {
                                MISACommon.handleException(ex);
                            }
                            // taskId must parse to a non-zero integer: "123" opens
                            // JobDetailActivity, while "0" or a non-numeric segment leaves
                            // notificationId at 0 and nothing opens.
                            if (notificationId != 0 && !MISACommon.isNullOrEmpty(taskId)) {
                                Intent intent = new Intent(getActivity(), JobDetailActivity.class);
                                intent.putExtra("TASK_ID", taskId);
                                startActivity(intent);
                            }
                        }
                    } else {
                        // The feed types 20 to 39 are rebuilt as strings on each tap and matched
                        // against the type's decimal text.
                        String[] listArg = "20;21;22;23;24;25;26;27;28;29;30;31;32;33;34;35;36;37;38;39".split(";");
                        List<String> listTypeJorunal = new ArrayList<>();
                        for (String arg : listArg) {
                            listTypeJorunal.add(arg);
                        }
                        // Feed types go to the group handler; then fixed codes are checked: 501
                        // opens a post, 602 contact info, 700 and 701 the gift and thanks cards,
                        // 10, 11 and 606 to 611 inclusive the asset screen, 40 and 603
                        // MainActivity screens; any other type falls through to the link flags.
                        if (listTypeJorunal.contains(String.valueOf(notification.getNotificationType()))) {
                            processNotifyClickWithNotificationType(notification);
                        } else if (notification.getNotificationType() == 501) {
                            processJournalNotifyClick(notification);
                        } else if (notification.getNotificationType() == 602) {
                            processUpdateContactInfo();
                        } else if (notification.getNotificationType() == 700) {
                            processGiftMessage();
                        } else if (notification.getNotificationType() == 701) {
                            processThanksMessage();
                        } else if (notification.getNotificationType() == 10
                                || notification.getNotificationType() == 11
                                || notification.getNotificationType() >= 606 && notification.getNotificationType() <= 611) {
                            processAsset();
                        } else if (notification.getNotificationType() == 40) {
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).processGoToPoolOpportunity(true);

                            }

                        } else if (notification.getNotificationType() == 603) {
                            //lương
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).goToSalarySheet();
                            }

                        } else {
                            try {
                                // The link remainder is parsed and then raised by one, so the
                                // value passed on is one more than the type in the link: "type=0"
                                // becomes 1, "type=2" becomes 3. When nothing parses, for instance
                                // no link matched and empIds is "", the value becomes 1.
                                notificationId = Integer.parseInt(empIds);
                            } catch (Exception ex) {
                                MISACommon.handleException(ex);
                            }
                            notificationId++;
                            // Link flags are tested before the type codes 4 and 18, so a business,
                            // overtime or late-in/early-out link wins over the notification type;
                            // each screen receives the raised value under its own extra key.
                            if (isBusiness) {
                                // thông báo đến từ nghiệp vụ MissionAllowance
                                Intent intent = new Intent(parentFragment.getActivity(), BusinessActivity.class);
                                intent.putExtra("BUSINESS_TYPE", notificationId);
                                startActivity(intent);
                            } else if (isOvertime) {

                                Intent intent = new Intent(parentFragment.getActivity(), OvertimeActivity.class);
                                intent.putExtra("TYPE", notificationId);
                                startActivity(intent);
                            } else if (isLastEarlyOut) {
                                Intent intent = new Intent(parentFragment.getActivity(), GoHomeEarlyActivity.class);
                                intent.putExtra("LAST_EARLY_OUT_TYPE", notificationId);
                                startActivity(intent);
                            } else if (notification.getNotificationType() == 4 && !MISACommon.isNullOrEmpty(notification.getPostsID())) {
                                // Type 4 with a posts ID opens the business request detail,
                                // passing a MissionAllowance that carries only that ID and marking
                                // the launch as coming from a push.
                                Intent intent = new Intent(getActivity(), AddRequestBusinessActivity.class);
                                intent.putExtra("STATUS", 4);
                                intent.putExtra("TYPE_DETAIL", TypeDetail.DETAIL_REQUEST);
                                MissionAllowance missionAllowance = new MissionAllowance();
                                missionAllowance.setMissionAllowanceID(notification.getPostsID());

                                intent.putExtra("MISSION_ALLOWACE", missionAllowance);
                                intent.putExtra("IS_FROM_SUPPORT_PUSH", true);
                                startActivity(intent);
                            } else if (notification.getNotificationType() == 18) {
                                //đào tạo
                                if (getActivity() instanceof MainActivity) {
                                    ((MainActivity) getActivity()).goToTraining();
                                }
                            } else if ((notificationId == 1 || notificationId == 2 || notificationId == 3)
                                    && !MISACommon.isNullOrEmpty(empIds)) {
                                // Attendance links reach here when the raised value is 1 to 3 and
                                // the remainder was non-empty. Type 2 with a comment ID opens push
                                // type 2 with that ID as the attendance; otherwise the raised
                                // value becomes the push type.
                                if (notification.getNotificationType() == 2 && notification.getCommentID() != null && !notification.getCommentID().isEmpty()) {
                                    Intent intent = new Intent(parentFragment.getActivity(), AbsentManagementActivity.class);
                                    intent.putExtra(MISAConstant.PUSH_TYPE, 2);
                                    intent.putExtra(MISAConstant.ATTENDANCE, notification.getCommentID());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(parentFragment.getActivity(), AbsentManagementActivity.class);
                                    intent.putExtra(MISAConstant.PUSH_TYPE, notificationId);
                                    startActivity(intent);
                                }

                            } else if ((notification.getNotificationType() == 2 || notification.getNotificationType() == 115)
                                    && !MISACommon.isNullOrEmpty(notification.getCommentID())) {
                                // Last fallback: type 2 or 115 with a comment ID opens push type 2
                                // even without a matching link; a notification matching none of
                                // these branches does nothing.
                                Intent intent = new Intent(parentFragment.getActivity(), AbsentManagementActivity.class);
                                intent.putExtra(MISAConstant.PUSH_TYPE, 2);
                                intent.putExtra(MISAConstant.ATTENDANCE, notification.getCommentID());
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    // With an HR type, neither a benefit nor a training ID means an employee
                    // notification, passed whole to EmployeeNotificationActivity; a benefit ID
                    // takes precedence over a training ID when both are set.
                    if (MISACommon.isNullOrEmpty(notification.getEmployeeBenefitID()) && MISACommon.isNullOrEmpty(notification.getTrainingID())) {
                        // thông báo đến từ nhân viên
                        Intent intent = new Intent(getActivity(), EmployeeNotificationActivity.class);
                        intent.putExtra("EMPLOYEE_NOTIFICATION", notification);
                        startActivity(intent);
                    } else {
                        if (!MISACommon.isNullOrEmpty(notification.getEmployeeBenefitID())) {
                            // thông báo đến từ phúc lợi
                            Intent intent = new Intent(getActivity(), WelfareAndTrainingActivity.class);
                            intent.putExtra("IS_TRAINING", false);
                            intent.putExtra("BENEFIT_ID", notification.getEmployeeBenefitID());
                            startActivity(intent);
                        } else {
                            // thông báo từ đào tạo
                            Intent intent = new Intent(getActivity(), WelfareAndTrainingActivity.class);
                            intent.putExtra("IS_TRAINING", true);
                            intent.putExtra("TRAINING_ID", notification.getTrainingID());
                            startActivity(intent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * chuyển tới màn hình cập nhật thông tin liên hệ
     */
    private void processUpdateContactInfo() {
        // Hands off to MainActivity; under any other host nothing happens.
        try {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).goToUpdateContactInfo();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * nhắc nhở tài sản
     */
    private void processAsset() {
        try {
            Intent intent = new Intent(getActivity(), MoreItemActivity.class);
            intent.putExtra(MoreItemActivity.SCREEN, MoreItemActivity.TYPE_MY_ASSET);
            startActivity(intent);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * hiện thị chi tiết thẻ quà
     */
    private void processGiftMessage() {
        try {

            // Shows a progress HUD, fetches all birthday gift cards and shows them in
            // DialogGiftMessageDetail with the flag true. The HUD is dismissed on error, success
            // and parse failure alike; nothing is shown when the result is unsuccessful or empty.
            final ProgressHUD progressHud = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_ALL_BIRTHDAY_GIFT, null) {

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHud.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        progressHud.dismiss();
                        MyBirthdayCardResult myBirthdayCardResult = ContextCommon.getGson(result, MyBirthdayCardResult.class);
                        if (myBirthdayCardResult != null && myBirthdayCardResult.Success.equalsIgnoreCase("true") && myBirthdayCardResult.getData() != null && !myBirthdayCardResult.getData().isEmpty()) {
                            DialogGiftMessageDetail.newInstance(myBirthdayCardResult.getData(), true).show(getFragmentManager());
                        }

                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                        progressHud.dismiss();
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * Hiển thị chi tiết thẻ cảm ơn
     */
    private void processThanksMessage() {
        try {
            // Same flow as processGiftMessage against the thanks URL, with the dialog's flag
            // false.
            final ProgressHUD progressHud = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_ALL_BIRTHDAY_THANKS, null) {

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHud.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        progressHud.dismiss();
                        MyBirthdayCardResult myBirthdayCardResult = ContextCommon.getGson(result, MyBirthdayCardResult.class);
                        if (myBirthdayCardResult != null && myBirthdayCardResult.Success.equalsIgnoreCase("true") && myBirthdayCardResult.getData() != null && !myBirthdayCardResult.getData().isEmpty()) {
                            DialogGiftMessageDetail.newInstance(myBirthdayCardResult.getData(), false).show(getFragmentManager());
                        }

                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                        progressHud.dismiss();
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Xử lý click vào notification bài viết
     *
     * @param notification Notification
     */
    private void processJournalNotifyClick(Notification notification) {
        try {
            // Without a comment ID the post itself opens; with one, the comment thread opens with
            // type "20" and the notification text as the alert.
            if (MISACommon.isNullOrEmpty(notification.getCommentID())) {
                Intent intent = new Intent(getActivity(), DetailNewActivity.class);
                intent.putExtra("JOURNAL_ID", notification.getPostsID());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ListCommentDetailActivity.class);
                intent.putExtra(ListCommentDetailActivity.COMMENT_ID, notification.getCommentID());
                intent.putExtra(ListCommentDetailActivity.TYPE, "20");
                intent.putExtra(ListCommentDetailActivity.ALERT, MISACommon.getStringData(notification.getNotificationContent()));
                startActivity(intent);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Xử lý click vào notification tin tức
     *
     * @param notification Notification
     */
    private void processNewsNotifyClick(Notification notification) {
        try {
            if (MISACommon.isNullOrEmpty(notification.getCommentID())) {
                Intent intent = new Intent(getActivity(), ContentNewActivity.class);
                JournalEntity journalEntity = new JournalEntity();
                // The posts ID must be numeric; a non-numeric ID throws here and the handler logs
                // it, so no screen opens.
                journalEntity.ObjectID = Integer.parseInt(notification.getPostsID());
                intent.putExtra("KEY_JOURNAL", journalEntity);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ListCommentDetailActivity.class);
                intent.putExtra(ListCommentDetailActivity.COMMENT_ID, notification.getCommentID());
                intent.putExtra(ListCommentDetailActivity.TYPE, "21");
                intent.putExtra(ListCommentDetailActivity.ALERT, MISACommon.getStringData(notification.getNotificationContent()));
                startActivity(intent);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void processVideoNotifyClick(Notification notification) {
        try {
            // Same split as the news handler, opening ShareVideoActivity for the post, or the
            // comment list with type "23".
            if (MISACommon.isNullOrEmpty(notification.getCommentID())) {
                Intent intent = new Intent(getActivity(), ShareVideoActivity.class);
                JournalEntity journalEntity = new JournalEntity();
                journalEntity.ObjectID = Integer.parseInt(notification.getPostsID());
                intent.putExtra("KEY_JOURNAL", journalEntity);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ListCommentDetailActivity.class);
                intent.putExtra(ListCommentDetailActivity.COMMENT_ID, notification.getCommentID());
                intent.putExtra(ListCommentDetailActivity.TYPE, "23");
                intent.putExtra(ListCommentDetailActivity.ALERT, MISACommon.getStringData(notification.getNotificationContent()));
                startActivity(intent);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void processPhotoNotifyClick(Notification notification) {
        try {
            // Same split, opening ShareImageActivity for the post, or the comment list with type
            // "22".
            if (MISACommon.isNullOrEmpty(notification.getCommentID())) {
                Intent intent = new Intent(getActivity(), ShareImageActivity.class);
                JournalEntity journalEntity = new JournalEntity();
                journalEntity.ObjectID = Integer.parseInt(notification.getPostsID());
                intent.putExtra("KEY_JOURNAL", journalEntity);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ListCommentDetailActivity.class);
                intent.putExtra(ListCommentDetailActivity.COMMENT_ID, notification.getCommentID());
                intent.putExtra(ListCommentDetailActivity.TYPE, "22");
                intent.putExtra(ListCommentDetailActivity.ALERT, MISACommon.getStringData(notification.getNotificationContent()));
                startActivity(intent);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * lấy danh sách loại thông báo theo setting
     */
    private String getListType() {
        // Builds the semicolon list of types the user wants from cached settings. The birthday
        // setting adds no type here: when cached it is written into the birthday notice settings
        // and alarm through saveNotifyBirthdayData.
        String listType = "";
        try {
            settingBirthday = MISACommon.getUserSettingFromCache("Birthday");
            // Nếu settingBirthday null có nghĩa là chưa đồng bộ dữ liệu
            if (settingBirthday != null) {
                //lưu dữ liệu cũ để check xem bỏ đi hay bật lên, nếu khồng có thay đổi thì cho qua
                saveNotifyBirthdayData();
            }
            settingEmployeeChange = MISACommon.getUserSettingFromCache("EmployeeChange");

            settingAccomplishment = MISACommon.getUserSettingFromCache("Accomplishment");
            settingTransfer = MISACommon.getUserSettingFromCache("Transfer");
            settingMarried = MISACommon.getUserSettingFromCache("Married");
            settingBored = MISACommon.getUserSettingFromCache("EmployeeBoredNews");
            listTypeBuilder = new StringBuilder();
            // The list always starts with "0", so it is never empty and each enabled group is
            // joined with ";". Example: EmployeeChange and Married on, the rest off, gives
            // "0;1;2;3;9;10".
            listTypeBuilder.append("0");
            setUpListType(settingEmployeeChange, "1;2;3");
            setUpListType(settingAccomplishment, "4");
            setUpListType(settingTransfer, "5;6");
            setUpListType(settingMarried, "9;10");
            setUpListType(settingBored, "11");
            listType = listTypeBuilder.toString();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        // listType is empty only when an exception stopped the build before toString; the caller
        // then gets "".
        if (!MISACommon.isNullOrEmpty(listType)) {

            return listType;
        } else {
            return "";
        }
    }

    /**
     * getListTypeMention
     */
    private String getListTypeMention() {
        String listTypeMention = "";
        try {
            // The mention setting defaults to enabled: when none is cached, one with value "1" and
            // a random ID is created and stored under its key, so the mention types are requested.
            settingMention = MISACommon.getUserSettingFromCache("Mention");
            // Nếu settingMention null thì tạo setting mặc định
            if (settingMention == null) {
                settingMention = new UserMobileSetting();
                settingMention.setUserMobileSettingID(UUID.randomUUID().toString());
                settingMention.setUserID(MISACache.getInstance().getString("UserID", ""));
                settingMention.setSettingType(0);
                settingMention.setSettingKey("Mention");
                settingMention.setSettingValueType(5);
                settingMention.setMISAEntityState(1);
                settingMention.setSettingValue("1");
                MISACache.getInstance().putString(settingMention.getSettingKey(), new Gson().toJson(settingMention));
            }
            // Enabled means all feed types from 20 to 39.
            if (settingMention != null && !MISACommon.isNullOrEmpty(settingMention.getUserMobileSettingID())) {
                if (MISACommon.getBooleanFromString(settingMention.getSettingValue())) {
                    listTypeMention = "20;21;22;23;24;25;26;27;28;29;30;31;32;33;34;35;36;37;38;39";
                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        if (!MISACommon.isNullOrEmpty(listTypeMention)) {
            // HR_TYPE_TRANSFER ("5") is appended in every case: enabled gives "20;21;...;39;5",
            // disabled gives "5".
            listTypeMention += ";" + HR_TYPE_TRANSFER;
            return listTypeMention;
        } else {
            return HR_TYPE_TRANSFER;
        }
    }

    /**
     * setup loại thông báo
     *
     * @param setting  UserMobileSetting
     * @param listType String
     */
    private void setUpListType(UserMobileSetting setting, String listType) {
        try {
            // A setting counts only when it exists, has an ID and its value reads as true; its
            // group is then appended with a ";" separator, or bare if the builder were empty,
            // which cannot happen after the leading "0".
            if (setting != null && !MISACommon.isNullOrEmpty(setting.getUserMobileSettingID())) {
                if (MISACommon.getBooleanFromString(setting.getSettingValue())) {
                    if (MISACommon.isNullOrEmpty(listTypeBuilder.toString())) {
                        listTypeBuilder.append(listType);
                    } else {
                        listTypeBuilder.append(";").append(listType);
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * xử lý thông báo sinh nhật
     *
     * @return Notification
     */
    private Notification getBirthdayNotify() {
        Notification notification = null;
        try {
            NotifiBirthDayParam notifi = null;
            // Builds the birthday card from the cached PUT_NOTIFICATION settings; a blank cache,
            // bad JSON, notices switched off or an empty message all return null.
            String notify = misaCache.getString("PUT_NOTIFICATION", "");
            if (!MISACommon.isNullOrEmpty(notify)) {
                try {
                    notifi = (new Gson()).fromJson(notify, NotifiBirthDayParam.class);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
            if (notifi != null && notifi.isNotificationOn()) {
                String message = getMessageBirthDay(notifi);
                if (!MISACommon.isNullOrEmpty(message)) {
                    // The card appears only after today's configured time and is dated at that
                    // time. Example: hour 8, minute 0; at 07:59 there is no card, at 08:01 a card
                    // dated 08:00:00.000 today, which then sorts among server items by that time.
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.HOUR_OF_DAY, notifi.getHour());
                    c.set(Calendar.MINUTE, notifi.getMinute());
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    if (Calendar.getInstance().after(c)) {
                        notification = new Notification();
                        notification.setNotificationID(BIRTHDAY_ID);
                        notification.setNotificationContent(message);
                        // Created read, so onSelected never sends a read request for it.
                        notification.setRead(true);
                        notification.setNotificationType(BIRTHDAY_TYPE);
                        notification.setCreatedDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").format(c.getTime()));
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return notification;
    }

    /**
     * getMessageBirthDay
     *
     * @param notifi NotifiBirthDayParam
     */
    private String getMessageBirthDay(NotifiBirthDayParam notifi) {
        try {
            StringBuilder builder = new StringBuilder();
            LogUtil.e(notifi.getOrgCode());
            HRMDataController controller = new HRMDataController();

            // Employees are fetched from HRMDataController for the stored org code.
            List<EmployeeEntity> lstEmployeeInfo = HRMDataController.getAllContactByBithDate_Org(notifi.getOrgCode());
            if (lstEmployeeInfo != null && !lstEmployeeInfo.isEmpty()) {
                int count = lstEmployeeInfo.size();
                builder.append(getString(R.string.string_birthday_title));
                // Names at most two people: one gives "A", two give "A and B", more give "A, B
                // and" followed by the remaining count and the others text, so five people yield a
                // count of 3. Each name is wrapped by the string_bold format.
                if (count == 1) {
                    builder.append(String.format(getString(R.string.string_bold), lstEmployeeInfo.get(0).FullName));
                } else if (count == 2) {
                    builder.append(String.format(getString(R.string.string_bold), lstEmployeeInfo.get(0).FullName));
                    builder.append(" ");
                    builder.append(getString(R.string.string_and));
                    builder.append(" ");
                    builder.append(String.format(getString(R.string.string_bold), lstEmployeeInfo.get(1).FullName));

                } else if (count > 2) {
                    builder.append(String.format(getString(R.string.string_bold), lstEmployeeInfo.get(0).FullName));
                    builder.append(", ");
                    builder.append(String.format(getString(R.string.string_bold), lstEmployeeInfo.get(1).FullName));
                    builder.append(" ");
                    builder.append(getString(R.string.string_and));
                    builder.append(" ");
                    builder.append(String.valueOf(count - 2));
                    builder.append(getString(R.string.string_other_people));
                }

            }
            // An empty employee list returns "", which makes getBirthdayNotify skip the card; an
            // exception returns null, which it treats the same way.
            return builder.toString();
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }
    }

    /**
     * lưu cài đặt thông báo sinh nhật và đặt lại lịch nhắc
     */
    private void saveNotifyBirthdayData() {
        try {
            // Merges the server birthday setting into the cached PUT_NOTIFICATION settings and
            // keeps the alarm in step with the result.
            String oldNotify = misaCache.getString("PUT_NOTIFICATION");
            boolean isEdit = false;
            NotifiBirthDayParam oldNotifi = null;
            if (oldNotify != null) {
                oldNotifi = ContextCommon.getGson(oldNotify, NotifiBirthDayParam.class);
            }
            if (settingBirthday != null && !MISACommon.isNullOrEmpty(settingBirthday.getSettingKey())) {

                UserBirthdaySetting newNotify = null;
                try {
                    // The setting value is itself JSON; if it does not parse, isEdit stays false
                    // and the old cached settings, if any, are written back unchanged.
                    newNotify = ContextCommon.getGson(settingBirthday.getSettingValue(), UserBirthdaySetting.class);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
                if (newNotify != null) {
                    isEdit = true;
                    Type listType = new TypeToken<List<OrganizationEntity>>() {
                    }.getType();
                    String listOrByJson = MISACache.getInstance().getString("LIST_ORGANIZATION");
                    List<OrganizationEntity> listOfOrganization = new Gson().fromJson(listOrByJson, listType);
                    NotifiBirthDayParam notifi = oldNotifi;
                    // No cached settings yet: start from the first organisation in
                    // LIST_ORGANIZATION at 08:00 and store it as the root organisation for
                    // NoticeReviceSettingFragment. The hour and minute are overwritten right after
                    // from the server setting.
                    if (notifi == null) {

                        notifi = new NotifiBirthDayParam();

                        notifi.setOrgName(listOfOrganization.get(0).OrganizationUnitName);
                        notifi.setOrgCode(listOfOrganization.get(0).MISACode);

                        notifi.setHour(8);
                        notifi.setMinute(0);
                        MISACache.getInstance().putString("ROOT_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName(), ContextCommon.convertJsonToString(listOfOrganization.get(0)));

                    }
                    // Server values always replace the cached hour, minute, switch and
                    // organisation; the org ID is stored as the org code.
                    notifi.setHour(newNotify.getHour());
                    notifi.setMinute(newNotify.getMinute());

                    notifi.setNotificationOn(newNotify.isNotify());
                    notifi.setOrgCode(newNotify.getOrgID());
                    notifi.setOrgName(newNotify.getOrgName());

                    // A missing organisation name or code falls back to the first cached
                    // organisation; these fallbacks and the new-settings branch need
                    // LIST_ORGANIZATION to hold at least one entry, or the exception is handled
                    // before anything is saved.
                    if (notifi.getOrgName() == null) {
                        notifi.setOrgName(listOfOrganization.get(0).OrganizationUnitName);
                    }
                    if (notifi.getOrgCode() == null) {
                        notifi.setOrgCode(listOfOrganization.get(0).MISACode);
                        MISACache.getInstance().putString("ROOT_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName(), ContextCommon.convertJsonToString(listOfOrganization.get(0)));

                    }
                    oldNotifi = notifi;
                }
            }
            // Written back whenever there is something to keep, then the alarm follows: on and
            // edited cancels and sets it again so a new time takes effect, off cancels it, and on
            // without an edit leaves it alone.
            if (oldNotifi != null) {
                misaCache.clear("PUT_NOTIFICATION");
                misaCache.putString("PUT_NOTIFICATION", ContextCommon.convertJsonToString(oldNotifi));

                if (oldNotifi.isNotificationOn()) {
                    if (isEdit) {
                        MISACommon.getAlarm().cancelAlarm(getActivity());
                        MISACommon.getAlarm().setAlarm(getActivity());

                    }
                } else {
                    MISACommon.getAlarm().cancelAlarm(getActivity());
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xử lý khi click thông báo mới
     *
     * @param notification Notification
     */
    private void processNotifyClickWithNotificationType(Notification notification) {
        try {
            // Routes feed types by group; an item without a posts ID does nothing.
            if (HR_TYPE_JOURNAL.contains(String.valueOf(notification.getNotificationType()))) {
                if (!MISACommon.isNullOrEmpty(notification.getPostsID())) {
                    processJournalNotifyClick(notification);
                }
            } else if (HR_TYPE_NEWS.contains(String.valueOf(notification.getNotificationType()))) {
                if (!MISACommon.isNullOrEmpty(notification.getPostsID())) {
                    processNewsNotifyClick(notification);
                }
            } else if (HR_TYPE_VIDEO.contains(String.valueOf(notification.getNotificationType()))) {
                if (!MISACommon.isNullOrEmpty(notification.getPostsID())) {
                    processVideoNotifyClick(notification);
                }
            } else if (HR_TYPE_PHOTO.contains(String.valueOf(notification.getNotificationType()))) {
                if (!MISACommon.isNullOrEmpty(notification.getPostsID())) {
                    processPhotoNotifyClick(notification);
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * xử lý khi event ONNOTİFİCATİONSETTİNGDONE được gọi
     *
     * @param onNotificationSettingDone OnNotificationSettingDone
     */
    //load data lên khi có thao tác thay đổi setting
    @Subscribe
    public void onEvent(OnNotificationSettingDone onNotificationSettingDone) {
        // Settings changed: a foreground reload rebuilds both type lists from the cache, so the
        // new filters and birthday time apply at once.
        try {
            // nạp dữ liệu
            callServiceGetListNotify("-1", true, false, getLastSyncDateFormat(Calendar.getInstance().getTime()));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * set số tin nhắn chưa đọc
     *
     * @param count int
     */
    public void setUnreadMessage(int count) {
        try {
            // Zero or a negative count hides the badge; any positive count is shown as its number.
            if (count <= 0) {
                tvUnreadMessage.setVisibility(View.GONE);
            } else {
                tvUnreadMessage.setVisibility(View.VISIBLE);
                tvUnreadMessage.setText(String.valueOf(count));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * OnUpdateUnreadMessage
     *
     * @param onUpdateUnreadMessage OnUpdateUnreadMessage
     */
    @Subscribe
    public void onEvent(OnUpdateUnreadMessage onUpdateUnreadMessage) {
        try {
            setUnreadMessage(onUpdateUnreadMessage.getNumber());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Sắp xếp thông báo theo thời gian tạo, mới nhất lên đầu
     */
    public class NotifyComparator implements Comparator<Notification> {
        /**
         * Private constructor, so only this class creates the comparator.
         */
        private NotifyComparator() {
        }

        @Override
        public int compare(Notification left, Notification right) {
            try {
                // Newest first: a left item created before the right one sorts after it. If either
                // date cannot be parsed the exception is handled and 0 is returned.
                return DateTimeUtils.getDateFromString(left.getCreatedDate()).isBefore(DateTimeUtils.getDateFromString(right.getCreatedDate())) ? 1 : -1;
            } catch (Exception e) {
                MISACommon.handleException(e);
                return 0;
            }
        }
    }
    //endregion
}
