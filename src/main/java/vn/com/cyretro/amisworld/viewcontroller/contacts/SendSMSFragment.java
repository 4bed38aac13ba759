/*
 * Shows an overlay offering two ways to message an employee's phone number: pick a template or
 * compose a new message. Template opens SMSChooseFragment in this fragment's place on the back
 * stack, while Compose hands an empty text and the number to the listener and closes. Tapping
 * outside or Cancel also pops the back stack. newInstance sets the fields directly and saves the
 * number and employee in the arguments, and onViewCreated restores any that are missing before
 * wiring the listeners.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.ISendMessageListener;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Class Fragment Send SMS
 */
@SuppressLint("ValidFragment")
public class SendSMSFragment extends BaseFragment {
    /**
     * The activity is taken from the host again after recreation; the phone number and the
     * employee are also kept in the arguments.
     */
    private AppCompatActivity appCompatActivity;
    @BindView(R.id.ctvUseTemplate)
    TextView ctvUseTemplate;
    @BindView(R.id.ctvCompose)
    TextView ctvCompose;
    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    ISendMessageListener iSendMessageListener;
    private String phoneNumber;
    private EmployeeEntity employee;
    /**
     * Passed on to SMSChooseFragment. It is not stored in the arguments, so a recreated instance
     * has false.
     */
    private boolean isMessBirthDay;

    /**
     * khoi tao Listener
     */
    private void initialListener() {
        try {
            // nut su dung tin mau
            ctvUseTemplate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The chooser receives the same activity, employee, listener and number
                        // this fragment holds.
                        SMSChooseFragment smsChooseFragment = new SMSChooseFragment(appCompatActivity, employee, iSendMessageListener, phoneNumber);
                        smsChooseFragment.setBirthday(isMessBirthDay);
                        // xoa man hinh cu
                        appCompatActivity.getSupportFragmentManager().popBackStack();
                        // them man hinh moi
                        appCompatActivity.getSupportFragmentManager().beginTransaction().add(R.id.fragmentContent, smsChooseFragment, SMSChooseFragment.class.getSimpleName()).addToBackStack("TAG").commit();
                    }catch (Exception e){
                        MISACommon.handleException(e);
                    }
                }
            });
            ctvCompose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text means compose from scratch. iSendMessageListener is set only
                    // through its setter, so after recreation the tap just closes the sheet.
                    if (iSendMessageListener != null) {
                        iSendMessageListener.sendMessage("", phoneNumber);
                    }
                    // The sheet is popped whether or not a listener is set.
                    appCompatActivity.getSupportFragmentManager().popBackStack();
                }
            });
            // Both the transparent background and Cancel go through onBackPressed, which pops the
            // back stack.
            frameTransfarence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * The fields serve the first showing, and the arguments keep the number and employee across
     * recreation. The activity reference and the listener are not saved there.
     */
    public static SendSMSFragment newInstance(AppCompatActivity appCompatActivity, String phoneNumber, EmployeeEntity employee) {
        SendSMSFragment fragment = new SendSMSFragment();
        fragment.appCompatActivity = appCompatActivity;
        fragment.phoneNumber = phoneNumber;
        fragment.employee = employee;
        Bundle args = new Bundle();
        args.putString("phoneNumber", phoneNumber);
        args.putSerializable("employee", employee);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTAG() {
        return SendSMSFragment.class.getSimpleName().trim();
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(this, view);
            // Consumes every touch that reaches the root view so that it does not fall through to
            // the screen underneath.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_send_mess_or_email;
    }

    @Override
    public void onBackPressed() {
        // Pops the top back-stack entry of the host activity, which closes this sheet.
        appCompatActivity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // After recreation the fields are empty, so the host activity and the saved arguments fill
        // them.
        if (appCompatActivity == null) {
            appCompatActivity = (AppCompatActivity) getActivity();
        }
        if (phoneNumber == null && getArguments() != null) {
            phoneNumber = getArguments().getString("phoneNumber");
        }
        if (employee == null && getArguments() != null) {
            employee = (EmployeeEntity) getArguments().getSerializable("employee");
        }
        // Listeners are wired last because their click handlers read the restored fields.
        initialListener();
    }

    /**
     * Must be set before the template option is tapped for the flag to reach SMSChooseFragment.
     */
    public void setMessBirthDay(boolean messBirthDay) {
        isMessBirthDay = messBirthDay;
    }


    /**
     * Without a listener, Compose only closes the sheet, and the chooser receives null.
     */
    public void setiSendMessageListener(ISendMessageListener iSendMessageListener) {
        this.iSendMessageListener = iSendMessageListener;
    }
}
