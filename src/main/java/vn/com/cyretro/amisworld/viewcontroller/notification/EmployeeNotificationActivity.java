/*
 * Shows the HR notifications of one type for a given notification and lets the user write and post
 * a comment on each row. It also asks for confirmation before leaving when comments have been
 * typed. onCreateData reads the Notification passed in the intent, requests the matching list and
 * sets the title from its type; the reply appends rows to the adapter. Row taps go through
 * EmployeeItemListener, which calls back into callServicePostComment and showDialogChoose here.
 * Each request opens a progress dialog that both of its callbacks dismiss.
 */
package vn.com.cyretro.amisworld.viewcontroller.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.EmployeeNotificationAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.CustomProgressDialog;
import vn.com.cyretro.amisworld.customview.dialog.ListMobileDialog;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.Notification;
import vn.com.cyretro.amisworld.entity.NotificationListEntity;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EmployeeNotificationActivity extends BaseActivity {
    /**
     * Khai bao cac hang so
     */
    public static final String EMPLOYEE_NOTIFICATION = "EMPLOYEE_NOTIFICATION";

    /**
     * khai bao cac bien su dung
     */
    private TextView tvTitle;
    private ImageView ivBack;
    private RecyclerView rcvData;
    private EmployeeNotificationAdapter adapter;
    /**
     * Replaced by each successful list reply; the rows on screen are read back through
     * adapter.getData().
     */
    private List<Notification> notificationList;

    // region override base

    /**
     * ham goi khi back tren actionbar de trhuc hien
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // With no rows there is nothing to lose, so back is handled at once.
                if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) {
                    onBackPressed();
                } else {
                    boolean showDialog = false;
                    for (Notification item :
                            adapter.getData()) {
                        // Any row with non-empty comment text is enough to ask before leaving.
                        if (!MISACommon.isNullOrEmpty(item.getComment())) {
                            showDialog = true;
                            break;
                        }
                    }

                    // The confirmation leaves only on OK; negative, cancel and dismiss do nothing,
                    // so the user stays on the screen.
                    if (showDialog) {
                        AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, getString(R.string.string_confirm_send), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                            @Override
                            public void onClickPostive() {
                                onBackPressed();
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
                        });
                        alertDialogFragment.show(getSupportFragmentManager(), null);
                    }else{
                        onBackPressed();
                    }
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Xu ly su kien tren tung dong thong bao
     */
    private EmployeeNotificationAdapter.IEmployeeNotificationAdapterListener itemListener = new EmployeeItemListener(this);


    @Override
    public void initView() {
        try {
            ivBack = findViewById(R.id.ivBack);
            tvTitle = findViewById(R.id.tvTitle);
            rcvData = findViewById(R.id.rcvData);
            // The adapter starts empty; rows arrive from callServiceGetListNotify.
            adapter = new EmployeeNotificationAdapter(this, itemListener);
            LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            rcvData.setLayoutManager(lm);
            rcvData.setAdapter(adapter);
            // Without an item animator, notifyItemChanged after a post redraws the row with no
            // animation.
            rcvData.setItemAnimator(null);
            rcvData.setLayoutManager(lm);
            ivBack.setOnClickListener(backListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_employee_notification;
    }

    @Override
    public void onViewCreated() {
    }

    /**
     * ham goi khi back khi co fragemnt nhap ma xac thuc hien thi
     */
    @Override
    public void onBackPressed() {
        // dialogEnterSecurityCode is inherited from BaseActivity; while it is visible, back sends
        // the whole task to the background instead of closing this screen.
        if (dialogEnterSecurityCode != null && dialogEnterSecurityCode.isVisible()) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Ham thuc hien khi load activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onCreateData() {
        try {
            notificationList = new ArrayList<>();
            // Without the extra, nothing is requested and the title keeps its layout text.
            Notification notify = (Notification) getIntent().getSerializableExtra(EMPLOYEE_NOTIFICATION);
            if (notify != null) {
                //call service
                callServiceGetListNotify(notify.getHRNotifyType(), notify.getHRNotifyID());
                // The title depends only on the type, not on the reply.
                setTitle(notify.getHRNotifyType());
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    //endregion


    //region call servive

    /**
     * ham call service lay thong bao
     */
    private void callServiceGetListNotify(final String HRNotifyType, String HRNotifyID) {
        try {
            final CustomProgressDialog progressDialog = ContextCommon.createProgressDialog("", false, this);
            String HRNotifyTypeParam = HRNotifyType;

            // Types "1" and "2" are queried together, so a type "2" notification sends "1;2". This
            // matches setTitle, which gives both types the same welcome title. Other types are
            // sent unchanged.
            if ("1".equalsIgnoreCase(HRNotifyTypeParam) || "2".equalsIgnoreCase(HRNotifyTypeParam)) {
                HRNotifyTypeParam = "1;2";
            }

            // The type and ID become the query parameters of the GET.
            Map<String, String> params = SystaxBusiness.getNotificationEmployeeParam(HRNotifyTypeParam, HRNotifyID);

            //call service
            LoadRequest load = new LoadRequest(Config.GET_METHOD, Config.URL_NOTIFY, params) {
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        NotificationListEntity result = ContextCommon.getGson(response, NotificationListEntity.class);
                        // Success is a string compared without regard to case.
                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            if (result.getData() != null) {
                                notificationList = result.getData();
                                // Rows are appended to whatever the adapter already holds, so a
                                // second reply adds to the list.
                                adapter.addAll(notificationList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                    // Placed after the try/catch so the dialog closes even when parsing fails or
                    // Success is not "true".
                    progressDialog.dismiss();
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    // Errors are only logged; the list stays as it was.
                    progressDialog.dismiss();
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * ham call service comment
     *
     * @param position ví trí bản ghi comment
     */
    final void callServicePostComment(final int position) {
        try {
            // position comes from the tapped row; an index outside the data throws, the catch
            // below handles it, and no request is made.
            final Notification item = adapter.getData().get(position);
            if (item != null) {
                final CustomProgressDialog progressDialog = ContextCommon.createProgressDialog("", false, this);
                // The notification's ID goes into the query parameters, while the comment text
                // travels in the POST body under "Content".
                Map<String, String> params = SystaxBusiness.getNotificationEmployeeCommentParam(item.getHRNotifyID());

                //data post
                Map<String, String> map = new HashMap<>();
                map.put("Content", item.getComment());
                LoadRequest post = new LoadRequest(Config.POST_METHOD, Config.URL_NOTIFY, params, map) {
                    @Override
                    public void onResponseMessageRespons(String response) {
                        try {
                            BaseEntity result = ContextCommon.getGson(response, BaseEntity.class);
                            if (result != null && result.Success.equalsIgnoreCase("true")) {
                                // The row is marked as commented only on success, and only that
                                // position is refreshed; on failure the row is left unchanged.
                                item.setCommented(true);
                                adapter.notifyItemChanged(position);
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                        // Dismissed whatever the outcome of parsing.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(String error) {
                        LogUtil.e(error);
                        progressDialog.dismiss();
                    }
                };
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
    //endregion

    //region method private
    private void setTitle(String HRNotifyType) {
        try {
            // "1" and "2" are grouped as in the request. "7" and "8" get a blank title, and any
            // other value, including null, falls through to the last string.
            if ("1".equalsIgnoreCase(HRNotifyType) || "2".equalsIgnoreCase(HRNotifyType)) {
                tvTitle.setText(getString(R.string.employee_notify_welcome));
            } else if ("3".equalsIgnoreCase(HRNotifyType)) {
                tvTitle.setText(getString(R.string.employee_notify_termination));
            } else if ("4".equalsIgnoreCase(HRNotifyType)) {
                tvTitle.setText(getString(R.string.employee_notify_accomplishment));
            } else if ("5".equalsIgnoreCase(HRNotifyType)) {
                tvTitle.setText(getString(R.string.employee_notify_transfer));
            } else if ("6".equalsIgnoreCase(HRNotifyType)) {
                tvTitle.setText(getString(R.string.employee_notify_promotion));
            } else if ("7".equalsIgnoreCase(HRNotifyType) || "8".equalsIgnoreCase(HRNotifyType)) {
                tvTitle.setText("");
            } else if ("9".equalsIgnoreCase(HRNotifyType)) {
                tvTitle.setText(getString(R.string.employee_notify_child));
            } else if ("10".equalsIgnoreCase(HRNotifyType)) {
                tvTitle.setText(getString(R.string.employee_notify_married));
            } else {
                tvTitle.setText(getString(R.string.employee_notify_bored));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hien thi dialog chon so dien thoai
     */
    final void showDialogChoose(List<String> mobile, boolean isCall, ICallSendMessage iCallSendMessage, EmployeeEntity empEntity) {
        try{
            final ListMobileDialog dialog = ListMobileDialog.newInstance(mobile, empEntity);
            // The chooser switches to SMS mode only when isCall is false. In that case setSendMess
            // receives true and gets the callback passed by EmployeeItemListener, which opens the
            // SMS screen.
            if (!isCall) {
                dialog.setSendMess(!isCall);
                dialog.setiCallSendMessage(iCallSendMessage);
            }
            dialog.show(getSupportFragmentManager());
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }
    //endregion
}
