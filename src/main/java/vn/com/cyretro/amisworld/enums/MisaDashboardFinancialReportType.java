/*
 * Defines integer codes for the dashboard's financial report views and builds the filter options
 * for them, each pairing a code with its localized label.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;

public class MisaDashboardFinancialReportType {
    /*Giám đốc chi nhánh*/
    public static final int TYPE_DIRECTORY = 1;
    public static final int TYPE_GENERAL_DIRECTOR_ORGANIZATION = 2;
    public static final int TYPE_GENERAL_DIRECTOR_MART = 3;
    public static final int TYPE_DIRECTOR_ORGANIZATION = 4;
    public static final int TYPE_DIRECTOR_CENTER = 5;

    /**
     * Builds a new list on each call, in the order 1, 2, 4, 5. TYPE_GENERAL_DIRECTOR_MART (3) gets
     * no entry here, though MisaDashboardRoleCode still maps it to the general director label.
     */
    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        ArrayList<FinancialFilterParamEntity> listFilterParams = new ArrayList<>();
        listFilterParams.add(new FinancialFilterParamEntity(TYPE_DIRECTORY,
                context.getString(R.string.misa_filter_view_by_directory)));
        listFilterParams.add(new FinancialFilterParamEntity(TYPE_GENERAL_DIRECTOR_ORGANIZATION,
                context.getString(R.string.misa_filter_view_by_general_director)));
        listFilterParams.add(new FinancialFilterParamEntity(TYPE_DIRECTOR_ORGANIZATION,
                context.getString(R.string.misa_filter_view_by_director_organization)));
        listFilterParams.add(new FinancialFilterParamEntity(TYPE_DIRECTOR_CENTER,
                context.getString(R.string.misa_filter_view_by_director_center)));
        return listFilterParams;
    }
}
