/*
 * Maps job relation codes 0 to 4 to localized labels and builds the job-type option list, whose
 * order differs from code order.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobType {
    public static final int MUST_DO = 0;
    public static final int ASSIGNED = 1;
    public static final int ASSIGN = 2;
    public static final int INVOLVED = 3;
    /**
     * ALL is 4 here, unlike JobStatusType.ALL, which is -1, so the two "all" codes cannot be used
     * interchangeably.
     */
    public static final int ALL = 4;

    /**
     * Hàm lấy thông tin loại kiểu công việc
     *
     * @param jobType
     * @return
     */
    public static String getJobTextValue(Context context, int jobType) {
        // Preset to the status filter's all label, job_filter_status_all, but every branch
        // overwrites it, so it shows only if getString throws inside the switch. Unknown codes
        // such as 9 get job_filter_job_all through default.
        String statusJobName = context.getString(R.string.job_filter_status_all);
        try {
            switch (jobType) {
                case ALL:
                    statusJobName = context.getString(R.string.job_filter_job_all);

                    break;
                case INVOLVED:
                    statusJobName = context.getString(R.string.job_filter_job_involved);
                    break;
                case ASSIGN:
                    statusJobName = context.getString(R.string.job_filter_job_assign);
                    break;

                case ASSIGNED:
                    statusJobName = context.getString(R.string.job_filter_job_assigned);
                    break;
                case MUST_DO:
                    statusJobName = context.getString(R.string.job_filter_job_must_do);
                    break;
                default:
                    statusJobName = context.getString(R.string.job_filter_job_all);

                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return statusJobName;
    }

    /**
     * Lấy thông tin danh sách kiểu công việc
     *
     * @return
     */
    public static ArrayList<JobCriteriaEntity> getListJob(Context context) {
        ArrayList<JobCriteriaEntity> listData = new ArrayList<>();
        try {
            // Added in the order ASSIGN (2), ASSIGNED (1), INVOLVED (3), MUST_DO (0), ALL (4), so
            // list index and code differ; read the code from each entry, not from its position.
            listData.add(new JobCriteriaEntity(ASSIGN, getJobTextValue(context, ASSIGN)));
            listData.add(new JobCriteriaEntity(ASSIGNED, getJobTextValue(context, ASSIGNED)));
            listData.add(new JobCriteriaEntity(INVOLVED, getJobTextValue(context, INVOLVED)));
            listData.add(new JobCriteriaEntity(MUST_DO, getJobTextValue(context, MUST_DO)));
            listData.add(new JobCriteriaEntity(ALL, getJobTextValue(context, ALL)));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listData;
    }
}
