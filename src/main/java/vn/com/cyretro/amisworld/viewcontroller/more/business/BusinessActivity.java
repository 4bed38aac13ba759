/*
 * Shows business-trip requests in a three-page ViewPager (request, approve, history) with custom
 * tab views and a toolbar whose buttons change with the visible page. The launching Intent
 * supplies a push type and an ID; 250 ms after setup, processPushType uses them to pick a page and
 * may open a request detail. The @Subscribe handlers store the latest MissionAllowance list and
 * selection count in fields that the toolbar handlers share. Multi-select mode, set by
 * isMutiSelect, lets the user select requests, select or unselect all, and approve or decline them
 * in one POST. A successful POST leaves the mode and posts ReloadListRequest.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.BusinessAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ExpenseItem;
import vn.com.cyretro.amisworld.entity.MissionAllowance;
import vn.com.cyretro.amisworld.enums.TypeDetail;
import vn.com.cyretro.amisworld.event.ReloadListRequest;
import vn.com.cyretro.amisworld.event.SelectMissionAllowance;
import vn.com.cyretro.amisworld.event.UpdateListAllowanceSelect;
import vn.com.cyretro.amisworld.event.UpdateMultiSelect;
import vn.com.cyretro.amisworld.event.UpdateNumberForm;
import vn.com.cyretro.amisworld.interfaces.ISelectAllListenner;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.SinglePopupWindow;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.NetworkHelper;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;

public class BusinessActivity extends BaseActivity {


    /**
     * Intent extra key for the push type. When the extra is missing, the type stays -1 and
     * processPushType does nothing.
     */
    public static final String BUSINESS_TYPE = "BUSINESS_TYPE";
    /**
     * Intent extra key; when true, onCreateData opens the new-request form straight away.
     */
    public static final String IS_ADD_REQUEST = "IS_ADD_REQUEST";
    /**
     * Push type read from the Intent; -1 means none, and processPushType handles values 1 to 6.
     */
    private int type = -1;
    @BindView(R.id.tvTitleBusiness)
    TextView tvTitleBusiness;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.vpPagerBusiness)
    ViewPager vpPagerBusiness;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivApprove)
    LinearLayout ivApprove;
    @BindView(R.id.ivDecline)
    LinearLayout ivDecline;
    @BindView(R.id.ivMultiChoose)
    ImageView ivMultiChoose;

    private BusinessAdapter adapter;

    /**
     * Latest list received from UpdateNumberForm or SelectMissionAllowance; approve, decline,
     * select-all and the toolbar checks all read it, and it stays null until the first event
     * arrives.
     */
    private List<MissionAllowance> missionAllowances;


    @BindView(R.id.lnSelect)
    LinearLayout lnSelect;
    @BindView(R.id.ivSelectAll)
    ImageView ivSelectAll;
    private String businessId;
    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;

    @BindView(R.id.ivAddBusiness)
    ImageView ivAddBusiness;

    /**
     * Semicolon-joined IDs of the requests sent in the last approve or decline call.
     */
    private String lstMissionID;
    /**
     * Holds "true" or "false" from String.valueOf and is passed to SystaxBusiness.mapApproveParam.
     */
    private String IsApproved;
    /**
     * Count of selected items shown in the title; recounted from zero by the selection event and
     * by the select-all popup.
     */
    private int numberSelected;

    /**
     * Chosen in the lnSelect click before the popup opens: true makes the popup select every item,
     * false clears every item.
     */
    private boolean isOptionSelectAll;
    /**
     * Kept so that a second tap on lnSelect does not open another popup while this one is showing.
     */
    SinglePopupWindow singlePopupWindow;
    private boolean isAddResquest;


    @BindView(R.id.footerAd)
    LinearLayout footerAd;
    /**
     * True while the approve page is in multi-select mode; onPageScrolled reads it to decide which
     * toolbar buttons to show.
     */
    private Boolean isMutiSelect;

    @Override
    public int getLayout() {
        return R.layout.activity_business;
    }

    /**
     * init view
     *
     */
    @Override
    public void initView() {
        // Binds the @BindView fields, so it must run before any of them is used.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to -1 when the extra is absent; businessId stays null in that case.
            type = intent.getIntExtra(BUSINESS_TYPE, -1);
            businessId = intent.getStringExtra(MISAConstant.BUSINESS_ID);
        }
    }

    @Override
    public void onViewCreated() {
        ivBack.setOnClickListener(onActionClick);
        ivAddBusiness.setOnClickListener(onActionClick);
        ivApprove.setOnClickListener(onActionClick);
        ivDecline.setOnClickListener(onActionClick);
        ivMultiChoose.setOnClickListener(onActionClick);
        lnSelect.setOnClickListener(onActionClick);
        // When offline, an error is shown in the footer, and the badge reset and expense fetch are
        // skipped.
        if (!NetworkHelper.isOnline(this)){
            String messageError = getResources().getString(R.string.string_error_internet);
            showErrorMessageView(footerAd,messageError);
        }else {
            // Hides the approve badge. updateNumberLeaveForm reads the custom view of tab 1, which
            // exists only after createTab has run.
            updateNumberLeaveForm(0);
            // Fetches the expense item list and caches it for later screens; the result does not
            // change this screen.
            loadAndCacheListExpenseItem();
        }

    }

    @Override
    public void onCreateData() {
        try {
            // Select-all stays disabled until multi-select starts on the approve page.
            lnSelect.setEnabled(false);
            numberSelected = 0;
            isMutiSelect = false;
            if (tabs != null) {
                tabs.setTabGravity(TabLayout.GRAVITY_FILL);
                tabs.setElevation(3);
            }
            // adapter
            adapter = new BusinessAdapter(getSupportFragmentManager(), type);
            vpPagerBusiness.setAdapter(adapter);
            // A limit of 3 keeps all three pages alive, so their state survives switching between
            // tabs.
            vpPagerBusiness.setOffscreenPageLimit(3);
            // setupWithViewPager builds one tab per adapter page; createTab then sets a custom
            // view on tabs 0 to 2, so it must come after this call.
            tabs.setupWithViewPager(vpPagerBusiness);
            // tabs
            createTab();
            // A Handler created here posts to the current thread's looper, so processPushType runs
            // 250 ms later on that thread; any exception it throws is caught in the Runnable.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        processPushType();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 250);
            if (getIntent() != null){
                // The flag is read only when an Intent exists; otherwise it keeps its default of
                // false.
                isAddResquest = getIntent().getBooleanExtra(IS_ADD_REQUEST, false);
            }
            if (isAddResquest) {
                // Opens the new-request form over this screen right after setup; addNewRequest
                // also clears isMutiSelect.
                addNewRequest();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }
    /**
     * Opens the tab (and, for approval pushes, the request detail) that matches
     * the push notification type.
     */
    private void processPushType() {
        try {
            // -1 is the default set when the Intent carried no push type.
            if (type == -1) {
                return;
            }
            switch (type) {
                // Types 1 and 4 select the approve page. When an ID was passed, they also open the
                // detail in approver mode with STATUS 4 and a MissionAllowance that has only its
                // ID set. Example: type 4 with businessId set selects page 1 and starts
                // AddRequestBusinessActivity.
                case 1:
                case 4:
                    vpPagerBusiness.setCurrentItem(1);
                    if (!MISACommon.isNullOrEmpty(businessId)){
                        MissionAllowance missionAllowance = new MissionAllowance();
                        missionAllowance.setMissionAllowanceID(businessId);
                        Intent intent = new Intent(this, AddRequestBusinessActivity.class);
                        intent.putExtra("STATUS", 4);
                        intent.putExtra("TYPE_DETAIL", TypeDetail.DETAIL_APPROVER);
                        intent.putExtra("MISSION_ALLOWACE", missionAllowance);
                        startActivity(intent);
                    }
                    break;
                // Types 2, 5, 3 and 6 all select the history page at index 2; other values leave
                // the current page unchanged.
                case 2:
                case 5:
                    vpPagerBusiness.setCurrentItem(2);
                    break;
                case 3:
                case 6:
                    vpPagerBusiness.setCurrentItem(2);
                    break;
            }
        } catch (
                Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Creates the request, approve and history tabs.
     */
    private void createTab() {
        createTabItem(getString(R.string.request_business), null, 0);
        createTabItem(getString(R.string.string_approve_business), null, 1);
        createTabItem(getString(R.string.string_history), null, 2);

    }

    /**
     * tạo 1 tab
     *
     * @param title:      title view
     * @param numberForm: số đơn cần phê dyệt.
     * @param position:   tab thứ mấy
     */
    private void createTabItem(String title, String numberForm, final int position) {
        // The view is inflated with no parent, so layout params are set on it explicitly on the
        // next line.
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab_absent_manager, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvNumberForm = view.findViewById(R.id.tvNumberForm);
        tvTitle.setText(title);
        // createTab passes null, so every badge starts hidden; updateNumberLeaveForm shows the
        // approve badge later.
        if (!Util_String.isNullOrEmpty(numberForm)) {
            tvNumberForm.setVisibility(View.VISIBLE);
            tvNumberForm.setText(numberForm);
        } else {
            tvNumberForm.setVisibility(View.GONE);
        }
        // Fails if the TabLayout has no tab at this position, so there must be at least as many
        // adapter pages as tabs created.
        tabs.getTabAt(position).setCustomView(view);
        // Tapping the custom view selects its page directly.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpPagerBusiness.setCurrentItem(position);
            }
        });
        // Each createTabItem call adds one more listener, so three identical listeners run on
        // every scroll callback. Because each one sets the same visibilities and text, running
        // them repeatedly gives the same toolbar state.
        vpPagerBusiness.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a drag, and position is the leftmost
                // visible page. On page 1 it restores the approve controls and count title if
                // multi-select is on, and otherwise shows the multi-choose button.
                if (position == 1) {

                    if(isMutiSelect){
                        lnSelect.setEnabled(true);
                        visibleApproveButton();
                        setNumberSelected(numberSelected);
                    }else {
                        visibleMutiSelect(View.VISIBLE);
                    }
                } else {
                    // The request page shows only the add button and the plain title; select-all
                    // is disabled.
                    if (position == 0) {
                        ivAddBusiness.setVisibility(View.VISIBLE);
                        ivMultiChoose.setVisibility(View.GONE);
                        ivApprove.setVisibility(View.GONE);
                        ivDecline.setVisibility(View.GONE);
                        ivSelectAll.setVisibility(View.GONE);
                        tvTitleBusiness.setText(getString(R.string.string_go_business));
                        lnSelect.setEnabled(false);
                    } else if (position == 2) {
                        lnSelect.setEnabled(false);
                        visibleMutiSelect(View.GONE);
                        tvTitleBusiness.setText(getString(R.string.string_go_business));
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Subscribe
    public void onEvent(UpdateNumberForm updateNumberForm) {
        try {
            if (updateNumberForm != null) {
                // Replaces the shared list with the one from the event. The badge shows its size:
                // 5 items show "5", while an empty or null list hides the badge.
                missionAllowances = updateNumberForm.getListMissionAllowance();
                if(missionAllowances != null && !missionAllowances.isEmpty()) {
                    // cap nhat lai
                    updateNumberLeaveForm(missionAllowances.size());
                }else {
                    updateNumberLeaveForm(0);
                }
            }
            // The add button is hidden on any page except the request page. In that case the
            // toolbar is reset to show the multi-choose button, and the approve, decline and
            // select-all buttons and the count title are cleared.
            if (ivAddBusiness.getVisibility() == View.GONE) {
                visibleMutiSelect(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Sets the badge on tab 1 to the given count; zero or a negative number hides it.
     */
    public void updateNumberLeaveForm(int numberForm) {
        TextView tvNumberForm = tabs.getTabAt(1).getCustomView().findViewById(R.id.tvNumberForm);
        if (numberForm >= 0) {
            String numberReply = String.valueOf(numberForm);
            // String.valueOf never returns an empty string, so only the numberForm != 0 test
            // decides whether the badge is shown.
            if (!Util_String.isNullOrEmpty(numberReply) && numberForm != 0) {
                tvNumberForm.setVisibility(View.VISIBLE);
                tvNumberForm.setText(numberReply);
            } else {
                tvNumberForm.setVisibility(View.GONE);
            }
        } else {
            tvNumberForm.setVisibility(View.GONE);
        }

    }

    private View.OnClickListener onActionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves all six toolbar views, and the view ID picks the action.
            switch (v.getId()) {
                case R.id.ivBack:
                    // In multi-select, the first toolbar back press only leaves selection mode and
                    // reloads the list. isBackPress is then cleared until multi-select starts
                    // again, so later presses call onBackPressed.
                    if (isMutiSelect && isBackPress) {
                        isMutiSelect = false;
                        visibleMutiSelect(View.VISIBLE);
                        EventBus.getDefault().post(new ReloadListRequest());
                        isBackPress=false;
                    } else {
                        onBackPressed();
                    }
                    break;
                case R.id.ivDecline:
                    // Asks for a reason, then declines the selected requests.
                    showDialogInput();
                    break;
                case R.id.ivAddBusiness:
                    addNewRequest();
                    break;
                case R.id.ivApprove:
                    // Asks for confirmation, then approves the selected requests.
                    showAlertApprove();
                    break;
                case R.id.ivMultiChoose:
                    // Multi-select starts only when the list has items. The approve and decline
                    // buttons are shown but disabled until something is selected, the count resets
                    // to 0, and isBackPress is set so the next back press leaves the mode.
                    // UpdateMultiSelect tells subscribers to switch to selection.
                    if (missionAllowances != null && !missionAllowances.isEmpty()) {
                        visibleApproveButton();
                        disableApproveButton();
                        numberSelected = 0;
                        setNumberSelected(numberSelected);
                        isMutiSelect = true;
                        isBackPress = true;
                        lnSelect.setEnabled(true);
                        EventBus.getDefault().post(new UpdateMultiSelect());
                    }
                    break;
                case R.id.lnSelect:
                    try {
                        // A tap while the popup is already showing is ignored.
                        if (singlePopupWindow != null && singlePopupWindow.isShowing()) {
                            return;
                        }
                        // If every item is already selected, the popup offers to unselect all;
                        // otherwise it offers to select all. Example: with 2 of 3 items selected,
                        // it offers select-all and sets isOptionSelectAll to true.
                        if (isSelectAll()) {
                            isOptionSelectAll = false;
                            createPopup(tvTitleBusiness, getString(R.string.string_unchoose));
                        } else {
                            isOptionSelectAll = true;
                            createPopup(tvTitleBusiness, getString(R.string.string_choose_all));
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void addNewRequest() {
        try {
            // Leaves multi-select before opening the form with STATUS 1 in request mode.
            isMutiSelect = false;
            Intent intent = new Intent(this, AddRequestBusinessActivity.class);
            intent.putExtra("STATUS", 1);
            intent.putExtra("TYPE_DETAIL", TypeDetail.DETAIL_REQUEST);
            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void setFrameTransfarence(int visibility) {
        // The tabs turn translucent while the overlay is visible and go back to the white
        // background when it is hidden.
        tabs.setBackgroundColor(visibility == View.VISIBLE ? Color.parseColor("#2AFFFFFF") : getResources().getColor(R.color.background_white));
        frameTransfarence.setVisibility(visibility);
        // Returning true consumes every touch on the overlay, so while it is visible the views
        // under it get no touches; the listener is set again on each call.
        frameTransfarence.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    @Subscribe
    public void onEvent(SelectMissionAllowance selectMissionAllowance) {
        try {
            // Recounts from zero on each event. Example: 4 items with 2 selected give
            // numberSelected 2, enable approve and decline, and put 2 in the title.
            numberSelected = 0;
            if (selectMissionAllowance != null) {
                missionAllowances = selectMissionAllowance.getListMissionAllowance();
                for (MissionAllowance missionAllowance : missionAllowances) {
                    if (missionAllowance.isSelect()) {
                        numberSelected++;
                    }
                }
                if (numberSelected > 0) {
                    enableApproveButton();
                } else {
                    disableApproveButton();
                }
                setNumberSelected(numberSelected);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Full opacity together with enabled marks the buttons as usable.
     */
    private void enableApproveButton() {
        ivDecline.setEnabled(true);
        ivApprove.setEnabled(true);
        ivApprove.setAlpha((float) 1.0);
        ivDecline.setAlpha((float) 1.0);
    }

    /**
     * Alpha 0.3 dims the disabled buttons so they look inactive.
     */
    private void disableApproveButton() {
        ivDecline.setEnabled(false);
        ivApprove.setEnabled(false);
        ivApprove.setAlpha((float) 0.3);
        ivDecline.setAlpha((float) 0.3);
    }

    private void visibleApproveButton(){
        // When the list is null or empty, nothing changes, so the approve controls never appear
        // with no requests to act on.
        if(missionAllowances != null && !missionAllowances.isEmpty()){
            ivMultiChoose.setVisibility(View.GONE);
            ivApprove.setVisibility(View.VISIBLE);
            ivDecline.setVisibility(View.VISIBLE);
            ivSelectAll.setVisibility(View.VISIBLE);
            ivAddBusiness.setVisibility(View.GONE);
        }
    }

    private void setNumberSelected(int number) {
        // The count title is shown only when there is a list to count; otherwise the plain screen
        // title is used.
        if(missionAllowances != null && !missionAllowances.isEmpty()){
            tvTitleBusiness.setText(getString(R.string.string_number_choose, number));
        }else {
            tvTitleBusiness.setText(getString(R.string.string_go_business));
        }
    }

    /**
     * create popup
     */
    private void createPopup(View layout, String value) {
        try {
            singlePopupWindow = new SinglePopupWindow(this);

            singlePopupWindow.setValue(value);
            // The count resets when the popup is built, so the listener below recounts from zero.
            numberSelected = 0;

            singlePopupWindow.setiSelectAllListenner(new ISelectAllListenner() {
                @Override
                public void onSelectAllListener() {
                    ContextCommon.hideKeyBoard(BusinessActivity.this);
                    // Every item is set to isOptionSelectAll, so the count ends as the list size
                    // (select-all) or 0 (unselect).
                    for (MissionAllowance missionAllowance : missionAllowances) {
                        missionAllowance.setSelect(isOptionSelectAll);
                        if (missionAllowance.isSelect()) {
                            numberSelected++;
                        }
                    }
                    setNumberSelected(numberSelected);
                    if (numberSelected > 0) {
                        enableApproveButton();
                    } else {
                        disableApproveButton();
                    }
                    // Posts whether every item is now selected so subscribers can update their
                    // rows, then closes the popup.
                    EventBus.getDefault().post(new UpdateListAllowanceSelect(isSelectAll()));
                    singlePopupWindow.dismiss();

                }
            });
            // Drops down under the anchor view, shifted 20 px upward.
            singlePopupWindow.showAsDropDown(layout, 0, -20);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Returns false for a null list. It returns true for an empty list, because no item is
     * unselected.
     */
    public boolean isSelectAll() {
        if (missionAllowances == null) {
            return false;
        }
        for (MissionAllowance missionAllowance : missionAllowances) {
            if (!missionAllowance.isSelect()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resets the toolbar to its non-selection state; the argument sets only the multi-choose
     * button's visibility.
     */
    private void visibleMutiSelect(int isVisible) {
        ivAddBusiness.setVisibility(View.GONE);
        ivMultiChoose.setVisibility(isVisible);
        ivApprove.setVisibility(View.GONE);
        ivDecline.setVisibility(View.GONE);
        ivSelectAll.setVisibility(View.GONE);
        tvTitleBusiness.setText(getString(R.string.string_go_business));
    }

    private void showDialogInput() {
        // The input uses hint text, no prefill, and allowEmptyInput false, which blocks empty
        // text. Text of only spaces still reaches the callback, and postDeclineRequest rejects it.
        new MaterialDialog.Builder(this)
                .title(R.string.str_title_decline)
                .content(R.string.string_not_approves)
                .contentColorRes(R.color.color_text_black)
                .inputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .positiveText(R.string.string_OK)
                .positiveColorRes(R.color.background_blue)
                .negativeText(R.string.string_cancel)
                .negativeColorRes(R.color.background_blue)
                .widgetColor(getResources().getColor(R.color.background_blue))
                .input(R.string.string_hint_reason, 0, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                        try {
                            postDeclineRequest(input);
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }

                    }
                }).show();
    }

    /**
     * từ chối yêu cầu
     *
     * @param input
     */
    private void postDeclineRequest(CharSequence input) {
        // Marks this call as a decline for mapApproveParam.
        IsApproved = String.valueOf(false);

        StringBuilder stringBuilder = new StringBuilder();

        // Adds each selected ID followed by ';'.
        for (MissionAllowance missionAllowance : missionAllowances) {
            if (missionAllowance.isSelect()) {
                stringBuilder.append(missionAllowance.getMissionAllowanceID() + ";");
            }
        }
        // When nothing is selected, no request is sent and no message is shown.
        if (!stringBuilder.toString().isEmpty()) {
            // Removes the trailing ';'. Example: with A and C selected, "A;C;" becomes "A;C".
            String commaSeparatedIds = stringBuilder.substring(0, stringBuilder.length() - 1);

            lstMissionID = commaSeparatedIds;
            String reasons = input.toString();
            // A blank reason shows an error toast and stops before any request is made, although
            // lstMissionID has already been updated.
            if (reasons.trim().length() == 0) {
                ContextCommon.showToastError(BusinessActivity.this, getString(R.string.str_require_reasons));
                return;
            }
            ProgressHUD progressDialog = MISACommon.createProgressDialog(BusinessActivity.this);


            // The request is made by constructing the anonymous LoadRequest; the decline reason
            // goes in the body from SystaxBusiness.mapDecline.
            new LoadRequest(Config.POST_METHOD, Config.URL_MISSIONALLOWANCEUPDATEAPPROVED, SystaxBusiness.mapApproveParam(lstMissionID, IsApproved), SystaxBusiness.mapDecline(reasons)) {
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        LogUtil.e(response);
                        // On success, leaves multi-select, reloads the lists through
                        // ReloadListRequest, and shows the done state on the progress HUD.
                        isMutiSelect = false;
                        visibleMutiSelect(View.VISIBLE);
                        EventBus.getDefault().post(
                                new ReloadListRequest()
                        );
                        progressDialog.showDoneStatus();
                    } catch (Exception ex) {
                        progressDialog.dismiss();
                        MISACommon.handleException(ex);
                    }
                }

                @Override
                public void onError(String messError) {
                    // On failure, the error is only logged and the HUD closed; unlike approval, no
                    // message is shown to the user.
                    LogUtil.e(messError);
                    progressDialog.dismiss();
                }
            };
        }
    }

    /**
     * Asks for confirmation before approving the selected requests.
     */
    private void showAlertApprove() {
        // Only the positive button acts; cancel, dismiss and negative do nothing.
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, getString(R.string.str_confirm_approves_business), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                try {
                    approveRequest();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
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
        alertDialogFragment.show(getSupportFragmentManager(), null);
    }

    private void approveRequest() {
        // Marks this call as an approval for mapApproveParam.
        IsApproved = String.valueOf(true);
        StringBuilder stringBuilder = new StringBuilder();
        for (MissionAllowance missionAllowance : missionAllowances) {
            if (missionAllowance.isSelect()) {
                stringBuilder.append(missionAllowance.getMissionAllowanceID() + ";");
            }
        }
        // With no selected IDs, no request is sent; otherwise the IDs are joined as in
        // postDeclineRequest.
        if ((!stringBuilder.toString().isEmpty())) {
            String commaSeparatedIds = stringBuilder.substring(0, stringBuilder.length() - 1);
            lstMissionID = commaSeparatedIds;
            ProgressHUD progressDialog = MISACommon.createProgressDialog(this);
            // Same endpoint as decline, but with an empty body because approval carries no reason.
            new LoadRequest(Config.POST_METHOD, Config.URL_MISSIONALLOWANCEUPDATEAPPROVED, SystaxBusiness.mapApproveParam(lstMissionID, IsApproved), "") {
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        LogUtil.e(response);
                        isMutiSelect = false;
                        visibleMutiSelect(View.VISIBLE);
                        EventBus.getDefault().post(
                                new ReloadListRequest()
                        );
                        progressDialog.showDoneStatus();

                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onError(String messError) {
                    // On failure, the HUD closes and a message says the approval did not succeed;
                    // the selection stays as it was.
                    LogUtil.e(messError);
                    progressDialog.dismiss();
                    ContextCommon.showMessage(BusinessActivity.this, getString(R.string.string_uncessful_approve));
                }
            };
        }

    }

    private void loadAndCacheListExpenseItem() {
        // GET with no parameters; the response is parsed as ExpenseItemData.
        new LoadRequest(Config.GET_METHOD, Config.URL_EXPENSEITEM, null) {
            @Override
            public void onResponseMessageRespons(String response) {
                ExpenseItem.ExpenseItemData expenseItemData = ContextCommon.getGson(response, ExpenseItem.ExpenseItemData.class);
                // Converts the item list back to a JSON string and stores it in misaCache under
                // "LIST_EXPENSE"; on error only a log line is written and the cache is left
                // unchanged.
                String json = ContextCommon.convertJsonToString(expenseItemData.getEmExpenseItems());
                misaCache.putString("LIST_EXPENSE", json);
            }

            @Override
            public void onError(String messError) {
                LogUtil.e(messError);
            }
        };
    }


    /**
     * Starts true and is set to true again each time multi-select starts; the ivBack handler reads
     * it and clears it.
     */
    private boolean isBackPress = true;
    @Override
    public void onDestroy() {
        // Only delegates to the superclass; no further cleanup is done here.
        super.onDestroy();
    }
}
