/*
 * Shows a menu of job actions (receive, edit, copy, add to or remove from calendar, cancel,
 * delete) for one job, and passes the job to a JobPopupListener when a row is tapped. The
 * constructor inflates the layout and sizes the window in onCreate. initView then finds the seven
 * rows, and checkDisplayAction hides the ones that do not apply, judged from the job's state and
 * the current user id held in AmiswordApplication.jobOwnerID. Last, initListener attaches the
 * handlers, each of which calls the listener only if it is non-null and then closes the window.
 */
package vn.com.cyretro.amisworld.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.orhanobut.dialogplus.DialogPlus;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.entity.JobDetailEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobPopup extends PopupWindow {
//View
    private RelativeLayout
            rlReceivedJob,
            rlEditJob,
            rlCopyJob,
            rlAddToCalendar,
            rlRemoveFromCalendar,
            rlCancelJob,
            rlRemoveJob;
    //Data
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    private JobDetailEntity jobEntity;
    private JobPopupListener listener;
    DialogPlus dialogRemind;

    public JobPopup(Context context, JobDetailEntity jobEntity, JobPopupListener listener) {
        super(context);
        this.context = context;
        this.jobEntity = jobEntity;
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the window size comes from onCreate rather than from the
        // layout root.
        this.rootView = inflater.inflate(getLayout(), null, false);
        setContentView(rootView);
        onCreate();
        // Row visibility is decided once here from jobEntity; later changes to the entity do not
        // update an open popup.
        initView(rootView);
        setContentView(rootView);
        onViewCreated(rootView);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * add listener
     */
    private void initListener() {
        rlReceivedJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other rows, this handler has no try block, so an exception from
                // onReceived propagates out of onClick.
                if (listener != null)
                    listener.onReceived(jobEntity);
                JobPopup.this.dismiss();
            }
        });

        rlEditJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (listener != null)
                        listener.onEdit(jobEntity);
                    // Dismiss follows the callback, so if the callback throws, the popup stays
                    // open and the error goes to handleException.
                    JobPopup.this.dismiss();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });

        rlCopyJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (listener != null)
                        listener.onCopy(jobEntity);
                    JobPopup.this.dismiss();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });

        rlAddToCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (listener != null)
                        listener.onAddCalendar(jobEntity);
                    JobPopup.this.dismiss();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });

        rlRemoveFromCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (listener != null)
                        listener.onRemoveCalendar(jobEntity);
                    JobPopup.this.dismiss();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });

        rlCancelJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (listener != null)
                        listener.onCancel(jobEntity);
                    JobPopup.this.dismiss();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });

        rlRemoveJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (listener != null)
                        listener.onRemove(jobEntity);
                    JobPopup.this.dismiss();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });
    }

    /**
     * Check hiển thị nút action
     */
    private void checkDisplayAction() {
        try {
            // Edit is hidden only when the job is evaluated and its status is 2 or more. For
            // example, evaluated with status 2 hides it, while evaluated with status 1, or not
            // evaluated with status 3, shows it.
            if (jobEntity.isEvaluated() && jobEntity.getTaskStatus() >= 2) {
                rlEditJob.setVisibility(View.GONE);
            } else {
                rlEditJob.setVisibility(View.VISIBLE);
            }

            // Receive shows only when the current user is the assignee (a case-insensitive id
            // match) and the status is 0. A null assignee id throws here; the catch then skips
            // every later check, and those rows keep their layout visibility.
            if (jobEntity.getAssigneeID().equalsIgnoreCase(AmiswordApplication.jobOwnerID) && jobEntity.getTaskStatus() == 0) {
                rlReceivedJob.setVisibility(View.VISIBLE);
            } else {
                rlReceivedJob.setVisibility(View.GONE);
            }

            // Exactly one of the two calendar rows is visible.
            if (jobEntity.isTaskInCalendar()) {
                rlAddToCalendar.setVisibility(View.GONE);
                rlRemoveFromCalendar.setVisibility(View.VISIBLE);
            } else {
                rlAddToCalendar.setVisibility(View.VISIBLE);
                rlRemoveFromCalendar.setVisibility(View.GONE);
            }

            // Cancel is offered to the owner or the assignee, and delete, below, only to the
            // owner. Copy is never hidden here.
            if (jobEntity.getOwnerID().equalsIgnoreCase(AmiswordApplication.jobOwnerID) || jobEntity.getAssigneeID().equalsIgnoreCase(AmiswordApplication.jobOwnerID)) {
                rlCancelJob.setVisibility(View.VISIBLE);
            } else {
                rlCancelJob.setVisibility(View.GONE);
            }

            if (jobEntity.getOwnerID().equalsIgnoreCase(AmiswordApplication.jobOwnerID)) {
                rlRemoveJob.setVisibility(View.VISIBLE);
            } else {
                rlRemoveJob.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * Init view
     *
     * @param rootView view
     */
    private void initView(View rootView) {
        try {
            rlReceivedJob = (RelativeLayout) rootView.findViewById(R.id.rlReceivedJob);
            rlEditJob = (RelativeLayout) rootView.findViewById(R.id.rlEditJob);
            rlCopyJob = (RelativeLayout) rootView.findViewById(R.id.rlCopyJob);
            rlAddToCalendar = (RelativeLayout) rootView.findViewById(R.id.rlAddToCalendar);
            rlRemoveFromCalendar = (RelativeLayout) rootView.findViewById(R.id.rlRemoveFromCalendar);
            rlCancelJob = (RelativeLayout) rootView.findViewById(R.id.rlCancelJob);
            // The delete row field is looked up under the rlDeleteJob id.
            rlRemoveJob = (RelativeLayout) rootView.findViewById(R.id.rlDeleteJob);
            // Visibility is set before the handlers are attached. checkDisplayAction catches its
            // own errors, so initListener still runs if a check fails.
            checkDisplayAction();
            initListener();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * On create
     */
    private void onCreate() {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Screen width less 30 pixels; setWidth takes pixels, so the gap is not scaled by screen
        // density.
        setWidth(ContextCommon.getScreenWidth(context) - 30);
        // Height is fixed at five row heights, whatever number of rows checkDisplayAction leaves
        // visible.
        setHeight(context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height) * 5);
    }

    /**
     * On view created
     *
     * @param view view
     */
    private void onViewCreated(View view) {
    }

    /**
     * get layout popup job
     *
     * @return int id layout
     */
    private int getLayout() {
        return R.layout.popup_job;
    }

    /**
     * Each method receives the JobDetailEntity given to the constructor.
     */
    public interface JobPopupListener {
        void onReceived(JobDetailEntity jobDetailEntity);

        void onEdit(JobDetailEntity jobDetailEntity);

        void onCopy(JobDetailEntity jobDetailEntity);

        void onAddCalendar(JobDetailEntity jobDetailEntity);

        void onRemoveCalendar(JobDetailEntity jobDetailEntity);

        void onCancel(JobDetailEntity jobDetailEntity);

        void onRemove(JobDetailEntity jobDetailEntity);

    }

}
