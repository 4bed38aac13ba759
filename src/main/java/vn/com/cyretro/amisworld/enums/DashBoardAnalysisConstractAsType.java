/*
 * Lists the two analysis types, contract and contract note, as codes 1 and 2, and builds filter
 * entries pairing each code with its label from getDisplayString.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DashBoardAnalysisConstractAsType {
    public static final int CONTRACT = 1;
    public static final int CONTRACT_NOTE = 2;

    public static String getDisplayString(Context context, int type) {
        // Any code other than 1 or 2 keeps this initial dash_board_order label; if a lookup
        // throws, the last assigned label is returned.
        String reult = context.getString(R.string.dash_board_order);
        try {
            if (type == 1) {
                reult = context.getString(R.string.dash_board_contract);
            } else if (type == 2) {
                reult = context.getString(R.string.dash_board_contract_note);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return reult;
    }

    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        ArrayList<FinancialFilterParamEntity> financialFilterParamArr = new ArrayList<>();
        try {
            // Produces exactly two entries, (1, contract label) and (2, contract-note label); a
            // failure returns whatever was already added.
            for (int i = 1; i <= 2; i++) {
                financialFilterParamArr.add(new FinancialFilterParamEntity(i, DashBoardAnalysisConstractAsType.getDisplayString(context, i)));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return financialFilterParamArr;
    }

}
