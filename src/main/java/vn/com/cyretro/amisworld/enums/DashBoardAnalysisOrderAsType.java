/*
 * Gives the two order analysis types codes 1 and 2, resolves each to a localized label and packs
 * them into FinancialFilterParamEntity items for a filter list.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DashBoardAnalysisOrderAsType {
    public static final int ORDER = 1;
    public static final int ORDER_NOTE = 2;

    public static String getDisplayString(Context context, int type) {
        // Code 1 resolves to the same label as this default, so only code 2 changes the result; a
        // thrown lookup leaves the default in place.
        String reult = context.getString(R.string.dash_board_order);
        try {
            if (type == 1) {
                reult = context.getString(R.string.dash_board_order);
            } else if (type == 2) {
                reult = context.getString(R.string.dash_board_order_note);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return reult;
    }

    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        ArrayList<FinancialFilterParamEntity> financialFilterParamArr = new ArrayList<>();
        try {
            // Yields two entries in code order, 1 then 2.
            for (int i = 1; i <= 2; i++) {
                financialFilterParamArr.add(new FinancialFilterParamEntity(i, DashBoardAnalysisOrderAsType.getDisplayString(context, i)));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return financialFilterParamArr;
    }
}
