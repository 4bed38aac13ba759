/*
 * Names the asset status codes, turns a code into a localized label and builds the status list
 * used as grouping criteria. getListStatusCriteria calls getStatusString once per listed code and
 * wraps each code with its label in a CriteriaEntity. Failures in either method go to
 * MISACommon.handleException instead of propagating.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.CriteriaEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AssetStatus {

    /**
     * Codes 0 to 7 are consecutive and TRANSPORT jumps to 10; codes 8 and 9 have no constant here.
     */
    public static final int USING = 0;
    public static final int UN_USE = 1;
    public static final int LOST = 2;
    public static final int BROKEN = 3;
    public static final int SALE = 4;
    public static final int DESTROY = 5;
    public static final int MAINTAIN = 6;
    public static final int WAITING_SALE = 7;
    public static final int TRANSPORT = 10;

    /**
     * lay string tu status
     */
    public static String getStatusString(Context context, int status) {
        // Starts with the USING label, so any code without a case, such as 8 or 9, still returns a
        // string.
        String statusStr = context.getString(R.string.check_asset_status_using);
        try {
            switch (status) {
                case USING:
                    statusStr = context.getString(R.string.check_asset_status_using);
                    break;
                case UN_USE:
                    statusStr = context.getString(R.string.check_asset_status_un_use);
                    break;
                case LOST:
                    statusStr = context.getString(R.string.check_asset_status_lost);
                    break;
                case BROKEN:
                    statusStr = context.getString(R.string.check_asset_status_broken);
                    break;
                case SALE:
                    statusStr = context.getString(R.string.check_asset_status_sale);
                    break;
                case DESTROY:
                    statusStr = context.getString(R.string.check_asset_status_destroy);
                    break;
                case MAINTAIN:
                    statusStr = context.getString(R.string.check_asset_status_maintain);
                    break;
                case WAITING_SALE:
                    statusStr = context.getString(R.string.check_asset_status_waiting_sale);
                    break;
                case TRANSPORT:
                    statusStr = context.getString(R.string.check_asset_status_transport);
                    break;
            }
        } catch (Exception e) {
            // If a lookup inside the switch throws, the USING label set above is returned.
            MISACommon.handleException(e);
        }

        return statusStr;
    }

    /**
     * lay ra list tieu chi sat cho group theo trang thai
     *
     * @return ArrayList<CriteriaEntity>
     */
    public static ArrayList<CriteriaEntity> getListStatusCriteria(Context context) {
        ArrayList<CriteriaEntity> listCriteria = new ArrayList<>();
        try {
            // Covers codes 0 to 6 in order, so WAITING_SALE (7) is not added by this loop.
            for (int i = 0; i < 7; i++) {
                listCriteria.add(new CriteriaEntity(i, getStatusString(context, i)));
            }
            // The finished list has nine entries ordered 0 to 6, then TRANSPORT (10), then
            // WAITING_SALE (7).
            listCriteria.add(new CriteriaEntity(TRANSPORT, getStatusString(context, TRANSPORT)));
            listCriteria.add(new CriteriaEntity(WAITING_SALE, getStatusString(context, WAITING_SALE)));

        } catch (Exception e) {
            // On failure, the entries added so far are returned rather than an empty list.
            MISACommon.handleException(e);
        }

        return listCriteria;
    }
}
