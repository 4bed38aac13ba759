package vn.com.cyretro.amisworld.viewcontroller.chat;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stringee.call.StringeeCall;
import com.stringee.messaging.User;

import app.store.ConversationStore;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * The view of the incoming and outgoing call screens, built in code: the other party's name, the
 * call state and a row of buttons. The name comes from the chat store when the user is known there.
 */
class CallScreen {
    final LinearLayout root;
    final TextView tvName;
    final TextView tvState;
    final LinearLayout buttons;

    CallScreen(Activity activity, String otherUserId) {
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.parseColor("#263238"));
        tvName = new TextView(activity);
        tvName.setTextColor(Color.WHITE);
        tvName.setTextSize(24);
        tvName.setGravity(Gravity.CENTER);
        User user = otherUserId == null ? null : ConversationStore.getInstance(activity).getUser(otherUserId);
        tvName.setText(user != null && user.getName() != null && user.getName().length() > 0 ? user.getName() : employeeName(otherUserId));
        tvState = new TextView(activity);
        tvState.setTextColor(Color.LTGRAY);
        tvState.setTextSize(16);
        tvState.setGravity(Gravity.CENTER);
        buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        root.addView(tvName);
        root.addView(tvState);
        root.addView(buttons);
        activity.setContentView(root);
    }

    /**
     * The full name of the local directory's employee whose chat id (MD5 of company code and
     * EmployeeID) is the given one, for a caller the chat store doesn't know; else the id itself.
     */
    private static String employeeName(String userId) {
        try {
            String company = MISACache.getInstance().getString("CompanyCode");
            for (EmployeeEntity employee : ContextCommon.loadListFromDB()) {
                if (MISACommon.encryptMD5(company + employee.EmployeeID).equalsIgnoreCase(userId)) {
                    return employee.FullName;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return userId;
    }

    /** Adds a button to the button row. */
    Button addButton(Activity activity, String text, android.view.View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button);
        return button;
    }

    /** The text shown for a call state. */
    static String stateText(StringeeCall.SignalingState state) {
        switch (state) {
            case CALLING:
                return "Đang gọi...";
            case RINGING:
                return "Đang đổ chuông...";
            case ANSWERED:
                return "Đang trong cuộc gọi";
            case BUSY:
                return "Máy bận";
            default:
                return "Cuộc gọi đã kết thúc";
        }
    }
}
