/*
 * Defines how a dashboard report is grouped: by time, organization or product. It builds the
 * localized labels and the picker list for those three choices.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DashBoardViewReportAsType {
    /**
     * Codes run from 0 to 2 without gaps, which getListFilterParam relies on when it loops from
     * TIME to PRODUCT.
     */
    public static final int TIME = 0;
    public static final int ORGANIZATION = 1;
    public static final int PRODUCT = 2;

    /**
     * Unknown codes fall back to the time label, the same label as code 0.
     */
    public static  String getDisplayString(Context context, int typeID) {
        String timeStr= context.getString(R.string.dash_board_time);
        try {
            if (typeID == TIME) {
                timeStr = context.getString(R.string.dash_board_time);
            } else if (typeID == ORGANIZATION) {
                timeStr = context.getString(R.string.dash_board_organization);
            } else if (typeID == PRODUCT) {
                timeStr = context.getString(R.string.dash_board_product);
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
        return timeStr;
    }

    /**
     * Produces three entries in code order: time, organization, product.
     */
    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        ArrayList<FinancialFilterParamEntity> lst = new ArrayList<>();
        try{
            for(int i=TIME;i<=PRODUCT;i++){
                lst.add(new FinancialFilterParamEntity(i, getDisplayString(context, i)));
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
        return lst;
    }
}
