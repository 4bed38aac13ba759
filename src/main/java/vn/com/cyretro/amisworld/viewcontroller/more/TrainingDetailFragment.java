/*
 * Shows one training's details and lets the employee register for its sessions or cancel them.
 * initView takes the ID from the arguments, wires the click listeners and starts the load.
 * initData renders the response, which is kept in trainingData, and every other handler relies on
 * that field being loaded. Registering first puts session IDs into mSessionToRegistry, either all
 * sessions joined by ';' or a choice returned from the session screen. It then either opens the
 * commit screen, when the training requires a commitment, or posts the update directly. Cancelling
 * posts the same update with the flag false, and a successful change is reflected in the title and
 * buttons through displayRegisterOrUnRegister.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Arrays;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.EmployeeTraining;
import vn.com.cyretro.amisworld.entity.TrainingSession;
import vn.com.cyretro.amisworld.entity.TrainingSessionToRegistry;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class TrainingDetailFragment extends BaseFragment {

    /**
     * Set by newInstance and kept in the arguments; sent with the load request and with
     * every register and unregister request.
     */
    private String trainingID;

    /**
     * Bundle key for the training ID. It lets the ID survive fragment recreation, when the field
     * set by newInstance is lost.
     */
    private static final String ARG_TRAINING_ID = "ARG_TRAINING_ID";

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.lnSession)
    LinearLayout lnSession;
    @BindView(R.id.tvSession)
    TextView tvSession;
    @BindView(R.id.ivArrSession)
    ImageView ivArrSession;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvGoal)
    TextView tvGoal;
    @BindView(R.id.tvPlace)
    TextView tvPlace;
    @BindView(R.id.tvDeadline)
    TextView tvDeadline;
    @BindView(R.id.tvCompany)
    TextView tvCompany;
    @BindView(R.id.tvEmployee)
    TextView tvEmployee;
    @BindView(R.id.lnCommit)
    LinearLayout lnCommit;
    @BindView(R.id.btnRegistration)
    TextView btnRegistration;
    @BindView(R.id.btnUnRegistration)
    TextView btnUnRegistration;

    /**
     * Training returned by the load call; null until that call succeeds. After a successful change
     * its selfRegister flag and the per-session registry flags are updated locally instead of
     * being reloaded.
     */
    private EmployeeTraining.Training trainingData;

    /**
     * Body of the update request, as JSON: session IDs joined by ';'. Rebuilt before each register
     * or unregister, or replaced by the selection from the session screen.
     */
    private TrainingSessionToRegistry mSessionToRegistry;

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Finishes the whole activity, not just this fragment, so any screens stacked
                // above close too.
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener registerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Trainings that need a commitment go straight to ID collection, and
                // processRegister then opens the commit screen. Other trainings ask for
                // confirmation first.
                if (trainingData.isCommitAfterTraining()) {
                    checkDataBeforeRegister();
                } else {
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, getString(R.string.training_confirm), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {

                        @Override
                        public void cancel() {}

                        @Override
                        public void dismiss() {}

                        @Override
                        public void onClickNegative() {
                        }

                        @Override
                        public void onClickPostive() {
                            // Only the positive button continues; cancel, dismiss and negative
                            // leave the state unchanged.
                            checkDataBeforeRegister();
                        }
                    });
                    alertDialogFragment.show(getFragmentManager(), null);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener unRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, getString(R.string.training_confirm_unregister), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        try {
                            // Every session of the training is sent, not a chosen subset; for
                            // example, sessions A and B give "A;B".
                            mSessionToRegistry = new TrainingSessionToRegistry();
                            StringBuilder stringId = new StringBuilder();
                            for (TrainingSession session : trainingData.getTrainingSessions()) {
                                stringId.append(session.getTrainingSessionID()).append(";");
                            }
                            // An empty session list leaves the builder empty, so the trim of the
                            // trailing ';' is skipped and "" is sent.
                            if (MISACommon.isNullOrEmpty(stringId.toString())) {
                                mSessionToRegistry.setStringTrainingToRegistry("");
                            } else {
                                mSessionToRegistry.setStringTrainingToRegistry(stringId.toString().substring(0, stringId.length() - 1));
                            }
                            processUnRegister();
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }

                    @Override
                    public void cancel() { }

                    @Override
                    public void dismiss() { }

                    @Override
                    public void onClickNegative() { }
                });
                alertDialogFragment.show(getFragmentManager(), null);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener sessionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // With no sessions there is nothing to list, so the click is ignored; initData
                // also hides the arrow in that case.
                if (trainingData.getTrainingSessions() == null || trainingData.getTrainingSessions().isEmpty()) {
                    return;
                }

                // An employee already registered gets the session screen without
                // sessionRegisterListener. Otherwise that listener receives the chosen sessions.
                TrainingSessionFragment sessionFragment = trainingData.isSelfRegister() ? TrainingSessionFragment.newInstance(trainingData) : TrainingSessionFragment.newInstance(trainingData, sessionRegisterListener);
                ((TrainingDetailActivity) getActivity()).addFragment(sessionFragment);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private TrainingSessionFragment.TrainingSessionListener sessionRegisterListener = new TrainingSessionFragment.TrainingSessionListener() {
        @Override
        public void onRegister(TrainingSessionToRegistry data) {
            try {
                // The chosen sessions replace any earlier selection before processRegister decides
                // between the commit screen and the direct request.
                mSessionToRegistry = data;
                processRegister();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private TrainingCommitFragment.TrainingCommitListener trainingCommitListener = new TrainingCommitFragment.TrainingCommitListener() {
        // Called by the commit screen with the ';'-joined IDs it registered. Marks the training as
        // registered and sets each session's flag by membership in that list, then swaps the
        // buttons.
        @Override
        public void onRegisterDone(String strRegisted) {
            try {
                trainingData.setSelfRegister(true);
                // đổi trạng thái của từng buổi đã đăng ký và chưa đăng ký.
                List<String> listRegisted = Arrays.asList(strRegisted.split(";"));
                // Example: "A;C" over sessions A, B and C marks A and C as registered and B as not
                // registered.
                for (TrainingSession session : trainingData.getTrainingSessions()) {
                    // An ID counts as registered when it is one of the IDs joined by ';'.
                    if (listRegisted.contains(session.getTrainingSessionID())) {
                        session.setRegistry(true);
                    } else {
                        session.setRegistry(false);
                    }
                }
                displayRegisterOrUnRegister();

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener commitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Opened without a selection, unlike the call in processRegister, which also
                // passes mSessionToRegistry.
                TrainingCommitFragment trainingCommitFragment = TrainingCommitFragment.newInstance(trainingData, trainingCommitListener);
                ((TrainingDetailActivity) getActivity()).addFragment(trainingCommitFragment);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    //gọi service
    private void callServiceGetData() {
        try {
            ProgressHUD progress = MISACommon.createProgressDialog(getActivity());
            // GET whose parameters are built from trainingID. The progress dialog is dismissed on
            // both outcomes, and an error is only logged, so the views stay unfilled.
            new LoadRequest(Config.GET_METHOD, Config.URL_TRAINING, SystaxBusiness.getTrainingData(trainingID)) {
                //trả về lỗi
                @Override
                public void onError(String error) {
                    progress.dismiss();
                    LogUtil.e(error);
                }

                //trả về thành công
                @Override
                public void onResponseMessageRespons(String mess) {
                    try {
                        progress.dismiss();
                        EmployeeTraining trainingResponse = ContextCommon.getGson(mess, EmployeeTraining.class);
                        // Success is compared ignoring case, so "True" also counts. A failed or
                        // empty response leaves trainingData unchanged and the views unfilled.
                        if (null != trainingResponse && trainingResponse.Success.equalsIgnoreCase("true") && trainingResponse.getData() != null) {
                            trainingData = trainingResponse.getData();
                            initData();
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void callServiceRegister() {
        try {
            ProgressHUD progress = MISACommon.createProgressDialog(getActivity());
            // The button swap is tied to the progress dialog's done listener rather than run
            // straight after the reply.
            progress.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    displayRegisterOrUnRegister();
                }
            });
            // POST with true as the update flag; the body is the JSON form of mSessionToRegistry.
            new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_TRAINING_V2, SystaxBusiness.getTrainingUpdateData(
                    trainingID, true),
                    ContextCommon.convertJsonToString(mSessionToRegistry)) {
                //trả về thành công
                @Override
                public void onResponseMessageRespons(String mess) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(mess, BaseEntity.class);
                        if (null != baseEntity && baseEntity.Success.equalsIgnoreCase("true")) {
                            trainingData.setSelfRegister(true);
                            // đổi trạng thái của từng buổi đã đăng ký và chưa đăng ký.
                            List<String> strRegistry = Arrays.asList(mSessionToRegistry.getStringTrainingToRegistry().split(";"));
                            for (TrainingSession session : trainingData.getTrainingSessions()) {
                                if (strRegistry.contains(session.getTrainingSessionID())) {
                                    session.setRegistry(true);
                                } else {
                                    session.setRegistry(false);
                                }
                            }
                            progress.showDoneStatus();
                        } else {
                            // A reply without Success "true" only closes the dialog, so the flags
                            // and buttons keep their earlier values.
                            progress.dismiss();
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

                //trả về lỗi
                @Override
                public void onError(String error) {
                    progress.dismiss();
                    LogUtil.e(error);
                }

            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void processRegister() {
        try {
            // Trainings that need a commitment hand the selection and trainingCommitListener to
            // the commit screen, which reports back through onRegisterDone. All other trainings
            // are posted here.
            if (trainingData.isCommitAfterTraining()) {
                TrainingCommitFragment trainingCommitFragment = TrainingCommitFragment.newInstance(trainingData, mSessionToRegistry, trainingCommitListener);
                ((TrainingDetailActivity) getActivity()).addFragment(trainingCommitFragment);
            } else {
                callServiceRegister();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void checkDataBeforeRegister() {
        try {
            // Collects every session ID. For example, sessions A, B and C build "A;B;C;", and
            // dropping the last character gives "A;B;C".
            mSessionToRegistry = new TrainingSessionToRegistry();
            StringBuilder stringId = new StringBuilder();
            // add id khóa của từng buôi học vô data send lên server khi dang ky.
            for (TrainingSession session : trainingData.getTrainingSessions()) {
                stringId.append(session.getTrainingSessionID()).append(";");
            }
            if (MISACommon.isNullOrEmpty(stringId.toString())) {
                mSessionToRegistry.setStringTrainingToRegistry("");
            } else {
                mSessionToRegistry.setStringTrainingToRegistry(stringId.toString().substring(0, stringId.length() - 1));
            }

            processRegister();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Works like callServiceRegister but with false as the flag. On success only selfRegister is
     * cleared; the per-session registry flags keep their values.
     */
    private void processUnRegister() {
        try {
            ProgressHUD progress = MISACommon.createProgressDialog(getActivity());
            progress.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    displayRegisterOrUnRegister();
                }
            });
            new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_TRAINING_V2, SystaxBusiness.getTrainingUpdateData(
                    trainingID, false),
                    ContextCommon.convertJsonToString(mSessionToRegistry)) {
                //trả về thành công
                @Override
                public void onResponseMessageRespons(String mess) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(mess, BaseEntity.class);
                        if (null != baseEntity && baseEntity.Success.equalsIgnoreCase("true")) {
                            trainingData.setSelfRegister(false);
                            progress.showDoneStatus();
                        } else {
                            progress.dismiss();
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

                //trả về lỗi
                @Override
                public void onError(String error) {
                    progress.dismiss();
                    LogUtil.e(error);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Exactly one of the two buttons is visible, chosen by selfRegister, and the title text
     * follows the same choice.
     */
    private void displayRegisterOrUnRegister() {
        try {
            if (trainingData.isSelfRegister()) {
                tvTitle.setText(getString(R.string.training_unregister_title));
                btnUnRegistration.setVisibility(View.VISIBLE);
                btnRegistration.setVisibility(View.GONE);
            } else {
                tvTitle.setText(getString(R.string.training_register));
                btnUnRegistration.setVisibility(View.GONE);
                btnRegistration.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Fills each field from trainingData. Start and end show date and time, the deadline shows the
     * date only, and both deductions go through the application's money format.
     */
    private void initData() {
        try {
            tvSession.setText(MISACommon.getStringData(trainingData.getTrainingName()));
            if (trainingData.getTrainingSessions() == null || trainingData.getTrainingSessions().isEmpty()) {
                // Hides the arrow when there are no sessions, matching sessionListener, which
                // ignores clicks in that case.
                ivArrSession.setVisibility(View.GONE);
            }
            String strTime = String.format(getString(R.string.training_time_v2), DateTimeUtils.convertDateTime(trainingData.getStartDate(), "dd/MM/yyyy HH:mm"), DateTimeUtils.convertDateTime(trainingData.getEndDate(), "dd/MM/yyyy HH:mm"));
            tvTime.setText(MISACommon.getStringData(strTime));
            tvContent.setText(MISACommon.getStringData(trainingData.getTrainingDescription()));
            tvGoal.setText(MISACommon.getStringData(trainingData.getTrainingGoal()));
            tvPlace.setText(MISACommon.getStringData(trainingData.getTrainingPlace()));
            tvDeadline.setText(MISACommon.getStringData(DateTimeUtils.convertDateTime(trainingData.getRegisterToDate(), "dd/MM/yyyy")));
            tvCompany.setText(String.format(getString(R.string.training_money), AmiswordApplication.decimalFormatMoney.format(trainingData.getCompanyDeduction())));
            tvEmployee.setText(String.format(getString(R.string.training_money), AmiswordApplication.decimalFormatMoney.format(trainingData.getEmployeeDeduction())));
            // The commit row is visible only for trainings that require a commitment after
            // training.
            if (trainingData.isCommitAfterTraining()) {
                lnCommit.setVisibility(View.VISIBLE);
            } else {
                lnCommit.setVisibility(View.GONE);
            }
            displayRegisterOrUnRegister();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    @Override
    public void initView(View view) {
        try {
            // Reads the ID from the arguments, so a recreated fragment, built without newInstance,
            // still has it.
            if (getArguments() != null) {
                trainingID = getArguments().getString(ARG_TRAINING_ID);
            }
            // Listeners are set before the load starts, but their handlers read trainingData, so
            // they can only do their work after the load has succeeded.
            initListener();
            //gọi hàm lấy dữ liệu
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            lnSession.setOnClickListener(sessionListener);
            lnCommit.setOnClickListener(commitListener);
            btnRegistration.setOnClickListener(registerListener);
            btnUnRegistration.setOnClickListener(unRegisterListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_training_detail;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        // Same tag the activity uses when it places this fragment in its container.
        return TrainingDetailFragment.class.getSimpleName();
    }

    public static TrainingDetailFragment newInstance(String trainingID) {
        TrainingDetailFragment trainingDetailFragment = new TrainingDetailFragment();
        // The field is set directly for immediate use and also copied into the arguments for
        // recreation.
        trainingDetailFragment.trainingID = trainingID;
        Bundle args = new Bundle();
        args.putString(ARG_TRAINING_ID, trainingID);
        trainingDetailFragment.setArguments(args);
        return trainingDetailFragment;
    }
}
