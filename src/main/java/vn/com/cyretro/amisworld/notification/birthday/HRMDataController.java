/*
 * Queries today's birthdays for an organisation code by calling the stored procedure
 * dbo.Proc_GetEmployeeByThisDayByORGCode through the application's data access object. The query
 * uses the month and day in the Asia/Ho_Chi_Minh time zone. The result is kept in a static list
 * shared by every instance.
 */
package vn.com.cyretro.amisworld.notification.birthday;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/*
Mục đích: Lấy ra danh sách nhân viên có sinh nhật trong ngày
 */
public class HRMDataController {
    static List<EmployeeEntity> lsEmployee;
    public static List<EmployeeEntity> getAllContactByBithDate_Org(String ORGCode)
    {
        LogUtil.e("Lấy ra Cơ cấu tổ chức code" + ORGCode);
        final TimeZone timeZone = TimeZone.getTimeZone("Asia/Ho_Chi_Minh");
        Calendar cal = new GregorianCalendar(timeZone);
        // The list is reset before the query, so when the query throws the caller gets an empty
        // list, not null and not the previous day's result.
        lsEmployee = new ArrayList<>();
        List<String> param = new ArrayList<>();
        // Calendar.MONTH is zero-based, hence +1; on 5 March the parameters are "3", "5" and
        // ORGCode followed by "%".
        param.add(String.valueOf(cal.get(Calendar.MONTH) + 1));
        param.add(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        param.add(ORGCode + "%");
        try {
            lsEmployee = AmiswordApplication.getInstance().getIdal().<EmployeeEntity>excuteDataTable("dbo.Proc_GetEmployeeByThisDayByORGCode", param, EmployeeEntity.class);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return lsEmployee;
    }

    /**
     * Returns the static list from the most recent query, whichever instance made it.
     */
    public List<EmployeeEntity> getLsEmployee() {
        return lsEmployee;
    }

}
