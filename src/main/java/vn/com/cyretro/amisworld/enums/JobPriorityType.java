/*
 * Maps job priority codes 0 to 3, where 0 means no data, to localized labels and builds the
 * priority option list, highest priority first.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobPriorityType {
    // Không có dữ liệu
    public static final int UNKNOWN = 0;
    public static final int LOW = 1;
    public static final int MEDIUM = 2;
    public static final int HIGH = 3;

    /**
     * Hàm lấy thông tin loại kiểu mức độ ưu tiên
     *
     * @param priorityType
     * @return
     */
    public static String getPriorityTextValue(Context context, int priorityType) {
        // Every branch, default included, overwrites this empty string, so it is returned only if
        // getString throws. Codes outside 0..3, e.g. 9, get the unknown-priority label.
        String priorityName = "";
        try {
            switch (priorityType) {
                case LOW:
                    priorityName = context.getString(R.string.priority_low);
                    break;
                case MEDIUM:
                    priorityName = context.getString(R.string.priority_medium);
                    break;
                case HIGH:
                    priorityName = context.getString(R.string.priority_high);
                    break;
                case UNKNOWN:
                    priorityName = context.getString(R.string.priority_unknown);
                    break;
                default:
                    priorityName = context.getString(R.string.priority_unknown);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return priorityName;
    }

    /**
     * danh sách  mức độ ưu tiên
     *
     * @return
     */
    public static ArrayList<JobCriteriaEntity> getListPriority(Context context) {
        ArrayList<JobCriteriaEntity> listTimeFilter = new ArrayList<>();
        try {
            // Counts down from HIGH (3) to UNKNOWN (0), giving four entries in the order high,
            // medium, low, unknown. This relies on the codes being contiguous, so a code outside
            // 0..3 would not appear.
            for (int i = HIGH; i >= UNKNOWN; i--) {
                // Lấy dữ liệu hiển thị
                String displayString = getPriorityTextValue(context, i);
                JobCriteriaEntity param = new JobCriteriaEntity(i, displayString);
                listTimeFilter.add(param);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listTimeFilter;
    }
}
