/*
 * Lets the user pick an organization unit (branch) for one of two modules, chosen by the
 * ORGANIZATION_TYPE intent extra. onCreateData reads that type and the branch saved earlier in
 * MISACache under the key for that type. onViewCreated then fetches the list from the URL for the
 * type, marks the saved branch as selected and hands the list to the adapter. Tapping a row stores
 * that branch as JSON under the matching key, posts OnChooseBranchDone with the type on EventBus
 * and closes the screen. currentType must be set before the fetch, because it picks both the URL
 * and the cache key.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.BranchAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.event.OnChooseBranchDone;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ChooseBranchActivity extends BaseActivity {
    private RecyclerView rcvData;
    private BranchAdapter mAdapter;
    private ImageView ivBack;
    /**
     * The saved selection parsed from the cache, or null when nothing is cached; it is used only
     * to pre-mark the matching row.
     */
    private OrganizationEntity currentBranch;
    /**
     * Holds CFO_TYPE (0) or HRM_TYPE (1); it stays 0 when the intent carries no extra.
     */
    private int currentType;
    public static int CFO_TYPE = 0;
    public static int HRM_TYPE = 1;
    /**
     * Intent extra key under which callers pass CFO_TYPE or HRM_TYPE.
     */
    public static String ORGANIZATION_TYPE = "ORGANIZATION_TYPE";

    private BranchAdapter.IBranchAdapterListener itemSelected = new BranchAdapter.IBranchAdapterListener() {
        @Override
        public void onSelected(OrganizationEntity branch) {
            try {
                if (currentType == CFO_TYPE) {
                    // For CFO_TYPE the branch goes under "BRANCH"; any other type goes under
                    // "BRANCH_HRM".
                    MISACache.getInstance().putString("BRANCH", ContextCommon.convertJsonToString(branch));
                } else {
                    MISACache.getInstance().putString("BRANCH_HRM", ContextCommon.convertJsonToString(branch));
                }
                
                // The cache is written before the event is posted, so a subscriber that reads the
                // key when it gets OnChooseBranchDone finds the new branch.
                EventBus.getDefault().post(new OnChooseBranchDone(currentType));
                onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public void initView() {
        ivBack = findViewById(R.id.ivBack);
        rcvData = findViewById(R.id.rcvData);
        
        //Init recyclerview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // A vertical layout that is not reversed; with the item animator removed,
        // notifyDataSetChanged redraws rows without change animations.
        rcvData.setLayoutManager(linearLayoutManager);
        rcvData.setItemAnimator(null);
        mAdapter = new BranchAdapter(this, itemSelected);
        rcvData.setAdapter(mAdapter);
        
        //Init Listener
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onCreateData() {
        try {
            if (getIntent() != null) {
                // A missing extra falls back to CFO_TYPE.
                currentType = getIntent().getIntExtra(ORGANIZATION_TYPE, CFO_TYPE);
            }
            
            // "BRANCH" is read first and replaced by "BRANCH_HRM" only for HRM_TYPE.
            String branch = MISACache.getInstance().getString("BRANCH");
            if (currentType == HRM_TYPE) branch = MISACache.getInstance().getString("BRANCH_HRM");
            // Reset so that an empty or missing cache value leaves no row pre-marked.
            currentBranch = null;
            if (!MISACommon.isNullOrEmpty(branch)) {
                currentBranch = ContextCommon.getGson(branch, OrganizationEntity.class);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_choose_branch;
    }

    @Override
    public void onViewCreated() {
        callServiceGetListBranch();
    }

    //goi service lay danh sach chi nhanh
    private void callServiceGetListBranch() {
        try {
            String apiCallAPI = Config.URL_BRANCH;
            // Endpoint for the type: URL_BRANCH by default, URL_BRANCH_HRM for HRM_TYPE.
            if (currentType == HRM_TYPE) apiCallAPI = Config.URL_BRANCH_HRM;
            ProgressHUD progressDialog = MISACommon.createProgressDialog(this);
            new LoadRequest(Config.GET_METHOD, apiCallAPI, null) {
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        // Dismissed first so that the dialog closes even if parsing below throws.
                        progressDialog.dismiss();
                        OrganizationEntity.OrganizationJsonEntity returnVal = ContextCommon.getGson(response, OrganizationEntity.OrganizationJsonEntity.class);
                        List<OrganizationEntity> listItem = new ArrayList<>();
                        // Rows are shown only when the reply parses, Success equals "true" in any
                        // case, and Data is non-empty; otherwise the adapter gets nothing and the
                        // list stays blank.
                        if (returnVal != null && returnVal.Success.equalsIgnoreCase("true") && returnVal.Data != null && !returnVal.Data.isEmpty()) {
                            if (currentBranch != null) {
                                for (OrganizationEntity itemCheck : returnVal.Data) {
                                    // IDs are compared without regard to case, so a saved "ab12"
                                    // marks a returned "AB12"; every row that matches is flagged,
                                    // not just the first.
                                    if (MISACommon.getStringData(currentBranch.OrganizationUnitID).equalsIgnoreCase(MISACommon.getStringData(itemCheck.OrganizationUnitID))) {
                                        itemCheck.isSelected = true;
                                    }
                                }
                            }
                            
                            mAdapter.setData(returnVal.Data);
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    // On error the message is logged and the dialog closed, and the list stays
                    // empty.
                    LogUtil.e(error);
                    progressDialog.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
