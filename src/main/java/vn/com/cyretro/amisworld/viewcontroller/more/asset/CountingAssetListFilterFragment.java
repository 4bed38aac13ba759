/*
 * Lets the user filter an asset tally's list either by organization unit or by location, editing a
 * caller-supplied OrganizationAssetCache in place. Tapping a mode row flips the cache's
 * check-location flag. Switching to location first fetches the tally's locations and picks one;
 * switching to organization resets the unit to the tally's own. initData redraws both rows from
 * the cache and is called after every cache change. On Done, a mode change with a listener present
 * asks for confirmation, and may call a delete-detail service, before handing the cache back or
 * opening the list screen.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AssetLocationEntity;
import vn.com.cyretro.amisworld.entity.AssetLocationResult;
import vn.com.cyretro.amisworld.entity.AssetTallyEntity;
import vn.com.cyretro.amisworld.entity.OrganizationAssetCache;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class CountingAssetListFilterFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvDone)
    TextView tvDone;
    @BindView(R.id.lnOrganizationCheck)
    LinearLayout lnOrganizationCheck;
    @BindView(R.id.bgOrganizationCheck)
    View bgOrganizationCheck;
    @BindView(R.id.ivOrganizationCheck)
    ImageView ivOrganizationCheck;
    @BindView(R.id.tvOrganizationCheck)
    TextView tvOrganizationCheck;
    @BindView(R.id.lnOrganization)
    LinearLayout lnOrganization;
    @BindView(R.id.tvOrganizationValue)
    TextView tvOrganizationValue;
    @BindView(R.id.lineOrganization)
    View lineOrganization;
    @BindView(R.id.lnLocationCheck)
    LinearLayout lnLocationCheck;
    @BindView(R.id.bgLocationCheck)
    View bgLocationCheck;
    @BindView(R.id.ivLocationCheck)
    ImageView ivLocationCheck;
    @BindView(R.id.tvLocationCheck)
    TextView tvLocationCheck;
    @BindView(R.id.lnLocation)
    LinearLayout lnLocation;
    @BindView(R.id.tvLocationValue)
    TextView tvLocationValue;
    @BindView(R.id.ivLocationArrow)
    ImageView ivLocationArrow;

    /**
     * Mode captured in newInstance and compared with the cache on Done to tell whether the user
     * switched modes; goToAssetList refreshes it.
     */
    private boolean isCheckLocationOld;
    private AssetTallyEntity assetTallyEntity;
    /**
     * The caller's own object, not a copy, so edits made here stay on the caller's cache even if
     * the user leaves with the back icon instead of Done.
     */
    private OrganizationAssetCache currentCache;
    /**
     * Null when this fragment is the first screen of the flow; Back and Done then finish the
     * activity or open a new list instead of popping back to an existing one.
     */
    private AssetListFilterListener listener;

    /**
     * One handler shared by both mode rows, dispatching on the clicked view's id.
     */
    private View.OnClickListener checkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                switch (v.getId()) {

                    case R.id.lnOrganizationCheck:
                        processOrganizationCheck();
                        break;
                    case R.id.lnLocationCheck:
                        processLocationCheck();
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // With a listener this fragment sits above an existing list, so only it is popped;
                // without one there is nothing beneath it, so the activity closes.
                if (listener != null) {
                    getFragmentManager().popBackStack();
                } else {
                    getActivity().finish();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Asks for confirmation only when the mode differs from the one at entry and a
                // list exists to return to; otherwise it leaves at once.
                if (isCheckLocationOld != currentCache.isCheckLocation() && listener != null) {
                    showDialogConfirmChangeFilter();
                } else {
                    goToAssetList();
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener organizationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Opens the organization picker seeded with the tally's unit, the current
                // selection and the tally id; the choice comes back through organizationListener.
                MISACommon.disableView(v);
                ((CountingAssetListActivity) getActivity()).addFragment(ChooseOrganizationWithSearchFragment.newInstance(assetTallyEntity.getOrganizationUnitID(), currentCache.getOrganizationEntity(), assetTallyEntity.getAssetTallyID(), false, organizationListener));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    private ChooseOrganizationWithSearchFragment.ChooseOrganizationListener organizationListener = new ChooseOrganizationWithSearchFragment.ChooseOrganizationListener() {
        @Override
        public void onChoose(OrganizationEntity organizationEntity) {
            try {
                // Units are compared by ID ignoring case, so picking the current unit again
                // neither changes the cache nor redraws.
                if (!currentCache.getOrganizationEntity().OrganizationUnitID.equalsIgnoreCase(organizationEntity.OrganizationUnitID)) {
                    currentCache.setOrganizationEntity(organizationEntity);
                    initData();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener locationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Opens the location picker with the tally and the current location; the choice
                // arrives in assetLocationListener.
                MISACommon.disableView(v);
                ((CountingAssetListActivity) getActivity()).addFragment(ChooseAssetLocationFragment.newInstance(assetTallyEntity, currentCache.getAssetLocationEntity(), assetLocationListener));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    ChooseAssetLocationFragment.ChooseAssetLocationListener assetLocationListener = new ChooseAssetLocationFragment.ChooseAssetLocationListener() {
        @Override
        public void onChoose(AssetLocationEntity assetLocationEntity) {
            try {
                // With no location cached yet any choice is taken; otherwise only a location whose
                // ID differs, ignoring case, replaces it.
                if (currentCache.getAssetLocationEntity() == null || !currentCache.getAssetLocationEntity().getLocationID().equalsIgnoreCase(assetLocationEntity.getLocationID())) {
                    currentCache.setAssetLocationEntity(assetLocationEntity);
                    initData();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Dependencies are assigned straight to fields, and the entry mode is read from the cache
     * here, so currentCache must be non-null.
     */
    public static CountingAssetListFilterFragment newInstance(AssetTallyEntity assetTallyEntity, OrganizationAssetCache currentCache, AssetListFilterListener listener) {

        CountingAssetListFilterFragment fragment = new CountingAssetListFilterFragment();
        fragment.assetTallyEntity = assetTallyEntity;
        fragment.currentCache = currentCache;
        fragment.isCheckLocationOld = currentCache.isCheckLocation();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void initView(View view) {
        try {
            // Draws the current mode before listeners are attached.
            initData();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_counting_asset_list_filter;
    }

    @Override
    public String getTAG() {
        return CountingAssetListFilterFragment.class.getSimpleName();
    }

    /**
     * Empty, so this hook takes no action; leaving goes through the back icon or Done.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Acts only when switching from organization to location. The rows are not redrawn here; that
     * waits for callServiceGetLocation, which calls initData on both success and error.
     */
    private void processLocationCheck() {
        try {
            if (!currentCache.isCheckLocation()) {
                currentCache.setCheckLocation(true);
                callServiceGetLocation();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Acts only when leaving location mode, and always resets the unit to the tally's own,
     * dropping any unit picked earlier.
     */
    private void processOrganizationCheck() {
        try {
            if (currentCache.isCheckLocation()) {
                currentCache.setCheckLocation(false);
                OrganizationEntity organizationEntity = new OrganizationEntity();
                organizationEntity.OrganizationUnitID = assetTallyEntity.getOrganizationUnitID();
                organizationEntity.OrganizationUnitName = assetTallyEntity.getOrganizationUnitName();
                currentCache.setOrganizationEntity(organizationEntity);
                initData();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    //Lấy vị trí
    private void callServiceGetLocation() {
        try {
            ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            // If the tally has no location ID, the unit ID is sent with an empty location;
            // otherwise an empty unit and the tally's location. For example, location "L1" gives
            // unit "" and location "L1".
            new LoadRequest(Config.GET_METHOD, Config.URL_COUNTING_ASSET_TALLY_LOCATION, SystaxBusiness.getAssetLocationParam(assetTallyEntity.getAssetTallyID(), MISACommon.isNullOrEmpty(assetTallyEntity.getLocationID()) ? assetTallyEntity.getOrganizationUnitID() : "", !MISACommon.isNullOrEmpty(assetTallyEntity.getLocationID()) ? assetTallyEntity.getLocationID() : "")) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressDialog.dismiss();
                    initData();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressDialog.dismiss();
                        AssetLocationResult assetLocationResult = ContextCommon.getGson(response, AssetLocationResult.class);
                        // A null result, a Success value other than "true" (case ignored), or a
                        // null or empty list all lead to a placeholder entry with a fixed ID and
                        // the localized empty-location name.
                        if (assetLocationResult == null || !assetLocationResult.Success.equalsIgnoreCase("true") || assetLocationResult.getData() == null || assetLocationResult.getData().isEmpty()) {
                            AssetLocationEntity emptyEntity = new AssetLocationEntity();
                            emptyEntity.setLocationID("00000000-0000-0000-0000-000000000001");
                            emptyEntity.setLocationName(getString(R.string.counting_list_filter_location_empty));
                            emptyEntity.setBack(false);
                            emptyEntity.setParent(false);
                            emptyEntity.setParentID("");
                            currentCache.setAssetLocationEntity(emptyEntity);
                        } else {
                            boolean isGet = false;
                            // Takes the first location whose parent ID is null or empty; for
                            // entries [A child of X, B root, C root] it picks B.
                            for (AssetLocationEntity assetLocationEntity : assetLocationResult.getData()) {
                                if (!MISACommon.isNullOrEmpty(assetLocationEntity.getParentID())) {
                                    continue;
                                }
                                currentCache.setAssetLocationEntity(assetLocationEntity);
                                isGet = true;
                                break;
                            }

                            // When every entry has a parent, the first entry is used.
                            if (!isGet) {
                                currentCache.setAssetLocationEntity(assetLocationResult.getData().get(0));
                            }
                        }

                        initData();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        // Redraws even when parsing fails, so the rows still match the cache.
                        initData();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Receives the edited cache when the user confirms with Done.
     */
    public interface AssetListFilterListener {
        void onDone(OrganizationAssetCache tempCache);
    }

    private void goToAssetList() {
        try {
            // Syncing the snapshot here makes later comparisons start from the mode just
            // confirmed.
            isCheckLocationOld = currentCache.isCheckLocation();
            if (listener != null) {
                listener.onDone(currentCache);
                getFragmentManager().popBackStack();
            } else {
                // Pops this fragment first, then adds a new list fragment built from the tally and
                // the edited cache.
                getFragmentManager().popBackStack();
                ((CountingAssetListActivity) getActivity()).addCountingAssetListFragment(CountingAssetListFragment.newInstance(assetTallyEntity, currentCache));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The selected mode gets the blue background and primary text color; the other gets the white
     * bordered background and gray text, and its value row is hidden. The organization branch
     * needs a cached organization entity, the location branch a cached location entity.
     */
    private void initData() {
        try {
            if (!currentCache.isCheckLocation()) {
                bgOrganizationCheck.setBackgroundResource(R.drawable.bg_round_blue);
                tvOrganizationCheck.setTextColor(getResources().getColor(R.color.colorPrimary));
                lnOrganization.setVisibility(View.VISIBLE);
                lineOrganization.setVisibility(View.VISIBLE);
                bgLocationCheck.setBackgroundResource(R.drawable.bg_round_white_border);
                tvLocationCheck.setTextColor(getResources().getColor(R.color.color_text_gray_description));
                lnLocation.setVisibility(View.GONE);
                tvOrganizationValue.setText(MISACommon.getStringData(currentCache.getOrganizationEntity().OrganizationUnitName));
            } else {
                bgOrganizationCheck.setBackgroundResource(R.drawable.bg_round_white_border);
                tvOrganizationCheck.setTextColor(getResources().getColor(R.color.color_text_gray_description));
                lnOrganization.setVisibility(View.GONE);
                lineOrganization.setVisibility(View.GONE);
                bgLocationCheck.setBackgroundResource(R.drawable.bg_round_blue);
                tvLocationCheck.setTextColor(getResources().getColor(R.color.colorPrimary));
                lnLocation.setVisibility(View.VISIBLE);
                tvLocationValue.setText(MISACommon.getStringData(currentCache.getAssetLocationEntity().getLocationName()));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            // Both mode rows share checkListener; each value row opens its own picker.
            ivBack.setOnClickListener(backListener);
            tvDone.setOnClickListener(doneListener);
            lnOrganization.setOnClickListener(organizationClickListener);

            lnOrganizationCheck.setOnClickListener(checkListener);
            lnLocationCheck.setOnClickListener(checkListener);
            lnLocation.setOnClickListener(locationClickListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void showDialogConfirmChangeFilter() {
        try {
            // The message is filled with the tally description, the label of the mode at entry,
            // then the label of the current mode.
            AlertDialogFragment dialogFragment = new AlertDialogFragment(null, String.format(getString(R.string.counting_list_filter_confirm_change), assetTallyEntity.getDescription(), isCheckLocationOld ? getString(R.string.counting_list_filter_location) : getString(R.string.string_organization_struct), (currentCache.isCheckLocation() ? getString(R.string.counting_list_filter_location) : getString(R.string.string_organization_struct)))
                    , getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickNegative() {
                    try {
                        currentCache.setCheckLocation(isCheckLocationOld);
                        initData();
                        goToAssetList();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onClickPostive() {
                    // OK calls the delete service, which leaves the screen only after a successful
                    // response.
                    callServiceDeleteDetail();
                }

                @Override
                public void cancel() {
                }

                @Override
                public void dismiss() {
                }
            });
            dialogFragment.show(getActivity().getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    //Gọi service xóa chi tiết vị trí
    private void callServiceDeleteDetail() {
        try {
            ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            // Sends the tally id with two empty strings. On error only the progress dialog closes,
            // so the user stays here; any response body counts as success and leads to
            // goToAssetList.
            new LoadRequest(Config.GET_METHOD, Config.URL_COUNTING_ASSET_TALLY_DELETE_DETAIL_LOCATION, SystaxBusiness.getTallyAssetChildLocationParam(assetTallyEntity.getAssetTallyID(), "", "")) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressDialog.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressDialog.dismiss();
                        goToAssetList();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
