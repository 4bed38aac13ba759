/*
 * Lets the user pick sessions of one training course and submit them for registration. The course
 * and a callback are passed in through newInstance; initView wires the back and register buttons
 * and then fills the list. When the course is not self-register, every session is preselected and
 * the description and register panel stay visible; otherwise they are hidden and the title
 * changes. The adapter reports selection changes, which enable or grey out the register button.
 * Registering joins the selected session IDs with semicolons, pops this fragment off the back
 * stack and passes the result to the listener, after a confirmation dialog unless the course has
 * isCommitAfterTraining set.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.TrainingSessionAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.entity.EmployeeTraining;
import vn.com.cyretro.amisworld.entity.TrainingSession;
import vn.com.cyretro.amisworld.entity.TrainingSessionToRegistry;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * File        : TrainingSessionFragment.java <br/>
 * Description : Giao diện chọn buổi đào tạo để đăng ký. <br/>
 */
public class TrainingSessionFragment extends BaseFragment {

    /**
     * These views are bound through ButterKnife annotations; initView dereferences them, so
     * binding has to be done before it runs.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.btnRegister)
    TextView btnRegister;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.cvRegister)
    CardView cvRegister;
    /**
     * Created in initData; processRegister reads the selection flags back through its getData().
     */
    private TrainingSessionAdapter adapter;
    /**
     * Set only by newInstance and dereferenced throughout, so a fragment created another way fails
     * in initData, where the exception is caught.
     */
    private EmployeeTraining.Training trainingData; // Khóa đào tạo
    /**
     * Only the two-argument newInstance sets this; the other factory leaves it null.
     */
    private TrainingSessionListener mListener;

    /**
     * Hàm khởi tạo
     */
    private void initData() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            // The adapter gets the self-register flag and itemListener, which it calls when a
            // selection changes.
            adapter = new TrainingSessionAdapter(getActivity(), trainingData.isSelfRegister(), itemListener);
            // Nếu không phải đào tạo lựa chọn → chọn hết các khóa
            if (!trainingData.isSelfRegister()) {
                // Selection flags are set on the course's own session objects, so the caller's
                // course data also ends up marked.
                for (TrainingSession trainingSession : trainingData.getTrainingSessions()) {
                    trainingSession.setSelected(true);
                }
            }

            adapter.setData(trainingData.getTrainingSessions());
            rcvData.setAdapter(adapter);

            // Nếu đào tạo lựa chọn → ẩn mô tả và panel đăng ký
            if (trainingData.isSelfRegister()) {
                tvDescription.setVisibility(View.GONE);
                cvRegister.setVisibility(View.GONE);
                tvTitle.setText(getString(R.string.training_session));
            }

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Init listener click control
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            btnRegister.setOnClickListener(registerListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void initView(View view) {
        try {
            // Listeners are attached before the list is filled; both steps need trainingData and
            // the bound views.
            initListener();
            initData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_training_session;
    }

    @Override
    public String getTAG() {
        return TrainingSessionFragment.class.getSimpleName();
    }

    /**
     * Hàm handle checkSelect trong list
     */
    private TrainingSessionAdapter.ItemListener itemListener = new TrainingSessionAdapter.ItemListener() {
        @Override
        public void onClick(boolean isSelect) {
            try {
                // The register button is fully opaque and clickable only while the adapter reports
                // a selection; otherwise it is unclickable at half opacity.
                if (isSelect) {
                    btnRegister.setClickable(true);
                    btnRegister.setAlpha(1);
                } else {
                    btnRegister.setClickable(false);
                    btnRegister.setAlpha(0.5f);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Xứ lý comback
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Removes only this fragment from the back stack; the host activity stays open.
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Hàm xử lý sự kiện bấm nút đăng ký.
     */
    private View.OnClickListener registerListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Nếu isCommitAfterTraining → đăng ký luôn, không thì hỏi xác nhận trước khi đăng ký
                if (trainingData.isCommitAfterTraining()) {
                    processRegister();
                } else {
                    // Only the positive button leads to processRegister; negative, cancel and
                    // dismiss do nothing, so the user stays on this screen.
                    new AlertDialogFragment(null, getString(R.string.training_confirm), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            processRegister();
                        }

                        @Override
                        public void onClickNegative() {

                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    }).show(getFragmentManager(), null);
                }

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * The course and listener are stored in plain fields, not in the fragment's arguments.
     */
    public static TrainingSessionFragment newInstance(EmployeeTraining.Training trainingData, TrainingSessionListener listener) {
        TrainingSessionFragment myFragment = new TrainingSessionFragment();
        myFragment.trainingData = trainingData;
        myFragment.mListener = listener;
        return myFragment;
    }

    /**
     * Variant without a callback; mListener stays null.
     */
    public static TrainingSessionFragment newInstance(EmployeeTraining.Training trainingData) {
        TrainingSessionFragment myFragment = new TrainingSessionFragment();
        myFragment.trainingData = trainingData;
        return myFragment;
    }

    /**
     * Lấy ra danh sach id cần đăng ký
     */
    private void processRegister() {
        try {
            TrainingSessionToRegistry data = new TrainingSessionToRegistry();
            StringBuilder listId = new StringBuilder();
            // Example: if sessions with IDs 5 and 9 are selected, the builder holds "5;9;", and
            // the trailing semicolon is removed below to give "5;9".
            for (TrainingSession trainingSession : adapter.getData()) {
                if (trainingSession.isSelected()) {
                    listId.append(trainingSession.getTrainingSessionID()).append(";");
                }
            }

            // With nothing selected the builder is empty and substring(0, -1) throws, so
            // handleException runs and neither the pop nor the callback happens.
            data.setStringTrainingToRegistry(listId.toString().substring(0, listId.length() - 1));
            // Tắt form chọn khóa
            getFragmentManager().popBackStack();
            // The listener is called after this fragment has been popped, so the caller handles
            // the actual registration request.
            mListener.onRegister(data);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Callback through which the caller receives the semicolon-joined session IDs to register.
     */
    public interface TrainingSessionListener {
        void onRegister(TrainingSessionToRegistry data);
    }
}
