/*
 * Maps the four job quality codes 0 to 3 to localized labels and lists them as JobCriteriaEntity
 * options in code order.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobQualityType {
    public static final int EXCELLENT = 0;
    public static final int GOOD = 1;
    public static final int NOT_GOOD = 2;
    public static final int NA = 3;

    /**
     * Hàm lấy thông tin chất lượng
     *
     * @param status
     * @return
     */
    public static String getJobQualityTextValue(Context context, int status) {
        // Preset to the excellent label. An unknown code such as 8 keeps it because the default
        // branch does nothing, and a getString failure inside the switch also leaves it.
        String qualityName = context.getString(R.string.job_rate_quality_excellent);
        try {
            switch (status) {
                case EXCELLENT:
                    qualityName = context.getString(R.string.job_rate_quality_excellent);
                    break;
                case GOOD:
                    qualityName = context.getString(R.string.job_rate_quality_good);
                    break;
                case NOT_GOOD:
                    qualityName = context.getString(R.string.job_rate_quality_not_good);
                    break;
                case NA:
                    // NA reuses the progress string resource job_rate_process_na, so the quality
                    // and progress lists show the same NA text.
                    qualityName = context.getString(R.string.job_rate_process_na);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return qualityName;
    }

    /**
     * Lấy thông tin danh sách kiểu chất lượng
     *
     * @param context
     * @return
     */
    public static ArrayList<JobCriteriaEntity> getListJobQuality(Context context) {
        ArrayList<JobCriteriaEntity> listData = new ArrayList<>();
        try {

            // Loops EXCELLENT (0) through NA (3). The codes are contiguous, so the four entries
            // follow code order and the list index equals the code.
            for (int i = EXCELLENT; i <= NA; i++) {
                listData.add(new JobCriteriaEntity(i, getJobQualityTextValue(context, i)));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listData;
    }
}
