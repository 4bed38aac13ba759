/*
 * Maps the three job sort orders, codes 0 to 2, to localized labels and builds the matching list
 * of JobCriteriaEntity options in code order.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobOrderType {
    public static final int EXPIRED_DATE = 0;
    public static final int UPDATE_TIME = 1;
    public static final int PRIORITY = 2;

    /**
     * Hàm lấy thông tin sắp xếp
     *
     * @param orderType
     * @return
     */
    public static String getJobOrderTextValue(Context context, int orderType) {
        // Preset to the update-time label. The default branch leaves it unchanged, so an unknown
        // code such as 7 shows the update-time label, as does a getString failure on another code.
        String OrderName = context.getString(R.string.job_filter_order_update);
        try {
            switch (orderType) {
                case EXPIRED_DATE:
                    OrderName = context.getString(R.string.job_filter_order_expired);
                    break;
                case UPDATE_TIME:
                    OrderName = context.getString(R.string.job_filter_order_update);
                    break;
                case PRIORITY:
                    OrderName = context.getString(R.string.job_filter_order_priority);

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
            return OrderName;
        }
        return OrderName;
    }

    /**
     * Lấy thông tin danh sách kiểu sắp xếp
     *
     * @param context
     * @return
     */
    public static ArrayList<JobCriteriaEntity> getListJobOrder(Context context) {
        ArrayList<JobCriteriaEntity> listData = new ArrayList<>();
        try {
            // Entries are added by hand in the order EXPIRED_DATE, UPDATE_TIME, PRIORITY. Each
            // label comes from getJobOrderTextValue, which catches its own exceptions.
            listData.add(new JobCriteriaEntity(EXPIRED_DATE, getJobOrderTextValue(context, EXPIRED_DATE)));
            listData.add(new JobCriteriaEntity(UPDATE_TIME, getJobOrderTextValue(context, UPDATE_TIME)));
            listData.add(new JobCriteriaEntity(PRIORITY, getJobOrderTextValue(context, PRIORITY)));

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listData;
    }
}
