/*
 * Maps a spoken command to an app action by lowercasing it and testing keyword lists in a fixed
 * order, where the first match wins. Navigation commands send an ACTION_TAB broadcast with a tab
 * index and an optional child type and report ACTION_CHANGE_TAB, while call, message, chat, search
 * and birthday commands report a name cut out by trim. trim also stores a gender code in the
 * static mGenderKey, which doAction reads right after trim returns, so the two share state across
 * calls.
 */
package vn.com.cyretro.amisworld.viewcontroller.assistant;

import android.content.Context;
import android.content.Intent;

import vn.com.cyretro.amisworld.enums.MoreChildType;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;

public class AssistantController {
    /**
     * Action codes passed as the first argument of IVoiceAction.doAction.
     */
    public static final int ACTION_CALL = 0;
    public static final int ACTION_MESSAGE = 1;
    public static final int ACTION_VIEW_PROFILE = 2;
    public static final int ACTION_SEARCH = 3;
    public static final int ACTION_CHAT = 4;
    public static final int ACTION_CHANGE_TAB = 5;
    public static final int ACTION_NONE = 6;
    public static final int ACTION_BIRTHDAY_TODAY = 7;
    public static final int ACTION_BIRTHDAY_TOMORROW = 8;
    /**
     * Gender codes; trim sets mGenderKey to exactly these values: -1 when no gendered pronoun
     * leads the name, 0 or 1 otherwise.
     */
    public static final int ALL_GENDER = -1;
    public static final int MALE = 0;
    public static final int FEMALE = 1;

    /**
     * Written by each trim call; doAction reads it only in branches that call trim first, so the
     * value always belongs to the current command.
     */
    private static int mGenderKey;
    /**
     * Keywords are lowercase because they are compared against the lowercased command by
     * substring.
     */
    public static final String[] TEXT_NEWS = {"bảng tin", "bản tin"};
    public static final String[] TEXT_SEARCH = {"tìm", "tìm kiếm"};
    public static final String[] TEXT_CONTACT = {"danh bạ"};
    /**
     * Used twice: an exact match of the whole command switches to the chat tab, while a command
     * that merely contains one of these opens a chat with the named person. Longer phrases come
     * later because trim scans from the end.
     */
    public static final String[] TEXT_CHAT = {"chat", "chat với", "amis chat", "chuyển chat", "chuyển chat với", "chuyển amis chat",
            "đến chat", "đến chat với", "đến amis chat",
            "chuyển đến chat", "chuyển đến chat với", "chuyển đến amis chat", "tới chat", "tới chat với", "tới amis chat",
            "chuyển tới chat", "chuyển tới chat với", "chuyển tới amis chat"
    };

    public static final String[] TEXT_NOTIFY = {"thông báo"};
    public static final String[] TEXT_MORE = {"còn nữa"};
    public static final String[] TEXT_UPDATE_DOC = {"hồ sơ"};
    public static final String[] TEXT_SALARY = {"phiếu lương"};
    public static final String[] TEXT_BUSINESS = {"công tác"};
    public static final String[] TEXT_SME = {"kế toán"};
    public static final String[] TEXT_CRM = {"bán hàng"};
    public static final String[] TEXT_WORK = {"công việc"};
    public static final String[] TEXT_BIRTHDAY = {"sinh nhật"};
    public static final String[] TEXT_TODAY = {"hôm nay"};
    public static final String[] TEXT_TOMORROW = {"ngày mai"};
    public static final String[] TEXT_IDEA = {"sáng kiến"};
    public static final String[] TEXT_SETTING = {"thiết lập"};
    public static final String[] TEXT_ABSENT = {"nghỉ phép"};
    public static final String[] TEXT_BENEFIT = {"phúc lợi"};
    public static final String[] TEXT_TRAINING = {"đào tạo"};
    /**
     * Ordered short to long so that trim, scanning backward, removes the longest matching phrase:
     * in gọi điện cho anh nam it removes gọi điện cho rather than gọi.
     */
    private static final String[] TEXT_CALL = {"gọi", "gọi điện", "gọi cho", "gọi điện cho"};
    private static final String[] TEXT_MESSAGE = {"nhắn tin", "gửi tin nhắn", "nhắn tin cho", "gửi tin nhắn cho"};
    /**
     * Bare movement words: a command containing one of these but no earlier keyword yields
     * ACTION_NONE with an empty name.
     */
    private static final String[] TEXT_NONE = {"chuyển đến", "chuyển tới", "đến", "tới", "chuyển"};
    /**
     * Pronouns checked at the start of a name; the index sets the gender: 0 leaves it -1, 1 and 2
     * give 0, and 3 and 4 give 1.
     */
    private static final String[] TEXT_PRONOUNCEMENT = {"em", "anh", "ông", "chị", "bà"};


    /**
     * Đổ dữ liệu ra UI
     */
    public interface IVoiceAction {
        void doAction(int action, String name, String command, int gender);
    }

    /**
     * Cắt bỏ đoạn text khóa cụm
     *
     * @param arr
     * @param pronouncement
     * @return
     */
    private static String trim(String[] arr, String pronouncement) {
        // Scans from the last keyword down, removes every occurrence of the first one found and
        // then stops, so at most one keyword phrase is cut.
        for (int i = arr.length - 1; i >= 0; i--) {
            if (pronouncement.contains(arr[i])) {
                pronouncement = pronouncement.replace(arr[i], "");
                break;
            }
        }
        pronouncement = pronouncement.trim();
        mGenderKey = -1;

        // Prefix check without a word boundary; each matching pronoun is cut, and the gender
        // follows the last gendered one matched. Example: chị lan matches index 3, sets mGenderKey
        // to 1 and leaves lan.
        for (int i = 0; i < TEXT_PRONOUNCEMENT.length; i++) {
            if (pronouncement.startsWith(TEXT_PRONOUNCEMENT[i])) {
                if (i != 0) {
                    if (i == 1 || i == 2) {
                        mGenderKey = 0;
                    } else {
                        mGenderKey = 1;
                    }
                }
                pronouncement = pronouncement.substring(TEXT_PRONOUNCEMENT[i].length(), pronouncement.length());
            }
        }
        return pronouncement.trim();
    }

    /**
     * Gọi đến các hàm đổ dữ liệu ra UI
     *
     * @param iVoice
     * @param context
     * @param command
     */
    public static void doAction(IVoiceAction iVoice, Context context, String command) {
        try {
            // Lowercasing lets the keyword tests use plain contains; a null command throws here
            // and is passed to handleException, so no callback runs.
            String pronouncement = command.toLowerCase();

            // Search is tested first, so any command containing tìm is treated as a search
            // whatever else it says.
            if (AssistantController.inArray(TEXT_SEARCH, pronouncement)) {
                // Arguments are evaluated left to right, so trim runs and sets mGenderKey before
                // it is read for the callback.
                iVoice.doAction(ACTION_SEARCH, trim(TEXT_SEARCH, pronouncement), pronouncement, mGenderKey);
            } else if (AssistantController.equalArray(TEXT_CHAT, pronouncement)) {
                sendBroadCast(context, 2);
                iVoice.doAction(ACTION_CHANGE_TAB, null, pronouncement, -1);
            } else if (AssistantController.inArray(TEXT_NEWS, pronouncement)) {
                sendBroadCast(context, 0);
                iVoice.doAction(ACTION_CHANGE_TAB, null, pronouncement, -1);
            } else if (AssistantController.inArray(TEXT_CONTACT, pronouncement)) {
                sendBroadCast(context, 1);
                iVoice.doAction(ACTION_CHANGE_TAB, null, pronouncement, -1);
            } else if (AssistantController.inArray(TEXT_NOTIFY, pronouncement)) {
                sendBroadCast(context, 3);
                iVoice.doAction(ACTION_CHANGE_TAB, null, pronouncement, -1);
            } else if (AssistantController.inArray(TEXT_MORE, pronouncement)) {
                sendBroadCast(context, 4);
                iVoice.doAction(ACTION_CHANGE_TAB, null, pronouncement, -1);
            } else if (AssistantController.inArray(TEXT_UPDATE_DOC, pronouncement)) {
                sendBroadCast(context, 4, MoreChildType.UPDATE_DOC.getValue());
                iVoice.doAction(ACTION_CHANGE_TAB, null, pronouncement, -1);
            } else if (AssistantController.inArray(TEXT_SALARY, pronouncement)) {
                sendBroadCast(context, 4, MoreChildType.SALARY.getValue());
                iVoice.doAction(ACTION_CHANGE_TAB, null, pronouncement, -1);
            } else if (AssistantController.inArray(TEXT_BUSINESS, pronouncement)) {
                sendBroadCast(context, 4, MoreChildType.BUSINESS.getValue());
                iVoice.doAction(ACTION_CHANGE_TAB, null, pronouncement, -1);
            } else if (AssistantController.inArray(TEXT_SME, pronouncement)) {
                sendBroadCast(context, 4, MoreChildType.SME.getValue());
                iVoice.doAction(ACTION_CHANGE_TAB, null, pronouncement, -1);
            } else if (AssistantController.inArray(TEXT_CRM, pronouncement)) {
                sendBroadCast(context, 4, MoreChildType.CRM.getValue());
                iVoice.doAction(ACTION_CHANGE_TAB, null, pronouncement, -1);
            } else if (AssistantController.inArray(TEXT_WORK, pronouncement)) {
                sendBroadCast(context, 4, MoreChildType.WORK.getValue());
                iVoice.doAction(ACTION_CHANGE_TAB, null, pronouncement, -1);
            } else if (AssistantController.inArray(TEXT_BIRTHDAY, pronouncement)) {
                // A birthday command with hôm nay or ngày mai reports that day's list, with the
                // rest of the command as the name and gender -1; otherwise it opens the birthday
                // child of tab 4.
                if (AssistantController.inArray(TEXT_TODAY, pronouncement)) {
                    iVoice.doAction(ACTION_BIRTHDAY_TODAY, trim(TEXT_BIRTHDAY, pronouncement), pronouncement, -1);
                } else if (AssistantController.inArray(TEXT_TOMORROW, pronouncement)) {
                    iVoice.doAction(ACTION_BIRTHDAY_TOMORROW, trim(TEXT_BIRTHDAY, pronouncement), pronouncement, -1);
                } else {
                    sendBroadCast(context, 4, MoreChildType.BIRTHDAY.getValue());
                    iVoice.doAction(ACTION_CHANGE_TAB, null, pronouncement, -1);
                }
            } else if (AssistantController.inArray(TEXT_IDEA, pronouncement)) {
                sendBroadCast(context, 4, MoreChildType.IDEA.getValue());
                iVoice.doAction(ACTION_CHANGE_TAB, null, pronouncement, -1);
            } else if (AssistantController.inArray(TEXT_SETTING, pronouncement)) {
                sendBroadCast(context, 4, MoreChildType.SETTING.getValue());
                iVoice.doAction(ACTION_CHANGE_TAB, null, pronouncement, -1);
            } else if (AssistantController.inArray(TEXT_CALL, pronouncement)) {
                iVoice.doAction(ACTION_CALL, trim(TEXT_CALL, pronouncement), pronouncement, mGenderKey);
            } else if (AssistantController.inArray(TEXT_MESSAGE, pronouncement)) {
                iVoice.doAction(ACTION_MESSAGE, trim(TEXT_MESSAGE, pronouncement), pronouncement, mGenderKey);
            } else if (AssistantController.inArray(TEXT_CHAT, pronouncement)) {
                iVoice.doAction(ACTION_CHAT, trim(TEXT_CHAT, pronouncement), pronouncement, mGenderKey);
            } else if (AssistantController.inArray(TEXT_NONE, pronouncement)) {
                iVoice.doAction(ACTION_NONE, "", pronouncement, -1);
            } else {
                iVoice.doAction(ACTION_NONE, pronouncement, pronouncement, -1);
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * So sánh từ người dùng nói và từ khóa dữ liệu
     *
     * @param arr
     * @param pronouncement
     * @return
     */
    private static boolean equalArray(String[] arr, String pronouncement) {
        // Whole-command equality ignoring case, unlike inArray's substring test.
        for (int i = 0; i < arr.length; i++) {
            if (pronouncement.equalsIgnoreCase(arr[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * So sánh các khóa cụm từ
     *
     * @param arr
     * @param pronouncement
     * @return
     */
    public static boolean inArray(String[] arr, String pronouncement) {
        // Substring test, case-sensitive, so callers pass the lowercased command; an empty array
        // returns false.
        for (int i = 0; i < arr.length; i++) {
            if (pronouncement.contains(arr[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gửi broadcast quay lại UI
     *
     * @param context
     * @param type
     * @param childType
     */
    public static void sendBroadCast(Context context, int type, int childType) {
        // Builds an implicit broadcast with action ACTION_TAB, carrying the tab index in KEY_TYPE
        // and the child screen in KEY_CHILD_TYPE. doAction uses 0 for TEXT_NEWS, 1 for
        // TEXT_CONTACT, 2 for TEXT_CHAT, 3 for TEXT_NOTIFY, and 4 for TEXT_MORE and the
        // child-screen keywords.
        try {
            Intent intent = new Intent();
            intent.setAction("ACTION_TAB");
            intent.putExtra(MISAConstant.KEY_TYPE, type);
            intent.putExtra(MISAConstant.KEY_CHILD_TYPE, childType);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Gửi broadcast quay lại UI
     *
     * @param context
     * @param type
     */
    public static void sendBroadCast(Context context, int type) {
        // Same broadcast without the KEY_CHILD_TYPE extra, used for plain tab switches.
        try {
            Intent intent = new Intent();
            intent.setAction("ACTION_TAB");
            intent.putExtra(MISAConstant.KEY_TYPE, type);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

}
