/*
 * Shows one employee's detail screen. It combines a collapsing header view bound to the employee
 * with a two-tab pager, and its first page, when it is a MoreDetailEmployeeFragment, receives call
 * and SMS requests forwarded from the header. initView binds the views, registers on EventBus and
 * builds the tabs and pager. onViewCreated fills the header and, when the avatar flag was passed,
 * asks the server whether the avatar may be changed. The two onEvent handlers keep the employee's
 * allowed-person lists and the cached JSON ID list under "EMPLOYEE_FOLLOWED" in step after follow
 * changes, then refresh the header from the same employee object.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.DetailEmployeeAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.EmployeeDetail;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.EmployeeFollower;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.event.OnFollowOrUnFollowDone;
import vn.com.cyretro.amisworld.event.OnFollowOrUnFollowInDetail;
import vn.com.cyretro.amisworld.model.EssConfigMobile;
import vn.com.cyretro.amisworld.model.HeaderEmployeeItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;

/**
 * Màn hình chi tiết nhân viên
 */
@SuppressLint("ValidFragment")
public class EmployeeDetailFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.vpPager)
    ViewPager vpPager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.lnMain)
    RelativeLayout lnMain;

    /**
     * Set only when the pager's first page is a MoreDetailEmployeeFragment; while it is null, the
     * header call and SMS forwarding methods do nothing.
     */
    private MoreDetailEmployeeFragment moreDetailEmployeeFragment;

    /**
     * Handed to the pager adapter, and used by onBackPressed to remove this fragment when it is
     * hosted in MainActivity.
     */
    private BaseFragment parentFragment;
    private DetailEmployeeAdapter adapterViewPager;
    /**
     * Captured in initialData; onBackPressed checks its type to decide how the screen closes.
     */
    private Activity activity;

    @BindView(R.id.headerDetailEmployee)
    HeaderDetailEmployeeView headerDetailEmployee;
    @BindView(R.id.appbarHeader)
    AppBarLayout appbarHeader;
    @BindView(R.id.viewBg)
    View viewBg;
    /**
     * Shared state: both onEvent handlers edit its lists in place, updateEmployeeInfo replaces it,
     * and the header is redrawn from it after each change.
     */
    private EmployeeEntity employee;
    /**
     * Only the three-argument constructor sets this; when it is true, initialData requests the
     * avatar-change permission.
     */
    private boolean isChangAvatar;

    /**
     * Leaves isChangAvatar false, so no permission request is made for screens built this way.
     */
    public EmployeeDetailFragment(BaseFragment parentFragment, EmployeeEntity employee) {
        this.employee = employee;
        this.parentFragment = parentFragment;
    }

    /**
     * tạo header nhân viên
     *
     * @return HeaderEmployeeItem
     */
    private HeaderEmployeeItem createHeaderDetailEmployeeItem() {
        HeaderEmployeeItem item = new HeaderEmployeeItem();
        item.setEmployee(employee);
        return item;
    }

    /**
     * Lấy id bộ phận theo id nhân viên
     */
    private String getOrganizationUnitID() {
        // Stays empty when the user's record, the cached organization list or a matching code is
        // missing, and also when any step below throws.
        String organizationUnitID = "";
        try {
            String userId = MISACache.getInstance().getString("UserID", "");
            List<String> listText = new ArrayList<>();
            listText.add(userId);
            EmployeeEntity entityTmp = null;
            // The first row returned by the stored procedure is taken as the current user's
            // record.
            List<EmployeeEntity> employees = ContextCommon.getEmployee(listText, "dbo.Proc_GetEmployeeByID");
            if (employees != null && !employees.isEmpty()) {
                entityTmp = employees.get(0);
            }
            ArrayList<OrganizationEntity> listOrganizations = new ArrayList<>();
            Type type = new TypeToken<List<OrganizationEntity>>() {
            }.getType();
            String strOrganizations = MISACache.getInstance().getString("LIST_ORGANIZATION");
            // A parse failure is handled here and leaves the empty list in place, so the search
            // below simply finds nothing.
            try {
                listOrganizations = new Gson().fromJson(strOrganizations, type);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            if (listOrganizations != null && !listOrganizations.isEmpty() && entityTmp != null) {
                for (OrganizationEntity entityOrg : listOrganizations) {
                    // The first organization whose MISACode matches, ignoring case, supplies the
                    // ID and ends the search.
                    if (entityOrg.MISACode.equalsIgnoreCase(entityTmp.MISACode)) {
                        organizationUnitID = entityOrg.OrganizationUnitID;
                        break;
                    }
                }

            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return organizationUnitID;
    }

    /**
     * khởi tạo dữ liệu của view
     */
    private void initialData() {
        // The title starts blank; the offset listener fills it in once the header has collapsed.
        tvTitle.setText("");
        activity = getActivity();
        // Any failure while showing the header closes the screen through onBackPressed instead of
        // leaving a half-built view.
        try {
            headerDetailEmployee.show(getActivity(), this, createHeaderDetailEmployeeItem());
            if (isChangAvatar) {
                getPermissionByOrganization();
            }
        } catch (Exception e) {
            onBackPressed();
        }
    }


    /**
     * khởi tạo sự kiện của view
     */
    private void initialListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The title background fades in and the back icon switches as the app bar collapses. For
        // example, an offset of -60 gives abs 60, alpha 60/119 ≈ 0.50 and ic_back; abs 10 gives
        // alpha ≈ 0.08 and ic_back_gray.
        appbarHeader.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.e("Scroll", "" + Math.abs(verticalOffset));
                int abs = Math.abs(verticalOffset);
                if (abs >= 0 && abs < 120) {
                    tvTitle.setText("");

                    // Dividing by 119 makes the alpha reach exactly 1 at the last value of this
                    // range.
                    viewBg.setAlpha(abs / 119f);
                    if (abs > 15) {
                        ivBack.setImageResource(R.drawable.ic_back);
                    } else
                        ivBack.setImageResource(R.drawable.ic_back_gray);
                } else if (Math.abs(verticalOffset) >= 120) {
                    // From 120 on, the header counts as collapsed: the employee's name moves into
                    // the title and the background becomes fully opaque.
                    tvTitle.setText(employee.FullName);
                    viewBg.setAlpha(1f);
                    ivBack.setImageResource(R.drawable.ic_back);
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_detail_contact;
    }

    @Override
    public String getTAG() {
        return EmployeeDetailFragment.class.getSimpleName().trim();
    }

    @Override
    public void initView(View view) {
        try {
            // Returning true consumes every touch on the root, so touches do not fall through to
            // whatever lies under this fragment's view.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // Must run before any bound field below is touched, since those fields are null until
            // bound.
            ButterKnife.bind(EmployeeDetailFragment.this, view);
            // Lets both onEvent handlers receive follow events; onDestroy removes the
            // registration.
            EventBus.getDefault().register(this);
            // Tabs are added in a fixed order because tab positions are used directly as pager
            // indices in both listeners.
            tabs.addTab(tabs.newTab().setText(R.string.string_brief));
            tabs.addTab(tabs.newTab().setText(R.string.string_page));
            adapterViewPager = new DetailEmployeeAdapter(getChildFragmentManager(), parentFragment, employee);
            vpPager.setAdapter(adapterViewPager);
            vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Dragging the pager moves the tab indicator along with the page offset.
                    tabs.setScrollPosition(position, positionOffset, true);
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The tapped tab's page shows at once.
                    vpPager.setCurrentItem(tab.getPosition(), false);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Keeps the first page's fragment so that header call and SMS actions can be forwarded
            // to it.
            if (adapterViewPager.getItem(0) instanceof MoreDetailEmployeeFragment)
                moreDetailEmployeeFragment = (MoreDetailEmployeeFragment) adapterViewPager.getItem(0);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (activity instanceof MainActivity) {
                parentFragment.removeFragment(this, 0);
            } else
                activity.onBackPressed();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops follow events from reaching a fragment that
        // is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(OnFollowOrUnFollowDone event) {
        try {
            // When nothing is cached, the followed-ID list starts empty.
            String json = MISACache.getInstance().getString("EMPLOYEE_FOLLOWED");
            ArrayList<String> employeesFollowed = new ArrayList<>();
            if (!MISACommon.isNullOrEmpty(json)) {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                employeesFollowed = new Gson().fromJson(json, type);
            }

            // A follow-me event either removes or adds the event's employee, depending on the
            // follower's allowed flag. Adds do not check for an existing entry, so a repeated
            // allow adds the same ID again.
            if (event.isFollowMe()) {
                if (!event.getEmployeeFollower().isAllowed()) {
                    employeesFollowed.remove(event.getEmployeeID());
                    if (employee.getListAllowedPersons() != null)
                    for (int i = employee.getListAllowedPersons().size() - 1; i >= 0; i--) {
                        if (employee.getListAllowedPersons().get(i).getAllowedPerson().equalsIgnoreCase(MISACommon.getStringData(event.getEmployeeID()))) {
                            employee.getListAllowedPersons().remove(i);
                            break;
                        }
                    }
                } else {
                    if (employee.getListAllowedPersons() == null)
                        employee.setListAllowedPersons(new ArrayList<EmployeeFollower>());
                    employee.getListAllowedPersons().add(event.getEmployeeFollower());
                    employeesFollowed.add(event.getEmployeeID());
                }

                // Every matching entry in persons-allowed-me takes the follower's allowed flag;
                // there is no break, so duplicates are all updated.
                if (employee.getListPersonsAllowedMe() != null)
                for (int i = 0; i < employee.getListPersonsAllowedMe().size(); i++) {
                    if (employee.getListPersonsAllowedMe().get(i).getAllowedPerson().equalsIgnoreCase(event.getEmployeeID())) {
                        employee.getListPersonsAllowedMe().get(i).setAllowed(event.getEmployeeFollower().isAllowed());
                    }
                }
            } else {
                // An unfollow from the followed list carries no follower and counts as not allowed.
                boolean isAllowed = event.getEmployeeFollower() != null && event.getEmployeeFollower().isAllowed();
                // Work happens only if the list exists or a non-clear allow can create it. For
                // example, a null list with a clear event is skipped, while a null list with an
                // allow event gets a new list.
                if (employee.getListAllowedPersons() != null || (!event.isClearList() && isAllowed)) {
                    // A clear event empties both the employee's allowed list and the cached
                    // followed IDs.
                    if (event.isClearList()) {
                        employee.setListAllowedPersons(new ArrayList<EmployeeFollower>());
                        employeesFollowed.clear();
                    } else {
                        if (!isAllowed) {
                            employeesFollowed.remove(event.getEmployeeID());
                            // Reaching here with isAllowed false means the outer test passed on a
                            // non-null list, so the loop can index it directly.
                            for (int i = employee.getListAllowedPersons().size() - 1; i >= 0; i--) {
                                if (employee.getListAllowedPersons().get(i).getAllowedPerson().equalsIgnoreCase(MISACommon.getStringData(event.getEmployeeID()))) {
                                    employee.getListAllowedPersons().remove(i);
                                    break;
                                }
                            }
                        } else {
                            if (employee.getListAllowedPersons() == null)
                                employee.setListAllowedPersons(new ArrayList<EmployeeFollower>());
                            employee.getListAllowedPersons().add(event.getEmployeeFollower());
                            employeesFollowed.add(event.getEmployeeID());
                        }
                    }
                }
                // In this branch every matching persons-allowed-me entry is marked not allowed,
                // whatever the event carries.
                if (employee.getListPersonsAllowedMe() != null) {
                    for (int i = 0; i < employee.getListPersonsAllowedMe().size(); i++) {
                        if (employee.getListPersonsAllowedMe().get(i).getAllowedPerson().equalsIgnoreCase(event.getEmployeeID())) {
                            employee.getListPersonsAllowedMe().get(i).setAllowed(false);
                        }
                    }
                }
            }
            // The cached ID list is written back even when nothing changed, then the header is
            // redrawn from the edited employee.
            MISACache.getInstance().putString("EMPLOYEE_FOLLOWED", ContextCommon.convertJsonToString(employeesFollowed));
            headerDetailEmployee.updateEmployee(employee);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Fills the header first, then attaches the back and scroll listeners.
        initialData();
        initialListener();
    }

    /**
     * Header call buttons end here; the flag picks the office or the mobile number on the first
     * page's fragment.
     */
    public void processCallFromHeader(boolean isOfficePhone) {
        try {
            if (moreDetailEmployeeFragment != null) {
                if (isOfficePhone) {
                    moreDetailEmployeeFragment.processCallOffice();
                } else
                    moreDetailEmployeeFragment.processCallMobile();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void processSmsFromHeader() {
        try {
            if (moreDetailEmployeeFragment != null) {
                moreDetailEmployeeFragment.processSmsMobile();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The detail object becomes the employee itself, so later follow events edit its lists. The
     * header receives both the employee update and the detail update.
     */
    public void updateEmployeeInfo(EmployeeDetail employeeDetail) {
        try {
            employee = employeeDetail;
            employeeDetail.setAllowed(employeeDetail.isAllowed());
            employee.setListAllowedPersons(employeeDetail.getListAllowedPersons());
            employee.setListPersonsAllowedMe(employeeDetail.getListPersonsAllowedMe());
            headerDetailEmployee.updateEmployee(employee);
            headerDetailEmployee.updateEmployeeDetail(employeeDetail);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The only constructor that can turn on the avatar-permission request in initialData.
     */
    public EmployeeDetailFragment(BaseFragment parentFragment, EmployeeEntity employee, boolean isChangAvatar) {
        this.employee = employee;
        this.parentFragment = parentFragment;
        this.isChangAvatar = isChangAvatar;
    }

    /**
     * Leaves the employee and parent fragment null.
     */
    public EmployeeDetailFragment() {
    }

    @Subscribe
    public void onEvent(OnFollowOrUnFollowInDetail event) {
        // A null event is ignored; otherwise this mirrors the follow-me branch above, keyed by the
        // follower's AllowedPerson instead of an event employee ID.
        if (event != null) {
            try {
                EmployeeFollower employeeFollower = event.getEmployeeFollower();
                String json = MISACache.getInstance().getString("EMPLOYEE_FOLLOWED");
                ArrayList<String> employeesFollowed = new ArrayList<>();
                if (!MISACommon.isNullOrEmpty(json)) {
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    employeesFollowed = new Gson().fromJson(json, type);
                }
                if (!employeeFollower.isAllowed()) {
                    // ArrayList.remove(Object) drops only the first equal ID from the cached list.
                    employeesFollowed.remove(employeeFollower.getAllowedPerson());
                    if (employee.getListAllowedPersons() != null)
                    for (int i = employee.getListAllowedPersons().size() - 1; i >= 0; i--) {
                        if (employee.getListAllowedPersons().get(i).getAllowedPerson().equalsIgnoreCase(MISACommon.getStringData(employeeFollower.getAllowedPerson()))) {
                            employee.getListAllowedPersons().remove(i);
                            break;
                        }
                    }
                } else {
                    if (employee.getListAllowedPersons() == null)
                        employee.setListAllowedPersons(new ArrayList<EmployeeFollower>());
                    employee.getListAllowedPersons().add(employeeFollower);
                    employeesFollowed.add(employeeFollower.getAllowedPerson());
                }

                // Matching entries take the follower's allowed flag, so the reverse relation stays
                // in line with the change just applied.
                if (employee.getListPersonsAllowedMe() != null) {
                    for (int i = 0; i < employee.getListPersonsAllowedMe().size(); i++) {
                        if (employee.getListPersonsAllowedMe().get(i).getAllowedPerson().equalsIgnoreCase(employeeFollower.getAllowedPerson())) {
                            employee.getListPersonsAllowedMe().get(i).setAllowed(employeeFollower.isAllowed());
                        }
                    }
                }
                MISACache.getInstance().putString("EMPLOYEE_FOLLOWED", ContextCommon.convertJsonToString(employeesFollowed));
                headerDetailEmployee.updateEmployee(employee);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Lấy quyền đổi ảnh đại diện
     */
    private void getPermissionByOrganization() {
        // The organization ID may be "", in which case the parameters are built with it unchanged.
        String idOrganization = getOrganizationUnitID();
        new LoadRequest(Config.GET_METHOD, Config.URL_ESSCONFIG_V2,
                SystaxBusiness.getEssConfigV2Param(idOrganization)) {
            @Override
            public void onResponseMessageRespons(String stringData) {
                EssConfigMobile.EssConfigMobileData data = ContextCommon.getGson(stringData,
                        EssConfigMobile.EssConfigMobileData.class);
                List<EssConfigMobile> listPermission = data.getEssConfigMobiles();
                // The change-image control is shown only for the first "ESS_Avartar" entry that
                // allows updates. If no entry qualifies, or the request fails and is only logged,
                // the control stays as it was.
                for (EssConfigMobile essConfigMobile : listPermission) {
                    if (essConfigMobile.getDisplayText().equalsIgnoreCase("ESS_Avartar")
                            && essConfigMobile.getIsAllowUpdate()) {
                        headerDetailEmployee.setVisibleChangeImage();
                        break;
                    }
                }

            }

            @Override
            public void onError(String error) {
                LogUtil.e(error);
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Runtime permission results go straight to the header view.
        headerDetailEmployee.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
