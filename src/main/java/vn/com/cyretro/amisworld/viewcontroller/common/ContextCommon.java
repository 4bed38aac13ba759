package vn.com.cyretro.amisworld.viewcontroller.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.OperationApplicationException;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.viethoa.models.AlphabetItem;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.Collator;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import misa.com.vn.sqlite.dao.MSDBManager;

import org.apache.commons.lang3.StringUtils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.CustomProgressDialog;
import vn.com.cyretro.amisworld.database.EmotionCategoryDB;
import vn.com.cyretro.amisworld.database.EmployeeDB;
import vn.com.cyretro.amisworld.database.MessageTempDB;
import vn.com.cyretro.amisworld.database.entities.EmployeeEntityBase;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.BooleanResponseEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.FileAttach;
import vn.com.cyretro.amisworld.entity.LicenseSubAppEntity;
import vn.com.cyretro.amisworld.entity.LicenseSubAppResponse;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.PhoneContactEntity;
import vn.com.cyretro.amisworld.entity.SystemVersionEntity;
import vn.com.cyretro.amisworld.entity.UserBirthdaySetting;
import vn.com.cyretro.amisworld.enums.SmsTemplateType;
import vn.com.cyretro.amisworld.event.OnCheckAmisVersion;
import vn.com.cyretro.amisworld.event.OnCheckIsMisaDone;
import vn.com.cyretro.amisworld.interfaces.IAddContactListener;
import vn.com.cyretro.amisworld.model.EssConfigMobile;
import vn.com.cyretro.amisworld.model.StringBooleanItem;
import vn.com.cyretro.amisworld.model.UserMobileSetting;
import vn.com.cyretro.amisworld.model.UserMobileSettingResult;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.notification.birthday.NotifiBirthDayParam;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.URLSpanNoUnderline;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.job.ViewImageActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.NoticeReviceSettingFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.SendSmsFragment;

/**
 * Every member except BitMapToString, StringToBitMap and the private sendMailData is static, so
 * those three need an instance while everything else is called through the class; the static
 * fields below hold process-wide state that the methods read and overwrite.
 */
public class ContextCommon {
    /**
     * Filled by settingAccount from the JSON boolean list cached under
     * Constants.SETTING_SYNC_CONTACT; its first element decides whether names lose their accents,
     * so a cached "[true]" means stripped names.
     */
    public static List<Boolean> syncAccount;
    /**
     * The seven patterns are used only by replaceUnicode; each character class lists lowercase
     * letters only, so "Á" passes through unchanged while "á" becomes "a" and "đ" becomes "d".
     */
    static Pattern aAccentPattern = Pattern.compile("[àáãạảăằắẵặẳâầấẫậẩ]");
    static Pattern dStrokePattern = Pattern.compile("[đ]");
    static Pattern eAccentPattern = Pattern.compile("[èéẽẹẻêềếễệể]");
    static Pattern iAccentPattern = Pattern.compile("[ìíĩịỉ]");
    static Pattern oAccentPattern = Pattern.compile("[òóõọỏôồốỗộổơờớỡợở]");
    static Pattern uAccentPattern = Pattern.compile("[ùúũụủưừứữựử]");
    static Pattern yAccentPattern = Pattern.compile("[ỳýỹỵỷ]");
    /**
     * Replaced on every non-null splitMobilePhone call with either the cached separator setting or
     * settingSeparatorDefault, so its contents reflect the last split performed.
     */
    public static List<StringBooleanItem> lsSeparator = new ArrayList<>();
    /**
     * These three hold the names prepared by settingAccount; after it runs with a cached sync
     * setting, FirstName holds the entity's LastName and LastName holds its FirstName.
     */
    public static String FullName = "";
    public static String LastName = "";
    public static String FirstName = "";
    /**
     * splitMobilePhone assigns a fresh list here at the start of each non-null call and returns
     * this same reference, so a list handed to an earlier caller is not changed by a later call.
     */
    public static List<String> lsMobileNumber = new ArrayList<>();
    public static Activity currentScreen = null;
    /**
     * Call and checkPermisson read this context for permission checks, and checkPermisson casts it
     * to Activity; downloadFileFromUrl overwrites it with whatever context it receives, so the
     * last such caller decides which context those methods use.
     */
    public static Context mContext;
    public static int mProgressBarStatus = 30000;
    /**
     * setLanguage resets this to "VN" for null or empty input, while getLanguage substitutes
     * "vi-VN" only when it is null, so the two methods do not share one default.
     */
    public static String Language = "VN";

    /**
     * Gọi điện tới số điện thoại (chỉ giữ lại chữ số).
     */
    public static void Call(Context context, String phoneNumber) {
        // Every non-digit is removed, so "(+84) 90-123" becomes "8490123" and then gets "+" back
        // as "+8490123", while "090 123" becomes "090123" with no prefix. The CALL_PHONE check
        // runs against the static mContext rather than the context argument, so mContext must be
        // set; when the permission is missing the method returns silently without starting a call.
        if (phoneNumber != null && context != null) {
            phoneNumber = phoneNumber.replaceAll("\\D+", "");
            phoneNumber = phoneNumber.trim();
            if (phoneNumber.startsWith("84")) {
                phoneNumber = "+" + phoneNumber;
            }
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
            if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(callIntent);
        }
    }

    /**
     * *
     * Add a contact
     */
    public static void addContact(Activity context, EmployeeEntity employeeEntity, String thisFullName, String thisLastName, String thisFirstName, Bitmap bitmap) {

        // The sync setting is a cached JSON list of booleans; when its first element is true all
        // three names go through stripAcents, so "Nguyễn Văn An" is stored as "Nguyen Van An".
        // With no cached setting the names are written exactly as passed.
        String SettingSync = MISACache.getInstance().getString(Constants.SETTING_SYNC_CONTACT);
        if (SettingSync != null && SettingSync.length() > 0) {
            List<Boolean> syncSetting = getGson(SettingSync);
            boolean isAbc = syncSetting.get(0);
            if (isAbc) {
                thisFullName = stripAcents(thisFullName);
                thisFirstName = stripAcents(thisFirstName);
                thisLastName = stripAcents(thisLastName);
            }
        }
        ContentResolver cr = context.getContentResolver();
        ArrayList<ContentProviderOperation> cpo = new ArrayList<>();

        // The raw contact insert must stay at index 0, because every data row below takes its
        // RAW_CONTACT_ID through withValueBackReference(..., 0), which resolves to the id created
        // by this first operation. Null account type and name create a contact tied to no sync
        // account.
        cpo.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());


        // thisFullName only gates the name row; the row itself stores thisLastName as the family
        // name and thisFirstName as the given name, and the full name is never written.
        if (thisFullName != null) {
            cpo.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                            thisLastName)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                            thisFirstName).build());
        }
        if (!MISACommon.isNullOrEmpty(employeeEntity.Address)) {
            cpo.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.DATA, employeeEntity.Address).
                            build()
            );
        }
        // BirthDate goes into the event START_DATE column as the same text the entity holds; no
        // date parsing or reformatting happens here.
        if (!MISACommon.isNullOrEmpty(employeeEntity.BirthDate)) {
            cpo.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Event.START_DATE, employeeEntity.BirthDate)
                    .withValue(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY).
                            build()

            );
        }

        /**
         *  Save number phone
         */
        List<String> lsSplitNumber = splitMobilePhone(employeeEntity.Mobile);
        // splitMobilePhone returns null for a null Mobile or for a single value containing
        // letters, and then no phone rows are added; otherwise each part becomes its own
        // mobile-type row, so "0901/0902" gives two rows.
        if (lsSplitNumber != null) {
            for (String number : lsSplitNumber) {
                cpo.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                number)
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .build());
            }
        }

        /**
         *  Save Email
         */

        String[] arrEmail = null;
        // OfficeEmail is split on "/" and each part is stored as a work e-mail, so two addresses
        // joined by "/" give two rows, while Email is stored once as an other-type address without
        // splitting.
        if (employeeEntity.OfficeEmail != null) {
            arrEmail = employeeEntity.OfficeEmail.split("/");
            for (String s : arrEmail) {
                cpo.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Email.DATA,
                                s)
                        .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                                ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                        .build());
            }
        }
        if (employeeEntity.Email != null) {
            cpo.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, employeeEntity.Email)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_OTHER)
                    .build()
            );
        }

        /**
         *  Save Organization
         */
        if (!Util_String.isNullOrEmpty(employeeEntity.OrganizationUnitName)) {
            // The organization row is written only when both the unit name and the job position
            // are non-empty; DATA holds the unit name in the company column and DATA4, the title
            // column, receives the job position.
            if (!Util_String.isNullOrEmpty(employeeEntity.JobPositionName)) {
                cpo.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Organization.DATA,
                                employeeEntity.OrganizationUnitName)
                        .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                                ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                        .withValue(ContactsContract.CommonDataKinds.Organization.DATA4, employeeEntity.JobPositionName)
                        .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                                ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                        .build());
            }
        }
        // The bitmap is compressed to JPEG at quality 100 and stored as the photo blob; the
        // MIMETYPE key reached through StructuredName is the same Data column the other rows use.
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            cpo.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
                            ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(
                            ContactsContract.CommonDataKinds.Photo.PHOTO,
                            stream.toByteArray()).build());
        }
        // applyBatch sends all queued operations together; any failure is printed and shown in a
        // short toast with the exception message, and nothing is rethrown to the caller.
        try {
            cr.applyBatch(ContactsContract.AUTHORITY, cpo);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context,
                    "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * *
     * Add a contact
     */
    public static void addContact(Activity context, EmployeeEntity employeeEntity, String thisFullName, String thisLastName, String thisFirstName, Bitmap bitmap, IAddContactListener addContactListener) {
        // Builds the same batch as the overload without a listener. The only difference is that
        // addContactListener, when non-null, is called after the batch on both the success and the
        // failure path, so the callback signals completion rather than success.
        String SettingSync = MISACache.getInstance().getString(Constants.SETTING_SYNC_CONTACT);
        if (SettingSync != null && SettingSync.length() > 0) {
            List<Boolean> syncSetting = getGson(SettingSync);
            boolean isAbc = syncSetting.get(0);
            if (isAbc) {
                thisFullName = stripAcents(thisFullName);
                thisFirstName = stripAcents(thisFirstName);
                thisLastName = stripAcents(thisLastName);
            }
        }
        ContentResolver cr = context.getContentResolver();
        ArrayList<ContentProviderOperation> cpo = new ArrayList<>();

        cpo.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());


        if (thisFullName != null) {
            cpo.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                            thisLastName)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                            thisFirstName).build());
        }
        if (!MISACommon.isNullOrEmpty(employeeEntity.Address)) {
            cpo.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.DATA, employeeEntity.Address).
                            build()
            );
        }
        if (!MISACommon.isNullOrEmpty(employeeEntity.BirthDate)) {
            cpo.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Event.START_DATE, employeeEntity.BirthDate)
                    .withValue(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY).
                            build()

            );
        }

        /**
         *  Save number phone
         */
        List<String> lsSplitNumber = splitMobilePhone(employeeEntity.Mobile);
        if (lsSplitNumber != null) {
            for (String number : lsSplitNumber) {
                cpo.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                number)
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .build());
            }
        }

        /**
         *  Save Email
         */

        String[] arrEmail = null;
        if (employeeEntity.OfficeEmail != null) {
            arrEmail = employeeEntity.OfficeEmail.split("/");
            for (String s : arrEmail) {
                cpo.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Email.DATA,
                                s)
                        .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                                ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                        .build());
            }
        }
        if (employeeEntity.Email != null) {
            cpo.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, employeeEntity.Email)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_OTHER)
                    .build()
            );
        }

        /**
         *  Save Organization
         */
        if (!Util_String.isNullOrEmpty(employeeEntity.OrganizationUnitName)) {
            if (!Util_String.isNullOrEmpty(employeeEntity.JobPositionName)) {
                cpo.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Organization.DATA,
                                employeeEntity.OrganizationUnitName)
                        .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                                ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                        .withValue(ContactsContract.CommonDataKinds.Organization.DATA4, employeeEntity.JobPositionName)
                        .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                                ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                        .build());
            }
        }
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            cpo.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
                            ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(
                            ContactsContract.CommonDataKinds.Photo.PHOTO,
                            stream.toByteArray()).build());
        }

        try {
            cr.applyBatch(ContactsContract.AUTHORITY, cpo);
            // Reached only when applyBatch returned without throwing; the catch below calls the
            // same listener method before showing its toast.
            if (addContactListener != null) {
                addContactListener.addContact();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (addContactListener != null) {
                addContactListener.addContact();
            }
            Toast.makeText(context,
                    "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    public static void callServiceGetLicenseSubApp(String sScreenCode, String sIDScreen) {
        try {
            // The request is started by constructing an anonymous LoadRequest that is not kept.
            // Every callback path writes LICENSE_SUB_APP, either the server data or an empty
            // LicenseSubAppEntity, so readers of that key find a value once any response or error
            // has arrived.
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_LICENSE_SUB_APP,
                    SystaxBusiness.getSystemVersionParam(sScreenCode, sIDScreen)) {
                @Override
                public void onResponseMessageRespons(String responseMessage) {
                    try {
                        LicenseSubAppResponse response = getGson(responseMessage, LicenseSubAppResponse.class);
                        LicenseSubAppEntity licenseSubAppEntity = new LicenseSubAppEntity();
                        // Success is matched case-insensitively against "true"; a null Success
                        // throws, which lands in the catch and stores the empty entity. If getData
                        // returns null, Gson serializes it as the text "null".
                        if (response != null && response.Success.equalsIgnoreCase("true")) {
                            licenseSubAppEntity = response.getData();
                        }
                        MISACache.getInstance().putString("LICENSE_SUB_APP", ContextCommon.convertJsonToString(licenseSubAppEntity));

                    } catch (Exception e) {
                        MISACache.getInstance().putString("LICENSE_SUB_APP",
                                ContextCommon.convertJsonToString(new LicenseSubAppEntity()));
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String msgError) {
                    MISACache.getInstance().putString("LICENSE_SUB_APP",
                            ContextCommon.convertJsonToString(new LicenseSubAppEntity()));
                }
            };

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void checkPermisson() {
        // The permission request uses the static mContext cast to Activity with request code 3, so
        // that Activity's permission callback has to look for that code.
        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{android.Manifest.permission.CALL_PHONE}, 3);
        }
    }

    public static List<EmployeeEntity> getEmployee(List<String> arrParam, String ProCName) {
        try {
            // Runs the named stored procedure with arrParam through the application's data-access
            // layer, mapping rows to EmployeeEntity; any exception is printed and null is
            // returned, so callers must handle null.
            return AmiswordApplication.getInstance().getIdal().excuteDataTable(ProCName, arrParam, EmployeeEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T getGson(String json, Class<T> classOfT) {
        // A lenient JsonReader accepts relaxed JSON such as unquoted names or single-quoted
        // strings that strict parsing would reject. json must be non-null because StringReader
        // rejects null.
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        JsonReader reader = new JsonReader(new StringReader(json));
        reader.setLenient(true);
        return gson.fromJson(reader, classOfT);

    }

    public static <T> List<T> getGson(String json) {
        // Because T is erased, Gson sees a list of an unknown type and builds elements in its
        // default forms: JSON objects as LinkedTreeMap, numbers as Double, booleans as Boolean,
        // strings as String. That is why "[true]" yields a usable Boolean while lists of objects
        // must pass through getListFromBase; a null json gives null.
        Type listType = new TypeToken<List<T>>() {
        }.getType();

        return new Gson().fromJson(json, listType);
    }

    public static void deleteAllDataInLocalDB() {
        try {
            // The database is opened before the deletes, and each delete with a null where clause
            // empties its whole table. Exceptions are only printed, so a failure on a later table
            // leaves the earlier ones already emptied.
            MSDBManager.getSingleton().openDB();
            MSDBManager.getSingleton().database.delete(EmployeeDB.getInstance().getTBName(), null, null);
            MSDBManager.getSingleton().database.delete(MessageTempDB.getInstance().getTBName(), null, null);
            MSDBManager.getSingleton().database.delete(EmotionCategoryDB.getInstance().getTBName(), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * *
     * check trùng số điện thoại.
     */
    public static String existContactByPhone(EmployeeEntity employee) {
        // Spaces are removed and only the first part returned by splitMobilePhone is looked up; if
        // that call returns null, get(0) throws, the employee's name is logged and null is
        // returned.
        String mobile = employee.Mobile;
        String contactId = null;
        if (Util_String.isNullOrEmpty(mobile)) {
            return null;
        }
        mobile = mobile.replaceAll("\\s+", "");
        if (Util_String.isNullOrEmpty(mobile)) {
            return null;
        }
        String number = "";
        try {
            List<String> splitedNumber = splitMobilePhone(mobile);
            number = splitedNumber.get(0);
        } catch (Exception e) {
            LogUtil.e(employee.FullName);
            return contactId;
        }
        if (number == null) {
            return null;
        }
        // Query the contact that has this phone number
        Cursor phones = AmiswordApplication.getInstance().getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                ContactsContract.Data.MIMETYPE + "=?"
                        + "and " + ContactsContract.CommonDataKinds.Phone.NUMBER + "=?",
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, number}, null);
        // The query matches Phone.NUMBER as exact text, so a stored "0901 234 567" does not match
        // "0901234567". When rows exist, the CONTACT_ID of the first one is returned, and the
        // cursor is closed in finally on every path.
        try {
            if (phones.getCount() > 0) {
                phones.moveToNext();
                return phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
            }
        } finally {
            phones.close();
        }
        return contactId;
    }


    /**
     * Check lại version lần nũa
     */
    public static void callServiceCheckMisaUseV2() {
        // Caches IS_MISA_USE_V2 as true only when Success is "true" and isData() is true; error
        // callbacks and other answers store false, while an exception while parsing leaves the
        // previously cached value untouched.
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_IS_MISA_USE_V2, null) {
                @Override
                public void onError(String errorMessage) {
                    LogUtil.e(errorMessage);
                    MISACache.getInstance().putBoolean("IS_MISA_USE_V2", false);
                }

                @Override
                public void onResponseMessageRespons(String responeMessage) {
                    try {
                        SystemVersionEntity response = getGson(responeMessage, SystemVersionEntity.class);
                        if (response != null && response.Success.equalsIgnoreCase("true")) {
                            if (response.isData()) {
                                MISACache.getInstance().putBoolean("IS_MISA_USE_V2", true);
                            } else {
                                MISACache.getInstance().putBoolean("IS_MISA_USE_V2", false);
                            }
                        } else {
                            MISACache.getInstance().putBoolean("IS_MISA_USE_V2", false);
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
     * Check xem có phải domain misa hay k
     */
    public static void callServiceCheckDomainMisa() {
        // Stores IS_MISAJSC the same way and then posts OnCheckIsMisaDone, so subscribers read the
        // flag only after it is written. The event is posted only from a parsed response; onError
        // writes false but posts nothing.
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_IS_DOMAIN_MISA, null) {
                @Override
                public void onError(String errorMessage) {
                    LogUtil.e(errorMessage);
                    MISACache.getInstance().putBoolean("IS_MISAJSC", false);
                }

                @Override
                public void onResponseMessageRespons(String responeMessage) {
                    try {
                        SystemVersionEntity response = getGson(responeMessage, SystemVersionEntity.class);
                        if (response != null && response.Success.equalsIgnoreCase("true")) {
                            if (response.isData()) {
                                MISACache.getInstance().putBoolean("IS_MISAJSC", true);
                            } else {
                                MISACache.getInstance().putBoolean("IS_MISAJSC", false);
                            }
                        } else {
                            MISACache.getInstance().putBoolean("IS_MISAJSC", false);
                        }
                        EventBus.getDefault().post(new OnCheckIsMisaDone());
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
     * check xem có có từ v1 qua v2 không.
     */
    public static void checkIsFromV1AndNoDBACT2() {
        // Every path here, including onError, a parse exception and a failure while building the
        // request, stores false unless the server answers Success "true" with isData() true.
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_IS_FROM_V1_AND_NO_DBACT2, null) {
                @Override
                public void onError(String errorMessage) {
                    LogUtil.e("error");
                    MISACache.getInstance().putBoolean("IS_FROM_V1_AND_NO_DB_V2", false);
                }

                @Override
                public void onResponseMessageRespons(String responeMessage) {
                    try {
                        BooleanResponseEntity response = getGson(responeMessage, BooleanResponseEntity.class);
                        if (response != null && response.Success.equalsIgnoreCase("true")) {
                            if (response.isData()) {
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
     * *
     * gọi service lấy thông tin phiên bản.
     */
    public static void callServiceGetSystemVersion(final String sScreenCode, final String sIDScreen) {
        // On a parsed response AMIS_VERSION_CACHE becomes "V2" or "", and getAMISVersion reads it
        // back at once to choose the next step. A non-empty value starts the license and V1
        // checks; an empty one stores an empty LicenseSubAppEntity instead. OnCheckAmisVersion is
        // posted after these writes, but onError only clears the version and neither chains nor
        // posts.
        try {
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_SYSTEM_VERSION, SystaxBusiness.getSystemVersionParam(sScreenCode, sIDScreen)) {
                @Override
                public void onError(String errorMessage) {
                    MISACache.getInstance().putString("AMIS_VERSION_CACHE", "");
                }

                @Override
                public void onResponseMessageRespons(String responeMessage) {
                    try {
                        SystemVersionEntity response = getGson(responeMessage, SystemVersionEntity.class);
                        if (response != null && response.Success.equalsIgnoreCase("true")) {
                            if (response.isData()) {
                                MISACache.getInstance().putString("AMIS_VERSION_CACHE", "V2");
                            } else {
                                MISACache.getInstance().putString("AMIS_VERSION_CACHE", "");
                            }
                        } else {
                            MISACache.getInstance().putString("AMIS_VERSION_CACHE", "");
                        }
                        if (!MISACommon.isNullOrEmpty(getAMISVersion())) {
                            callServiceGetLicenseSubApp(sScreenCode, sIDScreen);
                            checkIsFromV1AndNoDBACT2();
                        } else {
                            LicenseSubAppEntity licenseSubAppEntity = new LicenseSubAppEntity();
                            MISACache.getInstance().putString("LICENSE_SUB_APP", ContextCommon.convertJsonToString(licenseSubAppEntity));

                        }
                        EventBus.getDefault().post(new OnCheckAmisVersion());
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void callServiceGetMobileUserSetting() {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_USER_MOBILE_SETTING, SystaxBusiness.getUserMobileSettingParam()) {
                @Override
                public void onResponseMessageRespons(String responeMessage) {
                    // Each returned setting is cached as JSON under its own key. Birthday
                    // refreshes alarm data when its cached value changed, DepartmentTree rebuilds
                    // the organization selection, and a missing Mention entry is created with the
                    // default below; a null or empty list creates all defaults instead.
                    UserMobileSettingResult userMobileSettingResult = getGson(responeMessage, UserMobileSettingResult.class);
                    List<UserMobileSetting> data = userMobileSettingResult.getData();
                    if (data != null && !data.isEmpty()) {
                        boolean bIsFound = false;
                        for (UserMobileSetting item : data) {
                            if (item.getSettingKey().equalsIgnoreCase("Mention")) {
                                bIsFound = true;
                            }
                            // The old value must be read before the put so the comparison below
                            // can detect a change; on the first run strOld is null,
                            // equalsIgnoreCase(null) is false, and the birthday data is saved.
                            String strOld = MISACache.getInstance().getString(item.getSettingKey());
                            MISACache.getInstance().putString(item.getSettingKey(), new Gson().toJson(item));
                            if (item.getSettingKey().equalsIgnoreCase("Birthday")) {
                                if (!MISACache.getInstance().getString(item.getSettingKey()).equalsIgnoreCase(strOld)) {
                                    UserMobileSetting userSetting = MISACommon.getUserSettingFromCache("Birthday");
                                    if (userSetting != null) {
                                        Log.d("Setup birthday", "set alarm on or off");
                                        saveNotifyBirthdayData(userSetting);
                                    }
                                }
                            } else if (item.getSettingKey().equalsIgnoreCase("DepartmentTree")) {
                                // The DepartmentTree value is the OrganizationUnitID to mark as
                                // selected in the cached organization list.
                                String orgId = item.getSettingValue();
                                List<OrganizationEntity> listOrg = new ArrayList<>();
                                boolean isFoundIt = false;
                                // With no cached list the organizations are fetched
                                // asynchronously. listOrg is filled and the cache written inside
                                // those callbacks, after this method has returned, so nothing
                                // further here uses listOrg on this path.
                                if (Util_String.isNullOrEmpty(MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName()))) {
                                    listOrg.clear();
                                    boolean isUseBranchOption = MISACache.getInstance().getBoolean("KEY_USE_BRANCH_OPTION", false);
                                    if (isUseBranchOption) {
                                        getBranchUseOption(listOrg, orgId);
                                    } else {
                                        getOrganization("1", listOrg, orgId);
                                    }

                                } else {
                                    listOrg.clear();
                                    // The cached list comes back as maps from getGson and is
                                    // turned into OrganizationEntity objects by getListFromBase;
                                    // every entry is then marked selected or not by comparing its
                                    // OrganizationUnitID with orgId, ignoring case.
                                    listOrg.addAll(getListFromBase(getGson(MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName())), OrganizationEntity.class));
                                    for (OrganizationEntity organizationEntity : listOrg) {
                                        if (organizationEntity.OrganizationUnitID.equalsIgnoreCase(orgId)) {
                                            organizationEntity.setSelected(true);
                                            isFoundIt = true;
                                        } else {
                                            organizationEntity.setSelected(false);
                                        }
                                    }
                                    // When no entry matches orgId, the first organization is
                                    // selected and saved. The cached Birthday setting's value is
                                    // parsed so its organization can point at that first entry
                                    // before saveNotifyBirthdayData runs.
                                    if (!isFoundIt && !listOrg.isEmpty()) {
                                        try {
                                            listOrg.get(0).setSelected(true);
                                            MISACache.getInstance().putString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName(), ContextCommon.convertJsonToString(listOrg));

                                            UserMobileSetting userSetting = MISACommon.getUserSettingFromCache("Birthday");

                                            if (userSetting != null && !MISACommon.isNullOrEmpty(userSetting.getSettingKey())) {
                                                UserBirthdaySetting userBirthdaySetting = null;
                                                try {
                                                    userBirthdaySetting = getGson(userSetting.getSettingValue(), UserBirthdaySetting.class);
                                                } catch (Exception e) {
                                                    MISACommon.handleException(e);
                                                }
                                                if (userBirthdaySetting != null) {
                                                    userBirthdaySetting.setOrgID(listOrg.get(0).MISACode);
                                                    userBirthdaySetting.setOrgName(listOrg.get(0).OrganizationUnitName);
                                                }
                                                Log.d("Setup birthday", "set alarm on or off");
                                                saveNotifyBirthdayData(userSetting);
                                            }
                                        } catch (Exception e) {
                                            MISACommon.handleException(e);
                                        }
                                    }
                                    // The list is written back in every case so the selection
                                    // flags just set persist for the next read.
                                    MISACache.getInstance().putString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName(), ContextCommon.convertJsonToString(listOrg));
                                }
                            }
                        }
                        // Mention defaults to "1" with value type 5, cached locally and posted to
                        // the server through processUserSetting.
                        if (!bIsFound) {
                            // setting mặc định nếu ko có;
                            processUserSetting("Mention", "1", 5);
                        }
                    } else {
                        // An empty or null settings list means the server returned none, so the
                        // default birthday parameters and the six notification defaults are
                        // created and posted.
                        processNotifyBirthdayParam();
                        createNotificationSetting();
                    }

                }

                @Override
                public void onError(String errorMessage) {
                    LogUtil.e(errorMessage);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Lưu setting của user vào cache và gửi lên service.
     */
    private static void processUserSetting(final String key, String value, final int valueType) {
        try {
            // Each call creates a new record with a random UUID, the cached UserID, setting type 0
            // and entity state 1. The JSON is cached before the request is sent, so the local
            // value is in place even if the post fails; callServiceCreateOrUpdateSetting rewrites
            // it only on success. For Birthday the alarm is cancelled and then set again each
            // time.
            final UserMobileSetting userMobileSetting = new UserMobileSetting();
            userMobileSetting.setUserMobileSettingID(UUID.randomUUID().toString());
            userMobileSetting.setUserID(MISACache.getInstance().getString("UserID", ""));
            userMobileSetting.setSettingType(0);
            userMobileSetting.setSettingKey(key);
            userMobileSetting.setSettingValueType(valueType);
            userMobileSetting.setMISAEntityState(1);

            userMobileSetting.setSettingValue(value);

            MISACache.getInstance().putString(userMobileSetting.getSettingKey(), new Gson().toJson(userMobileSetting));
            callServiceCreateOrUpdateSetting(userMobileSetting, key);
            if (key.equalsIgnoreCase("Birthday")) {
                MISACommon.getAlarm().cancelAlarm(AmiswordApplication.getInstance().getApplicationContext());
                MISACommon.getAlarm().setAlarm(AmiswordApplication.getInstance().getApplicationContext());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * *
     * create dữ liệu default
     */
    private static void createNotificationSetting() {
        try {
            // Each default goes through processUserSetting, so this makes six cache writes and six
            // LoadRequest posts; all six use value type 5.
            processUserSetting("EmployeeChange", "0", 5);
            processUserSetting("Accomplishment", "1", 5);
            processUserSetting("Transfer", "1", 5);
            processUserSetting("Married", "1", 5);
            processUserSetting("EmployeeBoredNews", "0", 5);
            processUserSetting("Mention", "1", 5);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void setLanguage(String mLanguage) {
        if (mLanguage == null || mLanguage.length() == 0) {
            Language = "VN";
        } else {
            Language = mLanguage;
        }
    }

    public static String getLanguage() {
        if (Language == null) {
            Language = "vi-VN";
        }
        return Language;
    }

    public static void showKeyBoard(Context context, EditText edt) {
        try {
            // Returns early when the field already shows a cursor. Otherwise the cursor moves to
            // the end of the text before the keyboard is shown, so after "abc" the selection is 3.
            // toggleSoftInput switches state, so if the keyboard is already visible this call
            // hides it.
            if (edt == null || edt.isCursorVisible()) {
                return;
            }

            int length = edt.getText() != null ? edt.getText().toString().length() : 0;
            edt.setSelection(length);
            InputMethodManager imgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            edt.requestFocus();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static boolean isHavePermission(Context context, String permissionStr) {
        try {
            int permission = ContextCompat.checkSelfPermission(context, permissionStr);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return false;
    }


    public static void requestPermission(Activity context, String[] stringPermission, int REQUEST_CODE) {
        try {
            ActivityCompat.requestPermissions(context, stringPermission, REQUEST_CODE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void showKeyBoard(Context context) {
        try {
            {
                // toggleSoftInput switches keyboard visibility rather than forcing it on, so
                // calling this while the keyboard is already shown hides it.
                InputMethodManager imgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Ẩn keyboard
     *
     * @param context
     * @param edt
     */
    public static void hideKeyBoard(Context context, View edt) {
        // A null view returns at once; the view's window token tells the input method which window
        // to close the keyboard for.
        if (edt == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void hideKeyBoard(Context context) {
        try {
            // The context must be an Activity; anything else throws ClassCastException, which is
            // caught. With no focused view nothing happens.
            View viewSearch = ((Activity) context).getCurrentFocus();
            if (viewSearch != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(viewSearch.getWindowToken(), 0);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same steps as hideKeyBoard(Context, View) applied to an EditText; the field's text is left
     * as it is.
     */
    public static void hideKeyBoardWithoutCleanText(Context context, EditText editText) {
        if (editText == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static boolean isAppRunning(Context context, String packageName) {
        try {
            // Compares exact process names, so a package whose only live process is named
            // "pkg:remote" does not count as running; a null process list gives false.
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfos = manager.getRunningAppProcesses();
            if (procInfos != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                    if (processInfo.processName.equals(packageName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return false;
    }

    public static boolean isHaveContactPermission() {
        boolean bIsYes = false;
        try {
            String contact = MISACache.getInstance().getString("KEY_CONTACT_PERMISION");
            // A missing key (null) counts as permitted, as does a value equal to
            // Constants.CONTACT_PERMISSION in exact case; isContactRead differs by comparing
            // ignoring case.
            if (contact == null || contact.equals(Constants.CONTACT_PERMISSION)) {
                bIsYes = true;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return bIsYes;
    }

    public static boolean isHaveContactPermissionWithToast(Activity activity, String employeeId) {
        boolean bIsYes = false;
        try {
            String contact = MISACache.getInstance().getString("KEY_CONTACT_PERMISION");
            // Access is granted when no permission is cached, when it equals
            // Constants.CONTACT_PERMISSION, or when employeeId is the current user's own UserID.
            // Only the last test reads employeeId, so a null id still passes when no value is
            // cached. A refusal shows the no-permission toast.
            if (contact == null ||
                    contact.equals(Constants.CONTACT_PERMISSION) ||
                    employeeId.equalsIgnoreCase(MISACache.getInstance().getString("UserID", ""))) {
                bIsYes = true;
            } else {
                showToastError(activity, activity.getString(R.string.string_no_permission));
                bIsYes = false;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return bIsYes;
    }

    public static boolean isContactRead() {

        String contactAuth = MISACache.getInstance().getString("KEY_CONTACT_PERMISION");
        if (Util_String.isNullOrEmpty(contactAuth)) {
            return true;
        } else {
            return contactAuth.equalsIgnoreCase(Constants.CONTACT_PERMISSION);
        }

    }

    public static boolean isShouldShowCustomDialogPermission(Activity activity, String Permission) {
        try {
            // Wraps ActivityCompat.shouldShowRequestPermissionRationale and returns false on any
            // exception.
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, Permission);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return false;
    }

    /**
     * @param employeeEntity
     */
    public static void settingAccount(EmployeeEntity employeeEntity) {
        // The names are first copied unchanged. With a cached sync setting they are recomputed,
        // stripped when its first element is true, and then FirstName and LastName swap. For
        // example, FirstName "Nguyễn" and LastName "An" with stripping on end as FirstName "An"
        // and LastName "Nguyen". With no cached setting the swap does not happen.
        try {
            FullName = employeeEntity.FullName;
            LastName = employeeEntity.LastName;
            FirstName = employeeEntity.FirstName;
            String SettingSync = MISACache.getInstance().getString(Constants.SETTING_SYNC_CONTACT);
            if (SettingSync != null) {
                syncAccount = getGson(SettingSync);
                boolean isAbc = syncAccount.get(0);
                if (isAbc) {
                    FullName = stripAcents(employeeEntity.FullName);
                    FirstName = stripAcents(employeeEntity.FirstName);
                    LastName = stripAcents(employeeEntity.LastName);
                } else {
                    FullName = employeeEntity.FullName;
                    FirstName = employeeEntity.FirstName;
                    LastName = employeeEntity.LastName;
                }
                // Đổi vị trí 2 tên.
                String temp = FirstName;
                FirstName = LastName;
                LastName = temp;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * *
     * Hàm lấy ra version name của ứng dụng dụa theo context.
     *
     * @return
     */
    public static String getVersiobName(Context context) {
        PackageInfo pInfo = null;
        try {
            // Reads versionName from the package info of the app's own package, requested with
            // flags 0.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo.versionName;
    }


    public static List<EssConfigMobile> loadConfigCacheMobiles() {
        Gson gson;
        String json;
        Type collectionType = new TypeToken<List<EssConfigMobile>>() {
        }.getType();
        // The permission config is cached as a JSON array under "Key permission" and parsed with a
        // full generic type, so elements become EssConfigMobile objects directly; a missing key
        // yields null.
        json = MISACache.getInstance().getString("Key permission");
        GsonBuilder builder = new GsonBuilder();
        gson = builder.create();

        return gson.fromJson(json, collectionType);
    }

    /**
     * Check xem trường có được config cho phép cập nhật hay không
     *
     * @param essConfigMobiles
     * @return
     */
    public static boolean havePermisson(List<EssConfigMobile> essConfigMobiles, String DisplayText) {
        // "ESS_OtherInfo" is never updatable. Otherwise a field is allowed only if some config has
        // the same DisplayText, ignoring case, and getIsAllowUpdate is true; a null or empty list
        // gives false, and DisplayText must be non-null.
        if (DisplayText.equalsIgnoreCase("ESS_OtherInfo")) {
            return false;
        }
        if (essConfigMobiles != null && !essConfigMobiles.isEmpty()) {
            for (EssConfigMobile essConfig : essConfigMobiles) {
                if (essConfig.getDisplayText().equalsIgnoreCase(DisplayText)) {
                    if (essConfig.getIsAllowUpdate()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * *
     * Danh sách ký tự phân cách mặc định.
     */
    public static List<StringBooleanItem> settingSeparatorDefault() {
        // splitMobilePhone uses these six separators, all enabled, when no
        // CURRENT_SETTING_SEPARATOR setting is cached; because "-" is included, "090-123-4567"
        // splits into three parts.
        List<StringBooleanItem> lsReturn = new ArrayList<>();
        lsReturn.add(new StringBooleanItem("/", true));
        lsReturn.add(new StringBooleanItem("|", true));
        lsReturn.add(new StringBooleanItem(";", true));
        lsReturn.add(new StringBooleanItem(",", true));
        lsReturn.add(new StringBooleanItem("-", true));
        lsReturn.add(new StringBooleanItem("_", true));

        return lsReturn;
    }

    public static void sendMsg(Context context, String rawto, String text) {
        try {
            // The number and body travel as "address" and "sms_body" extras with the mms-sms MIME
            // type so the messaging app can prefill both; a missing handler throws, and that is
            // caught.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("address", rawto);
            intent.putExtra("sms_body", text);
            intent.setType("vnd.android-dir/mms-sms");
            context.startActivity(intent);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void sortListEmployee(List<EmployeeEntityBase> currentRowList) {

        try {
            // A Vietnamese Collator sorts accented letters next to their base letters. Rows order
            // by LastName, then MiddleName, then FirstName, then OrganizationUnitName. A null in a
            // compared field makes the Collator throw, which is caught here.
            Locale myLocale = new Locale("vi");
            final Collator collator = Collator.getInstance(myLocale);
            Collections.sort(currentRowList, new Comparator<EmployeeEntityBase>() {

                @Override
                public int compare(EmployeeEntityBase lhs, EmployeeEntityBase rhs) {
                    int c = collator.compare(lhs.LastName, rhs.LastName);
                    if (c != 0) {
                        return c;
                    }
                    int d = collator.compare(lhs.MiddleName, rhs.MiddleName);
                    if (d != 0) {
                        return d;
                    }
                    int e = collator.compare(lhs.FirstName, rhs.FirstName);
                    if (e != 0) {
                        return e;
                    }

                    return collator.compare(lhs.OrganizationUnitName, rhs.OrganizationUnitName);


                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static boolean checkSpecialYear(int year) {
        // Gregorian leap-year rule: 2000 and 2024 return true, 1900 and 2023 return false.
        if ((year % 400 == 0) || (year % 4 == 0 && year % 100 != 0)) {
            return true;
        }
        return false;
    }

    /**
     * * If String contains a letter -> true
     *
     * @param value
     */
    public static boolean containsChar(String value) {
        // Character.isLetter counts accented and non-Latin letters too, so "090x" and "09á" both
        // return true; value must be non-null.
        for (int i = 0; i < value.length(); i++) {
            if (Character.isLetter(value.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * *
     *
     * @param context
     * @param employeeEntity trước khi add contact thì check xem user đã có trong contac hay chưa
     *                   return Contact_ID. Nếu = NULL là chưa. User gọi add contact ko thì add.
     *                   <p>
     *                   Nếu != NULL là đã có. User gọi upadteContact thì được.
     */
    public static String getContactIDFromNumber(EmployeeEntity employeeEntity, Context context) {
        // Whitespace is removed and only the first split part is looked up, through PhoneLookup,
        // which compares numbers loosely rather than as the exact text existContactByPhone uses.
        // When several contacts match, the loop keeps the id of the last row. Null is returned for
        // empty input, no match or any exception; an exception is logged with the employee's name
        // and mobile.
        String mobile = employeeEntity.Mobile;
        String contactId = null;
        if (Util_String.isNullOrEmpty(mobile)) {
            return null;
        }
        mobile = mobile.replaceAll("\\s+", "");
        if (Util_String.isNullOrEmpty(mobile)) {
            return null;
        }
        String number = "";
        try {
            List<String> splitedNumber = splitMobilePhone(mobile);
            number = splitedNumber.get(0);
            if (Util_String.isNullOrEmpty(mobile)) {
                return null;
            }
            // define the columns I want the query to return
            String[] projection = new String[]{
                    ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.PhoneLookup._ID};

            // encode the phone number and build the filter URI
            Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String contactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.e(employeeEntity.FullName);
            LogUtil.e(employeeEntity.Mobile);
            MISACommon.handleException(e);
            return null;
        }
        return contactId;
    }

    /**
     * *
     *
     * @param context
     * @param employeeEntity trước khi add contact thì check xem user đã có trong contac hay chưa
     *                   return Contact_ID. ArrayList
     */
    public static ArrayList<PhoneContactEntity> getAllContactIDFromNumber(EmployeeEntity employeeEntity, Context context) {
        // Looks up every part returned by splitMobilePhone and adds one entry per matching row, so
        // a contact reached by two numbers appears twice. Empty input yields an empty list, and an
        // exception returns whatever was collected before it.
        ArrayList<PhoneContactEntity> lsPhone = new ArrayList<>();
        try {
            String mobile = employeeEntity.Mobile;

            if (Util_String.isNullOrEmpty(mobile)) {
                return lsPhone;
            }
            mobile = mobile.replaceAll("\\s+", "");
            if (Util_String.isNullOrEmpty(mobile)) {
                return lsPhone;
            }
            List<String> splitedNumber = splitMobilePhone(mobile);
            String contactName;
            String contactId;
            for (String number : splitedNumber) {
                // define the columns I want the query to return
                String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID};

                // encode the phone number and build the filter URI
                Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
                Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        contactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                        contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                        lsPhone.add(new PhoneContactEntity(contactId, contactName));
                    }
                    cursor.close();
                }

            }
        } catch (Exception e) {
            LogUtil.e(employeeEntity.FullName);
            LogUtil.e(employeeEntity.Mobile);
            MISACommon.handleException(e);
        }
        return lsPhone;
    }

    public static ArrayList<String> getMobilePhoneNumberByContactId(String contact_id) {
        ArrayList<String> lsNumber = new ArrayList<>();
        try {
            // The TYPE test is written into the selection as a literal, so only mobile-type rows
            // of that contact are read; any exception is handled and the numbers read so far are
            // returned.
            Cursor phones = AmiswordApplication.getInstance().getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ? AND " + Phone.TYPE + " = " + Phone.TYPE_MOBILE, new String[]{contact_id}, null);
            while (phones.moveToNext()) {
                String number = phones.getString(phones.getColumnIndex(Phone.NUMBER));
                lsNumber.add(number);
            }
            phones.close();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return lsNumber;

    }

    public static ArrayList<String> getOfficePhoneNumberByContactId(String contact_id) {
        ArrayList<String> lsNumber = new ArrayList<>();
        try {
            // Same query as getMobilePhoneNumberByContactId, restricted to work-type rows.
            Cursor phones = AmiswordApplication.getInstance().getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ? AND " + Phone.TYPE + " = " + Phone.TYPE_WORK, new String[]{contact_id}, null);
            while (phones.moveToNext()) {
                String number = phones.getString(phones.getColumnIndex(Phone.NUMBER));
                lsNumber.add(number);
            }
            phones.close();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return lsNumber;

    }

    public static ArrayList<String> getOfficeEmailByContactId(String contact_id) {
        ArrayList<String> lsEmail = new ArrayList<>();
        try {
            // Reads only the work-type e-mail rows of the contact; Email.DATA holds the address
            // itself.
            Cursor c = AmiswordApplication.getInstance().getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                    Email.CONTACT_ID + " = ? AND " + Email.TYPE + " = " + Email.TYPE_WORK,
                    new String[]{contact_id},
                    null
            );

            while (c.moveToNext()) {
                String cEmail = c.getString(c.getColumnIndex(Email.DATA));
                lsEmail.add(cEmail);
            }
            c.close();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return lsEmail;

    }

    public static String getContactIdByEmail(Context context, String email) {

        // -1 marks "not found" and is turned into null at the end; otherwise the CONTACT_ID of the
        // first row matched by the e-mail filter URI is returned as text. On any throwable the
        // cursor is closed and the error rethrown, so this method, unlike its neighbours, can
        // throw.
        Long id = (long) -1;
        Uri uri = Uri.withAppendedPath(
                ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI,
                Uri.encode(email));
        Cursor c = context.getContentResolver().query(uri,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.Contacts.DISPLAY_NAME},
                null, null, null);
        try {
            if (c != null && c.getCount() > 0) {
                c.moveToNext();
                String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                id = c.getLong(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
            }
        } catch (Throwable t) {
            if (c != null) {
                c.close();
            }
            throw t;
        }
        if (c != null) {
            c.close();
        }
        String contact_id = null;
        if (id != -1) {
            contact_id = "" + id;
        }
        return contact_id;
    }

    /**
     * Collects every contact matched by the e-mail filter, one entry per row with its id and
     * display name; the cursor is closed on both paths, and an exception returns the entries
     * gathered so far.
     */
    public static ArrayList<PhoneContactEntity> getAllContactIdByEmail(Context context, String email) {
        ArrayList<PhoneContactEntity> lsContact = new ArrayList<>();
        try {
            Uri uri = Uri.withAppendedPath(
                    ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI,
                    Uri.encode(email));
            Cursor c = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.Contacts.DISPLAY_NAME},
                    null, null, null);
            if (c != null) {
                try {
                    if (c.getCount() > 0) {
                        while (c.moveToNext()) {
                            String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            long id = c.getLong(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                            lsContact.add(new PhoneContactEntity(String.valueOf(id), name));
                        }
                    }
                } catch (Throwable t) {
                    c.close();
                    throw t;
                }
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return lsContact;
    }

    public static String getDisplayByContactId(String contact_id) {
        String displayName = "";
        try {
            // The name is read from Phone rows, so a contact with no phone number yields "" even
            // though it exists; only the first row is read.
            Cursor c = AmiswordApplication.getInstance().getContentResolver().query(Phone.CONTENT_URI,
                    new String[]{ContactsContract.Contacts.DISPLAY_NAME},
                    Phone.CONTACT_ID + " = ?", new String[]{contact_id}, null);
            if (c.moveToFirst()) {
                displayName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            }
            c.close();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return displayName;
    }

    public static Bitmap getBitmapFromUrl(String src) {
        try {
            // Performs blocking network I/O, so it must not be called on the main thread. The
            // finally blocks close the stream before disconnecting. decodeStream returns null for
            // data it cannot decode, and any IOException path also returns null.
            HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            MISACommon.handleException(e);
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Default display metrics give the area the app can use, which on devices with an
        // on-screen navigation bar is smaller than the physical panel.
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static String convertFomatMoney(String money) {
        // Commas are removed, the text is cut to 14 characters, and it is printed with "." for
        // grouping and no decimals. "1,234,567" gives "1.234.567"; "1234567890123456" keeps
        // "12345678901234" and gives "12.345.678.901.234"; "1234.6" rounds to "1.235". A
        // non-numeric string makes parseDouble throw to the caller.
        money = money.toString().replaceAll(",", "");
        if (money.length() > 14) {
            money = money.substring(0, 14);
        }
        DecimalFormatSymbols custom = new DecimalFormatSymbols();
        custom.setGroupingSeparator('.');
        custom.setDecimalSeparator(',');
        DecimalFormat df = new DecimalFormat("##,###,###,###,###", custom);
        return df.format(Double.parseDouble(money));
    }

    public static String convertFomatToMoney(String money) {
        // Same steps and result as convertFomatMoney.
        money = money.toString().replaceAll(",", "");
        if (money.length() > 14) {
            money = money.substring(0, 14);
        }
        DecimalFormatSymbols custom = new DecimalFormatSymbols();
        custom.setGroupingSeparator('.');
        custom.setDecimalSeparator(',');
        DecimalFormat df = new DecimalFormat("##,###,###,###,###", custom);
        return df.format(Double.parseDouble(money));
    }

    public static String convertFomatToNoDay(Double value) {
        // Prints up to three decimals with "," as the decimal mark. The pattern has no grouping,
        // so 1234.5 gives "1234,5" and 1.23456 gives "1,235".
        DecimalFormatSymbols custom = new DecimalFormatSymbols();
        custom.setDecimalSeparator(',');
        custom.setGroupingSeparator('.');
        DecimalFormat df = new DecimalFormat("#.###", custom);
        return df.format(value);
    }

    public static void showNoticeSubApp(Context context, String pubTime, String versionCode, FragmentManager fragmentManager) {
        try {
            // Formats the sub_app_notice resource with pubTime and versionCode. The dialog has
            // only a close button and every listener method is empty, so closing it just dismisses
            // it.
            String message = String.format(context.getString(R.string.sub_app_notice), pubTime, versionCode);
            new AlertDialogFragment(null,
                    message,
                    context.getString(R.string.string_close),
                    null,
                    new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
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
                    }).show(fragmentManager, null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    public static List<AlphabetItem> createAlphabetList(List<EmployeeEntity> listEmployee) {
        try {
            // Edits listEmployee in place: rows with a null EmployeeID are removed, and a header
            // EmployeeEntity whose LastName is the section letter is inserted before the first row
            // of each new letter. The list is expected to be sorted by LastName so each letter is
            // contiguous. A null or empty LastName throws, which is caught, and null is returned.
            List<AlphabetItem> mAlphabetItems = new ArrayList<>();
            List<String> mSectionNames = new ArrayList<>();
            if (listEmployee != null) {
                int size = listEmployee.size();
                int i = 0;
                while (i < size) {
                    EmployeeEntity country = listEmployee.get(i);
                    if (country.EmployeeID == null) {
                        listEmployee.remove(i);
                        size--;
                        continue;
                    }
                    // The letter is the first character of the accent-stripped, uppercased
                    // LastName, with "Đ" mapped to "D" explicitly, so "Đức" and "Dũng" share
                    // section "D".
                    String section = StringUtils.stripAccents(country.LastName).toUpperCase().substring(0, 1).replaceAll("Đ", "D");
                    if (!mSectionNames.contains(section)) {
                        EmployeeEntity newObj = new EmployeeEntity();
                        newObj.LastName = section;
                        // After a header is inserted at i, the current row shifts to i+1, and the
                        // extra i++ plus the normal one move past both. ["An","Anh","Bình"]
                        // becomes [A, An, Anh, B, Bình] with items (0,"A",true) and (3,"B",false).
                        listEmployee.add(i, newObj);
                        size++;
                        //section is change
                        mSectionNames.add(section);
                        if (i == 0) {
                            mAlphabetItems.add(new AlphabetItem(i, section, true));
                        } else {
                            mAlphabetItems.add(new AlphabetItem(i, section, false));
                        }
                        i++;
                    }
                    i++;
                }
            }
            return mAlphabetItems;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return null;
    }

    /**
     * Looks up the current user by the cached UserID and compares birth years parsed as
     * dd/MM/yyyy. The same year gives the friend form. A larger user year means the other person
     * was born earlier, giving the male or female older form by Gender, with null, empty or "0"
     * counting as male; otherwise the younger form applies. User 1995 and employee 1990 give an
     * older form. No matching user or any failure returns "".
     */
    private static String getVocativeValue(Context context, EmployeeEntity employee) {
        String strResponse = "";
        try {
            String id = MISACache.getInstance().getString("UserID");
            List<String> ids = new ArrayList<>();
            ids.add(id);
            // trước tiên tìm ra birthday của chính nó.
            List<EmployeeEntity> employeeEntities = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", ids, EmployeeEntity.class);
            if (employeeEntities != null && !employeeEntities.isEmpty()) {
                EmployeeEntity employeeEntity = employeeEntities.get(0);
                Calendar calNous = Calendar.getInstance();
                Calendar calAnother = Calendar.getInstance();
                DateFormat ddmmyyFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date date1 = ddmmyyFormat.parse(employeeEntity.BirthDate);
                Date date2 = ddmmyyFormat.parse(employee.BirthDate);
                calNous.setTime(date1);
                calAnother.setTime(date2);
                int myCurrentYear = calNous.get(Calendar.YEAR);
                int ItemCurrentYear = calAnother.get(Calendar.YEAR);

                if (myCurrentYear == ItemCurrentYear) {
                    strResponse = context.getString((R.string.send_sms_mixing_field_vocative_friend)).toLowerCase();
                } else {
                    if (myCurrentYear > ItemCurrentYear) {
                        if (MISACommon.isNullOrEmpty(employee.Gender) || employee.Gender.equalsIgnoreCase("0")) {
                            strResponse = context.getString((R.string.send_sms_mixing_field_vocative_male_older)).toLowerCase();
                        } else {
                            strResponse = context.getString((R.string.send_sms_mixing_field_vocative_female_older)).toLowerCase();
                        }
                    } else {
                        strResponse = context.getString((R.string.send_sms_mixing_field_vocative_younger)).toLowerCase();
                    }
                }


            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return strResponse;
    }

    /**
     * Long toast at the bottom, lifted 100 px from the edge.
     */
    public static void showToastError(Activity context, String contentToast) {
        try {
            Toast mToast = Toast.makeText(context, contentToast, Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.BOTTOM, 0, 100);
            mToast.show();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Long toast at the top with a 200 px offset.
     */
    public static void showToastInTop(Activity context, String contentToast) {
        try {
            Toast mToast = Toast.makeText(context, contentToast, Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.TOP, 0, 200);
            mToast.show();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Chiều cao thanh điều hướng ảo (chênh lệch giữa màn hình thật và vùng sử dụng được).
     *
     * @return
     */

    private static int getSoftButtonBarHeight(Context context) {
        // The usable height comes from getMetrics and the real height from getRealMetrics; their
        // difference is the navigation bar, so 2340 real and 2214 usable give 126, and equal
        // heights give 0. context must be an Activity.
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        //define device height
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //this is real screen
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        return realHeight > usableHeight ? realHeight - usableHeight : 0;
    }

    /**
     * Chiều cao thanh điều hướng ảo (chênh lệch giữa màn hình thật và vùng sử dụng được).
     */
    public static int getHeightNavigationBottom(Context context) {
        // Same calculation as getSoftButtonBarHeight, exposed publicly.
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        return realHeight > usableHeight ? realHeight - usableHeight : 0;
    }

    /**
     * Retrive current version app.
     *
     * @return
     */
    public static String getAMISVersion() {
        try {
            // Returns "V2" or "" as written by callServiceGetSystemVersion, and "" when the key is
            // missing or reading fails.
            return MISACache.getInstance().getString("AMIS_VERSION_CACHE", "");
        } catch (Exception e) {
            MISACommon.handleException(e);
            return "";
        }
    }

    /**
     * *
     * Binding dữ liệu nhân viên vào nội dung sms (trường trộn dạng @...).
     */
    public static String getSmsContentWithMixingFieldNew(Context context, String text, EmployeeEntity employee) {
        String result = "";
        try {
            // Order matters: "@hovaten" is replaced before "@ho" because "@ho" is its prefix and
            // would otherwise turn "@hovaten" into the FirstName value followed by "vaten".
            // replaceAll treats "$" and "\" in the replacement specially, so such a character in
            // employee data can throw, and the catch then returns the text with the replacements
            // made so far.
            text = text.replaceAll("@hovaten", MISACommon.getStringData(employee.FullName));
            text = text.replaceAll("@ho", MISACommon.getStringData(employee.FirstName));
            text = text.replaceAll("@chucdanh", MISACommon.getStringData(employee.JobPositionName));
            text = text.replaceAll("@danhxung", getVocativeValue(context, employee));
            String contentReturnTen = MISACommon.getStringData(employee.LastName);

            // When LastName equals the male-older vocative resource, ignoring case, the name is
            // rebuilt from the last word of MiddleName plus LastName, so MiddleName "Văn Minh"
            // gives "Minh " followed by LastName. If that word equals the middle-name-wrong
            // resource, the full name is used. An empty MiddleName splits to [""], so FirstName, a
            // space and LastName are used instead.
            if (!MISACommon.isNullOrEmpty(contentReturnTen)) {
                if (contentReturnTen.equalsIgnoreCase(context.getString((R.string.send_sms_mixing_field_vocative_male_older)))) {
                    String strMiddleName = MISACommon.getStringData(employee.MiddleName);
                    String strElementMiddleName[] = strMiddleName.split(" ");
                    String strTempMiddleName = strElementMiddleName[strElementMiddleName.length - 1];

                    if (!MISACommon.isNullOrEmpty(strTempMiddleName)) {
                        if (strTempMiddleName.equalsIgnoreCase(context.getString((R.string.send_sms_mixing_field_vocative_middle_name_wrong)))) {
                            contentReturnTen = MISACommon.getStringData(employee.FullName);
                        } else {
                            contentReturnTen = strTempMiddleName + " " + MISACommon.getStringData(employee.LastName);
                        }

                    } else {
                        contentReturnTen = MISACommon.getStringData(employee.FirstName) + " " + MISACommon.getStringData(employee.LastName);
                    }
                }
            }
            text = text.replaceAll("@ten", contentReturnTen);


            result = text;
        } catch (Exception e) {
            MISACommon.handleException(e);
            result = text;
        }
        return result;
    }

    /**
     * Binding dữ liệu nhân viên vào nội dung sms (trường trộn dạng [..]).
     *
     * @param context
     * @param text
     * @param employee
     * @return
     */
    public static String getSmsContentWithMixingField(Context context, String text, EmployeeEntity employee) {
        String result = "";
        try {
            // Bracket placeholders are escaped because "[" starts a character class in a regex.
            // "[Tên]" is replaced last, using LastName, or MiddleName plus LastName when LastName
            // equals the male-older vocative resource.
            text = text.replaceAll("\\[Chức danh\\]", MISACommon.getStringData(employee.JobPositionName));
            text = text.replaceAll("\\[Họ và tên\\]", MISACommon.getStringData(employee.FullName));
            text = text.replaceAll("\\[Danh xưng\\]", getVocativeValue(context, employee));
            String contentReturnTen = MISACommon.getStringData(employee.LastName);
            if (!MISACommon.isNullOrEmpty(contentReturnTen)) {
                if (contentReturnTen.equalsIgnoreCase(context.getString((R.string.send_sms_mixing_field_vocative_male_older)))) {
                    contentReturnTen = MISACommon.getStringData(employee.MiddleName) + " " + MISACommon.getStringData(employee.LastName);
                }
            }
            text = text.replaceAll("\\[Tên\\]", contentReturnTen);

            result = text;
        } catch (Exception e) {
            MISACommon.handleException(e);
            result = text;
        }
        return result;
    }

    /**
     * *
     * Đổi trường trộn cũ sang trường trộn hiện tại trong nội dung sms
     *
     * @return
     */
    public static String convertSmsContentWithOldMixingField(Context context, String text) {
        String result = "";
        try {
            // Maps each old bracket token to the current token text from resources and leaves the
            // rest of the text as it was; a failure returns the text as far as it was converted.
            text = text.replaceAll("\\[Chức danh\\]", context.getString(R.string.send_sms_mixing_position));
            text = text.replaceAll("\\[Họ và tên\\]", context.getString(R.string.send_sms_mixing_full_name));
            text = text.replaceAll("\\[Danh xưng\\]", context.getString(R.string.send_sms_mixing_prefix));
            text = text.replaceAll("\\[Tên\\]", context.getString(R.string.send_sms_mixing_name));

            result = text;
        } catch (Exception e) {
            MISACommon.handleException(e);
            result = text;
        }
        return result;
    }
    /**
     * ***
     *
     * @param employeeEntity
     * @param bitmap         Cập nhật contact khi có thông tin mới.
     */
    public static void updateContactInfo(Activity context, EmployeeEntity employeeEntity, Bitmap bitmap, String Contact_ID) {
        try {


            // Names are derived here rather than passed in. With a cached sync setting,
            // FAMILY_NAME gets FirstName plus MiddleName and GIVEN_NAME gets LastName, so
            // "Nguyễn", "Văn", "An" give family "Nguyễn Văn" and given "An", accent-stripped when
            // the setting's first element is true. Without a cached setting, FAMILY_NAME gets
            // LastName and GIVEN_NAME gets FirstName as held.
            String thisFullName = employeeEntity.FullName;
            String thisLastName = employeeEntity.LastName;
            String thisFirstName = employeeEntity.FirstName;
            String SettingSync = MISACache.getInstance().getString(Constants.SETTING_SYNC_CONTACT);
            if (SettingSync != null) {
                List<Boolean> syncSetting = getGson(SettingSync);
                boolean isAbc = syncSetting.get(0);
                if (isAbc) {
                    thisFullName = stripAcents(employeeEntity.FullName);
                    thisLastName = stripAcents((employeeEntity.FirstName + " " + MISACommon.getStringData(employeeEntity.MiddleName)).trim());
                    thisFirstName = stripAcents(employeeEntity.LastName);
                } else {
                    thisFullName = employeeEntity.FullName;
                    thisLastName = (employeeEntity.FirstName + " " + MISACommon.getStringData(employeeEntity.MiddleName)).trim();
                    thisFirstName = employeeEntity.LastName;
                }
            }

            // Every operation is an update selected by CONTACT_ID and MIME type, so it changes
            // only rows that already exist; a contact lacking a name, phone, e-mail or photo row
            // of that kind is left without one.
            ArrayList<ContentProviderOperation> ops =
                    new ArrayList<ContentProviderOperation>();

            ContentProviderOperation.Builder builderName = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
            builderName.withSelection(
                    (ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?"),
                    new String[]{
                            String.valueOf(Contact_ID),
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE});
            builderName.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, thisFullName);
            builderName.withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, thisLastName);
            builderName.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, thisFirstName);
            ops.add(builderName.build());

            /**
             *  Save number phone
             */
            List<String> lsSplitNumber = splitMobilePhone(employeeEntity.Mobile);
            // Each number targets the same home-type rows, so after the batch those rows hold the
            // last number. A null list from splitMobilePhone throws here, and the outer catch then
            // skips the whole update.
            for (String number : lsSplitNumber) {
                ContentProviderOperation.Builder builderMobile = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
                builderMobile.withSelection(
                        (ContactsContract.Data.CONTACT_ID + "=? AND " +
                                ContactsContract.Data.MIMETYPE + "=? " +
                                " AND " + ContactsContract.CommonDataKinds.Phone.TYPE + "=?"),
                        new String[]{
                                String.valueOf(Contact_ID),
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                                String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_HOME)});

                builderMobile.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
                ops.add(builderMobile.build());
            }

            /**
             *  Save Email
             */
            ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection(ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.CommonDataKinds.Email.TYPE + "=?",
                            new String[]{String.valueOf(Contact_ID), ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, String.valueOf(ContactsContract.CommonDataKinds.Email.TYPE_WORK)})
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, employeeEntity.OfficeEmail)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK).build()
            );


            // The photo update has its own try, so a compression failure drops only the photo and
            // the rest of the batch still runs; OfficeEmail above is written as one value without
            // splitting on "/".
            if (bitmap != null) {
                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteData = stream.toByteArray();
                    ContentProviderOperation.Builder builderAvatar = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
                    builderAvatar.withSelection(
                            (ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?"),
                            new String[]{
                                    String.valueOf(Contact_ID),
                                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                            });
                    builderAvatar.withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, byteData);
                    ops.add(builderAvatar.build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failing batch is logged with the employee's full name and printed; nothing reaches
            // the caller.
            try {
                context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            } catch (Exception e) {
                LogUtil.e(employeeEntity.FullName);
                e.printStackTrace();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void updateContactBitMap(Activity context, final EmployeeEntity employeeEntity) {
        // The image URL fills the string_image_handler resource with the base URL, the employee
        // id, the cached company code, a 100 by 100 size and today's date as ddMMyyyy. Glide loads
        // it asynchronously, and the callback inserts a new local raw contact holding only the
        // photo; no existing contact is updated. A failed load never reaches onResourceReady, so
        // nothing is written.
        String url = context.getString(R.string.string_image_handler, Config.BASE_URL, employeeEntity.EmployeeID, MISACache.getInstance().getString("CompanyCode"), String.valueOf(100), String.valueOf(100), DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "ddMMyyyy"));
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                ArrayList<ContentProviderOperation> cpo = new ArrayList<>();

                cpo.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());

                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteData = stream.toByteArray();
                    cpo.add(ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    ContactsContract.Data.RAW_CONTACT_ID, 0)
                            .withValue(
                                    ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                            .withValue(
                                    ContactsContract.CommonDataKinds.Photo.PHOTO,
                                    byteData).build());
                }
                try {
                    context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, cpo);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context,
                            "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public static void settingWebContent(final WebView webView) {
        // Single-column layout, a wide viewport and overview mode make pages fit the screen width;
        // setInitialScale takes a percentage. File access is turned off, and zoom is allowed
        // without on-screen controls. The Runnable runs synchronously on the calling thread.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setUseWideViewPort(true);
        webView.setInitialScale(1);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);

        webView.getSettings().setAllowFileAccess(false);
        // Zoom control
        new Runnable() {
            @TargetApi(11)
            @Override
            public void run() {
                webView.getSettings().setDisplayZoomControls(false);
            }
        }.run();
    }

    /**
     * * Parsing -> json -> String
     */
    public static String convertJsonToString(Object object) {
        // Uses a default Gson, so null becomes the text "null" and HTML characters are escaped in
        // the output.
        return new Gson().toJson(object);
    }

    /***
     * Update điện thoại.
     * @param Contact_Id
     * @param phone
     * @param context
     * @throws RemoteException
     * @throws OperationApplicationException
     */
    public static void updateContact(String Contact_Id, String phone, Activity context) throws RemoteException,
            OperationApplicationException {

        // Updates the work-type phone rows of the contact to phone; unlike the other contact
        // writers, batch failures are thrown to the caller as declared.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        String where = ContactsContract.Data.CONTACT_ID + "=? AND " +
                ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "' AND " +
                ContactsContract.CommonDataKinds.Phone.TYPE + "=?" ;
        String[] params = new String[] {Contact_Id, String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_WORK )};
        //Update phone number
        ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                .withSelection(where, params)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .build());

        context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
    }
    public static void updateContact(String Contact_Id, Activity context, String nameContact, String FirstName, String LastName, List<String> listPhone, String mPhoneWork, String mEmail, String mPhoneMobile, Bitmap bitmap) {
        // type is the mobile phone type used for the listed phones, and it is also written as the
        // e-mail TYPE below.
        Integer type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
        String where = ContactsContract.Data.CONTACT_ID + "=? AND " +
                ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "' AND " +
                ContactsContract.CommonDataKinds.Phone.TYPE + "=?" ;
        String[] params = new String[] {Contact_Id, String.valueOf(type)};
        String whereKind = ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?";

        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Each part is written only when its argument is non-null. Names are written only when
        // nameContact is non-null, though nameContact itself is not stored. The listed phones go to
        // the mobile-type phone rows and mPhoneWork to the work-type ones; names, e-mail and photo
        // go to the contact's rows of their own kind.
        if(nameContact != null) {
            ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection(whereKind, new String[] {Contact_Id, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE})
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, LastName)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, FirstName)
                    .build());
        }

        if(listPhone != null) {
            // Every entry uses the same selection, so each one rewrites the same rows and the last
            // entry in listPhone is the number that remains.
            for (String s: listPhone) {
                ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection(where, params)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, s)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, type)
                        .build());
            }
        }
        if(mPhoneWork != null) {
            //Update phone number
            ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection(where, new String[] {Contact_Id, String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_WORK)})
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, mPhoneWork)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                    .build());
        }

        if(mEmail != null){
            ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection(whereKind, new String[] {Contact_Id, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE})
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, mEmail)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, type)
                    .build()
            );
        }
        if(bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byteData = stream.toByteArray();
            ops.add(ContentProviderOperation
                    .newUpdate(ContactsContract.Data.CONTENT_URI)
                    .withSelection(whereKind, new String[] {Contact_Id, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE})
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
                            ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(
                            ContactsContract.CommonDataKinds.Photo.PHOTO,
                            byteData)
                    .build());
        }

        // Failures are printed and shown as a short toast; the caller is not told.
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context,
                    "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * *
     * chiều cao bằng 7/10 chiều rộng màn hình
     */
    public static int getHeight(Context context) {
        // Dividing before multiplying drops the remainder first: a 1080 px width gives 108 * 7 =
        // 756, and so does 1085.
        return getScreenWidth(context) / 10 * 7;
    }

    public static List<String> splitMobilePhone(String strPhone) {
        // A null input returns null; otherwise lsMobileNumber is reset so a fresh list is
        // returned. The result may come from Arrays.asList and then has a fixed size, so callers
        // must not add to it.
        if (strPhone == null) {
            return null;
        }
        lsMobileNumber = new ArrayList<>();
        String strPhoneNoSpace = strPhone.replaceAll("\\s+", "");
        try {
            if (!Util_String.isNullOrEmpty(strPhoneNoSpace)) {
                // The separator setting is a cached JSON list of StringBooleanItem, and the
                // defaults are used without it. Only items whose check flag is true take part in
                // splitting.
                String currentSetting = MISACache.getInstance().getString("CURRENT_SETTING_SEPARATOR");
                if (currentSetting == null) {
                    lsSeparator = settingSeparatorDefault();
                } else {
                    // getGson gives maps, which getListFromBase turns into StringBooleanItem; if
                    // that conversion returns null, the loop below throws, the catch logs it, and
                    // the still-empty list is returned.
                    lsSeparator = getListFromBase(lsSeparator = getGson(currentSetting), StringBooleanItem.class);
                }
                List<String> newlsSeparator = new ArrayList<>();
                for (StringBooleanItem item : lsSeparator) {
                    if (item.isCheck()) {
                        newlsSeparator.add(item.getValueFirst());
                    }
                }

                if (newlsSeparator.size() > 0) {
                    String delim = "";
                    for (String ch : newlsSeparator) {
                        delim = ch;
                        // Presence is tested on the original string, but the split runs on the
                        // space-free copy, with every enabled separator turned into the one found.
                        // With the defaults, "0901/0902-3" gives three parts.
                        if (strPhone.contains(delim)) {
                            lsMobileNumber = split(strPhoneNoSpace, delim, newlsSeparator);
                        }
                    }
                }
                // When no separator was found, a value without letters is kept whole as the
                // original string, spaces included, so "0901 234 567" stays one item; a value with
                // letters, such as "call later", returns null.
                if (lsMobileNumber.size() == 0) {
                    if (!ContextCommon.containsChar(strPhoneNoSpace)) {
                        lsMobileNumber.add(strPhone);
                    } else {
                        lsMobileNumber = null;
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return lsMobileNumber;
    }

    public static List<String> split(String text, String regex) {
        // Pattern.quote makes the separator literal, which matters for "|" and ".", both regex
        // metacharacters. String.split keeps leading empty parts and drops trailing ones, so
        // "/0901/" gives ["", "0901"], and the returned list is fixed-size.
        return Arrays.asList(text.split(Pattern.quote(regex)));
    }

    /**
     * Splits text on every separator in the list: each is first turned into separator, so with
     * "/" and ";" the text "0901/0902;0903" gives three parts.
     */
    public static List<String> split(String text, String separator, List<String> separators) {
        for (String other : separators) {
            text = text.replace(other, separator);
        }
        return split(text, separator);
    }


    static public String stripAcents(String str) {
        if (str == null) {
            return null;
        }
        try {
            // NFD separates base letters from their combining marks, which the pattern removes, so
            // "ễ" becomes "e". "Đ" and "đ" are single letters with no decomposition, so they are
            // replaced explicitly; "Nguyễn Đức" becomes "Nguyen Duc". An exception returns null,
            // the same as a null input.
            return Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
                    .matcher(Normalizer.normalize(str, Normalizer.Form.NFD))
                    .replaceAll("")
                    .replaceAll("Đ", "D")
                    .replaceAll("đ", "d");
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }
    }

    public static void stripUnderlines(TextView textView) {
        // Each URLSpan is replaced by a URLSpanNoUnderline carrying the same URL over the same
        // range, and the copied text is set back on the view.
        SpannableString spannable = new SpannableString(textView.getText());
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            spannable.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
        textView.setText(spannable);
    }

    /***
     * @param grade Cập nhật cơ cấu tổ chưc
     *
     */


    private static void getOrganization(final String grade, final NotifiBirthDayParam notifiBirthDayParam) {
        // Asynchronous: on a response, the first organization's code and name go into
        // notifiBirthDayParam, and the Birthday setting is created from it either way. With a
        // non-empty list, the first unit's id is saved as DepartmentTree with value type 6.
        // onError only logs, so neither setting is created.
        new LoadRequest(Config.GET_METHOD, Config.URL_GET_ORGANIZATION, SystaxBusiness.getOrganizationByGrade(grade)) {
            @Override
            public void onError(String errorMessage) {
                LogUtil.e("error");
            }

            @Override
            public void onResponseMessageRespons(String responeMessage) {
                OrganizationEntity.OrganizationJsonEntity organizationJsonEntity = getGson(responeMessage, OrganizationEntity.OrganizationJsonEntity.class);

                List<OrganizationEntity> lsData = organizationJsonEntity.Data;
                if (lsData != null && !lsData.isEmpty()) {
                    notifiBirthDayParam.setOrgCode(organizationJsonEntity.Data.get(0).MISACode);
                    notifiBirthDayParam.setOrgName(organizationJsonEntity.Data.get(0).OrganizationUnitName);

                }
                createBirthdaySetting(notifiBirthDayParam);
                if (lsData != null && !lsData.isEmpty()) {
                    processUserSetting("DepartmentTree", lsData.get(0).OrganizationUnitID, 6);
                }
            }
        };
    }

    /**
     * Fills the caller's listOrg when the response arrives and runs
     * OrganizationEntity.processListOrganizationUseBranch on it. It then marks the entry whose id
     * equals orgId, falling back to the first entry, and caches the list under the organization
     * key.
     */
    private static void getBranchUseOption(final List<OrganizationEntity> listOrg, final String orgId) {
        new LoadRequest(Config.GET_METHOD, Config.URL_GET_BRANCH_USE_OPTION, null) {
            @Override
            public void onError(String errorMessage) {
                LogUtil.e("error");
            }

            @Override
            public void onResponseMessageRespons(String responeMessage) {
                try {
                    OrganizationEntity.OrganizationJsonEntity organizationJsonEntity = getGson(responeMessage, OrganizationEntity.OrganizationJsonEntity.class);

                    listOrg.addAll(organizationJsonEntity.Data);
                    OrganizationEntity.processListOrganizationUseBranch(listOrg);
                    boolean isFoundIt = false;
                    for (OrganizationEntity organizationEntity : listOrg) {
                        if (organizationEntity.OrganizationUnitID.equalsIgnoreCase(orgId)) {
                            organizationEntity.setSelected(true);
                            isFoundIt = true;
                        } else {
                            organizationEntity.setSelected(false);
                        }
                    }
                    if (!isFoundIt && !listOrg.isEmpty()) {
                        listOrg.get(0).setSelected(true);
                    }
                    MISACache.getInstance().putString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName(), ContextCommon.convertJsonToString(listOrg));

                } catch (Exception e) {

                    MISACommon.handleException(e);
                }
            }
        };
    }

    /**
     * Same flow without the branch step, and with no fallback, so when orgId matches nothing every
     * entry is cached unselected.
     */
    private static void getOrganization(final String grade, final List<OrganizationEntity> listOrg, final String orgId) {
        new LoadRequest(Config.GET_METHOD, Config.URL_GET_ORGANIZATION, SystaxBusiness.getOrganizationByGrade(grade)) {
            @Override
            public void onError(String errorMessage) {
                LogUtil.e("error");
            }

            @Override
            public void onResponseMessageRespons(String responeMessage) {
                OrganizationEntity.OrganizationJsonEntity organizationJsonEntity = getGson(responeMessage, OrganizationEntity.OrganizationJsonEntity.class);

                listOrg.addAll(organizationJsonEntity.Data);
                for (OrganizationEntity organizationEntity : listOrg) {
                    if (organizationEntity.OrganizationUnitID.equalsIgnoreCase(orgId)) {
                        organizationEntity.setSelected(true);
                    } else {
                        organizationEntity.setSelected(false);
                    }
                }
                MISACache.getInstance().putString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName(), ContextCommon.convertJsonToString(listOrg));
            }
        };
    }

    /***
     * Tạo setting sinh nhật từ tham số thông báo
     * @param notifiBirthDayParam
     */
    private static void createBirthdaySetting(NotifiBirthDayParam notifiBirthDayParam) {
        // Copies the hour, minute, notify flag and organization code and name into a
        // UserBirthdaySetting and saves it as the Birthday setting with value type 1;
        // processUserSetting then also reschedules the alarm.
        try {
            UserBirthdaySetting userBirthdaySetting = new UserBirthdaySetting();
            userBirthdaySetting.setHour(notifiBirthDayParam.getHour());
            userBirthdaySetting.setMinute(notifiBirthDayParam.getMinute());
            userBirthdaySetting.setNotify(notifiBirthDayParam.isNotificationOn());
            userBirthdaySetting.setOrgID(notifiBirthDayParam.getOrgCode());
            userBirthdaySetting.setOrgName(notifiBirthDayParam.getOrgName());
            processUserSetting("Birthday", new Gson().toJson(userBirthdaySetting), 1);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /***
     * Tạo tham số thông báo sinh nhật mặc định
     */
    private static void processNotifyBirthdayParam() {
        // Builds default parameters with notifications on and a display time from getTime. With no
        // cached organization list, the organizations are fetched and getOrganization's callback
        // completes the settings. Otherwise the first cached organization is used, the Birthday
        // setting is created, PUT_NOTIFICATION replaced, the alarm set and DepartmentTree saved.
        // An empty cached list makes get(0) throw before anything is written.
        try {
            NotifiBirthDayParam notifiBirthDayParam = new NotifiBirthDayParam();
            notifiBirthDayParam.setNotificationOn(true);
            notifiBirthDayParam.setTimeName(getTime(notifiBirthDayParam.getHour(), notifiBirthDayParam.getMinute()));
            List<OrganizationEntity> listOrg = new ArrayList<>();
            if (Util_String.isNullOrEmpty(MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName()))) {
                listOrg.clear();
                ContextCommon.getOrganization("1", notifiBirthDayParam);
            } else {
                listOrg.clear();
                listOrg.addAll(getListFromBase(getGson(MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName())), OrganizationEntity.class));
                notifiBirthDayParam.setOrgCode(listOrg.get(0).MISACode);
                notifiBirthDayParam.setOrgName(listOrg.get(0).OrganizationUnitName);
                createBirthdaySetting(notifiBirthDayParam);
                MISACache.getInstance().clear("PUT_NOTIFICATION");
                MISACache.getInstance().putString("PUT_NOTIFICATION", convertJsonToString(notifiBirthDayParam));
                if (notifiBirthDayParam.isNotificationOn()) {
                    MISACommon.getAlarm().cancelAlarm(AmiswordApplication.getInstance());
                    MISACommon.getAlarm().setAlarm(AmiswordApplication.getInstance());
                } else {
                    MISACommon.getAlarm().cancelAlarm(AmiswordApplication.getInstance());
                }
                ContextCommon.processUserSetting("DepartmentTree", listOrg.get(0).OrganizationUnitID, 6);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /***
     * Lưu tham số thông báo sinh nhật từ setting của user và đặt lại báo thức
     * @param userSetting
     */
    private static void saveNotifyBirthdayData(UserMobileSetting userSetting) {
        try {
            // PUT_NOTIFICATION holds the last saved parameters. When it is absent and a Birthday
            // setting parses, defaults of 8:00 with the first organization are created; then the
            // hour, minute, notify flag and organization come from the setting, with the first
            // organization filling a missing name or code. No cache and a setting of 7:30, on,
            // with no org id give 7:30, the first org's code and a re-set alarm.
            String notificationJson = MISACache.getInstance().getString("PUT_NOTIFICATION");
            UserBirthdaySetting userBirthdaySetting = null;
            NotifiBirthDayParam notifiBirthDayParam;
            if (notificationJson == null) {
                notifiBirthDayParam = null;
            } else {
                notifiBirthDayParam = getGson(notificationJson, NotifiBirthDayParam.class);
            }
            boolean isResetAlarm = false;
            if (userSetting != null && !MISACommon.isNullOrEmpty(userSetting.getSettingKey())) {
                try {
                    userBirthdaySetting = getGson(userSetting.getSettingValue(), UserBirthdaySetting.class);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                if (userBirthdaySetting != null) {
                    Type listType = new TypeToken<List<OrganizationEntity>>() {
                    }.getType();
                    // With the branch option on, the organization list comes from the same key the
                    // selection code writes, otherwise from "LIST_ORGANIZATION". If that key is
                    // missing, listOrg is null and any fallback to get(0) throws; the outer catch
                    // then logs it and nothing is saved.
                    String orgJson = MISACache.getInstance().getBoolean("KEY_USE_BRANCH_OPTION", false)
                            ? MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName())
                            : MISACache.getInstance().getString("LIST_ORGANIZATION");
                    List<OrganizationEntity> listOrg = new Gson().fromJson(orgJson, listType);
                    if (notifiBirthDayParam == null) {
                        notifiBirthDayParam = new NotifiBirthDayParam();
                        notifiBirthDayParam.setOrgName(listOrg.get(0).OrganizationUnitName);
                        notifiBirthDayParam.setOrgCode(listOrg.get(0).MISACode);
                        notifiBirthDayParam.setHour(8);
                        notifiBirthDayParam.setMinute(0);
                        MISACache.getInstance().putString("ROOT_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName(), convertJsonToString(listOrg.get(0)));
                    }
                    notifiBirthDayParam.setHour(userBirthdaySetting.getHour());
                    notifiBirthDayParam.setMinute(userBirthdaySetting.getMinute());
                    notifiBirthDayParam.setNotificationOn(userBirthdaySetting.isNotify());
                    notifiBirthDayParam.setOrgCode(userBirthdaySetting.getOrgID());
                    notifiBirthDayParam.setOrgName(userBirthdaySetting.getOrgName());
                    if (notifiBirthDayParam.getOrgName() == null) {
                        notifiBirthDayParam.setOrgName(listOrg.get(0).OrganizationUnitName);
                    }
                    if (notifiBirthDayParam.getOrgCode() == null) {
                        notifiBirthDayParam.setOrgCode(listOrg.get(0).MISACode);
                        MISACache.getInstance().putString("ROOT_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName(), convertJsonToString(listOrg.get(0)));
                    }
                    isResetAlarm = true;
                }
            }
            // The parameters are saved whenever they exist. The alarm is re-set only when a
            // Birthday setting was parsed in this call and notifications are on; notifications off
            // always cancel it.
            if (notifiBirthDayParam != null) {
                MISACache.getInstance().clear("PUT_NOTIFICATION");
                MISACache.getInstance().putString("PUT_NOTIFICATION", convertJsonToString(notifiBirthDayParam));
                if (notifiBirthDayParam.isNotificationOn()) {
                    if (isResetAlarm) {
                        MISACommon.getAlarm().cancelAlarm(AmiswordApplication.getInstance());
                        MISACommon.getAlarm().setAlarm(AmiswordApplication.getInstance());
                    }
                } else {
                    MISACommon.getAlarm().cancelAlarm(AmiswordApplication.getInstance());
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private static void callServiceCreateOrUpdateSetting(final UserMobileSetting userMobileSetting, final String key) {
        try {
            Gson gson = new Gson();
            // The request is built with method code 1, null as its third argument and the
            // serialized setting as its fourth. On Success "true" the same JSON is cached again
            // under key; a failure only logs, leaving the value processUserSetting already cached.
            String value = gson.toJson(userMobileSetting);
            if (!MISACommon.isNullOrEmpty(value)) {
                new LoadRequest(1, Config.URL_USER_MOBILE_SETTING, null, value) {

                    @Override
                    public void onResponseMessageRespons(String responeMessage) {
                        Log.e("User_setting", "success: " + responeMessage);
                        BaseEntity baseEntity = getGson(responeMessage, BaseEntity.class);
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            MISACache.getInstance().putString(key, new Gson().toJson(userMobileSetting));
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Log.e("User_setting", "fail: " + errorMessage);
                    }
                };
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static <T> List<T> getListFromBase(List<T> lsEntity, Class<T> eListType) {
        try {
            List<T> lsReturnData = new ArrayList<>();
            Gson gson = new Gson();
            // Each element is cast to LinkedTreeMap, so the list must come straight from
            // getGson(String) over JSON objects; Gson then turns the map into a tree and reads it
            // as eListType. A null list or a non-map element throws, which is logged, and null is
            // returned.
            for (LinkedTreeMap entity : (List<LinkedTreeMap>) (List) lsEntity) {

                T item = gson.fromJson(gson.toJsonTree(entity).getAsJsonObject(), eListType);
                lsReturnData.add(item);
            }
            return lsReturnData;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return null;
    }

    public static <T> T getItemFromBase(T lsEntity, Class<T> eListType) {

        // Same conversion for a single element; lsEntity must be a LinkedTreeMap, and nothing is
        // caught here.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree((LinkedTreeMap) lsEntity).getAsJsonObject(), eListType);
    }

    /**
     * Xóa hết setting cũ.
     */

    public static void deleteCacheSetting() {
        try {
            // Removes five of the notification keys; Mention, which createNotificationSetting also
            // writes, and Birthday stay cached.
            MISACache.getInstance().clear("EmployeeChange");
            MISACache.getInstance().clear("Accomplishment");
            MISACache.getInstance().clear("Transfer");
            MISACache.getInstance().clear("Married");
            MISACache.getInstance().clear("EmployeeBoredNews");
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static int getColor(Context context, int colorId) {
        int color = Color.BLACK;
        try {
            // Reads the color with the theme-aware getColor, passing no theme; on any exception
            // the result is Color.BLACK.
            color = context.getResources().getColor(colorId, null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return color;
    }

    /**
     * Show ToastMessage
     */
    public static void showMessage(Activity activity, String strMessage) {
        Toast.makeText(activity, strMessage, Toast.LENGTH_LONG).show();
    }

    public static void sendSMS(final String number, final String content, final Context context, final SendSmsFragment.ProcessSendSmsListener processSendSmsListener) {

    }

    /**
     * *
     * get danh sách kiểu tin nhắn có 1 số số kiểu tin nhắn được hardcare
     * Ko service về.
     *
     * @param context
     * @param arrayList
     * @return
     */
    public static ArrayList<MessageEntity> getListSmsTemplateOrderByType(
            Context context, ArrayList<MessageEntity> arrayList) {
        // Templates are grouped by category in code order 101 to 107, each compared ignoring case
        // with SmsTemplateType.getValueString; those with no category or the code-108 category are
        // then appended. A template whose category matches none of these is left out. Categories
        // for 103, none and 101 come out as 101, 103, none.
        ArrayList<MessageEntity> newArrayList = new ArrayList<>();
        try {
            for (int i = 101; i <= 107; i++) {
                for (MessageEntity item : arrayList) {
                    if (!MISACommon.isNullOrEmpty(item.SMSTemplateCategory) &&
                            item.SMSTemplateCategory.equalsIgnoreCase(
                                    SmsTemplateType.getValueString(context, i))) {
                        newArrayList.add(item);
                    }
                }
            }
            for (MessageEntity messageEntity : arrayList) {
                if (MISACommon.isNullOrEmpty(messageEntity.SMSTemplateCategory) ||
                        (messageEntity.SMSTemplateCategory.equalsIgnoreCase(
                                SmsTemplateType.getValueString(context, 108))
                        )) {
                    newArrayList.add(messageEntity);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return newArrayList;
    }

    public static void downloadFileFromUrl(String urlPath, Context context) {

        // mContext is overwritten with this context, which also changes what Call and
        // checkPermisson use later. The file goes to the app's external Downloads folder as
        // "Data.jpg", over Wi-Fi or mobile data but not while roaming.
        ContextCommon.mContext = context;
        final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri urlPicture = Uri.parse(urlPath);
        DownloadManager.Request request = new DownloadManager.Request(urlPicture);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle("My Data Download");
        request.setDescription("Android Data download using DownloadManager.");
        request.setDestinationInExternalFilesDir(ContextCommon.mContext, Environment.DIRECTORY_DOWNLOADS, "Data.jpg");
        final long downloadId = downloadManager.enqueue(request);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The id check restricts handling to this download. On a match the file is opened
                // and closed to confirm it is there, a toast is shown, and the receiver
                // unregisters itself so it fires once.
                long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadId == reference) {
                    try {
                        downloadManager.openDownloadedFile(downloadId).close();

                        Toast orderDownLoading = Toast.makeText(mContext, "Downloading of data just finished", Toast.LENGTH_LONG);
                        orderDownLoading.setGravity(Gravity.TOP, 25, 400);
                        orderDownLoading.show();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    context.unregisterReceiver(this);
                }
            }
        };
        mContext.registerReceiver(downloadReceiver, filter);
    }

    public static int doSomeTasks(int progress) {
        // Counts down by one and stops at zero: 3 gives 2, 0 gives 0, and a negative value is
        // returned unchanged.
        if (progress > 0) {
            return progress - 1;
        } else {
            return progress;
        }
    }

    /**
     * *
     * settingTextViewClickUrl
     */
    public static void setContentHypeLink(TextView tv, String url, int sty) {
        // sty is passed as the TextView auto-link mask, and the text is parsed as HTML, so anchor
        // tags become clickable spans handled by LinkMovementMethod.
        tv.setLinksClickable(true);
        tv.setAutoLinkMask(sty);

        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(Html.fromHtml(url));
    }

    private static String getTime(int mHour, int mMinute) {
        String time = "";
        // Zero-pads both parts before the 12-hour conversion, so 8 and 5 become "08:05";
        // DateTimeUtils.convertTime24ToTime12 does the rest.
        time = mHour >= 10 ? String.valueOf(mHour) : "0" + mHour;
        time += ":";
        time += mMinute >= 10 ? String.valueOf(mMinute) : "0" + mMinute;
        time = DateTimeUtils.convertTime24ToTime12(time);
        return time;
    }

    /**
     * Đổi mã thứ trong tuần (MON, TUE...) sang chuỗi hiển thị.
     */
    public static String getTextSelect(Context context, String text) {
        // Day codes are replaced with their localized names, then brackets are removed and ";"
        // becomes ", ", so "[MON;WED]" becomes Monday's and Wednesday's names joined by ", ".
        return text.replaceAll("MON", context.getString(R.string.task_calendar_current_date_monday))
                .replaceAll("TUE", context.getString(R.string.task_calendar_current_date_tuesday))
                .replaceAll("WED", context.getString(R.string.task_calendar_current_date_wednesday))
                .replaceAll("THU", context.getString(R.string.task_calendar_current_date_thursday))
                .replaceAll("FRI", context.getString(R.string.task_calendar_current_date_friday))
                .replaceAll("SAT", context.getString(R.string.task_calendar_current_date_saturday))
                .replaceAll("SUN", context.getString(R.string.task_calendar_current_date_sunday))
                .replaceAll("\\[", "").replaceAll("]", "").replaceAll(";", ", ");
    }

    /**
     * Số tin nhắn cần để gửi nội dung.
     */
    public static int getNumberMess(String content) {
        try {
            // When Util_String.checkCharAccent returns false, 70 characters fit in one message,
            // otherwise 160. Integer division plus one also counts an exact multiple as one more
            // message: 150 characters at 70 give 3, and 160 at 160 give 2. Null content gives -1.
            int length = content.length();
            if (!Util_String.checkCharAccent(content)) {
                return length / 70 + 1;
            }
            return length / 160 + 1;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return -1;
        }
    }

    public static void callWithExt(Context context, String strNumber) {
        // On devices without telephony only a toast is shown. Accented lowercase letters become
        // ASCII, and spaces, underscores, dots, colons and hyphens are removed before the
        // extension patterns are tested.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            String strTempExt = replaceUnicode(strNumber);
            strTempExt = strTempExt.replaceAll("[ _.:\\-]", "");

            String strSetEtx = "";
            // Digits, a word, then digits: the word becomes ",", which dialers treat as a pause
            // before the extension, and brackets are dropped, so "0243ext45" becomes "0243,45".
            if (strTempExt.matches("^[\\d\\(\\)]+[a-zA-Z]+[\\d\\(\\)]+")) {
                strTempExt = strTempExt.replaceAll("[a-zA-Z]+", ","); // thay các chữ cái bằng một kí tự ","
                strSetEtx = strTempExt.replaceAll("[\\(\\)]", ""); // xóa dấu (,) trong string ;

            } else if (strTempExt.matches("[\\d\\(\\)]+\\([0-9]+\\)$")) {
                // A number ending in a bracketed extension: ")" is removed and the text split on
                // "(", so "02431234(56)" gives "02431234,56".
                String strArr[] = strTempExt.replaceAll("[\\)]", "").split("[\\(]");
                if (strArr.length > 0) {
                    strSetEtx += strArr[0] + "," + strArr[strArr.length - 1];
                } else {
                    strSetEtx = strTempExt;
                }
            } else if (strTempExt.matches("[\\d\\(\\)]+[a-zA-Z]+[0-9]+\\/+[0-9]+\\)$")) { // chứa số thường và ext và kí tự /
                // A bracketed extension with a word and a "/" alternative: letters and ")" are
                // removed, the text is split on "(", and only the part before "/" is kept, so
                // "0243(ext12/13)" gives "0243,12".
                String strArr[] = strTempExt.replaceAll("[a-zA-Z]+", "").replaceAll("[\\)]", "").split("[\\(]");
                if (strArr.length > 0) {
                    strSetEtx += strArr[0] + ",";
                    String[] arrTempExt = strArr[strArr.length - 1].split("/");
                    if (arrTempExt.length > 0) {
                        strSetEtx += arrTempExt[0];
                    } else {
                        strSetEtx += strArr[strArr.length - 1];
                    }

                } else {
                    strSetEtx = strTempExt;
                }
            } else {
                // Anything else is dialed as cleaned, so "0901.234.567" is dialed as "0901234567".
                strSetEtx = strTempExt;
            }
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + strSetEtx));
            context.startActivity(callIntent);
        } else {
            showMessage(((Activity) context), "Thiết bị này không hỗ trợ chức năng gửi SMS.");
        }
    }


    public static String replaceUnicode(String s) {
        if (s != null) {
            // Each accented lowercase vowel group and "đ" map to their base letter, so "máy lẻ"
            // becomes "may le"; null returns null.
            s = aAccentPattern.matcher(s).replaceAll("a");
            s = dStrokePattern.matcher(s).replaceAll("d");
            s = eAccentPattern.matcher(s).replaceAll("e");
            s = uAccentPattern.matcher(s).replaceAll("u");
            s = oAccentPattern.matcher(s).replaceAll("o");
            s = iAccentPattern.matcher(s).replaceAll("i");
            s = yAccentPattern.matcher(s).replaceAll("y");
            return s;
        } else {
            return null;
        }
    }


    /**
     * Opens an e-mail chooser with a fixed recipient and subject and text as the body; as an
     * instance method it needs a ContextCommon object.
     */
    private void sendMailData(Context activity, String text) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Dữ liệu kiểm tra lỗi của công ty Alpha");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.string_share_email)));

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static void sendMailLogData(Context activity, Exception exception) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Dữ liệu kiểm tra lỗi tổng quan");
            // The body is "Error:", the exception message, a blank gap, then one stack frame per
            // line, sent through a chooser to a fixed recipient.
            StringBuilder sb = new StringBuilder();
            sb.append("Error: \n" + exception.getMessage());
            sb.append("\n\n");
            for (StackTraceElement stackTraceElement : exception.getStackTrace()) {
                sb.append("\n");
                sb.append(stackTraceElement.toString());
            }
            intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.string_share_email)));

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static Boolean deleteContactByID(String contactID) {
        ContentResolver cr = AmiswordApplication.getInstance().getContentResolver();
        // Deletes every raw contact of the contact id. applyBatch returns one result per
        // operation, so this returns true whenever the batch runs, even if no row matched;
        // results[0].count holds the number deleted.
        String selection = ContactsContract.RawContacts.CONTACT_ID + " = ? ";
        String[] selectionArgs = new String[]{contactID};
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                .withSelection(selection, selectionArgs)
                .build());
        try {
            ContentProviderResult[] results;
            results = cr.applyBatch(ContactsContract.AUTHORITY, operations);
            if (results != null && results.length > 0) return true;
            else return false;
        } catch (RemoteException e) {
            return false;
        } catch (OperationApplicationException e) {
            return false;
        }
    }

    /**
     * Mở file đính kèm: tài liệu qua trình xem online, ảnh trong màn hình xem ảnh, còn lại mở theo URL.
     */
    public static void processOpenFileAttach(Activity activity, FileAttach fileAttach) {
        try {
            // Extensions come from the file_doc and file_image array resources and are matched
            // against the lowercased file type. Documents open through an online viewer URL with
            // the server path appended, images open in ViewImageActivity under "KEY_URL", and
            // anything else opens as a plain view of the path.
            String[] arrFileDoc = activity.getResources().getStringArray(R.array.file_doc);
            String[] arrFileImage = activity.getResources().getStringArray(R.array.file_image);
            ArrayList<String> lsFileDoc = new ArrayList<>();
            for (String s : arrFileDoc) {
                lsFileDoc.add(s);
            }
            ArrayList<String> lsFileImage = new ArrayList<>();
            for (String s : arrFileImage) {
                lsFileImage.add(s);
            }
            if (lsFileDoc.contains(fileAttach.getFileType().toLowerCase())) {
                String url = "http://docs.google.com/viewer?embedded=false&url=" + fileAttach.getAbsoluteFileServerPath();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A specific browser package is tried first; if it is not installed, startActivity
                // throws ActivityNotFoundException and the intent is resent with no package so any
                // handler can open it.
                intent.setPackage("com.android.chrome");
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent.setPackage(null);
                    activity.startActivity(intent);
                }
            } else if (lsFileImage.contains(fileAttach.getFileType().toLowerCase())) {
                Intent intent = new Intent(activity, ViewImageActivity.class);
                intent.putExtra("KEY_URL", fileAttach.getAbsoluteFileServerPath());
                activity.startActivity(intent);
            } else {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fileAttach.getAbsoluteFileServerPath())));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static List<EmployeeEntity> loadListFromDB() throws Exception {
        ArrayList<String> params = new ArrayList<>();
        // Sorts in the same order as sortListEmployee, but nothing is caught here: database errors
        // and a null name compared by the Collator reach the caller.
        List<EmployeeEntity> listEmployee = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetAllEmployee", params, EmployeeEntity.class);
        final Collator collator = Collator.getInstance(new Locale("vi"));
        Collections.sort(listEmployee, new Comparator<EmployeeEntity>() {
            @Override
            public int compare(EmployeeEntity lhs, EmployeeEntity rhs) {
                int c = collator.compare(lhs.LastName, rhs.LastName);
                if (c != 0) {
                    return c;
                }
                int d = collator.compare(lhs.MiddleName, rhs.MiddleName);
                if (d != 0) {
                    return d;
                }
                int e = collator.compare(lhs.FirstName, rhs.FirstName);
                if (e != 0) {
                    return e;
                }
                return collator.compare(lhs.OrganizationUnitName, rhs.OrganizationUnitName);
            }
        });
        return listEmployee;
    }

    public static CustomProgressDialog createProgressDialog(String message, boolean isCancelable, Activity activity) {
        try {
            // Returns null when the activity is finishing or on an exception; message is passed as
            // both text arguments of the dialog.
            if (!activity.isFinishing()) {
                return new CustomProgressDialog(activity, isCancelable, 0, message, message);
            }
            return null;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }
    }

    public static CustomProgressDialog startProgress(Activity activity) {
        // Non-cancelable dialog with the loading string; it can be null for the same reasons as
        // createProgressDialog.
        return createProgressDialog(activity.getString(R.string.string_VN_loading), false, activity);
    }

    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored; Base64.DEFAULT inserts line breaks
        // every 76 characters.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    public Bitmap StringToBitMap(String encodedString) {
        try {
            // Invalid Base64 throws and is caught, and undecodable bytes make decodeByteArray
            // return null, so both cases return null.
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    public static int convertDpToPx(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Uses the horizontal physical dpi rather than the density bucket, so with xdpi 320, 10 dp
        // gives 20 px; the result is rounded to the nearest pixel.
        float px = dp * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

    public static int convertPxToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Uses densityDpi and truncates, so at 480 dpi 100 px gives 33; because convertDpToPx uses
        // xdpi, a round trip through both can return a different value.
        float dp = px / (metrics.densityDpi / 160f);
        return (int) dp;
    }



}
