/*
 * Defines the codes for grouping an opportunity analysis and maps them to labels from string
 * resources. There are two label sets: getDisplayString gives short names and getDisplayStringNew
 * gives display headings. Both list builders wrap codes and labels in JobCriteriaEntity and choose
 * their codes by looping over ranges of the constant numbers, so those numbers must keep their
 * order.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class OpportunityAnalysisByType {
    public static final int PRODUCT_AND_ORGANIZATION = 0;
    public static final int ORGANIZATION = 1;
    public static final int PRODUCT = 2;
    public static final int REASON = 3;
    public static final int TRADING_BLOCK = 4;
    /**
     * The analysis_by_time label set before the try is returned only when a later getString
     * throws. Otherwise the final else catches TRADING_BLOCK and every unknown code; for example,
     * -1 gets the trading block label.
     */
    public static String getDisplayString(Context context, int type) {
        String result = context.getString(R.string.analysis_by_time);
        try {
            if (type == PRODUCT_AND_ORGANIZATION) {
                result = context.getString(R.string.product_and_organization);
            } else if (type == ORGANIZATION) {
                result = context.getString(R.string.organization);
            } else if (type == PRODUCT) {
                result = context.getString(R.string.product);
            } else if (type == REASON) {
                result = context.getString(R.string.cancel_reason);
            } else {
                result = context.getString(R.string.trading_block);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }
    /**
     * Uses the same branching with the heading strings. REASON shares the cancel_reason string
     * with getDisplayString, and unknown codes again get the trading block text.
     */
    public static String getDisplayStringNew(Context context, int type) {
        String result = context.getString(R.string.analysis_by_product_and_organization_display);
        try {
            if (type == PRODUCT_AND_ORGANIZATION) {
                result = context.getString(R.string.analysis_by_product_and_organization_display);
            } else if (type == ORGANIZATION) {
                result = context.getString(R.string.analysis_by_organization_display);
            } else if (type == PRODUCT) {
                result = context.getString(R.string.analysis_by_product_display);
            } else if (type == REASON) {
                result = context.getString(R.string.cancel_reason);
            } else {
                result = context.getString(R.string.analysis_by_trading_block_display);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }
    /**
     * Loops over codes 2 and 3, so the result has two entries, PRODUCT and REASON, labeled by
     * getDisplayString. A failure is logged and the list built so far is returned.
     */
    public static ArrayList<JobCriteriaEntity> getListCancelReasonFilterParam(Context context) {
        ArrayList<JobCriteriaEntity> listFilterParams = new ArrayList<>();
        try {
            for (int i = PRODUCT; i <= REASON; i++) {
                listFilterParams.add(new JobCriteriaEntity(i, getDisplayString(context, i)));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return listFilterParams;
    }
    /**
     * Loops over codes 0 to 2 and then adds TRADING_BLOCK, giving codes 0, 1, 2, 4; REASON is left
     * out. Code 0 is labeled from product_and_organizations, not the product_and_organization
     * string that getDisplayString uses. A failure is logged and the entries added so far are
     * returned.
     */
    public static ArrayList<JobCriteriaEntity> getListFilterParam(Context context) {
        ArrayList<JobCriteriaEntity> listFilterParams = new ArrayList<>();
        try {
            for (int i = PRODUCT_AND_ORGANIZATION; i <= PRODUCT; i++) {
                if (i == PRODUCT_AND_ORGANIZATION) {
                    listFilterParams.add(new JobCriteriaEntity(i, context.getResources().getString(R.string.product_and_organizations)));
                }else{
                    listFilterParams.add(new JobCriteriaEntity(i, getDisplayString(context, i)));
                }
            }
            listFilterParams.add(new JobCriteriaEntity(TRADING_BLOCK, getDisplayString(context, TRADING_BLOCK)));

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return listFilterParams;
    }
}
