/*
 * Maps the four job progress codes 0 to 3 (on time, late, NA, rework) to localized labels and
 * lists them as JobCriteriaEntity options in code order.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobProcessType {
    public static final int ON_TIME = 0;
    public static final int LATE = 1;
    public static final int NA = 2;
    public static final int REWORK = 3;

    /**
     * Hàm lấy thông tin tiến độ
     *
     * @param status
     * @return
     */
    public static String getJobProcessTextValue(Context context, int status) {
        // Preset to the on-time label; the default branch does nothing, so an unknown code like 6
        // reads as on time.
        String processName = context.getString(R.string.job_rate_process_on_time);
        try {
            switch (status) {
                case ON_TIME:
                    processName = context.getString(R.string.job_rate_process_on_time);
                    break;
                case LATE:
                    processName = context.getString(R.string.job_rate_process_late);
                    break;
                case NA:
                    processName = context.getString(R.string.job_rate_process_na);
                    break;
                case REWORK:
                    processName = context.getString(R.string.job_rate_process_rework);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A getString failure inside the switch leaves the label set before it, at least the
            // on-time preset, as the result.
            MISACommon.handleException(e);
        }
        return processName;
    }

    /**
     * Lấy thông tin danh sách kiểu tiến độ
     *
     * @param context
     * @return
     */
    public static ArrayList<JobCriteriaEntity> getListJobProcess(Context context) {
        ArrayList<JobCriteriaEntity> listData = new ArrayList<>();
        try {
            // Loops ON_TIME (0) through REWORK (3), so the four entries follow code order and the
            // list index equals the code. A new code must fall inside this range to be listed.
            for (int i = ON_TIME; i <= REWORK; i++) {
                listData.add(new JobCriteriaEntity(i, getJobProcessTextValue(context, i)));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listData;
    }
}
