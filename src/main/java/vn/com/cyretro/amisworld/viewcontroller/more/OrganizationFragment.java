/*
 * Lets the user pick an organization unit from a tree shown one level at a time: a head unit
 * followed by its direct children or its siblings. onViewCreated reads the caller's intent flags
 * and fills lsAllOrg, the full flat set of units, from the cache, a background load or one of four
 * GET requests. It then builds organizationList, the list the adapter draws, for the starting
 * level. onOrganizationListener redraws the level around a given unit, and onSelectedListenner
 * caches the shown level under a key tied to the calling screen, returns the chosen unit as
 * ORG_ITEM_UPDATE and closes.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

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

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.OrganizationAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.interfaces.IOrgListenner;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.home.SyncFirstContact;

/**
 * màn hình hiển thị cơ cấu tổ chức dạng cây
 */
public class OrganizationFragment extends BaseActivity implements IOrgListenner {
    /**
     * Intent extra keys read in initDataUI; each flag chooses which branch of initListOrganization
     * and onOrganizationListener builds the list. STATISTIC_TYPE carries 0 to 4 to pick a
     * per-screen cache key.
     */
    public static final String IS_STATISTIC_FILTER = "IS_STATISTIC_FILTER";
    public static final String IS_DASHBOARD_FILTER = "IS_DASHBOARD_FILTER";
    public static final String IS_FINANCIAL_FILTER = "IS_FINANCIAL_FILTER";
    public static final String CURRENT_ORGANIZATION = "CURRENT_ORGANIZATION";
    public static final String STATISTIC_TYPE = "STATISTIC_TYPE";
    public static final String IS_MISA_DASHBOARD = "IS_MISA_DASHBOARD";
    public static final String IS_OPPORTUNITY_FILTER = "IS_OPPORTUNITY_FILTER";
    public static final String IS_BLOCK_TRADING = "IS_BLOCK_TRADING";
    public static final String IS_INCLUDE_CHILD = "IS_INCLUDE_CHILD";
    public static final String IS_HRM_REPORT = "IS_HRM_REPORT";
    /**
     * Built once in initRecyleView over organizationList itself, so every change to the shown rows
     * must mutate that same list (clear, add, addAll) and then call notifyDataSetChanged.
     */
    OrganizationAdapter adapter;
    @BindView(R.id.rv_organization)
    RecyclerView rvOrganiztion;
    /**
     * The level currently shown; index 0 is treated as the head, and its isBack flag decides
     * whether the head offers a step up to its parent level.
     */
    private List<OrganizationEntity> organizationList;
    private LinearLayoutManager mLayoutManager;
    private boolean isStatisticFilter;
    /**
     * Unit passed in by the caller as the current choice. loadListOrgFromAllOrgFinancial writes
     * IsParent, ParentID and isBack onto this object, and its callers read IsParent right after to
     * decide which level to open.
     */
    private OrganizationEntity currentOrganization;
    private boolean isFinancialFilter;
    private boolean isDashboardFilter;
    private boolean isMisaDashboard;
    private boolean isOpportunityFilter;
    private boolean isBlockTrading;
    private boolean isIncludeChild;
    /**
     * Taken from the KEY_ORGINALPARENT extra; loadListOrgFromAllOrg shows this unit with its
     * children, and the financial request sends its ID.
     */
    private OrganizationEntity organizationParent;
    private boolean isHRMReport;
    /**
     * Flat set of all units, linked by ParentID to OrganizationUnitID and compared ignoring case.
     * Every lookup of parents, children and siblings scans this list, and the response handlers
     * replace it with a new list object instead of clearing it.
     */
    List<OrganizationEntity> lsAllOrg;
    @BindView(R.id.customTabar)
    CustomTabar titleBar;
    /**
     * The title bar back arrow only runs the normal back handling, so this path closes the screen
     * without calling setResult here.
     */
    private CustomTabar.OnBackPressButton onClickLeftButton = new CustomTabar.OnBackPressButton() {
        @Override
        public void onBackPressClickListtener() {
            onBackPressed();
        }
    };
    private int statisticType;

    /**
     * Lấy danh sách tất cả các đơn vị từ trên web hoặc từ cache
     */
    private void getAllOrg() {
        lsAllOrg.clear();
        // Statistic screens read the user-scoped key LIST_ORGANIZATION_FOR_USER, while all other
        // screens read LIST_ORGANIZATION below.
        if (isStatisticFilter) {
            // With the financial filter nothing is read here; lsAllOrg stays empty until one of
            // the response handlers started by initListOrganization assigns the downloaded units.
            if (!isFinancialFilter) {
                // Only the cache key is read. When nothing is cached, the load call is started,
                // lsAllOrg stays as the cleared list in this pass, and the list is built again once
                // the load has cached the units.
                if (!Util_String.isNullOrEmpty(MISACache.getInstance().getString("LIST_ORGANIZATION_FOR_USER"))) {
                    // lấy dc cơ cấu tổ chức cây từ cache

                    Type type = new TypeToken<ArrayList<OrganizationEntity>>() {
                    }.getType();
                    // The TypeToken keeps the element type, so Gson builds OrganizationEntity
                    // objects instead of generic maps; the result replaces the cleared list.
                    lsAllOrg = new Gson().fromJson(misaCache.getString("LIST_ORGANIZATION_FOR_USER"), type);
                } else {
                    // call api lấy cơ cấu tổ chức dạng cây từ mẹ đến con
                    SyncFirstContact.getInstance().loadAndCacheAllOrgForUser(new Runnable() {
                        @Override
                        public void run() {
                            initListOrganization();
                        }
                    });
                }
            }
        } else {

            // Only the cache key is read. When nothing is cached, the load call is started,
            // lsAllOrg stays as the cleared list in this pass, and the list is built again once the
            // load has cached the units.
            if (!Util_String.isNullOrEmpty(MISACache.getInstance().getString("LIST_ORGANIZATION"))) {
                // lấy dc cơ cấu tổ chức cây từ cache

                Type type = new TypeToken<ArrayList<OrganizationEntity>>() {
                }.getType();
                lsAllOrg = new Gson().fromJson(misaCache.getString("LIST_ORGANIZATION"), type);
            } else {
                // call api lấy cơ cấu tổ chức dạng cây từ mẹ đến con
                SyncFirstContact.getInstance().loadAndCacheAllOrg(new Runnable() {
                    @Override
                    public void run() {
                        initListOrganization();
                    }
                });
            }

        }


    }

    /**
     * Lấy cơ cấu tổ chức đã chọn
     */
    private OrganizationEntity getOrganizationSelected(List<OrganizationEntity> ls) {

        // Returns the first unit flagged isSelected, or null when none is flagged or the list is
        // empty; onOrganizationListener passes it a copy of the shown list taken before that list
        // is cleared.
        for (OrganizationEntity orgEntity : ls) {
            if (orgEntity.isSelected) {
                return orgEntity;

            }
        }
        return null;

    }

    /**
     * Lấy cơ cấu tổ chức đã click
     */
    private OrganizationEntity getSelected(OrganizationEntity entityParam) {

        // Looks up the unit in lsAllOrg whose OrganizationUnitID equals the given one ignoring
        // case, returning the list's own object rather than the one passed in; null when no unit
        // matches.
        for (OrganizationEntity orgEntity : lsAllOrg) {
            if (orgEntity.OrganizationUnitID.equalsIgnoreCase(entityParam.OrganizationUnitID)) {
                return orgEntity;

            }
        }
        return null;

    }

    /**
     * Kiểm tra cơ cấu tổ chức này có PID là 1 cơ cấu tổ chức tồn tại trên hệ thống
     */
    private boolean haveParent(String ID) {
        // True when some unit in lsAllOrg has this ID, i.e. the ParentID points at a loaded unit.
        // A null ID matches nothing; a unit with a null OrganizationUnitID throws inside the loop,
        // which is caught and yields false because the flag is only set right before the break.
        boolean haveParent = false;
        try {

            for (OrganizationEntity orgEnt : lsAllOrg) {
                if (orgEnt.OrganizationUnitID.equalsIgnoreCase(ID)) {
                    haveParent = true;
                    break;
                }

            }
            return haveParent;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return haveParent;
    }

    /**
     * Reads the caller's extras, then builds the first level. lsAllOrg and the adapter must exist
     * before initListOrganization, since it clears organizationList and lsAllOrg and ends with
     * notifyDataSetChanged. Without an intent the flags stay false and statisticType keeps the int
     * default 0, not -1.
     */
    private void initDataUI() {


        Intent intent = getIntent();
        if (intent != null) {
            // This extra uses a literal key rather than one of the constants above;
            // organizationParent stays null when it is absent.
            organizationParent = (OrganizationEntity) intent.getSerializableExtra("KEY_ORGINALPARENT");
            currentOrganization = (OrganizationEntity) intent.getSerializableExtra(CURRENT_ORGANIZATION);
            isStatisticFilter = intent.getBooleanExtra(IS_STATISTIC_FILTER, false);
            isDashboardFilter = intent.getBooleanExtra(IS_DASHBOARD_FILTER, false);
            isFinancialFilter = intent.getBooleanExtra(IS_FINANCIAL_FILTER, false);
            isMisaDashboard = intent.getBooleanExtra(IS_MISA_DASHBOARD, false);
            isOpportunityFilter = intent.getBooleanExtra(IS_OPPORTUNITY_FILTER, false);
            isBlockTrading = intent.getBooleanExtra(IS_BLOCK_TRADING, false);
            isIncludeChild = intent.getBooleanExtra(IS_INCLUDE_CHILD, false);
            isHRMReport = intent.getBooleanExtra(IS_HRM_REPORT, false);
            // -1 when absent, which the switches on statisticType send to their default case.
            statisticType = intent.getIntExtra(STATISTIC_TYPE, -1);
        }
        lsAllOrg = new ArrayList<>();
        initRecyleView();
        initListOrganization();
        titleBar.setVisibility(View.VISIBLE);


    }

    /**
     * Khởi tạo danh sách tổ chức
     */
    private void initListOrganization() {
        // Each pass starts from an empty shown list, reloads lsAllOrg from the cache, then picks
        // one source for the first level from the intent flags. It runs again from the
        // background-load callbacks in getAllOrg.
        try {
            organizationList.clear();
            getAllOrg();
            try {
                titleBar.getTvTitle().setText(getString(R.string.string_organization_struct));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }


            if (isStatisticFilter) {

                // Financial screens skip the cache: each of these four calls fetches units over
                // the network and fills the list in its response handler, so the
                // notifyDataSetChanged at the end of this method first shows an empty list.
                if (isFinancialFilter) {


                    titleBar.getTvTitle().setText(getString(R.string.financial_choose_organization));
                    if (isOpportunityFilter) {
                        // Block-trading opportunity screens get a flat list of all units instead
                        // of a tree.
                        if (isBlockTrading) {
                            callServiceGetListOrganizationForOpportunityByCompanyAndBranch();
                        } else {
                            callServiceGetListOrganizationForOpportunity();
                        }

                    } else if (isMisaDashboard) {
                        callServiceGetListOrganizationMisaDashboard();
                    } else {
                        callServiceGetListOrganizationForFinancial();
                    }
                } else {
                    // Each statistic screen keeps its own last-shown level under
                    // LIST_CURRENT_ORGANIZATION plus that screen's class simple name, the same
                    // keys onSelectedListenner writes; e.g. type 1 reads
                    // LIST_CURRENT_ORGANIZATIONEmployeeCountFragment. Any other type, including
                    // -1, builds the level from organizationParent.
                    switch (statisticType) {
                        case 0:
                            processCache("LIST_CURRENT_ORGANIZATION" + EmployeeStructureFragment.class.getSimpleName());
                            break;
                        case 1:
                            processCache("LIST_CURRENT_ORGANIZATION" + EmployeeCountFragment.class.getSimpleName());
                            break;
                        case 2:
                            processCache("LIST_CURRENT_ORGANIZATION" + EmployeeChangeFragment.class.getSimpleName());
                            break;
                        case 3:
                            processCache("LIST_CURRENT_ORGANIZATION" + EmployeeChangeStatisticalFragment.class.getSimpleName());
                            break;
                        case 4:
                            processCache("LIST_CURRENT_ORGANIZATION" + EmployeeCountStatisticalFragment.class.getSimpleName());
                            break;
                        default:
                            loadListOrgFromAllOrg();
                            break;
                    }


                }

            } else {
                // The dashboard filter opens the current unit's own level when it is a parent,
                // otherwise the level headed by its parent; with exactly one loaded unit, that
                // unit is used as the parent whatever its ID.
                if (isDashboardFilter) {

                    // Runs first because it copies IsParent and ParentID from the matching loaded
                    // unit onto currentOrganization, which the next line reads.
                    loadListOrgFromAllOrgFinancial();
                    if (currentOrganization.IsParent) {

                        currentOrganization.setSelected(true);
                        onOrganizationListener(currentOrganization);

                    } else {
                        OrganizationEntity parentOrg = null;
                        if (lsAllOrg.size() == 1) {
                            parentOrg = lsAllOrg.get(0);
                        } else {
                            // The loop does not stop at a match, so if several units share the ID
                            // the last one wins; when none matches, parentOrg stays null and the
                            // list stays as loadListOrgFromAllOrgFinancial built it.
                            for (OrganizationEntity orgEntity : lsAllOrg) {
                                if (!MISACommon.isNullOrEmpty(orgEntity.OrganizationUnitID)) {
                                    if (orgEntity.OrganizationUnitID.equalsIgnoreCase(currentOrganization.ParentID)) {
                                        parentOrg = orgEntity;
                                    }
                                }
                            }
                        }
                        if (parentOrg != null) {
                            onOrganizationListener(parentOrg);
                        }

                    }

                } else if (misaCache.getString("LIST_CURRENT_ORGANIZATION") != null) {
                    Type type = new TypeToken<ArrayList<OrganizationEntity>>() {
                    }.getType();
                    List<OrganizationEntity> currentListOrganization = new Gson().fromJson(misaCache.getString("LIST_CURRENT_ORGANIZATION"), type);
                    organizationList.addAll(currentListOrganization);
                } else {
                    loadListOrgFromAllOrg();
                }
            }

            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // A failure above, such as a null currentOrganization in the dashboard branch, ends
            // here, leaving whatever part of the list was already built.
            MISACommon.handleException(e);
        }
    }

    /**
     * Same restore rule as the non-statistic branch, applied to one statistic screen's own key: a
     * stored value is parsed into the shown list, and a null value falls back to the level under
     * organizationParent.
     */
    private void processCache(String key) {
        try {
            if (misaCache.getString(key) != null) {
                Type type = new TypeToken<ArrayList<OrganizationEntity>>() {
                }.getType();
                List<OrganizationEntity> currentListOrganization = new Gson().fromJson(misaCache.getString(key), type);
                organizationList.addAll(currentListOrganization);
            } else {
                loadListOrgFromAllOrg();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Creates organizationList and hands that same instance to the adapter with this activity as
     * the selection listener; reassigning organizationList later would detach it from what the
     * adapter draws.
     */
    private void initRecyleView() {
        mLayoutManager = new LinearLayoutManager(this);
        rvOrganiztion.setLayoutManager(mLayoutManager);
        organizationList = new ArrayList<>();
        adapter = new OrganizationAdapter(this, (ArrayList<OrganizationEntity>) organizationList);
        adapter.setSelectedListenner(this);

        rvOrganiztion.setAdapter(adapter);

    }

    /**
     * Load danh sách tổ chức từ danh sách tất cả đơn vị
     */
    private void loadListOrgFromAllOrg() {
        // Shows organizationParent and its direct children in lsAllOrg order, marking the parent
        // selected. The head is whichever of them comes first in lsAllOrg, not necessarily the
        // parent.
        try {
            organizationList.clear();
            for (OrganizationEntity org : lsAllOrg) {

                if (org.OrganizationUnitID.equalsIgnoreCase(organizationParent.OrganizationUnitID)) {
                    organizationList.add(org);
                    org.isSelected = true;
                }
                if (org.ParentID != null && org.ParentID.equalsIgnoreCase(organizationParent.OrganizationUnitID)) {
                    organizationList.add(org);
                }
            }
            boolean haveBack = false;
            // The head gets isBack when any unit from index 1 on shares its ParentID, and the head
            // itself can match if it sits past index 0. Example: lsAllOrg [A with no parent, B and
            // C under A] with parent A gives [A, B, C]; B and C compare their ParentID with A's
            // null and fail, so A gets no step up. With parent B the list is [B], and B at index 1
            // matches itself, so B.isBack becomes true.
            for (int i = 1; i < lsAllOrg.size(); i++) {
                if (lsAllOrg.get(i).ParentID.equalsIgnoreCase(organizationList.get(0).ParentID)) {
                    haveBack = true;
                    break;
                }
            }

            if (haveBack) {
                organizationList.get(0).isBack = true;
            }
        } catch (Exception e) {
            // Failures such as a unit with a null ID or ParentID, or an empty result while more
            // than one unit is loaded (get(0) throws), end the pass here, keeping what was added
            // and leaving isBack unset.
            MISACommon.handleException(e);
        }

    }

    /**
     * Builds the level around currentOrganization: the matching unit, selected, followed by its
     * direct children in lsAllOrg order. It also edits the shared entities in place: any non-empty
     * ParentID naming a unit that is not loaded is set to null, so that unit acts as a top level
     * for all later navigation. Nothing is caught here, so errors reach the caller's handler.
     */
    private void loadListOrgFromAllOrgFinancial() {
        organizationList.clear();
        for (OrganizationEntity org : lsAllOrg) {

            // bỏ ParentID không tồn tại trong danh sách
            if (!MISACommon.isNullOrEmpty(org.ParentID)) {
                if (!haveParent(org.ParentID)) {
                    org.ParentID = null;
                }
            }

            // Copies the loaded unit's facts onto the caller's object; within this method IsParent
            // is only raised, never lowered.
            if (org.OrganizationUnitID.equalsIgnoreCase(currentOrganization.OrganizationUnitID)) {
                org.isSelected = true;
                organizationList.add(org);
                if (org.IsParent) {

                    // Unmatched ParentIDs were nulled just above in this same iteration, so a
                    // non-empty ParentID here names a loaded unit and the current unit gets a step
                    // up to that parent.
                    if (!MISACommon.isNullOrEmpty(org.ParentID)) {
                        if (haveParent(org.ParentID)) {
                            currentOrganization.isBack = true;
                        }
                    }
                    currentOrganization.IsParent = true;
                    currentOrganization.ParentID = org.ParentID;

                } else {
                    currentOrganization.ParentID = org.ParentID;
                }
            }

            // If the current unit is not among the loaded units, its children's ParentIDs were
            // nulled above, so no child is added and the list stays empty.
            if (org.ParentID != null && org.ParentID.equalsIgnoreCase(currentOrganization.OrganizationUnitID)) {

                organizationList.add(org);
            }
        }
    }

    /**
     * Redraws the shown level around org. The previous selection is captured from a copy before
     * clearing so it can be carried onto the new rows. With isBack set, the level becomes org's
     * parent as head plus every unit sharing org's ParentID, org included; otherwise org is the
     * head followed by its children. Opportunity and HRM report screens go to
     * processWithOpportunity, which also accepts a null org.
     */
    @Override
    public void onOrganizationListener(OrganizationEntity org) {
        List<OrganizationEntity> ls = new ArrayList<>();
        ls.addAll(organizationList);
        OrganizationEntity orgEntity = getOrganizationSelected(ls);

        organizationList.clear();
        if (!isOpportunityFilter && !isHRMReport) {

            if (org.isBack) {
                LogUtil.e("Vao day fail");

                // thêm cơ cấu tổ chức cha vào đầu danh sách
                for (OrganizationEntity orgEnt : lsAllOrg) {
                    if (orgEnt.OrganizationUnitID.equalsIgnoreCase(org.ParentID)) {
                        orgEnt.isBack = false;
                        // Selection carries over only when the previously selected row is this
                        // same unit by ID; other rows keep whatever isSelected they already had.
                        if (orgEntity != null && orgEnt.OrganizationUnitID.equalsIgnoreCase(orgEntity.OrganizationUnitID) && orgEntity.isSelected) {
                            orgEnt.isSelected = true;
                        }
                        organizationList.add(orgEnt);


                        break;
                    }

                }


                // thêm các cơ cấu tổ chức cùng cha
                for (OrganizationEntity orgEnt : lsAllOrg) {
                    // Siblings are every unit whose ParentID equals org's, so org itself is listed
                    // again under its parent. Their isBack is reset so that only the head can
                    // offer a step up.
                    if (!Util_String.isNullOrEmpty(orgEnt.ParentID) && orgEnt.ParentID.equalsIgnoreCase(org.ParentID)) {
                        orgEnt.isBack = false;
                        if (orgEntity != null && orgEnt.OrganizationUnitID.equalsIgnoreCase(orgEntity.OrganizationUnitID) && orgEntity.isSelected) {
                            orgEnt.isSelected = true;
                        }
                        organizationList.add(orgEnt);
                    }
                }


            } else {
                LogUtil.e("Vao day");

                // bỏ cha mẹ vào đầu tiên
                organizationList.add(org);

                // lấy ra con
                for (OrganizationEntity orgEnt : lsAllOrg) {
                    // Children keep their current isBack and isSelected values; only the head's
                    // isBack is recomputed below.
                    if (!Util_String.isNullOrEmpty(orgEnt.ParentID) && orgEnt.ParentID.equalsIgnoreCase(org.OrganizationUnitID)) {
                        organizationList.add(orgEnt);
                    }
                }


            }

            // kiểm tra xem có tồn tại cha con không
            // tồn tại => true
            if (Util_String.isNullOrEmpty(organizationList.get(0).ParentID)) {

                organizationList.get(0).isBack = false;

            } else {
                // The head offers a step up only when its ParentID names a loaded unit; a head
                // whose parent is missing from lsAllOrg gets isBack false and acts as the top.
                if (haveParent(organizationList.get(0).ParentID)) {
                    // tồn tại => focus lên
                    organizationList.get(0).isBack = true;
                } else {
                    // không tồn tại => ko cho click
                    organizationList.get(0).isBack = false;
                }
            }
        } else {
            processWithOpportunity(org, orgEntity);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Load lại dữ liệu cho báo cáo nhân sự
     */
    private void processWithHRMReport(OrganizationEntity org, OrganizationEntity orgEntity) {
        // Uses the same level rules as onOrganizationListener, with two additions: a null org
        // lists every unit sharing currentOrganization's ParentID and selects the current one, and
        // an empty result falls back to the whole of lsAllOrg. The head's isBack is decided by
        // haveExistLevel rather than haveParent.
        try {

            if (org != null) {
                if (org.isBack) {
                    LogUtil.e("Vao day fail");

                    for (OrganizationEntity orgEnt : lsAllOrg) {
                        if (orgEnt.OrganizationUnitID.equalsIgnoreCase(org.ParentID)) {
                            orgEnt.isBack = false;
                            if (orgEntity != null && orgEnt.OrganizationUnitID.equalsIgnoreCase(orgEntity.OrganizationUnitID) && orgEntity.isSelected) {
                                orgEnt.isSelected = true;
                            }
                            organizationList.add(orgEnt);
                            break;
                        }
                    }

                    for (OrganizationEntity orgEnt : lsAllOrg) {
                        if (!Util_String.isNullOrEmpty(orgEnt.ParentID) && orgEnt.ParentID.equalsIgnoreCase(org.ParentID)) {
                            orgEnt.isBack = false;
                            if (orgEntity != null && orgEnt.OrganizationUnitID.equalsIgnoreCase(orgEntity.OrganizationUnitID) && orgEntity.isSelected) {
                                orgEnt.isSelected = true;
                            }
                            organizationList.add(orgEnt);
                        }
                    }

                } else {
                    LogUtil.e("Vao day");

                    organizationList.add(org);

                    for (OrganizationEntity orgEnt : lsAllOrg) {
                        if (!Util_String.isNullOrEmpty(orgEnt.ParentID) && orgEnt.ParentID.equalsIgnoreCase(org.OrganizationUnitID)) {
                            organizationList.add(orgEnt);
                        }
                    }
                }

            } else {
                // With no unit to open, shows the current unit among its siblings; e.g. a current
                // unit X under P lists every unit whose ParentID is P and marks X selected. A
                // current unit with no ParentID matches nothing here, so the fallback below
                // applies.
                for (OrganizationEntity orgEnt : lsAllOrg) {
                    if (!Util_String.isNullOrEmpty(orgEnt.ParentID) && orgEnt.ParentID.equalsIgnoreCase(currentOrganization.ParentID)) {
                        if (orgEnt.OrganizationUnitID.equalsIgnoreCase(currentOrganization.OrganizationUnitID)) {
                            orgEnt.isSelected = true;
                        }
                        organizationList.add(orgEnt);
                    }
                }
            }
            // The fallback keeps the screen from being empty, e.g. for a top-level current unit;
            // if lsAllOrg is empty too, get(0) below throws and the catch ends the pass.
            if (organizationList.isEmpty()) {
                organizationList.addAll(lsAllOrg);
            }
            if (Util_String.isNullOrEmpty(organizationList.get(0).ParentID)) {
                organizationList.get(0).isBack = false;
            } else {
                // The head gets a step up only when no other row shares its parent, i.e. the rows
                // are its children and not its siblings. Example: [P, c1, c2] with P under R and
                // c1, c2 under P gives isBack true; [s1, s2] both under R gives false.
                if (!MISACommon.isNullOrEmpty(organizationList.get(0).ParentID) && !haveExistLevel()) {
                    organizationList.get(0).isBack = true;
                } else {
                    organizationList.get(0).isBack = false;
                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Load lại dữ liệu cho cơ hội
     */
    private void processWithOpportunity(OrganizationEntity org, OrganizationEntity orgEntity) {
        // Same steps as processWithHRMReport; onOrganizationListener calls it for opportunity and
        // HRM report screens. The opportunity response handler calls onOrganizationListener even
        // when no parent was found, which lands in the null-org branch here.
        try {

            if (org != null) {
                if (org.isBack) {
                    LogUtil.e("Vao day fail");

                    for (OrganizationEntity orgEnt : lsAllOrg) {
                        if (orgEnt.OrganizationUnitID.equalsIgnoreCase(org.ParentID)) {
                            orgEnt.isBack = false;
                            if (orgEntity != null && orgEnt.OrganizationUnitID.equalsIgnoreCase(orgEntity.OrganizationUnitID) && orgEntity.isSelected) {
                                orgEnt.isSelected = true;
                            }
                            organizationList.add(orgEnt);


                            break;
                        }

                    }


                    for (OrganizationEntity orgEnt : lsAllOrg) {
                        if (!Util_String.isNullOrEmpty(orgEnt.ParentID) && orgEnt.ParentID.equalsIgnoreCase(org.ParentID)) {
                            orgEnt.isBack = false;
                            if (orgEntity != null && orgEnt.OrganizationUnitID.equalsIgnoreCase(orgEntity.OrganizationUnitID) && orgEntity.isSelected) {
                                orgEnt.isSelected = true;
                            }
                            organizationList.add(orgEnt);
                        }
                    }


                } else {
                    LogUtil.e("Vao day");

                    // bỏ cha mẹ vào đầu tiên
                    organizationList.add(org);

                    // lấy ra con
                    for (OrganizationEntity orgEnt : lsAllOrg) {
                        if (!Util_String.isNullOrEmpty(orgEnt.ParentID) && orgEnt.ParentID.equalsIgnoreCase(org.OrganizationUnitID)) {
                            organizationList.add(orgEnt);
                        }
                    }


                }

            } else {
                // A null org shows the current unit's siblings, with the current unit selected by
                // ID.
                for (OrganizationEntity orgEnt : lsAllOrg) {
                    if (!Util_String.isNullOrEmpty(orgEnt.ParentID) && orgEnt.ParentID.equalsIgnoreCase(currentOrganization.ParentID)) {
                        if (orgEnt.OrganizationUnitID.equalsIgnoreCase(currentOrganization.OrganizationUnitID)) {
                            orgEnt.isSelected = true;
                        }
                        organizationList.add(orgEnt);
                    }
                }

            }
            if (organizationList.isEmpty()) {
                organizationList.addAll(lsAllOrg);
            }
            // kiểm tra xem có tồn tại cha con không
            // tồn tại => true
            if (Util_String.isNullOrEmpty(organizationList.get(0).ParentID)) {

                organizationList.get(0).isBack = false;

            } else {
                // Because haveExistLevel is used, a sibling list keeps isBack false even when its
                // parent is loaded; only a parent-plus-children level gets the step up.
                if (!MISACommon.isNullOrEmpty(organizationList.get(0).ParentID) && !haveExistLevel()) {
                    // tồn tại => focus lên
                    organizationList.get(0).isBack = true;
                } else {
                    // không tồn tại => ko cho click
                    organizationList.get(0).isBack = false;
                }
            }


        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * True when any row after the head shares the head's ParentID, meaning the shown rows are
     * siblings. A later row with a null ParentID throws, which is caught and reported as false, so
     * the head then gets a step up.
     */
    public boolean haveExistLevel() {
        try {
            boolean result = false;
            for (int i = 1; i < organizationList.size(); i++) {
                if (organizationList.get(i).ParentID.equalsIgnoreCase(organizationList.get(0).ParentID)) {
                    result = true;
                    break;
                }
            }
            return result;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return false;
    }

    /**
     * Gọi API lấy cơ cấu tổ chức của màn Dashboard
     */
    private void callServiceGetListOrganizationMisaDashboard() {
        // Loads the dashboard's unit tree, then opens the same level as the dashboard filter
        // branch: the current unit if it is a parent, else its parent. Offline, no request is
        // made, a toast is shown and the list stays empty.
        try {
            if (MISACommon.checkNetwork(this)) {
                ProgressHUD progressDialog = MISACommon.createProgressDialog(OrganizationFragment.this);
                new LoadRequest(Config.GET_METHOD, Config.URL_GET_MISA_DASHBOARD_ORGANIZATION, null) {
                    @Override
                    public void onResponseMessageRespons(String response) {
                        try {
                            progressDialog.dismiss();
                            OrganizationEntity.OrganizationJsonEntity organizationJsonEntity;
                            organizationJsonEntity = ContextCommon.getGson(response, OrganizationEntity.OrganizationJsonEntity.class);

                            // lsAllOrg is replaced before the success check, so a reply whose
                            // Success is not true, or which has no Data, leaves it empty; a null
                            // Success throws and is caught after the dialog has already been
                            // dismissed.
                            lsAllOrg = new ArrayList<>();
                            if (organizationJsonEntity.Success.equalsIgnoreCase("true")) {
                                if (organizationJsonEntity.Data != null) {
                                    lsAllOrg = organizationJsonEntity.Data;
                                    loadListOrgFromAllOrgFinancial();
                                    OrganizationEntity parentOrg = null;
                                    if (currentOrganization.IsParent) {

                                        currentOrganization.setSelected(true);
                                        onOrganizationListener(currentOrganization);

                                    } else {
                                        if (lsAllOrg.size() == 1) {
                                            parentOrg = lsAllOrg.get(0);
                                        } else {
                                            for (OrganizationEntity orgEntity : lsAllOrg) {
                                                if (!MISACommon.isNullOrEmpty(orgEntity.OrganizationUnitID)) {
                                                    if (orgEntity.OrganizationUnitID.equalsIgnoreCase(currentOrganization.ParentID)) {
                                                        parentOrg = orgEntity;
                                                    }
                                                }
                                            }
                                        }
                                        if (parentOrg != null) {
                                            onOrganizationListener(parentOrg);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }

                    }

                    @Override
                    public void onError(String message) {
                        // On error only the dialog is closed; the list stays as
                        // initListOrganization left it.
                        progressDialog.dismiss();
                    }
                };
            } else {
                ContextCommon.showToastError(this, getString(R.string.string_error_internet));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Gọi API lấy cơ cấu tổ chức của cơ hội
     */
    private void callServiceGetListOrganizationForOpportunity() {
        // Fetches the opportunity units and opens a level with the same rule as the dashboard
        // request; this method makes no network check before building the request.
        ProgressHUD progressDialog = MISACommon.createProgressDialog(OrganizationFragment.this);
        new LoadRequest(Config.GET_METHOD, Config.URL_GET_CRM_ORGANIZATION, null) {
            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    progressDialog.dismiss();
                    OrganizationEntity.OrganizationJsonEntity organizationJsonEntity;
                    organizationJsonEntity = ContextCommon.getGson(response, OrganizationEntity.OrganizationJsonEntity.class);

                    lsAllOrg = new ArrayList<>();
                    if (organizationJsonEntity.Success.equalsIgnoreCase("true")) {
                        if (organizationJsonEntity.Data != null) {
                            lsAllOrg = organizationJsonEntity.Data;
                            loadListOrgFromAllOrgFinancial();
                            OrganizationEntity parentOrg = null;
                            if (currentOrganization.IsParent) {

                                currentOrganization.setSelected(true);
                                onOrganizationListener(currentOrganization);

                            } else {
                                if (lsAllOrg.size() == 1) {
                                    parentOrg = lsAllOrg.get(0);
                                } else {
                                    for (OrganizationEntity orgEntity : lsAllOrg) {
                                        if (!MISACommon.isNullOrEmpty(orgEntity.OrganizationUnitID)) {
                                            if (orgEntity.OrganizationUnitID.equalsIgnoreCase(currentOrganization.ParentID)) {
                                                parentOrg = orgEntity;
                                            }
                                        }
                                    }
                                }
                                // Called even when parentOrg is null: with the opportunity flag
                                // set, onOrganizationListener passes it to processWithOpportunity,
                                // whose null branch lists the current unit's siblings.
                                onOrganizationListener(parentOrg);
                            }
                        }
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            }

            @Override
            public void onError(String message) {
                LogUtil.e("error");
                progressDialog.dismiss();
            }
        };
    }

    /**
     * Gọi API lấy cơ cấu tổ chức của cơ hội theo công ty và chi nhánh
     */
    private void callServiceGetListOrganizationForOpportunityByCompanyAndBranch() {
        // Fetches units by company and branch and shows them as one flat list with the current
        // unit selected.
        ProgressHUD progressDialog = MISACommon.createProgressDialog(OrganizationFragment.this);
        new LoadRequest(Config.GET_METHOD, Config.URL_GET_CRM_ORGANIZATION_BY_COMPANY_AND_BRANCH, null) {
            @Override
            public void onResponseMessageRespons(String response) {

                try {
                    progressDialog.dismiss();
                    OrganizationEntity.OrganizationJsonEntity organizationJsonEntity;
                    organizationJsonEntity = ContextCommon.getGson(response, OrganizationEntity.OrganizationJsonEntity.class);

                    lsAllOrg = new ArrayList<>();
                    if (organizationJsonEntity.Success.equalsIgnoreCase("true")) {
                        if (organizationJsonEntity.Data != null) {
                            lsAllOrg = organizationJsonEntity.Data;
                            // Removing every parent link and parent flag flattens the tree, so
                            // every row is a leaf and the head gets no step up. Rows are appended
                            // to organizationList, which initListOrganization cleared before
                            // starting this request.
                            for (OrganizationEntity org : lsAllOrg) {
                                org.ParentID = null;
                                org.IsParent = false;
                            }
                            organizationList.addAll(lsAllOrg);
                            for (OrganizationEntity orgEntity : organizationList) {
                                if (orgEntity.OrganizationUnitID.equalsIgnoreCase(currentOrganization.OrganizationUnitID)) {
                                    orgEntity.setSelected(true);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String message) {
                LogUtil.e("error");
                progressDialog.dismiss();
            }
        };
    }

    /**
     * Clears isSelected on both lists; shown rows are mostly the same objects as units in
     * lsAllOrg, and clearing both keeps a stale flag on a unit not shown now from reappearing when
     * a later level is built.
     */
    private void setUnSelectedOrganizationList() {
        for (OrganizationEntity org : organizationList) {
            org.setSelected(false);
        }

        for (OrganizationEntity org : lsAllOrg) {
            org.setSelected(false);
        }

    }

    /**
     * Gọi API lấy cơ cấu tổ chức với màn tài chính
     */
    private void callServiceGetListOrganizationForFinancial() {
        // Asks the server for the financial units under organizationParent, passing isIncludeChild
        // along, then opens the level the same way the dashboard request does; offline, only a
        // toast is shown.
        try {
            if (MISACommon.checkNetwork(this)) {
                ProgressHUD progressDialog = MISACommon.createProgressDialog(OrganizationFragment.this);
                new LoadRequest(Config.GET_METHOD, Config.URL_FINANCIAL_GET_FINANCIAL_ORGANIZATION, SystaxBusiness.getListFinancialOrganizationParam(organizationParent.OrganizationUnitID, isIncludeChild)) {
                    @Override
                    public void onResponseMessageRespons(String response) {
                        try {
                            progressDialog.dismiss();
                            OrganizationEntity.OrganizationJsonEntity organizationJsonEntity;
                            organizationJsonEntity = ContextCommon.getGson(response, OrganizationEntity.OrganizationJsonEntity.class);

                            lsAllOrg = new ArrayList<>();
                            if (organizationJsonEntity.Success.equalsIgnoreCase("true")) {
                                if (organizationJsonEntity.Data != null) {
                                    lsAllOrg = organizationJsonEntity.Data;
                                    loadListOrgFromAllOrgFinancial();
                                    OrganizationEntity parentOrg = null;
                                    if (currentOrganization.IsParent) {

                                        currentOrganization.setSelected(true);
                                        onOrganizationListener(currentOrganization);

                                    } else {
                                        if (lsAllOrg.size() == 1) {
                                            parentOrg = lsAllOrg.get(0);
                                        } else {
                                            for (OrganizationEntity orgEntity : lsAllOrg) {
                                                if (!MISACommon.isNullOrEmpty(orgEntity.OrganizationUnitID)) {
                                                    if (orgEntity.OrganizationUnitID.equalsIgnoreCase(currentOrganization.ParentID)) {
                                                        parentOrg = orgEntity;
                                                    }
                                                }
                                            }
                                        }
                                        if (parentOrg != null) {
                                            onOrganizationListener(parentOrg);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        progressDialog.dismiss();
                    }
                };
            } else {
                ContextCommon.showToastError(this, getString(R.string.string_error_internet));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onSelectedListenner(OrganizationEntity orgEntity) {
        try {
            setUnSelectedOrganizationList();
            // indexOf relies on OrganizationEntity's equals; if the entity is not in the shown
            // list it returns -1, get throws, the catch handles it and the screen stays open
            // without a result.
            organizationList.get(organizationList.indexOf(orgEntity)).setSelected(true);

            if (isStatisticFilter) {

                // Keys match those processCache reads for the same type. The default branch saves
                // nothing and instead rebuilds the list from organizationParent, which marks that
                // parent selected just before the screen closes.
                switch (statisticType) {
                    case 0:
                        misaCache.putString("LIST_CURRENT_ORGANIZATION" + EmployeeStructureFragment.class.getSimpleName(), ContextCommon.convertJsonToString(organizationList));
                        break;
                    case 1:
                        misaCache.putString("LIST_CURRENT_ORGANIZATION" + EmployeeCountFragment.class.getSimpleName(), ContextCommon.convertJsonToString(organizationList));
                        break;
                    case 2:
                        misaCache.putString("LIST_CURRENT_ORGANIZATION" + EmployeeChangeFragment.class.getSimpleName(), ContextCommon.convertJsonToString(organizationList));
                        break;
                    case 3:
                        misaCache.putString("LIST_CURRENT_ORGANIZATION" + EmployeeChangeStatisticalFragment.class.getSimpleName(), ContextCommon.convertJsonToString(organizationList));
                        break;
                    case 4:
                        misaCache.putString("LIST_CURRENT_ORGANIZATION" + EmployeeCountStatisticalFragment.class.getSimpleName(), ContextCommon.convertJsonToString(organizationList));
                        break;
                    default:
                        loadListOrgFromAllOrg();
                        break;
                }
            } else {
                // Read back by the branch of initListOrganization for screens with neither the
                // statistic nor the dashboard filter.
                misaCache.putString("LIST_CURRENT_ORGANIZATION", ContextCommon.convertJsonToString(organizationList));
            }

            adapter.notifyDataSetChanged();

            // The caller's own intent is returned with the chosen unit added under
            // ORG_ITEM_UPDATE, so its other extras come back unchanged.
            Intent intent = getIntent();
            intent.putExtra("ORG_ITEM_UPDATE", orgEntity);
            setResult(RESULT_OK, intent);
            finish();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Runs setup in order: initDataUI uses titleBar and rvOrganiztion, which are set only once
     * ButterKnife.bind in initView has run, and the back listener is attached afterwards.
     */
    @Override
    public void onViewCreated() {
        try {
            //khởi tạo giá trị ban đầu và set sự kiện
            initDataUI();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Bắt sự kiện ở giao diện
     */
    private void initListener() {

        titleBar.setOnBackPressButton(onClickLeftButton);
    }

    @Override
    public void onCreateData() {

    }

    @Override
    public int getLayout() {
        // Layout for this screen; it must contain rv_organization and customTabar for the bound
        // fields.
        return R.layout.activity_organization;
    }

    @Override
    public void initView() {
        // Fills the @BindView fields from the inflated layout.
        ButterKnife.bind(this);
    }

}
