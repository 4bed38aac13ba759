/*
 * Defines month, quarter and year codes for the dashboard's grouping choice and turns them into a
 * filter list or a single label, both drawn from the same three string resources.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;

public class MisaDashboardWatchByType {
    public static final int TYPE_MONTH = 0;
    public static final int TYPE_QUARTER = 1;
    public static final int TYPE_YEAR = 2;

    /**
     * Entries are added as codes 0, 1, 2, so each entry's list index equals its code.
     */
    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        ArrayList<FinancialFilterParamEntity> listFilterParams = new ArrayList<>();
        listFilterParams.add(new FinancialFilterParamEntity(TYPE_MONTH, context.getString(R.string.employee_count_month)));
        listFilterParams.add(new FinancialFilterParamEntity(TYPE_QUARTER, context.getString(R.string.employee_count_quarter)));
        listFilterParams.add(new FinancialFilterParamEntity(TYPE_YEAR, context.getString(R.string.employee_count_year)));
        return listFilterParams;
    }
    /**
     * TYPE_YEAR has no case of its own: it and any unknown code, such as 5, fall to the default
     * and get the year label.
     */
    public static String getTextDisplay(Context context, int type) {
        switch (type) {
            case TYPE_MONTH:


                return context.getString(R.string.employee_count_month);
            case TYPE_QUARTER:

                return context.getString(R.string.employee_count_quarter);

            default:
                return context.getString(R.string.employee_count_year);
        }

    }
}
