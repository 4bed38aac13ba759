/*
 * Routes taps on an employee notification row to actions on the hosting
 * EmployeeNotificationActivity: calling, chatting, posting a comment or starting an SMS. The SMS
 * path checks permission and whether a phone number exists, then splits the mobile field. With
 * more than one number it opens a chooser; with one it goes straight to the paired
 * SmsCallSendMessage, which reads back the smsType stored here.
 */
package vn.com.cyretro.amisworld.viewcontroller.notification;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.EmployeeNotificationAdapter;
import vn.com.cyretro.amisworld.entity.ContactSettingResult;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

class EmployeeItemListener implements EmployeeNotificationAdapter.IEmployeeNotificationAdapterListener {
    /**
     * Built in the constructor with a back-reference to this listener, so the two share smsType.
     */
    private ICallSendMessage iCallSendMessage;
    public final EmployeeNotificationActivity notificationActivity;
    /**
     * Written on each SMS tap that passes the permission check, before the phone checks run.
     * SmsCallSendMessage reads it and may rewrite it.
     */
    public int smsType;


    public EmployeeItemListener(EmployeeNotificationActivity activity) {
        this.notificationActivity = activity;
        this.iCallSendMessage = new SmsCallSendMessage(this);
    }

    @Override
    public void onCallSelected(EmployeeEntity mItem) {
        try {
            MISACommon.call(mItem, notificationActivity);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onChatSelected(EmployeeEntity mItem) {
        try {
            MISACommon.chat(mItem, notificationActivity);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onCommentSelected(int position) {
        try {
            // position is an index into the adapter's data; the activity posts that row's comment.
            notificationActivity.callServicePostComment(position);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onSmsSelected(int type, EmployeeEntity mItem) {
        try {
            // Permission is looked up per employee for the "Mobile" field; without it nothing else
            // runs.
            if (!ContactSettingResult.havePermission(mItem.EmployeeID, "Mobile")) {
                ContextCommon.showToastError(notificationActivity, notificationActivity.getString(R.string.string_no_permission));
            } else {
                smsType = type;
                String phone = mItem.Mobile;
                if (MISACommon.isNullOrEmpty(phone)) {
                    ContextCommon.showToastError(notificationActivity, notificationActivity.getString(R.string.not_have_phone));
                } else {
                    double d;
                    List<String> mobiles = new ArrayList<>();
                    mobiles = MISACommon.splitMobilePhone(phone);

                    // Two or more numbers open a chooser that sends through the same
                    // iCallSendMessage. Exactly one number is used directly, and none does
                    // nothing.
                    if (mobiles != null && mobiles.size() > 1) {
                        notificationActivity.showDialogChoose(mobiles, false, iCallSendMessage, mItem);
                    } else if (mobiles.size() == 1) {
                        try {
                            // Gender is a string: "1" parses to 1.0 and is passed as 1, while text
                            // that does not parse falls back to 0.
                            d = Double.valueOf(mItem.Gender);
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                            d = 0;
                        }
                        iCallSendMessage.callSendMessage((int) d, mobiles.get(0), mItem);
                    }
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
