/*
 * Shows employees whose birthdays fall today, tomorrow, in the current week or in the current
 * month, loaded through stored procedures and optionally narrowed to the cached branch
 * organization, and lets the user congratulate, text or save them to the phone's contacts. A
 * multi-select mode, tracked by isSendMult and the isChoose flag on each EmployeeEntity, decides
 * which action buttons are enabled and which employees go to SendSmsActivity as JSON. Saving
 * contacts runs off the UI thread: checkContact looks up each chosen employee by number and then
 * by email and sorts them into lsAddNew or lsUpdate. After a confirmation on the UI thread,
 * addContact writes new entries first and merged entries second, one per call. Event-bus handlers
 * react to typed comments, contact updates and finished SMS sends.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.CircleView;
import com.afollestad.materialdialogs.internal.ThemeSingleton;

import de.greenrobot.event.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.EmployeeBirthdayAdapter;
import vn.com.cyretro.amisworld.adapter.TempMessageAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.BirthDayDialog;
import vn.com.cyretro.amisworld.customview.dialog.CongrationBirthDayDialog;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.customview.dialog.ListSingleDialog;
import vn.com.cyretro.amisworld.entity.ContactSettingResult;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.PhoneContactEntity;
import vn.com.cyretro.amisworld.enums.MessageTypeEnum;
import vn.com.cyretro.amisworld.enums.SmsTemplateType;
import vn.com.cyretro.amisworld.event.OnChooseBirthdayMessage;
import vn.com.cyretro.amisworld.event.OnSendSmsDone;
import vn.com.cyretro.amisworld.event.OnUpdateContact;
import vn.com.cyretro.amisworld.interfaces.IAddContactListener;
import vn.com.cyretro.amisworld.interfaces.IBirthdayEmployeeListenner;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.interfaces.IFitterEmloyeeListenner;
import vn.com.cyretro.amisworld.interfaces.ISelectAllListenner;
import vn.com.cyretro.amisworld.model.StringBooleanItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.notification.birthday.NotifiBirthDayParam;
import vn.com.cyretro.amisworld.popup.SinglePopupWindow;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.EmployeeBirthdayViewHolder;

public class ListBirthdayEmployeeFragment extends BaseActivity implements IFitterEmloyeeListenner, IBirthdayEmployeeListenner,
        ICallSendMessage, ISelectAllListenner {

    /**
     * Intent extra key read in initData; when it is true the screen opens straight in multi-select
     * mode, with every employee who has a mobile already chosen.
     */
    public static final String SELECT_ALL = "SELECT_ALL";
    /**
     * Views from fragment_list_birthday_employee are injected by ButterKnife.bind in initView and
     * stay null until that call.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rvEmployee)
    RecyclerView rvEmployee;
    @BindView(R.id.ctvFitter)
    CustomTextView ctvFitter;
    @BindView(R.id.ivMultiSelect)
    ImageView ivMultiSelect;
    @BindView(R.id.ivAddContact)
    ImageView ivAddContact;
    @BindView(R.id.lnChooice)
    LinearLayout lnChooice;
    @BindView(R.id.tvNumberChoice)
    TextView tvNumberChoice;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvSendSms)
    TextView tvSendSms;
    @BindView(R.id.tvAddContact)
    TextView tvAddContact;
    @BindView(R.id.lnActionButton)
    LinearLayout lnActionButton;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.lnProgress)
    LinearLayout lnProgress;
    @BindView(R.id.ivDone)
    ImageView ivDone;
    /**
     * Employee whose numbers were offered by showDialogChoose; callSendMessage composes to this
     * stored employee, not to the one the dialog passes back.
     */
    EmployeeEntity employeeSelected;
    /**
     * Period picker, kept so showDropDownPopup can close one that is showing and
     * onFitterEmployeeListener can close it after a choice.
     */
    BirthDayDialog birthDayDialog;
    /**
     * Replaced on every fitterEmployee call, because lsEmployee is then bound to the list the
     * query returned.
     */
    EmployeeBirthdayAdapter adapter;
    /**
     * Popup from createPopup that offers select-all or unselect-all; dissmissPopup closes it
     * again.
     */
    SinglePopupWindow singlePopupWindow;

    /**
     * Set to this in initData; used as the Context for intents and for hiding the keyboard.
     */
    private Activity activity;
    private int currentFilterType;
    private List<EmployeeEntity> lsEmployee;
    /**
     * Chosen period as branched in fitterEmployee: 0 today, 1 tomorrow, 2 current week, 3 current
     * month; any other value loads no one.
     */
    private int typeFitter;
    /**
     * True while the list is in multi-select; onBackPressed leaves this mode before it would ever
     * close the screen.
     */
    private boolean isSendMult = false;
    private boolean isSelectAll;
    private String smsContent;
    /**
     * Contact sync flags parsed from Constants.SETTING_SYNC_CONTACT; when index 0 is true,
     * addNewContact strips accents from names. checkContact falls back to [false, true] when
     * nothing is cached.
     */
    List<Boolean> syncAccount;

    /**
     * Work lists for contact saving: lsUpdate holds chosen employees that matched an existing
     * phone contact, lsAddNew those that matched none, and listMerge copies of lsUpdate that
     * addContact replaces after every new contact is added. They are filled on the check thread
     * and emptied one entry at a time from the front.
     */
    List<EmployeeEntity> lsUpdate = new ArrayList<>();
    List<EmployeeEntity> lsAddNew = new ArrayList<>();
    List<EmployeeEntity> listMerge = new ArrayList<>();
    /**
     * Queue of chosen employees still to be looked up; addContacts2 appends the current choice and
     * checkContact removes entries from the front until it is empty.
     */
    private List<EmployeeEntity> lsEmployeeChooseClone = new ArrayList<>();
    /**
     * Joins the office numbers kept from a replaced contact, so "111" and "222" become "111/222".
     */
    String splitChar = "/";
    /**
     * checkContactThread runs the lookups and is interrupted once the queue is empty;
     * addContactThread starts the add and replace chain.
     */
    private Thread checkContactThread, addContactThread;

    /**
     * Choosing a template opens ActivitySendSMS with the birthday message type and
     * IS_CHOOSE_TEMPLATE set; closing does nothing.
     */
    private TempMessageAdapter.TempMessageListener tempMessageListener = new TempMessageAdapter.TempMessageListener() {
        @Override
        public void onChooseTemplate() {
            try {
                Intent intent = new Intent(activity, ActivitySendSMS.class);
                // The intent is started from the Application object rather than an Activity, and
                // starting an activity from such a context requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("TYPE_SMS", MessageTypeEnum.Birthday);
                intent.putExtra("LIST_NO_PHONE", "1234");
                intent.putExtra("IS_CHOOSE_TEMPLATE", true);
                AmiswordApplication.getInstance().startActivity(intent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onClose() {

        }
    };
    /**
     * Touch callback that reports no drag moves and accepts left and right swipes, but a swipe
     * itself changes nothing.
     */
    ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }
    };
    /**
     * Text typed per employee, keyed by EmployeeID and filled from UpdateComment events;
     * onBackPressed asks before leaving when any listed employee has a non-empty entry.
     */
    Map<String, String> listEmp = new HashMap<>();


    /**
     * Shared by both add-contact controls. The app's own "Mobile" permission is needed first, then
     * the Android WRITE_CONTACTS permission; only with both does addContacts2 start.
     */
    private View.OnClickListener addMoreContactListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // An empty employee ID asks for the general permission instead of one tied to a
                // single employee.
                boolean isHavePermiss = ContactSettingResult.havePermission("", "Mobile");
                if (!isHavePermiss) {
                    ContextCommon.showToastError(ListBirthdayEmployeeFragment.this, getString(R.string.string_no_permission));
                    return;
                }
                if (ContextCommon.isHavePermission(ListBirthdayEmployeeFragment.this, Manifest.permission.WRITE_CONTACTS)) {//kiểm tra app đã cấp quyền sharepreferen
                    addContacts2();
                } else {
                    // When ContextCommon says the custom dialog should be shown, DialogPermission
                    // explains the need and nothing is requested; otherwise both contact
                    // permissions are requested with code 10002, answered in
                    // onRequestPermissionsResult.
                    if (ContextCommon.isShouldShowCustomDialogPermission(ListBirthdayEmployeeFragment.this, Manifest.permission.WRITE_CONTACTS)) {//người dùng k chọn ko hỏi lại
                        DialogPermission.newInstance(ListBirthdayEmployeeFragment.this, getString(R.string.permission_contact)).show(ListBirthdayEmployeeFragment.this.getSupportFragmentManager());
                    } else {
                        ContextCommon.requestPermission(ListBirthdayEmployeeFragment.this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 10002);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * add contact với thread mới
     */
    private void addContactWithNewThread() {
        addContactThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The chain starts with the first new contact, whose OfficeTel is cleared so a new
                // contact gets no office number. With no new contacts it goes straight to
                // addContact, which then works through listMerge.
                if (!lsAddNew.isEmpty()) {
                    EmployeeEntity entity = lsAddNew.get(0);
                    lsAddNew.remove(0);
                    entity.OfficeTel = "";
                    // addNewContact hands addContactListener along with the contact data, so later
                    // steps go on through addContact.
                    addNewContact(entity);
                } else {
                    addContactListener.addContact();
                }
            }
        });
        addContactThread.start();
    }

    /**
     * kiểm tra danh bạ cho các nhân viên đã chọn trên thread mới
     */
    private void addContacts2() {
        // Fresh lists keep results of an earlier run out of this one; the progress overlay stays
        // visible while the lookups run.
        lsUpdate = new ArrayList<>();
        lsAddNew = new ArrayList<>();
        showProgressDialog();
        checkContactThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on checkContactThread. The first chosen employee is handled here and the
                // rest by checkContact, which calls itself once for each remaining employee.
                lsEmployeeChooseClone.addAll(getListEmployeeChoose());
                EmployeeEntity entity = lsEmployeeChooseClone.get(0);
                lsEmployeeChooseClone.remove(0);
                ArrayList<String> lsContactID = new ArrayList<>();

                //lấy danh sách contactID từ phone
                ArrayList<PhoneContactEntity> phoneContactEntities = ContextCommon.getAllContactIDFromNumber(entity,
                        ListBirthdayEmployeeFragment.this);

                // Lookup order is phone numbers, then OfficeEmail, then Email; a later lookup runs
                // only when the earlier ones found nothing and its address is non-empty. For
                // example, with no number match and an empty OfficeEmail, Email is never tried.
                if (phoneContactEntities.isEmpty() && !MISACommon.isNullOrEmpty(entity.OfficeEmail)) {
                    phoneContactEntities = ContextCommon.getAllContactIdByEmail(
                            ListBirthdayEmployeeFragment.this, entity.OfficeEmail);
                    if (phoneContactEntities.isEmpty() && !MISACommon.isNullOrEmpty(entity.Email)) {
                        phoneContactEntities = ContextCommon.getAllContactIdByEmail(
                                ListBirthdayEmployeeFragment.this, entity.Email);
                    }
                }
                // A match records the first found contact's ID for the later name check and keeps
                // every found contact so updateContact can delete each of them.
                if (!phoneContactEntities.isEmpty()) {
                    entity.contactID = phoneContactEntities.get(0).getId();
                    entity.listPhoneContact = phoneContactEntities;
                    lsUpdate.add(entity);
                } else {
                    lsAddNew.add(entity);
                }
                // Goes on with the remaining employees on the same thread.
                addContactListener.checkContact();
            }
        });
        checkContactThread.start();
    }

    /**
     * Callback shared by both chains: checkContact walks the lookup queue and then asks for
     * confirmation, while addContact writes one queued contact per call and shows the done state
     * once every queue is empty.
     */
    private IAddContactListener addContactListener = new IAddContactListener() {

        @Override
        public void addContact() {
            try {
                // New contacts are written before merged ones, and each branch returns after one
                // entry, so every queued employee needs its own addContact call.
                if (!lsAddNew.isEmpty()) {
                    EmployeeEntity entity = lsAddNew.get(0);
                    lsAddNew.remove(0);
                    entity.OfficeTel = "";
                    addNewContact(entity);
                    return;
                }
                if (!listMerge.isEmpty()) {
                    EmployeeEntity entity = listMerge.get(0);
                    listMerge.remove(0);
                    // Replaces the existing contact: updateContact keeps its office numbers,
                    // deletes the matched contacts and adds the employee again.
                    updateContact(entity.contactID, entity);
                    return;
                }
                // All queues are empty. Views may only be changed on the UI thread, so the done
                // tick is shown there and processDoneAction closes the screen a second later.
                runOnUiThread(new Runnable() {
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
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void checkContact() {
            try {
                // Same lookup as in addContacts2, for the next queued employee; the call below
                // repeats this until the queue is empty.
                if (!lsEmployeeChooseClone.isEmpty()) {
                    EmployeeEntity entity = lsEmployeeChooseClone.get(0);
                    lsEmployeeChooseClone.remove(0);
                    ArrayList<String> lsContactID = new ArrayList<>();

                    //lấy danh sách contactID từ phone
                    ArrayList<PhoneContactEntity> phoneContactEntities = ContextCommon.getAllContactIDFromNumber(entity,
                            ListBirthdayEmployeeFragment.this);

                    if (phoneContactEntities.isEmpty() && !MISACommon.isNullOrEmpty(entity.OfficeEmail)) {
                        phoneContactEntities = ContextCommon.getAllContactIdByEmail(
                                ListBirthdayEmployeeFragment.this, entity.OfficeEmail);
                        if (phoneContactEntities.isEmpty() && !MISACommon.isNullOrEmpty(entity.Email)) {
                            phoneContactEntities = ContextCommon.getAllContactIdByEmail(
                                    ListBirthdayEmployeeFragment.this, entity.Email);
                        }
                    }
                    if (!phoneContactEntities.isEmpty()) {
                        entity.contactID = phoneContactEntities.get(0).getId();
                        entity.listPhoneContact = phoneContactEntities;
                        lsUpdate.add(entity);
                    } else {
                        lsAddNew.add(entity);
                    }
                    addContactListener.checkContact();
                } else if (checkContactThread != null) {
                    checkContactThread.interrupt();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Nothing was looked up, so there is nothing to confirm or save.
                                if (lsUpdate.size() == 0 && lsAddNew.size() == 0) {
                                    return;
                                }
                                // The dialog text is string_add_new_contacts when every chosen
                                // employee is new, and string_overridecontact as soon as one
                                // matched an existing contact.
                                int idDialog = R.string.string_add_new_contacts;
                                if (lsUpdate.size() > 0) {
                                    idDialog = R.string.string_overridecontact;
                                }
                                // listMerge is rebuilt as copies of this run's lsUpdate, so
                                // addContact replaces exactly the employees matched now.
                                listMerge = new ArrayList<>();
                                if (!lsUpdate.isEmpty()) {
                                    listMerge = getListEmployeeMerge(lsUpdate);
                                }
                                // hasDifferentName becomes true as soon as one matched contact has a
                                // non-empty display name that differs, ignoring case, from
                                // LastName + " " + FirstName + " " + MiddleName. Only then is the
                                // overwrite prompt shown. If every existing name already matches,
                                // the merge starts without asking.
                                boolean hasDifferentName = false;
                                // Loads the cached sync flags; with none cached the defaults are
                                // index 0 false and index 1 true.
                                String syncSettingJson = MISACache.getInstance().getString(Constants.SETTING_SYNC_CONTACT);
                                if (syncSettingJson != null) {
                                    syncAccount = ContextCommon.getGson(syncSettingJson);
                                } else {
                                    syncAccount = new ArrayList<>();
                                    syncAccount.add(0, false);
                                    syncAccount.add(1, true);
                                }
                                // Example: LastName "L", FirstName "F", MiddleName "M" gives "L F
                                // M"; a contact shown as "l f m" counts as the same, while one
                                // shown as "F L" sets the flag.
                                for (EmployeeEntity entity : lsUpdate) {
                                    String displayName = ContextCommon.getDisplayByContactId(entity.contactID);
                                    String FullName = "";
                                    String firstAndMiddle = entity.FirstName + " " + entity.MiddleName;
                                    // If the cached setting parsed to null, no name is compared
                                    // and hasDifferentName stays false.
                                    if (ListBirthdayEmployeeFragment.this.syncAccount == null)
                                        continue;
                                    FullName = entity.LastName + " " + firstAndMiddle;
                                    if (!MISACommon.isNullOrEmpty(displayName) && !displayName.equalsIgnoreCase(FullName)) {
                                        hasDifferentName = true;
                                        break;
                                    }
                                }
                                // Only new contacts: the user is always asked. OK shows the
                                // progress overlay again and starts the chain; cancel only closes
                                // the dialog.
                                if (idDialog == R.string.string_add_new_contacts) {
                                    // Hiding the overlay makes the dialog usable and also stops
                                    // onBackPressed from ignoring presses.
                                    lnProgress.setVisibility(View.GONE);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ListBirthdayEmployeeFragment.this);
                                    builder.setMessage(idDialog)
                                            .setCancelable(true)
                                            .setPositiveButton(R.string.string_OK, new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    dialog.dismiss();
                                                    showProgressDialog();
                                                    addContactWithNewThread();
                                                }
                                            })
                                            .setNegativeButton(R.string.string_cancel, new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    dialog.cancel();
                                                }
                                            });
                                    final AlertDialog alert = builder.create();
                                    alert.show();
                                    return;
                                } else {
                                    // Some contacts will be replaced: the user is asked only when
                                    // a name would change; otherwise adding and replacing start at
                                    // once, with the overlay still showing.
                                    if (hasDifferentName) {
                                        lnProgress.setVisibility(View.GONE);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(ListBirthdayEmployeeFragment.this);
                                        builder.setMessage(idDialog)
                                                .setCancelable(true)
                                                .setPositiveButton(R.string.string_OK, new DialogInterface.OnClickListener() {
                                                    public void onClick(final DialogInterface dialog, final int id) {
                                                        dialog.dismiss();
                                                        showProgressDialog();
                                                        addContactWithNewThread();
                                                    }
                                                })
                                                .setNegativeButton(R.string.string_cancel, new DialogInterface.OnClickListener() {
                                                    public void onClick(final DialogInterface dialog, final int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                        final AlertDialog alert = builder.create();
                                        alert.show();
                                        return;
                                    }
                                    addContactWithNewThread();
                                }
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
    };


    @Override
    public void onCreateData() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_list_birthday_employee;
    }

    @Override
    public void initView() {

        // Fills every @BindView field; the later setup steps read those views.
        ButterKnife.bind(this);
    }

    @Override
    public void onViewCreated() {
        // Order matters: initData creates lsEmployee and reads SELECT_ALL before initUI builds the
        // adapter on it, and initUIWithData loads the list before multi-select can preselect
        // anyone.
        initData();
        initUI();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Hidden at start; the OnUpdateContact handler also hides it after reloading.
        progress_bar.setVisibility(View.GONE);
        initUIWithData();
        initialListener();
        // Opened with SELECT_ALL: the action buttons appear only when the cached contact
        // permission allows, then multi-select starts with everyone who has a mobile chosen.
        if (isSelectAll) {
            boolean isHavePermiss = isContactRead();
            if (isHavePermiss) {
                lnActionButton.setVisibility(View.VISIBLE);
                ivAddContact.setVisibility(View.VISIBLE);
            } else {
                lnActionButton.setVisibility(View.GONE);
                ivAddContact.setVisibility(View.GONE);
            }
            chooseEmployeeSMSSend();

        }
    }



    private void initData() {
        activity = this;
        lsEmployee = new ArrayList<>();
        typeFitter = 0;
        try {
            // A missing extra reads as false; the catch only guards the read from the intent.
            isSelectAll = getIntent().getBooleanExtra(SELECT_ALL, false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * hàm khởi tạo adapter cho danh sách nhân viên sinh nhật
     */
    private void initUI() {
        // The adapter shares lsEmployee and starts outside multi-select; fitterEmployee later
        // replaces it.
        adapter = new EmployeeBirthdayAdapter(lsEmployee, this);
        adapter.setiBirthdayEmployeeListenner(this);
        isSendMult = false;
        adapter.setSendMult(false);
        rvEmployee.setLayoutManager(new LinearLayoutManager(this));
        rvEmployee.setAdapter(adapter);
    }


    private void initUIWithData() {
        // Loads the period held in typeFitter, which initData set to 0 (today), then sets the
        // multi-select icon and button states.
        fitterEmployee(typeFitter);
        setVisibilitySendSMSIcon();
    }

    private void initialListener() {
        // The arrow on the period field opens BirthDayDialog.
        ctvFitter.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                showDropDownPopup(ctvFitter);
            }
        });
        ivMultiSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap enters multi-select with everyone who has a mobile preselected; a
                // tap while already in that mode sends SMS to the chosen employees.
                if (!isSendMult) {
                    boolean isHavePermiss = isContactRead();
                    if (isHavePermiss) {
                        lnActionButton.setVisibility(View.VISIBLE);
                        ivAddContact.setVisibility(View.VISIBLE);
                    } else {
                        lnActionButton.setVisibility(View.GONE);
                        ivAddContact.setVisibility(View.GONE);
                    }
                    chooseEmployeeSMSSend();
                } else {
                    sendMultSMS();
                }
            }
        });
        lnChooice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the popup that chooses or clears everyone at once.
                    showPopUpChoose(lnChooice);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });

        tvSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    sendMultSMS();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        // Both add-contact controls share one handler.
        ivAddContact.setOnClickListener(addMoreContactListener);
        tvAddContact.setOnClickListener(addMoreContactListener);
    }

    /**
     * False only when a cached contact permission differs from Constants.CONTACT_PERMISSION,
     * ignoring case; none cached counts as allowed, as in ContextCommon.isContactRead.
     */
    private boolean isContactRead() {
        String permission = misaCache.getString("KEY_CONTACT_PERMISION");
        if (permission != null && !permission.equalsIgnoreCase(Constants.CONTACT_PERMISSION)) {
            return false;
        }
        return true;
    }

    /**
     * Hàm gán ngày hiển thị cho nhân viên đầu tiên của mỗi nhóm ngày sinh
     */
    private void createDateGroupDisplay() {
        // Each employee is compared only with the first employee of the current group, so groups
        // are runs of adjacent equal birthdays and the list order decides the grouping. Day and
        // month are zero-padded: day 5, month 3 gives "05/03"; employees inside a group keep
        // whatever DateDisplay they already had.
        EmployeeEntity previousEmp = null;
        for (int i = 0; i < lsEmployee.size(); i++) {
            if (isSameDay(lsEmployee.get(i), previousEmp)) {
            } else {
                EmployeeEntity entity = lsEmployee.get(i);
                String deteDisplay = entity.DayOfBirth < 10 ? "0" + entity.DayOfBirth : entity.DayOfBirth + "";
                deteDisplay += "/";
                entity.DateDisplay = deteDisplay + (entity.MonthOfBirth >= 10 ? entity.MonthOfBirth + "" : "0" + entity.MonthOfBirth);
                previousEmp = lsEmployee.get(i);
            }
        }
    }

    /**
     * @param dob1 Hàm check xem có cùng sinh  nhật không
     * @param dob2
     * @return
     */
    private boolean isSameDay(EmployeeEntity dob1, EmployeeEntity dob2) {
        // A null second argument means there is no earlier group, so the first employee always
        // starts one.
        if (dob2 == null)
            return false;
        return dob1.DayOfBirth == dob2.DayOfBirth && dob1.MonthOfBirth == dob2.MonthOfBirth;
    }

    private void createPopup(View v, String content) {
        try {
            singlePopupWindow = new SinglePopupWindow(this);
            singlePopupWindow.setValue(content);
            singlePopupWindow.setiSelectAllListenner(this);
            // Shown below v with a vertical offset of -20 pixels; the popup's choice comes back to
            // this screen through onSelectAllListener.
            singlePopupWindow.showAsDropDown(v, 0, -20);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Runs on the UI thread after the last contact is saved. After 1000 ms the overlay is hidden
     * first, because onBackPressed does nothing while lnProgress is visible; onBackPressed then
     * leaves multi-select or closes the screen.
     */
    private void processDoneAction() {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        lnProgress.setVisibility(View.GONE);
                        onBackPressed();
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
     * Reads the org code from the cached PUT_NOTIFICATION JSON; returns "" when nothing is cached,
     * when parsing gives null or when it fails.
     */
    private String getOrgCode() {
        String orgCode = "";
        try {
            String strOption = misaCache.getString("PUT_NOTIFICATION");
            if (strOption != null) {
                NotifiBirthDayParam birthDayParam = ContextCommon.getGson(strOption, NotifiBirthDayParam.class);
                if (birthDayParam != null) return birthDayParam.getOrgCode();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return orgCode;
    }

    private void fitterEmployee(int typeFitter) {
        // Saves the chosen period under FITTER_LIST_EMPLOYEE, then clears the list and resets the
        // chosen count before querying.
        misaCache.putInt("FITTER_LIST_EMPLOYEE", typeFitter);

        // Dates are taken in the Asia/Ho_Chi_Minh zone, not the device zone.
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Ho_Chi_Minh");
        Calendar calendar = new GregorianCalendar(timeZone);
        lsEmployee.clear();
        setTextNumberChoose(getString(R.string.string_number_choose, "0"));
        String orgCode = getOrgCode();
        List<String> list = null;
        if (typeFitter == 0) {
            ctvFitter.setContent(getString(R.string.string_today));
            list = new ArrayList<>();

            // Calendar months are 0-based, so 1 is added: on 5 March the parameters are ["3", "5",
            // orgCode + "%"]. If the query throws, lsEmployee stays the cleared list and no one is
            // shown.
            list.add(String.valueOf(calendar.get(Calendar.MONTH) + 1));
            list.add(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            list.add(orgCode + "%");

            try {
                lsEmployee = getEmployeeEntityList(list, "dbo.Proc_GetEmployeeByThisDay");

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        } else if (typeFitter == 1) {
            ctvFitter.setContent(getString(R.string.string_tomorrow));
            list = new ArrayList<>();
            // GregorianCalendar is lenient, so day 32 rolls over: on 31 January this gives month
            // "2" and day "1", and 31 December moves into January.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);

            list.add(String.valueOf(calendar.get(Calendar.MONTH) + 1));
            list.add(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            list.add(orgCode + "%");

            try {
                lsEmployee = getEmployeeEntityList(list, "dbo.Proc_GetEmployeeByThisDay");
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        } else if (typeFitter == 3) {
            // The month view sends only the month and the org pattern, and its rows are grouped by
            // date.
            ctvFitter.setContent(getString(R.string.string_this_month));
            list = new ArrayList<>();
            list.add(String.valueOf(calendar.get(Calendar.MONTH) + 1));
            list.add(orgCode + "%");

            try {
                lsEmployee = getEmployeeEntityList(list, "dbo.Proc_GetEmployeeByThisMonth");
                createDateGroupDisplay();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        } else if (typeFitter == 2) {
            ctvFitter.setContent(getString(R.string.string_this_week));
            list = new ArrayList<>();

            // Week bounds come from DateTimeUtils and are sent as day then month for each bound,
            // unlike the month-then-day order of the single-day queries.
            Calendar firstDayOfWeek = DateTimeUtils.getFirstDayOfWeek();
            Calendar lastDayOfWeek = DateTimeUtils.getLastDayOfWeek();

            list.add(String.valueOf(firstDayOfWeek.get(Calendar.DAY_OF_MONTH)));
            list.add(String.valueOf(firstDayOfWeek.get(Calendar.MONTH) + 1));
            lastDayOfWeek = DateTimeUtils.getLastDayOfWeek();
            list.add(String.valueOf(lastDayOfWeek.get(Calendar.DAY_OF_MONTH)));
            list.add(String.valueOf(lastDayOfWeek.get(Calendar.MONTH) + 1));
            list.add(orgCode + "%");

            try {
                lsEmployee = getEmployeeEntityList(list, "dbo.Proc_GetEmployeeByThisWeek");
                createDateGroupDisplay();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        setVisibilitySendSMSIcon();
        if (!lsEmployee.isEmpty()) {
            //nếu có kích hoạt CN
            boolean isActiveBranch = MISACache.getInstance().getBoolean("KEY_USE_BRANCH_OPTION");
            if (isActiveBranch)
                processDataEmployee(orgCode);
        }
        // A new adapter is bound to the list returned by the query, keeping the current
        // multi-select state.
        adapter = new EmployeeBirthdayAdapter(lsEmployee, this);
        adapter.setiBirthdayEmployeeListenner(this);
        adapter.setSendMult(isSendMult);
        rvEmployee.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void setEnableNumberChoose() {
        // In multi-select the chosen-count bar takes the place of the birthday title;
        // setDisanableNumberChoose swaps them back.
        lnChooice.setVisibility(View.VISIBLE);
        tvBirthday.setVisibility(View.GONE);
    }

    private void setDisanableNumberChoose() {
        lnChooice.setVisibility(View.GONE);
        tvBirthday.setVisibility(View.VISIBLE);
    }

    private void disableAction() {
        try {
            // Greys out all four actions: the icons use alpha 0.7 and the text buttons 0.5, while
            // enableAction puts every one back to 1.
            ivMultiSelect.setEnabled(false);
            ivMultiSelect.setAlpha(0.7f);
            ivAddContact.setEnabled(false);
            ivAddContact.setAlpha(0.7f);
            tvSendSms.setEnabled(false);
            tvSendSms.setAlpha(0.5f);
            tvAddContact.setEnabled(false);
            tvAddContact.setAlpha(0.5f);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void enableAction() {
        try {
            tvSendSms.setEnabled(true);
            tvSendSms.setAlpha(1f);
            tvAddContact.setEnabled(true);
            tvAddContact.setAlpha(1f);
            ivAddContact.setEnabled(true);
            ivAddContact.setAlpha(1f);
            ivMultiSelect.setEnabled(true);
            ivMultiSelect.setAlpha(1f);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Used when at least one chosen employee has a phone: shows the count bar and recomputes the
     * enabled state from the current choice.
     */
    private void setSMSWhiteBackGround() {
        try {
            setVisibilityImageRight();
            setEnableNumberChoose();
            ivMultiSelect.setImageDrawable(getResources().getDrawable(R.drawable.ic_sms_white));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Used when the choice gives no phone number: the count bar still shows, but every action is
     * disabled.
     */
    private void setSMSBackgroundGray() {
        try {
            disableAction();
            setEnableNumberChoose();
            ivMultiSelect.setImageDrawable(getResources().getDrawable(R.drawable.ic_sms_white));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void setVisibilitySendSMSIcon() {
        // Outside multi-select the icon offers multi-check, inside it shows the SMS icon; an empty
        // list disables every action.
        if (isSendMult) ivMultiSelect.setImageDrawable(getResources().getDrawable(R.drawable.ic_sms_white));
        else ivMultiSelect.setImageDrawable(getResources().getDrawable(R.drawable.ic_multi_check));
        if (lsEmployee.isEmpty()) disableAction();
        else setVisibilityImageRight();
    }

    /**
     * hàm bật/tắt các nút thao tác theo các nhân viên đã chọn
     */
    private void setVisibilityImageRight() {

        try {
            // In multi-select the actions are enabled only if at least one chosen employee has a
            // non-empty Mobile; outside it they are always enabled.
            if (isSendMult) {
                boolean isVivsible = false;
                for (EmployeeEntity item : lsEmployee) {
                    if (item.isChoose && !MISACommon.isNullOrEmpty(item.Mobile)) {
                        isVivsible = true;
                        break;
                    }
                }
                if (isVivsible) {
                    enableAction();
                } else {
                    disableAction();
                }

            } else {
                enableAction();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Ham xử lý sự kiện gửi sms
     */
    private void chooseEmployeeSMSSend() {
        try {
            ContextCommon.hideKeyBoard(this);
            boolean isHavePermiss = isContactRead();
            if (!isHavePermiss) {
                showNoPermission();
                return;
            }
            // Only employees with a Mobile are chosen, and the others keep their current flag; the
            // number shown counts those with a mobile, so 5 listed with 3 mobiles shows 3.
            isSendMult = true;
            int number = 0;
            for (EmployeeEntity employeeEntity : lsEmployee) {
                if (!MISACommon.isNullOrEmpty(employeeEntity.Mobile)) {
                    employeeEntity.isChoose = true;
                    number++;
                }
            }
            setTextNumberChoose(getString(R.string.string_number_choose, String.valueOf(number)));
            setSendSMSBackGround();
            adapter.setSendMult(isSendMult);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * onback Bỏ cờ hiệu isSendMult = false để k lặp lại repeat
     */
    @Override
    public void onBackPressed() {
        try {
            // Presses are ignored while the contact progress overlay is showing.
            if (lnProgress.getVisibility() == View.VISIBLE)
                return;
            if (!isSendMult) {
                // Outside multi-select, the first listed employee with typed text in listEmp
                // brings up a confirmation and stops the loop; finishing then waits for OK.
                for (EmployeeEntity entity : lsEmployee) {
                    if (!Util_String.isNullOrEmpty(listEmp.get(entity.EmployeeID))) {
                        new AlertDialogFragment(null, getString(R.string.string_exit),
                                getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                            @Override
                            public void onClickPostive() {
                                finish();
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
                        }).show(getSupportFragmentManager(), null);
                        return;
                    }
                }
                finish();
            } else {
                // In multi-select, back only leaves the mode: every choice is cleared, the title
                // returns in place of the count bar and the action buttons are hidden.
                setDisanableNumberChoose();
                isSendMult = false;
                adapter.setSendMult(isSendMult);
                setVisibilitySendSMSIcon();
                for (EmployeeEntity employeeEntity : lsEmployee) {
                    employeeEntity.isChoose = false;
                }
                adapter.notifyDataSetChanged();
                lnActionButton.setVisibility(View.GONE);
                ivAddContact.setVisibility(View.GONE);
                ContextCommon.hideKeyBoard(activity);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void showPopUpChoose(View lnChooice) {
        boolean isHaveContact = isContactRead();
        if (!isHaveContact) {
            showNoPermission();
            return;
        }
        // The label is "unchoose" when isChooseAll holds, which includes an empty list, and
        // "choose all" otherwise.
        if (isChooseAll()) {
            createPopup(lnChooice, getString(R.string.string_unchoose));
        } else {
            createPopup(lnChooice, getString(R.string.string_choose_all));
        }
    }

    /**
     * Hàm đổi màu background nút chọn quyền
     */
    private void setSendSMSBackGround() {
        // The joined phone string is empty exactly when no chosen employee has a number that
        // splits into at least one entry.
        if (Util_String.isNullOrEmpty(getListMobile().toString())) {
            setSMSBackgroundGray();
        } else {
            setSMSWhiteBackGround();
        }
    }

    private void sendMultSMS() {
        // gửi sms cho các nhân viên đã chọn
        try {
            // Same general Mobile permission check as the add-contact handler, with an empty
            // employee ID.
            boolean isHavePermiss = ContactSettingResult.havePermission("", "Mobile");
            if (!isHavePermiss) {
                ContextCommon.showToastError(this, this.getString(R.string.string_no_permission));
                return;
            }
            Intent intent = new Intent(this, SendSmsActivity.class);
            List<EmployeeEntity> list = getListEmployeeChoose();
            // With nothing chosen no screen is started; otherwise the choice goes to
            // SendSmsActivity as JSON with IS_SEND_MULTI true and the SMS type that
            // SmsTemplateType gives for 101.
            if (list == null || list.isEmpty()) {
                return;
            }
            String employeeEntities = ContextCommon.convertJsonToString(list);
            intent.putExtra("LIST_EMPLOYEE", employeeEntities);
            intent.putExtra("SMS_TYPE", SmsTemplateType.getValueString(this, 101));
            intent.putExtra("SMS_CONTENT", smsContent);
            intent.putExtra("IS_SEND_MULTI", true);
            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private ArrayList<EmployeeEntity> getListEmployeeChoose() {
        ArrayList<EmployeeEntity> list = new ArrayList<>();
        try {
            // Chosen employees come back in list order; on an exception the employees collected so
            // far are returned.
            for (EmployeeEntity entity : lsEmployee) {
                if (entity.isChoose) {
                    list.add(entity);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return list;
    }

    @NonNull
    private StringBuilder getListMobile() {
        // Joins every number of every chosen employee with "; " and no trailing separator: numbers
        // ["0901", "0902"] and ["0903"] give "0901; 0902; 0903". An employee whose Mobile splits
        // to null adds nothing.
        StringBuilder listMobile = new StringBuilder();
        List<String> list = new ArrayList<>();
        String numberPhone;
        for (EmployeeEntity entity : lsEmployee) {
            if (entity.isChoose) {
                List<String> phones = ContextCommon.splitMobilePhone(entity.Mobile);
                if (phones != null) {
                    list.addAll(phones);
                }
            }
        }
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size() - 1; i++) {
                numberPhone = list.get(i);
                listMobile.append(numberPhone + "; ");
            }
            listMobile.append(list.get(list.size() - 1));
        }
        return listMobile;
    }

    /**
     * Ham đếm số nhân viên đã chọn
     */
    private int getNumberChoose() {
        // Counts every chosen flag, whether or not the employee has a mobile.
        int number = 0;
        for (EmployeeEntity employeeEntity : lsEmployee) {
            if (employeeEntity.isChoose) {
                number++;
            }
        }
        return number;
    }

    /**
     * Ham hiển thị số lượng đã chọn
     */
    private void setTextNumberChoose(String text) {
        tvNumberChoice.setText(text);
    }

    @Override
    public void onClickSendSMSButton(EmployeeEntity employeeEntity) {
        try {
            if (!isContactRead()) {
                showNoPermission();
                return;
            }
            // Single-employee send: no Mobile shows a message, one number opens the composer
            // directly, and several numbers open ListSingleDialog to pick one.
            if (Util_String.isNullOrEmpty(employeeEntity.Mobile)) {
                ContextCommon.showMessage(activity, activity.getString(R.string.string_no_mobile));
            } else {
                List<String> listphone = new ArrayList<>();
                listphone = ContextCommon.splitMobilePhone(employeeEntity.Mobile);
                if (listphone.size() == 1) {
                    showFragmentSendMess(listphone.get(0), employeeEntity);
                    return;
                } else {
                    showDialogChoose(listphone, employeeEntity);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onClickEmployeeSendSMS(EmployeeEntity employeeEntity) {
        try {
            // Needs the Mobile permission for this EmployeeID and a non-empty Mobile, then
            // refreshes the chosen count and the action states.
            boolean isHavePermiss = ContactSettingResult.havePermission(employeeEntity.EmployeeID, "Mobile");
            if (!isHavePermiss) {
                ContextCommon.showToastError(this, getString(R.string.string_no_permission));
                return;
            }
            if (MISACommon.isNullOrEmpty(employeeEntity.Mobile)) {
                ContextCommon.showToastError(this, getString(R.string.not_have_phone));
                return;
            }
            setTextNumberChoose(getString(R.string.string_number_chooses, getNumberChoose()));
            setSendSMSBackGround();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void showFragmentSendMess(String phone, EmployeeEntity employeeEntity) {
        try {
            if (!isContactRead()) {
                showNoPermission();
                return;
            }
            Intent intent = new Intent(activity, SendSmsActivity.class);
            List<EmployeeEntity> list = new ArrayList<>();
            list.add(employeeEntity);
            // Mobile is swapped for the picked number only while serializing, so the JSON for
            // SendSmsActivity carries that one number while the listed employee keeps all of its
            // numbers.
            String mobile = employeeEntity.Mobile;
            employeeEntity.Mobile = phone;
            String employeeEntities = ContextCommon.convertJsonToString(list);
            employeeEntity.Mobile = mobile;
            intent.putExtra("LIST_EMPLOYEE", employeeEntities);
            intent.putExtra("SMS_TYPE", SmsTemplateType.getValueString(this, 101));
            intent.putExtra("SMS_CONTENT", smsContent);
            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onClickEmployeeInfo(EmployeeEntity employeeEntity) {
        try {
            // Needs contact permission for this employee, then reloads the full record by ID
            // through Proc_GetEmployeeByID; if no row comes back, get(0) throws and the catch
            // handles it.
            boolean isHaveContact = ContextCommon.isHaveContactPermissionWithToast(this, employeeEntity.EmployeeID);
            if (!isHaveContact) return;
            Intent intent = new Intent(activity, EmployeeDetailActivity.class);

            List<String> list = new ArrayList<>();
            list.add(employeeEntity.EmployeeID);

            List<EmployeeEntity> lstEm = ContextCommon.getEmployee(list, "dbo.Proc_GetEmployeeByID");
            intent.putExtra("KEY_EMPLOYEE", (Serializable) lstEm.get(0));

            activity.startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onClickChatButton(EmployeeEntity employeeEntity) {
        if (!isContactRead()) {
            showNoPermission();
            return;
        }
        // After the permission check this action only shows string_continue_dev; onClickCallButton
        // below does the same.
        ContextCommon.showToastError(this, getString(R.string.string_continue_dev));
    }

    @Override
    public void onClickCallButton(EmployeeEntity employeeEntity) {
        if (!isContactRead()) {
            showNoPermission();
            return;
        }
        ContextCommon.showToastError(this, getString(R.string.string_continue_dev));
    }


    /**
     * The compose button of the congratulation dialog opens the dialog for typing a wish.
     */
    @Override
    public void onComposetButton(EmployeeEntity employeeEntity) {
        showComposeDialog(employeeEntity);
    }

    private void showComposeDialog(EmployeeEntity employeeEntity) {
        // ThemeSingleton is a shared singleton, so this widget colour stays set after this dialog.
        // The false argument to input disallows empty text, and the entered wish goes to
        // onClickSendCongrationBirthday; status and navigation bars are tinted to match.
        ThemeSingleton.get().widgetColor = getResources().getColor(R.color.background_blue);
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.string_happy_birthday).content(Html.fromHtml(getString(R.string.string_congration_compose_title, employeeEntity.FullName))).contentColorRes(R.color.color_text_black).inputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                .positiveText(R.string.string_send).positiveColorRes(R.color.background_blue).negativeText(R.string.string_stop)
                .negativeColorRes(R.color.background_blue).input(R.string.string_hint_text_congration, 0, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        onClickSendCongrationBirthday(input.toString(), employeeEntity);
                    }
                }).show();
        dialog.getWindow().setStatusBarColor(CircleView.shiftColorDown(getResources().getColor(R.color.background_blue)));
        dialog.getWindow().setNavigationBarColor(getResources().getColor(R.color.background_blue));
    }

    /**
     * @param lsPhone
     * @param employeeEntity nếu nhân viên có nhiều số thì hiện danh sách số để chọn
     */
    private void showDialogChoose(List<String> lsPhone, EmployeeEntity employeeEntity) {
        try {
            // Stored because callSendMessage reads this field when a number is picked.
            employeeSelected = employeeEntity;
            ListSingleDialog listSingleDialog = new ListSingleDialog(getString(R.string.string_mobile_choose), lsPhone, employeeEntity);
            listSingleDialog.setSendMess(true);
            listSingleDialog.setiCallSendMessage(this);
            listSingleDialog.show(getSupportFragmentManager());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void showNoPermission() {
        ContextCommon.showToastError(this, getString(R.string.string_no_permission));
    }

    @Override
    public void showDialog(View v, EmployeeEntity maStaffEntity) {
        if (!isContactRead()) {
            showNoPermission();
            return;
        }
        // Opens the congratulation dialog for the tapped row, anchored at v, with this screen
        // registered as its listener.
        CongrationBirthDayDialog cgdialog = new CongrationBirthDayDialog(v, maStaffEntity);
        cgdialog.setiBirthdayEmployeeListenner(this);
        cgdialog.show(getSupportFragmentManager());

    }

    @Override
    public void onLongClickEmployee() {
        // Enters multi-select without changing any choice and counts the employees already chosen.
        // isSendMult is reset first, so a failed permission check leaves the screen outside
        // multi-select.
        isSendMult = false;
        ContextCommon.hideKeyBoard(this);
        boolean isHavePermiss = isContactRead();
        if (!isHavePermiss) {
            showNoPermission();
            return;
        }
        isSendMult = true;
        int number = 0;
        for (EmployeeEntity employeeEntity : lsEmployee) {
            if (employeeEntity.isChoose) {
                number++;
            }
        }
        setTextNumberChoose(getString(R.string.string_number_choose, String.valueOf(number)));
        setSendSMSBackGround();
        lnActionButton.setVisibility(View.VISIBLE);
        ivAddContact.setVisibility(View.VISIBLE);
        adapter.setSendMult(isSendMult);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onFitterEmployeeListener(int typeFitter) {
        // Called after a period is picked; birthDayDialog must still hold the picker that
        // showDropDownPopup created.
        birthDayDialog.dismiss();
        birthDayDialog = null;
        this.typeFitter = typeFitter;
        fitterEmployee(this.typeFitter);
    }

    private List<EmployeeEntity> getEmployeeEntityList(List<String> list, String strProcedure) throws Exception {
        // Runs the named stored procedure with positional string parameters and maps the rows to
        // EmployeeEntity; any exception goes to the caller.
        return AmiswordApplication.getInstance().getIdal().excuteDataTable(strProcedure, list, EmployeeEntity.class);
    }

    private void showDropDownPopup(View view) {
        // A picker that is showing is closed first, so only one exists; the new one is built with
        // the current typeFitter.
        if (birthDayDialog != null && birthDayDialog.getShowsDialog()) {
            birthDayDialog.dismiss();
            birthDayDialog = null;
        }
        birthDayDialog = new BirthDayDialog(typeFitter, view);
        birthDayDialog.setiFitterEmloyeeListenner(this);
        birthDayDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EmployeeBirthdayViewHolder.UpdateComment message) {
        if (message != null) {
            try {
                // Later text for the same employee overwrites earlier text.
                listEmp.put(message.getEmpID(), message.getValue());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    @Subscribe
    public void onEvent(OnChooseBirthdayMessage message) {

    }

    @Override
    public void onClickSendCongrationBirthday(String msg, EmployeeEntity employeeEntity) {
        Map<String, String> mapParam = new HashMap<>();
        //param
        mapParam.put("Content", msg);
        //request send
        LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, Config.URL_BIRTHDAY_COMMENT, SystaxBusiness.addBirthDayComment(employeeEntity.EmployeeID), mapParam) {
            @Override
            public void onError(String msgErorr) {
                LogUtil.e("chưa gửi chúc mừng được" + msgErorr);
            }

            @Override
            public void onResponseMessageRespons(String message) {
                LogUtil.e(message);
            }
        };
    }

    @Subscribe
    public void onEvent(OnUpdateContact event) {
        try {
            if (event != null) {
                // runOnUiThread keeps these view updates on the UI thread whichever thread posts
                // the event; the current period is reloaded and listeners are bound again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress_bar.setVisibility(View.GONE);
                        initUIWithData();
                        initialListener();
                    }
                });
            }
        } catch (Exception e) {
            misa.com.vn.common.MISACommon.handleException(e);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 1, 2 and 10002 all lead to addContacts2; only the first result is checked, which
        // for request 10002 is READ_CONTACTS. A denial, or any other code, does nothing.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addContacts2();
                }
                return;
            case 2:
            case 10002:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addContacts2();
                }
                return;
        }
    }

    @Override
    public void callSendMessage(int type, String mess, EmployeeEntity employeeEntity) {
        // mess is the phone picked in ListSingleDialog and goes to showFragmentSendMess with the
        // stored employeeSelected.
        showFragmentSendMess(mess, employeeSelected);
    }


    @Subscribe
    public void onEvent(OnSendSmsDone event) {
        try {
            // After a send to several recipients, onBackPressed leaves multi-select and clears the
            // choice; other sends change nothing here.
            if (event.isSendMulti()) onBackPressed();
        } catch (Exception e) {
            misa.com.vn.common.MISACommon.handleException(e);
        }
    }

    public String getSmsContent() {
        return smsContent;
    }

    @Override
    public void onSelectAllListener() {
        dissmissPopup();
        // Toggle: when every employee with a mobile is chosen, every flag is cleared, including
        // those without one; otherwise everyone with a mobile is chosen and the rest are left as
        // they were.
        if (isChooseAll()) {
            for (EmployeeEntity emp : lsEmployee) {
                emp.isChoose = false;
            }
            // setSendSMSBackGround below recomputes the state, so after clearing everything the
            // gray state is the one that stays.
            setSMSWhiteBackGround();

        } else {
            for (EmployeeEntity emp : lsEmployee) {
                if(!MISACommon.isNullOrEmpty(emp.Mobile)) emp.isChoose = true;
            }
        }
        setSendSMSBackGround();
        setTextNumberChoose(getString(R.string.string_number_choose, getNumberChoose()));
        adapter.notifyDataSetChanged();
    }

    /**
     * Hàm dismiss popup
     */
    private void dissmissPopup() {
        if (singlePopupWindow != null && singlePopupWindow.isShowing()) {
            singlePopupWindow.dismiss();
        }
    }

    /**
     * Hàm kiểm tra xem user đã chọn hết chưa
     *
     * @return boolean
     */
    private boolean isChooseAll() {
        for (EmployeeEntity emp : lsEmployee) {
            // Employees without a Mobile are skipped, so an empty list, or one with no mobiles,
            // counts as fully chosen.
            if(emp.isChoose == false && !MISACommon.isNullOrEmpty(emp.Mobile)) return false;
        }
        return true;
    }

    /**
     * @param lsUpdate2 hàm merge liên hệ cũ thành mới
     * @return
     */
    private List<EmployeeEntity> getListEmployeeMerge(List<EmployeeEntity> lsUpdate2) {
        List<EmployeeEntity> list = new ArrayList<>();
        try {
            List<StringBooleanItem> strKinkMap = new ArrayList<>();
            // Separators come from CURRENT_SETTING_SEPARATOR, or the defaults when nothing is
            // cached.
            String strMap = MISACache.getInstance().getString("CURRENT_SETTING_SEPARATOR");
            if (strMap == null) {
                strKinkMap = settingSeparatorDefault();
            } else {
                strKinkMap = ContextCommon.getListFromBase(ContextCommon.getGson(strMap), StringBooleanItem.class);
            }
            EmployeeEntity entity;
            // Each match becomes a new EmployeeEntity with only the contact fields copied (phones,
            // emails, names, unit, position, address, birth date, contactID and matched contacts);
            // other fields keep what a new EmployeeEntity starts with.
            for (EmployeeEntity item : lsUpdate2) {
                entity = new EmployeeEntity();
                entity.Mobile = item.Mobile;
                entity.OfficeTel = item.OfficeTel;
                entity.OfficeEmail = item.OfficeEmail;
                entity.Email = item.Email;
                entity.OrganizationUnitName = item.OrganizationUnitName;
                entity.JobPositionName = item.JobPositionName;
                entity.JobPositionName = item.JobPositionName;
                entity.FirstName = item.FirstName;
                entity.MiddleName = item.MiddleName;
                entity.LastName = item.LastName;
                entity.FullName = item.FullName;
                entity.contactID = item.contactID;
                entity.Address = item.Address;
                entity.BirthDate = item.BirthDate;
                entity.listPhoneContact = item.listPhoneContact;
                list.add(entity);
            }

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return list;
    }

    private List<StringBooleanItem> settingSeparatorDefault() {
        // Default separators when none are cached: / | ; , - _, all enabled.
        List<StringBooleanItem> listSepa = new ArrayList<>();
        listSepa.add(new StringBooleanItem("/", true));
        listSepa.add(new StringBooleanItem("|", true));
        listSepa.add(new StringBooleanItem(";", true));
        listSepa.add(new StringBooleanItem(",", true));
        listSepa.add(new StringBooleanItem("-", true));
        listSepa.add(new StringBooleanItem("_", true));
        return listSepa;
    }

    private List<String> splitMobilePhone(EmployeeEntity employeeEntity, List<StringBooleanItem> separators) {
        List<String> result = new ArrayList<>();
        try {
            // Only checked separators count. For each one found in Mobile the result is recomputed
            // by ContextCommon.split, so the last matching separator in list order decides it.
            List<String> checkedSeparators = new ArrayList<>();
            for (StringBooleanItem item : separators) {
                if (item.isCheck()) {
                    checkedSeparators.add(item.getValueFirst());
                }
            }
            if (checkedSeparators.size() > 0) {
                for (String separator : checkedSeparators) {
                    if (employeeEntity.Mobile.contains(separator)) {
                        result = ContextCommon.split(employeeEntity.Mobile, separator, checkedSeparators);
                    }
                }
                // With no separator found, a Mobile for which ContextCommon.containsChar is false
                // becomes a one-item list, otherwise null; with no checked separators at all the
                // result stays empty.
                if (result.size() == 0) {
                    if (!ContextCommon.containsChar(employeeEntity.Mobile)) {
                        result.add(employeeEntity.Mobile);
                    } else {
                        result = null;
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * @param contactID
     * @param employeeEntity hàm update contact
     */
    private void updateContact(String contactID, EmployeeEntity employeeEntity) {
        try {
            // Keeps the non-empty office numbers of the matched contact joined with splitChar, so
            // ["111", "", "222"] becomes "111/222", then deletes every matched contact and adds
            // the employee as a new contact carrying those numbers.
            List<String> lstOfficeTel = ContextCommon.getOfficePhoneNumberByContactId(contactID);
            List<String> ls = new ArrayList<>();
            for (String item : lstOfficeTel) {
                if (!MISACommon.isNullOrEmpty(item)) ls.add(item);
            }
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < ls.size(); i++) {
                if (i == (ls.size() - 1)) {
                    text.append(ls.get(i));
                } else {
                    text.append(ls.get(i)).append(splitChar);
                }
            }
            employeeEntity.OfficeTel = text.toString();
            if (employeeEntity.listPhoneContact != null)
                for (PhoneContactEntity item : employeeEntity.listPhoneContact) {
                    ContextCommon.deleteContactByID(item.getId());
                }
            addNewContact(employeeEntity);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * @param employeeEntity hàm add contact mới
     */
    private void addNewContact(EmployeeEntity employeeEntity) {
        try {
            // Names default to FullName for display, FirstName plus MiddleName trimmed as first
            // name ("F" and "M" give "F M") and LastName as last name; when the cached sync
            // setting has index 0 true, all three are accent-stripped.
            String displayName = employeeEntity.FullName;
            String firstName = (employeeEntity.FirstName + " " + MISACommon.getStringData(employeeEntity.MiddleName)).trim();
            String lastname = employeeEntity.LastName;
            String syncSettingJson = MISACache.getInstance().getString(Constants.SETTING_SYNC_CONTACT);
            if (syncSettingJson != null) {
                syncAccount = ContextCommon.getGson(syncSettingJson);
                if (syncAccount.get(0)) {
                    displayName = ContextCommon.stripAcents(employeeEntity.FullName);
                    firstName = ContextCommon.stripAcents((employeeEntity.FirstName + " " + MISACommon.getStringData(employeeEntity.MiddleName)).trim());
                    lastname = ContextCommon.stripAcents(employeeEntity.LastName);
                } else {
                    displayName = employeeEntity.FullName;
                    firstName = (employeeEntity.FirstName + " " + MISACommon.getStringData(employeeEntity.MiddleName)).trim();
                    lastname = employeeEntity.LastName;
                }
            }
            // addContactListener goes to ContextCommon.addContact with the names and employee
            // data.
            ContextCommon.addContact(this, employeeEntity, displayName, firstName, lastname, null, addContactListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void showProgressDialog() {
        try {
            // Shows the overlay with the spinner and hides the done tick; while it is visible
            // onBackPressed does nothing.
            lnProgress.setVisibility(View.VISIBLE);
            rlProgress.setVisibility(View.VISIBLE);
            ivDone.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private ArrayList<String> getListMisaCode() {
        // Codes of the cached organizations: roots, those with an empty ParentID, are inserted at
        // the front and the others appended, so [X child, R root, Y child] gives [R, X, Y]; with
        // several roots the last one read comes first.
        ArrayList<String> lst = new ArrayList<>();
        try {
            String strData = MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName());
            List<OrganizationEntity> listOrg = ContextCommon.getListFromBase(ContextCommon.getGson(strData), OrganizationEntity.class);
            for (OrganizationEntity item : listOrg) {
                if (MISACommon.isNullOrEmpty(item.ParentID)) {
                    lst.add(0, item.MISACode);
                } else {
                    lst.add(item.MISACode);
                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return lst;
    }

    public void processDataEmployee(String orgCode) {
        try {
            String strData = MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName());
            // Narrows lsEmployee in place; when no organization list is cached the list is left
            // unchanged.
            if (!MISACommon.isNullOrEmpty(strData)) {
                final List<OrganizationEntity> itemsOrganizationEntities = ContextCommon.getListFromBase(ContextCommon.getGson(strData), OrganizationEntity.class);
                OrganizationEntity.processListOrganizationUseBranch(itemsOrganizationEntities);
                OrganizationEntity itemOrganizationEntity = itemsOrganizationEntities.get(0);

                // After processListOrganizationUseBranch, the first organization decides: if it
                // has a parent or its code differs from orgCode, ignoring case, only employees
                // whose MISACode starts with its code remain.
                if (!MISACommon.isNullOrEmpty(itemOrganizationEntity.ParentID) || !orgCode.equalsIgnoreCase(itemOrganizationEntity.MISACode)) {
                    List<EmployeeEntity> temp = new ArrayList<>();
                    for (EmployeeEntity entityChild : lsEmployee) {
                        if (entityChild.MISACode.startsWith(itemOrganizationEntity.MISACode)) {
                            temp.add(entityChild);
                        }
                    }
                    lsEmployee.clear();
                    lsEmployee.addAll(temp);
                } else {//khi user chọn PBB nhiều cấp và chọn cấp luôn cả cha
                    // Ordered merge: the first code keeps exact matches (ignoring case) and each
                    // later code adds prefix matches not taken yet. With codes [A, A01] and
                    // employees A, A01, A0102, A02 the result is A, then A01 and A0102; A02
                    // matches neither rule and is dropped.
                    ArrayList<String> lst = getListMisaCode();
                    List<EmployeeEntity> absolute = new ArrayList<>();
                    for (int i = 0; i < lst.size(); i++) {
                        List<EmployeeEntity> absoluteMisacode = new ArrayList<>();
                        String misa = lst.get(i);
                        if (i == 0) {
                            for (EmployeeEntity item : lsEmployee) {
                                if (item.MISACode.equalsIgnoreCase(misa)) {
                                    absoluteMisacode.add(item);
                                }
                            }
                        } else {
                            for (EmployeeEntity item : lsEmployee) {
                                if (item.MISACode.startsWith(misa) && !absolute.contains(item)) {
                                    absoluteMisacode.add(item);
                                }
                            }
                        }
                        absolute.addAll(absoluteMisacode);
                    }
                    lsEmployee.clear();
                    lsEmployee.addAll(absolute);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
