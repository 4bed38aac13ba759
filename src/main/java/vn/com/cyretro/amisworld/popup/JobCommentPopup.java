/*
 * Shows a small fixed-size popup with edit and delete rows for one job comment, and passes that
 * comment to a JobCommentPopupListener when a row is tapped. The constructor inflates the layout
 * and onCreate sets the background and size. initView then finds both rows and attaches their
 * click handlers. The listener may be null, in which case a tap only closes the window.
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
import vn.com.cyretro.amisworld.entity.JobComment;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobCommentPopup extends PopupWindow {
//View
    private RelativeLayout rlEdit, rlDelete;
    //Data
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    private JobComment jobComment;
    private JobCommentPopupListener listener;
    DialogPlus dialogRemind;

    public JobCommentPopup(Context context, JobComment jobComment, JobCommentPopupListener listener) {
        super(context);
        this.context = context;
        this.jobComment = jobComment;
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is given, so the window size set in onCreate is what applies.
        this.rootView = inflater.inflate(getLayout(), null, false);
        setContentView(rootView);
        onCreate();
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
        rlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onEdit(jobComment);
                // This handler has no try block, so an exception from onEdit is not caught here
                // and the window stays open.
                JobCommentPopup.this.dismiss();
            }
        });
        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If onDelete throws, dismiss is skipped and the error goes to handleException, so
                // the popup stays open.
                try {
                    if (listener != null)
                        listener.onDelete(jobComment);
                    JobCommentPopup.this.dismiss();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });
    }

    /**
     * init view
     *
     * @param rootView view
     */
    private void initView(View rootView) {
        try {
            rlEdit = (RelativeLayout) rootView.findViewById(R.id.rlEdit);
            rlDelete = (RelativeLayout) rootView.findViewById(R.id.rlDelete);
            // Runs after both lookups. If either row is missing, setOnClickListener throws, the
            // catch below handles it, and any row not yet wired gets no handler.
            initListener();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    private void onCreate() {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(context.getResources().getDimensionPixelOffset(R.dimen.popup_option_comment_width));
        // Two row heights, one each for edit and delete.
        setHeight(context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height) * 2);
    }

    private void onViewCreated(View view) {
    }

    private int getLayout() {
        return R.layout.popup_job_comment;
    }

    public interface JobCommentPopupListener {
        void onEdit(JobComment jobComment);

        void onDelete(JobComment jobComment);

    }

}
