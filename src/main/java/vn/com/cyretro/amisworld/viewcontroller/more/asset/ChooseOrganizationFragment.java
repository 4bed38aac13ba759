/*
 * Shows one level of an organization-unit tree as a list and reports the unit the user picks.
 * initView sets up the adapter over organizationList and requests the units for
 * organizationParentID from the asset service. The response fills lsAllOrg, which stays the full
 * source, while organizationList holds the visible rows: a header unit followed by its direct
 * children. Expanding a unit, or tapping a back row, rebuilds organizationList from lsAllOrg
 * through onOpenOrCloseGrade and keeps the selected flag. Picking a unit marks it selected, pops
 * this fragment and passes the unit to the listener given to newInstance.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ChooseOrganizationAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ChooseOrganizationFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;

    private ChooseOrganizationAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initView, then cleared and refilled in
     * place, so each rebuild reaches the adapter through notifyDataSetChanged.
     */
    private List<OrganizationEntity> organizationList;
    private OrganizationEntity currentOrganization;
    private String organizationParentID;
    private ChooseOrganizationListener listener;
    /**
     * Every unit from the response, from which each visible level is cut. The selected and isBack
     * flags are written on these shared objects, and the same objects also sit in
     * organizationList.
     */
    private List<OrganizationEntity> lsAllOrg;
    private String assetReportID;
    private boolean isAuditAsset;

    /**
     * Closes the screen by popping the back stack; the listener gets no result on this path.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private ChooseOrganizationAdapter.ItemListener itemListener = new ChooseOrganizationAdapter.ItemListener() {

        @Override
        public void onChooseOrganization(OrganizationEntity organizationEntity) {
            try {
                // Flags are cleared in both lists, so units outside the visible level lose an
                // earlier selection too, and only the tapped unit ends up selected.
                setUnSelectedOrganizationList();
                // The tapped unit is looked up in organizationList, so the flag is set on the
                // instance that the adapter draws.
                int indexSelected = organizationList.indexOf(organizationEntity);
                organizationList.get(indexSelected).setSelected(true);
                adapter.notifyDataSetChanged();
                // popBackStack only queues the removal, so the listener below still runs while
                // this fragment is attached.
                getFragmentManager().popBackStack();
                listener.onChoose(organizationEntity);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }

        private void setUnSelectedOrganizationList() {
            for (OrganizationEntity organizationEntity : organizationList) {
                organizationEntity.setSelected(false);
            }
            for (OrganizationEntity organizationEntity : lsAllOrg) {
                organizationEntity.setSelected(false);
            }
        }

        @Override
        public void onOpenOrCloseGrade(OrganizationEntity organizationEntity) {
            try {
                // The selection is read from a copy taken before organizationList is cleared, so
                // it can be reapplied to matching units in the rebuilt level.
                List<OrganizationEntity> listOrWillChange = new ArrayList<>();
                listOrWillChange.addAll(organizationList);
                OrganizationEntity organizationSelected = getOrganizationSelected(listOrWillChange);

                organizationList.clear();
                //click quay lại
                if (organizationEntity.isBack) {
                    // A back row carries the ParentID P of the level shown. This loop adds the
                    // unit whose id is P as the new header, and the next loop adds every unit
                    // whose ParentID is P. Example: back from header X (parent P) shows P, then X
                    // and its siblings.
                    for (OrganizationEntity organizationEntity1 : lsAllOrg) {
                        if (organizationEntity1.OrganizationUnitID.equalsIgnoreCase(organizationEntity.ParentID)) {
                            organizationEntity1.isBack = false;
                            if (organizationSelected != null && organizationEntity1.OrganizationUnitID.equalsIgnoreCase(organizationSelected.OrganizationUnitID) && organizationSelected.isSelected) {
                                organizationEntity1.isSelected = true;
                            }
                            organizationList.add(organizationEntity1);
                            break;
                        }
                    }
                    for (OrganizationEntity organizationEntity1 : lsAllOrg) {
                        if (!Util_String.isNullOrEmpty(organizationEntity1.ParentID) && organizationEntity1.ParentID.equalsIgnoreCase(organizationEntity.ParentID)) {
                            organizationEntity1.isBack = false;
                            if (organizationSelected != null && organizationEntity1.OrganizationUnitID.equalsIgnoreCase(organizationSelected.OrganizationUnitID) && organizationSelected.isSelected) {
                                organizationEntity1.isSelected = true;
                            }
                            organizationList.add(organizationEntity1);
                        }
                    }
                } else {
                    // Expanding makes the tapped unit the header, followed by each unit whose
                    // ParentID equals its id. Deeper descendants are not added, and the previous
                    // selection is not reapplied in this branch.
                    organizationList.add(organizationEntity);
                    for (OrganizationEntity organizationEntity1 : lsAllOrg) {
                        if (!Util_String.isNullOrEmpty(organizationEntity1.ParentID) && organizationEntity1.ParentID.equalsIgnoreCase(organizationEntity.OrganizationUnitID)) {
                            organizationList.add(organizationEntity1);
                        }
                    }
                }
                // Only the header row can become a back row. It gets isBack when its ParentID
                // names a unit in lsAllOrg, so a root unit, or one whose parent is absent from the
                // response, shows no way up.
                if (Util_String.isNullOrEmpty(organizationList.get(0).ParentID)) {
                    organizationList.get(0).isBack = false;
                } else {
                    if (haveParent(organizationList.get(0).ParentID)) {
                        organizationList.get(0).isBack = true;
                    } else {
                        organizationList.get(0).isBack = false;
                    }
                }
                adapter.setData(organizationList);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Scans in list order and returns the first entry with isSelected set, or null if there is
     * none.
     */
    private OrganizationEntity getOrganizationSelected(List<OrganizationEntity> calendarList) {
        for (OrganizationEntity organizationEntity : calendarList) {
            if (organizationEntity.isSelected) {
                return organizationEntity;
            }
        }
        return null;
    }


    /**
     * Leaves assetReportID null and isAuditAsset false, and these values then go into the request
     * parameters unchanged.
     */
    public static ChooseOrganizationFragment newInstance(String id, OrganizationEntity currentOrg, ChooseOrganizationListener listener) {
        ChooseOrganizationFragment fragment = new ChooseOrganizationFragment();
        fragment.listener = listener;
        fragment.organizationParentID = id;
        fragment.currentOrganization = currentOrg;
        return fragment;
    }

    /**
     * Also stores assetReportID and isAuditAsset, which callServiceGetData passes to
     * SystaxBusiness.getAssetOrganizationParam along with the parent id.
     */
    public static ChooseOrganizationFragment newInstance(String id, OrganizationEntity currentOrg, String assetReportID, boolean isAuditAsset, ChooseOrganizationListener listener) {
        ChooseOrganizationFragment fragment = new ChooseOrganizationFragment();
        fragment.listener = listener;
        fragment.organizationParentID = id;
        fragment.currentOrganization = currentOrg;
        fragment.assetReportID = assetReportID;
        fragment.isAuditAsset = isAuditAsset;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_choose_organization;
    }

    @Override
    public void initView(View view) {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            // The list must exist before the adapter, which receives this instance. The request is
            // sent last, so its callback finds the list and adapter ready.
            organizationList = new ArrayList<>();
            adapter = new ChooseOrganizationAdapter(getActivity(), organizationList, itemListener);
            rcvData.setAdapter(adapter);
            initListener();
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    private void callServiceGetData() {
        try {
            // Without a network connection no request is made: an error toast appears and the list
            // stays empty.
            if (MISACommon.checkNetwork(getActivity())) {
                ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
                java.util.Map<String, String> syntax = SystaxBusiness.getAssetOrganizationParam(organizationParentID, this.assetReportID, this.isAuditAsset);
                // Both overrides dismiss the progress dialog first, so it closes on success and on
                // error alike.
                new LoadRequest(Config.GET_METHOD, Config.URL_ASSET_CHILD_ORGANIZATION_UNIT_BY_ORGANIZATION_UNIT_ID,
                        syntax) {
                    @Override
                    public void onResponseMessageRespons(String response) {
                        try {
                            progressHUD.dismiss();
                            OrganizationEntity.OrganizationJsonEntity organizationJsonEntity = ContextCommon.getGson(response, OrganizationEntity.OrganizationJsonEntity.class);
                            lsAllOrg = new ArrayList<>();
                            // Success is compared as text, ignoring case. Any other value, or a
                            // null Data, leaves lsAllOrg empty and the list and title unchanged.
                            if (organizationJsonEntity.Success.equalsIgnoreCase("true")) {
                                if (organizationJsonEntity.Data != null) {
                                    lsAllOrg = organizationJsonEntity.Data;
                                    // The first unit in the response is treated as the root. It
                                    // supplies the title and becomes the current unit when
                                    // newInstance was given null.
                                    tvTitle.setText(lsAllOrg.get(0).OrganizationUnitName);
                                    if (currentOrganization == null) {
                                        currentOrganization = lsAllOrg.get(0);
                                    }
                                    // A parent unit is opened as the header of its own level.
                                    // Otherwise the level of its parent is opened: the sole unit
                                    // when the response holds one, or else the unit whose id
                                    // matches currentOrganization.ParentID. With several matches
                                    // the last one wins, and with no match nothing is opened.
                                    loadListOrgFromAllOrg();
                                    if (currentOrganization.IsParent) {
                                        currentOrganization.setSelected(true);
                                        itemListener.onOpenOrCloseGrade(currentOrganization);
                                    } else {
                                        OrganizationEntity temp = null;
                                        if (lsAllOrg.size() == 1) {
                                            temp = lsAllOrg.get(0);
                                        } else {
                                            for (OrganizationEntity organizationEntity : lsAllOrg) {
                                                if (!MISACommon.isNullOrEmpty(organizationEntity.OrganizationUnitID) && organizationEntity.OrganizationUnitID.equalsIgnoreCase(currentOrganization.ParentID)) {
                                                    temp = organizationEntity;
                                                }
                                            }
                                        }
                                        if (temp != null) {
                                            itemListener.onOpenOrCloseGrade(temp);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        progressHUD.dismiss();
                    }
                };
            } else {
                ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Builds the first level: the unit whose id matches currentOrganization, marked selected, plus
     * each unit whose ParentID is that id, in response order. It copies ParentID from the matching
     * response entry onto currentOrganization, and it sets IsParent and isBack when the response
     * supports them. The later choice in callServiceGetData therefore uses server values.
     */
    private void loadListOrgFromAllOrg() {
        organizationList.clear();
        for (OrganizationEntity organizationEntity : lsAllOrg) {
            if (organizationEntity.OrganizationUnitID.equalsIgnoreCase(currentOrganization.OrganizationUnitID)) {
                organizationEntity.isSelected = true;
                organizationList.add(organizationEntity);
                if (organizationEntity.IsParent) {
                    if (!MISACommon.isNullOrEmpty(organizationEntity.ParentID) && haveParent(organizationEntity.ParentID)) {
                        currentOrganization.isBack = true;
                    }
                    currentOrganization.IsParent = true;
                    currentOrganization.ParentID = organizationEntity.ParentID;
                } else {
                    currentOrganization.ParentID = organizationEntity.ParentID;
                }
            }
            String id = organizationEntity.ParentID;
            if (id != null && id.equalsIgnoreCase(currentOrganization.OrganizationUnitID)) {
                organizationList.add(organizationEntity);
            }
        }
    }

    /**
     * Linear, case-insensitive search of lsAllOrg by id. It returns false when no unit matches, or
     * when the scan throws, in which case the exception goes to handleException.
     */
    private boolean haveParent(String parentID) {
        boolean isHaveParent = false;
        try {
            for (OrganizationEntity organizationEntity : lsAllOrg) {
                if (organizationEntity.OrganizationUnitID.equalsIgnoreCase(parentID)) {
                    isHaveParent = true;
                    break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return isHaveParent;

    }

    /**
     * Called with the unit picked in onChooseOrganization; back navigation does not call it.
     */
    public interface ChooseOrganizationListener {
        void onChoose(OrganizationEntity organizationEntity);
    }

    @Override
    public String getTAG() {
        return ChooseOrganizationFragment.class.getSimpleName();
    }

    /**
     * Empty override, so this fragment adds no action of its own here.
     */
    @Override
    public void onBackPressed() {

    }
}
