/*
 * Maps integer codes of message categories to enum constants and back, and gives each category a
 * localized title. The static block runs once, after every constant is built, and fills a lookup
 * table from code to constant. valueOf(int) reads that table, getValue returns the code, and
 * getTitle picks a string resource through the application singleton's context.
 */
package vn.com.cyretro.amisworld.enums;

import java.util.HashMap;
import java.util.Map;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;

/**
 * Description: Messages Type Enum
 */
public enum MessageTypeEnum {
    //Nhóm rỗng
    EmployeeHire(2),
    //Nhóm thành tích
    Accomplishment(4),

    //Promotion
    Promotion(6),
    //Transfer
    Transfer(5),
    //Nhóm gia đình
    Married(10),

    Child(9),

    Bored(11),

    Birthday(99),

    All(0);

    private int value;
    /**
     * Raw map keyed by boxed int code. If two constants ever shared a code, the one declared later
     * would overwrite the earlier entry.
     */
    private static Map map = new HashMap<>();

    private MessageTypeEnum(int value) {
        this.value = value;
    }

    static {
        for (MessageTypeEnum pageType : MessageTypeEnum.values()) {
            map.put(pageType.value, pageType);
        }
    }

    /**
     * Overloads the built-in name lookup with a code lookup. Codes are not contiguous, so an
     * unknown code such as 3 returns null instead of throwing.
     */
    public static MessageTypeEnum valueOf( int pageType ) {
        return (MessageTypeEnum) map.get(pageType);
    }

    public int getValue( ) {
        return value;
    }

    /**
     * Needs the application instance to exist before it is called. The default branch is reached
     * only by a constant that has no case of its own.
     */
    public String getTitle() {
        switch (this) {
            case EmployeeHire:
                return AmiswordApplication.getInstance().getApplicationContext().getString(R.string.string_employee_hire);
            case Accomplishment:
                return AmiswordApplication.getInstance().getApplicationContext().getString(R.string.string_accomplishment);
            case Promotion:
                return AmiswordApplication.getInstance().getApplicationContext().getString(R.string.string_promotion);
            case Transfer:
                return AmiswordApplication.getInstance().getApplicationContext().getString(R.string.employee_notify_transfer);
            case Married:
                return AmiswordApplication.getInstance().getApplicationContext().getString(R.string.string_married);
            case Child:
                return AmiswordApplication.getInstance().getApplicationContext().getString(R.string.string_child);
            case Bored:
                return AmiswordApplication.getInstance().getApplicationContext().getString(R.string.string_bored);
            case Birthday:
                return AmiswordApplication.getInstance().getApplicationContext().getString(R.string.string_hp_birthday);
            case All:
                return AmiswordApplication.getInstance().getApplicationContext().getString(R.string.string_all_temp);
            default:
                return "";
        }
    }
}
