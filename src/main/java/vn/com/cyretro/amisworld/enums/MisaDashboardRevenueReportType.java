/*
 * Defines the integer codes for the dashboard's revenue report views and builds their filter
 * options with localized labels.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;

public class MisaDashboardRevenueReportType {
    /*Giám đốc chi nhánh*/
    public static final int TYPE_DIRECTORY_SALE = 1;
    public static final int TYPE_DIRECTORY_REPORT = 2;
    public static final int TYPE_DIRECTOR_ORGANIZATION_ALL = 3;
    //ko có view này
    public static final int TYPE_DIRECTOR_ORGANIZATION_BRANCH = 4;
    public static final int TYPE_DIRECTOR_CENTER = 5;

    /**
     * Returns three entries, codes 1, 3 and 5. TYPE_DIRECTORY_REPORT (2) and
     * TYPE_DIRECTOR_ORGANIZATION_BRANCH (4) are not offered, though MisaDashboardRoleCode still
     * gives code 4 the organization label.
     */
    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        ArrayList<FinancialFilterParamEntity> listFilterParams = new ArrayList<>();
        listFilterParams.add(new FinancialFilterParamEntity(TYPE_DIRECTORY_SALE,
                context.getString(R.string.misa_filter_view_by_directory)));
        listFilterParams.add(new FinancialFilterParamEntity(TYPE_DIRECTOR_ORGANIZATION_ALL,
                context.getString(R.string.misa_filter_view_by_director_organization)));

        listFilterParams.add(new FinancialFilterParamEntity(TYPE_DIRECTOR_CENTER,
                context.getString(R.string.misa_filter_view_by_director_center)));

        return listFilterParams;
    }
}
