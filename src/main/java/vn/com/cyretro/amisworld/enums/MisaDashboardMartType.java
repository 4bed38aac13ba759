/*
 * Defines the customer-category codes 0 to 3 used by the dashboard's mart filter, and turns them
 * into a filter list or a single label from string resources.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;

public class MisaDashboardMartType {
    //0 là nhà nước, 1 là doanh nghiêp, 2: hộ gia đình, 3 cá nhân
    public static final int TYPE_GOVERMENT = 0;
    public static final int TYPE_ENTERPRISE = 1;
    public static final int TYPE_HOUSEHOLD = 2;
    public static final int TYPE_PERSONAL = 3;

    /**
     * Entries are added in code order, so each entry's index in the returned list equals its type
     * code; for example, index 2 holds TYPE_HOUSEHOLD.
     */
    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        ArrayList<FinancialFilterParamEntity> listFilterParams = new ArrayList<>();
        listFilterParams.add(new FinancialFilterParamEntity(TYPE_GOVERMENT, context.getString(R.string.misa_filter_goverment)));
        listFilterParams.add(new FinancialFilterParamEntity(TYPE_ENTERPRISE, context.getString(R.string.misa_filter_enterprise)));
        listFilterParams.add(new FinancialFilterParamEntity(TYPE_HOUSEHOLD, context.getString(R.string.misa_filter_household)));
        listFilterParams.add(new FinancialFilterParamEntity(TYPE_PERSONAL, context.getString(R.string.misa_filter_personal)));
        return listFilterParams;
    }

    /**
     * Any code outside 0 to 3 falls back to the personal label, so type 7 shows the same text as
     * TYPE_PERSONAL (3).
     */
    public static final String getTextDisplayByType(Context context, int type) {
        switch (type) {
            case TYPE_PERSONAL:
                return context.getString(R.string.misa_filter_personal);
            case TYPE_HOUSEHOLD:
                return context.getString(R.string.misa_filter_household);
            case TYPE_ENTERPRISE:
                return context.getString(R.string.misa_filter_enterprise);
            case TYPE_GOVERMENT:
                return context.getString(R.string.misa_filter_goverment);

            default:
                return context.getString(R.string.misa_filter_personal);
        }
    }

}
