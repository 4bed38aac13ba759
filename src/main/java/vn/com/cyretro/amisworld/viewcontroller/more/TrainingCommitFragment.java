/*
 * Shows the terms of a training commitment: committed months of work, compensation amount and
 * commitment text. Accepting registers the user for the training's sessions. newInstance sets the
 * training, an optional preset session list and the listener directly on fields. On a successful
 * POST the training is marked self-registered and the dialog shows its done status. Its done
 * callback then passes the semicolon-joined session IDs to the listener and pops the back stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.EmployeeTraining;
import vn.com.cyretro.amisworld.entity.TrainingSession;
import vn.com.cyretro.amisworld.entity.TrainingSessionToRegistry;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class TrainingCommitFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvMonthOfWorking)
    TextView tvMonthOfWorking;
    @BindView(R.id.tvCompensationAmount)
    TextView tvCompensationAmount;
    @BindView(R.id.tvCommitContent)
    TextView tvCommitContent;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.cvAccept)
    CardView cvAccept;
    @BindView(R.id.btnAccept)
    TextView btnAccept;
    /**
     * Set only by newInstance. initData reads trainingData during initView, so it must be non-null
     * before the view is built.
     */
    private EmployeeTraining.Training trainingData;
    private TrainingSessionToRegistry sessionToRegistry;
    private TrainingCommitListener listener;

    @Override
    public int getLayout() {
        return R.layout.fragment_training_commit;
    }

    /**
     * Does nothing here. The on-screen back arrow pops the back stack instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return TrainingCommitFragment.class.getSimpleName();
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener acceptListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // A preset session list is sent as it is. Otherwise the IDs of all the training's
                // sessions are joined with ";" and the trailing separator is cut off. For example,
                // IDs 5 and 7 give "5;7;", which becomes "5;7". With no sessions the builder is
                // empty, substring(0, -1) throws, and the handler catches it before any request is
                // built.
                if (sessionToRegistry != null) {
                    callServiceRegister();
                } else {
                    sessionToRegistry = new TrainingSessionToRegistry();
                    StringBuilder sessions = new StringBuilder();
                    for (TrainingSession session : trainingData.getTrainingSessions()) {
                        sessions.append(session.getTrainingSessionID()).append(";");
                    }
                    sessionToRegistry.setStringTrainingToRegistry(sessions.toString().substring(0, sessions.length() - 1));
                    callServiceRegister();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public void initView(View view) {
        try {
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fills the formatted string resources. MISACommon.getStringData is applied to the commit
     * content before display.
     */
    private void initData() {
        try {
            tvMonthOfWorking.setText(String.format(getString(R.string.training_month_of_working_value), String.valueOf(trainingData.getCommittedMonthOfWorking())));
            tvCompensationAmount.setText(String.format(getString(R.string.training_money), AmiswordApplication.decimalFormatMoney.format(trainingData.getCompensationAmount())));
            tvCommitContent.setText(MISACommon.getStringData(trainingData.getCommitContent()));
            // For a training the user already registered for, the description and accept card are
            // hidden, so the screen only shows the terms.
            if (trainingData.isSelfRegister()) {
                tvDescription.setVisibility(View.GONE);
                cvAccept.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            btnAccept.setOnClickListener(acceptListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The done listener is attached before the request is built, so it is already in place when a
     * success response calls showDoneStatus. It calls listener and sessionToRegistry, so both must
     * be non-null by then.
     */
    private void callServiceRegister() {
        try {
            final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            progressDialog.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    listener.onRegisterDone(sessionToRegistry.getStringTrainingToRegistry());
                    getFragmentManager().popBackStack();
                }
            });
            // POSTs to URL_UPDATE_TRAINING_V2. The parameters are built from the training ID and
            // true, and the body is sessionToRegistry as JSON.
            LoadRequest request = new LoadRequest(Config.POST_METHOD,
                    Config.URL_UPDATE_TRAINING_V2, SystaxBusiness.getTrainingUpdateData(trainingData.getTrainingID(), true),
                    ContextCommon.convertJsonToString(sessionToRegistry)) {
                @Override
                public void onError(String error) {
                    progressDialog.dismiss();
                    LogUtil.e(error);
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(result, BaseEntity.class);
                        // Success is compared to "true" ignoring case. Any other value, or an
                        // unparsable response, only dismisses the dialog and leaves the screen
                        // open with selfRegister unchanged.
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            // Changes the same training object the caller passed to newInstance,
                            // so the caller sees the new self-register state.
                            trainingData.setSelfRegister(true);
                            progressDialog.showDoneStatus();
                        } else {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Without preset sessions, accepting builds the list from all of the training's sessions.
     */
    public static TrainingCommitFragment newInstance(EmployeeTraining.Training training, TrainingCommitListener listener) {
        TrainingCommitFragment fragment = new TrainingCommitFragment();
        fragment.trainingData = training;
        fragment.listener = listener;
        return fragment;
    }


    /**
     * The given sessionToRegistry is sent unchanged when the user accepts.
     */
    public static TrainingCommitFragment newInstance(EmployeeTraining.Training training,
                                                     TrainingSessionToRegistry sessionToRegistry, TrainingCommitListener listener) {
        TrainingCommitFragment fragment = new TrainingCommitFragment();
        fragment.trainingData = training;
        fragment.sessionToRegistry = sessionToRegistry;
        fragment.listener = listener;
        return fragment;
    }

    /**
     * onRegisterDone receives the same semicolon-joined ID string that was sent to the server.
     */
    public interface TrainingCommitListener {
        void onRegisterDone(String strId);
    }
}
