/*
 * Names the month, quarter and year grouping periods as codes 1 to 3, turns a code into its
 * localized label and collects all three into filter entries.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DashBoardEmployeeSessionType {
    public static final int MONTH = 1;
    public static final int QUARTER = 2;
    public static final int YEAR = 3;

    public static String getDisplayString(Context context, int type) {
        // Code 1 and any unmatched code such as 0 or 4 give the month label; a thrown lookup also
        // leaves it in place.
        String reult = context.getString(R.string.dash_board_month);
        try {
            if (type == 1) {
                reult = context.getString(R.string.dash_board_month);
            } else if (type == 2) {
                reult = context.getString(R.string.dash_board_quarter);
            } else if (type == 3) {
                reult = context.getString(R.string.dash_board_year);
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return reult;
    }

    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        ArrayList<FinancialFilterParamEntity> financialFilterParamArr = new ArrayList<>();
        try {
            // Starts at 1 because no code 0 exists here; the list holds three entries: month,
            // quarter, year.
            for (int i = 1; i <= 3; i++) {
                financialFilterParamArr.add(new FinancialFilterParamEntity(i, DashBoardEmployeeSessionType.getDisplayString(context, i)));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return financialFilterParamArr;
    }
}
