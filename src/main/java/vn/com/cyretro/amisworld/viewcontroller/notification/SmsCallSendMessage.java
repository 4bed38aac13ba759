/*
 * Opens the SMS composing screen for one employee, as the callback EmployeeItemListener uses. It
 * packs the employee as a JSON list, an empty message body and an SMS type title derived from the
 * listener's smsType. It then starts SendSmsActivity from the notification activity.
 */
package vn.com.cyretro.amisworld.viewcontroller.notification;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.enums.MessageTypeEnum;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.SendSmsActivity;

class SmsCallSendMessage implements ICallSendMessage {
    public final EmployeeItemListener listener;

    public SmsCallSendMessage(EmployeeItemListener activity) {
        this.listener = activity;
    }

    @Override
    public void callSendMessage(int gender, String mobile, EmployeeEntity empEntity) {
        try {
            Intent intent = new Intent(listener.notificationActivity, SendSmsActivity.class);
            List<EmployeeEntity> list = new ArrayList<>();
            list.add(empEntity);
            // The target screen takes a list, so the single employee is wrapped in a one-element
            // list before conversion to JSON.
            intent.putExtra("LIST_EMPLOYEE", ContextCommon.convertJsonToString(list));
            intent.putExtra("SMS_CONTENT", "");
            // -1 means no type and sends an empty title. Type 1 is rewritten to 2 on the shared
            // field before the lookup, so types 1 and 2 give the same title.
            if (listener.smsType != -1) {
                if (listener.smsType == 1) {
                    listener.smsType = 2;
                }
                intent.putExtra("SMS_TYPE", MessageTypeEnum.valueOf(listener.smsType).getTitle());
            } else {
                intent.putExtra("SMS_TYPE", "");
            }

            listener.notificationActivity.startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
