/*
 * Turns an amount-unit code into one of two string-resource labels: a full unit label or a shorter
 * value-only label. Only codes 0, 6 and 9 are recognised, and any other code keeps the dong text.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class FinancialAmountUnitType {
    public static final int DONG = 0;
    public static final int MILLION = 6;
    public static final int BILLION = 9;

    /**
     * The dong label is loaded before the try, so an unknown code returns it. An exception in that
     * first lookup is not caught here. An exception in a later lookup is logged, and the dong
     * label is returned.
     */
    public static String getDisplayString(Context context, int unitType) {
        String text = context.getString(R.string.financial_amount_unit_dong);
        try {
            switch (unitType) {
                case MILLION:
                    text = context.getString(R.string.financial_amount_unit_million);
                    break;
                case BILLION:
                    text = context.getString(R.string.financial_amount_unit_billion);
                    break;
                case DONG:
                    text = context.getString(R.string.financial_amount_unit_dong);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return text;
    }

    /**
     * Selects the same way as getDisplayString but from the value-only resources; for example,
     * BILLION (9) gives the financial_billion text.
     */
    public static String getDisplayStringOnlyValue(Context context, int unitType) {
        String text = context.getString(R.string.financial_dong);
        try {
            switch (unitType) {
                case MILLION:
                    text = context.getString(R.string.financial_million);
                    break;
                case BILLION:
                    text = context.getString(R.string.financial_billion);
                    break;
                case DONG:
                    text = context.getString(R.string.financial_dong);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return text;
    }

}
