/*
 * Shows a paged list of the user's not-yet-approved early-leave registrations and lets the user
 * open, edit, delete or send a reminder about each one. Rows are fetched from the not-approved
 * endpoint with LoadRequest and shown through RegisterGoHomeEarlyAdapter. Swipe-to-refresh,
 * returning from the edit or detail screens, and a successful delete all call
 * callServiceNotApprove(false), which replaces the list. Scrolling to the end calls
 * callServiceNotApprove(true), which appends the next page using the current row count as the
 * offset. canLoadMore and the visibility of rlProgress decide whether another page may be
 * requested, and the progressHUD field is shared by the delete request and the list request.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.RemindApproverAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogDelete;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.DataLateInEarlyOutResult;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.LastInEarlyOutEntity;
import vn.com.cyretro.amisworld.event.DeleteLastOutEvent;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.GoHomeEarlyPopup;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class RegisterGoHomeEarlyFragment extends BaseFragment {
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.lnData)
    LinearLayout lnData;
    @BindView(R.id.swMain)
    SwipeRefreshLayout swMain;
    private RegisterGoHomeEarlyAdapter adapter;
    private ProgressHUD progressHUD;
    /**
     * True only when the most recent non-empty page held 20 or more rows; the scroll listener
     * reads it before asking for another page.
     */
    private boolean canLoadMore;
    /**
     * Assigned only by newInstance; when the fragment is built with the plain constructor it stays
     * null, and the call in callBackDetail then throws into handleException.
     */
    private CallBackEditDetail callBackEditDetail;

    public RegisterGoHomeEarlyFragment() {
        // Runs when the detail screen reports a change: it reloads the first page, then notifies
        // the owner through callBackEditDetail, in that order.
        callBackDetail = () -> {
            try {

                callServiceNotApprove(false);
                callBackEditDetail.callBackEditDetail();

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        };
    }

    @Override
    public String getTAG() {
        return RegisterGoHomeEarlyFragment.class.getSimpleName();
    }

    /**
     * xử lí sự kiện click các button trên menu popup
     */
    private GoHomeEarlyPopup.PopupListener popupListener = new GoHomeEarlyPopup.PopupListener() {
        @Override
        public void onDelete(LastInEarlyOutEntity lastInEarlyOutEntity) {
            try {
                // The entity is passed into the dialog so that acceptListener receives the same
                // row back when the user confirms.
                DialogDelete.newInstance(getString(R.string.go_home_early_do_you_want_delete), lastInEarlyOutEntity, acceptListener).show(getFragmentManager());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onEdit(LastInEarlyOutEntity lastInEarlyOutEntity) {
            try {
                // The edit screen opens only when the host is GoHomeEarlyActivity; with any other
                // host the click does nothing.
                if (getActivity() instanceof GoHomeEarlyActivity) {
                    ((GoHomeEarlyActivity) getActivity()).addFragment(AddGoHomeEarlyFragment.newInstance(lastInEarlyOutEntity, false, callBackEntity), true, AddGoHomeEarlyFragment.class.getSimpleName());
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onRemind(LastInEarlyOutEntity lastInEarlyOutEntity) {
            try {
                processRemind(lastInEarlyOutEntity);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * xử lý sự kiện xác nhận xóa phiếu đăng ký
     */
    private DialogDelete.AcceptListener acceptListener = new DialogDelete.AcceptListener() {
        @Override
        public void acceptListener(LastInEarlyOutEntity lastInEarlyOutEntity) {
            try {
                callServiceDelete(lastInEarlyOutEntity);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * lấy dữ liệu trả về từ màn sửa
     */
    private AddGoHomeEarlyFragment.CallBackEntity callBackEntity = new AddGoHomeEarlyFragment.CallBackEntity() {
        @Override
        public void callBackDataRegister(LastInEarlyOutEntity lastInEarlyOutEntity) {
            try {
                // The edited entity is not used; the whole first page is fetched again so the list
                // shows the server's version.
                callServiceNotApprove(false);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private RegisterGoHomeEarlyAdapter.ClickItemListener clickItemListener = new RegisterGoHomeEarlyAdapter.ClickItemListener() {
        @Override
        public void onClickItemListener(LastInEarlyOutEntity lastInEarlyOutEntity) {
            try {
                if (getActivity() instanceof GoHomeEarlyActivity) {
                    DetailRegisterGoHomeEarlyFragment detailRegisterGoHomeEarlyFragment = DetailRegisterGoHomeEarlyFragment.newInstance(lastInEarlyOutEntity, true);
                    ((GoHomeEarlyActivity) getActivity()).addFragment(detailRegisterGoHomeEarlyFragment, true, DetailRegisterGoHomeEarlyFragment.class.getSimpleName());
                    // The detail fragment gets its listener after it has been added, and it
                    // reports back through callBackDetail, which reloads this list.
                    detailRegisterGoHomeEarlyFragment.setCallBackListener(callBackDetail);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * xử lý sự kiện xóa phiếu đăng ký về sớm chưa phê duyệt
     *
     * @param lastInEarlyOutEntity
     */
    private void callServiceDelete(LastInEarlyOutEntity lastInEarlyOutEntity) {
        try {
            // Overwrites the shared progressHUD, so a later list response dismisses this same
            // dialog.
            progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_LATER_IN_EARLY_OUT_DELETE, SystaxBusiness.deleteLateInEarlyOut(lastInEarlyOutEntity.getLateInEarlyOutID())) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    BaseEntity baseEntity = ContextCommon.getGson(response, BaseEntity.class);
                    // On success the list is reloaded, DeleteLastOutEvent goes out on the default
                    // EventBus, and the top back-stack entry is popped, in that order.
                    if (baseEntity.isSuccess()) {
                        progressHUD.showDoneStatus();
                        callBackEntity.callBackDataRegister(lastInEarlyOutEntity);
                        EventBus.getDefault().post(new DeleteLastOutEvent());
                        getFragmentManager().popBackStack();
                    } else {
                        // A response that is not a success only hides the progress dialog; the
                        // list stays unchanged.
                        progressHUD.dismiss();
                    }

                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khởi tạo thanh refresh layout
     */
    private void initReFreshLayout() {
        try {
            swMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull always reloads from offset 0 and replaces whatever pages were loaded
                    // before.
                    callServiceNotApprove(false);
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khởi tạo list
     */
    private void initRecyclerView() {
        try {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            // Tells RecyclerView that content changes do not change its own size, so adapter
            // updates skip a full re-layout of the view.
            rcvData.setHasFixedSize(true);
            adapter = new RegisterGoHomeEarlyAdapter(getContext(), (GoHomeEarlyActivity) getActivity(), popupListener, clickItemListener);
            rcvData.setAdapter(adapter);
            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The network is checked on every scroll callback, so while offline a toast
                    // appears each time the list moves.
                    if (MISACommon.checkNetwork(getActivity())) {
                        final int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        // A page is requested only when no other page is loading (rlProgress
                        // hidden), the last row is visible, the previous page was full, and the
                        // list is not empty; for example, with 20 rows and lastVisibleItem 19, 20
                        // <= 20 passes. Showing rlProgress before the call blocks duplicate
                        // requests until a callback hides it again.
                        if (rlProgress.getVisibility() == View.GONE &&
                                totalItemCount <= (lastVisibleItem + 1) && canLoadMore && adapter.getData() != null && !adapter.getData().isEmpty()) {
                            rlProgress.setVisibility(View.VISIBLE);
                            callServiceNotApprove(true);
                        }
                    } else
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * nhắc người duyệt qua mail hoặc tin nhắn
     *
     * @param entity
     */
    private void processRemind(LastInEarlyOutEntity entity) {
        try {
            ListHolder holder = new ListHolder();
            // This local adapter holds the reminder choices and hides the list adapter field
            // inside this method.
            RemindApproverAdapter adapter = new RemindApproverAdapter(getActivity());
            DialogPlus.newDialog(getActivity()).setContentHolder(holder).
                    setHeader(R.layout.item_header_remind_dialog).
                    setCancelable(true).
                    setGravity(Gravity.CENTER).
                    setAdapter(adapter).
                    setOnItemClickListener((dialog, item, view, position) -> {
                        try {
                            dialog.dismiss();
                            // If the employee lookup returns nothing, the message uses empty
                            // strings for the name and organization unit.
                            String title = "";
                            String orgName = "";
                            List<String> listEmpID = new ArrayList<>();
                            listEmpID.add(entity.getEmployeeID());
                            // Looks up the registration's employee by ID to get FullName and
                            // OrganizationUnitName for the message text.
                            List<EmployeeEntity> employeeEntities = ContextCommon.getEmployee(listEmpID, "dbo.Proc_GetEmployeeByID");
                            if (employeeEntities != null && !employeeEntities.isEmpty()) {
                                title = MISACommon.getStringData(employeeEntities.get(0).FullName);
                                orgName = MISACommon.getStringData(employeeEntities.get(0).OrganizationUnitName);
                            }
                            // Row 0 of the dialog sends an email and row 1 sends an SMS; any other
                            // position only closes the dialog.
                            switch (position) {
                                case 0:
                                    sendMail(entity, title, orgName);
                                    break;
                                case 1:
                                    sendSMS(entity, title, orgName);
                                    break;
                            }

                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }).
                    setExpanded(false).create().show();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Factory that stores the owner's edit callback; use it instead of the bare constructor so
     * callBackEditDetail is set.
     */
    public static RegisterGoHomeEarlyFragment newInstance(CallBackEditDetail callBackEditDetail) {
        RegisterGoHomeEarlyFragment fragment = new RegisterGoHomeEarlyFragment();
        fragment.callBackEditDetail = callBackEditDetail;
        return fragment;
    }

    /**
     * Created in the constructor and handed to each detail fragment opened from a row click.
     */
    public DetailRegisterGoHomeEarlyFragment.CallBackListener callBackDetail;


    /**
     * gửi mail cho đồng chí cần được duyệt
     *
     * @param lateInEarlyOutEntity
     */

    private void sendMail(LastInEarlyOutEntity lateInEarlyOutEntity, String title, String orgName) {
        try {
            // Using ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps; the
            // chooser then lets the user pick one.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            // Subject arguments, in order: employee name, organization unit, then the from and to
            // dates formatted as dd/MM/yyyy.
            intent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.go_home_early_email_title), title, orgName, DateTimeUtils.convertDateTime(lateInEarlyOutEntity.getFromDate(), "dd/MM/yyyy"), DateTimeUtils.convertDateTime(lateInEarlyOutEntity.getToDate(), "dd/MM/yyyy")));
            intent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.go_home_early_email), lateInEarlyOutEntity.getApproverName(), title, orgName, DateTimeUtils.convertDateTime(lateInEarlyOutEntity.getFromDate(), "dd/MM/yyyy"), DateTimeUtils.convertDateTime(lateInEarlyOutEntity.getToDate(), "dd/MM/yyyy"), String.valueOf(lateInEarlyOutEntity.getLateInFirstHalfShift()), String.valueOf(lateInEarlyOutEntity.getEarlyOutFirstHaftShift()),
                    String.valueOf(lateInEarlyOutEntity.getLateInLastHalfShift()), String.valueOf(lateInEarlyOutEntity.getEarlyOutLastHalfShift()), lateInEarlyOutEntity.isApplyAll() ? getString(R.string.go_home_early_all_day) : ContextCommon.getTextSelect(getContext(), lateInEarlyOutEntity.getApplyFor()), lateInEarlyOutEntity.getDescription(), lateInEarlyOutEntity.getRelatedEmployeeName(), MISACache.getInstance().getString("CompanyCode") + ".company.example"));
            startActivity(Intent.createChooser(intent, getString(R.string.string_share_email)));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * gửi tin nhắn cho người quản lý
     *
     * @param lateInEarlyOutEntity
     */
    private void sendSMS(LastInEarlyOutEntity lateInEarlyOutEntity, String title, String orgName) {
        try {
            Uri uri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            // The text goes in the sms_body extra, with the approver's name, the employee, the
            // unit, the date range and the tenant address built from CompanyCode.
            intent.putExtra("sms_body", String.format(getString(R.string.go_home_early_sms), lateInEarlyOutEntity.getApproverName(), title, orgName, DateTimeUtils.convertDateTime(lateInEarlyOutEntity.getFromDate(), "dd/MM/yyyy"), DateTimeUtils.convertDateTime(lateInEarlyOutEntity.getToDate(), "dd/MM/yyyy"), MISACache.getInstance().getString("CompanyCode") + ".company.example"));
            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Reloads the first page and scrolls to the top right away, while the request is still
     * pending.
     */
    public void callBackData(LastInEarlyOutEntity lastInEarlyOutEntity) {
        try {
            callServiceNotApprove(false);
            rcvData.scrollToPosition(0);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xử lý sự kiện load dữ liệu về cho màn hình danh sách phiếu đăng ký về sớm
     *
     * @param isLoadMore
     */
    public void callServiceNotApprove(boolean isLoadMore) {
        try {
            // A first-page load starts at offset 0; loading more starts after the rows already
            // shown, so with 40 rows loaded the offset is 40.
            int offset = 0;
            if (isLoadMore)
                offset = adapter.getData().size();
            new LoadRequest(Config.GET_METHOD, Config.URL_LATER_IN_EARLY_OUT_NOT_APPROVED, SystaxBusiness.getLateInEarlyOutNotOrNeedApprove(offset)) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    swMain.setRefreshing(false);
                    rlProgress.setVisibility(View.GONE);
                    if (progressHUD != null)
                        progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    // Any response stops the swipe indicator and hides the progress dialog before
                    // the body is parsed.
                    swMain.setRefreshing(false);
                    if (progressHUD != null)
                        progressHUD.dismiss();
                    DataLateInEarlyOutResult dataLateInEarlyOutResult = ContextCommon.getGson(response, DataLateInEarlyOutResult.class);
                    if (dataLateInEarlyOutResult != null && dataLateInEarlyOutResult.isSuccess()) {
                        List<LastInEarlyOutEntity> listData = dataLateInEarlyOutResult.getData();
                        if (listData != null && !listData.isEmpty()) {
                            // 20 is treated as the page size: a page of 20 rows may have more
                            // behind it, while a page of 7 is the last one.
                            if (listData.size() < 20) {
                                canLoadMore = false;
                            } else {
                                canLoadMore = true;
                            }
                            if (isLoadMore) {
                                // The start position is read before addAll so the inserted range
                                // is correct; with 20 rows already shown and 20 new ones,
                                // positions 20 to 39 are reported.
                                int start = adapter.getData().size();
                                adapter.addAll(listData);
                                adapter.notifyItemRangeInserted(start, listData.size());
                                rlProgress.setVisibility(View.GONE);
                            } else {
                                // A first-page load replaces all rows, dropping any earlier pages.
                                adapter.setData(listData);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page ends paging; on load-more the rows already shown are
                            // kept, and only a first-page load clears the list.
                            canLoadMore = false;
                            if (!isLoadMore) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                            }
                            rlProgress.setVisibility(View.GONE);
                        }
                    } else {
                        // When parsing fails or the response is not a success, a first-page load
                        // empties the list and a load-more keeps the current rows; in both cases
                        // paging stops.
                        if (!isLoadMore) {
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                        canLoadMore = false;
                        rlProgress.setVisibility(View.GONE);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView(View view) {
        try {
            // Views must be bound before the helpers below use swMain, rcvData and rlProgress.
            ButterKnife.bind(this, view);
            initReFreshLayout();
            // The HUD is created before the first request so that the request's callbacks can
            // dismiss it.
            progressHUD = MISACommon.createProgressDialog(getActivity());
            callServiceNotApprove(false);
            initRecyclerView();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        // The layout is shared with the overtime list screen, which supplies the same view IDs
        // bound above.
        return R.layout.fragment_overtime_list;
    }

    /**
     * Left empty, so this fragment adds no handling of its own for the back key.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * callback khi phiếu được sửa ở màn chi tiết
     */
    public interface CallBackEditDetail {
        void callBackEditDetail();
    }

}
