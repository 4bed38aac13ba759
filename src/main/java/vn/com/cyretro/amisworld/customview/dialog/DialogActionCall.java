/*
 * Shows a call prompt for one employee with avatar, name and unit, and dials automatically after a
 * 4.5 second countdown unless cancelled. newInstance stores the employee and activity. initView
 * restores them if they are empty, binds the views and wires the cancel and call buttons.
 * onActivityCreated starts the timer, which lights one dot per second and dials on finish. Each
 * exit path stops the timer first, so closing the dialog drops the pending automatic call.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DialogActionCall extends BaseDialogFragment {
    private static final String ARG_EMPLOYEE = "ARG_EMPLOYEE";

    private ImageView ivAvatar;

    private TextView tvName;

    private TextView tvDescription;

    private ImageButton btnCancel;

    private ImageButton btnCall;

    private View vDot1;

    private View vDot2;

    private View vDot3;

    private View vDot4;

    private View vDot5;

    /**
     * Null when no countdown runs; set by startCountDown and reset by clearCountDown.
     */
    private CountDownTimer countDownTimer;

    private EmployeeEntity employeeEntity;

    private Activity activity;

    /**
     * Cancels the running timer, if any, and drops it, so repeat calls do nothing. It runs before
     * each manual dismiss and dial so onFinish cannot dial a second time.
     */
    private void clearCountDown() {
        try {
            if (countDownTimer != null) countDownTimer.cancel();
            countDownTimer = null;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Activity and employee are kept in fields, and the employee also in the arguments bundle as
     * JSON, so a dialog recreated through the plain constructor reads it back in initView and takes
     * its activity from getActivity(). employeeEntity must be non-null for initView.
     */
    public static DialogActionCall newInstance(Activity activity, EmployeeEntity employeeEntity) {
        DialogActionCall dialogActionCall = new DialogActionCall();
        dialogActionCall.activity = activity;
        dialogActionCall.employeeEntity = employeeEntity;
        Bundle args = new Bundle();
        args.putString(ARG_EMPLOYEE, ContextCommon.convertJsonToString(employeeEntity));
        dialogActionCall.setArguments(args);
        return dialogActionCall;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_action_call_employee;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(View view) {
        try {
            // The fields are empty when the dialog was built without newInstance, such as after
            // recreation. The employee then comes back from the JSON argument and the activity
            // from the host.
            if (employeeEntity == null && getArguments() != null) {
                employeeEntity = ContextCommon.getGson(getArguments().getString(ARG_EMPLOYEE), EmployeeEntity.class);
                activity = getActivity();
            }
            ivAvatar = view.findViewById(R.id.ivAvatar);
            tvName = view.findViewById(R.id.tvName);
            tvDescription = view.findViewById(R.id.tvDescription);
            btnCancel = view.findViewById(R.id.btnCancel);
            btnCall = view.findViewById(R.id.btnCall);
            vDot1 = view.findViewById(R.id.vDot1);
            vDot2 = view.findViewById(R.id.vDot2);
            vDot3 = view.findViewById(R.id.vDot3);
            vDot4 = view.findViewById(R.id.vDot4);
            vDot5 = view.findViewById(R.id.vDot5);
            JournalUtil.setAvatar(activity, employeeEntity.EmployeeID, ivAvatar);
            tvName.setText(MISACommon.getStringData(employeeEntity.FullName));
            tvDescription.setText(MISACommon.getStringData(employeeEntity.OrganizationUnitName));
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        clearCountDown();
                        dismiss();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            btnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Stopping the timer before dialing keeps onFinish from placing a second
                        // call.
                        clearCountDown();
                        MISACommon.actionCall(employeeEntity.Mobile, activity);
                        dismiss();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // 4500 ms with a 1000 ms tick gives ticks near 4500, 3500, 2500 and 1500 ms remaining,
            // then onFinish.
            startCountDown(4500);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Runs however the dialog closes, including back press or an outside touch, so the automatic
     * call cannot fire afterwards.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        clearCountDown();
        super.onDismiss(dialog);
    }

    @Override
    public int getDialogWidth() {
        // Screen width minus one padding_normal in pixels; for example, 1080 px and a 32 px
        // padding give 1048.
        return ContextCommon.getScreenWidth(getActivity()) - getContext().getResources().getDimensionPixelOffset(R.dimen.padding_normal);
    }

    private void startCountDown(long time) {
        try {
            countDownTimer = new CountDownTimer(time, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Each branch matches one tick of the 4500 ms run: 4500 lights dot 2, 3500
                    // lights dot 3, 2500 lights dot 4, 1500 lights dot 5.
                    if (millisUntilFinished > 4000) {
                        vDot2.setBackgroundResource(R.drawable.dot_primary);
                    } else if (millisUntilFinished > 3000) {
                        vDot3.setBackgroundResource(R.drawable.dot_primary);
                    } else if (millisUntilFinished > 2000) {
                        vDot4.setBackgroundResource(R.drawable.dot_primary);
                    } else if (millisUntilFinished > 1000) {
                        vDot5.setBackgroundResource(R.drawable.dot_primary);
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // Drops the finished timer before dialing, so the dismiss that follows has
                        // nothing left to cancel.
                        clearCountDown();
                        MISACommon.actionCall(employeeEntity.Mobile, activity);
                        dismiss();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }.start();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return DialogActionCall.class.getSimpleName();
    }
}
