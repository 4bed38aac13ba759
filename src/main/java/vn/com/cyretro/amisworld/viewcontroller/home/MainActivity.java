/*
 * Runs the app's main screen: a five-page pager (news, contacts, job or dashboard, notifications,
 * more) switched by a custom bottom tab bar, plus a bottom sheet for quick-add actions and
 * dashboard period filters. Creation reads launch extras that can force a logout or jump to a tab,
 * task, chat conversation or screen, then starts background checks whose last-run times are kept
 * in MISACache: agreement, contact settings, inactive employee, contact sync, app update and chat
 * (Stringee) token registration. onViewCreated builds the tab fragments once and adds them to the
 * adapter in an order that must match the TYPE_ constants, which the rest of the class uses as
 * page indices. EventBus events, a global ACTION_TAB broadcast and a local chat-connected
 * broadcast feed badges and navigation back into the activity. Whether page 2 holds the dashboard
 * or the job tab is fixed at creation from the cached IS_USE_DASH_BOARD flag, so changing that
 * choice restarts the activity.
 */
package vn.com.cyretro.amisworld.viewcontroller.home;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stringee.exception.StringeeError;
import com.stringee.messaging.Conversation;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jsoup.Jsoup;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.FinancialFilterParamAdapter;
import vn.com.cyretro.amisworld.adapter.ViewPagerAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.FormActivity;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.customview.view.MISAViewPager;
import vn.com.cyretro.amisworld.customview.view.SwipeDirection;
import vn.com.cyretro.amisworld.dialog.DialogPrivacyPolicy;
import vn.com.cyretro.amisworld.dialog.DialogUpdatePrivacyPolicy;
import vn.com.cyretro.amisworld.entity.AgreementResponse;
import vn.com.cyretro.amisworld.entity.BaseResult;
import vn.com.cyretro.amisworld.entity.BooleanResponseEntity;
import vn.com.cyretro.amisworld.entity.ContactSettingResult;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.entity.LoginErrorEntity;
import vn.com.cyretro.amisworld.entity.SMEPermissionEntity;
import vn.com.cyretro.amisworld.entity.SMEPermissionResult;
import vn.com.cyretro.amisworld.entity.ShareLinkEntity;
import vn.com.cyretro.amisworld.entity.StickerCategoryEntity;
import vn.com.cyretro.amisworld.entity.StickerResult;
import vn.com.cyretro.amisworld.entity.StringeeBodyEntity;
import vn.com.cyretro.amisworld.entity.StringeeRegisterResultEntity;
import vn.com.cyretro.amisworld.enums.DashBoardEmployeePeriodType;
import vn.com.cyretro.amisworld.enums.DashBoardPeriodType;
import vn.com.cyretro.amisworld.enums.FinancialSituationTimeType;
import vn.com.cyretro.amisworld.enums.MoreChildType;
import vn.com.cyretro.amisworld.event.OnCheckUpgradeMisaID;
import vn.com.cyretro.amisworld.event.OnDisableSecurityCode;
import vn.com.cyretro.amisworld.event.OnReloadNotify;
import vn.com.cyretro.amisworld.event.OnReloadNotifyNumber;
import vn.com.cyretro.amisworld.event.OnUpdateContact;
import vn.com.cyretro.amisworld.event.OnUpdateUnReadChatMessage;
import vn.com.cyretro.amisworld.event.OnUpdateUnreadMessage;
import vn.com.cyretro.amisworld.event.UpdateListBirthDay;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.network.upload.UploadService;
import vn.com.cyretro.amisworld.popup.ChooseDashBoardOrTaskPopup;
import vn.com.cyretro.amisworld.util.CacheNoClear;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.ChatActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.StringeeNotifyEnum;
import vn.com.cyretro.amisworld.viewcontroller.chat.listener.ListChatListener;
import vn.com.cyretro.amisworld.viewcontroller.chat.util.ChatUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.ISMACController;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;
import vn.com.cyretro.amisworld.viewcontroller.common.UpdateRunnable;
import vn.com.cyretro.amisworld.viewcontroller.job.AddEditJobActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.JobDetailActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.LoginMISAIDActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.AbsentManagementActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.EmployeeChangeFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.EmployeeChangeStatisticalFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.EmployeeCountFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.EmployeeCountStatisticalFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.EmployeeStructureFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.MoreFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.SalarySheetActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.business.BusinessActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.EssProfileActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly.GoHomeEarlyActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OvertimeActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ContentNewActivity;
import vn.com.cyretro.amisworld.viewcontroller.notification.NotificationTabFragment;
import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.UserISMAC;

/**
 * Giao diện chính
 */
public class MainActivity extends FormActivity {
    /**
     * Used both as the bottom-sheet type for the quick-add panel in showBottomSheet and as the
     * TYPE extra given to AddEditJobActivity; its value 0 must stay distinct from REVENUE,
     * EMPLOYEE, FINANCIAL and LATER_OUT_FIRST, or showBottomSheet would open the wrong panel.
     */
    public static final int QUICK_ADD = 0;
    /**
     * Action of the global broadcast handled by receiver; senders put a TYPE_ page index under
     * MISAConstant.KEY_TYPE and may add a child action under MISAConstant.KEY_CHILD_TYPE for the
     * more tab.
     */
    public static final String ACTION_TAB = "ACTION_TAB";
    public static boolean IS_LOGIN_APPLOZIC = false;
    /**
     * Static flag set to true in onCreateData, onResume, onPause and onStop and set to false only
     * in onDestroy, so it tells whether an instance exists, not whether it is in the foreground.
     */
    public static boolean isRunning = false;
    /**
     * Boolean launch extra; when true, neither onViewCreated nor onResume schedules the delayed
     * MISACommon.login call made by processRelogin.
     */
    public static final String IS_FROM_LOGIN = "IS_FROM_LOGIN";
    /**
     * Request codes; 10001 is the code used by requestPermissionForMicro, and any code other than
     * 10001 and 10003 is forwarded by onRequestPermissionsResult to the current tab's content
     * fragment.
     */
    public static final int ASSISTANT_PERMISSION_REQUEST_CODE = 10001;
    public static final int CONTACT_PERMISSION_REQUEST_CODE = 10002;
    public static final int CHAT_PERMISSION_REQUEST_CODE = 10003;
    /**
     * Keys and type values for shared links; processDeepLink compares the cached link type with
     * DEEP_LINK_TYPE_NEW and DEEP_LINK_TYPE_DOCUMENT ignoring case.
     */
    public static final String KEY_DEEP_LINK_ID = "KEY_DEEP_LINK_ID";
    public static final String KEY_DEEP_LINK_TYPE = "KEY_DEEP_LINK_TYPE";
    public static final String KEY_DEEP_LINK_COMPANY_CODE = "KEY_DEEP_LINK_COMPANY_CODE";
    public static final String DEEP_LINK_TYPE_NEW = "news";
    public static final String DEEP_LINK_TYPE_DOCUMENT = "documents";
    /**
     * Cache key telling whether the last instance was destroyed: onPause and onStop write false,
     * onDestroy writes true through the same literal, and onResume schedules processRelogin when
     * it reads true.
     */
    private static final String KEY_STOP = "ISSTOP";
    /**
     * Extra added when the activity restarts itself after the dashboard/task choice changes; the
     * new instance then selects page 2 shortly after onViewCreated.
     */
    private static final String KEY_CHANGE_TAB = "IS_CHANGE_TAB";
    /**
     * Set when an upgrade check arrives while the security-code dialog is visible, so the check is
     * held back instead of being shown over the dialog.
     */
    public boolean needCheckUpgradeMisaID;
    /**
     * Behaviour of lnBottomSheet, created in onViewCreated just before initListener registers a
     * callback on it; every listener that reads or sets its state assumes onViewCreated has
     * already run.
     */
    private BottomSheetBehavior behavior;
    ContactTabFragment contactTabFragment;
    ChatTabFragment chatTabFragment;
    MoreTabFragment moreTabFragment;
    NewTabFragment newTabFragment;
    NotificationTabFragment notificationTabFragment;
    DashBoardTabFragment dashBoardTabFragment;
    JobTabFragment jobTabFragment;
    private MISAViewPager viewPager;
    private LinearLayout lnDashBoard, lnNews, lnTask, lnHrm, lnNotice, lnMore;
    /**
     * Timer for the delayed re-login; processRelogin cancels any earlier timer before scheduling,
     * so at most one pending login task comes from this activity.
     */
    private Timer timer;
    private ViewPagerAdapter pagerAdapter;
    private TextView tvNumnotice;
    private ImageView ivChat, ivNotice, ivHrm, ivMore, ivNews, ivDashBoard;
    private TextView tvChat, tvNotice, tvHrm, tvMore, tvNews, tvDashBoard;
    /**
     * Page indices of the pager; setAdapterData adds fragments in exactly this order, so index 2
     * (TYPE_CHAT) holds either the job tab or the dashboard tab rather than a chat page.
     */
    public static final int TYPE_NEWS = 0;
    public static final int TYPE_CONTACT = 1;
    public static final int TYPE_CHAT = 2;
    public static final int TYPE_NOTIFY = 3;
    public static final int TYPE_MORE = 4;
    /**
     * Lazy-load guards: processViewPaper calls loadDataFirstTime on a tab only the first time its
     * page is selected in this instance; the public getters expose these flags to other classes.
     */
    private boolean isChooseContactFirstTime, isChooseMoreFirstTime, isChooseNotificationFirstTime, isChooseTaskFirstTime;
    @BindView(R.id.footerAd)
    protected LinearLayout layout;
    private EmployeeEntity employeeEntity;
    private RelativeLayout rlIntroduce;
    private String jobID;
    /**
     * Logout reason read from the launch extras; callServiceCheckEmployeeInactive overwrites it
     * with "1001" before logging out, and logOut passes it on to the login screen.
     */
    private String objectType;
    private LoginErrorEntity loginErrorEntity;
    /**
     * Set from MISAConstant.NEED_LOGOUT in the launch intent; it is only read once, in
     * onCreateData.
     */
    private boolean needLogout;
    private boolean needShowToast;
    /**
     * Navigation requests from the launch intent; onViewCreated acts on goToNotify, goToBenefit,
     * goToTraining, goToUpdateContact and goToOpportunityPool, while goToChat waits for the chat
     * client to be connected.
     */
    private boolean goToNotify;
    private boolean goToBenefit;
    private boolean goToTraining;
    private boolean goToOpportunityPool;
    private boolean goToUpdateContact;
    private boolean goToChat;
    /**
     * Conversation opened once the chat client is connected and goToChat is set; processGotoChat
     * then clears goToChat so the same conversation is not opened again.
     */
    private String conversationID;
    /**
     * isFromLogin comes from IS_FROM_LOGIN and blocks the relogin; isFromChangeTab comes from
     * KEY_CHANGE_TAB and moves the pager to page 2 after a self-restart.
     */
    private boolean isFromLogin, isFromChangeTab;
    /**
     * Turns true after the first delayed notification fetch, so processGetISMACNotify fetches at
     * most once per activity instance.
     */
    private boolean isFirstResume;
    private TextView tvUnreadMessage;

    //region bottom sheet
    private static final int LATER_OUT_FIRST = 4;
    /**
     * Panel types accepted by showBottomSheet together with QUICK_ADD; LATER_OUT_FIRST opens
     * GoHomeEarlyActivity instead of showing a panel.
     */
    private static final int EMPLOYEE = 2;
    private static final int REVENUE = 1;
    private static final int FINANCIAL = 3;
    /**
     * Filter options for the three dashboard panels, built once in initViewAndDataBottomSheet and
     * handed to the adapters again each time a panel is shown.
     */
    private ArrayList<FinancialFilterParamEntity> listParamTimeTypeFinancial;
    private ArrayList<FinancialFilterParamEntity> listParamTimeRangeRevenue;
    private ArrayList<FinancialFilterParamEntity> listParamTimeRangeEmployee;
    /**
     * One adapter per filter panel; each reports the chosen option to its own listener below,
     * which forwards it to the dashboard tab.
     */
    private FinancialFilterParamAdapter financialAdapter;
    private FinancialFilterParamAdapter revenueAdapter;
    private FinancialFilterParamAdapter employeeAdapter;
    @BindView(R.id.rcvTimeTypeFinancial)
    RecyclerView rcvTimeTypeFinancial;
    @BindView(R.id.rcvTimeRangeRevenue)
    RecyclerView rcvTimeRangeRevenue;
    @BindView(R.id.rcvTimeRangeEmployee)
    RecyclerView rcvTimeRangeEmployee;
    @BindView(R.id.lnAddAbsent)
    LinearLayout lnAddAbsent;
    @BindView(R.id.lnAddTask)
    LinearLayout lnAddTask;
    @BindView(R.id.lnAddOverTime)
    LinearLayout lnAddOverTime;
    @BindView(R.id.lnAddBusiness)
    LinearLayout lnAddBusiness;
    @BindView(R.id.lnGoHomeLater)
    LinearLayout lnGoHomeLater;
    @BindView(R.id.lnBottomQuickAdd)
    LinearLayout lnBottomQuickAdd;
    @BindView(R.id.lnBottomSheet)
    LinearLayout lnBottomSheet;
    @BindView(R.id.lnBottomTimeTypeDashBoardFinancial)
    LinearLayout lnBottomTimeTypeDashBoardFinancial;
    @BindView(R.id.lnBottomTimeRangeDashBoardRevenue)
    LinearLayout lnBottomTimeRangeDashBoardRevenue;
    @BindView(R.id.lnBottomTimeRangeDashBoardEmployee)
    LinearLayout lnBottomTimeRangeDashBoardEmployee;
    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;
    @BindView(R.id.viewBottomMenu)
    View viewBottomMenu;
    /**
     * Go-home-early item of the quick-add panel; it delegates to showBottomSheet(LATER_OUT_FIRST),
     * which starts the activity and hides the sheet.
     */
    private View.OnClickListener quickGoHomeLater = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                showBottomSheet(LATER_OUT_FIRST);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Read at creation from the cached IS_USE_DASH_BOARD flag; it decides which fragment sits at
     * page 2, which tab item is visible, which fragment gets back presses and whether the more tab
     * accepts ACTION_TAB broadcasts. A new choice is saved and applied only through a restart.
     */
    private boolean isUseDashBoard;
    /**
     * Shared click handler for the four quick-add items; each target first checks its sub-app
     * licence, and the sheet is hidden 250 ms later so the hide follows the launch of the new
     * screen.
     */
    private View.OnClickListener quickAddListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.lnAddAbsent:
                        goToAbsentManagement();
                        break;
                    case R.id.lnAddTask:
                        goToInsertTask();
                        break;
                    case R.id.lnAddBusiness:
                        goToBusiness();
                        break;
                    case R.id.lnAddOverTime:
                        goToOvertime();
                        break;
                }
                // The hide is posted even when a licence notice is shown instead of a screen, so
                // the sheet always closes after a tap on an item.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                }, 250);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Opens the absence screen in add mode only when the "HRM" sub-app licence is present;
     * otherwise shows the sub-app notice titled with the absence string.
     */
    private void goToAbsentManagement() {
        try {
            if (MISACommon.getLicenseSubApp("HRM")) {
                Intent intent = new Intent(this, AbsentManagementActivity.class);
                intent.putExtra("IS_ADD_REQUEST", true);
                startActivity(intent);
            } else {
                ContextCommon.showNoticeSubApp(this, getString(R.string.string_absent_title), getString(R.string.sub_app_hrm), getSupportFragmentManager());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same "HRM" licence gate as goToAbsentManagement, opening the overtime screen with
     * IS_OPEN_ADD set.
     */
    private void goToOvertime() {
        try {
            if (MISACommon.getLicenseSubApp("HRM")) {
                Intent intent = new Intent(this, OvertimeActivity.class);
                intent.putExtra("IS_OPEN_ADD", true);
                startActivity(intent);
            } else {
                ContextCommon.showNoticeSubApp(this, getString(R.string.over_time), getString(R.string.sub_app_hrm), getSupportFragmentManager());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same "HRM" licence gate, opening BusinessActivity in add mode.
     */
    private void goToBusiness() {
        try {
            if (MISACommon.getLicenseSubApp("HRM")) {
                Intent intent = new Intent(this, BusinessActivity.class);
                intent.putExtra("IS_ADD_REQUEST", true);
                startActivity(intent);
            } else {
                ContextCommon.showNoticeSubApp(this, getString(R.string.string_emp_tranfer), getString(R.string.sub_app_hrm), getSupportFragmentManager());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Gated by the "QLC" licence rather than "HRM"; opens the job editor in quick-add mode through
     * AddEditJobActivity.TYPE.
     */
    private void goToInsertTask() {
        try {
            if (MISACommon.getLicenseSubApp("QLC")) {
                Intent intent = new Intent(this, AddEditJobActivity.class);
                intent.putExtra(AddEditJobActivity.TYPE, QUICK_ADD);
                startActivity(intent);
            } else {
                ContextCommon.showNoticeSubApp(this, getString(R.string.job_add_job), getString(R.string.sub_app_qlc), getSupportFragmentManager());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * A tap on the dim overlay closes the sheet only when it is fully expanded; the overlay itself
     * is hidden by bottomSheetListener once the sheet reaches STATE_HIDDEN.
     */
    private View.OnClickListener bgTransparentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }
    };
    /**
     * Keeps overlay and sheet in step: whatever hides the sheet (a swipe, an overlay tap, a
     * selection) also hides the overlay through this callback.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetListener = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                setBackgroundTransference(View.GONE);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Financial time-type choice: closes the sheet and passes the chosen type to the dashboard
     * tab; if dashBoardTabFragment is null the choice is dropped.
     */
    private FinancialFilterParamAdapter.IFinancialFilterParamListener timeTypeFinancialListener = new FinancialFilterParamAdapter.IFinancialFilterParamListener() {
        @Override
        public void onSelected(FinancialFilterParamEntity financialFilterParamEntity) {
            try {
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                if (dashBoardTabFragment != null)
                    dashBoardTabFragment.processTimeTypeChange(financialFilterParamEntity.getType());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Same flow as timeTypeFinancialListener for the revenue period range.
     */
    private FinancialFilterParamAdapter.IFinancialFilterParamListener timeRangeRevenueListener = new FinancialFilterParamAdapter.IFinancialFilterParamListener() {
        @Override
        public void onSelected(FinancialFilterParamEntity financialFilterParamEntity) {
            try {
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                if (dashBoardTabFragment != null)
                    dashBoardTabFragment.processTimeRangeRevenueChange(financialFilterParamEntity.getType());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Same flow as timeTypeFinancialListener for the employee period range.
     */
    private FinancialFilterParamAdapter.IFinancialFilterParamListener timeRangeEmployeeListener = new FinancialFilterParamAdapter.IFinancialFilterParamListener() {
        @Override
        public void onSelected(FinancialFilterParamEntity financialFilterParamEntity) {
            try {
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                if (dashBoardTabFragment != null)
                    dashBoardTabFragment.processTimeRangeEmployeeChange(financialFilterParamEntity.getType());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Handles ACTION_TAB broadcasts; a missing type falls back to TYPE_CONTACT and a missing child
     * type to -1, which means no follow-up action.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int type = intent.getIntExtra(MISAConstant.KEY_TYPE, TYPE_CONTACT);
                int childType = intent.getIntExtra(MISAConstant.KEY_CHILD_TYPE, -1);
                // Pages 0 to 3 are selected directly without animation; a type outside 0 to 4 is
                // ignored.
                switch (type) {
                    case TYPE_CONTACT:
                    case TYPE_CHAT:
                    case TYPE_NEWS:
                    case TYPE_NOTIFY:
                        viewPager.setCurrentItem(type, false);
                        break;
                    case TYPE_MORE:
                        // The more page is honoured only when getAMISVersion() is non-empty and
                        // the dashboard layout is in use; otherwise the broadcast has no effect at
                        // all.
                        if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion()) && isUseDashBoard) {
                            viewPager.setCurrentItem(type, false);
                            if (childType != -1) {
                                // The 250 ms delay gives the more tab time to attach its
                                // MoreFragment before the lookup by tag; if it is still absent,
                                // the child action is skipped.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            MoreFragment fmMore = ((MoreFragment) moreTabFragment.getChildFragmentManager().findFragmentByTag(MoreFragment.class.getSimpleName()));
                                            if (fmMore != null) {
                                                fmMore.doActionWithVoice(childType);
                                            }
                                        } catch (Exception e) {
                                            MISACommon.handleException(e);
                                        }
                                    }
                                }, 250);
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Receives the dashboard/task choice from the popup; the 150 ms delay lets the popup close
     * first. Nothing happens when the choice equals the current one.
     */
    private ChooseDashBoardOrTaskPopup.IChooseDashBoardOrTaskPopupListener chooseDashBoardOrTaskPopupListener = new ChooseDashBoardOrTaskPopup.IChooseDashBoardOrTaskPopupListener() {
        @Override
        public void onSelected(boolean useDashBoard) {
            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Because setAdapterData fixes page 2 at creation, a different choice is
                        // saved to cache and the activity restarts with its own intent plus
                        // KEY_CHANGE_TAB, so the new instance rebuilds the pager and returns to
                        // page 2.
                        if (isUseDashBoard != useDashBoard) {
                            isUseDashBoard = useDashBoard;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The progress dialog is posted to the UI thread because this
                                    // runnable is the one that finishes the activity right after.
                                    MISACommon.createProgressDialog(MainActivity.this);
                                }
                            });
                            MISACache.getInstance().putBoolean("IS_USE_DASH_BOARD", useDashBoard);
                            Intent intent = getIntent();
                            // Transitions are turned off on both sides of finish and startActivity
                            // so the restart looks like an in-place swap.
                            overridePendingTransition(0, 0);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.putExtra("ksfc", true);
                            intent.putExtra(KEY_CHANGE_TAB, true);
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(intent);
                        }
                    }
                }, 150);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Long press on the dashboard or task tab item; it opens the choice popup only when page 2 is
     * current and getAMISVersion() is non-empty, and it consumes the event in every case.
     */
    private View.OnLongClickListener chooseTabListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            MISACommon.disableView(v);
            try {
                // Without a version value the job tab is the only option, so there is nothing to
                // choose.
                if (viewPager.getCurrentItem() != TYPE_CHAT || MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                    return true;
                }
                ChooseDashBoardOrTaskPopup chooseDashBoardOrTaskPopup = new ChooseDashBoardOrTaskPopup(MainActivity.this, isUseDashBoard, chooseDashBoardOrTaskPopupListener);
                chooseDashBoardOrTaskPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        try {
                            setBackgroundTransference(View.GONE);
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
                // The overlay is shown before the popup and hidden again by the popup's dismiss
                // listener.
                setBackgroundTransference(View.VISIBLE);
                chooseDashBoardOrTaskPopup.showAsDropDown(v, 20, 20, Gravity.CENTER_HORIZONTAL);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return true;
        }
    };
    /**
     * Local broadcast sent when the chat client connects; it does the work
     * checkNeedGetNewChatToken does for a client that is already connected: open the pending
     * conversation, then refresh the unread badge.
     */
    private BroadcastReceiver connectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (goToChat && !MISACommon.isNullOrEmpty(conversationID)) {
                    processGotoChat();
                }
                getUnReadChatMessage();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Counts conversations, not messages, that have unread items and whose last message is of a
     * listed type. For example, a text conversation with 5 unread, a one-to-one
     * CREATE_CONVERSATION with 1 unread and a group CREATE_CONVERSATION with 1 unread give 2. The
     * total is posted as OnUpdateUnreadMessage.
     */
    private ListChatListener chatListListener = new ListChatListener() {
        @Override
        public void onSuccess(ArrayList<Conversation> objects, boolean isEnd) {
            try {
                // Counting and posting run on the UI thread whatever thread the chat client calls
                // back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int totalUnreadMessage = 0;
                        for (Conversation conversation : objects) {
                            if (conversation.getTotalUnread() > 0) {
                                switch (conversation.getLastMsgType()) {
                                    case TEXT:
                                    case PHOTO:
                                    case VIDEO:
                                    case AUDIO:
                                    case FILE:
                                    case LOCATION:
                                    case CONTACT:
                                    case NOTIFICATION:
                                        totalUnreadMessage = totalUnreadMessage + 1;
                                        break;
                                    // A conversation-created message counts only in a group, so a
                                    // new one-to-one conversation does not raise the badge.
                                    case CREATE_CONVERSATION:
                                        if (conversation.isGroup()) {
                                            totalUnreadMessage = totalUnreadMessage + 1;
                                        }
                                        break;
                                }
                            }
                        }
                        EventBus.getDefault().post(new OnUpdateUnreadMessage(totalUnreadMessage));
                    }
                });
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        // An error from the chat list leaves the badge unchanged.
        @Override
        public void onError(StringeeError error) {

        }
    };

    public void setNumberBirthDay(List<EmployeeEntity> data) {
    }

    /**
     * Decides whether to ask the server about privacy and terms agreement. The call is skipped
     * only when the last check was at most one day ago and IS_CONFIRMED_AGREEMENT is true; a
     * stored time of -1 or below, a clock earlier than the stored time, or an older check all call
     * the server. Example: checked at 10:00, now 20:00 the same day and confirmed, so skipped; now
     * 11:00 the next day, 25 h later, so called.
     */
    private void checkShowAgreement() {
        try {
            long agreementTime = MISACache.getInstance().getLong("CONFIRMED_AGREEMENT_TIME");
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (agreementTime > -1) {
                if (currentTime >= agreementTime && (currentTime - agreementTime) <= DateUtils.DAY_IN_MILLIS) {
                    if (!MISACache.getInstance().getBoolean("IS_CONFIRMED_AGREEMENT", false)) {
                        callAPICheckShowAgreement();
                    }
                } else {
                    callAPICheckShowAgreement();
                }
            } else {
                callAPICheckShowAgreement();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Shows one of two dialogs from the agreement response: agree type 1 shows DialogPrivacyPolicy
     * and type 2 shows DialogUpdatePrivacyPolicy. The three branches cover both documents, privacy
     * only, and terms only, each needing a non-null accept URI.
     */
    private void callAPICheckShowAgreement() {
        try {
            MISAService.checkShowAgreement(new MISAService.OnResponse() {
                @Override
                public <T> void onResponse(T body) {
                    try {
                        BaseResult baseResult = (BaseResult) body;
                        AgreementResponse res = (AgreementResponse) baseResult.Data;
                        if (res.getPrivacy() != null && res.getTermsOfService() != null && res.getAcceptUri() != null) {
                            // When both documents are present they must share the same agree type
                            // for a dialog to appear; mixed types show nothing but still record
                            // the check time below.
                            if (res.getPrivacy().getAgreeType() == 1 && res.getTermsOfService().getAgreeType() == 1) {
                                DialogPrivacyPolicy dialogPrivacyPolicy = new DialogPrivacyPolicy();
                                dialogPrivacyPolicy.setResPolicy(res);
                                dialogPrivacyPolicy.show(getSupportFragmentManager(), "DialogPrivacyPolicy");
                            } else if (res.getPrivacy().getAgreeType() == 2 && res.getTermsOfService().getAgreeType() == 2) {
                                DialogUpdatePrivacyPolicy dialogUpdatePrivacyPolicy = new DialogUpdatePrivacyPolicy();
                                dialogUpdatePrivacyPolicy.setResPolicy(res);
                                dialogUpdatePrivacyPolicy.show(getSupportFragmentManager(), "DialogUpdatePrivacyPolicy");
                            }
                            // The check time is stored whenever a branch matched, starting the
                            // one-day window of checkShowAgreement; when no branch matches nothing
                            // is stored and the next creation asks again.
                            MISACache.getInstance().putLong("CONFIRMED_AGREEMENT_TIME", Calendar.getInstance().getTimeInMillis());
                        } else if (res.getPrivacy() != null && res.getAcceptUri() != null) {
                            if (res.getPrivacy().getAgreeType() == 1) {
                                DialogPrivacyPolicy dialogPrivacyPolicy = new DialogPrivacyPolicy();
                                dialogPrivacyPolicy.setResPolicy(res);
                                dialogPrivacyPolicy.show(getSupportFragmentManager(), "DialogPrivacyPolicy");
                            } else if (res.getPrivacy().getAgreeType() == 2) {
                                DialogUpdatePrivacyPolicy dialogUpdatePrivacyPolicy = new DialogUpdatePrivacyPolicy();
                                dialogUpdatePrivacyPolicy.setResPolicy(res);
                                dialogUpdatePrivacyPolicy.show(getSupportFragmentManager(), "DialogUpdatePrivacyPolicy");
                            }
                            MISACache.getInstance().putLong("CONFIRMED_AGREEMENT_TIME", Calendar.getInstance().getTimeInMillis());
                        } else if (res.getTermsOfService() != null && res.getAcceptUri() != null) {
                            if (res.getTermsOfService().getAgreeType() == 1) {
                                DialogPrivacyPolicy dialogPrivacyPolicy = new DialogPrivacyPolicy();
                                dialogPrivacyPolicy.setResPolicy(res);
                                dialogPrivacyPolicy.show(getSupportFragmentManager(), "DialogPrivacyPolicy");
                            } else if (res.getTermsOfService().getAgreeType() == 2) {
                                DialogUpdatePrivacyPolicy dialogUpdatePrivacyPolicy = new DialogUpdatePrivacyPolicy();
                                dialogUpdatePrivacyPolicy.setResPolicy(res);
                                dialogUpdatePrivacyPolicy.show(getSupportFragmentManager(), "DialogUpdatePrivacyPolicy");
                            }
                            MISACache.getInstance().putLong("CONFIRMED_AGREEMENT_TIME", Calendar.getInstance().getTimeInMillis());
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                // Network errors and reload requests are ignored and no time is stored, so the
                // next creation retries.
                @Override
                public void onError(Throwable err) {

                }

                @Override
                public void onCallReload() {

                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * A new notification arrived: while the notification page is showing, the stored count is
     * cleared, otherwise it is increased, and the badge is then redrawn from the cache.
     */
    @Subscribe
    public void onEvent(OnReloadNotify notify) {
        try {
            if (viewPager.getCurrentItem() == TYPE_NOTIFY) {
                MISACommon.clearNotifyCount();
            } else {
                MISACommon.increaseNotify();
            }
            setNotifyCount();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hien thi so thong bao chua doc tren tab thong bao
     */
    private void setNotifyCount() {
        // Reads NOTIFY_COUNT (0 when absent) and updates the badge on the UI thread, since onEvent
        // runs on whatever thread posted the event; zero or a negative count hides the badge.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int notifyCount = MISACache.getInstance().getInt("NOTIFY_COUNT", 0);
                        if (notifyCount <= 0) {
                            tvNumnotice.setVisibility(View.GONE);
                        } else {
                            tvNumnotice.setVisibility(View.VISIBLE);
                            tvNumnotice.setText(String.valueOf(notifyCount));
                        }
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
     * ham xy ly su kien click vao tab
     */
    private void onClickMenuItem() {
        // Wires the bottom tab items. Tapping the item of the page already shown resets that page
        // (scroll to top or pop its inner fragments); otherwise it only switches pages without
        // animation. Both lnTask and lnDashBoard go to page 2, and setAdapterData leaves only one
        // of them visible.
        try {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String input = "Hello, playground";
                        MessageDigest md = MessageDigest.getInstance("MD5");
                        byte[] messageDigest = md.digest(input.getBytes());
                        BigInteger no = new BigInteger(1, messageDigest);
                        String digest = no.toString(16);
                        while (digest.length() < 32) {
                            digest = "0" + digest;
                        }
                        Log.e("MD5:", digest);
                        // A second tap on news clears the news tab's inner fragments and scrolls
                        // it to the top before the page is set again.
                        if (viewPager.getCurrentItem() == TYPE_NEWS) {
                            newTabFragment.removeAllFragments();
                            newTabFragment.scrollToTop();
                        }
                        viewPager.setCurrentItem(TYPE_NEWS, false);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };


            lnNews.setOnClickListener(onClickListener);

            lnHrm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // A second tap on contacts scrolls its list to the top.
                        if (viewPager.getCurrentItem() == TYPE_CONTACT) {
                            contactTabFragment.scrollToTop();
                        }
                        viewPager.setCurrentItem(TYPE_CONTACT, false);

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }

                }
            });
            // The task item only switches pages; unlike the dashboard item it has no scroll-to-top
            // on a second tap.
            lnTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(TYPE_CHAT, false);
                }
            });
            lnDashBoard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap on the dashboard item scrolls the dashboard to the top; this
                    // item is visible only when the dashboard occupies page 2.
                    if (viewPager.getCurrentItem() == TYPE_CHAT) {
                        dashBoardTabFragment.scrollToTop();
                    }
                    viewPager.setCurrentItem(TYPE_CHAT, false);
                }
            });
            lnNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap scrolls notifications to the top; selecting the page also
                    // clears the unread count through processViewPaper.
                    if (viewPager.getCurrentItem() == TYPE_NOTIFY) {
                        notificationTabFragment.scrollToTop();
                    }
                    viewPager.setCurrentItem(TYPE_NOTIFY, false);
                }
            });
            lnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A second tap on more pops its inner fragments; if that throws, the page
                        // switch below still runs because it is outside the try.
                        if (viewPager.getCurrentItem() == TYPE_MORE) {
                            moreTabFragment.removeAllFragments();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    viewPager.setCurrentItem(TYPE_MORE, false);
                }
            });
            // Long presses on either page-2 item open the dashboard/task chooser through
            // chooseTabListener.
            lnDashBoard.setOnLongClickListener(chooseTabListener);
            lnTask.setOnLongClickListener(chooseTabListener);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    //region khoi tao giao dien
    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Copies the user id to AmiswordApplication.jobOwnerID, looks up the tab bar views by id,
        // then binds the @BindView fields.
        try {
            AmiswordApplication.jobOwnerID = MISACache.getInstance().getString("UserID");
            viewPager = (MISAViewPager) findViewById(R.id.pager);
            lnNews = (LinearLayout) findViewById(R.id.lnNews);
            lnTask = (LinearLayout) findViewById(R.id.lnChat);
            lnNotice = (LinearLayout) findViewById(R.id.lnNotice);
            lnHrm = (LinearLayout) findViewById(R.id.lnHrm);
            lnMore = (LinearLayout) findViewById(R.id.lnMore);
            lnDashBoard = (LinearLayout) findViewById(R.id.lnDashBoard);
            tvNumnotice = (TextView) findViewById(R.id.tvNumnotice);
            ivChat = (ImageView) findViewById(R.id.ivChat);
            ivNotice = (ImageView) findViewById(R.id.ivNotice);
            ivHrm = (ImageView) findViewById(R.id.ivHrm);
            ivMore = (ImageView) findViewById(R.id.ivMore);
            ivNews = (ImageView) findViewById(R.id.ivNews);
            ivDashBoard = (ImageView) findViewById(R.id.ivDashBoard);
            rlIntroduce = (RelativeLayout) findViewById(R.id.rlIntroduce);
            tvNews = (TextView) findViewById(R.id.tvNews);
            tvHrm = (TextView) findViewById(R.id.tvHrm);
            tvChat = (TextView) findViewById(R.id.tvChat);
            tvNotice = (TextView) findViewById(R.id.tvNotice);
            tvMore = (TextView) findViewById(R.id.tvMore);
            tvDashBoard = (TextView) findViewById(R.id.tvDashBoard);
            tvUnreadMessage = (TextView) findViewById(R.id.tvUnreadMessage);
            // ButterKnife.bind must run before anything uses the bottom-sheet views, the footer
            // layout or frameTransfarence.
            ButterKnife.bind(this);
            setNotifyCount();
            // With no saved choice the dashboard layout is used (default true); setAdapterData
            // must see this value, so it has to be read before the pager is filled.
            isUseDashBoard = MISACache.getInstance().getBoolean("IS_USE_DASH_BOARD", true);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Builds an EmployeeEntity for the current user from cached profile fields; it also assigns
     * the inherited misaCache field used by onPause, onStop, onDestroy and newIntent.
     */
    private void loadMyProfile() {
        misaCache = MISACache.getInstance();
        employeeEntity = new EmployeeEntity();
        employeeEntity.EmployeeID = misaCache.getString("UserID");
        employeeEntity.FullName = misaCache.getString("FULL_NAME");
        employeeEntity.OrganizationUnitName = misaCache.getString("ORGANIZATION_NAME");
        employeeEntity.JobPositionName = misaCache.getString("JOB_POSITION_NAME");
    }

    //Khoi tao data
    @Override
    public void onCreateData() {
        // isRunning is set before the try so it holds even if a later step throws; then every
        // launch extra is copied into fields before the view callbacks use them.
        isRunning = true;
        try {
            checkNotificationPermission();
            // True only on the self-restart made by chooseDashBoardOrTaskPopupListener.
            isFromChangeTab = getIntent().getBooleanExtra(KEY_CHANGE_TAB, false);
            needLogout = getIntent().getBooleanExtra(MISAConstant.NEED_LOGOUT, false);
            needShowToast = getIntent().getBooleanExtra(MISAConstant.NEED_SHOW_TOAST, false);
            objectType = getIntent().getStringExtra(MISAConstant.OBJECT_TYPE);
            goToNotify = getIntent().getBooleanExtra("GO_TO_NOTIFY", false);
            goToBenefit = getIntent().getBooleanExtra("GO_TO_BENEFIT", false);
            goToTraining = getIntent().getBooleanExtra("GO_TO_TRAINING", false);
            goToChat = getIntent().getBooleanExtra("GO_TO_CHAT", false);
            goToOpportunityPool = getIntent().getBooleanExtra("GO_TO_OPPORTUNITY_POOL", false);
            conversationID = getIntent().getStringExtra("CHAT_CONVERSATION_ID");
            goToUpdateContact = getIntent().getBooleanExtra("GO_TO_UPDATE_CONTACT", false);
            jobID = getIntent().getStringExtra(MISAConstant.JOB_ID);
            // A logout request in the launch intent is honoured unless the login screen is
            // already open.
            if (needLogout) {
                if (!AmiswordApplication.isOpenLogin) {
                    logOut();
                }
            }
            // Registered on the local broadcast manager for the chat connected event and
            // unregistered in onDestroy.
            LocalBroadcastManager.getInstance(this).registerReceiver(connectReceiver,
                    new IntentFilter(StringeeNotifyEnum.CONNECTION_CONNECTED.getValue()));
            // Each of these checks reports through callbacks or delayed runnables into cache or UI
            // rather than through a return value.
            processCheckOptimizeBattery();
            callServiceCheckUseCRM2();
            processCheckGetListSticker();
            checkShowAgreement();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fetches stickers only when the cached CompanyCode equals one fixed code, ignoring case. On
     * success the server categories are merged into the cached list by name: an existing category
     * takes the server's sticker list and a new one is appended. With no cached list, an empty
     * "st_recent" category is put first and the server list follows it.
     */
    private void processCheckGetListSticker() {
        try {
            String acountName = MISACache.getInstance().getString("CompanyCode", "");
            if (acountName.equalsIgnoreCase("examplecorp")) {
                MISAService.getListSticker(new MISAService.OnResponse() {
                    @Override
                    public <T> void onResponse(T body) {
                        try {
                            StickerResult res = (StickerResult) body;
                            if (res.isSuccess()) {
                                ArrayList<StickerCategoryEntity> data = new ArrayList<>();
                                String dataString = MISACache.getInstance().getString("KEY_CACHE_LIST_MISA_STICKER", "");
                                Type listType = new TypeToken<ArrayList<StickerCategoryEntity>>() {
                                }.getType();
                                if (!MISACommon.isNullOrEmpty(dataString)) {
                                    data = new Gson().fromJson(dataString, listType);

                                    // Names are compared ignoring case, so the cached "st_recent"
                                    // category keeps its stickers unless the server sends a
                                    // category with the same name.
                                    for (StickerCategoryEntity added : res.getData()) {
                                        boolean isExist = false;
                                        for (StickerCategoryEntity stickerCategoryEntity : data) {
                                            if (stickerCategoryEntity.getName().equalsIgnoreCase(added.getName())) {
                                                isExist = true;
                                                stickerCategoryEntity.setListSticker(added.getListSticker());
                                                break;
                                            }
                                        }
                                        if (!isExist) {
                                            data.add(added);
                                        }
                                    }
                                } else {
                                    StickerCategoryEntity stickerCategoryRecent = new StickerCategoryEntity();
                                    stickerCategoryRecent.setName("st_recent");
                                    stickerCategoryRecent.setListSticker(new ArrayList<>());
                                    data.add(stickerCategoryRecent);
                                    data.addAll(res.getData());
                                }
                                // The merged list replaces the in-memory
                                // AmiswordApplication.listMisaSticker and is also cached as JSON
                                // so the next fetch merges into it.
                                AmiswordApplication.listMisaSticker = new ArrayList<>();
                                AmiswordApplication.listMisaSticker.addAll(data);

                                MISACache.getInstance().putString("KEY_CACHE_LIST_MISA_STICKER", ContextCommon.convertJsonToString(data));
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }

                    // A failed fetch leaves both the cache and the in-memory list as they were.
                    @Override
                    public void onError(Throwable errors) {

                    }

                    @Override
                    public void onCallReload() {

                    }
                });
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Schedules the battery check once per creation; the package name given to PowerManager is a
     * fixed literal and must match the installed package for the result to apply to this app.
     */
    private void processCheckOptimizeBattery() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs 5 s after creation. The alert appears when the system reports the
                    // package as not ignoring battery optimizations; a null PowerManager shows
                    // nothing.
                    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    if (pm != null) {
                        boolean isIgnoringOptimizations = pm.isIgnoringBatteryOptimizations("vn.com.cyretro.amisworld");
                        if (!isIgnoringOptimizations) {
                            showAlertCheckOptimizeBattery();
                        }
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        }, 5000);
    }

    /**
     * //Khoi tao view
     */
    @Override
    public void onViewCreated() {
        // Builds the screen in a needed order: the bottom-sheet behaviour before initListener, the
        // tab fragments before setAdapterData, the adapter before any setCurrentItem, and the tab
        // click handlers before launch-extra navigation.
        try {
            isFromLogin = getIntent().getBooleanExtra(IS_FROM_LOGIN, false);
            behavior = BottomSheetBehavior.from(findViewById(R.id.lnBottomSheet));
            initListener();
            // Highlights the current tab once before the fragments exist; later page selections
            // run it again through onPageSelected.
            processViewPaper();
            // Fragments are created before setAdapterData, which picks five of them for the pager.
            newTabFragment = new NewTabFragment();
            moreTabFragment = new MoreTabFragment();
            contactTabFragment = new ContactTabFragment();
            chatTabFragment = new ChatTabFragment();
            jobTabFragment = new JobTabFragment();
            dashBoardTabFragment = new DashBoardTabFragment();
            notificationTabFragment = new NotificationTabFragment();
            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            setAdapterData();
            // A task id from the launch intent opens that task's detail screen on top of the main
            // screen.
            if (!MISACommon.isNullOrEmpty(jobID)) {
                Intent intent = new Intent(this, JobDetailActivity.class);
                intent.putExtra("TASK_ID", jobID);
                startActivity(intent);
            }
            // Every page selection runs processViewPaper, which updates the highlight and lazily
            // loads the selected page.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    processViewPaper();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            rlIntroduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        rlIntroduce.setVisibility(View.GONE);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            onClickMenuItem();
            // Handles birthday navigation carried in the launch intent, only for a logged-in user.
            newIntent(getIntent());
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_TAB);
            // Global receiver for ACTION_TAB; onDestroy unregisters it.
            registerReceiver(receiver, intentFilter);
            // Launch-extra navigation runs after the adapter and listeners exist; several flags
            // may be set at once, and they are then applied in this order.
            if (goToNotify) {
                viewPager.setCurrentItem(TYPE_NOTIFY, false);
            }
            if (goToBenefit) {
                goToBenefit();
            }
            if (goToTraining) {
                goToTraining();
            }
            if (goToUpdateContact) {
                goToUpdateContactInfo();
            }
            if (goToOpportunityPool) {
                processGoToPoolOpportunity(false);
            }
            // After 500 ms, and only when getAMISVersion() is non-empty, refreshes the cached
            // IS_FROM_V1_AND_NO_DB_V2 flag.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                            checkIsFromV1AndNoDBACT2();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 500);
            String companyCode = MISACache.getInstance().getString("CompanyCode", "");
            String username = MISACache.getInstance().getString("username", "");
            // Sub-app licences are refreshed from the cached company code and username; the
            // quick-add gates read them through MISACommon.getLicenseSubApp.
            if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion()))
                ContextCommon.callServiceGetLicenseSubApp(companyCode, username);
            Calendar ca = Calendar.getInstance();
            // Stores the time the main screen was opened under KEY_TIME_PUSH_OPEN_APP.
            MISACache.getInstance().putLong("KEY_TIME_PUSH_OPEN_APP", ca.getTimeInMillis());
            // The update check runs 5 s after start and at most once every 4 hours; the new time
            // is stored before UpdateRunnable starts, so a failed check also waits 4 hours.
            // Example: last check 08:00, now 11:00 (3 h), skipped; now 12:01 (4 h 1 min), runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        long oldTime = MISACache.getInstance().getLong("KEY_CHECK_UPDATE");
                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        if ((currentTime - oldTime) > DateUtils.HOUR_IN_MILLIS * 4) {
                            MISACache.getInstance().putLong("KEY_CHECK_UPDATE", currentTime);
                            new UpdateRunnable(MainActivity.this, new Handler()).start();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 5000);

            // After a self-restart the new pager starts at page 0, so page 2 is selected 250 ms
            // later, this time with the default page animation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFromChangeTab) {
                        viewPager.setCurrentItem(TYPE_CHAT);
                    }
                }
            }, 250);
            // A start that did not come from the login screen logs in again 5 s later through
            // processRelogin.
            if (!isFromLogin)
                processRelogin();
            // The filter lists and adapters must exist before any processShowTime method is
            // called.
            initViewAndDataBottomSheet();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
    //endregion

    public void checkIsFromV1AndNoDBACT2() {
        // Fetches URL_GET_IS_FROM_V1_AND_NO_DBACT2 and caches the answer as
        // IS_FROM_V1_AND_NO_DB_V2. The flag becomes true only when Success is "true" and the data
        // is true; an error callback, a null or unsuccessful response and any exception all store
        // false.
        try {
            // The request is an anonymous LoadRequest subclass; its callbacks receive either the
            // error text or the raw response string.
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_IS_FROM_V1_AND_NO_DBACT2, null) {
                @Override
                public void onError(String result) {
                    LogUtil.e("error");
                    MISACache.getInstance().putBoolean("IS_FROM_V1_AND_NO_DB_V2", false);
                }

                @Override
                public void onResponseMessageRespons(String responseMessage) {
                    try {
                        BooleanResponseEntity res = ContextCommon.getGson(responseMessage, BooleanResponseEntity.class);
                        if (res != null && res.Success.equalsIgnoreCase("true")) {
                            if (res.isData()) {
                                MISACache.getInstance().putBoolean("IS_FROM_V1_AND_NO_DB_V2", true);
                            } else {
                                MISACache.getInstance().putBoolean("IS_FROM_V1_AND_NO_DB_V2", false);
                            }
                        } else {
                            MISACache.getInstance().putBoolean("IS_FROM_V1_AND_NO_DB_V2", false);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        MISACache.getInstance().putBoolean("IS_FROM_V1_AND_NO_DB_V2", false);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
            MISACache.getInstance().putBoolean("IS_FROM_V1_AND_NO_DB_V2", false);
        }
    }

    /**
     * Updates the tab bar for the current page and lazily loads that page. Each branch first greys
     * every icon and label through changeImageSrc and changeTextColor, then colours one item blue.
     */
    private void processViewPaper() {
        try {
            int currentIndexPaper = viewPager.getCurrentItem();
            switch (currentIndexPaper) {
                case TYPE_NEWS:
                    changeImageSrc(ivNews, R.drawable.ic_tab_news_board_blue);
                    changeTextColor(tvNews);
                    break;
                // Cases 1, 2 and 3 equal TYPE_CONTACT, TYPE_CHAT and TYPE_NOTIFY.
                case 1:
                    // The first visit loads contacts; later visits run processContactSync, which
                    // does nothing if the last sync was less than 10 minutes ago.
                    if (!isChooseContactFirstTime) {
                        isChooseContactFirstTime = true;
                        contactTabFragment.loadDataFirstTime();
                    } else {
                        processContactSync();
                    }
                    changeTextColor(tvHrm);
                    changeImageSrc(ivHrm, R.drawable.ic_tab_staff_blue);

                    break;
                case 2:
                    // The page-2 introduction overlay shows the first time page 2 is selected
                    // while the CacheNoClear flag is unset; the flag is cleared at once so later
                    // visits hide the overlay.
                    if (CacheNoClear.getInstance().getBoolean("NEED_SHOW_DASH_BOARD_INTRODUCE", true)) {
                        CacheNoClear.getInstance().putBoolean("NEED_SHOW_DASH_BOARD_INTRODUCE", false);
                        rlIntroduce.setVisibility(View.VISIBLE);
                    } else {
                        rlIntroduce.setVisibility(View.GONE);
                    }
                    // The fragment loaded must be the one setAdapterData placed at page 2, so the
                    // same version and isUseDashBoard test is repeated here.
                    if (!isChooseTaskFirstTime) {
                        isChooseTaskFirstTime = true;
                        if (MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                            jobTabFragment.loadDataFirstTime();
                        } else {
                            if (isUseDashBoard) {
                                dashBoardTabFragment.loadDataFirstTime();
                            } else {
                                jobTabFragment.loadDataFirstTime();
                            }

                        }
                    }
                    // The highlight follows the same rule: without a version value, or without the
                    // dashboard, the task item is coloured.
                    if (MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                        changeTextColor(tvChat);
                        changeImageSrc(ivChat, R.drawable.ic_tab_job_blue);
                    } else {
                        if (isUseDashBoard) {
                            changeTextColor(tvDashBoard);
                            changeImageSrc(ivDashBoard, R.drawable.ic_tab_dash_board_blue);
                        } else {
                            changeTextColor(tvChat);
                            changeImageSrc(ivChat, R.drawable.ic_tab_job_blue);
                        }
                    }
                    break;
                case 3:
                    if (!isChooseNotificationFirstTime) {
                        isChooseNotificationFirstTime = true;
                        notificationTabFragment.loadDataFirstTime();
                    }
                    changeTextColor(tvNotice);
                    changeImageSrc(ivNotice, R.drawable.ic_tab_notice_blue);
                    // Opening notifications resets the stored unread count and hides the badge.
                    try {
                        MISACommon.clearNotifyCount();
                        setNotifyCount();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    break;
                case TYPE_MORE:
                    // Each visit to more asks subscribers to reload their counts, before the
                    // first-time load.
                    EventBus.getDefault().post(new OnReloadNotifyNumber());
                    if (!isChooseMoreFirstTime) {
                        isChooseMoreFirstTime = true;
                        moreTabFragment.loadDataFirstTime();
                    }
                    changeTextColor(tvMore);
                    changeImageSrc(ivMore, R.drawable.ic_tab_more_blue);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public boolean isChooseContactFirstTime() {
        return isChooseContactFirstTime;
    }

    public boolean isChooseNotificationFirstTime() {
        return isChooseNotificationFirstTime;
    }

    public boolean isChooseMoreFirstTime() {
        return isChooseMoreFirstTime;
    }

    public boolean isChooseTaskFirstTime() {
        return isChooseTaskFirstTime;
    }

    @Override
    public void onResume() {
        // Each resume schedules the one-time notification fetch, a daily status refresh, the gift
        // display, a relogin or an inactive-employee check, contact settings, chat token handling
        // and a delayed contact sync.
        super.onResume();
        isRunning = true;
        processGetISMACNotify();
        try {
            String now = DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "dd-MM-yyyy");
            String preTime = MISACache.getInstance().getString("FIRST_TIME_DATE_CACHE");
            // Once per calendar day, by comparing dd-MM-yyyy strings, the birthday banner flag is
            // reset and contacts are told to refresh.
            if (MISACommon.isNullOrEmpty(preTime) || !preTime.equalsIgnoreCase(now)) {
                MISACache.getInstance().putString("FIRST_TIME_DATE_CACHE", now);
                MISACache.getInstance().putBoolean("IS_CLOSE_BIRTHDAY", false);
                //update status is change
                EventBus.getDefault().post(new OnUpdateContact());
            }

            // processShowGift is inherited; it is skipped while the security-code dialog is
            // visible.
            if (this.dialogEnterSecurityCode == null || !this.dialogEnterSecurityCode.isVisible()) {
                processShowGift();

            }
            // KEY_STOP true means the previous instance was destroyed, so a relogin is scheduled
            // instead of the inactive-employee check.
            boolean isStoped = MISACache.getInstance().getBoolean(KEY_STOP, false);
            if (isStoped) {
                if (!isFromLogin) {
                    processRelogin();
                }
            } else {
                processCheckEmployeeInactive();
            }
            processContactSetting();

            // No cached chat token means register now; otherwise checkNeedGetNewChatToken decides
            // whether the cached token is still fresh.
            String accessToken = MISACache.getInstance().getString("STRINGEE_ACCESS_TOKEN", "");
            if (MISACommon.isNullOrEmpty(accessToken)) {
                processRegisterStringee();
            } else {
                checkNeedGetNewChatToken();
            }
            // Contact sync waits 5 s and is itself limited to once per 10 minutes by
            // processContactSync.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    processContactSync();
                }
            }, 5000);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Reuses the cached chat token for 12 hours after registration. Within that window a
     * disconnected client is connected with the token, and the connected broadcast then opens a
     * pending chat and refreshes unread counts; a connected client does that work directly.
     * Otherwise it registers again. Example: registered 08:00, resumed 19:00 (11 h), token reused;
     * resumed 20:30 (12.5 h), registered again.
     */
    private void checkNeedGetNewChatToken() {
        try {
            long oldTime = MISACache.getInstance().getLong("KEY_TIME_STRINGEE_REGISTER");
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (oldTime > -1) {
                // A clock earlier than the stored time, or a stored time of -1 or below, also
                // leads to a new registration.
                if (currentTime >= oldTime && (currentTime - oldTime) <= (AlarmManager.INTERVAL_HOUR * 12)) {
                    if (!ChatUtil.getInstance().isConnected()) {
                        ChatUtil.getInstance().connectStringee(this, MISACache.getInstance().getString("STRINGEE_ACCESS_TOKEN", ""));
                    } else {
                        if (goToChat && !MISACommon.isNullOrEmpty(conversationID)) {
                            processGotoChat();
                        }
                        getUnReadChatMessage();
                    }
                } else {
                    processRegisterStringee();
                }
            } else {
                processRegisterStringee();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Builds the one-entry registration body from cached user data and posts it through
     * callServiceRegisterStringee.
     */
    private void processRegisterStringee() {
        try {
            String userID = MISACache.getInstance().getString("UserID");
            String AccountName = MISACache.getInstance().getString("CompanyCode");
            String fullName = MISACache.getInstance().getString("FULL_NAME");
            // The UUID is MISACommon.encryptMD5 of CompanyCode followed by UserID; the avatar URL
            // is formatted from a string resource with the base URL, user id, company code, a 150
            // by 150 size and today's date as ddMMyyyy.
            String userUUID = MISACommon.encryptMD5(AccountName + userID);
            String avatarUrl = getString(R.string.string_image_handler, Config.BASE_URL, userID, MISACache.getInstance().getString("CompanyCode"),
                    String.valueOf(150), String.valueOf(150), DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "ddMMyyyy"));
            ArrayList<StringeeBodyEntity> list = new ArrayList<>();
            StringeeBodyEntity stringeeBodyEntity = new StringeeBodyEntity(userID, userUUID, fullName, avatarUrl);
            list.add(stringeeBodyEntity);
            callServiceRegisterStringee(list);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Requests the chat list; chatListListener counts and posts the result.
     */
    private void getUnReadChatMessage() {
        try {
            ChatUtil.getInstance().getChatList(chatListListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Pausing marks the instance as not destroyed and leaves isRunning true.
     */
    @Override
    public void onPause() {
        super.onPause();
        isRunning = true;
        misaCache.putBoolean(KEY_STOP, false);
    }

    @Override
    public void onStop() {
        isRunning = true;
        misaCache.putBoolean(KEY_STOP, false);
        super.onStop();
    }

    /**
     * super.onDestroy runs first; then the instance is marked destroyed under the same key as
     * KEY_STOP, the pending relogin is cancelled and both receivers are unregistered.
     */
    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            isRunning = false;
            misaCache.putBoolean("ISSTOP", true);
            if (timer != null)
                timer.cancel();
            unregisterReceiver(receiver);
            AmiswordApplication.jobOwnerID = MISACache.getInstance().getString("UserID");
            LocalBroadcastManager.getInstance(this).unregisterReceiver(connectReceiver);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Schedules MISACommon.login on the UI thread 5 s later; an earlier pending login from this
     * activity is cancelled first, so repeated calls collapse into one.
     */
    private void processRelogin() {
        try {
            if (timer != null)
                timer.cancel();
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MISACommon.login(MainActivity.this);
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });
                }
            };
            timer.schedule(timerTask, 5000);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Greys every tab icon before setting the selected one, so exactly one icon shows the active
     * image.
     */
    private void changeImageSrc(ImageView imageView, int resource) {
        setDefaultButtonImage();
        imageView.setImageResource(resource);
    }

    /**
     * Same reset-then-colour pattern for the labels.
     */
    private void changeTextColor(TextView textView) {
        setDefaultTextColor();
        textView.setTextColor(getResources().getColor(R.color.color_text_blue));
    }

    /**
     * Birthday navigation from a notification is applied only when the cached "logged" flag is
     * true.
     */
    public void newIntent(Intent intent) {
        boolean isLogin = misaCache.getBoolean("logged", false);
        if (isLogin) {
            showListBirthDayFragmentFromNotification(intent);
        }
    }

    //set unnotify number
    public void setUnreadNotify(int unReadNumber) {
        // Shows the given count directly instead of the cached one; unlike setNotifyCount it does
        // not switch to the UI thread, so callers must already be on it.
        try {
            if (unReadNumber <= 0) {
                tvNumnotice.setVisibility(View.GONE);
            } else {
                tvNumnotice.setVisibility(View.VISIBLE);
                tvNumnotice.setText(String.valueOf(unReadNumber));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void disableSwipeViewPaper() {
        if (viewBottomMenu.getVisibility() == View.VISIBLE) {
            viewPager.setAllowedSwipeDirection(SwipeDirection.ALL);
        } else {
            viewPager.setAllowedSwipeDirection(SwipeDirection.ALL);
        }
    }

    /**
     * Switches to more, then after 150 ms asks the MoreFragment inside moreTabFragment to run the
     * BENEFIT action; if MoreFragment is not attached yet, nothing happens.
     */
    public void goToBenefit() {
        try {
            viewPager.setCurrentItem(TYPE_MORE, false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        MoreFragment fmMore = ((MoreFragment) moreTabFragment.getChildFragmentManager().findFragmentByTag(MoreFragment.class.getSimpleName()));
                        if (fmMore != null) {
                            fmMore.doActionWithVoice(MoreChildType.BENEFIT.getValue());
                        }

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 150);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Opens the salary sheet directly, with no licence check.
     */
    public void goToSalarySheet() {
        try {
            Intent intent = new Intent(this, SalarySheetActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same flow as goToBenefit with the TRAINING action.
     */
    public void goToTraining() {
        try {
            viewPager.setCurrentItem(TYPE_MORE, false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        MoreFragment fmMore = ((MoreFragment) moreTabFragment.getChildFragmentManager().findFragmentByTag(MoreFragment.class.getSimpleName()));
                        if (fmMore != null) {
                            fmMore.doActionWithVoice(MoreChildType.TRAINING.getValue());
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 150);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Opens the profile screen; onViewCreated calls it when GO_TO_UPDATE_CONTACT is set.
     */
    public void goToUpdateContactInfo() {
        try {
            Intent intent = new Intent(this, EssProfileActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same flow as goToBenefit with the BIRTHDAY action; the select-all choice is set on
     * MoreFragment before the action runs.
     */
    public void goToBirthday(boolean isSelectAll) {
        try {
            viewPager.setCurrentItem(TYPE_MORE, false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        MoreFragment fmMore = ((MoreFragment) moreTabFragment.getChildFragmentManager().findFragmentByTag(MoreFragment.class.getSimpleName()));
                        if (fmMore != null) {
                            fmMore.setSelectallBirthday(isSelectAll);
                            fmMore.doActionWithVoice(MoreChildType.BIRTHDAY.getValue());
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 150);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * 10 s after a resume, fetches contact settings at most once per hour. The time is stored
     * before the request, so a failed request still waits an hour. Example: last fetch 09:30,
     * resume 10:10 (40 min), skipped; resume 10:31 (61 min), fetched.
     */
    private void processContactSetting() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        long oldTime = MISACache.getInstance().getLong("KEY_TIME_CONTACT_SETTING");
                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        if (oldTime > -1) {
                            // A clock earlier than the stored time, or a stored time of -1 or
                            // below, also fetches.
                            if (currentTime >= oldTime && (currentTime - oldTime) <= (AlarmManager.INTERVAL_HOUR)) {

                            } else {
                                MISACache.getInstance().putLong("KEY_TIME_CONTACT_SETTING", currentTime);
                                callServiceGetContactSetting();
                            }
                        } else {
                            MISACache.getInstance().putLong("KEY_TIME_CONTACT_SETTING", currentTime);
                            callServiceGetContactSetting();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 10000);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same hourly throttle and 10 s delay as processContactSetting for the inactive-employee
     * check.
     */
    private void processCheckEmployeeInactive() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        long oldTime = MISACache.getInstance().getLong("KEY_TIME_CHECK_EMPLOYEE_INACTIVE");
                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        if (oldTime > -1) {
                            if (currentTime >= oldTime && (currentTime - oldTime) <= (AlarmManager.INTERVAL_HOUR)) {

                            } else {
                                MISACache.getInstance().putLong("KEY_TIME_CHECK_EMPLOYEE_INACTIVE", currentTime);
                                callServiceCheckEmployeeInactive();
                            }
                        } else {
                            MISACache.getInstance().putLong("KEY_TIME_CHECK_EMPLOYEE_INACTIVE", currentTime);
                            callServiceCheckEmployeeInactive();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 10000);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Syncs contacts when the last sync is older than 10 minutes (INTERVAL_HOUR / 6 = 600000 ms).
     * A stored -1 is turned into 0, so it always leads to a sync. This method does not write
     * KEY_TIME_EMPLOYEE_SYNC itself; a successful sync posts OnUpdateContact.
     */
    private void processContactSync() {
        try {
            long oldTime = MISACache.getInstance().getLong("KEY_TIME_EMPLOYEE_SYNC");
            if (oldTime == -1) {
                oldTime = 0;
            }
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // A clock earlier than the stored time also syncs.
            if (currentTime >= oldTime && (currentTime - oldTime) <= (AlarmManager.INTERVAL_HOUR / 6)) {

            } else {
                SyncFirstContact.getInstance().loadAndSaveEmployee(new SyncFirstContact.loadContact() {
                    @Override
                    public void onLoadContactListener(boolean isSuccess) {
                        if (isSuccess) {
                            EventBus.getDefault().post(new OnUpdateContact());
                        }
                    }
                });
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Opens content from a shared link cached in CacheNoClear. The link must belong to the current
     * company code (compared ignoring case) and carry both a type and an id, or it is ignored.
     */
    private void processDeepLink(Intent intent) {
        try {

            String shareJson = CacheNoClear.getInstance().getString("OBJECT_SHARE_LINK");
            if (!MISACommon.isNullOrEmpty(shareJson)) {
                ShareLinkEntity linkEntity = ContextCommon.getGson(shareJson, ShareLinkEntity.class);
                String companyCodeCurrent = MISACache.getInstance().getString("CompanyCode", "");
                if (!MISACommon.getStringData(linkEntity.getCompanyCode()).equalsIgnoreCase(companyCodeCurrent)) {
                    return;
                }
                String typeDeepLink = linkEntity.getType();
                String deepId = linkEntity.getID();
                if (MISACommon.isNullOrEmpty(typeDeepLink) || MISACommon.isNullOrEmpty(deepId)) {
                    return;
                }
                if (typeDeepLink.equalsIgnoreCase(DEEP_LINK_TYPE_NEW)) {
                    Intent newsIntent = new Intent(this, ContentNewActivity.class);
                    JournalEntity journalEntity = new JournalEntity();
                    // News ids must be numeric; a non-numeric id makes Integer.parseInt throw,
                    // which handleException reports.
                    journalEntity.ObjectID = Integer.parseInt(deepId);
                    newsIntent.putExtra("KEY_JOURNAL", journalEntity);
                    newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(newsIntent);
                } else if (typeDeepLink.equalsIgnoreCase(DEEP_LINK_TYPE_DOCUMENT)) {

                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Delegates to the more tab, passing isFromNotify through unchanged.
     */
    public void processGoToPoolOpportunity(boolean isFromNotify) {
        try {
            moreTabFragment.processGoToOpportunityPool(isFromNotify);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Opens ChatActivity on the pending conversation and clears goToChat so later connections or
     * resumes do not open it again.
     */
    private void processGotoChat() {
        try {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("GO_TO_CONVERSATION", conversationID);
            startActivity(intent);
            goToChat = false;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Refreshes the financial report permission from URL_SME_GET_USER_PERMISSION. An unchanged
     * value does nothing; a changed one is stored under IS_FINANCIAL_REPORT and MainActivity is
     * started again with CLEAR_TOP while this instance finishes.
     */
    public void checkSMEFinancialPermission() {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_USER_PERMISSION, null) {
                @Override
                public void onError(String result) {
                    LogUtil.e("error");
                }

                @Override
                public void onResponseMessageRespons(String responseMessage) {
                    try {
                        SMEPermissionResult res = ContextCommon.getGson(responseMessage, SMEPermissionResult.class);
                        if (res != null && res.Success.equalsIgnoreCase("true")) {
                            SMEPermissionEntity data = res.getData();
                            if (data != null) {
                                boolean oldPermission = MISACache.getInstance().getBoolean("IS_FINANCIAL_REPORT", false);
                                // The restart happens only on a change, so repeated calls with the
                                // same answer never loop.
                                if (oldPermission != data.isFinalcialReport()) {
                                    MISACache.getInstance().putBoolean("IS_FINANCIAL_REPORT", data.isFinalcialReport());
                                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("ksfc", true);
                                    MainActivity.this.startActivity(intent);
                                    MainActivity.this.finish();
                                }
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
     * Caches the URL_CHECK_USE_CRM_2 answer as KEY_CACHE_USE_REVENUE_DASHBOARD_CRM2: true only for
     * a successful response whose data is true; the error callback, an unsuccessful response and
     * any exception all store false.
     */
    private void callServiceCheckUseCRM2() {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_CHECK_USE_CRM_2, null) {
                @Override
                public void onError(String result) {
                    try {
                        MISACache.getInstance().putBoolean("KEY_CACHE_USE_REVENUE_DASHBOARD_CRM2", false);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onResponseMessageRespons(String responseMessage) {
                    try {
                        BooleanResponseEntity res = ContextCommon.getGson(responseMessage, BooleanResponseEntity.class);
                        if (res.isSuccess()) {
                            if (res.isData()) {
                                MISACache.getInstance().putBoolean("KEY_CACHE_USE_REVENUE_DASHBOARD_CRM2", true);
                            } else {
                                MISACache.getInstance().putBoolean("KEY_CACHE_USE_REVENUE_DASHBOARD_CRM2", false);
                            }
                        } else {
                            MISACache.getInstance().putBoolean("KEY_CACHE_USE_REVENUE_DASHBOARD_CRM2", false);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        MISACache.getInstance().putBoolean("KEY_CACHE_USE_REVENUE_DASHBOARD_CRM2", false);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Caches the contact settings as JSON under KEY_CONTACT_SETTING only when Success is "true"
     * and data is present; any other outcome keeps the previous value.
     */
    private void callServiceGetContactSetting() {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_CONTACT_SETTING, null) {
                @Override
                public void onError(String result) {
                }

                @Override
                public void onResponseMessageRespons(String responseMessage) {
                    try {
                        ContactSettingResult res = ContextCommon.getGson(responseMessage, ContactSettingResult.class);
                        if (res.Success.equalsIgnoreCase("true") && res.getData() != null) {
                            MISACache.getInstance().putString("KEY_CONTACT_SETTING", ContextCommon.convertJsonToString(res.getData()));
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
     * Network errors are ignored; only a parsed response decides whether to log out.
     */
    private void callServiceCheckEmployeeInactive() {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_CHECK_EMPLOYEE_INACTIVE, null) {
                @Override
                public void onError(String result) {
                }

                @Override
                public void onResponseMessageRespons(String responseMessage) {
                    try {
                        BooleanResponseEntity res = ContextCommon.getGson(responseMessage, BooleanResponseEntity.class);
                        // Data false means the employee is no longer active: the logout reason
                        // becomes "1001" and logOut runs unless the login screen is already open.
                        if (!res.isData()) {
                            objectType = "1001";
                            if (!AmiswordApplication.isOpenLogin) {
                                logOut();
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
     * Posts the registration body as JSON to URL_REGISTER_STRINGEE.
     */
    private void callServiceRegisterStringee(ArrayList<StringeeBodyEntity> stringeeBodyEntities) {
        try {
            new LoadRequest(Config.POST_METHOD, Config.URL_REGISTER_STRINGEE, null, ContextCommon.convertJsonToString(stringeeBodyEntities)) {
                @Override
                public void onError(String result) {
                }

                @Override
                public void onResponseMessageRespons(String responseMessage) {
                    try {
                        StringeeRegisterResultEntity res = ContextCommon.getGson(responseMessage, StringeeRegisterResultEntity.class);
                        // On success with a non-empty token, the registration time and token are
                        // cached, which starts the 12-hour window read by
                        // checkNeedGetNewChatToken, and the chat client connects with the new
                        // token.
                        if (res.Success.equalsIgnoreCase("true") && !MISACommon.isNullOrEmpty(res.getData())) {
                            MISACache.getInstance().putLong("KEY_TIME_STRINGEE_REGISTER", Calendar.getInstance().getTimeInMillis());
                            MISACache.getInstance().putString("STRINGEE_ACCESS_TOKEN", res.getData());
                            ChatUtil.getInstance().connectStringee(MainActivity.this, res.getData());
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
     * Asks the upload service to unregister this device; every outcome is ignored.
     */
    private void callServiceUnRegisterDevice(String firebaseToken) {
        try {
            UploadService.unregisterDevice(new MISAService.OnResponse() {
                @Override
                public <T> void onResponse(T body) {
                }

                @Override
                public void onError(Throwable err) {

                }

                @Override
                public void onCallReload() {

                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Builds the error entity from objectType, then, once the Firebase token task completes,
     * clears session data and moves to the login screen.
     */
    private void logOut() {
        try {
            // "1001" maps to an Inactive error and "1002" to LoginFail; any other type logs out
            // without an error entity. Every NEED_LOGOUT intent carries the OBJECT_TYPE.
            if (objectType.equals("1001") || objectType.equals("1002")) {
                // The entity's error text is chosen from the same objectType that is later passed
                // to the login screen.
                loginErrorEntity = new LoginErrorEntity();
                loginErrorEntity.setError(objectType.equals("1001") ? "Inactive" : "LoginFail");
            } else {
                loginErrorEntity = null;
            }
            // Everything below runs inside the token callback, so when the token task fails this
            // method returns without clearing data or leaving the screen.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    return;
                }
                String token = task.getResult();
                // KEY_NEED_REGISTER_DEVICE is set to true whether or not a token was returned.
                MISACache.getInstance().putBoolean(MISAConstant.KEY_NEED_REGISTER_DEVICE, true);
                if (!MISACommon.isNullOrEmpty(token)) {
                    callServiceUnRegisterDevice(token);
                }
                // Logs the chat client out, then removes cached content, dashboard data, the
                // licence list, the chat token and the throttle times read by
                // processContactSetting, processCheckEmployeeInactive, processContactSync and
                // checkNeedGetNewChatToken.
                ChatUtil.getInstance().logout();
                MISACache.getInstance().clear("CACHE_CONTENT_NEWS");
                MISACache.getInstance().clear("CACHE_TAB_SHARE");
                MISACache.getInstance().clear("CACHE_CONTENT_INNOVATION");
                MISACache.getInstance().clear(MISAConstant.KEY_PASS_WORD);
                MISACache.getInstance().clear(MISAConstant.KEY_AUTHORIZATION);
                MISACache.getInstance().clear("EMPLOYEE_STRUCTURE");
                MISACache.getInstance().clear("EMPLOYEE_COUNT");
                MISACache.getInstance().clear("EMPLOYEE_CHANGE");
                MISACache.getInstance().clear("EMPLOYEE_CHANGE_STATISTICAL");
                MISACache.getInstance().clear("EMPLOYEE_COUNT_STATISTICAL");
                MISACache.getInstance().clear("LIST_ORGANIZATION_FOR_USER");
                MISACache.getInstance().clear("LIST_CURRENT_ORGANIZATION" + EmployeeStructureFragment.class.getSimpleName());
                MISACache.getInstance().clear("LIST_CURRENT_ORGANIZATION" + EmployeeCountFragment.class.getSimpleName());
                MISACache.getInstance().clear("LIST_CURRENT_ORGANIZATION" + EmployeeCountStatisticalFragment.class.getSimpleName());
                MISACache.getInstance().clear("LIST_CURRENT_ORGANIZATION" + EmployeeChangeFragment.class.getSimpleName());
                MISACache.getInstance().clear("LIST_CURRENT_ORGANIZATION" + EmployeeChangeStatisticalFragment.class.getSimpleName());
                MISACache.getInstance().clear("POOL_OPPORTUNITY_COUNT_STATISTIC");
                MISACache.getInstance().clear("POOL_OPPORTUNITY_PROCESSING");
                MISACache.getInstance().clear("POOL_OPPORTUNITY_GENERATE_PROPORTION");
                MISACache.getInstance().clear("POOL_OPPORTUNITY_CANCEL_REASON");
                MISACache.getInstance().clear("POOL_OPPORTUNITY_NOT_PROCESS");
                MISACache.getInstance().clear("POOL_OPPORTUNITY_SALE_PROCESSING");
                MISACache.getInstance().clear("POOL_OPPORTUNITY_PROCESS_QUALITY");
                MISACache.getInstance().clear("POOL_OPPORTUNITY_TIME_PROCESS");
                MISACache.getInstance().clear("POOL_OPPORTUNITY_ROOT");
                MISACache.getInstance().clear("POOL_OPPORTUNITY_ROOT_ORGANIZATION");
                MISACache.getInstance().clear("POOL_OPPORTUNITY_EXPAND_MANAGER");
                MISACache.getInstance().clear("POOL_OPPORTUNITY_EXPAND_SALE");
                MISACache.getInstance().clear("SME_CUSTOMER_DEBT");
                MISACache.getInstance().clear("SME_SUPPLIER_DEBT");
                MISACache.getInstance().clear("SME_EMPLOYEE_DEBT");
                MISACache.getInstance().clear("SME_INVENTORY");
                MISACache.getInstance().clear("SME_BALANCE");
                MISACache.getInstance().clear("ACT_BOOK");
                MISACache.getInstance().clear("NEED_SHOW_CHOOSE_BOOK");
                MISACache.getInstance().clear("PRODUCT_EXPIRED");
                MISACache.getInstance().clear("LIST_ORGANIZATION_COUNTING_ASSET");
                MISACache.getInstance().clear("LIST_ORGANIZATION_CHECK_ASSET");
                MISACache.getInstance().clear("LIST_AUDIT_ASSET_NOT_SHOW_FINISH");
                MISACache.getInstance().clear("LICENSE_SUB_APP");
                MISACache.getInstance().clear("REVENUE_DASH_BOARD");
                MISACache.getInstance().clear("EMPLOYEE_DASH_BOARD");
                MISACache.getInstance().clear("FINANCIAL_SITUATION_DASH_BOARD");
                MISACache.getInstance().clear(MISAConstant.SYNC_ONLY_EMPLOYEE);
                MISACache.getInstance().clear("KEY_TIME_CONTACT_SETTING");
                MISACache.getInstance().clear("KEY_CONTACT_SETTING");
                MISACache.getInstance().clear("KEY_TIME_CHECK_EMPLOYEE_INACTIVE");
                MISACache.getInstance().clear("KEY_TIME_EMPLOYEE_SYNC");
                MISACache.getInstance().clear("KEY_TIME_CONTACT_SETTING");
                MISACache.getInstance().clear("KEY_CONTACT_SETTING");
                MISACache.getInstance().clear("KEY_TIME_CHECK_EMPLOYEE_INACTIVE");
                MISACache.getInstance().clear("KEY_TIME_EMPLOYEE_SYNC");
                MISACache.getInstance().clear("STRINGEE_ACCESS_TOKEN");
                MISACache.getInstance().clear("KEY_TIME_STRINGEE_REGISTER");
                // Cancels the alarm held by MISACommon using the application context.
                MISACommon.getAlarm().cancelAlarm(AmiswordApplication.getInstance().getApplicationContext());
                // The login screen receives the toast flag, the logout reason and the error
                // entity, which is null for reasons other than "1001" and "1002"; NEW_TASK
                // together with CLEAR_TASK removes every existing activity of the task.
                Intent loginIntent = new Intent(this, LoginMISAIDActivity.class);
                loginIntent.putExtra(MISAConstant.NEED_SHOW_TOAST, true);
                loginIntent.putExtra(MISAConstant.OBJECT_TYPE, objectType);
                loginIntent.putExtra(LoginMISAIDActivity.ERROR_ENTITY, loginErrorEntity);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The "logged" flag is cleared before finishing, so newIntent ignores birthday
                // navigation until the next login.
                misaCache.putBoolean("logged", false);
                this.finish();
                startActivity(loginIntent);
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    //region adapter
    public void setAdapterData() {
        // Fills the pager in TYPE_ order: news, contacts, then job or dashboard, notifications and
        // more. With an empty getAMISVersion() the job tab is always used; otherwise
        // isUseDashBoard picks, and the matching tab item is shown while the other is hidden.
        pagerAdapter.fragments.add(newTabFragment);
        pagerAdapter.fragments.add(contactTabFragment);
        if (MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
            pagerAdapter.fragments.add(jobTabFragment);
            lnDashBoard.setVisibility(View.GONE);
            lnTask.setVisibility(View.VISIBLE);
        } else {
            if (isUseDashBoard) {
                pagerAdapter.fragments.add(dashBoardTabFragment);
                lnDashBoard.setVisibility(View.VISIBLE);
                lnTask.setVisibility(View.GONE);
            } else {
                pagerAdapter.fragments.add(jobTabFragment);
                lnDashBoard.setVisibility(View.GONE);
                lnTask.setVisibility(View.VISIBLE);
            }

        }
        pagerAdapter.fragments.add(notificationTabFragment);
        pagerAdapter.fragments.add(moreTabFragment);
        viewPager.setAdapter(pagerAdapter);
        // An offscreen limit of 5 keeps all five pages alive, so tab fragments keep their state
        // while switching pages.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(0, false);

    }

    //endregion
    @Override
    public void onNewIntent(Intent intent) {
        // Only the superclass runs; newIntent and the launch extras read in onCreateData are not
        // applied to intents delivered to a running instance.
        super.onNewIntent(intent);
    }

    /**
     * Sends the whole task to the background instead of finishing the activity.
     */
    public void callParentOnBackPressed() {
        moveTaskToBack(true);
    }

    /**
     * Once the security code is no longer required, retries the notification fetch that
     * processGetISMACNotify skipped while the dialog was visible.
     */
    @Subscribe
    public void onEvent(OnDisableSecurityCode code) {
        try {
            processGetISMACNotify();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Refreshes the chat unread badge when another part of the app asks for it.
     */
    @Subscribe
    public void onEvent(OnUpdateUnReadChatMessage data) {
        try {
            getUnReadChatMessage();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Runs on the UI thread because it reads the dialog state and may show UI.
     */
    @Subscribe
    public void onEvent(OnCheckUpgradeMisaID data) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // While the security-code dialog is visible the check is only recorded in
                        // needCheckUpgradeMisaID.
                        if (dialogEnterSecurityCode != null && dialogEnterSecurityCode.isVisible()) {
                            needCheckUpgradeMisaID = true;
                        } else {
                            processCheckUpgradeMISAID();
                        }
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
     * methods handler touch backpress in mainActivity
     */
    @Override
    public void onBackPressed() {
        // Back press goes to the current page's fragment; for page 2 the same version and
        // isUseDashBoard test as setAdapterData picks the fragment actually shown. The activity
        // itself never finishes here.
        try {
            if (viewPager.getCurrentItem() == TYPE_NEWS) {
                callFragmentBackPress(newTabFragment);
            } else if (viewPager.getCurrentItem() == TYPE_CONTACT) {
                callFragmentBackPress(contactTabFragment);
            } else if (viewPager.getCurrentItem() == TYPE_CHAT) {
                if (MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                    callFragmentBackPress(jobTabFragment);
                } else {
                    if (isUseDashBoard) {
                        callFragmentBackPress(dashBoardTabFragment);
                    } else {
                        callFragmentBackPress(jobTabFragment);
                    }
                }
            } else if (viewPager.getCurrentItem() == TYPE_NOTIFY) {
                callFragmentBackPress(notificationTabFragment);
            } else if (viewPager.getCurrentItem() == TYPE_MORE) {
                callFragmentBackPress(moreTabFragment);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * A null fragment is ignored.
     */
    private void callFragmentBackPress(BaseFragment fragment) {
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }

    /**
     * Resets all six icons, both page-2 items included, to their grey variant.
     */
    private void setDefaultButtonImage() {
        ivNews.setImageResource(R.drawable.ic_tab_news_board_gray);
        ivChat.setImageResource(R.drawable.ic_tab_job_gray);
        ivDashBoard.setImageResource(R.drawable.ic_tab_dash_board_gray);
        ivHrm.setImageResource(R.drawable.ic_tab_staff_gray);
        ivNotice.setImageResource(R.drawable.ic_tab_notice_gray);
        ivMore.setImageResource(R.drawable.ic_tab_more_gray);
    }

    /**
     * Resets all six labels to the same fixed grey.
     */
    private void setDefaultTextColor() {
        tvNews.setTextColor(Color.parseColor("#616B70"));
        tvHrm.setTextColor(Color.parseColor("#616B70"));
        tvChat.setTextColor(Color.parseColor("#616B70"));
        tvDashBoard.setTextColor(Color.parseColor("#616B70"));
        tvMore.setTextColor(Color.parseColor("#616B70"));
        tvNotice.setTextColor(Color.parseColor("#616B70"));
    }

    /**
     * Shows or hides the dim overlay behind the sheet and the chooser popup; the null check covers
     * calls made before ButterKnife binding.
     */
    public void setBackgroundTransference(int visibility) {
        if (frameTransfarence != null) {
            frameTransfarence.setVisibility(visibility);
        }
    }

    /**
     * Registers the sheet callback and the overlay and quick-add handlers; behavior must already
     * be set, which onViewCreated does just before this call.
     */
    private void initListener() {
        try {
            behavior.setBottomSheetCallback(bottomSheetListener);
            frameTransfarence.setOnClickListener(bgTransparentListener);
            lnAddAbsent.setOnClickListener(quickAddListener);
            lnAddTask.setOnClickListener(quickAddListener);
            lnAddBusiness.setOnClickListener(quickAddListener);
            lnAddOverTime.setOnClickListener(quickAddListener);
            lnGoHomeLater.setOnClickListener(quickGoHomeLater);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Show bottom sheet view
     *
     * @param typeOfBottomSheet loatj view bottom sheet dataType
     */
    public void showBottomSheet(int typeOfBottomSheet) {
        // Shows exactly one of the four panels for the given type, then expands the sheet with the
        // overlay visible. An unknown type changes no panel but still expands the sheet with
        // whichever panel was last visible.
        try {
            switch (typeOfBottomSheet) {
                case QUICK_ADD:
                    lnBottomTimeRangeDashBoardRevenue.setVisibility(View.GONE);
                    lnBottomTimeRangeDashBoardEmployee.setVisibility(View.GONE);
                    lnBottomTimeTypeDashBoardFinancial.setVisibility(View.GONE);
                    lnBottomQuickAdd.setVisibility(View.VISIBLE);
                    break;
                case FINANCIAL:
                    lnBottomTimeRangeDashBoardRevenue.setVisibility(View.GONE);
                    lnBottomTimeRangeDashBoardEmployee.setVisibility(View.GONE);
                    lnBottomTimeTypeDashBoardFinancial.setVisibility(View.VISIBLE);
                    lnBottomQuickAdd.setVisibility(View.GONE);
                    break;
                case REVENUE:
                    lnBottomTimeRangeDashBoardRevenue.setVisibility(View.VISIBLE);
                    lnBottomTimeRangeDashBoardEmployee.setVisibility(View.GONE);
                    lnBottomTimeTypeDashBoardFinancial.setVisibility(View.GONE);
                    lnBottomQuickAdd.setVisibility(View.GONE);
                    break;
                case EMPLOYEE:
                    lnBottomTimeRangeDashBoardRevenue.setVisibility(View.GONE);
                    lnBottomTimeRangeDashBoardEmployee.setVisibility(View.VISIBLE);
                    lnBottomTimeTypeDashBoardFinancial.setVisibility(View.GONE);
                    lnBottomQuickAdd.setVisibility(View.GONE);
                    break;
                // Go-home-early uses no panel: it opens its screen, hides the sheet and returns
                // before the expand and overlay steps.
                case LATER_OUT_FIRST:
                    startActivity(new Intent(this, GoHomeEarlyActivity.class));
                    lnBottomQuickAdd.setVisibility(View.GONE);
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    return;
            }
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Replaces the callback set in initListener with one that does the same overlay hide,
            // on every show.
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        setBackgroundTransference(View.GONE);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
            setBackgroundTransference(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * 5 s after a resume, fetches the notification list and the ISMAC notifications once per
     * instance, unless the security-code dialog is visible; in that case the OnDisableSecurityCode
     * event schedules another attempt.
     */
    private void processGetISMACNotify() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dialogEnterSecurityCode == null || !dialogEnterSecurityCode.isVisible()) {
                        // isFirstResume is set only after a fetch has been started, so a skipped
                        // attempt leaves the next one free to run.
                        if (!isFirstResume) {
                            ISMACController.getListNotification(MainActivity.this);
                            UserISMAC userISMAC = new UserISMAC(0, 1, ContextCommon.getLanguage());
                            ISMAC.getNotificationFromiSMAC(MainActivity.this, userISMAC, null, ISMACController.APP_CODE);
                            isFirstResume = true;
                            Log.e("Get_ISMAC_notify", "run");
                        }
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        }, 5000);
    }

    /**
     * The financial adapter starts with an empty list and gets its options here on each show;
     * currentId marks the selected option before the panel opens.
     */
    public void processShowTimeTypeFinancial(int currentId) {
        try {
            financialAdapter.setmCurrentType(currentId);
            financialAdapter.setData(listParamTimeTypeFinancial);
            financialAdapter.notifyDataSetChanged();
            showBottomSheet(FINANCIAL);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Revenue options were set at init; they are set again together with the current selection
     * before the panel opens.
     */
    public void processShowTimeRangeRevenue(int currentId) {
        try {
            revenueAdapter.setmCurrentType(currentId);
            revenueAdapter.setData(listParamTimeRangeRevenue);
            revenueAdapter.notifyDataSetChanged();
            showBottomSheet(REVENUE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same as processShowTimeRangeRevenue for the employee periods.
     */
    public void processShowTimeRangeEmployee(int currentId) {
        try {
            employeeAdapter.setmCurrentType(currentId);
            employeeAdapter.setData(listParamTimeRangeEmployee);
            employeeAdapter.notifyDataSetChanged();
            showBottomSheet(EMPLOYEE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Builds the three filter lists and their adapters, each with a vertical layout manager, its
     * own listener and an initial selected type of 0; the financial adapter starts empty while the
     * other two start filled.
     */
    private void initViewAndDataBottomSheet() {
        try {
            listParamTimeTypeFinancial = FinancialSituationTimeType.getListFilterParamForBottomSheet(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rcvTimeTypeFinancial.setLayoutManager(layoutManager);
            financialAdapter = new FinancialFilterParamAdapter(this, timeTypeFinancialListener, 0);
            financialAdapter.setData(new ArrayList<FinancialFilterParamEntity>());
            rcvTimeTypeFinancial.setAdapter(financialAdapter);

            listParamTimeRangeRevenue = DashBoardPeriodType.getListFilterParam(this);
            layoutManager = new LinearLayoutManager(this);
            rcvTimeRangeRevenue.setLayoutManager(layoutManager);
            revenueAdapter = new FinancialFilterParamAdapter(this, timeRangeRevenueListener, 0);
            revenueAdapter.setData(listParamTimeRangeRevenue);
            rcvTimeRangeRevenue.setAdapter(revenueAdapter);

            listParamTimeRangeEmployee = DashBoardEmployeePeriodType.getListFilterParam(this);
            layoutManager = new LinearLayoutManager(this);
            rcvTimeRangeEmployee.setLayoutManager(layoutManager);
            employeeAdapter = new FinancialFilterParamAdapter(this, timeRangeEmployeeListener, 0);
            employeeAdapter.setData(listParamTimeRangeEmployee);
            rcvTimeRangeEmployee.setAdapter(employeeAdapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Shows or hides the bottom menu view, ignoring calls made before binding.
     */
    public void setViewBottomMenuVisibility(int visibility) {
        if (viewBottomMenu != null) {
            viewBottomMenu.setVisibility(visibility);
        }
    }

    //region function check permission
    public boolean checkPermissionForMicro() {
        // Checks only RECORD_AUDIO, although requestPermissionForMicro also asks for CAMERA.
        int writePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);
        return writePermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When the user has already denied the microphone, a custom explanation dialog is shown
     * instead of the system prompt; otherwise camera and microphone are requested together under
     * ASSISTANT_PERMISSION_REQUEST_CODE.
     */
    public void requestPermissionForMicro() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            DialogPermission.newInstance(this, "Micro").show(getSupportFragmentManager());
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                    ASSISTANT_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Android 13 (API 33) made posting notifications a runtime permission; it is requested at
     * creation with request code 22, which onRequestPermissionsResult forwards to the current
     * tab's content fragment.
     */
    public void checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 22);
            }
        }
    }
    //endregion

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Assistant results open AssistantManagerActivity only when no requested permission was
        // refused.
        try {
            if (requestCode == ASSISTANT_PERMISSION_REQUEST_CODE) {
                boolean isGrantedAllPermission = true;
                for (int result : grantResults) {
                    isGrantedAllPermission = isGrantedAllPermission && (result == PackageManager.PERMISSION_GRANTED);
                }
                if (isGrantedAllPermission) {
                    Intent assistantIntent = new Intent(this, AssistantManagerActivity.class);
                    startActivity(assistantIntent);
                }
            } else if (requestCode == CHAT_PERMISSION_REQUEST_CODE) {
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        break;
                    }
                }
            } else {
                // Other codes go to the fragment in R.id.fragmentContent of the news, contacts or
                // more tab; on pages 2 and 3 no fragment receives them.
                Fragment fragment = null;
                if (viewPager.getCurrentItem() == TYPE_NEWS) {
                    fragment = newTabFragment.getChildFragmentManager().findFragmentById(R.id.fragmentContent);
                } else if (viewPager.getCurrentItem() == TYPE_CONTACT) {
                    fragment = contactTabFragment.getChildFragmentManager().findFragmentById(R.id.fragmentContent);
                } else if (viewPager.getCurrentItem() == TYPE_MORE) {
                    fragment = moreTabFragment.getChildFragmentManager().findFragmentById(R.id.fragmentContent);
                }
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Shows the no-internet message in the footer layout bound from R.id.footerAd.
     */
    public void showErrorMessageView() {
        String strNoData = getResources().getString(R.string.string_error_internet);
        showErrorMessageView(layout, strNoData);
    }


    /**
     * Compares the installed version name with the one scraped from the store listing page,
     * turning both into numbers with value(). It makes a blocking network fetch with a 30 s
     * timeout, which Android rejects on the main thread; any failure, including a missing version
     * element, returns false.
     */
    private boolean web_update() {
        boolean result = false;
        try {
            double cur_version = 0, store_version = 0;
            cur_version = value(getPackageManager().getPackageInfo("vn.com.cyretro.amisworld", 0).versionName);
            String newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=vn.com.cyretro.amisworld&hl=en")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()
                    .select("div[itemprop=softwareVersion]")
                    .first()
                    .ownText();
            store_version = value(newVersion);
            return (cur_version < store_version);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Turns a dotted version into a number, weighting each part by 100 from the right through
     * recursion. Example: "1.2.3" gives (1 * 100 + 2) * 100 + 3 = 10203. Each part must stay below
     * 100 for the order to hold, and a non-numeric part throws NumberFormatException.
     */
    private long value(String string) {
        string = string.trim();
        if (string.contains(".")) {
            final int index = string.lastIndexOf(".");
            return value(string.substring(0, index)) * 100 + value(string.substring(index + 1));
        } else {
            return Long.valueOf(string);
        }
    }

    /**
     * Builds a non-cancelable alert: the negative button only closes it, the positive one opens
     * the system list of battery optimisation settings and then closes it.
     */
    private void showAlertCheckOptimizeBattery() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Ứng dụng chưa được tối ưu sự dụng pin khi chạy nền. " +
                    "Hãy bật tối ưu sử dụng pin cho ứng dụng để không bị hạn chế chức năng khi chạ" +
                    "y nền");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setNegativeButton(getString(R.string.update_new_version_skip), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialogBuilder.setPositiveButton(getString(R.string.update_new_version_apply), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                    startActivity(intent);
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Acts only when AutoNavigate equals Constants.BIRTHDATE: switches to more, remembers the
     * target in cache and posts UpdateListBirthDay with the whole intent. A missing extra falls
     * back to DEFAULT_SCREEN, which does nothing.
     */
    private void showListBirthDayFragmentFromNotification(Intent intent) {
        try {
            if (intent != null) {
                int autoNavigate = intent.getIntExtra(Constants.AutoNavigate, Constants.DEFAULT_SCREEN);
                switch (autoNavigate) {
                    case Constants.BIRTHDATE:
                        viewPager.setCurrentItem(TYPE_MORE, false);
                        misaCache.putInt(Constants.AutoNavigate, Constants.BIRTHDATE);
                        EventBus.getDefault().post(new UpdateListBirthDay(intent));
                        break;
                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
