/*
 * Lets the user pick employees from the list returned by ContextCommon.loadListFromDB and hands
 * the picks back to the host activity as JSON under the extra "LIST_EMPLOYEE_SELECTED".
 * onViewCreated calls loadContact, which reads that list on a worker thread. When the cached
 * "KEY_USE_BRANCH_OPTION" flag is set, it first fetches the organization list and narrows
 * employees by MISACode in processDataEmployee; otherwise it binds every loaded employee.
 * listEmployeeNoSearch keeps the loaded set, while listEmployee, the list the adapter shows, is
 * refilled from it by the debounced search. In mode 2 taps toggle listEmployeeSelected and the
 * title button returns it; otherwise one tap returns at once.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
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
 * màn FragmentChooseEmployee
 */
public class ChooseEmployeeFragment extends BaseFragment implements IContactListenner {
    @BindView(R.id.rvEmployee)
    RecyclerView rvEmployee;

    /**
     * Created in bindData over listEmployee, so it stays null until the first load has been bound.
     */
    private EmployeeAdapter adapter;
    /**
     * Passed to EmployeeAdapter in bindData; after that, search and restore change it in place
     * with clear and addAll and then notify the adapter.
     */
    List<EmployeeEntity> listEmployee;
    /**
     * Every employee loaded for this screen. Search filters from it and showListEmployee restores
     * from it, and positionFocus indexes into it.
     */
    List<EmployeeEntity> listEmployeeNoSearch;
    Activity activity;
    /**
     * Only the value 2 turns on multi-choice taps, the done label and preselection from
     * listSelectedId; the value 1 instead marks the employee given by setEmployeeID.
     */
    private int applyTyle;//1- xem contact , 2 - multi
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.swipeMain)
    SwipeRefreshLayout swipeMain;
    private String title;
    /**
     * Read by bindData in mode 1 to mark the matching employee, compared case-insensitively, so it
     * has to be set before loading completes.
     */
    private String employeeID;
    @BindView(R.id.fast_scroller)
    RecyclerViewFastScroller fastScrollBar;
    @BindView(R.id.fscProgressBar)
    ProgressBar fscProgressBar;
    private List<AlphabetItem> mAlphabetItems;
    /**
     * Preselected IDs held as one string. An employee counts as preselected when its ID occurs
     * anywhere in this string, as bindData checks with String.contains.
     */
    String listSelectedId;
    /**
     * Employees picked in mode 2, shown by adapterEmployee in the horizontal strip and returned by
     * the title button; bindData recreates it empty on each bind.
     */
    List<EmployeeEntity> listEmployeeSelected;
    @BindView(R.id.rvEmployeeRelate)
    RecyclerView rvEmployeeRelate;
    @BindView(R.id.lnNoResult)
    LinearLayout lnNoResult;
    @BindView(R.id.ivClean)
    ImageView ivClean;
    EmployeeImageAdapter adapterEmployee;
    /**
     * Index in listEmployeeNoSearch of the employee highlighted from the strip, or -1 when none is
     * highlighted.
     */
    private int positionFocus = -1;
    /**
     * Debounce timer for search: each keystroke cancels it and schedules on a fresh one, and
     * onDestroyView cancels the last one.
     */
    Timer delayTimer = new Timer();
    /**
     * Unfiltered result of the load, kept so processDataEmployee can pick the branch employees
     * from it.
     */
    List<EmployeeEntity> listEmployeeDB;
    /**
     * Handles a tap on an employee in the strip: it clears any search, flags only that employee as
     * focused and scrolls the main list to it.
     */
    private EmployeeImageAdapter.MemberImageListener memberImageListener = new EmployeeImageAdapter.MemberImageListener() {
        @Override
        public void onClickItem(String employeeId) {
            try {
                // The full list is restored first, so an index in listEmployeeNoSearch equals the
                // adapter position used for scrolling; with a query still applied, the scroll
                // would land on another row.
                showListEmployee();
                positionFocus = -1;
                int size = listEmployeeNoSearch.size();
                for (int i = 0; i < size; i++) {
                    EmployeeEntity emp = listEmployeeNoSearch.get(i);
                    if (emp.EmployeeID.equalsIgnoreCase(employeeId)) {
                        positionFocus = i;
                        emp.setFocus(true);
                    } else {
                        emp.setFocus(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // Stays -1 when the ID is not in the loaded list, and then no scroll happens.
                if (positionFocus >= 0) {
                    rvEmployee.scrollToPosition(positionFocus);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Reads employees off the main thread and posts every field assignment and view update back to
     * the UI thread, because bindData and the network call touch views.
     */
    private void loadContact() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    final List<EmployeeEntity> listFromDB = ContextCommon.loadListFromDB();
                    // In branch mode both lists start empty and are filled by processDataEmployee
                    // from the callbacks of callServiceGetBranch; otherwise the whole loaded list
                    // is used.
                    if (MISACache.getInstance().getBoolean("KEY_USE_BRANCH_OPTION")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listEmployeeDB = listFromDB;
                                listEmployee = new ArrayList<>();
                                listEmployeeNoSearch = new ArrayList<>();
                                callServiceGetBranch();
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listEmployeeDB = listFromDB;
                                // Two separate copies, so clearing listEmployee during a search
                                // leaves listEmployeeNoSearch intact.
                                listEmployee = new ArrayList<>(listFromDB);
                                listEmployeeNoSearch = new ArrayList<>(listFromDB);
                                bindData();
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Stores the arguments straight in fields; the employee to mark in mode 1 is set afterwards
     * through setEmployeeID.
     */
    public static ChooseEmployeeFragment newInstance(int applyTyle, String listSelectedId, String title) {
        ChooseEmployeeFragment fragment = new ChooseEmployeeFragment();
        fragment.applyTyle = applyTyle;
        fragment.listSelectedId = listSelectedId;
        fragment.title = title;

        return fragment;
    }

    /**
     * Builds both adapters over the current lists and marks the preselected employees, then swaps
     * the progress bar for the list and builds the alphabet index. It runs again after each
     * reload, so listEmployeeSelected starts empty each time and is refilled only from
     * listSelectedId, not from taps made before the reload.
     */
    private void bindData() {
        try {
            adapter = new EmployeeAdapter(listEmployee, activity);
            listEmployeeSelected = new ArrayList<>();
            if (applyTyle == 2) {
                adapter.setMult(true);
                // With no preselected IDs the strip stays hidden, as setMultiChoose left it.
                if (listSelectedId != null && !listSelectedId.isEmpty()) {
                    rvEmployeeRelate.setVisibility(View.VISIBLE);
                    // The predicate returns false for every employee, so the returned collection
                    // is empty and ignored. The call only walks listEmployee to add matches to
                    // listEmployeeSelected and set isChoose.
                    CollectionUtils.select(listEmployee, new Predicate<EmployeeEntity>() {
                        @Override
                        public boolean evaluate(EmployeeEntity emp) {
                            if (listSelectedId.contains(emp.EmployeeID)) {
                                listEmployeeSelected.add(emp);
                                emp.isChoose = true;
                            }
                            return false;
                        }
                    });
                }
            } else if (applyTyle == 1) {
                for (EmployeeEntity emp : listEmployee) {
                    // Stops at the first match, so at most one employee is marked in this mode.
                    if (emp.EmployeeID.equalsIgnoreCase(MISACommon.getStringData(employeeID))) {
                        emp.isChoose = true;
                        break;
                    }
                }
            }
            // Given listEmployeeSelected, which onEmployeeClicklistener later changes before
            // notifying this adapter of each insert or removal.
            adapterEmployee = new EmployeeImageAdapter(activity, listEmployeeSelected, memberImageListener);
            rvEmployeeRelate.setAdapter(adapterEmployee);
            adapter.setiContactListenner(this);
            rvEmployee.setLayoutManager(new LinearLayoutManager(activity));
            setVisibilityView(true);
            rvEmployee.setAdapter(adapter);
            createAlphaletUI();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fetches the organizations used for branch filtering. Both callbacks end the same way: they
     * dismiss the progress dialog, fill listEmployee through processDataEmployee, copy it into
     * listEmployeeNoSearch and post bindData to the UI thread. On error, processDataEmployee works
     * from whatever organization list an earlier call cached.
     */
    private void callServiceGetBranch() {
        try {
            ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_BRANCH_USE_OPTION, null) {
                @Override
                public void onError(String errorMessage) {
                    try {
                        progressDialog.dismiss();
                        processDataEmployee();
                        listEmployeeNoSearch.addAll(listEmployee);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindData();
                            }
                        });

                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressDialog.dismiss();
                        List<OrganizationEntity> list = new ArrayList<>();
                        OrganizationEntity.OrganizationJsonEntity data = ContextCommon.getGson(response, OrganizationEntity.OrganizationJsonEntity.class);
                        list.addAll(data.Data);
                        // Only a non-empty list updates the "LIST_ORGANIZATION" and
                        // "ROOT_ORGANIZATION" entries, with the first item after
                        // processListOrganizationUseBranch taken as root.
                        if (!list.isEmpty()) {
                            MISACache.getInstance().putString("LIST_ORGANIZATION", ContextCommon.convertJsonToString(list));
                            OrganizationEntity.processListOrganizationUseBranch(list);
                            list.get(0).setSelected(true);
                            MISACache.getInstance().putString("ROOT_ORGANIZATION", ContextCommon.convertJsonToString(list.get(0)));
                        }
                        // This key, the one processDataEmployee reads, is written even for an
                        // empty list, replacing any organizations cached earlier.
                        MISACache.getInstance().putString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName(), ContextCommon.convertJsonToString(list));
                        processDataEmployee();
                        // listEmployeeNoSearch was emptied in loadContact, so it now holds exactly
                        // the branch-filtered employees.
                        listEmployeeNoSearch.addAll(listEmployee);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindData();
                            }
                        });
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Attaches the fast scroller to the main list and builds its alphabet from listEmployee as it
     * stands at bind time, before any search.
     */
    private void createAlphaletUI() {
        fastScrollBar.setRecyclerView(rvEmployee);
        mAlphabetItems = ContextCommon.createAlphabetList(listEmployee);
        fastScrollBar.setUpAlphabet(mAlphabetItems);
    }

    /**
     * Binds views, opens the keyboard on the search box and sets up pull-to-refresh. Offline, the
     * spinner is stopped at once; online, the cached "LAST_SYNC" value is reset to 0 before
     * callServiceSyncEmployee runs.
     */
    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(this, view);
            MISACommon.showKeyboardWithEditText(edSearch);
            initTitleBar(view);
            swipeMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (!NetworkHelper.isOnline(getActivity())) {
                        swipeMain.setRefreshing(false);
                        return;
                    }
                    MISACache.getInstance().putLong("LAST_SYNC", 0L);
                    callServiceSyncEmployee();
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    @Override
    public void onDestroyView() {
        // Drops any pending search task, so it does not post work to views that are being torn
        // down.
        delayTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_employees;
    }

    @Override
    public String getTAG() {
        return ChooseEmployeeFragment.class.getSimpleName();
    }

    /**
     * Order matters here: activity is stored before loadContact, whose worker thread posts through
     * it, and the progress bar stays shown until bindData swaps it out. listEmployeeNoSearch gets
     * an empty list so it is non-null while loading.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            activity = getActivity();
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            rvEmployeeRelate.setLayoutManager(layoutManager);
            titleBar.getTvTitle().setText(MISACommon.getStringData(title));
            initListener();
            setVisibilityView(false);
            setMultiChoose();
            listEmployeeNoSearch = new ArrayList<>();
            loadContact();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * method xử lý dữ liệu
     */
    public void processDataEmployee() {
        // Appends to listEmployee, without clearing it, the employees under the cached
        // organization tree, and adds nothing when the cache entry is null or empty. If the first
        // organization has no ParentID, codes from getListMisaCode apply in order: the first by
        // exact, case-insensitive match, each later one by case-sensitive prefix, skipping
        // employees already added. For codes "01" then "0101", pass one adds an employee coded
        // "01" and pass two adds "010102", while "0102" matches neither. Otherwise every employee
        // whose code starts with the root's code is added.
        try {
            String listOrgannization = MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName());
            if (!MISACommon.isNullOrEmpty(listOrgannization)) {
                List<OrganizationEntity> lstTemp = ContextCommon.getListFromBase(ContextCommon.getGson(listOrgannization), OrganizationEntity.class);
                OrganizationEntity.processListOrganizationUseBranch(lstTemp);
                OrganizationEntity root = lstTemp.get(0);
                if (MISACommon.isNullOrEmpty(root.ParentID)) {
                    ArrayList<String> listMisaCode = getListMisaCode();
                    for (int j = 0; j < listMisaCode.size(); j++) {
                        ArrayList<EmployeeEntity> listTemp = new ArrayList<>();
                        String misaCode = listMisaCode.get(j);
                        if (j == 0) {
                            for (EmployeeEntity emp : listEmployeeDB) {
                                if (emp.MISACode.equalsIgnoreCase(misaCode)) {
                                    listTemp.add(emp);
                                }
                            }
                        } else {
                            for (EmployeeEntity emp : listEmployeeDB) {
                                if (emp.MISACode.startsWith(misaCode) && !listEmployee.contains(emp)) {
                                    listTemp.add(emp);
                                }
                            }
                        }
                        listEmployee.addAll(listTemp);
                    }
                } else {
                    for (EmployeeEntity emp : listEmployeeDB) {
                        if (emp.MISACode.startsWith(root.MISACode)) {
                            listEmployee.add(emp);
                        }
                    }
                }

            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * lấy danh sách mã misacode của tổ chức
     *
     * @return ArrayList<String> list misacode
     */
    private ArrayList<String> getListMisaCode() {
        // Lists the cached organizations' MISACodes with roots first: each organization without
        // ParentID is inserted at the front, and the others are appended in list order. For [child
        // B, root R, child C] the result is R, B, C, and with two roots the later one ends up
        // first. On a parse failure the codes gathered so far are returned.
        ArrayList<String> listMisaCode = new ArrayList<>();
        try {
            List<OrganizationEntity> list = ContextCommon.getListFromBase(ContextCommon.getGson(MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName())), OrganizationEntity.class);
            for (OrganizationEntity org : list) {
                if (MISACommon.isNullOrEmpty(org.ParentID)) {
                    listMisaCode.add(0, org.MISACode);
                } else {
                    listMisaCode.add(org.MISACode);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listMisaCode;
    }

    /**
     * Wires the title bar and search box. Back finishes the activity, the clear icon empties the
     * query and restores the full list, every text change goes through the debounced
     * searchEmployee, and the right title button returns listEmployeeSelected.
     */
    private void initListener() {
        titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
            @Override
            public void onBackPressClickListtener() {
                getActivity().finish();
            }
        });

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
                searchEmployee();
            }
        });

        titleBar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateEmployeeOption(listEmployeeSelected);
            }
        });

    }

    /**
     * goi service dong bo danh bạ
     */
    private void callServiceSyncEmployee() {
        // Asks SyncFirstContact to refresh the stored contacts. Its callback hops to a worker
        // thread and returns if the fragment is no longer attached; otherwise it stops the refresh
        // spinner on the UI thread and reloads through loadContact only when the sync reports new
        // data.
        try {
            SyncFirstContact.getInstance().loadAndSaveEmployee(new SyncFirstContact.loadContact() {
                @Override
                public void onLoadContactListener(final boolean hasNewData) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Activity act = getActivity();
                            if (act == null) {
                                return;
                            }
                            act.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        swipeMain.setRefreshing(false);
                                    } catch (Exception e) {
                                        MISACommon.handleException(e);
                                    }

                                }
                            });
                            if (hasNewData) {
                                loadContact();
                            }
                        }
                    }).start();
                }
            });
        } catch (Exception ex) {

        }
    }


    /**
     * method tìm kiếm nhân viên
     */
    private void searchEmployee() {
        // Debounces typing. A cancelled Timer cannot schedule again, so each call cancels the old
        // one and schedules on a new Timer after Constants.DELAY_TIME; typing "a" then "n" within
        // the delay runs only one search, for "an". A non-blank trimmed query filters
        // listEmployeeNoSearch into listEmployee in place and shows the no-result panel when
        // nothing matches, and a blank query restores the full list.
        delayTimer.cancel();
        delayTimer = new Timer();
        delayTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        // activity is null until onViewCreated runs, and then nothing is posted.
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (!Util_String.isNullOrEmpty(edSearch.getText().toString().trim())) {
                                            ivClean.setVisibility(View.VISIBLE);
                                            List<EmployeeEntity> listFilter = EmployeeCommon.searchEmployee(listEmployeeNoSearch, edSearch.getText().toString().trim());
                                            if (listFilter.size() == 0) {
                                                lnNoResult.setVisibility(View.VISIBLE);
                                            } else {
                                                lnNoResult.setVisibility(View.GONE);
                                            }
                                            listEmployee.clear();
                                            listEmployee.addAll(listFilter);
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
                },
                Constants.DELAY_TIME
        );
    }

    /**
     * Long presses are ignored on this screen.
     */
    @Override
    public void onEmplyeeLongPressListener(EmployeeEntity entity) {
    }

    /**
     * Outside mode 2 a tap returns just that employee and closes the screen. In mode 2 it toggles
     * isChoose, refreshes the row, and adds the employee to the end of the strip or removes it.
     * The strip shows only while it holds someone, and the strip-focus highlight is cleared.
     */
    @Override
    public void onEmployeeClicklistener(EmployeeEntity employeeEntity) {
        if (applyTyle != 2) {
            List<EmployeeEntity> list = new ArrayList<>();
            list.add(employeeEntity);
            updateEmployeeOption(list);
        } else {
            // Index in the list as shown, which may be filtered, so it is the right position for
            // notifyItemChanged.
            int index = listEmployee.indexOf(employeeEntity);
            employeeEntity.isChoose = !employeeEntity.isChoose;
            adapter.notifyItemChanged(index);
            if (employeeEntity.isChoose && !listEmployeeSelected.contains(employeeEntity)) {
                listEmployeeSelected.add(employeeEntity);
                int position = listEmployeeSelected.indexOf(employeeEntity);
                adapterEmployee.notifyItemInserted(position);
                rvEmployeeRelate.scrollToPosition(position);
            } else {
                if (listEmployeeSelected.contains(employeeEntity)) {
                    // The position is read before removal because notifyItemRemoved needs the old
                    // index.
                    int position = listEmployeeSelected.indexOf(employeeEntity);
                    listEmployeeSelected.remove(employeeEntity);
                    adapterEmployee.notifyItemRemoved(position);
                }
            }
            if (listEmployeeSelected.isEmpty()) {
                rvEmployeeRelate.setVisibility(View.GONE);
            } else {
                rvEmployeeRelate.setVisibility(View.VISIBLE);
            }
            // positionFocus indexes the unfiltered list, so the focused employee is looked up
            // there and notified at its index in the list as shown, if it is shown.
            if (positionFocus >= 0 && positionFocus < listEmployeeNoSearch.size()) {
                EmployeeEntity emp = listEmployeeNoSearch.get(positionFocus);
                emp.setFocus(false);
                int shownIndex = listEmployee.indexOf(emp);
                if (shownIndex >= 0) {
                    adapter.notifyItemChanged(shownIndex);
                }
            }

        }
    }

    /**
     * kiểm tra nút done
     */
    private void setEnableDoneButton() {
        // Needs listEmployeeSelected, which bindData creates, to be non-null; an empty selection
        // dims the title button to 30% and disables it.
        if (listEmployeeSelected.isEmpty()) {
            titleBar.getTvRight().setAlpha(0.3f);
            titleBar.getTvRight().setEnabled(false);
        } else {
            titleBar.getTvRight().setAlpha(1f);
            titleBar.getTvRight().setEnabled(true);
        }
    }

    /**
     * sét visibility cho các view
     *
     * @param isEnable
     */
    private void setVisibilityView(boolean isEnable) {
        // True shows the list and fast scroller in place of the progress bar; false shows only the
        // progress bar while employees load.
        if (isEnable) {
            rvEmployee.setVisibility(View.VISIBLE);
            fscProgressBar.setVisibility(View.GONE);
            fastScrollBar.setVisibility(View.VISIBLE);
        } else {
            fscProgressBar.setVisibility(View.VISIBLE);
            fastScrollBar.setVisibility(View.GONE);
            rvEmployee.setVisibility(View.GONE);
        }
    }

    private void showListEmployee() {
        // Undoes a search by refilling listEmployee in place from listEmployeeNoSearch; adapter
        // must already exist, which bindData ensures.
        ivClean.setVisibility(View.GONE);
        lnNoResult.setVisibility(View.GONE);
        listEmployee.clear();
        listEmployee.addAll(listEmployeeNoSearch);
        adapter.notifyDataSetChanged();
    }

    /**
     * trả về danh sách nhân viên đã chọn
     *
     * @param listEmployee danh sách nhân viên
     */
    private void updateEmployeeOption(List<EmployeeEntity> listEmployee) {
        try {
            // The parameter shadows the field of the same name, so the list passed in, not the
            // shown list, is serialized and returned with RESULT_OK before the activity closes.
            String listOption = ContextCommon.convertJsonToString(listEmployee);
            Intent intent = new Intent();
            intent.putExtra("LIST_EMPLOYEE_SELECTED", listOption);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * xet multi chon
     */
    private void setMultiChoose() {
        // Only mode 2 relabels the title button as done. The strip starts hidden in every mode
        // until bindData or a tap shows it.
        if (applyTyle == 2) {
            titleBar.getTvRight().setText(R.string.string_done);
        }
        rvEmployeeRelate.setVisibility(View.GONE);
    }

    public String getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    @Override
    public void onBackPressed() {
        // Closes the host activity without setting a result here, so no selection is passed back.
        getActivity().finish();
    }
}
