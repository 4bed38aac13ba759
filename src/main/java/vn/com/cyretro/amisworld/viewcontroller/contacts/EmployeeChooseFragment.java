/*
 * Shows a checkable, searchable list of employees and acts on the checked ones by opening an SMS
 * screen or an email chooser, or by writing them into the phone's contacts. The constructor puts
 * the same EmployeeEntity objects into a shown list, which the adapter displays, and into a full
 * list. A debounced search refills the shown list from the full one. Each row's isChoose flag
 * holds the selection, and updateNumberChoose gathers the checked rows from the full list. Contact
 * sync runs on worker threads: AddContacts2 and checkContact sort the chosen employees into new
 * contacts and contacts to replace, a confirmation dialog may follow on the UI thread, and then
 * addContactWithNewThread and addContact write them one at a time, new ones first.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.EmployeeContactAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.TextWatcherBase;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.entity.ContactSettingResult;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.PhoneContactEntity;
import vn.com.cyretro.amisworld.enums.MessageTypeEnum;
import vn.com.cyretro.amisworld.interfaces.IAddContactListener;
import vn.com.cyretro.amisworld.interfaces.ISelectAllListenner;
import vn.com.cyretro.amisworld.interfaces.ISelectListenner;
import vn.com.cyretro.amisworld.interfaces.ISendListenner;
import vn.com.cyretro.amisworld.interfaces.ISendMessageListener;
import vn.com.cyretro.amisworld.model.StringBooleanItem;
import vn.com.cyretro.amisworld.popup.SendPopupWindow;
import vn.com.cyretro.amisworld.popup.SingleCenterPopupWindow;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.EmployeeCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ActivitySendSMS;
import vn.com.cyretro.amisworld.viewcontroller.more.SendSmsActivity;

public class EmployeeChooseFragment extends BaseFragment implements ISelectListenner, ISelectAllListenner, ISendMessageListener, ISendListenner {

    /**
     * Debounce delay in milliseconds for the search box. A search runs only after typing pauses
     * this long, so typing "an" quickly cancels the pending search for "a" and runs one search for
     * "an".
     */
    private static long DELAY_TIME = 350;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.lnDropDown)
    LinearLayout lnDropDown;
    @BindView(R.id.tvNumberChoice)
    TextView tvNumberChoice;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.ivClean)
    ImageView ivClean;
    @BindView(R.id.rvChoose)
    RecyclerView rvChoose;
    @BindView(R.id.ivArrowChoice)
    ImageView ivArrowChoice;
    @BindView(R.id.ivContinue)
    TextView ivContinue;
    @BindView(R.id.lnNoResult)
    LinearLayout lnNoResult;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.lnDone)
    LinearLayout lnDone;
    @BindView(R.id.ivDone)
    ImageView ivDone;
    /**
     * lnProgress wraps the spinner (rlProgress) and the done icon (ivDone). showProgressDialog
     * shows the spinner, and the finished branch of addContact swaps it for the icon.
     */
    @BindView(R.id.lnProgress)
    LinearLayout lnProgress;
    /**
     * Rebuilt each time the dropdown opens in createPopup. The dropdown handler reads it only to
     * avoid opening a second popup while one is showing.
     */
    SingleCenterPopupWindow singlePopupWindow;
    private EmployeeContactAdapter adapter;
    /**
     * Rows currently shown and given to the adapter. Search and select-all work on this list, and
     * updateListAfterSearch refills it in place before notifying the adapter.
     */
    private List<EmployeeEntity> lsEmployee = new ArrayList<>();
    /**
     * Checked employees taken from the full list by updateNumberChoose. AddContacts2 copies it
     * into the work queue, so it must be current before a contact sync starts.
     */
    private List<EmployeeEntity> lsEmployeeChoose = new ArrayList<>();
    /**
     * Work queue consumed from its head by AddContacts2 and checkContact; each sync run drains it
     * to empty.
     */
    private List<EmployeeEntity> lsEmployeeChooseClone = new ArrayList<>();
    /**
     * Fragment that hosts this one; every close path goes through its removeFragment(this, 0).
     */
    private BaseFragment parentFragment;
    private Activity mActivity;
    private boolean isChooseAll;
    private int currentPosition = 0;
    private ProgressDialog progressDialog;
    private Thread addContactThread;
    private Thread checkContactThread;
    /**
     * Joins an existing contact's office numbers in updateContact, so "111" and "222" become
     * "111/222".
     */
    private String splitChar = "/";
    /**
     * Incremented once per employee by addNewsContact and updateListContact, reset by
     * AddContacts2, and shown by showToastUpdateContact.
     */
    private int numberContactUpdate;
    private SendPopupWindow sendPopupWindow;
    private int indexEmployeeUpdate;
    /**
     * Employees that matched an existing phone contact, filled by the classification step in
     * AddContacts2 and checkContact.
     */
    List<EmployeeEntity> lsUpdate = new ArrayList<>();
    /**
     * Employees with no matching contact. addContact and addContactWithNewThread take from its
     * head, so all of these are written before any merge.
     */
    List<EmployeeEntity> lsAddNew = new ArrayList<>();
    /**
     * Copies of lsUpdate built by getListEmployeeMerge. addContact drains it after lsAddNew is
     * empty, and each entry replaces its existing contact.
     */
    List<EmployeeEntity> listMerge = new ArrayList<>();
    /**
     * Full, unfiltered list given to the constructor. Searches always run against it, and the
     * selection count and the SMS and email recipients come from it, so checks hidden by a filter
     * still count.
     */
    List<EmployeeEntity> ListEmployeeTemp = new ArrayList<>();

    /**
     * Search text passed by the caller. It is applied once in onViewCreated and set to null by
     * cleanKeySearch.
     */
    private String keyword;
    /**
     * Replaced on every keystroke, because a cancelled java.util.Timer rejects new tasks.
     */
    Timer delayTimer = new Timer();
    List<EmployeeEntity> lsEmployeeSearch;
    /**
     * Holds the latest search result until updateListAfterSearch copies it into lsEmployee.
     */
    List<EmployeeEntity> employeeListResult = new ArrayList<>();
    private boolean flagSearch = false;
    private int iUpdateContact = 0;
    /**
     * Contact-sync setting parsed from the cache under Constants.SETTING_SYNC_CONTACT. In
     * addNewContact, index 0 decides whether names are written without accents; checkContact falls
     * back to [false, true] when the setting is absent.
     */
    List<Boolean> syncAccount;

    /**
     * Both lists receive the same EmployeeEntity objects as the caller's list, so an isChoose flag
     * set on a shown row is also seen in the full list and by the caller. currentPosition is the
     * row that onViewCreated scrolls to.
     */
    @SuppressLint("ValidFragment")
    public EmployeeChooseFragment(List<EmployeeEntity> employeeList, BaseFragment parentFragment, String keySearch, int currentPosition) {
        try {
            this.parentFragment = parentFragment;
            lsEmployee.clear();
            lsEmployee.addAll(employeeList);
            ListEmployeeTemp.clear();
            ListEmployeeTemp.addAll(employeeList);
            this.keyword = keySearch;
            this.currentPosition = currentPosition;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * With this constructor, parentFragment stays null and both lists stay empty.
     */
    public EmployeeChooseFragment() {
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(this, view);
            // Returning true consumes every touch on the root view, so it does not reach views
            // behind this fragment.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The adapter wraps lsEmployee. This fragment is its selection listener, so row checks arrive
     * in onSelectListner.
     */
    private void initAdapter() {
        try {
            adapter = new EmployeeContactAdapter(lsEmployee, getActivity());
            adapter.setiSelectedListenner(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Must run before initialListener and before any search, since updateListAfterSearch and the
     * dropdown handlers use the adapter created here.
     */
    private void initData() {
        try {
            mActivity = getActivity();
            isChooseAll = false;
            initAdapter();
            rvChoose.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvChoose.setAdapter(adapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initialListener() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            lnDropDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Opens only when no popup is showing. isChooseAll is recomputed from the
                        // shown rows, so the label matches their current flags rather than the
                        // last toggle.
                        if (singlePopupWindow == null || !singlePopupWindow.isShowing()) {
                            isChooseAll = isCheckAll();
                            ivArrowChoice.setImageResource(R.drawable.ic_arrow_up);
                            // With no shown rows there is nothing to select, so no popup opens.
                            if (lsEmployee == null || lsEmployee.isEmpty()) {
                                return;
                            }
                            if (!isChooseAll) {
                                createPopup(view, getString(R.string.string_choose_all));
                            } else {
                                createPopup(view, getString(R.string.string_unchoose));
                            }
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

            edSearch.addTextChangedListener(new TextWatcherBase(edSearch) {
                @Override
                public void onTextChanged() {
                    // Cancelling and rescheduling makes this a debounce: only the last keystroke
                    // within DELAY_TIME triggers a search.
                    delayTimer.cancel();
                    delayTimer = new Timer();
                    delayTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The TimerTask runs on the timer's thread, so view work is posted to
                            // the UI thread. getActivity is null once the fragment is detached,
                            // and the search is then dropped.
                            if (getActivity() != null)
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            String keyword = edSearch.getText().toString();
                                            // An emptied box restores the full list instead of
                                            // searching for nothing.
                                            if (keyword.length() == 0) {
                                                cleanKeySearch();
                                                return;
                                            }
                                            ivClean.setVisibility(View.VISIBLE);
                                            employeeListResult.clear();
                                            // Searches the full list rather than the shown one, so
                                            // deleting characters widens the result again.
                                            employeeListResult.addAll(EmployeeCommon.searchEmployee(ListEmployeeTemp, edSearch.getText().toString().trim()));
                                            updateListAfterSearch();
                                        } catch (Exception e) {
                                            MISACommon.handleException(e);
                                        }
                                    }
                                });
                        }
                    }, DELAY_TIME);
                }
            });

            edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        ContextCommon.hideKeyBoard(mActivity);
                    }
                    // Returning false lets the editor still run its default action after the
                    // keyboard is hidden.
                    return false;
                }
            });

            ivClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cleanKeySearch();
                    // Focus and the keyboard come back 150 ms after the reset, so a new keyword
                    // can be typed straight away.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            edSearch.requestFocus();
                            ContextCommon.showKeyBoard(getActivity(), edSearch);
                        }
                    }, 150);
                }
            });

            // Sets Continue's initial enabled state before its click listener is attached.
            validateData();
            ivContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Continue only opens the send-options popup; the chosen option comes back
                        // through onSendClickListener.
                        indexEmployeeUpdate = 0;
                        ContextCommon.hideKeyBoardWithoutCleanText(getActivity(), edSearch);
                        showSentOptions(v);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Resets the search to the full list: it hides the clear icon, empties the box, drops the
     * constructor keyword and copies ListEmployeeTemp into the result before redrawing.
     */
    private void cleanKeySearch() {
        ivClean.setVisibility(View.GONE);
        edSearch.getText().clear();
        keyword = null;
        employeeListResult.clear();
        employeeListResult.addAll(ListEmployeeTemp);
        updateListAfterSearch();
    }

    /**
     * value is the label, either choose-all or unchoose. Picking it calls onSelectAllListener, and
     * dismissing the popup restores the down arrow.
     */
    private void createPopup(View view, String value) {
        try {
            singlePopupWindow = new SingleCenterPopupWindow(getActivity());
            singlePopupWindow.setValue(value);
            singlePopupWindow.setiSelectAllListenner(this);
            singlePopupWindow.showAsDropDown(view, 0, 0);
            singlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivArrowChoice.setImageResource(R.drawable.ic_arrow_down_white);
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * True when no shown row is unchecked; CollectionUtils.select adds the rows whose isChoose is
     * false to output. Example: three shown rows with one unchecked give an output size of 1, so
     * the result is false and the popup offers choose-all. An empty shown list returns true.
     */
    private boolean isCheckAll() {
        List<EmployeeEntity> output = new ArrayList<>();
        //Lấy ra danh sách  nhân viên chưa check
        output = CollectionUtils.select(lsEmployee, new Predicate<EmployeeEntity>() {
            @Override
            public boolean evaluate(EmployeeEntity employeeEntity) {
                return !employeeEntity.isChoose;
            }
        }, output);
        if (output.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_employee_choose;
    }

    @Override
    public String getTAG() {
        return EmployeeChooseFragment.class.getSimpleName().trim();
    }

    @Override
    public void onBackPressed() {
        try {
            removeFragment();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Codes 1 and 2 continue the sync when granted; code 2 is the READ_CONTACTS request made in
     * syncToContact. A denial closes this fragment. Other codes, including 10002 from sendAction,
     * match no case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    syncToContact();
                } else {
                    parentFragment.removeFragment(this, 0);
                }
                break;

            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AddContacts2();
                } else {
                    parentFragment.removeFragment(this, 0);
                }
                break;
        }
    }

    /**
     * Sets or clears every shown row depending on isChooseAll. With a filter active, only the
     * filtered rows change and hidden rows keep their flags. Example: in a full list of 10 where
     * the filter shows 3 unchecked rows, choose-all checks those 3, and the counter reads 3 plus
     * any hidden rows already checked.
     */
    @Override
    public void onSelectAllListener() {
        try {
            ContextCommon.hideKeyBoard(mActivity);
            if (singlePopupWindow.isShowing()) {
                singlePopupWindow.dismiss();
            }
            if (isChooseAll) {
                for (EmployeeEntity item : lsEmployee) {
                    item.isChoose = false;
                }
                isChooseAll = false;
                updateNumberChoose();
            } else {
                for (EmployeeEntity item : lsEmployee) {
                    item.isChoose = true;
                }
                isChooseAll = true;
                updateNumberChoose();
            }

            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Only recounts and redraws; updateNumberChoose reads the row's own isChoose flag back.
     */
    @Override
    public void onSelectListner(EmployeeEntity employeeEntity) {
        try {
            updateNumberChoose();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Rebuilds lsEmployeeChoose from ListEmployeeTemp, shows the count and then refreshes
     * Continue. Counting the full list keeps checks hidden by a filter in the total.
     */
    private void updateNumberChoose() {
        try {
            int number = 0;
            lsEmployeeChoose.clear();
            for (EmployeeEntity employeeEntity : ListEmployeeTemp) {
                if (employeeEntity.isChoose) {
                    lsEmployeeChoose.add(employeeEntity);
                    number++;
                }
            }

            tvNumberChoice.setText(getString(R.string.string_number_choose, String.valueOf(number)));
            validateData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Continue is enabled at full opacity only when a shown row is checked, and is dimmed to 35%
     * otherwise. Checks hidden by the current filter do not enable it.
     */
    private void validateData() {
        if (!haveItemCheck()) {
            ivContinue.setEnabled(false);
            ivContinue.setAlpha((float) 0.35);
        } else {
            ivContinue.setEnabled(true);
            ivContinue.setAlpha((float) 1.0);
        }
    }

    /**
     * Stops at the first checked shown row; an empty shown list returns false.
     */
    private boolean haveItemCheck() {
        boolean isCheck = false;
        for (EmployeeEntity item : lsEmployee) {
            if (item.isChoose) {
                isCheck = true;
                break;
            }
        }
        return isCheck;
    }

    /**
     * Drives the contact sync as two chains: checkContact sorts the chosen employees into lsUpdate
     * and lsAddNew, then addContact writes them one at a time.
     */
    private IAddContactListener addContactListener = new IAddContactListener() {
        // Each call writes one queued employee: all new contacts first, then the merges. When both
        // queues are empty, the done icon shows and the fragment closes. Only the first call comes
        // from addContactWithNewThread, so the queue advances only when this method is called
        // again.
        @Override
        public void addContact() {
            try {
                if (!lsAddNew.isEmpty()) {
                    EmployeeEntity employeeEntity = lsAddNew.get(0);
                    lsAddNew.remove(0);
                    // A brand-new contact gets no office number; only updateContact fills
                    // OfficeTel, from the contact being replaced.
                    employeeEntity.OfficeTel = "";
                    addNewContact(employeeEntity);
                } else if (!listMerge.isEmpty()) {
                    EmployeeEntity employee = listMerge.get(0);
                    listMerge.remove(0);
                    updateContact(employee.contactID, employee);
                } else {
                    // This can run on a worker thread, so the view changes are posted to the UI
                    // thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                lnProgress.setVisibility(View.VISIBLE);
                                rlProgress.setVisibility(View.GONE);
                                ivDone.setVisibility(View.VISIBLE);
                                processDoneAction();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        // Recursive step: each call removes the head of lsEmployeeChooseClone, classifies it and
        // calls itself, so one thread walks the whole queue.
        @Override
        public void checkContact() {
            try {
                if (!lsEmployeeChooseClone.isEmpty()) {
                    // Sort the next employee into contacts to update or contacts to add, then continue with the rest
                    EmployeeEntity employee = lsEmployeeChooseClone.get(0);
                    lsEmployeeChooseClone.remove(0);
                    ArrayList<PhoneContactEntity> lsPhoneContactID = new ArrayList<>();
                    // Match order is phone number, then OfficeEmail, then Email. Each later lookup
                    // runs only when the earlier one found nothing and its address is non-empty.
                    lsPhoneContactID = ContextCommon.getAllContactIDFromNumber(employee, mActivity);
                    if (lsPhoneContactID.isEmpty()) {
                        if (!MISACommon.isNullOrEmpty(employee.OfficeEmail)) {
                            lsPhoneContactID = ContextCommon.getAllContactIdByEmail(mActivity, employee.OfficeEmail);
                            if (lsPhoneContactID.isEmpty()) {
                                if (!MISACommon.isNullOrEmpty(employee.Email)) {
                                    lsPhoneContactID = ContextCommon.getAllContactIdByEmail(mActivity, employee.Email);
                                }
                            }
                        }
                    }
                    if (!lsPhoneContactID.isEmpty()) {
                        // The first match becomes the contact to replace. The whole match list is
                        // kept so updateContact can delete every matching contact.
                        employee.contactID = lsPhoneContactID.get(0).getId();
                        employee.listPhoneContact = lsPhoneContactID;
                        lsUpdate.add(employee);
                    } else {
                        lsAddNew.add(employee);
                    }
                    addContactListener.checkContact();
                } else {
                    // The queue is now empty, so the decision below runs once, on the UI thread.
                    if (checkContactThread != null) {
                        checkContactThread.interrupt();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // With nothing classified there is nothing to write and no
                                    // dialog is shown.
                                    if (lsUpdate.size() == 0 && lsAddNew.size() == 0) {
                                        return;
                                    }

                                    boolean messageOverride = false;
                                    int messageTitle = 0;
                                    // Any match switches the prompt to the overwrite message; the
                                    // add-new message is used only when every employee is new.
                                    if (lsUpdate.size() > 0) {
                                        messageTitle = R.string.string_overridecontact;
                                    } else {
                                        messageTitle = R.string.string_add_new_contacts;
                                    }
                                    // Rebuilt on each run, so merges from an earlier sync are not
                                    // repeated.
                                    listMerge = new ArrayList<>();
                                    if (!lsUpdate.isEmpty()) {
                                        listMerge = getListEmployeeMerge(lsUpdate);
                                    }
                                    // Loads syncAccount for the name check below; without a cached
                                    // setting it defaults to [false, true].
                                    String settingSyncContact = MISACache.getInstance().getString(Constants.SETTING_SYNC_CONTACT);
                                    if (settingSyncContact != null) {
                                        syncAccount = ContextCommon.getGson(settingSyncContact);
                                    } else {
                                        syncAccount = new ArrayList<>();
                                        syncAccount.add(0, false);
                                        syncAccount.add(1, true);
                                    }
                                    // Compares each matched contact's display name, ignoring case,
                                    // with LastName + " " + FirstName + " " + MiddleName; one
                                    // difference is enough to ask before overwriting. Example:
                                    // LastName "Tran", FirstName "Van" and MiddleName "An" give
                                    // "Tran Van An", so a contact shown as "Tran An" sets
                                    // messageOverride. A null syncAccount skips every comparison.
                                    for (EmployeeEntity item : lsUpdate) {
                                        String nameDisplay = ContextCommon.getDisplayByContactId(item.contactID);
                                        String firstName = item.FirstName + " " + item.MiddleName;
                                        String firstLast = item.LastName;
                                        if (syncAccount == null) continue;
                                        firstLast = firstLast + " " + firstName;
                                        if (!MISACommon.isNullOrEmpty(nameDisplay) && !nameDisplay.equalsIgnoreCase(firstLast)) {
                                            messageOverride = true;
                                            break;
                                        }
                                    }
                                    // When only new contacts are to be added, the user is always
                                    // asked first. OK starts the write thread; Cancel leaves the
                                    // fragment open without writing anything.
                                    if (messageTitle == R.string.string_add_new_contacts) {
                                        lnProgress.setVisibility(View.GONE);
                                        if (mActivity instanceof MainActivity) {
                                            ((MainActivity) mActivity).setBackgroundTransference(View.GONE);
                                        }
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setMessage(messageTitle)
                                                .setCancelable(true)
                                                .setPositiveButton(R.string.string_OK, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                        showProgressDialog();
                                                        addContactWithNewThread();
                                                    }
                                                })
                                                .setNegativeButton(R.string.string_cancel, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                        final AlertDialog alert = builder.create();
                                        alert.show();
                                        return;
                                    }
                                    // Overwrites whose names already match go ahead with no
                                    // prompt. A name mismatch asks first, with the same OK and
                                    // Cancel outcomes.
                                    if (messageOverride) {
                                        lnProgress.setVisibility(View.GONE);
                                        if (mActivity instanceof MainActivity) {
                                            ((MainActivity) mActivity).setBackgroundTransference(View.GONE);
                                        }
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        int nSizeUpdate = listMerge.size();
                                        builder.setMessage(messageTitle).setCancelable(true)
                                                .setPositiveButton(R.string.string_OK, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                        showProgressDialog();
                                                        addContactWithNewThread();
                                                    }
                                                })
                                                .setNegativeButton(R.string.string_cancel, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                        final AlertDialog alert = builder.create();
                                        alert.show();

                                    } else {
                                        addContactWithNewThread();
                                    }
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Starts the write chain on a new thread. The first new contact is written here directly,
     * which is the same step addContact takes; with no new contacts, addContact starts on the
     * merges or finishes.
     */
    private void addContactWithNewThread() {
        addContactThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!lsAddNew.isEmpty()) {
                    EmployeeEntity employeeEntity = lsAddNew.get(0);
                    lsAddNew.remove(0);
                    employeeEntity.OfficeTel = "";
                    addNewContact(employeeEntity);
                } else {
                    addContactListener.addContact();
                }
            }
        });
        addContactThread.start();
    }

    /**
     * Names default to the employee's own spelling. When the sync setting exists and its index 0
     * is true, all three names go through ContextCommon.stripAcents. firstName is FirstName plus
     * the middle name, trimmed so an empty middle part leaves no trailing space.
     */
    private void addNewContact(EmployeeEntity employee) {
        try {
            String displayName = employee.FullName;
            String firstLast = employee.LastName;
            String firstName = (employee.FirstName + " " + MISACommon.getStringData(employee.MiddleName)).trim();
            String settingSyncContact = MISACache.getInstance().getString(Constants.SETTING_SYNC_CONTACT);

            if (settingSyncContact != null) {
                syncAccount = ContextCommon.getGson(settingSyncContact);
                if (syncAccount.get(0)) {
                    displayName = ContextCommon.stripAcents(employee.FullName);
                    firstName = ContextCommon.stripAcents((employee.FirstName + " " + MISACommon.getStringData(employee.MiddleName)).trim());
                    firstLast = ContextCommon.stripAcents(employee.LastName);
                } else {
                    displayName = employee.FullName;
                    firstName = (employee.FirstName + " " + MISACommon.getStringData(employee.MiddleName)).trim();
                    firstLast = employee.LastName;
                }
            }

            // The listener is passed along with the call, since further items are written only
            // when addContact runs again.
            ContextCommon.addContact(mActivity, employee, displayName, firstName, firstLast, null, addContactListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Batch variant: writes each employee as a new contact in a loop and counts each one in
     * numberContactUpdate.
     */
    private void addNewsContact(List<EmployeeEntity> employees) {
        for (EmployeeEntity item : employees) {
            item.OfficeTel = "";
            addNewContact(item);
            numberContactUpdate++;
        }
    }

    /**
     * Waits one second so the done icon stays visible, then removes the dimmed background and
     * closes the fragment.
     */
    private void processDoneAction() {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (mActivity instanceof MainActivity) {
                            ((MainActivity) mActivity).setBackgroundTransference(View.GONE);
                        }
                        removeFragment();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 1000);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Writing contacts first needs a lookup of the existing ones. Without READ_CONTACTS, this
     * requests it with code 2, and a grant leads to AddContacts2 in onRequestPermissionsResult.
     */
    private void syncToContact() {
        int readContactsResult = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS);
        if (readContactsResult != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 2);
            return;
        } else {
            AddContacts2();
        }
    }

    /**
     * Resets the counter and the queues and shows progress. On a new thread it classifies the
     * first chosen employee inline, then hands the rest to checkContact. It reads lsEmployeeChoose
     * at index 0, so at least one employee must be chosen; Continue is enabled only when a shown
     * row is checked, and that row is also in lsEmployeeChoose.
     */
    private void AddContacts2() {
        numberContactUpdate = 0;
        lsUpdate = new ArrayList<>();
        lsAddNew = new ArrayList<>();
        showProgressDialog();
        checkContactThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // checkContact drains this queue to empty, so each run starts from the current
                // selection.
                lsEmployeeChooseClone.addAll(lsEmployeeChoose);
                // Same classification step as in checkContact, applied here to the first employee.
                EmployeeEntity employee = lsEmployeeChooseClone.get(0);
                lsEmployeeChooseClone.remove(0);
                ArrayList<PhoneContactEntity> lsPhoneContactID = new ArrayList<>();
                lsPhoneContactID = ContextCommon.getAllContactIDFromNumber(employee, mActivity);
                if (lsPhoneContactID.isEmpty()) {
                    if (!MISACommon.isNullOrEmpty(employee.OfficeEmail)) {
                        lsPhoneContactID = ContextCommon.getAllContactIdByEmail(mActivity, employee.OfficeEmail);
                        if (lsPhoneContactID.isEmpty()) {
                            if (!MISACommon.isNullOrEmpty(employee.Email)) {
                                lsPhoneContactID = ContextCommon.getAllContactIdByEmail(mActivity, employee.Email);
                            }
                        }
                    }
                }
                if (!lsPhoneContactID.isEmpty()) {
                    employee.contactID = lsPhoneContactID.get(0).getId();
                    employee.listPhoneContact = lsPhoneContactID;
                    lsUpdate.add(employee);
                } else {
                    lsAddNew.add(employee);
                }
                addContactListener.checkContact();
            }
        });
        checkContactThread.start();
    }

    /**
     * Batch variant: replaces each employee's contact in turn and counts each one.
     */
    private void updateListContact(List<EmployeeEntity> employees) {

        for (EmployeeEntity item : employees) {
            updateContact(item.contactID, item);
            numberContactUpdate++;
        }
    }

    /**
     * An update is a delete followed by a re-add. The existing contact's office numbers are read
     * first and joined into OfficeTel, then every matched contact is deleted and a fresh one is
     * written. Reading after the delete would leave nothing to carry over.
     */
    private void updateContact(String contactID, EmployeeEntity employee) {
        try {
            List<String> phoneNumber = ContextCommon.getOfficePhoneNumberByContactId(contactID);
            List<String> phoneAfterDistinct = new ArrayList<>();
            // Empty entries are dropped before joining, so ["111", "", "222"] becomes "111/222";
            // with no entries, OfficeTel is empty.
            for (String item : phoneNumber) {
                if (!MISACommon.isNullOrEmpty(item)) {
                    phoneAfterDistinct.add(item);
                }
            }
            StringBuilder phoneString = new StringBuilder();
            for (int i = 0; i < phoneAfterDistinct.size(); i++) {
                if (i == phoneAfterDistinct.size() - 1) {
                    phoneString.append(phoneAfterDistinct.get(i));
                } else {
                    phoneString.append(phoneAfterDistinct.get(i)).append(splitChar);
                }
            }
            employee.OfficeTel = phoneString.toString();
            if (employee.listPhoneContact != null) {
                for (PhoneContactEntity item : employee.listPhoneContact) {
                    ContextCommon.deleteContactByID(item.getId());
                }
            }
            addNewContact(employee);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Opens the SMS screen for all message types, passing the text that lists employees without a
     * phone. The fragment closes afterwards even if the launch fails.
     */
    @Override
    public void sendMessage(String message, String noPhoneString) {
        try {
            Intent intent = new Intent(mActivity, ActivitySendSMS.class);
            intent.putExtra("TYPE_SMS", MessageTypeEnum.All);
            intent.putExtra("TYPE_OBJECT", -1);
            intent.putExtra("LIST_NO_PHONE", noPhoneString);
            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        removeFragment();
    }

    /**
     * Clears the checks on the shown rows first, because those entity objects are shared with the
     * caller's list and would otherwise stay checked. Rows hidden by a filter keep their flags.
     */
    private void removeFragment() {
        try {
            resetCheckEmployee();
            ContextCommon.hideKeyBoard(getActivity(), edSearch);
            parentFragment.removeFragment(this, 0);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void resetCheckEmployee() {
        for (EmployeeEntity item : lsEmployee) {
            item.isChoose = false;
        }
    }

    /**
     * A second tap on Continue while the popup is showing just closes it. Otherwise a fresh popup
     * is told whether any checked shown row has a Mobile or an Email, which setStatus uses to
     * decide which options to show.
     */
    private void showSentOptions(View v) {
        if (sendPopupWindow != null && sendPopupWindow.isShowing()) {
            sendPopupWindow.dismiss();
            return;
        }
        sendPopupWindow = new SendPopupWindow(getActivity());
        sendPopupWindow.setiSendListenner(this);
        sendPopupWindow.setOutsideTouchable(true);
        boolean haveMobile = false;
        boolean haveEmail = false;
        // Once a flag is set it is not re-tested, but the loop still visits every row.
        for (EmployeeEntity address : lsEmployee) {
            if (!address.isChoose)
                continue;
            if (!haveMobile && !Util_String.isNullOrEmpty(address.Mobile)) {
                haveMobile = true;
            }
            if (!haveEmail && !Util_String.isNullOrEmpty(address.Email)) {
                haveEmail = true;
            }
        }
        sendPopupWindow.setStatus(haveMobile, haveEmail);
        sendPopupWindow.showAsDropDown(v, 0, 0);
    }

    /**
     * The popup is closed before acting, so it does not stay over a launched screen or dialog.
     */
    @Override
    public void onSendClickListener(int typeId) {
        if (sendPopupWindow != null) {
            sendPopupWindow.dismiss();
        }
        sendAction(typeId);
    }

    /**
     * typeId 0 sends SMS, 1 sends email and 2 syncs to phone contacts; any other value only
     * dismisses the popup. Syncing first needs the app permission for the Mobile field, then the
     * system WRITE_CONTACTS permission. If that is granted, syncToContact runs at once; otherwise
     * either a custom rationale dialog appears or both contact permissions are requested with code
     * 10002.
     */
    private void sendAction(int typeId) {

        if (typeId == 0) {
            sendSMS();
        } else if (typeId == 1) {
            sendEmail();
        } else if (typeId == 2) {
            if (!ContactSettingResult.havePermission("", "Mobile")) {
                ContextCommon.showToastError(mActivity, mActivity.getString(R.string.string_no_permission));
            } else {
                if (ContextCommon.isHavePermission(getActivity(), Manifest.permission.WRITE_CONTACTS)) {
                    syncToContact();
                } else {
                    if (ContextCommon.isShouldShowCustomDialogPermission(getActivity(), Manifest.permission.WRITE_CONTACTS)) {
                        DialogPermission.newInstance(getActivity(), getString(R.string.permission_contact)).show(getFragmentManager());
                    } else {
                        ContextCommon.requestPermission(getActivity(), new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 10002);
                    }
                }
            }

        } else {
            sendPopupWindow.dismiss();
        }
    }

    /**
     * Recipients are the OfficeEmail of every checked employee in the full list. The
     * message/rfc822 type limits the chooser to mail apps, and EXTRA_EMAIL takes a String array.
     */
    private void sendEmail() {
        try {
            List<String> emails = new ArrayList<>();
            for (EmployeeEntity address : ListEmployeeTemp) {
                if (address.isChoose) {
                    emails.add(address.OfficeEmail);
                }
            }
            Intent mIntent = new Intent(Intent.ACTION_SEND);
            mIntent.setType("message/rfc822");
            mIntent.putExtra(Intent.EXTRA_EMAIL, emails.toArray(new String[emails.size()]));
            startActivity(Intent.createChooser(mIntent, "Send email...."));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Recipients are the checked employees in the full list that have a Mobile. With none, the
     * toast says either that access is denied or that no phone exists, depending on the general
     * Mobile permission.
     */
    private void sendSMS() {
        try {
            Intent intent = new Intent(getActivity(), SendSmsActivity.class);
            List<EmployeeEntity> employeeChooses = new ArrayList<>();
            for (EmployeeEntity item : ListEmployeeTemp) {
                if (item.isChoose && !MISACommon.isNullOrEmpty(item.Mobile)) {
                    employeeChooses.add(item);
                }
            }
            if (employeeChooses.isEmpty()) {
                if (!ContactSettingResult.havePermission("", "Mobile")) {
                    ContextCommon.showToastError(mActivity, mActivity.getString(R.string.string_no_permission));
                } else {
                    ContextCommon.showToastError(getActivity(), getString(R.string.not_have_phone));
                }
                return;
            }
            // The per-employee permission is checked against the first recipient only.
            if (employeeChooses.size() > 0) {
                if (!ContactSettingResult.havePermission(employeeChooses.get(0).EmployeeID, "Mobile")) {
                    ContextCommon.showToastError(mActivity, mActivity.getString(R.string.string_no_permission));
                    return;
                }
            }
            // The recipients travel as JSON. The fragment then closes through onBackPressed, which
            // also clears the checks.
            intent.putExtra("LIST_EMPLOYEE", ContextCommon.convertJsonToString(employeeChooses));
            intent.putExtra("SMS_TYPE", "");
            intent.putExtra("SMS_CONTENT", "");
            intent.putExtra("IS_SEND_MULTI", true);
            startActivity(intent);
            onBackPressed();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The setup order matters: the adapter must exist before the listeners and searches use it. A
     * caller's keyword is put in the box and searched at once rather than after the debounce, and
     * updateNumberChoose then sets the counter and the Continue state.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        initData();
        processDataBeforeSearch();
        initialListener();

        if (keyword != null && keyword.length() > 0) {
            edSearch.setText(keyword);
            ivClean.setVisibility(View.VISIBLE);
            try {
                employeeListResult.clear();
                employeeListResult.addAll(EmployeeCommon.searchEmployee(ListEmployeeTemp, edSearch.getText().toString().trim()));
                updateListAfterSearch();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
        updateNumberChoose();
        //Nếu đã có dữ liệu thì tiến hành cuộn tới vị trí được kéo.
        if (currentPosition > 0) {
            rvChoose.scrollToPosition(currentPosition);
        }
    }

    /**
     * Cancelling the timer stops a pending search from touching views after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        delayTimer.cancel();
        super.onDestroy();
    }

    /**
     * lsEmployeeSearch becomes a second reference to the full list, not a copy.
     */
    private void processDataBeforeSearch() {
        //Xữ lý dữ liệu
        lsEmployeeSearch = ListEmployeeTemp;
    }

    /**
     * Refills lsEmployee in place from employeeListResult and redraws. An empty result empties the
     * shown list and swaps the list view for the no-result view. Recounting afterwards keeps
     * Continue in step with the new shown rows.
     */
    private void updateListAfterSearch() {

        if (!employeeListResult.isEmpty()) {
            lsEmployee.clear();
            lsEmployee.addAll(employeeListResult);
            adapter.notifyDataSetChanged();
            lnNoResult.setVisibility(View.GONE);
            rvChoose.setVisibility(View.VISIBLE);
        } else {
            lsEmployee.clear();
            lnNoResult.setVisibility(View.VISIBLE);
            rvChoose.setVisibility(View.GONE);
        }

        updateNumberChoose();
    }

    /**
     * Uses the progress views inside this layout. The 0 passed to setBackgroundTransference equals
     * View.VISIBLE.
     */
    private void showProgressDialog() {
        try {
            lnProgress.setVisibility(View.VISIBLE);
            rlProgress.setVisibility(View.VISIBLE);
            ivDone.setVisibility(View.GONE);
            if (mActivity instanceof MainActivity) {
                ((MainActivity) mActivity).setBackgroundTransference(0);
            }
        } catch (Exception e) {
            try {
                MISACommon.handleException(e);
            } catch (Exception e2) {
                MISACommon.handleException(e2);
            }
        }
    }

    /**
     * Shows how many contacts were written out of the number chosen, then empties
     * lsEmployeeChoose.
     */
    private void showToastUpdateContact() {
        ContextCommon.showMessage(mActivity, getString(R.string.string_update_contact,
                numberContactUpdate, String.valueOf(lsEmployeeChoose.size())));
        lsEmployeeChoose.clear();
    }

    /**
     * Builds new EmployeeEntity objects holding the listed fields, so setting OfficeTel in
     * updateContact does not change the entities in the shown list. listPhoneContact is the same
     * list object as in the source, and fields not copied keep the values of a new EmployeeEntity.
     */
    private List<EmployeeEntity> getListEmployeeMerge(List<EmployeeEntity> lsEmployeeSync) {
        List<EmployeeEntity> lsEmployeeResult = new ArrayList<>();

        try {
            String separatorJson = MISACache.getInstance().getString("CURRENT_SETTING_SEPARATOR");
            if (separatorJson == null) {
                settingSeparatorDefault();
            } else {
                ContextCommon.getListFromBase(ContextCommon.getGson(separatorJson), StringBooleanItem.class);
            }

            for (EmployeeEntity employeeEntity : lsEmployeeSync) {
                EmployeeEntity employeeClone = new EmployeeEntity();
                employeeClone.Mobile = employeeEntity.Mobile;
                employeeClone.OfficeTel = employeeEntity.OfficeTel;
                employeeClone.OfficeEmail = employeeEntity.OfficeEmail;
                employeeClone.Email = employeeEntity.Email;
                employeeClone.OrganizationUnitName = employeeEntity.OrganizationUnitName;
                employeeClone.JobPositionName = employeeEntity.JobPositionName;
                employeeClone.JobPositionName = employeeEntity.JobPositionName;
                employeeClone.FirstName = employeeEntity.FirstName;
                employeeClone.MiddleName = employeeEntity.MiddleName;
                employeeClone.LastName = employeeEntity.LastName;
                employeeClone.FullName = employeeEntity.FullName;
                employeeClone.contactID = employeeEntity.contactID;
                employeeClone.Address = employeeEntity.Address;
                employeeClone.BirthDate = employeeEntity.BirthDate;
                employeeClone.listPhoneContact = employeeEntity.listPhoneContact;
                lsEmployeeResult.add(employeeClone);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return lsEmployeeResult;
    }

    /**
     * Default separators for splitting mobile numbers: six characters, all enabled.
     */
    private List<StringBooleanItem> settingSeparatorDefault() {
        List<StringBooleanItem> separateList = new ArrayList<>();
        separateList.add(new StringBooleanItem("/", true));
        separateList.add(new StringBooleanItem("|", true));
        separateList.add(new StringBooleanItem(";", true));
        separateList.add(new StringBooleanItem(",", true));
        separateList.add(new StringBooleanItem("-", true));
        separateList.add(new StringBooleanItem("_", true));
        return separateList;
    }

    /**
     * Splits employee.Mobile on the enabled separators with ContextCommon.split; when several
     * separators occur, the split by the last one in list order replaces the earlier ones. With no
     * separator found, the whole number is the only entry if ContextCommon.containsChar reports
     * false, and the result is null otherwise. With no enabled separators the list comes back
     * empty, and an exception returns whatever was built so far.
     */
    private List<String> splitMobilePhone(EmployeeEntity employee, List<StringBooleanItem> separateList) {
        List<String> mobileSplited = new ArrayList<>();
        try {
            List<String> separateAccountList = new ArrayList<>();
            for (StringBooleanItem separate : separateList) {
                if (separate.isCheck()) {
                    separateAccountList.add(separate.getValueFirst());
                }
            }
            if (separateAccountList.size() > 0) {
                for (String item : separateAccountList) {
                    if (employee.Mobile.contains(item)) {
                        mobileSplited = ContextCommon.split(employee.Mobile, item);
                    }
                }
                if (mobileSplited.size() == 0) {
                    if (!ContextCommon.containsChar(employee.Mobile)) {
                        mobileSplited.add(employee.Mobile);
                    } else {
                        mobileSplited = null;
                    }
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return mobileSplited;
    }
}
