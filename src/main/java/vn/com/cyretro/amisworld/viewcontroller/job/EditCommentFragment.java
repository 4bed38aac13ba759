package vn.com.cyretro.amisworld.viewcontroller.job;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.TextWatcherBase;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.JobAddCommentResult;
import vn.com.cyretro.amisworld.entity.JobComment;
import vn.com.cyretro.amisworld.event.RefreshJobList;
import vn.com.cyretro.amisworld.model.UpdateTaskCommentBody;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Screen for editing the text of one job comment. It saves through the update service, then
 * notifies the listener, posts RefreshJobList and closes itself.
 */
public class EditCommentFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.edContent)
    EditText edContent;

    private JobComment jobComment;
    private IEditCommentListener mListener;

    /**
     * mo lai button save
     */
    private void ableSaveButton() {
        tvSave.setEnabled(true);
        // Full alpha goes with enabled and 0.3 with disabled, so the button's look matches its
        // state.
        tvSave.setAlpha(1);
    }

    /**
     * bind data
     */
    private void bindData() {
        try {
            if (jobComment != null) {
                // set avatar
                JournalUtil.setAvatar(getActivity(), jobComment.getUserID(), ivAvatar);
                // set content comment
                edContent.setText(jobComment.getTaskCommentContent());
                // set name
                tvName.setText(jobComment.getFullName());
                // This runs 250 ms after binding. It shows the keyboard and puts the cursor after
                // the text.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MISACommon.showKeyboardWithEditText(edContent);
                            // This uses the original content's length, which matches the text set
                            // just above.
                            edContent.setSelection(jobComment.getTaskCommentContent().length());
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                }, 250L);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * function call edit comment service
     */
    private void callServiceEditComment() {
        try {
            // The text is sent trimmed. A non-numeric comment id (a comment just sent, whose
            // send has not answered yet, has none) makes parseInt throw, which is caught below
            // before the progress dialog is shown or any request is built.
            UpdateTaskCommentBody updateBody = new UpdateTaskCommentBody(edContent.getText().toString().trim(),
                    Integer.parseInt(jobComment.getTaskCommentID()),
                    AmiswordApplication.jobOwnerID);
            // The done listener runs only after showDoneStatus, which is reached on a successful
            // reply.
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    try {
                        // send data to jobdetail screen after edit success
                        mListener.onDone(jobComment);
                        EventBus.getDefault().post(new RefreshJobList());
                        onBackPressed();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_TASK_COMMENT, null, ContextCommon.convertJsonToString(updateBody)) {
                @Override
                public void onError(String reponse) {
                    progressHUD.dismiss();
                    LogUtil.e(reponse);
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        JobAddCommentResult jobCommentResult = ContextCommon.getGson(response, JobAddCommentResult.class);
                        // Success is a string compared case-insensitively with "true". Any other
                        // reply just dismisses the dialog, and the screen stays open.
                        if (jobCommentResult != null && jobCommentResult.Success.equalsIgnoreCase("true")) {
                            // The shared JobComment takes the new text only once the server has
                            // stored it, so a failed save leaves the stored text shown.
                            jobComment.setTaskCommentContent(updateBody.getTaskCommentContent());
                            // show done process dialog
                            progressHUD.showDoneStatus();
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception e) {
                        progressHUD.dismiss();
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * huy button save
     */
    private void disableSaveButton() {
        tvSave.setEnabled(false);
        tvSave.setAlpha(0.3f);
    }

    /**
     * init event layout
     */
    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    onBackPressed();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        // enable/disable save button when edit text has data
        edContent.addTextChangedListener(new TextWatcherBase(edContent) {
            @Override
            public void onTextChanged() {
                // This checks the untrimmed text, so whitespace-only input still enables Save.
                if (Util_String.isNullOrEmpty(edContent.getText().toString())) {
                    disableSaveButton();
                } else {
                    ableSaveButton();
                }
            }
        });
        edContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    ContextCommon.hideKeyBoard(getActivity());
                }
            }
        });
        // save data button onclick event
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide keyboard
                ContextCommon.hideKeyBoard(getActivity(), edContent);
                // The comparison is trimmed. An edit that only changes letter case is saved too.
                if (!edContent.getText().toString().trim().equals(jobComment.getTaskCommentContent().trim())) {
                    // call service update comment
                    callServiceEditComment();
                } else {
                    onBackPressed();
                }
            }
        });

    }

    public static EditCommentFragment newInstance(JobComment jobComment, IEditCommentListener listener) {
        EditCommentFragment fragment = new EditCommentFragment();
        // The comment and listener are kept directly on the instance.
        fragment.jobComment = jobComment;
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_edit_comment;
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void initView(View view) {
        try {
            // A fragment the system recreates has neither the comment nor the listener, which only
            // newInstance gives, so it closes as back does instead of failing on Save.
            if (mListener == null) {
                onBackPressed();
                return;
            }
            ButterKnife.bind(getActivity());
            initListener();
            bindData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The keyboard is hidden before popping so it does not stay on the previous screen.
            ContextCommon.hideKeyBoard(getActivity(), edContent);
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public interface IEditCommentListener {
        /**
         * function : send data after edit comment success
         *
         * @param jobComment : return job comment
         */
        void onDone(JobComment jobComment);
    }
}
