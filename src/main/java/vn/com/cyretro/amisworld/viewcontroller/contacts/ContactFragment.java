/*
 * Shows the employee directory stored on the device as a list with a fast scroller, filtered by
 * the chosen organization. It adds a debounced search box, a recent-contacts panel, call and SMS
 * shortcuts, and voice-driven actions. Employees are read from the local database into
 * listEmployeeDB and then filtered in place into listEmployee, the list the main adapter displays,
 * so every refresh clears and refills that same object and notifies the adapter. The root
 * organization comes from the cache or from one of two network requests, and a new choice goes
 * through updateOrginalItem, which re-filters and reruns any active query. The cached
 * INSERT_DB_SUCCESSFUL flag decides whether the list is drawn at once or a sync runs first, an
 * event-bus subscription reloads on OnUpdateContact, and a delayed task applies the cached
 * birthday setting to the notification alarm.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.viethoa.RecyclerViewFastScroller;
import com.viethoa.models.AlphabetItem;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.text.WordUtils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.NewEmployeeContactAdapter;
import vn.com.cyretro.amisworld.adapter.SearchEmployeeAdapter;
import vn.com.cyretro.amisworld.adapter.VoiceRecognizerAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.TextWatcherBase;
import vn.com.cyretro.amisworld.customview.dialog.DialogActionWithEmployee;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.customview.dialog.ListSingleDialog;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.UserBirthdaySetting;
import vn.com.cyretro.amisworld.event.OnUpdateContact;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.interfaces.INewContactListener;
import vn.com.cyretro.amisworld.interfaces.ISelectAllListenner;
import vn.com.cyretro.amisworld.model.StringBooleanItem;
import vn.com.cyretro.amisworld.model.UserMobileSetting;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.notification.birthday.NotifiBirthDayParam;
import vn.com.cyretro.amisworld.popup.SingleRightPopupWindow;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.KeyboardUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.NetworkHelper;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.EmployeeCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.home.ContactTabFragment;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.home.SyncFirstContact;
import vn.com.cyretro.amisworld.viewcontroller.more.NoticeReviceSettingFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.SendSmsActivity;

/**
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("ValidFragment")
public class ContactFragment extends BaseFragment implements INewContactListener, VoiceController.IVoiceAction {

    /**
     * Request code for the speech recognizer started by promptSpeechInput and matched in
     * onActivityResult.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fscProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvOriginzation)
    TextView tvOriginzation;
    @BindView(R.id.tvEmployeeNumber)
    TextView tvEmployeeNumber;
    @BindView(R.id.relOrganization)
    LinearLayout relOrganization;
    @BindView(R.id.tvCharatorCandidate)
    TextView tvCharatorCandidate;
    @BindView(R.id.swpContact)
    SwipeRefreshLayout swpContact;
    @BindView(R.id.layoutData)
    CoordinatorLayout layoutData;
    @BindView(R.id.lnNoResult)
    LinearLayout lnNoResult;
    @BindView(R.id.lnResultSearch)
    LinearLayout lnResultSearch;
    @BindView(R.id.lnCountContact)
    LinearLayout lnCountContact;
    @BindView(R.id.rvEmployeeSearch)
    RecyclerView rvEmployeeSearch;
    @BindView(R.id.tvNoPermission)
    TextView tvNoPermission;
    @BindView(R.id.lnNoPermission)
    LinearLayout lnNoPermission;
    @BindView(R.id.ivArrowOrganization)
    ImageView ivArrowOrganization;
    @BindView(R.id.fast_scroller)
    RecyclerViewFastScroller fastScroller;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.ivCancelSearch)
    TextView ivCancelSearch;
    @BindView(R.id.ivClean)
    ImageView ivClean;
    @BindView(R.id.ivVoice)
    ImageView ivVoice;
    private OrganizationEntity organizationRoot;
    /**
     * Alphabet entries for the fast scroller; updateListContact clears this list after each
     * re-filter.
     */
    private List<AlphabetItem> mAlphabetItems;
    /**
     * Employees of the current organization, which is the list the main adapter displays; it is
     * only cleared and refilled, never reassigned after initialiseData.
     */
    private List<EmployeeEntity> listEmployee;
    /**
     * Last full snapshot read from the local database; showContactList keeps the previous
     * snapshot's rows in listEmployee when a later read returns null.
     */
    List<EmployeeEntity> listEmployeeDB;
    /**
     * Backing list of the search-result adapter, cleared and refilled by searchContact.
     */
    private List<EmployeeEntity> employeeListResult;
    private NewEmployeeContactAdapter adapter;
    private SearchEmployeeAdapter searchContactAdapter;
    /**
     * True while the search box has taken focus; onBackPressed uses it to leave search mode
     * instead of leaving the screen.
     */
    private boolean mISearch;
    private boolean isInitFirst = false;
    private View rootView;
    /**
     * Timer of the most recent scheduled search; searchContact replaces it, and it is cancelled on
     * every text change, on an organization change and in onDestroy.
     */
    Timer delayTimer = new Timer();
    private vn.com.cyretro.amisworld.popup.OrganizationPopupWindow organizationPopupWindow;
    private ListSingleDialog listSingleDialog;
    private Activity mActivity;
    private DialogPlus voiceRecognizerDialog;
    private DialogPlus voiceResultDialog;

    /**
     * Callbacks from the voice recognizer dialog. Closing dismisses it, an error shows the
     * no-result state with currAction reset, and a recognized phrase is dispatched to
     * VoiceController.doAction, which receives this fragment as its IVoiceAction.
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
        public void onResult(String result) {
            // currAction is reset to the plain-search action 3 before the new phrase is
            // dispatched.
            currAction = 3;
            if (result != null) {
                VoiceController.doAction(ContactFragment.this, getActivity(), result);
            }
            // The phrase is echoed into the dialog with each word capitalized, for example "find
            // contact" becomes "Find Contact"; WordUtils.capitalize returns null for a null
            // result.
            TextView tvResult = (TextView) voiceRecognizerDialog.getHolderView().findViewById(R.id.tvResult);
            if (tvResult != null) {
                tvResult.setText(WordUtils.capitalize(result));
            }
        }
    };
    /**
     * Passed to MISACommon.doActionWithEmployee from doAction. When invoked, it opens
     * SendSmsActivity with the one employee wrapped in a one-element list serialized to JSON under
     * LIST_EMPLOYEE, and with empty SMS_TYPE and SMS_CONTENT extras.
     */
    private ICallSendMessage iCallSendMessage = new ICallSendMessage() {
        @Override
        public void callSendMessage(int position, String phoneNum, EmployeeEntity employeeEntity) {
            try {
                Intent intent = new Intent(getActivity(), SendSmsActivity.class);
                List<EmployeeEntity> employeeEntities = new ArrayList<>();
                employeeEntities.add(employeeEntity);
                String strEmployee = ContextCommon.convertJsonToString(employeeEntities);
                intent.putExtra("LIST_EMPLOYEE", strEmployee);
                intent.putExtra("SMS_TYPE", "");
                intent.putExtra("SMS_CONTENT", "");
                startActivity(intent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    @BindView(R.id.relContact)
    RelativeLayout relContact;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.relTabBar)
    RelativeLayout relTabBar;
    @BindView(R.id.rvEmployeeSearchRecent)
    RecyclerView rvEmployeeSearchRecent;
    @BindView(R.id.lnSearchBar)
    LinearLayout lnSearchBar;
    @BindView(R.id.lnSearchRecent)
    LinearLayout lnSearchRecent;
    @BindView(R.id.edSearch)
    EditText edSearch;
    /**
     * Listener shared by the search-result and recent-contacts adapters. It mirrors this
     * fragment's own INewContactListener methods, except that opening an employee's detail screen
     * also records that employee in the recent list.
     */
    private INewContactListener searchContactListener = new INewContactListener() {
        @Override
        public void onEmployeeCall(EmployeeEntity currEmployeeEntity) {
            try {
                if (currEmployeeEntity != null && currEmployeeEntity.Mobile != null) {
                    callPhone(currEmployeeEntity.Mobile, currEmployeeEntity);
                } else if (currEmployeeEntity != null && currEmployeeEntity.Mobile != null) {
                    callPhone(currEmployeeEntity.Mobile, currEmployeeEntity);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onEmployeeClicklistener(EmployeeEntity currEmployeeEntity) {
            try {
                ContextCommon.hideKeyBoard(mActivity);
                // The permission check comes first, so a refused employee neither opens the detail
                // screen nor enters the recent list.
                if (!ContextCommon.isHaveContactPermissionWithToast(getActivity(), currEmployeeEntity.EmployeeID)) {
                    return;
                }
                Intent intent = new Intent(mActivity, EmployeeDetailActivity.class);
                intent.putExtra("KEY_EMPLOYEE", currEmployeeEntity);
                startActivity(intent);
                //add nhân viên vừa tìm kiếm vào danh sách gần đây
                updateRecent(currEmployeeEntity);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        // Long press starts multi-selection. Every entry in listEmployee is unmarked first, so
        // only the pressed employee arrives pre-selected in EmployeeChooseFragment; entries
        // without an EmployeeID are ignored.
        @Override
        public void onEmplyeeLongPressListener(EmployeeEntity currEmployeeEntity) {
            if (currEmployeeEntity.EmployeeID == null) {
                return;
            }
            for (EmployeeEntity item :
                    listEmployee) {
                item.isChoose = false;
            }
            currEmployeeEntity.isChoose = true;
            showSelectedScreen();
        }
    };
    private SearchEmployeeAdapter searchRecentContactAdapter;

    /**
     * Keeps the parent ContactTabFragment that showSelectedScreen and doAction use; the
     * no-argument constructor leaves parentFragment null.
     */
    @SuppressLint("ValidFragment")
    public ContactFragment(ContactTabFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public ContactFragment() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_contact;
    }

    @Override
    public String getTAG() {
        return ContactFragment.class.getSimpleName();
    }

    /**
     * Builds the screen once the layout is inflated. Binding must come first because
     * initialiseData already configures bound RecyclerViews. initialiseData must run before
     * initialiseUI because initRecycleView gives the adapter the listEmployee created there.
     */
    @Override
    public void initView(View view) {
        try {
            // Consumes every touch that reaches the root view, so touches on empty areas do not
            // fall through to views drawn beneath this fragment.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            rootView = view;
            mActivity = getActivity();
            ButterKnife.bind(this, view);
            initialiseData();
            initialiseUI();
            initialListener();
            setVisibleLayout();
            // Two seconds after setup, the cached Birthday user setting, if present, is merged
            // into the birthday-notification parameters and the alarm.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserMobileSetting mobileSetting = MISACommon.getUserSettingFromCache("Birthday");
                    if (mobileSetting != null) {
                        saveNotifyBirthdayData(mobileSetting);
                    }

                }
            },2000);

            // Detects the soft keyboard by comparing the visible window frame with the root view
            // height. The recent panel shows only while the keyboard is up, the box is focused and
            // empty, and at least one recent entry exists.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        Rect r = new Rect();
                        view.getWindowVisibleDisplayFrame(r);
                        int screenHeight = view.getRootView().getHeight();

                        // Worked example: a root height of 1920 and a visible frame from 0 to 1100
                        // give keypadHeight 820, which exceeds 1920 / 3 = 640, so the keyboard
                        // counts as open.
                        int keypadHeight = screenHeight - (r.bottom - r.top);
                        if (keypadHeight > screenHeight / 3) {
                            // keyboard is opened
                            if (edSearch.hasFocus() &&
                                    MISACommon.isNullOrEmpty(edSearch.getText().toString()) &&
                                    searchRecentContactAdapter.getLsEmployee() != null &&
                                    !searchRecentContactAdapter.getLsEmployee().isEmpty()) {
                                lnSearchRecent.setVisibility(View.VISIBLE);
                            } else {
                                lnSearchRecent.setVisibility(View.GONE);
                            }
                            ivCancelSearch.setVisibility(View.VISIBLE);
                        } else {
                            // keyboard is closed
                            lnSearchRecent.setVisibility(View.GONE);
                            // When the keyboard closes, the cancel button stays visible if the
                            // query still has text, so the user can still clear it.
                            if (MISACommon.isNullOrEmpty(edSearch.getText().toString()))
                                ivCancelSearch.setVisibility(View.GONE);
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
     * Handles the result of promptSpeechInput. The first recognition alternative is lower-cased
     * and passed to VoiceController.doAction; a result that is not RESULT_OK, or null data, is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == Activity.RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    currAction = 3;
                    String action = result.get(0);
                    if (action != null) {
                        action = action.toLowerCase();
                        VoiceController.doAction(this, getActivity(), action);
                    }

                }
                break;
            }

        }
    }

    /**
     * In search mode, back only leaves search. Otherwise it defers to MainActivity, so the hosting
     * activity must be a MainActivity.
     */
    @Override
    public void onBackPressed() {
        if (mISearch) {
            hideSearchTab();
        } else {
            ((MainActivity) mActivity).callParentOnBackPressed();
        }
    }

    /**
     * mở màn hình nhận dạng giọng nói
     */
    private void promptSpeechInput() {
        // Asks the platform recognizer for free-form speech in the vi_VN locale, with a prompt
        // shown by the recognizer screen.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "vi_VN");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Bạn muốn tìm kiếm gì?");
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException e) {
            // thiết bị không hỗ trợ nhận dạng giọng nói
        }
    }

    /**
     * Creates the working lists and both search adapters before any view shows data.
     */
    public void initialiseData() {
        try {
            employeeListResult = new ArrayList<>();
            mISearch = false;
            mAlphabetItems = new ArrayList<>();
            listEmployee = new ArrayList<>();
            initSearchData();
            initSearchRecentData();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Shows either the data layout or the no-permission message, depending on
     * ContextCommon.isHaveContactPermission. It then wires the main list and its scroll bubble,
     * even when that list is hidden.
     */
    public void initialiseUI() {
        try {
            if (ContextCommon.isHaveContactPermission()) {
                lnNoPermission.setVisibility(View.GONE);
                layoutData.setVisibility(View.VISIBLE);
            } else {
                lnNoPermission.setVisibility(View.VISIBLE);
                layoutData.setVisibility(View.GONE);
            }
            initRecycleView();
            setTextCharatorWhenScroll();


        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khởi tạo dữ liệu ban đầu của bảng tìm kiếm
     */
    private void initSearchData() {
        // employeeListResult becomes the search adapter's list; searchContact and hideSearchTab
        // clear it and notify the adapter.
        try {
            employeeListResult = new ArrayList<>();
            searchContactAdapter = new SearchEmployeeAdapter((ArrayList<EmployeeEntity>) employeeListResult, getActivity());
            searchContactAdapter.setINewContactListener(searchContactListener);
            rvEmployeeSearch.setLayoutManager(new LinearLayoutManager(mActivity));
            rvEmployeeSearch.setAdapter(searchContactAdapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khởi tạo dữ liệu ban đầu của pannel tìm kiếm gần đây
     */
    private void initSearchRecentData() {
        // Restores the recent contacts that updateRecent saved under CONTACT_RECENT. A missing or
        // empty entry, or JSON that fails to parse, leaves an empty list, so the panel still gets
        // an adapter.
        try {
            ArrayList<EmployeeEntity> lsRecent = new ArrayList<>();
            String value = MISACache.getInstance().getString("CONTACT_RECENT", "");
            if (!MISACommon.isNullOrEmpty(value)) {
                Type type = new TypeToken<ArrayList<EmployeeEntity>>() {
                }.getType();
                try {
                    lsRecent = new Gson().fromJson(value, type);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
            searchRecentContactAdapter = new SearchEmployeeAdapter(lsRecent, getActivity());
            searchRecentContactAdapter.setINewContactListener(searchContactListener);
            rvEmployeeSearchRecent.setLayoutManager(new LinearLayoutManager(mActivity));
            rvEmployeeSearchRecent.setAdapter(searchRecentContactAdapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Attaches all input handlers. The search box is debounced: the four-argument onTextChanged
     * cancels the pending timer, and the no-argument onTextChanged of TextWatcherBase schedules a
     * new search through searchContact. Only the last change within Constants.DELAY_TIME therefore
     * runs a search.
     */
    private void initialListener() {
        try {
            // The text cursor is shown only while the soft keyboard is visible.
            KeyboardUtils.addKeyboardToggleListener(mActivity, new KeyboardUtils.SoftKeyboardToggleListener() {
                @Override
                public void onToggleSoftKeyboard(boolean isVisible) {
                    edSearch.setCursorVisible(isVisible);
                }
            });

            // The search key only hides the keyboard, because results already update while typing;
            // returning false leaves the default editor handling in place.
            edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        ContextCommon.hideKeyBoard(mActivity);
                    }
                    return false;
                }
            });
            swpContact.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        onRefesh();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

            // Tapping the organization header toggles the popup: an open one is dismissed,
            // otherwise a new one is built below the tab bar.
            relOrganization.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (organizationPopupWindow != null && organizationPopupWindow.isShowing()) {
                            organizationPopupWindow.dismiss();
                        } else
                            createPopup(relTabBar);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

            });


            edSearch.addTextChangedListener(new TextWatcherBase(edSearch) {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A cancelled java.util.Timer cannot schedule again, which is why
                    // searchContact creates a fresh Timer for each search.
                    if (delayTimer != null) {
                        delayTimer.cancel();
                    }
                }

                @Override
                public void onTextChanged() {
                    // Keeps focus in the box, schedules the search, and shows the recent panel
                    // only for an empty query with at least one recent contact.
                    try {
                        edSearch.requestFocus();
                        searchContact();
                        if (MISACommon.isNullOrEmpty(edSearch.getText().toString()) &&
                                searchRecentContactAdapter.getLsEmployee() != null &&
                                !searchRecentContactAdapter.getLsEmployee().isEmpty()) {
                            lnSearchRecent.setVisibility(View.VISIBLE);
                        } else {
                            lnSearchRecent.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }


            });

            // Tapping a box that is already focused fires no focus change, so the recent-panel
            // rule is repeated on click.
            edSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MISACommon.isNullOrEmpty(edSearch.getText().toString()) &&
                            searchRecentContactAdapter.getLsEmployee() != null &&
                            !searchRecentContactAdapter.getLsEmployee().isEmpty()) {
                        lnSearchRecent.setVisibility(View.VISIBLE);
                    } else {
                        lnSearchRecent.setVisibility(View.GONE);
                    }
                }
            });


            // Gaining focus enters search mode; losing it hides the keyboard and the recent panel.
            edSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        ContextCommon.hideKeyBoard(mActivity);
                        lnSearchRecent.setVisibility(View.GONE);
                    } else {
                        showSearchTab();
                    }
                }
            });


            // Opens AssistantManagerActivity only with microphone permission. Otherwise it shows
            // the app's explanation dialog or requests the permission with
            // MainActivity.ASSISTANT_PERMISSION_REQUEST_CODE, as
            // isShouldShowCustomDialogPermission decides.
            ivVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ContextCommon.hideKeyBoard(getActivity());
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    try {
                        MISACommon.disableView(v);
                        if (ContextCommon.isHavePermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                            Intent intent = new Intent(getActivity(), AssistantManagerActivity.class);
                            ContactFragment.this.startActivity(intent);
                        } else {
                            if (ContextCommon.isShouldShowCustomDialogPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                                DialogPermission.newInstance(getActivity(), getString(R.string.permission_micro)).show(getFragmentManager());
                            } else {
                                ContextCommon.requestPermission(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, MainActivity.ASSISTANT_PERMISSION_REQUEST_CODE);
                            }
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

            // The more button opens the select-all popup.
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    executeMutilSelection(v);
                }
            });

            ivClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cleanDataSearch();
                }
            });

            // Clearing the text fires the text watcher, whose delayed search sees an empty query
            // and hides the results panel and the clean icon.
            ivCancelSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MISACommon.disableView(view);
                    ivCancelSearch.setVisibility(View.GONE);
                    edSearch.setText("");
                    ContextCommon.hideKeyBoard(getActivity(), edSearch);
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Pull-to-refresh handler, also called from onResume until the first database import succeeds.
     * Offline, it stops the spinner, asks MainActivity to show its error view, and redraws from
     * the local database instead of syncing.
     */
    private void onRefesh() {
        try {
            if (!NetworkHelper.isOnline(mActivity)) {
                swpContact.setRefreshing(false);
                if (mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).showErrorMessageView();
                    showContactList();
                }
                return;
            }
            // The stored LAST_SYNC value is reset to 0 before loadContact starts the sync.
            MISACache.getInstance().putLong("LAST_SYNC", 0L);
            LogUtil.e("onResume");
            loadContact();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Asks SyncFirstContact to download and store employees. The callback moves to a new
     * background thread because showContactList reads the database on its calling thread and posts
     * only the view work to the UI thread. On failure only the spinner is stopped.
     */
    private void loadContact() {
        try {
            SyncFirstContact.getInstance().loadAndSaveEmployee(new SyncFirstContact.loadContact() {
                @Override
                public void onLoadContactListener(boolean isSuccess) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (isSuccess) {
                                showContactList();
                            } else {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            swpContact.setRefreshing(false);
                                        } catch (Exception e) {
                                            MISACommon.handleException(e);
                                        }
                                    }
                                });
                            }
                        }
                    }).start();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Both branches show the search bar and the tab bar, keep pull-to-refresh enabled and hide the
     * progress bar. INSERT_DB_SUCCESSFUL only decides whether the tab bar and the more button are
     * enabled.
     */
    private void setVisibleLayout() {
        if (misaCache.getBoolean("INSERT_DB_SUCCESSFUL", false)) {
            lnSearchBar.setVisibility(View.VISIBLE);
            relTabBar.setVisibility(View.VISIBLE);
            swpContact.setEnabled(true);


            ivMore.setEnabled(true);
            relTabBar.setEnabled(true);
            progressBar.setVisibility(View.GONE);

        } else {
            relTabBar.setEnabled(false);
            ivMore.setEnabled(false);
            swpContact.setEnabled(true);
            lnSearchBar.setVisibility(View.VISIBLE);
            relTabBar.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the letter bubble on every scroll event and clears both direction flags when the
     * finger lifts; returning false lets the RecyclerView still handle the touch.
     */
    public void setTextCharatorWhenScroll() {
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                setTextCandidateScroll();
            }
        };
        mRecyclerView.addOnScrollListener(onScrollListener);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isScrollUp = false;
                    isScrollDown = false;
                }

                return false;
            }
        });
    }

    private boolean isScrollUp = false;
    private boolean isScrollDown = false;
    private int currentPosition = 0;

    /**
     * Reads the bubble text for the first visible row from the adapter, which must implement
     * RecyclerViewFastScroller.BubbleTextGetter. That row is stored in currentPosition for the
     * next comparison.
     */
    private void setTextCandidateScroll() {
        if (mRecyclerView != null) {
            LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int topVisibleItem = manager.findFirstVisibleItemPosition();
            String candidate = ((RecyclerViewFastScroller.BubbleTextGetter) mRecyclerView.getAdapter()).getTextToShowInBubble(topVisibleItem);
            tvCharatorCandidate.setText(candidate);
            if (currentPosition > topVisibleItem) {
                if (!isScrollDown) {
                    isScrollDown = false;
                    isScrollUp = false;

                }
            } else {
                if (!isScrollUp) {
                    isScrollDown = false;
                    isScrollUp = false;
                }
            }
            currentPosition = topVisibleItem;
        }


    }

    /**
     * Returns both the full list and the search results to their first row.
     */
    public void scrollToTop() {
        try {
            mRecyclerView.scrollToPosition(0);
            rvEmployeeSearch.scrollToPosition(0);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Cancels any pending search and unregisters from the event bus that onViewCreated registered
     * with.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        delayTimer.cancel();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Enters search mode; isInitFirst is set only on the first entry.
     */
    private void showSearchTab() {
        mISearch = true;
        if (!isInitFirst) {
            isInitFirst = true;
        }
    }

    /**
     * Leaves search mode. The result list is emptied and the adapter notified directly, so the
     * results disappear at once instead of after the debounce delay that the cleared text also
     * triggers.
     */
    private void hideSearchTab() {
        mISearch = false;
        edSearch.setText("");
        ContextCommon.hideKeyBoard(mActivity);
        lnResultSearch.setVisibility(View.GONE);
        lnNoResult.setVisibility(View.GONE);
        ivClean.setVisibility(View.GONE);
        employeeListResult.clear();
        searchContactAdapter.notifyDataSetChanged();
        setMoreStatus(true);


    }

    /**
     * Clears the query and the results, then after 150 ms refocuses the box and reopens the
     * keyboard so a new query can be typed at once.
     */
    private void cleanDataSearch() {
        edSearch.getText().clear();
        employeeListResult.clear();
        searchContactAdapter.notifyDataSetChanged();
        ivClean.setVisibility(View.GONE);
        lnNoResult.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                edSearch.requestFocus();
                ContextCommon.showKeyBoard(getActivity(), edSearch);
            }
        }, 150);
    }

    private void setVisibleSearchResultLayout() {
        lnResultSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Connects the fast scroller to the main list and gives it the current alphabet entries.
     */
    private void createAlphaletUI() {
        fastScroller.setRecyclerView(mRecyclerView);
        fastScroller.setUpAlphabet(mAlphabetItems);
    }

    /**
     * Shows the results panel at once and schedules the real search Constants.DELAY_TIME later on
     * a new Timer kept in delayTimer, so later calls can cancel it. The timer thread only posts to
     * the UI thread, where the query is read again when the task fires.
     */
    private void searchContact() {
        setVisibleSearchResultLayout();
        try {
            Timer timer = new Timer();
            delayTimer = timer;
            timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   if (mActivity != null)
                                       mActivity.runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               try {
                                                   // A non-blank trimmed query replaces
                                                   // employeeListResult with matches from listEmployee,
                                                   // so only the current organization is searched. With
                                                   // no match it shows the no-result view and dims the
                                                   // more button. A blank query, even one of spaces,
                                                   // resets the search view.
                                                   if (!Util_String.isNullOrEmpty(edSearch.getText().toString().trim())) {
                                                       ivClean.setVisibility(View.VISIBLE);
                                                       ivVoice.setVisibility(View.GONE);
                                                       employeeListResult.clear();
                                                       employeeListResult.addAll(EmployeeCommon.searchEmployeeWithCategory(getActivity(), listEmployee, edSearch.getText().toString().trim()));
                                                       if (employeeListResult.size() == 0) {
                                                           lnNoResult.setVisibility(View.VISIBLE);
                                                           setMoreStatus(false);
                                                       } else {
                                                           lnNoResult.setVisibility(View.GONE);
                                                           setMoreStatus(true);
                                                       }
                                                       searchContactAdapter.setLsEmployee(employeeListResult);
                                                       searchContactAdapter.notifyDataSetChanged();
                                                   } else {
                                                       // A blank query also returns currAction to the
                                                       // plain-search action 3.
                                                       currAction = 3;
                                                       ivClean.setVisibility(View.GONE);
                                                       ivVoice.setVisibility(View.VISIBLE);
                                                       lnResultSearch.setVisibility(View.GONE);
                                                       lnNoResult.setVisibility(View.GONE);
                                                       employeeListResult.clear();
                                                       searchContactAdapter.notifyDataSetChanged();
                                                       setMoreStatus(true);
                                                   }
                                               } catch (Exception e) {
                                                   MISACommon.handleException(e);
                                               }
                                           }
                                       });

                               }

                           }
                    ,
                    Constants.DELAY_TIME
            );
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Loads employees from the database on the caller's thread, then posts the view updates to the
     * UI thread. The existing list is kept when the database returns null. It is filled in place,
     * on the UI thread so the list never changes under a layout, and the adapter keeps the same
     * list object.
     */
    private void showContactList() {
        try {
            // The start time is taken before the database read, so the logged duration covers both
            // the read and the UI update.
            final Calendar startTime = DateTimeUtils.getCurrentCalendar();
            listEmployeeDB = ContextCommon.loadListFromDB();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listEmployeeDB != null) {
                        listEmployee.clear();
                        listEmployee.addAll(listEmployeeDB);
                    }
                    swpContact.setRefreshing(false);
                    setContactList();
                    Log.e("Visible", "gone");
                    setVisibleLayout();
                    LogUtil.e("Time load" + (DateTimeUtils.getCurrentCalendar().getTimeInMillis() - startTime.getTimeInMillis()));
                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Uses the cached ROOT_ORGANIZATION when present. Otherwise it fetches the root from the
     * server, through the branch endpoint when KEY_USE_BRANCH_OPTION is set, and the response
     * handler fills the header and the list in the same way.
     */
    private void setContactList() {
        if (MISACache.getInstance().getString("ROOT_ORGANIZATION") != null) {
            organizationRoot = ContextCommon.getGson(MISACache.getInstance().getString("ROOT_ORGANIZATION"), OrganizationEntity.class);
            tvOriginzation.setText(organizationRoot.OrganizationUnitName);
            tvTitle.setVisibility(View.GONE);
            relOrganization.setVisibility(View.VISIBLE);
            lnCountContact.setVisibility(View.VISIBLE);
            updateListContact();
        } else {
            boolean isUseBranch = MISACache.getInstance().getBoolean("KEY_USE_BRANCH_OPTION");
            if (isUseBranch) {
                getBranchUseOption();
            } else {
                getOrganization("");
            }

        }
    }

    /**
     * Select popup built by createPopupChoose; kept so its showing state can be checked.
     */
    private vn.com.cyretro.amisworld.popup.SingleRightPopupWindow singlePopupWindow;

    /**
     * chọn nhiều người
     */
    private void executeMutilSelection(View v) {
        // A new popup is built only when none is showing, so repeated taps do not stack popups.
        try {
            if (singlePopupWindow == null || !singlePopupWindow.isShowing()) {
                createPopupChoose(v, getString(R.string.string_select));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * tạo popup lựa chọn
     */
    private void createPopupChoose(View view, String title) {
        // Choosing select-all dismisses the popup and opens the selection screen.
        try {
            singlePopupWindow = new SingleRightPopupWindow(getActivity());
            singlePopupWindow.setValue(title);

            singlePopupWindow.setiSelectAllListenner(new ISelectAllListenner() {
                @Override
                public void onSelectAllListener() {
                    singlePopupWindow.dismiss();
                    showSelectedScreen();
                }
            });
            singlePopupWindow.showAsDropDown(view, 0, 0);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * chuyển qua màn list contact để select
     */
    private void showSelectedScreen() {
        // Opens EmployeeChooseFragment inside the parent tab with the whole listEmployee, the
        // current query, and the first visible row of the list on screen. That is the search
        // results for a non-empty query, otherwise the main list. It needs parentFragment from the
        // one-argument constructor.
        try {
            int currentPos;
            if (edSearch.getText().toString().length() > 0)
                currentPos = ((LinearLayoutManager) rvEmployeeSearch.getLayoutManager()).findFirstVisibleItemPosition();
            else {
                currentPos = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            }
            EmployeeChooseFragment employeeChooseFragment = new EmployeeChooseFragment(listEmployee, parentFragment, edSearch.getText().toString(), currentPos);
            parentFragment.addFragment(employeeChooseFragment, 0);
            ContextCommon.hideKeyBoard(getActivity());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hides the keyboard, dims the activity background and flips the arrow while the popup is
     * open; the dismiss listener undoes both when the host is a MainActivity.
     */
    private void createPopup(View view) {
        ContextCommon.hideKeyBoard(mActivity);
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).setBackgroundTransference(View.VISIBLE);
            ivArrowOrganization.setImageResource(R.drawable.ic_arrow_up);
        }

        organizationPopupWindow = new vn.com.cyretro.amisworld.popup.OrganizationPopupWindow(mActivity, organizationRoot, this);
        organizationPopupWindow.showAsDropDown(view, -10, 0, 1);
        organizationPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                                         @Override
                                                         public void onDismiss() {
                                                             if (mActivity instanceof MainActivity) {
                                                                 ((MainActivity) mActivity).setBackgroundTransference(View.GONE);
                                                                 ivArrowOrganization.setImageResource(R.drawable.ic_arrow_down_white);
                                                             }
                                                         }
                                                     }
        );
    }

    /**
     * Builds the branch-mode code list from the organizations cached under LIST_ORGANIZATION plus
     * the NoticeReviceSettingFragment class name. An organization without a ParentID is inserted
     * at index 0 and the others are appended, so with two such roots the later one comes first. A
     * parse failure returns whatever was collected.
     */
    private ArrayList<String> getListMisaCode() {
        ArrayList<String> lsMISACode = new ArrayList<>();
        try {
            String valueCache = MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName());
            List<OrganizationEntity> lsOrgUseBranch = ContextCommon.getListFromBase(ContextCommon.getGson(valueCache), OrganizationEntity.class);
            for (OrganizationEntity orgBranch : lsOrgUseBranch) {
                if (MISACommon.isNullOrEmpty(orgBranch.ParentID))
                    lsMISACode.add(0, orgBranch.MISACode);
                else lsMISACode.add(orgBranch.MISACode);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return lsMISACode;
    }

    /**
     * Refills listEmployee in place from the database snapshot for the chosen organization, then
     * refreshes the adapter and the count label; a null snapshot leaves the list empty.
     */
    private void updateListEmployee(OrganizationEntity organizationCurr) {
        listEmployee.clear();
        if (listEmployeeDB != null) {
            // Branch mode applies only when the chosen organization is a root. The first code must
            // match exactly, and each later code matches by prefix while skipping employees
            // already added. Example: codes [A, A01] with employees A, A01 and A0102 give A, then
            // A01 and A0102.
            if (MISACache.getInstance().getBoolean("KEY_USE_BRANCH_OPTION") && MISACommon.isNullOrEmpty(organizationCurr.ParentID)) {
                ArrayList<String> list = getListMisaCode();
                for (int i = 0; i < list.size(); i++) {
                    List<EmployeeEntity> listReturnEmployee = new ArrayList<>();
                    if (i == 0) {
                        for (EmployeeEntity employeeEntity : listEmployeeDB) {
                            if (employeeEntity.MISACode.equalsIgnoreCase(list.get(i)))
                                listReturnEmployee.add(employeeEntity);
                        }
                    } else {
                        for (EmployeeEntity employeeEntity : listEmployeeDB) {
                            if (employeeEntity.MISACode.startsWith(list.get(i)) && !listEmployee.contains(employeeEntity))
                                listReturnEmployee.add(employeeEntity);
                        }
                    }
                    listEmployee.addAll(listReturnEmployee);
                }
            } else {
                // Outside branch mode, every employee whose MISACode starts with the
                // organization's code is kept, so employees of sub-units are included.
                for (EmployeeEntity employeeEntity : listEmployeeDB) {
                    if (employeeEntity.MISACode.startsWith(organizationCurr.MISACode))
                        listEmployee.add(employeeEntity);
                }
            }
        }
        // The label shows the adapter's item count, which is the filtered listEmployee just
        // notified.
        adapter.notifyDataSetChanged();
        tvEmployeeNumber.setText(String.format(getString(R.string.contact_employee_count), String.valueOf(adapter.getItemCount())));
    }

    /**
     * check xem chuỗi có phải là separator
     *
     * @param listCharSequence
     *         danh sách separator
     * @param value
     *         value cần check
     * @return true là value không phải separator
     * false là value có phải separator
     */
    private boolean checkIsSeparator(List<String> listCharSequence, String value) {
        // Returns false as soon as value contains any listed string, and true otherwise, including
        // for an empty list.
        for (String item :
                listCharSequence) {
            if (value.contains(item)) //với mỗi char sequence
                return false;
        }
        return true;
    }

    /**
     * Numbers produced by the latest splitMobilePhone call; callPhone gives it a new list before
     * each split.
     */
    List<String> lsMobileNumber = new ArrayList<>();

    /**
     * tách số điện thoại
     *
     * @param mobilePhone số điện thoại cần tách
     */
    private void splitMobilePhone(String mobilePhone) {
        // Splits a raw phone field with the enabled separators saved under
        // CURRENT_SETTING_SEPARATOR, or with the six defaults when nothing is saved; the result
        // lands in lsMobileNumber. A null or empty input leaves that list unchanged.
        try {
            if (!Util_String.isNullOrEmpty(mobilePhone)) // số điện thoại không nullable
            {
                String key = MISACache.getInstance().getString("CURRENT_SETTING_SEPARATOR");
                if (key == null) {
                    //nếu chưa cấu hình gì thì lấy mặc định
                    lsSeparator = settingSeparatorDefault();
                } else {
                    lsSeparator = ContextCommon.getListFromBase(ContextCommon.getGson(key), StringBooleanItem.class);
                }

                // Only separators whose flag is checked take part in the split.
                List<String> lsStringCheck = new ArrayList<>();
                for (StringBooleanItem item : lsSeparator) {
                    if (item.isCheck())
                        lsStringCheck.add(item.getValueFirst());
                }
                //lấy phần tử cuối cùng

                for (String sequence : lsStringCheck
                        ) {
                    // Each enabled separator found in the value overwrites lsMobileNumber, so when
                    // several occur the split done for the last one in settings order is kept.
                    if (mobilePhone.contains(sequence)) //khi chứa 1 trong chuỗi
                    {
                        // Every enabled separator is turned into this one first, so "0901/0902;0903"
                        // gives three numbers.
                        lsMobileNumber = ContextCommon.split(mobilePhone, sequence, lsStringCheck);

                    }
                }
                isNotSeparator = checkIsSeparator(lsStringCheck, mobilePhone);

                // A value with no enabled separator is added as the single number only when
                // ContextCommon.containsChar returns false for it; otherwise nothing is added.
                if (isNotSeparator && !ContextCommon.containsChar(mobilePhone)) //nếu khong phải là chuỗi  thì là 1 số duy nhất
                    lsMobileNumber.add(mobilePhone);
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * cấu hình mặc định separator
     */
    private List<StringBooleanItem> settingSeparatorDefault() {
        // Default separators, all enabled: slash, pipe, semicolon, comma, hyphen and underscore.
        List<StringBooleanItem> list = new ArrayList<>();
        list.add(new StringBooleanItem("/", true));
        list.add(new StringBooleanItem("|", true));
        list.add(new StringBooleanItem(";", true));
        list.add(new StringBooleanItem(",", true));
        list.add(new StringBooleanItem("-", true));
        list.add(new StringBooleanItem("_", true));
        return list;
    }

    /**
     * Result of the last separator check in splitMobilePhone.
     */
    private boolean isNotSeparator = true;
    /**
     * Separator settings loaded by the last splitMobilePhone call.
     */
    List<StringBooleanItem> lsSeparator = new ArrayList<>();

    /**
     * Dials directly when the field yields one number, shows a chooser when it yields several, and
     * does nothing when it yields none.
     */
    private void callPhone(String mobilePhoneNumber, EmployeeEntity employeeEntity) {
        try {
            lsMobileNumber = new ArrayList<>();
            splitMobilePhone(mobilePhoneNumber);
            if (lsMobileNumber != null && lsMobileNumber.size() > 1)
                showDialogChoose(lsMobileNumber, employeeEntity);//nếu có nhiều hơn 1 số thì hiển thị dialog chọn
            else if (lsMobileNumber.size() == 1) {
                callOfficeTel(lsMobileNumber.get(0));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * The chooser is opened in call mode with setSendMess false, and its send-message callback is
     * left empty.
     */
    private void showDialogChoose(List<String> lsMobileNumber, EmployeeEntity currEmployeeEntity) {
        try {
            listSingleDialog = new ListSingleDialog(getActivity().getString(R.string.string_mobile_choose), lsMobileNumber, currEmployeeEntity);
            listSingleDialog.setSendMess(false);
            listSingleDialog.setiCallSendMessage(new ICallSendMessage() {
                @Override
                public void callSendMessage(int position, String phoneMobile, EmployeeEntity employeeEntity) {
                }
            });
            listSingleDialog.show(getChildFragmentManager());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Each OnUpdateContact event reloads the list from the database; showContactList itself moves
     * the view work to the UI thread.
     */
    @Subscribe
    public void onEvent(OnUpdateContact event) {
        if (event != null) {
            try {
                showContactList();
            } catch (Exception e) {
                misa.com.vn.common.MISACommon.handleException(e);
            }
        }
    }

    /**
     * Registers only when not already registered, because the view can be created again while the
     * fragment lives; onDestroy unregisters. The list is drawn at once only after a successful
     * database import, otherwise onResume starts a sync.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        try {
            if (MISACache.getInstance().getBoolean("INSERT_DB_SUCCESSFUL", false)) {
                showContactList();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    boolean insertDBSuccessful;

    /**
     * Until INSERT_DB_SUCCESSFUL is set, every resume shows the plain title instead of the
     * organization header and the count, and then starts a refresh.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            insertDBSuccessful = misaCache.getBoolean("INSERT_DB_SUCCESSFUL", false);
            if (!insertDBSuccessful) {
                tvTitle.setVisibility(View.VISIBLE);
                relOrganization.setVisibility(View.GONE);
                lnCountContact.setVisibility(View.GONE);
                Log.e("Visible", "Visible");
                onRefesh();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Moves the employee to the front of the recent list and saves it. An entry with the same
     * EmployeeID, ignoring case, is removed first. Otherwise, at 10 or more entries the last one
     * is dropped. Example: with 10 entries and a new employee, the tenth is removed and the new
     * one becomes first.
     */
    public void updateRecent(EmployeeEntity employeeEntity) {
        try {
            List<EmployeeEntity> lsEmployee = searchRecentContactAdapter.getLsEmployee();
            if (!lsEmployee.isEmpty()) {
                boolean isExist = false;
                // Searches from the end, and only the first match found is removed.
                for (int i = lsEmployee.size() - 1; i >= 0; i--) {
                    if (lsEmployee.get(i).EmployeeID.equalsIgnoreCase(employeeEntity.EmployeeID)) {
                        lsEmployee.remove(i);
                        isExist = true;
                        break;
                    }
                }
                // tối đa 10 nhân viên gần đây
                if (!isExist && lsEmployee.size() >= 10) {
                    lsEmployee.remove(lsEmployee.size() - 1);
                }
            }
            lsEmployee.add(0, employeeEntity);
            searchRecentContactAdapter.setLsEmployee(lsEmployee);
            searchRecentContactAdapter.notifyDataSetChanged();
            // The whole list, including the new first entry, is stored as JSON under
            // CONTACT_RECENT, which initSearchRecentData reads when the view is next set up.
            MISACache.getInstance().putString("CONTACT_RECENT", ContextCommon.convertJsonToString(lsEmployee));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Applies an organization choice. It shows the name, caches the organization list and the new
     * root so that setContactList reuses them, and re-filters. When a query is present, it cancels
     * the pending search and runs a fresh one over the new employees.
     */
    public void updateOrginalItem(OrganizationEntity organizationEntity, List<OrganizationEntity> lsOrg) {
        tvOriginzation.setText(organizationEntity.OrganizationUnitName);
        MISACache.getInstance().putString("LIST_ORGANIZATION", ContextCommon.convertJsonToString(lsOrg));
        MISACache.getInstance().putString("ROOT_ORGANIZATION", ContextCommon.convertJsonToString(organizationEntity));
        this.organizationRoot = organizationEntity;
        updateListEmployee(organizationEntity);
        if (edSearch.getText().toString().length() > 0) {
            if (delayTimer != null) {
                delayTimer.cancel();
            }
            searchContact();
        }


    }

    /**
     * The adapter is given listEmployee, and every later update changes that same list object in
     * place and then notifies the adapter.
     */
    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new NewEmployeeContactAdapter(listEmployee, mActivity);
        adapter.setIContactListener(this);
        mRecyclerView.setAdapter(adapter);

    }


    /**
     * Calls the number in the employee's Mobile field; entries with no mobile are ignored.
     */
    @Override
    public void onEmployeeCall(EmployeeEntity currEmployeeEntity) {
        try {
            if (currEmployeeEntity != null && currEmployeeEntity.Mobile != null) {
                callPhone(currEmployeeEntity.Mobile, currEmployeeEntity);
            } else if (currEmployeeEntity != null && currEmployeeEntity.Mobile != null) {
                callPhone(currEmployeeEntity.Mobile, currEmployeeEntity);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onEmplyeeLongPressListener(EmployeeEntity employeeEntity) {
        if (employeeEntity.EmployeeID == null) {
            return;
        }
        for (EmployeeEntity item :
                listEmployee) {
            item.isChoose = false;
        }
        employeeEntity.isChoose = true;
        showSelectedScreen();
    }

    /**
     * Opens the detail screen from the main list after the per-employee permission check; unlike
     * the search listener, it does not touch the recent list.
     */
    @Override
    public void onEmployeeClicklistener(EmployeeEntity currEmployeeEntity) {
        try {
            ContextCommon.hideKeyBoard(mActivity);
            if (!ContextCommon.isHaveContactPermissionWithToast(getActivity(), currEmployeeEntity.EmployeeID)) {
                return;
            }
            Intent intent = new Intent(mActivity, EmployeeDetailActivity.class);
            intent.putExtra("KEY_EMPLOYEE", currEmployeeEntity);
            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Requests permission to read and write contacts and to place calls, all in one request with
     * request code 1.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(mActivity,
                new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE},
                1);
    }

    /**
     * Re-filters by organizationRoot and clears mAlphabetItems; both steps are skipped while
     * mAlphabetItems is null.
     */
    private void updateListContact() {
        try {
            if (mAlphabetItems != null) {
                updateListEmployee(organizationRoot);
                mAlphabetItems.clear();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Fetches the organization for the given code and takes the first entry of Data as root. The
     * root is cached under ROOT_ORGANIZATION so later loads skip the request. An empty Data list
     * throws inside the try and goes to the exception handler, and onError leaves the view
     * unchanged.
     */
    private void getOrganization(String misaCodeOrganozation) {
        String url = Config.URL_GET_ORGANIZATION;
        new LoadRequest(Config.GET_METHOD, url, SystaxBusiness.getOrganization(misaCodeOrganozation)) {

            @Override
            public void onResponseMessageRespons(String body) {
                try {
                    OrganizationEntity.OrganizationJsonEntity organizationJsonEntity = ContextCommon.getGson(body, OrganizationEntity.OrganizationJsonEntity.class);
                    organizationRoot = organizationJsonEntity.Data.get(0);
                    MISACache.getInstance().putString("ROOT_ORGANIZATION", ContextCommon.convertJsonToString(organizationJsonEntity.Data.get(0)));
                    tvOriginzation.setText(organizationJsonEntity.Data.get(0).OrganizationUnitName);
                    tvTitle.setVisibility(View.GONE);
                    relOrganization.setVisibility(View.VISIBLE);
                    lnCountContact.setVisibility(View.VISIBLE);
                    updateListContact();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String responseCode) {

            }
        };
    }

    /**
     * Branch variant. The server list goes through
     * OrganizationEntity.processListOrganizationUseBranch, and only then is its first element
     * taken as root and cached; errors are only logged.
     */
    private void getBranchUseOption() {
        String url = Config.URL_GET_BRANCH_USE_OPTION;
        new LoadRequest(Config.GET_METHOD, url, null) {
            @Override
            public void onError(String responseCode) {
                LogUtil.e("error");
            }

            @Override
            public void onResponseMessageRespons(String body) {
                try {
                    ArrayList<OrganizationEntity> listOrg = (ArrayList<OrganizationEntity>) ContextCommon.getGson(body, OrganizationEntity.OrganizationJsonEntity.class).Data;
                    OrganizationEntity.processListOrganizationUseBranch(listOrg);
                    organizationRoot = listOrg.get(0);
                    MISACache.getInstance().putString("ROOT_ORGANIZATION", ContextCommon.convertJsonToString(listOrg.get(0)));
                    tvOriginzation.setText(listOrg.get(0).OrganizationUnitName);
                    tvTitle.setVisibility(View.GONE);
                    relOrganization.setVisibility(View.VISIBLE);
                    lnCountContact.setVisibility(View.VISIBLE);
                    updateListContact();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

        };
    }

    /**
     * Enables or disables the more button and dims it to 35% opacity when it is disabled.
     */
    private void setMoreStatus(boolean isEnabled) {
        ivMore.setEnabled(isEnabled);
        if (isEnabled) {
            ivMore.setAlpha(1.0f);
        } else
            ivMore.setAlpha(0.35f);
    }




    /**
     * Parent tab, set only by the one-argument constructor; it hosts EmployeeChooseFragment and is
     * handed to the voice action dialogs.
     */
    private ContactTabFragment parentFragment;

    /**
     * Handles a parsed voice command. Action 3 writes the name into the search box, which triggers
     * the normal search, and action 5 only closes the dialog. Every other action needs a non-empty
     * name, birthday actions included. Actions 7 and 8 list birthdays for today or tomorrow, and
     * the others match gender and name in the database.
     */
    @Override
    public void doAction(int action, String phoneName, int gender) {
        try {
            currAction = action;
            if (action == 3) {
                edSearch.setText(phoneName);
                dismissVoiceDialog();
                return;
            } else if (action == 5) {
                dismissVoiceDialog();
                return;
            }
            // Without a name, the dialog shows the no-result state and currAction goes back to 3.
            if (MISACommon.isNullOrEmpty(phoneName)) {
                currAction = 3;
                stopRecognizer(true);
                return;
            }
            List<EmployeeEntity> lsEmployeeSearch = new ArrayList<>();
            lsEmployeeSearch.clear();
            // 7: sinh nhật hôm nay, 8: sinh nhật ngày mai
            if (currAction == 7) {
                List<String> listOrg = new ArrayList<>();
                // Calendar.MONTH counts from zero, hence the +1. For example, March 5 gives the
                // parameters "3" and "5", then the organization code followed by a percent sign.
                listOrg.add(String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1));
                listOrg.add(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
                listOrg.add(getOrgCode() + "%");
                try {
                    lsEmployeeSearch = getEmployeeEntityList(listOrg, "dbo.Proc_GetEmployeeByThisDay");
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            } else if (currAction == 8) {
                List<String> listOrg = new ArrayList<>();
                Calendar c = Calendar.getInstance();
                // Setting DATE one past today relies on the lenient Calendar rolling over, so
                // January 31 becomes February 1 and December 31 becomes January 1 of the next
                // year.
                c.set(Calendar.DATE, c.get(Calendar.DATE) + 1);
                listOrg.add(String.valueOf(c.get(Calendar.MONTH) + 1));
                listOrg.add(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
                listOrg.add(getOrgCode() + "%");
                try {
                    lsEmployeeSearch = getEmployeeEntityList(listOrg, "dbo.Proc_GetEmployeeByThisDay");
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            } else {
                // This local variable hides the field listEmployeeDB, so a voice lookup does not
                // replace the snapshot used for organization filtering.
                List<EmployeeEntity> listEmployeeDB = ContextCommon.loadListFromDB();
                lsEmployeeSearch = MISACommon.getEmployeeByGenderAndName(listEmployeeDB, gender, phoneName.trim());
            }
            // Birthday results always open DialogActionWithEmployee. A name search runs the action
            // directly on a single match and opens the dialog for several. No match shows the
            // no-result state.
            if (!lsEmployeeSearch.isEmpty()) {
                dismissVoiceDialog();
                if (currAction == 7 || currAction == 8) {
                    boolean isMale = MISACache.getInstance().getBoolean("IS_MALE", true);
                    DialogActionWithEmployee.newInstance(parentFragment, this, lsEmployeeSearch, currAction, isMale).show(getFragmentManager());
                } else {
                    if (lsEmployeeSearch.size() == 1) {
                        EmployeeEntity employeeEntity = lsEmployeeSearch.get(0);
                        MISACommon.doActionWithEmployee(employeeEntity, currAction, parentFragment, parentFragment.getActivity(), iCallSendMessage, false);
                    } else {
                        boolean isMale = MISACache.getInstance().getBoolean("IS_MALE", true);
                        DialogActionWithEmployee.newInstance(parentFragment, this, lsEmployeeSearch, currAction, isMale).show(getFragmentManager());
                    }

                }
            } else {
                stopRecognizer(true);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Runs the named procedure through the application's data layer with the string parameters in
     * order and maps its rows to EmployeeEntity; exceptions go to the caller.
     */
    private List<EmployeeEntity> getEmployeeEntityList(List<String> lsString, String procedureName) throws Exception {
        return AmiswordApplication.getInstance().getIdal().excuteDataTable(procedureName, lsString, EmployeeEntity.class);
    }

    /**
     * Updates the recognizer dialog after an attempt. It unchecks the start/stop toggle and shows
     * the no-result text, worded for today or tomorrow on birthday actions. It reveals the result
     * text when isHaveResult is true and resets currAction to 3 when it is false.
     */
    private void stopRecognizer(boolean isHaveResult) {
        try {
            ToggleButton toggleButton = (ToggleButton) voiceRecognizerDialog.getHolderView().findViewById(R.id.btnStartOrStop);
            if (toggleButton != null)
                toggleButton.setChecked(false);

            TextView tvNoResult = (TextView) voiceRecognizerDialog.getHolderView().findViewById(R.id.tvNoResult);
            if (tvNoResult != null) {
                tvNoResult.setVisibility(View.VISIBLE);
                if (currAction == 7 || currAction == 8) {
                    String key = currAction == 7 ? getString(R.string.employee_action_dialog_today) : getString(R.string.employee_action_dialog_tomorrow);
                    tvNoResult.setText(String.format(getString(R.string.employee_action_dialog_no_result_birthday), key));
                } else {
                    tvNoResult.setText(getString(R.string.not_have_result));
                }
            }

            TextView tvResult = (TextView) voiceRecognizerDialog.getHolderView().findViewById(R.id.tvResult);
            if (tvResult != null && isHaveResult) {
                tvResult.setVisibility(View.VISIBLE);
                if (currAction != 7 && currAction != 8) {
                } else {
                }
            }
            if (!isHaveResult) currAction = 3;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Current voice action: 3 is the plain-search default that other paths reset to, 5 closes the
     * dialog, and 7 and 8 are the birthday lookups.
     */
    private int currAction = 3;

    /**
     * Closes the recognizer dialog only when it exists and is showing.
     */
    private void dismissVoiceDialog() {
        if (voiceRecognizerDialog != null && voiceRecognizerDialog.isShowing()) {
            voiceRecognizerDialog.dismiss();
        }
    }

    /**
     * Cleans the number, moves any extension behind a comma, and places the call through
     * actionCall.
     */
    private void callOfficeTel(String tel) {
        try {
            // Parentheses are stripped first, so "(024) 3795" becomes "024 3795" before the
            // extension check.
            tel = tel.replaceAll("\\(|\\)", "");
            String phone = processExtNumberPhone(tel);
            actionCall(phone);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Rewrites a number that carries an extension marker as the main part, a comma, then the
     * extension digits. The marker is looked for in the order EXT, "(", "MÁY LẺ". Example: "024
     * 3795 ext 123" gives "024 3795,123". A number without a marker comes back upper-cased but
     * otherwise unchanged.
     */
    private String processExtNumberPhone(String phone) {
        StringBuilder formatPhone = new StringBuilder();
        String originPhone = phone.toUpperCase();
        if (originPhone.contains("EXT") || originPhone.contains("(") || originPhone.contains("MÁY LẺ")) {
            int index = originPhone.indexOf("EXT");
            if (index == -1) {
                index = originPhone.indexOf("(");
            }
            if (index == -1) {
                index = originPhone.indexOf("MÁY LẺ");
            }
            String startPhone = originPhone.substring(0, index).trim();
            // Digits are collected from the marker onward, and the first non-digit after at least
            // one digit ends the run, so any later text is dropped.
            for (int i = index; i < originPhone.length(); i++) {
                char c = originPhone.charAt(i);

                if (Character.isDigit(c)) {
                    formatPhone.append(c);
                } else if (formatPhone.length() > 0) {
                    break;
                }
            }
            originPhone = startPhone + "," + formatPhone.toString();
        }
        return originPhone;
    }

    /**
     * Removes dots and puts a plus before a number starting with 84, so "84.901.234" dials
     * tel:+84901234. The call starts only with CALL_PHONE permission; otherwise the explanation
     * dialog or a permission request with code 10002 is shown.
     */
    private void actionCall(String mobilePhoneNumber) {
        try {
            if (mobilePhoneNumber.contains(".")) {
                mobilePhoneNumber = mobilePhoneNumber.replaceAll("\\.", "");
            }
            StringBuilder uriPhoneNumber = new StringBuilder("tel:");
            if (mobilePhoneNumber.startsWith("84")) {
                uriPhoneNumber.append("+").append(mobilePhoneNumber);
            } else {
                uriPhoneNumber.append(mobilePhoneNumber);
            }
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(uriPhoneNumber.toString()));

            if (ContextCommon.isHavePermission(getActivity(), Manifest.permission.CALL_PHONE)) {
                startActivity(callIntent);
            } else {
                if (ContextCommon.isShouldShowCustomDialogPermission(getActivity(), Manifest.permission.CALL_PHONE)) {
                    DialogPermission.newInstance(getActivity(), getString(R.string.permission_call)).show(getActivity().getSupportFragmentManager());
                } else {
                    ContextCommon.requestPermission(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 10002);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
    /**
     * Returns the organization code from the birthday parameters cached under PUT_NOTIFICATION, or
     * an empty string when nothing is cached or parsing fails.
     */
    private String getOrgCode() {
        try {
            String valuePut = misaCache.getString("PUT_NOTIFICATION");
            if (valuePut != null) {
                NotifiBirthDayParam notifiBirthDayParam = ContextCommon.getGson(valuePut, NotifiBirthDayParam.class);
                if (notifiBirthDayParam != null) {
                    return notifiBirthDayParam.getOrgCode();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return "";
    }

    /**
     * Merges the server Birthday setting into the cached notification parameters, saves them back
     * and adjusts the alarm.
     */
    private void saveNotifyBirthdayData(UserMobileSetting mobileSetting) {
        try {

            NotifiBirthDayParam notifiBirthDayParam = null;
            // A missing PUT_NOTIFICATION entry means no parameters exist yet.
            String valueCache = misaCache.getString("PUT_NOTIFICATION");
            if (valueCache == null) {
                notifiBirthDayParam = null;
            } else {
                notifiBirthDayParam = ContextCommon.getGson(valueCache, NotifiBirthDayParam.class);
            }
            boolean isFollowServer = false;
            // Server values are applied only when the setting has a key and a value that parses;
            // otherwise the cached parameters are written back unchanged.
            if (mobileSetting != null && !MISACommon.isNullOrEmpty(mobileSetting.getSettingKey())) {
                UserBirthdaySetting userBirthdaySetting = null;
                try {

                    userBirthdaySetting = ContextCommon.getGson(mobileSetting.getSettingValue(), UserBirthdaySetting.class);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                if (userBirthdaySetting != null) {
                    Type listType = new TypeToken<List<OrganizationEntity>>() {
                    }.getType();
                    String valueCurrAcc = MISACache.getInstance().getString("LIST_ORGANIZATION");
                    List<OrganizationEntity> lstOrgCurAccount = new Gson().fromJson(valueCurrAcc, listType);
                    // First-time defaults use the first cached organization and 08:00, and store
                    // that organization under the NoticeReviceSettingFragment root key. The server
                    // hour, minute and organization below then overwrite them.
                    if (notifiBirthDayParam == null) {
                        notifiBirthDayParam = new NotifiBirthDayParam();
                        notifiBirthDayParam.setOrgName(lstOrgCurAccount.get(0).OrganizationUnitName);
                        notifiBirthDayParam.setOrgCode(lstOrgCurAccount.get(0).MISACode);
                        notifiBirthDayParam.setHour(8);
                        notifiBirthDayParam.setMinute(0);

                        MISACache.getInstance().putString("ROOT_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName(), ContextCommon.convertJsonToString(lstOrgCurAccount.get(0)));
                    }

                    notifiBirthDayParam.setHour(userBirthdaySetting.getHour());
                    notifiBirthDayParam.setMinute(userBirthdaySetting.getMinute());
                    notifiBirthDayParam.setNotificationOn(userBirthdaySetting.isNotify());
                    notifiBirthDayParam.setOrgCode(userBirthdaySetting.getOrgID());
                    notifiBirthDayParam.setOrgName(userBirthdaySetting.getOrgName());
                    // The server may omit the organization name or code. Each missing value falls
                    // back to the first cached organization, and a missing code also rewrites the
                    // stored root.
                    if (notifiBirthDayParam.getOrgName() == null) {
                        notifiBirthDayParam.setOrgName(lstOrgCurAccount.get(0).OrganizationUnitName);
                    }
                    if (notifiBirthDayParam.getOrgCode() == null) {
                        notifiBirthDayParam.setOrgCode(lstOrgCurAccount.get(0).MISACode);
                        MISACache.getInstance().putString("ROOT_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName(), ContextCommon.convertJsonToString(lstOrgCurAccount.get(0)));
                    }
                    isFollowServer = true;
                }
            }
            // The entry is cleared and then rewritten. An enabled notification restarts the alarm
            // only when server values were applied, and a disabled one always cancels it. An
            // enabled notification with no server update keeps its current alarm.
            if (notifiBirthDayParam != null) {
                misaCache.clear("PUT_NOTIFICATION");
                misaCache.putString("PUT_NOTIFICATION", ContextCommon.convertJsonToString(notifiBirthDayParam));
                if (notifiBirthDayParam.isNotificationOn()) {
                    if (isFollowServer) {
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

}
