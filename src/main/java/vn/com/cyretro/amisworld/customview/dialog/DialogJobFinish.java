/*
 * Collects how much work was done on a task and reports the task as completed to the server. The
 * amount field is rewritten on every edit, the radio group picks its unit, and the OK button sends
 * both with the owner and task IDs. The task ID travels in the arguments bundle and is read back
 * in initView, so the dialog has to come from newInstance. A successful reply shows a done status,
 * and the listener set on it posts refresh events for the job list and job detail and closes the
 * dialog.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.event.RefreshJobDetail;
import vn.com.cyretro.amisworld.event.RefreshJobList;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DialogJobFinish extends BaseDialogFragment {
    private EditText edtJobNumber;
    private RadioGroup groupJobFinish;
    private String taskID;

    private TextView tvCancel, tvOk;

    /**
     * Keeps the amount field a plain decimal number. An empty field becomes "0", a comma counts as
     * the decimal point, a second point is dropped and no more than two decimals are kept.
     */
    private TextWatcher numberChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // The watcher detaches itself while it rewrites the text, because setText would otherwise
        // call it again without end. Examples: "3,456" becomes "3.45" and "1.2." becomes "1.2".
        // Typing 5 after the default "0" gives "05", which becomes "5", while "0." is kept so that
        // a fraction can be typed.
        @Override
        public void afterTextChanged(Editable s) {
            try {
                edtJobNumber.removeTextChangedListener(numberChange);
                String number = edtJobNumber.getText().toString();
                if (MISACommon.isNullOrEmpty(number)) {
                    edtJobNumber.setText("0");
                    setSelectionToEnd();
                } else {
                    number = number.replace(",", ".");

                    if (number.contains(".")) {
                        // When there are several points, everything from the last one onward is
                        // dropped.
                        if (number.lastIndexOf(".") != number.indexOf(".")) {
                            number = number.substring(0, number.lastIndexOf("."));
                        } else {
                            number = number.replaceAll(",", "");
                            int indexOfSymbol = number.indexOf(".");
                            // With the point at index i, more than two characters after it cut the
                            // text to i+3 characters. For "3.456", i is 1 and the length is 5, so
                            // the result is "3.45".
                            if (indexOfSymbol < number.length() - 2) {
                                number = number.substring(0, indexOfSymbol) + number.substring(indexOfSymbol, indexOfSymbol + 3);
                            }
                        }
                    }
                    // A two-character value that starts with zero loses the zero unless the second
                    // character is the point, so "07" becomes "7" and "0." stays.
                    if (number.length() == 2 && number.startsWith("0")) {
                        if (number.indexOf(".") != 1 || !number.contains(".")) {
                            number = number.substring(1, number.length());
                            number = number.replace(",", ".");
                        }
                    }
                    // setText replaces the whole content, so the cursor is put back at the end
                    // afterwards.
                    edtJobNumber.setText(number);
                    setSelectionToEnd();
                }
                edtJobNumber.addTextChangedListener(numberChange);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private static final String KEY_TASK_ID = "taskID";

    /**
     * taskID is kept in the arguments bundle so it survives recreation. Create the dialog through
     * this factory.
     */
    public static DialogJobFinish newInstance(String taskID) {
        DialogJobFinish dialogJobFinish = new DialogJobFinish();
        dialogJobFinish.taskID = taskID;
        Bundle args = new Bundle();
        args.putString(KEY_TASK_ID, taskID);
        dialogJobFinish.setArguments(args);

        return dialogJobFinish;
    }

    @Override
    public void initView(View view) {
        try {
            edtJobNumber = view.findViewById(R.id.edtJobNumber);
            groupJobFinish = view.findViewById(R.id.groupJobFinish);

            tvCancel = view.findViewById(R.id.tvCancel);
            tvOk = view.findViewById(R.id.tvOk);

            // The task ID is read from the arguments, not only from the field, so it is still
            // there when the framework rebuilds the dialog without going through newInstance.
            if (getArguments() != null) {
                taskID = getArguments().getString(KEY_TASK_ID);
            }

            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            edtJobNumber.addTextChangedListener(numberChange);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

        edtJobNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setSelectionToEnd();
                }
            }
        });

        // Returning false lets the EditText still handle the touch (focus, cursor, keyboard). The
        // cursor is then pushed to the end after the delay in setSelectionToEnd.
        edtJobNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setSelectionToEnd();
                return false;
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });

        // If hiding the keyboard fails, the error is only logged and the request is still sent.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ContextCommon.hideKeyBoard(getActivity(), edtJobNumber);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
                callServiceCompletedTask();
            }
        });
    }

    /**
     * Sends the completion request and drives the progress dialog from its outcome. An error or an
     * unsuccessful reply only closes the progress dialog, and this dialog stays open for another
     * try.
     */
    private void callServiceCompletedTask() {
        try {
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());

            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    EventBus.getDefault().post(new RefreshJobList());
                    EventBus.getDefault().post(new RefreshJobDetail());

                    dismiss();
                }
            });

            // The parameters are the owner ID held by the application, the task ID, the amount
            // text as the watcher left it, and the unit code from getWorkUnit.
            LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_COMPLETED_TASK, SystaxBusiness.getCompletedTaskParam(AmiswordApplication.jobOwnerID,
                    taskID, edtJobNumber.getText().toString(), String.valueOf(getWorkUnit())
            )) {

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        BaseEntity json = ContextCommon.getGson(data, BaseEntity.class);

                        // Success needs a parsed body whose Success field equals "true" in any
                        // letter case. A null body or any other value closes the progress
                        // indicator, and no refresh events are posted.
                        if (json != null && json.Success.equalsIgnoreCase("true")) {
                            progressHUD.showDoneStatus();
                        } else {
                            progressHUD.dismiss();
                        }

                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }

                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * The keyboard is hidden before the framework's own dismissal runs, whichever button closed
     * the dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            ContextCommon.hideKeyBoard(getActivity(), edtJobNumber);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

        super.onDismiss(dialog);
    }

    /**
     * Moves the cursor to the end 100 ms later, so the move happens after the touch, focus change
     * or text change that called it has been handled.
     */
    public void setSelectionToEnd() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    edtJobNumber.setSelection(edtJobNumber.getText().length());
                }
            }, 100);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Maps the checked radio button to the unit code sent to the server: day is 0, hour is 1 and
     * minute is 2. With nothing checked, or any other ID, the result stays 0, the same as day.
     */
    private int getWorkUnit() {
        int result = 0;

        switch (groupJobFinish.getCheckedRadioButtonId()) {
            case R.id.rabDay: {
                // day
                result = 0;
                break;
            }

            case R.id.rabHour: {
                // hour
                result = 1;
                break;
            }

            case R.id.rabMinute: {
                // minute
                result = 2;
                break;
            }
        }

        return result;
    }

    private void initData() {
    }

    /**
     * The dialog is as wide as the screen minus the large margin.
     */
    @Override
    public int getDialogWidth() {
        return (ContextCommon.getScreenWidth(getActivity()) - (getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large)));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getLayout() {
        return R.layout.dialog_job_finish;
    }

    @Override
    public String getTAG() {
        return DialogJobFinish.class.getSimpleName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }
}
