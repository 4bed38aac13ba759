/*
 * Shows the first-grade organization list in a full-width Dialog instead of a fragment screen. The
 * constructor only records the parent organization and the screens to notify. The views, list and
 * adapter exist only after showDialog inflates the layout, hides the title bar and calls initData.
 * initData fills the list from the fixed "LIST_ORGANIZATION" cache entry or, when that is empty,
 * from a network request. A tap reaches onOrganizationListener, which moves the selection, closes
 * the dialog and passes the choice and list to each receiver that is present.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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

public class OrganizationPopupWindow implements IOrgListenner {
    private OrganizationByGradeAdapter adapter;
    private Activity activity;
    /**
     * Actually assigned by findViewById in showDialog, which then hides it.
     */
    @BindView(R.id.customTabar)
    CustomTabar toolbar;
    private OrganizationEntity organizationParent;
    private List<OrganizationEntity> organizationList;
    private LinearLayoutManager mLayoutManager;
    @BindView(R.id.rv_organization)
    RecyclerView rvOrganiztion;

    /**
     * Found by tag in the constructor; null when baseFragment has no child fragment with that tag.
     */
    private NoticeReviceSettingFragment noticeReviceSettingFragment;
    private ContactFragment contactFragment;
    private Dialog dialog;

    /**
     * baseFragment is only used for the tag lookup and is not kept.
     */
    public OrganizationPopupWindow(BaseFragment baseFragment, OrganizationEntity organizationEntity, ContactFragment contactFragment) {
        this.organizationParent = organizationEntity;
        this.contactFragment = contactFragment;
        noticeReviceSettingFragment =(NoticeReviceSettingFragment) findFragmentByTag(baseFragment,NoticeReviceSettingFragment.class.getSimpleName());
    }

    /**
     * Appends after any existing rows; a second response adds every unit again.
     */
    private void addOrganizationToList(List<OrganizationEntity> list, int level) {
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
     * Unlike the fragment version, no ID matching is done: the first unit is always selected.
     * Nothing is caught here, so an empty Data or unparsable response throws out of this callback.
     */
    private void getOrganization(String level) {
        new LoadRequest(Config.GET_METHOD, Config.URL_GET_ORGANIZATION,
                SystaxBusiness.getOrganizationByGrade(level)) {

            @Override
            public void onResponseMessageRespons(String string) {

                OrganizationEntity.OrganizationJsonEntity organizationJsonEntity = ContextCommon.getGson(string,
                        OrganizationEntity.OrganizationJsonEntity.class);
                organizationJsonEntity.Data.get(0).setSelected(true);
                addOrganizationToList(organizationJsonEntity.Data, 1);

            }

            @Override
            public void onError(String message) {
                LogUtil.e("error");
            }


        };
    }

    private void getOrganization() {
        String level = "1";// cấp 1
        getOrganization(level);
    }


    /**
     * Needs activity and rvOrganiztion to be set, which is why only showDialog calls it. The cache
     * key is the same for every caller, unlike the per-root key in OrganizationContactFragment.
     */
    private void initData() {
        try {
            organizationList = new ArrayList<>();
            mLayoutManager = new LinearLayoutManager(activity);
            rvOrganiztion.setLayoutManager(mLayoutManager);


            adapter = new OrganizationByGradeAdapter(activity, organizationList);
            adapter.setSelectedListenner(this);
            rvOrganiztion.setAdapter(adapter);
            if (Util_String.isNullOrEmpty(MISACache.getInstance()
                    .getString("LIST_ORGANIZATION")

            )) {
                organizationList.clear();

                getOrganization();
            } else {
                organizationList.clear();
                List<OrganizationEntity> listOrganization = ContextCommon.getGson(MISACache.getInstance()
                        .getString("LIST_ORGANIZATION"));
                organizationList.addAll(ContextCommon.getListFromBase(listOrganization, OrganizationEntity.class));

            }


        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void setUnSelectedOrganizationList() {
        for (OrganizationEntity OrganizationEntity : organizationList) {
            OrganizationEntity.setSelected(false);
        }
    }

    /**
     * The selection moves before the dialog closes, and both receivers then get the chosen unit
     * and the full list; either, both or neither may be notified. A unit missing from the list
     * makes indexOf return -1 and get throw, with no catch here.
     */
    @Override
    public void onOrganizationListener(OrganizationEntity OrganizationEntity) {
        setUnSelectedOrganizationList();
        organizationList.get(organizationList.indexOf(OrganizationEntity)).setSelected(true);
        onBackPressed();
        if (contactFragment!=null){
            contactFragment.updateOrginalItem(OrganizationEntity,organizationList);
        }
        if (noticeReviceSettingFragment!=null){
            noticeReviceSettingFragment.updateOrganzation(OrganizationEntity,organizationList);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Must be called before any tap or back, since it creates dialog, the views and the list; each
     * call builds a new Dialog and a new list.
     */
    public void showDialog(Activity activity) {
        this.activity=activity;
         dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Dismisses the dialog when it is cancelled by back or an outside touch.
                dialog.dismiss();
            }
        });


        dialog.setContentView(R.layout.activity_organization);
        rvOrganiztion = (RecyclerView) dialog.findViewById(R.id.rv_organization);
        toolbar = (CustomTabar) dialog.findViewById(R.id.customTabar);
        toolbar.setVisibility(View.GONE);
        initData();
        dialog.show();
        // Starts from the window's current attributes so only the size changes; the height follows
        // the content, so a short list gives a short dialog.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * A null baseFragment makes this throw, and the constructor fails with it.
     */
    private Fragment findFragmentByTag(BaseFragment baseFragment,String tag){
      return baseFragment.getChildFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public void onSelectedListenner(OrganizationEntity OrganizationEntity) {
    }

    /**
     * Only dismisses the dialog, so it requires showDialog to have run.
     */
    private void onBackPressed() {
        dialog.dismiss();
    }
}
