/*
 * Shows the expense items of one mission allowance in a list, lets the user add or open an item in
 * DetailMissionAllowanceExpenseActivity, and hands the edited list back to the caller as JSON.
 * onCreateData reads the starting list and mode from the launching intent. Each result from the
 * detail screen then replaces, inserts, removes or flags an item in missionAllowanceExpenses. The
 * full list, including items flagged with state 3, is what goes back on back-press.
 * missionAllowanceExpensesDisplay is a filtered copy that the adapter draws and that
 * updateListMissionExpense rebuilds after each change.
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
import vn.com.cyretro.amisworld.adapter.MissionAllowanceExpenseAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.ExpenseItem;
import vn.com.cyretro.amisworld.entity.MissionAllowanceExpense;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Acts as the adapter's row-click listener, so taps on rows arrive in OnItemClick.
 */
public class MissionAllowanceExpenseActivity extends BaseActivity implements MissionAllowanceExpenseAdapter.onItemClick {
    @BindView(R.id.customTabar)
    CustomTabar customTabar;
    @BindView(R.id.rvMissionAllowanceExpense)
    RecyclerView rvMissionAllowanceExpense;
    /**
     * Built over the display list, not the full list.
     */
    MissionAllowanceExpenseAdapter adapter;
    List<ExpenseItem> expenseItems;
    /**
     * Used for both the add and the open launches; onActivityResult ignores results carrying any
     * other code.
     */
    private final static int REQUEST_CODE = 11111;
    /**
     * Full working list, items flagged 3 included; this is what back-press returns to the caller.
     */
    List<MissionAllowanceExpense> missionAllowanceExpenses;
    /**
     * Handed to the adapter in onCreateData and refilled in place by updateListMissionExpense.
     */
    List<MissionAllowanceExpense> missionAllowanceExpensesDisplay;
    /**
     * Mode from the launching intent's MISA_STATE, -1 when absent; 4 hides the add button and
     * makes opened items go out with state 4 instead of 2.
     */
    int state = -1;
    int stateChange = -1;
    /**
     * Parent id from the launching intent, set on each item that a detail result adds.
     */
    String MissionAllowanceID;
    List<EmployeeEntity> employeeList;
    /**
     * The launching intent, kept so back-press can put LIST_DATA on it and return it as the
     * result.
     */
    private Intent intent;
    /**
     * Add button: opens the detail screen with MISA_STATE 1 and no item extra.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(MissionAllowanceExpenseActivity.this, DetailMissionAllowanceExpenseActivity.class);
                intent.putExtra("MISA_STATE", 1);
                startActivityForResult(intent, REQUEST_CODE);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    /**
     * Back-press returns the whole list as JSON under LIST_DATA with RESULT_OK; if the list is
     * null, the activity only finishes and sets no result here.
     */
    private CustomTabar.OnBackPressButton onBack = new CustomTabar.OnBackPressButton() {
        @Override
        public void onBackPressClickListtener() {
            try {
                if (missionAllowanceExpenses != null) {
                    String data = ContextCommon.convertJsonToString(missionAllowanceExpenses);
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
     * Called after every change to the full list. Example: items in states 1, 3 and 2 leave two
     * rows, the first and the third, in their original order.
     */
    private void updateListMissionExpense() {
        // Without this clear, each rebuild would append a second copy of every row.
        missionAllowanceExpensesDisplay.clear();
        // The predicate fills the display list itself with every item not marked deleted (state 3)
        CollectionUtils.select(missionAllowanceExpenses, new Predicate<MissionAllowanceExpense>() {
            @Override
            public boolean evaluate(MissionAllowanceExpense object) {
                if (object.getMISAEntityState() != 3) {
                    missionAllowanceExpensesDisplay.add(object);
                }
                return false;
            }
        }, missionAllowanceExpensesDisplay);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnItemClick(MissionAllowanceExpense data) {
        try {
            Intent intent = new Intent(MissionAllowanceExpenseActivity.this, DetailMissionAllowanceExpenseActivity.class);
            intent.putExtra("MISSION_ALLOWANCE_EXPENSE", data);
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
                    // A missing extra yields null here, and then neither branch runs and nothing
                    // changes.
                    MissionAllowanceExpense entity = (MissionAllowanceExpense) data.getSerializableExtra("MISSION_ALLOWANCE_EXPENSE");
                    // Defaults to -1 when absent, which the code below treats as a save.
                    int MISA_STATE = data.getIntExtra("MISA_STATE", -1);
                    if (entity != null && MISA_STATE != 3) {
                        if (missionAllowanceExpenses != null) {
                            for (MissionAllowanceExpense objectCheck : missionAllowanceExpenses
                            ) {
                                if (objectCheck.getMissionAllowanceExpenseItemID().equalsIgnoreCase(entity.getMissionAllowanceExpenseItemID())) {
                                    // Returning right after the change ends the loop, so iteration
                                    // never goes on over a list that has just been modified.
                                    int pos = missionAllowanceExpenses.indexOf(objectCheck);
                                    missionAllowanceExpenses.set(pos, entity);
                                    updateListMissionExpense();
                                    return;
                                }
                            }
                        }
                        // Reached only when no id matched, so the item is new to this list.
                        entity.setMissionAllowanceID(MissionAllowanceID);
                        // Index 0 puts the added item at the top of the rows.
                        missionAllowanceExpenses.add(0, entity);
                        updateListMissionExpense();
                    } else if (entity != null && MISA_STATE == 3) {
                        for (MissionAllowanceExpense objectCheck : missionAllowanceExpenses
                        ) {
                            if (objectCheck.getMissionAllowanceExpenseItemID().equalsIgnoreCase(entity.getMissionAllowanceExpenseItemID())) {
                                int pos = missionAllowanceExpenses.indexOf(objectCheck);
                                // An item in state 1 is dropped outright; any other is kept and
                                // flagged 3, so the caller still receives it while the display
                                // filter hides it.
                                if (objectCheck.getMISAEntityState() == 1) {
                                    missionAllowanceExpenses.remove(pos);
                                } else {
                                    objectCheck.setMISAEntityState(3);
                                }
                                updateListMissionExpense();
                                // Leaving straight after remove keeps the for-each from stepping
                                // on into the shortened list.
                                return;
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
            employeeList = new ArrayList<>();
            intent = getIntent();
            // Created before the adapter, because the adapter is given this very list.
            missionAllowanceExpensesDisplay = new ArrayList<>();
            if (intent != null) {
                state = intent.getIntExtra("MISA_STATE", -1);
                MissionAllowanceID = intent.getStringExtra("MISSION_ALLOWACE_ID");
                String dataList = intent.getStringExtra("KEY_EXPENCES");
                Type type = new TypeToken<List<MissionAllowanceExpense>>() {
                }.getType();
                // Gson gives null for a null or empty string, so a missing KEY_EXPENCES extra
                // falls back to the empty list below.
                missionAllowanceExpenses = new Gson().fromJson(dataList, type);
                if (missionAllowanceExpenses == null) {
                    missionAllowanceExpenses = new ArrayList<>();
                }
            }
            // With no launching intent, state stays -1 and the add button is shown.
            if (state == 4) {
                customTabar.getIvRight().setVisibility(View.GONE);
            } else {
                customTabar.getIvRight().setVisibility(View.VISIBLE);
            }
            // If the cache holds no LIST_EXPENSE, expenseItems stays null and the adapter receives
            // null.
            String dataExpense = misaCache.getString("LIST_EXPENSE");
            if (dataExpense != null) {
                Type typeExpense = new TypeToken<List<ExpenseItem>>() {
                }.getType();
                expenseItems = new Gson().fromJson(dataExpense, typeExpense);
            }
            adapter = new MissionAllowanceExpenseAdapter(MissionAllowanceExpenseActivity.this, missionAllowanceExpensesDisplay, this, expenseItems);
            rvMissionAllowanceExpense.setLayoutManager(new LinearLayoutManager(this));
            rvMissionAllowanceExpense.setAdapter(adapter);
            // Runs after setAdapter, so the first rows appear as soon as the screen is drawn.
            updateListMissionExpense();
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
        return R.layout.activity_mission_allowance_expense;
    }

    @Override
    public void initView() {
        // Assigns the @BindView fields; until this runs, customTabar and the RecyclerView are
        // null.
        ButterKnife.bind(this);
    }
}
