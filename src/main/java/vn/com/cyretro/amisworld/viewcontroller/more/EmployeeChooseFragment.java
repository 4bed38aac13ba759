/*
 * Shows the locally stored employees so the user can pick one person, or several when applyTyle is
 * 2, and passes the choice to an AddApplyFragment or DetailApplicationFragment found among the
 * parent fragment's children. Loading starts in onViewCreated. For applyTyle 1 the server is first
 * asked for approver IDs. loadContact then reads the database on a worker thread, may narrow the
 * result by branch organizations fetched from the server, and bindData builds the adapters on the
 * UI thread. listEmployeeNoSearch keeps the full loaded list and listEmployee holds what is shown;
 * search, clear and avatar taps refill listEmployee from it in place, and pull-to-refresh resyncs
 * employees and repeats the load.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import vn.com.cyretro.amisworld.base.BaseFragment;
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

/**
 * Implements IContactListenner so the employee adapter can report row clicks back here; bindData
 * registers this fragment with each new adapter it builds.
 */
public class EmployeeChooseFragment extends BaseFragment implements IContactListenner {
    @BindView(R.id.rvEmployee)
    RecyclerView rvEmployee;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.fscProgressBar)
    ProgressBar fscProgressBar;
    @BindView(R.id.fast_scroller)
    RecyclerViewFastScroller fastScrollBar;
    @BindView(R.id.ivClean)
    ImageView ivClean;
    @BindView(R.id.rvEmployeeRelate)
    RecyclerView rvEmployeeRelate;
    @BindView(R.id.swipeMain)
    SwipeRefreshLayout swipeMain;
    @BindView(R.id.lnNoResult)
    LinearLayout lnNoResult;
    /**
     * Index into listEmployeeNoSearch of the row highlighted after an avatar tap, or -1 when no
     * row is highlighted.
     */
    private int positionFocus = -1;
    /**
     * Debounce timer for search; a cancelled Timer cannot take new tasks, so searchEmployee swaps
     * in a fresh one on each keystroke.
     */
    Timer delayTimer = new Timer();
    /**
     * Adapter for the horizontal strip of selected employees, built on listEmployeeSelected.
     */
    EmployeeImageAdapter adapterEmployee;
    private List<AlphabetItem> mAlphabetItems;
    private EmployeeAdapter adapter;
    Activity activity;
    /**
     * Employees picked in multi-choose mode, in the order picked; each bindData call rebuilds it,
     * and the title bar's right button delivers it.
     */
    List<EmployeeEntity> listEmployeeSelected;
    BaseFragment parentFragment;
    /**
     * Full list after loading and any branch filtering; search results are always computed from
     * it, so widening a query works as well as narrowing it.
     */
    List<EmployeeEntity> listEmployeeNoSearch;
    /**
     * List currently shown; bindData passes this object to the row adapter, and later changes
     * clear and refill the same object before notifying the adapter.
     */
    List<EmployeeEntity> listEmployee;
    /**
     * 1 loads only approvers and 2 turns on multiple choice with a Done button; any other value
     * gives a plain single-choice list.
     */
    private int applyTyle;
    /**
     * Database rows, reduced to approvers when applyTyle is 1; processDataEmployee filters them
     * again by organization code when the branch option is on.
     */
    List<EmployeeEntity> listEmployeeDB;
    /**
     * IDs to preselect in multi-choose mode; an employee counts as preselected when its EmployeeID
     * occurs anywhere in this string.
     */
    String listRelativeID;
    /**
     * Approver IDs from the server; it stays null when the request fails, which leaves loadContact
     * unfiltered.
     */
    String listIDEmployeeApprover;

    private static final String ARG_APPLY_TYPE = "ARG_APPLY_TYPE";
    private static final String ARG_RELATIVE_ID = "ARG_RELATIVE_ID";

    /**
     * Used when the system recreates the fragment. applyTyle and listRelativeID are read back from
     * the arguments in onViewCreated, and parentFragment is the fragment that holds this one.
     */
    public EmployeeChooseFragment() {
    }

    /**
     * Use when nothing is preselected: listRelativeID stays null, so bindData marks no one. Only
     * applyTyle goes into the arguments, because a fragment reference cannot be stored in a
     * Bundle.
     */
    public EmployeeChooseFragment(BaseFragment parentFragment, int applyTyle) {
        this.parentFragment = parentFragment;
        this.applyTyle = applyTyle;
        Bundle args = new Bundle();
        args.putInt(ARG_APPLY_TYPE, applyTyle);
        setArguments(args);
    }

    /**
     * Adds the IDs to preselect; both values go into the arguments so a recreated fragment can
     * read them back.
     */
    public EmployeeChooseFragment(BaseFragment parentFragment, int applyTyle, String listRelativeID) {
        this.parentFragment = parentFragment;
        this.applyTyle = applyTyle;
        this.listRelativeID = listRelativeID;
        Bundle args = new Bundle();
        args.putInt(ARG_APPLY_TYPE, applyTyle);
        args.putString(ARG_RELATIVE_ID, listRelativeID);
        setArguments(args);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_employees;
    }

    @Override
    public String getTAG() {
        return EmployeeChooseFragment.class.getSimpleName();
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(this, view);
            // Raises the keyboard on edSearch 250 ms after binding, posted on the current thread's
            // looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MISACommon.showKeyboardWithEditText(edSearch);
                }
            }, 250);
            initTitleBar(view);
            swipeMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // When offline, the spinner stops at once and nothing is requested.
                    if (!NetworkHelper.isOnline(getActivity())) {
                        swipeMain.setRefreshing(false);
                        return;
                    }
                    // LAST_SYNC is zeroed in the cache before every pull-to-refresh sync.
                    MISACache.getInstance().putLong("LAST_SYNC", 0);
                    callServiceSyncEmployee();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void setVisibilityView(boolean isFinishLoad) {
        if (isFinishLoad) {
            rvEmployee.setVisibility(View.VISIBLE);
            fscProgressBar.setVisibility(View.GONE);
            fastScrollBar.setVisibility(View.VISIBLE);
        } else {
            fscProgressBar.setVisibility(View.VISIBLE);
            fastScrollBar.setVisibility(View.GONE);
            rvEmployee.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null parentFragment means the no-argument constructor ran, so the type, the
        // preselected IDs and the parent are restored here; fragments built with the other
        // constructors already hold them.
        if (parentFragment == null && getArguments() != null) {
            applyTyle = getArguments().getInt(ARG_APPLY_TYPE);
            listRelativeID = getArguments().getString(ARG_RELATIVE_ID);
            parentFragment = (BaseFragment) getParentFragment();
        }
        activity = getActivity();
        // Horizontal layout for the strip of selected avatars above the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvEmployeeRelate.setLayoutManager(layoutManager);
        initListener();
        // Hides the list and the fast scroller behind the progress bar until bindData shows them.
        setVisibilityView(false);
        setMultiChoose();
        // This is created before loading because loadContact clears and refills it.
        listEmployeeNoSearch = new ArrayList<>();
        // Type 1 needs the approver IDs before filtering, so it goes through the server request
        // first; every other type reads the database directly.
        if (applyTyle == 1) {
            loadEmployeeByBranch();
        } else {
            loadContact();
        }
    }

    /**
     * Refreshes the stored employees through SyncFirstContact and, only on success, reloads the
     * screen the same way onViewCreated does; on failure only the spinner stops and the shown list
     * is kept.
     */
    private void callServiceSyncEmployee() {
        try {
            SyncFirstContact.getInstance().loadAndSaveEmployee(new SyncFirstContact.loadContact() {
                @Override
                public void onLoadContactListener(boolean isSuccess) {
                    // The callback work moves to a new thread. The spinner reset is posted to the
                    // UI thread, while the reload is started from this worker.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        swipeMain.setRefreshing(false);
                                    } catch (Exception e) {
                                        MISACommon.handleException(e);
                                    }
                                }
                            });
                            if (isSuccess) {
                                if (applyTyle == 1) {
                                    loadEmployeeByBranch();
                                } else {
                                    loadContact();
                                }
                            }
                        }
                    });
                    thread.start();
                }

            });
        } catch (Exception e) {
        }
    }

    private void initListener() {
        // The back arrow and the system back (onBackPressed) both close the fragment without
        // delivering anything.
        titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
            @Override
            public void onBackPressClickListtener() {
                removeCurrentFragment();
            }
        });
        // Clearing empties the field and restores the full list at once, without waiting for the
        // debounce.
        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edSearch.getText().clear();
                showListEmployee();
            }
        });

        edSearch.addTextChangedListener(new TextWatcherBase(edSearch) {
            @Override
            public void onTextChanged() {
                //tìm kiếm nhân viên
                searchEmployee();
            }
        });
        // When applyTyle is 2 the right title text is the Done button; it closes the fragment and
        // delivers listEmployeeSelected.
        titleBar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateEmployeeOption(listEmployeeSelected);
            }
        });

    }

    /**
     * Lấy danh sách ID người duyệt rồi load danh sách nhân viên
     */
    private void loadEmployeeByBranch() {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_APPROVER, null) {
                @Override
                public void onError(String error) {
                    // A failed request still loads the list, only without the approver filter.
                    try {
                        loadContact();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        EmployeeApproverResultEntity resultEntity = ContextCommon.getGson(response, EmployeeApproverResultEntity.class);
                        // The IDs are kept only when Success is "true" and the data carries a
                        // non-empty value. loadContact runs in every case, including parse
                        // failures, so a bad response falls back to the unfiltered list.
                        if (resultEntity.Success.equalsIgnoreCase("true") && resultEntity.getData() != null
                                && !MISACommon.isNullOrEmpty(resultEntity.getData().getApproveAttendanceUserID())) {
                            listIDEmployeeApprover = resultEntity.getData().getApproveAttendanceUserID();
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
     * load danh sách dữ liệu nhân viên
     */
    private void loadContact() {
        // Reads the database on a worker thread and hands all list changes to the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listEmployeeDB = ContextCommon.loadListFromDB();
                    // The filter applies only for type 1 and only when approver IDs are present.
                    if (!MISACommon.isNullOrEmpty(listIDEmployeeApprover) && applyTyle == 1) {
                        int sizeListEmplDB = listEmployeeDB.size();
                        // Walks backward so each removal shifts only elements already checked;
                        // with size 3, removing index 2 leaves indices 0 and 1 in place for the
                        // next steps.
                        for (int i = sizeListEmplDB - 1; i >= 0; i--) {
                            if (!listIDEmployeeApprover.contains(listEmployeeDB.get(i).EmployeeID)) {
                                listEmployeeDB.remove(i);
                            }
                        }
                    }
                    // With the branch option on, listEmployee stays empty here and is filled by
                    // processDataEmployee once the branch request answers. The lists are reset and
                    // the request is started from the UI thread.
                    if (MISACache.getInstance().getBoolean("KEY_USE_BRANCH_OPTION")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listEmployee = new ArrayList<>();
                                listEmployeeNoSearch.clear();
                                callServiceGetBranch();
                            }
                        });
                    } else {
                        // Without the branch option, both lists hold the whole database result.
                        // listEmployee is a new object, so bindData hands the fresh list to a new
                        // adapter.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listEmployee = new ArrayList<>();
                                listEmployeeNoSearch.clear();
                                listEmployee.addAll(listEmployeeDB);
                                listEmployeeNoSearch.addAll(listEmployee);
                                bindData();
                            }
                        });
                    }

                } catch (Exception e) {
                    // Any failure here is only printed, which leaves the progress bar showing.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Runs when an avatar in the selected strip is tapped: the search is reset, and the tapped
     * employee is highlighted and scrolled into view in the full list.
     */
    private EmployeeImageAdapter.MemberImageListener memberImageListener = new EmployeeImageAdapter.MemberImageListener() {
        @Override
        public void onClickItem(String employeeID) {
            try {
                // Resetting first makes listEmployee equal to listEmployeeNoSearch, so the index
                // found below is also the row position in rvEmployee.
                showListEmployee();
                positionFocus = -1;
                int sizeList = listEmployeeNoSearch.size();
                for (int i = 0; i < sizeList; i++) {
                    EmployeeEntity employeeEntity = listEmployeeNoSearch.get(i);
                    // IDs compare case-insensitively, and every other row loses its focus flag; if
                    // no ID matches, positionFocus stays -1 and no scroll happens.
                    if (employeeEntity.EmployeeID.equalsIgnoreCase(employeeID)) {
                        positionFocus = i;
                        employeeEntity.setFocus(true);
                    } else {
                        employeeEntity.setFocus(false);
                    }
                }
                adapter.notifyDataSetChanged();
                if (positionFocus >= 0) {
                    rvEmployee.scrollToPosition(positionFocus);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Sets the Done label for type 2 and hides the selection strip; bindData or the first pick
     * shows the strip again.
     */
    private void setMultiChoose() {
        if (applyTyle == 2) {
            titleBar.getTvRight().setText(R.string.string_done);
        }
        rvEmployeeRelate.setVisibility(View.GONE);
    }

    /**
     * Builds a new row adapter and an empty selection on every call. A reload after refresh
     * therefore drops the picks made since the last bind, and only the listRelativeID matches are
     * selected again.
     */
    private void bindData() {
        adapter = new EmployeeAdapter(listEmployee, activity);
        listEmployeeSelected = new ArrayList<>();
        if (applyTyle == 2) {
            adapter.setMult(true);
            if (listRelativeID != null && !listRelativeID.isEmpty()) {
                rvEmployeeRelate.setVisibility(View.VISIBLE);
                // select is used only for its side effect. The predicate always returns false, so
                // the returned collection is empty and ignored, while matching employees are
                // marked chosen and added to listEmployeeSelected in list order.
                CollectionUtils.select(listEmployee, new Predicate<EmployeeEntity>() {
                    @Override
                    public boolean evaluate(EmployeeEntity employeeEntity) {
                        if (listRelativeID.contains(employeeEntity.EmployeeID)) {
                            listEmployeeSelected.add(employeeEntity);
                            employeeEntity.isChoose = true;
                        }
                        return false;
                    }
                });
            }
        }
        adapterEmployee = new EmployeeImageAdapter(activity, listEmployeeSelected, memberImageListener);
        rvEmployeeRelate.setAdapter(adapterEmployee);
        adapter.setiContactListenner(this);
        rvEmployee.setLayoutManager(new LinearLayoutManager(activity));
        // Swaps the progress bar for the list before the adapter and the alphabet index are
        // attached.
        setVisibilityView(true);
        rvEmployee.setAdapter(adapter);
        createAlphaletUI();
    }

    /**
     * Fetches the branch organizations, caches them, then filters employees by organization code
     * through processDataEmployee before binding. On error the organizations cached earlier, if
     * any, are used; with none cached, listEmployee stays empty.
     */
    private void callServiceGetBranch() {
        try {
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_BRANCH_USE_OPTION, null) {
                @Override
                public void onError(String error) {
                    try {
                        // Both callbacks dismiss the progress dialog before filtering. The
                        // filtering runs on the callback's thread, and only bindData is posted to
                        // the UI thread.
                        progressHUD.dismiss();
                        processDataEmployee();
                        listEmployeeNoSearch.addAll(listEmployee);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindData();
                            }
                        });
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onResponseMessageRespons(String jsonArrayResponse) {
                    try {
                        progressHUD.dismiss();
                        List<OrganizationEntity> listOrgEntity = new ArrayList<>();
                        OrganizationEntity.OrganizationJsonEntity jsonEntity = ContextCommon.getGson(jsonArrayResponse, OrganizationEntity.OrganizationJsonEntity.class
                        );
                        listOrgEntity.addAll(jsonEntity.Data);

                        // For a non-empty answer, the full list is cached and processed, and its
                        // first entry is marked selected and cached as the root organization.
                        if (!listOrgEntity.isEmpty()) {
                            MISACache.getInstance().putString("LIST_ORGANIZATION", ContextCommon.convertJsonToString(listOrgEntity));
                            OrganizationEntity.processListOrganizationUseBranch(listOrgEntity);
                            listOrgEntity.get(0).setSelected(true);
                            MISACache.getInstance().putString("ROOT_ORGANIZATION", ContextCommon.convertJsonToString(listOrgEntity.get(0)));
                        }
                        // This key is written even for an empty answer, and processDataEmployee
                        // reads it back right after, so the fresh result replaces any older cached
                        // one.
                        MISACache.getInstance()
                                .putString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName(),
                                        ContextCommon.convertJsonToString(listOrgEntity));
                        processDataEmployee();
                        // The search source gets the same branch-filtered employees, so a search
                        // never reaches employees outside the branch.
                        listEmployeeNoSearch.addAll(listEmployee);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindData();
                            }
                        });

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Lấy danh sách dữ liệu nhân viên theo phòng ban
     */
    public void processDataEmployee() {

        try {

            // Appends to listEmployee, which loadContact reset to empty before the branch request;
            // it does nothing when no organizations are cached.
            String dataOrg = MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName());
            if (!MISACommon.isNullOrEmpty(dataOrg)) {
                List<OrganizationEntity> listOrig = ContextCommon.getListFromBase(ContextCommon.getGson(dataOrg), OrganizationEntity.class);
                OrganizationEntity.processListOrganizationUseBranch(listOrig);
                OrganizationEntity organizationEntity = listOrig.get(0);
                // When the first organization has no parent, the union of all cached organization
                // codes is used. Otherwise only employees whose code starts with that
                // organization's code are taken, so the code "R1" matches both "R1" and "R12".
                if (MISACommon.isNullOrEmpty(organizationEntity.ParentID)) {
                    ArrayList<String> listMisaCodePermision = getListMisaCode();
                    int sizeList = listMisaCodePermision.size();
                    for (int i = 0; i < sizeList; i++) {
                        List<EmployeeEntity> listEmpl = new ArrayList<>();
                        String misaCodePer = listMisaCodePermision.get(i);
                        // Index 0 is the parentless code, which getListMisaCode puts first, and it
                        // is matched exactly, so it contributes only its own direct members. Other
                        // codes match by prefix. Example: codes ["R", "R1"] take employees coded
                        // exactly "R" plus those starting with "R1". An employee under two listed
                        // codes, such as "R1" and "R12", is added only once.
                        if (i == 0) {
                            for (EmployeeEntity employeeEntity : listEmployeeDB) {
                                if (employeeEntity.MISACode.equalsIgnoreCase(misaCodePer)) {
                                    listEmpl.add(employeeEntity);
                                }
                            }
                        } else {
                            for (EmployeeEntity employeeEntity : listEmployeeDB) {
                                if (employeeEntity.MISACode.startsWith(misaCodePer) && !listEmployee.contains(employeeEntity)) {
                                    listEmpl.add(employeeEntity);
                                }
                            }
                        }
                        // Each code's matches are appended in code order, so employees appear
                        // grouped by organization rather than sorted.
                        listEmployee.addAll(listEmpl);
                    }
                } else {
                    for (EmployeeEntity employeeEntity : listEmployeeDB) {
                        if (employeeEntity.MISACode.startsWith(organizationEntity.MISACode)) {
                            listEmployee.add(employeeEntity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Load danh sách mã phòng ban, phòng ban gốc đứng đầu
     *
     * @return danh sách MISACode
     */
    private ArrayList<String> getListMisaCode() {
        // Parentless organizations are inserted at the front and the others appended in cached
        // order, so with parentless A then B the list begins B, A. A read or parse failure returns
        // whatever was collected, possibly nothing, and processDataEmployee then adds no one.
        ArrayList<String> listMisacode = new ArrayList<>();
        try {
            List<OrganizationEntity> listOrig = ContextCommon.getListFromBase(ContextCommon.getGson(MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName())), OrganizationEntity.class);
            for (OrganizationEntity organizationEntity : listOrig) {
                if (MISACommon.isNullOrEmpty(organizationEntity.ParentID)) {
                    listMisacode.add(0, organizationEntity.MISACode);
                } else {
                    listMisacode.add(organizationEntity.MISACode);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listMisacode;
    }

    /**
     * Hides the keyboard, tolerating failure, then asks the parent to remove this fragment;
     * parentFragment must be set by then.
     */
    private void removeCurrentFragment() {
        try {
            ContextCommon.hideKeyBoard(getActivity());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        parentFragment.removeFragment(this, 8);
    }

    @Override
    public void onBackPressed() {
        removeCurrentFragment();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops a pending search task from touching the views after they are destroyed.
        delayTimer.cancel();
        super.onDestroyView();
    }


    @Override
    public void onEmplyeeLongPressListener(EmployeeEntity employeeEntity) {

    }

    @Override
    public void onEmployeeClicklistener(EmployeeEntity employeeEntity) {
        // Single choice delivers a one-element list and closes the fragment immediately.
        if (applyTyle != 2) {
            List<EmployeeEntity> listEmpl = new ArrayList<>();
            listEmpl.add(employeeEntity);
            updateEmployeeOption(listEmpl);
        } else {
            // Multi-choice toggles the flag and redraws the row at its position in the list now
            // shown, which may be filtered.
            int position = listEmployee.indexOf(employeeEntity);
            boolean isChoose = !employeeEntity.isChoose;
            employeeEntity.isChoose = isChoose;
            adapter.notifyItemChanged(position);
            // New picks go to the end of the strip, which scrolls to them; unpicking removes the
            // avatar at its index so the strip animates the removal.
            if (employeeEntity.isChoose && !listEmployeeSelected.contains(employeeEntity)) {
                listEmployeeSelected.add(employeeEntity);
                int pos = listEmployeeSelected.indexOf(employeeEntity);
                adapterEmployee.notifyItemInserted(pos);
                rvEmployeeRelate.scrollToPosition(pos);
            } else {
                if (listEmployeeSelected.contains(employeeEntity)) {
                    int pos = listEmployeeSelected.indexOf((employeeEntity));
                    listEmployeeSelected.remove(employeeEntity);
                    adapterEmployee.notifyItemRemoved(pos);
                }
            }
            if (listEmployeeSelected.isEmpty()) {
                rvEmployeeRelate.setVisibility(View.GONE);
            } else {
                rvEmployeeRelate.setVisibility(View.VISIBLE);
            }
            // Clears the highlight left by an avatar tap, bounds-checked against the current list
            // size because a search may have shortened it.
            if (positionFocus >= 0 && positionFocus < listEmployee.size()) {
                EmployeeEntity employeeEntitychanged = listEmployee.get(positionFocus);
                employeeEntitychanged.setFocus(false);
                adapter.notifyItemChanged(positionFocus);
            }
        }

    }

    /**
     * Closes first, then passes the list and applyTyle to each of the two target fragments present
     * under its class-name tag in the parent's child manager; when neither is present, the choice
     * is dropped.
     */
    private void updateEmployeeOption(List<EmployeeEntity> employeeEntity) {
        removeCurrentFragment();
        Fragment fragment = parentFragment.getChildFragmentManager().findFragmentByTag(AddApplyFragment.class.getSimpleName());
        if (fragment instanceof AddApplyFragment) {
            AddApplyFragment addApplyFragment = (AddApplyFragment) fragment;
            addApplyFragment.updatePerson(employeeEntity, applyTyle);
        }
        fragment = parentFragment.getChildFragmentManager().findFragmentByTag(DetailApplicationFragment.class.getSimpleName());
        if (fragment instanceof DetailApplicationFragment) {
            DetailApplicationFragment detailApplicationFragment = (DetailApplicationFragment) fragment;
            detailApplicationFragment.updatePerson(employeeEntity, applyTyle);
        }
    }

    /**
     * tìm kiếm nhân viên
     */
    private void searchEmployee() {
        // Each keystroke cancels the pending search and schedules a new one after
        // Constants.DELAY_TIME, so typing "a" then "an" within that delay searches only "an".
        delayTimer.cancel();
        delayTimer = new Timer();
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's thread, so the view work is posted to the UI
                // thread.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A blank or whitespace-only query restores the full list instead
                                // of searching.
                                if (!Util_String.isNullOrEmpty(edSearch.getText().toString().trim())) {
                                    ivClean.setVisibility(View.VISIBLE);
                                    List<EmployeeEntity> listResult = EmployeeCommon.searchEmployee(listEmployeeNoSearch, edSearch.getText().toString().trim());
                                    if (listResult.size() == 0) {
                                        lnNoResult.setVisibility(View.VISIBLE);
                                    } else {
                                        lnNoResult.setVisibility(View.GONE);
                                    }
                                    listEmployee.clear();
                                    listEmployee.addAll(listResult);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showListEmployee();
                                }
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });
                }
            }
        }, Constants.DELAY_TIME);
    }

    /**
     * Refills the same listEmployee object with the full list and hides the search feedback.
     */
    private void showListEmployee() {
        ivClean.setVisibility(View.GONE); // an icon clear search
        lnNoResult.setVisibility(View.GONE); // an no result
        listEmployee.clear();
        listEmployee.addAll(listEmployeeNoSearch);
        adapter.notifyDataSetChanged();
    }

    private void setEnableDoneButton() {
        if (listEmployeeSelected.isEmpty()) {
            titleBar.getTvRight().setAlpha(0.3f);
            titleBar.getTvRight().setEnabled(false);
        } else {
            titleBar.getTvRight().setAlpha(1);
            titleBar.getTvRight().setEnabled(true);
        }
    }

    /**
     * create Alphalet UI
     */
    private void createAlphaletUI() {
        // The alphabet index is built from listEmployee at bind time and is not rebuilt when a
        // search changes the list.
        fastScrollBar.setRecyclerView(rvEmployee);
        mAlphabetItems = ContextCommon.createAlphabetList(listEmployee);
        fastScrollBar.setUpAlphabet(mAlphabetItems);
    }
}
