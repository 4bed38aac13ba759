/*
 * Lets the user pick an organization unit from a list in a fragment. It fetches the first-grade
 * units over the network, or restores them from a cache entry named after the root fragment's
 * class, and shows them through OrganizationByGradeAdapter. A tap arrives in
 * onOrganizationListener, which moves the single selection, gives the chosen unit and the whole
 * list to a NoticeReviceSettingFragment root, and pops the back stack. organizationList is shared
 * with the adapter, so every change to it ends with notifyDataSetChanged. onViewCreated uses
 * rv_organiztion and titleBar, which initView assigns, so initView must have run first.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.OrganizationByGradeAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.CustomTabar;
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
import vn.com.cyretro.amisworld.viewcontroller.more.NoticeReviceSettingFragment;

/**
 * Lists organization units in a list and hands the chosen one back to rootFragment, then leaves
 * via the back stack. The two-argument constructor also keeps organizationParent in the arguments
 * and rootFragment as the target fragment, so a fragment the system recreates through the
 * no-argument one gets both back in onViewCreated.
 */
@SuppressLint("ValidFragment")
public class OrganizationContactFragment extends BaseFragment implements IOrgListenner {
    /**
     * Key under which the two-argument constructor stores the parent organization and
     * onViewCreated reads it back.
     */
    private static final String ARG_ORGANIZATION = "ARG_ORGANIZATION";
    /**
     * Built in onViewCreated over organizationList itself, so rows change whenever that list
     * changes, once notifyDataSetChanged is called.
     */
    OrganizationByGradeAdapter adapter;
    private BaseFragment rootFragment;

    /**
     * Title-bar back button handler, attached in onViewCreated; it closes the screen the same way
     * a system back does.
     */
    private CustomTabar.OnBackPressButton onClickLeftButton = new CustomTabar.OnBackPressButton() {
        @Override
        public void onBackPressClickListtener() {
            onBackPressed();
        }
    };
    /**
     * Its OrganizationUnitID decides which fetched unit starts out selected.
     */
    private OrganizationEntity organizationParent;
    /**
     * Created anew in onViewCreated and handed to the adapter, so it must be changed in place and
     * never reassigned.
     */
    private List<OrganizationEntity> organizationList;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView rv_organiztion;

    public OrganizationContactFragment(OrganizationEntity organization, BaseFragment rootFragment) {
        this.organizationParent = organization;
        this.rootFragment = rootFragment;
        Bundle args = new Bundle();
        args.putSerializable(ARG_ORGANIZATION, organization);
        setArguments(args);
        setTargetFragment(rootFragment, 0);
    }

    /**
     * Stamps each unit with the level and appends it after the rows already present, with no check
     * for duplicates, so adding the same response twice shows every unit twice.
     */
    private void addOrganizationToList(List<OrganizationEntity> list, int level, int selectPosition) {
        //#region add list data
        for (OrganizationEntity OrganizationEntity : list) {
            OrganizationEntity.level = level;
            organizationList.add(OrganizationEntity);
        }
        //#endregion

        //#region update view
        adapter.notifyDataSetChanged();
        //#endregion
    }

    /**
     * Searches the parent fragment's child manager; any exception, such as one from having no
     * parent fragment, is reported and gives null.
     */
    private Fragment findFragmentByTag(String tag) {
        try {
            return getParentFragment().getChildFragmentManager().findFragmentByTag(tag);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
            return null;
        }
    }

    /**
     * Requests the units of the given grade and picks the starting selection. The first unit whose
     * ID equals the parent's ID, ignoring case, is selected; if none matches, the first unit is.
     * Example: IDs A, B, C with parent "b" selects B; with parent D it selects A. An empty Data
     * makes get(0) throw, which is caught, and nothing is added.
     */
    private void getOrganization(String level, OrganizationEntity organization) {
        new LoadRequest(Config.GET_METHOD, Config.URL_GET_ORGANIZATION,
                SystaxBusiness.getOrganizationByGrade(level)) {

            @Override
            public void onResponseMessageRespons(String string) {

                try {
                    OrganizationEntity.OrganizationJsonEntity organizationJsonEntity = ContextCommon.getGson(string,
                            OrganizationEntity.OrganizationJsonEntity.class);
                    // Records whether any fetched unit matched the parent's ID.
                    boolean pos = false;

                    // id selected
                    for (OrganizationEntity OrganizationEntity : organizationJsonEntity.Data) {
                        if (OrganizationEntity.OrganizationUnitID.equalsIgnoreCase(organizationParent.OrganizationUnitID)) {
                            OrganizationEntity.setSelected(true);
                            pos = true;
                            // Stopping at the first match keeps exactly one unit selected even if
                            // IDs repeat.
                            break;
                        }
                    }
                    if (pos==false){
                        organizationJsonEntity.Data.get(0).setSelected(true);
                    }

                    // Every fetched unit is tagged as level 1.
                    addOrganizationToList(organizationJsonEntity.Data, 1, 0);

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String message) {
                // On a failed request the list stays empty and only a log line is written.
                LogUtil.e("error");
            }


        };
    }

    /**
     * Clears every unit's flag so that, once the tapped unit is marked, exactly one stays
     * selected.
     */
    private void setUnSelectedOrganizationList() {
        for (OrganizationEntity OrganizationEntity : organizationList) {
            OrganizationEntity.setSelected(false);
        }
    }

    /**
     * Assigns rv_organiztion and makes the title bar visible; onViewCreated relies on both.
     */
    @Override
    public void initView(View view) {
            /*
             * setOnTouchListener ngăn chặn sự kiện Touch truyền xuống bên dưới
             */
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        initTitleBar(view);
        rv_organiztion = (RecyclerView) view.findViewById(R.id.rv_organization);
        titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * Handles a tap. indexOf uses equals, so a unit not in organizationList gives -1, get throws,
     * and the catch leaves the screen open. The flag is set before updateOrganzation so the
     * receiver sees the new selection in the list it gets.
     */
    @Override
    public void onOrganizationListener(OrganizationEntity OrganizationEntity) {
        try {
            setUnSelectedOrganizationList();
            organizationList.get(organizationList.indexOf(OrganizationEntity)).setSelected(true);
            // Only a NoticeReviceSettingFragment root is told of the choice; with any other root
            // the screen still closes without passing anything back.
            if (rootFragment instanceof NoticeReviceSettingFragment) {
                ((NoticeReviceSettingFragment) rootFragment).updateOrganzation(OrganizationEntity, organizationList);

            }
            onBackPressed();
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Reading both values back here lets a fragment rebuilt through the no-argument
            // constructor work like one built with arguments.
            if (getArguments() != null) {
                organizationParent = (OrganizationEntity) getArguments().getSerializable(ARG_ORGANIZATION);
                rootFragment = (BaseFragment) getTargetFragment();
            }
            organizationList = new ArrayList<>();
            mLayoutManager = new LinearLayoutManager(getActivity());
            rv_organiztion.setLayoutManager(mLayoutManager);

            titleBar.setOnBackPressButton(onClickLeftButton);
            adapter = new OrganizationByGradeAdapter(getActivity(), organizationList);
            adapter.setSelectedListenner(this);
            rv_organiztion.setAdapter(adapter);
            // The cache key is "LIST_ORGANIZATION" plus the root's simple class name, for example
            // "LIST_ORGANIZATIONNoticeReviceSettingFragment". A null or empty entry triggers the
            // network request; otherwise the stored list is used. A null rootFragment throws here
            // and is caught, leaving the list empty.
            if (Util_String.isNullOrEmpty(MISACache.getInstance()
                    .getString("LIST_ORGANIZATION" + rootFragment.getClass().getSimpleName())

            )) {
                organizationList.clear();

                getOrganization(organizationParent);
            } else {
                organizationList.clear();
                // Cached units keep the level and selection flags they were stored with, and no
                // request is made.
                List<OrganizationEntity> listOrganization = ContextCommon.getGson(MISACache.getInstance()
                        .getString("LIST_ORGANIZATION" + rootFragment.getClass().getSimpleName()));
                organizationList.addAll(ContextCommon.getListFromBase(listOrganization, OrganizationEntity.class));

            }


        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Always asks for grade "1".
     */
    private void getOrganization(OrganizationEntity organizationEntity) {
        String level = "1";// cấp 1
        getOrganization(level, organizationEntity);
    }

    /**
     * Used when the system recreates the fragment; organizationParent and rootFragment are then
     * filled in onViewCreated.
     */
    public OrganizationContactFragment() {
        // Required empty public constructor
    }


    @Override
    public int getLayout() {
        return R.layout.activity_organization;
    }

    @Override
    public String getTAG() {
        return OrganizationContactFragment.class.getSimpleName();
    }

    /**
     * Pops the top entry of the fragment manager's back stack, which closes this screen when it
     * was the last entry added.
     */
    @Override
    public void onBackPressed() {
        removeCurrentFragment();
    }

    private void removeCurrentFragment() {
        getFragmentManager().popBackStack();


    }

    /**
     * Left empty; taps are handled by onOrganizationListener.
     */
    @Override
    public void onSelectedListenner(OrganizationEntity OrganizationEntity) {
    }
}
