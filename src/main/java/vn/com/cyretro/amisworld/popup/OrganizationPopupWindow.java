/*
 * Shows a popup, as wide as the screen, that lists organization units in a RecyclerView and
 * reports a tapped unit back to a ContactFragment. The constructor inflates the layout, sizes the
 * window in onCreate, and then binds the views and loads data in initView. initData fills the list
 * either from cached JSON or, when the cache is empty, from one of two server requests whose
 * callbacks append to the list later. organizationList is the one list shared with the adapter, so
 * every change is made in place and followed by notifyDataSetChanged. A selection arrives through
 * onOrganizationListener, which moves the selected flag to that unit, passes it on and closes the
 * popup.
 */
package vn.com.cyretro.amisworld.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.OrganizationByGradeAdapter;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.interfaces.IOrgListenner;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.ContactFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.NoticeReviceSettingFragment;

/**
 * popup hệ thống phòng ban
 */

public class OrganizationPopupWindow extends PopupWindow implements IOrgListenner {
    private OrganizationByGradeAdapter adapter;
    /**
     * This instance is handed to the adapter in initData, so it must be cleared or appended to,
     * never replaced, or the adapter would keep showing the old list.
     */
    private List<OrganizationEntity> organizationList;
    /**
     * Unit whose OrganizationUnitID marks the row shown as selected when the list comes from
     * cache.
     */
    private OrganizationEntity orgRoot;
    public View rootView;
    public LayoutInflater inflater;
    public Context context;

    /**
     * May be null; onOrganizationListener checks it before forwarding a selection.
     */
    private ContactFragment contactFragment;
    @BindView(R.id.rv_organization)
    RecyclerView rvOrganiztion;
    private LinearLayoutManager mLayoutManager;

    /**
     * The context is cast to Activity in onCreate and initData, so it must be an Activity. The
     * layout is inflated before initView runs, because initView binds views and starts loading
     * data into them.
     */
    public OrganizationPopupWindow(Context context, final OrganizationEntity orgRoot, ContactFragment contactFragment) {
        super(context);
        this.context = context;
        this.contactFragment = contactFragment;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(getLayout(), null, false);
        this.orgRoot = orgRoot;
        setContentView(rootView);
        onCreate();
        initView(rootView);
        setContentView(rootView);
        onViewCreated(rootView);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public int getLayout() {
        return R.layout.activity_organization;
    }

    /**
     * đổ dữ liệu popup
     * @param organizations
     */
    private void addOrganizationToList(List<OrganizationEntity> organizations, int level) {
        // Sets each unit's level to the given value before appending it, then refreshes the
        // adapter once after the whole batch instead of once per item.
        for (OrganizationEntity organizationEntity : organizations
                ) {

            organizationEntity.level = level;
            organizationList.add(organizationEntity);
        }
        adapter.notifyDataSetChanged();

    }

    public void initView(View view) {
        try {
            // Binding has to come before initData, which reads rvOrganiztion straight away.
            ButterKnife.bind(this, view);
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void onViewCreated(View rootview) {

    }

    /**
     * load data lên list
     */
    private void initData() {
        try {
            organizationList = new ArrayList<>();
            mLayoutManager = new LinearLayoutManager(context);
            rvOrganiztion.setLayoutManager(mLayoutManager);
            adapter = new OrganizationByGradeAdapter((Activity) context, organizationList);
            adapter.setSelectedListenner(this);
            rvOrganiztion.setAdapter(adapter);
            // By default the list is read from the "LIST_ORGANIZATION" cache key. With the branch
            // option on, the key gets NoticeReviceSettingFragment's simple class name appended.
            String orgListCache = MISACache.getInstance().getString("LIST_ORGANIZATION");
            if(MISACache.getInstance().getBoolean("KEY_USE_BRANCH_OPTION",false)) {
                orgListCache = MISACache.getInstance().getString("LIST_ORGANIZATION" + NoticeReviceSettingFragment.class.getSimpleName());
            }
            // An empty or missing cache leaves the list empty here; rows only appear once the
            // request's response callback calls addOrganizationToList.
            if (MISACommon.isNullOrEmpty(orgListCache)) {
                organizationList.clear();
                if(MISACache.getInstance().getBoolean("KEY_USE_BRANCH_OPTION",false)) {
                    getBranchUseOption();
                }
                else {
                    getOrganization();
                }
            } else {
                organizationList.clear();
                List<OrganizationEntity> organizationEntities = ContextCommon.getListFromBase(ContextCommon.getGson(orgListCache), OrganizationEntity.class);
                // Branch mode keeps every processed unit and sets isSelected to true only for the
                // unit whose ID matches orgRoot, ignoring case, and to false for every other unit.
                if(MISACache.getInstance().getBoolean("KEY_USE_BRANCH_OPTION")){
                    OrganizationEntity.processListOrganizationUseBranch(organizationEntities);
                    for (OrganizationEntity organizationEntity : organizationEntities) {
                        if(organizationEntity.OrganizationUnitID.equalsIgnoreCase(orgRoot.OrganizationUnitID)){
                            organizationEntity.isSelected = true;
                        }else {
                            organizationEntity.isSelected = false;
                        }
                        organizationList.add(organizationEntity);
                    }
                }else {
                    for (OrganizationEntity organizationEntity : organizationEntities) {
                        // Otherwise only units whose MISACode splits into three or fewer "/" parts
                        // are kept. For example, "a/b/c" gives 3 parts and is kept, while
                        // "a/b/c/d" gives 4 and is skipped. Flags are only set to true here, so a
                        // kept unit's cached isSelected value stays as it was unless the unit
                        // matches orgRoot.
                        if(organizationEntity.MISACode.split("/").length <=3) {
                            if(organizationEntity.OrganizationUnitID.equalsIgnoreCase(orgRoot.OrganizationUnitID)){
                                organizationEntity.isSelected = true;
                            }
                            organizationList.add(organizationEntity);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void onCreate() {
        try {
            // set width layout
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Width is the default display's full pixel width; height is left to PopupWindow's
            // default.
            setWidth(metrics.widthPixels);
            // set transparent background
            setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onSelectedListenner(OrganizationEntity organizationEntity) {

    }

    /**
     * The entity must be found in organizationList by equals; if it is not, indexOf returns -1,
     * get throws and nothing below runs. All flags are cleared first, so this path leaves exactly
     * one selected unit. The fragment receives both the unit and the whole list.
     */
    @Override
    public void onOrganizationListener(OrganizationEntity organizationEntity) {
        setUnSelectedOrganizationList();
        organizationList.get(organizationList.indexOf(organizationEntity)).setSelected(true);
        if(contactFragment!=null){
            contactFragment.updateOrginalItem(organizationEntity,organizationList);
        }
        if(isShowing()){
            dismiss();
        }

        adapter.notifyDataSetChanged();
    }

    private void setUnSelectedOrganizationList() {
        for (OrganizationEntity organizationEntity : organizationList
                ) {
            organizationEntity.setSelected(false);
        }
    }//hàm lấy danh sách các chi nhánh


    /**
     * GET request with no parameters. On a response, the first returned unit is marked selected
     * and all units are appended at level 1. An empty Data list makes get(0) throw. On error only
     * a log line is written and the list stays empty.
     */
    private void getBranchUseOption() {
        new LoadRequest(Config.GET_METHOD, Config.URL_GET_BRANCH_USE_OPTION, null) {
            @Override
            public void onResponseMessageRespons(String data) {
                OrganizationEntity.OrganizationJsonEntity organizationJsonEntity = ContextCommon.getGson(data, OrganizationEntity.OrganizationJsonEntity.class);
                List<OrganizationEntity> organizationEntityList = organizationJsonEntity.Data;
                organizationEntityList.get(0).setSelected(true);
                addOrganizationToList(organizationEntityList, 1);
            }

            @Override
            public void onError(String data) {
                LogUtil.e("error");
            }
        };
    }//hàm lấy về tổ chức

    private void getOrganization() {
        // Same flow as getBranchUseOption, but against the organization URL with parameters built
        // for grade "1".
        new LoadRequest(Config.GET_METHOD, Config.URL_GET_ORGANIZATION, SystaxBusiness.getOrganizationByGrade("1")) {
            @Override
            public void onResponseMessageRespons(String data) {
                OrganizationEntity.OrganizationJsonEntity organizationJsonEntity = ContextCommon.getGson(data, OrganizationEntity.OrganizationJsonEntity.class);
                organizationJsonEntity.Data.get(0).setSelected(true);
                addOrganizationToList(organizationJsonEntity.Data, 1);
            }

            @Override
            public void onError(String data) {
                LogUtil.e("error");
            }
        };
    }

}
