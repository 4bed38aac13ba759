/*
 * Shows one training course to an employee and lets them register for it or withdraw. initView
 * binds the views, fetches the course by the id given to newInstance, and attaches the listeners.
 * A successful fetch stores the course in training, and initData fills the screen from it.
 * Registering and unregistering each ask for confirmation, then post the new agreement flag while
 * a progress dialog is shown. On a success reply they update training and run initData again. When
 * the course needs a commitment after training, the agreement switch decides whether the
 * registration button is usable.
 */
package vn.com.cyretro.amisworld.viewcontroller.notification;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.CustomProgressDialog;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.EmployeeTraining;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class TrainingFragment extends BaseFragment {

    private TextView tvTrainingTitle;
    private TextView tvTrainingTime;
    private TextView tvTrainingPurpose;
    private TextView tvTrainingLocation;
    private TextView tvTrainingDateline;
    private TextView tvTrainingSupport;
    private TextView tvTrainingEmployee;
    private TextView tvTrainingWorkTimeLimit;
    private TextView tvTrainingForfeit;
    private TextView tvTrainingContentCommit;
    private ImageView ivBack;
    private LinearLayout lnAgree;
    private Button btnRegistration;
    private Button btnUnRegistration;
    private LinearLayout lnLoading;

    private LinearLayout lnTrainingAgree;
    private TextView tvAgree;
    private SwitchCompat swAgree;

    private CustomProgressDialog customProgressDialog;

    /**
     * Set only through newInstance. The same id drives the fetch and both update posts.
     */
    private String trainingId;
    /**
     * Null until the fetch succeeds. The register and unregister handlers change its agreement
     * flag and redraw from it, so they rely on that fetch having completed.
     */
    private EmployeeTraining.Training training;

    /**
     * Called by WelfareAndTrainingActivity only after it has checked that the id is not null or
     * empty.
     */
    public static TrainingFragment newInstance(String trainingId) {
        TrainingFragment fragment = new TrainingFragment();
        fragment.trainingId = trainingId;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_training;
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView(View view) {
        try {
            ivBack = view.findViewById(R.id.ivBack);
            tvTrainingTitle = view.findViewById(R.id.tvTrainingTitle);
            tvTrainingTime = view.findViewById(R.id.tvTrainingTime);
            tvTrainingPurpose = view.findViewById(R.id.tvTrainingPurpose);
            tvTrainingLocation = view.findViewById(R.id.tvTrainingLocation);
            tvTrainingDateline = view.findViewById(R.id.tvTrainingDateline);
            tvTrainingSupport = view.findViewById(R.id.tvTrainingSupport);
            tvTrainingEmployee = view.findViewById(R.id.tvTrainingEmployee);
            lnAgree = view.findViewById(R.id.lnAgree);
            tvTrainingWorkTimeLimit = view.findViewById(R.id.tvTrainingWorkTimeLimit);
            tvTrainingForfeit = view.findViewById(R.id.tvTrainingForfeit);
            tvTrainingContentCommit = view.findViewById(R.id.tvTrainingContentCommit);
            lnTrainingAgree = view.findViewById(R.id.lnTrainingAgree);
            tvAgree = view.findViewById(R.id.tvAgree);
            swAgree = view.findViewById(R.id.swTrainingAgree);
            lnLoading = view.findViewById(R.id.lnLoading);
            btnRegistration = view.findViewById(R.id.btnRegistration);
            btnUnRegistration = view.findViewById(R.id.btnUnRegistration);

            // Every view that the response handlers and initData use is bound above, so the fetch
            // can start here.
            callServiceGetData(trainingId);

            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    private void callServiceGetData(final String trainingId) {
        try {
            // GET to the training URL with parameters that SystaxBusiness builds from the id. No
            // method is called on the new object; results come back only through the two
            // overridden callbacks.
            new LoadRequest(Config.GET_METHOD, Config.URL_TRAINING, SystaxBusiness.getTrainingData(trainingId)) {
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        EmployeeTraining newEmployeeTraining = ContextCommon.getGson(response, EmployeeTraining.class);
                        // Success is compared to "true" ignoring case. A null Success throws and
                        // goes to the handler. If the parse fails, Success is not "true", or there
                        // is no data, onError hides the loading panel and shows the error.
                        if (newEmployeeTraining != null && newEmployeeTraining.Success.equalsIgnoreCase("true") && newEmployeeTraining.getData() != null) {
                            lnLoading.setVisibility(View.GONE);
                            // The parsed course is kept so that later register and unregister
                            // replies can update it and redraw without fetching again.
                            training = newEmployeeTraining.getData();
                            initData();
                        } else {
                            onError(response);
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

                @Override
                public void onError(String message) {
                    // Runs both for transport errors and for replies rejected by the check above.
                    // Either way the loading panel is hidden and a generic error string is shown.
                    LogUtil.e(message);
                    try {
                        lnLoading.setVisibility(View.GONE);
                        ContextCommon.showMessage(getActivity(), getString(R.string.string_error));
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initData() {
        try {
            tvTrainingTitle.setText(training.getTrainingName());
            // Both anticipated dates are reformatted to day/month/year and placed into the
            // welfare_time template, which is parsed as HTML, so tags in that template render as
            // formatting.
            String fromDate = DateTimeUtils.convertDateTime(training.getAnticipatedFromDate(), "dd/MM/yyyy");
            String toDate = DateTimeUtils.convertDateTime(training.getAnticipatedToDate(), "dd/MM/yyyy");
            tvTrainingTime.setText(Html.fromHtml(String.format(getString(R.string.welfare_time), fromDate, toDate)));
            tvTrainingPurpose.setText(training.getTrainingGoal());
            tvTrainingLocation.setText(training.getTrainingPlace());
            String registerDate = DateTimeUtils.convertDateTime(training.getRegisterToDate(), "dd/MM/yyyy");
            tvTrainingDateline.setText(registerDate);
            // Company and employee shares, and the forfeit below, all use the shared money
            // formatter so amounts look the same across the app.
            tvTrainingSupport.setText(AmiswordApplication.decimalFormatMoney.format(training.getCompanyDeduction()));
            tvTrainingEmployee.setText(AmiswordApplication.decimalFormatMoney.format(training.getEmployeeDeduction()));
            // Zero months means no work commitment and shows the training_nothing text. Any other
            // value, say 12, is formatted with decimalFormatCount and inserted into
            // training_work_time_limit_value.
            if (training.getCommittedMonthOfWorking() == 0) {
                tvTrainingWorkTimeLimit.setText(getString(R.string.training_nothing));
            } else {
                tvTrainingWorkTimeLimit.setText(String.format(getString(R.string.training_work_time_limit_value), String.valueOf(AmiswordApplication.decimalFormatCount.format(training.getCommittedMonthOfWorking()))));
            }
            tvTrainingForfeit.setText(AmiswordApplication.decimalFormatMoney.format(training.getCompensationAmount()));
            // A null or empty commitment text falls back to the same training_nothing text as a
            // zero month count.
            if (MISACommon.isNullOrEmpty(training.getCommitContent())) {
                tvTrainingContentCommit.setText(getString(R.string.training_nothing));
            } else {
                tvTrainingContentCommit.setText(training.getCommitContent());
            }
            // A null agreement flag counts as not registered, the same as false.
            Boolean isJoin = training.getAgreementAccept();
            // Registered: only the unregister button is visible. If a commitment is required, the
            // agreement row stays visible but its click is disabled, and the switch is forced on
            // to show the accepted commitment.
            if (isJoin != null && isJoin) {
                btnRegistration.setVisibility(View.GONE);
                btnUnRegistration.setVisibility(View.VISIBLE);
                if (training.isCommitAfterTraining()) {
                    lnAgree.setVisibility(View.VISIBLE);
                    lnTrainingAgree.setEnabled(false);
                    tvAgree.setTextColor(getResources().getColor(R.color.color_text_disable));
                    // If this changes the switch state while the listener is attached,
                    // switchAgreeListener restyles the now hidden registration button as enabled,
                    // which has no visible effect.
                    swAgree.setChecked(true);
                } else {
                    lnAgree.setVisibility(View.GONE);
                }
            } else {
                btnRegistration.setVisibility(View.VISIBLE);
                btnUnRegistration.setVisibility(View.GONE);
                // Not registered and a commitment is required: registration starts grey and
                // disabled. The row is re-enabled and the switch reset to off, so the user must
                // accept before the button works.
                if (training.isCommitAfterTraining()) {
                    lnAgree.setVisibility(View.VISIBLE);
                    btnRegistration.setBackgroundColor(Color.parseColor("#c8c7cc"));
                    btnRegistration.setTextColor(Color.parseColor("#efeff4"));
                    btnRegistration.setEnabled(false);
                    lnTrainingAgree.setEnabled(true);
                    tvAgree.setTextColor(getResources().getColor(R.color.black));
                    swAgree.setChecked(false);
                } else {
                    // No commitment needed: the agreement row is hidden and registration is
                    // enabled at once with the primary style.
                    lnAgree.setVisibility(View.GONE);
                    btnRegistration.setBackgroundResource(R.drawable.bg_primary_no_border_selector);
                    btnRegistration.setTextColor(getResources().getColor(R.color.white));
                    btnRegistration.setEnabled(true);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            // A row click toggles the switch, and the switch listener then restyles the
            // registration button, so both paths end in the same state.
            lnTrainingAgree.setOnClickListener(agreeListener);
            swAgree.setOnCheckedChangeListener(switchAgreeListener);
            btnRegistration.setOnClickListener(registrationListener);
            btnUnRegistration.setOnClickListener(unRegistrationListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Lets a tap anywhere on the agreement row toggle the switch. The switch change then runs
     * switchAgreeListener, just like a direct tap.
     */
    private View.OnClickListener agreeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                swAgree.setChecked(!swAgree.isChecked());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Keeps the registration button's look and enabled state in step with the switch, using the
     * same two styles that initData applies.
     */
    private CompoundButton.OnCheckedChangeListener switchAgreeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                if (isChecked) {
                    btnRegistration.setBackgroundResource(R.drawable.bg_primary_no_border_selector);
                    btnRegistration.setTextColor(getResources().getColor(R.color.white));
                    btnRegistration.setEnabled(true);
                } else {
                    btnRegistration.setBackgroundColor(Color.parseColor("#c8c7cc"));
                    btnRegistration.setTextColor(Color.parseColor("#efeff4"));
                    btnRegistration.setEnabled(false);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Registration goes through a confirmation dialog. Only the positive button starts the
     * request; the other callbacks do nothing.
     */
    private View.OnClickListener registrationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                new AlertDialogFragment(null, getString(R.string.training_confirm), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        callServiceRegistration();
                    }

                    @Override
                    public void onClickNegative() {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void cancel() {

                    }
                }).show(getFragmentManager(), null);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Same confirmation flow as registration, but the positive button starts the unregister
     * request.
     */
    private View.OnClickListener unRegistrationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                new AlertDialogFragment(null, getString(R.string.training_confirm_unregister), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        callServiceUnRegister();
                    }

                    @Override
                    public void onClickNegative() {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void cancel() {

                    }
                }).show(getFragmentManager(), null);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Posts agreement true for this training. On a success reply, the local course is marked
     * accepted and initData swaps in the unregister button. A reply that does not parse, or whose
     * Success is not "true", only closes the progress dialog, and transport errors are only
     * logged.
     */
    private void callServiceRegistration() {
        try {
            showProgress();
            new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_TRAINING, SystaxBusiness.getTrainingUpdateData(trainingId, true)) {
                @Override
                public void onError(String message) {
                    hideProgress();
                    LogUtil.e(message);
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        // The dialog is hidden before parsing so it closes whatever the reply
                        // contains.
                        hideProgress();
                        BaseEntity entity = ContextCommon.getGson(response, BaseEntity.class);
                        if (entity != null && entity.Success.equalsIgnoreCase("true")) {
                            training.setAgreementAccept(true);
                            initData();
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
     * Mirrors callServiceRegistration with agreement false. Success clears the local flag, so
     * initData shows the registration button again and, for courses that need a commitment, turns
     * the switch off and greys the button.
     */
    private void callServiceUnRegister() {
        try {
            showProgress();
            new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_TRAINING, SystaxBusiness.getTrainingUpdateData(trainingId, false)) {
                @Override
                public void onError(String message) {
                    hideProgress();
                    LogUtil.e(message);
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        hideProgress();
                        BaseEntity entity = ContextCommon.getGson(response, BaseEntity.class);
                        if (entity != null && entity.Success.equalsIgnoreCase("true")) {
                            training.setAgreementAccept(false);
                            initData();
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
     * Hiển thị progress
     */
    private void showProgress() {
        try {
            // The first call creates the dialog through ContextCommon and keeps it. Later calls
            // reuse that instance and show it again.
            if (customProgressDialog == null) {
                customProgressDialog = ContextCommon.createProgressDialog(null, false, getActivity());
            } else {
                customProgressDialog.show();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Ẩn progress
     */
    private void hideProgress() {
        try {
            // Dismisses only while the dialog is showing, so hiding an already hidden dialog does
            // nothing.
            if (customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

}
