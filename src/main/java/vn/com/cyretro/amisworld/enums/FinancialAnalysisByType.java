/*
 * Labels the groupings a financial analysis can use and builds the option list offered for a given
 * grouping. getListFilterParam calls getDisplayString for each code it adds, and its loops rely on
 * the constants' numeric order.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class FinancialAnalysisByType {
    public static final int TIME = 0;
    public static final int ORGANIZATION = 1;
    public static final int PRODUCT = 2;
    public static final int PRODUCT_CATEGORY = 3;
    public static final int COST_ITEM = 4;

    /**
     * Any code above PRODUCT_CATEGORY or below TIME gets the cost-item label, not only COST_ITEM.
     */
    public static String getDisplayString(Context context, int type) {
        String text = context.getString(R.string.analysis_by_time);
        try {
            if (type == TIME) {
                text = context.getString(R.string.analysis_by_time);
            } else if (type == ORGANIZATION) {
                text = context.getString(R.string.analysis_by_organization);
            } else if (type == PRODUCT) {
                text = context.getString(R.string.analysis_by_product);
            } else if (type == PRODUCT_CATEGORY) {
                text = context.getString(R.string.analysis_by_product_category);
            } else {
                text = context.getString(R.string.analysis_by_cost_item);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return text;
    }

    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context, int groupBy) {
        ArrayList<FinancialFilterParamEntity> list = new ArrayList<>();
        try {
            if (groupBy == ORGANIZATION) {
                // ORGANIZATION grouping offers codes 0 to 3: TIME, ORGANIZATION, PRODUCT and
                // PRODUCT_CATEGORY.
                for (int i = 0; i <= PRODUCT_CATEGORY; i++) {
                    list.add(new FinancialFilterParamEntity(i, getDisplayString(context, i)));
                }
            } else {
                // Every other grouping starts with just TIME and ORGANIZATION, codes 0 and 1.
                for (int i = 0; i <= ORGANIZATION; i++) {
                    list.add(new FinancialFilterParamEntity(i, getDisplayString(context, i)));
                }
            }
            // Appended after the loop, so PRODUCT grouping yields TIME, ORGANIZATION and COST_ITEM
            // in that order.
            if (groupBy == PRODUCT) {
                list.add(new FinancialFilterParamEntity(COST_ITEM, getDisplayString(context, COST_ITEM)));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

        return list;
    }


}
