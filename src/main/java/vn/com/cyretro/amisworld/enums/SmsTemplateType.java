/*
 * Integer codes 101 to 108 name the kinds of SMS template. Helpers convert between a code and its
 * localized name and build the full list of kinds. getListTypeEntity walks the numeric range from
 * BIRTHDAY to OTHER through getValueString, so the codes must stay consecutive and OTHER must stay
 * the highest. getTypeByString reverses getValueString by comparing the given text, ignoring case,
 * with each localized name.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import misa.com.vn.common.MISACommon;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.SmsTemplateTypeEntity;

public class SmsTemplateType {
    /**
     * Keep these codes consecutive, since getListTypeEntity steps by one from BIRTHDAY to OTHER. A
     * gap would add an entry that carries the OTHER label.
     */
    public static final int BIRTHDAY = 101;
    public static final int NEW_YEAR = 102;
    public static final int NEW_EMPLOYEE = 103;
    public static final int ACCOMPLISHMENT = 104;
    public static final int PROMOTION = 105;
    public static final int MARRIED = 106;
    public static final int CHILD = 107;
    public static final int OTHER = 108;

    public static String getValueString(Context context, int type) {
        // Unknown codes keep this OTHER label, so for example 109 reads the same as 108.
        String result = context.getString(R.string.sms_template_type_other);
        switch (type) {
            case BIRTHDAY:
                result = context.getString(R.string.sms_template_type_birthday);
                break;
            case NEW_YEAR:
                result = context.getString(R.string.sms_template_type_new_year);
                break;
            case NEW_EMPLOYEE:
                result = context.getString(R.string.sms_template_type_new_employee);
                break;
            case ACCOMPLISHMENT:
                result = context.getString(R.string.sms_template_type_accomplishment);
                break;
            case PROMOTION:
                result = context.getString(R.string.sms_template_type_promotion);
                break;
            case MARRIED:
                result = context.getString(R.string.sms_template_type_married);
                break;
            case CHILD:
                result = context.getString(R.string.sms_template_type_child);
                break;
            case OTHER:
                result = context.getString(R.string.sms_template_type_other);
                break;
        }
        return result;
    }

    /**
     * Matching uses the current locale's strings, so a name saved under another locale, or any
     * other non-matching text, returns OTHER. A null type throws here because equalsIgnoreCase is
     * called on it.
     */
    public static int getTypeByString(Context context, String type) {
        if (type.equalsIgnoreCase(context.getString(R.string.sms_template_type_birthday))) {
            return BIRTHDAY;

        } else if (type.equalsIgnoreCase(context.getString(R.string.sms_template_type_new_year))) {
            return NEW_YEAR;

        } else if (type.equalsIgnoreCase(context.getString(R.string.sms_template_type_new_employee))) {
            return NEW_EMPLOYEE;

        } else if (type.equalsIgnoreCase(context.getString(R.string.sms_template_type_accomplishment))) {
            return ACCOMPLISHMENT;

        } else if (type.equalsIgnoreCase(context.getString(R.string.sms_template_type_promotion))) {
            return PROMOTION;

        } else if (type.equalsIgnoreCase(context.getString(R.string.sms_template_type_married))) {
            return MARRIED;

        } else if (type.equalsIgnoreCase(context.getString(R.string.sms_template_type_child))) {
            return CHILD;

        } else {
            return OTHER;
        }
    }

    public static ArrayList<SmsTemplateTypeEntity> getListTypeEntity(Context mContext) {
        ArrayList<SmsTemplateTypeEntity> listType = new ArrayList<>();
        try {
            // The loop runs from 101 through 108 inclusive and yields eight entries in code order.
            for (int i = BIRTHDAY; i <= OTHER; i++) {
                String name = SmsTemplateType.getValueString(mContext, i);
                listType.add(new SmsTemplateTypeEntity(i, name));
            }
        } catch (Exception exception) {
            // A failing getString stops the loop, so the entries added before the failure are
            // returned.
            MISACommon.handleException(exception);
        }
        return listType;
    }
}
