/*
 * Maps four analysis-by codes to display labels and builds the selectable list of them. The codes
 * are not contiguous: DETAIL is -1 and TRADING_BLOCK is 4. getListFilterParam calls
 * getDisplayString for each code, so both must change together.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class OpportunityQualityAnalysisByType {
    public static final int GENERAL = 0;
    public static final int DETAIL = -1;
    public static final int ORGANIZATION = 1;
    public static final int TRADING_BLOCK = 4;

    /**
     * Codes 0, -1 and 1 get their own labels. Every other int, 4 included, gets the trading-block
     * label, which is also the value returned if a lookup throws.
     */
    public static String getDisplayString(Context context, int type) {
        String str = context.getString(R.string.trading_block);
        try {
            if(type == GENERAL){
                str = context.getString(R.string.general_product);
            } else if(type == DETAIL){
                str = context.getString(R.string.detail_product);
            } else if(type == ORGANIZATION){
                str = context.getString(R.string.organization);
            } else {
                str = context.getString(R.string.trading_block);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return str;
    }

    /**
     * Returns the entries in the order GENERAL, DETAIL, ORGANIZATION, TRADING_BLOCK; an exception
     * returns whatever was added before it.
     */
    public static ArrayList<JobCriteriaEntity> getListFilterParam(Context context) {
        ArrayList<JobCriteriaEntity> data = new ArrayList<>();
        try {
            data.add(new JobCriteriaEntity(GENERAL,
                    getDisplayString(context, GENERAL)));
            data.add(new JobCriteriaEntity(DETAIL,
                    getDisplayString(context, DETAIL)));
            data.add(new JobCriteriaEntity(ORGANIZATION,
                    getDisplayString(context, ORGANIZATION)));
            data.add(new JobCriteriaEntity(TRADING_BLOCK, getDisplayString(context, TRADING_BLOCK)));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return data;
    }
}
