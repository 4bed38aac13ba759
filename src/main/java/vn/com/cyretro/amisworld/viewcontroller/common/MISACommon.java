/*
 * Static helpers used across the app for contact actions, comment text conversion and session
 * handling, built on the shared MISACache preference store. Employee call, SMS and chat actions
 * first check whether the viewer may see the Mobile field. They then split the phone field using
 * cached separator settings and either dial, open a chooser dialog or hand off to a callback.
 * Comment text is converted between mention markup and plain text with (start, length) mention
 * records, and both directions use the same position convention. A silent relogin copies cached
 * credentials into static fields; its success path clears stale data before saving the new
 * session, then registers the push token and starts contact sync, while clearCacheLogout removes
 * the session keys. Nearly every method catches its own exceptions and logs them through
 * handleException, so failures usually show up as default return values rather than thrown errors.
 */
package vn.com.cyretro.amisworld.viewcontroller.common;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.speech.SpeechRecognizer;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.User;
import com.stringee.messaging.listeners.CallbackListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.apache.commons.lang3.StringUtils;

import retrofit2.Response;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogActionCall;
import vn.com.cyretro.amisworld.customview.dialog.DialogBirthdayNewFeed;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.customview.dialog.ListMobileDialog;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.CommentMentionEntity;
import vn.com.cyretro.amisworld.entity.ContactSettingResult;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JournalCommentEntity;
import vn.com.cyretro.amisworld.entity.LicenseSubAppEntity;
import vn.com.cyretro.amisworld.entity.LoginEntity;
import vn.com.cyretro.amisworld.entity.LoginErrorEntity;
import vn.com.cyretro.amisworld.entity.NewsComment;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.PhotoCommentEntity;
import vn.com.cyretro.amisworld.entity.StickerCategoryEntity;
import vn.com.cyretro.amisworld.entity.StringeeBodyEntity;
import vn.com.cyretro.amisworld.entity.VideoCommentEntity;
import vn.com.cyretro.amisworld.event.OnCheckUpgradeMisaID;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.model.StringBooleanItem;
import vn.com.cyretro.amisworld.model.UserMobileSetting;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.notification.birthday.BirthDayReceiver;
import vn.com.cyretro.amisworld.notification.birthday.OpenAppJobService;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.chat.ChatActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.util.ChatUtil;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailFragment;
import vn.com.cyretro.amisworld.viewcontroller.home.SyncFirstContact;
import vn.com.cyretro.amisworld.viewcontroller.login.LoginMISAIDActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.EmployeeChangeFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.EmployeeChangeStatisticalFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.EmployeeCountFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.EmployeeCountStatisticalFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.EmployeeStructureFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.NoticeReviceSettingFragment;

public class MISACommon {

	public static final int TIME_DELAY_150 = 150;
	public static final int TIME_DELAY_250 = 250;
	public static final int TIME_DELAY_500 = 500;
	public static final int TIME_DELAY_1000 = 1000;
	public static final int TIME_DELAY_2000 = 2000;
	/**
	 * Get the birthday alarm receiver, creating it on first use.
	 *
	 * @return the alarm
	 */
	public static BirthDayReceiver getAlarm() {
		if (alarm == null) {
			alarm = new BirthDayReceiver();
		}
		return alarm;
	}

	/**
	 * Backs getAlarm; it stays null until the first getAlarm call.
	 */
	private static BirthDayReceiver alarm;

	/* constant static variable */
	private static final String HEX = "0123456789ABCDEF";

	/**
	 * Static login state. login fills these from the cache before its asynchronous request, and
	 * processReloginSuccess reads link, user and pass when the response arrives. A second login
	 * started before the first answer arrives overwrites what the first callback will save.
	 */
	private static String user;
	private static String link;
	private static String pass;
	private static String userAmis;
	private static String refreshToken;

	/**
	 * create a md5 digester
	 */
	private static MessageDigest digester;

    static {
        // MD5 is an algorithm every Java platform must provide, so the catch is not expected to
        // run; if it did, digester would stay null and encryptMD5 would fail on its first use.
        try {
            //create MD5 message digester
            digester = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

	/**
	 * check open new feed create post
	 * @return true if open
	 */
	public static boolean canUseUploadFileNewFeed() {
		// Returns true unconditionally, so any check based on it always passes.
		return true;
	}

	/**
	 * create a new file from an input stream
	 *
	 * @param in
	 * @param file
	 */
	private static void createFileFromStream(InputStream in, File file) {

		// Copies in 4 KB chunks until read reports the end of the stream. The output stream is
		// closed by try-with-resources even when a write fails, but the input stream belongs to
		// the caller and is left open here. Any I/O failure becomes an unchecked RuntimeException,
		// and bytes already written stay in the file.
		try (OutputStream out = new FileOutputStream(file)) {

			// use a buffer to transfer from the stream to the file
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}

			out.flush();
			out.close();
		} catch (FileNotFoundException e) { // thrown by FileOutputStream ctor
			throw new RuntimeException(e);
		} catch (IOException e) { // thrown by InputStream.read()
			throw new RuntimeException(e);
		}
	}

	/**
	 * decode a Base64 string to UTF-8 text
	 *
	 * @param base64Str
	 * @return the decoded text, or "" when empty or invalid
	 */
	public static String decrypt(String base64Str) {
		try {
			// Base64-decodes with Android's DEFAULT flags, which accept the line breaks that
			// encrypt(String) inserts, then reads the bytes as UTF-8. Blank input and malformed
			// Base64 (an IllegalArgumentException from decode) both end in the empty string, the
			// same result an encoded empty value would give.
			if (!MISACommon.isNullOrEmpty(base64Str)) {
				byte[] temp = android.util.Base64.decode(base64Str, android.util.Base64.DEFAULT);
				return new String(temp, "UTF-8");
			}
		} catch (Exception e) {
			handleException(e);
		}
		return "";
	}

	/**
	 * clear all cache and local data when the company or user changed
	 *
	 * @param companycode
	 */
	public static void deleteCache(String companycode, String username) {
		try {
			// The previously cached company code and user name are compared case-insensitively
			// with the new ones, and the whole preference cache plus the local database are wiped
			// only when a stored value exists and differs. Example: stored "ABC"/"an" with new
			// "abc"/"AN" keeps everything, while stored "ABC" with new "XYZ" wipes. A missing
			// stored value never triggers a wipe, so a first login keeps its data.
			String company = MISACache.getInstance().getString("CompanyCode");
			String userName = MISACache.getInstance().getString("username");
			if ((!Util_String.isNullOrEmpty(company) && !company.equalsIgnoreCase(companycode)) || (!Util_String.isNullOrEmpty(userName) && !userName.equalsIgnoreCase(username))) {
				MISACache.getInstance().clearAll();
				ContextCommon.deleteAllDataInLocalDB();
			}
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * disable clicks on the view for a short time
	 *
	 * @param view
	 */
	public static void disableView(final View view) {
		// Clickability is switched off at once, and the posted runnable turns it back on about 300
		// ms later, which swallows rapid repeat taps. The runnable always sets clickable to true,
		// even if the view was not clickable before the call.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setClickable(true);
			}
		}, 300);
		view.setClickable(false);
	}

	private static void appendHex(StringBuffer sb, byte b) {
		// Takes the high and low nibble of the byte. Sign extension from the shift is masked off
		// by & 0x0f: for (byte) 0xA3, which is -93, -93 >> 4 is -6, and -6 & 0x0f is 10, giving
		// 'A'; 0xA3 & 0x0f gives 3, so "A3" is appended.
		sb.append(HEX.charAt(b >> 4 & 0x0f)).append(HEX.charAt(b & 0x0f));
	}

	/**
	 * @param hex
	 * @return bytes of the hex string
	 */
	private static byte[] toByte(String hex) {
		// Reads two hex digits per byte. "0aFF" gives {0x0A, (byte) 0xFF}, because
		// Integer.valueOf("FF", 16) is 255 and byteValue wraps it to -1. With an odd length the
		// last digit is ignored, and a non-hex pair throws NumberFormatException.
		int length = hex.length() / 2;
		byte[] result = new byte[length];
		for (int i = 0; i < length; i++) {
			int start = i * 2;
			result[i] = Integer.valueOf(hex.substring(start, start + 2), 16).byteValue();
		}
		return result;
	}

	/**
	 * @param bytes
	 * @return hex string of the bytes
	 */
	private static String toHex(byte[] bytes) {
		// Inverse of toByte: each byte becomes two upper-case digits through appendHex, so {0x0A,
		// (byte) 0xFF} gives "0AFF", and an empty array gives "".
		if (bytes == null) {
			return "";
		}
		StringBuffer result = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			appendHex(result, bytes[i]);
		}
		return result.toString();
	}

	private static byte[] decrypt(byte[] rawKey, byte[] encrypted) throws Exception {
		// The raw key must be 16, 24 or 32 bytes long or init throws. The bare "AES"
		// transformation leaves mode and padding to the provider's defaults, so this method and
		// the byte-array encrypt match only under the same provider defaults. Failures propagate
		// as checked exceptions.
		SecretKeySpec keySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		return cipher.doFinal(encrypted);
	}

	private static byte[] encrypt(byte[] rawKey, byte[] clear) throws Exception {
		// Counterpart of the byte-array decrypt, with the same key and transformation rules:
		// decrypt(key, encrypt(key, x)) gives back x.
		SecretKeySpec keySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		return cipher.doFinal(clear);
	}

	/**
	 * encode UTF-8 text as Base64
	 *
	 * @param text
	 * @return the encoded text, or "" when empty
	 */
	public static String encrypt(String text) {
		try {
			// Base64-encodes the UTF-8 bytes with DEFAULT flags, which add a newline after every
			// 76 output characters and at the end; decrypt(String) reverses this. Null, empty or
			// whitespace-only text yields "", so a value made only of spaces is not preserved.
			if (!MISACommon.isNullOrEmpty(text)) {
				byte[] temp = text.getBytes("UTF-8");
				return android.util.Base64.encodeToString(temp, android.util.Base64.DEFAULT);
			}
		} catch (Exception e) {
			MISACommon.handleException(e);

		}
		return "";
	}

	/**
	 * @param value
	 * @return lower case hex MD5 of the value
	 */
	public static String encryptMD5(String value) {
		// create a byte array of the string
		if (value != null && value.length() != 0) {
            // The shared digester is fed the string's bytes in the platform charset, which is
            // UTF-8 on Android. digest() then returns 16 bytes and resets the digester for the
            // next call. Null or empty input is rejected with IllegalArgumentException, but unlike
            // isNullOrEmpty, a value made of spaces is still hashed.
            digester.update(value.getBytes());

            // calculate the digest
            byte[] digest = digester.digest();
            StringBuffer hexString = new StringBuffer();

            // create the hex string from the result
            for (int i = 0; i < digest.length; i++) {

                // Integer.toHexString drops leading zeros, so values below 0x10 get a "0" in
                // front: byte 0x0a gives "0a", and byte 0xff (-1) masked to 255 gives "ff". The
                // result is therefore always 32 lower-case hex characters.
                if ((digest[i] & 0xFF) < 0x10)
                    hexString.append("0" + Integer.toHexString((0xFF & digest[i])));
                else
                    hexString.append(Integer.toHexString(0xFF & digest[i]));
            }
            return hexString.toString();
        }
		throw new IllegalArgumentException();
	}

	/**
	 * check if network device available
	 *
	 * @param context
	 * @return
	 */
	public static boolean checkNetwork(Context context) {
		// getActiveNetworkInfo returns null when there is no default network, for example in
		// airplane mode, and that is reported as offline. A network that exists but is still
		// connecting also counts as offline.
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		/** Checking the availability of network checks */
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

		if (netInfo != null && netInfo.isConnected())
			return true;
		return false;
	}

	/**
	 * @return the first non-loopback IPv4 address of the device, or ""
	 */
	public static String getLocalIpAddress() {
		try {
			// Walks every interface and every address in the order the system lists them, and
			// returns the first IPv4 address that is not loopback. IPv6-only devices and a
			// SocketException both give "".
			Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
			while (networkInterfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = networkInterfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void actionCall(String toPhone, Activity activity) {
		try {
			// Dots are removed before the tel: URI is built, so "090.123.4567" dials "0901234567";
			// other characters such as spaces pass through unchanged. ACTION_CALL dials without
			// asking the user and needs CALL_PHONE, so the intent is started only when that
			// permission is held.
			String phoneNum = toPhone;
			if(phoneNum.contains(".")){
				phoneNum = phoneNum.replace(".", "");
			}
			phoneNum = "tel:" + phoneNum;
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNum));
			if (ContextCommon.isHavePermission(activity, Manifest.permission.CALL_PHONE)) {
				activity.startActivity(intent);
			} else {
				// Without the permission no call is placed on this invocation. Either a custom
				// explanation dialog is shown, which requires the activity to be a BaseActivity,
				// or the system permission request is raised with request code 10002. The method
				// does not retry, so the call must be started again after the grant.
				if(ContextCommon.isShouldShowCustomDialogPermission(activity, Manifest.permission.CALL_PHONE)){
					DialogPermission.newInstance(activity, activity.getString(R.string.permission_call)).show(((BaseActivity)activity).getSupportFragmentManager());
				}else {
					ContextCommon.requestPermission(activity, new String[]{Manifest.permission.CALL_PHONE}, 10002);
				}
			}
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * @param content
	 */
	public static void actionSendSms(String content, String toPhone, Activity activity) {
		try {
			// Opens the messaging app addressed to toPhone with the text prefilled through the
			// sms_body extra; ACTION_SENDTO needs no SMS permission because the user sends the
			// message. Unlike actionCall, dots in the number are kept. When no app handles smsto:,
			// the exception is caught and logged and nothing visible happens.
			String smsUri = "smsto:" + toPhone;
			Uri uri = Uri.parse(smsUri);
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra("sms_body", content);
			intent.putExtra("exit_on_sent", true);
			activity.startActivity(intent);
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * split a phone field into phone numbers using the separator setting
	 *
	 * @param phone
	 * @return
	 */
	public static List<String> splitMobilePhone(String phone){
		// Separators come from the JSON cached under CURRENT_SETTING_SEPARATOR, or from the six
		// defaults when nothing is cached, and only entries with isCheck true are used. A blank
		// phone returns an empty list. Any exception, such as malformed settings JSON, returns
		// whatever list had been built so far.
		List<String> listPhone = new ArrayList<>();
		try{
			List<StringBooleanItem> listSeparatorSetting = new ArrayList<>();
			String listSeparatorJson = MISACache.getInstance().getString("CURRENT_SETTING_SEPARATOR");
			if(listSeparatorJson == null){
				listSeparatorSetting = settingSeparatorDefault();
			}else{
				listSeparatorSetting = ContextCommon.getListFromBase(ContextCommon.getGson(listSeparatorJson), StringBooleanItem.class);
			}
			if(!Util_String.isNullOrEmpty(phone)) {
				List<String> listSeparator = new ArrayList<>();
				for (StringBooleanItem separator : listSeparatorSetting) {
					if (separator.isCheck())
						listSeparator.add(separator.getValueFirst());
				}
				// Each separator found in the phone replaces listPhone with ContextCommon.split
				// over the whole separator list. When several separators occur, the split done for
				// the last one in setting order is the one kept.
				for(String separator : listSeparator) {
					if (phone.contains(separator)) {
						listPhone = ContextCommon.split(phone, separator, listSeparator);
					}
				}
				// A value containing no enabled separator is kept whole as a single number,
				// provided ContextCommon.containsChar reports false for it. With the defaults,
				// "0901234567" has no separator and so becomes the only entry. A value that
				// contains a separator never takes this branch, because checkIsSeparator is then
				// false.
				if(checkIsSeparator(listSeparator, phone) && !ContextCommon.containsChar(phone)){
					listPhone.add(phone);
				}
				CollectionUtils.select(listPhone, new Predicate<String>() {
					@Override
					public boolean evaluate(String object) {
						object.replaceAll("\\.", "").startsWith("84");
						return true;
					}
				});
			}
		}catch (Exception e){
			handleException(e);
		}
		return listPhone;
	}

	/**
	 * @param separatorList
	 * @param s
	 * @return true if s contains none of the separators
	 */
	private static boolean checkIsSeparator(List<String> separatorList, String s){
		// An empty separator list gives true without looking at s. With a non-empty list, a null s
		// throws at the first contains, is caught, and the method still returns true.
		try{
			for(String separator: separatorList){
				if(s.contains(separator)){
					return false;
				}
			}
		}catch (Exception e){
			handleException(e);
		}
		return true;
	}


	/**
	 *
	 * @return default separator setting
	 */
	private static List<StringBooleanItem> settingSeparatorDefault(){
		// Six separators, all enabled: slash, pipe, semicolon, comma, hyphen and underscore. Their
		// order matters to splitMobilePhone, where the last separator present decides the split.
		// Space and dot are not separators by default.
		List<StringBooleanItem> listSetting = new ArrayList<>();
		try {
			listSetting.add(new StringBooleanItem("/", true));
			listSetting.add(new StringBooleanItem("|", true));
			listSetting.add(new StringBooleanItem(";", true));
			listSetting.add(new StringBooleanItem(",", true));
			listSetting.add(new StringBooleanItem("-", true));
			listSetting.add(new StringBooleanItem("_", true));
		}catch (Exception e){
			handleException(e);
		}
		return listSetting;
	}

	/**
	 * show dialog list phone
	 *
	 * @param listPhone
	 * @param fragment
	 */
	private static void showDialogChoose(List<String> listPhone, BaseFragment fragment, boolean isCall, ICallSendMessage iCallSendMessage, EmployeeEntity employeeEntity, boolean isCallDirectly) {
		try {
			// The dialog is built from the numbers, the employee and isCallDirectly. Only for a
			// message action is it switched to send mode and given the callback; for a call it
			// keeps ListMobileDialog's default mode. It is shown through the fragment's child
			// fragment manager, which ties its lifetime to that fragment.
			ListMobileDialog listMobileDialog = ListMobileDialog.newInstance(listPhone, employeeEntity, isCallDirectly);
			if (!isCall) {
				listMobileDialog.setSendMess(!isCall);
				listMobileDialog.setiCallSendMessage(iCallSendMessage);
			}
			listMobileDialog.show(fragment.getChildFragmentManager());
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * do an action with an employee: 0 call, 1 send message, 2 open detail, 4 chat
	 */
	public static void doActionWithEmployee(EmployeeEntity employeeEntity, int action, BaseFragment fragment, Activity activity, ICallSendMessage iCallSendMessage, boolean isCallDirectly) {
		try {
			// Codes 0, 1 and 2 need the fragment and code 4 needs the activity. Code 3 and any
			// unlisted value do nothing, and a null employee or fragment ends in a caught, logged
			// exception.
			switch (action) {
				case 0:
					callPhoneOrSendMess(employeeEntity.Mobile, true, fragment, iCallSendMessage, employeeEntity, isCallDirectly);
					break;
				case 1:
					callPhoneOrSendMess(employeeEntity.Mobile, false, fragment, iCallSendMessage, employeeEntity, isCallDirectly);
					break;
				case 2:
					ContextCommon.hideKeyBoard(fragment.getContext());
					fragment.addFragment(new EmployeeDetailFragment(fragment, employeeEntity), 0);
					break;
				case 4:
					chat(employeeEntity, activity);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * do an action with an employee: 0 call, 1 send message, 2 open detail, 4 chat
	 */
	public static void doActionWithEmployee(EmployeeEntity employeeEntity, int action, BaseFragment fragment, Activity activity, ICallSendMessage iCallSendMessage, boolean isCallDirectly, DialogBirthdayNewFeed.IDialogBirthdayDismiss iDialogBirthdayDismiss) {
		try {
			// Same action codes as the other overload. A non-null dismiss callback is forwarded to
			// the call and message path, and a null one falls back to the plain overload. Actions
			// 2 and 4 never invoke the callback.
			switch (action) {
				case 0:
					if (iDialogBirthdayDismiss != null) {
						callPhoneOrSendMess(employeeEntity.Mobile, true, fragment, iCallSendMessage, employeeEntity, isCallDirectly, iDialogBirthdayDismiss);
					} else {
						callPhoneOrSendMess(employeeEntity.Mobile, true, fragment, iCallSendMessage, employeeEntity, isCallDirectly);
					}
					break;
				case 1:
					if (iDialogBirthdayDismiss != null) {
						callPhoneOrSendMess(employeeEntity.Mobile, false, fragment, iCallSendMessage, employeeEntity, isCallDirectly, iDialogBirthdayDismiss);
					} else {
						callPhoneOrSendMess(employeeEntity.Mobile, false, fragment, iCallSendMessage, employeeEntity, isCallDirectly);
					}
					break;
				case 2:
					ContextCommon.hideKeyBoard(fragment.getContext());
					fragment.addFragment(new EmployeeDetailFragment(fragment, employeeEntity), 0);
					break;
				case 4:
					chat(employeeEntity, activity);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * call or send mess
	 * @param mobile
	 * @param isCall
	 * @param fragment
	 * @param iCallSendMessage
	 * @param employeeEntity
	 * @param isCallDirectly
	 */
	private static void callPhoneOrSendMess(String mobile, boolean isCall, BaseFragment fragment, ICallSendMessage iCallSendMessage, EmployeeEntity employeeEntity, boolean isCallDirectly) {
		try {
			// Checks run in a fixed order, and each failure ends the method with a toast: first
			// whether the current user may see this employee's Mobile field, then whether the
			// number is blank. Only then is the field split. Several numbers open the chooser,
			// exactly one is acted on directly, and an empty split result does nothing.
			if (!ContactSettingResult.havePermission(employeeEntity.EmployeeID , "Mobile")) {
				ContextCommon.showToastError(fragment.getActivity(),	fragment.getString(R.string.string_no_permission));
				return;
			}
			if (isNullOrEmpty(mobile)) {
				ContextCommon.showToastError(fragment.getActivity(), fragment.getString(R.string.not_have_phone));
				return;
			}
			List<String> listPhone = splitMobilePhone(mobile);
			if(listPhone != null && listPhone.size() > 1){
				showDialogChoose(listPhone, fragment, isCall, iCallSendMessage, employeeEntity, isCallDirectly);
			} else if(listPhone.size() == 1){
				if (isCall) {
					// For a call, isCallDirectly chooses between dialing at once through
					// actionCall and showing DialogActionCall, which receives the whole employee
					// entity rather than the split number.
					if (isCallDirectly) {
						actionCall(listPhone.get(0), fragment.getActivity());
					} else {
						DialogActionCall.newInstance(fragment.getActivity(), employeeEntity).show(fragment.getFragmentManager());
					}
				} else {
					// Gender is parsed as a double and truncated, so "1" and "1.0" both give 1. A
					// non-numeric gender throws NumberFormatException, which is caught, and no
					// message is sent. iCallSendMessage must be non-null for message actions.
					iCallSendMessage.callSendMessage((int) Double.valueOf(employeeEntity.Gender).doubleValue(), listPhone.get(0), employeeEntity);
				}
			}
		} catch (Exception ex) {
			handleException(ex);
		}
	}


	private static void callPhoneOrSendMess(String mobile, boolean isCall, BaseFragment fragment, ICallSendMessage iCallSendMessage, EmployeeEntity employeeEntity, boolean isCallDirectly, DialogBirthdayNewFeed.IDialogBirthdayDismiss iDialogBirthdayDismiss) {
		try {
			if (!ContactSettingResult.havePermission(employeeEntity.EmployeeID , "Mobile")) {
				ContextCommon.showToastError(fragment.getActivity(),	fragment.getString(R.string.string_no_permission));
				return;
			}
			if (isNullOrEmpty(mobile)) {
				ContextCommon.showToastError(fragment.getActivity(), fragment.getString(R.string.not_have_phone));
				return;
			}
			List<String> listPhone = splitMobilePhone(mobile);
			// With several numbers the dismiss callback goes into the chooser dialog rather than
			// being called here.
			if(listPhone != null && listPhone.size() > 1){
				if (iDialogBirthdayDismiss != null) {
					showDialogChoose(listPhone, fragment, isCall, iCallSendMessage, employeeEntity, isCallDirectly, iDialogBirthdayDismiss);
				} else {
					showDialogChoose(listPhone, fragment, isCall, iCallSendMessage, employeeEntity, isCallDirectly);
				}
			} else if(listPhone.size() == 1){
				if (isCall) {
					if (isCallDirectly) {
						actionCall(listPhone.get(0), fragment.getActivity());
					} else {
						DialogActionCall.newInstance(fragment.getActivity(), employeeEntity).show(fragment.getFragmentManager());
					}
				} else {
					iCallSendMessage.callSendMessage((int) Double.valueOf(employeeEntity.Gender).doubleValue(), listPhone.get(0), employeeEntity);
				}
				// Runs only in the single-number branch, after the call, the call dialog or the
				// message callback. If one of those steps throws, this is skipped because control
				// jumps to the catch.
				if (iDialogBirthdayDismiss != null) {
					iDialogBirthdayDismiss.onDismiss();
				}
			}
		} catch (Exception ex) {
			handleException(ex);
		}
	}

	/**
	 * @return
	 */
	public static boolean isVersionAmis2() {
		// True whenever ContextCommon.getAMISVersion returns a non-blank string; any version value
		// counts.
		return !isNullOrEmpty(ContextCommon.getAMISVersion());
	}

	/**
	 *
	 * @param activity
	 * @return
	 */
	public static ProgressHUD createProgressDialog(Activity activity) {
		return new ProgressHUD(activity, "", true,false, null);
	}

	/**
	 * @return
	 */
	public static String getDeviceId() {
		// The id is decided once and kept under DEVICE_ID: ANDROID_ID first, and a random UUID if
		// that is blank. Later calls return the cached value, so the id survives restarts. It does
		// not survive MISACache.clearAll in deleteCache; after that a new id is chosen the same
		// way.
		MISACache preferenceHelper = MISACache.getInstance();
		String deviceID = preferenceHelper.getString("DEVICE_ID");
		if (isNullOrEmpty(deviceID)) {
			deviceID = Settings.Secure.getString(AmiswordApplication.getInstance().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			if (isNullOrEmpty(deviceID)) {
				deviceID = UUID.randomUUID().toString();
			}
			preferenceHelper.putString("DEVICE_ID", deviceID);
		} else {
			deviceID = preferenceHelper.getString("DEVICE_ID");
		}
		return deviceID;
	}

	/**
	 * @param value
	 * @return
	 */
	public static String getStringData(String value) throws Exception {
		// Turns null and whitespace-only values into "". Anything else, including values with
		// surrounding spaces, is returned untouched, and nothing in the body throws despite the
		// throws clause.
		if (isNullOrEmpty(value)) {
			return "";
		}
		return value;
	}

	/**
	 * @param licenseSubApp
	 * @return false only when the cached license of the sub app is not positive
	 */
	public static boolean getLicenseSubApp(String licenseSubApp) {
		// Defaults to true, so a missing cache entry, unparsable JSON or a null name (an NPE in
		// equalsIgnoreCase, caught) all count as licensed. Names other than QLC, HRM and ACT,
		// compared case-insensitively, are checked against the CRM count. For example, "hrm" with
		// an HRM count of 0 gives false, and "XYZ" with a CRM count of 3 gives true.
		boolean hasLicense = true;
		try {
			LicenseSubAppEntity licenseSubAppEntity = new LicenseSubAppEntity();
			String licenseSubAppStr = MISACache.getInstance()
					.getString("LICENSE_SUB_APP", "");
			if (!isNullOrEmpty(licenseSubAppStr)) {
				licenseSubAppEntity = (LicenseSubAppEntity) ContextCommon.getGson(licenseSubAppStr,
						LicenseSubAppEntity.class);
				if (licenseSubApp.equalsIgnoreCase("QLC")) {
					if (licenseSubAppEntity.getQLC() <= 0) {
						hasLicense = false;
					}
				} else if (licenseSubApp.equalsIgnoreCase("HRM")) {
					if (licenseSubAppEntity.getHRM() <= 0) {
						hasLicense = false;
					}
				} else if (licenseSubApp.equalsIgnoreCase("ACT")) {
					if (licenseSubAppEntity.getACT() <= 0) {
						hasLicense = false;
					}
				} else {
					if (licenseSubAppEntity.getCRM() <= 0) {
						hasLicense = false;
					}
				}
			}
		} catch (Exception e) {
			handleException(e);
		}
		return hasLicense;
	}

	/**
	 * @param uri
	 * @return display name of the content
	 */
	private static String queryName(Context context, Uri uri) {
		// Reads the DISPLAY_NAME column of the first row. A null cursor yields null, and a cursor
		// that exists is closed before returning.
		Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
		int nameIndex = returnCursor != null ? returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) : 0;
		if (returnCursor != null) {
			returnCursor.moveToFirst();
		}
		String name = (returnCursor != null ? returnCursor.getString(nameIndex) : null);
		if (returnCursor != null) {
			returnCursor.close();
		}
		return name;
	}

	/**
	 * copy the content of the uri to a file in the app files directory
	 *
	 * @param uri
	 * @return
	 */
	public static File getFile(Context context, Uri uri) {
		// Only the last path segment of the display name is kept, so a name such as
		// "dir/../report.pdf" becomes "report.pdf" and the destination always sits directly in the
		// app files directory. Names that reduce to "", "." or ".." are rejected. The copy
		// replaces any earlier file with the same name.
		String fileName = new File(String.valueOf(queryName(context, uri))).getName();
		if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
			throw new IllegalArgumentException("Invalid file name");
		}
		File destinationFilename = new File(context.getFilesDir().getPath() + File.separatorChar + fileName);
		// openInputStream can throw FileNotFoundException, which is an IOException, so it is
		// rethrown as a RuntimeException like failures during the copy. The input stream is closed
		// by try-with-resources after createFileFromStream returns.
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			createFileFromStream(in, destinationFilename);
			return destinationFilename;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * @param fileName
	 * @param stickerCatrgoryName
	 * @return
	 */
	public static String getFullLinkSticker(String stickerCatrgoryName, String fileName) {
		// The remote link is the default. A fileName without an extension is first resolved
		// against the sticker catalogue in AmiswordApplication.listMisaSticker. Inside the
		// category matched case-insensitively, the first sticker whose name before the first dot
		// equals fileName, ignoring case, supplies the full name: "smile" becomes "smile.png" in
		// both the link and fileName. The outer break stops after the first matching category,
		// even when no sticker in it matched.
		String fullLink = "https://sticker-cdn.example/apps/messenger/assets/sticker/img/" + stickerCatrgoryName + "/" + fileName;
		try {
			if (!fileName.contains(".")) {
				List<StickerCategoryEntity> list = AmiswordApplication.listMisaSticker;
				if (list != null && !list.isEmpty()) {
					for (StickerCategoryEntity stickerCategoryEntity : AmiswordApplication.listMisaSticker) {
						if (stickerCategoryEntity.getName().equalsIgnoreCase(stickerCatrgoryName)) {
							for (String stickerName : stickerCategoryEntity.getListSticker()) {
								String[] splitted = stickerName.split("\\.");
								if (splitted[0].equalsIgnoreCase(fileName)) {
									fullLink = "https://sticker-cdn.example/apps/messenger/assets/sticker/img/" + stickerCatrgoryName + "/"
											+ stickerName;
									fileName = stickerName;
									break;
								}
							}
							break;
						}
					}
				}
			}
			// The local copy under AMISSticker/<category>/<fileName> on external storage replaces
			// the remote link only under two conditions. The read permission for this API level
			// must be held (READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE before), and the
			// root folder, the category folder and the file must all exist. Any exception leaves
			// fullLink at whatever value it had reached.
			if (Build.VERSION.SDK_INT >= 33){
				if (ContextCommon.isHavePermission(AmiswordApplication.getInstance(),Manifest.permission.READ_MEDIA_IMAGES)){
					//folder sticker ton tai
					if (new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AMISSticker").exists() && new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AMISSticker" +"/"+ stickerCatrgoryName ).exists()) {
						File stickerFolder = new File(
								Environment.getExternalStorageDirectory().getAbsolutePath() + "/AMISSticker" +"/"+ stickerCatrgoryName + "/" + fileName);
						if (stickerFolder.exists()) {
							fullLink = stickerFolder.getAbsolutePath();
						}
					}
				}
			}else{
				if (ContextCommon.isHavePermission(AmiswordApplication.getInstance(),Manifest.permission.READ_EXTERNAL_STORAGE)){
					//folder sticker ton tai
					if (new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AMISSticker").exists() && new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AMISSticker" +"/"+ stickerCatrgoryName ).exists()) {
						File stickerFolder = new File(
								Environment.getExternalStorageDirectory().getAbsolutePath() + "/AMISSticker" +"/"+ stickerCatrgoryName + "/" + fileName);
						if (stickerFolder.exists()) {
							fullLink = stickerFolder.getAbsolutePath();
						}
					}
				}
			}


		} catch (Exception e) {
			handleException(e);
		}
		return fullLink;
	}

	/**
	 *
	 * @param str
	 * @return
	 */
	public static String formatAbsentDate(String str){
		// Whole numbers lose their fraction and other values keep float formatting: "2.0" gives
		// "2", "1.5" gives "1.5", and "3" gives "3". Because the value passes through float, long
		// decimals are rounded to float precision. Non-numeric or null input returns "".
		String result = "";
		try{
			float number = Float.parseFloat(str);
			long proportion = (long)number;
			if(number - proportion == 0){
				result = String.format("%d", proportion);
			}else{
				result = String.format("%s", String.valueOf(number));
			}
		}catch(Exception e){
			handleException(e);
		}
		return result;
	}

	/**
	 *
	 * @param color
	 * @param cornerRadius
	 * @return
	 */
	public static GradientDrawable createBorderBackground(int color, float cornerRadius) {
		// Builds a filled rectangle of the given color with every corner rounded by cornerRadius,
		// which GradientDrawable takes in pixels, so dp values must be converted by the caller. No
		// stroke is set.
		GradientDrawable gradientDrawable = null;
		try {
			gradientDrawable = new GradientDrawable();
			gradientDrawable.setShape(GradientDrawable.RECTANGLE);
			gradientDrawable.setColor(color);
			gradientDrawable.setCornerRadius(cornerRadius);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gradientDrawable;
	}

	/**
	 *
	 * @param valueCurrent
	 * @return
	 */
	public static boolean getBooleanFromString(String valueCurrent) {
		try {
			// Only the string "1" maps to true. "0", "true", null and anything else give false,
			// because equalsIgnoreCase returns false for null.
			boolean isCheck = "1".equalsIgnoreCase(valueCurrent);
			if (isCheck) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
		return false;
	}

	/**
	 * show keyboard
	 * @param editText
	 */
	public static void showKeyboardWithEditText(EditText editText){
		try{
			// After requestFocus, a synthetic press and release at (0, 0) is dispatched so the
			// EditText processes a tap, which is what brings up the soft keyboard for an editable
			// text view. The cursor is then placed at the end of the text.
			editText.requestFocus();
			final MotionEvent tapEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
			editText.dispatchTouchEvent(tapEvent);
			final MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0);
			editText.dispatchTouchEvent(upEvent);
			editText.setSelection(editText.length());
		}catch (Exception e){
			handleException(e);
		}
	}

	/**
	 *
	 * @param editText
	 * @param position
	 */
	public static void showKeyboardWithEditText(EditText editText, int position){
		// Same synthetic tap, but the cursor goes to position. A position below 0 or past the text
		// length makes setSelection throw IndexOutOfBoundsException, which is caught after the tap
		// has already been dispatched.
		try{
			editText.requestFocus();
			final MotionEvent tapEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0);
			editText.dispatchTouchEvent(tapEvent);
			final MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0);
			editText.dispatchTouchEvent(upEvent);
			editText.setSelection(position);
		}catch (Exception e){
			handleException(e);
		}
	}

	/**
	 *
	 * @param s
	 * @return
	 */
	public static String convertSpaceForHtml(String s) {
		try {
			// Newlines become "<br>" before the whitespace runs are replaced, because \s also
			// matches "\n" and would otherwise be folded into &nbsp; runs. They are turned back
			// into "\n" at the end.
			s = s.replaceAll("\n", "<br>");
			// A single leading or trailing space becomes &nbsp; first, so an edge space still
			// shows once HTML collapses whitespace: " hi " becomes "&nbsp;hi&nbsp;".
			if (s.startsWith(" ")) {
				s = "&nbsp;" + s.substring(1, s.length());
			}
			if (s.endsWith(" ")) {
				s = s.substring(0, s.length() - 1) + "&nbsp;";
			}
			// Longer runs must be replaced first. Four spaces become " &nbsp; &nbsp;", while
			// replacing pairs first would split them into two two-space replacements. A null s
			// throws inside the try and is returned as null.
			s = s.replaceAll("\\s\\s\\s\\s", " &nbsp; &nbsp;");
			s = s.replaceAll("\\s\\s\\s", " &nbsp; ");
			s = s.replaceAll("\\s\\s", " " + "&nbsp;");
			//return lai ban dau
			s = s.replaceAll("<br>", "\n");
			// After spacing is handled, each closing div becomes a line break and opening divs are
			// dropped, so "<div>a</div>" becomes "a\n".
			s = s.replaceAll("</div>", "\n");
			s = s.replaceAll("<div>", "");

		} catch (Exception e) {
			MISACommon.handleException(e);
		}
		return s;
	}


	public static String convertCommentMentionToCommentHtml (Context context, String commentContent, ArrayList<CommentMentionEntity> mentions) {

		// Mentions are (start, length) pairs in plain text: getEndPosition holds the length, as
		// set by convertCommentHtmlToCommentMention. A null commentContent or mentions list throws
		// before the try and reaches the caller.
		StringBuilder commentBuilder = new StringBuilder();

		//Cloning mentions
		ArrayList<CommentMentionEntity> cloneMentions = new ArrayList<>();
		// The position shifts below are applied to the objects returned by cloneObject, not to the
		// entries of the list passed in.
		for (CommentMentionEntity mention : mentions) {
			cloneMentions.add(CommentMentionEntity.cloneObject(mention));
		}

		int scPosition;

		// Each "\n" becomes "<br>", which is three characters longer, so every mention starting
		// after that newline moves right by 3. Example: "Hi\nAn" with a mention at 3 becomes
		// "Hi<br>An" with the mention at 6. Positions are compared against the string as rewritten
		// so far, so several newlines stay consistent.
		while (commentContent.contains("\n")) {
			scPosition = commentContent.indexOf("\n");
			commentContent	= StringUtils.replaceOnce(commentContent, "\n", "<br>");

			for (CommentMentionEntity commentMentionEntity : cloneMentions) {
				if (commentMentionEntity.getStartPosition() > scPosition) {
					commentMentionEntity.setStartPosition(commentMentionEntity.getStartPosition() + 3);
				}
			}
		}

		commentBuilder.append(commentContent);
		int startIndex;
		int endIndex;
		CommentMentionEntity commentMention;

		try {
			// Tags are inserted from the last mention to the first, so inserting into the builder
			// does not move the start index of mentions still to be processed; this assumes the
			// list is ordered by start. Within one mention, the end tag goes in before the start
			// tag for the same reason. An index out of range stops the loop and returns the partly
			// tagged text.
			for (int i = cloneMentions.size() - 1; i >= 0; i--) {

				commentMention = cloneMentions.get(i);
				startIndex = commentMention.getStartPosition();
				endIndex = startIndex + commentMention.getEndPosition();
				String employeeId = commentMention.getEmployeeID();
				String mentionStartTag = String.format(context.getString(R.string.mention_start_tag),
						employeeId);

				commentBuilder.insert(endIndex, context.getString(R.string.mention_end_tag));
				commentBuilder.insert(startIndex, mentionStartTag);
			}
		}catch (Exception e) {
			handleException(e);
		}
		return commentBuilder.toString();
	}

	/**
	 * convert comment from html tag to comment mention
	 * @param commentEntity
	 * @return
	 */
	public static JournalCommentEntity convertCommentHtmlToCommentMention (JournalCommentEntity commentEntity, Context context) {

		// mention_start_tag_regex is used with contains and indexOf, that is, as a literal
		// substring and not as a regular expression. Comments with no mention tag are passed
		// through Html.fromHtml to drop their markup, while tagged ones keep it so the tags can be
		// parsed. A null Comment throws at the first contains, outside the try.
		String mentionStartTag = context.getString(R.string.mention_start_tag_regex);

		String commentEntityCommentContent = convertSpaceForHtml(commentEntity.Comment);


		if(!commentEntityCommentContent.contains(mentionStartTag)) { // like normal
			commentEntityCommentContent = Html.fromHtml(commentEntityCommentContent).toString();
		}

		// &nbsp; is turned back into plain spaces and the inline span wrapper is removed, leaving
		// only the start tag, the visible name and the end tag around each mention.
		commentEntityCommentContent = commentEntityCommentContent.replace("&nbsp;", " ");
		commentEntityCommentContent = commentEntityCommentContent.replace("<span class=\"tag inline\">", "");
		commentEntityCommentContent = commentEntityCommentContent.replace("</span>", "");

		try {

			ArrayList<CommentMentionEntity> mentions = new ArrayList<>();
			String mentionEndTag	= context.getString(R.string.mention_end_tag);

			int tagStartIndex;
			int startIndex;
			int endIndex;
			int mentionLength;

			String stringWillReplace;
			String stringWillBeReplacedWith;
			String nameEmployeeMention;
			String email;

			// Each pass removes one mention and records where its name now starts. Earlier tags
			// are already gone when a later tagStartIndex is read, so every position refers to the
			// final plain text. The loop ends because each replacement removes one start tag.
			while (commentEntityCommentContent.contains(mentionStartTag)) {

				tagStartIndex = commentEntityCommentContent.indexOf(mentionStartTag);
				// a full start tag is 90 characters long, the end tag 4
				startIndex = tagStartIndex + 90;

				nameEmployeeMention = commentEntityCommentContent.substring(tagStartIndex, startIndex);

				// The employee id is read as the 36 characters right after uid=" within the start
				// tag text.
				email = nameEmployeeMention.substring(nameEmployeeMention.indexOf("uid=\"") + 5,
						nameEmployeeMention.indexOf("uid=\"") + 5 + 36);

				// mentionLength is the length of the visible name: the distance from the tag start
				// to the end tag, minus the start tag. Example: a tag at 5 followed by "An" and
				// the end tag gives mentionLength 2; 90 + 2 + 4 characters are replaced by "An",
				// and a mention with start 5 and end position 2 is recorded. A missing end tag
				// makes the substring calls throw, and the catch leaves Comment and the mention
				// list unchanged.
				mentionLength = commentEntityCommentContent.substring(tagStartIndex).indexOf(mentionEndTag) - 90;
				endIndex = startIndex + mentionLength;

				stringWillReplace = commentEntityCommentContent.substring(tagStartIndex,
						endIndex + 4);

				stringWillBeReplacedWith= commentEntityCommentContent.substring(startIndex, endIndex);

				commentEntityCommentContent = StringUtils.replaceOnce(commentEntityCommentContent, stringWillReplace, stringWillBeReplacedWith);

				CommentMentionEntity mentionEntity = new CommentMentionEntity();
				mentionEntity.setCommentID(commentEntity.JournalCommentID);
				mentionEntity.setStartPosition(tagStartIndex);
				mentionEntity.setEndPosition(mentionLength);
				mentionEntity.setEmployeeID(email);
				mentions.add(mentionEntity);
			}

			commentEntity.Comment = commentEntityCommentContent;
			// An empty list is stored as null, so a comment without mentions carries no mention
			// list.
			commentEntity.setJournalCommentMention(mentions.isEmpty() ? null : mentions);
		} catch (Exception e) {
			MISACommon.handleException(e);
		}

		return commentEntity;
	}

	/**
	 * convert comment from html tag to comment mention
	 * @param commentEntity
	 * @return
	 */
	public static PhotoCommentEntity convertCommentHtmlToCommentMention (PhotoCommentEntity commentEntity, Context context) {

		// Same parsing as the journal comment overload; here the mention comment id comes from
		// PhotoCommentID and the list is stored with setPhotoCommentMentions.
		String mentionStartTag = context.getString(R.string.mention_start_tag_regex);

		String commentEntityCommentContent = convertSpaceForHtml(commentEntity.Comment);


		if(!commentEntityCommentContent.contains(mentionStartTag)) { // like normal
			commentEntityCommentContent = Html.fromHtml(commentEntityCommentContent).toString();
		}

		commentEntityCommentContent = commentEntityCommentContent.replace("&nbsp;", " ");
		commentEntityCommentContent = commentEntityCommentContent.replace("<span class=\"tag inline\">", "");
		commentEntityCommentContent = commentEntityCommentContent.replace("</span>", "");

		try {

			ArrayList<CommentMentionEntity> mentions = new ArrayList<>();
			String mentionEndTag	= context.getString(R.string.mention_end_tag);

			int tagStartIndex;
			int startIndex;
			int endIndex;
			int mentionLength;

			String stringWillReplace;
			String stringWillBeReplacedWith;
			String nameEmployeeMention;
			String email;

			while (commentEntityCommentContent.contains(mentionStartTag)) {

				tagStartIndex = commentEntityCommentContent.indexOf(mentionStartTag);
				// a full start tag is 90 characters long, the end tag 4
				startIndex = tagStartIndex + 90;

				nameEmployeeMention = commentEntityCommentContent.substring(tagStartIndex, startIndex);

				email = nameEmployeeMention.substring(nameEmployeeMention.indexOf("uid=\"") + 5,
						nameEmployeeMention.indexOf("uid=\"") + 5 + 36);

				mentionLength = commentEntityCommentContent.substring(tagStartIndex).indexOf(mentionEndTag) - 90;
				endIndex = startIndex + mentionLength;

				stringWillReplace = commentEntityCommentContent.substring(tagStartIndex,
						endIndex + 4);

				stringWillBeReplacedWith= commentEntityCommentContent.substring(startIndex, endIndex);

				commentEntityCommentContent = StringUtils.replaceOnce(commentEntityCommentContent, stringWillReplace, stringWillBeReplacedWith);

				CommentMentionEntity mentionEntity = new CommentMentionEntity();
				mentionEntity.setCommentID(commentEntity.PhotoCommentID);
				mentionEntity.setStartPosition(tagStartIndex);
				mentionEntity.setEndPosition(mentionLength);
				mentionEntity.setEmployeeID(email);
				mentions.add(mentionEntity);
			}

			commentEntity.Comment = commentEntityCommentContent;
			commentEntity.setPhotoCommentMentions(mentions.isEmpty() ? null : mentions);
		} catch (Exception e) {
			MISACommon.handleException(e);
		}

		return commentEntity;
	}

	/**
	 * convert comment from html tag to comment mention
	 * @param commentEntity
	 * @return
	 */
	public static VideoCommentEntity convertCommentHtmlToCommentMention (VideoCommentEntity commentEntity, Context context) {

		// Same parsing as the journal comment overload; here the mention comment id comes from
		// VideoCommentID and the list is stored with setVideoCommentMention.
		String mentionStartTag = context.getString(R.string.mention_start_tag_regex);

		String commentEntityCommentContent = convertSpaceForHtml(commentEntity.Comment);


		if(!commentEntityCommentContent.contains(mentionStartTag)) { // like normal
			commentEntityCommentContent = Html.fromHtml(commentEntityCommentContent).toString();
		}

		commentEntityCommentContent = commentEntityCommentContent.replace("&nbsp;", " ");
		commentEntityCommentContent = commentEntityCommentContent.replace("<span class=\"tag inline\">", "");
		commentEntityCommentContent = commentEntityCommentContent.replace("</span>", "");

		try {

			ArrayList<CommentMentionEntity> mentions = new ArrayList<>();
			String mentionEndTag	= context.getString(R.string.mention_end_tag);

			int tagStartIndex;
			int startIndex;
			int endIndex;
			int mentionLength;

			String stringWillReplace;
			String stringWillBeReplacedWith;
			String nameEmployeeMention;
			String email;

			while (commentEntityCommentContent.contains(mentionStartTag)) {

				tagStartIndex = commentEntityCommentContent.indexOf(mentionStartTag);
				// a full start tag is 90 characters long, the end tag 4
				startIndex = tagStartIndex + 90;

				nameEmployeeMention = commentEntityCommentContent.substring(tagStartIndex, startIndex);

				email = nameEmployeeMention.substring(nameEmployeeMention.indexOf("uid=\"") + 5,
						nameEmployeeMention.indexOf("uid=\"") + 5 + 36);

				mentionLength = commentEntityCommentContent.substring(tagStartIndex).indexOf(mentionEndTag) - 90;
				endIndex = startIndex + mentionLength;

				stringWillReplace = commentEntityCommentContent.substring(tagStartIndex,
						endIndex + 4);

				stringWillBeReplacedWith= commentEntityCommentContent.substring(startIndex, endIndex);

				commentEntityCommentContent = StringUtils.replaceOnce(commentEntityCommentContent, stringWillReplace, stringWillBeReplacedWith);

				CommentMentionEntity mentionEntity = new CommentMentionEntity();
				mentionEntity.setCommentID(commentEntity.VideoCommentID);
				mentionEntity.setStartPosition(tagStartIndex);
				mentionEntity.setEndPosition(mentionLength);
				mentionEntity.setEmployeeID(email);
				mentions.add(mentionEntity);
			}

			commentEntity.Comment = commentEntityCommentContent;
			commentEntity.setVideoCommentMention(mentions.isEmpty() ? null : mentions);
		} catch (Exception e) {
			MISACommon.handleException(e);
		}

		return commentEntity;
	}

	/**
	 * convert comment from html tag to comment mention
	 * @param commentEntity
	 * @return
	 */
	public static NewsComment convertCommentHtmlToCommentMention (NewsComment commentEntity, Context context) {

		// Same parsing as the journal comment overload, but it reads and writes Body instead of
		// Comment, takes the id from CommentID and stores the list with setNewsCommentMention.
		String mentionStartTag = context.getString(R.string.mention_start_tag_regex);

		String commentEntityCommentContent = convertSpaceForHtml(commentEntity.Body);


		if(!commentEntityCommentContent.contains(mentionStartTag)) { // like normal
			commentEntityCommentContent = Html.fromHtml(commentEntityCommentContent).toString();
		}

		commentEntityCommentContent = commentEntityCommentContent.replace("&nbsp;", " ");
		commentEntityCommentContent = commentEntityCommentContent.replace("<span class=\"tag inline\">", "");
		commentEntityCommentContent = commentEntityCommentContent.replace("</span>", "");

		try {

			ArrayList<CommentMentionEntity> mentions = new ArrayList<>();
			String mentionEndTag	= context.getString(R.string.mention_end_tag);

			int tagStartIndex;
			int startIndex;
			int endIndex;
			int mentionLength;

			String stringWillReplace;
			String stringWillBeReplacedWith;
			String nameEmployeeMention;
			String email;

			while (commentEntityCommentContent.contains(mentionStartTag)) {

				tagStartIndex = commentEntityCommentContent.indexOf(mentionStartTag);
				// a full start tag is 90 characters long, the end tag 4
				startIndex = tagStartIndex + 90;

				nameEmployeeMention = commentEntityCommentContent.substring(tagStartIndex, startIndex);

				email = nameEmployeeMention.substring(nameEmployeeMention.indexOf("uid=\"") + 5,
						nameEmployeeMention.indexOf("uid=\"") + 5 + 36);

				mentionLength = commentEntityCommentContent.substring(tagStartIndex).indexOf(mentionEndTag) - 90;
				endIndex = startIndex + mentionLength;

				stringWillReplace = commentEntityCommentContent.substring(tagStartIndex,
						endIndex + 4);

				stringWillBeReplacedWith= commentEntityCommentContent.substring(startIndex, endIndex);

				commentEntityCommentContent = StringUtils.replaceOnce(commentEntityCommentContent, stringWillReplace, stringWillBeReplacedWith);

				CommentMentionEntity mentionEntity = new CommentMentionEntity();
				mentionEntity.setCommentID(commentEntity.CommentID);
				mentionEntity.setStartPosition(tagStartIndex);
				mentionEntity.setEndPosition(mentionLength);
				mentionEntity.setEmployeeID(email);
				mentions.add(mentionEntity);
			}

			commentEntity.Body = commentEntityCommentContent;
			commentEntity.setNewsCommentMention(mentions.isEmpty() ? null : mentions);
		} catch (Exception e) {
			MISACommon.handleException(e);
		}

		return commentEntity;
	}

	/**
	 * error listen speech
	 * @param error
	 * @return
	 */
	public static String getRecognitionError(int error) {
		// Maps SpeechRecognizer error codes to fixed English messages. Any code not listed falls
		// through to the generic message.
		String message = "";
		try {
			switch (error) {
				case SpeechRecognizer.ERROR_AUDIO:
					message = "Audio recording error";
					break;
				case SpeechRecognizer.ERROR_CLIENT:
					message = "Client side error";
					break;
				case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
					message = "Insufficient permission error";
					break;
				case SpeechRecognizer.ERROR_NETWORK:
					message = "Network error";
					break;
				case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
					message = "Network timeout error";
					break;
				case SpeechRecognizer.ERROR_NO_MATCH:
					message = "No match error";
					break;
				case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
					message = "Recognizer busy error";
					break;
				case SpeechRecognizer.ERROR_SERVER:
					message = "Server error";
					break;
				case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
					message = "Speech timeout error";
					break;
				default:
					message = "Unknown, Try again!";
					break;
			}
		} catch (Exception ex) {
			handleException(ex);
		}
		return message;
	}

	/**
	 * Get User setting from cache
	 *
	 * @return
	 */
	public static UserMobileSetting getUserSettingFromCache(String SETTING_CHAT_USER_ID) {
		UserMobileSetting setting = null;
		try {
			// The argument is the cache key that holds the JSON. A missing key reads as "", for
			// which Gson returns null, so callers must handle a null setting; malformed JSON is
			// caught and also yields null.
			String json = MISACache.getInstance().getString(SETTING_CHAT_USER_ID, "");
			try {
				Gson gson = new Gson();
				setting = gson.fromJson(json, UserMobileSetting.class);
			} catch (Exception e) {
				MISACommon.handleException(e);
			}
		} catch (Exception e) {
			MISACommon.handleException(e);
		}

		return setting;
	}

	/**
	 *
	 * @return
	 */
	public static boolean isMISA(){
		// True when the cached IS_MISAJSC flag is set or when isMISAByCompany matches the cached
		// company code. An error falls back to the flag value read so far.
		boolean isMISA = false;
		try{
			isMISA = MISACache.getInstance().getBoolean("IS_MISAJSC", false);
			if(isMISA == true || isMISAByCompany()){
				return true;
			}
		}catch (Exception e){
			handleException(e);
		}
		return isMISA;
	}

	/**
	 *
	 * @return
	 */
	private static boolean isMISAByCompany(){
		try{
			// The cached company code is lower-cased and checked for either of two fixed markers;
			// a missing code reads as "" and gives false.
			String companyCode = MISACache.getInstance().getString("CompanyCode", "");
			if(companyCode.toLowerCase().contains("examplecorp") || companyCode.toLowerCase().contains("testexamplecorp")){
				return true;
			}
		}catch (Exception e){
			handleException(e);
		}
		return false;
	}


	/**
	 * Goi khi user logout
	 */
	public static void clearCacheLogout() {
		try {
			// The chat session is logged out first. KEY_NEED_REGISTER_DEVICE is then set, so the
			// next successful relogin registers the push token again. Only the listed keys are
			// removed: username, CompanyCode and DEVICE_ID are kept, which lets deleteCache
			// compare the old account with the next one. Clearing the same key twice is harmless.
			ChatUtil.getInstance().logout();
			MISACache.getInstance().putBoolean(MISAConstant.KEY_NEED_REGISTER_DEVICE, true);
			MISACache.getInstance().clear("KEY_TIME_CHECK_UPGRADE_ACCOUNT");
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

			MISACache.getInstance().clear("KEY_TIME_CONTACT_SETTING");
			MISACache.getInstance().clear("KEY_CONTACT_SETTING");
			MISACache.getInstance().clear("KEY_TIME_CHECK_EMPLOYEE_INACTIVE");
			MISACache.getInstance().clear("KEY_TIME_EMPLOYEE_SYNC");
			MISACache.getInstance().clear("STRINGEE_ACCESS_TOKEN");
			MISACache.getInstance().clear("KEY_TIME_STRINGEE_REGISTER");
			//MISA dashboard
			MISACache.getInstance().clear("KEY_CACHE_MISA_DASHBOARD_FINANCIAL");
			MISACache.getInstance().clear("KEY_CACHE_MISA_DASHBOARD_REVENUE");
			MISACache.getInstance().clear("KEY_CACHE_MISA_DASHBOARD_ORGANIZATION");
			MISACache.getInstance().clear("KEY_CACHE_MISA_DASHBOARD_ROLE");

			MISACache.getInstance().clear("IS_CONFIRMED_AGREEMENT");
			MISACache.getInstance().clear("CONFIRMED_AGREEMENT_TIME");
			// logged is set to false rather than removed, and the birthday alarm is cancelled
			// last. An exception in any earlier step skips every remaining clear and the alarm
			// cancel.
			MISACache.getInstance().putBoolean("logged", false);

			getAlarm().cancelAlarm(AmiswordApplication.getInstance().getApplicationContext());
		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
	}

	/**
	 * is true string is null or "" or length zero or space
	 *
	 * @param value String value
	 * @return true is string null or "" or length zero or space
	 */
	public static boolean isNullOrEmpty(String value) {
		// trim removes every character up to U+0020, so tabs and newlines alone also count as
		// empty: " \n" is empty, " a " is not.
		return value == null || value.trim().length() == 0;
	}


	/**
	 * handle exception
	 *
	 * @param ex Exception object
	 */
	public static void handleException(Exception ex) {
		try {
			// Callers rely on this method never throwing. Log.e rejects a null message, and the
			// inner catch keeps such a logging failure from escaping.
			ex.printStackTrace();
			Log.e("Error", ex.getMessage());
		} catch (Exception e) {
			Log.e("Error Exception", e.getMessage());
		}
	}

	/**
	 * @param listEmployee
	 * @param name
	 * @return
	 */
	public static List<EmployeeEntity> getEmployeeByFullName(List<EmployeeEntity> listEmployee, String name) {
		// The full name is lower-cased but the query is only trimmed, so the query must already be
		// lower case to match: "an" matches "Tran An", while "An" does not. An employee with a
		// null FullName throws and ends the scan, returning the matches found before it.
		List<EmployeeEntity> list = new ArrayList<>();
		try {
			for (EmployeeEntity employee : listEmployee) {
				if (employee.FullName.toLowerCase().contains(name.trim())) {
					list.add(employee);
				}
			}
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
		return list;
	}

	/**
	 * @param listEmployee
	 * @param gender
	 * @return
	 */
	public static List<EmployeeEntity> getEmployeeByGender(List<EmployeeEntity> listEmployee, int gender) {
		List<EmployeeEntity> list = new ArrayList<>();
		try {
			for (EmployeeEntity employee : listEmployee) {
				// A gender that is not an integer string, such as null, "" or "1.0", stays -1 and
				// matches only a requested gender of -1.
				int sex = -1;
				try {
					sex = Integer.parseInt(employee.Gender);
				} catch (Exception ex) {
					MISACommon.handleException(ex);
				}
				if (sex == gender) {
					list.add(employee);
				}
			}
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
		return list;
	}

	/**
	 * @param listEmployee
	 * @param name
	 * @return
	 */
	public static List<EmployeeEntity> getEmployeeByName(List<EmployeeEntity> listEmployee, String name) {
		List<EmployeeEntity> list = new ArrayList<>();
		try {
			// The last word of the query is compared with LastName, ignoring case. Only when
			// nothing matches and the query has more than one word are the earlier words,
			// lower-cased, searched inside FirstName + " " + MiddleName. For "pham van an" it
			// first looks for LastName "an", then for first and middle names containing "pham
			// van".
			String arrName[] = name.split(" ");
			name = arrName[arrName.length-1];
			for (EmployeeEntity employee : listEmployee) {
				if (employee.LastName.equalsIgnoreCase(name)) {
					list.add(employee);
				}
			}
			if(list.isEmpty() && arrName.length > 1){
				StringBuilder firstName = new StringBuilder();
				for(int i = 0; i < arrName.length-1; i ++){
					firstName.append(arrName[i]).append(" ");
				}
				firstName = new StringBuilder(firstName.toString().toLowerCase().trim());
				for(EmployeeEntity employee : listEmployee){
					if((employee.FirstName + " " + employee.MiddleName).toLowerCase().contains(firstName.toString())){
						list.add(employee);
					}
				}
			}
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
		return list;
	}

	/**
	 *
	 * @param listEmployee
	 * @param gender
	 * @param voiceTemp
	 * @return
	 */
	public static List<EmployeeEntity> getEmployeeByGenderAndName(List<EmployeeEntity> listEmployee, int gender , String voiceTemp){
		List<EmployeeEntity> list = new ArrayList<>();
		try{
			// The filters run one after another on a shrinking list: full-name substring, then
			// gender unless it is -1, then getEmployeeByName on the same text. For query "van an"
			// and gender 1, an employee remains only if the full name contains "van an", the
			// gender is 1, and the last name is "an" or, failing any such match, the first and
			// middle names contain "van".
			list = getEmployeeByFullName(listEmployee, voiceTemp);
			if(gender != -1){
				list = getEmployeeByGender(list, gender);
			}
			list = getEmployeeByName(list, voiceTemp);
		}catch (Exception e){
			MISACommon.handleException(e);
		}
		return list;
	}

	/**
	 * schedule a job that opens the app after three days
	 */
	public static void setAlarmOpenApp(Context context, int time) {
		try {
			// time serves as both the job id and the "day" extra, so scheduling again with the
			// same value replaces the pending job with that id. The minimum latency is 3 * 24 * 60
			// * 60000 = 259,200,000 ms, which fits in an int. A persisted job needs the
			// RECEIVE_BOOT_COMPLETED permission, otherwise schedule throws, and the exception is
			// caught here.
			ComponentName jobService = new ComponentName(context, OpenAppJobService.class);
			JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
			PersistableBundle persistableBundle = new PersistableBundle();
			persistableBundle.putInt("day", time);
			JobInfo jobInfo = new JobInfo.Builder(time, jobService)
					.setPersisted(true)
					.setMinimumLatency(3 * 24 * 60 * 60000)
					.setExtras(persistableBundle).build();

			int result = jobScheduler.schedule(jobInfo);
			if (result == JobScheduler.RESULT_SUCCESS) {
				Log.e("OpenApp" , "Success " + time);
			} else {
				Log.e("OpenApp" , "Fail " + time);
			}
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * cancel all scheduled jobs
	 */
	public static void cancelAlarmOpenApp(Context context) {
		try {
			// cancelAll removes every job this app has scheduled, not only those created by
			// setAlarmOpenApp.
			JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
			jobScheduler.cancelAll();
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * tang khi co thong bao tu jobscheduler
	 */
	public static void increaseNotify() {
		try {
			// Reads NOTIFY_COUNT with 0 as the starting value, adds one and writes it back.
			int count = MISACache.getInstance().getInt("NOTIFY_COUNT", 0);
			count = count + 1;
			MISACache.getInstance().putInt("NOTIFY_COUNT", count);
		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
	}

	/**
	 * xoa khi mo app
	 */
	public static void clearNotifyCount() {
		try {
			// Removing the key rather than writing 0 makes the next increaseNotify start again
			// from its default of 0.
			MISACache.getInstance().clear("NOTIFY_COUNT");
		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
	}

	//region login
	/**
	 * log in again with the cached account
	 *
	 * @param context
	 */
	public static void login(final Context context) {
		try {

			// The cached company code, decrypted password, user name, AMIS user and refresh token
			// are copied into the static fields, which processReloginSuccess reads later in the
			// response callback. link is then cut to the first piece that ContextCommon.split
			// returns for ".".
			link = MISACache.getInstance().getString("CompanyCode");
			pass = MISACache.getInstance().getStringDecrypt(MISAConstant.KEY_PASS_WORD);
			if (pass.equals("")) {
				pass = MISACache.getInstance().getStringDecrypt(MISAConstant.KEY_PASS_WORD);
			}
			user = MISACache.getInstance().getString("username");
			userAmis = MISACache.getInstance().getString("UserAmis", "");
			refreshToken = MISACache.getInstance().getString("MISAIDRefreshToken", "");

			link = ContextCommon.split(link, ".").get(0);
			// Only onResponse acts: status 200 leads to processReloginSuccess with the LoginEntity
			// body, and any other status goes to processErrorLogin. onError and onCallReload are
			// empty, so a network failure leaves the cache and session untouched.
			MISAService.login(true, userAmis, refreshToken, link, user, pass, "",
					new MISAService.OnResponse() {
						@Override
						public <T> void onResponse(T body) {
							try {
								Response response = (Response) body;

								if (response.code() == 200) {
									LoginEntity loginResult = (LoginEntity) response.body();
									processReloginSuccess(context,loginResult);
								} else {
									processErrorLogin(response, context);
								}

							} catch (Exception e) {
								MISACommon.handleException(e);
							}
						}

						@Override
						public void onError(Throwable e) {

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
	 * xu ly login loi
	 * @param response
	 * @param context
	 */
	private static void processErrorLogin(Response<LoginEntity> response, Context context){
		try{
			// The error body is parsed into LoginErrorEntity, and only the codes "103",
			// "LoginFail", "Inactive" and "122" end the session. Other errors, a null body or
			// unparsable JSON leave the user logged in.
			LoginErrorEntity loginErrorResult = ContextCommon.getGson(response.errorBody()
					.string(), LoginErrorEntity.class);
			String loginError = loginErrorResult.getError();
			if(loginError.equalsIgnoreCase("103")
					|| loginError.equalsIgnoreCase("LoginFail")
					|| loginError.equalsIgnoreCase("Inactive")
					|| loginError.equalsIgnoreCase("122")) {
				// isOpenLogin prevents a second login screen. Otherwise the session cache is
				// cleared and LoginMISAIDActivity starts in a fresh task carrying the error
				// entity; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
				if(!AmiswordApplication.isOpenLogin) {
					clearCacheLogout();
					Intent intent = new Intent(context, LoginMISAIDActivity.class);
					intent.putExtra("ERROR_ENTITY", loginErrorResult);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(intent);
				}
			}
		}catch (Exception ex){
			handleException(ex);
		}
	}

	/**
	 * xu ly login thanh cong
	 * @param context
	 * @param loginResult
	 */
	private static void processReloginSuccess(Context context, LoginEntity loginResult){
	// deleteCache has to run before saveLoginToCache, because it compares the stored company and
	// user with link and user, and after saving they would always match.
	try{
		//xoa cache
		deleteCache(link, user);
		// lưu dữ liệu login
		saveLoginToCache(loginResult, link, user, pass);
		//check upgrade
		EventBus.getDefault().post(new OnCheckUpgradeMisaID());
		ContextCommon.callServiceGetSystemVersion(link, user);
		// Branch data is fetched only while BRANCH or BRANCH_HRM is missing from the cache, so a
		// relogin with both cached does not request them again.
		if(isNullOrEmpty(MISACache.getInstance().getString("BRANCH"))){
			callServiceGetListBranch();
		}
		if(isNullOrEmpty(MISACache.getInstance().getString("BRANCH_HRM"))){
			callServiceGetListBranchHRM();
		}
		// The push token arrives asynchronously. Task listeners added without an executor run on
		// the main thread, where the Handler below attaches. An unsuccessful token task returns
		// early and also skips the sync and the delayed service calls.
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
			@Override
			public void onComplete(@NonNull Task<String> task) {
			if (!task.isSuccessful()) {
				return;
			}
				String token = task.getResult();
				Boolean needRegister = MISACache.getInstance().getBoolean(MISAConstant.KEY_NEED_REGISTER_DEVICE, true);
				// Registration happens only while KEY_NEED_REGISTER_DEVICE is true, which is its
				// default and the value set at logout; callServiceRegisterDevice clears it on
				// success.
				if (!MISACommon.isNullOrEmpty(token) && needRegister) {
					callServiceRegisterDevice(token);
				}
				try {
					// One-time full resync. While NEED_SYNC_DATA_R43_2 is true, its default, the
					// local database and the sync timestamps are wiped, a sync is started with
					// false, and the flag is then cleared so later logins skip this block. context
					// must be an Activity for this cast and the one below.
					if (MISACache.getInstance().getBoolean("NEED_SYNC_DATA_R43_2", true)) {
						Log.e("SyncData_R43_2", "Success");
						ContextCommon.deleteAllDataInLocalDB();
						MISACache.getInstance().clear("LAST_SYNC");
						MISACache.getInstance().clear("LAST_SYNC_EMOTION_CATEGORY");
						SyncFirstContact.getInstance().startSync((Activity)context, false);
						MISACache.getInstance().putBoolean("NEED_SYNC_DATA_R43_2", false);
					}
				} catch (Exception ex) {
					MISACommon.handleException(ex);
				}
					// This sync, started with true, runs on every relogin, including right after
					// the one-time sync above.
					SyncFirstContact.getInstance().startSync((Activity) context, true);
					if (MISACache.getInstance().getBoolean("KEY_USE_BRANCH_OPTION")) {
					callServiceGetBranch();
				}
					// The mobile user setting, domain check and version check calls run 7 seconds
					// later on the main looper.
					Handler handler = new Handler();
					Runnable runnableCode = new Runnable() {
						@Override
						public void run() {
							ContextCommon.callServiceGetMobileUserSetting();

						ContextCommon.callServiceCheckDomainMisa();
						ContextCommon.callServiceCheckMisaUseV2();
					}
				};
					handler.postDelayed(runnableCode, 7000L);
				}
			});


	}catch (Exception e){
		handleException(e);
	}
	}

	/**
	 * save login result to cache
	 */
	public static void saveLoginToCache(LoginEntity loginResult, String link, String user, String pass) {
		try {
			// The password and the authorization value go through putStringEncrypt, and the
			// authorization is stored with the "Bearer " prefix; everything else is written as
			// given. A null loginResult throws on the first line, before anything is saved.
			MISACache.getInstance().putString("KEY_APPLOZIC", loginResult.ApplozicKey);
			MISACache.getInstance().putBoolean("logged", true);
			MISACache.getInstance().putBoolean("FIRSTLOGIN", true);

			MISACache.getInstance().putString("username", user);
			MISACache.getInstance().putStringEncrypt(MISAConstant.KEY_PASS_WORD, pass);
			MISACache.getInstance().putString("CompanyCode", link);
			MISACache.getInstance().putStringEncrypt(MISAConstant.KEY_AUTHORIZATION, "Bearer " + loginResult.access_token);
			MISACache.getInstance().putString("EmotionHost", loginResult.EmotionHost);
			MISACache.getInstance().putString("UserID", loginResult.UserID);
			MISACache.getInstance().putString("UserAmis", loginResult.userNameAMIS);
			MISACache.getInstance().putBoolean("IsLoginMisaID", loginResult.LoginMISAID);
			MISACache.getInstance().putString("MISAIDRefreshToken", loginResult.MISAIdRefreshToken);
			MISACache.getInstance().putString("FULL_NAME", loginResult.FullName);
			MISACache.getInstance().putString("MOBILE", loginResult.Mobile);
			MISACache.getInstance().putString("EMAIL", loginResult.Email);
			MISACache.getInstance().putString("OFFICE_EMAIL", loginResult.OfficeEmail);
			MISACache.getInstance().putBoolean("IS_SUPPORT_MISA_ID", loginResult.IsSupportMISAId);
			MISACache.getInstance().putString("ORGANIZATION_NAME", loginResult.OrganizationUnitName);
			MISACache.getInstance().putString("JOB_POSITION_NAME", loginResult.JobPositionName);
			MISACache.getInstance().putString("KEY_CONTACT_PERMISION", loginResult.UserPermission);
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * call api get list branch
	 */
	public static void callServiceGetListBranch() {
		try{
			// The request is only constructed here, and its two overrides handle the outcome. When
			// Success equals "true" in any case, the first organization in Data is stored as JSON
			// under BRANCH. An empty list or a failure stores nothing, so processReloginSuccess
			// asks again on the next relogin.
			new LoadRequest(Config.GET_METHOD, Config.URL_BRANCH, null) {
				@Override
				public void onResponseMessageRespons(String response) {
					try {
						OrganizationEntity.OrganizationJsonEntity result = ContextCommon.getGson(response,
								OrganizationEntity.OrganizationJsonEntity.class);
						List<OrganizationEntity> listOrganizations = new ArrayList<>();
						if (result != null && result.Success.equalsIgnoreCase("true")) {
							listOrganizations = result.Data;
							if (listOrganizations != null && listOrganizations != null && !listOrganizations.isEmpty()) {
								OrganizationEntity entity = listOrganizations.get(0);
								MISACache.getInstance().putString("BRANCH", ContextCommon.convertJsonToString(entity));
							}
						}
					} catch (Exception e) {
						handleException(e);
					}
				}

				@Override
				public void onError(String messError) {
					LogUtil.e(messError);
				}
			};
		}catch (Exception e){
			handleException(e);
		}
	}

	/**
	 * call api get list branch HRM
	 */
	public static void callServiceGetListBranchHRM() {
		try{
			// Same flow as callServiceGetListBranch against the HRM branch URL, storing under
			// BRANCH_HRM.
			new LoadRequest(Config.GET_METHOD, Config.URL_BRANCH_HRM, null) {
				@Override
				public void onResponseMessageRespons(String response) {
					try {
						OrganizationEntity.OrganizationJsonEntity result = ContextCommon.getGson(response,
								OrganizationEntity.OrganizationJsonEntity.class);
						List<OrganizationEntity> listOrganizations = new ArrayList<>();
						if (result != null && result.Success.equalsIgnoreCase("true")) {
							listOrganizations = result.Data;
							if (listOrganizations != null && listOrganizations != null && !listOrganizations.isEmpty()) {
								OrganizationEntity entity = listOrganizations.get(0);
								MISACache.getInstance().putString("BRANCH_HRM", ContextCommon.convertJsonToString(entity));
							}
						}
					} catch (Exception e) {
						handleException(e);
					}
				}

				@Override
				public void onError(String messError) {
					LogUtil.e(messError);
				}
			};
		}catch (Exception e){
			handleException(e);
		}
	}

	/**
	 * call api get branch when branch option is used
	 */
	private static void callServiceGetBranch() {
		try{
			new LoadRequest(Config.GET_METHOD, Config.URL_GET_BRANCH_USE_OPTION, null) {
				@Override
				public void onResponseMessageRespons(String response) {
					try {
						// LIST_ORGANIZATION and LIST_CURRENT_ORGANIZATION get the list as
						// returned, before processListOrganizationUseBranch runs; the first
						// organization is then marked selected and stored as ROOT_ORGANIZATION.
						// The key for NoticeReviceSettingFragment gets the list after processing,
						// or the empty list when Data was empty. A null result or Data throws and
						// is caught, storing nothing.
						OrganizationEntity.OrganizationJsonEntity result = ContextCommon.getGson(response, OrganizationEntity.OrganizationJsonEntity.class);
						List<OrganizationEntity> listOrganizations = new ArrayList<>();
						listOrganizations.addAll(result.Data);
						if (!listOrganizations.isEmpty()) {
							MISACache.getInstance().putString("LIST_ORGANIZATION", ContextCommon.convertJsonToString(listOrganizations));
							MISACache.getInstance().putString("LIST_CURRENT_ORGANIZATION", ContextCommon.convertJsonToString(listOrganizations));
							OrganizationEntity.processListOrganizationUseBranch(listOrganizations);
							listOrganizations.get(0).setSelected(true);
							MISACache.getInstance().putString("ROOT_ORGANIZATION", ContextCommon.convertJsonToString(listOrganizations.get(0)));
						}
						MISACache.getInstance().putString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName(), ContextCommon.convertJsonToString(listOrganizations));
					} catch (Exception e) {
						handleException(e);
					}
				}

				@Override
				public void onError(String messError) {

				}
			};
		}catch (Exception e){
			handleException(e);
		}
	}

	/**
	 * call api register device
	 */
	private static void callServiceRegisterDevice(String deviceToken) {
		try{
			// The request body comes from SystaxBusiness with (token, 1, 0); unregistering uses
			// (token, 1, 1). KEY_NEED_REGISTER_DEVICE is cleared only when Success is "true", so a
			// failed attempt is repeated at the next relogin.
			new LoadRequest(Config.POST_METHOD, Config.URL_DEVICE, SystaxBusiness.getRegisterOrUnRegisterDevice(deviceToken, 1, 0)) {
				@Override
				public void onResponseMessageRespons(String response) {
					try {
						BaseEntity result = ContextCommon.getGson(response, BaseEntity.class);
						if (result != null && result.Success.equalsIgnoreCase("true")) {
							MISACache.getInstance().putBoolean(MISAConstant.KEY_NEED_REGISTER_DEVICE, false);
						}
					} catch (Exception e) {
						handleException(e);
					}
				}

				@Override
				public void onError(String messError) {
					LogUtil.e(messError);
				}
			};
		}catch (Exception e){
			handleException(e);
		}
	}

	/**
	 * call api unregister device
	 */
	private static void callServiceUnRegisterDevice(String deviceToken) {
		try{
			new LoadRequest(Config.POST_METHOD, Config.URL_DEVICE, SystaxBusiness.getRegisterOrUnRegisterDevice(deviceToken, 1, 1)) {
				@Override
				public void onResponseMessageRespons(String response) {
					// The response is parsed, but the outcome changes no state; errors are only
					// logged.
					try {
						BaseEntity result = ContextCommon.getGson(response, BaseEntity.class);
						if (result != null && result.Success.equalsIgnoreCase("true")) {

						}
					} catch (Exception e) {
						handleException(e);
					}
				}

				@Override
				public void onError(String messError) {
					LogUtil.e(messError);
				}
			};
		}catch (Exception e) {
			handleException(e);
		}
	}

	//endregion

	/**
	 * show dialog list phone
	 *
	 * @param listPhone
	 * @param fragment
	 */
	private static void showDialogChoose(List<String> listPhone, BaseFragment fragment, boolean isCall, ICallSendMessage iCallSendMessage, EmployeeEntity employeeEntity, boolean isCallDirectly, DialogBirthdayNewFeed.IDialogBirthdayDismiss iDialogBirthdayDismiss) {
		try {
			// Same as the other showDialogChoose, except that the dismiss callback is handed to
			// ListMobileDialog together with the numbers.
			ListMobileDialog listMobileDialog = ListMobileDialog.newInstance(listPhone, employeeEntity, isCallDirectly, iDialogBirthdayDismiss);
			if (!isCall) {
				listMobileDialog.setSendMess(!isCall);
				listMobileDialog.setiCallSendMessage(iCallSendMessage);
			}
			listMobileDialog.show(fragment.getChildFragmentManager());
		} catch (Exception e) {
			handleException(e);
		}
	}


	/**
	 * Calls the employee: refused with a toast when the user may not see the mobile or there is
	 * none; several numbers open the chooser, one number is called at once.
	 */
	public static void call(EmployeeEntity employee, Activity activity){
		try {
			if (!ContactSettingResult.havePermission(employee.EmployeeID, "Mobile")) {
				ContextCommon.showToastError(activity, activity.getString(R.string.string_no_permission));
				return;
			}
			if (isNullOrEmpty(employee.Mobile)) {
				ContextCommon.showToastError(activity, activity.getString(R.string.not_have_phone));
				return;
			}
			List<String> listPhone = splitMobilePhone(employee.Mobile);
			if (listPhone.size() > 1) {
				// The cast requires a BaseActivity; any other activity type throws
				// ClassCastException, which is caught, and no chooser appears. Unlike
				// callPhoneOrSendMess, a single number is always dialed directly, with no
				// DialogActionCall step.
				ListMobileDialog.newInstance(listPhone, employee).show(((BaseActivity) activity).getSupportFragmentManager());
			} else if (listPhone.size() == 1) {
				actionCall(listPhone.get(0), activity);
			}
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * Opens a one-to-one chat with the employee: registers them with the chat service (chat id = MD5
	 * of company code and EmployeeID, 150 by 150 avatar of the day), then creates a conversation with
	 * them and opens it in ChatActivity. A failed registration still goes on to the conversation;
	 * without a chat connection nothing opens.
	 */
	public static void chat(EmployeeEntity employee, final Activity activity){
		try {
			String companyCode = MISACache.getInstance().getString("CompanyCode");
			// The chat user id is the lower-case hex MD5 of the company code followed by
			// EmployeeID, so the same employee in the same company always maps to the same
			// 32-character id.
			final User participant = new User(encryptMD5(companyCode + employee.EmployeeID));
			participant.setName(employee.FullName);
			participant.setAvatarUrl(activity.getString(R.string.string_image_handler, Config.BASE_URL, employee.EmployeeID, companyCode, String.valueOf(150), String.valueOf(150), DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "ddMMyyyy")));
			ArrayList<StringeeBodyEntity> bodies = new ArrayList<>();
			bodies.add(new StringeeBodyEntity(employee.EmployeeID, participant.getUserId(), participant.getName(), participant.getAvatarUrl()));
			// The body holds a single entry for this employee, and the response content is not
			// read by either callback.
			new LoadRequest(Config.POST_METHOD, Config.URL_REGISTER_STRINGEE, null, ContextCommon.convertJsonToString(bodies)) {
				@Override
				public void onResponseMessageRespons(String response) {
					openConversation(participant, activity);
				}

				@Override
				public void onError(String messError) {
					openConversation(participant, activity);
				}
			};
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * Creates the one-to-one conversation with the participant and opens it in ChatActivity.
	 */
	private static void openConversation(User participant, final Activity activity) {
		try {
			ArrayList<User> participants = new ArrayList<>();
			participants.add(participant);
			// Only onSuccess is overridden; the new conversation's id is passed to ChatActivity
			// under GO_TO_CONVERSATION.
			ChatUtil.getInstance().createConversation("", participants, false, new CallbackListener<Conversation>() {
				@Override
				public void onSuccess(Conversation conversation) {
					activity.startActivity(new Intent(activity, ChatActivity.class).putExtra(ChatActivity.GO_TO_CONVERSATION, conversation.getId()));
				}
			});
		} catch (Exception e) {
			handleException(e);
		}
	}

	public static Uri getUriFromFileProvider(Context context, File file) {
		// The authority is the package name plus ".provider". A FileProvider with exactly that
		// authority must be declared, and the file must lie under one of its configured paths, or
		// getUriForFile throws IllegalArgumentException.
		return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
	}
}
