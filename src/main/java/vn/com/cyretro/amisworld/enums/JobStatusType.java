/*
 * Defines job status codes, with ALL as -1 and NOT_RECEIVE_JOB and RECEIVE_JOB treated as children
 * of UNFINISHED. It maps the codes to localized labels and builds the status option list.
 * getRealEnumOfChild links a child status to its parent, and getListStatus places the two children
 * directly after UNFINISHED; they are the only entries built with the extra true argument.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobStatusType {
    public static final int UNFINISHED = 0;
    public static final int NOT_RECEIVE_JOB = 1;
    public static final int RECEIVE_JOB = 2;
    public static final int FINISHED = 3;
    public static final int CANCELED = 4;
    /**
     * ALL is -1, outside the 0..4 range of real statuses, and equals the -1 that
     * getRealEnumOfChild returns for statuses without a parent.
     */
    public static final int ALL = -1;

    /**
     * Lấy loại tình trạng thật sự( lớn cha)
     * @param status
     * @return
     */
    public static int getRealEnumOfChild(int status) {
        // NOT_RECEIVE_JOB and RECEIVE_JOB map to UNFINISHED (0). Every other status,
        // including UNFINISHED itself, gives -1, which equals ALL.
        switch (status){
            case NOT_RECEIVE_JOB:
                return UNFINISHED;
            case RECEIVE_JOB:
                return UNFINISHED;
            default:return -1;
        }
    }

    /**
     * Hàm lấy thông tin loại tình trạng
     *
     * @param status
     * @return
     */
    public static String getStatusTextValue(Context context, int status) {
        // Preset to the all label. ALL (-1) has no case of its own and reaches this label through
        // the default branch, as does any unknown code such as 7.
        String statusJobName = context.getString(R.string.job_filter_status_all);
        try {
            switch (status) {
                case UNFINISHED:
                    statusJobName = context.getString(R.string.job_filter_status_unfinished);
                    break;
                case NOT_RECEIVE_JOB:
                    statusJobName = context.getString(R.string.job_filter_status_not_receive);
                    break;
                case RECEIVE_JOB:
                    statusJobName = context.getString(R.string.job_filter_status_receive);
                    break;
                case FINISHED:
                    statusJobName = context.getString(R.string.job_filter_status_finished);
                    break;
                case CANCELED:
                    statusJobName = context.getString(R.string.job_filter_status_canceled);
                    break;
                default:
                    statusJobName = context.getString(R.string.job_filter_status_all);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return statusJobName;
    }

    /**
     * Lấy thông tin danh sách kiểu tình trạng
     *
     * @param context
     * @return
     */
    public static ArrayList<JobCriteriaEntity> getListStatus(Context context) {
        ArrayList<JobCriteriaEntity> listData = new ArrayList<>();
        try {

            // The order is fixed by hand: UNFINISHED, its two child statuses, FINISHED, CANCELED,
            // then ALL last. List position therefore does not equal the code; for example, ALL is
            // at index 5 with code -1.
            listData.add(new JobCriteriaEntity(UNFINISHED, getStatusTextValue(context, UNFINISHED)));
            listData.add(new JobCriteriaEntity(NOT_RECEIVE_JOB, getStatusTextValue(context, NOT_RECEIVE_JOB), true));
            listData.add(new JobCriteriaEntity(RECEIVE_JOB, getStatusTextValue(context, RECEIVE_JOB), true));
            listData.add(new JobCriteriaEntity(FINISHED, getStatusTextValue(context, FINISHED)));
            listData.add(new JobCriteriaEntity(CANCELED, getStatusTextValue(context, CANCELED)));
            listData.add(new JobCriteriaEntity(ALL, getStatusTextValue(context, ALL)));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listData;
    }
}
