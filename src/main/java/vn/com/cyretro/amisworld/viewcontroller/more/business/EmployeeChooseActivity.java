/*
 * Shows the locally stored employees so the user can pick one or several, and returns the picks as
 * a JSON string in the result intent under LIST_EMPLOYEE_SELECTED. onCreateData reads the mode
 * extras, and onViewCreated sets up the views and listeners before it starts loading. Loading may
 * first fetch approver IDs, then reads the store on a background thread in loadContact. That
 * either copies the stored rows straight into the list or, when the branch option is cached as on,
 * fetches organizations and orders employees by branch code. bindData then attaches the adapters
 * on the UI thread. Three shared lists carry the data: listEmployeeDB holds the loaded rows,
 * listEmployeeNoSearch holds the full displayed set, and listEmployee backs the adapter and is
 * refilled in place by search and reset.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.viethoa.RecyclerViewFastScroller;
import com.viethoa.models.AlphabetItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.EmployeeAdapter;
import vn.com.cyretro.amisworld.adapter.EmployeeImageAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.base.TextWatcherBase;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeApproverResultEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.interfaces.IContactListenner;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.NetworkHelper;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.EmployeeCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.home.SyncFirstContact;
import vn.com.cyretro.amisworld.viewcontroller.more.NoticeReviceSettingFragment;

/**
 * Acts as the row adapter's IContactListenner, so row taps arrive in onEmployeeClicklistener.
 */
public class EmployeeChooseActivity extends BaseActivity implements IContactListenner {
    /**
     * Result-extra key whose value is the JSON array of chosen employees.
     */
    public static final String LIST_EMPLOYEE_SELECTED = "LIST_EMPLOYEE_SELECTED";
    @BindView(R.id.rvEmployee)
    RecyclerView rvEmployee;
    @BindView(R.id.rvEmployeeRelate)
    RecyclerView rvEmployeeRelate;
    @BindView(R.id.customTabar)
    CustomTabar customTabar;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.ivClean)
    ImageView ivClean;
    @BindView(R.id.lnNoResult)
    LinearLayout lnNoResult;
    /**
     * Chosen employees in the order they were picked; bindData creates it and the horizontal strip
     * displays it.
     */
    List<EmployeeEntity> listEmployeeSelected;
    @BindView(R.id.fast_scroller)
    RecyclerViewFastScroller fastScrollBar;
    @BindView(R.id.fscProgressBar)
    ProgressBar fscProgressBar;

    @BindView(R.id.swipeMain)
    SwipeRefreshLayout swipeMain;

    /**
     * Shows listEmployeeSelected as chips in rvEmployeeRelate.
     */
    EmployeeImageAdapter adapterEmployee;
    private EmployeeAdapter adapter;
    Intent intent;
    /**
     * Read from the TYPE_EMPLOYEE_CHOOSE extra, or -1 when that extra is missing. Value 2 turns on
     * multi-select; value 1, with isSupport false, limits the list to approvers.
     */
    private int applyTyle;
    private boolean isSupport;
    /**
     * Backing list of the row adapter. Search and reset clear and refill it rather than replace
     * it, so the adapter keeps seeing the same object.
     */
    List<EmployeeEntity> listEmployee;
    List<EmployeeEntity> listEmployeeDB;
    /**
     * Full, unfiltered display set, used as the source for searches and resets.
     */
    List<EmployeeEntity> listEmployeeNoSearch;
    /**
     * ID string from the CURRENT_MEMBER_ID extra. Each employee is matched by substring
     * containment against the whole string.
     */
    String listRelativeID;
    private List<AlphabetItem> mAlphabetItems;
    /**
     * Index in listEmployeeNoSearch of the employee focused from a chip tap, or -1 when none is
     * focused.
     */
    private int positionFocus = -1;
    /**
     * Approver IDs returned by the service; stays null when the service gives none, and then no
     * approver filtering happens.
     */
    String listIDEmployeeApprover;
    /**
     * Replaced on every keystroke so that only the last pending search runs.
     */
    Timer delayTimer = new Timer();
    /**
     * On a chip tap, resets any search, marks only the matching employee as focused and scrolls to
     * it. For example, if the tapped ID matches entry 7, positionFocus becomes 7, the other
     * entries lose focus and the list scrolls to row 7.
     */
    private final EmployeeImageAdapter.MemberImageListener memberImageListener = new EmployeeImageAdapter.MemberImageListener() {
        @Override
        public void onClickItem(String employeeID) {
            try {
                // Must run first: it restores the full list, so an index in listEmployeeNoSearch
                // is also a valid adapter position.
                showListEmployee();
                positionFocus = -1;
                int size = listEmployeeNoSearch.size();
                for (int i = 0; i < size; i++) {
                    EmployeeEntity entity = listEmployeeNoSearch.get(i);
                    if (entity.EmployeeID.equalsIgnoreCase(employeeID)) {
                        positionFocus = i;
                        entity.setFocus(true);
                    } else {
                        entity.setFocus(false);
                    }
                }
                adapter.notifyDataSetChanged();
                if (positionFocus >= 0) {
                    rvEmployee.scrollToPosition(positionFocus);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Builds the row adapter on the shared listEmployee, preselects members in mode 2, wires the
     * chip strip, shows the list and builds the letter index.
     */
    private void bindData() {
        adapter = new EmployeeAdapter(listEmployee, this);
        // Each bind starts a new selection list, and the chip adapter created below is built on
        // this new list.
        listEmployeeSelected = new ArrayList<>();

        if (applyTyle == 2) {
            adapter.setMult(true);
            if (listRelativeID != null && !listRelativeID.isEmpty()) {
                rvEmployeeRelate.setVisibility(View.VISIBLE);

                // Used only for its side effects. The predicate returns false, so the collection
                // it returns is empty and dropped, while each employee whose ID occurs in
                // listRelativeID is added to the selection and marked isChoose.
                CollectionUtils.select(listEmployee, new Predicate<EmployeeEntity>() {

                    @Override
                    public boolean evaluate(EmployeeEntity object) {
                        if (listRelativeID.contains(object.EmployeeID)) {
                            listEmployeeSelected.add(object);
                            object.isChoose = true;
                        }
                        return false;
                    }
                });
            }
        }
        adapterEmployee = new EmployeeImageAdapter(this, listEmployeeSelected, memberImageListener);
        rvEmployeeRelate.setAdapter(adapterEmployee);
        adapter.setiContactListenner(this);
        rvEmployee.setLayoutManager(new LinearLayoutManager(this));
        // Replaces the progress bar with the list and the fast scroller.
        setVisibilityView(true);
        rvEmployee.setAdapter(adapter);
        // Runs after the adapter is set, so the letters reflect the listEmployee being shown.
        createAlphaletUI();
    }

    /**
     * Fetches organizations and caches them. Both the success and the error path then build
     * listEmployee with processDataEmployee, copy it into listEmployeeNoSearch and post bindData
     * to the UI thread. The error path relies on whatever organization list was cached earlier.
     */
    private void callServiceGetBranch() {
        try {
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_BRANCH_USE_OPTION, null) {
                @Override
                public void onError(String ex) {
                    try {
                        progressHUD.dismiss();
                        processDataEmployee();
                        listEmployeeNoSearch.addAll(listEmployee);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Posted to the UI thread because bindData creates adapters and
                                // changes view visibility.
                                bindData();
                            }
                        });

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        List<OrganizationEntity> listOrganization = new ArrayList<>();
                        progressHUD.dismiss();
                        OrganizationEntity.OrganizationJsonEntity organizationEntities = ContextCommon.getGson(response, OrganizationEntity.OrganizationJsonEntity.class);
                        listOrganization.addAll(organizationEntities.Data);
                        if (!listOrganization.isEmpty()) {
                            // The raw list is cached under LIST_ORGANIZATION. After
                            // processListOrganizationUseBranch, the first entry is marked selected
                            // and cached as ROOT_ORGANIZATION.
                            MISACache.getInstance().putString("LIST_ORGANIZATION", ContextCommon.convertJsonToString(listOrganization));
                            OrganizationEntity.processListOrganizationUseBranch(listOrganization);
                            listOrganization.get(0).setSelected(true);
                            MISACache.getInstance().putString("ROOT_ORGANIZATION", ContextCommon.convertJsonToString(listOrganization.get(0)));
                        }
                        // Written even when the list is empty, and before processDataEmployee
                        // runs, because processDataEmployee and getListMisaCode read this exact
                        // key.
                        MISACache.getInstance().putString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName(), ContextCommon.convertJsonToString(listOrganization));
                        processDataEmployee();
                        listEmployeeNoSearch.addAll(listEmployee);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindData();
                            }
                        });
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        // Any failure while parsing or caching falls through to the error path, so
                        // the list is still built and bound.
                        onError(e.getMessage());
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Attaches the fast scroller and builds its letters from listEmployee as it is at bind time.
     */
    private void createAlphaletUI() {
        fastScrollBar.setRecyclerView(rvEmployee);
        mAlphabetItems = ContextCommon.createAlphabetList(listEmployee);
        fastScrollBar.setUpAlphabet(mAlphabetItems);
    }

    /**
     * Returns the MISACode of each cached organization. Codes of organizations with an empty
     * ParentID are inserted at the front; the rest are appended in order. Example: [child "01",
     * root "0", child "02"] gives ["0", "01", "02"]. If more than one entry has no ParentID, the
     * last one read ends up first. If reading fails, it returns what was collected so far.
     */
    private ArrayList<String> getListMisaCode() {
        ArrayList<String> arrMisaCode = new ArrayList<>();
        try {
            String listOrganization = MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName());
            List<OrganizationEntity> listOrg = ContextCommon.getListFromBase(ContextCommon.getGson(listOrganization), OrganizationEntity.class);
            for (OrganizationEntity org : listOrg) {
                if (MISACommon.isNullOrEmpty(org.ParentID)) {
                    arrMisaCode.add(0, org.MISACode);
                    continue;
                }
                arrMisaCode.add(org.MISACode);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return arrMisaCode;
    }

    private void initListener() {
        customTabar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
            @Override
            public void onBackPressClickListtener() {
                onBackPressed();
            }
        });

        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the query, then restores the full list at once without waiting for the
                // search delay.
                edSearch.getText().clear();
                showListEmployee();
            }
        });
        edSearch.addTextChangedListener(new TextWatcherBase(edSearch) {
            @Override
            public void onTextChanged() {
                searchEmployee();
            }
        });
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ContextCommon.hideKeyBoard(EmployeeChooseActivity.this);
                }
                // Returning false leaves the action to default handling once the keyboard is
                // hidden.
                return false;
            }
        });
        customTabar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right tab button returns the current selection.
                updateEmployeeOption(listEmployeeSelected);
            }
        });
        swipeMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the spinner is stopped and nothing reloads.
                if (!NetworkHelper.isOnline(EmployeeChooseActivity.this)) {
                    swipeMain.setRefreshing(false);
                    return;
                }
                // LAST_SYNC is set to 0 before a manual sync starts.
                MISACache.getInstance().putLong("LAST_SYNC", 0);
                callServiceSyncEmployee();
            }
        });
    }

    /**
     * Reads stored employees on a worker thread and applies the approver filter. It then hands off
     * to the UI thread, either to fetch branches or to copy the rows directly and bind.
     */
    private void loadContact() {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    listEmployeeDB = ContextCommon.loadListFromDB();

                    // Filters only in mode 1 when approver IDs were received and isSupport is
                    // false. The loop runs backward so that removals do not shift indexes not yet
                    // visited.
                    if (!MISACommon.isNullOrEmpty(listIDEmployeeApprover) && applyTyle == 1) {
                        if (!isSupport) {
                            for (int i = listEmployeeDB.size() - 1; i >= 0; i--) {
                                if (!listIDEmployeeApprover.contains(listEmployeeDB.get(i).EmployeeID)) {
                                    listEmployeeDB.remove(i);
                                }
                            }
                        }
                    }
                    // A fresh list is created on each load, and bindData later wraps it in a new
                    // adapter.
                    listEmployee = new ArrayList<>();
                    if (MISACache.getInstance().getBoolean("KEY_USE_BRANCH_OPTION")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared on the UI thread before it is refilled, so a reload
                                // after a sync does not append duplicates.
                                listEmployeeNoSearch.clear();
                                callServiceGetBranch();
                            }
                        });

                    } else {
                        listEmployee.addAll(listEmployeeDB);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listEmployeeNoSearch.clear();
                                listEmployeeNoSearch.addAll(listEmployee);
                                bindData();
                            }
                        });
                    }
                } catch (Exception ex) {
                    // Errors are only printed, so on the first load the progress bar stays in
                    // place of the list.
                    ex.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Fetches approver IDs and then calls loadContact on every outcome, whether error, success or
     * failed parse. IDs are kept only when Success equals "true" (case ignored), data is non-null
     * and the ID string is non-empty.
     */
    private void loadEmployeeByBranch() {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_APPROVER, null) {
                @Override
                public void onError(String ex) {
                    try {
                        loadContact();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        EmployeeApproverResultEntity employeeApproveResult = ContextCommon.getGson(data, EmployeeApproverResultEntity.class);
                        if (employeeApproveResult.Success.equalsIgnoreCase("true") && employeeApproveResult.getData() != null
                                && !MISACommon.isNullOrEmpty(employeeApproveResult.getData().getApproveAttendanceUserID())) {
                            listIDEmployeeApprover = employeeApproveResult.getData().getApproveAttendanceUserID();
                        }
                        loadContact();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        loadContact();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Debounces search. Each call cancels the pending timer and schedules a new one, since a
     * cancelled Timer cannot be reused. After Constants.DELAY_TIME milliseconds, the work runs on
     * the UI thread. Typing "an" quickly cancels the search for "a", so only "an" runs. Results
     * always come from listEmployeeNoSearch and are copied into listEmployee in place. An empty
     * trimmed query restores the full list.
     */
    private void searchEmployee() {
        delayTimer.cancel();
        delayTimer = new Timer();
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            if (!Util_String.isNullOrEmpty(edSearch.getText().toString().trim())) {
                                ivClean.setVisibility(View.VISIBLE);
                                List<EmployeeEntity> listEmployeeTmp = EmployeeCommon.searchEmployee(listEmployeeNoSearch, edSearch.getText().toString().trim());
                                if (listEmployeeTmp.size() == 0) {
                                    lnNoResult.setVisibility(View.VISIBLE);
                                } else {
                                    lnNoResult.setVisibility(View.GONE);
                                }
                                listEmployee.clear();
                                listEmployee.addAll(listEmployeeTmp);
                                adapter.notifyDataSetChanged();
                            } else {
                                showListEmployee();
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                });
            }
        }, Constants.DELAY_TIME );
    }

    private void setEnableDoneButton() {
        if (listEmployeeSelected.isEmpty()) {
            customTabar.getTvRight().setAlpha(0.3f);
            customTabar.getTvRight().setEnabled(false);
        } else {
            customTabar.getTvRight().setAlpha(1);
            customTabar.getTvRight().setEnabled(true);
        }
    }

    /**
     * In mode 2 the right tab button reads Done. The chip strip stays hidden until bindData or a
     * selection shows it.
     */
    private void setMultiChoose() {
        if (applyTyle == 2) {
            customTabar.getTvRight().setText(R.string.string_done);
        }
        rvEmployeeRelate.setVisibility(View.GONE);
    }

    /**
     * Shows either the list with its fast scroller or the progress bar alone.
     */
    private void setVisibilityView(boolean isShow) {
        if (isShow) {
            rvEmployee.setVisibility(View.VISIBLE);
            fscProgressBar.setVisibility(View.GONE);
            fastScrollBar.setVisibility(View.VISIBLE);
        } else {
            fscProgressBar.setVisibility(View.VISIBLE);
            fastScrollBar.setVisibility(View.GONE);
            rvEmployee.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the full set into the shared listEmployee in place and hides the clear icon and the
     * no-result view. It is called by the clear button, by an empty query and by chip taps.
     */
    private void showListEmployee() {
        ivClean.setVisibility(View.GONE);
        lnNoResult.setVisibility(View.GONE);
        listEmployee.clear();
        listEmployee.addAll(listEmployeeNoSearch);
        adapter.notifyDataSetChanged();
    }


    /**
     * Puts the JSON into the same intent the activity was started with, so its original extras go
     * back with the result. It then sets RESULT_OK and finishes.
     */
    private void updateEmployeeOption(List<EmployeeEntity> listEmployeeChoose) {

        String jsonstr = ContextCommon.convertJsonToString(listEmployeeChoose);
        intent.putExtra(LIST_EMPLOYEE_SELECTED, jsonstr);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
            // The keyboard is requested 250 ms after binding rather than immediately.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MISACommon.showKeyboardWithEditText(edSearch);
                }
            }, 250);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreateData() {
        try {
            intent = getIntent();
            if (intent != null) {
                applyTyle = intent.getIntExtra("TYPE_EMPLOYEE_CHOOSE", -1);
                isSupport = intent.getBooleanExtra("IS_SUPPORT", false);
                listRelativeID = intent.getStringExtra("CURRENT_MEMBER_ID");
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_employees;
    }

    @Override
    public void onEmployeeClicklistener(EmployeeEntity employeeEntity) {
        // Outside mode 2, one tap returns that employee as a one-item list and closes the screen.
        if (applyTyle != 2) {
            List<EmployeeEntity> employeeEntities = new ArrayList<>();
            employeeEntities.add(employeeEntity);
            updateEmployeeOption(employeeEntities);
        } else {
            // Index in the list now shown, which may be filtered, so the right row is redrawn
            // during a search.
            int indexEntity = listEmployee.indexOf(employeeEntity);
            employeeEntity.isChoose = !employeeEntity.isChoose;
            adapter.notifyItemChanged(indexEntity);
            // The toggle happens before this test: a newly chosen employee is appended and the
            // strip scrolls to it, and an unchosen one is removed. Example: with selection [A, B],
            // tapping B sets isChoose false, and the removal is reported at index 1.
            if (employeeEntity.isChoose && !listEmployeeSelected.contains(employeeEntity)) {
                listEmployeeSelected.add(employeeEntity);
                int index = listEmployeeSelected.indexOf(employeeEntity);
                adapterEmployee.notifyItemInserted(index);
                rvEmployeeRelate.scrollToPosition(index);
            } else if (listEmployeeSelected.contains(employeeEntity)) {
                int index = listEmployeeSelected.indexOf(employeeEntity);
                listEmployeeSelected.remove(employeeEntity);
                adapterEmployee.notifyItemRemoved(index);
            }
            // The strip is shown only while at least one employee is selected.
            if (listEmployeeSelected.isEmpty()) {
                rvEmployeeRelate.setVisibility(View.GONE);
            } else {
                rvEmployeeRelate.setVisibility(View.VISIBLE);
            }

            // positionFocus was computed on the unfiltered list, so the entity is taken from it and
            // its position is looked up in the list now shown.
            if (positionFocus >= 0 && positionFocus < listEmployeeNoSearch.size()) {
                EmployeeEntity focusEntity = listEmployeeNoSearch.get(positionFocus);
                focusEntity.setFocus(false);
                int indexFocus = listEmployee.indexOf(focusEntity);
                if (indexFocus >= 0) {
                    adapter.notifyItemChanged(indexFocus);
                }
            }
        }

    }

    @Override
    public void onEmplyeeLongPressListener(EmployeeEntity employeeEntity) {

    }

    @Override
    public void onViewCreated() {
        try {

            LinearLayoutManager horizontalLayoutManager
                    = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rvEmployeeRelate.setLayoutManager(horizontalLayoutManager);
            initListener();
            setVisibilityView(false);
            setMultiChoose();
            // Created before loading starts because the loaders fill it from their callbacks on the
            // UI thread.
            listEmployeeNoSearch = new ArrayList<>();

            if (applyTyle == 1 && !isSupport) {
                loadEmployeeByBranch();
            } else {
                loadContact();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * Appends employees from listEmployeeDB to listEmployee, ordered by branch code. If the cached
     * organization string is empty, nothing is added. When the processed root has no ParentID, the
     * first code from getListMisaCode matches codes exactly, and each later code matches by
     * prefix, skipping employees already in listEmployee. Example: codes ["0", "01"] put code "0"
     * employees first, then those starting with "01". Otherwise, only employees whose code starts
     * with the root's code are added.
     */
    public void processDataEmployee() {
        try {
            String listOrganization = MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName());
            if (!MISACommon.isNullOrEmpty(listOrganization)) {
                List<OrganizationEntity> listOrg = ContextCommon.getListFromBase(ContextCommon.getGson(listOrganization), OrganizationEntity.class);
                OrganizationEntity.processListOrganizationUseBranch(listOrg);
                // The list is processed the same way as in callServiceGetBranch before its first
                // entry is taken as the root.
                OrganizationEntity rootOrganization = listOrg.get(0);
                if (MISACommon.isNullOrEmpty(rootOrganization.ParentID)) {
                    ArrayList<String> arrMisaCode = getListMisaCode();
                    for (int j = 0; j < arrMisaCode.size(); j++) {
                        ArrayList<EmployeeEntity> listEmployeeTmp = new ArrayList<>();
                        String misaCode = arrMisaCode.get(j);
                        if (j == 0) {
                            for (EmployeeEntity employee : listEmployeeDB) {
                                if (employee.MISACode.equalsIgnoreCase(misaCode)) {
                                    listEmployeeTmp.add(employee);
                                }
                            }
                        } else {
                            for (EmployeeEntity employee : listEmployeeDB) {
                                if (employee.MISACode.startsWith(misaCode) && !listEmployee.contains(employee)) {
                                    listEmployeeTmp.add(employee);
                                }
                            }
                        }
                        listEmployee.addAll(listEmployeeTmp);
                    }
                } else {
                    for (EmployeeEntity employee : listEmployeeDB) {
                        if (employee.MISACode.startsWith(rootOrganization.MISACode)) {
                            listEmployee.add(employee);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
    /**
     * Runs the shared employee sync. When its callback fires, the refresh spinner is stopped on
     * the UI thread, and if the sync finished the list is reloaded through loadContact.
     */
    private void callServiceSyncEmployee() {
        try {
            SyncFirstContact.getInstance().loadAndSaveEmployee(new SyncFirstContact.loadContact() {
                @Override
                public void onLoadContactListener(final boolean isFinish) {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        swipeMain.setRefreshing(false);
                                    } catch (Exception ex) {
                                        MISACommon.handleException(ex);
                                    }
                                }
                            });
                            if (isFinish) {
                                loadContact();
                            }
                        }

                    });
                    thread.start();
                }
            });
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDestroy() {
        // The last search's timer thread ends with the screen.
        delayTimer.cancel();
        super.onDestroy();
    }
}
