/*
 * Turns a spoken sentence into one app action. doAction lowercases the text and tests keyword
 * lists in a fixed order; the first list that matches decides the result, so earlier checks take
 * priority over later ones. Tab and screen commands send an "ACTION_TAB" broadcast with a tab
 * number and sometimes a child screen type. Call, message, chat, search and birthday commands
 * strip the keyword and a leading pronoun via trim, then pass the remainder and a gender guessed
 * from the pronoun to the caller's IVoiceAction callback. mGenderKey is static state written by
 * trim and read right after it.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.content.Context;
import android.content.Intent;

import vn.com.cyretro.amisworld.enums.MoreChildType;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;

/**
 * @ class điều khiển âm thành người dùng nói
 */
public class VoiceController {
    /**
     * Action codes passed as the first callback argument; their values do not follow declaration
     * order, so compare against the names.
     */
    public static final int ACTION_CALL = 0;
    public static final int ACTION_MESSAGE = 1;
    public static final int ACTION_VIEW_PROFILE = 2;
    public static final int ACTION_CHANGE_TAB = 5;
    public static final int ACTION_SEARCH = 3;
    public static final int ACTION_CHAT = 4;
    public static final int ACTION_NONE = 6;
    public static final int ACTION_BIRTHDAY_TODAY = 7;
    public static final int ACTION_BIRTHDAY_TOMORROW = 8;
    /**
     * Gender codes for the third callback argument; tab changes pass the literal -1, the same
     * value as ALL_GENDER.
     */
    public static final int ALL_GENDER = -1;
    public static final int MALE = 0;
    public static final int FEMALE = 1;
    private static final String[] TEXT_NEWS = {"bảng tin", "bản tin"};
    private static final String[] TEXT_SEARCH = {"tìm", "tìm kiếm"};
    private static final String[] TEXT_CONTACT = {"danh bạ"};
    /**
     * Matched two ways: an exact match switches to a tab, while a longer sentence containing any
     * entry becomes a chat request for whoever is named after it.
     */
    private static final String[] TEXT_CHAT = {"chat", "chat với", "amis chat", "chuyển chat",
            "chuyển chat với", "chuyển amis chat", "đến chat", "đến chat với", "đến amis chat",
            "chuyển đến chat", "chuyển đến chat với", "chuyển đến amis chat", "tới chat", "tới chat với", "tới amis chat",
            "chuyển tới chat", "chuyển tới chat với", "chuyển tới amis chat", "amis chat với", "chuyển amis chat với",
            "đến amis chat với", "chuyển đến amis chat với", "tới amis chat với", "chuyển tới amis chat với"};
    private static final String[] TEXT_NOTIFY = {"thông báo"};
    private static final String[] TEXT_MORE = {"còn nữa"};
    private static final String[] TEXT_UPDATE_DOC = {"hồ sơ"};
    private static final String[] TEXT_SALARY = {"phiếu lương"};
    private static final String[] TEXT_BUSINESS = {"công tác"};
    private static final String[] TEXT_SME = {"kế toán"};
    private static final String[] TEXT_CRM = {"bán hàng"};
    private static final String[] TEXT_WORK = {"công việc"};
    private static final String[] TEXT_BIRTHDAY = {"sinh nhật"};
    private static final String[] TEXT_TODAY = {"hôm nay"};
    private static final String[] TEXT_TOMORROW = {"ngày mai"};
    private static final String[] TEXT_IDEA = {"sáng kiến"};
    private static final String[] TEXT_SETTING = {"thiết lập"};
    private static final String[] TEXT_CALL = {"gọi", "gọi điện"};
    private static final String[] TEXT_MESSAGE = {"nhắn tin", "gửi tin nhắn"};
    /**
     * Holds short words such as "đến" and "tới", so any sentence containing them that reaches this
     * check gives ACTION_NONE with an empty key.
     */
    private static final String[] TEXT_NONE = {"chuyển đến", "chuyển tới", "đến", "tới", "chuyển"};
    private static final String[] TEXT_PRONOUNCEMENT = {"em", "anh", "ông", "chị", "bà"};
    /**
     * Set by each trim call and read as the third argument of the same doAction call; Java
     * evaluates the trim argument first, so the value reflects the current sentence.
     */
    private static int mGenderKey;

    /**
     * Xử lý câu lệnh người dùng nói
     *
     * @param mContext     context : mContext
     * @param text         : câu người dùng nói
     */
    public static void doAction(final IVoiceAction iVoiceAction, Context mContext, String text) {
        try {
            text = text.toLowerCase();
            // Search is checked first, so a sentence containing "tìm" is a search even if it also
            // names a tab or a call.
            if (inArray(TEXT_SEARCH, text)) {
                iVoiceAction.doAction(VoiceController.ACTION_SEARCH, trim(TEXT_SEARCH, text), mGenderKey);
            } else if (equalArray(TEXT_CHAT, text)) {
                sendBroadCast(mContext, 2);
                iVoiceAction.doAction(VoiceController.ACTION_CHANGE_TAB, null, VoiceController.ALL_GENDER);
            } else if (inArray(TEXT_NEWS, text)) {
                sendBroadCast(mContext, 0);
                iVoiceAction.doAction(VoiceController.ACTION_CHANGE_TAB, null, VoiceController.ALL_GENDER);
            } else if (inArray(TEXT_CONTACT, text)) {
                sendBroadCast(mContext, 1);
                iVoiceAction.doAction(VoiceController.ACTION_CHANGE_TAB, null, VoiceController.ALL_GENDER);
            } else if (inArray(TEXT_NOTIFY, text)) {
                sendBroadCast(mContext, 3);
                iVoiceAction.doAction(VoiceController.ACTION_CHANGE_TAB, null, -1);
            } else if (inArray(TEXT_MORE, text)) {
                sendBroadCast(mContext, 4);
                iVoiceAction.doAction(VoiceController.ACTION_CHANGE_TAB, null, -1);
            } else if (inArray(TEXT_UPDATE_DOC, text)) {
                // Each child-screen command sends tab 4 plus a child type, the same tab that "còn
                // nữa" opens without one.
                sendBroadCast(mContext, 4, MoreChildType.UPDATE_DOC.getValue());
                iVoiceAction.doAction(VoiceController.ACTION_CHANGE_TAB, null, -1);
            } else if (inArray(TEXT_SALARY, text)) {
                sendBroadCast(mContext, 4, MoreChildType.SALARY.getValue());
                iVoiceAction.doAction(VoiceController.ACTION_CHANGE_TAB, null, -1);
            } else if (inArray(TEXT_BUSINESS, text)) {
                sendBroadCast(mContext, 4, MoreChildType.BUSINESS.getValue());
                iVoiceAction.doAction(VoiceController.ACTION_CHANGE_TAB, null, -1);
            } else if (inArray(TEXT_SME, text)) {
                sendBroadCast(mContext, 4, MoreChildType.SME.getValue());
                iVoiceAction.doAction(VoiceController.ACTION_CHANGE_TAB, null, -1);
            } else if (inArray(TEXT_CRM, text)) {
                sendBroadCast(mContext, 4, MoreChildType.CRM.getValue());
                iVoiceAction.doAction(VoiceController.ACTION_CHANGE_TAB, null, -1);
            } else if (inArray(TEXT_WORK, text)) {
                sendBroadCast(mContext, 4, MoreChildType.WORK.getValue());
                iVoiceAction.doAction(VoiceController.ACTION_CHANGE_TAB, null, -1);
            } else if (inArray(TEXT_BIRTHDAY, text)) {
                // A birthday sentence with "hôm nay" or "ngày mai" becomes a query with only the
                // birthday phrase removed, so the day words stay in the key; a sentence with
                // neither opens the birthday screen instead.
                if (inArray(TEXT_TODAY, text)) {
                    iVoiceAction.doAction(VoiceController.ACTION_BIRTHDAY_TODAY, trim(TEXT_BIRTHDAY, text), -1);
                } else if (inArray(TEXT_TOMORROW, text)) {
                    iVoiceAction.doAction(VoiceController.ACTION_BIRTHDAY_TOMORROW, trim(TEXT_BIRTHDAY, text), -1);
                } else {
                    sendBroadCast(mContext, 4, MoreChildType.BIRTHDAY.getValue());
                    iVoiceAction.doAction(VoiceController.ACTION_CHANGE_TAB, null, -1);
                }
            } else if (inArray(TEXT_IDEA, text)) {
                sendBroadCast(mContext, 4, MoreChildType.IDEA.getValue());
                iVoiceAction.doAction(VoiceController.ACTION_CHANGE_TAB, null, -1);
            } else if (inArray(TEXT_SETTING, text)) {
                sendBroadCast(mContext, 4, MoreChildType.SETTING.getValue());
                iVoiceAction.doAction(VoiceController.ACTION_CHANGE_TAB, null, -1);
            } else if (inArray(TEXT_CALL, text)) {
                // Example: "gọi điện anh ba" loses "gọi điện" in trim, leaving "anh ba"; "anh"
                // sets MALE and the key "ba" is passed. A sentence such as "gọi điện chị kế toán"
                // never gets here, because the earlier "kế toán" check opens that screen.
                iVoiceAction.doAction(VoiceController.ACTION_CALL, trim(TEXT_CALL, text), mGenderKey);
            } else if (inArray(TEXT_MESSAGE, text)) {
                iVoiceAction.doAction(VoiceController.ACTION_MESSAGE, trim(TEXT_MESSAGE, text), mGenderKey);
            } else if (inArray(TEXT_CHAT, text)) {
                iVoiceAction.doAction(VoiceController.ACTION_CHAT, trim(TEXT_CHAT, text), mGenderKey);
            } else if (inArray(TEXT_NONE, text)) {
                iVoiceAction.doAction(VoiceController.ACTION_NONE, "", VoiceController.ALL_GENDER);
            } else {
                // Unmatched text is searched as spoken, with no pronoun stripped, so gender stays
                // ALL_GENDER.
                iVoiceAction.doAction(VoiceController.ACTION_SEARCH, text, VoiceController.ALL_GENDER);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * kiểm tra text bằng một phần tử của mảng
     */
    private static boolean equalArray(String[] arr, String text) {
        // Compares whole strings; used only for the chat list, where a substring test would catch
        // every chat-with sentence.
        for (int i = 0; i < arr.length; i++) {
            if (text.equalsIgnoreCase(arr[i])) {
                return true;
            }
        }
        return false;
    }

    private static boolean inArray(String[] arr, String text) {
        for (int i = 0; i < arr.length; i++) {
            // Plain substring test with no word boundaries, so a keyword also matches inside a
            // longer word.
            if (text.contains(arr[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Broadcasts the tab number under KEY_TYPE; failures are handled here, so doAction still calls
     * the callback afterwards.
     */
    private static void sendBroadCast(Context mContext, int type) {
        try {
            Intent intent = new Intent();
            intent.setAction("ACTION_TAB");
            intent.putExtra(MISAConstant.KEY_TYPE, type);
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private static String trim(String[] arr, String text) {
        // Scans from the last entry back so a longer variant listed later, such as "tìm kiếm", is
        // removed before its shorter prefix "tìm"; only the first matching entry is replaced,
        // though all of its occurrences go.
        for (int i = arr.length - 1; i >= 0; i--) {
            if (text.contains(arr[i])) {
                text = text.replace(arr[i], "");
                break;
            }
        }
        text = text.trim();
        // Reset on every call, so a sentence without a pronoun does not keep the previous gender.
        mGenderKey = ALL_GENDER;
        for (int i = 0; i < TEXT_PRONOUNCEMENT.length; i++) {
            if (text.startsWith(TEXT_PRONOUNCEMENT[i])) {
                switch (i) {
                    case 0:// em
                        break;
                    case 1: // anh
                    case 2: // ông
                        mGenderKey = MALE;
                        break;
                    case 3: // chị
                    case 4: // bà
                        mGenderKey = FEMALE;
                        break;
                }
                // The loop goes on after a cut, but the remainder then starts with a space, so a
                // second pronoun right after the first is not removed.
                text = text.substring(TEXT_PRONOUNCEMENT[i].length(), text.length());
            }
        }
        return text.trim();
    }

    /**
     * Same as the two-argument form plus KEY_CHILD_TYPE, which names the screen inside that tab.
     */
    private static void sendBroadCast(Context mContext, int type, int childType) {
        try {
            Intent intent = new Intent();
            intent.setAction("ACTION_TAB");
            intent.putExtra(MISAConstant.KEY_TYPE, type);
            intent.putExtra(MISAConstant.KEY_CHILD_TYPE, childType);
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * interface do hanh dong
     */
    public interface IVoiceAction {
        /**
         * key is the remaining text for person and birthday actions, null for tab changes and
         * empty for ACTION_NONE; genderKey is always ALL_GENDER, MALE or FEMALE.
         */
        void doAction(int actionGoto, String key, int genderKey);
    }
}
