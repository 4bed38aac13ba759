/*
 * Binds one employee birthday row of a RecyclerView list and handles its actions: posting a
 * birthday greeting to the server, calling, texting, chatting and copying the employee into the
 * device contacts. The constructor binds the views, and bindData must run after it. Each time the
 * holder is reused, bindData reattaches the listeners and the comment watcher. The employee field
 * set by bindData is read by the field-level click listeners, the SMS callback and the contact
 * helpers. Contact writes flow from addContactListener through addEmployeeContact to syncToContact
 * or updateContact, and both of those end in addNewContact. Whether a greeting was sent this year
 * is kept in the shared cache, so the greeted look survives rebinding.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogActionCall;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.customview.dialog.ListMobileDialog;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.ContactSettingResult;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.PhoneContactEntity;
import vn.com.cyretro.amisworld.enums.SmsTemplateType;
import vn.com.cyretro.amisworld.interfaces.IBirthdayEmployeeListenner;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.model.StringBooleanItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.KeyboardUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.ListBirthdayEmployeeFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.SendSmsActivity;

/**
 * ButterKnife fills the annotated view fields from the item layout. isSendMult switches the row
 * between single-employee actions and multi-select mode.
 */
public class EmployeeBirthdayViewHolder extends RecyclerView.ViewHolder {
    public static final String COMMENT_CONTENT = "COMMENT_CONTENT";
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivSend)
    ImageView ivSend;
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvComment)
    EditText tvComment;
    @BindView(R.id.tvDateGroup)
    TextView tvDateGroup;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.ivSms)
    ImageView ivSms;
    @BindView(R.id.ivCall)
    ImageView ivCall;
    @BindView(R.id.lnComment)
    LinearLayout lnComment;
    @BindView(R.id.ivAddContact)
    ImageView ivAddContact;
    @BindView(R.id.ivChat)
    ImageView ivChat;
    @BindView(R.id.lnEmployee)
    LinearLayout lnEmployee;
    @BindView(R.id.ivSelect)
    ImageView ivSelect;
    /**
     * Set through setSendMult. When true, bindData shows the selection check box and hides the
     * action bar, and a row tap toggles isChoose instead of opening the employee.
     */
    boolean isSendMult = false;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.lnAction)
    LinearLayout lnAction;
    /**
     * Reloaded before each use by splitMobilePhone and updateContact, from the cached
     * CURRENT_SETTING_SEPARATOR value or from settingSeparatorDefault when nothing is cached.
     */
    private List<StringBooleanItem> lsSeparator = new ArrayList<>();
    /**
     * Written by splitMobilePhone. It becomes null when Mobile matches no checked separator and
     * ContextCommon.containsChar returns true for it.
     */
    private List<String> lsMobileNumber = new ArrayList<>();
    /**
     * These three name parts are written by settingAccount just before a contact is created. Once
     * it has run, FirstName holds the last name and LastName holds the first plus middle name.
     */
    private String FullName = "";
    private String LastName = "";
    private String FirstName = "";
    /**
     * The field-level listeners read this field at click time, so they act on the employee bound
     * most recently.
     */
    EmployeeEntity employee;
    private Context mContext;
    /**
     * Checks run in this order: the per-employee contact permission, the Mobile field permission,
     * a non-empty Mobile, then the CALL_PHONE runtime permission. A failed check shows a toast or
     * a permission prompt and stops.
     */
    private View.OnClickListener callListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (!ContextCommon.isHaveContactPermissionWithToast((Activity) mContext, employee.EmployeeID))
                    return;
                MISACommon.disableView(view);
                if (employee != null) {
                    if (!ContactSettingResult.havePermission(employee.EmployeeID, "Mobile")) {
                        ContextCommon.showToastError((Activity) mContext, mContext.getString(R.string.string_no_permission));
                        return;
                    }
                    String mobile = employee.Mobile;
                    if (MISACommon.isNullOrEmpty(mobile)) {
                        ContextCommon.showToastError((Activity) mContext, mContext.getString(R.string.not_have_phone));
                        return;
                    }

                    if (ContextCommon.isHavePermission((Activity) mContext, Manifest.permission.CALL_PHONE)) {
                        List<String> lsPhoneNumber = new ArrayList<>();
                        lsPhoneNumber = MISACommon.splitMobilePhone(mobile);
                        // When Mobile splits into two or more numbers, a chooser dialog opens.
                        // Exactly one number opens the call action dialog for the employee
                        // directly. A null or empty split result does nothing.
                        if (lsPhoneNumber != null && lsPhoneNumber.size() > 1) {
                            showDialogChoose(lsPhoneNumber, true, iCallSendMessage, employee);
                        } else if (lsPhoneNumber != null && lsPhoneNumber.size() == 1) {
                            DialogActionCall.newInstance((Activity) mContext, employee).show(((BaseActivity) mContext).getSupportFragmentManager());
                        }
                    } else {
                        // If the helper says an explanation is due, a custom permission dialog is
                        // shown. Otherwise CALL_PHONE is requested directly with request code
                        // 10002, and the hosting activity receives the result.
                        if (ContextCommon.isShouldShowCustomDialogPermission((BaseActivity) mContext, Manifest.permission.CALL_PHONE)) {
                            DialogPermission.newInstance((BaseActivity) mContext, mContext.getString(R.string.permission_call)).show(((BaseActivity) mContext).getSupportFragmentManager());
                        } else {
                            ContextCommon.requestPermission((BaseActivity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 10002);
                        }
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Only in send-message mode (isCall false) does the dialog get the send flag and the callback,
     * so a number picked for calling is handled by the dialog alone. mContext is cast to
     * FragmentActivity, so the holder needs an activity context.
     */
    private void showDialogChoose(List<String> lsPhoneNumber, boolean isCall, final ICallSendMessage iCallSend, EmployeeEntity employee) {
        try {
            ListMobileDialog cp = ListMobileDialog.newInstance(lsPhoneNumber, employee);
            if (!isCall) {
                cp.setSendMess(!isCall);
                cp.setiCallSendMessage(iCallSend);
            }
            cp.show(((FragmentActivity) mContext).getSupportFragmentManager());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Looks for an existing device contact by phone number, then by office email, then by personal
     * email, stopping at the first non-empty result. When Mobile is null, no lookup runs and the
     * new-contact path is taken. No match asks to create a contact. A match asks to overwrite it,
     * and the message names the first match.
     */
    private void addEmployeeContact() {
        // Refreshes lsSeparator and lsMobileNumber from the current separator setting before the
        // lookup.
        splitMobilePhone();
        // Passed through syncToContact to addNewContact, which appends the employee ID after a
        // successful add.
        ArrayList<String> lstContactIDs = new ArrayList<>();
        ArrayList<PhoneContactEntity> allContactID = new ArrayList<>();
        if (employee.Mobile != null) {
            allContactID = ContextCommon.getAllContactIDFromNumber(employee, mContext);
            if (allContactID.isEmpty()) {
                if (!MISACommon.isNullOrEmpty(employee.OfficeEmail)) {
                    allContactID = ContextCommon.getAllContactIdByEmail(mContext, employee.OfficeEmail);
                    if (allContactID.isEmpty()) {
                        if (!MISACommon.isNullOrEmpty(employee.Email)) {
                            allContactID = ContextCommon.getAllContactIdByEmail(mContext, employee.Email);
                        }
                    }
                }
            }
        }
        if (allContactID.isEmpty()) {
            syncToContact(lstContactIDs, mContext.getString(R.string.string_confirm_add_contact));
        } else {
            updateContact(String.format(mContext.getString(R.string.string_confirm_override_add_1_contact), allContactID.get(0).getName()), allContactID);
        }

    }

    /**
     * settingAccount builds the name parts, then the contact is written with the bitmap currently
     * shown in ivAvatar. If the avatar drawable is not a BitmapDrawable, the cast throws into the
     * catch and no contact is added. On success the employee ID is appended to lstID and the
     * progress HUD shows its done state.
     */
    private void addNewContact(List<String> lstID, EmployeeEntity employee) {
        try {
            ProgressHUD progressDialog = MISACommon.createProgressDialog((Activity) mContext);
            settingAccount();
            Bitmap bm = ((BitmapDrawable) ivAvatar.getDrawable()).getBitmap();
            ContextCommon.addContact((Activity) mContext, employee, FullName, LastName, FirstName, bm);
            lstID.add(employee.EmployeeID);
            progressDialog.showDoneStatus();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Only the OK button adds the contact. Cancel, dismiss and back-cancel do nothing.
     */
    private void syncToContact(List<String> lstId, String Message) {
        try {
            new AlertDialogFragment(null, Message, mContext.getString(R.string.string_OK),
                    mContext.getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {

                @Override
                public void onClickPostive() {
                    // Blanks OfficeTel on the bound entity itself, so a newly created contact
                    // carries no office phone. The blank value stays on this entity for later
                    // actions until the row is bound to fresh data.
                    employee.OfficeTel = "";
                    addNewContact(lstId, employee);
                }

                @Override
                public void onClickNegative() {

                }

                @Override
                public void dismiss() {

                }

                @Override
                public void cancel() {

                }
            }).show(((AppCompatActivity) mContext).getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Reads the sync-contact flags from the cache as a list of booleans, defaulting to [false,
     * true] when nothing is stored. Index 0 decides whether accents are stripped from the names.
     * Example: FirstName "Lan", MiddleName "Thi", LastName "Tran" gives FirstName "Lan Thi"; the
     * swap at the end then leaves FirstName "Tran" and LastName "Lan Thi".
     */
    private void settingAccount() {
        try {
            String f = MISACache.getInstance().getString(Constants.SETTING_SYNC_CONTACT);
            if (f != null) {
                this.syncAccount = ContextCommon.getGson(f);
            } else {
                this.syncAccount = new ArrayList<Boolean>();
                // In the default, index 0 is false so accents are kept. This class reads only
                // index 0.
                syncAccount.add(0, false);
                syncAccount.add(1, true);
            }
            if (this.syncAccount.get(0)) {
                this.FullName = ContextCommon.stripAcents(employee.FullName);
                // The middle part is appended after a space and the result trimmed, so an empty
                // middle part leaves no trailing space.
                this.FirstName = ContextCommon.stripAcents((employee.FirstName + " " + MISACommon.getStringData(employee.MiddleName)).trim());
                this.LastName = ContextCommon.stripAcents(employee.LastName);
            } else {
                this.FullName = employee.FullName;
                this.FirstName = (employee.FirstName + " " + MISACommon.getStringData(employee.MiddleName)).trim();
                this.LastName = employee.LastName;
            }
            // Swaps the two parts, so addContact receives the family name in the first-name slot.
            // updateContact compares against FirstName + " " + LastName in this swapped order.
            String first = this.FirstName;
            this.FirstName = this.LastName;
            this.LastName = first;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Sync-contact flags, reloaded on every settingAccount call.
     */
    private List<Boolean> syncAccount;

    /**
     * Replaces an existing matching contact. It builds a copy of the employee whose office phone
     * is the first match's current office numbers, joined with the configured separator. It then
     * deletes every matched contact and adds a fresh one from the copy. If the first match's
     * display name equals the swapped FirstName + " " + LastName (case ignored), this runs without
     * asking. Otherwise the Message dialog asks first, and only OK proceeds.
     */
    private void updateContact(String Message, ArrayList<PhoneContactEntity> lstID) {
        try {
            settingAccount();
            ((BitmapDrawable) ivAvatar.getDrawable()).getBitmap();
            String currentSetting = MISACache.getInstance().getString("CURRENT_SETTING_SEPARATOR");
            if (currentSetting == null) {
                this.lsSeparator = settingSeparatorDefault();
            } else {
                this.lsSeparator = ContextCommon.getGson(currentSetting);
                this.lsSeparator = ContextCommon.getListFromBase(lsSeparator, StringBooleanItem.class);
            }
            // Falls back to "/" when the separator list is null or empty. Otherwise it takes the
            // first entry's value whether or not that entry is checked; with the defaults that is
            // "/".
            String symbol = "/";
            if (lsSeparator != null && !lsSeparator.isEmpty()) {
                symbol = lsSeparator.get(0).getValueFirst();
            }
            // The new entity copies only the contact fields, not EmployeeID or the names. Inside
            // addNewContact, settingAccount still takes the names from the bound employee field.
            EmployeeEntity newEmployee = new EmployeeEntity();
            newEmployee.Mobile = employee.Mobile;
            newEmployee.OfficeTel = employee.OfficeTel;
            newEmployee.OfficeEmail = employee.OfficeEmail;
            newEmployee.Email = employee.Email;
            newEmployee.OrganizationUnitName = employee.OrganizationUnitName;

            newEmployee.JobPositionName = employee.JobPositionName;

            newEmployee.JobPositionName = employee.JobPositionName;
            newEmployee.Address = employee.Address;
            newEmployee.BirthDate = employee.BirthDate;
            // Only the first matched contact is compared and read for office numbers, while the
            // deletion below removes every match.
            String displayByContactId = ContextCommon.getDisplayByContactId(lstID.get(0).getId());
            String name = this.FirstName + " " + this.LastName;
            if (!MISACommon.isNullOrEmpty(displayByContactId) && displayByContactId.equalsIgnoreCase(name)) {
                // Empty entries are dropped before joining. Example: ["111", "", "222"] with
                // symbol "/" gives "111/222". A single number is kept with no separator, and no
                // numbers gives an empty string.
                List<String> lsOffice = ContextCommon.getOfficePhoneNumberByContactId(lstID.get(0).getId());
                List<String> lsClone = new ArrayList<>();
                for (String item : lsOffice) {
                    if (!MISACommon.isNullOrEmpty(item)) {
                        lsClone.add(item);
                    }
                }
                StringBuilder currentOfficePhone = new StringBuilder();
                for (int i = 0; i < lsClone.size(); i++) {
                    if (i == lsClone.size() - 1) {
                        currentOfficePhone.append(lsClone.get(i));
                    } else {
                        currentOfficePhone.append(lsClone.get(i));
                        currentOfficePhone.append(symbol);
                    }
                }
                newEmployee.OfficeTel = currentOfficePhone.toString();

                // The old matches are deleted before the new contact is added, so the employee
                // ends up as a single fresh contact.
                for (PhoneContactEntity item : lstID) {
                    ContextCommon.deleteContactByID(item.getId());
                }
                addNewContact(new ArrayList<>(), newEmployee);
            } else {
                // Copied into an effectively final local so the dialog callback can capture it.
                String finalSymbol = symbol;
                new AlertDialogFragment(null, Message, mContext.getString(R.string.string_OK),
                        mContext.getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {

                    @Override
                    public void onClickPostive() {
                        try {
                            // Runs the same join, delete and add steps as the silent branch above,
                            // but only after the user confirms.
                            List<String> lsOffice = ContextCommon.getOfficePhoneNumberByContactId(lstID.get(0).getId());
                            List<String> lsClone = new ArrayList<>();
                            for (String item : lsOffice) {
                                if (!MISACommon.isNullOrEmpty(item)) {
                                    lsClone.add(item);
                                }
                            }
                            StringBuilder currentOfficePhone = new StringBuilder();
                            for (int i = 0; i < lsClone.size(); i++) {
                                if (i == lsClone.size() - 1) {
                                    currentOfficePhone.append(lsClone.get(i));
                                } else {
                                    currentOfficePhone.append(lsClone.get(i));
                                    currentOfficePhone.append(finalSymbol);
                                }
                            }
                            newEmployee.OfficeTel = currentOfficePhone.toString();

                            for (PhoneContactEntity item : lstID) {
                                ContextCommon.deleteContactByID(item.getId());
                            }
                            List<String> lsID = new ArrayList<>();
                            addNewContact(lsID, newEmployee);
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }

                    @Override
                    public void onClickNegative() {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void cancel() {

                    }
                }).show(((AppCompatActivity) mContext).getSupportFragmentManager(), null);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Six default separators, all checked, in the order / | ; , - _. splitMobilePhone splits on
     * the checked ones, and updateContact joins office numbers with the first.
     */
    private List<StringBooleanItem> settingSeparatorDefault() {
        List<StringBooleanItem> lstSeparatorDefault = new ArrayList<>();
        lstSeparatorDefault.add(new StringBooleanItem("/", true));
        lstSeparatorDefault.add(new StringBooleanItem("|", true));
        lstSeparatorDefault.add(new StringBooleanItem(";", true));
        lstSeparatorDefault.add(new StringBooleanItem(",", true));
        lstSeparatorDefault.add(new StringBooleanItem("-", true));
        lstSeparatorDefault.add(new StringBooleanItem("_", true));
        return lstSeparatorDefault;
    }

    /**
     * Set through setiBirthdayEmployeeListenner. The row click and long-click handlers call it
     * without a null check, so it must be set before the user can touch a bound row.
     */
    IBirthdayEmployeeListenner iBirthdayEmployeeListenner;
    /**
     * Unlike the call and SMS paths, this path does not need a non-empty Mobile. It checks the
     * per-employee contact permission, the Mobile field permission and WRITE_CONTACTS, then runs
     * addEmployeeContact.
     */
    private View.OnClickListener addContactListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                if (!ContextCommon.isHaveContactPermissionWithToast((Activity) mContext, employee.EmployeeID))
                    return;

                if (!ContactSettingResult.havePermission(employee.EmployeeID, "Mobile")) {
                    ContextCommon.showToastError((Activity) mContext, mContext.getString(R.string.string_no_permission));
                } else if (ContextCommon.isHavePermission((Activity) mContext, Manifest.permission.WRITE_CONTACTS)) {
                    addEmployeeContact();
                } else {
                    // As for CALL_PHONE, a custom explanation dialog or a direct request with code
                    // 10002 handles a missing WRITE_CONTACTS grant. The user must tap again after
                    // granting.
                    if (ContextCommon.isShouldShowCustomDialogPermission((Activity) mContext, Manifest.permission.WRITE_CONTACTS)) {
                        DialogPermission.newInstance((Activity) mContext, mContext.getString(R.string.permission_contact)).show(((BaseActivity) mContext).getSupportFragmentManager());
                    } else {
                        ContextCommon.requestPermission((Activity) mContext, new String[]{Manifest.permission.WRITE_CONTACTS}, 10002);
                    }

                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Callback handed to ListMobileDialog for the send-message choice. It ignores btn, email and
     * employeeEntity and opens SendSmsActivity for the bound employee with the same extras
     * smsListener builds.
     */
    private ICallSendMessage iCallSendMessage = new ICallSendMessage() {
        @Override
        public void callSendMessage(int btn, String email, EmployeeEntity employeeEntity) {
            try {
                String smsContent = "";

                if (mContext instanceof ListBirthdayEmployeeFragment) {
                    smsContent = ((ListBirthdayEmployeeFragment) mContext).getSmsContent();
                }

                Intent intent = new Intent(mContext, SendSmsActivity.class);
                List<EmployeeEntity> employeeEntities = new ArrayList<>();
                employeeEntities.add(employee);
                // The employee travels as a one-element JSON list under LIST_EMPLOYEE, the same
                // shape a list of several employees would have.
                intent.putExtra("LIST_EMPLOYEE", ContextCommon.convertJsonToString(employeeEntities));
                intent.putExtra("SMS_TYPE", SmsTemplateType.getValueString(mContext, 101));
                intent.putExtra("SMS_CONTENT", smsContent);
                mContext.startActivity(intent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Posts tvComment's text as the Content form field to the birthday comment URL for this
     * employee. The request object is not kept; its two callbacks handle the reply.
     */
    private View.OnClickListener commentListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                Map<String, String> data = new HashMap<>();
                data.put("Content", tvComment.getText().toString());
                new LoadRequest(Config.POST_METHOD, Config.URL_BIRTHDAY_COMMENT, SystaxBusiness.addBirthDayComment(employee.EmployeeID), data) {


                    @Override
                    public void onError(String message) {
                        // On error the typed text is cleared and the keyboard hidden, so the
                        // greeting has to be typed again.
                        LogUtil.e("chưa gửi chúc mừng được" + message);
                        tvComment.setText("");
                        ContextCommon.hideKeyBoard(mContext);
                    }

                    @Override
                    public void onResponseMessageRespons(String s) {
                        LogUtil.e(s);
                        BaseEntity om = ContextCommon.getGson(s, BaseEntity.class);
                        // Only a reply whose Success field equals "true", case ignored, counts.
                        // Any other parsed reply leaves the row and the typed text unchanged.
                        if (om != null && om.Success.equalsIgnoreCase("true")) {
                            // The key is EmployeeID followed by the current year's digits, the
                            // same key bindData reads. The flag therefore resets once the calendar
                            // year changes.
                            MISACache.getInstance().putBoolean(employee.EmployeeID + DateTime.now().getYear(), true);
                            // Applies the greeted look that bindData also applies for cached
                            // employees, plus making the field unfocusable and restoring the
                            // action icons.
                            ivStatus.setVisibility(View.VISIBLE);
                            ivStatus.setImageResource(R.drawable.ic_notify_done);
                            ivSend.setVisibility(View.GONE);
                            tvComment.setEnabled(false);
                            tvComment.setFocusable(false);
                            tvComment.setHint(mContext.getString(R.string.employee_notify_commented));
                            tvComment.setText("");
                            lnEmployee.setBackgroundColor(mContext.getResources().getColor(R.color.bg_birthday_comment));
                            lnAction.setBackgroundColor(mContext.getResources().getColor(R.color.bg_birthday_comment));
                            lnComment.setBackgroundResource(R.drawable.bg_conner_gray_disable_comment_radius);
                            hideMoreIcon();
                            ContextCommon.hideKeyBoard(mContext);
                        }
                    }
                };
            } catch (Exception e) {
                // A failure while building the request clears the text and hides the keyboard, as
                // the error callback does.
                MISACommon.handleException(e);
                tvComment.setText("");
                ContextCommon.hideKeyBoard(mContext);
            }
        }
    };
    private View.OnClickListener chatListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.chat(employee, (Activity) mContext);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Shows the chat, call and add-contact icons and hides ivMore. This is the row's resting
     * state, set by bindData, by ivMore's click, and when editing stops.
     */
    private void hideMoreIcon() {
        ivChat.setVisibility(View.VISIBLE);
        ivCall.setVisibility(View.VISIBLE);
        ivAddContact.setVisibility(View.VISIBLE);
        ivMore.setVisibility(View.GONE);
    }

    /**
     * Collapses the three action icons behind ivMore. It is used while tvComment has focus and a
     * visible cursor.
     */
    private void showMoreIcon() {
        ivChat.setVisibility(View.GONE);
        ivCall.setVisibility(View.GONE);
        ivAddContact.setVisibility(View.GONE);
        ivMore.setVisibility(View.VISIBLE);
    }

    boolean isKeyBoardVisible = false;
    /**
     * Keeps bindData from registering the keyboard toggle listener more than once per holder,
     * since bindData runs on every rebind.
     */
    private boolean isKeyboardListenerAdded = false;
    /**
     * Holds the watcher added by the last bindData so the next bind can remove it. Otherwise
     * watchers would stack and keep posting updates for previously bound employees.
     */
    private TextWatcher commentWatcher;
    /**
     * Runs the same checks as callListener up to a non-empty Mobile, then opens SendSmsActivity
     * for the bound employee. It does not split numbers or ask for a runtime permission.
     */
    private View.OnClickListener smsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                if (!ContextCommon.isHaveContactPermissionWithToast((Activity) mContext, employee.EmployeeID))
                    return;
                if (employee != null) {
                    if (!ContactSettingResult.havePermission(employee.EmployeeID, "Mobile")) {
                        ContextCommon.showToastError((Activity) mContext, mContext.getString(R.string.string_no_permission));
                        return;
                    }
                    String mobile = employee.Mobile;
                    if (MISACommon.isNullOrEmpty(mobile)) {
                        ContextCommon.showToastError((Activity) mContext, mContext.getString(R.string.not_have_phone));
                        return;
                    } else {

                        String smsContent = "";

                        if (mContext instanceof ListBirthdayEmployeeFragment) {
                            smsContent = ((ListBirthdayEmployeeFragment) mContext).getSmsContent();
                        }

                        Intent intent = new Intent(mContext, SendSmsActivity.class);
                        List<EmployeeEntity> employeeEntities = new ArrayList<>();
                        employeeEntities.add(employee);
                        intent.putExtra("LIST_EMPLOYEE", ContextCommon.convertJsonToString(employeeEntities));
                        intent.putExtra("SMS_TYPE", SmsTemplateType.getValueString(mContext, 101));
                        intent.putExtra("SMS_CONTENT", smsContent);
                        mContext.startActivity(intent);
                        return;
                    }
                }


            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * Splits Mobile into lsMobileNumber using only the checked separators from the cached setting,
     * or from the defaults. If no checked separator occurs in Mobile and the list is still empty,
     * the whole Mobile is kept as one number when containsChar is false, and lsMobileNumber
     * becomes null otherwise. With no checked separators, nothing is written. Example: with the
     * defaults, "0901/0902" contains "/" and is split into two numbers.
     */
    private void splitMobilePhone() {
        try {
            if (!Util_String.isNullOrEmpty(employee.Mobile)) {
                // 1. lấy ra tất cả các dấu phẩn cách.
                String lstSeparatorCurrent = MISACache.getInstance().getString("CURRENT_SETTING_SEPARATOR");
                if (lstSeparatorCurrent == null) {
                    this.lsSeparator = settingSeparatorDefault();
                } else {
                    this.lsSeparator = ContextCommon.getGson(lstSeparatorCurrent);
                    this.lsSeparator = ContextCommon.getListFromBase(lsSeparator, StringBooleanItem.class);
                }
                // Lấy ra giá trị được icheck
                List<String> lstCheck = new ArrayList<>();
                for (StringBooleanItem item : this.lsSeparator
                ) {
                    if (item.isCheck()) {
                        lstCheck.add(item.getValueFirst());
                    }
                }
                // 2. kiểm tra xem chuỗi đã nhập có chứa dấu phân cách hay không.
                if (lstCheck.size() > 0) {
                    // Every checked separator is turned into the one found in Mobile before the
                    // split, so numbers between different separators are all kept apart.
                    for (String sep : lstCheck
                    ) {
                        // Each checked separator found in Mobile reruns the split on the full
                        // string, and the list from the last run is the one kept.
                        if (employee.Mobile.contains(sep)) {
                            this.lsMobileNumber = ContextCommon.split(employee.Mobile, sep, lstCheck);
                        }
                    }
                    if (lsMobileNumber.size() == 0) {
                        if (!ContextCommon.containsChar(employee.Mobile)) {
                            lsMobileNumber.add(employee.Mobile);
                        } else {
                            lsMobileNumber = null;
                        }
                    }
                }
            }
        } catch (
                Exception e)

        {
            MISACommon.handleException(e);
        }

    }

    /**
     * context must be an Activity, because the listeners cast it to Activity, BaseActivity,
     * AppCompatActivity and FragmentActivity. ButterKnife binds the annotated fields from itemView
     * here, so the views exist before bindData.
     */
    public EmployeeBirthdayViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Rebinds this holder to employee. It resets the greeting state from the cache, fills name,
     * unit, age and date header, applies the selection mode and reattaches the listeners. The
     * parameter shadows the field, so listeners created here capture this call's employee, while
     * the field-level listeners read the field. Any exception stops the rest of the binding.
     */
    public void bindData(EmployeeEntity employee) {
        try {
            // Registered once per holder. It keeps the cursor in step with the keyboard, and the
            // watcher and focus handler use the cursor as their sign of active editing.
            if (!isKeyboardListenerAdded) {
                KeyboardUtils.addKeyboardToggleListener((Activity) mContext, new KeyboardUtils.SoftKeyboardToggleListener() {
                    @Override
                    public void onToggleSoftKeyboard(boolean isVisible) {
                        isKeyBoardVisible = isVisible;
                        tvComment.setCursorVisible(isVisible);
                    }
                });
                isKeyboardListenerAdded = true;
            }

            ((ViewGroup) this.itemView).setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            // Together with FOCUS_BEFORE_DESCENDANTS on the row, this lets the row itself take
            // focus ahead of tvComment.
            this.itemView.setFocusableInTouchMode(true);

            hideMoreIcon();
            LogUtil.e("Vào đây binData");
            this.employee = employee;
            tvName.setText(employee.FullName);
            // The unit name is rendered as HTML, so markup or entities in it show as styled text.
            tvTitle.setText(Html.fromHtml(employee.OrganizationUnitName));
            int year = Calendar.getInstance().get(Calendar.YEAR);
            String stryear;
            int yearOfBirY;
            // The year must be the third "/"-separated part of BirthDate; a string with fewer
            // parts throws and ends binding. Age is current year minus birth year, e.g. a third
            // part of 1990 gives the current year minus 1990 whether or not the birthday has
            // passed.
            stryear = employee.BirthDate.split("/")[2];
            yearOfBirY = Integer.parseInt(stryear);
            this.tvAge.setText(mContext.getString(R.string.string_enough) + " " + mContext.getString(R.string.string_age, year - yearOfBirY));
            JournalUtil.setAvatar(mContext, employee.EmployeeID, ivAvatar);
            // The send icon is hidden and the text cleared because a recycled holder may still
            // show text typed for another employee.
            this.ivSend.setVisibility(View.GONE);
            this.tvComment.setText("");
            // Reads the per-year greeting flag that commentListener writes after a successful
            // post.
            boolean isComment = MISACache.getInstance().getBoolean(employee.EmployeeID + DateTime.now().getYear(), false);
            if (isComment) {
                if (Util_String.isNullOrEmpty(this.tvComment.getText().toString())) {
                    this.ivStatus.setImageResource(R.drawable.ic_notify_done);
                } else {
                    this.ivStatus.setImageResource(R.drawable.icon_notify_send_disable);
                }
                this.tvComment.setEnabled(false);
                this.tvComment.setHint(mContext.getString(R.string.employee_notify_commented));
                lnEmployee.setBackgroundColor(mContext.getResources().getColor(R.color.bg_birthday_comment));
                lnAction.setBackgroundColor(mContext.getResources().getColor(R.color.bg_birthday_comment));
                lnComment.setBackgroundResource(R.drawable.bg_conner_gray_disable_comment_radius);
            } else {
                lnEmployee.setBackgroundResource(R.drawable.bg_white_no_border_selector);
                lnAction.setBackgroundResource(R.drawable.bg_white_no_border_selector);
                lnComment.setBackgroundResource(R.drawable.bg_conner_gray_radius);
                this.tvComment.setEnabled(true);
                this.tvComment.setHint(mContext.getString(R.string.create_comment_string));
                this.ivStatus.setImageResource(R.drawable.icon_notify_send_disable);
            }
            // Rows with a non-null DateDisplay show it as a header above the entry. Other rows
            // hide the header.
            if (employee.DateDisplay != null) {
                this.tvDateGroup.setVisibility(View.VISIBLE);
                this.tvDateGroup.setText(employee.DateDisplay);
            } else {
                this.tvDateGroup.setVisibility(View.GONE);
            }
            // The check box and action bar follow isSendMult, so setSendMult must be called before
            // bindData for the mode to show.
            setImageChoose(employee);
            setVisibilitySelectionView();
            setVisibilityBirthDayIcon();
            // set click item
            this.lnEmployee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MISACommon.disableView(view);
                    // Outside multi-select, a tap opens the employee's info. In multi-select,
                    // isChoose toggles only for employees with a Mobile, yet the listener is
                    // notified either way.
                    if (!isSendMult) {
                        iBirthdayEmployeeListenner.onClickEmployeeInfo(employee);
                    } else {
                        LogUtil.e("Vào đây");
                        if (!MISACommon.isNullOrEmpty(employee.Mobile)) {
                            employee.isChoose = !employee.isChoose;
                            setImageChoose(employee);
                        }
                        iBirthdayEmployeeListenner.onClickEmployeeSendSMS(employee);
                    }
                }
            });

            this.lnEmployee.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long press marks an employee with a Mobile as chosen and notifies the
                    // listener. Returning true consumes the press so no click follows.
                    if (!MISACommon.isNullOrEmpty(employee.Mobile)) {
                        employee.isChoose = true;
                        setImageChoose(employee);
                        iBirthdayEmployeeListenner.onLongClickEmployee();
                    }
                    return true;
                }
            });
            this.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideMoreIcon();
                }
            });
            this.ivSms.setOnClickListener(smsListener);
            this.ivCall.setOnClickListener(callListener);
            this.ivAddContact.setOnClickListener(addContactListener);
            this.ivChat.setOnClickListener(chatListener);
            this.ivSend.setOnClickListener(commentListener);
            // Removes the previous bind's watcher before adding a new one, so only one watcher is
            // ever attached.
            if (commentWatcher != null) {
                this.tvComment.removeTextChangedListener(commentWatcher);
            }
            commentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // While the cursor is hidden, which the keyboard listener ties to a hidden
                        // keyboard, a text change only restores the action icons and posts
                        // nothing.
                        if (!tvComment.isCursorVisible()) {
                            hideMoreIcon();
                            return;
                        } else {
                            showMoreIcon();
                        }
                        // Blank or whitespace-only text hides the send icon, so an empty greeting
                        // cannot be sent.
                        if (MISACommon.isNullOrEmpty(tvComment.getText().toString().trim())) {
                            ivSend.setVisibility(View.GONE);
                            ivStatus.setVisibility(View.VISIBLE);
                        } else {
                            ivSend.setVisibility(View.VISIBLE);
                        }
                        // Posts the current text and this employee's ID on the default EventBus as
                        // an UpdateComment for any subscriber.
                        EventBus.getDefault().post(new UpdateComment(tvComment.getText().toString(), employee.EmployeeID));

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

            };
            this.tvComment.addTextChangedListener(commentWatcher);

            this.tvComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    try {
                        // Losing focus or having no visible cursor restores the action icons.
                        // Otherwise the icons collapse and send or status is shown depending on
                        // whether text exists.
                        if (!b || !tvComment.isCursorVisible()) {
                            hideMoreIcon();
                            return;
                        } else {
                            showMoreIcon();
                        }
                        // Unlike the watcher, this check does not trim, so whitespace-only text
                        // shows the send icon when the field gains focus.
                        if (!Util_String.isNullOrEmpty(tvComment.getText().toString())) {
                            ivSend.setVisibility(View.VISIBLE);
                            ivStatus.setVisibility(View.GONE);
                        } else {
                            ivSend.setVisibility(View.GONE);
                            ivStatus.setVisibility(View.VISIBLE);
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
     * Shows ic_check or ic_uncheck from employee.isChoose. It is called after every toggle so the
     * icon matches the entity.
     */
    private void setImageChoose(EmployeeEntity employee) {
        this.ivSelect.setImageDrawable(mContext.getResources().getDrawable(employee.isChoose ? R.drawable.ic_check : R.drawable.ic_uncheck));
    }

    private void setVisibilityBirthDayIcon() {
        this.lnAction.setVisibility(isSendMult ? View.GONE : View.VISIBLE);
    }

    private void setVisibilitySelectionView() {
        this.ivSelect.setVisibility(isSendMult ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes effect on the next bindData. The check box and action bar visibility are not updated
     * here.
     */
    public void setSendMult(boolean sendMult) {
        isSendMult = sendMult;
    }

    public void setiBirthdayEmployeeListenner(IBirthdayEmployeeListenner iBirthdayEmployeeListenner) {
        this.iBirthdayEmployeeListenner = iBirthdayEmployeeListenner;
    }

    /**
     * Event posted on EventBus by the comment watcher. The constructor takes the text first and
     * the employee ID second. Because it is an inner class, each instance also holds a reference
     * to the posting holder.
     */
    public class UpdateComment {
        String empID;
        String value;

        public UpdateComment(String value, String empID) {
            this.empID = empID;
            this.value = value;
        }

        public String getEmpID() {
            return empID;
        }

        public String getValue() {
            return value;
        }

        public void setEmpID(String empID) {
            this.empID = empID;
        }
    }
}
