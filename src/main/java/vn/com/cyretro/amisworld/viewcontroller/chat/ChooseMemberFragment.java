/*
 * Lets the user pick employees from the locally stored contact list, either to add members to an
 * existing chat or to start a new group. onViewCreated starts a background load that reads the
 * employees, optionally filters them by cached organization codes, and drops current members. It
 * then hands the result to bindData on the UI thread. listEmployeeNoSearch keeps that full result,
 * while listEmployee is the list the adapter shows, rewritten in place by the delayed search. In
 * mode 2, row taps toggle a selection that is mirrored in a horizontal avatar strip, and tapping
 * an avatar highlights that employee in the list. The done button either returns the chosen
 * employees to the calling activity, or builds chat registration bodies, posts them and then
 * returns them.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ChooseMemberImageAdapter;
import vn.com.cyretro.amisworld.adapter.EmployeeAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.TextWatcherBase;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.StringeeBodyEntity;
import vn.com.cyretro.amisworld.interfaces.IContactListenner;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.EmployeeCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.NoticeReviceSettingFragment;

/**
 * Implements IContactListenner so EmployeeAdapter rows report clicks back here; list and view
 * state lives in fields touched from the UI thread, the loader thread started by loadContact and
 * the Timer thread of searchEmployee.
 */
public class ChooseMemberFragment extends BaseFragment implements IContactListenner {
    @BindView(R.id.customTabar)
    CustomTabar customTabar;
    @BindView(R.id.rvEmployee)
    RecyclerView rvEmployee;
    @BindView(R.id.lnNoResult)
    LinearLayout lnNoResult;
    @BindView(R.id.ivClean)
    ImageView ivClean;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.fscProgressBar)
    ProgressBar fscProgressBar;
    /**
     * Cached in onViewCreated so the loader and timer threads can post view updates with
     * runOnUiThread.
     */
    Activity activity;
    @BindView(R.id.rvEmployeeRelate)
    RecyclerView rvEmployeeRelate;
    private Bundle bundle;
    private int groupType;
    /**
     * Value 2 turns on multi-select: the done label, multi mode in the adapter, preselection and
     * click toggling; with any other value, row clicks change nothing here.
     */
    private int applyTyle;
    /**
     * In mode 2, bindData preselects employees whose ID occurs in this string; it is a String, so
     * contains tests for a substring.
     */
    String listRelativeID;
    /**
     * IDs kept out of the choice list; initView falls back to a list holding only the current
     * user's ID.
     */
    private List<String> currentMemberIdList;
    private EmployeeAdapter adapter;
    private List<String> userIdList;
    private String channelName;
    private String imageUrl;
    /**
     * Same instance that EmployeeAdapter shows, so it is always changed in place with clear and
     * addAll, never reassigned after bindData.
     */
    List<EmployeeEntity> listEmployee;
    /**
     * Employees picked in mode 2, shared with ChooseMemberImageAdapter for the avatar strip; it is
     * null until bindData runs, which setEnableDoneButton and the done button rely on.
     */
    List<EmployeeEntity> listEmployeeSelected;
    /**
     * Raw list read from the local database by the loader thread; processDataEmployee filters from
     * it.
     */
    List<EmployeeEntity> listEmployeeDB;
    ChooseMemberImageAdapter adapterEmployee;
    boolean isAddNewMem;// kiểm tra có phải là add mem mới hay không. Nếu có -> thì sẽ return luôn không tạo group
    /**
     * Index into listEmployeeNoSearch of the employee highlighted from the avatar strip, or -1
     * when none.
     */
    private int positionFocus = -1;

    /**
     * The values go straight into fields rather than an arguments Bundle.
     */
    public static ChooseMemberFragment newInstance(int applyTyle, boolean isAddNewMem, List<String> currentMemberIdList) {
        ChooseMemberFragment fragment = new ChooseMemberFragment();
        fragment.applyTyle = applyTyle;
        fragment.isAddNewMem = isAddNewMem;
        fragment.currentMemberIdList = currentMemberIdList;
        return fragment;
    }

    /**
     * Same as the shorter factory, plus imageUrl, channelName and groupType.
     */
    public static ChooseMemberFragment newInstance(int applyTyle, String imageUrl, String channelName, int groupType, boolean isAddNewMem, List<String> currentMemberIdList) {
        ChooseMemberFragment fragment = new ChooseMemberFragment();
        fragment.applyTyle = applyTyle;
        fragment.imageUrl = imageUrl;
        fragment.channelName = channelName;
        fragment.groupType = groupType;
        fragment.isAddNewMem = isAddNewMem;
        fragment.currentMemberIdList = currentMemberIdList;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_choose_member;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        try {
            // An empty or null list becomes one holding just the cached UserID, so the current
            // user is left out of the choices; if no UserID is cached, the list stays empty.
            if (currentMemberIdList == null || currentMemberIdList.isEmpty()) {
                currentMemberIdList = new ArrayList<>();
                String userId = MISACache.getInstance().getString("UserID");
                if (!MISACommon.isNullOrEmpty(userId)) {
                    currentMemberIdList.add(userId);
                }
            }
            initTitleBar(view);
            // The title depends only on whether members are being added or a group created.
            if (isAddNewMem) {
                customTabar.setContent("Thêm thành viên");
            } else {
                customTabar.setContent("Tạo nhóm");
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Called from onViewCreated, after ButterKnife has bound the views in initView.
     */
    private void initListener() {
        titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
            @Override
            public void onBackPressClickListtener() {
                getActivity().onBackPressed();
            }
        });
        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showListEmployee restores the full list at once instead of waiting for the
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
        titleBar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the live selection list; updateEmployeeOption may remove the current user
                // from it.
                updateEmployeeOption(listEmployeeSelected);
            }
        });
    }

    /**
     * The avatar strip starts hidden and is shown once something is selected or preselected.
     */
    private void setMultiChoose() {
        if (applyTyle == 2) {
            titleBar.getTvRight().setText(R.string.string_done);
        }
        rvEmployeeRelate.setVisibility(View.GONE);
    }

    Timer delayTimer = new Timer();

    /**
     * tiến hành search nhân viên (có delay)
     */
    private void searchEmployee() {
        // A cancelled Timer cannot schedule again, since it throws IllegalStateException, so each
        // keystroke cancels the pending search and starts a fresh Timer; only the last change
        // within Constants.DELAY_TIME runs.
        delayTimer.cancel();
        delayTimer = new Timer();
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so all view work is posted to the
                // UI thread.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Before bindData there is nothing to filter; bindData reapplies
                                // any query typed during loading.
                                if (adapter == null) {
                                    return;
                                }
                                if (!Util_String.isNullOrEmpty(edSearch.getText().toString().trim())) {
                                    ivClean.setVisibility(View.VISIBLE);
                                    // Filters the full snapshot, not the visible list, so widening
                                    // a query (e.g. from "an" back to "a") brings rows back.
                                    List<EmployeeEntity> listEmployeeSearch = EmployeeCommon.searchEmployee(listEmployeeNoSearch, edSearch.getText().toString().trim());
                                    if (listEmployeeSearch.size() == 0) {
                                        lnNoResult.setVisibility(View.VISIBLE);
                                    } else {
                                        lnNoResult.setVisibility(View.GONE);
                                    }
                                    // Rewritten in place because the adapter holds this same list
                                    // instance.
                                    listEmployee.clear();
                                    listEmployee.addAll(listEmployeeSearch);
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
     * show danh sach nhan vien
     */
    private void showListEmployee() {
        // Restores the full snapshot and hides the clear icon and the no-result view. Does nothing
        // until bindData has run.
        if (adapter == null) {
            return;
        }
        ivClean.setVisibility(View.GONE);
        lnNoResult.setVisibility(View.GONE);
        listEmployee.clear();
        listEmployee.addAll(listEmployeeNoSearch);
        adapter.notifyDataSetChanged();
    }

    /**
     * hiển thị danh sách hoặc thanh tiến trình
     */
    private void setVisibilityView(boolean isShow) {
        // true shows the list and hides the progress bar; false does the reverse.
        if (isShow) {
            rvEmployee.setVisibility(View.VISIBLE);
            fscProgressBar.setVisibility(View.GONE);
        } else {
            fscProgressBar.setVisibility(View.VISIBLE);
            rvEmployee.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTAG() {
        return ChooseMemberFragment.class.getSimpleName();
    }

    /**
     * handle back press
     */
    @Override
    public void onBackPressed() {
        removeCurrentFragment();
    }

    /**
     * remove current fragment
     */
    private void removeCurrentFragment() {
        try {
            ContextCommon.hideKeyBoard(getActivity());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        // Keyboard errors are handled separately, so the back stack is popped even if hiding
        // fails.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        // The selected-avatar strip scrolls horizontally; the employee list gets its vertical
        // manager in bindData.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        rvEmployeeRelate.setLayoutManager(layoutManager);
        initListener();
        // The progress bar shows until bindData runs or loading fails. If loading throws, bindData
        // never runs.
        setVisibilityView(false);
        setMultiChoose();
        // Created here before the loader thread starts; the loader fills it.
        listEmployeeNoSearch = new ArrayList<>();
        // Set again by bindData once the lists are ready.
        adapter = null;
        loadContact();
    }

    @Override
    public void onDestroyView() {
        // Stops a pending delayed search so it does not run after the view is torn down.
        delayTimer.cancel();
        super.onDestroyView();
    }

    /**
     * Full choice list after current members are removed; search reads from it and positionFocus
     * indexes it.
     */
    List<EmployeeEntity> listEmployeeNoSearch;

    /**
     * load danh sach nhan vien
     */
    private void loadContact() {
        // The database read and filtering run off the UI thread; only bindData and the error views
        // are posted back.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listEmployeeDB = ContextCommon.loadListFromDB();
                    // Must exist before processDataEmployee, which appends to it and checks it for
                    // duplicates.
                    listEmployee = new ArrayList<>();
                    // Truong hop co su dung branch option
                    if (MISACache.getInstance().getBoolean("KEY_USE_BRANCH_OPTION")) {
                        processDataEmployee();
                    } else {
                        listEmployee.addAll(listEmployeeDB);
                    }
                    // Walks backwards so a removal does not shift entries not yet visited.
                    for (int i = listEmployee.size() - 1; i >= 0; i--) {
                        EmployeeEntity employee = listEmployee.get(i);
                        if (currentMemberIdList.contains(employee.EmployeeID)) {
                            listEmployee.remove(employee);
                        }
                    }
                    // A separate copy, so later in-place rewrites of listEmployee by search leave
                    // it intact.
                    listEmployeeNoSearch.addAll(listEmployee);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindData();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the progress bar gives way to the no-result view; adapter stays
                    // null, so search and clear do nothing.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setVisibilityView(true);
                            lnNoResult.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * bind dữ liệu vừa load từ DB lên view
     */
    private void bindData() {
        // The adapter wraps listEmployee itself, not a copy.
        adapter = new EmployeeAdapter(listEmployee, activity);
        listEmployeeSelected = new ArrayList<>();
        if (applyTyle == 2) {
            adapter.setMult(true);
            if (listRelativeID != null && !listRelativeID.isEmpty()) {
                rvEmployeeRelate.setVisibility(View.VISIBLE);
                // select is used only for the predicate's side effects; it always returns false,
                // so the result is empty and discarded and listEmployee is unchanged.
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
        // The strip adapter shares listEmployeeSelected; avatar taps go to memberImageListener.
        adapterEmployee = new ChooseMemberImageAdapter(activity, listEmployeeSelected, memberImageListener);
        rvEmployeeRelate.setAdapter(adapterEmployee);
        adapter.setiContactListenner(this);
        rvEmployee.setLayoutManager(new LinearLayoutManager(activity));
        setVisibilityView(true);
        rvEmployee.setAdapter(adapter);
        // The done button starts disabled unless something was preselected.
        setEnableDoneButton();
        // Apply a search typed while loading.
        if (!Util_String.isNullOrEmpty(edSearch.getText().toString().trim())) {
            searchEmployee();
        }
    }

    /**
     * Long press does nothing on this screen.
     */
    @Override
    public void onEmplyeeLongPressListener(EmployeeEntity employeeEntity) {

    }

    /**
     * click vào nhân viên
     */
    @Override
    public void onEmployeeClicklistener(EmployeeEntity employeeEntity) {
        // Clicks only toggle selection in mode 2.
        if (applyTyle == 2) {
            // Index in the visible, possibly filtered, list, used to redraw that row.
            int position = listEmployee.indexOf(employeeEntity);
            employeeEntity.isChoose = !employeeEntity.isChoose;
            adapter.notifyItemChanged(position);
            // A newly chosen employee goes to the end of the strip, which scrolls to it; with 2
            // already selected, it lands at index 2.
            if (employeeEntity.isChoose && !listEmployeeSelected.contains(employeeEntity)) {
                listEmployeeSelected.add(employeeEntity);
                position = listEmployeeSelected.indexOf(employeeEntity);
                adapterEmployee.notifyItemInserted(position);
                rvEmployeeRelate.scrollToPosition(position);
            } else {
                // The index is read before removal, because notifyItemRemoved needs the old
                // position.
                if (listEmployeeSelected.contains(employeeEntity)) {
                    position = listEmployeeSelected.indexOf(employeeEntity);
                    listEmployeeSelected.remove(employeeEntity);
                    adapterEmployee.notifyItemRemoved(position);
                }
            }
            // The strip is shown only while the selection is non-empty.
            if (listEmployeeSelected.isEmpty()) {
                rvEmployeeRelate.setVisibility(View.GONE);
            } else {
                rvEmployeeRelate.setVisibility(View.VISIBLE);
            }
            setEnableDoneButton();
            // Any employee click clears the highlight left by tapping an avatar. positionFocus
            // indexes the unsearched list, so the row is looked up in the visible list.
            if (positionFocus >= 0 && positionFocus < listEmployeeNoSearch.size()) {
                EmployeeEntity employeeFocus = listEmployeeNoSearch.get(positionFocus);
                employeeFocus.setFocus(false);
                int indexFocus = listEmployee.indexOf(employeeFocus);
                if (indexFocus >= 0) {
                    adapter.notifyItemChanged(indexFocus);
                }
            }
        }
    }

    /**
     * lọc danh sách nhân viên theo tổ chức khi dùng branch option
     */
    public void processDataEmployee() {
        // Reads the organization list cached under a key built from NoticeReviceSettingFragment's
        // name; with no cached JSON, listEmployee stays empty. Runs on the loader thread and
        // appends to listEmployee.
        try {
            String listOrJson = MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName());
            if (!MISACommon.isNullOrEmpty(listOrJson)) {
                List<OrganizationEntity> data = ContextCommon.getListFromBase(ContextCommon.getGson(listOrJson), OrganizationEntity.class);
                OrganizationEntity.processListOrganizationUseBranch(data);
                // Takes the first entry after processListOrganizationUseBranch; an empty list
                // throws here, and the catch leaves listEmployee empty.
                OrganizationEntity organizationEntity = data.get(0);
                if (MISACommon.isNullOrEmpty(organizationEntity.ParentID)) {
                    // Codes come back with root organizations first, so the exact-match pass uses
                    // a root code.
                    ArrayList<String> listMisaCode = getListMisaCode();
                    for (int i = 0; i < listMisaCode.size(); i++) {
                        List<EmployeeEntity> rs = new ArrayList<>();
                        String misaCode = listMisaCode.get(i);
                        // The first code matches exactly (ignoring case); later codes match by
                        // case-sensitive prefix. For codes ["R","R1","R2"], an employee coded
                        // "R15" is added under "R1". An employee already added under an earlier
                        // code is not added again.
                        if (i == 0) {
                            // Truong hop dau tien -> tim tat ca co cung ma
                            for (EmployeeEntity employeeEntity : listEmployeeDB) {
                                if (employeeEntity.MISACode.equalsIgnoreCase(misaCode)) {
                                    rs.add(employeeEntity);
                                }
                            }
                        } else {
                            for (EmployeeEntity employeeEntity : listEmployeeDB) {
                                if (employeeEntity.MISACode.startsWith(misaCode) && !listEmployee.contains(employeeEntity)) {
                                    rs.add(employeeEntity);
                                }
                            }
                        }
                        listEmployee.addAll(rs);
                    }
                } else {
                    // A non-root first organization keeps every employee whose code starts with
                    // its code; for "R1", codes "R1" and "R15" both match.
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
     * hợp mã misa code tất cả các tổ chức
     */
    private ArrayList<String> getListMisaCode() {
        // Builds codes in cached order, but moves any organization without a ParentID to the
        // front.
        ArrayList<String> listMisaCode = new ArrayList<>();
        try {
            String listOrJson = MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName());
            List<OrganizationEntity> data = ContextCommon.getListFromBase(ContextCommon.getGson(listOrJson), OrganizationEntity.class);
            for (OrganizationEntity organizationEntity : data) {
                if (!MISACommon.isNullOrEmpty(organizationEntity.ParentID)) {
                    listMisaCode.add(organizationEntity.MISACode);
                } else {
                    // For [child A, root B, child C], the result is [B, A, C]; with two roots, the
                    // later one ends up first.
                    listMisaCode.add(0, organizationEntity.MISACode);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listMisaCode;
    }

    /**
     * xử lý danh sách nhân viên đã chọn khi bấm xong
     */
    private void updateEmployeeOption(List<EmployeeEntity> lstEmployee) {
        try {
            // Bổ sung kiểm tra xem có phải thêm mới hay không
            String myId = MISACache.getInstance().getString("UserID");
            String companyCode = MISACache.getInstance().getString("CompanyCode");
            // Loại bỏ khỏi danh sách nếu có
            for (int i = lstEmployee.size() - 1; i >= 0; i--) {
                if (lstEmployee.get(i).EmployeeID.equalsIgnoreCase(myId)) {
                    lstEmployee.remove(i);
                    break;
                }
            }
            // Adding members returns the chosen employees as JSON under "data" with RESULT_OK and
            // closes the host activity.
            if (isAddNewMem) {
                Intent intent = new Intent();
                intent.putExtra("data", ContextCommon.convertJsonToString(lstEmployee));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                // Only a size of exactly one is rejected; picking yourself plus one other leaves
                // one after the removal above, so the message shows.
                if (lstEmployee.size() == 1) {
                    ContextCommon.showMessage(getActivity(), "Phải chọn tối thiểu 2 nhân viên");
                } else {
                    // Tạo dữ liệu
                    ArrayList<StringeeBodyEntity> stringBody = new ArrayList<>();
                    for (EmployeeEntity employee : lstEmployee) {
                        // Entries matching the current user's ID are skipped when building the
                        // bodies.
                        if (!employee.EmployeeID.equalsIgnoreCase(myId)) {
                            // The ID is the MD5 of company code plus employee ID; for "C01" and
                            // "E5", it is the MD5 of "C01E5".
                            String sid_employeeID = companyCode + employee.EmployeeID;
                            String sidMD5 = MISACommon.encryptMD5(sid_employeeID);
                            // Avatar URL from a format resource: base URL, employee ID, company
                            // code, a 150 by 150 size and today's date as ddMMyyyy.
                            String imageLink = getString(R.string.string_image_handler,
                                    Config.BASE_URL,
                                    employee.EmployeeID,
                                    MISACache.getInstance().getString("CompanyCode"),
                                    String.valueOf(150),
                                    String.valueOf(150),
                                    DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "ddMMyyyy"));
                            StringeeBodyEntity stringeeBodyEntity = new StringeeBodyEntity(employee.EmployeeID,
                                    sidMD5,
                                    employee.FullName,
                                    imageLink);
                            stringBody.add(stringeeBodyEntity);
                        }
                    }
                    // Call service
                    callServiceRegisterStringee(stringBody);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * call gọi service để add user
     */
    private void callServiceRegisterStringee(ArrayList<StringeeBodyEntity> listUser) {
        try {
            // The dialog is dismissed in both callbacks before moving on.
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            String listStr = ContextCommon.convertJsonToString(listUser);
            new LoadRequest(Config.POST_METHOD, Config.URL_REGISTER_STRINGEE, null, listStr) {

                // A failed registration still goes on to create the group with the same list.
                @Override
                public void onError(String message) {
                    progressHUD.dismiss();
                    processCreateGroup(listUser);
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressHUD.dismiss();
                        processCreateGroup(listUser);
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
     * xử lí tiếp theo sau khi register members
     */
    private void processCreateGroup(ArrayList<StringeeBodyEntity> listUser) {
        try {
            // Returns the registration bodies as JSON under "LIST_USER" with RESULT_OK, then
            // finishes the host activity.
            Intent intent = new Intent();
            intent.putExtra("LIST_USER", ContextCommon.convertJsonToString(listUser));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /*
     * disable btn done khi ko có nv nào dc chọn
     *
     * */
    private void setEnableDoneButton() {
        // Half-hidden and disabled while nothing is selected; fully opaque and enabled otherwise.
        if (listEmployeeSelected.isEmpty()) {
            titleBar.getTvRight().setAlpha(0.3f);
            titleBar.getTvRight().setEnabled(false);
        } else {
            titleBar.getTvRight().setAlpha(1f);
            titleBar.getTvRight().setEnabled(true);
        }
    }

    /**
     * Avatar taps highlight that employee in the main list and scroll to it.
     */
    private ChooseMemberImageAdapter.MemberImageListener memberImageListener = new ChooseMemberImageAdapter.MemberImageListener() {
        @Override
        public void onClickItem(String employeeID) {
            try {
                // Restores the unfiltered list first, so positionFocus, an index into
                // listEmployeeNoSearch, also matches the visible rows.
                showListEmployee();
                positionFocus = -1;
                // Exactly one employee ends focused; if no ID matches, positionFocus stays -1 and
                // no scroll happens.
                for (int i = 0, size = listEmployeeNoSearch.size(); i < size; i++) {
                    EmployeeEntity employeeEntity = listEmployeeNoSearch.get(i);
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
}
