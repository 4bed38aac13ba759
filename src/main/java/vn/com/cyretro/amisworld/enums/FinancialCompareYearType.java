/*
 * Provides labels for comparing with one to five earlier years, and the list of those five
 * options. EMPTY (0) has no label and is left out of the list.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class FinancialCompareYearType {
    public static final int EMPTY = 0;
    public static final int ONE_YEAR = 1;
    public static final int TWO_YEAR = 2;
    public static final int THREE_YEAR = 3;
    public static final int FOUR_YEAR = 4;
    public static final int FIVE_YEAR = 5;

    public static String getDisplayString(Context context, int numberYear) {
        // The starting value is the one-year label, so EMPTY and any out-of-range count show the
        // one-year text.
        String text = context.getString(R.string.compare_year_1_ago);
        try {
            switch (numberYear) {
                case ONE_YEAR:
                    text = context.getString(R.string.compare_year_1_ago);
                    break;
                case TWO_YEAR:
                    text = context.getString(R.string.compare_year_2_ago);
                    break;
                case THREE_YEAR:
                    text = context.getString(R.string.compare_year_3_ago);
                    break;
                case FOUR_YEAR:
                    text = context.getString(R.string.compare_year_4_ago);
                    break;
                case FIVE_YEAR:
                    text = context.getString(R.string.compare_year_5_ago);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return text;
    }

    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        ArrayList<FinancialFilterParamEntity> list = new ArrayList<>();
        try {
            // Starts at ONE_YEAR, so EMPTY is never offered. The list holds five entries with
            // codes 1 to 5, each paired with its label.
            for (int i = ONE_YEAR; i <= FIVE_YEAR; i++) {
                list.add(new FinancialFilterParamEntity(i, getDisplayString(context, i)));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return list;
    }

}
