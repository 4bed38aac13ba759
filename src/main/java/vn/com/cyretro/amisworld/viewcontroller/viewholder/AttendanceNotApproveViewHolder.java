/*
 * Row holder whose bind step only casts the item to Attendance and updates no views.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;

import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.model.Attendance;

public class AttendanceNotApproveViewHolder extends BaseViewHolder {
    public AttendanceNotApproveViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(IBaseNewFeedItem iBase) {
        // The cast throws ClassCastException when the item is not an Attendance.
        Attendance item = (Attendance) iBase;

    }

}
