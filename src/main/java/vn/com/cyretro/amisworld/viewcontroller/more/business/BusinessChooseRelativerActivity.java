/*
 * Screen for picking employees, with an employee page and an organization page in a ViewPager and
 * a horizontal strip of the current picks. Employee data is read from the database on a worker
 * thread; when the branch option is cached as on, organizations are fetched and cached first and
 * the employees are narrowed to the first organization's subtree. Both fragments report picks
 * through listeners that edit the shared listSelected list, which also backs the strip adapter,
 * then rebuild the semicolon-joined id string and push it back to the employee fragment. Done
 * returns the picks as JSON under LIST_EMPLOYEE_SELECTED with RESULT_OK.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.EmployeeRelativerAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.ViewPagerBaseAdapter;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.NoticeReviceSettingFragment;

public class BusinessChooseRelativerActivity extends BaseActivity {

    /**
     * Result extra key; its value is listSelected serialized to a JSON string.
     */
    public static final String LIST_EMPLOYEE_SELECTED = "LIST_EMPLOYEE_SELECTED";
    /**
     * Input extra key holding the preselected employee ids as one string.
     */
    public static final String LIST_SELECTED_ID = "LIST_SELECTED_ID";

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvDone)
    TextView tvDone;
    @BindView(R.id.tvEmployee)
    TextView tvEmployee;
    @BindView(R.id.lnEmployee)
    RelativeLayout lnEmployee;
    @BindView(R.id.viewEmployee)
    View viewEmployee;
    @BindView(R.id.tvOrganization)
    TextView tvOrganization;
    @BindView(R.id.lnOrganization)
    RelativeLayout lnOrganization;
    @BindView(R.id.viewOrganization)
    View viewOrganization;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.lnEmployeeChoose)
    LinearLayout lnEmployeeChoose;
    @BindView(R.id.rvEmployeeChoose)
    RecyclerView rvEmployeeChoose;

    private ChooseRelativerEmployeeFragment employeeFragment;
    private ChooseRelativerOrganizationFragment organizationFragment;
    private EmployeeRelativerAdapter adapterEmployee;

    /**
     * Backs adapterEmployee by reference, so it is edited in place and never replaced after
     * initData creates it.
     */
    private List<EmployeeEntity> listSelected;
    /**
     * Ids of listSelected joined by ';', or empty when nothing is picked; kept in step by
     * processSelectedID.
     */
    private String listSelectedID;
    /**
     * Every employee read from the database, before any branch filtering.
     */
    private List<EmployeeEntity> listEmployeeDB;
    /**
     * Employees handed to the employee page: all of listEmployeeDB, or only the subtree picked out
     * by processDataEmployee.
     */
    private List<EmployeeEntity> listEmployee;

    private EmployeeRelativerAdapter.ItemListener memberImageListener = new EmployeeRelativerAdapter.ItemListener() {
        @Override
        public void onClickItem(String employeeID) {
            try {
                // A tap on a chip in the strip moves the employee page to that employee.
                employeeFragment.processFocus(employeeID);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onRemove(EmployeeEntity employee) {
            try {
                ArrayList<EmployeeEntity> listEm = new ArrayList<>();
                listEm.add(employee);
                // The employee page unmarks the employee first, then the shared removal path below
                // updates listSelected, the strip and the id string.
                employeeFragment.processRemoveEmployee(listEm);
                // isFromOrganization false already clears the organization page, so the next line
                // repeats that clear.
                employeeListener.onChoose(listEm, false, false);
                organizationFragment.clearAllSelected();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private ChooseRelativerOrganizationFragment.ChooseOrganizationListener organizationListener = new ChooseRelativerOrganizationFragment.ChooseOrganizationListener() {
        @Override
        public void onChoose(OrganizationEntity organization, boolean isClear) {
            try {
                // isClear drops every current pick before the organization's employees are
                // applied.
                if (isClear) {
                    employeeFragment.processRemoveEmployee((ArrayList<EmployeeEntity>) listSelected);
                    // A copy is passed because the removal loop in onChoose shrinks listSelected
                    // while it walks the passed list.
                    ArrayList<EmployeeEntity> listAll = new ArrayList<>(listSelected);
                    // isFromOrganization true keeps the organization page's own selection intact.
                    employeeListener.onChoose(listAll, false, true);
                }
                employeeFragment.processChooseOrganization(organization);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private ChooseRelativerEmployeeFragment.ChooseEmployeeListener employeeListener = new ChooseRelativerEmployeeFragment.ChooseEmployeeListener() {
        @Override
        public void onChoose(ArrayList<EmployeeEntity> listEmployeeChoose, boolean isAdd, boolean isFromOrganization) {
            try {
                // Adding skips entries that listSelected already contains by equals, so a repeated
                // add leaves one copy.
                if (isAdd) {
                    for (EmployeeEntity employeeEntity : listEmployeeChoose) {
                        if (!listSelected.contains(employeeEntity)) {
                            listSelected.add(employeeEntity);
                        }
                    }
                } else {
                    // Walks backwards so removing index i does not shift entries not yet visited;
                    // matching is by EmployeeID ignoring case, and the inner break stops after the
                    // first hit for that index.
                    for (int i = listSelected.size() - 1; i >= 0; i--) {
                        for (EmployeeEntity entity : listEmployeeChoose) {
                            if (listSelected.get(i).EmployeeID.equalsIgnoreCase(entity.EmployeeID)) {
                                listSelected.remove(i);
                                break;
                            }
                        }
                    }

                }
                adapterEmployee.notifyDataSetChanged();
                if (isAdd) {
                    // After an add, the strip scrolls to its last chip, where new picks are
                    // appended.
                    rvEmployeeChoose.scrollToPosition(adapterEmployee.getItemCount() - 1);
                }
                // Rebuilds listSelectedID and the strip's visibility from the edited list.
                processSelectedID();
                // A pick made directly on the employee page no longer matches any organization
                // choice, so that page's selection is cleared.
                if (!isFromOrganization) {
                    organizationFragment.clearAllSelected();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                Intent intent = new Intent();
                intent.putExtra(LIST_EMPLOYEE_SELECTED, ContextCommon.convertJsonToString(listSelected));
                // The caller gets the JSON of listSelected; backing out through ivBack sets no
                // result.
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener tabListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Page indexes follow the fragment order added in initView: 0 is employees, 1 is
                // organizations.
                switch (view.getId()) {
                    case R.id.lnEmployee:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.lnOrganization:
                        viewPager.setCurrentItem(1);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            try {
                // Highlights the selected tab's text and underline in the primary color and resets
                // the other tab.
                switch (position) {
                    case 0:
                        tvEmployee.setTextColor(getResources().getColor(R.color.colorPrimary));
                        tvOrganization.setTextColor(getResources().getColor(R.color.black));
                        viewEmployee.setBackgroundResource(R.color.colorPrimary);
                        viewOrganization.setBackgroundResource(R.color.white);
                        break;
                    case 1:
                        tvEmployee.setTextColor(getResources().getColor(R.color.black));
                        tvOrganization.setTextColor(getResources().getColor(R.color.colorPrimary));
                        viewEmployee.setBackgroundResource(R.color.white);
                        viewOrganization.setBackgroundResource(R.color.colorPrimary);
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_business_choose_relativer;
    }

    @Override
    public void initView() {
        try {
            // Views must be bound before the fragments and listeners below use them.
            ButterKnife.bind(this);
            listSelectedID = MISACommon.getStringData(getIntent().getStringExtra(LIST_SELECTED_ID));
            // Horizontal list for the strip of chosen employees.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            rvEmployeeChoose.setLayoutManager(layoutManager);
            // employeeFragment is created here and later used by loadEmployeeData's callbacks, so
            // this step must come first.
            employeeFragment = ChooseRelativerEmployeeFragment.newInstance(listSelectedID, employeeListener);
            organizationFragment = ChooseRelativerOrganizationFragment.newInstance(organizationListener);
            ArrayList<BaseFragment> baseFragments = new ArrayList<>();
            baseFragments.add(employeeFragment);
            baseFragments.add(organizationFragment);
            ViewPagerBaseAdapter pagerBaseAdapter = new ViewPagerBaseAdapter(getSupportFragmentManager(), baseFragments);
            viewPager.setAdapter(pagerBaseAdapter);
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    private void callServiceGetBranch() {
        try {
            ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            // Both outcomes end the same way: processDataEmployee fills listEmployee, then on the
            // UI thread the page gets its data and initData builds the picks.
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_BRANCH_USE_OPTION, null) {
                @Override
                public void onError(String ex) {
                    try {
                        progressHUD.dismiss();
                        // On failure the filter reads whatever organization list was cached
                        // earlier; with none cached, listEmployee stays empty.
                        processDataEmployee();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                employeeFragment.setData((ArrayList<EmployeeEntity>) listEmployee);
                                initData();
                            }
                        });
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressHUD.dismiss();
                        List<OrganizationEntity> listAll = new ArrayList<>();
                        OrganizationEntity.OrganizationJsonEntity organizationJsonEntity = ContextCommon.getGson(response, OrganizationEntity.OrganizationJsonEntity.class);
                        // Everything in the response's Data list is collected before the branch
                        // processing runs on it.
                        listAll.addAll(organizationJsonEntity.Data);
                        if (!listAll.isEmpty()) {
                            OrganizationEntity.processListOrganizationUseBranch(listAll);
                            // After processListOrganizationUseBranch, the first organization is
                            // marked selected and cached on its own under ROOT_ORGANIZATION.
                            listAll.get(0).setSelected(true);
                            MISACache.getInstance().putString("ROOT_ORGANIZATION", ContextCommon.convertJsonToString(listAll.get(0)));
                        }
                        // The whole list is cached under a key built from
                        // NoticeReviceSettingFragment's simple name; processDataEmployee and
                        // getListMisaCode read the same key.
                        MISACache.getInstance().putString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName(), ContextCommon.convertJsonToString(listAll));
                        processDataEmployee();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                employeeFragment.setData((ArrayList<EmployeeEntity>) listEmployee);
                                initData();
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
     * Reads the cached organization list and returns its MISACode values with organizations
     * lacking a ParentID moved to the front. Example: cached [A child, R root, B child] gives [R,
     * A, B]; with two roots, the later one ends up first. On any exception the codes collected so
     * far are returned.
     */
    private ArrayList<String> getListMisaCode() {
        ArrayList<String> listMiscode = new ArrayList<>();
        try {
            List<OrganizationEntity> list = ContextCommon.getListFromBase(ContextCommon.getGson(MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName())), OrganizationEntity.class);
            for (OrganizationEntity organizationEntity : list) {
                if (MISACommon.isNullOrEmpty(organizationEntity.ParentID)) {
                    listMiscode.add(0, organizationEntity.MISACode);
                } else {
                    listMiscode.add(organizationEntity.MISACode);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listMiscode;
    }

    @Override
    public void onCreateData() {
        try {
            loadEmployeeData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Must run after listEmployee is filled, since the preselected employees are looked up in it;
     * it also creates the list that the listeners edit.
     */
    private void initData() {
        try {
            listSelected = new ArrayList<>();

            if (!MISACommon.isNullOrEmpty(listSelectedID)) {
                lnEmployeeChoose.setVisibility(View.VISIBLE);
                // The predicate always returns false, so the returned collection is empty and
                // unused; the matches are gathered by its side effect on listSelected. A match is
                // a plain substring test of EmployeeID inside the id string.
                CollectionUtils.select(listEmployee, new Predicate<EmployeeEntity>() {
                    @Override
                    public boolean evaluate(EmployeeEntity employeeEntity) {
                        if (listSelectedID.contains(employeeEntity.EmployeeID)) {
                            listSelected.add(employeeEntity);
                        }
                        return false;
                    }
                });
            }
            // The adapter keeps this list instance, so later in-place edits show after
            // notifyDataSetChanged.
            adapterEmployee = new EmployeeRelativerAdapter(this, listSelected, memberImageListener);
            rvEmployeeChoose.setAdapter(adapterEmployee);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            tvDone.setOnClickListener(doneListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
            lnEmployee.setOnClickListener(tabListener);
            lnOrganization.setOnClickListener(tabListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void loadEmployeeData() {
        // The database read runs off the UI thread; fragment and view work is posted back with
        // runOnUiThread. Exceptions here are only printed.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listEmployeeDB = ContextCommon.loadListFromDB();
                    listEmployee = new ArrayList<>();
                    // With the branch option cached as on, the organization request starts on the
                    // UI thread and does the filtering; otherwise every database employee is
                    // shown.
                    if (MISACache.getInstance().getBoolean("KEY_USE_BRANCH_OPTION")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callServiceGetBranch();
                            }
                        });

                    } else {
                        listEmployee.addAll(listEmployeeDB);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                employeeFragment.setData((ArrayList<EmployeeEntity>) listEmployee);
                                initData();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Keeps listSelectedID in step with listSelected. Example: ids "a" and "b" build "a;b;" and
     * the trailing ';' is cut to give "a;b"; an empty list gives "" and hides the strip.
     */
    private void processSelectedID() {
        try {
            if (listSelected.isEmpty()) {
                lnEmployeeChoose.setVisibility(View.GONE);
                listSelectedID = "";
            } else {
                lnEmployeeChoose.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                for (EmployeeEntity employeeEntity : listSelected) {
                    builder.append(employeeEntity.EmployeeID + ";");
                }
                listSelectedID = builder.substring(0, builder.length() - 1);
            }
            employeeFragment.setListSelectedID(listSelectedID);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onViewCreated() {
    }

    /**
     * Fills listEmployee from listEmployeeDB using the cached organizations; with no cached list
     * nothing is added. Organizations are ordered by processListOrganizationUseBranch and the
     * first one decides the mode: a root (no ParentID) keeps employees of every cached
     * organization, a non-root keeps only its own code prefix.
     */
    public void processDataEmployee() {
        try {
            String jsonEx = MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName());
            if (!MISACommon.isNullOrEmpty(jsonEx)) {
                List<OrganizationEntity> listAllOrganization = ContextCommon.getListFromBase(ContextCommon.getGson(jsonEx), OrganizationEntity.class);
                OrganizationEntity.processListOrganizationUseBranch(listAllOrganization);
                OrganizationEntity organization = listAllOrganization.get(0);
                if (MISACommon.isNullOrEmpty(organization.ParentID)) {
                    ArrayList<String> listMiscode = getListMisaCode();
                    for (int i = 0; i < listMiscode.size(); i++) {
                        ArrayList<EmployeeEntity> employeeTemp = new ArrayList<>();
                        String misaCode = listMiscode.get(i);
                        // The first code, a root's, keeps only employees whose MISACode equals it
                        // ignoring case; each later code keeps those whose MISACode starts with
                        // it, case-sensitively, skipping anyone already in listEmployee. Example:
                        // codes ["X", "XY"] add exact "X" employees first, then "XY"-prefixed ones
                        // not yet added.
                        if (i == 0) {
                            for (EmployeeEntity employeeEntity : listEmployeeDB) {
                                if (employeeEntity.MISACode.equalsIgnoreCase(misaCode)) {
                                    employeeTemp.add(employeeEntity);
                                }
                            }
                        } else {
                            for (EmployeeEntity employeeEntity : listEmployeeDB) {
                                if (employeeEntity.MISACode.startsWith(misaCode) && !listEmployee.contains(employeeEntity)) {
                                    employeeTemp.add(employeeEntity);
                                }
                            }
                        }
                        listEmployee.addAll(employeeTemp);
                    }
                } else {
                    // Non-root case: a prefix match on the first organization's code keeps that
                    // organization and every code nested under it.
                    for (EmployeeEntity employeeEntity : listEmployeeDB) {
                        if (employeeEntity.MISACode.startsWith(organization.MISACode)) {
                            listEmployee.add(employeeEntity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
