/*
 * Lists substitute persons in one of three modes, chosen by the TYPE intent extra. In list and
 * report modes, the signed-in user is shown first and the server's list follows, with that user
 * removed from it. Tapping a row in these modes returns the chosen employee to the caller as the
 * "EMPLOYEE" result. In setting mode, the add button and swipe are enabled. Adding opens
 * ChooseEmployeeActivity, and onActivityResult parses the returned JSON. processAddEmployee
 * rejects an EmployeeID that is already listed, and otherwise the server insert runs. Both the
 * insert and swipe deletion change the list in a ProgressHUD DoneListener rather than in the
 * response handler. The type field and the adapter's list are the state that all these paths
 * share.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.SubstitutePersonListAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.SubstitutePersonListEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.job.ChooseEmployeeActivity;

/**
 * MÀn hình danh sách người ủy quyền  thay
 */
public class SubstitutePersonListActivity extends BaseActivity {
    /**
     * This is the intent extra key that callers use to pass one of the three mode constants below.
     */
    public static final String TYPE = "TYPE";
    public static final int TYPE_LIST = 0;
    public static final int TYPE_SETTING = 1;
    public static final int TYPE_REPORT = 2;
    /**
     * A missing extra gives TYPE_LIST. Any value other than TYPE_LIST or TYPE_REPORT falls through
     * to the setting branches below, so 7 behaves like TYPE_SETTING.
     */
    private int type;//0: list, 1: setting, 2: report
    private TextView tvTitle;
    private ImageView ivBack, ivAdd;
    private RecyclerView rcvData;
    private SubstitutePersonListAdapter adapter;
    /**
     * canSwipe is decided once in initView and handed to the adapter, and only setting mode turns
     * it on.
     */
    private boolean canSwipe;
    /**
     * This request code pairs the employee picker launched by addListener with the check in
     * onActivityResult.
     */
    private static final int REQUEST_EMPLOYEE = 10001;

    @Override
    public void onViewCreated() {

    }

    @Override
    public void initView() {
        try {
            if (getIntent() != null) {
                type = getIntent().getIntExtra(TYPE, TYPE_LIST);
            }
            tvTitle = findViewById(R.id.tvTitle);
            ivBack = findViewById(R.id.ivBack);
            ivAdd = findViewById(R.id.ivAdd);
            rcvData = findViewById(R.id.rcvData);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rcvData.setLayoutManager(linearLayoutManager);
            // Passing null removes RecyclerView's default item change animations for this list.
            rcvData.setItemAnimator(null);
            adapter = new SubstitutePersonListAdapter(this, itemListener);

            // The mode controls three things: whether the add button is visible, whether rows can
            // be swiped, and which title is shown.
            if (type == TYPE_LIST) {
                ivAdd.setVisibility(View.GONE);
                canSwipe = false;
                tvTitle.setText(getString(R.string.substitute_person_list));
            } else if (type == TYPE_REPORT) {
                ivAdd.setVisibility(View.GONE);
                canSwipe = false;
                tvTitle.setText(getString(R.string.task_report_owner_title));
            } else {
                ivAdd.setVisibility(View.VISIBLE);
                canSwipe = true;
                tvTitle.setText(getString(R.string.task_setting_substitute_person));
            }
            adapter.setCanSwipe(canSwipe);
            adapter.setData(new ArrayList<>());
            rcvData.setAdapter(adapter);
            initListener();

            //trường hợp màn danh sách : Người ủy quyền thay của tôi
            if (type == TYPE_LIST || type == TYPE_REPORT) {
                // The signed-in user is looked up by UserID through the named stored procedure,
                // and the first match becomes the first row. An empty result makes get(0) throw;
                // the catch then also skips the service call that follows.
                List<String> param = new ArrayList<>();
                param.add(MISACache.getInstance().getString("UserID"));
                List<EmployeeEntity> listEmployeeModel = ContextCommon.getEmployee(param, "dbo.Proc_GetEmployeeByID");
                adapter.getData().add(listEmployeeModel.get(0));
            }
            // The list is loaded here in initView, because onCreateData is left empty in this
            // class.
            callServiceGetListSubstitutePerson();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private SubstitutePersonListAdapter.ISubstitutePersonAdapterListener itemListener = new SubstitutePersonListAdapter.ISubstitutePersonAdapterListener() {
        @Override
        public void onDelete(int position, EmployeeEntity model) {
            try {
                // Only the positive button starts the delete request; dismissing or cancelling
                // keeps the row.
                AlertDialogFragment dialog = new AlertDialogFragment(null, getString(R.string.substitute_person_confirm_delete), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        callServiceDeleteSubstitutePerson(position, model);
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
                });
                dialog.show(getSupportFragmentManager(), null);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onSelected(EmployeeEntity model) {
            try {
                // Only list and report modes return a selection. In setting mode a tap does
                // nothing, because rows there are managed with add and swipe delete instead.
                if (type == TYPE_LIST || type == TYPE_REPORT) {
                    Intent intent = new Intent();
                    intent.putExtra("EMPLOYEE", model);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    private View.OnClickListener addListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(SubstitutePersonListActivity.this, ChooseEmployeeActivity.class);
                // Single choice is requested, and the picked employee comes back under
                // REQUEST_EMPLOYEE to onActivityResult.
                intent.putExtra("IS_CHOOSE_MULTI", false);
                intent.putExtra("TITLE", getString(R.string.substitute_person_choose_employee));
                startActivityForResult(intent, REQUEST_EMPLOYEE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivAdd.setOnClickListener(addListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Call service get danh sách người làm thay
     */
    private void callServiceGetListSubstitutePerson() {
        try {
            String url;
            if (type == TYPE_LIST || type == TYPE_REPORT) {//List
                url = Config.URL_GET_USER_WORK_AS_PERSON;//Lấy danh sách người ủy quyền cho mình
            } else {
                url = Config.URL_GET_AUTHORIZED_PERSON;//Lấy danh sách người ủy quyền mình làm thay
            }
            ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            // The request sends null parameters, so only the chosen URL separates the two lists.
            LoadRequest request = new LoadRequest(Config.GET_METHOD, url, null) {
                @Override
                public void onError(String messageError) {
                    LogUtil.e(messageError);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressHUD.dismiss();
                        SubstitutePersonListEntity result = ContextCommon.getGson(response, SubstitutePersonListEntity.class);
                        ArrayList<EmployeeEntity> employeeModels = new ArrayList<>();
                        // If the reply fails, is null or has null data, nothing is added. In list
                        // and report modes, the signed-in user row added in initView stays as the
                        // only entry.
                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            if (result.getData() != null) {
                                employeeModels = result.getData();
                                if (type == TYPE_LIST || type == TYPE_REPORT) {//remove user đang đăng nhập
                                    // The adapter receives AmiswordApplication.jobOwnerID as the
                                    // selected ID before the rows are added.
                                    adapter.setEmployeeSelectedID(AmiswordApplication.jobOwnerID);// thằng ủy quyền cho mình công việc
                                    // The signed-in user was already placed first in initView, so
                                    // their entry in the server list is dropped to avoid showing
                                    // it twice. Only the first case-insensitive match of the
                                    // cached UserID is removed, so "AB12" in the reply matches a
                                    // cached "ab12".
                                    for (int i = 0; i < employeeModels.size(); i++) {
                                        EmployeeEntity model = employeeModels.get(i);
                                        if (model.EmployeeID.equalsIgnoreCase(MISACache.getInstance().getString("UserID"))) {
                                            employeeModels.remove(i);
                                            break;
                                        }
                                    }
                                }
                                // The server rows are appended after any existing rows. In list
                                // and report modes this means they follow the signed-in user; in
                                // setting mode they are the whole list.
                                adapter.getData().addAll(employeeModels);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressHUD.dismiss();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Add nhân viên vào danh sách người ủy quyền meg
     *
     * @param model
     */
    private void callServiceAddSubstitutePerson(EmployeeEntity model) {
        try {
            ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            // The new person is inserted in the done listener rather than the response handler,
            // and it goes to index 0 so it appears at the top.
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    adapter.getData().add(0, model);
                    adapter.notifyDataSetChanged();
                }
            });
            LoadRequest request = new LoadRequest(Config.GET_METHOD, Config.URL_INSERT_AUTHORIZED_PERSON, SystaxBusiness.getAuthorizedUserParam(model.EmployeeID)) {
                @Override
                public void onError(String messageError) {
                    LogUtil.e(messageError);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        BaseEntity result = ContextCommon.getGson(response, BaseEntity.class);
                        // Success is compared to "true" ignoring case. Any other value, a null
                        // result or a parsing exception only dismisses the progress dialog, so the
                        // list is not changed.
                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            progressHUD.showDoneStatus();
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressHUD.dismiss();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xóa người ủy quyền
     *
     * @param position
     * @param model
     */
    private void callServiceDeleteSubstitutePerson(int position, EmployeeEntity model) {
        try {
            ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            // The row index captured when the swipe delete was confirmed is removed in the done
            // listener, not in the response handler.
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    adapter.getData().remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
            LoadRequest request = new LoadRequest(Config.GET_METHOD, Config.URL_DELETE_AUTHORIZED_PERSON, SystaxBusiness.getAuthorizedUserParam(model.EmployeeID)) {
                @Override
                public void onError(String messageError) {
                    LogUtil.e(messageError);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        BaseEntity result = ContextCommon.getGson(response, BaseEntity.class);
                        // Only a Success of "true", ignoring case, leads to the done status; every
                        // other outcome dismisses the dialog and keeps the row.
                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            progressHUD.showDoneStatus();
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressHUD.dismiss();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * handle add người ủy quyền
     *
     * @param model
     */
    private void processAddEmployee(EmployeeEntity model) {
        try {
            boolean isExits = false;
            // The duplicate check compares EmployeeIDs ignoring case against every row currently
            // shown, including rows loaded from the server.
            for (EmployeeEntity itemEmployeeModel : adapter.getData()) {
                if (itemEmployeeModel.EmployeeID.equalsIgnoreCase(model.EmployeeID)) {
                    isExits = true;
                    break;
                }
            }
            if (isExits) {//ko duoc add trung
                // A duplicate only shows an error toast; no request is sent.
                ContextCommon.showToastError(this, getString(R.string.substitute_person_choose_employee_exist));
            } else {
                callServiceAddSubstitutePerson(model);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreateData() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_substitute_person_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match, so a cancelled picker or any other
        // request is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_EMPLOYEE) {
            try {
                // The picker returns its selection as a JSON array string, which is parsed into a
                // list of EmployeeEntity. A missing extra is skipped. A null data Intent or an
                // empty array throws, and the catch below handles it.
                String listMaLoai = data.getStringExtra("LIST_EMPLOYEE_SELECTED");
                if (listMaLoai != null) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<EmployeeEntity>>() {
                    }.getType();
                    List<EmployeeEntity> lstOrderID = gson.fromJson(listMaLoai, listType);
                    // Only the first employee is used, because the picker was opened with
                    // IS_CHOOSE_MULTI set to false.
                    processAddEmployee(lstOrderID.get(0));
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}
