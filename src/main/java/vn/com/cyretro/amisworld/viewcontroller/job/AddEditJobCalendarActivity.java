/*
 * Runs the screen for creating, viewing, editing and deleting a calendar entry that may be tied to
 * a task. onCreateData loads all employees and reads the intent, then either seeds default times
 * and fields from the task (add mode) or fills a read-only form from the passed calendar entity
 * (view mode). The edit button unlocks the same form, and save validates the time range before
 * copying the form into calendarEntity and posting it to the insert or update endpoint. The dates,
 * the full-day switch and three "; "-joined attendee strings are shared state that every picker,
 * the employee chooser and the save path read and write. Each server call shows a ProgressHUD
 * whose done listener posts an EventBus event.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.DatePickerFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JobDetailEntity;
import vn.com.cyretro.amisworld.entity.TaskCalendarEntity;
import vn.com.cyretro.amisworld.event.OnAddTaskCalendarDone;
import vn.com.cyretro.amisworld.event.OnDeleteCalendarFromTaskDone;
import vn.com.cyretro.amisworld.event.OnUpdateTaskCalendarDone;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * @see Hiển thị màn hình thêm sửa xóa calendar
 */

public class AddEditJobCalendarActivity extends BaseActivity
{
    /**
     * Intent extra key for the serialized TaskCalendarEntity. It is read only in onCreateData and
     * is needed whenever TYPE is not TYPE_ADD.
     */
    public static final String CALENDAR_ENTITY = "CALENDAR_ENTITY";
    /**
     * Intent extra key for the mode. getIntExtra falls back to TYPE_ADD, and any value other than
     * TYPE_ADD takes the view branch.
     */
    public static final String TYPE = "TYPE";
    /**
     * Intent extra key for an optional JobDetailEntity. When it is present, a new calendar is
     * prefilled from the task and linked to its TaskID.
     */
    public static final String TASK_ENTITY = "TASK_ENTITY";
    public static final int TYPE_ADD = 0;
    public static final int TYPE_VIEW = 1;
    /**
     * Request code given to ChooseEmployeeActivity; onActivityResult ignores results that carry
     * any other code.
     */
    private static final int REQUEST_EMPLOYEE = 11112;

    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.edtCalendarName)
    EditText edtCalendarName;
    @BindView(R.id.ivCalendarEmployee)
    ImageView ivCalendarEmployee;
    @BindView(R.id.tvCalendarEmployee)
    TextView tvCalendarEmployee;
    @BindView(R.id.lnCalendarFullDay)
    LinearLayout lnCalendarFullDay;
    @BindView(R.id.swCalendarFullDay)
    SwitchCompat swCalendarFullDay;
    @BindView(R.id.tvCalendarStartDate)
    TextView tvCalendarStartDate;
    @BindView(R.id.tvCalendarStartDateStar)
    TextView tvCalendarStartDateStar;
    @BindView(R.id.lnCalendarStartDate)
    LinearLayout lnCalendarStartDate;
    @BindView(R.id.tvCalendarEndDate)
    TextView tvCalendarEndDate;
    @BindView(R.id.tvCalendarEndDateStar)
    TextView tvCalendarEndDateStar;
    @BindView(R.id.lnCalendarEndDate)
    LinearLayout lnCalendarEndDate;
    @BindView(R.id.edtCalendarContent)
    EditText edtCalendarContent;
    @BindView(R.id.edtCalendarLocation)
    EditText edtCalendarLocation;
    @BindView(R.id.btnSave)
    TextView btnSave;
    @BindView(R.id.btnDelete)
    TextView btnDelete;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvCalendarName)
    TextView tvCalendarName;
    @BindView(R.id.tvCalendarNameStar)
    TextView tvCalendarNameStar;
    @BindView(R.id.tvCalendarEmployeeTitle)
    TextView tvCalendarEmployeeTitle;
    @BindView(R.id.tvCalendarStartDateTitle)
    TextView tvCalendarStartDateTitle;
    @BindView(R.id.tvCalendarEndDateTitle)
    TextView tvCalendarEndDateTitle;
    @BindView(R.id.tvCalendarContent)
    TextView tvCalendarContent;
    @BindView(R.id.tvCalendarLocation)
    TextView tvCalendarLocation;
    @BindView(R.id.lnCalendarEmployee)
    LinearLayout lnCalendarEmployee;

    /**
     * Mode chosen once in onCreateData. Pressing edit does not change it, so saving from the edit
     * layout of an existing entry still takes the update path.
     */
    private int type;
    /**
     * calendarEntity holds the entity from the intent in view mode and is replaced by a fresh
     * entity on each save in add mode; its JSON is the request body for insert and update.
     */
    private TaskCalendarEntity calendarEntity, calendarEntityClone;
    private JobDetailEntity jobDetailEntity;
    /**
     * Every employee from the local database. Attendee emails and task member ids are resolved
     * against this list, so a person missing from it never shows as an attendee.
     */
    private List<EmployeeEntity> listAllEmployee;
    /**
     * Parallel "; "-separated strings with no trailing separator. listEmployeeId is sent to the
     * chooser as the current selection, listEmployeeName is displayed, and listEmail becomes the
     * Attendees field on save.
     */
    private String listEmployeeId, listEmployeeName, listEmail;
    private String[] arrEmail;
    /**
     * Working start and finish of the event. Pickers, the full-day toggle, validation, display and
     * save formatting all read these two fields rather than the text views.
     */
    private Date startDate, finishDate;

    /**
     * Asks for confirmation and deletes only on the positive button; cancel and dismiss do
     * nothing.
     */
    private View.OnClickListener deleteListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            try
            {
                // Shown through the support fragment manager so the dialog is managed by the
                // activity.
                new AlertDialogFragment(null, getString(R.string.task_calendar_delete_confirm), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener()
                {
                    @Override
                    public void onClickPostive()
                    {
                        callServiceDeleteCalendar();
                    }

                    @Override
                    public void onClickNegative()
                    {

                    }

                    @Override
                    public void cancel()
                    {

                    }

                    @Override
                    public void dismiss()
                    {

                    }
                }).show(getSupportFragmentManager(), null);
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * @see Thực hiện khi ấn nút đóng, xác nhận trước khi thoát
     */

    private View.OnClickListener closeListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                // Hiding the keyboard first keeps it from covering the confirmation dialog.
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(AddEditJobCalendarActivity.this);
                new AlertDialogFragment(null, getString(R.string.string_exit), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener()
                {
                    @Override
                    public void onClickPostive()
                    {
                        // In add mode, confirming discards the draft and closes the screen. For an
                        // existing entry, it only leaves edit mode: initDataForView reloads every
                        // field from calendarEntity and switches back to the read-only layout.
                        if (type == TYPE_ADD)
                        {
                            finish();
                        }
                        else
                        {
                            tvTitle.setText(getString(R.string.task_calendar_title));
                            initDataForView();
                        }
                    }

                    @Override
                    public void onClickNegative()
                    {

                    }

                    @Override
                    public void cancel()
                    {

                    }

                    @Override
                    public void dismiss()
                    {

                    }
                }).show(getSupportFragmentManager(), null);
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * @see Thực hiện khi ấn nút quay lại
     */

    private View.OnClickListener backListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                MISACommon.disableView(v);
                finish();
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * @see thực hiện khi ấn nút sửa lịch
     */
    private View.OnClickListener editListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                MISACommon.disableView(v);
                tvTitle.setText(getString(R.string.task_calendar_edit));
                displayViewForAdd();
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * @see Kiểm tra thời gian rồi thêm mới hoặc cập nhật lịch
     */

    private View.OnClickListener saveListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                MISACommon.disableView(v);
                // A start later than the finish, or a failed check, shows an error toast and sends
                // nothing. For example, start 10:01 with finish 10:00 is rejected, while equal
                // times pass.
                if (!timeRangeValidate())
                {
                    ContextCommon.showToastError(AddEditJobCalendarActivity.this, getString(R.string.task_calendar_add_validate_time));
                }
                else
                {
                    if (type == TYPE_ADD)
                    {
                        // Add mode builds a new entity, so anything the intent passed in
                        // calendarEntity is replaced.
                        processDataForAddCalendar();
                        callServiceInsertCalendar();
                    }
                    else
                    {
                        // Edit mode writes the form into the existing entity, keeping its id,
                        // owner and task fields for the update request.
                        processDataForEditCalendar();
                        callServiceUpdateCalendar();
                    }
                }
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * @see Thay đổi trạng thái cho nút thêm mới
     */

    private TextWatcher subjectListener = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            try
            {
                checkEnableDisableSave();
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Opens the multi-select chooser seeded with the current ids. The chosen employees come back
     * in onActivityResult under REQUEST_EMPLOYEE.
     */
    private View.OnClickListener employeeListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                MISACommon.disableView(v);
                Intent intent = new Intent(AddEditJobCalendarActivity.this, ChooseEmployeeActivity.class);
                intent.putExtra("IS_CHOOSE_MULTI", true);
                intent.putExtra("CURRENT_MEMBER_ID", listEmployeeId);
                intent.putExtra("TITLE", getString(R.string.task_calendar_add_employee_choose));

                startActivityForResult(intent, REQUEST_EMPLOYEE);
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * The listener sits on the row, not on the switch, so it flips the switch itself. Later
     * programmatic setChecked calls in checkFullTime therefore never run this snapping logic.
     */
    private View.OnClickListener fullDayListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                MISACommon.disableView(v);
                swCalendarFullDay.setChecked(!swCalendarFullDay.isChecked());
                // Turning full day on snaps both times to whole days. Turning it off keeps the
                // current times and only redisplays them with hours and minutes.
                processDateFormat();
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * In full-day mode only a date is picked and the time is forced to 00:00; otherwise the slide
     * picker chooses both date and time.
     */
    private View.OnClickListener startDateListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                MISACommon.disableView(v);
                if (swCalendarFullDay.isChecked())
                {
                    createDateDialog(true);
                }
                else
                {
                    createSlideDateTimeDialog(true);
                }
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Mirrors startDateListener for the finish: a full-day pick forces 23:59, otherwise the slide
     * picker sets date and time.
     */
    private View.OnClickListener finishDateListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            try
            {
                MISACommon.disableView(v);
                if (swCalendarFullDay.isChecked())
                {
                    createDateDialog(false);
                }
                else
                {
                    createSlideDateTimeDialog(false);
                }
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Deletes the current entry by its CalendarID. Only a reply whose Success field reads "true",
     * in any case, shows the done status. Every other outcome just dismisses the HUD and leaves
     * the screen open.
     */
    private void callServiceDeleteCalendar()
    {
        try
        {
            final ProgressHUD progressHud = MISACommon.createProgressDialog(this);
            // Runs after the HUD's done status. The event carries the deleted entity with
            // fromDetail set, and the screen closes only after the event is posted.
            progressHud.setDoneListener(new ProgressHUD.DoneListener()
            {
                @Override
                public void onDone()
                {
                    OnDeleteCalendarFromTaskDone onDeleteCalendarFromTaskDone = new OnDeleteCalendarFromTaskDone(calendarEntity);
                    onDeleteCalendarFromTaskDone.setFromDetail(true);
                    EventBus.getDefault().post(onDeleteCalendarFromTaskDone);
                    AddEditJobCalendarActivity.this.finish();
                }
            });
            // The request is built as an anonymous LoadRequest whose callbacks handle the reply;
            // nothing else is called on it here. The parameters come from SystaxBusiness using the
            // id as a string.
            new LoadRequest(Config.POST_METHOD, Config.URL_DELETE_TASK_CALENDAR, SystaxBusiness.getDeleteCalendarParam(String.valueOf(calendarEntity.getCalendarID())))
            {
                @Override
                public void onResponseMessageRespons(String reponse)
                {
                    try
                    {
                        BaseEntity baseResponse = ContextCommon.getGson(reponse, BaseEntity.class);
                        // A null Success value throws inside this try, which is caught and treated
                        // like a failure by dismissing the HUD.
                        if((baseResponse != null) && (baseResponse.Success.equalsIgnoreCase("true")))
                        {
                            progressHud.showDoneStatus();
                        }
                        else
                        {
                            progressHud.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        MISACommon.handleException(e);
                        progressHud.dismiss();
                    }
                }

                @Override
                public void onError(String message)
                {
                    LogUtil.e(message);
                    progressHud.dismiss();
                }
            };
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Inserts calendarEntity, which processDataForAddCalendar must have just rebuilt from the
     * form. Success is judged the same way as for delete.
     */
    private void callServiceInsertCalendar()
    {
        try
        {
            final ProgressHUD progressHud = MISACommon.createProgressDialog(this);
            progressHud.setDoneListener(new ProgressHUD.DoneListener()
            {
                @Override
                public void onDone()
                {
                    // Listeners get the task id, or -1 when the calendar was created without a
                    // task, together with the chosen finish date.
                    EventBus.getDefault().post(new OnAddTaskCalendarDone(jobDetailEntity != null ? jobDetailEntity.getTaskID() : -1, finishDate));
                    AddEditJobCalendarActivity.this.finish();
                }
            });
            // The null third argument and the JSON fourth argument send the entity as the body
            // rather than as form parameters.
            new LoadRequest(Config.POST_METHOD, Config.URL_INSERT_TASK_CALENDAR, null, ContextCommon.convertJsonToString(calendarEntity))
            {
                @Override
                public void onResponseMessageRespons(String reponse)
                {
                    try
                    {
                        BaseEntity baseResponse = ContextCommon.getGson(reponse, BaseEntity.class);
                        if((baseResponse != null) && (baseResponse.Success.equalsIgnoreCase("true")))
                        {
                            progressHud.showDoneStatus();
                        }
                        else
                        {
                            progressHud.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        MISACommon.handleException(e);
                        progressHud.dismiss();
                    }
                }

                @Override
                public void onError(String message)
                {
                    LogUtil.e(message);
                    progressHud.dismiss();
                }
            };
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Updates the existing entity after processDataForEditCalendar has copied the form into it. On
     * success the screen stays open instead of finishing.
     */
    private void callServiceUpdateCalendar()
    {
        try
        {
            final ProgressHUD progressHud = MISACommon.createProgressDialog(this);
            progressHud.setDoneListener(new ProgressHUD.DoneListener()
            {
                @Override
                public void onDone()
                {
                    // After the event is posted, the title and layout return to read-only mode.
                    // The fields keep the values just saved, because they already match
                    // calendarEntity.
                    EventBus.getDefault().post(new OnUpdateTaskCalendarDone());
                    tvTitle.setText(getString(R.string.task_calendar_title));
                    displayViewForView();
                }
            });
            new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_TASK_CALENDAR, null, ContextCommon.convertJsonToString(calendarEntity))
            {
                @Override
                public void onResponseMessageRespons(String reponse)
                {
                    try
                    {
                        BaseEntity baseResponse = ContextCommon.getGson(reponse, BaseEntity.class);
                        if((baseResponse != null) && (baseResponse.Success.equalsIgnoreCase("true")))
                        {
                            progressHud.showDoneStatus();
                        }
                        else
                        {
                            progressHud.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        MISACommon.handleException(e);
                        progressHud.dismiss();
                    }
                }

                @Override
                public void onError(String message)
                {
                    LogUtil.e(message);
                    progressHud.dismiss();
                }
            };
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Both save controls share one state: dimmed to half alpha and not clickable while the trimmed
     * name is empty. A name of "   " trims to "" and keeps saving off.
     */
    private void checkEnableDisableSave()
    {
        try
        {
            if (MISACommon.isNullOrEmpty(edtCalendarName.getText().toString().trim()))
            {
                btnSave.setClickable(false);
                btnSave.setAlpha(0.5f);
                tvSave.setClickable(false);
                tvSave.setAlpha(0.5f);
            }
            else
            {
                btnSave.setClickable(true);
                btnSave.setAlpha(1.0f);
                tvSave.setClickable(true);
                tvSave.setAlpha(1.0f);
            }
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Derives the full-day switch from the current times alone. The switch reflects whether the
     * times already look like whole days, and the times themselves are left unchanged.
     */
    private void checkFullTime()
    {
        try
        {
            Calendar startDateCalendar = Calendar.getInstance();
            startDateCalendar.setTime(startDate);
            Calendar finishDateCalendar = Calendar.getInstance();
            finishDateCalendar.setTime(finishDate);
            if (isFullTime(startDateCalendar, finishDateCalendar))
            {
                swCalendarFullDay.setChecked(true);
            }
            else
            {
                swCalendarFullDay.setChecked(false);
            }
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Date-only picker for full-day mode. The selected day keeps the full-day times, so isFullTime
     * stays true after the pick.
     */
    private void createDateDialog(boolean isStartDate)
    {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(isStartDate ? startDate : finishDate);
        // The fragment takes a 1-based month, so Calendar's 0-based month gets one added here and
        // one subtracted in the callback. For example, March is 2 in Calendar, passed as 3,
        // returned as 3 and stored back as 2.
        DatePickerFragment datePickerFragment = new DatePickerFragment(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        datePickerFragment.setOnDateSet(new DatePickerFragment.OnDateSet()
        {
            @Override
            public void doAction(int year, int month, int date)
            {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, date);
                if (isStartDate)
                {
                    // The start is pinned to 00:00:00.000 of the chosen day, which is the start
                    // time isFullTime expects.
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    startDate = calendar.getTime();
                }
                else
                {
                    // The finish is pinned to 23:59:00.000, the finish time isFullTime expects, so
                    // a whole day ends one minute before midnight.
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    finishDate = calendar.getTime();
                }
                displayStartAndFinishDate();
            }
        });
        datePickerFragment.show(getSupportFragmentManager(), "DatePicker");
    }

    /**
     * @see Hiên thị dialog cho người dùng chọn ngày tháng
     */

    private void createSlideDateTimeDialog(final boolean isStartDate)
    {
        // A copy is passed as the initial date, so the picker never holds the field's own Date
        // object.
        Date date = new Date((isStartDate ? startDate : finishDate).getTime());
        SlideDateTimeListener listener = new SlideDateTimeListener()
        {
            @Override
            public void onDateTimeSet(Date date)
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Seconds and milliseconds are zeroed so the stored times are whole minutes like
                // the displayed text, and equal picks compare equal in timeRangeValidate.
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                if (isStartDate)
                {
                    startDate = calendar.getTime();
                }
                else
                {
                    finishDate = calendar.getTime();
                }
                // Picking times can switch full day on by itself. For example, a start at 00:00
                // with a finish already at 23:59 makes checkFullTime set the switch, and the text
                // then shows dates only.
                checkFullTime();
                displayStartAndFinishDate();
            }

            @Override
            public void onDateTimeCancel()
            {

            }
        };
        new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(listener).setInitialDate(date).build().show();
    }

    /**
     * The text format follows the switch: "dd/MM/yyyy" when full day is on, otherwise "dd/MM/yyyy
     * HH:mm". Call it after any change to the dates or the switch.
     */
    private void displayStartAndFinishDate()
    {
        try
        {
            if (swCalendarFullDay.isChecked())
            {
                tvCalendarStartDate.setText(DateTimeUtils.convertDateToString(startDate, "dd/MM/yyyy"));
                tvCalendarEndDate.setText(DateTimeUtils.convertDateToString(finishDate, "dd/MM/yyyy"));
            }
            else
            {
                tvCalendarStartDate.setText(DateTimeUtils.convertDateToString(startDate, "dd/MM/yyyy HH:mm"));
                tvCalendarEndDate.setText(DateTimeUtils.convertDateToString(finishDate, "dd/MM/yyyy HH:mm"));
            }
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Puts the form into its editable state, used both for a new entry and for editing an existing
     * one. Close replaces back, save replaces edit and delete, and the required-field stars
     * appear.
     */
    private void displayViewForAdd()
    {
        try
        {
            ivBack.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            // Tên lịch
            tvCalendarName.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvCalendarNameStar.setVisibility(View.VISIBLE);
            // Both focus flags are restored because the read-only layout's setFocusable(false)
            // also clears focusability in touch mode. Without setFocusableInTouchMode(true), the
            // field could not be tapped into.
            edtCalendarName.setFocusable(true);
            edtCalendarName.setFocusableInTouchMode(true);
            edtCalendarName.setEnabled(true);
            // Người tham gia
            lnCalendarEmployee.setClickable(true);
            tvCalendarEmployeeTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivCalendarEmployee.setVisibility(View.VISIBLE);
            // Thời gian diễn ra
            lnCalendarFullDay.setClickable(true);
            // Bắt đầu
            lnCalendarStartDate.setClickable(true);
            tvCalendarStartDateTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvCalendarStartDateStar.setVisibility(View.VISIBLE);
            // Kết thúc
            lnCalendarEndDate.setClickable(true);
            tvCalendarEndDateTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvCalendarEndDateStar.setVisibility(View.VISIBLE);
            // Nội dung
            tvCalendarContent.setTextColor(getResources().getColor(R.color.colorPrimary));
            edtCalendarContent.setFocusable(true);
            edtCalendarContent.setFocusableInTouchMode(true);
            edtCalendarContent.setEnabled(true);
            // Địa điểm
            tvCalendarLocation.setTextColor(getResources().getColor(R.color.colorPrimary));
            edtCalendarLocation.setFocusable(true);
            edtCalendarLocation.setFocusableInTouchMode(true);
            edtCalendarLocation.setEnabled(true);
            // Nút lưu
            tvSave.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Read-only state: titles turn gray, stars and the employee arrow are hidden, rows stop
     * responding to clicks, and edit and delete take the place of the save controls.
     */
    private void displayViewForView()
    {
        try
        {
            ivBack.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
            // Tên lịch
            tvCalendarName.setTextColor(getResources().getColor(R.color.color_text_gray));
            tvCalendarNameStar.setVisibility(View.GONE);
            edtCalendarName.setFocusable(false);
            edtCalendarName.setEnabled(false);
            // Người tham gia
            lnCalendarEmployee.setClickable(false);
            tvCalendarEmployeeTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            ivCalendarEmployee.setVisibility(View.GONE);
            // Thời gian diễn ra
            lnCalendarFullDay.setClickable(false);
            // Bắt đầu
            lnCalendarStartDate.setClickable(false);
            tvCalendarStartDateTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            tvCalendarStartDateStar.setVisibility(View.GONE);
            // Kết thúc
            lnCalendarEndDate.setClickable(false);
            tvCalendarEndDateTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
            tvCalendarEndDateStar.setVisibility(View.GONE);
            // Nội dung
            tvCalendarContent.setTextColor(getResources().getColor(R.color.color_text_gray));
            edtCalendarContent.setFocusable(false);
            edtCalendarContent.setEnabled(false);
            // Địa điểm
            tvCalendarLocation.setTextColor(getResources().getColor(R.color.color_text_gray));
            edtCalendarLocation.setFocusable(false);
            edtCalendarLocation.setEnabled(false);
            // Nút lưu
            tvSave.setVisibility(View.GONE);
            tvEdit.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.GONE);
            btnDelete.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Add-mode setup. Without a task, the default times from onCreateData stay; with one, the
     * name, attendees, times and content are copied from it. Save starts disabled unless the
     * prefilled name is non-blank.
     */
    private void initDataForAdd()
    {
        try
        {
            if(jobDetailEntity != null)
            {
                processDataFromTask();
            }
            displayStartAndFinishDate();
            checkEnableDisableSave();
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Rebuilds the whole read-only view from calendarEntity. It is also used to throw away unsaved
     * edits when close is confirmed. If the entity or its dates are missing, the exception is
     * caught and the remaining fields keep their previous values.
     */
    private void initDataForView()
    {
        try
        {
            displayViewForView();
            edtCalendarName.setText(MISACommon.getStringData(calendarEntity.getSubject()));
            startDate = DateTimeUtils.getDateFromString(calendarEntity.getStartDate()).toDate();
            finishDate = DateTimeUtils.getDateFromString(calendarEntity.getFinishDate()).toDate();
            if (!MISACommon.isNullOrEmpty(calendarEntity.getAttendees()))
            {
                // Attendees are stored as emails separated by ";". Each email is matched against
                // every employee, without regard to case or surrounding spaces, on either
                // OfficeEmail or Email.
                arrEmail = calendarEntity.getAttendees().split(";");

                StringBuilder strNames = new StringBuilder();
                StringBuilder strIds = new StringBuilder();
                StringBuilder strEmail = new StringBuilder();
                for (String email : arrEmail)
                {
                    for (EmployeeEntity employeeEntity : listAllEmployee)
                    {
                        // Every matching employee is appended, so one attendee email shared by two
                        // employees lists both. An email with no matching employee is dropped from
                        // all three strings.
                        if (!MISACommon.isNullOrEmpty(email) && ((!MISACommon.isNullOrEmpty(employeeEntity.OfficeEmail) && email.trim().toLowerCase().equalsIgnoreCase(employeeEntity.OfficeEmail.toLowerCase())) || (!MISACommon.isNullOrEmpty(employeeEntity.Email) && email.trim().toLowerCase().equalsIgnoreCase(employeeEntity.Email.toLowerCase()))))
                        {
                            strNames.append(employeeEntity.FullName);
                            strNames.append("; ");
                            strIds.append(employeeEntity.EmployeeID);
                            strIds.append("; ");
                            // The email kept is the employee's OfficeEmail when it is set,
                            // otherwise Email. This is the same preference used when attendees
                            // come from the chooser or the task.
                            strEmail.append(!MISACommon.isNullOrEmpty(employeeEntity.OfficeEmail) ? employeeEntity.OfficeEmail : employeeEntity.Email);
                            strEmail.append("; ");
                        }
                    }
                }
                if (strNames.length() > 0)
                {
                    // Dropping the last two characters removes the trailing "; ". For example,
                    // "An; Binh; " becomes "An; Binh".
                    listEmployeeName = strNames.substring(0, strNames.length() - 2);
                    listEmployeeId = strIds.substring(0, strIds.length() - 2);
                    listEmail = strEmail.substring(0, strEmail.length() - 2);
                    tvCalendarEmployee.setText(listEmployeeName);
                }
                else
                {
                    tvCalendarEmployee.setText("");
                    listEmployeeName = "";
                    listEmployeeId = "";
                    listEmail = "";
                }
            }
            else
            {
                tvCalendarEmployee.setText("");
                listEmployeeName = "";
                listEmployeeId = "";
                listEmail = "";
            }
            // The switch must be set before displaying, because the display format depends on it.
            checkFullTime();
            displayStartAndFinishDate();
            // Html.fromHtml turns the stored markup into plain text; the replaceAll then turns any
            // literal "<br>" left in that text into a newline. Saving reverses this by writing
            // each newline as "<br>".
            edtCalendarContent.setText(MISACommon.getStringData(Html.fromHtml(calendarEntity.getContent()).toString().replaceAll("<br>", "\n")));
            edtCalendarLocation.setText(MISACommon.getStringData(calendarEntity.getLocation()));
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Both save controls share one listener. Only one of them is visible at a time in either
     * layout.
     */
    private void initListener()
    {
        try
        {
            ivClose.setOnClickListener(closeListener);
            ivBack.setOnClickListener(backListener);
            edtCalendarName.addTextChangedListener(subjectListener);
            lnCalendarEmployee.setOnClickListener(employeeListener);
            lnCalendarFullDay.setOnClickListener(fullDayListener);
            lnCalendarStartDate.setOnClickListener(startDateListener);
            lnCalendarEndDate.setOnClickListener(finishDateListener);
            btnSave.setOnClickListener(saveListener);
            tvSave.setOnClickListener(saveListener);
            tvEdit.setOnClickListener(editListener);
            btnDelete.setOnClickListener(deleteListener);
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Whole-day detection looks only at hours and minutes: the start must be 00:00 and the finish
     * 23:59, on any dates. For example, 05/03 00:00 to 07/03 23:59 counts as full day, while a
     * finish at 23:58 does not.
     */
    private boolean isFullTime(Calendar startCalendar, Calendar finishCalendar)
    {
        return ((startCalendar.get(Calendar.HOUR_OF_DAY) == 0) && (startCalendar.get(Calendar.MINUTE) == 0) && (finishCalendar.get(Calendar.HOUR_OF_DAY) == 23) && (finishCalendar.get(Calendar.MINUTE) == 59));
    }

    /**
     * Builds the default attendees of a calendar made from a task: the creator, then the assignee,
     * then the monitoring users. Names and emails are then resolved for those that exist in
     * listAllEmployee.
     */
    private void processAttendeesFromTask()
    {
        try
        {
            StringBuilder strNames = new StringBuilder();
            StringBuilder strIds = new StringBuilder();
            StringBuilder strEmail = new StringBuilder();
            // The creator id goes in first without any lookup. Later ids are skipped when the
            // accumulated string already contains them, so an assignee who is also the creator
            // appears once.
            strIds.append(jobDetailEntity.getCreatorID());
            strIds.append("; ");
            if(!strIds.toString().contains(jobDetailEntity.getAssigneeID()))
            {
                strIds.append(jobDetailEntity.getAssigneeID());
                strIds.append("; ");
            }
            if(!MISACommon.isNullOrEmpty(jobDetailEntity.getListMonitoringUserId()))
            {
                String[] arrMonitoringId;
                // Monitoring ids are split on ";" when one is present, otherwise on ",". A single
                // id with neither separator becomes a one-element array.
                if (jobDetailEntity.getListMonitoringUserId().contains(";"))
                {
                    arrMonitoringId = jobDetailEntity.getListMonitoringUserId().split(";");
                }
                else
                {
                    arrMonitoringId = jobDetailEntity.getListMonitoringUserId().split(",");
                }
                for (String monitoringID : arrMonitoringId)
                {
                    for (EmployeeEntity employeeEntity : listAllEmployee)
                    {
                        // A monitoring id is added only if some employee has that id, compared
                        // without regard to case, and it is not already in the list. The break
                        // stops at the first matching employee.
                        if (employeeEntity.EmployeeID.equalsIgnoreCase(monitoringID) && !strIds.toString().contains(monitoringID))
                        {
                            strIds.append(monitoringID);
                            strIds.append("; ");
                            break;
                        }
                    }
                }
            }
            // Trailing "; " is removed and the whole id list is lowercased. For example, creator
            // "C1", assignee "C1" and monitoring "M1,M2" yield "c1; m1; m2".
            listEmployeeId = strIds.substring(0, strIds.length() - 2).toLowerCase();
            String[] employeeIdArr = listEmployeeId.split(";");
            for (String employeeId : employeeIdArr)
            {
                for (EmployeeEntity employeeEntity : listAllEmployee)
                {
                    // The split leaves a leading space on all but the first id, so the comparison
                    // trims it. An employee with neither email is skipped, so it keeps its id in
                    // listEmployeeId but gets no name or email.
                    if (!MISACommon.isNullOrEmpty(employeeId) && ((employeeId.trim().toLowerCase().equalsIgnoreCase(employeeEntity.EmployeeID.toLowerCase())) && (!MISACommon.isNullOrEmpty(employeeEntity.OfficeEmail) || !MISACommon.isNullOrEmpty(employeeEntity.Email))))
                    {
                        strNames.append(employeeEntity.FullName);
                        strNames.append("; ");
                        strEmail.append(!MISACommon.isNullOrEmpty(employeeEntity.OfficeEmail) ? employeeEntity.OfficeEmail : employeeEntity.Email);
                        strEmail.append("; ");
                        break;
                    }
                }
            }
            if (strNames.length() > 0)
            {
                listEmployeeName = strNames.substring(0, strNames.length() - 2);
                listEmail = strEmail.substring(0, strEmail.length() - 2);
            }
            else
            {
                listEmployeeName = "";
                listEmail = "";
            }
            tvCalendarEmployee.setText(listEmployeeName);
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Creates a brand-new entity from the form for insertion. The owner comes from
     * AmiswordApplication.jobOwnerID, and the dates are formatted as timestamps with milliseconds
     * and a zone offset.
     */
    private void processDataForAddCalendar()
    {
        try
        {
            calendarEntity = new TaskCalendarEntity();
            calendarEntity.setUserID(AmiswordApplication.jobOwnerID);
            calendarEntity.setSubject(edtCalendarName.getText().toString().trim());
            calendarEntity.setAttendees(MISACommon.getStringData(listEmail));
            calendarEntity.setStartDate(DateTimeUtils.convertDateToString(startDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            calendarEntity.setFinishDate(DateTimeUtils.convertDateToString(finishDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            // Newlines are stored as "<br>", which initDataForView converts back when the entry is
            // shown.
            calendarEntity.setContent(edtCalendarContent.getText().toString().trim().replaceAll("\n", "<br>"));
            calendarEntity.setLocation(edtCalendarLocation.getText().toString().trim());
            // The task id is set only when a task was passed. Without a task, the entity has no
            // task link and its importance is 0.
            if (jobDetailEntity != null)
            {
                calendarEntity.setTaskIsImportant(jobDetailEntity.getTaskIsImportant());
                calendarEntity.setTaskID(jobDetailEntity.getTaskID());
            }
            else
            {
                calendarEntity.setTaskIsImportant(0);
            }
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Overwrites only the user-editable fields of the existing entity; the id, owner and task
     * fields from the intent are kept for the update.
     */
    private void processDataForEditCalendar()
    {
        try
        {
            calendarEntity.setSubject(edtCalendarName.getText().toString().trim());
            calendarEntity.setAttendees(MISACommon.getStringData(listEmail));
            calendarEntity.setStartDate(DateTimeUtils.convertDateToString(startDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            calendarEntity.setFinishDate(DateTimeUtils.convertDateToString(finishDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            calendarEntity.setContent(edtCalendarContent.getText().toString().trim().replaceAll("\n", "<br>"));
            calendarEntity.setLocation(edtCalendarLocation.getText().toString().trim());
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Prefills the add form from the task. Each step depends on the ones before it, and an
     * exception in any step skips the rest, leaving the defaults from onCreateData for any dates
     * not yet set.
     */
    private void processDataFromTask()
    {
        try
        {
            edtCalendarName.setText(MISACommon.getStringData(jobDetailEntity.getTaskName()));
            processAttendeesFromTask();
            // The task's start and due times become the calendar times, replacing the now / now+30
            // minutes defaults.
            startDate = DateTimeUtils.getDateFromString(jobDetailEntity.getStartTime()).toDate();
            finishDate = DateTimeUtils.getDateFromString(jobDetailEntity.getDueTime()).toDate();
            edtCalendarContent.setText(MISACommon.getStringData(Html.fromHtml(jobDetailEntity.getTaskDescription()).toString().replaceAll("<br>", "\n")));
            // A task running from 00:00 to 23:59 opens with the full-day switch already on.
            checkFullTime();
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Applies the switch state to the times. When full day is on, the start moves to 00:00 and the
     * finish to 23:59 on their own days; for example, 10:15 to 11:45 on one day becomes 00:00 to
     * 23:59 of that day.
     */
    private void processDateFormat()
    {
        try
        {
            if (swCalendarFullDay.isChecked())
            {
                Calendar startDateCalendar = Calendar.getInstance();
                startDateCalendar.setTime(startDate);
                startDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
                startDateCalendar.set(Calendar.MINUTE, 0);
                startDateCalendar.set(Calendar.SECOND, 0);
                startDateCalendar.set(Calendar.MILLISECOND, 0);
                startDate = startDateCalendar.getTime();

                Calendar finishDateCalendar = Calendar.getInstance();
                finishDateCalendar.setTime(finishDate);
                finishDateCalendar.set(Calendar.HOUR_OF_DAY, 23);
                finishDateCalendar.set(Calendar.MINUTE, 59);
                finishDateCalendar.set(Calendar.SECOND, 0);
                finishDateCalendar.set(Calendar.MILLISECOND, 0);
                finishDate = finishDateCalendar.getTime();

                displayStartAndFinishDate();
            }
            else
            {
                displayStartAndFinishDate();
            }
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * @see Kiểm tra thời gian bắt đầu không sau thời gian kết thúc
     */

    private boolean timeRangeValidate()
    {
        boolean validate = false;
        try
        {
            Calendar startDateCalendar = Calendar.getInstance();
            startDateCalendar.setTime(startDate);
            startDateCalendar.set(Calendar.MILLISECOND, 0);
            Calendar finishDateCalendar = Calendar.getInstance();
            finishDateCalendar.setTime(finishDate);
            finishDateCalendar.set(Calendar.MILLISECOND, 0);
            // Both calendars come from Calendar.getInstance, so equals compares like for like and
            // equal instants count as a valid range.
            if (!startDateCalendar.before(finishDateCalendar) && !startDateCalendar.equals(finishDateCalendar))
            {
                return validate;
            }
            return true;
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
        return validate;
    }

    @Override
    public int getLayout()
    {
        return R.layout.activity_add_edit_task_calendar;
    }

    /**
     * ButterKnife must bind the views here before onCreateData runs, since the data setup writes
     * to tvTitle and the form fields.
     */
    @Override
    public void initView()
    {
        try
        {
            ButterKnife.bind(this);
            // Turning off horizontal scrolling lets a long name wrap, up to five visible lines.
            edtCalendarName.setHorizontallyScrolling(false);
            edtCalendarName.setMaxLines(5);
            initListener();
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Replaces the whole attendee selection with the employees returned by the chooser, as a JSON
     * list of EmployeeEntity. A missing extra or an empty usable list clears all three strings and
     * the shown text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if((resultCode == RESULT_OK) && (requestCode == REQUEST_EMPLOYEE))
        {
            try
            {
                String employeeSelectedStr = data.getStringExtra("LIST_EMPLOYEE_SELECTED");
                if (employeeSelectedStr != null)
                {
                    Type listType = new TypeToken<List<EmployeeEntity>>()
                    {
                    }.getType();
                    List<EmployeeEntity> listEmployeeSelected = new Gson().fromJson(employeeSelectedStr, listType);

                    StringBuilder strNames = new StringBuilder();
                    StringBuilder strIds = new StringBuilder();
                    StringBuilder strEmail = new StringBuilder();
                    for (EmployeeEntity item : listEmployeeSelected)
                    {
                        // Only employees with an office or personal email are kept, since
                        // attendees are stored by email. Each kept employee adds a name, an id and
                        // its preferred email in the same order.
                        if (!MISACommon.isNullOrEmpty(item.OfficeEmail) || !MISACommon.isNullOrEmpty(item.Email))
                        {
                            strNames.append(item.FullName + "; ");
                            strIds.append(item.EmployeeID + "; ");
                            strEmail.append((!MISACommon.isNullOrEmpty(item.OfficeEmail) ? item.OfficeEmail : item.Email) + "; ");
                        }
                    }
                    if (strNames.length() > 0)
                    {
                        // Trailing "; " is cut from each string. For example, picks An and Binh
                        // give "An; Binh", with their ids and emails in matching positions.
                        listEmployeeName = strNames.substring(0, strNames.length() - 2);
                        listEmployeeId = strIds.substring(0, strIds.length() - 2);
                        listEmail = strEmail.substring(0, strEmail.length() - 2);
                        tvCalendarEmployee.setText(listEmployeeName);
                    }
                    else
                    {
                        tvCalendarEmployee.setText("");
                        tvCalendarEmployee.setTag("");
                        listEmployeeName = "";
                        listEmployeeId = "";
                        listEmail = "";
                    }
                }
                else
                {
                    tvCalendarEmployee.setText("");
                    tvCalendarEmployee.setTag("");
                    listEmployeeName = "";
                    listEmployeeId = "";
                    listEmail = "";
                }
            }
            catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }
    }

    @Override
    public void onViewCreated()
    {

    }

    /**
     * Loads the employee list first, because both setup paths resolve attendees against it. It
     * then reads the intent and chooses between add and view setup.
     */
    @Override
    public void onCreateData()
    {
        try
        {
            ArrayList<String> params = new ArrayList<>();
            // Runs the "dbo.Proc_GetAllEmployee" query with an empty parameter list, mapping each
            // row to EmployeeEntity.
            listAllEmployee = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetAllEmployee", params, EmployeeEntity.class);
            if (getIntent() != null)
            {
                type = getIntent().getIntExtra(TYPE, TYPE_ADD);
                calendarEntity = (TaskCalendarEntity) getIntent().getSerializableExtra(CALENDAR_ENTITY);
                jobDetailEntity = (JobDetailEntity) getIntent().getSerializableExtra(TASK_ENTITY);
            }
            if (type == TYPE_ADD)
            {
                tvTitle.setText(getString(R.string.task_calendar_add));
                // The default start is the current time with milliseconds cleared but seconds
                // kept, and the finish is 30 minutes later. For example, 09:40:27 gives a finish
                // of 10:10:27.
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.set(Calendar.MILLISECOND, 0);
                startDate = startCalendar.getTime();
                Calendar finishCalendar = Calendar.getInstance();
                finishCalendar.setTime(startDate);
                finishCalendar.add(Calendar.MINUTE, 30);
                finishDate = finishCalendar.getTime();
                // The keyboard is requested 250 ms later, with the cursor at the end of the name,
                // rather than during setup.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            MISACommon.showKeyboardWithEditText(edtCalendarName);
                            edtCalendarName.setSelection(edtCalendarName.length());
                        }
                        catch (Exception e)
                        {
                            MISACommon.handleException(e);
                        }
                    }
                }, 250);
                // Runs after the default times are set, so a task without times of its own still
                // shows the defaults.
                initDataForAdd();
            }
            else
            {
                tvTitle.setText(getString(R.string.task_calendar_title));
                initDataForView();
            }
        }
        catch (Exception e)
        {
            MISACommon.handleException(e);
        }
    }

    /**
     * Adds the fragment to frmContainer on the back stack. commitAllowingStateLoss lets the commit
     * proceed even after the activity state has been saved.
     */
    public void addFragment(Fragment fragment)
    {
        getSupportFragmentManager().beginTransaction().add(R.id.frmContainer, fragment, fragment.getTag()).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * System back pops any fragment added through addFragment first and otherwise finishes. Unlike
     * the close button, it asks for no confirmation.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
