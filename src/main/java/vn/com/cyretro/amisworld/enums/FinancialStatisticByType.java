package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * enum dùng để lưu loại tổng quan tài chính theo tháng/quý/năm
 */
public class FinancialStatisticByType {

    /**
     * Codes start at 1, not 0. getListFilterParam loops from MONTH to YEAR, so these values must
     * stay contiguous.
     */
    public static final int MONTH = 1;
    public static final int QUARTER = 2;
    public static final int YEAR = 3;

    /**
     * Lấy thông tin hiển thị trên view
     *
     * @param context
     * @param statisticType
     * @return
     */
    public static String getDisplayString(Context context, int statisticType) {
        // Any code outside 1..3 shows the month label.
        String displayTime = context.getString(R.string.financial_filter_month);
        try {
            switch (statisticType) {
                case MONTH:
                    displayTime = context.getString(R.string.financial_filter_month);
                    break;
                case QUARTER:
                    displayTime = context.getString(R.string.financial_filter_quarter);
                    break;
                case YEAR:
                    displayTime = context.getString(R.string.financial_filter_year);
                    break;
                default:
                    displayTime = context.getString(R.string.financial_filter_month);
                    break;
            }
        } catch (Exception e){
            MISACommon.handleException(e);
        }
        return displayTime;
    }

    /**
     * Lấy dữ liệu tổng quan tài chính cho popup call
     *
     * @param context
     * @return
     */
    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        ArrayList<FinancialFilterParamEntity> listParam = new ArrayList<>();
        try {
            // Yields three entries in code order: month, quarter, year.
            for (int i = MONTH; i <= YEAR; i++) {
                // Lấy dữ liệu hiển thị
                String displayString = getDisplayString(context, i);
                FinancialFilterParamEntity param = new FinancialFilterParamEntity(i, displayString);
                listParam.add(param);
            }
        } catch (Exception e){
            MISACommon.handleException(e);
        }
        return listParam;
    }
}
