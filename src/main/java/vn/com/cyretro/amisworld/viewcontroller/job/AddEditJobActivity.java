/*
 * Runs the screen for creating a new job, copying an existing one or editing one; the mode integer
 * and the job entity in the launching intent choose which. initView binds the views and registers
 * every listener, and only then calls initData, which fills the form from the passed entity or
 * from defaults and the cached job type. The form's choices live in the current* criteria fields
 * and the two-entry date-range array. processDataToJob copies them, with the text fields and the
 * attachment list, into jobEntity just before it is posted to the insert or update endpoint.
 * Employee and file pickers report back through onActivityResult, while deadline, type, priority
 * and repeat choices come back from fragments through listener fields.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.FileAttachAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.FileAttach;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.entity.JobDetailEntity;
import vn.com.cyretro.amisworld.entity.JobInfoResponseEntity;
import vn.com.cyretro.amisworld.entity.JobTypeEntity;
import vn.com.cyretro.amisworld.entity.JobTypeEntityResult;
import vn.com.cyretro.amisworld.entity.UploadFileResult;
import vn.com.cyretro.amisworld.enums.DeadlineType;
import vn.com.cyretro.amisworld.enums.JobPriorityType;
import vn.com.cyretro.amisworld.enums.JobRepeatType;
import vn.com.cyretro.amisworld.event.RefreshJobDetail;
import vn.com.cyretro.amisworld.event.RefreshJobList;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.network.upload.UploadService;
import vn.com.cyretro.amisworld.popup.AttachFilePopup;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.FileUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Màn thêm/sửa công việc
 *
 */
public class AddEditJobActivity extends BaseActivity {

    /**
     * Tiêu đề màn hình
     */
    private TextView tvTitle;

    /**
     * Đóng màn hình
     */
    private ImageView ivClose;

    /**
     * Lưu
     */
    private TextView tvSave;

    /**
     * Lớp nền mờ khi hiển thị popup hướng dẫn đính kèm
     */
    @BindView(R.id.frmTransparent)
    FrameLayout frmTransparent;

    /**
     * Nút lưu
     */
    private TextView btnSave;

    /**
     * ô tên công việc
     */
    private EditText edtJobName;

    /**
     * Tên công việc *
     */
    private TextView tvJobNameTitle;

    /**
     * * của Tên công việc
     */
    private TextView tvJobNameStar;

    /**
     * Nội dung công việc
     */
    private EditText edtJobDescription;

    /**
     * Tên nội dung công việc
     */
    private TextView tvJobDescriptionTitle;

    /**
     * Vùng chọ 1 nhận viên lo việc
     */
    private LinearLayout lnJobEmployee;

    /**
     * Tên nhân viên
     */
    private TextView tvJobEmployee;

    /**
     * Thông báo chọ nhân viên
     */
    private TextView tvJobEmployeeTitle;

    /**
     * Dấu * của chọn người phụ trách
     */
    private TextView tvJobEmployeeStar;

    /**
     * Vùng chọn tiến độ
     */
    private LinearLayout lnJobDeadline;

    /**
     * Tên tiến độ
     */
    private TextView tvJobDeadline;

    /**
     * Thông báo chọn tiến độ
     */
    private TextView tvJobDeadlineTitle;

    /**
     * Vùng chọn ngày bắt đầu
     */
    private LinearLayout lnJobStartDate;

    /**
     * Ngày bắt đầu
     */
    private TextView tvJobStartDate;

    /**
     * Thông báo chọn ngày bắt đầu
     */
    private TextView tvJobStartDateTitle;

    /**
     * Vùng chọn ngày kết thúc
     */
    private LinearLayout lnJobFinishDate;

    /**
     * Ngày kết thúc
     */
    private TextView tvJobFinishDate;

    /**
     * Thông báo chọn ngày kết thúc
     */
    private TextView tvJobFinishDateTitle;

    /**
     * Vùng chọn kiểu công việc
     */
    private LinearLayout lnJobType;

    /**
     * Tên kiểu công việc
     */
    private TextView tvJobType;

    /**
     * Thông báo chọn kiểu công việc
     */
    private TextView tvJobTypeTitle;

    /**
     * Vùng chọn độ ưu tiên
     */
    private LinearLayout lnJobPriority;

    /**
     * Tính ưu tiên
     */
    private TextView tvJobPriority;

    /**
     * Thông báo chọn ưu tiên
     */
    private TextView tvJobPriorityTitle;

    /**
     * Vùng chọn lặp lại
     */
    private LinearLayout lnJobRepeat;

    /**
     * Lặp lại
     */
    private TextView tvJobRepeat;

    /**
     * Thông báo chọn lặp lại
     */
    private TextView tvJobRepeatTitle;

    @BindView(R.id.scrollMain)
    NestedScrollView scrollMain;

    /**
     * Vùng chọn đính kèm
     */
    @BindView(R.id.lnAttach)
    LinearLayout lnAttach;

    /**
     * Vùng đính kèm 1 file
     */
    @BindView(R.id.lnAttachFile)
    LinearLayout lnAttachFile;

    /**
     * Help icon; tapping it opens the attachment guide popup anchored under it while the dim
     * overlay is shown.
     */
    @BindView(R.id.ivAttachHelp)
    ImageView ivAttachHelp;

    /**
     * Cấu hình recyclerview attachfile
     */
    @BindView(R.id.rcvAttachFile)
    RecyclerView rcvAttachFile;

    /**
     * Vùng chọn 1 hay nhiều người liên quan
     */
    private LinearLayout lnJobInvolvedEmployee;

    /**
     * Danh sách nhân viên liên quan
     */
    private TextView tvJobInvolvedEmployee;

    /**
     * Khoảng thời gian đã chọn
     */
    private Date[] currentDateRange;

    /**
     * Tiến độ đang chọn
     */
    private JobCriteriaEntity currentDeadline;

    /**
     * Độ ưu tiên đang chọn
     */
    private JobCriteriaEntity currentPriority;

    /**
     * Kiểu công việc đang chọn :)
     */
    private JobCriteriaEntity currentJobType;

    /**
     * Danh sách giá trị hiển thị thứ trong tuần
     */
    private String[] arrDayInWeekValue;

    /**
     * Kiểu lặp đang chọn :)
     */
    private JobCriteriaEntity currentJobRepeat;

    /**
     * Thông tin công việc chỉnh sửa
     */
    private JobDetailEntity jobEntity;

    /**
     * Thông tin công việc để check nút lưu
     */
    private JobDetailEntity jobCloneEntity;

    /**
     * Kiểu view
     * 0: Thêm
     * 2: Sửa
     * 1: Copy
     */
    private int type;
    /**
     * Cờ key để khai báo và get từ intent
     */
    public static String JOB_ENTITY = "JOB_ENTITY";
    /**
     * Intent extra key for the screen mode; when the extra is absent initData reads 0, which is
     * add mode.
     */
    public static String TYPE = "TYPE";
    /**
     * These values are also matched as the literals 0, 1 and 2 in the switch in initData, so a
     * change here must be made there too; note that edit is 2 and copy is 1.
     */
    public final static int TYPE_ADD = 0;        // Kiểu thêm
    public final static int TYPE_EDIT = 2;       // Kiểu sửa
    public final static int TYPE_COPY = 1;       // Kiểu copy

    /**
     * Nội dung công việc có thay đổi không
     */
    private boolean isDescriptionChange;

    /**
     * Adapter attach file
     */
    private FileAttachAdapter fileAttachAdapter;

    /**
     * Cờ mở thư viện chọn file
     */
    private final static int REQUEST_UPLOAD_FILE = 987;

    /**
     * Mã định danh chọn 1 nhân viên
     */
    private static final int REQUEST_EMPLOYEE = 11111;

    /**
     * Mã định danh chọn nhiều nhân viên
     */
    private static final int REQUEST_INVOLVED_EMPLOYEE = 11112;

    /**
     * Listener attachfile
     */
    private FileAttachAdapter.IFileAttachListener fileAttachListener = new FileAttachAdapter.IFileAttachListener() {
        @Override
        public void onRemove(FileAttach data, int position) {
            try {
                // Asks for confirmation first; the list changes only in the dialog's positive
                // callback.
                confirmRemoveFile(data, position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onSelected(FileAttach data) {
            try {
                // Opening the attachment is handed to the shared helper with this activity as
                // context.
                ContextCommon.processOpenFileAttach(AddEditJobActivity.this, data);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Listener mở thư viện để chọn file
     */
    private View.OnClickListener openAttachFileListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Without read access this tap only requests permission, with request code 10003, and
            // does not open the picker.
            try {
                // From API level TIRAMISU, broad storage access is replaced by per-media read
                // permissions, so images, video and audio must all be granted before the picker
                // opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCommon.isHavePermission(AddEditJobActivity.this, Manifest.permission.READ_MEDIA_IMAGES)
                            && ContextCommon.isHavePermission(AddEditJobActivity.this, Manifest.permission.READ_MEDIA_VIDEO)
                            && ContextCommon.isHavePermission(AddEditJobActivity.this, Manifest.permission.READ_MEDIA_AUDIO)) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent, REQUEST_UPLOAD_FILE);
                    } else {
                        String[] permissions = {
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO,
                                Manifest.permission.READ_MEDIA_AUDIO
                        };
                        ContextCommon.requestPermission(AddEditJobActivity.this, permissions, 10003);
                    }
                } else {
                    // Below TIRAMISU, the gate is WRITE_EXTERNAL_STORAGE.
                    if (ContextCommon.isHavePermission(AddEditJobActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // MIME filter for the older branch: any image, PDF, Word, PowerPoint and
                        // Excel documents in both formats, and any video.
                        String[] mimeTypes = {"image/*",                                       // jpg, bmp, png, jpeg...
                                "application/pdf",                                   // pdf
                                "application/msword",                                // doc
                                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",          // docx
                                "application/vnd.ms-powerpoint",                     // ppt
                                "application/vnd.openxmlformats-officedocument.presentationml.presentation",          // pptx
                                "application/vnd.ms-excel",                          // .xls
                                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",                // xlsx
                                "video/*"};                                        // avi, rmvb, wmv ... , all video format

                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                        startActivityForResult(intent, REQUEST_UPLOAD_FILE);
                    } else if (ContextCommon.isShouldShowCustomDialogPermission(AddEditJobActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        DialogPermission.newInstance(AddEditJobActivity.this, getString(R.string.permission_storage))
                                .show(getSupportFragmentManager());
                    } else {
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        ContextCommon.requestPermission(AddEditJobActivity.this, permissions, 10003);
                    }
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Kiểm tra tổng dung lượng của các file đính kèm đã lớn hơn 10Mb chưa
     *
     * @param fileSize dung lượng file state :)
     * @return true/false
     */
    private boolean isTotalFileSizeMoreThan10MB(double fileSize) {
        // Sums every item now in the adapter, whatever its upload flag, plus the candidate, in
        // decimal megabytes (bytes divided by 1,000,000). Example: existing files of 4,000,000 and
        // 3,500,000 bytes plus a new 3,000,000-byte file give 10.5, over the limit, while a total
        // of exactly 10.0 passes because the test is strictly greater. On any exception it answers
        // false, so the upload goes ahead.
        try {
            List<FileAttach> listData = fileAttachAdapter.getData();
            double totalFileSize = 0;
            for (FileAttach fileAttach : listData) {
                totalFileSize += fileAttach.getFileSize() / (1000000.0);
            }
            totalFileSize += fileSize / 1000000.0;
            if (totalFileSize > 10) {
                return true;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return false;
    }

    /**
     * Thông báo lỗi
     *
     * @param message message lỗi
     */
    private void showDialogError(String message) {
        // One-button alert with no title; none of the callbacks do further work.
        try {
            new AlertDialogFragment(null, message, getString(R.string.string_positive),
                    null, new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    dismiss();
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
            }).show(getSupportFragmentManager(), null);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hàm gọi service upload file
     *
     * @param file File path
     */
    private void callServiceUploadFile(File file) {
        // With no network nothing is sent and only a toast is shown. On success, the FileAttach
        // returned by the server is appended to jobEntity's attachment list, created when null,
        // and that same list becomes the adapter's data. The entity and the list on screen
        // therefore hold the new file before save.
        try {
            if (MISACommon.checkNetwork(this)) {
                // The progress dialog is closed on every path: done status on success, and dismiss
                // on a failed result, an error callback or an exception.
                ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
                UploadService.uploadFile(file, new MISAService.OnResponse() {
                    @Override
                    public <T> void onResponse(T object) {
                        try {
                            UploadFileResult uploadFileResult = (UploadFileResult) object;
                            // Success is a string compared with "true" ignoring case; a success
                            // without data is treated like a failure and only closes the dialog.
                            if (uploadFileResult.Success.equalsIgnoreCase("true") && uploadFileResult.getData() != null) {
                                ArrayList<FileAttach> fileAttaches = jobEntity.getFileAttachments();
                                if (fileAttaches == null) {
                                    fileAttaches = new ArrayList<>();
                                }
                                fileAttaches.add(uploadFileResult.getData());
                                jobEntity.setFileAttachments(fileAttaches);
                                fileAttachAdapter.setData(fileAttaches);
                                fileAttachAdapter.notifyDataSetChanged();
                                progressHUD.showDoneStatus();
                            } else {
                                progressHUD.dismiss();
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                            progressHUD.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        try {
                            progressHUD.dismiss();
                            ContextCommon.showToastError(AddEditJobActivity.this, getString(R.string.string_error_loading));
                        } catch (Exception exx) {
                            MISACommon.handleException(exx);
                        }
                    }

                    @Override
                    public void onCallReload() {

                    }
                });
            } else {
                ContextCommon.showToastError(this, getString(R.string.string_error_internet));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hiển thị thông báo xóa 1 file
     *
     * @param data     item data
     * @param position vị trí
     */
    private void confirmRemoveFile(FileAttach data, int position) {
        try {
            // Confirming does not delete the entry: it clears the upload flag on the item at the
            // given position and refreshes the list. The item stays in the adapter data, so
            // processDataToJob still passes it to jobEntity and the 10 MB check still counts its
            // size. How a cleared item is drawn is up to the adapter.
            new AlertDialogFragment(null, getString(R.string.task_attach_remove_confirm), getString(R.string.string_OK),
                    getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    ArrayList<FileAttach> dataAfterRemove = (ArrayList<FileAttach>) fileAttachAdapter.getData();
                    dataAfterRemove.get(position).setUpload(false);
                    fileAttachAdapter.setData(dataAfterRemove);
                    fileAttachAdapter.notifyDataSetChanged();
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
            }).show(getSupportFragmentManager(), null);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Hàm hiển thị combobox FULL giờ
     *
     * @param textView Đối tượng textview được click
     */
    private void createSlideDateTimeDialog(final TextView textView) {
        // The view's tag holds the last chosen time as the ISO string written by
        // displayStartAndFinishDate; it is parsed back to seed the picker, and with no tag yet the
        // picker starts at the current time.
        Date datePick;
        if (textView.getTag() != null) {
            long longDate = DateTimeUtils.getDateFromString(textView.getTag().toString()).getMillis();
            datePick = new Date(longDate);
        } else {
            datePick = new Date();
        }
        final SlideDateTimeListener listener = new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                // Only the start view writes index 0; any other view writes index 1. The deadline
                // criteria is then recomputed from the new range, so picking dates by hand can
                // change the deadline label.
                if (textView.equals(tvJobStartDate)) {
                    currentDateRange[0] = date;
                } else {
                    currentDateRange[1] = date;
                }
                int typeDeadline = DeadlineType.checkTimeInRange(currentDateRange);
                currentDeadline = new JobCriteriaEntity(typeDeadline, DeadlineType.getDatelineTextValue(AddEditJobActivity.this, typeDeadline));
                displayStartAndFinishDate();
            }

            @Override
            public void onDateTimeCancel() {

            }
        };
        // A new picker is built on each tap; cancelling leaves the range and the deadline
        // untouched.
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(datePick)
                .build()
                .show();
    }

    /**
     * Hiển thị tiến độ
     */
    private void displayJobCriteria() {
        // Refreshes every criteria label, then the save buttons. For a new job the type can still
        // be null while the type list is being fetched, so its label is skipped then; priority and
        // repeat must already be set.
        try {
            displayStartAndFinishDate();
            if (currentJobType != null) {
                tvJobType.setText(currentJobType.getName());
            }
            tvJobPriority.setText(currentPriority.getName());
            tvJobRepeat.setText(getJobRepeatValueDisplay(currentJobRepeat));
            checkEnableOrDisableSave();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Hiển thị text ngày bắt đầu/kết thúc
     */
    private void displayStartAndFinishDate() {
        try {
            // Each date is written twice: a display string for the user, and an ISO string with
            // zone offset in the tag, which createSlideDateTimeDialog parses back. The display
            // pattern can change freely, but the tag pattern must stay readable by
            // DateTimeUtils.getDateFromString.
            tvJobDeadline.setText(currentDeadline.getName());
            tvJobStartDate.setText(DateTimeUtils.convertDateToString(currentDateRange[0], "dd/MM/yyyy HH:mm"));
            tvJobStartDate.setTag(DateTimeUtils.convertDateToString(currentDateRange[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            tvJobFinishDate.setText(DateTimeUtils.convertDateToString(currentDateRange[1], "dd/MM/yyyy HH:mm"));
            tvJobFinishDate.setTag(DateTimeUtils.convertDateToString(currentDateRange[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Xử lý value display vị trí hàng tháng khi lặp lại
     *
     * @param repeatName name
     * @return value
     */
    private String getEveryMonthRepeatValue(String repeatName) {
        // Turns a semicolon list of monthly positions into a bracketed suffix with "; "
        // separators. Example: "5;15;25" gives " (5; 15; 25)" and "5" gives " (5)". The values are
        // copied as text, not mapped through a resource array, and an empty name splits into one
        // empty entry, giving " ()".
        StringBuilder result = new StringBuilder();
        try {
            result.append(" (");
            String[] listDay = repeatName.split(";");
            if (listDay.length == 1) {
                result.append(listDay[0]);
            } else {
                result.append(listDay[0]);
                for (int i = 1; i < listDay.length; i++) {
                    result.append("; ");
                    result.append(listDay[i]);
                }
            }
            result.append(")");
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

        return result.toString();
    }

    /**
     * Xử lý value display vị trí tuần khi lặp lại
     *
     * @param repeatName name
     * @return value
     */
    private String getEveryWeekRepeatValue(String repeatName) {
        // Turns a semicolon list of weekday codes into a bracketed suffix of names from
        // arrDayInWeekValue: code n maps to entry n-1, and code 0 maps to the last entry. Example
        // with a seven-entry array: "0;2;4" is reordered to 2, 4, 0 and shown as " (entry 1; entry
        // 3; entry 6)". A code that is not a number, or is outside 0 to the array length, throws;
        // the error goes to the handler and the text built so far is returned.
        StringBuilder result = new StringBuilder();
        try {
            result.append(" (");
            String[] listDay = repeatName.split(";");
            List<String> listCheck = new ArrayList<>();
            for (String day : listDay) {
                listCheck.add(day);
            }
            if (listCheck.size() == 1) {
                int startTag = Integer.parseInt(listCheck.get(0));
                if (startTag == 0) {
                    result.append(arrDayInWeekValue[arrDayInWeekValue.length - 1]);
                } else {
                    result.append(arrDayInWeekValue[startTag - 1]);
                }

            } else {
                // Only a leading 0 is moved to the end; a 0 anywhere else keeps its place but
                // still maps to the last entry.
                if (listCheck.get(0).equalsIgnoreCase("0")) {
                    listCheck.add("0");
                    listCheck.remove(0);
                }
                int startTag = Integer.parseInt(listCheck.get(0));
                result.append(arrDayInWeekValue[startTag - 1]);
                for (int i = 1; i < listCheck.size(); i++) {
                    int tag = Integer.parseInt(listCheck.get(i));
                    if (tag == 0) {
                            result.append("; ");
                            result.append(arrDayInWeekValue[arrDayInWeekValue.length - 1]);
                        } else {
                            result.append("; ");
                            result.append(arrDayInWeekValue[tag - 1]);
                    }
                }
            }
            result.append(")");
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

        return result.toString();
    }

    /**
     * Xử lý text đường dẫn chọn kiểu lặp lại công việc
     *
     * @param criteriaEntity
     * @return text gợi ý
     */
    private String getJobRepeatValueDisplay(JobCriteriaEntity criteriaEntity) {
        // The value is preset before the switch, so a repeat type other than 0 to 3 still gets its
        // plain label. Types 0 and 1 show the label alone. Type 2 appends the weekday list
        // formatted by getEveryWeekRepeatValue, and type 3 appends the monthly list from
        // getEveryMonthRepeatValue; both lists are read from the criteria's name.
        String value = JobRepeatType.getJobRepeatTextValue(AddEditJobActivity.this, criteriaEntity.getType());
        try {
            switch (criteriaEntity.getType()) {
                case 0:
                    value = JobRepeatType.getJobRepeatTextValue(AddEditJobActivity.this, 0);
                    break;
                case 1:
                    value = JobRepeatType.getJobRepeatTextValue(AddEditJobActivity.this, 1);
                    break;
                case 2:
                    value = JobRepeatType.getJobRepeatTextValue(AddEditJobActivity.this, 2)
                            + getEveryWeekRepeatValue(criteriaEntity.getName());
                    break;
                case 3:
                    value = JobRepeatType.getJobRepeatTextValue(AddEditJobActivity.this, 3)
                            + getEveryMonthRepeatValue(criteriaEntity.getName());
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

        return value;
    }

    @Override
    public void onCreateData() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_add_edit_job;
    }

    @Override
    public void initView() {
        try {
            // ButterKnife binds only the annotated fields; the other views are looked up one by
            // one below, and both steps must finish before any listener or data code touches them.
            ButterKnife.bind(this);
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            ivClose = (ImageView) findViewById(R.id.ivClose);
            tvSave = (TextView) findViewById(R.id.tvSave);
            btnSave = (TextView) findViewById(R.id.btnSave);
            edtJobName = (EditText) findViewById(R.id.edtJobName);
            tvJobNameTitle = (TextView) findViewById(R.id.tvJobNameTitle);
            tvJobNameStar = (TextView) findViewById(R.id.tvJobNameStar);
            edtJobDescription = (EditText) findViewById(R.id.edtJobDescription);
            tvJobDescriptionTitle = (TextView) findViewById(R.id.tvJobDescriptionTitle);
            lnJobEmployee = (LinearLayout) findViewById(R.id.lnJobEmployee);
            tvJobEmployee = (TextView) findViewById(R.id.tvJobEmployee);
            tvJobEmployeeTitle = (TextView) findViewById(R.id.tvJobEmployeeTitle);
            tvJobEmployeeStar = (TextView) findViewById(R.id.tvJobEmployeeStar);
            lnJobDeadline = (LinearLayout) findViewById(R.id.lnJobDeadline);
            tvJobDeadline = (TextView) findViewById(R.id.tvJobDeadline);
            tvJobDeadlineTitle = (TextView) findViewById(R.id.tvJobDeadlineTitle);
            lnJobStartDate = (LinearLayout) findViewById(R.id.lnJobStartDate);
            tvJobStartDate = (TextView) findViewById(R.id.tvJobStartDate);
            tvJobStartDateTitle = (TextView) findViewById(R.id.tvJobStartDateTitle);
            lnJobFinishDate = (LinearLayout) findViewById(R.id.lnJobFinishDate);
            tvJobFinishDate = (TextView) findViewById(R.id.tvJobFinishDate);
            tvJobFinishDateTitle = (TextView) findViewById(R.id.tvJobFinishDateTitle);
            lnJobType = (LinearLayout) findViewById(R.id.lnJobType);
            tvJobType = (TextView) findViewById(R.id.tvJobType);
            tvJobTypeTitle = (TextView) findViewById(R.id.tvJobTypeTitle);
            lnJobPriority = (LinearLayout) findViewById(R.id.lnJobPriority);
            tvJobPriority = (TextView) findViewById(R.id.tvJobPriority);
            tvJobPriorityTitle = (TextView) findViewById(R.id.tvJobPriorityTitle);
            lnJobRepeat = (LinearLayout) findViewById(R.id.lnJobRepeat);
            tvJobRepeat = (TextView) findViewById(R.id.tvJobRepeat);
            tvJobRepeatTitle = (TextView) findViewById(R.id.tvJobRepeatTitle);
            lnJobInvolvedEmployee = (LinearLayout) findViewById(R.id.lnJobInvolvedEmployee);
            tvJobInvolvedEmployee = (TextView) findViewById(R.id.tvJobInvolvedEmployee);

            //xử lý recyclerview attachfile
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            // Auto-measure plus disabled nested scrolling let the list size to its full content
            // inside the outer NestedScrollView, so it scrolls with the form rather than on its
            // own.
            linearLayoutManager.setAutoMeasureEnabled(true);
            rcvAttachFile.setLayoutManager(linearLayoutManager);
            rcvAttachFile.setNestedScrollingEnabled(false);
            // The adapter starts with an empty list and with removal enabled, before any job data
            // is loaded.
            fileAttachAdapter = new FileAttachAdapter(this, fileAttachListener);
            fileAttachAdapter.setData(new ArrayList<FileAttach>());
            fileAttachAdapter.setCanRemove(true);
            rcvAttachFile.setAdapter(fileAttachAdapter);

            // The attachment section is hidden when the version string from the shared context is
            // null or empty.
            if (MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                lnAttach.setVisibility(View.GONE);
            }
            // Order matters: listeners are registered before initData. For an edit of a job owned
            // by someone else, the setClickable(false) calls in initData then come after
            // setOnClickListener, which on its own makes a view clickable again.
            initListener();
            initData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Gọi service thêm mới công việc
     */
    private void callServiceAddNewJob() {
        try {
            // The done listener runs after the success status is shown: it posts RefreshJobList
            // and closes this screen. On failure the dialog is only dismissed and the message
            // logged, and the form stays as it was.
            ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    EventBus.getDefault().post(new RefreshJobList());
                    AddEditJobActivity.this.finish();
                }
            });
            // The body is jobEntity as JSON, so processDataToJob must run right before this; the
            // save listener does so.
            new LoadRequest(Config.POST_METHOD, Config.URL_INSERT_JOB, null, ContextCommon.convertJsonToString(jobEntity)) {
                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String res) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(res, BaseEntity.class);
                        // A null parse result, or any Success value other than "true" in any case,
                        // counts as failure.
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            progressHUD.showDoneStatus();
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                        progressHUD.dismiss();
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Gọi service chỉnh sửa công việc
     */
    private void callServiceEditJob() {
        try {
            // Same flow as adding, but the update endpoint also gets the owner ID as a parameter,
            // and the done listener posts both RefreshJobList and RefreshJobDetail before closing.
            ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    EventBus.getDefault().post(new RefreshJobList());
                    EventBus.getDefault().post(new RefreshJobDetail());
                    AddEditJobActivity.this.finish();
                }
            });
            new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_JOB, SystaxBusiness.getUpdateTaskParam(AmiswordApplication.jobOwnerID)
                    , ContextCommon.convertJsonToString(jobEntity)) {
                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String res) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(res, BaseEntity.class);
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            progressHUD.showDoneStatus();
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                        progressHUD.dismiss();
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Gọi service lấy KIỂU công việc
     */
    private void callServiceGetJobType() {
        try {
            // Fetches job types when no default is cached. The first returned type becomes the
            // current type and is cached as JSON under JOB_TYPE, with the full list under
            // LIST_JOB_TYPE, so later add screens read JOB_TYPE in initDefaultDataForAdd without a
            // request. An empty or failed result leaves the type unset.
            ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_JOB_TYPE, null) {
                @Override
                public void onError(String message) {
                    progressHUD.dismiss();
                    LogUtil.e(message);
                }

                @Override
                public void onResponseMessageRespons(String res) {
                    try {
                        // The dialog closes as soon as any reply arrives, before the body is
                        // parsed.
                        progressHUD.dismiss();
                        JobTypeEntityResult jobTypeEntityResult = ContextCommon.getGson(res, JobTypeEntityResult.class);
                        List<JobTypeEntity> jobTypeEntities = new ArrayList<>();
                        if (jobTypeEntityResult != null && jobTypeEntityResult.Success.equalsIgnoreCase("true")
                                && jobTypeEntityResult.getData() != null) {
                            ArrayList<JobTypeEntity> data = jobTypeEntityResult.getData();
                            if (data != null && !data.isEmpty()) {
                                JobTypeEntity firstData = data.get(0);
                                MISACache.getInstance().putString("JOB_TYPE", ContextCommon.convertJsonToString(new JobCriteriaEntity(firstData.getTaskTypeID(), firstData.getTaskTypeName())));
                                MISACache.getInstance().putString("LIST_JOB_TYPE", ContextCommon.convertJsonToString(data));
                                currentJobType = new JobCriteriaEntity(firstData.getTaskTypeID(), firstData.getTaskTypeName());
                                // The type ID goes into jobEntity as well as currentJobType, so
                                // the entity built in initDefaultDataForAdd carries the type
                                // without another processDataToJob.
                                jobEntity.setTaskTypeID(String.valueOf(currentJobType.getType()));
                                if (currentJobType != null) {
                                    tvJobType.setText(currentJobType.getName());
                                }
                            }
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
     * Gọi service lấy thong tin công việc và khởi tạo dữ liệu mặc định
     */
    private void callServiceGetTaskInfo() {
        try {
            // Loads the full job by owner and task ID, replaces jobEntity with the server copy and
            // fills the form for copy or edit by the current mode, after trimming repeater time as
            // initData does. The description watcher is attached after filling, so the setText
            // calls made while filling do not count as a user edit. The keyboard is hidden 250 ms
            // after any reply, even an unsuccessful one, but not after an error callback.
            ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_TASK_INFO, SystaxBusiness.getTaskInfoParam(AmiswordApplication.jobOwnerID, String.valueOf(jobEntity.getTaskID()))) {
                @Override
                public void onError(String message) {
                    progressHUD.dismiss();
                    LogUtil.e(message);
                }

                @Override
                public void onResponseMessageRespons(String res) {
                    try {
                        progressHUD.dismiss();
                        JobInfoResponseEntity jobEntityResult = ContextCommon.getGson(res, JobInfoResponseEntity.class);
                        if (jobEntityResult != null && jobEntityResult.Success.equalsIgnoreCase("true")
                                && jobEntityResult.getData() != null) {
                            jobEntity = jobEntityResult.getData();
                            jobEntity.setRepeaterTime(MISACommon.getStringData(jobEntity.getRepeaterTime()).trim());
                            if (type == TYPE_COPY) {
                                initDefaultDataForCopy();
                            } else {
                                initDataForEdit();
                            }
                        }
                        edtJobDescription.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                try {
                                    isDescriptionChange = true;
                                } catch (Exception ex) {
                                    MISACommon.handleException(ex);
                                }
                            }
                        });
                    } catch (Exception ex) {
                        progressHUD.dismiss();
                        MISACommon.handleException(ex);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ContextCommon.hideKeyBoard(AddEditJobActivity.this);
                            } catch (Exception ex) {
                                MISACommon.handleException(ex);
                            }
                        }
                    }, 250);
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Khởi tạo dữ liệu
     */
    private void initData() {
        try {
            // The weekday names are loaded before any mode is set up, because the repeat label
            // built in displayJobCriteria can need them.
            arrDayInWeekValue = getResources().getStringArray(R.array.job_repeat_every_week_value_display);
            if (getIntent() != null) {
                // In add mode the entity may be absent, and the mode falls back to 0, add, when
                // the extra is missing.
                jobEntity = (JobDetailEntity) getIntent().getSerializableExtra(JOB_ENTITY);
                type = getIntent().getIntExtra(TYPE, 0);
            }
            switch (type) {
                case 0: // Thêm mới công việc
                    tvTitle.setText(getString(R.string.job_add_job));
                    initDefaultDataForAdd();
                    break;
                case 1: // Copy
                    tvTitle.setText(getString(R.string.job_add_job));
                    // A copy with no source entity falls back to a blank new job.
                    if (jobEntity != null) {
                        // Repeater time is made non-null and trimmed before it is shown or
                        // compared.
                        jobEntity.setRepeaterTime(MISACommon.getStringData(jobEntity.getRepeaterTime()).trim());
                        initDefaultDataForCopy();
                    } else {
                        initDefaultDataForAdd();
                    }
                    break;
                case 2: // Chỉnh sửa công việc
                    tvTitle.setText(getString(R.string.job_edit_job));
                    // When the application's job owner ID differs from the job's owner, only the
                    // description, involved employees and attachments stay editable. The name
                    // field and the assignee, deadline, date, type, priority and repeat rows are
                    // made unclickable, their titles greyed and the required stars hidden. This
                    // edit branch reads the entity, so it needs one in the intent.
                    if (!AmiswordApplication.jobOwnerID.equalsIgnoreCase(jobEntity.getOwnerID())) {
                        edtJobName.setEnabled(false);
                        edtJobName.setFocusable(false);
                        edtJobName.setClickable(false);
                        tvJobNameStar.setVisibility(View.GONE);
                        tvJobNameTitle.setTextColor(getResources().getColor(R.color.color_text_disable));

                        lnJobEmployee.setClickable(false);
                        tvJobEmployeeStar.setVisibility(View.GONE);
                        tvJobEmployeeTitle.setTextColor(getResources().getColor(R.color.color_text_disable));

                        lnJobDeadline.setClickable(false);
                        tvJobDeadlineTitle.setTextColor(getResources().getColor(R.color.color_text_disable));

                        lnJobStartDate.setClickable(false);
                        tvJobStartDateTitle.setTextColor(getResources().getColor(R.color.color_text_disable));

                        lnJobFinishDate.setClickable(false);
                        tvJobFinishDateTitle.setTextColor(getResources().getColor(R.color.color_text_disable));

                        lnJobType.setClickable(false);
                        tvJobTypeTitle.setTextColor(getResources().getColor(R.color.color_text_disable));

                        lnJobPriority.setClickable(false);
                        tvJobPriorityTitle.setTextColor(getResources().getColor(R.color.color_text_disable));

                        lnJobRepeat.setClickable(false);
                        tvJobRepeatTitle.setTextColor(getResources().getColor(R.color.color_text_disable));
                    }
                    jobEntity.setRepeaterTime(MISACommon.getStringData(jobEntity.getRepeaterTime()).trim());
                    initDataForEdit();
                    break;
            }
            // Attached after the mode-specific setText calls, so filling the form does not mark
            // the description as changed. From here on any edit sets isDescriptionChange, and
            // processDataToJob then sends the field's text instead of the stored description.
            edtJobDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        isDescriptionChange = true;
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }

                }
            });
            // Hides the keyboard 250 ms later on the main thread, after this setup has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ContextCommon.hideKeyBoard(AddEditJobActivity.this);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }

                }
            }, 250);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Khởi tạo dữ liệu mặc định cho màn Sửa
     */
    private void initDataForEdit() {
        try {
            // The assignee is looked up in the local database by ID through a stored-procedure
            // call with a one-element parameter list. If nothing is found, the name and ID cached
            // under JOB_EMPLOYEE_NAME and JOB_EMPLOYEE_ID are used instead. The ID goes into the
            // view's tag, which processDataToJob and setCloneEntityData read as the assignee.
            List<String> p = new ArrayList<>();
            p.add(MISACommon.getStringData(jobEntity.getAssigneeID()));
            List<EmployeeEntity> employeeEntity =
                    AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", p, EmployeeEntity.class);
            String nameEmployee = "";
            String id = "";
            if (employeeEntity != null && !employeeEntity.isEmpty()) {
                nameEmployee = employeeEntity.get(0).FullName;
                id = employeeEntity.get(0).EmployeeID;
            } else {
                nameEmployee = MISACache.getInstance().getString("JOB_EMPLOYEE_NAME", "");
                id = MISACache.getInstance().getString("JOB_EMPLOYEE_ID", "");
            }
            tvJobEmployee.setText(nameEmployee);
            tvJobEmployee.setTag(id);
            edtJobName.setText(MISACommon.getStringData(jobEntity.getTaskName()));
            // The stored description uses <br> for line breaks; newlines are also turned into <br>
            // before Html.fromHtml renders it, so both kinds show as line breaks in the field.
            edtJobDescription.setText(Html.fromHtml(MISACommon.getStringData(jobEntity.getTaskDescription()).replaceAll("\n", "<br>")));
            String involveEmployeeName = MISACommon.getStringData(jobEntity.getListMonitoringUserName());
            String involveEmployeeId = MISACommon.getStringData(jobEntity.getListMonitoringUserId());
            tvJobInvolvedEmployee.setText(involveEmployeeName);
            tvJobInvolvedEmployee.setTag(involveEmployeeId);

            //ngày bắt đầu và ngày kết thúc
            currentDeadline = new JobCriteriaEntity(13, DeadlineType.getDatelineTextValue(this, 13));
            currentDateRange = DeadlineType.getTimeRange(currentDeadline.getType());
            currentDateRange[0] = DateTimeUtils.getDateFromString(jobEntity.getStartTime()).toDate();
            currentDateRange[1] = DateTimeUtils.getDateFromString(jobEntity.getDueTime()).toDate();

            //độ ưu tiên
            currentPriority = new JobCriteriaEntity(jobEntity.getTaskIsImportant(), JobPriorityType.getPriorityTextValue(this, jobEntity.getTaskIsImportant()));

            //Loại công việc
            currentJobType = new JobCriteriaEntity(Integer.parseInt(jobEntity.getTaskTypeID()), jobEntity.getTaskTypeName());

            //kiểu lặp lại bắt đầu riêng
            if (jobEntity.getRepeaterType() == -1) {
                jobEntity.setRepeaterType(0);
            }
            currentJobRepeat = new JobCriteriaEntity(jobEntity.getRepeaterType(), MISACommon.getStringData(jobEntity.getRepeaterTime()));
            displayJobCriteria();

            //danh sách file đã attach
            if (jobEntity.getFileAttachments() != null && !jobEntity.getFileAttachments().isEmpty()) {
                fileAttachAdapter.setData(jobEntity.getFileAttachments());
                fileAttachAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Khởi tạo dự liệu mặc định
     */
    private void initDefaultDataForAdd() {
        try {
            // Assignee and involved employees start as empty text with empty-string tags, so
            // processDataToJob and the change check read "" rather than null.
            tvJobEmployee.setText("");
            tvJobEmployee.setTag("");
            tvJobInvolvedEmployee.setText("");
            tvJobInvolvedEmployee.setTag("");
            //khoảng thời gian và ngày bắt đầu/ngày kết thúc
            currentDeadline = new JobCriteriaEntity(3, DeadlineType.getDatelineTextValue(this, 3));
            currentDateRange = DeadlineType.getTimeRange(currentDeadline.getType());

            //độ ưu tiên
            currentPriority = new JobCriteriaEntity(3, JobPriorityType.getPriorityTextValue(this, 3));

            //Loại công việc
            String jobType = MISACache.getInstance().getString("JOB_TYPE", "");
            if (!MISACommon.isNullOrEmpty(jobType)) {
                // The cached value is JSON written by convertJsonToString, parsed back into a
                // criteria object.
                currentJobType = ContextCommon.getGson(jobType, JobCriteriaEntity.class);
            } else {
                callServiceGetJobType();
            }

            //kiểu lặp lại
            currentJobRepeat = new JobCriteriaEntity(0, "");
            // jobEntity is built from these defaults now, so the close check compares the form
            // with the defaults and leaves without asking if nothing was touched.
            processDataToJob();
            displayJobCriteria();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Khởi tạo dữ liệu mặc định cho màn COPY
     */
    private void initDefaultDataForCopy() {
        try {
            // A copy keeps the name, description, involved employees, dates, priority, type and
            // repeat; the assignee label and tag are not set here, and attachments are not loaded
            // into the list.
            edtJobName.setText(MISACommon.getStringData(jobEntity.getTaskName()));
            edtJobDescription.setText(Html.fromHtml(MISACommon.getStringData(jobEntity.getTaskDescription()).replaceAll("\n", "<br>")));

            String involveEmployeeName = MISACommon.getStringData(jobEntity.getListMonitoringUserName());
            String involveEmployeeId = MISACommon.getStringData(jobEntity.getListMonitoringUserId());
            tvJobInvolvedEmployee.setText(involveEmployeeName);
            tvJobInvolvedEmployee.setTag(involveEmployeeId);

            //ngày bắt đầu và ngày kết thúc
            currentDeadline = new JobCriteriaEntity(13, DeadlineType.getDatelineTextValue(this, 13));
            currentDateRange = DeadlineType.getTimeRange(currentDeadline.getType());
            currentDateRange[0] = DateTimeUtils.getDateFromString(jobEntity.getStartTime()).toDate();
            currentDateRange[1] = DateTimeUtils.getDateFromString(jobEntity.getDueTime()).toDate();

            //độ ưu tiên
            currentPriority = new JobCriteriaEntity(jobEntity.getTaskIsImportant(), JobPriorityType.getPriorityTextValue(this, jobEntity.getTaskIsImportant()));

            //Loại công việc
            currentJobType = new JobCriteriaEntity(Integer.parseInt(jobEntity.getTaskTypeID()), jobEntity.getTaskTypeName());

            //kiểu lặp lại bắt đầu riêng
            if (jobEntity.getRepeaterType() == -1) {
                jobEntity.setRepeaterType(0);
            }
            currentJobRepeat = new JobCriteriaEntity(jobEntity.getRepeaterType(), MISACommon.getStringData(jobEntity.getRepeaterTime()));
            // In copy mode processDataToJob replaces jobEntity with a fresh entity and keeps only
            // the source description when the text is unchanged, so fields it does not set are not
            // carried into the copy.
            processDataToJob();
            displayJobCriteria();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Hàm khởi tạo các listener cho control
     */
    private void initListener() {
        try {
            // Close goes through closeListener, which may ask for confirmation before finishing.
            ivClose.setOnClickListener(closeListener);

            lnJobEmployee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Single-choice employee picker; its result comes back under
                        // REQUEST_EMPLOYEE.
                        Intent intent = new Intent(AddEditJobActivity.this, ChooseEmployeeActivity.class);
                        intent.putExtra("IS_CHOOSE_MULTI", false);
                        intent.putExtra("TITLE", getString(R.string.job_add_job_choose_employee));
                        startActivityForResult(intent, REQUEST_EMPLOYEE);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            // The save buttons depend on the name, so they are re-checked after every change.
            edtJobName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    checkEnableOrDisableSave();
                }
            });

            lnJobInvolvedEmployee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The current involved IDs are passed lowercased, as the "; "-separated
                        // tag string, or null when no tag is set.
                        String listId = tvJobInvolvedEmployee.getTag() != null ? tvJobInvolvedEmployee.getTag().toString().toLowerCase() : null;
                        Intent intent = new Intent(AddEditJobActivity.this, ChooseEmployeeActivity.class);
                        intent.putExtra("IS_CHOOSE_MULTI", true);
                        intent.putExtra("CURRENT_MEMBER_ID", listId);
                        intent.putExtra("TITLE", getString(R.string.job_add_job_choose_involved_employee));
                        startActivityForResult(intent, REQUEST_INVOLVED_EMPLOYEE);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            lnJobDeadline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Criteria fragments are added over the form in frmContainer and pushed on
                        // the back stack, so Back closes them. commitAllowingStateLoss avoids the
                        // exception a plain commit throws after state is saved. The choice returns
                        // through chooseDeadlineListener.
                        Fragment fragment = JobCriteriaFragment.newInstance(currentDeadline.getType(),
                                chooseDeadlineListener, "DEADLINE_CRITERIA");
                        getSupportFragmentManager().beginTransaction().add(R.id.frmContainer,
                                fragment, fragment.getTag()).addToBackStack(null).commitAllowingStateLoss();
                        ContextCommon.hideKeyBoard(AddEditJobActivity.this);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            lnJobStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        createSlideDateTimeDialog(tvJobStartDate);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            lnJobFinishDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        createSlideDateTimeDialog(tvJobFinishDate);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            lnJobType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // When no job type is loaded yet, 0 is passed as the current selection.
                        Fragment fragment = JobCriteriaFragment.newInstance(currentJobType != null ? currentJobType.getType() : 0, chooseTypeListener, "TYPE_CRITERIA");
                        getSupportFragmentManager().beginTransaction().add(R.id.frmContainer,
                                fragment, fragment.getTag()).addToBackStack(null).commitAllowingStateLoss();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            lnJobPriority.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Fragment fragment = JobCriteriaFragment.newInstance(currentPriority.getType(), choosePriorityListener, "PRIORITY_CRITERIA");
                        getSupportFragmentManager().beginTransaction().add(R.id.frmContainer,
                                fragment, fragment.getTag()).addToBackStack(null).commitAllowingStateLoss();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            lnJobRepeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The whole current repeat criteria is handed over, and the choice returns
                        // through chooseJobRepeatListener.
                        Fragment fragment = JobRepeatFragment.
                                newInstance(currentJobRepeat, chooseJobRepeatListener);
                        getSupportFragmentManager().beginTransaction().add(R.id.frmContainer,
                                fragment, fragment.getTag()).addToBackStack(null).commitAllowingStateLoss();
                        ContextCommon.hideKeyBoard(AddEditJobActivity.this);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            lnAttachFile.setOnClickListener(openAttachFileListener);

            ivAttachHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The overlay is shown together with the popup and hidden again only by
                        // the popup's dismiss listener.
                        AttachFilePopup attachFilePopup = new AttachFilePopup(AddEditJobActivity.this);
                        attachFilePopup.showAsDropDown(ivAttachHelp, 0, 0, 1);
                        frmTransparent.setVisibility(View.VISIBLE);
                        attachFilePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                frmTransparent.setVisibility(View.GONE);
                            }
                        });
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            // Both save controls share one listener and are enabled or disabled together by
            // checkEnableOrDisableSave.
            tvSave.setOnClickListener(saveListener);
            btnSave.setOnClickListener(saveListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Hàm Event xử lý nút đóng
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The snapshot is taken from the form as it is now and compared with jobEntity.
                // Any difference asks for confirmation before finishing; otherwise the screen
                // closes at once.
                setCloneEntityData();
                if (isDataChange()) {
                    new AlertDialogFragment(null, getString(R.string.string_exit), getString(R.string.string_OK),
                            getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            finish();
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
                    }).show(getSupportFragmentManager(), null);
                } else {
                    finish();
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Hàm xử lý event nút lưu
     */
    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A start after the finish blocks saving with a toast. Edit sends the updated
                // loaded entity to the update endpoint, while add and copy both build a new entity
                // and use the insert endpoint.
                if (timeRangeValidate()) {
                    if (type == TYPE_EDIT) {  // sửa công việc
                        processDataToJob();
                        callServiceEditJob();
                    } else {    // thêm mới công việc
                        processDataToJob();
                        callServiceAddNewJob();
                    }
                } else {
                    ContextCommon.showToastError(AddEditJobActivity.this, getString(R.string.job_add_job_time_validate));
                }

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * Xứ lý dữ liệu để lưu
     */
    private void processDataToJob() {
        try {
            // The old description is read before a new entity can replace jobEntity, so copy and
            // edit can keep it when the field was not edited.
            String taskDescription = jobEntity != null ? jobEntity.getTaskDescription() : null;
            // Only edit mode updates the loaded entity in place, keeping server fields such as the
            // task ID for the update call; add and copy start from a fresh entity.
            if (type != TYPE_EDIT) {
                jobEntity = new JobDetailEntity();
            }
            jobEntity.setTaskName(edtJobName.getText().toString());
            // New jobs always take the field text. Copy and edit send it only once
            // isDescriptionChange is set; otherwise the stored description goes back as it was,
            // not as rendered by Html.fromHtml. Typed newlines become <br>.
            if (type == TYPE_ADD) {
                jobEntity.setTaskDescription(edtJobDescription.getText().toString().replaceAll("\n", "<br>"));
            } else {
                if (isDescriptionChange) {
                    jobEntity.setTaskDescription(edtJobDescription.getText().toString().replaceAll("\n", "<br>"));
                } else {
                    jobEntity.setTaskDescription(taskDescription);
                }
            }
            // The tags hold IDs; a tag that was never set gives null here.
            jobEntity.setAssigneeID((String) tvJobEmployee.getTag());
            jobEntity.setStartTime(DateTimeUtils.convertServerTime(currentDateRange[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            jobEntity.setDueTime(DateTimeUtils.convertServerTime(currentDateRange[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            jobEntity.setListMonitoringUserId((String) tvJobInvolvedEmployee.getTag());
            jobEntity.setListMonitoringUserName(tvJobInvolvedEmployee.getText().toString());
            jobEntity.setTaskTypeID(String.valueOf(currentJobType.getType()));
            jobEntity.setTaskIsImportant(currentPriority.getType());
            jobEntity.setRepeaterType(currentJobRepeat.getType());
            // Owner and creator are always set to the application's job owner ID and the cached
            // UserID, in edit mode too.
            jobEntity.setOwnerID(AmiswordApplication.jobOwnerID);
            jobEntity.setCreatorID(MISACache.getInstance().getString("UserID"));
            jobEntity.setFileAttachments((ArrayList<FileAttach>) fileAttachAdapter.getData());
            // Repeat types 0 and 1 send an empty repeater time; other types send the criteria's
            // name, the semicolon list read by the repeat formatters.
            if (currentJobRepeat.getType() == 0 || currentJobRepeat.getType() == 1) {
                jobEntity.setRepeaterTime("");
            } else {
                jobEntity.setRepeaterTime(currentJobRepeat.getName());
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * So sánh dự liệu hiện tại để check nút lưu
     * true là có thay đổi dữ liệu
     * faslse là ko có thay đổi dự liệu
     */
    private boolean isDataChange() {
        try {
            // Compares field by field, ignoring case, in this order, and returns on the first
            // difference. Attachments and involved-employee names are not compared. An exception
            // during the checks is handled and treated as no change.
            if (!jobEntity.getTaskName().equalsIgnoreCase(jobCloneEntity.getTaskName())) {
                return true;
            }
            if (!jobEntity.getTaskDescription().equalsIgnoreCase(jobCloneEntity.getTaskDescription())) {
                return true;
            }
            if (!jobEntity.getAssigneeID().equalsIgnoreCase(jobCloneEntity.getAssigneeID())) {
                return true;
            }
            if (!jobEntity.getStartTime().equalsIgnoreCase(jobCloneEntity.getStartTime())) {
                return true;
            }
            if (!jobEntity.getDueTime().equalsIgnoreCase(jobCloneEntity.getDueTime())) {
                return true;
            }
            if (!jobEntity.getListMonitoringUserId().equalsIgnoreCase(jobCloneEntity.getListMonitoringUserId())) {
                return true;
            }
            if (!jobEntity.getTaskTypeID().equalsIgnoreCase(jobCloneEntity.getTaskTypeID())) {
                return true;
            }
            // Priority and repeat type are ints and are compared directly.
            if (jobEntity.getTaskIsImportant() != jobCloneEntity.getTaskIsImportant()) {
                return true;
            }
            if (jobEntity.getRepeaterType() != jobCloneEntity.getRepeaterType()) {
                return true;
            }
            if (!jobEntity.getRepeaterTime().equalsIgnoreCase(jobCloneEntity.getRepeaterTime())) {
                return true;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return false;
    }

    /**
     * Xử lý dữ liệu để check nút lưu
     */
    private void setCloneEntityData() {
        try {
            // Mirrors processDataToJob for the compared fields but builds a separate entity and
            // leaves jobEntity untouched, so closing without saving sends nothing. The description
            // is the raw field text, without the newline to <br> step.
            jobCloneEntity = new JobDetailEntity();
            jobCloneEntity.setTaskName(edtJobName.getText().toString());
            jobCloneEntity.setTaskDescription(edtJobDescription.getText().toString());
            jobCloneEntity.setAssigneeID((String) tvJobEmployee.getTag());
            jobCloneEntity.setStartTime(DateTimeUtils.convertServerTime(currentDateRange[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            jobCloneEntity.setDueTime(DateTimeUtils.convertServerTime(currentDateRange[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            jobCloneEntity.setListMonitoringUserId((String) tvJobInvolvedEmployee.getTag());
            jobCloneEntity.setListMonitoringUserName(tvJobInvolvedEmployee.getText().toString());
            jobCloneEntity.setTaskTypeID(String.valueOf(currentJobType.getType()));
            jobCloneEntity.setTaskIsImportant(currentPriority.getType());
            jobCloneEntity.setRepeaterType(currentJobRepeat.getType());
            if (currentJobRepeat.getType() == 0 || currentJobRepeat.getType() == 1) {
                jobCloneEntity.setRepeaterTime("");
            } else {
                jobCloneEntity.setRepeaterTime(currentJobRepeat.getName());
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Validate thời gian chọn (ngày bắt đầu <= ngày kết thúc)
     */
    private boolean timeRangeValidate() {
        // Milliseconds are cleared on both sides, so times that differ only below a second count
        // as equal. Example: a start of 09:00:00.700 and a finish of 09:00:00.200 both become
        // 09:00:00.000 and pass, and a start equal to the finish is allowed. Both calendars come
        // from getInstance with the same defaults, so equals compares their instants. Null dates
        // throw, and the result stays false.
        boolean result = false;
        try {
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(currentDateRange[0]);
            startCalendar.set(Calendar.MILLISECOND, 0);

            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(currentDateRange[1]);
            endCalendar.set(Calendar.MILLISECOND, 0);

            if (startCalendar.before(endCalendar) || startCalendar.equals(endCalendar)) {
                result = true;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return result;
    }

    /**
     * Hàm dữ liệu saut khi chọn tiến độ
     */
    private JobCriteriaFragment.OnChooseCriteriaListener chooseDeadlineListener = new JobCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity jobCriteria) {
            try {
                // Choosing a deadline replaces the whole range with DeadlineType's range for it,
                // discarding any dates picked by hand.
                currentDeadline = jobCriteria;
                currentDateRange = DeadlineType.getTimeRange(currentDeadline.getType());
                displayStartAndFinishDate();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Hàm xử lý dữ liệu sau khi chọn độ ưu tiên
     */
    private JobCriteriaFragment.OnChooseCriteriaListener choosePriorityListener = new JobCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity jobCriteria) {
            try {
                // Only the label changes here; the value reaches jobEntity at save time, in
                // processDataToJob.
                currentPriority = jobCriteria;
                tvJobPriority.setText(currentPriority.getName());
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Hàm xử lý dữ liệu sau khi chọn kiểu công việc
     */
    private JobCriteriaFragment.OnChooseCriteriaListener chooseTypeListener = new JobCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity jobCriteria) {
            try {
                // The chosen type is cached under JOB_TYPE, so it becomes the default for the next
                // new job.
                currentJobType = jobCriteria;
                tvJobType.setText(currentJobType.getName());
                MISACache.getInstance().putString("JOB_TYPE", ContextCommon.convertJsonToString(currentJobType));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Hàm xử lý dữ liệu sau khi chọn kiểu lặp lại
     */
    private JobRepeatFragment.OnJobRepeatListener chooseJobRepeatListener = new JobRepeatFragment.OnJobRepeatListener() {
        @Override
        public void onChooseJobRepeat(JobCriteriaEntity jobRepeat) {
            try {
                // The label is rebuilt with the weekday or monthly suffix for the new choice.
                currentJobRepeat = jobRepeat;
                tvJobRepeat.setText(getJobRepeatValueDisplay(currentJobRepeat));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Kích hoạt/bỏ kích hoạt nút lưu
     */
    private void checkEnableOrDisableSave() {
        try {
            // Save is enabled only when the trimmed name and the assignee label are both
            // non-empty; otherwise both controls are disabled and drawn at 60% opacity.
            String jobName = edtJobName.getText().toString().trim();
            String jobEmployee = tvJobEmployee.getText().toString().trim();
            if (MISACommon.isNullOrEmpty(jobName) || MISACommon.isNullOrEmpty(jobEmployee)) {
                tvSave.setEnabled(false);
                tvSave.setAlpha(0.6f);
                btnSave.setEnabled(false);
                btnSave.setAlpha(0.6f);
            } else {
                tvSave.setEnabled(true);
                tvSave.setAlpha(1f);
                btnSave.setEnabled(true);
                btnSave.setAlpha(1f);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    @Override
    public void onStop() {
        try {
            // The keyboard is hidden on every stop, before the base class's onStop runs.
            ContextCommon.hideKeyBoard(this);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

        super.onStop();
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so earlier choices stay in place.
        if (resultCode == Activity.RESULT_OK) {
            try {
                String listEmployeeStr;
                List<EmployeeEntity> listEmployeeEntity;
                if (requestCode == REQUEST_EMPLOYEE) {
                    // The picker returns a JSON list; only the first employee is used, with its
                    // name shown and its ID kept in the tag. An empty list throws and is handled
                    // without changing the form.
                    listEmployeeStr = data.getStringExtra("LIST_EMPLOYEE_SELECTED");
                    if (listEmployeeStr != null) {
                        Type listType = new TypeToken<List<EmployeeEntity>>() {
                        }.getType();

                        listEmployeeEntity = new Gson().fromJson(listEmployeeStr, listType);
                        tvJobEmployee.setText(listEmployeeEntity.get(0).FullName);
                        tvJobEmployee.setTag(listEmployeeEntity.get(0).EmployeeID);
                        checkEnableOrDisableSave();
                    }

                } else if (requestCode == REQUEST_INVOLVED_EMPLOYEE) {
                    listEmployeeStr = data.getStringExtra("LIST_EMPLOYEE_SELECTED");
                    if (listEmployeeStr != null) {
                        Type listType = new TypeToken<List<EmployeeEntity>>() {
                        }.getType();
                        listEmployeeEntity = new Gson().fromJson(listEmployeeStr, listType);
                        StringBuilder listEmployeeName = new StringBuilder(); // cac nhan vien lien quan cach nhau boi ;
                        StringBuilder listEmployeeId = new StringBuilder(); // cac nhan vien lien quan cach nhau boi ;
                        // Names and IDs are joined with "; " and the trailing two characters
                        // removed. Example: A with id1 and B with id2 give the text "A; B" and the
                        // tag "id1; id2". An empty list or a missing extra clears both.
                        for (EmployeeEntity employeeEntity : listEmployeeEntity) {
                            listEmployeeName.append(employeeEntity.FullName + "; ");
                            listEmployeeId.append(employeeEntity.EmployeeID + "; ");
                        }
                        if (listEmployeeName.length() > 0) {
                            tvJobInvolvedEmployee.setText(listEmployeeName.substring(0, listEmployeeName.length() - 2));
                            tvJobInvolvedEmployee.setTag(listEmployeeId.substring(0, listEmployeeId.length() - 2));
                        } else {
                            tvJobInvolvedEmployee.setText("");
                            tvJobInvolvedEmployee.setTag("");
                        }
                    } else {
                        tvJobInvolvedEmployee.setText("");
                        tvJobInvolvedEmployee.setTag("");
                    }
                } else if (requestCode == REQUEST_UPLOAD_FILE) {
                    File fileSelected = null;
                    // The content URI from the picker is resolved to a File; a failure leaves it
                    // null and shows the invalid-path dialog.
                    Uri uri = data.getData();
                    try {
                        fileSelected = FileUtils.getFileFromUri(AddEditJobActivity.this, uri);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }

                    if (fileSelected != null) {
                        // A name containing ".mp4" in any case is rejected before the total-size
                        // check, and only a file that passes both checks is uploaded.
                        if (fileSelected.getName().toLowerCase().contains(".mp4")) {
                            showDialogError(getString(R.string.task_attach_file_invalid));
                        } else {
                            if (isTotalFileSizeMoreThan10MB(fileSelected.length())) {
                                showDialogError(getString(R.string.task_attach_total_size_more_than_10));
                            } else {
                                callServiceUploadFile(fileSelected);
                            }
                        }
                    } else {
                        showDialogError(getString(R.string.task_attach_path_invalid));
                    }
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }
}
