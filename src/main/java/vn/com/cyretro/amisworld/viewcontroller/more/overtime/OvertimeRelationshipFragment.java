package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.OvertimeRelationshipAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OvertimeRelationshipEntity;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.business.EmployeeChooseActivity;

/**
 * Lists the employees linked to an overtime registration. In edit mode the user can add, edit and
 * remove them, and after each change the listener receives the adapter's whole list.
 */
public class OvertimeRelationshipFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    private OvertimeRelationshipAdapter adapter;
    private boolean isEditMode;
    private ArrayList<OvertimeRelationshipEntity> listRelationship;
    private String overtimeID;
    private boolean isHalfTime;
    private Double halfTimeValue;
    private Calendar fromDate, toDate;

    /**
     * Khởi tạo fragment ở màn hình chi tiết - tạo mới làm thêm giờ
     *
     * @param isEditMode       true: màn thêm, sửa ; false: màn view
     * @param overtimeID       màn chi tiết
     * @param isHalfTime       tính theo giờ nghỉ giữa ca
     * @param halfTimeValue    thời gian nghỉ giữa ca
     * @param fromDate         ngày bắt đầu làm thêm giờ
     * @param toDate           ngày kết thúc làm thêm giờ
     * @param listRelationship danh sách nhân viên liên quan
     * @param listener         nhận danh sách nhân viên liên quan sau khi thay đổi
     */
    public static OvertimeRelationshipFragment newInstance(boolean isEditMode, String overtimeID, boolean isHalfTime, Double halfTimeValue, Calendar fromDate, Calendar toDate, ArrayList<OvertimeRelationshipEntity> listRelationship, RelationshipListener listener) {
        OvertimeRelationshipFragment overtimeRelationshipFragment = new OvertimeRelationshipFragment();
        overtimeRelationshipFragment.isEditMode = isEditMode;
        overtimeRelationshipFragment.overtimeID = overtimeID;
        overtimeRelationshipFragment.listRelationship = listRelationship;
        overtimeRelationshipFragment.isHalfTime = isHalfTime;
        overtimeRelationshipFragment.halfTimeValue = halfTimeValue;
        overtimeRelationshipFragment.fromDate = fromDate;
        overtimeRelationshipFragment.toDate = toDate;
        overtimeRelationshipFragment.listener = listener;
        return overtimeRelationshipFragment;
    }

    private RelationshipListener listener;

    public interface RelationshipListener {
        void onUpdate(ArrayList<OvertimeRelationshipEntity> listRelationship);
    }

    /**
     * Khởi tạo fragment ở màn hình chi tiết danh sách
     *
     * @param isEditMode       true: màn thêm, sửa ; false: màn view
     * @param listRelationship danh sách nhân viên liên quan
     */
    public static OvertimeRelationshipFragment newInstance(boolean isEditMode, ArrayList<OvertimeRelationshipEntity> listRelationship) {
        OvertimeRelationshipFragment overtimeRelationshipFragment = new OvertimeRelationshipFragment();
        overtimeRelationshipFragment.isEditMode = isEditMode;
        overtimeRelationshipFragment.listRelationship = listRelationship;
        return overtimeRelationshipFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_overtime_relationship;
    }

    @Override
    public String getTAG() {
        return OvertimeRelationshipFragment.class.getSimpleName();
    }

    @Override
    public void initView(View view) {
        try {
            // set layout
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(manager);
            // set adapter
            adapter = new OvertimeRelationshipAdapter(getActivity(), isEditMode, itemSelected);
            adapter.setData(listRelationship);
            rcvData.setAdapter(adapter);
            // show add button only in edit mode
            if (isEditMode)
                ivAdd.setVisibility(View.VISIBLE);
            else
                ivAdd.setVisibility(View.INVISIBLE);
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xử lý tạo mới 1 môi quan hệ
     */
    private OvertimeRelationshipEntity createNewRelationship(EmployeeEntity employeEntity) {
        OvertimeRelationshipEntity overtimeRelationship = new OvertimeRelationshipEntity();
        try {
            overtimeRelationship.setOverTimeRegistrationID(overtimeID);
            overtimeRelationship.setEmployeeOverTimeRegistrationID("");
            overtimeRelationship.setEmployeeID(employeEntity.EmployeeID);
            overtimeRelationship.setOverTimeFrom(DateTimeUtils.convertServerTime(fromDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            overtimeRelationship.setOverTimeTo(toDate != null ? DateTimeUtils.convertServerTime(toDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ") : "");
            overtimeRelationship.setDescription("");
            overtimeRelationship.setPaidForOverTime(true);
            if (isHalfTime)
                overtimeRelationship.setSubtractBreaktime(halfTimeValue);

            overtimeRelationship.setSubtractBreaktime(isHalfTime);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return overtimeRelationship;
    }

    private OvertimeRelationshipAdapter.ItemListener itemSelected = new OvertimeRelationshipAdapter.ItemListener() {
        @Override
        public void onClickItem(OvertimeRelationshipEntity item) {
            // The detail screen gets editCallbackListener, so edits come back through onDone
            // below.
            try {
                // tạo fragment chi tiết người liên quan
                OvertimeRelationshipDetailFragment overtimeRelationshipDetailFragment = OvertimeRelationshipDetailFragment.newInstance(item, isEditMode, editCallbackListener);
                ((OvertimeActivity) getActivity()).addFragment(overtimeRelationshipDetailFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onDelete(OvertimeRelationshipEntity item) {
            try {
                // duyệt trong danh sách hiện tại, xoá bỏ item dc chọn
                for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                    if (adapter.getItem(i).getEmployeeID().equalsIgnoreCase(item.getEmployeeID())) {
                        adapter.getData().remove(i);
                        break;
                    }
                }
                // update danh sách
                adapter.notifyDataSetChanged();
                // cập nhật danh sách người liên quan
                listener.onUpdate((ArrayList<OvertimeRelationshipEntity>) adapter.getData());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * thiết lập sự kiện chỉnh sửa người liên quan
     */
    private OvertimeRelationshipEditFragment.EditListener editCallbackListener = new OvertimeRelationshipEditFragment.EditListener() {
        @Override
        public void onDone(OvertimeRelationshipEntity item) {
            // duyệt trong danh sách hiện tại, thay thế item đã chọn thành item mới đã edit
            for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                if (item.getEmployeeID().equalsIgnoreCase(adapter.getData().get(i).getEmployeeID())) {
                    adapter.getData().remove(i);
                    adapter.getData().add(i, item);
                    break;
                }
            }

            // update danh sách
            adapter.notifyDataSetChanged();
            // cập nhật danh sách người liên quan
            listener.onUpdate((ArrayList<OvertimeRelationshipEntity>) adapter.getData());
        }
    };

    /**
     * thiết lập sự kiện trên fragment
     */
    private void initListener() {
        try {
            // tạo mới mối quan hệ
            ivAdd.setOnClickListener(addListener);
            // quay lại màn cha
            ivBack.setOnClickListener(backListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Request code used in onActivityResult to recognise the employee chooser's result.
     */
    private static final int REQUEST_RELATIVE = 11118;
    public static final String TYPE_EMPLOYEE_CHOOSE = "TYPE_EMPLOYEE_CHOOSE";

    /**
     * mở activity choose employee
     */
    private View.OnClickListener addListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                Intent iGetMember = new Intent(getActivity(), EmployeeChooseActivity.class);
                // Chooser type 2. The IDs already listed are passed under CURRENT_MEMBER_ID.
                iGetMember.putExtra(TYPE_EMPLOYEE_CHOOSE, 2);
                StringBuilder stringBuilder = new StringBuilder();
                // IDs are joined with ";" and no separator goes before the first, e.g. rows A, B,
                // C give "A;B;C".
                for (int i = 0; i < adapter.getData().size(); i++) {
                    OvertimeRelationshipEntity approveRelationshipEntity = adapter.getData().get(i);
                    if (i == 0) {
                        stringBuilder.append(approveRelationshipEntity.getEmployeeID());
                    } else {
                        stringBuilder.append(";");
                        stringBuilder.append(approveRelationshipEntity.getEmployeeID());
                    }
                }
                iGetMember.putExtra("CURRENT_MEMBER_ID", stringBuilder.toString());
                startActivityForResult(iGetMember, REQUEST_RELATIVE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * sự kiện quay lại màn hình trước
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Xử lý tạo mới 1 môi quan hệ
     */
    private void processAddNewRelationship(List<EmployeeEntity> listEmployee) {
        try {
            // New rows are appended after existing ones. The listener is called even if the list
            // passed in is empty.
            for (EmployeeEntity emp : listEmployee) {
                OvertimeRelationshipEntity relationshipEntity = createNewRelationship(emp);
                adapter.getData().add(relationshipEntity);
            }
            adapter.notifyDataSetChanged();
            // cập nhật danh sách người liên quan
            listener.onUpdate((ArrayList<OvertimeRelationshipEntity>) adapter.getData());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the chooser is handled. Any other result leaves the list
        // untouched.
        if (requestCode == REQUEST_RELATIVE && resultCode == Activity.RESULT_OK) {
            try {
                String jsonArrayResult = data.getStringExtra("LIST_EMPLOYEE_SELECTED");
                // The extra holds a JSON array of EmployeeEntity. Without it, nothing changes.
                if (jsonArrayResult != null) {
                    Type listType = new TypeToken<List<EmployeeEntity>>() {
                    }.getType();
                    List<EmployeeEntity> newEmployeeEntities = new Gson().fromJson(jsonArrayResult, listType);
                    // kiểm tra xem trong list đã chọn có deselect item nào ko => xoá item đó trong list hiện tại của adapter
                    for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                        boolean isContain = false;
                        OvertimeRelationshipEntity currentItem = adapter.getData().get(i);
                        for (EmployeeEntity newItem : newEmployeeEntities) {
                            if (newItem.EmployeeID.equalsIgnoreCase(currentItem.getEmployeeID())) {
                                isContain = true;
                                break;
                            }
                        }
                        if (!isContain) {
                            // xoá item đó trong list hiện tại
                            adapter.getData().remove(i);
                        }
                    }

                    // duyệt xem item nào trong list đã chọn có trùng với list hiện tại của adapter ko ?
                    for (int i = newEmployeeEntities.size() - 1; i >= 0; i--) {
                        EmployeeEntity itemNew = newEmployeeEntities.get(i);
                        for (OvertimeRelationshipEntity itemCurrent : adapter.getData()) {
                            if (itemCurrent.getEmployeeID().equalsIgnoreCase(itemNew.EmployeeID)) {
                                newEmployeeEntities.remove(i);
                                break;
                            }
                        }
                    }
                    // xử lý tạo thành 1 list quan hệ mới
                    processAddNewRelationship(newEmployeeEntities);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}
