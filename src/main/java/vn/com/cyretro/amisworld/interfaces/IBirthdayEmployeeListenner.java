/*
 * Groups callbacks for actions on an employee entity: compose, SMS, chat, call, info, a
 * congratulation message and a dialog shown at a view.
 */
package vn.com.cyretro.amisworld.interfaces;

import android.view.View;

import vn.com.cyretro.amisworld.entity.EmployeeEntity;

public interface IBirthdayEmployeeListenner {
    void onComposetButton(EmployeeEntity employeeEntity);
    void onClickSendSMSButton(EmployeeEntity employeeEntity);
    void onClickChatButton(EmployeeEntity employeeEntity);
    void onClickCallButton(EmployeeEntity employeeEntity);
    void onClickEmployeeInfo(EmployeeEntity employeeEntity);
    void onClickEmployeeSendSMS(EmployeeEntity employeeEntity);
    /**
     * Receives the message text along with the employee it is for.
     */
    void onClickSendCongrationBirthday(String content, EmployeeEntity employeeEntity);
    void showDialog(View view, EmployeeEntity employeeEntity);
    /**
     * Takes no employee, unlike every other method here.
     */
    void onLongClickEmployee();
}
