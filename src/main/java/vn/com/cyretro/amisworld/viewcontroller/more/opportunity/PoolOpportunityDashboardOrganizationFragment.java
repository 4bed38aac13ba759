/*
 * Shows an organization tree one level at a time so the user can pick one organization. The choice
 * goes to Listener, and then the fragment pops itself off the back stack. initView installs an
 * empty adapter and calls callServiceGetData, which parses the whole tree into listOriginData and
 * opens the level that holds organizationSelected, with that level's parent put in front as a
 * header row. Tapping the header row climbs to its parent, and opening any other row descends into
 * its children. Both paths build a new list, run processSelectAndParent on it and hand it to the
 * adapter. newInstance must supply a non-null organizationSelected and listener before the view is
 * created, because selection marking and the item callbacks use them directly.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.PoolOpportunityOrganizationAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.LoginOpenApiBody;
import vn.com.cyretro.amisworld.entity.LoginOpenApiResultEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityOrganizationEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityOrganizationResult;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.MoreFragment;

public class PoolOpportunityDashboardOrganizationFragment extends BaseFragment {

    @BindView(R.id.rcvData)
    RecyclerView rcvData;

    private PoolOpportunityOrganizationAdapter adapter;
    /**
     * Holds the full tree as returned by the service. Its first entry is treated as the root, so a
     * header row with that ID never gets the back flag.
     */
    private ArrayList<PoolOpportunityOrganizationEntity> listOriginData;
    private PoolOpportunityOrganizationEntity organizationSelected;
    private Listener listener;
    /**
     * Set on the first 401 and never cleared, so each fragment instance tries at most one
     * re-login.
     */
    private boolean isTokenRefreshed;
    private PoolOpportunityOrganizationAdapter.ItemListener itemListener = new PoolOpportunityOrganizationAdapter.ItemListener() {
        @Override
        public void onChooseOrganization(PoolOpportunityOrganizationEntity organization) {
            // Reports the pick and closes the picker. The listener comes only from newInstance.
            listener.onSelectOrganization(organization);
            getFragmentManager().popBackStack();
        }

        @Override
        public void onOpenOrCloseGrade(PoolOpportunityOrganizationEntity organization) {
            if (organization.isBack()) {
                // Climbs one level from the header row. Example: header A with parent "1" resolves
                // to Root (ID 1), and the new list becomes Root followed by Root's children, with
                // Root as the next header.
                PoolOpportunityOrganizationEntity parent = getParent(listOriginData, organization);
                if (parent == null) {
                    return;
                }
                ArrayList<PoolOpportunityOrganizationEntity> list = new ArrayList<>();
                list.add(parent);
                list.addAll(list.get(0).getChildren());
                processSelectAndParent(list);
                adapter.setData(list);
            } else {
                ArrayList<PoolOpportunityOrganizationEntity> list = new ArrayList<>();
                list.addAll(organization.getChildren());
                // The tapped organization becomes the header row at index 0, followed by its
                // children, so processSelectAndParent can flag it as a back row unless it is the
                // root.
                list.add(0, organization);
                processSelectAndParent(list);
                adapter.setData(list);
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void initView(View view) {
        try {
            initTitleBar(view);
            listOriginData = new ArrayList<>();
            rcvData.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new PoolOpportunityOrganizationAdapter(getActivity(), itemListener);
            // Starts with an empty list so the RecyclerView has an adapter before the asynchronous
            // load returns.
            adapter.setData(new ArrayList<>());
            rcvData.setAdapter(adapter);
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void callServiceGetData() {
        try {
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            // The token is the static field shared with MoreFragment, so a refresh here also
            // replaces it for any other reader.
            MISAService.getPoolOpportunityOrganization(MoreFragment.openApiToken, misaCache.getString("UserID"), new MISAService.OnResponse() {
                @Override
                public void onCallReload() {

                }

                @Override
                public void onError(Throwable ex) {
                    progressHUD.dismiss();
                    // Only the first 401 triggers a token refresh, which calls this method again.
                    // Any other error just closes the progress dialog.
                    if (ex instanceof HttpException && ((HttpException) ex).code() == 401 && !isTokenRefreshed){
                        isTokenRefreshed = true;
                        callServiceLoginOpenApi();
                    }
                }

                @Override
                public <T> void onResponse(T result) {
                    try {
                        progressHUD.dismiss();
                        PoolOpportunityOrganizationResult organizationData = (PoolOpportunityOrganizationResult) result;
                        if (organizationData.isSuccess()) {
                            Type data = new TypeToken<ArrayList<PoolOpportunityOrganizationEntity>>() {
                            }.getType();
                            // Deserializes the data field as a list of entities and replaces the
                            // whole tree, including the empty list from initView.
                            listOriginData = new Gson().fromJson(organizationData.getData(), data);
                            // Example: for Root(1) > A(2) > [A1(3), A2(4)] with A2 selected, this
                            // yields [A1, A2]. A1's parent A is then found and put first, giving
                            // [A, A1, A2]. An empty result makes get(0) throw, which the catch
                            // below handles, so the list stays as it was.
                            ArrayList<PoolOpportunityOrganizationEntity> listCurrentData = (ArrayList<PoolOpportunityOrganizationEntity>) getListCurrentOrganization(listOriginData, organizationSelected);
                            if (listCurrentData.get(0).getParentID() != null && haveParent(listOriginData, listCurrentData.get(0))) {
                                listCurrentData.add(0, getParent(listOriginData, listCurrentData.get(0)));
                            }
                            // For the example this marks A2 as selected and flags A as the back
                            // row, because A has a parent ID and is not the root.
                            processSelectAndParent(listCurrentData);
                            adapter.setData(listCurrentData);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void callServiceLoginOpenApi() {
        try {
            // Builds the login body from the cached company code plus a fixed suffix. Errors from
            // this call are ignored, so a failed login leaves the list unchanged.
            MISAService.loginOpenApi(new LoginOpenApiBody(MISACache.getInstance().getString("CompanyCode") + ".tenant.example"), new MISAService.OnResponse() {
                @Override
                public void onCallReload() {

                }

                @Override
                public void onError(Throwable ex) {

                }

                @Override
                public <T> void onResponse(T result) {
                    try {
                        LoginOpenApiResultEntity openApiResult = (LoginOpenApiResultEntity) result;
                        if (openApiResult.isSuccess() && openApiResult.getData() != null) {
                            // Stores the new token in the shared static field before retrying, so
                            // the retried request uses it.
                            MoreFragment.openApiToken = openApiResult.getData();
                            // This is the retry. isTokenRefreshed is already true, so a second 401
                            // stops in onError without another login.
                            callServiceGetData();

                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void processSelectAndParent(ArrayList<PoolOpportunityOrganizationEntity> listCurrentData) {
        try {
            // Entities are the same objects as in listOriginData and keep their flags between
            // levels, so every row's back and selected flags are reset on each rebuild.
            for (PoolOpportunityOrganizationEntity item : listCurrentData) {
                item.setBack(false);
                if (item.getID() == organizationSelected.getID()) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
            // Only the first row can become a back row, and only when it has a parent ID and its
            // ID differs from the root's.
            if (listCurrentData.get(0).getParentID() != null && listCurrentData.get(0).getID() != listOriginData.get(0).getID()) {
                listCurrentData.get(0).setBack(true);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Returns the sibling level containing the selected organization, or the children of the root when the root is selected.
     */
    private List<PoolOpportunityOrganizationEntity> getListCurrentOrganization(List<PoolOpportunityOrganizationEntity> listOrigin, PoolOpportunityOrganizationEntity organizationSelected) {
        List<PoolOpportunityOrganizationEntity> listResult = new ArrayList<>();
        try {
            // The search is depth first and returns the first level that contains a matching ID,
            // or an empty list when nothing matches. The first-entry check repeats at every
            // recursion depth, so when the selected organization is the first entry of a child
            // list, its own children are returned, or that list itself if it has no children.
            if (organizationSelected.getID() != listOrigin.get(0).getID()) {
                for (PoolOpportunityOrganizationEntity item : listOrigin) {
                    if (item.getID() == organizationSelected.getID()) {
                        listResult.addAll(listOrigin);
                        break;
                    } else {
                        if (item.getChildren() != null && !item.getChildren().isEmpty()) {
                            if (!getListCurrentOrganization(item.getChildren(), organizationSelected).isEmpty()) {
                                // The subtree is searched a second time to collect the level; the
                                // first call only tests whether it matched.
                                listResult.addAll(getListCurrentOrganization(item.getChildren(), organizationSelected));
                                break;
                            }
                        }
                    }
                }
            } else {
                if (listOrigin.get(0).getChildren() != null && !listOrigin.get(0).getChildren().isEmpty()) {
                    listResult.addAll(listOrigin.get(0).getChildren());
                } else {
                    listResult.addAll(listOrigin);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listResult;
    }

    /**
     * Searches the tree recursively for the parent of the given organization.
     */
    private PoolOpportunityOrganizationEntity getParent(List<PoolOpportunityOrganizationEntity> listOrigin, PoolOpportunityOrganizationEntity organizationSelected) {
        try {
            for (PoolOpportunityOrganizationEntity item : listOrigin) {
                // Parent IDs are held as strings, so each ID is compared in its string form,
                // ignoring case. Returns null when no entry matches, for example for a root with
                // no parent.
                if (String.valueOf(item.getID()).equalsIgnoreCase(organizationSelected.getParentID())) {
                    return item;
                } else {
                    if (item.getChildren() != null && !item.getChildren().isEmpty()) {
                        if (getParent(item.getChildren(), organizationSelected) != null) {
                            return getParent(item.getChildren(), organizationSelected);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return null;
    }

    /**
     * Checks recursively whether the parent of the given organization exists in the tree.
     */
    private boolean haveParent(List<PoolOpportunityOrganizationEntity> listOrigin, PoolOpportunityOrganizationEntity organizationSelected) {
        boolean isHave = false;
        try {
            // Runs the same depth-first match as getParent but reports only whether a match
            // exists. It guards the header insertion on load so a null parent is never put in the
            // list.
            for (PoolOpportunityOrganizationEntity item : listOrigin) {
                if (String.valueOf(item.getID()).equalsIgnoreCase(organizationSelected.getParentID())) {
                    isHave = true;
                    break;
                } else {
                    if (item.getChildren() != null && !item.getChildren().isEmpty()) {
                        if (haveParent(item.getChildren(), organizationSelected)) {
                            isHave = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return isHave;
    }

    public static PoolOpportunityDashboardOrganizationFragment newInstance(PoolOpportunityOrganizationEntity organizationSelected, Listener listener) {
        PoolOpportunityDashboardOrganizationFragment fragment = new PoolOpportunityDashboardOrganizationFragment();
        fragment.organizationSelected = organizationSelected;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_organization;
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void onBackPressed() {
        try {
            // Closes the picker without calling the listener, so the caller's previous selection
            // stays in effect.
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Implemented by the caller to receive the organization the user picked.
     */
    public interface Listener {
        void onSelectOrganization(PoolOpportunityOrganizationEntity organization);
    }
}
