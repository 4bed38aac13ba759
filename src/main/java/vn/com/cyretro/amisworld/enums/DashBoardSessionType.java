/*
 * Defines the dashboard's month and quarter grouping codes, with their localized labels and a
 * two-entry picker list.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DashBoardSessionType {
    /**
     * Codes 1 and 2 must stay contiguous because getListFilterParam loops from MONTH to QUATER.
     */
    public static final int MONTH = 1;
    public static final int QUATER = 2;

    /**
     * Any code other than QUATER, including unknown ones, yields the month label.
     */
    public static  String getDisplayString(Context context, int typeID) {
        String timeStr= context.getString(R.string.dash_board_month);
        try {
            if (typeID == MONTH) {
                timeStr = context.getString(R.string.dash_board_month);
            } else if (typeID == QUATER) {
                timeStr = context.getString(R.string.dash_board_quarter);
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
        return timeStr;
    }

    /**
     * Returns two entries, month then quarter; if an exception is reported, the entries added so
     * far are returned.
     */
    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        ArrayList<FinancialFilterParamEntity> lst = new ArrayList<>();
        try{
            for(int i=MONTH;i<=QUATER;i++){
                lst.add(new FinancialFilterParamEntity(i, getDisplayString(context, i)));
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
        return lst;
    }
}
