/*
 * Defines the three debt-analysis modes and their localized labels, choosing debit or credit
 * wording from the isPhaiThu flag. It also builds the picker list of JobCriteriaEntity for these
 * modes.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DebtAnalysisByType {

    /**
     * Codes 0 to 2; getListDebtAnalysisBy adds each code explicitly rather than looping, so they
     * need not stay contiguous.
     */
    public static final int OUT_OF_DEADLINE = 0;// Quá hạn
    public static final int BEFORE_DEADLINE = 1;// Trước hạn
    public static final int DEBT_LIMIT = 2;// han muc no



    /**
     * For OUT_OF_DEADLINE and BEFORE_DEADLINE, an isPhaiThu of true selects the debit-side string
     * and false selects the credit-side one. DEBT_LIMIT and unknown codes get the debit-limit
     * label whatever the flag.
     */
    public static String getDisplayString(Context context, int value, boolean isPhaiThu) {
        String result = context.getString(R.string.debt_debit_limit);
        try {
            switch (value) {
                case OUT_OF_DEADLINE:
                    if(isPhaiThu) {
                        result = context.getString(R.string.debt_debit_out_of_date);
                    }else{
                        result = context.getString(R.string.debt_credit_out_of_date);
                    }
                    break;
                case BEFORE_DEADLINE:
                    if(isPhaiThu) {
                        result = context.getString(R.string.debt_debit_by_dead_time);
                    }else{
                        result = context.getString(R.string.debt_credit_by_dead_time);
                    }
                    break;
                case DEBT_LIMIT:
                    result = context.getString(R.string.debt_debit_limit);
                    break;
                default:
                    result = context.getString(R.string.debt_debit_limit);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Lấy về những kiểu cấu hình phân tích công nợ
     * @param context
     * @return
     */
    public static ArrayList<JobCriteriaEntity> getListDebtAnalysisBy(Context context, boolean isPhaiThu) {
        // Returns three entries in code order; the labels of the first two depend on isPhaiThu.
        ArrayList<JobCriteriaEntity> lst = new ArrayList<>();
        try {
            lst.add(new JobCriteriaEntity(OUT_OF_DEADLINE, getDisplayString(context, OUT_OF_DEADLINE, isPhaiThu)));
            lst.add(new JobCriteriaEntity(BEFORE_DEADLINE, getDisplayString(context, BEFORE_DEADLINE, isPhaiThu)));
            lst.add(new JobCriteriaEntity(DEBT_LIMIT, getDisplayString(context, DEBT_LIMIT, isPhaiThu)));
        }catch (Exception e){
            MISACommon.handleException(e);
        }

        return lst;
    }
}
