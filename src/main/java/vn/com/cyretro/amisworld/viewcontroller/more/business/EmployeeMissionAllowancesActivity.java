/*
 * Shows the employees attached to one mission allowance, lets the user add, open and remove them,
 * and returns the edited rows to the caller. Two lists run side by side: employeeMissionAllowances
 * holds every allowance row, including rows in state 3 that are hidden but kept, while
 * employeeList holds the employee entities the adapter draws. New employees come from
 * EmployeeChooseActivity and edits from DetailEmployeeMissionAllowanceActivity, and
 * onActivityResult handles both answers. Removal is confirmed in a dialog. The back button
 * serializes all allowance rows to JSON under LIST_DATA and finishes.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.EmployeeAllowancesAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.EmployeeMissionAllowance;
import vn.com.cyretro.amisworld.entity.MissionAllowance;
import vn.com.cyretro.amisworld.interfaces.IContactListenner;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EmployeeMissionAllowancesActivity extends BaseActivity {

    @BindView(R.id.rvEmployeeMissionAllowances)
    RecyclerView rvEmployeeMissionAllowances;
    @BindView(R.id.customTabar)
    CustomTabar customTabar;
    /**
     * Every allowance row of the mission, parsed from the KEY_EMPLOYEE JSON extra. Rows in state 3
     * stay here so the caller gets them back. The list is null when no such data came in.
     */
    List<EmployeeMissionAllowance> employeeMissionAllowances;
    /**
     * Entities drawn by the adapter, one for each row not in state 3 whose employee could be
     * loaded. They are matched to rows by EmployeeID, not by position.
     */
    List<EmployeeEntity> employeeList;
    EmployeeAllowancesAdapter adapter;
    /**
     * Request code for the detail screen. The picker uses REQUEST_CODE_ADD_NEW (1112), and
     * onActivityResult tells the two answers apart by these values.
     */
    private static final int REQUEST_CODE = 1111;
    private Intent intent;
    private String MissionAllowanceID;
    private int REQUEST_CODE_ADD_NEW = 1112;
    /**
     * Screen mode read from MISA_STATE and passed to both the adapter and the detail screen. A
     * value of 4 hides the add icon, and -1 means the extra was absent.
     */
    int state = -1;
    /**
     * Mission the rows belong to. Its dates and place seed new rows, and its ID is stamped on rows
     * opened in detail. It is null when the extra is absent.
     */
    MissionAllowance missionAllowance;
    @Override
    public void onCreateData() {
        try {
            employeeList = new ArrayList<>();
            // Kept in a field because the back handler puts its result into this same intent, so
            // the original extras travel back together with LIST_DATA.
            intent = getIntent();
            if (intent != null) {
                MissionAllowanceID = intent.getStringExtra("MISSION_ALLOWACE_ID");
                state = intent.getIntExtra("MISA_STATE", -1);
                missionAllowance = (MissionAllowance) intent.getSerializableExtra("MISSION_ALLOWACE");
            String data = intent.getStringExtra("KEY_EMPLOYEE");
            Type type = new TypeToken<List<EmployeeMissionAllowance>>() {
            }.getType();
            // Gson returns null for a null string, which leaves employeeMissionAllowances null;
            // later code checks for that.
            employeeMissionAllowances = new Gson().fromJson(data, type);
        }
            if (state == 4) {
                customTabar.getIvRight().setVisibility(View.GONE);
            } else{
                customTabar.getIvRight().setVisibility(View.VISIBLE);
            }
            if (employeeMissionAllowances != null) {
                for (EmployeeMissionAllowance missionAllowance : employeeMissionAllowances) {
                    // Rows in state 3 are skipped, so removed employees do not reappear. Each
                    // remaining row costs one ContextCommon.getEmployee call with a one-ID list. A
                    // row whose lookup returns nothing stays in the data but gets no visible
                    // entry.
                    if (missionAllowance.getMISAEntityState() != 3) {
                        List<String> listEmployeeId = new ArrayList<>();
                        listEmployeeId.add(missionAllowance.getEmployeeID());
                        List<EmployeeEntity> employee = ContextCommon.getEmployee(listEmployeeId, "dbo.Proc_GetEmployeeByID" );
                        if (employee != null && !employee.isEmpty()) {
                            employeeList.addAll(employee);
                        }
                    }
                }
            }
            // The adapter receives employeeList itself, so adding to or removing from that list
            // and then calling notify changes what is drawn.
            adapter = new EmployeeAllowancesAdapter(employeeList, this);
            adapter.setState(state);
            adapter.setiContactListenner(new IContactListenner() {
                @Override
                public void onEmplyeeLongPressListener(EmployeeEntity employeeEntity) {
                    showDialogConfirmDelete(employeeEntity);
                }

                @Override
                public void onEmployeeClicklistener(EmployeeEntity employeeEntity) {
                    try {
                        showDetailEmployeeMission(employeeEntity);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            rvEmployeeMissionAllowances.setLayoutManager(new LinearLayoutManager(this));
            rvEmployeeMissionAllowances.setAdapter(adapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Acts on the first row whose EmployeeID matches, ignoring case. A row in state 1 is dropped
     * outright, while a row in any other state is set to 3 and kept. For example, deleting an
     * employee added on this screen leaves no trace in LIST_DATA. Deleting one that came in the
     * intent sends it back in state 3.
     */
    private void processDeleteEmployee(EmployeeEntity employeeEntity) {
        try {
            for (EmployeeMissionAllowance missionAllowance : employeeMissionAllowances) {
                if (missionAllowance.getEmployeeID().equalsIgnoreCase(employeeEntity.EmployeeID)) {
                    int index = employeeMissionAllowances.indexOf(missionAllowance);
                    if (missionAllowance.getMISAEntityState() == 1) {
                        employeeMissionAllowances.remove(index);
                    } else {
                        missionAllowance.setMISAEntityState(3);
                    }
                    employeeList.remove(employeeEntity);
                    adapter.notifyDataSetChanged();
                    // Breaking right after the list changes keeps the for-each from advancing over
                    // a modified list.
                    break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Opens the employee's allowance row not marked deleted, after stamping it with
     * the mission's ID. missionAllowance must have come in the intent.
     */
    private void showDetailEmployeeMission(EmployeeEntity employeeEntity) {
        if (employeeList != null) {
            for (EmployeeEntity entity1 : employeeList) {
                if (entity1.EmployeeID == employeeEntity.EmployeeID) {
                    EmployeeMissionAllowance allowance = findAllowance(entity1.EmployeeID);
                    allowance.setMissionAllowanceID(missionAllowance.getMissionAllowanceID());
                    Intent intent = new Intent(this, DetailEmployeeMissionAllowanceActivity.class);
                    intent.putExtra("KEY_EMPLOYEE", allowance);
                    intent.putExtra("MISA_STATE", state);
                    startActivityForResult(intent, REQUEST_CODE);
                    break;
                }
            }
        }
    }

    /**
     * Returns the first row for the ID that is not in state 3, comparing case-insensitively, or
     * null when none matches.
     */
    private EmployeeMissionAllowance findAllowance(String employeeID) {
        for (EmployeeMissionAllowance allowance : employeeMissionAllowances) {
            if (allowance.getMISAEntityState() != 3 && allowance.getEmployeeID().equalsIgnoreCase(employeeID)) {
                return allowance;
            }
        }
        return null;
    }

    /**
     * Removes the first displayed entity with the ID, ignoring case. Returning at once keeps the
     * for-each from continuing over the changed list.
     */
    private void removeEmployee(String employeeID) {
        for (EmployeeEntity employee : employeeList) {
            if (employeeID.equalsIgnoreCase(employee.EmployeeID)) {
                employeeList.remove(employee);
                return;
            }
        }
    }

    /**
     * Only the positive button acts: it runs processDeleteEmployee. Negative, cancel and dismiss
     * leave both lists untouched.
     */
    private void showDialogConfirmDelete(EmployeeEntity employeeEntity) {
        try {
            new AlertDialogFragment(null,
                    getString(R.string.str_confirm_emp_delete),
                    getString(R.string.string_OK),
                    getString(R.string.string_cancel),
                    new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickNegative() {

                        }

                        @Override
                        public void onClickPostive() {
                            processDeleteEmployee(employeeEntity);
                        }

                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void cancel() {

                        }
                    }).show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Detail-screen answer: the returned row replaces the one with the same
            // EmployeeMissionAllowanceID. If none matches, it is added at the top as a new state-1
            // row under this mission's ID.
            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
                if (data != null) {
                    EmployeeMissionAllowance entity = (EmployeeMissionAllowance) data.getSerializableExtra("KEY_EMPLOYEE");
                    // A returned MISA_STATE of 3 means the row was deleted on the detail screen,
                    // and it takes the removal branch below.
                    int STATE = data.getIntExtra("MISA_STATE", -1);
                    if (entity != null && STATE != 3) {
                        if (employeeMissionAllowances != null) {
                            for (EmployeeMissionAllowance entity1 : employeeMissionAllowances) {
                                if (entity1.getEmployeeMissionAllowanceID().equalsIgnoreCase(entity.getEmployeeMissionAllowanceID())) {
                                    int index = employeeMissionAllowances.indexOf(entity1);
                                    employeeMissionAllowances.set(index, entity);
                                    adapter.notifyItemChanged(index);
                                    // Returning here skips the add-as-new path below and the
                                    // picker handling, which does not apply to this request code.
                                    return;
                                }
                            }
                        } else {
                            employeeMissionAllowances = new ArrayList<>();
                        }
                        entity.setMISAEntityState(1);
                        entity.setMissionAllowanceID(MissionAllowanceID);
                        employeeMissionAllowances.add(0, entity);
                        adapter.notifyDataSetChanged();
                    } else if (entity != null) {
                        // Follows the same rule as processDeleteEmployee: a state-1 row is
                        // dropped, any other is set to 3, and the shown entity is removed by
                        // EmployeeID.
                        for (EmployeeMissionAllowance entity1 : employeeMissionAllowances) {
                            if (entity1.getEmployeeMissionAllowanceID().equalsIgnoreCase(entity.getEmployeeMissionAllowanceID())) {
                                int index = employeeMissionAllowances.indexOf(entity1);
                                if (entity1.getMISAEntityState() == 1) {
                                    employeeMissionAllowances.remove(index);
                                } else {
                                    entity1.setMISAEntityState(3);
                                }
                                removeEmployee(entity1.getEmployeeID());
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
            // Picker answer: the selection arrives as a JSON list of EmployeeEntity under
            // LIST_EMPLOYEE_SELECTED.
            if (requestCode == REQUEST_CODE_ADD_NEW && resultCode == RESULT_OK) {
                if (data != null) {
                    // One Calendar serves every new employee. Each default sets its own hour and
                    // minute before reading the time, so one row's start default does not carry
                    // into the next.
                    Calendar calendar = Calendar.getInstance();
                    Date currentDate = calendar.getTime();

                    if(employeeMissionAllowances == null) {
                        employeeMissionAllowances = new ArrayList<>();
                    }
                    Type type = new TypeToken<List<EmployeeEntity>>() {
                    }.getType();
                    String data1 = data.getStringExtra("LIST_EMPLOYEE_SELECTED");
                    if(data1 != null) {
                        List<EmployeeEntity> employeeSelecteds = new Gson().fromJson(data1, type);

                        if (employeeSelecteds != null) {
                            for (EmployeeEntity employeeEntity : employeeSelecteds) {
                                boolean isExistEmp = false;

                                // Only a row not in state 3 counts as a duplicate. Re-adding a
                                // removed employee therefore creates a fresh row with a new UUID,
                                // while the old row stays in state 3.
                                for (EmployeeMissionAllowance empMissionAllow : employeeMissionAllowances) {
                                    if (empMissionAllow.getEmployeeID().equalsIgnoreCase(employeeEntity.EmployeeID)
                                            && empMissionAllow.getMISAEntityState() != 3) {
                                        isExistEmp = true;
                                        break;
                                    }
                                }

                                // Kiểm tra trùng nhân viên
                                if(!isExistEmp) {
                                    // Tạo mới mỗi nhân viên
                                    EmployeeMissionAllowance employeeMission = new EmployeeMissionAllowance();
                                    employeeMission.setEmployeeMissionAllowanceID(UUID.randomUUID().toString());
                                    employeeMission.setMISAEntityState(1);

                                    // Without an anticipated start on the mission, the start
                                    // defaults to 08:00 today, and a missing end likewise defaults
                                    // to 17:30 today.
                                    if (missionAllowance != null && !Util_String.isNullOrEmpty(missionAllowance.getAnticipatedStartDate())) {
                                        employeeMission.setFactStartDate(missionAllowance.getAnticipatedStartDate());
                                    } else {
                                        calendar.set(Calendar.HOUR_OF_DAY, 8);
                                        calendar.set(Calendar.MINUTE, 0);
                                        currentDate = calendar.getTime();
                                        employeeMission.setFactStartDate(DateTimeUtils.convertDateToString(currentDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                                    }

                                    if (missionAllowance != null && !Util_String.isNullOrEmpty(missionAllowance.getAnticipatedEndDate())) {
                                        employeeMission.setFactEndDate(missionAllowance.getAnticipatedEndDate());
                                    } else {
                                        calendar.set(Calendar.HOUR_OF_DAY, 17);
                                        calendar.set(Calendar.MINUTE, 30);
                                        currentDate = calendar.getTime();
                                        employeeMission.setFactEndDate(DateTimeUtils.convertDateToString(currentDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                                    }

                                    if (missionAllowance != null && !Util_String.isNullOrEmpty(missionAllowance.getMissionPlace())) {
                                        employeeMission.setDestination(missionAllowance.getMissionPlace());
                                    }
                                    // Thêm nhân viên vào chuyến đi ĐM & PC
                                    employeeMission.setMISAEntityState(1);
                                    employeeMission.setEmployeeID(employeeEntity.EmployeeID);
                                    // Both lists take the new item at index 0. Rows marked deleted stay only in
                                    // employeeMissionAllowances, so rows are matched by EmployeeID, not position.
                                    employeeList.add(0, employeeEntity);
                                    employeeMissionAllowances.add(0, employeeMission);
                                }
                            }
                        }
                    }
                    // Runs even when nothing was added, for example when the selection was empty
                    // or held only duplicates.
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Sets RESULT_OK only when the row list exists. With a null list the activity finishes without
     * setting a result.
     */
    private CustomTabar.OnBackPressButton onBack = new CustomTabar.OnBackPressButton() {
        @Override
        public void onBackPressClickListtener() {
            try {
                if (employeeMissionAllowances != null) {
                    String listEmployees = ContextCommon.convertJsonToString(employeeMissionAllowances);
                    intent.putExtra("LIST_DATA", listEmployees);
                    setResult(RESULT_OK, intent);
                }
                finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener onAdd = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Intent intent = new Intent(EmployeeMissionAllowancesActivity.this, EmployeeChooseActivity.class);
                // Opens the picker in state 1 with chooser type 2, and its answer comes back under
                // REQUEST_CODE_ADD_NEW.
                intent.putExtra("MISA_STATE", 1);
                intent.putExtra("TYPE_EMPLOYEE_CHOOSE", 2);
                startActivityForResult(intent, REQUEST_CODE_ADD_NEW);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public void onViewCreated() {
        // Needs customTabar already bound, so ButterKnife.bind in initView must run before this.
        customTabar.setOnBackPressButton(onBack);
        customTabar.getIvRight().setOnClickListener(onAdd);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_employee_mission_allowamce;

    }

    @Override
    public void initView() {
        // Fills the @BindView fields, which stay null until this runs, and both onCreateData and
        // onViewCreated use them.
        ButterKnife.bind(this);
    }

}
