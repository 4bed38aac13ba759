/*
 * Shows a screen for picking one asset location out of an asset tally's locations. initView builds
 * the tree adapter and the search adapter, wires the listeners, then calls callServiceGetData.
 * That call fetches the locations and repairs their parent links, and loadListOrgFromAllOrg then
 * fills locationList with the current location's level plus its parent. Tapping a row's expand
 * control rebuilds locationList in place, while typing or picking a filter swaps in a flat list
 * matched by name and completion state. lsAllAssetLocation, locationList and currentLocation are
 * shared by every one of these paths, and choosing a row pops the fragment and hands the row to
 * the listener given to newInstance.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import vn.com.cyretro.amisworld.adapter.ChooseAssetLocationAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AssetLocationEntity;
import vn.com.cyretro.amisworld.entity.AssetLocationResult;
import vn.com.cyretro.amisworld.entity.AssetTallyEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.AssetTallyFilterPopup;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ChooseAssetLocationFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.rcvDataSearch)
    RecyclerView rcvDataSearch;
    @BindView(R.id.ivClose)
    ImageView ivClose;

    private ChooseAssetLocationAdapter adapter;
    private ChooseAssetLocationAdapter adapterSearch;
    /**
     * Every location returned by the service. After the load each ParentID is non-null, and it is
     * empty when the parent is not in this list. Searching, expanding and parent lookups all scan
     * it in full.
     */
    private List<AssetLocationEntity> lsAllAssetLocation;
    /**
     * Rows currently shown in the tree list. It is cleared and refilled in place by
     * loadListOrgFromAllOrg and by both onOpenOrCloseGrade handlers, then passed to
     * adapter.setData.
     */
    private List<AssetLocationEntity> locationList;
    private AssetTallyEntity assetTallyEntity;
    /**
     * Location to highlight. newInstance sets it, and after the load it is replaced by the entity
     * with the same ID from lsAllAssetLocation, or by the first entity when it is null or has no
     * match.
     */
    private AssetLocationEntity currentLocation;
    private ChooseAssetLocationListener listener;
    /**
     * searchLocation reads this as follows: 0 applies no completion filter, 1 keeps only locations
     * not completed, and 2 keeps only completed ones. It stays 0 until the filter popup reports a
     * choice.
     */
    private int filterType;
    /**
     * Debounce timer for the search box. Each edit cancels the pending task, and afterTextChanged
     * schedules a new one 500 ms later.
     */
    private Timer timer;

    public interface ChooseAssetLocationListener {
        void onChoose(AssetLocationEntity assetLocationEntity);
    }

    /**
     * Gọi service lấy danh sách địa điểm tài sản
     */
    private void callServiceGetData() {
        try {
            // Without a network only a toast is shown and no request is made, so both lists stay
            // empty.
            if (MISACommon.checkNetwork(getActivity())) {
                ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
                // Sends either the tally's organization unit ID or its location ID, never both.
                // When the tally has a LocationID, the organization unit argument is empty;
                // otherwise the location argument is empty.
                new LoadRequest(Config.GET_METHOD, Config.URL_COUNTING_ASSET_TALLY_LOCATION, SystaxBusiness.getAssetLocationParam(assetTallyEntity.getAssetTallyID(),
                        MISACommon.isNullOrEmpty(assetTallyEntity.getLocationID()) ? assetTallyEntity.getOrganizationUnitID() : "", !MISACommon.isNullOrEmpty(assetTallyEntity.getLocationID()) ? assetTallyEntity.getLocationID() : "")) {
                    @Override
                    public void onResponseMessageRespons(String s) {
                        try {
                            progressHUD.dismiss();
                            AssetLocationResult assetLocationResult = ContextCommon.getGson(s, AssetLocationResult.class);
                            lsAllAssetLocation = new ArrayList<>();
                            // Success is compared with "True" ignoring case. A failed or empty
                            // response leaves lsAllAssetLocation as an empty list rather than
                            // null.
                            if (assetLocationResult.Success.equalsIgnoreCase("True") && assetLocationResult.getData() != null && !assetLocationResult.getData().isEmpty()) {
                                lsAllAssetLocation.addAll(assetLocationResult.getData());
                            }
                            // Null ParentIDs become empty strings first, so the later
                            // equalsIgnoreCase calls on getParentID, such as the root branch of
                            // loadListOrgFromAllOrg, never receive null.
                            for (AssetLocationEntity entity : lsAllAssetLocation) {
                                if (entity.getParentID() == null) {
                                    entity.setParentID("");
                                }
                            }
                            // Orphans become roots: a ParentID that matches no LocationID in the
                            // list is cleared. Example: with A (parent empty) and B (parent X), no
                            // location has ID X, so B's parent becomes empty and B shows beside A
                            // at the top level.
                            for (AssetLocationEntity entity : lsAllAssetLocation) {
                                if (!MISACommon.isNullOrEmpty(entity.getParentID())) {
                                    boolean isExist = false;
                                    for (AssetLocationEntity locationEntity : lsAllAssetLocation) {
                                        if (locationEntity.getLocationID().equalsIgnoreCase(entity.getParentID())) {
                                            isExist = true;
                                            break;
                                        }
                                    }
                                    if (!isExist) {
                                        entity.setParentID("");
                                    }
                                }
                            }
                            // Both adapters receive the full list, while setData below gives the
                            // tree adapter only the rows to show.
                            adapter.setmLocationList(lsAllAssetLocation);
                            adapterSearch.setmLocationList(lsAllAssetLocation);
                            // Defaults the highlight to the first location. With an empty list
                            // get(0) throws, and the catch below only passes the exception to
                            // handleException, so nothing is shown.
                            if (currentLocation == null) {
                                currentLocation = lsAllAssetLocation.get(0);
                            }
                            // Must run after the parent repair above, because its root branch
                            // matches ParentIDs without null checks.
                            loadListOrgFromAllOrg();
                            adapter.setData(locationList);
                            adapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }

                    @Override
                    public void onError(String s) {
                        // On error only the progress dialog is closed, and the lists keep whatever
                        // they held.
                        progressHUD.dismiss();
                    }
                };
            } else {
                ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The popup opens with the current filterType and reports a new value through
                // assetTallyFilterListener.
                PopupWindow filterPopup = new AssetTallyFilterPopup(ChooseAssetLocationFragment.this, filterType, assetTallyFilterListener);
                filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        try {
                            if (getActivity() instanceof CountingAssetListActivity) {
                                ((CountingAssetListActivity) getActivity()).setBackgroundTransference(View.GONE);
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
                // The host activity's background is switched on before the popup shows and
                // switched off by the dismiss listener above. Both steps happen only when the host
                // is a CountingAssetListActivity.
                if (getActivity() instanceof CountingAssetListActivity) {
                    ((CountingAssetListActivity) getActivity()).setBackgroundTransference(View.VISIBLE);
                }
                filterPopup.showAsDropDown(v, 0, 0, Gravity.CENTER_HORIZONTAL);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    AssetTallyFilterPopup.IAssetTallyFilterPopupListener assetTallyFilterListener = new AssetTallyFilterPopup.IAssetTallyFilterPopupListener() {
        @Override
        public void onSelected(int filterType) {
            try {
                // Stores the choice before searching, because searchLocation reads the field.
                // Choosing 0 with an empty search box returns to the tree list.
                ChooseAssetLocationFragment.this.filterType = filterType;
                searchLocation();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cancels any pending search, so only the last edit within the 500 ms window triggers
            // one.
            if (timer != null) {
                timer.cancel();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button is visible only while the trimmed text is non-empty.
            if (s == null || MISACommon.isNullOrEmpty(s.toString().trim())) {
                ivClose.setVisibility(View.INVISIBLE);
            } else {
                ivClose.setVisibility(View.VISIBLE);
            }
            timer = new Timer();
            // The timer runs on its own thread, which must not touch views. So the search is
            // posted to the UI thread and skipped when the view is gone by then.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    // The fragment may have been detached before the delay elapsed
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (getView() == null) {
                                    return;
                                }
                                searchLocation();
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
     * Fields are set directly on the new instance rather than through arguments. Callers must pass
     * a non-null tally, because callServiceGetData reads it, and a non-null listener, which is
     * called when a row is chosen.
     */
    public static ChooseAssetLocationFragment newInstance(AssetTallyEntity assetTallyEntity, AssetLocationEntity currentLocation, ChooseAssetLocationListener listener) {
        ChooseAssetLocationFragment fragment = new ChooseAssetLocationFragment();
        fragment.listener = listener;
        fragment.assetTallyEntity = assetTallyEntity;
        fragment.currentLocation = currentLocation;
        return fragment;
    }

    /**
     * tìm kiếm địa điểm
     */
    private void searchLocation() {
        try {
            String keySearch = edSearch.getText().toString();
            // The tree list stays visible only when the box is empty and filterType is 0. Any
            // text, or a filter of 1 or 2, switches to the flat search list.
            if (MISACommon.isNullOrEmpty(keySearch) && filterType == 0) {
                rcvData.setVisibility(View.VISIBLE);
                rcvDataSearch.setVisibility(View.GONE);
            } else {
                rcvData.setVisibility(View.GONE);
                rcvDataSearch.setVisibility(View.VISIBLE);
                ArrayList<AssetLocationEntity> lsLocationSearch = new ArrayList<>();
                for (AssetLocationEntity data : lsAllAssetLocation) {
                    String name = MISACommon.getStringData(data.getLocationName()).toLowerCase();
                    String nameNoAccent = ContextCommon.stripAcents(name);
                    // The lowercased query is compared with both the lowercased name and the form
                    // returned by ContextCommon.stripAcents. An empty query matches every name, so
                    // a filter alone lists all locations with that completion state.
                    if (name.contains(keySearch.toLowerCase()) || nameNoAccent.contains(keySearch.toLowerCase())) {
                        // Only locations that passed the name match reach this check. It applies
                        // the completion filter: 2 keeps completed ones, 1 keeps the others, and 0
                        // keeps all.
                        if (filterType == 2) {
                            if (data.isCompleted()) {
                                lsLocationSearch.add(data);
                            }
                        } else if (filterType == 1) {
                            if (!data.isCompleted()) {
                                lsLocationSearch.add(data);
                            }
                        } else {
                            lsLocationSearch.add(data);
                        }
                    }
                }
                // The search adapter gets a new list on each search, so earlier result lists are
                // never changed.
                adapterSearch.setData(lsLocationSearch);
                adapterSearch.notifyDataSetChanged();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_choose_asset_location;
    }

    @Override
    public void initView(View rootView) {
        try {
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(manager);
            // locationList is created once here and reused for every later rebuild of the tree
            // list.
            locationList = new ArrayList<>();
            // lsAllAssetLocation is still unset when the adapters are built. The loaded list
            // reaches them later through setmLocationList.
            adapter = new ChooseAssetLocationAdapter(getActivity(), lsAllAssetLocation, itemListener);
            adapter.setData(new ArrayList<AssetLocationEntity>());
            rcvData.setAdapter(adapter);

            LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
            rcvDataSearch.setLayoutManager(manager2);
            adapterSearch = new ChooseAssetLocationAdapter(getActivity(), lsAllAssetLocation, itemSearchListener);
            adapterSearch.setData(new ArrayList<AssetLocationEntity>());
            // Marks the second adapter as the flat search list. How it renders in that mode is up
            // to the adapter.
            adapterSearch.setSearch(true);
            rcvDataSearch.setAdapter(adapterSearch);

            initListener();
            // Requested last, after the adapters exist, because the response handler writes to
            // both of them.
            callServiceGetData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            edSearch.addTextChangedListener(textChangeListener);
            edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    try {
                        ContextCommon.hideKeyBoard(getActivity(), edSearch);
                        // The keyboard is hidden for any editor action, but only the search action
                        // runs a search at once, skipping the 500 ms delay. Returning false lets
                        // the default handling run as well.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            searchLocation();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    return false;
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Clearing the text fires the TextWatcher, which hides this button and
                        // schedules a search. With filterType 0, that search switches back to the
                        // tree list.
                        edSearch.setText("");
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            ivFilter.setOnClickListener(filterListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity(), edSearch);
                // Pops the fragment without calling the listener, so no location is chosen.
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    @Override
    public void onBackPressed() {

    }


    @Override
    public void onDestroyView() {
        // Cancels a search that is still waiting so it never runs after the view is destroyed. The
        // getActivity and getView checks inside the task cover a run that has already started.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    public String getTAG() {
        return ChooseAssetLocationFragment.class.getSimpleName();
    }

    private ChooseAssetLocationAdapter.ItemListener itemListener = new ChooseAssetLocationAdapter.ItemListener() {
        @Override
        public void onChooseLocation(AssetLocationEntity current) {
            try {
                // Clears selection in both lists before marking the tapped row. The row must be in
                // locationList: otherwise indexOf returns -1, get throws, and the catch skips both
                // the pop and the listener call.
                setUnSelectedOrganizationList();
                locationList.get(locationList.indexOf(current)).setSelected(true);
                adapter.notifyDataSetChanged();
                ContextCommon.hideKeyBoard(getActivity(), edSearch);
                // The fragment is popped before the listener receives the location.
                getFragmentManager().popBackStack();
                listener.onChoose(current);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onOpenOrCloseGrade(AssetLocationEntity current) {
            try {
                // Rebuilds locationList in place. When isBack is false the list drills down to the
                // tapped location, now marked isBack, followed by its direct children. Example:
                // tapping B with children C and D gives [B, C, D].
                locationList.clear();
                if (!current.isBack()) {
                    current.setBack(true);
                    locationList.add(current);
                    for (AssetLocationEntity item : lsAllAssetLocation) {
                        if (!Util_String.isNullOrEmpty(item.getParentID()) && item.getParentID().equalsIgnoreCase(current.getLocationID())) {
                            locationList.add(item);
                        }
                    }
                } else {
                    // When isBack is true the list goes up a level: the tapped row is unmarked and
                    // shown with its siblings. The parent, marked isBack, is placed first when it
                    // exists.
                    current.setBack(false);
                    for (AssetLocationEntity item : lsAllAssetLocation) {
                        if (item.getLocationID().equalsIgnoreCase(current.getLocationID())) {
                            locationList.add(item);
                        } else if (item.getParentID() != null && item.getParentID().equalsIgnoreCase(current.getParentID())) {
                            locationList.add(item);
                        }
                    }
                    if (!MISACommon.isNullOrEmpty(current.getParentID()) && haveParent(current.getParentID())) {
                        AssetLocationEntity itemParent = getParent(current.getParentID());
                        itemParent.setBack(true);
                        locationList.add(0, itemParent);
                    }
                }
                // Marks the current location if it is in the new list. Only the first row with
                // that ID is marked, and the flags set earlier are not cleared here.
                for (AssetLocationEntity assetLocationEntity : locationList) {
                    if (assetLocationEntity.getLocationID().equalsIgnoreCase(currentLocation.getLocationID())) {
                        assetLocationEntity.setSelected(true);
                        break;
                    }
                }
                adapter.setData(locationList);
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private ChooseAssetLocationAdapter.ItemListener itemSearchListener = new ChooseAssetLocationAdapter.ItemListener() {
        @Override
        public void onChooseLocation(AssetLocationEntity current) {
            try {
                // Unlike the tree handler, this calls the listener before popping and changes no
                // selection flags.
                listener.onChoose(current);
                ContextCommon.hideKeyBoard(getActivity(), edSearch);
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onOpenOrCloseGrade(AssetLocationEntity current) {
            try {
                // Same rebuild as the tree handler's onOpenOrCloseGrade. It writes to
                // locationList, and the result goes to the tree adapter.
                locationList.clear();
                if (!current.isBack()) {
                    current.setBack(true);
                    locationList.add(current);
                    for (AssetLocationEntity item : lsAllAssetLocation) {
                        if (!Util_String.isNullOrEmpty(item.getParentID()) && item.getParentID().equalsIgnoreCase(current.getLocationID())) {
                            locationList.add(item);
                        }
                    }
                } else {
                    current.setBack(false);
                    for (AssetLocationEntity item : lsAllAssetLocation) {
                        if (item.getLocationID().equalsIgnoreCase(current.getLocationID())) {
                            locationList.add(item);
                        } else if (item.getParentID() != null && item.getParentID().equalsIgnoreCase(current.getParentID())) {
                            locationList.add(item);
                        }
                    }
                    if (!MISACommon.isNullOrEmpty(current.getParentID()) && haveParent(current.getParentID())) {
                        AssetLocationEntity itemParent = getParent(current.getParentID());
                        // Differs from the tree handler: a parent that is itself a root is put
                        // first without being marked isBack.
                        if (!MISACommon.isNullOrEmpty(itemParent.getParentID())) {
                            itemParent.setBack(true);
                        }
                        locationList.add(0, itemParent);
                    }
                }
                for (AssetLocationEntity assetLocationEntity : locationList) {
                    if (assetLocationEntity.getLocationID().equalsIgnoreCase(currentLocation.getLocationID())) {
                        assetLocationEntity.setSelected(true);
                        break;
                    }
                }
                adapter.setData(locationList);
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Clears isSelected on every row of both the shown list and the full list, so only the row
     * marked afterwards stays selected.
     */
    private void setUnSelectedOrganizationList() {
        for (AssetLocationEntity item : locationList) {
            item.setSelected(false);

        }
        for (AssetLocationEntity item : lsAllAssetLocation) {
            item.setSelected(false);
        }
    }

    /**
     * Load danh sách địa điểm hiển thị từ tất cả các địa điểm
     */
    private void loadListOrgFromAllOrg() {
        try {
            // Replaces currentLocation with the entity with the same ID from the loaded list, so
            // flags set on it reach the rows the adapter shows. With no match, the first location
            // is used.
            locationList.clear();
            boolean isSelectedList = false;
            for (AssetLocationEntity item : lsAllAssetLocation) {
                if (item.getLocationID().equalsIgnoreCase(currentLocation.getLocationID())) {
                    currentLocation = item;
                    isSelectedList = true;
                    break;
                }
            }
            if (!isSelectedList) {
                currentLocation = lsAllAssetLocation.get(0);
            }
            // For a root, every root location is shown. For a child, the child is shown with its
            // siblings and the parent is prepended, marked isBack. Example: current C with parent
            // B and sibling D gives [B, C, D] when C comes before D in the loaded list.
            if (MISACommon.isNullOrEmpty(currentLocation.getParentID())) {
                for (AssetLocationEntity item : lsAllAssetLocation) {
                    // Relies on callServiceGetData having already replaced null ParentIDs with
                    // empty strings.
                    if (item.getParentID().equalsIgnoreCase(currentLocation.getParentID())) {
                        locationList.add(item);
                    }
                }
            } else {
                for (AssetLocationEntity item : lsAllAssetLocation) {
                    if (item.getLocationID().equalsIgnoreCase(currentLocation.getLocationID())) {
                        locationList.add(item);
                    } else if (item.getParentID() != null && item.getParentID().equalsIgnoreCase(currentLocation.getParentID())) {
                        locationList.add(item);
                    }
                }
                if (!MISACommon.isNullOrEmpty(currentLocation.getParentID()) && haveParent(currentLocation.getParentID())) {
                    AssetLocationEntity itemParent = getParent(currentLocation.getParentID());
                    itemParent.setBack(true);
                    locationList.add(0, itemParent);
                }
            }
            // Only the first row whose ID matches currentLocation is marked selected.
            for (AssetLocationEntity assetLocationEntity : locationList) {
                if (assetLocationEntity.getLocationID().equalsIgnoreCase(currentLocation.getLocationID())) {
                    assetLocationEntity.setSelected(true);
                    break;
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * check địa điểm cha có tồn tại hay ko
     */
    private boolean haveParent(String parentID) {
        // Scans the loaded locations for a LocationID equal to parentID, ignoring case. It returns
        // false when none matches or when the scan throws.
        boolean isExist = false;
        try {
            for (AssetLocationEntity item : lsAllAssetLocation) {
                if (item.getLocationID().equalsIgnoreCase(parentID)) {
                    isExist = true;
                    break;
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return isExist;
    }


    /**
     * lấy địa điểm cha
     */
    private AssetLocationEntity getParent(String parentID) {
        // Returns the first location whose ID equals parentID, ignoring case, or null when none
        // matches. Every caller checks haveParent first, so the result it uses is not null.
        AssetLocationEntity assetLocationEntity = null;
        try {
            for (AssetLocationEntity item : lsAllAssetLocation) {
                if (item.getLocationID().equalsIgnoreCase(parentID)) {
                    assetLocationEntity = item;
                    break;
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return assetLocationEntity;
    }
}
