/*
 * Shows a full-width action popup for one leave or absence application, letting the user remind
 * the approver, edit it or delete it. The constructor inflates the layout, binds the four row
 * views, then wires their click listeners. Edit and delete first ask the server whether the
 * application is already approved, and stop only when it is. Remind opens a DialogPlus list whose
 * item listener prefills an email or SMS to the approver. The isDetailApplication flag, set by the
 * caller after construction, decides whether edit and delete act on a list fragment or on a detail
 * fragment.
 */
package vn.com.cyretro.amisworld.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.RemindApproverAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AttendanceWatch;
import vn.com.cyretro.amisworld.model.Attendance;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.AbsentApplyFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.AddApplyFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.DetailApplicationFragment;

public class ApplicationPopup extends PopupWindow {

    @BindView(R.id.lnRemind)
    LinearLayout lnRemind;
    @BindView(R.id.lnEdit)
    LinearLayout lnEdit;
    @BindView(R.id.lnDelete)
    LinearLayout lnDelete;
    @BindView(R.id.lnCancel)
    LinearLayout lnCancel;
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    private BaseFragment baseFragment;
    /**
     * Chooses the target of edit and delete: false routes to parentFragment or an
     * AbsentApplyFragment host, true to a DetailApplicationFragment host.
     */
    private boolean isDetailApplication;
    Attendance attendance;
    AttendanceWatch attendanceWatch;
    /**
     * Stays null until the remind row is clicked; the item listener checks it and dismisses it
     * before starting the email or SMS activity.
     */
    DialogPlus dialogRemind;
    /**
     * Used only by processEdit in list mode, so setParentFragment must be called before an edit
     * there.
     */
    private BaseFragment parentFragment;

    /**
     * The attendance must be non-null, because onViewCreated reads its report-to ID at once;
     * attendanceWatch may be null and then shows leave day counts of "0".
     */
    public ApplicationPopup(BaseFragment fragment, Attendance attendance, AttendanceWatch attendanceWatch) {
        super(fragment.getContext());
        this.baseFragment = fragment;
        this.context = fragment.getContext();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup sizes itself through the explicit width and height
        // set below rather than through layout params.
        this.rootView = inflater.inflate(getLayout(), null, false);
        this.attendance = attendance;
        this.attendanceWatch = attendanceWatch;
        setContentView(rootView);
        // The order matters: the bound row fields are filled by initView, and onViewCreated
        // dereferences them, so binding has to come first.
        this.onCreate();
        initView(rootView);
        setContentView(rootView);
        this.onViewCreated(rootView);
        // With the transparent background drawable set in onCreate, these let a touch outside the
        // popup dismiss it and let it take focus.
        setOutsideTouchable(true);
        setFocusable(true);
    }


    /**
     * Gates edit and delete on approval. Only a parsed response with approved == 1 blocks the
     * action with an error toast; a network error or an unparseable body still goes on to edit or
     * delete.
     */
    private void callServiceCheckAbsentIsApproved(boolean isEdit) {
        ProgressHUD progressDialog = MISACommon.createProgressDialog((Activity) context);
        final java.util.Map<String, String> param = SystaxBusiness.mapAttendanceID(attendance.getAttendanceID());
        // Nothing is called on the request object here; its onError and onResponseMessageRespons
        // callbacks drive the whole outcome.
        new LoadRequest(Config.GET_METHOD, Config.URL_ATTENDANCE, param) {
            @Override
            public void onError(String message) {
                progressDialog.dismiss();
                if (isEdit) {
                    processEdit();
                } else {
                    showConfirmDelete();
                }
            }

            @Override
            public void onResponseMessageRespons(String message) {
                progressDialog.dismiss();
                LogUtil.e(message);
                try {
                    Attendance.AttendanceEntity attendanceEntity = ContextCommon.getGson(message, Attendance.AttendanceEntity.class);
                    int status = attendanceEntity.getData().getApproved();
                    // An approved application may not be edited or deleted; any other status value
                    // lets the chosen action run.
                    if (status == 1) {
                        // KHÔNG dc xóa đơn xin nghỉ phép đã đc phê duyệt
                        ContextCommon.showToastError(
                                (Activity) context,
                                context.getString(R.string.can_not_edit_or_delete_approved_absent)
                        );
                    } else {
                        if (isEdit) {
                            processEdit();
                        } else {
                            showConfirmDelete();
                        }
                    }
                } catch (Exception ex) {
                    // When parsing fails or the data is missing, the exception is logged and the
                    // action proceeds as if unapproved.
                    MISACommon.handleException(ex);
                    if (isEdit) {
                        processEdit();
                    } else {
                        showConfirmDelete();
                    }
                }
            }
        };

    }

    private void onCreate() {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The popup spans the full screen width; the height depends on the visible rows and is set
        // in onViewCreated.
        setWidth(ContextCommon.getScreenWidth(context));
    }

    private void onViewCreated(View view) {
        final RemindApproverAdapter remindApproverAdapter = new RemindApproverAdapter(context);
        // When the current user is the application's report-to person, remind is hidden and the
        // popup shrinks to two rows. With a row height of 48 px that gives 96 px, against 144 px
        // for three rows.
        if (attendance.getReportToID().equalsIgnoreCase(MISACache.getInstance().getString("UserID"))) {
            try {
                lnRemind.setVisibility(View.GONE);
                lnDelete.setVisibility(View.VISIBLE);
                setHeight(context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height) * 2);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
                // If showing the two-row layout fails, the three-row height is used instead.
                setHeight(context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height) * 3);
            }
        } else {
            setHeight(context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height) * 3);
        }

        lnRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the remind dialog opens, so the two are never on screen
                // together.
                dismiss();
//              Đặt view mới
                ListHolder listHolder = new ListHolder();
                // A list dialog with the remind header, filled from RemindApproverAdapter; item
                // clicks go to onItemClickListener, where position 0 means email and 1 means SMS.
                dialogRemind = DialogPlus.newDialog(context)
                        .setContentHolder(listHolder)
                        .setHeader(R.layout.item_header_remind_dialog)
                        .setCancelable(true)
                        .setGravity(Gravity.CENTER)
                        .setAdapter(remindApproverAdapter)
                        .setOnItemClickListener(onItemClickListener)
                        .setExpanded(false)
                        .create();
                dialogRemind.show();
            }
        });

        lnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                callServiceCheckAbsentIsApproved(true);
            }
        });

        lnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                callServiceCheckAbsentIsApproved(false);
            }
        });

        lnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Cancel is always hidden, so a tap outside is the only way to close without choosing an
        // action.
        lnCancel.setVisibility(View.GONE);
    }

    /**
     * In list mode this pushes AddApplyFragment onto parentFragment with the current attendance.
     * In detail mode it switches the host detail screen into edit state, and does nothing if the
     * host is some other type.
     */
    private void processEdit() {
        try {
            if (!isDetailApplication) {
                parentFragment.addFragment(new AddApplyFragment(parentFragment, attendance), 8);
            } else {
                if (baseFragment instanceof DetailApplicationFragment) {
                    ((DetailApplicationFragment) baseFragment).setUIWhenEdit();
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Asks for confirmation before deleting. The dialog is shown through the host fragment's child
     * fragment manager, so it is tied to that fragment's lifecycle.
     */
    private void showConfirmDelete() {
        try {
            new AlertDialogFragment(null, context.getString(R.string.string_confirm_delete_application),
                    context.getString(R.string.string_OK),
                    context.getString(R.string.string_cancel),
                    new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            if (!isDetailApplication) {
                                if (baseFragment instanceof AbsentApplyFragment) {
                                    ((AbsentApplyFragment) baseFragment).deleteAttendance(attendance);
                                }
                            } else {
                                if (baseFragment instanceof DetailApplicationFragment) {
                                    ((DetailApplicationFragment) baseFragment).deleteApplication();
                                }
                            }
                        }

                        // Cancelling or dismissing the confirmation needs no cleanup, so these
                        // callbacks are left empty.
                        @Override
                        public void onClickNegative() {

                        }

                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void cancel() {

                        }
                    }).show(baseFragment.getChildFragmentManager(), null);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }


    private int getLayout() {
        return R.layout.popup_application;
    }

    private void initView(View view) {
        ButterKnife.bind(this, view);
    }

    public boolean isDetailApplication() {
        return isDetailApplication;
    }

    /**
     * Must be called before the user taps edit or delete, since the flag is read only at that
     * point.
     */
    public void setDetailApplication(boolean detailApplication) {
        isDetailApplication = detailApplication;
    }

    /**
     * Builds the remind text from the attendance, the cached user and organization names, and the
     * leave day counts, then sends it by email for item 0 or by SMS for item 1.
     */
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
            try {
                if (dialogRemind != null) {
                    Log.d("DialogPlus", "onItemClick() called with: item = [" + item + "], position = [" + position + "]");
                    // Dates are formatted as day/month/year and times on a 12-hour clock with an
                    // AM/PM marker, for both ends of the leave period.
                    String dateFrom = DateTimeUtils.convertDateTime(attendance.getFromDate(), "dd/MM/yyyy");
                    String timeFrom = DateTimeUtils.convertDateTime(attendance.getFromDate(), "hh:mm aa");
                    String dateTo = DateTimeUtils.convertDateTime(attendance.getToDate(), "dd/MM/yyyy");
                    String timeTo = DateTimeUtils.convertDateTime(attendance.getToDate(), "hh:mm aa");
                    // The description line is added only when the attendance has one, and the
                    // leave day counts fall back to "0" when no AttendanceWatch was given.
                    String description = context.getString(R.string.string_content_remind,
                            attendance.getReportToName(), timeFrom, dateFrom, timeTo, dateTo,
                            MISACache.getInstance().getString("FULL_NAME"),
                            MISACache.getInstance().getString("ORGANIZATION_NAME"),
                            attendance.getAttendanceTypeName(), attendance.getDescription() != null ? context.getString(R.string.string_desc) + attendance.getDescription() : "",
                            attendance.getSubstituteName(),
                            attendanceWatch != null ? attendanceWatch.getTotalLeaveDay() : "0",
                            attendanceWatch != null ? attendanceWatch.getLeftDay() : "0",
                            MISACache.getInstance().getString("CompanyCode") + ".portal.example");
                    switch (position) {
                        case 0: {
                            dialogRemind.dismiss();
                            // ACTION_SENDTO with a mailto URI limits the chooser to email apps;
                            // the subject and body are passed as standard extras.
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + attendance.getReportToEmail()));
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.string_remind_subject,
                                    MISACache.getInstance().getString("FULL_NAME"),
                                    MISACache.getInstance().getString("ORGANIZATION_NAME"), attendance.getAttendanceTypeName(), timeFrom, dateFrom, timeTo, dateTo));
                            emailIntent.putExtra(Intent.EXTRA_TEXT, description);
                            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.string_share_email)));
                            break;
                        }

                        case 1: {
                            dialogRemind.dismiss();
                            // The smsto URI carries the approver's mobile number, and the message
                            // text is passed in the sms_body extra that SMS apps read.
                            Uri uri = Uri.parse("smsto:" + attendance.getReportToMobile());
                            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                            intent.putExtra("sms_body", description);
                            context.startActivity(intent);
                        }

                        // Positions other than 0 and 1 fall through the switch and do nothing.
                        break;
                    }
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Provides the fragment that list-mode edit pushes AddApplyFragment onto.
     */
    public void setParentFragment(BaseFragment fragment) {
        this.parentFragment = fragment;
    }
}
