/*
 * Defines the dashboard's revenue-source choices as codes 1 to 4 and turns them into localized
 * labels and picker lists of FinancialFilterParamEntity. The two list builders share
 * getDisplayString and differ only in where their loop stops.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DashBoardRevenueAsType {

    /**
     * Codes start at 1 and must stay contiguous, since both list builders loop upward from
     * OPPORTUNITY.
     */
    public static final int OPPORTUNITY = 1;
    public static final int ORDER = 2;
    public static final int CONTRACT = 3;
    public static final int REVENUE = 4;

    /**
     * Codes outside 1 to 4 get the opportunity label, which is also the starting value.
     */
    public static  String getDisplayString(Context context, int typeID) {
        String timeStr= context.getString(R.string.dash_board_opportunity);
        try {
            if (typeID == OPPORTUNITY) {
                timeStr = context.getString(R.string.dash_board_opportunity);
            } else if (typeID == ORDER) {
                timeStr = context.getString(R.string.dash_board_order);
            } else if (typeID == CONTRACT) {
                timeStr = context.getString(R.string.dash_board_contract);
            } else if (typeID == REVENUE) {
                timeStr = context.getString(R.string.financial_situation_revenue);
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
        return timeStr;
    }

    /**
     * Loops from 1 to 3, giving opportunity, order and contract only; REVENUE is left out.
     */
    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        ArrayList<FinancialFilterParamEntity> lst = new ArrayList<>();
        try{
            for(int i=OPPORTUNITY;i<=CONTRACT;i++){
                lst.add(new FinancialFilterParamEntity(i, getDisplayString(context, i)));
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
        return lst;
    }

    /**
     * Loops from 1 to 4, so this list holds the three entries above plus REVENUE, labelled with
     * the financial-situation revenue string.
     */
    public static ArrayList<FinancialFilterParamEntity> getListFilterParamForMisa(Context context) {
        ArrayList<FinancialFilterParamEntity> lst = new ArrayList<>();
        try{
            for(int i=OPPORTUNITY;i<=REVENUE;i++){
                lst.add(new FinancialFilterParamEntity(i, getDisplayString(context, i)));
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
        return lst;
    }
}
