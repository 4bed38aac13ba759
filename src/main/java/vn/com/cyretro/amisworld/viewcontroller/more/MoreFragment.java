/*
 * Builds the "more" tab: a profile header, feature rows whose visibility and badge counts come
 * from cached flags, sub-app licence checks and server replies, an in-place feature search, and a
 * voice entry point. Setup runs in initView and onViewCreated, which bind views, build the
 * searchable list from parallel resource arrays, attach row handlers, register with EventBus and
 * start the open-API login chain. loadDataFirstTime then fetches permissions and counts. Badges
 * are refreshed by EventBus events, by LoadRequest callbacks and by a background thread that reads
 * stored notifications. Opportunity-pool access goes through a fixed chain: open-API login, pool
 * permission check, a company-code gate, then the CRM permission request, which shows the row and
 * can open the pool screen.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.dialogplus.DialogPlus;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.text.WordUtils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.SearchMoreAdapter;
import vn.com.cyretro.amisworld.adapter.VoiceRecognizerAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.CircleImageView;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.MISAEditText;
import vn.com.cyretro.amisworld.customview.dialog.DialogActionWithEmployee;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AcceptOvertimeCountResult;
import vn.com.cyretro.amisworld.entity.CRMPermissionEntity;
import vn.com.cyretro.amisworld.entity.CRMPermissionResult;
import vn.com.cyretro.amisworld.entity.CheckPermissionOpportunityPoolResultEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.LoginOpenApiBody;
import vn.com.cyretro.amisworld.entity.LoginOpenApiResultEntity;
import vn.com.cyretro.amisworld.entity.NotifyNumber;
import vn.com.cyretro.amisworld.entity.NotifyNumberListEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.SMEPermissionEntity;
import vn.com.cyretro.amisworld.entity.SMEPermissionResult;
import vn.com.cyretro.amisworld.entity.SearchMoreEntity;
import vn.com.cyretro.amisworld.enums.MoreChildType;
import vn.com.cyretro.amisworld.event.OnCheckAmisVersion;
import vn.com.cyretro.amisworld.event.OnReloadNoNotification;
import vn.com.cyretro.amisworld.event.OnReloadNotifyNumber;
import vn.com.cyretro.amisworld.event.OnUpdateContact;
import vn.com.cyretro.amisworld.event.OnUpdateUnreadMessage;
import vn.com.cyretro.amisworld.event.ReloadListRequest;
import vn.com.cyretro.amisworld.event.UpdateListBirthDay;
import vn.com.cyretro.amisworld.event.UpdateMissionAllowance;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.model.Result;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.notification.birthday.NotifiBirthDayParam;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.about.AboutActivity;
import vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.ChatActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchEmployeeActivity;
import vn.com.cyretro.amisworld.viewcontroller.contacts.VoiceController;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.home.MoreTabFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.asset.CountingCheckAssetActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.business.BusinessActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.EssProfileActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly.GoHomeEarlyActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.opportunity.PoolOpportunityAnalysisActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OvertimeActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.sme.SMEMainActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.sme.SMEMainTemplateActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.sme.SMEMainV1Activity;
import vn.com.cyretro.amisworld.viewcontroller.more.taskreport.TaskReportActivity;
import vn.com.cyretro.ismaclibrary.MISAISMACCommon;
import vn.com.cyretro.ismaclibrary.notification.NotificationEntity;
import vn.com.cyretro.ismaclibrary.notification.XMLHelper;

/**
 * Network and timer callbacks write fields such as the permission entities, the pool flag and the
 * debounce timer, and later clicks read them. A tap that comes before a reply therefore sees the
 * earlier value; for example, a null SME entity leads to the error toast. An instance built
 * through the no-argument constructor has no parent fragment.
 */
public class MoreFragment extends BaseFragment {
    /**
     * Permission name that, when found in the ';'-separated list read by checkUpdatePermission,
     * reveals the statistic row; the comparison ignores case.
     */
    private static final String STATISTIC_PERMISSION = "IsHRRole";
    /**
     * Token from the open-API login. It is static and public, so every instance and any other
     * class shares it. callServiceCheckPermissionOpportunityPool reads whatever the last
     * successful login stored, or null if none has succeeded yet.
     */
    public static String openApiToken;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.ivAvatar)
    CircleImageView ivAvatar;
    @BindView(R.id.edSearch)
    MISAEditText edSearch;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.ivQuickAdd)
    ImageView ivQuickAdd;
    private ImageView ivVoice;
    /**
     * chứa thông tin của chat
     */
    private TextView tvUnreadMessage;
    private ImageView ivChat;
    /**
     * Debounce timer for the search field. Every text change replaces it, and the next keystroke
     * or onDestroy cancels it, so a pending search is dropped when another change arrives within
     * 250 ms.
     */
    private Timer timer;
    @BindView(R.id.ctvCountingAndCheckAsset)
    CustomTextView ctvCountingAndCheckAsset;
    @BindView(R.id.ctvAbsentManager)
    CustomTextView ctvAbsentManager;
    @BindView(R.id.ctvBirthday)
    CustomTextView ctvBirthday;
    @BindView(R.id.ctvBusiness)
    CustomTextView ctvBusiness;
    @BindView(R.id.ctvBenefit)
    CustomTextView ctvBenefit;
    @BindView(R.id.ctvInnovation)
    CustomTextView ctvInnovation;
    @BindView(R.id.ctvSalarySheet)
    CustomTextView ctvSalarySheet;
    @BindView(R.id.ctvTraining)
    CustomTextView ctvTraining;
    @BindView(R.id.rcvSearch)
    RecyclerView rcvSearch;
    @BindView(R.id.ctvEssProfile)
    CustomTextView ctvEssProfile;
    @BindView(R.id.ctvMISANotification)
    CustomTextView ctvMISANotification;
    @BindView(R.id.ctvSetup)
    CustomTextView ctvSetup;
    @BindView(R.id.tvFeedBack)
    CustomTextView tvFeedback;
    @BindView(R.id.ctvDocument)
    CustomTextView ctvDocument;
    @BindView(R.id.lnDocument)
    LinearLayout lnDocument;
    @BindView(R.id.ctvMyAsset)
    CustomTextView ctvMyAsset;
    @BindView(R.id.ctvOverTime)
    CustomTextView ctvOverTime;
    @BindView(R.id.lnEmployee)
    LinearLayout lnEmployee;
    /**
     * Nút đăng xuất
     */
    @BindView(R.id.ctvLogOut)
    CustomTextView ctvLogOut;

    @BindView(R.id.ctvSale)
    CustomTextView ctvSale;

    @BindView(R.id.ctvJob)
    CustomTextView ctvJob;
    @BindView(R.id.lineJob)
    View lineJob;
    @BindView(R.id.lineDashboard)
    View lineDashboard;
    @BindView(R.id.ctvDashBoard)
    CustomTextView ctvDashBoard;
    /**
     * Full list of searchable entries, built once by processListSearch. search filters it into new
     * lists for the adapter and never changes it.
     */
    private ArrayList<SearchMoreEntity> listSearchData;
    /**
     * arrTitle, arrDescription, arrIcon and arrID are parallel arrays loaded from resources, and
     * index i of each describes one entry. processListSearch loops over arrTitle's length, so the
     * other three must be at least as long.
     */
    private String[] arrTitle;
    private String[] arrDescription;
    private String[] arrIcon;
    private int[] arrID;
    /**
     * Adapter for rcvSearch. It starts with the full list, then holds only search results, or an
     * empty list when the input is blank.
     */
    private SearchMoreAdapter searchAdapter;
    /**
     * Voice dialog whose holder view is searched by stopRecognizer and onResult for the result,
     * no-result and toggle views. dismissVoiceDialog checks it for null before use.
     */
    private DialogPlus voiceRecognizerDialog;

    /**
     * One-shot flag set from outside through setSelectallBirthday. The voice birthday action reads
     * it, adds SELECT_ALL to the intent and clears it, so it affects only the next launch.
     */
    private boolean isSelectallBirthday = false;
    /**
     * Parent tab fragment from the one-argument constructor. goToAbsentManagement, the voice
     * absence action and the employee action dialogs use it and its activity.
     */
    private MoreTabFragment parentFragment;
    /**
     * Keeps the parent tab so later navigation can start screens from its activity and pass it to
     * the employee action dialogs. The lint suppression covers a fragment constructor with
     * arguments, which the platform does not call when it recreates a fragment.
     */
    @SuppressLint("ValidFragment")
    public MoreFragment(MoreTabFragment fragment) {
        this.parentFragment = fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_more;
    }

    @Override
    public String getTAG() {
        return MoreFragment.class.getSimpleName().trim();
    }

    /**
     * Host activity captured at the start of initView. onBackPressed, the UI-thread posts and
     * several intents use it, so they depend on initView having run.
     */
    private Activity mActivity;

    @BindView(R.id.ctvStatistic)
    CustomTextView ctvStatistic;

    @BindView(R.id.ctvRateApp)
    CustomTextView ctvRateApp;
    @BindView(R.id.tvFeedBackHistory)
    CustomTextView tvFeedBackHistory;
    @BindView(R.id.tvAbout)
    CustomTextView tvAbout;
    @BindView(R.id.ctvShareToFriend)
    CustomTextView ctvShareToFriend;
    @BindView(R.id.ctvGoHomeEarly)
    CustomTextView ctvGoHomeEarly;
    @BindView(R.id.ctvSme)
    CustomTextView ctvSme;
    @BindView(R.id.ctvTask)
    CustomTextView ctvTask;
    @BindView(R.id.ctvPoolOpportunity)
    CustomTextView ctvPoolOpportunity;
    /**
     * SME report permissions from checkSMEPermission. This stays null until a successful reply
     * with data arrives, and while it is null the ctvSme click shows an error toast.
     */
    private SMEPermissionEntity smePermissionEntity;
    /**
     * Progress dialog, created only when callServiceCheckPermissionGoToOpportunityPool is asked to
     * show one. Both of that request's callbacks dismiss it if it exists.
     */
    private ProgressHUD progressHUD;
    /**
     * CRM permissions, stored by callServiceCheckPermissionGoToOpportunityPool or getCrmPermission
     * and passed to the pool screen.
     */
    private CRMPermissionEntity crmPermissionEntity;
    /**
     * Forwards back presses to the host's own handler. The cast requires the host to be
     * MainActivity, and mActivity must already be set by initView.
     */
    @Override
    public void onBackPressed() {
        ((MainActivity) mActivity).callParentOnBackPressed();
    }

    /**
     * Leaves parentFragment null. Paths that call parentFragment.getActivity() then throw, and
     * their catch blocks pass the exception to handleException.
     */
    public MoreFragment() {
    }

    /**
     * biến action hiện tại
     */
    private int currAction = 3;

    @Override
    public void initView(View view) {
        try {
            mActivity = getActivity();
            // Returning true consumes touch events that reach the root view, so they do not pass
            // through to views behind this fragment's layout.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            ButterKnife.bind(this, view);
            edSearch.setUnUsedDone(true);
            arrID = getActivity().getResources().getIntArray(R.array.more_search_id);
            arrTitle = getActivity().getResources().getStringArray(R.array.more_search_title);
            arrDescription = getActivity().getResources().getStringArray(R.array.more_search_description);
            arrIcon = getActivity().getResources().getStringArray(R.array.more_search_icon);


            // These three views are found by id instead of bound through ButterKnife.
            // setUnreadMessage later writes tvUnreadMessage.
            ivChat = (ImageView) view.findViewById(R.id.ivChat);
            tvUnreadMessage = (TextView) view.findViewById(R.id.tvUnreadMessage);

            ivVoice = (ImageView) view.findViewById(R.id.ivVoice);

            ivVoice.setOnClickListener(voiceListener);
            ivChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ChatActivity.class));
                }
            });


            // A non-empty getAMISVersion value shows the counting, document, overtime and my-asset
            // rows. An empty one leaves them as the layout declares.
            if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                ctvCountingAndCheckAsset.setVisibility(View.VISIBLE);
                lnDocument.setVisibility(View.VISIBLE);
                ctvOverTime.setVisibility(View.VISIBLE);
                ctvMyAsset.setVisibility(View.VISIBLE);
            }

            //Trường hợp của amis 2.0 có màn mới thì ẩn màn cũ đi. và ngược lại
            boolean isUseDashboard = MISACache.getInstance().getBoolean("IS_USE_DASH_BOARD", true);
            // The cached flag defaults to true. When a version is present, true shows the job row
            // and its divider and hides the dashboard pair, and false does the reverse. Without a
            // version all four are hidden. The search list and the TASK_DASHBOARD search action
            // apply the same flag but test isVersionAmis2 instead.
            if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                if (isUseDashboard) {
                    ctvJob.setVisibility(View.VISIBLE);
                    ctvDashBoard.setVisibility(View.GONE);

                    lineJob.setVisibility(View.VISIBLE);
                    lineDashboard.setVisibility(View.GONE);
                } else {
                    ctvJob.setVisibility(View.GONE);
                    ctvDashBoard.setVisibility(View.VISIBLE);

                    lineJob.setVisibility(View.GONE);
                    lineDashboard.setVisibility(View.VISIBLE);
                }
            } else {
                ctvJob.setVisibility(View.GONE);
                ctvDashBoard.setVisibility(View.GONE);

                lineJob.setVisibility(View.GONE);
                lineDashboard.setVisibility(View.GONE);
            }

            // Must come after the array loads above, because processListSearch reads arrTitle and
            // its sibling arrays.
            processListSearch();
            ivSearch.setOnClickListener(searchListener);
            // Runs login, the pool permission check, the company gate and the CRM permission
            // request in turn. false means the pool row may be revealed but no screen is opened.
            callServiceLoginOpenApi(false);


        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Runs once the view exists. It registers for EventBus events and opens the birthday list if a
     * pending auto-navigation asks for it. It then fills the header, attaches handlers, shows the
     * birthday spinner that the OnUpdateContact handler later hides, and starts the
     * unread-notification count.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The check stops a recreated view from registering the same subscriber twice. onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The stored value is reset right after the screen opens, so the jump happens once per
        // request rather than on every view creation.
        if (misaCache.getInt(Constants.AutoNavigate, Constants.DEFAULT_SCREEN) == Constants.BIRTHDATE) {
            startActivity(new Intent(mActivity, ListBirthdayEmployeeFragment.class));
            misaCache.putInt(Constants.AutoNavigate, Constants.DEFAULT_SCREEN);
        }
        initialiseUI();
        initialListener();
        ctvBirthday.getProgressBarChat().setVisibility(View.VISIBLE);
        loadNumberISMACUnRead(mActivity);
    }

    /**
     * xử lý danh sách tìm kiếm
     */
    private void processListSearch() {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rcvSearch.setLayoutManager(linearLayoutManager);
            listSearchData = new ArrayList<>();


            boolean isUseDashboard = MISACache.getInstance().getBoolean("IS_USE_DASH_BOARD", true);
            // Index 11 is kept only when isVersionAmis2 is true and the dashboard flag is on.
            // Index 12 is kept only when isVersionAmis2 is true and the flag is off. So at most
            // one of the two is listed, and neither is listed otherwise. Every other index is
            // copied. For example, 20 titles give 19 entries under isVersionAmis2 and 18
            // otherwise.
            for (int i = 0; i < arrTitle.length; i++) {


                if (i == 11) {
                    if (MISACommon.isVersionAmis2()) {
                        if (isUseDashboard) {
                            listSearchData.add(new SearchMoreEntity(arrTitle[i], arrDescription[i], arrIcon[i], arrID[i]));
                        }
                    }
                } else if (i == 12) {
                    if (MISACommon.isVersionAmis2()) {
                        if (!isUseDashboard) {
                            listSearchData.add(new SearchMoreEntity(arrTitle[i], arrDescription[i], arrIcon[i], arrID[i]));
                        }
                    }
                } else {
                    listSearchData.add(new SearchMoreEntity(arrTitle[i], arrDescription[i], arrIcon[i], arrID[i]));
                }
            }
            // The adapter is created with the full list, and searchItemListener receives the
            // chosen entry.
            searchAdapter = new SearchMoreAdapter(getActivity(), searchItemListener);
            searchAdapter.setData(listSearchData);
            rcvSearch.setAdapter(searchAdapter);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * xử lý hiển thị khi tìm kiếm
     */
    private void displayViewWithSearch(boolean isSearch) {
        // Switches between header mode and search mode. Search mode hides voice, chat, quick add,
        // the search icon and the title, shows the field and opens the keyboard on its inner edit
        // text. Header mode restores them and hides the keyboard. It leaves quick add INVISIBLE,
        // so the icon still takes up its space.
        try {
            if (isSearch) {
                ivVoice.setVisibility(View.GONE);
                ivChat.setVisibility(View.GONE);
                ivQuickAdd.setVisibility(View.GONE);
                ivSearch.setVisibility(View.GONE);
                tvMore.setVisibility(View.GONE);
                edSearch.setVisibility(View.VISIBLE);
                MISACommon.showKeyboardWithEditText(edSearch.getEtSearch());
            } else {
                ivVoice.setVisibility(View.VISIBLE);
                ivChat.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.VISIBLE);
                ivQuickAdd.setVisibility(View.INVISIBLE);
                tvMore.setVisibility(View.VISIBLE);
                edSearch.setVisibility(View.GONE);
                ContextCommon.hideKeyBoard(getActivity());
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * xử lý click search
     */
    private View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped icon is passed to MISACommon.disableView before the header switches to
            // search mode.
            try {
                MISACommon.disableView(v);
                displayViewWithSearch(true);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * nghe sự kiện click item search
     */
    private SearchMoreAdapter.ItemListener searchItemListener = new SearchMoreAdapter.ItemListener() {
        @Override
        public void onSelected(SearchMoreEntity item) {
            // Routes a chosen search entry by its id. Most ids reuse the same helpers as the row
            // arrows, so the licence checks apply here too. Profile and settings sub-entries add
            // SEARCH_SCREEN_ID, so the target screen receives which entry was chosen. Unknown ids
            // reach default and do nothing. Any exception, such as no activity for the store link,
            // goes to handleException.
            try {
                Intent intent;
                switch (item.getId()) {
                    // The top-level profile entry opens the profile screen without a screen id,
                    // unlike the grouped sub-entries below it.
                    case SearchMoreEntity.UPDATE_INFO:
                        mActivity.startActivity(new Intent(mActivity, EssProfileActivity.class));
                        break;
                    case SearchMoreEntity.UPDATE_INFO_CONTACT:
                    case SearchMoreEntity.UPDATE_INFO_ADDRESS:
                    case SearchMoreEntity.UPDATE_INFO_EMERENCY:
                    case SearchMoreEntity.UPDATE_INFO_FAMILY:
                    case SearchMoreEntity.UPDATE_INFO_CERTIFICATE:
                        intent = new Intent(mActivity, EssProfileActivity.class);
                        intent.putExtra(SearchMoreEntity.SEARCH_SCREEN_ID, item.getId());
                        startActivity(intent);
                        break;
                    case SearchMoreEntity.ABSENT_MANAGEMENT:
                        goToAbsentManagement();
                        break;
                    case SearchMoreEntity.SALARY:
                        goToSalary();
                        break;
                    case SearchMoreEntity.BUSINESS:
                        goToBusiness();
                        break;
                    case SearchMoreEntity.BIRTHDAY:
                        goToBirthday();
                        break;
                    case SearchMoreEntity.CRM:
                        goToCRM();
                        break;
                    case SearchMoreEntity.TASK_DASHBOARD:
                        // Mirrors the row visibility. When isVersionAmis2 is true, the flag
                        // (default true) picks JobActivity when on and DashBoardActivity when off.
                        // In every other case DashBoardActivity opens.
                        boolean isUseDashboard = MISACache.getInstance().getBoolean("IS_USE_DASH_BOARD", true);


                        if (MISACommon.isVersionAmis2()) {
                            if (isUseDashboard) {
                                getActivity().startActivity(new Intent(getActivity(), JobActivity.class));
                            } else {
                                getActivity().startActivity(new Intent(getActivity(), DashBoardActivity.class));
                            }
                        } else {
                            getActivity().startActivity(new Intent(getActivity(), DashBoardActivity.class));
                        }

                        break;
                    case SearchMoreEntity.TASK_REPORT:
                        getActivity().startActivity(new Intent(getActivity(), TaskReportActivity.class));
                        break;
                    case SearchMoreEntity.INNOVATION:
                        goToInnovation();
                        break;
                    case SearchMoreEntity.BENEFIT:
                        goToBenefit();
                        break;
                    case SearchMoreEntity.TRAINING:
                        goToTraining();
                        break;
                    case SearchMoreEntity.ASSET:
                        goToAsset();
                        break;
                    case SearchMoreEntity.ISMAC:
                        intent = new Intent(mActivity, MISANotificationFragment.class);
                        startActivity(intent);
                        break;
                    case SearchMoreEntity.SETTING:
                        intent = new Intent(getActivity(), MoreItemActivity.class);
                        intent.putExtra(MoreItemActivity.SCREEN, MoreItemActivity.TYPE_SETTING);
                        startActivity(intent);
                        break;
                    // All settings sub-entries share one intent: the settings screen type plus the
                    // entry's own id.
                    case SearchMoreEntity.SETTING_SECURITY_CODE:
                    case SearchMoreEntity.SETTING_MESSAGE_TEMPLATE:
                    case SearchMoreEntity.SETTING_CONTACT:
                    case SearchMoreEntity.SETTING_MOBILE:
                    case SearchMoreEntity.SETTING_UN_BLOCK:
                    case SearchMoreEntity.SETTING_NOTIFY:
                    case SearchMoreEntity.SETTING_LANGUAGE:
                    case SearchMoreEntity.SETTING_REMINE_TASK:
                    case SearchMoreEntity.SETTING_EMAIL:
                    case SearchMoreEntity.SETTING_TASK_TAG:
                    case SearchMoreEntity.SETTING_EMPLOYEE:
                        intent = new Intent(getActivity(), MoreItemActivity.class);
                        intent.putExtra(MoreItemActivity.SCREEN, MoreItemActivity.TYPE_SETTING);
                        intent.putExtra(SearchMoreEntity.SEARCH_SCREEN_ID, item.getId());
                        startActivity(intent);
                        break;

                    case SearchMoreEntity.SHARE:
                        shareToFriends();
                        break;
                    case SearchMoreEntity.RATE:
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=vn.com.cyretro.amisworld")));
                        break;
                    case SearchMoreEntity.FEEDBACK:
                        goToFeedback();
                        break;
                    case SearchMoreEntity.FEEDBACK_HISTORY:
                        viewFeedBackHistory();
                        break;
                    case SearchMoreEntity.PRODUCT_INFO:
                        onAboutApplication();
                        break;
                    case SearchMoreEntity.LOGOUT:
                        logOut();
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Shared arrow handler for the innovation row. goToInnovation has no catch of its own, so the
     * catch here stops a failure from escaping the click.
     */
    private CustomTextView.onClickArrow onActionClick = new CustomTextView.onClickArrow() {
        @Override
        public void clickRight() {
            try {
                goToInnovation();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    /**
     * Set only by callServiceCheckPermissionOpportunityPool. It becomes true when the check
     * succeeds and its data is true, and false on any other parsed reply. It keeps its earlier
     * value on a network error. getCrmPermission treats it as enough to show the pool row.
     */
    private boolean hasPoolOpportunityPermission = false;

    /**
     * xử lý dữ liệu text change searh
     */
    private TextWatcher searchTextChangeListener = new TextWatcher() {
        // Debounces typing by 250 ms: onTextChanged cancels any pending timer and afterTextChanged
        // schedules a new one. If 'a' is typed and then 'b' 100 ms later, the first task is
        // cancelled and one search runs about 350 ms after the first key, using the full text.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (timer != null) {
                timer.cancel();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The task runs on the timer's own thread, so search is posted to the UI thread, where
            // the adapter and views may be changed.
            timer = new Timer(); // At this line a new Thread will be created
            timer.schedule(new TimerTask() { // delay for 250ms
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                search();
                            } catch (Exception ex) {
                                MISACommon.handleException(ex);
                            }
                        }
                    });
                }
            }, 250);
        }

    };

    /**
     * tìm kiếm data theo input user nhập
     */
    private void search() {
        try {
            // Matching is case-insensitive and uses contains on the title only. An entry matches
            // when its lowercased title, or that title passed through stripAcents, contains the
            // trimmed lowercased input; only the title is stripped, never the input. Blank input
            // clears the results. The result list is hidden whenever the adapter ends up empty,
            // from blank input or from no match.
            String strInput = edSearch.getText().trim();
            if (MISACommon.isNullOrEmpty(strInput)) {
                searchAdapter.setData(new ArrayList<SearchMoreEntity>());
            } else {
                ArrayList<SearchMoreEntity> listSearch = new ArrayList<>();
                for (SearchMoreEntity item : listSearchData) {
                    // Lowercasing works on a copy used only for comparison. The entries added to
                    // the results keep their own titles.
                    String title = MISACommon.getStringData(item.getTitle()).toLowerCase();
                    String titleRemoveAcr = ContextCommon.stripAcents(title);
                    if (title.contains(strInput.toLowerCase()) || titleRemoveAcr.contains(strInput.toLowerCase())) {
                        listSearch.add(item);
                    }
                }
                searchAdapter.setData(listSearch);
            }
            searchAdapter.notifyDataSetChanged();
            rcvSearch.setVisibility(searchAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Chuyển đến bảo hiểm xã hội
     */
    private void goToBenefit() {
        // Opens the shared MoreItemActivity with the benefit screen type. It makes no sub-app
        // licence check.
        try {
            Intent intent = new Intent(getActivity(), MoreItemActivity.class);
            intent.putExtra(MoreItemActivity.SCREEN, MoreItemActivity.TYPE_BENEFIT);
            startActivity(intent);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Chuyển đến màn sáng kiến
     */
    private void goToInnovation() {
        // Requires getLicenseSubApp("QLC"). Otherwise the sub-app notice names this feature and
        // the QLC sub-app. There is no catch here, so callers wrap the call.
        if (MISACommon.getLicenseSubApp("QLC")) {
            Intent intent = new Intent(getActivity(), MoreItemActivity.class);
            intent.putExtra(MoreItemActivity.SCREEN, MoreItemActivity.TYPE_INNOVATION);
            startActivity(intent);
        } else {
            ContextCommon.showNoticeSubApp(getActivity(), getString(R.string.string_innovation), getString(R.string.sub_app_qlc), getFragmentManager());
        }
    }

    /**
     * Chuyển đến đào tạo
     */
    private void goToTraining() {
        // Same pattern as goToBenefit, with the training type and no licence check.
        try {

            Intent intent = new Intent(getActivity(), MoreItemActivity.class);
            intent.putExtra(MoreItemActivity.SCREEN, MoreItemActivity.TYPE_TRAINING);
            startActivity(intent);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Chuyển đến tài sản tôi quản lý
     */
    private void goToMyAsset() {
        // Uses the same QLC check as innovation and counting. A licensed user gets
        // MoreItemActivity with the my-asset type.
        try {
            if (MISACommon.getLicenseSubApp("QLC")) {
                Intent intent = new Intent(getActivity(), MoreItemActivity.class);
                intent.putExtra(MoreItemActivity.SCREEN, MoreItemActivity.TYPE_MY_ASSET);
                startActivity(intent);
            } else {
                ContextCommon.showNoticeSubApp(getActivity(), getString(R.string.my_asset), getString(R.string.sub_app_qlc), getFragmentManager());
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Chuyển đến màn kiểm kho nhận hàng
     */
    private void goToAsset() {
        // With QLC, starts the counting screen from the host activity. Without it, shows the QLC
        // notice under the counting title.
        try {
            if (MISACommon.getLicenseSubApp("QLC")) {
                getActivity().startActivity(new Intent(getActivity(), CountingCheckAssetActivity.class));
            } else {
                ContextCommon.showNoticeSubApp(getActivity(), getString(R.string.counting_check_asset), getString(R.string.sub_app_qlc), getFragmentManager());
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Chuyển đến màn hình làm thêm giờ
     */
    private void goToOverTime() {
        try {

            // Checks HRM, like the absence, business and birthday helpers.
            if (MISACommon.getLicenseSubApp("HRM")) {
                startActivity(new Intent(getActivity(), OvertimeActivity.class));
            } else {
                ContextCommon.showNoticeSubApp(getActivity(), getString(R.string.over_time), getString(R.string.sub_app_hrm), getFragmentManager());
            }

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Chuyển đến màn hình về sớm
     */
    private void goHomeEarly() {
        // Opens the early-leave screen without any licence check.
        try {
            startActivity(new Intent(getActivity(), GoHomeEarlyActivity.class));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Chuyển đến màn hình quản lý nghỉ
     */
    private void goToAbsentManagement() {
        try {
            // Starts the screen from the parent fragment's activity rather than this fragment's,
            // so parentFragment must be set.
            if (MISACommon.getLicenseSubApp("HRM")) {
                startActivity(new Intent(parentFragment.getActivity(), AbsentManagementActivity.class));
            } else {
                ContextCommon.showNoticeSubApp(getActivity(), getString(R.string.string_absent_title), getString(R.string.sub_app_hrm), getFragmentManager());
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * chuyển đến crm
     */
    private void goToCRM() {
        try {
            // With the CRM licence, launches the separate CRM app or opens its store page. Without
            // it, only the notice is shown.
            if (MISACommon.getLicenseSubApp("CRM")) {
                openCRMApp();
            } else {
                ContextCommon.showNoticeSubApp(getActivity(), getString(R.string.string_sale), getString(R.string.sub_app_crm), getFragmentManager());
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * chuyển đến bảng lương
     */
    private void goToSalary() {
        try {
            // Never shows the licence notice. Without HRM it opens SalarySheetTemplateActivity
            // instead of SalarySheetActivity.
            if (MISACommon.getLicenseSubApp("HRM")) {
                Intent intent = new Intent(getActivity(), SalarySheetActivity.class);

                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), SalarySheetTemplateActivity.class);

                getActivity().startActivity(intent);
            }

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * chuyển đến góp ý
     */
    private void goToFeedback() {
        // Opens MoreItemActivity with the feedback type. It makes no licence check.
        try {
            Intent intent = new Intent(getActivity(), MoreItemActivity.class);
            intent.putExtra(MoreItemActivity.SCREEN, MoreItemActivity.TYPE_FEEDBACK);
            startActivity(intent);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * chuyển đến sinh nhật
     */
    private void goToBirthday() {

        // Checks HRM. Unlike the voice path in doActionWithVoice, it never adds SELECT_ALL. There
        // is no catch here, so callers wrap the call.
        if (MISACommon.getLicenseSubApp("HRM")) {
            startActivity(new Intent(mActivity, ListBirthdayEmployeeFragment.class));
        } else {
            ContextCommon.showNoticeSubApp(getActivity(), getString(R.string.string_birthday), getString(R.string.sub_app_hrm), getFragmentManager());
        }

    }

    /**
     * chuyển đến công tác
     */
    private void goToBusiness() {
        try {
            if (MISACommon.getLicenseSubApp("HRM")) {
                startActivity(new Intent(mActivity, BusinessActivity.class));
            } else {
                ContextCommon.showNoticeSubApp(getActivity(), getString(R.string.string_emp_tranfer), getString(R.string.sub_app_hrm), getFragmentManager());
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * xử lý dữ liệu layout
     */
    public void initialiseUI() {
        // Fills the header from cached user values: the avatar by UserID, the full name, and a
        // two-line title of job position, a newline, then organization name. The cache is read on
        // every call, so calling it again shows the current values.
        try {
            JournalUtil.setAvatar(getActivity(), misaCache.getString("UserID"), ivAvatar);
            tvName.setText(misaCache.getString("FULL_NAME"));
            tvTitle.setText(misaCache.getString("JOB_POSITION_NAME") + "\n" + misaCache.getString("ORGANIZATION_NAME"));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * xử lý sự kiện
     */
    private void initialListener() {
        try {
            // Attaches each row's arrow handler and the search field listeners. Handlers mostly
            // delegate to the goTo helpers; those without their own catch are wrapped here. A
            // failure partway through stops the remaining attachments, so the rows after it get no
            // handler.
            ctvEssProfile.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    mActivity.startActivity(new Intent(mActivity, EssProfileActivity.class));
                }
            });

            ctvSetup.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    Intent intent = new Intent(getActivity(), MoreItemActivity.class);
                    intent.putExtra(MoreItemActivity.SCREEN, MoreItemActivity.TYPE_SETTING);
                    startActivity(intent);
                }
            });
            ctvInnovation.setOnClickArrow(onActionClick);
            ctvBenefit.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        goToBenefit();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }

                }
            });
            ctvTraining.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        goToTraining();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            ctvMISANotification.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    Intent intent = new Intent(mActivity, MISANotificationFragment.class);
                    startActivity(intent);
                }
            });

            ctvBirthday.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        goToBirthday();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }

                }
            });

            ctvSalarySheet.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        goToSalary();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }

                }
            });

            tvFeedback.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    goToFeedback();
                }
            });

            // Installs the keyboard hooks and a done-action handler on the custom field. The done
            // handler is empty, so the done key starts no search beyond the debounced one.
            edSearch.addKeyBoardListener();
            edSearch.setOnSearchDoneClick(new MISAEditText.OnSearchDoneClick() {
                @Override
                public void OnSearchDoneClickListener() {
                }
            });

            // Clearing the text returns the header to normal mode and hides the keyboard.
            edSearch.setOnTextClearClick(new MISAEditText.OnTextClearClick() {
                @Override
                public void onTextClearClick() {
                    try {
                        displayViewWithSearch(false);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            // Attached after the other field hooks. From here on, every edit schedules a debounced
            // search.
            edSearch.addTextChangedListener(searchTextChangeListener);

            ctvRateApp.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=vn.com.cyretro.amisworld")));
                    } catch (Exception e) {
                        // No app on the device can open the store link.
                        MISACommon.handleException(e);
                    }
                }
            });

            // Indents the feedback-history title by the small padding dimension. getDimension
            // returns pixels as a float, which is cast to int.
            tvFeedBackHistory.getTvTitle().setPadding((int) mActivity.getResources().getDimension(R.dimen.padding_small), 0, 0, 0);
            tvFeedBackHistory.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    viewFeedBackHistory();
                }
            });

            ctvShareToFriend.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    shareToFriends();
                }
            });
            // Tapping the header block opens the user's own employee record.
            lnEmployee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewDetailEmployee();
                }
            });

            ctvLogOut.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    logOut();
                }
            });

            tvAbout.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    onAboutApplication();
                }
            });

            ctvAbsentManager.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    goToAbsentManagement();
                }
            });

            ctvSale.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        goToCRM();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            ctvStatistic.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        startActivity(new Intent(getActivity(), StatisticActivity.class));
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            ctvSme.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        // Requires smePermissionEntity from checkSMEPermission; without it the
                        // user gets an error toast. SMEMainV1Activity opens when IS_MISAJSC is
                        // true and IS_MISA_USE_V2 is false, or when getAMISVersion is empty (&&
                        // binds before ||). Otherwise, with ACT, IS_FROM_V1_AND_NO_DB_V2 picks
                        // SMEMainV1Activity and its absence picks SMEMainActivity. Without ACT,
                        // the template screen opens. No version at all always gives
                        // SMEMainV1Activity, and every branch passes the entity as SME_PERMISSION.
                        if (smePermissionEntity != null) {
                            String companyCode = MISACache.getInstance().getString("CompanyCode", "");
                            if (MISACache.getInstance().getBoolean("IS_MISAJSC")
                                    && !MISACache.getInstance().getBoolean("IS_MISA_USE_V2")
                                    || MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                                Intent smeMainActivity = new Intent(getActivity(), SMEMainV1Activity.class);
                                smeMainActivity.putExtra("SME_PERMISSION", smePermissionEntity);
                                startActivity(smeMainActivity);

                            } else if (MISACommon.getLicenseSubApp("ACT")) {

                                if (MISACache.getInstance().getBoolean("IS_FROM_V1_AND_NO_DB_V2", false)) {
                                    Intent smeMainActivity = new Intent(getActivity(), SMEMainV1Activity.class);
                                    smeMainActivity.putExtra("SME_PERMISSION", smePermissionEntity);
                                    startActivity(smeMainActivity);
                                } else {
                                    Intent smeMainActivity = new Intent(getActivity(), SMEMainActivity.class);
                                    smeMainActivity.putExtra("SME_PERMISSION", smePermissionEntity);
                                    startActivity(smeMainActivity);
                                }

                            } else {
                                Intent smeMainActivity = new Intent(getActivity(), SMEMainTemplateActivity.class);
                                smeMainActivity.putExtra("SME_PERMISSION", smePermissionEntity);
                                startActivity(smeMainActivity);
                            }
                        } else {
                            ContextCommon.showToastError(getActivity(), getString(R.string.sme_not_connected_act));
                        }

                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            // The job and dashboard rows open their screens directly. initView already decided
            // which of the two is visible.
            ctvJob.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        getActivity().startActivity(new Intent(getActivity(), JobActivity.class));

                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            ctvDashBoard.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        getActivity().startActivity(new Intent(getActivity(), DashBoardActivity.class));

                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            ctvTask.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        getActivity().startActivity(new Intent(getActivity(), TaskReportActivity.class));

                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            ctvDocument.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        getActivity().startActivity(new Intent(getActivity(), DocumentActivity.class));
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            // Passes the current entity and flag as they stand. This row only becomes visible
            // through getCrmPermission, which has stored the entity before showing it.
            ctvPoolOpportunity.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        Intent intent = new Intent(getActivity(), PoolOpportunityAnalysisActivity.class);
                        intent.putExtra("PERMISSION_ENTITY", crmPermissionEntity);
                        intent.putExtra("HAS_DASHBOARD_PERMISSION", hasPoolOpportunityPermission);
                        getActivity().startActivity(intent);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            ctvCountingAndCheckAsset.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        goToAsset();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            ctvBusiness.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        goToBusiness();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            ctvMyAsset.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    goToMyAsset();
                }
            });
            ctvOverTime.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    goToOverTime();
                }
            });

            ctvGoHomeEarly.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    goHomeEarly();
                }
            });


        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * load dữ liệu cho fragment lần đầu tiên
     */
    public void loadDataFirstTime() {
        // Marks the fragment as loaded, which lets OnReloadNotifyNumber events trigger reloads. It
        // then starts three independent requests: the update permission for the statistic row, the
        // per-feature badge counts and the SME permission. The flag is set first, so it stays true
        // even if a later step throws.
        try {
            isDataLoaded = true;
            checkUpdatePermission();
            callServiceGetNotifyNumber();

            checkSMEPermission();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * False until loadDataFirstTime runs. It gates only the OnReloadNotifyNumber handler.
     */
    private boolean isDataLoaded;

    /**
     * chuyển đến màn hình chi tiết của nhân viên
     */
    private void viewDetailEmployee() {
        // Looks up the current user in the local database by UserID and opens the detail screen
        // with avatar change enabled. Only the first row is used. With no row, get(0) throws and
        // the catch ends the call without opening anything.
        try {
            List<String> param = new ArrayList<>();
            param.add(misaCache.getString("UserID"));
            List<EmployeeEntity> list = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", param, EmployeeEntity.class);
            Intent intent = new Intent(getActivity(), EmployeeDetailActivity.class);
            intent.putExtra("KEY_EMPLOYEE", (Serializable) list.get(0));
            intent.putExtra("IS_CHANGE_AVATAR", true);
            startActivity(intent);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * gọi dịch vụ kiểm tra quyền hàm
     */
    private void checkUpdatePermission() {
        // Requests the user's permission list with parameters built from UserID. The reply data is
        // split on ';', and the statistic row is shown as soon as one name matches
        // STATISTIC_PERMISSION or frmEmployeeList, ignoring case; for example, 'Other;ishrrole'
        // shows it. With no match the row keeps its layout visibility and the reply is logged. A
        // network error shows the row.
        new LoadRequest(Config.GET_METHOD, Config.URL_CHECK_UPDATE_PERMISSION, SystaxBusiness.getDetailEmployee(misaCache.getString("UserID"))) {

            @Override
            public void onResponseMessageRespons(String message) {
                try {
                    Result result = ContextCommon.getGson(message, Result.class);
                    if (result != null && result.getData() != null) {
                        String[] arrPer = result.getData().split(";");
                        List<String> listPer = Arrays.asList(arrPer);
                        if (listPer == null) {
                            ctvStatistic.setVisibility(View.GONE);
                        }
                        for (String item : listPer) {
                            if (item.equalsIgnoreCase(STATISTIC_PERMISSION) || item.equalsIgnoreCase("frmEmployeeList")) {
                                ctvStatistic.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                        LogUtil.e(message);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }

            }

            @Override
            public void onError(String errorMsg) {
                ctvStatistic.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * Callback passed to MISACommon.doActionWithEmployee. It opens SendSmsActivity for one
     * employee, passing the one-item list as JSON with empty type and content. The action code and
     * input are ignored.
     */
    private ICallSendMessage iCallSendMessage = new ICallSendMessage() {
        @Override
        public void callSendMessage(int action, String input, EmployeeEntity employee) {
            try {
                Intent intent = new Intent(getActivity(), SendSmsActivity.class);
                ArrayList<EmployeeEntity> list = new ArrayList<>();
                list.add(employee);
                intent.putExtra("LIST_EMPLOYEE", ContextCommon.convertJsonToString(list));
                intent.putExtra("SMS_TYPE", "");
                intent.putExtra("SMS_CONTENT", "");
                startActivity(intent);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * biến nhận sự kiện giọng nói
     */
    private VoiceRecognizerAdapter.VoiceRecognizerListener voiceRecognizerListener = new VoiceRecognizerAdapter.VoiceRecognizerListener() {
        // The close and error callbacks only touch the dialog. Close dismisses it. Error puts it
        // in the no-result state and resets the action to search.
        @Override
        public void onClose() {
            try {
                dismissVoiceDialog();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onError() {
            try {
                stopRecognizer(false);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        // Resets the action to search, then hands the phrase to VoiceController, which calls back
        // into voiceAction with the action it picks. The recognized text is then shown with each
        // word capitalized, so 'sales report' becomes 'Sales Report'. A null phrase skips the
        // dispatch but still reaches the result view.
        @Override
        public void onResult(String input) {
            currAction = 3;
            // xử lý các action tương ứng
            if (input != null)
                VoiceController.doAction(voiceAction, getActivity(), input);
            TextView tvResult = (TextView) voiceRecognizerDialog.getHolderView().findViewById(R.id.tvResult);
            if (tvResult != null)
                tvResult.setText(WordUtils.capitalize(input));
        }
    };

    /**
     * biến nhận action sử dụng giọng nói
     */
    private VoiceController.IVoiceAction voiceAction = new VoiceController.IVoiceAction() {
        // currAction codes as this method handles them: 3 opens employee search, 5 only closes the
        // dialog, 7 and 8 list birthdays for today and tomorrow, and any other code finds
        // employees by name and gender and acts on them. The code is stored first so that
        // stopRecognizer can word its no-result message.
        @Override
        public void doAction(int action, final String name, final int genderValue) {
            currAction = action;
            try {
                // Tìm kiếm
                if (currAction == 3) {
                    // kiểm tra quyền truy cập dữ liệu
                    if (misaCache.getString("KEY_CONTACT_PERMISION").equals(Constants.CONTACT_PERMISSION)) {
                        // Search opens only when the cached contact permission equals
                        // CONTACT_PERMISSION; otherwise a no-permission toast appears. The dialog
                        // is dismissed in both cases.
                        Intent intent = new Intent(mActivity, SearchEmployeeActivity.class);
                        intent.putExtra("input", name);
                        startActivity(intent);
                    } else {
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_no_permission));
                    }

                    dismissVoiceDialog();
                }
                // Hủy
                else if (currAction == 5) {
                    // không truy cập mà tiếp tục sử dụng
                    dismissVoiceDialog();
                } else {
                    // For any other action, an empty name resets the action to search before
                    // stopRecognizer runs, so the generic no-result text appears even for actions
                    // 7 and 8.
                    if (MISACommon.isNullOrEmpty(name)) {
                        currAction = 3;
                        stopRecognizer(true);
                    } else {
                        // query nhân viên và xử lý các action tương ứng
                        List<EmployeeEntity> listEmployeeData = new ArrayList<>();
                        listEmployeeData.clear();
                        if (currAction == 7) {
                            List<String> param = new ArrayList<>();
                            // Calendar.MONTH is zero-based, hence the +1. The third parameter is
                            // the organization code with a trailing % wildcard, or just % when
                            // getOrgCode returns empty.
                            param.add(String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1));
                            param.add(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
                            param.add(getOrgCode() + "%");
                            try {
                                listEmployeeData = getEmployeeEntityList(param, "dbo.Proc_GetEmployeeByThisDay");
                            } catch (Exception ex) {
                                MISACommon.handleException(ex);
                            }
                        } else if (currAction == 8) {
                            List<String> param = new ArrayList<>();
                            Calendar calendar = Calendar.getInstance();
                            // Tomorrow comes from setting the day one past today's. Calendar is
                            // lenient by default, so 31 December rolls to 1 January and the
                            // parameters become '1' and '1'.
                            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
                            param.add(String.valueOf(calendar.get(Calendar.MONTH) + 1));
                            param.add(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                            param.add(getOrgCode() + "%");
                            try {
                                listEmployeeData = getEmployeeEntityList(param, "dbo.Proc_GetEmployeeByThisDay");
                            } catch (Exception ex) {
                                MISACommon.handleException(ex);
                            }
                        } else {
                            List<EmployeeEntity> list = ContextCommon.loadListFromDB();
                            // Any other action filters the locally loaded employee list by the
                            // gender value and the trimmed name.
                            listEmployeeData = MISACommon.getEmployeeByGenderAndName(list, genderValue, name.trim());
                        }

                        // Birthday actions always show the selection dialog. Other actions act
                        // directly on a single match and show the dialog when there are several.
                        // An empty result keeps the voice dialog open with the no-result message.
                        if (!listEmployeeData.isEmpty()) {
                            dismissVoiceDialog();
                            if (currAction == 7 || currAction == 8) {
                                boolean isMale = MISACache.getInstance().getBoolean("IS_MALE", true);
                                DialogActionWithEmployee.newInstance(parentFragment, MoreFragment.this, listEmployeeData, currAction, isMale).show(getFragmentManager());
                            } else {
                                if (listEmployeeData.size() == 1) {
                                    MISACommon.doActionWithEmployee(listEmployeeData.get(0), currAction, parentFragment, parentFragment.getActivity(), iCallSendMessage, false);
                                } else {
                                    // hiển thị dialog xác nhận lựa chọn
                                    boolean isMale = MISACache.getInstance().getBoolean("IS_MALE", true);
                                    DialogActionWithEmployee.newInstance(parentFragment, MoreFragment.this, listEmployeeData, currAction, isMale).show(getFragmentManager());
                                }
                            }
                        } else {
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
     * Hides the keyboard first. A failure there is reported, and if reporting also fails the click
     * ends. With microphone permission the assistant screen opens. Otherwise the custom
     * explanation dialog appears when ContextCommon says it should, or the system prompt is
     * requested with code 10001.
     */
    private View.OnClickListener voiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ContextCommon.hideKeyBoard(getActivity());
            } catch (Exception ex) {
                try {
                    MISACommon.handleException(ex);
                } catch (Exception ex1) {
                    MISACommon.handleException(ex1);
                    return;
                }
            }


            try {
                if (ContextCommon.isHavePermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                    Intent intent = new Intent(getActivity(), AssistantManagerActivity.class);
                    startActivity(intent);
                } else {
                    if (ContextCommon.isShouldShowCustomDialogPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                        DialogPermission dialogPermission = DialogPermission.newInstance(getActivity(),
                                getString(R.string.permission_micro));
                        dialogPermission.show(getFragmentManager());
                    } else {
                        ContextCommon.requestPermission(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 10001);
                    }
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * Does nothing when no dialog exists or it is not showing.
     */
    private void dismissVoiceDialog() {
        if (voiceRecognizerDialog != null && voiceRecognizerDialog.isShowing()) {
            voiceRecognizerDialog.dismiss();
        }
    }

    /**
     * Puts the dialog in the no-result state: it unchecks the start/stop toggle and shows the
     * no-result text. For actions 7 and 8 that text is the birthday message filled with the today
     * or tomorrow resource; otherwise it is the generic message. hasResult true also reveals the
     * recognized text, and false resets the action to search. Views missing from the holder are
     * skipped.
     */
    private void stopRecognizer(boolean hasResult) {
        try {
            ToggleButton toggleButton = (ToggleButton) voiceRecognizerDialog.getHolderView().findViewById(R.id.btnStartOrStop);
            if (toggleButton != null) {
                toggleButton.setChecked(false);
            }
            TextView tvNoResult = (TextView) voiceRecognizerDialog.getHolderView().findViewById(R.id.tvNoResult);
            if (tvNoResult != null) {
                tvNoResult.setVisibility(View.VISIBLE);
                if (currAction == 7 || currAction == 8) {
                    tvNoResult.setText(String.format(getString(R.string.employee_action_dialog_no_result_birthday
                    ), currAction == 7 ? getString(R.string.employee_action_dialog_today) : getString(R.string.employee_action_dialog_tomorrow)));
                } else {
                    tvNoResult.setText(getString(R.string.not_have_result));
                }
            }
            TextView tvResult = (TextView) voiceRecognizerDialog.getHolderView().findViewById(R.id.tvResult);
            if (tvResult != null && hasResult) {
                tvResult.setVisibility(View.VISIBLE);
            }
            if (!hasResult) {
                currAction = 3;
            }

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * mở màn hình giới thiệu
     */
    private void onAboutApplication() {
        startActivity(new Intent(mActivity, AboutActivity.class));
    }

    /**
     * Shares a plain-text message built from string resources through the system chooser, with
     * another resource as the chooser title. Exceptions are swallowed without being reported.
     */
    private void shareToFriends() {
        try {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mActivity.getString(R.string.string_app_choose));
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, mActivity.getString(R.string.string_content_share));
            startActivity(Intent.createChooser(sharingIntent, mActivity.getString(R.string.string_app_share)));
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * mở trang feedback
     */
    private void viewFeedBackHistory() {
        // Builds a GET URL whose query carries the cached username, then the company code followed
        // by the string_frefix_doman resource. The reply is read as a JSON string holding a link,
        // which is opened with ACTION_VIEW. A null parse opens nothing, and errors are only
        // logged.
        String url = "https://feedback.example/Feedback/services/FeedbackService.svc/json/GetCustomerFeedbackLink?username=" + misaCache.getString("username")
                + "&userapp=" + misaCache.getString("CompanyCode") + getString(R.string.string_frefix_doman);
        new LoadRequest(Config.GET_METHOD, url, null) {

            @Override
            public void onResponseMessageRespons(String message) {
                String result = ContextCommon.getGson(message, String.class);
                if (result != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result)));
                    LogUtil.e(message);
                }

            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.e(errorMsg);
            }
        };

    }

    /**
     * kiểm tra quyền sme
     */
    public void checkSMEPermission() {
        try {
            // When Success is 'true' and data is present, the entity is stored and ctvSme is shown
            // if any of the eight report permissions is granted. When data is missing or Success
            // is not 'true', ErrorType '2000' still shows the row. In that case the entity keeps
            // its earlier value, null on first load, so tapping the row gives the error toast.
            // This method never hides the row.
            new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_USER_PERMISSION, null) {

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        SMEPermissionResult sMEPermissionResult = ContextCommon.getGson(message, SMEPermissionResult.class);
                        if (sMEPermissionResult != null && sMEPermissionResult.Success.equalsIgnoreCase("true")) {

                            if (sMEPermissionResult.getData() != null) {
                                smePermissionEntity = sMEPermissionResult.getData();

                                if (smePermissionEntity != null &&
                                        (smePermissionEntity.isFinalcialReport() ||
                                                smePermissionEntity.isReceivableSummary() ||
                                                smePermissionEntity.isPaymentableSummary() ||
                                                smePermissionEntity.isGLSummaryEmployeeDebit() ||
                                                smePermissionEntity.isINInventoryBookSummary() ||
                                                smePermissionEntity.isGLAccountLedgerMaster() ||
                                                smePermissionEntity.isPaymentableAnalysis() ||
                                                smePermissionEntity.isReceivableAnalysis())) {
                                    ctvSme.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (MISACommon.getStringData(sMEPermissionResult.ErrorType).equalsIgnoreCase("2000")) {
                                    ctvSme.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            if (sMEPermissionResult != null) {
                                if (MISACommon.getStringData(sMEPermissionResult.ErrorType).equalsIgnoreCase("2000")) {
                                    ctvSme.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }

                }

                @Override
                public void onError(String errorMsg) {
                    LogUtil.e("error");
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * lấy dữ liệu danh sách nhân viên
     */
    private List<EmployeeEntity> getEmployeeEntityList(List<String> param, String storageProcedure) throws Exception {
        // Runs the named stored procedure with positional string parameters and maps the rows to
        // EmployeeEntity. Exceptions pass to the caller.
        return AmiswordApplication.getInstance().getIdal().excuteDataTable(storageProcedure, param, EmployeeEntity.class);
    }

    /**
     * lấy mã tổ chức từ tham số thông báo sinh nhật đã lưu
     */
    private String getOrgCode() {
        // Reads the birthday notification parameter cached as JSON under PUT_NOTIFICATION and
        // returns its organization code. A missing or unparsable value, or any exception, gives an
        // empty string.
        try {
            String notificationParam = misaCache.getString("PUT_NOTIFICATION");
            if (notificationParam != null) {
                NotifiBirthDayParam param = ContextCommon.getGson(notificationParam, NotifiBirthDayParam.class);
                if (param != null) {
                    return param.getOrgCode();
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return "";
    }

    /**
     * lấy danh sách mã tổ chức, tổ chức gốc đứng đầu
     */
    private ArrayList<String> getListMisaCode() {
        // Reads the cached organization list and returns its MISACode values in stored order,
        // except that entries with an empty ParentID move to the front. [A child, R root, B child]
        // gives [R, A, B]. With two roots, the later one ends up first. On failure, whatever was
        // collected so far is returned.
        ArrayList<String> listMisaCode = new ArrayList<>();
        try {
            for (OrganizationEntity organization : ContextCommon.getListFromBase(ContextCommon.getGson(MISACache.getInstance()
                    .getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName())), OrganizationEntity.class)) {
                if (MISACommon.isNullOrEmpty(organization.ParentID)) {
                    listMisaCode.add(0, organization.MISACode);
                    continue;
                }
                listMisaCode.add(organization.MISACode);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return listMisaCode;
    }

    /**
     * sắp xếp lại danh sách nhân viên theo thứ tự tổ chức
     */
    public void processDataEmployee(List<EmployeeEntity> listEmployee, String orgCode) {
        try {
            // Reorders the list in place only when cached organizations exist, the first one left
            // by processListOrganizationUseBranch has no parent, and its code equals orgCode
            // ignoring case. The first code matches exactly, and each later code matches by
            // prefix, skipping employees already placed. Codes ['01','0101','0102'] and employees
            // ['0102','01','010101'] give ['01','010101','0102']. An exact first match matters:
            // with a prefix match, root '01' would take every employee into its group.
            String organizationData = MISACache.getInstance()
                    .getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName());
            if (!MISACommon.isNullOrEmpty(organizationData)) {
                List<OrganizationEntity> listOrganization = ContextCommon.getListFromBase(ContextCommon.getGson(organizationData),
                        OrganizationEntity.class);
                OrganizationEntity.processListOrganizationUseBranch(listOrganization);
                OrganizationEntity rootOrganization = listOrganization.get(0);
                if (MISACommon.isNullOrEmpty(rootOrganization.ParentID) && orgCode.equalsIgnoreCase(rootOrganization.MISACode)) {
                    ArrayList<String> listMisaCode = getListMisaCode();
                    List<EmployeeEntity> listSorted = new ArrayList<>();
                    for (int i = 0; i < listMisaCode.size(); i++) {
                        ArrayList<EmployeeEntity> listByCode = new ArrayList<>();
                        String misaCode = listMisaCode.get(i);
                        if (i == 0) {
                            for (EmployeeEntity employee : listEmployee) {
                                if (employee.MISACode.equalsIgnoreCase(misaCode)) {
                                    listByCode.add(employee);
                                }
                            }
                        } else {
                            for (EmployeeEntity employee : listEmployee) {
                                if (employee.MISACode.startsWith(misaCode) && !listSorted.contains(employee)) {
                                    listByCode.add(employee);
                                }
                            }
                        }
                        listSorted.addAll(listByCode);
                    }
                    // The caller's list is cleared and refilled, so employees matching no code
                    // drop out and the size can shrink. loadNumberBirthdayEmployee counts the list
                    // after this call.
                    listEmployee.clear();
                    listEmployee.addAll(listSorted);
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * đếm số nhân viên sinh nhật hôm nay
     */
    private void loadNumberBirthdayEmployee() {
        // Today's month and day come from a fixed Asia/Ho_Chi_Minh calendar, not the device zone:
        // 23:30 UTC on 1 March is 06:30 on 2 March there, so the parameters are '3' and '2'.
        // Reordering happens only for a non-empty list with KEY_USE_BRANCH_OPTION on. The
        // OnUpdateContact handler calls this inside runOnUiThread, so the database query runs on
        // the main thread.
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Ho_Chi_Minh");
        Calendar calendar = new GregorianCalendar(timeZone);
        List<String> param = new ArrayList<>();
        param.add(String.valueOf(calendar.get(Calendar.MONTH) + 1));
        param.add(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        String orgCode = getOrgCode();
        param.add(orgCode + "%");
        try {
            List<EmployeeEntity> listEmployee = AmiswordApplication.getInstance().getIdal()
                    .excuteDataTable("dbo.Proc_GetEmployeeByThisDay", param, EmployeeEntity.class);
            if (!listEmployee.isEmpty() && MISACache.getInstance().getBoolean("KEY_USE_BRANCH_OPTION")) {
                processDataEmployee(listEmployee, orgCode);
            }
            updateNumberBirthday(listEmployee.size());
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. Zero hides the birthday badge,
     * and any other number is shown as text.
     */
    public void updateNumberBirthday(final int number) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (number == 0) {
                        ctvBirthday.getTvNumberChat().setVisibility(View.GONE);
                    } else {
                        ctvBirthday.getTvNumberChat().setText(String.valueOf(number));
                        ctvBirthday.getTvNumberChat().setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });
    }

    /**
     * lấy số đơn nghỉ chờ duyệt
     */
    private void loadNumberLeaveForm() {
        // Shows the absence spinner and hides its badge before requesting the pending count. The
        // reply's data string is shown as-is unless it equals '0', which hides the badge. Any
        // parsed reply hides the spinner, but a network error only logs and leaves it showing.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ctvAbsentManager.getProgressBarChat().setVisibility(View.VISIBLE);
                ctvAbsentManager.getTvNumberChat().setVisibility(View.GONE);
            }
        });
        new LoadRequest(Config.GET_METHOD, Config.URL_ATTENDANCE_APPROVE_WAITING, null) {
            @Override
            public void onResponseMessageRespons(String message) {
                try {
                    final Result result = ContextCommon.getGson(message, Result.class);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ctvAbsentManager.getProgressBarChat().setVisibility(View.GONE);
                            if (result.isSuccess() && result.getData() != null) {
                                if (!result.getData().equalsIgnoreCase("0")) {
                                    ctvAbsentManager.getTvNumberChat().setText(result.getData());
                                    ctvAbsentManager.getTvNumberChat().setVisibility(View.VISIBLE);
                                } else {
                                    ctvAbsentManager.getTvNumberChat().setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.e(errorMsg);
            }
        };
    }

    public void setSelectallBirthday(boolean isSelectallBirthday) {
        this.isSelectallBirthday = isSelectallBirthday;
    }

    /**
     * Maps a MoreChildType value to a screen. Most branches reuse the menu helpers, with three
     * differences: SME opens the separate app through openSMEApp instead of the ctvSme screens,
     * WORK opens JobActivity whatever the dashboard flag says, and absence uses a different notice
     * title. Any type without a branch opens the settings screen.
     */
    public void doActionWithVoice(int type) {
        try {
            if (type == MoreChildType.UPDATE_DOC.getValue()) {
                try {
                    mActivity.startActivity(new Intent(mActivity, EssProfileActivity.class));
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            } else if (type == MoreChildType.SALARY.getValue()) {
                try {
                    goToSalary();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            } else if (type == MoreChildType.BUSINESS.getValue()) {
                goToBusiness();
            } else if (type == MoreChildType.SME.getValue()) {
                openSMEApp();
            } else if (type == MoreChildType.CRM.getValue()) {
                if (MISACommon.getLicenseSubApp("CRM")) {
                    openCRMApp();
                } else {
                    ContextCommon.showNoticeSubApp(getActivity(), getString(R.string.string_sale), getString(R.string.sub_app_crm), getFragmentManager());
                }

            } else if (type == MoreChildType.WORK.getValue()) {
                getActivity().startActivity(new Intent(getActivity(), JobActivity.class));
            } else if (type == MoreChildType.BIRTHDAY.getValue()) {
                try {

                    // The birthday branch consumes isSelectallBirthday: when it is set, SELECT_ALL
                    // is added and the flag is cleared before launch.
                    if (MISACommon.getLicenseSubApp("HRM")) {
                        Intent intent = new Intent(mActivity, ListBirthdayEmployeeFragment.class);
                        if (isSelectallBirthday) {
                            isSelectallBirthday = false;
                            intent.putExtra("SELECT_ALL", true);
                        }
                        startActivity(intent);
                    } else {
                        ContextCommon.showNoticeSubApp(getActivity(), getString(R.string.string_birthday), getString(R.string.sub_app_hrm), getFragmentManager());
                    }

                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            } else if (type == MoreChildType.IDEA.getValue()) {
                try {
                    goToInnovation();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            } else if (type == MoreChildType.BENEFIT.getValue()) {
                try {
                    goToBenefit();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }

            } else if (type == MoreChildType.TRAINING.getValue()) {
                try {
                    goToTraining();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            } else if (type == MoreChildType.ABSENT.getValue()) {
                try {
                    if (MISACommon.getLicenseSubApp("HRM")) {
                        startActivity(new Intent(parentFragment.getActivity(), AbsentManagementActivity.class));
                    } else {
                        ContextCommon.showNoticeSubApp(getActivity(), getString(R.string.string_paid_management), getString(R.string.sub_app_hrm), getFragmentManager());
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }

            } else {
                Intent intent = new Intent(getActivity(), MoreItemActivity.class);
                intent.putExtra(MoreItemActivity.SCREEN, MoreItemActivity.TYPE_SETTING);
                startActivity(intent);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }


    /**
     * lấy số lượng thông báo của từng chức năng
     */
    public void callServiceGetNotifyNumber() {
        // Shows the training and benefit spinners, then applies each returned item to the badge
        // its function code names, ignoring case: Benefit_Notify, Traning_Notify,
        // Attendance_Notify, MissionAllowance_Notify and LateInEarlyOut_Notify. A value of 0 hides
        // a badge. Unknown codes are ignored, and rows missing from the reply keep their current
        // badge.
        try {
            ctvTraining.getProgressBarChat().setVisibility(View.VISIBLE);
            ctvBenefit.getProgressBarChat().setVisibility(View.VISIBLE);
            new LoadRequest(Config.GET_METHOD, Config.URL_NOTIFY_NUMBER, null) {

                @Override
                public void onError(String errorMsg) {
                    // Hides only the two spinners this method showed; the other badges keep their
                    // state.
                    LogUtil.e(errorMsg);
                    ctvTraining.getProgressBarChat().setVisibility(View.GONE);
                    ctvBenefit.getProgressBarChat().setVisibility(View.GONE);
                }

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        NotifyNumberListEntity response = ContextCommon.getGson(message, NotifyNumberListEntity.class);
                        List<NotifyNumber> listNotify = new ArrayList<>();
                        if (response != null && response.Success.equalsIgnoreCase("true")) {
                            if (response.getData() != null) {
                                listNotify = response.getData();
                                if (listNotify != null && !listNotify.isEmpty()) {
                                    for (NotifyNumber item : listNotify) {
                                        if (item.getFunctionCode().equalsIgnoreCase("Benefit_Notify")) {
                                            ctvBenefit.getTvNumberChat().setText(String.valueOf(item.getValue()));
                                            if (item.getValue() != 0) {
                                                ctvBenefit.getTvNumberChat().setVisibility(View.VISIBLE);
                                            } else {
                                                ctvBenefit.getTvNumberChat().setVisibility(View.GONE);
                                            }
                                        } else if (item.getFunctionCode().equalsIgnoreCase("Traning_Notify")) {
                                            ctvTraining.getTvNumberChat().setText(String.valueOf(item.getValue()));
                                            if (item.getValue() != 0) {
                                                ctvTraining.getTvNumberChat().setVisibility(View.VISIBLE);
                                            } else {
                                                ctvTraining.getTvNumberChat().setVisibility(View.GONE);
                                            }
                                        } else if (item.getFunctionCode().equalsIgnoreCase("Attendance_Notify")) {
                                            ctvAbsentManager.getTvNumberChat().setText(String.valueOf(item.getValue()));
                                            if (item.getValue() != 0) {
                                                ctvAbsentManager.getTvNumberChat().setVisibility(View.VISIBLE);
                                            } else {
                                                ctvAbsentManager.getTvNumberChat().setVisibility(View.GONE);
                                            }
                                        } else if (item.getFunctionCode().equalsIgnoreCase("MissionAllowance_Notify")) {
                                            ctvBusiness.getTvNumberChat().setText(String.valueOf(item.getValue()));
                                            if (item.getValue() != 0) {
                                                ctvBusiness.getTvNumberChat().setVisibility(View.VISIBLE);
                                            } else {
                                                ctvBusiness.getTvNumberChat().setVisibility(View.GONE);
                                            }
                                        } else if (item.getFunctionCode().equalsIgnoreCase("LateInEarlyOut_Notify")) {
                                            ctvGoHomeEarly.getTvNumberChat().setText(String.valueOf(item.getValue()));
                                            if (item.getValue() != 0) {
                                                ctvGoHomeEarly.getTvNumberChat().setVisibility(View.VISIBLE);
                                            } else {
                                                ctvGoHomeEarly.getTvNumberChat().setVisibility(View.GONE);
                                            }
                                        }

                                    }
                                }

                            }
                        }

                        // Runs after any parsed reply, even an unsuccessful one, and hides four
                        // spinners; the early-leave row's spinner is not touched. A reply of
                        // [Benefit_Notify 3, Traning_Notify 0] shows '3' on benefit and hides
                        // training's badge.
                        ctvTraining.getProgressBarChat().setVisibility(View.GONE);
                        ctvBenefit.getProgressBarChat().setVisibility(View.GONE);
                        ctvAbsentManager.getProgressBarChat().setVisibility(View.GONE);
                        ctvBusiness.getProgressBarChat().setVisibility(View.GONE);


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
     * lấy quyền CRM rồi đăng nhập open api để vào màn kho cơ hội
     */
    private void callServiceCheckPermissionGoToOpportunityPool(boolean isShowProgress) {
        // Fetches CRM permissions, optionally behind a progress dialog that either callback
        // dismisses. A successful reply with data stores the entity and restarts the login chain
        // with redirect true. The pool screen then opens only if that chain passes the
        // company-code gate and getCrmPermission finds a permission. Any other reply ends the
        // attempt silently.
        try {
            if (isShowProgress) {
                progressHUD = MISACommon.createProgressDialog(getActivity());
            }
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_CRM_USER_PERMISSION, null) {

                @Override
                public void onError(String errorMsg) {
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    LogUtil.e("error");
                }

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        CRMPermissionResult result = ContextCommon.getGson(message, CRMPermissionResult.class);
                        if (result != null && result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                            crmPermissionEntity = result.getData();
                            if (!crmPermissionEntity.isPoolOpportunityQuantityStatic()
                                    && !crmPermissionEntity.isPoolOpportunityProcess()
                                    && !crmPermissionEntity.isPoolOpportunitySellerProcess()
                                    && !crmPermissionEntity.isSellProcessQuantity()
                                    && !crmPermissionEntity.isPoolOpportunityProportion()
                                    && !crmPermissionEntity.isPoolOpportunityCancelReason()
                                    && !crmPermissionEntity.isPoolOpportunityUnprocessed()
                                    && !crmPermissionEntity.isAverageTimeToProcessPoolOpportunity()
                                    && !crmPermissionEntity.isOpportunityPoolDashboard()) {
                                crmPermissionEntity.isOpportunityDashboard();
                            }
                            callServiceLoginOpenApi(true);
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
     * Opens the pool screen at once when both the CRM entity and the pool flag are already set.
     * Otherwise it runs the permission fetch and login chain, which may open the screen later.
     */
    public void processGoToOpportunityPool(boolean isShowProgress) {
        if (crmPermissionEntity != null && hasPoolOpportunityPermission) {
            Intent intent = new Intent(getActivity(), PoolOpportunityAnalysisActivity.class);
            intent.putExtra("PERMISSION_ENTITY", crmPermissionEntity);
            intent.putExtra("HAS_DASHBOARD_PERMISSION", hasPoolOpportunityPermission);
            getActivity().startActivity(intent);
        } else {
            callServiceCheckPermissionGoToOpportunityPool(isShowProgress);
        }
    }

    /**
     * Asks the open API, with the static token and UserID, whether the user may use the
     * opportunity pool. Every outcome (success, a failed cast or a network error) continues to
     * checkPermissionOpportunityPool, so the CRM permission step still runs. Only a reply with
     * success and true data sets the flag true. onCallReload does nothing.
     */
    private void callServiceCheckPermissionOpportunityPool(boolean needToRedirect) {
        try {
            MISAService.checkPermissionOpportunityPool(openApiToken, misaCache.getString("UserID"), new MISAService.OnResponse() {
                @Override
                public <T> void onResponse(T response) {
                    try {
                        CheckPermissionOpportunityPoolResultEntity entity = (CheckPermissionOpportunityPoolResultEntity) response;
                        if (entity.isSuccess() && entity.isData()) {
                            hasPoolOpportunityPermission = true;
                        } else {
                            hasPoolOpportunityPermission = false;
                        }
                        checkPermissionOpportunityPool(needToRedirect);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        checkPermissionOpportunityPool(needToRedirect);
                    }
                }

                @Override
                public void onCallReload() {

                }

                @Override
                public void onError(Throwable throwable) {
                    checkPermissionOpportunityPool(needToRedirect);
                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Continues to getCrmPermission only when the lowercased cached company code contains the
     * fixed fragments tested here. A missing code defaults to an empty string, which stops the
     * chain, so the pool row stays hidden.
     */
    private void checkPermissionOpportunityPool(boolean needToRedirect) {
        String companyCode = MISACache.getInstance().getString("CompanyCode", "");
        if (companyCode.toLowerCase().contains("misajsc") || companyCode.toLowerCase().contains("testmisajsc")) {
            getCrmPermission(needToRedirect);
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * entry; the store page is then opened instead. setFlags replaces any flags on the launch
     * intent with NEW_TASK alone. Failures are only printed.
     */
    private void openCRMApp() {
        try {
            Intent intent = getActivity().getPackageManager().
                    getLaunchIntentForPackage("com.misa.crm.main");

            if (intent == null) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "com.misa.crm.main")));
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same launch-or-store steps as openCRMApp, for the SME package.
     */
    private void openSMEApp() {
        try {
            Intent intent = getActivity().getPackageManager().
                    getLaunchIntentForPackage("com.amis.sme");

            if (intent == null) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "com.amis.sme")));
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same launch-or-store steps as openCRMApp, for another package.
     */
    private void openTMSApp() {
        try {
            Intent intent = getActivity().getPackageManager().
                    getLaunchIntentForPackage("vn.com.cyretro.amistms");
            if (intent == null) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + "vn.com.cyretro.amistms")));
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final step of the pool chain. A successful reply with data replaces crmPermissionEntity. The
     * pool row is shown when any of ten CRM permissions is granted or hasPoolOpportunityPermission
     * is already true, and with needToRedirect the pool screen also opens. This method never hides
     * the row, and failures are only logged.
     */
    private void getCrmPermission(boolean needToRedirect) {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_CRM_USER_PERMISSION, null) {

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        CRMPermissionResult sMEPermissionResult = ContextCommon.getGson(message, CRMPermissionResult.class);
                        if (sMEPermissionResult != null && sMEPermissionResult.Success.equalsIgnoreCase("true")) {

                            if (sMEPermissionResult.getData() != null) {
                                crmPermissionEntity = sMEPermissionResult.getData();

                                if (crmPermissionEntity != null &&
                                        (crmPermissionEntity.isPoolOpportunityQuantityStatic() ||
                                                crmPermissionEntity.isPoolOpportunityProcess() ||
                                                crmPermissionEntity.isPoolOpportunitySellerProcess() ||
                                                crmPermissionEntity.isSellProcessQuantity() ||
                                                crmPermissionEntity.isPoolOpportunityProportion() ||
                                                crmPermissionEntity.isPoolOpportunityCancelReason() ||
                                                crmPermissionEntity.isPoolOpportunityUnprocessed() ||
                                                crmPermissionEntity.isAverageTimeToProcessPoolOpportunity() ||
                                                crmPermissionEntity.isOpportunityPoolDashboard() ||
                                                crmPermissionEntity.isOpportunityDashboard() ||
                                                hasPoolOpportunityPermission
                                )) {
                                    ctvPoolOpportunity.setVisibility(View.VISIBLE);

                                    if (needToRedirect) {
                                        Intent intent = new Intent(getActivity(), PoolOpportunityAnalysisActivity.class);
                                        intent.putExtra("PERMISSION_ENTITY", crmPermissionEntity);
                                        intent.putExtra("HAS_DASHBOARD_PERMISSION", hasPoolOpportunityPermission);
                                        getActivity().startActivity(intent);
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }

                }

                @Override
                public void onError(String errorMsg) {
                    LogUtil.e("error");
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * đếm số thông báo chưa đọc trong 20 thông báo mới nhất
     */
    public void loadNumberISMACUnRead(final Context context) {
        // Shows the spinner and hides the badge on the calling thread, then reads stored
        // notifications on a new thread. The list is sorted newest first, and unread items are
        // counted among at most the first 20. For example, 25 notifications with 3 unread in the
        // newest 20 and 2 unread in the rest show '3'. The badge was hidden at the start, so a
        // zero count leaves it hidden.
        ctvMISANotification.getProgressBarChat().setVisibility(View.VISIBLE);
        ctvMISANotification.getTvNumberChat().setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override // khởi tạo các công việc trong thread => không bị lock UI
            public void run() {
                try {
                    List<NotificationEntity> listNotify = new ArrayList<>();
                    XMLHelper xmlHelper = new XMLHelper();
                    listNotify = xmlHelper.getAllNotifications(context);

                    if (listNotify != null && listNotify.size() > 0) {
                        // Comparing rhs to lhs gives descending creation dates, so index 0 is the
                        // newest notification.
                        Collections.sort(listNotify, new Comparator<NotificationEntity>() {
                            @Override
                            public int compare(NotificationEntity lhs, NotificationEntity rhs) {

                                return MISAISMACCommon.convertISOStringToDate(rhs.getCreateDate()).compareTo(
                                        MISAISMACCommon.convertISOStringToDate(lhs.getCreateDate()));
                            }
                        });
                    }

                    int len = listNotify.size();

                    if (listNotify.size() > 20) {
                        len = 20;
                    }

                    int nNumber = 0;
                    for (int i = 0; i < len; i++) {
                        NotificationEntity itemNoti = listNotify.get(i);
                        if (!itemNoti.isRead())
                            nNumber++;
                    }

                    final int unread = nNumber;
                    // Views may only be changed on the UI thread, so the result is posted through
                    // mActivity rather than the context argument.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            ctvMISANotification.getProgressBarChat().setVisibility(View.GONE);
                            if (unread > 0) {
                                ctvMISANotification.getTvNumberChat().setVisibility(View.VISIBLE);
                                ctvMISANotification.getTvNumberChat().setText(String.valueOf(unread));
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Cancels a pending debounced search so it is not posted after the fragment is gone. It then
     * unregisters from EventBus, matching the registration in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the birthday list when the event's intent carries AutoNavigate equal to BIRTHDATE. A
     * null intent or any other value does nothing.
     */
    @Subscribe
    public void onEvent(final UpdateListBirthDay birthDay) {
        if (birthDay != null) {
            try {
                Intent intent = birthDay.getIntent();
                if (intent != null && intent.getIntExtra(Constants.AutoNavigate, Constants.DEFAULT_SCREEN) == Constants.BIRTHDATE) {
                    startActivity(new Intent(mActivity, ListBirthdayEmployeeFragment.class));
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Each contact update recounts today's birthdays on the UI thread and hides the spinner shown
     * in onViewCreated.
     */
    @Subscribe
    public void onEvent(final OnUpdateContact updateContact) {
        if (updateContact != null) {
            try {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadNumberBirthdayEmployee();
                        ctvBirthday.getProgressBarChat().setVisibility(View.GONE);
                    }
                });
            } catch (Exception ex) {
                misa.com.vn.common.MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Ignored until loadDataFirstTime has run. After that it posts to the UI thread a refresh of
     * the badge counts and the SME permission, plus the overtime count when isVersionAmis2 is
     * true.
     */
    @Subscribe
    public void onEvent(final OnReloadNotifyNumber onReloadNotifyNumber) {
        try {
            if (isDataLoaded) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callServiceGetNotifyNumber();
                        checkSMEPermission();
                        if (MISACommon.isVersionAmis2()) {
                            callServiceGetOvertimeAcceptCount();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Forwards the event's count to the chat badge.
     */
    @Subscribe
    public void onEvent(final OnUpdateUnreadMessage update) {
        try {
            setUnreadMessage(update.getNumber());
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Repeats only the counting-row part of initView's version check. The document, overtime and
     * my-asset rows are not touched here.
     */
    @Subscribe
    public void onEvent(final OnCheckAmisVersion onCheckAmisVersion) {
        try {
            // kiểm tra module kiểm kho nhận hàng
            if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                ctvCountingAndCheckAsset.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * ISMACNotification takes priority: when it is true, only the notification count reloads.
     * Otherwise isApproveNoUnRead reloads the badge counts on the UI thread. If neither is set,
     * nothing happens.
     */
    @Subscribe
    public void onEvent(final OnReloadNoNotification onReloadNoNotification) {
        if (onReloadNoNotification != null) {
            try {
                if (onReloadNoNotification.ISMACNotification()) {
                    loadNumberISMACUnRead(mActivity);
                } else if (onReloadNoNotification.isApproveNoUnRead()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callServiceGetNotifyNumber();
                            } catch (Exception ex) {
                                MISACommon.handleException(ex);
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Báo có số lượng tin nhắn chưa đọc
     */
    public void setUnreadMessage(int noUnread) {
        // A zero or negative count hides the chat badge. A positive count shows the number.
        try {
            if (noUnread <= 0) {
                tvUnreadMessage.setVisibility(View.GONE);
            } else {
                tvUnreadMessage.setVisibility(View.VISIBLE);
                tvUnreadMessage.setText(String.valueOf(noUnread));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * A request list reload refreshes every badge through callServiceGetNotifyNumber.
     */
    @Subscribe
    public void onEvent(final ReloadListRequest reloadListRequest) {
        try {
            callServiceGetNotifyNumber();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Mission allowance updates use the same full badge refresh as list reloads.
     */
    @Subscribe
    public void onEvent(final UpdateMissionAllowance update) {
        try {
            callServiceGetNotifyNumber();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Shows the overtime badge only for a successful count above zero. Zero, a parse exception or
     * a network error hides it, and an unsuccessful reply leaves it unchanged.
     */
    private void callServiceGetOvertimeAcceptCount() {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_ACCEPT_OVERTIME_COUNT, null) {

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        AcceptOvertimeCountResult result = ContextCommon.getGson(message, AcceptOvertimeCountResult.class);
                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            if (result.getData() > 0) {
                                ctvOverTime.getTvNumberChat().setText(String.valueOf(result.getData()));
                                ctvOverTime.getTvNumberChat().setVisibility(View.VISIBLE);
                            } else {
                                ctvOverTime.getTvNumberChat().setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex) {
                        ctvOverTime.getTvNumberChat().setVisibility(View.GONE);
                        MISACommon.handleException(ex);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    ctvOverTime.getTvNumberChat().setVisibility(View.GONE);
                    LogUtil.e(errorMsg);
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hàm lưu và load API token
     */
    private void callServiceLoginOpenApi(final boolean needToRedirect) {

        // Logs in to the open API with a host name built from the cached company code and a fixed
        // suffix. A successful reply with data stores the static openApiToken and continues to the
        // pool check. A network error skips both and goes straight to the company-code gate, so
        // the pool flag keeps its earlier value. An unsuccessful reply ends the chain, and
        // needToRedirect passes unchanged through each step to getCrmPermission.
        LoginOpenApiBody bodCheckPermissionOpportunityPool = new LoginOpenApiBody(
                MISACache.getInstance().getString("CompanyCode") + ".workspace.example");
        MISAService.loginOpenApi(bodCheckPermissionOpportunityPool, new MISAService.OnResponse() {
            /**
             * callback khi thành công
             */
            @Override
            public <T> void onResponse(T response) {
                try {
                    LoginOpenApiResultEntity entity = (LoginOpenApiResultEntity) response;
                    if (entity.isSuccess() && entity.getData() != null) {
                        openApiToken = entity.getData();
                        callServiceCheckPermissionOpportunityPool(needToRedirect);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            /**
             * callback khi gọi lại
             */
            @Override
            public void onCallReload() {

            }

            /**
             * callback khi lỗi
             */
            @Override
            public void onError(Throwable e) {
                checkPermissionOpportunityPool(needToRedirect);
            }
        });
    }
}
