/*
 * Collects a reason for cancelling one job and sends it to the server. initView binds the note
 * field and the two buttons, wires their listeners, starts with Ok disabled and opens the keyboard
 * after a delay. Each edit enables Ok when the note has text and disables it when the note is
 * empty. Tapping Ok hides the keyboard, waits briefly, then hands a progress indicator, the taskID
 * and the encoded note to JobActionUtil. When that indicator reports done, the listener receives
 * the taskID and the dialog closes.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.job.JobActionUtil;

/**
 * lý do huỷ công việc
 */

public class DialogCanceledJob extends BaseDialogFragment {
    private TextView tvCancel, tvOk;
    private View divider;
    private EditText edtNote;
    /**
     * Job identifier, set only by newInstance; it is sent to the cancel service and echoed back
     * through the listener.
     */
    private String taskID;
    /**
     * May be null; the done callback checks it before calling.
     */
    private CanceledJobListener mListener;

    /**
     * init listener
     */
    private void initListener() {
        try {
            // When the note gains focus, setCursorToEnd places the cursor after the last character
            // once a short delay has passed.
            edtNote.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        setCursorToEnd();
                    }
                }
            });
            edtNote.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Reads the whole field on every edit, so deleting the last character disables
                    // Ok again and typing one character enables it.
                    if (MISACommon.isNullOrEmpty(edtNote.getText().toString())) {
                        disableOk();
                    } else {
                        enableOk();
                    }
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The keyboard is hidden first and the request waits 150 ms, so the keyboard
                    // closes before the progress indicator appears.
                    ContextCommon.hideKeyBoard(getActivity(), edtNote);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final ProgressHUD hud = MISACommon.createProgressDialog(getActivity());
                                // The done callback reports the taskID when a listener exists and
                                // then closes the dialog; when it fires is decided inside
                                // ProgressHUD and JobActionUtil.
                                hud.setDoneListener(new ProgressHUD.DoneListener() {
                                    @Override
                                    public void onDone() {
                                        if (mListener != null) {
                                            mListener.onDone(taskID);
                                        }
                                        dismiss();
                                    }
                                });
                                // The note is trimmed and then percent-encoded by Uri.encode, so '
                                // broken part ' is sent as 'broken%20part'.
                                JobActionUtil.callServiceCanceledTask(hud, taskID, Uri.encode(edtNote.getText().toString().trim()));
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    }, 150L);
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fields are assigned directly on the new instance, so build the dialog through this method to
     * have taskID and listener set before initView runs.
     */
    public static DialogCanceledJob newInstance(String taskID, CanceledJobListener listener) {
        DialogCanceledJob fragment = new DialogCanceledJob();
        fragment.taskID = taskID;
        fragment.mListener = listener;
        return fragment;
    }

    /**
     * disable ok button
     */
    private void disableOk() {
        try {
            // Disabling blocks clicks, and the lower alpha and gray text show that state.
            tvOk.setEnabled(false);
            tvOk.setAlpha(0.7f);
            tvOk.setTextColor(getResources().getColor(R.color.color_text_gray));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * enable ok button
     */
    private void enableOk() {
        try {
            // Restores the full opacity and primary color that disableOk replaced.
            tvOk.setEnabled(true);
            tvOk.setAlpha(1);
            tvOk.setTextColor(getResources().getColor(R.color.colorPrimary));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * set cursor to end of note
     */
    private void setCursorToEnd() {
        try {
            // The selection is applied 150 ms later and uses the text length at that moment, so
            // the cursor lands after the last character.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        edtNote.setSelection(edtNote.getText().length());
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 150L);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView(View view) {
        try {
            edtNote = view.findViewById(R.id.edtNote);
            divider = view.findViewById(R.id.divider);
            tvCancel = view.findViewById(R.id.tvCancel);
            tvOk = view.findViewById(R.id.tvOk);
            initListener();
            // Ok starts disabled because the note is empty when the dialog opens, and the text
            // watcher reacts only to later edits.
            disableOk();
            // The keyboard request is delayed 250 ms, after the dialog's views have been set up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        MISACommon.showKeyboardWithEditText(edtNote);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 250);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getDialogWidth() {
        // Screen width minus the margin_large dimension in pixels; for example, 1080 px minus 48
        // px gives 1032 px.
        return ContextCommon.getScreenWidth(getActivity()) - getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_job_canceled;
    }

    @Override
    public String getTAG() {
        return DialogCanceledJob.class.getSimpleName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Listener lý do huỷ công việc
     */
    public interface CanceledJobListener {
        /**
         * Receives the taskID the dialog was created with, once the cancel request's indicator
         * reports done.
         */
        void onDone(String taskID);
    }
}
