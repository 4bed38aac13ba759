/*
 * Searches a locally loaded employee list as the user types, shows the matches in a RecyclerView
 * and keeps a cached list of recently chosen employees. onViewCreated runs initData, which builds
 * the adapter, reads the history and loads employees from a stored procedure, optionally narrowed
 * by cached organization codes. It then attaches the adapter and wires the listeners. The adapter
 * holds employeeListResult, so every update clears and refills that same list and then calls
 * notifyDataSetChanged. Typing is debounced by a Timer whose task moves to the UI thread, and
 * picking an employee records it in the recent list, then either returns it to the caller or opens
 * its detail screen.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.EmployeeAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.base.TextWatcherBase;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.interfaces.IChatListener;
import vn.com.cyretro.amisworld.interfaces.IContactListenner;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.EmployeeCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.NoticeReviceSettingFragment;

/**
 * Activity Search Employee
 */
public class SearchEmployeeActivity extends BaseActivity implements IContactListenner {
    @Override
    public void onCreateData() {

    }

    @BindView(R.id.edSearch)
    EditText edSearchBar;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rvEmployeeSearch)
    RecyclerView rvEmployeeSearch;
    @BindView(R.id.ivRemove)
    ImageView ivClean;
    @BindView(R.id.lnNoResult)
    LinearLayout lnNoResult;
    /**
     * Created in initAdapter over employeeListResult; row clicks come back to this activity
     * through IContactListenner.
     */
    private EmployeeAdapter adapter;
    @BindView(R.id.tvHistorySearch)
    TextView tvHistorySearch;
    @BindView(R.id.lnHistory)
    LinearLayout lnHistory;
    @BindView(R.id.tvCleanHistory)
    TextView tvCleanHistory;
    /**
     * Replaced on every text change because a cancelled Timer cannot schedule again; onDestroy
     * cancels the current one.
     */
    Timer delayTimer = new Timer();
    /**
     * The list the adapter displays. After initAdapter it must only be changed in place, because
     * the adapter keeps this exact reference.
     */
    List<EmployeeEntity> employeeListResult = new ArrayList<>();
    private Activity activity;
    /**
     * Recent picks, newest first, as last parsed and rewritten by the storeEmployeeList method.
     */
    private List<EmployeeEntity> storeEmployeeList = null;
    /**
     * Every row returned by the stored procedure, before any branch filtering.
     */
    private List<EmployeeEntity> employeeListDB;
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;
    @BindView(R.id.rlData)
    RelativeLayout rlData;
    @BindView(R.id.tvNoPermission)
    TextView tvNoPermission;
    private IChatListener chatListener;
    private static long DELAY_TIME = 250;

    @Override
    public void initView() {
        // Binding must come before the visibility calls below, since the view fields are null
        // until it runs.
        ButterKnife.bind(this);
        try {
            // Without contact permission only tvNoPermission is shown and the list area is hidden.
            if (ContextCommon.isHaveContactPermission()){
                rlData.setVisibility(View.VISIBLE);
                tvNoPermission.setVisibility(View.GONE);
            }
            else {
                rlData.setVisibility(View.GONE);
                tvNoPermission.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_employee;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each onStart, so the transition also plays when returning from a screen opened
        // here.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }

    @Override
    public void onViewCreated() {
        try {
            // The order matters: initData creates the adapter, intitUI attaches it to the
            // RecyclerView, and the listeners come last because they use both.
            initData();
            intitUI();
            initialListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khoi tao adapter
     */
    private void initAdapter() {
        try {
            // A fresh list is made before the adapter so the adapter and this field share one
            // instance.
            employeeListResult = new ArrayList<>();
            adapter = new EmployeeAdapter(employeeListResult, SearchEmployeeActivity.this);
            // Row clicks are routed to onEmployeeClicklistener below.
            adapter.setiContactListenner(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /***
     * khoi tao listener
     */
    private void initialListener() {
        try {
            ivClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text fires the watcher, so after the debounce the full list
                    // returns and the clear icon hides.
                    edSearchBar.setText("");
                }
            });
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            tvCleanHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel label goes in as txtClean and the OK label as txtCancel. The
                    // dialog constructor takes them as txtCancel then txtClean, so it receives the
                    // OK label first and the cancel label second.
                    showCleanDialogConfirm(activity, activity.getString(R.string.string_confirm_clean_search), activity.getString(R.string.string_cancel), activity.getString(R.string.string_OK));
                }
            });
            edSearchBar.addTextChangedListener(new TextWatcherBase(edSearchBar) {

                @Override
                public void onTextChanged() {
                    try {
                        // Each keystroke cancels the pending search and schedules a new one 500 ms
                        // later. For example, typing "a" then "n" within 500 ms runs only one
                        // search, for "an".
                        delayTimer.cancel();
                        delayTimer = new Timer();
                        delayTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    // activity is assigned in initData; the Timer task runs off
                                    // the main thread, so the view work is posted to the UI
                                    // thread.
                                    if (activity != null)
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // The query is trimmed, so whitespace-only input
                                                    // takes the empty branch and restores the full list.
                                                    if (!Util_String.isNullOrEmpty(edSearchBar.getText().toString().trim())) {
                                                        employeeListResult.clear();
                                                        // Matching is done by EmployeeCommon.searchEmployee
                                                        // over employeeList, the full or branch-filtered
                                                        // set.
                                                        employeeListResult.addAll(EmployeeCommon.searchEmployee(employeeList, edSearchBar.getText().toString().trim()));
                                                        Log.e("Employee: ", "" + employeeListResult.size());
                                                        ivClean.setVisibility(View.VISIBLE);
                                                        if (employeeListResult.size() == 0) {
                                                            lnNoResult.setVisibility(View.VISIBLE);

                                                        } else {
                                                            lnNoResult.setVisibility(View.GONE);
                                                        }
                                                        adapter.notifyDataSetChanged();
                                                        // The history panel is hidden whenever a non-empty
                                                        // query runs.
                                                        lnHistory.setVisibility(View.GONE);
                                                    } else {
                                                        // An empty query shows every employee in
                                                        // employeeList and hides both the no-result panel
                                                        // and the clear icon.
                                                        lnNoResult.setVisibility(View.GONE);
                                                        ivClean.setVisibility(View.GONE);
                                                        employeeListResult.clear();
                                                        employeeListResult.addAll(employeeList);
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                } catch (Exception e) {
                                                    MISACommon.handleException(e);
                                                }
                                            }
                                        });
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }
                            }
                        }, 500);
                        // Pressing the keyboard's search action only hides the keyboard; returning
                        // false leaves the event unhandled for default processing.
                        edSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                    ContextCommon.hideKeyBoard(SearchEmployeeActivity.this);
                                }
                                return false;
                            }
                        });
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            // Posted to the main thread 1000 ms later, after onViewCreated has finished loading
            // data.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        initSearchKey();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }

                }
            }, 1000);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private String searchKey;

    /**
     * Because setText fires the watcher, an "input" extra goes through the same debounced search
     * as typed text; the cursor is then placed at its end.
     */
    private void initSearchKey() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                searchKey = intent.getStringExtra("input");
                if (!MISACommon.isNullOrEmpty(searchKey)) {
                    edSearchBar.setText(searchKey);
                    edSearchBar.setSelection(searchKey.length());
                }

            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Load lich su tim kiem
     */
    private void loadSearchHistory() {
        // Runs before loadDataFromSQL, which refills employeeListResult after this clears it.
        ivClean.setVisibility(View.GONE);
        try {
            employeeListResult.clear();
            String employeeListStr = MISACache.getInstance().getString("STORE_LIST_SEARCH_EMPLOYEE");
            List<EmployeeEntity> employeeEntities;
            if (employeeListStr != null) {
                Type type = new TypeToken<List<EmployeeEntity>>() {
                }.getType();
                Gson gson = new Gson();
                employeeEntities = gson.fromJson(employeeListStr, type);
            }
            adapter.notifyDataSetChanged();
            setHistoryVisibility(employeeListStr);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void setHistoryVisibility(String employeeListStr) {
    }

    /**
     * Only the positive button does anything: it clears the history. The other callbacks are
     * empty.
     */
    private void showCleanDialogConfirm(final Context context, String desc, String txtClean, String txtCancel) {
        new AlertDialogFragment(null, desc, txtCancel, txtClean, new AlertDialogFragment.OnClickListener() {
            @Override
            public void dismiss() {
            }

            @Override
            public void onClickPostive() {
                cleanSearchHistory();
            }

            @Override
            public void onClickNegative() {
            }

            @Override
            public void cancel() {
            }
        }).show(getSupportFragmentManager(), null);
    }

    /**
     * xoa lich su tim kiem
     */
    private void cleanSearchHistory() {
        // Removes the recent list under the key that storeEmployeeList writes, then shows the full
        // list again. The null check covers a clear made before employees load.
        misaCache.clear("STORE_LIST_SEARCH_EMPLOYEE");
        employeeListResult.clear();
        if (employeeList != null) employeeListResult.addAll(employeeList);
        adapter.notifyDataSetChanged();
        lnHistory.setVisibility(View.GONE);
    }

    private List<EmployeeEntity> employeeList;
    /**
     * khoi tao du lieu
     */
    private void initData() {
        try {
            activity = this;
            initAdapter();
            loadSearchHistory();
            loadDataFromSQL();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
    private void intitUI() {
        try {
            rvEmployeeSearch.setLayoutManager(new LinearLayoutManager(SearchEmployeeActivity.this));
            rvEmployeeSearch.setAdapter(adapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void loadDataFromSQL() {
        try {
            ArrayList<String> listParam = new ArrayList<>();
            // Called with an empty parameter list; the rows are mapped to EmployeeEntity.
            employeeListDB = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetAllEmployee", listParam, EmployeeEntity.class);
            // A new list is created before filtering because processDataEmployee appends to
            // employeeList.
            employeeList = new ArrayList<>();
            // When KEY_USE_BRANCH_OPTION is set, only employees matching the cached organization
            // codes are kept; otherwise all rows are used.
            if (MISACache.getInstance().getBoolean("KEY_USE_BRANCH_OPTION")) {
                processDataEmployee();
            } else {
                employeeList.addAll(employeeListDB);

            }
            employeeListResult.clear();
            employeeListResult.addAll(employeeList);
            adapter.notifyDataSetChanged();
            // The keyboard is shown on the search field 150 ms after the list is filled.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        MISACommon.showKeyboardWithEditText(edSearchBar);
                    }catch (Exception e){
                        MISACommon.handleException(e);
                    }

                }
            },150);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
    @Override
    public void onEmployeeClicklistener(EmployeeEntity employeeEntity) {
        try {
            // History is recorded before branching, so both returning the employee and opening its
            // detail update it.
            storeEmployeeList(employeeEntity);

                // In KEY_SEARCH mode the chosen employee goes back in the launching intent with
                // RESULT_OK, and this screen closes.
                if (getIntent().getBooleanExtra("KEY_SEARCH", false)) {
                    Intent intent = getIntent();
                    intent.putExtra("KEY_EMPLOYEE", employeeEntity);
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                } else {
                    // The detail screen opens only when the permission check for this EmployeeID
                    // returns true.
                    if (ContextCommon.isHaveContactPermissionWithToast(this, employeeEntity.EmployeeID)) {
                        Intent intentHistory = new Intent(SearchEmployeeActivity.this, EmployeeDetailActivity.class);
                        intentHistory.putExtra("KEY_EMPLOYEE", employeeEntity);
                        startActivity(intentHistory);
                    }

                }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onEmplyeeLongPressListener(EmployeeEntity employeeEntity) {
    }

    // luu danh sach vao cache
    private void storeEmployeeList(EmployeeEntity employee) {
        try {

            // lay danh sach luu truoc.
            String employeeListStr = MISACache.getInstance().getString("STORE_LIST_SEARCH_EMPLOYEE");
            // With no stored list a new one is started; otherwise the stored JSON is parsed into
            // storeEmployeeList.
            if (employeeListStr != null) {
                Type type = new TypeToken<List<EmployeeEntity>>() {
                }.getType();
                Gson gson = new Gson();
                storeEmployeeList = gson.fromJson(employeeListStr, type);
                List<EmployeeEntity> employeeRemoveList = new ArrayList<EmployeeEntity>();
                // Entries with the same EmployeeCode are removed so that a repeated pick moves to
                // the front instead of appearing twice.
                for (EmployeeEntity employeeStore : storeEmployeeList) {
                    if (employeeStore.EmployeeCode.equals(employee.EmployeeCode)) {
                        employeeRemoveList.add(employeeStore);
                    }
                }
                if (employeeRemoveList.size() > 0)
                    storeEmployeeList.removeAll(employeeRemoveList);

                // Caps the list at 15. With 15 stored and a new pick, the last entry is dropped to
                // 14 before insertion. Re-picking a stored one removes it above, so nothing is
                // trimmed.
                if (storeEmployeeList.size() >= 15) {
                    // xoa nhan vien cuoi cung
                    storeEmployeeList.remove(storeEmployeeList.size() - 1);

                }
            } else {
                storeEmployeeList = new ArrayList<>();
            }
            // The newest pick goes first, then the whole list is written back under the same cache
            // key.
            storeEmployeeList.add(0, employee);
            MISACache.getInstance().putString("STORE_LIST_SEARCH_EMPLOYEE", ContextCommon.convertJsonToString(storeEmployeeList));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops a pending search from touching views after the activity is destroyed.
        delayTimer.cancel();
        super.onDestroy();
    }



    public void setChatListener(IChatListener chatListener) {
        this.chatListener = chatListener;
    }

    /**
     * Fills employeeList from employeeListDB using the organizations cached under
     * "LIST_ORGANIZATION" plus the simple name of NoticeReviceSettingFragment. If that cache is
     * empty, employeeList stays empty and every search finds nothing.
     */
    public void processDataEmployee() {
        try {
            String listOrganizationSaved = MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName());
            if (!MISACommon.isNullOrEmpty(listOrganizationSaved)) {
                List<OrganizationEntity> listOraginzationParent = ContextCommon.getListFromBase(ContextCommon.getGson(listOrganizationSaved), OrganizationEntity.class);
                OrganizationEntity.processListOrganizationUseBranch(listOraginzationParent);
                // The first organization after processListOrganizationUseBranch decides the mode.
                // An empty ParentID means it has no parent, and the codes from getListMisaCode are
                // used; otherwise only that organization's MISACode prefix is used.
                OrganizationEntity entityOrganizationEntity = listOraginzationParent.get(0);
                if (MISACommon.isNullOrEmpty(entityOrganizationEntity.ParentID)) {
                    ArrayList<String> listMASCode = this.getListMisaCode();
                    for (int i = 0; i < listMASCode.size(); i++) {
                        List<EmployeeEntity> listEmploy = new ArrayList<>();
                        String misaCode = listMASCode.get(i);
                        // The first code matches exactly, ignoring case, and later codes match by
                        // prefix. With codes ["01", "0102"], MISACode "01" is taken first, then
                        // "0102..." entries.
                        if (i == 0) {
                            for (EmployeeEntity employeeEntity : employeeListDB) {
                                if (employeeEntity.MISACode.equalsIgnoreCase(misaCode)) {
                                    listEmploy.add(employeeEntity);
                                }
                            }
                        } else {
                            for (EmployeeEntity employeeEntity : employeeListDB) {
                                // Skips employees already added for an earlier code; contains
                                // relies on EmployeeEntity equality.
                                if (employeeEntity.MISACode.startsWith(misaCode) && !this.employeeList.contains(employeeEntity)) {
                                    listEmploy.add(employeeEntity);
                                }
                            }
                        }
                        this.employeeList.addAll(listEmploy);
                    }
                } else {
                    for (EmployeeEntity employeeEntity : employeeListDB) {
                        // Keeps every employee whose MISACode starts with the chosen
                        // organization's code.
                        if (employeeEntity.MISACode.startsWith(entityOrganizationEntity.MISACode)) {
                            employeeList.add(employeeEntity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Organizations without a ParentID are inserted at the front and the rest appended. For
     * example, [child X, root R, child Y] gives [R, X, Y]. Several roots end up in reverse order.
     */
    private ArrayList<String> getListMisaCode() {
        ArrayList<String> listCode = new ArrayList<>();
        try {
            String listOrganizationSaved = MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName());
            List<OrganizationEntity> listOrg = ContextCommon.getListFromBase(ContextCommon.getGson(listOrganizationSaved), OrganizationEntity.class);
            for (OrganizationEntity organizationEntity : listOrg) {
                if (MISACommon.isNullOrEmpty(organizationEntity.ParentID)) {
                    listCode.add(0, organizationEntity.MISACode);
                } else {
                    listCode.add(organizationEntity.MISACode);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        // On an exception the codes gathered so far are returned, possibly none.
        return listCode;
    }
}
