/*
 * Defines the two employee report kinds, employee count at code 0 and employee change at code 1,
 * with a label lookup and a builder of filter entries.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DashBoardEmployeeReportType {
    public static final int EMPLOYEE_COUNT = 0;
    public static final int EMPLOYEE_CHANGE = 1;

    public static String getDisplayString(Context context, int type) {
        // Codes other than 0 and 1 return this employee-count label, as does a lookup that throws
        // inside the try.
        String reult = context.getString(R.string.dash_board_employee_count);
        try {
            if (type == 0) {
                reult = context.getString(R.string.dash_board_employee_count);
            } else if (type == 1) {
                reult = context.getString(R.string.dash_board_employee_change);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return reult;
    }

    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        ArrayList<FinancialFilterParamEntity> financialFilterParamArr = new ArrayList<>();
        try {
            // Loops over both codes so the list holds two entries, count first; if building one
            // throws, the handled exception leaves a shorter list.
            for (int i = 0; i <= 1; i++) {
                financialFilterParamArr.add(new FinancialFilterParamEntity(i, DashBoardEmployeeReportType.getDisplayString(context, i)));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return financialFilterParamArr;
    }
}
