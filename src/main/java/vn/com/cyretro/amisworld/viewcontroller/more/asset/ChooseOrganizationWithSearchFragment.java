/*
 * Lets the user pick an organization for an asset count, either by walking a tree one level at a
 * time or by searching and filtering a flat list. callServiceGetData loads every organization into
 * lsAllOrg, which both adapters share. organizationList holds the rows of the level being browsed;
 * loadListOrgFromAllOrg and the onOpenOrCloseGrade handler rebuild it in place. Typing, the
 * keyboard search action and the filter popup all lead to searchOrganization, which picks which of
 * the two RecyclerViews is visible. Choosing a row pops this fragment off the back stack and
 * passes the organization to the ChooseOrganizationListener given to newInstance.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ChooseOrganizationWithSearchAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.AssetTallyFilterPopup;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ChooseOrganizationWithSearchFragment extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.rcvDataSearch)
    RecyclerView rcvDataSearch;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    /**
     * Rows of the level being browsed, each taken from lsAllOrg or passed in as the level's
     * parent. The same list object is handed to both adapters and is cleared and refilled in
     * place.
     */
    private List<OrganizationEntity> organizationList;
    private ChooseOrganizationWithSearchAdapter adapter;
    private ChooseOrganizationWithSearchAdapter adapterSearch;
    private ChooseOrganizationListener listener;
    private String organizationParentID;
    /**
     * Completion filter chosen in the popup. In searchOrganization, 0 keeps every name match, 1
     * keeps only matches not completed, and 2 keeps only completed matches.
     */
    private int filterType = 0;
    /**
     * Organization the picker opens on. When it is null, the first organization in the service
     * reply is used.
     */
    private OrganizationEntity currentOrganization;
    private boolean isAuditAsset;
    /**
     * Flat list of every organization from the service reply. It is null until the reply arrives,
     * and every level and search result is built from it.
     */
    private List<OrganizationEntity> lsAllOrg;
    /**
     * ID cua bang kiem ke
     */
    private String assetReportID;
    /**
     * Delays searching while the user types: each keystroke cancels it, and afterTextChanged
     * replaces it.
     */
    private Timer timer;

    @Override
    public void onDestroyView() {
        // Stops a delayed search that is still waiting, so it cannot run after the view is gone.
        if (timer != null)
            timer.cancel();
        super.onDestroyView();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_choose_asset_location;
    }

    @Override
    public void initView(View view) {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(linearLayoutManager);
            organizationList = new ArrayList<>();
            adapter = new ChooseOrganizationWithSearchAdapter(getActivity(), organizationList, itemListener);
            rcvData.setAdapter(adapter);
            LinearLayoutManager linearLayoutManagerSearch = new LinearLayoutManager(getActivity());
            rcvDataSearch.setLayoutManager(linearLayoutManagerSearch);
            // The search adapter starts on the browsing list, but searchOrganization later gives
            // it its own result list through setData.
            adapterSearch = new ChooseOrganizationWithSearchAdapter(getActivity(), organizationList, itemSearchListener);
            adapterSearch.setSearch(true);
            rcvDataSearch.setAdapter(adapterSearch);

            tvTitle.setText(getString(R.string.counting_list_filter_choose_organization));
            edSearch.setHint(getString(R.string.counting_list_filter_choose_organization_search_hint));
            // Listeners are set up before the data request is sent.
            initListener();
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khoi tao event button
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            edSearch.addTextChangedListener(textChangeListener);
            edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    try {
                        ContextCommon.hideKeyBoard(getActivity(), edSearch);
                        // 3 is EditorInfo.IME_ACTION_SEARCH. Returning false also leaves the
                        // action to the default handling.
                        if (i == 3)
                            searchOrganization();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    return false;
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Clearing the text goes through textChangeListener. That hides this icon
                        // and schedules a search, which shows the browsing list again when
                        // filterType is 0.
                        edSearch.setText("");
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            ivFilter.setOnClickListener(filterListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return ChooseOrganizationWithSearchFragment.class.getSimpleName();
    }

    /**
     * Khoi tao fragment
     *
     * @param organizationParentID : id to chuc cha
     * @param currentOrganization: to chuc hien tai
     */
    public static ChooseOrganizationWithSearchFragment newInstance(String organizationParentID, OrganizationEntity currentOrganization, ChooseOrganizationListener listener) {
        ChooseOrganizationWithSearchFragment fragment = new ChooseOrganizationWithSearchFragment();
        fragment.listener = listener;
        fragment.organizationParentID = organizationParentID;
        fragment.currentOrganization = currentOrganization;
        return fragment;
    }

    /**
     * Khoi tao fragment
     *
     * @param organizationParentID : id to chuc cha
     * @param currentOrganization:  to chuc hien tai
     * @param isAuditAsset: True <=> Duyet kiem ke, False <=> kiem ke
     */
    public static ChooseOrganizationWithSearchFragment newInstance(String organizationParentID, OrganizationEntity currentOrganization, String assetReportID, boolean isAuditAsset, ChooseOrganizationListener listener) {
        ChooseOrganizationWithSearchFragment fragment = new ChooseOrganizationWithSearchFragment();
        fragment.listener = listener;
        fragment.organizationParentID = organizationParentID;
        fragment.currentOrganization = currentOrganization;
        // assetReportID becomes the parameters of the organization request in callServiceGetData.
        fragment.assetReportID = assetReportID;
        fragment.isAuditAsset = isAuditAsset;
        return fragment;
    }

    /**
     * Call service lấy danh sách tổ chức
     */
    private void callServiceGetData() {
        try {
            // Without a network connection only a toast is shown, and the lists stay empty.
            if (MISACommon.checkNetwork(getActivity())) {
                // The progress dialog is dismissed in both the success and the error callback.
                final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
                new LoadRequest(Config.GET_METHOD, Config.URL_ASSET_CHILD_ORGANIZATION_UNIT_BY_ORGANIZATION_UNIT_ID_NEW, SystaxBusiness.getAssetOrganizationParamNew(assetReportID)) {
                    @Override
                    public void onResponseMessageRespons(String dataResponse) {
                        try {
                            progressHUD.dismiss();
                            OrganizationEntity.OrganizationJsonEntity organizationJsonEntity = ContextCommon.getGson(dataResponse, OrganizationEntity.OrganizationJsonEntity.class);
                            // lsAllOrg is reset to an empty list first. A failed or empty reply
                            // then leaves searches with nothing to loop over, not a null list.
                            lsAllOrg = new ArrayList<>();
                            if (organizationJsonEntity.Success.equalsIgnoreCase("true")
                                    && organizationJsonEntity.Data != null) {
                                lsAllOrg = organizationJsonEntity.Data;
                                if (currentOrganization == null) {
                                    // If the caller gave no organization, the first one in the
                                    // reply becomes current.
                                    currentOrganization = lsAllOrg.get(0);
                                }
                                // A null ParentID becomes an empty string, so later loops can call
                                // equalsIgnoreCase on it. A root organization is then the one
                                // whose ParentID is empty.
                                for (OrganizationEntity org : lsAllOrg) {
                                    if (org.ParentID == null)
                                        org.ParentID = "";
                                }
                                adapter.setAllOrganizationList(lsAllOrg);
                                adapterSearch.setAllOrganizationList(lsAllOrg);
                                loadListOrgFromAllOrg();
                                // A parent organization opens its own level with itself marked
                                // selected. Any other organization opens its parent's level, so it
                                // appears among its siblings. Example: for leaf B with ParentID A,
                                // the loop finds A, and onOpenOrCloseGrade(A) shows A followed by
                                // A's children, including B.
                                if (currentOrganization.IsParent) {
                                    currentOrganization.setSelected(true);
                                    itemListener.onOpenOrCloseGrade(currentOrganization);
                                } else {
                                    OrganizationEntity organizationEntity = null;
                                    // With only one organization there is no parent to search for,
                                    // so that one is opened.
                                    if (lsAllOrg.size() == 1)
                                        organizationEntity = lsAllOrg.get(0);
                                    else {
                                        for (OrganizationEntity org : lsAllOrg) {
                                            if (MISACommon.isNullOrEmpty(org.OrganizationUnitID))
                                                continue;
                                            // If several IDs match, the last match in lsAllOrg
                                            // wins.
                                            if (org.OrganizationUnitID.equalsIgnoreCase(currentOrganization.ParentID))
                                                organizationEntity = org;

                                        }
                                    }
                                    if (organizationEntity != null)
                                        itemListener.onOpenOrCloseGrade(organizationEntity);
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
     * load danh sach tổ chức từ tong danh sach
     */
    private void loadListOrgFromAllOrg() {
        // Fills the browsing list with the entry whose ID equals the current organization's ID,
        // plus every entry whose ParentID is that ID, in lsAllOrg order. It also copies the
        // matching entry's IsParent and ParentID onto currentOrganization. isBack is set when the
        // parent exists in lsAllOrg.
        organizationList.clear();
        for (OrganizationEntity org : lsAllOrg) {
            if (org.OrganizationUnitID.equalsIgnoreCase(currentOrganization.OrganizationUnitID)) {
                org.isSelected = true;
                organizationList.add(org);
                if (org.IsParent) {
                    if (!MISACommon.isNullOrEmpty(org.ParentID)
                            && haveParent(org.ParentID))
                        currentOrganization.isBack = true;
                    currentOrganization.IsParent = true;
                    currentOrganization.ParentID = org.ParentID;
                } else {
                    currentOrganization.ParentID = org.ParentID;
                }
            }
            //2. lấy con của tổ chức
            if (org.ParentID != null && org.ParentID.equalsIgnoreCase(currentOrganization.OrganizationUnitID))
                organizationList.add(org);

        }

    }

    /**
     * Kiem tra phat hien tu 1 tổ chức bất kỳ xem nó còn tổ chức cha hay ko
     */
    private boolean haveParent(String parentID) {
        // Returns true only if some loaded organization has parentID as its ID. An exception is
        // logged and gives false.
        boolean isHaveParent = false;
        try {
            for (OrganizationEntity org : lsAllOrg) {
                if (org.OrganizationUnitID.equalsIgnoreCase(parentID)) {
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
     * Khoi tao su kien click vao button
     */
    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // The popup receives the current filterType and reports the user's choice through
                // assetTallyFilterListener.
                PopupWindow popup = new AssetTallyFilterPopup(ChooseOrganizationWithSearchFragment.this, filterType, assetTallyFilterListener);
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        try {
                            if (getActivity() instanceof CountingAssetListActivity)
                                ((CountingAssetListActivity) getActivity()).setBackgroundTransference(View.GONE);
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
                // The host activity shows a background overlay while the popup is open, and the
                // dismiss listener above hides it again.
                if (getActivity() instanceof CountingAssetListActivity)
                    ((CountingAssetListActivity) getActivity()).setBackgroundTransference(View.VISIBLE);
                popup.showAsDropDown(view, 0, 0, Gravity.CENTER_HORIZONTAL);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Xu ly su kien khi an nut ok tren popup
     */
    AssetTallyFilterPopup.IAssetTallyFilterPopupListener assetTallyFilterListener = new AssetTallyFilterPopup.IAssetTallyFilterPopupListener() {
        @Override
        public void onSelected(int key) {
            try {
                // The new filter is applied to the current search text right away.
                filterType = key;
                searchOrganization();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Xu ly su kien khi nhap tu khoa tim kiem
     */
    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Every edit cancels the pending search, so together with afterTextChanged only the
            // last edit triggers one. Example: typing three letters 100 ms apart cancels two
            // timers, and a single search runs 500 ms after the third letter.
            if (timer != null)
                timer.cancel();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable == null || MISACommon.isNullOrEmpty(editable.toString().trim()))
                ivClose.setVisibility(View.INVISIBLE);
            else
                ivClose.setVisibility(View.VISIBLE);
            // A new Timer is created each time, because a cancelled java.util.Timer cannot
            // schedule another task.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's background thread. It gives up if the fragment
                    // is detached, and otherwise moves the search to the UI thread because the
                    // search touches views.
                    Activity activity = getActivity();
                    if (activity == null)
                        return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                searchOrganization();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });
                }
            }, 500);
        }
    };

    /**
     * Tim kiem to chuc
     */
    private void searchOrganization() {
        try {
            String textSearch = edSearch.getText().toString();
            // The browsing list returns only when the raw text is empty and no filter is set.
            // Whitespace-only text still shows the search list.
            if (MISACommon.isNullOrEmpty(textSearch) && filterType == 0) {
                rcvData.setVisibility(View.VISIBLE);
                rcvDataSearch.setVisibility(View.GONE);
            } else {
                rcvData.setVisibility(View.GONE);
                rcvDataSearch.setVisibility(View.VISIBLE);
                ArrayList<OrganizationEntity> lsOrganizationUnits = new ArrayList<>();
                for (OrganizationEntity org : lsAllOrg) {
                    // Names are compared in lowercase, both as they are and as returned by
                    // ContextCommon.stripAcents. The query is only lowercased, so "kho" matches
                    // "Kho A". Every name contains an empty query, so a filter with no text lists
                    // all organizations that pass the filter.
                    String OrganizationName = MISACommon.getStringData(org.OrganizationUnitName).toLowerCase();
                    String OrganizationNameAccent = ContextCommon.stripAcents(OrganizationName);
                    if (OrganizationName.contains(textSearch.toLowerCase())
                            || OrganizationNameAccent.contains(textSearch.toLowerCase())) {
                        if (filterType == 2) {
                            if (org.isCompleted())
                                lsOrganizationUnits.add(org);
                        } else if (filterType == 1) {
                            if (!org.isCompleted())
                                lsOrganizationUnits.add(org);
                        } else
                            lsOrganizationUnits.add(org);

                    }
                }
                // Only the search list gets new data; the browsing level in organizationList is
                // left as it was.
                adapterSearch.setData(lsOrganizationUnits);
                adapterSearch.notifyDataSetChanged();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xu ly su kien click vao button
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                ContextCommon.hideKeyBoard(getActivity(), edSearch);
                // Leaving through back closes the picker without calling the listener.
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };
    /**
     * Interface kiem soat cac ham click vao item duoi adapter
     */
    private ChooseOrganizationWithSearchAdapter.ItemListener itemListener = new ChooseOrganizationWithSearchAdapter.ItemListener() {

        /**
         * Xu ly su kien khi choise mot to chuc
         */
        @Override
        public void onChooseOrganization(OrganizationEntity organizationUnit) {
            try {
                setUnSelectedOrganizationList();
                // Selection flags are cleared everywhere first, so only the chosen row is marked.
                // Then the picker closes and the listener receives the organization.
                organizationList.get(organizationList.indexOf(organizationUnit)).setSelected(true);
                adapter.notifyDataSetChanged();
                ContextCommon.hideKeyBoard(getActivity(), edSearch);
                getFragmentManager().popBackStack();
                listener.onChoose(organizationUnit);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * set lai gia tri cho cac to chuc không duoc chon
         */
        private void setUnSelectedOrganizationList() {
            // Rows in organizationList are normally the same objects as in lsAllOrg, so both lists
            // are cleared to remove every earlier mark.
            for (OrganizationEntity org : organizationList) {
                org.setSelected(false);
            }
            for (OrganizationEntity org : lsAllOrg) {
                org.setSelected(false);
            }
        }

        @Override
        public void onOpenOrCloseGrade(OrganizationEntity organizationUnit) {
            try {
                List<OrganizationEntity> lsTmp = new ArrayList<>();
                lsTmp.addAll(organizationList);
                // The previously selected row is found on a copy taken before the list is cleared,
                // so it can stay marked if it appears on the new level.
                OrganizationEntity orgSelect = getOrganizationSelected(lsTmp);
                 /*
                * truong hop back o cap cac to chuc con
                * */
                organizationList.clear();
                if (organizationUnit.isBack) {
                    //them cha
                    for (OrganizationEntity org : lsAllOrg) {
                        if (org.OrganizationUnitID.equalsIgnoreCase(organizationUnit.ParentID)) {
                            org.isBack = false;
                            if (orgSelect != null && org.OrganizationUnitID.equalsIgnoreCase(orgSelect.OrganizationUnitID) && orgSelect.isSelected)
                                org.isSelected = true;
                            organizationList.add(org);
                            break;
                        }

                    }
                    // Then every sibling of organizationUnit is added, and each keeps its mark
                    // only if it was the selected row.
                    for (OrganizationEntity org : lsAllOrg) {
                        if (!Util_String.isNullOrEmpty(org.ParentID) && org.ParentID.equalsIgnoreCase(organizationUnit.ParentID)) {
                            org.isBack = false;
                            if (orgSelect != null && org.OrganizationUnitID.equalsIgnoreCase(orgSelect.OrganizationUnitID)
                                    && orgSelect.isSelected)
                                org.isSelected = true;
                            organizationList.add(org);
                        }
                    }

                } else {
                    // The opened organization stays on top as the header, followed by its direct
                    // children.
                    organizationList.add(organizationUnit);
                    for (OrganizationEntity org : lsAllOrg) {
                        if (!Util_String.isNullOrEmpty(org.ParentID) && org.ParentID.equalsIgnoreCase(organizationUnit.OrganizationUnitID)) {
                            organizationList.add(org);
                        }
                    }
                }
                // Only the first row can carry the back arrow. It does so when its ParentID names
                // an organization present in lsAllOrg.
                if (Util_String.isNullOrEmpty(organizationList.get(0).ParentID)) {
                    organizationList.get(0).isBack = false;
                } else if (haveParent(organizationList.get(0).ParentID))
                    organizationList.get(0).isBack = true;
                else organizationList.get(0).isBack = false;

                // The adapter is given the same list object again and redraws.
                adapter.setData(organizationList);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

    };
    /**
     * Interface kiem soat cac ham click vao item duoi adapter
     */
    private ChooseOrganizationWithSearchAdapter.ItemListener itemSearchListener = new ChooseOrganizationWithSearchAdapter.ItemListener() {

        /**
         * Xu ly su kien khi choise mot to chuc
         */
        @Override
        public void onChooseOrganization(OrganizationEntity organizationUnit) {
            try {
                // In search results the listener is called before the picker closes, and no
                // selection flags change.
                listener.onChoose(organizationUnit);
                ContextCommon.hideKeyBoard(getActivity(), edSearch);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onOpenOrCloseGrade(OrganizationEntity organizationUnit) {

        }
    };

    /**
     * Returns the first row marked selected, or null when none is marked.
     */
    private OrganizationEntity getOrganizationSelected(List<OrganizationEntity> lsTmp) {
        for (OrganizationEntity organizationEntity : lsTmp) {
            if (organizationEntity.isSelected)
                return organizationEntity;
        }
        return null;
    }

    /**
     * Receives the organization picked in either list, just before or after the picker leaves the
     * back stack.
     */
    public interface ChooseOrganizationListener {
        void onChoose(OrganizationEntity organization);
    }
}
