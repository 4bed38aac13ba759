/*
 * Asks for a reason and sends a rejection of one or more attendance requests to the server. The
 * constructor holds a single Attendance, while newInstance holds a list and, in one form, a done
 * callback. Which of the two is set decides how IDs are gathered and which events follow. The send
 * button stays disabled until the reason has non-blank text. After any reply the dialog posts
 * EventBus events, closes the detail screen if that is where it came from, removes the request
 * from the approval list and updates the leave-form count on the absence management screen.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.TextWatcherBase;
import vn.com.cyretro.amisworld.event.MultiChoiceDone;
import vn.com.cyretro.amisworld.event.OnReloadNoNotification;
import vn.com.cyretro.amisworld.event.OnUpdateAbsentDone;
import vn.com.cyretro.amisworld.model.Attendance;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.AbsentManagementFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.ApproveFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.DetailApplicationFragment;

public class DialogNotApprove extends BaseDialogFragment {

    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.edCompose)
    EditText edCompose;
    @BindView(R.id.tvSend)
    TextView tvSend;
    /**
     * The parent fragment's child fragment manager holds the absence management screen, and this
     * fragment can remove the current one.
     */
    private BaseFragment parentFragment;
    /**
     * The screen that opened the dialog. Its type decides the follow-up steps after a reply.
     */
    private BaseFragment baseFragment;
    /**
     * Taken from the current fragment at creation and used by the error callback, which runs after
     * this dialog has already been dismissed.
     */
    private Activity activity;
    /**
     * Set only on the single-item path. When it is null, attendances is used instead.
     */
    private Attendance attendance;
    private List<Attendance> attendances;
    private IDialogNotApprove iDialogNotApprove;

    public DialogNotApprove() {
    }

    /**
     * Single-item path. The activity is read from currentFragment right away, so the stored value
     * is whatever getActivity returns at this moment.
     */
    public DialogNotApprove(BaseFragment parentFragment, BaseFragment currentFragment, Attendance attendance) {
        this.activity = currentFragment.getActivity();
        this.baseFragment = currentFragment;
        this.parentFragment = parentFragment;
        this.attendance = attendance;
    }

    public static DialogNotApprove newInstance(BaseFragment parentFragment , BaseFragment currentFragment , List<Attendance> attendances){
        DialogNotApprove dialogNotApprove = new DialogNotApprove();
        dialogNotApprove.activity = currentFragment.getActivity();
        dialogNotApprove.baseFragment = currentFragment;
        dialogNotApprove.parentFragment = parentFragment;
        dialogNotApprove.attendances = attendances;
        return dialogNotApprove;
    }

    /**
     * The same as the list factory, plus a callback that runs after a reply arrives.
     */
    public static DialogNotApprove newInstance(BaseFragment parentFragment , BaseFragment currentFragment , List<Attendance> attendances , IDialogNotApprove iDialogNotApprove){
        DialogNotApprove dialogNotApprove = new DialogNotApprove();
        dialogNotApprove.activity = currentFragment.getActivity();
        dialogNotApprove.baseFragment = currentFragment;
        dialogNotApprove.parentFragment = parentFragment;
        dialogNotApprove.attendances = attendances;
        dialogNotApprove.iDialogNotApprove = iDialogNotApprove;
        return dialogNotApprove;
    }

    private void initListtenner() {
        // The button is on only when the text has at least one character that is not whitespace,
        // so "   " keeps it off.
        edCompose.addTextChangedListener(new TextWatcherBase(edCompose) {
            @Override
            public void onTextChanged() {
                if (edCompose.getText() != null && !edCompose.getText().toString().isEmpty() && edCompose.getText().toString().trim().length() >0) {
                    setEnableSendButton(true);
                } else {
                    setEnableSendButton(false);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContextCommon.hideKeyBoard(getActivity(),edCompose);
                dismiss();
            }
        });
        // The dialog closes before the request is built. The progress dialog and the reply
        // handling then work through the activity and fragments captured earlier.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ContextCommon.hideKeyBoard(getActivity(),edCompose);
                    dismiss();
                    final ProgressHUD progress = MISACommon.createProgressDialog(getActivity());
                    final String bodyContent = edCompose.getText() != null ? edCompose.getText().toString() : "";
                    StringBuilder approve = new StringBuilder();
                    final List<String> attd = new ArrayList<>();
                    // IDs are joined with ";" in list order, so IDs A, B and C become "A;B;C". A
                    // single attendance sends just its own ID, and an empty list sends an empty
                    // string.
                    if(attendance != null){
                        approve.append(attendance.getAttendanceID());
                        attd.add(attendance.getAttendanceID());
                    }else {
                        for (int i = 0; i <attendances.size() ; i++) {
                            Attendance attendance = attendances.get(i);
                            if(i == 0){
                                approve.append(attendance.getAttendanceID());
                            }else {
                                approve.append(";");
                                approve.append(attendance.getAttendanceID());
                            }
                        }
                    }

                    // The POST carries the joined IDs with the literal "false" as approve params,
                    // and the typed reason as body content.
                    LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, Config.URL_ATTENDANCE,
                            SystaxBusiness.getApproveParams(approve.toString(), String.valueOf(false)),
                            SystaxBusiness.getApproveContentParams(bodyContent)) {
                        @Override
                        public void onError(String error) {
                            ContextCommon.showMessage(activity, activity.getString(R.string.string_uncessful_approve));
                            progress.dismiss();
                        }

                        @Override
                        public void onResponseMessageRespons(String s) {
                            // Any reply counts as done. Its text is only logged, not checked.
                            EventBus.getDefault().post(new OnReloadNoNotification(false,true));

                            LogUtil.e(s);
                            progress.showDoneStatus();
                            EventBus.getDefault().post(new OnUpdateAbsentDone());
                            // The MultiChoiceDone event is sent only on the list path.
                            if(attendance == null){
                                EventBus.getDefault().post(new MultiChoiceDone());
                            }
                            // When the rejection came from a detail screen, that screen is removed
                            // from the parent.
                            if (baseFragment instanceof DetailApplicationFragment) {
                                parentFragment.removeFragment(baseFragment, 0);
                            }

                            removeRequestLeave();
                            updateNumberLeaveForm();
                            if(iDialogNotApprove != null){
                                iDialogNotApprove.onDone();
                            }

                        }
                    };
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });
    }
    /**
     * Removes the rejected attendance from an approval list. If the caller is an approval list, it
     * is used directly. Otherwise the method finds the absence management screen among the
     * parent's child fragments by its class simple name as tag, and uses that screen's adapter
     * page at position 1.
     */
    private void removeRequestLeave() {
        if (baseFragment instanceof ApproveFragment) {
            ((ApproveFragment) baseFragment).deleteAttendance(attendance);
        } else {
            Fragment absentManagementFragment = parentFragment.getChildFragmentManager().findFragmentByTag(AbsentManagementFragment.class.getSimpleName());
            if (absentManagementFragment instanceof AbsentManagementFragment) {
                Fragment fragment = ((AbsentManagementFragment) absentManagementFragment).getAbsentManagermentAdapter().getItem(1);
                if (fragment instanceof ApproveFragment) {
                    ((ApproveFragment) fragment).deleteAttendance(attendance);
                }
            }
        }
    }
    /**
     * Asks the absence management screen, found under its class-name tag, to refresh its
     * leave-form count. Nothing happens when that screen is not there.
     */
    private void updateNumberLeaveForm() {
        Fragment absentManagementFragment = parentFragment.getChildFragmentManager().findFragmentByTag(AbsentManagementFragment.class.getSimpleName());
        if (absentManagementFragment instanceof AbsentManagementFragment)
            ((AbsentManagementFragment) absentManagementFragment).updateNumberLeaveForm();
    }

    /**
     * The disabled state is shown at 30% opacity and the enabled state at full opacity.
     */
    private void setEnableSendButton(boolean enable) {
        if (enable) {
            tvSend.setAlpha(1.0f);
            tvSend.setEnabled(true);
        } else {
            tvSend.setAlpha(0.3f);
            tvSend.setEnabled(false);
        }
    }

    /**
     * The keyboard opens once the activity exists, so the reason can be typed straight away.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MISACommon.showKeyboardWithEditText(edCompose);
    }

    /**
     * Views are bound first because the button state and the listeners use them. The button starts
     * disabled until text is typed.
     */
    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        setEnableSendButton(false);
        initListtenner();
    }

    @Override
    public int getDialogWidth() {
        return (ContextCommon.getScreenWidth(getActivity()) - (getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large)));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getLayout() {
        return R.layout.dialog_not_approve;
    }

    @Override
    public String getTAG() {
        return DialogNotApprove.class.getSimpleName();
    }

    public interface  IDialogNotApprove{
        public void onDone();
    }
}
