/*
 * Shows the advance-money items of one mission allowance in a list, lets the user add or open an
 * item in DetailMissionAllowanceIncomeActivity, and returns the edited list to the caller as JSON.
 * onCreateData titles the tab bar, reads the list, parent id and mode from the launching intent,
 * and binds the adapter. Each detail result is merged into MissionAllowanceIncomes by id.
 * updateListMissionIncome then refills missionDisplay, which the adapter draws, leaving out items
 * flagged 3. Back-press sends the full list, flagged items included.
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
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.MissionAllowanceIncomeAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.ExpenseItem;
import vn.com.cyretro.amisworld.entity.MissionAllowanceIncome;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Registered with the adapter as its row-click listener, so taps arrive in OnItemClick.
 */
public class MissionAllowanceIncomeActivity extends BaseActivity implements MissionAllowanceIncomeAdapter.onItemClick {
    @BindView(R.id.customTabar)
    CustomTabar customTabar;
    @BindView(R.id.rvMissionAllowanceExpense)
    RecyclerView rvMissionAllowanceIncome;
    /**
     * Built over missionDisplay, not over the full list.
     */
    MissionAllowanceIncomeAdapter adapter;
    List<ExpenseItem> expenseItems;
    List<EmployeeEntity> employeeList;
    private Intent intent;
    /**
     * Shared by both launches to the detail screen; results under other codes are ignored.
     */
    private final static int REQUEST_CODE = 11111;
    /**
     * Full working list, items flagged 3 included; back-press returns this one.
     */
    List<MissionAllowanceIncome> MissionAllowanceIncomes;
    /**
     * Mode from the launching intent, -1 when absent; 4 hides the add button and opens items with
     * state 4 rather than 2.
     */
    int state = -1;
    /**
     * Parent id from the launching intent, set on items that a detail result adds.
     */
    private String MissionAllowanceID;
    /**
     * Rows the adapter shows; created in onCreateData and refilled in place.
     */
    private List<MissionAllowanceIncome> missionDisplay;
    /**
     * Add button: starts the detail screen with MISA_STATE 1 and no item.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(MissionAllowanceIncomeActivity.this, DetailMissionAllowanceIncomeActivity.class);
                intent.putExtra("MISA_STATE", 1);
                startActivityForResult(intent, REQUEST_CODE);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    /**
     * Back-press puts the full list as JSON under LIST_DATA on the launching intent and sets
     * RESULT_OK; with a null list it only finishes.
     */
    private CustomTabar.OnBackPressButton onBack = new CustomTabar.OnBackPressButton() {
        @Override
        public void onBackPressClickListtener() {
            try {
                if (MissionAllowanceIncomes != null) {
                    String data = ContextCommon.convertJsonToString(MissionAllowanceIncomes);
                    intent.putExtra("LIST_DATA", data);
                    setResult(RESULT_OK, intent);
                }
                finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Runs after every change. Example: items in states 2, 3 and 1 give two rows, the first and
     * the last, in that order.
     */
    private void updateListMissionIncome() {
        // Clearing first stops rows from piling up across rebuilds.
        missionDisplay.clear();
        // The predicate fills the display list itself with every item not marked deleted (state 3)
        CollectionUtils.select(MissionAllowanceIncomes, new Predicate<MissionAllowanceIncome>() {
            @Override
            public boolean evaluate(MissionAllowanceIncome missionAllowanceIncome) {
                if (missionAllowanceIncome.getMISAEntityState() != 3) {
                    missionDisplay.add(missionAllowanceIncome);
                }
                return false;
            }
        }, missionDisplay);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnItemClick(MissionAllowanceIncome data) {
        try {
            Intent intent = new Intent(MissionAllowanceIncomeActivity.this, DetailMissionAllowanceIncomeActivity.class);
            intent.putExtra("MISSION_ALLOWANCE_INCOME", data);
            if (state != 4) {
                intent.putExtra("MISA_STATE", 2);
            } else {
                intent.putExtra("MISA_STATE", 4);
            }
            startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
                if (data != null) {
                    // Null when the extra is missing; then no branch runs.
                    MissionAllowanceIncome entity = (MissionAllowanceIncome) data.getSerializableExtra("MISSION_ALLOWANCE_INCOME");
                    // Absent means -1, which counts as a save.
                    int MISA_STATE = data.getIntExtra("MISA_STATE", -1);
                    if (entity != null && MISA_STATE != 3) {
                        // The emptiness check skips the search, so an empty list goes straight to
                        // the add below.
                        if (MissionAllowanceIncomes != null && !MissionAllowanceIncomes.isEmpty()) {
                            for (MissionAllowanceIncome objectCheck : MissionAllowanceIncomes
                            ) {
                                if (objectCheck.getMissionAllowanceIncomeID().equalsIgnoreCase(entity.getMissionAllowanceIncomeID())) {
                                    // The early return after the change ends the loop, so the
                                    // modified list is not iterated further.
                                    int pos = MissionAllowanceIncomes.indexOf(objectCheck);
                                    MissionAllowanceIncomes.set(pos, entity);
                                    updateListMissionIncome();
                                    return;
                                }
                            }
                        }
                        // Only reached when no existing id matched.
                        entity.setMissionAllowanceID(MissionAllowanceID);
                        // Position 0 shows the added item at the top.
                        MissionAllowanceIncomes.add(0, entity);
                        updateListMissionIncome();
                    } else if (entity != null && MISA_STATE == 3) {
                        if (MissionAllowanceIncomes != null && !MissionAllowanceIncomes.isEmpty()) {
                            for (MissionAllowanceIncome objectCheck : MissionAllowanceIncomes
                            ) {
                                if (objectCheck.getMissionAllowanceIncomeID().equalsIgnoreCase(entity.getMissionAllowanceIncomeID())) {
                                    int pos = MissionAllowanceIncomes.indexOf(objectCheck);
                                    // State 1 items are dropped; others stay flagged 3, hidden
                                    // from the rows but still sent back.
                                    if (objectCheck.getMISAEntityState() == 1) {
                                        MissionAllowanceIncomes.remove(pos);
                                    } else {
                                        objectCheck.setMISAEntityState(3);
                                    }
                                    updateListMissionIncome();
                                    // Returning here keeps the for-each from continuing after
                                    // remove.
                                    return;
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreateData() {
        try {
            customTabar.setContent(getString(R.string.string_ImprestMoney));
            employeeList = new ArrayList<>();
            intent = getIntent();
            if (intent != null) {
                state = intent.getIntExtra("MISA_STATE", -1);
                String data = intent.getStringExtra("KEY_EXPENCES");
                Type type = new TypeToken<List<MissionAllowanceIncome>>() {
                }.getType();
                MissionAllowanceID = intent.getStringExtra("MISSION_ALLOWACE_ID");
                // Gson yields null for a null or empty string, so a missing KEY_EXPENCES extra
                // becomes the empty list below.
                MissionAllowanceIncomes = new Gson().fromJson(data, type);
                if (MissionAllowanceIncomes == null) {
                    MissionAllowanceIncomes = new ArrayList<>();
                }
            }
            // Without a launching intent, state stays -1 and the add button shows.
            if (state == 4) {
                customTabar.getIvRight().setVisibility(View.GONE);
            } else {
                customTabar.getIvRight().setVisibility(View.VISIBLE);
            }
            // Stays null when the cache has no LIST_EXPENSE; these items are not passed to this
            // adapter.
            String dataExpense = misaCache.getString("LIST_EXPENSE");
            if (dataExpense != null) {
                Type typeExpense = new TypeToken<List<ExpenseItem>>() {
                }.getType();
                expenseItems = new Gson().fromJson(dataExpense, typeExpense);
            }
            missionDisplay = new ArrayList<>();
            // The cast holds because missionDisplay was created as an ArrayList on the line
            // before.
            adapter = new MissionAllowanceIncomeAdapter(MissionAllowanceIncomeActivity.this, (ArrayList<MissionAllowanceIncome>) missionDisplay, this);
            // Runs before setAdapter; the rows are already filled when the adapter is attached.
            updateListMissionIncome();
            rvMissionAllowanceIncome.setLayoutManager(new LinearLayoutManager(this));
            rvMissionAllowanceIncome.setAdapter(adapter);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated() {
        customTabar.setOnBackPressButton(onBack);
        customTabar.getIvRight().setOnClickListener(onClick);
    }

    @Override
    public int getLayout() {
        // Shares its layout with the expense screen, which is why the list is bound to
        // rvMissionAllowanceExpense.
        return R.layout.activity_mission_allowance_expense;
    }

    @Override
    public void initView() {
        // Fills the @BindView fields; they are null until this call.
        ButterKnife.bind(this);
    }


}
