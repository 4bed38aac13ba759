/*
 * Names two ways to view an employee report, by time (code 0) and by organization (code 1),
 * resolves each to a localized label and lists both as filter entries.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DashBoardEmployeeViewReportAsType {
    public static final int TIME = 0;
    public static final int ORGANIZATION = 1;

    public static String getDisplayString(Context context, int type) {
        // Any code other than 1 gets the time label, including 0 and values such as -1 or 2; a
        // failed lookup also keeps it.
        String reult = context.getString(R.string.dash_board_time);
        try {
            if (type == 0) {
                reult = context.getString(R.string.dash_board_time);
            } else if (type == 1) {
                reult = context.getString(R.string.dash_board_organization);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return reult;
    }

    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        ArrayList<FinancialFilterParamEntity> financialFilterParamArr = new ArrayList<>();
        try {
            // Adds exactly two entries, time then organization.
            for (int i = 0; i <= 1; i++) {
                financialFilterParamArr.add(new FinancialFilterParamEntity(i, DashBoardEmployeeViewReportAsType.getDisplayString(context, i)));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return financialFilterParamArr;
    }
}
