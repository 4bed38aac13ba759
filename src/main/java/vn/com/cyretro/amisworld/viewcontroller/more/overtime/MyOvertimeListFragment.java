/*
 * Shows the signed-in user's overtime registrations in a paged list, with pull-to-refresh and
 * scroll-triggered loading of further pages. Each list request starts at offset 0 or at the
 * adapter's current size, and its response callback replaces or appends rows and sets canLoadMore
 * from the page size. Item taps open a detail screen, and popup actions open edit (after fetching
 * the full record), delete (after confirmation, then a reload) or a reminder to the approver by
 * email or SMS. The adapter, canLoadMore and the rlProgress visibility are shared between the
 * scroll listener and the list callbacks, and together they keep only one load-more request
 * running at a time.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.MyOvertimeListAdapter;
import vn.com.cyretro.amisworld.adapter.RemindApproverAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.ListOvertimeResult;
import vn.com.cyretro.amisworld.entity.OvertimeApplicationEntity;
import vn.com.cyretro.amisworld.entity.OvertimeDetailResult;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.MyOvertimePopup;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;

/**
 * Must be hosted by OvertimeActivity, because the adapter and the click handlers cast
 * getActivity() to it in order to add fragments.
 */
public class MyOvertimeListFragment extends BaseFragment {

    @BindView(R.id.swMain)
    SwipeRefreshLayout swMain;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    /**
     * Its data list must never be null, because callServiceGetMyOvertime and the scroll check read
     * its size.
     */
    private MyOvertimeListAdapter adapter;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    /**
     * True only when the last non-empty page held at least 20 rows; any other response sets it to
     * false, which stops further load-more requests.
     */
    private boolean canLoadMore;

    public MyOvertimeListFragment() {
    }

    @Override
    public String getTAG() {
        return MyOvertimeListFragment.class.getSimpleName();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_overtime_list;
    }

    @Override
    public void initView(View view) {
        try {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            adapter = new MyOvertimeListAdapter(getActivity(), itemSelected, popupListener, (OvertimeActivity) getActivity());
            // Starts with an empty list rather than null, so the offset taken from
            // adapter.getData().size() is 0 before the first response arrives.
            adapter.setData(new ArrayList<>());
            rcvData.setAdapter(adapter);
            // The refresh spinner is shown by hand for the first load, and the list callback turns
            // it off on success or error.
            swMain.setRefreshing(true);
            callServiceGetMyOvertime(false);
            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (MISACommon.checkNetwork(getActivity())) {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                        // Loads more only when the last item is visible, no load-more is already
                        // running (rlProgress is GONE) and rows exist. For example, with 20 rows
                        // and the last visible position 19, 20 <= 20 passes; with the last visible
                        // position 15 it does not.
                        if ((rlProgress.getVisibility() == View.GONE)
                                && (totalItemCount <= (lastVisibleItem + 1))
                                && canLoadMore
                                && (adapter.getData() != null && !adapter.getData().isEmpty())) {
                            // Showing the progress row before the call marks a load-more as
                            // running, so later scroll events fail the GONE test until a callback
                            // hides it again.
                            rlProgress.setVisibility(View.VISIBLE);
                            callServiceGetMyOvertime(true);
                        }
                    } else {
                        // Runs on every scroll event while offline, so scrolling can show the
                        // toast many times.
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                    }
                }
            });
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khởi tạo lắng nghe các sự kiện
     */
    private void initListener() {
        try {
            // A pull-to-refresh reloads from offset 0 and also fetches the current messaging token
            // to register it again.
            swMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        callServiceGetMyOvertime(false);

                        FirebaseMessaging.getInstance().getToken()
                                .addOnCompleteListener(task -> {
                                    try {
                                        // getResult() throws when the token task failed, so the
                                        // catch below stops registration for that refresh.
                                        String token = task.getResult();
                                        callServiceRegisterDevice(token);
                                    } catch (Exception e) {
                                        MISACommon.handleException(e);
                                    }
                                });
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xử lý khi click item trong listview: mở màn chi tiết
     */
    private MyOvertimeListAdapter.ItemListener itemSelected = new MyOvertimeListAdapter.ItemListener() {
        @Override
        public void onClickItem(OvertimeApplicationEntity item) {
            try {
                OvertimeDetailFragment detailFragment = OvertimeDetailFragment.newInstance(item, 0);
                ((OvertimeActivity) getActivity()).addFragment(detailFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * xử lý khi sửa / xóa, ... item trong listview
     */
    private MyOvertimePopup.PopupListener popupListener = new MyOvertimePopup.PopupListener() {
        @Override
        public void onEdit(OvertimeApplicationEntity item) {
            callServiceGetOvertimeDetail(item, false);
        }

        @Override
        public void onDelete(OvertimeApplicationEntity item) {
            try {
                AlertDialogFragment.OnClickListener onClickListener = new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickNegative() {

                    }

                    @Override
                    public void onClickPostive() {
                        // Only the positive button deletes; negative, cancel and dismiss do
                        // nothing.
                        callServiceDelete(item);
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void dismiss() {

                    }
                };
                AlertDialogFragment dialogFragment = new AlertDialogFragment(null, getString(R.string.over_time_delete_confirm), getString(R.string.string_OK), getString(R.string.string_cancel), onClickListener);
                dialogFragment.show(getFragmentManager(), null);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onRemind(OvertimeApplicationEntity item) {
            processRemind(item);
        }
    };

    /**
     * gọi api lấy chi tiết bản ghi làm thêm giờ
     */
    private void callServiceGetOvertimeDetail(OvertimeApplicationEntity item, boolean isRemind) {
        // Fetches the full record by its registration ID. If isRemind is true it builds the
        // reminder email from that record, otherwise it opens the edit screen with it; a failed or
        // unsuccessful response only closes the progress dialog.
        try {
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());

            LoadRequest request = new LoadRequest(Config.GET_METHOD, Config.URL_GET_OVERTIME_DETAIL, SystaxBusiness.getOvertimeDetailParam(item.getOverTimeRegistrationID())) {
                @Override
                public void onError(String error) {
                    progressHUD.dismiss();
                    LogUtil.e(error);
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        progressHUD.dismiss();
                        OvertimeDetailResult entity = ContextCommon.getGson(result, OvertimeDetailResult.class);
                        // Success is a string flag compared without case, and a response without
                        // data is dropped silently.
                        if (entity != null && entity.Success.equalsIgnoreCase("true") && entity.getData() != null) {
                            if (isRemind) {
                                processRemindEmail(entity.getData());
                            } else {
                                OvertimeAddFragment editFragment = OvertimeAddFragment.newInstance(true, entity.getData());
                                ((OvertimeActivity) getActivity()).addFragment(editFragment);
                            }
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
     * gọi api xóa bản ghi đăng ký làm thêm giờ
     */
    private void callServiceDelete(OvertimeApplicationEntity item) {
        try {
            // The progress dialog's done listener reloads the list from offset 0, so a successful
            // delete is followed by a refresh.
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    swMain.setRefreshing(true);
                    callServiceGetMyOvertime(false);
                }
            });

            LoadRequest request = new LoadRequest(Config.DELETE_METHOD, Config.URL_DELETE_OVERTIME, SystaxBusiness.getOvertimeDetailParam(item.getOverTimeRegistrationID())) {
                @Override
                public void onError(String error) {
                    progressHUD.dismiss();
                    LogUtil.e(error);
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        OvertimeDetailResult entity = ContextCommon.getGson(result, OvertimeDetailResult.class);
                        // Only a successful delete calls showDoneStatus; failures just close the
                        // dialog and leave the list as it was.
                        if (entity != null && entity.Success.equalsIgnoreCase("true")) {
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
     * gọi api đăng ký device
     */
    private void callServiceRegisterDevice(String deviceToken) {
        try {
            // Sends the device token to the device endpoint, and the two numeric arguments are
            // passed through as given.
            LoadRequest request = new LoadRequest(Config.POST_METHOD, Config.URL_DEVICE, SystaxBusiness.getRegisterOrUnRegisterDevice(deviceToken, 1, 0)) {
                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        BaseEntity entity = ContextCommon.getGson(result, BaseEntity.class);
                        // Clearing the cached KEY_NEED_REGISTER_DEVICE flag records that
                        // registration succeeded; a failure leaves the flag unchanged.
                        if (entity != null && entity.Success.equalsIgnoreCase("true")) {
                            // cập nhật đã đăng ký device
                            MISACache.getInstance().putBoolean(MISAConstant.KEY_NEED_REGISTER_DEVICE, false);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * gọi api lấy danh sách làm thêm giờ
     */
    public void callServiceGetMyOvertime(final boolean isLoadMore) {
        try {
            // Offset-based paging: with 40 rows already loaded, a load-more asks for the rows from
            // offset 40, while a refresh always asks from 0.
            int offset = isLoadMore ? adapter.getData().size() : 0;
            LoadRequest request = new LoadRequest(Config.GET_METHOD, Config.URL_GET_OVERTIME, SystaxBusiness.getOvertimeParam(offset, 1, 0, 0)) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    // Errors also hide rlProgress, which lets the scroll listener start another
                    // load-more.
                    swMain.setRefreshing(false);
                    rlProgress.setVisibility(View.GONE);
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        // The refresh spinner is stopped for every parsed response, whether it
                        // came from a load-more or a refresh.
                        swMain.setRefreshing(false);
                        ListOvertimeResult entity = ContextCommon.getGson(result, ListOvertimeResult.class);
                        if (entity != null && entity.Success.equalsIgnoreCase("true") && entity.getData() != null) {
                            ArrayList<OvertimeApplicationEntity> listData = entity.getData();
                            if (listData != null && !listData.isEmpty()) {

                                // A page of fewer than 20 rows is taken as the last page. For
                                // example, 20 rows keep paging on and 7 rows turn it off.
                                if (listData.size() < 20) {
                                    canLoadMore = false;
                                } else {
                                    canLoadMore = true;
                                }

                                if (isLoadMore) {
                                    // The size is read before adding so the insert notice covers
                                    // only the new rows. With 20 old rows and 20 new ones,
                                    // positions 20 to 39 are reported as inserted.
                                    int sizePrevious = adapter.getData().size();
                                    adapter.addAll(listData);
                                    adapter.notifyItemRangeInserted(sizePrevious, listData.size());
                                    rlProgress.setVisibility(View.GONE);
                                } else {
                                    // A refresh replaces the whole list, which drops every row
                                    // appended by earlier load-mores.
                                    adapter.setData(listData);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page ends paging. After a refresh it also clears the
                                // list; after a load-more the rows already shown are kept.
                                canLoadMore = false;
                                if (!isLoadMore) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                rlProgress.setVisibility(View.GONE);
                            }
                        } else {
                            // An unsuccessful or data-less response clears the list only on
                            // refresh and always ends paging.
                            if (!isLoadMore) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                            canLoadMore = false;
                            rlProgress.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Parse or UI errors reset both progress indicators so the list does not
                        // stay stuck in a loading state.
                        MISACommon.handleException(e);
                        swMain.setRefreshing(false);
                        rlProgress.setVisibility(View.GONE);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xử lý nhắc người duyệt
     */
    private void processRemind(OvertimeApplicationEntity entity) {
        try {
            // Shows a centred two-option dialog. Position 0 reminds by email and position 1 by
            // SMS, and any other position does nothing.
            ListHolder listHolder = new ListHolder();
            RemindApproverAdapter adapter = new RemindApproverAdapter(getActivity());
            DialogPlus dialogPlus = DialogPlus.newDialog(getActivity())
                    .setContentHolder(listHolder)
                    .setHeader(R.layout.item_header_remind_dialog)
                    .setCancelable(true)
                    .setGravity(Gravity.CENTER)
                    .setAdapter(adapter)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            try {
                                // The name, unit and time values below are computed for both
                                // options, although the email option builds its own text again
                                // from the fetched record.
                                dialog.dismiss();
                                String approverName = entity.getApproverName();

                                // part name + organization name
                                List<String> listEmployeeIDs = new ArrayList<>();
                                listEmployeeIDs.add(entity.getEmployeeID());
                                // Looks up the registering employee by ID, and an empty or null
                                // result leaves both the name and the unit name empty.
                                List<EmployeeEntity> listEmployee = ContextCommon.getEmployee(listEmployeeIDs, "dbo.Proc_GetEmployeeByID");
                                String partName = "";
                                String organizationName = "";
                                if (listEmployee != null && !listEmployee.isEmpty()) {
                                    partName = MISACommon.getStringData(listEmployee.get(0).FullName);
                                    organizationName = MISACommon.getStringData(listEmployee.get(0).OrganizationUnitName);
                                }

                                // Each start and end timestamp is parsed twice, once for the HH:mm
                                // time and once for the dd/MM/yyyy date.
                                String timeFrom = DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(entity.getOverTimeFrom()).toDate(), "HH:mm");
                                String dateFrom = DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(entity.getOverTimeFrom()).toDate(), "dd/MM/yyyy");
                                String timeTo = DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(entity.getOverTimeTo()).toDate(), "HH:mm");
                                String dateTo = DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(entity.getOverTimeTo()).toDate(), "dd/MM/yyyy");
                                // The link domain is built from the cached "CompanyCode" value
                                // followed by a fixed suffix.
                                String domainName = MISACache.getInstance().getString("CompanyCode") + ".amis.vn";

                                switch (position) {
                                    // qua email
                                    case 0:
                                        // The email option needs the full record from the server,
                                        // so it goes through callServiceGetOvertimeDetail with
                                        // isRemind set to true.
                                        callServiceGetOvertimeDetail(entity, true);
                                        break;
                                    // qua sms
                                    case 1:
                                        // An smsto: URI with no number lets the user choose the
                                        // recipient in the messaging app, with the body already
                                        // filled in.
                                        Uri uri = Uri.parse("smsto:");
                                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                                        it.putExtra("sms_body", String.format(getString(R.string.over_time_remind_sms), approverName, partName, organizationName, timeFrom, dateFrom, timeTo, dateTo, domainName));
                                        startActivity(it);
                                        break;
                                }
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    })
                    .setExpanded(false)
                    .create();
            dialogPlus.show();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * gửi email nhắc người duyệt
     */
    private void processRemindEmail(OvertimeApplicationEntity entity) {
        try {
            // Builds the email subject and body from the fetched record and hands them to an email
            // app through a chooser; any error is only passed to handleException.
            String approverName = entity.getApproverName();

            // get name với part name, organization name của nhân viên đăng ký
            List<String> listEmployeeIDs = new ArrayList<>();
            listEmployeeIDs.add(entity.getEmployeeID());
            List<EmployeeEntity> listEmployee = ContextCommon.getEmployee(listEmployeeIDs, "dbo.Proc_GetEmployeeByID");
            String fullName = "";
            String organizationName = "";
            if (listEmployee != null && !listEmployee.isEmpty()) {
                fullName = MISACommon.getStringData(listEmployee.get(0).FullName);
                organizationName = MISACommon.getStringData(listEmployee.get(0).OrganizationUnitName);
            }

            String overtimeFrom = DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(entity.getOverTimeFrom()).toDate(), "HH:mm");
            String overTimeDateFrom = DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(entity.getOverTimeFrom()).toDate(), "dd/MM/yyyy");
            String overtimeTo = DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(entity.getOverTimeTo()).toDate(), "HH:mm");
            String overTimeDateTo = DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(entity.getOverTimeTo()).toDate(), "dd/MM/yyyy");
            String subtractBreakTime = "";
            // Break time is shown only when the flag is set and a value exists, formatted with the
            // shared overtime-hour format and followed by "h"; otherwise it is empty.
            if (entity.isSubtractBreaktime() && entity.getSubtractBreaktime() != null) {
                subtractBreakTime = AmiswordApplication.decimalFormatOvertimeHour.format(entity.getSubtractBreaktime()) + "h";
            }
            String reason = MISACommon.getStringData(entity.getOverTimeReason());
            StringBuilder strEmployeeNames = new StringBuilder();
            if (entity.getListEmployeeOverTimeRegistration() != null) {
                // Runs one lookup per registered employee ID and joins the names with "; ", for
                // example "A; B". An ID with no match is skipped without a separator.
                for (int i = 0; i < entity.getListEmployeeOverTimeRegistration().size(); i++) {
                    List<String> ids = new ArrayList<>();
                    ids.add(entity.getListEmployeeOverTimeRegistration().get(i).getEmployeeID());
                    List<EmployeeEntity> employees = ContextCommon.getEmployee(ids, "dbo.Proc_GetEmployeeByID");
                    if (employees != null && !employees.isEmpty()) {
                        if (strEmployeeNames.length() == 0) {
                            strEmployeeNames.append(employees.get(0).FullName);
                        } else {
                            strEmployeeNames.append("; ").append(employees.get(0).FullName);
                        }
                    }
                }
            }

            String domainName = MISACache.getInstance().getString("CompanyCode") + ".amis.vn";

            // A mailto: URI with no address limits the chooser to email apps and leaves the
            // recipient for the user to fill in.
            Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            it.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.over_time_remind_email_title), fullName, organizationName, overtimeFrom, overTimeDateFrom, overtimeTo, overTimeDateTo));
            it.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.over_time_remind_email), approverName, fullName, organizationName, overtimeFrom, overTimeDateFrom, overtimeTo, overTimeDateTo, subtractBreakTime, reason, strEmployeeNames.toString(), domainName));
            startActivity(Intent.createChooser(it, getString(R.string.string_share_email)));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Left empty, so this fragment adds no back-press handling of its own.
     */
    @Override
    public void onBackPressed() {

    }
}
