/*
 * A dialog fragment that either adds a new job tag or renames an existing one, depending on
 * whether newInstance received a JobTagEntity. initView binds the views, wires the listeners,
 * fills the fields, then opens the keyboard. A text watcher keeps OK enabled only while the
 * trimmed name is non-empty. Pressing OK hides the keyboard and, shortly after, sends a GET
 * request to the insert or update URL with the trimmed, URI-encoded name. On success the entity is
 * created or renamed, the progress HUD shows its done state, and its done callback passes the
 * entity to onAdd or onEdit before closing the dialog.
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
import android.widget.ImageView;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.entity.AddEditJobTagResult;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.JobTagEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Mode, entity and listener all come from newInstance; the base class calls initView with the
 * inflated layout.
 */
public class DialogAddEditJobTag extends BaseDialogFragment {
    /**
     * Called only from a progress HUD done callback, so it hears about a tag only after the server
     * reports success.
     */
    private AddEditJobTagListener mListener;
    private TextView tvTitle;
    private EditText edtTagName;
    private ImageView ivClear;
    private View divider;
    private TextView tvError;
    private TextView tvCancel;
    private TextView tvOk;
    /**
     * Null in add mode until an insert succeeds and a new entity with the server's ID is stored
     * here. In edit mode this is the caller's own object, renamed in place after a successful
     * update.
     */
    private JobTagEntity mJobTagEntity;
    /**
     * Set only by initData, from whether an entity was given; once set, it stays true.
     */
    private boolean isEdit;

    @Override
    public void initView(View view) {
        try {
            tvTitle = view.findViewById(R.id.tvTitle);
            edtTagName = view.findViewById(R.id.edtTagName);
            ivClear = view.findViewById(R.id.ivClear);
            divider = view.findViewById(R.id.divider);
            tvError = view.findViewById(R.id.tvError);
            tvCancel = view.findViewById(R.id.tvCancel);
            tvOk = view.findViewById(R.id.tvOk);
            // Listeners go on before initData. In edit mode the prefilled text then reaches the
            // watcher, which shows ivClear. In add mode nothing is set, so ivClear keeps its
            // layout visibility.
            initListener();
            initData();
            // The keyboard request runs 250 ms later, after initView has returned. setCursorToEnd
            // then moves the caret after any prefilled name.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        MISACommon.showKeyboardWithEditText(edtTagName);
                        setCursorToEnd();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }

                }
            }, 250);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    private void initData() {
        try {
            if (mJobTagEntity != null) {
                isEdit = true;
            }
            tvTitle.setText(isEdit ? getString(R.string.task_setting_tag_edit) : getString(R.string.task_setting_tag_add));
            if (isEdit) {
                edtTagName.setText(MISACommon.getStringData(mJobTagEntity.getTagName()));
                // Edit mode starts with OK enabled; add mode starts disabled until text is typed.
                enableOk();
            } else {
                disableOk();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }



    private void initListener() {
        edtTagName.addTextChangedListener(textChangeListener);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ContextCommon.hideKeyBoard(getActivity(), edtTagName);
                    dismiss();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });


        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContextCommon.hideKeyBoard(getActivity(), edtTagName);
                // Both branches wait 150 ms after the keyboard hide request before starting the
                // request. Each press posts a new request.
                if (isEdit == false) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callServiceInsertTag();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    }, 150);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callServiceEditTag();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    }, 150);
                }


            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires the watcher, which disables OK and hides ivClear because the
                // length becomes 0.
                edtTagName.setText("");
            }
        });

    }


    /**
     * Clicks are handled by the listeners from initListener, so this override does nothing.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * xu ly khong hien thi ban phim khi dialog dong
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Back press or outside tap lands here because onStart makes the dialog cancelable. The
        // keyboard is hidden using the text field.
        ContextCommon.hideKeyBoard(getActivity(), edtTagName);
        super.onCancel(dialog);

    }

    /**
     * xu ly su kien khi dialog dismiss
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ContextCommon.hideKeyBoard(getActivity());
        // A second dismiss is posted 150 ms after the dismissal; any exception it raises goes to
        // handleException.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dismiss();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        }, 150);
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(true);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    /**
     * Entity and listener go into plain fields, not fragment arguments. A system-recreated
     * instance has both null and opens in add mode.
     */
    public static DialogAddEditJobTag newInstance(JobTagEntity entity, AddEditJobTagListener listener) {
        DialogAddEditJobTag dialogAddEditJobTag = new DialogAddEditJobTag();
        dialogAddEditJobTag.mJobTagEntity = entity;
        dialogAddEditJobTag.mListener = listener;
        return dialogAddEditJobTag;
    }

    /**
     * lang nghe su thay đổi du lieu trong edittext
     */
    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // An empty field, or one with only spaces, disables OK. Surrounding spaces are
                // removed again when the request is built.
                if ((MISACommon.isNullOrEmpty(edtTagName.getText().toString().trim()))) {
                    disableOk();
                    // Example: three spaces trim to empty, so OK is disabled, but the length is 3,
                    // so ivClear stays visible and the spaces can be cleared. Only length 0 hides
                    // it.
                    ivClear.setVisibility(edtTagName.getText().length() == 0 ? View.GONE : View.VISIBLE);
                } else {
                    enableOk();
                    ivClear.setVisibility(View.VISIBLE);
                }
                // Any edit removes the duplicate-name error and turns the divider back to blue.
                if (tvError.getVisibility() == View.VISIBLE) {
                    tvError.setVisibility(View.INVISIBLE);
                    divider.setBackgroundColor(getResources().getColor(R.color.color_text_blue));
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * goi service them tag
     */
    private void callServiceInsertTag() {
        try {
            // A fresh HUD is made per request. Its done listener runs only after showDoneStatus,
            // so onAdd never fires on failure.
            final ProgressHUD progressHud = MISACommon.createProgressDialog(getActivity());
            progressHud.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    mListener.onAdd(mJobTagEntity);
                    dismiss();
                }
            });
            // The user ID comes from the cache. The name is trimmed and then encoded, e.g. "
            // Urgent work " is sent as "Urgent%20work".
            new LoadRequest(Config.GET_METHOD, Config.URL_INSERT_USER_JOB_TAG, SystaxBusiness.getInsertUserTagParam(MISACache.getInstance().getString("UserID"), Uri.encode(edtTagName.getText().toString().trim()))) {
                @Override

                public void onResponseMessageRespons(String message) {
                    try {
                        AddEditJobTagResult result = ContextCommon.getGson(message, AddEditJobTagResult.class);
                        // Success is a string field compared case-insensitively to "true".
                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            // -1 marks a missing ID. If Data is "42" the tag gets ID 42. If it is
                            // not an integer, parsing fails, the HUD closes, and the dialog stays
                            // open without a callback.
                            int tagID = -1;
                            try {
                                tagID = Integer.parseInt(result.getData());
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }

                            if (tagID != -1) {
                                mJobTagEntity = new JobTagEntity();
                                mJobTagEntity.setTagID(tagID);
                                // The stored name is the trimmed, unencoded text.
                                mJobTagEntity.setTagName(edtTagName.getText().toString().trim());
                                progressHud.showDoneStatus();
                            } else {
                                progressHud.dismiss();
                            }
                        } else {
                            // On a rejected insert the keyboard comes back with the caret at the
                            // end so the name can be corrected.
                            MISACommon.showKeyboardWithEditText(edtTagName);
                            setCursorToEnd();
                            // A duplicate-name error is shown inline with a red divider instead of
                            // a toast; the watcher clears it on the next edit.
                            if (result.error.equalsIgnoreCase("FilterNameExits")) {
                                progressHud.dismiss();
                                tvError.setVisibility(View.VISIBLE);
                                divider.setBackgroundColor(getResources().getColor(R.color.background_red));
                            } else {
                                ContextCommon.showToastError(getActivity(), getString(R.string.string_error));
                                progressHud.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        // Parse failures still close the HUD so it does not stay on screen.
                        MISACommon.handleException(e);
                        progressHud.dismiss();
                    }
                }

                @Override
                public void onError(String message) {
                    // Network errors are only logged. The dialog stays open and OK can be pressed
                    // again.
                    LogUtil.e(message);
                    progressHud.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * goi service sua tag
     */
    private void callServiceEditTag() {
        try {
            final ProgressHUD progressHud = MISACommon.createProgressDialog(getActivity());
            progressHud.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    // The listener receives the same object passed to newInstance, now carrying
                    // the new name.
                    mListener.onEdit(mJobTagEntity);
                    dismiss();
                }
            });
            // The tag ID is sent as decimal text; the name uses the same trim-then-encode as
            // insert.
            new LoadRequest(Config.GET_METHOD, Config.URL_UPDATE_USER_JOB_TAG, SystaxBusiness.getUpdateUserTagParam(String.valueOf(mJobTagEntity.getTagID()), Uri.encode(edtTagName.getText().toString().trim()))) {
                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        BaseEntity result = ContextCommon.getGson(message, BaseEntity.class);
                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            // The entity is renamed only after success, so a failed update leaves
                            // it unchanged.
                            mJobTagEntity.setTagName(edtTagName.getText().toString().trim());
                            progressHud.showDoneStatus();
                        } else {
                            // Failure gives no message; the dialog stays open with the typed name.
                            progressHud.dismiss();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressHud.dismiss();
                    }


                }

                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    progressHud.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Enabled state, full opacity and primary colour together mark OK as usable; disableOk
     * reverses all three, with 0.7 opacity and gray.
     */
    private void enableOk() {
        try {

            tvOk.setEnabled(true);
            tvOk.setAlpha(1.0f);
            tvOk.setTextColor(getResources().getColor(R.color.colorPrimary));

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void disableOk() {
        try {
            tvOk.setEnabled(false);
            tvOk.setAlpha(0.7f);
            tvOk.setTextColor(getResources().getColor(R.color.color_text_gray));

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_add_edit_job_tag;
    }

    @Override
    public String getTAG() {
        return DialogAddEditJobTag.class.getSimpleName();
    }

    @Override
    public int getDialogWidth() {
        // The width is the screen width less margin_large, e.g. 1080 px minus 64 px gives 1016 px.
        return ContextCommon.getScreenWidth(getActivity())
                - getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large);
    }

    /**
     * Runs 150 ms later and places the caret after the last character, e.g. index 4 for "Work".
     */
    private void setCursorToEnd() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        edtTagName.setSelection(edtTagName.getText().length());
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 150);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Both callbacks fire only after the server confirms the change, then the dialog closes.
     */
    public interface AddEditJobTagListener {
        void onAdd(JobTagEntity tagName);

        void onEdit(JobTagEntity tagName);
    }
}
